/*
 * Joins QueryBuilderInjector and Identifiable into one type and adds no members of its own.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.util.bean.Identifiable;

public interface IdentifiableQueryBuilderInjector extends QueryBuilderInjector, Identifiable
{
}
