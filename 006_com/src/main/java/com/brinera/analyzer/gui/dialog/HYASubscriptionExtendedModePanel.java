/*
 * Shows the given members as table rows with a checkbox column and a name column, and returns the
 * members the user leaves ticked. A box starts ticked when the member wrapped in that row is
 * already among the selection's members. getSelectedMemberMap maps each row back to the members
 * list by row index. getContent gives null and onOK always accepts, so callers read the result
 * through getSelectedMemberMap.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class HYASubscriptionExtendedModePanel extends HYAAbstractDlgPanel
{
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSubscriptionControllerSelectMemberPanel");

 	List members = null;
 	HYAOLAPDimSelection dimSel = null;
 	JTable table = null;
	//***************************************************************
	// Constructors

	public HYASubscriptionExtendedModePanel(List members, HYAOLAPDimSelection dimSel)
	{
		this.members = members;
		this.dimSel = dimSel;

		// init reads both members and dimSel, so they must be assigned first; a null members list
		// would fail in init.
		init();
	}

	//***************************************************************
	// HYAAbstractDlgPanel methods

	public void init()
	{
		setLayout(new BorderLayout());

		setPreferredSize(new Dimension(220, 200));

        String[] columnNames = {res.getString("Selected"), res.getString("Member_Name")};
        Object[][] tdata = new Object[members.size()][columnNames.length];

        for (int i = 0; i < members.size(); i++)
        {
	        // Each list entry is cast to HYAOLAPMemberWrapper, so every element of members must be
	        // one; the test compares the wrapped member, not the wrapper, against the selection.
	        if (dimSel.getMembers().contains(((HYAOLAPMemberWrapper)members.get(i)).getMember()))
            	tdata[i][0] = Boolean.TRUE;
	        else
            	tdata[i][0] = Boolean.FALSE;

            tdata[i][1] = ((HYAOLAPMemberWrapper)members.get(i)).getDisplayName();
        }

		TableModel tableModel = new DefaultTableModel(tdata, columnNames){

			// Column class is taken from the first row so the checkbox renderer is used
			public Class getColumnClass(int col)
			{
				return getValueAt(0, col).getClass();
			}
		};

        table = new JTable(tableModel);
		table.setName("name_table");
		// The column is looked up by its header text, so this key must match the one used for the
		// header in columnNames.
		table.getColumn(res.getString("Selected")).setMaxWidth(90);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scr = new JScrollPane(table);
		scr.setName("name_scroller");
		scr.setHorizontalScrollBarPolicy
		(
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
		);
		scr.setVerticalScrollBarPolicy
		(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
		);

		add(scr, BorderLayout.CENTER);
	}
	public Object getContent()
	{
		return null;
	}
	public boolean onOK()
	{
		return true;
	}

	public List getSelectedMemberMap()
	{
		List ret = new ArrayList();

		// Row i was built from members.get(i) in list order, so the index maps straight back to
		// the wrapper; the result keeps list order and is empty when no box is ticked.
		for (int i = 0; i < table.getRowCount(); i++)
		{
			if (((Boolean)table.getModel().getValueAt(i, 0)).booleanValue())
            {
				ret.add(members.get(i));
            }
		}
		return ret;
	}
}
