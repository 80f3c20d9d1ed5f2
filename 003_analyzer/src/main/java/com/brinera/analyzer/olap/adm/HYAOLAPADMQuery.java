/*
 * Builds a text query for a cube from an OLAP state's dimension selections and filter and sort
 * properties, runs it through a cube view created from the database's domain object, and turns the
 * returned edges and cells into an HYAOLAPData grid. doQuery runs the steps in order: prepareQuery
 * copies state properties into fields and produces the query via getQueryString, then
 * performQuery, then retrieveMember builds row, column, page and filter tuples, then retrieveData
 * fills the cells, and finally the view is closed. Linked reporting objects (LROs) and
 * drill-through reports are reached by re-running the state's query in getADMCell to locate one
 * data cell, then reading or changing its "LRO" or "DT" children; writes are wrapped in a
 * transaction. The option fields, m_Cube and the row limit are shared between these steps, so
 * prepareQuery must run before the query-string and retrieval methods on the same instance, and
 * concurrent use of one instance would mix settings.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMQueryExtended;
import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPQuery;
import com.brinera.analyzer.olap.IHYAOLAPQueryExtended;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThroughColumnMetaData;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThroughResultRow;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.HssDataAttributeHelper;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPDrillThrough;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDataCell;
import com.brinera.ap.IAPMdMember;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPQryBase;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.IAPQryCubeViewEdge;
import com.brinera.ap.IAPQrySupportExpressions;
import com.brinera.ap.IAPResultSet;
import com.brinera.ap.IAPResultSetMetaData;
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.essbase.HssEssDataAttributeHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Result objects created here (data, tuples, members, cells, LROs, drill-through reports) all
 * receive the XML parser class name given to the constructor, through getXMLParserClass.
 */
