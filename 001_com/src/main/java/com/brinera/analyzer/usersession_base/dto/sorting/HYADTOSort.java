package com.brinera.analyzer.usersession_base.dto.sorting;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.TupleList;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Sort definition. The axis is 1 for columns and 2 for rows.
 */
public class HYADTOSort extends DtoBase
{
	protected ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoSortBundle);
	
	protected String m_strUniqueName;
	protected int m_iAxisAppliedTo = 0;	
	protected TupleHeaders m_SortByTpl;
	protected boolean m_boolIsAscending;

		
	/**
	 * Not serialized. setOwner must be called before applySort, which throws 12031 without an
	 * owner.
	 */
	protected transient DTOManager owner;
	
	/**
	 * Written by getSortKeyName as a side effect and read by applySort after the first key lookup.
	 */
	protected transient boolean singleChild = false;
	
	/**	
	 * Constructor which takes the Owner as a parameter
	 * 
	 * @param o
	 */
	public HYADTOSort(DTOManager o)
	{
		super("DTOSortDefinition");
		clearSettings();
		owner = o;
	}
	
	
    
   /**
	 * Constructor which takes the Owner and the UniqueName as parameters
	 * 
	 * @param o
	 * @param name
	 */
   
	public HYADTOSort(DTOManager o, String name)
	{
		this(o);
		setUniqueName(name);
	}


	/**
	 * no owner
	 *
	 */
	public HYADTOSort()
	{
		super("DTOSortDefinition");
		clearSettings();
	}
	
	
	/**
	 * Only axis and name are cleared; direction, sort tuple and owner keep their values.
	 */
	protected void clearSettings()
	{
		m_iAxisAppliedTo = 0;
		m_strUniqueName = null;
	}
	
	public void applyToQuery(ReportDataSource mdx)
	{
		DtoBase.addSortToQuery(mdx, m_SortByTpl);
	}
	
        
	public void setSortByTpl(TupleHeaders tpl)
	{
		// Stores the result of copyDataHeaders, not the caller's object; a null tuple throws
		// NullPointerException.
		m_SortByTpl = tpl.copyDataHeaders();
	}


	public TupleHeaders getSortByTpl()
	{
		return m_SortByTpl;
	}
	
	
	public boolean isAscending()
	{
		return m_boolIsAscending;
	}
	
	
	public void setAscending(boolean bAscending)
	{
		m_boolIsAscending = bAscending;
	}


	/**
	 * 1 for columns, 2 for rows.
	 */

	public int getAxisAppliedTo()
	{
		return m_iAxisAppliedTo;
	}


	/**
	 * 1 for columns, 2 for rows.
	 */

	public boolean setAxisAppliedTo(int iAxis) throws HYADTOException
	{
		if ((iAxis == 1) || (iAxis == 2))
				{
				m_iAxisAppliedTo = iAxis;
				
				}
		else {
			throw new HYADTOException(100, 1, false, 12029);
		}
		
		return true;
	}


	public String getDefinitionType()
	{
		return "DTOSortDefinition";
	}




	public String getUniqueName()
	{
		return m_strUniqueName;
	}
        
        
	public Icon getIcon()
	{
		return   LocalizedResources.instance.getIcon("DTO_SORT_SM_IMG");
	}




	public String getSortLabel()
	{
		return res.getString("SORT");

	}

	public String toString() {
		return buildSortMessage();
	}

	/**
	 * Any axis other than 1 is described as rows. The arguments fill {0} axis, {1} sort tuple and
	 * {2} order in the SortMsg pattern.
	 */
	private String buildSortMessage() {
		String buildMsg = "";
		String msgFormat = res.getString("SortMsg");
		String strAxis = "";
		if(m_iAxisAppliedTo == 1)
			strAxis = res.getString("inner_columnsText");
		else
			strAxis = res.getString("inner_rowsText");
		String strSortOn = "";
		if(m_SortByTpl!= null)
			strSortOn = m_SortByTpl.toString();
		String strOrder = "";
		if(this.m_boolIsAscending)
			strOrder = res.getString("ascendingText");
		else
			strOrder = res.getString("descendingText");

		Object[] messageArguments = {strAxis,strSortOn,strOrder};
		buildMsg = MessageFormat.format(msgFormat,messageArguments);
		return buildMsg;
	}

	public String describeSort()
	{
		String sortMsg = "";

		String msgFormat = res.getString("SortMsg2");
		String strOrder = "";
		if(this.m_boolIsAscending)
			strOrder = res.getString("AscendingText");
		else
			strOrder = res.getString("DescendingText");
		// Needs a sort tuple; without one this throws NullPointerException.
		String strSortOn = m_SortByTpl.toString();

		Object[] messageArguments = {strOrder,strSortOn};
		sortMsg = MessageFormat.format(msgFormat,messageArguments);

		return sortMsg;
	}
        
        
	public void setUniqueName(String UniqueName)
	{
		m_strUniqueName = UniqueName;
	}

	/**
	 * 
	 * @param o
	 */
	public void setOwner(DTOManager o)
	{	
		owner = o;
	}
	
	
	/**
	 * NEEDS the dataset for the report.
	 * 
	 * If the Sort fails, then it just returns false.
	 * 
	 * 
	 * OWNER CANNOT BE NULL
	 * @throws DtoException
	 */
	public boolean applySort() throws DtoException, HYADTOException {
		// Returns false when disabled. Throws HYADTOException for a bad axis or a missing owner or
		// cube, and DtoException 11063 when the sort tuple is on neither axis.
		if (!isEnabled())
			return false;

		PivotGrid cube;
		Vector metaTuples;
		
		final Vector sortValues=null;
		final Vector keyTuplesSave=null;
		final Vector metaTuplesSave=null;
		
		if (!checkAxis())
			return false;

		if(owner==null){
			throw new HYADTOException(1, 1, false, 12031);
		}
		cube = owner.getCube();
		if(cube == null) {
			throw new HYADTOException(1, 1, false, 12031);
		}
		
		TupleList tupleList = null;
		
		//this is the tuple list on which the sort is to be applied
		tupleList = (m_iAxisAppliedTo == 1) ?
					cube.getColumnHeaders() : cube.getRowHeaders();
		
		// Copy taken before the live list is emptied; until sortRange puts them back, it is the
		// only holder of the tuples.
		metaTuples = new Vector( tupleList.getTuples() );
		
		//this is the tuple list on which the sortby tuple is defined
		TupleList keyHeaders = 
			(m_iAxisAppliedTo == 1) ? 
				cube.getRowHeaders() : cube.getColumnHeaders();
		
		int iKeyPos = keyHeaders.indexOfTuple(m_SortByTpl, true);
		int savedAxis = m_iAxisAppliedTo;
				
		// If the tuple is found on the swapped axis, m_iAxisAppliedTo stays swapped, so later
		// descriptions and XML use the new axis.
		if (iKeyPos < 0){
			//since we couldnt find the tuple on that axis, look for it on the other
			m_iAxisAppliedTo = m_iAxisAppliedTo == 1 ? 
								2 : 1;
			
			tupleList= (m_iAxisAppliedTo == 1) ?
					cube.getColumnHeaders() : cube.getRowHeaders();

			metaTuples = new Vector( tupleList.getTuples() );
		
			//this is the tuple list on which the sortby tuple is defined
			keyHeaders = (m_iAxisAppliedTo == 1) ? 
				cube.getRowHeaders() : cube.getColumnHeaders();
			
			iKeyPos = keyHeaders.indexOfTuple(m_SortByTpl, true);
			if (iKeyPos < 0){
				// Restore the axis before throwing so a failed lookup leaves the setting
				// unchanged.
				m_iAxisAppliedTo = savedAxis;
				final Object args[] = {m_SortByTpl};
				throw new DtoException(1, 1, false, 11063, args );
			}
		}
		
		//since we found the sortby tuple, the tuples are re-added in sorted order
		tupleList.getTuples().removeAllElements();
		
		// The key tuple's axis supplies the cells. Cell i must line up with metaTuples entry i,
		// because sortRange pairs them by index.
		Axis sortAxis = keyHeaders.getTuple(iKeyPos).getAxis();
		
		
		int iStart=0;
		int iEnd=0;
		
		// This first call also sets singleChild from the first cell's header count.
		String axisName = this.getSortKeyName(sortAxis.getDataCell(0));
		
		// sort each run of cells that share the same key separately
		if (!singleChild)
		{
			// Runs of consecutive cells with the same key name are sorted separately. Example:
			// keys A,A,B,B,B give range 0-1 here and 2-4 below.
			for (int i=0;i < sortAxis.getDataCells().size(); i++){
				if (getSortKeyName(sortAxis.getDataCell(i)).compareTo(axisName) != 0){
					axisName = getSortKeyName(sortAxis.getDataCell(i));
					sortRange(cube, metaTuples, sortAxis.getDataCells(), iStart, i-1);
					iStart = i;
				}
			}
		} else {
			iStart = 0;
		}
		
		// Sorts the last run, or the whole axis when singleChild is set.
		sortRange(cube, metaTuples, sortAxis.getDataCells(), iStart, sortAxis.getDataCells().size()-1);
		
		cube.rebuildAxisForTuple(m_iAxisAppliedTo == 1 ? 
				2 : 1, null);
		// Banding is reapplied after the order of the headers has changed.
		HYADTODefaultFormatting.applyBanding(cube);
		
		return true;
	}
	
	/**
	 * Uses the header before last when there are several, otherwise the only one. Example: names
	 * Year, Qtr1, Jan give Qtr1.
	 */
	private String getSortKeyName(DataCell dc){
		String sortName = "";
		Vector sortNames = (this.m_iAxisAppliedTo==1)?dc.getColTuple().getHeaderNames():
																					dc.getRowTuple().getHeaderNames();
		//use the parent's name unless there is only one header
		if (sortNames.size() > 1)
		{	
			sortName = ((Member) sortNames.get(sortNames.size()-2)).getName();
			singleChild = false;
		}
		else {
			sortName = ( (Member) sortNames.get(0) ).getName();
			singleChild = true;
		}
		return sortName;
	}
	
	/**
	 * start and end are inclusive indexes into both dataCells and metaTuples. Ranges must be
	 * handled left to right, because each is inserted at start into the list that applySort
	 * emptied.
	 */
	private void sortRange(final PivotGrid cube,final Vector metaTuples,final Vector dataCells,final int start, final int end){
		//initialize the sort helper objects for this range
		final HYADTOSort.SortHelper sortHelpers [] = new HYADTOSort.SortHelper[end-start+1];

		for (int i =start;i <= end;i++){
			sortHelpers[i-start] = new HYADTOSort.SortHelper(
					((DataCell)dataCells.get(i)).getCell().getDoubleValue(),
					metaTuples.get(i)
			
			);
			
		}
		
		//bubble sort on the cell values
		boolean sorted = false;
		
		// Equal values are never swapped, so ties keep their original order.
		while (!sorted){

			sorted = true;
			for (int i=0;i<sortHelpers.length-1;i++){
				boolean doSwap;
				if (this.m_boolIsAscending)
					doSwap = sortHelpers[i].value > sortHelpers[i+1].value;
				else
					doSwap = sortHelpers[i].value < sortHelpers[i+1].value;
				
				if(doSwap){
					sorted = false;
					final HYADTOSort.SortHelper sh = sortHelpers[i];
					sortHelpers[i] = sortHelpers[i+1];
					sortHelpers[i+1] = sh;
				}
			}
		}
		
		// Fetched with the current, possibly swapped, axis, which matches the list that applySort
		// cleared.
		final TupleList tupleList = 
			(m_iAxisAppliedTo == 1) ?
				cube.getColumnHeaders() : cube.getRowHeaders();
		
		//and now re-add the tuples but this time sorted
		for (int i = 0; i < sortHelpers.length;i++){
			tupleList.getTuples().add(i+start,sortHelpers[i].key);				
		}

	}
	
	 public boolean checkAxis()
		throws HYADTOException
		{
		if ((m_iAxisAppliedTo != 1) && (m_iAxisAppliedTo != 2))
			throw new HYADTOException(100, 1, false, 12029);
	return true;
		}
	 
	 private final class SortHelper{
			double value;
			Object key;
			SortHelper(double value, Object key){
				this.value = value;
				this.key = key;
			}
		}
	
	
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		if (node == null) {
			return Boolean.FALSE;
		}
		
		if (!super.objectFromXML(node)) {
			return Boolean.FALSE;
		}	
		this.clearSettings();
		
		this.setUniqueName(node.getAttribute("NAME", ""));		
		// A missing AXIS means columns and a missing DIRECTION means ascending. The owner is not
		// read here and must be set separately.
		this.m_iAxisAppliedTo = node.getAttribute("AXIS", 1);
		this.m_boolIsAscending = node.getAttribute("DIRECTION", true);
		this.m_SortByTpl = new TupleHeaders();
		this.m_SortByTpl.objectFromXML(node);
		// Returns FALSE for an axis other than 1 or 2, even though the fields are already
		// overwritten.
		if (this.m_iAxisAppliedTo == 1 ||
			this.m_iAxisAppliedTo == 2) 
		{
			return Boolean.TRUE;
		}
		return Boolean.FALSE;	
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen retVal = super.objectToXMLNode(parent);
	
		if (retVal == null) {
			return null;
		}
		if (!retVal.setAttribute("NAME", this.getUniqueName())) {
			return null;
		}
		// An axis other than 1 or 2 yields null rather than a node with that AXIS value.
		if (this.m_iAxisAppliedTo == 1 ||
				this.m_iAxisAppliedTo == 2) {
				if (!retVal.setAttribute("AXIS", this.m_iAxisAppliedTo)) {
					return null;
				}
			}
		else {
			return null;
		}
		if (!retVal.setAttribute("DIRECTION", this.m_boolIsAscending)) {
			return null;
		}
		// The sort tuple goes into the same node, where objectFromXML reads it back. It must be
		// set, or this throws NullPointerException.
		m_SortByTpl.objectToXMLNode(retVal);
	
		return retVal;
	}

	
	
}
