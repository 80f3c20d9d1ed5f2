package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.event.IHYASQLDataSourceListener;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.usersession_base.HYADataSourceLink;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportStrings;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * client side report class
 * 
 */
public class HYACSReport extends HYABaseXML implements IHYACSBaseXML {

	public static final String OBJECTNAME = "Report";
	public static final String XMLTAG_REPORTVERSION = "reportVersion";
	public static final String XMLTAG_REPORTNOTE = "reportNote";
	public static final String XMLTAG_CLIENTSTATE = "clientState";


	/**
	 * The versiontag of the report
	 */
	protected String mReportVersion;
	/**
	 * Any notes associated with this report
	 */
	protected String mReportNote;
	/**
	 * the reports properties
	 */
	protected HYAReportProps mReportProps;

	protected HYAObjInstList mDataSourceList;

	/**
	 * The SQL Data Sources that belongs to this report
	 */
	protected HYAObjInstList mSQLDataSourceList;
	/**
	 * the cache
	 */
	protected HYACSCache csCache = null;
	/**
	 * the client side usersession
	 */
	protected HYACSUserSession mUserSession = null;

	protected String mClientState;

	/**
	 * The undoManager of the report
	 */
	private HYAUndoManager undoManager = new HYAUndoManager();

	protected String mArchiverVersion ="HYA";

	final static public String HYAReportArchiverVersion = "HYA";
	final static public String SUNReportArchiverVersion = "SUN";

	public static final String XMLTAG_ARCHIVER_IMPL = "ARCHIVER_IMPL";
	public static final String XMLTAG_ANALYZERREPORTEXPORT = "HYPERION_ANALYZER_REPORT";
	public static final String XMLTAG_ANALYZERREPORTGROUPEXPORT = "HYPERION_ANALYZER_REPORT_GROUP";
	public static final String XMLTAG_EXPORTGROUPNAME = "GROUPNAME";
	public static final String XMLTAG_EXPORT_REPORTS = "EXPORT_REPORTS";
	public static final String XMLTAG_EXPORT_EXTERNAL_REFERENCES = "EXTERNAL_REFERENCES";
	public static final String XMLTAG_DATASOURCELINK = "DATA_SOURCE_LINK";
	public static final String XMLTAG_DATASOURCELINKFROM = "FROM";
	public static final String XMLTAG_DATASOURCELINKTO = "TO";
	public static final String XMLTAG_DATASOURCELINKEDDIM = "LINKED_DIM";
	public static final String XMLTAG_DATASOURCELINKEDDIMNAME = "NAME";

	/**
	 * cons.
	 * @param transmitListener	the TransmitLisenter
	 * @param parent			the usersession
	 * @param reportID			the report ID
	 * @throws HYAException 
	 */
	public HYACSReport(IHYATransmitListener transmitListener, HYACSUserSession parent, HYAReportID reportID) throws HYAException {
		// The ID is set on the props after they are read, so the ID passed in wins over any ID
		// inside the stored props.
		this(parent);
		HYAReportStrings data = null;
		int reportID_Int = reportID.getReposReportID().intValue();
		data = mUserSession.getCSXUserSession().loadReport(transmitListener, reportID);
		if (data != null) {
			if (!objectFromXML(data.getStrReportState())) {
				// Error 10043 means the stored state could not be parsed; error 10034 below means
				// the server returned no report data.
				throw new HYAException(10043, new Object [] {});
			}
			getReportProps().objectFromXML(data.getStrReportProps());
			getReportProps().setReportID(reportID);
		} else {
			throw new HYAException(10034, new Object[] {});
		}
	}

	/**
	 * cons.
	 * @param parent		usersession
	 * @param xmlDoc		xml document
	 * @throws HYAException 
	 */
	public HYACSReport(HYACSUserSession parent, String xmlDoc) throws HYAException {
		this(parent);
		// A null document leaves a new, empty report; a document that fails to parse throws 10043.
		if (xmlDoc != null) {
			if (!objectFromXML(xmlDoc)) {
				throw new HYAException(10043, new Object [] {});
			}
		}
	}

	/**
	 * cons.
	 * @param parent		usersession
	 */
	public HYACSReport(HYACSUserSession parent) {
		this(parent, (HYAReportProps) null);
	}

	/**
	 * cons.
	 * @param parent		usersession
	 * @param reportProps 	report props
	 */
	public HYACSReport(HYACSUserSession parent, HYAReportProps reportProps) {
		// parent must be non-null: its cache is fetched straight away.
		super(OBJECTNAME);
		mUserSession = parent;
		csCache = mUserSession.getCSCache();
		if (reportProps == null) {
			mReportProps = new HYAReportProps();
		} else {
			mReportProps = reportProps;
		}
		// Default version for a new report; a loaded report takes the stored value, or "" if the
		// tag is missing.
		mReportVersion = "600";
		mReportNote = "";
		mDataSourceList = new HYAObjInstList();
		mSQLDataSourceList = new HYAObjInstList();
	}

