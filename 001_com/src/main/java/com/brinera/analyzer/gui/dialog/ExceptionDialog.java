/*
 * Shows a wrapped, read-only message and keeps an exception whose own message is opened in a
 * separate info dialog when the panel is activated. The constructor lays out the text area, puts
 * in the caller's message, and then replaces the default size with the caller's width and height.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextArea;

/**
 *  Panel that display exception  information
 * 
 *  
 */
public class ExceptionDialog extends BaseDialogPanel
{

  private ResourceCatalog res = ResourceBundleLoader.getBundle(
      ResourceBundleLoader.errorExceptionDlgBundle);
  protected Exception     mException = null;
  BorderLayout            borderLayout1 = new BorderLayout();
  JTextArea               jTextArea1 = new JTextArea();

  public ExceptionDialog(String message, Exception e, int width, int height)
  {
    // The stored exception is used only by onActivate; the text area shows the caller's message,
    // not the exception's.
    mException = e;
    try
    {
      // initComponents must come first because it sets the text area to "", which would wipe a
      // message set before it.
      this.initComponents();
      this.jTextArea1.setText(message);
    }
    catch (Exception ie)
    {
      HYAUtil.logException(ie);
    }

    // Set after initComponents so the caller's size replaces the 250x100 default set there; this
    // still runs if initialization threw and was logged.
    this.setPreferredSize(new Dimension(width, height));

  }

  void initComponents() throws Exception
  {

    this.setLayout(borderLayout1);
    this.setMaximumSize(new Dimension(600, 800));
    this.setPreferredSize(new Dimension(250, 100));

    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    // Non-opaque, so the panel's background shows through and the text reads like a label.
    jTextArea1.setOpaque(false);
    jTextArea1.setMargin(new Insets(10, 10, 10, 10));
    jTextArea1.setRequestFocusEnabled(false);
    jTextArea1.setText("");
    jTextArea1.setEditable(false);
    jTextArea1.setName("name_jTextArea1");

    this.add(jTextArea1, BorderLayout.CENTER);
  }

  /**
   * Validates the user entry.
   * 
   * @return always true.
   */
  public boolean validateInput()
  {
    return true;
  }

  /**
   * Displays a modal dialog with pop-up information
   */
  public void onActivate()
  {
    // display an expanded message box with the exception text
    if (mException.getMessage() != null)
    {
      // A fresh text area is built on each activation; when the exception's message is null, no
      // dialog opens at all.
      JTextArea exceptionText = new JTextArea();
      exceptionText.setLineWrap(true);
      exceptionText.setWrapStyleWord(true);
      exceptionText.setBackground(this.getBackground());
      exceptionText.setEditable(false);
      exceptionText.setText(mException.getMessage());
      exceptionText.setPreferredSize(new Dimension(400, 150));
      exceptionText.setRequestFocusEnabled(false);
      exceptionText.setName("name_textArea");

      HYADialogFactory.showInfoDialog(null, this, exceptionText,
          res.getString("Exception_Message"));
    }
  }

  /**
   * The results of this dialog have all ready been returned so return null now
   * 
   * @return object null
   */
  public Object getResult()
  {
    return null;
  }

}
