/*
 * Provides the editing panel for a subscription controller's list of member selections, shown in a
 * JTable beside controls for control type, indentation, font, background colour, button name and
 * relinking. The controller's member list is the single source of truth: createTableModel copies
 * it into a MemberTableModel whose layout depends on the controller's GUI type, with one member
 * column for BUTTON and a Boolean dynamic column plus a member column otherwise. Every editing
 * action changes that list first, then rebuilds or moves table rows to match, then calls
 * updateDisplay on the controller. buildUI installs the table into the controller and registers
 * this panel as a property listener on it, and onClose or validateInput detach that listener and
 * the renderer again.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.MemberLabels;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.FilterValue;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.MemberTableModel;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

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

/**
 * Acts as the ActionListener for its own buttons, told apart by action command strings, and as the
 * PropertyChangeListener of the member table it builds.
 */
public class MemberSelectionPanel extends BaseDialogPanel implements
        ActionListener, PropertyChangeListener {

    /**
     * Supplies every visible label, and the column header strings double as lookup keys for
     * JTable.getColumn, so headers must come only from this catalog.
     */
    private ResourceCatalog res = ResourceBundleLoader
            .getBundle(ResourceBundleLoader.subscriptionControllerSelectMemberPanelBundle);

    JButton fontButton = new JButton(res.getString("FontButtonText"));

    JButton add = new JButton(res.getString("AddButtonText"));

    /**
     * Opens the display-name editor for the selected member row under the command "Rename";
     * enabled only for rows whose wrapper is not DYNAMIC.
     */
    JButton renameMember = new JButton(res.getString("RenameMemberButtonText"));

    /**
     * Renames the button control itself under the command "RenameButton"; it is placed in the
     * control panel only for the BUTTON GUI type.
     */
    JButton renameButton = new JButton(res.getString("RenameButtonText"));

    JButton remove = new JButton(res.getString("RemoveButtonText"));

    JButton removeAll = new JButton(res.getString("RemoveAllButtonText"));

    JButton bgColor = new JButton(res.getString("BGColorButtonText"));

    /**
     * Shown only for the BUTTON GUI type; its listener writes the checked state straight to the
     * controller.
     */
    JCheckBox extendedMode = new JCheckBox(res.getString("ExtendedModeButtonText"));

    /**
     * Disabled for the SLIDER and TABGROUP types, both in buildUI and when the type radio buttons
     * change.
     */
    JCheckBox showIndentCheckBox = new JCheckBox(res.getString("ShowIndent"));

    /**
     * Owns the member list, the member JTable, the GUI type and the display properties; every
     * handler reads and writes through it.
     */
    HYApFDSubscriptionController mSubscriptionController;

    /**
     * Report passed in by the caller; Add looks up the controller's data source in it by name.
     */
    HYACSReport mCSReport;

    /**
     * Built in buildUI and installed as the table's Object renderer; onClose and validateInput
     * reset that renderer to null.
     */
    DefaultTableCellRenderer mRenderer = null;

    /**
     * Builds the whole UI at once, so the controller must already have its GUI type and member
     * list when the panel is created.
     */
    public MemberSelectionPanel(HYApFDSubscriptionController controller,
            HYACSReport csReport) {
        super();

        mSubscriptionController = controller;
        mCSReport = csReport;

        buildUI();
    }

    public HYApFDSubscriptionController getSubscriptionController() {
        return mSubscriptionController;
    }

    /**
     * Runs on any property change of the member table, not only selection changes. The selected
     * row's dynamic flag is copied into its HYAOLAPMemberWrapper, and the buttons are enabled to match.
     * With no selected row, rename and remove are disabled.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // The table read here is the one buildUI handed to the controller, so this is the same
        // table the panel shows.
        int selRow = getSubscriptionController().getMemberJTable()
                .getSelectedRow();

        if (selRow >= 0) {

            remove.setEnabled(true);
            removeAll.setEnabled(true);

            HYAOLAPMemberWrapper selValue = null;

            // Button controls have only the member column; otherwise column 0 is the dynamic flag
            if (getSubscriptionController().getGUIType()
                    .equalsIgnoreCase("BUTTON")) {
                selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) getSubscriptionController()
                        .getMemberJTable().getModel()).data[selRow][0];
            } else {

                selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) getSubscriptionController()
                        .getMemberJTable().getModel()).data[selRow][1];

            }

            if (selValue != null) {
                if (!getSubscriptionController().getGUIType()
                        .equalsIgnoreCase("BUTTON")) {
                    // Column 0 is read as a Boolean, so this branch runs only in the two-column
                    // layout. In the BUTTON layout that cell holds the HYAOLAPMemberWrapper.
                    if (((Boolean) ((MemberTableModel) getSubscriptionController()
                            .getMemberJTable().getModel()).data[selRow][0])
                            .booleanValue()) {
                        // Switching a row to DYNAMIC resets its label to the member's formatted
                        // name, or to the wrapper's name when there is no member, and clears the
                        // renamed flag so the renderer labels it from the member again.
                        selValue.setType(HYAOLAPMemberWrapper.DYNAMIC);
                        if (selValue.getMember() != null) {
                            selValue.setLabel(selValue.getMember()
                                    .getFormattedName());
                        } else if (selValue.getName() != null) {
                            selValue.setLabel(selValue.getName());
                        }

                        selValue.setRenamed(false);
                    } else {
                        selValue.setType(HYAOLAPMemberWrapper.STATIC);
                    }

                    // Repainting shows the new label at once, and updateDisplay pushes the changed
                    // type to the live control.
                    getSubscriptionController().getMemberJTable().repaint();
                    getSubscriptionController().updateDisplay();
                }

                // Dynamic rows take their label from the member, so renaming is offered only for
                // static rows.
                if (selValue.getType() == HYAOLAPMemberWrapper.DYNAMIC) {
                    renameMember.setEnabled(false);
                } else {
                    renameMember.setEnabled(true);
                }
            }
        } else {
            // removeAll keeps whatever state createTableModel last gave it, which depends only on
            // whether the list is empty.
            renameMember.setEnabled(false);
            remove.setEnabled(false);
        }
    }

    /**
     * Returns the report passed to the constructor; Relink instead uses the controller's own
     * getCSReport.
     */
    public HYACSReport getCSReport2() {
        return mCSReport;
    }

    /**
     * Builds a fresh model from the controller's list and resets the buttons to match a table with
     * no selection. For example, with three selections and a non-BUTTON type the data array is 3
     * by 2 and row i holds {dynamic flag, wrapper i}; with BUTTON it is 3 by 1 holding only the
     * wrappers.
     */
    public MemberTableModel createTableModel() {
        String[] columnNames = null;

        Object[][] dataModel = null;

        MemberTableModel model = null;

        if (getSubscriptionController().getGUIType()
                .equalsIgnoreCase("BUTTON")) {
            columnNames = new String[] { res.getString("Member_Column_Header") };
            dataModel = new Object[getSubscriptionController()
                    .getMemberSelections().size()][columnNames.length];
        } else {
            columnNames = new String[] { res.getString("Dynamic_Column_Header"),
                    res.getString("Member_Column_Header") };
            dataModel = new Object[getSubscriptionController()
                    .getMemberSelections().size()][columnNames.length];
        }

        // The model is built from the list, then its columnNames and data fields are overwritten
        // directly with the arrays prepared above.
        model = new MemberTableModel(getSubscriptionController()
                .getMemberSelections());
        model.columnNames = columnNames;

        model.data = dataModel;

        // Rename and remove need a selected row and start disabled; the selection listeners or Add
        // turn them back on.
        fontButton.setEnabled(true);
        renameMember.setEnabled(false);

        remove.setEnabled(false);

        // Remove All is offered only while there is at least one selection to clear.
        if (getSubscriptionController().getMemberSelections().size() > 0) {
            removeAll.setEnabled(true);
        } else {
            removeAll.setEnabled(false);
        }

        for (int i = 0; i < dataModel.length; i++) {
            if (getSubscriptionController().getGUIType()
                    .equalsIgnoreCase("BUTTON")) {
                dataModel[i][0] = getSubscriptionController()
                        .getMemberSelections().get(i);
            } else {
                // In the two-column layout, column 0 holds a Boolean dynamic flag taken from the
                // selection's type and column 1 holds the HYAOLAPMemberWrapper object from the list. A
                // BUTTON control has only column 0, which holds the HYAOLAPMemberWrapper.
                dataModel[i][0] = (((HYAOLAPMemberWrapper) getSubscriptionController()
                        .getMemberSelections().get(i)).getType() == HYAOLAPMemberWrapper.DYNAMIC) ? Boolean.TRUE
                        : Boolean.FALSE;
                dataModel[i][1] = (HYAOLAPMemberWrapper) getSubscriptionController()
                        .getMemberSelections().get(i);
            }
        }

        return model;
    }

    /**
     * Rebuilds the whole panel and is called from the constructor and again after Relink. The
     * leading removeAll() is the Container method that drops all child components, not the Remove
     * All button field. Each run creates a new JTable, hands it to the controller and registers
     * this panel on it.
     */
    public void buildUI() {
        removeAll();
        setLayout(new BorderLayout());

        // The move buttons are locals captured by the listeners below and stay disabled until the
        // row selection listener enables them.
        final JButton moveUpButton = new JButton();
        moveUpButton.setName("name_moveUpBtn");

        final JButton moveDownButton = new JButton();
        moveDownButton.setName("name_moveDownBtn");

        moveUpButton.setEnabled(false);

        moveDownButton.setEnabled(false);

        JPanel panel = new JPanel(new BorderLayout());
        panel.setName("name_memberPanel");

        // The titled border is drawn only for the non-BUTTON layout; the BUTTON layout shows the
        // member panel without it.
        if (!getSubscriptionController().getGUIType()
                .equalsIgnoreCase("BUTTON")) {
            panel.setBorder(new TitledBorder(res.getString("MembersBorderText")));
        }

        final JTable table = new JTable(createTableModel());

        if (!getSubscriptionController().getGUIType()
                .equalsIgnoreCase("BUTTON")) {
            // The column is found by its header text, so this string must equal the one used in
            // createTableModel; the dynamic flag column is capped at 90 pixels.
            table.getColumn(res.getString("Dynamic_Column_Header")).setMaxWidth(90);
        }

        // Listens to the column selection model, which fires when the selected column changes, for
        // example when another cell of the same row is clicked. The bounds checks skip any row
        // index outside the model's data array or any row without cells.
        table.getColumnModel().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    public void valueChanged(ListSelectionEvent e) {
                        fontButton.setEnabled(true);

                        int selectedRow = table.getSelectedRow();

                        if (selectedRow >= 0) {
                            HYAOLAPMemberWrapper selValue = null;

                            if (((MemberTableModel) table.getModel()).data.length > 0
                                    && selectedRow < ((MemberTableModel) table
                                            .getModel()).data.length
                                    && ((MemberTableModel) table.getModel()).data[selectedRow].length > 0) {

                                if (getSubscriptionController().getGUIType()
                                        .equalsIgnoreCase("BUTTON")) {
                                    selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) table
                                            .getModel()).data[selectedRow][0];
                                } else {
                                    selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) table
                                            .getModel()).data[selectedRow][1];
                                }

                                if (selValue != null && selValue.getType() == HYAOLAPMemberWrapper.DYNAMIC) {
                                    renameMember.setEnabled(false);
                                } else {
                                    renameMember.setEnabled(true);
                                }
                            }

                            // Remove works on any selected row, so it is enabled regardless of the
                            // member's type.
                            remove.setEnabled(true);
                        }
                    }
                });

        // Row selection listener: the move buttons and renameButton are disabled first, then
        // re-enabled by position and type. With four rows, selecting row 0 enables only down, row
        // 3 only up, and rows 1 or 2 both.
        table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    public void valueChanged(ListSelectionEvent e) {
                        moveDownButton.setEnabled(false);

                        moveUpButton.setEnabled(false);

                        renameButton.setEnabled(false);
                        if (table.getSelectedRow() >= 0) {
                            if (table.getSelectedRow() > 0) {
                                moveUpButton.setEnabled(true);
                            }
                            if (table.getSelectedRow() < (table.getRowCount()-1)) {
                                moveDownButton.setEnabled(true);
                            }
                            int selectedRow = table.getSelectedRow();

                            if (selectedRow >= 0) {
                                HYAOLAPMemberWrapper selValue = null;

                                if (getSubscriptionController().getGUIType()
                                        .equalsIgnoreCase("BUTTON")) {
                                    selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) table
                                            .getModel()).data[selectedRow][0];
                                } else {
                                    selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) table
                                            .getModel()).data[selectedRow][1];
                                }

                                if (selValue != null && selValue.getType() == HYAOLAPMemberWrapper.DYNAMIC) {
                                    renameMember.setEnabled(false);
                                } else {
                                    renameMember.setEnabled(true);
                                    // renameButton is enabled alongside renameMember for static
                                    // rows, though it is only placed in the panel for the BUTTON
                                    // type.
                                    renameButton.setEnabled(true);
                                }
                            }
                        }
                    }
                });

        // Renders wrapper cells by label; cells holding anything else keep the text set by the
        // superclass.
        mRenderer = new DefaultTableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table,
                    Object arg1, boolean arg2, boolean arg3, int arg4, int arg5) {
                super.getTableCellRendererComponent(table, arg1, arg2, arg3,
                        arg4, arg5);

                String text = "";

                if (arg1 instanceof HYAOLAPMemberWrapper) {
                    HYAOLAPMemberWrapper ms = (HYAOLAPMemberWrapper) arg1;

                    text = ms.getLabel();

                    // Members without a custom label are labelled from the member itself
                    if (ms.getMember() != null && !ms.isRenamed()) {

                        // Label choice: a display code of 1 shows the raw member name, selection
                        // mode 10 formats the formatted name with the selection mode info, and
                        // anything else uses MemberLabels.getLabel. Renamed wrappers skip this and
                        // keep their own label.
                        if (ms.getMember().getDisplayCode() == 1) {
                            text = ms.getMember().getName();
                        } else if (ms.getMember().getSelMode().intValue() == 10) {
                          String advMode =  ms.getMember().getSelModeInfo();
                          Object[] list = { ms.getMember().getFormattedName(), advMode };
                          text = MemberLabels.formatSelection(ms.getMember(), list);
                        } else {
                            text = MemberLabels.getLabel(ms.getMember());
                        }

                    }

                    // A null label leaves the text that the superclass set from the cell value.
                    if (text != null) {
                        this.setText(text);
                    }

                }

                return this;
            }

        };

        table.setDefaultRenderer(Object.class, mRenderer);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // From here on, handlers reach this table only through the controller, so the controller
        // must keep this instance.
        getSubscriptionController().setMemberJTable(table);
        getSubscriptionController().getMemberJTable()
                .setSelectionMode(
                        ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // The property listener added here is removed again in onClose and validateInput.
        getSubscriptionController().getMemberJTable()
                .addPropertyChangeListener(this);

        // Selecting the first row fires the selection listeners, so the move, rename and remove
        // buttons start out matching row 0.
        if (table.getRowCount() > 0) {
            getSubscriptionController().getMemberJTable()
                    .setRowSelectionInterval(0, 0);
        }

        JScrollPane scroller = new JScrollPane(getSubscriptionController().getMemberJTable());
        scroller.setName("name_scroller");
        scroller.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        panel.add(scroller, BorderLayout.CENTER);

        JPanel orderPanel = new JPanel(new HYAVerticalFlowLayout(1));
        orderPanel.setName("name_orderControlPanel");

        // Moves the selected selection one place up in both the controller's list and the table
        // model, keeping list index and row index aligned. For example, index 2 is removed and
        // reinserted at 1, row 2 is moved to 1 and the selection follows to row 1.
        moveUpButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int selectedIndex = getSubscriptionController().getMemberJTable()
                        .getSelectedRow();
                int newIndex = selectedIndex - 1;

                // Row 0 cannot move up and -1 means no selection, so both cases do nothing.
                if (selectedIndex > 0) {
                    Object o = getSubscriptionController().getMemberSelections().remove(
                            selectedIndex);

                    getSubscriptionController().getMemberSelections().add(newIndex,
                            o);

                    ((DefaultTableModel) getSubscriptionController().getMemberJTable()
                            .getModel()).moveRow(selectedIndex, selectedIndex,
                            newIndex);
                    getSubscriptionController().getMemberJTable()
                            .setRowSelectionInterval(newIndex, newIndex);
                    getSubscriptionController().updateDisplay();
                }
            }
        });

        moveDownButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int selectedIndex = getSubscriptionController().getMemberJTable()
                        .getSelectedRow();
                int newIndex = selectedIndex + 1;

                // Both no selection and the last row are excluded; with four rows only indices 0
                // to 2 can move down.
                if (selectedIndex != -1 && selectedIndex < getSubscriptionController().getMemberJTable().getRowCount()
                        - 1) {

                    Object o = getSubscriptionController().getMemberSelections().remove(
                            selectedIndex);

                    getSubscriptionController().getMemberSelections().add(newIndex,
                            o);

                    ((DefaultTableModel) getSubscriptionController().getMemberJTable()
                            .getModel()).moveRow(selectedIndex, selectedIndex,
                            newIndex);
                    getSubscriptionController().getMemberJTable()
                            .setRowSelectionInterval(newIndex, newIndex);
                    getSubscriptionController().updateDisplay();
                }
            }
        });

        moveUpButton.setIcon(HYAUtil
                .loadIcon("com/brinera/analyzer/images/analyzerclient/up_arrow.gif"));
        moveDownButton.setIcon(HYAUtil
                .loadIcon("com/brinera/analyzer/images/analyzerclient/down_arrow.gif"));

        orderPanel.add(moveUpButton);

        orderPanel.add(moveDownButton);

        panel.add(orderPanel, BorderLayout.EAST);

        JPanel controlPanel = new JPanel();
        controlPanel.setName("name_controlButtonPanel");
        controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        fontButton.setActionCommand("Font");
        // Removing before adding keeps a single registration of this panel on these long-lived
        // field buttons when buildUI runs again.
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

        // Writes the checkbox state straight to the controller rather than going through
        // actionPerformed.
        extendedMode.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                mSubscriptionController.setExtendedMode(((JCheckBox) e
                        .getSource()).isSelected());
            }
        });
        // The checkbox starts from the controller's current extended mode.
        if (mSubscriptionController.isExtendedMode()) {
            extendedMode.setSelected(true);
        } else {
            extendedMode.setSelected(false);
        }

        // Extended mode applies only to the BUTTON type, so the checkbox is added only there.
        if (getSubscriptionController().getGUIType()
                .equalsIgnoreCase("BUTTON")) {
            controlPanel.add(extendedMode);
        }

        controlPanel.add(fontButton);
        controlPanel.add(bgColor);
        controlPanel.add(add);
        controlPanel.add(renameMember);
        if (getSubscriptionController().getGUIType()
                .equalsIgnoreCase("BUTTON")) {
            controlPanel.add(renameButton);
        }
        controlPanel.add(remove);
        controlPanel.add(removeAll);

        // Control type chooser; each radio button's action command maps to a branch in
        // actionPerformed that sets the matching GUI type string.
        JPanel subscriptionTypePanel = new JPanel();
        subscriptionTypePanel.setName("name_subscriptionTypeControlPanel");
        subscriptionTypePanel.setBorder(BorderFactory
                .createTitledBorder(res.getString("Control_TypeBorderTitle")));
        subscriptionTypePanel.setLayout(new BoxLayout(subscriptionTypePanel,
                BoxLayout.Y_AXIS));

        JRadioButton radioCombo = new JRadioButton(res.getString("ComboRadioButtonText"));
        radioCombo.setName("name_comboRadioButton");
        radioCombo.setActionCommand("changeToCombo");
        radioCombo.addActionListener(this);

        JRadioButton radioRadio = new JRadioButton(res.getString("Radio_ButtonText"));
        radioRadio.setName("name_radioRadioButton");
        radioRadio.setActionCommand("changeToRadio");
        radioRadio.addActionListener(this);

        JRadioButton radioTab = new JRadioButton(res.getString("Tab_GroupRadioButtonText"));
        radioTab.setName("name_tabGroupRadioButton");
        radioTab.setActionCommand("changeToTab");
        radioTab.addActionListener(this);

        JRadioButton radioSlider = new JRadioButton(res.getString("Slider_RadioButtonText"));
        radioSlider.setName("name_sliderRadioButton");
        radioSlider.setActionCommand("changeToSlider");
        radioSlider.addActionListener(this);

        JRadioButton radioCheck = new JRadioButton(res.getString("Checkbox_ButtonText"));
        radioCheck.setName("name_checkboxRadioButton");
        radioCheck.setActionCommand("changeToCheckbox");
        radioCheck.addActionListener(this);

        ButtonGroup groupTop = new ButtonGroup();

        groupTop.add(radioCombo);
        groupTop.add(radioRadio);
        groupTop.add(radioTab);
        groupTop.add(radioSlider);
        groupTop.add(radioCheck);

        // Preselects the radio button matching the current type; BUTTON matches none, and this
        // panel is not shown for BUTTON anyway.
        if (getSubscriptionController().getGUIType().equalsIgnoreCase(
                "COMBOBOX")) {
            radioCombo.setSelected(true);
        } else if (getSubscriptionController().getGUIType().equalsIgnoreCase(
                "RADIO")) {
            radioRadio.setSelected(true);
        } else if (getSubscriptionController().getGUIType().equalsIgnoreCase(
                "TABGROUP")) {
            radioTab.setSelected(true);
        } else if (getSubscriptionController().getGUIType().equalsIgnoreCase(
                "SLIDER")) {
            radioSlider.setSelected(true);
        } else if (getSubscriptionController().getGUIType().equalsIgnoreCase(
                "CHECKBOX")) {
            radioCheck.setSelected(true);
        }

        subscriptionTypePanel.add(radioCombo);
        subscriptionTypePanel.add(radioRadio);
        subscriptionTypePanel.add(radioTab);
        subscriptionTypePanel.add(radioSlider);
        subscriptionTypePanel.add(radioCheck);

        JPanel secondPanel = new JPanel(new HYAVerticalFlowLayout());
        secondPanel.setName("name_relinkAndTypeControlPanel");
        secondPanel.add(subscriptionTypePanel);

        JButton relinkSubscription = new JButton(res.getString("Relink"));

        // Relinking is disabled while the controller has any slave subscriptions.
        if (getSubscriptionController().getSlaveSubscriptions() != null && getSubscriptionController().getSlaveSubscriptions().size() > 0) {
            relinkSubscription.setEnabled(false);
        }
        relinkSubscription.setName("name_relinkButton");
        relinkSubscription.setActionCommand("Relink");
        relinkSubscription.addActionListener(this);
        secondPanel.add(relinkSubscription);

        showIndentCheckBox.setName("name_showIndentCheckBox");
        showIndentCheckBox.setSelected(getSubscriptionController().getShowIndent());

        // status is false for SLIDER and TABGROUP, the same two types for which actionPerformed
        // disables the checkbox.
        boolean status = !(getSubscriptionController().getGUIType().equalsIgnoreCase("SLIDER") || getSubscriptionController()
                .getGUIType().equalsIgnoreCase("TABGROUP"));
        showIndentCheckBox.setEnabled(status);
        showIndentCheckBox.setActionCommand("ShowIndent");
        showIndentCheckBox.removeActionListener(this);
        showIndentCheckBox.addActionListener(this);

        secondPanel.add(showIndentCheckBox);

        JPanel selectionPanel = new JPanel(new GridBagLayout());
        // The type and relink column sits at grid x 0 only for non-BUTTON types; the member panel
        // at x 1 takes all extra width and height.
        if (!getSubscriptionController().getGUIType().equalsIgnoreCase("BUTTON")) {
            selectionPanel.add(secondPanel, new GridBagConstraints(0, 0, 1, 1,
                    0, 1, GridBagConstraints.NORTH,
                    GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 10));
        }

        selectionPanel.add(panel, new GridBagConstraints(1, 0, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));

        add(selectionPanel, BorderLayout.CENTER);

        add(controlPanel, BorderLayout.SOUTH);

        this.setPreferredSize(new Dimension(700, 280));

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
     * Dispatches on the action command, compared without case. Type changes and ShowIndent are
     * handled for any source; all other commands are handled only when the source is a JButton.
     * Switching among the non-BUTTON types needs no table rebuild because all of them use the same
     * two-column layout.
     */
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equalsIgnoreCase("changeToRadio")) {
            showIndentCheckBox.setEnabled(true);

            getSubscriptionController().setGUIType("RADIO");

            getSubscriptionController().updateDisplay();
        } else if (evt.getActionCommand().equalsIgnoreCase("changeToCombo")) {
            showIndentCheckBox.setEnabled(true);

            getSubscriptionController().setGUIType("COMBOBOX");

            getSubscriptionController().updateDisplay();
        } else if (evt.getActionCommand().equalsIgnoreCase("changeToTab")) {
            // TABGROUP and SLIDER disable the indent checkbox, matching the initial state computed
            // in buildUI.
            showIndentCheckBox.setEnabled(false);

            getSubscriptionController().setGUIType("TABGROUP");

            getSubscriptionController().updateDisplay();
        } else if (evt.getActionCommand().equalsIgnoreCase("changeToSlider")) {
            showIndentCheckBox.setEnabled(false);

            getSubscriptionController().setGUIType("SLIDER");

            getSubscriptionController().updateDisplay();
        } else if (evt.getActionCommand().equalsIgnoreCase("changeToCheckbox")) {
            showIndentCheckBox.setEnabled(true);

            getSubscriptionController().setGUIType("CHECKBOX");

            getSubscriptionController().updateDisplay();
        } else if (evt.getActionCommand().equalsIgnoreCase("ShowIndent")) {
            // Toggles the controller's flag instead of reading the checkbox, which relies on the
            // two matching since buildUI copied the flag into it.
            getSubscriptionController().setShowIndent(
                    !getSubscriptionController().getShowIndent());
            getSubscriptionController().updateDisplay();

        } else if (evt.getSource() instanceof JButton) {

            if (evt.getActionCommand().equalsIgnoreCase("Font")) {
                // Opens a font chooser seeded with the controller's font and foreground colour;
                // once show returns, the chosen font and colour are read from its content.
                HYAGenericAppDialog dialog = DialogFactory.createFontChooserDialog(null,
                        res.getString("Font_Properties_Dialog_Title"),
                        getSubscriptionController().getFont(),
                        getSubscriptionController().getForeground(), true,
                        false);

                dialog.show();

                FontChooserDialog fontForm = (FontChooserDialog) dialog.getContent();

                getSubscriptionController().setFont(fontForm.getNewFont());
                getSubscriptionController().setForeground(fontForm.getNewColor());

                // The chosen font and colour are also set on each direct child of the controller,
                // not only on the controller itself.
                for (int i = 0; i < getSubscriptionController().getComponents().length; i++) {
                    Component comp = getSubscriptionController().getComponents()[i];
                    comp.setFont(fontForm.getNewFont());
                    comp.setForeground(fontForm.getNewColor());
                }

                getSubscriptionController().updateDisplay();

                dialog.dispose();
            } else if (evt.getActionCommand().equalsIgnoreCase("BG Color")) {
                Color color = JColorChooser
                        .showDialog(
                                this,
                                res.getString("BGColorMenuItemText"),
                                getSubscriptionController()
                                        .getBackground());
                // A cancelled chooser returns null and keeps the current background
                if (color != null) {
                    getSubscriptionController().setBackground(color);
                }

            } else if (evt.getActionCommand().equalsIgnoreCase("Add")) {
                // Add flow: copy the named dimension selection, let the user browse it, turn the
                // chosen members and personal variables into wrappers, append new ones to the
                // controller's list, then rebuild the table.
                List selectedList = null;

                DimensionSelection dimSel = new DimensionSelection();

                System.out.println(getSubscriptionController().getDataSourceList().size());

                // Round-tripping through XML builds a separate DimensionSelection, so clearing and
                // changing it below leaves the report's own selection alone.
                dimSel.objectFromXML(getCSReport2().getDataSource(getSubscriptionController().getDataSourceName())
                        .getDimensionSelection(getSubscriptionController().getDimensionSelectionName())
                        .objectToXMLString());

                // Cleared so the browser opens with nothing preselected; the top member's
                // selection mode is reset before browsing.
                dimSel.clearSelectedMembers();

                dimSel.getMemberTop().setSelMode(0);

                HYAGenericAppDialog dialog = DialogFactory.createDimensionBrowserDialogWithFlag(null, dimSel,
                        getCSReport2().getDataSource(getSubscriptionController().getDataSourceName()), false);

                Dimension screenSize = getToolkit().getScreenSize();
                Dimension dialogSize = dialog.getSize();

                // Centers the browser on screen; for a 1920x1080 screen and a 600x400 dialog the
                // location is (660, 340).
                dialog.setLocation((screenSize.width - dialogSize.width) / 2,
                        (screenSize.height - dialogSize.height) / 2);

                dialog.show();

                dialog.dispose();

                // The browser wrote the user's picks into dimSel, so they are read back from it
                // after the dialog is gone.
                selectedList = dimSel.getSelectedMembers();

                if (selectedList != null) {
                    // Chosen members are registered with the data source before they are wrapped.
                    getCSReport2().getDataSource(getSubscriptionController().getDataSourceName())
                            .registerMembers(null, selectedList);

                }

                if (selectedList == null) {
                    // With no selected members, an empty list is made, sized for the personal
                    // variables appended next.
                    selectedList = new ArrayList(dimSel.getPersonalVariableCount().intValue());
                }

                if (dimSel.getPersonalVariableCount().intValue() > 0) {
                    for (int i = 0; i < dimSel.getPersonalVariables().size(); i++) {
                        selectedList.add(dimSel.getPersonalVariables().get(i));
                    }
                }

                // Member entries become STATIC wrappers with a computed label; every other entry
                // is cast to FilterValue and wrapped with the dimension's name.
                for (int i = 0; i < selectedList.size(); i++) {
                    HYAOLAPMemberWrapper memberSelection = null;

                    if (selectedList.get(i) instanceof Member) {
                        String memberLabel = "";

                        if (((Member) selectedList.get(i)).getSelMode().intValue() == 10) {
                          String advMode =  ((Member) selectedList.get(i)).getSelModeInfo();
                          Object[] list = { ((Member) selectedList.get(i)).getFormattedName(), advMode };
                          memberLabel = MemberLabels.formatSelection(((Member) selectedList.get(i)), list);
                        } else {
                            memberLabel = MemberLabels.getLabel(((Member) selectedList.get(i)));
                        }

                        memberSelection = new HYAOLAPMemberWrapper(
                                (Member) selectedList.get(i),
                                memberLabel,
                                HYAOLAPMemberWrapper.STATIC);
                    } else {
                        memberSelection = new HYAOLAPMemberWrapper(
                                (FilterValue) selectedList.get(i));
                        memberSelection.setDimensionName(dimSel.getDimName());
                    }

                    // Wrappers with an advanced selection mode are always appended; the rest are
                    // appended only if no existing wrapper holds the same member, checked with
                    // MemberUtil.isSameMember.
                    if (!getSubscriptionController()
                            .doesMemberHaveAdvancedSelectionMode(
                                    memberSelection)) {

                        if (getSubscriptionController().getMemberSelections()
                                .size() != 0) {
                            boolean addToList = true;

                            // Skip members that are already in the list
                            for (int j = 0; j < getSubscriptionController()
                                    .getMemberSelections().size(); j++) {
                                Member existingMember = ((HYAOLAPMemberWrapper) getSubscriptionController()
                                        .getMemberSelections().get(j)).getMember();

                                if (MemberUtil.isSameMember(
                                                memberSelection.getMember(),
                                                existingMember)) {
                                    addToList = false;
                                    break;
                                }

                            }

                            if (addToList) {
                                getSubscriptionController().getMemberSelections().add(
                                        memberSelection);
                            }

                        } else {
                            getSubscriptionController().getMemberSelections().add(
                                    memberSelection);
                        }
                    } else {
                        getSubscriptionController().getMemberSelections().add(
                                memberSelection);
                    }

                }

                // setModel recreates the table columns from the new model, which is why the
                // dynamic column width is applied again below.
                getSubscriptionController().getMemberJTable().setModel(
                        createTableModel());
                // Adds a column selection listener that mirrors the one in buildUI, reading rows
                // through the controller's table with a bound check against its row count.
                getSubscriptionController().getMemberJTable()
                        .getColumnModel().getSelectionModel()
                        .addListSelectionListener(new ListSelectionListener() {

                            public void valueChanged(ListSelectionEvent e) {
                                int selectedRow = getSubscriptionController()
                                        .getMemberJTable()
                                        .getSelectedRow();

                                if (selectedRow >= 0
                                        && selectedRow < getSubscriptionController()
                                                .getMemberJTable()
                                                .getRowCount()) {
                                    HYAOLAPMemberWrapper selValue = null;

                                    if (getSubscriptionController()
                                            .getGUIType()
                                            .equalsIgnoreCase("BUTTON")) {
                                        selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) getSubscriptionController()
                                                .getMemberJTable()
                                                .getModel()).data[selectedRow][0];
                                    } else {
                                        selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) getSubscriptionController()
                                                .getMemberJTable()
                                                .getModel()).data[selectedRow][1];
                                    }

                                    if (selValue != null && selValue.getType() == HYAOLAPMemberWrapper.DYNAMIC) {
                                        renameMember
                                                .setEnabled(false);
                                    } else {
                                        renameMember
                                                .setEnabled(true);
                                    }
                                }

                                remove.setEnabled(true);
                            }
                        });

                if (!getSubscriptionController().getGUIType()
                        .equalsIgnoreCase("BUTTON")) {
                    getSubscriptionController().getMemberJTable().getColumn(
                            res.getString("Dynamic_Column_Header")).setMaxWidth(90);
                }

                // Selects the last row, where appended selections end up, and enables renaming for
                // it.
                if (getSubscriptionController().getMemberJTable().getRowCount() > 0) {
                    getSubscriptionController().getMemberJTable()
                            .setRowSelectionInterval(getSubscriptionController().getMemberJTable().getRowCount() - 1,
                                    getSubscriptionController().getMemberJTable()
                                            .getRowCount() - 1);

                    renameMember.setEnabled(true);
                }

                getSubscriptionController().updateDisplay();

                // The temporary selection is cleared once its contents have been copied into
                // wrappers.
                dimSel.clearPersonalVariables();
                dimSel.clearSelectedMembers();

            } else if (evt.getActionCommand().equalsIgnoreCase("Relink")) {
                // Marks the controller uninitialized and reopens its editor in relink-only mode
                // with the controller's report.
                getSubscriptionController().setInitialized(false);

                Hashtable properties = new Hashtable();
                properties.put("csReport", getSubscriptionController()
                        .getCSReport());
                properties.put("relinkOnly", Boolean.TRUE);

                getSubscriptionController().editComponent(properties);

                // Rebuilds the panel from the controller's state after relinking, and validate
                // lays out the new children.
                buildUI();

                validate();

                getSubscriptionController().updateDisplay();

            } else if (evt.getActionCommand().equalsIgnoreCase("RenameButton")) {
                // Prefilled with the current button name; the new name is applied only when the
                // dialog reports success.
                HYAGenericAppDialog dialog = DialogFactory
                        .createTextInputDialog(null, mSubscriptionController
                                .getButtonName(), res.getString("Button_Name"),
                                res.getString("Enter_Button_Name"));
                dialog.show();

                if (dialog.wasSuccessful()) {
                    TextInputPanel contentPanel = (TextInputPanel) dialog.getContent();

                    String value = contentPanel.getInputValue();

                    mSubscriptionController.setButtonName(value);

                    mSubscriptionController.updateDisplay();
                }

                dialog.dispose();

            } else if (evt.getActionCommand().equalsIgnoreCase("Rename")) {
                // Opens the display name editor for the selected wrapper, then repaints so the
                // renderer shows any new label.
                int selectedRow = getSubscriptionController()
                        .getMemberJTable().getSelectedRow();

                if (selectedRow >= 0) {
                    HYAOLAPMemberWrapper selValue = null;

                    if (getSubscriptionController().getGUIType()
                            .equalsIgnoreCase("BUTTON")) {
                        selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) getSubscriptionController()
                                .getMemberJTable().getModel()).data[selectedRow][0];
                    } else {
                        selValue = (HYAOLAPMemberWrapper) ((MemberTableModel) getSubscriptionController()
                                .getMemberJTable().getModel()).data[selectedRow][1];
                    }

                    if (selValue != null) {

                        HYAGenericAppDialog dialog = DialogFactory.createEditMemberDisplayNameDialog(
                                (Frame) null, getSubscriptionController(),
                                selValue);

                        dialog.show();

                        dialog.dispose();
                    }
                }

                repaint();

            } else if (evt.getActionCommand().equalsIgnoreCase("Remove")) {
                // For example, with rows 1 and 3 selected, index 3 is removed before index 1.
                int[] selectedIndices = getSubscriptionController()
                        .getMemberJTable().getSelectedRows();

                // Remove from the end so earlier indices stay valid
                for (int i = selectedIndices.length - 1; i >= 0; i--) {
                    getSubscriptionController().getMemberSelections().remove(
                            selectedIndices[i]);
                }

                // The rebuilt model disables rename and remove again, since no row is selected in
                // it.
                getSubscriptionController().getMemberJTable().setModel(
                        createTableModel());
                if (!getSubscriptionController().getGUIType()
                        .equalsIgnoreCase("BUTTON")) {
                    getSubscriptionController().getMemberJTable().getColumn(
                            res.getString("Dynamic_Column_Header")).setMaxWidth(90);
                }

                getSubscriptionController().updateDisplay();

                // Add is re-enabled once the table has no rows left.
                if (getSubscriptionController().getMemberJTable()
                        .getRowCount() == 0) {
                    add.setEnabled(true);
                }

            } else if (evt.getActionCommand().equalsIgnoreCase("Remove All")) {
                // Clears the controller's list and rebuilds an empty model, which also disables
                // Remove All.
                getSubscriptionController().getMemberSelections().clear();

                getSubscriptionController().getMemberJTable().setModel(
                        createTableModel());
                if (!getSubscriptionController().getGUIType()
                        .equalsIgnoreCase("BUTTON")) {
                    getSubscriptionController().getMemberJTable().getColumn(
                            res.getString("Dynamic_Column_Header")).setMaxWidth(90);
                }

                getSubscriptionController().updateDisplay();
            }

        }

    }

    /**
     * Every edit is written straight to the controller, so the panel returns no result object.
     */
    public Object getResult() {
        return null;
    }

    /**
     * Always allows closing after detaching the panel from the table.
     */
    public boolean canClose() {
        onClose();
        return true;
    }

    /**
     * The controller keeps the table after the panel closes, so the panel's property listener and
     * renderer are removed from it here.
     */
    public void onClose() {
        getSubscriptionController().getMemberJTable()
                .removePropertyChangeListener(this);

        getSubscriptionController().getMemberJTable().setDefaultRenderer(Object.class,
                null);

    }

    /**
     * Does the same detaching as onClose, resets the controller's selected index to -1 and always
     * accepts.
     */
    public boolean validateInput() {
        getSubscriptionController().getMemberJTable()
                .removePropertyChangeListener(this);

        getSubscriptionController().getMemberJTable().setDefaultRenderer(Object.class,
                null);

        getSubscriptionController().setSelectedIndex(-1);

        return true;
    }

}
