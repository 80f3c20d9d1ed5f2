/*
 * Shows the analysis definitions (DTOs) held by a data source's DTO manager in a one-selection
 * table and lets the user create, edit, remove and reorder them. Toolbar buttons either record a
 * type code and open a creation dialog through addBtn_actionPerformed, or run the restrict and
 * top/bottom actions directly. Editing dispatches on each DTO's type name to the matching dialog.
 * After each add, edit or remove the manager is asked to apply its DTOs, the table is told to
 * reload, and setUpControls recomputes which buttons are usable from the current selection and DTO
 * list. The no-argument constructor only builds widgets; the table, data source and listeners are
 * wired by the three-argument constructor.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.actions.HYARestrictAction;
import com.brinera.analyzer.gui.actions.HYATopBottomAction;
import com.brinera.analyzer.gui.table.HYATableUtilities;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOIconDescription;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatProp;
import com.brinera.analyzer.usersession_base.dto.restrictdata.HYADTORestrictData;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.topbottom.HYADTOTopBottom;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Panel for HYADTOManagerDlg.
 */
public class HYADTOManagerDlgPanel extends HYAAbstractDlgPanel {

// Constants
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDTOManagerDlgPanel");
	/**
	 * Type codes for the add buttons: each toolbar listener stores one in dtoTypeSelection and
	 * then calls addBtn_actionPerformed, whose switch picks the dialog. RESTRICT and TOP_BOTTOM
	 * have no case there, because their buttons run their own actions.
	 */
	private static final int	TRAFFICLIGHT = 0;
	private static final int	SORT = 1;
	private static final int	SHOWONLY = 2;
	private static final int	CALC = 3;
	private static final int	FORMAT = 4;
	private static final int	RESTRICT = 5;
	private static final int	TOP_BOTTOM = 6;
// Members
	private HYACSDataSource	mDataSource = null;
	/**
	 * Cached from the data source in the constructor. The code treats a selected table row as an
	 * index into getDTOs(), so the table model must keep its rows in that list's order.
	 */
	private HYADTOManager	mDTOManager = null;
	/**
	 * Stays -1 until the three-argument constructor sets it; it is passed as an Integer to the
	 * creation and edit dialogs.
	 */
	private int			mAxis = -1;
	/**
	 * Written by a toolbar button listener just before addBtn_actionPerformed reads it, so it
	 * always reflects the button just pressed.
	 */
	private int			dtoTypeSelection = TRAFFICLIGHT;
	private String		mDimSelName = null;
	private String		saveDTO= null;
	
// GUI Variables
	JScrollPane appliedScroller = new JScrollPane();
	TitledBorder titledBorder1;
	JTable appliedTable;
	JButton editBtn = new JButton();
	JButton removeBtn = new JButton();
	JButton removeAllBtn = new JButton();
	JButton moveUpBtn = new JButton();
	JButton moveDownBtn = new JButton();
	JButton tlBtn = new JButton();
	JButton sortBtn = new JButton();
	JButton calcBtn = new JButton();
	JButton formatBtn = new JButton();
	JButton shBtn = new JButton();
	JButton restrictBtn = new JButton();
	JButton tbBtn = new JButton();
	JToolBar toolPanel = new JToolBar();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DefaultListModel appliedListModel = new DefaultListModel();
	
/**
 * HYADTOManagerDlgPanel constructor
 */
public HYADTOManagerDlgPanel() {
	// A failure while building widgets is logged and not rethrown, so construction goes on with
	// whatever jbInit finished.
	try{
		jbInit();

} catch(Exception e) {
	// Debug
	HYAUtil.logException(e);
}
}
/**
 * HYADTOManagerDlgPanel constructor
 * 
 * @param dataSource OLAP data source
 * @param dimSelName Name of the selected dimension
 * @param axis Axis value
 */
public HYADTOManagerDlgPanel(HYACSDataSource dataSource, Object dimSelName, Integer axis) {
	// this() runs jbInit first, so every button exists before listeners, the table and the
	// scroller contents are attached below.
	this();
	setHelpContext("analysis_tools_overview.htm");
	this.mAxis = axis.intValue();
	this.mDimSelName = (String)dimSelName;
	this.mDataSource = dataSource;
	this.mDTOManager = mDataSource.getDTOManager();
	// add actions to restrict and tb buttons
	restrictBtn.addActionListener(new HYARestrictAction(dataSource));
	tbBtn.addActionListener(new HYATopBottomAction(dataSource));
	// Populate list of applied DTOs
	appliedTable = new JTable(new HYADTOTableModel(mDTOManager));
	// Each value in column 1 is cast to HYADTOIconDescription and shown as one label with icon and
	// text; any other value type would throw ClassCastException while painting.
	appliedTable.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer() {
		public Component getTableCellRendererComponent(JTable jTable, Object object, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {
			Component comp = super.getTableCellRendererComponent(jTable, object, isSelected, hasFocus, rowIndex, colIndex);
			((JLabel)comp).setIcon(((HYADTOIconDescription)object).getDTOIcon());
			((JLabel)comp).setText(((HYADTOIconDescription)object).getDTODescription());
			return comp;
		}
	});
	
	// Columns 0 and 1 are sized to their measured content plus 4 pixels, e.g. a measured width of
	// 60 gives a preferred width of 64. Column 0 may not shrink below that, column 1 may shrink to
	// 18, and column 2 prefers 1000 so it takes the remaining space.
	int maxW = HYATableUtilities.calculateColumnWidth(appliedTable, 0);
	appliedTable.getColumnModel().getColumn(0).setPreferredWidth(maxW+4);
	appliedTable.getColumnModel().getColumn(0).setMinWidth(maxW+4);
	maxW = HYATableUtilities.calculateColumnWidth(appliedTable, 1);
	appliedTable.getColumnModel().getColumn(1).setPreferredWidth(maxW+4);
	appliedTable.getColumnModel().getColumn(1).setMinWidth(18);
	appliedTable.getColumnModel().getColumn(2).setPreferredWidth(1000);

	// Double-clicking a row opens the editor for that DTO.
	appliedTable.addMouseListener(new HYADTOManagerDlgPanel.MyListMouseAdapter(this));
	// Modify to allow only one row to be selected and add ListSelectionListener
	appliedTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent event) {
			appliedList_valueChanged(event);
		}
	});
	// Single selection is needed because every handler acts only on getSelectedRow().
	appliedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	appliedTable.setName("name_appliedTable");
	appliedScroller.getViewport().add(appliedTable, null);
	// populate list
	populateAppliedList();
	setUpControls();
}
/**
 * Initialize the dialog panel
 * 
 * @exception Exception Unable to construct
 */
