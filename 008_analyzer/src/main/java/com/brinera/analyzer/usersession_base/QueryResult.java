/*
 * Serializable holder of a query's result code, cache-use flag and dimension connection.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.DimensionObject;

import java.io.Serializable;

public class QueryResult implements Serializable
{
    public int resultCode = 0;
    public boolean useCached = false;
    public DimensionObject dbConnection = null;
}
