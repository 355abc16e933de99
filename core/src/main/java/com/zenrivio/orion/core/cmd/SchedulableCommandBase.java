package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;

import java.text.NumberFormat;

/**
 * Subclass of <code>CommandBase</code> which provides the Schedulable interface.
 *
 */
public abstract class SchedulableCommandBase extends CommandBase 
	implements Schedulable, TaskLoggable, UserAware
{
	/**
	 * Returns the completion percentage formatted for the command's locale.
	 */
	public String getPercentAsString()
	{
		// The percent formatter scales by 100, so 0.25 displays as "25%" and the default of 1
		// displays as "100%", with locale-specific symbols.
		NumberFormat nf = NumberFormat.getPercentInstance(getLocale());
		
		return nf.format(getPercentComplete());
	}
	
	public double getPercentComplete()
	{
		return percentComplete;
	}
	
	public void setPercentComplete(double percentComplete)
	{
		this.percentComplete = percentComplete;
	}
	
	/**
	 * Not implemented. Returns false.
	 */
	public boolean terminate()
	{
		// Returning false tells callers the task cannot be stopped this way. Subclasses that
		// support stopping must override this method.
		return false;
	}

	public SchedulableLogger getLogger()
	{
		return logger;
	}

	public void setLogger(SchedulableLogger logger)
	{
		this.logger = logger;
	}
	
	/**
	 * Default implementation returns true.
	 */
	public boolean authorizedToSchedule(OrionUser user)
	{
		// Any user, including null, may schedule unless a subclass overrides this method.
		return true;
	}
	
	public String getContext()
	{
		return context;
	}
	
	/** 
	 * Sets the orion context name for this task
	 */
	public void setContext(String context)
	{
		this.context = context;
	}
	
	public String getConfigURI()
	{
		return configURI;
	}
	
	/** 
	 * Sets the orion configuration uri to the task
	 */
	public void setConfigURI(String configURI)
	{
		this.configURI = configURI;
	}
	
	public String getSummaryURI()
	{
		return summaryURI;
	}
	
	/** 
	 * Sets the summary uri for this task
	 */
	public void setSummaryURI(String summaryURI)
	{
		this.summaryURI = summaryURI;
	}
	
	public OrionUser getUser()
	{
		return user;
	}
	
	public void setUser(OrionUser user)
	{
		this.user = user;
	}
	
	private SchedulableLogger logger = null;
	private String context = null;
	private String configURI = null;
	private String summaryURI = null;
	/**
	 * This starts at 1, which reports a task as complete until the subclass updates it. It differs
	 * from RunningCommandInfo, which starts at 0.
	 */
	private double percentComplete = 1;
	private OrionUser user = null;
}
