/*
 * Popup-menu action that opens an input dialog seeded with one column's current preferred width
 * and, if the user confirms, applies the entered width to that column.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HYAGroupableTableHeader$2 extends AbstractAction {
    /**
     * Index in the header's column model of the column this action resizes.
     */
    int mCol;
    private final HYAGroupableTableHeader  header;
    
	public HYAGroupableTableHeader$2(HYAGroupableTableHeader header,int mCol)
	{
		super( HYAGroupableTableHeader.getResources(header).getString("Set_column_width"));
	    this.header = header;
		this.mCol = mCol;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		int oldWidth =(header.getColumnModel().getColumn(mCol).getPreferredWidth());
		HYAGenericAppDialog dialog = DialogFactory.createInputDialog(null,HYAGroupableTableHeader.getResources(header).getString("Column_Width"),oldWidth);
		dialog.show();
		
		if (dialog.wasSuccessful()) {
			Object obj = dialog.getContent().getValue();
			// The cast requires the input dialog to yield an Integer as its content value.
			int newWidth = ((Integer)obj).intValue();
			TableColumnSizer.setColumnWidth(header.getColumnModel().
											getColumn(mCol),newWidth);
			header.getSpreadSheet().setDirty(false);
		}
	}
}
