package com.brinera.analyzer.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

import com.brinera.analyzer.analyzer_base.client.HYACSHTTPConnect;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposCreationTest;

/**
 * The web application of src/main/webapp, over the H2 repository its settings name, answers the
 * Java client's transport: the list of authentication servers, and without a licence key a
 * refused login.
 */
public class HYAServerLoginTest
{
	@Test
	public void dispatcherListsAuthServersAndRefusesLoginWithoutLicence() throws Exception
	{
		org.h2.tools.Server h2 = org.h2.tools.Server.createTcpServer("-tcpPort", "9092", "-ifNotExists",
			"-baseDir", Files.createTempDirectory("repos").toString()).start();
		Server jetty = new Server();
		ServerConnector connector = new ServerConnector(jetty);
		connector.setHost("localhost");
		jetty.addConnector(connector);
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		webApp.setParentLoaderPriority(true);
		jetty.setHandler(webApp);
		try
		{
			HYAReposCreationTest.createRepository("jdbc:h2:tcp://localhost:9092/ANALYZ60;MODE=MSSQLServer");
			jetty.start();
			HYACSHTTPConnect connect = new HYACSHTTPConnect(true,
				new URL("http://localhost:" + connector.getLocalPort() + "/Dispatcher"), "ANALYZER", false);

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
		finally
		{
			jetty.stop();
			h2.stop();
		}
	}
}
