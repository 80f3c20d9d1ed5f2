package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.DimensionObject;

/**
 * Holds two dimension members and a reversed flag. first can only be set through the constructor.
 */
public class MemberPair {

  //Pair members
  DimensionObject	first = null;
  DimensionObject	second = null;
  /**
   * Both members may be null, and a pair is not reversed unless the constructor or setReversed
   * says so.
   */
  boolean reversed = false;
  
  /**
   * Creates a new instance of MemberPair.java
   * @param x com.brinera.analyzer.olap.common.DimensionObject
   * @param y com.brinera.analyzer.olap.common.DimensionObject
  */
  public MemberPair(DimensionObject x,DimensionObject y) { first = x; second = y; }

  /**
   * Creates a new instance of MemberPair.java
   * @param x com.brinera.analyzer.olap.common.DimensionObject
   * @param y com.brinera.analyzer.olap.common.DimensionObject
   * @param z boolean
  */
  public MemberPair(DimensionObject x,DimensionObject y,boolean z) { this(x,y); reversed = z; }

  /**
   * Method getFirst.
   * @return com.brinera.analyzer.olap.common.DimensionObject
   */
  public DimensionObject getFirst() { return first; }

  /**
   * Method setSecond.
   * @param y com.brinera.analyzer.olap.common.DimensionObject
   */
  public void setSecond(DimensionObject y) { second = y; }

  /**
   * Method getSecond.
   * @return com.brinera.analyzer.olap.common.DimensionObject
   */
  public DimensionObject getSecond() { return second; }

  /**
   * Method isReversed.
   * @return true if is reversed
   */
  public boolean isReversed() { return reversed; }

  /**
   * Method setReversed.
   * @param x boolean
   */
  public void setReversed(boolean x) { reversed = x; }

}
