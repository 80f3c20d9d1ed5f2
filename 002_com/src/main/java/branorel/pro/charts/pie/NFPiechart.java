package branorel.pro.charts.pie;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;

import branorel.graphics.JGraph;
import branorel.graphics.JPiechart;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.ErrorLog;
import branorel.util.ChartException;

/**
 * NFPiechart - BranoRel Java Beans Pie Chart Component
 * 
 */

public class NFPiechart extends NFGraph {

	protected JPiechart pie = null;

	/**
	* The default CDL String.
	*/

	protected static String defaultData =
		"ChartType = PIECHART;" +
 		"LabelPos = 0.6;" +
		"Pie3DDepth = -1;" +
 		"SliceLabelStyle = EXTERIOR;" +
 		"SliceLabelContent = LABEL;" +
 		"SliceLabelContentDelimiter = \"\n\";" +
 		"PieSquare = ON;" +
 		"SliceLabelLine = SOLID, 1, null;" +
 		"SliceData = 200, 300, 400, 500;" +
 		"SliceLabels = Blue, Red, Green, Yellow;" +
 		"SliceLabel = (ON, black, \"TimesRoman\", 12);" +
 		"SliceLabelBox = (null,RAISED,2);"+
 		"DwellLabel = (\"\",black,\"Courier\",12,0);" +
 		"DwellLabelBox = (gray,SHADOW,1,null,TILE,black);" +
 		"Background = (white, RAISED, 4);" +
 		"Header = (\"Default Title\",white,\"TimesRoman\",10);" +
 		"HeaderBox = (gray,RECESS,3);";

	// state variables
	//

	private PieLabel 		sliceLabel	= null;
	private NFLine 				sliceBorder	= null;
	/**
	 * -1 doubles as "not yet read". getDepth and getAngle consult the CDL state only while the
	 * field is still -1, and writeChart omits either one while it is -1.
	 */
	private int 				depth 		= -1;
	private int 				angle 		= -1;
	private Boolean 			pieSquare   = null;
	private NFVector 			slicePos	= null;
	private NFVector 			dataLabels	= null;
	private NFVector 			dataSet		= null;
	private NFVector 			activeLabels	= null;
	private NFVector 			sliceFillPatterns	= null;
	private NFVector 			sliceColors	= null;

	// min and max pie dimensions
	//

	private Integer 			minWidth	= null;			
	private Integer 			minHeight	= null;			
	private Integer 			maxWidth	= null;			
	private Integer 			maxHeight	= null;			
	/**
	 * Passing this value to a setter clears the matching bound instead of storing it.
	 */
	private int 				unsetMinWidth	= -1;			
	private int 				unsetMinHeight	= -1;			
	private int 				unsetMaxWidth	= -1;			
	private int 				unsetMaxHeight	= -1;			


    public NFPiechart()
    {
    }
    
    public NFPiechart(Properties props)
	{
		super(props);
	}

    public NFPiechart(JPanel p)
	{
		super(p);
	}
    
    public NFPiechart(JPanel p,Properties props)
	{
		super(p, props);
	}

    protected void setChartType()
    {
        chartType = "PIECHART";
    }

   	
    protected JGraph createGraph(JApplet a)
    {
		pie = new JPiechart(a);
		return pie;
    }

	/**
	* Set the Pie Chart Minimum Width
	* @param width This value is computed in pixels
	*/

	public void setMinWidth(int width)
		throws ChartException
	{
		// Only -1 or larger is accepted, and -1 means clear.
		if (width < -1) {
			throw new ChartException("Invalid Minimum Width");
		}
        // width must not exceed maxWidth
        if (maxWidth != null && width > maxWidth.intValue()) {
            throw new ChartException("Invalid Minimum Width (greater than maximum)");
        }

		if (width == unsetMinWidth)	{
			minWidth = null;
		} else {
			minWidth = new Integer(width);
		}
           
		// Every single-bound setter resends all four bounds.
		sendPieSize();
	}

	public int getMinWidth()
		throws ChartException
	{
		if (minWidth == null)
			return -1;
		else
			return minWidth.intValue();
	}

