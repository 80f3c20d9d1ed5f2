/*
 * Password field that rejects, with a beep, any insertion that would push its text past a maximum
 * length. The limit is enforced by the document model the field creates, which reads the field's
 * maximum at each insert.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Toolkit;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class HYAPasswordField extends JPasswordField {
  /**
   * By default the length is effectively unlimited.
   */
  private int mMaximum = Integer.MAX_VALUE;

  public HYAPasswordField() {
  }

  public HYAPasswordField(int maximum) {
    super();
    mMaximum = maximum;
  }

  public HYAPasswordField(int columns, int maximum) {
    super(columns);
    mMaximum = maximum;
  }

  public HYAPasswordField(String text, int columns, int maximum) {
    super(columns);
    mMaximum = maximum;
    // setText goes through the document, so an initial text longer than the maximum is rejected
    // with a beep.
    setText(text);
  }

  protected Document createDefaultModel() {
    // Swing calls this from the superclass constructor, before mMaximum is assigned, and the
    // document reads the maximum only at each insert, so the later assignment still takes effect.
    return new HYAPasswordField.ValidatedDocument(this);
  }

  private static class ValidatedDocument extends PlainDocument {

    private final HYAPasswordField passwordField;

    private ValidatedDocument(HYAPasswordField passwordField) {
      super();
      this.passwordField = passwordField;
    }

    public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
      StringBuffer b = new StringBuffer(getText(0, getLength()));

      // The whole insertion is rejected, not cut short: with a maximum of 8 and 6 characters
      // present, pasting 3 beeps and inserts nothing.
      if (b.length() + text.length() > passwordField.mMaximum) {
        Toolkit.getDefaultToolkit().beep();
      }
      else {
        super.insertString(offset, text, attrs);
      }
    }
  }
}
