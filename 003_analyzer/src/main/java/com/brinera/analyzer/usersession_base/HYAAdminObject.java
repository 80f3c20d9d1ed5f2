package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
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
 * This class is the base class for the security admin objects.
 * It contains methods that address the common functionality and attributes of each security object.
 * It implements Comparable and utilizes the EventListenerList functionality.
 */
public abstract class HYAAdminObject implements Comparable {
    /** Integer constants used as a bit mask for getting links */

    /** User groups constant for bit mask */
    public static final int USER_GROUPS = 1;
    /** Roles constant for bit mask */
    public static final int ROLES = 2;
    /** Report groups constant for bit mask */
    public static final int REPORT_GROUPS = 4;
    /** Databases constant for bit mask */
    public static final int DATABASES = 8;
    /** General info constant for bit mask */
    public static final int GENERAL_INFO = 16;
    /** Users constant for bit mask */
    public static final int USERS = 32;
    /** All links constant */
    public static final int ALL = -1;

    /** TreeSet of all links (users) */
    protected TreeSet mUsers;
    /** TreeSet used for storing new links (users) that will be added to mUsers when commit is called */
    protected TreeSet mNewUsers = new TreeSet();
    /** TreeSet used for storing links (users) that will be removed from mUsers when commit is called */
    protected TreeSet mDeletedUsers = new TreeSet();
    /** TreeSet of all links (roles) */
    protected TreeSet mRoles;
    /** TreeSet used for storing new links (roles) that will be added to mRoles when commit is called */
    protected TreeSet mNewRoles = new TreeSet();
    /** TreeSet used for storing links (roles) that will be removed from mRoles when commit is called */
    protected TreeSet mDeletedRoles = new TreeSet();
    /** TreeSet of all links (user groups) */
    protected TreeSet mUserGroups;
    /** TreeSet used for storing new links (user groups) that will be added to mUserGroups when commit is called */
    protected TreeSet mNewUserGroups = new TreeSet();
    /** TreeSet used for storing links (user groups) that will be removed from mUserGroups when commit is called */
    protected TreeSet mDeletedUserGroups = new TreeSet();
    /** TreeSet of all links (report groups/permissions) */
    protected TreeSet mReportGroups;
    /** TreeSet used for storing new links (report groups/permissions) that will be added to mReportGroups when commit is called */
    protected TreeSet mNewReportGroups = new TreeSet();
    /** TreeSet used for storing links (report groups/permissions) that will be removed from mReportGroups when commit is called */
    protected TreeSet mDeletedReportGroups = new TreeSet();
    /** TreeSet of all links (databases) */
    protected TreeSet mDatabases;
    /** TreeSet used for storing new links (databases) that will be added to mDatabases when commit is called */
    protected TreeSet mNewDatabases = new TreeSet();
    /** TreeSet used for storing links (databases) that will be removed from mDatabases when commit is called */
    protected TreeSet mDeletedDatabases = new TreeSet();

    /** Hashtable to store db login info and report group/permission constraints */
    protected Hashtable mConstraints = new Hashtable();

    /** Auto refresh bit mask value, set to NO by default */
    protected int mAutoRefresh = 0;
    /** Auto commit bit mask value, set to YES by default */
    protected int mAutoCommit = -1;
    /** Link creation supported bit mask, set according to implementing class */
    protected int mLinksSupported;

    /** ID of the HYAAdminObject implementing class instance */
    public int mID;
    /** Name of the HYAAdminObject implementing class instance */
    protected String mName;

    /** Holds a reference to the HYACSAdminSession instance that is administrating this object */
    protected HYACSAdminSession mAdminSession;
    /** Holds a reference to the listener which gets passed along to the meta classes */
    protected IHYATransmitListener mListener;

    /** Used to keep track of whether the object was instantiated from an Analyzer server, or is being created */
    protected boolean mExists = true;
    /** Flag to stop the commit process partway through */
    protected boolean mCancelCommit;
    /** EventListenerList that holds all of the IHYAAdminObjectEditListener implementors */
    protected EventListenerList mListenerList = new EventListenerList();

    /** Cached class of IHYAAdminObjectEditListener, resolved on first use */
    static Class editListenerClass;

    /** Constructor */
    public HYAAdminObject(HYACSAdminSession session, IHYATransmitListener tmListener,
        boolean exists, int linksSupported, int autoCommit, int autoRefresh)
    {
        mAdminSession = session;
        mListener = tmListener;
        mLinksSupported = linksSupported;

        // Only a new object gets empty link sets. For an existing one they stay null, so the first
        // get or has call loads them from the server.
        if(isBitSet(mLinksSupported, ROLES) && exists == false)
        {
            //Create a new empty TreeSet for the roles.
            mRoles = new TreeSet();
        }

        if(isBitSet(mLinksSupported, DATABASES) && exists == false)
        {
            //Create a empty TreeSet for the datbases.
            mDatabases = new TreeSet();
        }

        if(isBitSet(mLinksSupported, USER_GROUPS) && exists == false)
        {
            //Create an empty TreeSet for user groups
            mUserGroups = new TreeSet();
        }
        if(isBitSet(mLinksSupported, REPORT_GROUPS) && exists == false)
        {
            //Create an empty TreeSet for report groups
            mReportGroups = new TreeSet();
        }
        if(isBitSet(mLinksSupported, USERS) && exists == false)
        {
            //Create an empty TreeSet for users
            mUsers = new TreeSet();
        }

        // Set before auto commit, because setAutoCommit accepts a nonzero value only when mExists
        // is true.
        mExists = exists;

        try
        {
            // No edits are staged yet, so these calls mostly record the masks. A new object takes
            // mask 0, so its edits are staged until create().
            setAutoCommit(exists ? autoCommit : 0);
            setAutoRefresh(autoRefresh);
        }
        catch(HYAException ex)
        {}
    }

    /**
     * Sets the value of auto refresh. This dictates whether or not new links will be refreshed
     * from the server before getting displayed.
     */
    public void setAutoRefresh(int value)
    {
        // A kind whose bit is set reloads from the server on every get call, which discards its
        // staged edits.
        mAutoRefresh = value;
    }

    /**
     * Returns the value of mAutoRefresh
     */
    public int getAutoRefresh()
    {
        return mAutoRefresh;
    }

    /** Same as getName  */
    public String toString()
    {
        try
        {
            // Falls back to mName when getName throws. compareTo sorts by this string, so it must
            // stay stable while the object sits in a TreeSet.
            return getName();
        }
        catch(HYAException ex)
        {
            return mName;
        }
    }

