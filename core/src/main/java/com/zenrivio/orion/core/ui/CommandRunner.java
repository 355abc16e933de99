/*
 * Runs the command behind a UI action for an HTTP request and turns the outcome into a user-facing
 * message. execute reads the registered type UID and action id, asks the injected UIManager for
 * the matching UIActionInfo, adds the selected UIDs as a command parameter according to the
 * action's input type, and hands off to invoke. invoke creates and runs the command through the
 * CommandInvoker and wraps its description, or a localized error, in an
 * AsyncUIActionMessageResponse. The UIManager, Resource, CommandInvoker and locale are set through
 * setters and are all used by execute.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.BasicInvocationContext;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.uiaction.AsyncUIActionMessageResponse;
import com.zenrivio.orion.core.ui.uiaction.MessageType;
import com.zenrivio.orion.core.ui.uiaction.ResultCategory;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Executes client requests for {@link UIActionInfo}s.
 */
public class CommandRunner implements ContextInjectible, LocaleAware {
  private static final Logger m_log = Logger.getLogger(CommandRunner.class);
  
  /**
   * Executes a client request for a {@link UIActionInfo}.
   * @param req request containing {@code registeredTypeUID} (string), {@code actionId} (string), 
   *        and {@code UIDs} (string) parameters
   * @param res the response
   * @return a {@link AsyncUIActionMessageResponse}
   * @throws CommandException
   */
  public Response execute(HttpServletRequest req, HttpServletResponse res) throws CommandException {
    // Under the servlet API each copied value is a String array; in the ONE_TO_MANY case the raw
    // "UIDs" request value is later overwritten by the split array.
    Map<String,Object> params = new HashMap<String, Object>(5);
    params.putAll(req.getParameterMap());
    
    OrionUser user = (OrionUser) req.getUserPrincipal();

    final String registeredTypeUID = (String) ServletUtil.find("registeredTypeUID", req);
    String actionId = (String) ServletUtil.find("actionId", req);
    
    // An unknown type and action pair does not throw; it yields a warning message naming both ids.
    UIActionInfo actionInfo = m_UIManager.getUIActionInfo(registeredTypeUID, actionId);
    if (actionInfo == null) {
      m_log.warn("Could not find the UIActionInfo " + actionId + " for registeredType " + registeredTypeUID);
      return new AsyncUIActionMessageResponse(formatMessage("commandrunner.failure.text", registeredTypeUID, actionId), MessageType.WARN, ResultCategory.UPDATE_OCCURRED);
    }
    if (actionInfo.getInputType() == UIActionInfo.InputType.ONLY_ONE) {
      String paramValue = (String) ServletUtil.find("UIDs", req);
      return invoke(user, actionInfo, params, "UID", paramValue);
    } else if (actionInfo.getInputType() == UIActionInfo.InputType.ONE_TO_MANY) {
      String uids = (String) ServletUtil.find("UIDs", req);
      // The comma-separated list is split, so "a,b" becomes {"a","b"}; a missing parameter gives
      // an empty array rather than null.
      String[] uidArray = (uids != null)?uids.split(","):new String[0];
      return invoke(user, actionInfo, params, "UIDs", uidArray);
    } else if ((actionInfo.getInputType() == UIActionInfo.InputType.NONE) || (actionInfo.getInputType() == UIActionInfo.InputType.ANY)) {
      // NONE and ANY add no UID parameter, so the command sees only the request parameters.
      return invoke(user, actionInfo, params, null, null); 
    }else {
      throw new IllegalStateException("unsupported input type "+ actionInfo.getInputType());
    }	
  }

  private String getCommandDisplayName(String commandName, OrionUser user) {
    try {
      // Builds a throwaway command with empty parameters only to read its display name in the
      // user's locale; any failure, such as a null user, falls back to the raw command name.
      Command cmd = m_commandInvoker.createCommand(commandName, new HashMap(), user);
      cmd.setLocale(user.getLocale());
      return cmd.getDisplayName();
    } catch (Exception e) {
      m_log.debug("error getting display name for command " + commandName, e);
      return commandName;
    }
  }

  private String formatMessage(String key, String... args) {
    return m_resource.formatString(key, locale, args);
  }

  private AsyncUIActionMessageResponse invoke(OrionUser user, UIActionInfo actionInfo, Map params, String paramName, Object paramValue) throws CommandException {
    MessageType severity = MessageType.PLAIN;
    // Writes into the map passed in; a null name leaves it unchanged.
    if (paramName != null) params.put(paramName, paramValue);
    // Creation sits outside the try, so a CommandException thrown here reaches the caller of
    // execute instead of becoming an error message.
    Command cmd = m_commandInvoker.createCommand(actionInfo.getCommandName(), params, user);
    BasicInvocationContext ctx = new BasicInvocationContext(cmd, actionInfo.getCommandName(), user, true);
    String result = "";
    try {
      m_commandInvoker.invoke(ctx);
      // The description is read after invocation, in the runner's locale rather than the user's.
      cmd.setLocale(locale);
      result = cmd.getDescription();
      if (StringUtils.isBlank(result)) {
        m_log.warn("Result description was blank for command " + actionInfo.getCommandName());
        result = formatMessage("commandrunner.success.text", getCommandDisplayName(actionInfo.getCommandName(), user));
      }
    } catch (CommandException ex) {
      m_log.error("An error occurred trying to invoke command for UIAction. Command = " + actionInfo.getCommandName(),
          ex);
      severity = MessageType.ERROR;
      // On failure the severity is ERROR and the text is the exception's localized message, or,
      // when that is blank, a generic exception text with the command's display name.
      result = LanguageUtil.getLocalizedMessage(ex, locale);
      if (StringUtils.isBlank(result)) {
        result = formatMessage("commandrunner.exception.text", getCommandDisplayName(actionInfo.getCommandName(), user));
      }
    }
    return new AsyncUIActionMessageResponse(result, severity, ResultCategory.UPDATE_OCCURRED);
  }

  private UIManager m_UIManager;
  private Resource m_resource;
  private CommandInvoker m_commandInvoker;
  private Locale locale;

  public void setUIManager(UIManager UIManager) {
    this.m_UIManager = UIManager;
  }

  public void setResource(Resource resource) {
    this.m_resource = resource;
  }

  public void setCommandInvoker(CommandInvoker commandInvoker) {
    this.m_commandInvoker = commandInvoker;
  }
  
  @Override
  public void setLocale(Locale aLocale) {
	  locale = aLocale;
  }
}
