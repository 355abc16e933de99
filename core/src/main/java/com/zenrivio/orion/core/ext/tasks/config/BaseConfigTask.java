/*
 * Base for config tasks that resolves a configuration object by its Ant reference id. getConfig
 * reads the configRef attribute, and the two-argument form lets subclasses resolve other reference
 * attributes with their own missing-attribute message.
 */
package com.zenrivio.orion.core.ext.tasks.config;

import com.zenrivio.orion.core.ext.tasks.BaseTask;

import org.apache.tools.ant.BuildException;

public class BaseConfigTask extends BaseTask {
  //*************************************************************************
  // PROTECTED AND PRIVATE UTILITY METHODS
  //*************************************************************************

  protected Config getConfig() {
    return getConfig(configRef, "you must specify a configRef attribute");
  }

  protected Config getConfig(String aConfigRef, String throwMessage) {
    // A missing attribute and an id with no registered reference give BuildExceptions with
    // different messages.
    if (aConfigRef == null) {
      throw new BuildException(throwMessage);
    }
    // If the reference exists but is not a Config, this cast throws ClassCastException rather than
    // BuildException.
    Config c = (Config)getProject().getReference(aConfigRef);
    if (c == null) {
      throw new BuildException("could not find reference: " + aConfigRef);
    }
    return c;
  }

  //*************************************************************************
  // FIELDS
  //*************************************************************************

  /** The reference id of the configuration that will be used to perform the desired operation. */
  private String configRef = null;

  //*************************************************************************
  // ATTRIBUTE SETTERS AND ACCESSORS
  //*************************************************************************

  public void setConfigRef(String aConfigRef) {
    this.configRef = aConfigRef;
  }

  public String getConfigRef() {
    return configRef;
  }
}
