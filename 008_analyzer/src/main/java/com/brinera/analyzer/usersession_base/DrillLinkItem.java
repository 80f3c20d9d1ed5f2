package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Describes one instance of a DrillDownReport association.
 */
public class DrillLinkItem extends HYAXMLBase implements IHYAXMLTranslator
{
    /**
     * A new item has no dimension or report, and all three drill flags are false.
     */
    protected String mDimName=null;
    protected ReportIDwithNames mReportIDwithNames=null;
    protected boolean mDrillAtBottom=false;
    protected boolean mApplyPages=false;
    protected boolean mApplyFilters=false;
    
 

    public DrillLinkItem()
    {
        this(null,null);
    }
    /**
     * Either argument may be null.
     * 
     * @param dim
     * @param report
     */
		public DrillLinkItem(String dim, ReportIDwithNames report)
		{
			super("DrillLinkItem");
      mReportIDwithNames = report;
      mDimName = dim;

		}
    
    /**
     * @return Returns the report.
     */
    public ReportIDwithNames getReportIDwithNames()
    {
        return mReportIDwithNames;
    }


    /**
     * @param report The report to set.
     */
    public void setReportIDwithNames(ReportIDwithNames report)
    {
        mReportIDwithNames = report;
    }


    /**
     * @return Returns the dimName.
     */
    public String getDimName()
    {
        return mDimName;
    }
    
    /**
     * @return true if the application should drill on the bottom members
     *  of this DrillLinkItem
     */
    public boolean isDrillAtBottom()
    {
        return mDrillAtBottom;
    }

    /**
     * @param drillAtBottom sets the drillAtBottom flag
     */
    public void setDrillAtBottom(boolean drillAtBottom)
    {
        mDrillAtBottom = drillAtBottom;
    }

    public boolean isApplyPages()
    {
      return mApplyPages;
    }

    public void setApplyPages(boolean applyPages)
    {
      mApplyPages = applyPages;
    }

    //---------------------------------------------------------------------------------------

    
    /**
	 * @return  true if filters are to be applied for this drill.
	 * The default is false.
	 */
    public boolean isApplyFilters()
    {
        return mApplyFilters;
    }

	/**
	 * Set to true if filters are to be applied at the time of drill.
	 * The default is false.
	 * @param applyFilters
	 */
    public void setApplyFilters(boolean applyFilters)
    {
        mApplyFilters = applyFilters;
    }

    /**
     * @param parent XML node
     */
    public Boolean objectFromXML(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node = findXMLNode(parent);
        if (node == null)
            return Boolean.FALSE;
        if (!super.objectFromXML(node))
            return Boolean.FALSE;


        // A missing attribute reads as "", not the null a new item starts with.
        mDimName = node.getPropertyString("dimName","");

        mDrillAtBottom = node.getPropertyBool("drillAtBottom", false);
      
        mApplyPages = node.getPropertyBool("applyPages", false);
        
        mApplyFilters = node.getPropertyBool("applyFilters", false);

        
        // Read from this item's node. If no report node is found the report becomes null, yet the
        // item still loads.
        mReportIDwithNames = new ReportIDwithNames();
        if (!mReportIDwithNames.objectFromXML(node))
            mReportIDwithNames = null;

        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);
        if (node == null)
            return null;
            
           // The report is written as a child only when set, which matches the null on read.
           if (mReportIDwithNames != null)
              mReportIDwithNames.objectToXMLNode(node);
           node.createPropertyString("dimName",mDimName);
           node.createPropertyBool("drillAtBottom",mDrillAtBottom);
           node.createPropertyBool("applyPages", mApplyPages);
           node.createPropertyBool("applyFilters", mApplyFilters);
          
        return node;
    }

   
   
}
