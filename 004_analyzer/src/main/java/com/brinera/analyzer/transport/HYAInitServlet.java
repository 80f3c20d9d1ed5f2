/*
 * Runs start-up work for the application and serves no requests. Its init reads the deployment
 * init parameters and builds configuration, a class factory, security, a license manager and a
 * server monitor, storing each as a servlet-context attribute for other code. Later steps read
 * what earlier steps stored, so the call order in init matters: the class factory needs the two
 * file names, security needs the factory and the global properties, and the server monitor needs
 * the license manager. Each step catches every Throwable and only prints it, so a failed step may
 * leave its attribute unset while the next steps still run, possibly with null inputs.
 */
package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.servermonitor.HYASvrMonServer;
import com.brinera.analyzer.utils.classfactory.ClassFactoryImpl;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.ConfigFile;
import com.brinera.analyzer.utils.general.Version;
import com.brinera.analyzer.utils.general.DefaultAppContext;
import com.brinera.analyzer.utils.license.licensemgr.DefaultLicenseManager;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HYAInitServlet extends HttpServlet
{
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // No body is written, so a caller of GET or POST sees only the 405 (method not allowed)
    // status.
    response.setStatus(405);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    response.setStatus(405);
  }

  public void init()
    throws ServletException
  {
    System.out.println("\nInitializing Hyperion Analyzer " + Version.getFullVersion());
    initXMLPropertyFileName2();
    initXMLClassListFileName2();
    initGlobalProperties();
    initClassFactory();
    initSecurity();
    initLicenseManager();
    initServerMonitor();
    System.out.println("Hyperion Analyzer Initialization Complete\n");
  }

  private void initXMLPropertyFileName2()
  {
    try
    {
      // When this init parameter is absent nothing is stored, and initClassFactory later reads
      // null for the property file name.
      String file_name = getInitParameter("XMLPropFile");
      if (file_name != null)
        getServletContext().setAttribute("XMLPropFile", file_name);
    } catch (Throwable e) {
      System.out.println("Exception in initXMLPropertyFileName() OUTPUT TO FOLLOW:");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  private void initXMLClassListFileName2() {
    try {
      String file_name = getInitParameter("ClassListFile");
      // Prints "null" when the parameter is not configured, before the null check below.
      System.out.println("  Loading: " + file_name);
      if (file_name != null)
        getServletContext().setAttribute("ClassListFile", file_name);
    } catch (Throwable e) {
      System.out.println("Exception in initXMLClassListFileName() OUTPUT TO FOLLOW:");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  private void initGlobalProperties() {
    try {
      String name = getInitParameter("GlobalPropertiesFile");
      System.out.println("  Loading: " + name);
      if (name != null)
        getServletContext().setAttribute("GlobalPropertiesFile", name);
      // The ConfigFile is built and stored even when name is null; how it handles a null name is
      // up to ConfigFile.
      getServletContext().setAttribute("GlobalProperties", new ConfigFile(name));
      ConfigFile configFile = (ConfigFile)getServletContext().getAttribute("GlobalProperties");
      if (configFile != null) {
        // Each flag is on only when its property equals "true" ignoring case, and a missing key
        // falls back to "false"; for example "TRUE" turns debugging on and "yes" does not.
        HYAUtil.setDebug(configFile
          .getProperties().getProperty("Debug", "false")
          .equalsIgnoreCase("true"), true);
        HYATransBaseServlet.setLoadRunnerTesting(configFile.getProperties().getProperty("LoadRunnerTesting", "false").equalsIgnoreCase("true"));
        // A missing LogFile key passes null to redirectOutputToFile.
        HYAUtil.redirectOutputToFile(configFile.getProperties().getProperty("LogFile", null));
      }
    }
    catch (Throwable e) {
      System.out.println("Exception in initGlobalProperties() OUTPUT TO FOLLOW:");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  private void initClassFactory() {
    try {
      // Either name may be null if its init parameter was absent, and both are handed to
      // ClassFactoryImpl as they are.
      String sClassListFile = (String)getServletContext().getAttribute("ClassListFile");
      String sPropertyFile = (String)getServletContext().getAttribute("XMLPropFile");
      getServletContext().setAttribute("IHYAClassFactory", 
        new ClassFactoryImpl(sPropertyFile, sClassListFile));
    }
    catch (Throwable e) {
      System.out.println("Exception in initClassFactory() OUTPUT TO FOLLOW:");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  public void initSecurity() {
    try {
      // The parent context bundles the factory and the global properties so that the security
      // object can reach them through setParent.
      DefaultAppContext parent = new DefaultAppContext();
      // If initClassFactory failed, cf is null, and the createInstance call below throws a
      // NullPointerException, which the catch prints.
      ClassFactory cf = (ClassFactory)getServletContext().getAttribute("IHYAClassFactory");
      parent.setClassFactory(cf);
      parent.setGlobalProps((IHYAGlobalProps)getServletContext().getAttribute("GlobalProperties"));

      // The name "IHYASecGen" is passed to the class factory, which decides the implementation
      // class.
      IHYASecGen appSec = (IHYASecGen)cf.createInstance("IHYASecGen");
      if (appSec != null) {
        appSec.setParent(parent);
        // A security object is attached to the parent and stored in the context only when
        // initialize returns true; otherwise the attribute stays unset.
        if (appSec.initialize()) {
          parent.setSecurity(appSec);
          getServletContext().setAttribute("IHYASecGen", appSec);
        } else {
          System.out.println("Unable to initialize Application Security");
        }
      } else {
        System.out.println("Unable to create Application Security");
      }
    } catch (Throwable e) {
      System.out.println("Exception in getSecurity() OUTPUT TO FOLLOW:");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  public void initLicenseManager() {
    try {
      LicenseManager licenseManager = new DefaultLicenseManager();
      licenseManager.setGlobalProperties((IHYAGlobalProps)getServletContext().getAttribute("GlobalProperties"));
      licenseManager.setMode(1);
      // The global properties and the mode are set before initialize is called.
      licenseManager.initialize();

      // Stored only after initialize returns normally; initServerMonitor reads this attribute and
      // gets null if this step threw.
      getServletContext().setAttribute("IHYALicense", licenseManager);
    } catch (Throwable e) {
      System.out.println("Exception in getLicenseManager(), OUTPUT TO FOLLOW:");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  protected void initServerMonitor() {
    try {
      LicenseManager licenseMgr = (LicenseManager)getServletContext().getAttribute("IHYALicense");
      ClassFactory cf = (ClassFactory)getServletContext().getAttribute("IHYAClassFactory");
      IHYAGlobalProps globalProperties = (IHYAGlobalProps)getServletContext().getAttribute("GlobalProperties");

      // Any of the three inputs may be null when an earlier step failed, and the monitor is built
      // regardless.
      HYASvrMonServer svrMonServer = new HYASvrMonServer(cf, globalProperties, licenseMgr);

      getServletContext().setAttribute("HYASvrMonServer", svrMonServer);
    } catch (Throwable e) {
      System.out.println("Exception in createServerMonitor(), OUTPUT TO FOLLOW:");
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }
}
