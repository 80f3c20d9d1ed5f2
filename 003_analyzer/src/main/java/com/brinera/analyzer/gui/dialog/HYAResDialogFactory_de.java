/*
 * Supplies German replacements for the base bundle's dialog titles and messages, and
 * ResourceBundle.getBundle picks it when the requested locale's language is German. Lookup runs
 * from the most specific candidate down. For Locale.GERMANY the name with suffix _de_DE is tried
 * first, is not found, and then this class is loaded, so getString("SearchDialog_Title") returns
 * "Suchen". The base class becomes this bundle's parent, so a key absent here still resolves to
 * the English text instead of throwing. Rows are loaded through getContents into a hash table on
 * the first lookup, the same way as in the base class.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Only the _de suffix, together with sharing the base bundle's package and name, ties this class
 * to German; renaming or moving it means getBundle no longer finds it and quietly falls back. For
 * a locale with no class of its own, such as French, getBundle tries the JVM default locale before
 * the base bundle. On a machine whose default locale is German, a French request therefore also
 * receives this class rather than the English base.
 */
public class HYAResDialogFactory_de extends ListResourceBundle
{
/**
 * Works the same way as the base getContents. ListResourceBundle calls it once, on the first key
 * lookup, and copies the pairs into a HashMap it keeps for later calls. A null key or value throws
 * NullPointerException at that point. A duplicated key keeps only the later row's value. Lookups
 * for keys not in that map go to the parent English bundle instead of failing here.
 */
public Object[][] getContents()
	{
	// Hands back the static array itself, so all instances share the same rows. A change made to
	// an element after an instance's first lookup is not seen by that instance, because its table
	// is already built. The method does nothing else, so repeated calls are cheap and return the
	// same array.
	return contents;
	}
	/**
	 * Keys must equal the base keys exactly, including case and odd spellings such as
	 * Report_Group_Propert. A misspelled key here raises no error; it is simply never matched, and
	 * the English text appears instead. Rows whose value equals the English, such as "Subset",
	 * "{0} Browser" and "Pin Designer", return the same text the parent fallback would, so they
	 * change which bundle answers but not what the user sees. Values are returned verbatim,
	 * including trailing spaces like "Anwendungen auflisten " and the {0} that a formatter must
	 * fill. Typing the array as String[][] makes storing any non-String value throw
	 * ArrayStoreException.
	 */
	static final Object [][] contents = new String[][]
			{
			{ "SelectDialog_Title",                   "Auswählen"                                   },
			{ "descMessageText",                      "Wählen Sie eine Anzahl vorheriger Elemente auf der gleichen Ebene aus." },
			{ "RelativeMemberDescMessage",            "Wählen Sie vom ausgewählten Element ausgehend eine Zahl für das abzurufende Element aus."},
			{ "Previous_MemberDialog_Title",          "Vorherige Elementauswahl"                },
			{ "Relative_MemberDialog_Title",          "Relative Elementauswahl"                },
			{ "Also_Select_PreviousDialog_Title",     "Auch Vorherige auswählen"                     },
			{ "SubstitutionVariableMsg",              "Wählen Sie eine Substitutionsvariable aus der Liste aus." },
			{ "SubstitutionDialog_Title",             "Substitutionsvariablen"                   },
			{ "Choose_SubstitutionDialog_Title",      "Substitutionsvariablen auswählen"            },
			{ "SelectDBTypeMsg",              		  "Wählen Sie den Datenbankverbindungstyp aus, den Sie hinzufügen möchten." },
			{ "Database_TypesDialog_Title",           "Datenbanktypen"                   		 },
			{ "Choose_Database_TypeDialog_Title",     "Datenbanktyp auswählen"            		 },
			{ "ChooseMemberMsg",              		  "Wählen Sie das Element aus, das die aktuelle Zeitreihe darstellt." },
			{ "Date_Time_SeriesDialog_Title",         "Dynamische Zeitreihen"                   	 },
			{ "Relational_ConnectionDialog_Title",    "JDBC-Treiber konfigurieren"                   },
			{ "Select_TableDialog_Title",             "Tabelle auswählen"                   			},
			{ "Relational_PropertiesDialog_Title",    "Spalten zuweisen"                   		},
			{ "Relational_LookupDialog_Title",    	  "Relationales Lookup"                   	},
			{ "Admin_Import_Dialog_Title",    		  "Importieren"                   	},			
			{ "Admin_System_Settings_Title",    	  "Systemeinstellungen"               	},
			{ "Cube_NavigatorDialog_Title",           "Würfel-Navigator"                           },
			{ "Change_PasswordDialog_Title",          "Kennwort ändern"                          },
			{ "Dimension_BrowserDialog_Title",        "{0} Browser"          },
			{ "Report_ManagerDialog_Title",           "Berichts-Manager"          				 },
			{ "Specify_Report_GroupDialog_Title",     "Name der Berichtsgruppe angeben"          		 },
			{ "Select_Report_GroupDialog_Title",      "Berichtsgruppe auswählen"                      },
			{ "Report_PropertiesDialog_Title",        "Berichtseigenschaften"                        },
			{ "Report_Group_Propert",        		  "report_group_properties.htm"                        },
			{ "Report_GroupDialog_Title",             "Berichtsgruppeneigenschaften"                  },
			{ "Select_LayoutDialog_Title",            "Layout auswählen"          			     },
			{ "Datasource_PropertiesDialog_Title",    "Eigenschaften der Datenbankverbindung"                      },
			{ "Admin_User_Group_Mapping_Dialog_Title","Benutzergruppen-Zuordnungen"                   },
			{ "AddLRO_Dialog_Title",                  "Objekt hinzufügen"                              },
			{ "LRO_Dialog_Title",                     "Verknüpfte Berichtsobjekte"                       },
			{ "New_RoleDialog_Title",                 "Neue Rolle"                                   },
			{ "Get_ConnectionDialog_Title",           "Datenbankverbindung auswählen "                   },
			{ "PrintDialog_Title",                    "Aktuellen Bericht drucken"                      },
			{ "PrintScreenDialog_Title",              "Bildschirm drucken"			          },
			{ "Hyperion_EssbaseDialog_Title",         "Hyperion Essbase-Anmeldung "               },
			{ "HFM_Dialog_Title",         			  "Hyperion Financial Management-Anmeldung "     },
			{ "HFM_OrgByPeriod_Title",                "Nach Periode org"                             },
			{ "List_DatabasesDialog_Title",           "Datenbanken auflisten "                   },
			{ "List_Apps_Dialog_Title",               "Anwendungen auflisten "                        },
			{ "User_PreferencesDialog_Title",         "Benutzereinstellungen"                        },
			{ "Chart_PropertiesDialog_Title",         "Diagrammeigenschaften "                         },
			{ "Chart_PreviewDialog_Title",            "Diagrammvorschau "                            },
			{ "Select_GraphicDialog_Title",           "Grafik auswählen "                          },
			{ "SubsetDialog_Title",                   "Subset"                          		  },
			{ "Retrieve_Only_TopDialog_Title",        "Nur oberste/unterste Ebene abrufen"                       },
			{ "Restrict_DataDialog_Title",            "Daten einschränken"                       },
			{ "Restriction_ColumnsDialog_Title",      "Einschränkungsspalten"                      },
			{ "Create_New_User_IDDialog_Title",       "Neue Benutzer-ID erstellen"                     },
			{ "Edit_RoleDialog_Title",                "Rolle bearbeiten"                                   },
			{ "SearchDialog_Title",                   "Suchen"                                   },
			{ "Create_New_User_GroupDialog_Title",    "Neue Benutzergruppe erstellen"                       },
			{ "Traffic_LightingDialog_Title",         "Ampelfunktion"                            },
			{ "Traffic_LightingManagerDialog_Title",  "Ampelfunktions-Manager"            },
			{ "Show_Hide_OnlyDialog_Title",           "Ein-/Ausblenden"                          },
			{ "Show_Hide_OnlyManagerDialog_Title",    "Manager ein-/ausblenden"          	  },
			{ "SortingDialog_Title",                  "Sortieren"                                   },
			{ "SortingManagerDialog_Title",           "Sortier-Manager"                  },
			{ "Data_FormattingDialog_Title",          "Datenformatierung"                  },
			{ "Data_FormattingManagerDialog_Title",   "Datenformatierungs-Manager"        		  },
			{ "Numeric_FormatDialog_Title",           "Daten formatieren"                  },
			{ "Spreadsheet_OptionsDialog_Title",      "Tabellenoptionen"                     },
			{ "Change_Column_WidthsDialog_Title",     "Spaltenbreite ändern"                     },
			{ "OLAP_DatabaseDialog_Title",            "OLAP-Datenbank-Sicherheit"            	  },
			{ "PermissionsDialog_Title",              "Berechtigungen"            			  },
			{ "Choose_ColorDialog_Title",             "Farbe auswählen"            			  },
			{ "Setup_HotspotDialog_Title",            "Hotspot einrichten"                      },
			{ "Remove_DataSourceDialog_Title",        "Datenquelle entfernen"                   },
			{ "TextAreaDialog_Title",                 "Text zum Einfügen"                   },
			{ "Label_TextDialog_Title",               "Text für Bezeichnung"                   },
			{ "Split_PanelDialog_Title",              "Eigenschaften für geteiltes Fenster"                  },
			{ "SubscriptionDialog_SelectDataSource_Title",   "Datenquelle auswählen"                       },
			{ "SubscriptionDialog_SelectDimension_Title",    "Dimension auswählen"                       },
			{ "SubscriptionDialog_SelectMember_Title",       "Elemente auswählen"                       },
			{ "SubscriptionBtnDialog_SelectMember_Title",    "Element auswählen"                       },
			{ "SubscriptionDialog_EditMemberDisplayName_Title",   "Anzeigenamen des Elements bearbeiten"                       },
			{ "ServiceDialog_Title",                  "Diensteigenschaften"                  },
			{ "HTMLComponentDialog_Title",            "HTML-Objekteigenschaften"                  },
			{ "View_PropertiesDialog_Title",          "Datenobjekteigenschaften"                  },
			{ "TL_DimensionDialog_Title",          	  "Dimension für Ampelfunktion"                  },
			{ "Select_TL_DimensionMsg",          	  "Dimension für die Definition der Ampelfunktion auswählen"},
			{ "Choose_TL_DimensionDialog_Title",      "Dimension für Ampelfunktion auswählen"     },
			{ "Pinboard_DesignerDialog_Title",        "Pinboard Designer"                        },
			{ "Select_Pin_ImagesDialog_Title",        "Pin-Bilder auswählen"                        },
			{ "Pin_DesignerDialog_Title",        	  "Pin Designer"                        },
			{ "CalcManagerDialog_Title",        	  "Berechnungs-Manager"                     },
			{ "DisplayDataDialog_Title",        	  "Datenanzeige"                     },
			{ "MapConnectionsDialog_Title",        	  "Verbindungen zuordnen"                     },
			{ "Datasource_Link_Title",        	  	  "Dimensionen auswählen"                     },
			{ "CalcDefnDialog_Title",        	  	  "Berechnungsdefinition"                     },
			{ "DatabaseFormatting_Title",        	  "Datenformatierung für Kennzahlendimensionen"                 },
			{ "RM_Save_Report",        	          	  "Bericht speichern"                              },
			{ "RM_Select_Report",        	          "Bericht auswählen"                          },
			{ "Select_Executable",        	          "Ausführbare Datei auswählen"                        },
			{ "FillPropertiesTitle",                  "Fülleigenschaften" },
			{ "DrillLinkOptions_Title",               "Drill-Verknüpfung - Optionen "          }
						
			};
}
