/*
 * Describes HYAOLAPMemberWrapper to the JavaBeans introspector. It maps five read/write properties
 * to named getters and setters, and takes icons from optional filename fields.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class HYAOLAPMemberWrapperBeanInfo extends SimpleBeanInfo {
    /**
     * Loads the wrapper class by name once and caches it in the static memberWrapperClass, which
     * all instances share. A missing class surfaces as NoClassDefFoundError.
     */
    Class beanClass = memberWrapperClass == null ? (memberWrapperClass = loadClass ("com.brinera.analyzer.gui.HYAOLAPMemberWrapper")) : memberWrapperClass;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    
    /**
     * Each descriptor names its accessors explicitly, so a renamed getter or setter makes
     * construction throw IntrospectionException. That exception is logged and null is returned,
     * which tells the introspector to fall back to automatic analysis.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
		try{
			PropertyDescriptor _dimName = new PropertyDescriptor ( "dimName", beanClass, "getDimName", "setDimName" );
			_dimName.setDisplayName ( "dimName" );
			_dimName.setShortDescription ( "dimName" );
			PropertyDescriptor _displayName = new PropertyDescriptor ( "displayName", beanClass, "getDisplayName", "setDisplayName" );
			PropertyDescriptor _member = new PropertyDescriptor ( "member", beanClass, "getMember", "setMember" );
			PropertyDescriptor _memberType = new PropertyDescriptor ( "memberType", beanClass, "getMemberType", "setMemberType" );
			PropertyDescriptor _personalVariable = new PropertyDescriptor ( "personalVariable", beanClass, "getPersonalVariable", "setPersonalVariable" );
			_personalVariable.setDisplayName ( "personalVariable" );
			_personalVariable.setShortDescription ( "personalVariable" );
			
			PropertyDescriptor pds[] = { 
				_dimName, 
				_displayName, 
				_member, 
				_memberType, 
				_personalVariable
			};
			return pds;
		}catch(IntrospectionException ex){HYAUtil.logException(ex);}
		return null;
	}

	/**
	 * The filename fields are not set in this class, so each kind returns null unless they are
	 * assigned elsewhere; unknown kinds also give null.
	 */
	public Image getIcon(int iconKind) {
		switch (iconKind)   {
			case BeanInfo.ICON_COLOR_16x16:
				return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
			case BeanInfo.ICON_COLOR_32x32:
				return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
			case BeanInfo.ICON_MONO_16x16:
				return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
			case BeanInfo.ICON_MONO_32x32:
				return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
			default:
				return null;
		}
	}

    static Class memberWrapperClass;

    static Class loadClass (String s) {
        try {
            return Class.forName (s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
