/*
 * Represents one OLAP database connection record as an admin object, and caches its connection
 * settings and per-user login info until they are committed to the server. A static set built by
 * listAll holds one instance per database returned by the session. The getters load a field from
 * the server record when it is null or a refresh bit is set. The setters mark the field dirty and
 * may commit at once, and commitGeneralInfo merges all dirty fields into the fetched record in one
 * save. User links and their login-info constraints are queued in the inherited collections and
 * written by commitUsers, or written immediately when the matching auto-commit bit is set.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class HYAOLAPDatabase extends HYAAdminObject {

    /**
     * Set by setName and by delete; cleared by getName, rollback and a successful
     * commitGeneralInfo.
     */
    boolean mNameDirty = false;
    boolean mIsPersonal = false;
    /**
     * Starts as PERSONAL but the constructor overwrites it with the connection's type; listAll
     * filters on mIsPersonal, not on this value.
     */
    int mDBType = PERSONAL;

    //cache dat database info
    String mServerName;
    /**
     * Each value below has its own dirty flag, which commitGeneralInfo reads to decide what to
     * copy into the server record.
     */
    boolean mServerNameDirty;
    String mAppName;
    boolean mAppNameDirty;
    String mCubeName;
    boolean mCubeNameDirty;
    String mMeasuresDim;
    boolean mMeasuresDimDirty;
    HYADBFormatList mFormats;
    boolean mFormatsDirty;
    HYARelationalDTModel mRelationalDrillThrough;
    boolean mRelationalDrillThroughDirty;

    /**
     * Shared by every instance and session; built lazily by listAll and pruned by deleteThis.
     */
    static HashSet mAllDBs;
    /**
     * -1 has every bit set, so any bit-mask test made on this default succeeds.
     */
    static int mDefaultAutoCommit = -1;
    static int mDefaultAutoRefresh;

    public static final int PERSONAL = 1;
    public static final int GLOBAL = 2;
    public boolean isPersonal() {
        return mIsPersonal;
    }
    public int getDBType() {
        return mDBType;
    }

    /**
     * Returns the cached databases whose kind matches the bit mask in type, sorted by the
     * elements' natural ordering.
     */
    public static HYAOLAPDatabase[] listAll(boolean refresh, int type, HYACSAdminSession session, IHYATransmitListener listener) throws HYAException {
        // When the cache exists and refresh is false, session and listener are not used, so the
        // set built by an earlier call is returned as is.
        if (refresh || mAllDBs == null) {
            List dbs = ((HYACSBaseSession)session).getAllDatabases(listener);
            // The existing set object is cleared rather than replaced, so all instances from the
            // earlier fetch are dropped.
            if (mAllDBs != null) {
                mAllDBs.clear();
            } else {
                mAllDBs = new HashSet();
            }
            for (int i = 0; i < dbs.size(); i++) {
                mAllDBs.add(new HYAOLAPDatabase((HYAOLAPDBConnection)dbs.get(i), session, listener));
            }
        }
        ArrayList foo = new ArrayList();
        for (Iterator iter = mAllDBs.iterator(); iter.hasNext();) {
            HYAOLAPDatabase db = (HYAOLAPDatabase)iter.next();

            // With type 1 only personal databases match, with 2 only non-personal ones, with 3
            // both, and with 0 none, giving an empty array.
            if ((((type & PERSONAL) == PERSONAL) && db.isPersonal()) ||
                (((type & GLOBAL) == GLOBAL) && !db.isPersonal())) {

                foo.add(db);
            }
        }
        HYAOLAPDatabase db[] = new HYAOLAPDatabase[foo.size()];
        foo.toArray(db);

        // Arrays.sort on an object array needs the elements to be mutually comparable, or it
        // throws ClassCastException.
        Arrays.sort(db);

        return db;
    }
    /**
     * Only listAll creates instances; each one wraps a connection record fetched from the server
     * and is marked as already existing.
     */
    protected HYAOLAPDatabase(HYAOLAPDBConnection conn, HYACSAdminSession session, IHYATransmitListener listener) {
        super(session,
				listener,
				true, //exists
				33,
				getDefaultAutoCommit(),
				getDefaultAutoRefresh()
				);

        mName = conn.getName();
        mID = conn.getID();
        mDBType = conn.getType();
        // A database counts as personal exactly when the string form of the connection's global ID
        // equals "2".
        mIsPersonal = (conn.getGlobalID().toString().equals("2"));
    }

    /**
     * Does nothing for an object that does not exist.
     */
    public void delete() throws HYAException {
        if (mExists) {
            super.delete();

            // Each cached field that holds a value is flagged dirty, so generalInfoDirty returns
            // true afterwards if any field had been loaded or set.
            mNameDirty = mName != null;
            mServerNameDirty = mServerName != null;
            mAppNameDirty = mAppName != null;
            mCubeNameDirty = mCubeName != null;
            mMeasuresDimDirty = mMeasuresDim != null;
            mFormatsDirty = mFormats != null;
            mRelationalDrillThroughDirty = mRelationalDrillThrough != null;
        }
    }

    /**
     * True when at least one general field awaits commit; commitGeneralInfo skips all server calls
     * when this is false.
     */
    protected boolean generalInfoDirty() {
        return (mNameDirty ||
                mServerNameDirty ||
                mAppNameDirty ||
                mCubeNameDirty ||
                mMeasuresDimDirty ||
                mFormatsDirty ||
                mRelationalDrillThroughDirty
        );
    }

    public void addUserGroup(HYAUserGroup group) throws HYAException {
        super.addUserGroup(group);
    }
    public void removeUserGroup(HYAUserGroup group) throws HYAException {
        super.removeUserGroup(group);
    }
    /**
     * Ignores a null user, null info or a user already linked, so calling it twice for one user
     * keeps the first constraint.
     */
    public void addUser(HYAUser user, HYAOLAPUserInfo info) throws HYAException {
        HYAAdminObject key = null;

        if (user != null && info !=null && !hasUser(user)) {
            // With bit 32 of mAutoCommit set, the link is written to the server now; if addLink
            // throws, the user is neither added to mUsers nor given a constraint.
            if (isBitSet(mAutoCommit, 32)) {
                addLink(user, info);
                mUsers.add(user);

                key = user;
            } else {
                // Otherwise the link is queued in mNewUsers for commitUsers, unless an equal user
                // is already in mUsers, and any pending deletion of that user is cancelled.
                key = findObject(mUsers, user);
                if (key == null) {
                    mNewUsers.add(user);
                    key = user;
                }
                mDeletedUsers.remove(user);
            }

            // The constraint is stored under the matching object from mUsers when one exists, so
            // later lookups through findObject find it.
            Constraint c = new Constraint();
            c.value = info;
            // A dirty constraint is sent later by the third loop of commitUsers; with bit 8 set it
            // is stored as already saved.
            c.isDirty = !isBitSet(mAutoCommit, 8);
            mConstraints.put(key, c);
        }
    }
    /**
     * Runs three passes in order: pending adds, pending removals, then dirty login info; each pass
     * stops early once mCancelCommit is set.
     */
    protected void commitUsers() throws HYAException {
        HYAException err = null;

        Iterator iter1 = mNewUsers.iterator();
        for ( ; iter1.hasNext() && !mCancelCommit; ) {
            HYAUser user = (HYAUser)iter1.next();

            err = null;
            try {
                // The constraint written by addUser supplies the login info for the new link;
                // after success it is marked clean, so the third pass does not send it again.
                Constraint c = (Constraint) mConstraints.get(user);
                addLink(user, (HYAOLAPUserInfo) c.value);
                mUsers.add(user);
                // Removing through the iterator keeps the traversal valid; a user whose addLink
                // fails stays in mNewUsers and is retried on the next commit.
                iter1.remove();
                c.isDirty = false;
            }
            catch (HYAException error) {
                // With no listeners registered the first failure aborts the commit and propagates;
                // with listeners the error is reported through the event and the loop goes on.
                if (mListenerList.getListenerCount() <= 0) {
                    throw error;
                }
                err = error;
            }
            // Fired once per user, with err null on success.
            this.fireEditEvent(1, user, err);
        }

        Iterator iter2 = mDeletedUsers.iterator();
        for ( ; iter2.hasNext() && !mCancelCommit; ) {
            HYAUser user = (HYAUser)iter2.next();
            err = null;
            try {

                // Removal leaves the user's constraint in mConstraints; only the link and the
                // mUsers entry are dropped.
                removeLink(user);
                mUsers.remove(user);
                iter2.remove();
            }
            catch (HYAException error) {
                if (mListenerList.getListenerCount() <= 0) {
                    throw error;
                }
                err = error;
            }
            this.fireEditEvent(2, user, err);
        }

        Enumeration iter3 = mConstraints.keys();
        for ( ; iter3.hasMoreElements() && !mCancelCommit; ) {
            Object key = iter3.nextElement();
            // Group keys are skipped; only users carry login-info constraints in this pass.
            if (key instanceof HYAUser) {
                HYAUser user = (HYAUser)key;
                Constraint c = (Constraint) mConstraints.get(user);
                // For example, after setLoginInfo on a linked user without bit 32 set, the
                // constraint is dirty and is sent here, then marked clean.
                if (c.isDirty == true) {
                    err = null;
                    try {
                        ((HYACSBaseSession)mAdminSession).updateDBForUser(
                                                     mListener,
                                                     Integer.toString(user.mID),
                                                     Integer.toString(mID),
                                                     null, //pwd
                                                     ((HYAOLAPUserInfo)c.value).objectToXMLString());
                        c.isDirty = false;
                    }
                    catch (HYAException error) {
                        if (mListenerList.getListenerCount() <= 0) {
                            throw error;
                        }
                        err = error;
                    }

                    this.fireEditEvent(3, user, err);
                }
            }
        }
    }

    /**
     * Databases are never created through this object, so the create step does nothing.
     */
    protected void create() throws HYAException { }
    /**
     * Deletes the record on the server on behalf of the current user, then drops this instance
     * from the static cache so later listAll calls without refresh omit it.
     */
    protected void deleteThis() throws HYAException  {
        ((HYACSBaseSession)mAdminSession).deleteDatabaseConnection(mListener,
                                                               Integer.toString(mID),
                                                               ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
                                                               );
        if (mAllDBs != null) {
            mAllDBs.remove(this);
        }
    }

    public boolean hasUserGroup(HYAUserGroup group) throws HYAException {
        return super.hasUserGroup(group);
    }
    public boolean hasUser(HYAUser user) throws HYAException {
        return super.hasUser(user);
    }

    /**
     * Applies to objects constructed afterwards, since the constructor reads the default once.
     */
    public static void setDefaultAutoCommit(int autoCommit) {
        mDefaultAutoCommit = autoCommit;
    }
    public static int getDefaultAutoCommit() {
        return mDefaultAutoCommit;
    }
    public static void setDefaultAutoRefresh(int autoRefresh) {
        mDefaultAutoRefresh = autoRefresh;
    }
    public static int getDefaultAutoRefresh() {
        return mDefaultAutoRefresh;
    }

    /**
     * Returns the linked users from the superclass and, on a reload, clears constraints of users
     * that are already linked.
     */
    public HYAUser[] getUsers() throws HYAException {
        //first let's remember the state of mUsers
        boolean refresh = ((mUsers == null) || isBitSet(mAutoRefresh, 32));

        // Once users have been reloaded, cached login info is stale. Dropping the user constraints
        // makes getLoginInfo fetch it again. Users still queued for commitUsers keep theirs.
        HYAUser[] users = super.getUsers();
        if (refresh) {
            //now we can go ahead and remove all the constraints for linked users
            Enumeration iter = mConstraints.keys();
            for ( ; iter.hasMoreElements(); ) {
                Object key = iter.nextElement();
                if (key instanceof HYAUser && findObject(mNewUsers, (HYAUser) key) == null) {
                    mConstraints.remove(key);
                }
            }
        }
        return users;
    }

    public HYAUserGroup[] getUserGroups() throws HYAException {
        return super.getUserGroups();
    }

    /**
     * Returns null when user is null or not linked; otherwise returns the cached constraint value,
     * fetching it first if needed.
     */
    public HYAOLAPUserInfo getLoginInfo(HYAUser user) throws HYAException {
        HYAOLAPUserInfo info = null;

        if (user != null && hasUser(user)) {
            // The stored key object is looked up in mUsers and then mNewUsers, so the constraint
            // is cached under the same object that addUser and setLoginInfo use.
            HYAUser key = (HYAUser) findObject(mUsers, user);
            if (key == null) {
                key = (HYAUser) findObject(mNewUsers, user);
            }
            // A fetch happens when bit 32 of mAutoRefresh is set or nothing is cached; the fetch
            // replaces any unsaved login info for that user.
            if (isBitSet(mAutoRefresh, 32)
                 || !mConstraints.containsKey(key)) {

                // The record is fetched with the user's ID, so the returned connection carries
                // that user's login info as XML.
                HYAOLAPDBConnection dbconn = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                  Integer.toString(user.mID),
                                                                  Integer.toString(mID)
                                                                  );

                HYAXMLBase xmlobj = new HYAOLAPUserInfo();

                xmlobj.objectFromXML(dbconn.getUserInfo());

                Constraint c = new Constraint();
                c.value = xmlobj;
                // A freshly loaded value matches the server, so commitUsers will not resend it.
                c.isDirty = false;
                mConstraints.put(key, c);
            }
            Constraint c = (Constraint)mConstraints.get(key);
            info = (HYAOLAPUserInfo) c.value;
        }
        return info;
    }

    /**
     * Does nothing for an unlinked user or null info.
     */
    public void setLoginInfo(HYAUser user, HYAOLAPUserInfo info) throws HYAException {
        if (hasUser(user) && info != null) {
            Constraint c = new Constraint();
            c.value = info;
            c.isDirty = true;

            // With bit 32 of mAutoCommit set the update goes to the server now and the constraint
            // is stored clean; if the call throws, the cache is left unchanged.
            if (isBitSet(mAutoCommit, 32)) {
                //pwd is null
                ((HYACSBaseSession)mAdminSession).updateDBForUser(mListener,
                                                              Integer.toString(user.mID),
                                                              Integer.toString(mID),
                                                              null,
                                                              info.objectToXMLString());

                c.isDirty = false;
            }

            // Looked up in mUsers first, then in mNewUsers for a user added but not yet committed.
            HYAAdminObject key = findObject(mUsers, user);
            if (key == null) {
                key = findObject(mNewUsers, user);
            }
            mConstraints.put(key, c);
        }
    }

    /**
     * Makes one server call for the links and then one per user link to load each user; links of
     * other types are ignored.
     */
    protected List getUserLinks() throws HYAException {
        ArrayList users = new ArrayList();
        List links = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(mID));
        for (Iterator iter = links.iterator(); iter.hasNext();) {
            HYASecObjLink link = (HYASecObjLink)iter.next();
            if (link.getAssignedToType().equals("User")) {
                users.add(mAdminSession.getUser(mListener, link.getAssignedToID()));
            }
        }
        return users;
    }

    protected List getUserGroupLinks() throws HYAException {
        ArrayList groups = new ArrayList();
        List links = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(mID));
        for (Iterator iter = links.iterator(); iter.hasNext();) {
            HYASecObjLink link = (HYASecObjLink)iter.next();
            // Same scan as getUserLinks, keeping only links assigned to user groups.
            if (link.getAssignedToType().equals("UserGroup")) {
                groups.add(mAdminSession.getUserGrp(mListener, link.getAssignedToID()));
            }
        }
        return groups;
    }

    protected void addLink(HYAUser user, HYAOLAPUserInfo info) throws HYAException {
        ((HYACSBaseSession)mAdminSession).addDBToUser(mListener,
                                                  Integer.toString(user.mID),
                                                  Integer.toString(mID),
                                                  info.objectToXMLString()
                                                  );
    }
    /**
     * The server call takes the database ID before the user ID, the reverse of addLink.
     */
    protected void removeLink(HYAUser user) throws HYAException {
        ((HYACSBaseSession)mAdminSession).deleteDBFromUser(mListener,
                                                       Integer.toString(mID),
                                                       Integer.toString(user.mID));
    }
    protected void addLink(HYAUserGroup group) throws HYAException {
        mAdminSession.addDBToUserGrp(mListener,
                                     Integer.toString(group.mID),
                                     Integer.toString(mID));
    }
    protected void removeLink(HYAUserGroup group) throws HYAException {
        mAdminSession.deleteDBFromUserGrp(mListener,
                                          Integer.toString(mID),
                                          Integer.toString(group.mID));
    }
    /**
     * Drops every cached value and clears every dirty flag, so each getter reloads its field from
     * the server on next access.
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
     * Does nothing unless a field is dirty and the commit has not been cancelled.
     */
    protected void commitGeneralInfo() throws HYAException {
        HYAException err = null;

        if (generalInfoDirty() && !mCancelCommit) {
            try {
                // The full record is fetched first, so fields that are not dirty keep their server
                // values when it is saved back.
                HYAOLAPDBConnection dbconn = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                  ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                                  Integer.toString(mID)
                                                                  );
                // Server, application, cube, formats and drill-through live inside the
                // connection-info XML, while name and measures dimension are set on the record
                // directly.
                HYAOLAPADMConnectInfo info = new HYAOLAPADMConnectInfo();
                info.objectFromXML(dbconn.getConnectInfo());

                if (mAppNameDirty) {
                    info.setAppName(mAppName);
                }
                if (mCubeNameDirty) {
                    info.setCubeName(mCubeName);
                }
                if (mServerNameDirty) {
                    info.setServerName(mServerName);
                }
                if (mFormatsDirty) {
                    info.setFormatList(mFormats);
                }
                if (mRelationalDrillThroughDirty) {
                    info.setRelationalDTModel(mRelationalDrillThrough);
                }

                if (mNameDirty) {
                    dbconn.setName(mName);
                }
                // The XML is written back only if one of its own fields changed, so a change to
                // the name alone leaves the connection info untouched.
                if (mCubeNameDirty ||
                    mServerNameDirty ||
                    mAppNameDirty ||
                    mFormatsDirty ||
                    mRelationalDrillThroughDirty) {

                    dbconn.setConnectInfo(info.objectToXMLString());
                }
                if (mMeasuresDimDirty) {
                    dbconn.setMeasureDim(mMeasuresDim);
                }

                ((HYACSBaseSession)mAdminSession).saveDatabase(mListener,
                                                           ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                           ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                           false,
                                                           dbconn);
                // Flags are cleared only after saveDatabase succeeds; on a reported error they
                // stay set and the next commit tries again.
                mAppNameDirty = false;
                mCubeNameDirty = false;
                mServerNameDirty = false;
                mFormatsDirty = false;
                mRelationalDrillThroughDirty = false;
                mNameDirty = false;
                mMeasuresDimDirty = false;
            }
            catch (HYAException error) {
                if (mListenerList.getListenerCount() <= 0) {
                   throw error;
                }
                 err = error;
            }
            // Fired once per commit with no user, carrying the error or null.
            this.fireEditEvent(3, null, err);
        }
    }
    /**
     * The key is found before super.removeUser runs, so the constraint stored under that object is
     * removed along with the link.
     */
    public void removeUser(HYAUser user) throws HYAException {
        HYAAdminObject key = (HYAUser) findObject(mUsers, user);
        if (key == null) {
            key = findObject(mNewUsers, user);
        }
        super.removeUser(user);

        if (key != null) {
            mConstraints.remove(key);
        }
    }

    /**
     * Loads the name from the current user's view of the record when none is cached or bit 16 of
     * mAutoRefresh is set; a reload discards an unsaved name.
     */
    public String getName() throws HYAException {
        if (mName == null || isBitSet(mAutoRefresh,16)) {
            HYAOLAPDBConnection app = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                                Integer.toString(mID));
            mName = app.getName();
            mNameDirty = false;
        }
        return  mName;
    }
    /**
     * With bit 0x10 of mAutoCommit set, the name is saved at once together with any other dirty
     * fields.
     */
    public void setName(String name) throws HYAException {
        String _name = mName;
        mName = name;
        mNameDirty = true;

        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            }
            catch (HYAException error) {
                // The old value is restored only when commitGeneralInfo throws, which happens only
                // with no listeners; with listeners the new name stays and stays dirty.
                mName = _name;
                mNameDirty = false;
                throw error;
            }
        }
    }

    /**
     * Same loading rule as getName, reading the measures dimension from the record.
     */
    public String getMeasuresDim() throws HYAException {
        if (mMeasuresDim == null || isBitSet(mAutoRefresh,16)) {
            HYAOLAPDBConnection app = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                                Integer.toString(mID));
            mMeasuresDim = app.getMeasureDim();
            mMeasuresDimDirty = false;
        }
        return  mMeasuresDim;
    }
    /**
     * Same commit and restore rule as setName.
     */
    public void setMeasuresDim(String name) throws HYAException {
        String _name = mMeasuresDim;
        mMeasuresDim = name;
        mMeasuresDimDirty = true;
        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            }
            catch (HYAException error) {
                mMeasuresDim = _name;
                mMeasuresDimDirty = false;
                throw error;
            }
        }
    }
    /**
     * Parses the connection-info XML for the server name; a reload clears the dirty flag and drops
     * any unsaved value.
     */
    public String getServerName() throws HYAException {
        if (mServerName == null || isBitSet(mAutoRefresh,16)) {
            HYAOLAPDBConnection dbconn = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                                Integer.toString(mID));
            HYAOLAPADMConnectInfo info = new HYAOLAPADMConnectInfo();
            info.objectFromXML(dbconn.getConnectInfo());

            mServerName = info.getServerName();
            mServerNameDirty = false;
        }
        return  mServerName;
    }
    /**
     * Same commit and restore rule as setName.
     */
    public void setServerName(String name) throws HYAException {
        String _name = mServerName;
        mServerName = name;
        mServerNameDirty = true;
        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            }
            catch (HYAException error) {
                mServerName = _name;
                mServerNameDirty = false;
                throw error;
            }
        }
    }

    /**
     * Parses the connection-info XML for the application name, with the same reload rule as
     * getServerName.
     */
    public String getApplicationName() throws HYAException {
        if (mAppName == null || isBitSet(mAutoRefresh,16)) {
            HYAOLAPDBConnection dbconn = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                                Integer.toString(mID));
            HYAOLAPADMConnectInfo info = new HYAOLAPADMConnectInfo();
            info.objectFromXML(dbconn.getConnectInfo());

            mAppName = info.getAppName();
            mAppNameDirty = false;
        }
        return  mAppName;
    }
    /**
     * Same commit and restore rule as setName.
     */
    public void setApplicationName(String name) throws HYAException {
        String _name = mAppName;
        mAppName = name;
        mAppNameDirty = true;
        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            }
            catch (HYAException error) {
                mAppName = _name;
                mAppNameDirty = false;
                throw error;
            }
        }
    }
    /**
     * Parses the connection-info XML for the cube name, with the same reload rule as
     * getServerName.
     */
    public String getCubeName() throws HYAException {
        if (mCubeName == null || isBitSet(mAutoRefresh,16)) {
            HYAOLAPDBConnection dbconn = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                                Integer.toString(mID));
            HYAOLAPADMConnectInfo info = new HYAOLAPADMConnectInfo();
            info.objectFromXML(dbconn.getConnectInfo());

            mCubeName = info.getCubeName();
            mCubeNameDirty = false;
        }
        return  mCubeName;

    }
    /**
     * Same commit and restore rule as setName.
     */
    public void setCubeName(String name) throws HYAException {
        String _name = mCubeName;
        mCubeName = name;
        mCubeNameDirty = true;
        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            }
            catch (HYAException error) {
                mCubeName = _name;
                mCubeNameDirty = false;
                throw error;
            }
        }
    }
    /**
     * Returns the format list parsed from the connection info, with the same reload rule as
     * getServerName.
     */
    public HYADBFormatList getFormats() throws HYAException {
        if (mFormats == null || isBitSet(mAutoRefresh,16)) {
            HYAOLAPDBConnection dbconn = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                                Integer.toString(mID));
            HYAOLAPADMConnectInfo info = new HYAOLAPADMConnectInfo();
            info.objectFromXML(dbconn.getConnectInfo());

            mFormats = info.getFormatList();
            mFormatsDirty = false;
        }
        return  mFormats;
    }
    /**
     * The previous list is restored only if the immediate commit throws.
     */
    public void setFormats(HYADBFormatList formats) throws HYAException {
        HYADBFormatList _formats = mFormats;
        mFormats = formats;
        mFormatsDirty = true;

        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            }
            catch (HYAException error) {
                mFormats = _formats;
                mFormatsDirty = false;
                throw error;
            }
        }
    }

    /**
     * Returns the drill-through model parsed from the connection info, with the same reload rule
     * as getServerName.
     */
    public HYARelationalDTModel getRelationalDrillThrough() throws HYAException {
        if (mRelationalDrillThrough == null || isBitSet(mAutoRefresh,16)) {
            HYAOLAPDBConnection dbconn = ((HYACSBaseSession)mAdminSession).getDatabase(mListener,
                                                                ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(),
                                                                Integer.toString(mID));
            HYAOLAPADMConnectInfo info = new HYAOLAPADMConnectInfo();
            info.objectFromXML(dbconn.getConnectInfo());

            mRelationalDrillThrough = info.getRelationalDTModel();
            mRelationalDrillThroughDirty = false;
        }
        return  mRelationalDrillThrough;
    }
    /**
     * The previous model is restored only if the immediate commit throws.
     */
    public void setRelationalDrillThrough(HYARelationalDTModel relational) throws HYAException {
        HYARelationalDTModel _relational = mRelationalDrillThrough;
        mRelationalDrillThrough = relational;
        mRelationalDrillThroughDirty = true;

        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            }
            catch (HYAException error) {
                mRelationalDrillThrough = _relational;
                mRelationalDrillThroughDirty = false;
                throw error;
            }
        }
    }
}
