package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.awt.MediaTracker;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/*
  HYAUIResourceFactory is the base class for factories which provide resource
  loading functions.
*/
public abstract class HYAUIResourceFactory
{
	/**
	 * Read once per instance into fmtResErr, so changing it later does not affect existing
	 * factories.
	 */
	public static String is_RESERROR = "Resource for ({0}) not found";
	protected ListResourceBundle resBundle = null;
	protected Hashtable mImageTable = null; // holds images
	protected String mImageDir;
	protected String altImageDir;
	protected MessageFormat fmtResErr = new MessageFormat(is_RESERROR);

	// For general calling by other classes
	protected static HYAUIResourceFactory oemResFactory = null;

	/**
	 * Constructor
	 */
	public HYAUIResourceFactory()
	{
		// Looks up a bundle with an empty base name in the default locale.
		this("", Locale.getDefault());
	}

	/**
	 * Constructor with specific resource bundle name
	 */
	public HYAUIResourceFactory(String resBundleName, Locale locale)
	{
		mImageTable = new Hashtable();

		try
		{
			// A bundle that is not a ListResourceBundle throws ClassCastException, handled like a
			// missing bundle.
			resBundle = (ListResourceBundle) ResourceBundle.getBundle(resBundleName, locale);
		}
		catch (Exception e)
		{
			String s = resBundleName + " Resource not found for Location: " + Locale.getDefault().toString();

			System.err.println(s + "\n" + e.toString());
			resBundle = null;
			// Leaves the image directories null; isOK() reports false.
			return;
		}

		try
		{
     	    mImageDir = resBundle.getString("res_IMAGEDIR");

        	// A blank directory is left as it is; any other gets a trailing "/", e.g. "images"
        	// becomes "images/".
        	if (mImageDir.trim().length() > 0)
	            mImageDir = mImageDir + "/"; // must terminate with /

            altImageDir = resBundle.getString("res_ALTIMAGEDIR");

            if (altImageDir.trim().length() > 0)
            	altImageDir = altImageDir + "/"; // must terminate with /
        }
		catch (Exception e)
		{
	    	// no image path
	    	mImageDir = "/";
	    	// If either key is missing, both directories become "/", even if the first was already
	    	// read.
	    	altImageDir = "/";
		}
	}

	/**
	 * Verify that the resource bundle has loaded
	 */
	public boolean isOK()
	{
	    return (resBundle != null);
	}

	/**
	 * Return the static OEM resource factory
	 */
	public static HYAUIResourceFactory getOEMFactory()
	{
	    return oemResFactory;
	}

	/**
	 * Set the static OEM resource factory
	 */
	public static void setOEMFactory(HYAUIResourceFactory resFactory)
	{
	    oemResFactory = resFactory;
	}

   	/**
	 * fetch a Integer from the resource bundle
	 */
	public int loadInt (String id, int defValue)
	{
	    try
	    {
            String res = loadResString(id);

            if (res != null)
                return Integer.parseInt(res);
	    }
	    catch (Exception e)
		{
            HYAGUIUtil.debugOut("Couldn't find Resource: " + id);
	    }

        return defValue;
    }

	/**
	 * fetch a String from the resource bundle
	 */
	public String loadString (String id)
	{
	    try
	    {
	        String res = loadResString(id);

	        if (res != null)
                return res;
	    }
		catch (Exception e)
		{
            HYAGUIUtil.debugOut("Couldn't find Resource: " + id);
	    }

		// Never returns null; a missing key gives "".
		return "";
	}

    /**
     * perform the low level loading of resource
     * @param id the ID of the resource to load
     * @return the string resource, or null if nothing found
     */
    private String loadResString(String id)
    {
        String res;

        // first check the OEM resource factory
        if (oemResFactory != null && oemResFactory != this)
        {
            res = oemResFactory.loadResString(id);

            if (res != null)
                return res;
        }

	    // no resFactory or not found in it, then look in this directory
        try
        {
            // A null bundle throws here and counts as not found.
            return resBundle.getString(id);
        }
		catch (Exception e)
		{
            HYAGUIUtil.debugOut("Couldn't find Resource: " + id);
	        return null;
	    }
    }

