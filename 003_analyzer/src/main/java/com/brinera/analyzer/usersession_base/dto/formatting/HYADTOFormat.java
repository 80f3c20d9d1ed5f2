/*
 * Holds one formatting definition: an ordered list of format properties, a set of apply-to header
 * tuples and an axis, and writes display properties onto the OLAP dataset owned by the parent
 * object. applyDTO validates the definition, gathers the header tuples on the chosen axis through
 * getMatchingTuples, and for each data cell picks the first property that matches the cell value.
 * It then sets font, number format, multiplier, replacement text and negative colour on that cell,
 * and finally picks a header property that sets the tuple's font. The parent object supplies the
 * dataset, and the axis-header lookups are passed on to it. objectFromXML clears the lists and
 * axis and reloads them from an XML node, and objectToXMLNode writes them back in the same order:
 * name, axis, tuples, properties.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataHeader;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Property order matters throughout, because both cell and header formatting take the first
 * property in the list that matches.
 */
public class HYADTOFormat extends HYAXMLBase implements IHYADTOObject {

    /**
     * Passed to the XML base constructor as this object's name.
     */
    public static final String OBJECTNAME = "DTOFormatDefinition";

    /**
     * Attribute keys used for the definition's name and axis when reading from and writing to XML.
     */
    protected static final String M_STR_XML_NAME_ID = "NAME";
    protected static final String M_STR_XML_AXIS_ID = "AXIS";
    protected static final String M_STR_XML_AXIS_ROW = "ROW";
    protected static final String M_STR_XML_AXIS_COLUMN = "COLUMN";

    protected String m_strUniqueName;

    /**
     * 0 means no axis has been set yet; 1 selects the column headers and 2 the row headers in
     * getMatchingTuples, and validate rejects anything except 1 or 2.
     */
    protected int m_iAxisAppliedTo = 0;

    /**
     * Ordered HYADTOFormatProp entries whose names must be unique, which validate(prop, bAdding)
     * enforces when a property is added.
     */
    protected LinkedList m_lstProps;
    /**
     * HYAOLAPTupleHeader entries, kept free of equal duplicates by addApplyToTuple; an empty list
     * means every header tuple on the axis is formatted.
     */
    protected LinkedList m_lstApplyToTpls;

    /**
     * Supplies the OLAP dataset and the axis-header lookups; being transient, it is null after
     * Java deserialization, and the methods that need it then throw.
     */
    protected transient IHYADTOManagedObject m_ParentObj;

    public HYADTOFormat(String xmlParserClassName, IHYADTOManagedObject dtoParent) {
        super(OBJECTNAME,xmlParserClassName);
        this.initialize();
        m_ParentObj = dtoParent;
    }

    /**
     * The name must be set after initialize, because initialize resets the name to null.
     */
    public HYADTOFormat(String xmlParserClassName, IHYADTOManagedObject dtoParent, String strUniqueName) {
        super(OBJECTNAME,xmlParserClassName);
        this.initialize();
        m_ParentObj = dtoParent;
        this.setDTOName(strUniqueName);
    }

    /**
     * Resets the axis to 0 and the name to null and replaces both lists with empty ones; the
     * parent reference is left as it is.
     */
    protected boolean initialize() {
        m_iAxisAppliedTo = 0;
        m_strUniqueName = null;
        m_lstApplyToTpls = new LinkedList();
        m_lstProps = new LinkedList(); 

        return true;
    }

    public int getApplyToAxis() {
        return(m_iAxisAppliedTo);
    }

    /**
     * Only 1 or 2 are accepted; any other value throws and leaves the current axis unchanged.
     */
    public boolean setApplyToAxis(int iAxis) throws HYADTOValidationException {
        if(iAxis == 1 || iAxis == 2) {
            m_iAxisAppliedTo = iAxis;
        } else {
            throw new HYADTOValidationException(100,1,false,12089);
        }
        return(true);
    }

    public LinkedList getProperties() {
        return(m_lstProps);
    }

