package com.brinera.analyzer.usersession_base.dto.sorting;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * DTO Object that represents a Sort on a given data line.<br>
 * This object has no children.<br>
 */
public class HYADTOSort extends HYAXMLBase implements IHYADTOObject
  {
    protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.sorting.HYAResDTOSort");

	/**
	 * Pairs a cell value with its header tuple so both move together in sort().
	 */
	public class SortData
		{
			public double theData ;
			public Object origObject ;

			public SortData()
				{
				}

			public SortData
				(
				double data,
				Object obj
				)
			{
			theData = data ;
			origObject = obj ;
			}
			}


    /**
     * Class identifier for the base class
     *
     */
    public static final String OBJECTNAME = "DTOSortDefinition";


    /**
     * XML element names used for _variable_ m_strUniqueName
     *
     */
    protected static final String M_STR_XML_NAME_ID = "NAME";


    /**
     * XML element names used for _variable_ m_iAxisAppliedTo
     *
     */
    protected static final String M_STR_XML_AXIS_ID = "AXIS";

    /**
     * XML element names used for _variable_ m_boolIsAscending
     *
     */
    protected static final String M_STR_XML_SORT_DIRECTION_ID = "DIRECTION";



    /**
     * This Objects Unique name.
     * 
     */
    protected String m_strUniqueName;


    /**
     * This Objects Axis Alignment (1 = columns, 2 = rows).
     * 
     */
    protected int m_iAxisAppliedTo = 0;


    /**
     * This is a tuple Defining what data to sort by.
     * 
     */
    protected HYAOLAPTupleHeader m_SortByTpl;


    /**
     * This determines if the sort is ascending or descending.
     * 
     */
    protected boolean m_boolIsAscending;

    /**
     * This determines a Parent object used to get OLAPDATA.
     * 
     */
    protected transient IHYADTOManagedObject m_ParentObj;


	/**
	 * Set as a side effect of every get2ndLevelMemberName call, so its value reflects the last
	 * cell examined.
	 */
	protected transient boolean mSingleDimSort = false;

    /**
     * This constructor can be used to create external instances.
     *
     * @param xmlParserClass the name of the IHYAXMLParser derived class used to parse XML 
     * @param dtoParent the parent DTO
     */
    public HYADTOSort
        (
        String xmlParserClass,
        IHYADTOManagedObject dtoParent
        )
      {
        // initialize() leaves the axis at 0, which validate(), applyDTO() and objectToXMLNode()
        // reject until setApplyToAxis or objectFromXML sets 1 or 2. The direction starts false
        // (descending) and the sort-by tuple starts null.
        super(OBJECTNAME,xmlParserClass);

        initialize();

        m_ParentObj = dtoParent;
      }


    /**
     * This constructor can be used to construct the object from the name of the object.
     *
     * @param xmlParserClass the name of the IHYAXMLParser derived class used to parse XML 
     * @param dtoParent the parent DTO
     * @param strUniqueName of the object
     */
    public HYADTOSort(String xmlParserClass, IHYADTOManagedObject dtoParent, String strUniqueName)
      {
        this(xmlParserClass, dtoParent);

        setDTOName(strUniqueName);
      }


    /**
     * This method is called from the constructor to Init Object state.
     */
    protected void initialize()
      {
        m_iAxisAppliedTo = 0;

        m_strUniqueName = null;
      }


    /**
     * This method sets the Sort By Tuple
     *
     * @param sortTuple HYAOLAPTupleHeader of the Data to sort by.
     */
    public void setSortByTupple(HYAOLAPTupleHeader sortTuple)
      {
        m_SortByTpl = sortTuple;
      }
    

    /**
     * This Method returns the Tuple that we sort by.
     * 
     * @return HYAOLAPTupleHeader of Members to use for itentifying data.
     */
    public HYAOLAPTupleHeader getSortByTupple()
      {
        return m_SortByTpl;
      }


    /**
     * This method returns true if the sort is ascending.
     *
     * @return boolean if true - then Ascending
     */
    public boolean getSortDirection()
      {
        return m_boolIsAscending;
      }


    /**
     * This method sets the sort direction
     * 
     * @param isAscending if true then ascending
     */
    public void setSortDirection(boolean isAscending)
      {
        m_boolIsAscending = isAscending;
      }
    
    
    /**
     * This method will return the Axis that the sort is applied to.
     * 
     * @return int of the axis that the sort is applied to.
     */
    public int getApplyToAxis()
      {
        return m_iAxisAppliedTo;
      }
    
    
    /**
     * This method can be used to set the axis alignment
     * 
     * @param iAxis int of axis.
     * 
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException 
     * 
     * @return boolean
     */
    public boolean setApplyToAxis( int iAxis )  throws HYADTOValidationException
      {
        // only the column (1) and row (2) axes are valid
        if ((iAxis != 1) &&
            (iAxis != 2))
          {
            throw new HYADTOValidationException
                (
                100,
                1,
                false,
                12029
                ) ;
          }

        
        m_iAxisAppliedTo = iAxis;

        
        return true;
      }


    /**
     * This method retreives any needed header tuples
     *
     * @param iAXIS    Which of the axis to retreive.
     * 
     * @return LinkedList  of tuples
     * 
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOException 
     */
    public LinkedList getAxisHeaderTuples(int iAXIS)  throws HYADTOException
      {
        // Header tuples come from the parent; without one this throws 11026.
        if (m_ParentObj == null)
          throw new HYADTOException
              (
              1,
              1,
              false,
              11026
              ) ;


        
        
        
        return m_ParentObj.getAxisHeaderTuples( iAXIS );
      }
    


    /**
     * A false result from the set point's own validate() becomes 12030 with its name.
     */
    protected boolean validate(HYADTOSortSetPoint setPt,
                               boolean bAdding)  throws HYADTOValidationException
      {
        String setPtName = setPt.getDTOName();

        
        Object [] arg = new Object [1] ;
        arg [0] = setPtName ;

        
        if (!setPt.validate())
          throw new HYADTOValidationException
              (
              100,
              1,
              false,
              12030,
              arg) ;


        
        
        
        return true;
      }


    /**
     * This method returns the id of the DTO object usually the name.
     * 
     * @return DTOName  Unique Name of the DTO Object
     */
    public String getDTOName()
      {
        return m_strUniqueName;
      }


    /**
     *  This Method can be used todo a toString on the Object.
     *
     * @return String The String
     */
    public String toString()
      {
        return makeDescription();
      }


    private String makeDescription()
    {
        /*
            Sort Rows based on Actual Sales > 0 January 1999 Alcoholic Beverages
         */        
        String msg = res.getString("SortMsg");
        
        // Any axis other than 1, including the unset 0, is described as rows; a missing sort-by
        // tuple leaves the number empty.
        String rowColumn = this.m_iAxisAppliedTo == 1 ? res.getString("inner_columnsText") : res.getString("inner_rowsText");
        
        String number = "";
        
        if (m_SortByTpl != null) 
            number = m_SortByTpl.toString();
        
        String ascDescending = this.m_boolIsAscending ? res.getString("ascendingText") : res.getString("descendingText");
                
        Object arguments[] = {rowColumn, number, ascDescending };
        String retVal = MessageFormat.format( msg, arguments);
                
        return retVal;
    }
    
    
    
     /**
      * Unlike makeDescription, this needs a sort-by tuple; a null one throws NullPointerException.
      * The capitalised keys here are separate resource entries from those used by makeDescription.
      */
     public String toInfoString()
     {
        String retVal = "";     
        String msg = res.getString("SortMsg2");
            
        String ascDescendingBy = this.m_boolIsAscending ? res.getString("AscendingText") : res.getString("DescendingText");            
        
        String number = this.m_SortByTpl.toString();
        Object arguments[] = {ascDescendingBy, number };
        retVal = MessageFormat.format( msg, arguments );                
        
        return retVal;
        
     }
     
    /**
     * This method sets the name of the DTO object
     *
     * @param strUniqueName  Unique name that will represent the sort
     */
    public void setDTOName(String strUniqueName)
      {
        m_strUniqueName = strUniqueName;
      }


    /**
     * This method Will Apply the Sort to the Dataset.
     * 
     * @return boolean
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOException
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     */
    public boolean applyDTO()  throws HYADTOException, HYADTOValidationException
	{

		HYAOLAPDataHeader sortOnHeader = null ;
		HYAOLAPDataLine sortOnData = null ;
		HYAOLAPDataHeader sortHeader = null;
		Vector sortTuples = null;

		int sortTplIdx ;
		
		// validate() returns true or throws, so an invalid axis surfaces as an exception, not as
		// false.
		if (!validate()) {
			return false ;
		}


		// A missing parent and a missing dataset both report 12031.
		if (m_ParentObj == null)
		   throw new HYADTOValidationException
				   (
				   1,
				   1,
				   false,
				   12031
				   ) ;


		HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
		if(olapData == null)
				throw new HYADTOValidationException
				   (
				   1,
				   1,
				   false,
				   12031
				   ) ;



		// Axis 1 reorders the column headers using a row's data; axis 2 reorders the row headers
		// using a column's data.
		sortHeader = m_iAxisAppliedTo == 1 ? olapData.getColHdrs() : olapData.getRowHdrs();
		// Copied before the header is emptied below, so the original tuples survive. sort() pairs
		// tuple i of this copy with data cell i of the sort-by line.
		sortTuples = new Vector(sortHeader.getTuples());


		sortOnHeader = m_iAxisAppliedTo == 1 ? olapData.getRowHdrs() : olapData.getColHdrs();

		// A negative index means the sort-by tuple was not found.
		sortTplIdx = sortOnHeader.findTupleHeader(m_SortByTpl,true);

		int saveAxis =m_iAxisAppliedTo;

		// When the sort-by tuple is not on the expected axis, the axis is flipped and the search
		// repeated. A successful flip stays in m_iAxisAppliedTo, so later applies, descriptions
		// and XML output use the new axis. It is restored only when both searches fail with 11063.
		if (sortTplIdx <0) {
			// the header was not found on the original axis, try the other one
			m_iAxisAppliedTo = m_iAxisAppliedTo == 1 ? 2 : 1;

			sortHeader = m_iAxisAppliedTo == 1 ? olapData.getColHdrs() : olapData.getRowHdrs();
			sortTuples = new Vector(sortHeader.getTuples());



			sortOnHeader = m_iAxisAppliedTo == 1 ? olapData.getRowHdrs() : olapData.getColHdrs();
			sortTplIdx = sortOnHeader.findTupleHeader(m_SortByTpl,true);

			if (sortTplIdx <0) {
				// still cant find it, revert the axis and throw an error
				m_iAxisAppliedTo = saveAxis;
				Object [] arg = new Object [1] ;
				arg [0] = m_SortByTpl ;
				throw new HYADTOException(1, 1, false, 11063, arg);
			}
		}



		/*
		 * Need to remove all the tuples from the current header axis so that the rows/cols stay in sync
		 */
		sortHeader.getTuples().removeAllElements();


		sortOnData = sortOnHeader.getTuple( sortTplIdx ).getData();



		/*
		 * Now setup a starting and ending index into the members
		 * We are going to be breaking the sorts into increments.
		 */
		int startIdx = 0;
		int endIdx = 0;

		/*
		 * Get the name of the 2nd level member
		 */
		String holdVal = get2ndLevelMemberName(sortOnData.getDataCell(0));


		// mSingleDimSort was just set by the get2ndLevelMemberName call on cell 0. With
		// single-member tuples the whole line is sorted as one group; otherwise each run of cells
		// sharing the same next-to-last member is sorted on its own. For example, parents A, A, B,
		// B, B give sorts over 0..1 and 2..4.
		if (!mSingleDimSort)
		{
			for (int i=0;i<sortOnData.getDataCells().size();i++) {
				/*
				 * If the data values are different we do a sort!
				 */
				if (get2ndLevelMemberName(sortOnData.getDataCell(i)).compareTo(holdVal) != 0) {
					holdVal = get2ndLevelMemberName(sortOnData.getDataCell(i));
					// Closes the previous run; the run still open when the loop ends is sorted
					// after it.
					endIdx = i -1;
					sort(olapData,sortTuples,sortOnData.getDataCells(),startIdx, endIdx);
					startIdx = i;
				}
			}
		}
		else
		{
			startIdx = 0;
		}

		// do the last sort
		sort(olapData,sortTuples,sortOnData.getDataCells(),startIdx,sortOnData.getDataCells().size() -1);

		// Passes the axis opposite to m_iAxisAppliedTo, which at this point may already have been
		// flipped above.
		olapData.updateAxis(m_iAxisAppliedTo == 1 ? 2 : 1);

		return true;
	}
	
	
	/**
	 * Takes the member names from the tuple on the sorted axis. With two or more members the
	 * next-to-last one is used, e.g. index 1 of 3. With one member that member is used and the
	 * sort is flagged as single-dimension. A tuple with no members throws from members.get(0).
	 */
	private String get2ndLevelMemberName(HYAOLAPDataCell dataCell)
	{
			String retVal = "";
			Vector members = m_iAxisAppliedTo == 1 ?  dataCell.getColTuple().getTupleMembers() : dataCell.getRowTuple().getTupleMembers();
			if (members.size() > 1)
			{
					retVal = ((HYAOLAPMember)members.get(members.size()-2)).getName();
		
					mSingleDimSort = false;
			}
			else
			{
					retVal = ((HYAOLAPMember)members.get(0)).getName();
					mSingleDimSort = true;
			}


			return retVal;            
	}
	
	
	/**
		This method will do a smaller sort on the headers based on the dat they are associated with
	**/
	private void sort(HYAOLAPData olapData, Vector headerTuples, Vector dataCells, int startIdx, int endIdx)
	{

		// One slot per cell in the inclusive range; for example, startIdx 2 and endIdx 4 give 3
		// slots.
		SortData mySortData[] = new SortData[endIdx-startIdx + 1];

		for (int i=startIdx;i<= endIdx;i++) {
			// Each cell value travels with the header tuple at the same index, so moving the value
			// moves its row or column.
			mySortData[i-startIdx] = new SortData (((HYAOLAPDataCell) dataCells.get(i)).getCell().getValueAsDouble().doubleValue(),headerTuples.get(i));
		}




		// Bubble sort, repeated until a pass makes no swap. The comparison is strict, so equal
		// values keep their original order, and a NaN value compares false both ways and is never
		// swapped.
		boolean done = false;

		while (!done)
		{

			done = true;
			for (int i=0;i<(mySortData.length-1) ;i++) {
					
				double firstVal = mySortData[i].theData;
				double secondVal = mySortData[i+1].theData;
					
				boolean doit = m_boolIsAscending ?(firstVal > secondVal) : (firstVal < secondVal);

				/*
				 * This is the swap
				 */
				if (doit)
				{
						done = false;
						SortData saveData = mySortData[i];
		
						mySortData[i] = mySortData[i+1];
		
						mySortData[i+1] = saveData;
				}
			}
		}
	
		// put the data back in the header vector
		HYAOLAPDataHeader sortHeader = m_iAxisAppliedTo == 1 ? olapData.getColHdrs() : olapData.getRowHdrs();
		
		// The header was emptied in applyDTO and runs are sorted left to right, so its size equals
		// startIdx here and every add appends at the end.
		for (int i=0;i<mySortData.length;i++)
			sortHeader.getTuples().add(i+startIdx,mySortData[i].origObject);		
	}
	
	
	


    /**
     * Validates the axis this sort is applied to
     *
     * @return boolean
     * @exception com.brinera.analyzer.utils.exception.dto.HYADTOValidationException
     */
    public boolean validate() throws HYADTOValidationException
      {
        // Only the axis is checked; a missing sort-by tuple is not caught here.
        if ((m_iAxisAppliedTo != 1) &&
            (m_iAxisAppliedTo != 2))
          {
            throw new HYADTOValidationException
                (
                100,
                1,
                false,
                12029
                ) ;
          }


        
        return true;
      }


/**
 * This method will extract the object from the XML Node
 * 
 * @param xmlNode  XML representation to use.
 * @return Boolean
 */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        if ((xmlNode != null) &&  (super.objectFromXML(xmlNode)))
    {

        // Name and axis are reset before reading. Missing properties default to an empty name,
        // axis 1 and ascending. The sort-by tuple is read from this same node.
        initialize();


        
       /**
         * Set the Name of the DTO
         */
        setDTOName( xmlNode.getPropertyString( M_STR_XML_NAME_ID, "" ) );



        m_iAxisAppliedTo = xmlNode.getPropertyInt( M_STR_XML_AXIS_ID, 1 );        


        m_boolIsAscending = xmlNode.getPropertyBool( M_STR_XML_SORT_DIRECTION_ID, true ) ;


        m_SortByTpl = new HYAOLAPTupleHeader( getXMLParserClass() ) ;

        m_SortByTpl.objectFromXML( xmlNode ) ;

        
        // The fields have already been overwritten when an axis other than 1 or 2 makes this
        // return FALSE.
        if ((m_iAxisAppliedTo != 1) &&
            (m_iAxisAppliedTo != 2))
          {
            return Boolean.FALSE ;
          }

        
        
        return Boolean.TRUE ;
    }

        return Boolean.FALSE ;

    }


    /**
     * This method will write the object to the XML Node
     * 
     * @param xmlNode  XML representation to fill
     * @return IHYAXMLNodeGen
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
      {
        xmlNode = super.objectToXMLNode(xmlNode);

        if (xmlNode == null)
          return null ;

        
        if (!xmlNode.createPropertyString( M_STR_XML_NAME_ID, getDTOName() ) )
          return null ;

        
        
        // An invalid axis returns null after the name has already been written to the node.
        if ((m_iAxisAppliedTo != 1) &&
            (m_iAxisAppliedTo != 2))
          {
            return null ;
          }


        if (!xmlNode.createPropertyInt( M_STR_XML_AXIS_ID, m_iAxisAppliedTo ) )
          return null ;


        if (!xmlNode.createPropertyBool( M_STR_XML_SORT_DIRECTION_ID, m_boolIsAscending ))
          return null ;


        // A null sort-by tuple throws NullPointerException here.
        m_SortByTpl.objectToXMLNode( xmlNode ) ;


        
        return xmlNode;
      }

  }