public class HYAOLAPADMQuery extends HYAOLAPADMBase implements IHYAOLAPQuery, IHYAOLAPADMQueryExtended,
                    IHYAOLAPTypes, IHYAOLAPADMBase
{
  static final int   NOT_FOUND              = -1;
  /**
   * One-element array passed as the out-parameter of every iterator item call in this class; one
   * instance is shared by all of them, and its contents are never read here.
   */
  int[]              ordinal                = new int[ 1 ];
  /**
   * These option fields hold defaults only until prepareQuery overwrites each of them from the
   * state's properties, using the same default values.
   */
  protected Boolean  m_bUseAliases          = new Boolean( "true" );
  protected Boolean  m_bShowParent          = new Boolean( "true" );
  protected Boolean  m_bParentFirst         = new Boolean( "false" );
  protected Boolean  m_bSuppressMissing     = new Boolean( "false" );
  protected Boolean  m_bSuppressSharedMbrs  = new Boolean( "true" );
  protected Boolean  m_bSuppressZero        = new Boolean( "false" );
  protected Boolean  m_bSparseReport        = new Boolean( "false" );
  protected String   m_strRestrictFormula   = "";
  /**
   * Null means no ORDER BY clause; otherwise true sorts descending and false ascending.
   */
  protected Boolean  m_bSortDescending      = null;
  /**
   * A value of -1 disables the option: Topmost and Bottommost are emitted only when their count
   * and m_iColumn are both greater than zero.
   */
  protected Integer  m_iTopRowCount         = new Integer( "-1" );
  protected Integer  m_iColumn              = new Integer( "-1" );
  protected Integer  m_iBotRowCount         = new Integer( "-1" );
  /**
   * A Boolean is auto-unboxed into this primitive; when true the query selects "*" and
   * retrieveData also fetches cell attributes for the LRO, read-only and drill-through flags.
   */
  protected boolean  m_bUseGridAPI          = new Boolean( "false" );
  /**
   * Either "*" or the cube's current alias table name (see getLabelIdenfifier); it is passed to
   * the per-dimension query builder.
   */
  protected String   m_strMbrLabelType;
  /**
   * True only when MaxCellCount is above zero; then retrieveMember derives m_intMaxRowCount and
   * stops adding row tuples once that many have been added.
   */
  protected boolean  m_bLimitRowCount       = false;
  protected int      m_intMaxRowCount       = 0;
  protected int      m_intMaxCellCount      = 0;
  /**
   * Set by getAxisQueryStrings to the axis it is currently building.
   */
  protected int      m_iCurrentAxis;
  protected boolean  olapSettingsAdded;
  /**
   * Quoted name of the last row dimension, such as "\"Product\"", used by the GROUP BY clause;
   * getQueryString sets it before building the filters.
   */
  protected String   m_strGroupingDim;
  /**
   * Set by prepareQuery and used to look up dimensions in getAxisQueryStrings and
   * findTimeDimension, so those fail if prepareQuery has not run first.
   */
  protected IHYAOLAPCube m_Cube;

  public HYAOLAPADMQuery( String strXMLClassName )
  {
    setXMLParserClass( strXMLClassName );
  }

  /**
   * Reads the whole file, adding "\n" after each line; a missing file yields "", and a read error
   * ends the loop and returns the lines read so far.
   */
  protected String getQueryFromFile( String fname )
  {
    String   query = "";

    try
    {
      BufferedReader in = new BufferedReader( new FileReader( fname ) );
      boolean ok = true;

      while ( ok )
      {
        try
        {
         String line = in.readLine();

         if ( line != null )
           query += line + "\n";
         else
           ok = false;
        }
        catch ( IOException e )
        {
          HYAUtil.DebugExceptionOut( e );
          ok = false;
        }
      }
      // The reader is closed only on this path, after the loop ends; a close failure is ignored.
      try { in.close(); } catch (IOException ee ) {};
    }
    catch ( FileNotFoundException e )
    {
         HYAUtil.DebugExceptionOut( e );
    }

    return query;
  }
  
  /**
   * Validates inputs, copies every query option from the state's properties into fields, and
   * returns the query text from getQueryString; it must run before performQuery and the retrieval
   * methods because they read those fields.
   */
  public String prepareQuery( HYAOLAPState state, IHYAOLAPCube cube ) throws HYAOLAPException
  {
    String strQuery;

    // cube required.
    if(cube==null) throw new HYAOLAPException(100, 1, false, 16006);
    // OLAPState required
    if(state==null) throw new HYAOLAPException(100, 1, false, 16003);
    // At least one non-paged dim on the rows and one dim on the columns is required.
    if(state.getDimSet().getDimSelectionsOnAxis(2).size()
      -state.getPageDimCount()==0)
      throw new HYAOLAPException(100, 1, false, 16007);
    // Axis 2 holds the row selections and axis 1 the column selections (see getDimSetQueryString).
    // The check above subtracts the page-dimension count, so 2 row selections with 2 page dims
    // fail, while 3 with 1 pass.
    if(state.getDimSet().getDimSelectionsOnAxis(1).size()==0)
      throw new HYAOLAPException(100, 1, false, 16008);

    // Stored before getQueryString runs, because getAxisQueryStrings looks up each dimension
    // through this field.
    m_Cube = cube;

    // reset class members to default state in case previous properties
    // have been been set
    m_bUseAliases = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean( "UseAlias", "true" );
    m_bShowParent = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean( "ShowParent", "true" );
    m_bParentFirst = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean( "ParentFirst", "false" );
    m_bSuppressMissing = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean( "SuppressMissing", "false" );
    m_bSuppressSharedMbrs = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean( "SuppressSharedMbrs", "true" );
    m_bSuppressZero = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean( "SuppressZero", "false" );
    m_bSparseReport = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean( "SparseReport", "false" );
    m_bUseGridAPI = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean( "UseGrid", "false" );

    // The restriction arrives as XML and is converted with toALE into text that
    // getDataFilterQueryString adds to the WHERE clause; a blank or whitespace-only value clears
    // it.
    String strRestrictions = ((HYAOLAPPropertiedObject)state).getProperty( "RestrictFormula", "" );
    if ( strRestrictions.trim().length() > 0 )
    {
      HYAOLAPRestrictions restrictions = new HYAOLAPRestrictions( getXMLParserClass() );
      restrictions.objectFromXML( strRestrictions );
      m_strRestrictFormula = restrictions.toALE();
    }
    else
    {
      m_strRestrictFormula = "";
    }

    m_bSortDescending = null;  // set to null not using anything by default
    // Any non-null string turns sorting on: new Boolean gives true only for "true" in any letter
    // case, so "yes" sorts ascending.
    String strSortDescending = ((HYAOLAPPropertiedObject)state).getProperty( "SortDescending", null );
    if ( strSortDescending != null )
    {
      m_bSortDescending = new Boolean( strSortDescending );
    }

    m_iColumn = ((HYAOLAPPropertiedObject)state).getPropertyAsInt( "TopBotColumn", "-1" );
    m_iTopRowCount = ((HYAOLAPPropertiedObject)state).getPropertyAsInt( "TopRowCount", "-1" );
    m_iBotRowCount = ((HYAOLAPPropertiedObject)state).getPropertyAsInt( "BotRowCount", "-1" );
    // With the default -1, m_bLimitRowCount becomes false; for example 1000 enables the limit and
    // is also handed to the data object as its cell limit in doQuery.
    m_intMaxCellCount = ((HYAOLAPPropertiedObject)state).getPropertyAsInt( "MaxCellCount", "-1" );

    // if MaxCellCount is > 0, we will need to limit the retrieval of rows
    m_bLimitRowCount = ( m_intMaxCellCount > 0 );

    // Must follow the UseAlias read above because it depends on m_bUseAliases.
    m_strMbrLabelType = getLabelIdenfifier(m_bUseAliases, cube);

    // call getQueryString to get the query
    try
    {
      strQuery = getQueryString( state.getDimSet(), cube.getName() );
    }
    catch ( HYAOLAPException e )
    {
      throw e;
    }
    boolean dumpQuery = false;
    if ( dumpQuery )
    {
      System.out.println( strQuery );
    }

    return strQuery;
  }

  /**
   * Looks up the domain object through the cube's database and sets its debug level to (0, 0) when
   * enabled or (4, 4) when disabled; an APException is ignored, so debug output is optional.
   */
  protected void setDebugOutput( IHYAOLAPCube cube, boolean enable )
  {
    IAPDomain adm = null;
    try
    {
      HYAOLAPADMDatabase olapDatabase = (HYAOLAPADMDatabase)(((HYAOLAPADMCube)cube).getDatabase());
      adm = olapDatabase.getADM();
      if ( enable )
      {
        adm.setDebugLevel(0, 0);
      }
      else
      {
        adm.setDebugLevel(4, 4);
      }
    }
    catch ( APException e )  // just ignore the debug output if not available
    {
      adm = null;
    }
    finally
    {
      adm = null;
    }
  }

  /**
   * Creates a cube view on the cube's domain object, binds it to the child "Cube" whose name
   * matches the cube, sets the query as expression 0, and runs it. On success the caller owns the
   * open view and must pass it to finalizeQuery; on any exception the view is closed here before
   * the exception is rethrown.
   */
  public IAPQryCubeView performQuery( String strQuery, IHYAOLAPCube cube ) throws APException, Exception
  {
    IAPComposite admCube = null;
    IAPQryCubeView cv = null;
    IAPDomain adm = null;
    try
    {
      // The cube must be an HYAOLAPADMCube whose database is an HYAOLAPADMDatabase; otherwise the
      // cast throws and the catch below rethrows it.
      HYAOLAPADMDatabase olapDatabase = (HYAOLAPADMDatabase)(((HYAOLAPADMCube)cube).getDatabase());
      adm = olapDatabase.getADM();
      cv = adm.createCubeView();
      //get the IAPMDCube from cube name
      admCube=(IAPComposite)((IAPComposite)adm).getChild(null,cube.getName(),"Cube");
      cv.setCube( (IAPMdCube) admCube );

      ((IAPQrySupportExpressions)cv).setExpressionString(0, strQuery);

      boolean dumpQuery = false;
      if ( dumpQuery )
      {
        setDebugOutput( cube, true );
      }
      
      ((IAPQryBase) cv).performOp( null, false );

      if ( dumpQuery )
      {
        setDebugOutput( cube, false);
      }
    }
    catch ( Exception e )
    {
      finalizeQuery( cv );
      throw e;
    }
    finally
    {
      admCube = null;
      adm = null;
    }

    return cv;
  }

  /**
   * Closes the view's query and swallows any APException, so it can be called from finally blocks;
   * a null view is accepted and nothing happens.
   */
  public void finalizeQuery( IAPQryCubeView cv )
  {
    if (cv!=null)
    {
      try
      {
        ((IAPQryBase) cv).closeQuery();
      }
      catch (APException e) {}
      cv = null;
    }
  }

  /**
   * Runs the full pipeline and always closes the view in finally. retrieveMember must run before
   * retrieveData, because retrieveData checks the cells against the row and column tuples built
   * there and reads the row limit it computes.
   */
  public HYAOLAPData doQuery( HYAOLAPState state, IHYAOLAPCube cube ) throws HYAOLAPException
  {
    IAPQryCubeView cv = null;
    HYAOLAPData    data = null;

    try
    {
      String strQuery = prepareQuery( state, cube);
      cv = performQuery( strQuery, cube );
      data = new HYAOLAPData( getXMLParserClass() );
      data.setCellLimit( m_intMaxCellCount );

      retrieveMember( data, cv );
      retrieveData( data, cv );
    }
    catch ( APException e )
    {
      // A native error code of 1040 makes the method return null instead of throwing; every other
      // APException is wrapped with code 16009.
      int error = ((APException) e).item().getNativeCode();
      if ( error == 1040 )
      {
        data = null;  // pass back empty data set
      }
      else
      {
       throw new HYAOLAPException(100, 1, false, 16009, e);
      }
    }
    catch (Exception e1)
    {
      // Any other failure, including a ClassCastException from performQuery, is wrapped with code
      // 16009.
      throw new HYAOLAPException(100, 1, false, 16009, e1);
    }

    finally
    {
      finalizeQuery( cv );
    }

    return data;
  }

  public IHYAOLAPQueryExtended getExtendedInterface()
  {
    // Extended features (such as LRO handling) are offered by this object itself.
    return this;
  }

  /**
   * Returns one HYAOLAPLRO for each LRO child of the addressed cell whose type convertADMLRO
   * recognizes; LROs of other types are skipped. The view stays open while the children are read
   * and is closed in finally.
   */
  public List getLROCatalog( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell) throws HYAOLAPException
  {
    java.util.List    result = new java.util.ArrayList();
    IAPQryCubeView[] cv = new IAPQryCubeView[1];
    try
    {
      IAPMdDataCell admCell = getADMCell(state, cube, cell, cv) ;
      IAPIterator lroIterator = ( (IAPComposite) admCell
        ).getChildIterator( "LRO" );
      IAPBase admLRO = null;
      lroIterator.first();
      while ( !lroIterator.done() )
      {
        admLRO = lroIterator.item( ordinal );
        HYAOLAPLRO lro = convertADMLRO( admLRO );
        if ( lro != null )
        {
          result.add( lro );
        }
        lroIterator.next();
      }
    }
    catch( NumberFormatException e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    catch ( Exception e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    finally
    {
      finalizeQuery( cv[0] );
    }
    return result;
  }

  /**
   * Copies the contents of the named "File" LRO into an in-memory stream and returns them with the
   * LRO's "Contents" value. If no LRO has that name, or it is not of type "File", the result stays
   * null and code 16009 is thrown after the view is closed.
   */
  public HYAOLAPFileLRO getFileLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, String name) throws HYAOLAPException
  {
    HYAOLAPFileLRO result = null;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    IAPQryCubeView[] cv = new IAPQryCubeView[1];
    try
    {
      IAPMdDataCell admCell = getADMCell( state, cube, cell, cv );
      IAPBase admLRO = ( (IAPComposite) admCell ).getChild( null, name,
        "LRO" );
      if ( admLRO != null )
      {
        String strTypeLRO = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
          "Object Type" );
        if ( strTypeLRO.equals( "File" ) )
        {
          // The output stream is passed as the "File name" parameter, so the action writes the LRO
          // contents into it; the "Contents" property is read only after the action has run.
          IAPActionInstance action = ( (IAPAction) admLRO ).
            createActionInstance( "GetLroContentsToFile" );
          action.setParameterValue(
            "File name", stream );
          performAction( cube, admLRO, action );
          String strLROFileName = ( (IAPPropertiedInstance) admLRO ).
            getPropertyValue( "Contents" );
          result = new HYAOLAPFileLRO( stream, strLROFileName );
        }
      }
    }
    catch( Exception e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    finally
    {
      finalizeQuery( cv[0] );
    }
    if ( result == null )
    {
      throw new HYAOLAPException(100, 1, false, 16009);
    }
    return result;
  }

  /**
   * Cell notes carry no description, so null is passed and addLRO sets none.
   */
  public void addCellNoteLRO( HYAOLAPState state, IHYAOLAPCube cube,
          HYAOLAPCell cell, String contents) throws HYAOLAPException
  {
    addLRO( state, cube, cell, contents, null,
      "Cell Note" );
  }

  public void addURLLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, String contents, String description) throws HYAOLAPException
  {
    addLRO( state, cube, cell, contents, description,
      "URL" );
  }

  /**
   * Creates a "File" LRO on the addressed cell inside a new transaction: create the child, set its
   * properties, add it, commit, then refresh the cell's LRO children so later reads see it.
   * Contents are set together with fileExt only when a stream is given; an empty description is
   * skipped.
   */
  public void addFileLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, InputStream contents, String description, String fileExt )
    throws HYAOLAPException
  {
    IAPQryCubeView[] cv = new IAPQryCubeView[1];
    try
    {
      IAPMdDataCell admCell = getADMCell( state, cube, cell, cv );
      IAPTransaction transaction = getTransaction( cube );
      transaction.begin();
      // create IAPBase
      IAPBase admLRO = ( (IAPComposite) admCell ).createChild(
          "LRO" );
      // if this is successful, add on the name.
      ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
        "Name", "xyzzy" );
      if (( description != null ) && ( description.length() > 0 ) )
      {
        ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
          "Description", description );
      }
      if  ( contents != null )
      {
        ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
          "Contents", contents, fileExt );
      }
      ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
        "Object Type",
        "File" );
      ( (IAPComposite) admCell ).addChild( admLRO );
      transaction.commit();
      ( (IAPComposite) admCell ).refreshChildren( "LRO" );
    }
    catch( Exception e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    finally
    {
      finalizeQuery( cv[0] );
    }
  }

  /**
   * Same sequence as addFileLRO, but the contents are a string and the type is supplied by the
   * caller as "Cell Note" or "URL"; a null or empty contents or description string leaves that
   * property unset.
   */
  protected void addLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, String contents, String description, String type )
    throws HYAOLAPException
  {
    IAPQryCubeView[] cv = new IAPQryCubeView[1];
    try
    {
      IAPMdDataCell admCell = getADMCell( state, cube, cell, cv );
      IAPTransaction transaction = getTransaction( cube );
      transaction.begin();
      // create IAPBase
      IAPBase admLRO = ( (IAPComposite) admCell ).createChild(
        "LRO" );
      // if this is successful, add on the name.
      ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
        "Name", "xyzzy" );
      if (( description != null ) && ( description.length() > 0 ) )
      {
        ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
          "Description", description );
      }
      if  (( contents != null ) && ( contents.length() > 0 ) )
      {
        ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
          "Contents", contents );
      }
      ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
        "Object Type", type );
      ( (IAPComposite) admCell ).addChild( admLRO );
      transaction.commit();
      ( (IAPComposite) admCell ).refreshChildren( "LRO" );
    }
    catch( Exception e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    finally
    {
      finalizeQuery( cv[0] );
    }
  }

  /**
   * Passes a null description, so only the note's contents can change.
   */
  public void updateCellNoteLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, String name, String contents) throws HYAOLAPException
  {
    updateLRO( state, cube, cell, name, contents, null );
  }

  public void updateURLLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, String name, String contents, String description )
    throws HYAOLAPException
  {
    updateLRO( state, cube, cell, name, contents, description );
  }

  /**
   * Passes null contents, so only the description of a file LRO can change; its stored file is
   * left as it is.
   */
  public void updateFileLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, String name, String description) throws HYAOLAPException
  {
    updateLRO( state, cube, cell, name, null, description );
  }

  /**
   * Updates the first LRO child whose Name equals name, in its own transaction, and returns right
   * away; finally still closes the view. If no LRO matches, nothing happens and no error is
   * raised. Null or empty values leave the property unchanged, so this cannot clear a description
   * or contents.
   */
  protected void updateLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, String name, String contents, String description )
    throws HYAOLAPException
  {
    IAPQryCubeView[] cv = new IAPQryCubeView[1];
    try
    {
      IAPMdDataCell admCell = getADMCell( state, cube, cell, cv );
      IAPIterator lroIterator =
        ( (IAPComposite) admCell ).getChildIterator( "LRO" );
      IAPBase admLRO = null;
      lroIterator.first();
      while ( !lroIterator.done() )
      {
        admLRO = lroIterator.item( ordinal );
        String strNameLRO = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
            "Name" );
        // Throws NullPointerException, wrapped below, if an LRO has no Name property value.
        if ( strNameLRO.equals( name ) )
        {
          IAPTransaction transaction = getTransaction( cube );
          transaction.begin();
          if (( description != null ) && ( description.length() > 0 ) )
          {
            ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
              "Description", description );
          }
          if  (( contents != null ) && ( contents.length() > 0 ) )
          {
            ( (IAPPropertiedInstance) admLRO ).setPropertyValue(
              "Contents", contents );
          }
          transaction.commit();
          return;
        }
        lroIterator.next();
      }
    }
    catch( Exception e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    finally
    {
      finalizeQuery( cv[0] );
    }
  }

  /**
   * Deletes the first LRO child whose Name equals name, inside its own transaction; with no match
   * the method returns without error. The view is closed in finally on every path, including the
   * early return.
   */
  public void deleteLRO( HYAOLAPState state, IHYAOLAPCube cube,
    HYAOLAPCell cell, String name ) throws HYAOLAPException
  {
    IAPQryCubeView[] cv = new IAPQryCubeView[1];
    try
    {
      IAPMdDataCell admCell = getADMCell( state, cube, cell, cv );
      IAPIterator lroIterator =
        ( (IAPComposite) admCell ).getChildIterator( "LRO" );
      IAPBase admLRO = null;
      lroIterator.first();
      while ( !lroIterator.done() )
      {
        admLRO = lroIterator.item( ordinal );
        String strNameLRO = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
            "Name" );
        if ( strNameLRO.equals( name ) )
        {
          IAPTransaction transaction = getTransaction( cube );
          transaction.begin();
          ( (IAPComposite) admCell ).deleteChild( admLRO );
          transaction.commit();
          return;
        }
        lroIterator.next();
      }
    }
    catch( Exception e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    finally
    {
      finalizeQuery( cv[0] );
    }
  }

  /**
   * The view the cell is read from is handed back in cv[0]; it stays open while the cell is used,
   * and the caller must pass it to finalizeQuery.
   */
  protected IAPMdDataCell getADMCell( HYAOLAPState state, IHYAOLAPCube cube,
          HYAOLAPCell cell, IAPQryCubeView[] cv ) throws Exception, APException,
          HYAOLAPException
  {
    // need to prepare the query object
    HYAOLAPState    queryState = (HYAOLAPState)state.clone();
    // The clone keeps the paging and filter preparation from changing the caller's state;
    // prepareQuery below still overwrites this object's option fields from the clone.
    queryState.prepareClientSidePaging();
    queryState.prepareClientSideFilters( 1 );

    String strQuery = prepareQuery( queryState, cube );
    cv[0] = performQuery( strQuery, cube );
    // Coordinates use the same layout as retrieveData: index 0 row, 1 column, 2 page, and index 3
    // is always 0. For example, source row 3, column 1, page 0 gives {3, 1, 0, 0}.
    int[] coordinates = new int[4];
    coordinates[1] = cell.getSrcCol();
    coordinates[2] = cell.getSrcPage();
    coordinates[0] = cell.getSrcRow();
    coordinates[3] = 0;
    IAPMdDataCell admCell = cv[0].getDataCell( coordinates );
    return admCell;
  }

  // this is just a convenience method
  protected void performAction( IHYAOLAPCube cube, IAPBase admLRO,
    IAPActionInstance actionInstance ) throws APException
  {
    IAPTransaction transaction = getTransaction( cube );
    transaction.begin();
    ( (IAPAction) admLRO ).execute( actionInstance );
    transaction.commit();
  }

  /**
   * Maps the LRO's string properties to an HYAOLAPLRO. "Cell Note" becomes type 0, "File" 1 and
   * "URL" 2, and any other type gives null. "Access read" becomes 1, "Access write" 2, and
   * anything else 0.
   */
  protected HYAOLAPLRO convertADMLRO( IAPBase admLRO ) throws APException
  {
    HYAOLAPLRO  result = null;

    String name = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
      "Name" );
    String desc = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
      "Description" );
    String contents = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
      "Contents" );
    String user = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
      "User Name" );
    String strDate = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
      "Update Date" );
    String strType = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
      "Object Type" );
    String strAccess = ( (IAPPropertiedInstance) admLRO ).getPropertyValue(
      "Access Level" );

    // int values to hold converted strings (above)
    int lroType;
    if ( strType.equals( "Cell Note" ) )
      lroType = 0;
    else if ( strType.equals( "URL" ) )
      lroType = 2;
    else if ( strType.equals( "File" ) )
      lroType = 1;
    else
      lroType = -1;

    int lroAccess;
    if ( strAccess.equals( "Access read" ) )
      lroAccess = 1;
    else if ( strAccess.equals( "Access write" ) )
      lroAccess = 2;
    else
      lroAccess = 0;

    // Parsed before the type is checked, so a non-numeric date throws NumberFormatException even
    // for LROs that would be skipped.
    Long lroDate = new Long( strDate );

    if ( lroType != -1 )
    {
      result = new HYAOLAPLRO( getXMLParserClass() );
      result.setName( name );
      result.setDescription( desc );
      result.setContents( contents );
      result.setUserName( user );
      result.setUpdateDate( lroDate );
      result.setAccessLevel( lroAccess );
      result.setLROType( lroType );
    }

    return result;

  }

  /**
   * Each call creates a new transaction from the cube's domain object, so every write method
   * begins and commits its own.
   */
  protected IAPTransaction getTransaction( IHYAOLAPCube cube )
    throws APException
  {
    IAPDomain adm = null;
    //create new transaction
    HYAOLAPADMDatabase olapDatabase = (HYAOLAPADMDatabase)(((HYAOLAPADMCube)cube).getDatabase());
    adm = olapDatabase.getADM();
    IAPTransaction transaction =
      ( (IAPMdAdm) adm ).createTransaction();
    return transaction;
  }

  /**
   * Lists the non-null names of the addressed cell's "DT" children in iteration order; an empty
   * list means the cell has no drill-through reports.
   */
  public List getDrillThroughReportNames( HYAOLAPState state,
    IHYAOLAPCube cube, HYAOLAPCell cell) throws HYAOLAPException
  {
    java.util.List    result = new java.util.ArrayList();
    IAPQryCubeView[] cv = new IAPQryCubeView[1];
    try
    {
      IAPMdDataCell admCell = getADMCell( state, cube, cell, cv );
      IAPIterator dtItr =
        ( (IAPComposite) admCell ).getChildIterator( "DT" );
      dtItr.first();
      while ( !dtItr.done() )
      {
        IAPBase thisDT = dtItr.item( ordinal );
        String thisDTName = ( (IAPNamedObject) thisDT ).getName();
        if ( thisDTName != null )
        {
          result.add( thisDTName );
        }
        dtItr.next();
      }
    }
    catch ( APException e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    catch ( Exception e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    finally
    {
      finalizeQuery( cv[0] );
    }
    return result;
  }

  /**
   * getDrillThroughReport
   *
   * @param state HYAOLAPState
   * @param cube IHYAOLAPCube
   * @param cell HYAOLAPCell
   * @param rptName String
   * @return HYAOLAPDrillThrough
   * @throws HYAOLAPException
   */
  public HYAOLAPDrillThrough getDrillThroughReport( HYAOLAPState state,
    IHYAOLAPCube cube, HYAOLAPCell cell, String rptName)
    throws HYAOLAPException
  {
    HYAOLAPDrillThrough result = null;
    IAPQryCubeView[] cv = new IAPQryCubeView[1];
    try
    {
      IAPMdDataCell admCell = getADMCell( state, cube, cell, cv );
      IAPBase dt = ((IAPComposite)admCell).getChild( null, rptName, "DT" );
      if (dt != null)
      {
        IAPResultSet resultSet = ((IAPDrillThrough)dt).executeQuery();
        try
        {
        IAPResultSetMetaData metaData = resultSet.getMetaData();
        result = new HYAOLAPDrillThrough( getXMLParserClass(),
          ((IAPNamedObject)dt).getName(),
          ((IAPPropertiedInstance)dt).getPropertyValue( "DtReportId"),
          ((IAPPropertiedInstance)dt).getPropertyValue( "DtRowGoverner" ),
          ((IAPPropertiedInstance)dt).getPropertyValue( "DtTimeGoverner" ));
        for (int i=0; i < metaData.getColumnCount(); i++)
        {
          HYAOLAPDrillThroughColumnMetaData columnMetaData;
          columnMetaData = new HYAOLAPDrillThroughColumnMetaData(
            metaData.getColumnName( i ),
            metaData.getColumnLabel( i ),
            metaData.getColumnType( i ),
            metaData.getColumnTypeName( i ),
            metaData.isReadOnly( i ),
            metaData.isWritable( i ));
          result.getMetaData().add(columnMetaData);
        }
        while (resultSet.next())
        {
          HYAOLAPDrillThroughResultRow row = new HYAOLAPDrillThroughResultRow();
          for (int j=0; j < metaData.getColumnCount(); j++)
          {
            String value = resultSet.getValue( j );
            row.getRowData().add(value);
          }
          result.getResultSet().add(row);
        }
        }
        finally
        {
          // The result set is closed in this inner finally, before the outer finally closes the
          // view it came from.
          resultSet.close();
        }
      }
    }
    catch ( APException e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    catch ( Exception e )
    {
      HYAUtil.DebugExceptionOut( e );
      throw new HYAOLAPException(100, 1, false, 16009, e);
    }
    finally
    {
      finalizeQuery( cv[0] );
    }
    return result;
  }

  /**
   *  Generate AP Query string from this dim set.
   */
  public String getQueryString( HYAOLAPDimSet dimSet, String strCubeName ) throws HYAOLAPException
  {
    try
    {
      StringBuffer result = new StringBuffer( "" );
      olapSettingsAdded = false;  // to restrict repeating olap settings more than once

      java.util.List rowList = dimSet.getDimSelectionsOnAxis( 2 );

      // The GROUP BY is performed on the last row dimension, so this is saved
      // for the filters and sorting
      m_strGroupingDim = new StringBuffer( "\"" ).append( ( (HYAOLAPDimSelection)rowList.get( rowList.size()-1 ) ).getName() ).append( "\"" ).toString();

      // Need to find out what filters/sorting must be applied (according to the
      // dim selection info), and build up the necessary query string bits.
      StringBuffer dataFilter = getDataFilterQueryString();
      // now we can build up the dimension query
      StringBuffer dimQuery = getDimSetQueryString( dimSet, m_bShowParent,
        m_strMbrLabelType );
      if ( !dimQuery.toString().equals( "" ) )
      {
        String strSelector;
        // The grid option selects every value with "*"; otherwise only "value" is selected.
        if ( m_bUseGridAPI )
        {
          strSelector = "*";
        }
        else
        {
          strSelector = "value";
        }
        result.append( "SELECT " ).append( strSelector ).append( " FROM \"" ).
            append( strCubeName ).append( "\" " ).append( dataFilter ).
            append( dimQuery );
      }
      return result.toString();
    }
    catch ( Exception e )
    {
      throw new HYAOLAPException(100, 1, false, 16010, e);
    }
  } // getQueryString



  /**
   *  Obtain the dimension constructor for each of the required axes
   *  @return - true if the axis buffer holds a query string portion
   */
  protected boolean getAxisQueryStrings( boolean haveAxis, HYAOLAPDimSet dimSet, int iAxis, StringBuffer strAxis,
    Boolean bShowParent, String mbrLabelId ) throws HYAOLAPException
  {
    boolean bHaveDimSelQryString = false;
    m_iCurrentAxis = iAxis;
    List dimList = dimSet.getDimSelectionsOnAxis( iAxis );
    if ( dimList != null )
    {
      Iterator dimIterator = dimList.iterator();
      while ( dimIterator.hasNext() )
      {
        HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)dimIterator.next();
        // The dimension is looked up by name in m_Cube, so prepareQuery must already have set that
        // field.
        IHYAOLAPDim dim = m_Cube.getDimension( dimSel.getDimName() );
        StringBuffer strDimSelQry = HYAOLAPADMUtil.getDimSelQueryString( dimSel,
          bShowParent, mbrLabelId, dim );
        bHaveDimSelQryString = strDimSelQry.toString().trim().length() > 0;
        if ( bHaveDimSelQryString )
        {
          if ( haveAxis )
          {
            strAxis.append( "," );
          }
          strAxis.append( strDimSelQry );
          haveAxis = true;
        }
      }
    }
    return haveAxis;
  } // getAxisQueryStrings

  // Ditto above without haveAxis flag
  protected boolean getAxisQueryStrings( HYAOLAPDimSet dimSet, int iAxis, StringBuffer strAxis,
    Boolean bShowParent, String mbrLabelId ) throws HYAOLAPException
  {
    return getAxisQueryStrings( false, dimSet, iAxis, strAxis, bShowParent, mbrLabelId );
  } // getAxisQueryStrings


  /**
   * Axis 1 becomes the COLUMN edge, 2 the ROW edge and 3 the PAGE edge, while axes 4 and 0 are
   * combined into one SLICER edge. One buffer is reused and cleared after each axis.
   */
  protected StringBuffer getDimSetQueryString( HYAOLAPDimSet dimSet, Boolean bShowParent,
    String mbrLabelId ) throws HYAOLAPException
  {
    StringBuffer result = new StringBuffer("");

    StringBuffer strAxisDimMembers = new StringBuffer("");
    if ( getAxisQueryStrings( dimSet, 1, strAxisDimMembers, bShowParent, mbrLabelId ) )
    {
      result.append( "\nPROJECT ON EDGE COLUMN \n   WITH " ).append( strAxisDimMembers );
    }
    strAxisDimMembers.setLength(0);  // clear buffer for next call

    if ( getAxisQueryStrings( dimSet, 2, strAxisDimMembers, bShowParent, mbrLabelId ) )
    {
      result.append( "\nPROJECT ON EDGE ROW \n   WITH " ).append( strAxisDimMembers );
    }
    strAxisDimMembers.setLength(0);  // clear buffer for next call

    if ( getAxisQueryStrings( dimSet, 3, strAxisDimMembers, bShowParent, mbrLabelId ) )
    {
      result.append( "\nPROJECT ON EDGE PAGE \n   WITH " ).append( strAxisDimMembers );
    }
    // slicer is optional - only return if there is something to return
    strAxisDimMembers.setLength(0);  // clear buffer for next call
    // The result for axis 4 is passed in as haveAxis, so axis 0 entries follow axis 4 entries
    // after a comma. Because that flag can be true with nothing appended, the buffer is checked
    // for content again before SLICER is written.
    boolean haveSlicer = getAxisQueryStrings( dimSet, 4, strAxisDimMembers, bShowParent, mbrLabelId );
    if ( getAxisQueryStrings( haveSlicer, dimSet, 0, strAxisDimMembers, bShowParent, mbrLabelId ) )
    {
      if ( strAxisDimMembers.toString().trim().length() > 0 )
      {
        result.append( "\nPROJECT ON EDGE SLICER \n   WITH " ).append( strAxisDimMembers );
      }
    }
    return result;
  }  // getDimSetQueryString

  /**
   *  Determine which filters should be added to the query depending on
   *  the current state of dim selection
   */
  protected StringBuffer getDataFilterQueryString()
  {
    StringBuffer result = new StringBuffer();
    StringBuffer whereClause = new StringBuffer();
    StringBuffer orderByClause = new StringBuffer();

    boolean bRestrictAdded = false;


    // ***** WHERE CLAUSE FILTERS ******

    if ( m_bSuppressMissing )
    {
      whereClause.append( "\n       SuppressMissing()" );
    }

    if ( m_bSuppressSharedMbrs )
    {
      // Every entry starts with a newline, so content is tested after trimming to decide whether a
      // comma separator is needed.
      if ( whereClause.toString().trim().length() > 0 )
      {
        whereClause.append( "," );
      }
      whereClause.append( "\n       SuppressSharedMembers()" );
    }

    if ( m_bSuppressZero )
    {
      if ( whereClause.toString().trim().length() > 0 )
      {
        whereClause.append( "," );
      }
      whereClause.append( "\n       SuppressZero()" );
    }

    if ( m_bSparseReport )
    {
      if ( whereClause.toString().trim().length() > 0 )
      {
        whereClause.append( "," );
      }
      whereClause.append( "\n       Sparse()" );
    }

    if ( m_strRestrictFormula.length() > 0 )
    {
      if ( whereClause.toString().trim().length() > 0 )
      {
        whereClause.append( "," );
      }
      whereClause.append( "\n       " ).append( m_strRestrictFormula );
      bRestrictAdded = true;
    }

    boolean bTopBottomAdded = false;
    if ( m_iTopRowCount > 0 && m_iColumn > 0 )
    {
      if ( whereClause.toString().trim().length() > 0 )
      {
        whereClause.append( "," );
      }
      whereClause.append( "\n       Topmost(" ).append( m_iTopRowCount ).append( ", " ).append( m_iColumn ).append( ")" );
      bTopBottomAdded = true;
    }

    if ( m_iBotRowCount > 0 && m_iColumn > 0 )
    {
      if ( whereClause.toString().trim().length() > 0 )
      {
        whereClause.append( "," );
      }
      whereClause.append( "\n       Bottommost(" ).append( m_iBotRowCount ).append( ", " ).append( m_iColumn ).append( ")" );
      bTopBottomAdded = true;
    }

    // now actually add the where if applicable
    if ( whereClause.toString().trim().length() > 0 )
    {
      result.append( "\n   WHERE ");
      result.append( whereClause );
    }


    // ***** ORDER BY CLAUSE *****

    // Sort direction?
    if ( m_bSortDescending != null )
    {
      // Sort on specified column (TopBot column used for both)
      orderByClause.append( "TUPLE " ).append( m_iColumn );

      // determine sort order
      if ( m_bSortDescending.booleanValue() )
      {
        orderByClause.append( " DESC" );
      }
      else
      {
        orderByClause.append( " ASC" );
      }
    }
    if ( orderByClause.toString().trim().length() > 0 )
    {
      result.append( "\n   ORDER BY\n" );
      result.append( orderByClause );
      if ( bTopBottomAdded )
      {
        result.append( "\n   GROUP BY " ).append( m_strGroupingDim );
      }
    }

    if ( result.toString().trim().length() > 0 )
    {
      // The trailing newline separates the filter text from the dimension clauses that
      // getQueryString appends after it.
      result.append( "\n" );
    }

    return result;
  } // getDataFilterQueryString


  /**
   * Fills the row and column data lines with cells read one row at a time from the view. The
   * header tuples built by retrieveMember must exist and be non-empty, and their counts must match
   * the view's edges; otherwise it throws code 16011, 16012, 16013, 16014 or 16015. After filling,
   * time-based members are marked read only.
   */
  protected void retrieveData( HYAOLAPData data, IAPQryCubeView cubeView )
    throws APException, HYAOLAPException
  {
    int[] coordinates = new int[ 4 ];
    if (( data != null ) && ( data.getColHdrs() != null ) && ( data.getRowHdrs() != null ) )
    {

      //Check for empty dimensions, raise an exception if there is an empty dimension.
      if ((data.getRowHdrs().getTuples()==null) || (data.getRowHdrs().getTuples().size()<1))
        throw new HYAOLAPException(200, 1, false, 16012);

      if ((data.getColHdrs().getTuples()==null) || (data.getColHdrs().getTuples().size()<1))
        throw new HYAOLAPException(200, 1, false, 16013);

      int rowCount = data.getRowHdrs().getTuples().size();
      int colCount = data.getColHdrs().getTuples().size();
      int admPageNum = -1;
      int admColNum = -1;
      int admRowNum = 1;

      // Edge type 0 is rows, 1 columns and 2 pages, the same mapping retrieveMember uses when it
      // builds the headers.
      IAPIterator arEdges = cubeView.getEdges();
      arEdges.first();
      while ( !arEdges.done() )
      {
        IAPQryCubeViewEdge curEdge = (IAPQryCubeViewEdge) arEdges.item( ordinal );
        if ( curEdge.getEdgeType() == 2 )
        {
          admPageNum = curEdge.getResultCount();
        }
        else if ( curEdge.getEdgeType() == 0 )
        {
          admRowNum = curEdge.getResultCount();
        }
        else if ( curEdge.getEdgeType() == 1 )
        {
          admColNum = curEdge.getResultCount();
        }
        arEdges.next();
      }


      if ( admPageNum == -1 )
      {
        admPageNum = 1; // No pages, but IAPQrycubeview still returns column data
      }

      // The row counts may differ only if the user has specified a max cell count
      boolean rowCountMismatch = false;
      // With a cell limit, fewer header rows than the view returned is expected. For example, with
      // 500 view rows and 143 header rows, the check fails only if 143 exceeds m_intMaxRowCount or
      // the view has fewer than 143 rows. Without a limit, the counts must be equal.
      if ( m_bLimitRowCount )
      {
        rowCountMismatch = ( rowCount > m_intMaxRowCount ) || ( admRowNum < rowCount );
      }
      else
      {
        rowCountMismatch = ( admRowNum != rowCount );
      }

      if ( rowCountMismatch )
      {
        String strRowCount = String.valueOf( rowCount );
        String strAdmRowNum = String.valueOf( admRowNum );
        final Object[] arguments = new Object[] {strRowCount, strAdmRowNum};
        throw new HYAOLAPException(200, 1, false, 16014, arguments);
      }

      if (( admColNum == 0 ) || ( colCount != admColNum ) )
      {
        throw new HYAOLAPException(200, 1, false, 16015);
      }
      else
      {

        // Get data cells one row at a time for each page
        for ( int pageIndex = 0; pageIndex < admPageNum; pageIndex++ )
        {
          for ( int rowIndex = 0; rowIndex < rowCount; rowIndex++ )
          {
            // A column coordinate of -1 returns the whole row, one value per column, in a single
            // call.
            coordinates[ 1 ] = -1; // -1 means get all columns
            coordinates[ 2 ] = pageIndex;
            coordinates[ 0 ] = rowIndex;

            double[] rawDataRow = cubeView.getDataCellsViaCoordinates( coordinates );

            // Get cell attributes if required
            int[] attrData = null;
            if ( m_bUseGridAPI )
            {
              attrData = cubeView.getDataCellAttributesViaCoordinates( coordinates );
            }

            Vector rowData = new Vector( rawDataRow.length );

            // Get the current row - use the row tuple so we don't need to loop over the
            // vector of row members (which may be quite long)
            List rowTuples = data.getRowHdrs().getTuples();
            HYAOLAPTuple rowTuple = (HYAOLAPTuple)rowTuples.get( rowIndex );
            HYAOLAPDataLine row = rowTuple.getData();

            for ( int colIndex = 0; colIndex < colCount; colIndex++ )
            {
              HYAOLAPCell cell = new HYAOLAPCell( getXMLParserClass(), rowIndex, colIndex, pageIndex );

              double cellValue = (double)rawDataRow[ colIndex ];

              // Missing cells have a value of Double.MAX_VALUE rather than NaN.
              boolean isMissing = ( cellValue == Double.MAX_VALUE );
              if ( isMissing )
              {
                // A missing cell is stored as 0.0 with the missing flag set, so totals see zero
                // while the flag still marks the cell.
                cellValue = 0.0;
                cell.setMissing( true );
              }
              cell.setValue( cellValue );

              // Get attributes if required and set in the data cell
              if ( m_bUseGridAPI )
              {
                // The attribute array, fetched only in grid mode, is read only in this branch;
                // each flag bit becomes a boolean property on the cell.
                if ( HssEssDataAttributeHelper.hasLRO( attrData[ colIndex ] ) )
                {
                  ((HYAOLAPPropertiedObject)cell).setProperty( "lro", true, true );
                  if ( HssEssDataAttributeHelper.hasFileLRO( attrData[ colIndex ] ) )
                  {
                    ((HYAOLAPPropertiedObject)cell).setProperty( "fileLRO", true, true );
                  }
                  if ( HssEssDataAttributeHelper.hasURLLRO( attrData[ colIndex ] ) )
                  {
                    ((HYAOLAPPropertiedObject)cell).setProperty( "urlLRO", true, true );
                  }
                  if ( HssEssDataAttributeHelper.hasCellNoteLRO( attrData[ colIndex ] ) )
                  {
                    ((HYAOLAPPropertiedObject)cell).setProperty( "noteLRO", true, true );
                  }
                  if ( HssEssDataAttributeHelper.hasLinkedPartitionLRO( attrData[ colIndex ] ) )
                  {
                    ((HYAOLAPPropertiedObject)cell).setProperty( "linkLRO", true, true );
                  }
                }
                if ( HssDataAttributeHelper.isReadOnly( attrData[ colIndex ] ) )
                {
                  cell.setReadOnly( true );
                }
                if ( HssDataAttributeHelper.hasDrillThrough( attrData[ colIndex ] ) )
                {
                  ((HYAOLAPPropertiedObject)cell).setProperty( "drillThru", true, true );
                }
              }

              // Get the current column
              List colTuples = data.getColHdrs().getTuples();
              HYAOLAPTuple colTuple = (HYAOLAPTuple)colTuples.get( colIndex );
              HYAOLAPDataLine col = colTuple.getData();
              HYAOLAPDataCell dataCell = new HYAOLAPDataCell( getXMLParserClass(), cell, rowTuple, colTuple );

              // Each data cell is shared between its row line and its column line, so setting a
              // flag through either line is seen by both.
              row.addDataCell( dataCell );
              col.addDataCell( dataCell );
            }
          }
        }

        // mark DTS cells read only
        updateDTSCellsReadOnly( data );
      }
    }
    else
    {
      throw new HYAOLAPException(200, 1, false, 16011);
    }
  }

  /**
   * Returns the position of the first member in the tuple header whose dimension has type 2, or -1
   * if none; each member's dimension is looked up through m_Cube.
   */
  protected int findTimeDimension( HYAOLAPTupleHeader hdr )
  {
    int result = -1;
    int mbrIx = 0;
    List mbrList = hdr.getTupleMembers();
    Iterator mbrItr = mbrList.iterator();
    while ( mbrItr.hasNext() )
    {
      HYAOLAPMember mbr = (HYAOLAPMember)mbrItr.next();
      // dimension type 2 is the time dimension
      if ( m_Cube.getDimension( mbr.getDimName() ).getDimType()
        == 2 )
      {
        result = mbrIx;
        break;
      }
      ++mbrIx;
    }
    return result;
  }

  /**
   * Looks for the time dimension in the first column tuple, then in the first row tuple, and
   * assumes every tuple on that axis has the same member order. Each tuple whose time member has
   * selection mode 14 has all its data cells marked read only; this relies on retrieveMember
   * setting that mode.
   */
  protected void updateDTSCellsReadOnly( HYAOLAPData data )
  {
    boolean timeDimOnColumns = true;
    int timeDimIx = findTimeDimension( ((HYAOLAPTuple)data.getColHdrs().getTuples().get( 0 )).getTupleHeader());
    if ( timeDimIx == -1 )
    {
      timeDimOnColumns = false;
      timeDimIx = findTimeDimension( ((HYAOLAPTuple)data.getRowHdrs().getTuples().get( 0 )).getTupleHeader());
    }
    if ( timeDimIx != -1 )
    {
      List tuples;
      if ( timeDimOnColumns )
      {
        tuples = data.getColHdrs().getTuples();
      }
      else
      {
        tuples = data.getRowHdrs().getTuples();
      }
      Iterator tupleItr = tuples.iterator();
      while ( tupleItr.hasNext() )
      {
        HYAOLAPTuple tuple = (HYAOLAPTuple)tupleItr.next();
        HYAOLAPMember mbr = (HYAOLAPMember)tuple.getTupleMembers().get( timeDimIx );
        // selection mode 14 marks a DTS member
        if ( mbr.getSelMode().intValue() == 14 )
        {
          Iterator cellItr = tuple.getData().getDataCells().iterator();
          while ( cellItr.hasNext() )
          {
            HYAOLAPDataCell dataCell = (HYAOLAPDataCell)cellItr.next();
            dataCell.getCell().setReadOnly( true );
          }
        }
      }
    }
  }

  /**
   * Compares the five characters starting at index 1 with "-T-D(": for "Q-T-D(Jan)" this is true.
   * Names shorter than six characters return false, because regionMatches fails when out of range.
   */
  protected boolean isMemberDTS( String strMbrName )
  {
    return ( strMbrName.regionMatches( 1, "-T-D(", 0, 5 ) );
  }

  /**
   * Looks up the name's first five characters in DTS_TYPE_STRINGS and returns the matching index
   * plus 14 as a string; if entry 2 matched, the result would be "16". With no match it returns
   * "". Names shorter than five characters throw StringIndexOutOfBoundsException.
   */
  protected String getSelModeInfo( String strMbrName )
  {
    String result = "";
    String strDTS = strMbrName.substring( 0, 5 );  // get DTS indicator
    for ( int dtsIx = 0; dtsIx < DTS_TYPE_STRINGS.length; dtsIx++ )
    {
      if ( strDTS.equals( DTS_TYPE_STRINGS[ dtsIx ] ) )
      {
        result = String.valueOf( dtsIx + 14 );  // 14 is the starting number for AP dts settings
        break;
      }
    }
    return result;
  }

  /**
   * Drops the first six characters and the last one: "Q-T-D(Jan)" becomes substring(6, 9), which
   * is "Jan".
   */
  protected String stripDTSMbrName( String strMbrName )
  {
    int mbrNameStartIx = 6;
    int mbrNameEndIx = strMbrName.length() -1;
    String result = strMbrName.substring(mbrNameStartIx, mbrNameEndIx);
    return result;
  }

  /**
   * Builds the row and column header tuples, each with an empty data line for retrieveData to
   * fill, and the page and filter groups from the view's edges. When a cell limit is on, it first
   * computes the row limit from the column edge and stops adding row tuples once that limit is
   * reached.
   */
  protected void retrieveMember( HYAOLAPData data, IAPQryCubeView cubeView )
    throws APException
  {
    int intTotalRowCount = 0;

    // Work out the row count limit from the max cell count and the column count
    IAPIterator edges = cubeView.getEdges();

    if ( m_bLimitRowCount )
    {
      edges.first();
      while ( !edges.done() )
      {
        IAPQryCubeViewEdge edge = (IAPQryCubeViewEdge) edges.item( ordinal );
        if ( edge.getEdgeType() == 1 )
        {
          int columnCount = edge.getResultCount();
          // The limit rounds up: 1000 cells over 7 columns gives 142 with a remainder of 6, so the
          // limit becomes 143 rows (1001 cells).
          m_intMaxRowCount = m_intMaxCellCount / columnCount;
          if ( ( m_intMaxCellCount % columnCount ) > 0 )
          {
            // allow this as it ensures that we may get an extra row but will not get
            // sufficient (max number of cells + (columnCount - 1)
            ++m_intMaxRowCount;
          }
          break;
        }
        edges.next();
      }
    }
    // getEdges reset
    edges.first();

    while ( !edges.done() )
    {
      IAPQryCubeViewEdge edge = (IAPQryCubeViewEdge) edges.item( ordinal );
      int edgeResultCount = edge.getResultCount();
      int edgeLayerCount = edge.getLayerCount();
      switch ( edge.getEdgeType() )
      {
        case 0:
        case 1:
          for ( int tupleIx = 0; tupleIx < edgeResultCount; tupleIx++ )
          {

            HYAOLAPTuple tuple = new HYAOLAPTuple( getXMLParserClass() );
            IAPIterator mbrItr = edge.getIndexMembers( tupleIx );
            mbrItr.first();
            while ( !mbrItr.done() )
            {
              IAPBase mem = mbrItr.item( ordinal );
              String strMemberName = ((IAPNamedObject) mem).getName();
              HYAOLAPMember member = new HYAOLAPMember( getXMLParserClass() );
              // Time-based members are stored under their stripped name, with selection mode 14
              // and their type index, so updateDTSCellsReadOnly can find them later.
              if ( isMemberDTS( strMemberName ) )
              {
                member.setSelMode( 14 );
                member.setSelModeInfo( getSelModeInfo( strMemberName ) );
                member.setName( this.stripDTSMbrName( strMemberName ));
              }
              else
              {
                member.setName( strMemberName );
              }
              String strDimName = ((IAPNamedObject)((IAPMdMember) mem).getDimension()).getName();
              member.setDimName( strDimName );

              // indent is needed to show members appropriately on row
              if ( edge.getEdgeType() == 0 )
              {
                String prop = ( (IAPPropertiedInstance) mem ).getPropertyValue(
                  "Relative Generation" );
                try
                {
                  // Only row members are indented: generation 3 gives indent 2, and generation 1
                  // gives none. A non-numeric value is logged and leaves the member without an
                  // indent.
                  int indent = Integer.parseInt( prop );
                  //ignore top level generation i.e. generation 1
                  if ( indent > 1 )
                    member.setIndent( indent - 1 );
                }
                catch ( NumberFormatException e )
                {
                  HYAUtil.DebugExceptionOut( e );
                }
              }

              tuple.getTupleMembers().add( member );
              mbrItr.next();
            }
            HYAOLAPDataLine dataLine = new HYAOLAPDataLine( getXMLParserClass() );
            tuple.setData( dataLine );

            if ( edge.getEdgeType() == 0 )
            {
              data.getRowHdrs().getTuples().add( tuple );
              intTotalRowCount++;
              // now check to see  if we should short circuit
              if ( m_bLimitRowCount && ( intTotalRowCount == m_intMaxRowCount ) )
              {
                data.setRowLimitReached( true );
                // This break ends only the row edge's tuple loop; later column, page and filter
                // edges are still processed.
                break;
              }
            }
            else
            {
              data.getColHdrs().getTuples().add( tuple );
            }
          }
          break;

          case 2:
          case 3:
            // One group is created for each edge layer, and member k of every tuple goes into
            // group k. With 2 layers and 3 tuples, this gives 2 groups of 3 members each, and each
            // group becomes one page or filter tuple.
            Vector vAxisDims = new Vector();
            for( int ix = 0; ix < edgeLayerCount; ix++ )
            {
              Vector aVec = new Vector();
              vAxisDims.add( aVec );
            }
            for ( int tuple = 0; tuple < edgeResultCount; tuple++ )
            {
              // collect axis "tuples" and add them as a group to the page axis tuple
              int axisDimIndex = 0;
              IAPIterator tuples = edge.getIndexMembers( tuple );
              // to assemble the hierarchy of a select axis dimension correctly,
              // each member is appended to its own subarray in the vector.
              tuples.first();
              while ( !tuples.done() )
              {
                IAPBase mem = tuples.item( ordinal );

                String strMemberName = ((IAPNamedObject) mem).getName();
                HYAOLAPMember member = new HYAOLAPMember( getXMLParserClass() );
                member.setName( strMemberName );
                String strDimName = ((IAPNamedObject)((IAPMdMember) mem).getDimension()).getName();
                member.setDimName( strDimName );
                ( (Vector) vAxisDims.elementAt( axisDimIndex ) ).add( member );
                axisDimIndex++;
                tuples.next();
              }
            }
            // Type 2 groups are added as page tuples and type 3 groups as filter tuples.
            if ( edge.getEdgeType() == 2 )
            {
              // notice the method overload
              Iterator itr = vAxisDims.iterator();
              while( itr.hasNext() )
              {
                data.addPageTuple( (Vector)itr.next() );
              }
            }
            else
            {
              // method overload
              Iterator itr = vAxisDims.iterator();
              while( itr.hasNext() )
              {
                data.addFilterTuple( (Vector)itr.next() );
              }
            }
            break;

          default:
            break;
        }
        edges.next();
      }
    }


  /**
   * Returns "*" unless aliases are enabled and the cube is an HYAOLAPADMCube, in which case it
   * returns that cube's current alias table name.
   */
  String getLabelIdenfifier( Boolean bUseAliases, IHYAOLAPCube cube )
  {
    String result = "*";

    if ( bUseAliases && cube instanceof HYAOLAPADMCube )
    {
      result = ( ( HYAOLAPADMCube ) cube ).getCurrentAliasTableName();
    }

    return result;
  }

}
