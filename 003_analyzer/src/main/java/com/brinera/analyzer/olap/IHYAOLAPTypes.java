/*
 * Holds the OLAP layer's shared int codes and string keys as interface constants. They cover
 * selection modes, database capabilities, axes, drill directions, cube property keys with text
 * defaults, cell and tuple attribute tags, database, dimension, attribute and DTS types,
 * passthrough hints and responses, storage kinds and user types. Each group has its own number
 * space, so equal values in different groups are unrelated; several groups use -1 or 0 with
 * different meanings.
 */
package com.brinera.analyzer.olap;

public abstract interface IHYAOLAPTypes {

    // Constants
    public static final int XYZ_1 = 1;

    // Selection Mode
    public static final int MIN_SELECTION_MODE = -1;
    /**
     * Selection modes take consecutive values from 0 to 25; msDTS_HTD reuses 14 instead of adding
     * a value.
     */
    public static final int msMEMBER = 0;
    public static final int msCHILDREN = 1;
    public static final int msDESCENDANT = 2;
    public static final int msPARENT = 3;
    public static final int msANCESTOR = 4;
    public static final int msSIBLING = 5;
    public static final int msDIMBOTTOM = 6;
    public static final int msDIMTOP = 7;
    public static final int msLEVEL = 8;
    public static final int msGENERATION = 9;
    public static final int msPREVIOUS = 10;
    public static final int msSUBSET = 11;
    public static final int msSUBVAR = 12;
    public static final int msATTRIBUTE = 13;
    public static final int msDTS = 14;
    /**
     * msDTS_HTD is an alias of msDTS, not a new code. The DTS modes 14 to 21 therefore line up
     * with DIMTYPE_DTS_HTD to DIMTYPE_DTS_DTD by subtracting msDTS: msDTS_QTD 18 minus 14 gives
     * DIMTYPE_DTS_QTD 4.
     */
    public static final int msDTS_HTD = msDTS;
    public static final int msDTS_YTD = 15;
    public static final int msDTS_STD = 16;
    public static final int msDTS_PTD = 17;
    public static final int msDTS_QTD = 18;
    public static final int msDTS_MTD = 19;
    public static final int msDTS_WTD = 20;
    public static final int msDTS_DTD = 21;
    public static final int msALLMEMBERS = 22;
    public static final int msSYSTEM_MEMBER_LIST = 23;
    public static final int msRELATIVE_MEMBER = 24;
    public static final int msCOMMON_CHILDREN = 25;
    /**
     * MIN_SELECTION_MODE and MAX_SELECTION_MODE lie one outside the used range, so every mode here
     * satisfies -1 < mode < 26. A mode added after msCOMMON_CHILDREN needs MAX_SELECTION_MODE
     * raised so it stays one past the last mode.
     */
    public static final int MAX_SELECTION_MODE = 26;

    // Database Capabilities
    public static final int OLAPDBCAP_SHOW_PARENT = 0;
    /**
     * Capability codes run consecutively from 0 to 15. Several share a name with a cube property
     * key below, such as OLAPDBCAP_SHOW_PARENT and SHOW_PARENT.
     */
    public static final int OLAPDBCAP_PARENT_FIRST = 1;
    public static final int OLAPDBCAP_SUPPRESS = 2;
    public static final int OLAPDBCAP_SUPPRESS_MISSING_ROWS = 3;
    public static final int OLAPDBCAP_SUPPRESS_SHARED_MEMBERS = 4;
    public static final int OLAPDBCAP_SUPPRESS_ZERO_ROWS = 5;
    public static final int OLAPDBCAP_LABEL_MODE = 6;
    public static final int OLAPDBCAP_HEADER_SORT = 7;
    public static final int OLAPDBCAP_SPARSE_REPORT = 8;
    public static final int OLAPDBCAP_LRO = 9;
    public static final int OLAPDBCAP_RETRIEVE_ONLY = 10;
    public static final int OLAPDBCAP_RESTRICT_DATA = 11;
    public static final int OLAPDBCAP_EDIT_DATA = 12;
    public static final int OLAPDBCAP_SEL_DTS = 13;
    public static final int OLAPDBCAP_SEL_ATTRIBUTE = 14;
    public static final int OLAPDBCAP_SEARCH = 15;

