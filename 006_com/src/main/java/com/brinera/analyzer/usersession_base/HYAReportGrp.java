package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * An HYAReportGrp represents a grouping of HYAReportEntity objects
 * <P>
 * The admin session is used by an HYAReportGrp to access the repository.
 * <P>
 * Auto commit / auto refresh bits used here: 1 user groups, 16 general info,
 * 32 users, 256 reports.
 */

public class HYAReportGrp extends HYAAdminObject {

    /**
     * -1 sets every bit, so groups loaded from the repository commit each change immediately by
     * default. 0 means nothing is refreshed automatically.
     */
    static int mDefaultAutoCommit = -1;
    static int mDefaultAutoRefresh = 0;

    protected ResourceBundle res = ResourceBundle.getBundle (
	    "com.brinera.analyzer.usersession_base.HYAResReportGrp");

    /**
     * Flag to indicate desire to commit report changes immediately. If this
     * flag is unset then changes are only committed to the repository on a
     * separate call to commit()
     */
    public static final int REPORTS = 1 << 8;

    /**
     * (optional) property data for the ReportGroup as stored in the repository
     */
    String mProperties;
    boolean mPropertiesDirty = false;
    boolean mNameDirty = false;

    /**
     * (optional) boolean 'true' if the report group should be displayed on the
     * user desktop
     */
    Boolean mOnDesktop;
    boolean mOnDesktopDirty = false;

    /**
     * the set of ReportEntity objects for the reportGroup as stored in the
     * repository
     */
    TreeSet mReports;

    /**
     * Set of ReportEntity objects removed from this group that have not yet
     * been deleted from the repository.
     */
    TreeSet mDeletedReports;

    /**
     * Static, shared across all sessions. Filled by listAll() and kept in step by create() and
     * deleteThis().
     */
    static HashSet mAllGroups;

    /**
     * This is the constructor for a new ReportGroup that does not yet exist
     * in the repository.
     * Use the create() method to add the ReportGrp to the Repository
     */
    public HYAReportGrp (HYACSAdminSession adminSession,
	    IHYATransmitListener listener)
    {
	// A new group starts as not existing, with auto commit and auto refresh both 0. Every change
	// is held locally until create() or commit(). 33 is 1 | 32, the user-group and user bits
	// listed in the class comment.
	super(adminSession, listener, false, 33, 0, 0);
	mName = "";
	mOnDesktop = new Boolean(true);
	mProperties = "<EMPTY/>";
	mReports = new TreeSet(new ReportComparator());
	// No group ID until the group is created in the repository.
	mID = -1;

	// add the creating user to the list of new users accessor for this
	// ReportGroup
	try {
	    HYAUser currUser = HYAUser.getCurrentUser(adminSession, listener,
		    true);
	    // With auto commit 0, the creator's permission is only stored as a dirty constraint.
	    // create() later either keeps it or removes the link.
	    addUser(currUser, "Creator");
	} catch (HYAException e) {
	    // User does not appear to be in repository
	}
    }


    /**
     * This is the constructor for an existing ReportGroup that has been
     * retrieved from the repository.
     * The constructor initializes the object and sets the state of the concrete
     * object as existing and not dirty.
     */
    protected HYAReportGrp (HYAReposReportGrp reposRepGrp, 
	    HYACSAdminSession adminSession,
	    IHYATransmitListener listener)
    {
	// Groups read from the repository take the class-wide default bits rather than 0.
	super(adminSession, listener, true, 33,
		getDefaultAutoCommit(), getDefaultAutoRefresh());
	mName = reposRepGrp.getName();
	// A null corporate flag is read as false.
	mOnDesktop = reposRepGrp.getCorporate() != null ?
		reposRepGrp.getCorporate() : new Boolean(false);
	mProperties = reposRepGrp.getProps();
	mID = reposRepGrp.getReportGroupID();
    }


    /**
     * Creates a reportGroup with the given data and adds it to the repository.
     *
     * @param name         name of the HYAReportGrp item in the repository.
     *
     * @exception HYAException   repGrp name is null
     * @exception HYAException   Cannot create grp, A grp with same name exists
     */
    protected HYAReportGrp (String name, boolean onDesktop,
	    String properties, HYACSAdminSession adminSession,
	    IHYATransmitListener listener) throws HYAException
    {
	super(adminSession, listener, false, 33, 0, 0);
	// A null name becomes "", which create() then rejects.
	mName = name != null ? name : "";
	mOnDesktop = new Boolean(onDesktop);
	mProperties = properties != null ? properties : "";
	// Runs create() from the constructor. Without listeners, a failure propagates out of the
	// constructor.
	this.create();
    }

    /**
     * Returns a new HYAReportGrp with the given name, desktop flag and
     * properties, created in the repository.
     */
    public static HYAReportGrp create (String name,
	    boolean onDesktop,
	    String properties,
	    HYACSAdminSession adminSession,
	    IHYATransmitListener listener) throws HYAException
    {
	return new HYAReportGrp(name, onDesktop, properties, adminSession,
		listener);
    }


