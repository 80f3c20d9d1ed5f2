package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.event.HYAPageEvent;
import com.brinera.analyzer.gui.event.IHYAPageListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.awt.Point;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * Manages the page (slicer) dimensions of a report and every member combination across them.
 * mStringPageList and mMemberPageList are rebuilt together and share indexes: entry i of one is
 * the colon-joined display-name form of entry i of the other. The current page is a list of
 * display-name strings.
 */
public class HYAPageManager {
    /** data source that the cube is associated to */
    HYACSDataSource mSource = null;

    /** list that contains the users current page */
    List mCurrentPage = null;

    /** list that contains the users preserved page */
    List mPreservedPage = null;

    /** list that contains all the dimensions that are in the page */
    List mPageDims = new LinkedList();

    /** list of dimensions that should be on across but used as pages */
    List mAcrossPageDims = new LinkedList();

    /**
     * list of all page combinations, each page is a list of the members in the
     * page
     */
    List mPageCombinationList = new LinkedList();

    /** list of all page combinations, but converted to a string */
    List mStringPageList = new LinkedList();

    /** list of all members that exist on all pages */
    List mMemberPageList = new LinkedList();

    protected transient EventListenerList listenerList = new EventListenerList();

    /** help initialize listeners */
    static Class pageListenerClass;


    /**
     * this constructor creates an object to manage the pages.  You also have
     * the ability to set the dimensionality for across and down.  If the
     * dimensionality is set, then the pages can be initialized or you can set
     * the page yourself.
     *
     * @param source the datasource with either the data already bound to it or
     *               the datasource is ready for data to be loaded to it.
     * @param across how many dimensions you want across the top.
     * @param down   how many dimensions you want down the left side.
     */
    public HYAPageManager(HYACSDataSource source, int across, int down) {
        mSource = source;
        // A null source makes setDimensionality return early before mSource is used. If the source
        // has no data yet, nothing is set up here.
        setDimensionality(mSource, across, down);
    }


    /**
     * this method will get the current page.
     *
     * @return List a list of all the OLAP members that are currently in the
     * page.
     */
    public List getOLAPPage() {

        if (mCurrentPage == null) {
            return null;
        }

        int index = 0;

        // The index found in mStringPageList is used directly in mMemberPageList; this relies on
        // both lists being filled in the same order by buildListofPages.
        index = getCurrentPageIndex();

        if (index < 0 || index >= mMemberPageList.size()) {
            return null;
        }

        return (List) mMemberPageList.get(index);
    }


    /**
     * this method will check to see if the member passed in is on the current
     * page.
     *
     * @param member the member that you want checked for being on the page.
     *
     * @return boolean true of false depending on whether the member is now or
     * not.
     */
    public boolean isMemberOnCurrentPage(HYAOLAPMember member) {
        boolean result = false;

        if (member != null) {
            int index = getCurrentPageIndex();

            if (index < 0 || index >= mMemberPageList.size()) {
                return false;
            }

            List page = (List) mMemberPageList.get(index);

            HYAOLAPMember mem = HYAOLAPSupport.blFindMemberInList(member, page);

            result = mem != null;
        }

        return result;
    }

    /**
     * this method will get the current page from the pagemanager.  It is safe
     * to use this method when the pages have not been initialized.
     *
     * @return List the current page.
     */
    public List getPage() {
        return mCurrentPage;
    }


    /**
     * this method will get the index of the current page in the page list
     * returned from getPageList().  If there is no current page, then this
     * method will return 0.
     *
     * @return int the current page index.
     */
    public int getCurrentPageIndex() {
        if (mCurrentPage == null) {
            return 0;
        }

        // Pages are matched through their joined string form, e.g. ["East", "Sales"] becomes
        // "East:Sales".
        String currentPage = convertPage(mCurrentPage);

        return getPageIndex(currentPage);
    }


