package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;
import java.util.Vector;

/**
 * <p>
 * A member tuple is list of two or more members that share the same dimension
 * and combined to produce one set of data. This will be used to hold rows or
 * columns tuples of a grid
 * <p>
 * <p>
 * Member Tuples are specified using the parentheses "(" and ")" symbols and the
 * tuple members are separated by commas. For example: (Sales, Margin)
 * <p>
 * Member tuples are constructed using the fully-qualified member names (the
 * "long" names) that begin with and are separated by dimension names. Those
 * dimension names must exactly match the dimension names of the cube.
 * <p>
 * Example:
 * <pre>
 *  No Nested Parens   = ([Product].[200].[FANTASY].[RED].[CHOCOLATE])
 *  With Nested Parens = (([Product].[200].[FANTASY].[RED].[CHOCOLATE]))
 * </pre>
 * Over View:
 * <pre>
 *  Contains                 HYAOLAPTupleHeader
 *                           HYAOLAPDataLine
 *                           HYAOLAPProperty
 *  Superclass               HYAOLAPPropertiedObject
 *  XML Node Name            <TP>
 * </pre>
 * 
 * @see HYAOLAPTupleHeader
 * @see HYAOLAPDataLine
 */
public class HYAOLAPTuple extends HYAOLAPPropertiedObject implements Cloneable
{

    /**
     * Static constants
     */
    public static final String OBJECTNAME = "TP";
    public static final int TUPLE_UNKNOWN = -1;
    public static final int TUPLE_OLAP = 0;
    public static final int TUPLE_CALC = 1;


    //
    // Class member variables
    //
    protected HYAOLAPTupleHeader m_Header;
    protected HYAOLAPDataLine m_Data;
    /**
     * Transient, so it is skipped by Java serialization. A deserialized tuple reads 0, which is
     * TUPLE_OLAP. It is not written by objectToXMLNode() either.
     */
    protected transient int m_iTupleType = TUPLE_OLAP;


    /**
	 * The paramater constructor
	 * 
	 * @param xmlClassName
	 *            the HYAXMLBase implementor name
	 */
    public HYAOLAPTuple(String xmlClassName)
    {
        super(OBJECTNAME);

        m_Header = new HYAOLAPTupleHeader(xmlClassName);

    }

    public Integer getType()
    {
        return new Integer(m_iTupleType);
    }

    public void setType(Integer iTupleType)
    {
        // Null leaves the current type unchanged. Any value other than TUPLE_OLAP or TUPLE_CALC is
        // stored as TUPLE_UNKNOWN.
        if ( iTupleType == null ) return;
        
        if ( ( iTupleType.intValue() == TUPLE_OLAP) ||
             ( iTupleType.intValue() == TUPLE_CALC ) )
            m_iTupleType = iTupleType.intValue();
        else 
            m_iTupleType = TUPLE_UNKNOWN;
    }


    /**
     * Return the header of the data tuple
     * <p>@return HYAOLAPTupleHeader 
     */
    public HYAOLAPTupleHeader getTupleHeader()
    {
        return m_Header;
    }

    /**
     * Return the list of member for the tuple
     * <p>@return vector of HYAOLAPMember's 
     */
    
    public Vector getTupleMembers()
    {
        return m_Header.getTupleMembers();
    }
    /**
     * Return a Fully qualified name for the tupleHeader, as built by the
     * tuple header.
     *  
     * @return a Fully qualified name for the tupleHeader
     */
    public String getUniqueHeader()
    {
        return  m_Header.getUniqueHeader();
    }

    public String toString()
    {
        return getUniqueHeader();
    }
    /**
     * Set the data line for the tuple
     * <p>@param data HYAOLAPDataLine the data line
     */
    public void setData(HYAOLAPDataLine data)
    {
        m_Data = data;
    }

    /**
     * Get the data line for the tuple 
     * <p>@return The associated data line
     */
    public HYAOLAPDataLine getData()
    {
        return m_Data;
    }

    public Object clone()
    {
        
        HYAOLAPTuple result = new HYAOLAPTuple(this.getXMLParserClass() );
 
        if (m_Header != null)
        {
            List oldHeaderMbrs = m_Header.getTupleMembers();
            
            // Members are paired by index, so this relies on the cloned header keeping the same
            // count and order as the original.
            List headerMbrs = ((HYAOLAPTupleHeader)m_Header.clone()).getTupleMembers();
            
            for (int i = 0; i < oldHeaderMbrs.size(); i++)
            {
                HYAOLAPMember oldMbr = (HYAOLAPMember) oldHeaderMbrs.get(i);
                HYAOLAPMember newMbr = (HYAOLAPMember) headerMbrs.get(i);
                // Copies each original member's properties onto its cloned counterpart.
                newMbr.setAllProperties(oldMbr.getAllProperties());
            }
            result.getTupleMembers().addAll(headerMbrs);
        }
        
        HYAOLAPDataLine newDataLine = new HYAOLAPDataLine();
        
        if ( this.getData() != null )
        {
            // addAll copies references only, so the clone shares its data cell objects with this
            // tuple.
            Vector dataCells = this.getData().getDataCells();
             newDataLine.getDataCells().addAll(dataCells);
        }
        
        // A clone always gets a data line, empty if this tuple had none. The tuple type is not
        // copied, so the clone starts as TUPLE_OLAP.
        result.setData(newDataLine);
        result.addPropertyList(this.getAllProperties());
        
        return result;
    }

    /**
     * Method to move xml node to class object
     * <p>
     * 
     * @param xmlNode
     *            - xml node to be moved
     * @return Boolean - true is the operation succeded, false if not
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = findXMLNode(xmlNode);
        if (xmlNode != null && super.objectFromXML(xmlNode))
        {
            // Header and data are rebuilt from the "TH" and "DL" children, replacing any existing
            // ones.
            m_Header = new HYAOLAPTupleHeader(getXMLParserClass());
            
            m_Header.objectFromXML(xmlNode.getChild("TH"));
            
            m_Data = new HYAOLAPDataLine();
            
            m_Data.objectFromXML( xmlNode.getChild("DL"));
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Method to move class object to xml node
     * <p>
     * 
     * @param xmlParentNode
     *            - If not null, the parent node to added to
     * @return IHYAXMLNodeGen - Node reprenstation of the tuple
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
        if (xmlNode != null)
        {
            // Header is written before data. Parts that are null are left out of the node.
            if (m_Header != null)
                m_Header.objectToXMLNode(xmlNode);

            if (m_Data != null)
                m_Data.objectToXMLNode(xmlNode);
        }
        return xmlNode;
    }


}
