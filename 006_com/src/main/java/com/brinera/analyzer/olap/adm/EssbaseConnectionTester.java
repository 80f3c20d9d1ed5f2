/*
 * Runs diagnostic checks against an Essbase server, either directly with the native driver or
 * through an EDS host with the thin driver, and writes the results as HTML fragments to a
 * PrintWriter. testApplicationList opens a server connection through connectServer, lists each
 * application with its database names, and then closes that connection. testDataQuery first
 * collects application names over a separate server connection. It then opens an HssAdm connection
 * to the first application, takes that application's first cube and its dimensions, builds a query
 * with buildQuery, reads one cell with queryCellValue, and prints version data. All methods are
 * static with no shared state, and the two public tests report errors on the page through
 * printError and return false.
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
import com.brinera.ap.adm.HssNamedObject;
import com.brinera.ap.adm.HssServer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EssbaseConnectionTester {

  /**
   * Returns true only when iteration over every application finishes without throwing. Validation
   * failures, licence errors and connection or listing exceptions return false. The finally block
   * closes the connection, including after the early returns inside the try.
   */
  public static boolean testApplicationList(PrintWriter out, String host, String essbaseServer,
                          String user, String password, boolean verbose, boolean useThin) {
    // Host is required only in thin mode, because only the thin path connects to it. Values made
    // only of whitespace count as empty.
    if (essbaseServer == null || essbaseServer.trim().length()==0
        || user == null || user.trim().length()==0
        || password == null || password.trim().length()==0
        || (useThin && (host == null || host.trim().length()==0))) {
      printLine(out, "<br>");
      printLine(out, "Error: You must fill in all fields.");
      return false;
    }

    boolean dstatus = false;
    // One-element array passed to each item() call; this method never reads its contents.
    int []i = new int[1];
    String behavior, value;

    HssServer server = null;
    Object obj = null;
    Object item = null;

    try {
      out.println("<br><font face=\"Arial\" size=\"4\"><b>");
      out.println("Getting Essbase Applications on " + escapeHtml(essbaseServer));
      out.println("</b></font><br><font face=\"Arial\">");

      // An APException with error code 1170 is tolerated and the test continues. Any other error
      // code, or any other Throwable, prints the error and returns false.
      try {
        if (verbose) printLine(out, "<br>Performing: SetLicenseKey");
        HssAdm.setLicenseKey("YOUR_LICENSE_KEY");
      }
      catch(APException apException) {
        if (apException.item().getErrorCode() != 1170) {
          printError(out, "Error while setting LicenseKey", apException);
          return false;
        }
      }
      catch(Throwable t) {
        printError(out, "Error while setting LicenseKey", t);
        return false;
      }

      // A connection failure throws APException, which the outer catch reports.
      server = connectServer(out, host, essbaseServer, user, password, verbose, useThin);
      if (server == null)
        return false;

      if (verbose) printLine(out, "Performing: getChildIterator");
      IAPIterator serAppDbs = ((HssCompositeObject)server).getChildIterator("AppWrapper");
      HssNamedObject appAndDbs = null;
      HssAppWrapper appObj = null;

      java.util.List applications = new ArrayList();

      // The iterator is positioned with first() and advanced with next() until done(). Without
      // next() the loop would keep returning the same application.
      serAppDbs.first();
      while (!serAppDbs.done()) {
        if (verbose) printLine(out, "Performing: getting appObj");
        appObj = (HssAppWrapper)serAppDbs.item(i);
        behavior = appObj.getName();
        out.println("<br>Application = " + behavior + "<br>");

        // DatabaseNames is a multi-valued property whose count bounds the index p. An application
        // with no databases therefore prints only its name.
        int propCount = ((IAPPropertiedInstance)appObj).getPropertyValueCount("DatabaseNames");
        for (int p=0; (p < propCount); p++) {
          value = ((IAPPropertiedInstance)appObj).getPropertyValue("DatabaseNames", p);
          out.println("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+value+"<br>");
        }
        serAppDbs.next();
      }
      // Set only after every application was listed. An exception in mid-loop leaves the earlier
      // lines on the page but returns false.
      dstatus = true;
    }
    catch (Throwable t) {
      printError(out, "Exception while retrieving app/db list", t);
      return false;
    }
    finally {
      // Errors while closing are printed but do not change the returned status.
      if (server != null) {
        try {
          server.closeConnection();
          server = null;
        }
        catch (Throwable e){
          printError(out, "Exception while closing connection", e);
        }
      }
    }

    return dstatus;
  }

  /**
   * Reads a version string from the domain's DriverCapabilities child, and edsVersion selects the
   * driver's version rather than the server's. An APException yields "N/A"; any other exception
   * reaches the caller.
   */
  private static String getVersion(PrintWriter out, IAPDomain dom, boolean edsVersion) {
    String strBehavior = "N/A";

    try {
      IAPBase dCap = ((IAPComposite)dom).getChild(null, "DriverCapabilities", "DriverCapabilities");
      String propertyName = (edsVersion) ? "Driver's Version" : "Server's Version";
      String value = ((IAPPropertiedInstance)dCap).getPropertyValue(propertyName);

      strBehavior = value;
    }
    catch (APException apException) {
    }
    return strBehavior;
  }

  /**
   * Renders a two-row table after closing the preceding font block and printing a separator. The
   * first row is labelled EDS Server in thin mode or Essbase Client otherwise, but shows the
   * driver's version in both cases. The second row shows the server's version.
   */
  public static void printVersionInfo (PrintWriter out, IAPDomain dom, boolean useThin)
  {
    printLine(out, "</font>");
    printLine(out, "=================================================================");

    out.println("<br><font face=\"Arial\" size=\"4\"><b>");
    if (useThin) {
      out.println("EDS Version Information");
    } else {
      out.println("Essbase Version Information");
    }
    out.println("</b></font><br><br>");
    out.println("<font face=\"Arial\">");
    out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\">");

    out.println("<tr>");

      out.println("<td>");
      if (useThin) {
        out.println("<b>EDS Server</b>");
      } else {
        out.println("<b>Essbase Client</b>");
      }
      out.println("</td>");

      out.println("<td>");
      out.println(getVersion(out, dom, true));
      out.println("</td>");

    out.println("</tr>");

    out.println("<tr>");

      out.println("<td>");
      out.println("<b>Essbase Server</b>");
      out.println("</td>");

      out.println("<td>");
      out.println(getVersion(out, dom, false));
      out.println("</td>");

    out.println("</tr>");

    out.println("</table>");

  }
  /**
   * Uses its own connection to the first application and its first cube. Returns true only when
   * that cube has at least two dimensions and the query ran. Otherwise exceptions are printed to
   * the page and the result is false.
   */
  public static boolean testDataQuery(PrintWriter out, String host, String essbaseServer,
                          String user, String password, boolean verbose, boolean useThin) {
    boolean dstatus = false;
    String application = null;
    String cube = null;
    IAPDomain adm = null;

    try {
      printLine(out, "</font>");
      printLine(out, "=================================================================");

      out.println("<br><font face=\"Arial\" size=\"4\"><b>");
      out.println("Performing Data Query on " + escapeHtml(essbaseServer));
      out.println("</b></font><br><br><font face=\"Arial\">");

      if (verbose) printLine(out, "Getting Essbase Applications on " + escapeHtml(essbaseServer) + ":");
      java.util.List applications = getApplicationNames(out, host, essbaseServer, user, password,verbose, useThin);
      // getApplicationNames also returns an empty list after a connection failure. An empty list
      // skips the query and leaves the result false.
      if ( applications.size() > 0) {    // Now connect to the first one.
        if (verbose) printLine(out, "&nbsp;&nbsp;" + applications.toString());
        application = (String)applications.get(0);
        // Opens a second connection scoped to one application. The server connection used to list
        // the names was already closed inside getApplicationNames.
        adm = new HssAdm("TestADM",7,2);
        IAPConnectionURL URL = adm.createURL();

        // Thin mode mirrors connectServer's settings: the host becomes the URL server and the
        // Essbase server goes in olapServer. Native mode connects to the Essbase server directly.
        if (useThin) {
          URL.setType("thin");
          URL.setDriver("com.brinera.ap.ees.EESHssDriver");

          URL.setServer(host);
          URL.setLocale("en");
          URL.addParameter("domain", "essbase");
          URL.addParameter("olapServer", essbaseServer);
          URL.addParameter("orbType", "TCPIP");
          URL.addParameter("port", "5001");

          URL.addParameter("useConnPool","false");
          URL.addParameter("connPerOp","false");
           URL.addParameter("useCluster","false");
          URL.addParameter("useReportOption","false");
        }
        else{
          URL.setType("native");
          URL.setDriver("HssEssDriver");
          URL.setServer(essbaseServer);
        }

        URL.setApplication(application);
        URL.setUser(user);
        // As in connectServer, the URL text is printed before setPassword runs.
        if (verbose) printLine(out, "Connecting with URL "+escapeHtml(URL.toString()));
        URL.setPassword(password);
        adm.openConnection(URL);

        if (verbose) printLine(out, "Getting Databases in " + application + ":");
        java.util.List cubes = getCubeNames(adm);
        if ( cubes.size() > 0) {    // Now connect to the first one.
          cube = (String)cubes.get(0);
          if (verbose) printLine(out, "&nbsp;&nbsp;" + cubes.toString());
        }
        // A null cube means the application returned no cube names. The query is skipped, but
        // version info is still printed.
        if (cube != null) {
        IAPMdCube mdCube = (IAPMdCube) ((IAPComposite)adm).getChild(null, cube, "Cube");
        if (verbose) printLine(out, "Getting Dimensions in " + cube + ":");
        java.util.List dimensions = getDimensionNames(mdCube);
        // buildQuery reads indices 0 and 1 unconditionally, so this check guards it.
        if (dimensions.size() > 1) {    // Need at least two to be able to query data.
          if (verbose) printLine(out, "&nbsp;&nbsp;" + dimensions.toString());

          printLine(out, "Getting data using the query:<br>");
          // A failure inside queryCellValue arrives as a RuntimeException and is caught by the
          // Exception handler below, so dstatus stays false.
          double value = queryCellValue(mdCube, buildQuery(out, dimensions, cube));

          printLine(out, "<br><b>Data cell value</b> = " + value);
          dstatus = true;
        }
        }
      }
      // Version info is printed whenever the connection object exists, even when no query ran. An
      // exception earlier in the try skips it.
      if (adm != null) {
        printVersionInfo (out, adm, useThin);
      }
    }
    catch (Exception e) {
          printError(out, "Exception while performing data query", e);
    }
    finally {
      // Errors while closing are ignored, so they cannot change the result.
      try {
        if (adm != null) adm.closeConnection();
      }
      catch (Exception e) {
      }
    }
    return dstatus;
  }


  /**
   * Builds and opens a server connection and returns the open HssServer, which the caller must
   * close. Connection errors propagate as APException.
   */
  protected static HssServer connectServer(PrintWriter out, String host, String essbaseServer,
                          String user, String password, boolean verbose, boolean useThin) throws APException {
    HssServer server = null;
    IAPConnectionURL URL = null;

    if (useThin) {
      // In thin mode HssServer is constructed on the EDS host, and the Essbase server name travels
      // as the olapServer parameter. Pooling, per-operation connections, clustering and report
      // options are all set off.
      server = new HssServer(host);
      if (server != null) {
        if (verbose) printLine(out, "&nbsp;&nbsp;getting HssServer(" + escapeHtml(host) + ")");
        String driverClassName = "com.brinera.ap.ees.EESHssDriver";

        server.setConnSessionClassName(driverClassName);
        URL = server.createURL();
        URL.setType("thin");
        URL.setDriver(driverClassName);
        URL.setLocale("en");
        URL.addParameter("domain", "essbase");
        URL.addParameter("olapServer", essbaseServer);
        URL.addParameter("orbType", "TCPIP");
        URL.addParameter("port", "5001");

        URL.addParameter("useConnPool","false");

        URL.addParameter("connPerOp","false");
        URL.addParameter("useCluster","false");
        URL.addParameter("useReportOption","false");
      }
    }
    else {
      if (verbose) printLine(out, "&nbsp;&nbsp;getting HssServer(" + escapeHtml(essbaseServer) + ")");
      server = new HssServer(essbaseServer);
      if (server != null) {
          URL = server.createURL();
          URL.setType("native");
          URL.setDriver("HssEssDriver");
      }
    }

    if (server != null) {
      URL.setUser(user);
      // The user is set before this print and the password after it, so the logged URL text is
      // produced before the URL holds the password.
      if (verbose) printLine(out, "Opening connection with URL ==> "+escapeHtml(URL.toString()));
      URL.setPassword(password);
      server.openConnection(URL);
      if (verbose) printLine(out, "&nbsp;&nbsp;openConnection() success");
    }

    return server;
  }


  /**
   * Returns application names in iteration order. On any Exception it prints the error and returns
   * the names gathered so far, possibly none, rather than throwing.
   */
  protected static java.util.List getApplicationNames(PrintWriter out, String host,
                     String essbaseServer, String user, String password, boolean verbose, boolean useThin) {
    int []i = new int[1];
	  if (verbose) {printLine(out, "&nbsp;&nbsp;starting getDatabaseNames()");}
	  HssServer server = null;
	  // This string is only printed, with the password masked; the real connection goes through
	  // connectServer.
	  String url = "adm:native:HssEssDriver:" + essbaseServer + "?user=" + user + ";password=" + "****";
	  if (verbose) {printLine(out, "&nbsp;&nbsp;URL=" + escapeHtml(url));}
	  java.util.List applications = new LinkedList();

    try {
      server = connectServer(out, host, essbaseServer, user, password, verbose, useThin);
      if (server != null) {
        IAPIterator serAppDbs = ((HssCompositeObject)server).getChildIterator("AppWrapper");
        HssAppWrapper appObj = null;
        HssNamedObject appAndDbs = null;

        if (verbose) {printLine(out, "&nbsp;&nbsp;getting applications");}
        serAppDbs.first();
        while (!serAppDbs.done()) {
          appObj = (HssAppWrapper)serAppDbs.item(i);
          applications.add(appObj.getName());
          serAppDbs.next();
        }
      }
    }
    catch (Exception e) {
      printError(out, "&nbsp;&nbsp;Exception!!!!", e);
    }
    finally {
      // Closes the connection whether or not listing succeeded. A close failure is printed, but
      // the list is still returned.
      if (verbose) {printLine(out, "&nbsp;&nbsp;inside finally{}");}
      if (server != null) {
        try {
          if (verbose) {printLine(out, "&nbsp;&nbsp;closeConnection inside finally");}
          server.closeConnection();
          server = null;
        }
        catch (APException apException) {
          printError(out, "&nbsp;&nbsp;catch block inside finally{}", apException);
        }
      }
    }
    return applications;
  }

  /**
   * Collects the cube names of an open domain. An exception prints a stack trace to standard
   * error, and the names read before it are returned.
   */
  protected static java.util.List getCubeNames(IAPDomain dom) {
    int []i = new int[1];
    java.util.List cubes = new LinkedList();

    try {
      IAPIterator hssCubes = dom.getCubes();
      hssCubes.first();
      while (!hssCubes.done()) {
        IAPMdCube cube = (IAPMdCube)hssCubes.item(i);
        cubes.add(((IAPNamedObject)cube).getName());
        hssCubes.next();
      }
    }
    catch (Exception e) {
        e.printStackTrace();
    }
    return cubes;
  }

  /**
   * Dimension names come back in iterator order, and that order decides which dimension buildQuery
   * puts on columns, rows and slicer. On an exception the names read so far are returned.
   */
  protected static java.util.ArrayList getDimensionNames(IAPMdCube cube) {
    int []i = new int[1];
    java.util.ArrayList dimensions = new ArrayList();

    try {
      IAPIterator dims = cube.getDimensions();
      dims.first();
      while (!dims.done()) {
        IAPMdDimension dim = (IAPMdDimension)dims.item(i);
        dimensions.add(((IAPNamedObject)dim).getName());
        dims.next();
      }
    }
    catch (Exception e) {
        e.printStackTrace();
    }
    return dimensions;
  }

  /**
   * Builds the query text and echoes each fragment to the page with indentation. Each dimension
   * contributes a sub-select of the member whose name equals the dimension name. Dimension 0 goes
   * on the column edge and dimension 1 on the row edge; for two dimensions such as [Year,
   * Measures] there is no slicer. At least two names are required.
   */
  protected static String buildQuery(PrintWriter out, java.util.List dimensions, String cube) {
    String sub = "";
    String query = "SELECT value " + sub + "FROM \"" + cube + "\"";
    printLine(out, query);
    StringBuffer buffer = new StringBuffer(query);

    sub = "PROJECT ON EDGE COLUMN ";
    printLine(out, "&nbsp;&nbsp;"+sub);
    buffer.append(sub);

    sub = "WITH ";
    printLine(out, "&nbsp;&nbsp;&nbsp;&nbsp;"+sub);
    buffer.append(sub);

    String dim = (String)dimensions.get(0);
    sub = "( SELECT \"*\" FROM \"" + dim + "\" WHERE MEMBER( \"" + dim + "\", \"" + dim + "\" )) ";
    printLine(out, "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+sub);
    buffer.append(sub);

    sub = "PROJECT ON EDGE ROW ";
    printLine(out, "&nbsp;&nbsp;"+sub);
    buffer.append(sub);
    
    sub = "WITH ";
    printLine(out, "&nbsp;&nbsp;&nbsp;&nbsp;"+sub);
    buffer.append(sub);

    dim = (String)dimensions.get(1);
    sub = "( SELECT \"*\" FROM \"" + dim + "\" WHERE MEMBER( \"" + dim + "\", \"" + dim + "\" )) ";
    printLine(out, "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+sub);
    buffer.append(sub);

    // remaining dimensions, from the third on, go to the slicer
    if (dimensions.size() > 2) {
      sub = "PROJECT ON EDGE SLICER ";
      printLine(out, "&nbsp;&nbsp;"+sub);
      buffer.append(sub);

      sub = "WITH ";
      printLine(out, "&nbsp;&nbsp;&nbsp;&nbsp;"+sub);
      buffer.append(sub);
      for (int d = 2; d < dimensions.size()-1; d++) {
        dim = (String)dimensions.get(d);
        sub = "( SELECT \"*\" FROM \"" + dim + "\" WHERE MEMBER( \"" + dim + "\", \"" + dim + "\" )), ";
        printLine(out, "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+sub);
        buffer.append(sub);
      }
      dim = (String)dimensions.get(dimensions.size()-1);
      sub = "( SELECT \"*\" FROM \"" + dim + "\" WHERE MEMBER( \"" + dim + "\", \"" + dim + "\" )) ";
      printLine(out, "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+sub);
      buffer.append(sub);
    }
    return buffer.toString();
  }

  /**
   * Returns the first data cell, at coordinates all zero. If any step throws, a RuntimeException
   * is thrown, so a failed query is not shown as a value of 0.
   */
  protected static double queryCellValue(IAPMdCube cube, String query) {
    double value = 0;
    IAPQryCubeView ces = null;
    try {
      // The query is set as expression 0 and executed with performOp before any cell is read.
      ces = cube.createCubeView();
      ((IAPQrySupportExpressions)ces).setExpressionString( 0, query );
      ((IAPQryBase)ces).performOp(null, false);
      // Reads the cell at coordinate zero on each of four axes and keeps the first element of the
      // returned array.
      value = ces.getDataCellsViaCoordinates( new int[]{ 0, 0, 0, 0 } )[0];
    }
    catch(Exception e) {
        throw new RuntimeException(e);
    }
    finally {
      // The view is closed even after a failure. Close errors only print a stack trace, so they do
      // not replace the exception being thrown.
      if (ces != null) {
        try {
          ((IAPQryBase)ces).closeQuery();
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }
    }
    return value;
  }

  /**
   * Each line gets a trailing <br> so it breaks in the rendered page.
   */
  private static void printLine(PrintWriter out, String str)
  {
    out.println(str + "<br>");
  }

  /**
   * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". A null
   * input is returned as null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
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
   * Writes the location to standard output and logs the exception details through HYAUtil before
   * touching the page, so a broken writer still leaves a record. With a null Throwable only the
   * ERROR header and location are written. Otherwise the message and stack trace are escaped
   * before output.
   */
  protected static void printError(PrintWriter out, String where, Throwable t)  {
    System.out.println("<p>Error During Config Test: "+ where + "</p>");
    HYAUtil.logExceptionDetail(t, true);
    try {
      out.println("<p>ERROR:</p>");
      out.println("<p>"+where+"</p>");
      if (t != null) {
        String msg = t.getMessage();
        out.println("<p>"+escapeHtml(msg)+"</p>");
        out.println("<p>STACK TRACE:</p>");
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        out.print(escapeHtml(trace.toString()));
      }
    } catch (Throwable t2){
      t2.printStackTrace();
      t2.printStackTrace(out);
    }
  }


}
