/*
 * Produces plain-text help from the command invoker's registry. When a command name is set, it
 * returns that command's detailed help and ignores prefix and verbose. Otherwise it lists the
 * registered command names, filtered by prefix when one is set, sorted, one per CRLF-terminated
 * line. When verbose is true, a tab and one-line help follow each name. The remoteInvocation flag
 * is passed to the name lookup and the detailed-help lookup.
 */
package com.zenrivio.orion.core.cmd.commands;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.cmd.remote.RemoteInvocationAware;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class HelpCommand  implements Command, HelpDisplayer, RemoteInvocationAware {
	
	public HelpCommand() {		
	}
	
	/**
	 * @return Returns the m_commandInvoker.
	 */
	public CommandInvoker getCommandInvoker() {
		return m_commandInvoker;
	}

	/**
	 * @param commandInvoker The commandInvoker to set.
	 */
	public void setCommandInvoker(CommandInvoker commandInvoker) {
		this.m_commandInvoker = commandInvoker;
	}

	public void setPrefix(String prefix) {
		m_prefix = prefix;
	}
	
	public void setCommand(String command) {
		m_command = command;
	}
	
	public void setVerbose(boolean verbose) {
		m_verbose = verbose;
	}

	public void setRemoteInvocation(boolean isRemote) {
		this.remoteInvocation =isRemote;
	}
	
	/**
	 * Lets the first positional parameter name the command, matching the (param1) note in
	 * getHelpString.
	 */
	public void setParam1(String command) {
		setCommand(command);
	}
	
	public boolean authorize(OrionUser user) throws CommandException {

		return true;
	}

	public Object invoke() throws CommandException {
		log.debug("Command:" + m_command + " Verbose:" + m_verbose + " Prefix :" + m_prefix);
		
		// if the command is specified, display help for this command
		if (m_command != null)
			return this.getCommandInvoker().getCommandHelp(m_command, HelpDisplayer.HelpType.DETAILED, remoteInvocation);
		
		// otherwise, display help for all of the commands
		List cmds;

		if (m_prefix == null)
			cmds = this.getCommandInvoker().getCommandNames(remoteInvocation);
		else
			cmds = this.getCommandInvoker().getCommandNames(m_prefix, remoteInvocation);

		// Sorts the list returned by the invoker in place, so that list must be mutable. Names
		// compare in natural String order, where uppercase letters sort before lowercase ones.
		Collections.sort(cmds);
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < cmds.size(); i++) {
			buf.append((String)cmds.get(i));
		
			if (m_verbose) {
				// This one-line lookup is called without the remoteInvocation flag, unlike the
				// name lookup above.
				String help = this.getCommandInvoker().getCommandHelp( (String)cmds.get(i), HelpDisplayer.HelpType.ONE_LINE);
				buf.append("\t").append(help);
			}
		
			// Every entry ends with CRLF, including the last one; an empty name list yields the
			// empty string.
			buf.append("\r\n");
		}
		
		return buf.toString();
	}

	
	public String getDescription() {
		return "Print command help";
	}

	public String getDisplayName() {
		return "Print command help";
	}

	/**
	 * The locale is ignored; the description, display name and help strings are fixed English
	 * text.
	 */
	public void setLocale(Locale locale) {
	}
	
	private String m_prefix = null;
	private boolean m_verbose = false;
	private String m_command = null;
	private boolean remoteInvocation = false;
	private CommandInvoker m_commandInvoker = null;
	private static final Logger log = Logger.getLogger(HelpCommand.class);

	public String getHelpString(HelpType ht) {
		switch(ht) {
			case DETAILED: return "Lists all of the registered commands, and displays help strings. Parameters:\n" +
				"  - command : (param1) If specified, the help string for a specific command.\n" + 
				"              is displayed. If omitted, a list of all commands is displayed.\n" +
				"  - prefix  : if specified, only commands with the given prefix are listed.\n" +
				"              This is useful for showing the commands for a single plugin.\n" +
				"              This has no effect if -command is specified.\n" +
				"  - verbose : if set to \"true\", commands listed will include a short help\n" +
				"              string. This has no effect if -command is specified.";
			// Any help type other than DETAILED, such as ONE_LINE, gets this short summary.
			default: return "Displays a list of all commands and help strings.";
		}
	}
}
