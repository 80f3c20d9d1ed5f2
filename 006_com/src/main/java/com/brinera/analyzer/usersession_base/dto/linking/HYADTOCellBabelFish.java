/*
 * Tags OLAP grid cells with a related-content link: the object holds a link name, description,
 * folder flag, action URL and a list of tuple headers, and applyDTO finds the cells those headers
 * select in the parent manager's dataset and appends this object's unique name to a list stored on
 * each cell. In axis mode the headers are matched against column or row tuples, falling back to
 * the other axis when nothing matches. In data-cell mode the headers are matched on both axes and
 * the intersecting data cells are tagged. The applied-to axis field is shared state that applyDTO
 * and findDataCell change while they run. The parent manager must be set and validate must pass
 * (which needs a non-empty action URL) before applying, and the XML methods save and restore the
 * same state.
 */
package com.brinera.analyzer.usersession_base.dto.linking;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

public class HYADTOCellBabelFish extends HYAAbstractDTOObject
{

    /**
     * Bundle read by getTypeStr for the display label of this object type.
     */
    static ResourceBundle res = HYAResourceFactory
    .getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");
    public static final String OBJECTNAME = "DTOCellBabelFish";
    /**
     * Cell property key under which addRefToCell keeps the list of unique names of every link
     * applied to that cell.
     */
    public static final String CELLPROPTAG_BABELFISHLIST = "DTOCellBabelFishList";
    protected static final String M_STR_XML_NAME_ID = "NAME";
    protected static final String M_STR_XML_AXIS_ID = "AXIS";
    protected static final String M_STR_XML_AXIS_ROW = "ROW";
    protected static final String M_STR_XML_AXIS_COLUMN = "COLUMN";
    protected static final String M_STR_XML_IS_DATA_CELL = "ISDATACELL";
    protected static final String M_BOOL_XML_ADVANCED_SELECT = "ADV_SEL";
    public static final String XMLTAG_LINKNAME = "linkName";
    public static final String XMLTAG_LINKDESC = "linkDesc";
    protected static final String XMLTAG_ISFOLDER = "isFolder";
    protected static final String XMLTAG_ACTIONURL = "actionURL";
    protected String mLinkName = "";
    protected String mLinkDesc = "";
    protected boolean mIsFolder = false;
    protected String mActionURL = "";
 
    /**
     * Marker axis for data-cell mode, outside the 1/2 range that setApplyToAxis accepts, so only
     * the data-cell constructor, findDataCell and objectFromXML can store it.
     */
    protected static final int m_DATA_CELL_AXIS = -2;
    protected boolean m_bisDataCell = false;    
    protected String m_strUniqueName;
    /**
     * Value 1 makes getMatchingTuples use column headers and any other value row headers; the 0
     * left by initialize is rejected by validate unless the data-cell flag is set.
     */
    protected int m_iAxisAppliedTo = 0;
    
