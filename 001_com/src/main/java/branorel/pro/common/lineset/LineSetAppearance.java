package branorel.pro.common.lineset;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFVector;
import branorel.pro.common.rectangular.AxisSet;
import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

/**
 * The LineSetAppearance class defines the appearance for Line Charts.
 */

public class LineSetAppearance extends AxisSet {
   private Color color = null;
   private LineSetLine fill = null;
   private NFFillPattern pattern = null;
   private LineSetSymbol symbol = null;  
   private boolean custom = false;
   private Integer labelStyle = null;
   private boolean labelStyleSet = false;    




   /**
    * Constructs a LineSetAppearance class with a default line fill.
    */
   public LineSetAppearance() {
      setNullMarker("null");
      setFill(new LineSetLine(1, (Color)null, 1));
      custom = true;
   }

   /**
    * Constructs a LineSetAppearance class with a line color and a
    * LineSetSymbol of the given type and size.
    *
    * @param symbolName Specifies a symbol type.
    * @param symbolColor Specifies the line color.
    * @param symbolSize Specifies the symbol size.
    */
   public LineSetAppearance(int symbolName, Color symbolColor, int symbolSize) {
      setNullMarker("null");
      setColor(symbolColor);
      setSymbol(new LineSetSymbol(symbolName, symbolSize));
      custom = true;
   }

   
   /**
    * Clones a Line set appearance object.
    */
   public synchronized Object clone() 
      throws CloneNotSupportedException 
   {
      LineSetAppearance ls = (LineSetAppearance)super.clone();

      // super.clone copies references, so these objects are cloned again to keep edits on the copy
      // off the original. Going through the setters also marks them modified. The pattern is set
      // directly, after the fill, so the cloned fill color is kept.
      if (fill != null) ls.setFill((LineSetLine)fill.clone());
      if (pattern != null) {
         ls.pattern = (NFFillPattern)pattern.clone();
         ls.pattern.setModified(true);
      }
      if (symbol != null) ls.setSymbol((LineSetSymbol)symbol.clone());
      // The setter re-validates the code and sets labelStyleSet on the copy.
      if (labelStyle != null) ls.setValueLabelStyle(labelStyle.intValue());
      return ls;
   }

   /** 
    * Used to add a y-value to the line series defined by this line set appearance.
    */
   public void setNumericValue(double yValue) {
      super.addItem(new Double(yValue));
   }

   /**
    * Used to add a point to the line series defined by this line set appearance. 
    * 
    */
   public void setPair(Object xValue, Object yValue) {
      TextUtil.checkDataValue(xValue);
      TextUtil.checkDataValue(yValue);
      Object[] pair = {xValue, yValue};
      super.addRow(pair);
   }

   public boolean isCustom() {
      return custom;
   }


   /**
    * Sets the line symbol properties.
    */
   public void setSymbol(LineSetSymbol symbol) { 
      this.symbol = symbol;
      // A null symbol throws NullPointerException here; setFill and setPattern do the same with a
      // null argument.
      symbol.setModified(true);
   }


   /**
    * Returns the line symbol properties.
    */
   public LineSetSymbol getSymbol() { return symbol;  }


   /**
    * Sets the line fill properties.
    */
   public void setFill(LineSetLine fill) { 
      this.fill = fill; 
      fill.setModified(true);
   }

   
   /**
    * Returns the line fill properties.
    */
   public LineSetLine getFill() {  return fill;  }


   public void setFillColor(Color fillColor) {
      LineSetLine lf = getFill();
      if (lf == null) {
         lf = new LineSetLine(fillColor);
         setFill(lf);
      }
      lf.setColor(fillColor);
   }


   /**
    * Sets the line color.
    */
   public void setColor(Color lineColor)  {
      this.color = lineColor;
      custom = true;
   }


   /**
    * Returns the line color.
    */
   public Color getColor() { return color;  } 

   /**
    *  Sets the fill pattern for the line set.
    */
   public void setPattern(NFFillPattern pat) {
      Color c = pat.getForeground();
     if (c == null) c = Color.black;
     setFillColor(c);
      this.pattern = pat;
      pat.setModified(true);
   }

   /**
    * Returns the properties of the fill pattern for the line set.
    */
   public NFFillPattern getPattern() { return pattern; }



   public void setLabel(String s) {
      setName(s);
     custom = true;
   }

   /**
    * Returns the line label.
    */
   public String getLabel() { return getName(); }



   // Value label style
   // Value label style can be NONE (no value label), RIGHT, LEFT, TOP, BOTTOM,
   // TOPLEFT, TOPRIGHT, BOTTOMLEFT, BOTTOMRIGHT or CENTER.

