package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 *
 * HYAPageModel is an abstraction of the pageable view of an N-dimensional data source.
 *
 * A page is a combination of one member from each paged dimension. The pages are
 * built from the unique members of the page dimensions of the data source plus the
 * unique members of any viewport dimensions passed in.
 *
 * The model can take pre-selected dims in, so this allows a page to be formed by
 * dims on the page definition and the viewport dims. These are assumed to be
 * ordered correctly in the passed List.
 *
 */
public class HYAPageModel {

    //data ... this model uses...
    protected HYACSDataSource mSource = null;
    /**
     * One list of unique members per paged dimension: page-axis dimensions first, then viewport
     * dimensions. Null means getUniqueMembers must rebuild it on its next call.
     */
    protected List mUniqueMembers = null;
    //weights used to convert between page indices and page offsets ...
    int[] mWeights;
    //Total Number of PagesObjects
    int mTotalNumberOfPages = 0;
    //indexes of the pages removed by show/hide definitions
    protected List mHiddenIndexes;
    /**
     * HYAShowHidePage entries built by processDTOMembers. Null when the source has no data or no
     * show/hide definitions, and then no page is filtered out.
     */
    protected List mShowHideCombinations = null;
    protected List mViewPortDimensions = null;
    //The currently selected Page Object...
    protected HYAPage mCurrentPageObject = null;
    /**
     * Current page saved by preservePageObject, so restorePageObject can reselect it after a
     * rebuild.
     */
    protected HYAPage mPreservedPageObject = null;

    /**
     * The source is set before refresh, because refresh does nothing without it.
     */
    public HYAPageModel(HYACSDataSource source, List viewPortDimensions) {
        mSource = source;
        refresh(viewPortDimensions);
    }

    /**
     * refreshes the model when data and selections change...
     *
     */
    public void refresh(List viewPortDimensions) {
        // Without a source the model is left as it is.
        if (mSource == null) {
            return;
        }

        // Saved before the rebuild, because restorePageObject below tries to reselect this page
        // among the new members.
        preservePageObject();
        mViewPortDimensions = viewPortDimensions;
        // Clearing the cache makes getUniqueMembers rebuild the member lists, the weights and the
        // page count.
        mUniqueMembers = null;
        //rebuild the model using the source and any viewport
        getUniqueMembers();

        //try to restore the page to what it was ...
        mCurrentPageObject = restorePageObject();
        //if this data model page is not in the current source then choose another that is valid on new Source...
        boolean bPageExistsInDataSource = false;
        // Runs only when there are page-axis dimensions. If the chosen page does not contain the
        // source's current data page, the source is moved to the chosen page so both agree.
        if (getOLAPDimCount() > 0) {

            List pToCheckAgainst = mSource.getDataPage(null);
            bPageExistsInDataSource = mCurrentPageObject.containsMembers(pToCheckAgainst);
            if (!bPageExistsInDataSource) {
                //choose the first page
                mSource.setDataPage(null, mCurrentPageObject.getOLAPPage());
            }
        }
    }

    //list contains a List for each Unique dimension selection...
    //List contains the union of VIEWPORT and PAGED selections from datamodel
    public List getUniqueMembers() {
        // Built once and cached until refresh clears it. getPageCount and the index conversions
        // rely on the weights set here.
        if (mUniqueMembers == null) {

            List dims = new ArrayList();
            //Add all of the viewport dims to the list we want to check
            if (mViewPortDimensions != null) {
                HYAOLAPDimSelection oDim;
                for (int dim = 0; dim < mViewPortDimensions.size(); dim++) {
                    oDim = (HYAOLAPDimSelection) mViewPortDimensions.get(dim);
                    dims.add(oDim.getName());
                }
            }
            mUniqueMembers = new ArrayList();
            // addAll copies only the outer list. The inner member lists are the ones the source
            // returns, and removeDTOMembers edits them in place.
            mUniqueMembers.addAll(mSource.getPageModel().getUniqueMembers());
            //Trim off any DTO_Members
            if (mUniqueMembers.size() > 0) {
                // Calculation members are removed before the viewport lists are appended.
                // processDTOMembers puts them back afterwards and runs over page and viewport
                // lists alike.
                removeDTOMembers(mUniqueMembers);
            }

            //Getting the viewport (unique Members) members
            if (dims.size() > 0) {

                // Viewport lists go after the page-axis lists, which is the same order getDims(3)
                // uses.
                mUniqueMembers.addAll(mSource.getUniqueMembers(null, dims));
            }
            //Add the DTO members back on to the unique members
            if (mUniqueMembers.size() > 0) {
                processDTOMembers(mUniqueMembers);
            }

            //set up static count of pages and weights
            if (mUniqueMembers != null && mUniqueMembers.size() > 0) {

                // Weights are mixed-radix place values, with the first list most significant. For
                // list sizes [2, 3, 4]: mWeights = [1, 4, 12], offset = i0*12 + i1*4 + i2, and
                // there are 2*3*4 = 24 pages.
                int cnt = mUniqueMembers.size();
                mWeights = new int[cnt];
                mWeights[0] = 1;
                mTotalNumberOfPages = ((List) mUniqueMembers.get(0)).size();
                for (int x = 1; x < mWeights.length; x++) {
                    // mWeights[x] multiplies in the size of the list counted x from the end, so
                    // weight index and list index run in opposite directions.
                    mWeights[x] = mWeights[x - 1] * ((List) mUniqueMembers.get(cnt - x)).size();
                    //total number of pages available so can do page offset calculation...
                    mTotalNumberOfPages = mTotalNumberOfPages * ((List) mUniqueMembers.get(x)).size();
                }

            } else {
                mWeights = new int[0];
                mTotalNumberOfPages = 0;
            }

        }
        return mUniqueMembers;
    }