    /**
     * Sets the value of auto commit. This handles any functionality involved when setting auto commit to true.
     * Setting autoCommit to true results in the object flushing its staged object changes to the server.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    public void setAutoCommit(int value) throws HYAException
    {
        // Only 0 is accepted for an object not yet on the server. Any other value leaves
        // mAutoCommit as it was. A kind's staged edits are flushed only when its bit goes from off
        // to on and the kind is supported. For example, with mAutoCommit 0 and value 10
        // (ROLES|DATABASES), commitRoles and commitDatabases run. Bits turning off flush nothing.
        if(mExists == true || value == 0)
        {
            //Flush vars to the db when auto commit flag is changed.
            if(isBitSet(mLinksSupported, ROLES) && isBitSet(value, ROLES) &&
                !isBitSet(mAutoCommit, ROLES))
            {
                commitRoles();
            }

            if(isBitSet(mLinksSupported, USERS) && isBitSet(value, USERS) &&
                !isBitSet(mAutoCommit, USERS))
            {
                commitUsers();
            }

            if(isBitSet(mLinksSupported, USER_GROUPS) && isBitSet(value, USER_GROUPS) &&
                !isBitSet(mAutoCommit, USER_GROUPS))
            {
                commitUserGroups();
            }

            if(isBitSet(mLinksSupported, REPORT_GROUPS) && isBitSet(value, REPORT_GROUPS) &&
                !isBitSet(mAutoCommit, REPORT_GROUPS))
            {
                commitReportGroups();
            }

            if(isBitSet(mLinksSupported, DATABASES) && isBitSet(value, DATABASES) &&
                !isBitSet(mAutoCommit, DATABASES))
            {
                commitDatabases();
            }

            // Set after the flushes, so each test above compares against the previous mask.
            mAutoCommit = value;
        }
    }

    /**
     * Called from within this class only, this method will commit all of the staged user changes that have not
     * been committed to the server. If the CancelCommit bool is set then this method will not process
     * any of the staged edits. When an operation fails it fires an event that holds the exception
     * and if there are no listeners registered then an exception is thrown and the remaining
     * staged edits are not comitted.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void commitUsers() throws HYAException
    {
        HYAUser user = null;
        HYAException exception = null;
        // Each staged add goes to the server first, then into mUsers, and only then leaves
        // mNewUsers. If addLink throws, the user stays staged and a later commit can retry it.
        // With no edit listener the first failure is thrown and the rest stay staged. With
        // listeners the failure travels in the event and the loop continues.
        Iterator itr = mNewUsers.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            user = (HYAUser)itr.next();

            //Try to add to the links table in the server.
            try
            {
                addLink(user);
                mUsers.add(user);
                // Removed through the iterator so the staged set can shrink while it is being
                // walked.
                itr.remove();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            //Fire event.
            fireEditEvent(1, user, exception);
        }
        // Deletions run after additions and are tested against mCancelCommit before each item,
        // like the loop above.
        itr = mDeletedUsers.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            user = (HYAUser)itr.next();

            //Try to remove from the links table in the server.
            try
            {
                //Remove from the server links table first
                removeLink(user);
                //Remove from our cache of known links
                mUsers.remove(user);
                itr.remove();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            // Edit type 2 marks a removal.
            fireEditEvent(2, user, exception);
        }
    }

    /**
     * Called from within this class only, this method will commit all of the staged role changes that have not
     * been committed to the server. If the CancelCommit bool is set then this method will not process
     * any of the staged edits. When an operation fails it fires an event that holds the exception
     * and if there are no listeners registered then an exception is thrown and the remaining
     * staged edits are not committed.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void commitRoles() throws HYAException
    {
        HYARole role = null;
        HYAException exception = null;
        Iterator itr = mNewRoles.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            role = (HYARole)itr.next();

            //Try to add to the links table in the server.
            try
            {
                addLink(role);
                mRoles.add(role);
                itr.remove();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            //Fire event.
            fireEditEvent(1, role, exception);
        }
        itr = mDeletedRoles.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            role = (HYARole)itr.next();

            //Try to remove from the links table il the server.
            try
            {
                //Remove from the server links table first
                removeLink(role);
                //Remove from our cache of known links
                mRoles.remove(role);
                itr.remove();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            fireEditEvent(2, role, exception);
        }
    }

    /**
     * Called from within this class only, this method will commit all of the staged user group changes that have not
     * been committed to the server. If the CancelCommit bool is set then this method will not process
     * any of the staged edits. When an operation fails it fires an event that holds the exception
     * and if there are no listeners registered then an exception is thrown and the remaining
     * staged edits are not processed.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void commitUserGroups() throws HYAException
    {
        HYAUserGroup grp = null;
        HYAException exception = null;
        Iterator itr = mNewUserGroups.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            grp = (HYAUserGroup)itr.next();

            //Try to add to the links table in the server.
            try
            {
                addLink(grp);
                mUserGroups.add(grp);
                itr.remove();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            //Fire event.
            fireEditEvent(1, grp, exception);
        }
        itr = mDeletedUserGroups.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            grp = (HYAUserGroup)itr.next();

            //Try to remove from the links table in the server.
            try
            {
                //Remove from the server links table first
                removeLink(grp);
                //Remove from our cache of known links
                mUserGroups.remove(grp);
                itr.remove();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            fireEditEvent(2, grp, exception);
        }
    }

    /**
     * Called from within this class only, this method will commit all of the staged db changes that have not
     * been committed to the server. If the CancelCommit bool is set then this method will not process
     * any of the staged edits. When an operation fails it fires an event that holds the exception
     * and if there are no listeners registered then an exception is thrown and the remaining
     * staged edits are not committed.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void commitDatabases() throws HYAException
    {
        HYAOLAPDatabase db = null;
        HYAException exception = null;
        Iterator itr = mNewDatabases.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            db = (HYAOLAPDatabase)itr.next();
            //Try to add to the links table in the server.
            try
            {
                // A staged database carries its login constraint, if any, and the login is sent
                // along with the link.
                Constraint constraint = (Constraint)mConstraints.get(db);

                addLink(db, constraint == null ? null : (HYAOLAPUserInfo)constraint.value);

                mDatabases.add(db);
                itr.remove();

                // The login already went out with addLink, so the constraint is marked clean to
                // keep the login pass below from sending it twice.
                if(constraint != null)
                    constraint.isDirty = false;
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            //Fire event.
            fireEditEvent(1, db, exception);
        }
        itr = mDeletedDatabases.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            db = (HYAOLAPDatabase)itr.next();

            //Try to remove from the links table in the server.
            try
            {
                //Remove from the server links table first
                removeLink(db);
                //Remove from our cache of known links
                mDatabases.remove(db);
                itr.remove();
            }
            catch(HYAException ex)
            {
                 //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            fireEditEvent(2, db, exception);
        }

        //Commit login info.
        Enumeration enumeration = mConstraints.keys();
        // Second pass: logins changed on databases that were already linked are sent through
        // setDBLogin. Only HYAOLAPDatabase keys are looked at; report group constraints share the
        // table.
        while(enumeration.hasMoreElements() && mCancelCommit == false)
        {
            Object obj = enumeration.nextElement();
            if(obj instanceof HYAOLAPDatabase)
            {
                db = (HYAOLAPDatabase)obj;
                Constraint constraint = (Constraint)mConstraints.get(db);
                if(constraint.isDirty == true && mNewDatabases.contains(db) == false)
                {
                    exception = null;
                    try
                    {
                        setDBLogin(db, (HYAOLAPUserInfo)constraint.value);
                        constraint.isDirty = false;
                    }
                    catch(HYAException ex)
                    {
                        //Fire event if there is a listener otherwise throw the exception.
                        if(mListenerList.getListenerCount() <= 0)
                            throw ex;
                        else
                            exception = ex;
                    }
                    // Edit type 3 marks a constraint update.
                    fireEditEvent(3, db, exception);
                }
            }
        }
    }

    /**
     * Called from within this class only, this method will commit all of the staged report group changes that have not
     * been committed to the server. If the CancelCommit bool is set then this method will not process
     * any of the staged edits. When an operation fails it fires an event that holds the exception
     * and if there are no listeners registered then an exception is thrown and the remaining
     * staged edits are not committed.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void commitReportGroups() throws HYAException
    {
        HYAReportGrp grp = null;
        HYAException exception = null;
        // Report group links are added without their permission. A new group's constraint stays
        // dirty, so its permission is sent by the constraint pass below.
        Iterator itr = mNewReportGroups.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            grp = (HYAReportGrp)itr.next();

            //Try to add to the links table in the server.
            try
            {
                addLink(grp);
                mReportGroups.add(grp);
                itr.remove();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                 if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            //Fire event.
            fireEditEvent(1, grp, exception);
        }
        itr = mDeletedReportGroups.iterator();
        while(itr.hasNext() && mCancelCommit == false)
        {
            exception = null;
            grp = (HYAReportGrp)itr.next();

            //Try to remove from the links table in the server.
            try
            {
                //Remove from the server links table first
                removeLink(grp);
                //Remove from our cache of known links
                mReportGroups.remove(grp);
                itr.remove();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            fireEditEvent(2, grp, exception);
        }

        HYASecPropsStd secProps = new HYASecPropsStd();
        //Commit constraints.
        Enumeration enumeration = mConstraints.keys();
        while(enumeration.hasMoreElements() && mCancelCommit == false)
        {
            Object obj = enumeration.nextElement();
            if(obj instanceof HYAReportGrp)
            {
                grp = (HYAReportGrp)obj;
                Constraint constraint = (Constraint)mConstraints.get(grp);
                if(constraint.isDirty == true)
                {
                    // The stored value is a permission name. setLinkPerm takes the property ID
                    // mapped from it.
                    String permID = secProps.getSecObjInstPermPropertyID((String)constraint.value);

                    exception = null;
                    try
                    {
                        setLinkPerm(grp, permID);
                        constraint.isDirty = false;
                    }
                    catch(HYAException ex)
                    {
                        //Fire event if there is a listener otherwise throw the exception.
                        if(mListenerList.getListenerCount() <= 0)
                            throw ex;
                        else
                            exception = ex;
                    }
                    // Edit type 3, as for database logins.
                    fireEditEvent(3, grp, exception);
                }
            }
        }
    }

    /**
     * Cancels all of the commit transactions by setting a bool the will prevent the commit methods
     * from processing anymore staged edits.
     */
    public void cancelCommit()
    {
        // Only stops later items. Edits already sent to the server stay sent.
        mCancelCommit = true;
    }

