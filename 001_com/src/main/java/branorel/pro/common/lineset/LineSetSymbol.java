package branorel.pro.common.lineset;

import java.awt.Color;
import java.awt.Image;

import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFSymbol;
import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

/**
	A class containing generic symbol and image data.  Symbols are used to display 
	small markers at each data point in the line chart.
 */
public class LineSetSymbol extends NFSymbol implements NFCDLGenerator {

   private Color color = null;
   private Integer size2 = null;
   private String text = null;
   private Image image = null;

 
   // Registers the IMAGE symbol type as 15
   static {
      // This adds IMAGE to the shared symbolTypeNames table in both directions when this class is
      // initialized.
      symbolTypeNames.put("IMAGE", new Integer(15));
      symbolTypeNames.put(new Integer(15), "IMAGE");
   }

   /** Define a symbol with no type, size, or style */
   public LineSetSymbol() {}

   /** Define a symbol with type, size, and style 2 */
   public LineSetSymbol(int type, int size) {
      super(type, size, 2);
   }

   /** Define a symbol with type, size, and style */
   public LineSetSymbol(int type, int size, int style) {
      super(type, size, style);
   }

   /** Set the symbol color. */
   public void setColor(Color color) { 
      this.color = color; 
      modified = true;
   }
   public Color getColor() { return color; }

   /** Set the secondary symbol size; 1 if not set. */
   public void setSize2(int size2) { 
   this.size2 = new Integer(size2); 
   modified = true;
   }
   public int getSize2() { if (size2 == null) return 1; else return size2; }

   /** Set the symbol text.  This sets the symbol type to IMAGE */
   public void setText(String text) {
   // setText(null) leaves the type unchanged.
   if (text != null) setType(15); 
   this.text = text; 
   modified = true;
   }

   /** Set the symbol image.  This sets the symbol type to IMAGE */
   public void setImage(Image image)  { 
   // An image takes over from any text; setText does not clear an image.
   if (image != null) {setType(15); text = null;}
   this.image = image; 
   modified = true;
   }

   public String getText() { return text; }
   public Image getImage() { return image; }

   /** Set the symbol type.   For IMAGE symbols, use one of the setter
   methods setText or setImage, which automatically
   set the symbol type as well. */
   public void setType(int symbolType) { 
      super.setType(symbolType);
      // Clearing the text when leaving IMAGE cannot recurse, because setText(null) never calls
      // setType.
      if (text != null && symbolType != 15) {
      setText(null);
      }
      modified = true;
   }

   public String toString() { return describe();  }


   public String describe() {
     StringBuffer sb = new StringBuffer();
     appendCDL(sb, true);
     return sb.toString();
   }


   /** Append CDL external format description to a string buffer */
   public String appendCDL(StringBuffer sb, boolean doParen) {
      if (doParen) sb.append("(");

      super.appendCDL(sb, false); // don't append inner paren twice....
      // The fields run color, size2, text, in the same order parseCDL reads them. The comma after
      // color is always written, while size2 and text appear only when set, and text only for type
      // 15.
      sb.append(",");

      if (color != null)
     sb.append(ColorFormat.format(getColor()));
      else
     sb.append("null");
      sb.append(",");

      if (size2 != null) sb.append(getSize2() + "");
      if (text != null && getType() == 15) sb.append(",\""+getText()+"\"");

      if (doParen) sb.append(")");

      return sb.toString();
   }


   /** Set the state of a symbol object from a string in external format */
   public void setCDL(String desc) {
      if (desc == null) return;

      String subparams[] = TextUtil.parseAttributes(desc);
      
      parseCDL(subparams, 0);
   }


   /** Set the state of a symbol object from parsed attributes starting at
   index; returns the next index, or -1 on error */
   public int parseCDL(String[] subparams, int index) {
      try {   
         int i = super.parseCDL(subparams, index);
         // The index moves on for each field even when it is absent, which keeps the later fields
         // in position.
         if (subparams.length > i && isValidValue(subparams[i])) {
            setColor( ColorFormat.parse(subparams[i]));
         } i++;
         if (subparams.length > i && isValidValue(subparams[i]))   
            setSize2( Integer.parseInt(subparams[i]));
         i++;
         if (subparams.length > i && isValidValue(subparams[i]))
            setText(TextUtil.stripQuotes(subparams[i])); i++;
         
         // Returns the index after the text field, so a caller can go on parsing from there. Any
         // exception gives -1.
         return i; 
      } catch (Exception ex) { ErrorLog.log("NFLineSetSymbol.setCDL: ", ex); return -1;}
   }


}
