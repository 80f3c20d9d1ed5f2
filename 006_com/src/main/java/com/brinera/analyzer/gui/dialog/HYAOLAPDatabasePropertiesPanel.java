/*
 * Builds a tabbed editor for one OLAP database connection object, passed in as content: a general
 * tab always, plus measures and security tabs chosen by constructor flags. The constructor stores
 * the connection and flags before jbInit builds the tabs, because the sub-panels are created from
 * those fields. On OK, the security and info panel values are read back, turned into XML strings
 * and written onto that same connection object, and edit flags record the change. Cancel clears
 * those flags. The measures panel is initialized each time its tab is selected.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HYAOLAPDatabasePropertiesPanel extends HYAAbstractDlgPanel {
    // localization support:
    private ResourceBundle res =
        HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog." +
                                     "HYAResOLAPDatabasePropertiesPanel");
    TitledBorder titledBorder1;
    JTabbedPane tabSource = new JTabbedPane();
    HYAOLAPDatabaseInfoPanel pnlInfo = null;
    HYAOLAPDatabaseMeasuresPanel pnlMeasures = null;
    HYAOLAPDatabaseSecurityPanel pnlSecurity = null;
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * The connection being edited; onOK writes into this same object, which getContent and
     * getDialogData both return.
     */
    protected HYAOLAPDBConnection mConn = null;
    protected boolean mShowSecurity = true;
    protected boolean mShowMeasures = true;
    protected boolean mEnableComponents = true;
    /**
     * Set true only by a successful onOK and reset by onCancel, so callers can tell whether the
     * connection object was changed.
     */
    protected boolean mConnectInfoWasEdited = false;
    protected boolean mUserInfoWasEdited = false;
    protected HYACSUserSession mUserSession = null;
    /**
     * setContent must run before jbInit, which reads mConn. Any exception, such as a
     * ClassCastException or a null connection, is logged and swallowed, leaving a partly built
     * panel.
     */
    public HYAOLAPDatabasePropertiesPanel(Object content,
                                          boolean showSecurityPanel,
                                          boolean showMeasuresPanel,
                                          HYACSUserSession usersession,
                                          boolean componentsEnabled) {
        try {
            setContent(content);
            mUserSession = usersession;
            mShowSecurity = showSecurityPanel;
            mShowMeasures = showMeasuresPanel;
            mEnableComponents = componentsEnabled;
            jbInit();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    void jbInit() throws Exception {
        pnlInfo = new HYAOLAPDatabaseInfoPanel(mConn, mUserSession);
        titledBorder1 = new TitledBorder("");
        setLayout(borderLayout1);
        tabSource.addTab(res.getString("GeneralTabTitle"), pnlInfo);
        tabSource.setName("name_tabSource");
        if (mShowMeasures) {
            pnlMeasures =
                    new HYAOLAPDatabaseMeasuresPanel(mUserSession, mConn,
                                                     ((HYACSBaseSession)mUserSession).getCurrentUser());
            tabSource.addTab(res.getString("MeasuresTabTitle"), pnlMeasures);
        }
        if (mShowSecurity) {
            pnlSecurity = new HYAOLAPDatabaseSecurityPanel(mConn, mUserSession);
            tabSource.addTab(res.getString("Security"), pnlSecurity);
        }

        // A global ID of 1 opens the dialog on the security tab, but only if that tab exists;
        // otherwise the general tab is selected.
        if (mConn.getGlobalID().intValue() ==
            Integer.parseInt("1") && mShowSecurity) {
            tabSource.setSelectedComponent(pnlSecurity);
        } else {
            tabSource.setSelectedComponent(pnlInfo);
        }
        if (!mEnableComponents) {
            // Only the info and measures panels are disabled; the security panel is left as it is.
            disableAll();
        }
        this.add(tabSource, BorderLayout.CENTER);
        // Registered after the initial selection, so that selection does not fire the listener.
        tabSource.addChangeListener(new MyTabChangeListener());
    }

    public void disableAll() {
        if (pnlInfo != null) {
            for (int j = 0; j < pnlInfo.getComponentCount(); j++) {
                pnlInfo.setComponentsEnabled(pnlInfo, false);
            }
        }
        if (pnlMeasures != null) {
            for (int i = 0; i < pnlMeasures.getComponentCount(); i++) {
                pnlMeasures.setComponentsEnabled(false);
            }
        }

    }

    public Object getDialogData() {
        return mConn;
    }

    public boolean ConnectionWasEdited() {
        return mConnectInfoWasEdited;
    }

    public boolean UserInfoWasEdited() {
        return mUserInfoWasEdited;
    }

    /**
     * Security fields are checked first. If they fail, the security tab is brought forward and
     * false is returned before anything is written to the connection.
     */
    public boolean onOK() {
        if (mShowSecurity) {
            if (!pnlSecurity.getFields()) {
                tabSource.setSelectedComponent(pnlSecurity);
                return false;
            }
            HYAOLAPUserInfo u =
                (HYAOLAPUserInfo)pnlSecurity.getPanelData();
            mConn.setUserInfo(u.objectToXMLString());
            mUserInfoWasEdited = true;
        }
        pnlInfo.getFields();
        mConn.setName(pnlInfo.getConnectionName());
        HYAOLAPADMConnectInfo c =
            (HYAOLAPADMConnectInfo)pnlInfo.getPanelData();
        if (mShowMeasures) {
            mConn.setMeasureDim(pnlMeasures.getMeasuresDim());
            // The format list must be attached to the connect info before it is serialized below,
            // or the XML would lack it.
            c.setFormatList(pnlMeasures.getFormatList());
            pnlMeasures.onOK();
        }
        mConn.setConnectInfo(((HYAXMLBase)c).objectToXMLString());
        mConnectInfoWasEdited = true;
        return true;
    }

    /**
     * pnlMeasures exists only when mShowMeasures is true, hence the guard.
     */
    public void onCancel() {
        mConnectInfoWasEdited = false;
        mUserInfoWasEdited = false;
        if (mShowMeasures)
            pnlMeasures.onCancel();
    }

    public Object getContent() {
        return this.mConn;
    }

    public void setContent(Object o) {
        // The cast throws ClassCastException for any other type.
        this.mConn = (HYAOLAPDBConnection)o;
    }

    // Initializes the measures panel whenever its tab is selected.
    class MyTabChangeListener implements ChangeListener {
        /**
         * Runs on every switch to the measures tab, so init is repeated each time, not just the
         * first.
         */
        public void stateChanged(ChangeEvent e) {
            if (tabSource.getSelectedComponent() == pnlMeasures) {
                pnlMeasures.init();
            }
        }
    }

}
