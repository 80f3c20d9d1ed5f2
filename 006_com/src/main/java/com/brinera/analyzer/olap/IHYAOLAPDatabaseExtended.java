package com.brinera.analyzer.olap;

/**
 * This has no methods of its own. It is the common return type that database extensions such as
 * IHYAOLAPSQLDatabaseExtended build on.
 */
public interface IHYAOLAPDatabaseExtended {
   //  Needed for extended classes
}
