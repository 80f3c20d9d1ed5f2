package com.brinera.analyzer.utils.jdbc.websphere;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.Properties;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

/** The WebSphere pool manager hands out connections of the DataSource found through JNDI. */
public class HYAWSJDBCPoolMgrTest
{
	@Test
	public void withoutConfiguredUserTheDataSourcesOwnLoginIsUsed() throws Exception
	{
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:wspoolmgr;DB_CLOSE_DELAY=-1");
		dataSource.setUser("sa");
		HYAWSJDBCPoolMgr poolMgr = new HYAWSJDBCPoolMgr();
		poolMgr.m_DataSrc = dataSource;
		poolMgr.m_Props = new Properties();
		try (Connection con = poolMgr.getConnection("Analyzer"))
		{
			assertEquals("SA", con.getMetaData().getUserName());
		}
	}
}
