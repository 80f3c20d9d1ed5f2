/*
 * A text field whose document accepts an insertion only when the inserted text is all digits or
 * passes HYAUtil.isDoubleNumeric, and only while the total length stays within the mMaximum limit
 * inherited from HYATextField. Rejected input is dropped whole and signalled with a beep.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class HYANumericField
    extends HYATextField {
  public HYANumericField() {}

  public HYANumericField(int maximum) {
    super(maximum);
  }

  public HYANumericField(int columns, int maximum) {
    super(columns, maximum);
  }

  public HYANumericField(int defNumber, int columns, int maximum) {
    super(String.valueOf(defNumber), columns, maximum);
  }

  protected Document createDefaultModel() {
    // The document keeps a reference to the field and reads mMaximum on each insert, so the limit
    // in force at that moment applies.
    return new HYANumericField.ValidatedDocument(this);
  }

  private static class ValidatedDocument
      extends PlainDocument {
    private final HYANumericField numericField;

    private ValidatedDocument(HYANumericField numericField) {
      super();
      this.numericField = numericField;
    }

    public void insertString(int offset, String text, AttributeSet attrs) throws
        BadLocationException {
      boolean insertionOK = true;

      StringBuffer b = new StringBuffer(text);
      // Each inserted chunk is checked on its own, not the resulting full text; an empty string
      // passes this loop.
      for (int i = 0; i < b.length(); i++) {
        char ch = b.charAt(i);
        if (!Character.isDigit(ch)) {
          insertionOK = false;
          break;
        }
      }

      // non-digit input is still accepted if it forms a valid decimal number
      if (!insertionOK) {
        insertionOK = HYAUtil.isDoubleNumeric(text);
      }

      // With a limit of 5 and 4 characters present, inserting 12 would give 6 characters, so it is
      // refused.
      if ( (getLength() + text.length() > numericField.mMaximum) || !insertionOK) {
        Toolkit.getDefaultToolkit().beep();
      }
      else {
        super.insertString(offset, text, attrs);
      }
    }
  }
}
