/*
 * Builds the settings for one pie of a pie chart: it reads one value row from the inherited chart
 * data and sends named properties such as slice data, colors, labels, fill patterns, border and
 * hover hints to the chart through setChartProperty. setParams drives the build by setting a fixed
 * angle and label position, calling the add methods in a set order, and ending with the
 * superclass's common settings. The current pie number chooses the data row. addData fills mTotal
 * and mFormat, which addValuesActiveLabels and setParams then read, so addData has to run before
 * them.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import branorel.chart.JChart;

/**
 * Parameters for a pie chart.  The current pie number is the data row
 * associated with a specific pie in the chart.
 */
public class HYAPieChartParam extends HYAChartParamBuilder {
///////////////////////////////////////////////////////////////////////////////////

  protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
  /**
   * Sum of the absolute values of the valid cells in the row last passed to addData. While it is
   * zero, addValuesActiveLabels leaves every percentage at 0.
   */
  double mTotal = 0;

  //Set when the multi-pie header draws the legend
  protected boolean mHidePieLegend = false;
  //Keep track of the last DecimalFormat used
  protected DecimalFormat mFormat = null;

  //Keep track of the current Row in the Pie Chart
  protected int mCurrentPieNum = 0;

///////////////////////////////////////////////////////////////////////////////////

  public HYAPieChartParam(JChart chart, HYAChartData chartData, int initId)
  {
      super(chart, chartData, initId);
      mTotal = 0;
  }

//////////////////////////////////////////////////////////////////////////////////////////

    private String getPieLabelStyle(int style)
    {
        // Style 0 maps to RADIAL and 1 to EXTERIOR; any other value maps to NONE, which is why
        // addLabelStyle passes 2 to hide labels.
        switch (style)
        {
            case 0:
                return "RADIAL";

            case 1:
                return "EXTERIOR";
        }

        return "NONE";
    }
//////////////////////////////////////////////////////////////////////////////////////////

    protected Vector getPattern(int idx)
    {
        Vector fillVec = new Vector();

        // The result always holds three items in this order: the style name, then the fill's
        // second color, then its first color.
        String styleString = mChartData.getFillStyleString(mChartData.getValueFill(idx));

        if (styleString == null)
            styleString = "NONE";

        fillVec.add(styleString);
        fillVec.add(mChartData.getValueFill(idx).getColor2());
        fillVec.add(mChartData.getValueFill(idx).getColor1());

        return fillVec;
    }

  public void addValuesActiveLabels(int pieNum)
  {
      // Each slice's hint is its default hint followed by this message, filled with the formatted
      // pie total and the slice's share of it.
      MessageFormat fmtMsg = new MessageFormat(res.getString("cpb_TOTALHINT"));
      NumberFormat pctFmt =  NumberFormat.getPercentInstance(Locale.getDefault());
      DecimalFormat df = null;

      Object[] args = new Object[2];

      String[][] hints = getDefaultHints();

      Vector activeVec = null;

      Vector datVec = new Vector();

      // The loop bound comes from the hint row, not the data row, and the same j indexes
      // mValuesTarget.
      for (int j = 0; j < hints[pieNum].length; j++)
      {
          StringBuffer maskedString = new StringBuffer();

          activeVec = new Vector();
          double percent = 0;
          HYAOLAPDataCell cell = getDataCell(pieNum, j);

          // Example: cells 30 and -10 give mTotal 40, so the -10 slice gets 10/40 = 0.25, which
          // pctFmt shows as a percentage. An invalid cell, or a total of zero, keeps percent at 0.
          if (HYAChartParamBuilder.isValidDoubleValue(cell) && mTotal != 0)
          {
              HYAOLAPPropertiedObject pObj = (HYAOLAPPropertiedObject)cell.getCell();
              // Takes the cell's FORMAT property, using the default-locale number format as the
              // fallback; the result is cast to DecimalFormat.
              df = (DecimalFormat)pObj.getPropertyObject("FORMAT", NumberFormat.getInstance(Locale.getDefault()));
              percent = Math.abs(HYAChartParamBuilder.getCellValue(cell).doubleValue()) / mTotal;
        }

          if (df == null)
              df = (DecimalFormat)NumberFormat.getInstance(Locale.getDefault());

          args[0] = df.format(new Double(mTotal));
          args[1] = pctFmt.format(percent);

          // Each entry is a three-item vector: the hint text, null, and the slice's target.
          activeVec.add(maskedString.append(hints[pieNum][j]).append(fmtMsg.format(args)).toString());
          activeVec.add(null);
          activeVec.add(mValuesTarget[j]);

          datVec.add(activeVec);
          // Reset here so one slice's cell format does not carry over to the next slice, which may
          // lack one.
          df = null;
      }

      setChartProperty("ActiveLabels", datVec);
  }

