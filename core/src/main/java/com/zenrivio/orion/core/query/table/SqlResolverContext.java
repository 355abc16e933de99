/*
 * Marker type for the localized context passed to SqlResolver; it adds no members.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.LocalizedContext;

public interface SqlResolverContext extends LocalizedContext {

}
