package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
* Provides basic member selection for cases where there is no XML to be 
* accessed.
*/
public class MemberSelectDialog extends BaseDialogPanel {
	//resources
	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.subscriptionControllerSelectMemberPanelBundle);
	
	//attributes
	List members;
	DimensionSelection dimSel;
	JTable table; 
	
	/**
	 * Construct a member select dialog for the given list of 
	 * members. Preselect members based on the dimension
	 * selection.
	 * @param _members the members to list
	 * @param _sel the selection used to preselect members
	 */
	public MemberSelectDialog(List _members, DimensionSelection _sel) {
		members = _members;
		dimSel = _sel;
		buildTable();
	}
	
	/**
	 * Initialize UI
	 *
	 */
	public void buildTable() {
		this.setLayout(new BorderLayout());
		this.setPreferredSize(new Dimension(220,200));

		String[] heads = new String[]{
				res.getString("Selected"),
				res.getString("Member_Name")};
		// One row per member: column 0 is a Boolean, true when the selection contains the member;
		// column 1 is the display name.
		Object[][] data = new Object[members.size()][heads.length];
		for (int r = 0; r < members.size(); r++) {
			if (dimSel.getSelectedMembers().contains(((HYAOLAPMemberWrapper)members.get(r)).getMember()))
				data[r][0] = Boolean.TRUE;
			else
				data[r][0] = Boolean.FALSE;
			
			data[r][1] = ((HYAOLAPMemberWrapper)members.get(r)).getDisplayName();
		}
		DefaultTableModel model = new DefaultTableModel(data, heads) {
            // Column type comes from row 0 so column 0 renders as a check box; this needs at least
            // one row.
            public Class getColumnClass(int columnIndex) {
                return getValueAt(0, columnIndex).getClass();
            }};

		table = new JTable(model);
		table.setName("name_table");
		// The column is looked up by header text, so this string must match the header built
		// above.
		table.getColumn(res.getString("Selected")).setMaxWidth(90);
		table.setAutoResizeMode(
				JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setSelectionMode(javax.
				swing.DefaultListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane scroller = new JScrollPane(table);
		scroller.setName("name_scroller");
		scroller.setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);		
		
		this.add(scroller, BorderLayout.CENTER);		
	}

	/**
	 * No result object; use getSelectedMembers instead
	 */
	public Object getResult() {
		return null;
	}
	
	/**
	 * Input is always accepted
	 */
	public boolean validateInput() {
		return true;
	}
	
	/**
	 * Returns the members whose box is ticked, in list order; an empty list when none are.
	 */
	public List getSelectedMembers() {
		List l = new ArrayList();
		for (int i =0; i < table.getRowCount(); i++) {
			// Rows keep the order of members, so row i corresponds to members.get(i).
			if (((Boolean)table.getValueAt(i, 0)).booleanValue()) {
				l.add(members.get(i));
			}
		}
		return l;
	}
}
