package com.valrefen.wap.wapix;

/**
 * Extends Component so that the instance can serve as the ImageObserver for getWidth/getHeight and
 * as the component a MediaTracker needs.
 */
public class WBMPMaster extends java.awt.Component {
	private static String version = "v1.0.3 19.05.2000";
	
  //--------------------------------------------------------------------------
  // Accesses data from a local/remote source.
  //--------------------------------------------------------------------------
  public static final byte[] readBytes(java.net.URL url) throws java.net.MalformedURLException, java.io.IOException {
    int iLen;
    java.io.ByteArrayOutputStream byteArrayOutputStream;

    // The whole resource is buffered in memory before decoding, reading 2048 bytes at a time.
    java.io.BufferedInputStream bufferedInputStream = new java.io.BufferedInputStream(url.openStream());
    byteArrayOutputStream = new java.io.ByteArrayOutputStream();
    byte[] ab = new byte[2048];
    try {
      while ((iLen = bufferedInputStream.read(ab, 0, 2048)) != -1)
        byteArrayOutputStream.write(ab, 0, iLen);
    } finally {
      bufferedInputStream.close();
    }
    byteArrayOutputStream.flush();
    byteArrayOutputStream.close();
    return byteArrayOutputStream.toByteArray();

  }
  
  	/**
	 Generates WBMP image content of the specified configuration.
	 @param outputStream The stream to which the converted bitmap gets written; it is closed afterwards.
	 @param parameters Parameters with the same names as the command line switches ("url" is required).
	 @throws IOException If a stream could not be opened, read or written.
	 @throws MalformedURLException If the URL was malformed.
	 @throws InterruptedException If image loading or scanning failed.
	 */
	public final void writeWbmp(java.io.OutputStream outputStream, java.util.Properties parameters) throws java.io.IOException, java.net.MalformedURLException, InterruptedException {
		// "url" must be present, because a missing key throws when toString is called on null.
		java.awt.Image image = loadImage(new java.net.URL(parameters.get("url").toString()));
		
		int iScale = WBMPMaster.parseIntOr(parameters.get("s"), -1);
		if (iScale != -1) {
			image = scaleImage(
				image,
				WBMPMaster.parseIntOr(parameters.get("w"), 90),
				WBMPMaster.parseIntOr(parameters.get("h"), 60),
				iScale);
		}
		int iWidth = image.getWidth(this);
		int iHeight = image.getHeight(this);
		
		int[] piData = grabPixels(image);
		// Mirroring and flipping work on the colour pixels before dithering, so the diffusion runs
		// in the final orientation.
		if (WBMPMaster.parseIntOr(parameters.get("mh"), 0) != 0)
			piData = WBMPMaster.mirrorHorizontal(piData, iWidth, iHeight);
		if (WBMPMaster.parseIntOr(parameters.get("fv"), 0) != 0)
			piData = WBMPMaster.flipVertical(piData, iWidth, iHeight);
		
		// The defaults are method 4 (threshold), median 128, white background and no inversion,
		// the same steps and values as main.
		piData = ditherByMethod(
				WBMPMaster.parseIntOr(parameters.get("p"), 4),
				piData,
				iWidth,
				iHeight,
				WBMPMaster.parseIntOr(parameters.get("k"), 128),
				java.awt.Color.white,
				WBMPMaster.parseIntOr(parameters.get("i"), 0) != 0 ? true : false);		
		
		WBMPMaster.writeBitmap(outputStream, piData, iWidth, iHeight);
	}

	private static void setParamFromArg(java.util.Properties parameters, String sArg, String sParam, int iMinArgLength) {
		// iMinArgLength is the length of the "/name:" prefix, so an empty value such as "/k:" is
		// ignored. A later occurrence of a switch overwrites an earlier one.
		if (sArg.startsWith("/" + sParam + ":") && sArg.length() > iMinArgLength)
			parameters.put(sParam, sArg.substring(sParam.length() + 2));
	}

 	/**
 	  * Ditherates a pixel array with a ordered dithering method. The used square matrix
 	  * must be of length n^2.
 	  * @param piRGB Integer representation of color.
 	  * @param iW Width of image
 	  * @param iH Height of image
 	  * @param piMatrix Matrix of length 4, 9, 16, 25, 36, or 49.
 	  * @param cBg The color to interpret as background (white).
 	  * @param bInvert If true, background and black are swapped.
 	  */
 	public static int[] ditherOrdered(int[] piRGB, int iW, int iH, int[] piMatrix, java.awt.Color cBg, boolean bInvert) {
 		// De-color
 		int[] aiBW = new int[iW * iH];
 		for (int i = 0, l = iW * iH; i < l; i++)
 			aiBW[i] = toGray(piRGB[i]);
 		
 		// Get matrix size
 		int iMatrixLength = piMatrix.length;
 		int iMatrixSize = 0;
 		switch (iMatrixLength) {
 			case 4: iMatrixSize = 2; break;
 			case 9: iMatrixSize = 3; break;
 			case 16 : iMatrixSize = 4; break;
 			case 25: iMatrixSize = 5; break;
 			case 36: iMatrixSize = 6; break;
 			case 49: iMatrixSize = 7; break;
 			default:
 				// Any other length returns the bare grey levels (0..255) without thresholding, not
 				// the cBg/black colours the other lengths produce.
 				return aiBW; // Unknown matrix size
 		}
 		
 		// Adjust matrix value to grayscale width
 		for (int i = 0; i < iMatrixLength; i++) {
 			// Scales the matrix entries 1..n² in place into thresholds in 0..255. This changes the
 			// caller's array, so it must be a fresh array on every call; ditherByMethod builds a
 			// new one each time. For 2x2 {1, 3, 4, 2}: 255*1/4 = 63, 255*3/4 = 191, 255*4/4 = 255,
 			// 255*2/4 = 127. Multiplying before dividing keeps the small entries from dropping to
 			// 0.
 			piMatrix[i] = 255 * piMatrix[i] / iMatrixLength; 		
 		}
 		
		// Ditherate
 		int iStripe;
 		int iDisp;
 		int iComp;
 		int iDither;
		int iBg = cBg.getRGB();
		int iBlack = java.awt.Color.black.getRGB();
 		for (int iY = 0; iY < iH; iY++)
 		for (int iX = 0; iX < iW; iX++) {	
 			iStripe = iY * iW + iX;
 			iDisp = iX % iMatrixSize;
 			// The matrix is tiled over the image, using column iX % n and row iY % n, with entries
 			// stored row by row.
 			iComp = piMatrix[iDisp + iY % iMatrixSize * iMatrixSize];
 			iDither = aiBW[iStripe] & 0xFF;
 			// A pixel becomes background when its grey value exceeds the threshold of its matrix
 			// cell. The largest entry scales to exactly 255, and no grey value can exceed it, so
 			// the grey == 255 test keeps pure white as background there. The != bInvert works as
 			// an exclusive or and swaps the two outcomes. With the 2x2 thresholds above, grey 100
 			// at (0,0) exceeds 63 and becomes background; at (1,0) it does not exceed 191 and
 			// becomes black.
 			aiBW[iStripe] = (((iDither == 255) || (iComp < iDither)) != bInvert) ? iBg : iBlack;
 		}
 		
 		// Finished
 		return aiBW;
 	}
 	
