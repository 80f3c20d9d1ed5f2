package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ResourceBundle;
import javax.swing.JSplitPane;

/**
 * Handles the new user interface templates for simple reports
 *
 * @hidden 
 */
public class HYATemplateManager {
    /**
     * Template names come from this bundle, so they are localized display strings. newReport
     * matches templateName against them, ignoring case.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResTemplateManager");

    Component mParentComponent;

    static public final String TEMPLATE_SPREADSHEET = res.getString("SpreadsheetTempName");

    static public final String TEMPLATE_CHART = res.getString("ChartTempName");

    static public final String TEMPLATE_HORIZONTALCOMBO = res.getString("HorizontalComboTempName");

    static public final String TEMPLATE_VERTICALCOMBO = res.getString("VerticalComboTempName");

    static public final String TEMPLATE_CUSTOM = res.getString("CustomTempName");

    // UI method parents and options
    protected IHYADialogOnShowListener mDialogOnShowListener;

    public HYATemplateManager(Component parentComponent, IHYADialogOnShowListener dialogOnShowListener) {

        mDialogOnShowListener = dialogOnShowListener;
        mParentComponent = parentComponent;
    }

    /*
	Prompts the user for a database connection and opens it.
	Returns null if the user cancelled or the connection could not be opened.
	*/
    private HYAOLAPDBConnection getDatabase(IHYATransmitListener tmListener, HYACSUserSession userSession) {
        HYAOLAPDBConnection result = null;
        HYAGenericAppDialog myConnectDlg = HYADialogFactory.MakeGetConnection(null, userSession);

        myConnectDlg.show();
        if (myConnectDlg.wasSuccessful()) {
            // Only the ID of the chosen connection is used. The connection itself is fetched again
            // from the session, with the ID passed as a string.
            Integer id = ((HYAOLAPDBConnection) myConnectDlg.getDialogData()).getID();

            try {
                result = ((HYACSBaseSession) userSession).getDatabase(tmListener, String.valueOf(id));
            } catch (HYAException ex) {
                // On failure result stays null, so the caller handles it the same way as a cancel.
                HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("ConnectionPropsErrorMsg"), ex);
            }
        }
        // The dialog is disposed whether the user confirmed, cancelled, or the lookup failed.
        myConnectDlg.dispose();
        return result;
    }

    /*
	Create a new report based on one of the templates

	->tmListener:  The transmit status listener
	->templateName: The name of the template to use
	->dbConnection: the database connection to create the report with.
					null if this method will need to generate one by prompting the user

	<-HYAGUIReport: The newly created report, if it was created correctly
					null if the user cancelled the operation
	*/
    public HYAGUIReport newReport(IHYATransmitListener tmListener, String templateName, HYAOLAPDBConnection dbConnection, HYACSUserSession userSession) {
        HYAGUIReport resultReport = null;
        HYACSReport csReport = null;
        HYAGenericAppDialog myDlg = null;
        HYACSDataSource dataSource = null;
        boolean result = false;

        try {
            /*Prompt for a database connection if none was given*/
            if (dbConnection == null) {
                // A null here after prompting means cancel or error. All report creation is
                // skipped and null is returned.
                dbConnection = getDatabase(tmListener, userSession);
            }

            if (dbConnection != null) {
                csReport = userSession.newReport(tmListener);
                dataSource = csReport.newDataSource(tmListener, dbConnection);
                // Only a result code of 1 on a source that is actually connected continues.
                // Otherwise no view is built, and the report created above is removed further
                // down.
                if (dataSource.connect(tmListener, false, true).resultCode == 1) {
                    if (dataSource.isConnected()) {
                        /*Get the OLAP state of the datasource*/
                        dataSource.initializeOLAP(tmListener);
                        // Point of view and substitution variables are applied after the OLAP
                        // state is initialized. The suppression settings below copy the user's
                        // OLAP server settings into that state.
                        userSession.applyPointOfView(dataSource, true);
                        userSession.resolveSubVars(tmListener, csReport);
                        /*Synchronize the state with the user settings*/
                        ((HYAOLAPPropertiedObject) dataSource.getOLAPState()).setProperty("SuppressMissing", ((HYACSBaseSession) userSession).getUserProps().getUserSettings().getOLAPServerSettings().getSuppressMissingRows());
                        ((HYAOLAPPropertiedObject) dataSource.getOLAPState()).setProperty("SuppressSharedMbrs", ((HYACSBaseSession) userSession).getUserProps().getUserSettings().getOLAPServerSettings().getSuppressSharedMembers());
                        ((HYAOLAPPropertiedObject) dataSource.getOLAPState()).setProperty("SuppressZero", ((HYACSBaseSession) userSession).getUserProps().getUserSettings().getOLAPServerSettings().getSuppressZeroRows());

                        /* set the new point of view */
                        if (((HYACSBaseSession) userSession).getUserProps().getUserSettings().getLookAndFeel().getUseCubeNavOnNew()) {
                            dataSource.setLabelModeAlias(true);
                            myDlg = HYADialogFactory.MakeCubeNavigator(null, dataSource);
                            myDlg.show();
                            // Cancelling the cube navigator leaves result false: no template is
                            // built, no data is loaded, and the report is removed.
                            result = myDlg.wasSuccessful();
                        } else { /*start each dimension in the play area*/
                            dataSource.setLabelModeAlias(true);
                            dataSource.setStartInPlayDimensions();
                            result = true;
                        }
                        // A name that matches none of the localized template names leaves
                        // resultReport null.
                        if (result) {
                            /*Create each of the component layouts*/
                            if (templateName.equalsIgnoreCase(TEMPLATE_SPREADSHEET))
                                resultReport = getSpreadsheetTemplate(userSession, csReport, dataSource);

                            if (templateName.equalsIgnoreCase(TEMPLATE_CHART))
                                resultReport = getChartTemplate(userSession, csReport, dataSource);

                            if (templateName.equalsIgnoreCase(TEMPLATE_HORIZONTALCOMBO))
                                resultReport = getComboTemplate(JSplitPane.HORIZONTAL_SPLIT, userSession, csReport, dataSource);

                            if (templateName.equalsIgnoreCase(TEMPLATE_VERTICALCOMBO))
                                resultReport = getComboTemplate(JSplitPane.VERTICAL_SPLIT, userSession, csReport, dataSource);

                        }
                        if (myDlg != null) {
                            myDlg.dispose();
                        }
                    }
                }
            }
        } catch (HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("NewReportErrorMsg"), ex);
        }
        /*Check if we need to load the new data*/
        if ((dataSource != null) && result) {
            try {
                dataSource.loadData(tmListener);
            } catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("LoadingDataErrorMsg"), ex);
            }
        }
        try {
            // Any session report that did not end up in a GUI report is removed from the session.
            // That covers a cancel, a failed connect, an unmatched template, or an exception.
            if ((resultReport == null) && (csReport != null))
                userSession.removeReport(tmListener, ((HYABaseReport) csReport).getInstanceName());

        } catch (HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("RemoveReportErrorMsg"), ex);
        }
        /*force resolve of names of all views*/
        if (resultReport != null) {
            // Called only to force the view names to resolve; the returned value is not used.
            resultReport.getViewDisplayNames();
        }
        return resultReport;
    }

    static public HYAGUIReport getChartTemplate(HYACSUserSession userSession, HYACSReport csReport, HYACSDataSource dataSource) {
        HYAGUIReport resultReport = new HYAGUIReport();

        resultReport.setLayout(new HYADelphiLayoutManager());

        HYAViewDisplay viewComp = new HYAViewDisplay(((HYACSBaseSession) userSession).getCSCache().getClassFactory().getXMLClassName(), dataSource);

        viewComp.setDisplay(2, 1);

        resultReport.add(viewComp, HYADelphiLayoutManager.CLIENT);
        resultReport.setReport(csReport);
        return resultReport;
    }

    static public HYAGUIReport getSpreadsheetTemplate(HYACSUserSession userSession, HYACSReport csReport, HYACSDataSource dataSource) {
        HYAGUIReport resultReport = new HYAGUIReport();

        resultReport.setLayout(new HYADelphiLayoutManager());

        HYAViewDisplay viewComp = new HYAViewDisplay(((HYACSBaseSession) userSession).getCSCache().getClassFactory().getXMLClassName(), dataSource);

        viewComp.setDisplay(1, 0);

        resultReport.add(viewComp, HYADelphiLayoutManager.CLIENT);
        resultReport.setReport(csReport);
        return resultReport;
    }

    static public HYAGUIReport getComboTemplate(int split, HYACSUserSession userSession, HYACSReport csReport, HYACSDataSource dataSource) {
        HYAGUIReport resultReport = new HYAGUIReport();
        resultReport.setReport(csReport);
        resultReport.setLayout(new HYADelphiLayoutManager());

        HYAImagePanel imagePanel1 = new HYAImagePanel();
        HYAImagePanel imagePanel2 = new HYAImagePanel();

        // JSplitPane honors minimum sizes when the divider moves, so neither pane can be dragged
        // below 100 by 100.
        imagePanel1.setMinimumSize(new Dimension(100, 100));
        imagePanel1.setPreferredSize(new Dimension(100, 100));
        imagePanel1.setLayout(new HYADelphiLayoutManager());

        imagePanel2.setMinimumSize(new Dimension(100, 100));
        imagePanel2.setPreferredSize(new Dimension(100, 100));
        imagePanel2.setLayout(new HYADelphiLayoutManager());

        // Create two new HYAViewDisplays on the same data source with different settings
        HYAViewDisplay viewComp1 = new HYAViewDisplay(((HYACSBaseSession) userSession).getCSCache().getClassFactory().getXMLClassName(), dataSource);

        viewComp1.setDisplay(2, 0);

        HYAViewDisplay viewComp2 = new HYAViewDisplay(((HYACSBaseSession) userSession).getCSCache().getClassFactory().getXMLClassName(), dataSource);

        viewComp2.setDisplay(1, 0);

        // Add the views to the image panels
        imagePanel1.add(viewComp1, HYADelphiLayoutManager.CLIENT);
        imagePanel2.add(viewComp2, HYADelphiLayoutManager.CLIENT);

        // Create a split panel to hold the two imagepanels
        HYAJSplitPane splitter = new HYAJSplitPane(split);

        // Panes are resized only when the divider is released, not while it is dragged.
        splitter.setContinuousLayout(false);
        // add the image panels to the panel.
        splitter.setTopComponent(imagePanel2);
        // The top pane holds viewComp2 (display 1, 0) and the bottom pane viewComp1 (display 2,
        // 0), the reverse of their creation order.
        splitter.setBottomComponent(imagePanel1);

        // Add the split panel to the report component
        resultReport.add(splitter, HYADelphiLayoutManager.CLIENT);

        // Return the report
        return resultReport;
    }
}
