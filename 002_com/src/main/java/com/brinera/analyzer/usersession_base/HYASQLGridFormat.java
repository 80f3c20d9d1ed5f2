/*
 * Holds the display formatting of a SQL result grid: a label-based format, display data, an
 * optional column name and a list of per-column formats of this same class, which nest as child
 * nodes. The column-format methods match entries by column name ignoring case. The XML read and
 * write both recurse through the nested formats, so a grid format and its column formats
 * round-trip as one tree.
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

public class HYASQLGridFormat extends HYAXMLBase
{
	public static final String OBJECTNAME = "sqlGridFormat";

	/**
	 * Created with the object and never replaced; the getters below read from it, and getLabel
	 * hands out this same instance.
	 */
	protected		HYALabel						format = new HYALabel();
	protected	HYADisplayData			displayData;

	public	static final String	XMLTAG_COLUMNNAME = "columnName";

	protected String												columnName = null;
	/**
	 * Raw list of HYASQLGridFormat entries, null until the first addColumnFormat or until an XML
	 * read finds nested formats.
	 */
	protected List                     	columnFormatList = null;

	public HYASQLGridFormat()
	{
		this( OBJECTNAME );
	}

	public HYASQLGridFormat( String strObjectName )
	{
		super( strObjectName );
	}

	public HYASQLGridFormat( HYADisplayData data )
	{
		// The default constructor runs first, then the display data is attached.
		this();
		displayData = data;
	}

	public void setupFakeSettings()
	{
	}

	////////////////////////////////////////////////////////////////
	public void addColumnFormat( HYASQLGridFormat
		gridFormat )
	{
		// On first use the list is created and nothing is removed. Otherwise an entry with the
		// same name, ignoring case, is dropped first, so adding Price then PRICE leaves only the
		// second. A format whose name is null never matches, so such entries accumulate.
		if( columnFormatList == null )
			columnFormatList = new ArrayList();
		else
			removeColumnFormat( gridFormat.columnName );
		columnFormatList.add( gridFormat );
	}

	public void removeColumnFormat( String columnName )
	{
		if( columnFormatList != null )
		{
			// Stepping i back after a removal makes the loop recheck the slot the next entry
			// shifted into, so adjacent matches are all removed.
			for( int i=0; i < columnFormatList.size(); i++ )
			{
				// Entries are compared ignoring case. A null name matches nothing, nor does a
				// stored null column name.
				if( columnName != null && columnName.equalsIgnoreCase( ((HYASQLGridFormat)columnFormatList.get(i)).columnName ) )
					columnFormatList.remove( i-- );
			}
		}
	}

	public HYASQLGridFormat getColumnFormat( String columnName )
	{
		if( columnFormatList != null )
		{
			for( int i=0; i < columnFormatList.size(); i++ )
			{
				// Returns the first match only.
				if( columnName != null && columnName.equalsIgnoreCase( ((HYASQLGridFormat)columnFormatList.get(i)).columnName ) )
					return (HYASQLGridFormat)columnFormatList.get(i);
			}
		}
		return null;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public void setColumnName( String columnName )
	{
		this.columnName = columnName;
	}

	public List getColumnFormatList()
	{
		// Returns the live list, so changes made through it affect this object; it may be null.
		return columnFormatList;
	}
	////////////////////////////////////////////////////////////////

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

	public void setDisplayData( HYADisplayData strDisplayData )
	{
		displayData = strDisplayData;
	}

	public Boolean objectFromXML( IHYAXMLNodeGen xmlSource )
	{
		// Set the proper alias before inquiring for child objects.
		IHYAXMLNodeGen xmlOriginal = xmlSource;
		String strTmpName = m_strXMLNodeName;
		m_strXMLNodeName = OBJECTNAME;
		IHYAXMLNodeGen xmlObjectNode = findXMLNode( xmlSource );

		// No node present, then retry with the original alias name.
		if ( xmlObjectNode == null )
		{
			m_strXMLNodeName = strTmpName;
			xmlObjectNode = findXMLNode( xmlOriginal );
		}

		if ( xmlObjectNode != null && super.objectFromXML( xmlObjectNode ) == true )
		{
			// For the format XML obj
			IHYAXMLNodeGen xmlFormatNode = xmlObjectNode.getChild( "REPORTLABEL" );
			format.objectFromXML( xmlFormatNode );

			columnName = xmlObjectNode.getPropertyString( XMLTAG_COLUMNNAME, null );

			// for the HYADisplayData XMl obj
			IHYAXMLNodeGen xmlDisplayDataNode = xmlObjectNode.getChild( "DisplayData" );

			// A fresh HYADisplayData replaces any set through the constructor or setter on every
			// successful read.
			displayData = new HYADisplayData();
			displayData.objectFromXML( xmlDisplayDataNode );

			// Per-column formats are nested child nodes.
			List childFormatList = xmlObjectNode.getChildren( HYASQLGridFormat.OBJECTNAME );
			// Entries are appended to any already present. The list is created only when at least
			// one nested format exists, and each child is added whatever its own read returns.
			for( int i=0; i < childFormatList.size(); i++ )
			{
				if( columnFormatList == null )
					columnFormatList = new ArrayList();

				IHYAXMLNodeGen childFormatNode =
					(IHYAXMLNodeGen) childFormatList.get( i );
				HYASQLGridFormat childFormat = new HYASQLGridFormat();
				childFormat.objectFromXML( childFormatNode );
				columnFormatList.add( childFormat );
			}
			m_strXMLNodeName = strTmpName;
			return Boolean.TRUE;
		}

		m_strXMLNodeName = strTmpName;
		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlParent )
	{
		IHYAXMLNodeGen xmlObjectNode = super.objectToXMLNode( xmlParent );

		if ( xmlObjectNode != null )
		{
			format.objectToXMLNode( xmlObjectNode );
			// The column name is omitted when null or empty, so reading back yields null in both
			// cases.
			if( columnName != null && !columnName.equalsIgnoreCase("") )
				xmlObjectNode.createPropertyString( XMLTAG_COLUMNNAME, columnName  );

			if( displayData != null )
				displayData.objectToXMLNode( xmlObjectNode );

			// Nested formats are written as children of this node, which is where objectFromXML
			// collects them by OBJECTNAME.
			if( columnFormatList != null )
				for ( int i = 0; i < columnFormatList.size(); i++ )
				{
					HYASQLGridFormat childFormat =	(HYASQLGridFormat)columnFormatList.get( i );
					childFormat.objectToXMLNode( xmlObjectNode );
				}
		}
		return xmlObjectNode;
	}
}
