/*
 * Shows the user's stored chart settings in an editable properties dialog and, on request, in a
 * separate preview dialog. The constructor parses the chart XML from the user properties into a
 * ChartData and hands it to the properties dialog, which is laid out above a preview button. The
 * first button press creates and shows the preview dialog. Each press then commits the properties,
 * reads back the edited ChartData and pushes it into the preview. onOpen writes the committed data
 * back to the user properties as XML, while validateInput and onClose also hide any preview that
 * was opened.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.charts.ChartPropertiesDialog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Chart preview/defaults panel
 */
public class ChartPreviewPanel extends BaseDialogPanel
{
  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.uiLookNFeelChartBundle);
  HYACSUserSession mUserSession = null;
  ChartPropertiesDialog props = null;
  ChartSettingsPanel chartScreen  = null;
  JButton btnPreview = new JButton(res.getString("PreviewBtnText"));
  
  ChartData        mChartData = null;
  boolean          mIsLoaded  =false;
  HYAGenericAppDialog myDlg  = null;
  JDialog          mParent   = null;
  UserProperties   mProperties = null;
  
  public ChartPreviewPanel(
      Object o, 
      UserProperties profs)
  {
    mProperties = profs;
    setUserSession(o);
        
    mChartData = new ChartData();
    mChartData.objectFromXML(mProperties.getSettings().getChartSettings());
    
    // Chart types of 1 or below are replaced by 5 before the properties dialog sees the data; a
    // stored type 0, for example, opens as type 5.
    if (mChartData.getChartType() <= 1)
      mChartData.setChartType(5);
      
    props = new ChartPropertiesDialog(mChartData);
    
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
    this.setLayout(new GridBagLayout());
    props.setPreferredSize(new Dimension(430, 600));
    this.add(props, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 5), 0, 0));

    this.add(btnPreview, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 380, 5, 5), 20, 0));
    
    btnPreview.setAction(new AbstractAction(res.getString("PreviewBtnText"))
    {
      {
          // The button is stored under SOURCE so the action can hand it to the dialog factory when
          // the preview is first created.
          putValue("SOURCE", btnPreview);
      }
      
      public void actionPerformed(ActionEvent e)
      {
        if (! mIsLoaded)
        {
          // The preview is built on the first press and reused afterwards; mParent is whatever
          // setParentDialog supplied before this press.
          myDlg = DialogFactory.createChartPreviewDialog(mParent,mChartData,getValue("SOURCE"));  
          mIsLoaded = true;
          myDlg.show();
          
          btnPreview.setText(res.getString("PreviewBtnUpdateText"));
        }
          
         
        // Reopens a preview that has since been hidden, for example by validateInput or onClose.
        if (! myDlg.isShowing())
        {
          myDlg.show();
          btnPreview.setText(res.getString("PreviewBtnUpdateText"));
        }

        // Commits the edited properties before reading them, so the preview receives the values as
        // committed by the properties dialog.
        props.onOpen();
        mChartData = (ChartData)props.getResult();
        ((ChartSettingsPanel)(myDlg.getContent())).setChartData(mChartData);
      }
    });
    
    btnPreview.setName("name_btnPreview");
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
 
  public boolean isDirty()
  {
    return props.isDirty();    
  }
  
  
  public void setParentDialog(JDialog p)
  {
    mParent = p;
  }
  
  public boolean validateInput()
  {
    // Commits pending edits; the panel counts as valid only if the properties dialog is no longer
    // dirty afterwards.
    if (isDirty())
      onOpen();

    if (myDlg != null)
      myDlg.hide();
    
    return !isDirty();
  }
  
  public void onClose()
  {
    props.onClose();
    
    if (myDlg != null)
      myDlg.hide();
  }
  
  public void onOpen()
  {
    if (isDirty())
      props.onOpen();
    
    // Stores the data only once the properties dialog reports no pending edits, so a commit that
    // leaves it dirty changes neither the preview nor the stored XML.
    if (! isDirty())
    {
      mChartData = (ChartData)props.getResult();
      
      if (myDlg != null)
        ((ChartSettingsPanel)(myDlg.getContent())).setChartData(mChartData);
    
      mProperties.getSettings().setChartSettings(mChartData.objectToXMLString());  
    }
  }
 
}
