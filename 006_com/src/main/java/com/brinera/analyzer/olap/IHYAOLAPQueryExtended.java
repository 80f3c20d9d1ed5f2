package com.brinera.analyzer.olap;

/**
 * Unlike the other extension roots, this one extends its base interface, so implementations must
 * also provide doQuery.
 */
public interface IHYAOLAPQueryExtended extends IHYAOLAPQuery {
	//  Needed for extended classes
}
