/*
 * A Swing panel that edits the member list and control type of a subscription controller. init
 * builds a JTable from createTableModel and stores it on the controller, so every later handler
 * reaches the table through getMemberJTable rather than a field. createTableModel turns the
 * controller's member selections into rows: one member column for the BUTTON type, or a dynamic
 * flag plus a member column for any other type. actionPerformed changes the GUI type, font, or
 * member list; each add or remove rebuilds the model and calls updateDisplay. propertyChange
 * copies the dynamic flag back into the selected wrapper, and onOK or onCancel detach this panel
 * from the shared table.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.formdesigner.HYAFDSubscriptionController;
import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYASubscriptionControllerTableModel;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * Panel for selecting the members and the control type
 * of a subscription controller.
 */
public class HYASubscriptionControllerSelectMemberPanel extends HYAAbstractDlgPanel implements ActionListener, PropertyChangeListener {
	
	/**
	 * Supplies every label and column header; the header strings also serve as column identifiers
	 * in the later getColumn calls, so the text used in createTableModel must match those lookups.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSubscriptionControllerSelectMemberPanel");
	
	// Controls on the tab.
	JButton fontButton = new JButton(res.getString("FontButtonText"));
	/**
	 * These buttons are fields because createTableModel, the selection listeners and
	 * propertyChange all toggle their enabled state.
	 */
	JButton add = new JButton(res.getString("AddButtonText"));
	JButton rename = new JButton(res.getString("RenameButtonText"));
	JButton remove = new JButton(res.getString("RemoveButtonText"));
	JButton removeAll = new JButton(res.getString("RemoveAllButtonText"));	
	
	//the subscription controller
	HYAFDSubscriptionController mSubscriptionController;
	
	//the CS report this subscription controller wrapper is bound to
	HYACSReport mCSReport;
	
	/**
	 * Constructor.
	 * @param subscriptionController
	 * @param csReport
	 */
	public HYASubscriptionControllerSelectMemberPanel(HYAFDSubscriptionController subscriptionController, HYACSReport csReport) {
		super();
		
		mSubscriptionController = subscriptionController;
		mCSReport = csReport;
		
		// init runs last because it reads the controller through getSubscriptionController, which
		// needs mSubscriptionController already set.
		init();
	}
	
	/**
	 * Get the subscription controller.
	 * @return the subscription controller
	 */
	public HYAFDSubscriptionController getSubscriptionController() {
		return mSubscriptionController;
	}

	/**
	 * Get the CS report this class is bound to.
	 * @return the CS report
	 */
	public HYACSReport getCSReport() {
		return mCSReport;
	}
	
	/**
	 * Create the table model.
	 * This will create a HYASubscriptionControllerTableModel using
	 * the subscription controller's member selections list.
	 * @return HYASubscriptionControllerTableModel.
	 */
	public HYASubscriptionControllerTableModel createTableModel(){
		//columns
		String columns[] = null;
		
		Object rows[][] = null;
		
		// The GUI type decides the table shape, for example a BUTTON controller with 1 member
		// gives a 1x1 array, while a combo box controller with 3 members gives a 3x2 array whose
		// first column holds the dynamic flag.
		if(getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON)){
			// One column needed and no dynamic check boxes needed when 
			// type is button
			columns = new String[]{
					res.getString("Member_Column_Header")
			};
			rows = new Object[getSubscriptionController().getMemberSelections().size()][columns.length];
		}else{
			columns = new String[]{
					res.getString("Dynamic_Column_Header"),
					res.getString("Member_Column_Header")
			};	
		
			// Display the dynamic checkbox in the table.
			rows = new Object[getSubscriptionController().getMemberSelections().size()][columns.length];			
		}
		
		//create the model
		HYASubscriptionControllerTableModel tableModel = new HYASubscriptionControllerTableModel(getSubscriptionController().getMemberSelections());
		
		// The model's fields are assigned directly, and rows is filled below through the same
		// array reference, so the model sees the filled data.
		tableModel.columnNames = columns;
		tableModel.data = rows;
		
		// Start out with the action buttons turned off because a
		// row should have to be selected.
		fontButton.setEnabled(false);
		// Every rebuild resets the row-dependent buttons to disabled until a new selection is
		// made; removeAll is enabled only when the member list is non-empty.
		rename.setEnabled(false);
		remove.setEnabled(false);
		if(getSubscriptionController().getMemberSelections().size() > 0)
			removeAll.setEnabled(true);
		else
			removeAll.setEnabled(false);
		
