/*
 * Holds an object type row, made of an id and a description, and maps it between JDBC rows,
 * prepared-statement parameters and the common HYAReposObjectType. The id uses -1 for unset:
 * validate rejects that value, and sqlFill then leaves the id out and moves the description to
 * parameter 1.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposMSSQLObjectType implements Serializable, IHYASQLParse
{

    /**
     * -1 until set; validate and sqlFill both depend on that marker.
     */
    protected int m_intOTID;

    protected String m_strDescrip;

    public HYAReposMSSQLObjectType()
    {
        this.init();
    }

    protected void init() {
        m_intOTID = -1;
        this.m_strDescrip = null;
    }

    /**
     * Returns FALSE while the id is -1 or the description is null.
     */
    public Boolean validate(int intUpdInit) {
        Boolean boolValidate;

        boolValidate = new Boolean(false);

        if (this.m_intOTID == -1 ) {
            return boolValidate;
        }

        if (this.m_strDescrip == null ) {
            return boolValidate;
        }

        return Boolean.TRUE;

    }

    /**
     * With id 3, the statement gets 3 at parameter 1 and the description at parameter 2. With id
     * -1, only the description is bound, at parameter 1, so the caller's SQL must match whichever
     * shape applies. Errors are rethrown as HYAReposException.
     */
    public int sqlFill(PreparedStatement p_objPreStatement)
            throws HYAReposException {

        int intOffset = 0;
        int intInitInd = 0;

        try {

            // the ID is only bound when it has been assigned
            if(this.m_intOTID != -1){
                intOffset++;
                p_objPreStatement.setInt(intOffset,this.getObjectTypeID());
            }

            intOffset++;
            p_objPreStatement.setString(intOffset, this.getObjectDescrip());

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
      * Reads the OTID and Descrip columns. getInt yields 0 for a NULL OTID, which validate then
      * treats as a real id.
      */
     public void sqlParse(ResultSet rsData) throws HYAReposException {

         try {
             this.setObjectTypeID(rsData.getInt("OTID"));
             this.setObjectDescrip(rsData.getString("Descrip"));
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

     public void setObjectTypeID(int intOTID) {
         this.m_intOTID = intOTID;

     }

     public int getObjectTypeID() {
         return this.m_intOTID;

     }

     public void setObjectDescrip(String strDescrip) {
         this.m_strDescrip = strDescrip;

     }

     public String getObjectDescrip() {
         return this.m_strDescrip;
     }

     /**
      * Resets, then copies the id and description from the common type.
      */
     public void copy(HYAReposObjectType objObjectType)
    {
        this.init();
        this.setObjectTypeID(objObjectType.getObjectTypeID());
        this.setObjectDescrip(objObjectType.getObjectDescrip());
    }

    /**
     * Returns a HYAReposObjectType carrying the same id and description rather than an instance of
     * this class.
     */
    public Object clone()
    {
        HYAReposObjectType objObjectType = new HYAReposObjectType();
        objObjectType.setObjectTypeID(this.getObjectTypeID());
        objObjectType.setObjectDescrip(this.getObjectDescrip());
        return (Object)objObjectType;
    }

}
