/*
 * Static helpers over expression trees: a breadth-first search by node class, combining two
 * expressions under one "where" node joined by "and", appending children, and recursive lookup and
 * renaming of property nodes by name.
 */
package com.zenrivio.orion.core.sexp;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpAnd;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public final class SexpUtil {
    private SexpUtil() {
    }

    public static Collection<SexpProp> findAllSexpProp(Sexp sexp) {
        return findAllSexpOfType(sexp, SexpProp.class);
    }

    /**
     * Returns matches in breadth-first order, including the root itself if it matches; the visited
     * set stops a node already processed from being queued again, and null children are skipped.
     */
    public static <T> Collection<T> findAllSexpOfType(Sexp sexp, Class<T> clazz) {
        Collection<T> result = new LinkedList<>();
        if (sexp != null) {
            Queue<Sexp> queue = new LinkedList<>();
            queue.add(sexp);
            Set<Sexp> visited = new HashSet<>();
            while (queue.peek() != null) {
                Sexp tmp = queue.poll();
                visited.add(tmp);

                // Matching uses the runtime class, so subclasses of clazz count too, which is why
                // the unchecked cast is sound.
                if (clazz.isAssignableFrom(tmp.getClass())) {
                    result.add((T) tmp);
                }
                for (Sexp sub : tmp.children()) {
                    if (sub != null && !visited.contains(sub)) {
                        queue.offer(sub);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Example: and(where(a), b) unwraps a, takes b as is, and returns where(and(a, b)); if both
     * arguments are null the result is null.
     */
    public static SexpWhere and(Sexp sexp1, Sexp sexp2) {
        if (sexp1 == null)
        {
            return toWhere(sexp2);
        } else if (sexp2 == null)
        {
            return toWhere(sexp1);
        }

        Sexp firstCriteria = getCriteria(sexp1);        // get and'd content
        // A "where" with no children contributes nothing, so the other expression is returned
        // alone, wrapped in a "where" only if it is not one already.
        if (firstCriteria == null)                       // no first content?
        {
            return toWhere(sexp2);                      // new where is second sexp
        }

        Sexp secondCriteria = getCriteria(sexp2);
        if (secondCriteria == null) {
            return toWhere(sexp1);                          // no second content, use first
        }

        SexpAnd and = new SexpAnd();                  // new 'and' join...
        and.addChildren(firstCriteria, secondCriteria); // two parts

        return toWhere(and);                            // and produces a new 'where' sexp; uses only criteria from s1, s2
    }

    /**
     * A "where" node contributes only its first child, and any further children are dropped; any
     * other node type is its own criteria.
     */
    private static Sexp getCriteria(Sexp sexp1) {
        // if a 'where' unwrap contents...
        if ("where".equals(sexp1.type()))    // where clause?
        {
            return sexp1.children().isEmpty() ? null : sexp1.children().get(0);
        } else {
            return sexp1;
        }
    }

    /**
     * Recognizes a "where" by its type() string and casts it; anything else is wrapped in a new
     * SexpWhere, and null stays null.
     */
    private static SexpWhere toWhere(Sexp sexp1) {
        SexpWhere result = null;
        if (sexp1 != null) {
            if ("where".equals(sexp1.type())) {
                result = (SexpWhere) sexp1;
            } else {
                result = new SexpWhere();
                result.addChild(sexp1);
            }
        }

        return result;
    }

    /**
     * Appends each kid to the list returned by children() in argument order; a null array is
     * ignored, but null elements are appended as they are.
     */
    public static void addChildren(Sexp sexp, Sexp... kids) {
        if (kids != null) {
            for (Sexp child : kids) {
                sexp.children().add(child);
            }
        }
    }

    public static void addChildren(Sexp sexp, Collection<? extends Sexp> kids) {
        if (kids != null) {
            for (Sexp child : kids) {
                sexp.children().add(child);
            }
        }
    }

    /**
     * Determines if the S-Expression contains a
     * {@link SexpProp} or one of its subclasses with a
     * property name "propName".
     *
     * @return <tt>true</tt> if the S-Expression contains
     * a Property with the given name, <tt>false</tt> otherwise
     */
    public static boolean containsProperty(Sexp s, String propName) {
        // Searches depth-first and stops at the first match; a property node is matched by name
        // but its own children are never searched, and propName must be non-null once a property
        // node is reached.
        if (s != null) {
            if (s instanceof SexpProp) {
                SexpProp p = (SexpProp) s;
                if (propName.equals(p.getPropName())) {

                    return true;
                }
            } else {
                List<Sexp> children = s.children();
                if (children != null) {
                    for (Sexp child : children) {
                        if (containsProperty(child, propName)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Renames every property in the S-Expression whose name matches "oldPropName".
     *
     * @return <tt>true</tt> if a replacement was made, <tt>false</tt> otherwise.
     */
    public static boolean changePropertyName(Sexp s, String oldPropName, String newPropName) {
        boolean changed = false;
        if (s instanceof SexpProp) {
            SexpProp p = (SexpProp) s;
            if (oldPropName.equals(p.getPropName())) {

                p.setPropName(newPropName);

                changed = true;
            }
        } else if (s != null) {
            List<Sexp> children = s.children();
            if (children != null) {
                // Every child is visited even after a match, so all matching properties in the
                // tree are renamed, not just the first.
                for (Sexp child : children) {

                    if (changePropertyName(child, oldPropName, newPropName)) {
                        changed = true;
                    }
                }
            }
        }

        return changed;
    }
}
