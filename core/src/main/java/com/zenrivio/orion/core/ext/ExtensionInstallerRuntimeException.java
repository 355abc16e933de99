/*
 * Unchecked exception that keeps both a message and the cause passed to it.
 */
package com.zenrivio.orion.core.ext;

public class ExtensionInstallerRuntimeException extends RuntimeException
{
    public ExtensionInstallerRuntimeException(String message,
                                              Throwable cause)
    { 
        super(message,cause);
    }
}
