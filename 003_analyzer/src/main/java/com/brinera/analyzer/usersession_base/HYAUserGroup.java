package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Represents a user group in this Analyzer installation.
 */
public class HYAUserGroup extends HYAAdminObject
{
    static HashSet mAllGroups;
    static int mDefaultAutoCommit = 46;
    static int mDefaultAutoRefresh;
    protected ResourceBundle res =
        ResourceBundle.getBundle("com.brinera.analyzer." +
                                 "usersession_base.HYAResUserGroup");
    
    String mDescription;
    
    boolean mNameDirty = false;
    boolean mDescDirty = false;
    
    /**
     * Constructor that creates a new, not yet persisted UserGroup object.
     * @param session The admin session used by this object.
     * @param listener Listener for progress events fired by this object.
     */
    public
    HYAUserGroup(HYACSAdminSession session, IHYATransmitListener listener)
    {
        super(session, listener, false,
              46, 0,
              0);
        mName = "";
        mDescription = "";
        mID = -1;
    }
    
    /**
     * Constructor that gets an existing user group given its ID.
     * @param id The id of the group to retrieve.
     * @param session The admin session used by this object.
     * @param listener Listener for progress events fired by this object.
     * @throws HYAException If any errors are encountered while retrieving
     *  the user group.
     */
    protected
    HYAUserGroup(int id, HYACSAdminSession session,
               IHYATransmitListener listener)
        throws HYAException
    {
        this(session.getUserGrp(listener, Integer.toString(id)),
            session, listener);
    }
    
    /**
     * Constructor that gets an existing user group given a
     * HYASecUserGrp object.
     * @param secUserGrp The HYASecUserGrp object to use.
     * @param session The admin session used by this object.
     * @param listener Listener for progress events fired by this object.
     */
    protected
    HYAUserGroup(HYASecUserGrp secUserGrp, HYACSAdminSession session,
               IHYATransmitListener listener)
    {
        super(session, listener, true,
              46, getDefaultAutoCommit(),
              getDefaultAutoRefresh());
        mName = secUserGrp.getUserGrpName();
        mDescription = secUserGrp.getDescription();
        mID = Integer.parseInt(secUserGrp.getUserGrpID());
    }
    
    /** 
     * Constructor to create a new UserGroup object and persist it in the
     * server. Throws an exception if name is not specified or not unique.
     * @param name The name of this object.
     * @param description The description of this object.
     * @param session The admin session used by this object.
     * @param listener Listener for progress events fired by this object.
     * @throws HYAException If any errors are encountered while creating
     *  the UserGroup object.
     */
    protected
    HYAUserGroup(String name, String description,
        HYACSAdminSession session, IHYATransmitListener listener)
        throws HYAException
    {
        super(session, listener, false,
              46, 0,
              0);
        mName = name == null ? "" : name;
        mDescription = description == null ? "" : description;
        create();
    }
    
    /**
     * Creates a user group object. Throws an exception if name is not
     * specified or not unique.
     * @param name The name of this object.
     * @param description The description of this object.
     * @param session The admin session used by this object.
     * @param listener Listener for progress events fired by this object.
     * @return The newly created HYAUserGroup object.
     * @throws HYAException if any errors are encountered while creating
     *  the UserGroup object.
     */
    public static
    HYAUserGroup create(String name, String description,
        HYACSAdminSession session, IHYATransmitListener listener)
        throws HYAException
    {
        return(new HYAUserGroup(name, description, session, listener));
    }
    
    /**
     * Gets all user groups contained in this server installation.
     * @param refresh If true, then the list is refreshed from the server.
     * Otherwise the cached list is used.
     * @param adminSession The admin session used by this object.
     * @param listener Listener for progress events fired by this object.
     * @return A sorted array containing all the user groups.
     * @throws HYAException If any errors are encountered while
     *  creating any of the UserGroup objects in the list.
     */
    public static
    HYAUserGroup[] listAll(boolean refresh,
        HYACSAdminSession adminSession, IHYATransmitListener listener)
        throws HYAException
    {
        if (refresh || (mAllGroups == null))
        {
            List secUserGrps = adminSession.getUserGroups(listener);
            if (mAllGroups != null)
                mAllGroups.clear();
            else
                mAllGroups = new HashSet();
            
            for(int i = 0; i < secUserGrps.size(); i++)
                mAllGroups.add(new HYAUserGroup(
                    (HYASecUserGrp)secUserGrps.get(i), adminSession, listener));
        }
        
        HYAUserGroup grps[] = new HYAUserGroup[mAllGroups.size()];
        mAllGroups.toArray(grps);
        Arrays.sort(grps);
        return(grps);
    }
    
