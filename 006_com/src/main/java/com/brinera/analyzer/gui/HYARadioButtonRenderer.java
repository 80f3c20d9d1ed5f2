package com.brinera.analyzer.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The RadioButtonRenderer just returns the RadioButton that is
 * used to do the actual drawing.
 */

 public class HYARadioButtonRenderer implements TableCellRenderer {
	 public HYARadioButtonRenderer() { }

	  public Component getTableCellRendererComponent(
		 JTable table,
		 Object value,
		 boolean isSelected,
		 boolean hasFocus,
		 int row,
		 int column)
	  {
		if (value == null) return null;
		// The cell value is itself the component painted; a null value yields no component.
		return (Component) value;
	  }
}
