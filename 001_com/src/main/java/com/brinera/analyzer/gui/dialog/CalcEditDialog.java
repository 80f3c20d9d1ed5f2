package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcAdd;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctOfMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalcMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.AbstractSequentialList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * A JPanel for editing calculation definitions.
 */
public class CalcEditDialog extends BaseDialogPanel
{
	// Resources
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.defineCalcDlgPanelBundle);

	//
	// Used to restore the calc on cancel
	//
	private String saveCalc = null;
	private String saveCalcClassName = null;	// Keep track of class so can re-instantiate

	private HYADTOCalc mCalcDef = null;
	private String mDimSelName = null;
	private int mAxis = -1;
	private ReportDataSource mDataSource = null;
	private boolean isEditing = false;
	// Used to hold the location (index) where this dto needs to be inserted when deleted
	private int mInsertLoc;
	private String mUntitledStr = res.getString("Untitled");

	JButton updateBtn = new JButton(res.getString("Apply"));

	TitledBorder nameBorder;
	JPanel namePanel = new JPanel();
	HYATextField calcNameTF = new HYATextField(80);

	TitledBorder dimBorder;

	JScrollPane selMembersScroller = new JScrollPane();
	JList membersList = new JList();

	JPanel functionPanel = new JPanel();
	TitledBorder functionBorder;
	JComboBox functionCombo = new JComboBox();

	JComboBox oppositeMemberCombo = new JComboBox();

	JButton moveRightBtn = new JButton();
	JScrollPane argsScroller = new JScrollPane();
	JList argsList = new JList();

	JCheckBox advancedCB = new JCheckBox();
	JCheckBox selectAllCB = new JCheckBox();
	JCheckBox ignoreCalcsCB = new JCheckBox();

	JPanel positionPanel = new JPanel();
	TitledBorder positionBorder;

	JRadioButton frontTopRB = new JRadioButton();
	JRadioButton backBottomRB = new JRadioButton();
	JRadioButton beforeRB = new JRadioButton();
	JRadioButton afterRB = new JRadioButton();

	JPanel insertPointPanel = new JPanel();
	TitledBorder insertBorder;
	JComboBox insertPointCombo = new JComboBox();
	ButtonGroup positionButtonGroup = new ButtonGroup();

	DefaultListModel argsListModel = new DefaultListModel();
	DefaultListModel membersListModel = new DefaultListModel();

	JPanel constantPanel = new JPanel();
	TitledBorder constantBorder;
	JButton moveLeftBtn = new JButton();

	JPanel argsPanel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	TitledBorder argsBorder;

	JPanel jPanel2 = new JPanel();
	JButton addArgs = new JButton();
	JButton removeArgs = new JButton();
	JTextField constTextField = new JTextField();
	JTextField missingValueField = new JTextField("0.0");

	JPanel selectMembersPanel = new JPanel();
	TitledBorder memsBorder;

	JPanel equationPanel = new JPanel();
	TitledBorder equationBorder;
	TitledBorder missingBorder;
	JPanel missingPanel = new JPanel();
	JTextArea equationText = new JTextArea();
	JScrollPane equationScroller;

	ButtonGroup missingGroup = new ButtonGroup();
	JRadioButton includeMissingRB = new JRadioButton();
	JRadioButton excludeMissingRB = new JRadioButton();
	JRadioButton valueMissingRB = new JRadioButton();

	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	GridBagLayout gridBagLayout7 = new GridBagLayout();
	private String m_strSavedDTOName = null;

	/**
	 * Creates the panel and its components.
	 */
	public CalcEditDialog()
	{
		try
		{
			initMissingGroup();
			initComponents();
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}

		// Disable the buttons - we need a name first.
		updateBtn.setEnabled(false);
	}

	/**
	 * Creates the panel for a new calculation (calc is null) or for editing an existing one.
	 */
	public CalcEditDialog (ReportDataSource mRptDataSrc, Object calc, Object dimName, Integer axis)
	{
		this();

		// Set datasrc first
		mDataSource = mRptDataSrc;
		isEditing = (calc != null);

		if (isEditing)
		{
			// There is a calc to edit. Get it.
			mCalcDef = (HYADTOCalc)calc;

			// need to save object & class name in case restoring from cancel
			saveCalc = mCalcDef.objectToXMLString();
			saveCalcClassName = mCalcDef.getClass().getName();
			m_strSavedDTOName = mCalcDef.getUniqueName();

			// Since we are modifying, we need to unapply this calculation from the datasource.
			// To do this, we need to SAVE the location just in case we get derailed
			mInsertLoc = mDataSource.getDTOManager().getDTOs().indexOf(mCalcDef);
			// remove the dto from the datasource
			mDataSource.getDTOManager().removeDTOFromReport(mCalcDef.getUniqueName());

			mDimSelName = mCalcDef.getDimensionName();
			mAxis = mCalcDef.getAxisAppliedTo();
		}
		else
		{
			mCalcDef = new HYADTOCalcAdd (mDataSource.getDTOManager(),
						mDataSource.getDTOManager().getCalcSettings());
			mCalcDef.setUniqueName (mUntitledStr);

			// A new calc has no previous slot, so -1 is passed to addDTO.
			mInsertLoc = -1;
			mDimSelName = (String)dimName;
			mAxis = axis.intValue();
		}

		populateFields();

		// select all the text ... note for new dialogs textbox has default name selected
		calcNameTF.selectAll();

		// make sure ok btn is enabled in this case because cancel would restore
		if (mCalcDef.getUniqueName() == null || !mCalcDef.getUniqueName().equalsIgnoreCase(""))
			updateBtn.setEnabled(true);
	}

	private void initMissingGroup()
	{
		missingGroup.add(includeMissingRB);
		missingGroup.add(excludeMissingRB);
		missingGroup.add(valueMissingRB);
	}

	/**
	 * Component initialization.
	 * 
	 * @throws java.lang.Exception
	 *
	 */
	private void initComponents() throws Exception
	{
		namePanel.setName("name_namePanel");
		calcNameTF.setName("name_calcNameTF");
		selMembersScroller.setName("name_selMembersScroller");
		membersList.setName("name_membersList");
		functionPanel.setName("name_functionPanel");
		functionCombo.setName("name_functionCombo");
		oppositeMemberCombo.setName("name_oppositeMemberCombo");
		moveRightBtn.setName("name_moveRightBtn");
		argsScroller.setName("name_argsScroller");
		argsList.setName("name_argsList");
		advancedCB.setName("name_advancedCB");
		selectAllCB.setName("name_selectAllCB");
		ignoreCalcsCB.setName("name_ignoreCalcsCB");
		positionPanel.setName("name_positionPanel");
		frontTopRB.setName("name_frontTopRB");
		backBottomRB.setName("name_backBottomRB");
		beforeRB.setName("name_beforeRB");
		afterRB.setName("name_afterRB");
		insertPointPanel.setName("name_insertPointPanel");
		insertPointCombo.setName("name_insertPointCombo");
		constantPanel.setName("name_constantPanel");
		moveLeftBtn.setName("name_moveLeftBtn");
		argsPanel.setName("name_argsPanel");
		jPanel2.setName("name_jPanel2");

		addArgs.setName("name_addArgs");
		removeArgs.setName("name_removeArgs");
		constTextField.setName("name_constTextField");
		missingValueField.setName("name_missingValueField");
		selectMembersPanel.setName("name_selectMembersPanel");
		equationPanel.setName("name_equationPanel");
		missingPanel.setName("name_missingPanel");
		equationText.setName("name_equationText");
		includeMissingRB.setName("name_includeMissingRB");
		excludeMissingRB.setName("name_excludeMissingRB");
		valueMissingRB.setName("name_valueMissingRB");

		nameBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)),res.getString("Name"));
		dimBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Select_Dimension"));
		functionBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Function"));
		positionBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Select_Position"));
		insertBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Insertion_Point"));
		constantBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Constant"));
		argsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Arguments"));
		memsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Select_Members"));
		missingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Missing_Values"));
		equationBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Equation"));

		this.setLayout(new BorderLayout());
		namePanel.setBorder(nameBorder);
		namePanel.setLayout(gridBagLayout2);
		functionPanel.setBorder(functionBorder);
		functionPanel.setLayout(gridBagLayout3);

		functionCombo.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onFunctionChanged(e);
				}
			});

		moveRightBtn.setIcon(HYAUtil.getImageIcon("com/brinera/analyzer/images/analyzerclient/right_arrow.gif"));
		moveRightBtn.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onMoveRight(e);
				}
			});

		advancedCB.setText(res.getString("Advanced"));
		advancedCB.setHorizontalAlignment(JCheckBox.LEFT);
		advancedCB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onAdvancedToggled(e);
				}
			});

		selectAllCB.setText(res.getString("All_Members"));
		selectAllCB.setHorizontalAlignment(JCheckBox.LEFT);
		selectAllCB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onSelectAllToggled(e);
				}
			});

		ignoreCalcsCB.setText(res.getString("Ignore_Calcs"));
		ignoreCalcsCB.setHorizontalAlignment(JCheckBox.LEFT);
		ignoreCalcsCB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onIgnoreCalcsToggled(e);
				}
			});


		positionPanel.setBorder(positionBorder);
		positionPanel.setLayout(gridBagLayout5);
		frontTopRB.setSelected(true);
		frontTopRB.setText(res.getString("Front_Top"));
		frontTopRB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateInsertPointEnabled(e);
				}
			});
		backBottomRB.setText(res.getString("Back_Bottom"));
		backBottomRB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateInsertPointEnabled(e);
				}
			});
		beforeRB.setText(res.getString("Insert_Before_"));
		beforeRB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateInsertPointEnabled(e);
				}
			});
		afterRB.setText(res.getString("Insert_After_"));
		afterRB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateInsertPointEnabled(e);
				}
			});


		includeMissingRB.setText(res.getString("Include"));
		includeMissingRB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onMissingChanged(e);
				}
			});
		excludeMissingRB.setText(res.getString("Exclude"));
		excludeMissingRB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onMissingChanged(e);
				}
			});
		valueMissingRB.setText(res.getString("Treat_as_number"));
		valueMissingRB.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onMissingChanged(e);
				}
			});

		insertPointPanel.setBorder(insertBorder);
		insertPointPanel.setLayout(new GridBagLayout());
		argsList.setModel(argsListModel);
		argsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		argsList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					onArgsSelectionChanged(e);
				}
			});

		membersList.setModel(membersListModel);
		membersList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		membersList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					onMembersSelectionChanged(e);
				}
			});
		constantPanel.setBorder(constantBorder);
		constantPanel.setLayout(gridBagLayout4);

		moveLeftBtn.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onMoveLeft(e);
				}
			});
		moveLeftBtn.setIcon(HYAUtil.getImageIcon("com/brinera/analyzer/images/analyzerclient/leftarrow.gif"));
		moveLeftBtn.setEnabled(false);
		argsPanel.setBorder(argsBorder);
		argsPanel.setLayout(borderLayout1);
		addArgs.setText(res.getString("Add"));
		addArgs.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onAddArg(e);
				}
			});
		removeArgs.setText(res.getString("Remove"));
		removeArgs.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onRemoveArg(e);
				}
			});
		jPanel2.setLayout(gridBagLayout7);

		constTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		constTextField.addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{
					onConstKeyReleased(e);
				}
			});

		selectMembersPanel.setBorder(memsBorder);
		this.setBorder(BorderFactory.createRaisedBevelBorder());
		this.setMinimumSize(new Dimension(620, 610));
		this.setPreferredSize(new Dimension(620, 610));
		equationPanel.setLayout(new BorderLayout());
		// The placeholder text is replaced by updateEquationText during populateFields.
		equationText.setText("jLabel1");
		equationText.setEditable(false);
		equationText.setLineWrap(true);
		equationText.setWrapStyleWord(true);
		equationText.setBackground(getBackground());
		equationScroller = new JScrollPane(equationText);
		equationScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		equationScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.add(namePanel, "North");
		namePanel.add(calcNameTF, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// leftPanel holds the members list, the 'Constant' subpanel and the arrow buttons
		// rightPanel holds leftPanel and the 'Arguments' panel
		JPanel rightPanel = new JPanel();
		rightPanel.setName("name_selectMembersAndArgsPanel");
		rightPanel.setLayout(new GridBagLayout());

		constantPanel.add(constTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 164, 0));

		// Arrow Panel holds only the arrow buttons
		JPanel arrowPanel = new JPanel(new GridBagLayout());
		arrowPanel.setName("name_arrowPanel");
		arrowPanel.add(moveRightBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		arrowPanel.add(moveLeftBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// selectMembersPanel is the panel holding the members list and 'Constants' subpanel
		selectMembersPanel.setLayout(new GridBagLayout());

		selectMembersPanel.add(selMembersScroller, new GridBagConstraints(0, 0, 2, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 3, 0, 3), 0, 0));
		selectMembersPanel.add(advancedCB, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		selectMembersPanel.add(selectAllCB, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 3), 0, 0));
		selectMembersPanel.add(ignoreCalcsCB, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), 0, 0));
		selectMembersPanel.add(constantPanel, new GridBagConstraints(0, 7, 2, 2, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 3, 0, 0), 0, 0));

		equationScroller.setBorder(equationBorder);
		equationPanel.setBorder(null);

		Dimension equDim = new Dimension(230, 100);
		equationScroller.setPreferredSize(equDim);
		equationScroller.setMaximumSize(equDim);

		equationPanel.add(equationScroller, BorderLayout.CENTER);

		// Update Button (Apply button)
		updateBtn.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onUpdate(e);
				}
			});

		JPanel btnPanel = new JPanel(new GridBagLayout());
		btnPanel.setName("name_updateBtnPanel");
		btnPanel.add(updateBtn);

		equationPanel.add(btnPanel, BorderLayout.EAST);

		missingPanel.setBorder(missingBorder);
		// The blank panels fill the second column so the value field sits beside "treat as
		// number".
		missingPanel.setLayout(new GridLayout(3, 2));
		missingPanel.add(includeMissingRB);
		missingPanel.add(new JPanel());
		missingPanel.add(excludeMissingRB);
		missingPanel.add(new JPanel());
		missingPanel.add(valueMissingRB);
		missingPanel.add(missingValueField);

		equationPanel.add(missingPanel, BorderLayout.WEST);

		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setName("name_arrowsAndSelectMembersPanel");
		leftPanel.add(selectMembersPanel, BorderLayout.CENTER);
		leftPanel.add(arrowPanel, BorderLayout.EAST);

		// Put arguments list in the center of the arguments panel
		argsPanel.add(argsScroller, BorderLayout.CENTER);
		JPanel oppositeMemberPanel = new JPanel(new BorderLayout());
		oppositeMemberPanel.setName("name_oppositeArgsPanel");
		oppositeMemberPanel.add(new JLabel(res.getString("Opposite_Member")), BorderLayout.WEST);
		oppositeMemberPanel.add(oppositeMemberCombo, BorderLayout.CENTER);
		argsPanel.add(oppositeMemberPanel, BorderLayout.SOUTH);
		rightPanel.add(leftPanel, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		rightPanel.add(argsPanel, new GridBagConstraints(4, 0, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		insertPointCombo.setBounds(new Rectangle(6, 18, 190, 21));

		functionPanel.add(functionCombo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 3, 15, 3), 0, 0));
		positionPanel.add(frontTopRB, new GridBagConstraints(0, 0, 1, 1, 0.6, 0.2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(11, 10, 0, 0), 0, 0));
		positionPanel.add(backBottomRB, new GridBagConstraints(0, 1, 1, 1, 0.6, 0.2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		positionPanel.add(beforeRB, new GridBagConstraints(0, 2, 1, 1, 0.6, 0.2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		positionPanel.add(afterRB, new GridBagConstraints(0, 3, 1, 1, 0.6, 0.2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 11, 0), 0, 0));
		positionPanel.add(insertPointPanel, new GridBagConstraints(1, 2, 1, 2, 0.4, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 11, 11), 30, 0));
		insertPointPanel.add(insertPointCombo, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// top panel that contains the function and position panel
		JPanel functionPositionPanel = new JPanel(new GridBagLayout());
		functionPositionPanel.setName("name_functionAndPositionPanel");
		functionPositionPanel.add(functionPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		functionPositionPanel.add(positionPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// add top panel in the center
		this.add(functionPositionPanel, BorderLayout.CENTER);

		JPanel equationArgsPanel = new JPanel(new BorderLayout());
		equationArgsPanel.setName("name_bottomPanel");
		equationArgsPanel.add(rightPanel, BorderLayout.CENTER);
		equationArgsPanel.add(equationPanel, BorderLayout.SOUTH);

		this.add(equationArgsPanel, BorderLayout.SOUTH);

		argsScroller.getViewport().add(argsList, null);
		selMembersScroller.getViewport().add(membersList, null);
		positionButtonGroup.add(frontTopRB);
		positionButtonGroup.add(backBottomRB);
		positionButtonGroup.add(beforeRB);
		positionButtonGroup.add(afterRB);
		selectMembersPanel.setPreferredSize(new Dimension(222, 304));
		selectMembersPanel.setMaximumSize(new Dimension(222, 304));
	}

	/**
	 * Returns no result.
	 * 
	 * @return Object
	 *
	 */
	public Object getResult()
	{
		return null;
	}

	/**
	 * Action Listener for the apply button.
	 * 
	 * @param e event info
	 *
	 */
	void onUpdate(ActionEvent e)
	{
		boolean valid = validateInput();

		// Always flush any pre-existing definition of this DTO from the manager
		mDataSource.getDTOManager().removeDTOFromReport(mCalcDef.getUniqueName());

		// From here on, the rename path in validateInput applies. saveCalc is still null for a
		// calc that began as new, so onClose will not restore it.
		if (valid)
			isEditing = true;
	}

	/**
	 * Worker task for onUpdate.
	 * 
	 * @return boolean
	 *
	 */
	public boolean validateInput()
	{
		if (calcNameTF.getText().length() < 1)
		{
			JOptionPane.showMessageDialog(this, res.getString("Enter_a_unique_name"));
			return false;
		}

		boolean doAll = true;

		Iterator itor = mCalcDef.getParams().iterator();

		// All args must be defined unless select all is set
		if (!selectAllCB.isSelected())
			while (itor.hasNext())
			{
				HYADTOCalcMember arg = (HYADTOCalcMember)itor.next();

				if (arg.getValue() == null)
				{
					doAll = false;
					break;
				}
			}

		if (!doAll)
		{
			JOptionPane.showMessageDialog(this, res.getString("Define_all_arguments"));
			return false;
		}

		// The comparison ignores case. A rename that only changes letter case counts as unchanged,
		// so it is neither checked nor applied.
		boolean changedCalcNames = !mCalcDef.getUniqueName().equalsIgnoreCase(calcNameTF.getText());
		String oldname = mCalcDef.getUniqueName();

		try
		{

			// A new calc always goes through the uniqueness check, even when the name was not
			// edited.
			if (!isEditing)
			{
				HYADTOCalc.checkUniqueName(mDataSource, calcNameTF.getText());
				mCalcDef.setUniqueName(calcNameTF.getText());

			}
			else if (changedCalcNames)
			{
				HYADTOCalc.checkUniqueName(mDataSource, calcNameTF.getText());
				mCalcDef.setUniqueName(calcNameTF.getText());
			}

			// set the dimension name so this gets added to the dimension's list of dtos
			mCalcDef.setDimensionName(mDimSelName);
			mCalcDef.setAxisAppliedTo(mAxis);

			// Set the advanced flag
			mCalcDef.setAdvancedSelection(advancedCB.isSelected());

			// Set the select all flag
			mCalcDef.setSelectAll(selectAllCB.isSelected());

			// Set the ignore calc flag
			mCalcDef.setIgnoreCalc(ignoreCalcsCB.isSelected());

			// 0 = include, 1 = exclude, 2 = treat as number
			int missingValAction = 0;

			if (includeMissingRB.isSelected())
				missingValAction = 0;
			else if (excludeMissingRB.isSelected())
				missingValAction = 1;
			else if (valueMissingRB.isSelected())
				missingValAction = 2;

			mCalcDef.setMissingAction(missingValAction);
			double missingVal = 0.0;

			// If the text does not parse while treat as number is selected, a message is shown and
			// nothing is applied; otherwise the missing value becomes 0.0.
			// Double.parseDouble expects a '.' decimal point regardless of locale, unlike the
			// constant field, which uses NumberFormat.
			try
			{
				missingVal = Double.parseDouble(missingValueField.getText());
			}
			catch (Exception e)
			{
				if (valueMissingRB.isSelected())
				{
					JOptionPane.showMessageDialog(this, res.getString("Enter_a_numeric_value"));
					return false;
				}
			}

			mCalcDef.setMissingValue(missingVal);

			// Insertion point: 0 = front/top, 1 = back/bottom, 2 = before, 3 = after
			int position = 0;

			if (frontTopRB.isSelected())
				position = 0;
			else if (backBottomRB.isSelected())
				position = 1;
			else if (beforeRB.isSelected())
				position = 2;
			else if (afterRB.isSelected())
				position = 3;

			mCalcDef.setPlacementPosition(position);

			// An anchor is only stored for before/after. It is cast straight from the combo, so an
			// empty combo yields a null anchor, which resolveInsertPoint accepts.
			if (position == 2 || position == 3)
				mCalcDef.setPlacementAnchor((TupleHeaders)insertPointCombo.getSelectedItem());
			else
				mCalcDef.setPlacementAnchor((TupleHeaders)null);

			// Set the opposite member (which might be changed already by the function that changed)
			if (mCalcDef instanceof HYADTOCalcPctOfMember)
			{
				// Opposite Member changed by user?
				Member oppMbr = (Member)oppositeMemberCombo.getSelectedItem();

				// Resolve it if nec
				if (oppMbr.getProperty("DTO_OBJECT", null) == null)
				{
					LinkedList thisList = new LinkedList();
					thisList.add(oppMbr);
					LinkedList tuples = mDataSource.getDTOManager().resolveMembers(thisList);

					if (tuples != null)
						oppMbr = (Member)tuples.get(0);
				}

				((HYADTOCalcPctOfMember)mCalcDef).setOlapMbr(oppMbr);
			}

			// Resolve the argument members and the anchor point
			if (!resolveArgMembers())
				return false;

			if (!resolveInsertPoint())
				return false;

			// Add this new calc to the list of report def dtos
			mDataSource.getDTOManager().addDTO(mCalcDef, mInsertLoc);
			mDataSource.setChangedDTO(true);

			// refresh data
			if (mDataSource.getOLAP().supressMissingPages())
				mDataSource.loadData(this);
			else
				mDataSource.getDTOManager().refresh((IHYADialogOnShowListener)null);
		}
		catch (HYADTOException dtoex)
		{
			// Error code 12038 is reported with the Not_Unique message, and the name field is set
			// back to the name held before this attempt.
			if (dtoex.getErrorCode() == 12038)
			{
				HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("Not_Unique"), (Exception)dtoex);

				// set name to original
				calcNameTF.setText(oldname);
			}
			else
			{
				HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("General_Error"), (Exception)dtoex);
			}

			return false;
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
			return false;
		}

		return true;
	}

	/**
	 * Restores the saved calculation when editing and refreshes the data.
	 *
	 */
	public void onClose()
	{
		// If no save was done, revert what was changed.
		// set properties back to original
		if (isEditing && saveCalc != null)
		{
			try
			{
				// If reflection fails, mCalcDef keeps the current instance, and objectFromXML
				// below overwrites its state instead.
				mCalcDef = (HYADTOCalc)Class.forName(saveCalcClassName).newInstance();
			}
			catch (Exception ex)
			{
				HYAUtil.logException(ex);
			}

			// The state is applied to the data source before the calc is put back in the DTO list
			// at its old index.
			mCalcDef.objectFromXML(saveCalc);

			// reapply it the datasource
			mCalcDef.applyTo(mDataSource);

			// Add this calc back to the list of report def dtos
			try
			{
				mDataSource.getDTOManager().addDTO(mCalcDef, mInsertLoc);
			}
			catch (Exception ex)
			{
				HYAUtil.logException(ex);
			}
		}

		// refresh data
		try
		{
			if (mDataSource.getOLAP().supressMissingPages())
			{
				// The changed flag is set only on the reload path, since loadData is what consumes
				// it.
				mDataSource.setChangedDTO(true);
				mDataSource.loadData(this);
			}
			else
				mDataSource.getDTOManager().refresh((IHYADialogOnShowListener)null);
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}
	}

	/**
	 * Restores the original calculation, then resets.
	 *
	 **/
	public void onReset()
	{
		// The original calc is restored before the base class resets the panel.
		onClose();
		super.onReset();
	}

	// *********************************************************************************
	//
	// Internal functions
	//
	// *********************************************************************************

	/**
	 * This routine is called by the constructor to initialize the components displayed
	 * on the panel.
	 */
	private void populateFields()
	{
		// populate Advanced
		advancedCB.setSelected(mCalcDef.isAdvancedSelection());

		// populate select all
		selectAllCB.setSelected(mCalcDef.isSelectAll());

		// populate ignore
		ignoreCalcsCB.setSelected(mCalcDef.isIgnoreCalc());

		updateNameField();

		// The members list must be filled before populateInsertPoint, which copies its model into
		// the insertion combo.
		populateMembersList();

		populateOppositeCombo();

		populateFunctionCombo();

		populateArgsList();

		updateAddButton();

		updateRemoveButton();

		populateInsertPoint();

		updateEquationText();

		updateMoveButtons();

		//populate Missing value radio buttons
		updateMissingValues();
	}

	/**
	 * Replaces each defined argument tuple with its resolved counterpart.
	 *
	 */
	protected boolean resolveArgMembers()
	{
		if (mCalcDef == null)
			return false;

		AbstractSequentialList argList = mCalcDef.getParams();

		// An empty argument list counts as failure, so validateInput stops for a calc with no
		// parameters.
		if (argList == null || argList.size() <= 0)
			return false;

		// Loop through and get each arg get some members (if any) to use
		LinkedList targetList = null;
		LinkedList members = null;
		Iterator itor = argList.iterator();
		int size = 0; // number of members found
		HYADTOCalcMember arg = null;

		// Only arguments with status 2, the tuple values, are sent for resolution; constants are
		// left alone. Example: arguments [tuple A, 5.0, tuple B] give targetList [A, B] and size
		// 2.
		while (itor.hasNext())
		{
			arg = (HYADTOCalcMember)itor.next();

			// if defined and its a tuple, keep track of it
			if (arg.getStatus() == 2)
			{
				if (targetList == null)
					targetList = new LinkedList();

				targetList.add((TupleHeaders)arg.getValue());
				size++;
			}
		}

		// No args defined?
		if ((targetList == null) || size <= 0)
			return true;

		// Resolve new list of targets
		members = mDataSource.getDTOManager().resolveTuples(targetList);

		// not valid and we expected to find some of them
		if (members == null || members.size() != size)
			return false;

		// expect to see one-for-one matches. this should hold true
		TupleHeaders src = null;
		TupleHeaders targ = null;
		int index = 0;
		itor = argList.iterator();

		// The second pass walks the arguments in the same order as the first, so
		// members.get(index) pairs with the index-th tuple argument. Each tuple argument is
		// replaced only after tuplesMatch confirms the pair.
		while (itor.hasNext())
		{
			arg = (HYADTOCalcMember)itor.next();

			// if defined and its a tuple, keep track of it
			if (arg.getStatus() != 2)
				continue;

			src = (TupleHeaders)arg.getValue();
			targ = (TupleHeaders)members.get(index);

			// expect to see one-for-one matches. this should hold true
			if (!mDataSource.getDTOManager().tuplesMatch(src, targ))
				return false;

			// set the replacement
			arg.setValue(targ);
			index++;
		}

		// if any mismatch
		if (index != size)
			return false;

		return true;
	}

	/**
	 * Replaces the anchor point with its resolved counterpart.
	 *
	 */
	protected boolean resolveInsertPoint()
	{
		if (mCalcDef == null)
			return false;

		// Get anchor and make sure its valid. If not, resolve it
		TupleHeaders anchor = mCalcDef.getPlacementAnchor();

		// No anchor, as with front/top or back/bottom, is valid as is.
		if (anchor == null)
			return true;

		// Get to-be-resolved tuple
		LinkedList targetList = new LinkedList();
		targetList.add(anchor);

		// Resolve new list of targets
		LinkedList members = mDataSource.getDTOManager().resolveTuples(targetList);

		// not valid and we expected to find some of them
		if (members == null || members.size() != 1)
			return false;

		// expect to see one-for-one. this should hold true
		mCalcDef.setPlacementAnchor((TupleHeaders)members.get(0));
		return true;
	}

	private void updateMissingValues()
	{
		int missingAction = mCalcDef.getMissingAction();

		// An unrecognised action leaves the radio buttons as they were. The value field is only
		// filled for action 2, so it otherwise keeps its "0.0" default.
		switch (missingAction)
		{
			case 1:
				excludeMissingRB.setSelected(true);

				break;

			case 0:
				includeMissingRB.setSelected(true);

				break;

			case 2:
				valueMissingRB.setSelected(true);

				double mVal = mCalcDef.getMissingValue();
				Double mMissingVal = new Double(mVal);
				missingValueField.setText(mMissingVal.toString());

				break;
		}

		updateMissingFieldState();
	}

	/**
	 * Enables the missing value field only when "treat as number" is selected.
	 *
	 */
	private void updateMissingFieldState()
	{
		missingValueField.setEnabled(valueMissingRB.isSelected());
	}

	/**
	 * Updates the name textfield.
	 * 
	 *
	 */
	private void updateNameField()
	{
		// prepopulate name representation with dto's name
		String name = mCalcDef.getUniqueName();

		// put something bogus if null or blank
		if (name == null || name.equalsIgnoreCase(""))
			name = mUntitledStr;

		// prepopulate
		calcNameTF.setText(name);
	}

	private void populateMembersList()
	{
		((DefaultListModel)membersList.getModel()).clear();

		// now populate
		TupleHeaders thisTuple;

		try
		{
			// Advanced selection queries members across all dimensions on the axis instead of only
			// the selected dimension.
			if (advancedCB.isSelected())
			{
				AbstractSequentialList dimensionList = mCalcDef.queryMembers(mAxis, mDataSource.getDimensionNames(this));
				Iterator itor = dimensionList.iterator();

				TupleHeaders tuple;

				// don't put this calc in the list of members
				String grandName;
				String childName;

				while (itor.hasNext())
				{
					tuple = ((Tuple)itor.next()).getHeader();

					boolean validTuple = true;

					for (int j = 0; j < tuple.getHeaders().size(); j++)
					{
						Member member = (Member)tuple.getHeaders().get(j);

						grandName = mCalcDef.getUniqueName();

						childName = member.getFormattedName();

						// first case - simple member. name the same?
						// second case: nested member- same grand and child names?
						if (childName.equalsIgnoreCase(grandName) ||
									childName.equalsIgnoreCase(grandName + " " + grandName))
						{
							validTuple = false;

							break;
						}
					}

					if (validTuple)
						((DefaultListModel)membersList.getModel()).addElement(tuple);
				}
			}
			else
			{
				LinkedList targetList = new LinkedList();
				targetList.add(mDimSelName);

				addAllTo((DefaultListModel)membersList.getModel(), mDataSource.getDTOManager().getAxisTuples(mAxis, targetList));

				// Remove any that have this calc as an advanced prop as the datasrc wont allow this
				Vector advancedList = new Vector();

				// Make a list of tuples to remove
				for (int j = 0; j < membersListModel.getSize(); j++)
				{
					thisTuple = (TupleHeaders)membersListModel.get(j);
					// A null entry ends the scan; later tuples are not checked.
					if (thisTuple == null)
						break;

					Vector tupleList = thisTuple.getHeaders();

					for (int i = 0; i < tupleList.size(); i++)
					{
						Member memb = (Member)tupleList.get(i);

						String grandName = mCalcDef.getUniqueName();

						String childName = memb.getFormattedName();

						// case 1- simple member- same name as grand
						if (childName.equalsIgnoreCase(grandName) ||
									// case 2- nested member- same name as grand
									childName.equalsIgnoreCase(grandName + " " + grandName))
						{
							advancedList.addElement(thisTuple);
							break;
						}
						// refers to a calc with an advanced selection? remove too
						else if (memb != null)
						{
							HYADTOCalc calc = (HYADTOCalc)memb.getProperty("DTO_OBJECT", null);
							if (calc != null && calc.isAdvancedSelection())
							{
								advancedList.addElement(thisTuple);
								break;
							}
						}
					}
				}

				// Now remove any that were flagged
				if (advancedList.size() > 0)
				{
					// Flagged tuples are removed only after the scan, so removal does not shift
					// indices while the model is still being walked.
					for (int j = 0; j < advancedList.size(); j++)
						membersListModel.removeElement(advancedList.get(j));
				}
			}

			// Disable the listbox if select all selected
			membersList.setEnabled(!selectAllCB.isSelected());
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}
	}

	/**
	 * Fills the opposite member combo with the members of the last dimension
	 * on the other axis.
	 *
	 */
	private void populateOppositeCombo()
	{
		// resolve the other axis
		int otherAxis = mAxis == 1 ? 2 : 1;

		List axisList = mDataSource.getMembersByType(otherAxis);

		LinkedList myList = new LinkedList();
		// The last dimension selection on the other axis is used, so that axis needs at least one
		// selection.
		DimensionSelection thisDS = (DimensionSelection)axisList.get(axisList.size() - 1);

		myList.add(thisDS.getDimName());

		AbstractSequentialList slist = null;

		try
		{
			slist = mCalcDef.queryMembers(otherAxis, myList);
		}
		catch (DtoException ex)
		{
			HYAUtil.logException(ex);
			slist = new LinkedList();
		}

		// Populate the other list with these members
		Iterator itor = slist.iterator();

		TupleHeaders tuple;

		while (itor.hasNext())
		{
			tuple = (TupleHeaders)itor.next();

			// Only the last header of each tuple, the innermost member, goes into the combo.
			Member memb = (Member)tuple.getHeaders().lastElement();

			oppositeMemberCombo.addItem(memb);
		}

		// now set the opposite member if applicable
		if (mCalcDef instanceof com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctOfMember)
		{
			TupleHeaders tupleOfInterest = new TupleHeaders();
			tupleOfInterest.addHeader(((HYADTOCalcPctOfMember)mCalcDef).getOlapMbr());

			ListModel lm = oppositeMemberCombo.getModel();

			for (int i = 0; i < lm.getSize(); i++)
			{
				Member memb = (Member)lm.getElementAt(i);
				TupleHeaders tuple2 = new TupleHeaders();
				tuple2.addHeader(memb);

				// The saved member is located with tuplesMatch on single-member tuples rather than
				// by object equality.
				if (mDataSource.getDTOManager().tuplesMatch(tuple2, tupleOfInterest))
				{
					oppositeMemberCombo.setSelectedItem(memb);

					break;
				}
			}
		}
	}

	private void populateFunctionCombo()
	{
		this.functionCombo.removeAllItems();

		// Add available function(s) to combo
		HYADTOCalc thisCalc;
		LinkedList calcList = mCalcDef.createAllCalcs();
		Iterator itor = calcList.iterator();

		while (itor.hasNext())
		{
			thisCalc = (HYADTOCalc)itor.next();

			// The function entries are matched by display text, ignoring case. For the matching
			// entry, the working calc itself is listed instead of the fresh copy, so its name,
			// arguments and flags survive.
			if (thisCalc.toString().equalsIgnoreCase(mCalcDef.toString()))
			{
				functionCombo.insertItemAt(mCalcDef, functionCombo.getModel().getSize());
				// Selecting through the model can fire the combo's action listener, so
				// onFunctionChanged may run here with mCalcDef as the selection.
				functionCombo.getModel().setSelectedItem(mCalcDef);
			}
			else
				functionCombo.insertItemAt(thisCalc, functionCombo.getModel().getSize());
		}
	}

	private void populateArgsList()
	{
		// First clear existing list
		((DefaultListModel)argsList.getModel()).clear();

		// With select all on, the list holds a single String instead of HYADTOCalcMember entries.
		// The move buttons require select all to be off, which keeps the casts in onMoveRight and
		// onMoveLeft from seeing it.
		if (selectAllCB.isSelected())
		{
			String allMems = new String(res.getString("All_Members"));
			((DefaultListModel)argsList.getModel()).addElement(allMems);
		}
		else
		{
			// Put down all the arguments
			//
			if (mCalcDef != null)
			{
				AbstractSequentialList arguments = mCalcDef.getParams();
				Iterator itor = arguments.iterator();

				while (itor.hasNext())
				{
					HYADTOCalcMember arg = (HYADTOCalcMember)itor.next();
					Object oo = arg.getValue() != null ? arg.getValue() : arg;
					((DefaultListModel)argsList.getModel()).addElement(arg);
				}
			}
		}

		updateEquationText();

		updateAddButton();

		updateRemoveButton();
	}

	private void populateInsertPoint()
	{
		int position = mCalcDef.getPlacementPosition();

		switch (position)
		{
			case 0:
				frontTopRB.setSelected(true);

				break;

			case 1:
				backBottomRB.setSelected(true);

				break;

			case 2:
				beforeRB.setSelected(true);

				break;

			case 3:
				afterRB.setSelected(true);

				break;

			default:
				frontTopRB.setSelected(true);
		}

		// Populate insertion point combobox
		try
		{
			// The insertion combo gets a fresh copy of the current members list, so it reflects
			// the last populateMembersList call.
			Enumeration e = membersListModel.elements();
			DefaultComboBoxModel cbm = new DefaultComboBoxModel();

			while (e.hasMoreElements())
				cbm.addElement(e.nextElement());

			insertPointCombo.setModel(cbm);
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}

		boolean foundit = false;

		if (mCalcDef.getPlacementAnchor() != null)
		{
			ListModel lm = insertPointCombo.getModel();

			for (int i = 0; i < lm.getSize(); i++)
			{
				Object o = lm.getElementAt(i);

				if (mDataSource.getDTOManager().tuplesMatch((TupleHeaders)o, mCalcDef.getPlacementAnchor()))
				{
					insertPointCombo.setSelectedItem((TupleHeaders)o);
					foundit = true;

					break;
				}
			}
		}

		// If the saved anchor is not found, the first entry is selected whenever one exists.
		if ((foundit == false) && (insertPointCombo.getItemCount() > 0))
			insertPointCombo.setSelectedIndex(0);

		updateInsertPointEnabled(null);

		// Before/after placement is not offered for advanced selection.
		beforeRB.setEnabled(!mCalcDef.isAdvancedSelection());
		afterRB.setEnabled(!mCalcDef.isAdvancedSelection());
	}

	private void updateMoveButtons()
	{
		// Move right
		// Enabled if a member is selected and the calc accepts one, or a constant is entered
		boolean rightButEnabled = ((!selectAllCB.isSelected() &&
					(membersList.getSelectedValue() != null) && mCalcDef.canAcceptMember()) ||
					(!selectAllCB.isSelected() &&
					mCalcDef.acceptsConstants() && constTextField.getText() != null
					&& !constTextField.getText().equalsIgnoreCase("")));

		moveRightBtn.setEnabled(rightButEnabled);

		// Move left
		// Enabled if something selected and its not dummy
		boolean leftButEnabled = (argsList.getSelectedValue() != null && !argsList.getSelectedValue().toString().equalsIgnoreCase(ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCalculationsBundle).getString("Undefined_Argument")) && !selectAllCB.isSelected());

		moveLeftBtn.setEnabled(leftButEnabled);
	}

	private void updateAddButton()
	{
		// Example: a limit of 5 with 3 listed arguments enables Add; at 5 it is disabled.
		addArgs.setEnabled(mCalcDef.hasExtraParams() &&
					(mCalcDef.getParamLimit() > argsListModel.size()));
	}

	private void updateRemoveButton()
	{
		// Only arguments beyond the required count can be removed. Example: a count of 2 with 3
		// listed allows removal of the selected one.
		removeArgs.setEnabled(mCalcDef.hasExtraParams() && (mCalcDef.getParamCount() < argsListModel.size()) && argsList.getSelectedValue() != null);
	}

	private void updateSelectAll()
	{
		if (mCalcDef.supportsSelectAll())
			selectAllCB.setEnabled(true);
		else
		{
			selectAllCB.setSelected(false);
			selectAllCB.setEnabled(false);
		}
	}

	private void updateIgnoreCalcs()
	{
		// Ignoring calcs is only meaningful with select all, so it is cleared and disabled
		// otherwise.
		if (selectAllCB.isEnabled() && selectAllCB.isSelected())
			ignoreCalcsCB.setEnabled(true);
		else
		{
			ignoreCalcsCB.setSelected(false);
			ignoreCalcsCB.setEnabled(false);
		}
	}

	private void updateEquationText()
	{
		equationText.setText(mCalcDef.getCalcLabel());
	}

	private void updateOppositeEnabled()
	{
		// The opposite-member combo can only be changed while the calc reports itself dirty.
		oppositeMemberCombo.setEnabled(mCalcDef.isDirty());
	}

	/**
	 * Takes the elements from list and adds them to model.
	 * 
	 * @param model
	 * @param list
	 *
	 */
	private void addAllTo(DefaultListModel model, LinkedList list)
	{
		Iterator itor = list.iterator();

		while (itor.hasNext())
			model.addElement(itor.next());
	}

	// *********************************************************************************
	//
	// Action listeners and handlers
	//
	// *********************************************************************************

	void updateInsertPointEnabled(ActionEvent e)
	{
		insertPointCombo.setEnabled(beforeRB.isSelected() || afterRB.isSelected());
	}

	private void onMissingChanged(ActionEvent e)
	{
		updateMissingFieldState();
	}

	void onMembersSelectionChanged(ListSelectionEvent e)
	{
		// Intermediate events during a drag are ignored; buttons update once the selection
		// settles.
		if (!e.getValueIsAdjusting())
			updateMoveButtons();
	}

	/**
	 * Handler for the selection of args from the arg list.
	 * 
	 * @param e The selection event.
	 *
	 */
	void onArgsSelectionChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			updateMoveButtons();
			updateRemoveButton();
		}
	}

	void onMoveRight(ActionEvent e)
	{
		// Text in the constant field takes precedence over any selected members.
		if (constTextField.getText() != null &&
					!constTextField.getText().equalsIgnoreCase(""))
		{
			if (!mCalcDef.acceptsConstants())
				return ;

			// Make sure this is a numeric value
			String txtVal = constTextField.getText();
			Double dd = null;

			try
			{
				// Parsing follows the default locale with grouping, so "1,234.5" reads as 1234.5
				// in a US locale. NumberFormat.parse stops at the first unparsable character, so
				// "12abc" yields 12.
				NumberFormat numberFormat = NumberFormat.getNumberInstance();
				numberFormat.setParseIntegerOnly(false);
				numberFormat.setGroupingUsed(true);
				Number n = numberFormat.parse(txtVal);
				dd = new Double(n.doubleValue());
			}
			catch (java.text.ParseException ex)
			{
				JOptionPane.showMessageDialog(this, res.getString("Enter_a_numeric_value"));
				return;
			}
			catch (NumberFormatException nfe)
			{
				JOptionPane.showMessageDialog(this, res.getString("Enter_a_numeric_value"));
				return;
			}

			try
			{
				// Loop over all args and look for one with a null value
				int selIndex = -1;
				// The field is cleared before the slot is filled, so the constant is consumed even
				// if no slot is found below.
				constTextField.setText("");
				// An empty slot is one with a null value or one showing the undefined-argument
				// placeholder; the first found wins.
				for (int i = 0; i < argsList.getModel().getSize(); i++)
				{
					if ((((HYADTOCalcMember)argsList.getModel().getElementAt(i)).getValue() == null) ||
								(((HYADTOCalcMember)argsList.getModel().getElementAt(i)).toString().equalsIgnoreCase(
								ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCalculationsBundle).getString("Undefined_Argument"))))
					{
						selIndex = i;
						break;
					}
				}

				// this will hold the calcMember that we want to put the value in.
				HYADTOCalcMember calcMem = null;

				// found a mem without a value?
				if (selIndex == -1)
				{
					// line is filled up, can we add more
					if (mCalcDef.getParamLimit() > argsList.getModel().getSize())
					{
						// add another mem on the list and select it
						onAddArg(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
						calcMem = (HYADTOCalcMember)argsList.getModel().getElementAt(argsList.getModel().getSize() - 1);
						selIndex = argsList.getModel().getSize() - 1;
					}
					else
					{
						// Selected argument for list
						calcMem = (HYADTOCalcMember)argsList.getSelectedValue();
						selIndex = argsList.getSelectedIndex();
					}
				}
				else
				{
					calcMem = (HYADTOCalcMember)argsList.getModel().getElementAt(selIndex);
				}

				// If valid, finally set the value!
				if (selIndex != -1)
				{
					// Store in this specific spot
					calcMem.setValue(dd);

					// Refresh list, including equation text, etc and rehighlight selection
					populateArgsList();
					argsList.setSelectedIndex(selIndex);
				}
			}
			catch (Exception ex)
			{
				// keep the textfield selected and focused for error
				constTextField.selectAll();
				constTextField.requestFocus();

				HYAUtil.logException(ex);
			}
		}
		else // move the selected members
		{
			// Multiple selection Mode
			int[] list = membersList.getSelectedIndices();

			if (list.length > 0)
			{
				// Each selected member fills the next empty slot in turn. Example: two members and
				// arguments [empty, empty] go to slots 0 and 1.
				for (int i = 0; i < list.length; i++)
				{
					// Loop over all args and look for one with a null value?
					int selIndex = -1;
					for (int j = 0; j < argsList.getModel().getSize(); j++)
					{
						if ((((HYADTOCalcMember)argsList.getModel().getElementAt(j)).getValue() == null) ||
									(((HYADTOCalcMember)argsList.getModel().getElementAt(j)).toString().equalsIgnoreCase(
									ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCalculationsBundle).getString("Undefined_Argument"))))
						{
							selIndex = j;
							break;
						}
					}

					// this will hold the calcMember that we want to put the tuple in.
					HYADTOCalcMember calcMem = null;

					// found a mem without a tuple?
					if (selIndex == -1)
					{
						// line is filled up, are we allowed to add a mem on the list
						if (mCalcDef.getParamLimit() > argsList.getModel().getSize())
						{
							onAddArg(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "")); // add another mem on the list and select it
							calcMem = (HYADTOCalcMember)argsList.getModel().getElementAt(argsList.getModel().getSize() - 1);
							selIndex = argsList.getModel().getSize() - 1;
						}
						else
						{
							// All slots are full, none can be added and none is selected, so the
							// remaining members are dropped.
							if (argsList.getSelectedIndex() == -1) // nothing selected
								break;

							// Selected argument for list
							calcMem = (HYADTOCalcMember)argsList.getSelectedValue();
							selIndex = argsList.getSelectedIndex();
						}
					}
					else
					{
						calcMem = (HYADTOCalcMember)argsList.getModel().getElementAt(selIndex);
					}

					calcMem.setValue(membersList.getModel().getElementAt(list[i]));
					populateArgsList();
					argsList.setSelectedIndex(selIndex);
				}

				// The members list is rebuilt so its contents match the updated arguments.
				populateMembersList();
			}
		}

		updateMoveButtons();
	}

	void onAdvancedToggled(ActionEvent e)
	{
		populateMembersList();
		populateInsertPoint();
		Iterator itor = mCalcDef.getParams().iterator();

		// Clear out the argument values
		while (itor.hasNext())
			((HYADTOCalcMember)itor.next()).setValue(null);

		populateArgsList();

		beforeRB.setEnabled(!advancedCB.isSelected());
		afterRB.setEnabled(!advancedCB.isSelected());

		// Before/after is not allowed with advanced selection, so the choice falls back to
		// back/bottom.
		if (beforeRB.isSelected() || afterRB.isSelected())
			backBottomRB.setSelected(true);
	}

	void onSelectAllToggled(ActionEvent e)
	{
		mCalcDef.setSelectAll(selectAllCB.isSelected());
		updateMoveButtons();
		populateMembersList();
		populateArgsList();
		updateEquationText();
		updateIgnoreCalcs();
	}

	void onIgnoreCalcsToggled(ActionEvent e)
	{
		mCalcDef.setIgnoreCalc(ignoreCalcsCB.isSelected());
	}

	void onMoveLeft(ActionEvent e)
	{
		int selIndex = argsList.getSelectedIndex();

		// If we have extra args, just wipe this one out
		if (argsList.getModel().getSize() > mCalcDef.getParamCount())
		{
			// Remove this parameter
			try
			{
				if (selIndex >= 0)
					mCalcDef.removeParam(selIndex);
			}
			catch (Exception ex)
			{
				HYAUtil.logException(ex);
			}

			// Show the number of args and disable if nec
			populateArgsList();

			// Highlight previous
			if (selIndex - 1 >= 0)
				argsList.setSelectedIndex(selIndex - 1);
		}
		// if we only have paramcount, just unset this one.
		else
		{
			HYADTOCalcMember calcMem = (HYADTOCalcMember)argsList.getSelectedValue();
			calcMem.setValue(null);

			// Highlight previous
			if (selIndex - 1 >= 0)
				argsList.setSelectedIndex(selIndex - 1);
		}

		// repaint arglist
		argsList.repaint();

		// recalc buttons
		updateMoveButtons();
	}

	void onAddArg(ActionEvent e)
	{
		try
		{
			mCalcDef.addParams(1);
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}

		populateArgsList();
	}

	/**
	 * Handler for the remove arg button.
	 * 
	 * @param e
	 *
	 */
	void onRemoveArg(ActionEvent e)
	{
		try
		{
			// Take out the selected entry
			int selIndex = argsList.getSelectedIndex();

			if (selIndex >= 0)
				mCalcDef.removeParam(selIndex);
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}

		// Show the number of args and disable if nec
		populateArgsList();
	}

	/**
	 * When the user edits the constant text field, enables the move right button
	 * if there is text or a selected member.
	 * 
	 * @param e The key event.
	 *
	 */
	void onConstKeyReleased(KeyEvent e)
	{
		if (constTextField.getText() != null &&
					!constTextField.getText().equalsIgnoreCase(""))
		{
			moveRightBtn.setEnabled(true);
		}
		else
		{
			// With the field empty, the button follows the member selection alone. Unlike
			// updateMoveButtons, canAcceptMember is not checked here.
			if (membersList.getSelectedIndex() == -1)
				moveRightBtn.setEnabled(false);
			else
				moveRightBtn.setEnabled(true);
		}
	}

	/**
	 * Handler to set the operator associated with the combo
	 * 
	 * @param e The button event.
	 *
	 */
	void onFunctionChanged(ActionEvent e)
	{
		// Save the new calc func selection
		mCalcDef = (HYADTOCalc)functionCombo.getSelectedItem();

		// Show checkbox if needed
		updateSelectAll();

		updateIgnoreCalcs();
		populateArgsList();

		// Use the saved name when editing, else keep the name in the textfield
		if (!calcNameTF.getText().equals(mUntitledStr))
		{
			if (m_strSavedDTOName == null)
				mCalcDef.setUniqueName(calcNameTF.getText());
			else
				mCalcDef.setUniqueName(m_strSavedDTOName);
		}

		// now the calc is known, can we flush/repop the members list?
		populateMembersList();

		// Show the number of args and disable if nec
		updateAddButton();

		updateRemoveButton();

		// Perhaps we have a %ofmem with new oppositemember
		updateOppositeEnabled();

		// Constants can only be entered if the calc accepts them
		if (!mCalcDef.acceptsConstants())
			constTextField.setEditable(false);
		else
			constTextField.setEditable(true);
	}

}
