package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ResourceBundle;
import javax.swing.JSplitPane;

/**
 * Class to manage templates for reports
 */

public class HYATemplateManager {
    
    // Resource Bundle
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResTemplateManager");
    
    Component mParentComponent;
    
    /*
     Define Templates
     */
    public final static String TEMPLATE_SPREADSHEET =
    	res.getString("SpreadsheetTempName");

    /**
     * Like TEMPLATE_SPREADSHEET, these read res during class initialization, which runs in textual
     * order, so res must stay declared above all the template constants.
     */
    public final static String TEMPLATE_CHART =
    	res.getString("ChartTempName");

    public final static String TEMPLATE_HORIZONTALCOMBO =
    	res.getString("HorizontalComboTempName");

    public final static String TEMPLATE_VERTICALCOMBO =
    	res.getString("VerticalComboTempName");

    public final static String TEMPLATE_CUSTOM =
    	res.getString("CustomTempName");
    
    protected IHYADialogOnShowListener mDialogOnShowListener;
    
    public HYATemplateManager(Component parentComponent,IHYADialogOnShowListener dialogOnShowListener) {
        mDialogOnShowListener = dialogOnShowListener;
        mParentComponent = parentComponent;
    }
    
    private HYAOLAPDBConnection getDatabase(IHYATransmitListener tmListener,
    HYACSUserSession userSession) {

        /*
         Create the generic dialog with the Get Connection type, and call
         it, passing in the userSession object.
         */
        HYAOLAPDBConnection result = null;
        HYAGenericAppDialog myConnectDlg =
        HYADialogFactory.MakeGetConnection(null, userSession);

        myConnectDlg.show();

        if (myConnectDlg.wasSuccessful()) {
            
            // Only the ID of the connection the dialog picked is used. The session's own
            // connection is then fetched by that ID as a string.
            Integer id = ((HYAOLAPDBConnection)myConnectDlg.getDialogData()).getID();
            
            try {
                // On failure, result stays null after the error dialog, and the caller treats that
                // as "no connection".
                result =userSession.getDatabase(tmListener, String.valueOf(id));
            } catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener,
                null,
                res.getString("ConnectionPropsErrorMsg"),
                ex);
            }
        }
        // This is reached on every path, because the exception is caught above.
        myConnectDlg.dispose();
        return result;
    }
    
    /*
     The following method is what the system actually uses to create new
     reports.
     
     If dbConnection is null, the user is asked to pick a connection.
     Else, the connection passed in is used.
     
     In a combo report, the spreadsheet view is the top component and the
     chart view is the bottom component of the split pane.
     */
    public HYAGUIReport newReport(IHYATransmitListener tmListener,
    String templateName, HYAOLAPDBConnection dbConnection, HYACSUserSession userSession) {
        
        HYAGUIReport resultReport = null;
        
        // The main objects we will work with
        HYACSReport csReport = null;
        HYAGenericAppDialog myDlg = null;
        HYACSDataSource dataSource = null;
        HYAOLAPDBConnection tmpConn = dbConnection;
        // set once the data source has been set up and confirmed
        boolean result = false;
        
        // A null dbConnection prompts the user. If the user cancels or the lookup fails, tmpConn
        // stays null, nothing is created and null is returned.
        if (tmpConn == null) tmpConn = getDatabase(tmListener, userSession);
        
        try {
            // If we have a connection
            if (tmpConn != null) {
                // Create new CS Report
                csReport = userSession.newReport(tmListener);
                dataSource = csReport.newDataSource(tmListener, tmpConn);
                // Try to connect to instance
                
                int connResult = dataSource.connect(tmListener,false,true).resultCode;
                // Only result code 1 together with a live connection goes on. Otherwise csReport
                // already exists but resultReport stays null, so the cleanup below removes it.
                if ( (connResult == 1) &&
                (dataSource.isConnected()) ) {
                    // Now create the cube view on it
                    dataSource.initializeOLAP(tmListener);
                    // Store pov
                    userSession.applyPointOfView(dataSource, true);
                    // resolve sub vars
                    userSession.resolveSubVars(tmListener, csReport);
                    // apply the suppression settings from the user settings
                    
                    dataSource.getOLAPState().setProperty("SuppressMissing",
                    userSession.getUserProps().getUserSettings().getOLAPServerSettings().getSuppressMissingRows());
                    dataSource.getOLAPState().setProperty("SuppressSharedMbrs",
                    userSession.getUserProps().getUserSettings().getOLAPServerSettings().getSuppressSharedMembers());
                    dataSource.getOLAPState().setProperty("SuppressZero",
                    userSession.getUserProps().getUserSettings().getOLAPServerSettings().getSuppressZeroRows());
                    
                    // Show the cube navigator dialog box, if set.
                    if (userSession.getUserProps().getUserSettings().getLookAndFeel().getUseCubeNavOnNew()) {
                        dataSource.setLabelModeAlias(true);
                        myDlg = HYADialogFactory.MakeCubeNavigator(null, dataSource);
                        myDlg.show();
                        // Cancelling the navigator leaves result false, so no view is built, no
                        // data is loaded and the report is removed.
                        result = myDlg.wasSuccessful();
                    } else {
                        // Alias label mode is set on both branches, before the navigator or the
                        // default start dimensions use it.
                        dataSource.setLabelModeAlias(true);
                        dataSource.setStartInPlayDimensions();
                        result = true;
                    }
                    
                    if (result) {
                        // Template names are localized bundle strings, compared ignoring case. A
                        // name matching none of the four branches, TEMPLATE_CUSTOM included,
                        // leaves resultReport null, so the session report is removed below.
                        if (templateName.equalsIgnoreCase(TEMPLATE_SPREADSHEET)) {
                            resultReport = getSpreadsheetTemplate(userSession, csReport, dataSource);
                        }
                        if (templateName.equalsIgnoreCase(TEMPLATE_CHART)) {
                            resultReport = getChartTemplate(userSession, csReport, dataSource);
                        }
                        if (templateName.equalsIgnoreCase(TEMPLATE_HORIZONTALCOMBO)) {
                            resultReport = getComboTemplate(JSplitPane.HORIZONTAL_SPLIT, userSession, csReport, dataSource);
                        }
                        if (templateName.equalsIgnoreCase(TEMPLATE_VERTICALCOMBO)) {
                            resultReport = getComboTemplate(JSplitPane.VERTICAL_SPLIT, userSession, csReport, dataSource);
                        }
                        
                    }
                    if (myDlg != null) myDlg.dispose();
                }
            }
        } catch (HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener,
            null, res.getString("NewReportErrorMsg"), ex);
        }
        
        // Load data if we should
        if ( (dataSource != null) && result) {
            try {
                dataSource.loadData(tmListener);
            } catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener,
                null, res.getString("LoadingDataErrorMsg"), ex);
            }
        }
        // Clean up and remove the report if not successful
        if ( (resultReport == null) && (csReport != null) ) {
            try {
                userSession.removeReport(tmListener, csReport.getInstanceName());
            } catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener,
                null, res.getString("RemoveReportErrorMsg"), ex);
            }
        }
        
        if (resultReport != null) resultReport.getViewDisplayNames();
        // Finally return the report
        return resultReport;
    }
    
    /** Make a chart template and return the result. Content is based on the dataSource supplied.
     * No error code is generated. It is up to the caller of this method to make sure the settings
     * on the datasource are correct.
     */
    public static HYAGUIReport getChartTemplate(HYACSUserSession userSession,
    HYACSReport csReport,
    HYACSDataSource dataSource) {
        
        // This does no validation. The data source must already be connected and initialized by
        // the caller, as newReport does.
        HYAGUIReport resultReport = new HYAGUIReport();
        
        // set the layout on the main report
        resultReport.setLayout(new HYADelphiLayoutManager());
        
        // Create the view component
        HYAViewDisplay viewComp =
        new HYAViewDisplay(userSession.getCSCache().getClassFactory().getXMLClassName(),
        dataSource);
        
        viewComp.setDisplay(2, 1);
        
        // Add the view component to the middle of the panel
        resultReport.add(viewComp, HYADelphiLayoutManager.CLIENT);
        
        // set the report on the GUI report
        resultReport.setReport(csReport);
        // return the report
        return resultReport;
    }
    
    public static HYAGUIReport getSpreadsheetTemplate(HYACSUserSession userSession,
    HYACSReport csReport,
    HYACSDataSource dataSource) {
        
        HYAGUIReport resultReport = new HYAGUIReport();
        
        // set the layout on the main report
        resultReport.setLayout(new HYADelphiLayoutManager());
        
        // Create the view component
        HYAViewDisplay viewComp =
        new HYAViewDisplay(userSession.getCSCache().getClassFactory().getXMLClassName(),
        dataSource);
        viewComp.setDisplay(1, 0);
        
        // Add the view component to the middle of the panel
        resultReport.add(viewComp, HYADelphiLayoutManager.CLIENT);
        
        // set the report on the GUI report
        resultReport.setReport(csReport);
        // return the result
        return resultReport;
        
    }
    
    /**
     * split is passed straight to the split pane, so it must be JSplitPane.HORIZONTAL_SPLIT or
     * JSplitPane.VERTICAL_SPLIT.
     */
    public static HYAGUIReport getComboTemplate(int split, HYACSUserSession userSession,
    HYACSReport csReport,
    HYACSDataSource dataSource) {
        
        HYAGUIReport resultReport = new HYAGUIReport();
        
        // set the report on the GUI report
        resultReport.setReport(csReport);
        
        // set the layout on the main report
        resultReport.setLayout(new HYADelphiLayoutManager());
        
        // Create the sub-panels that will be used for splitting up views
        HYAImagePanel imagePanel1 = new HYAImagePanel();
        HYAImagePanel imagePanel2 = new HYAImagePanel();
        
        // Both panes get a 100x100 minimum size, which limits how far the divider can be dragged
        // toward either side.
        imagePanel1.setMinimumSize(new Dimension(100, 100));
        imagePanel1.setPreferredSize(new Dimension(100, 100));
        imagePanel1.setLayout(new HYADelphiLayoutManager());
        
        imagePanel2.setMinimumSize(new Dimension(100, 100));
        imagePanel2.setPreferredSize(new Dimension(100, 100));
        imagePanel2.setLayout(new HYADelphiLayoutManager());
        
        // Create the two view components
        HYAViewDisplay viewComp1 =
        new HYAViewDisplay(userSession.getCSCache().getClassFactory().getXMLClassName(),
        dataSource);
        
        // The first argument matches the chart template's 2, but the second is 0 where
        // getChartTemplate passes 1.
        viewComp1.setDisplay(2, 0);
        
        HYAViewDisplay viewComp2 =
        new HYAViewDisplay(userSession.getCSCache().getClassFactory().getXMLClassName(),
        dataSource);
        viewComp2.setDisplay(1, 0);
        
        
        // Add the view components to the middle of the sub-panels
        imagePanel1.add(viewComp1, HYADelphiLayoutManager.CLIENT);
        
        imagePanel2.add(viewComp2, HYADelphiLayoutManager.CLIENT);
        
        // Now add the sub panels to the split pane
        HYAJSplitPane splitter = new HYAJSplitPane(split);
        
        // With continuous layout off, the views are laid out again only when the divider is
        // released, not on every drag step.
        splitter.setContinuousLayout(false);
        
        // In a combo, viewComp2, which uses the spreadsheet template's setDisplay(1, 0), goes in
        // the top component. For JSplitPane.HORIZONTAL_SPLIT, the top component is the left side.
        splitter.setTopComponent(imagePanel2);
        
        splitter.setBottomComponent(imagePanel1);
        // finally, add the split pane to the main report
        resultReport.add(splitter, HYADelphiLayoutManager.CLIENT);
        return resultReport;
    }
    
}
