package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/**
 *  General purpose action that acts on boolean properties of DataSources.
 *   That is, called with arbitrary property names, toggles the boolean value,
 *   and optionally calls DataSource.loadData()
 */
public class HYABooleanOLAPAction extends HYABaseAction
{
    HYACSDataSource mSource = null;
    boolean         mDoLoadData = true;
    boolean         mPropertyValue = true;
    IHYATransmitListener   mParent  = null;
    String          mProperty = null;
    boolean         mDefault = true;

    /**
     * This form leaves mProperty null until setProperty is called, and keeps the defaults: reload
     * on, default value true.
     */
    public HYABooleanOLAPAction(String actionName, HYACSDataSource source)
    {
        super(actionName);
        mSource = source;
    }

    /** Creates & builds action with property name, and default value
     *   @param source The data source
     *   @param parent parent window
     *   @param property The property
     *   @param defaultValue The defaul value
     *   @param doLoadData The do load data flag
     */
    public HYABooleanOLAPAction(String actionName, HYACSDataSource source, IHYATransmitListener parent,
                                String property, boolean defaultValue, boolean doLoadData)
    {
        this(actionName,source);
        mDoLoadData = doLoadData;
        mParent = parent;
        mProperty = property;
        mDefault = defaultValue;
    }

    public HYABooleanOLAPAction(String actionName, HYACSDataSource source, IHYATransmitListener parent,
                                String property, String defaultValue, boolean doLoadData)
    {
        this(actionName,source);
        mDoLoadData = doLoadData;
        mParent = parent;
        mProperty = property;
        // Boolean.valueOf gives true only for "true" in any letter case. Null or any other text
        // gives false.
        mDefault = Boolean.valueOf(defaultValue).booleanValue();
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

    public void setProperty( String property ) {
        mProperty = property;
    }

    public void actionPerformed( ActionEvent e )
    {
        if (mSource != null)
        {
            // Reads the current value, using mDefault when it is unset, and stores its negation,
            // so each firing flips the property. mPropertyValue keeps the value from before the
            // flip.
            mPropertyValue = ((HYAOLAPPropertiedObject)mSource.getOLAPState()).getProperty(mProperty,mDefault);
            ((HYAOLAPPropertiedObject)mSource.getOLAPState()).setProperty(mProperty, !mPropertyValue);

            if (mDoLoadData) {
                try
                {
                    // A load failure is only logged. The property stays flipped.
                    mSource.loadData(mParent);
                }
                catch (HYAException e2)
                {
                    HYAUtil.logException(e2);
                }
            }
        }
    }

    public void setDefaultValue( boolean def ) {
        mDefault = def;
    }
}
