/*
 * Declares per-cell font access, with setters for one cell or index arrays.
 */
package com.brinera.analyzer.gui.table;

import java.awt.Font;

public interface IHYACellFont
{
  Font getFont(int row, int column);

  void setFont(Font font, int row, int column);

  void setFont(Font font, int row[], int column[]);
}
