/*
 * Holds a database ID together with the user name and password used to log in to it, as plain
 * mutable fields with matching getters and setters.
 */
package com.brinera.analyzer.usersession_base.client;

/**
 * Database id and login credentials of a connected database.
 */

public class HYAConnectedDb {
	
	protected int mID;

	protected String mUserName;

	protected String mPassword;

	/**
	 * Leaves the ID at 0 and both strings null until the setters run.
	 */
	public HYAConnectedDb() {
	}

	public HYAConnectedDb(int id, String name, String password) {
		mID = id;
		mUserName = name;
		mPassword = password;
	}
	
	public void setDatabaseID(int id) {
		mID = id;
	}
	
	public int getDatabaseID() {
		return mID;
	}
	
	public void setUserName(String name) {
		mUserName = name;
	}
	
	public String getUserName() {
		return mUserName;
	}
	
	public void setPassword(String pwd) {
		mPassword = pwd;
	}
	
	public String getPassword() {
		return mPassword;
	}

}
