package com.brinera.analyzer.utils.jdbc.independent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposCreationTest;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

/**
 * The server's repository connection as the shipped class list sets it up: the class factory
 * creates the pool manager, which logs in with the principal and its encrypted credential.
 */
public class HYAPoolManagerTest
{
	@Test
	public void shippedClassListConnectsToTheRepository() throws Exception
	{
		HYAClassFactory factory = new HYAClassFactory("src/main/webapp/WEB-INF/conf/xml.properties",
			"src/main/webapp/WEB-INF/conf/classes.xml");
		IHYAClassObject pool = factory.getObject("IHYAReposPoolManager");
		IHYAReposPoolManager manager = (IHYAReposPoolManager) factory.createObject("IHYAReposPoolManager");
		// the same settings, with the repository in memory instead of on the H2 server
		Properties props = new Properties();
		props.putAll(pool.getProperties());
		String url = "jdbc:h2mssql:mem:repospool;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
		props.setProperty("DbURL", url);
		HYAReposCreationTest.createRepository(url);

		assertTrue(manager.init(props));
		Connection conn = manager.getConnection(props.getProperty("poolName"));
		ResultSet rs = conn.createStatement().executeQuery("SELECT PropValue FROM tblSystemProps WHERE Name = 'version'");
		assertTrue(rs.next());
		assertEquals("6.5.001", rs.getString(1));
		manager.releaseConnection(props.getProperty("poolName"), conn);
	}
}
