package branorel.pro.charts.bubble;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFRange;
import branorel.util.CDLProvider;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

/**
 * Bubble size scale: range fields from NFRange, then a scale type name and a color, as
 * "(range,TYPE,color)".
 */
public class BubbleScale extends NFRange implements NFCDLGenerator {

    /**
     * Both directions are stored: a name maps to its Integer for parsing, and the Integer maps
     * back to its name for output.
     */
    public static Hashtable scaleTypeMap=null;
    static {
        scaleTypeMap = new Hashtable();
        scaleTypeMap.put("AREA", new Integer(0));
        scaleTypeMap.put("DIAMETER", new Integer(1));
        scaleTypeMap.put(new Integer(0), "AREA");
        scaleTypeMap.put(new Integer(1),"DIAMETER");
    }

    private Integer scaleType=null;
    private Color color = null;
    private CDLProvider scaleData = null;

    public BubbleScale(){
        super();
    }

    /**      Set the type of scale to display.
     * If value is 0 (AREA) then the area of the bubbles
     * will be directly proportional 
     * to the lineset value.
     * If value is 1 (DIAMETER) then
     * the diameter of the bubbles wil be 
     * directly propotional to the lineset value.
     *
     *@param   value        0 for AREA or 1 for DIAMETER.
     *
     */
    public void setScaleType(int value){
	final String hdr = "Bubble scale type ";
	branorel.pro.util.TextUtil.checkValidKey( scaleTypeMap, value, hdr );
	scaleType = new Integer(value);
	setModified(true);
    }

    /**
     *Set the color of the bubbles.
     */
    public void setColor( Color c ){ 
	color = c; 
	setModified(true);
    }

    /**
     * Parse errors are logged, and fields assigned before the error keep their new values.
     */
    public void setCDL( String cdl ){
	String fields[] = branorel.pro.util.TextUtil.parseAttributes(cdl);
	int next = 0;
	
	try {
	    // parse superclass fields:
	    next = super.parseCDLFields(fields,next);
	    if( fields.length > next ){
		if( isValidValue(fields[next]) )
		    scaleType = (Integer) scaleTypeMap.get(fields[next]);
	    }
	    next++;
	    if( fields.length > 3 ) {
		if( isValidValue(fields[next]) ){
		    color = ColorFormat.parseColor(fields[next]);
		}
	    }
	    next++;
	} catch( Exception e ){
	    ErrorLog.log("setCDL "+cdl+" ", e);
	}
    }

    public String toString(){
        return toCDLString();
    }

    /**
     * Empty slots are still separated by commas, so the type and color stay at fixed positions
     * when read back by setCDL.
     */
    public String toCDLString(){
	StringBuffer buff = new StringBuffer();
	buff.append("(");

	super.appendCDL( buff, false ); // no tpl parens

	buff.append(",");
	if( scaleType != null ){
	    String str = (String) scaleTypeMap.get(scaleType);
	    if( str != null ) buff.append( str );
	}

	buff.append(",");
	if( color != null ){
	    buff.append( branorel.util.ColorFormat.formatColor( color ) );
	}
	buff.append(")");

	return buff.toString();
    }
}