    public HYADTOFormatProp getProperty(int iPropIndex) throws HYADTOException {
        if(m_lstProps == null) {
            throw new HYADTOException(100,1,false,11055);
        }

        // Only the upper bound is checked, so a negative index passes here and reaches
        // LinkedList.get, which throws IndexOutOfBoundsException.
        if(m_lstProps.size() <= iPropIndex) {
            throw new HYADTOException(100,1,false,11056);
        }

        return((HYADTOFormatProp)m_lstProps.get(iPropIndex));
    }

    /**
     * Finds the first property whose name equals strPropID exactly (case-sensitive compareTo) and
     * returns null when none does; properties without a name are skipped.
     */
    public HYADTOFormatProp getProperty(String strPropID) throws HYADTOException {
        if(m_lstProps == null) {
            throw new HYADTOException(100,1,false,11055);
        }

        Iterator iter = m_lstProps.iterator();
        HYADTOFormatProp dtoProp = null;
        String strName = null;

        while(iter.hasNext()) {
            dtoProp = (HYADTOFormatProp)iter.next();
            strName = dtoProp.getDTOName();
            if(strName == null) {
                dtoProp = null;
                continue;
            } else if(strName.compareTo(strPropID) == 0) {
                return(dtoProp);
            } else {
                dtoProp = null;
                continue;
            }
        }

        return(dtoProp);
    }

    /**
     * validate(prop, true) either returns true or throws its own validation exception, so a
     * property with a duplicate name never reaches the list.
     */
    public boolean addProperty(HYADTOFormatProp prop) throws HYADTOException, HYADTOValidationException {
        if(m_lstProps == null) {
            throw new HYADTOException(100,1,false,11055);
        }

        if(!this.validate(prop,true)) {
            throw new HYADTOValidationException(100,1,false,12090);
        }

        return(m_lstProps.add(prop));
    }

    public boolean removeProperty(int iPropIndex) throws HYADTOException {
        if(m_lstProps == null) {
            throw new HYADTOException(100,1,false,11055);
        }

        if(m_lstProps.size() <= iPropIndex) {
            throw new HYADTOException(100,1,false,11056);
        }

        // LinkedList.remove(int) returns the removed element, so a null comes back only if a null
        // entry had been stored, and that case is reported as a failure.
        if(m_lstProps.remove(iPropIndex) != null) {
            return true;
        } else {
            throw new HYADTOException(100,2,false,11057);
        }
    }

    /**
     * Removes the first property with exactly this name and throws when no property has it, unlike
     * getProperty(String), which returns null in that case.
     */
    public boolean removeProperty(String strPropID) throws HYADTOException {
        if(m_lstProps == null) {
            throw new HYADTOException(100,1,false,11055);
        }

        Iterator iter = m_lstProps.iterator();
        HYADTOFormatProp dtoProp = null;
        String strName = null;

        while(iter.hasNext()) {
            dtoProp = (HYADTOFormatProp)iter.next();
            strName = dtoProp.getDTOName();
            if(strName == null) {
                dtoProp = null;
                continue;
            } else if(strName.compareTo(strPropID) == 0) {
                return(m_lstProps.remove(dtoProp));
            } else {
                dtoProp = null;
                continue;
            }
        }

        throw new HYADTOException(100,1,false,11058);
    }

    public boolean removeAllProperties() throws HYADTOException {
        if(m_lstProps == null) {
            throw new HYADTOException(100,1,false,11055);
        }

        m_lstProps.clear();

        return(true);
    }