    /**
     * Creates the object if it doesn't exist yet, commits its general info and then
     * calls the respective commit methods for the supported link types.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    public void commit() throws HYAException
    {
        // Cleared on every commit, so a cancel affects only the commit that was running.
        mCancelCommit = false;

        if(mExists == false)
        {
            // create() must set mExists to true. Otherwise the test below skips the general info
            // and all links.
            create();
        }

        if(mExists == true)
        {
            //Commits any general info that the extending class needs too.
            commitGeneralInfo();

            if(isBitSet(mLinksSupported, USERS))
            {
                commitUsers();
            }

            if(isBitSet(mLinksSupported, ROLES))
            {
                commitRoles();
            }

            if(isBitSet(mLinksSupported, USER_GROUPS))
            {
                commitUserGroups();
            }

            if(isBitSet(mLinksSupported, REPORT_GROUPS))
            {
                commitReportGroups();
            }
            if(isBitSet(mLinksSupported, DATABASES))
            {
                commitDatabases();
            }
        }
    }

    /**
     * This method will delete the object and everything that it implies including
     * all staged edits. Afterwards it fires an edit event.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    public void delete() throws HYAException
    {
        if(mExists == true)
        {
            HYAException exception = null;
            try
            {
                //This is implemented by each class.
                deleteThis();

                // From here on, equals and hashCode use identity and mName instead of mID.
                mExists = false;

                mAutoRefresh = 0;
                // Auto commit is switched off so later edits are staged, and setAutoCommit accepts
                // only 0 for an object that does not exist.
                mAutoCommit = 0;

                mID = -1;

                //Clear all links
                if(isBitSet(mLinksSupported, USERS))
                {
                    // Empty sets rather than null, so the get methods do not reload links from the
                    // server for a deleted object.
                    mUsers = new TreeSet();
                    mNewUsers.clear();
                    mDeletedUsers.clear();
                }

                if(isBitSet(mLinksSupported, ROLES))
                {
                    mRoles = new TreeSet();
                    mNewRoles.clear();
                    mDeletedRoles.clear();
                }

                if(isBitSet(mLinksSupported, USER_GROUPS))
                {
                    mUserGroups = new TreeSet();
                    mNewUserGroups.clear();
                    mDeletedUserGroups.clear();
                }

                if(isBitSet(mLinksSupported, REPORT_GROUPS))
                {
                    mReportGroups = new TreeSet();
                    mNewReportGroups.clear();
                    mDeletedReportGroups.clear();
                }
                if(isBitSet(mLinksSupported, DATABASES))
                {
                    mDatabases = new TreeSet();
                    mNewDatabases.clear();
                    mDeletedDatabases.clear();
                }

                mConstraints.clear();
            }
            catch(HYAException ex)
            {
                //Fire event if there is a listener otherwise throw the exception.
                if(mListenerList.getListenerCount() <= 0)
                    throw ex;
                else
                    exception = ex;
            }
            // Type 2 with a null linked object means this object itself was removed. It fires
            // after a failure too, when listeners are registered.
            fireEditEvent(2, null, exception);
        }
    }

    /**
     * Indicates whether or not there are edits that haven't been committed to the database.
     */
    public boolean isDirty()
    {
        // Staged link edits are checked first. The constraint loop breaks as soon as dirty is
        // true, on the first element when a staged set is non-empty.
        boolean dirty = (generalInfoDirty() || mNewRoles.size() > 0 || mDeletedRoles.size() > 0
                                          || mNewUserGroups.size() > 0 || mDeletedUserGroups.size() > 0
                                          || mNewReportGroups.size() > 0 || mDeletedReportGroups.size() > 0
                                          || mNewDatabases.size() > 0 || mDeletedDatabases.size() > 0
                                          || mNewUsers.size() > 0 || mDeletedUsers.size() > 0);

        //Check constraints as well.
        Enumeration enumeration = mConstraints.elements();
        while(enumeration.hasMoreElements())
        {
            dirty |= ((Constraint)enumeration.nextElement()).isDirty;
            if(dirty == true)
                break;
        }

        return dirty;
    }

    /**
     * Indicates whether or not the object exists in the database.
     */
    public boolean exists()
    {
        return mExists;
    }

    /**
     * @return IHYATransmitListener
     */
    public IHYATransmitListener getTransmitListener()
    {
        return mListener;
    }

    /**
     * Sets the HYATransmitListener
     * @param listener IHYATransmitListener
     */
    public void setTransmitListener(IHYATransmitListener listener)
    {
        mListener = listener;
    }

    /**
     * @return HYACSAdminSession
     */
    public HYACSAdminSession getSession()
    {
        return mAdminSession;
    }

    /**
     * Sets the mAdminSession to the HYACSAdminSession that is passed in
     * @param session HYACSAdminSession
     */
    public void setSession(HYACSAdminSession session)
    {
        mAdminSession = session;
    }

    /**
     * Returns the value of auto commit
     * @return int
     */
    public int getAutoCommit()
    {
        return mAutoCommit;
    }

    /** Used to evaluate kernighan style bit mask value to see if it has the bit its looking for.
     * @return boolean
     */
    protected boolean isBitSet(int byteMask, int bit)
    {
        // True only when every bit of bit is present in byteMask. For example, isBitSet(10, 8) is
        // true and isBitSet(10, 4) is false. ALL (-1) has every bit set, so isBitSet(ALL, x) is
        // true for any x, and a bit of 0 always tests true.
        return(((byteMask)&(bit)) == bit);
    }

