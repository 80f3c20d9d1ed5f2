/*
 * Builds the form designer's palette toolbar. It holds undo and redo combo buttons, followed by
 * sixteen palette items, each bound to a component class; some items also carry the session, the
 * report and the client as keyed properties. Undo and redo start disabled, and the report's undo
 * manager switches them on and off by calling back into undoAvailable and redoAvailable. Action
 * commands sent to this listener work on the slave design panel's content pane: editing the grid
 * color, toggling the grid, and opening or closing a component tree frame. Design mode is flipped
 * on the slave panel and then pushed down to every nested design panel. Component classes are
 * loaded by name once and cached in static fields shared by all instances.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAComboButton;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.HYARedoListDelegate;
import com.brinera.analyzer.gui.HYAUIToolbar;
import com.brinera.analyzer.gui.HYAUndoListDelegate;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.IHYAUndoListener;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JToggleButton;

/**
 * Acts both as a plain ActionListener for named commands and as the undo listener registered with
 * the report's undo manager, so the same instance receives user commands and undo-state callbacks.
 */
public class HYAFDFormDesignerToolbar extends HYAUIToolbar implements ActionListener, IHYAUndoListener{

	/**
	 * Field initializers run after the superclass constructor returns and before the constructor
	 * body, so the bundle is ready when jbInit reads tooltips and fallback texts. A missing key
	 * throws a runtime exception, which the constructor's catch logs.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDFormDesignerToolbar");
	/**
	 * Created in jbInit. A click flips design mode through
	 * designModeJToggleButton_actionPerformed, which takes the current mode from the slave panel
	 * rather than from this button's selected state.
	 */
	JToggleButton designModeJToggleButton = null;
        /**
         * Both combo buttons must be assigned before the undo manager can call back, because
         * undoAvailable and redoAvailable use them without a null check. jbInit only registers the
         * listener after both exist.
         */
        HYAComboButton undoComboButtonMenu = null;
        HYAComboButton redoComboButtonMenu = null;
	
	/**
	 * The panel that the grid commands cast through to an HYAImagePanel content pane, and whose
	 * design mode the toggle flips. It can be replaced through setSlaveComponent, and each action
	 * reads whatever value is current.
	 */
	HYAFDDesignPanel slaveComponent = null;
	/**
	 * Holds a component tree frame only while the SHOW_TREE toggle is selected. It gets a new
	 * frame on selection and goes back to null once that frame is disposed on deselection.
	 */
	HYAFDComponentTreeViewFrame treeView = null;
	/**
	 * Shared handles that are copied into the session-aware palette items as properties. The
	 * report also supplies the undo manager and is asked to edit a component on LOAD_BG.
	 */
	HYAGUIReport report = null;
	HYACSUserSession session = null;
	AnalyzerClient analyzerClient = null;