    /*
     * Lists all report groups, sorted
     */
    public static HYAReportGrp[] listAll (boolean refresh,
	    HYACSAdminSession adminSession, IHYATransmitListener listener)
	    throws HYAException
    {
	// reload if a refresh is requested or nothing is cached yet
	if (refresh || mAllGroups == null) {
	    List tmp = adminSession.getAllReportGroups(listener);

	    // mAllGroups is static and shared by every instance. It is cleared in place, and each
	    // entry is rebuilt with the session and listener of this call.
	    if (mAllGroups != null) {
		mAllGroups.clear();
	    } else {
		mAllGroups = new HashSet();
	    }
	    for (int i = 0; i < tmp.size(); i++) {
		mAllGroups.add(new HYAReportGrp((HYAReposReportGrp)
			tmp.get(i), adminSession,
			listener));
	    }
	}

	// put them in a sorted array
	HYAReportGrp[] allGroups = new HYAReportGrp[mAllGroups.size()];
	// Copies into a new array each call, so sorting or changing the result does not touch the
	// cache.
	mAllGroups.toArray(allGroups);
	Arrays.sort(allGroups);

	return allGroups;
    }


    protected boolean generalInfoDirty()
    {
	return mPropertiesDirty || mNameDirty || mOnDesktopDirty;
    }

    /**
     * Add a specified Accessor to the Accessor list and set the
     * given permission for that accessor
     * <p>
     * If the user already has access to the HYAReportGrp, does nothing.
     * Changes are effected immediately if autocommit is on, otherwise commit()
     * needs to be called.
     *
     * @param accessor     The HYAUser being added to the Accessor list
     * @param permission   the permission name
     *
     * @exception HYAException if accessed fails (session or server error)
     */
    public void addUser (HYAUser accessor, String permission)
	    throws HYAException
    {
	if (accessor == null || permission == null) return;
	if (!hasUser(accessor)) {
	    super.addUser(accessor);
	    // The instance held in mUsers or mNewUsers is used as the key, so later lookups via
	    // findObject hit the same entry.
	    HYAAdminObject userobj = findObject(mUsers, accessor);
	    if (userobj == null) userobj = findObject(mNewUsers, accessor);
	    HYAAdminObject.Constraint cons =
		    new HYAAdminObject.Constraint();

	    cons.value = permission;
	    cons.isDirty = true;
	    mConstraints.put(userobj, cons);
	    // With the users bit (32) set in auto commit, the permission is written at once. Otherwise
	    // it stays dirty until commitUsers().
	    if (isBitSet(mAutoCommit, 32)) {
		setLinkPerm(accessor, new HYASecPropsStd().
			getSecObjInstPermPropertyID(permission));
		cons.isDirty = false;
	    }
	}
    }


    /**
     * Remove a specified Accessor from the Accessor list
     * <p>
     * If the user is not assigned to the HYAReportGrp, does nothing.
     * Changes are effected immediately if autocommit is on, otherwise commit()
     * needs to be called.
     *
     * @param accessor     The HYAUser being removed from the Accessor list.
     * @exception HYAException if accessed fails (session or server error)
     */
    public void removeUser (HYAUser accessor)
	    throws HYAException
    {
	// The stored instance is looked up before the base removal, because afterwards findObject can
	// no longer find it to clear its constraint.
	HYAAdminObject userobj = findObject(mUsers, accessor);
	if (userobj == null) userobj = findObject(mNewUsers, accessor);

	super.removeUser(accessor);
	if (userobj != null) {
	    mConstraints.remove(userobj);
	}
    }

    /**
     * Add a specified UserGroup to the UserGroup list and set the given
     * permission for that AccessGrp
     * <p>
     * If the grp already has access to the HYAReportGrp, does nothing.
     * Changes are effected immediately if autocommit is on, otherwise commit()
     * needs to be called.
     *
     * @param accessGrp The HYAUserGroup being added to the UserGroup list.
     * @param permission   the permission name
     *
     * @exception HYAException if accessed fails (session or server error)
     */
    public void addUserGroup (HYAUserGroup accessGrp, String permission)
	    throws HYAException
    {
	if (accessGrp == null || permission == null) return;
	if (!hasUserGroup(accessGrp)) {
	    super.addUserGroup(accessGrp);
	    HYAAdminObject grpobj =
		    findObject(mUserGroups, accessGrp);
	    if (grpobj == null)
		grpobj = findObject(mNewUserGroups, accessGrp);
	    HYAAdminObject.Constraint cons =
		    new HYAAdminObject.Constraint();

	    cons.value = permission;
	    cons.isDirty = true;
	    mConstraints.put(grpobj, cons);
	    if (isBitSet(mAutoCommit, 1)) {
		setLinkPerm(accessGrp, new HYASecPropsStd().
			getSecObjInstPermPropertyID(permission));
		cons.isDirty = false;
	    }
	}
    }