	/**
	 * gets report props
	 * @param transmitListener	the transmitListener
	 * @param parent			the usersession
	 * @param repID				the report
	 * @return report props
	 * @throws HYAException
	 */
	static public HYAReportProps getReportProps(IHYATransmitListener transmitListener, HYACSUserSession parent, HYAReportID repID) throws HYAException {
		HYAReportProps rProps = null;
		// The constructor throws instead of returning a partly built report, so the props returned
		// here are those of a fully loaded report.
		HYACSReport theReport = new HYACSReport(transmitListener, parent, repID);
		if (theReport != null) {
			rProps = theReport.getReportProps();
		}
		return rProps;
	}

	/**
	 * Personal variables are refreshed before the user's points of view are applied, with bounds
	 * checking off.
	 */
	public void initPV_POV() {
		refreshPersonalVars();
		applyPointOfView(getUserSession().getUserProps().getUserSettings().getPOVs(), false);
	}

	/**
	 * True once the props carry a report ID, as after loading by ID or a successful saveAs.
	 */
	public boolean hasBeenSaved() {
		return (mReportProps.getReportID() == null) ? false : true;
	}

	/**
	 * gets report version
	 * @return report version
	 */
	public String getReportVersion() {
		return mReportVersion;
	}

	/**
	 * sets report version
	 * @param v report version
	 */
	public void setReportVersion(String v) {
		mReportVersion = v;
	}

	/**
	 * gets archiverVersion
	 * @return archiverVersion
	 */
	public String getArchiverVersion() {
		return mArchiverVersion;
	}

	/**
	 * gets report note
	 * @return report note
	 */
	public String getReportNote() {
		return mReportNote;
	}

	/**
	 * sets report note
	 * @param v report note
	 */
	public void setReportNote(String v) {
		mReportNote = v;
	}

	/**
	 * gets report props
	 * @return report props
	 */
	public HYAReportProps getReportProps() {
		return mReportProps;
	}

	/**
	 * sets report props
	 * @param props	report props
	 */
	public void setReportProps(HYAReportProps props) {
		mReportProps = props;
	}



	public HYACSDataSource[] getDataSources() {
		// Returns a new array each call; changing it does not change the report's list.
		HYACSDataSource[] retDs = new HYACSDataSource[mDataSourceList.size()];
		mDataSourceList.toArray(retDs);
		return retDs;
	}



	/**
	 *  Returns an array of SQL data sources in the report.
	 * @return array of SQL data sources in the report.
	 */
	public HYACSSQLDataSource[] getSQLDataSources() {
		HYACSSQLDataSource[] retDs = new HYACSSQLDataSource[mSQLDataSourceList.size()];
		mSQLDataSourceList.toArray(retDs);
		return retDs;
	}

	/**
	 * Listener classes are resolved by name on first use and cached. Both listener kinds share one
	 * EventListenerList, kept apart by these class keys.
	 */
	static Class dataSourceListenerClass;
	static Class sqlDataSourceListenerClass;

