/*
 * Folder node that shows each report group returned by HYAReportGrp.listAll as a sorted, childless
 * tree node.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

// Folder containing Report Groups
public class HYAAdminMultiReportGrpFolder extends HYAAdminFolder {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiReportGrpFolder");

  public HYAAdminMultiReportGrpFolder() {
    super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiReportGrpFolder").getString("Report_GroupsLabelText"));
  }

  public void loadChildren(boolean shallow, IHYATransmitListener listener, HYACSAdminSession mySession) throws HYAException {

    // Earlier children are dropped and the loaded flag is cleared before the new list is fetched.
    unloadChildren();
    // A shallow load requests the list with false, and a deep load requests it with true.
    HYAReportGrp groups[] = HYAReportGrp.listAll(!shallow, mySession, listener);

    for ( int i = 0; i < groups.length; i++ ) {
      // Each group becomes a node that cannot have children, and add sorts it by label and then by
      // mID.
      add(new DefaultMutableTreeNode(groups[i], false));
    }
    // Reached only when listAll returns; an exception leaves the folder empty and marked unloaded.
    mChildrenLoaded = true;

  }

}