	/**
	* Set the Pie Chart Minimum Height 
	* @param height This value is computed in pixels
	*/

	public void setMinHeight(int height)
		throws ChartException 
	{
		// Same rules as setMinWidth, applied to the height bounds.
		if (height < -1) {
			throw new ChartException("Invalid Minimum Height (invalid value)");
		}

        // height must not exceed maxHeight
        if (maxHeight != null && height > maxHeight.intValue()) {
            throw new ChartException("Invalid Minimum Height (greater than maximum)");
        }

		if (height == unsetMinHeight)	{
			minHeight = null;
		} else {
			minHeight = new Integer(height);
		}

		sendPieSize();
	}

	public int getMinHeight()
	{
		if (minHeight == null)
			return -1;
		else
			return minHeight.intValue();
	}


	/**
	* Set the Pie Chart Maximum Height 
	* @param height This value is computed in pixels
	*/

	public void setMaxHeight(int height)
		throws ChartException 
	{

		// Same rules as setMinWidth, applied as a lower limit against minHeight.
		if (height < -1) {
			throw new ChartException("Invalid Maximum Height (invalid value)");
		}

        // maximum height must not be smaller than minHeight
        if (height != unsetMaxHeight && minHeight != null && height < minHeight.intValue()) {
            throw new ChartException("Invalid Maximum Height (smaller than minimum)");
        }


		if (height == unsetMaxHeight) {
			maxHeight = null;
		} else {
			maxHeight = new Integer(height);
		}

		sendPieSize();
	}

	public int getMaxHeight()
	{
		if (maxHeight == null)
			return -1;
		else
			return maxHeight.intValue();
	}


	/**
	* Set the Pie Chart Maximum Width
	* @param width This value is computed in pixels
	*/

	public void setMaxWidth(int width)
		throws ChartException  
	{
		// Same rules as setMinWidth, applied as a lower limit against minWidth.
		if (width < -1) {
			throw new ChartException("Invalid Maximum Width (invalid value)");
		}

        // maximum width must not be smaller than minWidth
        if (width != unsetMaxWidth && minWidth != null && width < minWidth.intValue()) {
            throw new ChartException("Invalid Maximum Width (smaller than minimum)");
        }

		if (width == unsetMaxHeight) {
			maxWidth = null;
		} else {
			maxWidth = new Integer(width);
		}

		sendPieSize();
	}

	public int getMaxWidth()
	{
		if (maxWidth == null)
			return -1;
		else
			return maxWidth.intValue();
	}

	/**
	* Set the Pie Chart size
	* @param minWidth This value is computed in pixels
	* @param minHeight This value is computed in pixels
	* @param maxWidth This value is computed in pixels
	* @param maxHeight This value is computed in pixels
	*/

	public void setPieSize(int minWidth, int minHeight, int maxWidth, int maxHeight)
		throws ChartException  
	{
		// validate the input params
		// minWidth must not be less than -1
		// maxWidth must not be less than -1
		// minHeight must not be less than -1
		// maxHeight must not be less than -1

		if ( minWidth<-1 || minHeight<-1 || maxWidth<-1 || maxHeight<-1) {
			throw new ChartException("Invalid Parameter (invalid value)");
		}

		// minWidth must not exceed maxWidth
		// minHeight must not exceed maxHeight

		if (maxWidth != unsetMaxWidth && minWidth > maxWidth) {
			throw new ChartException("Invalid Minimum Width (greater than maximum)");
		}
		if (maxWidth != unsetMaxWidth && maxWidth < minWidth) {
			throw new ChartException("Invalid Maximum Width (smaller than minimum)");
		}
		if (maxHeight != unsetMaxHeight && minHeight > maxHeight) {
			throw new ChartException("Invalid Minimum Height (greater than maximum)");
		}
		if (maxHeight != unsetMaxHeight && maxHeight < minHeight) {
			throw new ChartException("Invalid Maximum Height (smaller than minimum)");
		}

		// store the values

		if (minWidth == unsetMinWidth)	{
			this.minWidth = null;
		} else {
			this.minWidth = new Integer(minWidth);
		}

		if (minHeight == unsetMinHeight)	{
			this.minHeight = null;
		} else {
			this.minHeight = new Integer(minHeight);
		}

		if (maxWidth == unsetMaxWidth) {
			this.maxWidth = null;
		} else {
			this.maxWidth = new Integer(maxWidth);
		}

		if (maxHeight == unsetMaxHeight) {
			this.maxHeight = null;
		} else {
			this.maxHeight = new Integer(maxHeight);
		}

		sendPieSize();

	}

