/*
 * Holds one report state, an id and its text, for the MS SQL repository. It reads the state from a
 * result set, binds the text into an update, and converts to and from the common
 * HYAReposReportState. The report bean keeps one instance and fills it through the copyFrom
 * overloads.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposMSSQLReportState implements SqlTask {

    // attributes
    protected Integer stateId;
    protected String state;

    // c'tor
    public HYAReposMSSQLReportState() {
        resetFields();
    }

    // helper reset
    protected void resetFields() {

        // Both fields start null, and runUpdate treats a null text as nothing to bind.
        this.stateId = null;
        this.state = null;

    }

    public void loadResult(ResultSet rs) throws HYAReposException {

        try {

            // Column RSID fills the id and State fills the text; SQL failures and any other error
            // become an HYAReposException.
            this.setStateId(new Integer(rs.getInt("RSID")));
            this.state = rs.getString("State");

        } // of try ...
        catch (SQLException e) {
            throw new HYAReposException(200, 2,
                    false, e.getMessage());
        } catch (Exception e) {
            throw new HYAReposException(200, 2,
                    false, e.getMessage());
        } // of catch
        return;
    } // of loadResult

    /**
     * Binds the state text to parameter 1 only when it is non-null, and returns 0 whether or not
     * anything was bound.
     */
    public int runUpdate(PreparedStatement ast) throws HYAReposException {
        int n = 0;
        try {
            if (state != null) {
                ast.setString(1, this.state);
            }

        } // of try...
        catch (SQLException e) {
            throw new HYAReposException(200, 2,
                    false, e.getMessage());
        } catch (Exception e) {
            throw new HYAReposException(200, 2,
                    false, e.getMessage());
        } // of catch

        return (n);

    } // of runUpdate

    public void setStateId(Integer res) {
        stateId = res;
    }

    public Integer getStateId() {
        return (stateId);
    }

    public void setState(String res) {
        state = res;
    }

    public String getState() {
        return (state);
    }

    public void copyFrom(HYAReposReportState m) {
        this.resetFields();
        this.setStateId(m.getReportStateID());
        this.setState(m.getReportState());
    } // of copyFrom ...

    public void copyFrom(HYAReposMSSQLReportState m) {
        this.resetFields();
        this.setStateId(m.getStateId());
        this.setState(m.getState());
    } // of copyFrom ...

    /**
     * Returns a common HYAReposReportState rather than this class, which is the type
     * HYAReposMSSQLReport.clone casts the result to.
     */
    public Object clone() {
        HYAReposReportState state = new HYAReposReportState();

        state.setReportStateID(this.getStateId());
        state.setReportState(this.getState());
        return ((Object) state);
    } // of clone

} // end of HYAReposMSSQLReportState
