/*
 * Handles clicks on the manager's reports table. In single-selection mode, or on any double click,
 * a selection of several rows is narrowed to the row under the mouse. A double click also confirms
 * the panel's generic dialog through onOk.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

public class HYAManagerMouseAdapter extends java.awt.event.MouseAdapter {
  HYABaseReportManager mMgr = null;
  
  
  public HYAManagerMouseAdapter(HYABaseReportManager mgr) {
    mMgr = mgr;
  }
  
  public void mouseClicked( java.awt.event.MouseEvent me  ) {
  	  if (mMgr.reportsTable.getRowCount() > 0  ) {
        int clicks = me.getClickCount();

        if (mMgr.mSingleSelectionMode || clicks > 1) {

          // When multiple rows are selected, reduce the selection
          // to the row under the mouse.
          if ( mMgr.reportsTable.getSelectedRowCount()>1 ) {
            int currRow = mMgr.reportsTable.rowAtPoint( new java.awt.Point(me.getX(), me.getY()) );
            mMgr.setSelectedTableRow( currRow );
          }
	      if ( clicks > 1) {
	          HYAGenericAppDialog gaDlg = mMgr.thisPanel.getGenericAppDialog();
	          
	          // If the panel has no generic dialog, a double click only adjusts the selection.
	          if (gaDlg != null)
	        	 gaDlg.onOk();
	      }
        }
    }
  }
}
