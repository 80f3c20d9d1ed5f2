/*
 * Swing action that flips one boolean property on the data source's OLAP state each time it fires,
 * then reloads data through the source when asked. The property name, its default and the listener
 * passed to loadData come from the longer constructors or the setters. The two-argument
 * constructor leaves the property name null.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/*
 * Toggles a boolean property of the data source's OLAP state and
 * optionally reloads the data.
 */
public class HYABooleanOLAPAction
	extends HYABaseAction
{

	HYACSDataSource mSource		= null;
	boolean mDoLoadData			= true;
	boolean mPropertyValue		= true;
	IHYATransmitListener mParent= null;
	String mProperty			= null;
	boolean mDefault			= true;

	public HYABooleanOLAPAction(String title, HYACSDataSource source)
	{
		super(title);
		mSource = source;
	}
	
	public HYABooleanOLAPAction(String title, HYACSDataSource source, IHYATransmitListener parent, String property, boolean defValue, boolean loadData)
	{
		this(title, source);
		mDoLoadData = loadData;
		mParent = parent;
		mProperty = property;
		mDefault = defValue;
	}
	
	public HYABooleanOLAPAction(String title, HYACSDataSource source, IHYATransmitListener parent, String property, String defValue, boolean loadData)
	{
		this(title, source);
		mDoLoadData = loadData;
		mParent = parent;
		mProperty = property;
		// Boolean.valueOf gives true only for "true" in any letter case; any other text, including
		// null, gives false.
		mDefault = Boolean.valueOf(defValue).booleanValue();
	}

	public void setLoadData(boolean loadData)
	{
		mDoLoadData = loadData;
	}

	public void setParent(IHYATransmitListener parent)
	{
		mParent = parent;
	}
	
	public void setProperty(String property)
	{
		mProperty = property;
	}

	public void setDefaultValue(boolean defValue)
	{
		mDefault = defValue;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (mSource != null)
		{
			// The value before the toggle is kept in mPropertyValue; with the property unset and
			// mDefault true, it reads true and writes false.
			mPropertyValue = ((HYAOLAPPropertiedObject)mSource.getOLAPState()).getProperty(mProperty, mDefault);
			((HYAOLAPPropertiedObject)mSource.getOLAPState()).setProperty(mProperty, !mPropertyValue);
			if (mDoLoadData)
			{
				try
				{
					// A load failure is only reported; the toggled property stays set.
					mSource.loadData(mParent);
				}
				catch (HYAException ex)
				{
					HYAUtil.DebugExceptionOut(ex);
				}
			}
		}
	}	
}
