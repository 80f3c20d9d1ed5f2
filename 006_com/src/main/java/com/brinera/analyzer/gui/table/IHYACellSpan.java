/*
 * Declares cell span access, visibility checks, and combining or splitting cells; ROW and COLUMN
 * are 0 and 1.
 */
package com.brinera.analyzer.gui.table;

public interface IHYACellSpan
{
  int ROW = 0;
  int COLUMN = 1;

  int[] getSpan(int row, int column);

  void setSpan(int span[], int row, int column);

  boolean isVisible(int row, int column);

  void combine(int[] rows, int[] columns);

  void split(int row, int column);
}
