/*
 * Limits a numeric text field by checking each insertion into its document against the field's
 * maximum. createDefaultModel installs a PlainDocument subclass that holds a reference to the
 * field and reads the field's mMaximum each time an insertion happens. A rejected insertion leaves
 * the text unchanged and sounds a beep.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field that only accepts numeric input up to a maximum value.
 */
public class HYANumericField extends HYATextField {
    
    public HYANumericField() {
        super();
    }
    
    public HYANumericField(int aColumns) {
        super(aColumns);
    }
    
    public HYANumericField(int aColumns,int aMaximum) {
        super(aColumns,aMaximum);
    }
    
    public HYANumericField(int aStartValue,int aColumns,int aMaximum) {
        super (String.valueOf(aStartValue),aColumns,aMaximum);
    }
    
    protected Document createDefaultModel() {
        // Passes this field to the document so the limit is read at insertion time and later
        // changes to it take effect.
        return new ValidatedDocument(this);
    }
    
    
    private static class ValidatedDocument extends PlainDocument {
        private final HYANumericField numericField;
        
        private ValidatedDocument(HYANumericField numericField) {
            this.numericField = numericField;
        }
        
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            boolean vt = true;
            StringBuffer strBuff = new StringBuffer(str);
            // The inserted text passes if every character is a digit. Otherwise HYAUtil.isDouble
            // decides.
            for (int i=0;i<strBuff.length();i++) {
                if (!Character.isDigit(strBuff.charAt(i))) {
                    vt = false;
                }
            }
            if (!vt) { //try as decimal
                vt = HYAUtil.isDouble(str);
            }
            
            if (vt) {
                // The whole resulting text is parsed, not just the insertion. With a maximum of
                // 100 and "9" present, inserting "5" gives 95 and is accepted, while inserting
                // "50" gives 950 and is rejected.
                StringBuffer joined = new StringBuffer(getText(0,getLength())).insert(offset, str);
                // If neither parse applies, the text is rejected.
                int maxTest = 0;
                if (HYAUtil.isInteger(joined.toString())) {
                    maxTest = Integer.parseInt(joined.toString());
                } //be numeric first
                else if (HYAUtil.isDouble(joined.toString())) {
                    // The fraction is cut off before the comparison, so "99.9" counts as 99 and
                    // passes a maximum of 99.
                    maxTest = (int)Double.parseDouble(joined.toString());
                }
                else
                    vt = false;
                if (maxTest>numericField.mMaximum)
                    vt = false;
            }
            
            if (vt)
                super.insertString(offset,str, a);
            else
                Toolkit.getDefaultToolkit().beep();
        }
    }
}
