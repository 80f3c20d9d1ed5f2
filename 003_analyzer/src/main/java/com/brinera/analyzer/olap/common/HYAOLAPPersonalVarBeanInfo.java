/*
 * Describes HYAOLAPPersonalVar to the JavaBeans introspector, exposing its "members" and "name"
 * properties through their get and set methods, and returning an icon only for a kind whose
 * filename field is set.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Title:        Personal Variable Information
 */

public class HYAOLAPPersonalVarBeanInfo extends SimpleBeanInfo 
{
	Class beanClass = HYAOLAPPersonalVar.class;
	String  iconColor16x16Filename;
	String  iconColor32x32Filename;
	String  iconMono16x16Filename;
	String  iconMono32x32Filename;

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Each descriptor checks that the named getter and setter exist on beanClass. If
			// either is absent, an IntrospectionException is thrown and the catch below logs it
			// and returns null instead of an array.
			PropertyDescriptor _members = new PropertyDescriptor ( "members", beanClass, "getMembers", "setMembers" );
			PropertyDescriptor _name = new PropertyDescriptor ( "name", beanClass, "getName", "setName" );
			PropertyDescriptor[] pds = new PropertyDescriptor[] { _members, _name };
			return pds;
		} 
		catch ( IntrospectionException ex ) 
		{
			HYAUtil.DebugExceptionOut( ex );
			return null;
		}
		}


	public Image getIcon(int iconKind)
	{

		// Any kind outside the four BeanInfo icon constants falls through to the final null.
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16:
				return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
			case BeanInfo.ICON_COLOR_32x32:
				return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
			case BeanInfo.ICON_MONO_16x16:
				return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
			case BeanInfo.ICON_MONO_32x32:
				return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
		}

		return null;
	}
}