	/**
	* Ditherates a color-int array using Shiau et al thresholded error diffusion method, pattern 2.
	* @param piRGB Integer representation of color.
	* @param iW Width of image
	* @param iH Height of image
	* @param iMedian The median value after which colors are interpreted as BW (white if higher)
	* @param cBg The color to interpret as background (white).
	* @param bInvert If true, background will be in color cBlack.
	* @return Pixel array of BW ditherated data.
	*/
	public static int[] ditherShiauPattern2(int[] piRGB, int iW, int iH, int iMedian, java.awt.Color cBg, boolean bInvert) {
		int[] aiBW = new int[iW * iH];
		
		// De-color
		for (int i = 0, l = iW * iH; i < l; i++)
			aiBW[i] = toGray(piRGB[i]);

		int iErr;
		int iOld;
		int iPosAbsolute;

		// Distribute error pixel by pixel by proportions as follows:
		// x: current pixel, right neighbour gets 1/2
		// next row, relative to x:
		//  (-3) 1/8
		//  (-1) 1/8
		//  (0) 1/4
        
		for (int iY = 0; iY < iH; iY++)
		for (int iX = 0; iX < iW; iX++) {
			iPosAbsolute = iY * iW + iX;
			iOld = aiBW[iPosAbsolute];

			// Pixels are going to be either 0 (black) or 255 (white)
			aiBW[iPosAbsolute] = (aiBW[iPosAbsolute] > iMedian) ? 255 : 0;					
			iErr = iOld - aiBW[iPosAbsolute];
			
			if (iX < iW - 1) // Pass 1/2 to right pixel
				aiBW[iPosAbsolute + 1] += (iErr >> 1);
										
			// Error passed to pixels of the next row
			if (iY < iH - 1) {
				
				// 1/8				
				if (iX > 0)
					aiBW[(iY + 1) * iW + iX - 1] += (iErr >> 3);
				
				// iX - 2 > 0 means iX >= 3, the first column where iX - 3 lies inside the row.
				// Offset -2 gets nothing in this pattern. The shares 1/2 + 1/8 + 1/8 + 1/4 add up
				// to the whole error.
				if (iX - 2 > 0)
					aiBW[(iY + 1) * iW + iX - 3] += (iErr >> 3);			
				
				// 1/4
				aiBW[(iY + 1) * iW + iX] += (iErr >> 2);		
			}
		}
		
		thresholdToBlackWhite(aiBW, iW, iH, iMedian, cBg, bInvert);			
		return aiBW;
	}

	/**
	 Converts an RGB-value into a grayscale value (0..255).
	 @param iRGB RGB int value.
	 @return Grayscale value that is the arithmetic average of the (0..255) RGB values.
	 */
	private static final int toGray(int iRGB) {
		// A plain mean of red, green and blue; alpha is ignored. 0xFF8040 gives (255 + 128 + 64) /
		// 3 = 149.
		return (((iRGB >> 16) & 0xFF) + ((iRGB >> 8) & 0xFF) + (iRGB & 0xFF)) / 3;
	}	

	/**
	 Flips the RGB pixel array of the specified image vertically.
	 @param piPixels Pixel array.
	 @param iWidth Width of image.
	 @param iHeight Height of image.
	 @return Full pixel-row flipped vertically.
	 */
	public static final int[] flipVertical(int[] piPixels, int iWidth, int iHeight) {
		int[] piFlipped = new int[iWidth * iHeight];
		
		for (int iY = 0; iY < iHeight; iY++)
			for (int iX = 0; iX < iWidth; iX++) {
				// Writes into a new array and leaves the source unchanged; row iY takes row
				// iHeight - 1 - iY.
				piFlipped[iY * iWidth + iX] = piPixels[(iHeight - iY - 1) * iWidth + iX];
			}
		return piFlipped;
	}
	
	/**
	 Scans an image for pixels.
	 */
	public final int[] grabPixels(java.awt.Image image) throws InterruptedException {
		int[] piPixels = new int[image.getWidth(this) * image.getHeight(this)];
		// Offset 0 and a scan size equal to the width give row-major ARGB pixels at index y*width
		// + x, the layout every other method here assumes.
		java.awt.image.PixelGrabber	pixelGrabber = new java.awt.image.PixelGrabber(image, 0, 0, image.getWidth(this), image.getHeight(this), piPixels, 0, image.getWidth(this));
		pixelGrabber.grabPixels();
		// An error or abort during the grab is reported as InterruptedException.
		if ((pixelGrabber.getStatus() & java.awt.image.ImageObserver.ABORT) != 0)
			throw new InterruptedException("Image fetch aborted or errored");
		return piPixels;
	}

	private static int parseIntOr(Object oInteger, int iValueOnError) {
		int iValue = iValueOnError;
		try {
			// A missing parameter (null) throws inside toString and lands in the catch, as does
			// any non-numeric text, so both give the default.
			iValue = Integer.parseInt(oInteger.toString());
		} catch (Exception e) {
		}
		return iValue;
	}
	
