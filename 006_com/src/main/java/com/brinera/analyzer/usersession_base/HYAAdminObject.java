/*
 * Base for administration objects that hold links to users, roles, user groups, report groups and
 * OLAP databases, keeping local edits until subclass hooks push them out. For each kind of link it
 * keeps three sorted sets: the members loaded from the server, pending additions and pending
 * removals. A get call merges these into the effective view, and an add or remove call either runs
 * the link hook at once or queues the change, depending on the auto-commit mask. commit, or
 * turning a bit on in setAutoCommit, drains the queues through addLink and removeLink, while
 * rollback discards them. Extra data for a link, a permission name for a report group or a login
 * for a database, sits in a shared constraint table with a dirty flag. Edit listeners are told the
 * outcome of each pushed change, and whether any are registered decides if a failure is thrown or
 * only reported.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.event.EventListenerList;

/**
 * Ordering, equality and hashing are defined at the bottom of the class and rest on mID for
 * objects that exist, so the TreeSets below hold objects by identifier rather than by instance.
 */
public abstract class HYAAdminObject implements Comparable {

    /**
     * Holds the edit listeners under the IHYAAdminObjectEditListener class key. A non-empty list
     * also switches every commit loop from throwing on failure to reporting the failure in an
     * event.
     */
    protected EventListenerList mListenerList;

    /**
     * 1 << 31 sets only the sign bit (Integer.MIN_VALUE). An arithmetic shift right by 31 copies
     * that bit into every position, giving -1 with all 32 bits set, so isBitSet(ALL, flag) is true
     * for every flag.
     */
    public static final int ALL = (1 << 31) >> 31;
    /**
     * The six flags occupy distinct bits (32, 1, 2, 4, 8, 16), so they can be ORed into one mask;
     * for example USERS | ROLES is 34.
     */
    public static final int USERS = 1 << 5;
    public static final int USER_GROUPS = 1;
    public static final int ROLES = 1 << 1;
    public static final int REPORT_GROUPS = 1 << 2;
    public static final int DATABASES = 1 << 3;
    public static final int GENERAL_INFO = 1 << 4;

    /**
     * Users known to be linked on the server. For an existing object it stays null until getUsers
     * loads it, and a null value is what makes the has/get methods reload.
     */
    protected TreeSet mUsers;
    /**
     * Users queued for linking; an entry here is not yet in mUsers. The add methods only queue
     * objects that are absent from the loaded set.
     */
    protected TreeSet mNewUsers = new TreeSet();
    /**
     * Users queued for unlinking; an entry here is still in mUsers until the commit succeeds, so
     * effective membership is (loaded or new) and not deleted.
     */
    protected TreeSet mDeletedUsers = new TreeSet();

    /**
     * The same loaded, new and deleted triple as for users, repeated for each kind of link below.
     */
    protected TreeSet mRoles;
    protected TreeSet mNewRoles = new TreeSet();
    protected TreeSet mDeletedRoles = new TreeSet();

    protected TreeSet mUserGroups;
    protected TreeSet mNewUserGroups = new TreeSet();
    protected TreeSet mDeletedUserGroups = new TreeSet();

    protected TreeSet mReportGroups;
    protected TreeSet mNewReportGroups = new TreeSet();
    protected TreeSet mDeletedReportGroups = new TreeSet();

    protected TreeSet mDatabases;
    protected TreeSet mNewDatabases = new TreeSet();
    protected TreeSet mDeletedDatabases = new TreeSet();

    /**
     * Keys are linked report groups or databases, and the values are Constraint entries. Because
     * the keys are of mixed types, every scan filters them with instanceof, and lookups rely on
     * equals and hashCode by mID.
     */
    protected Hashtable mConstraints = new Hashtable();

    /**
     * Mask of link kinds this object handles. For a kind outside it the sets stay null, the get
     * methods return null, the has methods return false and add or remove does nothing.
     */
    protected int mLinksSupported;
    /**
     * Kinds whose get methods reload from the server on every call, discarding any pending edits
     * for that kind.
     */
    protected int mAutoRefresh = 0;
    /**
     * Kinds whose add and remove calls go to the server immediately. It starts as ALL, so the
     * constructor's call to setAutoCommit measures which bits turn on against an all-on mask.
     */
    protected int mAutoCommit = ALL;

    /**
     * Used by toString when getName throws, and as the hash of an object that does not exist yet.
     */
    protected String mName;
    protected HYACSAdminSession mAdminSession;
    protected IHYATransmitListener mListener;
    /**
     * Server identifier; delete sets it to -1. equals, hashCode and compareTo use it for existing
     * objects.
     */
    public int mID;
    /**
     * False for an object that has not been created on the server yet, and again after delete
     * succeeds.
     */
    protected boolean mExists = true;
    /**
     * Checked between items in every commit loop; commit clears it and cancelCommit sets it.
     */
    protected boolean mCancelCommit;

    /**
     * autoCommit only applies to an existing object. A new object starts with every kind queued,
     * and its supported loaded sets start empty, because there is nothing on the server to load.
     */
    public HYAAdminObject(HYACSAdminSession adminSession, IHYATransmitListener listener, boolean exists, int linksSupported, int autoCommit, int autoRefresh ) {
        mListenerList = new EventListenerList();
        mAdminSession = adminSession;
        mListener = listener;
        mLinksSupported = linksSupported;

        // An existing object leaves its loaded sets null, so the first get, has, add or remove
        // call fetches them through the matching get*Links hook.
        if (isBitSet(mLinksSupported, ROLES) && !exists) {
            mRoles  = new TreeSet();
        }

        if (isBitSet(mLinksSupported, DATABASES) && !exists) {
            mDatabases = new TreeSet();
        }

        if (isBitSet(mLinksSupported, USER_GROUPS) && !exists) {
            mUserGroups = new TreeSet();
        }

        if (isBitSet(mLinksSupported, REPORT_GROUPS) && !exists) {
            mReportGroups = new TreeSet();
        }

        if (isBitSet(mLinksSupported, USERS) && !exists) {
            mUsers = new TreeSet();
        }

        // Assigned before setAutoCommit, because setAutoCommit only acts when the object exists or
        // the mask is 0.
        mExists = exists;
        // In the base setAutoCommit, moving from ALL turns no bit on, so no commit method runs
        // during construction.
        try {
            // A new object takes mask 0, so its edits are queued until create(). It goes through
            // setAutoCommit, so a subclass sees the switch from ALL.
            this.setAutoCommit(exists ? autoCommit : 0);
            this.setAutoRefresh(autoRefresh);
        }
        catch (HYAException e) {
            // ignored
        }
    }

    public int getId() { return mID; }

    /**
     * Only stored here; it takes effect at the next get call for each kind.
     */
    public void setAutoRefresh(int refreshLinks) {
        mAutoRefresh = refreshLinks;
    }

    public int getAutoRefresh() { return mAutoRefresh; }

    /**
     * Falls back to the raw field when getName throws, so sorting and name searches keep working
     * for objects whose name cannot be fetched.
     */
    public String toString() {
        try {
            return getName();
        } catch (HYAException e) {
            return mName;
        }
    }

