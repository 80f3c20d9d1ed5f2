/*
 * Query extension; implementers must also provide doQuery, inherited through
 * IHYAOLAPQueryExtended.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.sql.IHYAOLAPSQLPassThru;

public interface IHYAOLAPSQLQueryExtended extends IHYAOLAPQueryExtended, IHYAOLAPSQLPassThru {
}
