package branorel.pro.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import branorel.pro.util.TextUtil;
import branorel.util.AxisSpec;
import branorel.util.ErrorLog;

/**
 * Data Object representing a format: a type, a pattern, an optional date and label.
 * <br><br>
 */
public class NFFormat extends NFBaseClass implements NFCDLGenerator {
   
   /** Format Types, mapped name to code and code to name. */
   public static Hashtable typeMap =null;
   static { 
    // One table serves both lookups: String names map to Integer codes and Integer codes map back
    // to names, so the two key kinds never collide.
    typeMap = new Hashtable();
   	   typeMap.put("NONE",new Integer(0));
   	   typeMap.put("INTEGER",new Integer(1));
   	   typeMap.put("FLOAT",new Integer(2));
   	   typeMap.put("DATE",new Integer(3));
   	   typeMap.put("SIMPLEDATE",new Integer(4));
   	   typeMap.put("DECIMAL",new Integer(5));
   	   typeMap.put(new Integer(0),"NONE");
   	   typeMap.put(new Integer(1),"INTEGER");
   	   typeMap.put(new Integer(2),"FLOAT");
   	   typeMap.put(new Integer(3),"DATE");
   	   typeMap.put(new Integer(4),"SIMPLEDATE");
   	   typeMap.put(new Integer(5),"DECIMAL");
           
   }
  
   /** Format Type, INTEGER by default. */
   private int type = 1 ;
   /** Format Pattern: {@link java.text.SimpleDateFormat}*/
   private String pattern = null;
   /** Format Date: {@link java.text.SimpleDateFormat}*/
   private Date date = null;
   /** Optional label, written to the CDL only together with the date. */
   private AxisSpec label = null;
   /** The date token's form in the CDL, both read and written. */
   private static final String CDL_DATE_PATTERN = "dd-MMM-yyyy HH:mm:ss";
  
   
   /** Default format constructor. */
   public NFFormat () { super();}
   
   /** Format constructor with a type and a pattern. */
   public NFFormat (int type, String pattern) { 
     	super();
     	this.type = type ;
     	this.pattern = pattern;
   }
   
   public void setType(int type){
   	  TextUtil.checkValidKey(typeMap,type,"Format type "); 
   	  this.type = type ;
   	  this.setModified(true);
   }
   public void setPattern (String pattern) { 
   	  this.pattern = pattern;
   	  this.setModified(true);
   }
   public void setDate (Date date) { 
   	  this.date = date;
   	  this.setModified(true);
   }
   public void setLabel (AxisSpec label) {
   	  this.label = label;
   	  this.setModified(true);
   }
   
   public void setCDL (String cdl){ 
    // This is set before parsing, so even input with fewer than two tokens, which changes nothing
    // else, marks the format as modified.
    this.setModified(true);
   	try{
     
     	String[] tokens = TextUtil.parseAttributes(cdl);
     	if (tokens.length <2){
      	return;
     	}
     	if (tokens.length>1 && isValidValue(tokens[0]) && isValidValue(tokens[1])){
      	  // An unknown type name keeps the current type, but the pattern is still applied.
      	  Integer type = (Integer) typeMap.get(tokens[0]); 
          	  if (type != null )   this.setType(type.intValue()) ;
          	  this.setPattern (TextUtil.stripQuotes(tokens[1]));
         	}
      	if (tokens.length >2 && isValidValue(tokens[2])){
          // The date token is read as day, abbreviated month name, four-digit year and 24-hour
          // time.
          SimpleDateFormat sdf = new SimpleDateFormat(CDL_DATE_PATTERN);
          this.setDate(sdf.parse(TextUtil.stripQuotes(tokens[2])));
      	} 
      	// the label is only read when a valid date token precedes it
      	if (tokens.length >3 && isValidValue(tokens[2])){
          this.setLabel(new AxisSpec(TextUtil.stripQuotes(tokens[3])));
      	}     
      
    }catch (Exception ex){
     	// A failed date parse ends here, and the type and pattern already set stay applied.
     	ErrorLog.log ("setCDL cdl:"+cdl, ex); 
    } 
   }
   
   public String getCDL (){ 
     	StringBuffer cdl = new StringBuffer();
     	this.appendCDL(cdl);
     	return cdl.toString() ;
   }
   
   public void appendCDL(StringBuffer cdl){
   	try{
     	// Type 2 with pattern "0.00" gives (FLOAT,"0.00"); with no pattern the output ends in a
     	// comma, as (FLOAT,).
     	String oftype = (String)typeMap.get(new Integer(type)); 
     	cdl.append("("); 
     	cdl.append(oftype);cdl.append(",");
     	if(pattern != null){
      	cdl.append("\"");cdl.append(pattern);cdl.append("\"");
      }
     	if (date != null){
      	cdl.append(",\"");cdl.append(new SimpleDateFormat(CDL_DATE_PATTERN).format(date));
      	cdl.append("\"");
     	}
     	// A label is written only after a date, so it always lands in the fourth token position
     	// that setCDL reads.
     	if (date != null && label!=null){
      	cdl.append(",\"");cdl.append(label.toString());cdl.append("\"");
     	}
     	cdl.append(")");
   	}
   	catch (Exception ex){
    	ErrorLog.log ("getCDLAxisMap", ex); 
   	}   
   }
   
   /** Return the CDL of this format as a String. */
   public String toString () {
     return getCDL();
   }
}
