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
 * represents the admin only version of the report group
 */
public class HYAReportGrp extends HYAAdminObject {

    /**
     * used to sort reports
     */
    class ReportComparator implements Comparator {
        /**
         * compares two reports
         * @param obj1 report1
         * @param obj2 report2
         * @returns an int less than 0 if obj1 is less than obj2, 0 if
         * they are equal, and int greater than 0 if obj1 is greater than obj2
         */
        public int compare(Object obj1, Object obj2) {
            // Reports compare by their toString text, then by report ID. The TreeSets below treat
            // a result of 0 as a duplicate, so every tier is needed to keep two distinct reports
            // from collapsing into one entry.
            HYAReposReport rpt1 = (HYAReposReport)obj1;
            HYAReposReport rpt2 = (HYAReposReport)obj2;
            int comparison =
                    rpt1.toString().compareToIgnoreCase(rpt2.toString());

            if ( comparison == 0 ) {
                // Case-insensitive order groups names such as "Sales" and "sales" together. This
                // case-sensitive pass then orders them: 'S' (83) minus 's' (115) gives -32, so
                // "Sales" sorts first.
                comparison = rpt1.toString().compareTo(rpt2.toString());
            }
            
            if ( comparison == 0 ) {
               // The ID is the last tie-breaker, so two reports with identical names both stay in
               // the set. hasReport and removeReport therefore match on name and ID, not on object
               // identity.
               comparison = rpt1.getReportID().compareTo(rpt2.getReportID());
            }

            return comparison;
        }
    }

    /**
     * In two's complement, -1 has every bit set. The default auto-refresh of 0 has none set.
     */
    static int mDefaultAutoCommit = -1;
    static int mDefaultAutoRefresh = 0;
    public static final int REPORTS        = 0x0100;
    protected ResourceBundle res =
            ResourceBundle.getBundle(
                "com.brinera.analyzer.usersession_base.HYAResReportGrp");

    // general info
    String      mProperties; // instance variable for the properties
    boolean     mPropertiesDirty = false;
    boolean     mNameDirty = false;
    Boolean     mOnDesktop;
    boolean     mOnDesktopDirty = false;

    // report info
    TreeSet     mReports;
    TreeSet     mDeletedReports;

    // cache of all the report groups in the repository
    static HashSet mAllGroups;
    /**
     * new constructor for a report group
     * @param session admin session
     * @param tmListener listener to fire events to
     */
    public HYAReportGrp(HYACSAdminSession session, IHYATransmitListener tmListener) {
        super(session,tmListener,false,33, 0,0);

        mName = "";
        mOnDesktop = new Boolean(true);
        mProperties = "<EMPTY/>";
        mReports = new TreeSet(new ReportComparator());

        // -1 marks a group not yet stored in the repository.
        mID = -1;
    }

    /**
     * constructor to fill in a group all ready created
     * @param secGrp report group
     * @param session admin session
     * @param tmListener listener to fire events to
     */
    protected HYAReportGrp(HYAReposReportGrp secGrp, HYACSAdminSession session, IHYATransmitListener tmListener) {
        super(session, tmListener,true, 33,
            getDefaultAutoCommit(), getDefaultAutoRefresh());
        mName = secGrp.getName();
        // A missing corporate flag is read as not shown on the desktop.
        mOnDesktop = secGrp.getCorporate() != null ?  secGrp.getCorporate() : new Boolean(false);
        mProperties = secGrp.getProps();

        mID = secGrp.getReportGroupID();
    }

    /**
     * constructor to create a group with the given informaiton
     * @param name name of the group to create
     * @param showOnDesktop indicated if the group should get it own tab or not
     * @param properties property of the remote screen
     * @param session admin session
     * @param tmListener listener to fire events to
     */
    protected HYAReportGrp(String name, boolean showOnDesktop, String properties,
     HYACSAdminSession session, IHYATransmitListener tmListener) throws HYAException{
        super(session, tmListener,false,33, 0,0);
        
        // A null name becomes "", which create() rejects as having no name.
        mName = name == null ? "" : name;
        mOnDesktop = new Boolean(showOnDesktop);
        mProperties = properties == null ? "" : properties;

        create();
    }
    
    /**
     * Creates a report group
     * @param name String name of the report group to create
     * @param showOnDesktop boolean if a tab should be shown on the desktop
     * @param properties String properties value for the report group
     * @param session HYACSAdminSession current session
     * @param tmListener IHYATransmitListener object to listen for events
     * @throws HYAException thrown for error
     * @return HYAReportGrp newly created report group
     */
    public static HYAReportGrp create(String name, boolean showOnDesktop, String properties,
             HYACSAdminSession session,
             IHYATransmitListener tmListener) throws HYAException {
        return new HYAReportGrp(name, showOnDesktop, properties, session, tmListener);    
    }

