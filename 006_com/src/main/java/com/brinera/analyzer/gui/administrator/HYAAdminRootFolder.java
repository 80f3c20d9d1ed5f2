/*
 * Root folder with an empty label that holds the five top-level admin folders in a fixed order:
 * databases, report groups, roles, user groups and users. A shallow reload re-attaches the same
 * folder instances, so their loaded children survive. A deep reload replaces them with fresh,
 * unloaded folders.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;

import javax.swing.tree.MutableTreeNode;

// Dummy root Folder (exists to enable multiple roots)
public class HYAAdminRootFolder extends HYAAdminFolder  {
  HYAAdminMultiUserFolder mUsersFolder;
  HYAAdminMultiUserGrpFolder mUserGroupsFolder;
  HYAAdminMultiReportGrpFolder mReportGroupsFolder;
  HYAAdminMultiRoleFolder mRolesFolder;
  HYAAdminMultiDBFolder mDBsFolder;

  public HYAAdminRootFolder() {
    super("");
    // This deep load ensures the folder fields are set before any shallow reload adds them.
    loadChildren(false, null, null);
  }

  /**
   * The listener and session are ignored, and no HYAException is declared.
   */
  public void loadChildren(boolean shallow, IHYATransmitListener listener, HYACSAdminSession mySession) {

    unloadChildren();  
    
    if ( shallow == false ) {
      mUsersFolder = new HYAAdminMultiUserFolder();
      mUserGroupsFolder = new HYAAdminMultiUserGrpFolder();
      mReportGroupsFolder = new HYAAdminMultiReportGrpFolder();
      mRolesFolder = new HYAAdminMultiRoleFolder();
      mDBsFolder = new HYAAdminMultiDBFolder();
    }

    add(mDBsFolder);
    add(mReportGroupsFolder);
    add(mRolesFolder);
    add(mUserGroupsFolder);
    add(mUsersFolder);

    mChildrenLoaded = true;
  }

  /**
   * Appends in call order instead of sorting; a node already under this folder moves to the end,
   * because insert detaches it first.
   */
  public void add(MutableTreeNode newChild) {
    if ( (newChild != null) && (newChild.getParent() == this ) ) {
      insert(newChild, getChildCount()-1);
    }
    else {
      insert(newChild, getChildCount());
    }
  }

  public HYAAdminMultiUserFolder getUsersFolder() {
    return mUsersFolder;
  }

  public HYAAdminMultiUserGrpFolder getUserGroupsFolder() {
    return mUserGroupsFolder;
  }

  public HYAAdminMultiReportGrpFolder getReportGroupsFolder() {
    return mReportGroupsFolder;
  }

  public HYAAdminMultiRoleFolder getRolesFolder() {
    return mRolesFolder;
  }

  public HYAAdminMultiDBFolder getDBsFolder() {
    return mDBsFolder;
  }
}
