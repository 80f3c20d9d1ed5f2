package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.interop.Connection2;
import com.brinera.analyzer.interop.data.AttributeData;
import com.brinera.analyzer.interop.data.DirectoryEntry;
import com.brinera.analyzer.interop.data.Product;
import com.brinera.analyzer.interop.data.ProductIdentity;
import com.brinera.analyzer.interop.delegate.ProductDelegate;
import com.brinera.analyzer.usersession_base.client.AdminSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
* This panel is responsible for registering / changing / un-registering this product instance with / from the hub.
 */
public class HubRegistrationPanel extends BaseDialogPanel {
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.adminBabelfishPanelBundle);
    
    protected AdminSession mAdminSession;

    protected Product m_Product = null;
    protected JTextField mAliasTxtFld = new JTextField();
    protected JTextField mProtoTxtFld = new JTextField();
    protected JTextField mPortTxtFld = new JTextField();
    protected JTextField mServerTxtFld = new JTextField();
    protected JTextField mWebAppTxtFld = new JTextField();
    protected JTextArea mCurrentUrlTxtArea = new JTextArea();
    protected JCheckBox mRegisterWithHubChkBox = new JCheckBox(res.getString("RegisterWithHub")); //$NON-NLS-1$
    protected boolean mbProductRegistered = false;
    protected boolean mbInstanceRegistered = false; // whether this specific instance has already been registered.
    protected boolean mbPropDefaults = false; // true if the setup values were derived from the server URL

    protected boolean mbCompMode = true;

    protected String mRegisteredProtocol;
    protected String mRegisteredAliasName;
    protected String mRegisteredServerName;
    protected String mRegisteredPort;
    protected String mRegisteredWebapp;
    protected boolean mRegisteredCompMode;

    protected String mPropProtocol;
    protected String mPropServerName;
    protected String mPropServerPort;
    protected String mPropServerWebApp;

    protected String mServerURL = null;

    /**
     * constructor
     *
     * @param adminSession
     * @param serverURL
     */
    public HubRegistrationPanel(AdminSession adminSession, String serverURL) throws HYAException {
        mAdminSession = adminSession;

        mbProductRegistered = loadProduct();
        mServerURL = serverURL; // we need this initialized before loadRegistration is called.

        if (mbProductRegistered) {
            loadRegistration();
            buildLayout();
        }
    }

    /**
     * @return whether the product was found registered with the hub.
     */
    public boolean isProductRegistered() {
        return mbProductRegistered;
    }

    /**
     * loads the product-specific interface data items from repository.
     *
     * @return true if the product was loaded
     */
    protected boolean loadProduct() {
        boolean bLoadSuccess = false;
        ProductDelegate pd = null;
        try {
            pd = new ProductDelegate(mAdminSession.getCSConnection());
            // The hub check comes first; only then is the product looked up by its identity. Each
            // failure shows one message and leaves m_Product null, which later turns
            // loadRegistration and validateInput into no-ops.
            if (pd.isRegistered((Connection2)null) == true) {
                Product product = pd.findProduct(ProductIdentity.getProductId());
                if (product != null) {
                    bLoadSuccess = true;
                    m_Product = product;
                }
                else {
                    bLoadSuccess = false;
                    HYADialogFactory.showInfoDialog(null,super.getParent(),
                    	                      res.getString("ProductNotFoundError"),
											  ""); //$NON-NLS-1$
                }
            }
            else {
                HYADialogFactory.showInfoDialog(null,super.getParent(),
					                          res.getString("NotRegisteredWithHub"),
				                              ""); //$NON-NLS-1$
            }
        }
        catch (HYAException ae) {
            HYAUtil.logException(ae);
            HYADialogFactory.showInfoDialog(null,super.getParent(),
            	                      res.getString("ReposConnectionError") + " : " + ae.getMessage(),
            	                      ""); //$NON-NLS-1$
        }
        return bLoadSuccess;
    }

    /**
     * builds the GUI layout
     */
    private void buildLayout() {
        setPreferredSize(new Dimension(500, 400));
        setLayout(new GridBagLayout());

        add(new JLabel(res.getString("Alias")), //$NON-NLS-1$
        	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(10, 5, 0, 5), 0, 0));
        add(mAliasTxtFld,
        	new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 150, 0));
        add(new JLabel(res.getString("Protocol")), //$NON-NLS-1$
        	new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 0, 0));
        add(mProtoTxtFld,
        	new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 150, 0));
        add(new JLabel(res.getString("ServerName")), //$NON-NLS-1$
        	new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 0, 0));
        add(mServerTxtFld,
        	new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 150, 0));
        add(new JLabel(res.getString("Port")), //$NON-NLS-1$
        	new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 0, 0));
        add(mPortTxtFld,
        	new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 5, 5), 150, 0));
        add(new JLabel(res.getString("WebApp")), //$NON-NLS-1$
        	new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 0, 0));
        add(mWebAppTxtFld,
        	new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 150, 0));
        add(new JLabel(res.getString("CurrentURL")), //$NON-NLS-1$
        	new GridBagConstraints(0, 10, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 0, 5), 0, 0));
        mCurrentUrlTxtArea.setPreferredSize(new Dimension(500, 150));
        // The URL area is for display only and is kept in sync by buildUrlText.
        mCurrentUrlTxtArea.disable();
        mCurrentUrlTxtArea.setWrapStyleWord(true);
        add(mCurrentUrlTxtArea,
        	new GridBagConstraints(0, 11, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 5, 5, 5), 150, 0));
        add(mRegisterWithHubChkBox,
        	new GridBagConstraints(0, 12, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(15, 5, 10, 5), 0, 0));

        // insert listeners
        mRegisterWithHubChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                registerCheckBoxChanged(e);
            }
        });
        mServerTxtFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                serverFieldAction(e);
            }
        });
        mProtoTxtFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                protocolFieldAction(e);
            }
        });
        mPortTxtFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                portFieldAction(e);
            }
        });
        mWebAppTxtFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                webAppFieldAction(e);
            }
        });
    }

    /**
     * handles user action on the protocol textfield.
     *
     * @param e ActionEvent
     */
    protected void protocolFieldAction(ActionEvent e) {
        if (getProtocol().length() > 0) {
            refreshUrl();
        }
        else {
            setProtocol(mRegisteredProtocol == null ? "http" : mRegisteredProtocol); //$NON-NLS-1$
            refreshUrl();
        }
    }

    /**
     * handles user action on the server name textfield.
     *
     * @param e ActionEvent
     */
    protected void serverFieldAction(ActionEvent e) {
        if (getServerName().length() > 0) {
            refreshUrl();
        }
        else {
            setServerName(mRegisteredServerName == null ? "localhost" : mRegisteredServerName); //$NON-NLS-1$
            refreshUrl();
        }
    }

    /**
     * handles user action on the port textfield.
     *
     * @param e ActionEvent
     */
    protected void portFieldAction(ActionEvent e) {
        if (getPort().length() > 0) {
            refreshUrl();
        }
        else {
            setPort(mRegisteredPort == null ? "80" : mRegisteredPort); //$NON-NLS-1$
            refreshUrl();
        }
    }

    /**
     * handles user action on the webapp textfield.
     *
     * @param e ActionEvent
     */
    protected void webAppFieldAction(ActionEvent e) {
        if (getWebApp().length() > 0) {
            refreshUrl();
        }
        else {
            setWebApp(mRegisteredWebapp == null ? "Analyzer7_Server" : mRegisteredWebapp); //$NON-NLS-1$
            refreshUrl();
        }
    }

    /**
     * parses the Server URL to initialize defaults.
     * these will be used as defaults if currently no registration of this instance with the hub exists.
     *
     * @return true if the server URL was parsed
     */
    protected boolean parseServerUrl() {
        boolean bSuccess = false;

        try {
            String serverUrl = mServerURL;
            if (serverUrl != null) {
                int begin = serverUrl.indexOf("://"); //$NON-NLS-1$
                mPropProtocol = serverUrl.substring(0, begin);
                String nextUrl = serverUrl.substring(begin + 3, serverUrl.length());
                int nextPort = nextUrl.indexOf(":"); //$NON-NLS-1$
                if (nextPort > 0) {
                    mPropServerName = nextUrl.substring(0, nextPort);
                    int slash = nextUrl.indexOf("/"); //$NON-NLS-1$
                    mPropServerPort = nextUrl.substring(nextPort + 1, slash);
                    int nextSlash = nextUrl.indexOf("/Dispatcher"); //$NON-NLS-1$
                    mPropServerWebApp = nextUrl.substring(slash + 1, nextSlash);
                    bSuccess = true;
                }
                else { // port not specified; use default of 80
                    mPropServerPort = "80"; //$NON-NLS-1$
                    int nextSlash = nextUrl.indexOf("/"); //$NON-NLS-1$
                    mPropServerName = nextUrl.substring(0, nextSlash);
                    int nextNextSlash = nextUrl.indexOf("/Dispatcher"); //$NON-NLS-1$
                    mPropServerWebApp = nextUrl.substring(nextSlash + 1, nextNextSlash);
                    bSuccess = true;
                }
            } // end-if
        }
        catch (Throwable t) {
            HYAUtil.logException(t);
        }
        return bSuccess;
    }

    /**
     * initializes defaults using the values parsed from the server URL.
     */
    protected void applyPropDefaults() {
        setProtocol(mPropProtocol);
        setAlias(mPropServerName);
        setServerName(mPropServerName);
        setPort(mPropServerPort);
        setWebApp(mPropServerWebApp);
        setCompMode(true);

        mProtoTxtFld.setEnabled(false);
        mAliasTxtFld.setEnabled(false);
        mPortTxtFld.setEnabled(false);
        mServerTxtFld.setEnabled(false);
        mWebAppTxtFld.setEnabled(false);
        // The box starts unticked, so leaving it unticked registers nothing.
        mRegisterWithHubChkBox.setSelected(false); // user will need to perform the action himself.
        mbPropDefaults = true;
    }

    /**
     * uses standard hardcoded defaults to setup the initial alias/server/protocol/port/webapp values.
     */
    protected void applyHardcodedDefaults() {
        setProtocol("http"); //$NON-NLS-1$
        setAlias("localhost"); //$NON-NLS-1$
        setServerName("localhost"); //$NON-NLS-1$
        setPort("80"); //$NON-NLS-1$
        setWebApp("Analyzer7_Server"); //$NON-NLS-1$
        setCompMode(true);

        mProtoTxtFld.setEnabled(false);
        mAliasTxtFld.setEnabled(false);
        mPortTxtFld.setEnabled(false);
        mServerTxtFld.setEnabled(false);
        mWebAppTxtFld.setEnabled(false);
        mRegisterWithHubChkBox.setSelected(false); // user will need to perform the action himself.
    }

    /**
     * loads the current hub registration (if any) for this instance of Analyzer.
     */
    protected void loadRegistration() {
        if (m_Product != null) { // product itself should obviously be registered
            try {
                boolean initialized = parseServerUrl();
                if (initialized == true) {
                    // The cast requires the attribute and directory collections to be LinkedLists;
                    // any other List type throws ClassCastException here.
                    LinkedList<AttributeData> attributes = (LinkedList)m_Product.getAttributeGroup().getAttributes();

                    // we need at least one "RelatedContentProtocol" attribute with the value "true"
                    // in order to make sense out of this stuff.
                    if (attributes != null && ! attributes.isEmpty()) {
                        boolean foundAtLeastOneRegistration = false;
                        // Only the first "RelatedContentProtocol" attribute whose value is exactly
                        // "true" matters; the loop stops there.
                        for (AttributeData attributeData : attributes) {
                            String name = attributeData.getName();
                            if (name.compareTo("RelatedContentProtocol") == 0) { //$NON-NLS-1$
                                String value = attributeData.getValue();
                                if (value.compareTo("true") == 0) { //$NON-NLS-1$
                                    foundAtLeastOneRegistration = true;
                                    break;
                                }
                            }
                        }

                        if (foundAtLeastOneRegistration == true) {
                            LinkedList<DirectoryEntry> directory = (LinkedList)m_Product.getDirectoryEntries();

                            // we need at least one entry for "RCPDirectoryURL" or "RCPDirectoryURL2"
                            for (DirectoryEntry entry : directory) {
                                String key = entry.getKey();
                                if (key.compareTo("RCPDirectoryURL") == 0 || key.compareTo("RCPDirectoryURL2") == 0) { //$NON-NLS-1$ //$NON-NLS-2$
                                    // this is the one to look for.
                                    boolean isCompMode = entry.isCompMode();
                                    String protocol = entry.getProtocol();
                                    String alias = entry.getAlias();
                                    String serverName = entry.getServerName();
                                    String port = entry.getPort();
                                    String url = entry.getUrl();
                                    // The stored URL is expected to start with "/". For example,
                                    // "/MyApp/DirectoryServlet?sso_token=$SSO_TOKEN$&..." yields
                                    // web app "MyApp".
                                    int webAppBegin = 1;
                                    int webAppEnd = url.indexOf("/DirectoryServlet?sso_token=$SSO_TOKEN$"); //$NON-NLS-1$
                                    String webApp = url.substring(webAppBegin, webAppEnd);

                                    // let's validate all:
                                    if (serverName.compareTo(mPropServerName) == 0 &&
                                        port.compareTo(mPropServerPort) == 0 &&
                                        webApp.compareTo(mPropServerWebApp) == 0) { // all set
                                        // The mRegistered* values hold the registration as it
                                        // exists on the hub. validateInput compares the form
                                        // against them and uses them to unregister, so they must
                                        // be set before the fields are.
                                        mRegisteredCompMode = isCompMode;
                                        mRegisteredProtocol = protocol;
                                        mRegisteredAliasName = alias;
                                        mRegisteredServerName = serverName;
                                        mRegisteredPort = port;
                                        mRegisteredWebapp = webApp;

                                        setProtocol(protocol);
                                        setCompMode(isCompMode);
                                        setAlias(mRegisteredAliasName);
                                        setServerName(mRegisteredServerName);
                                        setPort(mRegisteredPort);
                                        setWebApp(mRegisteredWebapp);

                                        mProtoTxtFld.setEnabled(false);
                                        mAliasTxtFld.setEnabled(false);
                                        mPortTxtFld.setEnabled(false);
                                        mServerTxtFld.setEnabled(false);
                                        mWebAppTxtFld.setEnabled(false);
                                        mRegisterWithHubChkBox.setSelected(true);
                                        mbInstanceRegistered = true;
                                        break;
                                    }
                                }
                            }

                            // out of the loop. if still not found
                            if (mbInstanceRegistered == false) {
                                applyPropDefaults();
                            }
                        }
                        else {
                            applyPropDefaults();
                        }
                    }
                    else {
                        applyPropDefaults();
                    }
                }
                else {
                    applyHardcodedDefaults();
                }

                refreshUrl();
            }
            catch (InteropException ie) {
                HYAUtil.logException(ie);
            }
        }
    }

    /**
     * @return the alias of THIS instance
     */
    public String getAlias() {
        return mAliasTxtFld.getText();
    }

    /**
     * @param alias the new alias
     */
    public void setAlias(String alias) {
        mAliasTxtFld.setText(alias);
    }

    /**
     * @return the server name of THIS instance.
     */
    public String getServerName() {
        return mServerTxtFld.getText();
    }

    /**
     * @param name the new server name
     */
    public void setServerName(String name) {
        mServerTxtFld.setText(name);
    }

    /**
     * @return the port of THIS instance.
     */
    public String getPort() {
        return mPortTxtFld.getText();
    }

    /**
     * @param port the new port
     */
    public void setPort(String port) {
        mPortTxtFld.setText(port);
    }

    /**
     * @return the web application name of THIS instance.
     */
    public String getWebApp() {
        return mWebAppTxtFld.getText();
    }

    /**
     * @param web the new web app name
     */
    public void setWebApp(String web) {
        mWebAppTxtFld.setText(web);
    }

    /**
     * @return the protocol (http / https) of THIS instance.
     */
    public String getProtocol() {
        return mProtoTxtFld.getText();
    }

    /**
     * @param proto the protocol (http / https).
     */
    public void setProtocol(String proto) {
         mProtoTxtFld.setText(proto);
    }

    /**
     * refreshes the 'CurrentUrl' text area.
     */
    public void refreshUrl() {
        buildUrlText();
    }

    /**
     * constructs the 'CurrentUrl' text area from the other settings.
     */
    public void buildUrlText() {
        String protocol = getProtocol();
        String server = getServerName();
        String port = getPort();
        String webApp = getWebApp();
        String host = "$RCP_ALIAS$";

        String url = protocol +
              "://" + //$NON-NLS-1$
              server +
              ":" + //$NON-NLS-1$
              port +
              "/" + //$NON-NLS-1$
              webApp +
              "/DirectoryServlet?sso_token=$SSO_TOKEN$&rcp_version=$RCP_VERSION$&rcp_alias=" + //$NON-NLS-1$
              host;
        mCurrentUrlTxtArea.setText(url);
    }

    /**
     * Callback to get the result of the panel.
     *
     * @return always null
     */
    public Object getResult() {
        return null;
    }

    /**
     * @return whether user has requested to register this product in "comprehensive mode".
     */
    public boolean isCompMode() {
        return mbCompMode;
    }

    /**
     * @param compMode user wants to register product in comprehensive mode.
     */
    public void setCompMode(boolean compMode) {
        mbCompMode = compMode;
    }

    /**
     * handles user's clicking on the "Register With Hub" checkbox.
     * @param e
     */
    protected void registerCheckBoxChanged(ActionEvent e) {
        // With URL-derived defaults, only the alias field follows the checkbox. For a
        // never-registered instance that has no URL defaults, all five fields follow it. For an
        // already registered instance nothing is enabled, so the checkbox only chooses between
        // keeping and removing the registration.
        if (mbPropDefaults == true) {
            // with defaults from the server URL, only the alias is editable.
            mAliasTxtFld.setEnabled(mRegisterWithHubChkBox.isSelected());
        }
        else if (mbInstanceRegistered == false) { // instance has not been previously registered. in this case, all gui is enabled.
            mProtoTxtFld.setEnabled(mRegisterWithHubChkBox.isSelected());
            mAliasTxtFld.setEnabled(mRegisterWithHubChkBox.isSelected());
            mPortTxtFld.setEnabled(mRegisterWithHubChkBox.isSelected());
            mServerTxtFld.setEnabled(mRegisterWithHubChkBox.isSelected());
            mWebAppTxtFld.setEnabled(mRegisterWithHubChkBox.isSelected());
        }
    }

    /**
     * Analyzes the current state of the screen, and determines whether registration WITH Hub is required or
     * unregistration WITH Hub is required or nothing at all.
     *
     * @return false if the (un)registration failed
     */
    public boolean validateInput() {
        boolean bValidated = true;
        if (m_Product != null) { // unregistered products wouldn't go further
            boolean bUnregister = false;
            boolean bReregister = false;
            boolean bRegister = false;

            // check for unregistration req
            bUnregister = mRegisterWithHubChkBox.isSelected() == false && mbInstanceRegistered == true;

            // check for re-registration requirement
            bReregister = mRegisterWithHubChkBox.isSelected() == true && mbInstanceRegistered == true &&
                                 // changes in any of protocol, alias, port, server, webapp
                                 (!getProtocol().equals(mRegisteredProtocol) ||
                                 !getAlias().equals(mRegisteredAliasName) ||
                                 !getPort().equals(mRegisteredPort) ||
                                 !getServerName().equals(mRegisteredServerName) ||
                                 !getWebApp().equals(mRegisteredWebapp));

            // check for registration requirement
            bRegister = mRegisterWithHubChkBox.isSelected() == true && mbInstanceRegistered == false;

            // remove the previous registration if needed
            try {
                // The old registration is removed using the stored values, not the form values,
                // and only then are the stored values cleared. Swapping these steps would
                // unregister with nulls.
                if (bUnregister == true || bReregister == true) {
                    m_Product.unregister(mRegisteredServerName,
                                                    mRegisteredPort,
                                                    mRegisteredAliasName);
                    mRegisteredCompMode = true;  // default mode
                    mRegisteredProtocol = null;
                    mRegisteredAliasName = null;
                    mRegisteredPort = null;
                    mRegisteredServerName = null;
                    mRegisteredWebapp = null;
                    mbInstanceRegistered = false;
                }
            }
            catch (HYAException e) {
                bValidated = false;
                HYAUtil.logException(e);
                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null,
                        res.getString("RegisterWithHubError"),
                        (Exception) e);
            }

            // Registration is attempted only if the removal succeeded. A failed unregister
            // therefore never leads to a second registration alongside the old one.
            if (bValidated == true) { // no exception whatsoever so far
                if (bRegister == true || bReregister == true) {
                    try {
                        String directoryKey = null;
                        // Outside comp mode the directory key passed to register is null.
                        if (isCompMode() == true) {
                            directoryKey = "RCPDirectoryURL";
                        }

                        m_Product.register(getProtocol(),
                                                        getPort(),
                                                        getWebApp(),
                                                        getServerName(),
                                                        getAlias(),
                                                        isCompMode(),
                                                        directoryKey);
                        // On success the stored values are updated to match the form, so a second
                        // call with no changes finds nothing to re-register.
                        mRegisteredCompMode = isCompMode();
                        mRegisteredAliasName = getAlias();
                        mRegisteredProtocol = getProtocol();
                        mRegisteredPort = getPort();
                        mRegisteredServerName = getServerName();
                        mRegisteredWebapp = getWebApp();
                        mbInstanceRegistered = true;
                    }
                    catch (HYAException e) {
                        bValidated = false;
                        String reason = res.getString("UnregisterWithHubError");
                        // With re-registration, the old entry was already removed above, so a
                        // failure here leaves the instance with no registration at all.
                        if (bReregister == true) { // extra message for the lost previous registration
                            reason = reason + " " + res.getString("PreviousRegistrationLost");
                        }
                        HYAUtil.logException(e);
                        HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null,
                                reason,
                                (Exception) e);
                    }
                }
            }
        }
        return bValidated;
    }

} // end-class
