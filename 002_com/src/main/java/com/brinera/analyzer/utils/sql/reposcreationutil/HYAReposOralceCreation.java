package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.utils.sql.reposcreationutil.oracle.HYAOracle_6_1_001;
import com.brinera.analyzer.utils.sql.reposcreationutil.oracle.HYAOracle_6_5_001;

import java.io.File;
import java.sql.Connection;
import java.util.Vector;

/**
 * Oracle specific class for retrieving the version supported.
 */
public class HYAReposOralceCreation extends HYAReposCreation {

	/**
	 * This holds the versions in ascending order: "6.01" with no script generator, then the 6.1
	 * and 6.5 generators.
	 */
	protected Vector m_versionList;
	
	/**
	 * Default constructor.
	 */
	public HYAReposOralceCreation() {
		this(null);
	}

	/**
	 * Constructor.
	 * @param con connection
	 */
	public HYAReposOralceCreation(Connection con) {
		super(con);
	}	

	/**
	 * Description :Initialize version list 
	 */
	protected void init() {
		// initialize super class		
		super.init();
		// initialize member list of different version support
		m_versionList = new Vector();
		
		//create and add default version
		HYAReposVersionSet defaultSet = new HYAReposVersionSet("6.01", null);
		// add to list
		m_versionList.add(defaultSet);
		
		// create version 6.1 001 item
		IHYAReposScriptGen version6_1 = new HYAOracle_6_1_001();
		// create version set
		HYAReposVersionSet set6_1 = new HYAReposVersionSet(version6_1.getVersion(), version6_1);
		// add to list
		m_versionList.add(set6_1);


		// create version 6.5 001 item		
		IHYAReposScriptGen version6_5 = new HYAOracle_6_5_001();
		// create version set
		HYAReposVersionSet set6_5 = new HYAReposVersionSet(version6_5.getVersion(), version6_5);
		// add to list
		m_versionList.add(set6_5);
	}
	/**
	 * Description : Method to remove DBFile
	 */
	protected boolean removeDBFile(){
		boolean isFileRemoved = false;
		try{
			// The file name is appended to getDBPath() with no separator, so that path must end
			// with one. The method returns false when the file is absent, deletion fails or an
			// exception occurs, and in the last case the message is only printed.
			String strDBFilePath =m_dbParams.getDBPath() + "ANALYZER60.ORA";
			//delete the database file
			File file = new File(strDBFilePath);
			if(file.exists()){
				isFileRemoved = file.delete();
			}
		}catch(Exception ex){
			String msg = ex.getMessage();
			System.out.print(msg);
		}
		return isFileRemoved;		
	}
	
	/**
	 * @return: Vector returns All version supported.
	 */
	public Vector getVersionList() {
		return m_versionList;
	}

}