private void jbInit() throws Exception {
	appliedScroller.setName("name_appliedScroller");
	editBtn.setName("name_editBtn");
	removeBtn.setName("name_removeBtn");
	removeAllBtn.setName("name_removeAllBtn");
	moveUpBtn.setName("name_moveUpBtn");
	moveDownBtn.setName("name_moveDownBtn");
	// Titled etched border around the list, with the title from the panel's resource bundle.
	titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("AppliedBorderTitle"));
	this.setLayout(new BorderLayout());
	appliedScroller.setBorder(titledBorder1);
	editBtn.setIcon(AnalyzerResource.res.getIcon("DTO_EDIT_IMG"));
	editBtn.setDisabledIcon(AnalyzerResource.res.getIcon("DTO_EDIT_DISABLED_IMG"));
	editBtn.setRolloverEnabled(true);
	editBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_EDIT_ROLLOVER_IMG"));
	editBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_EDIT_PRESSED_IMG"));
	editBtn.setToolTipText(res.getString("Edit"));
	editBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			editBtn_actionPerformed(event);
		}
	});
	removeBtn.setIcon(AnalyzerResource.res.getIcon("DTO_REMOVE_IMG"));
	removeBtn.setDisabledIcon(AnalyzerResource.res.getIcon("DTO_REMOVE_DISABLED_IMG"));
	removeBtn.setRolloverEnabled(true);
	removeBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_REMOVE_ROLLOVER_IMG"));
	removeBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_REMOVE_PRESSED_IMG"));
	removeBtn.setToolTipText(res.getString("Remove_DLG_Title"));
	removeBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			removeBtn_actionPerformed(event);
		}
	});
	removeAllBtn.setIcon(AnalyzerResource.res.getIcon("DTO_REMOVE_ALL_IMG"));
	removeAllBtn.setDisabledIcon(AnalyzerResource.res.getIcon("DTO_REMOVE_ALL_DISABLED_IMG"));
	removeAllBtn.setRolloverEnabled(true);
	removeAllBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_REMOVE_ALL_ROLLOVER_IMG"));
	removeAllBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_REMOVE_ALL_PRESSED_IMG"));
	removeAllBtn.setToolTipText(res.getString("Remove_All"));
	removeAllBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			removeAllBtn_actionPerformed(event);
		}
	});
	tlBtn.setIcon(AnalyzerResource.res.getIcon("DTO_TRAFFIC_LIGHT_IMG"));
	tlBtn.setRolloverEnabled(true);
	tlBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_TRAFFIC_LIGHT_ROLLOVER_IMG"));
	tlBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_TRAFFIC_LIGHT_PRESSED_IMG"));
	tlBtn.setToolTipText(res.getString("New_TL"));
	tlBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// Every add button records its type code and then shares one handler.
			dtoTypeSelection = TRAFFICLIGHT;		
			addBtn_actionPerformed(event);
		}
	});
	sortBtn.setIcon(AnalyzerResource.res.getIcon("DTO_SORT_IMG"));
	sortBtn.setRolloverEnabled(true);
	sortBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_SORT_ROLLOVER_IMG"));
	sortBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_SORT_PRESSED_IMG"));
	sortBtn.setToolTipText(res.getString("New_Sort"));
	sortBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			dtoTypeSelection = SORT;
			addBtn_actionPerformed(event);
		}
	});
	calcBtn.setIcon(AnalyzerResource.res.getIcon("DTO_CALC_IMG"));
	calcBtn.setRolloverEnabled(true);
	calcBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_CALC_ROLLOVER_IMG"));
	calcBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_CALC_PRESSED_IMG"));
	calcBtn.setToolTipText(res.getString("New_Calc"));
	calcBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			dtoTypeSelection = CALC;
			addBtn_actionPerformed(event);
		}
	});
	formatBtn.setIcon(AnalyzerResource.res.getIcon("DTO_FORMAT_IMG"));
	formatBtn.setRolloverEnabled(true);
	formatBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_FORMAT_ROLLOVER_IMG"));
	formatBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_FORMAT_PRESSED_IMG"));
	formatBtn.setToolTipText(res.getString("New_Format"));
	formatBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			dtoTypeSelection = FORMAT;
			addBtn_actionPerformed(event);
		}
	});
	shBtn.setIcon(AnalyzerResource.res.getIcon("DTO_SHOW_HIDE_IMG"));
	shBtn.setRolloverEnabled(true);
	shBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_SHOW_HIDE_ROLLOVER_IMG"));
	shBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_SHOW_HIDE_PRESSED_IMG"));
	shBtn.setToolTipText(res.getString("New_SH"));
	shBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			dtoTypeSelection = SHOWONLY;
			addBtn_actionPerformed(event);
		}
	});
	// The restrict and top/bottom buttons are configured here but not put on the toolbar;
	// setUpControls inserts them for data sources whose isEssbase() returns true.
	restrictBtn.setIcon(AnalyzerResource.res.getIcon("DTO_RESTRICT_IMG"));
	restrictBtn.setRolloverEnabled(true);
	restrictBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_RESTRICT_ROLLOVER_IMG"));
	restrictBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_RESTRICT_PRESSED_IMG"));
	restrictBtn.setToolTipText(res.getString("New_Restrict"));
	tbBtn.setIcon(AnalyzerResource.res.getIcon("DTO_TOP_BOTTOM_IMG"));
	tbBtn.setRolloverEnabled(true);
	tbBtn.setRolloverIcon(AnalyzerResource.res.getIcon("DTO_TOP_BOTTOM_ROLLOVER_IMG"));
	tbBtn.setPressedIcon(AnalyzerResource.res.getIcon("DTO_TOP_BOTTOM_PRESSED_IMG"));
	tbBtn.setToolTipText(res.getString("New_Top_Bottom"));

	// border	
	setBorder(BorderFactory.createRaisedBevelBorder());
	// up btn
	moveUpBtn.setEnabled(false);
	// Both arrow buttons start disabled; updateMoveUpBtn and updateMoveDownBtn enable them once a
	// suitable row is selected.
	moveUpBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/up_arrow.gif"));
	moveUpBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			moveUpBtn_actionPerformed(event);
		}
	});
	
	// down btn 
	moveDownBtn.setEnabled(false);
	moveDownBtn.setMaximumSize(new Dimension(57, 23));
	moveDownBtn.setMinimumSize(new Dimension(57, 23));
	moveDownBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/down_arrow.gif"));
	moveDownBtn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			moveDownBtn_actionPerformed(event);
		}
	});
	
	// add buttons to panel
	JPanel actionBtnPanel = new JPanel(gridBagLayout1);
	// The list scroller spans grid columns 0 to 3 and rows 0 to 1 and takes all extra space; the
	// up and down arrows sit in column 4, one per row.
	actionBtnPanel.add(moveUpBtn, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(67, 3, 0, 3), 0, 0));
	actionBtnPanel.add(moveDownBtn, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(71, 3, 76, 3), 0, 0));
	actionBtnPanel.add(appliedScroller, new GridBagConstraints(0, 0, 4, 2, 5.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 9, 0, 0), 114, 121));
	toolPanel.putClientProperty("JToolBar.isRollover",Boolean.TRUE);
	// Toolbar order after these adds: five type buttons at indexes 0 to 4, the separator at 5,
	// then edit, remove and remove all.
	toolPanel.setFloatable(false);
	toolPanel.setBorder(BorderFactory.createRaisedBevelBorder());
	toolPanel.add(tlBtn);
	toolPanel.add(sortBtn);
	toolPanel.add(calcBtn);
	toolPanel.add(formatBtn);
	toolPanel.add(shBtn);
	toolPanel.addSeparator();
	toolPanel.add(editBtn);
	toolPanel.add(removeBtn);
	toolPanel.add(removeAllBtn);
	// Toolbar above, list and arrows in the centre.
	this.add(toolPanel, BorderLayout.NORTH);
	this.add(actionBtnPanel, BorderLayout.CENTER);
}

