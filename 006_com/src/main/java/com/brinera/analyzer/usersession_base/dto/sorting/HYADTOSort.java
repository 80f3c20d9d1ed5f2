package com.brinera.analyzer.usersession_base.dto.sorting;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

/**
 * This class implements an SORT object that is derived
 * from HYAAbstractDTOObject.
 *
 */
public class HYADTOSort extends HYAAbstractDTOObject{
	protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.sorting.HYAResDTOSort");

	/**
	 * Object name
	 */
	public static final String OBJECTNAME = "DTOSortDefinition";

	/**
	 * storage node names for the desired sort
	 */
	protected static final String M_STR_XML_NAME_ID = "NAME";
	protected static final String M_STR_XML_AXIS_ID = "AXIS";
	protected static final String M_STR_XML_SORT_DIRECTION_ID = "DIRECTION";

	/**
	 * The unique name for this object
	 */
	protected String m_strUniqueName;

	/**
	 * Axis to Sort on
	 */
	protected int m_iAxisAppliedTo = 0;

	/**
	 * sort by tuple
	 */
	protected HYAOLAPTupleHeader m_SortByTpl;

	/**
	 * Sort PRoperties
	 */
	protected boolean m_boolIsAscending;

	/**
	 * The object for which this is a SORT
	 */
	protected transient HYADTOManager m_ParentObj;
	/**
	 * Set as a side effect of get2ndLevelMemberName: true when the cell's tuple on the sorted axis
	 * holds only one member. It is transient, so it is not kept across serialization and is
	 * recomputed on each applyDTO.
	 */
	protected transient boolean mSingleDimSort = false;

	/**
	 * The main constructor for the new SORT object.
	 * @param obj The DTO Manager (provides access to llttHeaders)
	 */
	public HYADTOSort( HYADTOManager obj )
	{
		super( "DTOSortDefinition" );
		initialize();
		m_ParentObj = obj;
	}


	/**
	 * The main constructor for the new SORT object.
	 * @param obj The DTO Manager (provides access to llttHeaders)
	 * @param strName The name to assign to the object
	 */
	public HYADTOSort( HYADTOManager obj, String strName )
	{
		this(obj);
		setDTOName( strName );
	}


	/**
	 * Default Constructor
	 */
	public HYADTOSort()
	{
		// The parent stays null here. getAxisHeaderTuples and applyDTO throw until setParent is
		// called.
		super( "DTOSortDefinition" );
		initialize();
	}


	/**
	 * This method initializes the instance variables
	 */
	protected void initialize() {
		// Only the axis and name are reset. Direction and sort tuple keep their values, and
		// objectFromXML overwrites them right after calling this.
		m_iAxisAppliedTo = 0;
		m_strUniqueName = null;
	}


	/**
	 * This method goes through each of the members contained
	 * in this object and verifies that with the passed data source their
	 * dimension and members have not changes (or are still present).  If changes
	 * have been found, it attempts to resolve them.
	 * @param ds the data source that contains the latest information
	 */
	public void updateMembersWithDimSelection(HYACSDataSource ds){
		super.updateMembersWithDimSelection(ds, m_SortByTpl);
	}


	/**
	 * This method allows you to set the tuple by which the sort will be done.
	 * @param tpl The tuple by which to sort the row or col axis
	 */
	public void setSortByTupple( HYAOLAPTupleHeader tpl)
	{
		// Pages are stripped so that the findTupleHeader lookup in applyDTO matches only
		// row/column members. tpl must not be null.
		m_SortByTpl = tpl.getTupleHeaderWithoutPages();
	}


	/**
	 * This method allows you to get a handle/pointer to the tuple by which
	 * the sort process will be done.
	 * @return The handle/pointer to the tuple (null if not yet set).
	 */
	public HYAOLAPTupleHeader getSortByTupple() {
		return m_SortByTpl;
	}


	public boolean getSortDirection()
	{
		return m_boolIsAscending;
	}


	/**
	 * direction
	 * @param boolIsAscending The direction of the SORT
	 */
	public void setSortDirection( boolean boolIsAscending )
	{
		m_boolIsAscending = boolIsAscending;
	}


	/**
	 * This method returns the axis to which this sort is applied to.
	 * @return the axis to which the sort is applied to.  Zero means that
	 * none (or both axis have not been set).
	 */
	public int getApplyToAxis(){
		return m_iAxisAppliedTo;
	}


