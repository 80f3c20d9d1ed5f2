/*
 * Keeps an ordered list of DTO objects for one data source, applies them to that source's OLAP
 * dataset, and reads and writes them as XML. applyAllDTOs drives the main flow: it first strips
 * the helper DTOs left from the previous run and then re-inserts restrict-data, top/bottom and
 * default-formatting DTOs at the front. It then clears client properties, applies every DTO in
 * list order and removes the default formatting again. The list, the version string and the data
 * source are shared state across all methods. The axis helpers accept only axis 1 or 2.
 * objectFromXML resets the list through init before choosing a parser by version.
 */
package com.brinera.analyzer.usersession_base.dto;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.linking.HYADTOCellBabelFish;
import com.brinera.analyzer.usersession_base.dto.restrictdata.HYADTORestrictData;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.topbottom.HYADTOTopBottom;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/** Manager for the DTOs of a data source */
public class HYADTOManager extends HYAXMLBase implements IHYAXMLTranslator
{

   /** Message resource bundle */
   static ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.usersession_base.dto.HYAResDTOManger");      
   /** DTO XML Node display type */
   public final static String DTO_NODE_TYPE              = "DTO";

   /** Class factory property string */
   public final static String DTO_CLASS_PROP             = "CLASSID";
   /** Default object name */
   public final static String OBJECTNAME                 = "DTOManager";
   /** Category of the DTO */
   public final static String DTO_CATEGORY               = "DTO";
   /** Convenience: Always append DTOs to end of list */
   public final static int ADD_DT0_TO_END                = -1;
   /** Convenience: Always append DTOs to beginning of list */
   public final static int ADD_DT0_TO_BEGIN              = 0;
   
   /**
    * Has the same value as ADD_DT0_TO_END, so passing an index lookup's not-found result straight
    * to addDTO appends the DTO rather than failing.
    */
   public final static int DT0_NOT_FOUND                 = -1;

   /** XML name ID */
   protected final static String M_STR_XML_NAME_ID      = "NAME";
   /** XML version ID */
   protected final static String M_STR_XML_VERSION_ID   = "VERSION";

   /** DTO Version "Current" ID */
   public final static String M_STR_VERSION_CURRENT      = "7.0";
   /** DTO Version "6" ID */
   protected final static String M_STR_VERSION_6         = "6.2";

   
   /** DTO Version ID */
   protected String m_strVersion;
   
   /** List of DTOs */
   protected LinkedList m_lstDTOs;   

   /** 
    * The datasource for a report 
    */
   public transient HYACSDataSource mDataSource = null;

   /** 
    * Constructor
    * @param a_dataSource data source for the current report
    */
   public HYADTOManager( HYACSDataSource a_dataSource )
   {
      // objectFromXML later rejects any node whose name differs from this same OBJECTNAME, so the
      // two must stay equal.
      super( HYADTOManager.OBJECTNAME );

      // May be null; the three axis helpers check for that, but most other methods dereference it
      // directly.
      mDataSource = a_dataSource;

      // Builds an empty list so that add and lookup calls work right after construction.
      init();
   }

   /** Initialize the object */
   protected void init() 
   {
      // A null version makes objectToXMLNode write the current version, and processOldDTOXML
      // treats it like an unversioned document.
      m_strVersion = null;

      // The list order is the order in which applyAllDTOs applies the DTOs and objectToXMLNode
      // writes them.
      m_lstDTOs = new LinkedList();
   }

   /** Get the data source */
   public HYACSDataSource getDataSource()
   {
      return ( mDataSource );
   }
   
   /** Get the data set for this manager */
   public HYAOLAPData getOLAPDataset()
   {
      // Can return null when no data is loaded; applyAllDTOs checks for that before doing
      // anything.
      return ( mDataSource.getData() );
   }
   /** Set the version of the DTOs */
   public void setVersion( String a_strVersion )
   {
      m_strVersion = a_strVersion;
   }

   /** Get the DTO version */
   public String getVersion()
   {
      return ( m_strVersion );
   }
   
   /** Get the page slice specified in place */
   public HYAOLAPTupleHeader getPage()
   {
      // Builds a new header from the page model on every call, so callers get a fresh object each
      // time.
      return ( new HYAOLAPTupleHeader( mDataSource.getPageModel().getPage()) );
   }   
      
   /** Return the backend-specific representation for the entire header on the specified axis */
   public LinkedList getAxisHeaderTuples( int a_iAxis )
      throws HYADTOException
   {
      // Passing null means no page header is built, so the data set is asked with a null page.
      return ( getAxisHeaderTuples( a_iAxis, null ) );
   }
 
