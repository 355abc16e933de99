/*
 * An audit log writer that prints one line per call to standard output, in the form "Command: X;
 * Message: Y". Apart from writeAuditLogEntry, which prints the data's message, each method prints
 * a fixed tag for its level, and the user, resource and arguments are not printed.
 * failAndThrowUnauthorized is the only method that does not return normally.
 */
package com.zenrivio.orion.core.test.mock.audit;

import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;
import com.zenrivio.orion.core.util.resource.Resource;

public class MockAuditLogWriter implements AuditLogWriter {

    public void writeAuditLogEntry(AuditLogWriterData data) {
        System.out.println("Command: " + data.getCmdName() + "; Message: " + data.getMessage());
    }

    public void success_high(String commandName, OrionUser user, Resource res, Object... args) {
        // For command "save" this prints "Command: save; Message: success_high".
        System.out.println("Command: " + commandName + "; Message: success_high");        
    }

    public void success_medium(String commandName, OrionUser user, Resource res, Object... args) {
        System.out.println("Command: " + commandName + "; Message: success_medium");        
    }

    public void fail(String commandName, OrionUser user, Resource res, String msgProp, Object... args) {
        System.out.println("Command: " + commandName + "; Message: fail");        
    }

    public void fail_medium(String commandName, OrionUser user, Resource res, String msgProp, Object... args) {
        System.out.println("Command: " + commandName + "; Message: fail_medium");        
    }

    public void fail(String commandName, OrionUser user, Resource res, LocalizedMessage message) {
        // Prints the same line as the other fail overload, so the output cannot tell the two
        // apart.
        System.out.println("Command: " + commandName + "; Message: fail");        
    }

    public void unauthorized(String commandName, OrionUser user, Resource res) {
        System.out.println("Command: " + commandName + "; Message: unauthorized");        
    }

    public void failAndThrowUnauthorized(String commandName, OrionUser orionUser, Resource res, String string, Object... objects) {
          // Logs through the message-property fail overload, then throws AuthorizationException
          // with the user and that property string, so callers never get control back normally.
          fail(commandName, orionUser, res, string, objects);
          throw new AuthorizationException(orionUser, string);
    }

    public void unexpectedError(String commandName, OrionUser user, Resource res, Throwable t) {
        // Only the fixed text is printed. The throwable's message and stack trace are not shown.
        System.out.println("Command: " + commandName + "; Message: unexpected error");        
    }

}