    /**
     * Discards the edits on the specified link types that haven't been committed to
     * the database.
     * @param bitMask int
     */
    public void rollback(int bitMask)
    {
        // A kind is rolled back only when its auto commit bit is off, since with auto commit on
        // nothing is staged. General info is not gated by mLinksSupported.
        if(isBitSet(mAutoCommit, GENERAL_INFO) == false
            && isBitSet(bitMask, GENERAL_INFO))
        {
            rollbackGeneralInfo();
        }

        if(isBitSet(mAutoCommit, USERS) == false
            && isBitSet(mLinksSupported, USERS) && isBitSet(bitMask, USERS))
        {
            mNewUsers.clear();
            mDeletedUsers.clear();
            // A new object has no server copy, so its link set is emptied but kept. For an
            // existing object null forces the next get or has call to reload from the server.
            if(mExists == false)
                mUsers.clear();
            else
                mUsers = null;

            //Only clear the constraints for users
            ArrayList list = new ArrayList();
            Enumeration enumeration = mConstraints.keys();
            while(enumeration.hasMoreElements() == true)
            {
                Object obj = enumeration.nextElement();
                if(obj instanceof HYAUser)
                    list.add(obj);
            }
            Iterator itr = list.iterator();
            while(itr.hasNext() == true)
            {
                mConstraints.remove(itr.next());
            }
        }
        if(isBitSet(mAutoCommit, ROLES) == false
            && isBitSet(mLinksSupported, ROLES) && isBitSet(bitMask, ROLES))
        {
            // Roles carry no constraints, so none are removed here.
            mNewRoles.clear();
            mDeletedRoles.clear();
            if(mExists == false)
                mRoles.clear();
            else
                mRoles = null;
        }
        if(isBitSet(mAutoCommit, USER_GROUPS) == false
            && isBitSet(mLinksSupported, USER_GROUPS) && isBitSet(bitMask, USER_GROUPS))
        {
            mNewUserGroups.clear();
            mDeletedUserGroups.clear();
            if(mExists == false)
                mUserGroups.clear();
            else
                mUserGroups = null;
            //Clear the constraints for user groups
            ArrayList list = new ArrayList();
            Enumeration enumeration = mConstraints.keys();
            while(enumeration.hasMoreElements() == true)
            {
                Object obj = enumeration.nextElement();
                if(obj instanceof HYAUserGroup)
                    list.add(obj);
            }
            Iterator itr = list.iterator();
            while(itr.hasNext() == true)
            {
                mConstraints.remove(itr.next());
            }
        }
        if(isBitSet(mAutoCommit, REPORT_GROUPS) == false
            && isBitSet(mLinksSupported, REPORT_GROUPS) && isBitSet(bitMask, REPORT_GROUPS))
        {
            mNewReportGroups.clear();
            mDeletedReportGroups.clear();
            if(mExists == false)
                mReportGroups.clear();
            else
                mReportGroups = null;

            //Clear the constraints for report groups
            ArrayList list = new ArrayList();
            Enumeration enumeration = mConstraints.keys();
            while(enumeration.hasMoreElements() == true)
            {
                Object obj = enumeration.nextElement();
                if(obj instanceof HYAReportGrp)
                    list.add(obj);
            }
            Iterator itr = list.iterator();
            while(itr.hasNext() == true)
            {
                mConstraints.remove(itr.next());
            }
        }
        if(isBitSet(mAutoCommit, DATABASES) == false
            && isBitSet(mLinksSupported, DATABASES) && isBitSet(bitMask, DATABASES))
        {
            mNewDatabases.clear();
            mDeletedDatabases.clear();
            if(mExists == false)
                mDatabases.clear();
            else
                mDatabases = null;

            //Clear the constraints for databases
            ArrayList list = new ArrayList();
            Enumeration enumeration = mConstraints.keys();
            while(enumeration.hasMoreElements() == true)
            {
                Object obj = enumeration.nextElement();
                if(obj instanceof HYAOLAPDatabase)
                    list.add(obj);
            }
            Iterator itr = list.iterator();
            while(itr.hasNext() == true)
            {
                mConstraints.remove(itr.next());
            }
        }
    }

    /**
     * Discards the uncommitted edits on all link types.
     */
    public void rollback()
    {
        rollback(ALL);
    }

    /**
     * Returns roles array
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return HYARole[]
     */
    protected HYARole[] getRoles() throws HYAException
    {
        HYARole[] roles = null;
        if(isBitSet(mLinksSupported, ROLES))
        {
            // A reload replaces the cached set and drops the staged role edits.
            if(mRoles == null || isBitSet(mAutoRefresh, ROLES))
            {
                mRoles = new TreeSet();
                // getRoleLinks returns null unless overridden, so a subclass that sets ROLES must
                // override it.
                List list = getRoleLinks();
                Iterator itr = list.iterator();
                while(itr.hasNext())
                {
                    mRoles.add(new HYARole((HYASecRole)itr.next(), mAdminSession, mListener));
                }
                mNewRoles.clear();
                mDeletedRoles.clear();
            }

            // Size is committed plus new minus deleted, for example 5 + 2 - 1 = 6. This holds only
            // while every deleted role is in mRoles and no new role is, which the add and remove
            // methods maintain. Committed roles come first in set order, then new ones.
            roles = new HYARole[mRoles.size()+mNewRoles.size()-mDeletedRoles.size()];
            int i = 0;
            Iterator itr = null;
            itr = mRoles.iterator();
            while(itr.hasNext())
            {
                HYARole role = (HYARole)itr.next();
                if(mDeletedRoles.contains(role))
                    continue;

                roles[i++] = role;
            }
            itr = mNewRoles.iterator();
            while(itr.hasNext())
            {
                roles[i++] = (HYARole)itr.next();
            }
        }
        return roles;
    }

    /**
     * Returns whether this object has the db specified as a parm or not
     * 
     * @param db HYAOLAPDatabase
     */
    protected boolean hasDB(HYAOLAPDatabase db) throws HYAException
    {
        // Returns false when databases are unsupported. Otherwise a database counts if it is
        // committed or staged new, and not staged deleted.
        boolean result = false;
        if(isBitSet(mLinksSupported, DATABASES))
        {
            // Loading first keeps mDatabases non-null for the test below.
            if(mDatabases == null)
            {
                // Forces database refresh from the server.
                getDatabases();
            }
            result = ((mDatabases.contains(db) || mNewDatabases.contains(db)) && (!mDeletedDatabases.contains(db)));
        }

        return result;
    }

    /**
     * Returns whether a the role specified as a parm is assigned to this object or not
     * 
     * @param role HYARole
     */
    protected boolean hasRole(HYARole role) throws HYAException
    {
        boolean result = false;
        if(isBitSet(mLinksSupported, ROLES))
        {
            if(mRoles == null)
            {
                getRoles();
            }
            result = ((mRoles.contains(role) || mNewRoles.contains(role)) && (!mDeletedRoles.contains(role)));
        }
        return result;
    }

    /**
     * Adds a role to this object. It will be added immediately if autoCommit
     * is set to true
     * 
     * @param role HYARole
     */
    protected void addRole(HYARole role) throws HYAException
    {
        // hasRole also loads mRoles when it is null, so mRoles is set below. Null, unsupported or
        // already linked roles are ignored.
        if(role != null && isBitSet(mLinksSupported, ROLES) && !(hasRole(role)))
        {
            if(isBitSet(mAutoCommit, ROLES))
            {
                // Server first: if addLink throws, the cache is left unchanged.
                addLink(role);
                mRoles.add(role);
            }
            else // autocommit is off
            {
                // A role already in mRoles that hasRole rejected must be staged deleted, so only
                // the deletion is undone below.
                if(!mRoles.contains(role))
                {
                    mNewRoles.add(role);                    //Add the role to the new list.
                }
                // Undoes a staged deletion of the same role.
                mDeletedRoles.remove(role); //Attempt a remove just in case.
            }
        }
    }