   /** Return the backend-specific representation for the entire header on the specified axis (1 = columns, 2 = rows) */
   public LinkedList getAxisHeaderTuples( int a_iAxis, List a_vecSingleSelectPages )
      throws HYADTOException
   {

      if ( mDataSource == null )
      {
         // A missing data source is reported with error code 11050 before any axis check.
         throw ( new HYADTOException( 1, 1, false, 11050 ) );         
      }

      // Only 1 (columns) and 2 (rows) are accepted; any other value fails with code 11051.
      if ( ( a_iAxis != 1 ) && ( a_iAxis != 2 ) )
      {
         throw ( new HYADTOException( 1, 1, false, 11051 ));
      }

      HYAOLAPTupleHeader lPageHdr = null;
      // An empty page list is treated the same as null, so lPageHdr stays null and the data set
      // uses its own default page.
      if ( a_vecSingleSelectPages != null && a_vecSingleSelectPages.size() > 0 )
      {
         lPageHdr = new HYAOLAPTupleHeader( a_vecSingleSelectPages );
      }
      
      HYAOLAPDataHeader lDataHdr = null;
      
      if ( a_iAxis == 1 )
      {
         lDataHdr = mDataSource.getData().getColHdrs( lPageHdr );
      }
      else if ( a_iAxis == 2 )
      {
         lDataHdr = mDataSource.getData().getRowHdrs( lPageHdr );
      }

      // Returns null rather than an empty list when the data set has no header for the axis, so
      // callers must check for null.
      if ( lDataHdr == null )
      {
         return ( null );
      }
      
      LinkedList lstTuples = new LinkedList();
      // Each tuple is reduced to its header, keeping the data set's order, so index i of the
      // result matches tuple i on the axis.
      Vector vecTuples = lDataHdr.getTuples();      
      for ( int i = 0, iSize = vecTuples.size() ; i < iSize ; i++ )
      {
         lstTuples.add( ((HYAOLAPTuple)vecTuples.get( i )).getTupleHeader() );         
      }
      
      return ( lstTuples );      
   }
 
   /** Return the members on the specified axis (1 = columns, 2 = rows) */
   public LinkedList getAxisHeaderMembers( int a_iAxis, List a_vecSingleSelectPages )
      throws HYADTOException
   {

      if ( mDataSource == null )
      {
         throw ( new HYADTOException( 1, 1, false, 11050 ) );         
      }

      if ( ( a_iAxis != 1 ) && ( a_iAxis != 2 ) )
      {
         throw ( new HYADTOException( 1, 1, false, 11051 ));
      }

      // Same page rule as getAxisHeaderTuples: only a non-empty list becomes a page header.
      HYAOLAPTupleHeader lPageHdr = null;
      if ( a_vecSingleSelectPages != null && a_vecSingleSelectPages.size() > 0 )
      {
         lPageHdr = new HYAOLAPTupleHeader( a_vecSingleSelectPages );
      }

      List lstMembers = mDataSource.getData().getMembersOnAxis( a_iAxis, lPageHdr );
      // Copies the data set's list so callers may change the result without touching the data
      // set's own list.
      return ( new LinkedList( lstMembers ) );      
   }
   
   /** Return the members on the specified axis */
   public LinkedList getAxisHeaderMembers( int a_iAxis )
      throws HYADTOException
   {
      return ( getAxisHeaderMembers( a_iAxis, null ) );
   }
   
   /** Return a LinkedList of HYAOLAPTupleHeaders representing existing tuples on the data set. */
   public LinkedList getAxisHeaderTupleCombinations( int a_iAxis, LinkedList a_lstDimensions )
      throws HYADTOException
   {

      if ( mDataSource == null )
      {
         throw ( new HYADTOException( 1, 1, false, 11050 ) );         
      }

      if ( ( a_iAxis != 1 ) && ( a_iAxis != 2 ) )
      {
         throw ( new HYADTOException( 1, 1, false, 11051 ));
      }
      
      // A null dimension list fails with code 11052; an empty list is allowed, but every
      // projection is then empty, so the result is empty.
      if ( a_lstDimensions == null )
      {
         throw ( new HYADTOException( 1, 1, false, 11052 ));
      }
      
      // Reads the axis without any page header, unlike the two-argument axis helpers.
      List lstMembers = mDataSource.getData().getMembersOnAxis( a_iAxis );
      LinkedList lstTuples = new LinkedList();
      
      // An axis with no members yields an empty list, not null.
      if ( ( lstMembers == null ) || ( lstMembers.size() <= 0 ) )
      {
         return ( lstTuples );
      }

      HYAOLAPTuple          lCurTuple       = null;
      HYAOLAPTupleHeader    lCurTupleHdr    = null;
      HYAOLAPTupleHeader    lCurSubTupleHdr = null;      
      HYAOLAPMember         lCurMember      = null;

      for ( Iterator iterMembers = lstMembers.iterator() ;  iterMembers.hasNext() ;  )
      {
         // The list elements are cast to tuples, and each tuple is projected onto the requested
         // dimensions.
         lCurTuple = (HYAOLAPTuple)iterMembers.next();
         lCurTupleHdr = lCurTuple.getTupleHeader();
         lCurSubTupleHdr = new HYAOLAPTupleHeader();
         
         for ( Iterator iterTupleMembers = lCurTupleHdr.getTupleMembers().iterator() ; iterTupleMembers.hasNext() ;  )
         {
            lCurMember = (HYAOLAPMember)iterTupleMembers.next();
            
            // Keeps only members whose dimension name is in a_lstDimensions, in the tuple's own
            // member order.
            if ( a_lstDimensions.contains( lCurMember.getDimName() ) )
            {
               lCurSubTupleHdr.addMember( lCurMember );
            }
         }
         
         // A tuple with no member in the requested dimensions adds nothing.
         if ( lCurSubTupleHdr.getTupleMembers().size() > 0 )
         {
            boolean bSuperMatch = false;
            
            // Stops at the first collected header whose subMatch accepts the new projection. For
            // example, with only the first dimension requested, tuples (A,X), (A,Y) and (B,X)
            // project to (A), (A) and (B). The second (A) is kept only if subMatch on the earlier
            // (A) returns false.
            for ( Iterator iterInnerTuple = lstTuples.iterator() ; !bSuperMatch && iterInnerTuple.hasNext() ;  )
            {
               bSuperMatch = ((HYAOLAPTupleHeader)iterInnerTuple.next()).subMatch( lCurSubTupleHdr );
            }
         
            if ( !bSuperMatch )
            {
               lstTuples.add( lCurSubTupleHdr );
            }
         }
      }
      
      
      
      return ( lstTuples );
   }

