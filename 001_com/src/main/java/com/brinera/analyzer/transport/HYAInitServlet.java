package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.classfactory.RepositoryConfigBase;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.PropertySource;
import com.brinera.analyzer.utils.general.GlobalPropertiesHolder;
import com.brinera.analyzer.utils.general.VersionInfo;
import com.brinera.analyzer.utils.general.ApplicationContext;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManagerImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Initializes the application objects and stores them in the ServletContext.
 */
public class HYAInitServlet extends HttpServlet {

public HYAInitServlet() {
    super();
}
/**
 * Rejects GET requests.
 */


public void doGet(HttpServletRequest oReq, HttpServletResponse oResp)
   throws IOException, ServletException
{
    // This servlet exists only for init; every GET gets status 405 and no body.
    oResp.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
}

/**
 * Rejects POST requests.
 */
public void doPost(HttpServletRequest oReq, HttpServletResponse oResp)
   throws IOException, ServletException
{
    // POST is refused in the same way, with 405.
    oResp.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
}

/**
 * Runs all initialization steps in order.
 */
public void init() throws ServletException {
    // The steps must keep this order: file names go into the context before initClassFactory2
    // reads them, global properties and the factory come before security and licensing, and all
    // three come before the server monitor. Each step catches Throwable, so a failed step does not
    // stop later ones; they simply find its context attribute missing.
    System.out.println("\nInitializing Hyperion Analyzer " + VersionInfo.getVersion());

    initXmlPropFileName();
    initClassListFileName();
    initGlobalProperties2();
    initClassFactory2();
    initSecurity();
    initLicenseManager();
    createServerMonitor2();

    System.out.println("Hyperion Analyzer Initialization Complete\n");
}
/************************************************************************
* initXmlPropFileName
* Purpose: to get the name of the XML property file and put it into
*			the ServletContext
* Return: none
************************************************************************/
private void initXmlPropFileName()
{
    try
    {
        String xmlPropName = getInitParameter("XMLPropFile");
        if (xmlPropName != null) {
            getServletContext().setAttribute("XMLPropFile", xmlPropName);
        }
    }
    catch (Throwable t)
    {
        System.out.println("Exception in initXMLPropertyFileName() OUTPUT TO FOLLOW:");
        System.out.println(t.getMessage());
        t.printStackTrace();
    }
}
/************************************************************************
* initClassListFileName
* Purpose: to get the name of the classlist property file and put it
*			into the ServletContext
* Return: none
************************************************************************/
private void initClassListFileName()
{
    try
    {
        String clsListFName = getInitParameter("ClassListFile");

        // Prints "null" when the parameter is absent.
        System.out.println("  Loading: " + clsListFName);

        if (clsListFName != null) {
            getServletContext().setAttribute("ClassListFile", clsListFName);
        }
    }
    catch (Throwable t)
    {
        System.out.println("Exception in initXMLClassListFileName() OUTPUT TO FOLLOW:");
        System.out.println(t.getMessage());
        t.printStackTrace();
    }
}
/************************************************************************
* initGlobalProperties2
* Purpose: to initialize the global props
* Return: none
************************************************************************/
private void initGlobalProperties2()
{
    try
    {
        String globalPropFile = getInitParameter("GlobalPropertiesFile");

        System.out.println("  Loading: " + globalPropFile);

        // The file name attribute is set only when the parameter exists, but the holder below is
        // built in either case, with a null name if the parameter is absent.
        if (globalPropFile != null) {
            getServletContext().setAttribute("GlobalPropertiesFile", globalPropFile);
        }

        /** Load and intialize the global properties on the servlet context
        *  for retrieving in child classes **/
        getServletContext().setAttribute("GlobalProperties", new GlobalPropertiesHolder(globalPropFile));

        GlobalPropertiesHolder globalProps = (GlobalPropertiesHolder)getServletContext().getAttribute("GlobalProperties");
        if (globalProps != null) {
            // Debug and LoadRunnerTesting are on only for a case-insensitive "true"; any other
            // value, or no value, means off.
            HYAUtil.setDebug(globalProps.getProperties().getProperty("Debug", "false").equalsIgnoreCase("true"),true);
            HYATransBaseServlet.setLoadRunnerTesting(globalProps.getProperties().getProperty("LoadRunnerTesting", "false").equalsIgnoreCase("true"));

            String sLogFile = globalProps.getProperties().getProperty("LogFile", null);
            // A missing LogFile is passed as null.
            HYAUtil.redirectOutputToFile(sLogFile);
        }
    }
    catch (Throwable t)
    {
        System.out.println("Exception in initGlobalProperties() OUTPUT TO FOLLOW:");
        System.out.println(t.getMessage());
        t.printStackTrace();
    }
}
/************************************************************************
* initClassFactory2
* Purpose: to get the names of the XML property file and the classlist
*			property file, instantiate an analyzer ClassFactory and put
*			it into the ServletContext
* Return: none
************************************************************************/
private void initClassFactory2()
{
    try
    {
        // Create property file and classlist file names
        String classListName = (String) getServletContext().getAttribute("ClassListFile");
        String xmlPropertyName = (String) getServletContext().getAttribute("XMLPropFile");
        RepositoryConfigBase theFactory = new RepositoryConfigBase(xmlPropertyName, classListName);
        // Later steps read this attribute and cast it to ClassFactory.
        getServletContext().setAttribute("IHYAClassFactory", theFactory);
    }
    catch (Throwable t)
    {
        System.out.println("Exception in initClassFactory() OUTPUT TO FOLLOW:");
        System.out.println(t.getMessage());
        t.printStackTrace();
    }
}
/************************************************************************
* initSecurity
* Purpose: get IHYASecGen security and setup security configuration parameters.
* Return: none
************************************************************************/
public void initSecurity()
{
    try
    {
        ApplicationContext appCont = new ApplicationContext();

        //get the factory for making the security
        ClassFactory theFactory = (ClassFactory) getServletContext().getAttribute("IHYAClassFactory");
        appCont.setClassFactory(theFactory);
        appCont.setGlobalProps((PropertySource) getServletContext().getAttribute("GlobalProperties"));

        //get security
        IHYASecGen oSecurity = (IHYASecGen) theFactory.createInstance("IHYASecGen");

        //initialize server security
        if (oSecurity != null) {
            // setContext comes before initialize so the context is already in place when
            // initialize runs.
            oSecurity.setContext(appCont);
            // The security object is published to the context only when initialize returns true;
            // otherwise the "IHYASecGen" attribute stays unset.
            if (oSecurity.initialize()) {
                appCont.setSecurity(oSecurity);
                getServletContext().setAttribute("IHYASecGen", oSecurity);
            }
            else {
                System.out.println("Unable to initialize Application Security");
            }
        }
        else {
            System.out.println("Unable to create Application Security");
        }
    }
    catch (Throwable t)
    {
        System.out.println("Exception in getSecurity() OUTPUT TO FOLLOW:");
        System.out.println(t.getMessage());
        t.printStackTrace();
    }
}
/************************************************************************
* initLicenseManager
* Purpose: to initialize the license manager
* Return: none
************************************************************************/
public void initLicenseManager()
{
    try
    {
        LicenseManager manager = new LicenseManagerImpl();
        manager.setGlobalProps((PropertySource) getServletContext().getAttribute("GlobalProperties"));
        manager.setApplicationType(1);
        manager.initialize();

        // Stored only if initialize returns without throwing.
        getServletContext().setAttribute("IHYALicense", manager);
    }
    catch (Throwable t)
    {
        System.out.println("Exception in getLicenseManager(), OUTPUT TO FOLLOW:");
        System.out.println(t.getMessage());
        t.printStackTrace();
    }
}
/************************************************************************
* createServerMonitor2
* Purpose: to create the server monitor and put it into the ServletContext
* Return: none
************************************************************************/
protected void createServerMonitor2()
{
    try
    {
        LicenseManager license = (LicenseManager)getServletContext().getAttribute("IHYALicense");
        ClassFactory factory = (ClassFactory)getServletContext().getAttribute("IHYAClassFactory");
        PropertySource ps = (PropertySource)getServletContext().getAttribute("GlobalProperties");

        // Any of these three may be null if its step failed; they are passed to the monitor as
        // they are.
        HYASvrMonServer oServer = new HYASvrMonServer(factory, ps, license);
        getServletContext().setAttribute("HYASvrMonServer", oServer);
    }
    catch (Throwable t)
    {
        System.out.println("Exception in createServerMonitor(), OUTPUT TO FOLLOW:");
        System.out.println(t.getMessage());
        t.printStackTrace();
    }
}
}