    /**
     * Walks the properties in list order and returns the first one whose cell test succeeds for
     * this tuple's data cells, or null if none does. For example, with compare mode 1, operator 2
     * (greater than) and set point 3, cells 5 and 7 match in all-cells mode, because neither
     * fails. Cells 1 and 5 fail in all-cells mode, because the scan stops at 1, but match in
     * any-cell mode, because the scan stops at 5.
     */
    protected HYADTOFormatProp getHeaderPropertyToSet(HYAOLAPTuple tplData) {
        HYADTOFormatProp dtoProp = null;
        HYADTOFormatProp dtoPropToApply = null;
        Iterator iter = m_lstProps.iterator();
        HYAOLAPCell cellApl = null;
        double dCellVal = Double.NaN;
        boolean bSetPtCellMatch = false;

        while(iter.hasNext()) {
            bSetPtCellMatch = false;
            dtoProp = (HYADTOFormatProp)iter.next();
            // A tuple with no data cells leaves the flag false, so no property is returned for it.
            int iCellCount = tplData.getData().getDataCells().size();
            for(int iCellIndx = 0; iCellIndx < iCellCount; iCellIndx++) {
                bSetPtCellMatch = false;
                cellApl = ((HYAOLAPDataCell)(tplData.getData().getDataCells().get(iCellIndx))).getCell();
                try {
                    dCellVal = cellApl.getValueAsDouble();
                } catch(Exception ex) {
                    // The continue skips the early-exit test below, so an unreadable cell never
                    // ends the scan. If it is the last cell, its flag decides: true for member
                    // comparison, false for value comparison.
                    System.out.println("DTO: NON-CRITICAL EXCEPTION WHILE READING CELL VALUE, MESSAGE -> " + ex.getMessage());
                    if(dtoProp.getCellPropertyToCompare() == 0) {
                        bSetPtCellMatch = true;
                    }
                    continue;   //CANNOT TEST FOR HEADER FORMATTING
                }
                // 0: compare member, 1: compare cell value
                switch(dtoProp.getCellPropertyToCompare()) {
                case 0:
                    bSetPtCellMatch = true;
                    break;
                case 1:
                    switch(dtoProp.getComparisonOperator()) {
                    case -2:
                        if(dCellVal < dtoProp.getValueSetPoint()) {
                            bSetPtCellMatch = true;
                        }
                        break;
                    case -1:
                        if(dCellVal <= dtoProp.getValueSetPoint()) {
                            bSetPtCellMatch = true;
                        }
                        break;
                    case 0:
                        if(dCellVal == dtoProp.getValueSetPoint()) {
                            bSetPtCellMatch = true;
                        }
                        break;
                    case 1:
                        if(dCellVal >= dtoProp.getValueSetPoint()) {
                            bSetPtCellMatch = true;
                        }
                        break;
                    case 2:
                        if(dCellVal > dtoProp.getValueSetPoint()) {
                            bSetPtCellMatch = true;
                        }
                        break;
                    case -99:
                        if(dCellVal != dtoProp.getValueSetPoint()) {
                            bSetPtCellMatch = true;
                        }
                        break;
                    default:
                        bSetPtCellMatch = false;
                    }
                    break;
                default:
                    bSetPtCellMatch = false;
                }
                // This Logic determines if the test needs to keep cycling through the cells or not.
                // When every cell must match, stop at the first cell that does not match;
                // when any cell suffices, stop at the first cell that matches.
                if( (!dtoProp.getAnyCellCausesHeaderApplication() && !bSetPtCellMatch) || 
                    (dtoProp.getAnyCellCausesHeaderApplication() && bSetPtCellMatch) ) {
                    break;
                }
            }
            // The flag holds the result for the last cell examined, either the cell that stopped
            // the scan or the final cell.
            if(bSetPtCellMatch) {
                return(dtoProp);
            }
        }

        return(null);
    }

