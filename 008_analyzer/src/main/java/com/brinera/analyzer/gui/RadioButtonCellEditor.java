package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;

/**
 *	Given a JTable with RadioButtonCellEditors as the actual editor, this class will render the
 *	table appropriately.
 *
 * it is possible for a cell to have null cell values
 */
public class RadioButtonCellEditor extends DefaultCellEditor implements ItemListener
{
		public RadioButtonCellEditor(JCheckBox checkBox)
		{
			super(checkBox);
		}

        /**
         * The cell's JRadioButton is the editor. The listener is added here and removed in
         * getCellEditorValue. The table is stored so itemStateChanged can repaint it.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
			if(value == null)
				return null;
			else
			{
				if(button != null)
					button.removeItemListener(this);
 	        	button = (JRadioButton)value;
				button.addItemListener(this);
				button.putClientProperty("table", table);
				return (Component)value;
			}
		}

        public Object getCellEditorValue()
       	{
 	        // button comes from the last non-null getTableCellEditorComponent call.
 	        button.removeItemListener(this);
			return button;
        }

        public void itemStateChanged(ItemEvent e)
        {
        	// Any state change ends editing at once; the repaint redraws the other buttons in the
        	// table.
        	super.fireEditingStopped();
			final JTable t = (JTable)((JComponent)e.getSource()).getClientProperty("table");
			t.repaint();
		}

		private JRadioButton button;
}
