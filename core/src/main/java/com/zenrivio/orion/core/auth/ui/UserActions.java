package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.auth.AuthenticationRegistry;
import com.zenrivio.orion.core.auth.AuthenticationStrategy;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.auth.UserLoader;
import com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor.RequestContext;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.ui.uiaction.AsyncUIActionMessageResponse;
import com.zenrivio.orion.core.ui.uiaction.MessageType;
import com.zenrivio.orion.core.ui.uiaction.ResultCategory;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The pages that host the authentication forms: New, Edit and Remove of the Users tab, with the
 * administrator form of each strategy that AuthenticationRegistry offers, and the user's own
 * authentication under Personal Settings, with the user form of his strategy. Saving runs the
 * strategy's form processor (validate, then createAuthURI) and then the user commands through the
 * command invoker, so their checks, events and audit entries apply.
 */
public class UserActions implements UserAware, LocaleAware
{
    /** The fields of the user form, as core.add-user and core.update-user take them. */
    private static final String[] FIELDS = { "name", "fullName", "email", "phoneNumber", "notes" };
    /**
     * Checkbox fields: a parameter that is present gives "true", an absent one gives "false".
     */
    private static final String[] FLAGS = { "admin", "disabled" };

    public Response newUser(HttpServletRequest request, HttpServletResponse response)
    {
        // Empty user and values with a null strategy name, so form() picks the first strategy.
        return form(request, new HashMap<String, String>(), null, new HashMap<String, String>(), RequestContext.CREATING_USER);
    }

    /** Param UIDs: the id of the user to edit. */
    public Response editUser(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Here "UIDs" holds a single id, not a comma-separated list.
        OrionUser user = getUserLoader().getById(Integer.parseInt(request.getParameter("UIDs")), false);
        request.setAttribute("uid", user.getId());
        // The form opens on the user's current strategy, the subject of the auth URI, filled with
        // that URI's params.
        return form(request, user, user.getAuthURI().getSubject(), user.getAuthURI().getParams(), RequestContext.EDITING_USER);
    }

    /**
     * Adds the user (no uid) or updates the user of id uid. A new user, or an edited one whose
     * changeAuthentication box is ticked, gets the auth URI of the chosen strategy (authStrategy).
     */
    public Response saveUser(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        Map<String, String> form = parameters(request);
        // A blank uid counts as a new user.
        String uid = StringUtils.trimToNull(form.get("uid"));
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> user = new HashMap<String, String>();
        for (String field : FIELDS)
        {
            // Trimmed, and a blank value becomes null.
            user.put(field, StringUtils.trimToNull(form.get(field)));
            if (user.get(field) != null)
            {
                params.put(field, user.get(field));
            }
            else if (uid != null)
            {
                // core.update-user keeps a field it is not given, so an emptied field is sent empty
                params.put(field, "");
            }
        }
        for (String flag : FLAGS)
        {
            // Always sent, so unticking a box on an edit turns the flag off. For example, only
            // "admin" ticked gives admin "true" and disabled "false".
            user.put(flag, String.valueOf(form.containsKey(flag)));
            params.put(flag, user.get(flag));
        }
        if (uid != null)
        {
            // core.update-user takes the user by userId and the name as newName instead of "name".
            params.remove("name");
            params.put("userId", uid);
            params.put("newName", user.get("name"));
        }

        // A missing name is recorded here, but the authentication form is still validated, so both
        // messages can be shown together.
        String error = user.get("name") == null ? getResource().getString("user.edit.invalid.noName", getLocale()) : null;
        Object invalid = null;
        String strategyName = form.get("authStrategy");
        // An edit without changeAuthentication sends no authURI and runs no authentication form.
        if (uid == null || form.containsKey("changeAuthentication"))
        {
            // authStrategy must name a registered strategy; the result of get is used without a
            // check.
            AuthenticationFormProcessor processor = getAuthenticationRegistry().get(strategyName)
                    .getAuthenticationUIConfig().getAdministratorEditingUI().getFormProcessor();
            invalid = processor.validate(form, getLocale());
            if (invalid == null)
            {
                params.put("authURI", processor.createAuthURI(form).toString());
            }
            // Keyed by strategy name, so the page shows the messages under that strategy's form. A
            // null value means the form passed.
            request.setAttribute(strategyName + "_invalid", invalid);
        }
        if (error == null && invalid == null)
        {
            try
            {
                getCommandInvoker().invoke(uid == null ? "core.add-user" : "core.update-user", params, getUser());
                return ActionResponse.redirect("/core/showUsers.do");
            }
            catch (Exception e)
            {
                // A command failure is shown on the form as a localized message instead of being
                // thrown.
                error = LanguageUtil.getLocalizedMessage(e, getLocale());
            }
        }
        request.setAttribute("error", error);
        request.setAttribute("uid", uid);
        request.setAttribute("changeAuthentication", form.containsKey("changeAuthentication"));
        // Redisplays the posted values under the posted strategy, in the INVALID_INPUT context.
        return form(request, user, strategyName, form, RequestContext.INVALID_INPUT);
    }

