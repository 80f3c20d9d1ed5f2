/*
 * Wraps one HYACSOLAP object for a report and gives the client its connection, dimension layout,
 * member lookups, data loads, drilling and cell links. Most public methods forward to that object
 * and return a null, false or empty default when it is absent. Each full load ends in
 * notifyDataUpdate, which records the newest data, notifies the registered IHYADataSourceListener
 * objects and then runs checks that may prompt the user, rewrite OLAP state properties and reload
 * again. Drilling rewrites dimension selections, reloads and pushes the change to linked data
 * sources, or raises drill-link events. applyDataSourceModifier copies a stored drill-link
 * dimension set into SQL or OLAP targets.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.IHYAObjInst;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictItem;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYABaseOLAP;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYADBFormat;
import com.brinera.analyzer.usersession_base.HYADataSourceLink;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.HYADrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYADrillOptions;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.HYAPOVManager;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.IHYADataSourceModifier;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.memberfirst.HYADTOSelectedMemberFirst;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

/**
 * <code>HYACSDataSource</code> is the class in the HYACS package that is
 * used to provide a connection to OLAP data sources.  It provides the
 * vital link to all client side data source objects.
 *
 */
public class HYACSDataSource extends HYABaseXML implements IHYAObjInst,
                                                           IHYACSBaseXML,
                                                           IHYAOLAPTypes,
                                                           IHYADataSourceModifier {

   /**
    * Message bundle for the truncation, top/bottom and restriction warnings shown after a load,
    * looked up by keys such as DataTruncatedWarning and RestrictDefRemoval.
    */
   static java.util.ResourceBundle res = HYAResourceFactory.getBundle ("com.brinera.analyzer.usersession_base.client.HYAResCSDataSource");

   /**
    * Name passed to the XML base class constructor for this object.
    */
   public static final String OBJECTNAME = "ReportDataSrc";
   protected HYACSCache       csCache    = null;
   protected HYACSOLAP        mOLAP;

   protected transient HYACSReport      mParentReport  = null;
   protected        HYADrillOptions     mDrillOptions;
   protected        HYADTOManager       mDTOManager;
   protected        HYAPersonalVarManager mPVManager;
   protected        HYADrillLinkMgr     mDrillLinkMgr;
   protected        java.util.List      mSelectionState = new java.util.LinkedList();

   /**
    * Status codes returned by swapDimensions and moveDimension: DS_OK when the dimension set took
    * the change, DS_FAILED when an exception was caught and logged instead.
    */
   public static final Integer DS_OK     = new Integer (0);
   public static final Integer DS_FAILED = new Integer (1);



   /**
    * Drill results are bit flags, so one result can carry several of them. For example, a drill
    * that reaches the bottom and then fires both a relational and an OLAP link returns 4 | 16 | 8
    * = 28.
    */
   public static final int   DRILL_SUCCESS = 1;
   public static final int   DRILL_FAILED = 1 << 1;   // 2
   public static final int   DRILL_ATBOTTOM = 1 << 2;   // 4
   public static final int   DRILL_LINK = 1 << 3;   // 8
   public static final int   DRILL_LINK_RELATIONAL = 1 << 4;   // 16
   public static final String XMLTAG_USEPOV = "USEPOV";


   /**
    * Set to true only while notifyDataUpdate fires its events, so isNewData answers true to
    * listeners handling dataChanged or dataLoaded and false at any other time.
    */
   private boolean mNewData = false;

   /**
    * Holds true while setDataPage reloads after a page change. notifyDataUpdate then skips the
    * dataChanged and dataLoaded events, and isPageUpdateOnly reports the state to callers.
    */
   private boolean mChangeUpdateOnly = false;
   // the data of the latest load; a reload from inside notifyDataUpdate replaces it
   private HYAOLAPData mLoadedData = null;

   /**
    * Set through setDTOChanged and reset by notifyDataUpdate after its events, so DTOChanged means
    * something only to listeners of the load that follows the change.
    */
   private boolean mChangedDTO = false;

   /**
    * Gates applyPointOfView. It is stored as the USEPOV XML property and reads as true when the
    * property is missing.
    */
   private boolean mUsePOV = true;

   /**
    * Becomes true after resolveDimensionAliases finishes without an exception, which stops later
    * calls from asking the OLAP object again.
    */
   private boolean mDimsResolved = false;

   /**
    * Source dimension set for applyDataSourceModifier. It stays null until setDrillLinkDimSet is
    * called, and while it is null the modifiers change nothing.
    */
   protected HYAOLAPDimSet mDrillLinkDimSet = null;

   /** Instance variables **/
   protected EventListenerList listenerList = new EventListenerList ();

   /**
    * Persisted as the instanceName XML property, which is written only when this value is
    * non-null.
    */
   protected java.lang.String instanceName = null;

   /**
    * Creates a data source for the given cache, report and connection.
    */
   public HYACSDataSource (HYACSCache csCache, HYACSReport parent,
                           HYAOLAPDBConnection con) {
      // The OLAP wrapper is built with this data source as its owner. The drill-link manager gets
      // its page-on-link and filter-on-link flags, and the drill options get their expanding flag
      // and drill method, from the cache's look-and-feel drilling settings as they stand at
      // construction.
      super (OBJECTNAME);

      this.csCache       = csCache;
      this.mParentReport = parent;
      mOLAP              = new HYACSOLAP (csCache, this, con);
      mDTOManager        = new HYADTOManager (this);
      mPVManager         = HYAPersonalVarManager.getManager(csCache.getUserProps());

      mDrillLinkMgr = new HYADrillLinkMgr (csCache.getUserProps().
                                           getUserSettings().
                                           getLookAndFeelDrilling().
                                           getPageOnLink(),
                                           csCache.getUserProps().
                                           getUserSettings().
                                           getLookAndFeelDrilling().
                                           getFilterOnLink());
      mDrillOptions = new HYADrillOptions();
      mDrillOptions.setDrillExpanding (csCache.getUserProps().getUserSettings().getLookAndFeelDrilling().getExpandDrilling());
      mDrillOptions.setDrillMode (csCache.getUserProps().getUserSettings().getLookAndFeelDrilling().getDrillMethod());
   }


   public HYACSCache getCSCache() {
      return csCache;
   }

   public IHYACSBaseXML getParentObj() {
      return mParentReport;
   }

   /**
    * Get the pointer pointed to the OLAP object.
    *
    * @return      the OLAP object.
    */
   public HYACSOLAP getOLAP () {
      return mOLAP;
   }


   /**
    * Set the <code>mOLAP</code> of this class.
    *
    */
   public void setOLAP (HYACSOLAP mOLAP) {
      this.mOLAP = mOLAP;
   }

   /**
    * Get the <code>HYACSConnection</code> object
    * @return HYACSConnection
    */
   public HYACSConnection getCSConnection() {
      // Returns null when the data source has no parent report.
      return (mParentReport != null) ? mParentReport.getCSConnection() : null;
   }

   /**
    * Get <code>mOLAP</code> of this class.
    */
   protected HYACSOLAP getCSOLAP () {
      return mOLAP;
   }



   /**
    * This is the method to get the current dto manager
    * object.
    */
   public HYADTOManager getDTOManager () {
      return mDTOManager;
   }

   /**
    * This is the method to get the current drill link manager
    * object.
    */
   public HYADrillLinkMgr getDrillLinkMgr () {
      return mDrillLinkMgr;
   }

   public HYADrillOptions getDrillOptions () {
      return mDrillOptions;
   }

   public HYACSUserSession getUserSession() {
      // Walks up the parent chain starting at the report until it meets a HYACSUserSession. The
      // result is null when the chain ends first, which includes the case where there is no parent
      // report.
      IHYACSBaseXML obj = mParentReport;
      while (obj != null && !(obj instanceof HYACSUserSession)) {
         obj = obj.getParentObj();
      }
      return (obj != null) ? (HYACSUserSession)obj : null;
   }

   public HYACSReport getReport() {
      return mParentReport;
   }

   public void setReport(HYACSReport report) {
      mParentReport = report;
   }

   /**
    * This is the method to connect to the olap data
    * source.
    *
    * @return HYAConnectResult
    */
   public HYAConnectResult connect (IHYATransmitListener listener) throws HYAException {
      HYAConnectResult oRetVal = null;

      // The user information that the session caches under this connection's ID is serialised to
      // XML and used as the connect XML. When nothing is cached, the XML passed on is null.
      // Without an OLAP object no connect happens and the result is null.
      if (isValidOLAP()) {
         java.lang.String conXml = null;
         HYAXMLBase uinfo = getUserSession().getUserInfoFromCache(getConnection().getID());
         if (uinfo != null) conXml = uinfo.objectToXMLString();
         oRetVal = connect(listener, conXml);
      }
      return oRetVal;
   }

   public HYAConnectResult connect (IHYATransmitListener listener, java.lang.String conXML)
                                                                                          throws HYAException {
      HYAConnectResult oRetVal = null;

      // Forwards straight to the OLAP object and does not check that it exists, unlike the
      // one-argument overload.
      oRetVal = getCSOLAP().connect (listener, conXML);
      return oRetVal;
   }

   /**
    * This is the method to close the olap connection
    * object.
    *
    * @return boolean
    */
   public boolean close (IHYATransmitListener listener) throws HYAException {
      // Returns true whenever it returns normally. Exceptions from the OLAP close reach the
      // caller, and with no OLAP object nothing is closed.
      if (mOLAP != null) {
         mOLAP.close (listener);
      }
      return true;
   }

   /**
    * This is the method will determine if the underlying OLAP
    * is connected or not.
    *
    * @return boolean
    */
   public boolean isConnected () {
      boolean oRetVal = false;
      if (isValidOLAP()) {
         // The OLAP object is cast to its HYABaseOLAP base to read the connected flag. Without an
         // OLAP object the answer is false.
         oRetVal = ((HYABaseOLAP)getCSOLAP ()).isConnected();
      }
      return oRetVal;
   }

   public void initializeOLAP (IHYATransmitListener listener) throws HYAException {
      if (isValidOLAP()) {
         getCSOLAP().initOLAPState (listener);
      }
   }

   /**
    * This will get the filter members of an alias list.
    */
   public java.util.List getUniqueMembers (IHYATransmitListener listener, java.util.List aliases) {
      // Accepts a mix of HYAOLAPDimSelection objects and dimension names. Names with no matching
      // selection, and entries of any other type, are dropped.
      java.util.List selections = new java.util.Vector();
      java.util.List oRetVal = null;
      HYAOLAPDimSelection selection = null;

      for (int i=0; i < aliases.size(); i++) {
         Object curObj = aliases.get (i);
         if (curObj instanceof HYAOLAPDimSelection) {
            selections.add(curObj);
         }
         else if (curObj instanceof java.lang.String) {
            if ((selection = getDimSelection ((java.lang.String)curObj)) != null) {
               selections.add(selection);
            }
         }
      }

      // When at least one selection survives and an OLAP object exists, that object supplies the
      // members, and a failure there is logged and yields null. In every other case the collected
      // selections list itself is returned, possibly empty.
      if ((selections.size() > 0) && isValidOLAP()) {
         try {
            oRetVal = getCSOLAP().getUniqueMembers (listener, selections);
         }
         catch(HYAException hxe) {
            com.brinera.analyzer.utils.general.HYAUtil.logException(hxe);
         }
      }
      else {
         oRetVal = selections;
      }
      return oRetVal;
   }



   public HYADisplayData getDisplayData () {
      // The user settings' display data is copied by writing it to XML and reading it into a new
      // object, so the format set below changes only the returned copy.
      java.lang.String xmlVal = ((HYAXMLBase)getCSCache().getUserProps().getUserSettings().getDisplayData()).objectToXMLString();
      HYADisplayData oRetVal = new HYADisplayData();
      oRetVal.objectFromXML (xmlVal);

      boolean localeFormatFound = false;
      // The format is chosen only when a measure dimension is named, found, has members and the
      // connection has a format list. If that dimension is on the filter axis, the first of its
      // members with its own format wins. Otherwise, or when no member has one, the list's default
      // format is used. In all other cases the settings' format is kept.
      if (getConnection().getMeasureDim() != null && getConnection().getMeasureDim().length() > 0) {
         HYAOLAPDimSelection dSel = getDimSelection (getConnection().getMeasureDim());
         if (dSel != null) {
            if (dSel.getAllMemberCount().intValue() > 0 && getConnection().getFormatList() != null) {
               if ( dSel.getAxis().intValue() == AXIS_FILTER) {
                  java.util.List aMems = dSel.getAllMembers();
                  for (int i=0; i < aMems.size(); i++) {
                     HYAOLAPMember curMem = (HYAOLAPMember)aMems.get(i);
                     HYADBFormat curFmt = getConnection().getFormatList().getDBFormat(curMem);
                     if (curFmt != null) {
                        // The format is cloned so that later edits to the returned display data
                        // leave the connection's format list entry as it is.
                        oRetVal.setFormat((DecimalFormat)curFmt.getFormat().clone());
                        localeFormatFound = true;
                        break;
                     }
                  }
               }
               if (!localeFormatFound) {
                  HYADBFormat dbFmt = getConnection().getFormatList().getDefaultFormat();
                  if (dbFmt != null) {
                     oRetVal.setFormat((DecimalFormat)dbFmt.getFormat().clone());
                  }
               }
            }
         }
      }

      return oRetVal;
   }

   public boolean isEssbase() {
      boolean oRetVal = false;
      if (isValidOLAP() && getConnection() != null) {
         // isEssbase, isHFM and isRelational compare the connection type code with 1, 3 and 2.
         // Each returns false when there is no OLAP object or no connection.
         oRetVal = (getConnection().getType().intValue() == 1);
      }
      return oRetVal;
   }

   public boolean isHFM() {
      boolean oRetVal = false;
      if (isValidOLAP() && getConnection() != null) {
         oRetVal = (getConnection().getType().intValue() == 3);
      }
      return oRetVal;
   }

   public boolean isRelational() {
      boolean oRetVal = false;
      if (isValidOLAP() && getConnection() != null) {
         oRetVal = (getConnection().getType().intValue() == 2);
      }
      return oRetVal;
   }

   public void clearPersonalVars() {
      if (isValidOLAP()) {
         // Empties the personal variable list of every dimension selection. With no OLAP object it
         // does nothing.
         java.util.List aSelections = getDimSelections();
         for (int i=0; i < aSelections.size(); i++) {
            HYAOLAPDimSelection curDim = (HYAOLAPDimSelection)aSelections.get(i);
            curDim.clearPVList();
         }
      }
   }

   /**
    * This will get the personal vars for a given dimension
    *
    * @param dSel the dimension selection
    * @return List
    */
   public java.util.List getPVNodes (HYAOLAPDimSelection dSel) {
      // The connection ID in string form is the key under which the personal variable manager
      // looks up this database's variables.
      java.lang.String dbId = String.valueOf (getConnection().getID());
      java.util.List oRetVal = mPVManager.buildSelectedPVNodes (dbId, dSel);
      return oRetVal;
   }


   /**
    * This is the method to get all the selections for the
    * display dimensions.
    */
   public java.util.List getDimSelections () {
      // Returns null without an OLAP object, so callers that iterate the result depend on one
      // being present.
      if (isValidOLAP()) {
         return getCSOLAP().getOLAPState ().getDimSet().getDimSelections ();
      }
      else {
         return null;
      }
   }

   public HYAOLAPDimSet getDimensionSet() {
      if (isValidOLAP()) {
         return getCSOLAP().getOLAPState ().getDimSet();
      }
      else {
         return null;
      }
   }

   public HYAOLAPState getOLAPState() {
      if (isValidOLAP()) {
         return getCSOLAP().getOLAPState();
      }
      else {
         return null;
      }
   }

   public void setOLAPState (HYAOLAPState state) {
      getCSOLAP().setOLAPState (state);
   }

   /**
    * This will fire a calculation against the OLAP
    * database and reread all the data.
    */
   public HYAOLAPData loadData (IHYATransmitListener listener) throws HYAException {
      // Runs the OLAP calculation and then applies every DTO to the new data. DTO failures are
      // logged and do not stop the load, and DTOs are skipped when the calculation returns null.
      HYAOLAPData oRetVal = null;
      if (isValidOLAP()) {
         try {
            oRetVal = getCSOLAP().loadData(listener);
            if (oRetVal != null) {
               try {
                  mDTOManager.applyAllDTOs(getCSCache().getDialogOnShowListener(), true);
               }
               catch(Exception e) {
                  com.brinera.analyzer.utils.general.HYAUtil.logException(e);
               }
            }
         }
         finally {
            // Runs even when the load throws, so a failed load still notifies with null data. That
            // clears mLoadedData and fires the events unless a page-only update is in progress.
            notifyDataUpdate(listener, oRetVal);
         }
         // Reads mLoadedData back instead of the local result. A check inside notifyDataUpdate may
         // reload, and that nested load replaces mLoadedData, so the caller gets the newest data
         // rather than data already superseded.
         oRetVal = mLoadedData;
      }
      return oRetVal;
   }

   public void setDataPage(IHYATransmitListener listener,  java.util.List page) {
      if (isValidOLAP()) {
         // The OLAP object reports whether the page change needs a reload. If it does, the flag
         // stays true during the reload so notifyDataUpdate fires no events, and the follow-up
         // updates below run instead.
         mChangeUpdateOnly = getCSOLAP().setDataPage (listener, page);
         
         if (mChangeUpdateOnly) {
            try {
               //Reload the data
               loadData(listener);
            } catch (HYAException ex) {
               com.brinera.analyzer.utils.general.HYAUtil.logException(ex);
            }
            
            //After reloading fire off data change updates
            try {
               // Any HYAException from propagation or from a target reload is logged, and the
               // remaining targets in that loop are skipped.
               java.util.List newpage = getDataPage(listener);
               // Collects each distinct dimension selection among the new page's members, in
               // first-seen order, so that each one is propagated once. For example, page members
               // from Year, Market and Year yield two updates.
               java.util.List dimselections = new java.util.ArrayList();
               for (int i = 0; i < newpage.size(); i++) {
                  HYAOLAPDimSelection parent = ((HYAOLAPMember)newpage.get(i)).getDimSelection();
                  if (!dimselections.contains(parent)) {
                     dimselections.add(parent);
                  }
               }
               for (int i = 0; i < dimselections.size(); i++) {
                  HYAOLAPDimSelection selection = (HYAOLAPDimSelection)dimselections.get(i);
                  mParentReport.updateLinkedDataSources (listener, this, selection, false);
               }
               
               // After the dimensions have been propagated, every data source linked from this one
               // reloads its data.
               HYADataSourceLink dsllinks[] = mParentReport.getDataSourceLinksFrom(this);
               for (int i = 0; i < dsllinks.length; i++) {
                  dsllinks[i].getTargetDataSource().loadData(listener);
               }
               
            } catch (HYAException ex) {
               com.brinera.analyzer.utils.general.HYAUtil.logException(ex);
            }
   
            // Reset only inside this branch. When setDataPage on the OLAP object returns false,
            // the flag already holds false.
            mChangeUpdateOnly = false;
         }
      }
   }

   /**
    * Forwards to the OLAP object without checking that it exists. A null listener is passed by
    * getMems and getDataCells.
    */
   public java.util.List getDataPage(IHYATransmitListener listener) {
      return getCSOLAP().getDataPage(listener);
   }

   public HYAOLAPPageModel getPageModel() {
      // The page model is requested with a null listener.
      return getCSOLAP().getPageModel(null);
   }



   private void notifyDataUpdate(IHYATransmitListener listener, HYAOLAPData olapData) {
      // Called after each full load, including failed ones that carry null data.
      mLoadedData = olapData;
      mNewData = true;

      // Events fire only for loads that are not quiet page changes.
      if (!mChangeUpdateOnly) {
         //Notify anyone listening of data that was loaded
         fireDataChanged();
         fireDataLoaded();
      }
      mNewData = false;
      mChangedDTO = false;

      // These checks run after every load, quiet page changes included. Each one may open a
      // dialog, rewrite OLAP state properties, reload, or fire dataLoaded. After a reload the
      // nested call has already checked the new data, so the old data is not checked again.
      checkForDataTruncated(olapData);
      // The top/bottom check may reload, and that reload runs a nested notifyDataUpdate which
      // replaces mLoadedData.
      checkForTopBottomApplied(listener, olapData);
      if (mLoadedData != olapData) return;
      checkForRestrictFormulaApplied(listener, olapData);
   }


   /**
    * When the data reports that its row limit was reached, a warning is shown with the cell limit
    * filled into the message. Null data shows nothing. loadDataQuiet also calls this check.
    */
   private void checkForDataTruncated(HYAOLAPData olapData) {
      if (olapData != null) {
         if (olapData.getRowLimitReached()) {
            java.lang.String warningText = res.getString("DataTruncatedWarning");
            Object[] rowCount = {String.valueOf(olapData.getCellLimit())};
            warningText = java.text.MessageFormat.format(warningText, rowCount);
            HYADialogFactory.showWarningDialog(getCSCache().getDialogOnShowListener(), null, warningText, res.getString("WarningTitle"));
         }
      }
   }


   private void checkForTopBottomApplied(IHYATransmitListener listener, HYAOLAPData olapData) {
      // TopBotColumn is stored one-based. The bound check allows a value equal to the number of
      // column tuples, and the header is read at the value minus one, so with 5 column tuples a
      // stored 5 reads tuple index 4.
      java.lang.String topBotTuple = ((HYAOLAPPropertiedObject)getOLAPState()).getProperty("TopBotTuple", null);
      int     topBotColIdx          = ((HYAOLAPPropertiedObject)getOLAPState()).getPropertyAsInt("TopBotColumn", "-1");

      // The check is skipped when there is no data, no saved tuple, or a column of -1, which is
      // the default when the property is missing.
      if (olapData != null && topBotTuple != null && topBotColIdx != -1
          && topBotColIdx <= olapData.getColHdrs().getTuples().size()) {

         HYAOLAPTupleHeader tempTup = new HYAOLAPTupleHeader();
         // A saved tuple that cannot be parsed skips the check. When the saved header still
         // matches the column, nothing happens.
         if (tempTup.objectFromXML(topBotTuple)) {

            HYAOLAPTupleHeader dataColHdr =
                                  olapData.
                                             getColHdrs().
                                             getTuple(topBotColIdx-1).
                                                                      getTupleHeader();
            if (!tempTup.match(dataColHdr)) {
               //Ok only the same thing should be displayed.
               java.lang.String warningText = res.getString("TopBottomDefRemoval");

               int selOpt =  HYADialogFactory.showConfirmDialog(getCSCache().getDialogOnShowListener(), null,
                                                                warningText,
                                                                "",
                                                                0);

               // Answer 0 removes all five top/bottom properties and recalculates. The nested load
               // reruns every check, and notifyDataUpdate then returns early because mLoadedData
               // changed.
               if (selOpt == 0) {
                  ((HYAOLAPPropertiedObject)getOLAPState()).removeProperty("TopBotTuple");
                  ((HYAOLAPPropertiedObject)getOLAPState()).removeProperty("TopBotColumn");
                  ((HYAOLAPPropertiedObject)getOLAPState()).removeProperty("SortDescending");
                  ((HYAOLAPPropertiedObject)getOLAPState()).removeProperty("TopRowCount");
                  ((HYAOLAPPropertiedObject)getOLAPState()).removeProperty("BotRowCount");

                  //Recalculate
                  try {
                     this.loadData(listener);
                  } catch (HYAException ex) {
                     com.brinera.analyzer.utils.general.HYAUtil.logException(ex);

                  }

               }
               else {
                  ((HYAOLAPPropertiedObject)getOLAPState()).setProperty("TopBotTuple",
                                                                         dataColHdr.objectToXMLString());
                  //Fire data changed here.
                  fireDataLoaded();
               }


            }
         }
      }
   }

   /**
    * True only with data and both properties present. Unlike the load check, it does not test the
    * column against the data.
    */
   public boolean hasTopBottomApplied() {
      boolean oRetVal = false;
      java.lang.String topBotTuple = ((HYAOLAPPropertiedObject)getOLAPState()).getProperty("TopBotTuple", null);
      int     topBotColIdx          = ((HYAOLAPPropertiedObject)getOLAPState()).getPropertyAsInt("TopBotColumn", "-1");
      if (hasData() && topBotTuple != null && topBotColIdx != -1) oRetVal = true;

      return oRetVal;
   }

   private void checkForRestrictFormulaApplied(IHYATransmitListener listener, HYAOLAPData olapData) {
      // Restriction columns are zero-based here, since a column is used only while it is less than
      // the number of column tuples. restrictDefInvalid starts true and turns false as soon as any
      // column or target column reaches past the current tuples.
      int col = -1;

      java.lang.String restrictFormula = ((HYAOLAPPropertiedObject)getOLAPState()).getProperty("RestrictFormula", null);

      if (olapData != null && restrictFormula != null) {

         HYAOLAPRestrictions restrictions = new HYAOLAPRestrictions();
         restrictions.objectFromXML(restrictFormula);

         boolean restrictionApplied = true;
         boolean restrictDefInvalid = true;
         // Each item must match the header at its column and, when it has a target column, the
         // target header too. The scan stops at the first item that fails. With zero items
         // restrictionApplied stays true and nothing happens.
         for (int i = 0; i < restrictions.getCount(); i++) {
            HYAOLAPRestrictItem restrictItem = restrictions.getRestriction(i);
            col = restrictItem.getColumnNumber();

            if (col < olapData.getColHdrs().getTuples().size()) {
               restrictionApplied = restrictItem.hasSameMembers(olapData.getColHdrs().getTuple(col).getTupleHeader(), 
                                                                  false);
            }
            else {
               restrictDefInvalid = false;
               restrictionApplied = false;
            }

            // A target column of -1, or a null target, means the item has no target check.
            if (restrictionApplied) {
               int targetColIdx = -1;
               if (restrictItem.getTargetColumn() != null) targetColIdx = restrictItem.getTargetColumn().intValue();
               //Ok we need to check for the target column tuple
               if (targetColIdx != -1) {
                  if (targetColIdx < olapData.getColHdrs().getTuples().size()) {
                     restrictionApplied = restrictItem.hasSameMembers(olapData.getColHdrs().getTuple(targetColIdx).getTupleHeader(), 
                                                                        true);
                  }
                  else {
                     restrictDefInvalid = false;
                     restrictionApplied = false;
                  }
               }
            }

            if (!restrictionApplied) break;
         }



         // Outcome example with 4 column tuples. An item on column 2 whose members differ reaches
         // this prompt. An item on column 6 falls to the forced removal below. Items that all
         // match change nothing.
         if (!restrictionApplied && restrictDefInvalid) {
            //Ok only the same thing should be displayed.
            java.lang.String warningText = res.getString("RestrictDefRemoval");

            int selOpt =  HYADialogFactory.showConfirmDialog(getCSCache().getDialogOnShowListener(), null,
                                                             warningText,
                                                             "",
                                                             0);

            // Answer 0 drops the formula and recalculates.
            if (selOpt == 0) {
               ((HYAOLAPPropertiedObject)getOLAPState()).removeProperty("RestrictFormula");

               //Recalculate
               try {
                  this.loadData(listener);
               } catch (HYAException ex) {
                  com.brinera.analyzer.utils.general.HYAUtil.logException(ex);
               }

            }
            else {
               //Ok here we re-set the restrict items with the pages selected.
               for (int i = 0; i < restrictions.getCount(); i++) {
                  // Any other answer rewrites each item's members from the headers now displayed
                  // and stores the result back, so the restriction follows the columns on screen.
                  HYAOLAPRestrictItem restrictItem = restrictions.getRestriction(i);
                  
                  // Each item is rewritten from the header at its own column; a column outside
                  // the current columns is kept as it is.
                  col = restrictItem.getColumnNumber();
                  if (col < olapData.getColHdrs().getTuples().size())
                     restrictItem.replaceMembers(olapData.getColHdrs().getTuple(col).getTupleHeader(), false);

                  int targetColIdx = -1;
                  if (restrictItem.getTargetColumn() != null) targetColIdx = restrictItem.getTargetColumn().intValue();
                  //Ok we need to check for the target column tuple
                  if (targetColIdx != -1 && targetColIdx < olapData.getColHdrs().getTuples().size()) {
                     restrictItem.replaceMembers(olapData.getColHdrs().getTuple(targetColIdx).getTupleHeader(), true);
                  }
               }

               ((HYAOLAPPropertiedObject)getOLAPState()).removeProperty("RestrictFormula");
               ((HYAOLAPPropertiedObject)getOLAPState()).setProperty("RestrictFormula",
                                                                      restrictions.objectToXMLString());
               //Fire data changed here.
               fireDataLoaded();
            }


         }
         else {
            // A column beyond the data removes the formula without asking, shows an error and
            // fires dataLoaded. The formula stays until the next load, because no recalculation is
            // started here.
            if (!restrictDefInvalid) {
               ((HYAOLAPPropertiedObject)getOLAPState()).removeProperty("RestrictFormula");
               java.lang.String warningText = res.getString("ForceRestrictDefRemoval");
               HYADialogFactory.showErrorDialog(getCSCache().getDialogOnShowListener(), null, warningText, "");
               fireDataLoaded();
            }
         }
      }
   }

   public boolean hasRestrictFormulaApplied() {
      boolean oRetVal = false;
      // True only with data and a stored restriction formula. The formula is not checked against
      // the columns.
      java.lang.String restrictFormula = ((HYAOLAPPropertiedObject)getOLAPState()).getProperty("RestrictFormula", null);
      if (hasData() && restrictFormula != null) oRetVal = true;

      return oRetVal;
   }


   public boolean attributesInPlay() {
      boolean oRetVal = false;


      // True when any dimension of attribute or calculated-attribute type has at least one member.
      // This reads the OLAP object's dimension list, whereas isAttributeDimsExist reads the
      // state's selections and ignores member counts.
      if (isValidOLAP()) {
         java.util.List diminfo = getCSOLAP().getDimensions();
         for (int idx = 0; idx < diminfo.size(); idx++) {
            HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)diminfo.get(idx);
            if (dimSel.dimTypeAttrCalc() || dimSel.dimTypeAttr()) {
               if (dimSel.getAllMemberCount().intValue() > 0) {
                  oRetVal = true;
                  break;
               }
            }
         }
      }

      return oRetVal;
   }

   public boolean writeData(IHYATransmitListener listener,  java.util.List writeValues) throws HYAException {
      boolean oRetVal = false;

      if (isValidOLAP()) {
         // Forwards the write to the OLAP object. The result is false without one.
         oRetVal = getCSOLAP().writeData (listener, writeValues);
      }

      return oRetVal;
   }

   public java.util.List listCalcScripts(IHYATransmitListener listener) throws HYAException {
      java.util.List oRetVal = null;

      if (isValidOLAP()) {
         // Returns null without an OLAP object, not an empty list.
         oRetVal = getCSOLAP().listCalcScripts (listener);
      }


      return oRetVal;
   }

   public boolean runCalcScript(IHYATransmitListener listener,  java.lang.String scriptName) throws HYAException {
      boolean oRetVal = false;

      if (isValidOLAP()) {
         oRetVal = getCSOLAP().runCalcScript (listener, scriptName);
      }

      return oRetVal;
   }

   public boolean isFiltersAggregated() {
      boolean oRetVal = false;
      

      // Reads the flag from the OLAP object's current data and gives false when there is none.
      HYAOLAPData olapData = getData();
      if (olapData != null) {
         oRetVal = olapData.getFiltersAggregated();
      }

      return oRetVal;
   }


   public boolean isAttributeDimsExist() {
      boolean oRetVal = false;

      // Stops at the first attribute or calculated-attribute selection. It gives false when there
      // are no selections at all.
      java.util.List diminfo = getDimSelections ();
      if (diminfo != null) {
         java.util.Iterator iter = diminfo.iterator();
         while (iter.hasNext() && !oRetVal) {
            HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)iter.next();
            if (dimSel.dimTypeAttr()||dimSel.dimTypeAttrCalc()) {
               oRetVal = true;
            }
         }
      }
      return oRetVal;
   }

   /**
    * This is the method to get the labels for all displayed
    * members.
    */
   public int getLabelMode () {
      // Gives 1 when there is no OLAP object.
      int oRetVal = 1;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP ().getLabelMode ();
      }
      return oRetVal;
   }


   /**
    * This is the method to set the label mode for all the
    * members in all the selections.
    */
   public void setLabelMode (int mode) {
      if (isValidOLAP()) {
         getCSOLAP ().setLabelMode (mode);
      }
   }

   /**
    * Signifies whether the last data load was an entirely
    * new configuration
    */
   public boolean isNewData() {
      return mNewData;
   }

   public boolean isPageUpdateOnly() {
      return mChangeUpdateOnly;
   }

   /**
    * Signifies whether the last data load was due
    * to a DTO change
    */
   public boolean DTOChanged() {
      return mChangedDTO;
   }

   public void setDTOChanged(boolean bval) {
      mChangedDTO = bval;
   }

   /**
    * This is the method that will fire off a calculation
    * and run the data load methods without notifying listeners
    */
   public HYAOLAPData loadDataQuiet (IHYATransmitListener listener) throws HYAException {
      // No DTOs are applied, mLoadedData is left as it is, no listeners are notified, and the
      // top/bottom and restriction checks are skipped. Only the truncation warning can appear.
      HYAOLAPData oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().loadDataQuiet(listener);
         checkForDataTruncated(oRetVal);
      }
      return oRetVal;
   }


   /**
    * This is the method to get all the data for the last
    * calculation.
    */
   public HYAOLAPData getData () {
      // Returns the OLAP object's current data, which can differ from mLoadedData after
      // loadDataQuiet. It does not check that an OLAP object exists.
      return getCSOLAP().getOlapData ();
   }

   public java.lang.String callOLAPPassThrough(IHYATransmitListener listener, java.lang.String apiFnc) throws HYAException {
      // Gives an empty string, not null, when there is no OLAP object.
      java.lang.String oRetVal = "";
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().callOLAPPassThrough(listener, apiFnc);
      }
      return oRetVal;
   }

   /**
    * This method is used to determine if the data source has pages
    *
    * @return boolean
    */
   public boolean hasPages() {
      // Gives false until data has been loaded, whatever the OLAP object would report.
      boolean oRetVal = false;
      if (isValidOLAP()) {
         if (hasData()) {
            oRetVal = getCSOLAP().hasPages();
         }
      }
      return oRetVal;
   }

   /**
    * The member navigation methods below forward to the OLAP object and return null without one.
    * drillDown calls size() on the result of getChildren.
    */
   public java.util.List getChildren (IHYATransmitListener listener,
                                      HYAOLAPMember oParent) throws HYAException {
      java.util.List oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().getMemChildren (listener, oParent);
      }
      return oRetVal;
   }

   public java.util.List getAncestors (IHYATransmitListener listener,
                                       HYAOLAPMember pMem) throws HYAException {
      java.util.List oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP ().getMemAncestors (listener, pMem);
      }
      return oRetVal;
   }

   public java.util.List getSiblings (IHYATransmitListener listener,
                                      HYAOLAPMember sibling) throws HYAException {
      java.util.List oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP ().getMemSiblings (listener, sibling);
      }
      return oRetVal;
   }

   public java.util.List getDescendants (IHYATransmitListener listener,
                                         HYAOLAPMember oParent) throws HYAException {
      java.util.List oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().getMemDescendants (listener, oParent);
      }
      return oRetVal;
   }

   public java.util.List getSubVarsForDim (IHYATransmitListener listener,
                                           HYAOLAPMember dimMem) throws HYAException {
      java.util.List oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().getSubVarsForDim (listener, dimMem);
      }
      return oRetVal;
   }

   public boolean isValidSubVarForDim (IHYATransmitListener listener,
                                       java.lang.String varName,
                                       java.lang.String dimName) throws HYAException {
      boolean oRetVal = false;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().isValidSubVarForDim (listener, varName, dimName);
      }
      return oRetVal;
   }

   public boolean isOrgByPeriodEnabled (IHYATransmitListener listener) throws HYAException {
      boolean oRetVal = false;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().isOrgByPeriodEnabled (listener);
      }
      return oRetVal;
   }


   public void applyPointOfView(java.util.List povName, boolean bForceApply) {

      // Nothing changes when usePOV is off or when no active point of view exists for this
      // connection. The connection ID in string form keys the lookup, and bForceApply is passed
      // through to the manager.
      if (getUsePOV()) {
         HYAPOVManager mgr = new HYAPOVManager(povName);
         java.lang.String dbid = String.valueOf(getConnection().getID());
         if (mgr.activePOVExists (dbid)) {
            mgr.applyPOVToDimSet (dbid, getDimensionSet(), bForceApply);
         }
      }
   }

   /**
    * This method resolves the dimension aliases for the current data source object
    * against the current aliastables for the database
    *
    * @param listener the transmit listener
    */
   public void resolveDimensionAliases(IHYATransmitListener listener) {
      // Each returned entry is a vector whose first element is a dimension name and second its
      // alias. Shorter entries and unknown dimensions are skipped.
      if (!mDimsResolved) {
         if (isValidOLAP()) {
            java.lang.String dimName = null;
            java.lang.String dimAlias = null;
            try {
               java.util.List dimAliases = getCSOLAP().resolveDimensionAliases(listener);
               if (dimAliases != null && dimAliases.size() > 0) {
                  for (java.util.Iterator iter = dimAliases.iterator(); iter.hasNext();) {
                     java.util.Vector curVector = (java.util.Vector)iter.next();
                     if (curVector.size() >= 2) {
                        dimName = (java.lang.String)curVector.get(0);
                        dimAlias = (java.lang.String)curVector.get(1);
                        HYAOLAPDimSelection selection = getOLAPState().getDimSet().getDimSelection(dimName);
                        if (selection != null) {
                           // The alias goes onto the selection, its default member, and the
                           // matching entry in the selection's full member list, so each of those
                           // shows the same name.
                           selection.setDimAlias(dimAlias);
                           selection.getDefaultMember().setAlias(dimAlias);
                           //Also alias the default member in the member list
                           HYAOLAPMember aMem = HYAOLAPSupport.apFindMemberInList(selection.getDefaultMember(),
                                                                                  selection.getAllMembers());
                           if (aMem != null) {
                              aMem.setAlias(dimAlias);
                           }
                        }
                     }
                  }
               }
               // Set only after the whole list has been processed. A HYAException is logged and
               // leaves the flag false, so the next call tries again. Without an OLAP object the
               // flag also stays false.
               mDimsResolved = true;
            } catch (HYAException e) {
               com.brinera.analyzer.utils.general.HYAUtil.logException(e);
            }


         }
      }
   }

   public void resolveSubVars(IHYATransmitListener listener, java.util.List members) {
      HYAOLAPMember curMem = null;

      // Items may be HYAOLAPMemberWrapper or HYAOLAPMember objects, and any other item is skipped.
      // A null list does nothing.
      if (members == null) return;

      for (int i = 0; i < members.size(); i++) {
         curMem = null;
         if (members.get(i) instanceof com.brinera.analyzer.gui.HYAOLAPMemberWrapper) {
            curMem = ((com.brinera.analyzer.gui.HYAOLAPMemberWrapper)members.get(i)).getMember();
         }
         else if (members.get(i) instanceof HYAOLAPMember) {
            curMem = (HYAOLAPMember)members.get(i);
         }

         if (curMem != null) {
            // Only names that begin with "$" are looked up. An unresolved or failing lookup leaves
            // the member unchanged, and the exception is swallowed.
            if (curMem.getName().startsWith("$")) {
               try {
                  HYAOLAPMember resolvedMem = resolveSubVar(listener, curMem.getName(), curMem.getDimName());
                  if (resolvedMem == null) continue;
                  java.lang.String displayName = resolvedMem.getDisplayName();
                  curMem.setResolvedName(displayName);
                  // A wrapper's display name follows the resolved name unless the user has given
                  // it a name of their own.
                  if (members.get(i) instanceof com.brinera.analyzer.gui.HYAOLAPMemberWrapper) {
                     if (! ((com.brinera.analyzer.gui.HYAOLAPMemberWrapper)members.get(i)).isUserDefinedName()) {
                        ((com.brinera.analyzer.gui.HYAOLAPMemberWrapper)members.get(i)).setDisplayName(displayName);
                     }
                  }
               }
               catch (HYAException hxe) {
               }
            }
         }
      }

   }

   public void resolveSubVars(IHYATransmitListener listener) {
      HYAOLAPMember curMem = null;
      HYAOLAPMember aMem = null;
      HYAOLAPDimSelection curSel = null;


      // Resolves "$" names in every selection's member list. The selection name, not the member's
      // own dimension name, is passed as the dimension, and failures are ignored.
      java.util.List selections = getDimSelections();
      for (int i = 0; i < selections.size(); i++) {
         curSel = (HYAOLAPDimSelection)selections.get(i);
         java.util.List members = curSel.getMembers();
         for (int j = 0; j < members.size(); j++) {
            curMem = (HYAOLAPMember)members.get(j);
            if (curMem.getName().startsWith("$")) {
               try {
                  aMem = resolveSubVar(listener, curMem.getName(), curSel.getName());
                  if (aMem != null) {
                     curMem.setResolvedName(aMem.getDisplayName());
                  }
               }
               catch (HYAException hxe) {
               }
            }
         }
      }
   }


   public HYAOLAPMember resolveSubVar (IHYATransmitListener listener,
                                       java.lang.String varName,
                                       java.lang.String dimName) throws HYAException {
      HYAOLAPMember oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().resolveSubVar(listener, varName, dimName);
      }
      else {
         // Without an OLAP object, a new member is built from the variable name and dimension
         // name, so callers still get a non-null member.
         oRetVal = new HYAOLAPMember(varName, varName, dimName, new Integer(0));
      }
      return oRetVal;
   }


   /**
    * This will resolve a given member to all the non shared members
    * essentially a drill through all shared members.
    */
   public java.util.List resolveMember (IHYATransmitListener listener, HYAOLAPMember oMem, Boolean resolveMemberTree) throws HYAException {
      java.util.List oRetVal = null;

      if (isValidOLAP()) {
         // resolveMemberTree is passed through to the OLAP object. The result is null without one.
         oRetVal = getCSOLAP().resolveMember(listener, oMem, resolveMemberTree);
      }
      return oRetVal;
   }

   /**
    * This will find a member based on name and dimension.
    */
   public HYAOLAPMember findMember(IHYATransmitListener listener, java.lang.String memName, java.lang.String dimName) throws HYAException {
      HYAOLAPMember oRetVal = null;
      if (isValidOLAP()) {
         // findMember, findMembers and queryMembers forward to the OLAP object and return null
         // without one.
         oRetVal = getCSOLAP().findMember(listener, memName, dimName);
      }
      return oRetVal;
   }

   /**
    * This will find a list of members based on name and dimension type.
    */
   public java.util.List findMembers(IHYATransmitListener listener, java.util.List members) throws HYAException {
      java.util.List oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().findMembers(listener, members);
      }
      return oRetVal;
   }

   /**
    * This will run a wildcard search on the OLAP database trying to find the members that
    * match the search parameters.
    */
   public java.util.List queryMembers(IHYATransmitListener listener, HYAOLAPMemberQueryContainer queryContainer) throws HYAException {
      java.util.List oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().queryMembers(listener, queryContainer);
      }
      return oRetVal;
   }

   public java.lang.String getDBNote(IHYATransmitListener listener) throws HYAException {
      java.lang.String oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().getDBNote(listener);
      }

      return oRetVal;
   }

   public void setDBNote(IHYATransmitListener listener, java.lang.String dbNote) throws HYAException {
      if (isValidOLAP()) {
         getCSOLAP().setDBNote(listener, dbNote);
      }
   }

   public HYAOLAPMember getParent(IHYATransmitListener listener, HYAOLAPMember oChild) throws HYAException {
      HYAOLAPMember oRetVal = null;
      if (isValidOLAP()) {
         oRetVal =  getCSOLAP().getMemParent(listener, oChild);
      }
      return oRetVal;
   }

   public java.util.List getLROCatalog(IHYATransmitListener listener, HYAOLAPCell intersect) throws HYAException {
      //First we need to see if the cell provided has links.
      java.util.List oRetVal = new java.util.LinkedList();
      if (isValidOLAP()) {
         //For HFM only cells flagged with note links are queried.
         if (isHFM()) {
            // For connections of type code 3, only cells whose noteLRO property is true are
            // queried. Other cells get the empty list without a call to the OLAP object. The empty
            // list is also the result when there is no OLAP object.
            boolean hasLRO = ((HYAOLAPPropertiedObject)intersect).getPropertyAsBoolean("noteLRO", "false");
            if (!hasLRO) return oRetVal;
         }

         oRetVal = getCSOLAP().getLROCatalog(listener,
                                              intersect);
      }
      return oRetVal;
   }



   public HYAOLAPFileLRO getFileLRO(IHYATransmitListener listener, HYAOLAPCell cellrows, java.lang.String fileName) throws HYAException {
      HYAOLAPFileLRO oRetVal = null;

      if (isValidOLAP()) {
         // getFileLRO and the LRO add and delete methods below forward to the OLAP object. Without
         // one they do nothing, or return null.
         oRetVal = getCSOLAP().getFileLRO(listener, cellrows, fileName);
      }
      return oRetVal;
   }



   public void addCellNoteLRO(IHYATransmitListener listener, HYAOLAPCell rows, java.lang.String note) throws HYAException {
      if (isValidOLAP()) {
         getCSOLAP().addCellNoteLRO(listener, rows, note);
      }
   }

   public void addURLLRO(IHYATransmitListener listener, HYAOLAPCell rows, java.lang.String url, java.lang.String note) throws HYAException {
      if (isValidOLAP()) {
         getCSOLAP().addURLLRO(listener, rows, url, note);
      }
   }

   public java.lang.String addFileLRO(IHYATransmitListener listener, HYAOLAPCell rows, java.lang.String url, java.lang.String note, java.lang.String filePath) throws HYAException {
      java.lang.String oRetVal = null;
      if (isValidOLAP()) {
         oRetVal = getCSOLAP().addFileLRO(listener, rows, url, note, filePath);
      }
      return oRetVal;
   }

   public void deleteLRO(IHYATransmitListener listener, HYAOLAPCell rows, java.lang.String id) throws HYAException {
      if (isValidOLAP()) {
         getCSOLAP().deleteLRO(listener, rows, id);
      }
   }


   /**
    * This will get the replay report catalog for a specific cell
    */
   public java.util.List getDrillThroughReportNames(IHYATransmitListener listener, HYAOLAPCell intersect) throws HYAException {
      java.util.List oRetVal = new java.util.LinkedList();
      if (isValidOLAP()) {
         //For HFM only cells flagged for drill through are queried.
         if (isHFM()) {
            // For connections of type code 3, only cells flagged drillThru are queried, and other
            // cells get an empty list.
            boolean hasDT = ((HYAOLAPPropertiedObject)intersect).getPropertyAsBoolean("drillThru", "false");
            if (!hasDT) return oRetVal;
         }

         oRetVal = getCSOLAP().getDrillThroughReportNames(listener, intersect);
      }
      return oRetVal;
   }


   public HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener listener, HYAOLAPCell intersect, java.lang.String reportName) throws HYAException {
      HYAOLAPDrillThrough oRetVal = null;

      if (isValidOLAP()) {
         oRetVal = getCSOLAP().getDrillThroughReport(listener, intersect, reportName);
      }

      return oRetVal;
   }


   /**
    * This is the method to set the selection mode for
    * a member.
    */
   public boolean setSelectionMode (HYAOLAPMember mem, Integer selMode) {
      // Gives false only for a null member. Otherwise the mode is set and true is returned.
      boolean oRetVal = false;

      if (mem != null) {
         mem.setSelMode (selMode);
         oRetVal = true;
      }
      return oRetVal;
   }

   /**
    * This is the method to set the selection modes for the
    * current selections.
    */
   public boolean setStartInPlayDimensions () {
      // Puts the first dimension on axis 2 at index 0 and the rest on axis 1 in order. With 3
      // dimensions, dimension 1 goes to axis 1 index 0 and dimension 2 to index 1. Selections
      // still without members get their default member.
      boolean oRetVal = false;
      if (isValidOLAP()) {
         java.util.List diminfo = getCSOLAP().getDimensions ();
         if (diminfo != null && diminfo.size() != 0) {
            HYAOLAPDimSelection row;
            HYAOLAPDimSelection col;

            row = (HYAOLAPDimSelection)diminfo.get (0);
            moveDimension (row, 2, 0);
            if (row.getMemberCount ().intValue() == 0) {
               addSelectedMember (row,
                                  row.getDefaultMember (),
                                  row.getDefaultMember ().getSelMode ());
            }
            if (diminfo.size () > 1) {
               for (int i = 1; i < diminfo.size(); i++) {
                  col = (HYAOLAPDimSelection)diminfo.get(i);
                  moveDimension (col, 1, i - 1);
                  if (col.getMemberCount ().intValue () == 0) {
                     addSelectedMember (col,
                                        col.getDefaultMember (),
                                        col.getDefaultMember ().getSelMode ());
                  }
               }
               // Gives true only when there are at least two dimensions. A single dimension is
               // still moved but yields false.
               oRetVal = true;
            }
         }
      }

      return oRetVal;
   }


   /**
    * Adds a member to a selection based on the dim name.
    */
   public boolean addSelectedMember(java.lang.String dimName, HYAOLAPMember mem, Integer mode) {
      // Any exception, such as a missing dimension set, is logged and turned into false.
      boolean oRetVal = false;
      HYAOLAPDimSelection sel = null;

      try {
         sel = getDimensionSet().getDimSelection(dimName);
         oRetVal = addSelectedMember(sel, mem, mode);
      }
      catch(Exception exAdd) {
         com.brinera.analyzer.utils.general.HYAUtil.logException(exAdd);
      }
      return oRetVal;
   }

   /**
    * This is the method to set the selection mode of a member
    * and add it to a selection dimension.
    */
   public boolean addSelectedMember (HYAOLAPDimSelection dSel,
                                     HYAOLAPMember mem,
                                     Integer selMode) {

      // The selection mode is set on the member before it is added. A null selection or any other
      // exception is logged and gives false.
      boolean oRetVal = false;
      try {
         setSelectionMode (mem, selMode);
         dSel.addMember (mem);
         oRetVal = true;
      }
      catch (Exception eSelAdd) {
         com.brinera.analyzer.utils.general.HYAUtil.logException(eSelAdd);
      }
      return oRetVal;
   }

   public HYAOLAPDimSelection getDimSelection(java.lang.String dimName) {
      HYAOLAPDimSelection dSel = null;
      if (isValidOLAP()) {
         dSel = getDimensionSet().getDimSelection(dimName);
      }
      return dSel;
   }

   /**
    * Returns the connected HYAOLAPDBConnection object
    *
    * @return <code>HYAOLAPDBConnection</code> object
    */
   public HYAOLAPDBConnection getConnection() {
      // The connection is read from the OLAP object through its HYABaseOLAP base. It is null
      // without an OLAP object, and setConnection then does nothing.
      return (isValidOLAP()) ? ((HYABaseOLAP)getCSOLAP()).getOLAPConnection() : null;
   }

   /**
    * Sets the connection information for this data source
    *
    * @param connection <code>HYAOLAPDBConnection</code> object
    */
   public void setConnection(HYAOLAPDBConnection connection) {
      if (isValidOLAP()) {
         ((HYABaseOLAP)getCSOLAP()).setOLAPConnection (connection);
      }
   }

   public Object [][] getMems (int orientation) {
      // The current page from getDataPage(null) becomes the tuple header that picks the slice of
      // data whose members are read for the axis. A 0 by 0 array is returned when there is no data
      // or when building fails.
      Object [][] oRetVal = new HYAOLAPMember [0][0];

      if (hasData ()) {
         try {
            HYAOLAPTupleHeader rowModel;

            rowModel = new HYAOLAPTupleHeader (getDataPage(null));
            oRetVal = getCSOLAP ().getOlapData ().
                                         getMemberArrayOnAxis (orientation, rowModel);
         }
         catch (Exception ePopulateData) {
            com.brinera.analyzer.utils.general.HYAUtil.logException(ePopulateData);
         }
      }
      return oRetVal;
   }

   /**
    * The members on the axis for the page given by its member list; a null or empty list means
    * the current page. A 0 by 0 array is returned when there is no data or building fails.
    */
   public Object [][] getMems (int orientation, java.util.List pageMemberList) {
      if ((pageMemberList == null) || (pageMemberList.size () == 0))
         return getMems (orientation);

      Object [][] oRetVal = new HYAOLAPMember [0][0];

      if (hasData ()) {
         try {
            oRetVal = getCSOLAP ().getOlapData ().
                                         getMemberArrayOnAxis (orientation, new HYAOLAPTupleHeader (pageMemberList));
         }
         catch (Exception ePopulateData) {
            com.brinera.analyzer.utils.general.HYAUtil.logException(ePopulateData);
         }
      }
      return oRetVal;
   }

   /**
    * Simple helper method to see if the current member is in the
    * passed in set and to add it.
    */
   private void addMemberToDimSet(HYAOLAPDimSet set, HYAOLAPMember current) {

      // Adds the member to every selection whose dimension name equals the member's, after
      // switching it to plain member mode with empty mode info. A null set or member does nothing.
      if ((set != null) && (current != null)) {
         java.util.List dims = set.getDimSelections();
         for (java.util.Iterator iter = dims.iterator(); iter.hasNext();) {
            HYAOLAPDimSelection curdim = (HYAOLAPDimSelection)iter.next();
            if (curdim.getDimName().equals(current.getDimName())) {
               current.setSelMode(new Integer(msMEMBER));
               current.setSelModeInfo("");
               curdim.addMember(current);
            }
         }
      }
   }


   /**
    * This method will initialize a dimension set for drill linking
    *
    * @param cell <code>HYAOLAPDataCell</code> object representing the current data cell
    */
   public HYAOLAPDimSet getDrillLinkDimSet(IHYATransmitListener listener, HYAOLAPDataCell cell, HYAPageManager pageManager) {
      // Starts from a deep clone of the current dimension set with all member selections cleared.
      // Clones of the cell's column and row tuple members are then added to their dimensions, and
      // page or filter members are added according to the cell-level drill link. Returns null
      // without a dimension set.
      HYAOLAPDimSet oRetVal = null;

      HYAOLAPDimSet curSet = getDimensionSet();
      if (curSet != null) {
         HYAOLAPDimSet newSet = curSet.deepClone();
         if (newSet != null) {
            newSet.clearAllMemberSelections();
            HYAOLAPTuple colTuple;
            HYAOLAPTuple rowTuple;

            if (cell != null) {
               //Init the col tuple members
               colTuple = cell.getColTuple();
               if (colTuple != null) {
                  java.util.Iterator iter = colTuple.getTupleMembers().iterator();
                  while (iter.hasNext()) {
                     HYAOLAPMember curMember = (HYAOLAPMember)iter.next();
                     addMemberToDimSet(newSet, curMember.deepClone());
                  }
               }
               //Init the row tuple members
               rowTuple = cell.getRowTuple();
               if (rowTuple != null) {
                  java.util.Iterator iter = rowTuple.getTupleMembers().iterator();
                  while (iter.hasNext()) {
                     HYAOLAPMember curMember = (HYAOLAPMember)iter.next();
                     addMemberToDimSet(newSet, curMember.deepClone());
                  }
               }
            }


            // The cell-level drill link is stored under a null dimension key. The page step needs
            // a page manager, and the filter step runs whenever the link asks for it.
            HYADrillLinkItem drillLink = getDrillLinkMgr().getDrillLink(null);
            if (drillLink != null) {
               if (drillLink.getApplyPages() && pageManager != null) {
                  initDrillLinkDimSet(listener, curSet, newSet, pageManager);
               }
               if (drillLink.getApplyFilters()) {
                  initDrillLinkDimSet(listener, curSet, newSet, null);
               }
            }

            //Set the drill child dim set to return
            oRetVal = newSet;
         }
      }

      return oRetVal;
   }




   /**
    * This method will initialize a dimension set for drill linking
    *
    */
   public HYAOLAPDimSet getDrillLinkDimSet(IHYATransmitListener listener, 
                                           HYAOLAPMember selMember, 
                                           HYAPageManager pageManager) {
      // Builds the same kind of set from a single member. A clone of the member goes onto a
      // cleared clone of the current set, and the page or filter members follow the drill link of
      // the member's dimension. Returns null for a null member or when there is no dimension set.
      HYAOLAPDimSet oRetVal = null;
      
      if (selMember != null) {
         HYAOLAPMember curMember = selMember.deepClone();
         if (curMember != null && getDimensionSet() != null) {
            HYAOLAPDimSet curSet = getDimensionSet().deepClone();
            if (curSet != null) {
               HYAOLAPDimSet oldSet = getDimensionSet();
               curSet.clearAllMemberSelections();
               
               addMemberToDimSet(curSet, curMember);
               
               HYADrillLinkItem drillLink = getDrillLinkMgr().getDrillLink(selMember.getDimName());
               if (drillLink != null) {
                  if (drillLink.getApplyPages() && pageManager != null) {
                     initDrillLinkDimSet(listener, oldSet, curSet, pageManager);
                  }
                  if (drillLink.getApplyFilters()) {
                     initDrillLinkDimSet(listener, oldSet, curSet, null);
                  }
               }
               
               //Set the drill child dim set to return
               oRetVal = curSet;
            }
         }
      }
      
      return oRetVal;
   }
   
   
   
   private void initDrillLinkDimSet(IHYATransmitListener listener, HYAOLAPDimSet curSet, HYAOLAPDimSet newSet, HYAPageManager pageManager) {
      //Copy the members of the page or filter axis into the new set
      HYAOLAPDimSelection newDim;
      HYAOLAPMember oMem;
      HYAOLAPMember curMember;
      // With a page manager, the page axis of the current set is copied. Without one, the filter
      // axis is copied. Only dimensions that also exist in the new set are filled.
      for (java.util.Iterator iterator = curSet.getDimSelectionsOnAxis(pageManager != null ? AXIS_PAGE : AXIS_FILTER).iterator(); iterator.hasNext();) {
         HYAOLAPDimSelection oldDim = (HYAOLAPDimSelection)iterator.next();
         newDim = newSet.getDimSelection(oldDim.getName());
         if (newDim != null) {
            for (java.util.Iterator iter1 = oldDim.getMembers().iterator(); iter1.hasNext();) {
               curMember = (HYAOLAPMember)iter1.next();
               if (pageManager != null) {
                  // Plain members are copied only when they are on the current page. Other
                  // selection modes are resolved to their members and only the resolved members on
                  // the current page are copied. A failed resolution copies nothing for that
                  // member.
                  if (curMember.getSelMode().intValue() == msMEMBER) {
                     if (pageManager.isMemberOnCurrentPage(curMember)) {
                        newDim.addMember(curMember.deepClone());
                     }
                  }
                  else {
                     //we need to resolve the member and see which
                     //ones are in the current page.
                     try {
                        java.util.List allMems = resolveMember(listener, curMember, Boolean.TRUE);
                        for (java.util.Iterator pageIter = allMems.iterator(); pageIter.hasNext();) {
                           oMem = (HYAOLAPMember)pageIter.next();
                           if (pageManager.isMemberOnCurrentPage(oMem)) {
                              newDim.addMember(oMem.deepClone());
                           }
                        }
                     }
                     catch(HYAException hxe) {
                        //Don't log
                     }
                  }
               }
               else {
                  // On the filter axis every member is copied as a clone, whatever its mode.
                  newDim.addMember(curMember.deepClone());
               }
            }

            //Ok now all the PV's have to be copied.
            for (java.util.Iterator pvIter = oldDim.getPVList ().iterator(); pvIter.hasNext();) {
               // Personal variables are cloned into the new dimension in both cases, so the new
               // set carries the same variable selections.
               HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar)pvIter.next();
               newDim.addPV((HYAOLAPPersonalVar)pv.clone());
            }
         }
      }
   }





   public Object [][] getDataCells () {
      // Returns the data cells for the current page as a 2-D array. A 0 by 0 array is returned
      // when there is no data or when building fails.
      Object [][] oRetVal = new HYAOLAPCell [0][0];

      if (hasData ()) {
         try {
            com.brinera.analyzer.olap.common.HYAOLAPTupleHeader viewModel = null;


            viewModel = new HYAOLAPTupleHeader (getDataPage(null));
            oRetVal = getCSOLAP ().getOlapData ().getDataCells (viewModel);
         }
         catch (Exception eCell) {
            com.brinera.analyzer.utils.general.HYAUtil.logException(eCell);
         }
      }
      return oRetVal;
   }


   public  int drill(IHYATransmitListener listener, HYAOLAPDataCell cell, HYAPageManager pageManager) {

      int oRetVal = DRILL_FAILED;

      // Cells whose column or row tuple has type code 1 are refused with DRILL_FAILED.
      if (!(cell.getColTuple().getType().intValue() == 1) &&
          !(cell.getRowTuple().getType().intValue() == 1)) {

         HYAOLAPDimSet oldSet = getDrillLinkDimSet(listener, cell, pageManager);

         HYADrillLinkItem drillLink = null;
         drillLink = getDrillLinkMgr().getDrillLink(null);

         // The dimension set is built here only to confirm that one can be. fireDrillLink builds
         // it again for the event. Without a cell-level link that names reports, the result stays
         // DRILL_FAILED.
         if (drillLink != null && drillLink.getReportIDwithNames() != null && oldSet != null) {
            fireDrillLink(listener, cell, pageManager);
            oRetVal = DRILL_LINK;
         }
      }

      return oRetVal;

   }


   public int drill(IHYATransmitListener listener, HYAOLAPMember memberNode,
                    HYAOLAPDimSelection dSel, HYAPageManager pageManager, int drillType)
                    throws HYAException {
      int oRetVal = 0;
      boolean attemptDrill = false;
      boolean drillThrough = false;

      // Drill type 3 goes to the top without the member checks below. drillMember maps 1 to up, 2
      // to down and 3 to top.
      if (drillType == 3) {
         oRetVal = drillMember(listener, memberNode, dSel, drillType);
      }
      else if ((memberNode != null && dSel != null)
          &&   (memberNode.getSelMode().intValue() != msDTS)
          && !  (memberNode.getType().intValue() == 1)
          ) {

         HYADrillLinkItem drillLink = null;
         drillLink = getDrillLinkMgr().getDrillLink(memberNode.getDimName());
         // drillThrough means the member's dimension has a drill link marked to drill at the
         // bottom.
         drillThrough = drillLink != null && drillLink.getDrillAtBottom();

         // A link is attempted only for drill type 2, when the dimension has a drill link and a
         // drill-link dimension set can be built.
         if (drillType == 2) {
            HYAOLAPDimSet oldSet = getDrillLinkDimSet(listener, memberNode, pageManager);

            //Here we must check the database specific drill through options
            if (drillLink != null && oldSet != null) {
               attemptDrill = true;
            }
         }

         //Ok retVal should be set appropriately now
         if (attemptDrill) {
            // With drill-at-bottom, the member is drilled first and links fire only when the drill
            // reports DRILL_ATBOTTOM. A dimension mapped to a relational column adds 16, and the
            // drill link adds 8, so the result can reach 28.
            if (drillThrough) {
               oRetVal = drillMember(listener, memberNode, dSel, drillType);

               if (oRetVal == DRILL_ATBOTTOM) {

                  HYARelationalDTModel relModel = getConnection().getRelationalDTModel();


                  if (relModel != null && relModel.findColumnForDim(memberNode.getDimName()) != null) {
                     fireRelationalDrillLink(listener, memberNode, pageManager);
                     oRetVal |= DRILL_LINK_RELATIONAL;
                  }

                  drillLink = getDrillLinkMgr().getDrillLink(memberNode.getDimName());
                  if (drillLink != null) {
                     fireDrillLink(listener, memberNode, pageManager);
                     oRetVal |= DRILL_LINK;
                  }
               }
            }
            else {
               // Without drill-at-bottom, the link fires at once with no drill, and the result is
               // exactly DRILL_LINK.
               drillLink = getDrillLinkMgr().getDrillLink(memberNode.getDimName());
               if (drillLink != null) {
                  fireDrillLink(listener, memberNode, pageManager);
                  oRetVal = DRILL_LINK;
               }
            }
         }
         else {
            // With no link attempt, the member is drilled. At the bottom, only the relational link
            // can follow, giving 4 | 16 = 20.
            oRetVal = drillMember(listener, memberNode, dSel, drillType);

            if (oRetVal == DRILL_ATBOTTOM) {
               //First we check to see if there is a relational drill to do
               HYARelationalDTModel relModel = getConnection().getRelationalDTModel();


               if (relModel != null && relModel.findColumnForDim(memberNode.getDimName()) != null) {
                  fireRelationalDrillLink(listener, memberNode, pageManager);
                  oRetVal |= DRILL_LINK_RELATIONAL;
               }
            }
         }
      }
      else {
         oRetVal = DRILL_FAILED;
      }

      return oRetVal;
   }


   private Integer drillMember(IHYATransmitListener listener, HYAOLAPMember memberNode,
                               HYAOLAPDimSelection dSel, int drillType)
                               throws HYAException {

      // An unknown drill type leaves the result as DRILL_FAILED with no selection change.
      int drillResult = DRILL_FAILED;
      switch (drillType) {
         case 1:
            drillResult = drillUp(listener, memberNode, dSel);
            break;
         case 2:
            drillResult = drillDown(listener, memberNode, dSel);
            break;
         case 3:
            drillResult = drillToTop(dSel);
            break;
      }

      // Personal variables on the selection are cleared after any drill, including a failed one,
      // whenever a connection exists.
      if (getConnection() != null && dSel != null) {
         dSel.clearPVList();
      }
      //Now recalculate data if that needs to be done...
      if (drillResult == DRILL_SUCCESS) {
         // On success the data reloads and the changed selection is pushed to linked data sources.
         // A link failure is rethrown as a new HYAException that carries the original message.
         loadData(listener);
         try {
            mParentReport.updateLinkedDataSources (listener, this, dSel);
         }
         catch (HYAException e) {
            throw new HYAException(10046, new Object[]{e.getMessage()});
         }
      }
      
      return new Integer(drillResult);
   }


   private int drillUp(IHYATransmitListener listener, HYAOLAPMember memberNode, HYAOLAPDimSelection dSel) throws HYAException {
      int oRetVal = 0;

      oRetVal = drillUpUsingTree(listener, memberNode, dSel);

      return oRetVal;
   }






   private int drillUpUsingTree(IHYATransmitListener listener, HYAOLAPMember memberNode, HYAOLAPDimSelection dSel) throws HYAException {
      int oRetVal = DRILL_FAILED;
      java.util.List allMem = null;

      // With data and expanding drills, the OLAP object's drill-up result replaces the selection's
      // members. Otherwise the selection keeps only the given member in msPARENT mode, with no
      // query for siblings. Either path reports success.
      if (hasData() && isDrillExpanding()) {
         if (isValidOLAP()) {
             allMem = getCSOLAP().drillUp(listener, memberNode, dSel);
         }
         dSel.clearMembers();
         dSel.getMembers().addAll(allMem);
         oRetVal = DRILL_SUCCESS;
      }
      else {
         //If no expand no retrieval to get all siblings.
         dSel.clearMembers();
         addSelectedMember(dSel, memberNode, new Integer(msPARENT));
         oRetVal = DRILL_SUCCESS;
      }
      return oRetVal;
   }


   private int drillDown(IHYATransmitListener listener, HYAOLAPMember memberNode, HYAOLAPDimSelection dSel) throws HYAException {
      int oRetVal = DRILL_FAILED;
      if (memberNode != null) {
         boolean atBottom = false;
         // Children are fetched only to test for a leaf. The member counts as at the bottom only
         // when it has no children and the drill mode is 1. Under any other mode a leaf is drilled
         // like a parent.
         java.util.List memberChildren = getChildren(listener, memberNode);
         if ((memberChildren.size() == 0) && mDrillOptions.getDrillMode() == 1) {
            atBottom = true;
         }
         memberChildren.clear();
         memberChildren = null;

         if (!atBottom) {
            dSel.clearMembers();
            // With data and expanding drills, the unique members of this dimension in the current
            // data are kept. Only type 0 members are kept, and they take plain member mode unless
            // they are in msDTS mode, which they keep.
            if (hasData() && isDrillExpanding()) {
               //Here we can basically just do data filter.
               java.util.List uniqueMembers = getCSOLAP().getOlapData().getUniqueMembers(dSel.getName());
               for (int idx = 0; idx < uniqueMembers.size(); idx++) {
                  HYAOLAPMember tempMem = (HYAOLAPMember)uniqueMembers.get(idx);
                  if (tempMem.getType().intValue() == 0) {
                     if (tempMem.getSelMode().intValue() != msDTS) {
                        addSelectedMember(dSel, tempMem, new Integer(msMEMBER));
                     }
                     else {
                        addSelectedMember(dSel, tempMem, tempMem.getSelMode());
                     }
                  }
               }
            }

            // The drilled member is added last, with the current drill mode as its selection mode.
            addSelectedMember(dSel,
                              memberNode,
                              new Integer(getDrillMode()));
            oRetVal = DRILL_SUCCESS;
         }
         else {

            //check for attribute variable...
            if (dSel.getDimType ().intValue () == DIMTYPE_ATTRIBUTE) {
               // At the bottom of an attribute dimension, the parent dimension is brought onto the
               // rows if it is on no visible axis. It is then given one member carrying this
               // member's name and alias in selection mode 13, with this dimension's name as mode
               // info.
               HYAOLAPDimSelection textDim = getDimSelection (dSel.getParentDimName());
               if (textDim != null) {
                  if (textDim.getAxis().intValue() != AXIS_COLUMN &&
                      textDim.getAxis().intValue() != AXIS_ROW &&
                      textDim.getAxis().intValue() != AXIS_PAGE) {
                     moveDimension (textDim, AXIS_ROW, getDimSelections (AXIS_ROW).size());
                  }

                  textDim.clearMembers ();
                  HYAOLAPMember tempMember = new HYAOLAPMember ();
                  tempMember.setName (memberNode.getName());
                  tempMember.setDimSelection (textDim);
                  tempMember.setAlias (memberNode.getAlias());
                  tempMember.setSelMode (new Integer (13));
                  tempMember.setSelModeInfo (dSel.getDimName());
                  addSelectedMember (textDim,
                                     tempMember,
                                     new Integer (13));

                  dSel.clearMembers ();
                  addSelectedMember (dSel, memberNode, new Integer(getDrillMode()));
                  oRetVal = DRILL_SUCCESS;
               }
               else {
                  // A missing parent dimension, or any non-attribute dimension, reports
                  // DRILL_ATBOTTOM so that callers can try their links.
                  oRetVal = DRILL_ATBOTTOM;
               }
            }
            else {
               oRetVal = DRILL_ATBOTTOM;
            }
         }
      }

      return oRetVal;
   }


   private int drillToTop(HYAOLAPDimSelection dSel) {
      int oRetVal;

      // Resets the selection to just its default member in selection mode 0, and always reports
      // success.
      dSel.clearMembers();
      addSelectedMember(dSel,
                        dSel.getDefaultMember(),
                        new Integer (0));
      oRetVal = DRILL_SUCCESS;

      return oRetVal;
   }


   /**
    * This is the method to swap two selection objects.
    */
   public Integer swapDimensions (java.lang.String firstDim, java.lang.String secondDim) {
      Integer oRetVal = new Integer (0);


      // An unknown name gives a null selection to swapDims. Any exception from the swap is logged
      // and gives DS_FAILED.
      try {
         HYAOLAPDimSelection firstSel = null,
                             secondSel = null;

         firstSel = getDimSelection (firstDim);
         secondSel = getDimSelection (secondDim);
         getDimensionSet().swapDims (firstSel, secondSel);
         oRetVal = DS_OK;
      }
      catch (Exception eSwap) {
         com.brinera.analyzer.utils.general.HYAUtil.logException(eSwap);
         oRetVal = DS_FAILED;
      }
      return oRetVal;
   }

   /**
    * This is the method to move a dimension to a new axis
    * and new index.
    */
   public Integer moveDimension (HYAOLAPDimSelection oSel, int newAxis, int idx) {
      Integer oRetVal = new Integer (0);

      try {
         // A dimension moved to any axis but the filter gets its default member first when it has
         // none, so it arrives on a visible axis with at least one member.
         if (oSel.getAllMemberCount().intValue() == 0 && newAxis != AXIS_FILTER) {
            oSel.addMember(oSel.getDefaultMember());
         }
         getDimensionSet().doMoveDim(oSel, newAxis, idx);
         oRetVal = DS_OK;
      }
      catch (Exception eMove) {
         com.brinera.analyzer.utils.general.HYAUtil.logException(eMove);
         oRetVal = DS_FAILED;
      }
      return oRetVal;
   }

   /**
    * This is the method to move a dimension to a new axis
    * and new index.
    */
   public Integer moveDimension (java.lang.String name, int newAxis, int idx) {

      // An unknown name passes null, which fails inside the move and returns DS_FAILED.
      return moveDimension(getDimSelection(name), newAxis, idx);
   }

   /**
    * This is a quick lookup for the dimension set on
    * a specific axis.
    */
   public java.util.List getDimDisplayNames (int axis) {
      java.util.List oRetVal = new java.util.LinkedList();

      // Returns one display name per selection on the axis, in the order the dimension set returns
      // them.
      for (Iterator iterator = getDimensionSet().getDimSelectionsOnAxis(axis).iterator(); iterator.hasNext();) {
         HYAOLAPDimSelection sel = (HYAOLAPDimSelection)iterator.next();
         oRetVal.add (sel.getDisplayName());
      }
      return oRetVal;
   }


   /**
    * This is the method to get all the user selected
    * dim objects on a specific axis.
    */
   public java.util.List getDimSelections (int axis) {
      return getDimensionSet().getDimSelectionsOnAxis (axis);
   }

   public int getTotalRowCount () {
      // Adds the first-dimension length of the member array for orientation 1 to the data rows.
      // For example, 10 data rows and a length of 2 give 12.
      int dataRows = getDataRowCount ();
      Object [][] rowAliases = getMems (1);

      if (rowAliases != null) {
         dataRows += rowAliases.length;
      }
      return dataRows;
   }

   public int getDataRowCount () {
      int dataRows = 0;
      Object [][] dataCells = getDataCells ();

      if (dataCells != null) {
         dataRows = dataCells.length;
      }
      return dataRows;
   }


   public int getTotalColCount () {
      // Same as the row count, using orientation 2. The data column count is the width of the
      // first data row and is 0 when there are no rows.
      int dataCols = getDataColCount ();
      Object [][] colAliases = getMems (2);

      if (colAliases != null) {
         dataCols += colAliases.length;
      }
      return dataCols;
   }

   public int getDataColCount () {
      int dataCols = 0;
      Object [][] dataCells = getDataCells ();

      if (dataCells != null && dataCells.length > 0) {
         dataCols = dataCells [0].length;
      }
      return dataCols;
   }


   private boolean isValidOLAP() {
      // Checked before most OLAP calls. The fallback values of the delegating methods come from
      // this test.
      return (getCSOLAP() != null);
   }


   public boolean hasData() {
      // Assumes an OLAP object exists.
      return (getCSOLAP ().getOlapData () != null);
   }

   public boolean isDrillExpanding () {
      return mDrillOptions.isDrillExpanding();
   }

   public void setDrillExpanding(boolean bdrillExpand) {
      mDrillOptions.setDrillExpanding(bdrillExpand);
   }

   public int getDrillMode() {
      return mDrillOptions.getDrillMode();
   }

   public void setDrillMode (int drillMode) {
      mDrillOptions.setDrillMode (drillMode);
   }

   public boolean isParentFirst() {
      // True when the DTO manager holds any DTO named HYADTOSelectedMemberFirst.
      return (mDTOManager.getDTOs("HYADTOSelectedMemberFirst").size() > 0);
   }

   public void setParentFirst(boolean bval) {
      // Enabling inserts the DTO at index 0 of the manager. Disabling removes every definition of
      // that name. Validation and DTO errors are printed and not rethrown.
      if (bval) {
         try {
            mDTOManager.addDTO (new HYADTOSelectedMemberFirst (), 0);
         }
         catch (HYADTOValidationException e) {
            e.printStackTrace();
         }
      }
      else {
         try {
            mDTOManager.removeDTODefns("HYADTOSelectedMemberFirst");
         }
         catch (HYADTOValidationException e) {
            e.printStackTrace();
         }
         catch (HYADTOException e) {
            e.printStackTrace();
         }
      }
   }


   public void setDrillLinkDimSet(HYAOLAPDimSet dimSet) {
      mDrillLinkDimSet = dimSet;
   }


   /**
    * Listener class used as the key in listenerList. It is loaded by name on first use and then
    * reused by every add, remove and fire method.
    */
   static Class dataSourceListenerClass;
   /**
    * addDataSourceListener
    */
   public void addDataSourceListener(IHYADataSourceListener listener) {
      listenerList.add ((dataSourceListenerClass == null) ? (dataSourceListenerClass = loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")) : dataSourceListenerClass, listener);
   }

   /**
    * removeDataSourceListener
    */
   public void removeDataSourceListener(IHYADataSourceListener listener) {
      listenerList.remove ((dataSourceListenerClass == null) ? (dataSourceListenerClass = loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")) : dataSourceListenerClass, listener);
   }

   /**
    * Fires out the DataChanged Event
    */
   public void fireDataChanged() {
      fireDataChanged(new HYADataChangedEvent(this));
   }

   /**
    * fireDataChanged
    */
   public void fireDataChanged(HYADataChangedEvent dataEvent) {
      // EventListenerList stores pairs of class and listener in one array. Starting at length
      // minus 2 and stepping by 2 visits each pair, the most recently added first.
      Object[] listeners = listenerList.getListenerList ();
      // Process the listeners last to first, notifying
      // those that are interested in this event
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
         if (listeners [i] == ((dataSourceListenerClass == null) ? (dataSourceListenerClass = loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")) : dataSourceListenerClass)) {
            ((IHYADataSourceListener) listeners [i + 1]).dataChanged(dataEvent);
         }
      }
   }

   /**
    * Fires out the DataLoaded Event
    */
   public void fireDataLoaded() {
      fireDataLoaded(new HYADataChangedEvent(this));
   }

   /**
    * fireDataLoaded
    */
   public void fireDataLoaded(HYADataChangedEvent dataEvent) {
      // Same walk as fireDataChanged, but calls dataLoaded on each listener.
      Object[] listeners = listenerList.getListenerList ();
      // Process the listeners last to first, notifying
      // those that are interested in this event
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
         if (listeners [i] == ((dataSourceListenerClass == null) ? (dataSourceListenerClass = loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener")) : dataSourceListenerClass)) {
            ((IHYADataSourceListener) listeners [i + 1]).dataLoaded(dataEvent);
         }
      }
   }


   //This method returns the members on just the filter axis
   private java.util.List getFilterMembers(IHYATransmitListener listener, HYAOLAPDimSet dimSet) {
      java.util.List oRetVal = new java.util.LinkedList();

      // Collects the members on the filter axis. Plain members are taken as they are, and other
      // modes are resolved to their members. A failed resolution adds nothing for that member.
      for (java.util.Iterator iterator = dimSet.getDimSelectionsOnAxis(AXIS_FILTER).iterator();
                  iterator.hasNext();) {
         HYAOLAPDimSelection pdim = (HYAOLAPDimSelection)iterator.next();
         java.util.List members = pdim.getMembers();
         java.util.Iterator pagemem = members.iterator();
         while (pagemem.hasNext()) {
            HYAOLAPMember tempmem = (HYAOLAPMember)pagemem.next();

            if (tempmem.getSelMode().intValue() == msMEMBER) {
               oRetVal.add(tempmem);
            }
            else {
               try {
                  java.util.Iterator walkList = resolveMember(listener, tempmem, Boolean.TRUE).iterator();
                  while (walkList.hasNext()) {
                     oRetVal.add(walkList.next());
                  }
               }
               catch (HYAException hxe) {
                  //DONOTHING
               }
            }
         }
      }

      return oRetVal;
   }

   private void fireRelationalDrillLink(IHYATransmitListener listener, HYAOLAPMember member, HYAPageManager pageManager) {
      // The drilled member always comes first in the event. When the relational model passes
      // pages, members of the current page follow, and when it passes filters, the filter members
      // follow. In both cases only members whose dimension maps to a relational column are
      // included.
      HYARelationalDTModel relModel = getConnection().getRelationalDTModel();

      java.util.LinkedList oMembersList = new java.util.LinkedList();
      oMembersList.add(member);

      //First I check for page inclusions
      if (relModel.getPassPages()) {
         if (pageManager != null && pageManager.hasPages() ) {
            java.util.List currPage = pageManager.getCurrentPage();
            if (currPage != null) {
               java.util.Iterator iter = currPage.iterator();
               while (iter.hasNext()) {
                  HYAOLAPMember tempMem = (HYAOLAPMember)iter.next();
                  if (relModel.findColumnForDim(tempMem.getDimName()) != null) {
                     oMembersList.add(tempMem);
                  }
               }
            }
         }
      }

      if (relModel.getPassFilters()) {
         java.util.List filterMembers = getFilterMembers(listener, getDimensionSet());
         java.util.Iterator iter = filterMembers.iterator();
         while (iter.hasNext()) {
            HYAOLAPMember tempMem = (HYAOLAPMember)iter.next();
            if (relModel.findColumnForDim(tempMem.getDimName()) != null) {
               oMembersList.add(tempMem);
            }
         }
      }

      HYARelationalDrillLinkEvent rEvent = new HYARelationalDrillLinkEvent(this);
      rEvent.setRelationalModel(relModel);
      HYAOLAPMember [] aEventMembers = new HYAOLAPMember[oMembersList.size()];
      oMembersList.toArray(aEventMembers);
      rEvent.setOLAPMembers(aEventMembers);

      // Every registered data source listener receives the relational drill-link event.
      java.util.EventListener [] linkListeners = listenerList.getListeners
            ((dataSourceListenerClass == null)
             ? (dataSourceListenerClass = loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener"))
             : dataSourceListenerClass);
      for (int i = 0; i < linkListeners.length; i++) {
         ((IHYADataSourceListener) linkListeners[i]).drillLinked (rEvent);
      }
   }

   protected void fireDrillLink(IHYATransmitListener listener,
                                Object intersectOrMember,
                                HYAPageManager pageManager) {
      HYADrillLinkItem drillLink = null;

      HYAOLAPDimSet newDimSet = null;
      // A member uses the drill link of its dimension, and a data cell uses the link stored under
      // a null key. For any other object, the event carries a null link and a null dimension set.
      if (intersectOrMember instanceof HYAOLAPMember) {
         HYAOLAPMember member = (HYAOLAPMember)intersectOrMember;
         newDimSet = getDrillLinkDimSet(listener, member, pageManager);
         drillLink = getDrillLinkMgr().getDrillLink(member.getDimName());
      }
      else if (intersectOrMember instanceof HYAOLAPDataCell) {
         newDimSet = getDrillLinkDimSet(listener, (HYAOLAPDataCell)intersectOrMember, pageManager);
         drillLink = getDrillLinkMgr().getDrillLink(null);
      }

      HYADrillLinkEvent dEvent = new HYADrillLinkEvent(this);
      dEvent.setDrillLinkItem(drillLink);
      dEvent.setDimSet(newDimSet);

      // Every registered data source listener receives the event, with the freshly built dimension
      // set.
      java.util.EventListener [] linkListeners = listenerList.getListeners
            ((dataSourceListenerClass == null)
             ? (dataSourceListenerClass = loadClass("com.brinera.analyzer.gui.event.IHYADataSourceListener"))
             : dataSourceListenerClass);
      for (int i = 0; i < linkListeners.length; i++) {
         ((IHYADataSourceListener) linkListeners[i]).drillLinked(dEvent);
      }
   }


   public EventListener[] getListeners(Class listenerType) {
      return listenerList.getListeners(listenerType);
   }

   /**
    * These are all the methods needed for the data modifier interface
    */
   public boolean applyDataSourceModifier(HYACSSQLDataSource [] dataSources) {
      // Applies the modifier to each SQL data source in turn and returns true whenever it returns
      // normally. A null array does nothing.
      boolean oRetVal = true;
      if (dataSources != null) {
         for (int i = 0; i < dataSources.length; i++) {
            applyDataSourceModifier(dataSources[i]);
         }
      }
      return oRetVal;
   }

   private void applyDataSourceModifier(HYACSSQLDataSource dataSource) {
      // Only selections of the stored drill-link set that have members are used. Each one must
      // match a value in the SQL source's mapping, and each match adds one bracketed group of
      // conditions to the where clause.
      if (mDrillLinkDimSet != null) {
         //Here we search through the drillLink dimSet for filtered members
         for (Iterator iter = mDrillLinkDimSet.getDimSelections().iterator(); iter.hasNext();) {
            HYAOLAPDimSelection curSel = (HYAOLAPDimSelection)iter.next();
            java.util.List members = curSel.getMembers();
            if (members != null && members.size() > 0) {
               //Only need to check if the assoc dimension exists
               if (dataSource.getMapping().containsValue(curSel.getName())) {
                  //We have a matching dimension.  Now we need to figure out which
                  //table and column need to be used in the modifications
                  // modify the query
                  try {
                     java.lang.String tableName = null;
                     java.lang.String columnName = null;

                     // Mapping keys name a table and column separated by the first dot, and their
                     // values name dimensions, compared here without regard to case. For example,
                     // the key SALES.REGION gives table SALES and column REGION.
                     Enumeration mapEnum = dataSource.getMapping().keys ();
                     //Ok Now we need to search through for the filter dimension match
                     while (mapEnum.hasMoreElements()) {
                        java.lang.String mapKey = (java.lang.String)mapEnum.nextElement();
                        if (((java.lang.String)dataSource.getMapping().get (mapKey)).equalsIgnoreCase (curSel.getName())) {
                           tableName = mapKey.substring(0, mapKey.indexOf ("."));
                           columnName = mapKey.substring(mapKey.indexOf (".")+1,
                                                         mapKey.length());
                           break;
                        }
                     }

                     //Ok now we have members
                     Iterator memIter = members.iterator();
                     //Ok for the first member for the dimension
                     if (memIter.hasNext()) {
                        // The first member is replaced by the first entry of its resolution, and
                        // its name and alias are taken from that resolved member. When the
                        // resolution fails, the member itself is used.
                        HYAOLAPMember lastMem = (HYAOLAPMember)memIter.next();
                        // The resolution is asked for the whole member tree and only its first
                        // entry is kept.
                        try {
                           lastMem = (HYAOLAPMember)resolveMember(null, lastMem, Boolean.TRUE).get(0);
                        }
                        catch (Exception resE) {
                           com.brinera.analyzer.utils.general.HYAUtil.logException(resE);
                        }

                        // Each single quote in the name or alias is doubled before the value is
                        // wrapped in quotes. For example, O'Neil becomes 'O''Neil'.
                        java.lang.String tempName = new StringBuffer().append("'").
                                                                       append(String.valueOf(lastMem.getName()).replace("'", "''")).
                                                                       append("'").
                                                                       toString();

                        java.lang.String tempAlias = new StringBuffer().append("'").
                                                                       append(String.valueOf(lastMem.getAlias()).replace("'", "''")).
                                                                       append("'").
                                                                       toString();



                        // The group opens with no connector when the where clause is still empty,
                        // and with AND when earlier conditions exist. For members East and West on
                        // an empty clause, the group reads roughly as ( col = 'East' OR col =
                        // East's alias OR col = 'West' OR col = West's alias ).
                        if (dataSource.getWhereClauseList(null).size() == 0) {
                           if (memIter.hasNext()) {
                              // first but not last
                              //Here we add this to the where clause
                              dataSource.addWhereClause (null, "",
                                                            "(", tableName,
                                                            columnName, "=", tempName, "");

                              dataSource.addWhereClause (null, "OR",
                                                            "", tableName,
                                                            columnName, "=", tempAlias, "");
                           }
                           else {
                              //single and last
                              dataSource.addWhereClause (null, "",
                                                            "(", tableName,
                                                            columnName, "=", tempName, "");

                              dataSource.addWhereClause (null, "OR",
                                                            "", tableName,
                                                            columnName, "=", tempAlias, ")");
                           }
                        }
                        else {
                           //First entry of a series
                           if (memIter.hasNext()) {
                              dataSource.addWhereClause (null, "AND",
                                                            "(", tableName,
                                                            columnName, "=", tempName, "");

                              dataSource.addWhereClause (null, "OR",
                                                            "", tableName,
                                                            columnName, "=", tempAlias, "");
                           }
                           else {
                              //Single entry, closes the group.
                              dataSource.addWhereClause (null, "AND",
                                                            "(", tableName,
                                                            columnName, "=", tempName, "");

                              dataSource.addWhereClause (null, "OR",
                                                            "", tableName,
                                                            columnName, "=", tempAlias, ")");
                           }
                        }
                     }

                     //Ok now for a series of where clauses.
                     for (; memIter.hasNext(); ) {
                        // Every later member adds its name and alias as OR conditions, and the
                        // last one closes the group's parenthesis.
                        HYAOLAPMember lastMem = (HYAOLAPMember)memIter.next();

                        java.lang.String tempName = new StringBuffer().append("'").
                                                                       append(String.valueOf(lastMem.getName()).replace("'", "''")).
                                                                       append("'").
                                                                       toString();

                        java.lang.String tempAlias = new StringBuffer().append("'").
                                                                       append(String.valueOf(lastMem.getAlias()).replace("'", "''")).
                                                                       append("'").
                                                                       toString();

                        if (memIter.hasNext()) {
                           dataSource.addWhereClause (null, "OR",
                                                         "", tableName,
                                                         columnName, "=", tempName, "");

                           dataSource.addWhereClause (null, "OR",
                                                         "", tableName,
                                                         columnName, "=", tempAlias, "");
                        }
                        else {
                           dataSource.addWhereClause (null, "OR",
                                                         "", tableName,
                                                         columnName, "=", tempName, "");

                           dataSource.addWhereClause (null, "OR",
                                                         "", tableName,
                                                         columnName, "=", tempAlias, ")");
                        }
                     }

                     //Rebuild the query statement
                     dataSource.getQuery().setJdbcQuery(dataSource.generateSqlQuery(null));

                     //Re initialize the QueryBuilder and MemberCollection...
                     dataSource.resetQueryBuilder(null);
                  }
                  catch (Exception exe) {
                     // Any failure while building the clause or regenerating the query is printed
                     // to standard error, and the next selection is still processed.
                     exe.printStackTrace(System.err);
                  }
               }
            }
         }
      }

      // In debug mode, logs the resulting JDBC query even when no condition was added.
      if (com.brinera.analyzer.utils.general.HYAUtil.isDebug()) {
         com.brinera.analyzer.utils.general.HYAUtil.log(
                       new StringBuffer().
                         append("DrillLink Query: ").
                         append(dataSource.getQuery().getJdbcQuery()).
                         toString());

      }

   }


   /* These are the methods to modify the olap cube dimension set and
    * personal variables.
    */
   public boolean applyDataSourceModifier(HYACSDataSource [] dataSources) {
      // Applies the modifier to each OLAP data source in turn and returns true whenever it returns
      // normally.
      boolean oRetVal = true;
      if (dataSources != null) {
         for (int i = 0; i < dataSources.length; i++) {
            applyDataSourceModifier(dataSources[i]);
         }
      }
      return oRetVal;
   }

   private void applyDataSourceModifier(HYACSDataSource dataSource) {
      if (mDrillLinkDimSet != null) {
         //Copy the personal variables and members of the drillLink dimSet
         //into the matching dimensions of the target data source.
         for (Iterator iter = mDrillLinkDimSet.getDimSelections().iterator(); iter.hasNext();) {
            HYAOLAPDimSelection curSel = (HYAOLAPDimSelection)iter.next();
            java.util.List pvs = curSel.getPVList();
            // When a drill-link selection has personal variables, the target's matching dimension
            // loses its members and variables and receives clones of these variables.
            if (pvs != null && pvs.size() > 0) {
               HYAOLAPDimSelection newDim = dataSource.getDimensionSet().getDimSelection(curSel.getName());
               if (newDim != null) {
                  newDim.clearMembers();
                  newDim.clearPVList();
                  for (java.util.Iterator iterator = pvs.iterator();
                              iterator.hasNext();) {
                     HYAOLAPPersonalVar tempPV = (HYAOLAPPersonalVar)iterator.next();
                     newDim.addPV((HYAOLAPPersonalVar)tempPV.clone());
                  }

               }
            }
            // When the selection also has members, the target dimension's members are replaced by
            // clones of them. The variables copied just before are kept.
            java.util.List members = curSel.getMembers();
            if (members != null && members.size() > 0) {
               HYAOLAPDimSelection newDim = dataSource.getDimensionSet().getDimSelection(curSel.getName());
               if (newDim != null) {
                  newDim.clearMembers();
                  for (java.util.Iterator iterator = members.iterator(); iterator.hasNext();) {
                     HYAOLAPMember tempMem = (HYAOLAPMember)iterator.next();
                     newDim.addMember(tempMem.deepClone());
                  }
               }
            }
         }
      }
   }

   public boolean getUsePOV () {
      return mUsePOV;
   }

   public void setUsePOV (boolean usePOV) {
      mUsePOV = usePOV;
   }


   public Boolean objectFromXML(IHYAXMLNodeGen xmlRoot) {
      Boolean oRetVal = false;

      // Reads from this object's own node. The base class fields are read first, then the instance
      // name, the USEPOV flag (true when missing), and then the OLAP, DTO, drill-link and
      // drill-option children from the same node. Returns false when the node is missing or the
      // base class fails.
      xmlRoot = findXMLNode(xmlRoot);
      if (xmlRoot != null) {
         oRetVal = super.objectFromXML(xmlRoot);
         if (oRetVal.booleanValue()) {
            setInstanceName (xmlRoot.getPropertyString ("instanceName", ""));
            mUsePOV = xmlRoot.getPropertyBool (XMLTAG_USEPOV, true);

            if (mOLAP != null) {
               ((IHYAXMLTranslator)mOLAP).objectFromXML(xmlRoot);
            }


            if (getDTOManager() != null) {
               getDTOManager().objectFromXML (xmlRoot);
            }
            if (getDrillLinkMgr() != null) {
               getDrillLinkMgr().objectFromXML (xmlRoot);
            }
            if (getDrillOptions() != null) {
               getDrillOptions().objectFromXML (xmlRoot);
            }

            oRetVal = true;
         }
      }
      return oRetVal;
   }

   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlRoot) {
      IHYAXMLNodeGen oRetVal = null;

      // Writes the same pieces in the same order as objectFromXML reads them, all inside the node
      // created by the base class. It returns null when the base class creates no node.
      oRetVal = super.objectToXMLNode(xmlRoot);
      if (oRetVal != null) {
         if (getInstanceName() != null) {
            oRetVal.createPropertyString ("instanceName", getInstanceName());
         }

         oRetVal.createPropertyBool (XMLTAG_USEPOV, mUsePOV);

         if (oRetVal != null) {

            if (mOLAP != null) {
               ((IHYAXMLTranslator)mOLAP).objectToXMLNode(oRetVal);
            }


            if (getDTOManager() != null) {
               getDTOManager().objectToXMLNode (oRetVal);
            }
            if (getDrillLinkMgr() != null) {
               getDrillLinkMgr().objectToXMLNode (oRetVal);
            }
            if (getDrillOptions() != null) {
               getDrillOptions().objectToXMLNode (oRetVal);
            }
         }
      }
      return oRetVal;

   }

   // <IHYAObjInst implementation>
   public javax.swing.event.EventListenerList getListenerList() {
      return listenerList;
   }

   public java.lang.String getObjectName() {
      return objectGetXMLNodeName();
   }

   public java.lang.String getInstanceName() {
      return instanceName;
   }

   public void setInstanceName(java.lang.String newValue) {
      instanceName = newValue;
   }

   // </IHYAObjInst implementation>

   // Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
   static Class loadClass(java.lang.String name)
   {
      try
      {
         // A missing class is rethrown as NoClassDefFoundError carrying the original message.
         Class c = Class.forName(name);
         return c;
      } catch (ClassNotFoundException x)
      {
         throw new NoClassDefFoundError (x.getMessage());
      }
   }
}
