/*
 * Shows a chain of combo boxes, one per level of an OLAP member hierarchy below a chosen top
 * member, and keeps its settings in the inherited GUI manager, cast to
 * IHYAMultiLevelComboBoxSubscription. updateDisplay rebuilds every box from the manager's top
 * member, depth, orientation and selected members, and then stores the selections shown back into
 * the manager. actionPerformed handles a pick: the last box writes the chosen member into the
 * report's dimension selection and refreshes filter panels, while an earlier box drops the deeper
 * boxes and rebuilds them. editComponent runs the data source, dimension and member dialogs to set
 * the top member, and getDesignMenu changes orientation or depth; each then calls updateDisplay.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.HYADesignMenuCreator;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYATextInputDlg;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

//
// BEGIN HYApMultiLevelComboBoxSubscription CLASS DEFINITION
//
public class HYApMultiLevelComboBoxSubscription extends HYApImagePanel implements HYADesignMenuCreator,IHYACustomEditor,IHYAMultiLevelComboBoxSubscription,IHYATransmitListener,IHYAGUIPeer,ActionListener
{
	/**
	 * Shared by all instances and loaded once in the static block; it supplies the menu labels,
	 * dialog titles and error texts used below.
	 */
	static ResourceBundle res;

	static
	{
		res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDSubscriptionController");
		
	}	
	
	public HYApMultiLevelComboBoxSubscription()
	{}

	/**
	 * Runs the no-arg constructor first, then installs the given manager, so the given one is the
	 * manager used afterwards.
	 */
	public HYApMultiLevelComboBoxSubscription(IHYAGUIManager mgr)
	{
		this();
		setGUIManager( mgr );
	}	

	
	/**
	 * Builds a manager bound to this peer. If the Swing parent is a HYApJComponent with its own
	 * manager, the new manager is added under it so both trees match. With no parent yet,
	 * getParent is null and that step is skipped; setGUIManager is always called last.
	 */
	public IHYAGUIManager createGUIManager()
	{
		HYAmMultiLevelComboBoxSubscription guiManager = new HYAmMultiLevelComboBoxSubscription(this);
		
		//
		// lets setup ourselves...if possible
		Container parent = this.getParent();
		if ( parent != null && parent instanceof HYApJComponent )
		{
			IHYAGUIManager parentGui = ((HYApJComponent)parent).getGUIManager();
			//
			// If we dont have a parent gui...ignore...
			if ( parentGui != null )
			{
				((HYAmJComponent)parentGui).add( guiManager );
			}
		}
		
		this.setGUIManager( guiManager );		
		
		return guiManager;
	}	
	
	//
	//BEGIN IHYAMultiLevelComboBoxSubscription METHODS
	//		
	public void setDimensionSelectionName(String name)
	{
		((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).setDimensionSelectionName(name);
	}
	
	/**
	 * Each accessor in this block only forwards to the manager through a cast, so all state lives
	 * there and a manager of another type fails with ClassCastException.
	 */
	public String getDimensionSelectionName()
	{
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getDimensionSelectionName();
	}
	
	public void setDataSourceName(String name)
	{
		((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).setDataSourceName(name);
	}
	
	public String getDataSourceName()
	{
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getDataSourceName();
	}

	public void setCSReport(HYACSReport s)
	{
		((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).setCSReport(s);
	}
		
	public HYACSReport getCSReport()
	{
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getCSReport();	
	}
		
	public void setTopMember(HYAOLAPMember m)
	{
		((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).setTopMember(m);
	}
		
	public HYAOLAPMember getTopMember()
	{
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getTopMember();
	}
		
	/**
	 * updateDisplay treats a depth of -1 as no limit on the number of boxes.
	 */
	public void setDepth(int s)
	{
		((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).setDepth(s);
	}
			
	public int getDepth()
	{
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getDepth();
	}
	
	public HYAOLAPMember[] getSelectedMembers()
	{
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getSelectedMembers();
	}
	
	public void setSelectedMembers(HYAOLAPMember[] members)
	{
		((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).setSelectedMembers(members);
	}
	
	public int getNumLevels()
	{
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getNumLevels();
	}
	
	public List getMembersForLevel(int level)
	{
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getMembersForLevel(level);
	}
		
	public void selectMember(HYAOLAPMember member){
		((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).selectMember(member);
	}

	/**
	 * The design menu sets 0 for horizontal and 1 for vertical; updateDisplay lays out any value
	 * other than 1 horizontally.
	 */
	public int getOrientation(){
		return ((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).getOrientation();
	}
	
	public void setOrientation(int orient){
		((IHYAMultiLevelComboBoxSubscription)this.mGUIManager).setOrientation(orient);
	}	
	//
	//END IHYAMultiLevelComboBoxSubscription METHODS
	//		
	
	//
	//BEGIN IHYAMultiLevelComboBoxSubscription HELPER METHODS
	//	
	public Object[] getComboBoxList()
	{
		// Collects only the direct JComboBox children, in component order; that order is the level
		// index that actionPerformed relies on.
		ArrayList comboBoxes = new ArrayList();
		
		Component[] components = this.getComponents();
		
		for ( int a=0;a<components.length;a++ )
		{
			if ( components[a] instanceof JComboBox )
			{
				comboBoxes.add((JComboBox)components[a]);
			}
		}
		
		return comboBoxes.toArray();
	}
	
	public void updateDisplay()
	{
		// Detaches this listener from each old box before dropping it, so the discarded boxes
		// cannot call back into actionPerformed.
		Object[] comboBoxes = getComboBoxList();
		for(int ii=0; ii<comboBoxes.length;ii++){
			remove((JComboBox)comboBoxes[ii]);
			((JComboBox)comboBoxes[ii]).removeActionListener(this);
		}
		this.removeAll();
		
		// orientation 1 is vertical, anything else horizontal
		if(this.getOrientation() == 1){
			this.setLayout(new HYAVerticalFlowLayout());
		}else{
			this.setLayout(new FlowLayout(FlowLayout.LEFT));
		}
		

		// With no top member the panel is left empty but still gets the new layout.
		if(this.getTopMember() == null){
			return;
		}
			
		// a depth of -1 means no limit
		int numLevels = Math.min(this.getTopMember().getLevel().intValue(),this.getDepth());
		if(this.getDepth() == -1){
			numLevels = this.getTopMember().getLevel().intValue();
		}
		HYAOLAPMember tempMember = getTopMember();
		List selMemList = new ArrayList();
		// With no selection, each pass resolves the children of tempMember, fills a box with their
		// names, selects the first child and descends into it for the next pass.
		if(getSelectedMembers() == null || getSelectedMembers().length <= 0){
			for(int ii=0; ii<numLevels; ii++){
				try{
					tempMember.setSelMode(IHYAOLAPTypes.msCHILDREN);
					// A failure is caught per level, printed, and skips only that box; an empty
					// child list makes get(0) throw and is handled the same way, with tempMember
					// unchanged.
					List members = getCSReport().getDataSource(getDataSourceName()).resolveMember(null, tempMember, Boolean.FALSE);
					tempMember = (HYAOLAPMember)members.get(0);
					String[] memNames = new String[members.size()];
					for(int jj=0;jj<members.size(); jj++){
						memNames[jj] = ((HYAOLAPMember)members.get(jj)).getDisplayName(true,true);
					}
					if(members.size()>0){
						selMemList.add((HYAOLAPMember)members.get(0));
					}
					JComboBox combo = new JComboBox(memNames);
					combo.setFont(this.getFont());
					combo.setForeground(this.getForeground());
					combo.addActionListener(this);
					this.add(combo);
				}catch(Exception e){
					e.printStackTrace(System.err);
				}
			}
		}else{
			// With an existing selection, the number of boxes is limited by the count of selected
			// members and by depth, with -1 again meaning no limit.
			int maxNumLevels = Math.min(getSelectedMembers().length,this.getDepth());
			if(this.getDepth() == -1){
				maxNumLevels = getSelectedMembers().length;
			}
			for(int ii=0; ii<maxNumLevels; ii++){
				List members = this.getMembersForLevel(ii);
				String[] memNames = new String[members.size()];
				int selIndex =0;
				for(int jj=0;jj<members.size(); jj++){
					memNames[jj] = ((HYAOLAPMember)members.get(jj)).getDisplayName(true,true);
					// The selected member is matched by display name, ignoring case; the last
					// match wins, and no match leaves the box at index 0.
					if(memNames[jj].equalsIgnoreCase(getSelectedMembers()[ii].getDisplayName(true,true))){
						selIndex = jj;
					}
				}
				if(members.size()>0){
					selMemList.add((HYAOLAPMember)members.get(selIndex));
				}
				JComboBox combo = new JComboBox(memNames);
				combo.setFont(this.getFont());
				combo.setForeground(this.getForeground());
				combo.setSelectedIndex(selIndex);
				combo.addActionListener(this);
				this.add(combo);
			}
		}
		
		// The selections are rebuilt from what the boxes show, so the manager matches the display;
		// a level with no members adds nothing, so the array can be shorter than the box count.
		Object[] selMems = selMemList.toArray();
		HYAOLAPMember[] selections = new HYAOLAPMember[selMems.length];
		System.arraycopy(selMems,0,selections,0,selMems.length);
		this.setSelectedMembers(selections);
		this.repaint();
		this.validate();
	}
	//
	//END IHYAMultiLevelComboBoxSubscription HELPER METHODS
	//			
	
	//
	//BEGIN ActionListener METHODS
	//		
	public void actionPerformed(ActionEvent e)
	{
		// Only the combo boxes built in updateDisplay register this listener, so the source is
		// always a JComboBox.
		JComboBox sourceCombo = (JComboBox)e.getSource();
		
		Object[] comboBoxes = this.getComboBoxList();
		
		// Stays -1 if the source box is no longer a child, and in that case neither branch runs.
		int selectedLevel = -1;
		for ( int a=0;a<comboBoxes.length;a++ )
		{
			if ( sourceCombo == comboBoxes[a] )
			{
				selectedLevel = a;
				break;
			}
		}
		
		if ( selectedLevel == (comboBoxes.length-1) )
		{
			String combokString = (String)sourceCombo.getSelectedItem();
			String dimName = this.getDimensionSelectionName();
			// Boxes count down from the top member. Example: top at level 3, box 0 gives level 2
			// and box 1 gives level 1.
			int level = this.getTopMember().getLevel().intValue() - 1 - selectedLevel;
			// This branch edits the report's own dimension selection in place by clearing its
			// members before the new member is selected.
			HYAOLAPDimSelection dimSel = this.getCSReport().getDataSource(this.getDataSourceName()).getDimSelection(this.getDimensionSelectionName());
			dimSel.clearMembers();
			// The combo text is used for both name arguments, since the box holds only display
			// names.
			HYAOLAPMember member = new HYAOLAPMember(combokString, combokString,dimSel,new Integer(level) );				
			member.setSelMode(IHYAOLAPTypes.msMEMBER);
			this.selectMember(member);
			updateFilterPanel();
		}
		else if(selectedLevel != -1){
			
			// Removes every box below the changed one; updateDisplay rebuilds them from the new
			// pick.
			for(int ii=selectedLevel+1; ii<comboBoxes.length; ii++){
				JComboBox removeCombo = (JComboBox)comboBoxes[ii];
				this.remove(removeCombo);
				removeCombo.removeActionListener(this);
			}
			String comboKString = (String)sourceCombo.getSelectedItem();
			String dimName = this.getDimensionSelectionName();
			int level = this.getTopMember().getLevel().intValue() - 1 - selectedLevel;

			// Copies the report's selection through an XML round trip, so clearing members below
			// leaves the report's selection untouched.
			HYAOLAPDimSelection tmpSel = new HYAOLAPDimSelection();

			String tmptmpXML = (((HYAXMLBase)getCSReport().getDataSource(this.getDataSourceName()).getDimSelection(this.getDimensionSelectionName())).objectToXMLString());

			((HYAXMLBase)tmpSel).objectFromXML(tmptmpXML);

			tmpSel.clearMembers();
			selectMember(new HYAOLAPMember(comboKString, comboKString,tmpSel,new Integer(level)));
			this.updateDisplay();
		} 
		this.repaint();
		this.validate();	
		
	}
	
	/**
	 * Walks up the ancestors until it reaches a HYApGUIReport, or null at the top; it returns null
	 * when the panel is not inside a report.
	 */
	public HYApGUIReport getGUIReport()
	{
		Component obj = this.getParent();

		while(true){
			if(obj == null || obj instanceof HYApGUIReport)
			{
				break;
			}
			else if (obj instanceof HYApGUIReport){
				break;
			} else{
				obj = obj.getParent();
			}
		}
		
		return (HYApGUIReport)obj;
	}
	
	/**
	 * Passes each view display its current filter panel state, so the panel is redrawn without
	 * being shown or hidden.
	 */
	public void updateFilterPanel(){
		if (this.getGUIReport() != null)
		{
			HYApGUIReport gr = this.getGUIReport();
			java.util.List displays = gr.getViewDisplays();
			for (int ii=0; ii<displays.size(); ii++)
			{
			 HYApViewDisplay display = (HYApViewDisplay)displays.get(ii);
			 display.showFilterPanel(display.isFilterPanelShowing());
			}
		}
		return;
	}
	//
	//END ActionListener METHODS
	//	
	
	//
	//BEGIN HYADesignMenuCreator METHODS
	//
	public JMenu getDesignMenu()
	{
		//
		// Create the main menu
		JMenu mainMenu = new JMenu( res.getString("Custom_Settings") );
	
		JMenu orientationMenu = new JMenu( res.getString("Orientation") );
		JRadioButtonMenuItem horizontalMenu = null;
		JRadioButtonMenuItem verticalMenu = null;
		ButtonGroup mGroup = new ButtonGroup();

		// Both items start checked from the current orientation and share one ButtonGroup, so only
		// one stays selected.
		horizontalMenu = new JRadioButtonMenuItem(res.getString("Horizontal"), this.getOrientation() == 0);
		horizontalMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				HYApMultiLevelComboBoxSubscription.this.setOrientation(0);
				
				HYApMultiLevelComboBoxSubscription.this.updateDisplay();
			}
		});
		
		verticalMenu = new JRadioButtonMenuItem( res.getString("Vertical"), this.getOrientation() == 1);		
		verticalMenu.addActionListener( new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt)
			{  
				HYApMultiLevelComboBoxSubscription.this.setOrientation(1);
				
				HYApMultiLevelComboBoxSubscription.this.updateDisplay();
			} 
		} );			

		mGroup.add(horizontalMenu);
		mGroup.add(verticalMenu);
		
		orientationMenu.add(horizontalMenu);
		orientationMenu.add(verticalMenu);
		
		mainMenu.add(orientationMenu);

		JMenuItem depthMenuItem = new JMenuItem( res.getString("Set_Depth") );
		depthMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog is prefilled with the current depth, and the entered text is parsed
				// with Integer.parseInt.
				HYAGenericAppDialog dlg = HYADialogFactory.MakeTextInputDlg(null,String.valueOf(getDepth()),res.getString("Set_Depth"), res.getString("Enter_Maximum_Depth"));
				dlg.show();
				if(dlg.wasSuccessful()){
					int result = Integer.parseInt(((HYATextInputDlg)dlg.getContentPanel()).getValue());
					setDepth(result);
					// Clearing the selection makes updateDisplay take the first-child path under
					// the new depth.
					setSelectedMembers(null);
					updateDisplay();					
				}
				dlg.dispose();
			}
		});
		
		mainMenu.add(depthMenuItem);

		return mainMenu;
	}
	//
	//END HYADesignMenuCreator METHODS
	//
	public void editComponent(Hashtable info)
	{
		//
		// If we have no csreport, keep it
		if ( getCSReport() == null )
		{
			// The report from info is stored only when none is set, yet the dialogs below always
			// read the report from info.
			setCSReport( (HYACSReport)info.get("csReport") );			
		}
			
		HYAGenericAppDialog dlg;
			
			//create subController
			HYApFDSubscriptionController controller = new HYApFDSubscriptionController();
		
			//
			// Bring up the select dialog
			dlg = HYADialogFactory.MakeSubscriptionControllerSelectDataSourceDialog((Frame)SwingUtilities.getRoot(this), controller, (HYACSReport)info.get("csReport"));
			// The first dialog picks the data source; cancelling it marks wasSuccessful false in
			// info, then the display is rebuilt.
			dlg.show();
			//
			// If canceled, we are done
			if ( dlg.wasSuccessful() == true )
			{				
				//
				// Hfm check
				if ( getCSReport().getDataSource( controller.getDataSourceName() ).isHFM() == true )
				{
					//
					// Error
					HYADialogFactory.showErrorDialog(null, SwingUtilities.getRoot(this), res.getString("No_HFM_Support"), res.getString("Error") );
					// HFM sources are rejected: the failure is recorded in info and the method
					// returns before updateDisplay.
					if ( info != null )
						info.put("wasSuccessful", Boolean.FALSE);
					
					return;
				}
				
				//
				// Relational check
				if ( getCSReport().getDataSource( controller.getDataSourceName() ).isRelational() == true )
				{
					// Relational sources are rejected the same way, also skipping updateDisplay.
					HYADialogFactory.showErrorDialog(null, SwingUtilities.getRoot(this), res.getString("No_SQL_Support"), res.getString("Error") );
					if ( info != null )
						info.put("wasSuccessful", Boolean.FALSE);
						
					return;
				}

				
				// Pick the dimension
				HYAGenericAppDialog dlg2 = HYADialogFactory.MakeSubscriptionControllerSelectDimensionDialog((Frame)SwingUtilities.getRoot(this), controller, (HYACSReport)info.get("csReport"));
				dlg2.show();
				
				if ( dlg2.wasSuccessful() == true )
				{
					// The chosen dimension and data source names go into the manager before the
					// browser reads them back.
					setDimensionSelectionName( controller.getDimensionSelectionName() );
					setDataSourceName( controller.getDataSourceName() );
					dlg2.dispose();
				
				// Work on a copy of the dimension selection
				HYAOLAPDimSelection tmpSel = new HYAOLAPDimSelection();

				// Browses a copy made through XML, in single-member mode, so the report's
				// dimension selection is not changed by browsing.
				String tmptmpXML = (((HYAXMLBase)getCSReport().getDataSource(this.getDataSourceName()).getDimSelection(this.getDimensionSelectionName())).objectToXMLString());

				((HYAXMLBase)tmpSel).objectFromXML(tmptmpXML);

				tmpSel.clearMembers();
				tmpSel.getDefaultMember().setSelMode(IHYAOLAPTypes.msMEMBER);
				dlg = HYADialogFactory.MakeDimBrowser(null, tmpSel, getCSReport().getDataSource(this.getDataSourceName()));
				//
				// Show the dialog
				dlg.show();
				//
				// Close the dialog
				dlg.dispose();

					
				//
				// If canceled, we are done
				if ( dlg.wasSuccessful() == true )
				{
					// The first member picked becomes the top member, and the selection is cleared
					// so the boxes are rebuilt from first children.
					HYAOLAPDimSelection selection = tmpSel;					
					
					//
					// Update the value
					List list = selection.getMembers();

					if(list !=null && list.size() > 0){
						this.setSelectedMembers(null);
						this.setTopMember((HYAOLAPMember)list.get(0));
					}
				}
				else
				{
					if ( info != null )
						info.put("wasSuccessful", Boolean.FALSE);						
				}
				}
				else
				{
					if ( info != null )
						info.put("wasSuccessful", Boolean.FALSE);						
				}
			}
			else 
			{ // Canceled
				if ( info != null )
					info.put("wasSuccessful", Boolean.FALSE);
			}
		

		// Reached after success or cancel in any dialog, but not after an HFM or relational
		// rejection.
		updateDisplay();
	}
}

//
// END HYApMultiLevelComboBoxSubscription CLASS DEFINITION
//
