package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.util.ListResourceBundle;

//-------------------------------------------------------------------
//
//  Purpose : Provides textual definitions for GUI related messages.
//					Language : Japanese
//
//-------------------------------------------------------------------
public class HYAResReposCreationGUI_ja extends ListResourceBundle {
	/**
	 * Keys must match the German and French bundles. A missing key is looked up in the parent
	 * bundle, and a key absent everywhere makes getString throw MissingResourceException.
	 */
	static final Object[][] contents = new String[][] {
		// Repository type
		{ "ReposType", "レポジトリの種類"      		},        
		
		// Repository user id
		{ "UserID", "ユーザ名"      	},                         
		
		// Repository password
		{ "Password", "パスワード"      	},              
		
		// JDBC driver class name
		{ "JDBCDriver", "JDBC ドライバ"    		},				
         
        // Database URL
        { "DBURL" , "データベースの URL"          },
		
        // Migration script file
        { "ScriptFile", "スクリプト ファイル"   },                
	
        // JFrame title
        { "Title", "Hyperion レポジトリ移行ツール"         },
        
        // Run button
        { "Run", "実行"          	},        		
        
		// Reset button
		{ "Reset", "リセット"    	},  				
        
		// Menu : File
        { "File", "ファイル"                 	},             		
        
		// Dialog : Progress Monitor
        { "ProgressTitle", "レポジトリ移行処理"      },
        
        // "Progress"
        { "Progress", "進行状況"        	},        
        	
		// Menu : Exit application
        { "Exit", "終了"                	},             		
        
		// Mandatory field warning
		{ "MandatoryInfo", "ユーザ名、スクリプト ファイルの場所、JDBC ドライバ、およびデータベースの URL を指定する必要があります。" },
        	
        // "Output"
        { "Output", "出力"    			},          
        	
        { "OK", "OK"    			},          
        	
        { "Error", "エラー"                  },  
	};
       
	/**
	 * This is the same static array on every call. ListResourceBundle builds its lookup table from
	 * it on the first lookup.
	 */
	public Object[][] getContents(){ return contents; }
};