    /**
     * gets an array of all the report groups in the repository
     * @param refresh force reload from the repository
     * @param adminSession admin session
     * @param tmListener listener to fire events to
     * @return all the report groups
     */
    public static HYAReportGrp[] listAll(
        boolean refresh,
        HYACSAdminSession adminSession, 
        IHYATransmitListener tmListener) throws HYAException{
            
        // The cache is static, so it is shared by every session and listener. Only the first load,
        // or a load with refresh set, reads the repository, and the objects it builds keep that
        // call's session and listener.
        if (refresh || mAllGroups == null){
            List reposGrp = adminSession.getAllReportGroups(tmListener);
            
            if (mAllGroups != null) {
                // An existing set is cleared in place, not replaced, so every holder of mAllGroups
                // sees the reload.
                mAllGroups.clear();
            }else {
                mAllGroups = new HashSet();
            }
            
            for (int i = 0; i < reposGrp.size(); i++) {
                mAllGroups.add(new HYAReportGrp((HYAReposReportGrp)reposGrp.get(i),adminSession,tmListener));
            }
        }
        
        HYAReportGrp[] grps = new HYAReportGrp[mAllGroups.size()];
        mAllGroups.toArray(grps);
        // This relies on the natural ordering of HYAReportGrp. Arrays.sort throws
        // ClassCastException for elements that are not Comparable. An empty repository yields an
        // empty array.
        Arrays.sort(grps);
        
        return grps;
    }

    /**
     * indicates if any of the general information was updated and not committed yet
     * @return true if the general info is dirty
     */
    protected boolean generalInfoDirty() {
        return mPropertiesDirty || mNameDirty || mOnDesktopDirty;
    }

    /**
     * add a user to the group with the give permission
     * @param user user to add to the group
     * @param permission permission to assigned to the user
     */
    public void addUser(HYAUser user, String permission) throws HYAException {
        // A null user, a null permission or a user already present is ignored silently.
        if ( user != null && permission != null && !hasUser(user) ) {
            super.addUser(user);
            // The key is the instance that the base class stores, found in the committed or the
            // pending list. mConstraints is keyed on that instance, not on the argument.
            HYAAdminObject key = findObject(mUsers, user);

            if (key == null) { // if the user was added and has not been comitted yet
                key = findObject(mNewUsers, user);
            }

            Constraint constraint = new Constraint();
            constraint.value = permission;
            constraint.isDirty = true;
            mConstraints.put(key, constraint);

            // When bit 32 of auto commit is set, the permission is written at once. If setLinkPerm
            // throws, the constraint stays in the map marked dirty.
            if (isBitSet(mAutoCommit,32)) {
                HYASecPropsStd secProps = new HYASecPropsStd();
                String permID = secProps.getSecObjInstPermPropertyID(permission);
                setLinkPerm(user, permID);
                constraint.isDirty = false;
            }
        }
    }

    /**
     * remove the user from the report group
     * @param user user to remove from the report group
     */
    public void removeUser(HYAUser user) throws HYAException {
        // The key is looked up before super.removeUser, while the user is still listed, so its
        // constraint can still be found and removed.
        HYAAdminObject key = findObject(mUsers, user);

        if (key == null) {
            key = findObject(mNewUsers, user);
        }

        super.removeUser(user); // remove the user from acces to the entity if set

        if (key != null) { // remove the constraint
            mConstraints.remove(key);
        }
    }

    /**
     * add a user to the entity with a permission
     * @param  grp user group to add to the group
     * @param  permission permission to assign to the group
     */
    public void addUserGroup(HYAUserGroup grp, String permission) throws HYAException {
        if ( grp != null && permission != null && !hasUserGroup(grp) ) {
            super.addUserGroup(grp);
            HYAAdminObject  key = findObject(mUserGroups, grp);

            if (key == null) { // if the user group was added and has not been comitted yet
                key = findObject(mNewUserGroups, grp);
            }

            Constraint constraint = new Constraint();
            constraint.value = permission;
            constraint.isDirty = true;
            mConstraints.put(key, constraint);

            if (isBitSet(mAutoCommit,1)) {
                HYASecPropsStd secProps = new HYASecPropsStd();
                String permID = secProps.getSecObjInstPermPropertyID(permission);
                setLinkPerm(grp, permID);
                constraint.isDirty = false;
            }
        }
    }

