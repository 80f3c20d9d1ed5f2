/*
 * Swing editor panel that lets the user pick which report data source a view display uses, whether
 * it shows as spreadsheet, chart or pinboard, and which chart sub type applies. The constructor
 * fills a data source list from the report, with a "New ..." entry appended last, and presets the
 * radio buttons and sub type combo from the view display's current values. The Delete key removes
 * a data source after a confirmation dialog, and a double click loads data for the clicked source.
 * onOK turns the selections into numeric type codes and either rebinds the view display to an
 * existing source or connects, initialises and binds a newly created one. The two sub type tables
 * are filled in the constructor and used both there and in onOK.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.HYAFDDesignPanel;
import com.brinera.analyzer.formdesigner.MouseOnComponent;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.BorderLayout;
import java.awt.Component;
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
 * sets viewDisplay dataSource, displayType and displaySubType values
 */
public class HYAViewDisplayEditorPanel extends HYAAbstractDlgPanel 
            implements IHYATransmitListener, MouseListener, KeyListener 
{

    /** resource bundle used */
    private ResourceBundle res = HYAResourceFactory.getBundle
            ("com.brinera.analyzer.gui.dialog.HYAResViewDisplayEditorPanel");
    
    /** combo box used for sub type selection */
    JComboBox viewDisplayTypeComboBox = null;
    
    /** combo box model for sub type selection */
    DefaultComboBoxModel viewDisplayTypeComboBoxModel = null;
            
    /** list of dataSources */
    JList dataSourceList = null;
    
    /** list with dataSources */
    DefaultListModel dataSourceListModel = null;

    
    /** radio button for chart display */
    JRadioButton chartRadio = null;
    
    /** radio button for spreadsheet display */
    JRadioButton spreadRadio = null;
            
    /** radio button for pinboard display */
    JRadioButton pinboardRadio = null;
            
    /** viewDisplay we work on */
    HYApViewDisplay viewDisplay = null;
    
            
    /** supporting report object */
    HYACSReport csReport = null;
    
    /** user session we use */
    HYACSUserSession userSession = null;
    
    /**
     * supporting document object - needed for lookups for the open forms
     * list, in case the current session is in the context
     * of a currently loaded report.
     */
    HYAGUIReport guiReport = null; 
    
    /** maps sub type names to sub type ids */
    Hashtable subTypeMappingStringToInteger = new Hashtable();
    /** maps sub type ids to sub type names */
    Hashtable subTypeMappingIntegerToString = new Hashtable();
    
    
    /***************************************************************************
     * Constructor.
     *
     * @param viewDisplay the viewDisplay object to be edited
     * @param userSession the user session
     * @param csReport the report supplying the dataSources
     * @param guiReport the document to which the viewDisplay is attached
     */
    public HYAViewDisplayEditorPanel
            (HYApViewDisplay viewDisplay, HYACSUserSession userSession,
             HYACSReport csReport, HYAGUIReport guiReport)
    {
        // The references are kept for later handlers: guiReport is scanned by the Delete key
        // handler for open view displays, and csReport may be null, in which case the list holds
        // only the "New ..." entry.
        this.viewDisplay = viewDisplay;
        this.csReport = csReport;
        this.userSession = userSession;           
        this.guiReport = guiReport;

        setLayout(new BorderLayout());
        
        dataSourceListModel = new DefaultListModel();
        
        // The list model holds only instance names as strings, so every handler maps a selection
        // back to a data source by comparing names case-insensitively.
        dataSourceList = new JList(dataSourceListModel);
        // the delete key removes the selected dataSource
        dataSourceList.addKeyListener(this);
        dataSourceList.requestDefaultFocus();
        dataSourceList.requestFocus();
        // Single selection keeps getSelectedValue and getSelectedIndex pointing at one row, which
        // the delete, double-click and onOK logic rely on.
        dataSourceList.setSelectionMode
                                (ListSelectionModel.SINGLE_SELECTION);
        dataSourceList.setSelectedIndex(0);
                                        
        Component dataSourceScrollPane = new JScrollPane(dataSourceList);
        dataSourceScrollPane.setName("name_dataSourceListScrollPane");

        // The panel is its own mouse listener; only mouseClicked does anything, reacting to double
        // clicks.
        dataSourceList.addMouseListener(this);
        
        if(csReport != null) {
        
            HYACSDataSource [] dataSources = 
                    this.csReport.getDataSources();
            
            for (int i=0; i<dataSources.length; i++) {
                HYACSDataSource tmpDataSource = dataSources[i];
                dataSourceListModel.addElement
                                    (tmpDataSource.getInstanceName());
                // Rows are added in getDataSources order, so index i in the list is data source i;
                // the match is by object identity, not by name, so the view display's current
                // source gets preselected.
                if (this.viewDisplay.getDataSource() == tmpDataSource)
                    dataSourceList.setSelectedIndex(i);
            }
        }
        // add "New ..." at end of list
        dataSourceListModel.addElement(res.getString("New_DataSourceListElement"));
        
        // At this point the "New ..." entry sits at index dataSources.length, after all real
        // sources, which is why deleting a source never has to move past it.
        add(dataSourceScrollPane, BorderLayout.NORTH);
        
        // The button group makes the three display kinds mutually exclusive; the code maps display
        // type 2 to chart, 3 to pinboard and 1 to spreadsheet, and any other value leaves none
        // selected.
        ButtonGroup typeRadios = new ButtonGroup();
        chartRadio = new JRadioButton(res.getString("ChartRBtnText"));
        spreadRadio = new JRadioButton(res.getString("SpreadsheetRBtnText"));
        pinboardRadio = new JRadioButton(res.getString("PinboardRBtnText"));
        
        chartRadio.setName("name_chartRadio");
        spreadRadio.setName("name_spreadRadio");
        pinboardRadio.setName("name_pinboardRadio");
        
        typeRadios.add(chartRadio);
        typeRadios.add(spreadRadio);
        typeRadios.add(pinboardRadio);
        
        // set the default
        if(this.viewDisplay.getDisplayType() == 2)
            chartRadio.setSelected(true);
        else
        if(this.viewDisplay.getDisplayType() == 3)
            pinboardRadio.setSelected(true);
        else
        if(this.viewDisplay.getDisplayType() == 1)
            spreadRadio.setSelected(true);

        // Three rows stack vertically: spreadsheet radio, then the chart radio with its sub type
        // combo, then pinboard radio.
        JPanel viewPane = new JPanel();
        viewPane.setName("name_viewDisplaySelector");
        viewPane.setLayout(new GridLayout(3, 1));
        
        // The combo gets thirteen chart sub type names; the "Default" name is inserted fourth and
        // selected at once, so it remains the choice for a view display that is not already a
        // chart.
        viewDisplayTypeComboBoxModel = new DefaultComboBoxModel();
        viewDisplayTypeComboBox = new JComboBox(viewDisplayTypeComboBoxModel);
        viewDisplayTypeComboBox.setName("name_viewDisplayTypeComboBox");
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("AreaCboElement"));

        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("CurveAreaCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("BarCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("DefaultCboElement"));
        // set the default (used when ViewDisplay object is newly created)
        viewDisplayTypeComboBoxModel.setSelectedItem
         ( viewDisplayTypeComboBoxModel.getElementAt(
                viewDisplayTypeComboBoxModel.getIndexOf
                    (res.getString("DefaultCboElement"))) );
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("Horizontal_BarCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("LineCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("SplineCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("BoxCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("MarksCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("ParetoCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("PieCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("QuadCboElement"));
        viewDisplayTypeComboBoxModel.addElement
                    (res.getString("BubbleCboElement"));
        
        //populate mapping hashtables
        subTypeMappingStringToInteger.put
                    (res.getString("AreaCboElement"),
                     new Integer(5));
        // Both tables are keyed by the localized resource strings, so the text selected in the
        // combo can be looked up directly in onOK; each of the thirteen names maps to one id, for
        // example Bar to 1, Pie to 3 and Default to 21.
        subTypeMappingStringToInteger.put
                    (res.getString("CurveAreaCboElement"),
                     new Integer(13));
        subTypeMappingStringToInteger.put
                    (res.getString("BarCboElement"),
                     new Integer(1));
        subTypeMappingStringToInteger.put
                    (res.getString("DefaultCboElement"),
                     new Integer(21));
        subTypeMappingStringToInteger.put
                    (res.getString("Horizontal_BarCboElement"),
                     new Integer(20));
        subTypeMappingStringToInteger.put
                    (res.getString("LineCboElement"),
                     new Integer(2));
        subTypeMappingStringToInteger.put
                    (res.getString("SplineCboElement"),
                     new Integer(12));
        subTypeMappingStringToInteger.put
                    (res.getString("BoxCboElement"),
                     new Integer(23));
        subTypeMappingStringToInteger.put
                    (res.getString("MarksCboElement"),
                     new Integer(8));
        subTypeMappingStringToInteger.put
                    (res.getString("ParetoCboElement"),
                     new Integer(14));
        subTypeMappingStringToInteger.put
                    (res.getString("PieCboElement"),
                     new Integer(3));
        subTypeMappingStringToInteger.put
                    (res.getString("QuadCboElement"),
                     new Integer(4));
        subTypeMappingStringToInteger.put
                    (res.getString("BubbleCboElement"),
                     new Integer(17));
        
        // This inverse table mirrors the one above entry for entry and is used to turn a stored
        // sub type id back into the combo text; the two must be edited together or onOK and the
        // constructor will disagree.
        subTypeMappingIntegerToString.put
                    (new Integer(5), 
                     res.getString("AreaCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(13),
                     res.getString("CurveAreaCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(1), 
                     res.getString("BarCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(21),
                     res.getString("DefaultCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(20), 
                     res.getString("Horizontal_BarCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(2), 
                     res.getString("LineCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(12), 
                     res.getString("SplineCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(23),
                     res.getString("BoxCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(8),
                     res.getString("MarksCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(14),
                     res.getString("ParetoCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(3),
                     res.getString("PieCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(4),
                     res.getString("QuadCboElement"));
        subTypeMappingIntegerToString.put
                    (new Integer(17),
                     res.getString("BubbleCboElement"));

        
        // set the default
        if(viewDisplay.getDisplayType() == 2){
            // Only a chart display (type 2) overrides the Default preselection; for example a
            // stored sub type 3 looks up the Pie text and selects that combo item.
            viewDisplayTypeComboBoxModel.setSelectedItem
                        ( (String) subTypeMappingIntegerToString.get
                        (new Integer(this.viewDisplay.getDisplaySubType())) );
        } // end if chart display
        
            
        // A horizontal box puts the sub type combo beside the chart radio, tying the sub type
        // choice visually to the chart option.
        JPanel displayTypeSelector = new JPanel();
        displayTypeSelector.setName("name_viewDisplayChartType");
        displayTypeSelector.setLayout
                        (new BoxLayout(displayTypeSelector, BoxLayout.X_AXIS));
        
        displayTypeSelector.add(chartRadio);
        displayTypeSelector.add(viewDisplayTypeComboBox);
        
        viewPane.add(spreadRadio);
        viewPane.add(displayTypeSelector);
        viewPane.add(pinboardRadio);
        
        viewPane.setBorder(BorderFactory.createEtchedBorder());
        add(viewPane, BorderLayout.CENTER);
        
        // The preferred size gives the enclosing dialog a starting size of 200 by 250 pixels.
        setPreferredSize(new Dimension(200,250));
    }

    /***************************************************************************
     * Handles key events.
     * 
     * @param evt event to be handled
     */
    public void keyPressed(KeyEvent evt) {
        
    } // end method
    /***************************************************************************
     * Handles key events.
     * 
     * @param evt event to be handled
     */
    public void keyReleased(KeyEvent evt) {
        // Deletion reacts on key release; the "New ..." entry is excluded by name and nothing
        // happens without a report to remove from.
        if(evt.getKeyCode() == KeyEvent.VK_DELETE) {
            if(dataSourceList.getSelectedValue() != null &&
               !((String)dataSourceList.getSelectedValue()).equalsIgnoreCase
                         (res.getString("New_DataSourceListElement")) &&
               csReport != null)
            {
                // The selected name is matched against the report's sources by case-insensitive
                // instance name; the first match is handled and the loop then breaks.
                HYACSDataSource [] dataSources = 
                                        csReport.getDataSources();
                for (int i=0; i<dataSources.length; i++) {
                    boolean inUse = false;
                    HYACSDataSource tmpDataSource = dataSources[i];
                    if(((String)dataSourceList.getSelectedValue()).equalsIgnoreCase
                                (tmpDataSource.getInstanceName())) {
                        // check if dataSource is used in any open form
                        for (int j=0; 
                             j<guiReport.getViewDisplays().size(); j++) 
                        {
                            // Every view display of the open document is checked by identity; one
                            // user is enough to mark the source in use.
                            HYApViewDisplay tmpViewDisplay = 
                                    (HYApViewDisplay)guiReport.getViewDisplays().get(j);
                            if (tmpViewDisplay.getDataSource() == tmpDataSource){
                                inUse = true;
                                break;
                            }
                        }
                        // The dialog is parented on the document's root frame and receives FALSE
                        // when the source is in use and TRUE when it is free, which lets it word
                        // or restrict the confirmation accordingly.
                        HYAGenericAppDialog diag =
                                HYADialogFactory.MakeConfirmRemoveDataSource
                                (((Frame)SwingUtilities.getRoot(
                                    guiReport)), inUse ? Boolean.FALSE:
                                                     Boolean.TRUE);
                        diag.show();
                        if (diag.wasSuccessful()){
                            // Removal happens in the report first and then in the list model, so
                            // the list index captured here still refers to the deleted row.
                            this.csReport.removeDataSource(tmpDataSource);
                            int selectedIdx = dataSourceList.getSelectedIndex();
                            dataSourceListModel.removeElementAt
                                                        (dataSourceList.getSelectedIndex());
                            // Reselection after removal: deleting the first row selects the new
                            // first row; an index past the end selects the last row; otherwise the
                            // previous row is chosen, for example deleting row 2 of A, B, C, New
                            // selects row 1, B.
                            if (selectedIdx == 0) {
                                dataSourceList.setSelectedIndex(0);
                            }
                            else if (selectedIdx >= dataSourceList.getModel().getSize()) {
                                dataSourceList.setSelectedIndex(dataSourceList.getModel().getSize()-1);
                            }
                            else {
                                dataSourceList.setSelectedIndex(selectedIdx-1);
                            }
                            dataSourceList.repaint();
                        } // end if diag was successful
                        // The dialog is disposed whether or not the user confirmed, and the break
                        // stops scanning once the matching source was handled.
                        diag.dispose();
                        break;
                    } // end if name of cs datasource matches name in list
                } // end for all datasources in report
            } // end if a valid (non "new") entry is selected
        } // end if delete was pressed
    } // end method
    /***************************************************************************
     * Handles key events.
     * 
     * @param evt event to be handled
     */
    public void keyTyped(KeyEvent evt) {
        
    } // end method
    /***************************************************************************
     * Handles mouse events.
     * 
     * @param evt event to be handled
     */
    public void mouseEntered(MouseEvent evt) {
        
    } // end method
    /***************************************************************************
     * Handles mouse events.
     * 
     * @param evt event to be handled
     */
    public void mouseExited(MouseEvent evt) {
        
    } // end method
    /***************************************************************************
     * Handles mouse events.
     * 
     * @param evt event to be handled
     */
    public void mousePressed(MouseEvent evt) {
        
    } // end method
    /***************************************************************************
     * Handles mouse events.
     * 
     * @param evt event to be handled
     */
    public void mouseReleased(MouseEvent evt) {
        
    } // end method
    /***************************************************************************
     * Handles mouse events.
     * 
     * @param evt event to be handled
     */
    public void mouseClicked(MouseEvent evt) {
        // Only double clicks act; the clicked row has already become the selection, so the
        // selected value identifies the source to load.
        if(evt.getClickCount() == 2){
            if(!((String)dataSourceList.getSelectedValue()).equalsIgnoreCase
                         (res.getString("New_DataSourceListElement")) &&
               csReport != null)
            {
                HYACSDataSource [] dataSources = 
                        csReport.getDataSources();
                for (int i=0; i<dataSources.length; i++) {
                   HYACSDataSource tmpDataSource = dataSources[i];
                   if(((String)dataSourceList.getSelectedValue()).equalsIgnoreCase
                               (tmpDataSource.getInstanceName())){
                                // check if we should show Cube navigator
                                HYAUserSettings curSettings = ((HYACSBaseSession)userSession)
                                    .getUserProps().getUserSettings();

                                // A user setting decides whether the cube navigator is shown
                                // first; in that case data loads only if the navigator dialog ends
                                // successfully.
                                if (curSettings.getLookAndFeel().getUseCubeNavOnNew()){
                                    HYAGenericAppDialog diag = HYADialogFactory.MakeCubeNavigator
                                                                (null, tmpDataSource);
                                    diag.show();
                                    if (diag.wasSuccessful()) {
                                        try{
                                            // The panel passes itself as the transmit listener, so
                                            // beforeTransmit and afterTransmit show the transmit
                                            // cursor during the load; a load failure is reported
                                            // in an error dialog instead of propagating.
                                            tmpDataSource.loadData(this);                                                    
                                        } catch (HYAException ex){
                                            HYADialogFactory.showErrorExceptionDialog
                                                (null, null, res.getString
                                                 ("LoadingDataErrorMsg"), ex);
                                        } // end try/catch
                                    }
                                    diag.dispose(); 
                                    // Returning here ends handling after the first matching source
                                    // once the navigator was used.
                                    return;
                                } // end if cube navigator
                                else{
                                    // Without the navigator the source is reset to its starting
                                    // in-play dimensions before loading, taking the place of the
                                    // navigator's selection.
                                    tmpDataSource.setStartInPlayDimensions();
                                    try{
                                        tmpDataSource.loadData(this);                                                    
                                    } catch (HYAException ex){
                                            HYADialogFactory.showErrorExceptionDialog
                                                (null, null, res.getString
                                                 ("LoadingDataErrorMsg"), ex);
                                    } // end try/catch
                                }
                            } // end if dataSource matches selected value
                    } // end for all datasources in report
            } // end if valid (not "new") dataSource is 
        }
    } // end method

    /** retrieve the analyzer client of this object */
    public AnalyzerClient getAnalyzerClient() {
        // The client is reached through the report's cache, so this needs a non-null csReport.
        return (AnalyzerClient) 
                    csReport.getCSCache().getApplet();
    }

    /** called before a transmit. */
    public void beforeTransmit()    { HYAGUIUtil.setTransmitCursor(getClass(), this); }

    /** called after a transmit. */
    public void afterTransmit()     { HYAGUIUtil.clearTransmitCursor(getClass(), this); }
    
    /** no content used */
    public void setContent(Object content) {
        
    }
    /** no content used */
    public Object getContent() {
        // The panel edits the view display directly, so it exchanges no content object with the
        // dialog.
        return null;
    }



    /**
     * now the dialogued information should be used to set the viewDisplay properties.
     *
     * @return false if creating a new dataSource was cancelled, true otherwise
     */
    public boolean onOK() {

        // A type of 0 remains when no radio is selected; otherwise the codes match those read in
        // the constructor: chart 2, spreadsheet 1, pinboard 3.
        int DisplayType = 0;
        if (chartRadio.isSelected())
            DisplayType = 2;
        else if (spreadRadio.isSelected())
            DisplayType = 1;
        else if (pinboardRadio.isSelected())
            DisplayType = 3;
        // A sub type is only derived for charts; for example selecting the Pie text gives 3
        // through the string-to-id table, while spreadsheet and pinboard keep 0.
        int DisplaySubType = 0;
        if (chartRadio.isSelected() &&
            viewDisplayTypeComboBoxModel.getSelectedItem() != null)
        {
            String selectedSubt = (String)viewDisplayTypeComboBoxModel.getSelectedItem();
            Integer subTypeI = (Integer)subTypeMappingStringToInteger.get(selectedSubt);
            DisplaySubType = subTypeI.intValue();
        }
        // An existing source path is taken when a real name is selected; a null selection or the
        // "New ..." entry both lead to creating a new source below.
        if(dataSourceList.getSelectedValue() != null &&
            !((String)dataSourceList.getSelectedValue()) 
                .equalsIgnoreCase(res.getString("New_DataSourceListElement")) ) 
        {
            // user has selected an existing source
            if(csReport != null) {          
                HYACSDataSource [] dataSources = 
                        csReport.getDataSources();
                for (int i=0; i<dataSources.length; i++) {
                   HYACSDataSource tmpDataSource = dataSources[i];
                   if(((String)dataSourceList.getSelectedValue()).equalsIgnoreCase
                               (tmpDataSource.getInstanceName())) {
                       if (viewDisplay != null) {
                            // remove the design mouse handlers while the dataSource
                            // is reset and add them back afterwards
                            Component ancestor = viewDisplay.getParent();
                            
                            // Walks up the parent chain to the nearest design panel; if the view
                            // display is not inside one, ancestor ends as null and the listener
                            // steps are skipped.
                            while( !(ancestor instanceof HYAFDDesignPanel) && ancestor != null){
                                ancestor = ancestor.getParent();
                            }
                            if(ancestor != null){
                                HYAFDDesignPanel myPanel = (HYAFDDesignPanel)ancestor;
                                MouseOnComponent. removeDesignMouseListeners
                                                    (viewDisplay, myPanel.getMyGlassPane().mouseOnComponent);
                            }
                            // Binding order matters: the source and its name are stored, the
                            // display is initialised from the source, and only then are type and
                            // sub type applied.
                            viewDisplay.setDataSource(tmpDataSource);
                            viewDisplay.setDataSourceName(tmpDataSource.getInstanceName());
                            viewDisplay.init(tmpDataSource);
                            viewDisplay.setDisplay(DisplayType, DisplaySubType);

                            // The design mouse handlers are registered again on the reinitialised
                            // view display, keeping it selectable in the form designer after the
                            // reset.
                            if(ancestor != null){
                                HYAFDDesignPanel myPanel = (HYAFDDesignPanel)ancestor;
                                MouseOnComponent.addDesignMouseEvents
                                                    (viewDisplay, myPanel.getMyGlassPane().mouseOnComponent);
                            } 
                            
                            // Validation lays the view display out again after its content
                            // changed.
                            viewDisplay.validate();
                        } // end if the viewdisplay is non null
                   }
                } // end for all datasources currently avaialble for reuse
            }
            
        } // end if user has selected and existing dataSource
        else{
            // user selected "create new dataSource"
            HYAGenericAppDialog diag = HYADialogFactory.MakeGetConnection(null, userSession);
            // Cancelling the connection dialog returns false so the caller knows no source was
            // created or bound.
            diag.show();
            if(!diag.wasSuccessful()){
                diag.dispose();
                return false;
            } else {
                // The dialog's data is the chosen database connection, from which the report
                // creates and registers a new data source.
                HYAOLAPDBConnection dbConn = (HYAOLAPDBConnection)diag.getDialogData();
                try {
                    HYACSDataSource tmpDS = csReport.newDataSource
                                                (this, dbConn);
                    
                    // A result code of 2 or a set useCached flag sends the user through manual
                    // login, whose result replaces the code; only a code of 1 on a connected
                    // source continues, and any other outcome leaves the view display unchanged
                    // while onOK still returns true.
                    HYAConnectResult connResult = tmpDS.connect(this);
                    if(connResult.resultCode == 2
                        || connResult.useCached) {
                        // show login dialog
                        connResult.resultCode = HYAGUIUtil.performManualLogin
                                                        (this, tmpDS, connResult.useCached, true);
                    }
                    if(connResult.resultCode == 1) {
                        if(tmpDS.isConnected()) {
                            HYAUserSettings myUSettings = 
                                ((HYACSBaseSession)csReport.getUserSession()).getUserProps().getUserSettings();

                            // Initialisation order: the OLAP layer is set up, the report's
                            // personal variables are refreshed, the user's points of view are
                            // applied, and only then are sub variables resolved, since resolution
                            // depends on the applied points of view.
                            tmpDS.initializeOLAP(this);
                    // now refresh the csReport and set default points of view
                            csReport.refreshPersonalVars();
                            
                            tmpDS.applyPointOfView
                                (myUSettings.getPOVs(), true);
                            
                            // the points of view are applied - now resolve sub vars
                            tmpDS.resolveSubVars(this);
                            // lets initialize any properties/settings of the state
                            // we might want to obtain from the user settings
                            tmpDS.getOLAPState().setUseGridAPI
                                (myUSettings.getOLAPServerSettings().getUseGridAPI());
                            ((HYAOLAPPropertiedObject)tmpDS.
                                getOLAPState()).setProperty("SuppressMissing", 
                                    myUSettings.getOLAPServerSettings().getSuppressMissingRows());
                            ((HYAOLAPPropertiedObject)tmpDS.
                                getOLAPState()).setProperty("SuppressSharedMbrs", 
                                    myUSettings.getOLAPServerSettings().getSuppressSharedMembers());
                            ((HYAOLAPPropertiedObject)tmpDS.
                                getOLAPState()).setProperty("SuppressZero", 
                                    myUSettings.getOLAPServerSettings().getSuppressZeroRows());
                            
                            // The OLAP state is seeded from the user's server settings (grid API
                            // use and the three suppression properties) and the label mode is set
                            // to 1 before any data is fetched.
                            tmpDS.setLabelMode(1);
                            
                            // check if we should show Cube navigator
                            HYAUserSettings curSettings = ((HYACSBaseSession)userSession)
                                .getUserProps().getUserSettings();

                            // With the navigator enabled, cancelling it removes the just-created
                            // source from the report and returns false, so a half-configured
                            // source does not remain.
                            if (curSettings.getLookAndFeel().getUseCubeNavOnNew()){
                                HYAGenericAppDialog cubeDiag = HYADialogFactory.MakeCubeNavigator
                                                            (null, tmpDS);
                                cubeDiag.show();
                                boolean cubeSuccess = cubeDiag.wasSuccessful();
                                cubeDiag.dispose();
                                if (!cubeSuccess){
                                    // Both the navigator and the connection dialog are disposed on
                                    // this early exit, since the shared dispose at the end is
                                    // skipped.
                                    csReport.removeDataSource(tmpDS);
                                    diag.dispose();
                                    return false;
                                }
                            } // end if cube navigator
                            else
                                tmpDS.setStartInPlayDimensions();
                                
                             // only initialize the user's viewDisplay if valid
                              if (viewDisplay != null) {
                                // Data is loaded before the view display is rebound, so init and
                                // setDisplay see a source that already holds data; a load failure
                                // jumps to the catch and the view display keeps its old source.
                                tmpDS.loadData(this);
                                // remove the design mouse handlers while the dataSource
                                // is set and add them back afterwards
                                Component ancestor = viewDisplay.getParent();

                                while( !(ancestor instanceof HYAFDDesignPanel) && ancestor != null){
                                    ancestor = ancestor.getParent();
                                }
                                if(ancestor != null){
                                    HYAFDDesignPanel myPanel = (HYAFDDesignPanel)ancestor;
                                    MouseOnComponent. removeDesignMouseListeners
                                                        (viewDisplay, myPanel.getMyGlassPane().mouseOnComponent);
                                }

                                // Same rebinding sequence as for an existing source: listeners
                                // off, source and name set, init, display type applied, listeners
                                // back on, then validation.
                                viewDisplay.setDataSource(tmpDS);
                                viewDisplay.setDataSourceName(tmpDS.getInstanceName());
                                viewDisplay.init(tmpDS);
                                viewDisplay.setDisplay(DisplayType, DisplaySubType);

                                if(ancestor != null){
                                    HYAFDDesignPanel myPanel = (HYAFDDesignPanel)ancestor;
                                    MouseOnComponent.addDesignMouseEvents
                                                        (viewDisplay, myPanel.getMyGlassPane().mouseOnComponent);
                                }
                                viewDisplay.validate();
                            } 
                        } // end if we could connect
                    }
                } catch(HYAException loadDataException) {
                    // do an error dialog showing the exception
                    HYADialogFactory.showErrorExceptionDialog
                    (null, null, res.getString
                     ("CreateOrLoadErrorMsg"), loadDataException);
                } // end try/catch
                // The connection dialog is disposed after success, failed login or a caught
                // exception alike.
                diag.dispose();
            }
        } // end if we are dealing with a new dataSource.
            
        // True is returned for every path that was not cancelled, including failed connects and
        // errors already shown to the user.
        return true;
    } // end onOK
} // end HYAViewDisplayEditorPanel class
