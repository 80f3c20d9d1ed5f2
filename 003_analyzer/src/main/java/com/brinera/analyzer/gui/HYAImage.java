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
 * Component that holds an image, paints it as a background in one of several
 * modes and keeps a string form of it for persistence.
 */
public class HYAImage extends JComponent implements IHYACustomEditor, Cloneable
{
  
  public static final int BACKGROUND_NONE=0;
  public static final int BACKGROUND_CENTER=1;
  public static final int BACKGROUND_TILED=3;
  public static final int BACKGROUND_STRETCHED=4;
  public static final int BACKGROUND_TOPLEFT=5;

  private int backgroundMode=BACKGROUND_NONE;
  
  ImageIcon imageIcon=null;
  String imageIconString=null;
  
  /** Indicates whether the imagePersistance uses the native encoding or not */
  private boolean nativeEncoding = true;

  /** Indicates whether the imageIcon itself should be remembered */
  private boolean imagePersistable = true;
  
  /**
   * Prints the total and the used memory of the JVM.
   */
   public static void printMemoryStats()
   {
    System.out.print("total = " + NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory()));
    System.out.println("  used = " +  NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
   }  
  
  public void setImageIcon(File fileName)
  {
    setImageIcon(fileName, false);
  }
  
  /**
   * Prefers the scaled bytes. If scaling throws, the raw file bytes are used instead. In both
   * cases the icon is built from the same bytes that are stored.
   */
  public void setImageIcon(File fileName, boolean groupIcon)
  {
    byte [] imageData = null;
    FileInputStream fis = null;
    ByteArrayOutputStream baos = null;
    try
    {
      imageData = HYAImageUtility.getScaledImage(fileName, groupIcon);
    }
    catch (Throwable e)
    {
      // Scaling failed: show the original file and keep its raw bytes
      pSetImageIcon(new ImageIcon(fileName.getAbsolutePath()));

      ByteArrayOutputStream bytesRead = new ByteArrayOutputStream();
      BufferedInputStream buffStream = null;
      InputStream is = null;
      try
      {
        is = new FileInputStream(fileName);
        int numRead = 0;
        int iByteLen = 16384;
        byte[] buff = new byte[iByteLen];
        buffStream = new BufferedInputStream(is);
        while ((numRead = buffStream.read(buff, 0, iByteLen)) != -1) 
        {
    		  bytesRead.write(buff, 0, numRead);
        }
      }
      catch (Exception ex)
      {
        HYAUtil.logException(ex);
        return;
      }
      finally
      {
        try
        {
          buffStream.close();
        }
        catch(Exception ex2)
        {
          HYAUtil.logException(e);
        }
      }
      imageData = bytesRead.toByteArray();
    }
    finally
    {
        try
        {
          fis.close();
        }
        catch (Exception ex1)
        {
        }
        try
        {  
          baos.close();
        }        
        catch (Exception ex)
        {
        }
    }

    // When the image is not persistable, the icon is replaced but the stored string stays as it
    // was.
    if(!isImagePersistable())
    {
      // If it should not be saved we are
      // done so let go out
      pSetImageIcon(new ImageIcon(imageData));
      return;
    }
    
    // pSetImageIcon sets native encoding first, so the Base64 string written next matches the flag
    // that updateImage reads.
    pSetImageIcon(new ImageIcon(imageData));
    updateImageIconString(imageData);

  }//end method

