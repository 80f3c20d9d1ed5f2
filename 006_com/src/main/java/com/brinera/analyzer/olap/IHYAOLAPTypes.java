/*
 * Gathers shared integer codes and string keys for the OLAP layer. These cover member selection
 * modes, database capability indices, axis, drill, database and dimension type codes, query
 * property names paired with string defaults, cell and tuple format keys, and pass-through request
 * names. Nothing here holds state. The groups only meet where values are laid out to line up, as
 * the DTS selection modes do with the DIMTYPE_DTS codes and DTS_TYPE_STRINGS.
 */
package com.brinera.analyzer.olap;

public interface IHYAOLAPTypes
{
  public final static int XYZ_1 = 1;

  /**
   * msCALCULATIONMEMBER and msPERSONALVER are declared later but take 26 and 27. This fills the
   * run from msMEMBER 0 up to 27 with no gaps just below MAX_SELECTION_MODE.
   */
  public final static int MIN_SELECTION_MODE = -1;
  public final static int msMEMBER = 0;
  public final static int msCHILDREN = 1;
  public final static int msDESCENDANT = 2;
  public final static int msPARENT = 3;
  public final static int msANCESTOR = 4;
  public final static int msSIBLING = 5;
  public final static int msDIMBOTTOM = 6;
  public final static int msDIMTOP = 7;
  public final static int msLEVEL = 8;
  public final static int msGENERATION = 9;
  public final static int msPREVIOUS = 10;
  public final static int msSUBSET = 11;
  public final static int msSUBVAR = 12;

  public final static int msATTRIBUTE = 13;

  /**
   * msDTS and msDTS_HTD share 14. The eight DTS modes run 14 to 21 in the same order as the
   * DIMTYPE_DTS codes 0 to 7, so subtracting 14 gives the type code. For example, msDTS_QTD 18
   * minus 14 is 4, which is DIMTYPE_DTS_QTD.
   */
  public final static int msDTS = 14;
  public final static int msDTS_HTD = 14;
  public final static int msDTS_YTD = 15;
  public final static int msDTS_STD = 16;
  public final static int msDTS_PTD = 17;
  public final static int msDTS_QTD = 18;
  public final static int msDTS_MTD = 19;
  public final static int msDTS_WTD = 20;
  public final static int msDTS_DTD = 21;

  public final static int msALLMEMBERS = 22;
  public final static int msSYSTEM_MEMBER_LIST = 23;
  public final static int msRELATIVE_MEMBER = 24;
  public final static int msCOMMON_CHILDREN = 25;
  public final static int msBASE = 29;

  public final static int msUDF1 = 30;
  public final static int msUDF2 = 31;
  public final static int msUDF3 = 32;

  public final static int msCALCULATIONMEMBER = 26;
  public final static int msPERSONALVER = 27;
  public final static int MAX_SELECTION_MODE = 28;

  /**
   * Capability codes run 0 to 15 with no gaps. Some share a concept with a property name below,
   * such as OLAPDBCAP_SUPPRESS_ZERO_ROWS and SUPPRESS_ZERO, but the int codes and string keys are
   * separate values and never convert into each other here.
   */
  public final static int OLAPDBCAP_SHOW_PARENT = 0;
  public final static int OLAPDBCAP_PARENT_FIRST = 1;
  public final static int OLAPDBCAP_SUPPRESS = 2; // supress missing
  public final static int OLAPDBCAP_SUPPRESS_MISSING_ROWS = 3; // supress
  // missing
  public final static int OLAPDBCAP_SUPPRESS_SHARED_MEMBERS = 4;
  public final static int OLAPDBCAP_SUPPRESS_ZERO_ROWS = 5;
  public final static int OLAPDBCAP_LABEL_MODE = 6;
  public final static int OLAPDBCAP_HEADER_SORT = 7;
  public final static int OLAPDBCAP_SPARSE_REPORT = 8;
  public final static int OLAPDBCAP_LRO = 9; // Linked Reporting Objects
  public final static int OLAPDBCAP_RETRIEVE_ONLY = 10;
  public final static int OLAPDBCAP_RESTRICT_DATA = 11;
  public final static int OLAPDBCAP_EDIT_DATA = 12;
  public final static int OLAPDBCAP_SEL_DTS = 13;
  public final static int OLAPDBCAP_SEL_ATTRIBUTE = 14;
  public final static int OLAPDBCAP_SEARCH = 15;

