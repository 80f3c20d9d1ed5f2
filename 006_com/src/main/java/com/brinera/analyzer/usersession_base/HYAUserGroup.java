/*
 * Wraps one user group stored through an admin session. It keeps the name and description locally
 * with dirty flags and writes them back through commitGeneralInfo, at once when the auto-commit
 * setting allows it. A group comes from the name-and-description constructor, which calls create
 * to check the name, add the record and take the returned ID, or it is loaded by ID or from a
 * record. A static set caches the loaded groups and is kept in step by listAll, create and
 * deleteThis. Links to users, roles, databases and report groups go to the session as numeric IDs
 * turned into strings.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

public class HYAUserGroup extends HYAAdminObject
{
   // Resources
   //=====================================================================================
   protected ResourceBundle res = ResourceBundle.getBundle("com.brinera.analyzer.usersession_base.HYAResUserGroup");

   // Local members
   //=====================================================================================
   static HashSet mAllGroups;

   /**
    * Passed in when a group is loaded from a record and applied when create succeeds, so a change
    * affects only groups built or created afterwards.
    */
   static int mDefaultAutoCommit = 46;

   /**
    * Zero unless set, and used at the same points as the default auto-commit value.
    */
   static int mDefaultAutoRefresh;

   /**
    * The dirty flags mark local edits not yet written. commitGeneralInfo writes only the flagged
    * fields and clears both flags on success.
    */
   boolean mNameDirty = false;
   String mDescription;
   boolean mDescDirty = false;


   // Constructor
   //=====================================================================================
   // create new instance
   public HYAUserGroup(HYACSAdminSession adminSession, IHYATransmitListener listener)
   {
      // An unsaved group with empty name and description, ID -1 and both auto settings at zero, so
      // nothing is written until creation is triggered.
      super(adminSession, listener, false, 46, 0, 0);
      mName = "";
      mDescription = "";
      mID = -1;
   }

   // get instance from permanent storage
   protected HYAUserGroup(int groupID, HYACSAdminSession adminSession, IHYATransmitListener listener) throws HYAException
   {
      // Fetches the stored record first and reuses the record constructor, so a failing lookup
      // throws before any instance exists.
      this(adminSession.getUserGrp(listener, Integer.toString(groupID)),
           adminSession, listener);
   }

   // Get instance from GrpDetails
   protected HYAUserGroup(HYASecUserGrp group, HYACSAdminSession adminSession, IHYATransmitListener listener)
   {
      super(adminSession, listener, true, 46, getDefaultAutoCommit(), getDefaultAutoRefresh());
      mName = group.getUserGrpName();
      mDescription = group.getDescription();
      // The stored ID comes back as a string, and Integer.parseInt throws NumberFormatException if
      // it is not numeric.
      mID = Integer.parseInt(group.getUserGrpID());
   }

   // create instance when it is really created
   protected HYAUserGroup(String name, String description, HYACSAdminSession adminSession, IHYATransmitListener listener) throws HYAException
   {
      super(adminSession, listener, false, 46, 0, 0);
      // Null inputs become empty strings, and create then rejects a blank name.
      mName = (name == null) ? "" : name;
      mDescription = (description == null) ? "" : description;
      // If create fails and no listener is registered, the exception leaves the constructor. With
      // listeners, the instance is still returned and the error reaches only the edit event.
      create();
   }

   // Static methods
   //=====================================================================================
   // Create instance. It is created in the repository
   public static HYAUserGroup create(String name, String description, HYACSAdminSession adminSession, IHYATransmitListener listener) throws HYAException
   {
      return new HYAUserGroup(name, description, adminSession, listener);
   }

   // Get complete list of all user groups
   public static HYAUserGroup[] listAll(boolean defineCache, HYACSAdminSession adminSession, IHYATransmitListener listener) throws HYAException
   {
      // The server list is read when the caller asks for a reload or when nothing is cached yet.
      // Otherwise the cached set answers without a server call.
      if (defineCache || (mAllGroups == null))
      {
         List list = adminSession.getUserGroups(listener);
         if (mAllGroups != null)
         {
            mAllGroups.clear(); // Do not create a new instance as external objects keep their references
         }
         else
         {
            mAllGroups = new HashSet(); // Now create instance
         }
         HYAUserGroup grp;

         // Each record becomes a new wrapper, so after a reload the set holds fresh instances and
         // earlier wrappers are no longer in it.
         for (int i = 0; i < list.size(); i++)
         {
            grp = new HYAUserGroup((HYASecUserGrp) list.get(i), adminSession, listener);
            mAllGroups.add(grp);
         }
      }

      // The returned array is a sorted copy, so changing it leaves the cache alone. Sorting relies
      // on the elements' natural ordering.
      HYAUserGroup[] rslt = new HYAUserGroup[mAllGroups.size()];
      mAllGroups.toArray(rslt);
      Arrays.sort(rslt);
      return rslt;
   }

   // Get Group by name
   public static HYAUserGroup getUserGroup(HYACSAdminSession adminSession, String name, IHYATransmitListener listener, boolean useLocalList) throws HYAException
   {
      HYAUserGroup rslt = null;

      // The server path scans for an exact, case-sensitive name and wraps the first match in a new
      // instance. A null name matches nothing, so the result is null.
      if (!useLocalList)
      {
         List list = adminSession.getUserGroups(listener);
         Iterator iterator = list.iterator();
         HYASecUserGrp userGrp;
         while (iterator.hasNext())
         {
            userGrp = (HYASecUserGrp) iterator.next();
            if (userGrp.getUserGrpName().equals(name))
            {
               rslt = new HYAUserGroup(userGrp, adminSession, listener);
               break;
            }
         }
      }
      else
      {
         // The local path may load the cache on first use. It compares through getName, which can
         // itself call the server.
         HYAUserGroup[] allUserGroups = listAll(false, adminSession, listener);

         for (int i = 0; i < allUserGroups.length; i++)
         {
            if (allUserGroups[i].getName().equals(name))
            {
               rslt = allUserGroups[i];
               break;
            }
         }
      }
      return rslt;
   }

   // Check if user group already exists
   public static boolean exists(HYACSAdminSession adminSession, String name, IHYATransmitListener listener, boolean useLocalList) throws HYAException
   {
      boolean rslt = false;

      // The local check is true only when a cached group has exactly this name. The server path
      // negates the uniqueness check instead.
      if (useLocalList)
      {
         HYAUserGroup[] allUserGroups = listAll(false, adminSession, listener);
         for (int i = 0; i < allUserGroups.length; i++)
         {
            if (allUserGroups[i].getName().equals(name))
            {
               rslt = true;
               break;
            }
         }
      }
      else
      {
         rslt = !adminSession.isUniqueUserGroupName(listener, name);
      }

      return rslt;
   }

   public static void setDefaultAutoCommit(int defaultAutoCommit)
   {
      mDefaultAutoCommit = defaultAutoCommit;
   }

   public static int getDefaultAutoCommit()
   {
      return mDefaultAutoCommit;
   }

   public static void setDefaultAutoRefresh(int defaultAutoRefresh)
   {
      mDefaultAutoRefresh = defaultAutoRefresh;
   }

   public static int getDefaultAutoRefresh()
   {
      return mDefaultAutoRefresh;
   }

   // Overloads
   //=====================================================================================
   protected boolean generalInfoDirty()
   {
      // True if either the name or the description has an unsaved edit.
      return (mNameDirty ||
              mDescDirty);
   }

   // Commit the creation
   protected void create() throws HYAException
   {
      HYAException savedError = null;
      try
      {
         // A name of only spaces, such as "   ", trims to "" and is rejected like a null one. Both
         // checks run before any record is added.
         if ((mName == null) || (mName.trim().equals("")))
         {
            throw new HYAException(0, 0, false, res.getString("NoUserGroupNameErrorMsg"));
         }
         else if (!mAdminSession.isUniqueUserGroupName(mListener, mName))
         {
            throw new HYAException(0, 0, false, res.getString("UserGroupNameAlreadyExists"));
         }

         HYASecUserGrp group = new HYASecUserGrp();
         group.setUserGrpName(mName);
         group.setDescription(mDescription);
         // The record the session returns supplies the new ID, and the object only counts as
         // existing once this call succeeds.
         group = mAdminSession.addUserGrp(mListener, group);

         mID = Integer.parseInt(group.getUserGrpID());
         mExists = true;
         mNameDirty = false;
         mDescDirty = false;
         // A new group gets the current default auto-commit and auto-refresh values only here,
         // once the record exists.
         setAutoCommit(mDefaultAutoCommit);
         setAutoRefresh(mDefaultAutoRefresh);
         if (mAllGroups != null)
         {
            mAllGroups.add(this);
         }
      }
      catch (HYAException e)
      {
         // With no listener registered the error is thrown and no event fires. Otherwise it is
         // handed to the event, so listeners must check the event for failure.
         if (mListenerList.getListenerCount() <= 0)
         {
            throw e;
         }
         else
         {
            savedError = e;
         }
      }
      // Fires on success too, with a null error.
      fireEditEvent(1, null, savedError);
   }

   // Delete
   public void delete() throws HYAException
   {
      // A group that was never stored is left untouched.
      if (mExists)
      {
         super.delete();
         // After deletion, the kept name and description are marked unsaved whenever they are
         // non-null.
         mNameDirty = (mName != null);
         mDescDirty = (mDescription != null);
      }
   }

   protected void commitGeneralInfo() throws HYAException
   {
      // Does nothing, and fires no event, when no field is dirty or the commit is cancelled.
      if (generalInfoDirty() && !mCancelCommit)
      {
         HYAException savedException = null;
         try
         {
            // Validate name
            if ((mName == null) || (mName.trim().equals("")))
            {
               throw new HYAException(0, 0, false, res.getString("NoUserGroupNameErrorMsg"));
            }
            // The current record is read back and only the flagged fields are overwritten, so an
            // unflagged field keeps its stored value.
            HYASecUserGrp group = mAdminSession.getUserGrp(mListener, Integer.toString(mID));
            group.setUserGrpID(Integer.toString(mID));
            if (mNameDirty)
            {
               group.setUserGrpName(mName);
            }
            if (mDescDirty)
            {
               group.setDescription(mDescription);
            }
            mAdminSession.updateUserGrp(mListener, group);
            mNameDirty = false;
            mDescDirty = false;
         }
         catch (HYAException e)
         {
            if (mListenerList.getListenerCount() <= 0)
            {
               throw e;
            }
            else
            {
               savedException = e;
            }
         }
         // As in create, the event carries the saved error, or null on success. Failures with no
         // listener registered are thrown before this point.
         fireEditEvent(3, null, savedException);
      }
   }


   // Property def
   //=====================================================================================
   public String getName() throws HYAException
   {
      // Re-reads from the server when the name is unset, as after rolling back a stored group, or
      // when the refresh test with 16 passes. A refresh drops any uncommitted local name.
      if ((mName == null) || isBitSet(mAutoRefresh, 16))
      {
         mName = mAdminSession.getUserGrp(mListener, Integer.toString(mID)).getUserGrpName();
         mNameDirty = false;
      }
      return mName;
   }

   public void setName(String name) throws HYAException
   {
      String oldName = mName;

      mName = name;
      mNameDirty = true;
      // Commits at once only when bit 0x10 is set in mAutoCommit. For example, 46 & 0x10 is 0 and
      // the edit stays pending, while 48 & 0x10 is 16 and commits. If commitGeneralInfo throws,
      // which it does only with no listener registered, the old name and a clear flag come back
      // before the rethrow.
      if ((mAutoCommit & 0x10) > 0)
      {
         try
         {
            commitGeneralInfo();
         }
         catch (HYAException e)
         {
            mName = oldName;
            mNameDirty = false;
            throw e;
         }
      }
   }

   public String getDescription() throws HYAException
   {
      // Uses the same reload rule as getName, and a stored null description is kept locally as an
      // empty string.
      if ((mDescription == null) || isBitSet(mAutoRefresh, 16))
      {
         HYASecUserGrp grp = mAdminSession.getUserGrp(mListener, Integer.toString(mID));
         mDescription = (grp.getDescription() == null) ? "" : grp.getDescription();
         mDescDirty = false;
      }
      return mDescription;
   }

   public void setDescription(String description) throws HYAException
   {
      String oldDescription = mDescription;

      mDescription = description;
      mDescDirty = true;
      // Uses the same commit rule as setName, and a thrown error restores the previous
      // description.
      if ((mAutoCommit & 0x10) > 0)
      {
         try
         {
            commitGeneralInfo();
         }
         catch (HYAException e)
         {
            mDescription = oldDescription;
            mDescDirty = false;
            throw e;
         }
      }
   }

   // Functional methods
   //=====================================================================================
   protected void rollbackGeneralInfo()
   {
      // An unsaved group goes back to empty values. A stored one gets nulls, so the next getName
      // or getDescription fetches the stored values.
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

   protected List getRoleLinks() throws HYAException
   {
      // Link queries and changes pass this group's ID, and the other object's ID, as decimal
      // strings, and return the session's lists directly.
      return mAdminSession.getRolesForUserGroup(mListener, Integer.toString(mID));
   }

   // Get all users for group
   protected List getUserLinks() throws HYAException
   {
      return mAdminSession.getUsersForUserGrp(mListener, Integer.toString(mID));
   }

   protected List getReportGroupLinks() throws HYAException
   {
      return mAdminSession.getReportGroupsForUserGrp(mListener, Integer.toString(mID));
   }

   protected List getDatabaseLinks() throws HYAException
   {
      return mAdminSession.getDatabasesForUserGrp(mListener, Integer.toString(mID));
   }

   protected void addLink(HYAOLAPDatabase database, HYAOLAPUserInfo userInfo) throws HYAException
   {
      mAdminSession.addDBToUserGrp(mListener, Integer.toString(mID), Integer.toString(database.mID));
   }

   protected void removeLink(HYAOLAPDatabase database) throws HYAException
   {
      // The remove calls for databases and users pass the other object's ID first, unlike their
      // add calls. Keep each argument order as written for its session method.
      mAdminSession.deleteDBFromUserGrp(mListener, Integer.toString(database.mID), Integer.toString(mID));
   }

   // Add user to this group
   protected void addLink(HYAUser user) throws HYAException
   {
      mAdminSession.addUserToUserGrp(mListener, Integer.toString(mID), Integer.toString(user.mID));
   }

   // Remove user from this group
   protected void removeLink(HYAUser user) throws HYAException
   {
      mAdminSession.deleteUserFromUserGrp(mListener, Integer.toString(user.mID), Integer.toString(mID));
   }

   // Add role to this group
   protected void addLink(HYARole role) throws HYAException
   {
      mAdminSession.addRoleToUserGrp(mListener, Integer.toString(mID), Integer.toString(role.mID));
   }

   // Remove role from this group
   protected void removeLink(HYARole role) throws HYAException
   {
      mAdminSession.deleteRoleFromUserGrp(mListener, Integer.toString(mID), Integer.toString(role.mID));
   }

   // Add Link to report group
   protected void addLink(HYAReportGrp reportGroup) throws HYAException
   {
      ((HYACSBaseSession) mAdminSession).addUserGrpToReportGrp(mListener, new Integer(reportGroup.mID), Integer.toString(mID));
   }

   // Remove Link from Report Group
   protected void removeLink(HYAReportGrp reportGroup) throws HYAException
   {
      ((HYACSBaseSession) mAdminSession).deleteUserGrpFromReportGrp(mListener, new Integer(reportGroup.mID), Integer.toString(mID));
   }

   // Set permission on report group link
   protected void setLinkPerm(HYAReportGrp reportGroup, String perm) throws HYAException
   {
      ((HYACSBaseSession) mAdminSession).updateReportGrpPermForUserGrp(mListener, Integer.toString(mID),
                                                                     new Integer(reportGroup.mID), perm);
   }


   // Perform actual deletion
   protected void deleteThis() throws HYAException
   {
      // Removes the record first, then drops this instance from the cache if the cache exists. If
      // the session call throws, the cache is left unchanged.
      mAdminSession.deleteUserGrp(mListener, Integer.toString(mID));
      if (mAllGroups != null)
      {
         mAllGroups.remove(this);
      }
   }

   // Public access to inherited methods
   //=====================================================================================
   public void addDB(HYAOLAPDatabase database, HYAOLAPUserInfo userInfo) throws HYAException
   {
      // These overrides only make the inherited methods public and delegate to the base class
      // unchanged.
      super.addDB(database, userInfo);
   }

   public void addReportGroup(HYAReportGrp reportGroup, String perm) throws HYAException
   {
      super.addReportGroup(reportGroup, perm);
   }

   public void addRole(HYARole role) throws HYAException
   {
      super.addRole(role);
   }

   public HYAOLAPDatabase[] getDatabases() throws HYAException
   {
      return super.getDatabases();
   }

   public HYAReportGrp[] getReportGroups() throws HYAException
   {
      return super.getReportGroups();
   }

   public HYARole[] getRoles() throws HYAException
   {
      return super.getRoles();
   }

   public boolean hasDB(HYAOLAPDatabase database) throws HYAException
   {
      return super.hasDB(database);
   }

   public boolean hasReportGroup(HYAReportGrp reportGroup) throws HYAException
   {
      return super.hasReportGroup(reportGroup);
   }

   public boolean hasRole(HYARole role) throws HYAException
   {
      return super.hasRole(role);
   }

   public void removeDB(HYAOLAPDatabase database) throws HYAException
   {
      super.removeDB(database);
   }

   public void removeReportGroup(HYAReportGrp reportGroup) throws HYAException
   {
      super.removeReportGroup(reportGroup);
   }

   public void removeRole(HYARole role) throws HYAException
   {
      super.removeRole(role);
   }

   public String getPermission(HYAReportGrp reportGroup) throws HYAException
   {
      return super.getPermission(reportGroup);
   }

   public void setPermission(HYAReportGrp reportGroup, String permission) throws HYAException
   {
      super.setPermission(reportGroup, permission);
   }

   public void addUser(HYAUser user) throws HYAException
   {
      super.addUser(user);
   }

   public HYAUser[] getUsers() throws HYAException
   {
      return super.getUsers();
   }

   public boolean hasUser(HYAUser user) throws HYAException
   {
      return super.hasUser(user);
   }

   public void removeUser(HYAUser user) throws HYAException
   {
      super.removeUser(user);
   }

}
