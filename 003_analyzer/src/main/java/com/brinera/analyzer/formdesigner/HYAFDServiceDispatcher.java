/*
 * A Swing panel placed on a report form that holds one button, which runs a navigation or data
 * service chosen by the button's action command. The button's settings (command, caption, font,
 * colour) and its targets (report and group, data source and dimension, external command) are
 * stored in this panel's own fields, separate from the button. loadService copies the stored
 * settings onto the button, and editComponent copies them back after the settings dialog succeeds.
 * setAction then does the wiring: known commands get a shared Swing Action from the enclosing
 * AnalyzerClient applet, and every other command is routed to actionPerformed, which uses the
 * actionWorking flag to drop overlapping clicks.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.HYASpreadSheetScreen;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * As IHYACustomEditor it opens its own settings dialog. As IHYATransmitListener it shows a wait
 * cursor. As ActionListener it handles the commands that have no shared Action.
 */
public class HYAFDServiceDispatcher extends HYAImagePanel implements IHYACustomEditor, IHYATransmitListener, ActionListener
{
	//localized resource file
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDServiceDispatcher");
 

	/**
	 * Text shown on the button; it is put on the button only in loadService.
	 */
	private String serviceDisplayName = "";
	private JButton serviceButton = new JButton();

	/**
	 * Transient, so it is not serialized; setServiceDisplayName keeps it in step with
	 * serviceDisplayName.
	 */
	private transient JTextArea caption = new JTextArea(2, 80);

	/**
	 * While this is null, getCSReport looks the report up from the enclosing HYAGUIReport on every
	 * call.
	 */
	private transient HYACSReport csReport = null;


	/**
	 * Target of the doJumpToView and doOpenReportGroup commands. The code casts it to HYAReportID
	 * to read and write repository IDs, so the object must be one.
	 */
	private HYAReportIDwithNames property;


	/**
	 * Set by setActionWorking and cleared in the finally block of actionPerformed.
	 */
	private transient boolean 	actionWorking = false;	//used to keep multiple events from streaming in
	/**
	 * If an action is NOT currently being performed then the state is set to
	 * so and action is allowed to occur otherwise it is ignored to avoid multiple
	 * events stacking up from mulitple clicks.
	 @return boolean true if it was able to set the flag, false if not
	  */
	public boolean setActionWorking(){
		// A check-and-set. For two quick clicks, the first call returns true and sets the flag,
		// and the second returns false and is ignored until clearActionWorking runs.
		if (actionWorking == true){
			return false;
		}else{
			actionWorking = true;
			return true;
		}
	}

	/**
	 * clears the flag that a current action is occuring
	 */
	public void clearActionWorking(){
		// Must follow every successful setActionWorking, or every later click is ignored.
		actionWorking = false;
	}

	/**
	 * The button fills the BorderLayout centre and has its border removed, so the panel shows just
	 * the button face.
	 */
	public HYAFDServiceDispatcher(){
		super();
		this.setLayout(new BorderLayout());

		this.add(getServiceButton(), BorderLayout.CENTER);

		serviceButton.setBorder(null);
	}

	/**
	 * Walks up from the parent, not from this panel, to the first HYAGUIReport ancestor. Both
	 * tests in the condition name the same class. The panel must sit inside an HYAGUIReport: with
	 * none, getParent eventually returns null and the next getParent call throws
	 * NullPointerException.
	 */
	public HYAGUIReport getReport(){
		java.awt.Container check = this.getParent();
	    	while (!(check instanceof HYAGUIReport) &&
	        			!(check instanceof com.brinera.analyzer.gui.HYAGUIReport)
	    			){
	    		check=check.getParent();
	    		if ((check instanceof HYAGUIReport) ||
	        			(check instanceof com.brinera.analyzer.gui.HYAGUIReport)){
	        		break;
	    		}
	    	}

		return (com.brinera.analyzer.gui.HYAGUIReport) check;
	}



	public HYAReportIDwithNames getProperty(){
		return property;
	}

	public void setProperty(HYAReportIDwithNames newProperty){
		property = newProperty;
	}

