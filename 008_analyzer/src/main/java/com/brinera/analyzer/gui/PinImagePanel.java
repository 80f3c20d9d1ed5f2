/*
 * Shows a pin image on a 150 by 150 pixel grid with lines every 5 pixels (150 / 30), placing the
 * image so its hotspot lands on the center crosshair.
 */
package com.brinera.analyzer.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class PinImagePanel extends JPanel
{
	private int mHSize = 150;
	private int mVSize = 150;
	private int mRowCount = 30;
	private int mColCount = 30;

	private PinImageData mImage = null;
	
	public PinImagePanel()
	{
		// One pixel extra because the border drawn from 0 to 150 covers 151 pixels.
		setPreferredSize( new Dimension(mHSize+1, mVSize+1) );
		setMinimumSize( new Dimension(mHSize+1, mVSize+1) );

	}
	
	public void setImage( PinImageData image ){ mImage = image; }
	
	protected void paintComponent( Graphics g )
	{
		super.paintComponent( g );

  		g.setColor( Color.darkGray );
		for( int y = 0; y <= mVSize; y += mVSize/mRowCount )
			g.drawLine( 0, y, mHSize, y);

		for( int x = 0; x <= mHSize; x += mHSize/mColCount )
			g.drawLine( x, 0, x, mVSize );
		
		if( (mImage != null) && (mImage.getAwtImage() != null ) )
		{
			// For example, a hotspot of (10, 4) puts the image's top-left corner at (65, 71).
			g.drawImage( mImage.getAwtImage()
				, (mHSize/2) - mImage.getHotspot().x
				, (mVSize/2) - mImage.getHotspot().y
				, this );
		}
			
		  // create the crosshair
		{
			// XOR with white keeps the crosshair visible over both light and dark pixels.
			g.setXORMode( Color.white );
			g.drawLine( 1, mVSize/2, mHSize-1, mVSize/2);
			g.drawLine( mHSize/2, 1, mHSize/2, mVSize-1 );
		}
		
		  // create the border
		g.setPaintMode();		
		g.drawRect( 0, 0, mHSize, mVSize );
	}

}
