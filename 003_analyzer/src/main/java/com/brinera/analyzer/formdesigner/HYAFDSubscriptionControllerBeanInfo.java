/*
 * Supplies JavaBeans introspection metadata for HYAFDSubscriptionController, whose Class is looked
 * up by name and cached in a static field the first time an instance is built.
 * getPropertyDescriptors declares ten properties with explicit accessor names.
 * getAdditionalBeanInfo contributes the superclass's introspected info so inherited properties are
 * merged in. getIcon maps the four standard icon kinds to optional image files. Introspection
 * failures are logged through HYAUtil and reported as null.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class HYAFDSubscriptionControllerBeanInfo extends SimpleBeanInfo {
	
	// Bean descriptor information (entire bean)
	Class beanClass = (hyaFDSubscriptionControllerClass == null)
			? (hyaFDSubscriptionControllerClass =
								loadClass("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController"))
			: hyaFDSubscriptionControllerClass;
	
	/**
	 * A null filename makes getIcon return null for the matching icon kind.
	 */
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;
	
	// Cached class of the described bean, resolved lazily by name
	static Class hyaFDSubscriptionControllerClass;
	
	// Property descriptor information
	public PropertyDescriptor[] getPropertyDescriptors() {
		
		try {
			
			// Each constructor checks that the named accessors exist on beanClass with matching
			// types; one bad name throws IntrospectionException and loses the whole array, not
			// just that property.
			PropertyDescriptor brokenDownMemberSelections = new PropertyDescriptor("brokenDownMemberSelections", beanClass, "getBrokenDownMemberSelections", "setBrokenDownMemberSelections");
			PropertyDescriptor dataSourceList = new PropertyDescriptor("dataSourceList", beanClass, "getDataSourceList", "setDataSourceList");
			PropertyDescriptor dataSourceName = new PropertyDescriptor("dataSourceName", beanClass, "getDataSourceName", "setDataSourceName");
			PropertyDescriptor dimensionSelectionName = new PropertyDescriptor("dimensionSelectionName", beanClass, "getDimensionSelectionName", "setDimensionSelectionName");
			PropertyDescriptor guiType = new PropertyDescriptor("guiType", beanClass, "getGuiType", "setGuiType");
			// Boolean properties name is-prefixed getters, which must return primitive boolean.
			PropertyDescriptor initialized = new PropertyDescriptor("initialized", beanClass, "isInitialized", "setInitialized");
			// A null write method name makes linkedDataSources read-only.
			PropertyDescriptor linkedDataSources = new PropertyDescriptor("linkedDataSources", beanClass, "getLinkedDataSources", null);
			PropertyDescriptor memberSelections = new PropertyDescriptor("memberSelections", beanClass, "getMemberSelections", "setMemberSelections");
			PropertyDescriptor opaque = new PropertyDescriptor("opaque", beanClass, "isOpaque", "setOpaque");
			PropertyDescriptor selectedIndex = new PropertyDescriptor("selectedIndex", beanClass, "getSelectedIndex", "setSelectedIndex");
			selectedIndex.setDisplayName(""); //$NON-NLS-1$
			
			PropertyDescriptor[] pds = new PropertyDescriptor[] {
				brokenDownMemberSelections,
				dataSourceList,
				dataSourceName,
				dimensionSelectionName,
				guiType,
				initialized,
				linkedDataSources,
				memberSelections,
				opaque,
				selectedIndex
			};
			
			return pds;
			
		} catch (IntrospectionException ex) {
			
			// Per the BeanInfo contract, a null result tells the Introspector to fall back to
			// reflective discovery of properties.
			HYAUtil.logException(ex);
			return null;
		}
	}
	
	// Icon support
	public java.awt.Image getIcon(int iconKind) {
		
		switch (iconKind) {
			
			case BeanInfo.ICON_COLOR_16x16:
			return (iconColor16x16Filename != null) ? loadImage(iconColor16x16Filename) : null;
			
			case BeanInfo.ICON_COLOR_32x32:
			return (iconColor32x32Filename != null) ? loadImage(iconColor32x32Filename) : null;
			
			case BeanInfo.ICON_MONO_16x16:
			return (iconMono16x16Filename != null) ? loadImage(iconMono16x16Filename) : null;
			
			case BeanInfo.ICON_MONO_32x32:
			return (iconMono32x32Filename != null) ? loadImage(iconMono32x32Filename) : null;
		}
		
		// Any iconKind outside the four BeanInfo constants gets no icon.
		return null;
	}
	
	
	public BeanInfo[] getAdditionalBeanInfo() {
		
		Class superClass = beanClass.getSuperclass();
		
		try {
			
			// The superclass is introspected in full, including any BeanInfo of its own.
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superClass);
			return new BeanInfo[] { superBeanInfo };
			
		} catch (IntrospectionException ex) {
			
			HYAUtil.logException(ex);
			return null;
		}
	}
	
	static Class loadClass(String className) {
		
		try {
			
			return Class.forName(className);
			
		} catch (ClassNotFoundException e) {
			
			// Rethrowing as an Error keeps loadClass usable in the beanClass initializer, which
			// cannot throw checked exceptions; if the class is absent, constructing this BeanInfo
			// fails.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