	/**
	 * This method allows the caller to set the axis to which the sort
	 * should be applied upon application of this object.
	 * @param iInputAxis The axis to which to apply the sort (1 = columns, 2 = rows).
	 * @return The status code for the axis application.  True=success, False=failure
	 */
	public boolean setApplyToAxis( int iInputAxis ) throws HYADTOValidationException
	{
		// Only 1 (columns) and 2 (rows) are accepted. This method never returns false; it throws
		// instead.
		if ( iInputAxis != 1 &&
				iInputAxis != 2 ){

			throw new HYADTOValidationException ( 100, 1, false, 12029);
		}

		m_iAxisAppliedTo = iInputAxis;

		return true;
	}


	/**
	 * This method asks the parent (DTO Manager) for a list of  tuples representing the headers
	 * associated with the passed <CODE>axis</CODE>.  This list can be limited to only contain
	 * headers that are associated with the passed dimensions.
	 * @param axis The desired axis of interest
	 * @param lDimensions limits the headers to only contain Dimensions listed in lDimensions
	 * (if null or empty vector, then no limit to dims)
	 * @return The list of headers (tuples) for the desired <CODE>axis</CODE>
	 * @exception HYADTOException unable to get headers
	 */
	public LinkedList getAxisHeaderTuples( int axis, List lDimensions )
	throws HYADTOException {

		if ( m_ParentObj == null )
		{
			throw new HYADTOException ( 1, 1, false, 11026);
		}

		return m_ParentObj.getAxisHeaderTuples( axis, lDimensions );
	}


	/**
	 * This method asks the parent (DTO Manager) for a list of  tuples representing the headers
	 * associated with the passed <CODE>axis</CODE>.
	 * @param axis The desired axis of interest
	 * @return The list of header (tuples)
	 * @exception HYADTOException unable to get headers
	 */
	public LinkedList getAxisHeaderTuples( int axis ) throws HYADTOException
	{
		return getAxisHeaderTuples( axis, null );
	}


	/**
	 * This method validates the passed <CODE>point</CODE> and throws
	 * an exception if it is not valid.
	 * @param point The point to validate
	 * @param bExceptionOnError not used; an invalid point always raises an exception
	 * @return True if point valid
	 * @exception HYADTOValidationException The error that would occur is there were errors
	 * in this node.
	 */
	protected boolean validate( HYADTOSortSetPoint point, boolean bExceptionOnError )
	throws HYADTOValidationException{

		String strInfoString = point.getDTOName();
		String substr[] = new String [1];
		substr[ 0 ] = strInfoString;
		if ( !point.validate() ){
			throw new HYADTOValidationException( 100, 1, false, 12030, substr );
		}
		return true;
	}


	/**
	 * This method allows the caller to get the name of this
	 * DTO in a string.  Useful for searching for which object type
	 * raised a warning, etc.
	 * @return The name of this object type in a string form.
	 */
	public String getDTOTypeName() {
		return OBJECTNAME;
	}


	/**
	 * This method returns the unique name for this DTO
	 * object (if it has one)
	 * @return The name of the object, <CODE>null</CODE> if not set
	 */
	public String getDTOName() {
		return m_strUniqueName;
	}


	/**
	 * This method returns the icon associates with a SORT
	 */
	public Icon getIcon(){
		return AnalyzerResource.res.getIcon("DTO_SORT_SM_IMG");
	}


	/**
	 * This method returns a string describing the type of this DTO.
	 */
	public String getTypeStr(){
		return res.getString("SORT");
	}


	/**
	 * converts the object to a String and returns that so that it can be viewed in a GUI
	 * @return this object in String format
	 */
	public String toString()	{
		return makeDescription();
	}


	/**
	 * This method makes the description of this sort for display
	 * @return string containing the description
	 */
	private String makeDescription(){

		// Any axis other than 1, including the unset 0, is described as rows. A null sort tuple
		// gives empty tuple text.
		String strMsg = res.getString("SortMsg");

		// axis name
		String strAxis =
			(m_iAxisAppliedTo == 1)
			? res.getString("inner_columnsText") : res.getString("inner_rowsText");

		// tuples
		String strTpls = "";
		if ( m_SortByTpl != null ){
			strTpls = m_SortByTpl.toString();
		}

		// direction
		String strDir = m_boolIsAscending
		? res.getString("ascendingText") : res.getString("descendingText");

		// put it together
		return MessageFormat.format(strMsg, new Object[]{strAxis, strTpls, strDir});
	}