   /** Returns DTO with supplied name, or null if no object of supplied name exists.  Naive search.*/
   public HYAAbstractDTOObject  getDTO( String a_strName )
   {
      // A null name returns null before the list is touched.
      if ( a_strName == null )
      {
         return ( null );
      }

      if ( m_lstDTOs == null )
      {
         return ( null );
      }
      
      HYAAbstractDTOObject lWalkerDTO = null;
      
      for ( Iterator iterDTOs = m_lstDTOs.iterator() ;  iterDTOs.hasNext() ;  )
      {
         lWalkerDTO = (HYAAbstractDTOObject)iterDTOs.next();
         
         // The comparison is exact and case-sensitive, and the first DTO with that name wins.
         // createUniqueDTOName compares without case, so the two rules differ.
         if ( lWalkerDTO.getDTOName().compareTo( a_strName ) == 0 )
         {
            return ( lWalkerDTO );
         }
      }
      
      return ( null );
   }

   /** Returns LinkedList of translation objects, or null if no objects exist. */
   public LinkedList getDTOs()
   {
      if ( m_lstDTOs == null )
      {
         return ( null );
      }
      
      // Returns a shallow copy: adding or removing entries does not change the manager, but the
      // DTO objects are shared.
      return ( new LinkedList( m_lstDTOs ) );
   }
   
   /** Returns LinkedList of translation objects of supplied type string, or null if no objects exist. */
   public LinkedList getDTOs( String a_strDTOType )
   {
      if ( m_lstDTOs == null )
      {
         return ( null );
      }
         
      LinkedList lstRetVal = new LinkedList();
      HYAAbstractDTOObject lCurDTO = null;
      
      for ( Iterator iterObjs = m_lstDTOs.iterator() ; iterObjs.hasNext() ;  )
      {
         lCurDTO = (HYAAbstractDTOObject)iterObjs.next();
         
         // Type names match without regard to case; with no match the result is an empty list, not
         // null.
         if ( lCurDTO.getDTOTypeName().equalsIgnoreCase( a_strDTOType ) )
         {
            lstRetVal.add( lCurDTO );
         }
      }
            
      return ( lstRetVal ); 
   }   
   
   /** Adds DTO object to the manager at supplied position in list.  
    *  Passing ADD_DT0_TO_BEGIN will add to beginning of list.
    *  Passing ADD_DT0_TO_END, any negative number or a number larger than the current list size will add to end of list.
    *  If dto already exists in manager, a HYADTOValidationException is thrown.
    *  Returns true if object is successfully added, false if it is null. */
   public boolean addDTO( HYAAbstractDTOObject a_dto, int a_iPosition )
      throws HYADTOValidationException
   {
      // A null DTO is rejected quietly with false rather than an exception.
      if ( a_dto == null )
      {
         return ( false );
      }
      
      HYAAbstractDTOObject lWalkerDTO = null;
      
      for ( Iterator iterDTOs = m_lstDTOs.iterator() ;  iterDTOs.hasNext() ;  )
      {
         lWalkerDTO = (HYAAbstractDTOObject)iterDTOs.next();

         // Duplicates are detected by identity only, so a different object with the same name is
         // accepted.
         if ( lWalkerDTO == a_dto )
         {
            // Adding the same instance twice fails with validation code 12001.
            throw ( new HYADTOValidationException( 100, 1, false, 12001 ) );
         }
      }      

      // The parent is set before insertion, so the DTO can reach this manager when it is applied
      // later.
      a_dto.setParent( this );
      
      // Any position below 0 or above the size appends. For example, with 3 DTOs, position 3 goes
      // through add(3), which also appends, while 5 goes through addLast.
      if ( ( a_iPosition < ADD_DT0_TO_BEGIN ) ||
           ( a_iPosition > m_lstDTOs.size() ) )
      {
         m_lstDTOs.addLast( a_dto ); 
      }
      else
      {
         m_lstDTOs.add( a_iPosition, a_dto );
      }
      
      return ( true );       
   }
   
