package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The Introspector finds this class through the BeanInfo name suffix of HYADelphiLayoutManager.
 */
public class HYADelphiLayoutManagerBeanInfo extends SimpleBeanInfo
	{
	/**
	 * The cache is shared by all instances, so the class lookup runs only on first construction.
	 */
	static Class beanClassCache;

	/**
	 * The class described by this BeanInfo.
	 */
	Class beanClass = (beanClassCache == null ? (beanClassCache = classForName("com.brinera.analyzer.gui.HYADelphiLayoutManager")) : beanClassCache);

	/**
	 * This method returns an array of PropertyDescriptors for the properties
	 * of this Bean.  The PropertyDescriptors are constructed manually for
	 * maximum control.
	 * @return PropertyDescriptor[] of the properties of this Bean.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
		{
		try
			{
			// Getter and setter names are given explicitly; if one does not exist, the constructor
			// throws IntrospectionException and the whole result becomes null.
			PropertyDescriptor _componentBoundsMap = new PropertyDescriptor("componentBoundsMap", beanClass, "getComponentBoundsMap", "setComponentBoundsMap");
			PropertyDescriptor _componentListConstraintsBOTTOM = new PropertyDescriptor("componentListConstraintsBOTTOM", beanClass, "getComponentListConstraintsBOTTOM", "setComponentListConstraintsBOTTOM");
			_componentListConstraintsBOTTOM.setDisplayName("componentListConstraintsBOTTOM");
			_componentListConstraintsBOTTOM.setShortDescription("componentListConstraintsBOTTOM");
			PropertyDescriptor _componentListConstraintsCLIENT = new PropertyDescriptor("componentListConstraintsCLIENT", beanClass, "getComponentListConstraintsCLIENT", "setComponentListConstraintsCLIENT");
			_componentListConstraintsCLIENT.setDisplayName("componentListConstraintsCLIENT");
			_componentListConstraintsCLIENT.setShortDescription("componentListConstraintsCLIENT");
			PropertyDescriptor _componentListConstraintsLEFT = new PropertyDescriptor("componentListConstraintsLEFT", beanClass, "getComponentListConstraintsLEFT", "setComponentListConstraintsLEFT");
			_componentListConstraintsLEFT.setDisplayName("componentListConstraintsLEFT");
			_componentListConstraintsLEFT.setShortDescription("componentListConstraintsLEFT");
			PropertyDescriptor _componentListConstraintsNONE = new PropertyDescriptor("componentListConstraintsNONE", beanClass, "getComponentListConstraintsNONE", "setComponentListConstraintsNONE");
			_componentListConstraintsNONE.setDisplayName("componentListConstraintsNONE");
			_componentListConstraintsNONE.setShortDescription("componentListConstraintsNONE");
			PropertyDescriptor _componentListConstraintsRIGHT = new PropertyDescriptor("componentListConstraintsRIGHT", beanClass, "getComponentListConstraintsRIGHT", "setComponentListConstraintsRIGHT");
			_componentListConstraintsRIGHT.setDisplayName("componentListConstraintsRIGHT");
			_componentListConstraintsRIGHT.setShortDescription("componentListConstraintsRIGHT");
			PropertyDescriptor _componentListConstraintsTOP = new PropertyDescriptor("componentListConstraintsTOP", beanClass, "getComponentListConstraintsTOP", "setComponentListConstraintsTOP");
			_componentListConstraintsTOP.setDisplayName("componentListConstraintsTOP");
			_componentListConstraintsTOP.setShortDescription("componentListConstraintsTOP");
			// hgap, vgap and componentBoundsMap get no display name, so tools show the property
			// name itself.
			PropertyDescriptor _hgap = new PropertyDescriptor("hgap", beanClass, "getHgap", "setHgap");
			PropertyDescriptor _vgap = new PropertyDescriptor("vgap", beanClass, "getVgap", "setVgap");

			PropertyDescriptor[] pds = new PropertyDescriptor[]
			{
				_componentBoundsMap,
					_componentListConstraintsBOTTOM,
					_componentListConstraintsCLIENT,
					_componentListConstraintsLEFT,
					_componentListConstraintsNONE,
					_componentListConstraintsRIGHT,
					_componentListConstraintsTOP,
					_hgap,
					_vgap
			};
			return pds;
			}

		catch (IntrospectionException ex)
			{
			HYAUtil.logException(ex);
			// A null result makes the Introspector fall back to its own reflection-based analysis.
			return null;
			} // end of catch()
		} //end of getPropertyDescriptors()

	// Icon file names; not set, so no icons are provided.
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;


	/**
	 * The checked ClassNotFoundException is turned into an Error so the lookup can run in a field
	 * initializer.
	 */
	static Class classForName(String s)
		{
		try
			{
			return Class.forName(s);
			} catch (ClassNotFoundException e)
			{throw new NoClassDefFoundError(e.getMessage());}
		}

	/**
	 * This method returns the icon image for a given icon kind.  Icon kinds
	 * are specified by the public constants defined in the BeanInfo interface.
	 * @param iconKind The constant specifying the icon kind.
	 * @return Image The icon image, or null if none is available.
	 */
	public Image getIcon(int iconKind)
		{
		// All icon file names are null, so every kind returns null.
		switch (iconKind)
			{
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

	/**
	 * This method returns an array containing the introspected BeanInfo
	 * of the Bean's superclass.
	 * @return BeanInfo[] containing the superclass BeanInfo.
	 */
	public BeanInfo[] getAdditionalBeanInfo()
		{
		// HYADelphiLayoutManager extends no class, so this is Object, and its bean info is merged
		// in.
		Class superclass = beanClass.getSuperclass();
		try
			{
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);

			return new BeanInfo[]
			{ superBeanInfo
			};
			} catch (IntrospectionException ex)
			{
			HYAUtil.logException(ex);
			// A null result means no additional BeanInfo is offered.
			return null;
			} 
		} //end of getAdditionalBeanInfo()
	} //end of class HYADelphiLayoutManagerBeanInfo
