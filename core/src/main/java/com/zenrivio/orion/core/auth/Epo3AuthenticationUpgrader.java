package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventListener;

import java.sql.Connection;

/**
 * Switches the users' auth.epo3 auth URI to auth.default in the db 
 * with hashed password when successfully authenticated, such that the 
 * user would be authenticated against the db next time.
 */
public class Epo3AuthenticationUpgrader implements OrionEventListener {

    /**
     * Expects the "user" and "password" event properties. The password must be plaintext because
     * it is hashed here.
     */
    public Object eventOccurred(OrionEvent event) throws Exception {
        
        OrionUser user = (OrionUser) event.getProperty("user");
        String password = (String) event.getProperty("password");
        
        // Only epo3 users are changed, so users already switched are left alone and repeated
        // events do nothing.
        if ( user.getAuthURI().getSubject().equals("epo3") ) {
            
            user.setAuthURI(DefaultAuthenticationStrategy.createURI(PasswordUtil.hashAndBase64Passphrase(password)));
        
            // Uses its own connection and commits explicitly. The connection is closed even if the
            // update throws.
            Connection connection = OrionCore.getDb().getConnection();
            try {
                OrionUser.DB.update(connection, user);
                connection.commit();
            } finally {
                DatabaseUtil.close(connection);
            }
            
        } // else, do nothing 
        
        return null;
    }
    
    public String getPluginID() {
        return "core";
    }
    
    public void setDatabase(Database db) {
        m_db = db;
    }

    private Database m_db = null;
}
