/*
 * Declares size access and row and column growth operations for cell attributes.
 */
package com.brinera.analyzer.gui.table;

import java.awt.Dimension;

public interface IHYACellAttribute
{
  Dimension getSize();

  void setSize(Dimension size);

  void addRow();

  void insertRow(int row);

  void addColumn();
}