	/**
	 * Uses the same upward walk, but any failure, including having no HYAGUIReport ancestor, is
	 * logged and gives null instead of an exception.
	 */
	public HYACSReport getCSReport(){
		if (csReport!=null){
			return csReport;
	    	}else{
			try{
			    	java.awt.Container check = this.getParent();
			    	while (!(check instanceof HYAGUIReport)){
			        		check=check.getParent();
			        		if (check instanceof HYAGUIReport)
			            			break;
			        	}
					return ((HYAGUIReport)check).getReport();
			}
			catch(Exception e)
			{
				HYAUtil.logException(e);
				return null;
			}
	    	}
    	}	

	/**
	 * Follows report, then cache, then applet. Returns null when there is no report, when the
	 * applet is not an AnalyzerClient, or when any step throws (the exception is logged).
	 */
	public AnalyzerClient getAnalyzerClient(){
		try{
			JApplet applet = getCSReport().getCSCache().getApplet();
			if (applet instanceof AnalyzerClient){
				return (AnalyzerClient) applet;
			}
		}catch(Exception e){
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
    		return serviceDisplayName;
    	}
	/**
	 * Only the stored name and the caption change here. The visible button text follows on the
	 * next loadService or editComponent.
	 */
	public void setServiceDisplayName(String newServiceDisplayName) {
    		serviceDisplayName = newServiceDisplayName;
		// make sure save prop
		this.caption.setText(newServiceDisplayName);
    	}


	/**
	 * load the appropriate things based upon the button type so
	 * that we can jump in or jump out
	 */	
	public void loadService(){
		// Before the button is reconfigured, the stored repository IDs are refreshed by looking up
		// the report and group by name. Any failure is swallowed, so the button setup below always
		// runs.
		try{
			// This reads the action command the button already has. The stored command is copied
			// onto the button only afterwards, further down this method.
			if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doJumpToView")){
				// jump into the report, so if it is there work with it
				if 	(this.getProperty()				!= null	&&	// ensure valid action info
					(((HYAReportID) this.getProperty()).getReposGroupID()!= null ||
					((HYAReportID) this.getProperty()).getReposReportID() == null)
				){	
					HYAReportID reportID = this.getAnalyzerClient().getUserSession().getReportByName(this, this.getProperty().getReportName(), this.getProperty().getGroupName());
					((HYAReportID)this.getProperty() ).setReposReportID(reportID.getReposReportID());
					((HYAReportID)this.getProperty()).setReposGroupID(reportID.getReposGroupID());
				}
			}else if(this.getServiceButton().getActionCommand().equalsIgnoreCase("doOpenReportGroup")){
				// just jump to the group
				if 	(this.getProperty()				!= null	&&	// ensure valid action info
					((HYAReportID) this.getProperty()).getReposGroupID()!= null	// ensure valid dereference
				){	
					HYAReportGroup reportGroup = ((HYACSBaseSession) this.getAnalyzerClient().getUserSession()).getReportGroupByName(this, this.getProperty().getGroupName());
					((HYAReportID)this.getProperty() ).setReposGroupID(reportGroup.getID());
				}
			}
		}catch(Exception e){
			// silently not that big a deal
		}

		// setAction decides its wiring from the action command, so the command must be on the
		// button before setAction runs. Installing a Swing Action replaces the button's text with
		// the Action's name, so the display name is set after setAction and wins.
		this.getServiceButton().setActionCommand(this.getServiceButtonActionCommand());
		this.getServiceButton().setFont(this.getServiceButtonFont());
		this.getServiceButton().setForeground(this.getServiceButtonForeground());
		setAction();
		this.getServiceButton().setText(this.getServiceDisplayName());
		this.updateUI();
	}

