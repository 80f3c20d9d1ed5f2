/*
 * A year spin field bounded by the calendar's year range and starting at the current year; on each
 * year change it stores the value, runs the superclass logic, forwards the year to an attached day
 * chooser if one is set, then fires a "year" property change.
 */
package com.brinera.analyzer.gui;

import java.util.Calendar;

import javax.swing.JFrame;

public class HYAJYearChooser extends HYAJSpinField {
    private HYAJDayChooser dayChooser;

    private int year;

    public HYAJYearChooser() {
        Calendar cal = Calendar.getInstance();

        dayChooser = null;

        setMinimum(cal.getMinimum(Calendar.YEAR));    // minimum
        setMaximum(cal.getMaximum(Calendar.YEAR));    // maximum
        setValue(cal.get(Calendar.YEAR));             // value
    }

    protected void setYear(int n, boolean fromChild, boolean forward) {
        int nNew = n;
        int nOld = year;
        // The field is updated before the superclass call and the forward, so both already see the
        // new year.
        year = nNew;
        super.setYear(n, fromChild, forward);
        if (null != dayChooser) {    // The day chooser may be null
            dayChooser.setYear(n);
        }

        // An int property change with old equal to new is not delivered, so resetting the same
        // year notifies no listeners.
        firePropertyChange("year", nOld, year);
    }

    public void setYearValue(int n) {
        super.setValue(n);
    }

    public static void main(String[] args) {
        JFrame f = new JFrame("HYAJYearChooser");
        HYAJYearChooser yc = new HYAJYearChooser();
        f.getContentPane().add(yc);
        f.pack();
        f.setVisible(true);
    }

    public void setDayChooser(HYAJDayChooser dayChooser) {
        this.dayChooser = dayChooser;
    }

}
