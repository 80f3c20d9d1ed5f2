package com.brinera.analyzer.utils.sql.reposcreationutil;

import com.brinera.analyzer.utils.sql.reposcreationutil.db2.HYADB2_6_1_001;
import com.brinera.analyzer.utils.sql.reposcreationutil.db2.HYADB2_6_5_001;

import java.sql.Connection;
import java.util.Vector;

/**
 * Creates the proper SQL script to populate Repository tables in DB2 Database.
 */
public class HYAReposDB2Creation extends HYAReposCreation {
    // This vector holds the list of available versions to update, in the order
    // they are to be applied. The first entry is a placeholder version without
    // a script generator.
    protected Vector  m_versionList;

    public HYAReposDB2Creation() {
        this(null);
    }

    public HYAReposDB2Creation(Connection conn){
        super(conn);
    }
    
    
    /**
     * Builds the upgrade path from scratch each call, oldest first.
     */
    protected void init() {
        super.init();
        m_versionList = new Vector();
        // fake the version 0 for database creation
         HYAReposVersionSet v6_01 = new HYAReposVersionSet("6.01",null);
        // Index 0 is the "6.01" placeholder with a null generator, standing for database creation;
        // later entries each carry their generator.
        m_versionList.add(v6_01);
        // version 1
        IHYAReposScriptGen scriptGen = new HYADB2_6_1_001();
        HYAReposVersionSet v6_1 = new HYAReposVersionSet(scriptGen.getVersion(), scriptGen);
        m_versionList.add(v6_1);
       
        scriptGen = new HYADB2_6_5_001();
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
