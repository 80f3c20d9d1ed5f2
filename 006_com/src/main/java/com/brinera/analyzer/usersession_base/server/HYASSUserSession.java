package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportStrings;
import com.brinera.analyzer.usersession_base.HYAUserRolePerms;
import com.brinera.analyzer.usersession_base.IHYAXUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTQuery;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * <p>Title: HYASSUserSession</p>
 * <p>Description: Server session obj for User Session</p>
 */
public class HYASSUserSession extends HYASSBaseSession implements IHYAXUserSession, IHYAServerSession
{
   public final static String OBJECTNAME = "UserSession";

   // Server Side User Session Transport
   protected HYASSXUserSession mSSXUserSession = null;

   /** Constructor */
   public HYASSUserSession()
   {
      super( OBJECTNAME, new HYASSCache( null ) );
      // create cross layer user session obj
      mSSXUserSession = new HYASSXUserSession( this, getCache() );
   }


   /**
    * Get transport obj associated with this server session object
    */
   public HYASSX_Base getTransport()
   {
      return mSSXUserSession;
   }


   /**
    * The session holds no named sub-objects: its OLAP and SQL objects are reached through the
    * transport's child requests (processOlapRequest, processSQLDataSourceRequest).
    */
   public IHYASSBaseXML getObjInst(String objectName, String instanceName)
   {
      return null;
   }


   /**
    * Init this object for use
    */
   public Boolean init()
   {
      return Boolean.TRUE;
   }


   /**
    * Sets the obj cache to use for this object.
    */
   public void setObjCache( IHYAObjCache objCache )
   {
      super.setObjCache( objCache );

      // try to grab the max cell limit and convert it to an int
      try
      {
         String strMaxCellLimit = super.ssCache.getGlobalPropValue( "MaxDataCellLimit" );
         if ( strMaxCellLimit != null )
            HYASSOLAP.MAXCELLS = new Integer( strMaxCellLimit );
      }
      catch ( Exception ex )
      {
         // keep the default max cells
      }
   }


   /**
    * Save the properties of a user
    */
   public boolean saveUserProps( IHYATransmitListener pTransmitMonitor, HYASecUser pUser, String strProps )
         throws HYASecException
   {
      boolean bUpdated = false;
      HYASecUser updateUser = pUser;
      if ( updateUser != null )
      {
         updateUser.setUserProperties( strProps );
         super.ssCache.getSecurity().updateUser( updateUser.getUserID(), updateUser );
         bUpdated = true;
      }
      return bUpdated;
   }


   /**
    * Check if report name already exists for this group
    */
   public boolean reportNameExists( IHYATransmitListener pTransmitMonitor, String name, Integer reportGroupID )
         throws HYAReposException
   {
      boolean reposReportExists = false;

      IHYAReposGen repos = super.getRepos();
      if ( name != null && reportGroupID != null )
         reposReportExists = repos.checkReportNameExist( name, reportGroupID.toString() );

      return reposReportExists;
   }


   /**
    * Check if report group name already exists for this group
    */
   public boolean reportGroupNameExists( IHYATransmitListener pTransmitMonitor, String userID, String reportGroupName )
         throws HYAReposException
   {
      boolean reposGroupExists = false;

      IHYAReposGen repos = super.getRepos();
      if ( reportGroupName != null )
         reposGroupExists = repos.checkReportGroupNameExist( reportGroupName );

      return reposGroupExists;
   }


   /**
    * Update the name and props for this report and move it to its report group
    * @param hReportID The report being updated
    * @param reportProps The new report props
    * @return true if the report was updated
    * @exception HYAReposException If an error occurs
    */
   public boolean updateReportProps( IHYATransmitListener pTransmitMonitor, HYAReportID hReportID, HYAReportProps reportProps )
         throws HYAReposException
   {
      boolean bUpdated = false;

      if ( hReportID != null && reportProps != null )
      {
         IHYAReposGen repos = super.getRepos();

         if ( repos != null )
         {
            // find report being updated
            HYAReposReport hReposReport = null;

            hReposReport = repos.getReport( super.ssCache.getCurrentUser().getUserID(), hReportID.getReposReportID()
                  .toString() );

            if ( hReposReport != null )
            {
               hReposReport.setName( reportProps.getName() );
               // set updated report props
               hReposReport.setReportProps( ( (HYAXMLBase) reportProps ).objectToXMLString() );
               // discard current report state
               hReposReport.setState( null );

               // move report to report group
               Integer reportGroupID = hReportID.getReposGroupID();

               // defensive
               if ( reportGroupID == null )
                  return false;

               bUpdated = repos.updateReport( super.ssCache.getCurrentUser().getUserID(), hReposReport );
               repos.moveReportToReportGroup( super.ssCache.getCurrentUser().getUserID(), hReportID.getReposReportID()
                     .toString(), reportGroupID.toString() );
            }
         }
      }
      return bUpdated;
   }


