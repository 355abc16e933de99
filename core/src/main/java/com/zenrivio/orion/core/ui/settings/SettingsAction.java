package com.zenrivio.orion.core.ui.settings;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.ui.list.DefaultListData;
import com.zenrivio.orion.core.ui.list.DefaultListGroup;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Settings UI container functionality.
 * 
 * 
 */
public class SettingsAction implements LocaleAware, ContextInjectible {
    private UIManager m_UIManager = null;
    private Resource m_resource = null;
    private Locale locale = null;

    /** the attribute name of the last selected setting id. */
    private static final String LIST_SELECTION_SESSION_KEY = "lastSelectedServerSettingId";

    /**
     * Gets the selected item from the request.
     * 
     * @return The selected item.
     * @param request
     */
    private String getSelectedItem(HttpServletRequest request) {
        // The default is the empty string rather than null, so the JSP always receives a value.
        String selectedItem = "";
        // A sid request parameter takes precedence over the remembered selection. Even an empty
        // sid wins over the session value.
        String currentSelectedItem = request.getParameter("sid");
        if (currentSelectedItem != null) {
            selectedItem = currentSelectedItem;
        } else if (request.getSession().getAttribute(LIST_SELECTION_SESSION_KEY) != null) {
            // The session value is removed when it is read, so a remembered selection is applied
            // only once.
            selectedItem =
                    (String) ServletUtil.getAndRemoveFromSession(LIST_SELECTION_SESSION_KEY, request.getSession());
        }
        return selectedItem;
    }

    /**
     * Acts as the controller for the Server Settings container.
     * 
     * @param request
     * @param response
     */
    public ActionResponse serverHome(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // These attributes configure the shared settings.jsp for the server tab. personalHome sets
        // the same names with personal values.
        request.setAttribute("settingsHomeURI", "/core/serverSettingsHome.do");
        request.setAttribute("settingsEditURI", "/core/serverSettingsEdit.do");
        request.setAttribute("settingsListContext", "/core");
        request.setAttribute("settingsListContentURI", "/serverSettingsList.do");
        request.setAttribute("lastSelectedSettingId", getSelectedItem(request));
        request.setAttribute("settingsTabId", "orion.serversettings");
        request.setAttribute("settingsHelpId", "server_settings");

        return (ActionResponse.forward("/core", "/settings/settings.jsp"));
    }

    /**
     * Loads the edit page for a server setting.
     * 
     * @param request
     * @param response
     * @return ActionResponse to panel URI
     * @throws Exception on invalid syntax
     */
    public ActionResponse serverEdit(HttpServletRequest request, HttpServletResponse response) throws Exception {

        request.setAttribute("settingsHomeURI", "/core/serverSettingsHome.do");
        request.setAttribute("settingsEditURI", "/core/serverSettingsEdit.do");
        request.setAttribute("settingsHelpId", "server_settings");

        // Get the parameters
        String sid = request.getParameter("sid"); // The id
        // sid may be null when the parameter is absent. The lookup result is null-checked below.
        ServerSetting current = getUIManager().getServerSetting(sid);

        request.setAttribute("sid", sid);
        // The session value is stored even when the lookup fails. The next home request without a
        // sid then reselects this id.
        request.getSession().setAttribute(LIST_SELECTION_SESSION_KEY, sid);

        // Load the edit page specified by the ServerSetting
        if (current != null) {
            // current.getName needs the setting's resource and name key. formatMessage needs the
            // locale that was injected through setLocale.
            request.setAttribute("editTitle", formatMessage("settings.edit.title.text", current.getName(getLocale())));
            request.setAttribute("context", current.getContext());
            request.setAttribute("editURI", current.getEditURI());
            request.setAttribute("saveURI", current.getSaveURI());

            return (ActionResponse.forward("/core", "/settings/edit.jsp"));
        } else {
            // The setting is not found, maybe we are hiding some setting.
            request.setAttribute("noSettingSelected", getMessage("setting.nothing.selected"));
            // An unknown or hidden id falls back to the home page, carrying the noSettingSelected
            // message instead of an error.
            return serverHome(request, response);
        }
    }

    /**
     * Acts as a front controller for requests to the server settings list.
     * 
     * @param req
     * @param resp
     * 
     */
    public Response serverList(HttpServletRequest req, HttpServletResponse resp) throws Exception {
        DefaultListData data = new DefaultListData();
        data.setListName("settingsListTable");
        List serverSettings = getUIManager().getServerSettings();

        // An empty server list produces list data with no groups, rather than an empty labelled
        // group.
        if (!serverSettings.isEmpty()) {
            DefaultListGroup serverSettingGroup = new DefaultListGroup();
            serverSettingGroup.setLabel(getMessage("settings.server.title.text"));

            // Add the items to the Groups.
            Iterator it = serverSettings.iterator();
            while (it.hasNext()) {
                ServerSetting setting = (ServerSetting) it.next();
                SettingsListItem item = new SettingsListItem();
                item.setLocale(getLocale());
                item.setKey(setting.getId());
                item.setLabel(setting.getName(getLocale()));
                item.setEditUri(setting.getEditURI());
                item.setDisplayUri(setting.getDisplayURI());
                item.setContext(setting.getContext());
                serverSettingGroup.addItem(item);
            }
            data.addGroup(serverSettingGroup);
        }

        return new BeanResponse(data);
    }

