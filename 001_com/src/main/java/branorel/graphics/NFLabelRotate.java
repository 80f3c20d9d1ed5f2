package branorel.graphics;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageFilter;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;
import java.util.Vector;

import branorel.util.PixelBlock;

public class NFLabelRotate extends ImageFilter implements ImageConsumer
{
	protected int[][] pixelIndices = null;
	protected int width = 0;
	protected int height = 0;
	protected Vector pixelBlocks = new Vector();
	protected ColorModel colorModel = null;
	protected int rotationAngle = 0;
	protected Color backgroundColor = null;
	protected Vector reds = new Vector();
	protected Vector greens = new Vector();
	protected Vector blues = new Vector();
	protected Hashtable colorIndexMap = new Hashtable();

	// --------------------------------------------------------------------------
/** 
 * Revert to initial state. Called at the end of imageComplete().
 */
	protected void reset()
	{
		pixelIndices = null;
		width = 0;
		height = 0;
		reds.removeAllElements();
		greens.removeAllElements();
		blues.removeAllElements();
		colorIndexMap.clear();
		colorModel = null;
		pixelBlocks.removeAllElements();
		if ( backgroundColor != null ) setRotation( rotationAngle, backgroundColor );
	}

	// --------------------------------------------------------------------------
/** 
 * Set this object's rotation angle.  Must be called before this object is used.
 *
 * @param rotationAngle The angle of rotation ( counterclockwise ).
 *
 * @param backgroundColor The color that is transparent in the target image.
 */
	public void setRotation(int rotationAngle, Color backgroundColor)
	{
		this.rotationAngle = rotationAngle;
		this.backgroundColor = backgroundColor;
		int red = this.backgroundColor.getRed();
		int green = this.backgroundColor.getGreen();
		int blue = this.backgroundColor.getBlue();
		// On an empty filter this puts the background at index 0 of each vector.
		reds.addElement( new Integer( red ) );
		greens.addElement( new Integer( green ) );
		blues.addElement( new Integer( blue ) );
		// Need to put background color in first element of each vector/array and
		// in the index map.
		colorIndexMap.put( "" + red + "," + green + "," + blue,
			new Integer( reds.size() - 1 ) );
	}

	// --------------------------------------------------------------------------
/** 
 * from ImageConsumer.
 */
	public void setDimensions(int width, int height){
		this.width = width;
		this.height = height;
	}

	// --------------------------------------------------------------------------
/** 
 * from ImageConsumer.
 */
	public void setProperties(Hashtable _h) {}

	// --------------------------------------------------------------------------
/** 
 * from ImageConsumer.
 */
	public void setColorModel(ColorModel _model){
		this.colorModel = _model;
	}

	// --------------------------------------------------------------------------
/** 
 * from ImageConsumer.
 */
	public void setHints(int _hintFlags){}

	// --------------------------------------------------------------------------
/** 
 * from ImageConsumer.
 */
	public void setPixels(int _x, int _y, int _w, int _h,
		ColorModel _model, byte pixels[], int _off, int _scansize)
	{
		int index = 0;
		int indices[][] = new int[_w][_h];
		for ( int yy = 0; yy < _h; yy ++ )
		{
			for ( int xx = 0; xx < _w; xx ++ )
			{
				index = ((int) pixels[yy * _scansize + xx + _off]) & 0x00FF; // bytes are signed in java, so mask out sign bits
				indices[xx][yy] = index;
			}
		}

		// Byte blocks keep raw indices into the source palette, and buildColorModel() reuses that
		// palette rather than the collected colors.
		pixelBlocks.addElement( new PixelBlock( _x, _y, _w, _h, indices ) );
	}

	// --------------------------------------------------------------------------
/** 
 * from ImageConsumer.
 */
	public void setPixels(int _x, int _y, int _w, int _h,
		ColorModel _model, int pixels[], int _off, int _scansize)
	{
		int red = 0;
		int green = 0;
		int blue = 0;
		Integer colorIndex = null;
		String colorKey = null;
		int pixel = 0;
		// Blocks are stored [x][y], the layout assembleBlocks() expects.
		int indices[][] = new int[_w][_h];
		// save unique colors in hashtable and as array elements in vectors.

		for ( int yy = 0; yy < _h; yy ++ )
		{
			for ( int xx = 0; xx < _w; xx ++ )
			{
				pixel = pixels[yy * _scansize + xx + _off];
				red = _model.getRed( pixel );
				green = _model.getGreen( pixel );
				blue = _model.getBlue( pixel );
				colorIndex = null;
				colorKey = "" + red + "," + green + "," + blue;
				// Colors are deduplicated by their "r,g,b" key and alpha is ignored, so 255,0,0
				// gets one index however often it appears.
				if ( (colorIndex = (Integer) colorIndexMap.get( colorKey )) == null )
				{
					reds.addElement( new Integer( red ) );
					greens.addElement( new Integer( green ) );
					blues.addElement( new Integer( blue ) );
					colorIndexMap.put( colorKey, colorIndex = new Integer( reds.size() -1 ) );
				}
				indices[xx][yy] = colorIndex.intValue();
				}
		}

		pixelBlocks.addElement( new PixelBlock( _x, _y, _w, _h, indices ) );
	}

