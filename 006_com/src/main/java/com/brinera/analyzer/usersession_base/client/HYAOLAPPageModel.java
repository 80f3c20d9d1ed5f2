package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This model treats each combination of one member per page dimension as a page. A page index maps
 * to a member combination through mixed-radix weights.
 */
public class HYAOLAPPageModel {

  // The datasource from which this instance was created
  protected HYACSOLAP mSource = null;

  // The unique page members for this model
  protected List mUniqueMembers = null;

  // The dimensions available in the page
  protected List mOLAPDimensions = new LinkedList();

  // The current page
  protected List mCurrentPage = null;
 
  // Total number of pages
  int mTotalNumberOfPages = 0;
  
  // page indexer weights
  int [] mWeights;
        

  /*** Construction ***/

  /**
   * Constructor.
   * @param source DataSource for model
   * @param il ProgressListener for query executions
   * @param dims Dimensions to be used for the model.
   */
  public HYAOLAPPageModel(HYACSOLAP source, IHYATransmitListener il, List dims) {
    mSource = source;
    mOLAPDimensions = dims;

    // Return a null model if page dimensions are not defined
    if ((mOLAPDimensions == null) || (mOLAPDimensions.size() <= 0)) {
      // With no page dimensions, mUniqueMembers, mCurrentPage and mWeights stay null, and the page
      // count stays 0.
      return;
    }

    // The source returns one member list per page dimension, in dimension order. validatePage and
    // getPage rely on that order.
    try {
      // Retrieve the page valid page members from the source
      mUniqueMembers = mSource.getUniqueMembers(il, mOLAPDimensions);

      // Retrieve the first page by default
      mCurrentPage = getFirstPage();
      
      
      // getFirstPage has already replaced a null member list with an empty one. With no members,
      // mWeights stays null and the page count stays 0.
      if((mUniqueMembers == null) || (mUniqueMembers.size() <= 0)) {
        return;
      }
      
      int maxIndex = mUniqueMembers.size();
      mWeights = new int[maxIndex];
      // mWeights[i] is the product of the sizes of the last i member lists. For sizes [2,3,4], the
      // weights are [1,4,12] and the total is 2*3*4 = 24.
      mWeights[0] = 1;
      
      mTotalNumberOfPages =((List)mUniqueMembers.get(0)).size();
      for(int i=1; i < mWeights.length; i++) {
        mWeights[i] = mWeights[i-1] * ((List)mUniqueMembers.get(maxIndex-i)).size();
        mTotalNumberOfPages *= ((List)mUniqueMembers.get(i)).size(); 
      }
    }
    catch (HYAException e) {
      HYAUtil.logException(e);
    }
  }

  
  /*** Methods ***/
  /**
   * Retrieves the number of valid pages in this model
   * @return Number of valid pages in this model
   */
  public int getPageCount() {
    // The count is fixed at construction. This call only makes sure the member list is non-null.
    getUniqueMembers();
    return mTotalNumberOfPages;    
  }

  /**
   * Retrieves the list of valid page members
   * @return List of valid page members
   */
  public List getUniqueMembers() {
    if (mUniqueMembers == null) {
      mUniqueMembers = new ArrayList();
    }
    return mUniqueMembers;
  }

  /**
   * Sets the current page
   * @param page Set of page members to be used as current page
   */
  public void setPage(List page) {
    // The page is stored without validation. Call validatePage first if that matters.
    mCurrentPage = page;
  }

  /**
   * Retrieves the current page
   * @return Current Page (set of page members)
   */
  public List getPage() {
    return mCurrentPage;
  }

  /**
   * Retrieves the page dimensions (order of dimensions used to compose valid pages)
   * @return List of page dimensions
   */
  public List getPageDimensions() {
    // When there are no dimensions, a new empty list is returned, so changes made to it are not
    // kept.
    if (mOLAPDimensions == null) {
      return new ArrayList();
    }
    return mOLAPDimensions;
  }

  /**
   * Determines whether the model has pages or not
   * @return TRUE if the model is defined by pages, FALSE if it is not
   */
  public boolean hasPages() {
    return (getOLAPDimCount() > 0);
  }

  /**
   * Calculates the number of page dimensions in the model
   * @return Number of page dimensions
   */
  public int getOLAPDimCount() {
    if (mOLAPDimensions == null) {
      return 0;
    }
    return mOLAPDimensions.size();
  }

  /**
   * Determines whether a page is valid within this model
   * @param page The page to validate
   * @return TRUE if the page is valid (based on previously retrieved page members), FALSE if not valid
   */
  public boolean validatePage(List page) {
    if (page == null) {
      return false;
    }

    // Ensure page members can be mapped to page dimensions
    int page_members = page.size();
    List unique_members = getUniqueMembers();
    // A valid page has exactly one member per dimension. The member at position i must be found in
    // the member list at position i. Each element must be an HYAOLAPMember, or the cast throws.
    if (page_members != unique_members.size()) {
      return false;
    }

    // Validate page members against page member list
    boolean valid_page = true;
    List page_list = null;
    HYAOLAPMember member = null;
    for (int i = 0; i < page_members; i++) {
      if (HYAOLAPSupport.blFindMemberInList((HYAOLAPMember) page.get(i), (List) unique_members.get(i)) == null) {
        valid_page = false;
        break;
      }      
    }

    return valid_page;
  }

  /**
   * Retrieves the first page
   * @return First Valid Page
   */
  public List getFirstPage() {
    List unique_members_list = getUniqueMembers();
    List first_page = new ArrayList();

    for (int i = 0; i < unique_members_list.size(); i++) {
      List valid_members = (List) unique_members_list.get(i);
      // Null or empty member lists are skipped, so the first page can hold fewer entries than
      // there are dimensions.
      if (valid_members != null && valid_members.size() > 0) {
        first_page.add(valid_members.get(0));
      }
    }

    return first_page;
  }

  /**
   * Retrieves the page with a list index of "index".
   * This utility method does not guarantee an order of pages.
   * @param index The index to retrieve the page
   * @return page for the passed index
   */
  public List getPage(int index) {
   
    List unique_members_list = getUniqueMembers();
  
    // Out-of-range indexes, including negatives, fall back to page 0 instead of throwing. With no
    // pages, an empty page is returned.
    if (getPageCount() <= 0) {
      return new ArrayList();
    }
    if ((index < 0) || (index >= getPageCount())) {
      index = 0;
    }
    
    ArrayList returnList = new ArrayList();
    int[] crossIndex = new int[unique_members_list.size()];
    // This splits the index into one digit per weight, starting with the largest. With weights
    // [1,4,12], index 17 gives crossIndex [1,1,1]: 17/12 = 1 remainder 5, 5/4 = 1 remainder 1, 1/1
    // = 1.
    for(int i=crossIndex.length-1; i >= 0; i--) {
      crossIndex[i] = index / mWeights[i];
      index -= (crossIndex[i] * mWeights[i]);
    }

    for(int i=0; i < unique_members_list.size(); i++) {
      // The digits are read in reverse, so the first dimension uses the most significant digit and
      // the last dimension changes fastest.
      returnList.add(((List)unique_members_list.get(i)).get(crossIndex[crossIndex.length-1-i]));
    }

    return returnList;
  }

}