	/**
	 * This method gets a string that describes the current DTO object in more detail and
	 * for display in a user interface.
	 * @return The information string that describes the current object
	 */
	public String toInfoString(){
		String strRet = "";

		// Unlike makeDescription, this requires m_SortByTpl to be set.
		String strMsg = res.getString("SortMsg2");

		// direction
		String strDir = ( m_boolIsAscending )
		? res.getString("AscendingText") : res.getString("DescendingText");

		// members and hierachies
		String  strTpl = m_SortByTpl.toString();

		strRet = MessageFormat.format(strMsg, new Object[]{strDir, strTpl});

		return strRet;
	}


	/**
	 * Sets the unique name for this object.
	 * @param strName The name to assign to the object
	 */
	public void setDTOName( String strName )
	{
		m_strUniqueName = strName;
	}


	/**
	 * Sets the parent object for this object.
	 * @param parent The DTO manager that owns this dto
	 */
	public void setParent(HYADTOManager parent){
		m_ParentObj = parent;
	}



	/**
	 * This method is here to allow all the DTOs the ability to read
	 * user prefs as necessary.  It is used by the sets to make sure they
	 * read user defaults.
	 * @param selectionPrefs The Selection preferences that should be read.
	 */
	public void setUserPrefs( Object selectionPrefs )
	{
	}


	/**
	 * This method allows the set to ask the DTO to apply itself
	 * to the datasource and should be called when a set is 'added'
	 *
	 * @return true = ok, no high severity errors, false if unknown problem
	 * @exception HYADTOException (if necessary data missing)
	 * @exception HYADTOValidationException (if data validation failes)
	 */
	public boolean applyDTO() throws HYADTOException, HYADTOValidationException {
		// if not active, skip the DTO's operation
		if ( getActive() == false ) {
			// An inactive sort leaves the data set untouched.
			return false;
		}

		Vector v = null;
		HYAOLAPTuple tupleHeaderToBeSorted = null;
		HYAOLAPTupleHeader tupleHeaderToSort = null;
		Vector vCol = null;

		// validate
		if (validate() == false) return false;

		if ( m_ParentObj == null ){
			throw new HYADTOValidationException ( 1, 1, false, 12031);
		}

		HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
		if ( olapData == null ){
			throw new HYADTOValidationException ( 1, 1, false, 12031);
		}


		// determine which tuple to be sorted
		HYAOLAPDataHeader tupleAxis, tupleBeSortedAxis;
		// Axis 1: the sort tuple is looked up among the row headers, and the column tuples are
		// reordered by that row's values. Axis 2 is the reverse. v is a copy, taken before the
		// live tuple list is cleared below.
		if(m_iAxisAppliedTo == 1) {
			tupleAxis = olapData.getColHdrs();
			v = new Vector(tupleAxis.getTuples());
			tupleBeSortedAxis = olapData.getRowHdrs();
		}
		else {
			tupleAxis = olapData.getRowHdrs();
			v = new Vector(tupleAxis.getTuples());
			tupleBeSortedAxis = olapData.getColHdrs();
		}

		// determine if the correct tuple header
		int iIndex1 = tupleBeSortedAxis.findTupleHeader( m_SortByTpl, true );
		// On a miss, the other axis is tried. If that succeeds, the flipped value stays in
		// m_iAxisAppliedTo and is exported later. If both miss, the old axis is restored before
		// throwing.
		if ( iIndex1 < 0 ){
			// maybe the wrong axis was activated. switch to another to give it one more try.
			int old_m_iAxisAppliedTo = m_iAxisAppliedTo;
			m_iAxisAppliedTo = ( m_iAxisAppliedTo == 1 ) ? 2 : 1;

			if(m_iAxisAppliedTo == 1) {
				tupleAxis = olapData.getColHdrs();
				v = new Vector(tupleAxis.getTuples());
				tupleBeSortedAxis = olapData.getRowHdrs();
			}
			else {
				tupleAxis = olapData.getRowHdrs();
				v = new Vector(tupleAxis.getTuples());
				tupleBeSortedAxis = olapData.getColHdrs();
			}

			iIndex1 = tupleBeSortedAxis.findTupleHeader( m_SortByTpl, true );
			if ( iIndex1 < 0 ) {
				m_iAxisAppliedTo = old_m_iAxisAppliedTo;

				Object substr[] = new Object [1];
				substr[ 0 ] = m_SortByTpl;
				throw new HYADTOException ( 1, 1, false, 11063, substr);
			}
		}
		tupleHeaderToBeSorted = tupleBeSortedAxis.getTuple( iIndex1 );

		HYAOLAPDataLine line = tupleHeaderToBeSorted.getData();

		// The live list is rebuilt by sort() from the copy v. Groups must be sorted in increasing
		// index order so each add(i+iFrom) lands at the current end of the list.
		tupleAxis.getTuples().removeAllElements();

		int num = 0;
		vCol = line.getDataCells();
		int i = 0;
		int j = 0;

		// This first call sets mSingleDimSort before it is read below, and cell 0 starts the first
		// group. The data line must hold at least one cell.
		String oldValue = get2ndLevelMemberName(line.getDataCell(i));
		// Cells sharing a next-to-innermost member form contiguous groups, and each group is
		// sorted on its own so the outer grouping is kept. Example: names A,A,B,B,B give sort(0,1)
		// when i reaches 2, then sort(2,4) below.
		if(!mSingleDimSort) {
			// sort each group of cells sharing the same second level member separately
			for (i = 0; i < line.getDataCells().size(); i++)
			{
				if(get2ndLevelMemberName(line.getDataCell(i)).compareTo(oldValue) != 0) {
					oldValue = get2ndLevelMemberName(line.getDataCell(i));
					// i-1 is the last index of the group that just ended, so bounds are inclusive.
					sort(olapData, v, line.getDataCells(), j, i-1);
					j = i;
				}
			}
		}	// when single dim, keep it from 0
		else j = 0;

		// Sorts the last group, or the whole line when j stayed 0.
		sort(olapData, v, line.getDataCells(), j, line.getDataCells().size()-1);

		// Passes the axis number opposite to m_iAxisAppliedTo (2 when columns were reordered).
		olapData.updateAxis((m_iAxisAppliedTo == 1)
				? 2 : 1, null);

		// Banding is reapplied because the row/column order has changed.
		HYADTODefaultFormatting.setBanding(olapData);
		return true;
	}