    /**
     * Returns the first property in list order that matches the value. Compare mode 0 matches any
     * value; mode 1 uses operators -2 (<), -1 (<=), 0 (==), 1 (>=), 2 (>) and -99 (!=) against the
     * set point. For example, with properties [(1, -2, 0), (1, 1, 100)], the value 150 picks the
     * second and -5 the first. A NaN value fails every operator except -99.
     */
    protected HYADTOFormatProp getCellPropertyToSet(double dCellVal) {
        HYADTOFormatProp dtoProp = null;
        Iterator iter = m_lstProps.iterator();

        while(iter.hasNext()) {
            dtoProp = (HYADTOFormatProp)iter.next();
            switch(dtoProp.getCellPropertyToCompare()) {
            case 0:
                return(dtoProp);
            case 1:
                switch(dtoProp.getComparisonOperator()) {
                case -2:
                    if(dCellVal < dtoProp.getValueSetPoint()) {
                        return(dtoProp);
                    }
                    break;
                case -1:
                    if(dCellVal <= dtoProp.getValueSetPoint()) {
                        return(dtoProp);
                    }
                    break;
                case 0:
                    if(dCellVal == dtoProp.getValueSetPoint()) {
                        return(dtoProp);
                    }
                    break;
                case 1:
                    if(dCellVal >= dtoProp.getValueSetPoint()) {
                        return(dtoProp);
                    }
                    break;
                case 2:
                    if(dCellVal > dtoProp.getValueSetPoint()) {
                        return(dtoProp);
                    }
                    break;
                case -99:
                    if(dCellVal != dtoProp.getValueSetPoint()) {
                        return(dtoProp);
                    }
                    break;
                }
            }
        }

        return(null);
    }

    /**
     * An equal header already in the list counts as success, and nothing is added.
     */
    public boolean addApplyToTuple(HYAOLAPTupleHeader tplMbr) throws HYADTOException, HYADTOValidationException {
        if(m_lstApplyToTpls == null) {
            throw new HYADTOException(100,1,false,11059);
        }

        if(this.getApplyToTuple(tplMbr) != null) {
            return(true);
        }

        return(m_lstApplyToTpls.add(tplMbr));
    }

    public LinkedList getApplyToTuples() {
        return(m_lstApplyToTpls);
    }

    /**
     * <p><b>FINDS THE APPLY-TO TUPLE EQUAL TO THE GIVEN ONE.</b></p>
     */
    protected HYAOLAPTupleHeader getApplyToTuple(HYAOLAPTupleHeader tplFind) {
        // Compares with equals in list order; if equals throws, the search stops and returns null
        // instead of checking the remaining entries.
        if(tplFind == null) {
            return(null);
        }

        if(m_lstApplyToTpls == null) {
            return(null);
        }

        HYAOLAPTupleHeader tplMbr = null;
        Iterator iter = m_lstApplyToTpls.iterator();

        while(iter.hasNext()) {
            tplMbr = (HYAOLAPTupleHeader)iter.next();

            try {
                if(tplMbr.equals(tplFind)) {
                    return(tplMbr);
                }
            } catch(Exception ex) {
                return(null);
            }
        }

        return(null);
    }

    public boolean removeApplyToTuple(HYAOLAPTupleHeader tplRemove) throws HYADTOException {
        if(tplRemove == null) {
            throw new HYADTOException(100,1,false,11060);
        }

        if(m_lstApplyToTpls == null) {
            throw new HYADTOException(100,1,false,11061);
        }

        HYAOLAPTupleHeader tplFound = this.getApplyToTuple(tplRemove);
        // The stored element equal to tplRemove is removed and LinkedList.remove's result is
        // returned; when no entry is equal, null is passed to remove, which finds nothing and
        // returns false.
        return(m_lstApplyToTpls.remove(tplFound));
    }

    public boolean removeAllApplyToTuples() throws HYADTOException {
        if(m_lstApplyToTpls == null) {
            throw new HYADTOException(100,1,false,11061);
        }

        m_lstApplyToTpls.clear();

        return(true);
    }

    /**
     * These three lookups pass straight through to the parent and throw when no parent is set.
     */
    public LinkedList getAxisHeaderTuples(int iAXIS) throws HYADTOException {
        if(m_ParentObj == null) {
            throw new HYADTOException(1,1,false,11026);
        }

        return(m_ParentObj.getAxisHeaderTuples(iAXIS));
    }

