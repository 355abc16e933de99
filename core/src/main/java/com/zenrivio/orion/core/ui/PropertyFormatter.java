package com.zenrivio.orion.core.ui;

/**
 * The property formatter is responsible for getting property values and converting them into
 * strings suitable for display in the UI.  It also handles header display.
 */
public interface PropertyFormatter
{
    /**
     * Returns the text to display in the header for the given propertyName.
     * @param propertyName name of the property to format
     * @param displayContext display context for which this header is to be displayed
     * @return the value for the header
     */
    public String getHeader(String propertyName, DisplayContext displayContext);

    /**
     * Check for null / empty value and insert appropriate text before calling an instance
     * of this inner interface.
     *
     * @param propertyName property name to display
     * @param propertyValue property value suitable for display to the user
     * @param displayContext the current display context
     */
    public String formatPropertyValue(String propertyName, Object propertyValue, DisplayContext displayContext);

}
