package com.brinera.analyzer.olap;

/**
 * This declares no methods. It gives getExtendedInterface a common return type that each product
 * cube interface extends.
 */
public interface IHYAOLAPCubeExtended {
   //  Needed for extended classes
}
