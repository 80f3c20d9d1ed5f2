/*
 * Wraps a CubeExplorerPanel for one data source and OlapCube, and validation then checks that
 * cube. It fails unless the cube has at least one measure member and its dimension list is not
 * exactly one entry long, and each failure shows an error message. Both checks read the same
 * OlapCube object that was handed to the tree panel. getResult returns a fresh placeholder object,
 * not the cube.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.sql.MeasuresDimension;
import com.brinera.analyzer.olap.sql.OlapCube;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CubeSetupPanel extends BaseDialogPanel
        implements ChangeListener {


    ReportDataSource mDataSource = null;
    CubeExplorerPanel pnlTree = null;
    OlapCube sqlCube;
    ReportDataSource dataSource;
    BaseDialogPanel mCurrentPanel = null;

    public CubeSetupPanel(ReportDataSource dataSource, OlapCube sqlCube) {
        this.dataSource = dataSource;
        this.sqlCube = sqlCube;
        mDataSource = dataSource;
        initLayout();
    }


    void initLayout() {
        this.setLayout(new BorderLayout());
        pnlTree = new CubeExplorerPanel(dataSource, sqlCube);
        this.add(pnlTree, BorderLayout.CENTER);
        this.setPreferredSize(new Dimension(400, 450));
    }


    public boolean validateInput() {

        // The tree panel's return value is not used; only the cube state afterwards decides the
        // outcome.
        pnlTree.validateInput();
        this.onOpen();


        // A missing measures dimension and one with zero members are treated the same way.
        if (sqlCube.getMeasuresDimension() == null ||
                ((MeasuresDimension) sqlCube.getMeasuresDimension()).getMembers().size() == 0) {
            DialogFactory.showMessage(null, this,
                    CubeExplorerPanel.bundle.getString("No_Measure_Defined"),
                    CubeExplorerPanel.bundle.getString("Error"));
            return false;
        }

        // A dimension list of exactly one entry fails. Zero entries, or two or more, pass this
        // check.
        if (sqlCube.getDimensions().size() == 1) {
            DialogFactory.showMessage(null, this,
                    CubeExplorerPanel.bundle.getString("No_Dim_Defined"),
                    CubeExplorerPanel.bundle.getString("Error"));
            return false;
        }

        return true;
    }


    /** can be closed */
    public boolean canClose() {

        if (DialogFactory.showConfirmDialog((IHYADialogOnShowListener) null, (Component) this.mCurrentPanel) == 0) {
            this.onOpen();
        }

        return true;
    }

    public void onClose() {
        super.onClose();
    }

    public void onOpen() {
        super.onOpen();
    }


    public void stateChanged(ChangeEvent ce) {
    }

    /**
     * Reset does exactly what close does.
     */
    public void onReset() {
        this.onClose();
    }

    public Object getResult() {
        return new Object();
    }
}