	// --------------------------------------------------------------------------
/** 
 * Builds the color model for the rotated image's byte pixel array.
 *
 * If the source model is a DirectColorModel, an IndexColorModel is built
 * from the collected colors, with the background color forced into entry
 * '0' and entry '0' made transparent.  Otherwise the source model is taken
 * as an IndexColorModel and every entry matching the background color is
 * made transparent, all other entries opaque.
 */
	public static ColorModel buildColorModel(
		Vector reds, Vector greens, Vector blues,
		Color backgroundColor, ColorModel colorModel )
	{
		ColorModel cm = null;
		if ( colorModel instanceof DirectColorModel )
		{
			byte[] rr = new byte[reds.size()];
			byte[] gg = new byte[greens.size()];
			byte[] bb = new byte[blues.size()];
			// force color at index 0 = background color
			for ( int ii = 1; ii < reds.size(); ii ++ )
			{
				rr[ii] = (byte) ((Integer) reds.elementAt( ii )).intValue();
				gg[ii] = (byte) ((Integer) greens.elementAt( ii )).intValue();
				bb[ii] = (byte) ((Integer) blues.elementAt( ii )).intValue();
			}
			rr[0] = (byte) backgroundColor.getRed();
			gg[0] = (byte) backgroundColor.getGreen();
			bb[0] = (byte) backgroundColor.getBlue();
			// The last argument makes entry 0, the background slot, the transparent index.
			cm = new IndexColorModel( 8, reds.size(), rr, gg, bb, 0 );
			return cm;
		}
		else
		{
			// A model that is neither direct nor indexed fails this cast with a
			// ClassCastException.
			IndexColorModel icm = (IndexColorModel) colorModel;
			int len = icm.getMapSize();
			byte rb = (byte) backgroundColor.getRed();
			byte gb = (byte) backgroundColor.getGreen();
			byte blb = (byte) backgroundColor.getBlue();
			// 256 entries hold any 8-bit map; the getters fill only the first getMapSize() of
			// them.
			byte[] rr = new byte[256];
			byte[] gg = new byte[256];
			byte[] bb = new byte[256];
			byte[] alphas = new byte[256];
			icm.getReds( rr );
			icm.getGreens( gg );
			icm.getBlues( bb );
			icm.getAlphas( alphas );
			// make every entry matching the background color transparent
			for ( int ii = 0; ii < len; ii ++ )
			{
				// Both sides are narrowed to signed bytes the same way, so equal 0-255 values
				// compare equal.
				if ( rr[ii] == rb && gg[ii] == gb && bb[ii] == blb )
				{
					alphas[ii] = 0;
				}
				else
				{
					alphas[ii] = (byte) 0xFF;
				}
			}
			cm = new IndexColorModel( 8, len, rr, gg, bb, alphas );
			return cm;
		}
	}

