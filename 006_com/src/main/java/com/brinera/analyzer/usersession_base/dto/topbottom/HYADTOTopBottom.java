/*
 * A top/bottom DTO that holds no settings of its own. It reports fixed type and DTO names, takes
 * its display label from a resource bundle loaded once when the class initializes, and answers
 * true to every validate and apply call. setDTOName, setParent and updateMembersWithDimSelection
 * have empty bodies, so getDTOName returns UNIQUE_NAME whatever name a caller tries to set.
 */
package com.brinera.analyzer.usersession_base.dto.topbottom;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.ResourceBundle;

import javax.swing.Icon;

public class HYADTOTopBottom extends HYAAbstractDTOObject {

    static ResourceBundle res;
    public static final String OBJECTNAME = "HYADTOTopBottom";
    public static final String UNIQUE_NAME = "SELECTED_MEMBER_FIRST";

    static {
        // Loaded in the static initializer, so getTypeStr and toString can read the TOP_BOTTOM
        // label from the first instance onward.
        res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon");
    }

    /**
     * Always false for this DTO type.
     */
    public boolean canReorder() {
        return false;
    }

    public HYADTOTopBottom() {
        super(OBJECTNAME);
    }

    public void updateMembersWithDimSelection(HYACSDataSource ds) {
    }

    public String getDTOName() {
        return UNIQUE_NAME;
    }

    public String getDTOTypeName() {
        return OBJECTNAME;
    }

    public Icon getIcon() {
        return AnalyzerResource.res.getIcon("DTO_TOP_BOTTOM_SM_IMG");
    }

    public String getTypeStr() {
        return res.getString("TOP_BOTTOM");
    }

    /**
     * Shows the same localized label that getTypeStr returns.
     */
    public String toString() {
        return getTypeStr();
    }

    public boolean applyDTO() throws HYADTOException {
        return true;
    }

    public boolean validate() throws HYADTOValidationException {
        return true;
    }

    public void setDTOName(String strName) {
    }

    public void setParent(HYADTOManager pParentObj) {
    }
}
