package com.brinera.analyzer.usersession_base.dto.memberfirst;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

/** This class implements the concept of sorting the OLAP dataset so that all
 * selected members are placed before any other members in the dataset.
 *
 * type name: 			   HYADTOSelectedMemberFirst
 * this class: 			   HYADTOSelectedMemberFirst
 */
public class HYADTOSelectedMemberFirst extends HYAAbstractDTOObject
{
	/**
	 * Bundle shared with the other DTO classes; getTypeStr reads the MEMBER_FIRST key from it, and
	 * a missing key throws MissingResourceException.
	 */
	static ResourceBundle res = HYAResourceFactory.getBundle(
		"com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

    /* ************************************************** */
    /* CLASS CONSTRUCTORS                                 */
    /* ************************************************** */

    /** Default Constructor.
     */
    public HYADTOSelectedMemberFirst()
    {
        // This string matches OBJECTNAME, which getDTOTypeName and getDTOClassFactoryID return;
        // keep them equal.
        super("HYADTOSelectedMemberFirst");

        // Leaves m_displayPrefs null until setUserPrefs is called.
        initialize();
    }


    /* ************************************************** */
    /* GLOBAL CONSTANTS                                   */
    /* ************************************************** */

    /** The DTO Class Factory Identifier.
     */
    public static final String OBJECTNAME = "HYADTOSelectedMemberFirst";

    /** Unique Name for Selected Members First. */
    public static final String UNIQUE_NAME = "SELECTED_MEMBER_FIRST";

    /* ************************************************** */
    /* GLOBAL XML TAG IDS                                 */
    /* ************************************************** */
    protected static final String M_STR_XML_NAME_ID = "NAME";

    /* ************************************************** */
    /* DTO VARIABLES                                      */
    /* ************************************************** */
    /** Display preferences taken from the data source. */
    protected HYADisplayData m_displayPrefs;

    /** The manager that owns this dto. */
    protected transient HYADTOManager m_ParentObj = null;

    /* ************************************************** */
    /* ABSTRACT INTERFACE FUNCTIONS                       */
    /* ************************************************** */

    /** This function initializes the object.
     */
    public boolean initialize()
    {
        m_displayPrefs = null;

        return true;
    }

    /* ************************************************** */
    /* ABSTRACT DTO INTERFACE FUNCTIONS                   */
    /* ************************************************** */

    /** This method is used to make sure that the dtos' settings are still
     * valid in the current environment.
     * @return <code>true</code> if passed, <code>false</code> otherwise.
     * @throws HYADTOValidationException When validation fails.
     */
    public boolean validate() throws HYADTOValidationException
    {
        return true;
    }

    /* ************************************************** */
    /* CONCRETE DTO INTERFACE FUNCTIONS                   */
    /* ************************************************** */


    /** This method gets the name that this DTO uses in the GUI.
     * @return The Name of the DTO
     */
    public String getDTOName()
    {
        return UNIQUE_NAME;
    }

     /** The name of this DTO is fixed, so this does nothing.
     * @param strName The name to set.
     */
    public void setDTOName(String strName)
    {
    }

     /** This method gets the name of the DTO class which can also be used as a
     * key for the DTO class DTO class type lookups.
     * @return The DTO class name/DTO Class Type name in the class factory.
     */
    public String getDTOTypeName ()
    {
        return OBJECTNAME;
    }

     /** This method sets the dto back ref to the manager that created it.
     * @param ref The manager reference to be set.
     */
    public void setParent(HYADTOManager ref)
    {
        m_ParentObj = ref;
    }

     /** This method is responsible for performing the actions that the DTO represents.
     * @return The results of whether or not this succeeded.
     * @throws HYADTOException When the DTO execution fails.
     */
    public boolean applyDTO() throws HYADTOException
    {
       // An inactive dto leaves both axes untouched and reports false.
       if(!getActive())
          return false;

        // m_ParentObj starts null and is transient, so setParent must be called after construction
        // or deserialization; otherwise this throws NullPointerException.
        HYACSDataSource source = m_ParentObj.getDataSource();
        HYAOLAPData dataSet = m_ParentObj.getOLAPDataset();

        // Either part missing returns false before any axis is changed.
        if(source == null || dataSet == null)
          return false;

        /* Time to check out the rows. */
        List selDims = source.getDimSelections(2);
        // The sort only reads the tuple list and returns a new Vector, so clearing the axis below
        // does not lose the result.
        List output = doSelectedMemberSort(dataSet.getRowHdrs().getTuples(), selDims);

        // The list is refilled in place, so the axis keeps the same list object.
        dataSet.getRowHdrs().getTuples().clear();
        dataSet.getRowHdrs().getTuples().addAll(output);
        // Rows pair dim selections 2 with axis 1, and columns pair 1 with axis 2; keep each pair
        // together.
        dataSet.updateAxis(1);


        /* Time to check out the cols. */
        selDims = source.getDimSelections(1);
        output = doSelectedMemberSort(dataSet.getColHdrs().getTuples(), selDims);

        dataSet.getColHdrs().getTuples().clear();
        dataSet.getColHdrs().getTuples().addAll(output);
        dataSet.updateAxis(2);
        return true;
    }

    /** Checks whether any member of the tuple is in the user selection,
     * either directly or as a resolved substitution variable.
	 * @param t The tuple to check.
	 * @param user_sel_list The selected members.
	 * @return <code>true</code> if the tuple holds a selected member.
	 */
    private boolean isSelection(HYAOLAPTuple t, List user_sel_list) {
      // A tuple counts as selected when any one of its members matches. An empty tuple or an empty
      // selection list gives false.
      List list = t.getTupleMembers();
      for (int i = 0; i < list.size(); i++) {
        HYAOLAPMember m = (HYAOLAPMember) list.get(i);
        if (HYAOLAPSupport.blFindMemberInList(m, user_sel_list) != null) {
          return true;
        } else {
          // Fallback for substitution variables: a member matches when its name equals a
          // variable's resolved name, ignoring case.
          for (int n = 0; n < user_sel_list.size(); n++) {
            if (((HYAOLAPMember) user_sel_list.get(n)).isSubVar()) {
              if (((HYAOLAPMember) user_sel_list.get(n)).getResolvedName()
                  .equalsIgnoreCase(m.getName())) {
                return true;
              }
            }
          }
        }
      }
      return false;
    }

    /** Checks whether two tuples share the same member in the given dimension.
	 * @param prev_tuple The first tuple.
	 * @param curr_tuple The second tuple.
	 * @param select_dim_name The name of the dimension to compare.
	 * @return <code>true</code> if both tuples have an equal member there.
	 */
    private boolean isSameSelection(HYAOLAPTuple prev_tuple,
			    HYAOLAPTuple curr_tuple,
			    String select_dim_name) {
      // The dimension is located by name, ignoring case, in prev_tuple only, and the same index is
      // read from curr_tuple. Both tuples must list their dimensions in the same order.
      List list1 = prev_tuple.getTupleMembers();
      int dim;
      for (dim = 0; dim < list1.size(); dim++) {
        if (((HYAOLAPMember) list1.get(dim)).getDimName()
            .equalsIgnoreCase(select_dim_name))
          break;
      }
      // When no member belongs to that dimension, the tuples are not treated as one group.
      if (dim >= list1.size())
        return false;
      List list2 = curr_tuple.getTupleMembers();
      return (HYAOLAPSupport.blMembersAreEqual(
          (HYAOLAPMember) list1.get(dim), (HYAOLAPMember) list2.get(dim)));
    }

    /** Reorders the tuples so that those holding selected members come first,
     * one dimension selection at a time.
	 * @param selDims The dimension selections of the axis.
	 * @param input_members The tuples of the axis.
	 * @return The reordered tuples.
	 */
    private List doSelectedMemberSort(List input_members,
			      List selDims) {

      // Each dimension selection is a separate pass over the result of the previous pass, so later
      // passes reorder what earlier ones produced. With no selections the input comes back as is.
      List outputMembers = new Vector(input_members);
      for (int selDim = 0; selDim < selDims.size();
           selDim++) {

        // Output is empty only when the input was empty, so reusing the original input in that
        // case changes nothing.
        if (outputMembers.size() > 0) {
          input_members = outputMembers;
          outputMembers = new Vector();
        }


        HYAOLAPTuple lastSelection = null;
        int lastSelectionIdx = -1;
        HYAOLAPDimSelection selDim1 = (HYAOLAPDimSelection) selDims.get(
          selDim);
        List m_selectionList = selDim1.getAllMembers();
        List tempList = new Vector();

        // The loop walks backwards and inserts at index 0, so unselected tuples keep their
        // relative order. A selected tuple is held back and placed only when the next selected
        // tuple above it is found.
        for (int y = input_members.size() - 1; y >= 0; y--) {
          HYAOLAPTuple m = (HYAOLAPTuple) input_members.get(y);

          if (isSelection(m, m_selectionList) == true) {
            if (lastSelection != null) {

              /* In order for it to be a part of the list it need to meet all
               * criteria*/
              if (isSameSelection(m, lastSelection,
                                  selDim1.getName()) == true &&
                  (lastSelectionIdx - 1 == y)) {
                // Adjacent selected tuples with the same member in this dimension collect in
                // tempList and move as one block.
                tempList.add(0, lastSelection);
              } else {

                /* Otherwise add it normally, but if we have some in temp
                 * lets add this then the elements in temp. */
                if (tempList.size() > 0) {
                  // The held tuple heads the collected block, and the block is inserted in one
                  // piece.
                  tempList.add(0, lastSelection);
                  outputMembers.addAll(0, tempList);
                  tempList.clear();
                } else {
                  // Example: for [A, S1, B, S2], with S1 and S2 selected and different, S2 lands
                  // here in front of B, and the pass ends as [S1, A, S2, B]. The first selected
                  // tuple goes to the front, and each later one takes the slot of the one before
                  // it.
                  outputMembers.add(0, lastSelection);
                }
              }
            }
            lastSelection = m;
            lastSelectionIdx = y;
          } else {
            outputMembers.add(0, m);
          }
        }

        /* We have to be sure we didnt miss the last selection in a
         * series of selections.  In that case the input size will be
         * greater than the output size at this point.*/
        if (input_members.size() != outputMembers.size()) {

          /* If we have some in temp lets add this then the elements in temp. */
          if (tempList.size() > 0) {
            // Example: for [A, S1a, S1b, B], where S1a and S1b share a member, the pass gives
            // [S1a, S1b, A, B].
            tempList.add(0, lastSelection);
            outputMembers.addAll(0, tempList);
          } else {
            outputMembers.add(0, lastSelection);
          }
        }
      }

      return outputMembers;
    }

     /** Nothing to update for this dto.
     */
    public void updateMembersWithDimSelection(HYACSDataSource ds)
    {
    }

    /** HYADTOManager interface function, to give this dto a copy of the user
     * prefs so it can do something with them if it needs to.
     * Takes the display data from the given data source.
     * @param displayPrefs The data source holding the display prefs.
     */
    public void setUserPrefs(Object displayPrefs)
    {
        // The argument must be a HYACSDataSource, despite its declared type and name; anything
        // else throws ClassCastException.
        HYACSDataSource dsRef = (HYACSDataSource) displayPrefs;
        m_displayPrefs = dsRef.getDisplayData();
    }

    /** A unique name used by the DTO Class Factory to locate instances of the
     * DTO.  This identifier must be used in the setup of any manager that
     * may use the DTO.
     * @return The desired DTO name.
     */
    public String getDTOClassFactoryID()
    {
        return OBJECTNAME;
    }


    /* ************************************************** */
    /* PUBLIC INTERFACE FUNCTIONS                         */
    /* ************************************************** */

    /** This dto has no icon.
	 * @return <code>null</code>
	 */
    public Icon getIcon() {
      return null;
    }

    /** Gets the display text for this dto type.
	 * @return The localized type text.
	 */
    public String getTypeStr() {
      return res.getString("MEMBER_FIRST");
    }

    /** Returns the type text.
	 * @return The localized type text.
	 */
    public String toString() {
      return getTypeStr();
    }
}
