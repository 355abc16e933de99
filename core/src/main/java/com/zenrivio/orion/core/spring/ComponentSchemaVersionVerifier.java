package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.db.ComponentSchemaVersion;
import com.zenrivio.orion.core.db.ComponentSchemaVersionMapper;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.sql.Connection;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

/**
 * Integration point with Spring to determine if the loaded schema for the
 * specified component is as expected. If the expected version doesn't match
 * the loaded version, a warning will be logged.
 * <p>
 * This is done by configuring this class as a &lt;bean&gt; with
 * attributes for properties <code>component</code> and <code>version</code>.
 */
public class ComponentSchemaVersionVerifier implements InitializingBean {

    /**
     * Spring callback during applications context initialization.
     *
     * Verifies that the loaded schema version matches what is expected.
     */
    public void afterPropertiesSet() {
        IDatabase db = getDatabase();

        Connection conn = null;

        try {
            // Validation sits inside the try, so a missing component or version is only logged and
            // never stops context startup.
            ValidateUtil.throwIfBlank(component, "component");
            ValidateUtil.throwIfNull(version, "schema version");

            conn = db.getConnection();

            ComponentSchemaVersionMapper componentSchemaVersionMapper =
                ComponentSchemaVersionMapper.getInstance();

            ComponentSchemaVersion componentSchemaVersion =
                componentSchemaVersionMapper.
                    getByIdentity(conn, component);

            // An unknown component is thrown here only to reach the catch below, where it is
            // logged as an error instead of a warning.
            if (componentSchemaVersion == null) {
                throw new IllegalStateException(
                    "unknown component: " + component);
            }

            // A mismatch is a warning, not a failure; the context keeps loading against the
            // differing schema.
            if (!version.equals(
                componentSchemaVersion.getSchemaVersion())) {

                log.warn(
                    "for component " + component + ", expected schema " +
                    "version " + version + " but was " +
                    componentSchemaVersion.getSchemaVersion());
            }
        }
        catch (Exception ex) {
            // Every failure, including a failed connection, is swallowed so that a verifier bean
            // can never abort Spring initialization.
            log.error(
                "error verifying schema version for " +
                "component: " + component, ex);
        }
        finally {
            // Runs even when getConnection failed, so conn may still be null when handed to close.
            db.close(conn);
        }
    }

    /**
     * Retrieves the database to apply plug-in version checks against.
     *
     * @return the database to apply plugin version checks against.
     */
    public IDatabase getDatabase() {
        // Resolved on each call, so an unset database follows whatever OrionCore currently
        // returns.
        return (database == null ? OrionCore.getDb() : database);
    }

    /**
     * Set the database to plug-in version checks against. If this property
     * is not set, then the default Orion database will be used.
     *
     * @param database
     *        the database to apply plug-in version checks against. Can be
     *        null.
     */
    public void setDatabase(IDatabase database) {
        this.database = database;
    }

    /**
     * Sets the expected schema version for the configured component name.
     *
     * @param version
     *        the expected plug-in schema version.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Sets the component name for which the schema version is to be verified.
     *
     * @param component
     *        the name of the component whose schema version is to be verified.
     */
    public void setComponent(String component) {
        this.component = component;
    }

    private IDatabase database;

    private Integer version;

    private String component;

    private static final Logger log =
        Logger.getLogger(ComponentSchemaVersionVerifier.class);
}
