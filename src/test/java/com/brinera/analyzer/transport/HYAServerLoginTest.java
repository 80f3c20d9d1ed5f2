package com.brinera.analyzer.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brinera.analyzer.analyzer_base.client.HYACSHTTPConnect;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposCreationTest;

/**
 * The web application of src/main/webapp, over the H2 repository its settings name: the
 * dispatcher answers the Java client's transport, and the config servlet reads the repository.
 */
public class HYAServerLoginTest
{
	static org.h2.tools.Server h2;
	static Server jetty;
	static String base;

	@BeforeClass
	public static void startServer() throws Exception
	{
		h2 = org.h2.tools.Server.createTcpServer("-tcpPort", "9092", "-ifNotExists",
			"-baseDir", Files.createTempDirectory("repos").toString()).start();
		HYAReposCreationTest.createRepository("jdbc:h2mssql:tcp://localhost:9092/ANALYZ60;MODE=MSSQLServer");
		jetty = new Server();
		ServerConnector connector = new ServerConnector(jetty);
		connector.setHost("localhost");
		jetty.addConnector(connector);
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		webApp.setParentLoaderPriority(true);
		// JSP support, as mvn jetty:run has it: the Jasper initializer and its instance manager
		webApp.setAttribute("org.eclipse.jetty.containerInitializers",
			Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		webApp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		webApp.addBean(new ServletContainerInitializersStarter(webApp), true);
		jetty.setHandler(webApp);
		jetty.start();
		base = "http://localhost:" + connector.getLocalPort() + "/";
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		if (jetty != null)
			jetty.stop();
		if (h2 != null)
			h2.stop();
	}

	@Test
	public void dispatcherListsAuthServersAndRefusesLoginWithoutLicence() throws Exception
	{
		HYACSHTTPConnect connect = new HYACSHTTPConnect(true, new URL(base + "Dispatcher"), "ANALYZER", false);

		List servers = connect.getAuthServers(null);
		assertEquals("[Standard Security]", String.valueOf(servers));
		try
		{
			connect.doLogin(null, new HYASecAuthenticationCredential("admin", "password"));
			fail("login without a licence key");
		}
		catch (HYAException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("INVALID LICENSE KEY"));
		}
	}

	@Test
	public void configPageShowsRepositoryVersion() throws Exception
	{
		try (InputStream in = new URL(base + "Config?TestName=ReposVersion").openStream())
		{
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("Repository Version#: 6.5.001"));
		}
	}

	@Test
	public void htmlClientViewsCompile() throws Exception
	{
		String[] views = { "login", "error", "frame", "report", "reportlist", "report_publish", "dblogin", "edit",
			"saveas", "template", "changepwd", "loggedout", "desktop", "relatedcontent", "analyze", "about",
			"newreport", "dimbrowser", "print" };
		for (String view : views)
		{
			HttpURLConnection c = (HttpURLConnection) new URL(base + "templates/" + view + ".jsp").openConnection();
			assertEquals(view, 200, c.getResponseCode());
		}
	}

	@Test
	public void consoleSignsInBuiltInAdministratorAndRefusesWrongPassword() throws Exception
	{
		String page = postConsoleLogin("password");
		assertTrue(page, page.contains("Logout") && page.contains("User Sessions"));
		assertTrue(page, page.contains("\"./images/bnr_top.gif\""));
		page = postConsoleLogin("wrong");
		assertTrue(page, page.contains("Unable to login with user ID and password!"));
	}

	@Test
	public void consoleHideLinkKeepsTheUserSignedIn() throws Exception
	{
		Matcher hide = Pattern.compile("href=\"\\./(AnalyzerServerConsole\\?remove=SystemStatusOff&[^\"]*)\"")
			.matcher(postConsoleLogin("password"));
		assertTrue(hide.find());
		try (InputStream in = new URL(base + hide.group(1)).openStream())
		{
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("remove=SystemStatusOn&") && !page.contains("Security key invalid"));
		}
	}

	/** Posts the console's login form for the built-in user Administrator. */
	static String postConsoleLogin(String password) throws Exception
	{
		java.net.URLConnection conn = new URL(base + "AnalyzerServerConsole").openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write(("From=Login&UserID=Administrator&PWD=" + password).getBytes(StandardCharsets.UTF_8));
		try (InputStream in = conn.getInputStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void poolMetricsPageCountsARepositoryRequest() throws Exception
	{
		int before = openRequestsOnPoolMetricsPage();
		try (InputStream in = new URL(base + "Config?TestName=ReposVersion").openStream())
		{
			in.readAllBytes();
		}
		assertTrue(openRequestsOnPoolMetricsPage() > before);
	}

	static int openRequestsOnPoolMetricsPage() throws Exception
	{
		try (InputStream in = new URL(base + "JdbcPoolMetrics").openStream())
		{
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Matcher counter = Pattern.compile("requests to open a connection: (\\d+)").matcher(page);
			assertTrue(page, counter.find());
			return Integer.parseInt(counter.group(1));
		}
	}
}