    /**
     * Changes which kinds commit immediately. Any kind whose bit goes from off to on has its
     * queued edits flushed first. For example, with mAutoCommit 0 and commitLinks 34 (USERS |
     * ROLES), commitRoles and then commitUsers run, and only then is the mask stored. If a flush
     * throws, the old mask stays in place.
     */
    public void setAutoCommit(int commitLinks) throws HYAException {
        // A new object can only be set to 0: before create() there is no server object to push
        // links to.
        if (mExists || commitLinks == 0) {

            // Flushes run in the order roles, users, user groups, report groups, databases.
            // GENERAL_INFO is not flushed here, only recorded in the mask.
            if ( isBitSet(mLinksSupported, ROLES) ) {

                if (isBitSet(commitLinks, ROLES) && !isBitSet(mAutoCommit, ROLES)) {

                    commitRoles();

                }
            }

            if ( isBitSet(mLinksSupported, USERS) ) {

                if ( isBitSet(commitLinks, USERS) && !isBitSet(mAutoCommit, USERS) ) {

                    commitUsers();

                }
            }


            if ( isBitSet(mLinksSupported, USER_GROUPS) ) {

                if ( isBitSet(commitLinks, USER_GROUPS) && !isBitSet(mAutoCommit, USER_GROUPS) ) {

                    commitUserGroups();

                }
            }

            if ( isBitSet(mLinksSupported, REPORT_GROUPS) ) {

                if ( isBitSet(commitLinks, REPORT_GROUPS) && !isBitSet(mAutoCommit, REPORT_GROUPS) ) {

                    commitReportGroups();

                }
            }

            if ( isBitSet(mLinksSupported, DATABASES) ) {

                if ( isBitSet(commitLinks, DATABASES) && !isBitSet(mAutoCommit, DATABASES) ) {

                    commitDatabases();

                }
            }
            // Turning bits off needs no work; later edits of those kinds simply start queuing.
            mAutoCommit = commitLinks;
        }
    }

    /**
     * Pushes queued user additions and then queued removals, one item at a time. A successful item
     * moves between the loaded and pending sets, while a failed item stays pending so the next
     * commit retries it. Each item produces an edit event, type 1 for an addition and type 2 for a
     * removal, carrying the exception when it failed. Entries only get queued after hasUser has
     * loaded mUsers, so mUsers is set whenever there is something to drain.
     */
    protected void commitUsers() throws HYAException {

        HYAException exc = null;
        Iterator addUsers = mNewUsers.iterator();

        // Re-checked before each item, so a listener that calls cancelCommit stops the drain after
        // the current item, leaving the rest queued.
        while (addUsers.hasNext() && !mCancelCommit) {

            HYAUser user = (HYAUser) addUsers.next();
            exc = null;

            // The local sets change only after addLink returns, so a throwing hook leaves the user
            // queued.
            try {

                addLink(user);
                mUsers.add(user);
                // Removing through the iterator is the only way to shrink the TreeSet being
                // iterated without a ConcurrentModificationException.
                addUsers.remove();

            } catch (HYAException e) {
                // With listeners present the failure is handed to them in the event and the loop
                // goes on; with none it propagates and aborts the remaining items.
                if (mListenerList.getListenerCount() > 0) {
                    exc = e;
                } else throw e;
            }

            // Fired for successes too, with a null exception.
            this.fireEditEvent(1,
                    user,
                    exc
                    );
        }

        // Removals run after additions, so a user cannot be both added and removed in one drain;
        // removeUser never queues an object that is pending addition.
        Iterator delUsers = mDeletedUsers.iterator();

        while (delUsers.hasNext() && !mCancelCommit) {

            HYAUser user = (HYAUser) delUsers.next();
            exc = null;

            try {

                removeLink(user);
                mUsers.remove(user);
                delUsers.remove();

            } catch (HYAException e) {

                if (mListenerList.getListenerCount() > 0) {
                    exc = e;
                } else throw e;

            }

            this.fireEditEvent(2,
                    user,
                    exc
                    );

        }
    }

    /**
     * Same add-then-remove drain as commitUsers, applied to roles through the role link hooks.
     */
    protected void commitRoles() throws HYAException {

        HYAException exc = null;
        Iterator addRoles = mNewRoles.iterator();

        while (addRoles.hasNext() && !mCancelCommit) {

            HYARole role = (HYARole) addRoles.next();
            exc = null;

            try {

                addLink(role);
                mRoles.add(role);
                addRoles.remove();

            } catch (HYAException e) {

                if (mListenerList.getListenerCount() > 0) {
                    exc = e;
                } else throw e;

            }
            this.fireEditEvent(1,
                    role,
                    exc
                    );

        }

        Iterator delRoles = mDeletedRoles.iterator();

        while (delRoles.hasNext() && !mCancelCommit) {

            HYARole role = (HYARole) delRoles.next();
            exc = null;

            try {

                removeLink(role);
                mRoles.remove(role);
                delRoles.remove();

            } catch (HYAException e) {
                if (mListenerList.getListenerCount() > 0) {
                    exc = e;
                } else throw e;

            }
            this.fireEditEvent(2,
                    role,
                    exc
                    );

        }
    }


    /**
     * Same add-then-remove drain as commitUsers, applied to user groups.
     */
    protected void commitUserGroups() throws HYAException {
        HYAException exc = null;
        Iterator addUserGrps = mNewUserGroups.iterator();

        while (addUserGrps.hasNext() && !mCancelCommit) {

            HYAUserGroup userGrp = (HYAUserGroup) addUserGrps.next();
            exc = null;

            try {
                addLink(userGrp);
                mUserGroups.add(userGrp);
                addUserGrps.remove();

            } catch (HYAException e) {
                if (mListenerList.getListenerCount() > 0) {
                    exc = e;
                } else throw e;
            }

            this.fireEditEvent( 1,
                    userGrp,
                    exc
                    );
        }

        Iterator delUserGrps = mDeletedUserGroups.iterator();

        while (delUserGrps.hasNext() && !mCancelCommit) {

            HYAUserGroup userGrp = (HYAUserGroup) delUserGrps.next();
            exc = null;

            try {
                removeLink(userGrp);
                mUserGroups.remove(userGrp);
                delUserGrps.remove();

            } catch (HYAException e) {

                if (mListenerList.getListenerCount() > 0) {
                    exc = e;
                } else throw e;

            }
            this.fireEditEvent( 2,
                    userGrp,
                    exc
                    );

        }
    }

    /**
     * Drains queued database links in three passes: additions, which carry any stored login;
     * removals; and then login changes on databases that are already linked. Event types are 1, 2
     * and 3 respectively.
     */
    protected void commitDatabases() throws HYAException {

        HYAException exc = null;
        Iterator addDB = mNewDatabases.iterator();

        while (addDB.hasNext() && !mCancelCommit) {

            HYAOLAPDatabase db = (HYAOLAPDatabase) addDB.next();
            exc = null;

            try {

                // A login recorded by addDB travels with the link itself, so a successful add also
                // marks that constraint clean and the third pass skips it.
                Constraint cst = (Constraint) mConstraints.get(db);

                // With no constraint entry, the hook gets a null login.
                addLink(db, cst == null ? null : (HYAOLAPUserInfo) cst.value);
                mDatabases.add(db);
                addDB.remove();

                if (cst != null) {
                    cst.isDirty = false;
                }
            }
            catch (HYAException e) {

                if (mListenerList.getListenerCount() > 0) {
                    exc = e;

                } else throw e;
            }

            this.fireEditEvent(1,
                    db,
                    exc
                    );


        }

        Iterator delDB = mDeletedDatabases.iterator();

        while (delDB.hasNext() && !mCancelCommit) {

            HYAOLAPDatabase db = (HYAOLAPDatabase) delDB.next();
            exc = null;
            try {

                removeLink(db);
                mDatabases.remove(db);
                delDB.remove();
            } catch (HYAException e) {

                if (mListenerList.getListenerCount() > 0) {
                    exc = e;

                } else throw e;
            }
            this.fireEditEvent(2,
                    db,
                    exc
                    );

        }

        // The keys are taken from the table's key set, so this pass only reads entries and never
        // removes them while iterating.
        Iterator keys = mConstraints.keySet().iterator();
        Object obj;

        while (keys.hasNext() && !mCancelCommit) {
            if ((obj = keys.next()) instanceof HYAOLAPDatabase) {
                HYAOLAPDatabase db = (HYAOLAPDatabase) obj;
                Constraint cst = (Constraint) mConstraints.get(db);

                // A database whose addition failed is still in mNewDatabases, and its login is
                // left for addLink on the next commit rather than sent through setDBLogin.
                if (cst.isDirty && !mNewDatabases.contains(db)) {
                    exc = null;

                    try {

                        // The dirty flag is cleared only after the hook returns, so a failed
                        // update is retried by the next commit.
                        setDBLogin(db, (HYAOLAPUserInfo) cst.value);
                        cst.isDirty = false;
                    } catch (HYAException e) {

                        if (mListenerList.getListenerCount() > 0) {
                            exc = e;
                        } else throw e;

                    }
                    this.fireEditEvent(3,
                            db,
                            exc
                            );
                }


            }
        }
    }