    public LinkedList getAxisHeaderMembers(int iAXIS) throws HYADTOException {
        if(m_ParentObj == null) {
            throw new HYADTOException(1,1,false,11026);
        }

        return(m_ParentObj.getAxisHeaderMembers(iAXIS));
    }

    public LinkedList getAxisHeaderTupleCombinations(int iAXIS, LinkedList lstDimNameString) throws HYADTOException {
        if(m_ParentObj == null) {
            throw new HYADTOException(1,1,false,11026);
        }

        return(m_ParentObj.getAxisHeaderTupleCombinations(iAXIS,lstDimNameString));
    }

    /**
     * Checks the property itself first, then requires its name to differ from every other listed
     * property. The identity test lets a property that is already in the list be validated again
     * without clashing with itself.
     */
    protected boolean validate(HYADTOFormatProp prop, boolean bAdding) throws HYADTOValidationException {
        if(!prop.validate()) {
            Object[] objStr = {prop.getDTOName()};
            throw new HYADTOValidationException(100,1,false,12091,objStr);
        }

        if(m_lstProps == null) {
            throw new HYADTOValidationException(100,1,false,12092);
        }

        Iterator iter = m_lstProps.iterator();
        HYADTOFormatProp dtoProp = null;

        while(iter.hasNext()) {
            dtoProp = (HYADTOFormatProp)iter.next();
            if(dtoProp == prop) {
                continue;
            } else if(dtoProp.getDTOName().compareTo(prop.getDTOName()) == 0) {
                throw new HYADTOValidationException(100,1,false,12093);
            }
        }

        return(true);
    }

    public String getDTOName() {
        return m_strUniqueName;
    }

    public String toString(){
        return(this.makeDescription());
    }

    /**
     * Lists the apply-to tuples and, unless every property compares members, also the properties,
     * each followed by a space; an empty property list counts as all-member, so only the tuples
     * appear.
     */
    public String makeDescription() {
        String retVal = "";
        Iterator i = m_lstApplyToTpls.iterator();
        while (i.hasNext()){
            retVal += i.next().toString() + " ";
        }
        if (!isMemberCompare()){
            i = m_lstProps.iterator();
                while (i.hasNext()){
                    retVal += i.next().toString() + " ";
                }
            return retVal;        
        } 
        
        return retVal;        
        
    }
    
    /**
     * True when no property uses a compare mode other than 0, which includes the empty list.
     */
    private boolean isMemberCompare(){
        Iterator i = m_lstProps.iterator();
        while (i.hasNext()){
            if  (((HYADTOFormatProp)i.next()).getCellPropertyToCompare() != 0) {
                return false;
            }
        }

        return true;
    }

    public void setDTOName(String strUniqueName) {
        m_strUniqueName = strUniqueName;
    }

