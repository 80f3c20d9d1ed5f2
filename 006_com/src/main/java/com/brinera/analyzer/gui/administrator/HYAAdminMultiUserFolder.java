/*
 * Folder node that shows each user returned by HYAUser.listAll as a sorted, childless tree node.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

// Folder containing Users
public class HYAAdminMultiUserFolder extends HYAAdminFolder {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserFolder");

  public HYAAdminMultiUserFolder() {
    super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserFolder").getString("UsersLabelText"));
  }

  public void loadChildren(boolean shallow, IHYATransmitListener listener, HYACSAdminSession mySession) throws HYAException {

    // Starts from an empty folder, so users from an earlier load do not remain.
    unloadChildren();
    // Passes the inverse of shallow, so a deep load asks listAll for true.
    HYAUser execs[] = HYAUser.listAll(!shallow, mySession, listener);

    for ( int i = 0; i < execs.length; i++ ) {
      // Every user becomes a node that allows no children, and add keeps the nodes in sorted
      // order.
      add(new DefaultMutableTreeNode(execs[i], false));
    }
    // Marked loaded only after the loop ends; a listAll failure leaves it unloaded and empty.
    mChildrenLoaded = true;

  }

}
