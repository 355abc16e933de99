package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Map;

/**
 * UI action validator for data sources
 */
public interface DefaultDataSourceUIActionValidator extends UIActionValidator {
  /**
   * Determines if an action applies to one or more registered types.
   *
   * @param uids identifier unique to the data source
   * @param user this is the user to run the query as. Zones must be applied to the query when the query is
   *             run.
   * @param context can be used to return additional values to the caller
   * @return list of {@link Boolean} for each {@code uids} element. @{code true} indicates the action
   *      associated with this validator applied, @{code false} indicates it did not apply
   */
  Boolean[] appliesTo(Object uids[], OrionUser user, Map<String, Object> context);
}
