/*
 * A fixed session item for the top/bottom entry. Its unique name and description are constant
 * strings, while its icon and display title come from localized resources. Its setters, applyTo
 * and setParent do nothing, save and validate always report success, and isEnabled always returns
 * false, so it keeps no state of its own. toString returns the title, so any list that renders the
 * item shows the localized text.
 */
package com.brinera.analyzer.usersession_base.dto.topbottom;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.dto.SessionParent;
import com.brinera.analyzer.usersession_base.dto.common.SessionItemBase;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.ExtendedDtoException;

import javax.swing.Icon;

public class HYADTOTopBottom extends SessionItemBase 
{
	/**
	 * Looked up once when the class loads and shared by every instance; getTitle reads TOP_BOTTOM
	 * from it.
	 */
	static ResourceCatalog resources = ResourceManager.getCatalog(ResourceManager.DTO_CATALOG);
	public HYADTOTopBottom()
	{
		super("HYADTOTopBottom");
	}

	public void applyTo(DataSource2 p_Obj)
	{
	}
	
	public String getUniqueName()
	{
		return "SELECTED_MEMBER_FIRST";
	}
	
	public String getDescription()
	{
		return "HYADTOTopBottom";
	}
	
	public Icon getIcon()
	{
		 return LocalizedResources.instance.getImageIcon("DTO_TOP_BOTTOM_SM_IMG");
	}

	public String getTitle()
	{
		return resources.getString("TOP_BOTTOM");
	}

	public void setTitle(String p_strTitle)
	{
	}
	
	public void setParent(SessionParent owner)
	{
	}
	
	public boolean save() throws DtoException
	{
		return true;
	}

	public boolean validate() throws ExtendedDtoException
	{
		return true;
	}	

	public boolean isEnabled()
	{
		return false;
	}
	
	public String toString()
	{
		return getTitle();
	}
}
