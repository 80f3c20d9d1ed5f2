package com.brinera.analyzer.usersession_base.dto.restrictdata;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.ResourceBundle;

import javax.swing.Icon;

  /** Restrict Data DTO for DTO Manager for use in the ClientSession. This
   * is a public DTO class.
   * type name: 			    HYADTORestrictData
   * this class: 			    HYADTORestrictData
   */
public class HYADTORestrictData
    extends HYAAbstractDTOObject {
  /**
   * Bundle shared with the other DTO classes; getTypeStr reads RESTRICT_DATA from it, and a
   * missing key throws MissingResourceException.
   */
  static ResourceBundle res = HYAResourceFactory.getBundle(
	       "com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");

    /* ************************************************** */
    /* CLASS CONSTRUCTORS                                 */
    /* ************************************************** */

    /** Default Constructor.
     */
  public HYADTORestrictData() {
    // Same string as OBJECTNAME; keep the two equal.
    super("HYADTORestrictData");
  }

    /** Nothing to update for this dto.
     */
     public void updateMembersWithDimSelection(HYACSDataSource ds) {
   }

    /* ************************************************** */
    /* GLOBAL CONSTANTS                                   */
    /* ************************************************** */

    /** The DTO Class Factory Identifier.
     */
    public static final String OBJECTNAME = "HYADTORestrictData";

    /** Unique name for restrict data concept
     */
    public static final String UNIQUE_NAME = "RESTRICT_DATA";

    /* ************************************************** */
    /* CONCRETE DTO INTERFACE FUNCTIONS                   */
    /* ************************************************** */

   /** Gets the fixed name of this dto.
	 * @return The unique name.
	 */
    public String getDTOName() {
      // The name is fixed; setDTOName ignores its argument, so this value never changes.
      return UNIQUE_NAME;
    }

    /** Gets the class factory type name of this dto.
	 * @return The type name.
	 */
    public String getDTOTypeName() {
      return OBJECTNAME;
    }

    /** The name of this dto is fixed, so this does nothing.
	 * @param strName The name to set.
	 */
    public void setDTOName(String strName) {}

    /** This dto keeps no reference to its manager.
  * @param manager The owning manager.
  */
  public void setParent(HYADTOManager manager) {}

  /** Restrictions are not applied here; this always succeeds.
  * @return <code>true</code>
  * @throws HYADTOException When the DTO execution fails.
  */
  public boolean applyDTO() throws HYADTOException
  {
     // Does no work and does not check getActive, so it reports success even when the dto is
     // inactive.
     return true;
  }

    /** Validates this DTO.
     * @return <code>true</code> if passed, <code>false</code> otherwise.
     */
    public boolean validate() throws HYADTOValidationException {
    	return true;
    }

    /** Indicates whether this filter action  can be reordered.
     * @return <code>true</code> if reordering is allowed, <code>false</code> otherwise.
     */
   public boolean canReorder() {
      // Fixed at false; no setting in this class changes it.
      return false;
    }

    /* ************************************************** */
    /* PUBLIC INTERFACE FUNCTIONS                         */
    /* ************************************************** */

    /** Gets the small icon for this dto.
	 * @return The icon.
	 */
    public Icon getIcon() {
      return AnalyzerResource.res.getIcon("DTO_RESTRICT_SM_IMG");
    }

    /** Gets the display text for this dto type.
	 * @return The localized type text.
	 */
    public String getTypeStr() {
		return res.getString("RESTRICT_DATA");
    }

    /** Returns the type text.
	 * @return The localized type text.
	 */
    public String toString() {
      // Delegates to getTypeStr, so the text shown is the localized type name.
      return getTypeStr();
    }
}