    /**
     * The returned boolean reports completion; problems surface as exceptions thrown by validate
     * or getMatchingTuples.
     */
    public boolean applyDTO() throws HYADTOException, HYADTOValidationException {
        // ACTUALLY FORMATS THE DATASET
        if(!this.validate()) {
            return(false);
        }

        // If no tuples match on the configured axis, the other axis is tried. The switch is made
        // through setApplyToAxis, so the new axis stays stored in this object after the call.
        Vector vctMatchingHdrTuples = getMatchingTuples();

        if(vctMatchingHdrTuples == null || vctMatchingHdrTuples.size() < 1) {
            this.setApplyToAxis(this.getApplyToAxis() == 1 ? 2 : 1);
            vctMatchingHdrTuples = getMatchingTuples();
        }

        if(vctMatchingHdrTuples == null || vctMatchingHdrTuples.size() < 1) {
            // Returning true here means no tuple on either axis needed formatting, which is not
            // treated as an error.
            return(true);   //NO RELEVANT HEADER MEMBERS ON EITHER AXIS
        }

        // When there are no apply-to tuples, getMatchingTuples returns the header's own live
        // Vector. The copy is needed because the loop below empties its list and would otherwise
        // remove the tuples from the dataset header.
        vctMatchingHdrTuples = new Vector(vctMatchingHdrTuples);
        HYAOLAPTuple tplData = null;
        int iCellCount;
        HYAOLAPTupleHeader tplHdrMbr = null;
        int iCellIndx;
        HYAOLAPCell cellApl = null;
        double dCellVal;
        HYAOLAPDataCell dataCellApl = null;
        HYADTOFormatProp fmtCellProp = null;
        HYADTOFormatProp fmtHdrProp = null;

        while(!vctMatchingHdrTuples.isEmpty()) {
            // Tuples are taken from the end of the list. Because getMatchingTuples builds its
            // filtered list backwards, filtered tuples are handled in header order, while an
            // unfiltered copy is handled from last to first.
            tplData = (HYAOLAPTuple)vctMatchingHdrTuples.remove(vctMatchingHdrTuples.size()-1);
            iCellCount = tplData.getData().getDataCells().size();
            for(iCellIndx = 0; iCellIndx < iCellCount; iCellIndx++) {
                dataCellApl = (HYAOLAPDataCell)tplData.getData().getDataCells().get(iCellIndx);
                cellApl = dataCellApl.getCell();
                try {
                    dCellVal = cellApl.getValueAsDouble();
                } catch(Exception ex) {
                    // A cell whose value cannot be read as a double gets no formatting at all, not
                    // even from a member-comparing property.
                    System.out.println("DTO: NON-CRITICAL EXCEPTION WHILE READING CELL VALUE, MESSAGE -> " + ex.getMessage());
                    continue;
                }
                fmtCellProp = this.getCellPropertyToSet(dCellVal);
                // The picked property decides whether missing cells are formatted. When it
                // compares values (1), missing cells are left alone; when it compares members (0),
                // they are formatted too.
                if((fmtCellProp != null && !dataCellApl.getCell().getMissing()
                    && fmtCellProp.getCellPropertyToCompare() == 1)
                    || (fmtCellProp != null && fmtCellProp.getCellPropertyToCompare() == 0)) {
                    if(fmtCellProp.getCellFont() != null) {
                        ((HYAOLAPPropertiedObject)dataCellApl.getCell()).setProperty("FONT",fmtCellProp.getCellFont());
                    }
                    if(fmtCellProp.getNumericFormat() != null) {
                        ((HYAOLAPPropertiedObject)dataCellApl.getCell()).setProperty("FORMAT",fmtCellProp.getNumericFormat());
                    }
                    // Set a Multiplier amount
                    ((HYAOLAPPropertiedObject)dataCellApl.getCell()).setProperty("multiplier",Double.toString(fmtCellProp.getMultiplier()));
                    // Replacement text only ever applies to missing cells, which can only be
                    // reached here through a member-comparing property.
                    if(fmtCellProp.getUseReplacementText() && dataCellApl.getCell().getMissing()) {
                        dataCellApl.getCell().setDisplayString(fmtCellProp.getReplacementText());
                    }
                    if(fmtCellProp.getUseNegFormatting()) {
                        // The value is read a second time here; only negative values get the
                        // negative flag and the property's colour.
                        if(dataCellApl.getCell().getValueAsDouble() < 0) {
                        ((HYAOLAPPropertiedObject) dataCellApl.getCell()).setProperty("negFORMAT",  true);
                        ((HYAOLAPPropertiedObject) dataCellApl.getCell()).setProperty("fgCOLOR",  fmtCellProp.getNegColor());
                        }
                    }  
                }
            }
            // Header formatting is decided once per tuple, after all of its cells, and only the
            // header font is applied.
            fmtHdrProp = this.getHeaderPropertyToSet(tplData);
            if(fmtHdrProp != null && fmtHdrProp.getHeaderFont() != null) {
                ((HYAOLAPPropertiedObject)tplData).setProperty("FONT", fmtHdrProp.getHeaderFont());
            }
        }  

        return(true);
    }

