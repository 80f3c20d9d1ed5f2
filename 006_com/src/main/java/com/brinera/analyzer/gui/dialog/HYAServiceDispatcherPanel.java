/*
 * Builds the settings panel for one service dispatcher button: a two-column grid of mutually
 * exclusive radio buttons, each carrying an action command, plus controls for the button's
 * caption, font, color and image. The constructor lays everything out and preselects the radio
 * whose command matches the service button's current command. Clicking a radio writes its command
 * onto the service button at once, copies its label into the caption unless the user has typed a
 * caption, and for some commands opens a follow-up dialog whose results are stored on the
 * dispatcher. onOK then copies the caption's text, font and color onto the button and, when the
 * display-type radio is selected, turns the chosen combo item into a chart-type command.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.dialog.reportmanager.HYABaseReportManager;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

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
import java.util.ResourceBundle;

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
 * Dialog content panel that edits an HYApFDServiceDispatcher in place. It listens to every radio
 * button and to the display-type combo as an ActionListener. It listens to the caption field as a
 * KeyListener, so that typing there marks the display name as user-defined.
 */
public class HYAServiceDispatcherPanel
  extends HYAAbstractDlgPanel
  implements ActionListener, KeyListener
{
  /**
   * Source of every label, border title and combo item. onOK finds the combo selection by
   * comparing its localized text with strings from this bundle, so the combo items and those
   * comparisons must use matching keys.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResServiceDispatcherPanel");
  /**
   * Shared by the service list panel only; every component added to it passes its own
   * GridBagConstraints with column, row, span and fill.
   */
  GridBagLayout gridLayout = new GridBagLayout();
  /**
   * The dispatcher being edited, and the object getContent returns. The color, image, data-source,
   * calc-script and report handlers write to it directly, so those changes take effect before onOK
   * runs.
   */
  HYApFDServiceDispatcher mServiceDispatcher;
  /**
   * Holds the service button's text. It starts with the button's text, font and color, follows
   * radio labels until the user types in it, and is copied back to the button in onOK.
   */
  JTextField caption = new JTextField();
  /**
   * The display-type radio has no explicit action command, so Swing uses its label text as the
   * command. actionPerformed writes that label onto the service button, and onOK replaces it with
   * a doChartType command taken from the combo.
   */
  JRadioButton changeDisplayType = new JRadioButton(res.getString("Change_Display_TypeRadioButtonText"));
  /**
   * Kept as a field, unlike the other radios, so actionPerformed can refresh its tool tip after a
   * new report is chosen in the report manager.
   */
  JRadioButton jumpToView = null;
  /**
   * Lists the chart and display types that apply to changeDisplayType. Clicking changeDisplayType
   * enables it, and the extra listener on most other radios disables it again.
   */
  JComboBox displayTypeComboBox = new JComboBox();
  
  
  /**
   * The dispatcher must be non-null, because building the layout already reads its button and
   * property. The key listener is attached only after the caption has been filled from the service
   * button, so from then on every key event in the caption marks the display name as user-defined.
   */
  public HYAServiceDispatcherPanel(HYApFDServiceDispatcher serviceDispatcher)
  {
    this.mServiceDispatcher = serviceDispatcher;
    createServiceSelectionDialog();
    this.caption.addKeyListener(this);
  }
  
  /**
   * Delegates to the dispatcher. createServiceSelectionDialog checks the result for null before it
   * copies the button's look and command.
   */
  public JButton getServiceButton()
  {
    return this.mServiceDispatcher.getServiceButton();
  }
  
  /**
   * Returns the same instance that was passed to the constructor; all handlers reach the
   * dispatcher through this accessor.
   */
  public HYApFDServiceDispatcher getServiceDispatcher()
  {
    return this.mServiceDispatcher;
  }
  
  /**
   * Every radio goes into one ButtonGroup, so selecting one clears the rest. Each radio gets an
   * action command and has this panel as a listener. The earlier radios also get a listener that
   * disables the combo. After the grid is filled, the group is walked to preselect the radio for
   * the button's current command, and the properties panel with the caption, font, color and image
   * controls is added at the bottom.
   */
  public void createServiceSelectionDialog()
  {
    // Component names identify the controls independently of their localized, changeable text.
    this.caption.setName("name_caption");
    this.changeDisplayType.setName("name_changeDisplayType");
    this.displayTypeComboBox.setName("name_displayTypeComboBox");
    
    // The border layout lets mainPanel fill the panel's center.
    setLayout(new BorderLayout());
    
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setName("name_mainPanel");
    mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    // If the dispatcher has no button, the caption stays empty and keeps the text field's default
    // font and color.
    if (getServiceButton() != null)
    {
      this.caption.setFont(getServiceButton().getFont());
      this.caption.setForeground(getServiceButton().getForeground());
      this.caption.setText(getServiceButton().getText());
    }
    JPanel serviceListPanel = new JPanel();
    serviceListPanel.setName("name_serviceListPanel");
    serviceListPanel.setLayout(this.gridLayout);
    serviceListPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.res.getString("Choose_Service_TypeBorderTitle")));
    
    // The group is local, but its getElements enumeration is used below to find the radio to
    // preselect, in the order the radios were added.
    ButtonGroup buttonGroup = new ButtonGroup();
    JRadioButton radioButton = new JRadioButton(this.res.getString("LogoutText"));
    radioButton.setName("name_logout");
    // Every radio other than changeDisplayType that has this extra listener disables the combo,
    // because the chart type only matters for the display-type choice.
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    // This string is the command written onto the service button in actionPerformed. It is also
    // compared with the button's command, ignoring case, to preselect a radio.
    radioButton.setActionCommand("doLogOut");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    // Radio buttons fill a two-column grid, with x as the column and y as the row.
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("nextTabText"));
    radioButton.setName("name_nextTab");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doNextTab");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    // Column 1 of row 0 puts Next Tab beside Logout; the following radios alternate columns 0 and
    // 1 while the row index goes up every two buttons.
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("PrevTabText"));
    radioButton.setName("name_prevTab");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doPrevTab");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("Desktop"));
    radioButton.setName("name_desktop");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doAnalyzerDesktop");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("Home"));
    radioButton.setName("name_home");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doHome");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("UserSettingsText"));
    radioButton.setName("name_userSettings");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doUserSettings");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("openText"));
    radioButton.setName("name_open");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doOpen");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("RefreshText"));
    radioButton.setName("name_refresh");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doReload");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("PrintText"));
    radioButton.setName("name_print");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doPrint");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    // Built like the others but assigned to the field, so its tool tip can later be updated from
    // actionPerformed.
    this.jumpToView = new JRadioButton(this.res.getString("Jump_to_ViewText"));
    this.jumpToView.setName("name_jumpToView");
    this.jumpToView.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    this.jumpToView.setActionCommand("doJumpToView");
    buttonGroup.add(this.jumpToView);
    this.jumpToView.addActionListener(this);
    serviceListPanel.add(this.jumpToView, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // When a report is already assigned, the tool tip reads group and report joined by a colon,
    // for example Sales:Q1. With no property it has no tool tip.
    if (this.getServiceDispatcher().getProperty() != null)
      this.jumpToView.setToolTipText(this.getServiceDispatcher().getProperty().getGroupName() + ":" + this.getServiceDispatcher().getProperty().getReportName());
    
    radioButton = new JRadioButton(this.res.getString("Open_Report_GroupText"));
    radioButton.setName("name_openReportGroup");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doOpenReportGroup");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    // The group radio shows only the group name, and it is set once here from the dispatcher's
    // current property.
    if (this.getServiceDispatcher().getProperty() != null)
      radioButton.setToolTipText(this.getServiceDispatcher().getProperty().getGroupName());
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("Edit_Data"));
    radioButton.setName("name_editData");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doEditData");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("Edit_Data_Specific_DataSource"));
    radioButton.setName("name_editDataOnSpecificDataSource");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doEditDataSpecificDataSource");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("Dimension_Browser"));
    radioButton.setName("name_dimBrowser");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doDimBrowser");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("Executable"));
    radioButton.setName("name_executableButton");
    radioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(false);
      }
    });
    radioButton.setActionCommand("doExecuteCommand");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("Close_Report"));
    radioButton.setName("name_closeReport");
    radioButton.setActionCommand("doCloseReport");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 8, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("CubeNav"));
    radioButton.setName("name_cubeNav");
    radioButton.setActionCommand("doCubeNavigator");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 8, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("Save"));
    radioButton.setName("name_save");
    radioButton.setActionCommand("doSave");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 9, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("SaveAs"));
    radioButton.setName("name_saveAs");
    radioButton.setActionCommand("doSaveAs");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 9, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("toggleToolbar"));
    radioButton.setName("name_toggleToolbar");
    radioButton.setActionCommand("doToggleToolbar");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 10, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("toggleInfoPanel"));
    radioButton.setName("name_toggleInfoPanel");
    radioButton.setActionCommand("doToggleInfoPanel");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 10, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("toggleSubToolbar"));
    radioButton.setName("name_toggleSubToolbar");
    radioButton.setActionCommand("doToggleSubToolbar");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 11, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("toggleStatusBar"));
    radioButton.setName("name_toggleStatusBar");
    radioButton.setActionCommand("doToggleStatusBar");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 11, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("toggleMenu"));
    radioButton.setName("name_toggleMenu");
    radioButton.setActionCommand("doToggleMenu");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 12, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("SendToExcel"));
    radioButton.setName("name_sendToExcel");
    radioButton.setActionCommand("doSendToExcel");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 12, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("SendToClipboard"));
    radioButton.setName("name_sendToClipboard");
    radioButton.setActionCommand("doSendToClipboard");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    serviceListPanel.add(radioButton, new GridBagConstraints(0, 13, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    radioButton = new JRadioButton(this.res.getString("CalcScript"));
    radioButton.setName("name_runCalcScript");
    radioButton.setActionCommand("doRunCalcScript");
    buttonGroup.add(radioButton);
    radioButton.addActionListener(this);
    // Column 1 of row 4 fills the free slot beside Print, which sits at column 0 of row 4, so this
    // radio breaks the row order of the code above.
    serviceListPanel.add(radioButton, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Show the selected calc script name as tool tip
    if (this.getServiceDispatcher().getCalcScriptName() != null)
      radioButton.setToolTipText(this.getServiceDispatcher().getCalcScriptName());
    
    
    // Row 14, column 0, under the last radio pair in row 13. The combo goes right below it.
    serviceListPanel.add(this.changeDisplayType, new GridBagConstraints(0, 14, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Added to the group after the others, so the preselection walk reaches it last.
    buttonGroup.add(this.changeDisplayType);
    // The combo also notifies this panel, but actionPerformed acts only on JRadioButton sources,
    // so combo changes are read only in onOK.
    this.displayTypeComboBox.addActionListener(this);
    // The item order here sets only the display order. Both the preselection and onOK match items
    // by their text, not by index.
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_SpreadsheetCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_ChartCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_LastCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_BarCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_LineCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_PieCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_AreaCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_HorizontalCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_MarksCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_ParetoCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_PinboardCboItem"));
    this.displayTypeComboBox.addItem(this.res.getString("Change_to_QuadCboItem"));
    
    // Grid width 2 makes the combo span both radio columns, starting at row 15.
    serviceListPanel.add(this.displayTypeComboBox, new GridBagConstraints(0, 15, 2, 2, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Preselect the radio button matching the service button's current action command
    Enumeration elements = buttonGroup.getElements();
    while (elements.hasMoreElements())
    {
      radioButton = (JRadioButton)elements.nextElement();
      // changeDisplayType is matched by chart-type command rather than by its own command. For
      // example, a button command of doChartTypePie selects the Pie item and this radio, then
      // stops the walk. If no chart command matches, the generic comparison below still runs for
      // this radio.
      if ((getServiceButton() != null) && (radioButton == this.changeDisplayType)) {
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeSpreadSheet"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_SpreadsheetCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeChart"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_ChartCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeBar"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_BarCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeHorzBar"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_HorizontalCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeArea"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_AreaCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLast"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_LastCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLine"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_LineCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeMarks"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_MarksCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePareto"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_ParetoCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePie"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_PieCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePinboard"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_PinboardCboItem"));
          radioButton.setSelected(true);
          break;
        }
        if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeQuad"))
        {
          this.displayTypeComboBox.setSelectedItem(this.res.getString("Change_to_QuadCboItem"));
          radioButton.setSelected(true);
          break;
        }
      }
      // Generic match for all other radios, ignoring case. For example, a button command of
      // DOPRINT selects the Print radio. The first match ends the walk, and no radio is selected
      // if nothing matches or the button is null.
      if ((getServiceButton() != null) && (getServiceButton().getActionCommand().equalsIgnoreCase(radioButton.getActionCommand())))
      {
        radioButton.setSelected(true);
        this.displayTypeComboBox.setEnabled(true);
        break;
      }
    }
    // The combo starts disabled after preselection; the listener added next enables it when
    // changeDisplayType is clicked.
    this.displayTypeComboBox.setEnabled(false);
    // Added after the preselection walk. On a click, this listener enables the combo and the panel
    // itself then handles the radio like any other.
    this.changeDisplayType.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.displayTypeComboBox.setEnabled(true);
      }
    });
    this.changeDisplayType.addActionListener(this);
    // The radio grid fills the center of mainPanel, and the properties panel goes to the south
    // below it.
    mainPanel.add(serviceListPanel, "Center");
    

    // Two equal rows: the caption block on top and the font, color and image buttons below.
    JPanel propertiesPanel = new JPanel(new GridLayout(2, 1));
    propertiesPanel.setName("name_serviceButtonProperties");
    propertiesPanel.setBorder(BorderFactory.createTitledBorder(this.res.getString("Service_ButtonBorderTitle")));
    JPanel captionPanel = new JPanel();
    captionPanel.setName("name_captionPanel");
    // Y_AXIS stacks the label above the caption field.
    captionPanel.setLayout(new BoxLayout(captionPanel, BoxLayout.Y_AXIS));
    JLabel captionLabel = new JLabel(this.res.getString("Text_Label"));
    captionLabel.setName("name_captionLabel");
    

    // The caption is wrapped with a horizontal scroll bar that is always shown, so long captions
    // can be scrolled sideways.
    JScrollPane captionScroller = new JScrollPane(this.caption, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    captionScroller.setName("name_captionScroller");
    captionScroller.setSize(new Dimension(120, 30));
    
    captionPanel.add(captionLabel);
    captionPanel.add(captionScroller);
    propertiesPanel.add(captionPanel);
    
    JButton colorButton = new JButton(this.res.getString("Color_ButtonText"));
    colorButton.setName("name_colorButton");
    
    JButton fontButton = new JButton(this.res.getString("Font_ButtonText"));
    fontButton.setName("name_fontButton");
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.setName("name_lblName");
    // Opens the font chooser with the caption's current font and color. On success both are copied
    // to the caption and reach the service button only in onOK. The dialog is disposed whether or
    // not it succeeded.
    fontButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAGenericAppDialog dialog = HYADialogFactory.MakeFontChooser(null, HYAServiceDispatcherPanel.this.res.getString("Font_AttributesDialog_Title"), HYAServiceDispatcherPanel.this.caption.getFont(), HYAServiceDispatcherPanel.this.caption.getForeground(), true, false);
        dialog.show();
        if (dialog.wasSuccessful())
        {
          HYAServiceDispatcherPanel.this.caption.setFont(((HYAUIFontChooser)dialog.getContentPanel()).getNewFont());
          HYAServiceDispatcherPanel.this.caption.setForeground(((HYAUIFontChooser)dialog.getContentPanel()).getNewColor());
        }
        dialog.dispose();
      }
    });
    buttonPanel.add(fontButton);
    // Unlike the font, the chosen color goes straight to the dispatcher's background, so it
    // applies even if the dialog is later cancelled. A null result, as when the chooser is closed
    // without choosing, leaves the background unchanged.
    colorButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        JColorChooser colorChooser = new JColorChooser();
        colorChooser.setName("name_colorChooser");
        Color color = JColorChooser.showDialog(HYAServiceDispatcherPanel.this, HYAServiceDispatcherPanel.this.res.getString("Select_Color"), HYAServiceDispatcherPanel.this.getServiceDispatcher().getBackground());
        if (color != null) {
          HYAServiceDispatcherPanel.this.getServiceDispatcher().setBackground(color);
        }
      }
    });
    buttonPanel.add(colorButton);
    
    JButton imageButton = new JButton(this.res.getString("imageSelectionButtonText"));
    imageButton.setName("name_imageSelectionButton");
    imageButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Applied immediately rather than in onOK. The dispatcher gets a new HYApImage with
        // BACKGROUND_NONE, which then points at the chosen file, and the same file becomes the
        // button's icon.
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.showDialog(HYAServiceDispatcherPanel.this, "OK");
        if (fileChooser.getSelectedFile() != null)
        {
          // The icon is built from the file's absolute path, and the same File is handed to the
          // dispatcher's new image, so the icon and the stored image refer to the same file.
          ImageIcon icon = new ImageIcon(fileChooser.getSelectedFile().getAbsolutePath());
          HYAServiceDispatcherPanel.this.getServiceDispatcher().setImage(new HYApImage());
          HYAServiceDispatcherPanel.this.getServiceDispatcher().getImage().setBackgroundMode(HYAImage.BACKGROUND_NONE);
          HYAServiceDispatcherPanel.this.getServiceDispatcher().getImage().setImageIcon(fileChooser.getSelectedFile());
          HYAServiceDispatcherPanel.this.getServiceDispatcher().getServiceButton().setIcon(icon);
          // Alignment is reapplied from the dispatcher's settings so the new icon and the text
          // line up as configured.
          HYAServiceDispatcherPanel.this.getServiceDispatcher().getServiceButton().setHorizontalAlignment(HYAServiceDispatcherPanel.this.getServiceDispatcher().getHorizontalAlignment());
          // When the icon leads, the text is placed after it.
          HYAServiceDispatcherPanel.this.getServiceDispatcher().getServiceButton().setHorizontalTextPosition(HYAServiceDispatcherPanel.this.getServiceDispatcher().isIconLeading() ? SwingConstants.TRAILING : SwingConstants.LEADING);
          HYAServiceDispatcherPanel.this.getServiceDispatcher().getServiceButton().setVerticalAlignment(HYAServiceDispatcherPanel.this.getServiceDispatcher().getVerticalAlignment());
        }
      }
    });
    buttonPanel.add(imageButton);
    
    JButton clearImageButton = new JButton(this.res.getString("clearImageSelectionButtonText"));
    clearImageButton.setName("name_clearImageSelectionButton");
    // Replaces the dispatcher's image with a new HYApImage in BACKGROUND_NONE mode and no file,
    // removes the button icon, and reapplies the same alignment steps as the image button. Like
    // the image button, this acts at once rather than in onOK.
    clearImageButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        HYAServiceDispatcherPanel.this.getServiceDispatcher().setImage(new HYApImage());
        HYAServiceDispatcherPanel.this.getServiceDispatcher().getImage().setBackgroundMode(HYAImage.BACKGROUND_NONE);
        HYAServiceDispatcherPanel.this.getServiceDispatcher().getServiceButton().setIcon(null);
        HYAServiceDispatcherPanel.this.getServiceDispatcher().getServiceButton().setHorizontalAlignment(HYAServiceDispatcherPanel.this.getServiceDispatcher().getHorizontalAlignment());
        HYAServiceDispatcherPanel.this.getServiceDispatcher().getServiceButton().setHorizontalTextPosition(HYAServiceDispatcherPanel.this.getServiceDispatcher().isIconLeading() ? SwingConstants.TRAILING : SwingConstants.LEADING);
        HYAServiceDispatcherPanel.this.getServiceDispatcher().getServiceButton().setVerticalAlignment(HYAServiceDispatcherPanel.this.getServiceDispatcher().getVerticalAlignment());
      }
    });
    // Row order of the button strip: font, color, choose image, clear image, centered by the
    // FlowLayout.
    buttonPanel.add(clearImageButton);
    propertiesPanel.add(buttonPanel);
    mainPanel.add(propertiesPanel, "South");
    add(mainPanel, "Center");
    setPreferredSize(new Dimension(470, 575));
    setMinimumSize(new Dimension(470, 575));
  }
  
  /**
   * All three key callbacks set the flag, so any key press in the caption counts as a user edit,
   * even a non-printing key. The panel itself never clears the flag.
   */
  public void keyTyped(KeyEvent event)
  {
    this.getServiceDispatcher().setUserDefinedDisplayName(true);
  }
  
  public void keyPressed(KeyEvent event)
  {
    this.getServiceDispatcher().setUserDefinedDisplayName(true);
  }
  
  public void keyReleased(KeyEvent event)
  {
    this.getServiceDispatcher().setUserDefinedDisplayName(true);
  }
  
  /**
   * Acts only when the dispatcher has an analyzer client and the event comes from a radio. Combo
   * events, and all events when there is no client, change nothing. The chained checks compare the
   * source's action command, ignoring case, and open at most one follow-up dialog.
   */
  public void actionPerformed(ActionEvent event)
  {
    if ((this.getServiceDispatcher().getAnalyzerClient() != null) && ((event.getSource() instanceof JRadioButton)))
    {
      // Until the user has typed a caption, both the caption field and the dispatcher's display
      // name follow the clicked radio's label.
      if (getServiceDispatcher().isUserDefinedDisplayName() == false)
      {
        this.caption.setText(((JRadioButton)event.getSource()).getText());
        this.getServiceDispatcher().setServiceDisplayName(((JRadioButton)event.getSource()).getText());
      }
      // The command is stored as soon as the radio is clicked, not in onOK. For changeDisplayType
      // this is its label text until onOK maps the combo item.
      this.getServiceButton().setActionCommand(event.getActionCommand());
      if (((JRadioButton)event.getSource()).getActionCommand().equalsIgnoreCase("doExecuteCommand"))
      {
        // The executable dialog starts with the current command and arguments, and both are
        // written back only if it succeeds.
        HYAGenericAppDialog dialog = HYADialogFactory.MakeExecutableButtonDialog(SwingUtilities.windowForComponent(this), this.getServiceDispatcher().getExecCommand(), this.getServiceDispatcher().getExecArgs());
        
        dialog.show();
        if (dialog.wasSuccessful())
        {
          this.getServiceDispatcher().setExecCommand(((HYAExecutableButtonPanel)dialog.getContentPanel()).getExecCommand());
          this.getServiceDispatcher().setExecArgs(((HYAExecutableButtonPanel)dialog.getContentPanel()).getExecArgs());
        }
        dialog.dispose();
      } 
      else if (((JRadioButton)event.getSource()).getActionCommand().equalsIgnoreCase("doJumpToView"))
      {
        // The user ID comes from the session cast to HYACSBaseSession, so this branch needs that
        // session type. The current property is passed in, and the result is read only on success.
        HYAGenericAppDialog reportManagerDlg = HYADialogFactory.MakeReportManager(   SwingUtilities.windowForComponent(this),
          ((HYACSBaseSession)(this.getServiceDispatcher().getAnalyzerClient().getUserSession())).getCurrentUser().getUserID(),
          this.getServiceDispatcher().getAnalyzerClient().getUserSession(),
          null,
          this.getServiceDispatcher().getProperty(),false);
        reportManagerDlg.show();
        if (reportManagerDlg.wasSuccessful())
        {
          HYAReportIDwithNames SelectedReportIDwithNames = ((HYABaseReportManager)reportManagerDlg.getContentPanel()).getSelectedReportIDwithNames();
          // A null selection keeps the old property, but the tool tip is refreshed either way from
          // whatever property the dispatcher now holds.
          if (SelectedReportIDwithNames != null) {
            this.getServiceDispatcher().setProperty(SelectedReportIDwithNames);
          }
          if (this.getServiceDispatcher().getProperty() != null)
            this.jumpToView.setToolTipText(this.getServiceDispatcher().getProperty().getGroupName() + ":" + this.getServiceDispatcher().getProperty().getReportName());
        }
        reportManagerDlg.dispose();
              
      }
      else
      if (((JRadioButton)event.getSource()).getActionCommand().equalsIgnoreCase("doOpenReportGroup"))
      {
        HYAGenericAppDialog ReportGroupDlg = HYADialogFactory.MakeReportGroupChooser(
          SwingUtilities.windowForComponent(this),
          ((HYACSBaseSession)(this.getServiceDispatcher().getAnalyzerClient().getUserSession())).getCurrentUser().getUserID(),
          this.getServiceDispatcher().getAnalyzerClient().getUserSession(),
          this.getServiceDispatcher().getProperty(),false);
        // The content panel is taken before the modal show, and its group ID and name are read
        // after the dialog closes.
        HYAReportGroupChooserPanel panel = (HYAReportGroupChooserPanel)ReportGroupDlg.getContentPanel();
        ReportGroupDlg.show();
        
        if (ReportGroupDlg.wasSuccessful())
        {
          // A new property object holds only the group ID and name, so any report details of the
          // previous property are not carried over.
          HYAReportIDwithNames newProperty = new HYAReportIDwithNames();
          newProperty.setReposGroupID(panel.getGroupID());
          newProperty.setGroupName(panel.getGroupName());
          this.getServiceDispatcher().setProperty(newProperty);
        }
        ReportGroupDlg.dispose();
      }
      else if (((JRadioButton)event.getSource()).getActionCommand().equalsIgnoreCase("doDimBrowser"))
      {
        HYApFDSubscriptionController controller = new HYApFDSubscriptionController();
        // A report with no data sources shows an error and returns at once, which also skips the
        // final validate.
        if (this.getServiceDispatcher().getReport().getReport().getDataSources().length == 0)
        {
          JOptionPane.showMessageDialog(this, this.res.getString("NoDataObjectError"), this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
          return;
        }
        // Two-step pick: the same controller is passed to the data-source dialog and then to the
        // dimension dialog, and afterwards its data source, list and dimension are read.
        HYAGenericAppDialog dialog = HYADialogFactory.MakeSubscriptionControllerSelectDataSourceDialog(null, controller, this.getServiceDispatcher().getReport().getReport());
        dialog.show();
        
        if (dialog.wasSuccessful())
        {
          // The first dialog is disposed before the variable is reused. The closing dispose then
          // handles the dimension dialog, or the data-source dialog if that one failed.
          dialog.dispose();
          dialog = HYADialogFactory.MakeSubscriptionControllerSelectDimensionDialog(null, controller, this.getServiceDispatcher().getReport().getReport());
          
          dialog.show();
          if (dialog.wasSuccessful())
          {
            this.getServiceDispatcher().setDataSourceName(controller.getDataSourceName());
            // The controller's list is copied into a String array of the same length, casting each
            // element, so the list must hold only strings.
            String[] dataSourceNames=new String[controller.getDataSourceList().size()];
            for (int i=0; i<dataSourceNames.length;i++) {
              dataSourceNames[i]=(String)(controller.getDataSourceList().get(i));
            }
            this.getServiceDispatcher().setDataSourceNames(dataSourceNames);
            this.getServiceDispatcher().setDimensionName(controller.getDimensionSelectionName());
          }
        }
        dialog.dispose();
      } else if (((JRadioButton)event.getSource()).getActionCommand().equalsIgnoreCase("doRunCalcScript"))
      {
        // Same data-source step as the dimension browser, with the same empty-report guard and
        // error message.
        HYApFDSubscriptionController controller = new HYApFDSubscriptionController();
        if (this.getServiceDispatcher().getReport().getReport().getDataSources().length == 0)
        {
          JOptionPane.showMessageDialog(this, this.res.getString("NoDataObjectError"), this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
          return;
        }
        HYAGenericAppDialog dialog = HYADialogFactory.MakeSubscriptionControllerSelectDataSourceDialog(null, controller, this.getServiceDispatcher().getReport().getReport());
        dialog.show();
        
        if (dialog.wasSuccessful())
        {
          // The data source name is stored as soon as the first dialog succeeds, so it stays set
          // even if the calc-script dialog is then cancelled.
          this.getServiceDispatcher().setDataSourceName(controller.getDataSourceName());
          dialog.dispose();
          // The script dialog receives the report's data source looked up by the name chosen in
          // the first step.
          dialog = HYADialogFactory.MakeSelectCalcScriptDialog(null, this.getServiceDispatcher().getReport().getReport().getDataSource(controller.getDataSourceName()));
          
          dialog.show();
          if (dialog.wasSuccessful())
          {
            String calcScriptName = ((HYASelectCalcScriptDlgPanel)dialog.getContentPanel()).getCalcScriptName();
            this.getServiceDispatcher().setCalcScriptName(calcScriptName);
          }
        }
        dialog.dispose();
      }
      else if (((JRadioButton)event.getSource()).getActionCommand().equalsIgnoreCase("doEditDataSpecificDataSource"))
      {
        // Asks for a view display of the dispatcher's report and stores its name only on success.
        HYAGenericAppDialog dialog = HYADialogFactory.MakeSelectViewDisplayDialog(null, this.getServiceDispatcher().getReport());
        dialog.show();
        
        if (dialog.wasSuccessful())
        {
          HYASelectViewDisplayDlgPanel panel = (HYASelectViewDisplayDlgPanel)dialog.getContentPanel();
          this.getServiceDispatcher().setViewDisplayName(panel.getViewDisplayName());
        }
        dialog.dispose();
      }
      // Runs after any handled radio event, so the layout is refreshed after the caption text or
      // tool tips change.
      validate();
    }
  }
  
  /**
   * Returns the dispatcher itself, which already holds every change made in this panel once onOK
   * has run.
   */
  public Object getContent()
  {
    return this.mServiceDispatcher;
  }
  
  /**
   * Copies the caption's font, color and text onto the service button. When changeDisplayType is
   * selected, finds the combo item by its localized text, ignoring case, and stores the matching
   * doChartType command; for example, the Pie item gives doChartTypePie. If no branch matches, the
   * command set in actionPerformed stays. It always returns true.
   */
  public boolean onOK()
  {
    this.getServiceButton().setFont(this.caption.getFont());
    this.getServiceButton().setForeground(this.caption.getForeground());
    this.getServiceButton().setText(this.caption.getText());
    if (this.changeDisplayType.isSelected())
    {
      // The cast holds because the combo was filled only with strings from the bundle.
      String selectedItem = (String)this.displayTypeComboBox.getSelectedItem();
      if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_SpreadSheetCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeSpreadSheet");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_ChartCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeChart");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_BarCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeBar");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_DefaultCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeDefault");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_HorizontalCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeHorzBar");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_AreaCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeArea");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_LastCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeLast");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_LineCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeLine");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_MarksCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeMarks");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_ParetoCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypePareto");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_PieCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypePie");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_PinboardCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypePinboard");
      } else if (selectedItem.equalsIgnoreCase(this.res.getString("Change_to_QuadCboItem"))) {
        this.getServiceButton().setActionCommand("doChartTypeQuad");
      }
    }
    return true;
  }
}
