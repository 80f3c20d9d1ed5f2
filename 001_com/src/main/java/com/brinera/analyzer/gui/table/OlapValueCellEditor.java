package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.LocalizedResources;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * An editor for DataCell values. It returns a String, and an empty entry marks the cell as
 * missing.
 */
public class OlapValueCellEditor extends DefaultCellEditor {
	/**
	 * @return boolean true to tell the editor it can select cell
	 */
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	public OlapValueCellEditor(JTextField textField) {
		this(textField, null, true);
	}

	public OlapValueCellEditor(final JTextField textField, final com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings displayData, final boolean useInitialValue) {
		super(textField);
		this.editorComponent = textField;
		// Editing starts on a double click.
		this.clickCountToStart = 2;

		//
		// Override EditorDelegate with our own DataCell
		//
		this.delegate = new EditorDelegate() {
			com.brinera.analyzer.olap.common.DataCell olapValue;

			public void setValue(Object value) {
				this.olapValue = (com.brinera.analyzer.olap.common.DataCell) value;
				if (useInitialValue) {
					if (this.olapValue != null) {
						// Grouping is turned off so the shown text parses back. For example,
						// 1234567.5 shows as "1234567.5" instead of "1,234,567.5".
						DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
						format.setGroupingUsed(false);
						textField.setText(format.format(this.olapValue.getCellValue().getDoubleValue()));
					} else
						textField.setText("");
				} else {
					textField.setText("");
				}
			}

			//
			// Called to retrieve the value when the editing is stopped
			//
			public Object getCellEditorValue() {
				// NumberFormat.parse reads only a leading number, so "12abc" gives "12.0". Text
				// that does not start with a number returns the cell's formatted value unchanged.
				NumberFormat nf = NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
				double num = 0.0d;

				try {
					num = nf.parse(textField.getText()).doubleValue();
				}
				catch (Exception e) {
					// an empty entry marks the cell as missing
					if (textField.getText() == null || textField.getText().equalsIgnoreCase("")) {
						// The one-argument constructor supplies no displayData, so no
						// missing label is set in that case.
						this.olapValue.getCellValue().setMissing(true);
						this.olapValue.getCellValue().setDoubleValue(0.0d);
						if (displayData != null && displayData.isMissingLabelEnabled()) {
							this.olapValue.getCellValue().setMissingLabel(displayData.getMissingLabel());
						}
						return "";
					}
					try {
						num = nf.parse((String) textField.getText()).doubleValue();

					} catch (Exception e1) {
						return this.olapValue.getCellValue().getFormattedValue();
					}
				}
				return Double.toString(num);
			}
		};

		textField.addActionListener(delegate);
	}// End constructor

}// End class
