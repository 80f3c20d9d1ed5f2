/*
 * Shows one configurable button inside an image panel and runs a client-side service when it is
 * pressed, chosen by the button's action command string. The command, caption, font, colour,
 * alignment, icon position and service parameters are held by a GUI manager object, and almost
 * every getter and setter here forwards to it cast to IHYAFDServiceDispatcher. loadService copies
 * those settings onto the button and calls setAction, which in run mode binds one of the client's
 * shared Action objects or else registers this panel as the listener, so actionPerformed
 * dispatches on the command. editComponent and getDesignMenu are the design-time paths: they
 * change the button, write the values back to the manager and reapply them. The actionWorking flag
 * keeps actionPerformed from starting a second command while one is still running.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.HYADesignMenuCreator;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.HYAmFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAAnalyzerClientReportsModel;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The panel is its own mouse listener, for the hand cursor, and, for commands that have no client
 * Action, its button's action listener.
 */
public class HYApFDServiceDispatcher extends HYApImagePanel implements IHYAGUIPeer, IHYAFDServiceDispatcher, HYADesignMenuCreator, IHYACustomEditor, IHYATransmitListener, ActionListener, MouseListener {

	/**
	 * Supplies the design-menu labels and the titles and texts of the error dialogs shown by
	 * actionPerformed.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDServiceDispatcher");
	/**
	 * The only child, placed in the centre by the constructor. setServiceButton changes only this
	 * field, so a button passed to it is not added to the layout.
	 */
	private JButton serviceButton = new JButton();
	/**
	 * Only setServiceDisplayName writes to it in this class. Being transient, it is skipped when
	 * the panel is serialized.
	 */
	private transient JTextArea caption = new JTextArea(2,80);
	/**
	 * Busy flag used by setActionWorking and clearActionWorking. It is transient, so a
	 * deserialized panel starts as not busy.
	 */
	private transient boolean actionWorking = false;
	/**
	 * createGUIManager runs first so that mGUIManager is set before anything forwards to it. At
	 * that point the panel has no parent yet, so the new manager is not linked to a parent
	 * manager. With no border and an unfilled content area, the panel behind the button shows
	 * through.
	 */
	public HYApFDServiceDispatcher() {
		super();
		createGUIManager();
		this.setLayout(new BorderLayout());
		this.add(serviceButton,BorderLayout.CENTER);
		serviceButton.setBorder(null);
		this.getServiceButton().addMouseListener(this);
		this.getServiceButton().setContentAreaFilled(false);
	}
	
	/**
	 * The cursor is set on the panel. The listener sits on the button, which has no cursor of its
	 * own and so shows its parent's cursor.
	 */
	public void mouseEntered(MouseEvent e){
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	public void mouseExited(MouseEvent e){
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	/**
	 * The remaining MouseListener methods are required by the interface and do nothing.
	 */
	public void mousePressed(MouseEvent e){
		//nothing 
	}
	public void mouseClicked(MouseEvent e){
		//nothing
	}
	public void mouseReleased(MouseEvent e){
		//nothing
	}


	/**
	 * this() has already created and registered a default manager. setGUIManager then swaps in the
	 * given one and detaches the default one as a property listener.
	 */
	public HYApFDServiceDispatcher(IHYAGUIManager pGUIManager) {	
		this();
		setGUIManager(pGUIManager);
	}
	/**
	 * Precondition: pGUIManager is not null. The old manager is removed first so that property
	 * changes do not reach two managers. On the first call mGUIManager is still null, and AWT
	 * ignores removing a null listener.
	 */
	public void setGUIManager(IHYAGUIManager pGUIManager) {
		this.removePropertyChangeListener(mGUIManager);
		mGUIManager = pGUIManager;
		pGUIManager.setGUIPeer(this);
		this.addPropertyChangeListener(mGUIManager);
	}
	public IHYAGUIManager getGUIManager() {	
		return mGUIManager;
	}
	/**
	 * When the parent is an HYApJComponent with a manager, the new manager is added under the
	 * parent's manager. Both casts assume those managers are HYAmJComponent instances.
	 */
	public IHYAGUIManager createGUIManager() {
		IHYAGUIManager guiManager = new HYAmFDServiceDispatcher(this);
		Container parent = getParent();
		if (parent != null && parent instanceof HYApJComponent) {
			IHYAGUIManager pgm = ((HYApJComponent) parent).getGUIManager();
			if (pgm != null) {
				((HYAmJComponent) pgm).add((HYAmJComponent) guiManager);
			}
		}
		setGUIManager(guiManager);
		return guiManager;
	}
	
	/**
	 * Test-and-set: it returns true and marks the panel busy only if it was idle. A second call
	 * returns false until clearActionWorking runs, so actionPerformed skips its dispatch when a
	 * command is already in progress.
	 */
	public boolean setActionWorking(){
		if(actionWorking)
			return false;
		else{			
			actionWorking = true;
			return true;
		}	
	}
	public void clearActionWorking(){
		actionWorking = false;
	}
	/**
	 * Walks up the parent chain and returns the first ancestor that is an HYAGUIReport.
	 * Precondition: the panel is placed inside such a report.
	 */
	public HYAGUIReport getReport(){
		Component report;
		for(report=getParent();!(report instanceof HYAGUIReport)&&!(report instanceof HYAGUIReport);report=report.getParent())
			;
		return (HYAGUIReport)report;
	}
	/**
	 * This is the report or group reference held by the manager. The callers in this class cast it
	 * to HYAReportID to read and write the repository ids, so the value is expected to be that
	 * subtype.
	 */
	public HYAReportIDwithNames getProperty() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getProperty();
	}
	public void setProperty(HYAReportIDwithNames property) {
		((IHYAFDServiceDispatcher) mGUIManager).setProperty(property);
	}
	public void setCSReport(HYACSReport pCSReport) {
		((IHYAFDServiceDispatcher) mGUIManager).setCSReport(pCSReport);
	}
	public HYACSReport getCSReport() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getCSReport();
	}
	