    /**
     * Remove a specified UserGroup from the UserGroup list
     * <p>
     * If the group is not assigned to the HYAReportGrp, does nothing.
     * Changes are effected immediately if autocommit is on, otherwise commit()
     * needs to be called.
     *
     * @param accessGrp  The HYAUserGroup being removed from the UserGrp list.
     * @exception HYAException if accessed fails (session or server error)
     */
    public void removeUserGroup (HYAUserGroup accessGrp)
	    throws HYAException
    {
	HYAAdminObject grpobj = findObject(mUserGroups, accessGrp);
	if (grpobj == null) grpobj = findObject(mNewUserGroups, accessGrp);

	super.removeUserGroup(accessGrp);
	if (grpobj != null) {
	    mConstraints.remove(grpobj);
	}
    }

    /**
     * Returns the permission possessed by the specified group on the
     * HYAReportGrp
     * <p>
     * Depends on the <code>mAutoRefresh</code> flag whether or not the
     * information is refreshed from the repository.
     *
     * @param accessGrp	The HYAUserGroup for which the permission is required.
     * @exception HYAException if access fails (session or server error)
     */
    public String getPermission (HYAUserGroup accessGrp)
	    throws HYAException
    {
	String permission = null;
	if (accessGrp != null && hasUserGroup(accessGrp)) {
	    HYAAdminObject grpobj =
		    findObject(mUserGroups, accessGrp);
	    if (grpobj == null)
		grpobj = findObject(mNewUserGroups, accessGrp);
	    // The links are read again when the group refresh bit (1) is set or nothing is cached.
	    // Only the link assigned to this group's ID is stored.
	    if (isBitSet(mAutoRefresh, 1) ||
		    !mConstraints.containsKey(grpobj)) {
		List links = mAdminSession.getObjectLinksForObject(
			mListener, Integer.toString(mID));
		for (Iterator i = links.iterator(); i.hasNext(); ) {
		    HYASecObjLink link = (HYASecObjLink)i.next();
		    if (link.getAssignedToID().equals(
			    Integer.toString(grpobj.mID))) {
			HYAAdminObject.Constraint cons =
				new HYAAdminObject.Constraint();
			cons.value = link.getInstancePermissionName();
			cons.isDirty = false;
			mConstraints.put(grpobj, cons);
		    }
		}
	    }
	    HYAAdminObject.Constraint tmpCons =
		    (HYAAdminObject.Constraint) mConstraints.get(grpobj);
	    permission = (String)tmpCons.value;
	}
	return permission;
    }


    /**
     * Returns the permission possessed by the specified user on the HYAReportGrp
     * <p>
     * Depends on the <code>mAutoRefresh</code> flag whether or not the
     * information is refreshed from the repository.
     *
     * @param user     	  The HYAUser for which the permission is required.
     * @exception HYAException if access fails (session or server error)
     */
    public String getPermission (HYAUser user) throws HYAException
    {
	String permission = null;
	if (user != null && hasUser(user)) {
	    HYAAdminObject userobj = findObject(mUsers, user);
	    if (userobj == null) userobj = findObject(mNewUsers, user);
	    // Same as the group overload, but driven by the users refresh bit (32).
	    if (isBitSet(mAutoRefresh, 32) ||
		    !mConstraints.containsKey(userobj)) {
		List links = mAdminSession.getObjectLinksForObject(mListener,
			Integer.toString(mID));
		for (Iterator i = links.iterator(); i.hasNext(); ) {
		    HYASecObjLink link = (HYASecObjLink)i.next();
		    if (link.getAssignedToID().equals(
			    Integer.toString(userobj.mID))) {
			HYAAdminObject.Constraint cons =
				new HYAAdminObject.Constraint();
			cons.value = link.getInstancePermissionName();
			cons.isDirty = false;
			mConstraints.put(userobj, cons);
		    }
		}
	    }
	    HYAAdminObject.Constraint tmpCons =
		    (HYAAdminObject.Constraint) mConstraints.get(userobj);
	    permission = (String)tmpCons.value;
	}
	return permission;
    }


    /**
     * Set the permission for the specified user on the ReportGrp
     * <p>
     * If the user already has access to the ReportGrp, the method will replace
     * the old permission with the new one. If the user does not already have
     * access to the ReportGrp, does nothing.
     * <p>
     * Changes are effected immediately if autocommit is on, otherwise commit()
     * needs to be called.
     *
     * @param user     	  The HYAUser for which the permission needs to be set
     * @param permission   the permission name
     * @exception HYAException if accessed fails (session or server error)
     */
    public void setPermission (HYAUser user, String permission)
	    throws HYAException
    {
	// Does nothing for users who are not already linked, or for a null permission. The stored
	// constraint is replaced, not merged.
	if (hasUser(user) && permission != null) {
	    HYAAdminObject.Constraint cons =
		    new HYAAdminObject.Constraint();
	    cons.value = permission;
	    if (isBitSet(mAutoCommit, 32)) {
		setLinkPerm(user, new HYASecPropsStd().
			getSecObjInstPermPropertyID(permission));
		cons.isDirty = false;
	    } else {
		cons.isDirty = true;
	    }
	    HYAAdminObject userobj = findObject(mUsers, user);
	    if (userobj == null) userobj = findObject(mNewUsers, user);
	    mConstraints.put(userobj, cons);
	}
    }

