package branorel.pro.common.lineset;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Vector;

import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRegion;
import branorel.pro.common.rectangular.DataChart;
import branorel.util.ChartException;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

public abstract class AbstractLineChart
   extends DataChart 
   {

   /** The constructors hand the chart panel and the runtime properties to NFGraph. */
   public AbstractLineChart() {
     super();
   }

   public AbstractLineChart(javax.swing.JPanel p) {
     super(p);
   }

   public AbstractLineChart(java.util.Properties runtimeProperties) {
     super(runtimeProperties);
   }

   public AbstractLineChart(javax.swing.JPanel p, java.util.Properties runtimeProperties) {
     super(p, runtimeProperties);
   }


   //Default and optional values
   private LineSeries lineSetProps = null;
   private int depth = -1;
   private Integer lineWidth = null;
   private NFModalLabel valueLabel = null;
   private NFRegion valueLabelBox = null;


   //-------------------- Line Appearance -----------------------------------

   /**
   * Sets the 3D line depth.
   */
   public void setDepth(int zDepth) {
      this.depth = zDepth;
      sendData("Line3DDepth", depth + "");
   }

   /**
   * Returns the 3D line depth, or -1 if not set.
   */
   public int getDepth() {
      // -1 doubles as "not loaded", so until a depth is set this re-reads the state on every call,
      // and a value that fails to parse is logged and tried again next time. setDepth(-1) also
      // sends re-reading back to the state.
      if (depth == -1) {
         String val = (String)state.get("Line3DDepth");
         if (val != null) {
            try {
               depth = Integer.parseInt(val);
            } catch (Exception ex) {
               ErrorLog.log("NFAbstractLineChart.getDepth: ", ex);
            }
         }
      }
      return depth;
   }


   /**
   * Returns the line width, or 60 if not set.
   */
   public int getLineWidth() {
      if (lineWidth == null) {
         String val = (String)state.get("LineWidth");
         if (val != null) {
            try {
               lineWidth = new Integer(val);
            } catch (Exception ex) {
               ErrorLog.log("NFAbstractLineChart.getLineZWidth: ", ex);
            }
         }
      }
      // The default of 60 is not cached, so a LineWidth that appears in the state later is still
      // picked up.
      if (lineWidth == null) return 60;
      return lineWidth.intValue();
   }

   /**
   * Sets the line width.
   */
   public void setLineWidth(int width) {
      this.lineWidth = new Integer(width);
      sendData("LineWidth", width + "");
   }

   //-------------------- Line Series Data ------------------------------------

   /**
    * Adds a line definition to the chart's line data set.
    */
   public void addAppearance(LineSetAppearance lineProps) {
      //Create line definitions vector for LineSeries template
      if (lineSetProps == null) lineSetProps = new LineSeries();
      lineSetProps.addItem(lineProps);
      // The whole template is resent on every add, not just the new line.
      sendData(lineSetProps.getCDLVector());
   }

   /**
    * Sets the line series object of the chart and sends its line
    * definitions.
    */
   public void setLineSetProps(LineSeries addLineSetProps) 
      throws ChartException 
   {
      lineSetProps = addLineSetProps;
      // A null series clears the cached field but sends nothing to the chart.
      if (addLineSetProps == null) return;
      Vector CDLvector = addLineSetProps.getCDLVector();
    
      // With a symbol fill, the LineSymbol entry is taken out of the
      // template and sent on its own.
      if (addLineSetProps.hasSymbolFill())  {
     int fillLoc = -1; 
     for (int i=0; i< CDLvector.size(); i++) {
       NameValuePair np = (NameValuePair)CDLvector.elementAt(i);
       if (np != null && np.name == "LineSymbol") {
         fillLoc = i; 
       }
     }
     // Only the last LineSymbol entry is removed, because the loop keeps overwriting fillLoc. The
     // symbol is then sent by itself on the next lines.
     if (fillLoc != -1) CDLvector.remove(fillLoc);
    
     sendData(CDLvector);  
     setObjects("LineSymbol", addLineSetProps.getSymbolData());
     // Only the symbol-fill path forces an update; the plain path below just sends the template.
     sendUpdate();
     return;
      }
   
      sendData(CDLvector);
   }


   /**
    * Returns the line series, creating it from the chart state if needed.
    */
   public LineSeries getLineSetProps() {
      if (lineSetProps == null) 
         lineSetProps = new LineSeries(state);
      return lineSetProps;
   }


   //-------------------- Label Appearance -----------------------------------

   /**
    * Sets the line value labels.
    */
   public void setValueLabel(NFModalLabel valuelab) {
      valueLabel = valuelab;
      if (valueLabel == null) {
         sendData("LineValueLabel", "");
      } else {
         // The caller's label object is switched on as a side effect. A null label sends an empty
         // value to clear it.
         valueLabel.setOn(true);
         sendData("LineValueLabel", valueLabel.describe());
      }
   }


   /**
    * Returns the X/Y label properties for labeling data points.
    */
   public NFModalLabel getValueLabel() {
      if (valueLabel == null) {
         valueLabel = new NFModalLabel();
         // Parse failures are ignored, leaving a default label that stays cached, so the state is
         // not read again.
         try {
            valueLabel.setCDL((String)state.get("LineValueLabel"));
         } catch (Exception ex) {
         }
      }
      return valueLabel;
   }

   /**
    * Returns the X/Y label box location for data point labels.
    */
   public NFRegion getValueLabelBox() {
      if (valueLabelBox == null) {
         valueLabelBox = new NFRegion();
         try {
            valueLabelBox.setCDL((String)state.get("LineValueLabelBox"));
         } catch (Exception ex) {
         }
      }
      return valueLabelBox;
   }

   // Loads each line property present in the chart state.
   protected void initializeObjects() {
      // Returns before super.initializeObjects when there is no state.
      if (state == null) return;
      super.initializeObjects();
      for (Enumeration e = state.keys(); e.hasMoreElements();) {
         String key = (String)e.nextElement();
         // Each getter fills its cache from the state, so writeChart writes these keys back out.
         if (key.startsWith("LineSet")) getLineSetProps();
         if (key.equals("Line3DDepth")) getDepth();
         if (key.equals("LineWidth")) getLineWidth();
         if (key.equals("LineValueLabel")) getValueLabel();
         if (key.equals("LineValueLabelBox")) getValueLabelBox();
      }
   }

   public void writeExternal(ObjectOutput out)
      throws IOException 
   {
   
      StringBuffer sb = new StringBuffer();
      writeChart(sb);
      // getBytes uses the platform default charset.
      out.write(sb.toString().getBytes());
   }

   public void writeChart(StringBuffer sb) {
      super.writeChart(sb);
    
      // Line set appearance properties 
      if (lineSetProps != null) 
         writeVector(sb, lineSetProps.getCDLVector());

      // Line properties
      sb.append("Line3DDepth\t= " + depth + ";\n");
      if (lineWidth != null)
         sb.append("LineWidth\t= " + lineWidth + ";\n");

      if (valueLabel != null)
         sb.append("LineValueLabel\t= " + valueLabel.describe() + ";\n");
      if (valueLabelBox != null)
         sb.append("LineValueLabelBox\t= " + valueLabelBox.toCDLString() + ";\n");
    
   }
}
