package com.brinera.analyzer.printing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Content that can be printed across a grid of pages. print must get the same scale and params
 * that getPageLayout was given, so the row and column indices match that grid. getPageLayout
 * returns width as pages across and height as pages down.
 */
public interface IHYAPrintableComponent
{

    /**
     * gets the size in screen coordinates (pixels) of this printable component
     * at screen resolution.
     */
    public abstract Dimension getSize();

    /**
     * prints contents of this printable component according to the following
     * parameters, bounded by given page size and layout parameter values.
     * 
     * @param aGraphics
     *            the graphics context used to print on
     * @param aRow
     *            row positional orientation indicating the current portion of
     *            the component to print at a time
     * @param aCol
     *            col positional orientation indicating the current portion of
     *            the component to print at a time
     * @param aPageSize
     *            the default size of the paper being printed on
     * @param aScaleFactor
     *            the scaling factor applied to the to the component so that it
     *            may fit the (aRow,aCol)-ith part of the page layout.
     */
    public abstract void print(Graphics aGraphics, int aRow, int aCol, Dimension aPageSize, double aScaleFactor, HYAPrintParams aPrintParams);

    /**
     * calculates the scale factor to apply to a printable component so that it
     * fits within the given printing area.
     * 
     */
    public abstract double getScale(Rectangle aPrintArea, HYAPrintParams aPrintParams);

    /**
     * calculates the layout dimension, in rows and columns, required to print
     * properly a component given the specified scaling factor
     */
    public abstract Dimension getPageLayout(Rectangle aPrintArea, double aScale, HYAPrintParams aPrintParams);
}
