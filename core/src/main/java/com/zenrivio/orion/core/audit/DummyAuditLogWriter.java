/*
 * An AuditLogWriter that records nothing. It can stand where the writer is looked up, and callers
 * need no null checks or database. Every method has an empty body except failAndThrowUnauthorized,
 * which still throws. Callers that rely on that throw to stop an unauthorized command therefore
 * stop there too. The arguments and resources passed in are ignored throughout, and no filter is
 * consulted because nothing is written.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;
import com.zenrivio.orion.core.util.resource.Resource;

/** Dummy AuditLogWriter that writes no entries. */
public class DummyAuditLogWriter
    implements AuditLogWriter
{

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#writeAuditLogEntry(com.zenrivio.orion.core.audit.AuditLogWriterData)
     */
    @Override
    public void writeAuditLogEntry( AuditLogWriterData data ) {
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#success_high(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.Object[])
     */
    @Override
    public void success_high( String baseMessageKey, OrionUser user,
                              Resource resource, Object... arguments ) {
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#success_medium(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.Object[])
     */
    @Override
    public void success_medium( String baseMessageKey, OrionUser user,
            Resource resource, Object... arguments ) {
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#fail(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.String, java.lang.Object[])
     */
    @Override
    public void fail( String cmdKey, OrionUser user, Resource resource,
                      String messageKey, Object... arguments ) {
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#fail_medium(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.String, java.lang.Object[])
     */
    @Override
    public void fail_medium( String cmdKey, OrionUser user,
                             Resource resource, String messageKey, Object... arguments ) {
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#fail(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, com.zenrivio.orion.core.util.resource.LocalizedMessage)
     */
    @Override
    public void fail( String cmdKey, OrionUser user, Resource baseResource,
            LocalizedMessage message ) {
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#unauthorized(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource)
     */
    @Override
    public void unauthorized( String cmdKey, OrionUser user,
                              Resource baseResource ) {
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#failAndThrowUnauthorized(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.String, java.lang.Object[])
     */
    @Override
    public void failAndThrowUnauthorized( String cmdKey, OrionUser user,
            Resource baseResource, String messageKey, Object... arguments ) {
        // The exception carries the raw messageKey, not a formatted message. Unlike
        // AuditLogWriterImpl, which formats cmdKey plus "." plus messageKey with the arguments in
        // Locale.US, nothing is looked up in a resource here. The arguments never appear in the
        // message.
        throw new AuthorizationException( user, messageKey );
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.audit.AuditLogWriter#unexpectedError(java.lang.String, com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.util.resource.Resource, java.lang.Throwable)
     */
    @Override
    public void unexpectedError( String cmdKey, OrionUser user,
            Resource baseResource, Throwable throwable ) {
    }

}
