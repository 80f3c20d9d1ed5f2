/*
 * Caps how many characters a text field can hold at mMaximum, which defaults to Integer.MAX_VALUE
 * and so sets no practical limit. The document built in createDefaultModel checks the length each
 * insertion would produce and beeps on rejection.
 */
package com.brinera.analyzer.gui.util;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class HYATextField extends JTextField {
    protected int mMaximum = Integer.MAX_VALUE;
    /**
     * Only written on a rejected insertion, where it holds the text as it stood before that
     * insertion.
     */
    String mHoldingBuffer = null;

    public HYATextField() {
        super();
    }

    public HYATextField(int maximum) {
        super();
        mMaximum = maximum;
    }

    public HYATextField(int columns, int maximum) {
        super(columns);
        mMaximum = maximum;
    }

    public HYATextField(String text, int columns, int maximum) {
        super(columns);
        mMaximum = maximum;
        // The text is set after mMaximum so the initial string is measured against the real limit.
        setText(text);
    }

    protected Document createDefaultModel() {
        return new PlainDocument() {
            public void insertString(int offset, String str,
                                     AttributeSet attr) throws BadLocationException {
                StringBuffer buffer = new StringBuffer(getText(0,
                                                               getLength()));

                // Checks the total length whatever the offset: with 8 characters and a maximum of
                // 10, inserting "abc" gives 11 and is rejected.
                if ((buffer.length() + str.length()) <= mMaximum) {
                    super.insertString(offset,
                                       str,
                                       attr);
                } else {
                    // On rejection the text is replaced by the text held before this insertion,
                    // so earlier deletions are kept.
                    mHoldingBuffer = buffer.toString();
                    super.remove(0, HYATextField.this.getText().length());
                    super.insertString(0,
                                       mHoldingBuffer,
                                       null);
                    java.awt.Toolkit.getDefaultToolkit().beep();
                }
            }
        };
    }
}