    /** 
     * Gets the specified user group.
     * @param adminSession The admin session to use.
     * @param name The name of the group.
     * @param listener The listener for progress events.
     * @param useCache If true, then get the user group from the cached
     *  list. Otherwise, go to server.
     * @return The group if found, otherwise null.
     * @throws HYAException If any errors are encountered while creating
     *  the UserGroup object.
     */
    public static
    HYAUserGroup getUserGroup(HYACSAdminSession adminSession, String name,
        IHYATransmitListener listener, boolean useCache)
        throws HYAException
    {
        HYAUserGroup result = null;
        
        if (useCache == false)
        {
            List secUserGrps = adminSession.getUserGroups(listener);
            for (HYASecUserGrp secUserGrp : (List<HYASecUserGrp>) secUserGrps)
            {
                if (secUserGrp.getUserGrpName().equals(name))
                {
                    result = new HYAUserGroup(secUserGrp, adminSession,
                        listener);
                    break;
                }
            }
        }
        else
        {
            HYAUserGroup groups[] = listAll(false, adminSession, listener);
            for (int i = 0; i < groups.length; i++)
            {
                if (groups[i].getName().equals(name))
                {
                    result = groups[i];
                    break;
                }
            }
        }
        return result;
    }
    
    /** 
     * Checks if a user group with the specified name exists.
     * @param adminSession The admin session to use.
     * @param name The name of the user group.
     * @param listener The listener for progress events.
     * @param useCache If true, then check the cached list. Otherwise,
     *  go to server.
     * @return true if exists, otherwise false.
     * @throws HYAException If any errors are encountered while creating
     *  the UserGroup object.
     */
    public static
    boolean exists(HYACSAdminSession adminSession, String name,
        IHYATransmitListener listener, boolean useCache)
        throws HYAException
    {
        boolean result = false;
        
        if (useCache)
        {
            HYAUserGroup groups[] = listAll(false, adminSession, listener);
            for (int i = 0; i < groups.length; i++)
            {
                if (groups[i].getName().equals(name))
                {
                    result = true;
                    break;
                }
            }
        }
        else
        {
            result = !adminSession.isUniqueUserGroupName(
                listener,name);
        }
        return result;
    }
    
    /**
     * Sets the default autoCommit value.
     * @param autoCommit The default autocommit value.
     */
    public static void setDefaultAutoCommit(int autoCommit)
    {
        mDefaultAutoCommit = autoCommit;
    }
    
    /**
     * Gets the default autoCommit value.
     * @return autocommit value.
     */
    public static int getDefaultAutoCommit()
    {
        return mDefaultAutoCommit;
    }
    
    /**
     * Sets the default autoRefresh value.
     * @param autoRefresh The default autofresh value.
     */
    public static void setDefaultAutoRefresh(int autoRefresh)
    {
        mDefaultAutoRefresh = autoRefresh;
    }
    
    /**
     * Gets the default autoRefresh value.
     * @return autofresh value.
     */
    public static int getDefaultAutoRefresh()
    {
        return mDefaultAutoRefresh;
    }
    
    @Override
    protected boolean generalInfoDirty()
    {
        return(mNameDirty || mDescDirty);
    }
    
    @Override
    protected void create()
        throws HYAException
    {
        HYAException exception = null;
        try
        {
            if (mName == null || mName.trim().equals(""))
                throw new HYAException(0, 0, false,
                        res.getString("NoUserGroupNameErrorMsg"));
            
            if (mAdminSession.isUniqueUserGroupName(mListener, mName)
                == false)
            {
                throw new HYAException(0, 0, false,
                        res.getString("UserGroupNameAlreadyExists"));
            }
            
            HYASecUserGrp secUserGrp =
                new HYASecUserGrp(((HYACSBaseSession)mAdminSession).getCSCache().getClassFactory().getXMLClassName());
            secUserGrp.setUserGrpName(mName);
            secUserGrp.setDescription(mDescription);
            secUserGrp = mAdminSession.addUserGrp(mListener, secUserGrp);
            
            mID = Integer.parseInt(secUserGrp.getUserGrpID());
            mExists = true;
            mNameDirty = false;
            mDescDirty = false;
            
            setAutoCommit(mDefaultAutoCommit);
            setAutoRefresh(mDefaultAutoRefresh);
            
            if (mAllGroups != null)
                mAllGroups.add(this);
        }
        catch (HYAException ex)
        {
            if (mListenerList.getListenerCount() <= 0)
                throw ex;
            else
                exception = ex;
        }
        
        fireEditEvent(1, null, exception);
    }
    