	/**
	 * Ditherates a color-int array using the Floyd-Steinberg ditherating method.
	 * @param piRGB Integer representation of color.
	 * @param iW Width of image
	 * @param iH Height of image
	 * @param iMedian The median value after which colors are interpreted as BW (white if higher)
	 * @param cBg The color to interpret as background (white).
	 * @param bInvert If true, background will be in color cBlack.
	 * @return Pixel array of BW ditherated data.
	 */
	public static int[] ditherFloydSteinberg(int[] piRGB, int iW, int iH, int iMedian, java.awt.Color cBg, boolean bInvert) {
		int[] aiBW = new int[iW * iH];
		
		// De-color
		for (int i = 0, l = iW * iH; i < l; i++)
			aiBW[i] = toGray(piRGB[i]);

		int iErr, iErrRemain, iErr2;
		int iErr3, iErr0, iErr1;
		int iOld;
		int iPosAbsolute;

		// Distribute error pixel by pixel by proportions as follows:
		// x: current pixel at (-1)...(+1)
		// 0: 7/16; 1: 5/16; 2: 3/16(following y pos); 3: 1/16(following y pos)
		// +---+---+---+
		// | x | 0 |
		// +---+---+---+
		// | 2 | 1 | 3 |
		// +---+---+---+		
		for (int iY = 0; iY < iH; iY++)
		for (int iX = 0; iX < iW; iX++) {
			// Location of the current pixel
			iPosAbsolute = iY * iW + iX;

			// Error only flows to pixels later in row-major order (to the right or in lower rows).
			// So every pixel already visited is exactly 0 or 255, and pixels not yet visited may
			// hold values below 0 or above 255.
			iOld = aiBW[iPosAbsolute];

			// Pixels are going to be either 0 (black) or 255 (white)
			aiBW[iPosAbsolute] = (aiBW[iPosAbsolute] > iMedian) ? 255 : 0;												

			// Error remaining after dithering
			iErrRemain = iOld - aiBW[iPosAbsolute];
																						
			// Distribution list
			iErr = iErrRemain >> 1; // 8/16
			// The shares come from shifts and subtractions, so they always add up to the whole
			// error. The names do not follow the diagram above: iErr0 = 7/16 goes right, iErr3 =
			// 5/16 goes down, iErr1 = 3/16 goes down-left, iErr2 = 1/16 goes down-right. For an
			// error of 100: half 50, then 43, 31, 19 and 7, which sum to 100. For -100 the
			// arithmetic shifts round down and give -44, -32, -18 and -6, again summing to -100.
			iErr0 = 7 * iErr >> 3; // 7/16
			iErr2 = iErr - iErr0; // 1/16
			iErr3 = 5 * (iErrRemain - iErr) >> 3; // 5/16
			// Taking iErrRemain - iErr, rather than shifting a second time, keeps the odd unit of
			// an odd error.
			iErr = iErrRemain - iErr; // other 8/16
			iErr1 = iErr - iErr3; // 3/16
		
			// Pass error term to neighboring pixels.
			if (iX < iW - 1) // +---|iErr0|
				aiBW[iPosAbsolute + 1] += iErr0;
			
			if (iY < iH - 1) {				
				if (iX > 0)
					aiBW[(iY + 1) * iW + iX - 1] += iErr1; // |iErr1|
					
				aiBW[(iY + 1) * iW + iX] += iErr3;
					
				if (iX < iW - 1) // |iErr2|
					aiBW[(iY + 1) * iW + iX + 1] += iErr2;
			}
		}
		
		// Every entry is now 0 or 255. The final mapping reproduces the loop's decisions only
		// while iMedian is in 0..254. From 255 upward, every pixel ends black, or background when
		// bInvert is set. A grey value equal to iMedian counts as black.
		thresholdToBlackWhite(aiBW, iW, iH, iMedian, cBg, bInvert);			
		return aiBW;
	}
	
	/**
	 Converts RGB integer array into BW representation.
	 @param iMedian Grey values above this are translated into color cBg.
	 @param cBg Color to translate values above the median into.
	 @param bInvert If true, background will be in color cBlack.
	 */
	public static final int[] ditherThreshold(int[] piRGB, int iW, int iH, int iMedian, java.awt.Color cBg, boolean bInvert) {
		int[] aiBW = new int[iW * iH];

		// De-color
		for (int i = 0, l = iW * iH; i < l; i++)
			aiBW[i] = toGray(piRGB[i]);

		// Color-to-black-white translation
		return thresholdToBlackWhite(aiBW, iW, iH, iMedian, cBg, bInvert);
	}	

	/**
	 Ditherates a color-int array off the Jarvis, Judice, and Ninke error
	 correction method.
	 @param piRGB Integer representation of color.
	 @param iW Width of image
	 @param iH Height of image
	 @param iMedian The median value after which colors are interpreted as BW (white if higher)
	 @param cBg Color to translate values above the median into.
	 @param bInvert If true, background will be in color cBlack.
 	 @return Pixel array of BW ditherated data.
	 */
	public static int[] ditherJarvis(int[] piRGB, int iW, int iH, int iMedian, java.awt.Color cBg, boolean bInvert) {
		int[] aiBW = new int[iW * iH];

		// Get grayscale image from RGB 24-bit color
		for (int i = 0, l = iW * iH; i < l ;i++)
			aiBW[i] = toGray(piRGB[i]);

		int iErr;
		int iOld;
		int iErr7, iErr5, iErr3, iErr1;
		int iPosAbsolute;

		// Distribute error pixel by pixel
		for (int iY = 0; iY < iH; iY++)
		for (int iX = 0; iX < iW; iX++) {
			// Location of the current pixel
			iPosAbsolute = iY * iW + iX;

			iOld = aiBW[iPosAbsolute];

			// Pixels are going to be either 0 (black) or 255 (white)
	   		aiBW[iPosAbsolute] = (aiBW[iPosAbsolute] > iMedian) ? 255 : 0;			
	   		
	   		// Distribution list
	   		iErr = iOld - aiBW[iPosAbsolute];
	   		// The weights are 7, 5, 3 and 1 out of 48. (e*7>>4)/3 is about 7e/48, (e*5>>4)/3 about
	   		// 5e/48, e>>4 is 3e/48 and a third of that is e/48. For e = 100 they give 14, 10, 6
	   		// and 2. Because of the double rounding the twelve shares sum to 96, and the other 4
	   		// are dropped.
	   		iErr7 = ((iErr * 7) >> 4) / 3;
	   		iErr5 = ((iErr * 5) >> 4) / 3;
	   		iErr3 = iErr >> 4;
	   		iErr1 = iErr3 / 3;
	   		// From here iErr holds the 3/48 share for the two outer pixels of the next row; the
	   		// full error is no longer needed.
	   		iErr = iErr >> 4;
	   		
		   	if (iX < iW - 1) // Pass from center to right
		   		aiBW[iPosAbsolute + 1] += iErr7;
	  		
		   	if (iX < iW - 2) // Pass from center two pixels to right
		   		aiBW[iPosAbsolute + 2] += iErr5;

		   	// Error passed onto pixels of the next row
	  		if (iY < iH - 1) {	   		
	   			if (iX > 1) // Pass one down two left
			   		aiBW[(iY + 1) * iW + iX - 2] += iErr;
			   
		   		if (iX > 0) // Pass one down one left
		   			aiBW[(iY + 1) * iW + iX - 1] += iErr5;
		   			
			   	aiBW[(iY + 1) * iW + iX] += iErr7; // Pass from center down
	  			if (iX < iW - 1) // Pass from center down diagonal right
		  			aiBW[(iY + 1) * iW + iX + 1] += iErr5;

		   		if (iX < iW - 2) // Pass one down two right
		   			aiBW[(iY + 1) * iW + iX + 2] += iErr;
		   	}

			// Error passed onto pixels two rows below
			if (iY < iH - 2) {
				if (iX > 1) // Pass two down two left
			   		aiBW[(iY + 2) * iW + iX - 2] += iErr1;

				if (iX > 0) // Pass two down one left
					aiBW[(iY + 2) * iW + iX - 1] += iErr3;
					
			   	aiBW[(iY + 2) * iW + iX] += iErr5; // Pass from center

			   	if (iX < iW - 1) // Pass from two-down one-right
			   		aiBW[(iY + 2) * iW + iX + 1] += iErr3;
			  		
		   		if (iX < iW - 2) // Pass from two-down two-right
			   		aiBW[(iY + 2) * iW + iX + 2] += iErr1;
		   	}
		}
		
		thresholdToBlackWhite(aiBW, iW, iH, iMedian, cBg, bInvert);			
		return aiBW;
	}
	