		//populate the table model
		for(int i = 0; i < rows.length; i++){
			
			// Row i always comes from element i of the member list, which keeps table row indices
			// in step with list indices for Rename and Remove. Outside BUTTON mode, column 0 gets
			// Boolean.TRUE for a DYNAMIC wrapper and FALSE otherwise, and the wrapper itself goes
			// in column 1.
			if(getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON)){
				// The wrapper itself is stored as the cell value so the renderer can show its
				// display name.
				rows[i][0] = getSubscriptionController().getMemberSelections().get(i);		
			}else{
				//first column is the dynamic/user selection check box
				rows[i][0] = ((HYAOLAPMemberWrapper)getSubscriptionController().getMemberSelections().get(i)).getMemberType() == HYAOLAPMemberWrapper.DYNAMIC ? Boolean.TRUE : Boolean.FALSE;
			
				//2nd column is the member navigation wrapper
				rows[i][1] = getSubscriptionController().getMemberSelections().get(i);
			}
		}
		
		return tableModel;
	}
	
	/**
	 * Initialize some stuff.
	 */
	public void init(){
		setLayout(new BorderLayout());
		
		// Set up the panel with the list of members on it.
		JPanel memberPanel = new JPanel(new BorderLayout());
		
		// Only the border depends on this check; everything after it in init runs for every GUI
		// type.
		if(!getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))
			memberPanel.setBorder(new TitledBorder(res.getString("MembersBorderText")));
			
			//create the table to display the members in
			JTable table = new JTable(createTableModel());
			
			//tweak a little bit
			
				if(!getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))
					table.getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
				
			//show the fontButton only if there is some selection made
			table.getColumnModel().getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					// Any change in the column selection enables the font, rename and remove
					// buttons; it does not check whether a row is actually selected.
					public void valueChanged(ListSelectionEvent e) {
						fontButton.setEnabled(true);
						rename.setEnabled(true);						
						remove.setEnabled(true);
					}
				}
			);
						
				// The renderer is registered for Object, the class JTable falls back to when a
				// column class has no renderer of its own; objectClass is looked up once and
				// cached in the static field.
				mRenderer = new MemberWrapperRenderer(this);
				table.setDefaultRenderer(objectClass == null ? ( objectClass = classForName("java.lang.Object")) : objectClass, mRenderer);
			
			//resize all columns with the table
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);	
			
			//store the reference on the jtable on the content object			
			getSubscriptionController().setMemberJTable(table);
			// Multiple interval selection is what lets Remove delete several rows at once through
			// getSelectedRows.
			getSubscriptionController().getMemberJTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
			
			// Any bound property change on the table calls propertyChange below, which re-reads
			// the selected row and syncs the dynamic flag.
			getSubscriptionController().getMemberJTable().addPropertyChangeListener(this);
			
			// The scroll pane wraps the table stored on the controller, which is the same object
			// created above.
			JScrollPane scroller = new JScrollPane(getSubscriptionController().getMemberJTable());
			scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);			
			memberPanel.add(scroller, BorderLayout.CENTER);
				
			// Create some control buttons for the member list.
			JPanel controlButtonPanel = new JPanel();
			controlButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			
			// Each button's action command is matched case-insensitively in actionPerformed, so
			// these strings must match the comparisons there.
			fontButton.setActionCommand("Font");
			fontButton.addActionListener(this);
			
			add.setActionCommand("Add");
			add.addActionListener(this);
			
			// A BUTTON controller holds one member, so Add starts disabled once the table already
			// has a row.
			if(getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON)){
				if(getSubscriptionController().getMemberJTable().getRowCount() > 0){
					add.setEnabled(false);
				}
			}
			
			rename.setActionCommand("Rename");
			rename.addActionListener(this);
			
			remove.setActionCommand("Remove");
			remove.addActionListener(this);
			
			removeAll.setActionCommand("Remove All");
			removeAll.addActionListener(this);

			controlButtonPanel.add(fontButton);
			controlButtonPanel.add(add);
			controlButtonPanel.add(rename);
			controlButtonPanel.add(remove);
			// Remove All is offered only for list-style types; a BUTTON controller removes its
			// single member with Remove.
			if(!getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))	
				controlButtonPanel.add(removeAll);		

			// Panel to hold the control type options
			JPanel subscriptionTypeControlPanel = new JPanel();
			subscriptionTypeControlPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Control_TypeBorderTitle")));
			subscriptionTypeControlPanel.setLayout(new BoxLayout(subscriptionTypeControlPanel, BoxLayout.Y_AXIS));
			subscriptionTypeControlPanel.setPreferredSize(new Dimension(190,150));
			
			// combo box option
			JRadioButton comboRadioButton = new JRadioButton(res.getString("ComboRadioButtonText"));
			comboRadioButton.setBounds(0,0,120,100);
			// Each radio command maps to one GUI type constant in actionPerformed.
			comboRadioButton.setActionCommand("changeToCombo");
			comboRadioButton.addActionListener(this);

			// radio button option
			JRadioButton radioRadioButton = new JRadioButton(res.getString("Radio_ButtonText"));
			radioRadioButton.setBounds(0,0,120,100);
			radioRadioButton.setActionCommand("changeToRadio");
			radioRadioButton.addActionListener(this);
			
			// Tab group option
			JRadioButton tabGroupRadioButton = new JRadioButton(res.getString("Tab_GroupRadioButtonText"));
			tabGroupRadioButton.setBounds(0,0,120,100);
			tabGroupRadioButton.setActionCommand("changeToTab");
			tabGroupRadioButton.addActionListener(this);
			
			// Slider option
			JRadioButton sliderRadioButton = new JRadioButton(res.getString("Slider_RadioButtonText"));
			sliderRadioButton.setBounds(0,0,120,100);
			sliderRadioButton.setActionCommand("changeToSlider");
			sliderRadioButton.addActionListener(this);
			
			// Checkbox option
			JRadioButton checkboxRadioButton = new JRadioButton(res.getString("Checkbox_ButtonText"));
			checkboxRadioButton.setBounds(0,0,120,100);
			checkboxRadioButton.setActionCommand("changeToCheckbox");
			checkboxRadioButton.addActionListener(this);

			// Add a button group for the radio buttons
			ButtonGroup bg = new ButtonGroup();
			bg.add(comboRadioButton);
			bg.add(radioRadioButton);
			bg.add(tabGroupRadioButton);
			bg.add(sliderRadioButton);
			bg.add(checkboxRadioButton);
			
			// Display which radio button is selected.
			if(getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.COMBOBOX)) {
				comboRadioButton.setSelected(true);
			}
			else if (getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.RADIO)) {
				radioRadioButton.setSelected(true);
			}
			else if (getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.TABGROUP)) {
				tabGroupRadioButton.setSelected(true);
			}
			else if (getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.SLIDER)) {
				sliderRadioButton.setSelected(true);
			}
			else if (getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.CHECKBOX)) {
				checkboxRadioButton.setSelected(true);
			}
			
			subscriptionTypeControlPanel.add(comboRadioButton);
			subscriptionTypeControlPanel.add(radioRadioButton);
			subscriptionTypeControlPanel.add(tabGroupRadioButton);
			subscriptionTypeControlPanel.add(sliderRadioButton);
			subscriptionTypeControlPanel.add(checkboxRadioButton);
						
			// The control type panel is only shown for non-BUTTON types, so a BUTTON controller
			// cannot switch type from this panel; the preferred size shrinks to match.
			if(!getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON)){
				add(subscriptionTypeControlPanel, BorderLayout.WEST);		
				setPreferredSize(new Dimension(600,280));
			}else
				setPreferredSize(new Dimension(380,150));	
			
			// Add the panels to the dialog.
			add(memberPanel, BorderLayout.CENTER);
			add(controlButtonPanel, BorderLayout.SOUTH);
			
	}
	
	/**
	 * Handles the control type radio buttons and the member list buttons.
	 */
	public void actionPerformed(ActionEvent e) {	
		// Radio commands store the new GUI type on the controller and redraw it right away.
		if (e.getActionCommand().equalsIgnoreCase("changeToRadio")) {
			getSubscriptionController().setGuiType(HYAFDSubscriptionController.RADIO);
			getSubscriptionController().updateDisplay();
		}
		else if (e.getActionCommand().equalsIgnoreCase("changeToCombo")) {
			getSubscriptionController().setGuiType(HYAFDSubscriptionController.COMBOBOX);
			getSubscriptionController().updateDisplay();
		}
		else if (e.getActionCommand().equalsIgnoreCase("changeToTab")) {
			getSubscriptionController().setGuiType(HYAFDSubscriptionController.TABGROUP);
			getSubscriptionController().updateDisplay();
		}
		else if (e.getActionCommand().equalsIgnoreCase("changeToSlider")) {
			getSubscriptionController().setGuiType(HYAFDSubscriptionController.SLIDER);
			getSubscriptionController().updateDisplay();
		}else if (e.getActionCommand().equalsIgnoreCase("changeToCheckbox")) {
			getSubscriptionController().setGuiType(HYAFDSubscriptionController.CHECKBOX);
			getSubscriptionController().updateDisplay();
		}else if(e.getSource() instanceof JButton){
			if(e.getActionCommand().equalsIgnoreCase("Font")){
				// The font chooser starts from the controller's current font and foreground color.
				HYAGenericAppDialog dialog = HYADialogFactory.MakeFontChooser(null, res.getString("Font_Properties_Dialog_Title"), getSubscriptionController().getFont(),getSubscriptionController().getForeground(),true,false);		
				// The result is read right after show returns, so this relies on show blocking
				// until the user closes the chooser.
				dialog.show();
				
				HYAUIFontChooser dialogPanel = (HYAUIFontChooser)dialog.getContentPanel();
				getSubscriptionController().setFont(dialogPanel.getNewFont());
				getSubscriptionController().setForeground(dialogPanel.getNewColor());
				
				//update all the contents as well
				for(int i = 0; i < getSubscriptionController().getComponents().length; i++){
					Component c = getSubscriptionController().getComponents()[i];
					c.setFont(dialogPanel.getNewFont());
					c.setForeground(dialogPanel.getNewColor());
				}
				
				getSubscriptionController().updateDisplay();
				dialog.dispose();
				return;
			}else if(e.getActionCommand().equalsIgnoreCase("Add")){
				//get the Member selection
				HYAOLAPDimSelection dimSel = new HYAOLAPDimSelection();
				((HYAXMLBase)dimSel).objectFromXML(((HYAXMLBase)getCSReport().getDataSource(getSubscriptionController().getDataSourceName()).getDimSelection(getSubscriptionController().getDimensionSelectionName())).objectToXMLString());
				
				// The copy is emptied so the browser starts with no members picked.
				dimSel.clearMembers();
				dimSel.getDefaultMember().setSelMode(0);
				HYAGenericAppDialog dlg = HYADialogFactory.MakeDimBrowser(null, dimSel, getCSReport().getDataSource(getSubscriptionController().getDataSourceName()));
				// Centers the browser, for example a 1920x1080 screen and a 600x400 dialog give
				// location (660, 340).
				Dimension SS = this.getToolkit().getScreenSize();
		        Dimension CS = dlg.getSize() ;
		        dlg.setLocation((SS.width -  CS.width) / 2, (SS.height -  CS.height) / 2);   
		        dlg.show();
		        dlg.dispose();
				
				//add the selected members to the wrapper and refresh the table
				List members = dimSel.getMembers();
			
				// don't clear out the existing members.
				
				if (members==null) {
	                // A null member list is replaced by a new list sized from the personal
	                // variable count.
	                members = new ArrayList(dimSel.getPVCount().intValue());
	            }
	            // Personal variables are appended after members, so the list can hold both
	            // HYAOLAPMember and HYAOLAPPersonalVar items.
	            if (dimSel.getPVCount().intValue() > 0) {
	                for (int i=0; i<dimSel.getPVList().size(); i++)
	                    members.add(dimSel.getPVList().get(i));
	            }
	            
				// A BUTTON controller given more than one pick shows the alert and then keeps only
				// the first item.
				if(getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON) && members.size() > 1){
					// Display a message to let the user know the button can only support 1 member.
					JOptionPane.showMessageDialog(this, res.getString("Alert_Message"), res.getString("Alert_Title"), JOptionPane.INFORMATION_MESSAGE);						
				
					HYAOLAPMemberWrapper memberWrapper;
					if (members.get(0) instanceof HYAOLAPMember) {
						String desc = "";
						
						// Members with selection mode 10 get a description built from their
						// display name and their getSelModeInfo text; other modes use the data
						// source's label alias flag.
						if(((HYAOLAPMember)members.get(0)).getSelMode().intValue()==10){
							String strDefValue = ((HYAOLAPMember)members.get(0)).getSelModeInfo();
							Object userDefArguments[] = new Object[2];
							userDefArguments[0] = HYAOLAPSupport.getDisplayName(getCSReport().getDataSource(getSubscriptionController().getDataSourceName()).getLabelModeAlias(), true, (HYAOLAPMember)members.get(0));
							userDefArguments[1] = strDefValue;
							desc = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember)members.get(0), userDefArguments);								
						}else{
							desc = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember)members.get(0), getCSReport().getDataSource(getSubscriptionController().getDataSourceName()).getLabelModeAlias());
						}
						
						// Newly added members always start as STATIC; the dynamic flag is changed
						// later through the table checkbox.
						memberWrapper = new HYAOLAPMemberWrapper((HYAOLAPMember)members.get(0), desc, HYAOLAPMemberWrapper.STATIC);
						
					} else {
						// Personal variable wrappers carry the dimension name taken from the
						// browsed selection.
						memberWrapper = new HYAOLAPMemberWrapper((HYAOLAPPersonalVar)members.get(0));
						memberWrapper.setDimName(dimSel.getDimName());
        
					}
					
					// This single-member path adds without a duplicate check.
					getSubscriptionController().getMemberSelections().add(memberWrapper);						
				}else{
					// Each pick is wrapped the same way as in the single-member path before it is
					// added.
					for (int i=0; i<members.size(); i++) {					
						HYAOLAPMemberWrapper memberWrapper;	
						if (members.get(i) instanceof HYAOLAPMember) {
							
							String desc = "";
							
							if(((HYAOLAPMember)members.get(i)).getSelMode().intValue()==10){
								String strDefValue = ((HYAOLAPMember)members.get(i)).getSelModeInfo();
								Object userDefArguments[] = new Object[2];
								userDefArguments[0] = HYAOLAPSupport.getDisplayName(getCSReport().getDataSource(getSubscriptionController().getDataSourceName()).getLabelModeAlias(), true, (HYAOLAPMember)members.get(i));
								userDefArguments[1] = strDefValue;
								desc = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember)members.get(i), userDefArguments);								
							}else{
								desc = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember)members.get(i), getCSReport().getDataSource(getSubscriptionController().getDataSourceName()).getLabelModeAlias());
							}
							
							memberWrapper = new HYAOLAPMemberWrapper((HYAOLAPMember)members.get(i), desc, HYAOLAPMemberWrapper.STATIC);
						} else {
							memberWrapper = new HYAOLAPMemberWrapper((HYAOLAPPersonalVar)members.get(i));
							memberWrapper.setDimName(dimSel.getDimName());
						}
						
						// Members with an advanced selection mode are always added.
						if (HYAFDSubscriptionController.doesMemberHaveAdvancedSelectionMode(memberWrapper)) {
							if(getSubscriptionController().getMemberSelections().size() == 0){
								getSubscriptionController().getMemberSelections().add(memberWrapper);
							}else if(getSubscriptionController().getMemberSelections().size() > 0){
								getSubscriptionController().getMemberSelections().add(memberWrapper);
							}
						}
						
						else {
					
						// Prevent duplicate members from being selected.
						if(getSubscriptionController().getMemberSelections().size() == 0){
							getSubscriptionController().getMemberSelections().add(memberWrapper);
						}else if(getSubscriptionController().getMemberSelections().size() > 0){				
							
							boolean found = false;
							
							for(int j = 0; j < getSubscriptionController().getMemberSelections().size(); j++){
								HYAOLAPMember memberFromList = ((HYAOLAPMemberWrapper)getSubscriptionController().getMemberSelections().get(j)).getMember();
								
								if(HYAOLAPSupport.membersAreEqualUsingNameAndSelectionMode(memberWrapper.getMember(), memberFromList)){
									found = true;
									break;
								}
							}
							
							if(found == false)
								getSubscriptionController().getMemberSelections().add(memberWrapper);
						}
						} // else - check for duplicates.
					}
				}				
				
				// The model is rebuilt from the updated list, which also resets the button states
				// in createTableModel.
				getSubscriptionController().getMemberJTable().setModel(createTableModel());
				
				
				//show the fontButton only if there is some selection made
				getSubscriptionController().getMemberJTable().getColumnModel().getSelectionModel().removeListSelectionListener(mAddSelectionListener);
				mAddSelectionListener = new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							fontButton.setEnabled(true);
							rename.setEnabled(true);
							remove.setEnabled(true);
						}
					};
				getSubscriptionController().getMemberJTable().getColumnModel().getSelectionModel().addListSelectionListener(
					mAddSelectionListener
				);
				
				//tweak a little bit
				if(!getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))
					getSubscriptionController().getMemberJTable().getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
				else{
					// For a BUTTON controller, Add stays available only while the table is empty.
					if(getSubscriptionController().getMemberJTable().getRowCount() == 0)
						add.setEnabled(true);
					else
						add.setEnabled(false);
				}
				// refresh the display.
				getSubscriptionController().updateDisplay();	
				
				//clean up the dim selection so that this doesn't persist in memory
				dimSel.clearPVList();
				dimSel.clearMembers();
				
			}else if(e.getActionCommand().equalsIgnoreCase("Rename")){
				//invoke the renamer for currently selected member row
				int row = getSubscriptionController().getMemberJTable().getSelectedRow();
				if(row >= 0){
					HYAOLAPMemberWrapper memberWrapper = null;
					
					// The wrapper is in column 0 for BUTTON and column 1 otherwise, matching the
					// layout from createTableModel.
					if(getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))
						memberWrapper = (HYAOLAPMemberWrapper)((HYASubscriptionControllerTableModel)getSubscriptionController().getMemberJTable().getModel()).data[row][0];
					else
						memberWrapper = (HYAOLAPMemberWrapper)((HYASubscriptionControllerTableModel)getSubscriptionController().getMemberJTable().getModel()).data[row][1];
					
					if(memberWrapper != null){
						// The rename dialog receives both the controller and the wrapper to edit.
						HYAGenericAppDialog dialog = HYADialogFactory.MakeEditMemberDisplayNameForSubscriptionDialog(null, getSubscriptionController(), memberWrapper);
						dialog.show();					
						dialog.dispose();
					}
				}	
				
			}else if(e.getActionCommand().equalsIgnoreCase("Remove")){
				//remove the currently selected rows
				int row[] = getSubscriptionController().getMemberJTable().getSelectedRows();

				// Rows are removed from the highest index down so earlier indices stay valid, for
				// example selecting rows 1 and 3 of [A, B, C, D] removes D and then B, leaving [A,
				// C]; going upward would remove B and then find index 3 out of range.
				for(int i = row.length - 1; i >= 0; i--){
					getSubscriptionController().getMemberSelections().remove(row[i]);					
				}
				
				// Rebuilds the rows so the table matches the shortened list.
				getSubscriptionController().getMemberJTable().setModel(createTableModel());
				
				//tweak a little bit
				if(!getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))
					getSubscriptionController().getMemberJTable().getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
				else{
					if(getSubscriptionController().getMemberJTable().getRowCount() == 0)
						add.setEnabled(true);
					else
						add.setEnabled(false);
				}
				
				// refresh the display.
				getSubscriptionController().updateDisplay();
				
				//In case we remove all the members, let's re-enable the add option
				//just in case.
				if(getSubscriptionController().getMemberJTable().getRowCount() == 0){
					add.setEnabled(true);
				}
				
			}else if(e.getActionCommand().equalsIgnoreCase("Remove All")){
				//remove all rows
				getSubscriptionController().getMemberSelections().clear();
				
				getSubscriptionController().getMemberJTable().setModel(createTableModel());
				
				//tweak a little bit
				if(!getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))
					getSubscriptionController().getMemberJTable().getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
				else{
					if(getSubscriptionController().getMemberJTable().getRowCount() == 0)
						add.setEnabled(true);
					else
						add.setEnabled(false);
				}
				
				// refresh the display.
				getSubscriptionController().updateDisplay();
			}
		}
	}
	
	public void propertyChange(PropertyChangeEvent e) {
		
		// Handles every property change; only the current selection decides what happens.
		int row = getSubscriptionController().getMemberJTable().getSelectedRow();	
		//check if there is any row selected, enable the remove and font buttons
		if(row >= 0){
			fontButton.setEnabled(true);
			rename.setEnabled(true);
			remove.setEnabled(true);
			// Any selected row also enables Remove All, which createTableModel may have turned
			// off.
			removeAll.setEnabled(true);
			
			HYAOLAPMemberWrapper memberWrapper = null;
			
			if(getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))
				memberWrapper = (HYAOLAPMemberWrapper)((HYASubscriptionControllerTableModel)getSubscriptionController().getMemberJTable().getModel()).data[row][0];
			else
				memberWrapper = (HYAOLAPMemberWrapper)((HYASubscriptionControllerTableModel)getSubscriptionController().getMemberJTable().getModel()).data[row][1];
		
			// Outside BUTTON mode, the Boolean in column 0 of the selected row, filled by
			// createTableModel, is copied into the wrapper as DYNAMIC or STATIC, and the
			// controller is redrawn.
			if((memberWrapper != null) && (getSubscriptionController().getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON)== false)){
				if((Boolean)((HYASubscriptionControllerTableModel)getSubscriptionController().getMemberJTable().getModel()).data[row][0] == true)
					memberWrapper.setMemberType(HYAOLAPMemberWrapper.DYNAMIC);
				
				else
					memberWrapper.setMemberType(HYAOLAPMemberWrapper.STATIC);
				
				// update the controller so that we know what's going on.
				getSubscriptionController().updateDisplay();
			}	
		}else{
			// With no row selected the row actions are disabled; Remove All keeps its current
			// state.
			fontButton.setEnabled(false);
			rename.setEnabled(false);
			remove.setEnabled(false);
		}
	}
	
	// ************ Required by the interface **************************
	public Object getContent() {
		// Returns null; the edits are applied straight to the controller's member list rather than
		// handed back as content.
		return null;
	}
	/**
	 * Closing does the same detaching as cancel and always allows the close.
	 */
	public boolean onClose() {
		onCancel();
		return true;
	}
	public void onCancel() {
		// The table stays referenced by the controller after this panel is gone, so the property
		// listener and the Object renderer, which both point back to this panel, are taken off it
		// here.
		getSubscriptionController().getMemberJTable().removePropertyChangeListener(this);
		getSubscriptionController().getMemberJTable().setDefaultRenderer(objectClass == null ? ( objectClass = classForName("java.lang.Object")) : objectClass, null);
	}
	/**
	 * OK does the same detaching as cancel; there is nothing left to commit, since every edit
	 * already went into the controller.
	 */
	public boolean onOK() {
		getSubscriptionController().getMemberJTable().removePropertyChangeListener(this);
		getSubscriptionController().getMemberJTable().setDefaultRenderer(objectClass == null ? ( objectClass = classForName("java.lang.Object")) : objectClass, null);
		
		return true;
	}

	
	/**
	 * The one renderer instance installed by init; onOK and onCancel remove it from the table
	 * again.
	 */
	MemberWrapperRenderer mRenderer = null;

	/**
	 * Holds the listener attached by the latest Add so the next Add can remove it first.
	 */
	private ListSelectionListener mAddSelectionListener = null;

	/**
	 * Cached Object class for the renderer registration, filled on first use by the conditional
	 * expressions that read it.
	 */
	static Class objectClass;

	/**
	 * Turns the checked lookup failure into an unchecked NoClassDefFoundError so callers need no
	 * try block.
	 */
	static Class classForName(String name){
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Renders member wrappers as plain text labels, looking up the data source through the owning
	 * panel when a member needs a recomputed name.
	 */
	static class MemberWrapperRenderer extends JLabel implements TableCellRenderer {
		private final HYASubscriptionControllerSelectMemberPanel panel;
		
		MemberWrapperRenderer(HYASubscriptionControllerSelectMemberPanel panel){
			this.panel = panel;
		}

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			String s = "";
			
			// The same label is reused for every cell, so the color is reset to black on each
			// call.
			setForeground(Color.black);
			
			
			// Only wrapper values change the text; the display name comes from the wrapper unless
			// the member is a sub-var.
			if(value instanceof HYAOLAPMemberWrapper){
				HYAOLAPMemberWrapper wrapper = (HYAOLAPMemberWrapper) value;
				s = wrapper.getDisplayName();
				// Sub-var members are shown by a name computed from the member itself, using the
				// label alias flag of the controller's data source.
				if ( wrapper.getMember() != null && wrapper.getMember().isSubVar() ) {
					boolean labelMode = this.panel.getCSReport().getDataSource( this.panel.getSubscriptionController().getDataSourceName() ).getLabelModeAlias();
				s = HYAOLAPSupport.getDisplayName( labelMode, true, wrapper.getMember(), false );				
				}
				// A null name leaves the label text unchanged.
				if(s != null)
					setText(s);
			}


			// The same label instance is returned for every cell.
			return this;
		}
	}// end MemberWrapperRenderer class inner class
}
