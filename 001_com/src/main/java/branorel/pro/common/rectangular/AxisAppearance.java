package branorel.pro.common.rectangular;

import java.awt.Color;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;

/*****************************************************************
 *
 * AxisAppearance provides the ability to collect appearance
 * features common to a Cartesian chart.
 *
 *****************************************************************/

public class AxisAppearance
        extends NFBaseClass {

    private NFAxisMap axisMap = null;
    private ColoredRegion colorRegion = null;
    private GridLineStyle line = null;



    /**
     * Starts with a gray line style and a region with no colors, and is marked modified.
     */
    public AxisAppearance () {
        setLineColor (Color.gray);
        setRegionColors (null, null);
        this.modified = true;
    }



    /**
     * lineClr becomes the region's color, not a line color. No line style is created, so getLine
     * returns null, and the object is not marked modified here.
     */
    public AxisAppearance ( Color lineClr , Color fillClr) {
        setRegionColors ( lineClr , fillClr);
    }



    /**************************************************************
     * Clone the current object and return a new object that
     * contains a copy of all attributes
     *
     * @return a copy of this object
     **************************************************************/

    public synchronized Object clone () throws CloneNotSupportedException {
        // Map, region and line are cloned so the copy shares none of them with this object. The
        // setters also mark the copied map and line modified.
        AxisAppearance axis = (AxisAppearance) super.clone();
        if (this.axisMap != null)
            axis.setAxisMap ( (NFAxisMap) this.axisMap.clone());
        if (this.colorRegion != null)
            axis.setColorRegion ( (ColoredRegion)this.colorRegion.clone());
        if (this.line != null)
            axis.setLine ( (GridLineStyle)this.line.clone());
        return axis;
    }


    /*********************************************************
     * Set the AxisMap object for use in producing this chart's
     * output content.
     * An AxisMap is used to define an arbitrary number of
     * axis for the chart.
     * @param NFAxisMap axis map object containing axis defintions
     ******************************************************/

    public void setAxisMap ( NFAxisMap axis ) {
        this.axisMap = axis;
        // Marking the new map modified flags it for output.
        axis.setModified ( true );
    }



    /*********************************************************
     * Get the AxisMap object containing axis definitions for
     * this chart object.
     * @return NFAxisMap axis map object
     ******************************************************/

    public NFAxisMap getAxisMap () {
        return this.axisMap ;
    }




    /**
     *  Set the line for use in producing this chart's output content.
     *  This sets the horizontal or vertical lineat that are part of the axis
     *  @param Color : line color
     */

    public void setLineColor ( Color value ) {
        // Replaces the whole line style, so any earlier style, width or cap is lost.
        this.line = new GridLineStyle ( 1 , 1 , value , 3 );
        this.line.setModified(true);
    }



    /**
     *  Set the line for use in producing this chart's output content.
     *  This sets the horizontal or vertical lineat that are part of the axis
     *  @param int line style
     *  @param int line width
     *  @param Color : line color
     *  @param int line cap
     */

    public void setLineStyle ( int style, int width,
                               Color value , int lineCap ) {
        this.line =  new GridLineStyle ( style , width , value , lineCap );
        this.line.setModified(true);
    }




    /**
     *  Set the line style for use in producing this chart's output content.
     **  This sets the horizontal or vertical lineat that are part of the axis
     * @param GridLineStyle lineattribs
     */

    public void setLine ( GridLineStyle value ) {
        this.line = value;
        // A null value clears the line style.
        if ( line != null )
            this.line.setModified(true);
    }



    /**
     *  Get the line style for use in producing this chart's output content.
     **  This gets the horizontal or vertical lineat that are part of the axis
     */

    public GridLineStyle getLine () {
        return this.line;
    }



    /**
     * A new region is built on each call, so any image name or style set on the previous region is
     * lost.
     */
    public void setRegionColors ( Color color , Color bg ) {
        this.colorRegion = new ColoredRegion ();
        // This sets NFRegion's color, not the separate color set by setColor4.
        this.colorRegion.setColor ( color );
        this.colorRegion.setBackgroundColor ( bg );
    }

    public void setColorRegion ( ColoredRegion region ) {
        // Stored as given, without marking anything modified.
        this.colorRegion = region;
    }

    public ColoredRegion getColorRegion () {
        return this.colorRegion;
    }
}
