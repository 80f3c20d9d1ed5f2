package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for the numeric field. It accepts an insertion only if the text is digits or a decimal,
 * and the resulting value does not exceed the owner's mMaximum. A rejected insertion beeps
 * instead.
 */
class NumericFieldDocument extends PlainDocument {

    private final HYANumericField owner;

    private NumericFieldDocument(HYANumericField hyanumericfield) {
        owner = hyanumericfield;
    }

    public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
        boolean ok = true;
        StringBuffer buffer = new StringBuffer(str);
        for (int i = 0; i < buffer.length(); i++) {
            if (!Character.isDigit(buffer.charAt(i)))
                ok = false;
        }

        // Text that is not all digits, such as a decimal point, still passes if HYAUtil judges it
        // a decimal.
        if (!ok)
            ok = HYAUtil.isDouble(str);

        if (ok) {
            // The value tested is the current text with the new text inserted at the offset. With a maximum of
            // 100 and text "12", typing "5" at the end tests 125, which is rejected.
            buffer = new StringBuffer(getText(0, getLength())).insert(offset, str);
            int newmax = 0;
            // Text that is neither integer nor decimal is rejected. Decimals are truncated toward
            // zero before comparing.
            if (HYAUtil.isInteger(buffer.toString()))
                newmax = Integer.parseInt(buffer.toString());
            else
            if (HYAUtil.isDouble(buffer.toString()))
                newmax = (int)Double.parseDouble(buffer.toString());
            else
                ok = false;
            if (newmax > owner.mMaximum)
                ok = false;
        }

        if (ok)
            super.insertString(offset, str, attributes);
        else
            Toolkit.getDefaultToolkit().beep();
    }

}
