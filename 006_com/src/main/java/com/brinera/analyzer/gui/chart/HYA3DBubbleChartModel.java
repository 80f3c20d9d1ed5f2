/*
 * Builds bubble-chart data from the current page of an OLAP source. It chooses three column
 * members for the x value, y value and bubble size, and groups consecutive rows that share an
 * outer member into series. Each series gets a flat array of x/y cell pairs, and the size cells go
 * into a separate array. setData writes the chosen members and titles back into the chart data,
 * builds the series, then calls setMinMax and derives the axis formats. getDefaultHints reads the
 * same paired layout to build tooltip text, and the traffic light and page are kept for callers to
 * read.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.ResourceBundle;

public class HYA3DBubbleChartModel extends HYAAbstractDataChartModel
{
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");
	static ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
	/**
	 * One label per bubble per series, taken from the inner row member, or empty when the rows
	 * have only one level.
	 */
	String mBubbleValLabels[][];
	/**
	 * Indexed by overall data row across all series, not per series.
	 */
	Object mBubbleZData[];
	HYADTOTrafficLight mLight = null;
	HYAOLAPTupleHeader mPage = null;
	/**
	 * Column indices of the x and y members; these defaults are overwritten by each successful
	 * setData.
	 */
	int mXPos = 1;
	int mYPos = 0;


	static private String paramLookup[] = new String[]
	{
		"DIAMETER",
		"AREA"
	};

	public HYA3DBubbleChartModel(HYAChartData chartData)
	{
		super(chartData);
		// Starts as an empty array rather than null.
		mBubbleValLabels = new String[0][0];
	}

	public boolean setData(Object owner, HYAChartData data, HYAPageManager pagman)
	{
		// Returns false without changing the chart data when the source holds no data.
		if(!pagman.getSource().hasData())
			return false;
		HYACSDataSource lSource = pagman.getSource();
		boolean bDoLights = false;

		// Traffic lights are only considered when getDimCount(2) is 1; the first definition whose
		// name matches case-insensitively and whose axis is 1 wins.
		if(data.isBubbleUsingTrafficLights() && lSource.getData().getDimCount(2).intValue() == 1)
		{
			for(int i = 0; i < lSource.getDTOManager().getDTOs("DTOTrafficLightDefinition").size(); i++)
			{
				HYADTOTrafficLight light = (HYADTOTrafficLight)lSource.getDTOManager().getDTOs("DTOTrafficLightDefinition").get(i);
				
				if(!light.getDTOName().equalsIgnoreCase(data.getBubbleLightDefinition()) || light.getTrafficLightAxis() != 1)
					continue;
				setTrafficLight(light);
				bDoLights = true;
				break;
			}
		}
		// Without a matching definition, all three traffic-light settings are reset on the chart
		// data.
		if(!bDoLights)
		{
			data.setBubbleLightDefinition(null);
			data.setBubbleUseTrafficLights(false);
			data.setShowBubbleTLLegend(false);
		}
		setPage(new HYAOLAPTupleHeader(pagman.getCurrentPage()));
		Object lData[][] = getDataFromSource(owner, data, pagman);
		if(lData != null && lData.length != 0)
		{
			mHaveData = true;
			Object lCols[][] = pagman.getMemberArrayOnAxis(1);
			Object lRows[][] = pagman.getMemberArrayOnAxis(2);
			String lXLabel = "";
			String lYLabel = "";
			int lTracks = lData.length;
			int lSize2 = lRows.length;
			int lXPos = 1;

			int lYPos = 0;
			int lZPos = 2;

			// A stored name matches either the raw or the quote-escaped display name; later
			// matches overwrite earlier ones, so duplicate names resolve to the last such column.
			for(int j = 0; j < lCols[0].length; j++)
			{
				String lTempLab2 = ((HYAOLAPMember)lCols[0][j]).getDisplayName();
				// The chart panel stores the plain name, the write-back below the escaped one.
				String lTempLab3 = HYAGUIUtil.escapeQuotes(lTempLab2);

				if(lTempLab2.equals(data.getBubbleXMem()) || lTempLab3.equals(data.getBubbleXMem()))
					lXPos = j;
				if(lTempLab2.equals(data.getBubbleYMem()) || lTempLab3.equals(data.getBubbleYMem()))
					lYPos = j;
				if(lTempLab2.equals(data.getBubbleZMem()) || lTempLab3.equals(data.getBubbleZMem()))
					lZPos = j;
			}

			// If any two roles share a column, all three fall back to columns 1, 0 and 2. For
			// example, x and y both on column 3 gives x=1, y=0, z=2.
			if(lXPos == lYPos || lYPos == lZPos || lXPos == lZPos)
			{
				lXPos = 1;
				lYPos = 0;
				lZPos = 2;
			}
			mXPos = lXPos;
			mYPos = lYPos;

			// Chosen names are written back quote-escaped; the size member is only written when
			// the size is not a constant.
			data.setBubbleXMem(HYAGUIUtil.escapeQuotes(((HYAOLAPMember)lCols[0][lXPos]).getDisplayName()));

			data.setBubbleYMem(HYAGUIUtil.escapeQuotes(((HYAOLAPMember)lCols[0][lYPos]).getDisplayName()));

			if(!data.isBubbleZOriginConstant())
				data.setBubbleZMem(HYAGUIUtil.escapeQuotes(((HYAOLAPMember)lCols[0][lZPos]).getDisplayName()));
			
			lXLabel = data.getBubbleXMem();
			lYLabel = data.getBubbleYMem();
			String lTrackLabel = data.getBubbleZMem();
			String lChartTitle = "";
			String lZLabel;

			// The size label names either the constant value or the size member.
			if(data.isBubbleZOriginConstant())
				lZLabel = HYAResourceFactory.formatMsg(res, "BUBBLE_SIZE_DERIVED", res.getString("CONSTANT_VALUE"), String.valueOf(data.getBubbleZNum()));
			else
				lZLabel = HYAResourceFactory.formatMsg(res, "BUBBLE_SIZE_DERIVED", "", lTrackLabel);
			lChartTitle = HYAResourceFactory.formatMsg(analyzerRes, "cm_HEADER", lYLabel, lXLabel);
			data.setTempTitles(lChartTitle, lXLabel, lYLabel, lZLabel);
			// Sized by the number of data rows, which bounds the number of series.
			int lQTracks[] = new int[lTracks];
			int lSeg = 1;
			int lSum = 1;
			int x;
			// count consecutive rows sharing the same outer member; each run becomes one series
			for(x = 0; x < lRows[0].length - 1; x++)
			{
				if(HYAOLAPSupport.blMembersAreEqual((HYAOLAPMember)lRows[0][x], (HYAOLAPMember)lRows[0][x + 1]))
					lSum++;
				else
				{
					lQTracks[lSeg - 1] = lSum;
					lSeg++;
					lSum = 1;
				}
			}

			// The loop only closes a run when the member changes, so the final run is stored here.
			// For example, outer members A,A,B,B,B give lQTracks {2,3} and lSeg 2.
			lQTracks[lSeg - 1] = lSum;
			mSeriesLegend = new String[lSeg];
			mSeriesTarget = new String[lSeg];
			mBubbleValLabels = new String[lSeg][];
			mData = new Object[lSeg][];
			mBubbleZData = new Object[lTracks];
			x = 0;
			int y = 0;
			int z = 0;
			Object o1 = null;
			Object o2 = null;
			Object o3 = null;
			for(x = 0; x < lSeg; x++)
			{
				HYAOLAPMember lSeries = (HYAOLAPMember)lRows[0][y];
				String lSeriesLab = lSeries.getDisplayName();
				mSeriesLegend[x] = HYAGUIUtil.escapeQuotes(lSeriesLab);

				// Target string is member XML, ':', dimension name, ':', 2, then quote-escaped.
				StringBuffer buf = new StringBuffer();
				buf.append(((HYAXMLBase)lSeries).objectToXMLString());
				buf.append(":");
				buf.append(lSeries.getDimName());
				buf.append(":");
				buf.append(2);
				mSeriesTarget[x] = HYAGUIUtil.escapeQuotes(buf.toString());
				mBubbleValLabels[x] = new String[lQTracks[x]];
				// x and y values are stored in pairs per bubble
				mData[x] = new Object[lQTracks[x] * 2];
				// y is the first row of this series, and z counts data rows across all series, so
				// z always equals y + y2 here.
				for(int y2 = 0; y2 < lQTracks[x]; y2++)
				{
					HYAOLAPMember lBubVal = null;
					// Inner-level labels exist only when rows have more than one level.
					if(lSize2 > 1)
						lBubVal = (HYAOLAPMember)lRows[1][y + y2];
					if(lBubVal != null)
						mBubbleValLabels[x][y2] = HYAGUIUtil.escapeQuotes(lBubVal.getDisplayName());
					else
						mBubbleValLabels[x][y2] = "";
					mData[x][y2 * 2] = null;
					o1 = getDataCell(lData, z, lXPos);
					mData[x][y2 * 2] = o1;
					mData[x][y2 * 2 + 1] = null;
					o2 = getDataCell(lData, z, lYPos);
					mData[x][y2 * 2 + 1] = o2;
					mBubbleZData[z] = null;
					// A constant size creates a new cell holding getBubbleZNum for every bubble;
					// otherwise the raw cell in the size column is used directly.
					if(data.isBubbleZOriginConstant())
					{
						o3 = new HYAOLAPDataCell(new HYAOLAPCell(),null,null);
						((HYAOLAPDataCell)o3).getCell().setValue(data.getBubbleZNum());
					} else
					{
						o3 = lData[z][lZPos];
					}
					mBubbleZData[z] = o3;

					z++;
				}
				y += lQTracks[x];
			}

			if(!mHaveData)
			{
				clearData();
				return mHaveData;
			}
			data.buildSeries(lSeg);

			// Only visible series count toward the limit; more than 50 marks the chart truncated.
			int visibleTrackCount = 0;
			for(int t=0; t < lSeg ; t++)
			{
				if( data.isSeriesVisible(t) )
					visibleTrackCount++;
			}

			mTruncated = visibleTrackCount > 50;

			// Must follow buildSeries, since setMinMax reads series visibility and Y2 assignment.
			setMinMax();
			// The axis numbers 1, 3 and 2 match the scale-unit indices used in setMinMax for y, y2
			// and x.
			mYFormat = getAxisFormat(mMinValueY, mMaxValueY, 1);
			mY2Format = getAxisFormat(mMinValueY2, mMaxValueY2, 3);
			mXFormat = getAxisFormat(mMinValueX, mMaxValueX, 2);
			return mHaveData;
		} else
		{
			clearData();
			return mHaveData;
		}
	}

	public boolean setData(Object oData[][], String seriesLabels[], String categoryLabels[], String seriesLegendLabels[], String targests[])
	{
		// This overload ignores its arguments and always returns false.
		return false;
	}

	/**
	 * Resets the ranges, then walks each visible series in steps of two. The ++y in the body moves
	 * to the y cell of the pair, and the loop's y++ moves to the next pair. Invalid cells are
	 * skipped. X values use scale unit 2, and y values use unit 3 when the series is on Y2,
	 * otherwise unit 1.
	 */
	public void setMinMax()
	{
		clearMinMax();
		for(int x = 0; x < mData.length; x++)
		{
			if(!mChartData.isSeriesVisible(x))
				continue;
			
			for(int y = 0; y < mData[x].length; y++)
			{
				//the x axis comes first //linear
				HYAOLAPDataCell lCell = getDataCell(x, y);
				if(isValidDoubleValue(lCell))
				{
					double lValue = interpretScaleUnits(2, getCellValue(lCell));
					mMaxValueX = Math.max(mMaxValueX, lValue);
					mMinValueX = Math.min(mMinValueX, lValue);
				}

				//next is the y value //linear
				lCell = getDataCell(x, ++y);
				
				if(isValidDoubleValue(lCell))
				{
					double lValue = getCellValue(lCell);
					if(mChartData.isSeriesAxisY2(x))
					{
						double lY2Val = interpretScaleUnits(3, lValue);
						mMaxValueY2 = Math.max(mMaxValueY2, lY2Val);
						mMinValueY2 = Math.min(mMinValueY2, lY2Val);
					} else
					{
						double lYVal = interpretScaleUnits(1, lValue);
						mMaxValueY = Math.max(mMaxValueY, lYVal);
						mMinValueY = Math.min(mMinValueY, lYVal);
					}
				}
			}

		}
	}

	/**
	 * Builds one hint per bubble: the series legend, the bubble label, then a formatted message
	 * with the x and y number formats. An exception is logged and leaves that hint null.
	 */
	protected String[][] getDefaultHints()
	{
		Object lArgs[] = new Object[2];
		String[][] lChartHints = new String[mData.length][];
		for(int x = 0; x < mData.length; x++)
		{
			lChartHints[x] = new String[mData[x].length / 2];
			for(int y = 0; y < lChartHints[x].length; y++)
			{
				try
				{
					// Cells at even indices hold x and odd indices hold y, so bubble y uses
					// indices y*2 and y*2+1.
					lArgs[0] = getNumFormat(getDataCell(x, y * 2).getCell());
					lArgs[1] = getNumFormat(getDataCell(x, y * 2 + 1).getCell());
					lChartHints[x][y] = (new StringBuffer()).append(mSeriesLegend[x]).append("\n").toString();
					lChartHints[x][y] = (new StringBuffer()).append(lChartHints[x][y]).append(mBubbleValLabels[x][y]).append("\n").toString();
					lChartHints[x][y] = (new StringBuffer()).append(lChartHints[x][y]).append(HYAResourceFactory.formatMsg(analyzerRes, "cpb_QUADHINT", lArgs)).toString();
				}
				catch(Exception exc)
				{
					HYAUtil.logException(exc);
				}
			}
		}
		return lChartHints;
	}

	public void setTrafficLight(HYADTOTrafficLight pLight)
	{
		mLight = pLight;
	}

	public void setPage(HYAOLAPTupleHeader page)
	{
		mPage = page;
	}

	public int getXPosition()
	{
		return mXPos;
	}

	public int getYPosition()
	{
		return mYPos;
	}

	/**
	 * Returns the array held by the model, indexed by overall data row.
	 */
	public Object[] getBubbleZData()
	{
		return mBubbleZData;
	}

	/**
	 * Replaces the array without checking its length against the series data.
	 */
	public void setBubbleZData(Object bubbleZData[])
	{
		mBubbleZData = bubbleZData;
	}

	public HYADTOTrafficLight getLight()
	{
		return mLight;
	}

	public HYAOLAPTupleHeader getPage()
	{
		return mPage;
	}

}
