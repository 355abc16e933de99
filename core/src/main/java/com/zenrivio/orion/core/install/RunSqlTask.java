/*
 * Executes the SQL file set by setSqlFile against the database described by the task properties,
 * using non-pooled connections. A copy of the properties is passed to SqlUtil.
 */
package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.SqlUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.BuildException;

public class RunSqlTask extends InstallTaskBase {

	@Override
	public void execute() throws BuildException {
		try {
			final Map<String,String> params = loadProperties();
			// require database connections to be non-pooled
			params.put("db.pool.disabled","true");
			final Database db = createDatabase(params);
			
			final Map<String,String> props = new HashMap<String, String>();
			props.putAll(params);
			
			// Keys under the prefix are also copied without it. With prefix "orion", the key
			// "orion.db.user" is added as "db.user"; the +1 skips the separating dot.
			if (m_prefix != null && m_prefix.length() > 0) {
				for (final Map.Entry<String, String> p : params.entrySet()) {
					if (p.getKey().startsWith(m_prefix)) {
						props.put(p.getKey().substring(m_prefix.length()+1), p.getValue());
					}
				}
			}
			
			SqlUtil.executeSqlFile(db, props, m_sqlFile, m_verbose, System.out);
			
		} catch (Exception e) {
			if (e instanceof BuildException)
				throw (BuildException)e;
			else
				throw new BuildException(e);
		}
	}
	
	public void setSqlFile(String sqlFile) {
		m_sqlFile = sqlFile;
	}
	
	public void setVerbose(boolean verbose) {
		m_verbose = verbose;
	}

	private String m_sqlFile = "";
	private boolean m_verbose = false;
}
