package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;

/**
 * Format and DisplayData information for the SQLGrid
 */

public class SqlGridFormat extends HYAXMLBase {
	protected CellFormat format;
	protected DisplayDataSettings displayData;
	protected String columnName;
	protected java.util.List columnFormatList;

public SqlGridFormat() {
    // The default node name is the one objectFromXML looks for first and the one column-format
    // children use.
    this( "sqlGridFormat" );
}

public SqlGridFormat( String nodeName ) {
    super(nodeName);
    format = new CellFormat();
    columnName = null;
    // A null list means no column formats. It is created on the first add or read.
    columnFormatList = null;
}

public SqlGridFormat( DisplayDataSettings displayData ) {
    this();
    // displayData stays null with the other constructors, and objectToXMLNode then writes none.
    this.displayData = displayData;
}
/**
 * Adds a column format, replacing one with the same column name.
 * @param columnFormat SqlGridFormat
 */
public void addColumnFormat( SqlGridFormat columnFormat ) {
    // first check if we have a list previously created
    if ( columnFormatList == null ){
        columnFormatList = new java.util.ArrayList();
    }
    else{
        // Replaces any existing format with the same column name, ignoring case.
        removeColumnFormat( columnFormat.columnName );
    }
    columnFormatList.add( columnFormat );
}
/**
 * Removes the column formats with the given column name.
 * @param columnName java.lang.String
 */
public void removeColumnFormat( String columnName ) {
    // first check if we have a list previously created
    if ( columnFormatList != null ){
        for ( int i = 0; i < columnFormatList.size(); i++ ){
            if ( sameColumnName( ( ( SqlGridFormat )columnFormatList.get( i ) ).columnName, columnName ) )
                columnFormatList.remove( i-- );
        }
    } else return;
}
/**
 * Finds the column format with the given column name.
 * @param columnName java.lang.String
 * @return SqlGridFormat
 */
public SqlGridFormat findColumnFormat( String columnName ) {
    // first check if we have a list previously created
    if ( columnFormatList != null ){
        for ( int i = 0; i < columnFormatList.size(); i++ ){
            if ( sameColumnName( ( ( SqlGridFormat )columnFormatList.get( i ) ).columnName, columnName ) )
                return ( SqlGridFormat )columnFormatList.get( i );
        }
    } else return null;
    return null;
}
private static boolean sameColumnName( String stored, String columnName ) {
    return stored == null ? columnName == null : stored.equalsIgnoreCase( columnName );
}
    /**
     * @param columnName java.lang.String
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
/**
 * @return java.awt.Font
 */
    public Font getFont() {
        return format.getFont();
    }
/**
 * @return java.awt.Color
 */
    public Color getColor() {
        return format.getColor();
    }
/**
 * @return boolean
 */
    public boolean isFormatEnabled() {
        return format.isEnabled();
    }
/**
 * @return DisplayDataSettings
 */
    public DisplayDataSettings getDisplayData(){
        return displayData;
    }
/**
 * @param data DisplayDataSettings
 */
        public void setDisplayData( DisplayDataSettings data){
        displayData = data;
    }
    /**
     * Reads the format, the display data and the column formats from the node,
     * looking for a "sqlGridFormat" node first.
     */
    public Boolean objectFromXML( IHYAXMLNodeGen node )
    {
        IHYAXMLNodeGen node1 = node;
        String nodeName = this.m_strXMLNodeName;
        // The node name is switched to "sqlGridFormat" for the first search, falls back to this
        // object's own name, and is restored on every return.
        this.m_strXMLNodeName = "sqlGridFormat";
        node = findXMLNode(node);
        if (node == null){
            this.m_strXMLNodeName = nodeName;
            node = findXMLNode(node1);
        }
        if ( ( node == null) || !super.objectFromXML( node ) )
        {
            this.m_strXMLNodeName = nodeName;
            return Boolean.FALSE;
        }
        IHYAXMLNodeGen reportLabel = node.getChild( "REPORTLABEL" );
        format.objectFromXML( reportLabel );
        // columnName is null when the attribute is absent.
        this.columnName = node.getPropertyString( "columnName", ( String )null );
        IHYAXMLNodeGen displayDataNode = node.getChild( "DisplayData" );
        // displayData is always replaced by a new object, even when no DisplayData child exists.
        displayData = new DisplayDataSettings();
        displayData.objectFromXML( displayDataNode );

        // Nested "sqlGridFormat" children become column formats. They are appended without the
        // same-name replacement that addColumnFormat applies.
        java.util.List xmlNodeList = node.getChildren( "sqlGridFormat" );
        columnFormatList = null;
        for ( int i = 0; i < xmlNodeList.size(); i++ ){
            if ( columnFormatList == null ) columnFormatList = new java.util.ArrayList();
            IHYAXMLNodeGen xmlNode = ( IHYAXMLNodeGen )xmlNodeList.get( i );
            SqlGridFormat columnFormat = new SqlGridFormat();
            columnFormat.objectFromXML( xmlNode );
            columnFormatList.add( columnFormat );
        }

        this.m_strXMLNodeName = nodeName;
        return Boolean.TRUE;
    }
    /**
     * Writes the format, the display data and the column formats to the node.
     */
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen parentNode )
    {
        IHYAXMLNodeGen node = super.objectToXMLNode( parentNode );
        // Nothing is written when the base class creates no node.
        if ( node == null ) return null;
        format.objectToXMLNode( node );
        // An empty column name is not written, so reading it back yields null.
        if ( ( columnName != null ) && ! columnName.equalsIgnoreCase( "" ) )
            node.createPropertyString( "columnName", columnName );
        if ( displayData != null ){
            displayData.objectToXMLNode( node );
        }
        if ( columnFormatList != null ){
            for ( int i = 0; i < columnFormatList.size(); i++ ){
                SqlGridFormat columnInfo = ( SqlGridFormat )columnFormatList.get( i );
                columnInfo.objectToXMLNode( node );
            }
        }
        return node;
    }
}