/**
 * Populate the scroller of applied activities
 */
private void populateAppliedList() {
	((HYADTOTableModel)appliedTable.getModel()).fireTableDataChanged();
}
/**
 * Set up the control buttons
 */
private void setUpControls() {
	// Runs on each selection change and after every change to the DTO list. Indexes 6 and 7 put
	// the restrict and top/bottom buttons right after the separator and before edit. Since
	// Container.add first removes a child that is already present, repeated calls leave them in
	// place rather than adding copies.
	if (mDataSource.isEssbase()) {
		toolPanel.add(restrictBtn, 6);
		toolPanel.add(tbBtn, 7);
	}
	updateEditBtn();
	updateRemoveBtn();
	updateRemoveAllBtn();
	updateMoveUpBtn();
	updateMoveDownBtn();
	updateRestrictBtn();
	updateTopBottomBtn();
}
/**
 * Update the TopBottom buttons
 */
private void updateTopBottomBtn() {
	// Enabled only while the manager holds no top/bottom DTO, so the button cannot start a second
	// one.
	tbBtn.setEnabled(mDTOManager.getDTOs("HYADTOTopBottom").size() < 1);
}
/**
 * Update the restrict button
 */
private void updateRestrictBtn() {
	// Same rule for the restriction DTO: enabled only when none exists.
	restrictBtn.setEnabled(mDTOManager.getDTOs("HYADTORestrictData").size() < 1);
}
/**
 * Update the edit button
 */
