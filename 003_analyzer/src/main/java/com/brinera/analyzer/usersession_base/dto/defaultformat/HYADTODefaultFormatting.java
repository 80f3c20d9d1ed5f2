package com.brinera.analyzer.usersession_base.dto.defaultformat;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADBFormat;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The applyDTO action in this class applies the
 * default formatting (color, format, replace) and the
 * database-specific formats to the OLAP dataset.
 */
public class HYADTODefaultFormatting extends HYADTOManagedBase implements IHYADTOManagedObject {

    // localization
    protected ResourceBundle res =
        HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.defaultformat.HYAResDTODefaultFormatting");

    //***************************  STATIC VARIABLES  *****************************/

    public final static String OBJECTNAME = "HYADTODefaultFormatting";

    protected static final int M_INT_APPLY_ORDER = 20;
    public static final String UNIQUE_NAME = "DEFAULT_FORMAT";
    protected static final String M_STR_XML_NAME_ID = "NAME";

    //********************************  VARIABLES   ******************************/

    protected HYADisplayData m_displayPrefs;
    protected HYADBFormatList m_dbFormatList;

    //****************************  CONSTRUCTORS/DESTRUCTORS   ******************************/

    /**
     * The constructor for HYADTODefaultFormatting.
     *
     * @param xmlParserClassName  the XML parser class name
     */
    public HYADTODefaultFormatting(String xmlParserClassName) {
        super(xmlParserClassName);

        initialize();
    }

    /**
     * The default constructor for HYADTODefaultFormatting
     */
    public HYADTODefaultFormatting() {
        super("");
    }

    //****************************  BASE OVERRIDES       ******************************/

    /**
     * Returns the order in which the current DTO object
     * should be applied to a collection of DTO objects.
     *
     * @return the apply order
     */
    public int getDTOApplyOrder() {
        return(M_INT_APPLY_ORDER);
    }

    /**
     * Validate the current state of the object against all business rules
     */
    public boolean validate() throws HYADTOValidationException {
        return (true);
    }

    /**
     * Initializes the state of the class
     */
    public boolean initialize() {
        // initialize current object members
        m_displayPrefs = null;
        m_olapData = null;

        return(true);
    }

    /**
     * Initializes the state of the class
     * @param xmlParserClassName  the name of the xml parser class to instantiate
     */
    public boolean initialize(String xmlParserClassName) {
        // set the xml parser base class
        setXMLParserClass(xmlParserClassName);

        return(initialize());
    }

    //****************************  PUBLIC STRING FUNCTIONS ******************************/

    /**
     * Sets the name of the DTO - this is fixed here
     *
     * @param dtoName  the name of the dto
     */
    public void setDTOName(String dtoName) {
        ;
    }

    /**
     * Applies the Default Formatting DTO logic to the entire dataset
     */
    public boolean applyDTO() throws HYADTOException {
        // apply defaults
        setDefaults();

        // apply database-specific formatting
        setDBFormatting();

        return(true);
    }

    //************************************* PROTECTED METHODS   **********************************/

    /**
     * Sets the defaults for the OLAPData object
     */
    protected void setDefaults() {

        // loop through all rows
        Vector rowTuples = m_olapData.getRowHdrs().getTuples();
        Iterator rowIter = rowTuples.iterator();
        while (rowIter.hasNext()) {
            HYAOLAPTuple aRow = (HYAOLAPTuple) rowIter.next();
            Vector rowData = aRow.getData().getDataCells();
            Iterator cellIter = rowData.iterator();
            while (cellIter.hasNext()) {
                // get cell data
                HYAOLAPDataCell dataCell = (HYAOLAPDataCell) cellIter.next();
                HYAOLAPCell cell = dataCell.getCell();

                // set the properties
                setFormatter(cell);       // set the real number formatter
                setMissing(cell);         // set replace missing text
                setMultiplier(cell);      // set the data multiplier
            }
        }
    }