    //Adds the legend box and a layout that depends on the legend location.
    public void addLegend()
    {
        // When the legend is hidden, neither the legend box nor the layout property is set.
        if ( mChartData.isLegendVisible() )
        {
            Vector chartsVec = new Vector();

            addChartLabel("Legend", mChartData.getLegendLabel(), true);

            chartsVec.add(mChartData.getLegendBGColor());
            chartsVec.add("BOX");
            chartsVec.add(new Integer(2));
            setChartProperty("LegendBox", chartsVec);

            chartsVec.removeAllElements();

            int legLoc = mChartData.getLegendLoc();

            // Location codes are 0 top, 1 left, 2 bottom and 3 right; any other code falls back to
            // the same layout as 2.
            switch (legLoc)
            {
                case 0:
                    chartsVec.add("HORIZONTAL");
                    chartsVec.add("TOP");
                    break;

                case 1:
                    chartsVec.add("VERTICAL");
                    chartsVec.add("LEFT");
                    break;

                case 2:
                    chartsVec.add("HORIZONTAL");
                    chartsVec.add("BOTTOM");
                    break;

                case 3:
                    chartsVec.add("VERTICAL");
                    chartsVec.add("RIGHT");
                    break;

                default:
                    chartsVec.add("HORIZONTAL");
                    chartsVec.add("BOTTOM");
                    break;
            }

            setChartProperty("LegendLayout", chartsVec);
        }
    }

    public void addHeaderForMultiPiesOnly()
  {
      // The header text is the series legend entry for the current pie, drawn in bold black.
      HYALabel headerLabel = new HYALabel(null, mSeriesLegend[mCurrentPieNum], Color.black);
      headerLabel.setBold();
      addChartLabel("Header", headerLabel, false);
  }

  public void addData(int pieNum)
  {
      // Cleared first so that repeated calls, or a call for another pie, do not add to an old
      // total.
      mTotal = 0;
      Vector datVec = new Vector();

      for (int j=0; j < mData[pieNum].length; j++)
      {
          HYAOLAPDataCell cell = getDataCell(pieNum, j);

          if ( HYAChartParamBuilder.isValidDoubleValue(cell) )
          {
              // Slices are sized by magnitude, so a cell of -5 adds 5 to the total and to the
              // slice data.
              double val = Math.abs(HYAChartParamBuilder.getCellValue(cell).doubleValue());
              mTotal += val;
              datVec.add(new Double(val));

              HYAOLAPPropertiedObject pObj = (HYAOLAPPropertiedObject)cell.getCell();
              // mFormat ends up holding the format of the last valid cell in the row. It is not
              // cleared here, so a row with no valid cell keeps the format from an earlier call.
              mFormat = (DecimalFormat)pObj.getPropertyObject("FORMAT", NumberFormat.getInstance(Locale.getDefault()));
          }
          else
          {
              //Ok to have bad or missing data
              datVec.add("NULL");
              continue;
          }
      }

    setChartProperty("SliceData", datVec);
  }

  public void addColors(int pieNum) {
    Vector colorVec = new Vector();
    for (int j=0; j < mData[pieNum].length; j++) {
        // Colors are picked by value position, so slice j has the same color in every pie.
        colorVec.add(mChartData.getValueColors(j));
    }
    setChartProperty("SliceColors", colorVec);
  }

