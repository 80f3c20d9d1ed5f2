/*
 * Builds the form designer's toolbar: a pair of undo/redo combo buttons wired to the undo manager
 * of the report's session, followed by grouped palette items, each bound to a component class and
 * carrying named properties. The constructor stores the analyzer client, design root pane, user
 * session and report before buildItems runs, because buildItems reads all of them. After
 * construction, onChanged and onRefreshed keep the undo and redo buttons enabled in step with the
 * undo manager. actionPerformed dispatches on action command strings to edit the grid of the
 * design root pane's content pane or to toggle a TreeView over that pane.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAComboButton;
import com.brinera.analyzer.gui.HYAUIToolbar;
import com.brinera.analyzer.gui.UndoHistoryMenu;
import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.RedoHistoryMenu;
import com.brinera.analyzer.gui.peers.HYApAliasController;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApHTMLContainer;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApJSplitPane;
import com.brinera.analyzer.gui.peers.HYApJTextArea;
import com.brinera.analyzer.gui.peers.HYApMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApSQLSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.SessionChangeListener;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class HYAFDFormDesignerToolbar extends HYAUIToolbar implements ActionListener, SessionChangeListener
{
    /**
     * Localized strings for the toolbar name, every item tooltip, the Undo and Redo labels and the
     * grid colour dialog title; a missing key surfaces inside buildItems, where the constructor
     * catches and logs it.
     */
    private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdFormDesignerToolbarBundle);
    /**
     * Created in buildItems and handed to the undo manager there; onChanged dereferences it, so it
     * must have been built before that callback arrives.
     */
    HYAComboButton undoComboButtonMenu = null;
    /**
     * Redo counterpart of the undo combo button; onRefreshed dereferences it, so it is set in
     * buildItems before any redo refresh is expected.
     */
    HYAComboButton redoComboButtonMenu = null;
    /**
     * Design root pane the toolbar edits; actionPerformed casts its content pane to HYApImagePanel
     * for grid colour and grid toggling, and toggleTreeView passes it to the TreeView.
     */
    DesignRootPane slaveComponent = null;
    /**
     * Public and non-null while a tree view opened by toggleTreeView is live; toggleTreeView
     * resets it to null after detaching and disposing the view.
     */
    public TreeView treeView = null;
    /**
     * Report whose getSession() supplies the csReport property of many items and the undo manager
     * behind the undo/redo buttons; it must be non-null for buildItems to get past its first item.
     */
    ViewContainerPanel report = null;
    /**
     * User session handed unchanged to the items that take a "session" property.
     */
    HYACSUserSession session = null;
    /**
     * Client handed unchanged to the items that take an "analyzerClient" property.
     */
    AnalyzerClient analyzerClient = null;


    /**
     * Constructor; any exception thrown while building the items is logged rather than propagated,
     * so construction succeeds even with a null report or a missing resource key.
     */
    public HYAFDFormDesignerToolbar(AnalyzerClient analyzerClient,
                                  DesignRootPane slaveComponent,
                                  HYACSUserSession session,
                                  ViewContainerPanel report)
    {
        // The superclass receives a background image for the toolbar, loaded directly through
        // HYAUtil rather than through the local loadIcon, so a failed load here is not checked or
        // logged by this class.
        super(false,HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/bg_toolbar.gif"));
        // All four fields are assigned before buildItems is called, since buildItems reads report,
        // session and analyzerClient and the undo wiring needs report's session.
        this.slaveComponent = slaveComponent;
        this.session = session;
        this.report = report;
        this.analyzerClient = analyzerClient;
        // The toolbar name comes from the resource bundle rather than a literal, so it follows the
        // active locale.
        setName(resources.getString("name_componentToolbar"));
        try
        {
            // Every add call sits at the end of buildItems, so an exception anywhere earlier,
            // including in the undo manager wiring, leaves the toolbar with no items at all, not a
            // partial set.
            buildItems();
        }
        catch(Exception ex)
        {
            // The failure is logged and swallowed; callers get a toolbar object either way and
            // cannot tell from the constructor whether buildItems completed.
            com.brinera.analyzer.utils.general.HYAUtil.logException(ex);
        }
    }

    /**
     * Loads an image resource and returns null when it is missing or not fully loaded, logging the
     * path in both cases; callers pass the result straight to the button icon setters, and a null
     * icon simply leaves that state without an image.
     */
    private ImageIcon loadIcon(String location)
    {
        ImageIcon image = HYAUtil.loadIcon(location);

        // An ImageIcon can be returned even when loading failed, so the MediaTracker status is
        // checked too; anything other than COMPLETE, such as ERRORED or ABORTED, is treated the
        // same as a missing resource.
        if(image == null || image.getImageLoadStatus() != java.awt.MediaTracker.COMPLETE)
        {
          image = null;
        }

        // One log call covers both the missing and the incomplete case because the previous step
        // folds both into a null image.
        if(image == null)
        {
          HYAUtil.log( 
                "Could Not Locate or Load Image Resource: " + location, false);
        }
        return image;
    }

    /**
     * Creates every palette item, then the undo and redo combo buttons, wires those buttons to the
     * session's undo manager, and only then adds everything to the toolbar; the creation order is
     * not the display order, which is fixed solely by the add calls at the end.
     */
    private void buildItems() throws Exception
    {
        // Standard Swing client property that turns on rollover behaviour for toolbar buttons,
        // which the rollover icons set on each item depend on.
        putClientProperty("JToolBar.isRollover", Boolean.TRUE);      

        // Each palette item is constructed with this toolbar and the component class it stands
        // for; six items share HYApFDSubscriptionController and are told apart only by their
        // "guiType" property.
        HYAFDToolBarItem componentSubscriptionItem = new HYAFDToolBarItem(this, HYApFDSubscriptionController.class);
        componentSubscriptionItem.setToolTipText(resources.getString("buttonSubscriptionToolBarItemToolTip"));
        // The item is registered as its own mouse and mouse-motion listener, so its handlers
        // receive the press, release, move and drag events on it; dropping either line cuts off
        // that category of events.
        componentSubscriptionItem.addMouseListener(componentSubscriptionItem);    
        componentSubscriptionItem.addMouseMotionListener(componentSubscriptionItem);    
        // Property keys used across the items are session, csReport, guiReport, guiType,
        // analyzerClient and displayType; each item receives only the subset set on it here.
        componentSubscriptionItem.setProperty("session", session);
        // csReport holds the object report.getSession() returns at build time; the item keeps that
        // reference even if the report's session changes later.
        componentSubscriptionItem.setProperty("csReport", report.getSession());
        componentSubscriptionItem.setProperty("guiReport", report);
        // guiType "BUTTON" marks this controller variant; the other subscription items use RADIO,
        // COMBOBOX, TABGROUP, SLIDER and CHECKBOX with the same controller class.
        componentSubscriptionItem.setProperty("guiType", "BUTTON");
        componentSubscriptionItem.setProperty("analyzerClient", analyzerClient);
        // Non-opaque, no border, no focus ring and no filled content area make the item draw only
        // its icons over the toolbar background; every palette item repeats this styling.
        componentSubscriptionItem.setOpaque(false);
        componentSubscriptionItem.setBorderPainted(false);
        componentSubscriptionItem.setFocusPainted(false);
        componentSubscriptionItem.setContentAreaFilled(false);
        // Only this item places its text below and centred under the icon; the other items leave
        // the default text position.
        componentSubscriptionItem.setVerticalTextPosition(AbstractButton.BOTTOM);
        componentSubscriptionItem.setHorizontalTextPosition(SwingConstants.CENTER);
        componentSubscriptionItem.setBorderPainted(false);
        // Normal, rollover and pressed icons are loaded through the local loadIcon, so each
        // missing file is logged and leaves that button state without an image.
        componentSubscriptionItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_button_subscription.gif"));
        componentSubscriptionItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_button_subscription_rollover.gif"));
        componentSubscriptionItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_button_subscription_pressed.gif"));

        // The label item receives only guiReport and csReport, with no session or analyzerClient.
        HYAFDToolBarItem componentMultiLineLabelItem = new HYAFDToolBarItem(this, HYApMultiLineLabel.class);
        componentMultiLineLabelItem.setToolTipText(resources.getString("LabelToolBarItemToolTip"));
        componentMultiLineLabelItem.addMouseListener(componentMultiLineLabelItem);    
        componentMultiLineLabelItem.addMouseMotionListener(componentMultiLineLabelItem);    
        componentMultiLineLabelItem.setProperty("guiReport", report);
        componentMultiLineLabelItem.setProperty("csReport", report.getSession());
        componentMultiLineLabelItem.setOpaque(false);
        componentMultiLineLabelItem.setBorderPainted(false);
        componentMultiLineLabelItem.setFocusPainted(false);
        componentMultiLineLabelItem.setContentAreaFilled(false);
        componentMultiLineLabelItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_label.gif"));
        componentMultiLineLabelItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_label_rollover.gif"));
        componentMultiLineLabelItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_label_pressed.gif"));

        // The text area item gets no properties at all, only tooltip, listeners, styling and
        // icons.
        HYAFDToolBarItem textAreaItem = new HYAFDToolBarItem(this, HYApJTextArea.class);
        textAreaItem.setToolTipText(resources.getString("Text_AreaToolBarItemTooltip"));
        textAreaItem.addMouseListener(textAreaItem);    
        textAreaItem.addMouseMotionListener(textAreaItem);    
        textAreaItem.setOpaque(false);
        textAreaItem.setBorderPainted(false);
        textAreaItem.setFocusPainted(false);
        textAreaItem.setContentAreaFilled(false);
        textAreaItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea.gif"));
        textAreaItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_rollover.gif"));
        textAreaItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_pressed.gif"));

        HYAFDToolBarItem textComponentItem = new HYAFDToolBarItem(this, JTextComponent.class);
        textComponentItem.setToolTipText(resources.getString("Text_AreaToolBarItemTooltip"));
        textComponentItem.addMouseListener(textComponentItem);    
        textComponentItem.addMouseMotionListener(textComponentItem);    
        textComponentItem.setOpaque(false);
        textComponentItem.setBorderPainted(false);
        textComponentItem.setFocusPainted(false);
        textComponentItem.setContentAreaFilled(false);
        textComponentItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea.gif"));
        textComponentItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_rollover.gif"));
        textComponentItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_pressed.gif"));

        // The panel item receives all four shared properties: session, csReport, guiReport and
        // analyzerClient.
        HYAFDToolBarItem componentPanelItem = new HYAFDToolBarItem(this, HYApImagePanel.class);
        componentPanelItem.setToolTipText(resources.getString("PanelToolBarItemToolTip"));
        componentPanelItem.setProperty("session", session);
        componentPanelItem.setProperty("csReport", report.getSession());
        componentPanelItem.setProperty("guiReport", report);
        componentPanelItem.setProperty("analyzerClient", analyzerClient);
        componentPanelItem.addMouseListener(componentPanelItem);    
        componentPanelItem.addMouseMotionListener(componentPanelItem);    
        componentPanelItem.setOpaque(false);
        componentPanelItem.setBorderPainted(false);
        componentPanelItem.setFocusPainted(false);
        componentPanelItem.setContentAreaFilled(false);
        componentPanelItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_panel.gif"));
        componentPanelItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_panel_rollover.gif"));
        componentPanelItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_panel_pressed.gif"));

        // Three items share HYApViewDisplay and differ only by displayType, stored as a String
        // rather than an int: Integer.toString(2) gives "2" for this one, while the spreadsheet
        // and pinboard items below use "1" and "3".
        HYAFDToolBarItem olapChartItem = new HYAFDToolBarItem(this, HYApViewDisplay.class);
        olapChartItem.setToolTipText(resources.getString("ChartToolBarItemTooltip"));
        olapChartItem.addMouseListener(olapChartItem);    
        olapChartItem.addMouseMotionListener(olapChartItem);    
        // Whatever reads displayType must compare against the String form, for example "2", not
        // the number 2.
        olapChartItem.setProperty("displayType",Integer.toString(2));
        olapChartItem.setOpaque(false);
        olapChartItem.setBorderPainted(false);
        olapChartItem.setFocusPainted(false);
        olapChartItem.setContentAreaFilled(false);
        olapChartItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_chart.gif"));
        olapChartItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_chart_rollover.gif"));
        olapChartItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_chart_pressed.gif"));

        // Same display class as the previous item with displayType "1" and its own tooltip key and
        // icon set.
        HYAFDToolBarItem ssItem = new HYAFDToolBarItem(this, HYApViewDisplay.class);
        ssItem.setToolTipText(resources.getString("SpreadsheetToolBarItemTooltip"));
        ssItem.addMouseListener(ssItem);    
        ssItem.addMouseMotionListener(ssItem);    
        ssItem.setProperty("displayType",Integer.toString(1));
        ssItem.setOpaque(false);
        ssItem.setBorderPainted(false);
        ssItem.setFocusPainted(false);
        ssItem.setContentAreaFilled(false);
        ssItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_ss.gif"));
        ssItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_ss_rollover.gif"));
        ssItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_ss_pressed.gif"));

        // Same display class again with displayType "3", completing the trio of chart, spreadsheet
        // and pinboard tooltip keys.
        HYAFDToolBarItem pinboardItem = new HYAFDToolBarItem(this, HYApViewDisplay.class);
        pinboardItem.setToolTipText(resources.getString("PinboardToolBarItemTooltip"));
        pinboardItem.addMouseListener(pinboardItem);    
        pinboardItem.addMouseMotionListener(pinboardItem);    
        pinboardItem.setProperty("displayType",Integer.toString(3));
        pinboardItem.setOpaque(false);
        pinboardItem.setBorderPainted(false);
        pinboardItem.setFocusPainted(false);
        pinboardItem.setContentAreaFilled(false);
        pinboardItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard.gif"));
        pinboardItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard_rollover.gif"));
        pinboardItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard_pressed.gif"));

        // The image item, like the text area item, carries no properties.
        HYAFDToolBarItem imageItem = new HYAFDToolBarItem(this, HYApImage.class);
        imageItem.setToolTipText(resources.getString("ImageTooltip"));
        imageItem.addMouseListener(imageItem);    
        imageItem.addMouseMotionListener(imageItem);    
        imageItem.setOpaque(false);
        imageItem.setBorderPainted(false);
        imageItem.setFocusPainted(false);
        imageItem.setContentAreaFilled(false);
        imageItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_image.gif"));
        imageItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_image_rollover.gif"));
        imageItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_image_pressed.gif"));

        // The split pane item gets the same four properties as the panel item.
        HYAFDToolBarItem splitPaneItem = new HYAFDToolBarItem(this, HYApJSplitPane.class);
        splitPaneItem.setToolTipText(resources.getString("Split_PaneToolBarItemTooltip"));
        splitPaneItem.addMouseListener(splitPaneItem);    
        splitPaneItem.addMouseMotionListener(splitPaneItem);    
        splitPaneItem.setProperty("session", session);
        splitPaneItem.setProperty("csReport", report.getSession());
        splitPaneItem.setProperty("guiReport", report);
        splitPaneItem.setProperty("analyzerClient", analyzerClient);
        splitPaneItem.setOpaque(false);
        splitPaneItem.setBorderPainted(false);
        splitPaneItem.setFocusPainted(false);
        splitPaneItem.setContentAreaFilled(false);
        splitPaneItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_splitpane.gif"));
        splitPaneItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_splitpane_rollover.gif"));
        splitPaneItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_splitpane_pressed.gif"));

        // Same controller class as the first subscription item; guiType "RADIO" is the only
        // property that differs.
        HYAFDToolBarItem componentRadioSubscriptionItem = new HYAFDToolBarItem(this, HYApFDSubscriptionController.class);
        componentRadioSubscriptionItem.setToolTipText(resources.getString("RadioSubscriptionToolBarItemTooltip"));
        componentRadioSubscriptionItem.addMouseListener(componentRadioSubscriptionItem);    
        componentRadioSubscriptionItem.addMouseMotionListener(componentRadioSubscriptionItem);    
        componentRadioSubscriptionItem.setProperty("session", session);
        componentRadioSubscriptionItem.setProperty("csReport", report.getSession());
        componentRadioSubscriptionItem.setProperty("guiReport", report);
        componentRadioSubscriptionItem.setProperty("guiType", "RADIO");
        componentRadioSubscriptionItem.setProperty("analyzerClient", analyzerClient);
        componentRadioSubscriptionItem.setOpaque(false);
        componentRadioSubscriptionItem.setBorderPainted(false);
        componentRadioSubscriptionItem.setFocusPainted(false);
        componentRadioSubscriptionItem.setContentAreaFilled(false);
        componentRadioSubscriptionItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription.gif"));
        componentRadioSubscriptionItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription_rollover.gif"));
        componentRadioSubscriptionItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription_pressed.gif"));

        // guiType "COMBOBOX" here; the SQL subscription item further down reuses this value with a
        // different controller class.
        HYAFDToolBarItem componentComboBoxSubscriptionItem = new HYAFDToolBarItem(this, HYApFDSubscriptionController.class);
        componentComboBoxSubscriptionItem.setToolTipText(resources.getString("ComboBoxSubscriptionToolBarItemTooltip"));
        componentComboBoxSubscriptionItem.addMouseListener(componentComboBoxSubscriptionItem);    
        componentComboBoxSubscriptionItem.addMouseMotionListener(componentComboBoxSubscriptionItem);    
        componentComboBoxSubscriptionItem.setProperty("session", session);
        componentComboBoxSubscriptionItem.setProperty("csReport", report.getSession());
        componentComboBoxSubscriptionItem.setProperty("guiReport", report);
        componentComboBoxSubscriptionItem.setProperty("guiType", "COMBOBOX");
        componentComboBoxSubscriptionItem.setProperty("analyzerClient", analyzerClient);
        componentComboBoxSubscriptionItem.setOpaque(false);
        componentComboBoxSubscriptionItem.setBorderPainted(false);
        componentComboBoxSubscriptionItem.setFocusPainted(false);
        componentComboBoxSubscriptionItem.setContentAreaFilled(false);
        componentComboBoxSubscriptionItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription.gif"));
        componentComboBoxSubscriptionItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription_rollover.gif"));
        componentComboBoxSubscriptionItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription_pressed.gif"));

        // guiType "TABGROUP" selects the tabbed variant of the shared controller class.
        HYAFDToolBarItem componentTabSubscriptionItem = new HYAFDToolBarItem(this, HYApFDSubscriptionController.class);
        componentTabSubscriptionItem.setToolTipText(resources.getString("TabSubscriptionToolBarItemTooltip"));
        componentTabSubscriptionItem.addMouseListener(componentTabSubscriptionItem);    
        componentTabSubscriptionItem.addMouseMotionListener(componentTabSubscriptionItem);    
        componentTabSubscriptionItem.setProperty("session", session);
        componentTabSubscriptionItem.setProperty("csReport", report.getSession());
        componentTabSubscriptionItem.setProperty("guiReport", report);
        componentTabSubscriptionItem.setProperty("guiType", "TABGROUP");
        componentTabSubscriptionItem.setProperty("analyzerClient", analyzerClient);
        componentTabSubscriptionItem.setOpaque(false);
        componentTabSubscriptionItem.setBorderPainted(false);
        componentTabSubscriptionItem.setFocusPainted(false);
        componentTabSubscriptionItem.setContentAreaFilled(false);
        componentTabSubscriptionItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription.gif"));
        componentTabSubscriptionItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription_rollover.gif"));
        componentTabSubscriptionItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription_pressed.gif"));

        // guiType "SLIDER" selects the slider variant of the shared controller class.
        HYAFDToolBarItem componentSliderSubscriptionItem = new HYAFDToolBarItem(this, HYApFDSubscriptionController.class);
        componentSliderSubscriptionItem.setToolTipText(resources.getString("SliderSubscriptionToolBarItemTooltip"));
        componentSliderSubscriptionItem.addMouseListener(componentSliderSubscriptionItem);    
        componentSliderSubscriptionItem.addMouseMotionListener(componentSliderSubscriptionItem);    
        componentSliderSubscriptionItem.setProperty("session", session);
        componentSliderSubscriptionItem.setProperty("csReport", report.getSession());
        componentSliderSubscriptionItem.setProperty("guiReport", report);
        componentSliderSubscriptionItem.setProperty("guiType", "SLIDER");
        componentSliderSubscriptionItem.setProperty("analyzerClient", analyzerClient);
        componentSliderSubscriptionItem.setOpaque(false);
        componentSliderSubscriptionItem.setBorderPainted(false);
        componentSliderSubscriptionItem.setFocusPainted(false);
        componentSliderSubscriptionItem.setContentAreaFilled(false);
        componentSliderSubscriptionItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription.gif"));
        componentSliderSubscriptionItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription_rollover.gif"));
        componentSliderSubscriptionItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription_pressed.gif"));

        // guiType "CHECKBOX"; note that its rollover icon file name ends in "_over" rather than
        // the "_rollover" suffix the other items use, so renaming image files must keep this one
        // in step.
        HYAFDToolBarItem componentCheckBoxSubscriptionItem = new HYAFDToolBarItem(this, HYApFDSubscriptionController.class);
        componentCheckBoxSubscriptionItem.setToolTipText(resources.getString("CheckBoxSubscriptionToolBarItemTooltip"));
        componentCheckBoxSubscriptionItem.addMouseListener(componentCheckBoxSubscriptionItem);    
        componentCheckBoxSubscriptionItem.addMouseMotionListener(componentCheckBoxSubscriptionItem);    
        componentCheckBoxSubscriptionItem.setProperty("session", session);
        componentCheckBoxSubscriptionItem.setProperty("csReport", report.getSession());
        componentCheckBoxSubscriptionItem.setProperty("guiReport", report);
        componentCheckBoxSubscriptionItem.setProperty("guiType", "CHECKBOX");
        componentCheckBoxSubscriptionItem.setProperty("analyzerClient", analyzerClient);
        componentCheckBoxSubscriptionItem.setOpaque(false);
        componentCheckBoxSubscriptionItem.setBorderPainted(false);
        componentCheckBoxSubscriptionItem.setFocusPainted(false);
        componentCheckBoxSubscriptionItem.setContentAreaFilled(false);
        componentCheckBoxSubscriptionItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription.gif"));
        componentCheckBoxSubscriptionItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription_over.gif"));
        componentCheckBoxSubscriptionItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription_pressed.gif"));

        // The multi-level combo box has its own class and therefore needs no guiType; its tooltip
        // reads a key ending in "Text" rather than "Tooltip".
        HYAFDToolBarItem componentMultiLevelComboBoxSubscriptionItem = new HYAFDToolBarItem(this, HYApMultiLevelComboBoxSubscription.class);
        componentMultiLevelComboBoxSubscriptionItem.setToolTipText(resources.getString("MultiLevelComboBoxSubscriptionToolBarItemText"));
        componentMultiLevelComboBoxSubscriptionItem.addMouseListener(componentMultiLevelComboBoxSubscriptionItem);    
        componentMultiLevelComboBoxSubscriptionItem.addMouseMotionListener(componentMultiLevelComboBoxSubscriptionItem);    
        componentMultiLevelComboBoxSubscriptionItem.setProperty("session", session);
        componentMultiLevelComboBoxSubscriptionItem.setProperty("csReport", report.getSession());
        componentMultiLevelComboBoxSubscriptionItem.setProperty("guiReport", report);
        componentMultiLevelComboBoxSubscriptionItem.setProperty("analyzerClient", analyzerClient);
        componentMultiLevelComboBoxSubscriptionItem.setOpaque(false);
        componentMultiLevelComboBoxSubscriptionItem.setBorderPainted(false);
        componentMultiLevelComboBoxSubscriptionItem.setFocusPainted(false);
        componentMultiLevelComboBoxSubscriptionItem.setContentAreaFilled(false);
        componentMultiLevelComboBoxSubscriptionItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_multilevel_combobox_subscription.gif"));
        componentMultiLevelComboBoxSubscriptionItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_multilevel_combobox_subscription_rollover.gif"));
        componentMultiLevelComboBoxSubscriptionItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_multilevel_combobox_subscription_pressed.gif"));

        // The service dispatcher item gets the four shared properties and no guiType.
        HYAFDToolBarItem componentServicesItem = new HYAFDToolBarItem(this, HYApFDServiceDispatcher.class);
        componentServicesItem.setToolTipText(resources.getString("ServicesToolBarItemToolTip"));
        componentServicesItem.addMouseListener(componentServicesItem);    
        componentServicesItem.addMouseMotionListener(componentServicesItem);    
        componentServicesItem.setProperty("session", session);
        componentServicesItem.setProperty("csReport", report.getSession());
        componentServicesItem.setProperty("guiReport", report);
        componentServicesItem.setProperty("analyzerClient", analyzerClient);
        componentServicesItem.setOpaque(false);
        componentServicesItem.setBorderPainted(false);
        componentServicesItem.setFocusPainted(false);
        componentServicesItem.setContentAreaFilled(false);
        componentServicesItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_services.gif"));
        componentServicesItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_services_rollover.gif"));
        componentServicesItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_services_pressed.gif"));

        // The HTML container item carries no properties.
        HYAFDToolBarItem htmlComponentItem = new HYAFDToolBarItem(this, HYApHTMLContainer.class);
        htmlComponentItem.setToolTipText(resources.getString("HTML_Browser_Tooltip"));
        htmlComponentItem.addMouseListener(htmlComponentItem);    
        htmlComponentItem.addMouseMotionListener(htmlComponentItem);    
        htmlComponentItem.setOpaque(false);
        htmlComponentItem.setBorderPainted(false);
        htmlComponentItem.setFocusPainted(false);
        htmlComponentItem.setContentAreaFilled(false);
        htmlComponentItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent.gif"));
        htmlComponentItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent_rollover.gif"));
        htmlComponentItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent_pressed.gif"));

        // The SQL spreadsheet item receives session, csReport and guiReport but not
        // analyzerClient.
        HYAFDToolBarItem sqlSSItem = new HYAFDToolBarItem(this, HYApSQLViewDisplay.class);
        sqlSSItem.setProperty("session", session);
        sqlSSItem.setProperty("csReport", report.getSession());
        sqlSSItem.setProperty("guiReport", report);
        sqlSSItem.setToolTipText(resources.getString("SQLSpreadsheetToolBarItemTooltip"));
        sqlSSItem.addMouseListener(sqlSSItem);    
        sqlSSItem.addMouseMotionListener(sqlSSItem);    
        sqlSSItem.setOpaque(false);
        sqlSSItem.setBorderPainted(false);
        sqlSSItem.setFocusPainted(false);
        sqlSSItem.setContentAreaFilled(false);
        sqlSSItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_ss.gif"));
        sqlSSItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_ss_rollover.gif"));
        sqlSSItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_ss_pressed.gif"));

        // The SQL subscription item sets guiType "COMBOBOX" and the session and report properties,
        // but not analyzerClient.
        HYAFDToolBarItem sqlSubscriptionItem = new HYAFDToolBarItem(this, HYApSQLSubscriptionController.class);
        sqlSubscriptionItem.setProperty("guiType", "COMBOBOX");
        sqlSubscriptionItem.setProperty("session", session);
        sqlSubscriptionItem.setProperty("csReport", report.getSession());
        sqlSubscriptionItem.setProperty("guiReport", report);
        sqlSubscriptionItem.setToolTipText(resources.getString("SQLSSubscriptionToolBarItemTooltip"));
        sqlSubscriptionItem.addMouseListener(sqlSubscriptionItem);    
        sqlSubscriptionItem.addMouseMotionListener(sqlSubscriptionItem);    
        sqlSubscriptionItem.setOpaque(false);
        sqlSubscriptionItem.setBorderPainted(false);
        sqlSubscriptionItem.setFocusPainted(false);
        sqlSubscriptionItem.setContentAreaFilled(false);
        sqlSubscriptionItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_combobox_subscription.gif"));
        sqlSubscriptionItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_combobox_subscription_rollover.gif"));
        sqlSubscriptionItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_combobox_subscription_pressed.gif"));

        // The alias controller item gets the four shared properties and no guiType.
        HYAFDToolBarItem aliasControllerItem = new HYAFDToolBarItem(this, HYApAliasController.class);
        aliasControllerItem.setToolTipText(resources.getString("ComboBoxAliasControllerToolBarItemTooltip"));
        aliasControllerItem.addMouseListener(aliasControllerItem);    
        aliasControllerItem.addMouseMotionListener(aliasControllerItem);    
        aliasControllerItem.setProperty("session", session);
        aliasControllerItem.setProperty("csReport", report.getSession());
        aliasControllerItem.setProperty("guiReport", report);
        aliasControllerItem.setProperty("analyzerClient", analyzerClient);
        aliasControllerItem.setOpaque(false);
        aliasControllerItem.setBorderPainted(false);
        aliasControllerItem.setFocusPainted(false);
        aliasControllerItem.setContentAreaFilled(false);
        aliasControllerItem.setIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_alias_controller.gif"));
        aliasControllerItem.setRolloverIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_alias_controller_rollover.gif"));
        aliasControllerItem.setPressedIcon(loadIcon("com/brinera/analyzer/images/analyzerclient/fd_alias_controller_pressed.gif"));


        // Undo combo button built from a main icon, an arrow icon and the localized "Undo" label;
        // its icons come straight from HYAUtil.loadIcon, bypassing the local completeness check
        // and logging.
        undoComboButtonMenu = new HYAComboButton(true,HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo.gif"),HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton.gif"),
                                               null, resources.getString("Undo"));
        // The container and both inner buttons are made non-opaque so the toolbar background shows
        // through all three.
        undoComboButtonMenu.setOpaque(false);
        undoComboButtonMenu.getMainButton().setOpaque(false);
        undoComboButtonMenu.getArrowButton().setOpaque(false);
        undoComboButtonMenu.setMainRolloverIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_over.gif"));
        undoComboButtonMenu.setMainDisabledIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_off.gif"));
        undoComboButtonMenu.setMainPressedIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_pressed.gif"));

        // The arrow half gets its own disabled, rollover and pressed icons, separate from the main
        // half's.
        undoComboButtonMenu.setArrowDisabledIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_off.gif"));
        undoComboButtonMenu.setArrowRolloverIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_over.gif"));
        undoComboButtonMenu.setArrowPressedIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_pressed.gif"));

        // The drop-down must stay an UndoHistoryMenu because the wiring below casts it back to
        // that type; any other type would throw, and the constructor would log it and leave the
        // toolbar empty.
        undoComboButtonMenu.setDropDown(new UndoHistoryMenu());
        // Starts disabled; only onChanged enables it, and only when the undo manager reports
        // canUndo.
        undoComboButtonMenu.setEnabled(false);

        // Redo combo button built the same way as the undo one, with the "Redo" label and redo
        // icons.
        redoComboButtonMenu = new HYAComboButton(true,HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo.gif"),HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton.gif"),
                               null, resources.getString("Redo"));
        redoComboButtonMenu.setOpaque(false);
        redoComboButtonMenu.getMainButton().setOpaque(false);
        redoComboButtonMenu.getArrowButton().setOpaque(false);
        redoComboButtonMenu.setMainRolloverIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_over.gif"));
        redoComboButtonMenu.setMainDisabledIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_off.gif"));
        redoComboButtonMenu.setMainPressedIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_pressed.gif"));
        redoComboButtonMenu.setArrowDisabledIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_off.gif"));
        redoComboButtonMenu.setArrowRolloverIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_over.gif"));
        redoComboButtonMenu.setArrowPressedIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_pressed.gif"));
        // The drop-down must stay a RedoHistoryMenu for the cast in the wiring below.
        redoComboButtonMenu.setDropDown(new RedoHistoryMenu());
        // Starts disabled until onRefreshed sees canRedo.
        redoComboButtonMenu.setEnabled(false);

        // The same undo manager is fetched from report's session for each call, so the session
        // must be non-null here; the toolbar registers as its undo-state listener, hands it both
        // buttons, and both history menus are then bound to that manager.
        report.getSession().getUndoManager().addUndoStateListener(this);
        report.getSession().getUndoManager().setUndoButton(undoComboButtonMenu);
        report.getSession().getUndoManager().setRedoButton(redoComboButtonMenu);

        ((UndoHistoryMenu)undoComboButtonMenu.getDropDown()).setUndoManager(report.getSession().getUndoManager());
        ((RedoHistoryMenu)redoComboButtonMenu.getDropDown()).setUndoManager(report.getSession().getUndoManager());

        // Display order: undo and redo, a 30-pixel gap, panel and split pane, then groups of text
        // and media items, chart-style views, subscription controllers and SQL items, separated by
        // 15-pixel gaps.
        add(undoComboButtonMenu, null);
        add(redoComboButtonMenu, null);
        // The separator Dimension is width 30 and height 0, so only horizontal spacing is
        // reserved.
        addSeparator(new Dimension(30,0));
        add(componentPanelItem, null);
        add(splitPaneItem, null);
        addSeparator(new Dimension(15,0));
        add(componentMultiLineLabelItem, null);
        add(textAreaItem, null);
        add(imageItem, null);
        add(htmlComponentItem, null);
        addSeparator(new Dimension(15,0));
        add(olapChartItem, null);
        add(ssItem, null);
        add(pinboardItem, null);
        addSeparator(new Dimension(15,0));
        // The subscription group is added in a different order from its creation: combo box,
        // radio, check box, tab, multi-level combo, slider, button, then alias controller and
        // services.
        add(componentComboBoxSubscriptionItem,null);
        add(componentRadioSubscriptionItem, null);
        add(componentCheckBoxSubscriptionItem, null);
        add(componentTabSubscriptionItem, null);
        add(componentMultiLevelComboBoxSubscriptionItem, null);
        add(componentSliderSubscriptionItem, null);
        add(componentSubscriptionItem, null);
        add(aliasControllerItem, null);
        add(componentServicesItem, null);
        addSeparator(new Dimension(15,0));
        // The SQL spreadsheet and SQL subscription items close the toolbar after the last 15-pixel
        // gap.
        add(sqlSSItem, null);
        add(sqlSubscriptionItem,null);
    }

    /**
     * Sets the undo button's enabled state to the undo manager's canUndo; a null session on the
     * report makes the call a no-op, leaving the button as it was.
     */
    public void onChanged()
    {
        if(report.getSession() != null)
          undoComboButtonMenu.setEnabled(report.getSession().getUndoManager().canUndo());
    }

    /**
     * Redo counterpart of onChanged: copies canRedo into the redo button's enabled state, skipping
     * the update when the report's session is null.
     */
    public void onRefreshed()
    {
        if(report.getSession() != null)
          redoComboButtonMenu.setEnabled(report.getSession().getUndoManager().canRedo());
    }

    /**
     * Returns the design root pane passed to the constructor; toggleTreeView uses it when
     * detaching a tree view.
     */
    public DesignRootPane getSlaveComponent()
    {
        return slaveComponent;
    }

    /**
     * Matches the action command case-insensitively, so "show_tree" selects the same branch as
     * "SHOW_TREE"; a command that matches no branch leaves everything unchanged.
     */
    public void actionPerformed(ActionEvent evt)
    {
        // LOAD_BG delegates to the report's editComponent with a null argument.
        if (evt.getActionCommand().equalsIgnoreCase("LOAD_BG")) {
                report.editComponent(null);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("CHANGE_GRID_COLOR")) {
                JColorChooser colorChooser = new JColorChooser();
                // showDialog opens a modal chooser starting from the current grid colour and
                // returns null if the user cancels; the content pane must be a HYApImagePanel or
                // the cast throws.
                Color color = JColorChooser.showDialog(
                this, resources.getString("Choose_Grid_ColorDialog_Title"), ((HYApImagePanel)slaveComponent.getContentPane()).getGridColor()
                );
                // The grid colour changes only when a colour was chosen, but the repaint after
                // this block runs whether or not it changed.
                if (color != null) {
                        ((HYApImagePanel)slaveComponent.getContentPane()).setGridColor(color);
                }
                ((HYApImagePanel)slaveComponent.getContentPane()).repaint();
        }
        else if (evt.getActionCommand().equalsIgnoreCase("GRID_MODE_TOGGLE")) {
                ((HYApImagePanel)slaveComponent.getContentPane()).setGridEnabled(
                        !((HYApImagePanel)slaveComponent.getContentPane()).isGridEnabled()
                );
                ((HYApImagePanel)slaveComponent.getContentPane()).repaint();
        }
        else if (evt.getActionCommand().equalsIgnoreCase("SHOW_TREE")) {
                // SHOW_TREE opens or closes the tree view through toggleTreeView.
                toggleTreeView();
        }
        else if (evt.getActionCommand().equalsIgnoreCase("NORMAL_VIEW")) {
        }
    }

    /**
     * Only a visible, non-null tree view counts as open and is torn down; every other state,
     * including a non-null but hidden view, leads to a new TreeView being created and stored.
     */
    public void toggleTreeView()
    {
        if (treeView != null && treeView.isVisible()) {
                // The tree view is detached from the design root pane before it is disposed, and
                // receives itself as the second argument.
                treeView.detach(
                        getSlaveComponent(),
                        treeView
                );
                // Disposes and hides the view, then clears the field so the next call takes the
                // create branch.
                treeView.dispose();
                treeView.setVisible(false);
                treeView = null;
        }
        else {
                // The design root pane is passed as both constructor arguments of the new
                // TreeView.
                treeView = new TreeView(slaveComponent, slaveComponent);
        }

    }
}
