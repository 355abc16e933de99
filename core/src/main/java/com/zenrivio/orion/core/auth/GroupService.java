package com.zenrivio.orion.core.auth;

public interface GroupService {
    
    /**
     * Trims leading and trailing whitespace, and reduces any strings
     * of whitespace inside the string to a single space.
     * @param name The string to be normalized.
     * @return The normalized string.
     */
    String normalizeName(String name);
    
    /**
     * On a name clash, the Reason on the exception says which kind occurred.
     */
    OrionGroup duplicate(OrionUser user, int groupId, String newName) throws GroupNameCollisionException;
}
