package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/**
 * This class implements an <code>Action</code> that selects the label mode
 *  for Analyzer based on toggle buttons
 **/
public class HYADimensionLabelModeAction extends HYABaseAction
{
    HYACSDataSource     mSource = null;
    HYAOLAPDimSelection mDimSel = null;
    boolean             mDoLoadData = true;
    /**
     * Mode 2 makes actionPerformed copy the data source's current mode. Any other value is forced
     * on the dimension.
     */
    int                 mMode     = 2;
    IHYATransmitListener       mParent   = null;

    public HYADimensionLabelModeAction(String actionName, HYACSDataSource source)
    {
        super(actionName);
        mSource = source;
    }

    public HYADimensionLabelModeAction(String actionName,
                                       HYAOLAPDimSelection dim,
                                       HYACSDataSource source,
                                       IHYATransmitListener parent, int mode)
    {
        // Chains with doLoadData set to true.
        this(actionName, dim, source,parent,mode, true);
    }
    public HYADimensionLabelModeAction(String actionName,
                                       HYAOLAPDimSelection dim,
                                       HYACSDataSource source,
                                       IHYATransmitListener parent, int mode,
                                       boolean doLoadData)
    {
        this(actionName,source);
        mDimSel = dim;
        mDoLoadData = doLoadData;
        mParent = parent;
        mMode = mode;
    }

    /**   Specifies whether the load data method is executed
     *   @param f <b>true</b> to do it, <b>false</b> otherwise
     *   @return void
     */
    public void setLoadData(boolean f)
    {
        mDoLoadData = f;
    }

    /** Sets the transmit listener to be the parent frame
     *   @param parent the transmit listener
     *   @return void
     */
    public void setParent( IHYATransmitListener parent ) {
        mParent = parent;
    }

    public void actionPerformed( ActionEvent e )
    {
        // Both a source and a dimension selection are needed. The two-argument constructor leaves
        // mDimSel null and nothing sets it later, so that form never acts.
        if (mSource != null && mDimSel != null)
        {
            int dsMode = mSource.getLabelMode();

            if (mMode == 2) // follow the data source's label mode
            {
                // The second argument is true only in this branch, where the mode comes from the
                // source rather than from mMode.
                mDimSel.setNameTypeOverride(dsMode,true);
            }
            else
            {
                mDimSel.setNameTypeOverride(mMode,false);
            }

            if (mDoLoadData) {
                try
                {
                    // A load failure is only logged. The override set above stays in place.
                    mSource.loadData(mParent);
                }
                catch (HYAException e2)
                {
                    HYAUtil.logException(e2);
                }
            }
        }
    }
}