    @Override
    public void delete()
        throws HYAException
    {
        if (mExists)
        {
            super.delete();
            mNameDirty = (mName == null) ? false : true;
            mDescDirty = (mDescription == null) ? false : true;
        }
    }

    @Override
    protected void commitGeneralInfo()
        throws HYAException
    {
        if (!generalInfoDirty() || mCancelCommit)
            return;
        
        HYAException exception = null;
        try
        {
            if (mName == null || mName.trim().equals(""))
                throw new HYAException(0, 0, false,
                        res.getString("NoUserGroupNameErrorMsg"));
            
            HYASecUserGrp secUserGrp =
                mAdminSession.getUserGrp(mListener, Integer.toString(mID));
            
            secUserGrp.setUserGrpID(Integer.toString(mID));
            if (mNameDirty)
                secUserGrp.setUserGrpName(mName);
            if (mDescDirty)
                secUserGrp.setDescription(mDescription);
        
            mAdminSession.updateUserGrp(mListener, secUserGrp);
            mNameDirty = false;
            mDescDirty = false;
        }
        catch (HYAException ex)
        {
            if (mListenerList.getListenerCount() <= 0)
                throw ex;
            else
                exception = ex;
        }
        
        fireEditEvent(3, null, exception);
    }
    
    /**
     * Gets the name of this object.
     * @return The name.
     * @throws HYAException If any errors are encountered while reading
     *  the name from the server.
     */

    public String getName()
        throws HYAException
    {
        if (mName == null || isBitSet(mAutoRefresh,
                16))
        {
            HYASecUserGrp grp =
                mAdminSession.getUserGrp(mListener, Integer.toString(mID));
            mName = grp.getUserGrpName();
            mNameDirty = false;
        }
        return mName;
    }

    /**
     * Sets the name.
     * @param name The name.
     * @throws HYAException If any errors are encountered while saving
     *  the name to the server.
     */
    public void setName(String name)
        throws HYAException
    {
        String currentName = mName;
        mName = name;
        mNameDirty = true;
        
        if ((mAutoCommit & 0x10) > 0)
        {
            try
            {
                commitGeneralInfo();
            }
            catch (HYAException ex)
            {
                mName = currentName;
                mNameDirty = false;
                throw ex;
            }
        }
    }

    /**
     * Gets the description of this object.
     * @return The description.
     * @throws HYAException If any errors are encountered while reading
     *  the description from the server.
     */

    public String getDescription()
        throws HYAException
    {
        if (mDescription == null || isBitSet(mAutoRefresh,
                16))
        {
            HYASecUserGrp grp =
                mAdminSession.getUserGrp(mListener, Integer.toString(mID));
            mDescription = grp.getDescription();
            mDescDirty = false;
        }
        return mDescription;
    }

    /**
     * Sets the description.
     * @param desc The description.
     * @throws HYAException If any errors are encountered while saving
     *  the description to the server.
     */
    public void setDescription(String desc)
        throws HYAException
    {
        String currentDesc = mDescription;
        mDescription = desc;
        mDescDirty = true;
        
        if ((mAutoCommit & 0x10) > 0)
        {
            try
            {
                commitGeneralInfo();
            }
            catch (HYAException ex)
            {
                mDescription = currentDesc;
                mDescDirty = false;
                throw ex;
            }
        }
    }
    
    @Override
    protected void rollbackGeneralInfo()
    {
        if (!mExists)
        {
            mName = "";
            mDescription = "";
        }
        else
        {
            mName = null;
            mDescription = null;
        }
        
        mNameDirty = false;
        mDescDirty = false;
    }
    
    @Override
    protected List getRoleLinks()
        throws HYAException
    {
        return (mAdminSession.getRolesForUserGroup(mListener,
                    Integer.toString(mID)));
    }
    
    @Override
    protected List getUserLinks()
        throws HYAException
    {
        return (mAdminSession.getUsersForUserGrp(mListener,
                    Integer.toString(mID)));
    }
    
    @Override
    protected List getReportGroupLinks()
        throws HYAException
    {
        return (mAdminSession.getReportGroupsForUserGrp(mListener,
                    Integer.toString(mID)));
    }
    
    @Override
    protected List getDatabaseLinks()
        throws HYAException
    {
        return (mAdminSession.getDatabasesForUserGrp(mListener,
                    Integer.toString(mID)));
    }
    
    @Override
    protected void addLink(HYAOLAPDatabase db, HYAOLAPUserInfo login)
        throws HYAException
    {
        mAdminSession.addDBToUserGrp(mListener, Integer.toString(mID),
            Integer.toString(db.mID));
    }
    