    /**
     * Removes all DTO members (selection mode 26) from each list of unique
     * members, so processDTOMembers can add them back later.
     *
     * @param pMembers
     */
    public void removeDTOMembers(List pMembers) {
        if (!mSource.hasData()) {

            return;
        }

        if (pMembers == null) {
            return;
        }
        //Go through each unique sorted List.  Any Members that have the
        //DTO selection mode should be dropped...

        int listCount = pMembers.size(),  memberCount = 0;
        List oSet = null;
        for (int x = 0; x < listCount; x++) {
            oSet = (List) pMembers.get(x);
            memberCount = oSet.size();
            // Walks backwards so that remove(y) does not shift members not yet visited.
            for (int y = (memberCount - 1); y >= 0; y--) {
                if (((HYAOLAPMember) oSet.get(y)).getSelMode().intValue() == IHYAOLAPTypes.msCALCULATIONMEMBER) {
                    oSet.remove(y);
                }

            }
        }

    }

    /**
     * <BR><B>Summary: </B>Adds the calculation members to the pages and builds
     * the show/hide page combinations.
     *
     * @param pMembers List of Lists that represents the selected members
     * in the model
     *
     */
    public void processDTOMembers(List pMembers) {
        //Get Calculation members and add them to the pages ...

        this.mShowHideCombinations = null;
        // mShowHideCombinations was just cleared, so without data no page is hidden.
        if (!mSource.hasData()) {

            return;
        }

        // Each calculation definition adds its members to pMembers in place.
        List oDTOCalcs = mSource.getDTOManager().getDTOs("DTOCalcDefinition");
        HYADTOCalc oDTOCalc = null;
        for (int x = 0; x < oDTOCalcs.size(); x++) {
            oDTOCalc = (HYADTOCalc) oDTOCalcs.get(x);
            //This will add the Calc DTO's stuff into mUniqueMembers
            oDTOCalc.addToPages(pMembers);
        }

        HYADTOShowHide oDTO = null;
        //Code to get Show / Hide Pages is below
        List oDTOs = mSource.getDTOManager().getDTOs("DTOShowHideDefinition");
        if (oDTOs == null || oDTOs.size() == 0) {
            return;
        }
        List ret = null;
        this.mShowHideCombinations = new ArrayList();
        // One definition can yield several combinations, and each is stored with that definition's
        // hide flag.
        for (int x = 0; x < oDTOs.size(); x++) {
            oDTO = (HYADTOShowHide) oDTOs.get(x);
            ret = new ArrayList();
            oDTO.addToPages(pMembers, ret);
            for (int y = 0; y < ret.size(); y++) {

                //Build a set of Hidden or Show combinations
                mShowHideCombinations.add(new HYAShowHidePage((List) ret.get(y), getOLAPDimCount(), oDTO.getHide()));
            }
        }

    }

    /**
     * returns a List containing the page objects available through the model.
     *
     * @return
     *
     */
    public List getAllMemberCombinations() {
        // Each call rebuilds the page list and reselects the current page.
        return getPageCombinations();
    }