    /**
     * Removes a role from this object. It will be removed immediately if
     * autoCommit is set to true
     * @param role HYARole
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void removeRole(HYARole role) throws HYAException
    {
        // hasRole runs first and loads mRoles, so the removal below never meets a null set.
        if(hasRole(role) && isBitSet(mLinksSupported, ROLES))
        {
            if(isBitSet(mAutoCommit, ROLES))
            {
                removeLink(role);
                mRoles.remove(role);
            }
            else // autocommit is off
            {
                // A role staged new never reached the server, so it is dropped from the staged
                // adds instead of being staged for deletion.
                if(mNewRoles.contains(role) == false) //Don't add the role to the deleted list
                                                               //if we have it in the new list.
                {
                    mDeletedRoles.add(role);
                }
                else
                {
                    // The role goes back to the state it had before it was staged.
                    mNewRoles.remove(role); //Attempt a remove from the new list
                }
            }
        }
    }

    /**
     * Returns user groups array
     * @return HYAUserGroup[]
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected HYAUserGroup[] getUserGroups() throws HYAException
    {
        HYAUserGroup[] groups = null;
        if(isBitSet(mLinksSupported, USER_GROUPS))
        {

            if(mUserGroups == null || isBitSet(mAutoRefresh, USER_GROUPS))
            {
                // The links are fetched before mUserGroups is replaced, so a failed fetch leaves
                // the previous set in place.
                List tmpList = getUserGroupLinks();
                mUserGroups = new TreeSet();

                Iterator itr = tmpList.iterator();
                while(itr.hasNext())
                {
                    mUserGroups.add(new HYAUserGroup((HYASecUserGrp)itr.next(), mAdminSession, mListener));
                }
                mNewUserGroups.clear();
                mDeletedUserGroups.clear();
            }

            groups = new HYAUserGroup[mUserGroups.size()+mNewUserGroups.size()-mDeletedUserGroups.size()];
            int i = 0;
            Iterator itr = null;
            itr = mUserGroups.iterator();
            while(itr.hasNext())
            {
                HYAUserGroup group = (HYAUserGroup)itr.next();
                if(mDeletedUserGroups.contains(group))
                    continue;

                groups[i++] = group;
            }
            itr = mNewUserGroups.iterator();
            while(itr.hasNext())
            {
                groups[i++] = (HYAUserGroup)itr.next();
            }
        }
        return groups;
    }

    /**
     * Returns whether a user group specified as a parm is assigned to this object or not
     * @param userGroup HYAUserGroup
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return boolean
     */
    protected boolean hasUserGroup(HYAUserGroup userGroup) throws HYAException
    {
        boolean result = false;
        if(isBitSet(mLinksSupported, USER_GROUPS))
        {
            if(mUserGroups == null)
            {
                getUserGroups();
            }
            result = ((mUserGroups.contains(userGroup) || mNewUserGroups.contains(userGroup)) && (!mDeletedUserGroups.contains(userGroup)));
        }

        return result;
    }

    /**
     * Adds a user group to this object. It will be added immediately if autoCommit
     * is set to true
     * @param userGroup HYAUserGroup
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void addUserGroup(HYAUserGroup userGroup) throws HYAException
    {
        if(userGroup != null && isBitSet(mLinksSupported, USER_GROUPS) &&
            !(hasUserGroup(userGroup)))
        {
            if(isBitSet(mAutoCommit, USER_GROUPS))
            {
                addLink(userGroup);
                mUserGroups.add(userGroup);
            }
            else // autocommit is off
            {
                if(!mUserGroups.contains(userGroup))
                {
                    mNewUserGroups.add(userGroup);
                }
                mDeletedUserGroups.remove(userGroup); //Attempt a remove just in case.
            }
        }
    }

    /**
     * Removes a user group from this object. It will be removed immediately if
     * autoCommit is set to true
     * @param userGroup HYAUserGroup
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void removeUserGroup(HYAUserGroup userGroup) throws HYAException
    {
        if(hasUserGroup(userGroup) && isBitSet(mLinksSupported, USER_GROUPS))
        {
            if(isBitSet(mAutoCommit, USER_GROUPS))
            {
                removeLink(userGroup);
                mUserGroups.remove(userGroup);
            }
            else // autocommit is off
            {
                if(mNewUserGroups.contains(userGroup) == false) //Don't add the user group to the deleted list
                                                                //if we have it in the new list.
                {
                    mDeletedUserGroups.add(userGroup);
                }
                else
                {
                    mNewUserGroups.remove(userGroup); //Attempt a remove from the new list
                }
            }
        }
    }

    /**
     * Returns report groups array
     * @return HYAReportGrp[]
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected HYAReportGrp[] getReportGroups() throws HYAException
    {

        HYAReportGrp[] groups = null;
        if(isBitSet(mLinksSupported, REPORT_GROUPS))
        {
            if(mReportGroups == null || isBitSet(mAutoRefresh, REPORT_GROUPS))
            {
                // Fetched before any state changes, so a failure leaves the cached groups and
                // permissions alone.
                List tmpList = getReportGroupLinks();
                mReportGroups = new TreeSet();

                 // A reload drops cached permissions for report groups, so getPermission reads
                 // them again from the server.
                 Enumeration enumeration = mConstraints.keys();
                while(enumeration.hasMoreElements() == true)
                {
                    Object key = enumeration.nextElement();
                    if(key instanceof HYAReportGrp)
                        mConstraints.remove(key);
                }

                Iterator itr = tmpList.iterator();
                while(itr.hasNext())
                {
                    mReportGroups.add(new HYAReportGrp((HYAReposReportGrp)itr.next(), mAdminSession, mListener));
                }
                mNewReportGroups.clear();
                mDeletedReportGroups.clear();
            }

            groups = new HYAReportGrp[mReportGroups.size()+mNewReportGroups.size()-mDeletedReportGroups.size()];
            int i = 0;
            Iterator itr = null;
            itr = mReportGroups.iterator();
            while(itr.hasNext())
            {
                HYAReportGrp group = (HYAReportGrp)itr.next();
                if(mDeletedReportGroups.contains(group))
                    continue;

                groups[i++] = group;
            }
            itr = mNewReportGroups.iterator();
            while(itr.hasNext())
            {
                groups[i++] = (HYAReportGrp)itr.next();
            }
        }
        return groups;
    }

    /**
     * Returns whether a report group specified as a parm is assigned to this object or not
     * @param reportGroup HYAReportGrp
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return boolean
     */
    protected boolean hasReportGroup(HYAReportGrp reportGroup) throws HYAException
    {
        boolean result = false;
        if(isBitSet(mLinksSupported, REPORT_GROUPS))
        {
            if(mReportGroups == null)
            {
                getReportGroups();
            }
            result = ((mReportGroups.contains(reportGroup) || mNewReportGroups.contains(reportGroup)) && (!mDeletedReportGroups.contains(reportGroup)));
        }
        return result;
    }

