/*
 * Dimension entry that adds a separator character; its constructor only forwards its arguments.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.awt.Image;

class InfoObjectMem extends InfoObjectDim	{
  /**
   * The constructor does not set this field.
   */
  char sepChar;

  public InfoObjectMem(Image img, String[] itm, char dim, boolean okEmp, HYACSDataSource source){
    super(img, itm, dim, okEmp, source);
  }
}
