package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.olap.common.CellGrid;
import com.brinera.analyzer.usersession_base.client.SQLDataSource;
import com.brinera.analyzer.usersession_base.client.ViewSaver;
import com.brinera.analyzer.usersession_base.SQLResultData;

/** 
* Tag representing a grid. The grid HTML is produced by a generator chosen from the tag's options.
*/
public class GridTag extends HYAHTMLCustomTag
{          
	/**
	 * This is built once when the class loads, so the label text is fixed for the life of the
	 * class.
	 */
	private static final String noViewDataHtml= "<table><tr align=center>" +
	"<td>" + getLabel("tag_NO_VIEW_DATA") + "</td></tr></table>";

	/** 
	 * Constructor
	 */
	public GridTag()
	{
		super();
	}

	/** 
	 * Custom Constructor.  This creates a new instance of a tag and inherits all of the attributes of an existing tag.
	 *
	 * @param  otherTag  A tag that this tag can inherit certain attributes from.
	 */
	public GridTag(HYAHTMLCustomTag otherTag)
	{
		super(otherTag);
	}

	/** 
	 * Returns the raw html code for the Grid.
	 *
	 * @return  A string representation of the raw html code.
	 */
	public String getHTML()
	{

		StringBuffer html= new StringBuffer();
		Object container= ((HYAHTMLCustomTag)this).getContainer();
			 
		// A CellGrid container takes the cell grid path. Any other container uses the tag's view
		// display.
		if(container instanceof CellGrid) getHTML((CellGrid)container, html);
		else
		{
			HYAmViewDisplay display= ((HYAHTMLCustomTag)this).getViewDisplay();
			getHTML(display, html);
		}
		return(html.toString());
	}

	/**
	 * Helper method to return the html of a grid embedded in a report.
	 *
	 * @param  display HYAmViewDisplay object to pull the content of the grid from
	 * @param  html A stringbuffer to return the grid html in.
	 */
	public void getHTML(HYAmViewDisplay display, StringBuffer html)
	{
		// A null display writes nothing at all. A missing data source or empty data writes the
		// no-data table instead.
		if(display == null) return;          
	  
		ViewSaver dataSource= display.getDataSource();
		if(dataSource == null || !dataSource.hasData())
		{
			html.append(GridTag.noViewDataHtml);
			return;   
		}
                                    
		BaseGrid generator= null;
	  
		// The useAnalyzerGrid option picks the generator. Each overload pairs an Analyzer variant
		// with a CSS variant for its data type.
		if(((HYAHTMLCustomTag)this).getOptions().useAnalyzerGrid) generator= new AnalyzerGrid(this, display);
		else generator= new CSSGrid(this, display);
	  
		generator.writeHTML(html);
	}
     
	/**
	 * Helper method to embed a SQL grid in a report.
	 *
	 * @param  display HYAmSQLViewDisplay object to pull the content of the grid from
	 * @param  html A stringbuffer to return the grid html in.
	 */
	public void getHTML(HYAmSQLViewDisplay display, StringBuffer html)
	{
		if(display == null) return;
	  
		SQLDataSource dataSource= display.getSQLDataSource();
		
		if(dataSource == null)
		{
			html.append(GridTag.noViewDataHtml);
			return;   
		}
                                    
		SQLResultData data= dataSource.getData();
	  
		// A missing result object and a missing result set both count as no data.
		if(data == null || data.getResultSet() == null)
		{
			html.append(GridTag.noViewDataHtml);
			return;   
		}
                                    
		BaseSQLGrid generator= null;
	  
		if(((HYAHTMLCustomTag)this).getOptions().useAnalyzerGrid) generator= new AnalyzerSQLGrid(this, display);
		else generator= new CSSSQLGrid(this, display);
	  
		generator.writeHTML(html);
	}

	/**
	 * Helper method to return the html of a cell grid.
	 *
	 * @param  grid CellGrid object holding the grid.
	 * @param  html A stringbuffer to return the grid html in.
	 */
	public void getHTML(CellGrid grid, StringBuffer html)
	{
		// A null grid writes nothing, while a grid with null data writes the no-data table.
		if(grid == null) return;   
                  
		Object o= grid.getData();                                   
                                    
		if(o == null)
		{
			html.append(GridTag.noViewDataHtml);
			return;   
		}
                                    
		BaseHISGrid generator= null;
	  
		if(((HYAHTMLCustomTag)this).getOptions().useAnalyzerGrid) generator= new AnalyzerHISGrid(this, grid);
		else generator= new CSSHISGrid(this, grid);
	  
		generator.writeHTML(html);
	}
                 
	/** 
	 * Returns the full tag for the cell drill indicator.
	 *
	 * @return  Full tag for the cell drill indicator.
	 */
	public String getDrillCellImageHTML()
	{
		// The indicator is left aligned with no border, so the cell text flows beside it.
		return "<img border=0 align=left src=\"" + ((HYAHTMLCustomTag)this).getImageURL("cell_drill.gif") + "\">";
	}
}
