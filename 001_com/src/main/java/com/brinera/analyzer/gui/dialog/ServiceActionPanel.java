/*
 * Edits one service button through its HYApFDServiceDispatcher. A grid of radio buttons in one
 * ButtonGroup picks the action command the button will carry, and a combo box turns the "change
 * display type" choice into a chart-type command. The lower area edits the caption text, font and
 * colour, the dispatcher's background colour and the button icon. The constructor builds the whole
 * layout once and preselects the radio that matches the button's current command. Picking a radio
 * writes its command to the button at once, and some commands open a follow-up dialog that stores
 * extra settings on the dispatcher. Caption, font and colour reach the button only when
 * validateInput runs, and getResult returns the same dispatcher.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.ImageFileFilter;
import com.brinera.analyzer.gui.dialog.reportmanager.ReportManagerPanel;
import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.CellValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * One object listens both to its own radio buttons and combo box (actionPerformed) and to
 * keystrokes in the caption field (the three KeyListener methods).
 */
public class ServiceActionPanel extends BaseDialogPanel implements ActionListener, KeyListener {

    /**
     * The target of every edit made here: actionPerformed, the colour and image handlers and
     * validateInput all write into it, and getResult returns this same object.
     */
    HYApFDServiceDispatcher mServiceDispatcher;
    /**
     * Java runs field initialisers in textual order, and changeDisplayType below reads its label
     * from this bundle. This declaration must therefore stay above it, or res would still be null
     * when that label is read.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.serviceDispatcherPanelBundle);

    /**
     * Layout of the radio-button grid. Each radio is placed with explicit column and row
     * constraints, two per row.
     */
    GridBagLayout grid1 = new GridBagLayout();

    /**
     * Working copy of the button caption. It is seeded from the button, edited by the user and by
     * the font dialog, and copied back to the button only in validateInput.
     */
    JTextField caption = new JTextField();
    /**
     * Chooses a chart-type command instead of a fixed service. It has no action command of its own
     * and only makes sense together with displayTypeComboBox, which its own listener enables.
     */
    JRadioButton changeDisplayType = new JRadioButton(res.getString("Change_Display_TypeRadioButtonText"));
    /**
     * Created in buildLayout and kept as a field so that actionPerformed can refresh its tooltip
     * after a new report is picked.
     */
    JRadioButton jumpToView = null;   
    /**
     * Holds localized chart-type labels. validateInput maps the selected label back to a
     * doChartType command by comparing it with the same bundle strings, so the labels must differ
     * from one another.
     */
    JComboBox displayTypeComboBox = new JComboBox();

    /**
     * The dispatcher must not be null, because buildLayout calls
     * getServiceDispatcher().getProperty() on it. The key listener is attached after the layout is
     * built, so only later keystrokes by the user mark the caption as edited.
     */
    public ServiceActionPanel(HYApFDServiceDispatcher dispatcher) {
        super();
        this.mServiceDispatcher = dispatcher;
        buildLayout();
        caption.addKeyListener(this);        
    }

    /**
     * buildLayout checks this for null before seeding the caption or preselecting a radio.
     */
    public JButton getServiceButton() {
        return mServiceDispatcher.getButton();
    }

    public HYApFDServiceDispatcher getServiceDispatcher() {
        return mServiceDispatcher;
    }

