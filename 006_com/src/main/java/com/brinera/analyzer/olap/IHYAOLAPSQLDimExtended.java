/*
 * Dimension extension marker; unlike its SQL siblings, it adds no pass-through methods.
 */
package com.brinera.analyzer.olap;

public interface IHYAOLAPSQLDimExtended extends IHYAOLAPDimExtended {
}
