package com.zenrivio.orion.core.message.email;

/**
 * Represents a container for username and password info.
 */
public interface UsernameAndPassword {
   String getUsername();
   String getPassword();
}
