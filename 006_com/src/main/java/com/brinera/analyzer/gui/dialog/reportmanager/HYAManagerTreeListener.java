/*
 * Reloads the manager's report list whenever the tree selection changes, passing the last selected
 * node to getReports. That node may be null when the selection is empty.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

public class HYAManagerTreeListener implements javax.swing.event.TreeSelectionListener {
  HYABaseReportManager mMgr = null;
  
  public HYAManagerTreeListener(HYABaseReportManager mgr) {
    mMgr = mgr;
  }
  
  public void valueChanged( javax.swing.event.TreeSelectionEvent tse ) {
    javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) mMgr.mTree.getLastSelectedPathComponent();
    
    mMgr.getReports(node);
  }
}
