/*
 * Describes the dispatcher panel to JavaBeans introspection so a form designer can list and edit
 * its properties. It lists eleven properties by name with their getter and setter methods. It also
 * adds the superclass's introspected info as additional bean info, so inherited properties stay
 * visible. The bean class is loaded by name once and cached in a static field that every instance
 * shares.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class HYAFDServiceDispatcherBeanInfo extends SimpleBeanInfo {

    /**
     * Reuses the cached class when it is already set, and otherwise loads it by name and stores
     * it; a missing class throws NoClassDefFoundError from classForName.
     */
    Class beanClass = dispatcherClass == null ? (dispatcherClass = classForName("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher")) : dispatcherClass;

    /**
     * Icon file names per icon kind; getIcon returns null for any that is unset.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

	/**
	 * Each descriptor binds a property name to named accessor methods on beanClass; a misspelled
	 * or missing method throws IntrospectionException.
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
			try {
			java.beans.PropertyDescriptor _border = new java.beans.PropertyDescriptor("border", beanClass, "getBorder", "setBorder"); //$NON-NLS-1$ //$NON-NLS-2$
			java.beans.PropertyDescriptor _dataSourceName = new java.beans.PropertyDescriptor("dataSourceName", beanClass, "getDataSourceName", "setDataSourceName"); //$NON-NLS-1$ //$NON-NLS-2$
			java.beans.PropertyDescriptor _dimensionName = new java.beans.PropertyDescriptor("dimensionName", beanClass, "getDimensionName", "setDimensionName"); //$NON-NLS-1$ //$NON-NLS-2$
			java.beans.PropertyDescriptor _execArgs = new java.beans.PropertyDescriptor("execArgs", beanClass, "getExecArgs", "setExecArgs"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				_execArgs.setDisplayName("execArgs"); //$NON-NLS-1$
				_execArgs.setShortDescription("execArgs"); //$NON-NLS-1$
			java.beans.PropertyDescriptor _execCommand = new java.beans.PropertyDescriptor("execCommand", beanClass, "getExecCommand", "setExecCommand"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				_execCommand.setDisplayName("execCommand"); //$NON-NLS-1$
				_execCommand.setShortDescription("execCommand"); //$NON-NLS-1$
			java.beans.PropertyDescriptor _opaque = new java.beans.PropertyDescriptor("opaque", beanClass, "isOpaque", "setOpaque"); //$NON-NLS-1$ //$NON-NLS-2$
			java.beans.PropertyDescriptor _property = new java.beans.PropertyDescriptor("property", beanClass, "getProperty", "setProperty"); //$NON-NLS-1$ //$NON-NLS-2$
			java.beans.PropertyDescriptor _serviceButtonActionCommand = new java.beans.PropertyDescriptor("serviceButtonActionCommand", beanClass, "getServiceButtonActionCommand", "setServiceButtonActionCommand"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			java.beans.PropertyDescriptor _serviceButtonFont = new java.beans.PropertyDescriptor("serviceButtonFont", beanClass, "getServiceButtonFont", "setServiceButtonFont"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			java.beans.PropertyDescriptor _serviceButtonForeground = new java.beans.PropertyDescriptor("serviceButtonForeground", beanClass, "getServiceButtonForeground", "setServiceButtonForeground"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			java.beans.PropertyDescriptor _serviceDisplayName = new java.beans.PropertyDescriptor("serviceDisplayName", beanClass, "getServiceDisplayName", "setServiceDisplayName"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// Both the getter and the setter must exist for every entry, or the whole array is
			// lost.
			java.beans.PropertyDescriptor pds[] = new java.beans.PropertyDescriptor[] {
				_border,
				_dataSourceName,
				_dimensionName,
				_execArgs,
				_execCommand,
				_opaque,
				_property,
				_serviceButtonActionCommand,
				_serviceButtonFont,
				_serviceButtonForeground,
				_serviceDisplayName
		 };
		return pds;
		} catch (IntrospectionException ex) {
			HYAUtil.logException(ex);
		// Returning null from a BeanInfo tells the Introspector to fall back on automatic analysis
		// of the class.
		return null;
		}
	}

    /**
     * Static, so the class lookup is shared by all BeanInfo instances.
     */
    static Class dispatcherClass;


    public Image getIcon(int iconKind) {
        // Only the four standard BeanInfo icon kinds are handled; any other value gives null.
        switch ( iconKind ) {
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

	public BeanInfo[] getAdditionalBeanInfo() {
		// Introspects the direct superclass so inherited properties such as those of the image
		// panel are merged in.
		java.lang.Class superclass = beanClass.getSuperclass();
    	try {
    		java.beans.BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
    		java.beans.BeanInfo beanInfoList[] = new BeanInfo[] {superBeanInfo};
    		return beanInfoList;
		} catch (IntrospectionException ex) {
			HYAUtil.logException(ex);
			return null;
		}
	}

    /** loads a class by name, turning a missing class into a NoClassDefFoundError */
    static Class classForName(String className) {
        // Converts the checked ClassNotFoundException into an error, so field initialisers can
        // call this without handling exceptions.
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
