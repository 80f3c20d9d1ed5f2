/*
 * Builds the form designer's toolbar. The toolbar holds undo and redo combo buttons tied to the
 * report's undo manager, followed by a palette of items that are each bound to a component class
 * looked up by name. The constructor stores the report, session, client and design panel, then
 * calls jbInit once to create every item and lay them out in separated groups. After that the
 * toolbar is driven from two sides. The undo manager calls undoAvailable and redoAvailable to
 * enable or disable the two combo buttons. Action events, dispatched by command string in
 * actionPerformed, change the grid, background or component tree view of the current design panel.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAComboButton;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYARedoListDelegate;
import com.brinera.analyzer.gui.HYAUIToolbar;
import com.brinera.analyzer.gui.HYAUndoListDelegate;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.IHYAUndoListener;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Serves as the ActionListener for designer commands and as the undo listener registered on the
 * report's undo manager, so both button state and panel commands pass through this one object.
 */
public class HYAFDFormDesignerToolbar extends HYAUIToolbar implements ActionListener, IHYAUndoListener
{
	/**
	 * Holds the tooltips, the toolbar name, the undo and redo labels and the grid colour dialog
	 * title; ResourceBundle.getString throws MissingResourceException for any key the bundle
	 * lacks.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDFormDesignerToolbar");	
	/**
	 * Created in jbInit before the toolbar registers itself with the undo manager, so the undo
	 * callbacks that enable it find it already set.
	 */
	HYAComboButton undoComboButtonMenu = null;
	/**
	 * Created in jbInit just after the undo button and before listener registration, for the same
	 * reason as the undo button.
	 */
	HYAComboButton redoComboButtonMenu = null;
	/**
	 * Design panel that the grid and tree commands act on; its content pane is cast to
	 * HYApImagePanel by the grid commands, so it must hold one of those when they run.
	 */
	HYAFDDesignPanel slaveComponent = null;
	/**
	 * Open component tree frame, or null when none is open; both actionPerformed and
	 * toggleTreeView set it back to null when they close the frame.
	 */
	public HYAFDComponentTreeViewFrame treeView = null;
	/**
	 * Report wrapper whose getReport() supplies the undo manager and the csReport property given
	 * to the palette items.
	 */
	HYAGUIReport report = null;  
	/**
	 * Session handed to the palette items under the "session" property.
	 */
	HYACSUserSession session = null;
	/**
	 * Client handed to some palette items under the "analyzerClient" property.
	 */
	AnalyzerClient analyzerClient = null;
	
