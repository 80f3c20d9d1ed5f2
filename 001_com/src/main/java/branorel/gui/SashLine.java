package branorel.gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/*
Draws a visible two-pixel line, vertical for style 2 (horizontal layout)
and horizontal otherwise.
*/

public class SashLine extends Canvas 
{

    protected int x, y, width, height, style;

    public SashLine(int s)
    {
        style = s;
        // Starts at 2x2 so that the two-pixel line fits before layout sizes it.
        resize(2,2);
    }


    /**
     * Skips the background clear of the default update, so the line redraws without flicker.
     */
    public void update(Graphics g)
    {
        paint(g);
    }


    public void  paint(Graphics g)
    {
        // Compute the location of the strip
        Point p = location() ;
        x = p.x ;
        y = p.y ;

        // Compute the height and width of the strip
        Dimension km = size();
        width = km.width ;
        height= km.height ;

        
        // Style 2 draws two one-pixel vertical lines at x 0 and 1; any other style draws
        // horizontal lines at y 0 and 1.
        if(style==2)
		    {
		       g.drawLine(0,0,0,height);
		       g.drawLine(1,0,1,height);
		    } 
		else 
		    {
		       g.drawLine(0,0,width,0);
		       g.drawLine(0,1,width,1);
		    } 
    }
}
