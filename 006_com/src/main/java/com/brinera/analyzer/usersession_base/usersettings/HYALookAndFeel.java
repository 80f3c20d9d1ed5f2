/*
 * Holds a user's look-and-feel preferences, a set of on/off flags for main window parts plus a
 * wallpaper description, and moves them to and from an XML node tree through the XML base class.
 * The wallpaper is stored as an image string, an encoding flag and a mode, and getImage builds an
 * image object from these lazily and caches it. setImage and objectFromXML replace that cache and
 * reset the three source fields, so a later save writes what the image or XML last held. A mode of
 * zero means no wallpaper, so no wallpaper child is written.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYALookAndFeel extends HYAXMLBase implements IHYAXMLTranslator
{
	/**
	 * Passed to the base constructor as this object's XML name.
	 */
	protected static final String OBJECTNAME = "LookAndFeel";
	protected static final String XMLTAG_USECUBENAVONNEW = "useCubeNavOnNew";
	protected static final String XMLTAG_WALLPAPER = "wallpaper";
	protected static final String XMLTAG_IMAGE = "image";
	protected static final String XMLTAG_NATIVEENCODE = "encode";
	protected static final String XMLTAG_WALLPAPERMODE = "wallpaperMode";
	protected static final String XMLTAG_REPORTTABS = "reportTabs";
	protected static final String XMLTAG_MAINMENU = "mainMenu";
	protected static final String XMLTAG_MAINTOOLBAR = "mainToolbar";
	protected static final String XMLTAG_MAINTOOLBARTEXTLABELS = "mainToolbarTextLabels";
	protected static final String XMLTAG_FILTERPANEL = "filterPanel";
	protected static final String XMLTAG_INFOPANEL = "infoPanel";
	protected static final String XMLTAG_STATUSBAR = "statusBar";
	protected static final String XMLTAG_MULTIPAGEDROPDOWN = "MultiPageDropDown";

	/**
	 * These starting values apply only to a new object; objectFromXML replaces each flag, using
	 * its own default when the property is missing.
	 */
	protected boolean useCubeNavOnNew = true;
	protected boolean reportTabs = true;
	protected boolean mainMenu = true;
	protected boolean mainToolbar = true;
	protected boolean mainToolbarTextLabels = true;
	protected boolean filterPanel = false;
	protected boolean infoPanel = false;
	protected boolean statusBar = true;
	protected boolean multiPageDropDown = false;

	/**
	 * Cached image built from the three fields below; null until getImage first runs or after a
	 * reset.
	 */
	protected HYApImage image = null;
	protected String mImageString = null;
	protected boolean mNativeEncode = true;
	// 0 means no wallpaper image
	protected int mImageMode = 0;

	public HYALookAndFeel()
	{
		super(OBJECTNAME);
	}

	public void setUseCubeNavOnNew(boolean enabled)
	{
		this.useCubeNavOnNew = enabled;
	}
	public void setReportTabs(boolean enabled)
	{
		this.reportTabs = enabled;
	}
	public void setMainMenu(boolean enabled)
	{
		this.mainMenu = enabled;
	}
	public void setMainToolbar(boolean enabled)
	{
		this.mainToolbar = enabled;
	}
	public void setMainToolbarTextLabels(boolean enabled)
	{
		this.mainToolbarTextLabels = enabled;
	}
	public void setFilterPanel(boolean enabled)
	{
		this.filterPanel = enabled;
	}
	public void setInfoPanel(boolean enabled)
	{
		this.infoPanel = enabled;
	}
	public void setStatusBar(boolean enabled)
	{
		this.statusBar = enabled;
	}
	public void setMultiPageDropDown(boolean enabled)
	{
		this.multiPageDropDown = enabled;
	}

	public boolean getUseCubeNavOnNew()
	{
		return useCubeNavOnNew;
	}

	/**
	 * Updates the stored mode and, if the image is already cached, pushes the new mode to it so
	 * the two stay in step.
	 */
	public void setImageMode(int mode)
	{
		mImageMode = mode;
		if (image != null)
		{
			image.setBackgroundMode(mode);
		}
	}

	public HYApImage getImage()
	{
		// Encoding and image string must be set before updateImage, and the mode after it. Once
		// built, the image is cached until setImage or objectFromXML resets it.
		if (image == null)
		{
			image = new HYApImage();
			image.setNativeEncoding(mNativeEncode);
			image.setImageIconString(mImageString);
			image.updateImage();
			image.setBackgroundMode(mImageMode);
		}

		return image;
	}

	/**
	 * Takes the given image as the cache and copies its string, encoding and mode into the fields,
	 * so objectToXMLNode saves this image's settings. Passing null clears all three, and mode 0
	 * turns the wallpaper off.
	 */
	public void setImage(HYApImage img)
	{
		image = img;
		if (image != null)
		{
			mImageString = image.getImageIconString();
			mNativeEncode = image.isNativeEncoding();
			mImageMode = image.getBackgroundMode();
		}
		else
		{
			mImageString = null;
			mNativeEncode = false;
			mImageMode = 0;
		}
	}

	/**
	 * True for any nonzero mode, negative values included.
	 */
	public boolean isWallPaperImaged()
	{
		return (mImageMode != 0);
	}

	public boolean getReportTabs()
	{
		return reportTabs;
	}
	public boolean getMainMenu()
	{
		return mainMenu;
	}
	public boolean getMainToolbar()
	{
		return mainToolbar;
	}
	public boolean getMainToolbarTextLabels()
	{
		return mainToolbarTextLabels;
	}
	public boolean getFilterPanel()
	{
		return filterPanel;
	}
	public boolean getInfoPanel()
	{
		return infoPanel;
	}
	public boolean getStatusBar()
	{
		return statusBar;
	}
	public boolean getMultiPageDropDown()
	{
		return multiPageDropDown;
	}

  /**
    * Build the object from the XML
    * @return Boolean TRUE for success
    */
   public Boolean objectFromXML(IHYAXMLNodeGen ref)
   {
		// When no matching node is found, or the base read fails, FALSE is returned and no field
		// of this object is changed.
		IHYAXMLNodeGen refNode = findXMLNode(ref);
		if (refNode == null)
		{
			return Boolean.FALSE;
		}
		if(!super.objectFromXML(refNode))
		{
			return Boolean.FALSE;
		}
		setUseCubeNavOnNew(refNode.getPropertyBool(XMLTAG_USECUBENAVONNEW, true));
		setReportTabs(refNode.getPropertyBool(XMLTAG_REPORTTABS, false));
		setMainMenu(refNode.getPropertyBool(XMLTAG_MAINMENU, true));
		setMainToolbar(refNode.getPropertyBool(XMLTAG_MAINTOOLBAR, true));
		setMainToolbarTextLabels(refNode.getPropertyBool(XMLTAG_MAINTOOLBARTEXTLABELS, true));
		setInfoPanel(refNode.getPropertyBool(XMLTAG_INFOPANEL, false));
		setFilterPanel(refNode.getPropertyBool(XMLTAG_FILTERPANEL, false));
		setStatusBar(refNode.getPropertyBool(XMLTAG_STATUSBAR, true));
		setMultiPageDropDown(refNode.getPropertyBool(XMLTAG_MULTIPAGEDROPDOWN, false));

		// Drops the cached image and clears the wallpaper fields first, so a node with no
		// wallpaper child leaves no earlier wallpaper behind, and the next getImage rebuilds from
		// the values read here.
		setImage(null);
		IHYAXMLNodeGen aXMLElement = refNode.getChild(XMLTAG_WALLPAPER);
		// Without a wallpaper child, there is no wallpaper.
		if (aXMLElement != null)
		{
			// Fields are set directly instead of through setImage, so the image stays unbuilt
			// until getImage is called.
			mNativeEncode = aXMLElement.getPropertyBool(XMLTAG_NATIVEENCODE, false);
			mImageString = aXMLElement.getPropertyString(XMLTAG_IMAGE, null);
			mImageMode = aXMLElement.getPropertyInt(XMLTAG_WALLPAPERMODE, 0);
		}

		return Boolean.TRUE;
     }

   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ref)
   {
      // The base builds the node for this object, and each flag is then added to it as a property.
      IHYAXMLNodeGen newRefNode = super.objectToXMLNode(ref);
      newRefNode.createPropertyBool(XMLTAG_USECUBENAVONNEW, useCubeNavOnNew);
      newRefNode.createPropertyBool(XMLTAG_REPORTTABS, reportTabs);
      newRefNode.createPropertyBool(XMLTAG_MAINMENU, mainMenu);
      newRefNode.createPropertyBool(XMLTAG_MAINTOOLBAR, mainToolbar);
      newRefNode.createPropertyBool(XMLTAG_MAINTOOLBARTEXTLABELS, mainToolbarTextLabels);
      newRefNode.createPropertyBool(XMLTAG_INFOPANEL, infoPanel);
      newRefNode.createPropertyBool(XMLTAG_FILTERPANEL, filterPanel);
      newRefNode.createPropertyBool(XMLTAG_STATUSBAR, statusBar);
      newRefNode.createPropertyBool(XMLTAG_MULTIPAGEDROPDOWN, multiPageDropDown);
      // Only a nonzero mode writes the wallpaper child. With mode 0 and an image string set,
      // nothing about the image is saved, so reading it back gives a null string, encoding false
      // and mode 0.
      if (mImageMode != 0)
      {
         IHYAXMLNodeGen newChild = newRefNode.createChild(XMLTAG_WALLPAPER);
         newChild.createPropertyBool(XMLTAG_NATIVEENCODE, mNativeEncode);
         newChild.createPropertyString(XMLTAG_IMAGE, mImageString);
         newChild.createPropertyInt(XMLTAG_WALLPAPERMODE, mImageMode);
      }
      return newRefNode;
   }
}
