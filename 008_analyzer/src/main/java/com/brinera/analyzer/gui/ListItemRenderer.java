/*
 * Renders list entries with one reused label, showing a CellSelection by its toString, a Member by
 * its name and a String as is, in the list's own normal or selection colors.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.Member;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Class ListItemRenderer.
 */
public class ListItemRenderer extends JLabel
                                            implements
                                                ListCellRenderer {
	public ListItemRenderer() {
		super();
		// A JLabel is transparent by default; without this the background colors set below would
		// not be painted.
		setOpaque(true);
	}
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) {
		// Any other value, including null, is shown as empty text.
		String text = "";
		if (value instanceof com.brinera.analyzer.olap.common.CellSelection) {
			CellSelection mslTemp =
				(CellSelection) value;
			text = mslTemp.toString();
		}
		if (value instanceof Member) {
			text = ((Member) value).getName();
		}
		if (value instanceof String) {
			text = (String) value;
		}
		this.setText(text);
		if (isSelected) {
			this.setBackground(list.getSelectionBackground());
			this.setForeground(list.getSelectionForeground());
		} else {
			this.setBackground(list.getBackground());
			this.setForeground(list.getForeground());
		}
		return this;
	}
}