  /**
   * Codes 0 to 5 are placement targets. AXIS_UNKNOWN and AXIS_INVALID take 6 and 7, the two values
   * above them, so a loop over real axes stops at AXIS_DATA.
   */
  public final static int AXIS_WAREHOUSE = 0;
  public final static int AXIS_COLUMN = 1;
  public final static int AXIS_ROW = 2;
  public final static int AXIS_PAGE = 3;
  public final static int AXIS_FILTER = 4;
  public final static int AXIS_DATA = 5;
  public final static int AXIS_UNKNOWN = 6; // This is not an axis but something
  // else
  public final static int AXIS_INVALID = 7;

  /**
   * Drill directions start at 1, leaving 0 unassigned.
   */
  public final static int DRILL_UP = 1;
  public final static int DRILL_DOWN = 2;
  public final static int DRILL_TO_TOP = 3;

  public final static double CELL_MISSING_VALUE = 0;

  /**
   * Property names from here to QUERY_JDBC_MAX_CELL_COUNT each have a DEFAULT_ string below. For
   * example, SUPPRESS_MISSING pairs with DEFAULT_SUPPRESS_MISSING "false", and USEAGG pairs with
   * DEFAULTUSEAGG.
   */
  public final static String USE_ALIAS = "UseAlias";
  public final static String ALIAS_TABLE_NAME = "AliasTableName";
  public final static String SHOW_PARENT = "ShowParent";
  public final static String PARENT_FIRST = "ParentFirst";
  public final static String SUPPRESS_MISSING = "SuppressMissing";
  public final static String SUPPRESS_SHARED_MBRS = "SuppressSharedMbrs";
  public final static String SUPPRESS_ZERO = "SuppressZero";
  public final static String SPARSE_REPORT = "SparseReport";
  public final static String RESTRICT_FORMULA = "RestrictFormula";
  public final static String SORT_DESCENDING = "SortDescending";
  public final static String TOP_ROW_COUNT = "TopRowCount";
  public final static String TOP_BOT_COLUMN = "TopBotColumn";
  public final static String BOT_ROW_COUNT = "BotRowCount";
  public final static String TOP_BOT_TUPLE = "TopBotTuple";
  public final static String USEAGG = "UseAgg";
  public final static String USE_GRID = "UseGrid";
  public final static String QUERY_MAX_CELL_COUNT = "MaxCellCount";
  public final static String QUERY_JDBC_MAX_CELL_COUNT = "MaxJdbcCellCount";

  /**
   * ORG_BY_PERIOD has a default below, but the three OBP_ names after it have none in this
   * interface.
   */
  public final static String ORG_BY_PERIOD = "OrgByPeriod";
  public final static String ORG_BY_PERIOD_PERIOD = "OBP_Period";
  public final static String ORG_BY_PERIOD_YEAR = "OBP_Year";
  public final static String ORG_BY_PERIOD_SCENARIO = "OBP_Scenario";

  /**
   * Defaults are strings even for flags and counts, so they fit the String pDefault parameter of
   * IHYAOLAPState.getProperty, getPropertyAsBoolean and getPropertyAsInt. For example,
   * getPropertyAsInt(TOP_ROW_COUNT, DEFAULT_TOP_ROW_COUNT) passes "-1".
   */
  public final static String DEFAULT_USE_ALIAS = "true";
  public final static String DEFAULT_SHOW_PARENT = "true";
  public final static String DEFAULT_PARENT_FIRST = "false";
  public final static String DEFAULT_SUPPRESS_MISSING = "false";
  public final static String DEFAULT_SUPPRESS_SHARED_MBRS = "true";
  public final static String DEFAULT_SUPPRESS_ZERO = "false";
  public final static String DEFAULT_SPARSE_REPORT = "false";
  public final static String DEFAULT_RESTRICT_FORMULA = "";
  public final static String DEFAULT_TOP_BOT_TUPLE = "";
  public final static String DEFAULT_SORT_DESCENDING = "false";
  public final static String DEFAULT_TOP_BOT_COLUMN = "-1";
  public final static String DEFAULT_TOP_ROW_COUNT = "-1";
  public final static String DEFAULT_BOT_ROW_COUNT = "-1";
  public final static String DEFAULTUSEAGG = "false";
  public final static String DEFAULT_USE_GRID = "false";
  public final static String DEFAULT_QUERY_MAX_CELL_COUNT = "-1"; // Unlimited
  public final static String DEFAULT_ALIAS_TABLE_NAME = "Default";
  /**
   * Unlike the general cell count default of "-1", the JDBC cell count defaults to a fixed
   * "50000".
   */
  public final static String DEFAULT_QUERY_JDBC_MAX_CELL_COUNT = "50000";
  public final static String DEFAULT_ORG_BY_PERIOD = "false";

