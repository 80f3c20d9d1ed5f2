package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class HYAFDDesignPanelBeanInfo extends SimpleBeanInfo {

    Class beanClass = designPanelClass == null ? (designPanelClass = classForName("com.brinera.analyzer.formdesigner.HYAFDDesignPanel")) : designPanelClass;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    /** Gets the bean's <code>PropertyDescriptor</code>s.
     * @return An array of PropertyDescriptors describing the editable
     * properties supported by this bean.  May return null if the
     * information should be obtained by automatic analysis.
     * <p>
     * If a property is indexed, then its entry in the result array will
     * belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor.
     * A client of getPropertyDescriptors can use "instanceof" to check
     * if a given PropertyDescriptor is an IndexedPropertyDescriptor.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor _designMode = new PropertyDescriptor("designMode", beanClass, "getDesignMode", "setDesignMode"); // NOI18N
            PropertyDescriptor _myContentPane = new PropertyDescriptor("myContentPane", beanClass, "getMyContentPane", "setMyContentPane"); // NOI18N
            PropertyDescriptor _myGlassPane = new PropertyDescriptor("myGlassPane", beanClass, "getMyGlassPane", "setMyGlassPane"); // NOI18N
            PropertyDescriptor _panel = new PropertyDescriptor("panel", beanClass, "getPanel", "setPanel"); // NOI18N
            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                _designMode, _myContentPane, _myGlassPane, _panel
            };
            return pds;
        } catch (IntrospectionException ex) {
            HYAUtil.logException(ex);
            return null;
        }
    }

    /** This method returns an image object that can be used to
     * represent the bean in toolboxes, toolbars, etc.
     * <p>
     * Beans aren't required to provide icons and may return null from
     * this method.
     * <p>
     * There are four possible flavors of icons (16x16 color,
     * 32x32 color, 16x16 mono, 32x32 mono).
     *
     * @param  iconKind  The kind of icon requested.  This should be
     *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,
     *    ICON_MONO_16x16, or ICON_MONO_32x32.
     * @return  An image object representing the requested icon.  May
     *    return null if no suitable icon is available.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
            case ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
            case ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
            case ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
            default:
                return null;
        }
    }

    /** Returns an array of BeanInfo objects for the superclasses of the
     * bean class.
     * Each of these superclass BeanInfo objects describe the properties,
     * and other features of the superclass.
     * <p>
     *
     * @return an array of BeanInfo objects.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] {
                superBeanInfo
            };
        } catch (IntrospectionException ex) {
            HYAUtil.logException(ex);
            return null;
        }
    }

    static Class designPanelClass; // Cached class of the described bean

    static /* synthetic */ Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