    /**
     * Drains report group links in three passes: additions, removals, then permission updates for
     * every report group whose constraint is dirty.
     */
    protected void commitReportGroups() throws HYAException {

        HYAException exc = null;
        Iterator addGroups = mNewReportGroups.iterator();

        while (addGroups.hasNext() && !mCancelCommit) {

            HYAReportGrp grp = (HYAReportGrp) addGroups.next();
            exc = null;

            try {

                // The link is made without a permission. The permission recorded by addReportGroup
                // stays dirty and is sent in the third pass below.
                addLink(grp);
                mReportGroups.add(grp);
                addGroups.remove();
            }
            catch (HYAException e) {

                if (mListenerList.getListenerCount() > 0) {
                    exc = e;
                } else throw e;

            }

            this.fireEditEvent(1,
                    grp,
                    exc
                    );

        }

        Iterator delGroups = mDeletedReportGroups.iterator();

        while (delGroups.hasNext() && !mCancelCommit) {
            HYAReportGrp grp = (HYAReportGrp) delGroups.next();
            exc = null;

            try {
                removeLink(grp);
                mReportGroups.remove(grp);
                delGroups.remove();

            } catch (HYAException e) {

                if (mListenerList.getListenerCount() > 0) {
                    exc = e;

                } else throw e;
            }
            this.fireEditEvent(2,
                    grp,
                    exc
                    );
        }

        // Translates stored permission names into the property identifiers that setLinkPerm
        // receives.
        HYASecPropsStd prop = new HYASecPropsStd();

        Iterator keys = mConstraints.keySet().iterator();
        Object obj;

        while (keys.hasNext() && !mCancelCommit) {

            if ((obj = keys.next()) instanceof HYAReportGrp){

                HYAReportGrp grp = (HYAReportGrp) obj;
                Constraint cst = (Constraint) mConstraints.get(grp);

                // Dirty entries come from addReportGroup or setPermission while report groups were
                // not auto-committed, or from an immediate setLinkPerm that threw.
                if (cst.isDirty) {

                    // The constraint value for a report group is always the permission name
                    // String, as stored by addReportGroup, setPermission and
                    // populateConstraintsTable.
                    String val = prop.getSecObjInstPermPropertyID((String) cst.value);
                    exc = null;

                    try {

                        setLinkPerm(grp, val);
                        cst.isDirty = false;

                    } catch (HYAException e) {

                        if (mListenerList.getListenerCount() > 0) {
                            exc = e;
                        } else throw e;

                    }
                    this.fireEditEvent(3,
                            grp,
                            exc
                            );


                }
            }
        }


    }

    /**
     * Only sets the flag; a drain already running notices it before its next item, typically when
     * called from an edit listener.
     */
    public void cancelCommit() {
        mCancelCommit = true;
    }

    /**
     * Pushes every queued change: the object itself if it is new, then general info, then users,
     * roles, user groups, report groups and databases, in that order.
     */
    public void commit() throws HYAException {
        // Cleared at the start, so a cancel from an earlier commit does not block this one.
        mCancelCommit = false;


        // A new object is created first; the link drains below only run if create() leaves mExists
        // true.
        if (!mExists) {

            create();

        }

        if (mExists) {

            // General info goes first, so the server object is up to date before links are
            // changed; a throw here skips every link drain.
            commitGeneralInfo();

            if ( isBitSet(mLinksSupported, USERS) ) {

                commitUsers();

            }

            if ( isBitSet(mLinksSupported, ROLES) ) {

                commitRoles();
            }

            if ( isBitSet(mLinksSupported, USER_GROUPS) ) {

                commitUserGroups();

            }

            if ( isBitSet(mLinksSupported, REPORT_GROUPS) ) {

                commitReportGroups();

            }

            if ( isBitSet(mLinksSupported, DATABASES) ) {

                commitDatabases();

            }
        }

    }

    /**
     * Deletes the server object through deleteThis and then resets this instance to the
     * not-existing state with empty link sets. An event of type 2 with a null object follows
     * whether or not the delete worked. Nothing happens when the object does not exist.
     */
    public void delete() throws HYAException {

        if (mExists) {
            HYAException exc = null;

            try {

                // Local state is reset only after deleteThis returns; a failure leaves every set
                // and flag as it was.
                deleteThis();
                mExists = false;
                mAutoRefresh = 0;
                mAutoCommit = 0;
                // With mExists false, hashCode now uses mName and equals falls back to identity.
                mID = -1;

                if ( isBitSet(mLinksSupported, USERS) ) {

                    // Empty sets rather than null, matching a freshly constructed new object so
                    // that later adds queue into them.
                    mUsers = new TreeSet();
                    mNewUsers.clear();
                    mDeletedUsers.clear();

                }

                if ( isBitSet(mLinksSupported, ROLES) ) {

                    mRoles = new TreeSet();
                    mNewRoles.clear();
                    mDeletedRoles.clear();

                }

                if ( isBitSet(mLinksSupported, USER_GROUPS) ) {

                    mUserGroups = new TreeSet();
                    mNewUserGroups.clear();
                    mDeletedUserGroups.clear();

                }

                if ( isBitSet(mLinksSupported, REPORT_GROUPS) ) {

                    mReportGroups = new TreeSet();
                    mNewReportGroups.clear();
                    mDeletedReportGroups.clear();

                }

                if ( isBitSet(mLinksSupported, DATABASES) ) {

                    mDatabases = new TreeSet();
                    mNewDatabases.clear();
                    mDeletedDatabases.clear();

                }

                // Permissions and logins belonged to the deleted server object, so all are
                // dropped.
                mConstraints.clear();

            }
            catch (HYAException e) {
                // As in the commit loops: reported to listeners if there are any, otherwise
                // thrown.
                if (mListenerList.getListenerCount() > 0) {
                    exc = e;

                } else throw e;
            }
            this.fireEditEvent(2,
                    null,
                    exc
                    );

        }
    }

    /**
     * True when general info is dirty, when any pending set is non-empty or when any constraint
     * still has to be sent. The constraint scan stops at the first dirty entry.
     */
    public boolean isDirty() {
        boolean isDirty = this.generalInfoDirty() ||
                mNewRoles.size() > 0 || mDeletedRoles.size() > 0 ||
                mNewUserGroups.size() > 0 || mDeletedUserGroups.size() > 0 ||
                mNewReportGroups.size() > 0 || mDeletedReportGroups.size() > 0 ||
                mNewDatabases.size() > 0 || mDeletedDatabases.size() > 0 ||
                mNewUsers.size() > 0 || mDeletedUsers.size() > 0;

        Enumeration constraints = mConstraints.elements();

        while (constraints.hasMoreElements() && !isDirty) {
            isDirty |= ((Constraint) constraints.nextElement()).isDirty;
        }

        return isDirty;
    }

