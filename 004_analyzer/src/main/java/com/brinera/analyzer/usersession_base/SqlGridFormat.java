/*
 * Holds a cell format, optional display data, a column name and a list of nested per-column
 * formats, and reads and writes them as XML through HYAXMLBase. Column entries are matched by
 * column name, ignoring case. Adding an entry replaces any earlier entry of the same name. Reading
 * looks for a "sqlGridFormat" element first, then for the instance's own node name, and parses
 * nested entries recursively.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

public class SqlGridFormat extends HYAXMLBase
{
    protected CellFormat    format = new CellFormat();
    protected DisplayData   displayData;
    protected String        columnName = null;
    /**
     * This stays null until the first add or an XML load that finds nested entries; the lookup and
     * remove methods treat null as an empty list.
     */
    protected List          columnFormatList = null;
    
    public SqlGridFormat()
    {
        this("sqlGridFormat");
    };
    
    public SqlGridFormat( String strNodeName )
    {
        super(strNodeName);
    };

    public SqlGridFormat( DisplayData displayData )
    {
        this();
        this.displayData = displayData;
    };
    
    public void addColumnFormat(SqlGridFormat object)
    {
        // The first add has nothing to replace. Later adds remove same-named entries first.
        // Example: adding "Sales" and then "SALES" leaves only the second. Entries with a null
        // columnName are never removed.
        if(columnFormatList == null)
            columnFormatList = new ArrayList();
        else
            removeColumnFormat(object.columnName);
        
        columnFormatList.add(object);
    };

    public void removeColumnFormat(String strColumnName)
    {
        if(columnFormatList != null)
        {
            for(int i = 0; i < columnFormatList.size(); i++)
            {
                // The index is stepped back after a removal so the element that shifts into the
                // freed slot is also checked.
                if(strColumnName != null && strColumnName.equalsIgnoreCase(((SqlGridFormat) columnFormatList.get(i)).columnName))
                    columnFormatList.remove(i--);
            }
        }
    };
    
    public SqlGridFormat getColumnFormat(String strColumnName)
    {
        if(columnFormatList != null)
        {
            for(int i = 0; i < columnFormatList.size(); i++)
            {
                // The first entry whose name matches is returned; a null name matches nothing.
                if(strColumnName != null && strColumnName.equalsIgnoreCase(((SqlGridFormat) columnFormatList.get(i)).columnName))
                     return (SqlGridFormat) columnFormatList.get(i);
            }
            return null;
        }
        else
            return null;
    };

    public void setColumnName(String strColumnName)
	{
		this.columnName = strColumnName;
	}
	
	public java.awt.Font getFont()
	{
		return format.getFont();
	}
	
	public java.awt.Color getColor()
	{
		return format.getColor();
	}
	
	public boolean isEnabled() {
		return format.isEnabled();
	}
    
     public DisplayData getDisplayData() {
        return this.displayData;
    }
    
    public void setDisplayData(DisplayData displayData) {
        this.displayData = displayData;
    }
    
    public Boolean objectFromXML( IHYAXMLNodeGen node )
    {
        IHYAXMLNodeGen n = node;
        String sOldName = this.m_strXMLNodeName;
        // findXMLNode is tried with the node name set to "sqlGridFormat" and then with the saved
        // name; the saved name is restored on both return paths.
        this.m_strXMLNodeName = "sqlGridFormat";
        node = findXMLNode(n);
        if (node == null) {
            this.m_strXMLNodeName = sOldName;
            node = findXMLNode(n);
        }
        
        if ((node != null) && (super.objectFromXML(node).booleanValue()))
        {
            n = node.getChildNode( "REPORTLABEL");
            format.objectFromXML(n);
            
            // The null default makes columnName null when the attribute is absent.
            columnName = node.getAttribute("columnName",  (String)  null );
            
            n = node.getChildNode( "DisplayData" );
            displayData = new DisplayData();
            displayData.objectFromXML(n);
            
            //recurse through the nested format entries
            List columnFormatNodeList = node.getChildNodes( "sqlGridFormat");
            // Earlier entries are discarded before reading, so a load replaces the list, and it
            // stays null when no nested elements exist.
            columnFormatList = null;
            
            for (int j = 0; j < columnFormatNodeList.size(); j++)
            {
                if (columnFormatList == null)
                {
                    columnFormatList = new ArrayList();
                }
                n = (IHYAXMLNodeGen) columnFormatNodeList.get( j);

                // Each nested element is parsed by a new instance with this same method, so
                // entries can nest to any depth.
                SqlGridFormat columnFormat = new SqlGridFormat();
                columnFormat.objectFromXML(n);
                columnFormatList.add(columnFormat);
            }
            this.m_strXMLNodeName = sOldName;
            return Boolean.TRUE;
        }
        else
        {
            this.m_strXMLNodeName = sOldName;
            return Boolean.FALSE;
        }
    };
    
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen node )
    {
        // When the base class returns null, nothing else is written and null is returned.
        if ( ( node = super.objectToXMLNode( node)) != null )
        {
            format.objectToXMLNode(node);
            
            // A null or empty column name writes no attribute, which reads back as null.
            if ( (columnName != null) && (!columnName.equalsIgnoreCase("")) )
                node.setAttribute("columnName", columnName);
            
            if(displayData != null)
                displayData.objectToXMLNode(node);
            
            if (columnFormatList != null)
            {
                // Each nested entry writes itself into the node returned by the base class, so a
                // load reads it back as a nested sqlGridFormat.
                for (int i = 0; i < columnFormatList.size(); i++)
                {
                    ( (SqlGridFormat) columnFormatList.get(i)).objectToXMLNode( node);
                }
                return node;
            }
            else
                return node;
        }
        else
            return node;
    };
}
