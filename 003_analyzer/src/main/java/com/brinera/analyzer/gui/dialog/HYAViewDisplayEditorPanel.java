/*
 * Lets the user choose which of a report's data sources feeds a view display, or create a new one,
 * and whether it shows as a spreadsheet, a chart with a chart sub-type, or a pinboard. The
 * constructor fills a list from the report's data sources and appends a "new" entry. It then sets
 * the radio buttons and combo box from the view's numeric display type and sub-type, using two
 * mirror-image hashtables between combo labels and sub-type codes. The Delete key removes a data
 * source after a confirmation dialog, and a double-click reopens the cube navigator and reloads
 * that source. onOK turns the selection back into codes and applies them to the view, connecting a
 * new data source first when the "new" entry is chosen. The panel also serves as the transmit
 * listener for these loads and switches the cursor around them.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.HYAFDDesignPanel;
import com.brinera.analyzer.formdesigner.MouseOnComponent;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * This class is responsible for selecting a datasource (olap)
 * and choosing a visualization type for data (chart, spreadsheet, pinboard)
 * 
 */
public class HYAViewDisplayEditorPanel 
	extends HYAAbstractDlgPanel
	implements IHYATransmitListener, MouseListener, KeyListener {
	
	/**
	 * Supplies every visible string. The "New_DataSourceListElement" string also marks the "new"
	 * entry, which the handlers detect by a case-insensitive comparison.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResViewDisplayEditorPanel");

	/**
	 * Lists the chart sub-type labels. onOK reads its selection only when the chart radio button
	 * is selected.
	 */
	JComboBox viewDisplayTypeComboBox = null;
	DefaultComboBoxModel viewDisplayTypeComboBoxModel = null;

	/**
	 * Holds data source instance names in report order, followed by the "new" entry. That entry is
	 * never removed, because the delete handler refuses it, so it stays last.
	 */
	JList dataSourceList = null;
	DefaultListModel dataSourceListModel = null;
	JRadioButton chartRadio = null;
	JRadioButton spreadRadio = null;
	JRadioButton pinboardRadio = null;
	/**
	 * The view being edited; onOK changes its data source and display in place.
	 */
	HYAViewDisplay viewDisplay = null;
	HYACSReport csReport = null;
	HYACSUserSession userSession = null;
	/**
	 * Used to check whether other views still use a data source before it is deleted, and as the
	 * root for the confirmation dialog.
	 */
	HYAGUIReport guiReport = null; // parent report
	/**
	 * Maps combo labels to Integer sub-type codes, and the next map does the reverse. The keys are
	 * the localized labels themselves, so lookups work only because the combo holds exactly these
	 * strings.
	 */
	Hashtable subTypeMappingStringToInteger = new Hashtable();
	Hashtable subTypeMappingIntegerToString = new Hashtable();

	/**
	 * Constructor HYAViewDisplayEditorPanel.
	 */
	public HYAViewDisplayEditorPanel(HYAViewDisplay viewDisplay, HYACSUserSession userSession, HYACSReport csReport, HYAGUIReport guiReport) {
		super();
		this.viewDisplay = viewDisplay;
		this.csReport = csReport;
		this.userSession = userSession;
		this.guiReport = guiReport;
		setLayout(new BorderLayout());
		
		dataSourceListModel = new DefaultListModel();
		dataSourceList = new JList(dataSourceListModel);
		// Routes key releases to keyReleased, where the Delete key is handled.
		dataSourceList.addKeyListener(this);
        dataSourceList.requestDefaultFocus();
        dataSourceList.requestFocus();
		dataSourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dataSourceList.setSelectedIndex(0);
		JScrollPane dataSourceListScrollPane = new JScrollPane(dataSourceList);
		dataSourceList.addMouseListener(this);
		// With no report, the list ends up holding only the "new" entry.
		if (csReport != null) {
			HYAObjInstList dataSourceInstList = ((HYABaseReport)csReport).listDataSources();
			for (int i = 0; i < dataSourceInstList.size(); i++) {
				HYACSDataSource dataSource = (HYACSDataSource)dataSourceInstList.get(i);
				dataSourceListModel.addElement((((HYABaseXML) dataSource).getInstanceName()));
				// An identity comparison, so a row is preselected only when the view holds this
				// very data source object, not merely one with the same name.
				if (this.viewDisplay.getDataSource() == dataSource)
					dataSourceList.setSelectedIndex(i);
			} // for
		}
		// Appended after all data sources so it always sits at the end.
		dataSourceListModel.addElement(res.getString("New_DataSourceListElement"));
		// Falls back to the first row when no data source matched: the first data source, or the
		// "new" entry when no data sources were listed.
		if (dataSourceList.getSelectedIndex() < 0)
			dataSourceList.setSelectedIndex(0);
		add ( dataSourceListScrollPane, BorderLayout.NORTH);
		
		ButtonGroup bg = new ButtonGroup();
		chartRadio = new JRadioButton(res.getString("ChartRBtnText"));
		spreadRadio = new JRadioButton(res.getString("SpreadsheetRBtnText"));
		pinboardRadio = new JRadioButton(res.getString("PinboardRBtnText"));
		
		bg.add(chartRadio);
		bg.add(spreadRadio);
		bg.add(pinboardRadio);
		
		// Display type codes are 1 for spreadsheet, 2 for chart and 3 for pinboard, the same codes
		// onOK writes back. Any other value leaves all three radio buttons unselected.
		if (this.viewDisplay.getDisplayType() == 2)
			chartRadio.setSelected(true);
		else if (this.viewDisplay.getDisplayType() == 3)
			pinboardRadio.setSelected(true);
		else if (this.viewDisplay.getDisplayType() == 1)
			spreadRadio.setSelected(true);

		JPanel viewDisplaySelector = new JPanel();
		viewDisplaySelector.setLayout(new GridLayout(3,1));
		viewDisplayTypeComboBoxModel = new DefaultComboBoxModel();
		viewDisplayTypeComboBox = new JComboBox(viewDisplayTypeComboBoxModel);
		viewDisplayTypeComboBoxModel.addElement(res.getString("AreaCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("CurveAreaCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("BarCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("DefaultCboElement"));
		viewDisplayTypeComboBoxModel.setSelectedItem(viewDisplayTypeComboBoxModel.getElementAt(viewDisplayTypeComboBoxModel.getIndexOf(res.getString("DefaultCboElement"))));
		viewDisplayTypeComboBoxModel.addElement(res.getString("Horizontal_BarCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("LineCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("SplineCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("BoxCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("MarksCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("ParetoCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("PieCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("QuadCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("BubbleCboElement"));

		subTypeMappingStringToInteger.put(res.getString("AreaCboElement"), new Integer(5));
		subTypeMappingStringToInteger.put(res.getString("CurveAreaCboElement"), new Integer(13));
		subTypeMappingStringToInteger.put(res.getString("BarCboElement"), new Integer(1));
		subTypeMappingStringToInteger.put(res.getString("DefaultCboElement"), new Integer(21));
		subTypeMappingStringToInteger.put(res.getString("Horizontal_BarCboElement"), new Integer(20));
		subTypeMappingStringToInteger.put(res.getString("LineCboElement"), new Integer(2));
		subTypeMappingStringToInteger.put(res.getString("SplineCboElement"), new Integer(12));
		subTypeMappingStringToInteger.put(res.getString("BoxCboElement"), new Integer(23));
		subTypeMappingStringToInteger.put(res.getString("MarksCboElement"), new Integer(8));
		subTypeMappingStringToInteger.put(res.getString("ParetoCboElement"), new Integer(14));
		subTypeMappingStringToInteger.put(res.getString("PieCboElement"), new Integer(3));
		subTypeMappingStringToInteger.put(res.getString("QuadCboElement"), new Integer(4));
		subTypeMappingStringToInteger.put(res.getString("BubbleCboElement"), new Integer(17));

		subTypeMappingIntegerToString.put(new Integer(5), res.getString("AreaCboElement"));
		subTypeMappingIntegerToString.put(new Integer(13), res.getString("CurveAreaCboElement"));
		subTypeMappingIntegerToString.put(new Integer(1), res.getString("BarCboElement"));
		subTypeMappingIntegerToString.put(new Integer(21), res.getString("DefaultCboElement"));
		subTypeMappingIntegerToString.put(new Integer(20), res.getString("Horizontal_BarCboElement"));
		subTypeMappingIntegerToString.put(new Integer(2), res.getString("LineCboElement"));
		subTypeMappingIntegerToString.put(new Integer(12), res.getString("SplineCboElement"));
		subTypeMappingIntegerToString.put(new Integer(23), res.getString("BoxCboElement"));
		subTypeMappingIntegerToString.put(new Integer(8), res.getString("MarksCboElement"));
		subTypeMappingIntegerToString.put(new Integer(14), res.getString("ParetoCboElement"));
		subTypeMappingIntegerToString.put(new Integer(3), res.getString("PieCboElement"));
		subTypeMappingIntegerToString.put(new Integer(4), res.getString("QuadCboElement"));
		subTypeMappingIntegerToString.put(new Integer(17), res.getString("BubbleCboElement"));
		
		// Only charts restore a sub-type. A code with no entry in the map yields null, which
		// clears the combo selection, and onOK then writes sub-type 0.
		if (viewDisplay.getDisplayType() == 2)
		viewDisplayTypeComboBoxModel.setSelectedItem((String)subTypeMappingIntegerToString.get(new Integer(this.viewDisplay.getDisplaySubType())));

		// The chart radio button and the combo share one row, the middle of the three grid rows
		// between spreadsheet and pinboard.
		JPanel viewDisplayChartType = new JPanel();
		viewDisplayChartType.setLayout(new BoxLayout(viewDisplayChartType,BoxLayout.X_AXIS));
		viewDisplayChartType.add(chartRadio);
		viewDisplayChartType.add(viewDisplayTypeComboBox);
		viewDisplaySelector.add(spreadRadio);
		viewDisplaySelector.add(viewDisplayChartType);
		viewDisplaySelector.add(pinboardRadio);
		viewDisplaySelector.setBorder(BorderFactory.createEtchedBorder());
		add ( viewDisplaySelector, BorderLayout.CENTER);
		setPreferredSize(new Dimension(200,250));
	}
	
	/**
	 * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * @see java.awt.event.KeyListener#keyReleased(KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		// Acts only on the Delete key with a row selected. The "new" entry is excluded by the next
		// test.
		if (e.getKeyCode() == KeyEvent.VK_DELETE && dataSourceList.getSelectedValue() != null) {
			if (!((String)dataSourceList.getSelectedValue()).equalsIgnoreCase(res.getString("New_DataSourceListElement")))
			{
				if (csReport != null) {
					HYAObjInstList dataSourceInstList = ((HYABaseReport)csReport).listDataSources();
					for (int i = 0; i < dataSourceInstList.size(); i++) {
						HYACSDataSource dataSource = (HYACSDataSource)dataSourceInstList.get(i);
						// Matches the selected name case-insensitively against the report's data
						// sources. Only the first match is handled before returning.
						if (((String)dataSourceList.getSelectedValue()).equalsIgnoreCase(
					 	(((HYABaseXML)dataSource).getInstanceName()))) {
							//check if currently being used by another view chart
							boolean found = false;
							// Looks for any view display in the parent report that holds this
							// exact data source object.
							for (int j = 0; j < guiReport.getViewDisplays().size(); j++) {
								HYAViewDisplay viewDisplay = (HYAViewDisplay)guiReport.getViewDisplays().get(j);
								if (viewDisplay.getDataSource() == dataSource) {
									found = true;
									break;
								}
							}
							// Passes TRUE to the confirmation dialog when no view uses the source
							// and FALSE when one does.
							HYAGenericAppDialog d = HYADialogFactory.MakeConfirmRemoveDataSource((Frame)SwingUtilities.getRoot(guiReport),found? Boolean.FALSE: Boolean.TRUE);
							d.show();
							if (d.wasSuccessful()) {
								// The source is removed from the report and its row from the list
								// only after confirmation. The dialog is disposed either way.
								csReport.removeDataSource(dataSource);
								dataSourceListModel.removeElementAt(dataSourceList.getSelectedIndex());
								dataSourceList.repaint();
							}
							d.dispose();
							return;
						} // if name matches 
					} // for	
				} // csreport not null
			} // new data source selected
		} // delete key released
	}

	/**
	 * @see java.awt.event.KeyListener#keyTyped(KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		// Responds only to double-clicks, and not on the "new" entry, which has no data source to
		// navigate.
		if (e.getClickCount() == 2) {
			if (!((String)dataSourceList.getSelectedValue()).equalsIgnoreCase(res.getString("New_DataSourceListElement")))
			{
				if (csReport != null) {
					HYAObjInstList dataSourceInstList = ((HYABaseReport)csReport).listDataSources();
					for (int i = 0; i < dataSourceInstList.size(); i++) {
						HYACSDataSource dataSource = (HYACSDataSource)dataSourceInstList.get(i);
						if (((String)dataSourceList.getSelectedValue()).equalsIgnoreCase(
						(((HYABaseXML)dataSource).getInstanceName()))) {
							
						// Opens the cube navigator on the matched data source. Data is reloaded
						// only if the user confirms with OK.
						HYAGenericAppDialog myConnectDlg = HYADialogFactory.MakeCubeNavigator(null, dataSource);
												
						myConnectDlg.show();
						if (myConnectDlg.wasSuccessful()) { // OK was pressed
							try {
								// Passes this panel as the transmit listener. A load failure is
								// reported in an error dialog and the data source is kept.
								dataSource.loadData(this);
							} catch (HYAException ex) {
								HYADialogFactory.showErrorExceptionDialog(
									null, null,
									res.getString("LoadingDataErrorMsg"),
								ex);			
							}
						}		
						myConnectDlg.dispose();		
						return;
						} // if name matches 
					} // for
				} // cs report not null							
			} // new data source not selected
		} // only responding to double clicks
	}

	/**
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#getAnalyzerClient()
	 */
	public AnalyzerClient getAnalyzerClient() {
		// Reaches the client through the report's cache, so this needs a non-null csReport.
		return (AnalyzerClient)csReport.getCSCache().getApplet();
	}

	/**
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#beforeTransmit()
	 */
	public void beforeTransmit() {
		// Shows the busy cursor on this panel while a transmit runs. afterTransmit clears it.
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}
	
	/**
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#afterTransmit()
	 */
	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}

	public void setContent(Object dataValue) {
	}

	/**
	 * No content is exchanged through this panel; this always returns null.
	 */
	public Object getContent() {
		return null;
	}
	
	/**
	 * Applies the selected data source and display type to the view display,
	 * creating a new data source first when the "new" entry is selected.
	 */
	public boolean onOK() {
		// Stays 0 when no radio button is selected, for example when the view opened with an
		// unknown type and the user changed nothing.
		int displayType = 0;
		
		if (chartRadio.isSelected())
			displayType = 2;
		else if (spreadRadio.isSelected())
			displayType = 1;
		else if (pinboardRadio.isSelected())
			displayType = 3;
			
		// Stays 0 unless the chart is chosen and the combo has a selection. Example: chart with
		// the pie label gives displayType 2 and displaySubType 3.
		int displaySubType = 0;

		if ((chartRadio.isSelected()) && (viewDisplayTypeComboBoxModel.getSelectedItem() != null))
			displaySubType = ((Integer)subTypeMappingStringToInteger.get(viewDisplayTypeComboBoxModel.getSelectedItem())).intValue();
			
			// An existing data source was chosen, so it is attached directly without a connection
			// dialog.
			if (!((String)dataSourceList.getSelectedValue()).equalsIgnoreCase(res.getString("New_DataSourceListElement")))
			{			
				if (csReport != null) {
					HYAObjInstList dataSourceInstList = ((HYABaseReport)csReport).listDataSources();
					for (int i = 0; i < dataSourceInstList.size(); i++) {
						HYACSDataSource dataSource = (HYACSDataSource)dataSourceInstList.get(i);
						// The loop does not stop at a match. Every data source whose name matches
						// case-insensitively is applied in turn, and the last one wins.
						if (
							((String)dataSourceList.getSelectedValue())
							.equalsIgnoreCase(
								(((HYABaseXML)dataSource).getInstanceName())) && (viewDisplay != null)
						) {
							//Now we are ready to set the display of the viewDisplay object
							//Attach/set datasource to current viewDisplay
							Container c = viewDisplay.getParent();  // - might be in a cell or in free form area
							// Climbs the parent chain to the enclosing form designer, if any. c is
							// null when the view is not inside a designer.
							while (!(c instanceof HYAFDDesignPanel) && (c != null))
								c= c.getParent();
							if (c != null) {
								HYAFDDesignPanel designer = (HYAFDDesignPanel)c;  // - already have a reference to the designer
								MouseOnComponent.removeDesignMouseListeners(viewDisplay,designer.getMyGlassPane().mouseOnComponent);
							}				
							viewDisplay.setDataSource(dataSource);
							viewDisplay.setDataSourceName(((HYABaseXML)dataSource).getInstanceName());
							// Reinitializes the view for the new data source, with the XML class
							// name from the session's class factory. This requires userSession to
							// be an HYACSBaseSession.
							viewDisplay.init(((HYACSBaseSession)userSession).getCSCache().getClassFactory().getXMLClassName(), dataSource); 
							// The display type and sub-type are set after init, against the newly
							// attached data source.
							viewDisplay.setDisplay(displayType, displaySubType);
							if (c != null) {
								HYAFDDesignPanel designer = (HYAFDDesignPanel)c;  // - already have a reference to the designer
								MouseOnComponent.addDesignMouseEvents(viewDisplay,designer.getMyGlassPane().mouseOnComponent);
							}				
							viewDisplay.updateUI();						
						} // if name matches 
					} // for
					return true;
				} // cs report not null							
			} // new data source not selected
			else {
					// The "new" entry was chosen. If the connection dialog is cancelled, the
					// method returns false and nothing is created.
					HYAGenericAppDialog myConnectDlg = HYADialogFactory.MakeGetConnection(null, userSession);								
					myConnectDlg.show();
					if (!myConnectDlg.wasSuccessful()) { // Cancel was pressed
						myConnectDlg.dispose();
						return false; 
					}
					
					HYAOLAPDBConnection dbConnection = (HYAOLAPDBConnection)myConnectDlg.getDialogData();
					
					try {
						// Creates the data source from the chosen connection. It is applied only
						// if the connect result code is 1 and the source reports itself connected.
						// Otherwise nothing is attached and the method still returns true.
						HYACSDataSource dataSource = csReport.newDataSource(this,dbConnection);
							if (dataSource.connect(this,false,true).resultCode == 1 && dataSource.isConnected()) {
								dataSource.initializeOLAP(this);  
								//Apply the point of view applicable to this datasource
								getAnalyzerClient().getUserSession().applyPointOfView(dataSource, true);
								getAnalyzerClient().getUserSession().resolveSubVars(null/*no form*/ , csReport);
								HYAGenericAppDialog myDlg = HYADialogFactory.MakeCubeNavigator(null, dataSource);
								myDlg.show();
								// If the navigator is cancelled, both dialogs are disposed, the
								// just-created data source is removed from the report, and the
								// method returns false.
								if (!myDlg.wasSuccessful()) {// Cancel
									myDlg.dispose();
									myConnectDlg.dispose();
									csReport.removeDataSource(dataSource);
									return false;
								} else {
									myDlg.dispose();
								}
								// Data is loaded before the view is attached, so the view's init
								// sees a source that already holds data.
								dataSource.loadData(this);
								if (viewDisplay != null) {
									
									//Attach/set datasource to current viewDisplay
									Container c = viewDisplay.getParent();  // - might be in a cell or in free form area
									while (!(c instanceof HYAFDDesignPanel) && (c != null))
										c= c.getParent();
									if (c != null) {
										HYAFDDesignPanel designer = (HYAFDDesignPanel)c;  // - already have a reference to the designer
										MouseOnComponent.removeDesignMouseListeners(viewDisplay,designer.getMyGlassPane().mouseOnComponent);
									}				
									viewDisplay.setDataSource(dataSource);
									viewDisplay.setDataSourceName(((HYABaseXML)dataSource).getInstanceName());
									viewDisplay.init(((HYACSBaseSession)userSession).getCSCache().getClassFactory().getXMLClassName(), dataSource); 
									viewDisplay.setDisplay(displayType, displaySubType);
									if (c != null) {
										HYAFDDesignPanel designer = (HYAFDDesignPanel)c;  // - already have a reference to the designer
										MouseOnComponent.addDesignMouseEvents(viewDisplay,designer.getMyGlassPane().mouseOnComponent);
									}				
									viewDisplay.updateUI();						
								} // viewDisplay != null
							} // if result success and connected 
					} catch (HYAException ex) {
						// A failure in creating, connecting or loading is shown in an error
						// dialog. Afterwards the connection dialog is disposed and true is
						// returned.
						HYADialogFactory.showErrorExceptionDialog(null, null,
							res.getString("CreateOrLoadErrorMsg"),
							ex);									
					}
				myConnectDlg.dispose();				
			} // else						
		return true;
	}

}
