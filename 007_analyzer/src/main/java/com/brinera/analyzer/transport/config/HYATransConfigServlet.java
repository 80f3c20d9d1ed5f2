/*
 * Runs a browser-driven diagnostic tool whose `TestName` request parameter picks one check or file
 * view, and renders the result as HTML (or raw file text) into the response writer. `doPost`
 * dispatches each request to a test or show method; every method writes into the same writer and
 * reports failures in-page through `reportError`. The repository test builds on the class factory
 * test and on the global properties loader, and both the CSS provider test and the CSS file view
 * first rebuild a repository that way. The static `edsEnabled` flag ties separate requests
 * together: it is set only while the ADM jar probe runs, and the login form and `ADMForm` handling
 * read it later. Two static `Class` fields cache reflective lookups between requests.
 */
package com.brinera.analyzer.transport.config;

import com.brinera.analyzer.olap.adm.EssbaseAdmTester;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.security.external.css.config.HYASecCssConfigTest;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.classfactory.HYAClassObject;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.HYAGlobalProps;
import com.brinera.analyzer.utils.general.SystemCommand;
import com.brinera.analyzer.utils.general.VersionInfo;
import com.brinera.analyzer.utils.general.HYAObjCache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet keeps no per-instance state, and `init` only delegates to the base class. Every
 * request works from servlet context attributes, init parameters, classpath resources and the
 * static fields below.
 */
public class HYATransConfigServlet extends HYATransBaseServlet {
	
    /**
     * A null constant, returned by `getServletURL` for every key.
     */
    private static final String nullValue = null;
    /**
     * Prefix for every image and help URL that `writeHeader` writes. Each request overwrites it
     * from the `HTMLPath` init parameter when that parameter is set; otherwise it keeps its last
     * value, starting from the empty string.
     */
    protected static String htmlPath = "";
    /**
     * The only assignment in this class sets it to true, in `testAdmJars`, when all three EDS
     * classes load. Once set, it stays true for the life of the loaded class, and it decides
     * whether the login form shows the EDS rows and whether `testAdmForm` reads them.
     */
    protected static boolean edsEnabled = false;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

    /**
     * Empty, because there is nothing held across requests to release: each request's writer is
     * closed in `doPost`.
     */
    @Override
    public void destroy() {
    }

    /**
     * Returns null for any key, because the constant it returns holds null.
     */
    @Override
    protected String getServletURL(String key) {
        return nullValue;
    }

