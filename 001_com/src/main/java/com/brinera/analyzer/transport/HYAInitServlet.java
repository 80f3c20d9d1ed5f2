package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.HYAGlobalProps;
import com.brinera.analyzer.utils.general.VersionInfo;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;
import com.brinera.analyzer.utils.license.licensemgr.HYALicenseMgr;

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
    // The steps must keep this order: file names go into the context before initClassFactory
    // reads them, global properties and the factory come before security and licensing, and all
    // three come before the server monitor. Each step catches Throwable, so a failed step does not
    // stop later ones; they simply find its context attribute missing.
    System.out.println("\nInitializing Hyperion Analyzer " + VersionInfo.getVersion());

    initXmlPropFileName();
    initClassListFileName();
    initGlobalProperties();
    initClassFactory();
    initSecurity();
    initLicenseManager();
    createServerMonitor();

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
* initGlobalProperties
* Purpose: to initialize the global props
* Return: none
************************************************************************/
private void initGlobalProperties()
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
        getServletContext().setAttribute("GlobalProperties", new HYAGlobalProps(globalPropFile));

        HYAGlobalProps globalProps = (HYAGlobalProps)getServletContext().getAttribute("GlobalProperties");
        if (globalProps != null) {
            // Debug and LoadRunnerTesting are on only for a case-insensitive "true"; any other
            // value, or no value, means off.
            HYAUtil.setDebug(globalProps.getGlobalProps().getProperty("Debug", "false").equalsIgnoreCase("true"),true);
            HYATransBaseServlet.setLoadRunnerTesting(globalProps.getGlobalProps().getProperty("LoadRunnerTesting", "false").equalsIgnoreCase("true"));

            String sLogFile = globalProps.getGlobalProps().getProperty("LogFile", null);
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
* initClassFactory
* Purpose: to get the names of the XML property file and the classlist
*			property file, instantiate an analyzer ClassFactory and put
*			it into the ServletContext
* Return: none
************************************************************************/
private void initClassFactory()
{
    try
    {
        // Create property file and classlist file names
        String classListName = (String) getServletContext().getAttribute("ClassListFile");
        String xmlPropertyName = (String) getServletContext().getAttribute("XMLPropFile");
        HYAClassFactory theFactory = new HYAClassFactory(xmlPropertyName, classListName);
        // Later steps read this attribute and cast it to IHYAClassFactory.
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
        HYAObjCache appCont = new HYAObjCache();

        //get the factory for making the security
        IHYAClassFactory theFactory = (IHYAClassFactory) getServletContext().getAttribute("IHYAClassFactory");
        appCont.setClassFactory(theFactory);
        appCont.setGlobalProps((IHYAGlobalProps) getServletContext().getAttribute("GlobalProperties"));

        //get security
        IHYASecGen oSecurity = (IHYASecGen) theFactory.createObject("IHYASecGen");

        //initialize server security
        if (oSecurity != null) {
            // setParent comes before init so the context is already in place when
            // init runs.
            oSecurity.setParent(appCont);
            // The security object is published to the context only when init returns true;
            // otherwise the "IHYASecGen" attribute stays unset.
            if (oSecurity.init().booleanValue()) {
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
        IHYALicenseMgr manager = new HYALicenseMgr();
        manager.setGlobalProps((IHYAGlobalProps) getServletContext().getAttribute("GlobalProperties"));
        manager.setClientType(1);
        manager.initLicensing();

        // Stored only if initLicensing returns without throwing.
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
* createServerMonitor
* Purpose: to create the server monitor and put it into the ServletContext
* Return: none
************************************************************************/
protected void createServerMonitor()
{
    try
    {
        IHYALicenseMgr license = (IHYALicenseMgr)getServletContext().getAttribute("IHYALicense");
        IHYAClassFactory factory = (IHYAClassFactory)getServletContext().getAttribute("IHYAClassFactory");
        IHYAGlobalProps globalProps = (IHYAGlobalProps)getServletContext().getAttribute("GlobalProperties");

        // Any of these three may be null if its step failed; they are passed to the monitor as
        // they are.
        HYASvrMonServer oServer = new HYASvrMonServer(factory, globalProps, license);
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
