/*
 * A Swing component that paints one image as its background in a chosen mode and keeps a string
 * form of that image so it can be stored and rebuilt later. Images set from a file or URL keep
 * their byte content as Base64 with nativeEncoding true, while images set from an ImageIcon or
 * Image are stored as a run-length pixel string with nativeEncoding false. updateImage decodes
 * whichever form the flag names, and paintComponent calls it when only the string is present.
 * editComponent runs a load-graphic dialog and applies its file, clearing or style choice.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.util.HYAImageUtility;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The HYAImage is a subclass of JComponent that allows image icons to be
 * manually tiled and scaled to the HYAImage's size.
 */
public class HYAImage extends JComponent implements IHYACustomEditor, Cloneable {
    /**
     * Mode values for backgroundMode; paintComponent draws nothing for BACKGROUND_NONE or for any
     * value not listed here.
     */
    public static final int BACKGROUND_NONE     = 0;
	public static final int BACKGROUND_CENTER   = 1;
    public static final int BACKGROUND_TILED    = 3;
	public static final int BACKGROUND_STRETCHED= 4;
	public static final int BACKGROUND_TOPLEFT= 5;

    private int             backgroundMode = BACKGROUND_NONE;
    ImageIcon imageIcon = null;
    String    imageIconString = null;
    /**
     * True when imageIconString is Base64 of encoded image bytes, false when it is the run-length
     * pixel text; updateImage picks its decoder by this flag.
     */
    private boolean nativeEncoding = true;
	
	/**
	 * When false, both updateImageIconString methods return at once, so the string keeps whatever
	 * value it had before.
	 */
	private boolean imagePersistable = true;
	