   /**
    * Get list of HYAReportGroup's
    */
   public List listReportGroups( IHYATransmitListener pTransmitMonitor, String userID ) throws HYAReposException
   {
      List reportGroups = null;
      TreeSet drContainer = new TreeSet( new ReportGroupComparator() );

      if ( userID != null )
      {
         IHYAReposGen repos = super.getRepos();

         // get list of report groups for current user and public report groups
         String currentUserID = super.ssCache.getCurrentUser().getUserID();
         List reportGroupList = repos.getAllReportGroupsForUser( currentUserID, currentUserID );
         HYAReposReportGrp arrg = null;
         HYAReportGroup rptGroup = null;

         Iterator it = reportGroupList.iterator();

         while ( it.hasNext() )
         {
            rptGroup = new HYAReportGroup();
            arrg = (HYAReposReportGrp) it.next();

            String propsXML = arrg.getProps();
            if ( propsXML != null )
               ( (HYAXMLBase) rptGroup ).objectFromXML( propsXML );
            rptGroup.setShowOnDesktop( arrg.getCorporate() );
            rptGroup.setID( arrg.getReportGroupID() );
            rptGroup.setName( arrg.getName() );

            drContainer.add( rptGroup );
         }

         reportGroups = new LinkedList();
         it = drContainer.iterator();
         HYAReportGroup repGroup = null;
         while ( it.hasNext() )
         {
            repGroup = (HYAReportGroup) it.next();
            reportGroups.add( repGroup );
         }
      }
      return reportGroups;
   }


   /**
    * Get a list of reports for this group
    * @param reportGroupID The report group that each report we return, is assigned to
    * @return A list of HYAReportProps objects
    * @exception HYAReposException If an error occurs
    */
   public List listReports( IHYATransmitListener pTransmitMonitor, String userID, Integer reportGroupID )
         throws HYAReposException
   {
      List reports = null;
      TreeSet drContainer = new TreeSet( new ReportComparator() );

      IHYAReposGen repos = super.getRepos();
      List reportList = repos.getReports( super.ssCache.getCurrentUser().getUserID(),
            reportGroupID.toString(), "0" );
      HYAReposReport reposReport = null;
      HYAReportProps rProps = null;

      Iterator it = reportList.iterator();

      while ( it.hasNext() )
      {
         reposReport = (HYAReposReport) it.next();
         rProps = new HYAReportProps();
         String propsXML = reposReport.getReportProps();
         if ( ( ( (HYAXMLBase) rProps ).objectFromXML( propsXML ) ) )
         {
            HYAReportID rID = new HYAReportID();
            rID.setReposReportID( reposReport.getReportID() );
            rID.setReposGroupID( reportGroupID );
            rProps.setReportID( rID );
            drContainer.add( rProps );
         }
      }
      HYAReportProps repsProps = null;

      reports = new LinkedList();
      it = drContainer.iterator();
      while ( it.hasNext() )
      {
         repsProps = (HYAReportProps) it.next();
         reports.add( repsProps );
      }
      return reports;
   }


   /**
    * Get a report group object by report group ID
    * @param reportGroupID Report group ID
    * @return HYAReportGroup object
    * @exception HYAReposException If an error occurs
    */
   public HYAReportGroup getReportGroupByID( IHYATransmitListener pTransmitMonitor, Integer reportGroupID )
         throws HYAReposException
   {
      HYAReportGroup rptGroup = null;

      if ( reportGroupID != null )
      {
         IHYAReposGen repos = super.getRepos();
         HYAReposReportGrp arrg = repos.getReportGroup( super.ssCache.getCurrentUser().getUserID(), reportGroupID
               .toString() );

         rptGroup = new HYAReportGroup();

         String propsXML = arrg.getProps();
         if ( propsXML != null )
            ( (HYAXMLBase) rptGroup ).objectFromXML( propsXML );
         rptGroup.setShowOnDesktop( arrg.getCorporate() );
         rptGroup.setID( arrg.getReportGroupID() );
         rptGroup.setName( arrg.getName() );
      }
      return rptGroup;
   }


