/*
 * Spinner field for picking a year, bounded by Calendar's minimum and maximum year and starting at
 * the current one. Each change routed through the three-argument setValue records the year. It
 * also forwards the year to a linked day chooser, if set, and fires a "year" property change.
 */
package com.brinera.analyzer.gui;

import java.util.Calendar;

import javax.swing.JFrame;

/**
 * This component allows users to enter any year range.
 *
 */
public class HYAJYearChooser extends HYAJSpinField {
  private int year;
  private HYAJDayChooser dayChooser;

  public HYAJYearChooser() {
    Calendar calendar = Calendar.getInstance();
    dayChooser = null;
    setMinimum(calendar.getMinimum(Calendar.YEAR));
    setMaximum(calendar.getMaximum(Calendar.YEAR));
    setValue(calendar.get(Calendar.YEAR));
  }

  protected void setValue(int newValue, boolean updateTextField, boolean updateScrollbar) {
    // The old value is captured before assignment so the event carries it; no event fires when old
    // and new are equal.
    int oldYear = year;
    year = newValue;
    super.setValue(newValue, updateTextField, updateScrollbar);
    if (dayChooser != null) {
      dayChooser.setYear(newValue);
    }
    firePropertyChange("year", oldYear, year);
  }

  public void setYear(int y) {
    super.setValue(y);
  }

  public int getYear() {
    return year;
  }

  public void setDayChooser(HYAJDayChooser dayChooser) {
    this.dayChooser = dayChooser;
  }

  /**
   * Test harness.
   */
  public static void main(String[] s) {
    JFrame frame = new JFrame("HYAJYearChooser");
    frame.getContentPane().add(new HYAJYearChooser());
    frame.pack();
    frame.setVisible(true);
  }
}