	/**
	 * Used heap is computed as total minus free memory; both figures use the default locale's
	 * digit grouping.
	 */
	public static void printMemoryStats(){
		System.out.print("total = "+NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory())) ;
		System.out.println("  used = "+NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) ;
	}
	
    public void setImageIcon( File imageFile ) {
        setImageIcon(imageFile, false);
    }

    /**
     * Tries HYAImageUtility.getScaledImage first; on any Throwable it shows the unscaled file and
     * reads the raw file bytes instead. The bytes from either path then become the icon and, if
     * persistable, the Base64 string.
     */
    public void setImageIcon( File imageFile, boolean scale ) {

        byte[] encodedFile = null;
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
	        encodedFile = HYAImageUtility.getScaledImage(imageFile, scale);

		} catch (Throwable t) {
			//try to instantiate imageIcon w/o scaling.
			pSetImageIcon(new ImageIcon(imageFile.getAbsolutePath()));
			
			// Fallback copies the whole file into memory in 16 KB chunks.
			int bufferSize = 16384;
			ByteArrayOutputStream  baos = new ByteArrayOutputStream ();
			BufferedInputStream in = null;
			FileInputStream fis = null;
			try{
			 fis = new FileInputStream(imageFile);
			 byte[] buf = new byte[bufferSize]; 
			 int readBytes;
			 in = new BufferedInputStream(fis);
			 while ( (readBytes=in.read(buf,0,bufferSize)) != -1 )
			 	 baos.write(buf,0,readBytes);
			}
			catch(Exception eIn){
				HYAUtil.logException(eIn);
				// On a read failure the unscaled icon set above stays, but the stored string is
				// not changed.
				return;
			}
	       	finally{
				try{
					in.close();
				}
				catch(Exception eIOClose){
					HYAUtil.logException(t);
				}
			
			}
		 	encodedFile = baos.toByteArray();
				
		}       	
		
		finally {
			try { fileInputStream.close(); } catch (Exception e) {}
			try { byteArrayOutputStream.close(); } catch (Exception e) {}
		}

		// Both branches rebuild the icon from the bytes, replacing the fallback icon; only the
		// persistable branch also writes the Base64 string.
		if(!isImagePersistable()) {
			pSetImageIcon(new ImageIcon(encodedFile));
		} else {
	        pSetImageIcon(new ImageIcon(encodedFile));
			updateImageIconString(encodedFile);
		}
    }		
        
    public void setImageIcon( URL imageURL ) {
    	
        // When persistable, a null URL leaves icon and string unchanged.
        if(isImagePersistable()) {
            if (imageURL != null){
				pSetImageIcon(new ImageIcon(imageURL));

                ByteArrayOutputStream  baos = new ByteArrayOutputStream ();
                BufferedInputStream in = null;
                try{
                    // The URL is opened a second time to get its raw bytes for Base64; if reading
                    // fails partway, the bytes read so far are still encoded.
                    InputStream is = imageURL.openStream();
                    byte[] buf = new byte[16384];
                    int bufferSize = buf.length;
                    int readBytes;
                    in = new BufferedInputStream(is);
                    while ( (readBytes=in.read(buf,0,bufferSize)) != -1 ){
                        baos.write(buf,0,readBytes);
                    }
                }
                catch(Exception e){
                        HYAUtil.logException(e);
                }
                finally{
                    try{ in.close(); } catch(Exception e1){HYAUtil.logException(e1);}
                }
                byte[] buff = baos.toByteArray();
                updateImageIconString(buff);
            }
        }
        else {
            pSetImageIcon(new ImageIcon(imageURL));
        }
    }

    /**
     * Private setters mark the encoding as native but leave the string to the caller, which stores
     * Base64 itself.
     */
    private void pSetImageIcon(ImageIcon imageIcon) {
    	this.imageIcon = imageIcon;
		setNativeEncoding(true);
    }
    
    private void pSetImageIcon( Image image ) {
        this.imageIcon = new ImageIcon(image);
		setNativeEncoding(true);
    }
	
    /**
     * Public setters switch to the pixel encoding and rebuild the run-length string from the
     * image's pixels.
     */
    public void setImageIcon( ImageIcon imageIcon ) {
        this.imageIcon = imageIcon;
		setNativeEncoding(false);
        updateImageIconString();
    }
	
    public void setImageIcon( Image image ) {
        this.imageIcon = new ImageIcon(image);
		setNativeEncoding(false);
        updateImageIconString();
    }
	
    public ImageIcon getImageIcon() {
        return this.imageIcon;
    }
    
    public int getBackgroundMode() {
        return backgroundMode;
    }
    
    public void setBackgroundMode( int backgroundMode ) {
        this.backgroundMode = backgroundMode;
        this.repaint();
    }
    
    public void paintComponent( Graphics g ) {
        super.paintComponent(g);
		// Rebuilds the icon from its stored string when only the string is present, as after the
		// string was set directly.
		if( this.getImageIcon()==null &&
			this.getBackgroundMode() !=  BACKGROUND_NONE &&
			this.getImageIconString() != null )
		{
			updateImage();
		}
        if( this.getImageIcon()==null ||
            this.getBackgroundMode() == BACKGROUND_NONE )
          {
          }
        else {
            if( this.getBackgroundMode() == BACKGROUND_TILED ) {
                Dimension d = this.getSize();
                // A zero or negative icon size would make the step below zero and the loops would
                // never end. Example: a 100x50 component with a 30x20 icon draws at x 0, 30, 60,
                // 90 and y 0, 20, 40, giving 12 draws.
                if( this.getImageIcon().getIconWidth() <= 0 || this.getImageIcon().getIconHeight() <= 0 )
                    return;
                for( int x=0; x<d.width; x+=this.getImageIcon().getIconWidth() ) {
                    for( int y=0; y<d.height; y+=this.getImageIcon().getIconHeight() ) {
                        g.drawImage(this.getImageIcon().getImage(), x, y, this);
                    }
                }
            }
			else if(this.getBackgroundMode() == BACKGROUND_STRETCHED)
			{
				g.drawImage(this.getImageIcon().getImage(), 0, 0, (int)getSize().getWidth(),(int)getSize().getHeight(), this);
			}
			else if(this.getBackgroundMode() == BACKGROUND_CENTER)
			{
				// Example: a 200-wide component and a 50-wide icon give x = 75; an icon larger
				// than the component gives a negative offset, so it overhangs both edges.
				int x = ((int)getSize().getWidth()-getImageIcon().getIconWidth())/2;
				int y = ((int)getSize().getHeight()-getImageIcon().getIconHeight())/2;
				g.drawImage(this.getImageIcon().getImage(), x, y, this);
			}
			else if(this.getBackgroundMode() == BACKGROUND_TOPLEFT) {
				// Top-left mode draws with a one-pixel inset, not at the origin.
				int x = 1;
				int y = 1;
				g.drawImage(this.getImageIcon().getImage(), x, y, this);
			}										
        }
    }

    public void setImageIconString( String imageIconString ) {
        this.imageIconString = imageIconString;
    }
    
    public String getImageIconString() {
        return this.imageIconString;
    }
    
    public void updateImage() {
    	if (this.imageIconString == null)
    	  return;
		// Pixel form parses width and height, then count/pixel hex pairs. Example: "2,1,2,-1,"
		// gives a 2x1 image whose two pixels are both -1. Pairs must come in twos and their counts
		// must add up to width*height.
		if(!isNativeEncoding()) {
			StringTokenizer st = new StringTokenizer( this.getImageIconString(), "," );

			int width=0;
			int height=0;
			int numPixels=0;
			int pixel;
			int count;

			if( st.hasMoreTokens() )
				width = Integer.parseInt(st.nextToken());
			if( st.hasMoreTokens() )
				height = Integer.parseInt(st.nextToken());

			int[] pixels = new int[width*height];
			while( st.hasMoreTokens() ) {
				count = Integer.parseInt(st.nextToken(), 16);
				pixel = Integer.parseInt(st.nextToken(), 16);
				for( int i=0; i<count; i++ ) {
					pixels[numPixels++]=pixel;
				}
			}
			MemoryImageSource source = new MemoryImageSource(width, height, pixels, 0, width);
			this.imageIcon = new ImageIcon(this.createImage(source));
		}
		else {
			// If decoding yields null, the current icon is kept.
			byte[] buff = HYABase64Encoder.decode(this.imageIconString);

			if(buff != null) {
				this.imageIcon = new ImageIcon(buff);
			}
		}
	}

    /**
     * Grabs every pixel in the default RGB model and writes width, height, then a hex count and a
     * signed hex pixel value for each run, each followed by a comma. Example: pixels [-1,-1,0] in
     * a 3x1 image give "3,1,2,-1,1,0,". Any exception leaves the previous string in place.
     */
    public void updateImageIconString() {
    	if(!isImagePersistable()) return;
    	int[] pixels;
		try{ 
			if( (getImageIcon() != null) &&
			    (getImageIcon().getImage() != null) )
			{
		        PixelGrabber pixelGrabber = new PixelGrabber( this.getImageIcon().getImage(), 0, 0, -1, -1, true );

		        try {
		          pixelGrabber.grabPixels();
		        } catch (InterruptedException ie) {
		             System.out.println("Can't Grab Pixels: "+ie.toString());
		             HYAUtil.logException(ie);
		        }
				pixels = (int [] ) pixelGrabber.getPixels();

				// run-length encoding: width,height, then count,pixel pairs in hex
				StringBuffer buffer = new StringBuffer();
				buffer.append( pixelGrabber.getWidth() );
				buffer.append( "," );
				buffer.append( pixelGrabber.getHeight() );
				buffer.append( "," );

				String pixel;
				int count;
				for( int i=0; i<pixels.length; i++ ) {
					count=1;
					pixel = Integer.toString( pixels[i], 16 );
					// Advancing i inside the run means the outer i++ lands on the first differing
					// pixel.
					while( i+1<pixels.length && pixels[i] == pixels[i+1] ) {
						count++;
						i++;
					}
					buffer.append( Integer.toString( count, 16 ) );
					buffer.append( "," );
					buffer.append( pixel );
					buffer.append( "," );
				}
				setImageIconString( buffer.toString() );
			}
		}
		catch(Exception e){
			//do nothing
		}
	}

    public void updateImageIconString( byte[] buff ) {
    	if(!isImagePersistable()) return;
        this.imageIconString= HYABase64Encoder.encode(buff);
    }

    /**
     * Puts the dialog outcome under "wasSuccessful" when a table is given. On success it loads a
     * chosen file without scaling, clears both icon and string when the panel has neither file nor
     * image, or otherwise keeps the current image; the panel's style option becomes the background
     * mode in all three cases.
     */
    public void editComponent( Hashtable hashtable ) {
        HYAGenericAppDialog dialog = HYADialogFactory.MakeLoadGraphic((Frame)SwingUtilities.getRoot(this), this.getImageIcon(), this.getBackgroundMode(), null);
        dialog.show();
		if( hashtable !=null)
		hashtable.put("wasSuccessful",
		              (dialog.wasSuccessful()?Boolean.TRUE:Boolean.FALSE));

        if( dialog.wasSuccessful() ) {
            if( ((HYALoadGraphicPanel)dialog.getContentPanel()).getFile() != null ){
                //Load file
				java.io.File f = ((HYALoadGraphicPanel)dialog.getContentPanel()).getFile();
			 
			    // The dialog is disposed, and finalization and garbage collection are requested,
			    // before the file is loaded.
			    dialog.dispose();
			    System.runFinalization();
				Runtime.getRuntime().runFinalization();
				Runtime.getRuntime().gc();
			    System.gc();	
                setImageIcon(f);
            }
            else if( ((HYALoadGraphicPanel)dialog.getContentPanel()).getImage() == null ) {
                this.imageIcon = null;
                this.imageIconString = null;
                dialog.dispose();
            }
			else
			 {
				 dialog.dispose() ;
			 }
            this.setBackgroundMode(((HYALoadGraphicPanel)dialog.getContentPanel()).getStyleOption());
        }
        else{
            dialog.dispose();
        }
    }
	public void setNativeEncoding(boolean b)
	 {
		nativeEncoding = b;
	 }
	
	public boolean isNativeEncoding()
	 {
		return nativeEncoding ;
	 }
	
	public void setImagePersistable(boolean b)
	 {
     	imagePersistable = b;	
	 }
	 
	public boolean isImagePersistable()
	 {
	 	return imagePersistable ;	
	 }		
	/**
	 * Builds a fresh HYAImage rather than calling super.clone, so only these fields carry over and
	 * no other component state does. The new ImageIcon wraps the same Image object, so both
	 * components share that image.
	 */
	public Object clone()
	 {
		HYAImage image = new HYAImage();
		image.backgroundMode = this.backgroundMode;
		
		if (this.imageIcon != null && this.imageIcon.getImage() != null)
			image.imageIcon = new ImageIcon(this.imageIcon.getImage());
			
		if(this.imageIconString != null)
			image.imageIconString = new String(this.imageIconString);
		
		image.nativeEncoding = this.nativeEncoding;
		image.imagePersistable = this.imagePersistable;
		
		return image;
	 }
}
