package com.zenrivio.orion.core.data;

/**
 * Determines the precision of charts;  Values that are float only if the mapper reports
 * the value as a float
 */
public interface NumberAware {
    
    /**
     * @return Whether the number type is a float or not (if not, then the number type is int)
     */
    public boolean isFloat();
}
