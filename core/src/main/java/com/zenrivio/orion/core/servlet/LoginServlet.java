/*
 * Builds the login page: it gathers request attributes describing startup and plugin failures, the
 * language choice, login messages, license state, localized labels and any reason for a failed
 * login, then forwards to /core/login.jsp. GET is handled as POST. serverLocale starts as the
 * server default and is replaced by the request's language when a language registry is available,
 * and that locale drives every label and the Content-Language header.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.branding.Product;
import com.zenrivio.orion.core.language.LanguageRegistry;
import com.zenrivio.orion.core.language.LanguageSelect;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.PluginManager;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * This class handles login page requests.
 */
public class LoginServlet extends HttpServlet {

	/**
	 * Looks the logger up by runtime class, so a subclass logs under its own name.
	 */
	private Logger getLog() {
		return Logger.getLogger(this.getClass());
	}

	/**
	 * @param request HTTP request
	 * @param response HTTP response
	 * @throws javax.servlet.ServletException ServletException
	 * @throws java.io.IOException IOException
	 */
	public void doGet(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request,response);
	}

	/**
	 * @param request HTTP request
	 * @param response HTTP response
	 * @throws javax.servlet.ServletException ServletException
	 * @throws java.io.IOException IOException
	 */
	public void doPost(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		getLog().debug("Starting new login request.");

		// Lets the JSP show why core startup failed.
		if (OrionCore.initFailed()) {
			request.setAttribute("initFailureException", OrionCore.initFailureCause());
		}

        final PluginManager pluginManager = OrionCore.getPluginManager();
		if(pluginManager != null) {
		    boolean isPluginfailed = false;
		    // Maps plugin name to its initialization error; it is set on the request only when at
		    // least one plugin failed.
		    final Map<String, Throwable> errorMsgs = new HashMap<String, Throwable>();
        	for(final String pluginName : pluginManager.getPluginNames()) {
        	    final Plugin plugin = pluginManager.getPlugin(pluginName);
        	    if(plugin != null && plugin.initializationError() != null) {
        	        isPluginfailed = true;
        	        errorMsgs.put(pluginName, plugin.initializationError());
        	    }
        	}

        	if(isPluginfailed) {
        	    request.setAttribute("initPluginException", errorMsgs);
        	}
		} else {
		    // Flags that no plugin manager exists, in place of plugin error details.
		    request.setAttribute("pluginManagerNull", "PluginManager was null!");
		}

		final LanguageSelect languageSelect;
		// get the available locales and build the language select.
		Locale serverLocale = OrionCore.getServerLocale();
		// Without an enabled bean factory the page gets an empty language select and no login
		// messages.
		if (OrionCore.getBeanFactory() != null && OrionCore.getBeanFactory().isEnabled()) {
			final LanguageRegistry languageRegistry = (LanguageRegistry) OrionCore.getBeanFactory().getBean(
					"core.languageRegistry");

			// perform language/locale processing
			if (languageRegistry != null) {
				// Picks the locale from the request among the registered languages; the rest of
				// the page then uses it.
				serverLocale = LanguageUtil.findLocale(request, languageRegistry.getLanguages());
				languageSelect = new LanguageSelect(languageRegistry.getLanguages(), serverLocale);
				languageSelect.setSelected(serverLocale.toString());
			} else {
				languageSelect = new LanguageSelect(null);
			}

			final LoginInformationRegistry loginInformationRegistry = (LoginInformationRegistry) OrionCore
					.getBeanFactory().getBean("core.loginInformationRegistry");
			if (loginInformationRegistry != null) {
				// Each message comes from a registered LoginInformation; failing ones appear as a
				// failure line rather than breaking the page.
				final List<String> messages = loginInformationRegistry.getMessages(serverLocale);
				if (!messages.isEmpty()) {
					request.setAttribute("messages", messages);
				}
			}
		} else {
			languageSelect = new LanguageSelect(null);
		}
		request.setAttribute("orionLanguageSelect", languageSelect);

		// Defaults to false so the JSP always finds the attribute; it is set true below for an
		// invalid license.
		request.setAttribute("invalidLicense", false);
		// Default product whose name and logo are used when no branding is configured.
		Product mainProduct = new Branding.DefaultProduct();

		if (OrionCore.getBranding() != null) {

			mainProduct = OrionCore.getBranding().getMainProduct();
			// A product with no license counts as valid; only a present, invalid one sets the
			// flag.
			if (mainProduct.getLicense() != null && !mainProduct.getLicense().isValid()) {
				request.setAttribute("invalidLicense", true);
				final String invalidLicenseMessage = getResource().formatHtmlString(
						"orion.login.invalid.license", serverLocale, mainProduct.getName());
				request.setAttribute("invalidLicenseMessage", invalidLicenseMessage);
			}

		}

        request.setAttribute("orionLoginTitleText", getResource()
                .formatHtmlString("orion.login.title", serverLocale, mainProduct.getName()));

        request.setAttribute("orionLoginUserNameText", getResource()
                .getHtmlString("orion.login.name", serverLocale));

        request.setAttribute("orionLoginPasswordText", getResource()
                .getHtmlString("orion.login.password", serverLocale));

        request.setAttribute("orionLoginLanguageText", getResource()
                .getHtmlString("orion.login.language", serverLocale));

        request.setAttribute("orionLoginButtonText", getResource()
                .getString("orion.login.button", serverLocale));

        request.setAttribute("orionLoginLaunchText", getResource()
                .formatHtmlString("orion.login.launch.window", serverLocale, mainProduct.getName()));

        request.setAttribute("orionLoginCopyrightText", getResource()
                .getHtmlString("orion.login.copyright", serverLocale));

        request.setAttribute("orionLoginCopyrightSymbol", getResource()
                .getString("orion.login.copyright.symbol", serverLocale));

        request.setAttribute("browserUnsupportedVersion", getResource()
                .getHtmlString("browser.unsupported.version", serverLocale));

        request.setAttribute("browserUnsupportedNoCookies", getResource()
                .getHtmlString("browser.unsupported.nocookies", serverLocale));

        request.setAttribute("browserUnsupportedNoJavascript", getResource()
                .getHtmlString("browser.unsupported.nojavascript", serverLocale));

        request.setAttribute("browserWarnTitle", getResource()
                .getHtmlString("browser.warn.title", serverLocale));

        request.setAttribute("browserWarnResolution", getResource()
                .getHtmlString("browser.warn.resolution", serverLocale));

		request.setAttribute("orionLoginLogoURI", mainProduct.getLoginLogoURI());

		// Same caching headers as the controller servlet's defaults, plus the language of the
		// chosen locale.
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", System.currentTimeMillis());
		response.setHeader("Content-Language", serverLocale.getLanguage());

		// Only URIs containing orion-error show a failure reason, read from the thread-local login
		// failure id; an unrecognized id adds nothing.
		if (request.getRequestURI().contains("orion-error")) {
			if (ThreadLocalLoginInfo.getLoginFailureId().equals("authenticationFailure")) {
				request.setAttribute("invalidCredentials", getResource().getHtmlString("orion.login.invalid.credentials", serverLocale));
			} else if (ThreadLocalLoginInfo.getLoginFailureId().equals("permissionsFailure")) {
				String mainProductName = "";
				// Here the product name comes from the core.branding bean and stays empty when
				// that bean is null.
				final Branding branding = (Branding) OrionCore.getBeanFactory().getBean("core.branding");
				if (branding != null) {
					mainProductName = branding.getMainProduct().getName();
				}
				request.setAttribute("invalidCredentials", getResource().formatHtmlString("orion.login.missing.permissions", serverLocale, mainProductName));
			} else if (ThreadLocalLoginInfo.getLoginFailureId().equals("invalidLicense")) {
				// Sets the same flag and message as the branding check above, for failures
				// reported at login time.
				request.setAttribute("invalidLicense", true);
				final String invalidLicenseMessage = getResource().formatHtmlString(
						"orion.login.invalid.license", serverLocale, mainProduct.getName());
				request.setAttribute("invalidLicenseMessage", invalidLicenseMessage);
			} else if (ThreadLocalLoginInfo.getLoginFailureId().equals("databaseConnectionFailure")) {
				request.setAttribute("databaseFailure", getResource().getHtmlString("orion.login.database.failure", serverLocale));
			}
		}

		// Forward dispatches into the /core context, or includes the page if the response is
		// already committed.
		new Forward("/core","/login.jsp").respond(request, response);
	}

	/**
	 * Subclasses can override this to supply labels from another resource.
	 */
	protected Resource getResource() {
		return OrionCore.getResource();
	}
}