   /**
    * Get a report ID object from Repos by report name and report group id
    */
   public HYAReportID getReportByName( IHYATransmitListener pTransmitMonitor, String userID, String reportName )
         throws HYAReposException
   {
      HYAReportID reportID = null;
      HYAReposReportID reportIDRepos = super.getRepos().getReportID( super.ssCache.getCurrentUser().getUserID(),
            reportName );

      if ( reportIDRepos != null )
      {
         reportID = new HYAReportID();
         reportID.setReposReportID( reportIDRepos.getReposReportID() );
         reportID.setReposGroupID( reportIDRepos.getReposGroupID() );
      }

      return reportID;
   }


   /**
    * Get a saved report from Repos by report ID
    */
   public HYAReportStrings loadReport( IHYATransmitListener pTransmitMonitor, HYAReportID reportID )
         throws HYAReposException
   {
      HYAReportStrings rptStrings = null;

      if ( reportID != null )
      {
         HYAReposReport rptRepos = null;
         rptRepos = super.getRepos().getReport( super.ssCache.getCurrentUser().getUserID(), reportID.getReposReportID()
               .toString() );

         if ( rptRepos == null )
         {
            ResourceBundle rb = HYAResourceFactory.getBundle( "com.brinera.analyzer.utils.exception.HYAResExceptions" );
            throw new HYAReposException( 1, 10034, false, rb
                  .getString( Integer.toString( 10034 ) ) );
         }

         // set return strings
         if ( rptRepos.getName() != null )
         {
            rptStrings = new HYAReportStrings();
            rptStrings.setStrReportProps( rptRepos.getReportProps() );

            rptStrings.setStrReportState( rptRepos.getState().getReportState() );
         }
      }

      return rptStrings;
   }


   /**
    * Save a report, does an update
    */
   public boolean saveReport( IHYATransmitListener pTransmitMonitor, String name, Integer reportID, String reportProps,
         String reportState ) throws HYAReposException
   {
      boolean bUpdated = false;

      if ( name != null && reportID != null && reportProps != null && reportState != null )
      {
         IHYAReposGen repos = super.getRepos();

         if ( repos != null )
         {
            HYAReposReport rptRepos = new HYAReposReport();
            rptRepos.setReportID( reportID );
            rptRepos.setName( name );
            rptRepos.setReportProps( reportProps );
            rptRepos.setReportTypeID( 3 );
            rptRepos.getState().setReportState( reportState );

            bUpdated = repos.updateReport( super.ssCache.getCurrentUser().getUserID(), rptRepos );
         }
      }
      return bUpdated;
   }


   /**
    * Save Report As, does an insert
    */
   public HYAReportID saveReportAs( IHYATransmitListener pTransmitMonitor, String name, Integer reportGroupID,
         String newRptGrpName, String reportProps, String reportState ) throws HYAReposException
   {
      HYAReportID hRetID = null;

      if ( name != null && reportProps != null && reportState != null )
      {
         IHYAReposGen repos = super.getRepos();

         if ( repos != null )
         {
            HYAReposReport rptRepos = new HYAReposReport();
            rptRepos.setName( name );
            rptRepos.setReportProps( reportProps );
            rptRepos.setReportTypeID( 3 );
            rptRepos.getState().setReportState( reportState );

            if ( reportGroupID == null )
            {
               // new rpt grp, need to add the new report grp
               HYAReposReportGrp rptRptGrp = new HYAReposReportGrp();
               rptRptGrp.setName( newRptGrpName );
               rptRptGrp.setCorporate( Boolean.TRUE );
               rptRptGrp.setProps( null );

               String sReportGroupID = repos.addReportGroup( super.ssCache.getCurrentUser().getUserID(), super.ssCache
                     .getCurrentUser().getUserID(), rptRptGrp );
               if ( HYAUtil.isInteger( sReportGroupID ) )
                  reportGroupID = new Integer( sReportGroupID );
            }

            if ( reportGroupID != null )
            {
               // now add the report
               Integer newReportID = new Integer( repos.addReport( super.ssCache.getCurrentUser().getUserID(),
                     super.ssCache.getCurrentUser().getUserID(), reportGroupID.toString(), rptRepos ) );
               hRetID = new HYAReportID();
               hRetID.setReposReportID( newReportID );
               hRetID.setReposGroupID( reportGroupID );
            }
         }
      }
      return hRetID;
   }