	/**
	* read the pie size data from the CDL
	*/

	private void readPieSize()
	{

        if (this.state == null) {
            return;
        }

		// and the CDL to see if we can find PieSize

		String stringPieSize = (String)state.get("PieSize");
		if (stringPieSize != null) {
            // Each of the up to four entries is applied on its own. A missing, null or bad entry
            // is logged and skipped without affecting the others. Minimums are applied before
            // maximums, so each minimum is checked against the maximum already stored.
            String[] sArray = NFProUtil.getAttributeArray(stringPieSize);
            if (sArray == null || sArray.length < 1) {
                return;
            }
            try {
                if (sArray.length > 0 && NFProUtil.notANull(sArray[0])) {
                    setMinWidth( Integer.parseInt(sArray[0]));
                } 
            } catch (Exception e1) {
                ErrorLog.warning("Invalid Minimum Width (skipping...)");
            }
            try {
                if (sArray.length > 1 && NFProUtil.notANull(sArray[1])) {
                    setMinHeight(Integer.parseInt(sArray[1]));
                }
            } catch (Exception e2) {
                ErrorLog.warning("Invalid Minimum Height (skipping...)");
            }
            try {
                if (sArray.length > 2 && NFProUtil.notANull(sArray[2])) {
                    setMaxWidth( Integer.parseInt(sArray[2]));
                }
            } catch (Exception e3) {
                ErrorLog.warning("Invalid Maximum Width (skipping...)");
            }
            try {
                if (sArray.length > 3 && NFProUtil.notANull(sArray[3])) {
                    setMaxHeight( Integer.parseInt(sArray[3]));
                }
            } catch (Exception e4) {
                ErrorLog.warning("Invalid Maximum Height (skipping...)");
            }
		}
	}
		
	/**
	* send the PieSize to the peer
	*/

	private void sendPieSize()
	{
        // Unset bounds are appended as the text "null". For example, minHeight 100 and maxHeight
        // 300 with both widths unset send "(null,100,null,300)".
        StringBuffer buff = new StringBuffer();
        buff.append("(");
        buff.append(minWidth);
        buff.append(",");
        buff.append(minHeight);
        buff.append(",");
        buff.append(maxWidth);
        buff.append(",");
        buff.append(maxHeight);
        buff.append(")");
        sendData("PieSize",buff.toString());

	}


	/**
	* Customize the Slice Label,
	* the "SliceLabel" Sub-Variables
	* @param sl Instance of PieLabel
	* @see PieLabel
	*/

	public void setSliceLabel(PieLabel sl){
		// A null argument clears the cached instance, so the getter rebuilds it from the CDL
		// state, but nothing is sent.
		this.sliceLabel = sl;
        if (sl == null) {
            return;
        }
		sendData(sl.toVector());
	}

    /**
    * Return the current PieLabel instance
    * @see #setSliceLabel(PieLabel)
    * @see PieLabel
    */
	
	public PieLabel getSliceLabel()
	{
		if (sliceLabel == null) {
			sliceLabel = new PieLabel(this.state);
		}
		return sliceLabel;
	}
	

	/**
	* Customize the Border Line Around the Pie
	* @param l Instance of NFLine
	* @see NFLine
	*/

	public void setSliceBorder(NFLine l)
	{
		this.sliceBorder = l;
        if (l == null) {
            return;
        }

        sendData("SliceBorder",l.toCDL());
	}

