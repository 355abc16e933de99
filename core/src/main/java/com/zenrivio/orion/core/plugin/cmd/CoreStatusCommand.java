/*
 * Reports core status as a command: invoke snapshots OrionCore's state into a CoreStatus, and
 * toString renders that snapshot as one line. Every user is authorized, so no permission or auth
 * service is needed.
 */
package com.zenrivio.orion.core.plugin.cmd;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.cmd.ResultDisplayer;

import java.util.Locale;

public class CoreStatusCommand implements Command, ResultDisplayer, HelpDisplayer {
	
	public boolean authorize(OrionUser user) throws CommandException {
		// anybody can get the status of core
		return true;
	}
	
	public Object invoke() throws CommandException {
		String e = "";
		// The message is the cause's class plus its message, and Class.toString adds a "class "
		// prefix, so an IllegalStateException with message "boom" gives "class
		// java.lang.IllegalStateException boom".
		if (OrionCore.initFailed()) {
			e = OrionCore.initFailureCause().getClass() + 
					" " + OrionCore.initFailureCause().getMessage();
		}
		// The flag comes from areWebappsInitialized, not from initFailed, which only decides
		// whether a message is filled in.
		return new CoreStatus(
				OrionCore.areWebappsInitialized(),
				e);
	}
	
	public String getDescription() {
		return "Get Core status";
	}
	
	public String getDisplayName() {
		return "Get Core status";
	}

	public void setLocale(Locale locale) {
	}
	
	public String getHelpString (HelpType type) {
		switch(type) {
			case DETAILED:
				return "Returns the status of the core classes. This includes a\n" +
				"boolean indicating whether it has been initialized, and the\n" +
				"error message if initialization failed.";
			default:
				return "Returns the status of the core.";
		}
	}

	public String toString(Object source, StringType type) {
		// Expects the CoreStatus returned by invoke; every string type yields the same form, e.g.
		// "init:true OK" or "init:false Error:class java.lang.IllegalStateException boom".
		CoreStatus status = (CoreStatus) source;
		String errorMessage = status.getInitErrorMessage();
		String errorState = "";
		if(errorMessage.length()==0) {
			errorState = "OK";
		} else {
			errorState = "Error:" + errorMessage;
		}
		switch(type) {
		default:
			return "init:" + status.isInitialized() + " " + errorState;
		}
	}
}
