package com.zenrivio.orion.core.ext.tasks.config;

/**
 * A configuration that can make sure the objects it describes exist in persistent storage.
 */
public interface Config {
  /**
   * Ensures that the objects represented by this configuration (whatever they may be) are persisted
   * with values corresponding to this configuration.
   *
   * @return meaningful data (eg: any relevant IDs) represented by the work performed or found.
   */
  public Object ensurePersisted() throws Exception;

  /**
   * Same as {@link #ensurePersisted()} but instead of creating a new representation, this method
   * finds the aOldConfig scenario established and updates it to match <em>this</em> objects values.
   * <p/>
   * <p>If aOldConfig is null or aOldConfig is otherwise a scenario that cannot be resolved, {@link
   * #ensurePersisted()} should be called.</p>
   *
   * @return meaningful data (eg: any relevant IDs) represented by the work performed or found.
   */
  public Object updatePersisted(Config aOldConfig) throws Exception;
}
