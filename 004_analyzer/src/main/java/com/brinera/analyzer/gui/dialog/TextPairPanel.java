package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/** 
 * Panel showing a label and a text area for a pair of strings.
 */

public class TextPairPanel extends HYAAbstractDlgPanel
{

  JPanel toppanel = new JPanel();
  JPanel bottompanel = new JPanel();

  TitledBorder topborder = new TitledBorder("");
  TitledBorder bottomborder = new TitledBorder("");
  
  JLabel textLabel = new JLabel();
  JTextArea textArea = new JTextArea();
  JScrollPane textAreaScrollPane = new JScrollPane(textArea);

  /**
   * Stays null when the constructor gets something other than a List.
   */
  ArrayList dataarray = null;
  
  /** Constructs the TextPairPanel
    * @param o - ArrayList containing two strings
    * @param w - Width of panel
    * @param h - Height of panel
    */
  
  public TextPairPanel( Object o, 
    int w,
    int h )
  {
    super();
    
    // A non-List argument returns before any layout, so the panel stays empty.
    if (!(o instanceof List)) 
      return;
    
    // A List that is not an ArrayList throws ClassCastException here.
    dataarray = (ArrayList)o;

    // Index 0 is the label and index 1 the text; fewer than two elements throws.
    textLabel.setText((String) dataarray.get(0));
    textArea.setText((String) dataarray.get(1));
    // The caret is put at the start, so no text is selected and the top is shown.
    textArea.setSelectionStart(0);
    textArea.setSelectionEnd(0);

    setLayout(new BorderLayout());

    // This constructor always lays out read-only, so its text cannot be edited.
    layoutPanels(w, h, true);
  }
  
  /** Constructs the TextPairPanel
    * @param o - ArrayList containing two strings
    * @param w - Width of panel
    * @param h - Height of panel
    * @param readOnly -- when true, the text cannot be edited
    */

  public TextPairPanel( Object o, 
                        int w,
                        int h,
                        boolean readOnly )
  {
    super();

    if (!(o instanceof List)) 
      return;

    dataarray = (ArrayList)o;

    textLabel.setText((String) dataarray.get(0));
    textArea.setText((String) dataarray.get(1));
    // A read-only area is disabled here as well as made non-editable in layoutPanels.
    textArea.setEnabled(!readOnly);

    setLayout(new BorderLayout());

    layoutPanels(w, h, readOnly);
  }
  
  private void layoutPanels(int w, int h, boolean readOnly)
  {
    this.toppanel.setName("name_toppanel");
    this.bottompanel.setName("name_bottompanel");
    this.textLabel.setName("name_textLabel");
    this.textArea.setName("name_textArea");
    this.textAreaScrollPane.setName("name_textAreaScrollPane");

    add(toppanel, BorderLayout.NORTH);
    add(bottompanel, BorderLayout.CENTER);

    toppanel.setBorder(topborder);
    bottompanel.setBorder(bottomborder);


    toppanel.setLayout(new BorderLayout()); 
    toppanel.add(textLabel, BorderLayout.CENTER);


    bottompanel.setLayout(new BorderLayout());
    bottompanel.add(textAreaScrollPane, BorderLayout.CENTER);

    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setEditable(!readOnly);

    this.setPreferredSize(new Dimension(w, h));

    // when the text area is right-clicked, flip
    // the local debugger.
    textArea.addMouseListener(new MouseAdapter(){
        public void mouseClicked(MouseEvent ae)
        {
          // Only clicks with meta down, which AWT reports for the right button, flip the flags.
          if(!ae.isMetaDown())
            return;
          // The two flags are flipped separately, so if they ever differ they stay out of step.
          HYAUtil.setDebug(!HYAUtil.isDebug(), true);
          HYAGUIUtil.debugOn = !HYAGUIUtil.debugOn;
        }
      });

  }
  
  private void saveText()
  {
    // The edited text is written back into the caller's list at index 1.
    if (dataarray != null)
      dataarray.set(1, textArea.getText());
  }
  
  public boolean onOK()
  {
    // Always valid; the call also stores the text.
    saveText();
    return true;
  }
  
  public Object getContent()
  {
    return textArea.getText();
  }
}
