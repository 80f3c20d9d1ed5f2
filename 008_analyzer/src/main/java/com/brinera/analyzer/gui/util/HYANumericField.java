/*
 * Restricts a text field to numeric input whose value does not exceed mMaximum, which here caps
 * the number rather than the text length. The document built in createDefaultModel checks each
 * insertion against the text it would produce, and beeps instead of inserting when the check
 * fails.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class HYANumericField extends HYATextField {
    public HYANumericField() {
        super();
    }

    public HYANumericField(int maximum) {
        super(maximum);
    }

    public HYANumericField(int columns, int maximum) {
        super(columns,
              maximum);
    }

    /**
     * The initial value goes through setText after the maximum is set, so it is checked like typed
     * input.
     */
    public HYANumericField(int value, int columns, int maximum) {
        super(String.valueOf(value), columns,
              maximum);
    }

    protected Document createDefaultModel() {
        return new PlainDocument() {
            // This anonymous class extends PlainDocument directly, so super.insertString skips the
            // length limit of the inherited field's document.
            public void insertString(int offset, String str,
                                     AttributeSet attr) throws BadLocationException {
                boolean valid = true;
                StringBuffer buffer = new StringBuffer(str);

                for (int i = 0; i < buffer.length(); ++i) {
                    if (!Character.isDigit(buffer.charAt(i))) {
                        valid = false;
                    }
                }

                // Any non-digit, such as a sign or a decimal point, falls back to
                // HYAUtil.isDouble on the inserted piece alone.
                if (!valid) {
                    valid = HYAUtil.isDouble(str);
                }

                if (valid) {
                    // The text as it would stand after the insertion: inserting "5" at offset 1
                    // into "12" gives "152", which is rejected when mMaximum is 100.
                    buffer = new StringBuffer(getText(0,
                                                      getLength()));
                    buffer.insert(offset, str);

                    // Text that is neither integer nor numeric is rejected.
                    int curValue = 0;
                    if (HYAUtil.isInteger(buffer.toString())) {
                        curValue = Integer.parseInt(buffer.toString());
                    } else if (HYAUtil.isDouble(buffer.toString())) {
                        // A fraction is truncated toward zero before the comparison, so "100.9",
                        // when HYAUtil.isDouble accepts it, passes a maximum of 100.
                        curValue = (int) Double.parseDouble(buffer.toString());
                    } else {
                        valid = false;
                    }

                    if (curValue > mMaximum) {
                        valid = false;
                    }
                }

                if (valid) {
                    super.insertString(offset,
                                       str,
                                       attr);
                } else {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                }
            }
        };
    }
}
