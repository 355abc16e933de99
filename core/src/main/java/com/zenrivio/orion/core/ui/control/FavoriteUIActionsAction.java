/*
 * Holds injected collaborators (the user, a JDBC connection, the UI manager and the preference
 * service) alongside request-bound values: a space-separated list of action names, a registered
 * type UID and a table flag. validate turns the action list into the names the current user may
 * mark as favorites for that registered type. It keeps at most ten of them, so the UI manager,
 * registered type UID and user must be set before it runs.
 */
package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.config.OrionPreferenceService;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.ui.UIActionInfo;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FavoriteUIActionsAction implements UserAware, ConnectionBean, ContextInjectible {

    /**
     * Upper bound on how many action names validate keeps.
     */
    private static final int MAX_FAVORITE_ACTIONS = 10;
    private OrionUser user;
    private String actions;
    private Connection connection;
    private String registeredTypeUID;
    private boolean forTable = false;
    /**
     * The field shares its type's name, so inside this class UIManager resolves to the field and
     * validate makes an instance call on it.
     */
    private UIManager UIManager;
    private OrionPreferenceService preferenceService;

    public OrionPreferenceService getPreferenceService() {
        return preferenceService;
    }

    public void setPreferenceService(OrionPreferenceService preferenceService) {
        this.preferenceService = preferenceService;
    }

    public UIManager getUIManager() {
        return UIManager;
    }

    public void setUIManager(UIManager uiManager) {
        this.UIManager = uiManager;
    }
    
    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public String getRegisteredTypeUID() {
        return registeredTypeUID;
    }

    public void setRegisteredTypeUID(String registeredTypeUID) {
        this.registeredTypeUID = registeredTypeUID;
    }    
    
    public boolean isForTable() {
        return forTable;
    }

    /**
     * Only a case-insensitive "true" sets the flag; any other value, including null, leaves it
     * unchanged, so this setter never turns it back to false.
     */
    public void setForTable(String forTable) {
        if (StringUtils.equalsIgnoreCase(forTable, "true")) {
            this.forTable = true;
        }
    }
        
    /**
     * @return the user
     */
    @Override
    public OrionUser getUser() {
        return this.user;
    }

    /**
     * @param user the user to set
     */
    @Override
    public void setUser(OrionUser user) {
        this.user = user;
    }

    /**
     * @return the connection
     */
    @Override
    public Connection getConnection() {
        return this.connection;
    }

    /**
     * @param connection the connection to set
     */
    @Override
    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    private List<String> validate(String actions) throws URISyntaxException {
        // Runs of spaces count as one separator, so "a  b" yields two names.
        String[] splittedActions = StringUtils.split(actions, ' ');

        List<String> allowedActions = new ArrayList<String>();
 
        for (String name : splittedActions) {
            UIActionInfo uiActionInfo = UIManager.getUIActionInfo(name, registeredTypeUID);

            if (uiActionInfo != null) {
                // Names unknown to the UI manager or lacking permission don't count toward the
                // cap. Repeated names are each kept. Once ten are kept the loop still runs but
                // adds nothing.
                if (allowedActions.size() < MAX_FAVORITE_ACTIONS) {
                    // A null permission means the action is open to every user.
                    if ((uiActionInfo.getPermission() == null) || user.isAllowed(uiActionInfo.getPermission())) {
                        allowedActions.add(name);
                    }        
                }
            }
        }
 
        return allowedActions;
    }
}