    public boolean exists() {
        return mExists;
    }

    public IHYATransmitListener getTransmitListener() { return mListener; }
    public void setTransmitListener(IHYATransmitListener listener) { mListener = listener; }

    public HYACSAdminSession getSession() { return mAdminSession; }
    public void setSession(HYACSAdminSession session) { mAdminSession = session; }

    public int getAutoCommit() { return mAutoCommit; }

    /**
     * Requires every bit of the flag to be set. For example, a mask of 38 with ROLES (2) gives 38
     * & 2 == 2, which is true, and a test for USERS | ROLES needs both bits.
     */
    protected boolean isBitSet(int bitField, int bit) {
        return (bitField & bit) == bit;
    }

    /**
     * Discards queued edits for the requested kinds. A kind that is auto-committed has nothing
     * queued, so it is skipped. For an existing object the loaded set is set to null so the next
     * access reloads it; a new object keeps an emptied set, since it has nothing on the server.
     */
    public void rollback(int rollBackLinks) {
        // GENERAL_INFO is handed to the subclass hook and is not checked against mLinksSupported.
        if (!isBitSet(mAutoCommit, GENERAL_INFO)
                &&
                isBitSet(rollBackLinks, GENERAL_INFO)) {
            this.rollbackGeneralInfo();

        }


        if ( !isBitSet(mAutoCommit, USERS) &&
                isBitSet(mLinksSupported, USERS) &&
                isBitSet(rollBackLinks, USERS) ) {
            mNewUsers.clear();
            mDeletedUsers.clear();
            // A new object cannot reload from the server, so its set is emptied in place rather
            // than set to null; the has methods would otherwise try to fetch links.
            if (!mExists) {
                mUsers.clear();
            } else {
                mUsers = null;
            }
            // Keys are collected first and removed afterwards, so the table is not changed while
            // its enumeration is being read.
            ArrayList remList = new ArrayList();
            Enumeration keys = mConstraints.keys();

            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                if (key instanceof HYAUser) {
                    remList.add(key);
                }
            }
            Iterator iter = remList.iterator();

            while (iter.hasNext()) {
                Object key = iter.next();
                mConstraints.remove(key);
            }

        }

        // Roles have no entries in the constraint table, so only the sets are reset.
        if ( !isBitSet(mAutoCommit, ROLES) &&
                isBitSet(mLinksSupported, ROLES) &&
                isBitSet(rollBackLinks, ROLES) ) {

            mNewRoles.clear();
            mDeletedRoles.clear();
            if (!mExists) {
                mRoles.clear();
            } else {
                mRoles = null;
            }
        }

        if ( !isBitSet(mAutoCommit, USER_GROUPS) &&
                isBitSet(mLinksSupported, USER_GROUPS) &&
                isBitSet(rollBackLinks, USER_GROUPS)) {

            mNewUserGroups.clear();
            mDeletedUserGroups.clear();

            if (!mExists) {
                mUserGroups.clear();
            } else {
                mUserGroups = null;
            }

            ArrayList remList = new ArrayList();
            Enumeration keys = mConstraints.keys();

            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                if (key instanceof HYAUserGroup) {
                    remList.add(key);
                }
            }