   /** Removes multiple DTOs with supplied definitions */
   public void removeDTODefns( Object[] a_vecRemoveDefnsDTO )
         throws HYADTOValidationException, HYADTOException
      {
         
         // Removal uses equals; entries not in the list are ignored without error.
         for ( int i=0; i < a_vecRemoveDefnsDTO.length; i++ )
         {
            // Each removed definition is dropped before a single re-apply, so the data set is
            // recomputed once rather than once per entry.
            m_lstDTOs.remove( a_vecRemoveDefnsDTO[i] );
         }
         
         // Apply the changes
         mDataSource.getDTOManager().applyAllDTOs( null );
      }      
   
   /** Removes multiple DTOs in current manager with supplied type string.  */
   public void removeDTODefns( String a_strDTOType )
         throws HYADTOValidationException, HYADTOException
      {
   
         // The loop walks a copy so that entries can be removed from m_lstDTOs without disturbing
         // the iteration.
         HYAAbstractDTOObject curDTO              = null;
         
         // Create a clone to walk through 
         Vector vecClone = new Vector( (Collection) m_lstDTOs.clone() );            
               
         for ( Enumeration e = vecClone.elements(); e.hasMoreElements();  )
         {
            
            curDTO = (HYAAbstractDTOObject) e.nextElement();
            // Matches type names without case, like getDTOs(String); every DTO of that type is
            // removed before the data is re-applied.
            if ( curDTO.getDTOTypeName().equalsIgnoreCase( a_strDTOType ) )
            {
               m_lstDTOs.remove( curDTO );
            }      
         }
            
         // Apply the changes
         applyAllDTOs( null );
      }

   /** Removes DTO object with supplied name reference.  Returns true if object is successfully removed, false otherwise. */
   public boolean removeDTO( String a_strName )
   {
      // Unlike removeDTODefns, this does not re-apply the DTOs, so the data set keeps the removed
      // DTO's effect until the next applyAllDTOs.
      if ( m_lstDTOs == null )
      {
         return ( false );
      }

      HYAAbstractDTOObject lWalkerDTO = null;
      int iCurIndex = 0;
      
      // iCurIndex advances in step with the iterator, so it always holds the position of
      // lWalkerDTO.
      for ( Iterator iterDTOs = m_lstDTOs.iterator() ;  iterDTOs.hasNext() ;  iCurIndex++ )
      {
         lWalkerDTO = (HYAAbstractDTOObject)iterDTOs.next();
         
         if ( lWalkerDTO.getDTOName().compareTo( a_strName ) == 0 )
         {
            // Returns right after the removal, so the iterator is never used again after the list
            // changes.
            m_lstDTOs.remove( iCurIndex );
            return ( true );
         }
      }
      
      // No DTO with specified name
      return ( false );
   }   
   
   /** Returns index of DTO object with supplied name reference.  Returns DT0_NOT_FOUND (-1) if object is not found. */
   public int getDTOIndexByName( String a_strName )
   {
      if ( m_lstDTOs == null )
      {
         return ( DT0_NOT_FOUND );
      }
 
      HYAAbstractDTOObject lWalkerDTO = null;
      int iCurIndex = 0;
      
      for ( Iterator iterDTOs = m_lstDTOs.iterator() ;  iterDTOs.hasNext() ;  iCurIndex++ )
      {
         lWalkerDTO = (HYAAbstractDTOObject)iterDTOs.next();
         
         // Uses the same case-sensitive name rule as getDTO and returns the first match.
         if ( lWalkerDTO.getDTOName().compareTo( a_strName ) == 0 )
         {
            return ( iCurIndex );
         }
      }
   
      // No DTO with specified name
      return ( DT0_NOT_FOUND );
   }
   
   /** Returns index of the supplied DTO object.  Returns DT0_NOT_FOUND (-1) if object is not found. */
   public int getDTOIndexByDTO( HYAAbstractDTOObject a_dto )
   {
      if ( m_lstDTOs == null )
      {
         return ( DT0_NOT_FOUND );
      }
      
      // indexOf compares with equals and already returns -1 when absent, which matches
      // DT0_NOT_FOUND.
      return ( m_lstDTOs.indexOf( a_dto ) );
   }
   
   /** Returns DTO object reference at supplied position.  */
   public HYAAbstractDTOObject getDTOByIndex( int a_iPos )
   {
      if ( m_lstDTOs != null )
      {
         // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
         return ( (HYAAbstractDTOObject)m_lstDTOs.get( a_iPos ) );
      }
      
      return ( null );
   }   
   
   /** Removes DTO object at supplied position reference.  Returns true if object is successfully removed, false otherwise. */
   public boolean removeDTObyIndex( int a_iPos )
   {
      if ( m_lstDTOs != null )
      {
         // Returns true whenever the list exists; an invalid index throws instead of returning
         // false, and nothing is re-applied.
         m_lstDTOs.remove( a_iPos );
         return ( true );
      }
      
      return ( false );
   }   

