/*
 * Holds formatting for a SQL grid column: a label carrying alignment, font and colours, display
 * data, an optional column name and a list of nested formats of the same class. The alignment,
 * font and colour getters read straight from the label. Loading from XML looks for a node and
 * reads nested formats recursively. Saving writes the label, a non-empty column name, the display
 * data and each nested format beneath this object's node. Nested formats are matched by column
 * name, ignoring case.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * Column format settings of a SQL grid: label format, display data and
 * optional per-column formats.
 */
public class HYASQLGridFormat extends HYAXMLBase
{
    public static final String OBJECTNAME = "sqlGridFormat";
    
    public static final String XMLTAG_COLUMNNAME = "columnName";

    //
    // fields
    //
    protected HYALabel format = new HYALabel(); 
    protected HYADisplayData displayData;
    protected String columnName = null;
    protected List columnFormatList = null;


    public HYASQLGridFormat()
    {
        this(OBJECTNAME);
    }
    

    /**
     * The given name is handed to the base class as the XML node name; the no-argument constructor
     * uses OBJECTNAME.
     */
    public HYASQLGridFormat(String className)
    {
        super(className);
    }


    public HYASQLGridFormat(HYADisplayData displayData)
    {
        this();   
        this.displayData = displayData;
    }


    /**
     * Does nothing.
     */    
    public void setupFakeSettings()
    {
    }
   

    //
    // setters & getters
    //

    /**
     * Adds a column format, replacing any existing one with the same column name.
     */
    public void addColumnFormat( HYASQLGridFormat format )
    {
        // The first add only creates the list, since nothing can match yet; later adds first drop
        // any format whose column name matches ignoring case.
        if ( columnFormatList == null )
            columnFormatList = new ArrayList();
        else
            removeColumnFormat( format.columnName );
                
        columnFormatList.add( format );
    }

    /**
     * Removes every match, not just the first; each removal steps the index back so the element
     * that shifts into the freed slot is still checked.
     */
    public void removeColumnFormat( String name )
    {
        // A null name matches nothing, and neither does a format without a column name.
        if ( columnFormatList != null && name != null )
            for ( int i = 0; i < columnFormatList.size(); i++ )
                if ( name.equalsIgnoreCase( ((HYASQLGridFormat)columnFormatList.get( i )).columnName ) )
                    columnFormatList.remove( i-- );
    }

    
    /**
     * Returns the first case-insensitive match, or null when there is no list, the name is null or
     * nothing matches.
     */
    public HYASQLGridFormat getColumnFormat( String name )
    {
        if ( columnFormatList != null && name != null )
            for ( int i = 0; i < columnFormatList.size(); i++ )
                if ( name.equalsIgnoreCase( ((HYASQLGridFormat)columnFormatList.get( i )).columnName ) )
                    return (HYASQLGridFormat) columnFormatList.get( i );
  
        return null;
    }
    

    public String getColumnName()
    {
        return this.columnName;
    }


    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    public List getColumnFormatList()
    {
        return this.columnFormatList;
    }

    
    public int getHorizontalAlignment()
    {
        return format.getHorizontalAlignment();
    }
    
    public int getVerticalAlignment()
    {
        return format.getVerticalAlignment();
    }

    public Font getFont()
    {
        return format.getFont();
    }

    public Color getBackgroundColor()
    {
        return format.getBackground();
    }

    public Color getColor()
    {
        return format.getColor();
    }
    

    public boolean isFontUnderlined()
    {
        return format.isUnderline();
    }

    public boolean isFontStrikedThrough()
    {
        return format.isStrikeout();
    }


    public HYALabel getLabel()
    {
        return format;
    }

    
    public HYADisplayData getDisplayData()
    {
        return displayData;
    }
    

    public void setDisplayData(HYADisplayData displayData)
    {
        this.displayData = displayData;
    }


    //
    // xml stuff
    // 

    public Boolean objectFromXML( IHYAXMLNodeGen node )
    {        
        // look the node up under OBJECTNAME first, then under this instance's own node name
        IHYAXMLNodeGen n = node;
        String className = this.m_strXMLNodeName;
        // The node name is switched to OBJECTNAME for the first lookup and restored on both return
        // paths, so the instance keeps its own name afterwards.
        m_strXMLNodeName = OBJECTNAME;
        
        // first check out if we can find a valid node to load
        n = findXMLNode( node );

        if ( n == null )
        {
            m_strXMLNodeName = className;
            n = findXMLNode( node );
        }

        if ( n != null && super.objectFromXML(n) )
        {
            IHYAXMLNodeGen format = n.getChild( "REPORTLABEL" );
            this.format.objectFromXML( format );
       
            columnName = n.getPropertyString( XMLTAG_COLUMNNAME, null );
            
            IHYAXMLNodeGen dd = n.getChild( "DisplayData" );
            // Display data is always replaced by a new object filled from the DisplayData child,
            // even if one was set before.
            displayData = new HYADisplayData();
            displayData.objectFromXML( dd );



            // The list is created only when at least one nested node exists, and loaded formats
            // are appended to any already held.
            List format2 = n.getChildren( HYASQLGridFormat.OBJECTNAME );
            
            for ( int i = 0; i < format2.size(); i++ )
            {
                if ( columnFormatList == null )
                    columnFormatList = new ArrayList();
                
                IHYAXMLNodeGen f = (IHYAXMLNodeGen) format2.get( i );
                // Each nested format starts with the default node name and is read by this same
                // method, so deeper nesting loads the same way.
                HYASQLGridFormat ff = new HYASQLGridFormat();
                ff.objectFromXML( f );
                columnFormatList.add( ff );
            }
            
            // reset classname
            m_strXMLNodeName = className;    
                
            return Boolean.TRUE;
        }

        // reset classname
        m_strXMLNodeName = className;
           
        return Boolean.FALSE;
    }


    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen n = super.objectToXMLNode(parent);
 
        // When the base class yields no node, nothing else is written and null is returned.
        if ( n != null )
        {
            format.objectToXMLNode( n );

            // only save column name if not empty
            if ( columnName != null && !columnName.equalsIgnoreCase( "" ) )
                n.createPropertyString( XMLTAG_COLUMNNAME, columnName );
            
            
            if ( displayData != null )
                displayData.objectToXMLNode( n );
                
            // Each nested format writes its own node under this one, matching what objectFromXML
            // reads back through getChildren.
            if ( columnFormatList != null )
                for ( int i = 0; i < columnFormatList.size(); i++ )
                    ((HYASQLGridFormat)columnFormatList.get( i )).objectToXMLNode( n );
        }

        return n;
    }
}
