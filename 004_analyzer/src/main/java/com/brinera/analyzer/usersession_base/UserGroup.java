package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * UserGroup class represents a user group in the repository.
 */
public class UserGroup extends HYAAdminObject {
  /**
   * Cache of all user groups loaded from the repository.<br>
   * Used to make back to back calls for <code>loadAll</code> faster.
   */
  static HashSet cache;
  /**
   * User group object type.
   */
  static int objectType = 46;
  /**
   * Default user group id.
   */
  static int defaultId = 0;
  /**
   * Message bundle for UserGroup class.
   */
  protected ResourceCatalog messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.userGroupBundle);
  /**
   * Flag to set true if user group name is changed Used in
   * <code>applyChanges()</code>.
   */
  boolean nameChanged = false;
  /**
   * Cache of group description string for <code>getDescription()</code>
   * calls Used in <code>applyChanges()</code>.
   */
  String description;
  /**
   * Flag to set true if user group description is changed Used in
   * <code>applyChanges()</code>.
   */
  boolean descriptionChanged = false;

  /**
   * Constructs a new user group object with following default values set
   * until new object is saved.<br>
   * 
   * <pre>
   * name=&quot;&quot;
   *           description=&quot;&quot;
   *           id=-1
   * </pre>
   * 
   * @param analyzer
   *          {@link com.brinera.analyzer.usersession_base.client.HYACSAdminSession}
   *          to which the new object belongs.
   */
  public UserGroup(HYACSAdminSession analyzer, IHYATransmitListener context) {
    // New, unsaved group. Unlike the server-built constructor, this passes the literal type and id
    // values, so setObjectType and defaultId do not affect it.
    super(analyzer, context, false, 46, 0, 0);
    name = "";
    description = "";
    // Stays -1 because this constructor never calls saveNew.
    id = -1;
  }

  /**
   * Constructs user group object from
   * {@link com.brinera.analyzer.security.common.HYASecUserGrp}
   * <code>com</code> object containing user group information.
   * <p>
   * This method is called with {@link com.brinera.analyzer.security.common.HYASecUserGrp}
   * received from analyzer server.
   * 
   * @param com
   *          Information used to initialize user group object.
   * @param analyzer
   *          {@link com.brinera.analyzer.usersession_base.client.HYACSAdminSession}
   *          to which the new object belongs.
   * @see UserGroup#loadAll
   */
  protected UserGroup(HYASecUserGrp com, HYACSAdminSession analyzer, IHYATransmitListener context
      )
  {
    // Reads the static type and default id at construction time, so a setObjectType call affects
    // only groups built after it.
    super(analyzer, context, true, 46, getObjectType(),
          getDefaultId());
    name  = com.getName();
    description = com.getDescription();
    // The server sends ids as strings. A non-numeric id throws NumberFormatException, and every
    // later server call turns the id back into a string.
    id = Integer.parseInt(com.getId());
  }

  /**
   * Constructs a new user group object with the given properties.
   * <p>
   * It also saves the new object in the database.
   * <p>
   * 
   * @param name
   *          Name of user group.
   * @param description
   *          Brief description of user group.
   * @param authServer
   *          {@link com.brinera.analyzer.usersession_base.client.HYACSAdminSession}
   * @throws HYAException
   */
  protected UserGroup(String name, String description, HYACSAdminSession authServer, IHYATransmitListener context
      ) throws HYAException
  {
    super(authServer, context, false, 46, 0, 0);
    // A null name becomes an empty string, which saveNew rejects with NoUserGroupNameErrorMsg.
    this.name = (name == null ? "" : name);
    this.description = (description == null ? "" : description);
    // If listeners are registered, saveNew reports a failure to them instead of throwing, and the
    // constructor then returns normally with an unsaved object.
    saveNew();
  }

  /**
   * Creates new user group.
   * 
   * @param name
   *          User group name
   * @param description
   *          User group description
   * @param sa
   * @return new UserGroup object
   * @throws HYAException
   */
  public static UserGroup create(String name, String description, HYACSAdminSession sa, IHYATransmitListener context)
      throws HYAException
  {
    return new UserGroup(name, description, sa, context);
  }

  /**
   * Clears UserGroup cache.
   */
  public static void clearCache() {
    // The cache is static and shared. The next loadAll refetches from the server.
    cache = null;
  }

  /**
   * Get all user groups.
   * 
   * @param force
   *          set true to force reload.<br>
   *          If <code>false</code>, the cached user groups are returned
   *          when the cache is already loaded.
   * @param sa
   * @return An array of user group objects.
   * @throws HYAException
   */
  public static UserGroup[] loadAll(boolean force, HYACSAdminSession sa, IHYATransmitListener context)
      throws HYAException {
    // The cache is filled only on a forced load or when it is empty. Otherwise the groups already
    // held are returned, even if they are stale.
    if (force || cache == null) {
      // Fetched before the cache is cleared, so a failing server call leaves the old cache
      // contents intact.
      java.util.List lst = sa.getUserGroups(context);
      if (cache != null) {
        // Reuses the existing set instead of replacing it.
        cache.clear();
      } else {
        cache = new HashSet();
      }
      for (int i = 0; i < lst.size(); i++) // loop thru the object list
      {
        cache.add(new UserGroup((HYASecUserGrp) lst.get(i), sa, context));
      }
    }
    // Returns a fresh array on each call, so callers may reorder it without touching the cache.
    UserGroup[] usgs = new UserGroup[cache.size()];
    cache.toArray(usgs);
    // Relies on the natural ordering that UserGroup inherits from HYAAdminObject.
    Arrays.sort(usgs);
    return usgs;
  }

  /**
   * Gets a user group from its name.
   * 
   * @param sa
   * @param name
   * @param force
   *          if <code>true</code>, search the cached user groups,
   *          otherwise ask the server.<br>
   * @return UserGroup instance or null.
   * @throws HYAException
   * @see UserGroup#clearCache
   */
  public static UserGroup findByName(HYACSAdminSession sa, String name,
                                     IHYATransmitListener context,
                                     boolean force)
      throws HYAException
  {
    if (!force) {
      // Asks the server each time. The returned object is new and is not added to the cache.
      java.util.List lst = sa.getUserGroups(context);
      for (Iterator it = lst.iterator(); it.hasNext(); ) {
        // compare each user group's name against the sought name
        HYASecUserGrp ug = (HYASecUserGrp) it.next();
        // Exact, case-sensitive match. The first match wins.
        if (ug.getName().equals(name)) {
          return new UserGroup(ug, sa, context);
        }
      }
      return null;
    }
    // Not forced, so an existing cache is searched as is. The cache is only loaded when it is
    // empty.
    UserGroup[] uss = loadAll(false, sa, context);
    for (int i = 0; i < uss.length; i++) {
      if (uss[i].getName().equals(name)) {
        return uss[i];
      }
    }
    return null;
  }

  /**
   * With force true, checks the cached groups; otherwise asks the server whether the name is
   * unique. Returns true when the name is already used.
   */
  public static boolean isNameTaken(HYACSAdminSession sa, String name, IHYATransmitListener context, boolean force)
      throws HYAException
  {
    boolean valid = false;
    if (force) {
      UserGroup[] uss = loadAll(false, sa, context);
      for (int i = 0; i < uss.length; i++) {
        if (uss[i].getName().equals(name)) {
          return true;
        }
      }
    }
    else {
      // The server reports uniqueness, so the result is inverted to mean "taken".
      valid = !sa.isUniqueUserGroupName(context, name);
    }
    return valid;
  }

  /**
   * Set the type of object.<br>
   * Used in UserGroup.
   */
  public static void setObjectType(int type) {
    // Static and shared: this changes the type used by groups built from server data and by
    // saveNew.
    objectType = type;
  }

  /**
   * Get the type of object.<br>
   * Used in UserGroup.
   */
  public static int getObjectType() {
    return objectType;
  }

  /**
   * Get the default id set in UserGroup class.
   */
  public static int getDefaultId() {
    return defaultId;
  }

  /**
   * Do we have any changes to commit?
   * 
   * @return true if name or description is changed, false otherwise
   */
  protected boolean isModified() {
    return nameChanged || descriptionChanged;
  }

  /**
   * Create user group in the repository.
   * 
   * @throws HYAException
   *           if user group name is null or an empty string.<br>
   *           if user group name already exists in the repository.
   */
  protected void saveNew() throws HYAException {
    HYAException xander2 = null;

    try {
      // Trimming also rejects names made only of whitespace.
      if (name == null || name.trim().equals("")) {
        throw new HYAException(0, 0, false,
                                    messages.getString("NoUserGroupNameErrorMsg"));
      }
      // validating name
      if (! authServer.isUniqueUserGroupName(context,this.name)) // it exists, can t save
        throw new HYAException(0, 0, false,
                                    messages.getString("UserGroupNameAlreadyExists"));
      // Both checks passed; build the record the server stores.
      HYASecUserGrp com = new HYASecUserGrp();
      com.setName(name); // set it
      com.setDescription(description);
      // The id comes from the server's response, replacing the placeholder.
      id = Integer.parseInt(authServer.addUserGrp(context,com).getId());
      // refresh modification flags
      saved = true; // saved now
      // Cleared so a following update() does not resend the values just saved.
      nameChanged = false;
      descriptionChanged = false;

      // update object type in the list
      applyObjectType(objectType);
      // A failed save throws before this point, so it never reaches the cache below.
      applyDefaultId(defaultId);
      // add to cache
      if (cache != null)
        cache.add(this);
    }
    catch (HYAException x) {
      // With listeners present, the failure goes to them through notifyListeners. With none, it is
      // rethrown so it is not lost.
      if (listeners.getListenerCount() > 0) {
        xander2 = x;
      }
      else
        throw x;
    }
    // Reached on success (xander2 null) and on a failure handled by listeners.
    notifyListeners(1, null, xander2);
  }

  /**
   * Does nothing for unsaved groups.
   */
  public void applyChanges() throws HYAException {
    if (saved) {
      super.onApply();
      // Runs after super.applyChanges and keeps a field marked only if it is still pending and
      // non-null, so the next update() resends only values that were not applied.
      nameChanged = nameChanged && (name != null);
      descriptionChanged = descriptionChanged && (description != null);
    }
  }

  protected void update() throws HYAException {
    // Skips the server round trip when nothing is pending or the group is deleted.
    if (!isModified() || deleted) {
      return;
    }
    HYAException xander2 = null;
    try {
      if (name == null || name.trim().equals("")) {
        throw new HYAException(0, 0, false,
                                    messages.getString("NoUserGroupNameErrorMsg"));
      }
      // Starts from the current server record, so fields not changed here keep their server
      // values.
      HYASecUserGrp ug = authServer.getUserGrp(context,Integer.toString(id));
      ug.setId(Integer.toString(id));

      if (nameChanged) {
        ug.setName(name);
      }
      if (descriptionChanged) {
        ug.setDescription(description);
      }
      authServer.updateUserGrp(context,ug);
      // Flags are cleared only after a successful update. After a failure they stay set, so a
      // retry resends the values.
      nameChanged = false;
      descriptionChanged = false;
    }
    catch (HYAException x) {
      if (listeners.getListenerCount() > 0) {
        xander2 = x;
      }
      else
        throw x;
    }
    // Same listener rule as saveNew, reported with event code 3.
    notifyListeners(3, null, xander2);
  }

  /**
   * Get the user group name.<br>
   * 
   * @throws HYAException
   */
  public String getName() throws HYAException {
    // Reloads when the name was dropped by reset() or flag 16 is set. A reload discards any unsent
    // local rename.
    if (name == null ||
        hasFlag(flags, 16)) {
      HYASecUserGrp com = authServer.getUserGrp(context,Integer.toString(id));
      name = com.getName();
      nameChanged = false;
    }
    return name;
  }

  /**
   * Set a new user group name.
   * <p>If the autocommit option is set, then name is changed in the
   * server immediately.
   * 
   * @param name
   *          User group new name.
   * @throws HYAException
   */
  public void setName(String name) throws HYAException {
    String OldName = this.name;
    this.name = name;
    // refresh name update flag
    nameChanged = true;

    // Autocommit: sends the change at once. update() also sends any pending description change.
    if ((options & 0x10) > 0) {
      try {
        update();
      }
      catch (HYAException c) {
        // On failure, the previous name is restored before the exception is rethrown.
        this.name = OldName;
        nameChanged = false;
        throw c;
      }
    }
  }

  /**
   * Get user group description.
   * 
   * @throws HYAException
   */
  public String getDescription() throws HYAException {
    if (description == null ||
        hasFlag(flags, 16)) {
      HYASecUserGrp com = authServer.getUserGrp(context,Integer.toString(id));
      // A null description from the server is stored as an empty string, so the getter never
      // returns null after a reload.
      description = (com.getDescription() == null ? "" : com.getDescription());
      descriptionChanged = false;
    }
    return description;
  }

  /**
   * Set a new user group description.
   * <p>If the autocommit option is set, then remote object is updated
   * with new description immediately.
   * 
   * @param description
   * @throws HYAException
   */
  public void setDescription(String description) throws HYAException {
    String oldDesc = this.description;
    this.description = description;
    descriptionChanged = true;
    // Same autocommit and rollback rule as setName.
    if ((options & 0x10) > 0) {
      try {
        update();
      }
      catch (HYAException c) {
        this.description = oldDesc;
        descriptionChanged = false;
        throw c;
      }
    }
  }

  /**
   * Reset changed to false for all properties.
   */
  protected void reset() {
    // Unsaved groups go back to empty values. Saved groups get null so the getters reload from the
    // server.
    if (!saved) {
      name = "";
      description = "";
    }
    else {
      name = null;
      description = null;
    }
    nameChanged = false;
    descriptionChanged = false;
  }

  protected List loadRoles() throws HYAException {
    return authServer.getRolesForUserGroup(context,Integer.toString(id));
  }

  protected List loadUsers() throws HYAException {
    return authServer.getUsersForUserGrp(context,Integer.toString(id));
  }

  protected List loadReportGroups() throws HYAException {
    return authServer.getReportGroupsForUserGrp(context,Integer.toString(id));
  }

  protected List loadDatabases() throws HYAException {
    return authServer.getDatabasesForUserGrp(context,Integer.toString(id));
  }

  protected void addDatabase(HYAOLAPDatabase db, ConnectionSettings conn) throws
      HYAException
  {
    authServer.addDBToUserGrp(context,Integer.toString(id), Integer.toString(db.mID));
  }

  protected void removeDatabase(HYAOLAPDatabase db) throws HYAException {
    // deleteDBFromUserGrp takes the database id first, the reverse of addDBToUserGrp.
    authServer.deleteDBFromUserGrp(context,Integer.toString(db.mID),Integer.toString(id));
  }

  protected void addUser(HYAUser ua) throws HYAException {
    authServer.addUserToUserGrp(context,Integer.toString(id), Integer.toString(ua.mID));
  }

  protected void removeUser(HYAUser ua) throws HYAException {
    // The user id comes first here, the reverse of addUserToUserGrp.
    authServer.deleteUserFromUserGrp(context,Integer.toString(ua.mID), Integer.toString(id));
  }

  protected void addRole(HYARole role) throws HYAException {
    authServer.addRoleToUserGrp(context,Integer.toString(id), Integer.toString(role.mID));
  }

  protected void removeRole(HYARole role) throws HYAException {
    authServer.deleteRoleFromUserGrp(context,Integer.toString(id), Integer.toString(role.mID));
  }

  protected void addReportGroup(HYAReportGrp rg) throws HYAException {
    // The report group id is passed as an Integer and the group id second. The access calls below
    // use the opposite order.
    authServer.addReportGroupToUserGrp(context,
        new Integer(rg.mID), Integer.toString(id));
  }

  protected void removeReportGroup(HYAReportGrp rg) throws HYAException {
    authServer.deleteReportGroupFromUserGrp(context,new Integer(rg.mID),
        Integer.toString(id));
  }

  protected void grantReportGroupAccess(HYAReportGrp rg, String access) throws
      HYAException {
    authServer.setUserGrpReportGroupAccess(context, Integer.toString(id), new Integer(rg.mID), access);
  }

  /**
   * Deletes the user group.
   * 
   * @throws HYAException
   */
  protected void deleteGroup() throws HYAException {
    // The server delete runs first. If it throws, the cache still holds this group.
    authServer.deleteUserGrp(context,Integer.toString(id));
    // remove from cache
    if (cache != null) {
      cache.remove(this);
    }
  }

  /**
   * Attach a database to this group.
   * 
   * @param db
   *          HYAOLAPDatabase object to attach.
   * @param conn
   * @throws HYAException
   */
  public void attachDatabase(HYAOLAPDatabase db, ConnectionSettings conn) throws
      HYAException {
    // This and the following public methods delegate unchanged to HYAAdminObject.
    super.attachDatabase(db, conn);
  }

  /**
   * Attach a reportgroup to this user group with the given access.
   * 
   * @param rg
   * @throws HYAException
   */
  public void attachReportGroup(HYAReportGrp rg, String access) throws
      HYAException
  {
    super.attachReportGroup(rg, access);
  }

  /**
   * Attach a role to this user group.
   * 
   * @param role
   * @throws HYAException
   */
  public void attachRole(HYARole role) throws HYAException {
    super.attachRole(role);
  }

  public HYAOLAPDatabase[] getDatabases() throws HYAException {
    return super.getDatabases();
  }

  public HYAReportGrp[] getReportGroups() throws HYAException {
    return super.getReportGroups();
  }

  public HYARole[] getRoles() throws HYAException {
    return super.getRoles();
  }

  public boolean hasDatabase(HYAOLAPDatabase db) throws HYAException {
    return super.hasDatabase(db);
  }

  public boolean hasReportGroup(HYAReportGrp rg) throws HYAException {
    return super.hasReportGroup(rg);
  }

  public boolean hasRole(HYARole role) throws HYAException {
    return super.hasRole(role);
  }

  public void detachDatabase(HYAOLAPDatabase db)
      throws HYAException {
    super.detachDatabase(db);
  }

  public void detachReportGroup(HYAReportGrp rg)
      throws HYAException {
    super.detachReportGroup(rg);
  }

  public void detachRole(HYARole role)
      throws HYAException {
    super.detachRole(role);
  }

  public String getReportGroupAccess(HYAReportGrp rg) throws
      HYAException {
    return super.getReportGroupAccess(rg);
  }

  public void setReportGroupAccess(HYAReportGrp rg, String access)
      throws HYAException {
    super.setReportGroupAccess(rg, access);
  }

  public void detachUser(HYAUser ua) throws HYAException {
    super.detachUser(ua);
  }

  public HYAUser[] getUsers() throws HYAException {
    return super.getUsers();
  }

  public boolean hasUser(HYAUser ua) throws HYAException {
    return super.hasUser(ua);
  }

  public void attachUser(HYAUser ua) throws HYAException {
    super.attachUser(ua);
  }
  
}
