/*
 * Supplies command instances by fetching a bean from a Spring factory, on top of
 * CommandFactoryImpl. The plugin that owns the factory is also reported, through PluginUtil.
 * SpringCommandRegistration builds one per Command bean and passes the bean name as the command
 * name.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandFactoryImpl;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.cmd.ResultDisplayer;
import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.PluginAware;
import com.zenrivio.orion.core.plugin.PluginUtil;

import org.springframework.beans.factory.ListableBeanFactory;

public class SpringCommandFactory extends CommandFactoryImpl implements PluginAware {
	
	private ListableBeanFactory m_factory = null;
	
	public SpringCommandFactory(ListableBeanFactory factory, String name, Command command) throws CommandException {
		// Shorthand with no prefix and no result or help displayers.
		this(factory, null, name, command);
	}
	
	public SpringCommandFactory(ListableBeanFactory factory, String prefix, String commandName, Command command) throws CommandException {
		this(factory, prefix, commandName, command, null, null);
	}
	
	public SpringCommandFactory(ListableBeanFactory factory, String prefix, String commandName, Command command, ResultDisplayer resultDisplayer, HelpDisplayer helpDisplayer) throws CommandException {
		super(prefix, commandName, command, resultDisplayer, helpDisplayer);
		m_factory = factory;
	}

	public String getPluginID() {
		// A factory that PluginUtil cannot match to a plugin gives a null plugin ID.
		Plugin plugin = PluginUtil.resolvePlugin(m_factory);
		if (plugin == null) return null;
		else return plugin.getName();
	}

	protected Object createImpl() throws Exception {
		// Uses the name kept by CommandFactoryImpl as the bean name; this works because
		// SpringCommandRegistration gives the command the same name as its bean.
		return m_factory.getBean(getName());
	}

}
