package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Map;

/**
 * Decides per identifier whether a user may run an action.
 */
public interface UIDUIActionValidator extends UIActionValidator {

    /**
     * For every id in ids test if the provided user could do the action.
     * 
     * @param ids
     *            the ids to test
     * @param user
     *            the user to test for
     * @param context
     *            additional context values
     * @return Boolean[] for every given id true or false.
     */
    public Boolean[] appliesTo(String[] ids, OrionUser user, Map<String, Object> context);
}
