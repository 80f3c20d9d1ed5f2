package com.brinera.analyzer.gui.event;

import java.awt.AWTEvent;

/**
 * AWT event that carries a progress percentage under one of the PROG IDs.
 */
public class HYAProgressEvent extends AWTEvent
{
    /**
     * The PROG_FIRST constant
     */
    public final static int PROG_FIRST = 10010;

    /**
     * The PROG_VALUE constant
     */
    public final static int PROG_VALUE = PROG_FIRST;

    /**
     * The PROG_LAST constant
     */
    public final static int PROG_LAST = PROG_VALUE;

    /**
     * The percentage is stored as given, with no range check.
     */
    double percent;

    /**
     * Constructor for the HYAProgressEvent object
     * @param source
     * @param id
     * @param percent
     */
    public HYAProgressEvent(Object source, int id, double percent)
    {
        super(source, id);
        this.percent = percent;
    }

    public double getPercent()
    {
        return percent;
    }

    /**
     * Gets the paramString attribute of the HYAProgressEvent object
     * @return The paramString value
     */
    public String paramString()
    {
        return "Progress value=" + String.valueOf(percent);
    }

}
