/*
 * Builds the application's shared services once, when the servlet container initializes this
 * servlet, and stores each one as a ServletContext attribute for other code to look up. Init
 * parameters name the property files. A properties object is loaded from them, and a class factory
 * is built from them. Security, the license manager and the server monitor are then built from
 * those stored objects, read back by attribute name. Each step catches any Throwable and prints
 * it, so a failed step leaves its attribute unset, later steps read null, and init still finishes.
 * The servlet answers no requests.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassSource;
import com.brinera.analyzer.utils.general.GlobalProperties;
import com.brinera.analyzer.utils.general.HYAPropertiesFile;
import com.brinera.analyzer.utils.general.HYAServerContext;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.HYAVersion;
import com.brinera.analyzer.utils.license.licensemgr.ILicenseManager;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HYAInitServlet extends HttpServlet {

    public HYAInitServlet() {
        super();
    }

    /**
     * Both request handlers reply with status 405 (Method Not Allowed) and write no body.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws IOException, ServletException {

        // DISABLE HTTP GET to make sure no one comes here to do a GET
        resp.setStatus(405);
    }

    public void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws IOException, ServletException {

        // DISABLE HTTP POST to make sure no one comes here to do a POST
        resp.setStatus(405);
    }

    /**
     * Each step reads context attributes set by the steps before it, so the call order below must
     * be kept.
     */
    public void init() throws ServletException {

        System.out
                .println("\nInitializing Hyperion Analyzer "
                        + HYAVersion.getVersion());

        // Both file-name steps must run before initClassFactory, which reads the attributes they
        // set.
        initXmlPropFile();
        initClassListFile();
        initGlobalProperties();
        initClassFactory();
        initSecurity();
        initLicenseManager();
        // Runs last because the monitor needs the license manager, the class factory and the
        // global properties.
        createServerMonitor();

        System.out.println("Hyperion Analyzer Initialization Complete\n");
    }

    /**
     * Initialize name of properties file containing class factory parms
     */
    private void initXmlPropFile() {
        String XMLPropFile;

        try {
            // getInitParameter returns null when the parameter is not declared for this servlet.
            XMLPropFile = getInitParameter("XMLPropFile");
            // The attribute is set only when the init parameter exists; otherwise
            // initClassFactory passes null to ClassFactory.
            if (XMLPropFile != null) {
                getServletContext().setAttribute("XMLPropFile", XMLPropFile);
            }
        } catch (Throwable t0) {
            System.out.println("Exception in initXMLPropertyFileName() OUTPUT TO FOLLOW:");
            System.out.println(t0.getMessage());
            t0.printStackTrace();
        }
    }

    /**
     * Initialize name of properties file containing class list
     */
    private void initClassListFile() {
        String ClassListFile;

        try {
            ClassListFile = getInitParameter("ClassListFile");
            // When the parameter is missing this prints "Loading: null", no attribute is stored,
            // and initClassFactory later passes null for the class list name.
            System.out.println("  Loading: " + ClassListFile);
            if (ClassListFile != null) {
                getServletContext().setAttribute("ClassListFile", ClassListFile);
            }
        } catch (Throwable t0) {
            System.out.println("Exception in initXMLClassListFileName() OUTPUT TO FOLLOW:");
            System.out.println(t0.getMessage());
            t0.printStackTrace();
        }
    }

    private void initGlobalProperties() {
        try {
            String globalpropfile = getInitParameter("GlobalPropertiesFile");
            System.out.println("  Loading: " + globalpropfile);
            // Without the parameter, no GlobalPropertiesFile attribute is stored, yet the next
            // line still constructs HYAPropertiesFile with a null name.
            if (globalpropfile != null) {
                getServletContext().setAttribute("GlobalPropertiesFile", globalpropfile);
            }
            HYAPropertiesFile pf = new HYAPropertiesFile(globalpropfile);
            getServletContext().setAttribute("GlobalProperties", pf);

            // Reads back the object just stored and applies three settings from it. Missing keys
            // default to "false", "false" and null. The comparison ignores case, so Debug=TRUE
            // turns debug on.
            pf = (HYAPropertiesFile) getServletContext().getAttribute("GlobalProperties");
            if (pf != null) {
                HYAUtil.setDebug(pf.getProperties().getProperty("Debug",
                        "false").equalsIgnoreCase("true"), true);
                HYATransBaseServlet.setLoadRunnerTesting(pf.getProperties().getProperty("LoadRunnerTesting",
                        "false").equalsIgnoreCase("true"));
                HYAUtil.setLogFile(pf.getProperties().getProperty("LogFile", null));
            }

        } catch (Throwable t0) {
            System.out.println("Exception in initGlobalProperties() OUTPUT TO FOLLOW:");
            System.out.println(t0.getMessage());
            t0.printStackTrace();
        }
    }

    private void initClassFactory() {
        try {
            String ClassListFile = (String) getServletContext().getAttribute(
                    "ClassListFile");

            String XMLPropFile = (String) getServletContext().getAttribute(
                    "XMLPropFile");

            // Either name may be null here if its init parameter was absent.
            ClassSource fact = new ClassFactory(XMLPropFile, ClassListFile);
            
            // Other code finds the factory under this name. initSecurity and createServerMonitor
            // also read it back from here.
            getServletContext().setAttribute("IHYAClassFactory", fact);

        } catch (Throwable t0) {
            System.out.println("Exception in initClassFactory() OUTPUT TO FOLLOW:");
            System.out.println(t0.getMessage());
            t0.printStackTrace();
        }
    }

  
    /**
     * Instantiate security
     */
    public void initSecurity() {
        try {
            // The context gathers the factory and global properties and is handed to the security
            // generator through setContext.
            HYAServerContext context = new HYAServerContext();

            ClassSource fact = (ClassSource) getServletContext().getAttribute("IHYAClassFactory");
            context.setClassFactory(fact);
            // This reads the HYAPropertiesFile stored by initGlobalProperties, so that class must
            // be assignable to GlobalProperties. Otherwise the cast throws, the catch below
            // absorbs it, and security is never set up.
            GlobalProperties props = (GlobalProperties) getServletContext().getAttribute(
                    "GlobalProperties");
            context.setGlobalProps(props);

            // If initClassFactory failed, fact is null, this throws NullPointerException, and the
            // catch below absorbs it.
            IHYASecGen secgen = (IHYASecGen) fact.createObject("IHYASecGen");

            // createObject may return null, and then security is only reported as missing.
            if (secgen != null) {
                secgen.setContext(context);
                // The generator is published only when isConnected reports true. Otherwise the
                // IHYASecGen attribute stays unset and the context holds no generator.
                if (secgen.isConnected()) {
                    context.setSecGen(secgen);
                    getServletContext().setAttribute("IHYASecGen", secgen);
                } else {
                    System.out.println("Unable to initialize Application Security");
                }
            } else {
                System.out.println("Unable to create Application Security");
            }

        } catch (Throwable t0) {
            System.out.println("Exception in getSecurity() OUTPUT TO FOLLOW:");
            System.out.println(t0.getMessage());
            t0.printStackTrace();
        }
    }

    public void initLicenseManager() {
        try {
            // If any call here throws, including validateLicense, IHYALicense is never stored and
            // createServerMonitor receives null for the license manager.
            ILicenseManager lmgr = new LicenseManager();
            // Like initSecurity, this casts the stored properties object to GlobalProperties, so a
            // failed cast skips the whole license setup.
            GlobalProperties globalprops = (GlobalProperties) getServletContext().getAttribute(
                    "GlobalProperties");
            lmgr.setGlobalProps(globalprops);
            lmgr.setClientType(1);
            lmgr.validateLicense();
            getServletContext().setAttribute("IHYALicense", lmgr);
        } catch (Throwable t0) {
            System.out.println("Exception in getLicenseManager(), OUTPUT TO FOLLOW:");
            System.out.println(t0.getMessage());
            t0.printStackTrace();
        }
    }

    /**
     * Create server monitor
     */
    protected void createServerMonitor() {
        try {

            // Any of these three lookups may return null when its earlier step failed. The values
            // are passed to the monitor unchanged.
            ILicenseManager lmgr = (ILicenseManager) getServletContext().getAttribute(
                    "IHYALicense");

            ClassSource factory = (ClassSource) getServletContext().getAttribute(
                    "IHYAClassFactory");

            GlobalProperties props = (GlobalProperties) getServletContext().getAttribute(
                    "GlobalProperties");

            // start the server monitor
            HYASvrMonServer mon = new HYASvrMonServer(factory, props, lmgr);

            // Stored only if the HYASvrMonServer constructor returns normally.
            getServletContext().setAttribute("HYASvrMonServer", mon);

        } catch (Throwable t0) {
            System.out.println("Exception in createServerMonitor(), OUTPUT TO FOLLOW:");
            System.out.println(t0.getMessage());
            t0.printStackTrace();
        }
    }
}
