/*
 * Holds the French text for the dialog's keys, which ResourceBundle.getBundle selects for French
 * locales such as fr_FR. A key not defined here is taken from the parent base bundle. The values
 * follow the java.text.MessageFormat quoting rules wherever a placeholder is present.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * The _fr suffix on the base name is how getBundle locates this class for a French locale, so the
 * two names must stay in step.
 */
public class HYAResVirtCubeProp_fr extends ListResourceBundle
{

/**
 * In rows with {0} or {1}, every apostrophe is doubled, because MessageFormat reads '' as one
 * apostrophe. For example, "n''est pas un nom {1} unique" formats to "n'est pas un nom Dimension
 * unique" when {1} is Dimension. A single apostrophe would open a quoted section, and any
 * placeholder after it would print literally. Rows without placeholders, such as
 * AggregationTypeString's "d'agrégation", keep single apostrophes. If such a row were formatted,
 * MessageFormat would drop the apostrophe, so adding a placeholder to it means doubling its
 * apostrophes too. The \n in UnknownColumnMsg puts the list of column names on a new line.
 */
static final Object[][] contents = new String[][]
{
	{ "NonNumericColumnErrorMsg", "Une colonne qui ne contient pas de valeurs numériques ne peut pas être ajoutée à une dimension de mesure." },
	{ "LookupColumnErrorMsg", "Pour choisir une recherche par défaut, vous devez d'abord sélectionner une colonne pourcette dimension. Souhaitez-vous vraiment continuer sans avoir sélectionné la colonne ?" },
	{ "UnknownColumnMsg", "Les colonnes suivantes n''ont pas été trouvées dans la table {0}\n ; pour cette raison, leurs dimensions et membres respectifs ont été supprimés." },
	{ "DeleteConfirmMsg", "Etes-vous certain de vouloir poursuivre la suppression de {0}?" },
	{ "CubeString",  "Nouveau nom de cube" },
	{ "DimensionString",  "Dimensions" },
	{ "MeasuresString",  "Nouveau nom de mesures" },
	{ "PropString",  " Propriétés" },
	{ "CubePropString", "Propriétés de cube" },
	{ "RelationalCubeName", "Cube relationnel"},
	{ "ColNameString",  "Nom de colonne" },
	{ "MeauresString", "Mesures"},
	{ "InvalidColumnName",  "Nom de colonne incorrect" },
	{ "MemberNameString",  "Nom de membre" },
	{ "AggregationTypeString",  "Type d'agrégation" },
	{ "AddLabel",  "Ajouter..." },
	{ "RemoveLabel", "Enlever..."  },
	{ "MeasuresNameString", "Nom de mesures"},
	{ "DimensionNameString", "Nom de dimension"},
	{ "InvalidDimensionName",  "Nom de dimension de mesure incorrect"},
	{ "ErrorString", "Erreur"},
	{ "DefaultLabel", "Par défaut"},
	{ "ColString",  "Nouvelle colonne"},
	{ "MeaString",  "Nouvelle mesure"},
	{ "DimString",  "Nouvelle dimension"},
	{ "VirtualColumnType", "Virtuel"},
	{ "DefMeasureString", "Mesure par défaut"},
	{ "TextSizeMsg","Le texte {0} est trop court ou trop long."},
	{ "AggCubeString","Cube agrégatif"},
	{ "LookupString", "Modifier la recherche..." },
    { "ColumnString",  "Colonnes disponibles" },
	{ "Relational_PropertiesDialog_Title", "Affecter des colonnes" },
    { "ColumnsErrorMsg",  "Echec de l'obtention des colonnes.  "},
    { "UniqueNameMsg",  "{0} n''est pas un nom {1} unique.  "},
    { "DefaultMeasureMsg",  "Seul 1 membre de mesure peut être le membre par défaut. {0} membre(s) ont la propriété par défaut activée."},
	{ "NoneAggString", "Aucun" },
	{ "SumAggString", "Somme" },
	{ "AvgAggString", "Moyenne" },
    { "CountAggString", "Compte"},
	{ "FirstAggString", "Premier" },
	{ "LastAggString", "Dernier" },
	{ "MaxAggString", "Max." },
	{ "MinAggString", "Min." },
	{ "NewColMenu", "Nouveau"},
	{ "DelColMenu", "Enlever..."},
	{ "NewDimMenu", "Nouveau"},
	{ "DelDimMenu", "Enlever..."},
	{ "NewMeaMenu", "Nouveau"},
	{ "DelMeaMenu", "Enlever..."},
	{ "LeftBorderTitle", "Dimensions et mesures"},
	{ "NameLabel", "Nom"},
	{ "Data_TypeLabel", "Type de données"},
	{ "AggregateLabel", "Agrégat"},
	{ "LookupLabel", "Consultation"},
	{ "AggLabel", "Agrégat"},
	{ "VirtCubeInfoErrorMsg", "Une erreur s'est produite lors de la récupération des informations de colonne de connexion de base de données relationnelle à partir du serveur."},
	{ "DefaultMembersString", "Aucun membre" },
	{ "DimensionText",  "Dimension"},
	{ "Measure_MemberText",  "Membre de mesure"},
	{ "Choose_a_ColumnListElement",  "Choisir une colonne" },
	{ "UnAggedMeasureMsg", "La mesure {0} n''est pas totalisée alors que le cube devrait l''être.  " },
	{ "AggedMeasureMsg", "La mesure {0} est {1} (é) quand le cube n''est pas totalisé.  " },
	{ "Set_Default_Measure", "Veuillez définir un membre par défaut pour la dimension Mesures." },
	{ "Choose_ColumnDialog_Title", "Choisir la colonne" }
  
 
};


/**
 * Returns the contents of this ResourceBundle.
 */

public Object[][] getContents() 
{
	// Returns the static array directly; the bundle reads it to fill its French lookup map.
	return contents;
}


};
