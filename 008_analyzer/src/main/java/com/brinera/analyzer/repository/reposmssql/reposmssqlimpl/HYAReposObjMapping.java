/*
 * Builds parameterized inserts for tblObjLinks or tblParentChild. An init method sets the SQL text
 * and fills a table of numbered parameters, and runUpdate later binds those parameters to a
 * statement in order, writing non-positive ids as NULL. Separately, loadResult reads one link row
 * into five string id fields, which clone copies. One of the init methods has to run before
 * runUpdate, because with an empty parameter table runUpdate binds nothing.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

// maps object links and parent/child relations to parameterized inserts

public class HYAReposObjMapping implements SqlTask {


    /**
     * SQL text chosen by the last init call.
     */
    protected String insertSql = null;
    /**
     * Insert parameters are keyed PARAM1, PARAM2 and so on, and runUpdate binds PARAMj at index j,
     * so the keys must run from PARAM1 without gaps.
     */
    protected Hashtable params = null;
    /**
     * When true, runUpdate returns the next free index instead of 0.
     */
    protected Boolean returnCount = null;

    /**
     * These row ids are filled by loadResult and copied by clone. The init methods take arguments
     * of the same names, which shadow these fields and leave them unchanged.
     */
    protected String linkId = null;
    protected String objId = null;
    protected String assignedToId = null;
    protected String ipId = null;
    protected String lpId = null;

    public HYAReposObjMapping() {
        params = new Hashtable ( );
        returnCount = new Boolean ( false );
    }

    public void setLinkId ( String id )      { linkId       = id; }
    public void setObjId ( String id )       { objId        = id; }
    public void setAssignedToId ( String id ){ assignedToId = id; }
    public void setIpId ( String id )        { ipId         = id; }
    public void setLpId ( String id )        { lpId         = id; }

    public String getLinkId()           { return ( linkId ); }
    public String getObjId()            { return ( objId ); }
    public String getAssignedToId()     { return ( assignedToId ); }
    public String getIpId()             { return ( ipId ); }
    public String getLpId()             { return ( lpId ); }

    public String getInsertSql ( )          { return ( insertSql ); }

    public void initObjLinkInsert (
            String objId,
            String assignedToId ,
            String ipId,
            String lpId )
    {

        returnCount = new Boolean ( false );

        insertSql = "INSERT INTO tblObjLinks" +
                " (ObjID, AssignedToID, IPID, LPID )" +
                "VALUES (?, ?, ?, ?)";

        // Ids arrive as decimal strings and are parsed here, so null or non-numeric text throws
        // NumberFormatException to the caller.
        params.put ( "PARAM1", new Integer ( objId ) );
        params.put ( "PARAM2", new Integer ( assignedToId ) );

        // A null ip or lp id becomes 0, which runUpdate writes as SQL NULL.
        if ( ipId == null ) ipId = "0";
        params.put ( "PARAM3", new Integer ( ipId ) );

        if ( lpId == null ) lpId = "0";
        params.put ( "PARAM4", new Integer ( lpId ) );

    } // of initObjLinkInsert

    public void initParentChildInsert (
            String objId,
            String parentId )
    {

        returnCount = new Boolean ( false );
        // Clearing leaves exactly the two keys set below, so runUpdate binds two parameters.
        params.clear ( );
        insertSql = "INSERT INTO tblParentChild" +
                " (ParentID, ObjID)" +
                " VALUES (?, ?)";

        // Parameter order follows the column list, with the parent id at index 1 and the object id
        // at index 2.
        params.put ( "PARAM1", new Integer ( parentId ) );
        params.put ( "PARAM2", new Integer ( objId ) );

    } // of initParentChildInsert



    public void loadResult ( ResultSet rs ) throws RepositoryException {
        try {

            // getInt reads SQL NULL as 0, so a NULL column is stored as the string "0".
            setLinkId ( String.valueOf ( rs.getInt ( "LID" ) ) );
            setObjId ( String.valueOf ( rs.getInt ( "ObjID" ) ) );
            setAssignedToId ( String.valueOf ( rs.getInt ( "AssignedToID" ) ) );
            setIpId ( String.valueOf ( rs.getInt ( "IPID" ) ) );
            setLpId ( String.valueOf ( rs.getInt ( "LPID" ) ) );

        } // of try ...

        catch ( SQLException ev ) {
            String sMsg = ev.getMessage ( );
            throw new RepositoryException ( 200, 2, false, sMsg );
        }
        catch ( Exception ex ) {
            String sMsg = ex.getMessage ( );
            throw new RepositoryException ( 200, 2, false, sMsg );
        } // of catch ...
        return;
    } // of loadResult

    public int runUpdate ( PreparedStatement ast ) throws RepositoryException {

        Integer i = null;
        // n is one past the last parameter index. Example: after initParentChildInsert the size is
        // 2 and n is 3, so indexes 1 and 2 are bound.
        int n = params.size ( ) + 1;

        int r = 0;

        try {
            // non-positive ids are written as NULL
            for ( int j = 1; j < n; j++ ) {
                String s = "PARAM" + j;
                i = ( Integer ) params.get ( s );
                // Non-positive ids, including the 0 substituted for a null ip or lp id, are bound
                // as NULL of type INTEGER.
                if ( i.intValue ( ) > 0 ) {
                    ast.setInt ( j, ( int ) i );
                } // of if ...
                else {
                    ast.setNull ( j, Types.INTEGER );
                } // of else ...
            } // of for ...
        } // of try ...


        catch ( SQLException ev ) {
            String sMsg = ev.getMessage ( );
            throw new RepositoryException ( 200, 2, false, sMsg );
        }
        catch ( Exception ex ) {
            String sMsg = ex.getMessage ( );
            throw new RepositoryException ( 200, 2, false, sMsg );
        } // of catch ...

        // The constructor and both init methods set this flag to false, so after either init call
        // runUpdate returns 0.
        if ( returnCount == true ) {
            r = n;
        } // of if ...

        return ( r );

    } // of runUpdate


    public Object clone ( ) {

        // Only the five id strings are carried over, so the clone has no insert SQL and an empty
        // parameter table.
        HYAReposObjMapping objMapping = new HYAReposObjMapping ( );
        objMapping.setAssignedToId ( this.getAssignedToId ( ) );
        objMapping.setObjId ( this.getObjId ( ) );
        objMapping.setIpId ( this.getIpId ( ) );
        objMapping.setLinkId ( this.getLinkId ( ) );
        objMapping.setLpId ( this.getLpId ( ) );

        return ( ( Object ) objMapping );
    } // of clone

} // end of HYAReposObjMapping
