/*
 * Holds one user's named string preferences in memory and writes them to the table described by
 * DbInfo. Callers get an instance from createPreferences or loadPreferences and change it with
 * addPreference, setPreference and removePreference. These calls only flag entries as modified or
 * to be removed; savePreferences then writes those flags to the database. The static getPreference
 * and savePreference overloads bypass the map and read or write a single row directly. The map is
 * the shared state, and the methods that change it lock on it so that a flag change and the map
 * update happen together.
 */
package com.zenrivio.orion.core.config;

import com.zenrivio.orion.core.db.base.DatabaseMapper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringEscapeUtils;

public class OrionPreferences{

	/**
	 * Maps rows to Preference. Id is the auto-assigned unique key, UserId plus Name identify a
	 * row, and Value holds up to 3750 characters.
	 */
	public static class DbInfo extends DatabaseMapper {
		public static final String TABLE_NAME = "OrionPersonalPreferences";

		public DbInfo() {
			super(Preference.class, TABLE_NAME,
				new Column[] {
					new IntColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
					new IntColumn("UserId", COL_IDENTITY),
					new StringColumn("Name", COL_IDENTITY, 256),
					new StringColumn("Value", 0, 3750)
				}
			);
		}
	};

	public static final DbInfo DB = new DbInfo();

	//// data

	private int userId = 0;
	private Map<String, Preference> preferences= new ConcurrentHashMap<String, Preference>();

	//// methods

	private OrionPreferences(int userId){
		setUserId(userId);
	}

	public static OrionPreferences createPreferences(int userId){
		return new OrionPreferences(userId);
	}

	public static OrionPreferences loadPreferences(Connection db, int userId) throws SQLException{
		OrionPreferences preferences = createPreferences(userId);
		// Loads only this user's rows. A null or empty result returns the instance with its empty
		// map.
		List<Preference> prefs = DB.getWhere(db, "UserId = " + userId);

		if(prefs == null || prefs.isEmpty()){
			return preferences;
		}
		// Each row is keyed by its name, so if two rows share a name the later one in the list
		// wins.
		Map<String,Preference> map = new HashMap<String,Preference>();
		for(Preference p : prefs){
			map.put(p.getName(), p);
		}
		preferences.setPreferences(map);
		return preferences;
	}

	/**
	 * Deletes every row of the user and commits at once, without touching any in-memory instance.
	 */
	public static void deletePreferences(Connection db, int userId) throws SQLException{
		DB.deleteWhere(db, "UserId = " + userId);
		db.commit();
	}

	public static void savePreferences(Connection db, OrionPreferences prefs) throws SQLException{
		boolean doCommit = false;
		List<String> removedKeys = new ArrayList<String>();

		// Walks every key. Entries flagged for removal are deleted by user id and escaped name,
		// modified entries are added or updated, and entries with neither flag are skipped.
		for(String pName : prefs.getKeys()){
			Preference p = prefs.getValue(pName);
			if(p.isRemove()){
				DB.deleteWhere(db, "UserId = " + p.getUserId() + " and Name = '" + StringEscapeUtils.escapeSql(pName) + "'");
				removedKeys.add(pName);
				doCommit = true;
			}else if(p.isModified()){
				DB.addOrUpdate(db, p);
				doCommit = true;
			}

			// Once any entry has been written, the connection is committed at the end of that
			// iteration and of each later one.
			if(doCommit){
				db.commit();
			}
		}
		// Deleted keys leave the map only after the loop, so the key set is not changed while it
		// is being iterated.
		if(!removedKeys.isEmpty()){
			synchronized(prefs.preferences){
				for(String removedKey : removedKeys){
					prefs.preferences.remove(removedKey);
				}
			}
		}
	}

	/**
	 * Returns null both for an unknown key and for an entry whose value is null. An entry flagged
	 * for removal still returns its value until savePreferences runs.
	 */
	public String getPreference(String key){
		Preference p = preferences.get(key);
		if(p == null){
			return null;
		}
		return p.getValue();
	}

	/**
	 * Creates the entry when the key is missing.
	 */
	public void addPreference(String key, String value){
		addOrUpdatePreference(key, value, true);
	}

	/**
	 * Updates only an existing key and silently ignores an unknown one.
	 */
	public void setPreference(String key, String value){
		addOrUpdatePreference(key, value, false);
	}

	/**
	 * Only flags the entry; its row and map entry remain until savePreferences. Unknown keys are
	 * ignored.
	 */
	public void removePreference(String key){
		synchronized(preferences){
			Preference p = preferences.get(key);
			if(p != null){
				p.setRemove(true);
			}
		}
	}

	public int getSize(){
		return preferences.size();
	}

	private int getUserId(){
		return userId;
	}

	private void setUserId(int userId){
		this.userId = userId;
	}

	private void setPreferences(Map<String, Preference> prefs){
		preferences = prefs;
	}

	private Preference getValue(String key){
		return preferences.get(key);
	}

	private Set<String> getKeys(){
		return preferences.keySet();
	}

	/**
	 * Returns false only when the key is missing and createNew is false. Both branches stamp this
	 * instance's user id and mark the entry modified. The remove flag is left as it is, so a key
	 * removed and then set again is still deleted, because savePreferences checks removal first.
	 */
	private boolean addOrUpdatePreference(String key, String value, boolean createNew){
		synchronized(preferences){
			Preference p = preferences.get(key);
			if(p == null){
				if(!createNew){
					return false;
				}
				p = new Preference();
				p.setName(key);
				p.setValue(value);
				p.setModified(true);
				p.setUserId(getUserId());
				preferences.put(key, p);
			}else{
				p.setValue(value);
				p.setModified(true);
				p.setUserId(getUserId());
				preferences.put(key, p);
			}
			return true;
		}
	}
	
	
	/**
	 * Only the first match is used.
	 */
	public static String getPreference(Connection conn,int userId, String name) throws SQLException{
		// Uses a parameterized lookup by user and name. An empty result yields null.
		List<Preference> list = DB.getWherePrepared(conn, "UserId=? and Name = ?", userId, name);
		if(list.size() > 0){
			Preference p = list.get(0);
			return p.getValue();
		}
		return null;
	}
	
	/**
	 * Updates the first matching row's value, or inserts a new row with id -1. It does not call
	 * commit itself and returns null in both cases.
	 */
	public static String savePreference(Connection conn,int userId, String name, String value) throws SQLException{
		Preference p;
		List<Preference> list = DB.getWherePrepared(conn, "UserId=? and Name = ?", userId, name);
		if(list.size() > 0){
			p = list.get(0);
			p.setValue(value);
			DB.update(conn, p);
		}else{
			p = new Preference();
			p.setId(-1);
			p.setUserId(userId);
			p.setName(name);
			p.setValue(value);
			DB.add(conn, p);
		}
		return null;
	}
}
