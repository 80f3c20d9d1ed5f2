/*
 * Choice list dialog that, before the base class applies its default selection, draws entries with
 * MemberCellRenderer and allows only one selected item.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.MemberCellRenderer;

import java.util.List;

import javax.swing.ListSelectionModel;

public class ListValueDialog extends ChoiceListDialog {
    
    public ListValueDialog(List data, int type, String title, String defaultValue)
    {
	super(data, type, title, defaultValue);
    }
    
    public void applyDefaultSelection() {
	lstValue.setCellRenderer(new MemberCellRenderer());
	lstValue.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	super.applyDefaultSelection();
    }
}
