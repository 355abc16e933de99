package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventListener;

import java.sql.Connection;
import java.util.Set;

/**
 * We save information about roles and such in the database. The table is
 * autogrowing therefore extraneous groups/users need to be removed.
 * An example of when this might be called is after a plugin has been completely
 * removed.
 */
public class CleanupRolesListener implements OrionEventListener {

    /**
     * Any event triggers a full cleanup. The return value is always null.
     */
    public Object eventOccurred(OrionEvent event) throws Exception {
        cleanupRoles();
        return null;
    }

    /**
     * @see com.zenrivio.orion.core.event.OrionEventListener#getPluginID()
     */
    public String getPluginID() {
        return "core";
    }

    /**
     * Cleans up the roles.
     */
    public void cleanupRoles() throws Exception {
    	Connection conn = null;
    	try {
    		conn = m_database.getConnection();
    		// Starts with every role prefix stored in the database. The set is changed below.
    		final Set<String> prefixes = OrionRole.DB.getAllPrefixes(conn);
    		m_roleRegistry.enumerateRoleInfo(new RoleRegistry.Operation() {
				public void processRoleInfo(RoleFactory roleFact) 
                    throws Exception {
					// Prefixes still known to a registered role factory are struck out, which
					// leaves only the prefixes that no factory owns.
					prefixes.remove(roleFact.getPrefix());
				}
    		});
    		
    		// When nothing is stale, this returns without a commit.
    		if( prefixes.size() == 0 ) {
    			// no action
    			return;
    		}
    		
    		// we now have a list of prefixes that are in stale roles
    		for(String prefix : prefixes) {
    			OrionRole.DB.deleteByPrefix(conn, prefix);
    		}
			// There is one commit after all deletes. If a delete throws, nothing is committed and
			// the finally block still closes the connection.
			conn.commit();
    	}
    	finally {
    		DatabaseUtil.close(conn);
    	}

    }

    public RoleRegistry getRoleRegistry() {
        return m_roleRegistry;
    }
    
    public void setRoleRegistry( RoleRegistry roleRegistry ) {
        m_roleRegistry = roleRegistry;
    }
    
    public Database getDatabase() {
        return m_database;
    }
    
    public void setDatabase( Database database ) {
        m_database = database;
    }

    private RoleRegistry m_roleRegistry = null; 
    private Database m_database=null;
}
