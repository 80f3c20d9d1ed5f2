/*
 * Translates an OLAP view state into an ALE query string, runs it against a cube through the AP
 * query objects, and turns the returned edges and cells into a HYAOLAPData grid; it also reads and
 * edits the LRO and drill-through children of a single cell. prepareQuery copies the state's
 * display, suppression, restriction, sort and top/bottom settings into fields, which
 * getQueryString, getDimSetQueryString and getDataFilterQueryString then read, so it must run
 * before those builders. doQuery chains prepareQuery, performQuery, retrieveMember and
 * retrieveData, and retrieveData relies on the header tuples that retrieveMember filled. Each
 * cell-level operation re-runs the query on a cloned state through performCellQuery, finds the
 * cell by its source coordinates, and closes the cube view in a finally block. Because settings,
 * row limits and the cube live in fields, one instance holds the state of whichever query ran
 * last.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMQueryExtended;
import com.brinera.analyzer.olap.IHYAOLAPCube;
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
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.exception.HYAException;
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
import java.util.TreeMap;
import java.util.Vector;

public class HYAOLAPADMQuery extends HYAOLAPADMBase
	implements IHYAOLAPQuery, IHYAOLAPADMQueryExtended, IHYAOLAPTypes, IHYAOLAPADMBase
{	
	/**
	 * Sentinel that findTimeDimension returns when no member of the header belongs to a dimension
	 * of type 2; updateDTSCellsReadOnly compares against the literal -1, so the two must stay
	 * equal.
	 */
	static final int 		NOT_FOUND = -1;
	
	//used whenever iterator requires index (as int* aparam) but we're not interested
	//in what is returned (usually for loops related to IAPIterator where value is retrieved
	//separately
	int 					ordinal[] = new int[1];
	
	/**
	 * Display and suppression flags with their defaults; prepareQuery overwrites each of them from
	 * the state before every query, so these initial values matter only if the builders run
	 * without prepareQuery.
	 */
	protected Boolean 		m_bUseAliases				= new Boolean("true");
	protected Boolean		m_bShowParent				= new Boolean("true");
	protected Boolean		m_bParentFirst				= new Boolean("false");
	protected Boolean		m_bSuppressMissing			= new Boolean("false");
	protected Boolean		m_bSuppressSharedMbrs			= new Boolean("true");
	protected Boolean		m_bSuppressZero				= new Boolean("false");
	protected Boolean		m_bSparseReport				= new Boolean("false");
	/**
	 * ALE text produced by HYAOLAPRestrictions.toALE from the state's RestrictFormula XML; an
	 * empty string means getDataFilterQueryString adds no restriction term.
	 */
	protected String        m_strRestrictFormula = "";
	/**
	 * Null means no ORDER BY clause; otherwise true sorts descending and false ascending on the
	 * TopBotColumn tuple.
	 */
	protected Boolean       m_bSortDescending = null;
	/**
	 * Top and bottom row counts and the column they rank by; a Topmost or Bottommost term is
	 * written only when both its count and the column are above zero, so the default -1 switches
	 * it off.
	 */
	protected Integer       m_iTopRowCount      = new Integer("-1");
	protected Integer		m_iColumn           = new Integer("-1");
	protected Integer		m_iBotRowCount      = new Integer("-1");
	/**
	 * When true the query selects * instead of value, and retrieveData also reads cell attributes
	 * to flag LRO, read-only and drill-through cells.
	 */
	protected boolean       m_bUseGridAPI = new Boolean("false");
	/**
	 * Filled by getLabelIdentifier with the state's alias setting; m_strAliasLabel below is
	 * computed as if aliases were on, and both are passed to getDimSetQueryString as the two label
	 * identifiers.
	 */
	protected String	    m_strMbrLabelType;
	/**
	 * Alias table from the state's AliasTableName property; when null, getLabelIdentifier falls
	 * back to the cube's current alias table.
	 */
	protected String		m_strAliasTableName;
	protected String 		m_strAliasLabel;	
	/**
	 * m_bLimitRowCount is true only when MaxCellCount is positive; retrieveMember then derives
	 * m_intMaxRowCount from the cell limit and the column count, and retrieveData checks the row
	 * counts against that limit.
	 */
	protected boolean 		m_bLimitRowCount = false;
	protected int 			m_intMaxRowCount = 0;
	protected int			m_intMaxCellCount = 0;
	/**
	 * Axis type passed to the most recent getAxisQueryStrings call.
	 */
	protected int			m_iCurrentAxis;		
	/**
	 * Reset to false at the start of every getQueryString call.
	 */
	protected boolean 		olapSettingsAdded;
	
	/**
	 * Quoted name of the last row dimension selection, set by getQueryString before the filter
	 * text is built and written after GROUP BY.
	 */
	protected String		m_strGroupingDim;
	
	/**
	 * Cube of the last prepareQuery call; getAxisQueryStrings and findTimeDimension look
	 * dimensions up in it, so they need prepareQuery to have run first.
	 */
	protected IHYAOLAPCube	m_Cube;
	
	//if set to true in initialization code, queries will be dumped to debugger console screen
	protected boolean bDumpALE = false;
	
	//if set to true in initialization code, the Essbase debug level is changed around each query
	protected boolean bDumpReport = false;
	
	//if set to true, the Duplicate(false) clause is not added to the ALE command
	protected boolean bUseEDS = false;

	//if set to true, add the Duplicate(False) clause to the ALE command
	protected boolean bRemoveLink = false;
	
		
	/**
	 * Reads a whole text file into one string, adding a newline after each line, so non-empty
	 * results end with a newline. A missing file is logged and yields an empty string; a read
	 * error is logged and returns the lines read up to that point.
	 */
	protected
	String	getQueryFromFile( String cszFileName )
	{
		String s = "";
		
		try
		{
			FileReader file = new FileReader( cszFileName );
			BufferedReader bf = new BufferedReader( file );
			
			boolean bReading = true;
			while( bReading )
			{
				try
				{
					String cszLine = bf.readLine();
					if( cszLine != null )
					{
						s = s + cszLine + "\n";
					}
					else
					{
						bReading = false;
					}
				}
				catch( IOException e )
				{
					HYAUtil.logException( e );
					bReading = false;

					try { if( bf != null )	bf.close(); } catch( IOException ee ) {}			
				}
			}

			// Closes the reader once reading stops; a failure to close is ignored and does not
			// change the returned text.
			try { bf.close(); } catch( IOException ee ) {}
		}
		catch( FileNotFoundException e )
		{
			HYAUtil.logException( e );
		}
		return s;
	}

		
	/**
	 * Validates the state and cube, copies the query settings from the state into this object's
	 * fields, and builds the ALE text through getQueryString. The row axis must hold more
	 * selections than the state's page dimension count and the column axis at least one; otherwise
	 * a HYAOLAPException with 16007 or 16008 is thrown before any field changes.
	 */
	public String prepareQuery( HYAOLAPState olapState, IHYAOLAPCube olapCube ) throws HYAOLAPException
	{
		if( olapCube == null )
			throw new HYAOLAPException( 100, 1, false, 16006 );

		if( olapState == null )
			throw new HYAOLAPException( 100, 1, false, 16003 );
		
		HYAOLAPDimSet dimSet = olapState.getDimSet();		
		List dims = dimSet.getDimSelectionsOnAxis( AXIS_ROW );	
		// Row selections are counted net of page dimensions: three row selections with three page
		// dimensions give zero and fail, while four give one and pass.
		if( (dims.size() - olapState.getPageDimCount()) == 0)
			throw new HYAOLAPException( 100, 1, false, 16007 );
	
		dims = dimSet.getDimSelectionsOnAxis( AXIS_COLUMN );
		if (dims.size() == 0 )
			throw new HYAOLAPException( 100, 1, false, 16008 );

		m_Cube = olapCube;
		
		m_bUseAliases 			= new Boolean( dimSet.useAlias() );		
		m_bShowParent			= olapState.getPropertyAsBoolean( "ShowParent", "true" );
		m_bParentFirst			= olapState.getPropertyAsBoolean( "ParentFirst", "false" );
		m_bSuppressMissing		= olapState.getPropertyAsBoolean( "SuppressMissing", "false" );
		m_bSuppressSharedMbrs	= olapState.getPropertyAsBoolean( "SuppressSharedMbrs", "true" );
		m_bSuppressZero			= olapState.getPropertyAsBoolean( "SuppressZero", "false" );
		m_bSparseReport			= olapState.getPropertyAsBoolean( "SparseReport", "false" );
		
		m_bUseGridAPI           = olapState.getUseGridAPI();
		m_strAliasTableName = olapState.getProperty("AliasTableName", null);
		
		// Get RestrictFormula and parse it into the restrict clause for the query
		String sRestrict = olapState.getProperty( "RestrictFormula", "");
		// Only non-blank XML is parsed; blank or whitespace-only text clears any restriction left
		// by an earlier query on this object.
		if (sRestrict.trim().length() > 0) {
		    HYAOLAPRestrictions restrict = new HYAOLAPRestrictions();
		    restrict.objectFromXML(sRestrict);
		    m_strRestrictFormula = restrict.toALE();
		}
		else
		    m_strRestrictFormula = "";
		
		// Get Sort
		m_bSortDescending = null;
		// sRestrict is reused for the sort flag; new Boolean yields true only for the text true in
		// any letter case, so any other text sorts ascending, while an absent property means no
		// sort at all.
		sRestrict = olapState.getProperty("SortDescending", null);
		if (sRestrict != null) {
		    m_bSortDescending = new Boolean(sRestrict);
		}
		  
		// Get TOPBOTRowCount
		m_iColumn = olapState.getPropertyAsInt("TopBotColumn", "-1");
		m_iTopRowCount =  olapState.getPropertyAsInt("TopRowCount", "-1");
		m_iBotRowCount = olapState.getPropertyAsInt("BotRowCount", "-1");
		// A MaxCellCount of -1 (the default) or 0 turns the row limit off; a value such as 1000
		// turns it on, and retrieveMember later converts it into a row count.
		m_intMaxCellCount 		= olapState.getPropertyAsInt( "MaxCellCount" , "-1");
		m_bLimitRowCount = m_intMaxCellCount > 0;
		
		m_strMbrLabelType 		= getLabelIdentifier( m_bUseAliases, olapCube );		
		// Computed with aliases forced on, so it names an alias table even when the state asks for
		// member names.
		m_strAliasLabel 		= getLabelIdentifier( true, olapCube );
				
		String sALE = "";
		
		try
		{
			// Uses the name of the supplied cube; the caught exception is rethrown unchanged, so
			// builder errors surface with the 16010 code getQueryString gives them.
			sALE = getQueryString( olapState.getDimSet(), olapCube.getName() );
		}
		catch( HYAOLAPException olapException )
		{
			throw olapException;
		}		
		
		// When dumping is enabled the finished ALE text goes to standard output.
		if( bDumpALE )
			System.out.println( sALE );
		
		return sALE;
	}
	

	/**
	 * Sets the domain's debug levels around a query: enabling passes 0,0 and disabling passes 4,4.
	 * Errors from the domain are ignored, so switching debug output never fails a query; the cube
	 * must be a HYAOLAPADMCube whose database is a HYAOLAPADMDatabase, or the casts throw
	 * ClassCastException.
	 */
	protected 
	void setDebugOutput( IHYAOLAPCube olapCube, boolean bEnableDebug )
	{		
		IAPDomain domain = null;
		
		try 
		{			
			domain = ((HYAOLAPADMDatabase)((HYAOLAPADMCube)olapCube).getDatabase()).getADM();
			
			if( bEnableDebug ) 
				domain.setDebugLevel( 0, 0 );
			else
				domain.setDebugLevel( 4, 4 );
		}
		catch( APException e ) {}
		finally 
		{
			domain = null;
		}			
	}
	
	/**
	 * Runs ALE text on the server and returns the open cube view, which the caller owns and must
	 * pass to finalizeQuery. The view is created from the AP cube child whose name matches the
	 * cube, the text is set as expression 0, and performOp executes it. On any failure the view is
	 * closed here and the exception rethrown, so callers get either an open view or an exception;
	 * total time and time inside performOp are logged.
	 */
	public 
	IAPQryCubeView performQuery( String szQueryALE, IHYAOLAPCube olapCube ) throws APException, Exception
	{
		long lStart = System.currentTimeMillis();
		long lADMStart = 0, lADMEnd = 0;
				
		IAPQryCubeView advCubeView = null;
		IAPDomain cubeADM = null;
		IAPMdCube advCube = null;
		
		try
		{
			// Get the administration object
			cubeADM = ((HYAOLAPADMDatabase)((HYAOLAPADMCube)olapCube).getDatabase()).getADM();
			
			// Get the advanced cube object
			advCube = (IAPMdCube)((IAPComposite)cubeADM).getChild(null, olapCube.getName(), "Cube");

			// A fresh view is created on every call; no earlier view is reused.
			advCubeView  = advCube.createCubeView();			
			IAPQrySupportExpressions advQuerySupportExpress = (IAPQrySupportExpressions)advCubeView ;
			advQuerySupportExpress.setExpressionString(0, szQueryALE);
			
			// Debug output is raised just before performOp and lowered right after it, so only the
			// query execution itself is traced.
			if( bDumpReport )
				setDebugOutput( olapCube, true );

			lADMStart = System.currentTimeMillis();
			((IAPQryBase)advCubeView).performOp(null, false);
			lADMEnd = System.currentTimeMillis();
			
			if( bDumpReport )
				setDebugOutput( olapCube, false );
		}
		catch (APException ape)
		{
			// Only AP errors are logged here; other exceptions are left for the caller to log.
			HYAUtil.logException(ape);
			finalizeQuery( advCubeView );
			throw ape;
		}
		catch (Exception e)
		{
			finalizeQuery( advCubeView );
			throw e;
		}
		finally
		{
			advCube = null;
			cubeADM = null;
		}
		
		long lEnd = System.currentTimeMillis();
		HYAUtil.log( "HYAOLAPADMQuery::performQuery - " + (lEnd-lStart) + "ms  (" +
						(lADMEnd-lADMStart) + "ms inside Essbase)" );
		
		return advCubeView;
	}

	
	/**
	 * Closes a cube view if one was opened; null is accepted so callers can run this from finally
	 * blocks even when the view was never created, and close errors are ignored.
	 */
	public void finalizeQuery( IAPQryCubeView advCubeView )
	{
		try
		{
			if ( advCubeView != null )
				((IAPQryBase)advCubeView).closeQuery();
		}
		catch( APException e ) {}
		finally 
		{
			advCubeView = null;
		}
	}

	
	/**
	 * Runs the full query pipeline and returns the filled grid, or null for the recoverable cases
	 * handled below. retrieveMember must run before retrieveData, since retrieveData sizes its
	 * loops from the header tuples retrieveMember adds. The cube view is closed in the finally
	 * block whatever happens.
	 */
	public HYAOLAPData doQuery( HYAOLAPState olapState, IHYAOLAPCube olapCube) throws HYAOLAPException
	{
		long lStart = System.currentTimeMillis();
		
		HYAOLAPData olapData = null;
		String szQueryALE = "";
		
		IAPQryCubeView advCubeView = null;
				
		try 
		{
			szQueryALE = prepareQuery( olapState, olapCube );
			advCubeView = performQuery( szQueryALE, olapCube );
	
			olapData = new HYAOLAPData();
			// The cell limit is the raw MaxCellCount, so -1 is passed through when no limit was
			// set.
			olapData.setCellLimit( m_intMaxCellCount );
			
			//Retrieve members for each edge and add MemberTuples to Data
			retrieveMember( olapData, advCubeView, olapState, olapCube );
			
			retrieveData( olapData, advCubeView );			
		}
		catch (APException e) 
		{
			//Native error 1040 is treated as recoverable and yields no data.
			//Error 1001005 is passed on with its native message; all other errors are wrapped.
			int e_nativeErrorCode = e.item().getNativeCode();
			
		 	// Exceptions thrown inside this handler skip the handlers below and leave the method
		 	// directly, after the finally block closes the view.
		 	if ( e_nativeErrorCode != 1040 )
		 	{
		 		if ( e_nativeErrorCode == 1001005 )
		 		{
		 			throw new HYAOLAPException( 100, e_nativeErrorCode, false, e.getMessage(), null );
		 		}
		 		else
		 		{
		 			throw new HYAOLAPException( 100, 1, false, 16009, e );
		 		}
		 	}
		 	else
		 	{
		 		olapData = null;
		 	}
		}
		catch( HYAOLAPException eOLAP )
		{
			// Only code 10001 is recoverable; every other HYAOLAPException, including the
			// validation errors from prepareQuery, is rewrapped as 16009.
			if( ((HYAException)eOLAP).getErrorCode() != 10001 )
			{
				throw new HYAOLAPException( 100, 1, false, 16009, eOLAP );
			}
			else
			{
				//This occurs when member retrieval finds empty member lists,
				//which is a recoverable error.
				olapData = null;
			}
		}
		catch( Exception e  )
		{
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}
		finally 
		{
			finalizeQuery( advCubeView );
		}

		long lEnd = System.currentTimeMillis();
		HYAUtil.log( "HYAOLAPADMQuery::doQuery - " + (lEnd-lStart) + "ms  - including performQuery()" );
		
		return olapData;
	}
		
	
	/**
	 * Returns this object, which implements the extended interface itself.
	 */
	public IHYAOLAPQueryExtended getExtendedInterface()
	{
		return this;
	}
	
	
	/**
	 * Lists the LROs attached to one cell in the order the cell's LRO iterator returns them. The
	 * query is re-run on a cloned state to reach the cell; LROs whose object type is not Cell
	 * Note, URL or File come back from convertADMLRO as null and are skipped, and a cell with none
	 * yields an empty list.
	 */
	public List getLROCatalog( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell ) throws HYAOLAPException 
	{
		List lroList = new ArrayList();
		IAPQryCubeView advCubeView = null;
		
		try
		{
			advCubeView = performCellQuery( olapState, olapCube );
			IAPComposite advCell = (IAPComposite) getADMCell( advCubeView, olapCell );
			IAPIterator lroIterator = advCell.getChildIterator( "LRO" );
			
			IAPBase lro;
			
			//Iterate over LROs.
			for ( lroIterator.first(); !lroIterator.done(); lroIterator.next() ) 
			{
				lro = lroIterator.item( ordinal );	
				HYAOLAPLRO olapLRO = convertADMLRO( lro );
				
				if ( olapLRO != null )
					lroList.add( olapLRO );
			}	
		}
		catch( NumberFormatException e )
		{
			HYAUtil.logException( e );
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}
		catch( Exception e ) 
		{
			HYAUtil.logException(e);
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}
		finally 
		{
			finalizeQuery( advCubeView );
		}
		
		return lroList;
	}
	

	/**
	 * Fetches the contents of a File LRO on a cell into memory. The LRO is found by name, the
	 * GetLroContentsToFile action receives the in-memory stream as its File name parameter and
	 * runs inside a transaction, and the bytes are returned together with the LRO's Contents
	 * property as the description.
	 */
	public HYAOLAPFileLRO getFileLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
										String szLROName ) throws HYAOLAPException
	{
		HYAOLAPFileLRO olapLRO = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();		

		IAPQryCubeView advCubeView = null;
		
		try
		{
			advCubeView = performCellQuery( olapState, olapCube );
			IAPComposite advCell = (IAPComposite) getADMCell( advCubeView, olapCell );
			IAPBase advLRO = advCell.getChild( null, szLROName, "LRO" );	
			
			if( advLRO != null )
			{
				// Only File LROs are read; a Cell Note or URL under this name leaves olapLRO null.
				String sLROType = ( (IAPPropertiedInstance) advLRO ).getPropertyValue("Object Type");
				
				if( sLROType.equals( "File" ) )
				{					
					IAPActionInstance advAction = ((IAPAction)advLRO).createActionInstance( "GetLroContentsToFile" );
					advAction.setParameterValue( "File name", baos );
					performAction( olapCube, advLRO, advAction );
					
					String sDescription = ( (IAPPropertiedInstance) advLRO ).getPropertyValue("Contents");
					olapLRO = new HYAOLAPFileLRO( baos, sDescription );
				}
			}
		}
		catch (Exception e ) 
		{
			HYAUtil.logException( e );
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}
		finally 
		{
			finalizeQuery( advCubeView );
		}
		
		// Checked after the finally block: a missing LRO or one that is not a file is reported as
		// 16009 without a cause, apart from the wrapped exceptions above.
		if( olapLRO == null )
			throw new HYAOLAPException( 100, 1, false, 16009 );
		
		return olapLRO;
	}

	
	/**
	 * The note text goes into the content slot of addLRO, so it is stored as Contents and no
	 * Description is set.
	 */
	public void addCellNoteLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
								String szDescription ) throws HYAOLAPException
	{
		addLRO( olapState, olapCube, olapCell, szDescription, null, "Cell Note" );
	}

	
	/**
	 * addLRO takes content before name, so szName is stored as Contents and szURL as Description,
	 * the same layout updateURLLRO writes.
	 */
	public void addURLLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
							String szName, String szURL) throws HYAOLAPException
	{
		addLRO( olapState, olapCube, olapCell, szName, szURL, "URL" );
	}
	
	
	/**
	 * Uploads stream content as a new File LRO on a cell and returns the Name the server gave it,
	 * found by re-reading the cell's LROs after the commit. Returns null when no File LRO with a
	 * matching description turns up afterwards.
	 */
	public String addFileLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
								InputStream inStream, String szName, String szPath ) throws HYAOLAPException
	{
		String szLROHandle = null;

		IAPQryCubeView advCubeView = null;

		try
		{
			advCubeView = performCellQuery( olapState, olapCube );
			IAPComposite advCell = (IAPComposite) getADMCell( advCubeView, olapCell );
			IAPTransaction advTransaction = getTransaction( olapCube );
			// Creation, property setting and addChild all happen inside one transaction that is
			// committed before the LRO list is refreshed.
			advTransaction.begin();			
			IAPBase advLRO = advCell.createChild( "LRO" );
			
			( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Name", "xyzzy" );

			// Description is set only for a non-empty name; it is also the key used below to find
			// the new LRO again.
			if( (szName != null) && (szName.length() > 0) )
				( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Description", szName );
						
			// With a null stream the LRO is added without contents.
			if( inStream != null )
				( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Contents", inStream, szPath );
			
			( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Object Type", "File" );
			advCell.addChild( advLRO );
			
			advTransaction.commit();
			// The refresh makes the committed LRO visible to the iterator below.
			advCell.refreshChildren("LRO");
			
			//Search for the one we just added.
			IAPIterator lroIterator = advCell.getChildIterator( "LRO" );
			
			for ( lroIterator.first(); !lroIterator.done(); lroIterator.next() ) 
			{
				IAPBase lro = lroIterator.item( ordinal );	

				HYAOLAPLRO olapLRO = convertADMLRO( lro );
				if( olapLRO != null )
				{
					// Matches type 1 (File, as convertADMLRO maps it) and a description equal to
					// szName, with null matching null; if several File LROs share that
					// description, the first one the iterator returns is taken.
					if( (olapLRO.getLROType().intValue() == 1) && (szName == null ? olapLRO.getDescription() == null : szName.equals( olapLRO.getDescription())) )
					{
						szLROHandle = olapLRO.getName();
						break;
					}
				}
			}			
		}
		catch( Exception e ) 
		{
			HYAUtil.logException(e);
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}		
		finally
		{
			finalizeQuery( advCubeView );
		}
		
		return szLROHandle;
	}

	
	/**
	 * Shared creator for Cell Note and URL LROs: the object type comes from szImplCode,
	 * szTypeContent becomes Contents and szName becomes Description, each written only when
	 * non-empty. Unlike addFileLRO it returns no handle.
	 */
	protected void addLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
							String szTypeContent, String szName, String szImplCode ) throws HYAOLAPException 
	{
		IAPQryCubeView advCubeView = null;

		try
		{
			advCubeView = performCellQuery( olapState, olapCube );
			IAPComposite advCell = (IAPComposite) getADMCell( advCubeView, olapCell );
			IAPTransaction advTransaction = getTransaction( olapCube );
			advTransaction.begin();			
			IAPBase advLRO = advCell.createChild( "LRO" );
			
			( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Name", "xyzzy" );
			
			if( (szName != null) && (szName.length() > 0) )
				( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Description", szName );
						
			if( (szTypeContent!= null) && (szTypeContent.length() > 0) )
				( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Contents", szTypeContent );
			
			( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Object Type", szImplCode );
			advCell.addChild( advLRO );
			
			advTransaction.commit();
			advCell.refreshChildren("LRO");
		}
		catch( Exception e ) 
		{
			HYAUtil.logException( e );
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}
		finally
		{
			finalizeQuery( advCubeView );
		}
	}
	
	
	/**
	 * Passes the note as content with no name, so only Contents changes and the Description stays
	 * as it was.
	 */
	public void updateCellNoteLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
									String szLROHandle, String szCellNote ) throws HYAOLAPException
	{
		updateLRO( olapState, olapCube, olapCell, szLROHandle, szCellNote, null );
	}
	

	//Note: the display text argument is stored as the LRO contents
	//and the URL argument as its description.
	public void updateURLLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
								String szLROHandle, String szDisplayText, String szURL ) throws HYAOLAPException
	{
		updateLRO( olapState, olapCube, olapCell, szLROHandle, szDisplayText, szURL );
	}
	

	/**
	 * Passes no content, so only the Description changes; file bytes are never replaced here.
	 */
	public void updateFileLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
								String szLROHandle, String szDescription ) throws HYAOLAPException
	{
		updateLRO( olapState, olapCube, olapCell, szLROHandle, null, szDescription );
	}

	
	/**
	 * Finds the LRO whose Name equals the handle and, in its own transaction, overwrites
	 * Description and Contents with whichever arguments are non-empty. Only the first match is
	 * changed; with no match nothing is written and no error is raised. Null or empty arguments
	 * leave the stored value as it was, so this method cannot clear a field.
	 */
	protected void updateLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
							String szLROHandle, String szTypeContent, String szName ) throws HYAOLAPException
	{
		IAPQryCubeView advCubeView = null;

		try
		{
			advCubeView = performCellQuery( olapState, olapCube );
			IAPComposite advCell = (IAPComposite) getADMCell( advCubeView, olapCell );
			IAPIterator advIterator = advCell.getChildIterator( "LRO" );
			IAPBase advLRO;			
			
			for( advIterator.first(); !advIterator.done(); advIterator.next() )
			{						
				advLRO = advIterator.item( ordinal );
				String sLROName = ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "Name" );
				
				if( sLROName.equals( szLROHandle ) )
				{
					// The transaction opens only once a match is found, so an unknown handle never
					// begins one.
					IAPTransaction advTransaction = getTransaction( olapCube );
					advTransaction.begin();

					if( (szName != null) && (szName.length() > 0) )
						( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Description", szName );
											
					if( (szTypeContent!= null) && (szTypeContent.length() > 0) )
						( (IAPPropertiedInstance) advLRO ).setPropertyValue( "Contents", szTypeContent );

					advTransaction.commit();				
					break;
				}				
			}
		}
		catch( Exception e ) 
		{
			HYAUtil.logException( e );
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}		
		finally
		{
			finalizeQuery( advCubeView );
		}
	}

	
	/**
	 * Deletes the first LRO on the cell whose Name equals the handle, inside a transaction; an
	 * unknown handle deletes nothing and raises no error.
	 */
	public void deleteLRO( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell, 
							String szLROHandle ) throws HYAOLAPException
	{
		IAPQryCubeView advCubeView = null;

		try
		{
			advCubeView = performCellQuery( olapState, olapCube );
			IAPComposite advCell = (IAPComposite) getADMCell( advCubeView, olapCell );			
			IAPIterator advIterator = advCell.getChildIterator( "LRO" );
			
			for( advIterator.first(); !advIterator.done(); advIterator.next() )
			{
				IAPBase advLRO = advIterator.item( ordinal );
				String sLROName = ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "Name" );

				if( sLROName.equals( szLROHandle ) )
				{
					IAPTransaction advTransaction = getTransaction( olapCube );
					advTransaction.begin();				
					advCell.deleteChild( advLRO );
					advTransaction.commit();
					break;
				}				
			}
		}
		catch( Exception e ) 
		{
			HYAUtil.logException( e );
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}		
		finally
		{
			finalizeQuery( advCubeView );
		}
	}
	
	
	/**
	 * Re-runs the current query to reach a single cell for LRO and drill-through work. It works on
	 * a clone so the caller's state keeps its own paging and filters, but prepareQuery still
	 * overwrites this object's settings fields with those of the clone. The returned view must be
	 * closed by the caller.
	 */
	protected IAPQryCubeView performCellQuery( HYAOLAPState olapState, IHYAOLAPCube olapCube ) 
																throws Exception, APException, HYAOLAPException
	{
		HYAOLAPState olapClonedState = (HYAOLAPState) olapState.clone();
		
		//Query a copy of the state with client-side paging and filters prepared.
		olapClonedState.prepareClientSidePaging();
		olapClonedState.prepareClientSideFilters( 1 );
		
		String szClonedQuery = prepareQuery( olapClonedState, olapCube );		
		return performQuery( szClonedQuery, olapCube );
	}

	
	/**
	 * Builds the four coordinates in the order the cube view expects: index 0 row, 1 column, 2
	 * page, and 3 always 0. Row, column and page come from the cell's source positions, the same
	 * layout retrieveData uses when reading rows.
	 */
	protected IAPMdDataCell getADMCell( IAPQryCubeView advCubeView, HYAOLAPCell olapCell ) throws APException
	{
		int iPos[] = new int[4];
		
		iPos[1] = olapCell.getSrcCol();
		iPos[2] = olapCell.getSrcPage();
		iPos[0] = olapCell.getSrcRow();
		iPos[3] = 0;
		
		return advCubeView.getDataCell( iPos );
	}

	
	/**
	 * Runs an action on an AP object inside a new transaction; if execute throws, the exception
	 * propagates before commit is reached.
	 */
	protected void performAction( IHYAOLAPCube olapCube, IAPBase advBase, IAPActionInstance advAction ) throws APException
	{
		IAPTransaction advTransaction = getTransaction( olapCube );
		advTransaction.begin();
		
		( (IAPAction) advBase ).execute( advAction );
		
		advTransaction.commit();		
	}
	

	/**
	 * Reads an LRO's properties and maps its object type and access level texts to the integer
	 * codes HYAOLAPLRO stores. Returns null when the object type is none of the three known ones.
	 */
	protected HYAOLAPLRO convertADMLRO( IAPBase advLRO ) throws APException
	{
		HYAOLAPLRO olapLRO = null;
		
		String sName 		= ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "Name" );
		String sDescription	= ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "Description" );
		String sContents 	= ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "Contents" );
		String sUserName 	= ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "User Name" );
		String sUpdateDate 	= ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "Update Date" );
		String sObjectType 	= ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "Object Type" );
		String sAccessLevel = ( (IAPPropertiedInstance) advLRO ).getPropertyValue( "Access Level" );
		
		// -1 invalid, 0 cell note, 1 file, 2 URL
		int iObjectType = -1;
		
		// Example: Object Type URL gives 2 and Access Level Access write gives 2; an access text
		// that matches neither branch stays at 0.
		if( sObjectType.equals( "Cell Note" ) )
			iObjectType	= 0;
		else if( sObjectType.equals( "URL" ) )
			iObjectType	= 2;
		else if( sObjectType.equals( "File" ) )
			iObjectType	= 1;
		
		// 0 none, 1 read, 2 write
		int iAccessLevel = 0;
		
		if( sAccessLevel.equals( "Access read" ) )
			iAccessLevel = 1;
		else if( sAccessLevel.equals( "Access write" ) )
			iAccessLevel = 2;
			
		// The date is parsed before the type check, so a non-numeric Update Date throws
		// NumberFormatException even for an LRO that would be skipped.
		Long lLROModDate = new Long( sUpdateDate );
		
		if( iObjectType != -1 )
		{
			olapLRO = new HYAOLAPLRO();
			
			olapLRO.setName( sName );
			olapLRO.setDescription( sDescription );
			olapLRO.setContents( sContents );
			olapLRO.setUserName( sUserName );			
			olapLRO.setUpdateDate( lLROModDate );
			olapLRO.setAccessLevel( iAccessLevel );
			olapLRO.setLROType( iObjectType );
		}
		
		return olapLRO;
	}
	
		
	/**
	 * Creates a new transaction from the cube's administration object on every call; callers begin
	 * and commit it themselves.
	 */
	protected IAPTransaction getTransaction( IHYAOLAPCube olapCube ) throws APException
	{
		IAPTransaction advTransaction = null;				
		IAPMdAdm advAdmin = (IAPMdAdm)(((HYAOLAPADMDatabase)((HYAOLAPADMCube)olapCube).getDatabase()).getADM());
		
		advTransaction = advAdmin.createTransaction();

		return advTransaction;		
	}
	
	
	/**
	 * Lists the names of the DT children of one cell, skipping null names; a cell without
	 * drill-through reports yields an empty list.
	 */
	public List getDrillThroughReportNames( HYAOLAPState olapState, IHYAOLAPCube olapCube, HYAOLAPCell olapCell )
																throws HYAOLAPException
	{
		List drillthroughNameList = new ArrayList();

		IAPQryCubeView advCubeView = null;
		
		try
		{
			advCubeView = performCellQuery( olapState, olapCube );
			IAPComposite advCell = (IAPComposite) getADMCell( advCubeView, olapCell );
			IAPIterator advDTIterator = advCell.getChildIterator( "DT" );
			IAPBase advBase;
			
			for( advDTIterator.first(); !advDTIterator.done(); advDTIterator.next() )
			{
				advBase = advDTIterator.item( ordinal );			
				String sDrillThroughName = ( (IAPNamedObject) advBase ).getName();
				
				if( sDrillThroughName != null )
					drillthroughNameList.add( sDrillThroughName );
			}
		}
		catch (APException e)
		{
			HYAUtil.logException(e);
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			throw new HYAOLAPException( 100, 1, false, 16009, e );		
		}
		finally
		{
			finalizeQuery( advCubeView );
		}
		
		return drillthroughNameList;
	}
	

	/**
	 * Executes the named drill-through report for one cell and copies its column names and every
	 * row into a HYAOLAPDrillThrough. Returns null when the cell has no report with that name. The
	 * result set is closed in the inner finally and the cube view in the outer one.
	 */
	public HYAOLAPDrillThrough getDrillThroughReport( HYAOLAPState olapState, IHYAOLAPCube olapCube, 
														HYAOLAPCell olapCell, String szDrillThroughName )
																								throws HYAOLAPException
	{
		HYAOLAPDrillThrough olapReport = null;

		IAPQryCubeView advCubeView = null;
		
		try
		{
			advCubeView = performCellQuery( olapState, olapCube );
			IAPComposite advCell = (IAPComposite) getADMCell( advCubeView, olapCell );
			IAPBase advReport = advCell.getChild( null, szDrillThroughName, "DT" );
			
			if( advReport != null )
			{
				IAPResultSet resultSet = ( (IAPDrillThrough) advReport ).executeQuery();
				try
				{
				IAPResultSetMetaData resultSetMetaData = resultSet.getMetaData();
				
				String sName 	= ( (IAPNamedObject) advReport ).getName();
				// Report id and the row and time governors are read as text and passed on
				// unparsed.
				String sId   	= ( (IAPPropertiedInstance) advReport ).getPropertyValue("DtReportId");
				String sRows 	= ( (IAPPropertiedInstance) advReport ).getPropertyValue("DtRowGoverner");
				String sTime 	= ( (IAPPropertiedInstance) advReport ).getPropertyValue("DtTimeGoverner");

				olapReport = new HYAOLAPDrillThrough( sName, sId, sRows, sTime );
				
				//Get column names
				Vector colNames = new Vector();
				
				// Column indexes start at 0 here; each row Vector holds one value per column in
				// the same order as colNames.
				for( int i = 0; i < resultSetMetaData.getColumnCount(); i++ )
					colNames.add( resultSetMetaData.getColumnName( i ) );

				//Get data
				Vector rows = new Vector();
				
				while( resultSet.next() )
				{
					Vector dataRow = new Vector();
					
					for( int i = 0; i < resultSetMetaData.getColumnCount(); i++ )
	            		dataRow.add( resultSet.getValue( i ) );

					rows.add( dataRow );
				}
				
				olapReport.setData( rows );
				olapReport.setColumnNames( colNames );
				}
				finally
				{
					resultSet.close();
				}
			}
		}
		catch (APException e)
		{
			HYAUtil.logException(e);
			throw new HYAOLAPException( 100, 1, false, 16009, e );
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			throw new HYAOLAPException( 100, 1, false, 16009, e );		
		}
		finally
		{
			finalizeQuery( advCubeView );
		}
		
		return olapReport;
	}
	

	/**
	 * Assembles the ALE text: a SELECT line naming the cube, then the WHERE, ORDER BY and GROUP BY
	 * block, then the PROJECT clauses per axis. For a cube named Sample with no filters it starts
	 * SELECT value FROM "Sample", or SELECT * when the grid API is on. Any exception, including
	 * one from an empty row list, is wrapped as 16010.
	 */
	public String getQueryString( HYAOLAPDimSet dimSet, String sCubeName ) throws HYAOLAPException
	{
		try {
			StringBuffer axisQueryStrings = new StringBuffer("");
			olapSettingsAdded = false;	
			
			List dimSelections = dimSet.getDimSelectionsOnAxis(AXIS_ROW);
			
			// Must be set before getDataFilterQueryString, which writes it after GROUP BY; with
			// row selections named A and Product it becomes "Product" with the quotes, and an
			// empty row list makes get(-1) throw.
			m_strGroupingDim = "\"" + ((HYAOLAPDimSelection)dimSelections.get(dimSelections.size() - 1)).getName() + "\"";
			
			StringBuffer filterQueryStrings = getDataFilterQueryString();
			StringBuffer aleQuery = getDimSetQueryString(dimSet, m_bShowParent, m_strMbrLabelType, m_strAliasLabel);
			
			if (!aleQuery.equals("")) {
				String dbValMember;
				
				if( m_bUseGridAPI )
				    dbValMember = "*";
				else
					dbValMember = "value";
			
				axisQueryStrings.append(new StringBuffer().append("SELECT ").append(dbValMember).append(" FROM \"").append(sCubeName).append("\" "));
	
				// Filter text goes directly after the FROM part and before the PROJECT clauses.
				axisQueryStrings.append(filterQueryStrings);
	
				axisQueryStrings.append(aleQuery);
			}			
			
			return axisQueryStrings.toString();
		}
		catch( Exception e ) 
		{
			throw new HYAOLAPException( 100, 1, false, 16010, e );
		}
	}	
	
	/**
	 * Appends the query fragment of each selection on one axis to axisQueryStrings, comma
	 * separated, and returns whether the buffer holds a fragment from this or an earlier call.
	 * hasValues carries that state in, so a caller can chain two axes into one buffer with a
	 * separating comma. Selections whose fragment is blank add nothing, and a null selection list
	 * returns hasValues unchanged.
	 */
	protected boolean getAxisQueryStrings(boolean hasValues, HYAOLAPDimSet dimSet, int iAxisType, 
			                             StringBuffer axisQueryStrings, Boolean bUseAlias, String sIDLabel, String sLabel) throws HYAOLAPException {
		HYAOLAPDimSelection olapDimSel;

		m_iCurrentAxis = iAxisType;
		
		List dimSelections = dimSet.getDimSelectionsOnAxis(iAxisType);
		if (dimSelections != null) {
			for (Iterator iterator = dimSelections.iterator(); iterator.hasNext(); ) {
				olapDimSel = (HYAOLAPDimSelection) iterator.next();
				
				String mbrLabel = null;
				
				// Picks the label per selection name type: 0 gives *, 1 and 3 give sLabel, 2 and
				// any other type give sIDLabel.
				switch( olapDimSel.getNameType() ) {
					case 0:
						mbrLabel = "*";
						break;
					case 1:
						mbrLabel = sLabel;
						break;
					case 2:
						mbrLabel = sIDLabel;
						break;
					case 3:
						mbrLabel = sLabel;
						break;
					default:
						mbrLabel = sIDLabel;				
				}
		
				StringBuffer dimSelAxisQueryStrings = HYAOLAPADMUtil.getDimSelQueryString( olapDimSel, bUseAlias, mbrLabel, 
						                                                                   m_Cube.getDimension(olapDimSel.getDimName()) );
				// bEmptyString is true when the fragment has non-blank text.
				boolean bEmptyString = dimSelAxisQueryStrings.toString().trim().length() > 0;
				if( bEmptyString) {
					// A comma goes only between fragments: fragments a and b with hasValues false
					// leave a,b in the buffer.
					if( hasValues ) {
					    axisQueryStrings.append(",");
					}
					axisQueryStrings.append(dimSelAxisQueryStrings);
					hasValues = true;
				}
			}
			
			return hasValues;
		}
		else
		    return hasValues;
	}

	/**
	 * Starts with no earlier fragments, so the first fragment gets no leading comma.
	 */
	protected boolean getAxisQueryStrings( HYAOLAPDimSet dimSet, int iAxisType, 
            StringBuffer axisQueryStrings, Boolean bUseAlias, String sIDLabel, String sLabel) throws HYAOLAPException {
	    return getAxisQueryStrings(false, dimSet, iAxisType, axisQueryStrings, bUseAlias, sIDLabel, sLabel);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	
	
	protected StringBuffer getDimSetQueryString(HYAOLAPDimSet dimSet, 	
            									 Boolean bUseAlias,
            									 String sIDLabel,
	            								 String sLabel ) throws HYAOLAPException {
		// Writes PROJECT ON EDGE clauses in the order COLUMN, ROW, PAGE, SLICER, each only when
		// its axes produce text. One buffer is reused and cleared before each axis.
		StringBuffer result = new StringBuffer("");
		StringBuffer axisResultBuffer = new StringBuffer("");
		
		// PROJECT ON EDGE COLUMN
		if (getAxisQueryStrings( dimSet, AXIS_COLUMN, axisResultBuffer, bUseAlias,
				 				 sIDLabel, sLabel ) ) {
			// An axis that produces no text writes no clause.
			result.append( new StringBuffer().append("\nPROJECT ON EDGE COLUMN \n   WITH ").
                                     append(axisResultBuffer).toString());
		}			
		
		// PROJECT ON EDGE ROW
		axisResultBuffer.setLength(0);
		if (getAxisQueryStrings( dimSet, AXIS_ROW, axisResultBuffer, bUseAlias,
								 sIDLabel, sLabel ) ) {
			result.append( new StringBuffer().append("\nPROJECT ON EDGE ROW \n   WITH ").
                                     append(axisResultBuffer).toString());			
		}	
		
		// PROJECT ON EDGE PAGE
		axisResultBuffer.setLength(0);
		if (getAxisQueryStrings( dimSet, AXIS_PAGE, axisResultBuffer, bUseAlias,
								 sIDLabel, sLabel ) ) {
			result.append(new StringBuffer().append("\nPROJECT ON EDGE PAGE \n   WITH ").
                                     append(axisResultBuffer).toString());
		}	

		// SLICER (filter axis followed by slicer axis)
		axisResultBuffer.setLength(0);
		// The filter axis result becomes hasValues for the warehouse axis, so both share one
		// SLICER clause: filter fragment f and warehouse fragment w give f,w.
		if (getAxisQueryStrings(getAxisQueryStrings(dimSet, AXIS_FILTER, axisResultBuffer, bUseAlias, 
                                                            sIDLabel, sLabel), dimSet, AXIS_WAREHOUSE, axisResultBuffer, bUseAlias, 
                                                            sIDLabel, sLabel ) ) {
		
			// The buffer's text is checked again before the SLICER clause is written.
			if (axisResultBuffer.toString().trim().length() > 0 ) {

				result.append(new StringBuffer().append("\nPROJECT ON EDGE SLICER \n   WITH ").
                           append(axisResultBuffer).toString());
			}
		}		
	
		return result;
	}

	
	/**
	 * Builds the WHERE, ORDER BY and GROUP BY block from the settings fields, each WHERE term on
	 * its own line and separated by commas. Example: SuppressMissing and SuppressSharedMbrs on,
	 * TopRowCount 10, TopBotColumn 2 and SortDescending true give WHERE SuppressMissing(),
	 * SuppressSharedMembers(), Topmost(10, 2), then ORDER BY TUPLE 2 DESC and GROUP BY the
	 * grouping dimension. An empty result adds nothing to the query; a non-empty one ends with a
	 * newline.
	 */
	protected StringBuffer getDataFilterQueryString( ) {
		StringBuffer result = new StringBuffer();
		
		StringBuffer whereFilterString = new StringBuffer();
		StringBuffer orderString = new StringBuffer();
		// Set when a Topmost or Bottommost term is written; GROUP BY is emitted only then, and
		// only together with ORDER BY.
		boolean allGone = false;
		
		// Duplicate(false) is written only when links are removed and EDS is off; when present it
		// is the first term.
		if(bRemoveLink && !bUseEDS )
			whereFilterString.append("\n       Duplicate(false)" );
		
		if (m_bSuppressMissing) {
			if (whereFilterString.toString().trim().length() > 0)
				whereFilterString.append(",");		    
			whereFilterString.append("\n       SuppressMissing()");
		}
		if (m_bSuppressSharedMbrs) {
			if (whereFilterString.toString().trim().length() > 0)
				whereFilterString.append(",");		    
			whereFilterString.append("\n       SuppressSharedMembers()");
		}
		if (m_bSuppressZero) {
			if (whereFilterString.toString().trim().length() > 0)
				whereFilterString.append(",");		    
			whereFilterString.append("\n       SuppressZero()");
		}	
		if (m_bSparseReport) {
			if (whereFilterString.toString().trim().length() > 0)
				whereFilterString.append(",");		    
			whereFilterString.append("\n       Sparse()");
		}
				
		if (m_strRestrictFormula.length() > 0) { 
			if (whereFilterString.toString().trim().length() > 0)
				whereFilterString.append(",");		    
			whereFilterString.append(new StringBuffer().append("\n       ").append(m_strRestrictFormula).toString());
		}
		
		// Both the count and the column must be positive; the default -1 for either leaves the
		// term out.
		if (m_iTopRowCount.intValue() > 0 && (m_iColumn.intValue() > 0)) {
		    allGone=true;
			if (whereFilterString.toString().trim().length() > 0)
				whereFilterString.append(",");		    
			whereFilterString.append(new StringBuffer().append("\n       Topmost(").
						      append(m_iTopRowCount).append(", ").append(m_iColumn).append(")").toString());
		}
		if (m_iBotRowCount.intValue() > 0 &&  (m_iColumn.intValue() > 0)) {
		    allGone=true;
			if (whereFilterString.toString().trim().length() > 0)
				whereFilterString.append(",");		    
			whereFilterString.append(new StringBuffer().append("\n       Bottommost(").
						      append(m_iBotRowCount).append(", ").append(m_iColumn).append(")").toString());
		}
		
		if (whereFilterString.toString().trim().length() > 0) {
			result.append("\n   WHERE ");
			result.append(whereFilterString);
		}
		
		if (m_bSortDescending != null) {
			// The sort key is the same column used by Topmost and Bottommost.
			orderString.append(new StringBuffer().append("TUPLE ").append(m_iColumn).toString());
			
			if (m_bSortDescending.booleanValue()) {
			    orderString.append(" DESC");
			} else {
			    orderString.append(" ASC");
			}
		}
		
		if (orderString.toString().trim().length() > 0) {
		    result.append("\n   ORDER BY\n");
			result.append(orderString);
			
			if (allGone){
			    result.append(new StringBuffer().append("\n   GROUP BY ").append(m_strGroupingDim).toString());
			}
		}
		
		if (result.toString().trim().length() > 0) {
			result.append("\n");			
		}
		
		return result;
	}	
	
	
		
	/**
	 * Fills the row and column tuples with the cell values of the open view. It checks that both
	 * header lists exist and are non-empty, compares their sizes with the edge result counts of
	 * the view, then reads one row of values per page and row and links each cell to its row and
	 * column data lines. Empty header lists raise exceptions built with 10001, which doQuery
	 * treats as recoverable.
	 */
	protected void retrieveData( HYAOLAPData olapData, IAPQryCubeView advQryCubeView ) throws APException, HYAOLAPException
	{
		int iPos[] = new int[4];
		 
		if (olapData == null || olapData.getColHdrs() == null || olapData.getRowHdrs() == null) {
			throw new HYAOLAPException( 200, 1, false, 16011);
		}
		
		if (olapData.getRowHdrs().getTuples() == null) {
			throw new HYAOLAPException( 200, 1, false, 16012 );
		}
		
		if (olapData.getRowHdrs().getTuples().size() < 1) {
		    throw new HYAOLAPException( 1, 10001, false, 16012 );			
		}

		if (olapData.getColHdrs().getTuples() == null) {
			throw new HYAOLAPException( 200, 1, false, 16013 );
		}
		
		if (olapData.getColHdrs().getTuples().size() < 1 ) {
		    throw new HYAOLAPException( 1, 10001, false, 16013 );			
		}

		int iNumRows 			= olapData.getRowHdrs().getTuples().size();
		int iNumCols 			= olapData.getColHdrs().getTuples().size();
		int iNumPages 			= -1;
		int iNumFilters 		= -1;
		int iNumAdvRespRows 	= 1;
		
		// The page edge gives the page count, the row edge the server row count, and the column
		// edge the column count kept in iNumFilters; without a page edge one page is assumed.
		IAPIterator advEdgeIterator = advQryCubeView.getEdges();
		
		// edge types: 0 row, 1 column, 2 page
		for( advEdgeIterator.first(); !advEdgeIterator.done(); advEdgeIterator.next() )
		{
			IAPQryCubeViewEdge advQryCubeViewEdge = (IAPQryCubeViewEdge)advEdgeIterator.item( ordinal );

			if( advQryCubeViewEdge.getEdgeType() == 2 )
				iNumPages = advQryCubeViewEdge.getResultCount();
			else if( advQryCubeViewEdge.getEdgeType() == 0 )
				iNumAdvRespRows = advQryCubeViewEdge.getResultCount();
			else if( advQryCubeViewEdge.getEdgeType() == 1 )
				iNumFilters = advQryCubeViewEdge.getResultCount();
		}
		
		if( iNumPages == -1 )
			iNumPages = 1;
		
		boolean bRowsNotEqual = false;
		
		// With a row limit the local rows may be fewer than the server's but not above
		// m_intMaxRowCount: a limit of 34 with 34 local and 50 server rows passes. Without a limit
		// the two counts must match exactly.
		if( m_bLimitRowCount )
			bRowsNotEqual = iNumRows > m_intMaxRowCount || iNumAdvRespRows < iNumRows;
		else
			bRowsNotEqual = iNumAdvRespRows != iNumRows;
		
		
		if( bRowsNotEqual )
		{
			String sArg1 = String.valueOf( iNumRows );
			String sArg2 = String.valueOf( iNumAdvRespRows );
			Object[] eMsgArgs = { (Object)sArg1, (Object)sArg2 };
			// The message arguments are the local and the server row counts, in that order.
			throw new HYAOLAPException( 200, 1, false, 16014, eMsgArgs );
		}
		
		
		// The column tuple count must equal the column edge result count and that count must be
		// non-zero; a missing column edge leaves -1 and also fails.
		if( iNumFilters == 0 || (iNumCols != iNumFilters) )
			throw new HYAOLAPException( 200, 1, false, 16015 );
		
		// With several pages the same row and column tuples gain cells for each page in turn, so a
		// row's data line ends up with pages times columns cells.
		for( int iPageCtr = 0; iPageCtr < iNumPages; iPageCtr++ )
		{
			for( int iRowCtr=0; iRowCtr < iNumRows; iRowCtr++ )
			{
				// Column -1 asks the view for the whole row at once; the returned arrays are
				// indexed by column below.
				iPos[1] = -1;
				iPos[2] = iPageCtr;
				iPos[0] = iRowCtr;

				//Read the cell values and, with the grid API, the cell attributes
				double dCellValue[] = advQryCubeView.getDataCellsViaCoordinates( iPos );					
				int iCellAttr[] = null;				
								
				if( this.m_bUseGridAPI )
					iCellAttr = advQryCubeView.getDataCellAttributesViaCoordinates( iPos );		
								
				HYAOLAPTuple olapRowTuple = (HYAOLAPTuple)olapData.getRowHdrs().getTuples().get( iRowCtr );
				HYAOLAPDataLine olapRowData = olapRowTuple.getData();
				
				for( int iCellCtr = 0; iCellCtr < iNumCols; iCellCtr++ )
				{
					HYAOLAPCell olapCell = new HYAOLAPCell( iRowCtr, iCellCtr, iPageCtr );

					double dBsae = dCellValue[iCellCtr];
					
					// A value equal to Double.MAX_VALUE is stored as 0 and flagged missing; a
					// value equal to the constant in the next check is stored as 0 and flagged
					// no-access.
					if ( dBsae == Double.MAX_VALUE )
					{
						dBsae = 0;
						olapCell.setMissing(true);
					}

					if ( dBsae == 1.7976931348623155E308 )
					{
						dBsae = 0;
						olapCell.setNoAccess( true );
					}

					olapCell.setValue( dBsae );
					
					// Attribute flags exist only with the grid API; without it iCellAttr stays
					// null and none of these properties are set.
					if( this.m_bUseGridAPI ) 
					{
						if( HssEssDataAttributeHelper.hasLRO( iCellAttr[iCellCtr] ) )
						{
							olapCell.setProperty( "lro", true, true );
							
							if ( HssEssDataAttributeHelper.hasFileLRO( iCellAttr[iCellCtr] ) )
									olapCell.setProperty( "fileLRO", true, true );
							if ( HssEssDataAttributeHelper.hasURLLRO( iCellAttr[iCellCtr] ) )
								olapCell.setProperty( "urlLRO", true, true );
							if ( HssEssDataAttributeHelper.hasCellNoteLRO( iCellAttr[iCellCtr] ) )
								olapCell.setProperty( "noteLRO", true, true );
							if ( HssEssDataAttributeHelper.hasLinkedPartitionLRO( iCellAttr[iCellCtr] ) )
								olapCell.setProperty( "linkLRO", true, true );
						}
						if( HssDataAttributeHelper.isReadOnly( iCellAttr[iCellCtr] ) )
							olapCell.setReadOnly( true );
						// A drill-through cell also gets the lro property, so code that tests only
						// lro still sees it.
						if( HssDataAttributeHelper.hasDrillThrough( iCellAttr[iCellCtr] ) )
						{							
							olapCell.setProperty( "lro", true, true );
							olapCell.setProperty( "drillThru", true, true );
						}
					}
					
					HYAOLAPTuple olapColTuple = (HYAOLAPTuple)olapData.getColHdrs().getTuples().get( iCellCtr );
					HYAOLAPDataLine olapColData = olapColTuple.getData();
					// One HYAOLAPDataCell is shared by the row and the column data line, so a
					// change made through either one shows in both.
					HYAOLAPDataCell olapCubeCell = new HYAOLAPDataCell(olapCell, olapRowTuple, olapColTuple);
					
					olapRowData.addDataCell(olapCubeCell);
					olapColData.addDataCell(olapCubeCell);
				}
			}
		}
				
		// Update read only cells for DTS editor
		updateDTSCellsReadOnly(olapData);
	}

	
	/**
	Find the first time-dimension member in the specified tuple header.
	
	@param	HYAOLAPTupleHeader tupleHeader	- Supplies the tuple header to search.
	@return int 						- returns the index of the first time-dimension
												  member, or NOT_FOUND if there isn't one.
	*/
	protected int findTimeDimension( HYAOLAPTupleHeader tupleHeader )
	{
		int 		i = 0;
		int 		index = NOT_FOUND;
		HYAOLAPMember  currentMember;
		
		for( Iterator iterator = tupleHeader.getTupleMembers().iterator(); iterator.hasNext(); ++i )
		{
			currentMember = (HYAOLAPMember)iterator.next();
			// Dimension type 2 is the value the loop tests for; the returned index counts members
			// in header order from 0.
			if( m_Cube.getDimension( currentMember.getDimName() ).getDimType() == 2 )
			{
				index = i;
				break;
			}
		}
		
		return index;
	}

	
	/**
	Update cells to ReadOnly depending on Selection Mode.
	The Time dimension is searched among the members of the column headers first, then the row headers.
	
	@param HYAOLAPData olapData
	*/
	protected void updateDTSCellsReadOnly( HYAOLAPData olapData )
	{
		// Reads the member layout from the first tuple of each axis and assumes every tuple on
		// that axis has the same layout; both lists are non-empty here because retrieveData
		// checked them. Since data cells are shared between row and column lines, marking them
		// through one axis also changes what the other axis sees.
		boolean 		bRows = false;
		int 		index = findTimeDimension( ((HYAOLAPTuple)olapData.getColHdrs().getTuples().get(0) ).getTupleHeader() );

		if( index == -1 )
		{
			//-- Time dimension was not found on the column axis - check the row axis.
			bRows = true;
			index = findTimeDimension( ( (HYAOLAPTuple)olapData.getRowHdrs().getTuples().get(0) ).getTupleHeader() );
		}

		if( index != -1 )
		{
			List 			hdrs;
			List 			dataCells;
			HYAOLAPTuple 	curTuple;
			HYAOLAPDataCell  curDataCell;
			
			if( bRows )
				hdrs = olapData.getRowHdrs().getTuples();
			else
				hdrs = olapData.getColHdrs().getTuples();

			for( Iterator itHdrs = hdrs.iterator(); itHdrs.hasNext(); )
			{
				curTuple = (HYAOLAPTuple)itHdrs.next();
				// Example: if the time member sits at index 1 of each column tuple, every column
				// whose member 1 has selection mode msDTS gets all its cells set read-only.
				if( ((HYAOLAPMember)curTuple.getTupleMembers().get( index )).getSelMode().intValue() == msDTS )
				{
					// Every cell in a tuple whose time member has msDTS is marked
					// read-only.
					dataCells = curTuple.getData().getDataCells();
					for( Iterator itCells = dataCells.iterator(); itCells.hasNext(); )
					{
						curDataCell = (HYAOLAPDataCell)itCells.next();
						curDataCell.getCell().setReadOnly( true );
					}
				}
			}
		}
	}

	
	/**
	Returns true if the specified name is for a DTS alternate descrption member.
	
	@param szName - Member name.
	
	returns true if the member name is an alternate descrption member.
	*/
	protected
	boolean isMemberDTS( String szName )
	{
		// Compares characters 1 to 5 of the name with the five-character pattern; names shorter
		// than six characters return false, which lets getSelModeInfo and stripDTSMbrName assume
		// enough length.
		return szName.regionMatches( 1, "-T-D(", 0, 5 );	
	}

	
	/**
	Returns the selection mode as a string.
	*/
	protected
	String getSelModeInfo( String szName )
	{
		String 		szSelModeInfo = "";
		// Takes the first five characters and looks them up in DTS_TYPE_STRINGS; a match at
		// position i yields the text of i + 14, so index 2 gives 16, and no match gives an empty
		// string.
		String 		szMember = szName.substring( 0, 5 );
		int 		i;
		
		for( i = 0; i < DTS_TYPE_STRINGS.length; ++i )
			if( szMember.equals( DTS_TYPE_STRINGS[i] ) )
			{
				szSelModeInfo = String.valueOf( i + 14 );
				break;
			}
	
		return szSelModeInfo;
	}

	
	/**
	Strips the calc script surrounding an alternate descrition member.
	*/
	protected
	String stripDTSMbrName( String szFullDTSName )
	{
		// Drops the first six characters and the last one, so a 10-character name keeps characters
		// 6 to 8.
		return szFullDTSName.substring( 6, szFullDTSName.length() - 1 );
	}

	
	
	protected 
	TreeMap getSubVarNames( HYAOLAPState olapState, IHYAOLAPCube olapCube )
	{
		// Maps each value returned by getSubVar back to the $ name it came from, for members of
		// every dimension selection in the state. retrieveMember uses the map to show the $ name
		// while keeping the resolved one. Names the cube cannot resolve are left out, and when two
		// $ names resolve to the same member the one met last wins.
		TreeMap subVarNames = new TreeMap();
		
		List dimSelList = olapState.getDimSet().getDimSelections();
		HYAOLAPDimSelection olapDimSel;
		HYAOLAPADMDim olapADMDim;
		
		for ( Iterator it = dimSelList.iterator(); it.hasNext(); )
		{
			olapDimSel = (HYAOLAPDimSelection) it.next();
			olapADMDim = (HYAOLAPADMDim) olapCube.getDimension( olapDimSel.getDimName() );
			
			List mbrList = olapDimSel.getAllMembers();
			HYAOLAPMember olapMember;
			
			for ( Iterator it2 = mbrList.iterator(); it2.hasNext(); )
			{
				olapMember = (HYAOLAPMember) it2.next();
				String sMbr;
				
				if ( olapMember.getName().startsWith("$") )
				{
					sMbr = ((HYAOLAPADMCube)olapCube).getSubVar(olapMember.getName());
					
					if ( sMbr != null )
						subVarNames.put( sMbr, olapMember.getName() );
				}
			}
		}
		
		return subVarNames;
	}
		
	
	protected 
	void retrieveMember( HYAOLAPData olapData, IAPQryCubeView advCubeView, HYAOLAPState olapState, IHYAOLAPCube olapCube ) throws APException
	{
		// Converts each edge of the view into header data: row and column edges become tuples with
		// empty data lines, page and slicer edges become per-layer member lists. DTS members keep
		// their selection mode and stripped name, and resolved values are shown under their $ name
		// from getSubVarNames. Row edges also record indentation and stop early at the row limit.
		int iRowsAdded = 0;
		IAPIterator advIterator = advCubeView.getEdges();
		
		// Derives the row limit by dividing the cell limit by the first non-zero column edge
		// result count and rounding up: 1000 cells and 30 columns give 33 remainder 10, so 34
		// rows. If every column edge is empty the previous limit stays.
		if ( m_bLimitRowCount )
		{
			for( advIterator.first(); !advIterator.done(); advIterator.next() )
			{
				IAPQryCubeViewEdge advCubeViewEdge = (IAPQryCubeViewEdge)advIterator.item( ordinal );
					
				if( advCubeViewEdge.getEdgeType() == 1 )
				{
					int iNumResults = advCubeViewEdge.getResultCount();

					if( iNumResults != 0 )
					{
						m_intMaxRowCount = m_intMaxCellCount / iNumResults;

						if( (m_intMaxCellCount % iNumResults) > 0 )
						{
							m_intMaxRowCount++;
						}
						
						break;
					}
				}
			}			
		}
		
		TreeMap subVarNames = getSubVarNames( olapState, olapCube );
				
		for( advIterator.first(); !advIterator.done(); advIterator.next() )
		{
			IAPQryCubeViewEdge advCubeViewEdge = (IAPQryCubeViewEdge)advIterator.item( ordinal );

			int iNumResults = advCubeViewEdge.getResultCount();
			int iNumLayers = advCubeViewEdge.getLayerCount();
						
			// edge types: 0 row, 1 column, 2 page, 3 slicer
			switch( advCubeViewEdge.getEdgeType() )
			{
				case 0:
				case 1:
				{
					for( int iResultCtr = 0; iResultCtr < iNumResults; iResultCtr++ )
					{
						HYAOLAPTuple olapMemberTuple = new HYAOLAPTuple();
						IAPIterator advIndexMembersIterator = advCubeViewEdge.getIndexMembers( iResultCtr );						
						
						for( advIndexMembersIterator.first(); !advIndexMembersIterator.done(); advIndexMembersIterator.next() )
						{										
							IAPBase advMember = advIndexMembersIterator.item(ordinal);
							String sName = ( (IAPNamedObject)advMember ).getName();
							HYAOLAPMember olapMember = new HYAOLAPMember();		
							
							// Is it a DTS member?			
							if( this.isMemberDTS( sName ) )
							{
								olapMember.setSelMode( msDTS );
								olapMember.setSelModeInfo( getSelModeInfo( sName ) );
								olapMember.setName( this.stripDTSMbrName( sName ) );				
							}
							else
							if ( subVarNames.get(sName) != null )
							{
								olapMember.setName( (String)subVarNames.get(sName) );
								olapMember.setResolvedName( sName );
							}
							else
								olapMember.setName( sName );

							olapMember.setDimName( ( (IAPNamedObject)( (IAPMdMember)advMember ).getDimension() ).getName() );					
							
							if( advCubeViewEdge.getEdgeType() == 0 )
							{
								// set indentation information
								String sGen = ( (IAPPropertiedInstance)advMember ).getPropertyValue( "Relative Generation" );
				
								try
								{
									// Relative Generation 3 gives indent 2; generations 1 and
									// below keep the default indent, and non-numeric text is
									// logged and ignored.
									int iGen = (Integer.valueOf( sGen )).intValue();
									
									if (iGen > 1)
									{
										// indent members below generation 1
										olapMember.setIndent( iGen - 1 );
									}
								}
								catch ( NumberFormatException e ) 
								{
									HYAUtil.logException(e);
								}				

							}
							olapMemberTuple.getTupleMembers().add( olapMember );
						}
			
						olapMemberTuple.setData( new HYAOLAPDataLine() );				
						if( advCubeViewEdge.getEdgeType() == 0 )
						{
							olapData.getRowHdrs().getTuples().add( olapMemberTuple );
							iRowsAdded++;
							
							// Once the limit is reached the remaining row results are dropped and
							// the data is flagged; the break leaves only this edge's loop, so
							// later edges are still read.
							if( m_bLimitRowCount && iRowsAdded == m_intMaxRowCount )
							{
								olapData.setRowLimitReached( true );
								break;
							}
						}
						else
							olapData.getColHdrs().getTuples().add( olapMemberTuple );
					}
				}
				break;
					
				case 2:
				case 3:
				{				    
					// One Vector per layer; each result's members are spread by position, so
					// vector k lists the k-th member of every result, e.g. 2 layers and 3 results
					// give 2 vectors of 3 members. Page and slicer names are used as is, with no
					// DTS or $ handling.
					Vector memberData = new Vector();
	
					for ( int t = 0; t < iNumLayers; t++ )
						memberData.add( new Vector() );
					
					for( int iResultCtr = 0; iResultCtr < iNumResults; iResultCtr++ )
					{
						IAPIterator advIndexMembersIterator = advCubeViewEdge.getIndexMembers( iResultCtr );
						int iCurPos = 0;
						
						for( advIndexMembersIterator.first(); !advIndexMembersIterator.done(); advIndexMembersIterator.next() )
						{		
							IAPBase advMember = advIndexMembersIterator.item(ordinal);
							String sName = ( (IAPNamedObject)advMember ).getName();
							HYAOLAPMember olapMember = new HYAOLAPMember();					
							olapMember.setName( sName );
							olapMember.setDimName( ( (IAPNamedObject)( (IAPMdMember)advMember ).getDimension() ).getName() );
	
							( (Vector)memberData.elementAt( iCurPos++ ) ).add( olapMember );
						}
					}
					
					// Each layer vector becomes one page tuple for a page edge or one filter tuple
					// for a slicer edge.
					if( advCubeViewEdge.getEdgeType() == 2 )
					{
						for (Iterator it = memberData.iterator(); it.hasNext();) 
							olapData.addPageTuple( (Vector)it.next() );					
					}
					else
					{
						for (Iterator it = memberData.iterator(); it.hasNext();) 
							olapData.addFilterTuple( (Vector)it.next() );
					}
				}
				break;
			}
		}
	}
	

	/**
	 * Returns * when aliases are off; otherwise the state's alias table name, or the cube's
	 * current alias table for a HYAOLAPADMCube, else *.
	 */
	String getLabelIdentifier( boolean bUseAliases, IHYAOLAPCube olapCube )
	{
		String szLabelType = "*";
		
		if ( bUseAliases )
		{
			if( m_strAliasTableName != null )
				szLabelType = m_strAliasTableName;	//Always use the alias table name from the state object.
			else			
				if( olapCube instanceof HYAOLAPADMCube )
					szLabelType = ((HYAOLAPADMCube) olapCube).getCurrentAliasTableName();
		}
		
		return szLabelType;
	}
	
	
	/**
	 * Toggles printing of each prepared ALE query to standard output.
	 */
	void
	setDumpALE( boolean bValue )
	{
		bDumpALE = bValue;
	}
	
	/**
	 * Toggles setDebugOutput around performOp in performQuery.
	 */
	void setDumpReport( boolean bValue )
	{
		bDumpReport = bValue;
	}

	
	/**
	 * With EDS on, getDataFilterQueryString never writes Duplicate(false), whatever setRemoveLink
	 * says.
	 */
	void setUseEDS( boolean bValue )
	{
		bUseEDS = bValue;
	}
	
	
	/**
	 * Enables the Duplicate(false) term, provided setUseEDS is off.
	 */
	void setRemoveLink( boolean bValue )
	{
		bRemoveLink = bValue;
	}
	
}