    public Response confirmRemoveUsers(HttpServletRequest request, HttpServletResponse response)
    {
        return ActionResponse.forward("/core", "/users/confirmRemoveUsers.jsp");
    }

    /** Runs core.remove-user for each selected user (param UIDs) and reports what each said. */
    public Response removeUsers(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        List<String> messages = new ArrayList<String>();
        MessageType type = MessageType.PLAIN;
        ResultCategory result = ResultCategory.NO_CHANGE;
        // Comma-separated ids. For example, "3,7" removes users 3 and 7. Empty pieces such as in
        // "3,,7" are skipped by split.
        for (String uid : StringUtils.split(request.getParameter("UIDs"), ','))
        {
            OrionUser user = getUserLoader().getById(Integer.parseInt(uid), false);
            if (user == null)
            {
                // Ids with no user are skipped without a message.
                continue;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("name", user.getName());
            try
            {
                // Result is DELETE_OCCURRED if any removal succeeded, and type is ERROR if any
                // failed; both can hold. The messages are joined with spaces and HTML-escaped
                // once.
                messages.add(String.valueOf(getCommandInvoker().invoke("core.remove-user", params, getUser())));
                result = ResultCategory.DELETE_OCCURRED;
            }
            catch (Exception e)
            {
                messages.add(LanguageUtil.getLocalizedMessage(e, getLocale()));
                type = MessageType.ERROR;
            }
        }
        return new AsyncUIActionMessageResponse(StringEscapeUtils.escapeHtml(StringUtils.join(messages, " ")), type, result);
    }

    /** Personal setting display: the name of the user's authentication strategy. */
    public Response displayOwnAuthentication(HttpServletRequest request, HttpServletResponse response)
    {
        AuthenticationStrategy strategy = getOwnStrategy();
        // Falls back to the auth URI subject when the strategy has no display name.
        request.setAttribute("strategyName", strategy instanceof Nameable
                ? ((Nameable) strategy).getDisplayName(getLocale()) : getUser().getAuthURI().getSubject());
        return ActionResponse.forward("/core", "/users/ownAuthenticationDisplay.jsp");
    }

    /** Personal setting edit: the user form of the user's strategy, if it has one. */
    public Response editOwnAuthentication(HttpServletRequest request, HttpServletResponse response)
    {
        AuthenticationFormExtension userForm = getOwnUserForm();
        // A strategy without a user form gets the edit page without a form.
        if (userForm != null)
        {
            setAttributes(request, userForm.getFormProcessor().createFormValueObject(getUser().getAuthURI().getParams(),
                    RequestContext.EDITING_USER, getLocale()));
            request.setAttribute("userForm", userForm);
        }
        return ActionResponse.forward("/core", "/users/ownAuthenticationEdit.jsp");
    }

    /**
     * Saves the user form through core.change-own-password for a password, else through
     * core.change-own-auth-params (which refuses strategies without a user form). Input the
     * processor refuses goes back to the edit page (param sid) with its message.
     */
    public Response saveOwnAuthentication(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        AuthenticationFormExtension userForm = getOwnUserForm();
        Map<String, String> form = parameters(request);
        Map<String, Object> params = new HashMap<String, Object>();
        String command = "core.change-own-auth-params";
        // Defaults to the current auth URI. It is replaced only for a non-password user form.
        params.put("authUri", getUser().getAuthURI().toString());
        if (userForm != null)
        {
            AuthenticationFormProcessor processor = userForm.getFormProcessor();
            Object invalid = processor.validate(form, getLocale());
            if (invalid != null)
            {
                request.setAttribute(getOwnStrategy().getName() + "_invalid", invalid);
                // A forward, not a redirect, so the "_invalid" attribute reaches the edit page.
                return ActionResponse.forward("/core", "/personalSettingsEdit.do");
            }
            // The default strategy's processor changes the password alone, through its own
            // command.
            if (processor instanceof DefaultAuthenticationStrategyFormProcessor)
            {
                command = "core.change-own-password";
                params.put("password", form.get(((DefaultAuthenticationStrategyFormProcessor) processor).getPasswordParamName()));
            }
            else
            {
                params.put("authUri", processor.createAuthURI(form).toString());
            }
        }
        getCommandInvoker().invoke(command, params, getUser());
        return ActionResponse.redirect("/core/personalSettingsHome.do");
    }

    /**
     * The user page with the strategies to choose from: strategyName is the chosen one (null: the
     * first), whose administrator form gets the values its processor makes of values.
     */
    private Response form(HttpServletRequest request, Object user, String strategyName, Map<String, String> values,
            RequestContext context)
    {
        Map<String, AuthenticationStrategy> strategies = getAuthenticationRegistry().getUserEditableAuthenticationStrategies(getLocale());
        for (AuthenticationStrategy strategy : strategies.values())
        {
            // With no strategy chosen, the first one in the map's iteration order is used.
            if (strategyName == null)
            {
                strategyName = strategy.getName();
            }
            // Only the chosen strategy's administrator form gets values.
            if (strategy.getName().equals(strategyName))
            {
                setAttributes(request, strategy.getAuthenticationUIConfig().getAdministratorEditingUI().getFormProcessor()
                        .createFormValueObject(values, context, getLocale()));
            }
        }
        request.setAttribute("strategies", strategies);
        request.setAttribute("authStrategy", strategyName);
        request.setAttribute("editedUser", user);
        return ActionResponse.forward("/core", "/users/editUser.jsp");
    }

    private AuthenticationStrategy getOwnStrategy()
    {
        return getAuthenticationRegistry().get(getUser().getAuthURI().getSubject());
    }

    private AuthenticationFormExtension getOwnUserForm()
    {
        AuthenticationUIConfig config = getOwnStrategy().getAuthenticationUIConfig();
        // A strategy with no UI config has no user form.
        return config == null ? null : config.getUserEditingUI();
    }

    /** A form value object that is a map gives the form page its entries as request attributes. */
    private static void setAttributes(HttpServletRequest request, Object valueObject)
    {
        // Value objects that are not maps set no attributes. Map keys must be Strings, or the cast
        // fails.
        if (valueObject instanceof Map)
        {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) valueObject).entrySet())
            {
                request.setAttribute((String) entry.getKey(), entry.getValue());
            }
        }
    }

    /** The request's parameters, one value each (the form values the form processors take). */
    static Map<String, String> parameters(HttpServletRequest request)
    {
        Map<String, String> form = new HashMap<String, String>();
        for (Object name : request.getParameterMap().keySet())
        {
            // getParameter gives the first value of a parameter posted several times.
            form.put((String) name, request.getParameter((String) name));
        }
        return form;
    }

    public AuthenticationRegistry getAuthenticationRegistry()
    {
        return m_authenticationRegistry;
    }

    public void setAuthenticationRegistry(AuthenticationRegistry authenticationRegistry)
    {
        m_authenticationRegistry = authenticationRegistry;
    }

    public CommandInvoker getCommandInvoker()
    {
        return m_commandInvoker;
    }

    public void setCommandInvoker(CommandInvoker commandInvoker)
    {
        m_commandInvoker = commandInvoker;
    }

    public UserLoader getUserLoader()
    {
        return m_userLoader;
    }

    public void setUserLoader(UserLoader userLoader)
    {
        m_userLoader = userLoader;
    }

    public Resource getResource()
    {
        return m_resource;
    }

    public void setResource(Resource resource)
    {
        m_resource = resource;
    }

    @Override
    public OrionUser getUser()
    {
        return m_user;
    }

    @Override
    public void setUser(OrionUser user)
    {
        m_user = user;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    @Override
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    private AuthenticationRegistry m_authenticationRegistry = null;
    private CommandInvoker m_commandInvoker = null;
    private UserLoader m_userLoader = null;
    private Resource m_resource = null;
    private OrionUser m_user = null;
    private Locale m_locale = null;
}