    protected boolean m_bAdv_sel;    
    protected LinkedList m_lstApplyToTpls; //HYAOLAPTupleHeader
    /**
     * Transient fields are skipped by Java serialization, so after such a round trip this is null
     * until setParent is called, and getMatchingTuples throws without it.
     */
    protected transient HYADTOManager m_ParentObj;
    

public HYADTOCellBabelFish(HYADTOManager prntObj) {
    super(HYADTOCellBabelFish.OBJECTNAME);
    initialize();
    m_ParentObj = prntObj;
}

/**
 * Builds a data-cell mode object: the flag is set and the axis becomes the data-cell marker, so
 * validate will need at least two apply-to tuples.
 */
public HYADTOCellBabelFish(HYADTOManager prntObj, String strUniqueName, Boolean b) {
    super(HYADTOCellBabelFish.OBJECTNAME);
    initialize();
    m_ParentObj = prntObj;
    m_bisDataCell = true;
    m_iAxisAppliedTo = m_DATA_CELL_AXIS;
    setDTOName(strUniqueName);
}

public HYADTOCellBabelFish(HYADTOManager prntObj, String strUniqueName) {
    super(HYADTOCellBabelFish.OBJECTNAME);
    initialize();
    m_ParentObj = prntObj;
    setDTOName(strUniqueName);
}

public HYADTOCellBabelFish() {
    super(HYADTOCellBabelFish.OBJECTNAME);
    initialize();
}

/**
 * Run by every constructor and by objectFromXML before reading, so tuples from an earlier load do
 * not survive a reload; the link name, description, folder flag and URL are not reset here.
 */
protected boolean initialize() 
{
    m_iAxisAppliedTo = 0;
    m_strUniqueName = null;
    m_lstApplyToTpls = new LinkedList();
    m_bisDataCell = false;
    m_bAdv_sel = false;
    return true;
}

/**
 * Hands the apply-to tuple list to the shared base-class routine together with the data source.
 */
public void updateMembersWithDimSelection(HYACSDataSource ds) {
    HYAAbstractDTOObject.updateMembersWithDimSelection(ds,m_lstApplyToTpls);
}

public void setLinkName(String linkName)
{
    mLinkName = linkName;
}
public String getLinkName()
{
    return mLinkName;
}

public void setLinkDesc(String desc)
{
    mLinkDesc = desc;
}
public String getLinkDesc()
{
    return mLinkDesc;
}

public void setIsFolder(boolean isFolder)
{
    mIsFolder = isFolder;
}
public boolean getIsFolder()
{
    return mIsFolder;
}

public void setActionURL(String actionURL)
{
    mActionURL = actionURL;
}
public String getActionURL()
{
    return mActionURL;
}

public int getApplyToAxis() {
    return m_iAxisAppliedTo;
} 

/**
 * Accepts only 1 or 2, so the data-cell marker cannot be set through here; applyDTO uses it to
 * swap axes and findDataCell to query each axis in turn.
 */
public boolean setApplyToAxis(int theAxis) 
    throws HYADTOValidationException
{
    if ( theAxis != 1 &&
         theAxis != 2)
        throw(new HYADTOValidationException(100, 1, false, 12089)); 

    m_iAxisAppliedTo = theAxis;
    
    return(true);
}

public boolean getAdvancedSelection() {
    return m_bAdv_sel;
} 
public void setAdvancedSelection(boolean b) {
    m_bAdv_sel = b;
}

/**
 * A null list raises error 11059; a header that already matches a stored one leaves the list
 * unchanged and still returns true.
 */
public boolean addApplyToTuple(HYAOLAPTupleHeader tpl)
    throws HYADTOException, HYADTOValidationException {

    if ( m_lstApplyToTpls == null ) 
    {
        throw new HYADTOException(100, 1, false, 11059);
    }

    // already present, nothing to add
    if (getApplyToTuple(tpl) != null)
        return true;

    return m_lstApplyToTpls.add(tpl);
} 

public LinkedList getApplyToTuples() 
{
    return m_lstApplyToTpls;
}

/**
 * Linear search returning the first stored header whose match accepts the argument, so the caller
 * gets the stored instance rather than its own; an exception from match ends the search with null.
 */
protected HYAOLAPTupleHeader getApplyToTuple(HYAOLAPTupleHeader theTuple)
{
    HYAOLAPTupleHeader t1;
    HYAOLAPTupleHeader t2;

    if (theTuple == null)
        return (null);

    if (m_lstApplyToTpls == null)
        return null;

    t2 = null;
    for (Iterator el = m_lstApplyToTpls.iterator(); el.hasNext(); ) {
        t1 = (HYAOLAPTupleHeader)el.next();

        try {
            if (t1.match(theTuple)) 
            {
                t2 = t1;
                break;
            }
        } catch (Exception e) {
            t2 = null;
            break;
        }                               
    }
        
    return t2;
}
        
/**
 * Same search as getApplyToTuple but as a boolean, where an exception from match also counts as
 * not found.
 */
public boolean doesHeaderTupleExist(HYAOLAPTupleHeader theTuple) {
    HYAOLAPTupleHeader t1;

    if (theTuple == null)
        return (false);

    if (m_lstApplyToTpls == null)
        return false;

    for (Iterator el = m_lstApplyToTpls.iterator(); el.hasNext(); ) {
        t1 = (HYAOLAPTupleHeader)el.next();

        try {
            if (t1.match(theTuple)) {
                return true;
                }
        } catch (Exception e) {
            return false;
        }                               
    }
        
    return false;
}

/**
 * Looks up the stored header that matches the argument and removes that entry, returning the
 * result of the list removal.
 */
public boolean removeApplyToTuple(HYAOLAPTupleHeader aTuple) 
    throws HYADTOException 
{
    
    if (aTuple == null) 
    {
        throw new HYADTOException(100, 1, false, 11060);
        }

    if (m_lstApplyToTpls == null) 
    {
        throw new HYADTOException(100, 1, false, 11061);

    }
    
    HYAOLAPTupleHeader t1 = 
        getApplyToTuple(aTuple);
        
    return m_lstApplyToTpls.remove(t1);
}

/**
 * Empties the list in place; the list object itself is kept, so references from getApplyToTuples
 * stay valid.
 */
public boolean removeAllApplyToTuples() throws HYADTOException {

    if (m_lstApplyToTpls == null)
        throw new HYADTOException(100, 1, false, 11061);

    m_lstApplyToTpls.clear();
    
    return true;
}

public String getDTOTypeName() {
    return OBJECTNAME;
}

public String getDTOName() {
    return m_strUniqueName;
}

public String toString() {
    return makeDescription();
}

/**
 * Each header is prepended, so the output is in reverse list order with a trailing space, e.g.
 * headers A then B give "B A "; any exception yields an empty string.
 */
public String makeDescription()
{
    String s = "";
    try {
    if (getApplyToTuples() != null)
    {
    for(Iterator e = getApplyToTuples().iterator(); e.hasNext();)
            {
        HYAOLAPTupleHeader el = (HYAOLAPTupleHeader)e.next();
        s = el.toString() + " " + s;
    }
    }
    } catch (Exception e)
    {
        s = "";
    }
    return s;

}

public void setDTOName(String name) {
    m_strUniqueName = name;
}

public void setParent(HYADTOManager mgr) {
    m_ParentObj = mgr;
}

public Icon getIcon()
    {
        return (AnalyzerResource.res.getIcon("ANN_LINK_ICON"));
    }
    
public String getTypeStr()
{
    return(res.getString("RELATED_CONTENT"));
}

public void setUserPrefs(Object userPrefs) {
}

/**
 * Returns false only when inactive; validate either returns true or throws, so a validation
 * failure reaches the caller as an exception.
 */
public boolean applyDTO()
throws HYADTOException, HYADTOValidationException {
    
    if (getActive() == false)
        return false;

    if (validate() == false)
        return false;

    if (!m_bisDataCell)
    {
        Vector res = getMatchingTuples();


        // With no match on the current axis the axis is switched (2 becomes 1, anything else
        // becomes 2) and the change stays on the object, so later XML output records the new axis.
        if ((res == null) || (res.size() < 1)) 
        {
        // swap axis
            setApplyToAxis(getApplyToAxis() == 1 ? 2 : 1);
            res = getMatchingTuples();
        }
        // Nothing matching on either axis is still a successful apply.
        if ((res == null) || (res.size() <= 0)) 
        {
            return true;
        }
        if (this.mActionURL != null)
        {
            // Tuples are taken from the end of the vector, and every data cell of each tuple's
            // data receives this link's name.
            while(!res.isEmpty())
            {
                HYAOLAPDataCell cell = null;
                
                HYAOLAPTuple tpl = 
                (HYAOLAPTuple)res.remove(res.size() -1);
                int s = tpl.getData().getDataCells().size();
                for(int i = 0; i < s; i++)
                {
                    cell = 
                    (HYAOLAPDataCell)tpl.getData().getDataCells().get(i);
                    addRefToCell(cell.getCell());
                }
            }
        }
    }       
    else
    {
        // Data-cell mode tags only the cells where matched column and row tuples meet; a null
        // result from findDataCell tags nothing and still returns true.
        LinkedList lst = findDataCell();
        if (lst != null)
        {
            for(Iterator it = lst.iterator(); it.hasNext(); )
            {
                HYAOLAPDataCell el = (HYAOLAPDataCell)it.next();
                if ((el != null) && (mActionURL != null))
                {
                    addRefToCell(el.getCell());
                }
            }
        }
    }
        
        return true;
    }
    