    /**
    * Return the current NFLine instance
    * @see #setSliceBorder(branorel.pro.common.NFLine)
    * @see branorel.pro.common.NFLine
    */
	public NFLine getSliceBorder()
	{
		if (sliceBorder == null) {
			sliceBorder = new NFLine();
			// Built lazily from the "SliceBorder" CDL entry.
			if (state != null) {
				sliceBorder.setCDL((String)state.get("SliceBorder"));
			}
		}
		return sliceBorder;
	}
		
   	

    /**
    * For 3-D pie charts only, the depth of the pie in pixels. 
    * Use a value of 0 for no 3-D effects but to allow PieSquare=OFF to work.
    * Use a value of -1 to scale the depth with the pie height.
    */

	public void setDepth(int depth)
	{
		this.depth = depth;
		// 0 disables 3-D but lets PieSquare=OFF work. -1 scales the depth with the pie height.
		sendData("Pie3DDepth",depth+"");
	}

	public int getDepth()
	{
		// Once the value is read from state it is cached. A value that fails to parse is logged
		// and -1 is kept.
		if (depth == -1 && state != null) {
			String stringDepth = (String)state.get("Pie3DDepth");
			if (stringDepth != null) {
				try {
					depth = Integer.parseInt(stringDepth);
				} catch (Exception e) {
					ErrorLog.exception("NFPiechart.getDepth: ", e);
				}
			}
		}
		return depth;
	}


    /**
    * The angle of the pie chart in degrees
    */

	public void setAngle(int angle)
	{
		this.angle = angle;
		sendData("PieAngle",angle+"");
	}

	public int getAngle()
	{
		if (angle == -1 && state != null) {
			String stringAngle = (String)state.get("PieAngle");
			if (stringAngle != null) {
				try {
					angle = Integer.parseInt(stringAngle);
				} catch (Exception e) {
					ErrorLog.exception("NFPiechart.getAngle: ", e);
				}
			}
		}
		return angle;
	}


    /**
    * Square Pie - Whether to make the height of the pie the same as the width. 
    * ON (the default) for normal pie charts, OFF to display the pie as an ellipse. 
    * Note that this setting is ignored for 3-D pie charts unless the depth is 0, though if an angle is also
    * specified then this name refers to the angled version of the shape.
    */

	public void setPieSquare(boolean b)
	{
		this.pieSquare = new Boolean(b);
		sendData("PieSquare",b?"ON":"OFF");
	}

	public boolean getPieSquare()
	{
		// An absent entry or missing state counts as ON. Any value other than "ON"
		// (case-insensitive) counts as OFF.
		if (pieSquare == null) {
			if (state != null) {
				String stringSquare = (String)state.get("PieSquare");
				if (stringSquare == null) {
					pieSquare = new Boolean(true);
				} else if (stringSquare.equalsIgnoreCase("ON")) {
					pieSquare = new Boolean(true);
				} else {
					pieSquare = new Boolean(false);
				}
			} else {
				pieSquare = new Boolean(true);
			}
		}
		return pieSquare.booleanValue();
	}

    /**
    * Set the Pie Slice Values
    */
	public void setDataSet(NFVector dataSet)
		throws ChartException
	{
        // Unlike the other setters, null is ignored and the current dataset is kept.
        if (dataSet == null) {
            return;
        }
		this.dataSet = dataSet;
		sendData("SliceData",dataSet.formatValues());
	}

    /**
    * Return the current dataset
    * @see #setDataSet(branorel.pro.common.NFVector)
    */
	
	public NFVector getDataSet()
	{
		if (dataSet == null) {
			dataSet = new NFVector();
			if (state != null) {
				// Slice values are parsed as Integer.
				dataSet.setCDL(state.get("SliceData"),Integer.class);
			}
		}
		return dataSet;
	}
		

    /**
    * Set the Pie Slice Labels
    */

	public void setDataLabels(NFVector dataLabels)
		throws ChartException
	{
		this.dataLabels = dataLabels;
        if (dataLabels == null) {
            return;
        }
		// Labels are quoted when converted to CDL, both when sent and when read back.
		dataLabels.setQuoted(true);
		sendData("SliceLabels",dataLabels.formatValues());
	}