    /**
     * Builds every component and listener in one pass. The setName calls give each widget a fixed
     * name that does not depend on its localized label text.
     */
    public void buildLayout() {        
        caption.setName("name_caption");  
        changeDisplayType.setName("name_changeDisplayType");    
        displayTypeComboBox.setName("name_displayTypeComboBox");      
        
        // The outer BorderLayout holds lpanel in its centre. lpanel in turn holds the radio grid
        // in its centre and the button-properties panel at its south.
        setLayout(new BorderLayout());
        JPanel lpanel = new JPanel(new BorderLayout());
        lpanel.setName("name_mainPanel");
        lpanel.setBorder(BorderFactory.createRaisedBevelBorder());

        // initialize caption
        if (getServiceButton() != null) {
            // Seeds the caption editor from the existing button so the user starts from its
            // current font, colour and text. With no button, the field stays empty and keeps its
            // default style.
            caption.setFont(getServiceButton().getFont());
            caption.setForeground(getServiceButton().getForeground());
            caption.setText(getServiceButton().getText());
        }

        JPanel mainpanel = new JPanel();
        mainpanel.setName("name_serviceListPanel");
        mainpanel.setLayout(grid1);
        mainpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), res.getString("Choose_Service_TypeBorderTitle")));
        // One group holds every service radio plus changeDisplayType, so selecting any of them
        // deselects the rest. The group's element order is the order of the bg.add calls, and the
        // preselection loop below walks it in that order.
        ButtonGroup bg = new ButtonGroup();

        JRadioButton lradioButton = new JRadioButton(res.getString("LogoutText"));
        lradioButton.setName("name_logout");
        // Each of these service radios gets two listeners. This anonymous one disables the chart
        // combo, which only changeDisplayType uses. The panel itself is the second, and it records
        // the radio's command on the button.
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        // actionPerformed copies this command onto the service button. The preselection loop
        // compares it, ignoring case, with the button's current command.
        lradioButton.setActionCommand("doLogOut");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        // Column 0, row 0. Radios fill two columns row by row, left cell first.
        mainpanel.add(lradioButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("nextTabText"));
        lradioButton.setName("name_nextTab");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doNextTab");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("PrevTabText"));
        lradioButton.setName("name_prevTab");        
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doPrevTab");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("Desktop"));
        lradioButton.setName("name_desktop");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doAnalyzerDesktop");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("Home"));
        lradioButton.setName("name_home");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doHome");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("UserSettingsText"));
        lradioButton.setName("name_userSettings");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doUserSettings");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("openText"));
        lradioButton.setName("name_open");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doOpen");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("RefreshText"));
        lradioButton.setName("name_refresh");        
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doReload");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("PrintText"));
        lradioButton.setName("name_print");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doPrint");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Assigned to the field rather than to lradioButton, so that actionPerformed can update
        // this radio's tooltip once a report key is chosen.
        jumpToView = new JRadioButton(res.getString("Jump_to_ViewText"));
        jumpToView.setName("name_jumpToView");
        jumpToView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        jumpToView.setActionCommand("doJumpToView");
        bg.add(jumpToView);
        jumpToView.addActionListener(this);
        mainpanel.add(jumpToView, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
        // The tooltip shows the current target as group name and view name joined by a colon; for
        // example, group Sales and view Q1 give Sales:Q1. With no property set, the radio has no
        // tooltip.
        if (getServiceDispatcher().getProperty() != null)
            jumpToView.setToolTipText(new StringBuffer().append(getServiceDispatcher().getProperty().getGroupName()).append(":").append(getServiceDispatcher().getProperty().getViewName()).toString());
        
        lradioButton = new JRadioButton(res.getString("Open_Report_GroupText"));
        lradioButton.setName("name_openReportGroup");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doOpenReportGroup");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        // Only the group name is shown, since this command targets a whole report group.
        if (getServiceDispatcher().getProperty() != null)
            lradioButton.setToolTipText(getServiceDispatcher().getProperty().getGroupName());
        mainpanel.add(lradioButton, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("Edit_Data"));
        lradioButton.setName("name_editData");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doEditData");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("Edit_Data_Specific_DataSource"));
        lradioButton.setName("name_editDataOnSpecificDataSource");        
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doEditDataSpecificDataSource");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("Dimension_Browser"));
        lradioButton.setName("name_dimBrowser");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doDimBrowser");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("Executable"));
        lradioButton.setName("name_executableButton");
        lradioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                displayTypeComboBox.setEnabled(false);
            }
        });

        lradioButton.setActionCommand("doExecuteCommand");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // From here on the radios have no combo-disabling listener. Selecting one of them after
        // changeDisplayType leaves the combo enabled, but validateInput reads the combo only while
        // changeDisplayType is selected.
        lradioButton = new JRadioButton(res.getString("Close_Report"));
        lradioButton.setName("name_closeReport");
        lradioButton.setActionCommand("doCloseReport");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 8, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("CubeNav"));
        lradioButton.setName("name_cubeNav");
        lradioButton.setActionCommand("doCubeNavigator");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 8, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("Save"));
        lradioButton.setName("name_save");
        lradioButton.setActionCommand("doSave");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 9, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("SaveAs"));
        lradioButton.setName("name_saveAs");
        lradioButton.setActionCommand("doSaveAs");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 9, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("toggleToolbar"));
        lradioButton.setName("name_toggleToolbar");
        lradioButton.setActionCommand("doToggleToolbar");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 10, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("toggleInfoPanel"));
        lradioButton.setName("name_toggleInfoPanel");
        lradioButton.setActionCommand("doToggleInfoPanel");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 10, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("toggleSubToolbar"));
        lradioButton.setName("name_toggleSubToolbar");
        lradioButton.setActionCommand("doToggleSubToolbar");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 11, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("toggleStatusBar"));
        lradioButton.setName("name_toggleStatusBar");
        lradioButton.setActionCommand("doToggleStatusBar");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 11, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("toggleMenu"));
        lradioButton.setName("name_toggleMenu");
        lradioButton.setActionCommand("doToggleMenu");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 12, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("SendToExcel"));
        lradioButton.setName("name_sendToExcel");
        lradioButton.setActionCommand("doSendToExcel");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(1, 12, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("SendToClipboard"));
        lradioButton.setName("name_sendToClipboard");
        lradioButton.setActionCommand("doSendToClipboard");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        mainpanel.add(lradioButton, new GridBagConstraints(0, 13, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        lradioButton = new JRadioButton(res.getString("CalcScript"));
        lradioButton.setName("name_runCalcScript");
        lradioButton.setActionCommand("doRunCalcScript");
        bg.add(lradioButton);
        lradioButton.addActionListener(this);
        // Placed at column 1, row 4, the free cell beside Print, not after the last row.
        mainpanel.add(lradioButton, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
         
        // The tooltip shows the dispatcher's stored calc script, if it has one.
        if (getServiceDispatcher().getCalcScript() != null)
            lradioButton.setToolTipText(getServiceDispatcher().getCalcScript());
        
        // changeDisplayType sits alone in row 14 and joins the group last, so it is the final
        // element the preselection loop sees.
        mainpanel.add(changeDisplayType, new GridBagConstraints(0, 14, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        bg.add(changeDisplayType);
        // The panel also listens to the combo, but actionPerformed acts only on JRadioButton
        // sources. The combo's value is read later, in validateInput.
        displayTypeComboBox.addActionListener(this);
        
        // Items are later selected and mapped by their text, not by index, so their order only
        // affects how the list looks.
        displayTypeComboBox.addItem(res.getString("Change_to_SpreadsheetCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_ChartCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_LastCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_BarCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_LineCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_PieCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_AreaCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_HorizontalCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_MarksCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_ParetoCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_PinboardCboItem"));
        displayTypeComboBox.addItem(res.getString("Change_to_QuadCboItem"));
        
        // The combo spans both columns, and two rows, under changeDisplayType.
        mainpanel.add(displayTypeComboBox, new GridBagConstraints(0, 15, 2, 2, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Preselects the radio that matches the button's current command. For changeDisplayType, a
        // doChartType command selects both it and the matching combo label; for example,
        // doChartTypePie selects changeDisplayType and the Change_to_PieCboItem label. For any
        // radio, equal commands select it, so a button holding doPrint selects the Print radio.
        // With no button, or with no match, nothing is selected.
        Enumeration radioButtons = bg.getElements();
        JRadioButton tempRbutton;   
        while (radioButtons.hasMoreElements()) {
            tempRbutton = (JRadioButton) radioButtons.nextElement();
            // The chart-type checks run only for changeDisplayType. A break inside them leaves the
            // whole while loop, not just the if, so the first match wins.
            if (getServiceButton() != null && (tempRbutton == changeDisplayType)) {
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeSpreadSheet")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_SpreadsheetCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeChart")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_ChartCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeBar")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_BarCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeHorzBar")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_HorizontalCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeArea")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_AreaCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }   
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLast")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_LastCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLine")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_LineCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }    
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeMarks")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_MarksCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }    
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePareto")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_ParetoCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }  
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePie")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_PieCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }                  
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePinboard")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_PinboardCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                }                  
                if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeQuad")) {
                    displayTypeComboBox.setSelectedItem(res.getString("Change_to_QuadCboItem"));
                    tempRbutton.setSelected(true);
                    break;
                } 
              
            }

            // A plain match by command, ignoring case. It also ends the loop.
            if (getServiceButton() != null && getServiceButton().getActionCommand().equalsIgnoreCase(tempRbutton.getActionCommand())) {               
                tempRbutton.setSelected(true);
                displayTypeComboBox.setEnabled(true);
                break;
            }
        }
        
        // This runs after the loop however it ended, so the combo starts disabled even when
        // changeDisplayType was preselected. It becomes enabled again when the user clicks
        // changeDisplayType.
        displayTypeComboBox.setEnabled(false);
        // The click enables the combo. The panel is added as a second listener, so the same click
        // also reaches actionPerformed, which copies the radio's command to the button.
        changeDisplayType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {                
                displayTypeComboBox.setEnabled(true);
            }
        });
        changeDisplayType.addActionListener(this);

        lpanel.add(mainpanel, "Center");

        // Two stacked rows: the caption editor on top, and the font, colour and image buttons
        // below.
        JPanel panel = new JPanel(new GridLayout(2,1));
        panel.setName("name_serviceButtonProperties");
        panel.setBorder(BorderFactory.createTitledBorder(res.getString("Service_ButtonBorderTitle")));
        
        JPanel p = new JPanel();
        p.setName("name_captionPanel");
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        JLabel lblCaption = new JLabel(res.getString("Text_Label"));
        lblCaption.setName("name_captionLabel");
        // The horizontal scrollbar is always shown, so a caption longer than the visible width can
        // be scrolled.
        JScrollPane captionScroller = new JScrollPane(caption, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        captionScroller.setName("name_captionScroller");
        captionScroller.setSize(new Dimension(120, 30));
        
        p.add(lblCaption);
        p.add(captionScroller);

        panel.add(p);

        JButton colorButton = new JButton(res.getString("Color_ButtonText"));
        colorButton.setName("name_colorButton");
        
        JButton fontButton = new JButton(res.getString("Font_ButtonText"));
        fontButton.setName("name_fontButton");
        JPanel butpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        butpanel.setName("name_lblName");
              
        /* Font dialog */
        fontButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent ae) {
                 
                 // Opens the font chooser seeded with the caption's current font and colour. On
                 // success only the caption field changes, and the button picks up the font and
                 // colour in validateInput. A cancelled dialog leaves both unchanged.
                 HYAGenericAppDialog fontDlg = DialogFactory.createFontChooserDialog(null, res.getString("Font_AttributesDialog_Title"), caption.getFont(), caption.getForeground(), true, false);
                 fontDlg.show();
                 if (fontDlg.wasSuccessful()) {
                     caption.setFont(((FontChooserDialog)fontDlg.getContent()).getNewFont());
                     caption.setForeground(((FontChooserDialog)fontDlg.getContent()).getNewColor());
                 }
             }
        });
        
        butpanel.add(fontButton);

        colorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                JColorChooser c = new JColorChooser();
                c.setName("name_colorChooser");
                // Unlike the caption, the background colour is applied to the dispatcher at once.
                // The chooser opens with the current background, and JColorChooser.showDialog
                // returns null on cancel, in which case the colour is kept.
                Color color = JColorChooser.showDialog(ServiceActionPanel.this, res.getString("Select_Color"), getServiceDispatcher().getBackground());
                if (color != null)
                    getServiceDispatcher().setBackground(color);
            }
        });
        
        butpanel.add(colorButton);
        
        JButton imageSelectionButton = new JButton(res.getString("imageSelectionButtonText"));
        imageSelectionButton.setName("name_imageSelectionButton");
        imageSelectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                JFileChooser fileChooser = new JFileChooser();
                // Only gif and jpg extensions are offered. The filter is checked again after the
                // chooser closes, since the selected file is not limited to what the filter
                // showed.
                String[] ext = {"gif", "jpg"};
                ImageFileFilter fileFilter = new ImageFileFilter(ext, res.getString("Image_FilesDialog_Title"));
                fileChooser.setFileFilter(fileFilter);
                // The approve button is labelled OK. Any other result, such as cancelling or
                // closing the chooser, ends the handler with nothing changed.
                if (fileChooser.showDialog(ServiceActionPanel.this, "OK") != JFileChooser.APPROVE_OPTION)
                    return;
                if (fileChooser.getSelectedFile() != null) {
                    if (fileFilter.accept(fileChooser.getSelectedFile())) {
                        // A file whose byte length, as File.length reports it, exceeds
                        // BackgroundImageDialog.maxFileSize is refused with an error, and nothing
                        // is changed.
                        if (fileChooser.getSelectedFile().length() > BackgroundImageDialog.maxFileSize) {
                            JOptionPane.showMessageDialog(ServiceActionPanel.this,
                                                          res.getString("tooBig_errorMsg"),
                                                          res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        ImageIcon backgroundImageIc = new ImageIcon(fileChooser.getSelectedFile().getAbsolutePath());                        
                        // A new HYApImage replaces any previous one, with background mode 0 and
                        // the chosen file. The button then shows the icon at once, placed by the
                        // dispatcher's stored icon alignment and text position.
                        getServiceDispatcher().setImage(new HYApImage());
                        getServiceDispatcher().getImage().setBackgroundMode(0);                        
                        getServiceDispatcher().getImage().setFile(fileChooser.getSelectedFile());
                        
                        getServiceDispatcher().getButton().setIcon(backgroundImageIc);
                        getServiceDispatcher().getButton().setHorizontalAlignment(getServiceDispatcher().getIconHorizontalAlignment());
                        // isTextTrailing decides whether the caption sits after the icon
                        // (TRAILING) or before it (LEADING).
                        getServiceDispatcher().getButton().setHorizontalTextPosition(getServiceDispatcher().isTextTrailing() ? SwingConstants.TRAILING : SwingConstants.LEADING);
                        getServiceDispatcher().getButton().setVerticalAlignment(getServiceDispatcher().getIconVerticalAlignment());
                    } else {
                        // Reached when a file was chosen but the image filter rejects it. The
                        // dispatcher and button stay as they were.
                        DialogFactory.showErrorDialog(null, ServiceActionPanel.this, res.getString("Invalid_fileErrorMsg"),
                                                      res.getString("Invalid_File_TypeErrorDialog_title"));
                    }
                }
            }
        });
        butpanel.add(imageSelectionButton);
        
        JButton clearImageSelectionButton = new JButton(res.getString("clearImageSelectionButtonText"));
        clearImageSelectionButton.setName("name_clearImageSelectionButton");
        clearImageSelectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                                      
                // Clearing replaces the image with a fresh HYApImage in mode 0 and removes the
                // icon. It then reapplies the stored alignment and text position, so the button
                // lays out its caption without an icon.
                getServiceDispatcher().setImage(new HYApImage()); 
                getServiceDispatcher().getImage().setBackgroundMode(0);
                getServiceDispatcher().getButton().setIcon(null);
                getServiceDispatcher().getButton().setHorizontalAlignment(getServiceDispatcher().getIconHorizontalAlignment());
                getServiceDispatcher().getButton().setHorizontalTextPosition(getServiceDispatcher().isTextTrailing() ? SwingConstants.TRAILING : SwingConstants.LEADING);
                getServiceDispatcher().getButton().setVerticalAlignment(getServiceDispatcher().getIconVerticalAlignment());
                
            }
        });       
        
        butpanel.add(clearImageSelectionButton);
        
        panel.add(butpanel);
        lpanel.add(panel, "South");
        add(lpanel, "Center");
        // Asks containers not to shrink the panel below 470 by 575 pixels.
        setMinimumSize(new Dimension(470, 575));
    }

    /**
     * Any key activity in the caption marks it as edited. From then on, actionPerformed no longer
     * overwrites the caption with the selected radio's label, and nothing in this panel sets the
     * flag back to false.
     */
    public void keyTyped(KeyEvent ke) {
        getServiceDispatcher().setCaptionEdited(true);
    }

    /**
     * Sets the same flag as keyTyped. Keys such as arrows or Shift raise pressed and released
     * events without a typed event, so they also count as an edit.
     */
    public void keyPressed(KeyEvent ke) {
        getServiceDispatcher().setCaptionEdited(true);
    }

    /**
     * Sets the same flag again. Together, the three handlers mean that even one modifier key press
     * marks the caption as edited.
     */
    public void keyReleased(KeyEvent ke) {
        getServiceDispatcher().setCaptionEdited(true);
    }

    /**
     * Handles clicks on the radio buttons. It does nothing unless the dispatcher has a view, and
     * it ignores the combo box, whose events also arrive here.
     */
    public void actionPerformed(ActionEvent ae) {
        if (getServiceDispatcher().getView() != null) {
            if (ae.getSource() instanceof JRadioButton) {
                                
                // Until the user types in the caption, picking a radio renames the button after
                // it: the caption field and the dispatcher's display name both get the radio's
                // label.
                if (!getServiceDispatcher().isCaptionEdited()) {
                    caption.setText(((JRadioButton)ae.getSource()).getText());
                    getServiceDispatcher().setServiceDisplayName(((JRadioButton)ae.getSource()).getText());
                }
                               
                
                // The command is stored on the button at once, even if a follow-up dialog below is
                // cancelled. changeDisplayType has no command set, so Swing supplies its label
                // text here, and validateInput later replaces that with a doChartType command.
                getServiceButton().setActionCommand(ae.getActionCommand());
                // The branches below open a second dialog for commands that need extra settings.
                // Any other command needs nothing more than the command itself.
                if (((JRadioButton)ae.getSource()).getActionCommand().equalsIgnoreCase("doExecuteCommand")) {                   
                    // Seeded with the stored command and arguments. Both are replaced only if the
                    // dialog succeeds, and the dialog is disposed either way.
                    HYAGenericAppDialog dialog = DialogFactory.createExecutableDialog(SwingUtilities.windowForComponent(this), getServiceDispatcher().getExecCommand(), 
                                                                                       getServiceDispatcher().getExecArgs());
                    dialog.show();
                    if (dialog.wasSuccessful()) {                                                                        
                        getServiceDispatcher().setExecCommand(((ExecCommandDialog)dialog.getContent()).getExecCommand());
                        getServiceDispatcher().setExecArgs(((ExecCommandDialog)dialog.getContent()).getExecArgs());
                    }
                    dialog.dispose();                                                                                                                                                                                                                                                                                       
                } else if (((JRadioButton)ae.getSource()).getActionCommand().equalsIgnoreCase("doJumpToView")) {
                    // Report chooser over the repository of the view document's session, given the
                    // current property. A successful dialog that returns a null key keeps the old
                    // property.
                    HYAGenericAppDialog dialog = DialogFactory.createReportManagerDialog(SwingUtilities.windowForComponent(this),
                                                                                         getServiceDispatcher().getView().getDocument().getSession().getRepository(),
                                                                                         getServiceDispatcher().getView().getDocument(), null,
                                                                                         getServiceDispatcher().getProperty(), false);
                    dialog.show();
                    if (dialog.wasSuccessful()) {                        
                        CellValue reportKey = ((ReportManagerPanel)dialog.getContent()).getSelectedReportKey();
                        if (reportKey != null)
                            getServiceDispatcher().setProperty(reportKey);
                                              
                        // The tooltip is rebuilt as group:view whenever a property exists, so it
                        // shows a newly chosen report.
                        if (getServiceDispatcher().getProperty() != null)
                            jumpToView.setToolTipText(new StringBuffer().append(getServiceDispatcher().getProperty().getGroupName()).append(":").append(getServiceDispatcher().getProperty().getViewName()).toString());        
                        
                    }
                    dialog.dispose();
                } else if (((JRadioButton)ae.getSource()).getActionCommand().equalsIgnoreCase("doOpenReportGroup")) {                   
                    HYAGenericAppDialog dialog = DialogFactory.createReportGroupDialog(SwingUtilities.windowForComponent(this), getServiceDispatcher().getView().getDocument().getSession().getRepository(), 
                                                                                       getServiceDispatcher().getView().getDocument(), getServiceDispatcher().getProperty(), false);
                    ReportGroupPanel reportGroupPanel = (ReportGroupPanel)dialog.getContent();
                    dialog.show();
                    // On success, the property becomes a new CellValue with only the chosen group
                    // id and group name set, replacing any report picked earlier through Jump to
                    // View.
                    if (dialog.wasSuccessful()) {
                        CellValue polaroid = new CellValue();
                        polaroid.setGroupId(reportGroupPanel.getSelectedGroupId());
                        polaroid.setGroupName(reportGroupPanel.getGroupName());                                               
                        getServiceDispatcher().setProperty(polaroid);                                                                                                                                                                
                    }
                    dialog.dispose();
                } else if (((JRadioButton)ae.getSource()).getActionCommand().equalsIgnoreCase("doDimBrowser")) {
                    // One subscription controller is shared by both dialogs. The first fills in
                    // the data source and the second the dimension selection, and the dispatcher
                    // copies from it only if both dialogs succeed.
                    HYApFDSubscriptionController subController = new HYApFDSubscriptionController();
                    // With no data objects in the report's document there is nothing to browse. An
                    // error is shown, and the handler returns before validate().
                    if (getServiceDispatcher().getReport().getDocument().getDataObjects().length == 0) {
                        JOptionPane.showMessageDialog(this, res.getString("NoDataObjectError"), res.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    HYAGenericAppDialog dialog = DialogFactory.createSubscriptionDialog(null, subController, getServiceDispatcher().getReport().getDocument(), true, false, true);
                    dialog.show();                    
                    if (dialog.wasSuccessful()) {
                        HYAGenericAppDialog dlg = DialogFactory.createDimensionDialog(null, subController, getServiceDispatcher().getReport().getDocument());
                        dlg.show();
                        if (dlg.wasSuccessful()) {
                            getServiceDispatcher().setDataSourceName(subController.getDataSourceName());                                                                                   
                            // The controller's list is copied element by element into a String
                            // array, casting each element, so the list must hold Strings. An empty
                            // list gives an empty array.
                            String[] tmp = new String[subController.getDataSourceList().size()];
                            for (int i = 0; i < tmp.length; i++)
                                tmp[i] = (String)subController.getDataSourceList().get(i); 
                            getServiceDispatcher().setDataSourceList(tmp);
                            getServiceDispatcher().setDimensionName(subController.getDimensionSelectionName());
                        }                        
                        dlg.dispose();
                    }                    
                    dialog.dispose();
                } else if (((JRadioButton)ae.getSource()).getActionCommand().equalsIgnoreCase("doRunCalcScript")) {
                    HYApFDSubscriptionController subController = new HYApFDSubscriptionController();
                    if (getServiceDispatcher().getReport().getDocument().getDataObjects().length == 0) {
                        JOptionPane.showMessageDialog(this, res.getString("NoDataObjectError"), res.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    HYAGenericAppDialog dialog = DialogFactory.createSubscriptionDialog(null, subController, getServiceDispatcher().getReport().getDocument(), false, false, false);
                    dialog.show();                    
                    if (dialog.wasSuccessful()) {
                        // Unlike the dimension branch, the data source name is stored as soon as
                        // the subscription dialog succeeds, even if the calc-script dialog is then
                        // cancelled.
                        getServiceDispatcher().setDataSourceName(subController.getDataSourceName());                                                
                        // The calc-script dialog lists the scripts of the data object named by the
                        // chosen data source.
                        HYAGenericAppDialog dlg = DialogFactory.createCalcScriptDialog(null, getServiceDispatcher().getReport().getDocument().getDataObject(subController.getDataSourceName()));
                        dlg.show();                        
                        if (dlg.wasSuccessful()) {
                            String selectedCalcScript = ((CalcScriptPanel)dlg.getContent()).getSelectedScript();    
                            getServiceDispatcher().setCalcScript(selectedCalcScript);                            
                        }
                        dlg.dispose();
                    }                    
                    dialog.dispose();
                } else if (((JRadioButton)ae.getSource()).getActionCommand().equalsIgnoreCase("doEditDataSpecificDataSource")) {
                    // The user picks one display of the report, and its selected item becomes the
                    // dispatcher's edit data source.
                    HYAGenericAppDialog dialog = DialogFactory.createSelectViewDisplayDialog(null, getServiceDispatcher().getReport(), false);
                    dialog.show();
                    if (dialog.wasSuccessful()) {                                                        
                        ReportListPanel reportListPanel = (ReportListPanel)dialog.getContent();
                        getServiceDispatcher().setEditDataSource(reportListPanel.getSelectedItem());                                                                                
                    }
                }
                // Re-lays out the panel after a radio selection has been handled.
                validate();        
            }
        }

    }

    /**
     * Returns the dispatcher itself, which this panel has edited in place.
     */
    public Object getResult() {
        return mServiceDispatcher;
    }    

    /**
     * Applies the pending edits to the button and always returns true, so no input is rejected.
     * Caption font, colour and text are copied first. Then, only if changeDisplayType is selected,
     * the combo label is mapped to a chart command; for example, the Change_to_LineCboItem label
     * gives doChartTypeLine.
     */
    public boolean validateInput() {
        getServiceButton().setFont(caption.getFont());
        getServiceButton().setForeground(caption.getForeground());
        getServiceButton().setText(caption.getText());
        
        if (changeDisplayType.isSelected()) {
            // The selected label is compared, ignoring case, with the same bundle strings used to
            // fill the combo. A label that matches none of them leaves the command that
            // actionPerformed stored.
            String item = (String)displayTypeComboBox.getSelectedItem();
            if (item.equalsIgnoreCase(res.getString("Change_to_SpreadsheetCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeSpreadSheet");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_ChartCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeChart");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_BarCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeBar");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_DefaultCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeDefault");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_HorizontalCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeHorzBar");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_AreaCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeArea");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_LastCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeLast");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_LineCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeLine");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_MarksCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeMarks");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_ParetoCboItem"))) {
                getServiceButton().setActionCommand("doChartTypePareto");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_PieCboItem"))) {
                getServiceButton().setActionCommand("doChartTypePie");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_PinboardCboItem"))) {
                getServiceButton().setActionCommand("doChartTypePinboard");
            } else if (item.equalsIgnoreCase(res.getString("Change_to_QuadCboItem"))) {
                getServiceButton().setActionCommand("doChartTypeQuad");
            }
        }
        
        return true;
    }
}