    /**
     * GET and POST share one dispatcher. The menu links arrive as GET, while the ADM login form
     * arrives as POST.
     */
    @Override
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        doPost(req, resp);
    }

    @Override
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException,
            IOException {
		// This is a constant false, so `writeHeader` never runs from here. Pages start without the
		// `html` and `head` markup, yet `writeFooter` still writes the closing `body` and `html`
		// tags.
		final boolean showHeader = false;
		// Branches that send a raw file turn this off so that no HTML footer is appended to XML or
		// property text. `showBackLink` is turned off only for the menu page itself.
		boolean showFooter = true;
		boolean showBackLink = true;
	
        // This is the default type. The XML branches replace it later, and the servlet API allows
        // that while the response is uncommitted, but the writer's character encoding is fixed by
        // the first `getWriter` call below.
        resp.setContentType("text/html");

        PrintWriter out = null;
        
        String testName = null;
        boolean result = false;
		try {
	        // The writer is fetched inside the `try`, so the `finally` block sees `null` if this
	        // call fails and then skips the footer and close.
	        out = resp.getWriter();
			
			String htmlPathTemp = getInitParameter("HTMLPath");
			if(htmlPathTemp!=null)
				htmlPath = htmlPathTemp;

			// The locale is matched from the request's `Accept-Language` list and is only used to
			// build the help link in `writeHeader`.
			Locale currentLocale = ResourceBundleLoader.matchLocale(req.getLocales());

			if (showHeader) {
				writeHeader(out, currentLocale);
			}
				
			// Names are compared with `compareToIgnoreCase`, so for example `cssproviders` selects
			// the same branch as `CssProviders`.
			testName = req.getParameter("TestName");
			
			// With no test named, the page is the menu, and no "Available Tests" link points back
			// to itself.
			if(testName	== null) {
				showBackLink = false;
				writeMenu(out);
			}
			else if("CssProviders".compareToIgnoreCase(testName) == 0) {
				result = testCssProviders(out);
				writeResult(result, out);
				out.flush();
			}
			else if("ReposVersion".compareToIgnoreCase(testName) == 0) {
				// The test counts as passed only when `testRepository` returns an object, which
				// happens only after every one of its steps succeeded, including reading the
				// version property.
				if(testRepository(out, true)!=null)
					result = true;
				writeResult(result, out);
				out.flush();
			}
			else if("AnalyzerProps".compareToIgnoreCase(testName) == 0) {
				showPropertyFiles(out);
				writeResult(true, out);
				out.flush();
			}				
			else if("ShowClassesXml".compareToIgnoreCase(testName) == 0) {
				// Calling `getWriter` again returns the same writer for this response. The
				// reassignment keeps `out` pointing at that writer after the content type switch.
				resp.setContentType("application/xml");
				out = resp.getWriter();
				showFooter = false;
				result = showClassesXml(out);
				out.flush();
			}				
			else if("ShowCssConfig".compareToIgnoreCase(testName) == 0) {
				resp.setContentType("application/xml");
				out = resp.getWriter();
				showFooter = false;
				// The `CssConfigFile` parameter is not opened directly; `showCssConfigFile` opens
				// a file only when this value equals the path configured in the repository.
				result = showCssConfigFile(out, req.getParameter("CssConfigFile"));
				out.flush();
			}				
			else if("ShowXmlProps".compareToIgnoreCase(testName) == 0) {
				out = resp.getWriter();
				showFooter = false;
				result = showXmlProps(out);
				out.flush();
			}				
			else if("ShowAnalyzerProps".compareToIgnoreCase(testName) == 0) {
				out = resp.getWriter();
				showFooter = false;
				result = showAnalyzerProps(out);
				out.flush();
			}				
			else if("ShowADMProp".compareToIgnoreCase(testName) == 0) {
				out = resp.getWriter();
				showFooter = false;
				// The result here is true whenever the resource was located and its path decoded.
				// `showAdmPropertyFile` returns that path without looking at `printPropertyFile`'s
				// outcome.
				final String admPropFile = 
					showAdmPropertyFile(out, 
										"ADM.properties",
										"An error occured while retrieving the contents of ADM.properties");
				if(admPropFile!=null && admPropFile.length() > 0)
					result = true;
				out.flush();
			}				
			else if("ShowADMCodePage".compareToIgnoreCase(testName) == 0) {
				out = resp.getWriter();
				showFooter = false;
				final String admCodePageFile = 
					showAdmPropertyFile(out, 
										"ADMCodePageMap.properties",
										"An error occured while retrieving the contents of ADMCodePageMap.properties");
				if(admCodePageFile!=null && admCodePageFile.length() > 0)
					result = true;
				out.flush();
			}				
			else if("ShowADMLog4J".compareToIgnoreCase(testName) == 0) {
				out = resp.getWriter();
				showFooter = false;
				final String admLog4JFile = 
					showAdmPropertyFile(out, 
										"admlog4j.properties",
										"An error occured while retrieving the contents of admlog4j.properties");
				if(admLog4JFile!=null && admLog4JFile.length() > 0)
					result = true;
				out.flush();
			}				
			else if("ShowADMJacorb".compareToIgnoreCase(testName) == 0) {
				out = resp.getWriter();
				showFooter = false;
				final String admJacOrbFile = 
					showAdmPropertyFile(out, 
										"jacorb.properties",
										"An error occured while retrieving the contents of jacorb.properties");
				if(admJacOrbFile!=null && admJacOrbFile.length() > 0)
					result = true;
				out.flush();
			}				
			else if("ClassFactory".compareToIgnoreCase(testName) == 0) {
				// The returned factory is the one freshly built from the configuration files, not
				// the operational one held in the servlet context.
				IHYAClassFactory factory = testClassFactory(out, true);
				if(factory != null)
					result = true;
				writeResult(result, out);
				out.flush();
			}				
			else if("EnvironmentVars".compareToIgnoreCase(testName) == 0) {
				showEnvironmentVars(out);
				writeResult(true, out);
				out.flush();
			}
			else if("ADMEssbase".compareToIgnoreCase(testName) == 0) {
				// This branch also runs `testAdmJars`, which may set `edsEnabled` for later
				// `ADMForm` requests.
				result = testAdmConfig(req, resp, out);
				writeResult(result, out);
				out.flush();
			}	
			else if("ADMForm".compareToIgnoreCase(testName) == 0) {
				// This is the target of the login form. Its EDS handling depends on `edsEnabled`
				// having been set by an earlier `ADMEssbase` request.
				result = testAdmForm(req, resp, out);
				writeResult(result, out);
				out.flush();
			}	
			else {
				reportError(out, "The requested Test was not found.", null);
			}	
		} 
		catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An unexpected error occurred while processing the test.", t);
		} finally {
	        // The footer is written before `close`, because closing the writer ends the response
	        // body.
	        if(out!=null) {
				if(showFooter) {
					writeFooter(out, showBackLink);
				}
	        	out.close();
	        }
		}
	}

	/**
	 * Writes the error to standard output with the same paragraph markup, hands the throwable to
	 * `HYAUtil` for logging (even when it is null), then renders the message, and when `t` is
	 * present its message and stack trace, into the page. A failure while writing falls back to
	 * printing the secondary throwable.
	 */
	protected void reportError(PrintWriter out, String errorText, Throwable t) {
        System.out.println("<p>Error During Config Test: "+errorText+"</p>");
		HYAUtil.logExceptionDetail(t, true);
		try {
			out.println("<p>ERROR:</p>");
			out.println("<p>"+errorText+"</p>");
			if(t!=null) {
				out.println("<p>"+t.getMessage()+"</p>");
				out.println("<p>STACK TRACE:</p>");
				t.printStackTrace(out);
			}
		} catch(Throwable t2) {
			t2.printStackTrace();
			t2.printStackTrace(out);
		}
	}

	/**
	 * Appends the pass or fail banner shared by every test that reports a boolean result.
	 */
	protected void writeResult(boolean result, PrintWriter out) {
		try {
			out.println("<font face=\"Arial\">");
			out.println("<p></p>");
			if(result)
				out.println("<p>SUCCESSFULLY EXECUTED TEST</p>");
			else
				out.println("<p>TEST FAILED</p>");
			out.println("<p></p>");
			out.println("</font>");
		}
		catch (Throwable t) {
			t.printStackTrace();
			t.printStackTrace(out);
		}
	}


	/**
	 * The links are relative (`./Config?...`), so they resolve against the path where this servlet
	 * is mapped. Only six tests are listed here; the file views are reached from links that other
	 * pages write.
	 */
	protected void writeMenu(PrintWriter out) {

		out.println("<div align=\"center\"><font face=\"Arial\" size=\"6\"><b>");
		out.println("Analyzer Configuration Test Servlet");
		writeLine(out, "</b></font></div>");

		out.println("<br><br>");

		out.println("<font face=\"Arial\" size=\"4\">");
		out.println("<ul>");
			out.println("<li><a href=\"./Config?TestName=EnvironmentVars\">");
			out.println("List Environment Variables");
			out.println("</a>");
			out.println("<li><a href=\"./Config?TestName=AnalyzerProps\">");
			out.println("View Analyzer Property Files");
			out.println("</a>");
			out.println("<li><a href=\"./Config?TestName=ClassFactory\">");
			out.println("Class Factory Test");
			out.println("</a>");
			out.println("<li><a href=\"./Config?TestName=ReposVersion\">");
			out.println("Repository Test");
			out.println("</a>");
			out.println("<li><a href=\"./Config?TestName=CssProviders\">");
			out.println("External Authentication Test");
			out.println("</a>");
			out.println("<li><a href=\"./Config?TestName=ADMEssbase\">");
			out.println("ADM Essbase Test");
			out.println("</a>");
		out.println("</ul>");
	}

	/**
	 * The field names written here must match the parameters read in `testAdmForm`: `ServerName`,
	 * `UserName`, `Password`, `Details`, plus `UseEDS` and `EDSServerName` when `edsEnabled` is
	 * set. A checked checkbox is submitted with the value `on`, which is what `testAdmForm`
	 * compares against.
	 */
	protected void writeEssbaseLoginForm(PrintWriter out) {
		out.println("<br><font face=\"Arial\" size=\"4\"><b><u>");
		out.println("Enter Essbase Login Information");
		out.println("</u></b></font><font face=\"Arial\">");
		out.println("<form action=\"Config?TestName=ADMForm\" method=POST>");
		out.println("<table cellspacing=\"7\">");
		
		// The EDS rows appear only if the EDS jars were found. `testAdmConfig` writes this form
		// after `testAdmJars`, so the flag reflects the current probe.
		if(edsEnabled) {
			out.println("<tr>");
				out.println("<td align=\"left\">");
					out.println("Use EDS:");
				out.println("</td>");
				out.println("<td align=\"left\">");
					out.println("<input type=checkbox size=40 name=UseEDS>");
				out.println("</td>");
			out.println("</tr>");
			
			out.println("<tr>");
				out.println("<td align=\"left\">");
					out.println("EDS Server:");
				out.println("</td>");
				out.println("<td align=\"left\">");
					out.println("<input type=text size=40 name=EDSServerName>");
				out.println("</td>");
			out.println("</tr>");
		}
		
		out.println("<tr>");
			out.println("<td align=\"left\">");
				out.println("Essbase Server:");
			out.println("</td>");
			out.println("<td align=\"left\">");
				out.println("<input type=text size=40 name=ServerName>");
			out.println("</td>");
		out.println("</tr>");

		out.println("<tr>");
			out.println("<td align=\"left\">");
				out.println("User Name:");
			out.println("</td>");
			out.println("<td align=\"left\">");
				out.println("<input type=text size=40 name=UserName>");
			out.println("</td>");
		out.println("</tr>");
		
		out.println("<tr>");
			out.println("<td align=\"left\">");
				out.println("Password:");
			out.println("</td>");
			out.println("<td align=\"left\">");
				out.println("<input type=password size=40 name=Password>");
			out.println("</td>");
		out.println("</tr>");
		
		out.println("<tr>");
			out.println("<td align=\"left\">");
				out.println("Show Details:");
			out.println("</td>");
			out.println("<td align=\"left\">");
				out.println("<input type=checkbox size=40 name=Details>");
			out.println("</td>");
		out.println("</tr>");
		
		out.println("</table>");
		out.println("<br>");
		
		out.println("<input type=submit>");
		out.println("<br>");
		out.println("</font>");
	}
	
	
	/**
	 * Builds a banner table whose images and help link are all prefixed with `htmlPath`. The help
	 * URL includes the locale's language code, so `fr_FR` yields
	 * `.../Help/fr/AdministrationToolsOnlineHelp/...`.
	 */
	protected void writeHeader(PrintWriter out, Locale locale) {
		out.println("<html>");
		out.println("<head>");
		out.println("<title>Zenith Analyzer - Server Configuration Test Tool</title>");
		out.println("<STYLE TYPE=\"text/css\"> <!-- INPUT { font: 10pt Arial } --> </STYLE>");
		out.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
		out.println("</head>");
		out
				.println("<body TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" link=\"#006666\" vlink=\"#006666\" alink=\"#808080\" bgcolor=\"#FFFFFF\">");
		out
				.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"76\">");
		out.println("<tr>");

		out
				.println("<td width=\"111\" rowspan=\"2\" valign=\"top\"><a href=\"http://www.zenith.example\"><img border=\"0\" src=\"");
		out.println(htmlPath);
		out.println("/images/bnr_logo.gif\" alt=\"Visit Zenith on the Web\" width=\"111\" height=\"78\"></a></td>");
		out
				.println("<TD><div align=\"center\"><font face=\"Arial\" size=\"3\"><b>");
		out.println("</b></font></div></TD>");
		out
				.println("<td width=\"100%\" height=\"43\" align=\"right\" background=\"");
		out.println(htmlPath);
		out.println("/images/bnr_top.gif\" valign=\"middle\">");
		out.println("<A HREF=\"");
		out.println(htmlPath);
		out
				.println("/Help/" + locale.getLanguage() + "/AdministrationToolsOnlineHelp/html/analysis_server_config__test_interface.htm\" TARGET=Help>");
		out.println("<IMG NAME=\"btn_nav_help\" BORDER=0 SRC=\"");
		out.println(htmlPath);
		out.println("/images/btn_nav_help.gif\" ALT=\"Help\" width=\"47\" height=\"41\"></A>");
		out.println("<img border=\"0\" src=\"");
		out.println(htmlPath);
		out.println("/images/spacer.gif\" width=\"8\" height=\"8\"></td>");	
		out.println("</tr>");
		out.println("<tr><!--Begin Sub Buttons-->");
		
		out.println("<td background=\"");
		out.println(htmlPath);
		out
				.println("/images/bnr_title_stripe.gif\" height=\"33\" width=\"100%\" align=\"center\"> &nbsp;");
		out.println("</td>");
		
		out.println("<td background=\"");
		out.println(htmlPath);
		out
				.println("/images/bnr_title_stripe.gif\" height=\"33\" width=\"100%\" align=\"center\"> &nbsp;");
		out.println("</td><!--End Sub Buttons-->");
		out.println("</tr>");
		
		out.println("<tr> ");
		out.println("<td valign=\"top\" colspan=\"3\">  ");
		out
				.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
		
		out
				.println("<tr> <td width=\"100%\" bgcolor=\"#666666\"><img border=\"0\" src=\"");
		out.println(htmlPath);
		out.println("/images/spacer.gif\" width=\"2\" height=\"2\"> </td> </tr>");
		
		out.println("</table>");
		out.println("</td>");
		
		out.println("</tr>");
		
		out.println("</table>");
	}

	/**
	 * The back link returns to `./Config` with no `TestName`, which produces the menu.
	 */
	protected void writeFooter(PrintWriter out, boolean showBackLink) {
		
		if(showBackLink) {
			out.println("<p></p>");
			out.println("<div align=\"left\"><font face=\"Arial\" size=\"2\"><a href=\"./Config\">");
			out.println("Available Tests");
			out.println("</a></font></div>");
		}
		
		out.println("<p></p>");
		out.println("</body>");
		out
				.println("</html>");
	}

	/**
	 * Rebuilds a repository without a title, reads its `CssConfigFile` system property as a URL,
	 * shows a link to view that file, then lists providers through `HYASecCssConfigTest`. It
	 * reports success only if at least one provider line was printed, so an empty list returns
	 * false.
	 */
	protected boolean testCssProviders(PrintWriter out) {
		boolean result = false;
		
		try {
			out.println("<div align=\"center\"><font face=\"Arial\" size=\"6\"><b>");
				out.println("External Authentication & Single Sign-On Test");
			writeLine(out, "</b></font></div><br>");

			out.println("<font face=\"Arial\" size=\"3\">");

			// A null repository means `testRepository` already wrote its own error, and this
			// exception adds the CSS-specific message.
			IHYAReposGen reposGen = testRepository(out, false);
			if(reposGen==null) {
				throw new Exception("Unable to perform the requested Test. The Repository connectivity can not be established.");
			}
			
			HYAReposSysProps reposSysProps = reposGen.getSystemPropByName(null, "CssConfigFile");
			if(reposSysProps==null || reposSysProps.getPropValue()==null || reposSysProps.getPropValue().length() <= 0) {			
				throw new Exception("Error: The External Authenticaiton's Configuration File Location is either not set or invalid.");
			}
			final String cssConfigFileName = reposSysProps.getPropValue();
			
			// The value must be a URL with a scheme. A plain path makes the `URL` constructor
			// throw `MalformedURLException`, which the catch below reports.
			String shortFilePath = 
				new URL(cssConfigFileName).getFile();
							
			out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\">");
			out.println("<tr><td>");
			// The link carries the still-encoded URL path. The container decodes the query
			// parameter, and `getCssConfigFilePath` decodes the stored value the same way, so the
			// two compare equal. For example, `%20` in the path becomes a space on both sides.
			out.println("<a href=\"./Config?TestName=ShowCssConfig&CssConfigFile="+shortFilePath+"\">CssConfig.xml</a>");
			out.println("</td><td>");
			out.println(shortFilePath);
			out.println("</td></tr></table>");
							
			final HYASecCssConfigTest runner = new HYASecCssConfigTest(cssConfigFileName);
			final List stepResults = runner.listProviders(); 
			if(stepResults==null) {			
				throw new Exception("Error: No output provided from Test.");
			}
				
			Iterator iter = stepResults.iterator();
			while(iter.hasNext()) {
				out.println("<p>"+(String)iter.next()+"</p>");
				result = true;
			}					

		} 
		catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while executing the External Authenticaiton Configuration Test.", t);
		} finally {
			// The `finally` block closes the font section and writes the separator on both the
			// success and failure paths, so the output stays consistent when this test is nested.
			out.println("<p>--------------------------------------------------------</p>");
			out.println("</font>");
			out.flush();
		}
		
		return result;
	}
	
	/**
	 * The steps run in a fixed order: get a class factory, load global properties, put both into a
	 * new `HYAObjCache`, create `IHYAReposGen` through the factory, attach the cache with
	 * `setParent`, call `init()`, store the repository in the cache, then read the `version`
	 * property. Any failure is reported and null is returned, so callers treat null as "already
	 * explained on the page". `writeTitle` is false when another test nests this one under its own
	 * heading.
	 */
	protected IHYAReposGen testRepository(PrintWriter out, boolean writeTitle) {
		IHYAReposGen repositoryObj = null;
		HYAReposSysProps reposSysProps = null;
				
		try {
			if(writeTitle) {
				out.println("<div align=\"center\"><font face=\"Arial\" size=\"6\"><b>");
				out.println("Repository Test");
				writeLine(out, "</b></font></div><br>");
			}

			out.println("<font face=\"Arial\" size=\"3\">");
			
			IHYAClassFactory cf = testClassFactory(out, false);
			if(cf == null) {
				throw new Exception("Error: Unable to obtain Class Factory. Repository objects not creatable.");
			}
			
			IHYAGlobalProps globalProps = loadGlobalProperties(out);
			if(globalProps == null) {
				throw new Exception("Error: Unable to obtain Global System Properties. Repository objects not creatable.");
			}
			
			final HYAObjCache reposContext = new HYAObjCache();
			reposContext.setClassFactory(cf);
			reposContext.setGlobalProps(globalProps);
								
			out.println("<p>Creating Repository Object...</p>");
			repositoryObj = (IHYAReposGen) cf.createObject("IHYAReposGen");
			if(repositoryObj == null) {
				out.println("<p>Failure to Create Repository Object!!!</p>");
				throw new Exception("Error: Unable to create Repository objects.");
			}
			else
				out.println("<p>Repository Object Created</p>");
			
			out.println("<p></p>");
		
			// The context is attached before `init()` runs, and the repository is registered in
			// that context only after `init()` reports true.
			repositoryObj.setParent(reposContext);
							
			out.println("<p>Initializing Repository...</p>");
			if (!repositoryObj.init().booleanValue()) {
				throw new Exception("Error: Unable to initialize Repository objects.");
			}
			else
				out.println("<p>Repository Initialized</p>");

			out.println("<p></p>");

			reposContext.setRepository(repositoryObj);

			out.println("<p>Reading Repository Version Property...</p>");
			String error = "Error: Unable to read Repository Version Property. Verify 'version' Property set in 'tblSystemProps'.";
			// The version comes from the repository's system properties table. A missing or empty
			// value fails the test with the message above.
			reposSysProps = repositoryObj.getSystemPropByName(null, "version");
			if(reposSysProps==null || reposSysProps.getPropValue()==null || reposSysProps.getPropValue().length() <= 0) {
				throw new Exception(error);
			}
			final String version = reposSysProps.getPropValue();
			if(version == null) {
				out.println("<p>Error: Repository Version Property NULL!!!</p>");
				throw new Exception(error);
			}
			out.println("<p>Repository Version#: "+version+"</p>");
		} 
		catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while executing the Repository Configuration Test.", t);
			return null;
		} finally {
			out.println("<p>--------------------------------------------------------</p>");
			out.println("</font>");
			out.flush();
		}
		
		return repositoryObj;
	}

	/**
	 * First dumps the operational factory that the servlet context holds under `IHYAClassFactory`,
	 * if one exists, and then builds a separate factory from the `ClassListFile` and `XMLPropFile`
	 * locations. The file-based factory is the one returned, so the repository test uses the
	 * configuration files rather than the running server's factory.
	 */
	protected IHYAClassFactory testClassFactory(PrintWriter out, boolean writeTitle) {
		Iterator entries = null;
		HYAClassObject entry = null;

		try {
			if(writeTitle) {
				out.println("<div align=\"center\"><font face=\"Arial\" size=\"6\"><b>");
				out.println("Class Factory Test");
				writeLine(out, "</b></font></div><br>");
			}

			out.println("<font face=\"Arial\" size=\"3\">");

			out.println("<p>Trying to obtain operating version of Class Factory...</p>");
			
			IHYAClassFactory serverCF = (IHYAClassFactory)getServletContext().getAttribute("IHYAClassFactory");
			if (serverCF!=null)
			{
				out.println("<p>Current Operational Class Factory Contents:</p>");
				entries = serverCF.getObjectsList().iterator();
				
				// Each entry's XML is wrapped in `xmp` tags so that the browser shows it as text
				// instead of parsing it.
				out.println("<xmp>");
				while(entries.hasNext())
				{
					entry = (HYAClassObject) entries.next();
					out.println(entry.objectToXMLString());
				}
				out.println("</xmp>");
			}
			else {
				out.println("<p>No operating version of Class Factory created yet.  This is NOT an error.</p>");
			}

			out.println("<p>Creating a temporary test Class Factory from the Configuration Files...</p>");
			String classListFile = getConfigValue("ClassListFile");
			if(classListFile==null)
				throw new Exception("Error: Unable to create Class Factory. Invalid Classes.xml file.");
			
			String xmlPropFile = getConfigValue("XMLPropFile");
			if(xmlPropFile==null)
				throw new Exception("Error: Unable to create Class Factory. Invalid Xml.properties file.");
			
			IHYAClassFactory fileBased = new HYAClassFactory(xmlPropFile, classListFile);
			if(fileBased == null) {
				throw new Exception("Error: Unable to create Class Factory.");
			}

			out.println("<p>File-based (NOT the current operational) Class Factory Contents:</p>");

			entries = null;
			entry = null;
			entries = fileBased.getObjectsList().iterator();
			
			out.println("<xmp>");
			while(entries.hasNext())
			{
				entry = (HYAClassObject) entries.next();
				out.println(entry.objectToXMLString());
			}
			out.println("</xmp>");

			// The `finally` block still runs after this `return` and closes the section.
			return fileBased;
		} 
		catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while executing the Class Factory Configuration Test.", t);
			return null;
		} finally {
			out.println("<p>--------------------------------------------------------</p>");
			out.println("</font>");
			out.flush();
		}
	}

	/**
	 * Servlet context attributes take precedence over init parameters. A key absent from both
	 * yields null, and an attribute under the key must be a `String`, or the cast throws
	 * `ClassCastException`.
	 */
	protected String getConfigValue(String key) {
		String value = (String)getServletContext().getAttribute(key);
		if(value==null)
			value = getInitParameter(key);
		return value;
	}
	
	/**
	 * Writes one row per configuration file: Classes.xml, Xml.properties and Analyzer.properties.
	 * A row becomes a link to its file view only when the location is non-empty; otherwise the row
	 * shows a "not found" note in place of the path.
	 */
	protected void showPropertyFiles(PrintWriter out) {
		
		try {
			out.println("<div align=\"center\"><font face=\"Arial\" size=\"6\"><b>");
			out.println("Analyzer Property Files");
			writeLine(out, "</b></font></div>");
	
			out.println("<font face=\"Arial\" size=\"4\"><b><br><u>");
				out.println("Property File Locations");
			out.println("</u></b></font><br><br>");
	
			out.println("<font face=\"Arial\">");
			out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\" width=\"90%\">");
			
			boolean found = false;
			String fileName = "";
			String file = getConfigValue("ClassListFile");
			if(file!=null && file.length()>0) {
				found = true;
				fileName = file;
			} else {
				fileName = "Classes.xml File Location not found in Servlet Init-Parameters or Servlet Context";
			}
			final String classListFileLocation = fileName;
			String xmlClassesText;
			if(found) {
				xmlClassesText = "<a href=\"./Config?TestName=ShowClassesXml\">Classes.xml</a>";
			} else {
				xmlClassesText = "Classes.xml";
			}
				
			out.println("<tr>");
				out.println("<td align=\"left\">");
					out.println("<b>"+xmlClassesText+"</b>");
				out.println("</td>");
				out.println("<td align=\"left\">");
					out.println(classListFileLocation);
				out.println("</td>");
			out.println("</tr>");
		
			found = false;
			fileName = "";
			file = getConfigValue("XMLPropFile");
			if(file!=null && file.length()>0) {
				found = true;
				fileName = file;
			} else {
				fileName = "Xml.properties File Location not found in Servlet Init-Parameters or Servlet Context";
			}
			final String xmlPropFileLocation = fileName;
			String xmlPropsText;
			if(found) {
				xmlPropsText = "<a href=\"./Config?TestName=ShowXmlProps\">Xml.properties</a>";
			} else {
				xmlPropsText = "Xml.properties";
			}
				
			out.println("<tr>");
				out.println("<td align=\"left\">");
					out.println("<b>"+xmlPropsText+"</b>");
				out.println("</td>");
				out.println("<td align=\"left\">");
					out.println(xmlPropFileLocation);
				out.println("</td>");
			out.println("</tr>");
		
			found = false;
			fileName = "";
			file = getConfigValue("GlobalPropertiesFile");
			if(file!=null && file.length()>0) {
				found = true;
				fileName = file;
			} else {
				fileName = "Analyzer.properties File Location not found in Servlet Init-Parameters or Servlet Context";
			}
			final String analyzerPropFileLocation = fileName;
			String analyzerPropsText;
			if(found) {
				analyzerPropsText = "<a href=\"./Config?TestName=ShowAnalyzerProps\">Analyzer.properties</a>";
			} else {
				analyzerPropsText = "Analyzer.properties";
			}
				
			out.println("<tr>");
				out.println("<td align=\"left\">");
					out.println("<b>"+analyzerPropsText+"</b>");
				out.println("</td>");
				out.println("<td align=\"left\">");
					out.println(analyzerPropFileLocation);
				out.println("</td>");
			out.println("</tr>");

			out.println("</table>");
			out.println("<br>");
			out.println("</font>");
			out.println("<br>");

		} catch (Throwable t) {
			reportError(out, "An error occurred while finding the Analyzer property files.", t);
		}
		finally {
			writeLine(out, "</font>");
			out.flush();
		}		
	}
	
	/**
	 * Reads the whole `ClassListFile` into memory in 1024-byte chunks and writes it unescaped to
	 * the response, which the caller has switched to `application/xml`.
	 */
	protected boolean showClassesXml(PrintWriter out) {
		boolean result = false;
		
		try {
			String classListFile = getConfigValue("ClassListFile");
			if(classListFile==null || classListFile.length() <= 0) {			
				out.println("<p>Classes.xml File Location not found in Servlet Init-Parameters or Servlet Context</p>");
				throw new Exception("Error: Unable to locate Classes.xml file.");
			}
			final String fileName = classListFile;
			InputStream is =
				(InputStream) new FileInputStream(fileName);
			if(is == null) {
				out.println("<p>Classes.xml File not Readable</p>");
				throw new Exception("Error: Unable to open Classes.xml file.");
			}
			
			final ByteArrayOutputStream fileContents =
				new ByteArrayOutputStream();
			final byte[] fileBytes = new byte[1024];
			int lengthRead = 0;
			
			while( (lengthRead = is.read(fileBytes)) != -1) {
				fileContents.write(fileBytes, 0, lengthRead);
			}
			is.close();
			// `new String(byte[])` decodes with the platform default charset, so non-ASCII content
			// displays correctly only if the file matches that charset.
			out.println(new String(fileContents.toByteArray()));
			
			result = true;
		} catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while executing the Classes.xml File Configuration Test.", t);
		} finally {
			out.flush();
		}
		
		return result;
	}
	
	/**
	 * The requested file is served only when the name exactly equals the path configured in the
	 * repository. A null name, a missing configuration or any other path gets the "not readable"
	 * error.
	 */
	protected boolean showCssConfigFile(PrintWriter out, String filename) {
		boolean result = false;
		
		try {
			final String fileName = filename;
			// Each call builds and initializes a full repository just to read this one setting.
			final String configuredFile = getCssConfigFilePath();
			if(fileName == null || configuredFile == null || !configuredFile.equals(fileName)) {
				out.println("<p>CssConfig.xml File not Readable</p>");
				throw new Exception("Error: Unable to open CssConfig.xml file.");
			}
			InputStream is =
				(InputStream) new FileInputStream(configuredFile);
			if(is == null) {
				out.println("<p>CssConfig.xml File not Readable</p>");
				throw new Exception("Error: Unable to open CssConfig.xml file.");
			}
			
			final ByteArrayOutputStream fileContents =
				new ByteArrayOutputStream();
			final byte[] fileBytes = new byte[1024];
			int lengthRead = 0;
			
			while( (lengthRead = is.read(fileBytes)) != -1) {
				fileContents.write(fileBytes, 0, lengthRead);
			}
			is.close();
			out.println(new String(fileContents.toByteArray()));
			
			result = true;
		} catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while executing the CssConfig.xml File Configuration Test.", t);
		} finally {
			out.flush();
		}
		
		return result;
	}
	
	/**
	 * Runs the repository test against a throwaway `StringWriter` so its progress text is
	 * discarded. The stored URL is then URL-decoded to a file path; `+` is first turned into `%2B`
	 * so a literal plus survives, because `URLDecoder` would otherwise turn it into a space.
	 */
	private String getCssConfigFilePath() throws Exception {
		IHYAReposGen reposGen = testRepository(new PrintWriter(new StringWriter()), false);
		if(reposGen == null)
			return null;
		HYAReposSysProps reposSysProps = reposGen.getSystemPropByName(null, "CssConfigFile");
		if(reposSysProps==null || reposSysProps.getPropValue()==null || reposSysProps.getPropValue().length() <= 0)
			return null;
		return URLDecoder.decode(new URL(reposSysProps.getPropValue()).getFile().replace("+", "%2B"), "UTF-8");
	}
	
	/**
	 * On success the result is whatever `printPropertyFile` returns. The local `false` is reached
	 * only through the catch path, and the `finally` flush runs either way.
	 */
	protected boolean showXmlProps(PrintWriter out) {
		boolean result = false;
		
		try {
			String xmlPropFile = getConfigValue("XMLPropFile");
			if(xmlPropFile==null || xmlPropFile.length() <= 0) {			
				out.println("<p>Xml.properties File Location not found in Servlet Init-Parameters or Servlet Context</p>");
				throw new Exception("Error: Unable to locate Xml.properties file.");
			}
			final String fileName = xmlPropFile;
							
			return printPropertyFile(out, fileName, "An error occurred while executing the Xml.properties File Configuration Test.");
			
		} catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while executing the Xml.properties File Configuration Test.", t);
		} finally {
			out.flush();
		}
		
		return result;
	}
	
	/**
	 * Works like `showXmlProps`, but for the `GlobalPropertiesFile` location.
	 */
	protected boolean showAnalyzerProps(PrintWriter out) {
		boolean result = false;
		
		try {
			String globalPropsFile = getConfigValue("GlobalPropertiesFile");
			if(globalPropsFile==null || globalPropsFile.length() <= 0) {			
				out.println("<p>Analyzer.properties File Location not found in Servlet Init-Parameters or Servlet Context</p>");
				throw new Exception("Error: Unable to locate Analyzer.properties file.");
			}
			final String fileName = globalPropsFile;
							
			return printPropertyFile(out, fileName, "An error occurred while executing the Analyzer Global Properties Configuration Test.");
			
		} catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while executing the Analyzer Global Properties Configuration Test.", t);
		} finally {
			out.flush();
		}
		
		return result;
	}

	/**
	 * Finds the named file on this class's classpath, decodes the resource URL into a file path
	 * (keeping literal `+` as in `getCssConfigFilePath`), and prints it. It returns that path, or
	 * null when lookup or decoding failed.
	 */
	protected String showAdmPropertyFile(PrintWriter out, String admPropFileName, String errText) {
		String admPropFile = null;
		boolean result = false;
		boolean fontOpen = false;
		
		try {	
			URL propsURL = findResource(admPropFileName);
			if(propsURL == null) {
				throw new Exception(admPropFileName + " not found");
			}
			
			admPropFile = URLDecoder.decode(propsURL.getFile().replace("+", "%2B"), "UTF-8");
							
			result = printPropertyFile(out, admPropFile, errText);
			
		} catch (Throwable t) {
			admPropFile = null;
			t.printStackTrace();
			reportError(out, errText, t);
		} finally {
			if(fontOpen) {
				out.println("</font>");
			}
			out.flush();
		}
		
		return admPropFile;
	}
	
	/**
	 * Prints the file line by line, bolding every line except comments. Each line ends with
	 * `<br>`, and the text is not HTML-escaped.
	 */
	protected boolean printPropertyFile(PrintWriter out, String fileName, String errText) {
		boolean result = false;
		boolean fontOpen = false;
		
		try {			
			// A null or empty name reaches the `else` branch below, which throws and reports
			// `errText`.
			if(fileName!=null && fileName.length() > 0) {
				final BufferedReader buffReader =
					new BufferedReader(new FileReader(fileName));
				if(buffReader == null) {
					throw new Exception(fileName+": File not Readable");
				}
				
				boolean processLines = true;
				out.println("<font face=\"Arial\">");
				fontOpen = true;
				final StringBuffer lineText = new StringBuffer();
				while(processLines) {
					try {
						String line = buffReader.readLine();
						if(line!=null) { 
							String strongText = "b";
							String prefix = "<"+strongText+">";
							String postfix = "</"+strongText+">";
							// comment lines are shown without bold
							if(line.trim().indexOf("#")==0) {	
								prefix = "";
								postfix = "";
							}
							out.println(prefix+line+postfix+"<br>");
						}
						else {
							processLines = false;
							// Success is recorded only on reaching end of file, so a read error
							// mid-file ends the loop with false.
							result = true;
						}
					} catch(IOException ioe) {
						processLines = false;
					}
				}
				
				try {
					buffReader.close();
				} catch(IOException ioe) {}
			}
			else {
				throw new Exception(fileName+" not found");
			}
		} catch (Throwable t) {
			reportError(out, errText, t);
		} finally {
			// The closing tag is written only if the opening one was, so early failures don't emit
			// a stray `</font>`.
			if(fontOpen) {
				out.println("</font>");
			}
			out.flush();
		}
		
		return result;
	}

	/**
	 * Loads `GlobalPropertiesFile` into a new `HYAGlobalProps`. Any failure is reported on the
	 * page and returns null, which `testRepository` turns into its own error.
	 */
	protected HYAGlobalProps loadGlobalProperties(PrintWriter out) {
		HYAGlobalProps globalProps = null;
		
		try {
			out.println("<p>Locating Analyzer.properties File...</p>");
			String globalPropsFile = getConfigValue("GlobalPropertiesFile");
			if(globalPropsFile==null || globalPropsFile.length() <= 0) {			
				throw new Exception("Error: Unable to locate Analyzer.properties file.");
			}
			final String propsFileName = globalPropsFile;
			
			out.println("<p>Creating Analyzer Global Properties Object...</p>");
			globalProps = new HYAGlobalProps(propsFileName);

			if(globalProps.getGlobalProps().entrySet() == null) {
				throw new Exception("Error: No Properties found within Analyzer Global Properties object");
			}
		} catch (Throwable t) {
			reportError(out, "An error occurred while executing the Analyzer Global Properties Configuration Test.", t);
			globalProps = null;
		}
		
		return globalProps;
	}
	
	/**
	 * Writes one table row naming the jar and the location its probe class was loaded from. It
	 * returns true whenever the class loads, even if no location can be read; classes from the
	 * bootstrap loader have no code source, so they show the fallback text.
	 */
	private boolean checkJarLocation(PrintWriter out, String className, String jarName) {
        boolean goodJar = false;
        out.println("<tr>");
            out.println("<td>");
                out.println("<b>"+jarName+"</b>");
            out.println("</td>");
            out.println("<td>");
		    try {
		        Class clazz = Class.forName(className);
		        if (clazz != null) {
		            String location = "Could not retrieve location";
		            goodJar = true;
		            if (clazz.getProtectionDomain() != null &&
		                clazz.getProtectionDomain().getCodeSource() != null &&
		                clazz.getProtectionDomain().getCodeSource().getLocation() != null) {
		                location = clazz.getProtectionDomain().getCodeSource().getLocation().toString();
		            }
		            out.println(location);
		        }
		        else {
		            out.println("Jar not found");
		        }
		    }
		    catch (ClassNotFoundException cnf) {
	            out.println("Jar not found");
		    } catch(Throwable t) {
				reportError(out, "", t);
		    }		    
		    out.println("</td>");
		out.println("</tr>");
		
		return goodJar;
	}
	
	/**
	 * Probes eight classes. Only the first three decide the return value, the parser and ORB rows
	 * are informational, and the last three together decide `edsEnabled`.
	 */
	private boolean testAdmJars(PrintWriter out) {
        out.println("<br><font face=\"Arial\" size=\"4\"><b><u>");
        out.println("ADM Jar Locations");
        out.println("</u></b></font><br><br>");
	
        out.println("<font face=\"Arial\">");
        out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\">");

        boolean apjar = checkJarLocation(out, "com.brinera.ap.APException", "ap.jar");
        boolean admjar = checkJarLocation(out, "com.brinera.ap.adm.ADM", "adm.jar");
        boolean log4jjar = checkJarLocation(out, "org.apache.log4j.Logger", "Log4J");
        checkJarLocation(out, "javax.xml.parsers.DocumentBuilder", "XML Parser");
        checkJarLocation(out, "org.jacorb.orb.ORB", "jacORB");
        
        boolean edsdriverjar = checkJarLocation(out, "com.brinera.ap.ees.EESHssDriver", "ADM EDS Driver");
        boolean edsjar = checkJarLocation(out, "com.essbase.server.EssbaseEnterprise", "EDS Server");
        boolean edsapijar = checkJarLocation(out, "com.essbase.api.base.EssEnum", "EDS JAPI");
        
        if(edsdriverjar && edsjar && edsapijar)
        	edsEnabled = true;

        out.println("</table>");
        out.println("</font>");
        out.println("<br><br>");
        
        if(apjar && admjar && log4jjar)
        	return true;
        else
        	return false;
	}
	
	/**
	 * The Analyzer version comes from `VersionInfo`. The ADM version is read reflectively from the
	 * static `VERSION_STRING` field, so the `null` target in `f.get` is correct.
	 */
	private void showVersionInfo(PrintWriter out) {
        out.println("<br><font face=\"Arial\" size=\"4\"><b><u>");
        out.println("Version Information");
        out.println("</u></b></font><br><br>");
	
        out.println("<font face=\"Arial\">");
        out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\">");
        
        out.println("<tr>");
            out.println("<td>");
                out.println("<b>Analyzer</b>");
            out.println("</td>");
            out.println("<td>");
            	out.println(VersionInfo.getVersion());
            out.println("</td>");
        out.println("</tr>");
        out.println("<tr>");
            out.println("<td>");
                out.println("<b>ADM</b>");
            out.println("</td>");
            out.println("<td>");
        		String admVersion = "Unavailable";
        		try {
					// The class is looked up once and cached in `eapVersionClass`. When it is
					// absent, `findClass` throws `NoClassDefFoundError`, which the multi-catch
					// below includes, so the cell shows `Unavailable: ` plus the message.
					Field f = (eapVersionClass==null?
									(eapVersionClass=findClass("com.brinera.ap.EAPVersion")):
									eapVersionClass	   
							  ).getDeclaredField("VERSION_STRING");
					admVersion = (String)f.get(null);
				} catch (Exception | NoClassDefFoundError e) {
					admVersion += ": "+e.getLocalizedMessage();
				}
	            out.println(admVersion);
            out.println("</td>");
        out.println("</tr>");

        out.println("</table>");
        out.println("</font>");
        out.println("<br><br>");
	}
	
	/**
	 * Appends a line break after the text, so even an empty string produces a visible blank line.
	 */
	private static void writeLine(PrintWriter out, String line) {
		out.println(line+"<br>");
	}
	
	/**
	 * Filled lazily by `showVersionInfo`. A failed lookup leaves it null, so the next request
	 * tries again.
	 */
	static Class eapVersionClass;
	
	/**
	 * Writes two tables: Java system properties, then operating system environment variables from
	 * `SystemCommand.forCurrentOs()`. Both are listed in the enumeration order of `Properties`,
	 * which is not sorted.
	 */
	protected void showEnvironmentVars(PrintWriter out) {
		
		try {
			out.println("<div align=\"center\"><font face=\"Arial\" size=\"6\"><b>");
			out.println("Environment Variables");
			writeLine(out, "</b></font></div>");
	
			out.println("<font face=\"Arial\" size=\"4\"><b><br><u>");
				out.println("Java System Properties");
			out.println("</u></b></font><br><br>");
	
			out.println("<font face=\"Arial\">");
			out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\" width=\"90%\">");
			
			Properties javaProps = System.getProperties();
			Enumeration enums = javaProps.propertyNames();
			while(enums.hasMoreElements()) {
				String name = (String)enums.nextElement();
				
				out.println("<tr>");
					out.println("<td align=\"left\">");
						out.println("<b>"+name+"</b>");
					out.println("</td>");
					out.println("<td align=\"left\">");
						out.println(javaProps.getProperty(name));
					out.println("</td>");
				out.println("</tr>");
			}
			
			out.println("</table>");
			out.println("<br>");
			out.println("</font>");
			out.println("<br>");

			out.println("<font face=\"Arial\" size=\"4\"><b><br><u>");
				out.println("System Environment Variables");
			out.println("</u></b></font><br><br>");
	
			out.println("<font face=\"Arial\">");
			out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\" width=\"90%\">");
			
			SystemCommand env = SystemCommand.forCurrentOs();
			Properties envProps = env.getEnvironment();
			enums = null;
			enums = envProps.propertyNames();
			while(enums.hasMoreElements()) {
				String name = (String)enums.nextElement();
				
				out.println("<tr>");
					out.println("<td align=\"left\">");
						out.println("<b>"+name+"</b>");
					out.println("</td>");
					out.println("<td align=\"left\">");
						out.println(envProps.getProperty(name));
					out.println("</td>");
				out.println("</tr>");
			}
			
			out.println("</table>");
			out.println("<br>");
			out.println("</font>");
			out.println("<br>");
			

		} catch (Throwable t) {
			reportError(out, "An error occurred while retrieving the environment variables", t);
		}
		finally {
			writeLine(out, "</font>");
			out.flush();
		}		
	}
	
	

	/**
	 * Finds the first environment entry whose name matches `varName` ignoring case and writes one
	 * row for it. For example, `PATH` also matches `Path`. A variable that is not set produces no
	 * row at all.
	 */
	protected void showEnvVar(SystemCommand env, PrintWriter out, String varName) {
		
		Properties envProps = env.getEnvironment();
		Enumeration enums = envProps.propertyNames();
		final String name = varName;
		
		while(enums.hasMoreElements()) {
			String envName = (String)enums.nextElement();
			if(!envName.equalsIgnoreCase(name)) {
				continue;
			}
			else {
				out.println("<tr>");
					out.println("<td align=\"left\">");
						out.println("<b>"+envName+"</b>");
					out.println("</td>");
					out.println("<td align=\"left\">");
						out.println(envProps.getProperty(envName));
					out.println("</td>");
				out.println("</tr>");
				break;
			}
		}
	}
	
	/**
	 * Shows only a fixed set of library-path and ADM-related variables, and skips the rows
	 * entirely if no `SystemCommand` is available for this OS.
	 */
	protected void showAdmEnvVars(PrintWriter out) {
		writeLine(out, "");
        out.println("<font face=\"Arial\" size=\"4\"><b><br><u>");
        out.println("ADM Environment Variables");
        out.println("</u></b></font><br><br>");
	
        out.println("<font face=\"Arial\">");
        out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\">");
        
        SystemCommand env = SystemCommand.forCurrentOs();
        if(env != null) {
            showEnvVar(env, out, "CLASSPATH");
            showEnvVar(env, out, "PATH");
            showEnvVar(env, out, "LIBPATH");
            showEnvVar(env, out, "LD_LIBRARY_PATH");
            showEnvVar(env, out, "SHLIB_PATH");
            showEnvVar(env, out, "ARBORPATH");
            showEnvVar(env, out, "ADM_TRACE_LEVEL");
            showEnvVar(env, out, "USER");
        }

        out.println("</table>");
        out.println("<br>");
        out.println("</font>");
        out.println("<br>");
	}
	
	/**
	 * Resolves the resource through the class loader of this servlet class, which is looked up
	 * once and cached in `servletClass`. It returns null when the resource is absent, and the
	 * callers test for that.
	 */
	protected URL findResource(String resourceName) {
		final String resName = resourceName;
		URL resourceURL = 
			(servletClass==null?
				(servletClass=findClass("com.brinera.analyzer.transport.config.HYATransConfigServlet")): 
				servletClass).getClassLoader().getResource(resName);
		
		return resourceURL;		
	}
	
	static Class servletClass;
	
	/**
	 * The stream is closed in `finally` even if `load` fails; the `IOException` still propagates
	 * to the caller.
	 */
	protected Properties loadProperties(URL url) throws IOException {
		Properties props = null;
		
		final URL propsURL = url;
		final Properties defaultProps = new Properties();
		
		final InputStream propsStream = propsURL.openStream();
		try {
			defaultProps.load(propsStream);
		} finally {
			propsStream.close();
		}

		props = defaultProps;
		
		return props;
	}
		

	/**
	 * The link is marked good as soon as the resource is found. Loading is attempted only to add a
	 * not-found or load-error note to the location cell, and the loaded properties are otherwise
	 * discarded.
	 */
	private boolean checkPropertyFileLink(PrintWriter out, String propFileName, String actionName) {
        boolean goodLink = false;
		String propFileLocation;
	    URL propsURL = findResource(propFileName);
	    if(propsURL != null) {
	        goodLink = true;
			
	    	propFileLocation = "file:"+propsURL.getFile();
			
			Properties props = null;
			try {
				props = loadProperties(propsURL);
			} catch(FileNotFoundException fnfe) {
				propFileLocation += "<br><b>Property File Not Found...</b>";
			} catch(IOException e) {
				propFileLocation += "<br><b>Error loading property file</b><br>"+e.getMessage();
			} catch(Throwable t) {
				propFileLocation += "<br><b>Error loading property file</b><br>"+t.getMessage();
			}
	    }
	    else {
	    	propFileLocation = "Property File Not Found...";
	    }
	    
	
	    out.println("<tr>");
	        out.println("<td>");
			    if(goodLink) {
					out.println("<a href=\"./Config?TestName="+actionName+"\">");
				}
	            out.println(propFileName);
			    if(goodLink) {
					out.println("</a>");
				}
	        out.println("</td>");
	        out.println("<td>");
	        	out.println(propFileLocation);
	        out.println("</td>");
	    out.println("</tr>");
	    
	    return goodLink;
	}
	
	/**
	 * All four files get a row, but only `ADM.properties` and `admlog4j.properties` decide the
	 * result.
	 */
	protected boolean testAdmPropertyFiles(PrintWriter out) {
        out.println("<br><font face=\"Arial\" size=\"4\"><b><u>");
        out.println("ADM Property File Locations");
        out.println("</u></b></font><br><br>");
	
        out.println("<font face=\"Arial\">");
        out.println("<table border=\"3\" cellspacing=\"1\" cellpadding=\"7\">");
		
        boolean admOK = checkPropertyFileLink(out, "ADM.properties", "ShowADMProp");
        checkPropertyFileLink(out, "ADMCodePageMap.properties", "ShowADMCodePage");
        boolean log4jOK = checkPropertyFileLink(out, "admlog4j.properties", "ShowADMLog4J");
        checkPropertyFileLink(out, "jacorb.properties", "ShowADMJacorb");

        out.println("</table>");
        out.println("</font>");
        out.println("<br><br>");
        
        return (admOK && log4jOK);
	}
	
	/**
	 * Shows the ADM environment variables, then checks property files. Only if those pass are jars
	 * probed, and only if the jars pass are version info and the login form written. A failed
	 * property check therefore leaves `edsEnabled` untouched.
	 */
	protected boolean testAdmConfig(HttpServletRequest request,
									HttpServletResponse resp,
									PrintWriter out) {
		boolean result = false;
		
		try {
			out.println("<div align=\"center\"><font face=\"Arial\" size=\"6\"><b>");
			out.println("Test ADM Configuration");
			out.println("</b></font></div>");

			showAdmEnvVars(out);

			if(testAdmPropertyFiles(out)) {
				if(testAdmJars(out)) {
					showVersionInfo(out);
					writeEssbaseLoginForm(out);
					out.flush();
					result = true;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while retrieving the environment variables", t);
		} finally {
			out.println("<br><br><br>");
			out.flush();
		}		
		
		return result;
	}
	
	/**
	 * Reads the submitted login fields and runs `EssbaseAdmTester.testADM`, then runs
	 * `testDataQuery` only when the first test passed. `Details` and `UseEDS` count as set only
	 * when their value is `on`, ignoring case.
	 */
	protected boolean testAdmForm(HttpServletRequest request,
									HttpServletResponse resp,
									PrintWriter out) {
		boolean result = false;
		
		try {
			out.println("<div align=\"center\"><font face=\"Arial\" size=\"6\"><b>");
			out.println("Test ADM Configuration");
			writeLine(out, "</b></font></div>");

			writeLine(out, "=================================================================");

			final String serverName = request.getParameter("ServerName");
			final String userName = request.getParameter("UserName");
			final String pwd = request.getParameter("Password");
			String details = request.getParameter("Details");
			boolean displayDetails = false;
			if(details != null && details.equalsIgnoreCase("on"))
				displayDetails = true;
			
			// When EDS is disabled, the server name stays empty and `connectToEDS` stays false,
			// whatever the request contains.
			String edsServerName = "";
			String useEDS = null;
			boolean connectToEDS = false;
			
			if(edsEnabled) {
				edsServerName = request.getParameter("EDSServerName");
				
				useEDS = request.getParameter("UseEDS");
				if(useEDS != null && useEDS.equalsIgnoreCase("on"))
					connectToEDS = true;
			}
			
			result = EssbaseAdmTester.testADM(out, edsServerName, serverName, userName, pwd, displayDetails, connectToEDS);
			
			if(result) {
				result = EssbaseAdmTester.testDataQuery(out, edsServerName, serverName, userName, pwd, displayDetails, connectToEDS);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			reportError(out, "An error occurred while retrieving the environment variables", t);
		} finally {
			writeLine(out, "</font>");
			writeLine(out, "=================================================================");
			out.flush();
		}		
		
		return result;
	}

	// Loads a class by name; a missing class surfaces as NoClassDefFoundError
	static Class findClass(String className) {
		// `findResource` does not catch the resulting error, so a missing class there reaches
		// `doPost`'s catch, while `showVersionInfo` catches it itself.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