	// --------------------------------------------------------------------------
/** 
 * from ImageConsumer.
 */
	public void imageComplete(int _status)
	{
		assembleBlocks();
		byte[] pixels = new byte[width * height];
		// --- copy pixels to linear array, transposing if necessary
		int ww = width;
		int hh = height;
		// Only 0, 90, 180 and 270 are handled. Any other angle sends the all-zero array, where
		// every pixel is the background index, at the source size.
		if ( rotationAngle == 0 )
		{
			ww = width;
			hh = height;
			for ( int jj = 0; jj < pixelIndices.length; jj ++ )
			{
			for ( int ii = 0; ii < pixelIndices[jj].length; ii ++ )
			{
				// pixelIndices is indexed [x][y], so this writes row-major output with y as the
				// row and x as the column.
				pixels[ ii * pixelIndices.length + jj ] = (byte) pixelIndices[jj][ii];
			}
			}
		}
		else if ( rotationAngle == 180 )
		{
			ww = width;
			hh = height;
			for ( int jj = 0; jj < pixelIndices.length; jj ++ )
			{
			for ( int ii = 0; ii < pixelIndices[jj].length; ii ++ )
			{
				// For 180 both axes are mirrored: (x, y) goes to row height-1-y, column width-1-x.
				pixels[(pixelIndices[0].length - ii - 1) * pixelIndices.length +
					(pixelIndices.length - jj - 1)] = (byte) pixelIndices[jj][ii];
			}
			}
		}
		else if ( rotationAngle == 90 )
		{
			ww = height;
			hh = width;
			for ( int jj = 0; jj < pixelIndices.length; jj ++ )
			{
			for ( int ii = 0; ii < pixelIndices[jj].length; ii ++ )
			{
				// For 90, source pixel (x, y) lands at row width-1-x, column y of a height-wide
				// image; with width 4 and height 2, source (3, 0) becomes the top-left pixel.
				pixels[(pixelIndices.length - jj - 1) * pixelIndices[0].length + ii] =
					(byte) pixelIndices[jj][ii];
			}
			}
		}
		else if ( rotationAngle == 270 )
		{
			ww = height;
			hh = width;
			for ( int jj = 0; jj < pixelIndices.length; jj ++ )
			{
			for ( int ii = 0; ii < pixelIndices[jj].length; ii ++ )
			{
				// For 270, source pixel (x, y) lands at row x, column height-1-y, which is the
				// clockwise quarter turn.
				pixels[jj * pixelIndices[0].length +
					(pixelIndices[0].length - ii - 1)] = (byte) pixelIndices[jj][ii];
			}
			}
		}
		// --- copy image to target filter
		consumer.setHints( 0 ); // flags are defined in ImageConsumer
		consumer.setDimensions( ww, hh );
		ColorModel cm = buildColorModel( reds, greens, blues, backgroundColor, colorModel );
		// The whole rotated image goes out in one call, with ww bytes per scanline.
		consumer.setPixels( 0, 0, ww, hh, cm, pixels, 0, ww );
		consumer.imageComplete( _status );
		// This clears all collected state so the filter can take another image; the background
		// entry set by setRotation() is put back at index 0.
		reset();
	}

	// --------------------------------------------------------------------------
/** 
 * Called from imageComplete().  This method processes all the incoming
 * pixel data blocks and places them in the main pixelIndices array.
 */
	protected void assembleBlocks()
	{
		// The array is sized from setDimensions(), so a block reaching past width or height throws
		// ArrayIndexOutOfBoundsException.
		pixelIndices = new int[width][height]; // main pixel array
		for ( int ii = 0; ii < pixelBlocks.size(); ii ++ )
		{
			PixelBlock pixelBlock = (PixelBlock) pixelBlocks.elementAt( ii );
			int xx = pixelBlock.getX();
			int yy = pixelBlock.getY();
			int w = pixelBlock.getWidth();
			int h = pixelBlock.getHeight();
			int indices[][] = pixelBlock.getIndices();
			// fill into pixelIndices array starting at xx, yy
			for ( int jj = 0; jj < h; jj ++ )
			{
				for ( int kk = 0; kk < w; kk ++ )
				{
					// Blocks are copied in arrival order, so where blocks overlap the later one
					// wins.
					pixelIndices[ xx + kk ][ yy + jj ] = indices[kk][jj];
				}
			}
		}
		pixelBlocks.removeAllElements(); // flush 
	}

	// --------------------------------------------------------------------------
	public static void main( String[] args )
	{
		// args[0] is the rotation angle and args[1] the image path.
		Image image = Toolkit.getDefaultToolkit().getImage( args[1] );


		// try producing with a rotating filter
		NFLabelRotate testZip = new NFLabelRotate();
		testZip.setRotation( Integer.parseInt( args[0] ), Color.red );
		FilteredImageSource ip = new FilteredImageSource( image.getSource(), testZip );
		Frame frame = new Frame();
		Component comp = new Canvas();
		frame.add( comp );
		frame.pack();
		frame.show();
		frame.resize( 500, 500 );
		Image destImage = comp.createImage( ip ); // start image production
    // Image production is asynchronous, so the frame is redrawn every second.
    while ( true )
    {
		Graphics g = comp.getGraphics();
		g.drawImage( destImage, 0, 0, destImage.getWidth( comp ),
			destImage.getHeight( comp ), comp );
		g.dispose();
		try { Thread.sleep ( 1000 ); } catch (Exception e ){};
    }
	}
}
