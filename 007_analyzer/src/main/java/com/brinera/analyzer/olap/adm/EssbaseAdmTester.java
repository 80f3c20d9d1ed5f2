/*
 * Runs connectivity and query checks against an OLAP server and writes each step's result as HTML
 * fragments to a PrintWriter. testADM opens an HssServer through getHssServer, prints every
 * application with its database names, then closes the connection. testDataQuery uses
 * getDatabaseNames to pick the first application and opens a domain connection to it. It then
 * takes that application's first cube and its dimensions, builds a query with getALEQuery, reads
 * one cell through getDataCellValue, and ends with getEssbaseVersion's version table. Every method
 * is static and holds no shared state, and each public entry point opens and closes its own
 * connections within one call.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPQryBase;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.IAPQrySupportExpressions;
import com.brinera.ap.adm.HssAdm;
import com.brinera.ap.adm.HssAppWrapper;
import com.brinera.ap.adm.HssCompositeObject;
import com.brinera.ap.adm.HssServer;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EssbaseAdmTester {

  /**
   * Headings that returnErrorHtml writes above the exception details for each failing stage of
   * testADM.
   */
  protected static final String ErrADMTestMissingFormParams =
    "Error: You must fill in all fields.";
  protected static final String ErrADMTestSetLicenseKey =
    "Error while setting LicenseKey";
  protected static final String ErrADMTestGettingDBList =
    "Exception while retrieving app/db list";
  protected static final String ErrADMTestClosingConnection =
    "Exception while closing connection";
  /**
   * Two non-breaking space entities; callers repeat it to nest lines visually in the HTML output.
   */
  protected static final String INDENT = "&nbsp;&nbsp;";

  /**
   * Returns true only when a server connection opened and the application loop ran to its end. If
   * olapServer, user or password is null or blank after trimming, or host is blank in thin mode,
   * it writes the form error and returns false without connecting.
   */
  public static boolean testADM(
      PrintWriter out, String host, String olapServer, String user, String password, boolean verbose, boolean thin) {
    boolean connectOK = false;
    // One-element array handed to each iterator item call; its contents are never read here.
    int [] it = new int [1];
    if (olapServer == null || olapServer.trim().length() == 0
        || user == null    || user.trim().length() == 0
        || password == null|| password.trim().length() == 0
          || (thin && (host == null || host.trim().length() == 0))) {
      writeln(out, "<br>");
      writeln(out, ErrADMTestMissingFormParams);
    }
    else {
      HssServer serv = null;
      try {
        out.println("<br><font face=\"Arial\" size=\"4\"><b>");
        out.println("Getting Essbase Applications on " + escapeHtml(olapServer));
        out.println("</b></font><br><font face=\"Arial\">");

        try {
          if (verbose)  writeln(out, "<br>Performing: SetLicenseKey");

          // The license key is set before any connection is opened, and a failure here ends the
          // test before getHssServer is reached.
          HssAdm.setLicenseKey("YOUR_LICENSE_KEY");
        }
        catch(APException apex) {
          // An APException with error code 1170 is tolerated and the test continues. Any other
          // error code, or any other Throwable, writes the license error and returns false.
          if(apex.item().getErrorCode() != 1170) {
            returnErrorHtml(out, ErrADMTestSetLicenseKey, apex);
            return false;
          }
        }
        catch(Throwable t) {
          returnErrorHtml(out, ErrADMTestSetLicenseKey, t);
          return false;
        }
        // An APException from opening the connection leaves serv null and lands in the outer
        // catch, reported under the app/db list message.
        serv = getHssServer(out, host, olapServer, user, password, verbose, thin);
        if (serv != null) {
          if (verbose)  writeln(out, "Performing: getChildIterator");
          // Children are requested by the type name "AppWrapper" and each item is cast to
          // HssAppWrapper.
          IAPIterator appIter = ((HssCompositeObject) serv).getChildIterator(
               "AppWrapper");
          int i;
          for (appIter.first(); !appIter.done(); appIter.next()) {
            if (verbose)  writeln(out, "Performing: getting appObj");
            HssAppWrapper appObj = (HssAppWrapper) appIter.item(it);
            String appName = appObj.getName();
            out.println("<br>Application = " + escapeHtml(appName) + "<br>");

            IAPPropertiedInstance appProps = (IAPPropertiedInstance) appObj;
            // Database names form a multi-valued property read by index from 0 to count minus one;
            // a count of 0 prints the application line with nothing under it.
            int dbCount = appProps.getPropertyValueCount("DatabaseNames");
            for (i=0; i < dbCount; i++) {
              String dbName = appProps.getPropertyValue(
                                 "DatabaseNames", i);
              out.println(INDENT+INDENT+INDENT+escapeHtml(dbName)+"<br>");
            }
          }
          // Set only after every application has printed, so an exception part-way through leaves
          // the result false.
          connectOK = true;
        }
      } catch (Throwable t) {
        returnErrorHtml(out, ErrADMTestGettingDBList, t);
      } finally {
        try {
          if (serv != null) {
            serv.closeConnection();
            serv = null;
          }
        } catch (Throwable t) {
          returnErrorHtml(out, ErrADMTestClosingConnection, t);
        }
      }
    }
    return connectOK;
  }

  /* ***********************************************
     Get Essbase Version
   ************************************************** */
  private static String getEssbaseVersionDetail(
      PrintWriter out, IAPDomain dom, boolean isEDS)
  {
    // Returned unchanged when looking up the capabilities child or its property throws
    // APException.
    String version = "N/A";
    try {
      // The capabilities object is fetched from the domain by name and type, both
      // "DriverCapabilities"; isEDS only selects which version property key is read.
      IAPBase hssCapBase = ((IAPComposite)dom).
          getChild(null,
                   "DriverCapabilities",
                   "DriverCapabilities");
      String vs = "Server\'s Version";
      if (isEDS)
        vs = "Driver\'s Version";
      version = ((IAPPropertiedInstance)hssCapBase).
          getPropertyValue(vs);
    }
    catch(APException e) {
    }
    return version;
  }

  /**
   * Writes a two-row table; isEDS changes the heading and the first row's label. The first row
   * always shows the value fetched with isEDS true, the second the value fetched with isEDS false.
   */
  public static void getEssbaseVersion(PrintWriter out,
      IAPDomain dom,
      boolean isEDS) {
    // Closes the font tag left open by the preceding test output before starting a new section.
    writeln(out, "</font>");
    writeln(out,
            "=================================================================");
    out.println("<br><font face=\"Arial\" size=\"4\"><b>");
    if (isEDS)
      out.println("EDS Version Information");
    else
      out.println("Essbase Version Information");
    out.println("</b></font><br><br>");
    out.println("<font face=\"Arial\">");
    out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\">");
    out.println("<tr>");
    out.println("<td>");
    if (isEDS)
      out.println("<b>EDS Server</b>");
    else
      out.println("<b>Essbase Client</b>");
    out.println("</td>");
    out.println("<td>");
    out.println(getEssbaseVersionDetail(out, dom, true));
    out.println("</td>");
    out.println("</tr>");
    out.println("<tr>");
    out.println("<td>");
    out.println("<b>Essbase Server</b>");
    out.println("</td>");
    out.println("<td>");
    out.println(getEssbaseVersionDetail(out, dom, false));
    out.println("</td>");
    out.println("</tr>");
    out.println("</table>");
  }

  /**
   * Returns true only when a cell value was read. That needs at least one application, one cube
   * and two dimensions; fewer leaves false without an error message.
   */
  public static boolean testDataQuery(PrintWriter out,
                                      String host, String olapServer,
                                      String user, String password,
                                      boolean verbose, boolean thin)
  {
    boolean result=false;
    List databaseNames = null;
    String selectedDB = null;
    List cubeNames = null;
    String cubeName = null;
    IAPDomain dom = null;
    IAPMdCube cube = null;
    try {
      writeln(out, "</font>");
      writeln(out,
              "=================================================================");
      out.println("<br><font face=\"Arial\" size=\"4\"><b>");
      out.println("Performing Data Query on " + escapeHtml(olapServer));
      out.println("</b></font><br><br><font face=\"Arial\">");

      // 1. Get all the databases
      if (verbose)
        writeln(out, "Getting Essbase Applications on " + escapeHtml(olapServer) + ":");
      // getDatabaseNames opens and closes its own server connection and returns an empty list
      // rather than null on failure, so the size check never meets null.
      databaseNames = EssbaseAdmTester.getDatabaseNames(out,
                                                        host, olapServer,
                                                        user, password,
                                                        verbose, thin);
      if (databaseNames.size()>0) {
        if (verbose)
          writeln(out, INDENT +
                  databaseNames.toString());
        // 2. Get a database
        selectedDB = (String)databaseNames.get(0);

        // 3. Get HssDomain
        dom = new HssAdm("TestADM", (1 + 2 + 4), 2);
        // In thin mode the host becomes the URL's server and olapServer travels as a parameter,
        // matching getHssServer's thin URL; native mode addresses olapServer directly.
        IAPConnectionURL connURL = dom.createURL();
        if (thin) {
          connURL.setType("thin");
          connURL.setDriver("com.brinera.ap.ees.EESHssDriver");
          connURL.setServer(host);
          connURL.setLocale("en");
          connURL.addParameter("domain","essbase");
          connURL.addParameter("olapServer",olapServer);
          connURL.addParameter("orbType","TCPIP");
          connURL.addParameter("port","5001");
          connURL.addParameter("useConnPool","false");
          connURL.addParameter("connPerOp","false");
          connURL.addParameter("useCluster","false");
          connURL.addParameter("useReportOption","false");
        }
        else {
          connURL.setType("native");
          connURL.setDriver("HssEssDriver");
          connURL.setServer(olapServer);
        }
        // The application name chosen above becomes the URL's application, so cubes listed next
        // come from that application only.
        connURL.setApplication(selectedDB);
        connURL.setUser(user);
        // The URL is printed before setPassword is called, so the password is not yet set on it
        // when written out.
        if (verbose)
          writeln(out, "Connecting with URL " + escapeHtml(String.valueOf(connURL)));
        connURL.setPassword(password);

        dom.openConnection(connURL);

        // 4. Get cube names
        if (verbose)
          writeln(out, "Getting Databases in " + selectedDB + ":");
        // getCubeNames returns an empty list on error, leaving cubeName null so steps 5 onward are
        // skipped.
        cubeNames = EssbaseAdmTester.getCubeNames(dom);
        if (cubeNames.size() > 0) {
          cubeName = (String)cubeNames.get(0);
          if (verbose)
            writeln(out,
                    INDENT +
                    cubeNames.toString());
        }

       // 5. Get cube
        if (cubeName != null) {
        // The cube is fetched from the domain by its name with the child type "Cube".
        cube = (IAPMdCube)((IAPComposite)dom).
            getChild(null, cubeName, "Cube");
        // get dimension names
        List dimensionNames;
        if (verbose)
          writeln(out, "Getting Dimensions in " + cubeName + ":");
        dimensionNames = EssbaseAdmTester.getDimNames(cube);
        // 6. Get a query
        if (dimensionNames.size()>1) {
          if (verbose)
            writeln(out, INDENT +
                    dimensionNames.toString());
          writeln(out, "Getting data using the query:<br>");
          String queryStr = EssbaseAdmTester.getALEQuery(out, dimensionNames,
              cubeName);
          // 7. Perform a query
          double rtnVal = EssbaseAdmTester.getDataCellValue(cube, queryStr);
          // getDataCellValue wraps any query failure in a RuntimeException, which the catch below
          // reports, so result stays false in that case.
          writeln(out, "<br><b>Data cell value</b> = " + rtnVal);
          result=true;
        }
        }
      }
      // The version table is written whenever a domain was created, even if no cube or too few
      // dimensions were found; thin decides which heading is used.
      if (dom != null) {
        getEssbaseVersion(out, dom, thin);
      }
    } catch (Exception e) {
      returnErrorHtml(out, "Exception while performing data query", e);
    } finally {
      // Close failures here are swallowed and never reach the output.
      try {
        if (dom != null)
          dom.closeConnection();
      } catch (Exception ee) {
      }
    }

    return result;
  }

  /**
   * Builds a server object and URL for thin or native mode, then opens the connection and returns
   * the opened server. An APException from openConnection propagates, so the caller's variable
   * stays null and nothing is left for it to close.
   */
  protected static HssServer getHssServer(PrintWriter out, String host, String olapServer,
      String user, String password, boolean verbose, boolean thin) throws APException {
    HssServer ret = null;
    IAPConnectionURL url = null;

    // Thin mode constructs the server with host and sets the session class name to the driver
    // class before creating the URL.
    if (thin) {
      ret = new HssServer(host);
      if (ret != null) {
        if (verbose)
          writeln(out, INDENT + "getting HssServer(" + escapeHtml(host) + ")");
        String connectionClass = "com.brinera.ap.ees.EESHssDriver";
        ret.setConnSessionClassName(connectionClass);
        url = ret.createURL();
        url.setType("thin");
        url.setDriver(connectionClass);
        url.setLocale("en");
        url.addParameter("domain","essbase");
        url.addParameter("olapServer",olapServer);
        url.addParameter("orbType","TCPIP");
        url.addParameter("port","5001");
        url.addParameter("useConnPool","false");
        url.addParameter("connPerOp","false");
        url.addParameter("useCluster","false");
        url.addParameter("useReportOption","false");
      }
    }
    else {
      if (verbose)
        writeln(out, INDENT + "getting HssServer(" + escapeHtml(olapServer) + ")");
      ret = new HssServer(olapServer);
      if (ret != null) {
        url = ret.createURL();
        url.setType("native");
        url.setDriver("HssEssDriver");
      }
    }
    // Shared tail for both modes: user, then a verbose print of the URL, then password, then
    // openConnection.
    if (ret != null) {
      url.setUser(user);
      if (verbose)
        writeln(out, "Opening connection with URL ==> " + escapeHtml(String.valueOf(url)));
      // Set only after the verbose print above, so the printed URL has no password set on it yet.
      url.setPassword(password);
      ret.openConnection(url);
      if (verbose)
        writeln(out, INDENT + "openConnection() success");
    }
    return ret;
  }

  /**
   * Collects the name of each AppWrapper child of the server in iteration order. On error it
   * returns whatever names were gathered before the failure, possibly none, and never null.
   */
  protected static List getDatabaseNames(
      PrintWriter out,
      String host, String olapServer,
      String user, String password, boolean verbose, boolean thin) {
    List dbl = null;
    int [] it = new int [1];
    if (verbose)
      writeln(out, INDENT + "starting getDatabaseNames()");
    HssServer serv = null;
    // Built only for the verbose display, with the password replaced by asterisks; it is not used
    // to connect.
    String URL = "adm:native:HssEssDriver:" + olapServer + "?user=" + user
        + ";password=" + "****";
    if (verbose) {
      writeln(out, INDENT + "URL=" + escapeHtml(URL));
    }
    // Created before the try so that every path, including exceptions, returns a list.
    dbl = new LinkedList();
    try {
      serv = getHssServer(out, host, olapServer, user, password, verbose, thin);
      if (serv != null) {
        IAPIterator appIter = ((HssCompositeObject) serv).getChildIterator("AppWrapper");
        if (verbose)
          writeln(out, INDENT + "getting applications");
        for (appIter.first(); !appIter.done(); appIter.next()) {
          HssAppWrapper appObj = (HssAppWrapper) appIter.item(it);
          dbl.add(appObj.getName());
        }
      }
    }
    catch (Exception e) {
      returnErrorHtml(out, INDENT + "Exception!!!!", e);
    }
    finally {
      if (verbose)
        writeln(out, INDENT + "inside finally{}");
      // A close failure is reported, but the gathered names are still returned.
      try {
        if (serv != null) {
          if (verbose)
            writeln(out, INDENT + "closeConnection inside finally");
          serv.closeConnection();
          serv = null;
        }
      }
      catch (APException e) {
        returnErrorHtml(out, INDENT + "catch block inside finally{}", e);
      }
    }
    return dbl;
  }

  /**
   * Collects the name of each cube from dom.getCubes(). Any exception is printed to standard error
   * and the list built so far is returned.
   */
  protected static List getCubeNames(IAPDomain dom)
  {
    int [] it = new int [1];
    List cubel = new LinkedList();

    try {
      IAPIterator cubeIter = dom.getCubes();
      for (cubeIter.first(); !cubeIter.done(); cubeIter.next()) {
        IAPMdCube cubeObj = (IAPMdCube) cubeIter.item(it);
        cubel.add(((IAPNamedObject)cubeObj).getName());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return cubel;
  }

  /**
   * Collects each dimension name in iteration order; getALEQuery relies on that order to assign
   * column, row and slicer edges.
   */
  protected static ArrayList getDimNames(IAPMdCube cube)
  {
    int [] it = new int [1];
    ArrayList dil = new ArrayList();

    try {
      IAPIterator dimIter = cube.getDimensions();
      for (dimIter.first(); !dimIter.done(); dimIter.next()) {
        IAPMdDimension dimObj = (IAPMdDimension) dimIter.item(it);
        dil.add(((IAPNamedObject)dimObj).getName());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return dil;
  }

  /**
   * Builds the query text and echoes each fragment as an indented HTML line; fragments are joined
   * only by their own trailing spaces. dimNames must hold at least two entries or get(1) throws.
   * Every edge selects one member named the same as its dimension.
   */
  protected static String getALEQuery(PrintWriter out, List dimNames, String cubeName)
  {
    String ret = "SELECT value FROM \"" + cubeName + "\"";
    writeln(out, ret);
    StringBuffer sb = new StringBuffer(ret);
    ret = "PROJECT ON EDGE COLUMN ";
    writeln(out, INDENT + ret);
    sb.append(ret);

    ret = "WITH ";
    writeln(out, INDENT + INDENT + ret);
    sb.append(ret);

    // The first dimension goes on the column edge and the second on the row edge below.
    String dimName = (String)dimNames.get(0);
    ret = "( SELECT \"*\" FROM \"" + dimName + "\" WHERE MEMBER( \"" + dimName +
        "\", \"" + dimName + "\" )) ";
    writeln(out, INDENT + INDENT + INDENT + ret);
    sb.append(ret);

    ret = "PROJECT ON EDGE ROW ";
    writeln(out, INDENT + ret);
    sb.append(ret);

    ret = "WITH ";
    writeln(out, INDENT + INDENT + ret);
    sb.append(ret);

    dimName = (String)dimNames.get(1);
    ret = "( SELECT \"*\" FROM \"" + dimName + "\" WHERE MEMBER( \"" + dimName +
        "\", \"" + dimName + "\" )) ";
    writeln(out, INDENT + INDENT + INDENT + ret);
    sb.append(ret);

    // the slicer edge takes the dimensions after column and row
    if (dimNames.size()>2) {
      ret = "PROJECT ON EDGE SLICER ";
      writeln(out, INDENT + ret);
      sb.append(ret);

      ret = "WITH ";
      writeln(out, INDENT + INDENT + ret);
      sb.append(ret);
    }
    // Middle slicer dimensions end with a comma and the last one, added below, ends without. For
    // dimensions A, B, C, D: A is column, B is row, and C (comma) then D form the slicer. With
    // exactly three the loop runs zero times and the slicer holds only C.
    for (int i = 2; i < dimNames.size() - 1; i++) {
      dimName = (String)dimNames.get(i);
      ret = "( SELECT \"*\" FROM \"" + dimName + "\" WHERE MEMBER( \"" + dimName +
          "\", \"" + dimName + "\" )" + "), ";
      writeln(out, INDENT + INDENT + INDENT + ret);
      sb.append(ret);
    }
    if (dimNames.size()>2) {
      dimName = (String)dimNames.get(dimNames.size() - 1);
      ret = "( SELECT \"*\" FROM \"" + dimName + "\" WHERE MEMBER( \"" + dimName +
          "\", \"" + dimName + "\" )) ";
      writeln(out, INDENT + INDENT + INDENT + ret);
      sb.append(ret);
    }
    return sb.toString();
  }

  /**
   * Creates a cube view, sets the query as expression 0, runs it, and returns the first value at
   * the origin coordinates. Any exception is rethrown wrapped in a RuntimeException.
   */
  protected static double getDataCellValue(IAPMdCube cube, String queryStr) {
    double val = 0.0;
    IAPQryCubeView cubeView = null;
    try {
      cubeView = cube.createCubeView();
      ((IAPQrySupportExpressions)cubeView).setExpressionString(0, queryStr);
      ((IAPQryBase)cubeView).performOp(null, false);
      // Java zero-fills new int arrays, so all four coordinates are 0, including the one not set
      // explicitly.
      int coords[] = new int[4];
      coords[0] = 0;
      coords[1] = 0;
      coords[2] = 0;
      double dArray[] = cubeView.getDataCellsViaCoordinates(coords);
      val = dArray[0];
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      // The view is closed whether or not the query succeeded; a close failure is only printed to
      // standard error and does not replace the value or exception.
      if (cubeView != null) {
        try {
          ((IAPQryBase)cubeView).closeQuery();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return val;
  }

  /**
   * Appends a line break tag so each call ends one visible HTML line.
   */
  private static void writeln(PrintWriter out, String s)
  {
    out.println(s+"<br>");
  }

  /**
   * Replaces the five HTML-special characters with entities and passes null through as null; for
   * example a<b"c becomes a&lt;b&quot;c.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the heading to standard output and logs through HYAUtil. It then writes the heading,
   * the escaped exception message and the stack trace to out; a null Throwable writes only the
   * heading.
   */
  protected static void returnErrorHtml(PrintWriter out, String sError, Throwable t) {
    String strErrMsg = "";
    if (t != null) {
      strErrMsg = t.getMessage();
    }
    System.out.println("<p>Error During Config Test: " + sError
        + "</p>");
    HYAUtil.logExceptionDetail(t, true);

    try {
      out.println("<p>ERROR:</p>");
      out.println("<p>" + sError + "</p>");
      if (t != null) {
        out.println("<p>" + escapeHtml(strErrMsg) + "</p>");
        out.println("<p>STACK TRACE:</p>");
        t.printStackTrace(out);
      }
    } catch (Throwable wth) {
      wth.printStackTrace();
      wth.printStackTrace(out);
    }
  }

}