  /**
   * Keys for per-cell attributes. CELL_HAS_LRO and the file, URL, note, line-item, partition and
   * drill-through keys after it each name a kind of linked object on a cell.
   */
  public final static String CELL_BG_COLOR = "bgCOLOR";
  public final static String CELL_FG_COLOR = "fgCOLOR";
  public final static String CELL_FONT = "FONT";
  public final static String CELL_NUMERIC_FORMAT = "FORMAT";
  public final static String CELL_NEG_FORMATTED = "negFORMAT";
  public final static String CELL_MULTIPLIER = "multiplier";
  public final static String CELL_ALIGN = "alignment";
  public final static String CELL_TL_ICON = "tlIcon";
  public final static String CELL_HAS_LRO = "lro";
  public final static String CELL_FILE_LRO = "fileLRO"; // Linked File Object
  public final static String CELL_URL_LRO = "urlLRO"; // Linked URL Object
  public final static String CELL_NOTE_LRO = "noteLRO"; // Linked Note
  // Object
  public final static String CELL_LINE_ITEM_DETAIL = "LID_LRO";

  public final static String CELL_LINKED_PARTITION = "linkLRO"; // Web Analysis
  // Linked
  // Partition
  public final static String CELL_DRILL_THROUGH = "drillThru"; // Essbase Drill
  // Through
  // Report
  public final static String CELL_OPAQUE = "opaque";
  public final static String CELL_ROW_BANDED = "rowBanded";
  public final static String CELL_COL_BANDED = "colBanded";

  /**
   * TUPLE_FONT holds the same string "FONT" as CELL_FONT, so the two keys are equal when compared
   * by value.
   */
  public final static String TUPLE_FONT = "FONT";
  public final static String TUPLE_HIDDEN = "tupleHidden";
  public final static String TUPLE_HEADER = "TUPLE_HEADER";

  public final static String TUPLE_PAGEDMEMCOUNT = "TUPLE_PAGEDMEMCOUNT";

  /**
   * Database kind codes start at 1, and 0 is not assigned.
   */
  public final static int DB_ESSBASE = 1;
  public final static int DB_VIRTCUBE = 2;
  public final static int DB_HFM = 3;
  public final static int DB_SQL = 4;

  /**
   * Dimension type codes use -1 for an error and 0 for no type. The DIMTYPE_ATTR codes below also
   * use -1 for error, but their real kinds start at 0, so DIMTYPE_ATTR_DATE shares the value 0
   * with DIMTYPE_NONE.
   */
  public final static int DIMTYPE_ERROR = -1;
  public final static int DIMTYPE_NONE = 0;
  public final static int DIMTYPE_ACCOUNTS = 1;
  public final static int DIMTYPE_TIME = 2;
  public final static int DIMTYPE_COUNTRY = 3;
  public final static int DIMTYPE_CURRENCY = 4;
  public final static int DIMTYPE_ATTRIBUTE = 5;
  public final static int DIMTYPE_ATTRIBUTE_CALC = 6;

  public final static int DIMTYPE_ATTR_ERROR = -1;
  public final static int DIMTYPE_ATTR_DATE = 0;
  public final static int DIMTYPE_ATTR_NUMERIC = 1;
  public final static int DIMTYPE_ATTR_TEXT = 2;
  public final static int DIMTYPE_ATTR_BOOLEAN = 3;

  public final static int UDA_NAME_NOT_FOUND = -1;