    /**
     * <p><b>THIS METHOD DOES NOT VALIDATE OUTER DTO REFERENCES!</b></p>
     */
    public boolean validate() throws HYADTOValidationException {
        // Requires an axis of 1 or 2 and at least one property, and validates each property
        // against the others. Apply-to tuples are required only when some property compares
        // members (mode 0); a definition whose properties all compare values is valid with an
        // empty tuple list.
        if(m_iAxisAppliedTo != 1 && m_iAxisAppliedTo != 2) {
            throw new HYADTOValidationException(100,1,false,12029);
        }

        if(m_lstProps == null) {
            throw new HYADTOValidationException(100,1,false,12092);
        }

        if(!(m_lstProps.size() > 0)) {
            throw new HYADTOValidationException(100,1,false,12094);
        }

        HYADTOFormatProp dtoProp = null;
        boolean bApplyOK = true;
        Iterator iter = m_lstProps.iterator();
        while(iter.hasNext()) {
            dtoProp = (HYADTOFormatProp)iter.next();
            if(dtoProp.getCellPropertyToCompare() == 0) {
                bApplyOK = false;
            }
            // Every property is checked, including those after the first member-comparing one, so
            // a duplicate name anywhere throws.
            this.validate(dtoProp,true);
        }
        if(bApplyOK) {
            return(bApplyOK);
        }

        if(m_lstApplyToTpls == null) {
            throw new HYADTOValidationException(100,1,false,12095);
        }

        if(!(m_lstApplyToTpls.size() > 0)) {
            throw new HYADTOValidationException(100,1,false,12095);
        }

            return(true);
    }

    /**
     * Axis 1 reads the column headers and any other value the row headers. Without apply-to
     * tuples, the header's own Vector is returned, so callers that change the list change the
     * dataset header.
     */
    public Vector getMatchingTuples() throws HYADTOException, HYADTOValidationException {
        if(m_ParentObj == null) {
            throw new HYADTOValidationException(1,1,false,12031);
        }

        HYAOLAPData olapData = m_ParentObj.getOLAPDataset();
        if(olapData == null) {
            throw new HYADTOValidationException(1,1,false,12031);
        }

        HYAOLAPDataHeader olapHdr = this.getApplyToAxis() == 1 ? olapData.getColHdrs() : olapData.getRowHdrs();
        HYAOLAPTuple tplData = null;
        Vector vctTpls = olapHdr.getTuples();   //MUST MAKE ALTERATIONS IN-PLACE!!!
        Vector vctMatchingHdrTuples = null;

        LinkedList lstApplyToTuples = this.getApplyToTuples();
        if(lstApplyToTuples.size() > 0) {
            vctMatchingHdrTuples = new Vector();
        } else {
            vctMatchingHdrTuples = vctTpls;
            return(vctMatchingHdrTuples);
        }

        int iHdrSize = vctTpls.size();
        tplData = null;
        HYAOLAPTupleHeader tplMbr = null;
        HYAOLAPTupleHeader tplAplMbr = null;
        HYAOLAPTupleHeader tplHdrMbr = null;
        Iterator iterAplTpls = null;

        // Backwards
        for(int iHdrIndx = iHdrSize-1; iHdrIndx >= 0; iHdrIndx--) {
            // Each data tuple is added once for every apply-to header it sub-matches, so a tuple
            // matched by two apply-to headers appears twice. Walking backwards leaves the list in
            // reverse header order.
            tplData = (HYAOLAPTuple)vctTpls.get(iHdrIndx);

            tplMbr = tplData.getTupleHeader();

            iterAplTpls = lstApplyToTuples.iterator();
            while(iterAplTpls.hasNext()) {
                tplAplMbr = (HYAOLAPTupleHeader)iterAplTpls.next();
                if(tplMbr.subMatch(tplAplMbr)) {
                    vctMatchingHdrTuples.add(tplData);
                }
            }
        }

        return(vctMatchingHdrTuples);
    }

