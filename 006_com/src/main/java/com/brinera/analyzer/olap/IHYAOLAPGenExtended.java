package com.brinera.analyzer.olap;

/**
 * This declares no methods. It is the common return type that the ADM, HFM and SQL generator
 * extensions build on.
 */
public interface IHYAOLAPGenExtended {
	//  Needed for extended classes
}