	/**
	 * A properties table that contains a "loadImage" key is passed to the image-panel superclass.
	 * Any other call opens the service dispatcher dialog on this panel.
	 */
	public void editComponent(Hashtable properties) {
		if (properties != null && (properties.get("loadImage") != null)){
			super.editComponent(properties);
		}else{		
		HYAGenericAppDialog dialog = HYADialogFactory.MakeServiceDispatcherDialog(
							javax.swing.SwingUtilities.windowForComponent
							(this), this);
		dialog.show();
		// Reports the dialog outcome to the caller as a Boolean under "wasSuccessful"; with null
		// properties, the outcome is not reported.
		if (properties != null){
			properties.put("wasSuccessful",dialog.wasSuccessful()?Boolean.TRUE:Boolean.FALSE);
		}
			// After a successful edit, the button is rewired and its command, text, font and
			// colour are copied into the stored fields, so a later loadService rebuilds the same
			// button.
			if (dialog.wasSuccessful()){
				this.getServiceButton().getText();
				setAction();
				this.setServiceButtonActionCommand(this.getServiceButton().getActionCommand());
				this.setServiceDisplayName(this.getServiceButton().getText());
				this.setServiceButtonFont(this.getServiceButton().getFont());
				this.setServiceButtonForeground(this.getServiceButton().getForeground());
			}
		}
	}


