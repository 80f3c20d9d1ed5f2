package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoadGraphicPanel;
import com.brinera.analyzer.gui.managers.HYAmImage;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAImage;
import com.brinera.analyzer.gui.util.HYAImageUtility;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Container;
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
import javax.swing.SwingUtilities;

/**
 * Swing peer that paints an image as a background. Its persisted form is a string held by the
 * manager: Base64 image bytes when encoding is native, otherwise a run-length pixel list.
 */
public class HYApImage extends HYApJComponent implements IHYAImage,
		IHYACustomEditor
{
	ImageIcon	imageIcon	= null;

	/**
	 * This method initializes an HYApImage
	 */
	public HYApImage()
	{
		super();

		// Every instance gets a manager here, because the getters cast mGUIManager and call it
		// without a null check.
		createGUIManager();
	}

	/**
	 * This method initializes an HYApImage
	 */
	public HYApImage(IHYAGUIManager pManager)
	{
		this();
		setGUIManager(pManager);
	}

	/**
	 * Create a HYAClass manager for this object.
	 */
	public IHYAGUIManager createGUIManager()
	{
		HYAmImage lManager = new HYAmImage(this);

		//  If the Parent has a HYApJComponent peer, then setup this child's manager with the parent's,
		// so interactions between all three objects can take place.
		Container lHYAParentPeer = this.getParent();

		if ( lHYAParentPeer != null && lHYAParentPeer instanceof HYApJComponent )
		{
			IHYAGUIManager lParentHYAManager = ( (HYApJComponent) lHYAParentPeer ).getGUIManager();
			if ( lParentHYAManager != null )
			{
				((HYAmJComponent) lParentHYAManager).add((HYAmJComponent) lManager);
			}
		}

		this.setGUIManager(lManager);

		return lManager;
	}

	/**
	 * To print a readable output of the current memory stats.
	 */
	public static void printMemoryStats()
	{
		System.out.print("total = "
				+ NumberFormat.getNumberInstance().format(
						Runtime.getRuntime().totalMemory()));
		System.out.println("  used = "
				+ NumberFormat.getNumberInstance().format(
						Runtime.getRuntime().totalMemory()
								- Runtime.getRuntime().freeMemory()));
	}

	/**
	 * Sets the image icon string.
	 */
	public void setImageIconString(String pImageStr)
	{
		((IHYAImage) mGUIManager).setImageIconString(pImageStr);
	}

	/**
	 * Gets the image icon string.
	 * R: the image icon string
	 */
	public String getImageIconString()
	{
		return ((IHYAImage) mGUIManager).getImageIconString();
	}

	/**
	 * Sets the background mode of the image.
	 */
	public void setBackgroundMode(int pMode)
	{
		((IHYAImage) mGUIManager).setBackgroundMode(pMode);
	}

	/**
	 * Gets the background mode of the image.
	 * R: the background mode of the image.
	 */
	public int getBackgroundMode()
	{
		return ((IHYAImage) mGUIManager).getBackgroundMode();
	}

	/**
	 * Sets how the image string is encoded.
	 * P:	pEncodeNative - true == Base64 encoded image bytes; otherwise run-length encoded pixels
	 */
	public void setNativeEncoding(boolean pEncodeNative)
	{
		((IHYAImage) mGUIManager).setFilled(pEncodeNative);
	}

	/**
	 * Gets how the image string is encoded.
	 * R : true == Base64 encoded image bytes; otherwise run-length encoded pixels
	 */
	public boolean isNativeEncoding()
	{
		return ((IHYAImage) mGUIManager).isFilled();
	}

	/**
	 * The manager's name for the encoding flag: true == Base64 encoded image bytes.
	 */
	public void setFilled(boolean pEncodeNative)
	{
		setNativeEncoding(pEncodeNative);
	}

	public boolean isFilled()
	{
		return isNativeEncoding();
	}

	/**
	 * Sets if the image should be persisted with the model.
	 * P:	pPersist - if the image should be persisted
	 */
	public void setImagePersistable(boolean pPersist)
	{
		((IHYAImage) mGUIManager).setImagePersistable(pPersist);
	}

	/**
	 * Gets if the image should be persisted with the model.
	 * R : if the image should be persisted
	 */
	public boolean isImagePersistable()
	{
		return ((IHYAImage) mGUIManager).isImagePersistable();
	}

	/**
	 * This is used to generate an image directly from a file.
	 */
	public void setImageIcon(File pFile)
	{
		this.setImageIcon(pFile, false);
	}

	/**
	 * This is used to generate an image directly from a file.
	 */
	public void setImageIcon(File pFile, boolean pAdjustQuailty)
	{
		FileInputStream lInputStream = null;
		ByteArrayOutputStream lByteArrayOutputStream = null;
		byte[] lImageBytes = null;

		try
		{
			lImageBytes = HYAImageUtility.getScaledImage(pFile, pAdjustQuailty);
		}
		catch ( Throwable t )
		{
			// If scaling fails, the icon is built from the file path and the persisted string is
			// built from the file's raw bytes.
			this.pSetImageIcon(new ImageIcon(pFile.getAbsolutePath()));

			// fall back to the raw bytes of the file
			File lFile = pFile;
			ByteArrayOutputStream lTempByteArrayOutputStream = new ByteArrayOutputStream();

			int lLength;
			int lOffset = 0;
			InputStream lInputStream2 = null;
			BufferedInputStream lBufferedInputStream = null;
			try
			{
				// 16 KiB buffer. lOffset stays 0, so each read refills the buffer from its start.
				final int MAX_NUM_BYTES = 16 * ( 1024 );
				byte[] lBuf = new byte[MAX_NUM_BYTES];

				lInputStream2 = new FileInputStream(lFile);
				lBufferedInputStream = new BufferedInputStream(lInputStream2);

				while ( (  lLength = lBufferedInputStream.read(lBuf, lOffset,
									MAX_NUM_BYTES) ) != -1 )
				{
					lTempByteArrayOutputStream.write(lBuf, lOffset, lLength);
				}

			}
			catch ( Exception ie )
			{
				HYAUtil.logException(ie);
				return;
			}
			finally
			{
				try
				{
					lBufferedInputStream.close();
				}
				catch ( Exception ie )
				{
					HYAUtil.logException(t);
				}
			}

			lImageBytes = lTempByteArrayOutputStream.toByteArray();
		}
		finally
		{
			try
			{
				lInputStream.close();
			}
			catch ( Exception ie )
			{
			}
			try
			{
				lByteArrayOutputStream.close();
			}
			catch ( Exception ie )
			{
			}
		}
		
		// A non-persistable image is shown, but its image string is left as it was.
		if ( !this.isImagePersistable() )
		{
			this.pSetImageIcon(new ImageIcon(lImageBytes ));
			return;
		}


		// pSetImageIcon marks the encoding native first, so the Base64 string written next matches
		// the flag.
		this.pSetImageIcon(new ImageIcon(lImageBytes));

		this.updateImageIconString(lImageBytes);
	}

	/**
	 * Sets the image icon from a byte array.
	 */
	public void setImageIcon(byte[] pImageAsByteArray)
	{
		if ( !this.isImagePersistable() )
		{
			this.pSetImageIcon(new ImageIcon(pImageAsByteArray));
			return;
		}

		this.pSetImageIcon(new ImageIcon(pImageAsByteArray));

		this.updateImageIconString(pImageAsByteArray);
	}

	/**
	 * Sets the image icon from the data at a URL.
	 */
	public void setImageIcon(URL pImageURL)
	{
		if ( pImageURL == null )
			return;

		if ( !this.isImagePersistable() )
		{
			this.pSetImageIcon(new ImageIcon(pImageURL));
			return;
		}

		this.pSetImageIcon(new ImageIcon(pImageURL));

		ByteArrayOutputStream lByteArrayOutputStream = new ByteArrayOutputStream();

		int lLength;
		int lOffset = 0;
		InputStream lInputStream = null;
		BufferedInputStream lBufferedInputStream = null;
		try
		{
			final int MAX_NUM_BYTES = 16 * ( 1024 );
			byte[] lBuf = new byte[MAX_NUM_BYTES];

			lInputStream = pImageURL.openStream();
			lBufferedInputStream = new BufferedInputStream(lInputStream);

			while ( (  lLength = lBufferedInputStream.read(lBuf, lOffset,
								MAX_NUM_BYTES) ) != -1 )
			{
				lByteArrayOutputStream.write(lBuf, lOffset, lLength);
			}

		}
		catch ( Exception ie )
		{
			HYAUtil.logException(ie);
			return;
		}
		finally
		{
			try
			{
				lBufferedInputStream.close();
			}
			catch ( Exception ie )
			{
				HYAUtil.logException(ie);
			}
		}

		this.updateImageIconString(lByteArrayOutputStream.toByteArray());
	}

	/**
	 * Sets the image icon from ImageIcon data and marks the encoding native.
	 */
	private void pSetImageIcon(ImageIcon pImageIcon)
	{
		// The byte-based setters use this, so native encoding pairs with a Base64 string of the
		// same bytes.
		imageIcon = pImageIcon;
		this.setNativeEncoding(true);
	}

	/**
	 * Sets the image icon from Image data and marks the encoding native.
	 */
	private void pSetImageIcon(Image pImage)
	{
		imageIcon = new ImageIcon(pImage);
		this.setNativeEncoding(true);
	}

	/**
	 * Sets the image icon from ImageIcon data.
	 */
	public void setImageIcon(ImageIcon pImageIcon)
	{
		// Public setters mark the encoding non-native and rebuild the run-length string from the
		// pixels.
		imageIcon = pImageIcon;
		this.setNativeEncoding(false);
		this.updateImageIconString();
	}

	/**
	 * Sets the image icon from Image data.
	 */
	public void setImageIcon(Image pImage)
	{
		imageIcon = new ImageIcon(pImage);
		this.setNativeEncoding(false);
		this.updateImageIconString();
	}

	/**
	 * Gets the image icon for this image.
	 * R: the image icon for this image
	 */
	public ImageIcon getImageIcon()
	{
		return imageIcon;
	}

	/**
	 * See paintComponent.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		// BACKGROUND_NONE draws nothing. Otherwise a missing icon is rebuilt on first paint from the
		// persisted string.
		if ( getImageIcon() == null && this.getBackgroundMode() != HYAImage.BACKGROUND_NONE
				&& this.getImageIconString() != null )
		{
			// rebuild the image from its persisted string
			this.updateImage();
		}

		if ( getImageIcon() != null && getBackgroundMode() != HYAImage.BACKGROUND_NONE )
		{
			int lXPos = 0;
			int lYPos = 0;

			// Tiles column by column, resetting y for each column. Example: a 100x50 component
			// with a 30x20 icon draws at x 0, 30, 60, 90 and y 0, 20, 40, which is 12 draws.
			if ( getBackgroundMode() == HYAImage.BACKGROUND_TILED )
			{
				Dimension lSize = this.getSize();

				int lWidth = lSize.width;
				int lHeight = lSize.height;

				if ( getImageIcon().getIconWidth() <= 0 || getImageIcon().getIconHeight() <= 0 )
					return;

				while ( lXPos < lWidth )
				{
					while ( lYPos < lHeight )
					{
						g.drawImage(getImageIcon().getImage(), lXPos, lYPos,
								this);

						lYPos += getImageIcon().getIconHeight();
					}

					lYPos = 0;

					lXPos += getImageIcon().getIconWidth();
				}
				return;
			}
			else if ( getBackgroundMode() == HYAImage.BACKGROUND_STRETCHED )
			{
				// stretch the image over the whole component
				g.drawImage(getImageIcon().getImage(), 0, 0, (int) this
						.getSize().getWidth(), (int) this.getSize().getHeight(),
						this);
			}
			else if ( getBackgroundMode() == HYAImage.BACKGROUND_CENTER )
			{
				// center the image
				lXPos = (  (int) this.getSize().getWidth() - this.getImageIcon().getIconWidth() ) / 2;
				// Example: width 100 with icon width 30 gives x = 35. An icon larger than the
				// component gives a negative offset and is cropped evenly on both sides.
				lYPos = (  (int) this.getSize().getHeight() - this.getImageIcon().getIconHeight() ) / 2;

				g.drawImage(getImageIcon().getImage(), lXPos, lYPos, this);
			}
			else if ( getBackgroundMode() == HYAImage.BACKGROUND_TOPLEFT )
			{
				// just draw the image in the upper-left corner
				g.drawImage(getImageIcon().getImage(), 0, 0, this);
			}
		}
	}

	/**
	 * Update the image from the String values and encoding style.
	 */
	public void updateImage()
	{
		if ( this.getImageIconString() == null )
			return;

		if ( !this.isNativeEncoding() )
		{
			StringTokenizer lST = new StringTokenizer(this.getImageIconString(),
					",");

			int lWidth = 0;
			int lHeight = 0;

			// width should be first
			if ( lST.hasMoreTokens() )
			{
				// Format is "width,height,count,pixel,count,pixel,...". Counts and pixels are hex,
				// and the trailing comma adds no token.
				lWidth = Integer.parseInt(lST.nextToken());
			}

			// height should be second
			if ( lST.hasMoreTokens() )
			{
				lHeight = Integer.parseInt(lST.nextToken());
			}

			// If width or height is missing, the pixel array is empty.
			int[] lPixels = new int[lHeight * lWidth];
			int lIndex = 0;

			// now set all the pixel values
			while ( lST.hasMoreTokens() )
			{
				// Each pair expands to count copies. Opaque ARGB pixels are negative ints, written
				// with a minus sign, so fully opaque white is "-1"; parseInt with radix 16 reads
				// them back.
				int lCount = Integer.parseInt(lST.nextToken(), 16);

				String lPixelValueStr = lST.nextToken();

				for ( int i = 0; i < lCount; i++ )
				{
					lPixels[lIndex++] = Integer
							.parseInt(lPixelValueStr, 16);
				}
			}

			// Scan size equals width, so rows are packed with no padding.
			MemoryImageSource lMIS = new MemoryImageSource(lWidth, lHeight,
					lPixels, 0, lWidth);

			imageIcon = new ImageIcon(this.createImage(lMIS));
		}
		else
		{
			// A null decode result leaves the current icon unchanged.
			byte[] bytes = HYABase64Encoder.decode(this.getImageIconString());

			if ( bytes != null )
			{
				imageIcon = new ImageIcon(bytes);
			}
		}
	}

	/**
	 * Update the String value from the pixels of the image icon,
	 * run-length encoded as hex count and value pairs.
	 */
	public void updateImageIconString()
	{
		if ( !this.isImagePersistable() )
			return;

		try
		{
			if ( getImageIcon() == null || getImageIcon().getImage() == null )
				return;

			// -1, -1 grabs the whole image. true forces the default ARGB model, so getPixels
			// returns an int array.
			PixelGrabber lPG = new PixelGrabber(getImageIcon().getImage(), 0,
					0, -1, -1, true);

			try
			{
				lPG.grabPixels();
			}
			catch ( InterruptedException ex )
			{
				System.out.println("Can't Grab Pixels: " + ex.toString());
				HYAUtil.logException(ex);
			}

			int[] lPixels = (int[]) lPG.getPixels();
			String lPixelValueStr;
			int lCount = 1;

			StringBuffer lSB = new StringBuffer();

			lSB.append(lPG.getWidth());
			lSB.append(",");
			lSB.append(lPG.getHeight());
			lSB.append(",");

			// now set all the pixel values
			for ( int i = 0; i < lPixels.length; i++ )
			{
				lCount = 1;

				lPixelValueStr = Integer.toString(lPixels[i], 16);

				// The inner loop moves i to the last pixel of a run, and the for-loop step moves
				// to the next value. Example: a 2x2 image with pixels -1,-1,-1,0 becomes
				// "2,2,3,-1,1,0,".
				while ( (  ( i + 1 ) < lPixels.length ) && lPixels[i] == lPixels[i + 1] )
				{
					lCount++;
					i++;
				}

				lSB.append(Integer.toString(lCount, 16));
				lSB.append(",");
				lSB.append(lPixelValueStr);
				lSB.append(",");
			}

			this.setImageIconString(lSB.toString());
		}
		catch ( Exception ex )
		{
		}
	}

	/**
	 * Update the String value from the image bytes, Base64 encoded.
	 */
	public void updateImageIconString(byte[] pImageAsByteArray)
	{
		// With persistence off, the stored string is not replaced.
		if ( !this.isImagePersistable() )
			return;
		this.setImageIconString(HYABase64Encoder.encode(pImageAsByteArray));
	}

	/**
	 * Edit this component directly.
	 * P:	pTable receives the OK/Cancel result.
	 */
	public void editComponent(Hashtable pTable)
	{
		HYAGenericAppDialog dialog = HYADialogFactory.MakeLoadGraphic(
				(Frame) SwingUtilities.getRoot(this), this.getImageIcon(),
				this.getBackgroundMode(), null);

		dialog.show();
		
		if ( pTable != null )
		{
			// The result is recorded for both OK and Cancel.
			pTable.put("wasSuccessful",
					dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
		}

		if ( dialog.wasSuccessful() )
		{
			// in this case, user chose an image file to load
			if ( ( (  (HYALoadGraphicPanel) dialog.getContentPanel() ).getFile() ) != null )
			{
				File f = ( ( (HYALoadGraphicPanel) dialog.getContentPanel() )
						.getFile() );

				// The dialog is disposed and collection is requested before the new file is
				// loaded, to free memory first.
				dialog.dispose();

				// free memory before loading the new image
				java.lang.System.runFinalization();
				Runtime.getRuntime().runFinalization();

				Runtime.getRuntime().gc();
				java.lang.System.gc();

				this.setImageIcon(f);
			}
			// in this case, there is no image
			else if ( ( (  (HYALoadGraphicPanel) dialog.getContentPanel() ).getImage() ) == null )
			{
				imageIcon = null;
				this.setImageIconString(null);
				dialog.dispose();
			}
			else
			{
				dialog.dispose();
			}

			// The chosen style applies in every successful branch, after any image load.
			this.setBackgroundMode((  (HYALoadGraphicPanel) dialog.getContentPanel() ).getStyleOption());
		}
		else
		{
			dialog.dispose();
		}
	}

	/**
	 * Clones this component.
	 */
	public java.lang.Object clone()
	{
		HYApImage lICNew = new HYApImage();

		if ( imageIcon != null )
		{
			if ( imageIcon.getImage() != null )
			{
				// The copy wraps the same Image in a new ImageIcon.
				lICNew.imageIcon = new ImageIcon( imageIcon.getImage());
			}
		}

		// The cloned manager replaces the one created by the new instance's constructor.
		lICNew
				.setGUIManager((IHYAGUIManager) ((HYAmImage) mGUIManager).clone());

		return lICNew;
	}
}
