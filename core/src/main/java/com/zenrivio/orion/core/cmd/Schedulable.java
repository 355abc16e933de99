package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.auth.OrionUser;

/**
 * The Schedulable interface denotes a command that can either be run immediately or
 * scheduled at a later date/time.
 */
public interface Schedulable extends AsyncCommand
{
	/**
	 * The authorizedToSchedule method is used to indicate if a given user is
	 * authorized to schedule the command. 
	 * 
	 * @param user
	 * 		The user to test access for.
	 *
	 * @return
	 * 		true if the user is authorized to schedule and false if the user has
	 * 		no access to schedule.
	 */
	public boolean authorizedToSchedule(OrionUser user);
	
	/**
	 * The getContext interface allows the caller to get the 
	 * context name of the tasks basic context
	 * 
	 * @return the name of the context
	 */
	public String getContext();
	
	/**
	 * The getConfigURI interface allows the caller to get the 
	 * URI of the tasks basic context
	 * 
	 * @return the uri of the node and context
	 */
	public String getConfigURI();
	
	/** 
	 * The getSummaryURI interface allows the caller to get the summary
	 * displays URI for the basic context
	 * @return the uri of the summary display
	 */
	public String getSummaryURI();

}
