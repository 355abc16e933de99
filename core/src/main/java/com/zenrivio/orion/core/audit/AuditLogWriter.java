package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;
import com.zenrivio.orion.core.util.resource.Resource;

/**
 * AuditLogWriterData uses cmdKey both as the stored key and as the resource key for the command
 * name. The methods differ in the priority and success they record.
 */
public interface AuditLogWriter {

	/** Directly writes an entry to the audit log. */
	void writeAuditLogEntry(AuditLogWriterData entry);

	/** "Medium"-priority write of a successful operation. */
	void success_medium(String cmdKey, OrionUser user, Resource resource, Object... messageArgs);

	/** "High"-priority write of a successful operation. */
	void success_high(String cmdKey, OrionUser user, Resource resource, Object... messageArgs);

	/** "Medium"-priority write of a failed operation. */
	void fail_medium(String cmdKey, OrionUser user, Resource resource, String message, Object... messageArgs);

	/** "Medium-priority write of a failed operation */
	void fail(String cmdKey, OrionUser user, Resource resource, String message, Object... messageArgs);

	/** "High"-priority write of a failed operation. */
	void fail(String cmdKey, OrionUser user, Resource resource, LocalizedMessage message);

	/** "Medium"-priority write of an unauthorized operation attempt. */
	void unauthorized(String cmdKey, OrionUser user, Resource resource);

	/**
	 * "Medium"-priority write of a failed operation. Then throws an
	 * UnauthorizedException.
	 */
	void failAndThrowUnauthorized(String cmdKey, OrionUser user, Resource resource, String message, Object... messageArgs);

	/**
	 * Reports a throwable raised while the given command ran.
	 */
	void unexpectedError(final String cmdKey, final OrionUser u, final Resource resource, final Throwable t);
}
