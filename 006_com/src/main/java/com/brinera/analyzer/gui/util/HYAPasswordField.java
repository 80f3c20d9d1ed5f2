/*
 * Limits a password field to a maximum number of characters. Its document accepts an insertion
 * only when the current length plus the inserted length stays within the field's mMaximum.
 * Otherwise it leaves the text unchanged and beeps.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Toolkit;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Password field that limits the input to a maximum length.
 */
public class HYAPasswordField extends JPasswordField {
    
    /**
     * The default leaves the length effectively unlimited.
     */
    private int mMaximum = Integer.MAX_VALUE;
    
    public HYAPasswordField() {
        super();
    }
    
    public HYAPasswordField(int aMaximum) {
        super();
        mMaximum = aMaximum;
    }
    
    public HYAPasswordField(int aColumns,int aMaximum) {
        super(aColumns);
        mMaximum = aMaximum;
    }
    
    public HYAPasswordField(String aDefault,int aColumns,int aMaximum) {
        super(aColumns);
        mMaximum = aMaximum;
        // Runs after mMaximum is set, so the starting text is checked against the limit.
        setText(aDefault);
    }
    
    
    protected Document createDefaultModel() {
        return new ValidatedDocument(this);
    }
    
    
    private static class ValidatedDocument extends PlainDocument {
        private final HYAPasswordField passwordField;
        
        private ValidatedDocument(HYAPasswordField passwordField) {
            this.passwordField = passwordField;
        }
        
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            // The whole insertion is rejected, not cut short. With a maximum of 8 and 6 characters
            // present, pasting 3 gives 9 and is refused.
            if ((new StringBuffer(getText( 0, getLength())).length()+str.length())<=passwordField.mMaximum)
                super.insertString(offset,str, a);
            else
                Toolkit.getDefaultToolkit().beep();
        }
    }
}
