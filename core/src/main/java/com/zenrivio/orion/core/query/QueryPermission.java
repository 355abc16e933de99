package com.zenrivio.orion.core.query;

/**
 * Defines the actions that a user can perform on an Orion query.
 */
public enum QueryPermission {
  PUBLISH("core.query.publish"),
  EDIT("core.query.edit"),
  EXECUTE("core.query.execute"),
  COPY("core.query.copy"),
  VIEW_GENERAL_UI("core.query.ui"),
  VIEW_EDIT_UI("core.query.ui.edit"),
  VIEW_PUBLISH_UI("core.query.ui.publish");

  QueryPermission(String id) {
    m_id = id;
  }

  public String getId()  {
    return m_id;
  }
  
  /**
   * This overloads equals with a String argument; it does not override Object.equals, and it
   * compares the argument with the permission id.
   */
  public boolean equals(String uid)  {
    return this.getId().equals(uid);
  }

  private final String m_id;
}
