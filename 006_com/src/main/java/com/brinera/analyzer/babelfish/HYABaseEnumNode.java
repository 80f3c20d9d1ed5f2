package com.brinera.analyzer.babelfish;

/**

	This is a base class for Analyzer Report EnumNodes
	which are used to display Analyzer Reports in the Trusted Connection
	Client Report Selection Dialog box.

*/

abstract public class HYABaseEnumNode 
{
	protected boolean		mSelected=false;
	protected HYABaseEnumNode	mParentNode=null;

	/**

		Returns whether this node has children or not

	*/

	public abstract boolean getAllowsChildren();

	/**

		Sets this node as selected in the tree

		@param 	aSelected		Set the node as selected or not

	*/

	public void setSelected(boolean aSelected)
	{
		mSelected=aSelected;
	}

	/**

		Returns whether this node is selected in the tree or not

		@return Returns true if this node is selected, otherwise false is returned

	*/

	public boolean isSelected()
	{
		return(mSelected);
	}

	/**

		Constructor for a report enum node

	*/

	public HYABaseEnumNode(HYABaseEnumNode aParent)
	{
		mParentNode=aParent;
	}

}