    /**
     * returns the available pages as delimited Strings
     *
     */
    public List getAllMemberCombinationsAsStrings() {
        List oMemberCombos = new ArrayList();//containers that represents Pages

        HYAPage oPageObj = null;

        List allCombinations = getAllMemberCombinations();
        if (allCombinations != null) {
            for (int i = 0; i < allCombinations.size(); i++) {
                oPageObj = (HYAPage) allCombinations.get(i);
                oMemberCombos.add(oPageObj.toDelimitedString());
            }
        }

        return oMemberCombos;

    }

    /**
     * This method uses recursive calls to buildListofPages to generate the
     * combination of unique pages available, then removes the pages hidden by
     * show/hide definitions.
     *
     * @return List of HYAPage's that are available for use
     *
     */
    public List getPageCombinations() {
        // Rebuilt on every call. This also replaces mHiddenIndexes and the current page.
        List mCombination = new ArrayList();
        //this removes any hiddenindexes
        mHiddenIndexes = null;
        //keep the current page so it can be restored after the combinations are built

        this.preservePageObject();

        List mUniqueMembers = getUniqueMembers();
        if (mUniqueMembers != null && mUniqueMembers.size() > 0) {

            // size is the product of the list sizes and is used only as the starting capacity.
            int start = 0, size = ((List) mUniqueMembers.get(start)).size();
            for (int j = 1; j < mUniqueMembers.size(); j++) {
                size *= ((List) mUniqueMembers.get(j)).size();
            }
            List tmpCombination = new ArrayList(size);
            // Pages come out in offset order, with the first list outermost. Pages rejected by
            // checkForValidCalculationPage are left out.
            this.buildListofPages(start, mUniqueMembers, tmpCombination, mCombination);
        }

        //So compare mCombination with the show/hide combinations
        int lastIndex = 0;
        int x = 0, y = 0;

        mHiddenIndexes = new ArrayList();
        if (this.mShowHideCombinations != null && mShowHideCombinations.size() != 0) {
            lastIndex = mCombination.size() - 1;
            HYAPage oPage = null;
            HYAShowHidePage oDTOPage = null;
            boolean bKeepThis = true;
            boolean bAlreadyAShow = false;
            // Walks from the end so remove(x) leaves lower positions intact. Each hidden position
            // is therefore a position in the list before any removal, recorded in descending
            // order.
            for (x = lastIndex; x >= 0; x--) {
                oPage = (HYAPage) mCombination.get(x);

                //call contains Members test on the page against the mShowHideCombinations list
                bKeepThis = true;
                bAlreadyAShow = false;
                // Entries apply in list order. Among show-only entries, the first one the page
                // matches keeps it and later ones are skipped; a page matching none of them is
                // dropped. A hide entry drops a matching page, but a show-only result set after it
                // replaces that decision.
                for (y = 0; y < mShowHideCombinations.size(); y++) {
                    oDTOPage = (HYAShowHidePage) mShowHideCombinations.get(y);
                    if (oDTOPage.isShowOnly()) {
                        //Show ONly
                        if (!bAlreadyAShow) {
                            bAlreadyAShow = oPage.containsMembers(oDTOPage.getPage());
                            bKeepThis = bAlreadyAShow;
                        }

                    } else {
                        if (oPage.containsMembers(oDTOPage.getPage())) {
                            bKeepThis = false;
                        }
                    }

                }

                //check if you should drop this page
                if (!bKeepThis) {
                    mHiddenIndexes.add(new Integer(x));

                    //kill it ...
                    mCombination.remove(x);
                }

            }
        }
        // Reselects the page saved above, or a fallback when it is no longer valid.
        mCurrentPageObject = restorePageObject();

        //Returns mCombinaton Without the hiddenIndexes
        return mCombination;

    }

    /**
     * builds the combinations of pages possible, so that a searchable list of
     * pages can be found.
     *
     * @param index references the set in the list of sets ... set that the
     * algorithm is currently processing in
     *
     *
     */
    private void buildListofPages(int index, List oTotalUniqueAtDims, List oCombo, List oCombinations) {

        // Depth-first over the lists: index picks the list, and oCombo holds one member from each
        // earlier list.
        List oMembers = null;
        oMembers = (List) oTotalUniqueAtDims.get(index);

        int memberCount = oMembers.size();

        List oBackup = null;
        for (int i = 0; i < memberCount; i++) {
            // The prefix is copied before the member is added, and oCombo is then pointed at the
            // copy. So the next member replaces this one, and every finished page keeps its own
            // list, which this method never modifies again.
            oBackup = new ArrayList();

            oBackup.addAll(oCombo);

            oCombo.add(oMembers.get(i));

            if (index + 1 < oTotalUniqueAtDims.size()) {

                this.buildListofPages((index + 1), oTotalUniqueAtDims, oCombo, oCombinations);
                oCombo = oBackup;
            } else {
                // check if balanced first...
                if (this.checkForValidCalculationPage(oCombo)) {
                    oCombinations.add(new HYAPage(oCombo, getOLAPDimCount()));
                }
                oCombo = oBackup;
            }
        }
    }