    /**
     * Adds a report group to this object. It will be added immediately if autoCommit
     * is set to true
     * @param reportGroup HYAReportGrp
     * @param permission String
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void addReportGroup(HYAReportGrp reportGroup, String permission) throws HYAException
    {
        // A report group needs a non-null permission. Nothing happens for an already linked group,
        // so its permission must be changed through setPermission.
        if(reportGroup != null && permission != null && isBitSet(mLinksSupported, REPORT_GROUPS) && !(hasReportGroup(reportGroup)))
        {
            HYAAdminObject key = null;
            if(isBitSet(mAutoCommit, REPORT_GROUPS))
            {
                addLink(reportGroup);
                mReportGroups.add(reportGroup);
                key = reportGroup;
            }
            else // autocommit is off
            {
                // A group in mReportGroups that hasReportGroup rejected is staged deleted, so only
                // the deletion is undone.
                key = findObject(mReportGroups, reportGroup);
                if(key == null)
                {
                    mNewReportGroups.add(reportGroup);
                    key = reportGroup;
                }
                mDeletedReportGroups.remove(reportGroup); //Attempt a remove just in case.
            }
            //Add the permission to the hashtable of constraints.
            Constraint constraint = new Constraint();
            constraint.value = permission;
            constraint.isDirty = true;
            // The constraint starts dirty. In auto commit mode it is cleared only after
            // setLinkPerm succeeds, so a failed permission call leaves it for the next commit.
            mConstraints.put(reportGroup, constraint);
            if(isBitSet(mAutoCommit, REPORT_GROUPS))
            {
                HYASecPropsStd secProps = new HYASecPropsStd();
                String permID = secProps.getSecObjInstPermPropertyID(permission);
                setLinkPerm(reportGroup, permID);
                constraint.isDirty = false;
            }
        }
    }

    /**
     * Removes a report group from this object. It will be removed immediately if
     * autoCommit is set to true
     * @param reportGroup HYAReportGrp
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void removeReportGroup(HYAReportGrp reportGroup) throws HYAException
    {
        if(hasReportGroup(reportGroup) && isBitSet(mLinksSupported, REPORT_GROUPS))
        {
            // The stored instance is found before the sets change, because the constraint is keyed
            // by that instance and the auto commit branch removes it from mReportGroups.
            HYAReportGrp key = (HYAReportGrp)findObject(mReportGroups, reportGroup);
            if(key == null)
            {
                key = (HYAReportGrp)findObject(mNewReportGroups, reportGroup);
            }
            if(isBitSet(mAutoCommit, REPORT_GROUPS))
            {
                removeLink(reportGroup);
                mReportGroups.remove(reportGroup);
            }
            else // autocommit is off
            {
                if(mNewReportGroups.contains(reportGroup) == false) //Don't add the report group to the deleted list
                                                                    //if we have it in the new list.
                {
                    mDeletedReportGroups.add(reportGroup);
                }
                else
                {
                    mNewReportGroups.remove(reportGroup); //Attempt a remove from the new list
                }
            }
            mConstraints.remove(key);
        }
    }

    /**
     * Returns databases array
     * @return HYAOLAPDatabase[]
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected HYAOLAPDatabase[] getDatabases() throws HYAException
    {
        HYAOLAPDatabase[] dbs = null;
        if(isBitSet(mLinksSupported, DATABASES))
        {
            if(mDatabases == null || (isBitSet(mAutoRefresh, DATABASES)))
            {
                // A reload drops cached logins for databases, before the links are fetched.
                mDatabases = new TreeSet();

                //Clear constraints.
                Enumeration enumeration = mConstraints.keys();
                while(enumeration.hasMoreElements() == true)
                {
                    Object key = enumeration.nextElement();
                    if(key instanceof HYAOLAPDatabase)
                        mConstraints.remove(key);
                }

                List list = getDatabaseLinks();
                Iterator itr = list.iterator();
                while(itr.hasNext())
                {
                    mDatabases.add(new HYAOLAPDatabase((HYAOLAPDBConnection)itr.next(), mAdminSession, mListener));
                }
                mNewDatabases.clear();
                mDeletedDatabases.clear();
            }

            // Same sizing and ordering as for roles: committed minus deleted, then new.
            dbs = new HYAOLAPDatabase[mDatabases.size()+mNewDatabases.size()-mDeletedDatabases.size()];
            int i = 0;
            Iterator itr = null;
            itr = mDatabases.iterator();
            while(itr.hasNext())
            {
                HYAOLAPDatabase db = (HYAOLAPDatabase)itr.next();
                if(mDeletedDatabases.contains(db))
                    continue;

                dbs[i++] = db;
            }
            itr = mNewDatabases.iterator();
            while(itr.hasNext())
            {
                dbs[i++] = (HYAOLAPDatabase)itr.next();
            }
        }
        return dbs;
    }

    /**
     * Adds a database to this object. It will be added immediately if autoCommit
     * is set to true
     * @param db HYAOLAPDatabase
     * @param loginInfo HYAOLAPUserInfo
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void addDB(HYAOLAPDatabase db, HYAOLAPUserInfo loginInfo) throws HYAException
    {
        // hasDB loads mDatabases when null, so the sets used below exist.
        if(db != null && isBitSet(mLinksSupported, DATABASES) && !(hasDB(db)))
        {
            HYAAdminObject key = null;
            if(isBitSet(mAutoCommit, DATABASES))
            {
                addLink(db, loginInfo);
                mDatabases.add(db);
                key = db;
            }
            else // autocommit is off
            {
                key = findObject(mDatabases, db);
                if(key == null)
                {
                    mNewDatabases.add(db);
                    key = db;
                }
                mDeletedDatabases.remove(db); //Attempt a remove just in case.
            }
            //Add the login info to the hashtable.
            if(loginInfo != null)
            {
                Constraint constraint = new Constraint();
                constraint.value = loginInfo;
                // In auto commit mode the login was sent with addLink, so it is stored clean.
                // Otherwise commitDatabases sends it. A null loginInfo adds no constraint.
                constraint.isDirty = isBitSet(mAutoCommit, DATABASES) ? false : true;
                mConstraints.put(db, constraint);
            }
        }
    }

    /**
     * Removes a database from this object. It will be removed immediately if
     * autoCommit is set to true
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @param db HYAOLAPDatabase
     */
    protected void removeDB(HYAOLAPDatabase db) throws HYAException
    {
        if(hasDB(db) && isBitSet(mLinksSupported, DATABASES))
        {
            // The stored instance is looked up before the sets change, since it is the key of the
            // login constraint.
            HYAOLAPDatabase key = (HYAOLAPDatabase)findObject(mDatabases, db);
            if(key == null)
            {
                key = (HYAOLAPDatabase)findObject(mNewDatabases, db);
            }

            if(isBitSet(mAutoCommit, DATABASES))
            {
                removeLink(db);
                mDatabases.remove(db);
            }
            else // autocommit is off
            {
                if(mNewDatabases.contains(db) == false) //Don't add the db to the deleted list
                                                        //if we have it in the new list.
                {
                    mDeletedDatabases.add(db);
                }
                else
                {
                    mNewDatabases.remove(db); //Attempt a remove from the new list
                }
            }
            // A database without a login has no constraint, and key stays null only if no equal
            // instance was found.
            if(key != null)
                mConstraints.remove(key);
        }
    }

    /**
     * Returns users array
     * @exception com.brinera.analyzer.utils.exception.HYAException

     * @return HYAUser[]
     */
    protected HYAUser[] getUsers() throws HYAException
    {
        HYAUser[] users = null;

        if(isBitSet(mLinksSupported, USERS))
        {
            if(mUsers == null || isBitSet(mAutoRefresh, USERS))
            {
                List tmpList = getUserLinks();
                mUsers = new TreeSet();

                Iterator itr = tmpList.iterator();
                while(itr.hasNext())
                {
                    mUsers.add(new HYAUser((HYASecUser)itr.next(), mAdminSession, mListener));
                }
                mNewUsers.clear();
                mDeletedUsers.clear();
            }
            // Same sizing and ordering as for roles.
            users = new HYAUser[mUsers.size()+mNewUsers.size()-mDeletedUsers.size()];
            int i = 0;
            Iterator itr = null;
            itr = mUsers.iterator();
            while(itr.hasNext())
            {
                HYAUser user = (HYAUser)itr.next();
                if(mDeletedUsers.contains(user))
                    continue;
                users[i++] = user;
            }
            itr = mNewUsers.iterator();
            while(itr.hasNext())
            {
                users[i++] = (HYAUser)itr.next();
            }
        }
        return users;
    }

    /**
     * Returns whether the user specified as a parm is assigned to this object or not
     * @param user HYAUser
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return boolean
     */
    protected boolean hasUser(HYAUser user) throws HYAException
    {
        boolean result = false;
        if(isBitSet(mLinksSupported, USERS) == true)
        {
            if(mUsers == null)
            {
                getUsers();
            }
            result = ((mUsers.contains(user) || mNewUsers.contains(user)) && (!mDeletedUsers.contains(user)));
        }
        return result;
    }

