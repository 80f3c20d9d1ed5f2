/*
 * Edits an OLAP data cell in a text field that starts on a double-click. The field shows the
 * cell's double value or empty text, depending on useInitialValue, and the edit yields the typed
 * text as a String.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class HYAOLAPCellEditor extends DefaultCellEditor
{
    /**
     * Selecting all the text and calling copy puts the cell's whole text on the system clipboard
     * each time the cell is selected for editing.
     */
    public boolean shouldSelectCell( EventObject anEvent )
    {
        ((JTextField)editorComponent).selectAll();
        ((JTextField)editorComponent).copy();
        return true;
    }

    public HYAOLAPCellEditor(final JTextField textField)
    {
        this(textField, true);
    }

    public HYAOLAPCellEditor(final JTextField textField, final boolean useInitialValue)
    {
        super(textField);

        editorComponent = textField;
        clickCountToStart = 2;
        // Replaces DefaultCellEditor's delegate, so the value is read from the data cell and the
        // result is a raw String rather than a parsed number.
        delegate = new EditorDelegate()
        {
            public void setValue(Object value)
            {
                HYAOLAPDataCell olapValue = (HYAOLAPDataCell)value;
                if (useInitialValue)
                    textField.setText((olapValue != null) ? olapValue.getCell().getValueAsDouble().toString() : "");
                else
                    textField.setText("");
            }
            public Object getCellEditorValue()
            {
                return textField.getText();
            }
        };
        textField.addActionListener(delegate);
    }
}