    /**
     * called by buildListOfPages - verify that a dynamic calculation page is
     * valid. Valid only if  all the same elements of a membertree are present.
     * If any are missing the page is not valid.
     *
     */
    protected boolean checkForValidCalculationPage(List pageMembers) {
        // Only calculation members above level 1 are checked, and the first one that
        // fails ends the scan.
        boolean retFlag = true;
        HYAOLAPMember tmp = null;
        for (int x = 0; x < pageMembers.size(); x++) {
            tmp = (HYAOLAPMember) pageMembers.get(x);
            if (tmp.getSelMode().intValue() == IHYAOLAPTypes.msCALCULATIONMEMBER) {
                //check for presence of all levels of members from the calculation...
                if (tmp.getLevel().intValue() > 1) {
                    retFlag = checkForValidCalculationPage(tmp, pageMembers);
                    if (!retFlag) {
                        return retFlag;
                    }
                }
            }
        }

        return retFlag;
    }

    /**
     * called from checkForValidCalculationPage(List) ... checks that the number
     * of members with this member's name equals its level
     *
     * @return
     *
     *
     */
    protected boolean checkForValidCalculationPage(HYAOLAPMember calcMember, List pageMembers) {
        boolean retFlag = false;
        int lev = calcMember.getLevel();
        String name = calcMember.getName();
        int cnt = 0;
        for (int y = 0; y < pageMembers.size(); y++) {
            //Now check if its on the list
            if (((HYAOLAPMember) pageMembers.get(y)).getName().equalsIgnoreCase(name)) {
                cnt++;
            }
        }
        // A level-N calculation member needs exactly N members on the page with its name, compared
        // ignoring case. For example, level 3 needs three, itself included.
        if (cnt == lev) {
            return true;
        }

        return retFlag;
    }

    /**
     * Gets the first valid page in the combination that is available through
     * the model for the given member.
     *
     * @param pMember
     *
     * @return
     */
    public HYAPage getFirstValidPage(HYAOLAPMember pMember) {
        if (pMember == null) {
            return this.getFirstPage();
        }

        List oUniqueMembers = this.getUniqueMembers();

        if (this.getPageCount() <= 0) {
            return null;
        }

        // The member's own dimension gets its index, and every other dimension gets its first
        // member. With sizes [2, 3, 4], a member found at 2 in list 1 gives indices [0, 2, 0],
        // offset 8.
        int possibleIndicesOfPage[] = new int[oUniqueMembers.size()];
        int pos = -1;
        if (pMember.getDimSelection() != null) {

            //Find the position of this Member from mUniqueMembers and use that as the IndexPosition
            pos = pMember.getDimSelection().getPos();
        }

        int foundAt = HYAOLAPSupport.blFindMemberIndexOf(pMember, (List) oUniqueMembers.get(pos));
        // A member not found in its list falls back to index 0.
        if (foundAt == -1) {

            foundAt = 0;
        }

        for (int x = 0; x < possibleIndicesOfPage.length; x++) {
            possibleIndicesOfPage[x] = (x == pos ? foundAt : 0);
        }

        int foo = this.getPageIndex(possibleIndicesOfPage);

        return this.getPageObject(foo);
    }