    // Axis
    public static final int AXIS_WAREHOUSE = 0;
    /**
     * AXIS_UNKNOWN 6 and AXIS_INVALID 7 are distinct values, so a test for one does not catch the
     * other.
     */
    public static final int AXIS_COLUMN = 1;
    public static final int AXIS_ROW = 2;
    public static final int AXIS_PAGE = 3;
    public static final int AXIS_FILTER = 4;
    public static final int AXIS_DATA = 5;
    public static final int AXIS_UNKNOWN = 6;
    public static final int AXIS_INVALID = 7;

    // Drill Up/Dn
    public static final int DRILL_UP = 1;
    /**
     * Drill directions start at 1, so 0 is not a direction in this group.
     */
    public static final int DRILL_DOWN = 2;
    public static final int DRILL_TO_TOP = 3;

    // Cell value for missing data
    public static final double CELL_MISSING_VALUE = 0;

    // Cube properties
    public static final String USE_ALIAS = "UseAlias";
    /**
     * The key strings do not always follow the constant names: QUERY_MAX_CELL_COUNT is
     * "MaxCellCount" and QUERY_JDBC_MAX_CELL_COUNT is "MaxJdbcCellCount".
     */
    public static final String SHOW_PARENT = "ShowParent";
    public static final String PARENT_FIRST = "ParentFirst";
    public static final String SUPPRESS_MISSING = "SuppressMissing";
    public static final String SUPPRESS_SHARED_MBRS = "SuppressSharedMbrs";
    public static final String SUPPRESS_ZERO = "SuppressZero";
    public static final String SPARSE_REPORT = "SparseReport";
    public static final String RESTRICT_FORMULA = "RestrictFormula";
    public static final String SORT_DESCENDING = "SortDescending";
    public static final String TOP_ROW_COUNT = "TopRowCount";
    public static final String TOP_BOT_COLUMN = "TopBotColumn";
    public static final String BOT_ROW_COUNT = "BotRowCount";
    public static final String TOP_BOT_TUPLE = "TopBotTuple";
    public static final String USEAGG = "UseAgg";
    public static final String USE_GRID = "UseGrid";
    public static final String QUERY_MAX_CELL_COUNT = "MaxCellCount";
    public static final String QUERY_JDBC_MAX_CELL_COUNT = "MaxJdbcCellCount";
    /**
     * ORG_BY_PERIOD has a default below, but its three OBP_ sub-keys have none.
     */
    public static final String ORG_BY_PERIOD = "OrgByPeriod";
    public static final String ORG_BY_PERIOD_PERIOD = "OBP_Period";
    public static final String ORG_BY_PERIOD_YEAR = "OBP_Year";
    public static final String ORG_BY_PERIOD_SCENARIO = "OBP_Scenario";

