/*
 * Folder node that shows each database returned by HYAOLAPDatabase.listAll as a sorted, childless
 * tree node.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

// Folder containing Databases
public class HYAAdminMultiDBFolder extends HYAAdminFolder {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiDBFolder");

  public HYAAdminMultiDBFolder() {
    super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiDBFolder").getString("Databases"));
  }

  public void loadChildren(boolean shallow, IHYATransmitListener listener, HYACSAdminSession mySession) throws HYAException {

    // Clears the previous children first, so a reload does not duplicate entries.
    unloadChildren();
    // The shallow flag is inverted before it is passed to listAll.
    HYAOLAPDatabase dbs[] = HYAOLAPDatabase.listAll((!shallow), 2, mySession, listener);

    for ( int i = 0; i < dbs.length; i++ ) {
      // Each database becomes a node that allows no children, and add places it in sorted order.
      add(new DefaultMutableTreeNode(dbs[i], false));
    }
    // Set only after every node has been added; if listAll throws, the folder stays empty and
    // marked unloaded.
    mChildrenLoaded = true;

  }

}
