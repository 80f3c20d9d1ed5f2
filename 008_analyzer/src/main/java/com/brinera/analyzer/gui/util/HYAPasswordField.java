/*
 * A password field whose document refuses any insertion that would make the text longer than
 * mMaximum characters, beeping instead; the limit is unbounded unless the int constructor sets it.
 */
package com.brinera.analyzer.gui.util;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class HYAPasswordField extends JPasswordField {
    private int mMaximum = Integer.MAX_VALUE;

    public HYAPasswordField() {
        super();
    }

    public HYAPasswordField(int maximum) {
        super();
        mMaximum = maximum;
    }

    protected Document createDefaultModel() {
        return new PlainDocument() {
            public void insertString(int offset, String str,
                                     AttributeSet attr) throws BadLocationException {
                StringBuffer buffer = new StringBuffer(getText(0,
                                                               getLength()));

                // With maximum 8 and 6 characters present, inserting 2 is allowed, while inserting
                // 3 is rejected whole rather than truncated.
                if ((buffer.length() + str.length()) <= mMaximum) {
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
