package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.olap.common.TupleHeader;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A class used to procedurally construct grid cells that can be rendered by the
 * grid's rendering engines. This class uses a set of default settings configured
 * in a CellOptions object (defined in the options parameter of the build method).
 */
public class CellBuilder 
{
	
	/**
	 * Constructs a grid cell from the passed information.
	 * @param cellInfo Information used to display the cell.
	 * @param options Options used to initialize the grid cell. A font defined in the
	 *  passed cellInfo MemberSpec takes precedence over the font defined in the options.
	 * @param row Row number of the cell.
	 * @param column Column number of the cell.
	 * @return a grid cell object that can be rendered to reflect the passed information.
	 */
	public static CellRenderInfo buildCell(MemberSpec cellInfo, CellOptions options, int row, int column)
	{
		return buildCell( TableStyleSource.defaultSource, cellInfo, options, row, column );
	}
	
	/**
	 * Constructs a grid cell from the passed information.
	 * @param tss Rendering context
	 * @param cellInfo Information used to display the cell.
	 * @param options Options used to initialize the grid cell. A font defined in the
	 *  passed cellInfo MemberSpec takes precedence over the font defined in the options.
	 * @param row Row number of the cell.
	 * @param column Column number of the cell.
	 * @return a grid cell object that can be rendered to reflect the passed information.
	 */
	public static CellRenderInfo buildCell( TableStyleSource tss, MemberSpec cellInfo, CellOptions options, int row, int column )
	{
		// Validate the arguments. Return null if any problem is found.
		if ( tss == null || cellInfo == null || row < 0 || column < 0 )
			return null;

		// Construct and return the cell.
		if (options == null)
			options = new CellOptions();

		CellRenderInfo cell = new DefaultCellRenderInfo();
		cell.reset();
		cell.clear();
		cell.initialize();

		// Initialize all cell properties.
		
		//--------------------------------------------------------------------------------
		// The grid cell font is composed of three sub-elements:
		//		1) The font name
		//		2) The font style
		//		3) The font size (point).
		// The font color is taken from the foreground attribute of a Font stored
		// as the FONT param of the cell.
		//--------------------------------------------------------------------------------

		// Start of concatenating the font component
		Color fontColor = options.getFontOptions().getColor();
		String fontName = "";
		int fontStyle = 0;
		int fontSize = 0;				

		// Initialize the font component from the grid cell options.
		// HOWEVER,
		// If the member passed in provides a font, it overrides the
		// defaults specified by the grid cell options component
		Object f1 = cellInfo.getParam( "FONT", (Object)null );
		if ( f1 != null )
		{
			Font f2 = (Font)f1;
			fontName = f2.getFontName();
			fontStyle = f2.getStyle();
			fontSize = f2.getSize();
			fontColor = (Color)f2.getAttributes().get( TextAttribute.FOREGROUND );
		}
		else
		{
			fontName = options.getFontOptions().getName();
			fontStyle = options.getFontOptions().getStyle();
			fontSize = options.getFontOptions().getSize();
		}
						
		cell.setForeground( fontColor );
		cell.setBackground( options.getBackground() );
		cell.setFont( fontName, fontStyle, fontSize );

		// Set the cell border.
		cell.setBorder( options.isBorderVisible() ? UIManager.getBorder("TableHeader.cellBorder") : null );

		// Set whether the cell is editable.
		cell.setEditable( !options.isReadOnly() );

		// Set the alignment.
		String cellData1 = " ";
		String padChars;
		switch ( options.getTextAlignment() )
		{
			case 0:
				cell.setHorizontalAlignment( JLabel.CENTER );
				cellData1 = "";
				break;

			case 2:
				cell.setHorizontalAlignment( JLabel.LEFT );
				break;

			case 3:
				cell.setHorizontalAlignment( JLabel.LEFT );
				// Indent the text by indentSize spaces per indent level.
				padChars = " ";
				StringBuffer sb1 = new StringBuffer();
				for ( int i = 0; i < options.getIndentSize(); i++ )
					sb1.append( padChars );
				padChars = new String( sb1 );
				for ( int i = 0; i < cellInfo.getIndentLevel().intValue(); i++ )
				{
					cellData1 = new StringBuffer().append( cellData1 ).append( padChars ).toString();
				}
				break;

			case 4:
				cell.setHorizontalAlignment( JLabel.RIGHT );
				break;
				
			default:
				cell.setHorizontalAlignment( JLabel.CENTER );
				break;
		}

		// Set the text orientation for data cells.
		switch ( options.getTextOrientation() )
		{
			case 1:
				cell.setVerticalAlignment( JLabel.TOP );
				break;
			case 2:
				cell.setVerticalAlignment( JLabel.BOTTOM );
				break;
			default:
				cell.setVerticalAlignment( JLabel.CENTER );
				break;
		}

		// Set the cell data.
		// Get the currentColumnName of the cell.
		String cellData2 = cellInfo.getLabel();
		
		// Get the long column label if it has been set.
		String longColumnLabel = "";
		TupleHeader columnData = (TupleHeader)cellInfo.getParam( "TUPLE_HEADER", (Object)null );		

		if ( cellInfo.getCellType() == 1 )
		{
			if ( columnData != null )
			{
				if ( !columnData.getLabel().equals( cellInfo.getRowLabel() ) )
					longColumnLabel = new StringBuffer().append( columnData.getLabel() ).append( "\n" ).append( cellInfo.getRowLabel() ).toString();
				else
					longColumnLabel = columnData.getLabel();
			}
			else
				longColumnLabel = cellInfo.getRowLabel();
		}
		else
		{
			if ( columnData != null )
			{
				if ( !columnData.getLabel().equals( cellInfo.getLabel() ) )
					longColumnLabel = new StringBuffer().append( columnData.getLabel() ).append( "\n" ).append( cellInfo.getLabel() ).toString();
				else
					longColumnLabel = columnData.getLabel();
			}
			else
				longColumnLabel = cellData2;
		}
		
		// Right aligned labels get the white space at the end, all others at the beginning.
        if (options.getTextAlignment() == 4)
		{
			cellData2 = cellData2 + cellData1;
		}
		else
		{
			cellData2 = cellData1 + cellData2;
		}
		
		cell.setText( cellData2 );
		cell.setLongLabel( longColumnLabel );

		return cell;
	}
}