    /**
     * Gets the page made of the members named like the given calculation
     * member, or the first page if the member is not a calculation member.
     *
     * @param pMember
     * @return
     */
    public HYAPage getValidCalculationPage(HYAOLAPMember pMember) {
        if (pMember == null || pMember.getSelMode().intValue() != IHYAOLAPTypes.msCALCULATIONMEMBER) {
            return this.getFirstPage();
        }

        List oUniqueMembers = this.getUniqueMembers();

        if (this.getPageCount() <= 0) {
            return null;
        }

        int possibleIndicesOfPage[] = new int[oUniqueMembers.size()];
        List tmpList = null;
        int foundAt = -1;
        // In every list, the first member named like pMember (ignoring case) is picked; otherwise
        // the first member is used.
        for (int index = 0; index < oUniqueMembers.size(); index++) {
            //Get the dimension Members list for this colElement
            tmpList = (List) oUniqueMembers.get(index);
            foundAt = -1;
            for (int x = 0; x < tmpList.size(); x++) {
                if (((HYAOLAPMember) tmpList.get(x)).getName().equalsIgnoreCase(pMember.getName())) {
                    foundAt = x;
                    break;
                }
            }
            if (foundAt == -1) {
                foundAt = 0;
            }

            //Find the index of this colElement Member
            possibleIndicesOfPage[index] = foundAt;

        }
        return this.getPageObject(this.getPageIndex(possibleIndicesOfPage));
    }

    /**
     * Gets the first valid page in the combination that is available through
     * the model for the given data page.
     *
     * @param pDataPage
     *
     * @return
     */
    public HYAPage getFirstValidPage(List pDataPage) {
        if (pDataPage == null) {
            return this.getFirstPage();
        }

        List oUniqueMembers = this.getUniqueMembers();

        HYAPage oValidPage = null;

        if (this.getPageCount() <= 0) {
            return oValidPage;
        }

        int possibleIndicesOfPage[] = new int[oUniqueMembers.size()];
        HYAOLAPMember tmp = null;
        int pos = -1;
        int foundAt = -1;
        // -1 marks dimensions the data page does not cover; they end up at their first member.
        for (int x = 0; x < possibleIndicesOfPage.length; x++) {
            possibleIndicesOfPage[x] = -1;
        }

        for (int index = 0; index < pDataPage.size(); index++) {
            tmp = (HYAOLAPMember) pDataPage.get(index);
            //Find the position of this Member from mUniqueMembers and use that as the IndexPosition
            if (tmp.getDimSelection() != null) {

                pos = tmp.getDimSelection().getPos();
            }
            foundAt = -1;

            foundAt = HYAOLAPSupport.blFindMemberIndexOf(tmp, (List) oUniqueMembers.get(pos));
            // A member not found in its list uses index 0.
            if (foundAt == -1) {
                foundAt = 0;
            }

            //Find the index of this colElement Member
            possibleIndicesOfPage[pos] = foundAt;

        }
        //replace any -1's with 0
        for (int x = 0; x < possibleIndicesOfPage.length; x++) {
            possibleIndicesOfPage[x] = (possibleIndicesOfPage[x] == -1 ? 0 : possibleIndicesOfPage[x]);
        }
        return this.getPageObject(this.getPageIndex(possibleIndicesOfPage));

    }

    /**
     * Sets the Selected page For the combination box, if the model has pages.
     * Caller beware this modifies the internal state of the model
     *
     * @param pPage
     *
     */
    public void setPageObject(HYAPage pPage) {
        // Ignored when there are neither page-axis nor viewport dimensions.
        if (!hasPages()) {

            return;
        }

        mCurrentPageObject = pPage;
    }

    /**
     * @return HYAPage the page object ... we use this internally for searches
     *
     */
    public HYAPage getPageObject() {
        return this.mCurrentPageObject;
    }

    /**
     * @return The currently selected "page" object ... A page being a set of
     * dims
     *
     */
    public List getPage() {
        if (this.mCurrentPageObject == null) {
            return null;
        }
        return this.mCurrentPageObject.getPage();
    }

    /**
     * this is being overloaded to take in an index for the page to retrieve ...
     * just a handy shortcut really
     *
     * @param pageIndex the index to use
     *
     * no page object state is changed ...
     * @return
     */
    public String getPage(int pageIndex) {
        HYAPage oPage = getPageObject(pageIndex);

        return oPage.toDelimitedString();
    }