    // Cube default properties
    public static final String DEFAULT_USE_ALIAS = "true";
    /**
     * Defaults are text: booleans are "true" or "false" and numbers are decimal strings such as
     * "-1" or "50000". They have to be parsed before use as a boolean or int, and each one pairs
     * with the key of the same stem, with DEFAULTUSEAGG pairing with USEAGG.
     */
    public static final String DEFAULT_SHOW_PARENT = "true";
    public static final String DEFAULT_PARENT_FIRST = "false";
    public static final String DEFAULT_SUPPRESS_MISSING = "false";
    public static final String DEFAULT_SUPPRESS_SHARED_MBRS = "true";
    public static final String DEFAULT_SUPPRESS_ZERO = "false";
    public static final String DEFAULT_SPARSE_REPORT = "false";
    public static final String DEFAULT_RESTRICT_FORMULA = "";
    public static final String DEFAULT_TOP_BOT_TUPLE = "";
    public static final String DEFAULT_SORT_DESCENDING = "false";
    public static final String DEFAULT_TOP_BOT_COLUMN = "-1";
    public static final String DEFAULT_TOP_ROW_COUNT = "-1";
    public static final String DEFAULT_BOT_ROW_COUNT = "-1";
    public static final String DEFAULTUSEAGG = "false";
    public static final String DEFAULT_USE_GRID = "false";
    public static final String DEFAULT_QUERY_MAX_CELL_COUNT = "-1";
    public static final String DEFAULT_ALIAS_TABLE_NAME = "default";
    /**
     * The JDBC cell cap defaults to "50000", while the general cell cap
     * DEFAULT_QUERY_MAX_CELL_COUNT defaults to "-1".
     */
    public static final String DEFAULT_QUERY_JDBC_MAX_CELL_COUNT = "50000";
    public static final String DEFAULT_ORG_BY_PERIOD = "false";

    // Tags
    // Cell Attributes
    public static final String CELL_BG_COLOR = "bgCOLOR";
    public static final String CELL_FG_COLOR = "fgCOLOR";
    /**
     * CELL_FONT and TUPLE_FONT share the tag "FONT", so the tag string alone does not tell a cell
     * font from a tuple font.
     */
    public static final String CELL_FONT = "FONT";
    public static final String CELL_NUMERIC_FORMAT = "FORMAT";
    public static final String CELL_NEG_FORMATTED = "negFORMAT";
    public static final String CELL_MULTIPLIER = "multiplier";
    public static final String CELL_ALIGN = "alignment";
    /**
     * The general flag "lro" sits beside per-kind tags for file, URL, note and linked partition.
     * The first three kinds match addFileLRO, addURLLRO and addCellNoteLRO in
     * IHYAOLAPADMQueryExtended; linked partition has no add method there.
     */
    public static final String CELL_HAS_LRO = "lro";
    public static final String CELL_FILE_LRO = "fileLRO";
    public static final String CELL_URL_LRO = "urlLRO";
    public static final String CELL_NOTE_LRO = "noteLRO";
    public static final String CELL_LINKED_PARTITION = "linkLRO";
    public static final String CELL_DRILL_THROUGH = "drillThru";
    public static final String CELL_OPAQUE = "opaque";
    public static final String CELL_HIDDEN = "hidden";
    // Tuple Attributes
    public static final String TUPLE_FONT = "FONT";



    // Database types
    public static final int DB_ESSBASE = 1;
    /**
     * Database type codes start at 1, so 0 matches none of them.
     */
    public static final int DB_VIRTCUBE = 2;
    public static final int DB_HFM = 3;

    // Dimension types
    public static final int DIMTYPE_ERROR = -1;
    public static final int DIMTYPE_NONE = 0;
    public static final int DIMTYPE_ACCOUNTS = 1;
    public static final int DIMTYPE_TIME = 2;
    public static final int DIMTYPE_COUNTRY = 3;
    public static final int DIMTYPE_CURRENCY = 4;
    public static final int DIMTYPE_ATTRIBUTE = 5;
    public static final int DIMTYPE_ATTRIBUTE_CALC = 6;

    // Attribute types
    public static final int DIMTYPE_ATTR_ERROR = -1;
    /**
     * DIMTYPE_ATTR_DATE is 0, so 0 is a real attribute type here, not an unset marker; the error
     * value is -1.
     */
    public static final int DIMTYPE_ATTR_DATE = 0;
    public static final int DIMTYPE_ATTR_NUMERIC = 1;
    public static final int DIMTYPE_ATTR_TEXT = 2;
    public static final int DIMTYPE_ATTR_BOOLEAN = 3;
    /**
     * UDA_NAME_NOT_FOUND shares -1 with DIMTYPE_ATTR_ERROR but belongs to a separate group.
     */
    public static final int UDA_NAME_NOT_FOUND = -1;