    /**
     * Set the permission for the specified user group on the ReportGrp
     * <p>
     * If the grp already has access to the ReportGrp, the method will replace
     * the old permission with the new one. If the grp does not already have
     * access to the ReportGrp, does nothing.
     * <p>
     * Changes are effected immediately if autocommit is on, otherwise commit()
     * needs to be called.
     *
     * @param accessGrp   The HYAUserGroup for which the permission needs to be set
     * @param permission   the permission name
     * @exception HYAException if accessed fails (session or server error)
     */
    public void setPermission (HYAUserGroup accessGrp, String permission)
	    throws HYAException
    {
	// Does nothing for groups that are not already linked, or for a null permission. The stored
	// constraint is replaced.
	if (hasUserGroup(accessGrp) && permission != null) {
	    HYAAdminObject.Constraint cons =
		    new HYAAdminObject.Constraint();
	    cons.value = permission;
	    if (isBitSet(mAutoCommit, 1)) {
		setLinkPerm(accessGrp, new HYASecPropsStd().
			getSecObjInstPermPropertyID(permission));
		cons.isDirty = false;
	    } else {
		cons.isDirty = true;
	    }
	    HYAAdminObject grpobj = findObject(mUserGroups, accessGrp);
	    if (grpobj == null) grpobj =
		    findObject(mNewUserGroups, accessGrp);
	    mConstraints.put(grpobj, cons);
	}
    }


    /*
     * Set the autocommit property of the object. If the REPORTS bit is turned
     * on, the pending report deletions are committed to the repository.
     * @param autocommit The new value to set, a combination of bit flags.
     */
    public void setAutoCommit (int autoCommit) throws HYAException
    {
	// The REPORTS switch only runs for groups that exist in the repository, or when every bit is
	// cleared.
	if (mExists || autoCommit == 0) {
	    // Turning REPORTS on first flushes the pending deletions and then drops the pending set.
	    // Turning it off starts an empty pending set.
	    if (isBitSet(autoCommit, REPORTS) && !isBitSet(mAutoCommit,REPORTS)){
		commitReports();
		mDeletedReports = null;
	    } else if (!isBitSet(autoCommit, REPORTS)
		    && isBitSet(mAutoCommit, REPORTS))  {
		mDeletedReports = new TreeSet(new ReportComparator());
	    }
	}
	// The base call comes last, so the checks above still compare the new value against the old
	// mAutoCommit.
	super.setAutoCommit(autoCommit);
    }

    /*
     * Commit Reports
     */
    protected void commitReports () throws HYAException
    {
	HYAException e = null;

	if (mDeletedReports != null) {
	    // Stops early once mCancelCommit is set. An entry is removed only after its delete
	    // succeeds, so a failed report stays pending for the next commit.
	    for (Iterator i = mDeletedReports.iterator();
		    i.hasNext() && !mCancelCommit; ) {
		HYAReposReport delrepos = (HYAReposReport) i.next();
		e = null;
		try {
		    mAdminSession.deleteReport(mListener,
			    delrepos.getReportID());
		    i.remove();
		} catch (HYAException ex) {
		    // With listeners registered, the failure goes out in the event and the loop moves on
		    // to the next report. With no listeners, the exception is thrown and the remaining
		    // reports stay pending.
		    if (mListenerList.getListenerCount() > 0) {
			e = ex;
		    } else {
			throw ex;
		    }
		}
		// Fires once per report, and e is null when the delete succeeded.
		fireEditEvent(2, delrepos, e);
	    }
	}
    }

    /**
     * Set the Default AutoCommit value used to initialize new
     * instances of the ReportGroup object.
     */
    public static void setDefaultAutoCommit (int autoCommit)
    {
	mDefaultAutoCommit = autoCommit;
    }

    /**
     * Get the Default AutoCommit value used to initialize new
     * instances of the ReportGroup object.
     */
    public static int getDefaultAutoCommit ()
    {
	return mDefaultAutoCommit;
    }

    /**
     * Set the Default AutoRefresh value used to initialize new
     * instances of the ReportGroup object.
     */
    public static void setDefaultAutoRefresh (int autoRefresh)
    {
	mDefaultAutoRefresh = autoRefresh;
    }

    /**
     * Get the Default AutoRefresh value used to initialize new
     * instances of the ReportGroup object.
     */
    public static int getDefaultAutoRefresh ()
    {
	return mDefaultAutoRefresh;
    }