    /**
     * Adds a user to this object. It will be added immediately if autoCommit
     * is set to true
     * @param user HYAUser
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void addUser(HYAUser user) throws HYAException
    {
        // hasUser loads mUsers when null, so mUsers is set below.
        if(user != null && isBitSet(mLinksSupported, USERS) && !(hasUser(user)))
        {
            if(isBitSet(mAutoCommit, USERS))
            {
                addLink(user);
                mUsers.add(user);
            }
            else // autocommit is off
            {
                // A user already in mUsers that hasUser rejected is staged deleted, so only the
                // deletion is undone.
                if(!mUsers.contains(user))
                {
                    mNewUsers.add(user);                    //Add the user to the new list.
                }
                mDeletedUsers.remove(user); //Attempt a remove just in case.
            }
        }
    }

    /**
     * Searches set for an instance of the object specified and returns the instance found in the set.
     * @param set TreeSet
     * @param obj HYAAdminObject
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return HYAAdminObject
     */
    protected HYAAdminObject findObject(TreeSet set, HYAAdminObject obj) throws HYAException
    {
        // Walks the set with equals rather than the TreeSet lookup, and returns the stored
        // instance so it can serve as the mConstraints key. Returns null for a null set or object,
        // or when nothing matches. Only the first match is returned.
        HYAAdminObject result = null;

        if(set != null && obj != null)
        {
            HYAAdminObject tmpObj;
            Iterator iter = set.iterator();
            while(iter.hasNext())
            {
                tmpObj = (HYAAdminObject) iter.next();
                if(tmpObj.equals(obj) == true)
                {
                    result = tmpObj; //If there is more than one match
                    break; //only find the first.
                }
            }
        }
        return result;
    }

