/*
 * Holds a database type row, made of an id and a description, and maps it to and from JDBC and to
 * the common HYAReposDatabaseType. sqlFill shifts parameter positions depending on whether the id
 * is set, sqlParse reads the DBTID and Descrip columns, and validate requires both values to be
 * set.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposMSSQLDatabaseType implements Serializable, IHYASQLParse
{

    /**
     * -1 means no id yet; both validate and sqlFill test for it.
     */
    protected int m_intDBTID;

    protected String m_strDescrip;

    public HYAReposMSSQLDatabaseType()
    {
        this.init();
    }

    protected void init() {
        m_intDBTID = -1;
        this.m_strDescrip = null;
    }

    /**
     * Returns FALSE while the id is -1 or the description is null, and TRUE otherwise.
     */
    public Boolean validate(int intUpdInit) {
        Boolean boolValidate;

        boolValidate = new Boolean(false);

        if (this.m_intDBTID == -1 ) {
            return boolValidate;
        }

        if (this.m_strDescrip == null ) {
            return boolValidate;
        }

        return Boolean.TRUE;

    }

    /**
     * Numbers the parameters with a running offset so one method serves statements both with and
     * without the id. With id 5, parameter 1 is 5 and parameter 2 is the description; with id -1,
     * the description becomes parameter 1. Errors are rethrown as HYAReposException.
     */
    public int sqlFill(PreparedStatement p_objPreStatement)
            throws HYAReposException {

        int intOffset = 0;
        int intInitInd = 0;

        try {

            // the ID is only bound when it has been assigned
            if(this.m_intDBTID != -1){
                intOffset++;
                p_objPreStatement.setInt(intOffset,this.getDBTypeID());
            }

            intOffset++;
            p_objPreStatement.setString(intOffset, this.getDBDescrip());

        }
        catch (SQLException exSQL) {
            throw new HYAReposException(200,
                                        2,
                                        false,
                                        exSQL.getMessage());

        }

        catch (Exception ex) {
            throw new HYAReposException(200,
                                        2,
                                        false,
                                        ex.getMessage());

        }

        return intInitInd;
    }

     /**
      * Reads DBTID and Descrip by name. A NULL DBTID arrives as 0 from getInt, so the object then
      * counts as having an id.
      */
     public void sqlParse(ResultSet rsData) throws HYAReposException {

         try {
             this.setDBTypeID(rsData.getInt("DBTID"));
             this.setDBDescrip(rsData.getString("Descrip"));
         }
         catch (SQLException exSQL) {
             throw new HYAReposException(200,
                                         2,
                                         false,
                                         exSQL.getMessage());
         }
         catch (Exception ex) {
             throw new HYAReposException(200,
                                         2,
                                         false,
                                         ex.getMessage());

         }


         return;
     }

     public void setDBTypeID(int intDBTID) {
         this.m_intDBTID = intDBTID;

     }

     public int getDBTypeID() {
         return this.m_intDBTID;

     }

     public void setDBDescrip(String strDescrip) {
         this.m_strDescrip = strDescrip;

     }

     public String getDBDescrip() {
         return this.m_strDescrip;
     }

     /**
      * Resets first, then takes the id and description from the common type.
      */
     public void copy(HYAReposDatabaseType objDBType)
    {
        this.init();
        this.setDBTypeID(objDBType.getDBTypeID());
        this.setDBDescrip(objDBType.getDBDescrip());
    }

    /**
     * Returns a new HYAReposDatabaseType with the same values rather than an instance of this
     * class.
     */
    public Object clone()
    {
        HYAReposDatabaseType objDBType = new HYAReposDatabaseType();
        objDBType.setDBTypeID(this.getDBTypeID());
        objDBType.setDBDescrip(this.getDBDescrip());
        return (Object)objDBType;
    }

}