    /**
     * this method will get the index of the given paga in the pagelist.
     *
     * @param pagename the name of the page to check index of
     *
     * @return int found index, -1 if not found in list
     */
    protected int getPageIndex(String pagename) {

        for (int i = 0; i < mStringPageList.size(); i++) {
            // Matching ignores case, so pages that differ only in case count as the same page; the
            // first match wins.
            if (((String) mStringPageList.get(i)).equalsIgnoreCase(pagename)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * this method will create a string page with all the current member the
     * user has in the page
     *
     * @return String the user can get the page as a string.
     */
    protected String getPageAsString() {
        String newPage = "";

        if (mCurrentPage != null && mCurrentPage.size() > 0) {

            for (int i = 0; i < mCurrentPage.size(); i++) {
                newPage = newPage + ((String) mCurrentPage.get(i)) + ":";
            }

            //remove the last colon
            newPage = newPage.substring(0, newPage.length() - 1);

            return newPage;
        }

        return newPage;
    }


    /**
     * this method will allow a user to get the page using index into the
     * list.
     *
     * @param index the index into the list that the user wants to look at.
     *
     * @return String the page that the user asked for.
     */
    protected String getPage(int index) {
        String returnPage = "";

        if (mStringPageList != null && mStringPageList.size() > index) {
            returnPage = (String) mStringPageList.get(index);
        }

        return returnPage;
    }


    /**
     * this method will allow a user to get the list of all possible pages.
     *
     * @return List list of all pages, each page as a string.
     */
    public List getPageList() {

        if (mStringPageList != null) {
            return mStringPageList;
        }

        return null;
    }


    /**
     * this method will allow a user set the page
     *
     * @param page the page the user would like to show
     */
    public void setPage(List page) {
        // Stores the caller's list itself and fires no event, unlike setPage(Object, int).
        mCurrentPage = page;
    }


    /**
     * this method will allow a user to set the page using indexes to find the
     * page that needs to be placed as the current page.
     *
     * @param source the object requesting the set
     * @param index  the page index that the user wants to set.
     *
     * @return boolean whether or not the set was successful.
     */
    protected boolean setPage(Object source, int index) {
        boolean res = false;

        if (source != null && mStringPageList != null &&
                mStringPageList.size() > index) {
            // Round trip through the colon form: a member name that itself contains ':' comes back
            // as more than one entry.
            mCurrentPage =
                    convertPage((String) mStringPageList.get(index));

            res = true;
            
            // Fired after mCurrentPage is replaced, so listeners that read the page see the new
            // one.
            fireVirtualPageChanged(new HYAPageEvent(source));
        }

        return res;
    }


    /**
     * this method will take a page String and convert it to a usable List of
     * members representing a page
     *
     * @param members the string representation of pages
     *
     * @return List the list of individual pages.
     */
    private List convertPage(String members) {
        List pageList = new LinkedList();

        while (members != null && members.length() > 0) {
            int idx = members.indexOf(":");

            // A colon at position 0 is not treated as a separator: ":A" gives [":A"], and "A::B"
            // gives ["A", ":B"].
            if (idx > 0) {
                pageList.add(members.substring(0, idx));
                members = members.substring(idx + 1);
            } else {
                pageList.add(members);
                members = "";
            }
        }

        return pageList;
    }


    /**
     * this method will take a list of page elements and convert it to a string
     *
     * @param members List of the individual members for a page
     *
     * @return String string representation of a page
     */
    private String convertPage(List members) {
        StringBuffer aPage = new StringBuffer(100);

        for (int i = 0; i < members.size(); i++) {
            // The separator goes only between entries; an empty list gives "".
            if (i != 0)
                aPage.append(":");

            aPage.append((String) members.get(i));
        }

        return aPage.toString();
    }


    /**
     * this method will backup the current page.  This is useful when you use a
     * property sheet which might check the current page and then restore it to
     * current once the prop sheet is closed.
     */
    public void preservePage() {
        // Keeps the list reference, not a copy. A later setPage replaces mCurrentPage but leaves
        // this reference alone.
        mPreservedPage = mCurrentPage;
    }


    /**
     * this method will restore a page that has been previously backed up.
     * This method also checks to make sure the page still exists after the
     * preservation. if it doesn't then the current page is kept.
     *
     * @return List the current page after the restore.
     */
    public List restorePage() {
        // The preserved page is taken back only if it still matches a combination and has as many
        // entries as the current page. Otherwise the current page is kept.
        if (pageIsValid()) {
            mCurrentPage = mPreservedPage;
        }

        return mCurrentPage;
    }


    /**
     * this method will get the number of pages in the current cube.
     *
     * @return int the total number of pages.
     */
    public int getPageCount() {
        int res = 0;

        if (mStringPageList != null && mStringPageList.size() > 0) {
            res = mStringPageList.size();
        }

        return res;
    }


    /**
     * this method will check to make sure the new data has pages that have the
     * same member combination like the old data.
     *
     * @return boolean whether or not the page stuff is still good.
     */
    public boolean pageIsValid() {
        // found starts true, so when mStringPageList is empty and the sizes match, the page is
        // reported as valid.
        boolean isValid = true;
        boolean found = true;

        //if either of them are null, then they are not valid
        if (mCurrentPage == null || mPreservedPage == null) {
            isValid = false;
        }

        if (isValid) {
            //if they aren't the same size, then they are not valid
            if (mPreservedPage.size() != mCurrentPage.size()) {
                isValid = false;
            }
        }

        if (isValid) {
            //since the members lists have the same number of elements,
            //look at each member name to see if it matches
            //go through every combination and see if we find the page
            for (int i = 0; i < mStringPageList.size(); i++) {
                List memList = convertPage((String) mStringPageList.get(i));

                String preserved;
                String compareName;

                //initialize found to true unless the combination has more entries than the preserved page
                found = memList.size() <= mPreservedPage.size();

                // j is incremented in the condition, so it runs from 1 to memList.size() and
                // entries are read at j - 1. The loop stops at the first name that does not match,
                // ignoring case.
                for (int j = 0; j++ < memList.size() && found;) {
                    compareName = (String) memList.get(j - 1);
                    preserved = (String) mPreservedPage.get(j - 1);

                    //if the names didn't match
                    found = preserved.equalsIgnoreCase(compareName);
                }

                //if we found this page combination, then get out of the loop
                if (found)
                    break;
            }
        }

        // found holds the result for the last combination checked: true only if the loop broke on
        // a match.
        isValid = isValid && found;

        return isValid;
    }


    /**
     * this method will let the user know if the ohlp manager has pages or not
     * by checking to see if there is any dimensions on the page
     *
     * @return boolean whether their is any dimensions on the page or not
     */
    public boolean hasPages() {
        return (mPageDims != null) && (mPageDims.size() > 0);
    }


    /**
     * this method will set the dimensionality of the cube.  This is the value
     * of how many dimensions have to be on across and down.
     *
     * @param source    object that requested the setDimensionality
     * @param numAcross the number of dimensions you want on across.
     * @param numDown   the number of dimensions you want on down.
     *
     * @return List null when the dimensionality was applied, otherwise an
     * empty list.
     */
    public List setDimensionality(Object source, int numAcross, int numDown) {
        // Rejection returns an empty list, while success returns null. Only both counts being
        // negative rejects the call; a single negative count passes but skips the axis trimming
        // below.
        if ((source == null) ||
                !mSource.hasData() ||
                ((numAcross < 0) && (numDown < 0))) {
            return new LinkedList();
        }

        //clear out all stuff
        clearPageDimNames();

        //add all stuff that needs to be in the page
        //add all page dims first
        List pages = mSource.getData().getPageDimNames();
        List dims;

        //go through all the page dims and add them in
        for (int i = 0; i < pages.size(); i++) {
            // The source's own page dimensions always come first, whatever the counts are.
            addPageDimName((String) pages.get(i));
        }

        //take dimensionality into account only if numAcross > 0 and numDown >= 0
        if (numAcross > 0 && numDown >= 0) {
            //want to remove all rows except the ones we want (axis 2 = rows)
            dims = mSource.getData().getDimNamesOnAxis(2);

            //how many do we need?
            for (int i = 0; i < (dims.size() - numDown); i++)
                addPageDimName((String) dims.get(i));

            //throw out the other dims from across (axis 1 = columns)
            dims = mSource.getData().getDimNamesOnAxis(1);

            //how many do we need?
            for (int i = 0; i < (dims.size() - numAcross); i++) {
                // Column dimensions moved to the page are also recorded in mAcrossPageDims, which
                // getDimensionality subtracts from the across count.
                addPageDimName((String) dims.get(i));
                addAcrossPageDimName((String) dims.get(i));
            }
        }

         //there are no dimensions on the page, empty the page!
        if (mPageDims.size() == 0) {
            mCurrentPage = null;

            if (mStringPageList != null)
                mStringPageList.clear();
        }

        // Fired even when the page ends up empty, so listeners can clear their page display.
        fireVirtualPagesInitialized(new HYAPageEvent(source));

        return null;
    }


    /**
     * the method will return the dimensionality of the cube.  That means, how
     * many are on across and down if you were to display the data.
     *
     * @return Point the dimensionality of the current cube, x is the amount
     * across and y is the amount that are down.
     */
    public Point getDimensionality() {
        int eject;
        int across = 0;
        int down = 0;

        if (mSource != null) {
            // eject counts page dims that did not come from across. Example: 4 column dims with 1
            // moved gives across 3; 3 row dims, 0 row page dims and eject 2 give down 1.
            eject = mPageDims.size() - mAcrossPageDims.size();
            across = mSource.getData().getDimCount(1).intValue() - mAcrossPageDims.size();

            int iRowDimsFromPages = mSource.getData().getPageDimCount(2);
            int iRowDimCount = mSource.getData().getDimCount(2);

            down = (iRowDimCount + iRowDimsFromPages) - eject;
        }

        return new Point(across, down);
    }


    /**
     * this method will allow the page manager to intialize the pages.
     *
     * @param source what initiated this page setup
     */
    public void setupPages(Object source) {
        if (source != null) {
            // false keeps mPageCombinationList as the string form of each page.
            getPageCombinations(false);

            fireVirtualPagesInitialized(new HYAPageEvent(source));
        }
    }


    /**
     * this method returns a list of dimension objects, the axis that the user
     * wants info on is passed in.
     *
     * @param axis the axis for which the user wants dims off
     *
     * @return List a list of dimension objects
     */
    public List getDims(int axis) {
        List dimList = new LinkedList();
        List olapList = new LinkedList();

        // When both counts are zero, axes 1 and 2 are returned without filtering out page dims.
        Point size = getDimensionality();

        //axis 3 is the page axis
        if (axis != 3) {
            //get list of dims from DOM
            olapList = mSource.getDimensionSet().getDimSelectionsOnAxis(axis);
        }

        switch (axis) {
        case 1:

            if ((size.x == 0) && (size.y == 0)) {
                dimList = olapList;
            } else { //add to the dimList any dims from olapList that are not in mPageDims
                dimList = filterOutPageDims(olapList);
            }

            break;

        case 2:

            if ((size.x == 0) && (size.y == 0)) {
                dimList = olapList;
            } else { //add to the dimList any dims from olapList that are not in mPageDims
                dimList = filterOutPageDims(olapList);
            }

            break;

        case 3:

            if (mPageDims != null) {
                for (int i = 0; i < mPageDims.size(); i++) {
                    HYAOLAPDimSelection dim =
                            mSource.getDimSelection((String) mPageDims.get(i));

                    dimList.add(dim);
                }
            }

            break;

        case 4:
            dimList = olapList;
        }

        return dimList;
    }


    /**
     * this method will fill out a list with all the dimselections that are not
     * pagedims.
     *
     * @param olapList the list with all thimseelction objects that are on the
     *                 axis for which we say this method from
     *
     * @return List a list of dim selections with page dims filtered out.
     */
    private List filterOutPageDims(List olapList) {
        boolean found = false;
        HYAOLAPDimSelection dim = null;
        List dimList = new LinkedList();

        for (int i = 0; i < olapList.size(); i++) {
            dim = (HYAOLAPDimSelection) olapList.get(i);
            found = false;

            for (int j = 0; j < mPageDims.size(); j++) {
                // Compared ignoring case. addPageDimName checks with case, so "Year" and "year"
                // can both be added, while filtering and removal ignore case.
                if (dim.getName().equalsIgnoreCase((String) mPageDims.get(j))) {
                    found = true;
                    break;
                }
            }

            if (found == false) {
                dimList.add(dim);
            }
        }

        return dimList;
    }


    /**
     * this function will add a dimension to the list of dims in page.
     *
     * @param dimName the dimension name to be added to the page list
     */
    public void addPageDimName(String dimName) {
        if (!mPageDims.contains(dimName))
            mPageDims.add(dimName);
    }


    /**
     * this function will remove a dimension to the list of dims in page.
     *
     * @param dimName the dimension name to be removed to the page list
     */
    public void removePageDimName(String dimName) {
        // Removes the name, ignoring case, from both the page list and the across-page list.
        for (int i = 0; i < mPageDims.size(); i++) {
            if (dimName.equalsIgnoreCase((String) mPageDims.get(i))) {
                mPageDims.remove(i--);
            }
        }

        for (int i = 0; i < mAcrossPageDims.size(); i++) {
            if (dimName.equalsIgnoreCase((String) mAcrossPageDims.get(i))) {
                mAcrossPageDims.remove(i--);
            }
        }
    }


    /**
     * this function will add a dimension to the list of across dims in page.
     *
     * @param dimName the dimension name to be added to the page list
     */
    public void addAcrossPageDimName(String dimName) {
        if (!mAcrossPageDims.contains(dimName))
            mAcrossPageDims.add(dimName);
    }


    /**
     * this function will clear out the list of page dims. Use with CAUTION!
     */
    public void clearPageDimNames() {
        if (mPageDims != null)
            mPageDims.clear();
        else
            mPageDims = new LinkedList();

        if (mAcrossPageDims != null)
            mAcrossPageDims.clear();
        else
            mAcrossPageDims = new LinkedList();
    }


    /**
     * this function will get the dim names of all the dimensions that are
     * currently in the page list
     *
     * @return List page dims
     */
    public List getPageDimNames() {
        // Returns the live list, so changes made by the caller affect later combinations.
        return mPageDims;
    }


    /**
     * Method converts a list of lists of OLAPMembers to a list of lists of
     * names as presented in the OLAP report.
     *
     * @param uniquePageMembers a list of lists containing OLAPMembers
     *
     * @return a list of lists of string displays
     */
    public List getUniquePageMemberNames(List uniquePageMembers) {
        LinkedList result = new LinkedList();

        if ((uniquePageMembers != null) && (uniquePageMembers.size() > 0)) {
            int pageDimCount = uniquePageMembers.size();

            // One sublist is created per page dimension up front, so result index ix lines up with
            // input index ix.
            for (int ix = 0; ix < pageDimCount; ix++) {
                //create a list which will represent a page dimension
                result.add(new LinkedList());
            }

            for (int ix = 0; ix < pageDimCount; ix++) {
                List pageDim = (List) uniquePageMembers.get(ix);
                List resultDim = (List) result.get(ix);
                Iterator itr = pageDim.iterator();

                while (itr.hasNext()) {
                    String name =
                            HYAOLAPSupport.getDisplayName((mSource.getLabelMode() != 0), true,
                                                          (HYAOLAPMember) itr.next());
                    resultDim.add(name);
                }
            }

            return result;
        }

        return result;
    }


    /**
     * this function will return the member combinations of all pages in the
     * report.
     *
     * @return List all possible member combinations for the pages.
     */
    public List getMemberCombinations() {
        return mMemberPageList;
    }


    /**
     * this function will return the pagelist combinations.
     *
     * @param multiple boolean determines whether to return a multi-page style
     *                 list or just a list for one page. True if it is multi-page
     *
     * @return List all posible combinations for the pages.
     */
    public List getPageCombinations(boolean multiple) {
        List pageMemberList = null;
        List mainList = null;

        //save off any current page we might have
        preservePage();

        //we will clear all lists on every call to ensure they stay in sync
        mPageCombinationList.clear();
        mStringPageList.clear();
        mMemberPageList.clear();

        if ((mSource != null) && mSource.hasData()) {
            pageMemberList = mSource.getData().getUniqueMembers(mPageDims);
            mainList = getUniquePageMemberNames(pageMemberList);
        }

        if ((mainList != null) && (mainList.size() > 0) &&
                (pageMemberList != null) && (pageMemberList.size() > 0)) {
            //build the page list
            int index = 0;
            String buildString = "";
            
            Vector memberList=new Vector();
            buildListofPages(buildString, index, mainList, pageMemberList,memberList);

            //if we want the multi-page
            if (!multiple) {
                // Makes mPageCombinationList the same object as mStringPageList, so the next
                // call's clear() empties both.
                mPageCombinationList = mStringPageList;
            } else {
                mPageCombinationList = mainList;
            }
        }

        //we need to make sure we have a page going on!
        setPage(getFirstPage());
        
        //restore the current page if it is still valid
        restorePage();

        //return a copy of the page combination we created...
        return new LinkedList(mPageCombinationList);
    }


    /**
     * This method is where the page segmentation is actually built.
     *  its a recursive call that will ultimetly fill out the list of list of
     * page segments.
     *
     * @param str          this is the return page object this will be a string
     * @param index        this is an index into all the pages... it won't get
     *                     incrimented but the next page down will...
     * @param mainList     this list of lists of page dims
     * @param pageMemberList this is a list of lists of the member objects
     *                     so we don't have to go back to the cube to get them
     * @param memberList   the members collected so far for the current page
     */
    private void buildListofPages(String str, int index, List mainList,
                                  List pageMemberList,List memberList)
    {


        // Builds the cartesian product in order. Example: [[A, B], [X, Y]] gives A:X, A:Y, B:X,
        // B:Y. The page count is the product of the sizes, and the recursion depth is the number
        // of page dims. mainList and pageMemberList must have the same shape.
        for (int i = 0; i < ((List) mainList.get(index)).size(); i++) {
            String saveStr = str;

            //get a copy of memberList so pureness is not affected
            List saveList = new Vector();

            // The snapshot is taken before this level adds its member, so the list can be reset to
            // the prefix after each branch.
            saveList.addAll(memberList);

            str += ((String) ((List) mainList.get(index)).get(i));

            //add member to the list of members in this page
            memberList.add(((List) pageMemberList.get(index)).get(i));

            if ((index + 1) < mainList.size()) {
                str += ":";

                buildListofPages(str, index + 1, mainList, pageMemberList,
                                 memberList);

                str = saveStr;
                
                memberList = saveList;
                
            } else {
                //store the finished page
                mStringPageList.add(str);
                
                // Copied because memberList keeps being changed as later combinations are built.
                mMemberPageList.add(new Vector(memberList));

                str = saveStr;
                
                //replace member list with previous member list copy
                memberList = saveList;
            }
        }
    }


    /**
     * this will get the first page of data.
     *
     * @return List the first page in this cube
     */
    public List getFirstPage() {
        if ((mMemberPageList != null) && (mMemberPageList.size() != 0)) {
            List newFirstPage = new LinkedList();
            List buildList = (List) mMemberPageList.get(0);

            for (int i = 0; i < buildList.size(); i++) {
                HYAOLAPMember member = (HYAOLAPMember) buildList.get(i);

                // Rebuilt with the same display-name rule as the page strings, so it matches entry
                // 0 of mStringPageList.
                String name =
                        HYAOLAPSupport.getDisplayName((mSource.getLabelMode() != 0), true, member);
                newFirstPage.add(name);
            }

            return newFirstPage;
        }

        return null;
    }


    /**
     * Method adds a page listener.
     *
     * @param l page listener to register
     */
    public void addPageListener(IHYAPageListener l) {
        // The listener Class object is looked up once and cached. EventListenerList matches
        // entries by that exact Class object.
        listenerList.add((pageListenerClass == null)
                ? (pageListenerClass = classForName("com.brinera.analyzer.gui.event.IHYAPageListener"))
                : pageListenerClass, l);
    }


    /**
     * Method removes a page listener.
     *
     * @param l page listener to remove
     */
    public void removePageListener(IHYAPageListener l) {
        listenerList.remove((pageListenerClass == null)
                ? (pageListenerClass = classForName("com.brinera.analyzer.gui.event.IHYAPageListener"))
                : pageListenerClass, l);
    }

    /**
     * Method notifies all registered IHYAPageListeners that the page has
     * changed.
     *
     * @param e HYAPageEvent
     */
    public void fireVirtualPageChanged(HYAPageEvent e) {
        Object[] listeners = listenerList.getListenerList();

        // EventListenerList stores pairs of [class, listener]. Walking from the end notifies the
        // most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ((pageListenerClass == null)
                    ? (pageListenerClass = classForName("com.brinera.analyzer.gui.event.IHYAPageListener"))
                    : pageListenerClass)) {
                ((IHYAPageListener) listeners[i + 1]).pageChanged(e);
            }
        }
    }


    /**
     * Method notifies all registered IHYAPageListeners that the pages have
     * been initialized.
     *
     * @param e HYAPageEvent
     */
    public void fireVirtualPagesInitialized(HYAPageEvent e) {
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ((pageListenerClass == null)
                    ? (pageListenerClass = classForName("com.brinera.analyzer.gui.event.IHYAPageListener"))
                    : pageListenerClass)) {
                ((IHYAPageListener) listeners[i + 1]).pagesInitialized(e);
            }
        }
    }

    /**
     * Returns the registered listeners of the given type.
     *
     * @param listenerType Class
     *
     * @return EventListener[]
     */
    public EventListener[] getListeners(Class listenerType) {
        return listenerList.getListeners(listenerType);
    }

    /**
     * Loads the class with the given name.
     */
    static Class classForName(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing listener class is rethrown as an Error, because it cannot be recovered
            // from at this point.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