    /** 
    * Return the current data labels
    * @see #setDataLabels(branorel.pro.common.NFVector)
    */
	
	public NFVector getDataLabels()
	{
		if (dataLabels == null) {
			dataLabels = new NFVector();
			dataLabels.setQuoted(true);
			if (state != null) {
				dataLabels.setCDL(state.get("SliceLabels"),String.class);
			}
		}
		return dataLabels;
	}

    /**
    * Set the Pie Slice Positions(Relative Offset)
    */

	public void setSlicePos(NFVector slicePos)
		throws ChartException
	{
		this.slicePos = slicePos;
        if (slicePos == null) {
            return;
        }
		sendData("SlicePos",slicePos.formatValues());
	}

    /**
    * Return the current slice position vector
    * @see #setSlicePos(branorel.pro.common.NFVector)
    */
	
	public NFVector getSlicePos()
	{
		if (slicePos == null) {
			slicePos = new NFVector();
			if (state != null) {
				// Offsets are parsed as Double.
				slicePos.setCDL(state.get("SlicePos"),Double.class);
			}
		}
		return slicePos;
	}

    /**
    * Set the Pie Slice Active Labels
    */

	public void setActiveLabels(NFVector activeLabels)
		throws ChartException
	{
		this.activeLabels = activeLabels;
        if (activeLabels == null) {
            return;
        }
		sendData("ActiveLabels",activeLabels.formatValues());
	}

    /**
    * Return the current Pie Slice Active Labels
    */

	public NFVector getActiveLabels()
	{
		if (activeLabels == null) {
			activeLabels = new NFVector();
			if (state != null) {
				activeLabels.setCDL(state.get("ActiveLabels"),branorel.pro.common.NFActiveLabel.class);
			}
		}
		return activeLabels;
	}

    /**
    * Set the Pie Slice Fill Patterns
    */

	public void setSliceFillPatterns(NFVector sliceFillPatterns)
		throws ChartException
	{
		this.sliceFillPatterns = sliceFillPatterns;
        if (sliceFillPatterns == null) {
            return;
        }
		sendData("SliceFillPattern",sliceFillPatterns.formatValues());
	}

    /**
    * Return the current slice fill pattern NFVector
    * @see #setSliceFillPatterns(branorel.pro.common.NFVector)
    * @see branorel.pro.common.NFFillPattern
    */
	
	public NFVector getSliceFillPatterns()
	{
		if (sliceFillPatterns == null) {
			sliceFillPatterns = new NFVector();
			if (state != null) {
				sliceFillPatterns.setCDL(state.get("SliceFillPattern"),branorel.pro.common.NFFillPattern.class);
			}
		}
		return sliceFillPatterns;
	}

    /**
    * Set the Pie Slice Colors
    */

	public void setSliceColors(NFVector sliceColors)
		throws ChartException
	{
		this.sliceColors = sliceColors;
        if (sliceColors == null) {
            return;
        }
		sendData("SliceColors",sliceColors.formatValues());
	}

    /**
    * Return the current slice colors NFVector
    * @see #setSliceColors(branorel.pro.common.NFVector)
    * @see java.awt.Color
    */
	
	public NFVector getSliceColors()
	{
		if (sliceColors == null) {
			sliceColors = new NFVector();
			if (state != null) {
				Object obj = state.get("SliceColors");
				sliceColors.setCDL(obj,java.awt.Color.class);
			}
		}
		return sliceColors;
	}

	/** {@inheritDoc} */

    public String getDefaultData()
    {
        return defaultData;
    }

	public int getType() { return PIE; }

    /**
     * Writes this object to an ObjectOutput stream.
     */

    public void writeExternal(ObjectOutput out) throws IOException 
    {
        StringBuffer buff = new StringBuffer();
        writeChart(buff);
        out.write(buff.toString().getBytes());
    }

