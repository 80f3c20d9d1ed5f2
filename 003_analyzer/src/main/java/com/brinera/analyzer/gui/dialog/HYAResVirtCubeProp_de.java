/*
 * German text for a cube-properties dialog, supplied as key/value pairs through the
 * ListResourceBundle mechanism. ResourceBundle.getBundle selects this class for German locales
 * because of the _de suffix on the base name. Callers then fetch strings by key. The lookup table
 * is built from getContents on first access, and keys not listed here fall through to the parent
 * bundle, if one exists.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Keys must stay identical to those in the sibling locale bundles, because callers look values up
 * by key string alone.
 */
public class HYAResVirtCubeProp_de extends ListResourceBundle
{

/**
 * Each row is {key, value}, and both must be non-null, since ListResourceBundle rejects null
 * entries when building its table. The array is created as String[][], so storing a non-String
 * into it throws ArrayStoreException despite the Object[][] type. Values containing {0} or {1} are
 * MessageFormat-style patterns whose arguments callers supply; if a key repeats, the later row
 * overwrites the earlier one.
 */
static final Object[][] contents = new String[][]
{
	{ "NonNumericColumnErrorMsg", "Nicht-numerische Spalte kann nicht zu einer Kennzahlendimension hinzugefügt werden." },
	{ "LookupColumnErrorMsg", "Sie können kein Standard-Lookup wählen, ohne zuerst eine Spalte für diese Dimension auszuwählen. Möchten Sie wirklich fortfahren, ohne die Spalte auszuwählen?" },
	{ "UnknownColumnMsg", "Die folgenden Spalten wurden in Tabelle {0} nicht gefunden.\nIhre zugehörigen Dimensionen und Elemente wurden daher entfernt. " },
	{ "DeleteConfirmMsg", "Möchten Sie wirklich mit dem Löschen von {0} fortfahren?" },
	{ "CubeString", "Name des neuen Würfels"},
	{ "DimensionString", "Dimensionen" },
	{ "MeasuresString", "Name der neuen Kennzahlendimensionen" },
	{ "PropString", "  Eigenschaften" },
	{ "CubePropString", "Würfeleigenschaften" },
	{ "RelationalCubeName", "Relationaler Würfel"},
	{ "ColNameString", "Spaltenname"},
	{ "MeauresString", "Kennzahlendimensionen"},
	{ "InvalidColumnName", "Ungültiger Spaltenname" },
	{ "MemberNameString", "Elementname"},
	{ "AggregationTypeString", "Aggregationstyp" },
	{ "AddLabel",   "Hinzufügen..."},
	{ "RemoveLabel", "Entfernen..." },
	{ "MeasuresNameString", "Name der Kennzahlendimensionen"},
	{ "DimensionNameString", "Dimensionsname"},
	{ "InvalidDimensionName", "Ungültiger Name für Kennzahlendimension" },
	{ "ErrorString", "Fehler"},
	{ "DefaultLabel", "Standard" },
	{ "ColString", "Neue Spalte" },
	{ "MeaString", "Neue Kennzahlendimension" },
	{ "DimString", "Neue Dimension" },
	{ "VirtualColumnType", "Virtuell" },
	{ "DefMeasureString", "Standard-Kennzahlendimension" },
	{ "TextSizeMsg", "Text {0} ist zu kurz oder zu lang" },
	{ "AggCubeString","Würfel aggregieren" },
	{ "LookupString", "Lookup bearbeiten..."},
    { "ColumnString",  "Verfügbare Spalten"},
	{ "Relational_PropertiesDialog_Title", "Spalten zuweisen" },
    { "ColumnsErrorMsg",  "Fehler beim Abrufen der Spalten.  "},
    { "UniqueNameMsg",  "{0} ist kein eindeutiger Name für {1}.  "},
    { "DefaultMeasureMsg",  "Nur 1 Element der Kennzahlendimension kann das Standardelement sein. Bei {0} Elementen ist die Standardeigenschaft aktiviert."},
	{ "NoneAggString", "Kein"},
	{ "SumAggString", "Summe"},
	{ "AvgAggString", "Durchschn."},
    { "CountAggString", "Anzahl"},
	{ "FirstAggString", "Erste"},
	{ "LastAggString", "Letzte"},
	{ "MaxAggString", "Max."},
	{ "MinAggString", "Min."},
	{ "NewColMenu", "Neu"},
	{ "DelColMenu", "Entfernen..."},
	{ "NewDimMenu", "Neu"},
	{ "DelDimMenu", "Entfernen..."},
	{ "NewMeaMenu", "Neu"},
	{ "DelMeaMenu", "Entfernen..."},
	{ "LeftBorderTitle", "Dimensionen und Kennzahlen"},
	{ "NameLabel", "Name"},
	{ "Data_TypeLabel", "Datentyp"},
	{ "AggregateLabel", "Aggregieren"},
	{ "LookupLabel", "Lookup"},
	{ "AggLabel", "Aggregieren"},
	{ "VirtCubeInfoErrorMsg", "Fehler beim Abrufen von Spalteninformationen für die relationale Datenbankverbindung vom Server."},
	{ "DefaultMembersString", "Keine Elemente" },
	{ "DimensionText",  "Dimension"},
	{ "Measure_MemberText",  "Element der Kennzahlendimension"},
	{ "Choose_a_ColumnListElement",  "Eine Spalte auswählen" },
	{ "UnAggedMeasureMsg", "Kennzahldimension {0} wird nicht aggregiert, wenn der Würfel aggregiert wird. " },
	{ "AggedMeasureMsg", "Kennzahldimension {0} wird {1} (-rt) wenn der Würfel nicht aggregiert wird." },
	{ "Set_Default_Measure", "Richten Sie ein Standardelement für die Kennzahlendimension ein." },
	{ "Choose_ColumnDialog_Title", "Spalte auswählen" }
  
 
};


/**
 * Returns the contents of this ResourceBundle.
 */

public Object[][] getContents() 
{
	// Returns the shared array itself, not a copy. Changes made after the bundle has loaded its
	// table are not seen by lookups.
	return contents;
}


};
