package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.List;

/**
   This interface is implemented by view screen objects (i.e. spreadsheets,
   charts and pinboards).

 */

public interface IHYABaseScreen
    extends IHYAImagePanel {

/**
 * Sets the PageManager.
 * @param value	the PageManager

 */

    public void setPageManager( HYAPageManager value );

/**
 * Gets the PageManager.
 * @return	PageManager

 */

    public HYAPageManager getPageManager( );

/**
 * Gets the DataSource.
 * @return	DataSource

 */

    public HYACSDataSource getDataSource( );

/**
 * Sets the DataSource.
 * @param value	the data source

 */

    public void setDataSource( HYACSDataSource value );

    /**
       Sets the transmit listener for smart lists and OLAP requests.
       @param value	the listener

     */

    public void setTmListener( IHYATransmitListener value );

/**
 * Gets the transmit listener for smart lists and OLAP requests.
 * @return	the listener
 */

    public IHYATransmitListener getTmListener( );

/**
 * Gets the current page.
 * @return	a two-dimensional List of IHYAPageElements

 */

    public List getCurrentPage( );

/**
 * Determines if the report is paged.
 * @return	if the report is paged

 */

    public boolean isPaged( );

/**
 * Gets the current page index.
 * @return	the page index

 */

    public int getCurrentPageIndex( );

/**
 * Gets  page at the given index.
 * @param index   an integer
 * @return	the page

 */

    public String getPage( int index );

/**
 * Gets the page index for the page.
 * @return	the page index
 */

    public int getPageIndex( String page );

/**
 * Gets the page in string form.
 * @return	the page as a string
 */

    public String getPageAsString( );

/**
 * Gets the dimension count for the axis.
 * @return	the dimension count
 */

    public int getDimensionCount( int axis );

    /**
       Get properties.
       @return        the properties of this object as an XML string
     */

    public String getProperties( );

/**
 * Determines if the report can drill down: demotes dimensional layout.
 * @return	the boolean value

 */

    public boolean canDrillDown( );

/**
 * Determines if the report can drill up: promotes dimensional layout.
 * @return	the boolean value

 */

    public boolean canDrillUp( );

/**
 * Determines if the report can invoke a right click menu.
 * @return	the boolean value
 */

    public boolean canRightClick( );

/**
 * Determines if the report allows dynamic changes in the display type.
 * @return	the boolean value
 */

    public boolean canChangeDisplay( );

/**
 * Gets the CSReport for this data set.
 * @return	the CSReport

 */

    public HYACSReport getCSReport( );


/**
 * Jumps to the page at the given index.
 * @param pageIx   the page index of the desired page
 * @return	the boolean value
 */

    public boolean setPage( Integer pageIx );


/**
 * Jumps to the page at the given index.
 * @param pageIx   the page index of the desired page
 * @return	the boolean value
 */

    public boolean setPage( int pageIx );

/**
 * Gets the number of pages in the report.
 * @return   number of pages
 */

    public int getPageCount( );

/**
 * Gets the total row count.
 * @return   the row count
 */

    public int getTotalRowCount( );

/**
 * Gets the data row count.
 * @return   the row count
 */

    public int getDataRowCount( );

/**
 * Gets the total column count.
 * @return   the column count
 */

    public int getTotalColCount( );

/**
 * Gets the data column count.
 * @return   the column count
 */

    public int getDataColCount( );

/**
 * Does a drill on the cell.
 * @param dcRef   an HYAOLAPDataCell
 */

    public boolean doDrillCell( HYAOLAPDataCell dcRef );

/**
 * Does a drill-down (sibling members).
 * @param tmListener   the tmListener
 * @param m   the member to be selected
 * @param sel   the original selection to be replaced
 */

    public void doDrill( IHYATransmitListener tmListener, HYAOLAPMember m, HYAOLAPDimSelection sel, boolean isRightClick );

/**
 * Find the matching member.
 * @param axis   the axis
 * @param idOrAlias   the member name
 * @return   an HYAOLAPMember
 */

    public HYAOLAPMember findMember( int axis, String idOrAlias );

/**
 * Does a drill-down (sibling members).
 * @param tmListener   the tmListener
 * @param m   the member to be selected
 * @param dim   the dimension being promoted
 */

    public void doDrill( IHYATransmitListener tmListener, HYAOLAPMember m, String dim, boolean isRightClick );

/**
 * Does a drill-top (promote to member's parent).
 * @param tmListener   the tmListener
 * @param dim   the dimension being drilled
 */

    public boolean doDrillToTop( IHYATransmitListener tmListener, String dim );

/**
 * Does a drill-top (promote to member's parent).
 * @param tmListener   the tmListener
 * @param sel   the dimension selection being promoted to its parent
 */

    public boolean doDrillToTop( IHYATransmitListener tmListener, HYAOLAPDimSelection sel );

/**
 * Swaps the dimensions in the report.
 * @param dim1   dimension1 to be swapped with dimension2
 * @param dim2   dimension2 to be swapped with dimension1
 */

    public void doSwap( String dim1, String dim2 );

/**
 * Moves the dimension in the report.
 * @param dim   dimension to be moved
 * @param oldAxis   old axis
 * @param newAxis   new axis
 */

    public void doMove( String dim, int oldAxis, int newAxis );

/**
 * Notification that the data has changed.
 * @param evt   the event
 */

    public void dataChanged( HYADataChangedEvent evt );

/**
 * Notification that the data has been loaded.
 * @param evt   the event
 */

    public void dataLoaded( HYADataChangedEvent evt );

    /**
      *	Refresh view.
      * @return        		    void
      */

    public void refresh( );

}