   /** Removes all DTO objects from the current manager.  */
   public boolean removeAllDTOs()
      throws HYADTOException
   {
      if ( m_lstDTOs == null )
      {
         return ( true );
      }
      
      // After clearing, applyAllDTOs still inserts its default formatting, and inserts restrict
      // and top/bottom DTOs when the OLAP state properties ask for them.
      m_lstDTOs.clear();
      
      // Apply the changes
      applyAllDTOs( null );
      return ( true );
   }   
   
   /** Returns a unique DTO name across all DTOs in this manager.  */
   public String createUniqueDTOName()
   {
      // Tries "0", "1", "2" and so on until a name matches no existing DTO without regard to case.
      // For example, with names "0", "1" and "3" the loop rejects "0" and "1" and returns "2".
      String strDTOName    = null;
      int iDTONameCount    = 0;
      boolean bNameExists  = true;
      
      while ( bNameExists )
      {
         strDTOName = Integer.toString( iDTONameCount );
         bNameExists = false;
         
         // Each pass takes a fresh copy of the list and stops scanning at the first clash.
         for ( Iterator iter = getDTOs().iterator() ; iter.hasNext() && !bNameExists ; )
         {
            if ( strDTOName.equalsIgnoreCase( ((HYAAbstractDTOObject)iter.next()).getDTOName() ) )
            {
               bNameExists = true;
            }
         }
         
         iDTONameCount++;
      }
      
      return ( strDTOName );
   }
   
   /** Validates the current manager states, throwing a HYADTOException with reason trapped in it,
    * or returning true. */
   public boolean validateAllDTOs()
      throws HYADTOException
   {
      // A missing list fails with code 11001, the same code applyAllDTOs uses.
      if ( m_lstDTOs == null )
      {
         throw ( new HYADTOException( 100, 1, false, 11001 ) );
      }

      IHYADTOObject lWalkerDTO = null;      
      
      Object[] DTOName;
      
      for ( Iterator iter = m_lstDTOs.iterator() ; iter.hasNext() ;  )
      {
         lWalkerDTO = (HYAAbstractDTOObject)iter.next();
         
         // The DTO name is passed as the message argument, so the error names the first DTO that
         // fails.
         DTOName = new Object[]{lWalkerDTO.getDTOName()};
         
         // Checking stops at the first DTO that fails, so later DTOs are not validated.
         if ( !lWalkerDTO.validate() )
         {
            throw ( new HYADTOException( 100, 1, false, 11003, DTOName ) );
         }
      }
      
      return ( true );
   }

   /** Apply all DTOs managed to the data set */
   public boolean applyAllDTOs( IHYADialogOnShowListener dialogHandler ) 
      throws HYADTOException 
   {
      // Not silent: data-changed and data-loaded events are fired afterwards.
      return ( applyAllDTOs( dialogHandler, false ) );
   }
   
   /** Apply all DTOs managed to the data set */
   public boolean applyAllDTOs( IHYADialogOnShowListener dialogHandler, boolean bSilent )
      throws HYADTOException 
   {

      // Without a dataset, nothing is applied and false is returned; the DTO list is left
      // unchanged.
      if ( getOLAPDataset() == null )
      {
         return ( false );
      }
      
      // Tuples are cached before any DTO runs.
      getOLAPDataset().cacheTuples();

      if ( m_lstDTOs == null )
      {
         throw ( new HYADTOException( 100, 1, false, 11001 ) );
      }

      // Strips the helper DTOs from the previous run so that re-applying does not stack copies of
      // them.
      removeTransientDTOs();
      // The order gives a fixed layout. For example, [Calc, Format] becomes [TopBottom, Calc,
      // Format] and then [Restrict, TopBottom, Calc, Format]. Default formatting then lands at
      // index 2, so restrict, then top/bottom, then default formatting run before the stored DTOs.
      insertRetrieveTopBottom();
      insertRestrictData();
      insertDefaultFormatting();

      // Remove all properties prior to execution
      getOLAPDataset().clearClientProperties();


      IHYADTOObject lWalkerDTO = null;      
      
      for ( Iterator iter = m_lstDTOs.iterator() ; iter.hasNext() ;  )
      {
         lWalkerDTO = (HYAAbstractDTOObject)iter.next();
                  
         try
         {
            // A failing DTO is only logged, and the loop goes on with the rest; the method still
            // returns true.
            lWalkerDTO.applyDTO();
         }
         catch( Exception c_ex )
         {
            HYAUtil.logException( c_ex );
         }
      }
      
      // Only default formatting is removed here; restrict and top/bottom DTOs stay in the list
      // until the next call removes them.
      removeDefaultFormatting();

      
      // Silent mode skips both events and leaves the data source's DTO-changed flag as it was.
      if ( !bSilent )
      {
         mDataSource.fireDataChanged();
         mDataSource.fireDataLoaded();
         mDataSource.setDTOChanged( false );
      }
      
      return ( true );
   }
   
