/*
 * Builds a text line describing the report's filter selections. getHTML stores the current view's
 * data source in mSource and calls buildFilters. buildFilters looks up a dimension selection for
 * each name from getInfoItems, has addFilter describe each member, and joins the descriptions.
 * buildFilters and addFilter read mSource, so getHTML must set it first; with mSource null,
 * buildFilters returns an empty string.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.util.List;

/**
 * Generates a text string that contains a description of the current filter
 * selections for the report.
 */
public class FiltersTag extends HYAHTMLCustomTag
{
	HYACSDataSource
	mSource = null;
	
	public FiltersTag()
	{
	}

	/**
	 * Returns output HTML for the tag.
	 */
	public String getHTML()
	{
		if (this.getCurrentView() == null)
			return "";
			
		mSource =  this.getCurrentView().getDataSource();
		StringBuffer outHTML = new StringBuffer();
		
		String filters = buildFilters();
		if( filters != null && filters.trim().length() > 0 )
			outHTML.append(filters);
			
		return outHTML.toString();
	}
	
	public String buildFilters()
	{
		String result = "";
		
		if( mSource != null )
		{
			String label = "";
			
			String[] dimNames = getInfoItems(11003);
			for(int i=0; i < dimNames.length; i++)
			{
				HYAOLAPDimSelection dim = mSource.getDimSelection(dimNames[i]);
				if(dim != null)
				{
					// A dimension with no members adds nothing. label is reset after each
					// dimension so earlier text cannot be added again.
					if( dim.getAllMemberCount().intValue() > 0 )
					{
						label = addFilter(dim);
					}

					if( label.trim().length() > 0 )
					{
						result += label;
					}
					label = "";
				}
			}

			// Add the filter label prefix and remove the last ", "
			if( result != null && result.trim().length() > 0 )
			{
				// Every description ends with ", ", so cutting two characters removes the trailing
				// separator: "A, B, " becomes "A, B", and then gets the label_FILTER prefix.
				result = result.substring(0, result.length() - 2 );
				result = 
					HYAHTMLCustomTag.getResourceString("label_FILTER") + result;
			}//end-if

		} // end-if
		
		return result;
	}

	public String addFilter(HYAOLAPDimSelection dim)
	{
		String 
			desc,
			label = "";

		if ( dim != null )
		{
			List mems = dim.getAllMembers();
			for(int i=0; i < mems.size(); i++)
			{
			  HYAOLAPMember mem = (HYAOLAPMember)mems.get(i);
			  desc = "";
				
				// selection mode 10: description uses the member name and its selection info
				if (mem.getSelMode().intValue() == 10)
				{
					// Selection mode 10 builds its description from format arguments: the member's
					// display name and its selection-mode info. Other modes pass the label-mode
					// alias and let the helper form the text.
					String strDefValue = mem.getSelModeInfo();
					
					Object[] args = 
						{
							HYAOLAPSupport.getDisplayName( mSource.getLabelModeAlias(), true, mem ),
							strDefValue
						};
					desc = HYAGUIOLAPSupport.getMemberSelectionDescription(mem, args);
				}
				else
				{
					desc = HYAGUIOLAPSupport.getMemberSelectionDescription(
						mem, mSource.getLabelModeAlias() );
				} 
					
				// Every description, even an empty one, is followed by ", ".
				label += desc + ", ";
			}
			
			return label;
		}

		// A null selection yields an empty string.
		return label;
	}
}