private void updateEditBtn() {
	// getSelectedRow() is -1 when nothing is selected.
	editBtn.setEnabled(appliedTable.getSelectedRow() > -1);
}
/**
 * Update the remove button
 */
private void updateRemoveBtn() {
	// The row must be selected and must not hold the default formatting DTO, which cannot be
	// removed on its own.
	removeBtn.setEnabled(appliedTable.getSelectedRow() > -1 && !(mDTOManager.getDTOs().get(appliedTable.getSelectedRow()) instanceof HYADTODefaultFormatting));
}
/**
 * Update the remove all button
 */
private void updateRemoveAllBtn() {
	removeAllBtn.setEnabled(appliedTable.getRowCount() > 0);
}
/**
 * Update the move up button
 */
private void updateMoveUpBtn() {
	// The && chain short-circuits, so the DTO list is read only for a valid selection that is not
	// row 0, and index -1 is never requested. Example: with 4 rows and row 2 selected, DTOs 2 and
	// 1 must both report canReorder().
	moveUpBtn.setEnabled((appliedTable.getSelectedRow() > -1) && (appliedTable.getRowCount() > 1) && (appliedTable.getSelectedRow() != 0) && ((IHYADTOObject)mDTOManager.getDTOs().get(appliedTable.getSelectedRow())).canReorder() && ((IHYADTOObject)mDTOManager.getDTOs().get(appliedTable.getSelectedRow()-1)).canReorder());
}
/**
 * Update the move down button
 */