	/**
	 Ditherates array using thresholded error diffusion algorithm of Shiau et al, pattern 1.
	 @param piRGB Integer representation of color.
	 @param iW Width of image
	 @param iH Height of image
	 @param iMedian The median value after which colors are interpreted as BW (white if higher)
	 @param cBg The color to interpret as background (white).
	 @param bInvert If true, background will be in color cBlack.
	 @return Pixel array of BW ditherated data.
	 */
	public static int[] ditherShiauPattern1(int[] piRGB, int iW, int iH, int iMedian, java.awt.Color cBg, boolean bInvert) {
		int[] aiBW = new int[iW * iH];
		
		// De-color
		for (int i = 0, l = iW * iH; i < l; i++)
			aiBW[i] = toGray(piRGB[i]);

		int iErr;
		int iErr16;
		int iErr8;
		int iOld;
		int iPosAbsolute;

		// Distribute error pixel by pixel by proportions as follows:
		// x: current pixel, right neighbour gets 1/2
		// next row, relative to x:
		//  (-3) and (-2) 1/16
		//  (-1) 1/8
		//  (0) 1/4
        
		for (int iY = 0; iY < iH; iY++)
		for (int iX = 0; iX < iW; iX++) {
			iPosAbsolute = iY * iW + iX;
			iOld = aiBW[iPosAbsolute];

			// Pixels are going to be either 0 (black) or 255 (white)
			aiBW[iPosAbsolute] = (aiBW[iPosAbsolute] > iMedian) ? 255 : 0;					
			iErr = iOld - aiBW[iPosAbsolute];
			
			if (iX < iW - 1) // Pass 1/2 to right pixel
				aiBW[iPosAbsolute + 1] += (iErr >> 1);
										
			// Error passed to pixels of the next row
			if (iY < iH - 1) {
				iErr16 = iErr >> 4;
				
				// 1/8				
				if (iX > 0) // Pass one down one left
					aiBW[(iY + 1) * iW + iX - 1] += (iErr >> 3);
				
				// iX >= 2 keeps iX - 2 inside the row. The shares 1/2, 1/8, 1/16, 1/16 and 1/4 add
				// up to the whole error.
				if (iX - 1 > 0) // Pass one down two left
					aiBW[(iY + 1) * iW + iX - 2] += iErr16;
					
				// iX >= 3 keeps iX - 3 inside the row.
				if (iX - 2 > 0) // Pass one down three left
					aiBW[(iY + 1) * iW + iX - 3] += iErr16;					
			
				// 1/4
				aiBW[(iY + 1) * iW + iX] += (iErr >> 2);
			}
		}
		
		thresholdToBlackWhite(aiBW, iW, iH, iMedian, cBg, bInvert);			
		return aiBW;
	}	
	
	/**
   	  Write a multibyte encoded uint into the stream.
   	  Each 7 bits make zero or more heading bytes (MSBs set to ones)
  	  and one trailing byte (MSB set to zero).
   	  @param outputStream Stream to which the uint is written.
   	  @param iValue uint value.
     */
	public final static void writeMultiByteInt(java.io.OutputStream outputStream, int iValue) throws java.io.IOException {
      	// Get number of bytes to represent multibyte uint
      	int iBytes = 1;
      	int iTmp = iValue;
      	// Counts the 7-bit groups: 127 needs 1 byte, 128 needs 2 and 16384 needs 3; zero gives one
      	// byte. iValue must not be negative, because the shift keeps the sign and the loop would
      	// stop after one byte.
      	while ((iTmp>>=7) > 0)
        	iBytes ++;
      	byte[] abData = new byte[iBytes];
      	
    	// Write bytes to array
     	for (int i = iBytes - 1; i >= 0; i--) {
        	// Fills the array from the end, so the most significant group is written first. 200 =
        	// 1*128 + 72 is written as 0x81 then 0x48; every byte except the last has the top bit
        	// set.
        	abData[i] = (byte) (iValue & 0x7F);
        	iValue >>= 7;
      	}
      	
      	// Write data to stream
      	for (int i = 0; i < iBytes; i++)
        	outputStream.write(
        		(i == iBytes - 1) ?
    			(int) abData[i] :
    			(int) abData[i] | 0x80);
  	}
  	
