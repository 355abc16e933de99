package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.collections.comparators.NullComparator;

/**
 * A class that holds a collection of QueryGroups for convenient access.  A QueryGroupCollection
 * provides a number of accessor methods that help access various subsets of the available QueryGroups
 *
 */
public class QueryGroupCollection {

    private Map<Integer, Set<OrionQueryGroup>> queryGroups;
    private Set<OrionQueryGroup> emptySet = Collections.emptySet();

    public QueryGroupCollection(List<OrionQueryGroup> groups, OrionUser user) {
        // NullComparator lets a null user id act as a key, and that null key holds the public
        // groups; a plain TreeMap would throw on it.
        queryGroups = new TreeMap<Integer, Set<OrionQueryGroup>>(new NullComparator());
        separateGroupsByOwner(groups);
    }

    /**
     * Groups are bucketed by owner id, and each bucket is a TreeSet, so groups that compare equal
     * are kept only once.
     */
    private void separateGroupsByOwner(List<OrionQueryGroup> groups) {
        Set<OrionQueryGroup> set;

        for (OrionQueryGroup group : groups)
        {
            Integer userId = group.getUserId();

            set = queryGroups.get(userId);

            if(set == null) {
                set = new TreeSet<OrionQueryGroup>();

                queryGroups.put(userId, set);
            }

            set.add(group);
        }
    }

    /**
     * Returns a Set containing the queryGroups that are public
     * @return a Set of OrionQueryGroups.  If there are no public groups, they return set will be empty
     */
    public Set<OrionQueryGroup> getPublicGroups() {
        // Public groups are the ones stored under a null user id.
        return getGroup(null);
    }

    /**
     * Returns a Set containing the private groups of the user
     * @return a Set of OrionQueryGroups.  If there are no private groups, they return set will be empty
     */
    public Set<OrionQueryGroup> getPrivateGroups(OrionUser user) {
        // Throws if user is null.
        return getGroup(user.getId());
    }

    /**
     * Returns a shared empty set rather than null, so callers can iterate it without a check; that
     * set cannot be modified.
     */
    private Set<OrionQueryGroup> getGroup(Integer id) {
        Set<OrionQueryGroup> set = queryGroups.get(id);

        return (set == null) ? emptySet : set;
    }
}
