package com.brinera.analyzer.gui;

import java.util.Calendar;

import javax.swing.JFrame;

/**
 * Spin field for selecting a year.
 */
public class HYAJYearChooser
        extends HYAJSpinField
{
    private int year;

    private HYAJDayChooser dayChooser;

    /**
     * Constructor for YearChooser.
     */
    public HYAJYearChooser()
    {
        super();
        Calendar calendar = Calendar.getInstance();
        dayChooser = null;
        // The range comes from Calendar's limits for YEAR in the default calendar.
        setMinimum(calendar.getMinimum(Calendar.YEAR));
        setMaximum(calendar.getMaximum(Calendar.YEAR));
        // dayChooser is still null here, so the starting year is not passed to any day chooser.
        setValue(calendar.get(Calendar.YEAR));
    }

    /**
     * Sets the year, passes it on to the day chooser and fires a "year" property change.
     *
     * @see HYAJSpinField#setValue(int, boolean, boolean)
     */
    protected void setValue(int value, boolean wrap, boolean notify)
    {
        // The old value is captured first so the "year" event carries both values. No event fires
        // when they are equal.
        int oldYear = year;
        year = value;
        super.setValue(value, wrap, notify);
        // A day chooser is optional. Without one, only the property change is fired.
        if (dayChooser != null)
            dayChooser.setYear(value);
        firePropertyChange("year", oldYear, year);
    }

    /**
     * Sets the current year
     * 
     * @param year
     *            the year to set
     */
    public void setYear(int year)
    {
        super.setValue(year);
    }

    /**
     * Gets the current year
     * 
     * @return the year
     */
    public int getYear()
    {
        return year;
    }

    /**
     * Sets the dayChooser for synchronising the year with the dayChooser.
     * 
     * @param dayChooser
     *            the dayChooser to set
     */
    public void setDayChooser(HYAJDayChooser dayChooser)
    {
        this.dayChooser = dayChooser;
    }

    /**
     * Standalone demo that shows the chooser alone in a frame.
     */
    public static void main(String[] args)
    {
        JFrame frame = new JFrame("HYAJYearChooser");
        HYAJYearChooser chooser = new HYAJYearChooser();
        frame.getContentPane().add(chooser);
        frame.pack();
        frame.setVisible(true);
    }
}
