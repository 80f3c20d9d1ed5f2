package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/**
 * This class implements an <code>Action</code> that selects the label mode
 *  for Analyzer based on toggle buttons
 **/
public class HYALabelModeAction extends HYABaseAction
{
    HYACSDataSource mSource = null;
    boolean         mDoLoadData = true;
    /**
     * Stays 2 when only the two-argument constructor is used.
     */
    int             mMode     = 2;
    IHYATransmitListener   mParent   = null;

    public HYALabelModeAction(String actionName, HYACSDataSource source)
    {
        super(actionName);
        mSource = source;
    }

    public HYALabelModeAction(String actionName, HYACSDataSource source, IHYATransmitListener parent, int mode)
    {
        // Chains with doLoadData set to true.
        this(actionName,source,parent,mode, true);
    }
    public HYALabelModeAction(String actionName,
                              HYACSDataSource source,
                              IHYATransmitListener parent, int mode,
                              boolean doLoadData)
    {
        this(actionName,source);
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
        if (mSource != null)
        {
            // The mode is set before the reload, so the load below uses it.
            mSource.setLabelMode(mMode);
            if (mDoLoadData) {
                try
                {
                    mSource.loadData(mParent);
                }
                catch (HYAException e2)
                {
                    // A load failure is only logged. The new mode stays set on the source.
                    HYAUtil.logException(e2);
                }
            }
        }
    }
}
