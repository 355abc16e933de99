package com.zenrivio.orion.core.query;

import java.util.Locale;
import java.util.Map;

/**
 * Enum used to specify enumerated values for a given property.
 */
public interface SquidEnum
{
    /**
     * Returns the enumerated values for the locale.
     */
    Map<String,String> getItems( Locale locale );

    String getColumn();

}