  /**
   * A null URL leaves everything unchanged.
   */
  public void setImageIcon(URL imageURL)
  {
    if(imageURL != null && !isImagePersistable())
    {
      // If it should not be saved we are
      // done so let go out
      pSetImageIcon(new ImageIcon(imageURL));
      return;
    }
    if (imageURL != null)
    {
      pSetImageIcon(new ImageIcon(imageURL));
  
      ByteArrayOutputStream bytesRead = new ByteArrayOutputStream();
      BufferedInputStream buffStream = null;
      InputStream is = null;
         
      
      try
      {
        is = imageURL.openStream();
        int numRead = 0;
        int iByteLen = 16384;
        byte[] buff = new byte[iByteLen];
        buffStream = new BufferedInputStream(is);
        while ((numRead = buffStream.read(buff, 0, iByteLen)) != -1) 
        {
		      bytesRead.write(buff, 0, numRead);
        }
      }
      catch (Exception ex)
      {
        HYAUtil.logException(ex);
        return;
      }
      finally
      {
        try
        {
          buffStream.close();
        }
        catch(Exception ex2)
        {
          HYAUtil.logException(ex2);
        }
      }
      
      // save the icon as a base64 string of the byte array
      updateImageIconString(bytesRead.toByteArray());
    }
    
  }//end method
  
  /**
   * Assigns the icon and marks the persisted string as Base64 encoded
   * image bytes (native encoding).
   * @param imageIcon
   */
  private void pSetImageIcon(ImageIcon imageIcon)
  {
    this.imageIcon=imageIcon;
    setNativeEncoding(true);
  }
  
  private void pSetImageIcon(Image image)
  {
    this.imageIcon=new ImageIcon(image);
    setNativeEncoding(true);
  }
  
  /**
   * Assigns the icon and stores its pixels as a run-length encoded string.
   */
  public void setImageIcon(ImageIcon imageIcon)
  {
    this.imageIcon=imageIcon;
    setNativeEncoding(false);
    updateImageIconString();
  }//end method
  
  public void setImageIcon(Image image)
  {
    this.imageIcon = new ImageIcon(image);
    setNativeEncoding(false);
    updateImageIconString();
  }//end method
  
  /**
   * Returns the ImageIcon so it can be manipulated or cloned
   */
  public ImageIcon getImageIcon()
  {
      return imageIcon;
  }//end method
  
  /**
   * Returns the background mode (BACKGROUND_NONE, BACKGROUND_TILED, BACKGROUND_CENTER, BACKGROUND_STRETCHED)  
   */
  public int getBackgroundMode()
  {
      return backgroundMode;
  }//end method
  
  /**
   * Sets the background mode (BACKGROUND_NONE, BACKGROUND_TILED, BACKGROUND_CENTER, BACKGROUND_STRETCHED)  
   */
  public void setBackgroundMode(int backgroundMode)
  {
      this.backgroundMode=backgroundMode;
      repaint();
  }//end method
  
  /**
   * Invoked whenever the java.awt.Graphics reference needs to be updated
   * 
   *@param  g  the java.awt.Graphics to consider
   */
  public void paintComponent(Graphics g)
  {
      super.paintComponent(g);
      
      // Rebuild the icon from its persisted string if it has not been decoded yet
      if(getImageIcon() == null && getBackgroundMode() != HYAImage.BACKGROUND_NONE && getImageIconString()!=null)
      {
         updateImage();
      }
      if(getImageIcon() != null && getBackgroundMode() != HYAImage.BACKGROUND_NONE)
      {
          if(getBackgroundMode() == HYAImage.BACKGROUND_TILED)
          {
              Dimension d = getSize();
              if(getImageIcon().getIconWidth() <= 0 || getImageIcon().getIconHeight() <= 0)
                  return;
              for(int x = 0; x < d.width; x += getImageIcon().getIconWidth())
                  for(int y = 0; y < d.height; y += getImageIcon().getIconHeight())
                      g.drawImage(getImageIcon().getImage(), x, y, this);
              return;
          }
          if(getBackgroundMode() == HYAImage.BACKGROUND_STRETCHED)
          {
              g.drawImage(getImageIcon().getImage(), 0, 0, (int)getSize().getWidth(), (int)getSize().getHeight(), this);
              return;
          }
          if(getBackgroundMode() == HYAImage.BACKGROUND_CENTER)
          {
              // Centres the icon, e.g. a 200 wide component with a 50 wide icon gives x = 75. The
              // value goes negative when the icon is larger, which crops both sides equally.
              int x = ((int)getSize().getWidth() - getImageIcon().getIconWidth()) / 2;
              int y = ((int)getSize().getHeight() - getImageIcon().getIconHeight()) / 2;
              g.drawImage(getImageIcon().getImage(), x, y, this);
              return;
          }
          // Any mode value that matches none of these branches draws nothing.
          if(getBackgroundMode() == HYAImage.BACKGROUND_TOPLEFT)
          {
              // Draws at (1,1), not at (0,0).
              int x = 1;
              int y = 1;
              g.drawImage(getImageIcon().getImage(), x, y, this);
          }
      }//end if
  }//end method