    /**
     * Always returns true; applying the same link twice appends its name twice. The cast means the
     * cell must be a propertied object, otherwise a ClassCastException is thrown.
     */
    private boolean addRefToCell(HYAOLAPCell cell)
    {
        boolean ret = false;
        
        LinkedList<String> n = 
        (LinkedList<String>)((HYAOLAPPropertiedObject) cell).getPropertyObject(CELLPROPTAG_BABELFISHLIST, null);
        if (n == null)
        {
            n = new LinkedList();
            n.add(m_strUniqueName);
            ((HYAOLAPPropertiedObject) cell).setProperty(CELLPROPTAG_BABELFISHLIST, n);
            ret = true;
        }
        else
        {
            n.add(m_strUniqueName);
            ret = true;
        }
        return ret;
    }
    
    /**
     * Matches the headers on the column axis, then the row axis, and leaves the axis at the
     * data-cell marker. Any exception is swallowed and gives null, and the axis may then be left
     * at 1 or 2.
     */
    protected LinkedList findDataCell()
    {
        LinkedList retCells = null;
        Vector aTuples = null;
        Vector oTuples = null;
        
        try {
        setApplyToAxis(1);
        aTuples = getMatchingTuples();
        if ((aTuples == null) || (aTuples.size() < 1))
        return retCells;
        
        setApplyToAxis(2);
        oTuples = getMatchingTuples();
        if ((oTuples == null) || (oTuples.size() < 1))
        return retCells;
             
        m_iAxisAppliedTo = m_DATA_CELL_AXIS;   
    
        retCells = getColAndRowData(aTuples, oTuples);
        } catch (Exception e)
        {
            
        }
        
        return retCells;
    }
    