	public void setHorizontalAlignment(int pHorizontalAlignment) {
		((IHYAFDServiceDispatcher) mGUIManager).setHorizontalAlignment(pHorizontalAlignment);	
	}
	public int getHorizontalAlignment() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getHorizontalAlignment();	
	}
	
	public void setVerticalAlignment(int pVerticalAlignment) {
		((IHYAFDServiceDispatcher) mGUIManager).setVerticalAlignment(pVerticalAlignment);	
	}
	public int getVerticalAlignment() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getVerticalAlignment();	
	}
	
	public void setIconLeading(boolean pIconLeading) {
		((IHYAFDServiceDispatcher) mGUIManager).setIconLeading(pIconLeading);	
	}
	public boolean isIconLeading() {
		return ((IHYAFDServiceDispatcher) mGUIManager).isIconLeading();	
	}
	
	/**
	 * Follows the report's cache to its applet. It returns null when the applet is not an
	 * AnalyzerClient, or when any step throws, for example when no report is set yet. The
	 * exception is logged.
	 */
	public AnalyzerClient getAnalyzerClient(){
		try{
			JApplet applet = getCSReport().getCSCache().getApplet();
			if (applet instanceof AnalyzerClient){
				return (AnalyzerClient)applet;
			}
		}catch (Exception e){
			HYAUtil.logException(e);
		}
		return null;
	}
	public JButton getServiceButton() {
		return serviceButton;
	}
	public void setServiceButton(JButton newServiceButton) {
		serviceButton = newServiceButton;
	}
	public String getServiceDisplayName() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getServiceDisplayName();
	}
	/**
	 * The name is stored in the manager and mirrored into the caption. The button's text changes
	 * only when loadService next runs.
	 */
	public void setServiceDisplayName(java.lang.String pServiceDisplayName) {
		((IHYAFDServiceDispatcher) mGUIManager).setServiceDisplayName(pServiceDisplayName);
		caption.setText(pServiceDisplayName);
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g, false);
	}
	/**
	 * Applies the manager's stored settings to the button. The order matters: setAction dispatches
	 * on the action command, so the command is set first. setAction can bind an Action, which in
	 * Swing reconfigures the button's text and icon from the Action, and it ends by clearing the
	 * icon. For that reason the text, tooltip and icon are set after it.
	 */
	public void loadService() 
	{
	    getServiceButton().setOpaque(this.isOpaque());
	    getServiceButton().setActionCommand(getServiceButtonActionCommand());
	    getServiceButton().setFont(getServiceButtonFont());
	    getServiceButton().setForeground(getServiceButtonForeground());
	    setAction();
	    getServiceButton().setText(getServiceDisplayName());
	    
	   	// Only the three commands that target a report, group or calc script get a tooltip. The
	   	// precedence is group and report, then group alone, then the script name. For example,
	   	// group "Sales" with report "Q1" gives "Sales:Q1". An empty script name counts as absent,
	   	// and every other command clears the tooltip.
	   	if(getServiceButton().getActionCommand().equalsIgnoreCase("doJumpToView")||
	   	getServiceButton().getActionCommand().equalsIgnoreCase("doOpenReportGroup") ||
	   	getServiceButton().getActionCommand().equalsIgnoreCase("doRunCalcScript")){
	   		if (getServiceButton() != null && getProperty() != null && getProperty().getGroupName() != null && getProperty().getReportName() != null)
	   		getServiceButton().setToolTipText(getProperty().getGroupName()+":"+ getProperty().getReportName());
	   		else if (getServiceButton() != null && getProperty() != null && getProperty().getGroupName() != null)
	   		getServiceButton().setToolTipText(getProperty().getGroupName());
	   		else if (getServiceButton() != null && getCalcScriptName() != null && !getCalcScriptName().equalsIgnoreCase(""))
	   		getServiceButton().setToolTipText(getCalcScriptName());
	   		else getServiceButton().setToolTipText(null);
	   	}
	   	else getServiceButton().setToolTipText(null);
	    // The image icon is built lazily. If an image exists but has no icon yet, updateImage
	    // creates it so that the next check can put it on the button.
	    if((getImage()!=null)&&(getImage().getImageIcon()==null))
		getImage().updateImage();
	    if((getImage()!=null)&&(getImage().getImageIcon()!=null))
		getServiceButton().setIcon(getImage().getImageIcon());
	   	// With a leading icon the text is placed trailing, and the design menu keeps the same
	   	// inverse mapping.
	   	getServiceButton().setHorizontalAlignment(getHorizontalAlignment());
	   	// a leading icon puts the text in trailing position
	   	getServiceButton().setHorizontalTextPosition(isIconLeading() ? SwingConstants.TRAILING : SwingConstants.LEADING);
		getServiceButton().setVerticalAlignment(getVerticalAlignment());
	   	// Re-lays out the panel, since the text, font and icon may have changed the button's
	   	// preferred size.
	   	this.validate();
	}	

	/**
	 * Detaches the listener and the bound Action, so the closed button no longer calls into this
	 * panel or the client. A failure here is logged and not rethrown.
	 */
	public void onClose() 
	{
		try 
		{
			getServiceButton().removeActionListener(this);
			HYAGUIUtil.removeAction(getServiceButton(), getServiceButton().getAction());
		}
		catch (Exception e) 
		{
			HYAUtil.logError(e.getMessage(), e);
		}
	}
	/**
	 * The button follows the panel's background. getServiceButton can still be null if this runs
	 * before the field initialisers, for example from a superclass constructor.
	 */
	public void setBackground(Color c){
		super.setBackground(c);
		
		if(getServiceButton() != null ) 
		{
			getServiceButton().setBackground(c);
		}
	}

	/**
	 * Builds three radio submenus, for icon position and for horizontal and vertical alignment.
	 * Each initial selection is read from the button's current state, not from the manager. Each
	 * item updates the manager, which keeps the choice, and also updates the button, so the change
	 * shows at once without running loadService.
	 */
	public JMenu getDesignMenu() 
	{
		JMenu menu = new JMenu(res.getString("Custom_Settings"));

		JMenu iconMenu = new JMenu(res.getString("Icon_Location"));
		ButtonGroup iconGroup = new ButtonGroup();
		// Inverse mapping: the Leading icon item is selected when the text sits trailing, and
		// choosing it sets the text to TRAILING.
		JRadioButtonMenuItem leadingMI = new JRadioButtonMenuItem(res.getString("Leading"), getServiceButton().getHorizontalTextPosition() == SwingConstants.TRAILING);
		leadingMI.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ setIconLeading(true); getServiceButton().setHorizontalTextPosition(SwingConstants.TRAILING);}});
		JRadioButtonMenuItem trailingMI = new JRadioButtonMenuItem(res.getString("Trailing"), getServiceButton().getHorizontalTextPosition() == SwingConstants.LEADING);
		trailingMI.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ setIconLeading(false); getServiceButton().setHorizontalTextPosition(SwingConstants.LEADING);}});
		iconGroup.add(leadingMI);
		iconGroup.add(trailingMI);
		iconMenu.add(leadingMI);
		iconMenu.add(trailingMI);

		JMenu horizontalMenu = new JMenu(res.getString("Horizontal_Text_Alignment"));
		ButtonGroup horizontalGroup = new ButtonGroup();
		// The horizontal and vertical groups follow the same pattern, and the ButtonGroup keeps
		// only one alignment selected in each submenu.
		JRadioButtonMenuItem leftAlignMI = new JRadioButtonMenuItem(res.getString("Left"), getServiceButton().getHorizontalAlignment() == SwingConstants.LEFT);
		leftAlignMI.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ setHorizontalAlignment(SwingConstants.LEFT);getServiceButton().setHorizontalAlignment(SwingConstants.LEFT);}});
		JRadioButtonMenuItem centerAlignMI = new JRadioButtonMenuItem(res.getString("Center"), getServiceButton().getHorizontalAlignment() == SwingConstants.CENTER);
		centerAlignMI.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ setHorizontalAlignment(SwingConstants.CENTER);getServiceButton().setHorizontalAlignment(SwingConstants.CENTER);}});
		JRadioButtonMenuItem rightAlignMI = new JRadioButtonMenuItem(res.getString("Right"), getServiceButton().getHorizontalAlignment() == SwingConstants.RIGHT);
		rightAlignMI.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ setHorizontalAlignment(SwingConstants.RIGHT);getServiceButton().setHorizontalAlignment(SwingConstants.RIGHT);}});
		horizontalGroup.add(leftAlignMI);
		horizontalGroup.add(centerAlignMI);
		horizontalGroup.add(rightAlignMI);
		horizontalMenu.add(leftAlignMI);
		horizontalMenu.add(centerAlignMI);
		horizontalMenu.add(rightAlignMI);

		JMenu verticalMenu = new JMenu(res.getString("Vertical_Text_Alignment"));
		ButtonGroup verticalGroup = new ButtonGroup();
		JRadioButtonMenuItem topAlignMI = new JRadioButtonMenuItem(res.getString("Top"), getServiceButton().getVerticalAlignment() == SwingConstants.TOP);
		topAlignMI.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ setVerticalAlignment(SwingConstants.TOP);getServiceButton().setVerticalAlignment(SwingConstants.TOP);}});
		JRadioButtonMenuItem centerVAlignMI = new JRadioButtonMenuItem(res.getString("Center"), getServiceButton().getVerticalAlignment() == SwingConstants.CENTER);
		centerVAlignMI.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ setVerticalAlignment(SwingConstants.CENTER);getServiceButton().setVerticalAlignment(SwingConstants.CENTER);}});
		JRadioButtonMenuItem bottomAlignMI = new JRadioButtonMenuItem(res.getString("Bottom"), getServiceButton().getVerticalAlignment() == SwingConstants.BOTTOM);
		bottomAlignMI.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ setVerticalAlignment(SwingConstants.BOTTOM);getServiceButton().setVerticalAlignment(SwingConstants.BOTTOM);}});
		verticalGroup.add(topAlignMI);
		verticalGroup.add(centerVAlignMI);
		verticalGroup.add(bottomAlignMI);
		verticalMenu.add(topAlignMI);
		verticalMenu.add(centerVAlignMI);
		verticalMenu.add(bottomAlignMI);

		menu.add(iconMenu);
		menu.add(horizontalMenu);
		menu.add(verticalMenu);

		return menu;
	}
	/**
	 * First refreshes the stored repository ids from the names for the jump and group commands,
	 * and ignores any failure so the editor still opens. If the table holds a loadImage key, the
	 * panel's inherited image editing runs instead of the dialog. Otherwise the service dialog
	 * edits the button directly, and its values are copied into the manager when the user
	 * confirms. loadService runs at the end in both outcomes.
	 */
	public void editComponent(Hashtable table) {

			try {
				if(getServiceButton().getActionCommand().equalsIgnoreCase("doJumpToView")){
					// When the ids are missing but both names are set, the ids are looked up by
					// name. When both ids are already present, they are looked up again by name
					// and refreshed. If exists returns nothing, dereferencing it throws, and the
					// catch below ends the refresh.
					if(getProperty() != null && ((HYAReportID)getProperty()).getReposGroupID() == null && ((HYAReportID)getProperty()).getReposReportID() == null && getProperty().getReportName() != null && getProperty().getGroupName() != null){
						HYAReportID data = null;
						this.getCSReport();
						data= HYACSReport.exists(this,this.getCSReport().getUserSession(),getProperty().getReportName(),getProperty().getGroupName());
						((HYAReportID)getProperty()).setReposGroupID(data.getReposGroupID());
						((HYAReportID)getProperty()).setReposReportID(data.getReposReportID());
					}
					else	if(getProperty() != null && ((HYAReportID)getProperty()).getReposGroupID() != null && ((HYAReportID)getProperty()).getReposReportID() != null){
						HYAReportID data = null;
						this.getCSReport();
						data= HYACSReport.exists(this,this.getCSReport().getUserSession(),getProperty().getReportName(),getProperty().getGroupName());
						((HYAReportID)getProperty()).setReposGroupID(data.getReposGroupID());
						((HYAReportID)getProperty()).setReposReportID(data.getReposReportID());
					}
				}
				else if(getServiceButton().getActionCommand().equalsIgnoreCase("doOpenReportGroup")){
					if(getProperty() != null && ((HYAReportID)getProperty()).getReposGroupID() != null){
						// Only a property that already has a group id gets that id replaced by the
						// id of the group found under the stored group name.
						HYAReportGroup group = ((HYACSBaseSession)getAnalyzerClient().getUserSession()).getReportGroupByName(this,getProperty().getGroupName());		
						((HYAReportID)getProperty()).setReposGroupID(group.getID());
					}
				}
			} catch (Exception e) {
			}
				
		// Image-only edits stop here. useColor is forced to FALSE before the inherited editor
		// runs, and the service dialog is not shown.
		if (table != null && 
			table.get("loadImage") != null){
			table.put("useColor",Boolean.FALSE);
			super.editComponent(table);
			return;
		}
			
		// showing dialog
		HYAGenericAppDialog aDialog = HYADialogFactory.MakeServiceDispatcherDialog(SwingUtilities.windowForComponent(this), this);
		aDialog.show();
		// Callers that pass a table learn the outcome through its wasSuccessful entry, as
		// Boolean.TRUE or Boolean.FALSE.
		if (table != null)
			table.put("wasSuccessful", aDialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
		if (aDialog.wasSuccessful()) 
		{
		    // The dialog's values are stored in the manager so they persist, and loadService at
		    // the end reapplies them from there.
		    setAction();
		    setServiceButtonActionCommand(getServiceButton().getActionCommand());
		    setServiceDisplayName(getServiceButton().getText());
		    setServiceButtonFont(getServiceButton().getFont());
		    setServiceButtonForeground(getServiceButton().getForeground());
		}

	   	if (getServiceButton() != null && getProperty() != null && getProperty().getGroupName() != null && getProperty().getReportName() != null)
	   		getServiceButton().setToolTipText(getProperty().getGroupName()+":"+ getProperty().getReportName());
		loadService();
	}


	/**
	 * In design mode both the listener and any bound Action are removed, so pressing the button
	 * runs nothing. In run mode the same cleanup happens first, so rebinding never stacks
	 * handlers. Then a known command binds the client's shared Action, and any other command makes
	 * this panel the listener. Commands are compared without regard to case, and the first match
	 * wins.
	 */
	public void setAction() 
	{
		if(getAnalyzerClient().getDesignMode()) {
			getServiceButton().removeActionListener(this);
			if (getServiceButton().getAction()!=null){
				HYAGUIUtil.removeAction(getServiceButton(), getServiceButton().getAction());
			}
			getServiceButton().setEnabled(true);
		} else {
		    getServiceButton().removeActionListener(this);
			if (getServiceButton().getAction()!=null){
				HYAGUIUtil.removeAction(getServiceButton(), getServiceButton().getAction());
			}
		    getServiceButton().setEnabled(true);
			// Each of these commands maps to one Action object owned by the client, so the button
			// behaves like the client's own menu or toolbar entry for that command.
			if(getServiceButton().getActionCommand().equalsIgnoreCase("doLogOut")) getServiceButton().setAction(getAnalyzerClient().actionLogout);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doNextTab")) getServiceButton().setAction(getAnalyzerClient().actionNext);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doPrevTab")) getServiceButton().setAction(getAnalyzerClient().actionPrev);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doHome")) getServiceButton().setAction(getAnalyzerClient().actionHome);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doAnalyzerDesktop")) getServiceButton().setAction(getAnalyzerClient().actionDesktop);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doUserSettings")) getServiceButton().setAction(getAnalyzerClient().actionUserSettings);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doOpen")) getServiceButton().setAction(getAnalyzerClient().actionOpen);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doReload")) getServiceButton().setAction(getAnalyzerClient().actionReloadReport);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doPrint")) getServiceButton().setAction(getAnalyzerClient().actionPrint);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeSpreadSheet")) getServiceButton().setAction(getAnalyzerClient().actionDispSpreadSheet);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeChart")) getServiceButton().setAction(getAnalyzerClient().actionDispChart);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeBar")) getServiceButton().setAction(getAnalyzerClient().actionDispChtBar);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeDefault")) getServiceButton().setAction(getAnalyzerClient().actionDispChtDefault);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeHorzBar")) getServiceButton().setAction(getAnalyzerClient().actionDispChtHorzBar);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeArea")) getServiceButton().setAction(getAnalyzerClient().actionDispChtArea);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLast")) getServiceButton().setAction(getAnalyzerClient().actionDispChtLast);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLine")) getServiceButton().setAction(getAnalyzerClient().actionDispChtLine);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeMarks")) getServiceButton().setAction(getAnalyzerClient().actionDispChtMarks);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePareto")) getServiceButton().setAction(getAnalyzerClient().actionDispChtPareto);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePie")) getServiceButton().setAction(getAnalyzerClient().actionDispChtPie);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePinboard")) getServiceButton().setAction(getAnalyzerClient().actionDispPinboard);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeQuad")) getServiceButton().setAction(getAnalyzerClient().actionDispChtQuad);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doCloseReport")) getServiceButton().setAction(getAnalyzerClient().actionClose);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doCubeNavigator")) getServiceButton().setAction(getAnalyzerClient().actionNav);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doSave")) getServiceButton().setAction(getAnalyzerClient().actionSave);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doSaveAs")) getServiceButton().setAction(getAnalyzerClient().actionSaveAs);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doToggleToolbar")) getServiceButton().setAction(getAnalyzerClient().actionToggleToolbar);
			else if(getServiceButton().getActionCommand().equalsIgnoreCase("doToggleInfoPanel")) getServiceButton().setAction(getAnalyzerClient().actionToggleInfoPanel);
			else {
				// Commands with no client Action, such as doJumpToView or doRunCalcScript, are
				// handled by actionPerformed. Removing the listener before adding it keeps it
				// registered exactly once.
				getServiceButton().removeActionListener(this);
				getServiceButton().addActionListener(this);
			}
		} 
		// Binding an Action may have set an icon. It is cleared here, and loadService puts the
		// configured image back afterwards.
		getServiceButton().setIcon(null);
	}

	
	/**
	 * Refreshes the repository ids the same way editComponent does, but logs the failures. It then
	 * dispatches on the event's command, only when a client is present and not in design mode. The
	 * dispatch runs only if setActionWorking succeeds, and the finally block clears the flag even
	 * if a command throws.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		try{
					if(getServiceButton().getActionCommand().equalsIgnoreCase("doJumpToView")){
						if(getProperty() != null && ((HYAReportID)getProperty()).getReposGroupID() == null && ((HYAReportID)getProperty()).getReposReportID() == null && getProperty().getReportName() != null && getProperty().getGroupName() != null){
							HYAReportID data = null;
							this.getCSReport();
							data= HYACSReport.exists(this,this.getCSReport().getUserSession(),getProperty().getReportName(),getProperty().getGroupName());
							((HYAReportID)getProperty()).setReposGroupID(data.getReposGroupID());
							((HYAReportID)getProperty()).setReposReportID(data.getReposReportID());
						}
					else	if(getProperty() != null && ((HYAReportID)getProperty()).getReposGroupID() != null && ((HYAReportID)getProperty()).getReposReportID() != null){
							HYAReportID data = null;
							this.getCSReport();
							data= HYACSReport.exists(this,this.getCSReport().getUserSession(),getProperty().getReportName(),getProperty().getGroupName());
							((HYAReportID)getProperty()).setReposGroupID(data.getReposGroupID());
							((HYAReportID)getProperty()).setReposReportID(data.getReposReportID());
						}
					}
		else if(getServiceButton().getActionCommand().equalsIgnoreCase("doOpenReportGroup")){
						if(getProperty() != null && ((HYAReportID)getProperty()).getReposGroupID() != null){
							HYAReportGroup group = ((HYACSBaseSession)getAnalyzerClient().getUserSession()).getReportGroupByName(this,getProperty().getGroupName());		
							((HYAReportID)getProperty()).setReposGroupID(group.getID());
						}
					}
		}catch (Exception ex) {
					// on a lookup failure the stored ids are used as they are
					HYAUtil.logException(ex);
		}
		if(setActionWorking()){
			try{
			if((getAnalyzerClient()!=null)&&(!getAnalyzerClient().getDesignMode())) {
				if(e.getActionCommand().equalsIgnoreCase("doExecuteCommand")) 
				{
						try {
							Runtime.getRuntime().exec(getExecCommand() + " " + getExecArgs());
						} catch (Exception ex) {
							HYAUtil.logException(ex);
						}
				} 
	
				else if(e.getActionCommand().equalsIgnoreCase("doEditDataSpecificDataSource")){
					// Makes the configured view display the current view first, then applies the
					// same edit check as doEditData to that view.
					getAnalyzerClient().getCurrentReport().setCurrentView(getAnalyzerClient().getCurrentReport().getViewDisplay(getViewDisplayName()));
					// The edit toolbar opens only when the view's display type is 1 and its
					// connection type is not 3. Any other combination shows the Bad_Edit error.
					if((getAnalyzerClient().getCurrentView().getDisplayType()==1)&&(getAnalyzerClient().getCurrentView().getDataSource().getConnection().getType().intValue()!=3)) {
					     ((HYApSpreadSheetScreen) getAnalyzerClient().getCurrentView().getScreen()).doShowEditDataToolbar();
					} 
					else JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(),res.getString("Bad_Edit"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
				} 
				else if(e.getActionCommand().equalsIgnoreCase("doEditData")){
					// With no current view this command does nothing and shows no message.
					if(getAnalyzerClient().getCurrentView()!=null){
						if((getAnalyzerClient().getCurrentView().getDisplayType()==1)&&(getAnalyzerClient().getCurrentView().getDataSource().getConnection().getType().intValue()!=3)) {
						     ((HYApSpreadSheetScreen) getAnalyzerClient().getCurrentView().getScreen()).doShowEditDataToolbar();
						} 
						else JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(),res.getString("Bad_Edit"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
					}
				}
				else if(e.getActionCommand().equalsIgnoreCase("doJumpToView")){
					// If the target report is already in the session's report list, found by
					// report id, it is just selected. Otherwise it is opened through the session.
					// A missing property shows the ErrorReport dialog.
					HYAReportIDwithNames data = getProperty();
					if(data!=null){
						HYAUtil.log("ServiceButton JumpToView - Report Name: "+data.getReportName());
						HYAUtil.log("ServiceButton JumpToView - Group Name: "+data.getGroupName());
			 			HYAUtil.log("ServiceButton JumpToView - Report ID: "+((HYAReportID)data).getReposReportID());
			 			HYAUtil.log("ServiceButton JumpToView - Group ID: "+((HYAReportID)data).getReposGroupID());
						
			 			HYAmGUIReport rootnode = null;
						Object selectedNode = null;
						HYAAnalyzerClientReportsModel model = null;
						HYACSUserSession session = (HYACSUserSession)getAnalyzerClient().getBaseSession();
						
						if(((HYAReportID)data).getReposReportID()!=null){
							model = session.getReportListModel();
							rootnode = model.findReport(((HYAReportID)data).getReposReportID());
						}
						if(rootnode==null){
							try {
								// The open request carries a fresh HYAReportID with only the group
								// id and report id copied over.
								HYAReportID reportID = new HYAReportID();
								reportID.setReposGroupID(((HYAReportID)data).getReposGroupID());
								reportID.setReposReportID(((HYAReportID)data).getReposReportID());
								// beforeTransmit and afterTransmit must be paired, which is why
								// afterTransmit also runs in the catch. The transmit cursor is
								// then cleared when the open fails as well.
								beforeTransmit();
								session.openReport(this, true, reportID);
								afterTransmit();
							} catch (Exception ex) {
								afterTransmit();
								JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(),res.getString("ErrorReport"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
							}
						}
						else model.setSelectedItem(rootnode);
					}
					else JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(),res.getString("ErrorReport"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
				}
				else if(e.getActionCommand().equalsIgnoreCase("doOpenReportGroup")){
					// The group is looked up by name and opened by its id. Any failure, including
					// a lookup that finds nothing, shows the permission-or-missing message.
					if(getProperty()!=null){
						try {
							HYAReportGroup group = ((HYACSBaseSession)getAnalyzerClient().getUserSession()).getReportGroupByName(this,getProperty().getGroupName());		
							getAnalyzerClient().doOpenReportGroup(group.getID());
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(),res.getString("NoGroupPermissionOrDoesNotExist"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
						}
					}
					else JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(),res.getString("ErrorReportGroup"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
				}
				else if(e.getActionCommand().equalsIgnoreCase("doToggleSubToolbar")){
					// The three toggles read the client's current showing state and set its
					// opposite.
					getAnalyzerClient().showSubToolbar(!getAnalyzerClient().getSubToolbarShowing());
				}
				else if(e.getActionCommand().equalsIgnoreCase("doToggleStatusBar")){
					getAnalyzerClient().showStatusbar(!getAnalyzerClient().getStatusbarShowing());
				}
				else if(e.getActionCommand().equalsIgnoreCase("doToggleMenu")){
					getAnalyzerClient().showMenubar(!getAnalyzerClient().getMenubarsShowing());
				}
				else if(e.getActionCommand().equalsIgnoreCase("doSendToExcel")){
					// Exports only when there is a current view with a screen. Otherwise nothing
					// happens and no message is shown.
					if( getAnalyzerClient().getCurrentView() != null && getAnalyzerClient().getCurrentView().getScreen() != null )
					{
						getAnalyzerClient().getCurrentView().getScreen().handleExportToExcel();
					}
				}
				else if(e.getActionCommand().equalsIgnoreCase("doSendToClipboard")){
					if( getAnalyzerClient().getCurrentView() != null && getAnalyzerClient().getCurrentView().getScreen() != null )
					{
						getAnalyzerClient().getCurrentView().getScreen().handleExportToClipboard();
					}
				}
				else if(e.getActionCommand().equalsIgnoreCase("doDimBrowser")){
					// Needs a non-empty data source name, otherwise the ErrorDimBrowser dialog is
					// shown. A data source that is missing or not connected ends the command
					// silently.
					if (getDataSourceName() != null && !getDataSourceName().equalsIgnoreCase("")) {
						HYACSReport newReport = getReport().getReport();
						HYACSDataSource dataSource = newReport.getDataSource(getDataSourceName());
						
						if (dataSource != null && dataSource.isConnected()){
							// The dialog edits this selection object of the named data source for
							// the configured dimension.
							HYAXMLBase dim= (HYAXMLBase)dataSource.getDimSelection(getDimensionName());
						
							HYAGenericAppDialog dialog = HYADialogFactory.MakeDimBrowser((Frame)SwingUtilities.windowForComponent(this),dim,dataSource);
							dialog.show();
							if (dialog.wasSuccessful()) {
								try{
									// When linked data source names are configured, the edited
									// selection is copied to each of them and each is reloaded.
									// The named data source itself is then reloaded only if it
									// appears in that list. With no names, or an empty array, only
									// the named data source is reloaded.
									if (getDataSourceNames() != null && getDataSourceNames().length != 0){
										// copy the chosen selection to every linked data source, keeping each one's axis
										for (int i=0; i < getDataSourceNames().length; i ++){
											HYACSDataSource ds = newReport.getDataSource(getDataSourceNames()[i]);
											// The axis is saved because objectFromXML overwrites
											// it. For example, a linked source that shows the
											// dimension on rows keeps rows even if the edited
											// selection was on columns.
											Integer old_axis = ds.getDimSelection(getDimensionName()).getAxis();
											((HYAXMLBase)ds.getDimSelection(getDimensionName())).objectFromXML(dim.objectToXMLString());
											ds.getDimSelection(getDimensionName()).setAxis(old_axis);
											ds.loadData(this);
										}
									} else {
										dataSource.loadData(this);
									}
									// Runs after the reload and again in the catch, so the filter
									// panels are refreshed even when a reload fails partway.
									updateFilterPanel();
								}catch(Exception ex){
									HYAUtil.logException(ex);
									updateFilterPanel();
									JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(), ex.getMessage(), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
								}
							}
						}
					}
					else JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(),res.getString("ErrorDimBrowser"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
				}
				else if (e.getActionCommand().equalsIgnoreCase("doRunCalcScript")) {
					try {
						// The data source is looked up before the script name is checked, so it is
						// reloaded even when no script name is configured.
						HYACSDataSource dataSource = this.getReport().getReport().getDataSource(getDataSourceName());
						if (getCalcScriptName() != null && !getCalcScriptName().equalsIgnoreCase("")){
							beforeTransmit();
							this.setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
							boolean ret;
							// The finally block restores the transmit cursor and the hand cursor
							// whether the script returns or throws. A returned false shows the
							// error dialog, while a thrown exception reaches the catch below.
							try {
								ret = dataSource.runCalcScript(this, getCalcScriptName());
							} finally {
								afterTransmit();
								this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
							}
							if(ret==true)
								HYADialogFactory.showInfoDialog(this.getReport().getReport().getCSCache().getDialogOnShowListener(),SwingUtilities.windowForComponent(this),"Hyperion Essbase Calculation Script Run Successfully", "");
							else
								HYADialogFactory.showErrorDialog(this.getReport().getReport().getCSCache().getDialogOnShowListener(),SwingUtilities.windowForComponent(this),"Hyperion Essbase Calculation Script Failed", "Error");
						}
						dataSource.loadData(this);
					} catch (Exception ex){
						HYAUtil.logException(ex);
						JOptionPane.showMessageDialog(getAnalyzerClient().getCurrentReport(), ex.getMessage(), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			}finally{
				// Always clears the busy flag, so an exception in any command does not block later
				// presses.
				clearActionWorking();
			}
		}
	}
	
	/**
	 * Calls showFilterPanel on each view display of the enclosing report with that display's
	 * current showing state. This reapplies the filter panels without changing whether they are
	 * visible.
	 */
	public void updateFilterPanel(){
		HYApViewDisplay child;

		if(this.getReport()!=null){
			List children =  this.getReport().getViewDisplays();
			for (int j = 0; j < children.size(); j++){
				child = (HYApViewDisplay)children.get(j);
				child.showFilterPanel(child.isFilterPanelShowing());
			}
		}
	}

    /**
     * Sets opacity on the whole component subtree. Children that are not JComponents are skipped,
     * and their own children are not visited.
     */
    public void setOpaque(JComponent jcomp, boolean pOpaque) 
    {
        jcomp.setOpaque(pOpaque);
        Component comps[] = jcomp.getComponents();
        for (int i = 0; i < comps.length; i++) 
        {
            if (comps[i] instanceof JComponent) 
            {
                setOpaque((JComponent) comps[i], pOpaque);
            }
        }
    }
    /**
     * Passes the panel's opacity down to every descendant, including the button. loadService also
     * copies the panel's opacity onto the button.
     */
    public void setOpaque(boolean pOpaque) 
    {
        super.setOpaque(pOpaque);
        Component comps[] = this.getComponents();
        for (int i = 0; i < comps.length; i++) 
        {
            if (comps[i] instanceof JComponent) 
            {
                setOpaque((JComponent) comps[i], pOpaque);
            }
        }
    }
    public boolean isOpaque(){
    	return super.isOpaque();
    }
	/**
	 * Keyed by this class and this panel. Each call must be matched by afterTransmit, as the jump
	 * and calc-script paths do even on failure.
	 */
	public void beforeTransmit() 
	{
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}
	public void afterTransmit() 
	{
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}
	/**
	 * These accessors keep the persisted state in the manager. The button shows it only after
	 * loadService or setAction run.
	 */
	public void setServiceButtonActionCommand(String pServiceButtonActionCommand) {
		((IHYAFDServiceDispatcher) mGUIManager).setServiceButtonActionCommand(pServiceButtonActionCommand);
	}
	public String getServiceButtonActionCommand() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getServiceButtonActionCommand();
	}
	public void setServiceButtonFont(Font pServiceButtonFont) {
		((IHYAFDServiceDispatcher) mGUIManager).setServiceButtonFont(pServiceButtonFont);
	}
	public Font getServiceButtonFont() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getServiceButtonFont();
	}
	public void setServiceButtonForeground(Color pServiceButtonForeground) {
		((IHYAFDServiceDispatcher) mGUIManager).setServiceButtonForeground(pServiceButtonForeground);
	}
	public Color getServiceButtonForeground() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getServiceButtonForeground();
	}
	public void setDataSourceName(String pDataSourceName) {
		((IHYAFDServiceDispatcher) mGUIManager).setDataSourceName(pDataSourceName);
	}
	public String getDataSourceName() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getDataSourceName();
	}
	/**
	 * Null or an empty array means the dim browser reloads only the data source named by
	 * getDataSourceName.
	 */
	public String[] getDataSourceNames() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getDataSourceNames();
	}
	public void setDataSourceNames(String[] pDataSourceNames) {
		((IHYAFDServiceDispatcher) mGUIManager).setDataSourceNames(pDataSourceNames);
	}
	public void setDimensionName(String pDimensionName) {
		((IHYAFDServiceDispatcher) mGUIManager).setDimensionName(pDimensionName);
	}
	public String getDimensionName() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getDimensionName();
	}
	/**
	 * doExecuteCommand joins this command and the arguments below with a single space.
	 */
	public void setExecCommand(String pExecCommand) {
		((IHYAFDServiceDispatcher) mGUIManager).setExecCommand(pExecCommand);
	}
	public String getExecCommand() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getExecCommand();
	}
	
	public void setExecArgs(String pExecArgs) {
		((IHYAFDServiceDispatcher) mGUIManager).setExecArgs(pExecArgs);
	}
	public String getExecArgs() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getExecArgs();
	}
	/**
	 * Also used as the last tooltip fallback in loadService. An empty name is treated the same as
	 * null here and in doRunCalcScript.
	 */
	public String getCalcScriptName() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getCalcScriptName();
	}
	public void setCalcScriptName(String pCalcScriptName) {
		((IHYAFDServiceDispatcher) mGUIManager).setCalcScriptName(pCalcScriptName);
	}
	/**
	 * Names the view display that doEditDataSpecificDataSource makes current before it checks
	 * whether the view can be edited.
	 */
	public String getViewDisplayName() {
		return ((IHYAFDServiceDispatcher) mGUIManager).getViewDisplayName();
	}
	public void setViewDisplayName(String pViewDisplayName) {
		((IHYAFDServiceDispatcher) mGUIManager).setViewDisplayName(pViewDisplayName);
	}
	public void setUserDefinedDisplayName(boolean pUserDefinedDisplayName) {
		((IHYAFDServiceDispatcher) mGUIManager).setUserDefinedDisplayName(pUserDefinedDisplayName);
	}
	public boolean isUserDefinedDisplayName() {
		return ((IHYAFDServiceDispatcher) mGUIManager).isUserDefinedDisplayName();
	}
}