    /**
     * remove the user group from the report group
     * @param  grp user group to remove from the report group
     */
    public void removeUserGroup(HYAUserGroup grp) throws HYAException {
        HYAAdminObject key = findObject(mUserGroups, grp);

        if (key == null) {
            key = findObject(mNewUserGroups, grp);
        }

        super.removeUserGroup(grp);

        if (key != null) {
            mConstraints.remove(key);
        }
    }

    /**
     * get the permission for the given user group
     * @param grp user group to get the permission for
     * @return the permission for the user group
     */
    public String getPermission(HYAUserGroup grp) throws HYAException {
        String permName = null;

        if (grp != null && hasUserGroup(grp)){
            HYAAdminObject key = findObject(mUserGroups, grp);

            if (key == null){
                key = findObject(mNewUserGroups, grp);
            }

            // The links are reloaded when the refresh bit is set or no permission is cached. The
            // last link whose assigned-to ID matches key.mID wins.
            if (isBitSet(mAutoRefresh,1) || !mConstraints.containsKey(key)) {
                List objLinks = mAdminSession.getObjectLinksForObject(mListener,
                                                    Integer.toString(mID));
                Iterator linkIter = objLinks.iterator();

                while (linkIter.hasNext()) {
                    HYASecObjLink objLink = (HYASecObjLink)linkIter.next();

                    if (objLink.getAssignedToID().equals(Integer.toString(key.mID))) {
                        Constraint constraint = new Constraint();
                        constraint.value = objLink.getInstancePermissionName();
                        constraint.isDirty = false;
                        mConstraints.put(key, constraint);
                    }
                }
            }

            Constraint constraint = (Constraint) mConstraints.get(key);
            permName = (String) constraint.value;
        }

        return permName;
    }

    /**
     * get the permission of a given user
     * @param user user to get the permission for
     * @return the permission for the user
     */
    public String getPermission(HYAUser user) throws HYAException {
        String permName = null;

        if (user != null && hasUser(user)){
            HYAAdminObject key = findObject(mUsers, user);

            if (key == null){
                key = findObject(mNewUsers, user);
            }

            if (isBitSet(mAutoRefresh, 32) || !mConstraints.containsKey(key)) {
                List objLinks = mAdminSession.getObjectLinksForObject(mListener,
                                                    Integer.toString(mID));
                Iterator linkIter = objLinks.iterator();

                while (linkIter.hasNext()) {
                    HYASecObjLink objLink = (HYASecObjLink)linkIter.next();

                    if (objLink.getAssignedToID().equals(Integer.toString(key.mID))) {
                        Constraint constraint = new Constraint();
                        constraint.value = objLink.getInstancePermissionName();
                        constraint.isDirty = false;
                        mConstraints.put(key, constraint);
                    }
                }
            }

            Constraint constraint = (Constraint) mConstraints.get(key);
            permName = (String) constraint.value;
        }

        return permName;
    }

    /**
     * sets the permission for the given user
     * @param user user to set the permission for
     * @param permission permission to set for the user
     */
    public void setPermission(HYAUser user, String permission)
     throws HYAException {
        if ( hasUser(user) && permission != null ) {
            Constraint constraint = new Constraint();
            constraint.value = permission;

            // The constraint is stored only after a successful write. If setLinkPerm throws, the
            // cached permission is left unchanged.
            if (isBitSet(mAutoCommit,32)) {
                HYASecPropsStd secProps = new HYASecPropsStd();
                String permID = secProps.getSecObjInstPermPropertyID(permission);
                setLinkPerm(user, permID);
                constraint.isDirty = false;
            } else {
                constraint.isDirty = true;
            }

            HYAAdminObject key = findObject(mUsers, user);

            if (key == null){
                key = findObject(mNewUsers, user);
            }

            mConstraints.put(key, constraint);
        }
    }

    /**
     * sets the permission for the given user group
     * @param grp user group to set the permission for
     * @param permission permission to set for the group
     */
    public void setPermission(HYAUserGroup grp, String permission)
     throws HYAException {
        if ( hasUserGroup(grp) && permission != null ) {
            Constraint constraint = new Constraint();
            constraint.value = permission;

            if (isBitSet(mAutoCommit,1)) {
                HYASecPropsStd secProps = new HYASecPropsStd();
                String permID = secProps.getSecObjInstPermPropertyID(permission);
                setLinkPerm(grp, permID);
                constraint.isDirty = false;
            } else {
                constraint.isDirty = true;
            }

            HYAAdminObject key = findObject(mUserGroups, grp);

            if (key == null){
                key = findObject(mNewUserGroups, grp);
            }

            mConstraints.put(key, constraint);
        }
    }

