/*
 * Loads and deletes a user's preferences by user id and saves an OrionPreferences object; the
 * two-argument getOrionPreferences returns one named preference as a string.
 */
package com.zenrivio.orion.core.config;

public interface OrionPreferenceService
{
	public OrionPreferences getOrionPreferences(int userId) throws OrionPreferenceException;
	
	public void deleteOrionPreferences(int userId) throws OrionPreferenceException;
	
	public void saveOrionPreferences(OrionPreferences prefs) throws OrionPreferenceException;
	
	String getOrionPreferences(int userId, String pref) throws OrionPreferenceException;
	
}