	/**
	  Parse command line arguments.
	  @param args Arguments as specified in main()
      @return Properties of string values as follows, or null if "o" or "url" is missing:
		"o": output filename,
		"p": processing method (see usage text),
		"w": Image processing width, as an integer,
		"h": Image processing height, as an integer,
		"s": image scaling method (see usage text),
		"url": Source URL,
		"k": Threshold value,
		"b": stored but not used,
		"i": if this is "1", image is inverted at the end
 		"mh": if this is "1", image is mirrored horizontally
 		"fv": if this is "1", image is flipped vertically
     */
	private static java.util.Properties parseArguments(String[] args) {
		int i, l = args.length;
		java.util.Properties parameters = new java.util.Properties();
		for (i = 0; i < l; i++) {
			// Unnamed output file name following without switch tag
			if (!args[i].startsWith("/"))
				setParamFromArg(parameters, "/o:"+args[i], "o", 3);

			// Named arguments
			setParamFromArg(parameters, args[i], "o", 3);
			setParamFromArg(parameters, args[i], "p", 3);
			setParamFromArg(parameters, args[i], "w", 3);
			setParamFromArg(parameters, args[i], "h", 3);
			setParamFromArg(parameters, args[i], "s", 3);
			setParamFromArg(parameters, args[i], "url", 6);
			setParamFromArg(parameters, args[i], "k", 3);
			setParamFromArg(parameters, args[i], "b", 3);
			setParamFromArg(parameters, args[i], "i", 3);
			setParamFromArg(parameters, args[i], "mh", 4);
			setParamFromArg(parameters, args[i], "fv", 4);
		}

		// Check if required params are present
		if ((parameters.get("o") == null) || (parameters.get("url") == null)) {
			System.out.println("--------------------------------------------------------------------------------");
			System.out.println("Parameters:");
			System.out.println("/o:<filename> [default: argument with no switch tag in front]");
			System.out.println("   Defines the file to which the resulting image is written.");
			System.out.println("/url:<URL> [REQUIRED]");
			System.out.println("   Defines the URL of the source image.");
			System.out.println("/p:<processing method> [default: 4]");
			System.out.println("   0 = Jarvis, Judice, and Ninke error diffusion");
			System.out.println("   1 = Floyd-Steinberg error diffusion");
			System.out.println("   2 = Burke error diffusion");
			System.out.println("   3 = Stucki error diffusion");
			System.out.println("   4 = Simple threshold value-based translation. See parameter k.");
			System.out.println("   5 = Ordered dithering with 2x2 matrix");
			System.out.println("   6 = Ordered dithering with 3x3 matrix 1");
			System.out.println("   7 = Ordered dithering with 3x3 matrix 2");
			System.out.println("   8 = Ordered dithering with 4x4 matrix");		
			System.out.println("   9 = Horizontal mirror");		
			System.out.println("  10 = Vertical flip");		
			System.out.println("  11 = Shiau et al error diffusion pattern 1");
			System.out.println("  12 = Shiau et al error diffusion pattern 2");
			System.out.println("/k:<median value> [default: 128]");
			System.out.println("   Limit value for determining which RGB grey is white and which is black. 1-254 allowed.");
			System.out.println("/s:<scaling method> [default: original size of the image without scaling]");
			System.out.println("   0 = scale width by w argument and height with the same proportion");
			System.out.println("   1 = scale height by h argument and width with the same proportion");
			System.out.println("   2 = scale according to both w and h");
			System.out.println("   3 = scale by w and keep original height");
			System.out.println("   4 = scale by h and keep original width");
			System.out.println("/w:<image width> [default: original width, 90 if scaling is enabled]");
			System.out.println("   Defines new width (pixels) for the image if scaling (s) is enabled.");
			System.out.println("/h:<image height> [default: original height, 60 if scaling is enabled]");
			System.out.println("   Defines new height (pixels) for the image if scaling (s) is enabled.");
			System.out.println("/i:<0/1> [default: 0]");
			System.out.println("   If this is 1, resulting image is inverted.");
			System.out.println("/mh:<0/1> [default: 0]");
			System.out.println("   If this is 1, resulting image is mirrored horizontally.");
			System.out.println("/fv:<0/1> [default: 0]");
			System.out.println("   If this is 1, resulting image is flipped vertically.");
			parameters = null;
		}
		
		return parameters;
	}
	
	/**
	* Main routine for creating black-and-white WBMPs from bitmaps and mirror images.
	* Use args as follows with switch tags to define certain parameters:
	* <code>/o:<output file></code>	Output file. If not given, an argument without switch tag
	  prefix is the file name.
	* <code>/url:<URL></code> URL of the image to process. REQUIRED.
	* <code>/w:<processing width></code> Width for processed image, as an integer. Default is
	  the width of the original image if there's no scaling.
	* <code>/h:<processing height></code> Height for processed image, as an integer. Default is
	  the height of the original image if there is no scaling.
	* <code>/k:<median></code> median value for threshold and error diffusion; default 128.
	* <code>/s:<0/1/2/3/4></code> image scaling method:
	  <ul>
	   <li>0: scale width by argument parameter w and maintain ratio,
	   <li>1: scale height by argument parameter h and maintain ratio,
	   <li>2: scale by both w and h,
	   <li>3: scale by w and maintain height, or
	   <li>4: scale by h and maintain width.
	  </ul>
	  Without this switch the image is not scaled.
	* <code>/p:<processing method></code> Processing method:
	  	<ul>
		 <li>0: Jarvis, Judice, and Ninke error diffusion,
		 <li>1: Floyd-Steinberg error diffusion,
		 <li>2: Burke error diffusion,
		 <li>3: Stucki error diffusion,
		 <li>4: Threshold value-based translation,
		 <li>5-8: Ordered dithering,
		 <li>9: Horizontal mirror
		 <li>10: Vertical flip
		 <li>11, 12: Shiau et al error diffusion
	   	</ul>
	* @param args See above for parameter and argument description.
	*/	
	public static void main(String[] args) {
		System.out.println("WBMPMaster " + WBMPMaster.version + " (C) Example Author [author@mail.example]");
				
		java.io.OutputStream os;

		// FileNotFoundException and MalformedURLException are subclasses of IOException and must
		// be caught before it.
		try {
			java.util.Properties parameters = WBMPMaster.parseArguments(args);
			// The usage text has been printed; the exit status stays 0.
			if (parameters == null)
				System.exit(0);

			WBMPMaster wbmpMaster = new WBMPMaster();			
			java.awt.Image image = wbmpMaster.loadImage(new java.net.URL(parameters.get("url").toString()));

			// Scale image (if requested)
			int iScale = WBMPMaster.parseIntOr(parameters.get("s"), -1);
			if (iScale != -1) {
				image = wbmpMaster.scaleImage(
					image,
					WBMPMaster.parseIntOr(parameters.get("w"), 90),
					WBMPMaster.parseIntOr(parameters.get("h"), 60),
					iScale);
			}
			// Read after scaling, so these sizes match the pixels grabbed next.
			int iWidth = image.getWidth(wbmpMaster);
			int iHeight = image.getHeight(wbmpMaster);

			// Get source data as integer array
			int[] piData = wbmpMaster.grabPixels(image);

			// Process horizontal mirror (if requested)
			if (WBMPMaster.parseIntOr(parameters.get("mh"), 0) != 0)
				piData = WBMPMaster.mirrorHorizontal(piData, iWidth, iHeight);

			// Process vertical flip (if requested)
			if (WBMPMaster.parseIntOr(parameters.get("fv"), 0) != 0)
				piData = WBMPMaster.flipVertical(piData, iWidth, iHeight);

			// Ditherate and create black-and-white		
			piData = WBMPMaster.ditherByMethod(
				WBMPMaster.parseIntOr(parameters.get("p"), 4),
				piData,
				iWidth,
				iHeight,
				WBMPMaster.parseIntOr(parameters.get("k"), 128),
				java.awt.Color.white,
				WBMPMaster.parseIntOr(parameters.get("i"), 0) != 0 ? true : false);		
		
			// Write data to output file
			String sFileName = parameters.get("o").toString();
			os = new java.io.BufferedOutputStream(new java.io.FileOutputStream(sFileName));
			WBMPMaster.writeBitmap(os, piData, iWidth, iHeight);
			System.out.println(sFileName + " [" + iWidth + "x" + iHeight + "]");	
		} catch (InterruptedException e) {
			System.out.println("Image scanning failed: " + e.getMessage());
		} catch (java.io.FileNotFoundException e) {
			System.out.println("File not found: " + e.getMessage());
		} catch (java.net.MalformedURLException e) {
			System.out.println("Unable to connect: " + e.getMessage());
		} catch (java.io.IOException e) {
			System.out.println("Unable to access stream: " + e.getMessage());		
		} catch (Exception e) {
			e.printStackTrace();
		}
      	// Ends the process even if AWT threads started by image loading are still running. The
      	// status is 0 on every path.
      	System.exit(0);
	}

