/*
 * Holds a report's descriptive properties: an optional HYAReportID, name, description, two
 * timestamps, display and interaction flags, and template and publish file names. It reads and
 * writes them through an XML node handled by the HYAXMLBase machinery. objectFromXML first finds
 * its own node, then loads an optional child ReportID node, then reads each property. Properties
 * missing from the XML keep their current values, except name and desc, which fall back to "".
 * objectToXMLNode writes the id and the same set of properties back. clone copies the fields into
 * a fresh instance so that the id and both Dates are not shared.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Date;

public class HYAReportProps extends HYAXMLBase implements IHYAXMLTranslator, Cloneable
{
    public static final String OBJECTNAME = "ReportProps";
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
     * Null means the report has no id. objectFromXML also resets it to null when the node has no
     * ReportID child.
     */
    protected HYAReportID mReportID = null;
    protected String name = "";
    protected String desc = "";
    protected String templateFileName = "";
	protected String publishFileName = "";
    /**
     * Both timestamps default to the moment of construction. They act as read defaults when the
     * XML lacks the date properties.
     */
    protected Date mDateCreated = new Date();
    protected Date mDateLastModified = new Date();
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
     * clone(). NOTE: this is NOT a complete deep copy!
     *
     */
    public Object clone()
    {
        // The copy is built through the constructor, so only the parser class name is carried over
        // from the base class. Any other inherited state gets constructor defaults.
        HYAReportProps cloneRepProps = new HYAReportProps(super.getXMLParserClass());

        if (mReportID != null)
        {
            // new reportID so that these values don't get shared.
            HYAReportID newReportID = new HYAReportID(super.getXMLParserClass(), mReportID.getReposReportID(), mReportID.getReposGroupID());
            cloneRepProps.setReportID(newReportID);
        }

        // Strings in java ARE immutable...................
        cloneRepProps.setName(name);
        // The String fields are shared by reference. Because strings are immutable, this cannot
        // leak changes between copies.
        cloneRepProps.setDesc(desc);
        cloneRepProps.setTemplateFileName(templateFileName);
        cloneRepProps.setPublishFileName(publishFileName);
        // Date objects are copied, so each object holds its own instances.
        cloneRepProps.setDateCreated(new Date(mDateCreated.getTime()));
        cloneRepProps.setDateLastModifed(new Date(mDateLastModified.getTime()));
        // The boolean flags are primitives, so they are copied by value.
        cloneRepProps.setShowOnDesktop(mShowOnDesktop);
        cloneRepProps.setReadOnly(mReadOnly);
        cloneRepProps.setDrillUpAllowed(mDrillUpAllowed);
        cloneRepProps.setDrillDownAllowed(mDrillDownAllowed);
        cloneRepProps.setRightClickAllowed(mRightClickAllowed);
        cloneRepProps.setDisplayAllowed(mChangeDisplayAllowed);

        return cloneRepProps;
    }

    /**
     * reportID
     *
     * @return reportID
     */
    public HYAReportID getReportID()
    {
        return this.mReportID;
    }

    /**
     * reportID
     */
    public void setReportID(HYAReportID value)
    {
        this.mReportID = value;
    }

    /**
     * name
     *
     * @return name
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * name
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * desc
     *
     * @return desc
     */
    public String getDesc()
    {
        return this.desc;
    }

    /**
     * desc
     */
    public void setDesc(String value)
    {
        this.desc = value;
    }

    /**
     * Returns null if setName was given null.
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
     * A null argument is ignored and the old Date is kept. A non-null Date is stored by reference,
     * not copied. A later objectFromXML calls setTime on it and so changes the caller's Date too.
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

    /**
     * Behaves like setDateCreated: null is ignored, and the Date is kept by reference and may be
     * changed in place by objectFromXML.
     */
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
        
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        // The lookup uses the inherited node name, which is "ReportID Props" only in the sense set
        // by the constructor: OBJECTNAME "ReportProps".
        xmlNode = findXMLNode(xmlNode);  // better be able to find my own xml node.
        if (xmlNode != null && super.objectFromXML(xmlNode))
        {
            // Just finished all of the basic member values.  Now get the ReportID if it exists
            IHYAXMLNodeGen reportIDNode = xmlNode.getChild(HYAReportID.OBJECTNAME);
            if (reportIDNode != null)
            {
                // A fresh id is built each time, so data from a previous read is never merged. The
                // id read's Boolean result is ignored. If that read fails, the id stays non-null
                // with both fields null.
                mReportID = new HYAReportID(super.m_strXMLParserClass);
                mReportID.objectFromXML(reportIDNode);
            }
            else
            {
                mReportID = null;
            }

            // Unlike the other properties, a missing name or desc resets to "" instead of keeping
            // the current value.
            name = xmlNode.getPropertyString(XMLTAG_NAME, "");
            desc = xmlNode.getPropertyString(XMLTAG_DESC, "");
            // Timestamps are stored as epoch milliseconds. When the property is missing, the
            // current time is passed as the default, so the value is unchanged. setTime mutates
            // the existing Date object in place.
            mDateCreated.setTime(xmlNode.getPropertyLong(XMLTAG_DATECREATED, mDateCreated.getTime()));
            mDateLastModified.setTime(xmlNode.getPropertyLong(XMLTAG_DATELASTMODIFIED, mDateLastModified.getTime()));
            mShowOnDesktop = xmlNode.getPropertyBool(XMLTAG_SHOWONDESKTOP, mShowOnDesktop);
            mDrillUpAllowed = xmlNode.getPropertyBool(XMLTAG_DRILLUP, mDrillUpAllowed);
            mDrillDownAllowed = xmlNode.getPropertyBool(XMLTAG_DRILLDOWN, mDrillDownAllowed);
            mRightClickAllowed = xmlNode.getPropertyBool(XMLTAG_RIGHTCLICK, mRightClickAllowed);
            mChangeDisplayAllowed = xmlNode.getPropertyBool(XMLTAG_DISPLAYCHANGE, mChangeDisplayAllowed);
            mReadOnly = xmlNode.getPropertyBool(XMLTAG_READONLY, mReadOnly);

            // template and publish file names are not read here

            return Boolean.TRUE;
        }
        // On failure no field has been changed.
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        // Every later write goes to whatever node the base class returns.
        xmlNode = super.objectToXMLNode(xmlNode);

        if (mReportID != null)
        {
            // create the reportID subtags
            mReportID.objectToXMLNode(xmlNode);
        }

        // create the properties for this report
        xmlNode.createPropertyString(XMLTAG_NAME, name);
        xmlNode.createPropertyString(XMLTAG_DESC, desc);
        xmlNode.createPropertyLong(XMLTAG_DATECREATED, mDateCreated.getTime());
        xmlNode.createPropertyLong(XMLTAG_DATELASTMODIFIED, mDateLastModified.getTime());
        xmlNode.createPropertyBool(XMLTAG_SHOWONDESKTOP, mShowOnDesktop);
        xmlNode.createPropertyBool(XMLTAG_READONLY, mReadOnly);
        xmlNode.createPropertyBool(XMLTAG_DRILLUP, mDrillUpAllowed);
        xmlNode.createPropertyBool(XMLTAG_DRILLDOWN, mDrillDownAllowed);
        xmlNode.createPropertyBool(XMLTAG_RIGHTCLICK, mRightClickAllowed);
        // templateFileName and publishFileName are not written either, so they do not survive a
        // write followed by a read.
        xmlNode.createPropertyBool(XMLTAG_DISPLAYCHANGE, mChangeDisplayAllowed);
        return xmlNode;
    }
}
