package com.zenrivio.orion.core.audit;

/** Permissions related to the audit log. */
public enum AuditLogPermission {

    /** View all audit logs */
    VIEW ("core.audit.view"), 

    /** Edit audit log entries */
    EDIT ("core.audit.edit");

    private final String m_id;

    private AuditLogPermission(String id) {
        m_id = id;
    }

    /** Gets the ID corresponding to the permission. */
    public String getId() {
        return m_id;
    }
    
    /**
     * This overloads rather than overrides Object.equals, so it only applies to a String argument.
     * A null id gives false.
     */
    public boolean equals(String id) {
    	return getId().equals(id);
    }
}