    /**
     * Reading resets all state first, so a failure partway through leaves a partly loaded
     * definition rather than the previous one.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        if(xmlNode == null || !super.objectFromXML(xmlNode)) {
            return Boolean.FALSE;
        }

        this.initialize();

        // A missing name becomes an empty string, and a missing axis defaults to 1; any other
        // stored axis value rejects the whole node.
        this.setDTOName(xmlNode.getPropertyString(M_STR_XML_NAME_ID,""));
        m_iAxisAppliedTo = xmlNode.getPropertyInt(M_STR_XML_AXIS_ID,1);
        if(m_iAxisAppliedTo != 1 && m_iAxisAppliedTo != 2) {
            return Boolean.FALSE;
        }

        HYAOLAPTupleHeader tplMbr = null;
        IHYAXMLNodeGen xmlChild = null;

        // Each "TH" child becomes an apply-to tuple header; duplicates are kept once, because
        // addApplyToTuple skips equal entries.
        LinkedList xmlList = xmlNode.getChildren("TH");
        Iterator iter = xmlList.iterator();

        try {
            while(iter.hasNext()) {
                xmlChild = (IHYAXMLNodeGen)iter.next();
                tplMbr = new HYAOLAPTupleHeader(this.getXMLParserClass());
                if(!tplMbr.objectFromXML(xmlChild)) {
                    return Boolean.FALSE;
                }
                if(!this.addApplyToTuple(tplMbr)) {
                    return Boolean.FALSE;
                }
            }
        } catch(Exception ex) {
            // An exception while reading tuples is only printed, and reading goes on to the
            // properties, so the definition may end up with fewer tuples than the XML holds.
            System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION READING APPLY-TO TUPLES: " + ex.getMessage());
        }

        HYADTOFormatProp dtoProp = null;
        // Each "FormatProperty" child becomes a property, added in document order, which sets the
        // matching priority.
        xmlList = xmlNode.getChildren("FormatProperty");
        iter = xmlList.iterator();

        try {
            while(iter.hasNext()) {
                xmlChild = (IHYAXMLNodeGen)iter.next();
                dtoProp = new HYADTOFormatProp(this.getXMLParserClass());
                if(!dtoProp.objectFromXML(xmlChild)) {
                    return Boolean.FALSE;
                }
                // A duplicate property name throws in addProperty. That lands in the catch below,
                // so the read returns FALSE.
                if(!this.addProperty(dtoProp)) {
                    return Boolean.FALSE;
                }
            }
        } catch(Exception ex) {
            System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION READING FORMAT PROPERTIES: " + ex.getMessage());
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * Writes into the node returned by the base class, and returns null as soon as any step fails,
     * including an axis that was never set to 1 or 2.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        xmlNode = super.objectToXMLNode(xmlNode);
        if(xmlNode == null) {
            return(null);
        }

        if(!xmlNode.createPropertyString(M_STR_XML_NAME_ID,this.getDTOName())) {
            return(null);
        }

        if(m_iAxisAppliedTo != 1 && m_iAxisAppliedTo != 2) {
            return(null);
        }

        if(!xmlNode.createPropertyInt(M_STR_XML_AXIS_ID,m_iAxisAppliedTo)) {
            return(null);
        }

        // Tuples are written before properties, and null entries are skipped, with each child
        // writing itself into the same node.
        Iterator iter = m_lstApplyToTpls.iterator();
        HYAOLAPTupleHeader tplMbr = null;

        while(iter.hasNext()) {
            tplMbr = (HYAOLAPTupleHeader)iter.next();
            if(tplMbr != null) {
                if(tplMbr.objectToXMLNode(xmlNode) == null) {
                    return(null);
                }
            }
        }

        iter = m_lstProps.iterator();
        HYADTOFormatProp dtoProp = null;

        while(iter.hasNext()) {
            dtoProp = (HYADTOFormatProp)iter.next();
            if(dtoProp != null) {
                if(dtoProp.objectToXMLNode(xmlNode) == null) {
                    return(null);
                }
            }
        }

        // The same node passed back from the base class, now holding the name, axis and all child
        // entries.
        return(xmlNode);
    }

}