    protected void create () throws HYAException
    {
	HYAException e = null;

	try {
	    // A blank or whitespace-only name is rejected before the repository is asked.
	    if (mName == null || mName.trim().equals("")) {
		throw new HYAException(0, 0, false,
			res.getString("NoGroupNameErrorMsg"));
	    }

	    if (mAdminSession.isUniqueReportGroupName(mListener, mName)) {
		HYAReposReportGrp repGrp = new HYAReposReportGrp();
		repGrp.setName(mName);
		repGrp.setCorporate(mOnDesktop);
		repGrp.setProps(mProperties);
		mID = (mAdminSession.addReportGrp(mListener,
			repGrp)).getReportGroupID();
		// mExists is set before setAutoCommit() so that its existing-group branch runs.
		// mDefaultAutoCommit of -1 has the REPORTS bit set, and mDeletedReports is still null
		// here, so commitReports() deletes nothing.
		mExists = true;
		mPropertiesDirty = false;
		mNameDirty = false;
		mOnDesktopDirty = false;

		setAutoCommit(mDefaultAutoCommit);
		setAutoRefresh(mDefaultAutoRefresh);
		// The shared cache is only updated if listAll() has already loaded it.
		if (mAllGroups != null) mAllGroups.add(this); // keep track

		// update the user and permission in mConstraints and
		// in the repository
		HYAUser currUser = HYAUser.getCurrentUser(mAdminSession,
			mListener, true);
		// find the actual instance in mNewUsers as a mConstraint
		for (Iterator i = mNewUsers.iterator(); i.hasNext(); ){
		    HYAUser tmpUser = (HYAUser) i.next();
		    if (tmpUser.equals(currUser))
			currUser = tmpUser;
		}

		HYAAdminObject.Constraint cons = null;
		if (mConstraints != null) {
		    cons = (HYAAdminObject.Constraint)
			    mConstraints.get(currUser);
		}
		// The creator entry added in the constructor is dropped from the repository if no
		// permission was recorded for it.
		if (cons == null) {
		    removeLink(currUser); // unreg the user if no perm given
		} else {
		    String permission = (String)cons.value;
		    mNewUsers.remove(currUser);
		    mUsers.add(currUser);
		    // A "Creator" permission is kept clean, so commitUsers() will not send it again.
		    if (permission.equals("Creator")) {
			// don't mark dirty
			cons.isDirty = false;
		    }
		}
	    } else {
		Object objs[] = {mName};
		throw new HYAException(0, 0, false, MessageFormat.format(
			res.getString("ReportGroupAlreadyExists"), objs));
	    }
	} catch (HYAException ex) {
	    // With listeners registered, errors are reported through the edit event instead of being
	    // thrown. This includes the blank-name and duplicate-name errors.
	    if (mListenerList.getListenerCount() > 0) {
		e = ex;
	    } else {
		throw ex;
	    }
	}
	// Also fires on success, with e null.
	fireEditEvent(1, null, e);
    }

    /*
     * Rollback the state of the object to those stored in the repository.
     */
    public void rollback (int prevAutoCommit)
    {
	super.rollback(prevAutoCommit);

	// When REPORTS goes from on back to off, the pending deletions are dropped and mReports is set
	// to unknown so it reloads.
	if (!isBitSet(mAutoCommit, REPORTS) &&
		isBitSet(prevAutoCommit, REPORTS)) {
	    mDeletedReports.clear();
	    mReports = null;
	}
    }


    /**
     * Delete the instance the HYAReportGrp object from the repository.
     * The mReports list is cleared.
     */

    public void delete ()
	    throws HYAException
    {
	if (mExists) {
	    super.delete();

	    // After deletion, each non-null field is marked dirty, so generalInfoDirty() reports the
	    // whole group as unsaved.
	    mReports = new TreeSet(new ReportComparator());
	    mDeletedReports = new TreeSet(new ReportComparator());

	    mNameDirty = mName != null;
	    mOnDesktopDirty = mOnDesktop != null;
	    mPropertiesDirty = mProperties != null;
	}
    }

    /**
     * Returns TRUE if any of the uncommited data (name, properties or reports)
     * is dirty.
     */
    public boolean isDirty ()
    {
	// Pending report deletions count as dirty only while REPORTS auto commit is off.
	return super.isDirty() || (!isBitSet(mAutoCommit, REPORTS) &&
		(mDeletedReports.size() > 0));
    }

    /**
     * Accessor for the value of mOnDesktop
     */
    public boolean getShowOnDesktop() throws HYAException
    {
	// A null value comes from rollbackGeneralInfo() on an existing group and forces a reload.
	// Refresh bit 16 always reloads.
	if (mOnDesktop == null || isBitSet(mAutoRefresh, 16)) {
	    HYAReposReportGrp repGrp = ((HYACSBaseSession) mAdminSession).
		    getReposReportGrp(mListener, new Integer(mID));
	    mOnDesktop = repGrp.getCorporate() != null ?
		    repGrp.getCorporate() : new Boolean(false);
	    mOnDesktopDirty = false;
	}
	return mOnDesktop.booleanValue();
    }

