/*
 * Renders list cells for OLAP values by reusing this one label for every row. Its text comes from
 * a tuple header, a member or a plain string. mMode is passed to HYAOLAPSupport.getDisplayName to
 * choose how members are named.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Prepares the rendering of a list of multiple Members.
 *
 * @see         HYAOLAPSupport
 */
public class HYAMemberListRenderer extends JLabel implements ListCellRenderer {

	private boolean mMode;

	public HYAMemberListRenderer(boolean mode) {
		mMode = mode;
		// JLabel is transparent by default; without this, the background colors set below would
		// not be painted.
		setOpaque(true);
	}

	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus
	) {
		// Values of any other type, including null, show as an empty label.
		String s = "";

		if (value instanceof HYAOLAPTupleHeader){
			HYAOLAPTupleHeader head = (HYAOLAPTupleHeader) value;
			s = getUniqueHeader (head );

		}
		if (value instanceof HYAOLAPMember) {
			s = HYAOLAPSupport.getDisplayName(mMode, true, (HYAOLAPMember) value);
		}

		if (value instanceof String){
			s = (String)value;
		}
		setText(s);
		// Both branches set both colors because the single shared label would otherwise keep the
		// previous row's selection colors.
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		return this;
	}

	/**
	 * Joins the display names of the tuple's members with ':'. For example, members shown as "A"
	 * and "B" give "A:B", and an empty tuple gives "". Every element must be an HYAOLAPMember or
	 * the cast fails.
	 */
	public String getUniqueHeader (  HYAOLAPTupleHeader head  ) {
		StringBuffer result = new StringBuffer ("" );

		for (int ix = 0; ix < head.getTupleMembers ().size (); ix++) {
			if (ix > 0) {
				result.append (':' );
			}
			result.append (HYAOLAPSupport.getDisplayName(mMode, true,  (HYAOLAPMember) head.getTupleMembers().get(ix )) );

		}

		return result.toString();
	}

	/**
	 * Takes effect on the next rendering; cells already painted are unchanged until the list
	 * repaints.
	 */
	public void setLabelMode(boolean mode) {
		mMode = mode;
	}

}