    /**
     * Looks up one data cell per column/row tuple pair, e.g. 2 column and 3 row tuples give 6
     * lookups. Duplicates are dropped using equals, so a null result from getDataCell is kept at
     * most once.
     */
    protected LinkedList getColAndRowData(Vector colTuples, Vector rowTuples)
    {
        LinkedList retCells = null;
        int cColSize = colTuples.size();
        int rRowSize = rowTuples.size();
        retCells = new LinkedList();
        
        for(int i = 0; i < cColSize; i++)
        {
            HYAOLAPTuple hdr = (HYAOLAPTuple)colTuples.get(i);
            for(int j = 0; j < rRowSize; j++)
            {   
                HYAOLAPDataCell cell = getDataCell(hdr, (HYAOLAPTuple)rowTuples.get(j));
                if (!retCells.contains(cell))
                retCells.add(cell);
            }
        }
        return retCells;
    }
    
    /**
     * Compares the column tuple of each data cell of the column-side tuple with that of each data
     * cell of the row-side tuple (c times r checks) and returns the row-side cell on the first
     * equal pair, or null when none match.
     */
    protected HYAOLAPDataCell getDataCell(HYAOLAPTuple colDimTuple, HYAOLAPTuple rowDimTuple)
    {
        HYAOLAPDataCell cell0 = null;
        HYAOLAPDataCell cell1 = null;
        int c = colDimTuple.getData().getDataCells().size();
        int r = rowDimTuple.getData().getDataCells().size();
        
        for(int i = 0; i < c; i++)
        {
            cell0 = (HYAOLAPDataCell)colDimTuple.getData().getDataCells().get(i);
            for(int j = 0; j < r; j++)
            {
                cell1 = (HYAOLAPDataCell)rowDimTuple.getData().getDataCells().get(j);
                
                if (cell0.getColTuple().equals(cell1.getColTuple()))
                {
                    return cell1;
                }
                    
            }
        }
        return null;
    }

/**
 * Checks the applied-to axis, the action URL and the apply-to tuples.
 *
 * @exception HYADTOValidationException if the DTO is not in a valid state.
 */
public boolean validate()
throws HYADTOValidationException 
{
    // The axis must be 1, 2 or the data-cell marker, or the data-cell flag must be set; for
    // example axis 0 after initialize fails with 12029 in axis mode.
    if ( m_iAxisAppliedTo != 1 &&
         m_iAxisAppliedTo != 2 &&
            m_iAxisAppliedTo != m_DATA_CELL_AXIS && !m_bisDataCell) 
    {
            throw(new HYADTOValidationException(100, 1, false, 12029));
    }

    // An empty or null action URL falls through to error 12094, so an object without a URL never
    // validates.
    if ((mActionURL != null) && (mActionURL.length() >= 1))
    {
        if ( m_lstApplyToTpls == null ) 
       
        {
            throw new HYADTOValidationException(100, 1, false, 12095);
        }
    
        if (m_lstApplyToTpls.size() <= 0)
        {
            throw new HYADTOValidationException(100, 1, false, 12095);         
        }
    
        // Data-cell mode needs at least two headers, since findDataCell must find matches on both
        // the column and the row axis.
        if ((m_lstApplyToTpls.size() < 2) && m_bisDataCell)
        {
            throw new HYADTOValidationException(100, 1, false, 12095);         
        }
    
    
        return true;
    }
    throw new HYADTOValidationException(100, 1, false, 12094);
}