    /**
     * Set the value of mOnDesktop
     */
    public void setShowOnDesktop(boolean onDesktop) throws HYAException
    {
	Boolean oldOnDesktop = mOnDesktop;
	mOnDesktop = new Boolean(onDesktop);
	mOnDesktopDirty = true;
	// 0x10 is the general-info bit (16). If the write fails, the old value is restored and the
	// dirty flag is cleared, even if the field was dirty before.
	if ((mAutoCommit & 0x10) > 0) {
	    try {
		this.commitGeneralInfo();
	    } catch (HYAException e) {
		mOnDesktop = oldOnDesktop;
		mOnDesktopDirty = false;
		throw e;
	    }
	}
    }

    /**
     * Accessor for mProperties
     */
    public String getProperties() throws HYAException
    {
	if (mProperties == null || isBitSet(mAutoRefresh, 16)) {
	    HYAReposReportGrp repGrp = ((HYACSBaseSession) mAdminSession).
		    getReposReportGrp(mListener, new Integer(mID));
	    mProperties = repGrp.getProps();
	    mPropertiesDirty = false;
	}
	return mProperties;
    }

    /**
     * Set mProperties
     */
   public void setProperties(String properties) throws HYAException
    {
	String oldProps = mProperties;
	mProperties = properties;
	mPropertiesDirty = true;
	// Same commit-or-restore rule as setShowOnDesktop().
	if ((mAutoCommit & 0x10) > 0) {
	    try {
		this.commitGeneralInfo();
	    } catch (HYAException e) {
		mProperties = oldProps;
		mPropertiesDirty = false;
		throw e;
	    }
	}
    }

    /**
     * Accessor for mName
     */

    // gets mName from the admin session
    public String getName ()
	    throws HYAException
    {
	if (mName == null || isBitSet(mAutoRefresh, 16)) {
	    HYAReposReportGrp repoGrp = ((HYACSBaseSession) mAdminSession).
		    getReposReportGrp(mListener, new Integer(mID));
	    mName = repoGrp.getName();
	    mNameDirty = false;
	}
	return mName;
    }
    public void setName (String name)
	    throws HYAException
    {
	String oldName = mName;
	mName = name;
	mNameDirty = true;
	// Same commit-or-restore rule as setShowOnDesktop().
	if ((mAutoCommit & 0x10) > 0) {
	    try {
		this.commitGeneralInfo();
	    } catch (HYAException e) {
		mName = oldName;
		mNameDirty = false;
		throw e;
	    }
	}
    }

    /**
     * Accessor for the set of ReportEntity objects known for the ReportGrp
     */

    // initialize and update the set of ReportEntity objects the object knows about
    public HYAReposReport[] getReports ()
	    throws HYAException
    {
	HYAException e = null;
	List tmpList;
	// A null mReports means unknown. It is reloaded here, and also whenever the REPORTS refresh
	// bit is set.
	if (mReports == null || isBitSet(mAutoRefresh, REPORTS)) {
	    tmpList = mAdminSession.getReports(mListener, new Integer(mID));
	    mReports = new TreeSet(new ReportComparator());
	    for (Iterator it = tmpList.iterator(); it.hasNext(); ) {
		mReports.add(it.next());
	    }
	    // When reports are not auto-committed, a reload discards the pending deletions, because
	    // the fresh list already includes those reports.
	    if (!isBitSet(mAutoCommit, REPORTS)) {
		mDeletedReports.clear();      // refresh deleted reports
	    }
	}

	// Returns a copy in ReportComparator order, so callers cannot change mReports through it.
	HYAReposReport[] tmpReports = new HYAReposReport[mReports.size()];
	// copy the repos reports into the array
	Iterator it = mReports.iterator();
	for (int j = 0; j < mReports.size(); j++) {
	    tmpReports[j] = (HYAReposReport) it.next();
	}

	return tmpReports;
    }


    /**
     * Get Users known to the CSAdminSession that have permissions on this
     * ReportGroup object.
     *
     * @exception HYAException if access fails (session or server error)
     *
     * @return      the set of known users
     */
    public HYAUser [] getUsers() throws HYAException
    {
	// Whether a reload will happen is captured before super.getUsers(), since that call may fill
	// mUsers and hide the answer.
	int length = mUsers == null || isBitSet(mAutoRefresh, 32) ? 1 : 0;
	HYAUser[] tmpUsers = super.getUsers();
	// if we had to refresh the users then remove all old ones from the
	// constraints
	if (length > 0) {
	    Enumeration objs = mConstraints.keys();
	    while (objs.hasMoreElements()) {
		Object obj = objs.nextElement();
		if (obj instanceof HYAUser) mConstraints.remove(obj);
	    }
	}
	return tmpUsers;
    }


