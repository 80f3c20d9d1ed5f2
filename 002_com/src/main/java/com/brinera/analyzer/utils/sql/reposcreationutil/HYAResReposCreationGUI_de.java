package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.util.ListResourceBundle;

//-------------------------------------------------------------------
//
//  Purpose : Provides textual definitions for GUI related messages.
//					Language : German
//
//-------------------------------------------------------------------
public class HYAResReposCreationGUI_de extends ListResourceBundle {
	/**
	 * Keys must match those in the other language bundles. A key missing here is looked up in the
	 * parent bundle instead, and a key missing everywhere makes getString throw
	 * MissingResourceException. The array is typed String[][], so getString can cast every value.
	 */
	static final Object[][] contents = new String[][] {
		// Repository type
		{ "ReposType", "Repository-Typ"      		},        
		
		// Repository user id
		{ "UserID", "Benutzer-ID"      	},                         
		
		// Repository password
		{ "Password", "Kennwort"      	},              
		
		// JDBC driver class name
		{ "JDBCDriver", "JDBC-Treiber"    		},				
         
        // Database URL
        { "DBURL" , "Datenbank-URL"          },
		
        // Migration script file
        { "ScriptFile", "Skriptdatei"   },                
	
        // JFrame title
        { "Title", "Hyperion-Repository-Migrationstool"         },
        
        // Run button
        { "Run", "Ausführen"          	},        		
        
		// Reset button
		{ "Reset", "Zurücksetzen"    	},  				
        
		// Menu : File
        { "File", "Datei"                 	},             		
        
		// Dialog : Progress Monitor
        { "ProgressTitle", "Repository-Migrationsfortschritt"      },
        
        // "Progress"
        { "Progress", "Fortschritt"        	},        
        	
		// Menu : Exit application
        { "Exit", "Beenden"                	},             		
        
		// Mandatory field warning
		{ "MandatoryInfo", "Benutzer-ID, Skriptdatei-Speicherort, JDBC-Treiber und Datenbank-URL müssen angegeben werden." },
        	
        // "Output"
        { "Output", "Ausgabe"    			},          
        	
        { "OK", "OK"    			},          
        	
        { "Error", "Fehler"                  },  
	};
       
	/**
	 * ListResourceBundle reads this array on first lookup to build its table. The shared static
	 * array itself is returned, so callers must not modify it.
	 */
	public Object[][] getContents(){ return contents; }
};
