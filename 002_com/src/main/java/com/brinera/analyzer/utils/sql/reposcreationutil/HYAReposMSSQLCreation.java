package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.utils.sql.reposcreationutil.mssql.HYAMSSQL_6_1_001;
import com.brinera.analyzer.utils.sql.reposcreationutil.mssql.HYAMSSQL_6_5_001;

import java.sql.Connection;
import java.util.Vector;

/**
 * Creates the proper SQL script to populate Repository tables in MS SQL Server Database.
 */
public class HYAReposMSSQLCreation extends HYAReposCreation {
    // This vector holds the list of available versions to update, in the order
    // they are to be applied. The first entry is a placeholder version without
    // a script generator.
    protected Vector  m_versionList;

    public HYAReposMSSQLCreation() {
        this(null);
    }

    public HYAReposMSSQLCreation(Connection conn){
        super(conn);
    }
    
    
    /**
     * Builds the upgrade path from scratch each call, in the order it is applied.
     */
    protected void init() {
        super.init();
        m_versionList = new Vector();
        // fake the version 0 for database creation
         HYAReposVersionSet v6_01 = new HYAReposVersionSet("6.01",null);
        // Index 0 is the "6.01" placeholder with a null generator, standing for database creation.
        m_versionList.add(v6_01);
        // version 1
        IHYAReposScriptGen scriptGen = new HYAMSSQL_6_1_001();
        HYAReposVersionSet v6_1 = new HYAReposVersionSet(scriptGen.getVersion(), scriptGen);
        m_versionList.add(v6_1);

        //  support 6.5.001 database upgrade ..        
        scriptGen = new HYAMSSQL_6_5_001();
        HYAReposVersionSet v6_5 = new HYAReposVersionSet(scriptGen.getVersion(), scriptGen);
        m_versionList.add(v6_5);

    }
    
    protected boolean removeDBFile() {
        return true;
    }
    
    /**
     * Returns the live vector, so changes by a caller affect this object.
     */
    public Vector getVersionList(){
        return m_versionList;
    }
}
