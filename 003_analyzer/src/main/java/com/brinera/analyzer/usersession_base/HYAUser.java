/*
 * Mirrors one user account held by the admin session. Login ID, description, password,
 * change-password flag and XML properties are kept locally, each with its own dirty flag.
 * commitGeneralInfo sends only the dirty fields, and each setter calls it at once when bit 0x10 of
 * mAutoCommit is set. A getter reloads its field from the server when the field is null or bit 16
 * of mAutoRefresh is set. Databases, roles and report groups reached through user groups are kept
 * in TreeSets that are set to null whenever group membership changes or a rollback mask covers
 * them. A static set, filled by listAll, is shared by all instances and updated by create and
 * deleteThis.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;

public class HYAUser extends HYAAdminObject
{
	/**
	 * Holds the error texts that validateGeneralInfo and create throw.
	 */
	public static ResourceBundle res = ResourceBundle.getBundle("com.brinera.analyzer.usersession_base.HYAResUser");
	/**
	 * XML text of the user properties. A new user starts with "<EMPTY/>"; null after
	 * rollbackGeneralInfo on a saved user makes getProperties reload it.
	 */
	String mProperties;
	boolean mPropertiesDirty = false;
	/**
	 * Each dirty flag marks a field changed locally but not yet sent; commitGeneralInfo overlays
	 * only fields whose flag is set.
	 */
	boolean mNameDirty = false;

	String mDescription;
	boolean mDescDirty = false;

	String mPassword;
	boolean mPwdDirty = false;

	/**
	 * A Boolean object rather than a primitive, so null can mean not loaded; getChangePassword
	 * reloads it when null.
	 */
	Boolean mChangePwd;
	boolean mChangePwdDirty = false;
	
	/**
	 * Set only by the constructor that copies a HYASecUser; validateGeneralInfo demands a
	 * non-blank alphanumeric password only when this is 0.
	 */
	int mAuthType = 0;

	/**
	 * Cache filled by updateIndirectDatabases; null means it is rebuilt on the next
	 * getDatabases(false) for a saved user. The role and report group caches below follow the same
	 * rule.
	 */
	protected TreeSet mIndirectDatabases;
	
	protected TreeSet mIndirectRoles;
	/**
	 * Static, so every HYAUser in the process shares it; stays null until the first listAll, and
	 * create and deleteThis touch it only after that.
	 */
	static HashSet mAllUsers;

	protected TreeSet mIndirectReportGroups;

	/**
	 * 15 has bits 1, 2, 4 and 8 set but not 0x10, the bit the general-info setters test before
	 * committing.
	 */
	static int mDefaultAutoCommit = 15;

	/**
	 * Starts at 0 because it is never explicitly initialised.
	 */
	static int mDefaultAutoRefresh;

	/**
	 * Builds an unsaved user with mID -1 and sends nothing to the server. Fields start as empty
	 * strings, not null, so the getters return them without trying to load from the server.
	 */
	public HYAUser(HYACSAdminSession adminSession, IHYATransmitListener listener)
	{
		super(adminSession, listener, false, 15, 0, 0);

		mName = "";
		mDescription = "";
		mPassword = "";
		mChangePwd = new Boolean(false);
		mProperties = "<EMPTY/>";
		mID = -1;
	}

	/**
	 * Fetches the user record for this ID from the admin session, then copies it through the
	 * HYASecUser constructor.
	 */
	protected HYAUser(int id, HYACSAdminSession adminSession,
		IHYATransmitListener listener) throws HYAException
	{
		this(adminSession.getUser(listener, Integer.toString(id)), adminSession, listener);
	}

	/**
	 * Copies every field of the server record. Integer.parseInt throws NumberFormatException if
	 * the record's user ID is not a decimal number.
	 */
	protected HYAUser(HYASecUser secUser,HYACSAdminSession adminSession,
		IHYATransmitListener listener)
	{
		super(adminSession, listener, true, 15, getDefaultAutoCommit(), getDefaultAutoRefresh());

		mName = secUser.getLoginID();
		mDescription = secUser.getUserName();
		mPassword = secUser.getLoginPwd();
		mChangePwd = secUser.getPwdChange();
		mProperties = secUser.getUserProperties();
		mID = Integer.parseInt(secUser.getUserID());
		mAuthType = secUser.getAuthType();
	}

	/**
	 * Null arguments become empty strings, so validateGeneralInfo reports a missing field instead
	 * of failing on null. create runs at once, so building the object adds the user on the server.
	 */
	protected HYAUser(String loginID, String loginPwd, String userName,
		boolean changePwd, HYACSAdminSession adminSession, IHYATransmitListener listener)
		throws HYAException
	{
		super(adminSession, listener, false, 15, 0, 0);
		mName = (loginID == null) ? "" : loginID;
		mDescription = (userName == null) ? "" : userName;
		mPassword = (loginPwd == null) ? "" : loginPwd;
		mChangePwd = new Boolean(changePwd);
		mProperties = "<EMPTY/>";
		create();
	}

	/**
	 * Same as the constructor above: the returned user has already been sent to the server.
	 */
	public static HYAUser create(String loginID, String loginPwd,
		String userName, boolean changePwd,
		HYACSAdminSession adminSession, IHYATransmitListener listener)
		throws HYAException
	{
		return(new HYAUser(loginID, loginPwd, userName, changePwd, adminSession, listener));
	}

	/**
	 * The defaults are read only in the HYASecUser constructor and in create, so changing them
	 * leaves existing objects unchanged.
	 */
	public static void setDefaultAutoCommit(int value)
	{
		mDefaultAutoCommit = value;
	}

	public static int getDefaultAutoCommit()
	{
		return(mDefaultAutoCommit);
	}

	public static void setDefaultAutoRefresh(int value)
	{
		mDefaultAutoRefresh = value;
	}

	public static int getDefaultAutoRefresh()
	{
		return(mDefaultAutoRefresh);
	}

	/**
	 * With refreshCache false the cached current-user record is wrapped in a new object. Otherwise
	 * the user with the same ID is looked up in the list from listAll(false, ...), which loads
	 * from the server only while mAllUsers is still null. Returns null if no listed user matches.
	 */
	public static HYAUser getCurrentUser(HYACSAdminSession adminSession,
		IHYATransmitListener listener, boolean refreshCache) throws HYAException
	{
		HYASecUser currUser = ((HYACSBaseSession)adminSession).getCSCache().getCurrentUser();
		HYAUser retVal = null;

		if(refreshCache)
		{
			HYAUser[] users = HYAUser.listAll(false, adminSession, listener);
			for(int i = 0; i < users.length; i++)
			{
				// IDs are compared as text. For example, mID 42 becomes "42" and matches only that
				// exact string.
				if(Integer.toString(users[i].mID).equals(currUser.getUserID()))
				{
					retVal = users[i];
					break;
				}
			} //for
		} //if
		else
		{
			retVal = new HYAUser(currUser, adminSession, listener);
		}

		return(retVal);
	} //end getCurrentUser()
	
	/**
	 * Finds a user by exact, case-sensitive login name and returns null if none matches. With
	 * refreshCache false it scans the admin session's user list directly. Otherwise it scans the
	 * array from listAll(false, ...).
	 */
	public static HYAUser getUser(HYACSAdminSession adminSession, String userName,
		IHYATransmitListener listener, boolean refreshCache) throws HYAException
	{
		HYAUser retVal = null;
		if(refreshCache == false)
		{
			List users = adminSession.getUsers(listener);
			Iterator itr = users.iterator();
			while(itr.hasNext())
			{
				HYASecUser currUser = (HYASecUser)itr.next();
				if(currUser.getLoginID().equals(userName))
				{
					retVal = new HYAUser(currUser, adminSession, listener);
					break;
				}
			}
		} //if - don't refresh
		else
		{
			HYAUser[] users = HYAUser.listAll(false, adminSession, listener);
			for(int i = 0; i < users.length; i++)
			{
				if(users[i].getName().equals(userName))
				{
					retVal = users[i];
					break;
				}
			} //for
			
		} //else
		
		return(retVal);
	}
	
	/**
	 * Without refresh, the server's uniqueness check is asked, and a name that is not unique
	 * counts as existing. With refresh, listAll's users are scanned for an equal name.
	 */
	public static boolean exists(HYACSAdminSession adminSession, String loginID,
		IHYATransmitListener listener, boolean refreshCache) throws HYAException
	{
		boolean retVal = false;
		if(refreshCache == false)
		{
			retVal = (adminSession.isUniqueLoginName(listener, loginID) == false);
		}
		else
		{
			HYAUser[] users = HYAUser.listAll(false, adminSession, listener);
			for(int i = 0; i < users.length; i++)
			{
				if(users[i].getName().equals(loginID))
				{
					retVal = true;
					break;
				}
			}
		}

		return(retVal);
	}

	/**
	 * Reloads from the server when asked to or when nothing has been loaded yet. Otherwise it
	 * reuses mAllUsers as it stands, including users that create and deleteThis added or removed.
	 */
	public static HYAUser[] listAll(boolean refreshCache, HYACSAdminSession
		adminSession, IHYATransmitListener listener) throws HYAException
	{
		if(refreshCache || mAllUsers == null)
		{
			List users = adminSession.getUsers(listener);
			
			// The existing set is cleared and refilled rather than replaced, so the same object
			// stays in mAllUsers.
			if(mAllUsers != null)
			{
				mAllUsers.clear();
			}
			else
			{
				mAllUsers = new HashSet();
			}

			for(int i = 0; i < users.size(); i++)
			{
				mAllUsers.add(new HYAUser(((HYASecUser)users.get(i)),
					adminSession, listener));
			}
		}

		// A new array is built on every call, so callers may reorder it without touching the
		// cache. An empty user list gives an empty array. Arrays.sort relies on the elements'
		// natural ordering.
		HYAUser[] allUsers = new HYAUser[mAllUsers.size()];
		mAllUsers.toArray(allUsers);
		Arrays.sort(allUsers);

		return(allUsers);
	}

	/**
	 * Checks run in order and the first failure throws. A blank or whitespace-only name fails
	 * first, then a name containing whitespace. For authentication type 0 only, a blank password
	 * fails, then a non-alphanumeric one.
	 */
	protected void validateGeneralInfo() throws HYAException
	{
		if(mName == null || mName.trim().equals(""))
		{
			throw new HYAException(0, 0, false,
				res.getString("SpecifyLoginNameErrorMsg"));
		}

		if(HYAUtil.hasWhitespace(mName))
		{
			throw new HYAException(0, 0, false,
				res.getString("SpecifyAlphaNumNameErrorMsg"));
		}

		if((getAuthenticationType() == 0) && 
		  (mPassword == null || mPassword.trim().equals("")))
		{
			throw new HYAException(0, 0, false,
				res.getString("SpecifyPswdErrorMsg"));
		}

		if((getAuthenticationType() == 0) &&
		  (HYAUtil.isAlphaNum(mPassword) == false))
		{
			throw new HYAException(0, 0, false,
				res.getString("SpecifyAlphaNumPswdErrorMsg"));
		}
	}

	public int getAuthenticationType()
	{
		return(mAuthType);
	}

	/**
	 * Validates, rejects a login name the server reports as not unique, then sends the record with
	 * addUser. On success it takes the server-assigned ID, clears every dirty flag and applies the
	 * current default auto-commit and auto-refresh. If listeners are registered, a failure is not
	 * thrown; it is passed in the edit event instead, so callers must watch that event. The event
	 * fires with a null exception on success.
	 */
	protected void create() throws HYAException
	{
		HYAException ex = null;

		try
		{
			validateGeneralInfo();

			if(mAdminSession.isUniqueLoginName(mListener, mName) == false)
			{
				throw new HYAException(0, 0, false,
					res.getString("UserIDAlreadyExists"));
			}

			// The class factory's XML class name is passed to the HYASecUser constructor.
			HYASecUser user = new HYASecUser(((HYACSBaseSession)mAdminSession).
				getCSCache().getClassFactory().getXMLClassName());
			user.setLoginID(mName);
			user.setUserName(mDescription);
			user.setLoginPwd(mPassword);
			user.setPwdChange(mChangePwd);
			user.setUserProperties(mProperties);

			user = mAdminSession.addUser(mListener, user);
			// The ID comes from the record addUser returns, not from the one built above, so it is
			// the value the server assigned.
			mID = Integer.parseInt(user.getUserID());
			mExists = true;
			mPropertiesDirty = false;
			mNameDirty = false;
			mDescDirty = false;
			mPwdDirty = false;
			mChangePwdDirty = false;

			setAutoCommit(mDefaultAutoCommit);
			setAutoRefresh(mDefaultAutoRefresh);
			// The user is added only if the cache is already loaded, so that a later listAll still
			// performs its first full load.
			if(mAllUsers != null)
			{
				mAllUsers.add(this);
			}
		}
		catch(HYAException ex1)
		{
			if(mListenerList.getListenerCount() <= 0)
			{
				throw ex1;
			}
			ex = ex1;
		}
		fireEditEvent(1, null, ex);
	}

	/**
	 * Does nothing for a user that was never saved. After the base delete, each field that still
	 * holds a value is marked dirty, so generalInfoDirty reports true. The three indirect caches
	 * are dropped.
	 */
	public void delete() throws HYAException
	{
		if(mExists)
		{
			super.delete();
			mNameDirty = mName != null;
			mDescDirty = mDescription != null;
			mPwdDirty = mPassword != null;
			mChangePwdDirty = mChangePwd != null;
			mPropertiesDirty = mProperties != null;

			mIndirectDatabases = null;
			mIndirectRoles = null;
			mIndirectReportGroups = null;
		}
	}

	/**
	 * Bit 1 clears all three indirect caches. Bit 2 clears roles, 4 clears report groups and 8
	 * clears databases. For example, mask 6 clears roles and report groups but keeps databases.
	 */
	public void rollback(int bitMask)
	{
		super.rollback(bitMask);
		
		if(isBitSet(bitMask, 1) ||
			isBitSet(bitMask, 2))
		{
			mIndirectRoles = null;
		}
		
		if(isBitSet(bitMask, 1) ||
			isBitSet(bitMask, 8))
		{
			mIndirectDatabases = null;
		}

		if(isBitSet(bitMask, 1) ||
			isBitSet(bitMask, 4))
		{
			mIndirectReportGroups = null;
		}
	}

	/**
	 * The server delete comes first; if it throws, the user stays in mAllUsers.
	 */
	protected void deleteThis() throws HYAException
	{
		mAdminSession.deleteUser(mListener, Integer.toString(mID));
		if(mAllUsers != null)
		{
			mAllUsers.remove(this);
		}
	}

	/**
	 * Runs only when some field is dirty and mCancelCommit is false. It fetches the current server
	 * record and overlays only the dirty fields.
	 */
	protected void commitGeneralInfo() throws HYAException
	{
		HYAException ex = null;

		if(generalInfoDirty() && mCancelCommit == false)
		{
			try
			{
				validateGeneralInfo();
				HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(mID));
				user.setUserID(Integer.toString(mID));

				if(mNameDirty)
				{
					user.setLoginID(mName);
				}
				if(mDescDirty)
				{
					user.setUserName(mDescription);
				}
				if(mPwdDirty)
				{
					user.setLoginPwd(mPassword);
				}
				if(mChangePwdDirty)
				{
					user.setPwdChange(mChangePwd);
				}
				if(mPropertiesDirty)
				{
					user.setUserProperties(mProperties);
				}
				// The password goes through its own call. For example, if only the password
				// changed, only updatePasswordForUser runs.
				if(mNameDirty || mDescDirty || mChangePwdDirty || mPropertiesDirty)
				{
					((HYACSBaseSession)mAdminSession).updateUser(mListener, user);
				}
				if(mPwdDirty)
				{
					((HYACSBaseSession)mAdminSession).updatePasswordForUser(mListener, user);
				}

				// Flags are cleared only after both calls succeed. After a failure they stay set,
				// so a later commit sends the same fields again.
				mNameDirty = false;
				mDescDirty = false;
				mPwdDirty = false;
				mChangePwdDirty = false;
				mPropertiesDirty = false;
			}
			catch(HYAException ex1)
			{
				// As in create: the error is thrown only when no listener is registered, otherwise
				// it travels in edit event 3.
				if(mListenerList.getListenerCount() <= 0)
				{
					throw ex1;
				}
				ex = ex1;
			}

			fireEditEvent(3, null, ex);
		}
	}

	/**
	 * Sends the login info to the server as its XML text for this user and database pair.
	 */
	protected void setDBLogin(HYAOLAPDatabase db,
		HYAOLAPUserInfo dbLogin) throws HYAException
	{
		((HYACSBaseSession)mAdminSession).updateDBForUser(mListener, Integer.toString(mID),
			Integer.toString(db.mID), null, ((HYAXMLBase)dbLogin).objectToXMLString());
	}

	/**
	 * Reads this user's connection record for the database from the server and parses its
	 * user-info XML into a new HYAOLAPUserInfo.
	 */
	public HYAOLAPUserInfo getDBLogin(HYAOLAPDatabase db) throws HYAException
	{
		HYAOLAPDBConnection dbConnection = 
			((HYACSBaseSession)mAdminSession).getDatabase(mListener,
			Integer.toString(mID), Integer.toString(db.mID));

		HYAOLAPUserInfo retVal =
			new HYAOLAPUserInfo(((HYACSBaseSession)mAdminSession).getCSCache().
			getClassFactory().getXMLClassName());
		((HYAXMLBase)retVal).objectFromXML(dbConnection.getUserInfo());
		return(retVal);
	}

	/**
	 * Reloads when nothing is cached or bit 16 of mAutoRefresh is set, which discards any unsaved
	 * properties. Each call returns a new object, so editing it changes nothing until
	 * setProperties. An empty string leaves the object unparsed.
	 */
	public HYAUserProps getProperties() throws HYAException
	{
		if(mProperties == null || isBitSet(mAutoRefresh, 16))
		{
			HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(mID));
			mProperties = user.getUserProperties();
			mPropertiesDirty = false;
		}

		HYAUserProps retVal = new HYAUserProps(((HYACSBaseSession)mAdminSession).
			getCSCache().getClassFactory().getXMLClassName());
		if(mProperties != null && mProperties.equals("") == false)
		{
			((HYAXMLBase)retVal).objectFromXML(mProperties);
		}

		return(retVal);
	}

	/**
	 * @return the HYASecUser object backing this HYAUser object
	 * @throws HYAException error fetching the user from the admin session
	 */
	public HYASecUser getSecurityUser() throws HYAException
	{
		// Always a server round trip, so unsaved local changes are not in the result.
		HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(mID));
		return user;
	}

	/**
	 * Stores the new XML and marks it dirty. It commits at once only when bit 0x10 of mAutoCommit
	 * is set; a thrown failure restores the old value and clears the dirty flag. When listeners
	 * are registered commitGeneralInfo does not throw, so no restore happens.
	 */
	public void setProperties(HYAUserProps props) throws HYAException
	{
		String origProperties = mProperties;
		mProperties = ((HYAXMLBase)props).objectToXMLString();
		mPropertiesDirty = true;
		if((mAutoCommit & 0x10) > 0)
		{
			try
			{
				commitGeneralInfo();
			}
			catch(HYAException ex1)
			{
				mProperties = origProperties;
				mPropertiesDirty = false;
				throw ex1;
			}
		}
	}

	/**
	 * Reloads from the server when the name is null or bit 16 of mAutoRefresh is set; either way a
	 * reload replaces any unsaved local name.
	 */
	public String getName() throws HYAException
	{
		if(mName == null || isBitSet(mAutoRefresh, 16))
		{
			HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(mID));
			mName = user.getLoginID();
			mNameDirty = false;
		}

		return(mName);
	}

	/**
	 * Same commit-or-restore pattern as setProperties, for the login name.
	 */
	public void setName(String name) throws HYAException
	{
		String origName = mName;
		mName = name;
		mNameDirty = true;
		if((mAutoCommit & 0x10) > 0)
		{
			try
			{
				commitGeneralInfo();
			}
			catch(HYAException ex1)
			{
				mName = origName;
				mNameDirty = false;
				throw ex1;
			}
		}
	}

	/**
	 * Same reload rule as getName, for the description.
	 */
	public String getDescription() throws HYAException
	{
		if(mDescription == null || isBitSet(mAutoRefresh, 16))
		{
			HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(mID));
			mDescription = user.getUserName();
			mDescDirty = false;
		}

		return(mDescription);
	}

	/**
	 * Same commit-or-restore pattern as setProperties, for the description.
	 */
	public void setDescription(String description) throws HYAException
	{
		String origDesc = mDescription;
		mDescription = description;
		mDescDirty = true;
		if((mAutoCommit & 0x10) > 0)
		{
			try
			{
				commitGeneralInfo();
			}
			catch(HYAException ex1)
			{
				mDescription = origDesc;
				mDescDirty = false;
				throw ex1;
			}
		}
	}

	/**
	 * Same reload rule as getName, for the password.
	 */
	public String getPassword() throws HYAException
	{
		if(mPassword == null || isBitSet(mAutoRefresh, 16))
		{
			HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(mID));
			mPassword = user.getLoginPwd();
			mPwdDirty = false;
		}

		return(mPassword);
	}

	/**
	 * Same pattern again. When the commit runs, the password is sent through updatePasswordForUser
	 * rather than updateUser.
	 */
	public void setPassword(String password) throws HYAException
	{
		String origPwd = mPassword;
		mPassword = password;
		mPwdDirty = true;
		if((mAutoCommit & 0x10) > 0)
		{
			try
			{
				commitGeneralInfo();
			}
			catch(HYAException ex1)
			{
				mPassword = origPwd;
				mPwdDirty = false;
				throw ex1;
			}
		}
	}

	/**
	 * Same reload rule as getName; the Boolean is then unboxed.
	 */
	public boolean getChangePassword() throws HYAException
	{
		if(mChangePwd == null || isBitSet(mAutoRefresh, 16))
		{
			HYASecUser user = mAdminSession.getUser(mListener, Integer.toString(
				mID));
			mChangePwd = user.getPwdChange();
			mChangePwdDirty = false;
		}

		return(mChangePwd.booleanValue());
	}

	/**
	 * Same commit-or-restore pattern, keeping the previous Boolean object for the restore.
	 */
	public void setChangePassword(boolean changePwd) throws HYAException
	{
		Boolean origChangePwd = mChangePwd;
		mChangePwd = new Boolean(changePwd);
		mChangePwdDirty = true;

		if((mAutoCommit & 0x10) > 0)
		{
			try
			{
				commitGeneralInfo();
			}
			catch(HYAException ex1)
			{
				mChangePwd = origChangePwd;
				mChangePwdDirty = false;
				throw ex1;
			}
		}
	}

	protected boolean generalInfoDirty()
	{
		return(mPropertiesDirty || mNameDirty || mDescDirty || mPwdDirty ||
			mChangePwdDirty);
	}

	/**
	 * An unsaved user returns to the constructor's defaults. A saved user gets nulls, so each
	 * getter fetches its field from the server on the next call. All dirty flags are cleared in
	 * both cases.
	 */
	protected void rollbackGeneralInfo()
	{
		if(mExists == false)
		{
			mName = "";
			mDescription = "";
			mPassword = "";
			mChangePwd = new Boolean(false);
			mProperties = "<EMPTY/>";
		}
		else
		{
			mName = null;
			mPassword = null;
			mDescription = null;
			mChangePwd = null;
			mProperties = null;
		}
		mPropertiesDirty = false;
		mNameDirty = false;
		mDescDirty = false;
		mPwdDirty = false;
		mChangePwdDirty = false;
	}

	/**
	 * Returns null when db is null or not linked to this user. The matching key object is taken
	 * from mDatabases, or else from mNewDatabases, so mConstraints is always keyed by the stored
	 * instance. Login info is fetched from the server when bit 8 of mAutoRefresh is set or nothing
	 * is cached.
	 */
	public HYAOLAPUserInfo getLoginInfo(HYAOLAPDatabase db) throws HYAException
	{
		HYAOLAPUserInfo retVal = null;
		if(db != null && hasDB(db))
		{
			HYAOLAPDatabase dbKey = (HYAOLAPDatabase)findObject(
				mDatabases, db);
			if(dbKey == null)
			{
				dbKey = (HYAOLAPDatabase)findObject(mNewDatabases, db);
			}

			if(isBitSet(mAutoRefresh, 8) || mConstraints.containsKey(dbKey) == false)
			{
				HYAOLAPUserInfo dbLogin = getDBLogin(db);
				Constraint c = new Constraint();
				c.value = dbLogin;
				c.isDirty = false;
				mConstraints.put(dbKey, c);
			}

			Constraint c = (Constraint)mConstraints.get(dbKey);
			retVal = (HYAOLAPUserInfo)c.value;
		}

		return(retVal);
	}

	/**
	 * Ignored when the database is not linked or the login is null. With bit 8 of mAutoCommit set
	 * the login is sent at once and stored clean; otherwise it is stored dirty.
	 */
	public void setLoginInfo(HYAOLAPDatabase db, HYAOLAPUserInfo dbLogin)
		throws HYAException
	{
		if(hasDB(db) == false || dbLogin == null)
		{
			return;
		}

		Constraint c = new Constraint();
		c.value = dbLogin;
		c.isDirty = true;

		if(isBitSet(mAutoCommit, 8))
		{
			((HYACSBaseSession)mAdminSession).updateDBForUser(mListener, 
				Integer.toString(mID), Integer.toString(db.mID), null, 
				((HYAXMLBase)dbLogin).objectToXMLString());
			c.isDirty = false;
		}
		HYAOLAPDatabase dbKey = (HYAOLAPDatabase)findObject(mDatabases, db);
		if(dbKey == null)
		{
			dbKey = (HYAOLAPDatabase)findObject(mNewDatabases, db);
		}
		mConstraints.put(dbKey, c);
	}

	/**
	 * The four link getters query the server by this user's ID and ignore unsaved local changes.
	 */
	protected List getUserGroupLinks() throws HYAException
	{
		return(((HYACSBaseSession)mAdminSession).getUserGroupsForUser(mListener,
			Integer.toString(mID)));
	}

	protected List getRoleLinks() throws HYAException
	{
		return(mAdminSession.getRolesForUser(mListener, Integer.toString(mID)));
	}

	protected List getDatabaseLinks() throws HYAException
	{
		return(mAdminSession.getDatabasesForUser(mListener, Integer.toString(mID)));
	}

	protected List getReportGroupLinks() throws HYAException
	{
		return(mAdminSession.getReportGroupsForUser(mListener, Integer.toString(mID)));
	}

	protected void addLink(HYAOLAPDatabase db,HYAOLAPUserInfo dbLogin) throws HYAException
	{
		((HYACSBaseSession)mAdminSession).addDBToUser(mListener, Integer.toString(mID),
			Integer.toString(db.mID),
			((HYAXMLBase)dbLogin).objectToXMLString());
	}

	/**
	 * deleteDBFromUser takes the database ID before the user ID, the reverse of addDBToUser's
	 * order.
	 */
	protected void removeLink(HYAOLAPDatabase db) throws HYAException
	{
		((HYACSBaseSession)mAdminSession).deleteDBFromUser(mListener,
			Integer.toString(db.mID), Integer.toString(mID));
	}

	/**
	 * addUserToUserGrp takes the group ID first, while deleteUserFromUserGrp takes the user ID
	 * first.
	 */
	protected void addLink(HYAUserGroup group) throws HYAException
	{
		mAdminSession.addUserToUserGrp(mListener, Integer.toString(group.mID),
			Integer.toString(mID));
	}

	protected void removeLink(HYAUserGroup group) throws HYAException
	{
		mAdminSession.deleteUserFromUserGrp(mListener, Integer.toString(mID),
			Integer.toString(group.mID));
	}

	protected void addLink(HYARole role) throws HYAException
	{
		mAdminSession.addRoleToUser(mListener, Integer.toString(mID),
			Integer.toString(role.mID));
	}

	protected void removeLink(HYARole role) throws HYAException
	{
		mAdminSession.deleteRoleFromUser(mListener, Integer.toString(mID),
			Integer.toString(role.mID));
	}

	/**
	 * The report group ID is passed as an Integer object, not a string like the other IDs.
	 */
	protected void addLink(HYAReportGrp repGrp) throws HYAException
	{
		mAdminSession.addUserToReportGrp(mListener, new Integer(repGrp.mID),
			Integer.toString(mID));
	}

	protected void removeLink(HYAReportGrp repGrp) throws HYAException
	{
		mAdminSession.deleteUserFromReportGrp(mListener, new Integer(repGrp.mID),
			Integer.toString(this.mID));
	}
	
	/**
	 * Sends the permission text for this user on the report group to the server.
	 */
	protected void setLinkPerm(HYAReportGrp repGrp, String linkData)
		throws HYAException
	{
		mAdminSession.updateReportGrpPermForUser(mListener,
			Integer.toString(mID),
			new Integer(repGrp.mID), linkData);
	}

	public void addDB(HYAOLAPDatabase db, HYAOLAPUserInfo dbLogin)
		throws HYAException
	{
		super.addDB(db, dbLogin);
	}

	public void addReportGroup(HYAReportGrp repGrp, String permID)
		throws HYAException
	{
		super.addReportGroup(repGrp, permID);
	}
	
	public void addRole(HYARole role) throws HYAException
	{
		super.addRole(role);
	}
	
	/**
	 * Null or an existing member is ignored. Otherwise all three indirect caches are dropped,
	 * because they depend on group membership.
	 */
	public void addUserGroup(HYAUserGroup group) throws HYAException
	{
		if(group == null || hasUserGroup(group))
		{
			return;
		}
		super.addUserGroup(group);
		mIndirectRoles = null;
		mIndirectDatabases = null;
		mIndirectReportGroups = null;
	} //end addUserGroup()
	
	/**
	 * Merges direct and indirect databases in a TreeSet, which removes duplicates and sorts. For
	 * example, direct {A, B} and indirect {B, C} give [A, B, C].
	 */
	public HYAOLAPDatabase[] getDatabases() throws HYAException
	{
		TreeSet tmpSet = new TreeSet(Arrays.asList(getDatabases(true)));
		tmpSet.addAll(Arrays.asList(getDatabases(false)));
		
		HYAOLAPDatabase[] retVal = new HYAOLAPDatabase[tmpSet.size()];
		Iterator itr = tmpSet.iterator();
		for(int i = 0; itr.hasNext(); i++)
		{
			retVal[i] = (HYAOLAPDatabase)itr.next();
		}
		
		return(retVal);
	} //end getDatabases()
	
	/**
	 * directOnly true defers to the base class. For a saved user the cache is used and rebuilt
	 * when null or when bit 1 of mAutoRefresh is set. For an unsaved user the set is recomputed
	 * from its groups on each call and not cached.
	 */
	public HYAOLAPDatabase[] getDatabases(boolean directOnly) throws HYAException
	{
		HYAOLAPDatabase[] retVal = null;
		TreeSet tmpSet;

		if(directOnly == false)
		{
			if(mExists)
			{
				if(mIndirectDatabases == null || isBitSet(mAutoRefresh, 1))
				{
					updateIndirectDatabases();
				}

				retVal = new HYAOLAPDatabase[mIndirectDatabases.size()];
				Iterator itr = mIndirectDatabases.iterator();  
				for(int i = 0; itr.hasNext(); i++)
				{
					retVal[i] = (HYAOLAPDatabase)itr.next();
				}
			} //if - entire hierarchy has been committed to server
			else
			{
				tmpSet = new TreeSet();
				HYAUserGroup[] groups = getUserGroups();
				for(int i = 0; i < groups.length; i++)
				{
					tmpSet.addAll(Arrays.asList(groups[i].getDatabases()));
				} //for

				retVal = new HYAOLAPDatabase[tmpSet.size()];
				Iterator itr = tmpSet.iterator();
				for(int i = 0; itr.hasNext(); i++)
				{
					retVal[i] = (HYAOLAPDatabase)itr.next();
				}
			} //else = some objects more current than others
		} //if - don't want direct assigns only - want Db's of ugrps too
		else
		{
			retVal = super.getDatabases();
		} //else

		return(retVal);
	} //end getDatabases(boolean)

	/**
	 * Same merge as getDatabases(), for report groups.
	 */
	public HYAReportGrp[] getReportGroups() throws HYAException
	{
		TreeSet tmpSet = new TreeSet(Arrays.asList(getReportGroups(true)));
		tmpSet.addAll(Arrays.asList(getReportGroups(false)));
		
		HYAReportGrp[] retVal = new HYAReportGrp[tmpSet.size()];
		Iterator itr = tmpSet.iterator();
		for(int i = 0; itr.hasNext(); i++)
		{
			retVal[i] = (HYAReportGrp)itr.next();
		}
		
		return(retVal);
	} //end getReportGroups()
	
	/**
	 * Same rules as getDatabases(boolean), for report groups.
	 */
	public HYAReportGrp[] getReportGroups(boolean directOnly) throws HYAException
	{
		HYAReportGrp[] retVal = null;
		TreeSet tmpSet;

		if(directOnly == false)
		{
			if(mExists)
			{
				if(mIndirectReportGroups == null || isBitSet(mAutoRefresh, 1))
				{
					updateIndirectReportGroups();
				}

				retVal = new HYAReportGrp[mIndirectReportGroups.size()];
				Iterator itr = mIndirectReportGroups.iterator();
				for(int i = 0; itr.hasNext(); i++)
				{
					retVal[i] = (HYAReportGrp)itr.next();
				}
			} //if - entire hierarchy has been committed to server
			else
			{
				tmpSet = new TreeSet();
				HYAUserGroup[] groups = getUserGroups();
				for(int i = 0; i < groups.length; i++)
				{
					tmpSet.addAll(Arrays.asList(groups[i].getReportGroups()));
				} //for

				retVal = new HYAReportGrp[tmpSet.size()];
				Iterator itr = tmpSet.iterator();
				for(int i = 0; itr.hasNext(); i++)
				{
					retVal[i] = (HYAReportGrp)itr.next();
				}
			} //else = some objects more current than others
		} //if - don't want direct assigns only - want report groups of ugrps too
		else
		{
			retVal = super.getReportGroups();
		} //else

		return(retVal);
	} //end getReportGroups(boolean)
	
	/**
	 * Same merge as getDatabases(), for roles.
	 */
	public HYARole[] getRoles() throws HYAException
	{
		TreeSet tmpSet = new TreeSet(Arrays.asList(getRoles(true)));
		tmpSet.addAll(Arrays.asList(getRoles(false)));
		
		HYARole[] retVal = new HYARole[tmpSet.size()];
		Iterator itr = tmpSet.iterator();
		for(int i = 0; itr.hasNext(); i++)
		{
			retVal[i] = (HYARole)itr.next();
		}
		
		return(retVal);
	} //end getRoles()
	
	/**
	 * Same rules as getDatabases(boolean), for roles.
	 */
	public HYARole[] getRoles(boolean directOnly) throws HYAException
	{
		HYARole[] retVal = null;
		TreeSet tmpSet;

		if(directOnly == false)
		{
			if(mExists)
			{
				if(mIndirectRoles == null || isBitSet(mAutoRefresh, 1))
				{
					updateIndirectRoles();
				}

				retVal = new HYARole[mIndirectRoles.size()];
				Iterator itr = mIndirectRoles.iterator();
				for(int i = 0; itr.hasNext(); i++)
				{
					retVal[i] = (HYARole)itr.next();
				}
			} //if - entire hierarchy has been committed to server
			else
			{
				tmpSet = new TreeSet();
				HYAUserGroup[] groups = getUserGroups();
				for(int i = 0; i < groups.length; i++)
				{
					tmpSet.addAll(Arrays.asList(groups[i].getRoles()));
				} //for

				retVal = new HYARole[tmpSet.size()];
				Iterator itr = tmpSet.iterator();
				for(int i = 0; itr.hasNext(); i++)
				{
					retVal[i] = (HYARole)itr.next();
				}
			} //else = some objects more current than others
		} //if - don't want direct assigns only - want roles of ugrps too
		else
		{
			retVal = super.getRoles();
		} //else

		return(retVal);
	} //end getRoles(boolean)
	
	public HYAUserGroup[] getUserGroups() throws HYAException
	{
		return(super.getUserGroups());
	}
	
	public boolean hasDB(HYAOLAPDatabase db) throws HYAException
	{
		return(super.hasDB(db));
	}
	
	public boolean hasReportGroup(HYAReportGrp grp) throws HYAException
	{
		return(super.hasReportGroup(grp));
	}
	
	public boolean hasRole(HYARole role) throws HYAException
	{
		return(super.hasRole(role));
	}
	
	public boolean hasUserGroup(HYAUserGroup group) throws HYAException
	{
		return(super.hasUserGroup(group));
	}

	public void removeDB(HYAOLAPDatabase db) throws HYAException
	{
		super.removeDB(db);
	}

	public void removeReportGroup(HYAReportGrp repGrp) throws HYAException
	{
		super.removeReportGroup(repGrp);
	}

	public void removeRole(HYARole role) throws HYAException
	{
		super.removeRole(role);
	}

	/**
	 * Does nothing unless the group is a member. Otherwise the indirect caches are dropped, as in
	 * addUserGroup.
	 */
	public void removeUserGroup(HYAUserGroup group) throws HYAException
	{
		if(hasUserGroup(group) == false)
		{
			return;
		}
		super.removeUserGroup(group);
		mIndirectRoles = null;
		mIndirectDatabases = null;
		mIndirectReportGroups = null;
	}

	public String getPermission(HYAReportGrp repGrp) throws HYAException
	{
		return(super.getPermission(repGrp));
	}

	public void setPermission(HYAReportGrp repGrp, String perm) throws HYAException
	{
		super.setPermission(repGrp, perm);
	}

	//These methods have to look up(from the admin service)all of the 
	//databases, roles and report groups that are assigned indirectly to the 
	//user through the user's assigned user groups
	private void updateIndirectRoles() throws HYAException
	{
		// With no locally deleted groups, a single server query keyed by user ID supplies the
		// roles. Otherwise roles are collected from each group getUserGroups returns.
		mIndirectRoles = new TreeSet();

		if(mDeletedUserGroups == null || mDeletedUserGroups.size() == 0)
		{
			List roles = mAdminSession.getRolesForUsersGrps(mListener,
				Integer.toString(mID));
			Iterator itr = roles.iterator();
			while(itr.hasNext())
			{
				mIndirectRoles.add(new HYARole((HYASecRole)itr.next(),
					mAdminSession, mListener));
			}
		}
		else
		{
			HYAUserGroup[] groups = getUserGroups();
			for(int i = 0; i < groups.length; i++)
			{
				mIndirectRoles.addAll(Arrays.asList(groups[i].getRoles()));
			}
		}

		// Roles of each group in mNewUserGroups are added too. The TreeSet drops duplicates if a
		// group also appears in the earlier result.
		if(mNewUserGroups != null)
		{
			Iterator itr = mNewUserGroups.iterator();
			while(itr.hasNext())
			{
				HYAUserGroup group = (HYAUserGroup)itr.next();
				mIndirectRoles.addAll(Arrays.asList(group.getRoles()));
			}
		}
	}

	private void updateIndirectReportGroups() throws HYAException
	{
		// Rebuilt from scratch on each call, so entries from the previous cache do not survive.
		mIndirectReportGroups = new TreeSet();

		//If none of our user groups have been deleted then get a list of
		//report groups for our user from admin service
		//otherwise, we need to get all of the report groups of the ugrps
		if(mDeletedUserGroups == null || mDeletedUserGroups.size() == 0)
		{
			List reportGroups = mAdminSession.getReportGrpsForUsersGrps(mListener,
				Integer.toString(mID));
			Iterator itr = reportGroups.iterator();
			while(itr.hasNext())
			{
				mIndirectReportGroups.add(new HYAReportGrp((HYAReposReportGrp)
					itr.next(), mAdminSession, mListener));
			}
		}
		else
		{
			HYAUserGroup[] groups = getUserGroups();
			for(int i = 0; i < groups.length; i++)
			{
				mIndirectReportGroups.addAll(Arrays.asList(groups[i].getReportGroups()));
			}
		}

		// Report groups of each group in mNewUserGroups are added on top; duplicates collapse in
		// the TreeSet.
		if(mNewUserGroups != null)
		{
			Iterator itr = mNewUserGroups.iterator();
			while(itr.hasNext())
			{
				HYAUserGroup group = (HYAUserGroup)itr.next();
				mIndirectReportGroups.addAll(Arrays.asList(group.getReportGroups()));
			}
		}
	}

	private void updateIndirectDatabases() throws HYAException
	{
		// Rebuilt from scratch, as with roles and report groups.
		mIndirectDatabases = new TreeSet();

		//If none of our user groups have been deleted then get a list of
		//Db's for our user from admin service
		//otherwise, we need to get all of the Db's of the ugrps
		if(mDeletedUserGroups == null || mDeletedUserGroups.size() == 0)
		{
			List databases = mAdminSession.getDatabasesForUsersGrps(mListener,
				Integer.toString(mID));
			Iterator itr = databases.iterator();
			while(itr.hasNext())
			{
				mIndirectDatabases.add(new HYAOLAPDatabase((HYAOLAPDBConnection)
					itr.next(), mAdminSession, mListener));
			}
		}
		else
		{
			HYAUserGroup[] groups = getUserGroups();
			for(int i = 0; i < groups.length; i++)
			{
				mIndirectDatabases.addAll(Arrays.asList(groups[i].getDatabases()));
			}
		}

		// Databases of each group in mNewUserGroups are merged in; the TreeSet keeps one copy of
		// each equal database.
		if(mNewUserGroups != null)
		{
			Iterator itr = mNewUserGroups.iterator();
			while(itr.hasNext())
			{
				HYAUserGroup group = (HYAUserGroup)itr.next();
				mIndirectDatabases.addAll(Arrays.asList(group.getDatabases()));
			}
		}
	}
}
