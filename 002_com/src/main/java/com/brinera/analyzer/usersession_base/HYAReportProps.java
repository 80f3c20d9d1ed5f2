/*
 * Holds the settings for one report: name, description, template and publish file names, creation
 * and last-modified dates, a desktop flag, a read-only flag and four interaction switches. It also
 * moves these settings to and from an XML node. objectFromXML resolves the node and lets the base
 * class read first. It then reads an optional nested report ID and the name, description, dates
 * and flags. objectToXMLNode writes the same values after the base class has written its part.
 * clone builds a separate copy with its own Date objects and its own report ID.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Date;

public class HYAReportProps extends HYAXMLBase implements IHYAXMLTranslator, Cloneable
{
	public static final String  OBJECTNAME = "ReportProps";

	public static final String XMLTAG_NAME = "name";
	public static final String XMLTAG_DESC = "desc";
	public static final String XMLTAG_DATECREATED = "dateCreated";
	public static final String XMLTAG_DATELASTMODIFIED = "dateLastModified";
	public static final String XMLTAG_SHOWONDESKTOP = "desktopReport";
	public static final String XMLTAG_READONLY = "readOnly";

	public static final String XMLTAG_DRILLUP = "drillUp";
	public static final String XMLTAG_DRILLDOWN = "drillDown";
	public static final String XMLTAG_RIGHTCLICK = "rightClick";
	public static final String XMLTAG_DISPLAYCHANGE = "displayChanged";
	public static final String XMLTAG_TEMPLATEFILENAME = "templateFileName";
	public static final String XMLTAG_PUBLISHFILENAME = "publishFileName";

	/**
	 * Null means the report has no ID. objectToXMLNode then writes no ID, and objectFromXML sets
	 * this back to null when the ID child is missing.
	 */
	protected HYAReportID mReportID = null;

	protected String name = "";
	protected String desc = "";
	protected String templateFileName = "";
	protected String publishFileName = "";
	/**
	 * Both dates start at the moment of construction. objectFromXML keeps these values when the
	 * matching tag is absent.
	 */
	protected Date mDateCreated = new Date();
	protected Date mDateLastModified = new Date();
	/**
	 * These defaults show the report on the desktop, leave it editable and allow every
	 * interaction. They stay in place when the XML does not name a flag.
	 */
	protected boolean mShowOnDesktop = true;
	protected boolean mReadOnly = false;
	protected boolean mDrillUpAllowed = true;
	protected boolean mDrillDownAllowed = true;
	protected boolean mRightClickAllowed = true;
	protected boolean mChangeDisplayAllowed = true;

	public HYAReportProps(String xmlClassName)
	{
		super(OBJECTNAME, xmlClassName);
	}

	/**
	 * Builds the copy through the constructor with the same parser class rather than super.clone.
	 * The dates are copied into new Date objects, because objectFromXML changes dates in place
	 * with setTime and would otherwise change the original too.
	 */
	public Object clone()
	{
		HYAReportProps props = new HYAReportProps(getXMLParserClass());
		if(mReportID != null)
		{
			// The ID is rebuilt from its repository report and group IDs, so the copy does not
			// share the original ID object.
			HYAReportID id = new HYAReportID(getXMLParserClass(), mReportID.getReposReportID(), mReportID.getReposGroupID());
			props.setReportID(id);
		}
		props.setName(name);
		props.setDesc(desc);
		props.setDateCreated(new Date(mDateCreated.getTime()));
		props.setDateLastModifed(new Date(mDateLastModified.getTime()));
		props.setShowOnDesktop(mShowOnDesktop);
		props.setReadOnly(mReadOnly);
		props.setDrillUpAllowed(mDrillUpAllowed);
		props.setDrillDownAllowed(mDrillDownAllowed);
		props.setRightClickAllowed(mRightClickAllowed);
		props.setDisplayAllowed(mChangeDisplayAllowed);
		props.setTemplateFileName(templateFileName);
		props.setPublishFileName(publishFileName);
		return props;
	}

	// properties
	public HYAReportID getReportID()
	{
		return mReportID;
	}

	public void setReportID(HYAReportID reportID)
	{
		mReportID = reportID;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String value)
	{
		desc = value;
	}

	/**
	 * Returns the name unchanged, so this is null if setName was given null.
	 */
	public String toString()
	{
		return getName();
	}

	public Date getDateCreated()
	{
		return mDateCreated;
	}

	/**
	 * A null argument is ignored, so the date field is never null. The Date is stored by
	 * reference, so a later objectFromXML call changes the caller's object through setTime.
	 */
	public void setDateCreated(Date createDate)
	{
		if (createDate != null)
			mDateCreated = createDate;
	}

	public Date getDateLastModified()
	{
		return mDateLastModified;
	}

	public void setDateLastModifed(Date dateLastModified)
	{
		if (dateLastModified != null)
			mDateLastModified = dateLastModified;
	}

	public boolean getShowOnDesktop()
	{
		return mShowOnDesktop;
	}

	public void setShowOnDesktop(boolean value)
	{
		mShowOnDesktop = value;
	}

	public boolean getReadOnly()
	{
		return mReadOnly;
	}

	public void setReadOnly(boolean value)
	{
		mReadOnly = value;
	}

	public void setDrillUpAllowed(boolean value)
	{
		mDrillUpAllowed = value;
	}
	
	public boolean isDrillUpAllowed()
	{
		return mDrillUpAllowed;
	}
	
	public void setDrillDownAllowed(boolean value)
	{
		mDrillDownAllowed = value;
	}  

	public boolean isDrillDownAllowed()
	{
		return mDrillDownAllowed;
	}	
	
	public void setRightClickAllowed(boolean value)
	{
		mRightClickAllowed = value;
	}

	public boolean isRightClickAllowed()
	{
		return mRightClickAllowed;
	}
	
	public void setDisplayAllowed(boolean value)
	{
		mChangeDisplayAllowed = value;
	}

	public boolean isDisplayAllowed()
	{
		return mChangeDisplayAllowed;
	}	

	public void setTemplateFileName(String value)
	{
		templateFileName = value;
	}
	
	public String getTemplateFileName()
	{
		return templateFileName;
	}	
	public void setPublishFileName(String value)
	{
		publishFileName = value;
	}
	
	public String getPublishFileName()
	{
		return publishFileName;
	}
	

	// methods
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		// When no node is found or the base read returns false, no field is touched and FALSE is
		// returned.
		xmlNode = findXMLNode(xmlNode);
		if ((xmlNode != null) && (super.objectFromXML(xmlNode).booleanValue()))
		{
			IHYAXMLNodeGen reportIDNode = xmlNode.getChild(HYAReportID.OBJECTNAME);
			if (reportIDNode != null)
			{
				// A new ID object is built on every read, replacing any earlier one.
				mReportID = new HYAReportID(m_strXMLParserClass);
				mReportID.objectFromXML(reportIDNode);
			}
			else
				mReportID = null;
			// The name and description fall back to the empty string when missing. The dates and
			// flags below fall back to their current values instead.
			name = xmlNode.getPropertyString(XMLTAG_NAME, "");
			desc = xmlNode.getPropertyString(XMLTAG_DESC, "");
			// Dates are stored as milliseconds since the epoch. For example, if a fresh object
			// reads XML without dateCreated, the creation date keeps the moment the object was
			// constructed.
			mDateCreated.setTime(xmlNode.getPropertyLong(XMLTAG_DATECREATED,
										mDateCreated.getTime()));
			mDateLastModified.setTime(xmlNode.getPropertyLong(
					XMLTAG_DATELASTMODIFIED, mDateLastModified.getTime()));
			mShowOnDesktop = xmlNode.getPropertyBool(XMLTAG_SHOWONDESKTOP,
					mShowOnDesktop);
			mDrillUpAllowed = xmlNode.getPropertyBool(XMLTAG_DRILLUP,
					mDrillUpAllowed);
			mDrillDownAllowed = xmlNode.getPropertyBool(XMLTAG_DRILLDOWN,
					mDrillDownAllowed);
			
			mRightClickAllowed = xmlNode.getPropertyBool(XMLTAG_RIGHTCLICK,
					mRightClickAllowed);
			mChangeDisplayAllowed = xmlNode.getPropertyBool(XMLTAG_DISPLAYCHANGE,
					mChangeDisplayAllowed);			
			mReadOnly = xmlNode.getPropertyBool(XMLTAG_READONLY, mReadOnly);
			return Boolean.TRUE;
		}

		return (Boolean.FALSE);
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
	{
		// The base call returns the node that every property below is written to. The ID is
		// written only when it is present.
		xmlNode = super.objectToXMLNode(xmlNode);
		if (mReportID != null)
			mReportID.objectToXMLNode(xmlNode);

		xmlNode.createPropertyString(XMLTAG_NAME, name);
		xmlNode.createPropertyString(XMLTAG_DESC, desc);
		// The times are written as long millisecond values, which objectFromXML reads back with
		// getPropertyLong.
		xmlNode.createPropertyLong(XMLTAG_DATECREATED, mDateCreated.getTime());
		xmlNode.createPropertyLong(XMLTAG_DATELASTMODIFIED, mDateLastModified.getTime());
		xmlNode.createPropertyBool(XMLTAG_SHOWONDESKTOP, mShowOnDesktop);
		xmlNode.createPropertyBool(XMLTAG_READONLY, mReadOnly);
		xmlNode.createPropertyBool(XMLTAG_DRILLUP, mDrillUpAllowed);
		xmlNode.createPropertyBool(XMLTAG_DRILLDOWN, mDrillDownAllowed);
		xmlNode.createPropertyBool(XMLTAG_RIGHTCLICK, mRightClickAllowed);
		xmlNode.createPropertyBool(XMLTAG_DISPLAYCHANGE, mChangeDisplayAllowed);
		
		return xmlNode;
	}
}
