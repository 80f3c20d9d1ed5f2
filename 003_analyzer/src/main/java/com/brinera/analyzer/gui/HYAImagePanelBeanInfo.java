/*
 * Describes the image panel to JavaBeans introspection. It publishes four properties
 * (backgroundMode, gridColor, image, paintGrid) through explicit getter and setter names. It also
 * returns icons by kind, and the superclass's BeanInfo as additional information. The bean class
 * is looked up by name once and cached in a static field that all instances share.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The BeanInfo for HYAImagePanel.
 *
 * @see         HYAImagePanel
 */
public class HYAImagePanelBeanInfo extends SimpleBeanInfo {
	static Class	cachedImagePanelClass;
	Class			beanClass;

	/**
	 * On first construction this resolves the class by name and stores it in the cache; later
	 * instances reuse it. A missing class surfaces as NoClassDefFoundError.
	 */
	public HYAImagePanelBeanInfo() {
    this.beanClass = (cachedImagePanelClass == null
        ? (cachedImagePanelClass = classForName("com.brinera.analyzer.gui.HYAImagePanel"))
        : cachedImagePanelClass);
  }

	/**
	 * Path for each icon kind; getIcon returns null for any kind whose path is null.
	 */
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;

	/**
	 * Get the property descriptors.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each descriptor names its accessor methods explicitly. If any method is absent, an
			// IntrospectionException skips the whole array.
			PropertyDescriptor _backgroundMode = new PropertyDescriptor("backgroundMode", beanClass, "getBackgroundMode", "setBackgroundMode");
			PropertyDescriptor _gridColor = new PropertyDescriptor("gridColor", beanClass, "getGridColor", "setGridColor");
			PropertyDescriptor _image = new PropertyDescriptor("image", beanClass, "getImage", "setImage");
			PropertyDescriptor _paintGrid = new PropertyDescriptor("paintGrid", beanClass, "isPaintGrid", "setPaintGrid");


			PropertyDescriptor[] pds = new PropertyDescriptor[] {
				_backgroundMode,
				_gridColor,
				_image,
				_paintGrid,
			};
			return pds;
		}
		catch (IntrospectionException ex) {
			HYAUtil.logException(ex);
			// A null result tells the Introspector to discover the properties itself by
			// reflection.
			return null;
		}
	}

	/**
	 * Get the bean's icon
	 * @return an image to use as an icon
	 * @param iconKind A constant that indicates what type of icon is being requested
	 */
	public Image getIcon(int iconKind) {
		// Maps the four standard icon constants to their path fields; any other kind yields null.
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

	/**
	 * Supplies the superclass's BeanInfo so that inherited properties are still described
	 * alongside the four declared here.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		Class superclass = beanClass.getSuperclass();

		try {
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[] { superBeanInfo };
		}
		catch (IntrospectionException ex) {
			HYAUtil.logException(ex);
			return null;
		}
	}

/**
 * Turns the checked ClassNotFoundException into an unchecked error that keeps the message, so the
 * constructor needs no throws clause.
 */
static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e ) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