    /**
     * Given the objects ID from the security server, check to see if we have
     * any report groups/permission links associated with the object and if so
     * add them to mConstraints for this object.
     * @param obj HYAAdminObject
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected void populateConstraintsTable(HYAAdminObject obj) throws HYAException
    {
        //Check for links
        List objLinks = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(obj.mID));
        // Only links assigned to this object's mID count. Several matches overwrite one another,
        // so the last one is kept. Server values are stored clean.
        Iterator linkIter = objLinks.iterator();
        HYASecObjLink objLink;

        while(linkIter.hasNext() == true)
        {
            objLink = (HYASecObjLink)linkIter.next();

            //Only grab those links for this object instance.
            if(objLink.getAssignedToID().equals(Integer.toString(mID)))
            {
                Constraint constraint = new Constraint();
                constraint.value = objLink.getInstancePermissionName();
                constraint.isDirty = false;
                mConstraints.put(obj, constraint);
            }
        }
    }

    /**
     * Gets the permission string from the server for the specified report group object.
     * It looks in our internal list first to avoid a server call.
     * @param grp HYAReportGrp
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return String
     */
    protected String getPermission(HYAReportGrp grp) throws HYAException
    {
        String permName = null;
        if(grp != null && hasReportGroup(grp) == true)
        {
            Constraint constraint = null;
            // The stored instance is used as the key, since constraints are keyed by it.
            HYAReportGrp key = (HYAReportGrp)findObject(mReportGroups, grp);
            if(key == null)
                key = (HYAReportGrp)findObject(mNewReportGroups, grp);

            //If we are refreshing reportgroups or if we dont have a link
            //established for this instance then grab the objects permissions
            //from the analyzer server.
            if(isBitSet(mAutoRefresh, REPORT_GROUPS) || mConstraints.containsKey(key) == false)
            {
                //Check for links
                List objLinks = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(key.mID));
                // Taken when auto refresh covers report groups or no permission is cached. Only
                // links assigned to this object's mID are used.
                Iterator linkIter = objLinks.iterator();
                HYASecObjLink objLink;

                while(linkIter.hasNext() == true)
                {
                    objLink = (HYASecObjLink)linkIter.next();

                    //Only grab those links for this object instance.
                    if(objLink.getAssignedToID().equals(Integer.toString(mID)))
                    {
                        constraint = new Constraint();
                        constraint.value = objLink.getInstancePermissionName();
                        constraint.isDirty = false;
                        mConstraints.put(key, constraint);
                    }
                }
            }

            // Reads whatever constraint is held for the key after the refresh.
            constraint = (Constraint)mConstraints.get(key);
            permName = (String)constraint.value;
        }
        return permName;
    }

    /**
     * Sets the apropriate permission on an object group object and updates
     * the mConstraints table with any necessary changes.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @param reportGroup HYAReportGrp
     * @param permission String
     */
    protected void setPermission(HYAReportGrp reportGroup, String permission) throws HYAException
    {
        // Replaces any earlier constraint. In auto commit mode the permission is sent now and
        // stored clean. Otherwise it is stored dirty for commitReportGroups.
        if(hasReportGroup(reportGroup) == true && permission != null)
        {
            Constraint constraint = new Constraint();
            constraint.value = permission;
            //If autocommit is on, update the server now.
            if(isBitSet(mAutoCommit, REPORT_GROUPS))
            {
                HYASecPropsStd secProps = new HYASecPropsStd();
                String permID = secProps.getSecObjInstPermPropertyID(permission);
                setLinkPerm(reportGroup, permID);
                constraint.isDirty = false;
            }
            else
                constraint.isDirty = true;

            // Keyed by the stored instance, committed or staged, to match the other constraint
            // lookups.
            HYAReportGrp key = (HYAReportGrp)findObject(mReportGroups, reportGroup);
            if(key == null)
                key = (HYAReportGrp)findObject(mNewReportGroups, reportGroup);
            //Add the permission to the hashtable of constraints.
            mConstraints.put(key, constraint);
        }
    }

    /**
     * Removes a user from this object. It will be removed immediately if
     * autoCommit is set to true
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @param user HYAUser
     */
    protected void removeUser(HYAUser user) throws HYAException
    {
        // hasUser loads mUsers when null before the auto commit branch touches it.
        if(hasUser(user) == true && isBitSet(mLinksSupported, USERS))
        {
            if(isBitSet(mAutoCommit, USERS))
            {
                removeLink(user);
                mUsers.remove(user);
            }
            else // autocommit is off
            {
                // A user staged new never reached the server, so it is only dropped from the
                // staged adds.
                if(mNewUsers.contains(user) == false) //Don't add the user to the deleted list
                                                               //if we have it in the new list.
                {
                    mDeletedUsers.add(user);
                }
                else
                {
                    mNewUsers.remove(user); //Attempt a remove from the new list
                }
            }
        }
    }

    /**
     * Two objects are equal if they are the same instance or, when this object exists,
     * if the other one is of a compatible class and has the same ID.
     * @param obj Object
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        boolean result = (this == obj);

        // Only an object that exists on the server compares by mID. An object not yet created is
        // equal only to itself. The class test accepts obj of this class or a subclass of it.
        if(result == false && exists() == true)
        {
            result = (obj != null && getClass().isAssignableFrom(obj.getClass()) && ((HYAAdminObject)obj).mID == this.mID);
        }

        return result;
    }

    /**
     * Comparable method to check object. It checks to see if the object is equal with the
     * object specified as a parm. if not then it checks by name and by ID if both have a same
     * type.
     *
     * @param obj Object
     */
    public int compareTo(Object obj)
    {
        int result = 0;
        // Orders same-class objects by case-insensitive name, then by exact case, then by mID. obj
        // must be this object's class or a subclass of it; any other class gets a
        // ClassCastException, and null fails on obj.getClass(). The link TreeSets sort and
        // deduplicate through this method, so a change here changes what those sets accept as a
        // duplicate.
        if(getClass().isAssignableFrom(obj.getClass()))//Types match.
        {
            // Objects that are equal (the same instance, or existing and sharing mID) compare as
            // 0, so a TreeSet keeps only one of them.
            if(equals(obj) == true)
            {
                result = 0;
            }
            else
            {
                //Compare by name
                result = (this.toString().compareToIgnoreCase(obj.toString()));
                // Names equal apart from case are split by exact comparison. For example, "sales"
                // against "Sales" is 0 ignoring case, then 's' (115) minus 'S' (83) gives 32, so
                // "sales" sorts after "Sales".
                if(result == 0)
                    result = this.toString().compareTo(obj.toString());

                // A full name tie never yields 0 here, so two unequal objects with the same name
                // both stay in a TreeSet. For example, IDs 4 and 7 give -1 from the first and 1
                // from the second.
                if(result == 0)
                {
                    //Same name: order by ID, never report distinct objects as equal
                    if(this.mID < ((HYAAdminObject) obj).mID)
                        result = -1;
                    else
                        result = 1;
                }
            }
        }
        else
        {
            throw new ClassCastException();
        }

        return result;
    }

    /**
     * This class adds a listener to the EventListenerList
     * @param l IHYAAdminObjectEditListener
     */
    public void addEditListener(IHYAAdminObjectEditListener l)
    {
        // The listener class is resolved on first use and cached in a static field shared by all
        // instances. The same key must be used here, in remove and in fire, or listeners would not
        // be found.
        mListenerList.add((editListenerClass == null ? (editListenerClass =  HYAAdminObject.classForName("com.brinera.analyzer.usersession_base.IHYAAdminObjectEditListener")):editListenerClass), l);
    }

    /**
     * This class removes a listener to the EventListenerList
     * @param l IHYAAdminObjectEditListener
     */
    public void removeEditListener(IHYAAdminObjectEditListener l)
    {
        mListenerList.remove((editListenerClass == null ? (editListenerClass =  HYAAdminObject.classForName("com.brinera.analyzer.usersession_base.IHYAAdminObjectEditListener")):editListenerClass), l);
    }

    /** Returns the registered edit listeners */
    public EventListener[] getEditListeners()
    {
        return mListenerList.getListeners((editListenerClass == null ? (editListenerClass =  HYAAdminObject.classForName("com.brinera.analyzer.usersession_base.IHYAAdminObjectEditListener")):editListenerClass));
    }

    /** Notifies all listeners of the edit with the change event type, the linked object
     * and the exception (if any) */
    protected void fireEditEvent(int editType, Object linkedObject, HYAException ex)
    {
        //Create the event.
        HYAAdminObjectEditEvent e = new HYAAdminObjectEditEvent(this, editType, linkedObject, ex);

        EventListener[] listeners = mListenerList.getListeners((editListenerClass == null ? (editListenerClass =  HYAAdminObject.classForName("com.brinera.analyzer.usersession_base.IHYAAdminObjectEditListener")):editListenerClass));

        // Listeners are called from the last array element to the first. The event is built even
        // when no listener is registered.
        for(int i = listeners.length-1; i >= 0; i--)
        {
             ((IHYAAdminObjectEditListener)listeners[i]).editPerformed(e);
        }
    }

    /**
     * Clears out any edit info to the general info about the security server that hasn't been
     * flushed out to the server yet.
     */
    protected abstract void rollbackGeneralInfo();

    /**
     * This class should be overridden by child objects to commit edits to the info of this object.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected abstract void commitGeneralInfo() throws HYAException;

    /**
     * Creates the object on the server.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    protected abstract void create() throws HYAException;

    /**
     * Checks to see if the general info needs to be updated.
     */
    protected abstract boolean generalInfoDirty();

    /**
     * Returns the name of the object
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return String
     */
    public abstract String getName() throws HYAException;

    /**
     * Sets the name of the object
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @param name String
     */
    public abstract void setName(String name) throws HYAException;

    /**
     * Gets the user group links for the object, if it has any. Otherwise returns null.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return List of HYASecUserGrp instances
     */
     protected List getUserGroupLinks() throws HYAException
     {
        // Null unless overridden. getUserGroups iterates the result, so a subclass that sets
        // USER_GROUPS must return a list.
        return null;
     }

     /**
     * Gets the role links for the object, if it has any. Otherwise returns null.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return List of HYASecRole instances
     */
     protected List getRoleLinks() throws HYAException
     {
        // Null unless overridden. getRoles iterates the result, so a subclass that sets ROLES must
        // return a list.
        return null;
     }

     /**
     * Gets the user links for the object, if it has any. Otherwise returns null.
     * @exception com.brinera.analyzer.utils.exception.HYAException

     * @return List of HYASecUser instances
     */
     protected List getUserLinks() throws HYAException
     {
        // Null unless overridden. getUsers iterates the result, so a subclass that sets USERS must
        // return a list.
        return null;
     }

     /**
     * Gets the report group links for the object, if it has any. Otherwise returns null.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return List of HYAReposReportGrp instances
     */
     protected List getReportGroupLinks() throws HYAException
     {
        // Null unless overridden. getReportGroups iterates the result, so a subclass that sets
        // REPORT_GROUPS must return a list.
        return null;
     }

     /**
     * Gets the database links for the object, if it has any. Otherwise returns null.
     * @exception com.brinera.analyzer.utils.exception.HYAException
     * @return List of HYAOLAPDBConnection instances
     */
     protected List getDatabaseLinks() throws HYAException
     {
        // Null unless overridden. getDatabases iterates the result, so a subclass that sets
        // DATABASES must return a list.
        return null;
     }

    protected void addLink(HYAOLAPDatabase db, HYAOLAPUserInfo login) throws HYAException
    {}
    protected void removeLink(HYAOLAPDatabase db) throws HYAException
    {}
    protected void addLink(HYAUser user) throws HYAException
    {}
    protected void removeLink(HYAUser user) throws HYAException
    {}
    protected void addLink(HYAUserGroup grp) throws HYAException
    {}
    protected void removeLink(HYAUserGroup grp) throws HYAException
    {}
    protected void addLink(HYARole role) throws HYAException
    {}
    protected void removeLink(HYARole role) throws HYAException
    {}
    protected void addLink(HYAReportGrp grp) throws HYAException
    {}
    protected void removeLink(HYAReportGrp grp) throws HYAException
    {}
    protected void setLinkPerm(HYAReportGrp grp, String permID) throws HYAException
    {}
    protected void setDBLogin(HYAOLAPDatabase db, HYAOLAPUserInfo loginData) throws HYAException
    {}
    /**
     * This class should be overridden by all children and implemented as necessary.
     * This method will delete the object and everything that it implies.
     * @exception com.brinera.analyzer.utils.exception.HYAException

     */
    protected void deleteThis() throws HYAException
    {}

    public int hashCode()
    {
        int code = 0;
        // Follows equals: an existing object hashes to mID, a new one to its name. mConstraints is
        // a Hashtable keyed by these objects, so mExists, mID and mName must not change while an
        // object is a key there.
        if(mExists == true)
        {
            //To ensure that the hashcode and the equals method match up
            code = mID;
        }
        else
            code = this.mName.hashCode();
        return code;
    }

    /**
     * Holds a database constraint (login info) or a report group/permission constraint.
     */
    public class Constraint
    {
        /** Constraint object, login info or permission string */
        public Object	value;
        /** Whether or not the constraint is different from what is in the server */
        public boolean	isDirty;
    }

    /** Loads the named class, turning a missing class into a NoClassDefFoundError */
    static Class classForName(String className)
    {
        try
        {
            // The checked exception becomes an error, so the lookup can be used inside the
            // listener expressions above.
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
