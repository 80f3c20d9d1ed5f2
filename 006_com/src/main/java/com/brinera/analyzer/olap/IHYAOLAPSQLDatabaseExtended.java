/*
 * Database extension that adds the IHYAOLAPSQLPassThru methods to IHYAOLAPDatabaseExtended.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.sql.IHYAOLAPSQLPassThru;

public interface IHYAOLAPSQLDatabaseExtended extends IHYAOLAPDatabaseExtended, IHYAOLAPSQLPassThru {
}