    /*
     * Builds the page object for the given page offset using mWeights
     */
    public HYAPage getPageObject(int pIndex) {

        List tmpCitizens = getUniqueMembers();

        // Negative offsets and offsets from getPageCount() up become 0.
        if (pIndex < 0 || pIndex >= getPageCount()) {

            pIndex = 0;
        }

        int temp = pIndex;

        ArrayList wrkingPage = new ArrayList();

        int wrkingIndices[] = new int[tmpCitizens.size()];
        // Peels off digits from the largest weight down. With weights [1, 4, 12], offset 17 gives
        // 1 (17/12), then 1 (5/4), then 1, and list 0 takes wrkingIndices[2].
        for (int index = (tmpCitizens.size() - 1); index >= 0; index--) {

            wrkingIndices[index] = temp / mWeights[index];

            temp = temp - wrkingIndices[index] * mWeights[index];
        }

        for (int index = 0; index < tmpCitizens.size(); index++) {

            // wrkingIndices runs reversed against the lists: list i uses index length-1-i.
            wrkingPage.add(((List) tmpCitizens.get(index)).get(wrkingIndices[wrkingIndices.length - 1 - index]));

        }

        return new HYAPage(wrkingPage, this.getOLAPDimCount());
    }

    /**
     * @param page a ":" delimited page of member display names
     * @return the page index, or -1 if the page is not valid
     *
     */
    public int getPageIndex(String page) {


        int result = -1;

        List tmpCitizens = getUniqueMembers();

        // StringTokenizer skips empty tokens, so "a::b" counts as two names and a trailing ":" is
        // ignored.
        StringTokenizer st = new StringTokenizer(page, ":");

        String tmp = null;

        int tmpIndices[] = new int[tmpCitizens.size()];
        int tmpIndice = 0;
        HYAOLAPMember desiredMember = null;
        List dimMembers = null;
        int myIndexOfDimMember = -1;
        // One name per paged dimension, matched against display names ignoring case; the first
        // match wins.
        if (tmpCitizens.size() != (st.countTokens())) { //If mismatch not valid page , so skedaddle
            return -1;
        }

        while (st.hasMoreTokens()) {
            tmp = st.nextToken();
            dimMembers = (List) tmpCitizens.get(tmpIndice);
            myIndexOfDimMember = -1;
            for (int y = 0; y < dimMembers.size(); y++) {
                desiredMember = (HYAOLAPMember) dimMembers.get(y);
                if (tmp.equalsIgnoreCase(desiredMember.getDisplayName())) {
                    myIndexOfDimMember = y;
                    break;
                }
            }
            if (myIndexOfDimMember == -1) {

                return -1;
            }

            tmpIndices[tmpIndice++] = myIndexOfDimMember;
        }

        result = getPageIndex(tmpIndices);
        if (result <= getPageCount() && result >= 0) {

        } else {
            result = -1;
        }

        return result;
    }

    public List getPage(String pageName) {

        HYAPage oPage = null;

        int pageIndex = getPageIndex(pageName);
        if (pageIndex > -1) {
            oPage = getPageObject(pageIndex);
        }
        if (oPage != null) {
            return oPage.getPage();
        } else {
            return null;
        }

    }

    /**
     * converts a set of member indices into the page offset using mWeights
     *
     */
    public int getPageIndex(int[] pIndices) {
        int result = 0;

        for (int index = 0; index < pIndices.length; index++) {

            // Inverse of getPageObject(int). With weights [1, 4, 12], indices [1, 1, 1] give 17,
            // and an empty array gives 0.
            result += pIndices[index] * mWeights[pIndices.length - 1 - index];
        }

        return result;
    }

    /*
     * takes a page and converts it to indices of its members in the unique members;
     * returns an empty array if the page does not match
     */
    private int[] convertToIndices(List pLoci) {

        List tmpCitizens = getUniqueMembers();
        int result[] = new int[tmpCitizens.size()];

        List tmpList = null;

        // An empty array signals a size mismatch or an unmatched member, and callers test its
        // length.
        if (tmpCitizens.size() != pLoci.size()) {

            return new int[]{  };
        }

        for (int x = 0; x < tmpCitizens.size(); x++) {
            //Get the dimension Members list for this colElement
            tmpList = (List) tmpCitizens.get(x);
            //Find the index of this colElement Member
            int mbrIdx = HYAOLAPSupport.blFindMemberIndexOf((HYAOLAPMember) pLoci.get(x), tmpList);
            if (mbrIdx != -1) {
                result[x] = mbrIdx;
            } else {
                return new int[]{  };
            }

        }
        return result;
    }

