package com.brinera.analyzer.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * <p>The Grid Lines Panel is a class to draw a 'virtual screen' of the supplied size, with a grid
 * on top.
 * <p>This visual device can be used to select an item's position within a panel.
 *
 */
public class HYAGridlinesPanel extends JPanel{

	/**
	 * The panel is 150 by 150 with 30 rows and columns, so grid lines fall every 150/30 = 5
	 * pixels, 31 in each direction from 0 to 150.
	 */
	private int mHSize= 150;
	private int mVSize= 150;
	private int       mRowCount        = 30;
    private int       mColCount        = 30;
    private HYAPinImage mImage = null;

/**
 * Constructs a GridlinesPanel of the default width and height.
 */
public HYAGridlinesPanel() {
    super();
	// One extra pixel because drawRect(0,0,150,150) paints up to and including x=150 and y=150.
	setPreferredSize(new Dimension( mHSize+1,mVSize+1));
	setMinimumSize(new Dimension( mHSize+1,mVSize+1));
}
public void setImage( HYAPinImage image ){
	mImage = image;
}
protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int i;
    g.setColor(Color.darkGray);
    for(i=0; i<=mVSize; i+=mVSize/mRowCount) {
        g.drawLine(0, i, mHSize, i);
    }
    for(i=0; i<=mHSize; i+=mHSize/mColCount) {
        g.drawLine(i, 0, i, mVSize);
    }
    if( mImage!=null && mImage.getAWTImage()!=null )
    	g.drawImage(mImage.getAWTImage(), mHSize/2 - mImage.getHotSpot().x, mVSize/2 - mImage.getHotSpot().y, this);

    // The XOR crosshair is drawn after the image so it stays visible over any colour. Paint mode
    // must be restored before the border is drawn.
    g.setXORMode( Color.white );
    g.drawLine( 1, mVSize/2, mHSize-1, mVSize/2 );
    g.drawLine( mHSize/2, 1, mHSize/2, mVSize-1 );
    g.setPaintMode();

    g.drawRect( 0, 0, mHSize, mVSize );
}
} // end of Class HYAGridlinesPanel
