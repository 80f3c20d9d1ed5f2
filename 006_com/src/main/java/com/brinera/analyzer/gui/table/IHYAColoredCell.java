/*
 * Declares foreground and background color access per cell, with setters taking either a single
 * row and column or arrays of row and column indices.
 */
package com.brinera.analyzer.gui.table;

import java.awt.Color;

public interface IHYAColoredCell
{
  Color getForeground(int row, int column);

  void setForeground(Color color, int row, int column);

  void setForeground(Color color, int[] row, int column[]);

  Color getBackground(int row, int column);

  void setBackground(Color color, int row, int column);

  void setBackground(Color color, int[] row, int column[]);
}
