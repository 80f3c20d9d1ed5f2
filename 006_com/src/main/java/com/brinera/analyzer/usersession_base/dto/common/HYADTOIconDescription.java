/*
 * Mutable holder that pairs a DTO icon with its description text.
 */
package com.brinera.analyzer.usersession_base.dto.common;

import javax.swing.Icon;
import javax.swing.ImageIcon;

	/**
	 * Holds the icon and description of a data transformation item.
	 */
	public class HYADTOIconDescription 
	{
		protected ImageIcon	DTOIcon;
		protected String	DTODescription;

		public HYADTOIconDescription (Icon anIcon, String aDescription) 
		{
			super();
			// The cast makes any Icon that is not an ImageIcon throw ClassCastException, while
			// null passes through unchanged.
			DTOIcon = (ImageIcon) anIcon;
			DTODescription = aDescription;
		}

		public String getDTODescription()
		{
			return DTODescription;
		}

		public ImageIcon getDTOIcon()
		{
			return DTOIcon;
		}

		public void setDTODescription(String newDTODescription)
		{
			DTODescription = newDTODescription;
		}

		public void setDTOIcon(ImageIcon newDTOIcon)
		{
			DTOIcon = newDTOIcon;
		}
	}