   /** Ties in any restriction data driven from a formula. */
   private void insertRestrictData() 
   {
      String strRestrictFormula = null;
      strRestrictFormula = ((HYAOLAPPropertiedObject)mDataSource.getOLAPState()).getProperty( "RestrictFormula", null );
      
      // A restrict DTO is added only when data is loaded and the OLAP state has a RestrictFormula
      // property.
      if ( mDataSource.getData() == null || strRestrictFormula == null )
      {
         return;
      }
          
      try
      {
         // Goes to the very front; since the object is new, the identity check in addDTO cannot
         // reject it.
         addDTO( new HYADTORestrictData(), ADD_DT0_TO_BEGIN );
      }
      catch( HYADTOValidationException c_ex )
      {  
         HYAUtil.logException( c_ex );
      }
   }

   /** Restricts the number of rows or columns displayed on screen */
   private void insertRetrieveTopBottom() 
   {
      String strStoredColString = null;
      strStoredColString = ((HYAOLAPPropertiedObject)mDataSource.getOLAPState()).getProperty( "TopBotTuple", null );      
            
      int iColumnToTopBot = -1;
      // The column defaults to -1 when the property is absent, which the next check treats as "no
      // top/bottom".
      iColumnToTopBot = ((HYAOLAPPropertiedObject)mDataSource.getOLAPState()).getPropertyAsInt( 
            "TopBotColumn", "-1" );
      
      // Both the TopBotTuple and the TopBotColumn properties must be present, along with loaded
      // data.
      if ( mDataSource.getData() == null || strStoredColString == null || iColumnToTopBot == -1 )
      {
         return;
      }
      
      LinkedList lstDTOs = getDTOs();
      
      HYAAbstractDTOObject lWalkerDTO = null;
      
      int iInsertPos = 0;
      
      // Insert after any restrict object
      for ( iInsertPos = 0 ; iInsertPos < lstDTOs.size() ; iInsertPos++ )
      {
         lWalkerDTO = getDTOByIndex( iInsertPos );
         
         if ( lWalkerDTO instanceof HYADTORestrictData )
         {
            continue;
         }
         
         break;
      }
      
      try
      {
         addDTO( new HYADTOTopBottom(), iInsertPos );
      }
      catch( HYADTOValidationException c_ex )
      {  
         HYAUtil.logException( c_ex );
      }
   }
   
   /** Inserts default formatting logic */
   private void insertDefaultFormatting() 
   {
      // Default formatting is inserted on every apply, with no property condition, unlike restrict
      // and top/bottom.
      HYADTODefaultFormatting lPOVFormat = new HYADTODefaultFormatting( this );
      
      LinkedList lstDTOs = getDTOs();
      
      HYAAbstractDTOObject lWalkerDTO = null;
      
      int iInsertPos = 0;
      
      // Insert after the restrict and topbottom objects if either exists
      for ( iInsertPos = 0 ; iInsertPos < lstDTOs.size() ; iInsertPos++ )
      {
         lWalkerDTO = getDTOByIndex( iInsertPos );
         
         if ( ( lWalkerDTO instanceof HYADTOTopBottom ) || ( lWalkerDTO instanceof HYADTORestrictData )  )
         {
            continue;
         }
         
         break;
      }
      
      try
      {
         addDTO( lPOVFormat, iInsertPos );
      }
      catch( Exception c_ex )
      {
         HYAUtil.logException( c_ex );
      }
   }

   /** Removes the defaultFormatting logic */
   private void removeDefaultFormatting()
   {
      // Iterates a copy so entries can be removed from the live list; every default-formatting
      // instance is removed.
      LinkedList lstDTOs = (LinkedList) m_lstDTOs.clone();
      for ( Iterator iter = lstDTOs.iterator() ; iter.hasNext() ;  )
      {
         Object currentDTO = iter.next();
         if ( currentDTO instanceof HYADTODefaultFormatting )
         {
            m_lstDTOs.remove( currentDTO );
         }                  
      }      
   }
   
   /** Removes DTOs necessary only to apply the data */
   private void removeTransientDTOs()
   {
      // Iterates a copy and removes every default-formatting, top/bottom and restrict DTO. None of
      // these are parsed from XML, so only the persisted kinds remain.
      LinkedList lstDTOs = (LinkedList) m_lstDTOs.clone();
      for ( Iterator iter = lstDTOs.iterator() ; iter.hasNext() ;  )
      {
         Object currentDTO = iter.next();
         if ( currentDTO instanceof HYADTODefaultFormatting ||
              currentDTO instanceof HYADTOTopBottom ||
              currentDTO instanceof HYADTORestrictData )
         {
            m_lstDTOs.remove( currentDTO );
         }
      }      
   }
   
   /** Method to return the class factory ID for this object */
   public String getDTOClassFactoryID() 
   {
      // Always returns null.
      return ( null );
   }
   
