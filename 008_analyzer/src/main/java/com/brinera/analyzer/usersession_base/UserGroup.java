/*
 * Represents one user group on the admin session and keeps a static cache of all groups that every
 * caller shares. A group is made in one of three ways: as a blank unsaved group, as a wrapper for
 * a server HYASecUserGrp record, or through create(), which checks the name and saves the group at
 * once. Name and description edits are marked as changed. When bit 0x10 of flags is set,
 * updateGroup sends them at once, and a thrown failure restores the old value. Getters reload from
 * the server when a field is null or state flag 16 is set. Membership calls pass this group's id
 * to the admin session as a string.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.olap.common.UserInfo;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.client.AdminSessionClient;
import com.brinera.analyzer.utils.exception.HyperionException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class UserGroup extends SecurityObject
{
   protected ResourceCatalog messages = ResourceManager.getCatalog(ResourceManager.USER_GROUP_CATALOG);

   /**
    * Shared by every UserGroup; null means not loaded, and loadAll, validateAndSave and
    * deleteGroup keep it in step with their server calls.
    */
   static HashSet userGroupCache = null;
   /**
    * Read when a group is saved or wrapped from a server record, so a change through
    * setDefaultFlags affects only groups made after it.
    */
   static int defaultFlags = 46;
   static int sharedFlags = 0;

   boolean nameChanged = false;
   String description;
   boolean descriptionChanged = false;


   public UserGroup(AdminSessionClient adminSession, RequestListener requestListener)
   {
      // Blank group with id -1; this constructor makes no server call.
      super(adminSession, requestListener, false, 46, 0, 0);

      name = "";
      description = "";
      id = -1;
   }

   protected UserGroup(HYASecUserGrp group, AdminSessionClient adminSession, RequestListener requestListener)
   {
      super(adminSession, requestListener, true, 46, getDefaultFlags(), getSharedFlags());

      name = group.getUserGrpName();
      description = group.getDescription();
      // The record's id string is parsed, so an id that is not numeric throws
      // NumberFormatException.
      id = Integer.parseInt(group.getUserGrpID());
   }

   protected UserGroup(String groupName, String description, AdminSessionClient adminSession, RequestListener requestListener) throws HyperionException
   {
      super(adminSession, requestListener, false, 46, 0, 0);

      // Null arguments become empty strings, so the blank-name check in validateAndSave catches
      // them.
      name = groupName == null ? "" : groupName;
      this.description = description == null ? "" : description;

      // Saves on the server before the constructor returns; if listeners take the error instead,
      // the object is returned unsaved.
      validateAndSave();
   }

   public static UserGroup create(String groupName, String description, AdminSessionClient adminSession, RequestListener requestListener) throws HyperionException
   {
      return new UserGroup(groupName, description, adminSession, requestListener);
   }

   /**
    * The next loadAll, or the next find or nameExists that uses the cache, reloads the list from
    * the server.
    */
   public static void clearCache()
   {
      userGroupCache = null;
   }

   public static UserGroup[] loadAll(boolean refresh, AdminSessionClient adminSession,
                                    RequestListener requestListener) throws HyperionException
   {
      // Reloads on request or on first use, clearing and refilling an existing set in place.
      if (refresh || userGroupCache == null)
      {
         List groups = adminSession.getUserGroups(requestListener);
         if (userGroupCache != null)
            userGroupCache.clear();
         else
            userGroupCache = new HashSet();
   
         for (int i = 0; i < groups.size(); i++)
         {
            userGroupCache.add(new UserGroup((HYASecUserGrp) groups.get(i), adminSession, requestListener));
         }
      }
      
      UserGroup[] userGroups = new UserGroup[userGroupCache.size()];
      userGroupCache.toArray(userGroups);
      // Uses natural ordering, so the elements must be Comparable; each call returns a new array,
      // so callers cannot change the cache through it.
      Arrays.sort(userGroups);
      return userGroups;
   }

   public static UserGroup find(AdminSessionClient adminSession, String name, RequestListener requestListener, boolean useCache) throws HyperionException
   {
      UserGroup group = null;

      // Without the cache, the server list is scanned, and only the matching record is wrapped and
      // not cached. Names match exactly and by case, and the result is null when nothing matches.
      if (!useCache)
      {
         Iterator iter = adminSession.getUserGroups(requestListener).iterator();

         while (iter.hasNext())
         {
            HYASecUserGrp temp = (HYASecUserGrp) iter.next();

            if (temp.getUserGrpName().equals(name))
            {
               group = new UserGroup(temp, adminSession, requestListener);
               break;
            }
         }
      }
      else
      {
         // Loads the cache on first use; getName may itself call the server when state flag 16 is
         // set.
         UserGroup[] groups = loadAll(false, adminSession, requestListener);

         for (int i = 0; i < groups.length; i++)
         {
            if (groups[i].getName().equals(name))
            {
               group = groups[i];
               break;
            }
         }
      }

      return group;
   }

   public static boolean nameExists(AdminSessionClient adminSession, String name, RequestListener requestListener, boolean useCache) throws HyperionException
   {
      boolean exists = false;

      // Asks the server directly and negates its uniqueness answer.
      if (!useCache)
         exists = !adminSession.isUniqueUserGroupName(requestListener, name);
      else
      {
         UserGroup[] groups = loadAll(false, adminSession, requestListener);

         for (int i = 0; i < groups.length; i++)
         {
            if (groups[i].getName().equals(name))
            {
               exists = true;
               break;
            }
         }
      }

      return exists;
   }

   public static void setDefaultFlags(int aDefaultFlags)
   {
      defaultFlags = aDefaultFlags;
   }

   public static int getDefaultFlags()
   {
      return defaultFlags;
   }

   public static int getSharedFlags()
   {
      return sharedFlags;
   }

   protected boolean isChanged()
   {
      return nameChanged || descriptionChanged;
   }

   /**
    * Rejects a blank name or a name the server says is taken. It then adds the group, takes the id
    * the server assigns, clears the change marks, applies the class-wide flags, and adds this
    * group to a loaded cache.
    */
   protected void validateAndSave() throws HyperionException
   {
      HyperionException exc = null;

      try
      {
         if (name == null || name.trim().equals(""))
         {
            throw new HyperionException(0, 0, false, messages.getString("NoUserGroupNameErrorMsg"));
         }

         if (!adminSession.isUniqueUserGroupName(requestListener, name))
         {
            throw new HyperionException(0, 0, false, messages.getString("UserGroupNameAlreadyExists"));
         }
         else
         {
            HYASecUserGrp hyaGrp = new HYASecUserGrp();
            hyaGrp.setUserGrpName(name);
            hyaGrp.setDescription(description);
            hyaGrp = adminSession.addUserGrp(requestListener, hyaGrp);

            id = Integer.parseInt(hyaGrp.getUserGrpID());

            created = true;
            nameChanged = false;
            descriptionChanged = false;

            applyDefaultFlags(defaultFlags);
            applySharedFlags(sharedFlags);

            // An unloaded cache is skipped, because loadAll will fetch this group from the server
            // later.
            if (userGroupCache != null)
               userGroupCache.add(this);
         }
      }
      catch (HyperionException ex)
      {
         // With listeners, the error goes to event 1 instead of being thrown; without them, it
         // propagates and no event fires.
         if (eventSupport.getListenerCount() > 0)
         {
            exc = ex;
         }
         else
            throw ex;
      }

      // event 1: group created
      fireEvent(1, null, exc);
   }

   public void refresh() throws HyperionException
   {
      // Only saved groups refresh; afterwards each non-null field is marked changed, so the next
      // updateGroup sends it again.
      if (created)
      {
         super.refresh();

         nameChanged = name != null;
         descriptionChanged = description != null;
      }
   }

   protected void updateGroup() throws HyperionException
   {
      // No server call when nothing is marked changed or when busy is set.
      if (isChanged() && !busy)
      {
         HyperionException exc = null;

         try
         {
            if (name == null || name.trim().equals(""))
            {
               throw new HyperionException(0, 0, false, messages.getString("NoUserGroupNameErrorMsg"));
            }

            // Fetches the current record so untouched fields keep their server values; only marked
            // fields are overwritten.
            HYASecUserGrp hyaGrp = adminSession.getUserGrp(requestListener, Integer.toString(id));
            hyaGrp.setUserGrpID(Integer.toString(id));

            if (nameChanged)
               hyaGrp.setUserGrpName(name);

            if (descriptionChanged)
               hyaGrp.setDescription(description);

            adminSession.updateUserGrp(requestListener, hyaGrp);

            // Marks are cleared only after the update returns; when listeners capture a failure,
            // the marks stay so that a later call tries again.
            nameChanged = false;
            descriptionChanged = false;
         }
         catch (HyperionException ex)
         {
            if (eventSupport.getListenerCount() > 0)
            {
               exc = ex;
            }
            else
               throw ex;
         }

         // event 3: group updated
         fireEvent(3, null, exc);
      }
   }

   public String getName() throws HyperionException
   {
      // Reloads when null, as resetFields leaves saved groups, or when hasFlag finds 16 in
      // stateFlags; the reload drops any rename not yet sent.
      if (name == null || hasFlag(stateFlags, 16))
      {
         name = adminSession.getUserGrp(requestListener, Integer.toString(id)).getUserGrpName();
         nameChanged = false;
      }

      return name;
   }

   public void setName(String aName) throws HyperionException
   {
      String oldName = name;
      name = aName;
      nameChanged = true;

      // With bit 0x10 set, the change goes out at once; otherwise it stays marked for a later
      // updateGroup. If the send throws, the old name and a cleared mark come back; if listeners
      // take the error, the new name stays.
      if ((flags & 0x10) > 0)
      {
         try
         {
            updateGroup();
         }
         catch (HyperionException ex)
         {
            name = oldName;
            nameChanged = false;

            throw ex;
         }
      }
   }

   public String getDescription() throws HyperionException
   {
      if (description == null || hasFlag(stateFlags, 16))
      {
         HYASecUserGrp hyaGrp = adminSession.getUserGrp(requestListener, Integer.toString(id));
         // A null server description is stored as an empty string, so this never returns null.
         description = hyaGrp.getDescription() == null ? "" : hyaGrp.getDescription();
         descriptionChanged = false;
      }

      return description;
   }

   public void setDescription(String aDescription) throws HyperionException
   {
      String oldDescription = description;
      description = aDescription;
      descriptionChanged = true;

      // Same immediate-send and restore rule as setName.
      if ((flags & 0x10) > 0)
      {
         try
         {
            updateGroup();
         }
         catch (HyperionException ex)
         {
            description = oldDescription;
            descriptionChanged = false;
            throw ex;
         }
      }
   }

   protected void resetFields()
   {
      // Unsaved groups get empty strings; saved groups get null, so the getters reload from the
      // server.
      if (!created)
      {
         name = "";
         description = "";
      }
      else
      {
         name = null;
         description = null;
      }

      nameChanged = false;
      descriptionChanged = false;
   }

   protected List getRoles() throws HyperionException
   {
      return adminSession.getRolesForUserGroup(requestListener, Integer.toString(id));
   }

   protected List getUsers() throws HyperionException
   {
      return adminSession.getUsersForUserGrp(requestListener, Integer.toString(id));
   }

   protected List getReportGroups() throws HyperionException
   {
      return adminSession.getReportGroupsForUserGrp(requestListener, Integer.toString(id));
   }

   protected List getDatabases() throws HyperionException
   {
      return adminSession.getDatabasesForUserGrp(requestListener, Integer.toString(id));
   }

   protected void addDatabaseToGroup(DatabaseObject database, UserInfo info) throws HyperionException
   {
      adminSession.addDBToUserGrp(requestListener, Integer.toString(id), Integer.toString(database.id));
   }

   protected void removeDatabaseFromGroup(DatabaseObject database) throws HyperionException
   {
      // The delete call takes the database id first and the group id second, the reverse of
      // addDBToUserGrp.
      adminSession.deleteDBFromUserGrp(requestListener, Integer.toString(database.id), Integer.toString(id));
   }

   protected void addUserToGroup(UserObject user) throws HyperionException
   {
      adminSession.addUserToUserGrp(requestListener, Integer.toString(id), Integer.toString(user.id));
   }
   
   protected void removeUserFromGroup(UserObject user) throws HyperionException
   {
      // The user id comes first here, while addUserToUserGrp takes the group id first.
      adminSession.deleteUserFromUserGrp(requestListener, Integer.toString(user.id), Integer.toString(id));
   }

   protected void addRoleToGroup(RoleObject role) throws HyperionException
   {
      adminSession.addRoleToUserGrp(requestListener, Integer.toString(id), Integer.toString(role.id));
   }

   protected void removeRoleFromGroup(RoleObject role) throws HyperionException
   {
      adminSession.deleteRoleFromUserGrp(requestListener, Integer.toString(id), Integer.toString(role.id));
   }

   protected void addReportGroupToUserGroup(ReportGroup reportGroup) throws HyperionException
   {
      // The report group id is passed boxed as an Integer, while this group's id is passed as a
      // string.
      adminSession.addReportGroupToUserGrp(requestListener, new Integer(reportGroup.id), Integer.toString(id));
   }

   protected void removeReportGroupFromUserGroup(ReportGroup reportGroup) throws HyperionException
   {
      adminSession.removeReportGroupFromUserGrp(requestListener, new Integer(reportGroup.id), Integer.toString(id));
   }

   protected void setReportGroupAccess(ReportGroup reportGroup, String access) throws HyperionException
   {
      adminSession.setReportGroupAccess(requestListener, Integer.toString(id), new Integer(reportGroup.id), access);
   }

   protected void deleteGroup() throws HyperionException
   {
		adminSession.deleteUserGrp(requestListener, Integer.toString(id));
      
      // Reached only if the server delete does not throw, so a failed delete leaves the cache
      // unchanged.
      if (userGroupCache != null)
         userGroupCache.remove(this);
   }

   public void addDatabase(DatabaseObject database, UserInfo info) throws HyperionException
   {
      // This and the public methods below each call the base method of the same name.
      super.addDatabase(database, info);
   }

   public void addReportGroup(ReportGroup reportGroup, String access) throws HyperionException
   {
      super.addReportGroup(reportGroup, access);
   }

   public void addRole(RoleObject role) throws HyperionException
   {
      super.addRole(role);
   }

   public DatabaseObject[] getDatabaseArray() throws HyperionException
   {
      return super.getDatabaseArray();
   }

   public ReportGroup[] getReportGroupArray() throws HyperionException
   {
      return super.getReportGroupArray();
   }

   public RoleObject[] getRoleArray() throws HyperionException
   {
      return super.getRoleArray();
   }

   public boolean hasDatabase(DatabaseObject database) throws HyperionException
   {
      return super.hasDatabase(database);
   }

   public boolean hasReportGroup(ReportGroup reportGroup) throws HyperionException
   {
      return super.hasReportGroup(reportGroup);
   }

   public boolean hasRole(RoleObject role) throws HyperionException
   {
      return super.hasRole(role);
   }

   public void removeDatabase(DatabaseObject database) throws HyperionException
   {
      super.removeDatabase(database);
   }

   public void removeReportGroup(ReportGroup reportGroup) throws HyperionException
   {
      super.removeReportGroup(reportGroup);
   }

	public void removeRole(RoleObject role) throws HyperionException
	{
	   super.removeRole(role);
	}

	public String getReportGroupAccess(ReportGroup reportGroup) throws HyperionException
	{
	   return super.getReportGroupAccess(reportGroup);
	}

	public void updateReportGroup(ReportGroup reportGroup, String access) throws HyperionException
	{
	   super.updateReportGroup(reportGroup, access);
	}
    /**
     * Remove User from Group
     * 
     * @param    user
     * @throws HyperionException
     */
    public void removeUser(UserObject user) throws HyperionException
    {
        super.removeUser(user);
    }

    public UserObject[] getUserArray() throws HyperionException
    {
        return super.getUserArray();
    }

    public boolean hasUser(UserObject user) throws HyperionException
    {
        return super.hasUser(user);
    }

    public void addUser(UserObject user) throws HyperionException
    {
        super.addUser(user);
    }
}
