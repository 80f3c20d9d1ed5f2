/*
 * Implementations receive whole arrays of data sources, through one overload for general sources
 * and one for SQL sources, and return a boolean.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;

public interface IHYADataSourceModifier
{
   // Hook for inspecting or changing data sources
   public boolean applyDataSourceModifier(HYACSDataSource[] dataSourceArray);

   public boolean applyDataSourceModifier(HYACSSQLDataSource[] dataSourceArray);
}
