/*
 * Represents a related-content link attached to an OLAP data cell. The stored content is the name
 * of a cell-link DTO, which is looked up in the data source's DTO manager on each call rather than
 * cached. Executing builds the DTO's action URL, substitutes tags for the current user and for an
 * attribute list drawn from the cell's column and row tuples, and opens the result through
 * HYAGUIUtil.displayURL. Removing deletes the DTO from the manager; adding does nothing and
 * editing always reports false.
 */
package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.babelfish.HYAReportEnumReader;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.HYADTOCellBabelFish;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.AbstractList;
import java.util.Iterator;

import javax.swing.Icon;

public class HYACellBabelFishContent extends HYABaseContent 
{
	/**
	 * May be null; then no DTO is ever found, so toString gives an empty string and canEdit,
	 * canRemove, remove and getActionURL all report failure.
	 */
	HYACSDataSource mDataSource;
	
	public HYACellBabelFishContent(String dtoname, HYAOLAPDataCell cell, HYACSDataSource dataSource)
	{
		super(dtoname, cell);
		mDataSource = dataSource;
	}
	
	public String toString()
	{
		HYADTOCellBabelFish dto = getCellBabelFishDTO();
		if (dto != null)
			return dto.getLinkName();
		else
			return "";
	}
	
	private String getDTOName()
	{
		return (String)getContent();
	}
	
	private HYADTOCellBabelFish getCellBabelFishDTO()
	{
		HYADTOCellBabelFish dto = null;
		if (mDataSource != null)
		{
			dto = (HYADTOCellBabelFish)mDataSource.getDTOManager().getDTO(getDTOName());
		}
		return dto;
		
	}
	
	public boolean canEdit()
	{
		return mDataSource != null && mDataSource.getDTOManager().getDTO(getDTOName()) != null;
	}
	
	public boolean canAdd()
	{
		return true;
	}
	
	/**
	 * Checks only that a name is stored, not that its DTO exists; execute still returns false when
	 * the lookup fails.
	 */
	public boolean canExecute()
	{
		return mContent != null;
	}
	
	public boolean canRemove()
	{
		
		return mDataSource != null && mDataSource.getDTOManager().getDTO(getDTOName()) != null;
	}

	/**
	 * Returns null unless there is a data source, a cache, a current user and an existing DTO.
	 */
	public String getActionURL(HYAOLAPDataCell cell)
	{
		HYADTOCellBabelFish dto = getCellBabelFishDTO();
		if (dto != null && mDataSource.getCSCache() != null && mDataSource.getCSCache().getCurrentUser() != null)
		{
			String povParamString = createPOVParamString(cell);
			return HYAReportEnumReader.doTagReplacments(dto.getActionURL(), mDataSource.getCSCache().getCurrentUser(), povParamString);
		}
		return null;
	}
	
	/**
	 * Appends one attribute pair per non-null member as dimension name, then .id., then display
	 * name; for example, a member with dimension name Product and display name Widget adds
	 * &attribute=Product.id.Widget. A null tuple or member list yields an empty string.
	 */
	private String getParamList(HYAOLAPTuple tuple)
	{
		String limitingMembers = "";
		
		if (tuple != null)
		{
			AbstractList members = tuple.getTupleMembers();
			if (members != null)
			{
				HYAOLAPMember member;
				Iterator it = members.iterator();
				while(it.hasNext())
				{
					member = (HYAOLAPMember)it.next();
					if (member != null)
					{					
						limitingMembers += "&attribute=" + 
									member.getDimName() +
									".id." + 
									member.getDisplayName(false, true);
					}
				}
			}
		}
		return limitingMembers;
	}
	
	/**
	 * Column tuple pairs come before row tuple pairs, and a null cell gives an empty string.
	 */
	private String createPOVParamString(HYAOLAPDataCell cell)
	{
		String params = "";
		if (cell != null)
		{			
			String temp = getParamList(cell.getColTuple());
			
			params = temp + getParamList(cell.getRowTuple());		
		}

		return params;
	}
	
	/**
	 * Returns true only when a URL was built and displayURL did not throw HYAException; that
	 * failure is logged and not rethrown.
	 */
	public boolean execute()
	{
		boolean bContinue = false;
		String replacedURL = this.getActionURL(mCell);
		if (replacedURL != null)
		{
			try
			{
				HYAUtil.log("Launching Related Content: " + replacedURL);
				HYAGUIUtil.displayURL(replacedURL);
				bContinue = true;
			}
			catch(HYAException e)
			{
				HYAUtil.log("Unable to launch URL: " + replacedURL);
			}
		}
		return bContinue;
	}

	public boolean getCloseAfterExecute()
	{
		return true;
	}

	public boolean validateContent()
	{
		return getCellBabelFishDTO() != null;
	}
	
	public boolean add()
	{
		// no-op, always succeeds
		return true;
	}
	
	/**
	 * Deletes the DTO itself from the shared manager, not just this reference; the result is
	 * whatever removeDTO reports, or false without a data source.
	 */
	public boolean remove()
	{
		boolean bRemoved = false;
		if (mDataSource != null)
		{
			bRemoved = mDataSource.getDTOManager().removeDTO(getDTOName());
		}
		return bRemoved;
	}
	
	public boolean edit()
	{
		return false;
	}
	
	public int getContentType()
	{
		return 7;
	}
	
	public Icon getIcon()
	{
		return AnalyzerResource.res.getIcon("ANN_LINK_ICON");
	}
	
	public String getIconTooltip()
	{
		return res.getString("AddRelatedContent");
	}
	
	public String getTypeAsString()
	{
		return res.getString("RelatedContentName");
	}
}
