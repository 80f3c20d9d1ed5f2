/*
 * Keeps a report's settings: name, description, template and publish file names, creation and
 * modification times, permission flags and an optional HYAReportID. The settings other than the
 * report id go to and from XML through HYAXMLBase. The class hands itself to drag-and-drop or
 * clipboard code as a Transferable and sorts case-insensitively by name. getTransferDataFlavors
 * and getDataFlavor together supply a flavor for this class, falling back to plain text when it
 * cannot be built.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Date;

public class HYAReportProps 
	extends HYAXMLBase
	implements IHYAXMLTranslator, Cloneable, Transferable, Comparable
{
	public final static String OBJECTNAME = "ReportProps";

	public final static String XMLTAG_NAME = "name";
	public final static String XMLTAG_DESC = "desc";
	public final static String XMLTAG_DATECREATED = "dateCreated";
	public final static String XMLTAG_DATELASTMODIFIED = "dateLastModified";
	public final static String XMLTAG_SHOWONDESKTOP = "desktopReport";
	public final static String XMLTAG_READONLY = "readOnly";
	public final static String XMLTAG_DRILLUP = "drillUp";
	public final static String XMLTAG_DRILLDOWN = "drillDown";
	public final static String XMLTAG_RIGHTCLICK = "rightClick";
	public final static String XMLTAG_DISPLAYCHANGE = "displayChanged";
	public final static String XMLTAG_TEMPLATEFILENAME = "templateFileName";
	public final static String XMLTAG_PUBLISHFILENAME = "publishFileName";
	
	/**
	 * Null unless set; neither objectFromXML nor objectToXMLNode in this class touches it.
	 */
	protected HYAReportID mReportID;
	protected String name;
	protected String desc;
	protected String templateFileName;
	protected String publishFileName;
	protected Date	mDateCreated;			
	protected Date	mDateLastModified; 	
	protected boolean mShowOnDesktop;		
	protected boolean mReadOnly;				
	protected boolean mDrillUpAllowed;		
	protected boolean mDrillDownAllowed;		
	protected boolean mRightClickAllowed;	
	protected boolean mChangeDisplayAllowed;
	
	/**
	 * Both dates take the construction time and every flag but read-only starts true; on a fresh
	 * object these are also the values objectFromXML keeps when a date or flag tag is absent.
	 */
	public HYAReportProps()
	{
		super(OBJECTNAME);

		mReportID = null;
		name = "";
		desc = "";
		templateFileName = "";
		publishFileName = "";
		mDateCreated = new Date();
		mDateLastModified = new Date();
		mShowOnDesktop = true;			// default = Show on Desktop
		mReadOnly = false;
		mDrillUpAllowed = true;
		mDrillDownAllowed = true;
		mRightClickAllowed = true;
		mChangeDisplayAllowed = true;
	}
	
	public Object clone()
	{
		// The copy always gets a plain HYAReportID with the same two ids, even when the source
		// holds a subclass. The dates are copied, so loading into the copy leaves the source's.
		HYAReportProps newRP = new HYAReportProps();
		
		if (mReportID != null)
		{
			// Both ids are passed as they are, so either id may be null.
			HYAReportID newReportID = new HYAReportID(
				mReportID.getReposReportID(),
				mReportID.getReposGroupID());
			newRP.setReportID(newReportID);
		}
		
		newRP.setName(name);
		newRP.setDesc(desc);
		newRP.setTemplateFileName(templateFileName);
		newRP.setPublishFileName(publishFileName);
		newRP.setDateCreated(new Date(mDateCreated.getTime()));
		newRP.setDateLastModifed(new Date(mDateLastModified.getTime()));
		newRP.setShowOnDesktop(mShowOnDesktop);
		newRP.setReadOnly(mReadOnly);
		newRP.setDrillUpAllowed(mDrillUpAllowed);
		newRP.setDrillDownAllowed(mDrillDownAllowed);
		newRP.setRightClickAllowed(mRightClickAllowed);
		newRP.setDisplayAllowed(mChangeDisplayAllowed);
		
		return newRP;
	}
	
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
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getDesc()
	{
		return desc;
	}
	
	public void setDesc(String desc)
	{
		this.desc = desc;
	}
	
	/**
	 * The name is what stringFlavor transfers and what compareTo sorts on.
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
	 * A null argument is ignored, so within this class the date fields stay non-null and getTime
	 * can be called on them without a check.
	 */
	public void setDateCreated(Date dateCreated)
	{
		if ( dateCreated != null ) mDateCreated = dateCreated;
	}
	
	public Date getDateLastModified()
	{
		return mDateLastModified;
	}
	
	/**
	 * Same null rule as setDateCreated.
	 */
	public void setDateLastModifed(Date dateLastModified)
	{
		if ( dateLastModified != null ) mDateLastModified = dateLastModified; 
	}
	
	public boolean getShowOnDesktop()
	{
		return mShowOnDesktop;
	}
	
	public void setShowOnDesktop ( boolean bShowOnDesktop )
	{
		mShowOnDesktop = bShowOnDesktop;
	}
	
	public boolean getReadOnly()
	{
		return mReadOnly;
	}
	
	public void setReadOnly ( boolean bReadOnly )
	{
		mReadOnly = bReadOnly;
	}
	
	public void setDrillUpAllowed( boolean bDrillUpAllowed )
	{
		mDrillUpAllowed = bDrillUpAllowed;
	}
	
	public boolean isDrillUpAllowed()
	{
		return mDrillUpAllowed;
	}
	
	public void setDrillDownAllowed( boolean bDrillDownAllowed )
	{
		mDrillDownAllowed = bDrillDownAllowed;
	}
	
	public boolean isDrillDownAllowed()
	{
		return mDrillDownAllowed;
	}
	
	public void setRightClickAllowed( boolean bRightClickAllowed )
	{
		mRightClickAllowed = bRightClickAllowed;
	}

	public boolean isRightClickAllowed()
	{
		return mRightClickAllowed;
	}
	
	public void setDisplayAllowed( boolean bDisplayAllowed )
	{
		mChangeDisplayAllowed = bDisplayAllowed;
	}
	
	public boolean isDisplayAllowed()
	{
		return mChangeDisplayAllowed;
	}
	
	public void setTemplateFileName(String templateFileName)
	{
		this.templateFileName = templateFileName;
	}
	
	public String getTemplateFileName()
	{
		return templateFileName;
	}

	public void setPublishFileName(String publishFileName)
	{
		this.publishFileName = publishFileName;
	}
	
	public String getPublishFileName()
	{
		return publishFileName;
	}
	
	
	//--implements Transferable
	public Object getTransferData(DataFlavor flavor)
	{
		// Any flavor other than stringFlavor gets the object itself, with no check that the flavor
		// is supported.
		if (DataFlavor.stringFlavor.equals(flavor)) return toString();
		return this;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		// True when the flavor's representation class is HYAReportProps or one of its supertypes;
		// for stringFlavor, whose representation class is String, this returns false.
		return flavor.getRepresentationClass().isInstance(this);
	}

	/**
	 * Filled on the first getDataFlavor call and reused afterwards.
	 */
	static Class hyaReportPropsClass;
    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need no
     * throws clause.
     */
    static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Each call returns a new DataFlavor for this class named Report; because DataFlavor equality
	 * compares MIME type and representation class, flavors from separate calls are equal.
	 */
	public static DataFlavor getDataFlavor()
	{
		return new DataFlavor(hyaReportPropsClass == null ?
			(HYAReportProps.hyaReportPropsClass = classForName("com.brinera.analyzer.usersession_base.HYAReportProps")) : 
			 	HYAReportProps.hyaReportPropsClass, 
		    	"Report");
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{	
		// The current context loader is saved so the finally block can restore it on both the
		// normal and the fallback return.
		ClassLoader sysCL = Thread.currentThread().getContextClassLoader();
		try
		{
			try
	    	{
				// The custom flavor is built while AnalyzerClient.defaultClassLoader is the
				// context loader; any exception while building it leads to the string-only array
				// below.
				Thread.currentThread().setContextClassLoader(AnalyzerClient.defaultClassLoader);

				return new DataFlavor[] { HYAReportProps.getDataFlavor() };
    		} 
    		catch (Exception e1) {}
    		
	    	return new DataFlavor[] { DataFlavor.stringFlavor };		    	
	    }
	    finally
	    {		    	
			try{Thread.currentThread().setContextClassLoader(sysCL);}catch(Exception e2) {}
	    }		        	    	
	}

	// XML Save handlers
	public Boolean objectFromXML(IHYAXMLNodeGen xnodeNode)
	{
		// When no node is found or the base class fails, false is returned before any field is
		// changed.
		if (( (xnodeNode = findXMLNode(xnodeNode)) == null ) || (super.objectFromXML(xnodeNode) == false) )
		{
			return Boolean.FALSE;
		}
		
		// An absent string tag resets the field to empty, whereas the dates and flags below keep
		// their current values as defaults.
		name = xnodeNode.getPropertyString(XMLTAG_NAME, "");
		desc = xnodeNode.getPropertyString(XMLTAG_DESC, "");
		templateFileName = xnodeNode.getPropertyString(XMLTAG_TEMPLATEFILENAME, "");
		publishFileName = xnodeNode.getPropertyString(XMLTAG_PUBLISHFILENAME, "");
		// setTime changes the existing Date objects in place, so a Date returned earlier by
		// getDateCreated or getDateLastModified changes along with this object.
		mDateCreated.setTime(xnodeNode.getPropertyLong(XMLTAG_DATECREATED, mDateCreated.getTime()));
		mDateLastModified.setTime(xnodeNode.getPropertyLong(XMLTAG_DATELASTMODIFIED, mDateLastModified.getTime()));	
		mShowOnDesktop = xnodeNode.getPropertyBool(XMLTAG_SHOWONDESKTOP, mShowOnDesktop);	
		mDrillUpAllowed = xnodeNode.getPropertyBool(XMLTAG_DRILLUP, mDrillUpAllowed);
		mDrillDownAllowed = xnodeNode.getPropertyBool(XMLTAG_DRILLDOWN, mDrillDownAllowed);
		mRightClickAllowed = xnodeNode.getPropertyBool(XMLTAG_RIGHTCLICK, mRightClickAllowed);
		mChangeDisplayAllowed = xnodeNode.getPropertyBool(XMLTAG_DISPLAYCHANGE, mChangeDisplayAllowed);
		mReadOnly = xnodeNode.getPropertyBool(XMLTAG_READONLY, mReadOnly);		
		
		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xnodeFather)
	{
		IHYAXMLNodeGen xnode = super.objectToXMLNode(xnodeFather);
		
		// These are the properties objectFromXML reads; dates go out as epoch milliseconds.
		xnode.createPropertyString(XMLTAG_NAME, name);
		xnode.createPropertyString(XMLTAG_DESC, desc);
		xnode.createPropertyString(XMLTAG_TEMPLATEFILENAME, templateFileName);
		xnode.createPropertyString(XMLTAG_PUBLISHFILENAME, publishFileName);
		xnode.createPropertyLong(XMLTAG_DATECREATED, mDateCreated.getTime());
		xnode.createPropertyLong(XMLTAG_DATELASTMODIFIED, mDateLastModified.getTime());
		xnode.createPropertyBool(XMLTAG_SHOWONDESKTOP, mShowOnDesktop);
		xnode.createPropertyBool(XMLTAG_READONLY, mReadOnly);
		xnode.createPropertyBool(XMLTAG_DRILLUP, mDrillUpAllowed);
		xnode.createPropertyBool(XMLTAG_DRILLDOWN, mDrillDownAllowed);
		xnode.createPropertyBool(XMLTAG_RIGHTCLICK, mRightClickAllowed);
		xnode.createPropertyBool(XMLTAG_DISPLAYCHANGE, mChangeDisplayAllowed);
		
		return xnode;
	}

	public int compareTo(Object o)
	{
		// Only toString of each side is used, so any object can be compared, but a null result on
		// either side throws NullPointerException. Example: names alpha and Beta become ALPHA and
		// BETA, so alpha sorts first.
		String myStr = toString().toUpperCase();
		String hisStr = o.toString().toUpperCase();
		return myStr.compareTo(hisStr);
	}
}