  public final static int DIMTYPE_DTS_HTD = 0;
  public final static int DIMTYPE_DTS_YTD = 1;
  public final static int DIMTYPE_DTS_STD = 2;
  public final static int DIMTYPE_DTS_PTD = 3;
  public final static int DIMTYPE_DTS_QTD = 4;
  public final static int DIMTYPE_DTS_MTD = 5;
  public final static int DIMTYPE_DTS_WTD = 6;
  public final static int DIMTYPE_DTS_DTD = 7;

  /**
   * Eight labels in DIMTYPE_DTS order, so an index of DIMTYPE_DTS_PTD, which is 3, yields "P-T-D".
   * Any code outside 0 to 7 falls outside the array.
   */
  public final static String DTS_TYPE_STRINGS[] =
    {"H-T-D", "Y-T-D", "S-T-D", "P-T-D", "Q-T-D", "M-T-D", "W-T-D", "D-T-D"};

  /**
   * Pass-through requests are named by these strings. The response codes use 0 for success and -1
   * for error, the same -1 error value the dimension type codes use.
   */
  public final static int PASSTHRU_RESPONSE_OK = 0;
  public final static int PASSTHRU_RESPONSE_ERROR = -1;
  public final static String PASSTHRU_GET_DIM_TYPE = "getDimType";
  public final static String PASSTHRU_GET_ATTR_DIM_TYPE = "getAttrDimType";
  public final static String PASSTHRU_GET_ATTR_DIM_MEMBERS =
      "getAttrDimMembers";
  public final static String PASSTHRU_GET_ATTR_DIM_NAMES = "getAttrDimNames";
  public final static String PASSTHRU_GET_GEN_NAMES = "getGenerationNames";
  public final static String PASSTHRU_GET_LEVEL_NAMES = "getLevelNames";
  public final static String PASSTHRU_GET_PARENT_DIM_NAME = "getParentDimName";
  public final static String PASSTHRU_GET_ENABLED_DTS_TYPES =
      "getEnabledDTSTypes";
  public final static String PASSTHRU_GET_SUB_VAR_NAMES = "getSubVarNames";
  public final static String PASSTHRU_GET_SUB_VAR_VALUE = "getSubVarValue";
  public final static String PASSTHRU_GET_UDAS = "getUDAs";
  public final static String PASSTHRU_GET_UDA_VALUE = "getUDAValue";

  /**
   * Storage codes run from -1 to 5 with no gaps, with -1 kept for undefined.
   */
  public final static int DIM_DATA_STORAGE_UNDEFINED = -1; // This is the
  // 'undefined'
  // storage
  // type
  public final static int DIM_DATA_STORAGE_STORE_DATA = 0; // This is the
  // 'stored'
  // storage type
  public final static int DIM_DATA_STORAGE_DYNAMIC_CALC = 1; // This is the
  // 'dynamic
  // calc'
  // storage
  // type
  public final static int DIM_DATA_STORAGE_CALC_AND_STORE = 2; // This is the
  // 'calc and
  // store'
  // storage
  // type
  public final static int DIM_DATA_STORAGE_NEVER_SHARED = 3; // This is the
  // 'never
  // shared'
  // storage
  // type
  public final static int DIM_DATA_STORAGE_LABEL_ONLY = 4; // This is the
  // 'label only'
  // storage type
  public final static int DIM_DATA_STORAGE_SHARED = 5; // This is the 'shared'
  // storage type

  public final static int ESS_USER_TYPE_SUPERVISOR = 0;
  public final static int ESS_USER_TYPE_USER = 1;

  public final static int ESS_HEADER_SORT_DEFAULT = 0;
  public final static int ESS_HEADER_SORT_ASCENDING = 1;
  public final static int ESS_HEADER_SORT_DESCENDING = 2;
  public final static int ESS_HEADER_SORT_LEVEL = 3;
  public final static int ESS_HEADER_SORT_GENERATION = 4;

  // Query names
  public final static int QUERY_NAME_USE_DEFAULT = 2;

  /**
   * The query name codes are not in value order as declared. QUERY_NAME_USE_DEFAULT takes 2, which
   * sits between USE_ALIAS at 1 and USE_BOTH at 3.
   */
  public final static int QUERY_NAME_USE_ID = 0;
  public final static int QUERY_NAME_USE_ALIAS = 1;
  public final static int QUERY_NAME_USE_BOTH = 3;

  // Query data objects.
  public final static String M_STR_DTO_OBJECT = "DTO_OBJECT";

}