    /**
     * set the value of auto commit
     * @param value new value to set auto commit to
     */
    public void setAutoCommit(int value) throws HYAException {
        // if reports are being switched to or from auto commit, commit the
        // pending deletions or start tracking them
        if ( mExists || value == 0) {
            // This runs before super.setAutoCommit, so mAutoCommit still holds the old value and
            // the test sees the switch. Turning REPORTS on flushes the queued deletions before the
            // queue is dropped. Turning it off starts a new, empty queue.
            if (isBitSet(value,REPORTS) && !isBitSet(mAutoCommit,REPORTS)) {
                commitReports();
                mDeletedReports = null;
            }
            else if (!isBitSet(value,REPORTS) && isBitSet(mAutoCommit,REPORTS)) {
                mDeletedReports = new TreeSet(new ReportComparator());
            }
        }

        super.setAutoCommit(value);
    }
    
    /**
     * commits all the pending reports
     */
    protected void commitReports() throws HYAException{
        HYAException exception = null;

        if ( mDeletedReports != null ) {
            Iterator itr = mDeletedReports.iterator();

            // A deletion is removed from the queue only when the repository call succeeds. Failed
            // deletions stay queued for the next commit. mCancelCommit stops the loop between
            // reports.
            while (itr.hasNext() && !mCancelCommit) {
                HYAReposReport report = (HYAReposReport)itr.next();
                // This is reset on each pass, so an earlier failure is not reported with a later
                // report that succeeds.
                exception = null;

                try {
                    mAdminSession.deleteReport(mListener, report.getReportID());
                    itr.remove();
                } catch (HYAException ex) {
                    // The error propagates only when nobody is listening. Otherwise the outcome of
                    // each report goes out through fireEditEvent and the loop goes on.
                    if ( mListenerList.getListenerCount() <= 0 ) {
                        throw ex;
                    }

                    exception = ex;
                }

                fireEditEvent(2, report, exception);
            }
        }
    }
    
    /**
     * sets the default value of auto commit to use
     * @param autoCommit the new default value of auto commit
     */
    public static void setDefaultAutoCommit(int autoCommit) {
        mDefaultAutoCommit = autoCommit;
    }

    /**
     * gets the default value of auto commit to use
     * @return the default value of auto commit
     */
    public static int getDefaultAutoCommit() {
        return mDefaultAutoCommit;
    }

    /**
     * sets the default value of auto refresh to use
     * @param autoRefresh the new default value of auto refresh
     */
    public static void setDefaultAutoRefresh(int autoRefresh) {
        mDefaultAutoRefresh = autoRefresh;
    }

    /**
     * gets the default value of auto refresh to use
     * @return the default value of auto refresh
     */
    public static int getDefaultAutoRefresh() {
        return mDefaultAutoRefresh;
    }

    /**
     * creates a new report group
     */
    protected void create() throws HYAException{
        HYAException exception = null;

        try {
            // A null, empty or blank name is rejected before the repository is contacted.
            if (mName == null || mName.trim().equals("")) {
                throw new HYAException(0, 0, false, res.getString("NoGroupNameErrorMsg"));
            }

            if(!mAdminSession.isUniqueReportGroupName(mListener, mName)) {
                Object[] args = { mName };
                throw new HYAException(0, 0, false,
                    MessageFormat.format(res.getString("ReportGroupAlreadyExists"), args));
            }
                            
            HYAReposReportGrp reposRptGrp =
                new HYAReposReportGrp(((HYACSBaseSession)mAdminSession).getCSCache().getClassFactory().getXMLClassName()); 
            reposRptGrp.setName(mName);
            reposRptGrp.setCorporate(mOnDesktop);
            reposRptGrp.setProps(mProperties);
            reposRptGrp = mAdminSession.addReportGrp(mListener, reposRptGrp);
            
            // The repository assigns the ID, so it is taken from the returned object, not from the
            // one that was sent.
            mID = reposRptGrp.getReportGroupID();
            mExists = true;
            mPropertiesDirty = false;
            mNameDirty = false;
            mOnDesktopDirty = false;

            // This runs after mExists is set, so setAutoCommit applies its REPORTS handling to the
            // new group.
            setAutoCommit(mDefaultAutoCommit);
            setAutoRefresh(mDefaultAutoRefresh);
            // The group is added only when the cache is already loaded. Otherwise the next listAll
            // reads it from the repository.
            if(mAllGroups != null) {
                mAllGroups.add(this);
            }
        } catch (HYAException ex) {
            // With listeners registered, a failure is reported through fireEditEvent, and the
            // constructor still returns an object without a repository ID.
            if (mListenerList.getListenerCount() <= 0) {
                throw ex;
            }

            exception = ex;
        }

        fireEditEvent(1, null, exception);
    }

