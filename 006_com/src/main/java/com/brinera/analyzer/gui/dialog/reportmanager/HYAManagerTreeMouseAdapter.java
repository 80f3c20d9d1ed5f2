/*
 * On a mouse press, selects the tree node under the pointer through the manager. Presses that land
 * on no node are ignored here.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

public class HYAManagerTreeMouseAdapter extends java.awt.event.MouseAdapter {
  HYABaseReportManager mMgr = null;
  
  public HYAManagerTreeMouseAdapter(HYABaseReportManager mgr) {
    mMgr = mgr;
  }
  
  public void mousePressed(java.awt.event.MouseEvent me) {
    javax.swing.tree.DefaultMutableTreeNode node = mMgr.getNodeFromPoint( me.getX(), me.getY() );
    
    if ( node != null ) {
      mMgr.setSelectedNode( node );
    } 
  }

}
