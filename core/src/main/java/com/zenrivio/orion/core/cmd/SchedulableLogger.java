package com.zenrivio.orion.core.cmd;

/** 
 * The Schedulable Logger represents a run/execution instance of a 
 * Schedulable command.
 */
public interface SchedulableLogger {
	
	/** Generic Status Defines */
    public static final int STATUS_UNKNOWN	    = -1;
	/**
	 * STATUS_ values are a separate code space from TYPE_ values. Both start at 0, so a status
	 * must never be passed where a type is expected or the reverse.
	 */
	public static final int STATUS_SUCCESSFUL	= 0;
	public static final int STATUS_FAILED		= 1;
	public static final int STATUS_TERMINATED	= 2;
	public static final int STATUS_WAITING		= 3;
	public static final int STATUS_PAUSED		= 4;
	public static final int STATUS_STOPPED		= 5;
	/**
	 * Values 6 to 9 stay reserved so that stored status numbers keep their meaning. IN_PROGRESS
	 * remains 10.
	 */
	@Deprecated
	public static final int STATUS_RESERVED6    = 6; // Unused
	@Deprecated
	public static final int STATUS_RESERVED7    = 7; // Unused
	@Deprecated
	public static final int STATUS_RESERVED8    = 8; // Unused
	@Deprecated
	public static final int STATUS_RESERVED9    = 9; // Unused
	public static final int STATUS_INPROGRESS	= 10; // In Progress
    /** These defines are for the severity of a log message */
    public static final int TYPE_STARTED 	= 0; // This is an indication that a task is starting
    public static final int TYPE_FAILED		= 1; // This is an indication that a task has failed
    public static final int TYPE_TERMINATED 	= 2; // This is an indication that a task was terminated
    public static final int TYPE_DETAIL		= 3; // This is an indication this is a detail entry
    public static final int TYPE_COMPLETED	= 4; // This was completed
    public static final int TYPE_PRIMARY		= 5; // This is a "primary" message used to summarize a task 
	/** This method returns a unique integer describing the Logger */
	public int getId();
	/** This method returns the run status of the logger, one of the STATUS_ constants */
    public int getStatus();    
    /** This method is how users of the schedulable logger update status */
	public void updateStatus(int status);    
	/** This method handles Logger Message Entry */ 
	public void writeMessage(String message);
	/** Writes a message of the given TYPE_ severity */
	public void writeMessage(int type, String message);

	/**
	 * Ends this run's log. Writing messages after close is undefined by this interface.
	 */
	public void close();
}