    /**
     * Returns the tuples of the applied-to axis that match one of the apply-to
     * tuple headers, or all tuples of that axis if no apply-to tuples are set.
     */
    public Vector getMatchingTuples() throws HYADTOException, HYADTOValidationException {
        // Needs the parent manager and its dataset; either missing raises error 12031.
        if (m_ParentObj == null)
        {
            throw new HYADTOValidationException(1, 1, false, 12031);
        }
        HYAOLAPData thedata = m_ParentObj.getOLAPDataset();
        if (thedata == null)
        {
            throw new HYADTOValidationException(1, 1, false, 12031);
        }
        // Axis 1 selects column headers; 2 and the data-cell marker both select row headers.
        HYAOLAPDataHeader dim = 
            getApplyToAxis() == 1 ?
            thedata.getColHdrs() : thedata.getRowHdrs();
    
        HYAOLAPTuple t = null;
        Vector v = dim.getTuples();
    
        LinkedList props = getApplyToTuples();

        // Without apply-to tuples the axis's own tuple vector is returned. Otherwise the axis is
        // walked from last to first, so results come in reverse order, and a tuple is added once
        // for each stored header it sub-matches.
        if (props.size() > 0)
        {
            HYAOLAPTupleHeader tv = null;
            HYAOLAPTupleHeader hdr0 = null;
            Vector tuples = new Vector();
            int s = v.size();
            for(int i = (s-1); i>= 0; i--)
            {
               
                t = (HYAOLAPTuple)v.get(i);
                hdr0 = t.getTupleHeader();
                for( Iterator en = props.iterator(); en.hasNext(); ) 
                {
                    tv = (HYAOLAPTupleHeader)en.next();
                
                 
                    if (hdr0.subMatch(tv))
                    {
                    tuples.add(t);
                    }
                 }
           }
        return tuples;
        }
           
        return v;
        
    }   


//===========================================
//============================================
// XML Format
    public Boolean objectFromXML(IHYAXMLNodeGen xmlGen) {
        HYAOLAPTupleHeader header;

        if (xmlGen == null)
            return Boolean.FALSE;

        if (!super.objectFromXML(xmlGen))
            return Boolean.FALSE;

        initialize();
        setDTOName(xmlGen.getPropertyString(M_STR_XML_NAME_ID, ""));

        // A missing axis property defaults to column axis 1.
        m_iAxisAppliedTo = xmlGen.getPropertyInt(M_STR_XML_AXIS_ID, 1);
        setAdvancedSelection(xmlGen.getPropertyBool(M_BOOL_XML_ADVANCED_SELECT, false));
        m_bisDataCell = xmlGen.getPropertyBool(M_STR_XML_IS_DATA_CELL, false);
        if (m_iAxisAppliedTo != 1 &&
            m_iAxisAppliedTo != 2 && m_iAxisAppliedTo != m_DATA_CELL_AXIS &&
            !m_bisDataCell){
            return Boolean.FALSE;
        }

        // Each "TH" child is read as a tuple header and added through addApplyToTuple, so headers
        // that match one already stored are not added twice.
        Iterator iter = xmlGen.getChildren("TH").iterator();
        try {
            while (iter.hasNext()) {
                header = new HYAOLAPTupleHeader();
                if (!header.objectFromXML((IHYAXMLNodeGen) iter.next()))
                    return Boolean.FALSE;
                if (!addApplyToTuple(header))
                    return Boolean.FALSE;
            }
        }
        catch (Exception e) {
            System.out.println(
            "DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION READING APPLY-TO TUPLES: " +
            e.getMessage());
            return Boolean.FALSE;
        }
        // Link properties are read after the tuples so that the final validate sees the action
        // URL, whose absence makes the whole read return FALSE.
        mLinkName = xmlGen.getPropertyString(XMLTAG_LINKNAME,"");
        mLinkDesc = xmlGen.getPropertyString(XMLTAG_LINKDESC,"");
        mIsFolder = xmlGen.getPropertyBool(XMLTAG_ISFOLDER,false);
        mActionURL = xmlGen.getPropertyString(XMLTAG_ACTIONURL,"");     
        try {validate();} catch (Exception e) { return Boolean.FALSE; }
        return Boolean.TRUE;
    }