   /**
    * Delete a report from the repository
    */
   public boolean deleteReport( IHYATransmitListener pTransmitMonitor, HYAReportID hReportID )
         throws HYAReposException
   {
      return super.getRepos().deleteReport( super.ssCache.getCurrentUser().getUserID(),
               hReportID.getReposReportID().toString() );
   }


   /**
    * Delete several reports from the repository
    */
   public boolean deleteReports( IHYATransmitListener pTransmitMonitor, List hReportIDs ) throws HYAException
   {
      boolean bDeleted = true;

      Iterator it = hReportIDs.iterator();
      while ( it.hasNext() )
      {
         bDeleted &= deleteReport( null, (HYAReportID) it.next() );
      }

      return bDeleted;
   }


   /**
    * Delete a report group from the repository
    * @param reportGroupID The ID of the report group we are deleting
    * @exception HYAReposException If an error occurs
    */
   public boolean deleteReportGroup( IHYATransmitListener pTransmitMonitor, Integer reportGroupID )
         throws HYAReposException
   {
      return super.getRepos().deleteReportGroup( super.ssCache.getCurrentUser().getUserID(), reportGroupID.toString(),
            new String( "0" ) );
   }


   /**
    * get users permissions to manage reports
    */
   public HYAUserRolePerms getUserRolePerms( IHYATransmitListener pTransmitMonitor ) throws HYASecException
   {
      HYAUserRolePerms perms = new HYAUserRolePerms();

      String asUserID = super.ssCache.getCurrentUser().getUserID();
      IHYASecProps secProps = new HYASecPropsStd();
      IHYASecGen sec = super.ssCache.getSecurity();

      // check for designer role
      String strPropertyID = secProps.getSecObjTypePermPropertyID( "Designer" );
      perms.setPermDesigner( sec.authenticateObjectTypePermForUser( asUserID, asUserID, strPropertyID, strPropertyID ) );

      // check for report permissions
      perms.setPermCreateReports( sec.authenticateObjectTypePermForUser( asUserID, asUserID,
            secProps.getSecObjTypePermPropertyID( "ReportUpdate" ),
            secProps.getSecObjTypePermPropertyID( "ReportSuper" ) ) );

      // check for database permissions
      perms.setPermCreateDatabases( sec.authenticateObjectTypePermForUser( asUserID, asUserID,
            secProps.getSecObjTypePermPropertyID( "DatabaseAdd" ),
            secProps.getSecObjTypePermPropertyID( "DatabaseSuper" ) ) );

      // set other permissions
      perms.setPermSaveReports( perms.getPermCreateReports() );

      return perms;
   }


   /**
    * get Server Props
    */
   public Properties getServerProps( IHYATransmitListener pTransmitMonitor ) throws HYASecException
   {
      Properties serverProps = null;

      if ( super.ssCache != null && super.ssCache.getGlobalProps() != null )
         serverProps = super.ssCache.getGlobalProps().getGlobalProps();

      return serverProps;
   }


   /**
    * Get Mail Server Name from repository
    * @return a string containing the mail server name
    * @exception HYAReposException If an error occurs
    */
   public String getMailServer( IHYATransmitListener pTransmitMonitor ) throws HYAReposException
   {
      IHYAReposGen repos = super.getRepos();

      if ( repos == null )
         return "";

      HYAReposSysProps sysProps = repos.getSystemPropByName( super.ssCache.getCurrentUser().getUserID(),
            "MailServer" );

      if ( sysProps == null )
         return "";

      if ( sysProps.getPropValue() == null )
         return "";

      return sysProps.getPropValue();
   }


