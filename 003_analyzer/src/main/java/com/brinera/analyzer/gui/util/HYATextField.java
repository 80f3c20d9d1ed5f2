package com.brinera.analyzer.gui.util;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/*
  A capped text field employs a encapsualted PlainDocument to only accept up to
  a maximum number of characters.
*/
public class HYATextField extends JTextField
{
  /**
   * Stays MAX_VALUE (no cap) until a constructor sets it, including while the super constructor
   * runs.
   */
  protected int mMaximum = Integer.MAX_VALUE;

  public HYATextField()
  {
    super();
  }

  public HYATextField(int max)
  {
    // Calling the default ctor implicitly calls createDefaultModel
    super();
    mMaximum = max;
  }

  public HYATextField(int columns, int max)
  {
    super(columns);
    mMaximum = max;
  }

  public HYATextField(String text, int columns, int max)
  {
    super(text, columns);
    mMaximum = max;
    // the super constructor inserted the text before mMaximum was set
    setText(text);
  }

  protected Document createDefaultModel()
  {
    // Called from the JTextField constructor; the document reads owner.mMaximum only at insert
    // time, so the later assignment still takes effect.
    return new ValidatedDocument(this);
  }

  // validated document inserts a string only if it doesn't exceed the
  // underlying field's capacity

  private static class ValidatedDocument extends PlainDocument
  {
    private final HYATextField owner;

    private ValidatedDocument(HYATextField owner)
    {
      this.owner = owner;
    }

    // add a non-null String to Document at offset

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
      // Only the current length is used; the check counts the whole text, not the offset.
      StringBuffer textbuf = new StringBuffer(getText(0, getLength()));

      // do only if we have room
      if (textbuf.length() + str.length() <= owner.mMaximum)
        super.insertString(offs, str, a);
      else
        Toolkit.getDefaultToolkit().beep();
    }
  }
}