  /**
   * Sets the persisted image string
   */
  public void setImageIconString(String iconImageString)
  {
      this.imageIconString=iconImageString;
  }//end method
  
  /**
   * Returns the icon string that is serializable
   */
  public String getImageIconString()
  {
      return imageIconString;
  }//end method

  /**
   * Rebuilds the icon from the persisted image string.
   */
  public void updateImage()
  {
    // In the non-native format the width and height are decimal, followed by pairs of hex run
    // count and hex pixel. Two opaque black pixels are stored as "2,1,2,-1000000,", because
    // Integer.toString is signed and parseInt reads the value back as 0xFF000000.
    if(imageIconString==null)
    {
      return;
    }

    if(!isNativeEncoding())
    {
      StringTokenizer st = new StringTokenizer(getImageIconString(), ",");
      int width = 0;
      int height = 0;
      if(st.hasMoreTokens()) 
        width = Integer.parseInt(st.nextToken());
      if(st.hasMoreTokens()) 
        height = Integer.parseInt(st.nextToken());
      // Create an array of pixels to hold the image
      int[] pixMap = new int[width * height];
      int index = 0;
      // Load the pixels with RGB values
      while(st.hasMoreTokens())
      {
        int numReps = Integer.parseInt(st.nextToken(), 16);
        String repNum = st.nextToken();
        for(int i = 0; i < numReps; i++)
            pixMap[index++] = Integer.parseInt(repNum, 16);
      }//end while
      // Create a 'memory image' source that will create the image
      // by using the pixels from the pixMap, that was created above
      MemoryImageSource memImage = new MemoryImageSource(width, height, pixMap, 0, width);
      // Create the image that will be drawn
      imageIcon = new ImageIcon(this.createImage (memImage));
    }//end if
    else
    {
      // Decode the incoming string to a byte array
      byte[] theBytes = HYABase64Encoder.decode(imageIconString);
      // As long as the array is valid...
      if(theBytes != null)
      {
        // Create a valid ImageIcon
        imageIcon = new ImageIcon(theBytes);
      }
    }//end else
  }//end method

  /**
   * The reverse of above, simply update the field that is used in persistence
   * 
   */
  public void updateImageIconString()
  {
    if(!isImagePersistable())
    {
      return;
    }
    
    // A width and height of -1 grab the whole image, and forceRGB gives default ARGB ints. Any
    // exception is swallowed, leaving the previous string.
    try
    {
      if (getImageIcon() != null && getImageIcon().getImage() != null)
      {
        // use pixel grabbing to persist our image 
        PixelGrabber grabber = new PixelGrabber(getImageIcon().getImage(), 0, 0, -1, -1, true);
        try
        {
          grabber.grabPixels();
        } catch (InterruptedException ie)
        {
          System.out.println("Can't Grab Pixels: " + ie.toString());
          HYAUtil.logException(ie);
        }
        int[] myPixMap = (int[]) grabber.getPixels();
        grabber.getWidth();
        grabber.getHeight();
        int activeColor = 0;
        StringBuffer tempStr = new StringBuffer();
        tempStr.append(grabber.getWidth());
        tempStr.append(",");
        tempStr.append(grabber.getHeight());
        tempStr.append(",");
        // The inner loop advances i past the run, so the for loop resumes at the next new value:
        // pixels a,a,a,b become "3,a,1,b,".
        for (int i = 0; i < myPixMap.length; i++)
        {
          // Eliminate long runs of same value and replace by 2 tokens
          // Rep count, and value
          int numReps = 1;
          String repNum = Integer.toString(myPixMap[i], 16);
          // Check for more elements and a matching value
          while ((i + 1 < myPixMap.length) && (myPixMap[i] == myPixMap[i + 1]))
          {
            numReps++;
            i++;
          }
          tempStr.append(Integer.toString(numReps, 16));
          tempStr.append(",");
          tempStr.append(repNum);
          tempStr.append(",");
        }// end for
        // Keep track of the new string
        setImageIconString(tempStr.toString());
      }//if
    } catch (Exception e)
    {
    }
  }//end method

