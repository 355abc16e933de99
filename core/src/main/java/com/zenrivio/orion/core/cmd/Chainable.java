package com.zenrivio.orion.core.cmd;

/**
 * <code>Chainable</code> indicates that a Command can be chained, and
 * provides several required methods for chaining commands together.
 */
public interface Chainable {

    /**
     * Gets the output descriptor for this command. This output descriptor
     * describes the type of data that this command produces and any parameters
     * relevant to that data (for example, a file descriptor output descriptor
     * would contain a file type parameter providing more info about the file).
     *
     * @return the chained output node
     */
    public OutputDescriptor getOutputDescriptor ();

    /**
     * Determines if this command can accept the passed output descriptor (usually
     * from another Chainable node
	 * 
     * This allows use to check if the command is valid and
     * display those errors before it is executed (used when chaining commands
     * and scheduling jobs).
     *
     * @param odp The OutputDescriptor to test against for compatibility.
     *
     * @return a <code>boolean</code>
     */
    public boolean canAccept (OutputDescriptor odp);

    /**
     * Determines if this command can accept the passed output descriptor (usually
     * from another Chainable node) for scheduling.  Unlike
     * {@link Chainable#canAccept(OutputDescriptor)} this allows scheduling
     * of jobs before they are actually runnable.
     *
     * @param odp
     * @return a <code>boolean</code>
     */
    public boolean canAcceptToSchedule(OutputDescriptor odp);

    /**
     * <code>getValidateMessage</code> validate itself when schedule and return the
     * validator if it failed. Null means no error.
	 * 
     * @return validate message. Null means pass
     */
    public String getValidateMessage();

    /**
     * Sets the Object that is returned by output descriptor getObjectClass()
     *
     * @param input the input node's output object
     */
    public void setInputObject (Object input);
    
}