    /**
     * @return current page number without the hidden pages; -1 to indicate
     * no valid combination found
     */
    public int getCurrentPageIndex() {
        // Stays -1 when the current page does not match the unique members.
        int pageFinder = -1;

        HYAPage tmpWrkingPageObject = this.getPageObject();

        int[] tmpWrkingIndices = convertToIndices(tmpWrkingPageObject.getPage());
        if (tmpWrkingIndices.length > 0) {
            pageFinder = getPageIndex(tmpWrkingIndices);
            // Pages dropped as invalid calculation pages below the offset are not in the list.
            int offset = pageFinder;
            for (int x = 0; x < offset; x++) {
                if (!checkForValidCalculationPage(getPageObject(x).getPage())) {
                    pageFinder--;
                }
            }
        }
        // Turns the position into one in the filtered list, using the hidden positions from
        // the last getPageCombinations call: each one below it shifts it down by one.
        // Position 5 with hidden [7, 3, 1] gives 3.
        if (mHiddenIndexes != null && mHiddenIndexes.size() != 0) {
            for (int x = 0; x < mHiddenIndexes.size(); x++) {

                if (((Integer) mHiddenIndexes.get(x)).intValue() < pageFinder) {
                    pageFinder--;
                }
            }
        }

        return pageFinder;
    }

    public boolean isValidPage(HYAPage page) {
        if (page == null) {
            return false;
        }

        // Runs first so a mismatched page is rejected before its indices are computed.
        if (!this.validatePage(page.getPage())) {
            return false;
        }

        int index = getPageIndex(convertToIndices(page.getPage()));

        if (index >= 0 && index < getPageCount()) {
            return true;
        }
        return false;

    }

    /**
     * Ensure that this page is valid...
     *
     *
     * @return
     */
    public boolean validatePage(List page) {
        if (page == null) {
            return false;
        }

        int size = page.size();
        List foo = getUniqueMembers();
        // The page needs one member per paged dimension, each found in that dimension's list.
        if (size != foo.size()) {
            return false;
        }
        boolean bFlag = true;
        HYAOLAPMember tmp = null;
        for (int x = 0; x < size; x++) {

            tmp = HYAOLAPSupport.blFindMemberInList((HYAOLAPMember) page.get(x), (List) foo.get(x));
            if (tmp == null) {
                return false;
            }


        }

        return bFlag;
    }

    /**
     * Gets the current page as a string
     *
     *
     * @return the page as a string
     */
    public String getPageAsString() {
        //convert this page to a String ...
        if (mCurrentPageObject == null) {
            return "";
        }

        return mCurrentPageObject.toDelimitedString();
    }

    /**
     * @return number of unique pages
     *
     */
    public int getPageCount() {
        //ensures that the total number of pages has been calculated
        getUniqueMembers();

        // This count includes pages that getPageCombinations later drops as hidden or as invalid
        // calculation pages.
        return mTotalNumberOfPages;
    }

    /**
     * sets the page object by the number of the enumerable page offset  (in
     * order of dimension weights...)
     *
     *
     * @param pageNumber the page offset
     * @return success of this operation
     *
     */
    public boolean setPageObjectByIndex(int pageNumber) {
        // true is returned even when setPageObject ignores the page because the model has no
        // pages.
        if (pageNumber > getPageCount()) {
            return false;
        }
        //Set this as the current page
        setPageObject(this.getPageObject(pageNumber));
        return true;
    }

    /**
     * for error condition checking etc if this is a page or not
     *
     *
     * @return
     */
    public boolean hasPages() {
        if ((getOLAPDimCount() + getViewPortDimCount()) > 0) {
            return true;
        }
        return false;
    }

    /**
     * @return the number of dim selections on the page axis of the source
     *
     */
    public int getOLAPDimCount() {
        if (this.mSource == null) {
            return 0;
        }
        List dims = mSource.getDimSelections(3);

        return dims.size();
    }

    /**
     * @return the number of viewport dims
     */
    public int getViewPortDimCount() {
        if (this.mViewPortDimensions == null) {
            return 0;
        }
        return mViewPortDimensions.size();
    }

    /**
     * label mode determines if we query the OLAP SERVER using business names or
     * supply display names
     *
     * @return label Mode for this page
     */
    public int getLabelMode() {
        if (mSource != null) {
            return mSource.getLabelMode();
        }


        return 1; //default mode returned
    }

    /**
     * Gets the first page that is not hidden, or the very first page if all
     * are hidden
     *
     * @return the first page
     *
     */
    public HYAPage getFirstPage() {
        //Need to check that itsnot a hidden page
        //If its hidden choose next one

        int cnt = 0;

        // Scans offsets from 0 for the first page that is not hidden. If every page is hidden, it
        // goes back to offset 0.
        HYAPage tmpPage = this.getPageObject(cnt);
        while (pageIsHidden(tmpPage)) {

            cnt++;
            if (cnt >= this.mTotalNumberOfPages) {
                break;
            }
            tmpPage = this.getPageObject(cnt);
        }
        if (cnt == mTotalNumberOfPages) {
            tmpPage = this.getPageObject(0);
        }
        return tmpPage;
    }

