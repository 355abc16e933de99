/*
 * Checks the property nodes of an expression tree and produces one localized "badName" message for
 * each property whose split name does not have exactly two parts.
 */
package com.zenrivio.orion.core.sexp;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class SexpPropValidator extends BaseSexpValidator {

    private static final String IMPROPERLY_SPECIFIED_KEY = "badName";

    public SexpPropValidator(
            Locale locale,
            Resource resource,
            String resourceKeyPrefix)
    {
        super(locale, resource, resourceKeyPrefix);
    }

    public List<String> validate(Sexp sexp) {
        List<String> failureMessages = new LinkedList<>();
        // Property nodes come from SexpUtil's breadth-first search, so messages follow that
        // visiting order; a null expression yields an empty list.
        Collection<SexpProp> sexpProps = SexpUtil.findAllSexpProp(sexp);
        for (SexpProp sexpProp : sexpProps) {
            failureMessages.addAll(this.validate(sexpProp));
        }
        return failureMessages;
    }

    public List<String> validate(SexpProp sexp) {
        List<String> failureMessages = new LinkedList<>();
        String[] stringProps = sexp.getSplitName();
        // Fewer than two parts and more than two parts both fail; the message is formatted with
        // the property's full name.
        if (stringProps.length != 2) {
            failureMessages.add(formatMessage(IMPROPERLY_SPECIFIED_KEY, sexp.getPropName()));
        }
        return failureMessages;
    }
}