	/**
	* Mirrors image horizontally.
	* @param piPixels Pixel array of original image.
	* @param iWidth Width of image.
	* @param iHeight Height of image.
	* @return Full mirrored pixel row.
	*/
	public static final int[] mirrorHorizontal(int[] piPixels, int iWidth, int iHeight) {
		int[] piRowMirrored = new int[iWidth * iHeight];
		
		for (int iY = 0; iY < iHeight; iY++)
			for (int iX = 0; iX < iWidth; iX++) {
				// Writes into a new array and leaves the source unchanged. piPixels must hold at
				// least iWidth*iHeight entries.
				piRowMirrored[iY * iWidth + iX] = piPixels[iY * iWidth + iWidth - iX - 1];
			}
		return piRowMirrored;
	}
	
	public static final int[] ditherByMethod(int iMethod, int[] piColor, int iWidth, int iHeight, int iMedian, java.awt.Color cBg, boolean bInvert) {
		switch (iMethod) {
			case 0: // Jarvis
				return WBMPMaster.ditherJarvis(piColor, iWidth, iHeight, iMedian, cBg, bInvert);
			case 1: // Floyd-Steinberg
				return WBMPMaster.ditherFloydSteinberg(piColor, iWidth, iHeight, iMedian, cBg, bInvert);
			case 2: // Burke
				return WBMPMaster.ditherBurke(piColor, iWidth, iHeight, iMedian, cBg, bInvert);
			case 3: // Stucki
				return WBMPMaster.ditherStucki(piColor, iWidth, iHeight, iMedian, cBg, bInvert);
			case 4: // Threshold
				return WBMPMaster.ditherThreshold(piColor, iWidth, iHeight, iMedian, cBg, bInvert);
			case 5: // Ordered matrix 2x2
				// Each call builds a new matrix because ditherOrdered rewrites the array it gets.
				return WBMPMaster.ditherOrdered(piColor, iWidth, iHeight,
					new int[] {1, 3,
							   4, 2},
					cBg, bInvert);
			case 6: // Ordered matrix 3x3 1
				return WBMPMaster.ditherOrdered(piColor, iWidth, iHeight,
					new int[] {1, 7, 4,
							   5, 8, 3,
							   6, 2, 9},
					cBg, bInvert);		
			case 7: // Ordered matrix 3x3 2
				return WBMPMaster.ditherOrdered(piColor, iWidth, iHeight,
					new int[] {8, 3, 4,
							   6, 1, 2,
							   7, 5, 9},
					cBg, bInvert);		
			case 8: // Ordered matrix 4x4
				return WBMPMaster.ditherOrdered(piColor, iWidth, iHeight,
					new int[] { 1,  9,  3, 11,
							   13,  5, 15,  7,
								4, 12,  2, 10,
							   16,  8, 14,  6},
					cBg, bInvert);	
			// Methods 9 and 10 return colour pixels, not black and white.
			case 9: // Horizontal mirror						
				return WBMPMaster.mirrorHorizontal(piColor, iWidth, iHeight);
			case 10: // Vertical flip
				return WBMPMaster.flipVertical(piColor, iWidth, iHeight);
			case 11: // Shiau pattern 1
				return WBMPMaster.ditherShiauPattern1(piColor, iWidth, iHeight, iMedian, cBg, bInvert);
			case 12: // Shiau pattern 2
				return WBMPMaster.ditherShiauPattern2(piColor, iWidth, iHeight, iMedian, cBg, bInvert);
		}
		// Any method number outside 0..12 falls back to Floyd-Steinberg.
		return WBMPMaster.ditherFloydSteinberg(piColor, iWidth, iHeight, iMedian, cBg, bInvert);
	}
	
