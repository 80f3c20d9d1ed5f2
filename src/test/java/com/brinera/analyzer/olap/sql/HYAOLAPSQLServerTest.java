package com.brinera.analyzer.olap.sql;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HYAOLAPSQLServerTest
{
    @Test
    public void databaseNamesHoldNoPassword() throws Exception
    {
        HYAOLAPSQLServer server = new HYAOLAPSQLServer();
        server.getDatabase("jdbc:h2:mem:sales", "analyst", "secret");

        assertEquals("[jdbc:h2:mem:sales]", server.getDatabaseNames().toString());
    }
}
