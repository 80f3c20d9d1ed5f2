/*
 * Edits an OLAP data cell as a number in a text field that starts on a double click. The delegate
 * fills the field from the cell's value, or leaves it empty. On commit it parses the text with the
 * default-locale number format and returns the value as a string. An empty entry instead marks the
 * cell missing, sets it to zero and may give it the replacement text. Pressing Enter commits
 * through the delegate, which is registered as the field's action listener.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class HYAOLAPCellEditor extends DefaultCellEditor {

  /**
   * Constructs an editor that uses a text field.
   *
   * @param textField a <code>JTextField</code>
   */
  public HYAOLAPCellEditor(final JTextField textField) {
    // No display data, so an empty entry sets no replacement text; the field starts with the
    // cell's value.
    this( textField, null, true );
  }

  public HYAOLAPCellEditor(final JTextField textField, final HYADisplayData data, boolean intial) {
    super( textField );

    final boolean useInitialValue = intial;

    this.editorComponent = textField;
    // Editing starts on a double click.
    this.clickCountToStart = 2;

    this.delegate = new EditorDelegate() {

      HYAOLAPDataCell olapValue;
      public void setValue(Object value) {
        olapValue = (HYAOLAPDataCell)value;
        // The double's toString is shown with '.' swapped for the default-locale decimal
        // separator, e.g. 1234.5 becomes "1234,5" where the separator is a comma, so NumberFormat
        // can read it back.
        if(useInitialValue )
         textField.setText( olapValue != null ? olapValue.getCell().getValueAsDouble().toString().replace('.', DecimalFormatSymbols.getInstance().getDecimalSeparator()) : "");
        else
         textField.setText("");
      }

      public Object getCellEditorValue() {
        Number n = null;
        NumberFormat f = NumberFormat.getInstance();
        // NumberFormat.parse reads the longest numeric prefix, so "12abc" gives 12; only text with
        // no numeric start throws.
        try {
          n = f.parse( textField.getText() );
        }
        catch (Exception e) {
          // An empty entry marks the cell as missing
          if(textField.getText() == null || textField.getText().equalsIgnoreCase("")) {
            olapValue.getCell().setMissing( true );
            olapValue.getCell().setValue(0.0);
            if(data != null && data.getReplaceWithText()) {
              olapValue.getCell().setDisplayString(data.getReplaceText());
            }
            return "";
          }
          // Text that is not a number keeps the current value, or leaves a missing cell missing.
          return olapValue != null && !olapValue.getCell().getMissing() ? Double.toString(olapValue.getCell().getValueAsDouble()) : "";
        }
        // The parsed number is returned as a Double string, not as a Number.
        return Double.toString(n.doubleValue());
      }

    };
    textField.addActionListener(delegate);
  }

    /**
     * Implementing the CellEditor Interface
     */
   public boolean shouldSelectCell(EventObject anEvent) {
    // Clicking a cell to edit it also selects it.
    return true;
   }
}
