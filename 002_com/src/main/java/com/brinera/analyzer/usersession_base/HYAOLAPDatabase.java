/*
 * Models one OLAP database connection as an admin object. Its properties (name, server,
 * application, cube, measures dimension, formats, relational drill-through) are loaded lazily from
 * the admin session and written back either at once or at commit, depending on auto-commit bits. A
 * static set caches every database, and listAll fills that set and filters it into personal or
 * global entries. Linked users carry per-database login info, kept in mConstraints as Constraint
 * entries with dirty flags. commitUsers sends queued additions, then deletions, then changed login
 * info, and reports each through fireEditEvent. Each setter marks a dirty flag and, when
 * auto-commit bit 0x10 is set, calls commitGeneralInfo, restoring the old value if that throws.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class HYAOLAPDatabase extends HYAAdminObject {

	/**
	 * setName and delete set this flag; a successful commit, a refresh in getName or
	 * rollbackGeneralInfo clears it.
	 */
	boolean mNameDirty = false;	// dirty bit for analztic name
	boolean mIsPersonal = false; // database is personal or global


	/**
	 * The constructor passes this default to the superclass, so a change affects only databases
	 * built afterwards. -1 has every bit set in two's complement; mDefaultAutoRefresh starts at 0.
	 */
	static int mDefaultAutoCommit = -1;
	static int mDefaultAutoRefresh;

	/**
	 * These values are both mDBType codes and bit flags for the listAll filter, so a filter of 3
	 * (PERSONAL|GLOBAL) selects every database.
	 */
	public static final int PERSONAL = 1;
	public static final int GLOBAL = 2;

	// cache of all the database connections
	static HashSet mAllDBs;


	/**
	 * The constructor overwrites this with the connection's own type.
	 */
	int             		mDBType = PERSONAL;
	/**
	 * Each property below is paired with a dirty flag. A null value means not yet loaded, so its
	 * getter fetches it from the server.
	 */
	String 					mServerName;
	boolean					mServerNameDirty;
	String					mAppName;
	boolean					mAppNameDirty;
	String					mCubeName;
	boolean					mCubeNameDirty;
	String					mMeasuresDim;
	boolean					mMeasuresDimDirty;
	HYADBFormatList         mFormats;
	boolean                 mFormatsDirty;
	HYARelationalDTModel    mRelationalDrillThrough;
	boolean                 mRelationalDrillThroughDirty;


	// constructor to create an AnalyticDatabase object from the connection object
	protected HYAOLAPDatabase(HYAOLAPDBConnection pCon, HYACSAdminSession pSession, IHYATransmitListener listener) {

		// The auto-commit and auto-refresh masks come from the static defaults as they stand when
		// this object is built.
		super(pSession, listener, true, 33, getDefaultAutoCommit(), getDefaultAutoRefresh());

		// set the AnalyticDatabase properties
		mName = pCon.getName();
		mID = pCon.getID();
		mDBType = pCon.getType();

		// Personal status comes from the global ID, not from mDBType. A global ID whose string
		// form is "2" makes the database personal, and any other value makes it global.
		mIsPersonal = pCon.getGlobalID().toString().equals("2");
	}


	// returns true if database is personal
	public boolean isPersonal() {

		return mIsPersonal;
	}


	// returns the database type
    public int getDBType() {

    	return mDBType;
    }


    // returns a list of all the database
	public static HYAOLAPDatabase[] listAll(boolean refresh, int filter, HYACSAdminSession pSession, IHYATransmitListener pListener) throws HYAException {

		// The cached set is reused unless a refresh is requested or nothing has been loaded yet.
		// Clearing keeps the same set instance.
		if(refresh || mAllDBs == null) {
			List connList = pSession.getAllDatabases(pListener); // get all the database connection information from the server

			/** Add the connection information to the user session cash **/
			if(mAllDBs != null)
				mAllDBs.clear();
			else
				mAllDBs = new HashSet();

			for(int i = 0; i < connList.size(); i++) {
				HYAOLAPDBConnection pCon = (HYAOLAPDBConnection)connList.get(i);
				// Each refresh builds fresh objects, so instances that callers got from earlier
				// calls are no longer in the cache.
				mAllDBs.add(new HYAOLAPDatabase(pCon, pSession, pListener));
			}
		}

		// collect the databases that match the filter
		ArrayList removeMem = new ArrayList();

		Iterator itr = mAllDBs.iterator(); // make an iterator
		while(itr.hasNext()) {

			HYAOLAPDatabase pNext = (HYAOLAPDatabase)itr.next();

			// Despite its name, removeMem collects the matches. Filter 1 keeps personal databases,
			// 2 keeps global ones, 3 keeps all and 0 returns an empty array.
			if(((filter & PERSONAL) == PERSONAL && pNext.isPersonal()) || ((filter & GLOBAL) == GLOBAL && !pNext.isPersonal()))
				removeMem.add(pNext);
		}

		HYAOLAPDatabase[] allDBs = new HYAOLAPDatabase[removeMem.size()];
		removeMem.toArray(allDBs);

		// This uses the elements' natural ordering, so HYAOLAPDatabase must be Comparable or the
		// sort throws ClassCastException.
		Arrays.sort(allDBs);

		return allDBs;
	}



    /**
     * A database that no longer exists is left alone. After a delete, every loaded property is
     * marked dirty, so generalInfoDirty reports true and a later commitGeneralInfo would send all
     * of them again.
     */
    public void delete() throws HYAException {
    	if(!mExists)
    		return;

    	super.delete();

    	mNameDirty = (mName != null) ? true : false;
    	mServerNameDirty = (mServerName != null);
    	mAppNameDirty = (mAppName != null);
    	mCubeNameDirty = (mCubeName != null);
    	mMeasuresDimDirty = (mMeasuresDim != null);
    	mFormatsDirty = (mFormats != null);
    	mRelationalDrillThroughDirty = (mRelationalDrillThrough != null);

    }


    /**
     * commitGeneralInfo uses this to skip the server round trip when nothing changed. One dirty
     * flag is enough to make it true.
     */
    protected boolean generalInfoDirty() {
    	return mNameDirty || mServerNameDirty || mAppNameDirty || mCubeNameDirty
    		|| mMeasuresDimDirty || mFormatsDirty || mRelationalDrillThroughDirty;
    }


    public void addUserGroup(HYAUserGroup pUserGrp) throws HYAException {

    	super.addUserGroup(pUserGrp);
   	}


    public void removeUserGroup(HYAUserGroup pUserGrp) throws HYAException {

    	super.removeUserGroup(pUserGrp);
    }


    /**
     * Null arguments and users already linked are ignored. With auto-commit bit 32 set, the server
     * link is made first. If addLink throws, the user is not added to mUsers and no constraint is
     * stored. Otherwise the user is queued in mNewUsers, unless an equal object is already in
     * mUsers, in which case that instance is reused. Any pending deletion of the user is
     * cancelled.
     */
    public void addUser(HYAUser pUser, HYAOLAPUserInfo pUserInfo) throws HYAException {

    	if(pUser == null || pUserInfo == null || hasUser(pUser))
    		return;

    	HYAAdminObject pNewUser = null;


    	if(isBitSet(mAutoCommit, 32)) {
    		addLink(pUser, pUserInfo);
    		mUsers.add(pUser);
    		pNewUser = pUser;
    	}
    	else {
    		pNewUser = findObject(mUsers, pUser);
    		if(pNewUser == null) {
    			mNewUsers.add(pUser);
        		pNewUser = pUser;
    		}

    		mDeletedUsers.remove(pUser);
    	}

		// add it to the constraints table
		Constraint constraint = new Constraint();
		constraint.value = pUserInfo;
		// The login info is marked dirty only when auto-commit bit 8 is clear. A dirty entry is
		// sent again by the third pass of commitUsers.
		constraint.isDirty = (!isBitSet(mAutoCommit, 8));


		// The key is the instance held in mUsers when one exists, so later lookups through
		// findObject hit the same entry.
		mConstraints.put(pNewUser, constraint);
    }



    /**
     * The three passes stop early once mCancelCommit turns true. A failure is handed to listeners
     * when any are registered. With no listeners it is thrown, which leaves the remaining entries
     * for a later commit.
     */
    protected void commitUsers() throws HYAException {

    	HYAException pExcep = null;
    	Iterator itr = mNewUsers.iterator();
    	while (itr.hasNext() && !mCancelCommit){
    		HYAUser pUser = (HYAUser)itr.next();
    		pExcep = null;
    		try {

    			// addUser stores a constraint for each user it queues, so the login info for the
    			// link is taken from there.
    			Constraint cons = (Constraint)mConstraints.get(pUser);
    			addLink(pUser, (HYAOLAPUserInfo)cons.value);
    			mUsers.add(pUser);
    			// An entry leaves the queue only after the server accepted it, so a failed user is
    			// retried on the next commit.
    			itr.remove();
    			// Clearing the flag keeps the third pass from resending login info that addLink
    			// just sent.
    			cons.isDirty = false;
    		}
    		catch(HYAException ex) {
    			if(mListenerList.getListenerCount() > 0)
    				pExcep = ex;
    			else
    				throw ex;
    		}

    		// The event fires for each user whether or not the call succeeded. Code 1 marks an
    		// addition, 2 a removal and 3 an update, and the exception is null on success.
    		fireEditEvent(1, pUser, pExcep);

    	}


    	itr = mDeletedUsers.iterator();
    	while (itr.hasNext() && !mCancelCommit){
    		HYAUser pUser = (HYAUser)itr.next();
    		pExcep = null;

    		try {
    			removeLink(pUser);
    			mUsers.remove(pUser);
    			itr.remove();
    		}
    		catch(HYAException ex) {
    			if(mListenerList.getListenerCount() > 0)
    				pExcep = ex;
    			else
    				throw ex;
    		}

    		fireEditEvent(2, pUser, pExcep);
    	}


    	Enumeration enu = mConstraints.keys();
    	while(enu.hasMoreElements() && !mCancelCommit) { // check to see if any of the user login information has changed
    		Object pCur = enu.nextElement();
    		// Keys that are not users are skipped, since only user entries hold HYAOLAPUserInfo.
    		if(!(pCur instanceof HYAUser))
    			continue;

    		HYAUser pUser = (HYAUser)pCur;

    		Constraint cons = (Constraint)mConstraints.get(pUser);
    		if(cons.isDirty) {
    			pExcep = null;
    			try {
    				// The login info goes to the server as XML for the pair made of the user ID
    				// and this database ID.
    				mAdminSession.updateDBForUser(mListener, Integer.toString(pUser.mID), Integer.toString(mID), null, ((HYAOLAPUserInfo)cons.value).objectToXMLString()); // save the login information
    				cons.isDirty = false;
    			}
    			catch(HYAException ex) {
    				if(mListenerList.getListenerCount() > 0)
    					pExcep = ex;
    				else
    					throw ex;
    			}

    			fireEditEvent(3, pUser, pExcep);

    		}
    	}

    }



    protected void deleteThis() throws HYAException {
		// The deletion is made under the current user's ID. The entry is then dropped from the
		// static cache so that listAll without refresh stops returning it.
		mAdminSession.deleteDatabaseConnection(mListener, Integer.toString(mID), mAdminSession.getCSCache().getCurrentUser().getUserID());

		if(mAllDBs != null)
			mAllDBs.remove(this);
    }


    public boolean hasUserGroup(HYAUserGroup pUserGrp) throws HYAException {

    	return super.hasUserGroup(pUserGrp);
    }


    //returns true if this database contains the user
    public boolean  hasUser(HYAUser pUser) throws HYAException {

    	return super.hasUser(pUser);
    }


	public static void setDefaultAutoCommit(int autocommit) {
		mDefaultAutoCommit = autocommit;
	}

	public static int getDefaultAutoCommit() {
		return mDefaultAutoCommit;
	}


	public static void setDefaultAutoRefresh(int autorefresh) {
		mDefaultAutoRefresh = autorefresh;
	}

	public static int getDefaultAutoRefresh() {
		return mDefaultAutoRefresh;
	}


    public HYAUser[] getUsers() throws HYAException {

    	// The condition is tested before super.getUsers, because that call may load mUsers. After
    	// a reload, cached login info is dropped so that getLoginInfo fetches it again, except for
    	// users still waiting in mNewUsers.
    	boolean doRemove = (mUsers == null || isBitSet(mAutoRefresh, 32)) ? true : false;
    	HYAUser[] allUsers = super.getUsers();

    	if(doRemove) {
    		Enumeration enumeration = mConstraints.keys();
    		while(enumeration.hasMoreElements()) {
    			Object pCur = enumeration.nextElement();
    			// Login info of users still queued for commitUsers is kept.
    			if(pCur instanceof HYAUser && findObject(mNewUsers, (HYAUser)pCur) == null)
    				mConstraints.remove(pCur);
    		}

    	}

    	return allUsers;

    }


	public HYAUserGroup[] getUserGroups() throws HYAException {
		return super.getUserGroups();
	}


	/**
	 * The cache key is the instance found in mUsers or else in mNewUsers. Login info is fetched
	 * when auto-refresh bit 32 is set or nothing is cached. A fetched entry starts clean, and a
	 * pending user's unsent info is served from the cache.
	 */
	public HYAOLAPUserInfo getLoginInfo(HYAUser pUser) throws HYAException {

		if(pUser == null || !hasUser(pUser)) // the user that we want is not connect to this AnalyticDatabase
			return null;

		// getting the constraint information for the user
		HYAAdminObject pUserObj = (HYAUser)findObject(mUsers, pUser);
		if(pUserObj == null)
			pUserObj = (HYAUser)findObject(mNewUsers, pUser);

		if(isBitSet(mAutoRefresh, 32) || !mConstraints.containsKey(pUserObj)) { // need to refresh the user information
			HYAOLAPDBConnection pCon = mAdminSession.getDatabase(mListener, Integer.toString(pUser.mID), Integer.toString(mID)); // get the login information

			HYAOLAPUserInfo info = new HYAOLAPUserInfo();
			info.objectFromXML(pCon.getUserInfo());

			// add it to the constraints table
			Constraint constraint = new Constraint();
			constraint.value = info;
			constraint.isDirty = false;

		 	mConstraints.put(pUserObj, constraint);
		}

		return (HYAOLAPUserInfo)((Constraint)mConstraints.get(pUserObj)).value;
	}




	// sets the login information of the user for this database
	public void setLoginInfo(HYAUser pUser, HYAOLAPUserInfo pInfo) throws HYAException {

		// With auto-commit bit 32 set, the server is updated at once and the entry is stored
		// clean. If that update throws, nothing is stored. Otherwise the entry stays dirty until
		// commitUsers.
		if(!hasUser(pUser) || pInfo == null) // if the user is not connected to this AnalyticDatabase, do not set the connection information
			return;

		// add the constraint information to the table
		Constraint constraint = new Constraint();
		constraint.value = pInfo;
		constraint.isDirty = true;

		// if we are changing this immediately then lets just change it
		if(isBitSet(mAutoCommit, 32)) {
			mAdminSession.updateDBForUser(mListener, Integer.toString(pUser.mID), Integer.toString(mID), null, pInfo.objectToXMLString());
			constraint.isDirty = false;
		}


		HYAAdminObject pUserObj = null;
		pUserObj = (HYAAdminObject)findObject(mUsers, pUser);
		if(pUserObj == null)
			pUserObj = (HYAAdminObject)findObject(mNewUsers, pUser);

		mConstraints.put(pUserObj, constraint);
	}


	/**
	 * Only links whose assigned-to type is "User" are kept. Each one costs a separate getUser call
	 * to the server.
	 */
	protected List getUserLinks() throws HYAException {

		ArrayList cons = new ArrayList();
		List links = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(mID));

		Iterator itr = links.iterator();
		while(itr.hasNext()) {
			HYASecObjLink link = (HYASecObjLink)itr.next();
			if(!link.getAssignedToType().equals("User"))
				continue;

			cons.add(mAdminSession.getUser(mListener, link.getAssignedToID()));
		}

		return cons;
	}


	/**
	 * This works like getUserLinks but keeps links whose type is "UserGroup".
	 */
	protected List getUserGroupLinks() throws HYAException {
		ArrayList cons = new ArrayList();

		List links = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(mID));

		Iterator itr = links.iterator();
		while(itr.hasNext()) {
			HYASecObjLink link = (HYASecObjLink)itr.next();
			if(!link.getAssignedToType().equals("UserGroup"))
				continue;

			cons.add(mAdminSession.getUserGrp(mListener, link.getAssignedToID()));
		}

		return cons;
	}


	/**
	 * Nulling every value makes each getter fetch from the server again, so unsaved edits are
	 * discarded.
	 */
	protected void rollbackGeneralInfo() {
		mName = null;
		mServerName = null;
		mAppName = null;
		mCubeName = null;
		mMeasuresDim = null;
		mFormats = null;
		mRelationalDrillThrough = null;

		mNameDirty = false;
		mServerNameDirty = false;
		mAppNameDirty = false;
		mCubeNameDirty = false;
		mMeasuresDimDirty = false;
		mFormatsDirty = false;
		mRelationalDrillThroughDirty = false;
	}


	/**
	 * The current server record is read and only the dirty fields are laid over it, then the whole
	 * connection is saved. Name and measures dimension live on the connection itself, while the
	 * other five fields live in the connect-info XML, which is rewritten only when one of them
	 * changed.
	 */
	protected void commitGeneralInfo() throws HYAException {
		HYAException saveException = null;

		if (!generalInfoDirty() || mCancelCommit)
			return;

		try {
			HYAOLAPDBConnection pCon = mAdminSession.getDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));

			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
			connectInfo.objectFromXML(pCon.getConnectInfo());

			if(mAppNameDirty)
				connectInfo.setAppName(mAppName);
			if(mCubeNameDirty)
				connectInfo.setCubeName(mCubeName);
			if(mServerNameDirty)
				connectInfo.setServerName(mServerName);
			if(mFormatsDirty)
				connectInfo.setFormatList(mFormats);
			if(mRelationalDrillThroughDirty)
				connectInfo.setRelationalDTModel(mRelationalDrillThrough);


			if(mNameDirty)
				pCon.setName(mName);


			if(mCubeNameDirty || mServerNameDirty || mAppNameDirty || mFormatsDirty || mRelationalDrillThroughDirty)
				pCon.setConnectInfo(connectInfo.objectToXMLString());

			if(mMeasuresDimDirty)
				pCon.setMeasureDim(mMeasuresDim);


			mAdminSession.saveDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), mAdminSession.getCSCache().getCurrentUser().getUserID(), false, pCon);

			// The flags are cleared only after saveDatabase returns, so a failed save leaves every
			// edit pending.
			mAppNameDirty = false;
			mCubeNameDirty =  false;
			mServerNameDirty = false;
			mFormatsDirty = false;
			mRelationalDrillThroughDirty = false;

			mNameDirty = false;

			mMeasuresDimDirty = false;

		}
		catch(HYAException ex) {
			if(mListenerList.getListenerCount() > 0)
				saveException = ex;
			else
				throw ex;
		}

    	// Event 3 with a null object fires after each attempted save, successful or not, but not
    	// when the early return was taken.
    	fireEditEvent(3, null, saveException);


	}


	public void removeUser(HYAUser pUser) throws HYAException {

		// The linked instance is looked up before super.removeUser runs, so that its constraint
		// entry can be dropped afterwards.
		HYAAdminObject pUser2 = (HYAUser)findObject(mUsers, pUser);

		if(pUser2 == null)
			pUser2 = findObject(mNewUsers, pUser);

		super.removeUser(pUser);

		if(pUser2 != null)
			mConstraints.remove(pUser2);
	}


	public String getName() throws HYAException {
		// The name is fetched when not loaded or when auto-refresh bit 16 is set. A refresh
		// replaces an unsaved edit and clears its flag, and the other getters below behave the
		// same way.
		if (mName == null || isBitSet(mAutoRefresh, 16)) {
			HYAOLAPDBConnection pDatabase = mAdminSession.getDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));
			mName = pDatabase.getName();
			mNameDirty = false;
		}

		return mName;
	}

	public void   setName(String name) throws HYAException {
		String oldval = mName;

		mName = name;
		mNameDirty = true;

		// 0x10 is bit 16. On failure the old value comes back and the flag is cleared, even if an
		// earlier unsaved edit had set it. Every setter below follows this pattern.
		if((mAutoCommit & 0x10)>0){
			try {
				commitGeneralInfo();
			}
			catch (HYAException e) {
				mName = oldval;
				mNameDirty = false;
				throw e;
			}
		}

	}

	public String   getMeasuresDim() throws HYAException {
		if (mMeasuresDim == null || isBitSet(mAutoRefresh, 16)) {
			HYAOLAPDBConnection pDatabase = mAdminSession.getDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));
			mMeasuresDim = pDatabase.getMeasureDim();
			mMeasuresDimDirty = false;
		}

		return mMeasuresDim;
	}

	public void   setMeasuresDim(String measuresDim) throws HYAException {
		String oldval = mMeasuresDim;

		mMeasuresDim = measuresDim;
		mMeasuresDimDirty = true;

		if((mAutoCommit & 0x10)>0){
			try {
				commitGeneralInfo();
			}
			catch (HYAException e) {
				mMeasuresDim = oldval;
				mMeasuresDimDirty = false;
				throw e;
			}
		}
	}

	public String   getServerName() throws HYAException {
		// Server, application, cube, formats and drill-through each parse the connect-info XML
		// separately, so loading all of them costs one server call apiece.
		if (mServerName == null || isBitSet(mAutoRefresh, 16)) {
			HYAOLAPDBConnection pDatabase = mAdminSession.getDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));

			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
			connectInfo.objectFromXML(pDatabase.getConnectInfo());

			mServerName = connectInfo.getServerName();
			mServerNameDirty = false;
		}

		return mServerName;
	}

	public void   setServerName(String serverName) throws HYAException {
		String oldval = mServerName;

		mServerName = serverName;
		mServerNameDirty = true;

		if((mAutoCommit & 0x10)>0){
			try {
				commitGeneralInfo();
			}
			catch (HYAException e) {
				mServerName = oldval;
				mServerNameDirty = false;
				throw e;
			}
		}
	}

	public String   getApplicationName() throws HYAException {
		if (mAppName == null || isBitSet(mAutoRefresh, 16)) {
			HYAOLAPDBConnection pDatabase = mAdminSession.getDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));

			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
			connectInfo.objectFromXML(pDatabase.getConnectInfo());

			mAppName = connectInfo.getAppName();
			mAppNameDirty = false;
		}

		return mAppName;
	}

	public void   setApplicationName(String appName) throws HYAException {
		String oldval = mAppName;

		mAppName = appName;
		mAppNameDirty = true;

		if((mAutoCommit & 0x10)>0){
			try {
				commitGeneralInfo();
			}
			catch (HYAException e) {
				mAppName = oldval;
				mAppNameDirty = false;
				throw e;
			}
		}
	}

	public String   getCubeName() throws HYAException {
		if (mCubeName == null || isBitSet(mAutoRefresh, 16)) {
			HYAOLAPDBConnection pDatabase = mAdminSession.getDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));

			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
			connectInfo.objectFromXML(pDatabase.getConnectInfo());

			mCubeName = connectInfo.getCubeName();
			mCubeNameDirty = false;
		}

		return mCubeName;
	}

	public void   setCubeName(String cubeName) throws HYAException {
		String oldval = mCubeName;

		mCubeName = cubeName;
		mCubeNameDirty = true;

		if((mAutoCommit & 0x10)>0){
			try {
				commitGeneralInfo();
			}
			catch (HYAException e) {
				mCubeName = oldval;
				mCubeNameDirty = false;
				throw e;
			}
		}
	}

	public HYADBFormatList getFormats() throws HYAException {
		if (mFormats == null || isBitSet(mAutoRefresh, 16)) {
			HYAOLAPDBConnection pDatabase = mAdminSession.getDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));

			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
			connectInfo.objectFromXML(pDatabase.getConnectInfo());

			mFormats = connectInfo.getFormatList();
			mFormatsDirty = false;
		}

		return mFormats;
	}


	public void setFormats(HYADBFormatList formats) throws HYAException {

		HYADBFormatList oldVal = mFormats;

		mFormats = formats;
		mFormatsDirty = true;

		if((mAutoCommit & 0x10)>0){
			try {
				commitGeneralInfo();
			}
			catch (HYAException e) {
				mFormats = oldVal;
				mFormatsDirty = false;
				throw e;
			}
		}
	}

	public HYARelationalDTModel getRelationalDrillThrough() throws HYAException {
		if (mRelationalDrillThrough == null || isBitSet(mAutoRefresh, 16)) {
			HYAOLAPDBConnection pDatabase = mAdminSession.getDatabase(mListener, mAdminSession.getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));

			HYAOLAPADMConnectInfo connectInfo = new HYAOLAPADMConnectInfo();
			connectInfo.objectFromXML(pDatabase.getConnectInfo());

			mRelationalDrillThrough = connectInfo.getRelationalDTModel();
			mRelationalDrillThroughDirty = false;
		}

		return mRelationalDrillThrough;
	}


	public void setRelationalDrillThrough(HYARelationalDTModel rel) throws HYAException {

		HYARelationalDTModel oldVal = mRelationalDrillThrough;

		mRelationalDrillThrough = rel;
		mRelationalDrillThroughDirty = true;

		if((mAutoCommit & 0x10)>0){
			try {
				commitGeneralInfo();
			}
			catch (HYAException e) {
				mRelationalDrillThrough = oldVal;
				mRelationalDrillThroughDirty = false;
				throw e;
			}
		}
	}


	/**
	 * Creating the object makes no server call.
	 */
	protected void create() throws HYAException {

	}

	/**
	 * Links the specified user to this database
	 * @param user - the user
	 * @param pLinkCon - the login information of the user
	 */
	protected void addLink(HYAUser user, HYAOLAPUserInfo pLinkCon) throws HYAException {
		// The user ID comes before the database ID here, while removeLink passes the database ID
		// first.
		mAdminSession.addDBToUser(mListener, Integer.toString(user.mID), Integer.toString(mID), pLinkCon.objectToXMLString());
	}

	/**
	 * Removes the link between the specified user and this database
	 * @throws HYAException
	 */
	protected void removeLink(HYAUser user) throws HYAException {
		mAdminSession.deleteDBFromUser(mListener, Integer.toString(mID), Integer.toString(user.mID));
	}


	/**
	 * Links the specified user group to this database
	 * @param group - the user group
	 */
	protected void addLink(HYAUserGroup group) throws HYAException {
		// Group links carry no login info, so only the two IDs are sent.
		mAdminSession.addDBToUserGrp(mListener, Integer.toString(group.mID), Integer.toString(mID));
	}

	/**
	 * Removes the link between the specified user group and this database
	 * @throws HYAException
	 */
	protected void removeLink(HYAUserGroup group) throws HYAException {
		mAdminSession.deleteDBFromUserGrp(mListener, Integer.toString(mID), Integer.toString(group.mID));
	}

}
