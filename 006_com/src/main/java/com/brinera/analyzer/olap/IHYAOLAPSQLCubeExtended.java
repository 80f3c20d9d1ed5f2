/*
 * Cube extension that adds the IHYAOLAPSQLPassThru methods to IHYAOLAPCubeExtended.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.sql.IHYAOLAPSQLPassThru;

public interface IHYAOLAPSQLCubeExtended extends IHYAOLAPCubeExtended, IHYAOLAPSQLPassThru {
}