	/**
	 * Returns the name of the next-to-innermost member of the cell's tuple on the sorted axis.
	 * Example: members [Year, Quarter, Month] give the Quarter member's name. With a single
	 * member, that member's name is returned instead. The tuple must hold at least one member.
	 */
	private String get2ndLevelMemberName(HYAOLAPDataCell cell) {
		String dimName = "";
		Vector m = (m_iAxisAppliedTo == 1)
		? cell.getColTuple().getTupleMembers()
				: cell.getRowTuple().getTupleMembers();

		if(m.size()>1) {// next-to-innermost member
			dimName = ((HYAOLAPMember)m.get(m.size()-2)).getName();
			mSingleDimSort = false;
		}
		else {
			dimName = ((HYAOLAPMember)m.get(0)).getName();
			mSingleDimSort = true;
		}

		return dimName;
	}

	/**
	 * Reorders tuples v[iFrom..iTo] (inclusive) by the cell values at the same indices in vData.
	 * Cell i is taken to belong to tuple i.
	 */
	private void sort(HYAOLAPData olapData, Vector v, Vector vData, int iFrom, int iTo) {

		SortData sd[] = new SortData[iTo-iFrom+1];
		for (int i = iFrom; i <= iTo; i++)
		{
			sd[i-iFrom] = new SortData(((HYAOLAPDataCell)vData.get(i)).getCell().getValueAsDouble().doubleValue(), v.get(i));
		}

		// Bubble sort that repeats passes until one makes no swap. Comparisons are strict, so
		// equal values keep their original relative order. Cost is quadratic in the group size.
		boolean boolRepeat = false;
		while (!boolRepeat)
		{
			boolRepeat = true;
			for (int i = 0; i < sd.length-1; i++)
			{
				double d1 = sd[i].theData;
				double d2 = sd[i+1].theData;
				if (m_boolIsAscending)
				{
					if (d1 > d2)
					{
						boolRepeat = false;
						SortData tempSD = sd[i];
						sd[i] = sd[i+1];
						sd[i+1] = tempSD;
					}
				}
				else
				{
					if (d1 < d2)
					{
						boolRepeat = false;
						SortData tempSD = sd[i];
						sd[i] = sd[i+1];
						sd[i+1] = tempSD;
					}
				}
			}
		}

		// Same axis the copy v was taken from in applyDTO, so the tuples return to the list they
		// came from.
		HYAOLAPDataHeader olapDataHeader = (m_iAxisAppliedTo == 1)
		? olapData.getColHdrs() : olapData.getRowHdrs();

		for (int i = 0; i < sd.length; i++)
		{
			Object obj = sd[i].origObject;
			olapDataHeader.getTuples().add(i+iFrom, obj);
		}


	}