	/**
	 Scales image if requested.
	 @param image Original image to scale
	 @param iScale Scaling method:
	 0: scale width by argument parameter w and maintain ratio,
	 1: scale height by argument parameter h and maintain ratio,
	 2: scale by both w and h,
	 3: scale by w and maintain height, or
	 4: scale by h and maintain width.
	 @param iWidth If scaling type is 0, 2, or 3; new width.
	 @param iHeight If scaling type is 1, 2, or 4; new height.
	 @return Scaled image data.
	 */
	public final java.awt.Image scaleImage(java.awt.Image image, int iWidth, int iHeight, int iScale) {	
		java.awt.Image imageScaled = null;		
		switch (iScale) {
			case 0:
				// A 180x120 source with w = 90 gives a height of 90*120/180 = 60. Multiplying
				// first keeps precision, and the result truncates.
				imageScaled = image.getScaledInstance(iWidth, iWidth * image.getHeight(this) / image.getWidth(this), java.awt.Image.SCALE_FAST);
				break;
			case 1:
				imageScaled = image.getScaledInstance(iHeight * image.getWidth(this) / image.getHeight(this), iHeight, java.awt.Image.SCALE_FAST);
				break;
			case 3:
				imageScaled = image.getScaledInstance(iWidth, image.getHeight(this), java.awt.Image.SCALE_FAST);				
				break;
			case 4:
				imageScaled = image.getScaledInstance(image.getWidth(this), iHeight, java.awt.Image.SCALE_FAST);
				break;
			// Method 2 and every unknown method scale to w x h.
			default:
				imageScaled = image.getScaledInstance(iWidth, iHeight, java.awt.Image.SCALE_FAST);
		}
		// getScaledInstance is also produced lazily; tracking it makes the scaled size available.
		// Any exception here is ignored and the scaled image is returned as it is.
		try {
			java.awt.MediaTracker mediaTracker = new java.awt.MediaTracker(this);
			mediaTracker.addImage(imageScaled, 0);
			mediaTracker.waitForID(0);
		} catch (Exception e) {
		}
		return imageScaled;
	}
	
 	/**
 	  * Ditherates a color-int array off the Stucki dither matrix.
 	  * @param piRGB Integer representation of color.
 	  * @param iW Width of image
 	  * @param iH Height of image
 	  * @param iMedian The median value after which colors are interpreted as BW (white if higher)
 	  * @param cBg Color to translate values above the median into.
 	  * @param bInvert If true, background will be in color cBlack.
  	  * @return Pixel array of BW ditherated data.
 	  */
 	public static int[] ditherStucki(int[] piRGB, int iW, int iH, int iMedian, java.awt.Color cBg, boolean bInvert) {
 		int[] aiBW = new int[iW * iH];
 		
 		// Get grayscale image from RGB 24-bit color
 		for (int i = 0, l = iW * iH; i < l ;i++)
 			aiBW[i] = toGray(piRGB[i]);

		int iErr;
		int iOld;
		int iErr8, iErr4, iErr2, iErr1;
		int iPosAbsolute;

		// Distribute error pixel by pixel
		for (int iY = 0; iY < iH; iY++)
		for (int iX = 0; iX < iW; iX++) {
			// Location of the current pixel
			iPosAbsolute = iY * iW + iX;

			iOld = aiBW[iPosAbsolute];

			// Pixels are going to be either 0 (black) or 255 (white)
	   		aiBW[iPosAbsolute] = (aiBW[iPosAbsolute] > iMedian) ? 255 : 0;			
	   		iErr = iOld - aiBW[iPosAbsolute];
	   		
	   		// Distribution list
	   		iErr = (iErr << 2) / 21; // 8/42 share of the error
		   	iErr8 = iErr >> 3;
			iErr4 = iErr >> 2;
			iErr2 = iErr >> 1;	   		
 
		   	if (iX < iW - 1) // Pass from center to right
		   		aiBW[iPosAbsolute + 1] += iErr;
	  		
	   		if (iX < iW - 2) // Pass from center two pixels to right
	   			aiBW[iPosAbsolute + 2] += iErr2;

		   	// Error passed onto pixels of the next row
		   	if (iY < iH - 1) {
			   	if (iX > 1) // Pass one down two left
			   		aiBW[(iY + 1) * iW + iX - 2] += iErr4;		   
			   
		   		if (iX > 0) // Pass one down one left
		   			aiBW[(iY + 1) * iW + iX - 1] += iErr2;
		   			
			   	aiBW[(iY + 1) * iW + iX] += iErr; // Pass from center down
	
	  			if (iX < iW - 1) // Pass from center down diagonal right
		  			aiBW[(iY + 1) * iW + iX + 1] += iErr2;
		  			
		   		if (iX < iW - 2) // Pass one down two right
		   			aiBW[(iY + 1) * iW + iX + 2] += iErr4;
		   	}

			// Error passed onto pixels two rows below
			if (iY < iH - 2) {
				if (iX > 1) // Pass two down two left
			   		aiBW[(iY + 2) * iW + iX - 2] += iErr8;

				if (iX > 0) // Pass two down one left
					aiBW[(iY + 2) * iW + iX - 1] += iErr4;
					
			   	aiBW[(iY + 2) * iW + iX] += iErr2; // Pass from center

			   	if (iX < iW - 1) // Pass from two-down one-right
			   		aiBW[(iY + 2) * iW + iX + 1] += iErr4;
			  		
		   		if (iX < iW - 2) // Pass from two-down two-right
			   		aiBW[(iY + 2) * iW + iX + 2] += iErr8;
		   	}
		}
		
		thresholdToBlackWhite(aiBW, iW, iH, iMedian, cBg, bInvert);			
		return aiBW;
 	}
	
