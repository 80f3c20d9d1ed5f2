/*
 * Server extension that adds the IHYAOLAPSQLPassThru methods to IHYAOLAPServerExtended.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.sql.IHYAOLAPSQLPassThru;

public interface IHYAOLAPSQLServerExtended extends IHYAOLAPServerExtended, IHYAOLAPSQLPassThru {
}
