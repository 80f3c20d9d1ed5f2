/*
 * Builds a dialog panel for editing the member list of a subscription controller, keeping the
 * controller's member selection list and a JTable over it in step. The constructor stores the
 * controller and report, then init lays out the panel, creates the table model from the
 * controller's selections and hands the table to the controller. User actions reach
 * actionPerformed through fixed action commands; each edit changes the controller's list, rebuilds
 * the table model with createTableModel, then calls updateDisplay so the controller redraws. The
 * controller's GUI type string decides the table's column layout, which controls appear, and which
 * column holds the member wrapper. onOK and onCancel both detach this panel's listener and
 * renderer from the table.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYASubscriptionControllerTableModel;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

//Panel that shows list of Member for SubScription Controler
public class HYASubscriptionControllerSelectMemberPanel
    extends HYAAbstractDlgPanel implements ActionListener, PropertyChangeListener {

    /**
     * Holds every label and column header used here; the Dynamic_Column_Header string also serves
     * as the lookup key when the column is found again by name.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSubscriptionControllerSelectMemberPanel");

    /**
     * These controls are fields created once per panel, so they survive when init runs again on
     * Relink; that is why init removes this panel as a listener before adding it back.
     */
    JButton fontButton = new JButton(res.getString("FontButtonText"));
    JButton add = new JButton(res.getString("AddButtonText"));
    JButton renameMember = new JButton(res.getString("RenameMemberButtonText"));
    JButton renameButton = new JButton(res.getString("RenameButtonText"));
    JButton remove = new JButton(res.getString("RemoveButtonText"));
    JButton removeAll = new JButton(res.getString("RemoveAllButtonText"));
    JButton bgColor = new JButton(res.getString("BGColorButtonText"));
    JCheckBox extendedMode = new JCheckBox(res.getString("ExtendedModeButtonText"));
    JCheckBox showIndentCheckBox = new JCheckBox(res.getString("ShowIndent"));

    /**
     * Set in init and installed as the table's default Object renderer; onOK and onCancel take it
     * off the table again.
     */
    MemberWrapperRenderer mRenderer = null;

    /**
     * Renders a member wrapper cell as text, using a description of the member's selection rather
     * than its plain name for substitution-variable members that the user has not renamed.
     */
    static class MemberWrapperRenderer extends DefaultTableCellRenderer {
        private final HYASubscriptionControllerSelectMemberPanel outer;

        MemberWrapperRenderer(HYASubscriptionControllerSelectMemberPanel panel) {
            this.outer = panel;
        }
        /**
         * A renamed wrapper (isUserDefinedName true) or a member that is not a substitution
         * variable keeps wrapper.getDisplayName(); only unrenamed substitution variables get one
         * of the three texts below.
         */
        public java.awt.Component getTableCellRendererComponent(JTable table, Object obj,
            boolean isSelected, boolean hasFocus, int row, int column) {
            // The base call sets the selection colours, focus border and a default text from the
            // value; the code below only replaces that text.
            super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
            String displayName = "";
            if (obj instanceof HYAOLAPMemberWrapper) {
                HYAOLAPMemberWrapper wrapper = (HYAOLAPMemberWrapper)obj;
                displayName = wrapper.getDisplayName();
                if (wrapper.getMember() != null && wrapper.getMember().isSubVar()) {
                    if (!wrapper.isUserDefinedName()) {
                        // Display code 1 shows the raw member name. msPREVIOUS passes
                        // getSelModeInfo as a second argument to the description. Every other mode
                        // uses the plain description.
                        if (wrapper.getMember().getDisplayCode() == 1) {
                            displayName = wrapper.getMember().getName();
                        } else if (wrapper.getMember().getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS) {
                            String s = wrapper.getMember().getSelModeInfo();
                            Object[] messageArgs = new Object[2];
                            messageArgs[0] = wrapper.getMember().getDisplayName();
                            messageArgs[1] = s;
                            displayName = HYAGUIOLAPSupport.getMemberSelectionDescription(wrapper.getMember(), messageArgs);
                        } else {
                            displayName = HYAGUIOLAPSupport.getMemberSelectionDescription(wrapper.getMember());
                        }
                    }
                }
                // If the description is null, the text the base renderer set is kept; values that
                // are not wrappers also keep that default text.
                if (displayName != null) {
                    this.setText(displayName);
                }
            }
            return this;
        }
    }

    /**
     * The controller owns the member list, the GUI type and the member JTable; this panel reads
     * all of them through the getter on each use rather than caching them.
     */
    HYApFDSubscriptionController mSubscriptionController;
    HYACSReport mCSReport;

    public HYApFDSubscriptionController getSubscriptionController()
    {
        return mSubscriptionController;
    }

    /**
     * Runs for every property change fired by the member table, because init registers the panel
     * on the table itself; it uses the event only as a signal to resync buttons and the dynamic
     * flag.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // getSelectedRow returns the first selected row, or -1 when nothing is selected, which
        // leads to the else branch.
        int row = getSubscriptionController().getMemberJTable().getSelectedRow();
        if (row >= 0) {
            renameMember.setEnabled(true);
            remove.setEnabled(true);
            removeAll.setEnabled(true);
            HYAOLAPMemberWrapper memberWrapper = null;
            // If simple UI components used, member is in first col.
            if (getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON"))
                memberWrapper = (HYAOLAPMemberWrapper) ((HYASubscriptionControllerTableModel) getSubscriptionController().getMemberJTable().getModel()).data[row][0];
            else
                memberWrapper = (HYAOLAPMemberWrapper) ((HYASubscriptionControllerTableModel) getSubscriptionController().getMemberJTable().getModel()).data[row][1];

            // For non-BUTTON types, column 0 holds the Boolean edited as the Dynamic checkbox; it
            // is copied into the wrapper so that the controller sees a DYNAMIC or STATIC member
            // before redrawing.
            if (memberWrapper != null) {
                // For UI's that use checkbox's,update memberWrapper with dynamic flag.
                if (!getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON")) {
                    // dynamic.
                    if (((Boolean) ((HYASubscriptionControllerTableModel) getSubscriptionController().getMemberJTable().getModel()).data[row][0]).booleanValue())
                        memberWrapper.setMemberType(HYAOLAPMemberWrapper.DYNAMIC);
                    else
                        memberWrapper.setMemberType(HYAOLAPMemberWrapper.STATIC);
                    // Update the display, so data selection is current.
                    getSubscriptionController().updateDisplay();
                }
            }
        } else {
            // removeAll is left as it is here, because its state depends on whether the list is
            // empty, which createTableModel sets.
            renameMember.setEnabled(false);
            remove.setEnabled(false);
        }
    }

    public HYACSReport getCSReport()
    {
        return mCSReport;
    }

    /**
     * Builds a new model from the controller's current selections and resets the edit buttons, so
     * every call after the list has changed leaves the table and the buttons consistent. For
     * example, three selections under CHECKBOX give a 3x2 array whose rows are [Boolean.TRUE or
     * FALSE, wrapper]; under BUTTON they give a 3x1 array of wrappers. Each selection must be an
     * HYAOLAPMemberWrapper, or the cast in the loop fails.
     */
    public HYASubscriptionControllerTableModel createTableModel()
    {
        Object[][] data = null;
        String[] columnNames = null;
        // BUTTON type shows only the member column; other types also show the dynamic flag.
        boolean allBUTTON = false;
        if (getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON")) {
            allBUTTON = true;
            columnNames = new String[1];
            columnNames[0] = res.getString("Member_Column_Header");
            data = new Object[getSubscriptionController().getMemberSelections().size()][columnNames.length];
        } else {
            columnNames = new String[2];
            columnNames[0] = res.getString("Dynamic_Column_Header");
            columnNames[1] = res.getString("Member_Column_Header");
            data = new Object[getSubscriptionController().getMemberSelections().size()][columnNames.length];
        }
        HYASubscriptionControllerTableModel tableModel = new HYASubscriptionControllerTableModel(getSubscriptionController().getMemberSelections());
        tableModel.columnNames = columnNames;
        tableModel.data = data;
        // Rename and Remove start disabled because the new model has no selection yet; selection
        // listeners or propertyChange enable them later.
        fontButton.setEnabled(true);
        renameMember.setEnabled(false);
        remove.setEnabled(false);
        // With zero selections the data array has zero rows and the loop below does nothing; only
        // Remove All's enabled state reflects emptiness.
        if (getSubscriptionController().getMemberSelections().size() > 0) {
            removeAll.setEnabled(true);
        } else {
            removeAll.setEnabled(false);
        }
        Object obj = null;
        for (int i=0;i<data.length;i++) {
            if (allBUTTON) {
                data[i][0] = getSubscriptionController().getMemberSelections().get(i);
            } else {
                // The Dynamic checkbox is ticked only for wrappers whose type is DYNAMIC; every
                // other type shows as unticked.
                obj = ((HYAOLAPMemberWrapper)getSubscriptionController().getMemberSelections().get(i)).getMemberType() == HYAOLAPMemberWrapper.DYNAMIC ? Boolean.TRUE : Boolean.FALSE;
                data[i][0] = obj;
                data[i][1] = getSubscriptionController().getMemberSelections().get(i);
            }
        }
        return tableModel;
    }

    /**
     * The controller must be stored before init runs, since init reads its GUI type and member
     * list right away.
     */
    public HYASubscriptionControllerSelectMemberPanel(HYApFDSubscriptionController subscriptionController, HYACSReport csReport){
        super();
        mSubscriptionController = subscriptionController;
        this.mCSReport = csReport;
        this.init();
    }

    /**
     * Rebuilds the whole panel from the controller's current state, and may run more than once:
     * the constructor calls it, and so does the Relink action.
     */
    public void init()
    {
        // This is the container's removeAll, not the Remove All button field; it clears the
        // components from a previous init before laying out again.
        removeAll();
        setLayout(new BorderLayout());
        // The move buttons are local and final because only the anonymous listeners below use
        // them; they start disabled until a row selection enables them.
        final JButton moveUpBtn = new JButton();
        moveUpBtn.setName("name_moveUpBtn");
        moveUpBtn.setEnabled(false);

        final JButton moveDownBtn = new JButton();
        moveDownBtn.setName("name_moveDownBtn");
        moveDownBtn.setEnabled(false);

        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.setName("name_memberPanel");
        if (!(getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON"))) {

            centerPanel.setBorder(new TitledBorder(res.getString("MembersBorderText")));
        }

        HYASubscriptionControllerTableModel tm = createTableModel();
        final JTable table = new JTable(tm);
        // getColumn finds the column by its identifier, which here is the header text from
        // createTableModel, so both must use the same resource key.
        if (!(getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON")))
            table.getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
        // A click on any cell changes the column selection, so Font, Rename and Remove are enabled
        // even when the row selection did not change.
        table.getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
            {
                fontButton.setEnabled(true);
                renameMember.setEnabled(true);
                remove.setEnabled(true);
            }
        });
        // Enables each move button only where a move is possible. With 4 rows, selecting row 0
        // enables only Down, row 3 enables only Up, and rows 1 or 2 enable both.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                moveDownBtn.setEnabled(false);
                moveUpBtn.setEnabled(false);
                if(table.getSelectedRow()>=0){
                    if(table.getSelectedRow()>0)
                        moveUpBtn.setEnabled(true);
                    if(table.getSelectedRow()<table.getRowCount()-1)
                        moveDownBtn.setEnabled(true);
                }
            }});

        // The renderer is applied to every column whose class resolves to Object, which covers the
        // member column.
        mRenderer = new MemberWrapperRenderer(this);

        (table).setDefaultRenderer(Object.class, mRenderer);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // From here on, the panel reaches the table only through the controller, which also keeps
        // it after this panel is gone.
        getSubscriptionController().setMemberJTable(table);
        getSubscriptionController().getMemberJTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getSubscriptionController().getMemberJTable().addPropertyChangeListener(this);

        // Selecting the first row fires the row selection listener, so the move buttons begin in
        // the correct state.
        if (table.getRowCount() > 0) {
            getSubscriptionController().getMemberJTable().setRowSelectionInterval(0,0);
        }

        JScrollPane tableScroller = new JScrollPane(getSubscriptionController().getMemberJTable());

        tableScroller.setName("name_scroller");
        tableScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        centerPanel.add(tableScroller,BorderLayout.CENTER);


        JPanel subcontrolPanel = new JPanel(new HYAVerticalFlowLayout(FlowLayout.CENTER));
        subcontrolPanel.setName("name_orderControlPanel");
        // Moves the first selected member one place up in both the controller's list and the table
        // model, then reselects it. For example, [A,B,C] with index 2 removes C and inserts it at
        // 1, giving [A,C,B].
        moveUpBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int index = getSubscriptionController().getMemberJTable().getSelectedRow();
                int newIndex = index -1;
                // index > 0 excludes both -1 (no selection) and the top row.
                if (index > 0) {
                    Object target = getSubscriptionController().getMemberSelections().remove(index);
                    getSubscriptionController().getMemberSelections().add(newIndex,target);
                    DefaultTableModel model = (DefaultTableModel) getSubscriptionController().getMemberJTable().getModel();
                    model.moveRow(index, index, newIndex);
                    getSubscriptionController().getMemberJTable().setRowSelectionInterval(newIndex, newIndex);
                    getSubscriptionController().updateDisplay();
                }
            }
        });

        moveDownBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                int index = getSubscriptionController().getMemberJTable().getSelectedRow();
                int newIndex = index +1;
                // The bound is rowCount-1, so the last row cannot move down; -1 is excluded
                // separately because -1 + 1 would be a valid index.
                if (index != -1 && index < getSubscriptionController().getMemberJTable().getRowCount()-1) {
                    Object target = (getSubscriptionController().getMemberSelections().remove(index));
                    getSubscriptionController().getMemberSelections().add(newIndex, target);
                    DefaultTableModel model = (DefaultTableModel) getSubscriptionController().getMemberJTable().getModel();
                    model.moveRow(index, index, newIndex);
                    getSubscriptionController().getMemberJTable().setRowSelectionInterval(newIndex, newIndex);
                    getSubscriptionController().updateDisplay();
                }
            }
        });

        moveUpBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/up_arrow.gif"));
        moveDownBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/down_arrow.gif"));
        subcontrolPanel.add(moveUpBtn);
        subcontrolPanel.add(moveDownBtn);

        centerPanel.add(subcontrolPanel,BorderLayout.EAST);

        JPanel controlPanel = new JPanel();
        controlPanel.setName("name_controlButtonPanel");
        controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        // Removing before adding keeps exactly one registration of this panel on each reused
        // button when init runs again; without it, a single click would be handled twice after a
        // Relink.
        fontButton.setActionCommand("Font");
        fontButton.removeActionListener(this);
        fontButton.addActionListener(this);

        add.setActionCommand("Add");
        add.removeActionListener(this);
        add.addActionListener(this);

        renameMember.setActionCommand("Rename");
        renameMember.removeActionListener(this);
        renameMember.addActionListener(this);

        renameButton.setActionCommand("RenameButton");
        renameButton.removeActionListener(this);
        renameButton.addActionListener(this);

        remove.setActionCommand("Remove");
        remove.removeActionListener(this);
        remove.addActionListener(this);

        removeAll.setActionCommand("Remove All");
        removeAll.removeActionListener(this);
        removeAll.addActionListener(this);

        bgColor.setActionCommand("BG Color");
        bgColor.removeActionListener(this);
        bgColor.addActionListener(this);

        extendedMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mSubscriptionController.setExtendedMode(((JCheckBox)evt.getSource()).isSelected());
            }
        });
        // The checkbox shows the controller's current extended mode each time the panel is built.
        if (mSubscriptionController.isExtendedMode()) {
            extendedMode.setSelected(true);
        } else {
            extendedMode.setSelected(false);
        }

        // Extended mode and the Rename Button action are offered only for the BUTTON type; other
        // types get the type selector and Relink panel instead.
        if (getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON"))
            controlPanel.add(extendedMode);

        controlPanel.add(fontButton);
        controlPanel.add(bgColor);
        controlPanel.add(add);
        controlPanel.add(renameMember);
        if (getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON"))
            controlPanel.add(renameButton);
        controlPanel.add(remove);
        controlPanel.add(removeAll);

        JPanel subscriptionTypePanel = new JPanel();
        subscriptionTypePanel.setName("name_subscriptionTypeControlPanel");
        subscriptionTypePanel.setBorder(BorderFactory.createTitledBorder(res.getString("Control_TypeBorderTitle")));
        subscriptionTypePanel.setLayout(new BoxLayout(subscriptionTypePanel, BoxLayout.Y_AXIS));
        subscriptionTypePanel.setPreferredSize(new Dimension(190, 150));
        JRadioButton comboRadioButton = new JRadioButton(res.getString("ComboRadioButtonText"));
        comboRadioButton.setName("name_comboRadioButton");
        comboRadioButton.setBounds(0, 0, 120, 100);
        comboRadioButton.setActionCommand("changeToCombo");
        comboRadioButton.addActionListener(this);
        JRadioButton radioRadioButton = new JRadioButton(res.getString("Radio_ButtonText"));
        radioRadioButton.setName("name_radioRadioButton");
        radioRadioButton.setBounds(0, 0, 120, 100);
        radioRadioButton.setActionCommand("changeToRadio");
        radioRadioButton.addActionListener(this);
        JRadioButton tabGroupRadioButton = new JRadioButton(res.getString("Tab_GroupRadioButtonText"));
        tabGroupRadioButton.setName("name_tabGroupRadioButton");
        tabGroupRadioButton.setBounds(0, 0, 120, 100);
        tabGroupRadioButton.setActionCommand("changeToTab");
        tabGroupRadioButton.addActionListener(this);
        JRadioButton sliderRadioButton = new JRadioButton(res.getString("Slider_RadioButtonText"));
        sliderRadioButton.setName("name_sliderRadioButton");
        sliderRadioButton.setBounds(0, 0, 120, 100);
        sliderRadioButton.setActionCommand("changeToSlider");
        sliderRadioButton.addActionListener(this);
        JRadioButton checkboxRadioButton = new JRadioButton(res.getString("Checkbox_ButtonText"));
        checkboxRadioButton.setName("name_checkboxRadioButton");
        checkboxRadioButton.setBounds(0, 0, 120, 100);
        checkboxRadioButton.setActionCommand("changeToCheckbox");
        checkboxRadioButton.addActionListener(this);

        // The group makes the five type choices exclusive; each carries a fixed action command
        // that actionPerformed maps to a GUI type string.
        ButtonGroup radioButtons = new ButtonGroup();
        radioButtons.add(comboRadioButton);
        radioButtons.add(radioRadioButton);
        radioButtons.add(tabGroupRadioButton);
        radioButtons.add(sliderRadioButton);
        radioButtons.add(checkboxRadioButton);
        // Preselects the choice matching the current type; for BUTTON or any other string none is
        // selected, and the type panel is not added in the BUTTON case anyway.
        if (getSubscriptionController().getGUIType().equalsIgnoreCase("COMBOBOX"))
            comboRadioButton.setSelected(true);
        else if (getSubscriptionController().getGUIType().equalsIgnoreCase("RADIO"))
            radioRadioButton.setSelected(true);
        else if (getSubscriptionController().getGUIType().equalsIgnoreCase("TABGROUP"))
            tabGroupRadioButton.setSelected(true);
        else if (getSubscriptionController().getGUIType().equalsIgnoreCase("SLIDER"))
            sliderRadioButton.setSelected(true);
        else if (getSubscriptionController().getGUIType().equalsIgnoreCase("CHECKBOX"))
            checkboxRadioButton.setSelected(true);
        subscriptionTypePanel.add(comboRadioButton);
        subscriptionTypePanel.add(radioRadioButton);
        subscriptionTypePanel.add(tabGroupRadioButton);
        subscriptionTypePanel.add(sliderRadioButton);
        subscriptionTypePanel.add(checkboxRadioButton);

        JPanel relinkPanel = new JPanel(new HYAVerticalFlowLayout());
        relinkPanel.setName("name_relinkAndTypeControlPanel");
        relinkPanel.add(subscriptionTypePanel);
        JButton relinkButton = null;
        relinkButton = new JButton(res.getString("Relink"));
        relinkButton.setName("name_relinkButton");
        // Fixed command so the handler does not depend on the localized label.
        relinkButton.setActionCommand("Relink");
        relinkButton.addActionListener(this);
        relinkPanel.add(relinkButton);

        showIndentCheckBox.setName("name_showIndentCheckBox");
        showIndentCheckBox.setSelected(getSubscriptionController().getShowIndent());
        // Indenting is disabled for SLIDER and TABGROUP; actionPerformed applies the same rule
        // when the type changes.
        boolean enable = !getSubscriptionController().getGUIType().equalsIgnoreCase("SLIDER") && !getSubscriptionController().getGUIType().equalsIgnoreCase("TABGROUP");
        showIndentCheckBox.setEnabled(enable);
        showIndentCheckBox.setActionCommand("ShowIndent");
        showIndentCheckBox.removeActionListener(this);
        showIndentCheckBox.addActionListener(this);
        relinkPanel.add(showIndentCheckBox);

        // Only non-BUTTON types get the west panel holding the type selector, Relink and Show
        // Indent.
        if (!(getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON")))
            add(relinkPanel, BorderLayout.WEST);

        add(centerPanel, BorderLayout.CENTER);

        add(controlPanel, BorderLayout.SOUTH);

        this.setPreferredSize(new Dimension(700, 280));

        // Fixed component names give each control a stable identifier that does not depend on the
        // localized label.
        fontButton.setName("name_fontButton");
        add.setName("name_add");
        renameMember.setName("name_renameMember");
        renameButton.setName("name_renameButton");
        remove.setName("name_remove");
        removeAll.setName("name_removeAll");
        bgColor.setName("name_bgColor");
        extendedMode.setName("name_extendedMode");
    }

    /**
     * Type changes and Show Indent are matched first, whatever their source; the remaining
     * commands are handled only when the source is a JButton, which covers every other control
     * registered with this panel.
     */
    public void actionPerformed(ActionEvent e)
    {

        // Each type switch sets the Show Indent checkbox's enabled state by the same rule init
        // uses, then stores the new type and redraws the controller.
        if (e.getActionCommand().equalsIgnoreCase("changeToRadio")) {
            showIndentCheckBox.setEnabled(true);
            getSubscriptionController().setGUIType("RADIO");
            getSubscriptionController().updateDisplay();
        } else if (e.getActionCommand().equalsIgnoreCase("changeToCombo")) {
            showIndentCheckBox.setEnabled(true);
            getSubscriptionController().setGUIType("COMBOBOX");
            getSubscriptionController().updateDisplay();
        } else if (e.getActionCommand().equalsIgnoreCase("changeToTab")) {
            showIndentCheckBox.setEnabled(false);
            getSubscriptionController().setGUIType("TABGROUP");
            getSubscriptionController().updateDisplay();
        } else if (e.getActionCommand().equalsIgnoreCase("changeToSlider")) {
            showIndentCheckBox.setEnabled(false);
            getSubscriptionController().setGUIType("SLIDER");
            getSubscriptionController().updateDisplay();
        } else if (e.getActionCommand().equalsIgnoreCase("changeToCheckbox")) {
            showIndentCheckBox.setEnabled(true);
            getSubscriptionController().setGUIType("CHECKBOX");
            getSubscriptionController().updateDisplay();
        } else if (e.getActionCommand().equalsIgnoreCase("ShowIndent")) {
            // This flips the controller's flag rather than reading the checkbox, so the two match
            // only because init set the checkbox from that same flag.
            getSubscriptionController().setShowIndent(!getSubscriptionController().getShowIndent());
            getSubscriptionController().updateDisplay();
        } else if (e.getSource() instanceof JButton) {
            if (e.getActionCommand().equalsIgnoreCase("Font")) {
                Boolean modeless = Boolean.FALSE;
                HYAUIFontChooser inputDataPanel = null;
                // The dialog starts from the controller's current font and foreground colour; show
                // blocks until the user closes it, and the result is then read from its content
                // panel.
                HYAGenericAppDialog fontDialog = HYADialogFactory.MakeFontChooser(null,res.getString("Font_Properties_Dialog_Title"),getSubscriptionController().getFont(), getSubscriptionController().getForeground(), true, modeless);
                fontDialog.show();
                inputDataPanel = (HYAUIFontChooser) fontDialog.getContentPanel();
                getSubscriptionController().setFont(inputDataPanel.getNewFont());
                getSubscriptionController().setForeground(inputDataPanel.getNewColor());
                // The new font and colour are also pushed onto each direct child of the
                // controller, so those children match the controller itself.
                for (int i = 0; i < getSubscriptionController().getComponents().length; i++) {
                    Component c = getSubscriptionController().getComponents()[i];
                    c.setFont(inputDataPanel.getNewFont());
                    c.setForeground(inputDataPanel.getNewColor());
                }
                getSubscriptionController().updateDisplay();
                fontDialog.dispose();
            } else if (e.getActionCommand().equalsIgnoreCase("BG Color")) {
                // showDialog returns null when the user cancels, and then the background is left
                // unchanged.
                java.awt.Color newBackground = JColorChooser.showDialog(this, res.getString("BGColorMenuItemText"), getSubscriptionController().getBackground());
                if (newBackground != null) {
                    getSubscriptionController().setBackground(newBackground);
                }
            } else if (e.getActionCommand().equalsIgnoreCase("Add")) {
                // The report's dimension selection is copied through an XML round trip, so the
                // browser works on a separate object; that copy is then cleared of members and
                // defaulted to plain member selection.
                HYAOLAPDimSelection dimSelection = new HYAOLAPDimSelection();
                ((HYAXMLBase) dimSelection).objectFromXML(((HYAXMLBase) getCSReport().getDataSource(getSubscriptionController().getDataSourceName()).getDimSelection(getSubscriptionController().getDimensionSelectionName())).objectToXMLString());
                dimSelection.clearMembers();
                dimSelection.getDefaultMember().setSelMode(IHYAOLAPTypes.msMEMBER);
                HYAGenericAppDialog genericDlg = HYADialogFactory.MakeDimBrowser(null, dimSelection, getCSReport().getDataSource(getSubscriptionController().getDataSourceName()));
                Dimension dScreen   = getToolkit().getScreenSize();
                Dimension dWindow   = genericDlg.getSize();
                // Centres the dialog on the screen: a 1920x1080 screen and a 600x400 dialog give
                // the location (660, 340).
                genericDlg.setLocation((dScreen.width - dWindow.width) / 2, (dScreen.height - dWindow.height) / 2);

                genericDlg.show();
                genericDlg.dispose();
                //add dimSelection info to table model and display
                List subVars = dimSelection.getMembers();
                if (subVars != null) {
                    // Resolving the substitution variables only happens when the browser returned
                    // a member list; personal variables are added after this step, so they are
                    // never passed to resolveSubVars.
                    getCSReport().getDataSource(getSubscriptionController().getDataSourceName()).resolveSubVars(null, subVars) ;
                }
                // If no members came back, a new list sized for the personal-variable count is
                // made so those variables can still be appended.
                if(subVars == null){
                    subVars = new ArrayList((dimSelection.getPVCount()).intValue());
                }
                if (dimSelection.getPVCount().intValue() > 0) {
                    for (int ii = 0; ii < dimSelection.getPVList().size(); ii++) {
                        subVars.add(dimSelection.getPVList().get(ii));
                    }
                }
                for (int jj = 0; jj < subVars.size();jj++) {
                    HYAOLAPMemberWrapper mw;
                    // If a regular member (IE not personal var).
                    if (subVars.get(jj) instanceof HYAOLAPMember) {
                        String memberStr = "";
                        if (((HYAOLAPMember) subVars.get(jj)).getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS) {
                            String s = ((HYAOLAPMember) subVars.get(jj)).getSelModeInfo();
                            Object[] messageArgs = new Object[2];
                            messageArgs[0] = ((HYAOLAPMember) subVars.get(jj)).getDisplayName();
                            messageArgs[1] = s;
                            memberStr = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember) subVars.get(jj), messageArgs);
                        } else {
                            memberStr = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember) subVars.get(jj));
                        }
                        mw = new HYAOLAPMemberWrapper((HYAOLAPMember) subVars.get(jj), memberStr, HYAOLAPMemberWrapper.STATIC);
                    } else {
                        mw = new HYAOLAPMemberWrapper((HYAOLAPPersonalVar) subVars.get(jj));
                        mw.setDimName(dimSelection.getDimName());
                    }

                    // Duplicates are rejected only for members without an advanced selection mode,
                    // and they are compared by name and selection mode. Because accepted entries
                    // join the list at once, a repeat within the same batch is also rejected.
                    if (!getSubscriptionController().doesMemberHaveAdvancedSelectionMode(mw)) {
                        // No advanced selection mode. Check uniqueness.
                        if (getSubscriptionController().getMemberSelections().size() != 0) {
                            // Prevent duplicates.
                            boolean smExists = false;
                            for (int jjj = 0; jjj < getSubscriptionController().getMemberSelections().size(); jjj++) {
                                HYAOLAPMember mem = ((HYAOLAPMemberWrapper) getSubscriptionController().getMemberSelections().get(jjj)).getMember();
                                if (HYAOLAPSupport.membersAreEqualUsingNameAndSelectionMode(mw.getMember(), mem)) {
                                    smExists = true;
                                    break;
                                }
                            }
                            if (smExists == false) {
                                getSubscriptionController().getMemberSelections().add(mw);
                            }
                        } else {
                            getSubscriptionController().getMemberSelections().add(mw);
                        }
                    } else {    // Advanced selection mode, just add.
                        getSubscriptionController().getMemberSelections().add(mw);
                    }
                }
                // setModel keeps the column model, so the column selection listener added in init
                // still enables Rename and Remove.
                getSubscriptionController().getMemberJTable().setModel(createTableModel());
                if (!(getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON")))
                    getSubscriptionController().getMemberJTable().getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
                // The last row is selected, which is where newly added members appear.
                if (getSubscriptionController().getMemberJTable().getRowCount() > 0) {
                    getSubscriptionController().getMemberJTable().setRowSelectionInterval(getSubscriptionController().getMemberJTable().getRowCount() - 1, getSubscriptionController().getMemberJTable().getRowCount() - 1);
                }
                getSubscriptionController().updateDisplay();
                // Cleanup.
                dimSelection.clearPVList();
                dimSelection.clearMembers();
            } else if (e.getActionCommand().equalsIgnoreCase("Relink"))
            {
                // Relink resets the controller to uninitialized and runs its editor with
                // relinkOnly set, then init rebuilds this panel from whatever state the controller
                // now holds.
                getSubscriptionController().setInitialized(false);
                Hashtable	args = new Hashtable();
                args.put("csReport", getSubscriptionController().getCSReport());
                args.put("relinkOnly", Boolean.TRUE);
                getSubscriptionController().editComponent(args);
                this.init();
                this.validate();
                getSubscriptionController().updateDisplay();

            } else if (e.getActionCommand().equalsIgnoreCase("RenameButton")) {
                HYAGenericAppDialog genericDlg = HYADialogFactory.MakeTextInputDlg(
        	    		null,
        	    		mSubscriptionController.getButtonName(),
        	    		res.getString("Button_Name"),
        	    		res.getString("Enter_Button_Name")
        	    	);
                genericDlg.show();
                // The button name changes only when the dialog reports success; a cancelled dialog
                // leaves it as it was.
                if (genericDlg.wasSuccessful())
    			{
                    String text = ((HYATextInputDlg)genericDlg.getContentPanel()).getValue();
                    mSubscriptionController.setButtonName(text);
                    mSubscriptionController.updateDisplay();
                }
                genericDlg.dispose();
            } else if (e.getActionCommand().equalsIgnoreCase("Rename")) {
                // Only the first selected row is renamed, even when several rows are selected.
                int index = getSubscriptionController().getMemberJTable().getSelectedRow();
                if (index >= 0) {
                    HYAOLAPMemberWrapper mem = null;
                    // If simple UI components used, member is in first col.
                    if (getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON"))
                        mem = (HYAOLAPMemberWrapper) ((HYASubscriptionControllerTableModel) getSubscriptionController().getMemberJTable().getModel()).data[index][0];
                    else
                        mem = (HYAOLAPMemberWrapper) ((HYASubscriptionControllerTableModel) getSubscriptionController().getMemberJTable().getModel()).data[index][1];

                    if (mem != null) {
                        HYAGenericAppDialog genericDlg = HYADialogFactory.MakeEditMemberDisplayNameForSubscriptionDialog(null, getSubscriptionController(), mem);
                        genericDlg.show();
                        genericDlg.dispose();
                    }
                }
            } else if ((e.getActionCommand().equalsIgnoreCase("Remove"))) {
                // Indices are removed from highest to lowest so that earlier removals do not shift
                // later ones. For example, rows [1,3] on [A,B,C,D] remove D and then B, leaving
                // [A,C]; in ascending order the second removal would hit the wrong member.
                int[] rows = getSubscriptionController().getMemberJTable().getSelectedRows();
                for (int jj = rows.length-1; jj >= 0; jj--) {
                    getSubscriptionController().getMemberSelections().remove(rows[jj]);
                }
                // Setting a new model rebuilds the columns, so the Dynamic column's maximum width
                // must be applied again after each rebuild.
                getSubscriptionController().getMemberJTable().setModel(createTableModel());
                if (!(getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON")))
                    getSubscriptionController().getMemberJTable().getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
                getSubscriptionController().updateDisplay();
                if (getSubscriptionController().getMemberJTable().getRowCount() == 0) {
                    add.setEnabled(true);
                }

            } else if ((e.getActionCommand().equalsIgnoreCase("Remove All"))) {
                // Clearing the list leads createTableModel to build a zero-row model and disable
                // Remove All.
                getSubscriptionController().getMemberSelections().clear();
                getSubscriptionController().getMemberJTable().setModel(createTableModel());
                if (!(getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON")))
                    getSubscriptionController().getMemberJTable().getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
                getSubscriptionController().updateDisplay();
            }
        }
    }

    /**
     *  Get the content object this panel is encapsulating
     *
     *
     */
    public Object getContent()
    {
    	// Returns null, because edits go straight into the controller rather than into a result
    	// object.
    	return(null);
    }

    /**
     *  Handle the Close button pushed event.
     *
     *
     */

    public boolean onClose()
    {
        // Closing is handled as a cancel, and it always lets the dialog close.
        onCancel();
        return true;
    }

    /**
     *  Handle the cancel button pushed event.
     *
     *
     */

    public void onCancel()
    {
        // The table belongs to the controller and outlives this panel, so the panel detaches its
        // property listener and renderer so the table no longer calls back into it.
        getSubscriptionController().getMemberJTable().removePropertyChangeListener(this);

        (getSubscriptionController().getMemberJTable()).setDefaultRenderer(Object.class, null);
    }

    /**
     *  Handle the OK button pushed event.
     *
     *
     */

    public boolean onOK()
    {
        // The member edits were already applied to the controller as they were made, so OK only
        // detaches this panel from the table, as cancel does, and lets the dialog close.
        getSubscriptionController().getMemberJTable().removePropertyChangeListener(this);

        (getSubscriptionController().getMemberJTable()).setDefaultRenderer(Object.class, null);

       return true;
    }
}