  public void add3D()
  {
      // Depth is 30 when the chart is 3D and 0 when it is flat.
      Integer depth = new Integer(mChartData.is3D() ? 30 : 0);
      setChartProperty("Pie3DDepth", depth);
  }

  public void addLabelFont(int pieNum)
  {
      addChartLabel("SliceLabel", mChartData.getSeriesValueLabel(pieNum), false);
  }

  //////////////////////////////////////////////////////////////////////////////////////////

  public void addLabels(int pieNum) {
    Vector labelsVec = new Vector();
    for (int j=0; j<mData[pieNum].length; j++) {
        // Slice labels come from the value legend, one per value position.
        labelsVec.add(mValuesLegend[j]);
    }
    setChartProperty("SliceLabels", labelsVec);
  }

  public void addLabelStyle()
  {
      // Labels use the configured pie label style only when series 0 shows values; otherwise the
      // style is NONE whatever is configured.
      String labelStyle = mChartData.isSeriesShowValues(0) ? this.getPieLabelStyle(mChartData.getPieLabelStyle()) :
              getPieLabelStyle(2);

      setChartProperty("SliceLabelStyle", labelStyle);
  }

  public void addPattern(int pieNum)
  {
      Vector fillVec = new Vector();

      // One fill pattern vector from getPattern is added for each value position in the row.
      for (int j=0; j < mData[pieNum].length; j++)
      {
        fillVec.add(getPattern(j));
      }

      setChartProperty("SliceFillPattern", fillVec);
  }

////////////////////////////////////////////////////////////////////////////////

    public void addData()
    {
        // These no-argument forms run their numbered versions on mCurrentPieNum.
        addData(mCurrentPieNum);
    }

    public void addValuesActiveLabels()
    {
        addValuesActiveLabels(mCurrentPieNum);
    }

    public void addLabels()
    {
        addLabels(mCurrentPieNum);
    }

    public void addColors()
    {
        addColors(mCurrentPieNum);
    }

    public void addLabelFont()
    {
        addLabelFont(mCurrentPieNum);
    }

    public void setCurrentPie(int pie)
    {
        // Only records the pie number; the chart properties change only when setParams or the add
        // methods run again.
        mCurrentPieNum = pie;
    }

    public int getCurrentPieNum()
    {
        return mCurrentPieNum;
    }

    public void addSliceFormat(DecimalFormat df)
    {
        Vector formatVec = new Vector();

        formatVec.add("FLOAT");
        formatVec.add(this.getDecimalFormat(df));
        setChartProperty("SliceFormat", formatVec);
    }

    public void addBorder()
    {
        Vector borderVec = new Vector();

        // When the border is hidden, a solid black border of width 0 is sent instead, so
        // SliceBorder is always set.
        if ( mChartData.isBorderShowing() )
        {
            borderVec.add(this.getLineType(mChartData.getBorderStyle()));
            borderVec.add(new Integer(mChartData.getBorderWidth()));
            borderVec.add(mChartData.getBorderColor());
        }
        else
        {
            borderVec.add("SOLID");
            borderVec.add(new Integer(0));
            borderVec.add(Color.black);
        }

        setChartProperty("SliceBorder", borderVec);
    }

////////////////////////////////////////////////////////////////////////////////////////////

  public void setParams()
  {
      // The label position and the starting angle of the pie are fixed values.
      setChartProperty("LabelPos", new Float(0.6F));
      setChartProperty("PieAngle", new Integer(90));

      add3D();
      // A format worked out from the Y value range is added first. When addData finds a cell
      // format, addSliceFormat adds one taken from it afterwards.
      addCalculatedFormat("Slice", mMaxValueY, mMinValueY, 1);

      addBorder();
      // Must run before the mFormat check and addValuesActiveLabels, because both read what it
      // sets.
      addData();

      if ( mFormat != null )
          addSliceFormat(mFormat);

      addLabels();
      addColors();
      addLabelFont();

      addValuesActiveLabels();

      addLabelStyle();
      // The pie number is passed explicitly because addPattern has no no-argument form.
      addPattern(mCurrentPieNum);

      //Now for the common stuff
      super.setParams();
  }
}