   /** Parses out current DTO data */
   private Boolean processCurrentDTOXML( IHYAXMLNodeGen a_XMLDocumentRoot )
   {
      try
      {
         String strDTOElementName         = null;
         IHYAXMLNodeGen curChildNode        = null;
         HYAAbstractDTOObject curListedDTO  = null;
         
         // Element names are matched without case; each known name maps to one DTO class, and
         // unknown elements are skipped.
         for ( Iterator iterChildren = a_XMLDocumentRoot.getChildren().iterator() ; iterChildren.hasNext();  )
         {
            curListedDTO   = null;
            
            curChildNode   = (IHYAXMLNodeGen)( iterChildren.next() );
            
            strDTOElementName = curChildNode.getName();
            
            // Backend Version - Calculations
            if ( strDTOElementName.equalsIgnoreCase( "DTOCalcDefinition" ) )
            {
               curListedDTO = new HYADTOCalc( this );
            }
            
            // Backend Version - Formatting
            if ( strDTOElementName.equalsIgnoreCase( "DTOFormatDefinition" ) )
            {
               curListedDTO = new HYADTOFormat( this );
            }

            // Backend Version - ShowHide
            if ( strDTOElementName.equalsIgnoreCase( "DTOShowHideDefinition" ) )
            {
               curListedDTO = new HYADTOShowHide( this );
            }

            // Backend Version - Sorting
            if ( strDTOElementName.equalsIgnoreCase( "DTOSortDefinition" ) )
            {
               curListedDTO = new HYADTOSort( this );
            }               
            
            // Backend Version - Traffic Light
            if ( strDTOElementName.equalsIgnoreCase( "DTOTrafficLightDefinition" ) )
            {
               curListedDTO = new HYADTOTrafficLight( this );
            }         
            
            // Cell linking
            if ( strDTOElementName.equalsIgnoreCase( "DTOCellBabelFish" ) )
            {
               curListedDTO = new HYADTOCellBabelFish( this );
            }            
               
            // Skips a child whose element name matched none of the known names.
            if ( curListedDTO != null )
            {
               // Each DTO reads its own node, then aligns its members with the data source's
               // dimension selection before being appended in document order.
               if ( curListedDTO.objectFromXML( curChildNode ) )
               {
                  curListedDTO.updateMembersWithDimSelection( mDataSource);
                  addDTO( curListedDTO, HYADTOManager.ADD_DT0_TO_END );
               }
               else
               {
                  // The first DTO that fails to parse aborts the load, but the DTOs already
                  // appended stay in the list.
                  return ( Boolean.FALSE );
               }
            }
         }         
      }
      catch ( HYADTOValidationException c_ex )
      {
         // Only validation errors from addDTO are caught here; other exceptions reach the caller's
         // catch.
         System.out.println( HYADTOManager.res.getString( "ERROR_WHILE_PARSING" ) + c_ex.getMessage() );            
         return ( Boolean.FALSE );
      }
               
      return ( Boolean.TRUE );       
   }

