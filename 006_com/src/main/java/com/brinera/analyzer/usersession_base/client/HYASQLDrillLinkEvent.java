package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.usersession_base.HYASQLDrillLinkItem;

import java.util.EventObject;

/**
 * Event object for SQL drill link selection.
 * This object holds the column or query result data, depending on the type of drill link currently selected.
 */
public class HYASQLDrillLinkEvent extends EventObject {

  /**
   * These are the drill type values. mType defaults to DRILL_ON_DATA.
   */
  public static final int DRILL_ON_COLUMN = 0;
  public static final int DRILL_ON_DATA   = 1;

  HYASQLDrillLinkItem mDrillLinkItem = null;
  
  int mType = DRILL_ON_DATA;
  
  String mColumnName = null;
  String mMapping = null;

  String[]   mColumnNames;
  String[]   mMappings;
  String[][] mValues;

  /**
   * Constructor.  This constructor is usually used in conjunction with the data drill link type (DRILL_ON_DATA).
   * @see #DRILL_ON_DATA
   * @param colNames Query result column names.
   * @param mappings Drill link supplied mappings.
   * @param values Query result values.
   * @param drillType Drill type, usually DRILL_ON_DATA.
   * @param source Event source object.
   */
  public HYASQLDrillLinkEvent(String[] colNames, String[] mappings, String[][] values, int drillType, Object source) {
    // This constructor leaves mColumnName and mMapping null. The column constructor instead leaves
    // the three arrays null. Read the fields that match getDrillType.
    super(source);
    // The arrays are kept by reference, so later changes made by the caller show through the
    // getters.
    mColumnNames = colNames;
    mMappings = mappings;
    mValues = values;
    // drillType is not checked against the two constants, so any int is stored.
    mType = drillType;
  }

  /**
   * Constructor.  This constructor is usually used in conjunction with a column drill link type (DRILL ON COLUMN) 
   * and accepts only a single column name and mapping.
   * @see #DRILL_ON_COLUMN
   * @param colName Query result column names.
   * @param mapping Query result mapping.
   * @param drillType Drill type, usually DRILL_ON_COLUMN.
   * @param source Event source object.
   */    
  public HYASQLDrillLinkEvent(String colName, String mapping, int drillType, Object source) {
    super(source);
    mColumnName = colName;
    mMapping = mapping;
    mType = drillType;
  }
  
  public int getDrillType() {
    return mType;
  }  
  
  /**
   * Changing the type does not fill in the fields the other constructor would have set.
   */
  public void setDrillType(int drillType) {
    mType = drillType;
  }

  public String getMapping() {
    return mMapping;
  }

  public void setMapping(String mapping) {
    mMapping = mapping;
  }
  
  public String getColumnName() {
    return mColumnName;
  }
  
  public void setColumnName(String colName) {
    mColumnName = colName;
  }  

  public String[] getMappings() {
    return mMappings;
  } 
   
  public void setMappings(String[] mappings) {
    mMappings = mappings;
  } 

  public String[] getColumnNames() {
    return mColumnNames;
  }

  public void setColumnNames(String[] colNames) {
    mColumnNames = colNames;
  }

  public String[][] getValues() {
    return mValues;
  }

  public void setValues(String[][] data) {
    mValues = data;
  }  

  public void setSQLDrillLinkItem(HYASQLDrillLinkItem drillLink) {
    mDrillLinkItem = drillLink;
  }  

  public HYASQLDrillLinkItem getSQLDrillLinkItem() {
    return mDrillLinkItem;
  }    

}