  /**
   * Stores the given image bytes as a Base64 encoded string
   */
  public void updateImageIconString(byte[] theBytes)
  {
    if(!isImagePersistable())
    {
      return;
    }
    
    this.imageIconString = HYABase64Encoder.encode(theBytes);
  }//end method
  
  /**
   * Writes the dialog outcome as Boolean "wasSuccessful" into properties when given. On success a
   * chosen file is loaded and persisted; with no file and no image, the icon is cleared. The style
   * option is then applied in every success case.
   */
  public void editComponent(Hashtable properties)
  {
    HYAGenericAppDialog myDlg = HYADialogFactory.MakeLoadGraphic(
        (Frame) SwingUtilities.getRoot(this), getImageIcon(),
        getBackgroundMode(), null);
  
    myDlg.show();
    if (properties != null)
    {
      properties.put("wasSuccessful", (myDlg.wasSuccessful() ? Boolean.TRUE
          : Boolean.FALSE));
    }
    if (myDlg.wasSuccessful())
    {
      if (((HYALoadGraphicPanel) myDlg.getContentPanel()).getFile() != null)
      {
        File f = ((HYALoadGraphicPanel) myDlg.getContentPanel()).getFile();
        myDlg.dispose();
        // free memory before loading the new image
        Runtime.getRuntime().gc();
        System.gc();
        
        // load the file into memory and persist it
        setImageIcon(f);
      } //Remove the Image
      else
      if (((HYALoadGraphicPanel) myDlg.getContentPanel()).getImage() == null)
      {
        //There is no image here (removed it)
        imageIcon = null;
        imageIconString = null;
        myDlg.dispose();
      }
      else
      {
        myDlg.dispose();
      }
  
      setBackgroundMode(((HYALoadGraphicPanel) myDlg.getContentPanel()).getStyleOption());
    } else
    {
      myDlg.dispose();
    }
  
  }//end method

  public void setNativeEncoding(boolean newNativeEncoding)
  {
    this.nativeEncoding = newNativeEncoding;
  }

  public boolean isNativeEncoding()
  {
    return nativeEncoding;
  }

  /**
   * @param newImagePersistable The imagePersistable to set.
   */
  public void setImagePersistable(boolean newImagePersistable)
  {
    this.imagePersistable = newImagePersistable;
  }

  /**
   * @return Returns the imagePersistable.
   */
  public boolean isImagePersistable()
  {
    return imagePersistable;
  }
  /**
   * Create the Image that can simply be used from internals without having to persist it
   */
    public Object clone()
    {
      HYAImage cloned = new HYAImage();
      
      cloned.backgroundMode=this.backgroundMode;
      
      if(this.imageIcon!=null && this.imageIcon.getImage()!=null)
      {
        cloned.imageIcon = new ImageIcon(this.imageIcon.getImage());
      }
      
      if(this.imageIconString!=null)
      {
        cloned.imageIconString = new String(this.imageIconString);
      }
      
      cloned.nativeEncoding=this.nativeEncoding;
     
      cloned.imagePersistable=this.imagePersistable;
      
      return cloned;
    }//end method  

} //end public class HYAImage