private void updateMoveDownBtn() {
	// Mirror of the up rule: the selection must not be the last row, and the DTO below must also
	// allow reordering. With 4 rows, row 3 selected is disabled.
	moveDownBtn.setEnabled((appliedTable.getSelectedRow() > -1) && (appliedTable.getRowCount() > 1) && (appliedTable.getSelectedRow() != appliedTable.getRowCount()-1) && ((IHYADTOObject)mDTOManager.getDTOs().get(appliedTable.getSelectedRow())).canReorder() && ((IHYADTOObject)mDTOManager.getDTOs().get(appliedTable.getSelectedRow()+1)).canReorder());
}
/**
 * Add the items to the list model
 * 
 * @param model List model for adding entries
 * @param list Linked list of objects
 */
private void appendToList(DefaultListModel model, LinkedList list) {
	// Copies the list's elements into the model in iteration order, appending after any existing
	// entries.
	Iterator it = list.iterator();
	while(it.hasNext()) 
		model.addElement(it.next());
}
/**
 * Respond to changing list selection
 * @param e Change event for list selection
 */
void appliedList_valueChanged(ListSelectionEvent e) {
	// Intermediate events during a drag are skipped, so the controls are recomputed once per
	// settled selection.
	if (!e.getValueIsAdjusting()) {
		setUpControls();
	}
}

/**
 * An add button has been pressed; bring up the dialog for the
 * selected DTO type
 */
void addBtn_actionPerformed(ActionEvent e) {
	// A dialog failure is printed and swallowed, so the reapply and refresh after the switch still
	// run.
	switch (dtoTypeSelection) {
		case TRAFFICLIGHT : {
			try {
				HYADialogFactory.MakeTrafficLightDlg(null, mDataSource, null, mDimSelName, new Integer(mAxis)).show();
			} catch (Exception e1) {
				e1.printStackTrace(System.err);
			}
			break;
		}
		case SORT : {
			try {
				HYADialogFactory.MakeSortDlg(null, mDataSource, null, new Integer(mAxis)).show();
			} catch (Exception e1) {
				e1.printStackTrace(System.err);
			}						
			break;
		}
		case SHOWONLY : {
			try {
				HYADialogFactory.MakeShowHideDlg(null, mDataSource, null, mDimSelName, new Integer(mAxis)).show();
			} catch (Exception e1) {
				e1.printStackTrace(System.err);
			}						
			break;
		}
		case CALC : {
			// Bring up  Edit Calc Definition Dialog
			try {
				HYADialogFactory.MakeCalcDefnDialog(null, mDataSource, null, mDimSelName, new Integer(mAxis)).show();
			} catch (Exception e1) {
				e1.printStackTrace(System.err);
			}
			break;
		}
		case FORMAT : {
			try {
				// Bring up Edit Format Data Dialog
				HYADTOFormat formatDTO = null;
				// Passing null for the DTO opens the format dialog for a new definition.
				HYAGenericAppDialog newDlg = HYADialogFactory.MakeFormatDataDlg(null, mDataSource, null, null, null, new Integer(mAxis), false, null);
				newDlg.show();
				// The result is read right after show(), so the dialog is expected to have closed
				// by then. A cancelled dialog leaves formatDTO null and nothing is added.
				if (newDlg.wasSuccessful())
					formatDTO = ((HYAFormatDataPanel)newDlg.getContentPanel()).getCurrentFormat();
				newDlg.dispose();
				// Only this case adds to the manager itself, passing -1 as the index; the other
				// dialogs are handed the data source instead.
				if (formatDTO != null)
					mDataSource.getDTOManager().addDTO((HYAAbstractDTOObject)formatDTO,-1);
			} catch (Exception e1) {
				e1.printStackTrace(System.err);
			}
			break;
		}
	}
	// After any add attempt, including a cancelled one, all DTOs are reapplied and the table and
	// buttons refreshed.
	try {
		mDataSource.getDTOManager().applyAllDTOs(null);
	} catch (Exception ex) {
		ex.printStackTrace(System.err);
	}
	populateAppliedList();
	setUpControls();
}
/**
 * Return dialog contents
 * 
 * @return Contents of dialog
 */
public Object getContent() {
	// The panel returns no result value; its changes go straight into the DTO manager.
	return null;
}
/**
 * Respond to the user clicking OK
 * 
 * @return Whether to close the dialog
 */
public boolean onOK() {
	// OK and close both just allow the dialog to close, because each change was applied when it
	// was made.
	return onClose();
}
/**
 * Respond to user clicking cancel
 * 
 * @return Whether to close the dialog
 */
