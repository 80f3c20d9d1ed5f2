/*
 * Pairs a relational column name with an OLAP dimension name and stores the pair as a "dtColumn"
 * XML element with "colName" and "dimName" properties. RelationalDrillThroughModel keeps a list of
 * these pairs and looks them up by either name to turn member selections into column conditions.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class DrillThroughColumn extends HYAXMLBase implements IHYAXMLTranslator
{
    protected String m_ColName = null;
    protected String m_DimName = null;
    
    public DrillThroughColumn()
    {
        // The tag "dtColumn" must match the child name that
        // RelationalDrillThroughModel.objectFromXML searches for, or saved columns are not found
        // again on reload.
        super( "dtColumn" );
    }
    public DrillThroughColumn( String colName, String dimName )
    {
        super( "dtColumn" );
        m_ColName = colName; 
        m_DimName = dimName;
    }
    public void setColName(String colName )
    {
        m_ColName = colName;
    }
    public String getColName()
    {
        return m_ColName;
    }
    public void setDimName( String dimName )
    {
        m_DimName = dimName;
    }
    public String getDimName()
    {
        return m_DimName;
    }
    
    // ***********************************************************************
	// XML
	// ***********************************************************************
    public Boolean objectFromXML( IHYAXMLNodeGen parentNode )
    {
        IHYAXMLNodeGen node = findXMLNode( parentNode );
        if( node != null )
        {
            if( super.objectFromXML( node ).booleanValue() )
            {
                // A missing property loads as null. A FALSE result leaves both names unchanged.
                setColName( node.getPropertyString( "colName", (String)null ));
                setDimName( node.getPropertyString( "dimName", (String)null ));
                return( Boolean.TRUE );
            }
        }
        return( Boolean.FALSE );
    }
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen parentNode )
	{
        IHYAXMLNodeGen node = super.objectToXMLNode( parentNode );
        node.createPropertyString( "colName", getColName() );
        node.createPropertyString( "dimName", getDimName() );
        return( node );
    }
}
