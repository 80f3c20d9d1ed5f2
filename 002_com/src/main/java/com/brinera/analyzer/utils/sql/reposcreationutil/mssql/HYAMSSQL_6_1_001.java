/*
 * Upgrades an MS SQL repository to version 6.1.001. runScript adds one row to the DB type table,
 * whose name takes the alias prefix. It then replaces the 'version' row of the system properties
 * table and reads that row back to compare it with m_strVersion. Progress lines go to an optional
 * text area. Any exception or a version mismatch makes it return false. setDBAlias can be called
 * before runScript to change the table prefix.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil.mssql;

import com.brinera.analyzer.utils.sql.reposcreationutil.HYADBParams;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposJDBC;
import com.brinera.analyzer.utils.sql.reposcreationutil.IHYAReposScriptGen;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class HYAMSSQL_6_1_001
    extends HYAReposJDBC
    implements IHYAReposScriptGen
{
    /**
     * Holds a fresh HYADBParams until setDBParams replaces it. runScript does not read it.
     */
    protected HYADBParams       m_dbParams      ;
    /**
     * Prefix placed directly before tblDBType and no other table name. The default empty string
     * leaves the name bare, while an alias of "dbo." gives "dbo.tblDBType".
     */
    protected String            m_strAlias      ;
    /**
     * The value the read-back version must equal. The insert below repeats the same literal, so
     * the two must change together.
     */
    protected static final String        m_strVersion    = "6.1.001";
    
    /**
     * Called from the constructor, so the alias is never null when runScript concatenates it.
     */
    protected void init()
    {
        m_dbParams      = new HYADBParams();
        m_strAlias      = "";
    }
    
    public HYAMSSQL_6_1_001()
    {
        init();
    }

    public String getVersion()
    {
        return m_strVersion;
    }
    
    public void setDBParams(HYADBParams dbParams)
    {
        m_dbParams = dbParams;
    }

    /**
     * Returns true only if every statement runs without an exception and the stored version
     * matches. txtStatus may be null, jpgBar is not used and the connection is left open.
     */
    public boolean runScript(Connection con, JTextArea txtStatus, JProgressBar jpgBar)
    {
        String strQuery = "";
        String strVersion = "";

        try
        {
            if (txtStatus != null)
            {
                txtStatus.append("-- Adding HFM DBType.\n");
            }
            strQuery = "insert into " + m_strAlias + "tblDBType (DBTID, Descrip) " +
                       "values (3,'Hyperion Financial Management')";
            execUpdate(con, strQuery, txtStatus);

            if (txtStatus != null)
            {
                txtStatus.append("-- Removing old version property from SystemProps table\n");
            }
            // Deleting every 'version' row before the insert leaves exactly one, so the read-back
            // below sees the new value.
            strQuery = "DELETE FROM TBLSYSTEMPROPS  WHERE NAME = 'version'";
            execUpdate(con, strQuery, txtStatus);

            if (txtStatus != null)
            {
                txtStatus.append("-- Adding new version property to SystemProps table\n");
            }
            strQuery = "INSERT INTO TBLSYSTEMPROPS (NAME ,PROPVALUE )  VALUES ('version' ,'6.1.001')";
            execUpdate(con, strQuery, txtStatus);

            if (txtStatus != null)
            {
                txtStatus.append("-- Validating new version\n");
            }
            strQuery = "SELECT PROPVALUE FROM TBLSYSTEMPROPS WHERE NAME = 'version'";
            try
            {
                // Only the first row is read. If there is none, strVersion stays "" and the
                // comparison below fails.
                ResultSet rs = execSelect(con, strQuery, txtStatus);
                if (rs.next())
                {
                    strVersion = rs.getString("PROPVALUE");
                }
                closeRS();
                if (txtStatus != null)
                {
                    txtStatus.append(strVersion + " = " + m_strVersion + "\n");
                }
                // For example, if "6.0.000" is read back, it does not equal "6.1.001" and the
                // method returns false.
                if (!strVersion.equals(m_strVersion))
                {
                    if (txtStatus != null)
                    {
                        txtStatus.append("-- Migration failed re-run script!\n");
                    }
                    return false;
                }
            }
            catch (Exception sqle)
            {
                // A failure during validation is reported here and returns false before the
                // success message.
                if (txtStatus != null)
                {
                    txtStatus.append(sqle.getMessage() + "\n");
                }
                if (txtStatus != null)
                {
                    txtStatus.append("-- Migration failed re-run script!\n");
                }

                return false;
            }
            
            if (txtStatus != null)
            {
                txtStatus.append("-- Migration completed successfully!\n");
            }
        }
        catch (Exception e)
        {
            // Any exception from the earlier statements skips the ones after it. Statements
            // already executed are not undone by this method.
            String strMsg = e.getMessage();

            if (txtStatus != null)
            {
                txtStatus.append(strMsg + "\n");
            }
            if (txtStatus != null)
            {
                txtStatus.append("-- Migration failed re-run script!\n");
            }

            return false;
        }
            
        return true;
    }

    /**
     * The alias is used only when runScript builds its next query.
     */
    public void setDBAlias(String strAlias)
    {
        m_strAlias = strAlias;
    }
}
