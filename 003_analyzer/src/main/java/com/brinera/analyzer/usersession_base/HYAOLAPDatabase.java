/*
 * Wraps one OLAP database connection record as an administrable object. It caches the connection's
 * properties (name, server, application, cube, measures dimension, formats, relational
 * drill-through model) and each linked user's login info, and writes changes back through the
 * admin session. A getter reloads its property from the stored record when the field is null or
 * flag 16 of mAutoRefresh is set. A setter marks the property dirty and, when auto-commit bit 0x10
 * is set, commits at once, restoring the old value if that commit throws. User changes are staged
 * in the inherited mUsers, mNewUsers and mDeletedUsers collections, with login info kept as
 * constraints in mConstraints keyed by the user, until commitUsers pushes them.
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
   * Defaults handed to the superclass constructor; since the constructor reads them, a change only
   * affects instances built afterwards.
   */
  static int mDefaultAutoCommit = -1;
  static int mDefaultAutoRefresh = 0;

  /**
   * Each dirty flag pairs with the cached property declared beside it; true means the local value
   * still has to be written by commitGeneralInfo.
   */
  boolean mNameDirty = false;
    String mServerName;
    boolean mServerNameDirty;
    String mAppName;
    boolean mAppNameDirty;
    String mCubeName;
    boolean mCubeNameDirty;
    boolean mIsPersonal = false;
    /**
     * Overwritten by the constructor with the type from the connection record.
     */
    int mDBType = 1;
    String mMeasuresDim;
    boolean mMeasuresDimDirty;

    public boolean isPersonal () { return mIsPersonal; }

    HYADBFormatList mFormats;
    boolean mFormatsDirty;
    HYARelationalDTModel mRelationalDrillThrough;
    boolean mRelationalDrillThroughDirty;

  /**
   * Only name, ID, type and the personal marker are taken from the record here; every other
   * property is loaded lazily by its getter.
   */
  protected HYAOLAPDatabase(HYAOLAPDBConnection db, HYACSAdminSession session,IHYATransmitListener tmListener) {
    super(session, tmListener, true, 33, mDefaultAutoCommit, mDefaultAutoRefresh);
    this.mName = db.getName();
    this.mID = db.getID();
    this.mDBType = db.getType();
    // a global id of "2" marks a personal database
    mIsPersonal = db.getGlobalID().toString().equals("2");
  }


  /**
   * Bit flags for listAll's personalOrGlobal argument, which may combine both.
   */
  public static final int PERSONAL = 0x01;
  public static final int GLOBAL = 0x02;

 public int getDBType () { return mDBType; }

  /**
   * Rebuilds the shared cache when refresh is true or the cache has never been filled, then
   * filters and sorts a fresh array. Example: personalOrGlobal 1 returns only personal databases,
   * 2 only global ones, 3 every database, 0 an empty array.
   */
  public static HYAOLAPDatabase[] listAll(boolean refresh, int personalOrGlobal, final HYACSAdminSession adminSession,IHYATransmitListener tmListener) throws HYAException {
    if (refresh || mAllDBs == null) {
        List databases = ((HYACSBaseSession)adminSession).getAllDatabases(tmListener);
        // Clearing drops the earlier instances from the cache; callers still holding them keep the
        // old objects.
        if (mAllDBs != null) mAllDBs.clear();
        else mAllDBs = new HashSet();
        for (int i = 0; i < databases.size(); i++) {
            mAllDBs.add(new HYAOLAPDatabase((HYAOLAPDBConnection)databases.get(i), adminSession, tmListener));
          }
      }
    ArrayList tmpList = new ArrayList();
    Iterator itr = mAllDBs.iterator();
    while (itr.hasNext()) {
        HYAOLAPDatabase db = (HYAOLAPDatabase)(itr.next());
        if (((personalOrGlobal & PERSONAL) == PERSONAL && db.isPersonal()) ||
        ((personalOrGlobal & GLOBAL) == GLOBAL && !db.isPersonal())) tmpList.add(db);
      }
    HYAOLAPDatabase[] dbs = new HYAOLAPDatabase[tmpList.size()];
    tmpList.toArray(dbs);
    // Arrays.sort on an object array uses the elements' natural ordering, inherited from the
    // superclass.
    Arrays.sort(dbs);
     return dbs;
  }


  /**
   * Nothing happens unless the object exists. After the superclass delete, each property that
   * holds a cached value is marked dirty, so generalInfoDirty turns true whenever any property had
   * been loaded.
   */
  public void delete() throws HYAException {
    if (mExists) {
        super.delete();

        mNameDirty = mName != null ? true : false;
        mServerNameDirty = mServerName != null ? true : false;
          mAppNameDirty = mAppName != null ? true : false;
          mCubeNameDirty = mCubeName != null ? true : false;
          mMeasuresDimDirty = mMeasuresDim != null ? true : false;
          mFormatsDirty = mFormats != null ? true : false;
          mRelationalDrillThroughDirty = mRelationalDrillThrough != null ? true : false;
      }
  }

  /**
   * commitGeneralInfo returns without contacting the server when this is false.
   */
  protected boolean generalInfoDirty() {
    return (mNameDirty || mServerNameDirty || mAppNameDirty || mCubeNameDirty || mMeasuresDimDirty || mFormatsDirty ||
    mRelationalDrillThroughDirty);
  }

  protected void create() throws HYAException {
  }


  public void addUserGroup(HYAUserGroup grp) throws HYAException {
    super.addUserGroup(grp);
  }

  public void removeUserGroup(HYAUserGroup grp) throws HYAException {
    super.removeUserGroup(grp);
  }

  /**
   * Ignored when either argument is null or the user is already linked. With auto-commit bit 32
   * set, the link and its login info go to the server at once; otherwise the user is queued in
   * mNewUsers for commitUsers.
   */
  public void addUser(HYAUser user, HYAOLAPUserInfo loginInfo) throws HYAException {
    if (user != null && loginInfo != null) {
        if (!this.hasUser(user)) {
            HYAAdminObject key = null;
              if (isBitSet(mAutoCommit, 32)) {
                key = user;
                addLink(user, loginInfo);
                mUsers.add(user);
              } else {
                // Reusing the instance already held in mUsers keeps the constraint keyed by the
                // same object the other lookups find.
                key = findObject(mUsers, user);
                if (key == null) {
                    mNewUsers.add(user);
                    key = user;
                  }
                // Cancels any pending removal of this user so commitUsers does not both add and
                // delete it.
                mDeletedUsers.remove(user);
              }
            HYAAdminObject.Constraint constraint = new HYAAdminObject.Constraint();
            constraint.value = loginInfo;
              // The third pass of commitUsers sends only dirty constraints, so with bit 8 set this
              // login info is not sent again.
              constraint.isDirty = !isBitSet(mAutoCommit, 8);

            mConstraints.put(key, constraint);
          }
      }
  }

  /**
   * Runs three passes in order (queued additions, queued removals, dirty login info), each
   * stopping as soon as mCancelCommit is set. A failure is handed to fireEditEvent (codes 1, 2 and
   * 3 respectively) when listeners are registered and the loop goes on; with no listeners it is
   * rethrown and the remaining work stays queued.
   */
  protected void commitUsers() throws HYAException {
    Iterator itr;
      HYAUser user;

      Enumeration enumeration;

      HYAException exception = null;
    itr = mNewUsers.iterator();
      while (itr.hasNext() && !mCancelCommit) {
      user = (HYAUser)(itr.next());
          exception = null;
      try {
          // addUser always stores a constraint for a queued user, so this lookup is expected to
          // find one.
          HYAAdminObject.Constraint constraint = (HYAAdminObject.Constraint)(mConstraints.get(user));
          addLink(user, (HYAOLAPUserInfo)(constraint.value));
          mUsers.add(user);
          // The user leaves the queue only after the server link succeeds, so a failed addition
          // stays in mNewUsers for a later commit.
          itr.remove();
          // Clearing the flag keeps the third pass from sending the same login info again right
          // after the link created it.
          constraint.isDirty = false;
        } catch (HYAException ex) {
            if (mListenerList.getListenerCount() > 0) exception = ex;
            else throw ex;
          }
          fireEditEvent(1, user, exception);
      }

    itr = mDeletedUsers.iterator();
      while (itr.hasNext() && !mCancelCommit) {
      user = (HYAUser)(itr.next());
          exception = null;
      try {
          removeLink(user);
          mUsers.remove(user);
          // As with additions, only a successful unlink removes the user from mDeletedUsers.
          itr.remove();
        } catch (HYAException ex) {
            if (mListenerList.getListenerCount() > 0) exception = ex;
            else throw ex;
          }
          fireEditEvent(2, user, exception);
      }

    // push pending login info changes of the linked users
    enumeration = mConstraints.keys();
      while (enumeration.hasMoreElements() && !mCancelCommit) {
      Object obj = enumeration.nextElement();
      // Only user keys are processed; any other kind of key in mConstraints is skipped.
      if (obj instanceof HYAUser) {
          user = (HYAUser)obj;
              HYAAdminObject.Constraint constraint = (HYAAdminObject.Constraint)(mConstraints.get(user));
              if (constraint.isDirty) {
              exception = null;
              try {
                  ((HYACSBaseSession)mAdminSession).updateDBForUser(mListener, Integer.toString(user.mID), Integer.toString(mID), null
                      , ((HYAOLAPUserInfo)(constraint.value)).objectToXMLString());
                constraint.isDirty = false;
              } catch (HYAException ex) {
                  if (mListenerList.getListenerCount() > 0) exception = ex;
                  else throw ex;
                }
              fireEditEvent(3, user, exception);
            }
        }
    }
  }

  /**
   * Removes the server record on behalf of the current user, then drops this instance from the
   * shared cache so listAll without refresh no longer returns it.
   */
  protected void deleteThis() throws HYAException {
    ((HYACSBaseSession)mAdminSession).deleteDatabaseConnection(mListener, Integer.toString(mID)
    , ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID());
    if (mAllDBs != null) mAllDBs.remove(this);
  }

  public boolean hasUserGroup(HYAUserGroup userGroup) throws HYAException {
    return super.hasUserGroup(userGroup);
  }

  public boolean hasUser(HYAUser user) throws HYAException {
    return super.hasUser(user);
  }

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
   * Decides before calling super.getUsers whether the user list counts as reloaded (never loaded,
   * or refresh bit 32 set). If so, every user-keyed constraint is discarded and getLoginInfo
   * fetches login info from the server again.
   */
  public HYAUser[] getUsers() throws HYAException {
    boolean purgePerms = false;
    if (mUsers == null || isBitSet(mAutoRefresh, 32)) purgePerms = true;
    HYAUser[] users = super.getUsers();
    if (purgePerms) {
        Enumeration keys = mConstraints.keys();
        Object key;
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            if (key instanceof HYAUser) mConstraints.remove(key);
          }
      }
      return users;
  }

  public HYAUserGroup[] getUserGroups() throws HYAException {
    return super.getUserGroups();
  }

  /**
   * Returns null when the user is null or not linked. The key is looked up in mUsers and then in
   * mNewUsers, and login info comes from the cache unless refresh bit 32 is set or nothing is
   * cached.
   */
  public HYAOLAPUserInfo getLoginInfo(HYAUser user) throws HYAException {
      HYAOLAPUserInfo loginInfo = null;
    if (user != null && hasUser(user)) {
        HYAUser key = (HYAUser)findObject(mUsers, user);
          if (key == null) key = (HYAUser)findObject(mNewUsers, user);
          if (isBitSet(mAutoRefresh, 32) || !mConstraints.containsKey(key)) {
          // Fetched by user ID rather than the current user's ID, so the returned record carries
          // this user's login info.
          HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, Integer.toString(user.mID)
            , Integer.toString(mID));

            HYAOLAPUserInfo securityInfo = null;
            securityInfo = new HYAOLAPUserInfo(((HYAXMLBase)db).getXMLParserClass());
                ((HYAXMLBase)securityInfo).objectFromXML(db.getUserInfo());

                HYAAdminObject.Constraint constraint = new HYAAdminObject.Constraint();
                constraint.value = securityInfo;
                constraint.isDirty = false;

            // With refresh bit 32 set, this replaces any cached constraint for the key, including
            // one whose isDirty is still true.
            mConstraints.put(key, constraint);
          }
          HYAAdminObject.Constraint constraint = (HYAAdminObject.Constraint)(mConstraints.get(key));
          loginInfo = (HYAOLAPUserInfo)(constraint.value);
      }
      return loginInfo;
  }

  /**
   * Ignored when the user is not linked or loginInfo is null. With auto-commit bit 32 set, the
   * info is sent immediately and stored clean; otherwise it is stored dirty for the third pass of
   * commitUsers.
   */
  public void setLoginInfo(HYAUser user, HYAOLAPUserInfo loginInfo) throws HYAException {
    if (hasUser(user) && loginInfo != null) {
        HYAAdminObject.Constraint constraint = new HYAAdminObject.Constraint();
        constraint.value = loginInfo;
          constraint.isDirty = true;

        if (isBitSet(mAutoCommit, 32)) {
          ((HYACSBaseSession)mAdminSession).updateDBForUser(mListener, Integer.toString(user.mID), Integer.toString(mID)
            , null, ((HYAXMLBase)loginInfo).objectToXMLString());
            constraint.isDirty = false;
        }

        // The key is resolved as in getLoginInfo so that both methods read and write the same map
        // entry.
        HYAAdminObject key = findObject(mUsers, user);
          if (key == null) key = findObject(mNewUsers, user);
          mConstraints.put(key, constraint);
      }
  }


  /**
   * Reads every security link attached to this database ID and keeps those assigned to "User",
   * resolving each to a user object; getUserGroupLinks below does the same for "UserGroup".
   */
  protected List getUserLinks() throws HYAException {
    HYASecObjLink objLink;
      ArrayList resultList = new ArrayList();
      List tmpList = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(mID));
    Iterator itr = tmpList.iterator();
    while (itr.hasNext()) {
        objLink = (HYASecObjLink)(itr.next());
        if (objLink.getAssignedToType().equals("User")) {
            resultList.add(mAdminSession.getUser(mListener, objLink.getAssignedToID()));
          }
      }
      return resultList;
  }

  protected List getUserGroupLinks() throws HYAException {
    HYASecObjLink objLink;
      ArrayList resultList = new ArrayList();
      List tmpList = mAdminSession.getObjectLinksForObject(mListener, Integer.toString(mID));
    Iterator itr = tmpList.iterator();
    while (itr.hasNext()) {
        objLink = (HYASecObjLink)(itr.next());
        if (objLink.getAssignedToType().equals("UserGroup")) {
            resultList.add(mAdminSession.getUserGrp(mListener, objLink.getAssignedToID()));
          }
      }
      return resultList;
  }

  /**
   * Static, so one cache is shared by all sessions; it is null until the first listAll.
   */
  static HashSet mAllDBs;


  /**
   * Clearing values and flags together discards unsaved edits, and the next getter call reloads
   * each property from the server.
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
   * Does nothing if no property is dirty or the commit was cancelled. It fetches the current
   * record, overlays only the dirty properties, saves the record, and clears the flags only after
   * the save succeeds. A failure is reported through fireEditEvent with code 3 when listeners
   * exist and rethrown otherwise; in both cases the flags stay set.
   */
  protected void commitGeneralInfo() throws HYAException {
    if (!generalInfoDirty() || mCancelCommit) return;

    HYAException exception = null;
      try {
      HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener
        , ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(), Integer.toString(mID));
        HYAOLAPADMConnectInfo connectObj = new HYAOLAPADMConnectInfo(((HYAXMLBase)db).getXMLParserClass());
             ((HYAXMLBase)connectObj).objectFromXML(db.getConnectInfo());
        if (mAppNameDirty) connectObj.setAppName(mAppName);
          if (mCubeNameDirty) connectObj.setCubeName(mCubeName);
            if (mServerNameDirty) connectObj.setServerName(mServerName);
              if (mFormatsDirty) connectObj.setFormatList(mFormats);
                if (mRelationalDrillThroughDirty) connectObj.setRelationalDTModel(mRelationalDrillThrough);

              if (mNameDirty) db.setName(mName);
                // Example: when only mNameDirty is set, the connect-info XML is not rewritten and
                // the save changes only the name.
                if (mCubeNameDirty || mServerNameDirty || mAppNameDirty || mFormatsDirty || mRelationalDrillThroughDirty)
                db.setConnectInfo(((HYAXMLBase)connectObj).objectToXMLString());
                  if (mMeasuresDimDirty) db.setMeasureDim(mMeasuresDim);

                ((HYACSBaseSession)mAdminSession).saveDatabase(mListener, ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
            , ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID(), false, db);

        mAppNameDirty = false;
          mCubeNameDirty = false;
          mServerNameDirty = false;

          mFormatsDirty = false;
          mRelationalDrillThroughDirty = false;

            mNameDirty = false;
      mMeasuresDimDirty = false;



      } catch (HYAException ex) {
        if (mListenerList.getListenerCount() > 0) exception = ex;
          else throw ex;
        }
      fireEditEvent(3, null, exception);

  }


  /**
   * The constraint key is found in mUsers or mNewUsers, and after super.removeUser runs, that
   * user's login info is dropped from mConstraints.
   */
  public void removeUser(HYAUser user) throws HYAException {
    HYAAdminObject key = (HYAUser)findObject(mUsers, user);
      if (key == null) key = findObject(mNewUsers, user);
    super.removeUser(user);
    if (key != null) mConstraints.remove(key);
  }

  /**
   * Reloading also clears mNameDirty, so an unsaved rename is replaced by the stored name.
   */
  public String getName() throws HYAException {
    if (mName == null || isBitSet(mAutoRefresh, 16)) {
        HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
                                                        , Integer.toString(mID));

            mName = db.getName();

        mNameDirty = false;
      }
    return mName;
  }

  /**
   * Example: with bit 0x10 set, setName("A") commits immediately. If that commit throws, the
   * previous name comes back, the flag is cleared even if it was set before, and the exception
   * propagates. The other setters follow the same pattern for their own property.
   */
  public void setName(String name) throws HYAException {
    String currentName = mName;
        mName = name;
      mNameDirty = true;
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
   * The measures dimension is read straight from the record, not from the connect-info XML as the
   * other properties are.
   */
  public String getMeasuresDim() throws HYAException {
    if (mMeasuresDim == null || isBitSet(mAutoRefresh, 16)) {
        HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
                                                        , Integer.toString(mID));

            mMeasuresDim = db.getMeasureDim();

        mMeasuresDimDirty = false;
      }
    return mMeasuresDim;
  }

  public void setMeasuresDim(String dim) throws HYAException {
    String currentDim = mMeasuresDim;
        mMeasuresDim = dim;
      mMeasuresDimDirty = true;
    if ((mAutoCommit & 0x10) > 0) {
        try {
            commitGeneralInfo();
          } catch (HYAException ex) {
        mMeasuresDim = currentDim;
            mMeasuresDimDirty = false;
            throw ex;
          }
      }
  }



  /**
   * Server, application and cube names, formats and the drill-through model all come from the
   * parsed connect-info XML of the current user's record.
   */
  public String getServerName() throws HYAException {
    if (mServerName == null || isBitSet(mAutoRefresh, 16)) {
        HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
                                                        , Integer.toString(mID));
            HYAOLAPADMConnectInfo connectionInfo = new HYAOLAPADMConnectInfo(((HYAXMLBase)db).getXMLParserClass());
              ((HYAXMLBase)connectionInfo).objectFromXML(db.getConnectInfo());
            mServerName = connectionInfo.getServerName();


        mServerNameDirty = false;
      }
    return mServerName;
  }

  public void  setServerName(String name) throws HYAException {
    String currentName = mServerName;
        mServerName = name;
      mServerNameDirty = true;
    if ((mAutoCommit & 0x10) > 0) {
        try {
            commitGeneralInfo();
          } catch (HYAException ex) {
        mServerName = currentName;
            mServerNameDirty = false;
            throw ex;
          }
      }
  }

  public String getApplicationName() throws HYAException {
    if (mAppName == null || isBitSet(mAutoRefresh, 16)) {
        HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
                                                        , Integer.toString(mID));
            HYAOLAPADMConnectInfo connectionInfo = new HYAOLAPADMConnectInfo(((HYAXMLBase)db).getXMLParserClass());
              ((HYAXMLBase)connectionInfo).objectFromXML(db.getConnectInfo());
            mAppName = connectionInfo.getAppName();


        mAppNameDirty = false;
      }
    return mAppName;
  }

  public void  setApplicationName(String name) throws HYAException {
    String currentName = mAppName;
        mAppName = name;
      mAppNameDirty = true;
    if ((mAutoCommit & 0x10) > 0) {
        try {
            commitGeneralInfo();
          } catch (HYAException ex) {
        mAppName = currentName;
            mAppNameDirty = false;
            throw ex;
          }
      }
  }

  public String getCubeName() throws HYAException {
    if (mCubeName == null || isBitSet(mAutoRefresh, 16)) {
        HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
                                                        , Integer.toString(mID));
            HYAOLAPADMConnectInfo connectionInfo = new HYAOLAPADMConnectInfo(((HYAXMLBase)db).getXMLParserClass());
              ((HYAXMLBase)connectionInfo).objectFromXML(db.getConnectInfo());
            mCubeName = connectionInfo.getCubeName();


        mCubeNameDirty = false;
      }
    return mCubeName;
  }

  public void  setCubeName(String name) throws HYAException {
    String currentName = mCubeName;
        mCubeName = name;
      mCubeNameDirty = true;
    if ((mAutoCommit & 0x10) > 0) {
        try {
            commitGeneralInfo();
          } catch (HYAException ex) {
        mCubeName = currentName;
            mCubeNameDirty = false;
            throw ex;
          }
      }
  }

  public HYADBFormatList  getFormats() throws HYAException {
    // Unlike the other getters, mFormatsDirty is cleared inside the reload block together with the
    // new value.
    if (mFormats == null || isBitSet(mAutoRefresh, 16)) {
        HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
                                                        , Integer.toString(mID));
            HYAOLAPADMConnectInfo connectionInfo = new HYAOLAPADMConnectInfo(((HYAXMLBase)db).getXMLParserClass());
              ((HYAXMLBase)connectionInfo).objectFromXML(db.getConnectInfo());
            mFormats = connectionInfo.getFormatList();
          mFormatsDirty = false;
      }
    return mFormats;
  }

  public void  setFormats(HYADBFormatList list) throws HYAException {
    HYADBFormatList currentFormats = mFormats;
        mFormats = list;
      mFormatsDirty = true;
    if ((mAutoCommit & 0x10) > 0) {
        try {
            commitGeneralInfo();
          } catch (HYAException ex) {
        mFormats = currentFormats;
            mFormatsDirty = false;
            throw ex;
          }
      }
  }

  public HYARelationalDTModel  getRelationalDrillThrough() throws HYAException {
    if (mRelationalDrillThrough == null || isBitSet(mAutoRefresh, 16)) {
        HYAOLAPDBConnection db = ((HYACSBaseSession)mAdminSession).getDatabase(mListener, ((HYACSBaseSession)mAdminSession).getCSCache().getCurrentUser().getUserID()
                                                        , Integer.toString(mID));
            HYAOLAPADMConnectInfo connectionInfo = new HYAOLAPADMConnectInfo(((HYAXMLBase)db).getXMLParserClass());
              ((HYAXMLBase)connectionInfo).objectFromXML(db.getConnectInfo());
            mRelationalDrillThrough = connectionInfo.getRelationalDTModel();


        mRelationalDrillThroughDirty = false;
      }
    return mRelationalDrillThrough;
  }

  public void  setRelationalDrillThrough(HYARelationalDTModel drillThrough) throws HYAException {
    HYARelationalDTModel currentDrillThrough = mRelationalDrillThrough;
      mRelationalDrillThrough = drillThrough;
      mRelationalDrillThroughDirty = true;
    if ((mAutoCommit & 0x10) > 0) {
        try {
            commitGeneralInfo();
          } catch (HYAException ex) {
        mRelationalDrillThrough = currentDrillThrough;
            mRelationalDrillThroughDirty = false;
            throw ex;
          }
      }
  }



  /**
   * Links the user with its login info serialized as XML. The delete calls below take the database
   * ID first and the member ID second, the reverse of the add calls.
   */
  protected void addLink(HYAUser user, HYAOLAPUserInfo securityData) throws HYAException {
    ((HYACSBaseSession)mAdminSession).addDBToUser(mListener, Integer.toString(user.mID)
        , Integer.toString(mID), ((HYAXMLBase)securityData).objectToXMLString());
  }

  protected void removeLink(HYAUser user) throws HYAException {
    ((HYACSBaseSession)mAdminSession).deleteDBFromUser(mListener, Integer.toString(mID), Integer.toString(user.mID));
  }

  protected void addLink(HYAUserGroup grp) throws HYAException {
      mAdminSession.addDBToUserGrp(mListener, Integer.toString(grp.mID), Integer.toString(mID));
  }

  protected void removeLink(HYAUserGroup grp) throws HYAException {
      mAdminSession.deleteDBFromUserGrp(mListener, Integer.toString(mID), Integer.toString(grp.mID));
  }
}
