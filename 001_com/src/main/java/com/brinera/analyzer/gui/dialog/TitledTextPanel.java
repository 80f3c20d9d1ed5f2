/*
 * A dialog panel that shows a label above a scrollable, word-wrapped text area, each inside its
 * own titled border. It is filled from a List whose element 0 is the label text and element 1 is
 * the text-area text. validateInput writes the area's text back into element 1 of that same list,
 * and getResult returns the current text.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class TitledTextPanel extends BaseDialogPanel
{
  JPanel   toppanel    = new JPanel();
  JPanel   bottompanel = new JPanel();
  TitledBorder topborder  = new TitledBorder("");
  TitledBorder bottomborder  = new TitledBorder("");
  JLabel        textLabel    = new JLabel();
  JTextArea     textArea     = new JTextArea();
  JScrollPane   textAreaScrollPane = new JScrollPane(textArea);
  /**
   * Holds the caller's list so commitText can write back into it. It stays null when the
   * constructor argument is not a List, and the constructor then returns before any layout,
   * leaving the panel empty.
   */
  List          dataarray = null;

  /**
   * This constructor always passes readOnly true, so the area is not editable. Setting both
   * selection ends to 0 leaves the caret at the start with nothing selected.
   */
  public TitledTextPanel(Object data, int x, int y)
  {
    super();
    
    if (!(data instanceof List))
    {
      return;
    } 
    
    dataarray = (List) data;
    
    // The list needs at least two elements, and elements 0 and 1 must be Strings or null, or these
    // casts and gets throw.
    textLabel.setText((String) dataarray.get(0));
    textArea .setText((String) dataarray.get(1));
    textArea.setSelectionStart(0);
    textArea.setSelectionEnd(0);
    
    this.setLayout(new BorderLayout());
    initLayout(x, y, true);
  }
  
  // use this constructor for a read-only/edit textarea flag
  public TitledTextPanel(Object data, int x, int y, boolean readOnly)
  {
    super();
    
    if (!(data instanceof List))
    {
      return;
    } 
    
    dataarray = (List) data;
    
    textLabel.setText((String) dataarray.get(0));
    textArea .setText((String) dataarray.get(1));
    // Unlike the first constructor, this one also disables the area when it is read-only, not just
    // making it non-editable.
    textArea.setEnabled(!readOnly);
    
    this.setLayout(new BorderLayout());
    initLayout(x, y, readOnly);
  }
  
  private void initLayout(int x, int y, boolean readOnly)
  {
    toppanel.setName("name_toppanel");
    bottompanel.setName("name_bottompanel");
    textLabel.setName("name_textLabel");
    textArea.setName("name_textArea");
    textAreaScrollPane.setName("name_textAreaScrollPane");    
    
    add (toppanel,    BorderLayout.NORTH);
    add (bottompanel, BorderLayout.CENTER);
    toppanel.setBorder(topborder);
    bottompanel.setBorder(bottomborder);
    
    toppanel.setLayout(new BorderLayout());
    toppanel.add(textLabel, BorderLayout.CENTER);
    
    bottompanel.setLayout(new BorderLayout());
    bottompanel.add(textAreaScrollPane, BorderLayout.CENTER);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setEditable(!readOnly);

    
    // x and y become the preferred width and height in pixels.
    setPreferredSize(new Dimension(x, y));
    
    // a right-click (meta-down) toggles debug mode
    textArea.addMouseListener(new MouseAdapter() 
    {
      public void mouseClicked(MouseEvent e)
      {
        if (!e.isMetaDown())
        {
          return;
        }
        
        // Both debug flags are flipped on each right-click.
        HYAUtil.setDebug(!HYAUtil.isDebug(), true);
        DialogUtil.debugMode = !DialogUtil.debugMode;
      }
    });    
  }

  /**
   * Replaces element 1 of the caller's own list, so the caller sees the edit through its
   * reference; the list must support set.
   */
  private void commitText()
  {
    if (dataarray != null)
      dataarray.set(1, textArea.getText());
  }
  
  public Object getResult()
  {
    return textArea.getText();
  }
  /**
   * Never rejects input; its only effect is to commit the text before the dialog closes.
   */
  public boolean validateInput()
  {
    commitText();
    return true;
  }
}
