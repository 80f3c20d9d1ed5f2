/*
 * A Swing panel that edits a list of subset conditions for one OLAP member and stores them on the
 * member as XML under selection mode 11. setContent must run before subsetInit, because subsetInit
 * reads the member and the data source that setContent stores. setContent loads any saved XML into
 * m_Subsets; subsetInit then fills the type, comparator and value combos, partly from pass-through
 * requests sent through the data source. Buttons and the Advanced popup build, edit, reorder and
 * bracket the conditions in m_Subsets, and each change refreshes the list box. The code uses list
 * row indices directly as indices into m_Subsets. onOK validates the list and writes it back to
 * the member, or resets the member to selection mode 0 when the list is empty.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.HYAOLAPSubset;
import com.brinera.analyzer.olap.common.HYAOLAPSubsets;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.subset.HYASubsetValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYAOLAPADMSubsetDlg
	extends	HYAAbstractDlgPanel
	implements IHYAOLAPTypes, IHYATransmitListener
{
	// General
	private ResourceBundle	res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMSubsetDlg");

	// Constants
	protected static final int	NOT_SELECTED =			-1;
	protected static final int	ADD_BTN =				1;
	protected static final int	UPDATE_BTN =			2;
	protected static final int	ADVANCED_BTN =			3;
	protected static final int	REMOVE_BTN =			4;
	protected static final int	REMOVE_ALL_BTN =		5;
	protected static final int	SUBSET_TYPE_COMBO =		6;
	protected static final int	COMPARATOR_COMBO =		7;
	protected static final int	SUBSET_VALUE_COMBO =	8;
	protected static final int	SUBSET_VALUE_TEXT =		9;

	// Data
	protected HYACSDataSource		mDataSource;
	protected boolean				success = true;
	/**
	 * Member being edited. setContent reads its selection mode and info, and applyChanges writes
	 * them back. Its name and dimension name feed the "applies to" text and the pass-through
	 * requests.
	 */
	protected HYAOLAPMember			m_Member;
	/**
	 * Stays null until saved XML is loaded or the first condition is added. The code treats row i
	 * of subsetListBox as subset i here, because the list data always comes from
	 * getDisplayStrings.
	 */
	protected HYAOLAPSubsets		m_Subsets;
	protected ArrayList				m_AttribDimNames;

	// GUI
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	TitledBorder titledBorder1;
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	/**
	 * Made read-only in subsetInit. It only shows which member the conditions apply to.
	 */
	HYATextField subsetAppliesToTextField = new HYATextField(80);
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel jPanel13 = new JPanel();
	/**
	 * Its first entries come from HYAOLAPSubset.getSubsetTypes. The code treats indices 0 to 3 as
	 * fixed kinds, with index 3 meaning a typed value. Attribute dimension names are appended
	 * after these entries.
	 */
	JComboBox subsetTypeCombo = new JComboBox();
	JComboBox comparatorCombo = new JComboBox();
	/**
	 * Shares its grid cell with subsetValueTextField. updateValueCombo makes exactly one of the
	 * two visible, depending on the selected type.
	 */
	JComboBox subsetValueCombo = new JComboBox();
	HYATextField subsetValueTextField = new HYATextField(80);
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JButton addBtn = new JButton();
	JButton updateBtn = new JButton();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JPanel jPanel14 = new JPanel();
	JPanel jPanel15 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JPanel jPanel16 = new JPanel();
	JPanel jPanel17 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel18 = new JPanel();
	JPanel jPanel19 = new JPanel();
	JPanel jPanel20 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	BorderLayout borderLayout11 = new BorderLayout();
	JPanel jPanel21 = new JPanel();
	JButton removeAllBtn = new JButton();
	JButton removeBtn = new JButton();
	JButton advancedBtn = new JButton();
	BorderLayout borderLayout12 = new BorderLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	JPanel jPanel23 = new JPanel();
	JPanel jPanel22 = new JPanel();
	JPanel jPanel24 = new JPanel();
	JPanel jPanel25 = new JPanel();
	BorderLayout borderLayout13 = new BorderLayout();
	JLabel jLabel4 = new JLabel();
	JPanel jPanel26 = new JPanel();
	JPanel jPanel27 = new JPanel();
	JPanel jPanel28 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList subsetListBox = new JList();
	/**
	 * Shared popup. doAdvanced opens it from the Advanced button and subsetListBox_mouseClicked
	 * opens it from the list; both first call prepareAdvancedPopup to set which items are enabled
	 * and checked.
	 */
	JPopupMenu jAdvancedMenu = new HYAPopupMenu();
	JMenuItem jAddMenuItem = new JMenuItem();
	JMenuItem jUpdateMenuItem = new JMenuItem();
	JMenuItem jValidateMenuItem = new JMenuItem();
	JMenuItem jRemoveMenuItem = new JMenuItem();
	JMenuItem jRemoveAllMenuItem = new JMenuItem();
	JMenuItem jSubVarMenuItem = new JMenuItem();
	JMenu jConnectMenu = new JMenu();
	JCheckBoxMenuItem jAndCheckBoxMenuItem = new JCheckBoxMenuItem();
	JCheckBoxMenuItem jOrCheckBoxMenuItem = new JCheckBoxMenuItem();
	JMenu jMoveMenu = new JMenu();
	JMenuItem jMoveUpMenuItem = new JMenuItem();
	JMenuItem jMoveDownMenuItem = new JMenuItem();
	JMenu jParenMenu = new JMenu();
	JMenuItem jAddOpenParenMenuItem = new JMenuItem();
	JMenuItem jAddCloseParenMenuItem = new JMenuItem();
	JMenuItem jRemoveOpenParenMenuItem = new JMenuItem();
	JMenuItem jRemoveCloseParenMenuItem = new JMenuItem();
	JMenuItem jRemoveAllParenMenuItem = new JMenuItem();


	/*-------------------------------------*
	  Constructors
	 *-------------------------------------*/
	public HYAOLAPADMSubsetDlg()
	{
		// Any layout failure is only logged, so the panel can still be constructed with a partial
		// layout.
		try {
			jbInit();
		}
		catch (Exception ex) {
			HYAUtil.logException(ex);
		}
	}

	/**
	 * Builds the widgets first, then stores the data source and member, then fills the combos.
	 * subsetInit dereferences m_Member and mDataSource, so it cannot run before setContent.
	 */
	public HYAOLAPADMSubsetDlg(Object dataSource, Object member)
	{
		this();
		setContent(dataSource, member);
		subsetInit();
	}
	

	/*-------------------------------------*
	  GUI Methods
	 *-------------------------------------*/
	private void jbInit()
		throws Exception
	{
		jPanel1.setName( "name_jPanel1" );
		jPanel3.setName( "name_jPanel3" );
		jPanel2.setName( "name_jPanel2" );
		jPanel4.setName( "name_jPanel4" );
		jLabel1.setName( "name_jLabel1" );
		subsetAppliesToTextField.setName( "name_subsetAppliesToTextField" );
		jPanel5.setName( "name_jPanel5" );
		jPanel6.setName( "name_jPanel6" );
		jPanel7.setName( "name_jPanel7" );
		jPanel8.setName( "name_jPanel8" );
		jPanel9.setName( "name_jPanel9" );
		jPanel10.setName( "name_jPanel10" );
		jLabel2.setName( "name_jLabel2" );
		jPanel11.setName( "name_jPanel11" );
		jPanel12.setName( "name_jPanel12" );
		jPanel13.setName( "name_jPanel13" );
		subsetTypeCombo.setName( "name_subsetTypeCombo" );
		comparatorCombo.setName( "name_comparatorCombo" );
		subsetValueCombo.setName( "name_subsetValueCombo" );
		subsetValueTextField.setName( "name_subsetValueTextField" );
		addBtn.setName( "name_addBtn" );
		updateBtn.setName( "name_updateBtn" );
		jPanel14.setName( "name_jPanel14" );
		jPanel15.setName( "name_jPanel15" );
		jPanel16.setName( "jPanel16" );
		jPanel17.setName( "name_jPanel17" );
		jPanel18.setName( "name_jPanel18" );
		jPanel19.setName( "name_jPanel19" );
		jPanel20.setName( "name_jPanel20" );
		jPanel21.setName( "name_jPanel21" );
		removeAllBtn.setName( "name_removeAllBtn" );
		removeBtn.setName( "name_removeBtn" );
		advancedBtn.setName( "name_advancedBtn" );
		jPanel23.setName( "name_jPanel23" );
		jPanel22.setName( "name_jPanel22" );
		jPanel24.setName( "name_jPanel24" );
		jPanel25.setName( "name_jPanel25" );
		jLabel4.setName( "name_jLabel4" );
		jPanel26.setName( "name_jPanel26" );
		jPanel27.setName( "name_jPanel27" );
		jPanel28.setName( "name_jPanel28" );
		jScrollPane1.setName( "name_jScrollPane1" );
		subsetListBox.setName( "name_subsetListBox" );
		jAdvancedMenu.setName( "name_jAdvancedMenu" );
		jAddMenuItem.setName( "name_jAddMenuItem" );
		jUpdateMenuItem.setName( "name_jUpdateMenuItem" );
		jValidateMenuItem.setName( "name_jValidateMenuItem" );
		jRemoveMenuItem.setName( "name_jRemoveMenuItem" );
		jRemoveAllMenuItem.setName( "name_jRemoveAllMenuItem" );
		jSubVarMenuItem.setName( "name_jSubVarMenuItem" );
		jConnectMenu.setName( "name_jConnectMenu" );
		jAndCheckBoxMenuItem.setName( "name_jAndCheckBoxMenuItem" );
		jOrCheckBoxMenuItem.setName( "name_jOrCheckBoxMenuItem" );
		jMoveMenu.setName( "name_jMoveMenu" );
		jMoveUpMenuItem.setName( "name_jMoveUpMenuItem" );
		jMoveDownMenuItem.setName( "name_jMoveDownMenuItem" );
		jParenMenu.setName( "name_jParenMenu" );
		jAddOpenParenMenuItem.setName( "name_jAddOpenParenMenuItem" );
		jAddCloseParenMenuItem.setName( "name_jAddCloseParenMenuItem" );
		jRemoveOpenParenMenuItem.setName( "name_jRemoveOpenParenMenuItem" );
		jRemoveCloseParenMenuItem.setName( "name_jRemoveCloseParenMenuItem" );
		jRemoveAllParenMenuItem.setName( "name_jRemoveAllParenMenuItem" );

		this.titledBorder1 = new TitledBorder("");
		this.setLayout(borderLayout2);
		jPanel1.setLayout(borderLayout3);
		jPanel3.setLayout(gridBagLayout1);
		jPanel2.setLayout(borderLayout1);
		jPanel4.setLayout(borderLayout4);
		jLabel1.setText(res.getString("jLabel1Text"));
		subsetAppliesToTextField.setBackground(SystemColor.control);
		subsetAppliesToTextField.setBorder(BorderFactory.createEtchedBorder());
		jPanel9.setLayout(borderLayout5);
		jPanel10.setLayout(borderLayout6);
		jLabel2.setText(res.getString("jLabel2Text"));
		jPanel11.setLayout(borderLayout7);
		comparatorCombo.setMaximumSize(new Dimension(60, 21));
		comparatorCombo.setMinimumSize(new Dimension(60, 21));
		comparatorCombo.setPreferredSize(new Dimension(60, 21));
		jPanel12.setLayout(gridBagLayout2);
		subsetTypeCombo.setPreferredSize(new Dimension(129, 21));
		// Changing the type repopulates the comparators and values and rechecks the buttons. Code
		// that selects a type programmatically also triggers this listener.
		subsetTypeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				subsetTypeCombo_actionPerformed(e);
			}
		});
		subsetValueCombo.setPreferredSize(new Dimension(180, 21));
		// Rechecks button state after every key release, so Add and Update follow what is being
		// typed rather than waiting for an action event.
		subsetValueCombo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				subsetValueCombo_keyReleased(e);
			}
		});
		subsetValueCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				subsetValueCombo_actionPerformed(e);
			}
		});
		subsetValueTextField.setPreferredSize(new Dimension(180, 21));
		subsetValueTextField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				subsetValueTextField_keyReleased(e);
			}
		});
		// The combo is the visible value editor at start; the text field is shown only for type
		// index 3.
		subsetValueTextField.setVisible(false);
		addBtn.setMaximumSize(new Dimension(75, 27));
		addBtn.setMinimumSize(new Dimension(75, 27));
		addBtn.setPreferredSize(new Dimension(75, 27));
		addBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		addBtn.setText(res.getString("AddBtnText"));
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addBtn_actionPerformed(e);
			}
		});
		updateBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		updateBtn.setText(res.getString("UpdateBtnText"));
		updateBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateBtn_actionPerformed(e);
			}
		});
		jPanel13.setLayout(gridBagLayout3);
		jPanel15.setLayout(borderLayout8);
		jPanel11.setBorder(BorderFactory.createEtchedBorder());
		jPanel17.setLayout(borderLayout9);
		jPanel18.setBorder(BorderFactory.createEtchedBorder());
		jPanel18.setLayout(borderLayout10);
		jPanel20.setLayout(borderLayout11);
		jPanel21.setLayout(gridBagLayout4);
		removeAllBtn.setText(res.getString("Remove_AllBtnText"));
		removeAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAllBtn_actionPerformed(e);
			}
		});
		removeBtn.setMaximumSize(new Dimension(97, 27));
		removeBtn.setMinimumSize(new Dimension(97, 27));
		removeBtn.setPreferredSize(new Dimension(97, 27));
		removeBtn.setText(res.getString("RemoveBtnText"));
		removeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeBtn_actionPerformed(e);
			}
		});
		advancedBtn.setMaximumSize(new Dimension(97, 27));
		advancedBtn.setMinimumSize(new Dimension(97, 27));
		advancedBtn.setPreferredSize(new Dimension(97, 27));
		advancedBtn.setText(res.getString("AdvancedBtnText"));
		advancedBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				advancedBtn_actionPerformed(e);
			}
		});
		jPanel22.setLayout(borderLayout12);
		jPanel25.setBorder(BorderFactory.createEtchedBorder());
		jPanel25.setLayout(borderLayout13);
		jLabel4.setText(res.getString("jLabel4Text"));
		// Fires on every selection change. The handler ignores adjusting events so that only the
		// final selection is loaded into the editors.
		subsetListBox.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				subsetListBox_valueChanged(e);
			}
		});
		// Used only to open the Advanced popup on a meta-button click. Plain clicks are handled
		// through the selection listener.
		subsetListBox.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				subsetListBox_mouseClicked(e);
			}
		});
		jAddMenuItem.setText(res.getString("AddMenuItem"));
		jAddMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jAddMenuItem_actionPerformed(e);
			}
		});
		jUpdateMenuItem.setText(res.getString("UpdateMenuItem"));
		jUpdateMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jUpdateMenuItem_actionPerformed(e);
			}
		});
		jValidateMenuItem.setText(res.getString("ValidateMenuItem"));
		jValidateMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jValidateMenuItem_actionPerformed(e);
			}
		});
		jRemoveMenuItem.setText(res.getString("RemoveMenuItem"));
		jRemoveMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRemoveMenuItem_actionPerformed(e);
			}
		});
		jRemoveAllMenuItem.setText(res.getString("Remove_AllMenuItem"));
		jRemoveAllMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRemoveAllMenuItem_actionPerformed(e);
			}
		});
		jSubVarMenuItem.setText(res.getString("SubVarMenuItem"));
		jSubVarMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jSubVarMenuItem_actionPerformed(e);
			}
		});
		jConnectMenu.setText(res.getString("ConnectMenuText"));
		jAndCheckBoxMenuItem.setText(res.getString("AndCbxMenuItem"));
		jAndCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jAndCheckBoxMenuItem_actionPerformed(e);
			}
		});
		jOrCheckBoxMenuItem.setText(res.getString("OrCbxMenuItem"));
		jOrCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jOrCheckBoxMenuItem_actionPerformed(e);
			}
		});
		jMoveMenu.setText(res.getString("MoveMenuText"));
		jMoveUpMenuItem.setText(res.getString("Move_UpMenuItem"));
		jMoveUpMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMoveUpMenuItem_actionPerformed(e);
			}
		});
		jMoveDownMenuItem.setText(res.getString("Move_DownMenuItem"));
		jMoveDownMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMoveDownMenuItem_actionPerformed(e);
			}
		});
		jParenMenu.setText(res.getString("ParenthesisMenuText"));
		jAddOpenParenMenuItem.setText(res.getString("AddOpenParenMenuItem"));
		jAddOpenParenMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jAddOpenParenMenuItem_actionPerformed(e);
			}
		});
		jAddCloseParenMenuItem.setText(res.getString("AddCloseParenMenuItem"));
		jAddCloseParenMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jAddCloseParenMenuItem_actionPerformed(e);
			}
		});
		jRemoveOpenParenMenuItem.setText(res.getString("RemoveOpenParenMenuItem"));
		jRemoveOpenParenMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRemoveOpenParenMenuItem_actionPerformed(e);
			}
		});
		jRemoveCloseParenMenuItem.setText(res.getString("RemoveCloseParenMenuItem"));
		jRemoveCloseParenMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRemoveCloseParenMenuItem_actionPerformed(e);
			}
		});
		jRemoveAllParenMenuItem.setText(res.getString("Remove_AllParenMenuItem"));
		jRemoveAllParenMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRemoveAllParenMenuItem_actionPerformed(e);
			}
		});
		this.add(jPanel1,  "North");
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel1.add(jPanel27, BorderLayout.SOUTH);
		jPanel1.add(jPanel28, BorderLayout.NORTH);
		this.add(jPanel2,  "Center");
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabel1,  "North");
		jPanel4.add(subsetAppliesToTextField, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.WEST);
		jPanel4.add(jPanel6, BorderLayout.EAST);
		jPanel2.add(jPanel7,    "West");
		jPanel2.add(jPanel8,  "East");
		jPanel2.add(jPanel9,  "Center");
		jPanel9.add(jPanel10, BorderLayout.NORTH);
		jPanel10.add(jLabel2, BorderLayout.CENTER);
		jPanel10.add(jPanel11, BorderLayout.SOUTH);
		jPanel11.add(jPanel12,  "North");
		// The type, comparator and value widgets occupy grid columns 0-3, 4-6 and 7-11 of one row.
		// The value combo and the text field get identical constraints so they can stand in for
		// each other.
		jPanel12.add(subsetTypeCombo, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel12.add(comparatorCombo,  new GridBagConstraints(4, 0, 3, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel12.add(subsetValueCombo, new GridBagConstraints(7, 0, 5, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel12.add(subsetValueTextField, new GridBagConstraints(7, 0, 5, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel11.add(jPanel13,  "South");
		// Add takes weight 0.5 and Update takes weight 5.0, so most of the spare width goes to the
		// Update column.
		jPanel13.add(addBtn, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 40, 0));
		jPanel13.add(updateBtn, new GridBagConstraints(1, 0, 1, 1, 5.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		jPanel10.add(jPanel14, BorderLayout.NORTH);
		jPanel9.add(jPanel15,  "Center");
		jPanel15.add(jPanel16, BorderLayout.NORTH);
		jPanel15.add(jPanel17, BorderLayout.CENTER);
		jPanel17.add(jPanel18,  "Center");
		jPanel18.add(jPanel20,  "Center");
		jPanel20.add(jPanel24, BorderLayout.NORTH);
		jPanel24.add(jLabel4, null);
		jPanel20.add(jPanel25, BorderLayout.CENTER);
		jPanel25.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(subsetListBox, null);
		jPanel18.add(jPanel22,  "East");
		jPanel22.add(jPanel21, BorderLayout.CENTER);
		jPanel21.add(advancedBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel21.add(removeBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel21.add(removeAllBtn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel22.add(jPanel23,  "North");
		jPanel17.add(jPanel19,  "South");
		jPanel17.add(jPanel26, BorderLayout.NORTH);
		// The popup repeats the add, update and remove actions and adds validation, the AND/OR
		// connector, moving, parentheses and substitution variables. Separators split these into
		// groups.
		jAdvancedMenu.add(jAddMenuItem);
		jAdvancedMenu.add(jUpdateMenuItem);
		jAdvancedMenu.add(jValidateMenuItem);
		jAdvancedMenu.addSeparator();
		jAdvancedMenu.add(jRemoveMenuItem);
		jAdvancedMenu.add(jRemoveAllMenuItem);
		jAdvancedMenu.addSeparator();
		jAdvancedMenu.add(jConnectMenu);
		jAdvancedMenu.add(jMoveMenu);
		jAdvancedMenu.add(jParenMenu);
		jAdvancedMenu.addSeparator();
		jAdvancedMenu.add(jSubVarMenuItem);
		jConnectMenu.add(jAndCheckBoxMenuItem);
		jConnectMenu.add(jOrCheckBoxMenuItem);
		jMoveMenu.add(jMoveUpMenuItem);
		jMoveMenu.add(jMoveDownMenuItem);
		jParenMenu.add(jAddOpenParenMenuItem);
		jParenMenu.add(jAddCloseParenMenuItem);
		jParenMenu.add(jRemoveOpenParenMenuItem);
		jParenMenu.add(jRemoveCloseParenMenuItem);
		jParenMenu.add(jRemoveAllParenMenuItem);
	}
	

	/*-------------------------------------*
	  Actions
	 *-------------------------------------*/
	protected void subsetInit() {
		// "Applies to" text field
		String msg = res.getString("AppliesToMsg");
		// MessageFormat puts the member name into the first placeholder of the "applies to"
		// pattern from the resource bundle.
		String dim = m_Member.getName();
		String appliesToUserMsg = MessageFormat.format(msg, dim);
		subsetAppliesToTextField.setText(appliesToUserMsg);
		subsetAppliesToTextField.setEditable(false);

		// Fill in the subset type combo box.
		Iterator i = HYAOLAPSubset.getSubsetTypes(m_Member.getDimName()).iterator();
		// The action listener is already attached, so adding the first item and then selecting
		// index 0 can already run updateComparatorCombo and updateValueCombo.
		while (i.hasNext()) {
			subsetTypeCombo.addItem(i.next());
		}
		// getSubsetTypes must return at least one entry, because JComboBox rejects index 0 on an
		// empty model.
		subsetTypeCombo.setSelectedIndex(0);

		// Get any attribute dimension names.

		HYAOLAPPassThru req = new HYAOLAPPassThru();
		// Pass-through protocol used in this class: set a method name and parameters, serialize to
		// XML, send the XML through the data source, then parse the reply into a new
		// HYAOLAPPassThru and check ok() before reading getParams().
		req.setMethodName("getAttrDimNames");
		req.addParam(m_Member.getDimName());
		String xml = req.objectToXMLString();
		try {
			// Get request results.
			xml = mDataSource.callOLAPPassThrough(this, xml);
			HYAOLAPPassThru resp = new HYAOLAPPassThru();
			resp.objectFromXML(xml);
			// If the reply is not ok, no attribute dimensions are added and no message is shown.
			// The built-in types remain usable.
			if (resp.ok()) {
				Iterator k = resp.getParams().iterator();
				while (k.hasNext()) {
					// Attribute dimension names go after the built-in types, so their combo
					// indices start after the last built-in index. updateValueCombo's default
					// branch handles these entries.
					subsetTypeCombo.addItem(k.next());
				}
			}
			// Update
			updateComparatorCombo();
			updateValueCombo();
			
		} catch (HYAException x) {
			String errMsg = res.getString("SubsetRetrievalErrorMsg");
			HYADialogFactory.showErrorExceptionDialog(null, null, errMsg, x);
		}

		// Initialize buttons
		enableButtons();
	}

	protected void updateComparatorCombo() {
		// The comparator list depends on the selected type's string. The combo is cleared first so
		// entries from the previous type do not accumulate.
		comparatorCombo.removeAllItems();
		Iterator i = HYAOLAPSubset.getComparators((String)subsetTypeCombo.getSelectedItem()).iterator();
		while (i.hasNext()) {
			comparatorCombo.addItem(i.next());
		}
		// Always selects the first comparator, so the type must yield at least one comparator or
		// JComboBox throws.
		comparatorCombo.setSelectedIndex(0);
	}

	protected void updateValueCombo() {
		// Only index 3 clears this flag. Every other type requests its values from the server.
		boolean haveValues = true;
		HYAOLAPPassThru req = new HYAOLAPPassThru();
		
		// The branch is chosen by combo index, not by the item text. For example, index 2 sends
		// getLevelNames with the dimension name. Index 5 falls to the default branch and sends
		// getAttrDimMembers with the selected item, which is an attribute dimension name. A
		// selected index of -1 also reaches the default branch.
		switch (subsetTypeCombo.getSelectedIndex()) {
		case 0: // UDA
			subsetValueTextField.setVisible(false);
			subsetValueCombo.setVisible(true);
			req.setMethodName("getUDAs");
			req.addParam(m_Member.getDimName());
			break;
		
		case 1: // Generation
			subsetValueTextField.setVisible(false);
			subsetValueCombo.setVisible(true);
			req.setMethodName("getGenerationNames");
			req.addParam(m_Member.getDimName());
			break;

		case 2: // Level
			subsetValueTextField.setVisible(false);
			subsetValueCombo.setVisible(true);
			req.setMethodName("getLevelNames");
			req.addParam(m_Member.getDimName());
			break;

		case 3: // Value is typed into the text field
			// The typed value needs no server list. The combo is emptied and the text field is
			// cleared and shown in its place.
			haveValues = false;
			// Clear
			subsetValueCombo.removeAllItems();
			subsetValueCombo.setVisible(false);
			subsetValueTextField.setText("");
			subsetValueTextField.setVisible(true);
			break;

		default: // Attribute dimensions.
			subsetValueTextField.setVisible(false);
			subsetValueCombo.setVisible(true);
			req.setMethodName("getAttrDimMembers");
			req.addParam((String)subsetTypeCombo.getSelectedItem());
			break;
		}
		if (haveValues) {
			String xml = req.objectToXMLString();
			try {
				// Get request results.
				xml = mDataSource.callOLAPPassThrough(this, xml);
				HYAOLAPPassThru resp = new HYAOLAPPassThru();
				resp.objectFromXML(xml);
				if (resp.ok()) {
					// The old values are removed only when the reply is ok. After a failed reply
					// or an exception, the combo keeps the values it already held.
					subsetValueCombo.removeAllItems();
					Iterator i = resp.getParams().iterator();
					while (i.hasNext()) {
						subsetValueCombo.addItem(i.next());
					}
				}
			} catch (HYAException x) {
				String errMsg = res.getString("SubsetRetrievalErrorMsg");
				HYADialogFactory.showErrorExceptionDialog(null, null, errMsg, x);
			}
		}
	}


	/*-------------------------------------*
	  Public methods
	 *-------------------------------------*/
	public boolean onOK() {
		// Returns false when validation fails; in that case applyChanges leaves the member
		// unchanged.
		return applyChanges();
	}

	public Object getContent()	{
		// Returns the data source, not the edited subsets; the result is written into the member
		// by applyChanges instead.
		return mDataSource;
	}

	public void setContent(Object contentHint, Object contentHint2)	{
		// Both arguments are cast directly, so other types raise ClassCastException.
		mDataSource = (HYACSDataSource)contentHint;
		m_Member = (HYAOLAPMember)contentHint2;
		String xml = null;
		// Selection mode 11 holds the subset definition
		if (m_Member.getSelMode().intValue() == 11) {
			xml = m_Member.getSelModeInfo();
		}
		// Null or whitespace-only XML does not replace m_Subsets.
		if ((xml != null) && (xml.trim().length() > 0)) {
			m_Subsets = new HYAOLAPSubsets();
			m_Subsets.objectFromXML(xml);
		}
		// Runs before subsetInit has filled the combos. The verifySubset call inside enableButtons
		// catches every exception, so Add simply stays disabled until a later refresh.
		updateListDisplay(true);
	}


	/*-------------------------------------*
	  Protected methods
	 *-------------------------------------*/
	protected boolean validateChanges() {
		// A null list counts as valid, so an untouched panel can always be confirmed.
		boolean success = true;

		if (m_Subsets != null) {
			try {
				success = m_Subsets.validate();
			} catch (HYASubsetValidationException x) {
				// The validation message is shown as a warning and the result becomes false, so
				// applyChanges writes nothing.
				HYADialogFactory.showWarningDialog(null, this, x.getMessage(), res.getString("WarningDialog_Title"));
				success = false;
			}
		}
			
		return success;
	}

	protected boolean applyChanges() {
		boolean success = validateChanges();

		if (success) {
			// A non-empty list is stored as XML under mode 11. A null or empty list sets mode 0
			// and clears the info. For example, after Remove All, getCount() is 0, so a previously
			// saved definition is erased from the member.
			if ((m_Subsets != null) && (m_Subsets.getCount() > 0)) {
				String xml = m_Subsets.objectToXMLString();
				m_Member.setSelMode(new Integer(11));
				m_Member.setSelModeInfo(xml);
			} else {
				m_Member.setSelMode(new Integer(0));
				m_Member.setSelModeInfo(null);
			}
		}
		
		return success;		
	}

	protected void updateListDisplay(boolean manageBtns) {
		subsetListBox.removeAll();
		// Selection is cleared on every refresh, so after any edit no row is selected. Update,
		// Remove and the selection-based popup items then stay disabled until a row is picked
		// again.
		subsetListBox.clearSelection();
		// With a null list the existing rows are not replaced. Once a subset is added, m_Subsets
		// stays non-null in this class.
		if (m_Subsets != null) {
			subsetListBox.setListData(m_Subsets.getDisplayStrings());
		}
		// Callers pass false when they call enableButtons themselves right afterwards.
		if (manageBtns) {
			enableButtons();
		}
	}

	protected String getSubsetValue() {
		String value;
		// Index 3 reads the text field and every other type reads the combo's selected item. The
		// combo result can be null when nothing is selected.
		if (subsetTypeCombo.getSelectedIndex() != 3) {
			value = (String)subsetValueCombo.getSelectedItem();
		}
		else {
			value = subsetValueTextField.getText();
		}
		return value;
	}

	protected void addFormula() {
		// verifySubset(true) warns the user when the current entries are invalid, and nothing is
		// added in that case.
		if (verifySubset(true)) {
			HYAOLAPSubset subset = new HYAOLAPSubset();
			subset.setType((String)subsetTypeCombo.getSelectedItem());
			subset.setComparator(comparatorCombo.getSelectedIndex());
			subset.setValue(getSubsetValue());
			// A new condition always starts with the AND connector and no parentheses. The popup
			// menu changes these afterwards.
			subset.setAnd();
			subset.setOpenParenCount(0);
			subset.setCloseParenCount(0);
			// The list is created lazily on the first add, then the new condition is appended at
			// the end.
			if (m_Subsets == null) {
				m_Subsets = new HYAOLAPSubsets();
			}
			m_Subsets.add(subset);
			updateListDisplay(false);
		}
		enableButtons();
	}

	protected void updateFormula() {
		int index = subsetListBox.getSelectedIndex();
		// The index is checked before verifySubset runs, so an invalid selection shows no warning.
		// A row can only be selected when the list was filled from a non-null m_Subsets.
		if ((index != -1) && (index<m_Subsets.getCount()) && verifySubset(true)) {
			HYAOLAPSubset subset = m_Subsets.getSubset(subsetListBox.getSelectedIndex());
			// Only the type, comparator and value are replaced; the condition's connector and
			// parenthesis counts are kept.
			subset.setType((String)subsetTypeCombo.getSelectedItem());
			subset.setComparator(comparatorCombo.getSelectedIndex());
			subset.setValue(getSubsetValue());
			updateListDisplay(false);
		}
		enableButtons();
	}

	protected boolean checkParens() {
		boolean ok;

		try {
			// Checks only the parentheses, not the full validation that applyChanges runs. A
			// success message is shown only when the check passes.
			ok = m_Subsets.validateParens();
			
		} catch (HYASubsetValidationException x) {
			HYADialogFactory.showWarningDialog(null, this, x.getMessage(), res.getString("WarningDialog_Title"));
			ok = false;
		
		}
		if (ok) {
			HYADialogFactory.showInfoDialog(null, this, res.getString("Validation_Message"), res.getString("ValidationDialog_Title"));
		}

		return ok;
	}

	protected void removeFormula() {
		if ((subsetListBox.getSelectedIndex() != -1) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			// Guards against a selected row that lies beyond the current list.
			if (index < m_Subsets.getCount()) {
				m_Subsets.remove(index);
			}
		}
		updateListDisplay(true);
	}

	protected void removeAllFormulas() {
		if (m_Subsets != null) {
			m_Subsets.removeAll();
		}
		updateListDisplay(true);
	}

	protected void onAndSubset() {
		// Sets the connector of the selected condition only. The refresh afterwards clears the
		// selection.
		if ((subsetListBox.getSelectedIndex() != -1) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			m_Subsets.getSubset(index).setAnd();
		}
		updateListDisplay(true);
	}

	protected void onOrSubset() {
		if ((subsetListBox.getSelectedIndex() != -1) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			m_Subsets.getSubset(index).setOr();
		}
		updateListDisplay(true);
	}

	protected void onMoveUpSubset() {
		// Index 0 cannot move up. For example, selecting row 2 swaps rows 2 and 1, and the moved
		// row is then left unselected.
		if ((subsetListBox.getSelectedIndex() > 0) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			m_Subsets.swap(index, index-1);
		}
		updateListDisplay(true);
	}

	protected void onMoveDownSubset() {
		// The first test keeps the last row in place. For example, with 3 rows, selecting row 1
		// swaps rows 1 and 2, while selecting row 2 fails the test because 2 < 2 is false.
		if ((subsetListBox.getSelectedIndex() < m_Subsets.getCount()-1)	&& (subsetListBox.getSelectedIndex()!=-1) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			m_Subsets.swap(index, index+1);
		}
		updateListDisplay(true);
	}

	protected void onAddOpenParen() {
		// Parentheses are counted per condition. Each add or remove changes the selected
		// condition's count by one call into the subset.
		if ((subsetListBox.getSelectedIndex() != -1) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			m_Subsets.getSubset(index).addOpenParen();
		}
		updateListDisplay(true);
	}

	protected void onAddCloseParen() {
		if ((subsetListBox.getSelectedIndex() != -1) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			m_Subsets.getSubset(index).addCloseParen();
		}
		updateListDisplay(true);
	}

	protected void onRemoveOpenParen() {
		if ((subsetListBox.getSelectedIndex() != -1) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			m_Subsets.getSubset(index).removeOpenParen();
		}
		updateListDisplay(true);
	}

	protected void onRemoveCloseParen() {
		if ((subsetListBox.getSelectedIndex() != -1) && (m_Subsets!=null)) {
			int index =	subsetListBox.getSelectedIndex();
			m_Subsets.getSubset(index).removeCloseParen();
		}
		updateListDisplay(true);
	}

	protected void onRemoveAllParen() {
		// Removes parentheses through the list object itself, not only from the selected row.
		if (m_Subsets != null) {
			m_Subsets.removeAllParens();
		}
		updateListDisplay(true);
	}

	protected LinkedList getSubVarList() {
		LinkedList varList;
		// Issue the pass-through request
		HYAOLAPPassThru req = new HYAOLAPPassThru();
		// The request has no parameters. It passes null as the listener, so the transmit cursor is
		// not set for this call.
		req.setMethodName("getSubVarNames");
		String xmlReq = req.objectToXMLString();
		try {
			String xmlResp = mDataSource.callOLAPPassThrough(null, xmlReq);
			HYAOLAPPassThru resp = new HYAOLAPPassThru();
			resp.objectFromXML(xmlResp);
			if (resp.ok()) {
				varList = resp.getParams();
			}
			else {
				// Every failure path, including a reply that is not ok, returns a new empty list.
				// onSubVar treats an empty list as having nothing to offer.
				varList = new LinkedList();
			}
		} catch (HYAException x) {
			// The error dialog is shown with an empty message and only the exception's details.
			HYADialogFactory.showErrorExceptionDialog(null, null, "", x);
			varList = new LinkedList();
		}
		return varList; 
	}

	protected void onSubVar() {
		LinkedList varList = getSubVarList();
		// With no variables, no dialog is opened and the value editors are left unchanged.
		if (varList.size() <= 0) {
			// Do nothing.
		}
		else {
			HYAGenericAppDialog dialog = HYADialogFactory.MakeSubVarsDlg(null, varList, 0);
			if (dialog != null) {
				dialog.show();
			}
			// wasSuccessful is read right after show returns, so the chosen value is taken only
			// when the user confirmed the dialog.
			if (dialog != null && dialog.wasSuccessful()) {
				String var = (String)((HYAComboChoiceDlg)dialog.getContentPanel()).getValue();
				// The chosen name gets a "$" prefix before use as the value; a variable named
				// Region becomes $Region.
				var = "$" + var;
				if (subsetValueTextField.isVisible()) {
					subsetValueTextField.setText(var);
				}
				else {
					// The variable is inserted as the first combo entry and selected. It is also
					// put into the combo editor so that it shows as the current text.
					subsetValueCombo.insertItemAt(var, 0);
					subsetValueCombo.setSelectedIndex(0);
					subsetValueCombo.getEditor().setItem(var);
				}
				// The inserted value can change whether Add and Update are valid, so the buttons
				// are rechecked.
				enableButtons();
			}
		}
	}

	protected boolean verifySubset(boolean showErrors) {
		boolean success;

		try {
			// Setup a subset.
			HYAOLAPSubset subset = new HYAOLAPSubset();
			subset.setType((String)subsetTypeCombo.getSelectedItem());
			subset.setComparator(comparatorCombo.getSelectedIndex());
			subset.setValue(getSubsetValue());
			subset.setAnd();
			subset.setOpenParenCount(0);
			subset.setCloseParenCount(0);
			// Try to validate it.
			success = subset.validate();

		} catch (HYASubsetValidationException x) {
			// enableButtons and prepareAdvancedPopup pass false so their checks stay silent; only
			// Add and Update pass true and show warnings.
			if (showErrors) {
				HYADialogFactory.showWarningDialog(null, this, x.getMessage(), res.getString("WarningDialog_Title"));
			}
			success = false;

		} catch (Exception x) {
			if (showErrors) {
				HYADialogFactory.showWarningDialog(null, this, x.getMessage(), res.getString("WarningDialog_Title"));
			}
			success = false;

		}

		return success;
	}

	protected void displaySelectedSubset() {

		if (m_Subsets != null) {
			HYAOLAPSubset subset = null;
			int index = subsetListBox.getSelectedIndex();
			if ((index != -1) && (index < m_Subsets.getCount())) {
				subset = m_Subsets.getSubset(index);
			}
			if (subset != null) {
				// Subset type
				int c = 0;	// Default.
				// A missing type falls back to index 0. Codes 0 to 3 are used directly as combo
				// indices, so the order of getSubsetTypes must match those codes.
				if (subset.getType() != null) {
					c = subset.getType().intValue();
				}
				// Code 4 marks an attribute-dimension condition. Its combo entry is found by the
				// stored dimension name, because attribute entries sit after the built-in types.
				if (c != 4) {
					// Setting the type first fires the type listener, which refills the comparator
					// and value lists. The comparator and value are set only after that, so the
					// refill does not wipe them.
					subsetTypeCombo.setSelectedIndex(c);
				}
				else {
					subsetTypeCombo.setSelectedItem(subset.getAttrDimName());
				}

				c = 0;
				if (subset.getComparator() != null) {
					c = subset.getComparator().intValue();
				}
				comparatorCombo.setSelectedIndex(c);

				String value = subset.getValue();
				// A missing type or any type other than 3 reads its value into the combo; type 3
				// reads it into the text field, matching which editor updateValueCombo made
				// visible.
				if (subset.getType() == null || subset.getType().intValue() != 3) {
					subsetValueCombo.setSelectedItem(value);
				}
				else {
					subsetValueTextField.setText(value);
				}
			}
		}

	}

	protected void enableButtons() {
		boolean enabled;
		// Add needs only valid entries, Update also needs a selected row, Remove needs rows and a
		// selection, and Remove All needs rows. The Advanced button is not enabled or disabled
		// here.
		boolean haveSelection = subsetListBox.getSelectedIndex() != -1;

		// Add button
		enabled = verifySubset(false);
		addBtn.setEnabled(enabled);

		// Update
		enabled = verifySubset(false) && haveSelection;
		updateBtn.setEnabled(enabled);

		// Remove
		enabled = (subsetListBox.getModel().getSize() > 0) && haveSelection;
		removeBtn.setEnabled(enabled);

		// Remove all
		enabled = subsetListBox.getModel().getSize() > 0;
		removeAllBtn.setEnabled(enabled);
	}

	protected void prepareAdvancedPopup() {
		boolean haveSelection = subsetListBox.getSelectedIndex() != -1;
		boolean isAnd = true;
		int openParens = 0;
		int closeParens = 0;
		// Without a valid selection the popup shows AND checked and both paren-removal items
		// disabled.
		if (haveSelection && subsetListBox.getSelectedIndex() < m_Subsets.getCount()) {
			HYAOLAPSubset subset = m_Subsets.getSubset(subsetListBox.getSelectedIndex());
			// Connector value 0 is treated as AND; any other value checks the OR item instead.
			isAnd = subset.getConnector().intValue() == 0;
			openParens = subset.getOpenParenCount();
			closeParens = subset.getCloseParenCount();
		}

		// Subset-related
		jAddMenuItem.setEnabled(verifySubset(false));
		jUpdateMenuItem.setEnabled(haveSelection);
		jValidateMenuItem.setEnabled(haveSelection);

		// Remove
		jRemoveMenuItem.setEnabled(haveSelection);
		jRemoveAllMenuItem.setEnabled(subsetListBox.getModel().getSize() > 0);

		// Move
		jMoveMenu.setEnabled(haveSelection);
		// Only the first row disables Move Up. With no selection, index -1 leaves the item
		// enabled, but the whole Move menu is already disabled.
		jMoveUpMenuItem.setEnabled(subsetListBox.getSelectedIndex() != 0);
		// With 3 rows, selecting row 2 disables Move Down because it equals 3 - 1.
		jMoveDownMenuItem.setEnabled(subsetListBox.getSelectedIndex() != subsetListBox.getModel().getSize()-1);

		// Connectors
		jConnectMenu.setEnabled(haveSelection);
		jAndCheckBoxMenuItem.setSelected(isAnd);
		jOrCheckBoxMenuItem.setSelected(! isAnd);

		// Parens
		jParenMenu.setEnabled(haveSelection);
		// An open or close parenthesis can be removed only when the selected condition has at
		// least one. The add-paren items are not changed here.
		jRemoveOpenParenMenuItem.setEnabled(openParens > 0);
		jRemoveCloseParenMenuItem.setEnabled(closeParens > 0);
		jRemoveAllParenMenuItem.setEnabled(haveSelection);
	}

	protected void doAdvanced() {
		prepareAdvancedPopup();
		int x = 0;
		// Opens the popup at the button's left edge, directly below it, by using the button height
		// as the y offset.
		int y = advancedBtn.getHeight();
		jAdvancedMenu.show(advancedBtn, x, y);
	}

	/*-------------------------------------*
	  Interface Implementations
	 *-------------------------------------*/
	public void beforeTransmit() {
		// Called around pass-through requests that receive this panel as the listener argument, so
		// the busy cursor covers the server call.
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}

	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}

	/*-------------------------------------*
	  Event Handlers
	 *-------------------------------------*/
	void subsetValueTextField_keyTyped(KeyEvent e)
	{
	}

	void subsetListBox_valueChanged(ListSelectionEvent e)
	{
		// Skips intermediate events while a selection is still changing, so the editors and
		// buttons are updated once for the final row.
		if (! e.getValueIsAdjusting()) {

			// Display.
			displaySelectedSubset();
			enableButtons();
		}
	}

	void subsetValueCombo_actionPerformed(ActionEvent e)
	{
		enableButtons();
	}

	void subsetValueCombo_keyReleased(KeyEvent e)
	{
		enableButtons();
	}

	void subsetValueTextField_keyReleased(KeyEvent e)
	{
		enableButtons();
	}

	void subsetListBox_mouseClicked(MouseEvent e)
	{
		// A meta-button click opens the popup at the click point, relative to the list.
		if (e.isMetaDown()) {
			prepareAdvancedPopup();
			jAdvancedMenu.show((Component)e.getSource(), e.getX(), e.getY());
		}
	}

	void removeBtn_actionPerformed(ActionEvent e)
	{
		removeFormula();
	}

	void removeAllBtn_actionPerformed(ActionEvent e)
	{
		removeAllFormulas();
	}

	void advancedBtn_actionPerformed(ActionEvent e)
	{
		doAdvanced();
	}

	void addBtn_actionPerformed(ActionEvent e)
	{
		addFormula();
	}

	void updateBtn_actionPerformed(ActionEvent e)
	{
		updateFormula();
	}

	void subsetTypeCombo_actionPerformed(ActionEvent e)
	{
		// Refreshes comparators before values, and values before buttons, so enableButtons
		// validates against the new lists.
		updateComparatorCombo();
		updateValueCombo();
		enableButtons();
	}

	void jAddMenuItem_actionPerformed(ActionEvent e)
	{
		addFormula();
	}

	void jUpdateMenuItem_actionPerformed(ActionEvent e)
	{
		updateFormula();
	}

	void jValidateMenuItem_actionPerformed(ActionEvent e)
	{
		// The result is ignored; checkParens itself shows the warning or the success message.
		checkParens();
	}

	void jRemoveMenuItem_actionPerformed(ActionEvent e)
	{
		removeFormula();
	}

	void jRemoveAllMenuItem_actionPerformed(ActionEvent e)
	{
		removeAllFormulas();
	}

	void jAndCheckBoxMenuItem_actionPerformed(ActionEvent e)
	{
		onAndSubset();
	}

	void jOrCheckBoxMenuItem_actionPerformed(ActionEvent e)
	{
		onOrSubset();
	}

	void jMoveUpMenuItem_actionPerformed(ActionEvent e)
	{
		onMoveUpSubset();
	}

	void jMoveDownMenuItem_actionPerformed(ActionEvent e)
	{
		onMoveDownSubset();
	}

	void jAddOpenParenMenuItem_actionPerformed(ActionEvent e)
	{
		onAddOpenParen();
	}

	void jAddCloseParenMenuItem_actionPerformed(ActionEvent e)
	{
		onAddCloseParen();
	}

	void jRemoveOpenParenMenuItem_actionPerformed(ActionEvent e)
	{
		onRemoveOpenParen();
	}

	void jRemoveCloseParenMenuItem_actionPerformed(ActionEvent e)
	{
		onRemoveCloseParen();
	}

	void jRemoveAllParenMenuItem_actionPerformed(ActionEvent e)
	{
		onRemoveAllParen();
	}

	void jSubVarMenuItem_actionPerformed(ActionEvent e)
	{
		onSubVar();
	}
}