	/**
	 * The collaborators are stored before jbInit runs because jbInit reads session, report and
	 * analyzerClient while building items. Exceptions from jbInit are logged, not rethrown. All
	 * add calls sit at the end of jbInit, so a failure part-way through leaves a toolbar with none
	 * of the palette items added.
	 */
	public HYAFDFormDesignerToolbar(AnalyzerClient analyzerClient, HYAFDDesignPanel slaveComponent, HYACSUserSession session, HYAGUIReport report) {
		super(false,HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/bg_toolbar.gif"));
		this.slaveComponent = slaveComponent;
		this.session = session;
		this.report = report;
		this.analyzerClient = analyzerClient;
		
		// Only Exception subclasses are caught here. A NoClassDefFoundError raised by classForName
		// is an Error, so it passes out of the constructor and the toolbar is never returned.
		try {
			jbInit();                                                     
		}
		catch(Exception e) {
			HYAUtil.logException(e);
		}
	}
    
	/**
	 * Builds the controls in a fixed order. First the design-mode toggle, then sixteen palette
	 * items with up to four state icons each, then the undo and redo combo buttons and their
	 * registration with the undo manager, and last the add calls. Creation order and display order
	 * differ, and only the add calls at the end decide what appears and in which order.
	 */
	private void jbInit() throws Exception {
		// Sets the standard JToolBar rollover client property on the bar itself, which the toolbar
		// UI reads when painting its buttons.
		this.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		designModeJToggleButton = new JToggleButton();
		// A non-opaque button lets whatever the bar paints behind it show through, matching the
		// transparent settings applied to every palette item below.
		designModeJToggleButton.setOpaque(false);
		designModeJToggleButton.setToolTipText(res.getString("designModeJToggleBtnTooltip"));
		// Preferred, minimum and maximum are pinned to the same 37 by 37 so that a layout which
		// consults those limits can neither stretch nor shrink the toggle. A size set by setSize
		// alone is replaced at the next layout pass.
		designModeJToggleButton.setSize(37, 37);
		designModeJToggleButton.setPreferredSize(new Dimension(37, 37));
		designModeJToggleButton.setMaximumSize(new Dimension(37, 37));
		designModeJToggleButton.setMinimumSize(new Dimension(37, 37));
		// The anonymous listener only forwards to a package-private method, so the same flip can
		// be triggered from code in this package without a real button event.
		designModeJToggleButton.addActionListener(
				new ActionListener() {
						public void actionPerformed(ActionEvent e) {
								designModeJToggleButton_actionPerformed(e);
						}
				}
		);

        	try{
		    // The same lookup pattern is used for every palette icon. getResource asks the parent
		    // loaders first, then this one. Only an exception sets the text fallback. A null URL
		    // leaves the button with neither icon nor text.
		    ClassLoader cl = this.getClass().getClassLoader();
		    URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_mode.gif");
		    if(url!=null){
		  		designModeJToggleButton.setIcon(new ImageIcon(url));
		    }
		} catch(Exception e) {
        	    // The fallback text is read from the bundle inside the catch. If that key were
        	    // missing, this line would itself throw out of jbInit, and the constructor would
        	    // log the error with no items added.
        	    designModeJToggleButton.setName("Mode");
		    designModeJToggleButton.setText(res.getString("designModeJToggleBtnText"));
		    HYAUtil.logException(e);
		}
        	
        	// Each icon state has its own try block. A failure loading the rollover image
        	// therefore cannot undo the main icon set above, and rollover failures are only
        	// logged, with no text fallback.
        	try{
			ClassLoader cl = this.getClass().getClassLoader();
			URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_mode_rollover.gif");
            		if(url!=null){
                	  		designModeJToggleButton.setRolloverIcon(new ImageIcon(url) );
            		}
        	} catch(Exception e) {
				HYAUtil.logException(e);
				
		}

		// The Class argument is loaded on first use and cached in the static field by the
		// assignment inside the conditional. This item loads the subscription controller class,
		// and the five later subscription items read the cached value without another
		// Class.forName call.
		HYAFDToolBarItem buttonSubscriptionToolBarItem = new HYAFDToolBarItem(this,subscriptionControllerClass == null?(subscriptionControllerClass = classForName("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")):subscriptionControllerClass);
		buttonSubscriptionToolBarItem.setToolTipText(res.getString("buttonSubscriptionToolBarItemToolTip"));	
		// The item is passed as its own mouse and mouse-motion listener, so presses, moves and
		// drags on it are handled by the item's own code.
		buttonSubscriptionToolBarItem.addMouseListener(buttonSubscriptionToolBarItem);
		buttonSubscriptionToolBarItem.addMouseMotionListener(buttonSubscriptionToolBarItem);
		// All six subscription items set the same five property keys (session, csReport,
		// guiReport, guiType, analyzerClient). Apart from tooltip, fallback text and icons, they
		// differ only in the guiType value.
		buttonSubscriptionToolBarItem.setProperty("session",session);
		buttonSubscriptionToolBarItem.setProperty("csReport",report.getReport());
		buttonSubscriptionToolBarItem.setProperty("guiReport",report);
		// BUTTON is one of the six guiType constants used in this method. The others are RADIO,
		// COMBOBOX, TABGROUP, SLIDER and CHECKBOX, one per subscription item.
		buttonSubscriptionToolBarItem.setProperty("guiType",HYAFDSubscriptionController.BUTTON);
		buttonSubscriptionToolBarItem.setProperty("analyzerClient",analyzerClient);
		// These four calls switch off the default opaque background, border, focus ring and
		// content fill so only the icons are painted. Every palette item repeats the same four
		// calls.
		buttonSubscriptionToolBarItem.setOpaque(false);
		buttonSubscriptionToolBarItem.setBorderPainted(false);
		buttonSubscriptionToolBarItem.setFocusPainted(false);
		buttonSubscriptionToolBarItem.setContentAreaFilled(false);

	    // Main icon. Of the four state lookups for an item, only this one sets a name and text in
	    // its catch, so an item whose main icon threw still has visible text.
	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_button_subscription.gif");
	      	  if(url!=null){
	          		buttonSubscriptionToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  buttonSubscriptionToolBarItem.setName(res.getString("buttonSubscriptionToolBarItemText"));	
		  buttonSubscriptionToolBarItem.setText(res.getString("buttonSubscriptionToolBarItemText"));	
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_button_subscription_rollover.gif");
	      	  if(url!=null){
	          		buttonSubscriptionToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    // Swing shows the disabled icon only while the item is disabled. Nothing in this class
	    // disables palette items, so the icon appears only if other code disables them.
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_button_subscription_off.gif");
	      	  if(url!=null){
	          		buttonSubscriptionToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_button_subscription_pressed.gif");
	      	  if(url!=null){
	          		buttonSubscriptionToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }




		// The label item gets no session, report or client properties. Only its bound class,
		// tooltip, listeners and icons are set, the same plain pattern used for the text area,
		// image and HTML items.
		HYAFDToolBarItem labelToolBarItem = new HYAFDToolBarItem(this,multiLineLabelClass == null?(multiLineLabelClass = classForName("com.brinera.analyzer.gui.HYAMultiLineLabel")):multiLineLabelClass);
		labelToolBarItem.setToolTipText(res.getString("LabelToolBarItemToolTip"));	
		labelToolBarItem.addMouseListener(labelToolBarItem);
		labelToolBarItem.addMouseMotionListener(labelToolBarItem);
		labelToolBarItem.setOpaque(false);
		labelToolBarItem.setBorderPainted(false);
		labelToolBarItem.setFocusPainted(false);
		labelToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_label.gif");
	      	  if(url!=null){
	          		labelToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  labelToolBarItem.setName("Chart");
		  labelToolBarItem.setText(res.getString("LabelToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_label_rollover.gif");
	      	  if(url!=null){
	          		labelToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_label_off.gif");
	      	  if(url!=null){
	          		labelToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_label_pressed.gif");
	      	  if(url!=null){
	          		labelToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }



		// Follows the label item's plain pattern, and textAreaClass is cached here on its first
		// and only use.
		HYAFDToolBarItem textAreaToolBarItem = new HYAFDToolBarItem(this,textAreaClass == null?(textAreaClass = classForName("com.brinera.analyzer.formdesigner.HYAJTextArea")):textAreaClass);
		textAreaToolBarItem.setToolTipText(res.getString("Text_AreaToolBarItemTooltip"));	
		textAreaToolBarItem.addMouseListener(textAreaToolBarItem);
		textAreaToolBarItem.addMouseMotionListener(textAreaToolBarItem);
		textAreaToolBarItem.setOpaque(false);
		textAreaToolBarItem.setBorderPainted(false);
		textAreaToolBarItem.setFocusPainted(false);
		textAreaToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_textarea.gif");
	      	  if(url!=null){
	          		textAreaToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  textAreaToolBarItem.setName("TextArea");
		  textAreaToolBarItem.setText(res.getString("TextAreaToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_textarea_rollover.gif");
	      	  if(url!=null){
	          		textAreaToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_textarea_off.gif");
	      	  if(url!=null){
	          		textAreaToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_textarea_pressed.gif");
	      	  if(url!=null){
	          		textAreaToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }


		// Bound to the same HYAImagePanel class that the grid commands expect as the slave's
		// content pane. It receives session, both report handles and the client, but no guiType.
		HYAFDToolBarItem panelToolBarItem = new HYAFDToolBarItem(this,imagePanelClass == null?(imagePanelClass = classForName("com.brinera.analyzer.gui.HYAImagePanel")):imagePanelClass);
		panelToolBarItem.setToolTipText(res.getString("PanelToolBarItemToolTip"));
		panelToolBarItem.setProperty("session",session);
		panelToolBarItem.setProperty("csReport",report.getReport());
		panelToolBarItem.setProperty("guiReport",report);		
		panelToolBarItem.setProperty("analyzerClient",analyzerClient);
		panelToolBarItem.addMouseListener(panelToolBarItem);
		panelToolBarItem.addMouseMotionListener(panelToolBarItem);
		panelToolBarItem.setOpaque(false);
		panelToolBarItem.setBorderPainted(false);
		panelToolBarItem.setFocusPainted(false);
		panelToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_panel.gif");
	      	  if(url!=null){
	          		panelToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  panelToolBarItem.setName("Panel");
		  panelToolBarItem.setText(res.getString("PanelToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_panel_rollover.gif");
	      	  if(url!=null){
	          		panelToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_panel_off.gif");
	      	  if(url!=null){
	          		panelToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_panel_pressed.gif");
	      	  if(url!=null){
	          		panelToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }


		// First use of viewDisplayClass. The chart, spreadsheet and pinboard items all share this
		// one cached class and are told apart by their displayType property.
		HYAFDToolBarItem chartToolBarItem = new HYAFDToolBarItem(this,viewDisplayClass == null?(viewDisplayClass = classForName("com.brinera.analyzer.gui.HYAViewDisplay")):viewDisplayClass);
		chartToolBarItem.setToolTipText(res.getString("ChartToolBarItemTooltip"));
		chartToolBarItem.addMouseListener(chartToolBarItem);
		chartToolBarItem.addMouseMotionListener(chartToolBarItem);
		// displayType is stored as a string: this item gets "2", the spreadsheet item "1" and the
		// pinboard item "3". Besides tooltips, texts and icons, it is the only setting that
		// separates the three view-display items.
		chartToolBarItem.setProperty("displayType",Integer.toString(2));
		chartToolBarItem.setOpaque(false);
		chartToolBarItem.setBorderPainted(false);
		chartToolBarItem.setFocusPainted(false);
		chartToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_chart.gif");
	      	  if(url!=null){
	          		chartToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  chartToolBarItem.setName("Chart");
		  chartToolBarItem.setText(res.getString("ChartToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_chart_rollover.gif");
	      	  if(url!=null){
	          		chartToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_chart_off.gif");
	      	  if(url!=null){
	          		chartToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_chart_pressed.gif");
	      	  if(url!=null){
	          		chartToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }





		// The chart item has already filled the cache, so the conditional returns viewDisplayClass
		// directly without calling classForName.
		HYAFDToolBarItem spreadSheetToolBarItem = new HYAFDToolBarItem(this,viewDisplayClass == null?(viewDisplayClass = classForName("com.brinera.analyzer.gui.HYAViewDisplay")):viewDisplayClass);
		spreadSheetToolBarItem.setToolTipText(res.getString("SpreadsheetToolBarItemTooltip"));	
		spreadSheetToolBarItem.addMouseListener(spreadSheetToolBarItem);
		spreadSheetToolBarItem.addMouseMotionListener(spreadSheetToolBarItem);
		spreadSheetToolBarItem.setProperty("displayType",Integer.toString(1));
		spreadSheetToolBarItem.setOpaque(false);
		spreadSheetToolBarItem.setBorderPainted(false);
		spreadSheetToolBarItem.setFocusPainted(false);
		spreadSheetToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_ss.gif");
	      	  if(url!=null){
	          		spreadSheetToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  spreadSheetToolBarItem.setName("Spreadsheet");
		  spreadSheetToolBarItem.setText(res.getString("SpreadsheetToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_ss_rollover.gif");
	      	  if(url!=null){
	          		spreadSheetToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_ss_off.gif");
	      	  if(url!=null){
	          		spreadSheetToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_ss_pressed.gif");
	      	  if(url!=null){
	          		spreadSheetToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }



		// Third item bound to the cached view-display class. The displayType "3" set below is its
		// only distinguishing property.
		HYAFDToolBarItem pinboardToolBarItem = new HYAFDToolBarItem(this,viewDisplayClass == null?(viewDisplayClass = classForName("com.brinera.analyzer.gui.HYAViewDisplay")):viewDisplayClass);
		pinboardToolBarItem.setToolTipText(res.getString("PinboardToolBarItemTooltip"));	
		pinboardToolBarItem.addMouseListener(pinboardToolBarItem);
		pinboardToolBarItem.addMouseMotionListener(pinboardToolBarItem);
		pinboardToolBarItem.setProperty("displayType",Integer.toString(3));
		pinboardToolBarItem.setOpaque(false);
		pinboardToolBarItem.setBorderPainted(false);
		pinboardToolBarItem.setFocusPainted(false);
		pinboardToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard.gif");
	      	  if(url!=null){
	          		pinboardToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  pinboardToolBarItem.setName("Pinboard");
		  pinboardToolBarItem.setText(res.getString("PinboardToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard_rollover.gif");
	      	  if(url!=null){
	          		pinboardToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard_off.gif");
	      	  if(url!=null){
	          		pinboardToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_olap_pinboard_pressed.gif");
	      	  if(url!=null){
	          		pinboardToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }


		// A plain item like the label. imageClass is loaded and cached here on first use. Its
		// local name is image, not the ToolBarItem suffix used by the others.
		HYAFDToolBarItem image = new HYAFDToolBarItem(this,imageClass == null?(imageClass = classForName("com.brinera.analyzer.gui.HYAImage")):imageClass);
		image.setToolTipText(res.getString("ImageTooltip"));
		image.addMouseListener(image);
		image.addMouseMotionListener(image);
		image.setOpaque(false);
		image.setBorderPainted(false);
		image.setFocusPainted(false);
		image.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_image.gif");
	      	  if(url!=null){
	          		image.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  image.setName("Image");
		  image.setText(res.getString("ImageText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_image_rollover.gif");
	      	  if(url!=null){
	          		image.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_image_off.gif");
	      	  if(url!=null){
	          		image.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_image_pressed.gif");
	      	  if(url!=null){
	          		image.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }


		// The split pane item receives session, both report handles and the client, like the panel
		// item, and caches splitPaneClass on first use.
		HYAFDToolBarItem splitPaneToolBarItem = new HYAFDToolBarItem(this,splitPaneClass == null?(splitPaneClass = classForName("com.brinera.analyzer.gui.HYAJSplitPane")):splitPaneClass);
		splitPaneToolBarItem.setToolTipText(res.getString("Split_PaneToolBarItemTooltip"));
		splitPaneToolBarItem.addMouseListener(splitPaneToolBarItem);
		splitPaneToolBarItem.addMouseMotionListener(splitPaneToolBarItem);
		splitPaneToolBarItem.setProperty("session",session);
		splitPaneToolBarItem.setProperty("csReport",report.getReport());
		splitPaneToolBarItem.setProperty("guiReport",report);		
		splitPaneToolBarItem.setProperty("analyzerClient",analyzerClient);
		splitPaneToolBarItem.setOpaque(false);
		splitPaneToolBarItem.setBorderPainted(false);
		splitPaneToolBarItem.setFocusPainted(false);
		splitPaneToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_splitpane.gif");
	      	  if(url!=null){
	          		splitPaneToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  splitPaneToolBarItem.setName("Split Panel");
		  splitPaneToolBarItem.setText(res.getString("Split_PaneToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_splitpane_rollover.gif");
	      	  if(url!=null){
	          		splitPaneToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_splitpane_off.gif");
	      	  if(url!=null){
	          		splitPaneToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_splitpane_pressed.gif");
	      	  if(url!=null){
	          		splitPaneToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }



		// Second subscription item. The cache was filled at the button item, so this conditional
		// only reads subscriptionControllerClass. Its guiType is RADIO.
		HYAFDToolBarItem radioSubscriptionToolBarItem = new HYAFDToolBarItem(this,subscriptionControllerClass == null?(subscriptionControllerClass = classForName("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")):subscriptionControllerClass);
		radioSubscriptionToolBarItem.setToolTipText(res.getString("RadioSubscriptionToolBarItemTooltip"));	
		radioSubscriptionToolBarItem.addMouseListener(radioSubscriptionToolBarItem);
		radioSubscriptionToolBarItem.addMouseMotionListener(radioSubscriptionToolBarItem);
		radioSubscriptionToolBarItem.setProperty("session",session);
		radioSubscriptionToolBarItem.setProperty("csReport",report.getReport());
		radioSubscriptionToolBarItem.setProperty("guiReport",report);
		radioSubscriptionToolBarItem.setProperty("guiType",HYAFDSubscriptionController.RADIO);
		radioSubscriptionToolBarItem.setProperty("analyzerClient",analyzerClient);
		radioSubscriptionToolBarItem.setOpaque(false);
		radioSubscriptionToolBarItem.setBorderPainted(false);
		radioSubscriptionToolBarItem.setFocusPainted(false);
		radioSubscriptionToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription.gif");
	      	  if(url!=null){
	          		radioSubscriptionToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  radioSubscriptionToolBarItem.setName("Radio Button Group");
		  radioSubscriptionToolBarItem.setText(res.getString("RadioSubscriptionToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription_rollover.gif");
	      	  if(url!=null){
	          		radioSubscriptionToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription_off.gif");
	      	  if(url!=null){
	          		radioSubscriptionToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_radiobuttongroup_subscription_pressed.gif");
	      	  if(url!=null){
	          		radioSubscriptionToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }


		// Subscription item with guiType COMBOBOX. It is otherwise configured exactly like the
		// other subscription items.
		HYAFDToolBarItem comboBoxSubscriptionToolBarItem = new HYAFDToolBarItem(this,subscriptionControllerClass == null?(subscriptionControllerClass = classForName("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")):subscriptionControllerClass);
		comboBoxSubscriptionToolBarItem.setToolTipText(res.getString("ComboBoxSubscriptionToolBarItemTooltip"));	
		comboBoxSubscriptionToolBarItem.addMouseListener(comboBoxSubscriptionToolBarItem);
		comboBoxSubscriptionToolBarItem.addMouseMotionListener(comboBoxSubscriptionToolBarItem);
		comboBoxSubscriptionToolBarItem.setProperty("session",session);
		comboBoxSubscriptionToolBarItem.setProperty("csReport",report.getReport());
		comboBoxSubscriptionToolBarItem.setProperty("guiReport",report);		
		comboBoxSubscriptionToolBarItem.setProperty("guiType",HYAFDSubscriptionController.COMBOBOX);
		comboBoxSubscriptionToolBarItem.setProperty("analyzerClient",analyzerClient);
		comboBoxSubscriptionToolBarItem.setOpaque(false);
		comboBoxSubscriptionToolBarItem.setBorderPainted(false);
		comboBoxSubscriptionToolBarItem.setFocusPainted(false);
		comboBoxSubscriptionToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription.gif");
	      	  if(url!=null){
	          		comboBoxSubscriptionToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  comboBoxSubscriptionToolBarItem.setName("ComboBox");
		  comboBoxSubscriptionToolBarItem.setText(res.getString("ComboBoxSubscriptionToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription_rollover.gif");
	      	  if(url!=null){
	          		comboBoxSubscriptionToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription_off.gif");
	      	  if(url!=null){
	          		comboBoxSubscriptionToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_combobox_subscription_pressed.gif");
	      	  if(url!=null){
	          		comboBoxSubscriptionToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
		
		
		// Subscription item with guiType TABGROUP and the tabbed-pane icon set.
		HYAFDToolBarItem tabSubscriptionToolBarItem = new HYAFDToolBarItem(this,subscriptionControllerClass == null?(subscriptionControllerClass = classForName("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")):subscriptionControllerClass);
		tabSubscriptionToolBarItem.setToolTipText(res.getString("TabSubscriptionToolBarItemTooltip"));	
		tabSubscriptionToolBarItem.addMouseListener(tabSubscriptionToolBarItem);
		tabSubscriptionToolBarItem.addMouseMotionListener(tabSubscriptionToolBarItem);
		tabSubscriptionToolBarItem.setProperty("session",session);
		tabSubscriptionToolBarItem.setProperty("csReport",report.getReport());
		tabSubscriptionToolBarItem.setProperty("guiReport",report);		
		tabSubscriptionToolBarItem.setProperty("guiType",HYAFDSubscriptionController.TABGROUP);
		tabSubscriptionToolBarItem.setProperty("analyzerClient",analyzerClient);
		tabSubscriptionToolBarItem.setOpaque(false);
		tabSubscriptionToolBarItem.setBorderPainted(false);
		tabSubscriptionToolBarItem.setFocusPainted(false);
		tabSubscriptionToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription.gif");
	      	  if(url!=null){
	          		tabSubscriptionToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  tabSubscriptionToolBarItem.setName("ComboBox");
		  tabSubscriptionToolBarItem.setText(res.getString("tabSubscriptionToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription_rollover.gif");
	      	  if(url!=null){
	          		tabSubscriptionToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription_off.gif");
	      	  if(url!=null){
	          		tabSubscriptionToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_tabbedpane_subscription_pressed.gif");
	      	  if(url!=null){
	          		tabSubscriptionToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }



		// Subscription item with guiType SLIDER. Its fallback text comes from the
		// SliderToolBarItemText key.
		HYAFDToolBarItem sliderSubscriptionToolBarItem = new HYAFDToolBarItem(this,subscriptionControllerClass == null?(subscriptionControllerClass = classForName("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")):subscriptionControllerClass);
		sliderSubscriptionToolBarItem.setToolTipText(res.getString("SliderSubscriptionToolBarItemTooltip"));	
		sliderSubscriptionToolBarItem.addMouseListener(sliderSubscriptionToolBarItem);
		sliderSubscriptionToolBarItem.addMouseMotionListener(sliderSubscriptionToolBarItem);
		sliderSubscriptionToolBarItem.setProperty("session",session);
		sliderSubscriptionToolBarItem.setProperty("csReport",report.getReport());
		sliderSubscriptionToolBarItem.setProperty("guiReport",report);		
		sliderSubscriptionToolBarItem.setProperty("guiType",HYAFDSubscriptionController.SLIDER);
		sliderSubscriptionToolBarItem.setProperty("analyzerClient",analyzerClient);
		sliderSubscriptionToolBarItem.setOpaque(false);
		sliderSubscriptionToolBarItem.setBorderPainted(false);
		sliderSubscriptionToolBarItem.setFocusPainted(false);
		sliderSubscriptionToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription.gif");
	      	  if(url!=null){
	          		sliderSubscriptionToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  sliderSubscriptionToolBarItem.setName("Slider");
		  sliderSubscriptionToolBarItem.setText(res.getString("SliderToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription_rollover.gif");
	      	  if(url!=null){
	          		sliderSubscriptionToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription_off.gif");
	      	  if(url!=null){
	          		sliderSubscriptionToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_slider_subscription_pressed.gif");
	      	  if(url!=null){
	          		sliderSubscriptionToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
		

		// Subscription item with guiType CHECKBOX. Although created last of the six, it is added
		// before the tab, slider and button items.
		HYAFDToolBarItem checkBoxSubscriptionToolBarItem = new HYAFDToolBarItem(this,subscriptionControllerClass == null?(subscriptionControllerClass = classForName("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")):subscriptionControllerClass);
		checkBoxSubscriptionToolBarItem.setToolTipText(res.getString("CheckBoxSubscriptionToolBarItemTooltip"));	
		checkBoxSubscriptionToolBarItem.addMouseListener(checkBoxSubscriptionToolBarItem);
		checkBoxSubscriptionToolBarItem.addMouseMotionListener(checkBoxSubscriptionToolBarItem);
		checkBoxSubscriptionToolBarItem.setProperty("session",session);
		checkBoxSubscriptionToolBarItem.setProperty("csReport",report.getReport());
		checkBoxSubscriptionToolBarItem.setProperty("guiReport",report);		
		checkBoxSubscriptionToolBarItem.setProperty("guiType",HYAFDSubscriptionController.CHECKBOX);
		checkBoxSubscriptionToolBarItem.setProperty("analyzerClient",analyzerClient);
		checkBoxSubscriptionToolBarItem.setOpaque(false);
		checkBoxSubscriptionToolBarItem.setBorderPainted(false);
		checkBoxSubscriptionToolBarItem.setFocusPainted(false);
		checkBoxSubscriptionToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription.gif");
	      	  if(url!=null){
	          		checkBoxSubscriptionToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  checkBoxSubscriptionToolBarItem.setName("Slider");
		  checkBoxSubscriptionToolBarItem.setText(res.getString("CheckBoxSubscriptionToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  // This item's rollover image is looked up with the _over suffix rather than
	      	  // _rollover. Renaming the image files must keep this name, or getResource returns
	      	  // null and the item silently gets no rollover icon.
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription_over.gif");
	      	  if(url!=null){
	          		checkBoxSubscriptionToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription_off.gif");
	      	  if(url!=null){
	          		checkBoxSubscriptionToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_checkbox_subscription_pressed.gif");
	      	  if(url!=null){
	          		checkBoxSubscriptionToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
		
		// The services item caches serviceDispatcherClass on first use. It gets the session,
		// report and client properties but no guiType.
		HYAFDToolBarItem servicesToolBarItem = new HYAFDToolBarItem(this,serviceDispatcherClass == null?(serviceDispatcherClass = classForName("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher")):serviceDispatcherClass);
		servicesToolBarItem.setToolTipText(res.getString("ServicesToolBarItemToolTip"));	
		servicesToolBarItem.addMouseListener(servicesToolBarItem);
		servicesToolBarItem.addMouseMotionListener(servicesToolBarItem);
		servicesToolBarItem.setProperty("session",session);
		servicesToolBarItem.setProperty("csReport",report.getReport());
		servicesToolBarItem.setProperty("guiReport",report);		
		servicesToolBarItem.setProperty("analyzerClient",analyzerClient);
		servicesToolBarItem.setOpaque(false);
		servicesToolBarItem.setBorderPainted(false);
		servicesToolBarItem.setFocusPainted(false);
		servicesToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_services.gif");
	      	  if(url!=null){
	          		servicesToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  servicesToolBarItem.setName("Services");
		  servicesToolBarItem.setText(res.getString("ServicesToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_services_rollover.gif");
	      	  if(url!=null){
	          		servicesToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_services_off.gif");
	      	  if(url!=null){
	          		servicesToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_services_pressed.gif");
	      	  if(url!=null){
	          		servicesToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
		
		//HTMLComponent 
		HYAFDToolBarItem htmlComponentToolBarItem = new HYAFDToolBarItem(this,htmlComponentClass == null?(htmlComponentClass = classForName("com.brinera.analyzer.formdesigner.HYAHTMLComponent")):htmlComponentClass);
		// The HTML component item follows the label item's plain pattern, and htmlComponentClass
		// is cached here on first use.
		htmlComponentToolBarItem.setToolTipText(res.getString("HTML_Browser_Tooltip"));	
		htmlComponentToolBarItem.addMouseListener(htmlComponentToolBarItem);
		htmlComponentToolBarItem.addMouseMotionListener(htmlComponentToolBarItem);
		htmlComponentToolBarItem.setOpaque(false);
		htmlComponentToolBarItem.setBorderPainted(false);
		htmlComponentToolBarItem.setFocusPainted(false);
		htmlComponentToolBarItem.setContentAreaFilled(false);

	    try{	      
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent.gif");
	      	  if(url!=null){
	          		htmlComponentToolBarItem.setIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  htmlComponentToolBarItem.setName("HTML Viewer");
		  htmlComponentToolBarItem.setText(res.getString("HTMLComponentToolBarItemText"));
		  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent_rollover.gif");
	      	  if(url!=null){
	          		htmlComponentToolBarItem.setRolloverIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent_off.gif");
	      	  if(url!=null){
	          		htmlComponentToolBarItem.setDisabledIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    try{
	      	  ClassLoader cl = this.getClass().getClassLoader();
	      	  URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_htmlcomponent_pressed.gif");
	      	  if(url!=null){
	          		htmlComponentToolBarItem.setPressedIcon(new ImageIcon(url) );
	      	  }
	    } catch(Exception e) {
	      	  HYAUtil.logException(e);
	    }
	    
		// Unlike the palette items, the combo buttons load their icons through HYAUtil.loadIcon
		// with no per-icon try blocks. Any exception from those loads ends jbInit before anything
		// is added to the bar.
		undoComboButtonMenu = new HYAComboButton(
					    true, 
                                            HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo.gif"), 
                                            HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton.gif"), 
					    null, 
					    "Undo");
		
        undoComboButtonMenu.setOpaque(false);
        // The container and both of its halves are made non-opaque, so whatever is painted behind
        // the combo shows through all of it, not just around the edges.
        undoComboButtonMenu.getLeftComponent().setOpaque(false);
        undoComboButtonMenu.getRightComponent().setOpaque(false);
        undoComboButtonMenu.setLeftComponentIconOver(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_over.gif"));
	undoComboButtonMenu.setLeftComponentIconOff(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_off.gif"));
	undoComboButtonMenu.setLeftComponentIconPressed(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_undo_pressed.gif"));
	undoComboButtonMenu.setRightComponentIconOff(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_off.gif"));
	undoComboButtonMenu.setRightComponentIconOver(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_over.gif"));
	undoComboButtonMenu.setRightComponentIconPressed(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_pressed.gif"));
	// The delegate installed here is cast back to HYAUndoListDelegate when the manager is attached
	// further down. Replacing it with another ActionList type would make that cast throw a
	// ClassCastException.
	undoComboButtonMenu.setActionList(new HYAUndoListDelegate());
	// Starts disabled. undoAvailable later sets it from canUndo, so the button only reflects the
	// manager's state after the first callback.
	undoComboButtonMenu.setEnabled(false);
	// Mirrors the undo combo with redo icons and a HYARedoListDelegate. It also starts disabled
	// and is enabled only through redoAvailable.
	redoComboButtonMenu = new HYAComboButton(
					    true, 
                                            HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo.gif"), 
                                            HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton.gif"), 
					    null, 
					    "Redo");
	redoComboButtonMenu.setOpaque(false);
        redoComboButtonMenu.getLeftComponent().setOpaque(false);
        redoComboButtonMenu.getRightComponent().setOpaque(false);
        redoComboButtonMenu.setLeftComponentIconOver(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_over.gif"));
	redoComboButtonMenu.setLeftComponentIconOff(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_off.gif"));
	redoComboButtonMenu.setLeftComponentIconPressed(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_redo_pressed.gif"));
	redoComboButtonMenu.setRightComponentIconOff(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_off.gif"));
	redoComboButtonMenu.setRightComponentIconOver(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_over.gif"));
	redoComboButtonMenu.setRightComponentIconPressed(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_sm_combobutton_pressed.gif"));
	redoComboButtonMenu.setActionList(new HYARedoListDelegate());
	redoComboButtonMenu.setEnabled(false);
	
		//Set Up UNDO/REDO
		report.getReport().getUndoManager().addUndoListener(this);
		// The listener registration just above comes after both combo buttons exist, so a manager
		// callback cannot reach them unset. That line is also the first point in jbInit that calls
		// through report.getReport(); a null report throws there, after every item is built but
		// before any is added. The buttons are then handed to the manager as its undo and redo
		// actions, and the delegates get the same manager.
		report.getReport().getUndoManager().addUndoAction(undoComboButtonMenu);
		report.getReport().getUndoManager().addRedoAction(redoComboButtonMenu);
		((HYAUndoListDelegate)undoComboButtonMenu.getActionList()).setManager(report.getReport().getUndoManager());
		((HYARedoListDelegate)redoComboButtonMenu.getActionList()).setManager(report.getReport().getUndoManager());
		
                // The display order is fixed here: undo, redo, a 30-pixel-wide separator, then the
                // sixteen palette items. The view-display items come in chart, spreadsheet,
                // pinboard order, and the subscription items are grouped before services and the
                // HTML item.
                this.add(undoComboButtonMenu,null);
                this.add(redoComboButtonMenu,null);
                this.addSeparator(new Dimension(30,0));
		this.add(labelToolBarItem,null);
		this.add(textAreaToolBarItem,null);
		this.add(image,null);
		this.add(panelToolBarItem,null);
		this.add(splitPaneToolBarItem,null);
		this.add(chartToolBarItem,null);
		this.add(spreadSheetToolBarItem,null);
		this.add(pinboardToolBarItem,null);
		this.add(radioSubscriptionToolBarItem,null);
		this.add(comboBoxSubscriptionToolBarItem,null);
		this.add(checkBoxSubscriptionToolBarItem,null);
		this.add(tabSubscriptionToolBarItem,null);
		this.add(sliderSubscriptionToolBarItem,null);
		this.add(buttonSubscriptionToolBarItem,null);
		this.add(servicesToolBarItem,null);
		this.add(htmlComponentToolBarItem,null);
		
		
	}
	
	/**
	 * Called by the undo manager after registration. It enables the undo combo only while canUndo
	 * is true. When the report handle returns null, it does nothing and the button keeps its last
	 * state.
	 */
	public void undoAvailable(){
		if(report.getReport()!=null){
		    undoComboButtonMenu.setEnabled(report.getReport().getUndoManager().canUndo());
		}
	}
	
	/**
	 * Same as undoAvailable for redo. It reads canRedo from the same manager and leaves the redo
	 * combo untouched when the report handle returns null.
	 */
	public void redoAvailable(){
		if(report.getReport()!=null){
		    redoComboButtonMenu.setEnabled(report.getReport().getUndoManager().canRedo());
		}
	}
	
  	/**
  	 * Swaps the panel used by the grid, tree and design-mode actions; palette items built in
  	 * jbInit are not touched. The SHOW_TREE close path passes the current slave to
  	 * removeListeners, so swapping while a tree frame is open sends the new panel there, not the
  	 * one the frame was built with.
  	 */
  	public void setSlaveComponent(HYAFDDesignPanel s) {
  	    this.slaveComponent = s;
  	}
  	
  	/**
  	 * Returns the field as last set, which is null if the constructor or a setter received null.
  	 */
  	public HYAFDDesignPanel getSlaveComponent() {
	    return slaveComponent;
	} 

   	/**
   	 * Dispatches on the action command, compared case-insensitively, so "show_tree" and
   	 * "SHOW_TREE" take the same branch. A command matching none of the names does nothing. The
   	 * grid branches cast the slave's content pane to HYAImagePanel, which throws a
   	 * ClassCastException for any other pane type.
   	 */
   	public void actionPerformed(ActionEvent e) {
      	// Passes null to editComponent on the GUI report. What editing a null component means is
      	// decided inside HYAGUIReport.
      	if(e.getActionCommand().equalsIgnoreCase("LOAD_BG")) {
            report.editComponent(null);
        } else if(e.getActionCommand().equalsIgnoreCase("CHANGE_GRID_COLOR")) {
            JColorChooser chooser = new JColorChooser(); 
            // showDialog opens a modal chooser preset to the current grid color and returns null
            // when the user cancels. The check below therefore keeps the old color in that case.
            Color color = chooser.showDialog(this, res.getString("Choose_Grid_ColorDialog_Title"), ((HYAImagePanel)slaveComponent.getContentPane()).getGridColor());
            // The repaint after this check runs whether or not a color was chosen, so a cancelled
            // dialog still triggers one repaint of the pane.
            if(color!=null) {
            	((HYAImagePanel)slaveComponent.getContentPane()).setGridColor(color);   
        	}
            ((HYAImagePanel)slaveComponent.getContentPane()).repaint();
        } else if (e.getActionCommand().equalsIgnoreCase("GRID_MODE_TOGGLE")) {
        	((HYAImagePanel)slaveComponent.getContentPane()).setPaintGrid(!((HYAImagePanel)slaveComponent.getContentPane()).isPaintGrid()); 
        	((HYAImagePanel)slaveComponent.getContentPane()).repaint();
        } else if (e.getActionCommand().equalsIgnoreCase("SHOW_TREE")) {
	    // The event source must be a JToggleButton. Its selected state, already updated by the
	    // click, decides between opening and closing. Each selection builds a fresh frame, with
	    // the slave passed as both constructor arguments.
	    if(((JToggleButton)e.getSource()).isSelected()) {
	    	treeView = new HYAFDComponentTreeViewFrame(slaveComponent,slaveComponent);
	    } else {
	    	// This close path relies on a frame stored by an earlier selection. Listeners are
	    	// removed first while the frame still exists; then it is disposed, hidden and dropped,
	    	// so the next selection starts from a new frame.
	    	treeView.removeListeners(getSlaveComponent(),treeView);  
            	treeView.dispose();
	    	treeView.setVisible(false);
            	treeView = null;              
	    }
        } else if (e.getActionCommand().equalsIgnoreCase("NORMAL_VIEW")) {
        }
    }
    
    /**
     * Takes the mode from the slave rather than from the toggle's selection, so each click inverts
     * the panel's actual state. Example: a slave with design mode false becomes true, and every
     * nested design panel is then set to true as well.
     */
    void designModeJToggleButton_actionPerformed(ActionEvent e) {
        boolean designMode = !slaveComponent.getDesignMode();
    	slaveComponent.setDesignMode(designMode);
    	// The slave is set directly above because recurseSetDesignModes only visits the children
    	// of the container it is given, never that container itself.
    	recurseSetDesignModes(slaveComponent,designMode);
    }
  	
    /**
     * Walks the whole component tree below c, depth first. Every Swing component is an AWT
     * Container, so the walk descends through all of them, not only design panels. An empty
     * container returns at once because getComponents gives an empty array, which is what ends the
     * recursion.
     */
    public void recurseSetDesignModes(Container c,boolean designMode) {
  	Component[] components = c.getComponents();
    	for(int i=0;i<components.length;i++) {
      	    // The Container check only skips plain AWT components that are not containers. Those
      	    // cannot hold design panels, so nothing below them is missed.
      	    if(components[i] instanceof Container) {
     	   	recurseSetDesignModes((Container)components[i],designMode);
     	   	  // This check runs after the recursive call, so a nested design panel's own
     	   	  // descendants are updated before the panel itself. For example, a panel inside a
     	   	  // panel is set first, then its parent.
     	   	  if(components[i] instanceof HYAFDDesignPanel) {
     	   	      ((HYAFDDesignPanel)components[i]).setDesignMode(designMode);                
	      }
      	    }
    	}
  	}
	
      /**
       * Lazily filled class caches shared by every instance of this toolbar. Each one is assigned
       * by the conditional at its first use in jbInit and only read after that, so later toolbars
       * skip the lookups.
       */
      static Class formDesignerToolbarClass;
      static Class subscriptionControllerClass;
      static Class multiLineLabelClass;
      static Class textAreaClass;
      static Class imagePanelClass;
      static Class viewDisplayClass;
      static Class imageClass;
      static Class splitPaneClass;
      static Class serviceDispatcherClass;
      static Class htmlComponentClass;
      /**
       * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError
       * carrying the same message. Because that is an Error, the constructor's catch of Exception
       * does not stop it, and a missing component class aborts construction of the toolbar.
       */
      static private Class classForName(String className) {
          try {
              // The single-argument Class.forName also initializes the class it loads, so static
              // initializers of each bound component class run when the first toolbar is built.
              return Class.forName(className);
          } catch (ClassNotFoundException e) {
              throw new NoClassDefFoundError(e.getMessage());
          }
      }
}
