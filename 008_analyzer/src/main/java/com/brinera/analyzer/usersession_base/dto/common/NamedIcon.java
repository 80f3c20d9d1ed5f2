/*
 * Pairs a display name with an icon; the constructor casts the Icon to ImageIcon, so any other
 * Icon implementation throws ClassCastException.
 */
package com.brinera.analyzer.usersession_base.dto.common;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class NamedIcon
{
	protected ImageIcon icon;
	protected String name;
	
	public NamedIcon(Icon _icon, String _name)
	{
		super();
		
		icon = (ImageIcon) _icon;
		name = _name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public ImageIcon getIcon()
	{
		return icon;
	}
}
