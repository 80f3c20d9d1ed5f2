/*
 * Wraps one calculation parameter whose value is a CellSelection, a String, a Double or null, and
 * maps the value's class to a numeric type code. That code drives both display and XML round
 * trips. objectFromXML reads ACCEPTABLE_TYPES, TYPE, DESCRIP and PARAM (or TH children for a
 * selection), and objectToXMLNode writes the same properties back, so the two methods must stay in
 * step. setParamValue stores a copy() of any CellSelection rather than the caller's object.
 */
package com.brinera.analyzer.usersession_base.dto.calculations.common;

import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

public class CalcParam extends HYAXMLBase
{
	static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCalculationsBundle);
	protected final static String nonDisplayableText = 
		resources.getString("NON_DISPLAYABLE");

	/**
	 * Stored and serialized only; setParamValue does not check a value against it.
	 */
	protected int m_iAcceptableParamType;
	protected Object m_ObjParam;
	/**
	 * Fallback text that getDisplay returns only when the value's class is none of the four it
	 * handles.
	 */
	protected String m_strEqtnDisplay;

	CalcParam()
	{
		super ( "CALC_PARAM" );
		reset();
	}

	public CalcParam(int iAcceptableType)
	{
		super ( "CALC_PARAM" );
		reset();
		setAcceptableParamType(iAcceptableType);
	}

	/**
	 * Empties the object: no acceptable types, no value, and the NON_DISPLAYABLE display text.
	 * objectFromXML calls it so earlier values do not survive a reload.
	 */
	protected boolean reset()
	{
		m_iAcceptableParamType = 0;
		m_ObjParam = null;
		m_strEqtnDisplay = nonDisplayableText;

		return true;
	}


	public String getDisplay()
	{
		if (m_ObjParam instanceof CellSelection)
		{
			return ((CellSelection) m_ObjParam).getDisplayName();
		}
		else if (m_ObjParam instanceof String)
		{
			return (String) m_ObjParam;
		}
		else if (m_ObjParam instanceof Double)
		{
			return ((Double) m_ObjParam).toString();
		}
		else if (m_ObjParam == null)
		{
			return resources.getString("Undefined_Argument");
		}
		
		return m_strEqtnDisplay;
	}

    public String toString()
    {
        return getDisplay();
    }

	public void setDisplay(String strDisplay)
	{
		m_strEqtnDisplay = strDisplay;
	}
	
	/**
	 * Codes are CellSelection 2, String 1, Double 4 and null 0; any other class gets a large
	 * negative code, which objectToXMLNode turns into a null result.
	 */
	public int getType()
	{
		if (m_ObjParam instanceof CellSelection)
			return 2;
		else if (m_ObjParam instanceof String)
			return 1;
		else if (m_ObjParam instanceof Double)
			return 4;
		else if (m_ObjParam == null)
			return 0;
		else
			return -268435456;
	}

	public int getAcceptableParamType()
	{
		return m_iAcceptableParamType;
	}

	protected void setAcceptableParamType(int iAcceptableParmType)
	{
		m_iAcceptableParamType = iAcceptableParmType;
	}

	public Object getParamValue()
	{
		return m_ObjParam;
	}

	public void setParamValue(Object _Param)
	{
		if (_Param instanceof CellSelection)
			_Param = ((CellSelection) _Param).copy();

		m_ObjParam = _Param;
	}

    public Boolean objectFromXML(IHYAXMLNodeGen element)
    {
        if (element == null)
            return Boolean.FALSE;
        
        if (super.objectFromXML(element) == false)
            return Boolean.FALSE;
        
        // The reset happens after the base read but before any property is read; if TYPE is 0, the
        // object stays empty and FALSE is returned.
        reset();
        
        // Defaults to 7 when the property is absent.
        int iAcceptable = element.getPropertyInt("ACCEPTABLE_TYPES",
            7);
        setAcceptableParamType(iAcceptable);

        int iType = 
            element.getPropertyInt("TYPE", 0);

        if (iType == 0)
            return Boolean.FALSE;

        String strDescrip = 
            element.getPropertyString("DESCRIP", "");
        // DESCRIP only becomes the fallback text; for the handled value classes, getDisplay
        // ignores it.
        setDisplay(strDescrip);

        switch (iType)
        {
            case 4:
                
                // A missing PARAM property leaves the value as NaN rather than null.
                Double dParam = 
                    element.getPropertyDouble("PARAM", new Double(Double.NaN));
                setParamValue(dParam);
                break;
            
            case 1:
                
                String strParam = 
                    element.getPropertyString("PARAM", (String)null);
                setParamValue(strParam);
                break;

            case 2:
                
                // Each TH child replaces the value set by the previous one, so only the last
                // selection is kept. With no TH children, the value stays null yet TRUE is
                // returned. If a child fails to parse, FALSE is returned with any earlier
                // selection already stored.
                LinkedList nodeList = element.getChildren("TH");
                Iterator thsIter = nodeList.iterator();

                CellSelection _selection = null;

                while (thsIter.hasNext())
                {
                    IHYAXMLNodeGen _elem = (IHYAXMLNodeGen)thsIter.next();

                    _selection = new CellSelection();

                    if (_selection.objectFromXML(_elem) == false)
                        return Boolean.FALSE;

                    setParamValue(_selection);
                }

                break;

            default:
                return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

	/**
	 * Generates an XML node from the contents of object.
	 * @param parent The parent to which the new node is appended.
	 * @return The generated node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen rootElement = super.objectToXMLNode(parent);
		
		if (rootElement == null)
			return null;

		if (! rootElement.createPropertyInt("ACCEPTABLE_TYPES",
							   getAcceptableParamType()))
			return null;

		if (! rootElement.createPropertyInt("TYPE", getType()))
			return null;

		rootElement.createPropertyString("DESCRIP", getDisplay());

		// A null value makes the result null; objectFromXML also rejects TYPE 0, so a parameter
		// without a value cannot round-trip.
		if (getParamValue() == null)
			return null;

		if (getType() == 4)
		{
			if (! rootElement.createPropertyDouble("PARAM",
									 ((Double) getParamValue()).doubleValue()))
				return null;
		}
		else if (getType() == 1)
		{
			if (! rootElement.createPropertyString("PARAM",
									   (String) getParamValue()))
				return null;
		}
		else if (getType() == 2)
		{
			// The selection writes its own child node beneath this element.
			if (((CellSelection) getParamValue()).objectToXMLNode(rootElement) == null)
				return null;
		}
		else
			return null;

		return rootElement;
	}
}
