/*
 * Builds and drives a Swing form that edits one calculation definition: its name, function,
 * argument values, the members those arguments draw from, and where the result is placed on an
 * axis. The data constructor lays out the components through jbInit, then myInit copies the
 * definition's stored state into the controls. User events then change the parameter objects of
 * the function selected in functionCombo and rebuild the lists from them. Nearly every update
 * method reads that selected function, so functionCombo must be filled before the others run. onOK
 * writes the form back to the definition, applies the calc collection and every managed DTO, then
 * fires the data source's change events.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDetail;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcParam;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcs;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYADefineCalcDlgPanel extends HYAAbstractDlgPanel {
    /**
     * Bundle for every label and message on the form. Field initializers run in declaration order,
     * so this must stay above mUntitledStr, which reads from it.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.dialog.HYAResDefineCalcDlgPanel");
    /**
     * Calc collection that owns the definition. onOK applies it, and populateMembers casts it to
     * HYADTOManagedBase to list tuple combinations.
     */
    private HYADTOCalcs mDTOCalcs;
    /**
     * Definition being edited. setupControls reads it once; apart from the select-all flag, which
     * its handler stores at once, its fields are only written back in onOK.
     */
    private HYADTOCalc mCalcDef = null;
    /**
     * Name of the one dimension whose tuple combinations are listed in non-advanced mode; onOK
     * also stores it on the definition.
     */
    private String mDimSelName = null;
    /**
     * Axis the calculation applies to. It stays -1 until the data constructor sets it.
     */
    private int mAxis = -1;
    private HYACSDataSource mDataSource = null;
    /**
     * Placeholder name shown for a calculation that has none. onOK refuses to save while the name
     * field still holds exactly this text.
     */
    private String mUntitledStr = res.getString("Untitled");

    /**
     * Apply button that calls onOK. The no-argument constructor disables it, and the data
     * constructor enables it only for a definition that already has a name.
     */
    JButton updateBtn = new JButton(res.getString("Apply"));
    TitledBorder nameBorder;
    JPanel namePanel = new JPanel();
    JTextField calcNameTF = new JTextField();
    TitledBorder dimBorder;
    JScrollPane selMembersScroller = new JScrollPane();
    JList membersList = new JList();
    JPanel functionPanel = new JPanel();
    TitledBorder functionBorder;
    JComboBox functionCombo = new JComboBox();
    JButton moveRightBtn = new JButton();
    JScrollPane argsScroller = new JScrollPane();
    JList argsList = new JList();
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
    JComboBox insertPointCombo = new JComboBox();
    ButtonGroup positionButtonGroup = new ButtonGroup();
    /**
     * Holds the HYADTOCalcParam objects of the selected function. In select-all mode it holds one
     * label string instead.
     */
    DefaultListModel argsListModel = new DefaultListModel();
    /**
     * Members offered as arguments. populateInsertionPoint copies its entries into
     * insertPointCombo, so the insertion choices always match this list as it was at that moment.
     */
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
    JPanel selectMembersPanel = new JPanel();
    TitledBorder memsBorder;
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel equationPanel = new JPanel();
    TitledBorder equationBorder;
    JLabel equationText = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    
    /**
     * Builds the component tree only. An exception from jbInit is logged and not rethrown, so the
     * panel may end up only partly built.
     */
    public HYADefineCalcDlgPanel() {
        try {
            jbInit();
        }
        catch(Exception e) {
            HYAUtil.DebugExceptionOut( e );
        }
        // Stays disabled until the data constructor finds a named definition.
        this.updateBtn.setEnabled(false);
    }

     /**
      * Each Object argument is cast to its expected type, so a wrong type throws
      * ClassCastException. theAxis must not be null because intValue is called on it. The this()
      * call comes first so that the components exist before myInit fills them.
      */
     public HYADefineCalcDlgPanel(HYACSDataSource dataSource,
        Object calcs, Object calcDef, Object dimSelectName, Integer theAxis) {
        this();
        mDTOCalcs = (HYADTOCalcs)calcs;
        mCalcDef = (HYADTOCalc)calcDef;
        mDimSelName = (String) dimSelectName;
        mAxis = theAxis.intValue();
        mDataSource = dataSource; 
        myInit();
        
        // An empty or null name means a new calculation, so Apply stays disabled. For example, a
        // definition named "Growth" enables it, while "" leaves it off.
        if(mCalcDef.getDTOName() != null && !mCalcDef.getDTOName().equalsIgnoreCase("")) {
            this.updateBtn.setEnabled(true);
        }
     }

    /**
     * Creates the titled borders, wires each control to its handler, and nests the panels: the
     * name goes NORTH, function and position go CENTER, and members, arguments and equation go
     * SOUTH.
     */
    private void jbInit() throws Exception {
        this.nameBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(178, 178, 178)), res.getString("Name"));
        this.dimBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(148, 145, 140)), res.getString("Select_Dimension"));
        this.functionBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(148, 145, 140)), res.getString("Function"));
        this.positionBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(148, 145, 140)), res.getString("Select_Position"));
        this.insertBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(148, 145, 140)), res.getString("Insertion_Point"));
        this.constantBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(148, 145, 140)), res.getString("Constant"));
        this.argsBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(148, 145, 140)), res.getString("Arguments"));
        this.memsBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(148, 145, 140)), res.getString("Select_Members"));
        this.equationBorder = new TitledBorder( BorderFactory.createEtchedBorder
            (Color.white,new Color(148, 145, 140)), res.getString("Equation"));
        this.setLayout(new BorderLayout());
        this.namePanel.setBorder(nameBorder);
        this.namePanel.setLayout(gridBagLayout2);
        this.selMembersScroller.setBorder(null);
        this.functionPanel.setBorder(functionBorder);
        this.functionPanel.setLayout(gridBagLayout3);
        // Any change of function rebuilds the argument list and the button states through
        // functionCombo_actionPerformed.
        this.functionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                functionCombo_actionPerformed(e);
            }
        });
        this.moveRightBtn.setIcon(HYAUtil.loadImageFromJar(this.getClass(),"com/brinera/analyzer/images/analyzerclient/right_arrow.gif"));
        this.moveRightBtn.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
                moveRightBtn_actionPerformed(e); 
            } 
        });
        this.advancedCB.setText(res.getString("Advanced"));
        this.advancedCB.setHorizontalAlignment(SwingConstants.LEFT);
        this.advancedCB.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
                advancedCB_actionPerformed(e); 
            }
        });
        this.selectAllCB.setText(res.getString("All_Members"));
        this.selectAllCB.setHorizontalAlignment(SwingConstants.LEFT);
        this.selectAllCB.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
                selectAllCB_actionPerformed(e); 
            } 
        });
        this.positionPanel.setBorder(positionBorder);
        this.positionPanel.setLayout(gridBagLayout5);
        this.frontTopRB.setSelected(true);
        this.frontTopRB.setText(res.getString("Front_Top"));
        this.frontTopRB.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
                positonRBs_actionPerformed(e); 
            } 
        });
        this.backBottomRB.setText(res.getString("Back_Bottom"));
        this.backBottomRB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                positonRBs_actionPerformed(e);
            }
        });
        this.beforeRB.setText(res.getString("Insert_Before_"));
        this.beforeRB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                positonRBs_actionPerformed(e);
            }
        });
        this.afterRB.setText(res.getString("Insert_After_"));
        this.afterRB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                positonRBs_actionPerformed(e);
            }
        });
        this.insertPointPanel.setBorder(insertBorder);
        // With a null layout below, this fixed 215-pixel width decides the panel's size. The combo
        // placed at x=6 with width 201 ends at 207, inside that width.
        this.insertPointPanel.setMinimumSize(new Dimension(215, 1));
        this.insertPointPanel.setPreferredSize(new Dimension(215, 1));
        this.insertPointPanel.setLayout(null);
        this.argsList.setModel(argsListModel);
        // Single selection, because moving left and removing act on one argument index.
        this.argsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.argsList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                argsList_valueChanged(e);
            }
        });
        this.membersList.setModel(membersListModel);
        // Multiple selection, because moveRightBtn_actionPerformed loops over every selected
        // index.
        this.membersList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.membersList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                membersList_valueChanged(e);
            }
        });
        this.constantPanel.setBorder(constantBorder);
        this.constantPanel.setLayout(gridBagLayout4);
        moveLeftBtn.addActionListener(new java.awt.event.ActionListener() {
 public void actionPerformed(ActionEvent e) {
        moveLeftBtn_actionPerformed(e);
   }
 });
        moveLeftBtn.setIcon(HYAUtil.loadImageFromJar(this.getClass(),"com/brinera/analyzer/images/analyzerclient/leftarrow.gif"));
        // Enabled later by updateMoveBtns, once an argument is selected and select-all is off.
        moveLeftBtn.setEnabled(false);
        this.argsPanel.setBorder(argsBorder);
        this.argsPanel.setLayout(borderLayout1);
        this.addArgs.setText(res.getString("Add"));
        this.addArgs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addArgs_actionPerformed(e);
            }
        });
        this.removeArgs.setText(res.getString("Remove"));
        this.removeArgs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeArgs_actionPerformed(e);
            }
        });
        this.jPanel2.setLayout(gridBagLayout7);
        // Constants are numbers, so they are aligned to the trailing edge.
        this.constTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        this.constTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                constTextField_actionPerformed(e);
            }
        });
        this.selectMembersPanel.setBorder(memsBorder);
        this.selectMembersPanel.setLayout(borderLayout2);
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.setMinimumSize(new Dimension(620, 540));
        this.setPreferredSize(new Dimension(620, 540));
        this.equationPanel.setLayout(new BorderLayout());
        this.equationText.setAlignmentY((float) 0.0);
        this.equationText.setHorizontalAlignment(SwingConstants.CENTER);
        this.equationText.setHorizontalTextPosition(SwingConstants.CENTER);
        // Placeholder text; updateEquationText replaces it during setupControls.
        this.equationText.setText("jLabel1");
        // Absolute bounds take effect because insertPointPanel has a null layout.
        this.insertPointCombo.setBounds(new Rectangle(6, 18, 201, 21));
        add(this.namePanel, BorderLayout.NORTH);
        // The anchor value 17 is GridBagConstraints.WEST, so the name field hugs the left edge and
        // stretches to fill the width.
        this.namePanel.add(this.calcNameTF, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel   functionAndPositionPanel = new JPanel();
                 functionAndPositionPanel.setLayout(new BoxLayout(functionAndPositionPanel, BoxLayout.X_AXIS));
                 this.functionPanel.add(this.functionCombo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 3, 15, 3), 0, 0));
                 functionAndPositionPanel.add(this.functionPanel);

        JPanel   selectMembersAndArgsPanel = new JPanel();
                 selectMembersAndArgsPanel.setLayout(new BorderLayout());

                 this.constantPanel.add(this.constTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 164, 0));

        JPanel arrowPanel = new JPanel(new GridBagLayout());
               arrowPanel.add(this.moveRightBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
               arrowPanel.add(this.moveLeftBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


        // This replaces the BorderLayout set earlier, so the scroller, both check boxes and the
        // constant panel stack vertically.
        this.selectMembersPanel.setLayout(new HYAVerticalFlowLayout());
        this.selectMembersPanel.add(this.selMembersScroller);
        this.selectMembersPanel.add(this.advancedCB);
        this.selectMembersPanel.add(this.selectAllCB);
        this.selectMembersPanel.add(this.constantPanel);

        this.equationText.setBorder(this.equationBorder);
        this.equationPanel.setBorder(null);
        this.equationPanel.add(this.equationText, BorderLayout.CENTER);
        this.updateBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateBtn_actionPerformed(e);
            }
        });

        JPanel updateBtnPanel = new JPanel( new GridBagLayout() );
        updateBtnPanel.add(this.updateBtn);
        this.equationPanel.add(updateBtnPanel, BorderLayout.EAST);

        JPanel arrowsAndSelectMembersPanel = new JPanel(new BorderLayout());
               arrowsAndSelectMembersPanel.add(this.selectMembersPanel, BorderLayout.CENTER);
               arrowsAndSelectMembersPanel.add(arrowPanel, BorderLayout.EAST);

        selectMembersAndArgsPanel.add(arrowsAndSelectMembersPanel, BorderLayout.WEST);
        this.argsPanel.add(this.argsScroller, BorderLayout.CENTER);
        selectMembersAndArgsPanel.add(this.argsPanel, BorderLayout.CENTER);
        // The four placement buttons fill rows 0 to 3 of column 0. The insertion panel sits in
        // column 1 across rows 2 and 3, beside Before and After.
        this.positionPanel.add(this.frontTopRB, new GridBagConstraints(
                    0, 0, 1, 1, 0.0, 0.2
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(11, 0, 0, 0), 0, 0));
        this.positionPanel.add(this.backBottomRB, new GridBagConstraints(
                    0, 1, 1, 1, 0.0, 0.2
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.positionPanel.add(this.beforeRB, new GridBagConstraints(
                    0, 2, 1, 1, 0.0, 0.2
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.positionPanel.add(this.afterRB, new GridBagConstraints(
                  0, 3, 1, 1, 0.0, 0.2
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 11, 0), 0, 0));
        this.positionPanel.add(this.insertPointPanel, new GridBagConstraints(
                    1, 2, 1, 2, 0.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.insertPointPanel.add(this.insertPointCombo, null);

        functionAndPositionPanel.add(this.positionPanel);

        add(functionAndPositionPanel, BorderLayout.CENTER);

        JPanel bottomPanel = new JPanel(new BorderLayout());
               bottomPanel.add(selectMembersAndArgsPanel, BorderLayout.CENTER);
               bottomPanel.add(this.equationPanel, BorderLayout.SOUTH);

        add(bottomPanel, BorderLayout.SOUTH);
        this.argsScroller.getViewport().add(this.argsList, null);
        this.selMembersScroller.getViewport().add(this.membersList, null);
        // The group keeps exactly one placement selected; selecting one button clears the others.
        this.positionButtonGroup.add(this.frontTopRB);
        this.positionButtonGroup.add(this.backBottomRB);
        this.positionButtonGroup.add(this.beforeRB);
        this.positionButtonGroup.add(this.afterRB);
    }

    // Intialization
    private void myInit() {
        // Loads the controls from the definition, then selects the name text so typing replaces
        // the placeholder at once.
        setupControls();
        this.calcNameTF.selectAll();
    } // myInit

    //////////////////////////////////////////////////////////
    // The following are empty methods to support the interface.
    public Object getContent() { return null; }

    void updateBtn_actionPerformed(ActionEvent e) {
        onOK();
    }

    /**
     * Validates the form, copies it into mCalcDef, and pushes the change to the data source. false
     * comes only from the two validation checks; an exception during the write-back is logged and
     * true is still returned.
     */
    public boolean onOK() {
        // Validate the name. If it is unchanged, then we should bail.
        if(calcNameTF.getText().compareTo(mUntitledStr) == 0) {
            JOptionPane.showMessageDialog(this, res.getString("Enter_a_unique_name"));
            return false;
        }

        // Check to see that all arguments are actually defined.
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        // Every parameter of the chosen function must hold a value unless select-all is on. In
        // that case the loop condition fails at once and no parameter is checked.
        Iterator paramIter = calcDetail.getCalcParams().iterator();
        while(!this.selectAllCB.isSelected() && paramIter.hasNext()) {
            HYADTOCalcParam param = (HYADTOCalcParam)paramIter.next();
            if(param.getParameter() == null) {
                JOptionPane.showMessageDialog(this, res.getString("Define_all_arguments"));
                return false;
            }
        } // while

        try {
            // OK...lets set up this calculation.
            mCalcDef.setDTOName(this.calcNameTF.getText());
            mCalcDef.setDimensionName(mDimSelName);
            mCalcDef.setCalcType(calcDetail);
            mCalcDef.setApplyToAxis(mAxis);
            mCalcDef.setAdvancedSelection(this.advancedCB.isSelected());
            mCalcDef.setSelectAll(this.selectAllCB.isSelected());

            // Placement: 0 = front/top, 1 = back/bottom, 2 = insert before, 3 = insert after.
            int anchor = 0;
            if(this.frontTopRB.isSelected()) {
                anchor = 0;
            } else if(this.backBottomRB.isSelected()) {
                anchor = 1;
            } else if(this.beforeRB.isSelected()) {
                anchor = 2;
            } else if(this.afterRB.isSelected()) {
                anchor = 3;
            }
            mCalcDef.setPlacementPosition(anchor);
            // only set this if it is 'INSERT_BEFORE' or 'INSERT_AFTER'
            if(anchor == 2 ||
               anchor == 3) {
                // The anchor is taken from the insertion combo only for the before and after
                // modes. For example, anchor 3 stores the selected header, while anchor 1 clears
                // any old anchor to null.
                mCalcDef.setPlacementAnchor(
                   (HYAOLAPTupleHeader)this.insertPointCombo.getSelectedItem());
            }
            else {
                mCalcDef.setPlacementAnchor(null);
            }

            // The calc collection is applied first, then all managed DTOs are re-applied, and only
            // then are the change and load events fired, so listeners see the updated data.
            mDTOCalcs.applyDTO(); // Apply the attributes to the generic DTO calcs.
            // Apply ALL managed DTOs, just in case things were affected by the calcs.
            mDataSource.getDTOManager().applyAllDTOs(mDataSource, null);
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
       } catch (Exception e) {
           HYAUtil.DebugExceptionOut( e );
       }
       return true;
    }

    //////////////////////////////////////////////////////////
    private void setupControls() {

        // set everything directly from the calc def.
        this.advancedCB.setSelected(mCalcDef.getAdvancedSelection());
        this.selectAllCB.setSelected(mCalcDef.getSelectAll());
        populateName();
        populateMembers();
        populateFunction();
        populateArgs();
        updateAddArgsBtn();
        updateRemoveArgsBtn();
        populateInsertionPoint();
        updateEquationText();
        updateMoveBtns();

    } // setupControls

    //////////////////////////////////////////////////////////
    private void populateName() {
        // A null or empty stored name shows the placeholder, which onOK will then reject until it
        // is changed.
        String nameStr = mCalcDef.getDTOName();
        if(nameStr == null || nameStr.equalsIgnoreCase("")) {
            nameStr = mUntitledStr;
        }
        this.calcNameTF.setText(nameStr);
    } // populateName

    //////////////////////////////////////////////////////////
    private void populateMembers() {
        // clear out the data
        ((DefaultListModel)this.membersList.getModel()).clear();
        try {
            if(this.advancedCB.isSelected()) {
                // Advanced mode lists the tuple headers of the whole axis rather than the
                // combinations of one dimension.
                LinkedList theMems = mCalcDef.getAxisHeaderMembers(mAxis);
                Iterator iter = theMems.iterator();
                while(iter.hasNext()) {
                    HYAOLAPTuple tuple = (HYAOLAPTuple)iter.next();
                    // Verify that the calculation does not have the same name
                    // as the given member/tuple.
                    boolean exists = false;
                    // Skips a tuple if any of its members has the calculation's name, ignoring
                    // case, so the calculation is not offered as its own argument. For a new
                    // calculation with a null name, equalsIgnoreCase returns false and nothing is
                    // skipped.
                    for(int i=0;i<tuple.getTupleHeader().getTupleMembers().size();i++) {
                        if(((HYAOLAPMember)tuple.getTupleHeader().getTupleMembers().get(i)).getName().equalsIgnoreCase(mCalcDef.getDTOName())) {
                            exists = true;
                            break;
                        }
                    }
                    if(!exists)
                        ((DefaultListModel)this.membersList.getModel()).addElement(tuple.getTupleHeader());
                }
            } else {
                // In non-advanced mode, combinations are requested for a list that holds only the
                // current dimension name.
                LinkedList myDimSelections = new LinkedList();
                myDimSelections.add(mDimSelName); /* we only have one to add*/
                appendToList((DefaultListModel)this.membersList.getModel(),
                             ((HYADTOManagedBase)mDTOCalcs).getAxisHeaderTupleCombinations(mAxis, myDimSelections) );
                int index = -1;
                // remove the calc itself from the list, if possible
                for(int i=0;i<membersListModel.getSize();i++) {
                    if(membersListModel.get(i).toString().equalsIgnoreCase(mCalcDef.getDTOName())) {
                        index = i;
                    }
                } // for
                if(index != -1)
                    membersListModel.remove(index);
            }

            // In select-all mode the members list is shown but cannot be used.
            this.membersList.setEnabled(!this.selectAllCB.isSelected());

        } catch (Exception e) {
            HYAUtil.DebugExceptionOut( e );
        }
    } // populateMembers

    //////////////////////////////////////////////////////////
    private void populateFunction() {
        // calculation list
        this.functionCombo.removeAllItems();
        Iterator iter = mCalcDef.getCalcTypes().iterator();
        while(iter.hasNext()) {
            this.functionCombo.addItem(iter.next());
            // If the item just added to the end of the list matches the description of the
            // current operation, replace it with the current operation and select it.
            if(mCalcDef.getCalcType() != null &&
               this.functionCombo.getItemAt(this.functionCombo.getModel().getSize()-1).toString().equalsIgnoreCase(mCalcDef.getCalcType().toString())) {
                this.functionCombo.addItem(mCalcDef.getCalcType());
                // Now, remove the one that matches
                this.functionCombo.removeItemAt(this.functionCombo.getModel().getSize()-2);
                this.functionCombo.setSelectedIndex(this.functionCombo.getModel().getSize()-1);
            }
        }
    } // populateFunction

    //////////////////////////////////////////////////////////
    private void populateArgs() {
        // clear out the data first
        ((DefaultListModel)this.argsList.getModel()).clear();

        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        // Select-all replaces the whole argument list with a single label string. Handlers that
        // cast list entries to HYADTOCalcParam are gated by select-all checks through the button
        // states.
        if(this.selectAllCB.isSelected()) {
            // Add a single string that says All members
            String  str = new String(res.getString("All_Members"));
            ((DefaultListModel)this.argsList.getModel()).addElement(str);
        } else if(calcDetail != null) {
            LinkedList theArgs = calcDetail.getCalcParams();
            Iterator iter = theArgs.iterator();
            while(iter.hasNext()) {
                HYADTOCalcParam param = (HYADTOCalcParam)iter.next();

                Object listItem = (param.getParameter() != null)?
                    param.getParameter():param;

                ((DefaultListModel)this.argsList.getModel()).addElement(param);
            }
        }

        // The equation and the Add and Remove buttons depend on the new argument count and
        // selection, so they are refreshed after every rebuild.
        updateEquationText();
        updateAddArgsBtn();
        updateRemoveArgsBtn();
    }

    //////////////////////////////////////////////////////////
    private void populateInsertionPoint() {
        // Maps the stored placement number onto the radio buttons; any value outside 0 to 3 falls
        // back to front/top.
        switch(mCalcDef.getPlacementPosition()) {
            case 0:
                this.frontTopRB.setSelected(true);
                break;
            case 1:
                this.backBottomRB.setSelected(true);
                break;
            case 2:
                this.beforeRB.setSelected(true);
                break;
            case 3:
                this.afterRB.setSelected(true);
                break;
            default:
                this.frontTopRB.setSelected(true);
                break;
        }
        // Now that we have set up the radio buttons, enable or disable the combo box.
        positonRBs_actionPerformed(null);

        // Now set up the combo box.
        this.insertPointCombo.removeAllItems();

        try {
            // The insertion points are exactly the members currently listed, including the
            // filtering populateMembers has done.
            Enumeration enumeration = membersListModel.elements();
            while(enumeration.hasMoreElements()) {
                this.insertPointCombo.addItem(enumeration.nextElement());
            } // while
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut( e );
        }

        if(mCalcDef.getPlacementAnchor() != null) {
            // Select the first item that matches the anchor.
            ComboBoxModel cbm = this.insertPointCombo.getModel();
            // Selects the first combo entry whose header subMatch-es the stored anchor. With no
            // match, the combo keeps whatever selection adding the items left.
            for(int i=0; i<cbm.getSize(); i++) {
                HYAOLAPTupleHeader tplHdr = (HYAOLAPTupleHeader)cbm.getElementAt(i);
                if(tplHdr.subMatch(mCalcDef.getPlacementAnchor())) {
                    this.insertPointCombo.setSelectedItem((Object)tplHdr);
                    break;
                } // if
            } // for
        } // if

        // Last thing. If in advanced mode, then disable the Before and After RBs.
        this.beforeRB.setEnabled(!mCalcDef.getAdvancedSelection());
        this.afterRB.setEnabled(!mCalcDef.getAdvancedSelection());

    } // populateInsertionPoint

    //////////////////////////////////////////////////////////
    private void updateMoveBtns() {
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();

        // Enable the Move Right Button if one of the following is true:
        // a.) Select All CB not checked and a valid member is selected and the selected function allows for Tuple Args
        // b.) Select All CB not checked and the selected function allows for constant args.
        boolean canMoveRight =
            (!this.selectAllCB.isSelected() &&
             this.membersList.getSelectedValue() != null &&
             calcDetail.allowsTupleArgs()) ||
            (!this.selectAllCB.isSelected() &&
             calcDetail.allowsConstArgs());

        this.moveRightBtn.setEnabled(canMoveRight);
        // Moving left needs a single selected argument and is blocked while the list holds only
        // the select-all label.
        this.moveLeftBtn.setEnabled(this.argsList.getSelectedValue() != null &&
                                    !this.selectAllCB.isSelected());
    } // updateMoveBtns

    //////////////////////////////////////////////////////////
    private void updateAddArgsBtn() {
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        // Adding is possible only for extensible functions below their maximum. For example, a
        // maximum of 5 with 5 listed arguments disables the button.
        this.addArgs.setEnabled(calcDetail.isCalcParamsExtensible() &&
                                calcDetail.getMaxCalcParams() > this.argsListModel.size());
    }

    //////////////////////////////////////////////////////////
    private void updateRemoveArgsBtn() {
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        // Removing needs an extensible function, more arguments than the minimum, and a selected
        // argument. For example, with a minimum of 2, two arguments keep it disabled.
        this.removeArgs.setEnabled(calcDetail.isCalcParamsExtensible() &&
                                   calcDetail.getMinCalcParams() < this.argsListModel.size() &&
                                   this.argsList.getSelectedValue() != null );
    }

    //////////////////////////////////////////////////////////
    private void updateSelectAllCB() {
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        // A function that does not allow select-all also clears the check box, so a hidden
        // select-all state cannot reach onOK.
        if(calcDetail.allowsSelectAll()){
            this.selectAllCB.setEnabled(true);
        } else {
            this.selectAllCB.setSelected(false);
            this.selectAllCB.setEnabled(false);
        }
    }
    //////////////////////////////////////////////////////////
    private void updateEquationText() {
        // The label shows the selected function's equation text.
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        String tmpStr = calcDetail.getEquation();
        this.equationText.setText(calcDetail.getEquation());
    }

    //////////////////////////////////////////////////////////
    private void appendToList(DefaultListModel dest, LinkedList src) {
        // Adds every element of src to the end of dest, in order, without clearing dest first.
        Iterator srcIt = src.iterator();
        while(srcIt.hasNext()) {
            dest.addElement(srcIt.next());
        } // while
    } // appendToList

    //////////////////////////////////////////////////////////
    void positonRBs_actionPerformed(ActionEvent e) {
        // Enable the Insertion Point combo box if either beforeRB or afterRB is selected
        this.insertPointCombo.setEnabled(this.beforeRB.isSelected() ||
                                         this.afterRB.isSelected());
    }

    //////////////////////////////////////////////////////////
    void membersList_valueChanged(ListSelectionEvent e) {
        // Intermediate events fired while a selection is still being dragged are ignored; buttons
        // update once the selection settles.
        if(!e.getValueIsAdjusting()) {
            updateMoveBtns();
        } // if
    } // membersList_valueChanged

    //////////////////////////////////////////////////////////
    void argsList_valueChanged(ListSelectionEvent e) {
        if(!e.getValueIsAdjusting()) {
            updateMoveBtns();
            // The Remove button also depends on whether an argument is selected.
            updateRemoveArgsBtn();
        } // if
    } // argsList_valueChanged

    //////////////////////////////////////////////////////////
    void moveRightBtn_actionPerformed(ActionEvent e) {
        // A non-empty constant field takes priority; member selections are used only when the
        // field is empty.
        if(this.constTextField.getText() != null &&
           !this.constTextField.getText().equalsIgnoreCase("")) {
            // Lets see if we have an constant to apply to a function operation.
            HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
            // When the function does not accept constants, nothing happens and the text stays in
            // the field.
            if(!calcDetail.allowsConstArgs()) return;

            Double constVal = null;
            try {
                int targetIdx = -1;
                // The field is cleared only after a successful parse. Text that is not a number
                // throws, and the catch below reselects and focuses it.
                constVal = new Double(this.constTextField.getText());
                this.constTextField.setText("");

                // In this case, we are either going to apply the constant to an argument that is
                // currently undefined, ie which parameter is 'null', or to an 'Add New' one.
                // Find the first undefined argument.
                for(int j=0; j<this.argsList.getModel().getSize(); j++) {
                    if(((HYADTOCalcParam)this.argsList.getModel().getElementAt(j)).getParameter() == null ||
                       ((HYADTOCalcParam)this.argsList.getModel().getElementAt(j)).
                        toString().equalsIgnoreCase(
                            HYAResourceFactory.getBundle(
                            "com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations")
                            .getString("Undefined_Argument"))) {
                        targetIdx = j;
                        break;
                    }
                }
                HYADTOCalcParam param = null;
                if(targetIdx == -1) {
                    // So, there is no undefined argument, just add a new one if possible.
                    if(calcDetail.getMaxCalcParams() > this.argsList.getModel().getSize()) {
                        addArgs_actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
                        // get the last element.
                        param = (HYADTOCalcParam)this.argsList.getModel().getElementAt(this.argsList.getModel().getSize()-1);
                        targetIdx = this.argsList.getModel().getSize()-1;
                    } else {
                        // So, we can't add a parameter option.
                        // set it to the currently selected argument in the list.
                        param = (HYADTOCalcParam)this.argsList.getSelectedValue();
                        targetIdx = this.argsList.getSelectedIndex();
                    }
                } else {
                    param = (HYADTOCalcParam)this.argsList.getModel().getElementAt(targetIdx);
                } // if
                if(targetIdx != -1) {
                    // Now, if we have a valid one, then place the constant into it and repopulated the list.
                    param.setParameter(constVal);
                    // The list is rebuilt from the parameters, which clears its selection, so the
                    // target is reselected afterwards.
                    populateArgs();
                    this.argsList.setSelectedIndex(targetIdx);
                }
                return;
            }
            catch (Exception ex) {
                this.constTextField.selectAll();
                this.constTextField.requestFocus();
                HYAUtil.DebugExceptionOut( ex );
            }
        } else {
            // if the user has selected a tuple of members from the list, then we must apply
            // all members to the selected functions argument list.
            int[] indices = this.membersList.getSelectedIndices();

            // If one was truely selected, then we can add them to the list.
            if(indices.length>0) {

                // Selected members fill slots in order. For example, two members and the arguments
                // [undefined, undefined] land in slots 0 and 1. Once the list is full, each
                // remaining member overwrites the selected argument, so the last one wins.
                for(int i=0; i<indices.length;i++) {
                    // OK, for each index, we need to add the value to the argsList.
                    // Now, we want to find out if there are any undefined arguments in the list,
                    // if so, then we need to put the new one there.
                    int targetIdx = -1;

                    for(int j=0; j<this.argsList.getModel().getSize(); j++) {
                        if(((HYADTOCalcParam)this.argsList.getModel().getElementAt(j)).getParameter() == null ||
                           ((HYADTOCalcParam)this.argsList.getModel().getElementAt(j)).
                            toString().equalsIgnoreCase(
                                HYAResourceFactory.getBundle(
                                "com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations")
                                .getString("Undefined_Argument"))) {
                            targetIdx = j;
                            break;
                        }
                    }
                    HYADTOCalcParam param = null;
                    if(targetIdx == -1) {
                        // So, there is no undefined argument, just add a new one if possible.
                        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
                        if(calcDetail.getMaxCalcParams() > this.argsList.getModel().getSize()) {
                            addArgs_actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
                            // get the last element.
                            param = (HYADTOCalcParam)this.argsList.getModel().getElementAt(this.argsList.getModel().getSize()-1);
                            targetIdx = this.argsList.getModel().getSize()-1;
                        } else {
                            // So, we can't add a parameter option.
                            // set it to the currently selected argument in the list.
                            if(this.argsList.getSelectedIndex() == -1)
                                break;
                            param = (HYADTOCalcParam)this.argsList.getSelectedValue();
                            targetIdx = this.argsList.getSelectedIndex();
                        }
                    } else {
                        param = (HYADTOCalcParam)this.argsList.getModel().getElementAt(targetIdx);
                    } // if

                    // The stored value is the member list entry itself, either a tuple header or a
                    // tuple combination, depending on the mode.
                    param.setParameter(this.membersList.getModel().getElementAt(indices[i]));
                    populateArgs();
                    this.argsList.setSelectedIndex(targetIdx);
                } // for
                // Now we can repopulate the members list and clear the selected indices.
                populateMembers();
            } // if
        } // if
    } // moveRightBtn_actionPerformed

    //////////////////////////////////////////////////////////
    void advancedCB_actionPerformed(ActionEvent e) {
        // changing this flag, requires that we repopulate the membersList
        populateMembers();
        populateInsertionPoint();
        // changing the flag also requires the removal of all parameters.
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        LinkedList params = calcDetail.getCalcParams();
        Iterator iter = params.iterator();
        // Values chosen in one mode come from the other mode's member list, so every argument of
        // the selected function is reset to undefined.
        while(iter.hasNext()) {
            HYADTOCalcParam param = (HYADTOCalcParam)iter.next();
            param.setParameter(null);
        } // while
        populateArgs();
        // If Advanced, then we need to disable Before and After positioning
        this.beforeRB.setEnabled(!this.advancedCB.isSelected());
        this.afterRB.setEnabled(!this.advancedCB.isSelected());
        // Before and After are disabled in advanced mode, so a selection on either one falls back
        // to back/bottom.
        if(this.beforeRB.isSelected() || this.afterRB.isSelected()) {
            this.backBottomRB.setSelected(true);
        }
    }

    //////////////////////////////////////////////////////////
    void selectAllCB_actionPerformed(ActionEvent e) {
        // apply the change and then update the available button states
        mCalcDef.setSelectAll(this.selectAllCB.isSelected());
        updateMoveBtns();
        populateMembers();
        populateArgs();
        updateEquationText();
    } // selectAllCB_actionPerformed

    //////////////////////////////////////////////////////////
    void moveLeftBtn_actionPerformed(ActionEvent e) {

        // Shortens the argument list while it is above the function's minimum, and otherwise only
        // clears the selected value. For example, with a minimum of 2, three arguments and index 2
        // selected, index 2 is removed and index 1 is selected. With two arguments and index 0
        // selected, the value is cleared and the selection stays at 0.
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        int selIndex = this.argsList.getSelectedIndex();

        // If the model has more than the min number of arguments, then we can shorten the list
        if(this.argsList.getModel().getSize() > calcDetail.getMinCalcParams()) {
            try {
                // With no selection, nothing is removed, but the list is still rebuilt.
                if(selIndex >= 0)
                    calcDetail.removeCalcParam(selIndex);
            }
            catch (Exception ex) {
                HYAUtil.DebugExceptionOut( ex );
            }
            populateArgs();
            if(selIndex - 1 >= 0)
                this.argsList.setSelectedIndex(selIndex - 1);
        } else {
            //  just set it to undefined
            HYADTOCalcParam param = (HYADTOCalcParam)this.argsList.getSelectedValue();
            // The model still holds the same parameter object, so only its value changes, and the
            // repaint below shows its new text.
            param.setParameter(null);
            if(selIndex - 1 >= 0)
                this.argsList.setSelectedIndex(selIndex - 1);
        } // if

        // Needed for the clearing branch, where no model event tells the list to redraw.
        this.argsList.repaint();
    } // moveLeftBtn_actionPerformed

    //////////////////////////////////////////////////////////
    void addArgs_actionPerformed(ActionEvent e) {
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        try {
            // Adds one parameter to the function's own list. populateArgs then shows it as the
            // last entry, which moveRightBtn_actionPerformed relies on.
            calcDetail.addCalcParams(1);
        }
        catch (Exception ex) {
            HYAUtil.DebugExceptionOut( ex );
        }
        populateArgs();
    }

    //////////////////////////////////////////////////////////
    void removeArgs_actionPerformed(ActionEvent e) {
        HYADTOCalcDetail calcDetail = (HYADTOCalcDetail)this.functionCombo.getSelectedItem();
        try {
            // Removes the selected parameter from the function itself, then rebuilds the list to
            // match.
            int selIndex = this.argsList.getSelectedIndex();
            if(selIndex >= 0)
                calcDetail.removeCalcParam(selIndex);
        }
        catch (Exception ex) {
            HYAUtil.DebugExceptionOut( ex );
        }
        populateArgs();
    }

    //////////////////////////////////////////////////////////
    // This happens when the possible constant is entered into the text field
    void constTextField_actionPerformed(ActionEvent e) {

    }

    //////////////////////////////////////////////////////////
    void functionCombo_actionPerformed(ActionEvent e) {
        // A new function brings its own parameters, limits and select-all rule, so the list, the
        // Add and Remove buttons and the select-all box are refreshed together.
        populateArgs();
        updateAddArgsBtn();
        updateRemoveArgsBtn();
        updateSelectAllCB();
        // The constant field is editable only when the function accepts constant arguments.
        if(!((HYADTOCalcDetail)this.functionCombo.getSelectedItem()).allowsConstArgs()) {
            this.constTextField.setEditable(false);
        } else {
            this.constTextField.setEditable(true);
        }
    }
} // Class