public boolean onClose() {
	return true;
}
/**
 * Perform action for removing one DTO
 * 
 * @param e Action event
 */
void removeBtn_actionPerformed(ActionEvent e) {
	// Set when the removed DTO had also written properties into the OLAP state; those properties
	// are cleared first, and the data is reloaded after removal before the remaining DTOs are
	// reapplied.
	boolean refresh = false;
	// confirm dialog
	if (HYADialogFactory.showYesNoToAllConfirmDialog(null, this, res.getString("Confirm_Remove_DTO"), res.getString("Remove_DLG_Title"), JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
		// Check if this is a Restriction and remove properties if so
		if((mDTOManager.getDTOByIndex(appliedTable.getSelectedRow()) instanceof HYADTORestrictData)) {
			(((HYAOLAPPropertiedObject)mDataSource.getOLAPState())).removeProperty("RestrictFormula");
			// A restriction keeps its formula in the OLAP state, so that property is dropped along
			// with the DTO.
			refresh = true;
		}
		if ((mDTOManager.getDTOByIndex(appliedTable.getSelectedRow()) instanceof HYADTOTopBottom)) {
			removeTopBottomProps();
			refresh = true;
		}
		try {
			// The selected row is read again here, so the selection must not change between the
			// confirmation and the removal.
			mDTOManager.removeDTObyIndex(appliedTable.getSelectedRow());
			if(refresh)
				mDataSource.loadData(null);
			mDTOManager.applyAllDTOs(null);
			populateAppliedList();
			setUpControls();
		} catch(Exception ex) {
			// Debug
			HYAUtil.logException(ex);
		}		
	}
}
/**
 * Remove the Top/Bottom properties from the data source
 *
 */
private void removeTopBottomProps() {
	(((HYAOLAPPropertiedObject)mDataSource.getOLAPState())).removeProperty("TopBotTuple");
	(((HYAOLAPPropertiedObject)mDataSource.getOLAPState())).removeProperty("TopBotColumn");
	(((HYAOLAPPropertiedObject)mDataSource.getOLAPState())).removeProperty("TopRowCount");
	(((HYAOLAPPropertiedObject)mDataSource.getOLAPState())).removeProperty("BotRowCount");
	(((HYAOLAPPropertiedObject)mDataSource.getOLAPState())).removeProperty("SortDescending");
}
/**
 * Perform action for removing all DTOs
 * 
 * @param e Action event
 */
void removeAllBtn_actionPerformed(ActionEvent e) {
	// confirm dialog
	if (HYADialogFactory.showYesNoToAllConfirmDialog(null, this, res.getString("Confirm_Remove_All_DTO"), res.getString("Remove_All_DLG_Title"), JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
		// Clears the restrict and top/bottom properties whether or not such DTOs exist, empties
		// the manager and always reloads the data; unlike single removal it does not call
		// applyAllDTOs.
		try {
			(((HYAOLAPPropertiedObject)mDataSource.getOLAPState())).removeProperty("RestrictFormula");
			removeTopBottomProps();
			mDTOManager.removeAllDTOs();
			mDataSource.loadData(null);
			populateAppliedList();
			setUpControls();
		} catch(Exception ex) {
			// Debug
			HYAUtil.logException(ex);
		}		
	}
}
/**
 * Action to perform for the editing of a HYAAbstractDTOObject
 * 
 * @param e Action event
 * @param object Abstract DTO Object
 */
void editBtn_actionPerformed(ActionEvent e, HYAAbstractDTOObject object) {
	// Chooses the editor by comparing the DTO's type name, ignoring case. A name that matches no
	// branch opens nothing, but the DTOs are still reapplied and the view refreshed.
	String dtoTypeName = object.getDTOTypeName();
	try {
		if (dtoTypeName.equalsIgnoreCase("HYADTOTopBottom")) {
			// Top/bottom and restriction are edited by running their toolbar actions again, not by
			// a dialog bound to this object.
			new HYATopBottomAction(mDataSource).actionPerformed(e);
		}
		else if (dtoTypeName.equalsIgnoreCase("HYADTORestrictData")) {
			new HYARestrictAction(mDataSource).actionPerformed(e);
		}
		else if (dtoTypeName.equalsIgnoreCase("DTOTrafficLightDefinition")) {
				// Bring up Edit Traffic Light Dialog
				HYADialogFactory.MakeTrafficLightDlg(null, mDataSource, (HYADTOTrafficLight)object, mDimSelName, new Integer(mAxis)).show();
		}
		else if (dtoTypeName.equalsIgnoreCase("DTOCalcDefinition")) {
				// Bring up  Edit Calc Definition Dialog
				HYADialogFactory.MakeCalcDefnDialog(null, mDataSource, (HYADTOCalc)object, ((HYADTOCalc)object).getDimensionName(), new Integer(((HYADTOCalc)object).getApplyToAxis())).show();
		}
		else if (dtoTypeName.equalsIgnoreCase("DTOSortDefinition")) {
				// Bring up  Edit Sort Definition Dialog
				HYADialogFactory.MakeSortDlg(null, mDataSource, (HYADTOSort)object, new Integer(mAxis)).show();
		}
		else if (dtoTypeName.equalsIgnoreCase("DTOShowHideDefinition")) {
				// Bring up  Edit Show/Hide Definition
				HYADialogFactory.MakeShowHideDlg(null, mDataSource, (HYADTOShowHide)object, mDimSelName, new Integer(mAxis)).show();
		}
		else if (dtoTypeName.equalsIgnoreCase("DTOFormatDefinition")) {
			// Bring up Edit Format Data Dialog
			HYADTOFormat formatDTO = null;
			HYAGenericAppDialog newDlg = null;
			// A data-cell format keeps its row tuple and column tuple as the first two apply-to
			// entries and its settings as property 0.
			if (((HYADTOFormat)object).isDataCell()) {
				// Format Data Cell dialog
				HYADTOFormat origDTO = (HYADTOFormat)object;
				HYADTOFormatProp formatProps = origDTO.getProperty(0);
				new HYAOLAPDataCell();
				LinkedList prltTuples = origDTO.getApplyToTuples();
				HYAOLAPTupleHeader rowTuple = (HYAOLAPTupleHeader)prltTuples.get(0);
				HYAOLAPTupleHeader colTuple = (HYAOLAPTupleHeader)prltTuples.get(1);
				newDlg = HYADialogFactory.MakeFormatDataCellDlg(null, mDataSource, formatProps, rowTuple, colTuple, false);
				newDlg.show();
				if (newDlg.wasSuccessful()) { // update DTO
					HYADTOFormatProp newProps = ((HYAFormatDataCellPanel)newDlg.getContentPanel()).getCurrentFormat();
					boolean valid = false;
					formatDTO = origDTO;
					// If property 0 cannot be removed, the new settings are dropped and the DTO is
					// left as it was. Otherwise the DTO is taken out and put back at the same
					// index, e.g. index 3 stays 3, so its order is kept.
					if (formatDTO.removeProperty(0)) 
					{
						formatDTO.addProperty(newProps);
						int DTOIdx = mDataSource.getDTOManager().getDTOIndexByDTO((HYAAbstractDTOObject)origDTO);
						mDataSource.getDTOManager().removeDTObyIndex(DTOIdx);
						mDataSource.getDTOManager().addDTO((HYAAbstractDTOObject)formatDTO,DTOIdx);
					}
				}
			}
			else { // Format Data Dialog
				// The dialog returns a new format object, which replaces the original at the
				// original's index.
				newDlg = HYADialogFactory.MakeFormatDataDlg(null, mDataSource, (HYADTOFormat)object, null, null, new Integer(mAxis), false, null);
				newDlg.show();
				if (newDlg.wasSuccessful()) { // update DTO
					formatDTO = ((HYAFormatDataPanel)newDlg.getContentPanel()).getCurrentFormat();
					int DTOIdx = mDataSource.getDTOManager().getDTOIndexByDTO(object);
					mDataSource.getDTOManager().removeDTObyIndex(DTOIdx);
					mDataSource.getDTOManager().addDTO((HYAAbstractDTOObject)formatDTO,DTOIdx);
				}
				newDlg.dispose();
			}
		}
		// Every successful edit ends by reapplying all DTOs and refreshing the list and buttons.
		mDataSource.getDTOManager().applyAllDTOs(null);
		populateAppliedList();
		setUpControls();
	} catch (HYADTOValidationException ex) {
		// Unique Name Exception
		HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Not_Unique"), ex);
		// reset name to the default untitled name and edit again
		object.setDTOName(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDefineCalcDlgPanel").getString("Untitled"));
		editBtn_actionPerformed(e, object);
		((RemoteException)ex).printStackTrace(System.err);
	} catch (Exception ex) {
		ex.printStackTrace(System.err);
		HYAUtil.logException(ex);
	}
}
/**
 * Action to perform for the editing of the selected DTO
 * 
 * @param e Action event
 */
void editBtn_actionPerformed(ActionEvent e) {
	// Needs a selected row; the edit button that calls this is enabled only then. The casts below
	// check the runtime type, and each branch reaches the same two-argument method.
	HYAAbstractDTOObject object = (HYAAbstractDTOObject)mDTOManager.getDTOs().get(appliedTable.getSelectedRow());
	String dtoTypeName = object.getDTOTypeName();
	if (dtoTypeName.equalsIgnoreCase("HYADTOTopBottom")) {
		editBtn_actionPerformed(e, (HYADTOTopBottom)object);
	}
	else if (dtoTypeName.equalsIgnoreCase("HYADTORestrictData")) {
		editBtn_actionPerformed(e, (HYADTORestrictData)object);
	}
	else if (dtoTypeName.equalsIgnoreCase("DTOTrafficLightDefinition")) {
		saveDTO = null;
		// Shows an info message first for a traffic light whose getWasApplied() is false.
		if (!((HYADTOTrafficLight)object).getWasApplied())
			HYADialogFactory.showInfoDialog(null, this, res.getString("Edit_Info_Msg"), res.getString("Edit_Info_Title"));
		// Bring up Edit Traffic Light Dialog
		editBtn_actionPerformed(e, (HYADTOTrafficLight)object);
	}
	else if (dtoTypeName.equalsIgnoreCase("DTOCalcDefinition")) {
		saveDTO = null;
		// Bring up  Edit Calc Definition Dialog
		editBtn_actionPerformed(e, (HYADTOCalc)object);
	}
	else if (dtoTypeName.equalsIgnoreCase("DTOSortDefinition")) {
		saveDTO = null;
		// Bring up  Edit Sort Definition Dialog
		editBtn_actionPerformed(e, (HYADTOSort)object);
	}
	else if (dtoTypeName.equalsIgnoreCase("DTOShowHideDefinition")) {
		saveDTO = null;
		// Bring up  Edit Show/Hide Definition
		editBtn_actionPerformed(e, (HYADTOShowHide)object);
	}
	else if (dtoTypeName.equalsIgnoreCase("DTOFormatDefinition")) {
		saveDTO = null;
		// Bring up Edit Format Data Dialog
		editBtn_actionPerformed(e, (HYADTOFormat)object);
	}
}
/**
 * Perform action for moving a DTO up within the order of the list
 * 
 * @param e Action event
 */
void moveUpBtn_actionPerformed(ActionEvent e) {
	// The model moves the DTO, then the selection follows it. For example, moving row 3 up selects
	// row 2, and that selection change re-runs setUpControls.
	int señalSel = appliedTable.getSelectedRow();
	((HYADTOTableModel)appliedTable.getModel()).moveRowUp(señalSel);
	appliedTable.setRowSelectionInterval(señalSel-1, señalSel-1);
}
/**
 * Perform action for moving a DTO down within the order of the list
 * 
 * @param e Action event
 */
void moveDownBtn_actionPerformed(ActionEvent e) {
	// Moving row 1 down selects row 2, which again recomputes the buttons.
	int señalSel = appliedTable.getSelectedRow();
	((HYADTOTableModel)appliedTable.getModel()).moveRowDown(señalSel);
	appliedTable.setRowSelectionInterval(señalSel+1, señalSel+1);
}
/**
 * Mouse adapter
 */
static class MyListMouseAdapter extends MouseAdapter {
	/**
	 * Dialog panel
	 */
	private final HYADTOManagerDlgPanel panel;
	
	/**
	 * Mouse adapter
	 * 
	 * @param adaptee Dialog panel to adapt
	 */
	MyListMouseAdapter(HYADTOManagerDlgPanel adaptee) {
		panel = adaptee;
	}	
	/**
	 * Listen for double clicks on the list items
	 * 
	 * @param e Mouse event
	 */
	public void mouseClicked(MouseEvent e) {
		// isMetaDown() is true for right-button clicks, so only left and middle double-clicks open
		// the editor, and only when a row is selected. The event passed on is null.
		if (!e.isMetaDown()) {
		  int selRow = panel.appliedTable.getSelectedRow();
		  HYAAbstractDTOObject object = selRow > -1 ? (HYAAbstractDTOObject)panel.mDTOManager.getDTOs().get(selRow) : null;
			if((e.getClickCount() == 2) && (object != null)) {
				panel.editBtn_actionPerformed(null, object);
			}
		}
	}
}

}
