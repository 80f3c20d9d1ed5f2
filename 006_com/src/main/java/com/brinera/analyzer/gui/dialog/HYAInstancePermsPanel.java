package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * This class is responsible for creating the panel that will hold the user permission<br>
 * for an instance profie
 */
public class HYAInstancePermsPanel extends HYAAbstractDlgPanel {

	/** Resource bundle to be used */
	private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog." + "HYAResInstancePermsPanel" );
	
	//DATA
	//=================================================================
	
	TitledBorder 	mPanelBorder;
	
	
	ButtonGroup 	mPermBtnGrp	= new ButtonGroup();
	
	
	//FUNCTIONS
	//=================================================================
	
  //Constructor
  public HYAInstancePermsPanel(String[] permNames)
  {
    try
    {
      // The titled border is set up before any buttons are added. A failure is logged, and
      // construction continues without it.
      jbInit();
    }
    catch(Exception e)
    {
      HYAUtil.logException(e);
    }
    
    
    // One radio button per name, in array order. The ButtonGroup allows at most one to be
    // selected, and none is selected at first.
    for (int i = 0; i < permNames.length; i++)
    {
      JRadioButton rbutton = new JRadioButton(permNames[i] );
      
      add(rbutton);
      mPermBtnGrp.add(rbutton);
    }
  }
  
  //Component initialization
  private void jbInit() throws Exception  
  {
    
    this.mPanelBorder = new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
        res.getString("Granted_PermissionBorderTitle"));
    this.setBorder(mPanelBorder);
  } 
  
  
  /**
   * getContent for dialog use
   * @readme local
   */
  public Object getContent() {
      return null;     
  }
  
	
	
  /**
   * on ok for dialog actions
   * @readme local
   */
  public boolean onOK() {
      
  	// Until the user clicks a button or setSelectedPerm finds a match, nothing is selected and OK
  	// is refused.
  	if ( mPermBtnGrp.getSelection() == null )
  	{
  	  HYADialogFactory.showErrorDialog(null, this,
  			    res.getString("Apermission_must_be"), "");
  	  
  	  return false;
  	}
  	else
  	{
  	  return true;
  	}
  }	
  
  
  
  /**
   * setSelectedPerm
   * @readme local
   */
  public void setSelectedPerm(String permName)
  {
    String	tempPermName;
    
  	//Go over all radio buttons
  	Enumeration elements = mPermBtnGrp.getElements();

  	while (elements.hasMoreElements())
  	{
  		//Get radio button
  		AbstractButton rbButton = (AbstractButton) elements.nextElement();
  		tempPermName = rbButton.getText();
  		
  		// Exact, case-sensitive match. With no match, the selection is unchanged. If names repeat,
  		// the last match ends up selected because the group keeps only one.
  		if ( tempPermName.equals(permName) )
  		  rbButton.setSelected(true);
  	}
  }
  
  
  
  /**
   * getSelectedPerm
   * @readme local
   */
  public String getSelectedPerm()
  {
    String	selectedPerm = null;
    
  	//Go over all radio buttons
  	Enumeration elements = mPermBtnGrp.getElements();

  	while (elements.hasMoreElements())
  	{
  		//Get radio button
  		AbstractButton abstractButton = (AbstractButton) elements.nextElement();
  		// Returns null when no button is selected.
  		if (abstractButton.isSelected()) {
  		  selectedPerm = abstractButton.getText();
  		}
  	}
  	
    return selectedPerm;
  }

  	
  
}
