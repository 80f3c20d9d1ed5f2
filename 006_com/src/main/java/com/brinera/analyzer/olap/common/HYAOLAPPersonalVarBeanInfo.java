/*
 * Describes HYAOLAPPersonalVar to JavaBeans introspection, listing two properties, "members" and
 * "name", each bound to its getter and setter, and offering icons through optional filename
 * fields.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class HYAOLAPPersonalVarBeanInfo extends SimpleBeanInfo {
    Class beanClass = HYAOLAPPersonalVar.class;
    /**
     * These fields start null and nothing here assigns them, so getIcon returns null for every
     * kind while they stay unset.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The PropertyDescriptor constructor throws IntrospectionException if a named accessor
            // is missing; the exception is logged and null is returned, which makes the
            // Introspector fall back to its own reflection.
            PropertyDescriptor _members = new PropertyDescriptor("members", beanClass, "getMembers", "setMembers");
            PropertyDescriptor _name = new PropertyDescriptor("name", beanClass, "getName", "setName");
            PropertyDescriptor[] pds = {_members, _name};
            return pds;
        } catch (IntrospectionException ex) {
            HYAUtil.logException(ex);
            return null;
        }
    }

    public Image getIcon(int iconKind) {
        // loadImage from SimpleBeanInfo resolves a filename relative to this class; any kind other
        // than the four icon constants gives null.
        switch (iconKind) {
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
}
