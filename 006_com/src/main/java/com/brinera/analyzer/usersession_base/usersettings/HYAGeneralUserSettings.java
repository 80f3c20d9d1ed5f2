/*
 * Holds a user's startup choice, two optional report IDs (one for startup, one for the home page)
 * and a flag for using the desktop as the home page. It converts these to and from an XML node.
 * The startup choice is stored as one of the STARTUP_ int codes. Each report ID is written as a
 * named child node, but only when it is set. Reading clears both IDs before looking for those
 * children.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYAGeneralUserSettings extends HYAXMLBase implements IHYAXMLTranslator
{
	public static final String OBJECTNAME = "GeneralUserSettings";

	private static final String XMLTAG_STARTUPOPTION = "startupOption";
	private static final String XMLTAG_USEDESKTOP = "useDesktop";

	private static final String PARAMTAG_STARTUPREPORTID = "startupReportID";
	private static final String PARAMTAG_HOMEPAGEREPORTID = "homePageReportID";

	/**
	 * These codes are the int values stored under startupOption. setStartUpOption stores whatever
	 * int it is given without checking that it lies in 0..6.
	 */
	public static final int STARTUP_NONE = 0;
	public static final int STARTUP_HOMEPAGE = 1;
	public static final int STARTUP_REPORTGROUP = 2;
	public static final int STARTUP_REPORT = 3;
	public static final int STARTUP_REPORTMANAGER = 4;
	public static final int STARTUP_NEWREPORT = 5;
	public static final int STARTUP_IMPORTREPORT = 6;

   protected int mStartUpOption = STARTUP_NONE;
   protected HYAReportID mStartupReportID = null;
   protected HYAReportID mHomePageReportID = null;
   /**
    * Starts as true, which matches the default used when useDesktop is missing from the XML.
    */
   protected boolean mUseDesktopAsHomePage = true;

	public HYAGeneralUserSettings()
	{
		super(OBJECTNAME);
	}

	public void setStartUpOption(int startUpMode)
	{
		this.mStartUpOption = startUpMode;
	}

   public void setStartupReportID(HYAReportID startUpReportID)
   {
      mStartupReportID = startUpReportID;
   }
   public void setHomePageReportID(HYAReportID homePageReportID)
   {
      mHomePageReportID = homePageReportID;
   }
	public void setUseDesktop(boolean enabled)
   {
      mUseDesktopAsHomePage = enabled;
   }

   public int getStartUpOption()
	{
		return mStartUpOption;
	}

   public HYAReportID getStartupReportID()
   {
      return mStartupReportID;
   }

   public HYAReportID getHomePageReportID()
   {
      return mHomePageReportID;
   }
   public boolean getUseDesktop()
   {
      return mUseDesktopAsHomePage;
   }

   /**
    * Build the object from the XML
    * @return Boolean TRUE for success
    */
   public Boolean objectFromXML(IHYAXMLNodeGen ref)
   {
		// Returns FALSE only when no matching node is found or the base class load fails. A report
		// ID that fails to parse becomes null and does not fail the load.
		IHYAXMLNodeGen refNode = findXMLNode(ref);
		if (refNode == null)
		{
			return Boolean.FALSE;
		}
		if(!super.objectFromXML(refNode))
		{
			return Boolean.FALSE;
		}
      setStartUpOption(refNode.getPropertyInt(XMLTAG_STARTUPOPTION, STARTUP_NONE));
      setUseDesktop(refNode.getPropertyBool(XMLTAG_USEDESKTOP,true));

      // Both IDs are cleared first, so values from an earlier load or setter do not survive when
      // the node lacks those children.
      mStartupReportID = null;
      mHomePageReportID = null;

      IHYAXMLNodeGen aXMLElement = refNode.getChild(PARAMTAG_STARTUPREPORTID);
      if (aXMLElement != null)
      {
         mStartupReportID = new HYAReportID();
         // If the ID reports failure, the partly built object is discarded rather than kept.
         if (!mStartupReportID.objectFromXML(aXMLElement))
         {
            mStartupReportID = null;
         }
      }

      aXMLElement = refNode.getChild(PARAMTAG_HOMEPAGEREPORTID);
      if (aXMLElement != null)
      {
         mHomePageReportID = new HYAReportID();
         if (!mHomePageReportID.objectFromXML(aXMLElement))
         {
            mHomePageReportID = null;
         }
      }
		return Boolean.TRUE;
     }

   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ref)
   {
      // The child node is created first and the ID then writes into it. The ID's return value is
      // not checked, so this method returns the node either way.
      IHYAXMLNodeGen newRefNode = super.objectToXMLNode(ref);
      newRefNode.createPropertyInt(XMLTAG_STARTUPOPTION, mStartUpOption);
      newRefNode.createPropertyBool(XMLTAG_USEDESKTOP, mUseDesktopAsHomePage);
      if (mStartupReportID != null)
      {
         IHYAXMLNodeGen childNode = newRefNode.createChild(PARAMTAG_STARTUPREPORTID);
         mStartupReportID.objectToXMLNode(childNode);
      }
      if (mHomePageReportID != null)
      {
         IHYAXMLNodeGen childNode = newRefNode.createChild(PARAMTAG_HOMEPAGEREPORTID);
         mHomePageReportID.objectToXMLNode(childNode);
      }
      return newRefNode;
   }
}
