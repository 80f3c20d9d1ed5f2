package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Panel that shows text in a non-editable, word-wrapping JTextArea so it behaves like a multi-line
 * label. It also shows the transmit cursor while a transmit is in progress.
 */
public class HYAMultiLineLabel extends JPanel implements IHYATransmitListener {

  // **************************************************************************************************
  // * MEMBERS
  // **************************************************************************************************

  protected JTextArea textArea;
  protected JTextArea rawTextArea;

  // **************************************************************************************************
  // * CONSTRUCTORS
  // **************************************************************************************************

  /**
   * Default Constructor.
   */
  public HYAMultiLineLabel() {
    this("");

  } // HYAMultiLineLabel()

  public HYAMultiLineLabel(String text) {
    // Setup the first text area. There will always be one text-area.
    setRawTextArea(new JTextArea(text));
    setTextArea(new JTextArea(text));
    removeAll();
    setLayout(new BorderLayout());
    add(getTextArea(), BorderLayout.CENTER);
    setOpaque(false);
    setBorder(BorderFactory.createEmptyBorder());
    // Our text area will be "Linewrap-able".
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    // In order to make the panel appear to be a regular label,
    // we'll set the background manually...
    textArea.setBackground(getBackground());
    textArea.setEditable(false);

  } // HYAMultiLineLabel(String)

  // **************************************************************************************************
  // * OVERRIDDEN ENTITIES
  // **************************************************************************************************

  /**
   * setBorder(Border)
   *
   * @param border Border
   */
  public void setBorder(Border border) {
    // First call the basic functionality...
    super.setBorder(border);
    // If we have a text area box, we want to get rid of the border
    // around that.
    if (getTextArea() != null) {
      // JPanel's constructor can call these overrides before the text areas are assigned, so each
      // one checks for null.
      getTextArea().setBorder(null);
    }

  } // setBorder(Border)

  /**
   * setFont(Font)
   *
   * @param font Font
   */
  public void setFont(Font font) {
    // Our text area will display the components for this label.
    // We may have a raw text area though, so we want
    // it to be reapplied as well.
    super.setFont(font);
    if (textArea != null) {
    textArea.setFont(font);
    }
    if (rawTextArea != null) {
    rawTextArea.setFont(font);
    }

  } // setFont(Font)

  /**
   * getFont()
   *
   * @return Font
   */
  public Font getFont() {
    // Reports the displayed font. Before the text area exists, it falls back to the panel's own
    // font.
    if (textArea != null) {
    	return(textArea.getFont());
    } else {
	    return(super.getFont());
    }

  } // getFont()

  /**
   * setOpaque(boolean)
   *
   * @param opaque boolean
   */
  public void setOpaque(boolean opaque) {
    // Call the super-class first to enable non-textarea settings.
    super.setOpaque(opaque);
    // The textArea is what makes a big difference to how this label appears
    // So, if we're setting the opaqueness, here is where it should happen.
    if (textArea != null) {
      textArea.setOpaque(opaque);
    }
    if (rawTextArea != null) {
    rawTextArea.setOpaque(opaque);
    }

  } // setOpaque(boolean)

  public void setRawTextArea(JTextArea txtArea) {
    // Set the new value.
    rawTextArea = txtArea;

  } // setRawTextArea(JTextArea)

  public JTextArea getRawTextArea() {
    return(rawTextArea);

  } // getRawTextArea()

  public void setTextArea(JTextArea txtArea) {
    // Set the new value.
    textArea = txtArea;
    // To Show the change, we have to remove all and reapply.
    removeAll();
    // Replaces the panel's whole content so only the new text area is shown.
    setLayout(new BorderLayout());
    add(getTextArea(), BorderLayout.CENTER);
    // Reapply the opaqueness to the new text area.
    setOpaque(this.isOpaque());

  } // setTextArea(JTextArea)

  public JTextArea getTextArea() {
    return(textArea);

  } // getTextArea()

  // **************************************************************************************************
  // * INTERFACE IMPLEMENTATIONS - com.brinera.analyzer.analyzer_base.IHYATransmitListener
  // **************************************************************************************************

  public void beforeTransmit() {
    // Show the transmit cursor.
    HYAGUIUtil.setTransmitCursor(getClass(), this);

  } // beforeTransmit()

  public void afterTransmit() {
    // Clear the mouse cursor.
    HYAGUIUtil.clearTransmitCursor(getClass(), this);

  } // afterTransmit()

} // HYAMultiLineLabel
