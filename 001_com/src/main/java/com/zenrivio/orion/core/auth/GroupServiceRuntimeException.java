package com.zenrivio.orion.core.auth;

public class GroupServiceRuntimeException extends RuntimeException {

    public GroupServiceRuntimeException(String string, Throwable thrwbl) {
        super(string, thrwbl);
    }
}
