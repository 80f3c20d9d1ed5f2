/*
 * Holds the English dialog titles, prompt messages and one .htm file name as a fixed table of
 * string pairs, which the standard ListResourceBundle code turns into a key lookup. Callers reach
 * it only through ResourceBundle.getBundle and then getString or getObject. The bundle is built by
 * ResourceBundle itself, which calls getContents and copies the rows into a hash table on the
 * first lookup. The static array is the only store, so any edit to it changes the text the dialogs
 * show. Keys match case-sensitively, so the German class only replaces an English value when it
 * spells the key exactly the same way.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Base bundle of the family com.brinera.analyzer.gui.dialog.HYAResDialogFactory.
 * ResourceBundle.getBundle uses it when no locale class such as HYAResDialogFactory_de matches. It
 * is also the parent of those classes, so a key missing from a locale class is looked up here. A
 * key missing from both makes getString throw MissingResourceException.
 */
public class HYAResDialogFactory extends ListResourceBundle
{
/**
 * ListResourceBundle calls this when it first needs a key, not application code. It reads the
 * returned rows once into a HashMap, and the bundle serves whatever the array held at that moment
 * for the rest of its life. Each row must hold the key at index 0 and the value at index 1. A null
 * in either position makes that first lookup throw NullPointerException. If a key appears twice,
 * only the later row's value is kept, with no error. Removing a row does not break this class, but
 * getString for that key then throws unless some child bundle supplies it.
 */
public Object[][] getContents()
	{
	// Returns the shared static array itself rather than a copy, so every instance of this bundle
	// sees the same rows, as does any other caller of getContents. Writing into an element of the
	// array changes the text only for instances that have not yet done their first lookup.
	// Instances that already built their table keep the old value. The method does no work of its
	// own, so calling it repeatedly costs nothing and always yields the identical array.
	return contents;
	}
	static final Object [][] contents = new String[][]
			{
			{ "SelectDialog_Title",                   "Select"                                   },
			{ "descMessageText",                      "Select number of previous members at the same level." },
			{ "RelativeMemberDescMessage",            "Select number for member to retrieve relative to the selected member."},
			{ "Previous_MemberDialog_Title",          "Previous Member Selection"                },
			{ "Relative_MemberDialog_Title",          "Relative Member Selection"                },
			{ "Also_Select_PreviousDialog_Title",     "Also Select Previous"                     },
			{ "SubstitutionVariableMsg",              "Choose a substitution variable from the list." },
			{ "SubstitutionDialog_Title",             "Substitution Variables"                   },
			{ "Choose_SubstitutionDialog_Title",      "Choose Substitution Variables"            },
			{ "SelectDBTypeMsg",              		  "Select the type of database connection you want to add." },
			{ "Database_TypesDialog_Title",           "Database Types"                   		 },
			{ "Choose_Database_TypeDialog_Title",     "Select Database Type"            		 },
			{ "ChooseMemberMsg",              		  "Choose the member that represents the current time period." },
			{ "Date_Time_SeriesDialog_Title",         "Dynamic Time Series"                   	 },
			{ "Relational_ConnectionDialog_Title",    "Configure JDBC Driver"                   },
			{ "Select_TableDialog_Title",             "Select Table"                   			},
			{ "Relational_PropertiesDialog_Title",    "Assign Columns"                   		},
			{ "Relational_LookupDialog_Title",    	  "Relational Lookup"                   	},
			{ "Admin_Import_Dialog_Title",    		  "Import"                   	},
			{ "Admin_System_Settings_Title",    	  "System Settings"               	},
			{ "Cube_NavigatorDialog_Title",           "Cube Navigator"                           },
			{ "Change_PasswordDialog_Title",          "Change Password"                          },
			{ "Dimension_BrowserDialog_Title",        "{0} Browser"          },
			{ "Report_ManagerDialog_Title",           "Report Manager"          				 },
			{ "Specify_Report_GroupDialog_Title",     "Specify Report Group Name"          		 },
			{ "Select_Report_GroupDialog_Title",      "Select Report Group"                      },
			{ "Report_PropertiesDialog_Title",        "Report Properties"                        },
			{ "Report_Group_Propert",        		  "report_group_properties.htm"              },
			{ "Report_GroupDialog_Title",             "Report Group Properties"                  },
			{ "Select_LayoutDialog_Title",            "Select Layout"          			     },
			{ "Datasource_PropertiesDialog_Title",    "Database Connection Properties"           },
			{ "Admin_User_Group_Mapping_Dialog_Title","User Group Mappings"                      },
			{ "AddLRO_Dialog_Title",                  "Add Object"                               },
			{ "LRO_Dialog_Title",                     "Linked Reporting Objects"                 },
			{ "New_RoleDialog_Title",                 "New Role"                                 },
			{ "Get_ConnectionDialog_Title",           "Select Database Connection "              },
			{ "PrintDialog_Title",                    "Print Current Report"                     },
			{ "PrintScreenDialog_Title",              "Print Screen"							 },
			{ "Hyperion_EssbaseDialog_Title",         "Hyperion Essbase Login "                  },
			{ "HFM_Dialog_Title",         			  "Hyperion Financial Management Login "     },
			{ "HFM_OrgByPeriod_Title",                "Org By Period"                            },
			{ "List_DatabasesDialog_Title",           "List Databases "                          },
			{ "List_Apps_Dialog_Title",               "List Applications "                       },
			{ "User_PreferencesDialog_Title",         "User Preferences"                         },
			{ "Chart_PropertiesDialog_Title",         "Chart Properties "                        },
			{ "Chart_PreviewDialog_Title",            "Chart Preview "                           },
			{ "Select_GraphicDialog_Title",           "Select Graphic "                          },
			{ "SubsetDialog_Title",                   "Subset"                          		 },
			{ "Retrieve_Only_TopDialog_Title",        "Retrieve Only Top/Bottom"                 },
			{ "Restrict_DataDialog_Title",            "Restrict Data"                  			 },
			{ "Restriction_ColumnsDialog_Title",      "Restriction Columns"                      },
			{ "Create_New_User_IDDialog_Title",       "Create New User ID"                       },
			{ "Edit_RoleDialog_Title",                "Edit Role"                                },
			{ "SearchDialog_Title",                   "Search"                                   },
			{ "Create_New_User_GroupDialog_Title",    "Create New User Group"                    },
			{ "Traffic_LightingDialog_Title",         "Traffic Lighting"                         },
			{ "Traffic_LightingManagerDialog_Title",  "Traffic Lighting Manager"                 },
			{ "Show_Hide_OnlyDialog_Title",           "Show/Hide Only"                   		 },
			{ "Show_Hide_OnlyManagerDialog_Title",    "Show/Hide Only Manager" 	             	 },
			{ "SortingDialog_Title",                  "Sorting"                                  },
			{ "SortingManagerDialog_Title",           "Sorting Manager"                  		 },
			{ "Data_FormattingDialog_Title",          "Data Formatting"                  		 },
			{ "Data_FormattingManagerDialog_Title",   "Data Formatting Manager"        			 },
			{ "Numeric_FormatDialog_Title",           "Format Data"                  			 },
			{ "Spreadsheet_OptionsDialog_Title",      "Spreadsheet Options"                      },
			{ "Change_Column_WidthsDialog_Title",     "Change Column Widths"                     },
			{ "OLAP_DatabaseDialog_Title",            "OLAP Database Security"                	 },
			{ "PermissionsDialog_Title",              "Permissions"                      		 },
			{ "Choose_ColorDialog_Title",             "Select Color"                     		 },
			{ "Setup_HotspotDialog_Title",            "Setup Hotspot"                      		 },
			{ "Remove_DataSourceDialog_Title",        "Remove Data Source"                   	 },
			{ "TextAreaDialog_Title",                 "Insert Text"                   			 },
			{ "Label_TextDialog_Title",                 "Label Text"                   		 },
			{ "Split_PanelDialog_Title",              "Split Panel Properties"                   },
			{ "SubscriptionDialog_SelectDataSource_Title",   "Select Data Source"                },
			{ "SubscriptionDialog_SelectDimension_Title",    "Select Dimension"                  },
			{ "SubscriptionDialog_SelectMember_Title",       "Select Members"                    },
			{ "SubscriptionBtnDialog_SelectMember_Title",    "Select Member"                     },
			{ "SubscriptionDialog_EditMemberDisplayName_Title",   "Edit Member Display Name"                  },
			{ "ServiceDialog_Title",                  "Service Properties"                  	 },
			{ "HTMLComponentDialog_Title",            "HTML Object Properties"                   },
			{ "View_PropertiesDialog_Title",          "Data Object Properties"                   },
			{ "TL_DimensionDialog_Title",          	  "Traffic Light Dimension"                  },
			{ "Select_TL_DimensionMsg",          	  "Select the dimension to define traffic light." },
			{ "Choose_TL_DimensionDialog_Title",      "Select Traffic Light Dimension"           },
			{ "Pinboard_DesignerDialog_Title",        "Pinboard Designer"                        },
			{ "Select_Pin_ImagesDialog_Title",        "Select Pin Images"                        },
			{ "Pin_DesignerDialog_Title",        	  "Pin Designer"                        	 },
			{ "CalcManagerDialog_Title",        	  "Calculations Manager"                     },
			{ "DisplayDataDialog_Title",        	  "Data Display"                     		 },
			{ "MapConnectionsDialog_Title",        	  "Map Connections"                     	 },
			{ "Datasource_Link_Title",        	  	  "Select Dimensions"                     	 },
			{ "CalcDefnDialog_Title",        	  	  "Calculation Definition"                   },
			{ "DatabaseFormatting_Title",        	  "Measures Data Formatting"                 },
			{ "RM_Save_Report",        	          	  "Save Report"                              },
			{ "RM_Select_Report",        	          "Select a Report"                          },
			{ "Select_Executable",        	          "Select Executable"                        },
			{ "FillPropertiesTitle",                  "Fill Properties"                          },
			{ "DrillLinkOptions_Title",               "Drill Link Options "     }

			};
}
