/*
 * Supplies JavaBeans metadata for HYAImage, resolved by name and cached in a static field shared
 * by all instances. Three properties are exposed: backgroundMode, imageIconString and
 * nativeEncoding. The image is therefore described by its string form and encoding flag, not by
 * the ImageIcon object. getAdditionalBeanInfo adds the superclass's introspected info, so
 * properties inherited from JComponent appear alongside these. Icon requests return null unless a
 * file name field has been set.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class HYAImageBeanInfo extends SimpleBeanInfo
{
  Class beanClass = imageClass == null ? (imageClass = classForName("com.brinera.analyzer.gui.HYAImage")) : imageClass;

  String iconColor16x16Filename;

  String iconColor32x32Filename;

  String iconMono16x16Filename;

  String iconMono32x32Filename;

  static Class imageClass;

  public HYAImageBeanInfo()
  {
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // The value is one of HYAImage's BACKGROUND_ constants; the setter also triggers a repaint.
      PropertyDescriptor _backgroundMode=new PropertyDescriptor("backgroundMode",beanClass, "getBackgroundMode",
                "setBackgroundMode");
      // The string holds either Base64 image bytes or a run-length list of hex pixel values,
      // depending on nativeEncoding, so both properties must be set before updateImage decodes it.
      PropertyDescriptor _imageIconString=new PropertyDescriptor("imageIconString",beanClass,
                    "getImageIconString",
                    "setImageIconString");
      // The boolean property uses the is-prefixed getter that the bean pattern allows; the display
      // name and description set below just repeat the property name.
      PropertyDescriptor _nativeEncoding=new PropertyDescriptor("nativeEncoding",beanClass,
                    "isNativeEncoding",
                    "setNativeEncoding");
        _nativeEncoding.setDisplayName("nativeEncoding");
        _nativeEncoding.setShortDescription("nativeEncoding");

      PropertyDescriptor[] pds=new PropertyDescriptor[]{_backgroundMode,_imageIconString,_nativeEncoding};
      return pds;
    }
    catch(IntrospectionException ex)
    {
      HYAUtil.logException(ex);
      // A null result tells the Introspector to analyze the class automatically instead.
      return null;
    }
  }//end method

  public Image getIcon(int iconKind)
  {
    switch(iconKind)
    {
      case BeanInfo.ICON_COLOR_16x16:
        return iconColor16x16Filename!=null ? loadImage(iconColor16x16Filename) : null;
      case BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename!=null ? loadImage(iconColor32x32Filename) : null;
      case BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename!=null ? loadImage(iconMono16x16Filename) : null;
      case BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename!=null ? loadImage(iconMono32x32Filename) : null;
    }
    return null;
  }

  public BeanInfo[] getAdditionalBeanInfo()
  {
    Class superclass=beanClass.getSuperclass();

    try
    {
      // HYAImage extends JComponent, so this merges JComponent's properties with the three above.
      BeanInfo superBeanInfo= Introspector.getBeanInfo(superclass);
      return new BeanInfo[]{superBeanInfo};
    }
    catch(IntrospectionException ex)
    {
      HYAUtil.logException(ex);
      return null;
    }

  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException ex)
    {
      // Rethrows the checked exception as an Error so a failed lookup can escape the field
      // initializer.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}//end class
