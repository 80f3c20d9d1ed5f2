/*
 * JTable whose value cells switch to a drop-down editor when the row's key in column 0 is found in
 * the editor's valuesOfInterest map, offering that key's values as choices.
 */
package com.brinera.analyzer.utils.classfactory;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

class PropertyValueTable extends JTable
{
	private final HYAPropertyFileEditor editor;
	
	PropertyValueTable(HYAPropertyFileEditor editor, TableModel model)
	{	super(model);
		this.editor = editor;
	}
	
	/**
	 * Null cells, column 0 and keys missing from the map fall back to the normal JTable editor.
	 */
	public TableCellEditor getCellEditor(int mouseRow, int mouseColumn)
	{	if (((DefaultTableModel)this.getModel()).getValueAt(mouseRow, mouseColumn) != null) 
		{	if (mouseColumn != 0 && editor.valuesOfInterest != null && editor.valuesOfInterest.containsKey(((DefaultTableModel)this.getModel()).getValueAt(mouseRow, 0)))
			{	JComboBox selectionComboBox = new JComboBox();
				// The map value is cast to List, and each call builds a fresh combo box from it,
				// so the choices reflect the list as it is when editing starts.
				List list = (List)editor.valuesOfInterest.get(((DefaultTableModel)this.getModel()).getValueAt(mouseRow, 0));
				for (int i = 0; i < list.size(); i++)
				{	selectionComboBox.addItem(list.get(i));
				}
				return new DefaultCellEditor(selectionComboBox);
			}
			else
			{	return super.getCellEditor(mouseRow, mouseColumn);
			}
		}
		return super.getCellEditor(mouseRow, mouseColumn);
	}
}
