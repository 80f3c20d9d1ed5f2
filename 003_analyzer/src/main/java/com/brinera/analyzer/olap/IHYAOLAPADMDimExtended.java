/*
 * Adds administrative dimension queries: int dimension and attribute types, attribute dimension
 * names, the parent dimension, and generation and level names as raw lists.
 */
package com.brinera.analyzer.olap;

import java.util.List;

public abstract interface IHYAOLAPADMDimExtended extends IHYAOLAPDimExtended
{
  public abstract int getDimType();
  
  public abstract int getAttrDimType();
  
  public abstract List getAttrDimNames();
  
  public abstract String getParentDim();
  
  public abstract List getGenerationNames();
  
  public abstract List getLevelNames();
}
