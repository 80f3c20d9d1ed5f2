/*
 * Edits the list of subset rules stored on one OLAP member and writes them back to that member
 * when the dialog is confirmed. The data-taking constructor builds the widgets, then setMemberData
 * reads the member's subset XML into m_Subsets, then loadSubsetData fills the type, comparator and
 * value editors, partly from server pass-through calls. Each button or popup-menu action changes
 * m_Subsets and then calls refreshSubsetList, which rebuilds the list box from m_Subsets. The list
 * box's selected index is used throughout as the position of a subset in m_Subsets. onOK validates
 * the list and stores it as XML on the member, or clears the member's subset data when the list is
 * empty.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.AnalyzerContext2;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.PopupMenu;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.Subset;
import com.brinera.analyzer.olap.common.SubsetList;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SubsetDialog extends HYAAbstractDlgPanel implements ApiHandler, AnalyzerContext2 {

    /**
     * Supplies every label, menu text and message shown by this panel, looked up by key.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmSubsetDlgBundle);
    /**
     * Set by setMemberData; every server call goes through it, and getContent returns it.
     */
    protected HYACSDataSource mDataSource;
    protected boolean success = true;
    /**
     * The member whose subsets are edited; setMemberData reads it and saveSubsets writes the
     * result back to it.
     */
    protected Member m_Member;
    /**
     * Stays null while the member has no subset XML; addSubset creates it on the first add, and
     * onOK saves its contents.
     */
    protected SubsetList m_Subsets;
    protected ArrayList m_AttribDimNames;
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel comboPanel = new JPanel();
    HYATextField subsetAppliesToTextField = new HYATextField(80);
    JComboBox subsetTypeCombo = new JComboBox();
    JComboBox comparatorCombo = new JComboBox();
    JComboBox subsetValueCombo = new JComboBox();
    JPanel definitionPanel = new JPanel(new GridBagLayout());
    /**
     * Occupies the same grid cell as subsetValueCombo; refreshSubsetValues keeps one of the two
     * visible, the text field only for type index 3.
     */
    HYATextField subsetValueTextField = new HYATextField(80);
    JButton addBtn = new JButton();
    JButton updateBtn = new JButton();
    JButton removeAllBtn = new JButton();
    JButton removeBtn = new JButton();
    JButton advancedBtn = new JButton();
    JLabel totalDefLbl = new JLabel();
    JLabel subsetRulesTxt = new JLabel();
    JLabel selectionRule = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JList subsetListBox = new JList();
    /**
     * Opened under the Advanced button or at a right-click on the list; updateMenuStates sets
     * which items are enabled just before each showing.
     */
    JPopupMenu jAdvancedMenu = new PopupMenu();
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

    /**
     * Builds all widgets; an exception from jbInit is only logged, so the constructor still
     * returns, possibly with only part of the layout in place.
     */
    public SubsetDialog() {
        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * setMemberData must run before loadSubsetData, because loading reads m_Member and
     * mDataSource, which only setMemberData assigns.
     */
    public SubsetDialog(Object datasource, Object member) {
        this();
        setMemberData(datasource, member);
        loadSubsetData();
    }

    /**
     * Component initialization.
     * @throws Exception
     */
    private void jbInit() throws Exception {

        // Each widget gets a fixed component name that does not depend on the localized text set
        // further down.
        jPanel1.setName("name_jPanel1");
        subsetAppliesToTextField.setName("name_subsetAppliesToTextField");
        comboPanel.setName("name_comboPanel");
        subsetTypeCombo.setName("name_subsetTypeCombo");
        comparatorCombo.setName("name_comparatorCombo");
        subsetValueCombo.setName("name_subsetValueCombo");
        subsetValueTextField.setName("name_subsetValueTextField");
        addBtn.setName("name_addBtn");
        updateBtn.setName("name_updateBtn");
        removeAllBtn.setName("name_removeAllBtn");
        removeBtn.setName("name_removeBtn");
        advancedBtn.setName("name_advancedBtn");
        totalDefLbl.setName("name_totalDefLbl");
        jScrollPane1.setName("name_jScrollPane1");
        subsetListBox.setName("name_subsetListBox");
        jAdvancedMenu.setName("name_jAdvancedMenu");
        jAddMenuItem.setName("name_jAddMenuItem");
        jUpdateMenuItem.setName("name_jUpdateMenuItem");
        jValidateMenuItem.setName("name_jValidateMenuItem");
        jRemoveMenuItem.setName("name_jRemoveMenuItem");
        jRemoveAllMenuItem.setName("name_jRemoveAllMenuItem");
        jSubVarMenuItem.setName("name_jSubVarMenuItem");
        jConnectMenu.setName("name_jConnectMenu");
        jAndCheckBoxMenuItem.setName("name_jAndCheckBoxMenuItem");
        jOrCheckBoxMenuItem.setName("name_jOrCheckBoxMenuItem");
        jMoveMenu.setName("name_jMoveMenu");
        jMoveUpMenuItem.setName("name_jMoveUpMenuItem");
        jMoveDownMenuItem.setName("name_jMoveDownMenuItem");
        jParenMenu.setName("name_jParenMenu");
        jAddOpenParenMenuItem.setName("name_jAddOpenParenMenuItem");
        jAddCloseParenMenuItem.setName("name_jAddCloseParenMenuItem");
        jRemoveOpenParenMenuItem.setName("name_jRemoveOpenParenMenuItem");
        jRemoveCloseParenMenuItem.setName("name_jRemoveCloseParenMenuItem");
        jRemoveAllParenMenuItem.setName("name_jRemoveAllParenMenuItem");

        subsetRulesTxt.setText(res.getString("subsetRulesText"));
        subsetAppliesToTextField.setBackground(SystemColor.control);
        subsetAppliesToTextField.setBorder(BorderFactory.createEtchedBorder());
        selectionRule.setText(res.getString("selectionRuleText"));
        // Equal minimum, preferred and maximum sizes keep the comparator combo at 60 by 21 pixels
        // whatever the layout offers.
        comparatorCombo.setMaximumSize(new Dimension(60, 21));
        comparatorCombo.setMinimumSize(new Dimension(60, 21));
        comparatorCombo.setPreferredSize(new Dimension(60, 21));
        comboPanel.setLayout(new GridBagLayout());
        subsetTypeCombo.setPreferredSize(new Dimension(129, 21));
        // A new subset type changes which comparators and values are valid, so onTypeChanged
        // reloads both lists.
        subsetTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onTypeChanged(e);
            }
        });
        subsetValueCombo.setPreferredSize(new Dimension(180, 21));
        // Key releases in the value combo recheck the button states, so Add and Update follow what
        // is being typed.
        subsetValueCombo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                onValueComboKey(e);
            }
        });
        subsetValueCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onValueComboAction(e);
            }
        });
        subsetValueTextField.setPreferredSize(new Dimension(180, 21));
        subsetValueTextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                onValueTextKey(e);
            }
        });
        // Hidden at start; only the typed-value subset type (index 3) shows it in place of the
        // value combo.
        subsetValueTextField.setVisible(false);
        addBtn.setMaximumSize(new Dimension(75, 27));
        addBtn.setMinimumSize(new Dimension(75, 27));
        addBtn.setPreferredSize(new Dimension(75, 27));
        addBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        addBtn.setText(res.getString("AddBtnText"));
        addBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAddClicked(e);
            }
        });
        updateBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        updateBtn.setText(res.getString("UpdateBtnText"));
        updateBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onUpdateClicked(e);
            }
        });
        comboPanel.setBorder(BorderFactory.createEtchedBorder());
        definitionPanel.setBorder(BorderFactory.createEtchedBorder());
        removeAllBtn.setText(res.getString("Remove_AllBtnText"));
        removeAllBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveAllClicked(e);
            }
        });
        removeBtn.setMaximumSize(new Dimension(97, 27));
        removeBtn.setMinimumSize(new Dimension(97, 27));
        removeBtn.setPreferredSize(new Dimension(97, 27));
        removeBtn.setText(res.getString("RemoveBtnText"));
        removeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveClicked(e);
            }
        });
        advancedBtn.setMaximumSize(new Dimension(97, 27));
        advancedBtn.setMinimumSize(new Dimension(97, 27));
        advancedBtn.setPreferredSize(new Dimension(97, 27));
        advancedBtn.setText(res.getString("AdvancedBtnText"));
        advancedBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAdvancedClicked(e);
            }
        });
        definitionPanel.setBorder(BorderFactory.createEtchedBorder());
        totalDefLbl.setText(res.getString("totalDefLblText"));
        // Selecting a row copies that subset into the editors at the top of the panel.
        subsetListBox.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                onSelectionChanged(e);
            }
        });
        // Clicks on the list are watched so a right-click can open the advanced popup menu at the
        // pointer.
        subsetListBox.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                onListMouse(e);
            }
        });
        jAddMenuItem.setText(res.getString("AddMenuItem"));
        jAddMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAddMenuClicked(e);
            }
        });
        jUpdateMenuItem.setText(res.getString("UpdateMenuItem"));
        jUpdateMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onUpdateMenuClicked(e);
            }
        });
        jValidateMenuItem.setText(res.getString("ValidateMenuItem"));
        jValidateMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onValidateClicked(e);
            }
        });
        jRemoveMenuItem.setText(res.getString("RemoveMenuItem"));
        jRemoveMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveMenuClicked(e);
            }
        });
        jRemoveAllMenuItem.setText(res.getString("Remove_AllMenuItem"));
        jRemoveAllMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveAllMenuClicked(e);
            }
        });
        jSubVarMenuItem.setText(res.getString("SubVarMenuItem"));
        jSubVarMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onSubVarClicked(e);
            }
        });
        jConnectMenu.setText(res.getString("ConnectMenuText"));
        jAndCheckBoxMenuItem.setText(res.getString("AndCbxMenuItem"));
        jAndCheckBoxMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAndClicked(e);
            }
        });
        jOrCheckBoxMenuItem.setText(res.getString("OrCbxMenuItem"));
        jOrCheckBoxMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOrClicked(e);
            }
        });
        jMoveMenu.setText(res.getString("MoveMenuText"));
        jMoveUpMenuItem.setText(res.getString("Move_UpMenuItem"));
        jMoveUpMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onMoveUpClicked(e);
            }
        });
        jMoveDownMenuItem.setText(res.getString("Move_DownMenuItem"));
        jMoveDownMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onMoveDownClicked(e);
            }
        });
        jParenMenu.setText(res.getString("ParenthesisMenuText"));
        jAddOpenParenMenuItem.setText(res.getString("AddOpenParenMenuItem"));
        jAddOpenParenMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAddOpenParenClicked(e);
            }
        });
        jAddCloseParenMenuItem.setText(res.getString("AddCloseParenMenuItem"));
        jAddCloseParenMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAddCloseParenClicked(e);
            }
        });
        jRemoveOpenParenMenuItem.setText(res.getString("RemoveOpenParenMenuItem"));
        jRemoveOpenParenMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveOpenParenClicked(e);
            }
        });
        jRemoveCloseParenMenuItem.setText(res.getString("RemoveCloseParenMenuItem"));
        jRemoveCloseParenMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveCloseParenClicked(e);
            }
        });
        jRemoveAllParenMenuItem.setText(res.getString("Remove_AllParenMenuItem"));
        jRemoveAllParenMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveAllParenClicked(e);
            }
        });
        comboPanel.setBorder(BorderFactory.createEtchedBorder());

        // Row 0 of the editor panel holds type in columns 0 to 3, comparator in 4 to 6, and value
        // in 7 to 11.
        comboPanel.add(subsetTypeCombo,
                       new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
        comboPanel.add(comparatorCombo,
                       new GridBagConstraints(4, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
        comboPanel.add(subsetValueCombo,
                       new GridBagConstraints(7, 0, 5, 1, 1.0, 1.0, GridBagConstraints.EAST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
        // Added with the same constraints as subsetValueCombo, so both widgets share one cell and
        // visibility decides which one shows.
        comboPanel.add(subsetValueTextField,
                       new GridBagConstraints(7, 0, 5, 1, 1.0, 1.0, GridBagConstraints.EAST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
        // Row 1 holds the Add button on the left and the Update button at column 3.
        comboPanel.add(addBtn,
                       new GridBagConstraints(0, 1, 2, 1, 0.5, 0.0, GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 5, 0, 5), 40, 0));
        comboPanel.add(updateBtn,
                       new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(5, 0, 5, 5), 0, 0));
        // The side buttons start at grid row 1, so row 0 of the button panel stays empty.
        buttonPanel.add(advancedBtn,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(5, 5, 0, 5), 0, 0));
        buttonPanel.add(removeBtn,
                        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(5, 5, 0, 5), 0, 0));
        buttonPanel.add(removeAllBtn,
                        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(5, 5, 0, 5), 0, 0));
        // The list is placed in the scroll pane's viewport, so long subset lists scroll.
        jScrollPane1.getViewport().add(subsetListBox, null);
        jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
        definitionPanel.add(totalDefLbl,
                            new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(5, 5, 0, 5), 0, 0));
        definitionPanel.add(jScrollPane1,
                            new GridBagConstraints(0, 1, 4, 5, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(5, 5, 10, 5), 0, 0));
        // The button column sits right of the list in column 5 and spans all six rows the label
        // and list use.
        definitionPanel.add(buttonPanel,
                            new GridBagConstraints(5, 0, 1, 6, 1.0, 1.0, GridBagConstraints.EAST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(20, 0, 20, 0), 0, 0));
        // The main panel stacks, from top to bottom, the rules text, the member text, the
        // selection rule label, the editor panel and the definition panel.
        setLayout(new GridBagLayout());
        this.add(subsetRulesTxt,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 10, 0, 10), 0, 0));
        this.add(subsetAppliesToTextField,
                 new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 10, 0, 10), 0, 0));
        this.add(selectionRule,
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 10, 0, 10), 0, 0));
        this.add(comboPanel,
                 new GridBagConstraints(0, 3, 1, 2, 1.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 10, 0, 10), 0, 0));
        this.add(definitionPanel,
                 new GridBagConstraints(0, 5, 1, 6, 1.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(15, 10, 10, 10), 0, 0));
        // Menu order: add, update and validate; then remove items; then the connector, move and
        // parenthesis submenus; last the substitution variable item.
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

    /**
     * loads data into member subset dialog
     */
    protected void loadSubsetData() {

        // MessageFormat fills argument 0 of the localized pattern with the member's display name.
        String msg = res.getString("AppliesToMsg");
        String memberName = m_Member.getDisplayName();
        msg = MessageFormat.format(msg, memberName);
        subsetAppliesToTextField.setText(msg);
        subsetAppliesToTextField.setEditable(false);

        // The fixed subset types for the member's dimension come first, so their combo indexes
        // match the fixed cases in refreshSubsetValues.
        java.util.List list = Subset.typeList(m_Member.getDimName());
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            subsetTypeCombo.addItem(iter.next());
        }
        // With Swing's default combo model, adding the first item to an empty combo already
        // selects it and fires onTypeChanged.
        subsetTypeCombo.setSelectedIndex(0);

        // fetch list of attribute dimension names
        HYAOLAPPassThru request = new HYAOLAPPassThru();
        request.setCommand("getAttrDimNames");
        request.setArgument(m_Member.getDimName());
        String xmlRequest = request.objectToXMLString();

        try {
            String xmlResp = mDataSource.callOLAPPassThrough(this, xmlRequest);
            HYAOLAPPassThru response = new HYAOLAPPassThru();
            response.objectFromXML(xmlResp);
            // Attribute dimension names are appended after the fixed types, so any type index past
            // the fixed ones is treated as an attribute dimension.
            if (response.hasResult()) {
                Iterator rows = response.getResultList().iterator();
                while (rows.hasNext()) {
                    subsetTypeCombo.addItem(rows.next());
                }
            }
            // These run only once the type list is complete; if the pass-through call throws, they
            // are skipped and the editors keep what the earlier selection events loaded.
            refreshComparators();
            refreshSubsetValues();

        } catch (HYAException ex) {
            // The error dialog gets no listener and no owner frame.
            DialogFactory.showErrorDialog((IHYADialogOnShowListener) null, (Frame) null,
                                          res.getString("SubsetRetrievalErrorMsg"), (Exception) ex);
        }
        // Runs whether or not the server call succeeded, so the buttons always match the final
        // editor contents.
        updateButtonStates();
    }

    /** Clears the comparators and refills them based upon the
     *  subset type that is currently selected.
     */
    protected void refreshComparators() {

        // Old comparators are removed first, because the valid comparators depend on the selected
        // type name.
        comparatorCombo.removeAllItems();
        // addSubset stores the comparator by its index in this list, so the list's order decides
        // the stored comparator code.
        java.util.List compList =
                Subset.comparatorsForType((String) subsetTypeCombo.getSelectedItem());
        Iterator iter = compList.iterator();
        while (iter.hasNext()) {
            comparatorCombo.addItem(iter.next());
        }
        // Needs at least one comparator for the type, since selecting index 0 in an empty combo
        // throws IllegalArgumentException.
        comparatorCombo.setSelectedIndex(0);
    }

    /** Gets list of subset values from the server for the selected subset type
     *  and lists them in the subset value combo box.
     */
    protected void refreshSubsetValues() {

        // Stays true for every type except the typed-value one, which needs no server list.
        boolean fetchFromServer = true;
        HYAOLAPPassThru request = new HYAOLAPPassThru();
        // Indexes 0 to 2 and 3 are the fixed types from Subset.typeList; every higher index is an
        // attribute dimension added by loadSubsetData.
        switch (subsetTypeCombo.getSelectedIndex()) {
        case 0: // UDA
            subsetValueTextField.setVisible(false);
            subsetValueCombo.setVisible(true);
            request.setCommand("getUDAs");
            request.setArgument(m_Member.getDimName());
            break;
        case 1: // Generation
            subsetValueTextField.setVisible(false);
            subsetValueCombo.setVisible(true);
            request.setCommand("getGenerationNames");
            request.setArgument(m_Member.getDimName());
            break;
        case 2: // Level
            subsetValueTextField.setVisible(false);
            subsetValueCombo.setVisible(true);
            request.setCommand("getLevelNames");
            request.setArgument(m_Member.getDimName());
            break;
        case 3: // value is typed into the text field
            // Typed values show the empty text field and drop any server values left in the combo.
            fetchFromServer = false;
            subsetValueCombo.removeAllItems();
            subsetValueCombo.setVisible(false);
            subsetValueTextField.setText("");
            subsetValueTextField.setVisible(true);
            break;
        // The argument here is the selected attribute dimension's own name, not the member's
        // dimension name.
        default: // Attribute Dimension
            subsetValueTextField.setVisible(false);
            subsetValueCombo.setVisible(true);
            request.setCommand("getAttrDimMembers");
            // For example, selecting the sixth entry (index 5) sends getAttrDimMembers with that
            // entry's text as the argument.
            request.setArgument((String) subsetTypeCombo.getSelectedItem());
            break;
        }

        if (fetchFromServer) {
            String xmlRequest = request.objectToXMLString();
            try {
                String xmlResp = mDataSource.callOLAPPassThrough(this, xmlRequest);
                HYAOLAPPassThru response = new HYAOLAPPassThru();
                response.objectFromXML(xmlResp);
                // Old values are cleared only after a reply has been parsed; if the call throws,
                // the combo still lists the previous type's values.
                subsetValueCombo.removeAllItems();
                if (response.hasResult()) {
                    Iterator rows = response.getResultList().iterator();
                    while (rows.hasNext()) {
                        subsetValueCombo.addItem(rows.next());
                    }
                }
            } catch (HYAException ex) {
                DialogFactory.showErrorDialog((IHYADialogOnShowListener) null, (Frame) null,
                                              res.getString("SubsetRetrievalErrorMsg"), (Exception) ex);
            }
        }
    }

    /**
     * Validates the dialog's contents and saves the subsets.  If the
     * contents of the dialog are valid, return true, if not, return false.
     * @return boolean true=valid, false=not valid
     */
    public boolean onOK() {
        // true = dialog is success;
        return saveSubsets();
    }

    /**
     * Returns the data source of the dialog
     * @return Object HYACSDataSource
     */
    public Object getContent() {
        // Returns the data source, not the edited member; the member is changed in place by
        // saveSubsets.
        return this.mDataSource;
    }

    /** Sets member and subsets data for the dialog.
     *  
     * @param dataSource HYACSDataSource
     * @param member Member
     */
    public void setMemberData(Object dataSource, Object member) {
        // Both arguments are cast, so objects of other types raise ClassCastException here.
        this.mDataSource = (HYACSDataSource) dataSource;
        this.m_Member = (Member) member;

        String subsetXML = null;
        // Type code 11 is the same code saveSubsets writes when subsets exist; members with any
        // other type are treated as having none.
        if (m_Member.getType().intValue() == 11) {
            subsetXML = m_Member.getSubsetsXml();
        }
        // Blank or whitespace-only XML leaves m_Subsets as it was, so a second call for a member
        // without subsets keeps the earlier list.
        if (subsetXML != null && subsetXML.trim().length() > 0) {
            m_Subsets = new SubsetList();
            m_Subsets.objectFromXML(subsetXML);
        }
        // Runs with refreshButtons true, so the button states follow the newly loaded list.
        refreshSubsetList(true);
    }

    /**
     * Returns true when m_Subsets is null; a HYASubsetException is shown as a warning and counted
     * as invalid.
     */
    protected boolean validateSubsets() {

        boolean result = true;
        if (m_Subsets != null) {
            try {
                result = m_Subsets.validateAll();
            } catch (com.brinera.analyzer.utils.exception.subset.HYASubsetException e) {
                DialogFactory.showInfoDialog((IHYADialogOnShowListener) null, (Component) this,
                        (Object) e.getMessage(), res.getString("WarningDialog_Title"));
                result = false;
            }
        }
        return result;
    }

    /**
     * validates subsets and saves them to member data structure
     * @return true if the subsets are valid, false otherwise
     */
    protected boolean saveSubsets() {

        // On failed validation the member is left untouched and false is returned, so the dialog
        // can stay open.
        boolean result = validateSubsets();
        if (result) {
            // For example, two subsets are written as XML with type 11; after Remove All the list
            // is empty, so the member goes back to type 0 with no subset XML.
            if (m_Subsets != null && m_Subsets.size() > 0) {
                String xml = m_Subsets.objectToXMLString();
                m_Member.setType(new Integer(11));
                m_Member.setSubsetsXml(xml);
            } else {
                m_Member.setType(new Integer(0));
                m_Member.setSubsetsXml(null);
            }
        }
        return result;
    }

    /**
     * When refreshButtons is false, the caller is expected to call updateButtonStates itself.
     */
    protected void refreshSubsetList(boolean refreshButtons) {

        // removeAll only removes child components; the rows themselves are replaced by
        // setListData.
        subsetListBox.removeAll();
        // No row is selected afterwards, so after any edit the user must select a row again before
        // using row commands.
        subsetListBox.clearSelection();
        if (m_Subsets != null) {
            // When m_Subsets is null the old rows are not replaced; on a new panel the list is
            // simply empty.
            subsetListBox.setListData(m_Subsets.toDisplayArray());
        }
        if (refreshButtons) {
            updateButtonStates();
        }
    }

    /** Returns text string being displayed in subset value combo box
     *  or text field depending on which is active.
     * 
     * @return String
     */
    protected String getSubsetValue() {

        String result = null;
        // Index 3 is the typed-value type, matching the text field shown in refreshSubsetValues;
        // for all other types the combo's selected item is used and may be null if the combo is
        // empty.
        if (subsetTypeCombo.getSelectedIndex() != 3) {
            result = (String) subsetValueCombo.getSelectedItem();
        } else {
            result = subsetValueTextField.getText();
        }
        return result;
    }

    /** Adds the subset defined by combo boxes as a new item to
     *  the subset list box.
     */
    protected void addSubset() {

        // Validation runs with warnings on, so an invalid entry shows a message and nothing is
        // added.
        if (canAddSubset(true)) {
            Subset sub = new Subset();
            sub.setTypeFromName((String) subsetTypeCombo.getSelectedItem());
            sub.setComparator(comparatorCombo.getSelectedIndex());
            sub.setSubsetValueText(getSubsetValue());
            // A new subset always starts with an And connector and no parentheses, and is appended
            // as the last row.
            sub.setConnectorAnd();
            sub.setOpenParenCount(0);
            sub.setCloseParenCount(0);
            if (m_Subsets == null) {
                m_Subsets = new SubsetList();
            }
            m_Subsets.add(sub);
            refreshSubsetList(false);
        }
        // Called on both paths, which is why refreshSubsetList above is told not to refresh the
        // buttons.
        updateButtonStates();
    }

    /** Replaces currently selected subset in subset list box with
     *  subset defined by combo boxes as a new item to
     *  the subset list box.
     */
    protected void updateSubset() {

        // Needs a selected row that is still inside the list; otherwise only the button states are
        // refreshed.
        int ix = subsetListBox.getSelectedIndex();
        if (ix != -1 && ix < m_Subsets.size()) {
            if (canAddSubset(true)) {
                // Only type, comparator and value are replaced; the existing connector and
                // parenthesis counts are kept.
                Subset sub =
                        (Subset) m_Subsets.get(subsetListBox.getSelectedIndex());
                sub.setTypeFromName((String) subsetTypeCombo.getSelectedItem());
                sub.setComparator(comparatorCombo.getSelectedIndex());
                sub.setSubsetValueText(getSubsetValue());
                refreshSubsetList(false);
            }
        }
        updateButtonStates();
    }

    /** Checks the rules of all subsets and reports the result.
     *  
     * @return boolean
     */
    protected boolean validateSubsetRules() {

        // Unlike validateSubsets, which calls validateAll, this checks the combination rules
        // through checkRules and is only run from the Validate menu item.
        boolean isOk = true;
        try {
            isOk = m_Subsets.checkRules();
        } catch (com.brinera.analyzer.utils.exception.subset.HYASubsetException e) {
            DialogFactory.showInfoDialog((IHYADialogOnShowListener) null, (Component) this,
                                         (Object) e.getMessage(), res.getString("WarningDialog_Title"));
            isOk = false;
        }
        // A passed check is confirmed to the user with the localized validation message.
        if (isOk) {
            DialogFactory.showWarningDialog(null, this,
                                            res.getString("Validation_Message"),
                                            res.getString("ValidationDialog_Title"));
        }
        return isOk;
    }

    /** Removes currently selected subset in subset list box. */
    protected void removeSubset() {

        // Requires a selection and an existing list; the size check also guards against a
        // selection left over from older list contents.
        if (subsetListBox.getSelectedIndex() != -1 && m_Subsets != null) {
            int ix = subsetListBox.getSelectedIndex();
            if (ix < m_Subsets.size()) {
                m_Subsets.removeAt(ix);
            }
        }
        refreshSubsetList(true);
    }

    /** Clears all subsets from subset list box. */
    protected void removeAllSubsets() {

        // The list object is kept but emptied, so saveSubsets later sees size 0 and resets the
        // member's subset type.
        if (m_Subsets != null) {
            m_Subsets.clear();
        }
        refreshSubsetList(true);
    }

    /** Changes currently selected subset's connector to And. */
    protected void setAndConnector() {

        // The connector belongs to the selected subset; updateMenuStates reads connector code 0 as
        // And.
        if (subsetListBox.getSelectedIndex() != -1 && m_Subsets != null) {
            int ix = subsetListBox.getSelectedIndex();
            ((Subset) m_Subsets.get(ix)).setConnectorAnd();
        }
        refreshSubsetList(true);
    }

    /** Changes currently selected subset's connector to Or. */
    protected void setOrConnector() {

        if (subsetListBox.getSelectedIndex() != -1 && m_Subsets != null) {
            int ix = subsetListBox.getSelectedIndex();
            ((Subset) m_Subsets.get(ix)).setConnectorOr();
        }
        refreshSubsetList(true);
    }

    /** Moves currently selected subset one row closer to top of list. */
    protected void moveSubsetUp() {

        // An index above 0 excludes both the top row and no selection (-1); for example, row 2
        // swaps with row 1.
        if (subsetListBox.getSelectedIndex() > 0 && m_Subsets != null) {
            int ix = subsetListBox.getSelectedIndex();
            m_Subsets.swap(ix, ix - 1);
        }
        // The refresh clears the selection, so moving one subset several rows needs reselecting it
        // after each move.
        refreshSubsetList(true);
    }

    /** Moves currently selected subset one row closer to bottom of list. */
    protected void moveSubsetDown() {

        // For three subsets, rows 0 and 1 can move down; row 2 is last and -1 means no selection,
        // so neither moves.
        if (subsetListBox.getSelectedIndex() < m_Subsets.size() - 1 &&
            subsetListBox.getSelectedIndex() != -1 && m_Subsets != null) {

            int ix = subsetListBox.getSelectedIndex();
            m_Subsets.swap(ix, ix + 1);
        }
        refreshSubsetList(true);
    }

    /** Adds an open parenthesis to the connector for the currently
     *  selected subset.
     */
    protected void addOpenParen() {

        // Open and close parenthesis counts are stored per subset and change by one per menu
        // click.
        if (subsetListBox.getSelectedIndex() != -1 && m_Subsets != null) {
            int ix = subsetListBox.getSelectedIndex();
            ((Subset) m_Subsets.get(ix)).incrementOpenParenCount();
        }
        refreshSubsetList(true);
    }

    /** Adds a closing parenthesis to the connector for the currently
     *  selected subset.
     */
    protected void addCloseParen() {

        if (subsetListBox.getSelectedIndex() != -1 && m_Subsets != null) {
            int ix = subsetListBox.getSelectedIndex();
            ((Subset) m_Subsets.get(ix)).incrementCloseParenCount();
        }
        refreshSubsetList(true);
    }

    /** Removes one opening parenthesis from the connector for the currently
     *  selected subset.
     */
    protected void removeOpenParen() {

        // updateMenuStates disables this item when the selected subset has no open parenthesis, so
        // the menu never offers a decrement from zero.
        if (subsetListBox.getSelectedIndex() != -1 && m_Subsets != null) {
            int ix = subsetListBox.getSelectedIndex();
            ((Subset) m_Subsets.get(ix)).decrementOpenParenCount();
        }
        refreshSubsetList(true);
    }

    /** Removes one closing parenthesis from the connector for the currently
     *  selected subset.
     */
    protected void removeCloseParen() {

        // The menu item is enabled only when the selected subset's close parenthesis count is
        // above 0.
        if (subsetListBox.getSelectedIndex() != -1 && m_Subsets != null) {
            int ix = subsetListBox.getSelectedIndex();
            ((Subset) m_Subsets.get(ix)).decrementCloseParenCount();
        }
        refreshSubsetList(true);
    }

    /** Removes all opening and closing parentheses from all subsets. */
    protected void removeAllParens() {

        // Clears parentheses on every subset, not just the selected one.
        if (m_Subsets != null) {
            m_Subsets.removeAllParens();
        }
        refreshSubsetList(true);
    }

    /** Obtains a list of substitution variables from the server.
     * 
     * @return LinkedList
     */
    protected LinkedList fetchSubVarNames() {

        LinkedList result;

        // fetch list of substitution variables
        HYAOLAPPassThru request = new HYAOLAPPassThru();
        // The request has no argument; the server returns all substitution variable names.
        request.setCommand("getSubVarNames");
        String xmlRequest = request.objectToXMLString();

        try {
            // Unlike the other pass-through calls, this one passes null as the first argument
            // instead of this panel.
            String xmlResp = mDataSource.callOLAPPassThrough(null, xmlRequest);
            HYAOLAPPassThru response = new HYAOLAPPassThru();
            response.objectFromXML(xmlResp);
            // Returns an empty list when there is no result or the call fails, so callers can
            // check size without a null test.
            if (response.hasResult()) {
                result = response.getResultList();
            } else {
                result = new LinkedList();
            }
        } catch (HYAException ex) {
            // The error dialog here has an empty message and shows only the exception.
            DialogFactory.showErrorDialog((IHYADialogOnShowListener) null, (Frame) null, "", (Exception) ex);
            result = new LinkedList();
        }
        return result;
    }

    /** Shows a dialog where the user can choose a substitution variable
     *  name to be inserted as the subset value.
     */
    protected void insertSubVar() {

        // With no substitution variables on the server, nothing is shown and the editors stay
        // unchanged.
        LinkedList m_SubVarNameList = fetchSubVarNames();
        if (m_SubVarNameList.size() > 0) {
            HYAGenericAppDialog dlg =
                    (HYAGenericAppDialog) DialogFactory.createSubstitutionVariableDialog(null,
                                                                                         m_SubVarNameList,
                                                                                         0);
            if (dlg != null) {
                dlg.show();
            }
            // The value is inserted only when the dialog exists and reports success.
            if (dlg != null && dlg.wasSuccessful()) {
                CalculationScriptOption result = (CalculationScriptOption) dlg.getContentPanel();
                // A "$" is prefixed to the chosen name; for example, a variable named CurMonth
                // becomes "$CurMonth".
                String varText = "$" + result.getName();
                if (subsetValueTextField.isVisible()) {
                    subsetValueTextField.setText(varText);
                } else {
                    // For server-listed types the text is put at the top of the value combo and
                    // selected, and also set in the combo's editor.
                    subsetValueCombo.insertItemAt(varText, 0);
                    subsetValueCombo.setSelectedIndex(0);
                    subsetValueCombo.getEditor().setItem(varText);
                }
                // Adding a new value can make Add valid, so the buttons are rechecked.
                updateButtonStates();
            }
        }
    }

    /** Checks to see if a subset can be added with the contents of
     *  the combo boxes at the top of the dialog.
     * 
     * @param showWarning  if false, no warning is displayed
     * @return             true if the subset is valid
     */
    protected boolean canAddSubset(boolean showWarning) {

        // Builds a throwaway subset exactly as addSubset would and asks it to validate, so Add is
        // enabled only for entries that would pass.
        boolean result = true;
        try {
            Subset sub = new Subset();
            sub.setTypeFromName((String) subsetTypeCombo.getSelectedItem());
            sub.setComparator(comparatorCombo.getSelectedIndex());
            sub.setSubsetValueText(getSubsetValue());
            sub.setConnectorAnd();
            sub.setOpenParenCount(0);
            sub.setCloseParenCount(0);
            result = sub.validate();
        } catch (com.brinera.analyzer.utils.exception.subset.HYASubsetException e) {
            // Button and menu updates pass false, so typing in the editors never opens a warning
            // dialog.
            if (showWarning) {
                DialogFactory.showInfoDialog((IHYADialogOnShowListener) null, (Component) this,
                                             (Object) e.getMessage(),
                                             res.getString("WarningDialog_Title"));
            }
            result = false;
        } catch (Exception e) {
            if (showWarning) {
                DialogFactory.showInfoDialog((IHYADialogOnShowListener) null, (Component) this,
                                             (Object) e.getMessage(),
                                             res.getString("WarningDialog_Title"));
            }
            result = false;
        }
        return result;
    }

    /** Puts data for selected subset into subset combo boxes at top of dialog. */
    protected void loadSelectedSubset() {

        // Does nothing when the list is empty or the selected index is past the list's end.
        if (m_Subsets != null) {
            Subset sub = null;
            int ix = subsetListBox.getSelectedIndex();
            if (ix != -1 && ix < m_Subsets.size()) {
                sub = (Subset) m_Subsets.get(ix);
            }

            if (sub != null) {
                // A subset with no stored type loads as type 0.
                int subType = 0;
                if (sub.getSubsetType() != null) {
                    subType = sub.getSubsetType().intValue();
                }
                // Type codes 0 to 3 equal the combo indexes; code 4 marks an attribute dimension,
                // which is found by its name instead.
                if (subType != 4) {
                    // Selecting a type fires the type combo's listener, so onTypeChanged reloads
                    // comparators and values before the lines below set the stored comparator and
                    // value.
                    subsetTypeCombo.setSelectedIndex(subType);
                } else { // attribute dimension
                    subsetTypeCombo.setSelectedItem(sub.getAttrDimName());
                }

                int comparator = 0;
                if (sub.getComparator() != null) {
                    comparator = sub.getComparator().intValue();
                }
                comparatorCombo.setSelectedIndex(comparator);

                String value = sub.getSubsetValue();
                // Type 3 values are typed text, so they go to the text field; all other values are
                // selected in the combo.
                if (sub.getSubsetType().intValue() != 3) { // value shown in text field
                    subsetValueCombo.setSelectedItem(value);
                } else {
                    subsetValueTextField.setText(value);
                }
            }
        }
    }

    /** Enables or disables add, update, and remove buttons
     *  depending upon current status of subset combo boxes
     *  and subset list box.
     */
    protected void updateButtonStates() {

        // Add follows the same check canAddSubset applies, without warnings.
        addBtn.setEnabled(canAddSubset(false));

        // Update needs a valid entry in the editors and a selected row.
        boolean isEnabled = canAddSubset(false) && subsetListBox.getSelectedIndex() != -1;
        updateBtn.setEnabled(isEnabled);

        // Remove needs a non-empty list and a selection; Remove All needs only a non-empty list.
        isEnabled = subsetListBox.getModel().getSize() > 0 &&
                    subsetListBox.getSelectedIndex() != -1;
        removeBtn.setEnabled(isEnabled);

        isEnabled = subsetListBox.getModel().getSize() > 0;
        removeAllBtn.setEnabled(isEnabled);
    }

    /** Enables or disables popup menu items depending upon currently selected
     *  item in list box.
     */
    protected void updateMenuStates() {

        // Without a selection, the connector defaults to And and both parenthesis counts to 0,
        // which disables the remove-parenthesis items.
        boolean hasSelection = subsetListBox.getSelectedIndex() != -1;

        Subset currentSub = null;
        boolean isAnd = true;
        int openParenCount = 0;
        int closeParenCount = 0;

        // The size check skips reading a subset when the selection is beyond the current list.
        if (hasSelection && subsetListBox.getSelectedIndex() < m_Subsets.size()) {
            currentSub = (Subset) m_Subsets.get(subsetListBox.getSelectedIndex());
            isAnd = currentSub.getConnector().intValue() == 0;
            openParenCount = currentSub.getOpenParenCount();
            closeParenCount = currentSub.getCloseParenCount();
        }
        jAddMenuItem.setEnabled(canAddSubset(false));
        jUpdateMenuItem.setEnabled(hasSelection);
        jValidateMenuItem.setEnabled(hasSelection);
        jRemoveMenuItem.setEnabled(hasSelection);
        jRemoveAllMenuItem.setEnabled(subsetListBox.getModel().getSize() > 0);
        jMoveMenu.setEnabled(hasSelection);
        // With no selection (-1) Move Up stays enabled, but its parent Move menu is disabled.
        jMoveUpMenuItem.setEnabled(subsetListBox.getSelectedIndex() != 0);
        // For a list of 3 rows, Move Down is disabled only when row 2, the last, is selected.
        jMoveDownMenuItem.setEnabled(subsetListBox.getSelectedIndex() !=
                                     subsetListBox.getModel().getSize() - 1);
        jConnectMenu.setEnabled(hasSelection);
        // The And and Or check marks are set to opposites, so exactly one is shown as selected.
        jAndCheckBoxMenuItem.setSelected(isAnd);
        jOrCheckBoxMenuItem.setSelected(!isAnd);
        jParenMenu.setEnabled(hasSelection);
        jRemoveOpenParenMenuItem.setEnabled(openParenCount > 0);
        jRemoveCloseParenMenuItem.setEnabled(closeParenCount > 0);
        jRemoveAllParenMenuItem.setEnabled(hasSelection);
    }

    /** Updates menu states, then displays popup menu. */
    protected void showAdvancedMenu() {
        // Menu items are updated first, so they reflect the current selection when the menu opens.
        updateMenuStates();
        int x = 0;
        // A y offset of the button height opens the menu directly below the Advanced button.
        int y = advancedBtn.getHeight();
        jAdvancedMenu.show(advancedBtn, x, y);
    }

    // event handlers start here
    void onSelectionChanged(ListSelectionEvent e) {
        // Intermediate events while the selection is still being adjusted are ignored, so the
        // editors load only once per selection.
        if (!e.getValueIsAdjusting()) {
            loadSelectedSubset();
            updateButtonStates();
        }
    }

    /**
     * Picking a value can make the entry valid or invalid, so the buttons are rechecked.
     */
    void onValueComboAction(ActionEvent e) {
        updateButtonStates();
    }

    void onValueComboKey(KeyEvent e) {
        updateButtonStates();
    }

    void onValueTextKey(KeyEvent e) {
        updateButtonStates();
    }

    void onListMouse(MouseEvent e) {
        // For mouse events, isMetaDown is true for the right button, so a right-click opens the
        // popup at the pointer.
        if (e.isMetaDown()) {
            updateMenuStates();
            jAdvancedMenu.show((Component) e.getSource(), e.getX(), e.getY());
        }
    }

    /**
     * The Remove button and the Remove menu item both lead to removeSubset.
     */
    void onRemoveClicked(ActionEvent e) {
        removeSubset();
    }

    void onRemoveAllClicked(ActionEvent e) {
        removeAllSubsets();
    }

    /**
     * Opens the popup menu below the button rather than acting directly.
     */
    void onAdvancedClicked(ActionEvent e) {
        showAdvancedMenu();
    }

    /**
     * The Add button and the Add menu item both lead to addSubset.
     */
    void onAddClicked(ActionEvent e) {
        addSubset();
    }

    void onUpdateClicked(ActionEvent e) {
        updateSubset();
    }

    void onTypeChanged(ActionEvent e) {
        // Comparators and values are reloaded before the buttons are rechecked, because
        // canAddSubset reads all three editors.
        refreshComparators();
        refreshSubsetValues();
        updateButtonStates();
    }

    void onAddMenuClicked(ActionEvent e) {
        addSubset();
    }

    void onUpdateMenuClicked(ActionEvent e) {
        updateSubset();
    }

    /**
     * The validation result is not used here; validateSubsetRules already reports it in a dialog.
     */
    void onValidateClicked(ActionEvent e) {
        validateSubsetRules();
    }

    void onRemoveMenuClicked(ActionEvent e) {
        removeSubset();
    }

    void onRemoveAllMenuClicked(ActionEvent e) {
        removeAllSubsets();
    }

    /**
     * Sets the connector of the selected row; the menu's check marks are updated the next time it
     * is opened.
     */
    void onAndClicked(ActionEvent e) {
        setAndConnector();
    }

    void onOrClicked(ActionEvent e) {
        setOrConnector();
    }

    /**
     * Moves only when a row is selected; the list refresh then clears the selection.
     */
    void onMoveUpClicked(ActionEvent e) {
        moveSubsetUp();
    }

    void onMoveDownClicked(ActionEvent e) {
        moveSubsetDown();
    }

    /**
     * The parenthesis handlers each change the selected subset by one parenthesis.
     */
    void onAddOpenParenClicked(ActionEvent e) {
        addOpenParen();
    }

    void onAddCloseParenClicked(ActionEvent e) {
        addCloseParen();
    }

    void onRemoveOpenParenClicked(ActionEvent e) {
        removeOpenParen();
    }

    void onRemoveCloseParenClicked(ActionEvent e) {
        removeCloseParen();
    }

    /**
     * Removes parentheses from all subsets, whichever row is selected.
     */
    void onRemoveAllParenClicked(ActionEvent e) {
        removeAllParens();
    }

    /**
     * Fetches the variable names from the server each time the item is clicked.
     */
    void onSubVarClicked(ActionEvent e) {
        insertSubVar();
    }
}