	/**
	 * fetch a String array from the resource bundle
	 */
	public String[] loadStringArray (String id)
	{
	    try
	    {
            String[] res = loadResStringArray(id);

            if (res != null)
                return res;
	    }
		catch (Exception e)
		{
            HYAGUIUtil.debugOut("Couldn't find Resource: " + id);
	    }

		String[] emptyList = {};

		// A missing array gives an empty array, not null.
		return emptyList;
	}

    /**
     * perform the low level loading of resource array
     * @param id the ID of the resource to load
     * @return the string array resource, or null if nothing found
     */
    private String[] loadResStringArray(String id)
    {
        String[] res;

        // first check the OEM resource factory
        if (oemResFactory != null && oemResFactory != this)
        {
            res = oemResFactory.loadResStringArray(id);

            if (res != null)
                return res;
        }

	    // no resFactory or not found in it, then look in this directory
        try
        {
            return resBundle.getStringArray(id);
        }
		catch (Exception e)
		{
            HYAGUIUtil.debugOut("Couldn't find Resource: " + id);
	        return null;
	    }
    }

	/**
     * Format a message with the given arguments using the MessageFormat class
     * @param key the resource key of message to use in the formatting
     * @param arg1 the first argument to use in the formatting (one argument)
     * @param arg2 the second argument to use in the formatting (two arguments)
     * @return the formated message
     */
	public String formatMsg(String key, String arg1, String arg2)
	{
		String[] arg = {arg1, arg2};

		return formatMsg(key, arg);
	}

	/**
     * Format a message with the given arguments using the MessageFormat class
     * @param key the resource key of message to use in the formatting
     * @param arg Objects to use in the formatting
     * @return the formated message
     */
	public String formatMsg(String key, Object[] arg)
	{
		MessageFormat fmtMsg;

		try
		{
			// A missing key gives the pattern "", so the result is "". A malformed pattern is
			// caught below and also gives "".
			fmtMsg = new MessageFormat(loadString(key));

			return (fmtMsg.format(arg));
		}
		catch (Exception e)
		{
	    	HYAGUIUtil.debugOut("Couldn't find Resource: " + key);
	    }

	    return "";
	}

	/**
	 * fetch an Image Icon from the resource image dir, first searching the
	 * mImageTable for previously loaded images.
	 * Returns null if the resource is missing or the image did not load
	 *  completely.
	 * @param id the resource ID in the Resource Factory for the filename
	 * @return an loaded ImageIcon
	 */
	public ImageIcon getIcon(String id)
	{
		if (id == null)
			return null;

		// return preloaded buffered image icons if available
		ImageIcon image = (ImageIcon)mImageTable.get(id);

		if (image != null)
			return image;

		Object[] fmtArgs;
		String fileName = loadString(id);

		if (fileName == null || ((fileName.trim()).length() == 0))
		{
			fmtArgs = new Object[] { id };
			System.err.println(fmtResErr.format(fmtArgs));

		    return null;
		}

		// try to load it out of the jar file
         image = HYAUtil.loadIcon(mImageDir+fileName);

		// An image that was found but did not finish loading is reported and dropped; one not
		// found at all is returned as null without a message.
		if (image != null && image.getImageLoadStatus() != MediaTracker.COMPLETE)
		{
			fmtArgs = new Object[] { fileName };
		    System.err.println(fmtResErr.format(fmtArgs));

			return null;
		}

		return image;
	}

	/**
	 * fetch an Image from the resource image dir via getIcon().
	 * @param id the resource ID in the Resource Factory for the filename
	 * @return an loaded Image, or null if none was found
	 */
	public Image getImageNow(String id)
	{
		ImageIcon icon = getIcon(id);

		if (icon == null)
			return null;

		return icon.getImage();
	}

	/**
	 * fetch a list of Images from the resource image dir via getImageNow().
	 * @param list string array with the resource IDs in the Resource Factory
	 * 		  for the file names
	 * @return an Image list
	 */
	public Image[] getImagesNow(String[] list)
	{
	    Image[] images;
		int i, max;

		if (list == null)
			return null;
		else
			max = list.length;

		// The result has the same length as the list, with null entries for images that failed to
		// load.
		images = new Image[max];
		for (i=0; i < max; i++)
		{
			loadString(list[i]);
			images[i] = getImageNow(list[i]);
		}

		return images;
	}

}
