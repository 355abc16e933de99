/*
 * Command that replaces the whole NTLM server configuration with either a single WINS server or a
 * single domain controller, taken from its properties. authorize requires the
 * perm:core.ntlm.config.edit permission. invoke saves a fresh settings object, so any stored
 * domains and other values are overwritten. It records a localized result message, which
 * getDescription returns.
 */
package com.zenrivio.orion.core.auth.nt;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.config.OrionServerPropertiesService;
import com.zenrivio.orion.core.config.OrionServerPropertiesServiceException;

import java.net.URISyntaxException;

public class NtmlServerSettingsUpdate extends CommandBase implements HelpDisplayer {

	public boolean authorize(OrionUser user) throws CommandException, URISyntaxException {
        return (user != null) 
                && user.isAllowed("perm:core.ntlm.config.edit");
    }

    public Object invoke() throws Exception
    {
        NtlmServerSettings dcSettings = new NtlmServerSettings(getSettings());
        dcSettings.clear();
        String domainController = getDomainController();
        String winsServer = getWinsServer();
        
        // The WINS server takes precedence, so when both properties are given only the WINS server
        // is saved. With neither, the failure message is set before the CommandException, so
        // getDescription still reports the outcome.
        if (winsServer != null && winsServer.length() > 0) {
            dcSettings.setWinsServer(winsServer);
        } else if (domainController != null && domainController.length() > 0) {
            dcSettings.addDomainController(domainController);
        } else {
            resultMessage = formatString("auth.ntlm.updateNtmlServerSettings.failure");
            throw new CommandException("Either the winsServer or domainController property must be set");
        }
        
            try {
				// Storage errors are wrapped in CommandException after the failure message is
				// recorded.
				dcSettings.save();
			} catch (OrionServerPropertiesServiceException e) {
                resultMessage = formatString("auth.ntlm.updateNtmlServerSettings.failure");
				throw new CommandException(e);
			}
            
            resultMessage = formatString("auth.ntlm.updateNtmlServerSettings.success");
            
        // Returns Boolean true; the outcome text is read through getDescription.
        return true;
    }
    /**
     * Null until invoke has run; afterwards it holds the formatted success or failure message.
     */
    public String getDescription() {
        return resultMessage;
    }

    public String getHelpString(HelpType type) {
        return "core.updateNtmlServerSettings domainController=<host> | winsServer=<host>";
    }

    public OrionServerPropertiesService getSettings() {
        return settings;
    }

    public void setSettings(OrionServerPropertiesService settings) {
        this.settings = settings;
    }

    public String getDomainController() {
        return domainController;
    }

    public void setDomainController(String domainController) {
        this.domainController = domainController;
    }

    public String getWinsServer() {
        return winsServer;
    }

    public void setWinsServer(String winsServer) {
        this.winsServer = winsServer;
    }

    private OrionServerPropertiesService settings = null;
    private String domainController = null;
    private String winsServer = null;
    private String resultMessage = null;
}
