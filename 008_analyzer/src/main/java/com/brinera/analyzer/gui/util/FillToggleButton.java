/*
 * Paints a toggle button that previews one fill choice: after the normal button painting, paint
 * covers the face with a plain colour, a two-colour gradient or a tiled line pattern, depending on
 * the current FillStyle and on whether patterns are allowed. Gradients are built per paint from
 * the button size less the inset, and patterns are drawn into one reusable 25x25 image that is
 * then tiled. The FillStyle is held by reference, so the colour setters change that shared object.
 */
package com.brinera.analyzer.gui.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JToggleButton;

/**
 * This class implements the visual appearance of each
 * option that user is given to choose from to fill
 * his shapes with.
 *
 */
public class FillToggleButton extends JToggleButton {

    FillStyle       mFill = null;
    BufferedImage   patternImage = null;
    /**
     * Margin in pixels between the button edge and the gradient or pattern area; the toolbar
     * constructor sets it to 0.
     */
    int             mInset = 7;
    boolean         mIsPatternFillAllowed=true;


    public FillToggleButton(FillStyle fillStyle) {

        super();

        setFill(fillStyle);

        // The pattern image has a fixed 25x25 size; it matches the anchor rectangle used for
        // tiling in createPatternPaint.
        patternImage=new BufferedImage(25, 25, BufferedImage.TYPE_INT_ARGB);

        return;
    }

    public FillToggleButton(FillStyle fillStyle, boolean toolbar) {

        super();

        setFill(fillStyle);
        if(toolbar)
            mInset=0;

        patternImage=new BufferedImage(25, 25, BufferedImage.TYPE_INT_ARGB);

        return;
    }

    public void paint(Graphics g) {

        super.paint(g);

        Graphics2D g2=(Graphics2D)g;
        Rectangle2D.Float fillRect = new Rectangle2D.Float(0.0f, 0.0f,
            getWidth(), getHeight());

        // An empty style, or a button whose patterns were turned off through setFillWithPattern,
        // shows only colour1 over the whole face, inset ignored.
        if( (mFill.isEmptyStyle()==true) || (mIsPatternFillAllowed==false) ) {

            g2.setColor(mFill.getColor1());
            g2.fill(fillRect);
            g2.draw(fillRect);

            return;
        }

        if(mFill.isExtendedStyle()==true) {

            GradientPaint gradient=createGradientPaint();
            if(gradient!=null)
                g2.setPaint(gradient);
            
            g2.fill(fillRect);
            g2.draw(fillRect);
            
        } else if(mFill.isBasicStyle()==true) {

            TexturePaint texture=createPatternPaint(fillRect);
            if(texture!=null)
                g2.setPaint(texture);

            // Unlike the gradient branch, the pattern fills only the inset area, leaving the
            // button's own painting visible as a frame.
            g2.fillRect(mInset, 
                mInset, 
                getWidth()-(2*mInset), 
                getHeight()-(2*mInset)); 
		
            }
        return;
    }

    public void setFill(FillStyle fillStyle) {

        mFill = fillStyle;

        return;
    }

    /**
     * Only this setter changes whether patterns are allowed; setFill leaves the previous choice in
     * place.
     */
    public void setFillWithPattern(FillStyle fillStyle, boolean isPatternAllowed) {

        mIsPatternFillAllowed=isPatternAllowed;
        mFill=fillStyle;

        return;
    }

    /**
     * Changes the FillStyle object itself and requests no repaint, so the caller must repaint to
     * see the new colour.
     */
    public void setPrimaryColor(Color col) {

        mFill.setColor1(col);

        return;
    }

    public void setSecondaryColor(Color col) {

        mFill.setColor2(col);

        return;
    }

    private GradientPaint createGradientPaint() {

        GradientPaint gradient=null;

        // Example: a 50x30 button with inset 7 gives w=36 and h=16, so the vertical gradient runs
        // from (18,7) to (18,16).
        float w=(float)getWidth()-2*mInset;
        float h=(float)getHeight()-2*mInset;

        // A button smaller than twice the inset gets no gradient, and paint then fills with
        // whatever paint the graphics already holds.
        if((w<=0)||(h<=0))
            return null;

        switch(mFill.getStyle()) {

        case 7: // vertical gradient
            gradient = new GradientPaint(w/2, mInset,
				         mFill.getColor1(), 
				         w/2, h, 
                                         mFill.getColor2());
            break;

        case 8: // horizontal gradient
            gradient = new GradientPaint(mInset, h/2,
                                         mFill.getColor1(), 
                                         w, h/2,
                                         mFill.getColor2() );
            break;

        case 9: // upward diagonal gradient
            gradient = new GradientPaint(w, mInset,
                                         mFill.getColor1(), 
                                         mInset, h,
                                         mFill.getColor2() );
            break;

        case 10: // downward diagonal gradient
            gradient = new GradientPaint(mInset, mInset,
                                         mFill.getColor1(), 
                                         w, h,
                                         mFill.getColor2() );
            break;

        }

        return gradient;
    }

    private TexturePaint createPatternPaint(Rectangle2D rect) {

        TexturePaint texturePaint=null;

        Graphics2D g2=patternImage.createGraphics();
        // Filling with colour1 first overwrites the lines left in the shared image by the previous
        // paint.
        g2.setColor(mFill.getColor1());
        g2.fill(rect);

        g2.setColor(mFill.getColor2());
        g2.setStroke(new BasicStroke(1.0f));

        switch(mFill.getStyle()) {

        case 1: // rising diagonal lines
            // Lines run up to 50 although the image is 25 wide; the image clips whatever lies
            // outside it.
            for(int i=0; i<50; i+=5)
	        g2.drawLine(0, i, i, 0);  
            break;

        case 2: // falling diagonal lines
            for(int i=0; i<=50; i+=5) {
			
		g2.drawLine(50-i, 0, 50, i);
		g2.drawLine(0, i, 50-i, 50);
            }
            break;

        case 3: // rising and falling diagonal lines
            for(int i=0; i<=50; i+=5) {
			
	        g2.drawLine(0, i, i, 0 );
	        g2.drawLine(50-i, 0, 50, i);
		g2.drawLine(0, i, 50-i, 50);
            }
            break;

        case 4: // horizontal lines
            for(int i=0; i<50; i+=5)
	        g2.drawLine(0, i, 50, i);
            break;

        case 5: // vertical lines
            for(int i=0; i<50; i+=5)
	        g2.drawLine(i, 0, i, 50  ); 
            break;

        case 6: // horizontal and vertical lines
            for(int i=0; i<50; i+=5) {
								
	        g2.drawLine(0, i, 50, i);
	        g2.drawLine(i, 0, i, 50  ); 
            }
            break;
		
	}

        g2.dispose();

        Rectangle2D r= new Rectangle2D.Double(0, 0, 25, 25);
        // Anchoring at 25x25 from the origin repeats the tile every 25 pixels across the filled
        // area.
        texturePaint=new TexturePaint(patternImage, r);

        return texturePaint;
    }

};
