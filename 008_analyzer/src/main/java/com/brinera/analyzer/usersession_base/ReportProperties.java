/*
 * Holds one report's descriptive data (name, description, template and publish file names, two
 * timestamps) and its display and drill permissions, and moves them between three forms. clone()
 * builds an independent copy. objectToXMLNode and objectFromXML write and read the same property
 * keys on a node supplied by the base class. The Transferable methods let the object be dragged or
 * copied either as itself or as its name. compareTo and toString both work on the name, so sorting
 * and the string transfer agree.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Date;

/**
 * Encapsulates the common properties for a report.
 */
public class ReportProperties extends HYAXMLBase implements IHYAXMLTranslator, Cloneable,
		Transferable, Comparable {

	/**
	 * Stays null until setReportID is called; clone() copies it only when it is set.
	 */
	protected ReposReference mReportID = null;

	protected String name = "";
	protected String desc = "";
	protected String templateFileName = "";
	protected String publishFileName = "";

	/**
	 * Both dates start at construction time. The setters ignore null and keep the Date passed in,
	 * not a copy, so a later objectFromXML on this object changes that same Date through setTime.
	 */
	protected Date mDateCreated = new Date();
	protected Date mDateLastModified = new Date();

	protected boolean mShowOnDesktop = true;

	protected boolean mReadOnly = false;
	protected boolean mDrillUpAllowed = true;
	protected boolean mDrillDownAllowed = true;
	protected boolean mRightClickAllowed = true;
	protected boolean mChangeDisplayAllowed = true;
	
	/**
	 * Cache for the Class used by getReportFlavor, filled on the first call.
	 */
	static Class reportPropertiesClass; 

	public ReportProperties() {
		super("ReportProps");
	}

	/**
	 * Builds a new instance through the constructor instead of super.clone() and sets each field
	 * shown here. The report reference is rebuilt from its two integer IDs, so the copy does not
	 * share it.
	 */
	public Object clone() {
		ReportProperties r = new ReportProperties();
		if(mReportID != null) {
			r.setReportID(new ReposReference(new Integer(mReportID.getReposReportID().intValue()), new Integer(mReportID.getReposGroupID().intValue())));
		}

		r.setName(name);

		r.setDesc(desc);
		r.setTemplateFileName(templateFileName);
		r.setPublishFileName(publishFileName);

		// The Date objects are copied, not shared with the clone. objectFromXML changes them in
		// place with setTime, so each object needs its own.
		r.setDateCreated(new Date(mDateCreated.getTime()));
		r.setDateLastModified(new Date(mDateLastModified.getTime()));
		r.setShowOnDesktop(mShowOnDesktop);
		r.setReadOnly(mReadOnly);

		r.setDrillUpAllowed(mDrillUpAllowed);
		r.setDrillDownAllowed(mDrillDownAllowed);
		r.setRightClickAllowed(mRightClickAllowed);
		r.setChangeDisplayAllowed(mChangeDisplayAllowed);

		return r;
	}

	public ReposReference getReportID() {
		return mReportID;
	}

	public void setReportID(ReposReference p_value) {
		mReportID = p_value;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String mname) {
		name = mname;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc1) {
		desc = desc1;
	}

	/**
	 * The name doubles as the display text, the string transfer value and the sort key in
	 * compareTo.
	 */
	public String toString() {
		return getName();
	}

	public Date getDateCreated() {
		return mDateCreated;
	}

	public void setDateCreated(Date mDateCreated) {
		if (mDateCreated != null) {
			this.mDateCreated = mDateCreated;
		}
	}

	public Date getDateLastModified() {
		return mDateLastModified;
	}

	public void setDateLastModified(Date mDateLastModified) {
		if (mDateLastModified != null) {
			this.mDateLastModified = mDateLastModified;
		}
	}

	public boolean isShowOnDesktop() {
		return mShowOnDesktop;
	}

	public void setShowOnDesktop(boolean showOnDesktop) {
		this.mShowOnDesktop = showOnDesktop;
	}

	public boolean isReadOnly() {
		return mReadOnly;
	}

	public void setReadOnly(boolean p_value) {
		mReadOnly = p_value;
	}

	public void setDrillUpAllowed(boolean p_value) {
		mDrillUpAllowed = p_value;
	}

	public boolean isDrillUpAllowed() {
		return mDrillUpAllowed;
	}

	public void setDrillDownAllowed(boolean p_value) {
		mDrillDownAllowed = p_value;
	}

	public boolean isDrillDownAllowed() {
		return mDrillDownAllowed;
	}

	public void setRightClickAllowed(boolean p_value) {
		mRightClickAllowed = p_value;
	}

	public boolean isRightClickAllowed() {
		return mRightClickAllowed;
	}

	public void setChangeDisplayAllowed(boolean p_value) {
		mChangeDisplayAllowed = p_value;
	}

	public boolean isChangeDisplayAllowed() {
		return mChangeDisplayAllowed;
	}
	
	public void setTemplateFileName(String p_fileName) {
		templateFileName = p_fileName;
	}

	public String getTemplateFileName() {
		return templateFileName;
	}

	public void setPublishFileName(String p_fileName) {
		publishFileName = p_fileName;
	}

	public String getPublishFileName() {
		return publishFileName;
	}

	public Object getTransferData(DataFlavor flavor) {
		// Returns the name for the string fallback and this for every other flavor.
		if (DataFlavor.stringFlavor.equals(flavor)) {
			return toString();
		}
		return this;
	}

	/**
	 * True when this object is an instance of the flavor's representation class, as with the
	 * report flavor. For DataFlavor.stringFlavor, whose representation class is String, it is
	 * false.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.getRepresentationClass().isInstance(this);
	}

	/**
	 * The DataFlavor(Class, String) constructor gives the MIME type
	 * application/x-java-serialized-object, with "Report" as the presentable name. The class is
	 * looked up by name once and kept in reportPropertiesClass.
	 */
	public static DataFlavor getReportFlavor() {
		return new DataFlavor(reportPropertiesClass == null ? (reportPropertiesClass = loadClass("com.brinera.analyzer.usersession_base.ReportProperties")) : reportPropertiesClass, "Report");
	}

	// Falls back to the string flavor if the report flavor cannot be created.
	public DataFlavor[] getTransferDataFlavors() {
		// The current context class loader is saved before it is replaced, so the finally block
		// can put it back.
		Thread thread = Thread.currentThread();
		ClassLoader classloader = thread.getContextClassLoader();
		DataFlavor adataflavor[];
		try {
			try {
				// The flavor is built under AnalyzerClient.defaultClassLoader. The caller's loader is
				// restored in finally, even when building fails.
				thread.setContextClassLoader(AnalyzerClient.defaultClassLoader);
				adataflavor = (new DataFlavor[] { getReportFlavor() });
			} catch (Exception exception) {
				adataflavor = (new DataFlavor[] { DataFlavor.stringFlavor });
			}
		} finally {
			try {
				thread.setContextClassLoader(classloader);
			} catch (Exception exception1) { }
		}
			return adataflavor;
	}

	///////////////////////////////////////////////////////////////////////////
	// Methods to handle XML object translation.
	///////////////////////////////////////////////////////////////////////////

	public Boolean objectFromXML(IHYAXMLNodeGen p_node) {
		// Nothing is read unless findXMLNode finds a node and the base class reads it
		// successfully. Otherwise FALSE is returned and every field keeps its value.
		IHYAXMLNodeGen nodeReport = findXMLNode(p_node);

		if (nodeReport != null && super.objectFromXML(nodeReport) == true) {
			// A missing string property resets its field to an empty string. Missing dates and
			// flags below keep their current values, because each default passed is the field
			// itself.
			name = nodeReport.getPropertyString("name", "");
			desc = nodeReport.getPropertyString("desc", "");
			templateFileName = nodeReport.getPropertyString("templateFileName", "");
			publishFileName = nodeReport.getPropertyString("publishFileName", "");

			// The dates are updated in place; clone() gives each copy its own Date objects.
			mDateCreated.setTime(nodeReport.getPropertyLong("dateCreated", mDateCreated
					.getTime()));
			mDateLastModified.setTime(nodeReport.getPropertyLong("dateLastModified",
					mDateLastModified.getTime()));

			// Keys differ from field names here: desktopReport maps to mShowOnDesktop and
			// displayChanged to mChangeDisplayAllowed. objectToXMLNode must use the same keys.
			mShowOnDesktop = nodeReport.getPropertyBool("desktopReport", mShowOnDesktop);

			mDrillUpAllowed = nodeReport.getPropertyBool("drillUp", mDrillUpAllowed);
			mDrillDownAllowed = nodeReport.getPropertyBool("drillDown",
					mDrillDownAllowed);
			mRightClickAllowed = nodeReport.getPropertyBool("rightClick",
					mRightClickAllowed);
			mChangeDisplayAllowed = nodeReport.getPropertyBool("displayChanged",
					mChangeDisplayAllowed);
			mReadOnly = nodeReport.getPropertyBool("readOnly", mReadOnly);
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_node) {
		// Writes onto the node the base class returns. Dates are stored as milliseconds since the
		// epoch, which objectFromXML reads back with setTime.
		IHYAXMLNodeGen nodeReport = super.objectToXMLNode(p_node);

		nodeReport.createPropertyString("name", name);
		nodeReport.createPropertyString("desc", desc);
		nodeReport.createPropertyString("templateFileName", templateFileName);
		nodeReport.createPropertyString("publishFileName", publishFileName);
		nodeReport.createPropertyLong("dateCreated", mDateCreated.getTime());
		nodeReport.createPropertyLong("dateLastModified", mDateLastModified.getTime());
		nodeReport.createPropertyBool("desktopReport", mShowOnDesktop);
		nodeReport.createPropertyBool("readOnly", mReadOnly);

		nodeReport.createPropertyBool("drillUp", mDrillUpAllowed);
		nodeReport.createPropertyBool("drillDown", mDrillDownAllowed);
		nodeReport.createPropertyBool("rightClick", mRightClickAllowed);
		nodeReport.createPropertyBool("displayChanged", mChangeDisplayAllowed);
		return nodeReport;
	}

	///////////////////////////////////////////////////////////////////////////
	// methods to impl Comparable
	///////////////////////////////////////////////////////////////////////////
	public int compareTo(Object anObject) {
		// Compares names case-insensitively against any object's toString(). For example, "alpha"
		// against "Beta" compares "ALPHA" with "BETA" and gives a negative result. A null argument
		// throws NullPointerException.
		String target = anObject.toString();
		return toString().toUpperCase().compareTo(target.toUpperCase());
	}
	
	
	// Loads a class by its fully qualified name.
	 static Class loadClass( String className ) {
	 	try {
	 		// A ClassNotFoundException is rethrown as NoClassDefFoundError, so callers receive an
	 		// unchecked Error.
	 		return Class.forName( className );
		} catch( ClassNotFoundException e ) {
	 		throw new NoClassDefFoundError( e.getMessage() );
	 	}
	 }
}
