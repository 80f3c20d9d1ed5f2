/*
 * Provides a Swing panel for editing an ordered list of restriction rules kept as XML in the
 * "RestrictFormula" property of a report data source's OLAP state. loadDataSource parses that
 * property into m_Restrictions, registers each rule's headers with the data source, and fills the
 * JList. The edit fields build a RestrictItem through fillRestrictionRule, and the list actions
 * change m_Restrictions in place before refreshRestrictList redraws it. validateInput() writes the
 * list back to the property, or removes the property when the list is empty. Each button reports
 * to an ActionHandler that carries this panel and an integer code, and the advanced menu's actions
 * are built lazily the first time the menu is shown.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.OlapRestrictionList;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.RestrictItem;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class RestrictionPanel extends BaseDialogPanel implements IHYAOLAPTypes,
IHYATransmitListener {

	/**
	 * Supplies every label, menu text and warning shown by the panel. Field initializers run in
	 * textual order, so this must stay above the string arrays that read it.
	 */
	private ResourceCatalog res=ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle);
	
	/**
	 * The order of these entries is part of the rule format, because the selected index is stored
	 * as the rule's comparator. Indexes 4 and 5 (equal, not equal) are the only comparators
	 * validateInput accepts for a missing-value target.
	 */
	protected String[] comparatorStrings = new String[]
	                                                  {res.getString("less_than"),
		res.getString("less_than_equal"),
		res.getString("greater_than"),
		res.getString("greater_than_equal"),
		res.getString("equal"),
		res.getString("not_equal"),
	
	};

	/**
	 * The selected index is stored as the rule's target type. 0 compares against a typed number, 1
	 * against another column's data value, and 2 against a missing value, matching the switch
	 * cases below.
	 */
	protected String[] targetTypeStrings = new String[]
	                                                  {res.getString("valueOf"),
		res.getString("dataValueOfColumn"),
		res.getString("missingValue"),
	};

	/**
	 * Holds positions 0 to 2 of targetTypeStrings in the same order.
	 */
	protected static int[] targetTypeIndexes = new int[]
	                                                   {0,
		1,
		2,
	};

	/**
	 * Set only by loadDataSource and returned unchanged by getResult; its OLAP state is where the
	 * formula is read and written.
	 */
	protected ReportDataSource mDataSource;
	protected boolean success = true;

	/**
	 * Stays null until a non-empty formula is loaded or the first rule is added, so every list
	 * operation checks for null first.
	 */
	protected OlapRestrictionList m_Restrictions;

	/**
	 * Column header and column number applied to the next added or updated rule. They are filled
	 * by loadSelectedRestriction or parseColumnNumber, and a number that fails to parse becomes
	 * -1.
	 */
	protected TupleHeaders m_lstColumnMembers = new TupleHeaders();
	protected Integer miColumnNumber;

	/**
	 * Target column selection; fillRestrictionRule reads it only when the target type is 1.
	 */
	protected TupleHeaders m_lstTargetMembers = new TupleHeaders();
	protected Integer miTargetColNumber;
	/**
	 * These stay null until createAdvancedMenu runs, and updateMenuStates depends on them being
	 * set.
	 */
	AddAction mAddAction;
	UpdateAction mUpdateAction;
	RemoveAction mRemoveAction;
	RemoveAllAction mRemoveAllAction;
	AndAction mAndAction;
	OrAction mOrAction;
	MoveUpAction mMoveUpAction;
	MoveDownAction mMoveDownAction;



	/**
	 * No argument constructor.
	 */
	public RestrictionPanel() {
		// Any exception here is logged and the constructor still returns, possibly with a partly
		// built panel.
		try {
			initComponents();
			// The target column button starts hidden; loadSelectedRestriction shows it only for
			// rules of target type 1.
			m_TargetColumnBtn.setVisible(false);
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	public RestrictionPanel(Object dataSource) {
		// Components must exist before loadDataSource fills the list. A dataSource that is not a
		// ReportDataSource fails the cast in loadDataSource.
		this();
		loadDataSource(dataSource);
	}

	/**
	 * Component fields are initialized before the constructor body runs, so initComponents can lay
	 * them out. The combos below must come after comparatorStrings and targetTypeStrings, or they
	 * would receive null arrays.
	 */
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	JButton m_UpdateBtn = new JButton();
	JButton m_AddBtn = new JButton();
	JLabel jLabel2 = new JLabel();
	HYATextField m_ColumnTextField = new HYATextField(80);
	JComboBox m_ComparatorCombo = new JComboBox(comparatorStrings);
	JComboBox m_TargetTypeCombo = new JComboBox(targetTypeStrings);
	HYATextField m_TargetTextField = new HYATextField(80);
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JLabel jLabel3 = new JLabel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	JButton m_RemoveAllBtn = new JButton();
	JButton m_RemoveBtn = new JButton();
	JButton m_AdvancedBtn = new JButton();
	TitledBorder titledBorder1;
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList m_RestrictList = new JList();
	JButton m_SelectColumnBtn = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JPanel jPanel9 = new JPanel();
	JButton m_TargetColumnBtn = new JButton();
	BorderLayout borderLayout4 = new BorderLayout();

	/**
	 * Builds two stacked sections. The top one, jPanel1, holds the rule fields (jPanel2, west),
	 * the column selection button and spacers (jPanel3, center), and Add/Update (jPanel4, east).
	 * The bottom one, jPanel5, holds the rule list with the Advanced, Remove and Remove All
	 * buttons. Listeners are attached after layout, and button states are set last.
	 */
	private void initComponents() throws java.lang.Exception {
		this.m_TargetColumnBtn.setName("name_m_TargetColumnBtn");
		this.jPanel9.setName("name_jPanel9");
		this.jLabel6.setName("name_jLabel6");
		this.jLabel7.setName("name_jLabel7");
		this.m_SelectColumnBtn.setName("name_m_SelectColumnBtn");
		this.jScrollPane1.setName("name_jScrollPane1");
		this.jLabel5.setName("name_jLabel5");
		this.jLabel4.setName("name_jLabel4");
		this.m_AdvancedBtn.setName("name_m_AdvancedBtn");
		this.jPanel8.setName("name_jPanel8");
		this.m_RemoveBtn.setName("name_m_RemoveBtn");
		this.jPanel7.setName("name_jPanel7");
		this.jPanel6.setName("name_jPanel6");
		this.jLabel3.setName("name_jLabel3");
		this.jPanel5.setName("name_jPanel5");
		this.m_TargetTextField.setName("name_m_TargetTextField");
		this.m_ComparatorCombo.setName("name_m_ComparatorCombo");
		this.m_ColumnTextField.setName("name_m_ColumnTextField");
		this.jLabel2.setName("name_jLabel2");
		this.m_AddBtn.setName("name_m_AddBtn");
		this.m_UpdateBtn.setName("name_m_UpdateBtn");
		this.jPanel4.setName("name_jPanel4");
		this.jPanel2.setName("name_jPanel2");
		this.jPanel3.setName("name_jPanel3");
		this.jLabel1.setName("name_jLabel1");
		this.jPanel1.setName("name_jPanel1");
		titledBorder1 = new TitledBorder("");
		this.setLayout(gridBagLayout2);
		jLabel1.setText(res.getString("Selection_RuleLabel"));
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(borderLayout1);
		jPanel2.setLayout(gridBagLayout3);
		m_UpdateBtn.setText(res.getString("UpdateBtnText"));
		jPanel4.setLayout(gridBagLayout4);
		m_AddBtn.setText(res.getString("AddBtnText"));
		jLabel2.setText(" ");
		jPanel3.setLayout(gridBagLayout1);
		jPanel5.setLayout(gridBagLayout5);
		jLabel3.setText(res.getString("RestrictionDefinitionLabel"));
		jPanel6.setLayout(borderLayout2);
		jPanel8.setLayout(gridBagLayout6);
		m_RemoveAllBtn.setText(res.getString("Remove_AllBtnText"));
		m_RemoveBtn.setText(res.getString("RemoveBtnText"));
		m_AdvancedBtn.setText(res.getString("AdvancedBtnText"));
		jPanel7.setBorder(BorderFactory.createEtchedBorder());
		jPanel7.setLayout(borderLayout3);
		jPanel6.setBorder(BorderFactory.createEtchedBorder());
		jPanel6.setPreferredSize(new Dimension(431, 180));
		jLabel4.setText(" ");
		jLabel5.setText(" ");
		this.setBorder(BorderFactory.createEtchedBorder());
		jPanel5.setPreferredSize(new Dimension(441, 230));
		m_SelectColumnBtn.setText(res.getString("SelectColumnBtnText"));
		jPanel3.setMinimumSize(new Dimension(195, 108));
		jPanel3.setPreferredSize(new Dimension(195, 108));
		jLabel6.setMaximumSize(new Dimension(20000, 20000));
		jLabel6.setMinimumSize(new Dimension(125, 27));
		jLabel6.setPreferredSize(new Dimension(125, 27));
		jLabel6.setText("   ");
		jLabel7.setMaximumSize(new Dimension(20000, 20000));
		jLabel7.setMinimumSize(new Dimension(125, 27));
		jLabel7.setPreferredSize(new Dimension(125, 27));
		jLabel7.setText("   ");
		jPanel9.setName("");
		jPanel9.setMinimumSize(new Dimension(125, 24));
		jPanel9.setPreferredSize(new Dimension(125, 24));
		jPanel9.setLayout(borderLayout4);
		m_TargetColumnBtn.setText(res.getString("SelectColumnBtnText"));
		// Each control passes a distinct integer code with the panel, and that code is the only
		// thing that distinguishes the handlers. Codes 1 to 9 must therefore stay unique per
		// control.
		m_TargetColumnBtn.addActionListener(
				new ActionHandler(this,9));
		add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 361, 0));

		add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		jPanel1.add(jPanel2, BorderLayout.WEST);
		// The column field is read-only, so its text arrives only through code such as
		// selectMembers or loadSelectedRestriction.
		m_ColumnTextField.setEditable(false);
		// A FieldChangeListener bound to this panel is attached to the document of each text
		// field, column and target alike.
		m_ColumnTextField.getDocument().addDocumentListener(
				new FieldChangeListener(this));
		jPanel2.add(m_ColumnTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.25
				,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0));
		jPanel2.add(m_ComparatorCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.25
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0));
		jPanel2.add(m_TargetTypeCombo, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.25
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 25, 0));
		m_TargetTextField.getDocument().addDocumentListener(
				new FieldChangeListener(this));
		jPanel2.add(m_TargetTextField, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.25
				,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0));
		jPanel1.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 72, -5));
		jPanel4.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		jPanel4.add(m_UpdateBtn, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 5), 0, 2));
		jPanel4.add(m_AddBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 2));
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(m_SelectColumnBtn, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.25
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 5), 0, 0));
		jPanel3.add(jLabel6, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.25
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 5), 0, 0));
		jPanel3.add(jLabel7, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.25
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 5), 0, 0));
		jPanel3.add(jPanel9, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 5), 0, 0));
		jPanel9.add(m_TargetColumnBtn, BorderLayout.CENTER);
		add(jPanel5, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 10, 5), 0, 0));
		jPanel5.add(jLabel5, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 428, 0));
		jPanel5.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 178, 0));
		jPanel5.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 11, 5), 0, 0));
		jPanel6.add(jPanel7,  BorderLayout.CENTER);
		jPanel7.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(m_RestrictList, null);
		jPanel6.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(m_AdvancedBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		jPanel8.add(m_RemoveBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 10, 0));
		jPanel8.add(m_RemoveAllBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 90, 5), 0, 0));

		m_SelectColumnBtn.addActionListener(
				new ActionHandler(this,1));
		m_AddBtn.addActionListener(
				new ActionHandler(this,2));
		m_UpdateBtn.addActionListener(
				new ActionHandler(this,3));
		m_AdvancedBtn.addActionListener(
				new ActionHandler(this,4));
		m_RemoveBtn.addActionListener(
				new ActionHandler(this,5));
		m_RemoveAllBtn.addActionListener(
				new ActionHandler(this,6));
		m_ComparatorCombo.addActionListener(
				new ActionHandler(this,7));
		m_TargetTypeCombo.addActionListener(
				new ActionHandler(this,8));
		// The list gets a mouse handler in addition to the button handlers.
		m_RestrictList.addMouseListener(new
				ListMouseHandler(this));
		// With the column field still empty, validateInput(false) fails here, so Add starts
		// disabled.
		updateButtonStates();
	}


	/**
	 * Validate the restriction data and
	 * fill in the values for the data source.
	 *
	 * @return true or false;
	 */
	public boolean validateInput() {
		// Checks only the stored rules, not the edit fields. On success it also writes the formula
		// into the data source as a side effect.
		return saveRestrictions();
	}

	/**
	 * Get the result object.
	 *
	 * @return	mDataSource
	 */
	public Object getResult() {
		return mDataSource;
	}

	/**
	 * Load the given data source.
	 * Initializes members from the data source.
	 *
	 * @param	dataSource - must be a ReportDataSource
	 */
	public void loadDataSource(Object dataSource) {
		// Reading with a null default means an absent property and a blank one are both skipped.
		// In that case m_Restrictions keeps its previous value, which is null on a freshly built
		// panel.
		mDataSource = (ReportDataSource)dataSource;
		String formula = mDataSource.getOLAPState().getProperty("RestrictFormula",
				(String)null);
		if (formula != null && formula.trim().length() > 0) {
			m_Restrictions = new OlapRestrictionList();
			m_Restrictions.objectFromXML(formula);
			Object nameResponse = null;
			// register the headers used by each rule
			for (int i=0; m_Restrictions.getRestrictionCount() > i; i++) {
				RestrictItem rule = m_Restrictions.getRestriction(i);
				if (rule.getColumnHeader() != null) {
					DtoBase.registerHeader(mDataSource,
							rule.getColumnHeader());
				}
				if (rule.getTargetHeader() != null) {
					DtoBase.registerHeader(mDataSource,
							rule.getTargetHeader());
				}
			}
		}
		// The refresh runs even when no formula was found, so the buttons reflect the current
		// list.
		refreshRestrictList(true);
	}

	/**
	 * A null list counts as valid, so a panel with no rules always saves.
	 */
	protected boolean hasValidRestrictions() {
		boolean valid = true;
		if (m_Restrictions != null)
			valid = m_Restrictions.isAllValid();
		return valid;
	}

	/**
	 * Invalid rules leave the OLAP state untouched and return false. A non-empty list has its
	 * members resolved against the data source before being serialized, while an empty or null
	 * list removes the property so no earlier formula remains.
	 */
	protected boolean saveRestrictions() {
		boolean valid = hasValidRestrictions();
		if (valid) {
			OlapState olapState = mDataSource.getOLAPState();
			if (m_Restrictions!=null
					&& m_Restrictions.getRestrictionCount() > 0) {
				m_Restrictions.resolveRestrictionMembers(mDataSource);
				olapState.setProperty("RestrictFormula",
						m_Restrictions.objectToXMLString());
			} else {
				olapState.removeProperty("RestrictFormula");
			}
		}
		return valid;
	}

	/**
	 * Shows the selection dialog, then disposes of it. The field text is replaced from
	 * selectedHeaders whenever that list is non-empty, independent of the dialog's success flag,
	 * which is returned for the caller to act on. tNameResponse is handed to the dialog as-is.
	 */
	protected boolean selectMembers(HYATextField field, List selectedHeaders, StringBuffer tNameResponse) {
		int i = 0;
		boolean e;
		HYAGenericAppDialog dialog = DialogFactory.createSelectionDialog(null,
				mDataSource, selectedHeaders, tNameResponse);
		dialog.show();
		e = dialog.wasSuccessful();
		dialog.dispose();
		if(selectedHeaders.size() > 0) {
			field.setText((new TupleHeaders(selectedHeaders)).getHeaderText());
		}
		return e;
	}

	/**
	 * Passing false lets addRestriction and updateRestriction skip the button update here, because
	 * they call updateButtonStates themselves afterwards. The cleared selection means no rule
	 * stays selected after any edit.
	 */
	protected void refreshRestrictList(boolean updateButtons) {
		m_RestrictList.removeAll();
		m_RestrictList.clearSelection();
		if (m_Restrictions != null)
			m_RestrictList.setListData(m_Restrictions.getRestrictionStrings());
		if (updateButtons)
			updateButtonStates();
	}

	/**
	 * Copies the edit fields into rule, replacing its column, comparator and target type. For type
	 * 0 the text is parsed with the default locale's number format, allowing grouping and
	 * decimals. In an English locale "1,234.5" becomes 1234.5 and is shown again as "1,234.5", and
	 * "12abc" parses its leading 12 and is rewritten as "12". A parse failure is logged and the
	 * target value is left as it was.
	 */
	protected void fillRestrictionRule(RestrictItem rule) {
		rule.setColumnHeader(m_lstColumnMembers);
		rule.setColumnNumber(miColumnNumber);

		rule.setComparator(new Integer(m_ComparatorCombo.getSelectedIndex()));
		rule.setTargetType(new Integer(m_TargetTypeCombo.getSelectedIndex()));
		switch(m_TargetTypeCombo.getSelectedIndex()) {
		case 0: // value
			try {
				// fill in number
				NumberFormat nf = NumberFormat.getNumberInstance();
				nf.setParseIntegerOnly(false);
				nf.setGroupingUsed(true);
				Number number = nf.parse(m_TargetTextField.getText().trim());
				Double value = new Double(number.doubleValue());
				rule.setTargetValue(value);
				m_TargetTextField.setText(nf.format(value));
			}
			catch (Throwable e) {
				HYAUtil.logException(e);
			}
			break;
		case 1: // data value of another column
			rule.setTargetHeader(m_lstTargetMembers);
			rule.setTargetColumn(miTargetColNumber);
			break;
		case 2: // missing value
			break;
		}
	}

	protected void addRestriction() {
		// Warnings are shown here because the user asked to add. A failed check still falls
		// through to updateButtonStates.
		if (validateInput(true)) {
			RestrictItem rule = new RestrictItem();
			fillRestrictionRule(rule);
			// A new rule starts with no connector; updates keep the rule's AND/OR choice.
			rule.setConnector(new Integer(0));
			if (m_Restrictions == null)
				m_Restrictions = new OlapRestrictionList();
			m_Restrictions.addRestriction(rule);
			refreshRestrictList(false);
		}
		updateButtonStates();
	}

	protected void updateRestriction() {
		// The selected rule is changed in place, so its position and connector stay as they were.
		if (validateInput(true)) {
			fillRestrictionRule(m_Restrictions.getRestriction(
					m_RestrictList.getSelectedIndex()));
			refreshRestrictList(false);
		}
		updateButtonStates();
	}

	/**
	 * Without a selection nothing is removed, but the list is still refreshed.
	 */
	protected void removeRestriction() {
		if (m_RestrictList.getSelectedIndex() != -1
				&& m_Restrictions != null) {
			m_Restrictions.removeRestriction(m_RestrictList.getSelectedIndex());
		}
		refreshRestrictList(true);
	}

	protected void removeAllRestrictions() {
		if (m_Restrictions != null) {
			// Clears the rules but keeps the list object, so saveRestrictions sees an empty list
			// and removes the property.
			m_Restrictions.clearRestrictions();
		}
		refreshRestrictList(true);
	}

	/**
	 * Changes only the connector of the selected rule; its place in the list is unchanged.
	 */
	protected void connectAnd() {
		if (m_RestrictList.getSelectedIndex() != -1
				&& m_Restrictions != null) {
			int selected = m_RestrictList.getSelectedIndex();
			RestrictItem rule = m_Restrictions.getRestriction(selected);
			rule.useAndConnector();
		}
		refreshRestrictList(true);
	}

	protected void connectOr() {
		if (m_RestrictList.getSelectedIndex() != -1
				&& m_Restrictions != null) {
			int selected = m_RestrictList.getSelectedIndex();
			RestrictItem rule = m_Restrictions.getRestriction(selected);
			rule.useOrConnector();
		}
		refreshRestrictList(true);
	}

	protected void moveRestrictionUp() {
		// Index 0 is excluded, so the first rule cannot move up. For example, selecting index 2
		// swaps rules 2 and 1.
		if (m_RestrictList.getSelectedIndex() > 0 && m_Restrictions != null) {
			int selected = m_RestrictList.getSelectedIndex();
			m_Restrictions.swapRestrictions(selected, selected-1);
		}
		refreshRestrictList(true);
	}

	protected void moveRestrictionDown() {
		// With 3 rules, index 1 swaps with 2, while index 2 (the last rule) stays where it is.
		if (m_RestrictList.getSelectedIndex() < m_Restrictions.getRestrictionCount()-1
				&& m_RestrictList.getSelectedIndex() != -1
				&& m_Restrictions != null) {
			int selected = m_RestrictList.getSelectedIndex();
			m_Restrictions.swapRestrictions(selected, selected+1);
		}
		refreshRestrictList(true);
	}

	/**
	 * Built once by createAdvancedMenu and reused; the submenus are kept so updateMenuStates can
	 * enable them.
	 */
	JPopupMenu mAdvancedMenu;
	JMenu mConnectMenu;
	JMenu mMoveMenu;

	/**
	 * Every action receives this panel. The Connect and Move submenus group the AND/OR and up/down
	 * actions as the outline above shows.
	 */
	protected JPopupMenu createAdvancedMenu() {
		/*
			Add
			Update
			Remove
			Remove All
			Connect>
				- AND
				- OR
			Move>
				- Move Up
				- Move Down
		 */
		mAdvancedMenu = new HYAPopupMenu();
		mAddAction = new AddAction(this);
		mUpdateAction = new UpdateAction(this);
		mRemoveAction = new RemoveAction(this);
		mRemoveAllAction = new RemoveAllAction(this);
		mAndAction = new AndAction(this);
		mOrAction = new OrAction(this);
		mMoveUpAction = new MoveUpAction(this);
		mMoveDownAction = new MoveDownAction(this);
		mAdvancedMenu.add(mAddAction);
		mAdvancedMenu.add(mUpdateAction);
		mAdvancedMenu.add(mRemoveAction);
		mAdvancedMenu.add(mRemoveAllAction);
		mConnectMenu = new JMenu(res.getString("ConnectMenuText"));
		mConnectMenu.setName("name_mConnectMenu");
		mConnectMenu.add(mAndAction);
		mConnectMenu.add(mOrAction);
		mAdvancedMenu.add(mConnectMenu);
		mMoveMenu = new JMenu(res.getString("MoveMenuText"));
		mMoveMenu.setName("name_mMoveMenu");
		mMoveMenu.add(mMoveUpAction);
		mMoveMenu.add(mMoveDownAction);
		mAdvancedMenu.add(mMoveMenu);
		return mAdvancedMenu;
	}

	/**
	 * Checks run in a fixed order: column chosen, comparator chosen, target type chosen, numeric
	 * text for type 0, equality comparator for type 2, and a non-empty, different column for type
	 * 1. Each later check needs valid to still be true, so at most one warning is shown per call.
	 * With showWarnings false it only computes the result, which is how button and menu states use
	 * it.
	 */
	protected boolean validateInput(boolean showWarnings) {
		boolean valid = true;
		if (m_ColumnTextField.getText().trim().length() == 0) {
			if (showWarnings)
				DialogFactory.showWarningDialog((IHYADialogOnShowListener)null,
						(Component)this, (Object)res.getString("SelectColumnMsg"),
						res.getString("WarningDialog_Title"));
			valid = false;
		}
		if (valid && m_ComparatorCombo.getSelectedIndex() == -1) {
			if (showWarnings)
				DialogFactory.showWarningDialog((IHYADialogOnShowListener)null,
						(Component)this, (Object)res.getString("ComparisonOperatorMsg"),
						res.getString("WarningDialog_Title"));
			valid = false;
		}
		if (valid && m_TargetTypeCombo.getSelectedIndex() == -1) {
			if (showWarnings)
				DialogFactory.showWarningDialog((IHYADialogOnShowListener)null,
						(Component)this, (Object)res.getString("SpecifyComparisonMsg"),
						res.getString("WarningDialog_Title"));
			valid = false;
		}
		if (valid
				&& m_TargetTypeCombo.getSelectedIndex()
				==0) {
			try {
				NumberFormat nf = NumberFormat.getNumberInstance();
				nf.setParseIntegerOnly(false);
				nf.setGroupingUsed(true);
				// Empty text or text with no leading number throws, so "abc" and "" are rejected
				// while "3.5" passes.
				nf.parse(m_TargetTextField.getText().trim());
			} catch (Exception e) {
				if (showWarnings)
					DialogFactory.showWarningDialog((IHYADialogOnShowListener)null,
							(Component)this, (Object)res.getString("SpecifyNumberMsg"),
							res.getString("WarningDialog_Title"));
				valid = false;
			}
		}
		// a missing value can only be compared with equal / not equal
		if (valid
				&& m_TargetTypeCombo.getSelectedIndex()
				==2
				&& m_ComparatorCombo.getSelectedIndex()
				< 4) {
			if (showWarnings)
				DialogFactory.showWarningDialog((IHYADialogOnShowListener)null,
						(Component)this, (Object)res.getString("MissingTestedEqualityMsg"),
						res.getString("WarningDialog_Title"));
			valid = false;
		}
		if (valid
				&& m_TargetTypeCombo.getSelectedIndex()
				==1
				&& m_TargetTextField.getText().trim().length() == 0) {
			if (showWarnings)
				DialogFactory.showWarningDialog((IHYADialogOnShowListener)null,
						(Component)this, (Object)res.getString("ChooseColumnMsg"),
						res.getString("WarningDialog_Title"));
			valid = false;
		}
		if (valid
				&& m_TargetTypeCombo.getSelectedIndex()
				==1
				&& m_ColumnTextField.getText().equals(m_TargetTextField.getText())) {
			if (showWarnings)
				DialogFactory.showWarningDialog((IHYADialogOnShowListener)null,
						(Component)this, (Object)res.getString("InvalidColumnComparisonMsg"),
						res.getString("WarningDialog_Title"));
			valid = false;
		}
		return valid;
	}

	/**
	 * Fills the edit fields from the selected rule and returns early when nothing is selected.
	 * Member selections are copied only when the rule has them, otherwise the previous selection
	 * stays. The target field's editability and the column button's visibility are then set from
	 * the target type.
	 */
	protected void loadSelectedRestriction() {
		int selectedIdx = m_RestrictList.getSelectedIndex();
		if (selectedIdx == -1) return;
		RestrictItem rule = m_Restrictions.getRestriction(selectedIdx);
		if (rule.getColumnHeader() != null) {
			m_lstColumnMembers = rule.getColumnHeader();
			miColumnNumber = new Integer(rule.getColumnNumber().intValue());
		}
		if (rule.getTargetHeader() != null) {
			m_lstTargetMembers = rule.getTargetHeader();
			miTargetColNumber = new Integer(rule.getTargetColumn().intValue());
		}
		String member = rule.getColumnHeader().getHeaderText();
		m_ColumnTextField.setText(member);
		int comparatorIdx = rule.getComparator();
		m_ComparatorCombo.setSelectedIndex(comparatorIdx);
		int targetType = rule.getTargetType();
		m_TargetTypeCombo.setSelectedIndex(targetType);
		switch(targetType) {
		case 0: // value
			Double value = rule.getTargetValue();
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setParseIntegerOnly(false);
			nf.setGroupingUsed(true);
			// The stored double is shown with grouping, so 1234.5 appears as "1,234.5" in an
			// English locale.
			String defaultValue = nf.format(value);
			m_TargetTextField.setText(defaultValue);
			m_TargetTextField.setEditable(true);
			m_TargetTextField.setEnabled(true);
			m_TargetColumnBtn.setVisible(false);
			break;
		case 1: // data value of another column
			String column = rule.getTargetHeader().getHeaderText();
			m_TargetTextField.setText(column);
			m_TargetTextField.setEditable(false);
			m_TargetTextField.setEnabled(true);
			m_TargetColumnBtn.setVisible(true);
			break;
		case 2: // missing value
			m_TargetTextField.setText(res.getString("mTargetTextFieldText"));
			m_TargetTextField.setEditable(false);
			m_TargetTextField.setEnabled(true);
			m_TargetColumnBtn.setVisible(false);
			break;
		}
	}

	/**
	 * Add is enabled only when the fields pass validateInput silently, and Remove needs both rules
	 * and a selection. Advanced reads m_AddBtn, so it must be set after Add.
	 */
	protected void updateButtonStates() {
		boolean inputValid = validateInput(false);
		m_AddBtn.setEnabled(inputValid);
		m_UpdateBtn.setEnabled(m_RestrictList.getSelectedIndex() != -1);
		boolean canRemove = (m_RestrictList.getModel().getSize() > 0
				&& m_RestrictList.getSelectedIndex() != -1);
		m_RemoveBtn.setEnabled(canRemove);
		m_RemoveAllBtn.setEnabled(m_RestrictList.getModel().getSize() > 0);
		m_AdvancedBtn.setEnabled(m_AddBtn.isEnabled()
				|| m_RestrictList.getModel().getSize() > 0);
	}

	/**
	 * Needs createAdvancedMenu to have run; showAdvancedMenu guarantees that. Connect and Move
	 * need a selection and at least two rules. Move Up is off at index 0 and Move Down at the last
	 * index, for example index 2 of 3.
	 */
	protected void updateMenuStates() {
		boolean originallySelected = m_RestrictList.getSelectedIndex() != -1;
		mAddAction.setEnabled(validateInput(false));
		mRemoveAction.setEnabled(originallySelected);
		mUpdateAction.setEnabled(originallySelected);
		mMoveUpAction.setEnabled(m_RestrictList.getSelectedIndex() != 0);
		mMoveDownAction.setEnabled(m_RestrictList.getSelectedIndex()
				!= m_RestrictList.getModel().getSize()-1);
		mConnectMenu.setEnabled(originallySelected
				&& m_RestrictList.getModel().getSize() > 1);
		mMoveMenu.setEnabled(originallySelected
				&& m_RestrictList.getModel().getSize() > 1);
		mAndAction.setEnabled(originallySelected);
		mOrAction.setEnabled(originallySelected);
		mRemoveAllAction.setEnabled(m_RestrictList.getModel().getSize() > 0);
	}

	/**
	 * The menu is built on first use, refreshed on every show, and placed just below the button's
	 * left edge.
	 */
	protected void showAdvancedMenu() {
		if (mAdvancedMenu == null)
			mAdvancedMenu = createAdvancedMenu();
		updateMenuStates();
		int posX = 0;
		int posY = m_AdvancedBtn.getHeight();
		mAdvancedMenu.show(m_AdvancedBtn, posX, posY);
	}

	/**
	 * Parses the whole buffer as an integer, so "7" gives 7. Any text that fails, such as "" or
	 * "7a", gives -1 and the exception is logged.
	 */
	protected void parseColumnNumber(StringBuffer strName) {
		try {
			miColumnNumber = new Integer(strName.toString());
		} catch (Exception e) {
			miColumnNumber = new Integer(-1);
			HYAUtil.logException(e);
		}
	}

	/**
	 * Parses the target column number by the same rule as parseColumnNumber, using -1 on failure.
	 */
	protected void parseTargetColumnNumber(StringBuffer strName) {
		try {
			miTargetColNumber = new Integer(strName.toString());
		} catch (Exception e) {
			miTargetColNumber = new Integer(-1);
			HYAUtil.logException(e);
		}
	}

	/**
	 * Gives code in this package read access to the panel's private resource catalog.
	 */
	static ResourceCatalog getResources(RestrictionPanel panel) {
		return panel.res;
	}
}