   /** 
    * Line value label style names and codes, mapped both ways.
    */
   static public Hashtable labelStyleCodes = null;
   static {
      // One table maps both ways: String names to Integer codes, and Integer codes back to names.
      // Both halves must be changed together. Codes 1 and 2 are not used.
      labelStyleCodes = new Hashtable();
      labelStyleCodes.put("NONE", new Integer(0));
      labelStyleCodes.put("RIGHT", new Integer(5));
      labelStyleCodes.put("LEFT", new Integer(6));
      labelStyleCodes.put("TOP", new Integer(3));
      labelStyleCodes.put("BOTTOM", new Integer(4));
      labelStyleCodes.put("TOPLEFT", new Integer(7));
      labelStyleCodes.put("TOPRIGHT", new Integer(8));
      labelStyleCodes.put("BOTTOMLEFT", new Integer(9));
      labelStyleCodes.put("BOTTOMRIGHT", new Integer(10));
      labelStyleCodes.put("CENTER", new Integer(11));

      labelStyleCodes.put(new Integer(0), "NONE");
      labelStyleCodes.put(new Integer(5), "RIGHT");
      labelStyleCodes.put(new Integer(6), "LEFT");
      labelStyleCodes.put(new Integer(3), "TOP");
      labelStyleCodes.put(new Integer(4), "BOTTOM");
      labelStyleCodes.put(new Integer(7), "TOPLEFT");
      labelStyleCodes.put(new Integer(8), "TOPRIGHT");
      labelStyleCodes.put(new Integer(9), "BOTTOMLEFT");
      labelStyleCodes.put(new Integer(10), "BOTTOMRIGHT");
      labelStyleCodes.put(new Integer(11), "CENTER");
   }


   /**
    * Sets the line value label style property.  Valid values are the codes
    * in labelStyleCodes.
    */
   public void setValueLabelStyle(int lineLabelStyle) {
      // Any key in the table passes this check.
      TextUtil.checkValidKey(labelStyleCodes, lineLabelStyle, "Line value label style type ");
      this.labelStyle = new Integer(lineLabelStyle);
      labelStyleSet = true;
   }


   /**
    * Returns the line value label style property.
    */
   public int getValueLabelStyle() {
      // Unset reads as 0 (NONE). isValueLabelStyleSet tells that apart from an explicit NONE.
      if (labelStyle == null) return 0;
      return labelStyle.intValue();
   }


   public boolean isValueLabelStyleSet() { return labelStyleSet; }




   /**
    * Returns the appearance of this line set in CDL form (label, color).
    */
   public String toCDLAppearance() {
      //Get template values
      StringBuffer sb = new StringBuffer();

      // A label "Sales" with no color gives ("Sales",null).
      sb.append("(");                  //start of appearance def
      sb.append("\"");                 //add label
      sb.append(getLabel());
      sb.append("\"");
      sb.append(",");

      if (getColor() == null) {
         sb.append("null");
      } else {
         sb.append(ColorFormat.format(getColor()));  //add color
      }

      sb.append(")");                  //end of appearance def
      return sb.toString();
   }


   /**
    * Parses the line appearance CDL of the form (label, color) 
    * defined for one line set
    */
   public void setCDLAppearance(String CDL) {

      try {
         String attributes[] = TextUtil.parseAttributes(CDL);
         int i = 0;
         if (attributes.length > i && isValidValue(attributes[i])) {
            setLabel(TextUtil.stripQuotes(attributes[i]));
         } i++;
         if (attributes.length > i && isValidValue(attributes[i])) {
            setColor( ColorFormat.parse(attributes[i]));
         }

      } catch (Exception ex) {
         // Fields set before a failure are kept.
         ErrorLog.log("setCDLAppearance: ", ex);
      }


   }



   /** Used to insert line set data value string into CDL template */
   public String formatValues() {
      // Data with a width of 1 comes from setNumericValue. Wider data only writes column 1, the y
      // values.
      if (getWidth() == 1) return super.formatValues();
      NFVector nfv = new NFVector();
      nfv.setQuoted(isQuoted());
      for (int i=0; i < count(); i++) {
         nfv.addItem(getValue(i,1));
      }
      return nfv.formatValues();
   }


   /** 
    * Utility function to convert line set data into a CDL embedding string
    */
   public String toCDLValues() {
      // Width-2 data from setPair is written as stored. Single values are written as (index,
      // value) rows: values 5 and 7 give rows (0,5) and (1,7).
      if (getWidth() == 2) return super.formatValues();
      NFVector nfv = new NFVector();
      nfv.setQuoted(isQuoted());
      nfv.setParenthesized(true);
      Object xys = null;
      for (int i=0; i < count(); i++) {
     Object[] pairs = { new Integer(i), getValue(i,0) };
     nfv.addRow(pairs);
      }
      return nfv.formatValues();
   }

   /**
    * Returns base CDL string for chart state persistence.
    */
   public String getBaseCDL() {
      return super.formatValues();
   }



   //-------------------- Internal CDL Parsers ----------------------------

   public String getLabelStyleName() {return (String)labelStyleCodes.get(new Integer(getValueLabelStyle()));}
   /**
    * Sets the line value label style by its name.
    */

   public void setLabelStyleName(String values) {

      try {
         Integer val = (Integer)labelStyleCodes.get(values);
         // Unknown names are ignored without logging.
         if (val != null) setValueLabelStyle(val.intValue());
      } catch (Exception ex) {
         ErrorLog.log("setCDLLineValueLabelStyle: ", ex);
      }

      return;
   }
}
