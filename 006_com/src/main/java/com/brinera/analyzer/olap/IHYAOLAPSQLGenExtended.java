/*
 * Generator extension that adds the IHYAOLAPSQLPassThru methods to IHYAOLAPGenExtended.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.sql.IHYAOLAPSQLPassThru;

public interface IHYAOLAPSQLGenExtended extends IHYAOLAPGenExtended, IHYAOLAPSQLPassThru {
}
