package com.brinera.analyzer.olap;

/**
 * This declares no methods. Product dimension interfaces extend it so that
 * IHYAOLAPDim.getExtendedInterface has one return type.
 */
public interface IHYAOLAPDimExtended{
   //  Needed for extended classes
}