            Iterator iter = remList.iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                mConstraints.remove(key);
            }

        }

        if ( !isBitSet(mAutoCommit, REPORT_GROUPS) &&
                isBitSet(mLinksSupported, REPORT_GROUPS) &&
                isBitSet(rollBackLinks, REPORT_GROUPS)) {

            mNewReportGroups.clear();
            mDeletedReportGroups.clear();
            if (!mExists) {
                mReportGroups.clear();
            } else {
                mReportGroups = null;
            }
            ArrayList remList = new ArrayList();
            Enumeration keys = mConstraints.keys();

            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();

                if (key instanceof HYAReportGrp) {
                    remList.add(key);
                }
            }

            Iterator iter = remList.iterator();

            while (iter.hasNext()) {
                Object key = iter.next();
                mConstraints.remove(key);
            }
        }

        if ( !isBitSet(mAutoCommit, DATABASES) &&
                isBitSet(mLinksSupported, DATABASES) &&
                isBitSet(rollBackLinks, DATABASES) ) {

            mNewDatabases.clear();
            mDeletedDatabases.clear();

            if (!mExists) {
                mDatabases.clear();
            } else {
                mDatabases = null;
            }

            ArrayList remList = new ArrayList();
            Enumeration keys = mConstraints.keys();

            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();

                if (key instanceof HYAOLAPDatabase) {
                    remList.add(key);
                }
            }

            Iterator iter = remList.iterator();

            while (iter.hasNext()) {

                Object key = iter.next();
                mConstraints.remove(key);
            }


        }

    }

    /**
     * Rolls back every kind, including general info, that is not auto-committed.
     */
    public void rollback() { rollback(ALL); }

    /**
     * Returns the effective roles: loaded ones not pending removal, followed by pending additions,
     * or null when roles are not supported. It loads from getRoleLinks when nothing is loaded yet
     * or auto-refresh is on for roles, and loading throws away any queued role edits.
     */
    protected HYARole[] getRoles() throws HYAException {

        HYARole[] roles = null;
        if (isBitSet(mLinksSupported, ROLES)) {
            // getRoleLinks has to return a non-null list here, because it is iterated directly.
            if ( mRoles == null || isBitSet(mAutoRefresh, ROLES ) ) {

                mRoles = new TreeSet();
                List roleVector = this.getRoleLinks();

                Iterator roleIterator = roleVector.iterator();

                while (roleIterator.hasNext()) {

                    mRoles.add(new HYARole((HYASecRole) roleIterator.next(), mAdminSession, mListener));

                }

                // The freshly loaded set is the new baseline, so edits queued against the old one
                // are discarded.
                mNewRoles.clear();
                mDeletedRoles.clear();
            }


            // The size formula holds because pending removals are a subset of mRoles and pending
            // additions are disjoint from it. For example, 5 loaded, 2 new and 1 deleted gives an
            // array of 6: 4 loaded roles followed by 2 new ones.
            roles = new HYARole[mRoles.size() + mNewRoles.size() - mDeletedRoles.size()];
            int index = 0;
            Iterator roleIterator;

            roleIterator = mRoles.iterator();

            // The loaded part comes out in compareTo order: by name ignoring case, then by exact
            // case, then by mID.
            while (roleIterator.hasNext()) {

                HYARole anRole = (HYARole) roleIterator.next();
                if (!mDeletedRoles.contains(anRole)) {

                    roles[index++] = anRole;
                }
            }

            roleIterator = mNewRoles.iterator();

            while (roleIterator.hasNext()) {

                roles[index++] = (HYARole) roleIterator.next();

            }

        }
        return roles;
    }

    /**
     * True when the database is effectively linked, (loaded or new) and not deleted, loading the
     * links first if they have not been fetched.
     */
    protected boolean hasDB( HYAOLAPDatabase db ) throws HYAException {

        boolean hasDB = false;

        if (isBitSet(mLinksSupported, DATABASES)) {

            if (mDatabases == null) {

                getDatabases();
            }

            hasDB =
                (mDatabases.contains(db) ||
                 mNewDatabases.contains(db)
                 ) && !mDeletedDatabases.contains(db);

        }

        return hasDB;

    }

    /**
     * Same effective-membership test as hasDB, applied to roles. It only loads when nothing is
     * loaded yet, without honouring auto-refresh.
     */
    protected boolean hasRole(HYARole role) throws HYAException {
        boolean hasRole = false;
        if (isBitSet(mLinksSupported, ROLES)) {

            if ( mRoles == null ) {
                getRoles();
            }

            hasRole =
                (mRoles.contains(role) ||
                 mNewRoles.contains(role)
                 ) && !mDeletedRoles.contains(role);

        }
        return hasRole;
    }

    /**
     * Ignores null, an unsupported kind, or a role that is already effectively linked. In
     * auto-commit mode the link is made at once; otherwise the addition is queued.
     */
    protected void addRole(HYARole role) throws HYAException {

        if (role != null && isBitSet(mLinksSupported, ROLES) && !hasRole(role) ) {

            if (isBitSet(mAutoCommit, ROLES)) {
                this.addLink(role);
                mRoles.add(role);

            } else {

                // A role that is still in mRoles must be pending removal, since hasRole returned
                // false. Re-adding it only cancels that removal, so the server sees no change.
                if (!mRoles.contains(role)) {
                    mNewRoles.add(role);
                }
                mDeletedRoles.remove(role);

            }

        }

    }

    /**
     * Removes an effectively linked role, at once or by queuing. hasRole returns false for an
     * unsupported kind, so the support check after it never changes the outcome.
     */
    protected void removeRole(HYARole role) throws HYAException {

        if (hasRole(role) && isBitSet(mLinksSupported, ROLES)) {
            if (isBitSet(mAutoCommit, ROLES)) {

                this.removeLink(role);
                mRoles.remove(role);

            } else {
                // A role that was only queued for addition never reached the server, so dropping
                // it from the queue is the whole undo.
                if (!mNewRoles.contains(role)) {

                    mDeletedRoles.add(role);
                    
                } else {

                    mNewRoles.remove(role);
                    
                }
            }

        }

    }

    /**
     * Same load-and-merge logic as getRoles, applied to user groups through getUserGroupLinks.
     */
    protected HYAUserGroup[] getUserGroups() throws HYAException {

        HYAUserGroup[] usrGrps = null;

        if (isBitSet(mLinksSupported, USER_GROUPS)) {
            if ( mUserGroups == null || isBitSet(mAutoRefresh, USER_GROUPS) ) {

                List usrGrpVector = getUserGroupLinks();
                mUserGroups = new TreeSet();

                Iterator usrGrpIterator = usrGrpVector.iterator();

                while (usrGrpIterator.hasNext()) {

                    mUserGroups.add(new HYAUserGroup((HYASecUserGrp) usrGrpIterator.next(), mAdminSession, mListener));

                }

                mNewUserGroups.clear();
                mDeletedUserGroups.clear();
            }


            usrGrps = new HYAUserGroup[mUserGroups.size() + mNewUserGroups.size() - mDeletedUserGroups.size()];
            int index = 0;
            Iterator usrGrpIterator = mUserGroups.iterator();

            while (usrGrpIterator.hasNext()) {

                HYAUserGroup aUsrGrp = (HYAUserGroup) usrGrpIterator.next();

                if (!mDeletedUserGroups.contains(aUsrGrp)) {

                    usrGrps[index++] = aUsrGrp;

                }

            }

            usrGrpIterator = mNewUserGroups.iterator();

            while (usrGrpIterator.hasNext()) {

                usrGrps[index++] = (HYAUserGroup) usrGrpIterator.next();

            }

        }
        return usrGrps;
    }


    /**
     * Effective membership test for user groups, loading the set on first use.
     */
    protected boolean hasUserGroup(HYAUserGroup usr) throws HYAException {

        boolean hasUser = false;

        if (isBitSet(mLinksSupported, USER_GROUPS)) {
            if ( mUserGroups == null ) {
                getUserGroups();
            }

            hasUser =
                (mUserGroups.contains(usr) ||
                 mNewUserGroups.contains(usr)
                 ) && !mDeletedUserGroups.contains(usr);

        }

        return hasUser;
    }

    /**
     * Same add logic as addRole: immediate when auto-committed, otherwise either queued or
     * cancelling a pending removal.
     */
    protected void addUserGroup(HYAUserGroup usr) throws HYAException {


        if (usr != null && isBitSet(mLinksSupported, USER_GROUPS) && !hasUserGroup(usr) ) {



            if (isBitSet(mAutoCommit, USER_GROUPS)) {
                this.addLink(usr);
                mUserGroups.add(usr);

            } else {

                if (!mUserGroups.contains(usr)) {
                    mNewUserGroups.add(usr);
                }
                mDeletedUserGroups.remove(usr);

            }

        }

    }

    /**
     * Same remove logic as removeRole, applied to user groups.
     */
    protected void removeUserGroup(HYAUserGroup usr) throws HYAException {

        if (hasUserGroup(usr) && isBitSet(mLinksSupported, USER_GROUPS)) {
            if (isBitSet(mAutoCommit, USER_GROUPS)) {

                this.removeLink(usr);
                mUserGroups.remove(usr);


            } else {
                if (!mNewUserGroups.contains(usr)) {

                    mDeletedUserGroups.add(usr);

                } else {

                    mNewUserGroups.remove(usr);

                }
            }

        }

    }

    /**
     * Same load-and-merge logic as getRoles, except that a reload also drops every cached report
     * group permission so getPermission fetches them again.
     */
    protected HYAReportGrp[] getReportGroups() throws HYAException {

        HYAReportGrp[] rptGrps = null;
        if (isBitSet(mLinksSupported, REPORT_GROUPS)) {
            if ( mReportGroups == null || isBitSet(mAutoRefresh, REPORT_GROUPS) ) {

                // The server list is fetched before anything is cleared, so a throwing hook leaves
                // the cached set and permissions untouched.
                List usrGrpVector = getReportGroupLinks();
                mReportGroups = new TreeSet();
                // Hashtable enumerations tolerate removal while iterating
                Enumeration keys = mConstraints.keys();
                Object obj;

                while (keys.hasMoreElements()) {

                    if ( (obj = keys.nextElement()) instanceof HYAReportGrp ) {

                        mConstraints.remove(obj);

                    }
                }

                Iterator usrGrpIterator = usrGrpVector.iterator();

                while (usrGrpIterator.hasNext()) {

                    mReportGroups.add(new HYAReportGrp((HYAReposReportGrp) usrGrpIterator.next(), mAdminSession, mListener));

                }

                mNewReportGroups.clear();
                mDeletedReportGroups.clear();
            }


            rptGrps = new HYAReportGrp[mReportGroups.size() + mNewReportGroups.size() - mDeletedReportGroups.size()];
            int index = 0;
            Iterator usrGrpIterator = mReportGroups.iterator();

            while (usrGrpIterator.hasNext()) {

                HYAReportGrp aUsrGrp = (HYAReportGrp) usrGrpIterator.next();

                if (!mDeletedReportGroups.contains(aUsrGrp)) {

                    rptGrps[index++] = aUsrGrp;

                }

            }

            usrGrpIterator = mNewReportGroups.iterator();

            while (usrGrpIterator.hasNext()) {

                rptGrps[index++] = (HYAReportGrp) usrGrpIterator.next();

            }

        }

        return rptGrps;

    }

    /**
     * Effective membership test for report groups, loading the set on first use.
     */
    protected boolean hasReportGroup(HYAReportGrp rptGrp) throws HYAException {
        boolean hasReportGroup = false;
        if (isBitSet(mLinksSupported, REPORT_GROUPS)) {

            if ( mReportGroups == null ) {

                getReportGroups();

            }

            hasReportGroup =
                (mReportGroups.contains(rptGrp) ||
                 mNewReportGroups.contains(rptGrp)
                 ) && !mDeletedReportGroups.contains(rptGrp);

        }
        return hasReportGroup;
    }

    /**
     * Links a report group with a permission name; a null group or null permission does nothing.
     * The permission is stored as a dirty constraint and, when report groups are auto-committed,
     * is sent through setLinkPerm right after addLink.
     */
    protected void addReportGroup(HYAReportGrp rptGrp, String permission) throws HYAException {


        HYAReportGrp tmpRptGrp;
        if (rptGrp != null && permission != null && isBitSet(mLinksSupported, REPORT_GROUPS) && !hasReportGroup(rptGrp) ) {

            tmpRptGrp = null;

            if (isBitSet(mAutoCommit, REPORT_GROUPS)) {
                this.addLink(rptGrp);
                mReportGroups.add(rptGrp);
                tmpRptGrp = rptGrp;

            } else {

                // Finds the stored instance when the group is pending removal, so re-adding it
                // cancels the removal instead of queuing a duplicate.
                tmpRptGrp = (HYAReportGrp) findObject(mReportGroups, rptGrp);

                if ( tmpRptGrp == null ) {
                    tmpRptGrp = rptGrp;
                    mNewReportGroups.add(rptGrp);
                }

                mDeletedReportGroups.remove(rptGrp);
            }

            // A new Constraint replaces any earlier entry for the same group, so the latest
            // permission wins.
            Constraint cst = new Constraint();
            cst.value = permission;
            cst.isDirty = true;

            // Put before the immediate setLinkPerm call, so if that call throws the entry stays
            // dirty and the next commitReportGroups retries it.
            mConstraints.put(rptGrp, cst);

            if (isBitSet(mAutoCommit, REPORT_GROUPS)) {

                HYASecPropsStd prop = new HYASecPropsStd();
                String val = prop.getSecObjInstPermPropertyID(permission);
                setLinkPerm(rptGrp, val);
                cst.isDirty = false;

            }

        }

    }

    /**
     * Removes a linked report group and its cached permission, at once or by queuing, using the
     * same queue rules as removeRole.
     */
    protected void removeReportGroup(HYAReportGrp rptGrp) throws HYAException {

        if (hasReportGroup(rptGrp) && isBitSet(mLinksSupported, REPORT_GROUPS)) {

            // The stored instance is looked up before the sets change, because once a pending
            // addition is dropped it can no longer be found.
            HYAReportGrp tmpRptGrp = (HYAReportGrp) findObject(mReportGroups, rptGrp);
            if ( tmpRptGrp == null ) {
                tmpRptGrp = (HYAReportGrp) findObject(mNewReportGroups, rptGrp);
            }

            if (isBitSet(mAutoCommit, REPORT_GROUPS)) {

                this.removeLink(rptGrp);
                mReportGroups.remove(rptGrp);

            } else {

                if (!mNewReportGroups.contains(rptGrp)) {

                    mDeletedReportGroups.add(rptGrp);

                } else {

                    mNewReportGroups.remove(rptGrp);

                }
            }

            // The permission is dropped in both modes; a later re-add has to supply a new one.
            mConstraints.remove(tmpRptGrp);

        }

    }

    /**
     * Same load-and-merge logic as getRoles, except that a reload also drops every cached database
     * login.
     */
    protected HYAOLAPDatabase[] getDatabases() throws HYAException {


        HYAOLAPDatabase[] dbs = null;

        if (isBitSet(mLinksSupported, DATABASES)) {
            if ( mDatabases == null || isBitSet(mAutoRefresh, DATABASES) ) {

                mDatabases = new TreeSet();

                // Hashtable enumerations tolerate removal while iterating
                Enumeration keys = mConstraints.keys();
                Object obj;

                while (keys.hasMoreElements()) {

                    if ( (obj = keys.nextElement()) instanceof HYAOLAPDatabase ) {
                        mConstraints.remove(obj);
                    }

                }

                Iterator dbIterator = getDatabaseLinks().iterator();

                while (dbIterator.hasNext()) {
                    
                    mDatabases.add(new HYAOLAPDatabase((HYAOLAPDBConnection) dbIterator.next(), mAdminSession, mListener));
                    
                }


                mNewDatabases.clear();
                mDeletedDatabases.clear();
            }


            dbs = new HYAOLAPDatabase[mDatabases.size() + mNewDatabases.size() - mDeletedDatabases.size()];

            int index = 0;
            Iterator dbIterator = mDatabases.iterator();

            while (dbIterator.hasNext()) {

                HYAOLAPDatabase aDB = (HYAOLAPDatabase) dbIterator.next();

                if (!mDeletedDatabases.contains(aDB)) {

                    dbs[index++] = aDB;
                    
                }

            }

            dbIterator = mNewDatabases.iterator();

            while (dbIterator.hasNext()) {

                dbs[index++] = (HYAOLAPDatabase) dbIterator.next();
                
            }

        }
        
        return dbs;
        
    }
    
    /**
     * Links a database, optionally with a login. When databases are auto-committed, the login goes
     * straight to addLink; otherwise the addition is queued or cancels a pending removal. A
     * non-null login is kept as a constraint.
     */
    protected void addDB(HYAOLAPDatabase db, HYAOLAPUserInfo uLogin) throws HYAException {


        HYAOLAPDatabase tmpDb;
        if (db != null && isBitSet(mLinksSupported, DATABASES) && !hasDB(db) ) {

            tmpDb = null;
            if (isBitSet(mAutoCommit, DATABASES)) {

                this.addLink(db, uLogin);
                mDatabases.add(db);
                tmpDb = db;
            } else {

                // The stored instance is found only when the database is pending removal, since
                // hasDB returned false.
                tmpDb = (HYAOLAPDatabase) findObject(mDatabases, db);
                if ( tmpDb == null ) {
                
                    tmpDb = db;
                    mNewDatabases.add(db);
                    
                }

                mDeletedDatabases.remove(db);

            }

            if (uLogin != null) {

                Constraint cst = new Constraint();
                cst.value = uLogin;
                // Clean when it has already been passed to addLink, dirty when it still has to
                // travel with a queued addition or, for a cancelled removal, through setDBLogin.
                cst.isDirty = !isBitSet(mAutoCommit, DATABASES);

                mConstraints.put(db, cst);

            }

        }

    }

    /**
     * Removes a linked database and its stored login, at once or by queuing, using the same queue
     * rules as removeRole.
     */
    protected void removeDB(HYAOLAPDatabase db) throws HYAException {

        if (hasDB(db) && isBitSet(mLinksSupported, DATABASES)) {

            HYAOLAPDatabase tmpDB = (HYAOLAPDatabase) findObject(mDatabases, db);
            if ( tmpDB == null ) {

                tmpDB = (HYAOLAPDatabase) findObject(mNewDatabases, db);

            }


            if (isBitSet(mAutoCommit, DATABASES)) {

                this.removeLink(db);
                mDatabases.remove(db);

            } else {

                if (!mNewDatabases.contains(db)) {

                    mDeletedDatabases.add(db);

                } else {

                    mNewDatabases.remove(db);

                }
            }

            // Null only if the database is in neither set, which hasDB returning true rules out.
            if ( tmpDB != null) {

                mConstraints.remove(tmpDB);

            }
        }

    }

    /**
     * Same load-and-merge logic as getRoles, applied to users through getUserLinks.
     */
    protected HYAUser[] getUsers() throws HYAException {



        HYAUser[] users = null;

        if (isBitSet(mLinksSupported, USERS)) {

            if ( mUsers == null || isBitSet(mAutoRefresh, USERS) ) {

                List userVector = this.getUserLinks();
                mUsers = new TreeSet();

                Iterator userItr = userVector.iterator();

                while (userItr.hasNext()) {

                    mUsers.add(new HYAUser((HYASecUser) userItr.next(), mAdminSession, mListener));

                }

                mNewUsers.clear();
                mDeletedUsers.clear();

            }

            users = new HYAUser[mUsers.size() + mNewUsers.size() - mDeletedUsers.size()];

            int index = 0;
            Iterator userItr;

            userItr = mUsers.iterator();

            while (userItr.hasNext()) {

                HYAUser user = (HYAUser) userItr.next();

                if (!mDeletedUsers.contains(user)) {

                    users[index++] = user;

                }
            }

            userItr = mNewUsers.iterator();

            while (userItr.hasNext()) {

                users[index++] = (HYAUser) userItr.next();

            }

        }

        return users;
    }

    /**
     * Effective membership test for users, loading the set on first use.
     */
    protected boolean hasUser(HYAUser user) throws HYAException {

        boolean hasUser = false;
        if (isBitSet(mLinksSupported, USERS)) {

            if ( mUsers == null ) {
                getUsers();
            }

            hasUser =
                (mUsers.contains(user) ||
                 mNewUsers.contains(user)
                 ) && !mDeletedUsers.contains(user);

        }


        return hasUser;
    }

    /**
     * Same add logic as addRole, applied to users.
     */
    protected void addUser(HYAUser user) throws HYAException {


        if (user != null && isBitSet(mLinksSupported, USERS) && !hasUser(user) ) {



            if (isBitSet(mAutoCommit, USERS)) {

                this.addLink(user);
                mUsers.add(user);

            } else {
                if (!mUsers.contains(user)) {

                    mNewUsers.add(user);

                }

                mDeletedUsers.remove(user);

            }


        }

    }

    /**
     * Returns the first object whose toString equals the name ignoring case, or null when none
     * match.
     */
    public static HYAAdminObject findObject(HYAAdminObject[] objects, String name) {

        ArrayList ary = findObjects(objects,name, 0);

        if (ary == null) {
            return null;
        }

        if (ary.size() == 0) {
            return null;
        }

        return ((HYAAdminObject)ary.get(0));

    }

    /**
     * Collects the objects whose toString matches the name, all without regard to case: option 0
     * for an exact match, 1 for contains, 2 for a prefix, 3 for a suffix. Any other option returns
     * an empty list. Options 1 to 3 call toUpperCase on the name, so a null name throws there.
     */
    public static ArrayList findObjects(HYAAdminObject[] objects, String name, int options) {

        ArrayList ary = new ArrayList();

        for (int i = 0; i < objects.length; i++) {

            if (options == 0) {

                if (objects[i].toString().equalsIgnoreCase(name)) {

                    ary.add(objects[i]);
                    
                }
                
            } else if (options == 1) {

                if (objects[i].toString().toUpperCase().indexOf(name.toUpperCase()) != -1) {

                    ary.add(objects[i]);
                    
                }
                
            } else if (options == 2) {

                if (objects[i].toString().toUpperCase().startsWith(name.toUpperCase())) {

                    ary.add(objects[i]);
                    
                }
                
            } else if (options == 3) {

                if (objects[i].toString().toUpperCase().endsWith(name.toUpperCase())) {

                    ary.add(objects[i]);
                    
                }
                
            }
                            
        }
        
        return ary;
        
    }

    /**
     * Returns the instance held in the set that equals the argument, or null. This matters because
     * equals compares existing objects by mID, so a different instance with the same identifier
     * finds the stored one, which is the key used in the constraint table.
     */
    protected HYAAdminObject findObject(TreeSet objects, HYAAdminObject obj) throws HYAException {

        HYAAdminObject tmp = null;

        if (objects == null || obj == null) {

            return tmp;

        }

        Iterator objIterator = objects.iterator();

        while (objIterator.hasNext()) {

            HYAAdminObject iterObj = (HYAAdminObject) objIterator.next();
            // A linear scan with equals rather than TreeSet.contains, because this method has to
            // return the stored element itself.
            if (iterObj.equals(obj)) {

                tmp = iterObj;
                break;

            }

        }

        return tmp;
    }


    /**
     * Caches the permission with which obj is linked to this object, taken from the session's link
     * list for obj's identifier. The entry is clean, since it mirrors the server. If several links
     * point at this object, the last one wins.
     */
    protected void populateConstraintsTable(HYAAdminObject obj) throws HYAException {

        List links = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(obj.mID));

        Iterator iter = links.iterator();

        while (iter.hasNext()) {
            
            HYASecObjLink link = (HYASecObjLink) iter.next();
            // Identifiers are compared as decimal strings, so mID is converted with
            // Integer.toString to match.
            if (link.getAssignedToID().equals(Integer.toString(mID))) {

                Constraint cst = new Constraint();
                cst.value = link.getInstancePermissionName();
                cst.isDirty = false;

                mConstraints.put(obj, cst);
            }
        }
    }

    /**
     * Returns the permission name for an effectively linked report group, or null when the group
     * is null or not linked. The value is fetched from the session when auto-refresh covers report
     * groups or nothing is cached, and read from the constraint table otherwise.
     */
    protected String getPermission(HYAReportGrp rptGrp) throws HYAException {

        String permString = null;

        if (rptGrp != null && hasReportGroup(rptGrp)) {

            // Resolved to the stored instance so that the cache lookup uses the same key that
            // addReportGroup and setPermission store under.
            HYAReportGrp tmp = (HYAReportGrp) findObject(mReportGroups, rptGrp);

            if ( tmp == null ) {

                tmp = (HYAReportGrp) findObject(mNewReportGroups, rptGrp);

            }

            // With auto-refresh on, each call overwrites the cache, including a dirty permission
            // that has not been committed yet.
            if (isBitSet(mAutoRefresh, REPORT_GROUPS) || !mConstraints.containsKey(tmp) ) {
            
                List links = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(tmp.mID));

                Iterator iter = links.iterator();

                while (iter.hasNext()) {

                    HYASecObjLink link = (HYASecObjLink) iter.next();

                    if (link.getAssignedToID().equals(Integer.toString(mID))) {

                        Constraint cst = new Constraint();
                        cst.value = link.getInstancePermissionName();
                        cst.isDirty = false;

                        mConstraints.put(tmp, cst);

                    }
                }

            }
            
            // Reads whatever the table holds after the optional fetch.
            Constraint cst = (Constraint) mConstraints.get(tmp);
            permString = (String) cst.value;

        }

        return permString;
        
    }

    /**
     * Replaces the permission of an effectively linked report group. When report groups are
     * auto-committed it is sent at once and stored clean; otherwise it is stored dirty for
     * commitReportGroups. A null permission does nothing.
     */
    protected void setPermission(HYAReportGrp rptGrp, String perm) throws HYAException {
        if (hasReportGroup(rptGrp) && perm != null) {
                Constraint cst = new Constraint();
                cst.value = perm;
                
                // The server call comes before the table update, so if setLinkPerm throws, the old
                // cached permission stays.
                if (isBitSet(mAutoCommit, REPORT_GROUPS)) {
                    HYASecPropsStd prop = new HYASecPropsStd();
                    
                    String val = prop.getSecObjInstPermPropertyID(perm);
                    setLinkPerm(rptGrp, val);
                    cst.isDirty = false;
                    
                } else {
                    
                    cst.isDirty = true;
                    
                }
                
                // Keyed by the stored instance, which is found in the loaded set or, for a pending
                // addition, in the new set.
                HYAReportGrp tmp = (HYAReportGrp) findObject(mReportGroups, rptGrp);
                
                if ( tmp == null ) {
                    tmp = (HYAReportGrp) findObject(mNewReportGroups, rptGrp);
                }
                
                mConstraints.put(tmp, cst);
        }
    }

    /**
     * Same remove logic as removeRole, applied to users.
     */
    protected void removeUser(HYAUser user) throws HYAException {


        if (hasUser(user) && isBitSet(mLinksSupported, USERS)) {

            if (isBitSet(mAutoCommit, USERS)) {

                this.removeLink(user);
                mUsers.remove(user);

            } else {

                if (!mNewUsers.contains(user)) {

                    mDeletedUsers.add(user);

                } else {

                    mNewUsers.remove(user);

                }

            }

        }

    }

    /**
     * Default link sources return null. The matching get method iterates the result directly, so a
     * subclass that sets a bit in mLinksSupported has to return a list here.
     */
    protected List getUserGroupLinks() throws HYAException { return null; }

    protected List getRoleLinks() throws HYAException { return null; }

    protected List getUserLinks() throws HYAException { return null; }

    protected List getReportGroupLinks() throws HYAException { return null; }

    protected List getDatabaseLinks() throws HYAException { return null; }

    /**
     * Called by rollback when general info is not auto-committed and the mask asks for it.
     */
    protected abstract void rollbackGeneralInfo();

    /**
     * Called by commit for an object that does not exist yet; the link drains only follow if
     * mExists is true afterwards.
     */
    protected abstract void create() throws HYAException;

    protected abstract boolean generalInfoDirty();

    protected abstract void commitGeneralInfo() throws HYAException;

    public abstract String getName() throws HYAException;


    public abstract void setName(String name) throws HYAException;

    /**
     * Default link hooks do nothing, so for a subclass that does not override them the commit and
     * immediate paths only update local state.
     */
    protected void addLink(HYAOLAPDatabase dBObj, HYAOLAPUserInfo usrInfo) throws HYAException {


    }


    protected void removeLink(HYAOLAPDatabase dbObj) throws HYAException {


    }

    protected void addLink(HYAUser user) throws HYAException {

    }



    protected void removeLink(HYAUser user) throws HYAException {

    }

    protected void addLink(HYAUserGroup userGrp) throws HYAException {

    }



    protected void removeLink(HYAUserGroup userGrp) throws HYAException {

    }

    protected void addLink(HYARole role) throws HYAException {

    }



    protected void removeLink(HYARole role) throws HYAException {

    }

    protected void addLink(HYAReportGrp rptGrp) throws HYAException {

    }



    protected void removeLink(HYAReportGrp rptGrp) throws HYAException {

    }

    /**
     * Receives the property identifier already translated from the permission name by
     * HYASecPropsStd.
     */
    protected void setLinkPerm(HYAReportGrp rptGrp, String permission) throws HYAException {
    }

    /**
     * Called by commitDatabases for a dirty login on a database that is already linked.
     */
    protected void setDBLogin(HYAOLAPDatabase dBObj, HYAOLAPUserInfo usrInfo) throws HYAException {


    }

    /**
     * Called by delete before local state is reset; a throw keeps the object existing.
     */
    protected void deleteThis() throws HYAException {
    }

    /**
     * Existing objects hash by mID and new ones by name, so a new object needs a non-null mName.
     * The hash changes when mExists or mID changes, which affects the Hashtable keys in
     * mConstraints.
     */
    public int hashCode() {
        int hash = 0;

        if (mExists) {
            hash = mID;

        } else {
            hash = mName.hashCode();
        }

        return hash;
    }

    /**
     * An object that does not exist is equal only to itself. An existing one also equals any
     * object of its own class or a subclass with the same mID.
     */
    public boolean equals(Object obj) {


        boolean retVal = this == obj;
        if (!retVal && exists()) {

            // isAssignableFrom rejects an obj from a superclass or a sibling class even when the
            // identifiers match.
            retVal = obj != null && getClass().isAssignableFrom(obj.getClass()) ? ((HYAAdminObject) obj).mID == mID : false;

        }

        return retVal;
    }

    /**
     * Orders by name ignoring case, then by exact case, then by mID, and returns 0 only for equal
     * objects, so a TreeSet can hold distinct objects that share a name. For example "sales" and
     * "Sales" tie ignoring case, then 's' (115) against 'S' (83) makes "sales" sort after "Sales".
     */
    public int compareTo(Object obj) {

        int retVal = 0;

        if (getClass().isAssignableFrom(obj.getClass())) {

            if (equals(obj)) {

                retVal = 0;
                
            } else {

                // Names come from toString, so a failing getName falls back to mName here as well.
                retVal = this.toString().compareToIgnoreCase(obj.toString());

                if (retVal == 0) {
                    retVal = this.toString().compareTo(obj.toString());
                }

                // When the names match exactly, the lower mID sorts first; equal identifiers on
                // unequal objects give 1.
                if (retVal == 0) {
                    if (mID < ((HYAAdminObject) obj).mID) {
                        retVal = -1;
                    } else {
                        retVal = 1;
                    }
                }
            }

        } else {
            // Thrown when obj's class is not this class or a subclass of it.
            throw new ClassCastException();
        }

        return retVal;
    }

    /**
     * Class key for the listener list, resolved by name on first use and then reused by every
     * listener method.
     */
    static Class editListenerClass;



    /**
     * Registered under the interface class, so getListeners can later return only edit listeners.
     */
    public void addEditListener(IHYAAdminObjectEditListener ael) {
        mListenerList.add(editListenerClass == null ? (editListenerClass = classForName("com.brinera.analyzer.usersession_base.IHYAAdminObjectEditListener")) : editListenerClass, ael);
    }



    public void removeEditListener(IHYAAdminObjectEditListener ael) {
        mListenerList.remove(editListenerClass == null ? (editListenerClass = classForName("com.brinera.analyzer.usersession_base.IHYAAdminObjectEditListener")) : editListenerClass, ael);
    }



    /**
     * Only listeners registered through addEditListener are returned.
     */
    public EventListener[] getEditListeners() {
        return mListenerList.getListeners(editListenerClass == null ? (editListenerClass = classForName("com.brinera.analyzer.usersession_base.IHYAAdminObjectEditListener")) : editListenerClass);
    }



    /**
     * Builds one event holding this object, the event type, the affected object and any exception,
     * and hands it to every edit listener.
     */
    protected void fireEditEvent(int eventType, Object EO, HYAException e) {
        HYAAdminObjectEditEvent ae = new HYAAdminObjectEditEvent(this, eventType, EO, e);
        EventListener[] lst = mListenerList.getListeners(editListenerClass == null ? (editListenerClass = classForName("com.brinera.analyzer.usersession_base.IHYAAdminObjectEditListener")) : editListenerClass);
        // Walks from the end, so the most recently added listener is called first.
        int i = lst.length - 1;
        while (i >= 0) {
            ((IHYAAdminObjectEditListener) lst[i]).editPerformed(ae);
            i--;
        }
    }



    /**
     * A missing class is turned into NoClassDefFoundError, an unchecked error, so the listener
     * methods need no throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Extra data for one link, kept in mConstraints and keyed by the linked object.
     */
    public class Constraint {

        /**
         * A permission name String for a report group, or an HYAOLAPUserInfo login for a database.
         */
        public Object value;
        /**
         * True while the value still has to be sent to the server; isDirty and the commit passes
         * check it.
         */
        public boolean isDirty;

    }
}
