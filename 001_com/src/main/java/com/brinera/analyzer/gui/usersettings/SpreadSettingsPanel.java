/*
 * Wraps a SpreadSheetStylePanel that edits a separate copy of the user's spreadsheet style. The
 * constructor fills a new SpreadsheetStyle from the XML of the stored settings, and the style
 * editor fills the whole panel. Dirty state is delegated to the editor. onOpen commits the
 * editor's edits and, once it is clean, stores its result in the user settings; validateInput runs
 * onOpen and succeeds only when nothing remains dirty.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.SpreadSheetStylePanel;
import com.brinera.analyzer.gui.table.SpreadsheetStyle;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

/**
 * spreadsheet preview panel
 */
public class SpreadSettingsPanel extends BaseDialogPanel
{
  HYACSUserSession mUserSession = null;
  SpreadSheetStylePanel props = null;
  UserProperties mProperties = null;  
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  
  SpreadsheetStyle mSpreadData = null;
  
  public SpreadSettingsPanel(
      Object o,
      UserProperties properties)
  {
    mProperties = properties;
    setUserSession(o);
        
    mSpreadData = new SpreadsheetStyle();
    // Going through XML gives the editor its own object, so edits reach the stored settings only
    // through onOpen.
    mSpreadData.objectFromXML(mProperties.getSettings().getSpreadSettings().objectToXMLString());
    
    props = new SpreadSheetStylePanel(mSpreadData);
    
    try
    {
        buildLayout();
        finishInit();
    }
    catch(Exception e)
    {
        HYAUtil.logException(e);
    }
  }
	
  void buildLayout() throws Exception
  {
    this.setLayout(new BorderLayout());
    this.add(props, BorderLayout.CENTER);
   }
  
  public void finishInit()
  {
      
  }
  
  public Object getResult()
  {
    return mUserSession;
  }
 
   public void setUserSession(Object s)
  {
    mUserSession = (HYACSUserSession)s;
  }
 
   public boolean validateInput()
  {
    if (isDirty())
      onOpen();
    
    return !isDirty();
  }
  
  public void onClose()
  {
    props.onClose();
  }
  
  public void onOpen()
  {
    if (isDirty())
      props.onOpen();
    
    // Skips the store if the editor's commit left it dirty.
    if (! isDirty())
    {
      mSpreadData = (SpreadsheetStyle)props.getResult();
      mProperties.getSettings().setSpreadSettings(mSpreadData);
    }
  }
 
  public boolean isDirty()
  {
    return props.isDirty();
  }
  
}