    /**
     * Sets the Formatting for all data according to the
     * information in the database
     */
    protected void setDBFormatting() {

        if (m_dbFormatList != null) {

            // loop through the formatting list, i.e. for each dbformat, all rows
            for (int i = 0; i < m_dbFormatList.getCount(); i++) {

                HYADBFormat dbFormat = m_dbFormatList.getDBFormat(i);

                // loop through all rows
                Vector rowTuples = m_olapData.getRowHdrs().getTuples();
                Iterator rowIter = rowTuples.iterator();
                while (rowIter.hasNext()) {
                    HYAOLAPTuple aRow = (HYAOLAPTuple) rowIter.next();

                    // see whether the current member exists in the current row
                    if (HYAOLAPSupport.apFindMemberInList(dbFormat.getMember(), aRow.getTupleMembers()) != null) {

                        // we have a match - so we set the current format for all cells in this tuple
                        Vector rowData = aRow.getData().getDataCells();
                        Iterator cellIter = rowData.iterator();
                        while (cellIter.hasNext()) {
                            // get cell data
                            HYAOLAPDataCell dataCell = (HYAOLAPDataCell) cellIter.next();
                            HYAOLAPCell cell = dataCell.getCell();
                            cell.setProperty("FORMAT", dbFormat.getFormat());
                        }
                    }
                }
            }

            // loop again through the formatting list, i.e. for each dbformat, all columns
            for (int i = 0; i < m_dbFormatList.getCount(); i++) {

                HYADBFormat dbFormat = m_dbFormatList.getDBFormat(i);

                // loop through all columns
                Vector colTuples = m_olapData.getColHdrs().getTuples();
                Iterator colIter = colTuples.iterator();
                while (colIter.hasNext()) {
                    HYAOLAPTuple aCol = (HYAOLAPTuple) colIter.next();

                    // see whether the current member exists in the current column
                    if (HYAOLAPSupport.apFindMemberInList(dbFormat.getMember(), aCol.getTupleMembers()) != null) {

                        // we have a match -  so we set the current format for all cells in this tuple
                        Vector colData = aCol.getData().getDataCells();
                        Iterator cellIter = colData.iterator();
                        while (cellIter.hasNext()) {
                            // get cell data
                            HYAOLAPDataCell dataCell = (HYAOLAPDataCell) cellIter.next();
                            HYAOLAPCell cell = dataCell.getCell();
                            cell.setProperty("FORMAT", dbFormat.getFormat());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the formatter for the current cell depending on the user prefs object
     *
     * @param cell  the HYAOLAPCell on which we will set the formatting property
     */
    protected void setFormatter(HYAOLAPCell cell) {
        // we first set the neg formatting (if needed)
        if ((cell.getValueAsDouble() < 0) && m_displayPrefs.getNegFormatted()) {
        // set negative format and color
        cell.setProperty("negFORMAT", true);
        cell.setProperty("fgCOLOR",m_displayPrefs.getNegFormatColor());
        }
        else {
        // remove neg properties
        cell.removeProperty("negFORMAT");
        cell.removeProperty("fgCOLOR");
        }

        // set default format
        cell.setProperty("FORMAT", m_displayPrefs.getFormat());
    }

    /**
     * Sets the missing data properties for the current cell depending on
     * the user prefs object
     *
     * @param cell  the HYAOLAPCell on which we will set the formatting property
     */
    protected void setMissing(HYAOLAPCell cell) {
        // set replace-with-text
        if (cell.getMissing() && m_displayPrefs.getReplaceWithText()) {
            // replace the text
            cell.setDisplayString(m_displayPrefs.getReplaceText());
        }
        else {
            cell.setMissing(false);
        }

        // check for non-numeric data such as infinity or NaN
        double value = cell.getValueAsDouble();
        if (value == Double.NEGATIVE_INFINITY
            || value == Double.POSITIVE_INFINITY
            || Double.isNaN(value)) {

            // this is not a number so we replace the data with some generic description
            cell.setDisplayString(res.getString("Not_A_NUMBER"));
        }
    }

    /**
     * Sets the multiplier for the current cell depending on the user prefs object
     *
     * @param cell  the HYAOLAPCell on which we will set the multiplier property
     */
    protected void setMultiplier(HYAOLAPCell cell) {
        // set multiplier
        cell.setProperty("multiplier",
                         Double.toString(m_displayPrefs.getMultiplier()));
    }

    //****************************  IHYADTOManagedObject INTERFACE  ******************************/

    /**
     * Returns the DTO class factory id of the current DTO
     */
    public String getDTOClassFactoryID() {
        return (HYADTODefaultFormatting.OBJECTNAME);
    }

    /**
     * Returns the name of the DTO - this is fixed here
     */
    public String getDTOName() {
        return(UNIQUE_NAME);
    }

    /**
     * Sets the OLAP dataset with which we operate within this DTO method
     *
     * @param olapData  the OLAP dataset
     */
    public void setOLAPDataset(HYAOLAPData olapData) throws HYADTOException{
        m_olapData = olapData;
    }

    /**
     * we receive a generic object from which we extract the user prefs
     *
     * @param userPrefs  the user prefs passed as a generic object
     */
    public void setUserPrefs(Object userPrefs) {
        m_displayPrefs = ((HYACSDataSource)userPrefs).getDisplayData();
        m_dbFormatList = ((HYACSDataSource)userPrefs).getConnection().getFormatList();
    }

} // class HYADTODefaultFormatting
