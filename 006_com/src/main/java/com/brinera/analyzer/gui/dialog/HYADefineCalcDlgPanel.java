/*
 * Builds and edits one calculation definition (HYADTOCalc) for an OLAP axis through a Swing form:
 * a name, a function picked from the calc's types, arguments taken from axis members or a numeric
 * constant, a rule for missing values and a placement on the axis. The constructor either
 * snapshots an existing calc as XML, notes its index and takes it out of the data source's DTO
 * manager, or creates a new untitled one, and then setupControls copies the calc into the
 * controls. Event handlers change the parameters of the HYADTOCalcDetail selected in functionCombo
 * directly, while most other settings are written into mCalcDef only by onOK, which re-adds the
 * calc at mInsertLoc and applies all DTOs. onCancel, which also runs on window close, restores the
 * snapshot and re-adds the calc.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetailPctOfMember;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcParam;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.AbstractSequentialList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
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
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYADefineCalcDlgPanel extends HYAAbstractDlgPanel
{

    /**
     * Supplies the localized labels and message texts; a key missing from the bundle makes
     * getString throw MissingResourceException.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.dialog.HYAResDefineCalcDlgPanel");
    /**
     * XML snapshot of the calc, taken when editing starts; onCancel rebuilds mCalcDef from it. It
     * stays null for a new calc, so onCancel never re-adds a new calc.
     */
    private String saveCalc = null;
    /**
     * The calc being edited; it is kept out of the DTO manager while the panel is open and is
     * added back by onOK or onCancel.
     */
    private HYADTOCalc mCalcDef = null;
    private String mDimSelName = null;
    /**
     * Axis the calc applies to, -1 until a constructor sets it; populateOppositeMembers reads the
     * other axis, 2 when this is 1 and 1 otherwise.
     */
    private int mAxis = -1;
    private HYACSDataSource mDataSource = null;
    /**
     * True for an existing calc and after the first successful Apply; in this mode onOK checks the
     * name only when it changed and onCancel restores the snapshot.
     */
    private boolean isEditing = false;
    /**
     * Position the calc held in the DTO manager's list before removal, so onOK and onCancel add it
     * back in the same place; -1 for a new calc.
     */
    private int mInsertLoc;

    private String mUntitledStr = res.getString("Untitled");
    /**
     * Apply button: runs onOK and, on success, puts the panel back into edit mode instead of
     * closing it.
     */
    JButton updateBtn = new JButton(res.getString("Apply"));
    TitledBorder nameBorder;
    JPanel namePanel = new JPanel();
    HYATextField calcNameTF = new HYATextField(80);
    TitledBorder dimBorder;
    JScrollPane selMembersScroller = new JScrollPane();
    /**
     * Candidate argument members: tuple headers of the axis in advanced mode, otherwise header
     * combinations for the single dimension mDimSelName; multiple selection lets one right-arrow
     * press assign several.
     */
    JList membersList = new JList<Object>();
    JPanel functionPanel = new JPanel();
    TitledBorder functionBorder;
    JComboBox functionCombo = new JComboBox<Object>();
    JComboBox oppositeMemberCombo = new JComboBox<Object>();
    JButton moveRightBtn = new JButton();
    JScrollPane argsScroller = new JScrollPane();
    /**
     * Shows the HYADTOCalcParam objects of the selected function, or a single All Members string
     * while selectAllCB is checked.
     */
    JList argsList = new JList<Object>();
    JCheckBox advancedCB = new JCheckBox();
    JCheckBox selectAllCB = new JCheckBox();
    JPanel positionPanel = new JPanel();
    TitledBorder positionBorder;
    JRadioButton frontTopRB = new JRadioButton();
    JRadioButton backBottomRB = new JRadioButton();
    JRadioButton beforeRB = new JRadioButton();
    JRadioButton afterRB = new JRadioButton();
    JPanel insertPointPanel = new JPanel();
    TitledBorder insertBorder;
    JComboBox insertPointCombo = new JComboBox<Object>();
    ButtonGroup positionButtonGroup = new ButtonGroup();
    /**
     * Becomes argsList's model in jbInit, so its size is the number of rows populateArgs wrote.
     */
    DefaultListModel argsListModel = new DefaultListModel<Object>();
    /**
     * Becomes membersList's model in jbInit; populateInsertionPoint copies its rows into
     * insertPointCombo.
     */
    DefaultListModel membersListModel = new DefaultListModel<Object>();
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
    /**
     * Parsed as a double by onOK, where text that does not parse is saved as 0.0; enabled only
     * while valueMissingRB is selected.
     */
    JTextField missingValueField = new JTextField("0.0");
    JPanel selectMembersPanel = new JPanel();
    TitledBorder memsBorder;
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel equationPanel = new JPanel();
    TitledBorder equationBorder;
    TitledBorder missingBorder;
    JPanel missingPanel = new JPanel();
    JLabel equationText = new JLabel();
    ButtonGroup missingGroup = new ButtonGroup();
    
    JRadioButton includeMissingRB = new JRadioButton();
    JRadioButton excludeMissingRB = new JRadioButton();
    JRadioButton valueMissingRB = new JRadioButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();

    /**
     * Builds and lays out the controls without any calc; the data-bearing constructor calls this
     * first. A failure in myInit or jbInit is logged, not rethrown, and construction carries on.
     */
    public HYADefineCalcDlgPanel()
    {
        try
        {
            myInit();
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
        updateBtn.setEnabled(false);
    }

    /**
     * A non-null calc is edited in place; otherwise a new calc is created and dimName and axis are
     * used, which happens only in that case. axis is unboxed, so it must not be null for a new
     * calc.
     */
    public HYADefineCalcDlgPanel(HYACSDataSource dataSource, Object calc,
                                 Object dimName, Integer axis)
    {
        this();
        mDataSource = dataSource;
        isEditing = (calc != null);
        if (isEditing)
        {
            mCalcDef = (HYADTOCalc) calc;
            // The snapshot is taken before any control changes the object, so onCancel can undo
            // edits made to this same instance.
            saveCalc = ((HYAXMLBase) mCalcDef).objectToXMLString();
            // The index is read before removeDTO, while the calc is still in the list.
            mInsertLoc = mDataSource.getDTOManager().getDTOs().indexOf(mCalcDef);
            // The calc stays out of the manager while the panel is open; onOK or onCancel adds it
            // back at mInsertLoc.
            mDataSource.getDTOManager().removeDTO(mCalcDef.getDTOName());
            mDimSelName = mCalcDef.getDimensionName();
            mAxis = mCalcDef.getApplyToAxis();
        }
        else
        {
            // A new calc is built with a generated unique name and then shown under the localized
            // Untitled text, which onOK checks for uniqueness like any typed name.
            mCalcDef = new HYADTOCalc(mDataSource
                                      .getDTOManager(),
                                      mDataSource.getDTOManager()
                                      .createUniqueDTOName());
            mCalcDef.setDTOName(mUntitledStr);
            mInsertLoc = -1;
            mDimSelName = (String) dimName;
            mAxis = axis;
        }
        // Must run after mCalcDef, mDimSelName and mAxis are set, since every populate method
        // reads them.
        setupControls();
        // Preselects the name so that typing replaces it.
        calcNameTF.selectAll();
        // Apply stays disabled when the name is null or the empty string.
        if (mCalcDef.getDTOName() != null &&
            !mCalcDef.getDTOName().equalsIgnoreCase(""))
        {
            updateBtn.setEnabled(true);
        }
    }

    /**
     * Groups the three missing-value buttons so that selecting one clears the others; the position
     * buttons are grouped at the end of jbInit.
     */
    private void myInit()
    {
        missingGroup.add(includeMissingRB);
        missingGroup.add(excludeMissingRB);
        missingGroup.add(valueMissingRB);
        
    }
    

    /**
     * Creates the borders and listeners and lays the panel out in three bands: the name at the
     * top, function and position side by side in the middle, and members, arguments, missing
     * values, equation and Apply at the bottom. Listeners are attached here, before setupControls
     * fills the controls, so filling functionCombo in populateFunction already fires
     * functionCombo_actionPerformed.
     */
    private void jbInit() throws Exception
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
        // Titles come from the bundle; the two colors passed to createEtchedBorder are its
        // highlight and shadow.
        nameBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(178, 178, 178)), res.getString("Name"));
        dimBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                     res.getString("Select_Dimension"));
        functionBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                          res.getString("Function"));
        positionBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                          res.getString("Select_Position"));
        insertBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                        res.getString("Insertion_Point"));
        constantBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                          res.getString("Constant"));
        argsBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                      res.getString("Arguments"));
        memsBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                      res.getString("Select_Members"));
        missingBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                      "Missing Values");
        equationBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)),
                                          res.getString("Equation"));
        setLayout(new BorderLayout());
        namePanel.setBorder(nameBorder);
        namePanel.setLayout(gridBagLayout2);
        selMembersScroller.setBorder(null);
        functionPanel.setBorder(functionBorder);
        functionPanel.setLayout(gridBagLayout3);
        functionCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            functionCombo_actionPerformed(e);
          }
        });
        moveRightBtn.setIcon(
                HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/right_arrow.gif"));
        moveRightBtn.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            moveRightBtn_actionPerformed(e);
          }
        });
        advancedCB.setText(res.getString("Advanced"));
        advancedCB.setHorizontalAlignment(SwingConstants.LEFT);
        advancedCB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            advancedCB_actionPerformed(e);
          }
        });
        selectAllCB.setText(res.getString("All_Members"));
        selectAllCB.setHorizontalAlignment(SwingConstants.LEFT);
        selectAllCB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            selectAllCB_actionPerformed(e);
          }
        });
        positionPanel.setBorder(positionBorder);
        positionPanel.setLayout(gridBagLayout5);
        frontTopRB.setSelected(true);
        frontTopRB.setText(res.getString("Front_Top"));
        frontTopRB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            // All four position buttons share one handler, which only toggles insertPointCombo.
            positonRBs_actionPerformed(e);
          }
        });
        backBottomRB.setText(res.getString("Back_Bottom"));
        backBottomRB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            positonRBs_actionPerformed(e);
          }
        });
        beforeRB.setText(res.getString("Insert_Before_"));
        beforeRB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            positonRBs_actionPerformed(e);
          }
        });
        afterRB.setText(res.getString("Insert_After_"));
        afterRB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            positonRBs_actionPerformed(e);
          }
        });
        includeMissingRB.setText(res.getString("Include"));
        includeMissingRB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                missingRBs_actionPerformed(e);
            }
        });
        excludeMissingRB.setText(res.getString("Exclude"));
        excludeMissingRB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                missingRBs_actionPerformed(e);
            }
        });
        valueMissingRB.setText(res.getString("Treat_as_number"));
        valueMissingRB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                missingRBs_actionPerformed(e);
            }
        });
        insertPointPanel.setBorder(insertBorder);
        // Fixed width of 215; the panel has no layout manager, so insertPointCombo is placed by
        // the setBounds call below.
        insertPointPanel.setMinimumSize(new Dimension(215, 1));
        insertPointPanel.setPreferredSize(new Dimension(215, 1));
        insertPointPanel.setLayout(null);
        argsList.setModel(argsListModel);
        // Single selection, because moveLeftBtn and removeArgs act on one index.
        argsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        argsList.addListSelectionListener(new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e)
          {
            argsList_valueChanged(e);
          }
        });
        membersList.setModel(membersListModel);
        membersList
            .setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        membersList.addListSelectionListener(new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e)
          {
            membersList_valueChanged(e);
          }
        });
        constantPanel.setBorder(constantBorder);
        constantPanel.setLayout(gridBagLayout4);
        moveLeftBtn.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            moveLeftBtn_actionPerformed(e);
          }
        });
        moveLeftBtn.setIcon(
                HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/leftarrow.gif"));
        moveLeftBtn.setEnabled(false);
        argsPanel.setBorder(argsBorder);
        argsPanel.setLayout(borderLayout1);
        addArgs.setText(res.getString("Add"));
        addArgs.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            addArgs_actionPerformed(e);
          }
        });
        removeArgs.setText(res.getString("Remove"));
        removeArgs.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
            removeArgs_actionPerformed(e);
          }
        });
        jPanel2.setLayout(gridBagLayout7);
        constTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        constTextField.addKeyListener(new ConstTextKeyListener(this));
        selectMembersPanel.setBorder(memsBorder);
        selectMembersPanel.setLayout(borderLayout2);
        setBorder(BorderFactory.createRaisedBevelBorder());
        setMinimumSize(new Dimension(620, 610));
        setPreferredSize(new Dimension(620, 610));
        equationPanel.setLayout(new BorderLayout());
        // Placeholder text; updateEquationText replaces it with the selected function's equation
        // during setupControls.
        equationText.setText("jLabel1");
        insertPointCombo.setBounds(new Rectangle(6, 18, 201, 21));
        this.add(namePanel, BorderLayout.NORTH);
        namePanel.add(calcNameTF, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
            JPanel jPanel0 = new JPanel();
            jPanel0.setName("name_functionAndPositionPanel");
            jPanel0.setLayout(new BoxLayout(jPanel0, BoxLayout.X_AXIS));
            functionPanel.add(functionCombo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(15, 3, 15, 3), 0, 0));
            jPanel0.add(functionPanel);
            JPanel selectMembersAndArgsPanel = new JPanel();
            selectMembersAndArgsPanel.setName("name_selectMembersAndArgsPanel");
            selectMembersAndArgsPanel.setLayout(new BorderLayout());
            constantPanel.add(constTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                 , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                 new Insets(0, 0, 0, 0), 164, 0));
            JPanel arrowPanel = new JPanel(new GridBagLayout());
            arrowPanel.setName("name_arrowPanel");
            arrowPanel.add(moveRightBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(0, 0, 0, 0),
                                                            0, 0));
            arrowPanel.add(moveLeftBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                           GridBagConstraints.CENTER,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(0, 0, 0, 0),
                                                           0, 0));
           // Replaces the borderLayout2 set above, so the scroller, both check boxes and the
           // constant panel stack vertically.
           selectMembersPanel.setLayout(new HYAVerticalFlowLayout());
           selectMembersPanel.add(selMembersScroller);
           selectMembersPanel.add(advancedCB);
           selectMembersPanel.add(selectAllCB);
           selectMembersPanel.add(constantPanel);
           
          equationText.setBorder(equationBorder);
          equationPanel.setBorder(null);
          equationPanel.add(equationText, BorderLayout.CENTER);
          updateBtn.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
                  updateBtn_actionPerformed(e);
              }
          });
          JPanel updateBtnPanel = new JPanel(new GridBagLayout());
          updateBtnPanel.setName("name_updateBtnPanel");
          updateBtnPanel.add(updateBtn);
          equationPanel.add(updateBtnPanel,
                            BorderLayout.EAST);
          missingPanel.setBorder(missingBorder);
          // Three rows of two cells: each radio button sits beside an empty filler panel, except
          // valueMissingRB, which sits beside missingValueField.
          missingPanel.setLayout(new GridLayout(3,2));
          missingPanel.add(includeMissingRB);
          missingPanel.add(new JPanel());
          missingPanel.add(excludeMissingRB);
          missingPanel.add(new JPanel());
          missingPanel.add(valueMissingRB);
          missingPanel.add(missingValueField);
          equationPanel.add(missingPanel, BorderLayout.WEST);
           
           JPanel arrows = new JPanel(new BorderLayout());
           arrows.setName("name_arrowsAndSelectMembersPanel");
           arrows.add(selectMembersPanel, BorderLayout.CENTER);
           arrows.add(arrowPanel,
                              BorderLayout.EAST);
           selectMembersAndArgsPanel.add(arrows, BorderLayout.WEST);
          argsPanel.add(argsScroller, BorderLayout.CENTER);
          JPanel oppositeArgsPanel = new JPanel(new BorderLayout());
          oppositeArgsPanel.setName("name_oppositeArgsPanel");
          oppositeArgsPanel.add(new JLabel(res.getString("Opposite_Member:")), BorderLayout.WEST);
          oppositeArgsPanel.add(oppositeMemberCombo, BorderLayout.CENTER);
          argsPanel.add(oppositeArgsPanel, BorderLayout.SOUTH);
          selectMembersAndArgsPanel.add(argsPanel,
                            BorderLayout.CENTER);

        positionPanel.add(frontTopRB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.2,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(11,0,0,0), 0, 0));
        positionPanel.add(backBottomRB, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.2,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
        positionPanel.add(beforeRB, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.2,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
        positionPanel.add(afterRB, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.2,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,11,0), 0, 0));
        // Spans rows 2 and 3, beside the Insert Before and Insert After buttons, the only ones
        // that use the combo.
        positionPanel.add(insertPointPanel, new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        insertPointPanel.add(insertPointCombo, null);
        jPanel0.add(positionPanel);
        add(jPanel0, BorderLayout.CENTER);
          JPanel bottomPanel = new JPanel(new BorderLayout());
          bottomPanel.setName("name_bottomPanel");
          bottomPanel.add(selectMembersAndArgsPanel, BorderLayout.CENTER);
          bottomPanel.add(equationPanel, BorderLayout.SOUTH);
        add(bottomPanel, BorderLayout.SOUTH);
        // The lists are put into the scroll panes' viewports only here, at the end of the build.
        argsScroller.getViewport().add(argsList, null);
        selMembersScroller.getViewport().add(membersList, null);
        // The group keeps one placement button selected at a time; frontTopRB starts selected.
        positionButtonGroup.add(frontTopRB);
        positionButtonGroup.add(backBottomRB);
        positionButtonGroup.add(beforeRB);
        positionButtonGroup.add(afterRB);
    }

    /**
     * Returns no value; onOK writes the result straight into the DTO manager instead.
     */
    public Object getContent()
    {
      return null;
    }

    /**
     * After a successful onOK the calc sits in the manager and has been applied; removing it again
     * and setting isEditing returns the panel to edit mode for further changes. saveCalc is not
     * refreshed, so a later onCancel restores the state from when the panel opened, and for a calc
     * that started new nothing is re-added.
     */
    void updateBtn_actionPerformed(ActionEvent e)
    {
        if (onOK())
        {
            mDataSource.getDTOManager().removeDTO(mCalcDef.getDTOName());
            isEditing = true;
        }
    }
    
    /**
     * Returns true only when the calc was stored and applied; each failed check shows a message
     * and returns false. The steps are: reject an empty name, require every parameter of the
     * selected function to be set unless All Members is checked, check the name for uniqueness,
     * copy all control states into mCalcDef, then add it back at mInsertLoc, mark the data source
     * changed and apply all DTOs.
     */
    public boolean onOK()
    {
      if(calcNameTF.getText().length()<1){
        JOptionPane.showMessageDialog(this,res.getString("Enter_a_unique_name"));
        return false;
      }
      HYADTOCalcDetail calc =
          (HYADTOCalcDetail) functionCombo.getSelectedItem();
      // Example: a function with two parameters whose second was never given a value stops here
      // with Define_all_arguments; with All Members checked, the arguments are not checked at all.
      boolean allArgsOK = true;
      if(!selectAllCB.isSelected()){
        for(Iterator it = calc.getCalcParams().iterator(); it.hasNext();){
          if(((HYADTOCalcParam) it.next()).getParameter() == null){
            allArgsOK = false;
            break;
          }
        }
        if(!allArgsOK){
          JOptionPane.showMessageDialog(this,res.getString("Define_all_arguments"));
          return false;
        }
      }


      // The comparison ignores case, so renaming "Sales" to "sales" counts as no change: checkName
      // is skipped, setDTOName is not called and the stored name keeps its old case.
      boolean nameChange = !mCalcDef.getDTOName().equalsIgnoreCase( calcNameTF.getText() );
      // The old name is kept so it can be put back into the text field when checkName rejects the
      // new one.
      String fallback = mCalcDef.getDTOName();

      try
      {
        // check name
        if ( !isEditing ) // new, so unique necessary
        {
          // If checkName throws, the setDTOName on the next line is skipped, so a rejected name
          // never reaches mCalcDef.
          HYADTOCalc.checkName( mDataSource, calcNameTF.getText() );
          mCalcDef.setDTOName( calcNameTF.getText() );
        }
        else
        {
          if ( nameChange ) // renamed, so check again
          {
            HYADTOCalc.checkName( mDataSource, calcNameTF.getText() );
            mCalcDef.setDTOName( calcNameTF.getText() );
          }
        }

        mCalcDef.setDimensionName(mDimSelName);
        mCalcDef.setCalcType(calc);
        mCalcDef.setApplyToAxis(mAxis);
        mCalcDef.setAdvancedSelection(advancedCB.isSelected());
        mCalcDef.setSelectAll(selectAllCB.isSelected());
        // 0 = include, 1 = exclude, 2 = treat as value
        int missing = 0;
        if(includeMissingRB.isSelected()){
            missing = 0;
        }else if(excludeMissingRB.isSelected()){
            missing = 1;
        }else if(valueMissingRB.isSelected()){
            missing = 2;
        }
        mCalcDef.setMissingAction(missing);
        // Text that does not parse, such as "abc", is swallowed and saved as 0.0; "1e3" parses to
        // 1000.0.
        double missingValue = 0.0;
        try{
            missingValue = Double.parseDouble(missingValueField.getText());
        }catch(Exception err){}
        
        mCalcDef.setMissingValue(missingValue);
        
        
        // 0 = front/top, 1 = back/bottom, 2 = before, 3 = after
        int insPos = 0;
        if(frontTopRB.isSelected()){
          insPos = 0;
        }else if(backBottomRB.isSelected()){
          insPos = 1;
        }else if(beforeRB.isSelected()){
          insPos = 2;
        }else if(afterRB.isSelected()){
          insPos = 3;
        }
        mCalcDef.setPlacementPosition(insPos);
        
        // Only Insert Before and Insert After use an anchor, and every other placement clears it;
        // with an empty combo the anchor saved is null.
        if(insPos == 2 || insPos == 3){
          mCalcDef.setPlacementAnchor((HYAOLAPTupleHeader)insertPointCombo
              .getSelectedItem());
        }else{
          mCalcDef.setPlacementAnchor(null);
        }

        // HYADTOCalcDetailPctOfMember calcs also store the name chosen in oppositeMemberCombo;
        // getCalcType returns the function set a few lines above.
        if(mCalcDef.getCalcType() instanceof HYADTOCalcDetailPctOfMember){
          ( (HYADTOCalcDetailPctOfMember) mCalcDef.getCalcType()).
              setMbrName( (String) oppositeMemberCombo.getSelectedItem());
        }

        // mInsertLoc is the old index for an edited calc and -1 for a new one; setDTOChanged and
        // applyAllDTOs run only once the calc is back in the manager.
        mDataSource.getDTOManager().addDTO(mCalcDef, mInsertLoc);
        mDataSource.setDTOChanged(true);
        mDataSource.getDTOManager().applyAllDTOs(null);
        return true;
      }
      catch (HYADTOValidationException err)
      {

      // Message ID 12038 gets the Not_Unique text and resets the name field to fallback; any other
      // validation error gets General_Error. Both dialogs receive the exception.
      int y = ((HYAException) err).getMessageID();
      if (y == 12038)
      {
        HYADialogFactory.showErrorExceptionDialog( null, null, res.getString("Not_Unique"),err );
          calcNameTF.setText( fallback );
      }
        else HYADialogFactory.showErrorExceptionDialog( null, null, res.getString("General_Error"),err );
      }
      catch (Exception err)
      {
        // Other failures are logged and reported; the method still returns false.
        HYAUtil.logException( err );
        JOptionPane.showMessageDialog( this, res.getString("General_Error") );
      }

      return false;
    }

    /**
     * In edit mode mCalcDef is reloaded from the snapshot, discarding the changes made to it, and
     * added back at its old index, with an add failure logged. New calcs are not re-added. All
     * DTOs are reapplied in both cases, and a failure there is logged.
     */
    public void onCancel()
    {
      if (isEditing && saveCalc!=null)
      {
          ((HYAXMLBase)mCalcDef).objectFromXML( saveCalc );
          try
          {
            mDataSource.getDTOManager().addDTO( mCalcDef, mInsertLoc );
          }
          catch ( Exception err )
          {
            HYAUtil.logException( err );
          }
      }
      try
      {
          mDataSource.getDTOManager().applyAllDTOs(null);
      }
      catch (Exception e)
      {
          HYAUtil.logException(e);
      }
    }

    /**
     * Closing the window counts as Cancel; onCancel runs before the base class handles the close.
     */
    public void onWindowClosing()
    {
      onCancel();
      super.onWindowClosing();
    }

    /**
     * Order matters here. The check boxes are set first because populateMembers and populateArgs
     * read them. populateFunction selects the function that populateArgs and the button updates
     * read. populateInsertionPoint copies the rows that populateMembers has just written.
     */
    private void setupControls()
    {
        advancedCB.setSelected(mCalcDef.getAdvancedSelection());
        selectAllCB.setSelected(mCalcDef.getSelectAll());
        populateName();
        populateMembers();
        populateOppositeMembers();
        populateFunction();
        populateArgs();
        updateAddArgsBtn();
        updateRemoveArgsBtn();
        populateInsertionPoint();
        updateEquationText();
        updateMoveBtns();
        updateMissingPanel();
    }

    /**
     * Maps the stored action 0, 1 or 2 to its button; any other value leaves the group as it is.
     */
    private void updateMissingPanel()
    {
        switch (mCalcDef.getMissingAction()){
            case 1:
                excludeMissingRB.setSelected(true);
                break;
            case 0:
                includeMissingRB.setSelected(true);
                break;
            case 2:
                valueMissingRB.setSelected(true);
                break;
        }
        updateMissingValueText();
    }
    
    private void updateMissingValueText()
    {
        if(valueMissingRB.isSelected()){
            missingValueField.setEnabled(true);
        }else{
            missingValueField.setEnabled(false);
        }
    }

    /**
     * A null or empty stored name is shown as the Untitled text.
     */
    private void populateName()
    {
        String tmpName = mCalcDef.getDTOName();
        if (tmpName == null || tmpName.equalsIgnoreCase(""))
        {
            tmpName = mUntitledStr;
        }
        calcNameTF.setText(tmpName);
    }

    /**
     * Rebuilds membersList from scratch; in both modes the calc's own name is kept out of the
     * list, so it cannot be picked as its own argument.
     */
    private void populateMembers()
    {
        ( (DefaultListModel) membersList.getModel()).clear();
        try
        {
            if (advancedCB.isSelected())
            {
                // Any exception here is logged and leaves the list empty.
                LinkedList tuples = mCalcDef.getAxisHeaderMembers(mAxis,
                        mDataSource.getDataPage(this));

                // Names are compared ignoring case; each kept tuple adds its header, not the tuple
                // itself.
                for (Iterator iter = tuples.iterator(); iter.hasNext(); )
                {
                    HYAOLAPTuple tup = (HYAOLAPTuple) iter.next();
                    // skip tuples that contain this calculation itself
                    boolean skip = false;
                    for (int i = 0; i < tup.getTupleHeader().getTupleMembers().
                         size(); i++)
                    {
                      if ( ( (HYAOLAPMember) tup.getTupleHeader().getTupleMembers().
                             get(i)).getName().equalsIgnoreCase(mCalcDef.getDTOName()))
                      {
                        skip = true;
                        break;
                      }
                  }
                  if (skip)
                      continue;
                  ((DefaultListModel) membersList.getModel()).addElement(tup.
                          getTupleHeader());
                }
            }
            else
            {
                // Normal mode lists the header combinations for mDimSelName alone, taken from the
                // DTO manager.
                LinkedList dims = new LinkedList();
                dims.add(mDimSelName);
                appendToList( (DefaultListModel) membersList.getModel(),
                             mDataSource.getDTOManager().
                             getAxisHeaderTupleCombinations(mAxis, dims));
              // rem ends on the last row whose text matches the calc name ignoring case, and only
              // that one row is removed; membersListModel is the model filled just above.
              int rem = -1;
              for (int i = 0; i < membersListModel.getSize(); i++)
              {
                if (membersListModel.get(i).toString().equalsIgnoreCase(mCalcDef.getDTOName()))
                    rem = i;
              }
              if (rem != -1)
              membersListModel.remove(rem);
            }
            // Reached only without an exception; with All Members checked the list is shown but
            // disabled.
            membersList.setEnabled(!selectAllCB.isSelected());
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    private void populateOppositeMembers()
    {
        // The other axis: 2 when mAxis is 1, otherwise 1, so mAxis 2 gives 1.
        int oppPos = mAxis == 1 ? 2 : 1;
        List l = mDataSource.getDimSelections(oppPos);
        // Uses the last dimension selection on that axis; the list must not be empty, or get
        // throws IndexOutOfBoundsException.
        HYAOLAPDimSelection sel = (HYAOLAPDimSelection) l.get(l.size() - 1);
        LinkedList dims = new LinkedList();
        dims.add(sel.getDimName());
        AbstractSequentialList list = null;
        try
        {
            // If the combinations cannot be read, the failure is logged and the combo stays empty.
            list = mCalcDef.getAxisHeaderTupleCombinations(oppPos, dims);
        }
        catch (HYADTOException e)
        {
            HYAUtil.logException(e);
            return;
        }
        for (Iterator it = list.iterator(); it.hasNext(); )
        {
            HYAOLAPTupleHeader tup = (HYAOLAPTupleHeader) it.next();
            // Each header adds only its last member's name. This method is called only from
            // setupControls, so the items are added once to the empty combo.
            HYAOLAPMember mbr = (HYAOLAPMember) tup.getTupleMembers().lastElement();
            oppositeMemberCombo.addItem( mbr.getName());
        }
        // Reselects the member name saved by onOK; a name that is not among the items leaves the
        // selection unchanged, since the combo is not editable.
        if ( (mCalcDef.getCalcType() instanceof HYADTOCalcDetailPctOfMember))
        {
            oppositeMemberCombo.setSelectedItem( ( (HYADTOCalcDetailPctOfMember)
                                                  mCalcDef.getCalcType()).
                                                getMbrName());
        }
    }

    /**
     * Lists every calc type of mCalcDef. When one has the same text as the calc's current type
     * (ignoring case), that fresh entry is swapped for mCalcDef's own type object, which carries
     * its set parameters, and the swapped entry is selected. Example: for types A, B, C with
     * stored type B, the stored B is appended after the new B, the new B at size-2 is removed, and
     * the list reads A, stored B, C. Selecting it fires functionCombo_actionPerformed.
     */
    private void populateFunction()
    {
        functionCombo.removeAllItems();
        for (Iterator it = mCalcDef.getCalcTypes().iterator(); it.hasNext(); )
        {
            functionCombo.addItem(it.next());
            if ( (mCalcDef.getCalcType() != null) &&
                 (functionCombo
                  .getItemAt(functionCombo.getModel().getSize() - 1).toString()
                  .equalsIgnoreCase(mCalcDef.getCalcType().toString())))
            {
                functionCombo.addItem(mCalcDef.getCalcType());
                functionCombo.
                        removeItemAt(functionCombo.getModel().getSize() - 2);
                functionCombo.setSelectedIndex(functionCombo.getModel().
                                               getSize() - 1);
            }
        }
    }

    /**
     * Rebuilds argsList for the selected function and then refreshes the equation and the Add and
     * Remove buttons. Each row is the HYADTOCalcParam object itself, so setParameter on a row
     * changes the function's parameter. Clearing the model also clears the selection, and callers
     * restore it with setSelectedIndex.
     */
    private void populateArgs()
    {
        ( (DefaultListModel) argsList.getModel()).clear();
        HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.
                getSelectedItem();
        if (selectAllCB.isSelected())
        {
            String newStr = new String(res.getString("All_Members"));
            ( (DefaultListModel) argsList.getModel())
                    .addElement(newStr);
        }
        else if(calc != null)
        {
            for (Iterator it = calc.getCalcParams().iterator(); it.hasNext(); )
            {

                HYADTOCalcParam calcP = (HYADTOCalcParam) it.next();
                Object newItem = (calcP.getParameter() != null) ?
                                 calcP.getParameter() : calcP;
                ( (DefaultListModel) argsList.getModel())
                        .addElement(calcP);
            }
        }
        updateEquationText();
        updateAddArgsBtn();
        updateRemoveArgsBtn();
    }

    /**
     * Selects the stored placement button, with any value outside 0..3 falling back to Front/Top.
     * setSelected fires no action event, so the position handler is called directly to enable
     * insertPointCombo for Insert Before/After.
     */
    private void populateInsertionPoint()
    {
        switch (mCalcDef.getPlacementPosition())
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
            default: frontTopRB.setSelected(true);
        }

        positonRBs_actionPerformed(null);
        insertPointCombo.removeAllItems();
        try
        {
          // Copies membersList's rows, so this must run after populateMembers.
          for(Enumeration e = membersListModel.elements() ;
              e.hasMoreElements() ;){
              insertPointCombo.addItem(e.nextElement());
          }


        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
        // Selects the first row whose header subMatch-es the stored anchor; every row is cast to
        // HYAOLAPTupleHeader.
        if (mCalcDef.getPlacementAnchor() != null)
        {
            ListModel model = insertPointCombo.getModel();
            for (int i = 0; i < model.getSize(); i++)
            {
                HYAOLAPTupleHeader header = (HYAOLAPTupleHeader) model.getElementAt(i);
                if (header.subMatch(mCalcDef.getPlacementAnchor()))
                {
                    insertPointCombo.setSelectedItem(header);
                    break;
                }
            }
        }
        // Uses the stored advanced flag, which only onOK writes; advancedCB_actionPerformed resets
        // both buttons from the check box afterwards.
        beforeRB.setEnabled(!mCalcDef.getAdvancedSelection());
        afterRB.setEnabled(!mCalcDef.getAdvancedSelection());
    }

    /**
     * The right arrow is enabled, unless All Members is checked, when either a member is selected
     * and the function takes tuple arguments, or the constant text is non-empty and the function
     * takes constants. The left arrow is enabled when the selected argument's text is not the
     * Undefined_Argument label, again only without All Members. Example: All Members off, no
     * member selected, constant "5" and a function taking constants enables the right arrow.
     */
    private void updateMoveBtns()
    {
        HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.getSelectedItem();
        boolean status =
                (!selectAllCB.isSelected() && (membersList.getSelectedValue() != null)
                 && calc.allowsTupleArgs())
                ||
                (!selectAllCB.isSelected() && calc.allowsConstArgs()&&
                (constTextField.getText() != null) &&
                 !constTextField.getText().equalsIgnoreCase(""));
        moveRightBtn.setEnabled(status);
        moveLeftBtn.setEnabled(argsList.getSelectedValue() != null &&
                               !argsList.getSelectedValue().toString().
                               equalsIgnoreCase(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations")
                .getString("Undefined_Argument")) && !selectAllCB.isSelected());
    }

    /**
     * Add is enabled only for extensible functions below their maximum; with a maximum of 3, two
     * rows enable it and three rows disable it.
     */
    private void updateAddArgsBtn()
    {
        HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.
                getSelectedItem();
        addArgs.setEnabled(calc.isCalcParamsExtensible() &&
                           calc.getMaxCalcParams() > argsListModel.size());
    }

    /**
     * Remove needs an extensible function, more rows than its minimum and a selected row; with a
     * minimum of 2, two rows keep it disabled.
     */
    private void updateRemoveArgsBtn()
    {
        HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.
                getSelectedItem();
        removeArgs.setEnabled(calc.isCalcParamsExtensible() &&
                              calc.getMinCalcParams() < argsListModel.size() &&
                              argsList.getSelectedValue() != null);
    }

    /**
     * A function that refuses All Members unchecks and disables the box. setSelected fires no
     * action event, so mCalcDef.setSelectAll is not called here; onOK stores the box state later.
     */
    private void updateSelectAllCB()
    {
        if ( ((HYADTOCalcDetail) functionCombo.getSelectedItem()).
             allowsSelectAll())
        {
            selectAllCB.setEnabled(true);
        }
        else
        {
            selectAllCB.setSelected(false);
            selectAllCB.setEnabled(false);
        }
    }

    private void updateEquationText()
    {
      HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.getSelectedItem();
      equationText.setText(calc.getEquation());
    }

    /**
     * Only functionCombo_actionPerformed calls this, so the combo's enabled state follows the
     * function from the first selection on.
     */
    private void updateOppositeMembersCombo()
    {
        HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.
                getSelectedItem();
        oppositeMemberCombo.setEnabled(calc.isUsingOppositeAxisMember());
    }

    /**
     * Appends in iteration order without clearing the model first.
     */
    private void appendToList(DefaultListModel model, LinkedList list)
    {
        for (Iterator it = list.iterator(); it.hasNext(); )
        {
            model.addElement(it.next());
        }
    }

    /**
     * Also called with null from populateInsertionPoint; the event is not read.
     */
    void positonRBs_actionPerformed(ActionEvent e)
    {
        insertPointCombo.setEnabled(beforeRB.isSelected() ||
                                    afterRB.isSelected());
    }
    
    private void missingRBs_actionPerformed(ActionEvent e)
    {
        updateMissingValueText();
    }
    
    /**
     * Ignores the interim events of a drag selection and updates the arrows once it ends.
     */
    void membersList_valueChanged(ListSelectionEvent e)
    {
        if (!e.getValueIsAdjusting())
        {
            updateMoveBtns();
        }
    }

    /**
     * Both arrows and Remove depend on which argument is selected.
     */
    void argsList_valueChanged(ListSelectionEvent e)
    {
        if (!e.getValueIsAdjusting())
        {
            updateMoveBtns();
            updateRemoveArgsBtn();
        }
    }

    /**
     * Non-empty constant text takes priority: the number goes into one argument and the member
     * selection is ignored; otherwise every selected member is placed in turn. Either way the
     * target is the first parameter that is null or shows the Undefined_Argument label, failing
     * that a new parameter if the function is under its maximum, and failing that the selected
     * argument, which is overwritten.
     */
    void moveRightBtn_actionPerformed(ActionEvent e)
    {
        if ( (constTextField.getText() != null) &&
             !constTextField.getText().equalsIgnoreCase(""))
        {
            // A function that takes no constants ignores the press and leaves the text in place.
            if(!((HYADTOCalcDetail)functionCombo.getSelectedItem()).allowsConstArgs()){
              return;
            }
            Integer index = null;
            HYADTOCalcParam calcArg = null;
            try
            {
                int slot = -1;
                // The text is cleared only after it parses; "12a" throws, and the catch keeps it
                // selected and focused for correction.
                Double value = new Double(constTextField.getText());
                constTextField.setText("");
                for (int i = 0; i < argsList.getModel().getSize(); i++)
                {
                    HYADTOCalcParam param = (HYADTOCalcParam) argsList.getModel().getElementAt(i);
                    if (param.getParameter() == null ||
                        param.toString().equalsIgnoreCase(
                    HYAResourceFactory.getBundle(
                        "com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations")
                        .getString("Undefined_Argument") ) )
                    {
                        slot = i;
                        break;
                    }
                }
                if (slot == -1) // none of the args open
                {
                    // add arg, if it can be added
                    if (((HYADTOCalcDetail) functionCombo.getSelectedItem()).
                        getMaxCalcParams() > argsList.getModel().getSize())
                    {
                        // addArgs_actionPerformed adds one parameter and repopulates the list, so
                        // the new parameter is the last row.
                        addArgs_actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, ""));
                        calcArg = (HYADTOCalcParam) argsList.getModel().getElementAt(argsList.getModel().getSize() - 1);
                        slot = argsList.getModel().getSize() - 1;
                    }
                    else // overwrite the selected arg
                    {
                        // With no row selected, slot stays -1 and the value is dropped.
                        calcArg = (HYADTOCalcParam) argsList.getSelectedValue();
                        slot = argsList.getSelectedIndex();
                    }
                }
                else // valid slot found for input
                {
                    calcArg = (HYADTOCalcParam) argsList.getModel().getElementAt(slot);
                }
                if (slot != -1)
                {
                    // populateArgs rebuilds the rows and clears the selection, so the filled slot
                    // is reselected afterwards.
                    calcArg.setParameter(value);
                    populateArgs();
                    argsList.setSelectedIndex(slot);
                }
            }
            catch (Exception ee)
            {
              constTextField.selectAll();
              constTextField.requestFocus();
              HYAUtil.logException(ee);
            }
        }
        else // selected members
        {
            // Example: two undefined slots, a maximum of 2 and members m1, m2, m3 selected. m1
            // fills slot 0 and m2 fills slot 1. m3 then finds no open slot and no room, so it
            // overwrites the still-selected slot 1, and the result is m1, m3.
            int[] indices = membersList.getSelectedIndices();
            if (indices.length > 0)
            {
              for(int i = 0; i < indices.length;i++){
                int slot = -1;
                for (int j = 0; j < argsList.getModel().getSize(); j++)
                {
                    HYADTOCalcParam param = (HYADTOCalcParam) argsList.getModel().getElementAt(j);
                    if (param.getParameter() == null ||
                        param.toString().equalsIgnoreCase(
                    HYAResourceFactory.getBundle(
                        "com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations")
                        .getString("Undefined_Argument") ) )
                    {
                        slot = j;
                        break;
                    }
                }
                HYADTOCalcParam calcArg = null;
                if (slot == -1) // none of the args open
                {
                    // add arg, if it can be added
                    if (((HYADTOCalcDetail) functionCombo.getSelectedItem()).
                        getMaxCalcParams() > argsList.getModel().getSize())
                    {
                        addArgs_actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, ""));
                        calcArg = (HYADTOCalcParam) argsList.getModel().getElementAt(argsList.getModel().getSize() - 1);
                        slot = argsList.getModel().getSize() - 1;
                    }
                    else // overwrite the selected arg, if any
                    {
                      // With every slot filled, no room left and no argument selected, the
                      // remaining members are skipped.
                      if(argsList.getSelectedIndex()==-1)break;
                        calcArg = (HYADTOCalcParam) argsList.getSelectedValue();
                        slot = argsList.getSelectedIndex();
                    }
                }
                else // valid slot found for input
                {
                    calcArg = (HYADTOCalcParam) argsList.getModel().getElementAt(slot);
                }
              calcArg.setParameter(membersList.getModel().getElementAt(indices[i]));
              populateArgs();
              argsList.setSelectedIndex(slot);
            }
              // The member list is rebuilt afterwards, which also clears its selection.
              populateMembers();
            }
        }

        updateMoveBtns();
    }

    /**
     * Switching modes changes where members come from, so the member list and insertion combo are
     * rebuilt and every parameter of the selected function is cleared; no argument keeps a member
     * from the other list. Advanced mode disables Insert Before/After and moves a selection on
     * either of them to Back/Bottom.
     */
    void advancedCB_actionPerformed(ActionEvent e)
    {
        populateMembers();
        populateInsertionPoint();
        for (Iterator it = ( (HYADTOCalcDetail) functionCombo.getSelectedItem()).
             getCalcParams().iterator(); it.hasNext(); )
        {
            ( (HYADTOCalcParam) it.next()).setParameter(null);
        }
        populateArgs();
        beforeRB.setEnabled(!advancedCB.isSelected());
        afterRB.setEnabled(!advancedCB.isSelected());
        if (beforeRB.isSelected() || afterRB.isSelected())
          backBottomRB.setSelected(true);
    }

    /**
     * Unlike most settings, this flag goes into mCalcDef at once; members and arguments are then
     * redrawn for the new state.
     */
    void selectAllCB_actionPerformed(ActionEvent e)
    {
        mCalcDef.setSelectAll(selectAllCB.isSelected());
        updateMoveBtns();
        populateMembers();
        populateArgs();
        updateEquationText();
    }

    /**
     * With more rows than the function's minimum, the selected parameter is removed and the one
     * above it selected; with a minimum of 2, three rows and row 2 selected, two rows remain with
     * row 1 selected. At the minimum only the selected parameter's value is cleared and the slot
     * stays. That branch needs a selected row; updateMoveBtns enables the button only when one is
     * selected.
     */
    void moveLeftBtn_actionPerformed(ActionEvent e)
    {
        HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.
                getSelectedItem();

        int oldindex = argsList.getSelectedIndex();

        if (argsList.getModel().getSize() > calc.getMinCalcParams())
        {
            try
            {
                if (oldindex >= 0)
                {
                    calc.removeCalcParam(oldindex);
                }
            }
            catch (Exception ex)
            {
                HYAUtil.logException(ex);
            }
            populateArgs();
            if (oldindex - 1 >= 0)
            {
                argsList.setSelectedIndex(oldindex - 1);
            }
        }
        else // only clear the parameter
        {
            ( (HYADTOCalcParam) argsList.getSelectedValue()).setParameter(null);
            if (oldindex - 1 >= 0)
            {
                 argsList.setSelectedIndex(oldindex - 1);
            }
        }
        // The cleared parameter is the same object the row holds, so a repaint is enough to show
        // it.
        argsList.repaint();
        updateMoveBtns();
    }

    /**
     * Adds one parameter to the selected function; a failure is logged and the list is redrawn
     * anyway.
     */
    void addArgs_actionPerformed(ActionEvent e)
    {
        HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.
                getSelectedItem();
        try
        {
            calc.addCalcParams(1);
        }
        catch (Exception exp)
        {
            HYAUtil.logException(exp);
        }
        populateArgs();
    }

    /**
     * Removes the selected parameter if a row is selected; a failure is logged and the list is
     * redrawn anyway.
     */
    void removeArgs_actionPerformed(ActionEvent e)
    {
        HYADTOCalcDetail calc = (HYADTOCalcDetail) functionCombo.
                getSelectedItem();
        try
        {
            int index = argsList.getSelectedIndex();
            if (index >= 0)
            {
                calc.removeCalcParam(index);
            }
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
        populateArgs();
    }

    /**
     * Enables the right arrow whenever the constant text is non-empty or a member is selected;
     * moveRightBtn_actionPerformed still returns early when the function refuses constants.
     */
    void constTextField_keyListener(KeyEvent e)
    {
        if (constTextField.getText() != null &&
            !constTextField.getText().equalsIgnoreCase(""))
        {
            moveRightBtn.setEnabled(true);
        }
        else if(membersList.getSelectedIndex() == -1)
        {
            moveRightBtn.setEnabled(false);
        }
        else
        {
            moveRightBtn.setEnabled(true);
        }
    }

    /**
     * Runs on every function change, including while populateFunction fills the combo.
     * updateSelectAllCB goes first because it can uncheck All Members, which populateArgs and
     * populateMembers read. The constant field is editable only while the function accepts
     * constants.
     */
    void functionCombo_actionPerformed(ActionEvent e)
    {
        updateSelectAllCB();
        populateArgs();
        populateMembers();
        updateAddArgsBtn();
        updateRemoveArgsBtn();
        updateOppositeMembersCombo();
        HYADTOCalcDetail calc =
            (HYADTOCalcDetail) functionCombo.getSelectedItem();
        if(!calc.allowsConstArgs())constTextField.setEditable(false);
        else constTextField.setEditable(true);
    }
}
