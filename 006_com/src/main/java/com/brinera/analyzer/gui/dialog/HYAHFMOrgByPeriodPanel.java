/*
 * Shows a titled panel with an enable checkbox and three combo boxes that offer the scenario, year
 * and period members passed to the constructor. The constructor stores the three lists, lays out
 * the panel with jbInit and then fills the combos with loadLists. Ticking or clearing the checkbox
 * enables or disables the three labels and combos together through grpFields. setDefaults then
 * picks entries by name, and the getters return the current selections. onOK always accepts, and
 * getContent returns a new empty Object.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel that lets the user enable organization by period and
 * select the scenario, year and period members
 */
public class HYAHFMOrgByPeriodPanel extends HYAAbstractDlgPanel {

	/** Resource bundle to be used */
	private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.HYAResHFMOrgByPeriodPanel" );
	
	
	//DATA
	//================================================
	
	//GUI Components
	JPanel 		pnlMain 	= new JPanel();
	/**
	 * Its selection state is what isOBPEnabled reports, and changing it drives the enabled state
	 * of every control in grpFields.
	 */
	JCheckBox 	chkEnable 	= new JCheckBox();
	
	JLabel lblScenario	= new JLabel();
	JLabel lblYear		= new JLabel();
	JLabel lblPeriod	= new JLabel();
	
	/**
	 * Each combo starts with an empty default model, which loadLists replaces only when the
	 * matching member list is non-null.
	 */
	JComboBox 	cbScenario 	= new JComboBox();
	JComboBox 	cbYear 		= new JComboBox();
	JComboBox 	cbPeriod	= new JComboBox();
	
	//Holds the members
	List mScenarioMembers 	= null;
	/**
	 * These are kept only so loadLists can turn them into combo models; they are never read again
	 * afterwards.
	 */
	List mYearMembers	 	= null;
	List mPeriodMembers		= null;
	
	//Holds the components group 
	HYAComponentGroup grpFields = new HYAComponentGroup(null, false, true);
	
	
	//FUNCTIONS
	//================================================
	
	/**
	 * Constructor
	 */
	public HYAHFMOrgByPeriodPanel(boolean enabled,
								  List mScenarioMembers, List mYearMembers, List mPeriodMembers) {
	  
	  //Save Members
	  this.mScenarioMembers = mScenarioMembers;
	  this.mYearMembers = mYearMembers;
	  this.mPeriodMembers = mPeriodMembers;
	  
	  //Build 
	  try {
		// jbInit must run before loadLists, because it registers the renderers and the enable
		// listener on components that loadLists then fills. Any exception is only printed, so a
		// failure leaves a partly built panel.
		jbInit();
		
		//Load Lists
		loadLists();
	  }
	  catch (Exception e) {
		e.printStackTrace();
	  }
	}

	/**
	 * build UI component
	 * @throws Exception
	 */
	void jbInit() throws Exception {
	  this.setLayout(new GridBagLayout());
	  
	  //ALL ABOUT PLACING COMPONENTS IN PANEL :)
      this.pnlMain.setBorder(BorderFactory.createTitledBorder(""));
      pnlMain.setLayout(new GridBagLayout());
      
      this.chkEnable.setText(res.getString("Enable"));
      this.lblScenario.setText(res.getString("Select_Scenario"));
      this.lblYear.setText(res.getString("Select_Year"));
      this.lblPeriod.setText(res.getString("Select_Period"));

      // The group has to be filled before the listener added in setActions can toggle it.
      buildGroup();      
      
      // A weight of 1.0 on both axes with BOTH fill makes the bordered inner panel take all the
      // space this panel gets.
      this.add(pnlMain, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
      
      pnlMain.add(chkEnable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
      
      pnlMain.add(lblScenario, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));      

      pnlMain.add(cbScenario, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));      
      
      pnlMain.add(lblYear, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));      
      
