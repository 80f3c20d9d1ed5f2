/*
 * Wraps a JTextArea in a scroll pane that works as a form component: font, foreground and opacity
 * changes reach the inner text area, and editComponent edits the text in a dialog.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.ComponentEditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class TextAreaScrollPane
  extends JScrollPane
  implements ComponentEditor
{
  private JTextArea textArea;
  
  public TextAreaScrollPane()
  {
    this("");
  }
  
  public TextAreaScrollPane(String text)
  {
    // 20 and 30 are the vertical and horizontal AS_NEEDED scroll bar policies.
    super(20, 30);
    setTextArea(new JTextArea(text));
    setViewport(createViewport());
    setVerticalScrollBar(createVerticalScrollBar());
    setHorizontalScrollBar(createHorizontalScrollBar());
    
    setViewportView(getTextArea());
  }
  
  public void editComponent(Hashtable results)
  {
    HYAGenericAppDialog dialog;
    
    // A subclass that also implements IHYAJTextArea gets the dialog bound to that interface;
    // otherwise the mode dialog is used with false.
    if ((this instanceof IHYAJTextArea)) {
      dialog = DialogFactory.createEditTextAreaDialog((Frame)SwingUtilities.getRoot(this), (IHYAJTextArea)this, getTextArea());
    } else {
      dialog = DialogFactory.createEditTextAreaModeDialog((Frame)SwingUtilities.getRoot(this), getTextArea(), false);
    }
    dialog.show();
    // When results is given, it receives wasSuccessful as a Boolean taken from the dialog's
    // outcome; a null results skips this.
    if (results != null) {
      results.put("wasSuccessful", dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
    }
  }
  
  public void setOpaque(boolean opaque)
  {
    super.setOpaque(opaque);
    // textArea stays null until the constructor calls setTextArea, so a call that arrives earlier
    // reaches only the scroll pane.
    if (textArea != null) {
      textArea.setOpaque(opaque);
    }
    getViewport().setOpaque(opaque);
  }
  
  public void setFont(Font font)
  {
    super.setFont(font);
    if (textArea != null) {
      textArea.setFont(font);
    }
  }
  
  public void setForeground(Color color)
  {
    super.setForeground(color);
    if (textArea != null) {
      textArea.setForeground(color);
    }
  }
  
  public void setTextArea(JTextArea textArea)
  {
    this.textArea = textArea;
  }
  
  public JTextArea getTextArea()
  {
    return textArea;
  }
}
