package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * An instance of this class listens for mouse events on the table with the Report Group reports properties
 *
 */
public class HYAManagerMouseAdapter extends MouseAdapter
{
    /**
     * Manager
     */
    HYABaseReportManager mMgr = null;

    /**
     * Constructor
     *
     * @param mgr the Report Manager associated with this listener
     */
    public HYAManagerMouseAdapter(HYABaseReportManager mgr)
    {
        mMgr = mgr;
    }

    /**
     * Handles mouse click event
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e)
    {
        if (mMgr.reportsTable.getRowCount() > 0)
        {
            int clickCount = e.getClickCount();

            // The table itself allows several rows to be selected. In single-selection mode, or on
            // a double click, a multi-row selection is cut back to the clicked row.
            if ((mMgr.mSingleSelectionMode) || (clickCount > 1))
            {
                int r = mMgr.reportsTable.getSelectedRowCount();
                if (r > 1)
                {
                    mMgr.setSelectedTableRow(mMgr.reportsTable.rowAtPoint(new Point(e.getX(), e.getY())));
                }

                if (clickCount > 1)
                {
                    //Double clicking an item in the list
                    HYAGenericAppDialog appDlg = mMgr.thisPanel.getGenericAppDialog();
                    // Null when the panel is not hosted in a generic dialog; a double click then
                    // only selects.
                    if (appDlg != null)
                    {
                        appDlg.onOk();
                    }
                }
            }
        }
    }
}
