/*
 * Supplies the English text for the cube property dialog as key and value pairs that
 * java.util.ResourceBundle looks up by key. The _de, _fr and _ja classes beside it use the same
 * keys. ResourceBundle.getBundle picks the closest match for a locale and makes this base class
 * its parent, so a key that a locale class lacks falls back to the text here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle needs only getContents: it builds its key map from that array when it first
 * loads its lookup table, then answers getString and getObject from the map. A key found neither
 * here nor in a parent makes getString throw MissingResourceException.
 */
public class HYAResVirtCubeProp extends ListResourceBundle
{

/**
 * Each row is {key, value}. Keys are case-sensitive and must match the callers' strings exactly as
 * spelled, so MeauresString and MeasuresString are two separate keys. The array is created as
 * String[][], so storing a non-String in any cell throws ArrayStoreException. A null key or value
 * makes the first lookup throw NullPointerException, and a repeated key keeps the later row.
 * Values containing {0} or {1} are java.text.MessageFormat patterns.
 */
static final Object[][] contents = new String[][]
{
	{ "NonNumericColumnErrorMsg", "Non-numeric column cannot be added to measures dimension." },
	{ "LookupColumnErrorMsg", "You cannot choose a default lookup without selecting a column for this dimsnion.  Are you sure you want to continue without selecting the column?" },
	{ "UnknownColumnMsg", "The following columns were not found in table {0}\nso their respective dimensions and members were removed.  " },
	{ "DeleteConfirmMsg", "Are you sure you want to continue the deletion of {0}?" },
	{ "CubeString",  "New Cube Name" },
	{ "DimensionString",  "Dimensions" },
	{ "MeasuresString",  "New Measures Name" },
	{ "PropString",  " Properties" },
	{ "CubePropString", "Cube Properties" },
	{ "RelationalCubeName", "Relational Cube"},
	{ "ColNameString",  "Column Name" },
	{ "MeauresString", "Measures"},
	{ "InvalidColumnName",  "Invalid Column Name" },
	{ "MemberNameString",  "Member Name" },
	{ "AggregationTypeString",  "Aggregation Type" },
	{ "AddLabel",  "Add..." },
	{ "RemoveLabel", "Remove..."  },
	{ "MeasuresNameString", "Measures Name"},
	{ "DimensionNameString", "Dimension Name"},
	{ "InvalidDimensionName",  "Invalid Measure Dimension Name"},
	{ "ErrorString", "Error"},
	{ "DefaultLabel", "Default"},
	{ "ColString",  "New Column"},
	{ "MeaString",  "New Measure"},
	{ "DimString",  "New Dimension"},
	{ "VirtualColumnType", "Virtual"},
	{ "DefMeasureString", "Default Measure"},
	{ "TextSizeMsg","Text {0} is too small or too large"},
	{ "AggCubeString","Aggregate Cube"},
	{ "LookupString", "Edit Lookup..." },
    { "ColumnString",  "Available Columns" },
	{ "Relational_PropertiesDialog_Title", "Assign Columns" },
    { "ColumnsErrorMsg",  "Getting Columns Failed.  "},
    { "UniqueNameMsg",  "{0} is not a unique {1} name.  "},
    { "DefaultMeasureMsg",  "Only 1 Measure member may be the default member.  {0} member(s) have the default property turned On"},
	{ "NoneAggString", "None" },
	{ "SumAggString", "Sum" },
	{ "AvgAggString", "Avg" },
    { "CountAggString", "Count"},
	{ "FirstAggString", "First" },
	{ "LastAggString", "Last" },
	{ "MaxAggString", "Max" },
	{ "MinAggString", "Min" },
	{ "NewColMenu", "New"},
	{ "DelColMenu", "Remove..."},
	{ "NewDimMenu", "New"},
	{ "DelDimMenu", "Remove..."},
	{ "NewMeaMenu", "New"},
	{ "DelMeaMenu", "Remove..."},
	{ "LeftBorderTitle", "Dimensions and Measures"},
	{ "NameLabel", "Name"},
	{ "Data_TypeLabel", "Data Type"},
	{ "AggregateLabel", "Aggregate"},
	{ "LookupLabel", "Lookup"},
	{ "AggLabel", "Aggregate"},
	{ "VirtCubeInfoErrorMsg",  "Error occured while retrieving Relational Database Connection column information from the server."},
	{ "DefaultMembersString", "No members"},
	{ "DimensionText",  "Dimension"},
	{ "Measure_MemberText",  "Measure Member"},
	{ "Choose_a_ColumnListElement",   "Choose a Column"},
    { "UnAggedMeasureMsg",  "Measure {0} is not aggreated when the cube should be aggregated.  "},
    { "AggedMeasureMsg",  "Measure {0} is {1} (ed) when the cube should not be aggregated.  "},
   	{ "Set_Default_Measure",  "Please set a default member for the Measures dimension."},
	{ "Choose_ColumnDialog_Title", "Choose Column"}
	  
 
};


/**
 * Returns the contents of this ResourceBundle.
 */

public Object[][] getContents() 
{
	// Returns the shared static array itself, not a copy, so every bundle instance loads its
	// lookup table from these same rows.
	return contents;
}


};
