/*
 * Holds a boolean that can be read and changed after creation, defaulting to false.
 */
package com.brinera.analyzer.olap.adm;

class MutableBoolean {
  protected boolean value = false;

  public MutableBoolean(){

  }

  public MutableBoolean(boolean val) {
    value = val;
  }

  boolean booleanValue(){
    return value;
  }

  void set(boolean val){
    value = val;
  }
}
