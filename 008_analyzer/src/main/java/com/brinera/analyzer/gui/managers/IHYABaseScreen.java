package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.DataSource2;

import java.util.List;

/**
 * Parent of all base screens of different modes.
 *
 *
 */
public interface IHYABaseScreen extends IHYAImagePanel {

	/**
	 * Sets the PagingModel class instance to generate the screen
	 * @param pagingModel The instance of paging model
	 */
	public abstract void setPagingModel(PagingModel pagingModel);

	/**
	 * Get the PagingModel class instance to generate the screen
	 * @return The instance of paging model
	 */
	public abstract PagingModel getPagingModel();


    /**
     * Gets the Olap connection for which the screen will be generated.
     * @return The DataSource instance
     */
    public abstract DataSource2 getOlapSession();


	/**
	 * Set the Olap connection for which the screen will be generated
	 * @param ds The DataSource instance
	 */
	public abstract void setOlapSession(DataSource2 ds);

	/**
	 * The same RequestListener type is passed straight to drillByMember and drillIntoMember.
	 */
	public abstract void setAnalysisContext(RequestListener context);

	public abstract RequestListener getAnalysisContext();

	/**
	 * Gets the current page changing member selections
	 * @return A list of member selections
	 */
	public abstract List getSelectedMembers();

	public abstract boolean isReady();
	public abstract int getPageCount();
	/**
	 * Takes a dimension index; getDimensionIndex maps a dimension name to that index.
	 */
	public abstract String getMemberName(int dimension);
	public abstract int getDimensionIndex(String dim);
	public abstract String getPageTitle();
	public abstract int getMemberCount(int dimension);
	public abstract boolean canDrillDown();
	public abstract boolean canDrillUp();
	public abstract boolean canSwap();
    public abstract boolean canDrillAcross();
    /**
     * setPage takes a boxed member value and gotoPage a page number; both report success as a
     * boolean.
     */
    public abstract boolean setPage(Integer member);
    public abstract boolean gotoPage(int page);
    public abstract int getRowCount();
    public abstract int getColumnCount();
    public abstract int getDimensionCount();
    public abstract int getPageOffset();
    public abstract boolean drillLink(DataCell dataCell);
    /**
     * Returns nothing, while drillIntoMember and drillLink report success. The preserve flag is
     * passed by the caller.
     */
    public abstract void drillByMember(RequestListener context, Member memb, DimensionSelection dsParent, boolean preserve);
    public abstract boolean drillIntoMember(RequestListener context, DimensionSelection activeDimension);
    public abstract void dataLoaded(DataEvent event);

    public abstract void refresh();

}//end IHYABaseScreen