    /**
     * Acts as the controller for the Personal Settings container
     * 
     * @param request
     * @param response
     */
    public ActionResponse personalHome(HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setAttribute("settingsHomeURI", "/core/personalSettingsHome.do");
        request.setAttribute("settingsEditURI", "/core/personalSettingsEdit.do");
        request.setAttribute("settingsListContext", "/core");
        request.setAttribute("settingsListContentURI", "/personalSettingsList.do");
        request.setAttribute("lastSelectedSettingId", getSelectedItem(request));
        request.setAttribute("settingsTabId", "orion.personalsettings");
        request.setAttribute("settingsHelpId", "personal_settings");

        return (ActionResponse.forward("/core", "/settings/settings.jsp"));
    }

    /**
     * Loads the edit page for a user setting.
     * 
     * @param req
     * @param resp
     * @return ActionResponse to panel URI
     * @throws Exception on invalid syntax
     */
    public ActionResponse personalEdit(HttpServletRequest req, HttpServletResponse resp) throws Exception {

        req.setAttribute("settingsHomeURI", "/core/personalSettingsHome.do");
        req.setAttribute("settingsEditURI", "/core/personalSettingsEdit.do");
        req.setAttribute("settingsHelpId", "personal_settings");

        // Get the parameters
        String sid = req.getParameter("sid"); // The id
        UserSetting current = getUIManager().getUserSetting(sid);

        req.setAttribute("sid", sid);
        req.getSession().setAttribute(LIST_SELECTION_SESSION_KEY, sid);

        // Load the edit page specified by the UserSetting
        if (current != null) {
            req.setAttribute("editTitle", formatMessage("settings.edit.title.text", current.getName(getLocale())));
            req.setAttribute("context", current.getContext());
            req.setAttribute("editURI", current.getEditURI());
            req.setAttribute("saveURI", current.getSaveURI());

            return (ActionResponse.forward("/core", "/settings/edit.jsp"));
        } else {
            req.setAttribute("noSettingSelected", getMessage("setting.nothing.selected"));
            return personalHome(req, resp);
        }
    }

    /**
     * Acts as a front controller for requests to the personal settings list.
     * 
     * @param req
     * @param resp
     * 
     */
    public Response personalList(HttpServletRequest req, HttpServletResponse resp) throws Exception {
        DefaultListData data = new DefaultListData();
        data.setListName("settingsListTable");
        DefaultListGroup userSettingGroup = new DefaultListGroup();
        userSettingGroup.setLabel(getMessage("settings.user.title.text"));

        // Add the items to the Groups.
        List userSettings = getUIManager().getUserSettings();

        // The user is dereferenced below only when a setting has a permission. Settings without a
        // permission are shown to everyone.
        OrionUser user = UserUtil.getOrionUser(req);

        Iterator it = userSettings.iterator();
        while (it.hasNext()) {
            UserSetting setting = (UserSetting) it.next();
            // Settings with a null permission are always listed. Otherwise the current user must
            // hold that permission.
            if (setting.getPermission() == null || user.isAllowed(setting.getPermission())) {
                SettingsListItem item = new SettingsListItem();
                item.setLocale(getLocale());
                item.setKey(setting.getId());
                item.setLabel(setting.getName(getLocale()));
                item.setEditUri(setting.getEditURI());
                item.setDisplayUri(setting.getDisplayURI());
                item.setContext(setting.getContext());
                userSettingGroup.addItem(item);
            }
        }
        // The personal group is added even when it is empty. This differs from serverList, which
        // omits the group.
        data.addGroup(userSettingGroup);

        return (new BeanResponse(data));
    }

    /**
     * Returns the message for key. should be called only after setLocale method is called.
     * 
     * @param key
     * @return String
     */
    private String getMessage(String key) {
        // The HTML-escaped form of the message is returned, since the value is written into page
        // markup.
        return getResource().getHtmlString(key, getLocale());
    }

    /**
     * Returns the formatted message for key. should be called only after setLocale method is called.
     * 
     * @param key
     * @return String
     */
    private String formatMessage(String key, Object... args) {
        // Args are passed as an array to the resource's formatter. Callers here pass one argument,
        // the setting name.
        return getResource().formatString(key, getLocale(), args);
    }

    /**
     * Gets the manager that contains collection of settings.
     * 
     * @return UIManager
     */
    public UIManager getUIManager() {
        return m_UIManager;
    }

    /**
     * Sets the UIManager.
     * 
     * @param mgr
     */
    public void setUIManager(UIManager mgr) {
        m_UIManager = mgr;
    }

    /**
     * Returns the resource for internationalization.
     * 
     * @return the resource
     */
    public Resource getResource() {
        return this.m_resource;
    }

    /**
     * Sets the resource for internationalization
     * 
     * @param resource
     */
    public void setResource(Resource resource) {
        this.m_resource = resource;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