   /** Check for and responsibly parse out old-style DTO data */
   private Boolean processOldDTOXML( IHYAXMLNodeGen a_XMLDocumentRoot )
   {
      try 
      {
         String strDTOElementClassID      = null;
         IHYAXMLNodeGen curChildNode        = null;
         String strDefaultFormattingClassID = "HYADTODefaultFormatting";
         String strTransCalcsID           = "HYADTOCalcs";
         String strTransFormatsID         = "HYADTOFormats";
         String strTransShowHidesID       = "HYADTOShowHides";
         String strTransSortingID         = "HYADTOSorting";
         String strTransTrafficLightsID   = "HYADTOTrafficLights";
         
         // Looks for child nodes of type DTO; their presence marks the older container layout.
         LinkedList lstChildren           = a_XMLDocumentRoot.getChildren( HYADTOManager.DTO_NODE_TYPE );
         
         // Has it been parsed out already.
         if ( lstChildren.size() > 0 )
         {
            for ( Iterator iterChildren = lstChildren.iterator() ; iterChildren.hasNext();  )
            {
               curChildNode   = (IHYAXMLNodeGen)( iterChildren.next() );
               
               // A missing CLASSID reads as an empty string and matches none of the six IDs, so
               // such containers are skipped.
               strDTOElementClassID = curChildNode.getPropertyString( HYADTOManager.DTO_CLASS_PROP, "" );
               
               if ( strDTOElementClassID.equalsIgnoreCase( strDefaultFormattingClassID ) )
               {
                  // Each recognised container is parsed with the current-format parser, and one
                  // failure aborts the whole load.
                  if ( !processCurrentDTOXML( curChildNode ).booleanValue() )
                  {
                     return( Boolean.FALSE );
                  }
               }
               
               if ( strDTOElementClassID.equalsIgnoreCase( strTransCalcsID ) )
               {
                  if ( !processCurrentDTOXML( curChildNode ).booleanValue() )
                  {
                     return( Boolean.FALSE );
                  }
               }
               
               if ( strDTOElementClassID.equalsIgnoreCase( strTransFormatsID ) )
               {
                  if ( !processCurrentDTOXML( curChildNode ).booleanValue() )
                  {
                     return( Boolean.FALSE );
                  }
               }
               
               if ( strDTOElementClassID.equalsIgnoreCase( strTransShowHidesID ) )
               {
                  if ( !processCurrentDTOXML( curChildNode ).booleanValue() )
                  {
                     return( Boolean.FALSE );
                  }
               }
               
               if ( strDTOElementClassID.equalsIgnoreCase( strTransSortingID ) )
               {
                  if ( !processCurrentDTOXML( curChildNode ).booleanValue() )
                  {
                     return( Boolean.FALSE );
                  }
               }
               
               if ( strDTOElementClassID.equalsIgnoreCase( strTransTrafficLightsID ) )
               {
                  if ( !processCurrentDTOXML( curChildNode ).booleanValue() )
                  {
                     return( Boolean.FALSE );
                  }
               }
            }
            
            // After the containers are parsed, the version is raised so a later save writes the
            // current format.
            setVersion( HYADTOManager.M_STR_VERSION_CURRENT );     
         }   
         else
         {
            // Without such children, a 6.2 or unversioned document is parsed directly in the current
            // format; any other version loads nothing and still returns true.
            if ( getVersion() == null || getVersion().equals( "" ) || getVersion().equals( HYADTOManager.M_STR_VERSION_6 ) )
            {
               // The version is raised before parsing, so it reads as current even if the parse
               // then fails.
               setVersion( HYADTOManager.M_STR_VERSION_CURRENT );            
               return ( processCurrentDTOXML( a_XMLDocumentRoot ) );
            }
         }
      } 
      catch (Exception c_ex)
      {
         // Any exception, including one from the nested parse, becomes a printed message and
         // FALSE.
         System.out.println( HYADTOManager.res.getString( "ERROR_WHILE_PARSING" ) + c_ex.getMessage() );         
         return ( Boolean.FALSE );
      }
      
      return( Boolean.TRUE );      
   }
   
   
   /** Method to read an object representation of an HYAXMLBase object from XML */
   public Boolean objectFromXML( IHYAXMLNodeGen a_XMLNode ) 
   {
      try
      {
         // Discards all DTOs and the version first, so a failed load leaves an empty or partially
         // filled manager.
         init();
         
         // If findXMLNode yields null, the load fails before the base object parses anything.
         if ( ( a_XMLNode = findXMLNode( a_XMLNode ) ) == null )
         {
            return ( Boolean.FALSE );
         }
         
         if ( !super.objectFromXML( a_XMLNode ).booleanValue() ) 
         {
            return ( Boolean.FALSE );
         }
         
         // The node must be named exactly DTOManager, case included.
         if ( a_XMLNode.getName().compareTo( HYADTOManager.OBJECTNAME ) != 0 ) 
         {
            return ( Boolean.FALSE );
         }
         
         // A missing VERSION attribute reads as an empty string, which leads to the old-format
         // path.
         setVersion( a_XMLNode.getPropertyString( HYADTOManager.M_STR_XML_VERSION_ID, "" ) );      
         
         // Only an exact "7.0" uses the current parser directly; "6.2", empty and any other value
         // go through processOldDTOXML.
         if ( getVersion() != null && getVersion().equals( HYADTOManager.M_STR_VERSION_CURRENT ) )
         {
            return ( processCurrentDTOXML( a_XMLNode ) );
         }
         else
         {
            return ( processOldDTOXML( a_XMLNode ) );
         }
      } 
      catch (Exception c_ex)
      {
         System.out.println( HYADTOManager.res.getString( "ERROR_WHILE_PARSING" ) + c_ex.getMessage() );         
         return ( Boolean.FALSE );
      }
   }

   /** Method to return an object representation of the HYAXMLOBject */
   public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen a_parentNode ) 
   {
      // The base class creates the node; if it returns null, nothing is written.
      a_parentNode = super.objectToXMLNode( a_parentNode );
      
      if ( a_parentNode == null )
      {
         return ( null );
      }

      try
      {
         // Writes the stored version, or "7.0" when it is null or empty. A manager loaded from an
         // unversioned document was already raised to "7.0" while loading.
         if ( !a_parentNode.createPropertyString( HYADTOManager.M_STR_XML_VERSION_ID, ( getVersion() != null && !getVersion().equals( "" ) ) ? getVersion() : HYADTOManager.M_STR_VERSION_CURRENT ) )
         {
            return ( null );
         }                  
         
         for ( Iterator iter = m_lstDTOs.iterator() ; iter.hasNext() ; )
         {   
            // DTOs are written as children of this node in list order, and the first DTO that
            // fails makes the whole result null.
            if ( ( (HYAAbstractDTOObject) iter.next() ).objectToXMLNode( a_parentNode ) == null )
            {
               return ( null );
            }
         }
         
         return ( a_parentNode );
      }
      catch( Exception c_ex )
      {
         // Exceptions are not logged; they only turn into a null result.
         return ( null );
      }
   }
}