    /**
     * rolls back the pending changes for the given bit mask
     */
    public void rollback(int bitMask) {
        super.rollback(bitMask);

        // This applies only when reports are not auto-committed. The queued deletions are
        // discarded, and mReports is dropped so that the next getReports reloads it.
        if (!isBitSet(mAutoCommit,REPORTS) && isBitSet(bitMask,REPORTS)) {
            mDeletedReports.clear();
            mReports = null;
        }
    }

    /**
     * deletes the report group
     */
    public void delete() throws HYAException {
        if (mExists) {
            super.delete();
            mReports = new TreeSet(new ReportComparator());
            mDeletedReports = new TreeSet(new ReportComparator());
            // Every general field that still holds a value is marked pending, so generalInfoDirty
            // reports it after the delete.
            mNameDirty = mName != null;
            mOnDesktopDirty = mOnDesktop != null;
            mPropertiesDirty = mProperties != null;
        }
    }

    /**
     * used to find out if there are transactions that need to be committed
     * @returns true if there are pending commits for the object
     */
    public boolean isDirty() {
        // Queued report deletions count as pending only while reports are not auto-committed.
        return super.isDirty() ||
            (!isBitSet(mAutoCommit,REPORTS) && mDeletedReports.size() > 0);
    }

    /**
     * gets whether or not to show the report on the desktop
     * @returns whether or not to show the report on the desktop
     * @throws HYAException for any tecknowledge errors
     */
    public boolean getShowOnDesktop() throws HYAException{
        // A null value means rollbackGeneralInfo cleared it for an existing group. Refresh bit 16
        // forces a reload on every call, and the reload overwrites any uncommitted
        // setShowOnDesktop value.
        if (mOnDesktop == null || isBitSet(mAutoRefresh,16)) {

            HYAReposReportGrp reposGrp = ((HYACSBaseSession)mAdminSession).
                                            getReposReportGrp(mListener, new Integer(mID));
            mOnDesktop = reposGrp.getCorporate() != null ? reposGrp.getCorporate() :
                                                               new Boolean(false);
            mOnDesktopDirty = false;
        }

        return mOnDesktop.booleanValue();
    }

