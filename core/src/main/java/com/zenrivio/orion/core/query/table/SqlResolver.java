/*
 * Produces a SQL fragment from a localized resolver context when asked.
 */
package com.zenrivio.orion.core.query.table;

public interface SqlResolver {
	public String resolve(SqlResolverContext context);
}
