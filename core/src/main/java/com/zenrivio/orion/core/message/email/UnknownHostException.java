/*
 * Reports that a host's IP address could not be resolved and keeps the host name for getHost. Its
 * simple name matches java.net.UnknownHostException, so code that uses both must qualify one of
 * them.
 */
package com.zenrivio.orion.core.message.email;

import com.zenrivio.orion.core.util.resource.LocalizedMessage;

/**
 * The IP address of a host could not be determined.
 */
public class UnknownHostException extends EmailServiceException {

    private String host = null;

    public UnknownHostException(String host, Throwable cause) {
        super(cause);
        this.host = host;
    }

    public UnknownHostException(String host, Throwable cause,
            LocalizedMessage localizedMessage) {
        super(cause, localizedMessage);
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