	/**
	 * This method allows the passed DTO in to validate itself.  If it
	 * contains critical errors that prevent it from being able to run
	 * successfully an exception will be thrown.
	 *
	 * @exception HYADTOValidationException Validation has failed
	 * @return bRet Boolean value indicating whether the DTO was successfully validated.
	 * <CODE>true</CODE>=success, <CODE>false</CODE>=failure
	 */
	public boolean validate() throws HYADTOValidationException {
		// exception if this is wrong
		if ( m_iAxisAppliedTo != 1 &&
				m_iAxisAppliedTo != 2 ){
			// This implementation never returns false; an unset or out-of-range axis always
			// throws.
			throw new HYADTOValidationException ( 100, 1, false, 12029);
		}

		return true;
	}



	/**
	 * Pairs a cell value with its tuple so that a swap moves both together.
	 */
	public class SortData {
		public double theData;
		public Object origObject;

		public SortData(double d, Object o) {
			theData = d;
			origObject = o;
		}

		public SortData() {
		}
	}




	/**
	 * This method imports the passed <CODE>obj</CODE> and populates self with the
	 * settings imported from <CODE>obj</CODE>.
	 * @param node Object from which to import object settings.
	 * @return true if import of object was successful, false otherwise
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen node ) {
		if (node == null) return Boolean.FALSE;

		if (super.objectFromXML(node).booleanValue() == false) return Boolean.FALSE;

		// reset the data in this
		initialize();

		// get the properties
		setDTOName( node.getPropertyString(M_STR_XML_NAME_ID, "") );
		// A missing axis defaults to 1 (columns) and a missing direction defaults to ascending. A
		// stored axis other than 1 or 2 is still assigned, but makes the import return FALSE.
		m_iAxisAppliedTo = node.getPropertyInt(M_STR_XML_AXIS_ID, 1);
		m_boolIsAscending = node.getPropertyBool(M_STR_XML_SORT_DIRECTION_ID, true);

		// get the tuple by which to sort
		m_SortByTpl = new HYAOLAPTupleHeader();
		// The sort tuple is read from the same node as this object's own properties.
		m_SortByTpl.objectFromXML( node );

		// validate the data (for now just the axis to make sure H or V is set)
		// and if incorrect, report failure
		if (m_iAxisAppliedTo != 1 &&
			m_iAxisAppliedTo != 2)
			return Boolean.FALSE;

		return Boolean.TRUE;
	}


	/**
	 * This method exports the object data to the passed <CODE>node</CODE>
	 * object.
	 * @param node Node object to which to export the data for the object.
	 * @return IHYAXMLNodeGen node if successful, null if operation fails
	 */
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen node ) {
		IHYAXMLNodeGen newNode = null;

		// start off with creating the object
		newNode = super.objectToXMLNode(node);
		if (newNode == null) return null;

		// add this objects params
		if (newNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName()) == false) {
			return null;
		}
		// An unset axis (0) makes the export fail after the name has already been written to
		// newNode. m_SortByTpl must be set, since it is written into the same node below.
		if (m_iAxisAppliedTo != 1 &&
			m_iAxisAppliedTo != 2)
			return null;

		if (newNode.createPropertyInt(M_STR_XML_AXIS_ID, m_iAxisAppliedTo) == false) {
			return null;
		}
		if (newNode.createPropertyBool(M_STR_XML_SORT_DIRECTION_ID, m_boolIsAscending) == false) {
			return null;
		}

		// add the tuples by which we are sorting
		m_SortByTpl.objectToXMLNode( newNode );

		return newNode;
	}
}
