/*
 * Edits the list of restriction formulas that a data source's OLAP state keeps as an XML string
 * under the "RestrictFormula" property. setContent parses that property into m_Restrictions and
 * shows one display string per item in the list. The upper editor fields (source column,
 * comparator, target type, target value or column) describe one item at a time: Add appends a new
 * item built from them, and Update writes them over the selected item. Button, combo, mouse and
 * popup-menu handlers either refresh the list or call enableButtons, which re-runs
 * verifyRestriction without messages to decide what is enabled. onOK validates and then writes the
 * list back as XML, or removes the property when the list is empty.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictItem;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog panel that edits the restriction list and acts as a transmit listener, which only swaps
 * the cursor while a transmit is under way. The editor state (member lists, column numbers, combo
 * indices) lives in fields that the inner listener classes read and change directly.
 */
public class HYAOLAPADMRestrictDlg extends HYAAbstractDlgPanel
    implements IHYAOLAPTypes,IHYATransmitListener
{
	/**
	 * All labels and messages come from this bundle. It must be declared before comparatorStrings
	 * and targetTypeStrings because field initializers run in textual order and those arrays read
	 * it.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle(
	    "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg");
	/**
	 * The combo's selected index is stored as the comparator id, so this order is part of the
	 * saved data. Indices 0-3 are the ordering tests and 4-5 are equal and not_equal, which is why
	 * the "missing" checks compare against 4.
	 */
	protected String[] comparatorStrings =
	{
		res.getString("less_than"),
		res.getString("less_than_equal"),
		res.getString("greater_than"),
		res.getString("greater_than_equal"),
		res.getString("equal"),
		res.getString("not_equal")
	};
    
    /**
     * Order must match ttVALUE, ttCOLUMN and ttMISSING, because the selected index is used
     * directly as the target type id.
     */
    protected String[] targetTypeStrings =
    {
			res.getString("valueOf"),
            res.getString("dataValueOfColumn"),
            res.getString("missingValue")
    };

	/**
	 * Target type ids, equal to the positions in targetTypeStrings.
	 */
	protected static final int ttVALUE = 0;
	protected static final int ttCOLUMN = 1;
	protected static final int ttMISSING = 2;

	/**
	 * Connector ids. updateRestrictItem always stores CONNECTOR_AND, and only the popup's And/Or
	 * actions change it afterwards.
	 */
	protected static final int CONNECTOR_AND = 0;
	protected static final int CONNECTOR_OR = 1;

	protected static int[] targetTypeIds =
	{
		ttVALUE,
		ttCOLUMN,
		ttMISSING
	};

	/**
	 * Value that JComboBox and JList return from getSelectedIndex when nothing is selected.
	 */
	protected static final int NOT_SELECTED = -1;

	/**
	 * Ids given to each HandleAction so that its single actionPerformed can tell which control
	 * fired.
	 */
	protected static final int
		SELECT_COLUMN_BTN = 1,
		ADD_BTN = 2,
		UPDATE_BTN = 3,
		ADVANCED_BTN = 4,
		REMOVE_BTN = 5,
		REMOVE_ALL_BTN = 6,
		COMPARATOR_COMBO = 7,
		TARGET_TYPE_COMBO = 8,
		TARGET_COLUMN_BTN = 9;

	/**
	 * Data source whose OLAP state holds the formula property. setContent sets it and getContent
	 * returns it. Most edit paths dereference it, so setContent must run before them.
	 */
	protected HYACSDataSource mDataSource;
	protected boolean success = true;
	/**
	 * Null until a non-blank saved formula is loaded or the first Add creates it. The methods
	 * below check for null before using it.
	 */
	protected HYAOLAPRestrictions m_Restrictions;

	/**
	 * Members of the source column, filled in place by the column dialog in doSelectColumn or
	 * copied from a selected item. updateRestrictItem passes this same list object to the item.
	 */
	protected LinkedList m_lstColumnMembers = new LinkedList();
	/**
	 * Source column number parsed from the column dialog's reply, or -1 when the reply is not an
	 * integer.
	 */
	protected Integer miColumnNumber;
	/**
	 * Target-column counterparts of the two fields above. They are used only when the target type
	 * is ttCOLUMN.
	 */
	protected LinkedList m_lstTargetMembers = new LinkedList();
	protected Integer miTargetColNumber;

	/**
	 * Popup actions and menus stay null until createPopupMenu first runs.
	 */
	AddAction mAddAction;
	UpdateAction mUpdateAction;
	RemoveAction mRemoveAction;
	RemoveAllAction mRemoveAllAction;
	AndAction mAndAction;
	OrAction mOrAction;
	MoveUpAction mMoveUpAction;
	MoveDownAction mMoveDownAction;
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
	JMenu mConnectMenu;
	JPopupMenu mAdvancedMenu;
	JMenu mMoveMenu;

	/**
	 * Builds the layout. Any exception from jbInit is only logged, so the panel may be left partly
	 * built. The target column button starts hidden because the target type combo starts on its
	 * first entry, ttVALUE.
	 */
	public HYAOLAPADMRestrictDlg()
	{
		try
		{
			jbInit();
           m_TargetColumnBtn.setVisible(false);
		}
		catch (Exception e)
		{
			HYAUtil.DebugExceptionOut(e);

		}
	}

	/**
	 * Builds the panel and then loads the formula from the given data source, which must be an
	 * HYACSDataSource.
	 */
	public HYAOLAPADMRestrictDlg(Object dataValue)
	{
		this();
		setContent(dataValue);
	}
	//Component initialization

	private void jbInit() throws Exception
	{
		// Lays out three areas: the rule label, the editor row (fields on the left, column buttons
		// in the centre, Add and Update on the right), and the restriction list with its Advanced,
		// Remove and Remove All buttons. Listeners are attached at the end, and the button state
		// is then set once.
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
		// This button picks the target column. It is shown only while the target type is ttCOLUMN.
		m_TargetColumnBtn.addActionListener(new HandleAction(TARGET_COLUMN_BTN));
		this.add(jLabel1,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
			5), 361, 0));
		this.add(jPanel1,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0,
			5), 0, 0));
		jPanel1.add(jPanel2, BorderLayout.WEST);
		// The source column can only be filled through the Select Column dialog, never by typing.
		m_ColumnTextField.setEditable(false);
		// Both editor fields re-run enableButtons on every text change, so Add follows the field
		// contents.
		m_ColumnTextField.getDocument().addDocumentListener(
			new MyDocumentListener());
		jPanel2.add(m_ColumnTextField,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.25
			, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new
			Insets(3, 5, 3, 5), 0, 0));
		jPanel2.add(m_ComparatorCombo,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 0.25
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3,
			5, 3, 5), 0, 0));
		jPanel2.add(m_TargetTypeCombo,
			new GridBagConstraints(0, 2, 1, 1, 1.0, 0.25
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3,
			5, 3, 5), 25, 0));
		m_TargetTextField.getDocument().addDocumentListener(
			new MyDocumentListener());
		jPanel2.add(m_TargetTextField,
			new GridBagConstraints(0, 3, 1, 1, 1.0, 0.25
			, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(3,
			5, 3, 5), 0, 0));
		jPanel1.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(jLabel4,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,
			5), 72, -5));
		jPanel4.add(jLabel2,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,
			5), 0, 0));
		jPanel4.add(m_UpdateBtn,
			new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new
			Insets(0, 5, 10, 5), 0, 2));
		jPanel4.add(m_AddBtn,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
			5, 0, 5), 20, 2));
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(m_SelectColumnBtn,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.25
			, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(3, 5,
			0, 5), 0, 0));
		jPanel3.add(jLabel6,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.25
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 5,
			3, 5), 0, 0));
		jPanel3.add(jLabel7,
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.25
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 5,
			3, 5), 0, 0));
		jPanel3.add(jPanel9,
			new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(3, 5,
			3, 5), 0, 0));
		jPanel9.add(m_TargetColumnBtn, BorderLayout.CENTER);
		this.add(jPanel5,
			new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 10,
			5), 0, 0));
		jPanel5.add(jLabel5,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5),
			428, 0));
		jPanel5.add(jLabel3,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5),
			178, 0));
		jPanel5.add(jPanel6,
			new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 11,
			5), 0, 0));
		jPanel6.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(m_RestrictList, null);
		jPanel6.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(m_AdvancedBtn,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,
			5, 0, 5), 0, 0));
		jPanel8.add(m_RemoveBtn,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
			5, 0, 5), 10, 0));
		jPanel8.add(m_RemoveAllBtn,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
			5, 90, 5), 0, 0));
		// Every button and both combos route through HandleAction, keyed by the ids declared
		// above.
		m_SelectColumnBtn.addActionListener(new HandleAction(SELECT_COLUMN_BTN));
		m_AddBtn.addActionListener(new HandleAction(ADD_BTN));
		m_UpdateBtn.addActionListener(new HandleAction(UPDATE_BTN));
		m_AdvancedBtn.addActionListener(new HandleAction(ADVANCED_BTN));
		m_RemoveBtn.addActionListener(new HandleAction(REMOVE_BTN));
		m_RemoveAllBtn.addActionListener(new HandleAction(REMOVE_ALL_BTN));
		m_ComparatorCombo.addActionListener(new HandleAction(COMPARATOR_COMBO));
		m_TargetTypeCombo.addActionListener(new HandleAction(TARGET_TYPE_COMBO));
		// A right-click on the list opens the popup, and any other click loads the selected item
		// into the editor.
		m_RestrictList.addMouseListener(new MyMouseListener(this));
		// Runs after every component exists, because enableButtons reads the list model and the
		// editor fields. At this point the column text is empty and the list has no items, so
		// every button starts disabled.
		this.enableButtons();

	}

	/**
	 * Confirms the dialog. The result is false when validation fails, and in that case nothing is
	 * written to the state.
	 */
	public boolean onOK()
	{
		boolean result = applyChanges();
		return result;
	}

	/**
	 * Only validates the list; the state is left unchanged.
	 */
	public boolean canClose()
	{
		return validateChanges();
	}

	public Object getContent()
	{
		return mDataSource;
	}

	/**
	 * Reads the saved XML formula from the state's properties. m_Restrictions is replaced only
	 * when the text is non-blank, so a missing or blank property leaves it as it was (null on a
	 * new panel). The list and buttons are then refreshed.
	 */
	public void setContent(Object dataValue)
	{
        mDataSource = (HYACSDataSource)dataValue;
		HYAOLAPState state = (HYAOLAPState)
			mDataSource.getOLAPState();
		String strXMLRestrictions = ((HYAOLAPPropertiedObject)state).getProperty(
			"RestrictFormula", null);
		if (strXMLRestrictions != null && strXMLRestrictions.trim().length() > 0)
		{
			// The restriction container is built with the same XML parser class that the state
			// uses, so objectFromXML can read text the state produced.
			m_Restrictions = new HYAOLAPRestrictions(((HYAXMLBase)mDataSource.getOLAPState()).getXMLParserClass());

			((HYAXMLBase) m_Restrictions).objectFromXML(strXMLRestrictions);
		}
		updateListDisplay(true);
	}

	/**
	 * With no restrictions object there is nothing to check, so the result is true.
	 */
	protected boolean validateChanges()
	{
		boolean result = true;
		if (m_Restrictions != null)
		{
			result = m_Restrictions.validate();
		}
		return result;
	}

	/**
	 * When validation passes, a non-empty list is serialized back into "RestrictFormula". A null
	 * or emptied list removes the property, so clearing every item also clears the saved formula.
	 */
	protected boolean applyChanges()
	{
		boolean result = validateChanges();
		if (result)
		{
			HYAOLAPState state = (HYAOLAPState)
			    mDataSource.getOLAPState();
			if (m_Restrictions != null && m_Restrictions.getCount() > 0)
			{
				((HYAOLAPPropertiedObject)state).setProperty(
					"RestrictFormula",
				    ((HYAXMLBase) m_Restrictions).objectToXMLString());
			}
			else
			{
				((HYAOLAPPropertiedObject)state).removeProperty("RestrictFormula");
			}
		}
		return result;
	}

	/**
	 * Opens the column dialog. The dialog fills mbrList and sbColNumber as output parameters.
	 * mbrList is cleared first, and the field text is replaced only when the dialog left members
	 * in the list, so an empty reply keeps the old text. The returned flag is the dialog's success
	 * state.
	 */
	protected boolean doSelectColumn(HYATextField field, LinkedList mbrList,
		StringBuffer sbColNumber)
	{
		boolean result = false;
		mbrList.clear();
		HYAGenericAppDialog restrictColumnDlg =
            HYADialogFactory.MakeADMRestrictColumns(null,
            mDataSource, mbrList, sbColNumber);
		restrictColumnDlg.show();
		result = restrictColumnDlg.wasSuccessful();
		restrictColumnDlg.dispose();
		if (mbrList.size() > 0)
		{
			field.setText(HYAOLAPRestrictItem.getMemberString(mbrList));
		}
		return result;
	}

	/**
	 * Replaces the list data with the current display strings. The selection is cleared, so
	 * nothing is selected after any add, update, remove or move. Callers that call enableButtons
	 * themselves pass false.
	 */
	protected void updateListDisplay(boolean updateButtons)
	{
		m_RestrictList.removeAll();
		m_RestrictList.clearSelection();
		if (m_Restrictions != null)
		{
			m_RestrictList.setListData(m_Restrictions.getDisplayStrings());
		}
		if (updateButtons)
		{
			enableButtons();
		}
	}

	/**
	 * Copies the editor state into an item. The comparator and target type are stored as combo
	 * indices. For ttVALUE the text is parsed as a Double, which verifyRestriction has already
	 * checked. ttMISSING needs no extra data. The connector is reset to AND on every add or
	 * update, so Update replaces an OR set earlier.
	 */
	protected void updateRestrictItem(HYAOLAPRestrictItem restriction)
	{
		restriction.setColumnMembers(m_lstColumnMembers);
		restriction.setColumnNumber(miColumnNumber);
		restriction.setComparator(
			new Integer(m_ComparatorCombo.getSelectedIndex()));
		restriction.setTargetType(
			new Integer(m_TargetTypeCombo.getSelectedIndex()));
		switch (m_TargetTypeCombo.getSelectedIndex())
		{
			case ttVALUE:
				restriction.setTargetValue(
					new Double(m_TargetTextField.getText()));
				break;
			case ttCOLUMN:
				restriction.setTargetMembers(m_lstTargetMembers);
				restriction.setTargetColumn(miTargetColNumber);
				break;
		}
		restriction.setConnector(new Integer(CONNECTOR_AND));
	}

	/**
	 * Adds a new item only when the editor passes verification, which shows a warning on failure.
	 * The restrictions container is created here on the first add.
	 */
	protected void addFormula()
	{
		if (verifyRestriction(true))
		{
			HYAOLAPRestrictItem restriction = new HYAOLAPRestrictItem(((HYAXMLBase)  mDataSource.getOLAPState()).getXMLParserClass());
			updateRestrictItem(restriction);
			if (m_Restrictions == null)
			{
				m_Restrictions = new HYAOLAPRestrictions(((HYAXMLBase)  mDataSource.getOLAPState()).getXMLParserClass());
			}
			m_Restrictions.add(restriction);
			updateListDisplay(false);
		}
		enableButtons();
	}

	/**
	 * Overwrites the selected item in place with the editor contents. It relies on there being a
	 * selection and a restrictions object.
	 */
	protected void updateFormula()
	{
		if (verifyRestriction(true))
		{
			HYAOLAPRestrictItem restriction =
				m_Restrictions.getRestriction(m_RestrictList.getSelectedIndex());
			updateRestrictItem(restriction);
			updateListDisplay(false);
		}
		enableButtons();
	}

	/**
	 * Removes the selected item, if any, and refreshes the list. Because the refresh clears the
	 * selection, Remove then stays disabled until another item is clicked.
	 */
	protected void removeFormula()
	{
		if (m_RestrictList.getSelectedIndex() != -1)
		{
			if (m_Restrictions != null)
			{
				m_Restrictions.remove(m_RestrictList.getSelectedIndex());
			}
		}
		updateListDisplay(true);
	}

	protected void removeAllFormulas()
	{
		// Remove all formulas.
		if (m_Restrictions != null)
		{
			// The container object is kept, so applyChanges sees a count of 0 and removes the
			// property.
			m_Restrictions.removeAll();
		}
		updateListDisplay(true);
	}

	/**
	 * Sets the selected item's connector to AND. The refresh rebuilds the display strings, so the
	 * change shows in the list.
	 */
	protected void onAndRestrict()
	{
		if (m_RestrictList.getSelectedIndex() != -1)
		{
			if (m_Restrictions != null)
			{
				int index = m_RestrictList.getSelectedIndex();
				m_Restrictions.getRestriction(index).setAnd();
			}
		}
		updateListDisplay(true);
	}

	/**
	 * Sets the selected item's connector to OR. The refresh rebuilds the display strings, so the
	 * change shows in the list.
	 */
	protected void onOrRestrict()
	{
		if (m_RestrictList.getSelectedIndex() != -1)
		{
			if (m_Restrictions != null)
			{
				int index = m_RestrictList.getSelectedIndex();
				m_Restrictions.getRestriction(index).setOr();
			}
		}
		updateListDisplay(true);
	}

	/**
	 * Swaps the selected item with the one above it, for example selection 2 gives swap(2, 1).
	 * Index 0 and no selection (-1) both fail the "> 0" test and change nothing.
	 */
	protected void onMoveUpRestrict()
	{
		if (m_RestrictList.getSelectedIndex() > 0)
		{
			if (m_Restrictions != null)
			{
				int index = m_RestrictList.getSelectedIndex();
				m_Restrictions.swap(index, index - 1);
			}
		}
		updateListDisplay(true);
	}

	/**
	 * Swaps the selected item with the one below it. With 3 items, selection 1 gives swap(1, 2),
	 * while selection 2 fails 2 < 2 and changes nothing. A selection of -1 passes the first test
	 * and is stopped by the second.
	 */
	protected void onMoveDownRestrict()
	{
		if (m_RestrictList.getSelectedIndex() < m_Restrictions.getCount() - 1)
		{
			if (m_RestrictList.getSelectedIndex() != -1)
			{
				if (m_Restrictions != null)
				{
					int index = m_RestrictList.getSelectedIndex();
					m_Restrictions.swap(index, index + 1);
				}
			}
		}
		updateListDisplay(true);
	}

	/**
	 * Recomputes which buttons are enabled after any insert, removal or attribute change in an
	 * editor field.
	 */
	protected class MyDocumentListener implements DocumentListener
	{
		public void insertUpdate(DocumentEvent e)
		{
			enableButtons();
		}

		public void removeUpdate(DocumentEvent e)
		{
			enableButtons();
		}

		public void changedUpdate(DocumentEvent e)
		{
			enableButtons();
		}
	}

	/**
	 * Shared mouse handler for the list. isMetaDown is true for right-button clicks, which open
	 * the popup below the pointer. The popup is created on first use and its enabled state is
	 * refreshed before each show.
	 */
	static class MyMouseListener extends MouseAdapter
	{
		private final HYAOLAPADMRestrictDlg dlg;

		MyMouseListener(HYAOLAPADMRestrictDlg dlg)
		{
			this.dlg = dlg;
		}
		public void mouseClicked(MouseEvent evt)
		{
			if (evt.isMetaDown())
			{
				if (dlg.mAdvancedMenu == null)
				{
					dlg.mAdvancedMenu = dlg.createPopupMenu();
				}
				dlg.prepareAdvancedPopup();
    			dlg.mAdvancedMenu.show( (Component)evt.getSource(), evt.getX(),
					evt.getY());
			}
			else
			{
				// A plain click copies the clicked item into the editor and then updates the
				// buttons for the new selection.
				dlg.displaySelectedRestrictItem();
				dlg.enableButtons();
			}
		}
	}

	/**
	 * Popup action that adds the editor contents as a new item. Each popup action reads its label
	 * from the dialog's bundle and calls back into the dialog it was built with.
	 */
	static class AddAction extends AbstractAction
	{
		private final HYAOLAPADMRestrictDlg dlg;

		public AddAction(HYAOLAPADMRestrictDlg dlg)
		{
			super(HYAResourceFactory.getBundle(
			    "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("AddText"));
			this.dlg = dlg;
		}

		public void actionPerformed(ActionEvent e)
		{
			dlg.addFormula();
		}
	}

	/**
	 * Popup action that writes the editor contents over the selected item.
	 */
	static class UpdateAction extends AbstractAction
	{
		private final HYAOLAPADMRestrictDlg dlg;
		public UpdateAction(HYAOLAPADMRestrictDlg dlg)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("UpdateText"));
			this.dlg = dlg;
		}

		public void actionPerformed(ActionEvent e)
		{
			dlg.updateFormula();
		}
	}

	/**
	 * Popup action under the Connect submenu that sets the selected item's connector to AND.
	 */
	static class AndAction extends AbstractAction
	{
		private final HYAOLAPADMRestrictDlg dlg;
		public AndAction(HYAOLAPADMRestrictDlg dlg)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("ANDTExt"));
			this.dlg = dlg;
		}

		public void actionPerformed(ActionEvent e)
		{
			dlg.onAndRestrict();
		}
	}

	/**
	 * Popup action that removes the selected item.
	 */
	static class RemoveAction extends AbstractAction
	{
		private final HYAOLAPADMRestrictDlg dlg;

		public RemoveAction(HYAOLAPADMRestrictDlg dlg)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("RemoveText"));
			this.dlg = dlg;
		}

		public void actionPerformed(ActionEvent e)
		{
			dlg.removeFormula();
		}
	}

	/**
	 * Popup action that empties the whole list.
	 */
	static class RemoveAllAction extends AbstractAction
	{
		private final HYAOLAPADMRestrictDlg dlg;
		public RemoveAllAction(HYAOLAPADMRestrictDlg dlg)
		{
			super(HYAResourceFactory.getBundle(
			    "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("Remove_AllText"));
			this.dlg = dlg;
		}

		public void actionPerformed(ActionEvent e)
		{
			dlg.removeAllFormulas();
		}
	}

	/**
	 * Popup action under the Connect submenu that sets the selected item's connector to OR.
	 */
	static class OrAction extends AbstractAction
	{
		private final HYAOLAPADMRestrictDlg dlg;
		public OrAction(HYAOLAPADMRestrictDlg dlg)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("ORText"));
			this.dlg = dlg;
		}

		public void actionPerformed(ActionEvent e)
		{
			dlg.onOrRestrict();
		}
	}

	/**
	 * Popup actions under the Move submenu that shift the selected item one place up or down.
	 */
	static class MoveUpAction extends AbstractAction
	{
		private final HYAOLAPADMRestrictDlg dlg;
		public MoveUpAction(HYAOLAPADMRestrictDlg dlg)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("Move_UpText"));
			this.dlg = dlg;
		}

		public void actionPerformed(ActionEvent e)
		{
			dlg.onMoveUpRestrict();
		}
	}

	static class MoveDownAction extends AbstractAction
	{
		private final HYAOLAPADMRestrictDlg dlg;

		public MoveDownAction(HYAOLAPADMRestrictDlg dlg)
		{
			super(HYAResourceFactory.getBundle(
				"com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg").getString("Move_DownText"));
			this.dlg = dlg;
		}

		public void actionPerformed(ActionEvent e)
		{
			dlg.onMoveDownRestrict();
		}
	}

	/**
	 * Builds the popup and assigns every action and submenu field. prepareAdvancedPopup
	 * dereferences those fields, so this must run first, and both callers check mAdvancedMenu for
	 * null before calling it. The layout is four actions, then the Connect submenu (And, Or), then
	 * the Move submenu (Up, Down).
	 */
	protected JPopupMenu createPopupMenu()
	{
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
		mConnectMenu.add(mAndAction);
		mConnectMenu.add(mOrAction);
		mAdvancedMenu.add(mConnectMenu);
		mMoveMenu = new JMenu(res.getString("MoveMenuText"));
		mMoveMenu.add(mMoveUpAction);
		mMoveMenu.add(mMoveDownAction);
		mAdvancedMenu.add(mMoveMenu);
		return mAdvancedMenu;
	}

	/**
	 * Checks the editor in a fixed order. Each later check requires result to be still true, so
	 * checking stops at the first failure and at most one warning appears. With showMessage false
	 * the method is a silent test, used for enabling controls.
	 */
	protected boolean verifyRestriction(boolean showMessage)
	{
		boolean result = true;
		String strColumnText = m_ColumnTextField.getText();
		if (strColumnText.trim().length() == 0)
		{
			if (showMessage)
			{
				HYADialogFactory.showWarningDialog(null, this,
					res.getString("SelectColumnMsg"),
					res.getString("WarningDialog_Title"));
			}
			result = false;
		}
		// Must select a comparison operator.
		if (result && m_ComparatorCombo.getSelectedIndex() == NOT_SELECTED)
		{
			if (showMessage)
			{
				HYADialogFactory.showWarningDialog(null, this,
					res.getString("ComparisonOperatorMsg"),
					res.getString("WarningDialog_Title"));
			}
			result = false;
		}
		// Must select type of comparison.
		if (result && m_TargetTypeCombo.getSelectedIndex() == NOT_SELECTED)
		{
			if (showMessage)
			{
				HYADialogFactory.showWarningDialog(null, this,
				res.getString("SpecifyComparisonMsg"),
				res.getString("WarningDialog_Title"));
			}
			result = false;
		}
		// Verify that the target text is a value.
		if (result && m_TargetTypeCombo.getSelectedIndex() == ttVALUE)
		{
			try
			{
				String strTargetText = m_TargetTextField.getText();
				// For example " 12.5 " parses after trimming, while "" or "abc" throws
				// NumberFormatException, which the catch turns into a failed check.
				double d = Double.parseDouble(strTargetText.trim()); // Only check it by parsing it.
			}
			catch (Exception e)
			{
				if (showMessage)
				{
					HYADialogFactory.showWarningDialog(null, this,
					res.getString("SpecifyNumberMsg"),
					res.getString("WarningDialog_Title"));
				}
				result = false;
			}
		}
		// Verify that the missing is selected with equality.
		if (result && m_TargetTypeCombo.getSelectedIndex() == ttMISSING
				&& m_ComparatorCombo.getSelectedIndex() < 4)
		{
			// Indices 0-3 are the ordering comparators, so greater_than (2) with a missing target
			// fails, while equal (4) or not_equal (5) passes.
			if (showMessage)
			{
				HYADialogFactory.showWarningDialog(null, this,
					res.getString("MissingTestedEqualityMsg"),
					res.getString("WarningDialog_Title"));
			}
			result = false;
		}
		// Verify that a column was selected.
		if (result && m_TargetTypeCombo.getSelectedIndex() == ttCOLUMN)
		{
			// For a column target the text can only come from the target column dialog, since the
			// field is not editable in that mode.
			String strTargetText = m_TargetTextField.getText();
			if (strTargetText.trim().length() == 0)
			{
				if (showMessage)
				{
					HYADialogFactory.showWarningDialog(null, this,
					res.getString("ChooseColumnMsg"),
					res.getString("WarningDialog_Title"));
				}
				result = false;
			}
		}
		// verify that if a column is chosen that it is not the same one
		// as the source column
		if (result && m_TargetTypeCombo.getSelectedIndex() == ttCOLUMN &&
				m_ColumnTextField.getText().equals(m_TargetTextField.getText()))
		{
			// Source and target are compared by their exact member strings, so two different
			// columns with the same display text also fail here.
			if (showMessage)
			{
				HYADialogFactory.showWarningDialog(null, this,
					res.getString("InvalidColumnComparisonMsg"),
					res.getString("WarningDialog_Title"));
			}
			result = false;
		}
		return result;
	}

	/**
	 * Loads the selected item into the editor. The member lists and column numbers are replaced
	 * only when the item has members, so after a value or missing item the earlier target members
	 * and number stay in place.
	 */
	protected void displaySelectedRestrictItem()
	{

		int restrictIx = m_RestrictList.getSelectedIndex();
		// Nothing to show when no restriction is selected.
		if (restrictIx == NOT_SELECTED || m_Restrictions == null)
		{
			return;
		}
		HYAOLAPRestrictItem restrictItem = m_Restrictions.getRestriction(restrictIx);
		if (restrictItem.getColumnMembers() != null &&
			restrictItem.getColumnMembers().size() > 0)
		{
			m_lstColumnMembers.clear();
			m_lstColumnMembers.addAll(restrictItem.getColumnMembers());
			// Copies the item's column number into a new Integer.
			miColumnNumber = new Integer(restrictItem.getColumnNumber().intValue());
		}
		if (restrictItem.getTargetMembers() != null &&
			restrictItem.getTargetMembers().size() > 0)
		{
			m_lstTargetMembers.clear();
			m_lstTargetMembers.addAll(restrictItem.getTargetMembers());
			miTargetColNumber = new Integer(restrictItem.getTargetColumn().intValue());
		}
		String strColumnName =  HYAOLAPRestrictItem.getMemberString(
			restrictItem.getColumnMembers());
		m_ColumnTextField.setText(strColumnName);
		int comparatorIx = restrictItem.getComparator().intValue();
		// The target type combo is set before the target field is written. Selecting an entry
		// fires the combo's action listener, which resets the field, and the switch below then
		// writes the stored value over it.
		m_ComparatorCombo.setSelectedIndex(comparatorIx);
		int targetTypeIx = restrictItem.getTargetType().intValue();
		m_TargetTypeCombo.setSelectedIndex(targetTypeIx);
		// Sets the field's text, its editable state and the target button's visibility for each
		// target type. These settings match the TARGET_TYPE_COMBO handler.
		switch (targetTypeIx)
		{
			case ttVALUE:
				m_TargetTextField.setText(restrictItem.getTargetValue().toString());
				m_TargetTextField.setEditable(true);
				m_TargetTextField.setEnabled(true);
            m_TargetColumnBtn.setVisible(false);
				break;
			case ttCOLUMN:
				{
					String targetColName = HYAOLAPRestrictItem.getMemberString(restrictItem.getTargetMembers());
					m_TargetTextField.setText(targetColName);
					m_TargetTextField.setEditable(false);
					m_TargetTextField.setEnabled(true);
               m_TargetColumnBtn.setVisible(true);
				}
				break;
			case ttMISSING:
			m_TargetTextField.setText(res.getString("mTargetTextFieldText"));
				m_TargetTextField.setEditable(false);
				m_TargetTextField.setEnabled(true);
            m_TargetColumnBtn.setVisible(false);
				break;
		}
	}

	/**
	 * Add needs a silently valid editor, Update needs a selection, and Remove needs a non-empty
	 * list with a selection. For example, an empty list with a valid editor enables only Add and
	 * Advanced.
	 */
	protected void enableButtons()
	{
		m_AddBtn.setEnabled(verifyRestriction(false));
		m_UpdateBtn.setEnabled(m_RestrictList.getSelectedIndex() != -1);
		boolean removeOk = m_RestrictList.getModel().getSize() > 0 &&
			m_RestrictList.getSelectedIndex() != -1;
		m_RemoveBtn.setEnabled(removeOk);
		m_RemoveAllBtn.setEnabled(m_RestrictList.getModel().getSize() > 0);
		m_AdvancedBtn.setEnabled(m_AddBtn.isEnabled() ||
			m_RestrictList.getModel().getSize() > 0);
	}

	/**
	 * Assumes createPopupMenu has run. The Move and Connect submenus follow the selection. Up is
	 * disabled only at index 0 and Down only at the last index. With 3 items and selection 2, Up
	 * is enabled and Down is disabled (2 == 3 - 1). With no selection, Up and Down stay enabled
	 * but their submenu is disabled.
	 */
	protected void prepareAdvancedPopup()
	{
		boolean itemselect = m_RestrictList.getSelectedIndex() != -1;
		mAddAction.setEnabled(verifyRestriction(false));
		mRemoveAction.setEnabled(itemselect);
		mUpdateAction.setEnabled(itemselect);
		mMoveMenu.setEnabled(itemselect);
		mMoveUpAction.setEnabled(m_RestrictList.getSelectedIndex() != 0);
		mMoveDownAction.setEnabled(
			m_RestrictList.getSelectedIndex() !=
			m_RestrictList.getModel().getSize() - 1);
		mConnectMenu.setEnabled(itemselect);
		mAndAction.setEnabled(itemselect);
		mOrAction.setEnabled(itemselect);
		mRemoveAllAction.setEnabled(m_RestrictList.getModel().getSize() > 0);
	}

	/**
	 * Opens the popup with its top-left corner at the Advanced button's bottom-left corner, with x
	 * = 0 and y = the button height.
	 */
	protected void doAdvanced()
	{
		if (mAdvancedMenu == null)
		{
			mAdvancedMenu = createPopupMenu();
		}
		prepareAdvancedPopup();
		int popup_x = 0;
		int popup_y = m_AdvancedBtn.getHeight();
        mAdvancedMenu.show(m_AdvancedBtn, popup_x, popup_y);
	}

	/**
	 * Parses the column dialog's reply, for example "7" gives 7. Empty or non-numeric text gives
	 * -1, and the exception is logged.
	 */
	protected void updateColumnNumber(StringBuffer buf)
	{
		try
		{
			miColumnNumber = new Integer(buf.toString());
		}
		catch (Exception e)
		{
			miColumnNumber = new Integer(-1);
			HYAUtil.DebugExceptionOut(e);
		}
	}

	/**
	 * Parses the target column reply the same way, with -1 for unparseable text.
	 */
	protected void updateTargetColNumber(StringBuffer buf)
	{
		try
		{
			miTargetColNumber = new Integer(buf.toString());
		}
		catch (Exception e)
		{
			miTargetColNumber = new Integer(-1);
			HYAUtil.DebugExceptionOut(e);
		}
	}


	/**
	 * One listener class for every button and combo, chosen by itemID. As an inner class it reads
	 * the dialog's fields directly.
	 */
	class HandleAction implements ActionListener
	{
		private int itemID;

		public HandleAction(int itemID)
		{
			this.itemID = itemID;
		}

		public void actionPerformed(ActionEvent e)
		{
			boolean result = false;
			StringBuffer buf;
			switch (itemID)
			{
				// The column number is taken from the reply only when the dialog reports success.
				case SELECT_COLUMN_BTN:
					buf = new StringBuffer();
					result = doSelectColumn(m_ColumnTextField,
					    m_lstColumnMembers, buf);
					if (result)
					{
						updateColumnNumber(buf);
					}
					break;
				case ADD_BTN:
					addFormula();
					break;
				case UPDATE_BTN:
					updateFormula();
					break;
				case ADVANCED_BTN:
					doAdvanced();
					break;
				case REMOVE_BTN:
					removeFormula();
					break;
				case REMOVE_ALL_BTN:
					removeAllFormulas();
					break;
				case COMPARATOR_COMBO:
                    // Warns as soon as an ordering comparator is chosen while the target is
                    // "missing". The choice itself is kept, and enableButtons then disables Add
                    // until the pair is valid.
                    if (m_ComparatorCombo.getSelectedIndex() < 4 && m_TargetTypeCombo.getSelectedIndex() == ttMISSING)
                    {
						HYADialogFactory.showWarningDialog(null, HYAOLAPADMRestrictDlg.this,
						res.getString("MissingTestedEqualityMsg"),
						res.getString("WarningDialog_Title"));
                    }
					enableButtons();
					break;
				// Changing the target type clears the value or column text so that an earlier
				// target does not carry over. ttMISSING instead shows fixed text and warns if the
				// comparator is an ordering test.
				case TARGET_TYPE_COMBO:
					switch (m_TargetTypeCombo.getSelectedIndex())
					{
						case ttVALUE:
							m_TargetTextField.setText("");
							m_TargetTextField.setEditable(true);
							m_TargetTextField.setEnabled(true);
                     m_TargetColumnBtn.setVisible(false);
							break;
						case ttCOLUMN:
							m_TargetTextField.setText("");
							m_TargetTextField.setEditable(false);
							m_TargetTextField.setEnabled(true);
                     m_TargetColumnBtn.setVisible(true);
							break;
						case ttMISSING:
							m_TargetTextField.setText(
								res.getString("mTargetTextFieldText"));
							m_TargetTextField.setEditable(false);
							m_TargetTextField.setEnabled(true);
                     m_TargetColumnBtn.setVisible(false);
                     if (m_ComparatorCombo.getSelectedIndex() < 4)
                     {
						   HYADialogFactory.showWarningDialog(null, HYAOLAPADMRestrictDlg.this,
						   res.getString("MissingTestedEqualityMsg"),
						   res.getString("WarningDialog_Title"));
                     }
							break;
					}
					enableButtons();
					break;
					// Picks the target column. After a successful pick, choosing the same column
					// as the source only shows a warning, while verifyRestriction keeps Add
					// disabled.
					case TARGET_COLUMN_BTN:
					buf = new StringBuffer();
					result = doSelectColumn(m_TargetTextField,
							m_lstTargetMembers, buf);
					if (result)
					{
						updateTargetColNumber(buf);

					if (m_TargetTextField.getText().trim().length() > 0 && m_ColumnTextField.getText().equals(m_TargetTextField.getText()))
					{  // Invalid compare.
						  	HYADialogFactory.showWarningDialog(null, HYAOLAPADMRestrictDlg.this,
							res.getString("WarningMsg"),
							res.getString("WarningDialog_Title"));
					}

			         }
					break;

			}
		}
	}

/**
 * Shows the transmit cursor while data is sent. afterTransmit clears it again.
 */
public void beforeTransmit()
	{
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}

	public void afterTransmit()
	{
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}


}
