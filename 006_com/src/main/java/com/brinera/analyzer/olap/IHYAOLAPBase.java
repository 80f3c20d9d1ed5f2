package com.brinera.analyzer.olap;

/**
 * IHYAOLAPBase allows different OLAP products to specify a number of
 * OLAP class types.
 *
 * Products may choose to extend IHYAOLAPBase or add methods as necessary.
 */
public interface IHYAOLAPBase {
}