    /**
     * Writes the same properties objectFromXML reads, with each apply-to tuple header written as a
     * child of the node; returns null if any checked write fails.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {
        IHYAXMLNodeGen objectNode = super.objectToXMLNode(parentNode);

        if (objectNode == null)
            return null;

        if (!objectNode.createPropertyString(M_STR_XML_NAME_ID, getDTOName()))
            return null;

        // An invalid axis returns null after the name property has already been written to the
        // node.
        if (m_iAxisAppliedTo != 1 &&
            m_iAxisAppliedTo != 2 && m_iAxisAppliedTo != m_DATA_CELL_AXIS &&
            !m_bisDataCell){
            return null;
        }
        if (!objectNode.createPropertyInt(M_STR_XML_AXIS_ID, m_iAxisAppliedTo))
            return null;
        if (!objectNode.createPropertyBool(M_STR_XML_IS_DATA_CELL, m_bisDataCell))
            return null;
        if (!objectNode.createPropertyBool(M_BOOL_XML_ADVANCED_SELECT, getAdvancedSelection()))
            return null;
    
        HYAOLAPTupleHeader obj = null;
        for (Iterator iter = m_lstApplyToTpls.iterator(); iter.hasNext();) {
            obj = (HYAOLAPTupleHeader) iter.next();
            // null entries are skipped
            if (obj != null && obj.objectToXMLNode(objectNode) == null)
                return null;
        }
        // The results of these four writes are not checked, unlike the earlier properties, so a
        // failure here still returns the node.
        objectNode.createPropertyString(XMLTAG_LINKNAME, mLinkName);
        objectNode.createPropertyString(XMLTAG_LINKDESC, mLinkDesc);
        objectNode.createPropertyBool(XMLTAG_ISFOLDER, mIsFolder);
        objectNode.createPropertyString(XMLTAG_ACTIONURL, mActionURL);

        return objectNode;
    }
}
