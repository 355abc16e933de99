/*
 * Rewrites the internal admin user record from the task parameters. execute validates the inputs
 * and builds an authentication URI, either from the given authURI string or from a hashed
 * password. It then loads the admin user, overwrites its fields and flags, and commits the update
 * on one connection. createAuthURIFromPassword is public and can also be called on its own.
 */
package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.auth.DefaultAuthenticationStrategy;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.PasswordUtil;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.OrionURI;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;

import org.apache.tools.ant.BuildException;

/**
 * Task for updating/changing/migrating the Orion server admin user.
 */
public class UpdateAdminUserTask extends InstallTaskBase {
	
	@Override
	public void execute() throws BuildException {
		try {
			Database db = createDatabase(loadProperties());

			if (getName() == null || getName().length() == 0) {
				throw new BuildException("update-admin task missing parameter: name");
			}

			// At least one credential source is required. A null password passes when authURI is
			// set, but an empty password is rejected below.
			if (getAuthURI() == null && getPassword() == null) {
				throw new BuildException("update-admin task missing parameter: authURI or password");
			}
			if (getPassword() != null && getPassword().length() == 0) {
				throw new BuildException("update-admin task invalid parameter: password may not be empty");
			}

			Connection con = db.getConnection();
			try {
				OrionURI authURI = null;
				
				// When both authURI and password are given, authURI is used and the password is
				// ignored.
				if (getAuthURI() == null) {
					authURI = createAuthURIFromPassword(getPassword());
				} else {
					authURI = new OrionURI(getAuthURI());
				}

				OrionUser adminUser = UserUtil.getInternalAdminUser(con);

				// Every field is set from its task parameter. Email, full name, notes and phone
				// default to null, so any that were not passed are set as null.
				adminUser.setName(getName());
				adminUser.setAuthURI(authURI);
				// These flags make the account an enabled, interactive, visible administrator that
				// can be edited but not removed.
				adminUser.setAdmin(true);
				adminUser.setDisabled(false);
				adminUser.setEditable(true);
				adminUser.setEmail(getEmail());
				adminUser.setFullName(getFullName());
				adminUser.setInteractive(true);
				adminUser.setNotes(getNotes());
				adminUser.setPhoneNumber(getPhone());
				adminUser.setRemovable(false);
				adminUser.setVisible(true);
				
				OrionUser.DB.update(con, adminUser);
				// The update becomes durable only with this commit. The connection is closed in
				// the finally block either way.
				con.commit();
			} finally {
				DatabaseUtil.close(con);
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
			if (e instanceof BuildException) 
				throw (BuildException) e;
			else
				throw new BuildException(e);
		}
	}
	
	/**
	 * Hashes the passphrase and Base64-encodes it through PasswordUtil, then wraps the encoded
	 * hash in the URI form built by DefaultAuthenticationStrategy.
	 */
	public OrionURI createAuthURIFromPassword(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		String pwdhash = PasswordUtil.hashAndBase64Passphrase(password);
		return DefaultAuthenticationStrategy.createURI(pwdhash);
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * @param password the new password for the user
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the authenticationURI
	 */
	public String getAuthURI() {
		return authURI;
	}

	/**
	 * @param authURI the authenticationURI to set
	 */
	public void setAuthURI(String authURI) {
		this.authURI = authURI;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	private String name = null;
	private String password = null;
	private String authURI = null;
	private String email = null;
	private String notes = null;
	private String phone = null;
	private String fullName = null;
}
