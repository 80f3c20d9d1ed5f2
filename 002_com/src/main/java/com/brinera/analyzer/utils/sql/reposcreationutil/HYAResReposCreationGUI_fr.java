package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.util.ListResourceBundle;

//-------------------------------------------------------------------
//
//  Purpose : Provides textual definitions for GUI related messages.
//					Language : French
//
//-------------------------------------------------------------------
public class HYAResReposCreationGUI_fr extends ListResourceBundle {
	/**
	 * Keys must stay identical to the other language bundles. A key left out here is looked up in
	 * the parent bundle, and one missing from all bundles makes getString throw
	 * MissingResourceException. Every value is a String because the array is built as String[][].
	 */
	static final Object[][] contents = new String[][] {
		// Repository type
		{ "ReposType", "Type de référentiel"      		},        
		
		// Repository user id
		{ "UserID", "Code utilisateur"      	},                         
		
		// Repository password
		{ "Password", "Mot de passe"      	},              
		
		// JDBC driver class name
		{ "JDBCDriver", "Pilote JDBC"    		},				
         
        // Database URL
        { "DBURL" , "URL de la base de données"          },
		
        // Migration script file
        { "ScriptFile", "Fichier de script"   },                
	
        // JFrame title
        { "Title", "Outil de migration du référentiel Hyperion"         },
        
        // Run button
        { "Run", "Exécuter"          	},        		
        
		// Reset button
		{ "Reset", "Réinitialiser"    	},  				
        
		// Menu : File
        { "File", "Fichier"                 	},             		
        
		// Dialog : Progress Monitor
        { "ProgressTitle", "Progression de la migration du référentiel"      },
        
        // "Progress"
        { "Progress", "Progression"        	},        
        	
		// Menu : Exit application
        { "Exit", "Quitter"                	},             		
        
		// Mandatory field warning
		{ "MandatoryInfo", "L'ID utilisateur, l'emplacement du fichier de script, le pilote JDBC et l'URL de la base de données doivent être spécifiés." },
        	
        // "Output"
        { "Output", "Sortie"    			},          
        	
        { "OK", "OK"    			},          
        	
        { "Error", "Erreur"                  },  
	};
       
	/**
	 * The static array is returned as is and is read by ListResourceBundle on the first lookup.
	 * Changing it afterwards affects every user of this bundle.
	 */
	public Object[][] getContents(){ return contents; }
};