    // DTS types
    public static final int DIMTYPE_DTS_HTD = 0;
    public static final int DIMTYPE_DTS_YTD = 1;
    public static final int DIMTYPE_DTS_STD = 2;
    public static final int DIMTYPE_DTS_PTD = 3;
    public static final int DIMTYPE_DTS_QTD = 4;
    public static final int DIMTYPE_DTS_MTD = 5;
    public static final int DIMTYPE_DTS_WTD = 6;
    public static final int DIMTYPE_DTS_DTD = 7;
    /**
     * Indexed by the DIMTYPE_DTS codes: DTS_TYPE_STRINGS[DIMTYPE_DTS_PTD] is DTS_TYPE_STRINGS[3],
     * which is "P-T-D". The eight entries cover codes 0 to 7, so a new DTS type needs its string
     * at the matching index.
     */
    public static final String DTS_TYPE_STRINGS[] = { "H-T-D", "Y-T-D", "S-T-D",
            "P-T-D", "Q-T-D", "M-T-D", "W-T-D", "D-T-D" };

    // Passthru responses
    public static final int PASSTHRU_RESPONSE_OK = 0;
    public static final int PASSTHRU_RESPONSE_ERROR = -1;
    // Passthru query hints
    public static final String PASSTHRU_GET_DIM_TYPE = "getDimType";
    /**
     * Most hint strings equal method names in the ADM dimension and cube interfaces, such as
     * getDimType and getSubVarNames. PASSTHRU_GET_PARENT_DIM_NAME and PASSTHRU_GET_SUB_VAR_VALUE
     * differ from getParentDim and getSubVar. getAttrDimMembers, getUDAs and getUDAValue have no
     * method of that name there.
     */
    public static final String PASSTHRU_GET_ATTR_DIM_TYPE = "getAttrDimType";
    public static final String PASSTHRU_GET_ATTR_DIM_MEMBERS = "getAttrDimMembers";
    public static final String PASSTHRU_GET_ATTR_DIM_NAMES = "getAttrDimNames";
    public static final String PASSTHRU_GET_GEN_NAMES = "getGenerationNames";
    public static final String PASSTHRU_GET_LEVEL_NAMES = "getLevelNames";
    public static final String PASSTHRU_GET_PARENT_DIM_NAME = "getParentDimName";
    public static final String PASSTHRU_GET_ENABLED_DTS_TYPES = "getEnabledDTSTypes";
    public static final String PASSTHRU_GET_SUB_VAR_NAMES = "getSubVarNames";
    public static final String PASSTHRU_GET_SUB_VAR_VALUE = "getSubVarValue";
    public static final String PASSTHRU_GET_UDAS = "getUDAs";
    public static final String PASSTHRU_GET_UDA_VALUE = "getUDAValue";

    // Normal Data Storage Property Types
    public static final int DIM_DATA_STORAGE_UNDEFINED = -1; // Used
                                                             // in
                                                             // cases
                                                             // when
                                                             // the
                                                             // behavior
                                                             // is
                                                             // not
                                                             // known
    public static final int DIM_DATA_STORAGE_STORE_DATA = 0;
    /**
     * Storage kinds run from 0 to 5 above the undefined -1. DIM_DATA_STORAGE_STORE_DATA is 0, so
     * an int field left at the Java default reads as store data, not undefined.
     */
    public static final int DIM_DATA_STORAGE_DYNAMIC_CALC = 1;
    public static final int DIM_DATA_STORAGE_CALC_AND_STORE = 2;
    public static final int DIM_DATA_STORAGE_NEVER_SHARED = 3;
    public static final int DIM_DATA_STORAGE_LABEL_ONLY = 4;
    public static final int DIM_DATA_STORAGE_SHARED = 5;

    // User Types
    public static final int ESS_USER_TYPE_SUPERVISOR = 0;
    /**
     * The supervisor type is 0 and a plain user is 1.
     */
    public static final int ESS_USER_TYPE_USER = 1;

}
