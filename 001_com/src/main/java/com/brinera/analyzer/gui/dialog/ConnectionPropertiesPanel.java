/*
 * Builds a tabbed editor around one DatabaseInfo: a general tab always, plus measures and security
 * tabs when the constructor flags ask for them. validateInput reads each shown tab back into that
 * same DatabaseInfo and stores the user and connection details as XML strings. It also records
 * what it wrote in edit flags that onClose clears. getResult hands back the edited object itself.
 * setInput must run before initLayout, because every tab panel is built from mConn.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.ConnectInfo;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.UserInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConnectionPropertiesPanel extends BaseDialogPanel {
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapDatabasePropertiesPanelBundle);
    TitledBorder titledBorder1;
    JTabbedPane tabSource = new JTabbedPane();
    DataSourcePanel pnlInfo = null;
    MeasureSelectionPanel pnlMeasures = null;
    DatabaseLoginDialog pnlSecurity = null;
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * The connection being edited. Each tab receives it at construction, validateInput writes into
     * it, and getResult returns it.
     */
    protected DatabaseInfo mConn = null;
    protected boolean mShowSecurity = true;
    protected boolean mShowMeasures = true;
    protected boolean mEnableComponents = true;
    /**
     * Becomes true only after validateInput has stored connection XML, and onClose clears it
     * again.
     */
    protected boolean mConnectInfoWasEdited = false;
    protected boolean mUserInfoWasEdited = false;
    protected HYACSUserSession mUserSession = null;

    /**
     * Any exception from setInput or the layout is logged and swallowed. A non-DatabaseInfo
     * argument therefore fails the cast in setInput and leaves the panel without tabs instead of
     * throwing.
     */
    public ConnectionPropertiesPanel(Object conn, boolean showSecurity, boolean showMeasures, HYACSUserSession userSession, boolean enabled) {
        try {
            // Runs first so that mConn is set before initLayout hands it to the tab panels.
            setInput(conn);
            mUserSession = userSession;
            mShowSecurity = showSecurity;
            mShowMeasures = showMeasures;
            mEnableComponents = enabled;
            initLayout();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    void initLayout() throws Exception {
        pnlInfo = new DataSourcePanel(mConn, mUserSession);
        titledBorder1 = new TitledBorder("");
        this.setLayout(borderLayout1);

        tabSource.addTab(res.getString("GeneralTabTitle"), pnlInfo);
        tabSource.setName("name_tabSource");
        if (mShowMeasures) {
            // The measures panel exists only when requested. Otherwise pnlMeasures stays null,
            // which is why later code checks mShowMeasures before touching it.
            pnlMeasures = new MeasureSelectionPanel(mUserSession, mConn, mUserSession.getContext());
            tabSource.addTab(res.getString("MeasuresTabTitle"), pnlMeasures);
        }

        if (mShowSecurity) {
            pnlSecurity = new DatabaseLoginDialog(mConn, mUserSession);
            tabSource.addTab(res.getString("Security"), pnlSecurity);
        }

        // Which tab is currently active............
        if (mConn.getConnectionType().intValue() == Integer.parseInt("1") && mShowSecurity) {
            tabSource.setSelectedComponent(pnlSecurity);
        } else {
            tabSource.setSelectedComponent(pnlInfo);
        }

        // Disabling happens after all tabs exist, so it reaches the measures panel as well.
        if (!mEnableComponents) {
            disableComponents();
        }

        add(tabSource, BorderLayout.CENTER);

        // The listener is added after the initial selection, so choosing the starting tab above
        // does not load measures. Measures are loaded each time the user switches to that tab.
        tabSource.addChangeListener(
                new ChangeListener() {
                    public void stateChanged(ChangeEvent ce) {
                        if (tabSource.getSelectedComponent() == pnlMeasures) {
                            pnlMeasures.populateMeasures();
                        }
                    }
                }
        );

    }

    public void disableComponents() {
        if (pnlInfo != null) {
            for (int i = 0; i < pnlInfo.getComponentCount(); i++) {
                pnlInfo.setComponentsEnabled(pnlInfo, false);
            }
        }
        if (pnlMeasures != null) {
            for (int i = 0; i < pnlMeasures.getComponentCount(); i++) {
                pnlMeasures.setControlsEnabled(false);
            }
        }
    }

    public boolean isConnectInfoEdited() {
        return mConnectInfoWasEdited;
    }

    /**
     * Security is applied first. If it fails, that tab is selected and the method returns before
     * the general tab is read. If the connection name is empty, an error is shown and false is
     * returned without writing connection XML, although user XML may already be stored by then.
     */
    public boolean validateInput() {
        boolean success = true;
        UserInfo userInfo = null;
        if (mShowSecurity) {
            success = pnlSecurity.applyInputs();
            if (!success) {
                tabSource.setSelectedComponent(pnlSecurity);
                return false;
            }
            userInfo = (UserInfo) pnlSecurity.getUserInfo();
            // User details are kept on the connection as an XML string, not as an object.
            mConn.setUserInfoXml(userInfo.objectToXMLString());
            mUserInfoWasEdited = true;
        }
        pnlInfo.applyFields();
        String connName = pnlInfo.getConnectionName();
        ConnectInfo conInfo;
        if (!connName.equalsIgnoreCase("") && connName != null) {
            mConn.setConnectionName(connName);
            conInfo = (ConnectInfo) pnlInfo.getConnectObject();
            if (mShowMeasures) {
                mConn.setMeasuresDimension(pnlMeasures.getMeasuresDim());
                // Formats travel inside the ConnectInfo, so they must be set before it is
                // serialised to XML below.
                conInfo.setFormatList(pnlMeasures.getFormatList());
                pnlMeasures.validateInput();
            }
            mConn.setConnectInfoXml(conInfo.objectToXMLString());
            mConnectInfoWasEdited = true;
        } else {
            HYADialogFactory.showInfoDialog(null, SwingUtilities.getRoot(this), res.getString("NameError"), res.getString("Error"));
            success = false;
        }
        return success;
    }


    /**
     * Clears both edit flags, so isConnectInfoEdited reports false until the next successful
     * validateInput.
     */
    public void onClose() {
        mConnectInfoWasEdited = false;
        mUserInfoWasEdited = false;
        if (mShowMeasures) {
            pnlMeasures.onClose();
        }
    }

    public Object getResult() {
        return mConn;
    }

    public void setInput(Object conn) {
        mConn = (DatabaseInfo) conn;
    }
}
