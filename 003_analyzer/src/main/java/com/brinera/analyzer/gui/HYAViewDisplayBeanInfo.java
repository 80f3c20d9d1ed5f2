/*
 * Describes HYAViewDisplay to the JavaBeans Introspector, so tools see a fixed set of properties
 * instead of ones inferred from method names. getPropertyDescriptors binds fifteen property names
 * to explicit getter and setter names, leaving some read-only and display write-only.
 * getAdditionalBeanInfo adds the bean info of the superclass so inherited JRootPane properties are
 * still listed. getIcon returns an icon only for kinds whose file name field is set, and this
 * class sets none of them.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class HYAViewDisplayBeanInfo extends SimpleBeanInfo {

    /**
     * Class on which the descriptors look up their methods; its superclass supplies the additional
     * bean info.
     */
    Class beanClass = HYAViewDisplay.class;

    /**
     * Resource names for getIcon; they stay null unless assigned, which yields no icon.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each descriptor throws IntrospectionException if the named method is missing or its
            // signature does not fit, which aborts the whole array.
            PropertyDescriptor _chartProperties = new PropertyDescriptor( "chartProperties", beanClass, "getChartProperties", "setChartProperties" );
            PropertyDescriptor _dataSource = new PropertyDescriptor( "dataSource", beanClass, "getDataSource", "setDataSource" );
            PropertyDescriptor _datasourceLinkDimensions = new PropertyDescriptor( "datasourceLinkDimensions", beanClass, "getDatasourceLinkDimensions", "setDatasourceLinkDimensions" );
            // Only this property gets a display name and short description; the others fall back
            // to their property names.
            _datasourceLinkDimensions.setDisplayName( "datasourceLinkDimensions" );
            _datasourceLinkDimensions.setShortDescription( "datasourceLinkDimensions" );
            PropertyDescriptor _dataSourceName = new PropertyDescriptor( "dataSourceName", beanClass, "getDataSourceName", "setDataSourceName" );
            PropertyDescriptor _dataSourceSubscriptionList = new PropertyDescriptor( "dataSourceSubscriptionList", beanClass, "getDataSourceSubscriptionList", "setDataSourceSubscriptionList" );
            // A null method name makes the property read-only, as for designMenu, GUIReport,
            // pageManager and screen; display is write-only.
            PropertyDescriptor _designMenu = new PropertyDescriptor( "designMenu", beanClass, "getDesignMenu", null );
            PropertyDescriptor _display = new PropertyDescriptor( "display", beanClass, null, "setDisplay" );
            PropertyDescriptor _displaySubType = new PropertyDescriptor( "displaySubType", beanClass, "getDisplaySubType", "setDisplaySubType" );
            PropertyDescriptor _displayType = new PropertyDescriptor( "displayType", beanClass, "getDisplayType", "setDisplayType" );
            PropertyDescriptor _GUIReport = new PropertyDescriptor( "GUIReport", beanClass, "getGUIReport", null );
            PropertyDescriptor _multiPageMode = new PropertyDescriptor( "multiPageMode", beanClass, "getMultiPageMode", "setMultiPageMode" );
            PropertyDescriptor _pageManager = new PropertyDescriptor( "pageManager", beanClass, "getPageManager", null );
            PropertyDescriptor _pinboardProperties = new PropertyDescriptor( "pinboardProperties", beanClass, "getPinboardProperties", "setPinboardProperties" );
            PropertyDescriptor _screen = new PropertyDescriptor( "screen", beanClass, "getScreen", null );
            PropertyDescriptor _spreadProperties = new PropertyDescriptor( "spreadProperties", beanClass, "getSpreadProperties", "setSpreadProperties" );
            PropertyDescriptor[] pds = new PropertyDescriptor[] {_chartProperties, _dataSource, _datasourceLinkDimensions, _dataSourceName, _dataSourceSubscriptionList, _designMenu, _display, _displaySubType, _displayType, _GUIReport, _multiPageMode, _pageManager, _pinboardProperties, _screen, _spreadProperties};
            return pds;
        }
        catch(IntrospectionException ex) {
            // Returning null tells the Introspector to find the properties by reflection instead.
            HYAUtil.logException(ex);
            return null;
        }
    }

    /**
     * Returns the icon of the requested kind, or <code>null</code> when no
     * file name is set for it.
     */
    public Image getIcon(int iconKind) {
        // loadImage resolves the file name as a resource relative to this bean info class; unknown
        // kinds fall through to null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16: 
                return iconColor16x16Filename != null  ? loadImage( iconColor16x16Filename )  : null;
            case BeanInfo.ICON_COLOR_32x32: 
                return iconColor32x32Filename != null  ? loadImage( iconColor32x32Filename )  : null;
            case BeanInfo.ICON_MONO_16x16: 
                return iconMono16x16Filename != null  ? loadImage( iconMono16x16Filename )  : null;
            case BeanInfo.ICON_MONO_32x32: 
                return iconMono32x32Filename != null  ? loadImage( iconMono32x32Filename )  : null;
        }

        return null;
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        // The superclass here is JRootPane.
        Class superclass = beanClass.getSuperclass();

        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        } catch (IntrospectionException ex) {
            // On failure no additional bean info is offered, so only this class's own descriptors
            // apply.
            HYAUtil.logException(ex);
            return null;
        }

    }
}