    /**
     * Get UserGroups known to the CSAdminSession that have permissions on
     * this ReportGroup object.
     *
     * @exception HYAException if access fails (session or server error)
     *
     * @return      the set of known user groups
     */
    public HYAUserGroup [] getUserGroups() throws HYAException
    {
	// Captured before the base call for the same reason as in getUsers().
	int length = mUserGroups == null || isBitSet(mAutoRefresh, 1)
		? 1 : 0;
	HYAUserGroup[] tmpGrps = super.getUserGroups();
	// if we had to refresh the groups then remove all old ones from the
	// constraints
	if (length > 0) {
	    Enumeration objs = mConstraints.keys();
	    while (objs.hasMoreElements()) {
		Object obj = objs.nextElement();
		if (obj instanceof HYAUserGroup) mConstraints.remove(obj);
	    }
	}
	return tmpGrps;
    }

    /*
     * Commit the general (non user) data
     */
    protected void commitGeneralInfo () throws HYAException
    {
	if (generalInfoDirty() && !mCancelCommit) {
	    HYAException e = null;
	    try {
		// Starts from the current repository record and overwrites only the dirty fields, so
		// fields not edited here keep their repository values.
		HYAReposReportGrp repGrp = ((HYACSBaseSession)
			mAdminSession).getReposReportGrp(mListener,
			new Integer(mID));
		repGrp.setReportGroupID(mID);

		if (mNameDirty) repGrp.setName(mName);
		if (mOnDesktopDirty) repGrp.setCorporate(mOnDesktop);
		if (mPropertiesDirty) repGrp.setProps(mProperties);

		mAdminSession.updateReportGrp(mListener, repGrp);

		// The flags are cleared only after the update succeeds. After a failure they stay dirty
		// for the next commit.
		mNameDirty = false;
		mOnDesktopDirty = false;
		mPropertiesDirty = false;
	    } catch (HYAException ex) {
		if (mListenerList.getListenerCount() > 0) {
		    e = ex;
		} else {
		    throw ex;
		}
	    }
	    fireEditEvent(3, null, e);
	}
    }


    /*
     * Rollback the un-committed general information for the ReportGroup.
     */
    protected void rollbackGeneralInfo ()
    {
	// A group not yet created returns to local defaults. An existing group sets every field to
	// null, so each getter reloads it.
	if (!mExists) {
	    mName = "";
	    mOnDesktop = new Boolean(true);
	    mProperties = "<EMPTY/>";
	    mReports = new TreeSet(new ReportComparator());
	} else {
	    // set every field to unknown so that the system will refresh it
	    mName = null;
	    mOnDesktop = null;
	    mProperties = null;
	    mReports = null;
	}
	mPropertiesDirty = false;
	mNameDirty = false;
	mOnDesktopDirty = false;
    }

    /*
     * acquires the list of all the user groups linked to this obj
     */
    protected List getUserGroupLinks () throws HYAException
    {
	List groups = new ArrayList();
	List links = mAdminSession.getObjectLinksForObject(mListener,
		Integer.toString(mID));
	// check all the links for types to build our library of user groups
	for (Iterator i = links.iterator(); i.hasNext(); ) {
	    HYASecObjLink link = (HYASecObjLink)i.next();
	    // Keeps only links of type "UserGroup". Each one costs a repository lookup.
	    if (link.getAssignedToType().equals("UserGroup"))
		groups.add(mAdminSession.getUserGrp(mListener,
			link.getAssignedToID()));
	}
	return groups;
    }

    protected void commitUsers () throws HYAException
    {
	// Dirty permissions are written only after the base class has committed its user changes.
	super.commitUsers();

	if (mConstraints != null) {
	    HYASecPropsStd sc = new HYASecPropsStd();
	    Enumeration objs = mConstraints.keys();
	    while (objs.hasMoreElements() && !mCancelCommit) {
		Object obj = objs.nextElement();
		if (obj instanceof HYAUser) {
		    HYAUser user = (HYAUser) obj;
		    HYAAdminObject.Constraint cons =
			    (HYAAdminObject.Constraint) mConstraints.get(obj);
		    // Only dirty constraints are written. One that fails stays dirty and is reported
		    // through event 3 when listeners exist.
		    if (cons.isDirty) {
			HYAException e = null;
			try {
			    setLinkPerm(user,
				    sc.getSecObjInstPermPropertyID(
				    (String)cons.value));
			    cons.isDirty = false;
			} catch (HYAException ex) {
			    if (mListenerList.getListenerCount() > 0) {
				e = ex;
			    } else {
				throw ex;
			    }
			}
			fireEditEvent(3, user, e);
		    }
		}
	    }
	}
    }

    public void commit () throws HYAException
    {
	super.commit();
	// Pending report deletions are committed after everything the base commit handles.
	commitReports();    // commit the pending report deletions
    }


