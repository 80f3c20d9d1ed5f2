/*
 * A transparent panel showing read-only, word-wrapped text in a JTextArea that fills the centre of
 * a BorderLayout. A second "raw" text area starts with the same text but is never added to the
 * panel. Font and opacity setters forward to both areas, and state and appearance calls are handed
 * to DialogUtil.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.DialogUtil;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class TextAreaPanel
  extends JPanel
  implements IHYATransmitListener
{
  protected JTextArea textArea;
  protected JTextArea rawTextArea;
  
  public TextAreaPanel()
  {
    this("");
  }
  
  /**
   * The text area takes the panel's background and is made read-only, so it reads as a label that
   * wraps at word boundaries.
   */
  public TextAreaPanel(String text) { setRawTextArea(new JTextArea(text));
    setTextArea(new JTextArea(text));
    
    removeAll();
    setLayout(new BorderLayout());
    add(getTextArea(), "Center");
    

    setOpaque(false);
    setBorder(BorderFactory.createEmptyBorder());
    
    this.textArea.setLineWrap(true);
    this.textArea.setWrapStyleWord(true);
    this.textArea.setBackground(getBackground());
    this.textArea.setEditable(false);
  }
  
  /**
   * The border stays on the panel and is cleared from the inner area. The null check is needed
   * because Swing can call these setters while JPanel is being constructed, before the text areas
   * exist.
   */
  public void setBorder(Border border) {
    super.setBorder(border);
    if (getTextArea() != null) {
      getTextArea().setBorder(null);
    }
  }
  
  public void setFont(Font font) {
    super.setFont(font);
    if (this.textArea != null) {
      this.textArea.setFont(font);
    }
    if (this.rawTextArea != null) {
      this.rawTextArea.setFont(font);
    }
  }
  
  /**
   * Once the text area exists, its font is reported in place of the panel's own.
   */
  public Font getFont() {
    if (this.textArea != null) {
      return this.textArea.getFont();
    }
    return super.getFont();
  }
  
  public void setOpaque(boolean isOpaque) {
    super.setOpaque(isOpaque);
    if (this.textArea != null) {
      this.textArea.setOpaque(isOpaque);
    }
    if (this.rawTextArea != null) {
      this.rawTextArea.setOpaque(isOpaque);
    }
  }
  
  public void setRawTextArea(JTextArea rawTextArea) {
    this.rawTextArea = rawTextArea;
  }
  
  public JTextArea getRawTextArea() {
    return this.rawTextArea;
  }
  
  /**
   * Rebuilds the layout so that only the new area is shown, then applies the panel's current
   * opacity to it.
   */
  public void setTextArea(JTextArea textArea) {
    this.textArea = textArea;
    
    removeAll();
    setLayout(new BorderLayout());
    add(getTextArea(), "Center");
    
    setOpaque(isOpaque());
  }
  
  public JTextArea getTextArea() {
    return this.textArea;
  }
  
  public void refreshAppearance() { DialogUtil.refreshAppearance(this); }
  
  public void saveState()
  {
    DialogUtil.saveState(this);
  }
  
  public void restoreState()
  {
    DialogUtil.restoreState(this);
  }
  
  public void detachView()
  {
    DialogUtil.detachView((Object) this);
  }

}