	public static int[] ditherBurke(int[] piRGB, int iW, int iH, int iMedian, java.awt.Color cBg, boolean bInvert) {
		int[] aiBW = new int[iW * iH];
		
		// De-color
		for (int i = 0, l = iW * iH; i < l; i++)
			aiBW[i] = toGray(piRGB[i]);

		int iErr; // Total pixel error
		int iOld;
		int iPosAbsolute;

		// Distribute error pixel by pixel by the following
		// proportions (x offset, y offset):
		//  (+1, 0) 1/4, (+2, 0) 1/8
		//  (-2, +1) 1/16, (-1, +1) 1/8, (0, +1) 1/4, (+1, +1) 1/8, (+2, +1) 1/16
		for (int iY = 0; iY < iH; iY++)
		for (int iX = 0; iX < iW; iX++) {
			// Location in RGB array.
			iPosAbsolute = iY * iW + iX;
			iOld = aiBW[iPosAbsolute];

			// Pixels are going to be either 0 (black) or 255 (white)
			aiBW[iPosAbsolute] = (aiBW[iPosAbsolute] > iMedian) ? 255 : 0;					
			// The seven shares are 8, 4, 2, 4, 8, 4 and 2 out of 32, which add up to the whole
			// error before rounding. For e = 100 the shifts give 25, 12, 6, 12, 25, 12, 6, a total
			// of 98.
			iErr = iOld - aiBW[iPosAbsolute];
			
			if (iX < iW - 1) // Pass 1/4 to right pixel
				aiBW[iPosAbsolute + 1] += (iErr >> 2);
			
			// Pass 1/8 two pixels to the right
			if (iX < iW - 2)
				aiBW[iPosAbsolute + 2] += (iErr >> 3);
										
			// Error passed to pixels of the next row
			if (iY < iH - 1) {
				// (1/16, (-2, +1))	
				if (iX > 1)
					aiBW[(iY + 1) * iW + iX - 2] += (iErr >> 4);
					
				// (1/8, (-1, +1))
				if (iX > 0)
					aiBW[(iY + 1) * iW + (iX - 1)] += (iErr >> 3);
															
				// (1/4, (0, +1))		
				aiBW[(iY + 1) * iW + iX] += (iErr >> 2); // Pass from center down
	
				// (1/8, (+1, +1))
				if (iX < iW - 1)
					aiBW[(iY + 1) * iW + iX + 1] += (iErr >> 3);
					
				// (1/16, (+2, +1))	
				if (iX < iW - 2)
					aiBW[(iY + 1) * iW + iX + 2] += (iErr >> 4);	
			}
		}
		
		thresholdToBlackWhite(aiBW, iW, iH, iMedian, cBg, bInvert);			
		return aiBW;
 	}	

	/**
     Loads a URL.
     @param url URL of the image.
 	 @throws InterruptedException If interrupted during loading.
 	 @throws MalformedURLException If URL was malformed.
 	 @throws IOException If stream could not be opened or read.
     */
	public final java.awt.Image loadImage(java.net.URL url) throws InterruptedException, java.net.MalformedURLException, java.io.IOException {
      	// Open local or remote stream and read raw contents.
      	java.awt.Image image = java.awt.Toolkit.getDefaultToolkit().createImage(WBMPMaster.readBytes(url));

		// Wait for decoding
		java.awt.MediaTracker mediaTracker = new java.awt.MediaTracker(this);
		mediaTracker.addImage(image, 0);
	    // createImage decodes asynchronously. Waiting here makes the width and height known before
	    // scaleImage and grabPixels use them.
	    mediaTracker.waitForID(0);
		return image;
	}
	
 	/**
 	 Writes a WBMP (type 0) header and the raw bitmap data, then closes the stream.
 	 White pixels are written as set bits.
 	 @param outputStream Stream to write to.
 	 @param piPixels Pixels as RGB integer.
 	 @param iWidth Width of the bitmap.
 	 @param iHeight Height of the bitmap.
 	 */
 	public final static void writeBitmap(java.io.OutputStream outputStream, int[] piPixels, int iWidth, int iHeight) throws java.io.IOException {
		// WBMP type 0 layout: a type byte 0, a fixed header byte 0, width and height as multibyte
		// ints, then the rows.
		int iX = iWidth, iY = iHeight;
  		// Write TypeField (type 0)
  		outputStream.write(0);
  		// Write FixedHeaderField (always '0')
  		outputStream.write(0);
  		
  		// Write X (width)
  		WBMPMaster.writeMultiByteInt(outputStream, iX);
  		
  		// Write Y (height)
  		WBMPMaster.writeMultiByteInt(outputStream, iY);
  		
  		// Write raw data
  		int iWidthInBytes = iX / 8 + ((iX % 8 > 0) ? 1 : 0);
  		// Each row is padded to whole bytes. A width of 90 gives 11 full bytes plus one byte
  		// holding 2 pixels: 12 bytes per row, with the last 6 bits left 0.
  		int iRemainder = iX % 8;
  		int iRemainderCount;
  		byte abPix;
  		
  		int iBlackNo = java.awt.Color.black.getRGB();
  		int iWhiteNo = java.awt.Color.white.getRGB();
  		  		
  		for (int iRow = 0; iRow < iY; iRow++) {
  			for (int iCol = 0; iCol < iWidthInBytes; iCol++) {
  				abPix = 0;
  				// The last byte of a row reads only iRemainder pixels, so no index reaches into
  				// the next row or past the end of the array.
  				iRemainderCount = (iRemainder > 0) && (iCol == iWidthInBytes - 1) ? iRemainder : 8;
  				// Bit 7 holds the leftmost pixel. A bit is set only for a pixel exactly equal to
  				// opaque white (Color.white.getRGB()). Any other cBg, or the colour pixels from
  				// methods 9 and 10, give set bits only where a pixel is pure opaque white.
  				for (int iBit = 0; iBit < iRemainderCount; iBit++)
  					abPix |= (((piPixels[iRow * iWidth + (iCol * 8 + iBit)] == iWhiteNo) ?
  						1 :
  						0) << (7 - iBit));
  				outputStream.write(abPix);
 			}
  		}
  		outputStream.flush();
  		// Closes the caller's stream, so nothing can be written to it afterwards.
  		outputStream.close();
 	}

 	/**
 	 Converts a grey value array into BW representation, in place.
 	 @param iMedian Grey values above this are translated into color cBg.
 	 @param cBg Color to translate values above the median into.
 	 @param bInvert If true, background will be in color cBlack.
 	 */
 	public static int[] thresholdToBlackWhite(int[] piColor, int iW, int iH, int iMedian, java.awt.Color cBg, boolean bInvert) {
 		int iBg = cBg.getRGB(); 		
 		int iBlack = java.awt.Color.black.getRGB();
 		int iPos = 0;

		for (int iY = 0; iY < iH; iY++)
		for (int iX = 0; iX < iW; iX++) {
			if (!bInvert) {
				// Converts in place, so the array passed in is overwritten and also returned. iPos
				// advances linearly; the loops only count iW*iH pixels.
				if (piColor[iPos] > iMedian)
					piColor[iPos++] = iBg;
				else // Write black on location
					piColor[iPos++] = iBlack;
			} else {
				if (piColor[iPos] > iMedian)
					piColor[iPos++] = iBlack;
				else // Write background on location
					piColor[iPos++] = iBg;
			}					
		}
		
		return piColor;
 	}
  
	
}
