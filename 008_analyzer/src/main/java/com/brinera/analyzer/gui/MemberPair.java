package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.DatabaseInfo;

/**
 * Holds two dimension members and a reversed flag. first can only be set through the constructor.
 */
public class MemberPair {

  //Pair members
  DatabaseInfo	first = null;
  DatabaseInfo	second = null;
  /**
   * Both members may be null, and a pair is not reversed unless the constructor or setReversed
   * says so.
   */
  boolean reversed = false;
  
  /**
   * Creates a new instance of MemberPair.java
   * @param x com.brinera.analyzer.olap.common.DatabaseInfo
   * @param y com.brinera.analyzer.olap.common.DatabaseInfo
  */
  public MemberPair(DatabaseInfo x,DatabaseInfo y) { first = x; second = y; }

  /**
   * Creates a new instance of MemberPair.java
   * @param x com.brinera.analyzer.olap.common.DatabaseInfo
   * @param y com.brinera.analyzer.olap.common.DatabaseInfo
   * @param z boolean
  */
  public MemberPair(DatabaseInfo x,DatabaseInfo y,boolean z) { this(x,y); reversed = z; }

  /**
   * Method getFirst.
   * @return com.brinera.analyzer.olap.common.DatabaseInfo
   */
  public DatabaseInfo getFirst() { return first; }

  /**
   * Method setSecond.
   * @param y com.brinera.analyzer.olap.common.DatabaseInfo
   */
  public void setSecond(DatabaseInfo y) { second = y; }

  /**
   * Method getSecond.
   * @return com.brinera.analyzer.olap.common.DatabaseInfo
   */
  public DatabaseInfo getSecond() { return second; }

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