    /**
     * sets whether or not to show the tab of a screen
     * @param    flag boolean to set whether or not to show the tab of a screen
     * @throws HYAException for any tecknowledge errors
     */
    public void setShowOnDesktop(boolean flag) throws HYAException{
        Boolean currentFlag = mOnDesktop;
        mOnDesktop = new Boolean(flag);
        mOnDesktopDirty = true;

        // 0x10 is bit 16, the same bit the getters test for refresh. commitGeneralInfo writes
        // every dirty general field, not only this one.
        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            } catch (HYAException ex) {
                // This is reached only when commitGeneralInfo rethrows, which happens only with no
                // listeners. With listeners, the new value stays set and dirty.
                mOnDesktop = currentFlag;
                mOnDesktopDirty = false;

                throw ex;
            }
        }
    }

    /**
     * gets the properties for a screen
     * @returns the properties for a screen
     * @throws HYAException for any tecknowledge errors
     */
    public String getProperties() throws HYAException{
        if (mProperties == null || isBitSet(mAutoRefresh, 16)) {

            HYAReposReportGrp reposGrp = ((HYACSBaseSession)mAdminSession).getReposReportGrp(mListener, new
                Integer(mID));
            mProperties = reposGrp.getProps();
            mPropertiesDirty = false;
        }

        return mProperties;
    }

    /**
     * sets the properties for a screen
     * @param    properties the properties for a screen
     * @throws HYAException for any tecknowledge errors
     */
    public void setProperties(String properties) throws HYAException{
        String currentProperties = mProperties;
        mProperties = properties;
        mPropertiesDirty = true;

        // As in setShowOnDesktop, an immediate commit also writes any other pending name or
        // desktop change.
        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            } catch (HYAException ex) {
                mProperties = currentProperties;
                mPropertiesDirty = false;

                throw ex;
            }
        }
    }

    /**
     * gets the name of a screen
     * @returns the name of a screen
     * @throws HYAException for any tecknowledge errors
     */
    public String getName() throws HYAException{
        if (mName == null || isBitSet(mAutoRefresh, 16)) {
            HYAReposReportGrp reposGrp = ((HYACSBaseSession)mAdminSession).getReposReportGrp(mListener, new Integer(mID));
            mName = reposGrp.getName();
            mNameDirty = false;
        }

        return mName;
    }

    /**
     * sets the name of a screen
     * @param    name the name of a screen
     * @throws HYAException for any tecknowledge errors
     */
    public void setName(String name) throws HYAException{
        String currentName = mName;
        mName = name;
        mNameDirty = true;

        // This commits all dirty general fields. If it fails with no listeners, the old name is
        // restored.
        if ((mAutoCommit & 0x10) > 0) {
            try {
                commitGeneralInfo();
            } catch (HYAException ex) {
                mName = currentName;
                mNameDirty = false;

                throw ex;
            }
        }
    }

    /**
     * gets an array of all the reports in the group
     * @returns an array of all the reports in the group
     * @throws HYAException for any tecknowledge errors
     */
    public HYAReposReport[] getReports() throws HYAException{
        HYAReposReport[] reports = null;

        // A refresh rebuilds the set from the repository.
        if (mReports == null || isBitSet(mAutoRefresh, REPORTS)) {
            List tmpList = mAdminSession.getReports(
                                    mListener,
                                    new Integer(mID));
            mReports = new TreeSet(new ReportComparator());
            Iterator itr = tmpList.iterator();

            while(itr.hasNext()) {
                mReports.add((HYAReposReport)itr.next());
            }

            if (!isBitSet(mAutoCommit, REPORTS)){
                // A reload replaces the local list, so queued deletions are discarded along with
                // it.
                mDeletedReports.clear();
            }
        }

        // Callers receive a new array in comparator order. Changing it does not affect mReports.
        reports = new HYAReposReport[mReports.size()];
        Iterator itr = mReports.iterator();

        for (int i = 0; i < mReports.size(); i++) {
            reports[i] = (HYAReposReport)itr.next();
        }

        return reports;
    }

    /**
     * gets an array of all the users for the entity
     * @returns an array of all the users for the entity
     * @throws HYAException for any tecknowledge errors
     */
    public HYAUser[] getUsers() throws HYAException {
        // This is computed before super.getUsers, because that call can fill mUsers and the null
        // test would then no longer show that a reload happened.
        boolean purgePerms = mUsers == null || isBitSet(mAutoRefresh, 32);
        HYAUser[] users = super.getUsers();

        if (purgePerms) {
            Enumeration keys = mConstraints.keys();

            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                if (key instanceof HYAUser) {
                    // Cached user permissions are dropped after a reload, so getPermission fetches
                    // them again from the object links.
                    mConstraints.remove(key);
                }
            }

            return users;
        } else {
            return users;
        }
        
    }

    /**
     * gets an array of all the user groups for the entity
     * @returns an array of all the user groups for the entity
     * @throws HYAException for any tecknowledge errors
     */
    public HYAUserGroup[] getUserGroups() throws HYAException {
        // This is computed before super.getUserGroups for the same reason as in getUsers.
        boolean purgePerms = mUserGroups == null || isBitSet(mAutoRefresh, 1);
        HYAUserGroup[] grps = super.getUserGroups();

        if (purgePerms) {
            Enumeration keys = mConstraints.keys();

            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                if (key instanceof HYAUserGroup) {
                    mConstraints.remove(key);
                }
            }

            return grps;
        } else {
            return grps;
        }
    }

    /**
     * commits all the pending transactions for general informaion
     */
    protected void commitGeneralInfo() throws HYAException{
        // Nothing is sent when no field changed or the commit was cancelled.
        if (generalInfoDirty() && !mCancelCommit){
            HYAException exception = null;

            try {
                // The current repository record is fetched and only the dirty fields are
                // overwritten, so fields not touched here keep the repository's values.
                HYAReposReportGrp reposGrp = ((HYACSBaseSession)mAdminSession).getReposReportGrp(mListener, new Integer(mID));
                reposGrp.setReportGroupID(mID);

                if (mNameDirty) {
                    reposGrp.setName(mName);
                }

                if (mOnDesktopDirty) {
                    reposGrp.setCorporate(mOnDesktop);
                }

                if (mPropertiesDirty) {
                    reposGrp.setProps(mProperties);
                }

                mAdminSession.updateReportGrp(mListener, reposGrp);
                // The dirty flags are cleared only after the update succeeds. A failure reported
                // to listeners leaves them set for another commit.
                mNameDirty = false;
                mOnDesktopDirty = false;
                mPropertiesDirty = false;
            } catch (HYAException ex) {
                if (mListenerList.getListenerCount() <= 0) {
                    throw ex;
                }

                exception = ex;
            }

            fireEditEvent(3, null, exception);
        }
    }

    /**
     * rollback general info
     */
    protected void rollbackGeneralInfo() {
        // if it does not exist in the repository the general info is reset
        // to the defaults, otherwise it is cleared to be reloaded
        if (!mExists) {
            // A group that was never stored returns to the defaults, which include an empty report
            // set.
            mName = "";
            mOnDesktop = new Boolean(true);
            mProperties = "<EMPTY/>";
            mReports = new TreeSet(new ReportComparator());
        }
        else {
            // Null fields make getName, getShowOnDesktop, getProperties and getReports reload
            // lazily.
            mName = null;
            mOnDesktop = null;
            mProperties = null;
            mReports = null;
        }

        mPropertiesDirty = false;
        mNameDirty = false;
        mOnDesktopDirty = false;
    }

    /**
     * gets a list of all the user group links for the group
     * @returns a list of all the user group links for the group
     */
    protected List getUserGroupLinks() throws HYAException{
        ArrayList resultList = new ArrayList();
        List tmpList = mAdminSession.getObjectLinksForObject(
                                mListener,
                                Integer.toString(mID));
        Iterator itr = tmpList.iterator();

        while (itr.hasNext()) {
            HYASecObjLink objLink =(HYASecObjLink)itr.next();

            // Only links assigned to a user group are kept. Each one costs a separate getUserGrp
            // call.
            if (objLink.getAssignedToType().equals("UserGroup")) {
                resultList.add(mAdminSession.getUserGrp(
                                    mListener,
                                    objLink.getAssignedToID()));
            }
        }

        return resultList;
    }

    /**
     * commits all the pending transactions for links between users and the parent
     */
    protected void commitUsers() throws HYAException {
        // The links are committed first, so the permission writes below target links that already
        // exist.
        super.commitUsers();

        if (mConstraints != null) {
            HYASecPropsStd secProps = new HYASecPropsStd();
            Enumeration enumeration = mConstraints.keys();

            while(enumeration.hasMoreElements() && !mCancelCommit) {
                Object obj = enumeration.nextElement();

                if (obj instanceof HYAUser) {
                    HYAUser user = (HYAUser)obj;
                    Constraint constraint = (Constraint)mConstraints.get(obj);

                    if (constraint.isDirty) {
                        HYAException exception = null;

                        try {
                            String permID = secProps.getSecObjInstPermPropertyID((String)constraint.value);
                            setLinkPerm(user,permID);
                            // The flag is cleared only on success, so a failed permission write is
                            // retried by the next commit.
                            constraint.isDirty = false;
                        } catch (HYAException ex) {
                            if (mListenerList.getListenerCount() <= 0) {
                                throw ex;
                            }

                            exception = ex;
                        }

                        fireEditEvent(3, user, exception);
                    }
                }
            }
        }
    }

    /**
     * commits all the pending transactions
     */
    public void commit() throws HYAException{
        super.commit();
        // Report deletions are committed after everything the base class commits.
        commitReports();
    }

    /**
     * commits all the pending transactions for links between user groups and the parent
     */
    protected void commitUserGroups() throws HYAException{
        // As in commitUsers, links come first and then the dirty permissions of user groups.
        super.commitUserGroups();

        if (mConstraints != null) {
            HYASecPropsStd secProps = new HYASecPropsStd();
            Enumeration enumeration = mConstraints.keys();

            while(enumeration.hasMoreElements() && !mCancelCommit) {
                Object obj = enumeration.nextElement();

                if (obj instanceof HYAUserGroup) {
                    HYAUserGroup grp = (HYAUserGroup)obj;
                    Constraint constraint = (Constraint)mConstraints.get(obj);

                    if (constraint.isDirty) {
                        HYAException exception = null;

                        try {
                            String permID = secProps.getSecObjInstPermPropertyID((String)constraint.value);
                            setLinkPerm(grp,permID);
                            constraint.isDirty = false;
                        } catch (HYAException ex) {
                            if (mListenerList.getListenerCount() <= 0) {
                                throw ex;
                            }

                            exception = ex;
                        }

                        fireEditEvent(3, grp, exception);
                    }
                }
            }
        }
    }

    /**
     * gets a list of all the user links with the group
     * @returns a list of all the user links with the group
     * @throws HYAException 
     */
    protected List getUserLinks() throws HYAException{
        ArrayList resultList = new ArrayList();
        List tmpList = mAdminSession.getObjectLinksForObject(mListener,Integer.toString(mID));
        Iterator itr = tmpList.iterator();

        while (itr.hasNext()) {
            HYASecObjLink objLink =(HYASecObjLink)itr.next();

            // Only links assigned to a single user are kept, each one fetched with its own getUser
            // call.
            if (objLink.getAssignedToType().equals("User")) {
                resultList.add(mAdminSession.getUser(mListener, objLink.getAssignedToID()));
            }
        }

        return resultList;
    }

    /**
     * adds a link between a user and the parent
     * @param    user the user to add to the link
     */
    protected void addLink(HYAUser user) throws HYAException{
        mAdminSession.addUserToReportGrp(mListener, new Integer(mID),Integer.toString(user.mID));
    }

    /**
     * removes a link between a user and the parent
     * @param    user the user to remove the link
     */
    protected void removeLink(HYAUser user) throws HYAException{
        mAdminSession.deleteUserFromReportGrp(mListener,new Integer(mID),Integer.toString(user.mID));
    }

    /**
     * adds a link between a user group and the parent
     * @param    grp the user group to add to the link
     */
    protected void addLink(HYAUserGroup grp) throws HYAException{
        ((HYACSBaseSession)mAdminSession).addUserGrpToReportGrp(mListener,new Integer(mID),Integer.toString(grp.mID));
    }

    /**
     * removes a link between a user group and the parent
     * @param    grp the user group to remove the link on
     */
    protected void removeLink(HYAUserGroup grp) throws HYAException{
        ((HYACSBaseSession)mAdminSession).deleteUserGrpFromReportGrp(mListener,new Integer(mID), Integer.toString(grp.mID));
    }

    /**
     * sets the permission on a link between a user and the parent
     * @param    user the user to set the permission for
     * @param    permID the new permission to set on the link
     */
    protected void setLinkPerm(HYAUser user, String permID) throws HYAException{
        // The user is identified to the repository by the string form of its mID.
        mAdminSession.updateReportGrpPermForUser(mListener,Integer.toString(user.mID),new Integer(mID),permID);
    }

    /**
     * sets the permission on a link between a user group and the parent
     * @param    userGrp the user group to set the permission for
     * @param    permID the new permission to set on the link
     */
    protected void setLinkPerm(HYAUserGroup userGrp, String permID) throws HYAException{
        ((HYACSBaseSession)mAdminSession).updateReportGrpPermForUserGrp(mListener,Integer.toString(userGrp.mID),new Integer(mID),permID);
    }

    /**
     * deletes the report group from the repository
     */
    protected void deleteThis() throws HYAException{
        mAdminSession.deleteReportGrp(mListener,new Integer(mID));
        // The group is removed from the shared cache so listAll stops returning it.
        if(mAllGroups != null) {
             mAllGroups.remove(this);
         }
    }

    /**
     * determines if a user group has access to the parent
     * @param    userGroup the user group to find out if it has access
     * @returns true if a user group has access to the parent
     * @throws HYAException 
     */
    public boolean hasUserGroup(HYAUserGroup userGroup) throws HYAException {
        return super.hasUserGroup(userGroup);
    }

    /**
     * determines if a report is in the group
     * @param    report the report to look for
     * @returns true if the report is in the group
     * @throws HYAException 
     */
    protected boolean hasReport(HYAReposReport report) throws HYAException {
        boolean result = false;

        // The reports load lazily on first use.
        if (mReports == null) {
            getReports();
        }

        result = mReports.contains(report);

        return result;
    }

    /**
     * determines if a user has access to the parent
     * @param    user the user to determine if it has access to the parent
     * @returns true if a user has access to the parent
     * @throws HYAException 
     */
    public boolean hasUser(HYAUser user) throws HYAException {
        return super.hasUser(user);
    }

    /**
     * removes a report from the group, deleting it from the repository
     * now or on commit
     * @param    report the report to remove
     * @throws HYAException 
     */
    public void removeReport(HYAReposReport report) throws HYAException{
        if (hasReport(report)) {
            // With reports auto-committed, the report is deleted at once. Otherwise it is queued
            // until commit or rollback.
            if (isBitSet(mAutoCommit,REPORTS)) {
                mAdminSession.deleteReport(mListener, report.getReportID());
            }
            else {
                mDeletedReports.add(report);
            }

            // The report leaves the local set in both cases. If the immediate delete throws, the
            // set is left unchanged. A report not in the group is ignored.
            mReports.remove(report);
        }
    }

}