    @Override
    protected void removeLink(HYAOLAPDatabase db)
        throws HYAException
    {        
        mAdminSession.deleteDBFromUserGrp(mListener,
            Integer.toString(db.mID), Integer.toString(mID));
    }
    
    @Override
    protected void addLink(HYAUser user)
        throws HYAException
    {
        mAdminSession.addUserToUserGrp(mListener, Integer.toString(mID),
            Integer.toString(user.mID));
    }
    
    @Override
    protected void removeLink(HYAUser user)
        throws HYAException
    {        
        mAdminSession.deleteUserFromUserGrp(mListener,
            Integer.toString(user.mID), Integer.toString(mID));
    }
    
    @Override
    protected void addLink(HYARole role)
        throws HYAException
        
    {
        mAdminSession.addRoleToUserGrp(mListener, Integer.toString(mID),
            Integer.toString(role.mID));
    }
    
    @Override
    protected void removeLink(HYARole role)
        throws HYAException
    {        
        mAdminSession.deleteRoleFromUserGrp(mListener,
            Integer.toString(mID),
            Integer.toString(role.mID));
    }
    
    @Override
    protected void addLink(HYAReportGrp grp)
        throws HYAException
    {
        ((HYACSBaseSession)mAdminSession).addUserGrpToReportGrp(mListener,
            new Integer(grp.mID), Integer.toString(mID));
    }
    
    @Override
    protected void removeLink(HYAReportGrp grp)
        throws HYAException
    {        
        ((HYACSBaseSession)mAdminSession).deleteUserGrpFromReportGrp(
            mListener, new Integer(grp.mID),
            Integer.toString(mID));
    }
    
    @Override
    protected void setLinkPerm(HYAReportGrp grp, String permID)
        throws HYAException
    {
        ((HYACSBaseSession)mAdminSession).updateReportGrpPermForUserGrp(
            mListener, Integer.toString(mID), new Integer(grp.mID),permID);
    }
    
    @Override
    protected void deleteThis()
        throws HYAException
    {
        mAdminSession.deleteUserGrp(mListener, Integer.toString(mID));
        if (mAllGroups != null)
            mAllGroups.remove(this);
    }
    
    /**
     * Adds a role to this object. If this object is in AutoCommit mode,
     * then this method causes the roleToUserGrp link to be persisted
     * in the server.
     * @param role The role to be added.
     * @throws HYAException If any errors are encountered while creating
     *  the roleToUserGrp link in the server.
     */
    
    public void addRole(HYARole role)
        throws HYAException
    {
        super.addRole(role);
    }

    /**
     * Gets the roles linked to this object.
     * @return An array of HYARole objects.
     * @throws HYAException If any errors are encountered while
     *  retrieving the roles.
     */
    
    public HYARole[] getRoles()
        throws HYAException
    {
        return super.getRoles();
    }

    /**
     * Checks if a given role is linked to this object.
     * @param role The role to check.
     * @return true if the role is linked, otherwise false
     * @throws HYAException If any errors are encountered while reading
     *  the roles from the server.
     */
    
    public boolean hasRole(HYARole role)
        throws HYAException
    {
        return super.hasRole(role);
    }

    /**
     * Removes a role from this object. If this object is in AutoCommit mode,
     * then this method removes the roleToUserGrp link in the server.
     * @param role The role to be removed.
     * @throws HYAException If any errors are encountered while deleting
     *  the roleToUserGrp link in the server.
     */
    
    public void removeRole(HYARole role)
        throws HYAException
    {
        super.removeRole(role);
    }

    /**
     * Adds a user to this object. If this object is in AutoCommit mode,
     * then this method creates the userToUserGrp link in the server.
     * @param user The user to be added.
     * @throws HYAException If any errors are encountered while creating
     *  the userToUserGrp link in the server.
     */
    
    public void addUser(HYAUser user)
        throws HYAException
    {
        super.addUser(user);
    }

    /**
     * Gets the users linked to this object.
     * @return An array containing the users.
     * @throws HYAException If any errors are encountered while
     *  retrieving the users.
     */
    
    public HYAUser[] getUsers()
        throws HYAException
    {
        return super.getUsers();
    }

    /**
     * Checks if a given user is linked to this group.
     * @param user The user to check.
     * @return true if the user is linked, otherwise false.
     * @throws HYAException If any errors are encountered while
     *  retrieving the users.
     */
    
    public boolean hasUser(HYAUser user)
        throws HYAException
    {
        return super.hasUser(user);
    }

