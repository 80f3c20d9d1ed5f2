/*
 * Swing panel that builds an HYAOLAPLRO from one of three tabs: a free-text cell note, a file
 * panel or a URL panel. The constructor builds the tabs through jbInit. onOK checks only the
 * selected tab, and when its input passes it stores the result in mLRO, which both getDialogData
 * and getContent return.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * This class is used to collect input the to add a LRO to an OLAPObject
 */
public class HYAAddLROPanel extends HYAAbstractDlgPanel 
{
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResCellContentStrings");
  //The tabbed pane that holds various options
  JTabbedPane tabSource       = new JTabbedPane();
  HYALROURLPanel pnlURL         = null; 
  HYALROFilePanel pnlFile        = null;  
  JPanel pnlCellNote             = null; 
  JTextArea txtCellNote          = new JTextArea();
  
  /**
   * Stays null until onOK succeeds on some tab, so callers read null if validation never passed.
   */
  HYAOLAPLRO     mLRO = null;
  
  public HYAAddLROPanel() 
  {
    try 
    {
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  void jbInit() throws Exception
  {
    this.setLayout(new BorderLayout());
    //Construct the text area for the note
    pnlCellNote    = new JPanel(new BorderLayout());   
    txtCellNote.setLineWrap(true);
    txtCellNote.setWrapStyleWord(true);
    pnlCellNote.add(new JScrollPane(txtCellNote),BorderLayout.CENTER);
    pnlCellNote.setBorder(BorderFactory.createTitledBorder(""));
    
    // The cell note is added first, so JTabbedPane selects it by default when the panel opens.
    tabSource.addTab(res.getString("CellNote"),pnlCellNote);
    
    pnlFile        = new HYALROFilePanel();    
    tabSource.addTab(res.getString("File"),pnlFile);
    
    pnlURL         = new HYALROURLPanel();
    tabSource.addTab(res.getString("URLPanelTitle"),pnlURL);
    
    add(tabSource,BorderLayout.CENTER);
  }
  
  public Object getDialogData()
  {
    return mLRO;
  }
  
  /**
   * Only the selected tab is validated. The selected tab assigns mLRO when its input is valid.
   */
  public boolean onOK()
  {
    boolean completed = false;
    if (tabSource.getSelectedComponent() == pnlCellNote)
    {
      // Whitespace-only text counts as empty: "   " trims to length 0, so the missing-contents
      // error is shown and no LRO is built.
      completed = txtCellNote.getText().trim().length() > 0;      
      if  (completed)
      {
        mLRO = new HYAOLAPLRO();
        mLRO.setLROTypeCellNote();
        mLRO.setContents(txtCellNote.getText().trim());        
      }
      else
      {
        HYADialogFactory.showErrorDialog(null,this, 
          res.getString("MissingCellNoteContents"), 
          res.getString("IncompleteLRO"));
      }
    }
    else if (tabSource.getSelectedComponent() == pnlFile)
    {
      completed = pnlFile.isInputValid();
      if (completed)
      {
        // completed is replaced by getFields' result, so a false here fails OK even after
        // isInputValid passed, while mLRO is still taken from the panel.
        completed = pnlFile.getFields();
        mLRO = (HYAOLAPLRO) pnlFile.getContent();
      }
    }
    else if (tabSource.getSelectedComponent() == pnlURL)
    {
      completed = pnlURL.isInputValid();
      if (completed)
      {
        // The return of getFields is not used here, so only isInputValid decides the URL tab's
        // result.
        pnlURL.getFields();
        mLRO = (HYAOLAPLRO) pnlURL.getContent();
      }
    }
    return completed;
  }
  
  public void onCancel()
  {
  }
  
  public Object getContent() 
  { 
    return mLRO;
  }
  
  public void setContent(Object o) 
  { 
        
  }
}