	/**
	 * The references are assigned before jbInit because jbInit reads report, session and
	 * analyzerClient while building items. Any Exception from jbInit is only logged, so
	 * construction still completes with whatever items were added before the failure. An Error
	 * such as the NoClassDefFoundError raised by classForName is not an Exception and escapes this
	 * catch.
	 */
	public HYAFDFormDesignerToolbar(AnalyzerClient analyzerClient, HYAFDDesignPanel lComp, HYACSUserSession session, HYAGUIReport report)
	{
		// Hands the base toolbar a background image loaded directly, without the load-status check
		// that loadImageIcon applies.
		super(false, HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/bg_toolbar.gif"));
		slaveComponent = lComp;
		this.session = session;
		this.report = report;
		this.analyzerClient = analyzerClient;
		// The component name comes from the bundle, so it follows the user's locale.
		setName(res.getString("name_componentToolbar"));
		try
		{
			jbInit();			
		}
		catch (Exception lExc)
		{
			HYAUtil.logException(lExc);
		}
	}

	// Returns null (and logs) unless the image loaded completely.
	private ImageIcon loadImageIcon(String fName)
	{
		// HYAUtil.loadIcon may return null for a missing resource; the check below also turns an
		// icon that exists but did not finish loading into null.
		ImageIcon result = HYAUtil.loadIcon(fName);
		// Any status other than MediaTracker.COMPLETE, such as ERRORED or ABORTED, is treated like
		// a missing file. For example, a corrupt rollover GIF yields null here, and
		// setRolloverIcon(null) then leaves that button with no distinct rollover image.
		if(result != null && result.getImageLoadStatus() != MediaTracker.COMPLETE) {
			result = null;
		}
		// Both failure cases reach this log line, so one message covers a missing path and an
		// incomplete load.
		if(result == null) {
			HYAUtil.logWithTimestamp("Could Not Locate or Load Image Resource: " + fName, false);
		}
		
		return result;
	}
	
	/**
	 * Builds and configures every toolbar item and then adds them in display order. Creation order
	 * differs from display order; only the add calls at the end decide the visual layout.
	 */
	private void jbInit() throws Exception
	{
		// Swing look-and-feels read the "JToolBar.isRollover" client property and draw toolbar
		// buttons with rollover borders when it is TRUE.
		this.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		
		// The ternary loads the class only when the static cache field is still null and stores it
		// as it goes. This subscription controller class is looked up once here and reused by the
		// radio, combo box, tab, slider and check box items below, and by any later toolbar
		// instance.
		HYAFDToolBarItem subscriptionItem = new HYAFDToolBarItem(this, subscriptionControllerClass == null ? subscriptionControllerClass = classForName("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController") : subscriptionControllerClass);			
		subscriptionItem.setToolTipText(res.getString("buttonSubscriptionToolBarItemToolTip"));
		// Each item is registered as its own mouse and mouse-motion listener, so press and drag
		// handling for the palette lives in the item class itself.
		subscriptionItem.addMouseListener(subscriptionItem);
		subscriptionItem.addMouseMotionListener(subscriptionItem);
		// Properties stored on the item under string keys; subscription items also carry a
		// "guiType". Here it is "BUTTON", and the five sibling items that share the same
		// controller class differ only by this value and their icons.
		subscriptionItem.setProperty("session", session);
		subscriptionItem.setProperty("csReport", report.getReport());
		subscriptionItem.setProperty("guiReport", report);
		subscriptionItem.setProperty("guiType", "BUTTON");
		subscriptionItem.setProperty("analyzerClient", analyzerClient);
		// Transparent, borderless, unfocused and unfilled, so only the icon images show over the
		// toolbar's background image.
		subscriptionItem.setOpaque(false);
		subscriptionItem.setBorderPainted(false);
		subscriptionItem.setFocusPainted(false);
		subscriptionItem.setContentAreaFilled(false);
		// Places any button text under the icon and centred; this item is the only one that sets
		// text positions.
		subscriptionItem.setVerticalTextPosition(SwingConstants.BOTTOM);
		subscriptionItem.setHorizontalTextPosition(SwingConstants.CENTER);
		subscriptionItem.setBorderPainted(false);
		// Four icon states are loaded per item. Any of them may be null after loadImageIcon, and a
		// null state falls back to Swing's default for that state.
		subscriptionItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_button_subscription.gif"));
		subscriptionItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_button_subscription_rollover.gif"));
		subscriptionItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_button_subscription_off.gif"));
		subscriptionItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_button_subscription_pressed.gif"));

		// The label item receives only the two report properties, not the session or client.
		HYAFDToolBarItem labelItem = new HYAFDToolBarItem(this, multiLineLabelClass == null ? multiLineLabelClass = classForName("com.brinera.analyzer.gui.peers.HYApMultiLineLabel") : multiLineLabelClass);			
		labelItem.setToolTipText(res.getString("LabelToolBarItemToolTip"));
		labelItem.addMouseListener(labelItem);
		labelItem.addMouseMotionListener(labelItem);
		labelItem.setProperty("guiReport", report);
		labelItem.setProperty("csReport", report.getReport());
		labelItem.setOpaque(false);
		labelItem.setBorderPainted(false);
		labelItem.setFocusPainted(false);
		labelItem.setContentAreaFilled(false);
		labelItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_label.gif"));
		labelItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_label_rollover.gif"));
		labelItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_label_off.gif"));
		labelItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_label_pressed.gif"));

		// The text area item is given no properties, only its tooltip, listeners, styling and
		// icons.
		HYAFDToolBarItem textAreaItem = new HYAFDToolBarItem(this, jTextAreaClass == null ? jTextAreaClass = classForName("com.brinera.analyzer.gui.peers.HYApJTextArea") : jTextAreaClass);			
		textAreaItem.setToolTipText(res.getString("Text_AreaToolBarItemTooltip"));
		textAreaItem.addMouseListener(textAreaItem);
		textAreaItem.addMouseMotionListener(textAreaItem);
		textAreaItem.setOpaque(false);
		textAreaItem.setBorderPainted(false);
		textAreaItem.setFocusPainted(false);
		textAreaItem.setContentAreaFilled(false);
		textAreaItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea.gif"));
		textAreaItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_rollover.gif"));
		textAreaItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_off.gif"));
		textAreaItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_pressed.gif"));
		
		// Bound to the standard JTextComponent class, yet it reuses the text area's tooltip key
		// and all four of its icon files.
		HYAFDToolBarItem textComponentItem = new HYAFDToolBarItem(this, textComponentClass == null ? textComponentClass = classForName("javax.swing.text.JTextComponent") : textComponentClass);			
		textComponentItem.setToolTipText(res.getString("Text_AreaToolBarItemTooltip"));
		textComponentItem.addMouseListener(textComponentItem);
		textComponentItem.addMouseMotionListener(textComponentItem);
		textComponentItem.setOpaque(false);
		textComponentItem.setBorderPainted(false);
		textComponentItem.setFocusPainted(false);
		textComponentItem.setContentAreaFilled(false);
		textComponentItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea.gif"));
		textComponentItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_rollover.gif"));
		textComponentItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_off.gif"));
		textComponentItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_textarea_pressed.gif"));		
				
		// The panel item receives session, both report objects and the client before its listeners
		// are attached; the order of these setup calls does not depend on one another.
		HYAFDToolBarItem panelItem = new HYAFDToolBarItem(this, imagePanelClass == null ? imagePanelClass = classForName("com.brinera.analyzer.gui.peers.HYApImagePanel") : imagePanelClass);			
		panelItem.setToolTipText(res.getString("PanelToolBarItemToolTip"));
		panelItem.setProperty("session", session);
		panelItem.setProperty("csReport", report.getReport());
		panelItem.setProperty("guiReport", report);
		panelItem.setProperty("analyzerClient", analyzerClient);
		panelItem.addMouseListener(panelItem);
		panelItem.addMouseMotionListener(panelItem);
		panelItem.setOpaque(false);
		panelItem.setBorderPainted(false);
		panelItem.setFocusPainted(false);
		panelItem.setContentAreaFilled(false);
		panelItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_panel.gif"));
		panelItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_panel_rollover.gif"));
		panelItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_panel_off.gif"));
		panelItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_panel_pressed.gif"));
		
		// Chart, spreadsheet and pinboard items share one view display class and are told apart by
		// the "displayType" string. This chart item stores "2", since Integer.toString(2) gives
		// that string.
		HYAFDToolBarItem chartItem = new HYAFDToolBarItem(this, viewDisplayClass == null ? viewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay") : viewDisplayClass);			
		chartItem.setToolTipText(res.getString("ChartToolBarItemTooltip"));
		chartItem.addMouseListener(chartItem);
		chartItem.addMouseMotionListener(chartItem);
		chartItem.setProperty("displayType", Integer.toString(2));
		chartItem.setOpaque(false);
		chartItem.setBorderPainted(false);
		chartItem.setFocusPainted(false);
		chartItem.setContentAreaFilled(false);
		chartItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_chart.gif"));
		chartItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_chart_rollover.gif"));
		chartItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_chart_off.gif"));
		chartItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_chart_pressed.gif"));
		
		// viewDisplayClass was already filled by the chart item, so the ternary takes the cached
		// branch; this spreadsheet item stores displayType "1".
		HYAFDToolBarItem spreadsheetItem = new HYAFDToolBarItem(this, viewDisplayClass == null ? viewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay") : viewDisplayClass);			
		spreadsheetItem.setToolTipText(res.getString("SpreadsheetToolBarItemTooltip"));
		spreadsheetItem.addMouseListener(spreadsheetItem);
		spreadsheetItem.addMouseMotionListener(spreadsheetItem);
		spreadsheetItem.setProperty("displayType", Integer.toString(1));
		spreadsheetItem.setOpaque(false);
		spreadsheetItem.setBorderPainted(false);
		spreadsheetItem.setFocusPainted(false);
		spreadsheetItem.setContentAreaFilled(false);
		spreadsheetItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_ss.gif"));
		spreadsheetItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_ss_rollover.gif"));
		spreadsheetItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_ss_off.gif"));
		spreadsheetItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_ss_pressed.gif"));
		
		// The third view display item stores displayType "3" and otherwise matches the chart and
		// spreadsheet items except for tooltip and icons.
		HYAFDToolBarItem pinboardItem = new HYAFDToolBarItem(this, viewDisplayClass == null ? viewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay") : viewDisplayClass);			
		pinboardItem.setToolTipText(res.getString("PinboardToolBarItemTooltip"));
		pinboardItem.addMouseListener(pinboardItem);
		pinboardItem.addMouseMotionListener(pinboardItem);
		pinboardItem.setProperty("displayType", Integer.toString(3));
		pinboardItem.setOpaque(false);
		pinboardItem.setBorderPainted(false);
		pinboardItem.setFocusPainted(false);
		pinboardItem.setContentAreaFilled(false);
		pinboardItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard.gif"));
		pinboardItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard_rollover.gif"));
		pinboardItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard_off.gif"));
		pinboardItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard_pressed.gif"));
				
		// The image item, like the text area item, carries no properties.
		HYAFDToolBarItem imageItem = new HYAFDToolBarItem(this, imageClass == null ? imageClass = classForName("com.brinera.analyzer.gui.peers.HYApImage") : imageClass);			
		imageItem.setToolTipText(res.getString("ImageTooltip"));
		imageItem.addMouseListener(imageItem);
		imageItem.addMouseMotionListener(imageItem);
		imageItem.setOpaque(false);
		imageItem.setBorderPainted(false);
		imageItem.setFocusPainted(false);
		imageItem.setContentAreaFilled(false);
		imageItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_image.gif"));
		imageItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_image_rollover.gif"));
		imageItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_image_off.gif"));
		imageItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_image_pressed.gif"));

		
		// The split pane item gets the same four properties as the panel item.
		HYAFDToolBarItem splitPaneItem = new HYAFDToolBarItem(this, splitPaneClass == null ? splitPaneClass = classForName("com.brinera.analyzer.gui.peers.HYApJSplitPane") : splitPaneClass);			
		splitPaneItem.setToolTipText(res.getString("Split_PaneToolBarItemTooltip"));
		splitPaneItem.addMouseListener(splitPaneItem);
		splitPaneItem.addMouseMotionListener(splitPaneItem);
		splitPaneItem.setProperty("session", session);
		splitPaneItem.setProperty("csReport", report.getReport());
		splitPaneItem.setProperty("guiReport", report);
		splitPaneItem.setProperty("analyzerClient", analyzerClient);
		splitPaneItem.setOpaque(false);
		splitPaneItem.setBorderPainted(false);
		splitPaneItem.setFocusPainted(false);
		splitPaneItem.setContentAreaFilled(false);
		splitPaneItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_splitpane.gif"));
		splitPaneItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_splitpane_rollover.gif"));
		splitPaneItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_splitpane_off.gif"));
		splitPaneItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_splitpane_pressed.gif"));
		
		// Same controller class as the plain subscription item, distinguished by guiType "RADIO".
		HYAFDToolBarItem radioSubscriptionItem = new HYAFDToolBarItem(this, subscriptionControllerClass == null ? subscriptionControllerClass = classForName("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController") : subscriptionControllerClass);			
		radioSubscriptionItem.setToolTipText(res.getString("RadioSubscriptionToolBarItemTooltip"));
		radioSubscriptionItem.addMouseListener(radioSubscriptionItem);
		radioSubscriptionItem.addMouseMotionListener(radioSubscriptionItem);
		radioSubscriptionItem.setProperty("session", session);
		radioSubscriptionItem.setProperty("csReport", report.getReport());
		radioSubscriptionItem.setProperty("guiReport", report);
		radioSubscriptionItem.setProperty("guiType", "RADIO");
		radioSubscriptionItem.setProperty("analyzerClient", analyzerClient);
		radioSubscriptionItem.setOpaque(false);
		radioSubscriptionItem.setBorderPainted(false);
		radioSubscriptionItem.setFocusPainted(false);
		radioSubscriptionItem.setContentAreaFilled(false);
		radioSubscriptionItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription.gif"));
		radioSubscriptionItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription_rollover.gif"));
		radioSubscriptionItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription_off.gif"));
		radioSubscriptionItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription_pressed.gif"));
		
		// Same controller class, distinguished by guiType "COMBOBOX"; the SQL subscription item
		// further down also uses "COMBOBOX" but with its own controller class.
		HYAFDToolBarItem comboBoxSubscriptionItem = new HYAFDToolBarItem(this, subscriptionControllerClass == null ? subscriptionControllerClass = classForName("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController") : subscriptionControllerClass);			
		comboBoxSubscriptionItem.setToolTipText(res.getString("ComboBoxSubscriptionToolBarItemTooltip"));
		comboBoxSubscriptionItem.addMouseListener(comboBoxSubscriptionItem);
		comboBoxSubscriptionItem.addMouseMotionListener(comboBoxSubscriptionItem);
		comboBoxSubscriptionItem.setProperty("session", session);
		comboBoxSubscriptionItem.setProperty("csReport", report.getReport());
		comboBoxSubscriptionItem.setProperty("guiReport", report);
		comboBoxSubscriptionItem.setProperty("guiType", "COMBOBOX");				
		comboBoxSubscriptionItem.setProperty("analyzerClient", analyzerClient);
		comboBoxSubscriptionItem.setOpaque(false);
		comboBoxSubscriptionItem.setBorderPainted(false);
		comboBoxSubscriptionItem.setFocusPainted(false);
		comboBoxSubscriptionItem.setContentAreaFilled(false);
		comboBoxSubscriptionItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription.gif"));
		comboBoxSubscriptionItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription_rollover.gif"));
		comboBoxSubscriptionItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription_off.gif"));
		comboBoxSubscriptionItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription_pressed.gif"));
		
		// Same controller class, distinguished by guiType "TABGROUP".
		HYAFDToolBarItem tabSubscriptionItem = new HYAFDToolBarItem(this, subscriptionControllerClass == null ? subscriptionControllerClass = classForName("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController") : subscriptionControllerClass);			
		tabSubscriptionItem.setToolTipText(res.getString("TabSubscriptionToolBarItemTooltip"));
		tabSubscriptionItem.addMouseListener(tabSubscriptionItem);
		tabSubscriptionItem.addMouseMotionListener(tabSubscriptionItem);
		tabSubscriptionItem.setProperty("session", session);
		tabSubscriptionItem.setProperty("csReport", report.getReport());
		tabSubscriptionItem.setProperty("guiReport", report);
		tabSubscriptionItem.setProperty("guiType", "TABGROUP");
		tabSubscriptionItem.setProperty("analyzerClient", analyzerClient);
		tabSubscriptionItem.setOpaque(false);
		tabSubscriptionItem.setBorderPainted(false);
		tabSubscriptionItem.setFocusPainted(false);
		tabSubscriptionItem.setContentAreaFilled(false);
		tabSubscriptionItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription.gif"));
		tabSubscriptionItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription_rollover.gif"));
		tabSubscriptionItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription_off.gif"));
		tabSubscriptionItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription_pressed.gif"));
		
		// Same controller class, distinguished by guiType "SLIDER".
		HYAFDToolBarItem sliderSubscriptionItem = new HYAFDToolBarItem(this, subscriptionControllerClass == null ? subscriptionControllerClass = classForName("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController") : subscriptionControllerClass);			
		sliderSubscriptionItem.setToolTipText(res.getString("SliderSubscriptionToolBarItemTooltip"));
		sliderSubscriptionItem.addMouseListener(sliderSubscriptionItem);
		sliderSubscriptionItem.addMouseMotionListener(sliderSubscriptionItem);
		sliderSubscriptionItem.setProperty("session", session);
		sliderSubscriptionItem.setProperty("csReport", report.getReport());
		sliderSubscriptionItem.setProperty("guiReport", report);
		sliderSubscriptionItem.setProperty("guiType", "SLIDER");
		sliderSubscriptionItem.setProperty("analyzerClient", analyzerClient);
		sliderSubscriptionItem.setOpaque(false);
		sliderSubscriptionItem.setBorderPainted(false);
		sliderSubscriptionItem.setFocusPainted(false);
		sliderSubscriptionItem.setContentAreaFilled(false);
		sliderSubscriptionItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription.gif"));
		sliderSubscriptionItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription_rollover.gif"));
		sliderSubscriptionItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription_off.gif"));
		sliderSubscriptionItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription_pressed.gif"));
		
		// Same controller class, distinguished by guiType "CHECKBOX"; its rollover image file ends
		// in "_over" where the other items use "_rollover".
		HYAFDToolBarItem checkBoxSubscriptionItem = new HYAFDToolBarItem(this, subscriptionControllerClass == null ? subscriptionControllerClass = classForName("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController") : subscriptionControllerClass);			
		checkBoxSubscriptionItem.setToolTipText(res.getString("CheckBoxSubscriptionToolBarItemTooltip"));
		checkBoxSubscriptionItem.addMouseListener(checkBoxSubscriptionItem);
		checkBoxSubscriptionItem.addMouseMotionListener(checkBoxSubscriptionItem);
		checkBoxSubscriptionItem.setProperty("session", session);
		checkBoxSubscriptionItem.setProperty("csReport", report.getReport());
		checkBoxSubscriptionItem.setProperty("guiReport", report);
		checkBoxSubscriptionItem.setProperty("guiType", "CHECKBOX");
		checkBoxSubscriptionItem.setProperty("analyzerClient", analyzerClient);
		checkBoxSubscriptionItem.setOpaque(false);
		checkBoxSubscriptionItem.setBorderPainted(false);
		checkBoxSubscriptionItem.setFocusPainted(false);
		checkBoxSubscriptionItem.setContentAreaFilled(false);
		checkBoxSubscriptionItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription.gif"));
		checkBoxSubscriptionItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription_over.gif"));
		checkBoxSubscriptionItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription_off.gif"));
		checkBoxSubscriptionItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription_pressed.gif"));
		
		// Uses its own class and sets no guiType, unlike the items built on the shared
		// subscription controller.
		HYAFDToolBarItem multiLevelComboBoxSubscriptionItem = new HYAFDToolBarItem(this, multiLevelComboBoxSubscriptionClass == null ? multiLevelComboBoxSubscriptionClass = classForName("com.brinera.analyzer.gui.peers.HYApMultiLevelComboBoxSubscription") : multiLevelComboBoxSubscriptionClass);			
		multiLevelComboBoxSubscriptionItem.setToolTipText(res.getString("MultiLevelComboBoxSubscriptionToolBarItemText"));
		multiLevelComboBoxSubscriptionItem.addMouseListener(multiLevelComboBoxSubscriptionItem);
		multiLevelComboBoxSubscriptionItem.addMouseMotionListener(multiLevelComboBoxSubscriptionItem);
		multiLevelComboBoxSubscriptionItem.setProperty("session", session);
		multiLevelComboBoxSubscriptionItem.setProperty("csReport", report.getReport());
		multiLevelComboBoxSubscriptionItem.setProperty("guiReport", report);
		multiLevelComboBoxSubscriptionItem.setProperty("analyzerClient", analyzerClient);
		multiLevelComboBoxSubscriptionItem.setOpaque(false);
		multiLevelComboBoxSubscriptionItem.setBorderPainted(false);
		multiLevelComboBoxSubscriptionItem.setFocusPainted(false);
		multiLevelComboBoxSubscriptionItem.setContentAreaFilled(false);
		multiLevelComboBoxSubscriptionItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_multilevel_combobox_subscription.gif"));
		multiLevelComboBoxSubscriptionItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_multilevel_combobox_subscription_rollover.gif"));
		multiLevelComboBoxSubscriptionItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_multilevel_combobox_subscription_off.gif"));
		multiLevelComboBoxSubscriptionItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_multilevel_combobox_subscription_pressed.gif"));
				
		// The services item receives session, both report objects and the client.
		HYAFDToolBarItem servicesItem = new HYAFDToolBarItem(this, serviceDispatcherClass == null ? serviceDispatcherClass = classForName("com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher") : serviceDispatcherClass);			
		servicesItem.setToolTipText(res.getString("ServicesToolBarItemToolTip"));
		servicesItem.addMouseListener(servicesItem);
		servicesItem.addMouseMotionListener(servicesItem);
		servicesItem.setProperty("session", session);
		servicesItem.setProperty("csReport", report.getReport());
		servicesItem.setProperty("guiReport", report);
		servicesItem.setProperty("analyzerClient", analyzerClient);
		servicesItem.setOpaque(false);
		servicesItem.setBorderPainted(false);
		servicesItem.setFocusPainted(false);
		servicesItem.setContentAreaFilled(false);
		servicesItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_services.gif"));
		servicesItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_services_rollover.gif"));
		servicesItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_services_off.gif"));
		servicesItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_services_pressed.gif"));

		// The HTML item carries no properties.
		HYAFDToolBarItem htmlItem = new HYAFDToolBarItem(this, htmlContainerClass == null ? htmlContainerClass = classForName("com.brinera.analyzer.gui.peers.HYApHTMLContainer") : htmlContainerClass);			
		htmlItem.setToolTipText(res.getString("HTML_Browser_Tooltip"));
		htmlItem.addMouseListener(htmlItem);
		htmlItem.addMouseMotionListener(htmlItem);
		htmlItem.setOpaque(false);
		htmlItem.setBorderPainted(false);
		htmlItem.setFocusPainted(false);
		htmlItem.setContentAreaFilled(false);
		htmlItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent.gif"));
		htmlItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent_rollover.gif"));
		htmlItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent_off.gif"));
		htmlItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent_pressed.gif"));
		
		// The SQL spreadsheet item receives session and both report objects but no
		// "analyzerClient" property.
		HYAFDToolBarItem sqlSpreadsheetItem = new HYAFDToolBarItem(this, sqlViewDisplayClass == null ? sqlViewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApSQLViewDisplay") : sqlViewDisplayClass);			
		sqlSpreadsheetItem.setProperty("session", session);
		sqlSpreadsheetItem.setProperty("csReport", report.getReport());
		sqlSpreadsheetItem.setProperty("guiReport", report);
		sqlSpreadsheetItem.setToolTipText(res.getString("SQLSpreadsheetToolBarItemTooltip"));
		sqlSpreadsheetItem.addMouseListener(sqlSpreadsheetItem);
		sqlSpreadsheetItem.addMouseMotionListener(sqlSpreadsheetItem);
		sqlSpreadsheetItem.setOpaque(false);
		sqlSpreadsheetItem.setBorderPainted(false);
		sqlSpreadsheetItem.setFocusPainted(false);
		sqlSpreadsheetItem.setContentAreaFilled(false);
		sqlSpreadsheetItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_ss.gif"));
		sqlSpreadsheetItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_ss_rollover.gif"));
		sqlSpreadsheetItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_ss_off.gif"));
		sqlSpreadsheetItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_ss_pressed.gif"));
		
		// guiType is set before the other properties here; since they are separate keys, the order
		// has no effect.
		HYAFDToolBarItem sqlSubscriptionItem = new HYAFDToolBarItem(this, sqlSubscriptionControllerClass == null ? sqlSubscriptionControllerClass = classForName("com.brinera.analyzer.gui.peers.HYApSQLSubscriptionController") : sqlSubscriptionControllerClass);			
		sqlSubscriptionItem.setProperty("guiType", "COMBOBOX");				
		sqlSubscriptionItem.setProperty("session", session);
		sqlSubscriptionItem.setProperty("csReport", report.getReport());
		sqlSubscriptionItem.setProperty("guiReport", report);
		sqlSubscriptionItem.setToolTipText(res.getString("SQLSSubscriptionToolBarItemTooltip"));
		sqlSubscriptionItem.addMouseListener(sqlSubscriptionItem);
		sqlSubscriptionItem.addMouseMotionListener(sqlSubscriptionItem);
		sqlSubscriptionItem.setOpaque(false);
		sqlSubscriptionItem.setBorderPainted(false);
		sqlSubscriptionItem.setFocusPainted(false);
		sqlSubscriptionItem.setContentAreaFilled(false);
		sqlSubscriptionItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_combobox_subscription.gif"));
		sqlSubscriptionItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_combobox_subscription_rollover.gif"));
		sqlSubscriptionItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_combobox_subscription_off.gif"));
		sqlSubscriptionItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_sql_combobox_subscription_pressed.gif"));

		// The alias controller item gets the full set of four properties.
		HYAFDToolBarItem aliasControllerItem = new HYAFDToolBarItem(this, aliasControllerClass == null ? aliasControllerClass = classForName("com.brinera.analyzer.gui.peers.HYApAliasController") : aliasControllerClass);
		aliasControllerItem.setToolTipText(res.getString("ComboBoxAliasControllerToolBarItemTooltip"));
		aliasControllerItem.addMouseListener(aliasControllerItem);
		aliasControllerItem.addMouseMotionListener(aliasControllerItem);
		aliasControllerItem.setProperty("session", session);
		aliasControllerItem.setProperty("csReport", report.getReport());
		aliasControllerItem.setProperty("guiReport", report);
		aliasControllerItem.setProperty("analyzerClient", analyzerClient);
		aliasControllerItem.setOpaque(false);
		aliasControllerItem.setBorderPainted(false);
		aliasControllerItem.setFocusPainted(false);
		aliasControllerItem.setContentAreaFilled(false);
		aliasControllerItem.setIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_alias_controller.gif"));
		aliasControllerItem.setRolloverIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_alias_controller_rollover.gif"));
		aliasControllerItem.setDisabledIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_alias_controller_off.gif"));
		aliasControllerItem.setPressedIcon(loadImageIcon("com/brinera/analyzer/images/analyzerclient/fd_alias_controller_pressed.gif"));
		
		// Unlike the palette items, the combo buttons load their icons straight through
		// HYAUtil.loadIcon, so an incompletely loaded image is not replaced by null or logged
		// here.
		undoComboButtonMenu = new HYAComboButton(true, HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo.gif"), HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton.gif"),null, res.getString("Undo"));
		undoComboButtonMenu.setOpaque(false);
		// The left and right halves are separate components, so each one is made transparent in
		// addition to the combo button itself.
		undoComboButtonMenu.getLeftComponent().setOpaque(false);
		undoComboButtonMenu.getRightComponent().setOpaque(false);
		undoComboButtonMenu.setLeftComponentIconOver(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_over.gif"));
		undoComboButtonMenu.setLeftComponentIconOff(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_off.gif"));
		undoComboButtonMenu.setLeftComponentIconPressed(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_pressed.gif"));
		undoComboButtonMenu.setRightComponentIconOff(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_off.gif"));
		undoComboButtonMenu.setRightComponentIconOver(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_over.gif"));
		undoComboButtonMenu.setRightComponentIconPressed(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_pressed.gif"));
		// The delegate supplies the drop-down list of undoable steps; its manager is attached
		// after the button is registered with the undo manager.
		undoComboButtonMenu.setActionList(new HYAUndoListDelegate());
		// Starts disabled and stays so until the undo manager calls undoAvailable and canUndo()
		// returns true.
		undoComboButtonMenu.setEnabled(false);
			
		redoComboButtonMenu = new HYAComboButton(true, HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo.gif"), HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton.gif"), null, res.getString("Redo"));
		redoComboButtonMenu.setOpaque(false);
		redoComboButtonMenu.getLeftComponent().setOpaque(false);
		redoComboButtonMenu.getRightComponent().setOpaque(false);
		redoComboButtonMenu.setLeftComponentIconOver(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_over.gif"));
		redoComboButtonMenu.setLeftComponentIconOff(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_off.gif"));
		redoComboButtonMenu.setLeftComponentIconPressed(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_pressed.gif"));
		redoComboButtonMenu.setRightComponentIconOff(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_off.gif"));
		redoComboButtonMenu.setRightComponentIconOver(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_over.gif"));
		redoComboButtonMenu.setRightComponentIconPressed(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_pressed.gif"));
		// The redo list delegate, like the undo one, gets its manager only after registration
		// below.
		redoComboButtonMenu.setActionList(new HYARedoListDelegate());
		// Starts disabled until redoAvailable reports that canRedo() is true.
		redoComboButtonMenu.setEnabled(false);
		// Registration comes after both buttons exist because the manager may call undoAvailable
		// or redoAvailable, which dereference them. The buttons are then added as the manager's
		// undo and redo actions, and each list delegate is pointed at the same manager.
		report.getReport().getUndoManager().addUndoListener(this);
		report.getReport().getUndoManager().addUndoAction(undoComboButtonMenu);
		report.getReport().getUndoManager().addRedoAction(redoComboButtonMenu);
		((HYAUndoListDelegate)undoComboButtonMenu.getActionList()).setManager(report.getReport().getUndoManager());
		((HYARedoListDelegate)redoComboButtonMenu.getActionList()).setManager(report.getReport().getUndoManager());
				
		// Layout, left to right: undo and redo, a 30-pixel gap, then groups split by 15-pixel gaps
		// for containers, content items, view displays, controllers and SQL items. A Dimension of
		// width 30 and height 0 only adds horizontal space in a horizontal toolbar.
		this.add(undoComboButtonMenu, null);
		this.add(redoComboButtonMenu, null);
		this.addSeparator(new Dimension(30, 0));
				
		// Container items: panel and split pane.
		this.add(panelItem, null);
		this.add(splitPaneItem, null);
		this.addSeparator(new Dimension(15, 0));
		// Content items: label, text area, image and HTML, with a gap before the view displays.
		this.add(labelItem, null);
		
		this.add(textAreaItem, null);
		this.add(imageItem, null);
		this.add(htmlItem, null);
		this.addSeparator(new Dimension(15, 0));
		// The three view display items, in the order chart ("2"), spreadsheet ("1"), pinboard
		// ("3"), which differs from their displayType values.
		this.add(chartItem, null);
		this.add(spreadsheetItem, null);
		this.add(pinboardItem, null);
		this.addSeparator(new Dimension(15, 0));
		// Controller items, placed in a different order from the one they were created in.
		this.add(comboBoxSubscriptionItem, null);
		this.add(radioSubscriptionItem, null);
		this.add(checkBoxSubscriptionItem, null);
		this.add(tabSubscriptionItem, null);
		this.add(multiLevelComboBoxSubscriptionItem, null);
		this.add(sliderSubscriptionItem, null);
		this.add(subscriptionItem, null);
		this.add(aliasControllerItem, null);
		this.add(servicesItem, null);
		this.addSeparator(new Dimension(15, 0));
		// SQL items close the toolbar with no trailing separator.
		this.add(sqlSpreadsheetItem, null);
		this.add(sqlSubscriptionItem, null);
		
		
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.IHYAUndoListener#undoAvailable()
	 */
	public void undoAvailable() {
		// When the report wrapper has no report, the button keeps its current state. Otherwise its
		// enabled state mirrors canUndo(), so the same callback can also switch the button off.
		if(report.getReport() != null) {
			undoComboButtonMenu.setEnabled(report.getReport().getUndoManager().canUndo());
		}
	}
	
	/* (non-Javadoc)
	 * @see com.brinera.analyzer.usersession_base.IHYAUndoListener#redoAvailable()
	 */
	public void redoAvailable() {
		// Mirrors redo availability in the same way; a null report leaves the redo button
		// unchanged.
		if(report.getReport() != null) {
			redoComboButtonMenu.setEnabled(report.getReport().getUndoManager().canRedo());
		}
	}
	
	/**
	 * Replaces the panel used by later grid commands and by tree views opened after the change.
	 */
	public void setSlaveComponent(HYAFDDesignPanel sComp)
	{
		slaveComponent = sComp;
	}

	public HYAFDDesignPanel getSlaveComponent()
	{
		// Used by the tree closing code to detach the frame's listeners from the current panel.
		return slaveComponent;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) 
	{
		// Commands are compared ignoring case, so "load_bg" and "LOAD_BG" take the same branch; an
		// unmatched command does nothing.
		if(e.getActionCommand().equalsIgnoreCase("LOAD_BG"))
		{
			// Passes null to the report's editComponent; what null selects is decided inside that
			// method.
			report.editComponent(null);	
		}
		else if(e.getActionCommand().equalsIgnoreCase("CHANGE_GRID_COLOR"))
		{
			JColorChooser cp = new JColorChooser();
			// The dialog opens preset to the panel's current grid colour and returns null when the
			// user cancels.
			Color bgCol = cp.showDialog(this,res.getString("Choose_Grid_ColorDialog_Title"), ((HYApImagePanel)slaveComponent.getContentPane()).getGridColor());
			// A cancel keeps the old colour; the repaint on the next line runs in both cases
			// because only that one statement is guarded.
			if (bgCol != null)
				((HYApImagePanel)slaveComponent.getContentPane()).setGridColor(bgCol);					
			((HYApImagePanel)slaveComponent.getContentPane()).repaint();
		}
		else if(e.getActionCommand().equalsIgnoreCase("GRID_MODE_TOGGLE"))
		{
			((HYApImagePanel)slaveComponent.getContentPane()).setPaintGrid(!((HYApImagePanel)slaveComponent.getContentPane()).isPaintGrid());
			((HYApImagePanel)slaveComponent.getContentPane()).repaint();
		}
		else if(e.getActionCommand().equalsIgnoreCase("SHOW_TREE"))
		{
			
			// The event source must be a JToggleButton, since its selected state decides whether
			// this branch opens a new tree frame or closes the existing one.
			if(((JToggleButton)(e.getSource())).isSelected())
			{
				// The design panel is passed as both constructor arguments to the tree frame.
				treeView = new HYAFDComponentTreeViewFrame(slaveComponent, slaveComponent);
			}
			else
			{
				// Closing order: detach the frame's listeners from the panel, dispose, hide, then
				// clear the field so toggleTreeView sees no open frame.
				treeView.removeListeners(this.getSlaveComponent(),treeView);
				treeView.dispose();
				treeView.setVisible(false);
				treeView = null;
			}
		}
		else if(e.getActionCommand().equalsIgnoreCase("NORMAL_VIEW"))
		{
			
		}
	}

	/**
	 * Unlike the SHOW_TREE command, this switches on the frame's own visibility. A frame that
	 * exists but is hidden is treated as closed, and a new frame replaces it in the field.
	 */
	public void toggleTreeView() 
	{
		// Closes only a frame that is both present and visible, using the same order as the
		// toggle-button path.
		if(treeView != null && treeView.isVisible())
		{
			treeView.removeListeners(this.getSlaveComponent(),treeView);
			treeView.dispose();
			treeView.setVisible(false);
			treeView = null;
		}
		else
		{
			// Opening builds a new frame around the current slave component each time.
			treeView = new HYAFDComponentTreeViewFrame(slaveComponent, slaveComponent);
		}
	}
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error. The
     * item-building code can then use it inside ternaries, and a failed lookup escapes the
     * constructor's catch of Exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
	/**
	 * Static caches filled on first use by the ternaries in jbInit. Being static, they are shared
	 * by every toolbar instance, so a second toolbar reuses the Class objects loaded by the first.
	 */
	static Class toolbarClass;
	static Class subscriptionControllerClass;
	static Class multiLineLabelClass;
	static Class jTextAreaClass;
	static Class textComponentClass;
	static Class imagePanelClass;
	static Class viewDisplayClass;
	static Class imageClass;
	static Class splitPaneClass;
	static Class multiLevelComboBoxSubscriptionClass;
	static Class serviceDispatcherClass;
	static Class htmlContainerClass;
	static Class sqlViewDisplayClass;
	static Class sqlSubscriptionControllerClass;
	static Class aliasControllerClass;
}