    protected void commitUserGroups () throws HYAException
    {
	// Same order as commitUsers(): base group changes first, then the dirty group permissions.
	super.commitUserGroups();

	if (mConstraints != null) {
	    HYASecPropsStd sc = new HYASecPropsStd();
	    Enumeration objs = mConstraints.keys();
	    while (objs.hasMoreElements() && !mCancelCommit) {
		Object obj = objs.nextElement();
		if (obj instanceof HYAUserGroup) {
		    HYAUserGroup userGrp = (HYAUserGroup) obj;
		    HYAAdminObject.Constraint cons =
			    (HYAAdminObject.Constraint) mConstraints.get(obj);
		    if (cons.isDirty) {
			HYAException e = null;
			try {
			    setLinkPerm(userGrp,
				    sc.getSecObjInstPermPropertyID(
				    (String)cons.value));
			    cons.isDirty = false;
			} catch (HYAException ex) {
			    if (mListenerList.getListenerCount() > 0) {
				e = ex;
			    } else {
				throw ex;
			    }
			}
			fireEditEvent(3, userGrp, e);
		    }
		}
	    }
	}
    }

    /*
     * acquires the list of all the users linked to this obj
     */
    protected List getUserLinks () throws HYAException
    {
	List users = new ArrayList();
	List links = mAdminSession.getObjectLinksForObject(mListener,
		Integer.toString(mID));
	// check all the links for types to build our library of users
	for (Iterator i = links.iterator(); i.hasNext(); ) {
	    HYASecObjLink link = (HYASecObjLink)i.next();
	    // Keeps only links of type "User". Each one costs a repository lookup.
	    if (link.getAssignedToType().equals("User"))
		users.add(mAdminSession.getUser(mListener,
			link.getAssignedToID()));
	}
	return users;
    }

    protected void addLink (HYAUser user) throws HYAException
    {
	mAdminSession.addUserToReportGrp(mListener, new Integer(mID),
		Integer.toString(user.mID));
    }

    protected void removeLink (HYAUser user) throws HYAException
    {
	mAdminSession.deleteUserFromReportGrp(mListener, new Integer(mID),
		Integer.toString(user.mID));
    }

    protected void addLink (HYAUserGroup grp) throws HYAException
    {
	((HYACSBaseSession) mAdminSession).addUserGrpToReportGrp(mListener,
		new Integer(mID), Integer.toString(grp.mID));
    }

    protected void removeLink (HYAUserGroup grp) throws HYAException
    {
	((HYACSBaseSession) mAdminSession).deleteUserGrpFromReportGrp(mListener,
		new Integer(mID),
		Integer.toString(grp.mID));
    }

    protected void setLinkPerm (HYAUser user, String permPropID)
	    throws HYAException
    {
	mAdminSession.updateReportGrpPermForUser(mListener,
		Integer.toString(user.mID),
		new Integer(mID), permPropID);
    }

    protected void setLinkPerm (HYAUserGroup grp, String permPropID)
	    throws HYAException
    {
	((HYACSBaseSession) mAdminSession).updateReportGrpPermForUserGrp(mListener,
		Integer.toString(grp.mID), new Integer(mID), permPropID);
    }

    protected void deleteThis () throws HYAException
    {
	mAdminSession.deleteReportGrp(mListener, new Integer(mID));
	// Keeps the shared listAll() cache in step with the repository.
	if (mAllGroups != null) mAllGroups.remove(this);
    }

    public boolean hasUserGroup (HYAUserGroup grp) throws HYAException
    {
	return super.hasUserGroup(grp);
    }

    protected boolean hasReport (HYAReposReport report) throws HYAException
    {
	int x = 0;
	// load the reports in case mReports isn't initialized
	if (mReports == null) getReports();
	return mReports.contains(report);
    }

    public boolean hasUser (HYAUser user) throws HYAException
    {
	return super.hasUser(user);
    }

    public void removeReport (HYAReposReport report) throws HYAException
    {
	if (hasReport(report)) {
	    // goes immediately to the repository on autocommit, otherwise it
	    // waits until commit time
	    if (isBitSet(mAutoCommit, REPORTS)) {
		mAdminSession.deleteReport(mListener, report.getReportID());
	    } else {
		mDeletedReports.add(report);
	    }
	    mReports.remove(report);
	}
    }

    /**
     * Orders reports for the TreeSets. A TreeSet treats compare() == 0 as a duplicate, so this
     * order also decides what contains() and remove() match in mReports and mDeletedReports.
     */
    class ReportComparator implements Comparator {

	public int compare (Object in1, Object in2)
	{
	    int ret = 0;
	    HYAReposReport report1 = (HYAReposReport) in1;
	    HYAReposReport report2 = (HYAReposReport) in2;


	    String str1 = report1.toString();
	    String str2 = report2.toString();

	    // Ties are broken in steps: case-insensitive text first, then case-sensitive text, then
	    // report ID. Example: "Sales" and "sales" tie in the first step, and compareTo puts
	    // "Sales" first ('S' is 83, 's' is 115). Without the ID step, two reports with identical
	    // text would collapse into one set entry.
	    ret = str1.compareToIgnoreCase(str2);
	    if (ret == 0) {
		ret = str1.compareTo(str2);
	    }
	    if (ret == 0) {
		ret = report1.getReportID().compareTo(report2.getReportID());
	    }

	    return ret;
	}
    }


}