	/**
	 * Adds a datasource listener to the report.
	 * @param l the datasource listener to be added
	 */
	public void addDataSourceListener(IHYADataSourceListener l) {
		// Only a listener not yet registered on the report is processed; it is then added to each
		// current data source that lacks it. Data sources created later through newDataSource pick
		// it up from the report's list.
		if (!Arrays.asList(mDataSourceListeners.getListeners(dataSourceListenerClass == null ? ( dataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")): dataSourceListenerClass)).contains(l)) {
			mDataSourceListeners.add(dataSourceListenerClass == null ? ( dataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")): dataSourceListenerClass, l);
			HYACSDataSource[] datasources = getDataSources();
			for (int i = 0; i < datasources.length; ++i) {
				HYACSDataSource datasource = datasources[i];
				if (!Arrays.asList(datasource.getListenerList().getListeners(dataSourceListenerClass == null ? ( dataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")): dataSourceListenerClass)).contains(l)) {
					datasource.addDataSourceListener(l);
				}
			}
		}
	}

	/**
	 *  Adds a sql datasource listener to the report.
	 * @param l the sql datasource listener to be added
	 */
	public void addSQLDataSourceListener(IHYASQLDataSourceListener l) {
		if (!Arrays.asList(mDataSourceListeners.getListeners(sqlDataSourceListenerClass == null ? ( sqlDataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYASQLDataSourceListener")): sqlDataSourceListenerClass)).contains(l)) {
			mDataSourceListeners.add(sqlDataSourceListenerClass == null ? ( sqlDataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYASQLDataSourceListener")): sqlDataSourceListenerClass, l);
			HYACSSQLDataSource[] datasources = getSQLDataSources();
			for (int i = 0; i < datasources.length; ++i) {
				HYACSSQLDataSource datasource = datasources[i];
				if (!Arrays.asList(datasource.getListenerList().getListeners(sqlDataSourceListenerClass == null ? ( sqlDataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYASQLDataSourceListener")): sqlDataSourceListenerClass)).contains(l)) {
					datasource.addSQLDataSourceListener(l);
				}
			}
		}
	}

	/**
	 * Removes a datsource listener from the report.
	 * @param l the datasource listener to be removed
	 */
	public void removeDataSourceListener(IHYADataSourceListener l) {
		// Removal happens only if the report holds the listener, and then from every data source
		// whether or not it was added there.
		if (Arrays.asList(mDataSourceListeners.getListeners(dataSourceListenerClass == null ? ( dataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")): dataSourceListenerClass)).contains(l)) {
			mDataSourceListeners.remove(dataSourceListenerClass == null ? ( dataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")): dataSourceListenerClass, l);
			HYACSDataSource[] datasources = getDataSources();
			for (int i = 0; i < datasources.length; ++i) {
				HYACSDataSource datasource = datasources[i];
				datasource.removeDataSourceListener(l);
			}
		}
	}

	/**
	 * Removes a sql datasource listener from the report.
	 * @param l the sql datasource listener to be removed
	 */
	public void removeSQLDataSourceListener(IHYASQLDataSourceListener l) {
		if (Arrays.asList(mDataSourceListeners.getListeners(sqlDataSourceListenerClass == null ? ( sqlDataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYASQLDataSourceListener")): sqlDataSourceListenerClass)).contains(l)) {
			mDataSourceListeners.remove(sqlDataSourceListenerClass == null ? ( sqlDataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYASQLDataSourceListener")): sqlDataSourceListenerClass, l);
			HYACSSQLDataSource[] datasources = getSQLDataSources();
			for (int i = 0; i < datasources.length; ++i) {
				HYACSSQLDataSource datasource = datasources[i];
				datasource.removeSQLDataSourceListener(l);
			}
		}
	}

	/**
	 * determines if a report by name/group names exists
	 * @param transmissionListener	the transmissionListener
	 * @param parent				the usersession
	 * @param reportName			report name
	 * @param reportGroupName		report group name
	 * @return reportID				report instance (if successful)
	 * @throws HYAException
	 */
	static public HYAReportID exists(IHYATransmitListener transmissionListener, HYACSUserSession parent, String reportGroupName, String reportName) throws HYAException {
		HYAReportID reportID = parent.getCSXUserSession().getReportByName(transmissionListener, reportGroupName, reportName);
		return reportID;
	}



	/**
	 * used after user settings has been modified
	 */
	public void refreshPersonalVars() {
		HYAPersonalVarManager pvMgr = HYAPersonalVarManager.getManager(getUserSession().getUserProps());
		HYACSDataSource[] datasources = getDataSources();
		for (int i = 0; i < datasources.length; ++i) {
			pvMgr.refreshPVs(datasources[i]);
		}
	}

	/**
	 * gets the cache
	 * @return cache
	 */
	public HYACSCache getCSCache() {
		return csCache;
	}

	/**
	 * gets the parent for this report
	 * @return the parent usersession
	 */
	public IHYACSBaseXML getParentObj() {
		return mUserSession;
	}

	/**
	 * gets the usersession of this report
	 * @return the usersession
	 */
	public HYACSUserSession getUserSession() {
		return mUserSession;
	}

	protected boolean mHasState=true;
	public void setHasState(boolean value) {
		mHasState = value;
	}
	public boolean getHasState() {
		return mHasState;
	}

	/**
	 * closes this report
	 * @param transmitListener			the transmitListener
	 * @return false if unable to close
	 * @throws HYAException
	 */
	public boolean close(IHYATransmitListener transmitListener) throws HYAException {
		// Iterates over a snapshot because removeDataSource changes the list being walked.
		Object[] oldDS = mDataSourceList.toArray();
		for (int i = 0; i < oldDS.length; i++) {
			HYACSDataSource clientSideDS = (HYACSDataSource)oldDS[i];
			// Removal comes first so the report's links and listeners are dropped before the data
			// source is closed.
			removeDataSource(clientSideDS);
			// A failed close is ignored so the rest of the teardown, and the other data sources,
			// still run.
			try {
				clientSideDS.close(transmitListener);
			} catch (HYAException e) {
				// ignore exception
			}
			clientSideDS.setConnection(null);
			clientSideDS.setOLAPState(null);
			clientSideDS.setReport(null);
			// Must run before setOLAP(null), which drops the reference this call goes through.
			clientSideDS.getOLAP().setParentObj(null);
			clientSideDS.setOLAP(null);
		}

		Object[] oldSQLs = mSQLDataSourceList.toArray();
		for (int i = 0; i < oldSQLs.length; i++) {
			HYACSSQLDataSource clientSideSQLDS = (HYACSSQLDataSource)oldSQLs[i];
			try {
				clientSideSQLDS.close(transmitListener);
			} catch (HYAException e) {
				// ignore exception
			}
			removeSQLDataSource(clientSideSQLDS);
			clientSideSQLDS.setReport(null);
		}
		// Always true; close failures of single data sources are swallowed above.
		return true;
	}

	/**
	 * saves a report as the specified report name in the report
	 * group specified
	 * @param transmitListener the TransmitLisenter
	 * @param reposGroupID the group ID associated to the repository
	 * @param reportName report name
	 * @return true, if the report has been saved
	 */
	public boolean saveAs(IHYATransmitListener transmitListener, Integer reposGroupID, String reportName) throws HYAException {
		boolean retval = false;
		String strReportState = null;
		String strReportProps = null;
		HYAReportProps oldProps = getReportProps();
		getReportProps().setDateCreated(new Date());
		getReportProps().setDateLastModifed(new Date());
		// Props are detached so that objectToXMLNode skips them (it writes props only when
		// non-null) and the state XML holds no copy of them; they are serialized on their own just
		// above. The dates are stamped on the same props object before it is detached.
		setReportProps(null);

		try {
			strReportProps = oldProps.objectToXMLString();
			strReportState = objectToXMLString();

		}
		finally {
			// Restored in finally so a serialization failure never leaves the report without
			// props.
			setReportProps(oldProps);
		}

		HYAReportID reportID = mUserSession.getCSXUserSession().saveReportAs(transmitListener, getReportProps().getName(), reposGroupID, reportName, strReportProps, strReportState);
		if (reportID != null) {
			getReportProps().setReportID(reportID);
			retval = true;
		}
		return retval;
	}

	/**
	 * saves the report as the current report (overwrites the current
	 * report with a the new state)
	 * @param transmitListener  the TransmitLisenter
	 * @return	true, if the save was successfull
	 */
	public boolean save(IHYATransmitListener transmitListener) throws HYAException {
		String strReportState = null;
		String strReportProps = null;

		// Without a repository report ID and group ID there is nothing to overwrite, so this
		// returns false without contacting the server; unsaved reports must go through saveAs.
		if (getReportProps() == null || getReportProps().getReportID() == null ||
			getReportProps().getReportID().getReposReportID() == null ||
			getReportProps().getReportID().getReposGroupID() == null) {
			return false;
		}

		getReportProps().setDateLastModifed(new Date());
		HYAReportProps oldProps = getReportProps();

		// Same detach-and-restore as in saveAs: the props travel to the server as their own
		// string, not inside the report state.
		setReportProps(null);

		try {
			strReportProps = oldProps.objectToXMLString();
			strReportState = objectToXMLString();
		}
		finally {
			setReportProps(oldProps);
		}

		boolean status = mUserSession.getCSXUserSession().saveReport(transmitListener, getReportProps().getName(), (getReportProps().getReportID()).getReposReportID(), strReportProps, strReportState);
		return status;
	}

	/**
	 * applies the specified point of view to the report
	 * @param theDims			the POV to apply
	 * @param checkBounds		passed on to each data source
	 */
	public void applyPointOfView(List theDims, boolean checkBounds) {
		for (int i=0; i < mDataSourceList.size(); i++) {
			((HYACSDataSource)mDataSourceList.get(i)).applyPointOfView(theDims, checkBounds);
		}
	}

	public void resolveSubVars(IHYATransmitListener transmitListener) {
		for (int i=0; i < mDataSourceList.size(); i++) {
			((HYACSDataSource)mDataSourceList.get(i)).resolveSubVars(transmitListener);
		}
	}

	/**
	 * gets the client side connection for this report
	 * @return csConnection
	 */
	public HYACSConnection getCSConnection() {
		HYACSConnection retVal = null;
		if (mUserSession != null) {
			// Null when the report has no user session.
			retVal = ((HYACSBaseSession)mUserSession).getCSConnection();
		}
		return retVal;
	}

	public String getClientState() {
		return mClientState;
	}

	public void setClientState(String value) {
		mClientState = value;
	}

	protected HYACSSQLDataSource createSQLDataSource( IHYAXMLNodeGen xmlNode ) {
		HYACSSQLDataSource retVal = new HYACSSQLDataSource(csCache,this);
		retVal.objectFromXML( xmlNode );
		mSQLDataSourceList.add(retVal);
		return retVal;
	}

	/**
	 * Returns an client-side SQL data source based on the instance name.
	 * @param instanceName - instance name of the SQL data source
	 * @return HYACSSQLDataSource
	 */
	public HYACSSQLDataSource getSQLDataSource(String instanceName) {
		HYACSSQLDataSource retVal = null;
		int idx = mSQLDataSourceList.findInstance( instanceName );
		// findInstance gives -1 when no data source has this instance name.
		if( idx != -1 ) {
			retVal = (HYACSSQLDataSource)(mSQLDataSourceList.get( idx ));
		}
		return retVal;
	}

	/**
	 *  Returns an SQL data source.
	 * @param i index of the SQL data source
	 * @return SQL data source
	 */
	public HYACSSQLDataSource getSQLDataSource(int i) {
		// Returns null for an index at or past the end of the list.
		if (i < mSQLDataSourceList.size()) {
			return (HYACSSQLDataSource)mSQLDataSourceList.get(i);
		}
		return null;
	}

	/**
	 * Returns the size of the SQL data source list.
	 * @return number of SQL data source
	 */
	public int getSQLDataSourceCount() {
		return mSQLDataSourceList.size();
	}

	/**
	 * creates a new SQL data source
	 * @param tl a transfer listener
	 * @return new data source instance
	 * @throws HYAException
	 */
	public HYACSSQLDataSource newSQLDataSource(IHYATransmitListener tl) throws HYAException {
		// A new SQL data source receives every SQL listener registered on the report at this
		// moment.
		HYACSSQLDataSource retVal = new HYACSSQLDataSource(csCache,this);
		mSQLDataSourceList.add(retVal);
		EventListener[] listeners = mDataSourceListeners.getListeners(sqlDataSourceListenerClass == null ? ( sqlDataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYASQLDataSourceListener")): sqlDataSourceListenerClass);
		for (int i =0; i < listeners.length; ++i) {
			retVal.addSQLDataSourceListener((IHYASQLDataSourceListener) listeners[i]);
		}
		return retVal;
	}

	/**
	 *  Removes a SQL data source from the data source list in the report
	 * and detaches the report's listeners from it.
	 * 
	 * @param aDataSource the data source to be removed
	 */
	public void removeSQLDataSource(HYACSSQLDataSource aDataSource) {
		int idx = mSQLDataSourceList.findInstance( aDataSource.getInstanceName() );
		if( idx >= 0 ) {
			HYACSSQLDataSource oldDS = (HYACSSQLDataSource)(mSQLDataSourceList.get(idx));
			mSQLDataSourceList.removeInstance(aDataSource.getInstanceName());
			// Removing events
			EventListener[] listeners = mDataSourceListeners.getListeners(sqlDataSourceListenerClass == null ? ( sqlDataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYASQLDataSourceListener")): sqlDataSourceListenerClass);
			for (int i =0; i < listeners.length; ++i) {
				aDataSource.removeSQLDataSourceListener((IHYASQLDataSourceListener) listeners[i]);
			}
		}
	}

	/**
	 * Adds a SQL data source to the report.
	 * 
	 * @param sqlDS data source to be added
	 */
	public void addSQLDataSource(HYACSSQLDataSource sqlDS) {
		// The data source is copied through an XML round trip, so the report holds a new object
		// rather than sqlDS itself, and no report listeners are attached to the copy.
		HYACSSQLDataSource newDS = new HYACSSQLDataSource(this.csCache,this);
		newDS.objectFromXML(sqlDS.objectToXMLString());
		mSQLDataSourceList.add(newDS);
	}

	/**
	 * Creates and returns a client-side OLAP data source.
	 * @param xmlNode XML struct with all client-side data source information
	 * @return HYACSDataSource
	 */
	protected HYACSDataSource createDataSource( IHYAXMLNodeGen xmlNode ) {
		HYACSDataSource retVal = new HYACSDataSource(csCache,this,null);
		retVal.objectFromXML( xmlNode );
		mDataSourceList.add(retVal);
		return retVal;
	}

	/**
	 * Creates a new client-side OLAP data source.
	 * @param tl he TransmitListener
	 * @param connection OLAP database connection
	 * @return new HYACSDataSource
	 * @throws HYAException
	 */
	public HYACSDataSource newDataSource(IHYATransmitListener tl, HYAOLAPDBConnection connection) throws HYAException {
		HYACSDataSource newDS = null;
		HYAOLAPMember dimMember = null;

		// A new OLAP data source receives every OLAP listener registered on the report at this
		// moment.
		newDS = new HYACSDataSource(csCache,this,connection);

		mDataSourceList.add(newDS);
		EventListener[] listeners = mDataSourceListeners.getListeners(dataSourceListenerClass == null ? ( dataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")): dataSourceListenerClass);
		for (int i =0; i < listeners.length; ++i) {
			newDS.addDataSourceListener((IHYADataSourceListener) listeners[i]);
		}
		return newDS;
	}

	/**
	 * Removes data source from the report.
	 * @param aDataSource - data source to be removed
	 */
	public void removeDataSource(HYACSDataSource aDataSource) {

		int idx = mDataSourceList.findInstance( aDataSource.getInstanceName() );
		if( idx >= 0 ) {
			HYACSDataSource oldDS = (HYACSDataSource)(mDataSourceList.get(idx));
			mDataSourceList.removeInstance(aDataSource.getInstanceName());

			// Links are matched by object identity, so both incoming and outgoing links of this
			// exact data source are dropped before its listeners are detached.
			HYADataSourceLink[] ddl = getDataSourceLinksFrom(aDataSource);
			for (int i = 0; i < ddl.length; ++i) {
				mLinkedDataSources.remove(ddl[i]);
			}

			ddl = getDataSourceLinksTo(aDataSource);
			for (int i = 0; i < ddl.length; ++i) {
				mLinkedDataSources.remove(ddl[i]);
			}

			EventListener[] listeners = mDataSourceListeners.getListeners(dataSourceListenerClass == null ? ( dataSourceListenerClass = HYACSReport.loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")): dataSourceListenerClass);
			for (int i =0; i < listeners.length; ++i) {
				aDataSource.removeDataSourceListener((IHYADataSourceListener) listeners[i]);
			}

		}
	}

	/**
	 * Returns a data source based on the instance name.
	 * @param instanceName - instance name of the data source
	 * @return HYACSDataSource
	 */
	public HYACSDataSource getDataSource(String instanceName) {
		HYACSDataSource retVal = null;
		int idx = mDataSourceList.findInstance( instanceName );
		if( idx != -1 ) {
			retVal = (HYACSDataSource)(mDataSourceList.get( idx ));
		}
		return retVal;
	}

	public HYACSDataSource getDataSource(int i) {
		if (i < mDataSourceList.size()) {
			return (HYACSDataSource)mDataSourceList.get(i);
		}
		return null;
	}

	public int getDataSourceCount() {
		return mDataSourceList.size();
	}

	
	/**
	 *  Exports the report to XML.
	 * 
	 * @param parentNode IHYAXMLNodeGen with an XML structure
	 * @return boolean flag
	 */
	public boolean exportToXML(IHYAXMLNodeGen parentNode)
	{
		// Always returns true.
		IHYAXMLNodeGen xmlNode = objectToXMLNode(parentNode);
		return true;
	}

	public void setUndoManager( HYAUndoManager undoMgr ) {
		undoManager = undoMgr;
	}

	public HYAUndoManager getUndoManager() {
		return undoManager;
	}

	/**
	 * Drops all undo history by starting a fresh manager.
	 */
	public void resetUndoManager() {
		undoManager = new HYAUndoManager();
	}

	// -- datasource link handling --
	protected ArrayList mLinkedDataSources = new ArrayList();
	protected EventListenerList mDataSourceListeners = new EventListenerList();

	public HYADataSourceLink[] getDataSourceLinks() {
		HYADataSourceLink[] returnArr = new HYADataSourceLink[mLinkedDataSources.size()];
		mLinkedDataSources.toArray(returnArr);
		return returnArr;
	}

	/**
	 * At most one link per source/target pair: an existing link for the same pair, by identity, is
	 * replaced by the new one. A link already in the list, by equals, is left as it is.
	 */
	public void addDataSourceLink(HYADataSourceLink linkedDim) {
		if(!mLinkedDataSources.contains(linkedDim)) {
			HYADataSourceLink tmpDim = getDataSourceLink(linkedDim.getSourceDataSource(), linkedDim.getTargetDataSource());
			if (tmpDim != null)
				removeDataSourceLink(tmpDim);
			mLinkedDataSources.add(linkedDim);
		}
	}

	public HYADataSourceLink[] getDataSourceLinksFrom(HYACSDataSource aDS) {

		ArrayList al = new ArrayList();
		Iterator i = mLinkedDataSources.iterator();
		while (i.hasNext()) {
			HYADataSourceLink ddl = (HYADataSourceLink) i.next();
			if (ddl.getSourceDataSource() == aDS)
				al.add(ddl);
		}
		HYADataSourceLink[] ret = new HYADataSourceLink[al.size()];
		al.toArray(ret);
		return ret;
	}

	public HYADataSourceLink[] getDataSourceLinksTo(HYACSDataSource aDS) {

		ArrayList al = new ArrayList();
		Iterator i = mLinkedDataSources.iterator();
		while (i.hasNext()) {
			HYADataSourceLink ddl = (HYADataSourceLink) i.next();
			if (ddl.getTargetDataSource() == aDS)
				al.add(ddl);
		}
		HYADataSourceLink[] ret = new HYADataSourceLink[al.size()];
		al.toArray(ret);
		return ret;
	}

	public HYADataSourceLink getDataSourceLink(HYACSDataSource sourceDS, HYACSDataSource targetDS) {
		HYADataSourceLink rslt = null;
		Iterator i = mLinkedDataSources.iterator();
		while (i.hasNext()) {
			HYADataSourceLink tmpDim = (HYADataSourceLink) i.next();
			if (tmpDim.getSourceDataSource() == sourceDS &&
			tmpDim.getTargetDataSource() == targetDS) {
				rslt = tmpDim;
				break;
			}
		}
		return rslt;
	}

	public void removeDataSourceLink(HYADataSourceLink linkedDim) {
		mLinkedDataSources.remove(linkedDim);
	}

	protected void updateLinkedDataSources(IHYATransmitListener transmitListener, HYACSDataSource sourceDS, HYAOLAPDimSelection sourceDSDim) throws HYAException {
		updateLinkedDataSources(transmitListener, sourceDS, sourceDSDim, true);
	}
	/**
	 * For each link from sourceDS that covers this dimension, the target's selection is replaced
	 * wholesale: members and personal variables are cleared and then copied from the source. Data
	 * is reloaded for the target only when bDataRetrieval is true; the short overload always
	 * reloads.
	 */
	protected void updateLinkedDataSources(IHYATransmitListener transmitListener, HYACSDataSource sourceDS, HYAOLAPDimSelection sourceDSDim, boolean bDataRetrieval) throws HYAException {

		HYADataSourceLink[] fromLinks = getDataSourceLinksFrom(sourceDS);
		for (int i = 0; i < fromLinks.length ;++i) {
			HYADataSourceLink link = fromLinks[i];
			HYACSDataSource targetDS = link.getTargetDataSource();
			if (link.getLinkedDimNames().contains(sourceDSDim.getDimName())) {
				HYAOLAPDimSelection targetDim = targetDS.getDimSelection(sourceDSDim.getDimName());
				targetDim.clearMembers();
				targetDim.clearPVList();

				Iterator srcI = sourceDSDim.getMembers().iterator();
				while (srcI.hasNext()) {
					targetDim.addMember((HYAOLAPMember) srcI.next());
				}

				srcI = sourceDSDim.getPVList().iterator();
				while (srcI.hasNext()) {
					targetDim.addPV((HYAOLAPPersonalVar) srcI.next());
				}

				if (bDataRetrieval)
					targetDS.loadData(transmitListener);

			}
		}
	}

	public EventListenerList getListenerList() {
		return mDataSourceListeners;
	}

	@Override
	public Boolean objectFromXML(IHYAXMLNodeGen xmlRootNode) {

		// Every load starts from "has state" and empty data source and link lists, so a reload does
		// not keep stale data sources or links.
		mHasState=true;
		mDataSourceList.clear();
		mSQLDataSourceList.clear();
		mLinkedDataSources.clear();
		// Initializing the source XML Node Generator
		IHYAXMLNodeGen srcNode = findXMLNode( xmlRootNode );

		if( srcNode != null && super.objectFromXML(srcNode) )
		{
			mReportVersion = srcNode.getPropertyString(XMLTAG_REPORTVERSION,"");
			mReportNote = srcNode.getPropertyString(XMLTAG_REPORTNOTE,"");

			// Report props are read from the same root node as the report state.
			mReportProps.objectFromXML(srcNode);

			IHYAXMLNodeGen clientNode = srcNode.getChild(XMLTAG_CLIENTSTATE);
			if (clientNode != null) {
				mClientState = clientNode.getPropertyString("value", "");
			}

			// A report whose XML has no archiver tag is taken as a SUN-archived report, while a
			// new, never-loaded report keeps the HYA default.
			mArchiverVersion = srcNode.getPropertyString(XMLTAG_ARCHIVER_IMPL,SUNReportArchiverVersion);

			LinkedList al = srcNode.getChildren(
					"ReportDataSrc" );
			for ( int i = 0; i < al.size(); i++ )
			{
				createDataSource( (IHYAXMLNodeGen)al.get( i ) );
			}

			al = srcNode.getChildren("ReportSQLDataSrc");
			for (int i =0; i < al.size(); i++) {
				createSQLDataSource( (IHYAXMLNodeGen)al.get( i ) );
			}

			// Links are read after the data sources because each end is resolved by instance name
			// through getDataSource; a link whose ends do not both resolve, or that has no
			// non-empty dimension name, is dropped.
			al = srcNode.getChildren(XMLTAG_DATASOURCELINK);
			for (Iterator i = al.iterator(); i.hasNext();) {

				HYADataSourceLink tmpDdl = new HYADataSourceLink();

				IHYAXMLNodeGen tmpNode = (IHYAXMLNodeGen) i.next();
				HYACSDataSource ds = null;
				ds = getDataSource(tmpNode.getPropertyString(XMLTAG_DATASOURCELINKFROM,""));
				tmpDdl.setSourceDataSource(ds);
				ds = getDataSource(tmpNode.getPropertyString(XMLTAG_DATASOURCELINKTO,""));
				tmpDdl.setTargetDataSource(ds);

				for (Iterator j = tmpNode.getChildren(XMLTAG_DATASOURCELINKEDDIM).iterator(); j.hasNext();) {
					String aDimName = ((IHYAXMLNodeGen) j.next()).getPropertyString(XMLTAG_DATASOURCELINKEDDIMNAME,"");
					if (aDimName.length() > 0)
						tmpDdl.getLinkedDimNames().add(aDimName);
				}
				if (!(tmpDdl.getSourceDataSource() == null || 
					tmpDdl.getTargetDataSource() == null ||
					tmpDdl.getLinkedDimNames().size() <= 0))
						addDataSourceLink(tmpDdl);

			}
		}
		else
		{
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}


	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {

		IHYAXMLNodeGen dsNode = super.objectToXMLNode( parentNode);
		if (dsNode == null)
			return dsNode;

		// Report content is written only when a client state is set; with a null client state the
		// node carries only what the base class writes, and reloading it gives a report with no
		// data sources.
		if (mClientState != null) {

			dsNode.createPropertyString(XMLTAG_REPORTVERSION,mReportVersion);
			dsNode.createPropertyString(XMLTAG_REPORTNOTE,mReportNote);
			dsNode.createChild(XMLTAG_CLIENTSTATE).createPropertyString("value",mClientState);

			if (mReportProps != null) mReportProps.objectToXMLNode(dsNode);

			for(int i = 0;i < mDataSourceList.size();i++)
				((IHYAXMLTranslator)(mDataSourceList.get(i))).objectToXMLNode(dsNode);

			for (int i = 0; i < mSQLDataSourceList.size(); ++i) {
				((IHYAXMLTranslator)(mSQLDataSourceList.get(i))).objectToXMLNode(dsNode);
			}

			// Always written as the HYA archiver, whatever value was read in.
			dsNode.createPropertyString(XMLTAG_ARCHIVER_IMPL,HYAReportArchiverVersion);

			Iterator ddl = mLinkedDataSources.iterator();
			for (; ddl.hasNext();) {
				HYADataSourceLink tmpDdl = (HYADataSourceLink) ddl.next();
				// A link is left out when either end is no longer in this report, it names no
				// dimension, or both ends have the same instance name; objectFromXML could not
				// rebuild such a link anyway.
				if ((mDataSourceList.findInstance(tmpDdl.getSourceDataSource()) < 0) ||
				(mDataSourceList.findInstance(tmpDdl.getTargetDataSource()) < 0) ||
				(tmpDdl.getLinkedDimNames().size() <= 0) ||
				(tmpDdl.getSourceDataSource().getInstanceName().equals(tmpDdl.getTargetDataSource().getInstanceName())))
					continue;

				IHYAXMLNodeGen tmpNode = dsNode.createChild(XMLTAG_DATASOURCELINK);
				tmpNode.createPropertyString(XMLTAG_DATASOURCELINKFROM,tmpDdl.getSourceDataSource().getInstanceName());
				tmpNode.createPropertyString(XMLTAG_DATASOURCELINKTO,tmpDdl.getTargetDataSource().getInstanceName());

				Iterator ddlNames = tmpDdl.getLinkedDimNames().iterator();
				for (; ddlNames.hasNext();) {
					String sTmpDimName = (String) ddlNames.next();
					tmpNode.createChild(XMLTAG_DATASOURCELINKEDDIM).createPropertyString(XMLTAG_DATASOURCELINKEDDIMNAME,sTmpDimName);
				}
			}
		}

		return dsNode;
	}
	/** Loads a class by name, turning a missing class into a NoClassDefFoundError. */
   static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException x) {
		throw new NoClassDefFoundError(x.getMessage());
	}
	}
}