   /**
    * Sets mailserver name in the repository.
    * @return a boolean flag indicating whether the mail server name was update successfully
    * @exception HYAReposException If an error occurs
    */
   public boolean setMailServer( IHYATransmitListener pTransmitMonitor, String strMailServer )
         throws HYAReposException
   {
      boolean bRC = Boolean.FALSE;

      IHYAReposGen repos = super.getRepos();

      if ( repos == null )
         return bRC;

      HYAReposSysProps sysProps = repos.getSystemPropByName( super.ssCache.getCurrentUser().getUserID(),
            "MailServer" );

      if ( sysProps.getPropValue() == null )
      {
         // new record, call the insert
         sysProps.setName( "MailServer" );
         sysProps.setPropValue( strMailServer );

         repos.addSystemProp( super.ssCache.getCurrentUser().getUserID(), sysProps );
         bRC = Boolean.TRUE;
      }
      else
      {
         sysProps.setPropValue( strMailServer );

         bRC = repos.updateSystemProp( super.ssCache.getCurrentUser().getUserID(), sysProps );
      }

      return bRC;
   }


   /**
    * Get server info
    * @return a HYAInfo object containing server info
    */
   public HYAInfo getServerInfo( IHYATransmitListener pTransmitMonitor )
   {
      return HYAInfo.getInfo();
   }


   /**
    * Test a JDBC connection.
    */
   public boolean testJDBCConnection( IHYATransmitListener pTransmitMonitor, HYAJDBCConnectParams jdbcConn )
         throws HYAException
   {
      HYARelationalDTQuery relDTQuery = new HYARelationalDTQuery();
      return relDTQuery.testJDBCConnection( jdbcConn );
   }


   /**
    * Process this relational query
    * @param relationalModel relational model returned from blue print
    * @param additionalWhereClause An additional where clause
    * @return An HYAOLAPDrillThrough containing the result set
    * @exception HYAException If an error occurs
    */
   public HYAOLAPDrillThrough doRelationalQuery( IHYATransmitListener pTransmitMonitor,
         HYARelationalDTModel relationalModel, List additionalWhereClause ) throws HYAException
   {
      HYAOLAPDrillThrough dt = null;

      HYARelationalDTQuery relDTQuery = new HYARelationalDTQuery();
      dt = relDTQuery.processQuery( relationalModel, additionalWhereClause );

      return dt;
   }


   /**
    * get The MetaData Columns and Catalog Name
    * @param relationalModel relational model returned from blue print
    * @return The meta data info
    * @exception HYAException If an error occurs
    */
   public List getColumnsForSQLQuery( IHYATransmitListener pTransmitMonitor, HYARelationalDTModel relationalModel )
         throws HYAException
   {
      return new HYARelationalDTQuery().getColumnsForQuery( relationalModel );
   }


   /**
    * Determine if HFM plug in is supported
    * @return a boolean indicating whether HFM plug in is supported
    * @exception HYAException if an error occurs
    */
   public boolean isHFMPlugInSupported( IHYATransmitListener pTransmitMonitor ) throws HYAException
   {
      return super.ssCache.isHFMPlugInSupported();
   }


   /**
    * Frees any resources allocated to the user
    */
   public void freeResources()
   {
      super.ssCache.closeAllOlapConnections();
   }


   /** Compare Report Group */
   private class ReportGroupComparator implements Comparator
   {
      public int compare( Object reportGroup1, Object reportGroup2 )
      {
         int value = 0;
         HYAReportGroup cdr1 = (HYAReportGroup) reportGroup1;
         HYAReportGroup cdr2 = (HYAReportGroup) reportGroup2;

         value = cdr1.getName().compareToIgnoreCase( cdr2.getName() );
         if ( value == 0 )
            value = cdr1.getName().compareTo( cdr2.getName() );
         if ( value == 0 )
            value = cdr1.getID().compareTo( cdr2.getID() );

         return value;
      }
   }


   /** Compare Report */
   private class ReportComparator implements Comparator
   {
      public int compare( Object report1, Object report2 )
      {
         HYAReportProps cdr1 = (HYAReportProps) report1;
         HYAReportProps cdr2 = (HYAReportProps) report2;

         int value = cdr1.getName().compareToIgnoreCase( cdr2.getName() );
         if ( value == 0 )
            value = cdr1.getName().compareTo( cdr2.getName() );
         return value;
      }
   }


}