    /**
     * Preserve the mCurrentPageObect object so it can be restored when the page
     * is refreshed
     */
    private void preservePageObject() {
        mPreservedPageObject = mCurrentPageObject;
    }

    /**
     * Checks if the page is a hidden page
     *
     * @return boolean is hidden or not
     */
    private boolean pageIsHidden(HYAPage pPage) {
        // A page counts as hidden by the same rules getPageCombinations uses to drop pages.
        boolean retFlag = false;
        if (mShowHideCombinations == null) {

            return retFlag;
        }
        HYAShowHidePage oDPage = null;
        boolean bAlreadyAShow = false;
        for (int y = 0; y < mShowHideCombinations.size(); y++) {
            //compare the page with the oDTOPage
            oDPage = (HYAShowHidePage) mShowHideCombinations.get(y);

            if (oDPage.isShowOnly()) {
                if (!bAlreadyAShow) {
                    bAlreadyAShow = pPage.containsMembers(oDPage.getPage());
                    retFlag = !bAlreadyAShow;
                }
            } else if (pPage.containsMembers(oDPage.getPage())) {
                retFlag = true;
            }
        }

        return retFlag;
    }

    /**
     *
     * Attemps to restore the page object that was preserved before the page
     * list was refreshed. If this is not possible, then it will return the
     * first valid page for the data page of the source, or the first page
     *
     */
    private HYAPage restorePageObject() {
        //the preserved page is not guaranteed to be a valid page
        HYAPage firstPage = null;
        // Computed up front as the fallback for when neither the saved page nor the source's data
        // page can be used.
        firstPage = this.getFirstPage();
        if (isValidPage(mPreservedPageObject)) {
            //just set page this page now ....
            firstPage = mPreservedPageObject;
        } else {
            //try keep the old page ...
            List oPage = mSource.getDataPage(null);
            // A missing or empty data page leaves the first page as the choice.
            if (oPage != null && oPage.size() > 0) {

                firstPage = this.getFirstValidPage(oPage);
            }
        }

        return firstPage;

    }

    /**
     * Gets the set of Dims for one of the 4 axis.  This model supports a list of dims for charts/grids
     * @return List
     */
    public List getDims(int axis) {
        // Axes 1 and 2 drop viewport dimensions when there are any. Axis 3 gives page-axis
        // dimensions followed by viewport dimensions, axis 4 passes through, and any other axis
        // gives an empty list.
        List mDims = new LinkedList();
        List dims = mSource.getDimensionSet().getDimSelectionsOnAxis(axis);
        switch (axis) {
            case 1:
                if (this.mViewPortDimensions == null) {
                    mDims = dims;
                } else {
                    mDims = filterOutPageDims(dims);
                }
                break;
            case 2:
                if (this.mViewPortDimensions == null) {
                    mDims = dims;
                } else {
                    mDims = filterOutPageDims(dims);
                }
                break;
            case 3:
                if (dims != null) {
                    mDims.addAll(dims);
                }
                if (mViewPortDimensions != null) {
                    mDims.addAll(mViewPortDimensions);
                }
                break;
            case 4:
                mDims = dims;
                break;
        }
        return mDims;
    }

    /**
     * filters out the dims that are viewport dims
     *
     * @param pAll
     * @return
     */
    private List filterOutPageDims(List pAll) {


        boolean found;
        List mSorted = new LinkedList();

        HYAOLAPDimSelection tmpItem1 = null;
        HYAOLAPDimSelection tmpItem2 = null;


        for (int x = 0; x < pAll.size(); x++) {
            tmpItem1 = (HYAOLAPDimSelection) pAll.get(x);
            found = false;
            for (int y = 0; y < mViewPortDimensions.size(); y++) {
                tmpItem2 = (HYAOLAPDimSelection) mViewPortDimensions.get(y);
                // Names are matched ignoring case, and the order of pAll is kept.
                if (tmpItem1.getName().equalsIgnoreCase(tmpItem2.getName())) {
                    found = true;
                    break;
                }
            }

            //if this is not a viewport dim ...
            if (!found) {
                //add it to the list
                mSorted.add(tmpItem1);
            }

        }
        return mSorted;

    }
}
