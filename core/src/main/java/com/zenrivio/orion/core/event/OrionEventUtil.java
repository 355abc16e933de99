package com.zenrivio.orion.core.event;

/**
 * These functions are common utility functions that are useful throughout the event package.
 *
 */
public final class OrionEventUtil {
    private OrionEventUtil() {}


    /**
     * Returns true if all the varargs are valid, false otherwise
     *
     * @param identifiers One or more identifiers to validate
     * @return true if all parameters are valid, false otherwise
     */
    public static boolean areValid(String... identifiers) {
        // Zero arguments return true, because nothing is checked.
        for (String identifier : identifiers) {
            if (!isValid(identifier)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Currently just checks for null or empty string
     */
    private static boolean isNotNullOrEmpty(String value) {
        // Whitespace-only strings pass; only null and "" are rejected.
        return value != null && !"".equals(value);
    }


    public static boolean isValid(String identifier) {
        return isNotNullOrEmpty(identifier);
    }

}
