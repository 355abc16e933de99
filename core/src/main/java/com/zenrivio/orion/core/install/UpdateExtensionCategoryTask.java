/*
 * Fills in missing category values for installed extensions. It selects the rows whose Category is
 * null or empty and works out a category for each. The category comes first from the extension
 * properties in its install directory, then from ExtensionCategoryUtil by extension name. All
 * updates are batched on one prepared statement and committed at the end.
 */
package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.OrionConfig;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.ext.Extension;
import com.zenrivio.orion.core.ext.ExtensionCategoryUtil;
import com.zenrivio.orion.core.ext.ExtensionProperties;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;

public class UpdateExtensionCategoryTask extends InstallTaskBase {

    /**
     * Parameter 1 is the category and parameter 2 is the extension id.
     */
    static final String UPDATE_EXTENSION_CATEGORY_SQL = "update OrionExtensions set Category = ? where id = ?";

    @Override
    public void execute() {
        Map params = null;
        OrionConfig config = null;
        Database db = null;
        try {
            params = loadProperties();
            config = loadOrionConfig();
            db = createDatabase(params);
        }catch (Exception e) {
            throw new BuildException(e);
        }
        Connection connection = null;
        PreparedStatement pstmt = null;
        try {
            connection = db.getConnection();
            // isNull turns a null Category into '', so one condition matches both null and empty
            // values.
            List<Extension> extensions = Extension.DB.getWhere(connection,  "isNull(Category,'')=''");
            String sBasePath = config.getPropertyOrThrow("extension.install.dir");
            pstmt = connection.prepareStatement(UPDATE_EXTENSION_CATEGORY_SQL);
            for (Extension ext :extensions) {
                if (StringUtils.isEmpty(ext.getCategory())) {
                    String categoryName = "";
                    String dirName = ext.getName();
                    // Properties are read from <extension.install.dir>/<name>/<version>, for
                    // example base/foo/1.0 for extension foo at version 1.0.
                    File extDir = new File(sBasePath, dirName);
                    File extVerDir = new File(extDir, ext.getVersion());
                    if (extDir.exists()) {
                        categoryName = ExtensionProperties.loadFromDirectory(extVerDir).getCategory();
                    } else {
                        getProject().log("cannot find extension install dir: " + extDir.getAbsolutePath());
                    }
                    if (StringUtils.isEmpty(categoryName)) {
                        categoryName = ExtensionCategoryUtil.getCategoryForExtension(ext.getName());
                    }
                    // Extensions for which neither source yields a category are left unchanged and
                    // are not logged.
                    if (!StringUtils.isEmpty(categoryName)) {
                        pstmt.setString(1, categoryName);
                        pstmt.setInt(2, ext.getId());
                        pstmt.addBatch();
                        getProject().log("update current extension " + ext.getName() + " category to '" + categoryName + "'");
                    }
                }
            }
            // Nothing is written until the batch runs and the commit follows. Any failure becomes
            // a BuildException.
            pstmt.executeBatch();
            connection.commit();
        } catch (Exception e) {
            throw new BuildException(e);
        } finally {
            // Close errors on the statement are ignored, so the connection below is still closed.
            if (pstmt != null) {
                try {
                    pstmt.close();
                }catch (SQLException e) {
                }
            }
            if (connection != null) {
                db.close(connection);
            }
        }
    }
}