	/**
	 * given the action command on the button, add the appropriate action listener to the
	 * button. In design mode all actions are removed and the button stays enabled.
	 */
	public void setAction(){
 
		// In design mode clicks must do nothing, so both this listener and any Action are removed.
		// The button is re-enabled explicitly because a removed Action may have left it disabled.
		if (this.getAnalyzerClient().getDesignMode()){
			getServiceButton().removeActionListener(this);
			if (this.getServiceButton().getAction() != null){
				HYAGUIUtil.removeAction(this.getServiceButton(), this.getServiceButton().getAction());
			}
			getServiceButton().setEnabled(true);		// always enable it in design mode
		}else{
			// depending on the action command set the action to the button
			getServiceButton().removeActionListener(this);
			if (this.getServiceButton().getAction() != null){
				HYAGUIUtil.removeAction(this.getServiceButton(), this.getServiceButton().getAction());
			}
			getServiceButton().setEnabled(true);

			// Commands match case-insensitively, so "DOPRINT" also gets actionPrint. Commands not
			// in this chain fall to the final branch, for example doExecuteCommand, doEditData,
			// doJumpToView, doOpenReportGroup and doDimBrowser.
			if (getServiceButton().getActionCommand().equalsIgnoreCase("doLogOut")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionLogout);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doNextTab")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionNext);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doPrevTab")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionPrev);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doHome")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionHome);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doAnalyzerDesktop")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionDesktop);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doUserSettings")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionUserSettings);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doOpen")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionOpen);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doReload")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionReloadReport);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doPrint")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionPrint);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doPrintCurrentView")){ 
				this.getServiceButton().setAction(getAnalyzerClient().actionPrintCurrentView);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeSpreadSheet")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispSpreadSheet);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeChart")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChart);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeBar")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtBar);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeDefault")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtDefault);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeHorzBar")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtHorzBar);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeArea")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtArea);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLast")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtLast);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLine")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtLine);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeMarks")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtMarks);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePareto")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtPareto);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePie")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtPie);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePinboard")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispPinboard);
			}else if (getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeQuad")){
				this.getServiceButton().setAction(getAnalyzerClient().actionDispChtQuad);
			}else {
				// Swing allows the same listener to be registered twice, so removing it before
				// adding keeps exactly one registration when setAction is called repeatedly.
				getServiceButton().removeActionListener(this);
				getServiceButton().addActionListener(this);
			}
		}
		// An installed Action can supply an icon, so the icon is cleared, in both modes, to leave
		// a text-only button.
		this.getServiceButton().setIcon(null);
	}

	/**
	 * Reached only for commands that setAction routes here. Nothing happens in design mode or
	 * without an AnalyzerClient. The finally block releases the click guard even if a branch
	 * throws.
	 */
	public void actionPerformed(ActionEvent e){
		if (setActionWorking()){
			try{
			if (this.getAnalyzerClient() != null &&	// ensure no exception
			!this.getAnalyzerClient().getDesignMode()){		// ensure not design mode
				if (e.getActionCommand().equalsIgnoreCase("doExecuteCommand")){ 
					try{
						// The command and its arguments are joined with one space, and
						// Runtime.exec splits that string on whitespace. The process is started
						// and not waited for, and start failures are only logged.
						Runtime.getRuntime().exec(this.getExecCommand() + " " + this.getExecArgs());
					}catch(Exception ex){
						HYAUtil.logException(ex);
					}
				}else if (e.getActionCommand().equalsIgnoreCase("doEditData")){ 
					// With no current view, the click does nothing. A view that is not the
					// spreadsheet gets the Bad_Edit error.
					if (this.getAnalyzerClient().getCurrentView() != null) { 
						// display type 1 is the spreadsheet
						if ((this.getAnalyzerClient().getCurrentView().getDisplayType() == 1)) { 
							((HYASpreadSheetScreen)this.getAnalyzerClient().getCurrentView().getScreen()).doShowEditDataToolbar();
						}else{ 
							JOptionPane.showMessageDialog(
								this.getAnalyzerClient().getCurrentReport(), 
								res.getString("Bad_Edit"), //$NON-NLS-1$
								res.getString("Error"), //$NON-NLS-1$
								JOptionPane.ERROR_MESSAGE
							);
						} 
					} 
				}else if (e.getActionCommand().equalsIgnoreCase("doJumpToView")){ 
					// split out the report ID, so if it is there work with it
					HYAReportIDwithNames srcReportID = this.getProperty();	
					// Clearing both repository IDs, including those loadService filled in, means
					// doDrillLink gets only the names. This changes the shared property object
					// itself.
					if (srcReportID != null ){	
						// clear the repos info ?? use the appSessionID, ReportName, GroupName
						((HYAReportID)srcReportID).setReposGroupID(null);
						((HYAReportID)srcReportID).setReposReportID(null);
						this.getAnalyzerClient().doDrillLink(srcReportID);
					}else {
						JOptionPane.showMessageDialog(
							this.getAnalyzerClient().getCurrentReport(), 
							res.getString("ErrorReport"), //$NON-NLS-1$
							res.getString("Error"), //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE
						);
					}
				}else if (e.getActionCommand().equalsIgnoreCase("doOpenReportGroup")){ 
					if (this.getProperty() != null){ 
						try{
							// The group is looked up by name on every click rather than from the
							// stored ID. A null result fails at getID(), and that is caught below
							// with the same ErrorReportGroup message.
							HYAReportGroup reportGroup = ((HYACSBaseSession) this.getAnalyzerClient().getUserSession()).getReportGroupByName(this, this.getProperty().getGroupName());
							this.getAnalyzerClient().doOpenReportGroup(reportGroup.getID());
						}catch(Exception ex){
							JOptionPane.showMessageDialog(
								this.getAnalyzerClient().getCurrentReport(), 
								res.getString("ErrorReportGroup"), //$NON-NLS-1$
								res.getString("Error"), //$NON-NLS-1$
								JOptionPane.ERROR_MESSAGE
							);
						}
					}else {
						JOptionPane.showMessageDialog(
							this.getAnalyzerClient().getCurrentReport(), 
							res.getString("ErrorReportGroup"), //$NON-NLS-1$
							res.getString("Error"), //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE
						);
					}
				}else if (e.getActionCommand().equalsIgnoreCase("doDimBrowser")){ 
					// Needs a non-empty data source name. The lookup goes through getReport(),
					// which throws if the panel has no HYAGUIReport ancestor. A missing or
					// unconnected data source ends the click silently, with no dialog.
					if (this.getDataSourceName() != null &&
						!this.getDataSourceName().equalsIgnoreCase(""))
					{
						HYACSDataSource dataSource = this.getReport().getReport().getDataSource(this.getDataSourceName());
						if (dataSource != null &&
							dataSource.isConnected())
						{
							HYAOLAPDimSelection dimSelection = dataSource.getDimSelection(this.getDimensionName());
							// The casted window must be a Frame, or a ClassCastException escapes
							// this handler once the finally block has cleared the guard.
							HYAGenericAppDialog dialog= HYADialogFactory.MakeDimBrowser(
								(java.awt.Frame)javax.swing.SwingUtilities.windowForComponent(this),
								dimSelection,
								dataSource);
							dialog.show();
							if (dialog.wasSuccessful()){
								try{
									// This panel is passed in. Its beforeTransmit and
									// afterTransmit show and clear the wait cursor.
									dataSource.loadData(this);		// reload the data
								}catch(Exception ex){
									HYAUtil.logException(ex);
									JOptionPane.showMessageDialog(
										this.getAnalyzerClient().getCurrentReport(), 
										ex.getMessage(),
										res.getString("Error"), //$NON-NLS-1$
										JOptionPane.ERROR_MESSAGE
									);
								}
							}
						}
					}else {
						JOptionPane.showMessageDialog(
							this.getAnalyzerClient().getCurrentReport(), 
							res.getString("ErrorDimBrowser"), //$NON-NLS-1$
							res.getString("Error"), //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE
						);
					}
				}
			}
			}finally{
				clearActionWorking();
			}
		}
	}

	// transparency of this class is used to maintain the transparency of real time dragging
	public void setOpaque(boolean isOpaque){
		// Only direct children are updated, which here is the button, so the panel and its button
		// turn transparent together while it is dragged.
		super.setOpaque(isOpaque);

		int compsLen = this.getComponents().length;
		for (int i = 0; i < compsLen; i++){
			if (this.getComponent(i) instanceof JComponent){
				((JComponent) this.getComponent(i)).setOpaque(isOpaque);
			}
		}
	}

	public boolean isOpaque(){
		return super.isOpaque();
	}
 

	/**
	 * Paired with afterTransmit: one sets the transmit cursor on this panel and the other clears
	 * it.
	 */
	public void beforeTransmit(){
		//set cursor to wait
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}
	public void afterTransmit(){
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}

	/**
	 * Stored command that loadService puts on the button and editComponent reads back; null until
	 * set.
	 */
	private String serviceButtonActionCommand;
	public void setServiceButtonActionCommand(String newServiceButtonActionCommand){
		serviceButtonActionCommand = newServiceButtonActionCommand;
	}
	public String getServiceButtonActionCommand(){
		return serviceButtonActionCommand;
	}

	/**
	 * Stored font and colour work like the command: loadService passes them to the button
	 * unchanged, null included.
	 */
	private Font serviceButtonFont;
	public void setServiceButtonFont(Font newServiceButtonFont){
		serviceButtonFont = newServiceButtonFont;
	}
	public Font getServiceButtonFont(){
		return serviceButtonFont;
	}

	private Color serviceButtonForeground;
	public void setServiceButtonForeground(Color newServiceButtonForeground){
		serviceButtonForeground = newServiceButtonForeground;
	}
	public Color getServiceButtonForeground(){
		return serviceButtonForeground;
	}

	/**
	 * Used only by the doDimBrowser branch. An empty or null name gives the ErrorDimBrowser
	 * message.
	 */
	private String dataSourceName;
	public void setDataSourceName(String newDataSourceName){
		dataSourceName = newDataSourceName;
	}
	public String getDataSourceName(){
		return dataSourceName;
	}
	
	/**
	 * Dimension whose selection the dimension browser edits, fetched from the named data source.
	 */
	private String dimensionName;
	public void setDimensionName(String newDimensionName){
		dimensionName = newDimensionName;
	}
	public String getDimensionName(){
		return dimensionName;
	}

	/**
	 * execCommand and execArgs are read only by doExecuteCommand, which joins them with a single
	 * space.
	 */
	private String execCommand;
	public void setExecCommand(String newExecCommand){
		execCommand = newExecCommand;
	}
	public String getExecCommand(){
		return execCommand;
	}

	private String execArgs;
	public void setExecArgs(String newExecArgs){
		execArgs = newExecArgs;
	}
	public String getExecArgs(){
		return execArgs;
	}


}
