/*
 * Folder node that shows each user group returned by HYAUserGroup.listAll as a sorted, childless
 * tree node.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

// Folder containing User Groups
public class HYAAdminMultiUserGrpFolder extends HYAAdminFolder {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserGrpFolder");

  public HYAAdminMultiUserGrpFolder() {
    super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserGrpFolder").getString("User_GroupsLabelText"));
  }

  public void loadChildren(boolean shallow, IHYATransmitListener listener, HYACSAdminSession mySession) throws HYAException {

    // Removes the old children and clears the loaded flag before fetching again.
    unloadChildren();
    // The flag given to listAll is the opposite of shallow, so a deep load sends true.
    HYAUserGroup groups[] = HYAUserGroup.listAll(!shallow, mySession, listener);

    for ( int i = 0; i < groups.length; i++ ) {
      // Each user group is wrapped in a node that cannot have children, and add places it by
      // label.
      add(new DefaultMutableTreeNode(groups[i], false));
    }
    // Set only after all groups are added; if listAll throws, the folder stays empty and unloaded.
    mChildrenLoaded = true;

  }

}
