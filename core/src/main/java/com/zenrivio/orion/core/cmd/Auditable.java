package com.zenrivio.orion.core.cmd;

/**
 * Priority constants for audited commands; a lower number means a more important message, so
 * PRIORITY_HIGH is 1.
 */
public interface Auditable {
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MED  = 2;
    public static final int PRIORITY_LOW  = 3;

    /**
     * This returns the how important this command is to message
     * See {@link Auditable#PRIORITY_HIGH}, {@link Auditable#PRIORITY_MED},
     * {@link Auditable#PRIORITY_LOW}
     * 
     * @return The priority of this command object
     */
    public int getPriority();
}