    /**
     * Removes a user from this group. If this object is in AutoCommit mode,
     * then this method deletes the userToUserGrp link in the server.
     * @param user The user to be removed.
     * @throws HYAException If any errors are encountered while removing
     *  the userToUserGrp link in the server.
     */
    
    public void removeUser(HYAUser user)
        throws HYAException
    {
        super.removeUser(user);
    }

    /**
     * Adds a database to this group. If this object is in AutoCommit mode,
     * then this method creates the userGrpToDB and dbLoginToUserGrp links in
     * the server.
     * @param db The database to be added.
     * @param loginInfo The login information used by this user.
     * @throws HYAException If any errors are encountered while creating
     *  the userGrpToDB and dbLoginToUserGrp links in the server.
     */
    public void addDB(HYAOLAPDatabase db, HYAOLAPUserInfo loginInfo)
        throws HYAException
    {
        super.addDB(db, loginInfo);
    }

    /**
     * Gets the databases linked to this object.
     * @return The databases.
     * @throws HYAException If any errors are encountered while reading
     *  the databases.
     */
    public HYAOLAPDatabase[] getDatabases()
        throws HYAException
    {
        return super.getDatabases();
    }

    /**
     * Checks if a given database is linked to this object.
     * @param db The database to check.
     * @return true if the database is linked, otherwise false.
     * @throws HYAException If any errors are encountered while reading
     *  the databases.
     */
    public boolean hasDB(HYAOLAPDatabase db)
        throws HYAException
    {
        return super.hasDB(db);
    }

    /**
     * Removes a database from this object. If this object is in AutoCommit
     * mode, then this method deletes the userGrpToDB and DBLoginToUserGrp
     * links in the server.
     * @param db The database to be removed.
     * @throws HYAException If any errors are encountered while deleting
     *  the userGrpToDB and DBLoginToUserGrp links in the server.
     */
    public void removeDB(HYAOLAPDatabase db)
        throws HYAException
    {
        super.removeDB(db);
    }

    /**
     * Adds a report group to this object. If this object is in AutoCommit mode,
     * then this method causes the userGrpToReportGrp link to be persisted
     * in the server.
     * @param reportGroup The report group to be added.
     * @param permission The permission to add. This is a value from 
     *  HYAPermission.
     * @throws HYAException If any errors are encountered while creating
     *  the userGrpToReportGrp link in the server.
     */
    public void addReportGroup(HYAReportGrp reportGroup, String permission)
        throws HYAException
    {
        super.addReportGroup(reportGroup, permission);
    }

    /**
     * Gets the report groups linked to this object.
     * @return An array of HYAReportGrp objects.
     * @throws HYAException If any errors are encountered while
     *  retrieving the report groups.
     */
    public HYAReportGrp[] getReportGroups()
        throws HYAException
    {
        return super.getReportGroups();
    }

    /**
     * Checks if a given report group is linked to this object.
     * @param reportGroup The report group to check.
     * @return true if the report group is linked, otherwise false.
     * @throws HYAException If any errors are encountered while reading
     *  the report groups.
     */
    public boolean hasReportGroup(HYAReportGrp reportGroup)
        throws HYAException
    {
        return super.hasReportGroup(reportGroup);
    }

    /**
     * Removes a report group from this object. If this object is in AutoCommit
     * mode, then this method deletes the userGrpToReportGrp link in the server.
     * @param reportGroup The reportGroup to be removed.
     * @throws HYAException If any errors are encountered while deleting
     *  the userGrpToReportGrp link in the server.
     */
    public void removeReportGroup(HYAReportGrp reportGroup)
        throws HYAException
    {
        super.removeReportGroup(reportGroup);
    }

    /**
     * Gets the permission for this group to a given reportgroup.
     * @param grp The report group whose permission is to be found.
     * @return One of the values from HYAPermission.
     * @throws HYAException If any errors are encountered while retrieving the
     *  permission.
     */
    public String getPermission(HYAReportGrp grp)
        throws HYAException
    {
        return super.getPermission(grp);
    }

    /**
     * Sets this group's permission for a given report group.
     * If this object is in AutoCommit mode, then this method
     * saves the permission info in the server.
     * @param reportGroup The report group for which to set the permission.
     * @param permission The permission to set. This is one of the values
     *  from HYAPermission.
     * @throws HYAException If any errors are encountered while updating
     *  the permission in the server.
     */
    public void setPermission(HYAReportGrp reportGroup, String permission)
        throws HYAException
    {
        super.setPermission(reportGroup, permission);
    }
}
