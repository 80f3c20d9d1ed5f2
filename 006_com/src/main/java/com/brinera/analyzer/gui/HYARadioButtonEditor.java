/*
 * Edits a table cell whose value is itself a JRadioButton. The editor hands that button back as
 * the editing component, listens to it, and stops editing on its first state change.
 * getCellEditorValue then detaches the listener and returns the same button.
 */
package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

/**
 * The RadioButtonEditor just returns the RadioButton that is
 * used to do the drawing.
 */
 public class HYARadioButtonEditor
	extends DefaultCellEditor
	implements ItemListener {
	  private JRadioButton button;

	  public HYARadioButtonEditor(JCheckBox checkBox) {
		super(checkBox);
	  }

	  public Component getTableCellEditorComponent(
		JTable table, Object value, boolean isSelected, int row, int column)
	  {
		 // A null cell value yields no editor component.
		 if (value == null) return null;
		 button = (JRadioButton) value;
		 button.addItemListener(this);
		 return (Component) value;
	  }

	  public Object getCellEditorValue() {
		button.removeItemListener(this);
		return button;
	  }

	  public void itemStateChanged(ItemEvent e) {
		super.fireEditingStopped();
	  }
	}