      pnlMain.add(cbYear, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));      

      pnlMain.add(lblPeriod, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));      
      
      pnlMain.add(cbPeriod, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));           
      
      // This blank filler in row 7 carries all the weight, so extra height goes below the combos
      // and rows 0 to 6 stay packed at the top.
      pnlMain.add(new JLabel(" "), new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 30, 20));      

      setActions();
      
      //Set Comp
      pnlMain.setName( "name_pnlMain" );
      chkEnable.setName( "name_chkEnable" );
      lblScenario.setName( "name_lblScenario" );
      lblYear.setName( "name_lblYear" );
      lblPeriod.setName( "name_lblPeriod" );
      cbScenario.setName( "name_cbScenario" );
      cbYear.setName( "name_cbYear" );
	}
	
	/**
	 * Gets the selected Scenario member
	 * @return
	 */
	public HYAOLAPMember getScenarioMember()
	{
		// Returns null when the combo has no items. The cast assumes the model was built from
		// HYAOLAPMember objects by loadLists.
		return (HYAOLAPMember) cbScenario.getSelectedItem();
	}
	
	/**
	 * Gets the selected Year member
	 * @return
	 */	
	public HYAOLAPMember getYearMember()
	{
		return (HYAOLAPMember) cbYear.getSelectedItem();
	}
	/**
	 * Gets the selected Period member
	 * @return
	 */		
	public HYAOLAPMember getPeriodMember()
	{
		return (HYAOLAPMember) cbPeriod.getSelectedItem();
	}
	/**
	 * Gets the enable flag
	 * @return
	 */		
	public boolean isOBPEnabled()
	{
		return chkEnable.isSelected();
	}
	
	/**
	 * Set the defualts values
	 */		
	public void setDefaults(boolean enabled
			  ,String scenarioName, String yearName, String periodName) {
		// JCheckBox fires its ChangeListener only when the selection actually changes. If enabled
		// matches the current state, grpFields is not toggled here.
		this.chkEnable.setSelected(enabled);
		
		// Each combo is scanned linearly for the first member whose name matches
		// case-insensitively. For example, "actual" selects a member named "Actual". A null or
		// unmatched name leaves the current selection unchanged.
		for ( int i = 0; i < this.cbScenario.getModel().getSize(); i++ )
		{
			if (((HYAOLAPMember)this.cbScenario.getModel().getElementAt(i)).getName().equalsIgnoreCase(scenarioName) ) {
				this.cbScenario.setSelectedIndex(i);
				break;
			}
		}
		
		for ( int i = 0; i < this.cbYear.getModel().getSize(); i++ )
		{
			if (((HYAOLAPMember)this.cbYear.getModel().getElementAt(i)).getName().equalsIgnoreCase(yearName) ) {
				this.cbYear.setSelectedIndex(i);
				break;
			}
		}		
		
		for ( int i = 0; i < this.cbPeriod.getModel().getSize(); i++ )
		{
			if (((HYAOLAPMember)this.cbPeriod.getModel().getElementAt(i)).getName().equalsIgnoreCase(periodName) ) {
				this.cbPeriod.setSelectedIndex(i);
				break;
			}
		}		
		
	}
	
	//INTERNAL FUNCTIONS
	//===================================================
	
	/**
	 * Build the group , to be used to enabled disable all fields
	 */
	private void buildGroup() {
		// Only the labels and combos are grouped. The checkbox itself stays outside the group, so
		// it remains usable to turn the fields back on.
		grpFields.addComponent(this.lblScenario);
		grpFields.addComponent(this.cbScenario );
		grpFields.addComponent(this.lblYear);
		grpFields.addComponent(this.cbYear);
		grpFields.addComponent(this.lblPeriod);
		grpFields.addComponent(this.cbPeriod);
	}
	
	/**
	 * Build the combo boxes
	 */
	private void loadLists() {
		// toArray takes a snapshot, so later changes to the list do not show in the combo.
		// DefaultComboBoxModel built from a non-empty array preselects its first element, so each
		// getter returns element 0 until the user or setDefaults picks another.
		if (this.mScenarioMembers != null ) { 
			this.cbScenario.setModel(new DefaultComboBoxModel(this.mScenarioMembers.toArray()));
		}
		if (this.mYearMembers != null ) {
			this.cbYear.setModel(new DefaultComboBoxModel(this.mYearMembers.toArray()));
		}
		if (this.mPeriodMembers != null ) {
			this.cbPeriod.setModel(new DefaultComboBoxModel(this.mPeriodMembers.toArray()));
		}
	}
	/**
	 * Set listener
	 */
	private void setActions() {
		// The listener reacts to every state change of the checkbox model and copies the
		// checkbox's selection into grpFields.
		this.chkEnable.addChangeListener(new EnableChangeListener());

		//Set renderer 
		this.cbScenario.setRenderer(new HYAMemberListRenderer());
		this.cbYear.setRenderer(new HYAMemberListRenderer());
		this.cbPeriod.setRenderer(new HYAMemberListRenderer());
	}
	
	//OVERRIDDEN BASICS
	//===================================================
	/** Called when OK is pressed
	 */
	public boolean onOK() {
	  // No validation is done: OK is accepted whatever is selected, and callers read the choices
	  // through the getters.
	  return true;
	}

	
	/** Called to set the content
	 */
	public void setContent(Object content) {
	}
	
	/** Called to get the content
	 */
	public Object getContent() {
	      return new Object();
	}
	
	//MISC CLASS
	//===================
	/**
	 * The listener for the HFMchck boxes
	 */
	class EnableChangeListener implements ChangeListener { public void stateChanged(ChangeEvent e) {
			// Enables the grouped labels and combos when the box is ticked and disables them when
			// it is cleared.
			grpFields.setEnabled(chkEnable.isSelected());

	}}

	
}