    public void writeChart(StringBuffer buff)
    {
        super.writeChart(buff);
		// Only entries that were set or read into a field are written. Everything else is left to
		// the CDL defaults.
		if (sliceLabel != null) {
            writeVector(buff,sliceLabel.toVector());
		}
		if (sliceBorder != null) {
            buff.append("SliceBorder\t= "+sliceBorder.toCDL()+";\n");
		}
		if (depth != -1) {
            buff.append("Pie3DDepth\t= "+depth+";\n");
		}
		if (angle != -1) {
            buff.append("PieAngle\t= "+angle+";\n");
		}
		if (pieSquare != null) {
			if (pieSquare.booleanValue()) {
               buff.append("PieSquare\t= ON;\n");
			} else {
              buff.append("PieSquare\t= OFF;\n");
			}
		}
		if (slicePos != null) {
            buff.append("SlicePos\t= "+slicePos.formatValues()+";\n");
		}
		if (dataLabels != null) {
            dataLabels.appendCDL("SliceLabels", buff);
		}
		if (dataSet != null) {
            dataSet.appendCDL("SliceData", buff);
		}
		if (activeLabels != null) {
            buff.append("ActiveLabels\t= "+activeLabels.formatValues()+";\n");
		}
		if (sliceFillPatterns != null) {
            buff.append("SliceFillPattern\t= "+sliceFillPatterns.formatValues()+";\n");
		}
		if (sliceColors != null) {
            buff.append("SliceColors\t= "+sliceColors.formatValues()+";\n");
		}

		// Written if any bound is set. Unset sides are appended as "null", for example "PieSize\t=
		// (null,100,null,300);".
		if (minWidth != null || minHeight != null || maxWidth != null || maxHeight != null) {
			buff.append(
                "PieSize\t= (" +
                minWidth + 
                "," +
                minHeight + 
                "," +
                maxWidth + 
                "," + 
                maxHeight + 
                ");\n"
            );
		}
    }

	/**
	* populate all properties in this instance based on the CDL
	*/
	
	protected void initializeObjects()
	{
        // Without CDL state nothing is loaded and the superclass is not initialised.
        if (this.state == null) {
            return;
        }

		super.initializeObjects();

        Enumeration e = this.state.keys();
        while (e.hasMoreElements()) {

            String key = (String)e.nextElement();


			// startsWith also matches "SliceLabels", so that key builds the slice label object as
			// well as the data labels.
			if (key.startsWith("SliceLabel") ||
				key.equals("SliceFormat") ||
				key.equals("LabelPos") )
			{
                getSliceLabel();
          	}
        
			if (key.equals("SliceBorder")) {
                getSliceBorder();
          	}

			if (key.equals("Pie3DDepth")) {
                getDepth();
          	}

			if (key.equals("PieAngle")) {
                getAngle();
          	}

			// readPieSize goes through the setters, so this key also sends PieSize back.
			if (key.equals("PieSize")) {
                readPieSize();
          	}

			if (key.equals("PieSquare")) {
                getPieSquare();
          	}
        
			if (key.equals("SlicePos")) {
                getSlicePos();
          	}

			if (key.equals("SliceLabels")) {
                getDataLabels();
          	}

			if (key.equals("SliceData")) {
                getDataSet();
          	}

			if (key.equals("ActiveLabels")) {
                getActiveLabels();
          	}

			if (key.equals("SliceFillPattern")) {
                getSliceFillPatterns();
          	}

			if (key.equals("SliceColors")) {
                getSliceColors();
          	}

        }

        sendUpdate();
    }

    // reset state variables
    public void resetState()
    {
        // Nulled fields and -1 values make the getters re-read from the CDL state on their next
        // call.
        sliceLabel = null;
        sliceBorder = null;
        depth = -1;
        angle = -1;
        pieSquare = null;
        slicePos = null;
        dataLabels = null;
        dataSet = null;
        activeLabels = null;
        sliceFillPatterns = null;
        sliceColors = null;
        minWidth = null;
        minHeight = null;
        maxHeight = null;
        maxWidth = null;

        super.resetState();
    }
}
