/*
 * Converts a collection of bubble series to and from a list of name/value configuration entries.
 * The Hashtable constructor stores the table and rebuilds one BubbleSeries per index from its
 * group entries (appearance, axis, fill pattern, line style, symbol, scale, label style) and from
 * numbered per-series keys. getCDLVector goes the other way: updateFlags first records which
 * groups any series has changed, then only those groups are written, followed by numbered entries
 * for each modified series and its active labels. The scale can arrive either as a tuple string or
 * as a CDLProvider object, and the provider form is carried on series 0's line symbol so it can
 * write its own entries back.
 */
package branorel.pro.charts.bubble;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.LineSeries;
import branorel.pro.common.lineset.LineSetLine;
import branorel.pro.common.lineset.LineSetSymbol;
import branorel.util.CDLProvider;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

public class BubbleSeries2 extends LineSeries {

    //----------------------------------------------------------------------
    // Implementation
    //----------------------------------------------------------------------

    private transient Hashtable props=null;

    /**
     * Recomputed by updateFlags at the start of every getCDLVector call, so the values are only
     * current during that call.
     */
    private boolean 
            hasBubbleSet = false, 
            hasFillPattern = false, 
            hasAxis = false, 
            hasSymbol = false, 
            hasLineStyle = false, 
            hasScale = false,
            hasLabelStyle = false;

    /**
     * Zero-arg constructor.
     */
    public BubbleSeries2(){
    }

    /**
     * Parses the table right away, replacing any existing items with series built from it.
     */
    public BubbleSeries2(Hashtable h){
	props = h;
	initializeFromHashtable();
    }

    /**
     * Used plain for the numbered per-series keys ("BubbleSet1", "BubbleSet2", …) and with an "s"
     * appended for the group appearance entry.
     */
    protected String getLineSetKey(){
        return "BubbleSet";
    }
    protected String getActiveLabelKey(){
	return "ActiveLabels";
    }

    protected String getLineAxisKey(){
        return "BubbleAxis";
    }

    /**
     * Formats the line symbol (the scale) of every non-null series as one tuple list. Only used
     * for "BubbleScale" when series 0 has no CDLProvider attached.
     */
    private String buildScaleList(){
	StringBuffer buff = new StringBuffer();
	String attrStr = null;
	NFVector scv = new NFVector();
	for( int i=0; i< count(); i++){
	    BubbleSeries ds = (BubbleSeries)  getItem(i);
	    if( ds != null ){
		scv.addItem(ds.getLineSymbol());
	    }
	}
	String tuple = scv.formatValues();
	return tuple;
    }

    /**
     * Position i in this comma-separated list belongs to series i, which is how parseAttributes
     * and setLabelStyleName read it back.
     */
    protected String getLineValueLabelCDL(){
	StringBuffer buff = new StringBuffer();
	String attrStr = null;
	for( int i=0; i< count(); i++){
	    BubbleSeries ds = (BubbleSeries)  getItem(i);
	    if( ds != null ){
		if( i > 0 ) 
		    buff.append(","); 
		attrStr = ds.getLabelStyleName();
		buff.append(attrStr);
	    }
	}
	return buff.toString();
    }

    public Vector getCDLVector(){
	Vector config = new Vector();    
	String name=null, value=null;
	// Must run first: each group below is written only when at least one series has changed that
	// part.
	updateFlags();
	if( hasBubbleSet ) {
	    name = "" + getLineSetKey() + "s";
	    value = getLineSetAppearanceCDL();
	    config.addElement( new NameValuePair(name, value));
	}

	if( hasAxis ) {
	    name = getLineAxisKey();
	    value =  getAxisCDL();
	    config.addElement( new NameValuePair(name, value));
	}
	if( hasFillPattern ) {
	    name = "BubbleFillPattern";
	    value = getFillPatternCDL();
	    config.addElement( new NameValuePair(name, value));
	}
	if( hasLineStyle ) {
	    name = "LineStyle";
	    value = getLineStyleCDL();
	    config.addElement( new NameValuePair(name, value));
	}
	if( hasSymbol ) {
	    name = "BubbleSymbol";
	    value = getSymbolCDL();
	    config.addElement( new NameValuePair(name, value));
	}
	if( hasLabelStyle ){
	    name = "LineValueLabelStyle";
	    value = getLineValueLabelCDL();
	    config.addElement( new NameValuePair(name, value));
	}
	if( hasScale ){    
	    CDLProvider dat = null;
	    BubbleSeries ds = null;
	    NFBaseClass sc  = null;
	    // Only series 0 is checked for a provider, because initializeFromHashtable attaches the
	    // provider object there.
	    ds = (BubbleSeries) getItem(0);
	    if( ds != null ) {
		sc = ds.getLineSymbol();
		if( sc != null ) {
		    Object userData = sc.getUserData();
		    if( userData instanceof CDLProvider )
			dat = (CDLProvider) userData;
		}
	    }
	    if( dat != null ){
		// The provider adds its own entries to the list and returns it, in place of the
		// "BubbleScale" tuple string.
		config = dat.addCDL( config );
	    } else {
		name = "BubbleScale";
		value = buildScaleList() ;
		config.addElement( new NameValuePair(name, value));
	    }
	}
	// lineset appearances and active labels:
	for( int i=0; i< count(); i++){
	    // Keys are 1-based, so series 0 writes "BubbleSet1" and "ActiveLabels1". An exception is
	    // logged for that series and the loop continues with the next one.
	    BubbleSeries ds = (BubbleSeries)  getItem(i);
	    try {
		if( ds.isModified() ) {
		    name = ""+ getLineSetKey() + (i+1); // lineset appearance
		    ds.collectCDL(name,config);
		}
	    NFVector al = ds.getActiveLabels();
	    if( al != null && al.isModified() ) {
		name = ""+ getActiveLabelKey() + (i+1); // active labels
		al.collectCDL(name,config);
	    }
	    } catch( Exception e ){
		ErrorLog.log("getCDLVector: ", e);
	    }
	}
	return config;
    }


    /**
     * The series count is the longest of the appearance, axis, fill, line style, symbol and scale
     * lists. For example, 3 appearance tuples and 2 axis tuples give 3 series, and series 2 gets
     * no axis map. Label styles do not raise the count, so names beyond it are ignored.
     */
    protected void initializeFromHashtable(){
	if( props == null ) return;
	final String tagLineSet = getLineSetKey()+"s";
	final String tagAxis = getLineAxisKey();
	final String tagFillPat = "BubbleFillPattern";
	final String tagLineStyle = "LineStyle";
	final String tagLineSymbol = "BubbleSymbol";
	final String tagLabelStyle = "LineValueLabelStyle";
	final String tagScale = "BubbleScale";
	  String
	    attrStr = null,
	    attrFillPat = null,
	    attrLineStyle = null,
	    attrSymbol = null;
	Object ov = null;
	String attrAX = null;
  	String labelStyle = null;

	String [] parms = null, 
   	          ax = null,
	          fillPat = null,
	          lineStyle = null,
	          symbol = null,
	          scale = null,
  	          label = null;
	
	// Read before the string entries because the value may be an object rather than a String; a
	// CDLProvider is handled after each series is added.
	Object scaleObj = props.get(tagScale);
	String scaleStr = null;
	if( scaleObj != null && (scaleObj instanceof String)  ){
	    scaleStr = (String) scaleObj;
	    scale = branorel.pro.util.TextUtil.parseTuples( scaleStr );
	}
	
	attrStr = (String)props.get( tagLineSet);
	attrAX = (String)props.get( tagAxis );
	attrFillPat = (String)props.get( tagFillPat );
	attrLineStyle = (String)props.get(tagLineStyle);
	attrSymbol = (String)props.get(tagLineSymbol);
  	labelStyle = (String) props.get(tagLabelStyle);
	
	if( attrStr != null ) 
	    parms = branorel.pro.util.TextUtil.parseTuples( attrStr );
	if( attrAX != null ) 
	    ax = branorel.pro.util.TextUtil.parseTuples( attrAX );
	if( attrFillPat != null ) 
	    fillPat = branorel.pro.util.TextUtil.parseTuples( attrFillPat );
	if( attrLineStyle != null ) 
	    lineStyle = branorel.pro.util.TextUtil.parseTuples( attrLineStyle );
	if( attrSymbol != null ) 
	    symbol = branorel.pro.util.TextUtil.parseTuples( attrSymbol );

	if( labelStyle != null ) 
  	    label =branorel.pro.util.TextUtil.parseAttributes(labelStyle);

    	final int nsets = (parms == null)? 0 : parms.length,
                  naxis = (ax == null) ? 0 : ax.length;
	// The leading "(NONE)" entry that getCDLVector writes is skipped, as LineSeries does.
	final int fpo = placeholderCount(fillPat);
	final int lso = placeholderCount(lineStyle);
	final int slo = placeholderCount(symbol);
	final int nfill = (fillPat == null) ? 0 : fillPat.length - fpo;
	final int nls = (lineStyle == null) ? 0 : lineStyle.length - lso;
	final int nsym = (symbol == null) ? 0 : symbol.length - slo;
  	final int nsca = (scale == null) ? 0 : scale.length;
     	final int nlabel = (label == null) ? 0 : label.length;

	
	int max = 0;

	// Clears the current items so a rebuild replaces the series instead of adding to them.
	resize(0);
  	if( nsets > max)  max = nsets;
  	if( naxis > max)  max = naxis;
  	if( nfill > max)  max = nfill;
  	if( nls > max)  max = nls;
  	if( nsym > max)  max = nsym;
  	if( nsca > max)  max = nsca;
  
  	BubbleSeries series = null;
  	for( int i = 0; i < max; i++ ){
	    try {
    		series = new BubbleSeries();
    		if (i < nsets)
    		    series.setCDLAppearance( parms[i]);
    		// The numbered key is applied after the group appearance tuple, so its settings are
    		// set last for that series.
    		Object av = props.get(getLineSetKey()+(i+1));
  	    	if( av != null ) 
  		    series.setCDL(av, null);
    		// active labels
    		ov = props.get(getActiveLabelKey()+(i+1));
    		if( ov != null ) {
    		    NFVector aLabels = new NFVector();
  		    // The active label class is looked up once and cached in the static field for later
  		    // calls.
  		    aLabels.setCDL( ov, 
                            activeLabelType == null ? 
                            (activeLabelType = classForName("branorel.pro.common.NFActiveLabel")) : activeLabelType
                        );
    		    series.setActiveLabels( aLabels);
    		}
		
    		if (i < naxis)
    		    {
    			NFAxisMap axisMap  = new NFAxisMap();
    			axisMap.setCDL(ax[i]);
    			series.setAxisMap( axisMap );
    		    }
    		if (i < nfill)
    		    {
    			NFFillPattern fillPattern  = new NFFillPattern();
    			// The placeholder offset shifts the read. With one placeholder, series 0 reads
    			// fillPat[1].
    			fillPattern.setCDL(fillPat[i + fpo]);
    			series.setPattern( fillPattern );
    		    }
    		if (i < nls)
    		    {
    			LineSetLine  lnstyle  = new LineSetLine();
    			lnstyle.setCDL(lineStyle[i + lso]);
    			// The line style is stored through setFill, and updateFlags reads it back through
    			// getFill.
    			series.setFill( lnstyle );
    		    }
    		if (i < nsym)
    		    {
    			LineSetSymbol  symStyle  = new LineSetSymbol();
    			symStyle.setCDL(symbol[i + slo]);
    			series.setSymbol( symStyle );
    		    }

    		if (i < nsca)
    		    {
    			BubbleScale scl = new BubbleScale();
    			scl.setCDL(scale[i]);
    			// The scale is kept as the series' line symbol. updateFlags and getCDLVector look
    			// for it there.
    			series.setLineSymbol( scl );
    		    }
  		if (i < nlabel){
		      series.setLabelStyleName( label[i] );
		}
    		// Reached only if nothing above threw. A series that fails is replaced by a default
    		// series, so later series keep their index.
    		addItem(series);
	
	    } catch( Exception e ) {
		// Adding a default series keeps the index alignment. classForName throws an Error rather
		// than an Exception, so it is not caught here.
		ErrorLog.log("NFBubbleSeries.initializeFromHashtable", e);
		addItem(new BubbleSeries());
	    }

	    // special case: the scale was supplied as a data object
	    // instead of a CDL string.
	    if( count() > 0 && scaleObj != null && scaleObj instanceof CDLProvider ){
		BubbleSeries ds0 = (BubbleSeries) getItem(0);
		BubbleScale scl = new BubbleScale();
		scl.setUserData( scaleObj );
		scl.setModified(true);
		ds0.setLineSymbol(scl);
	    }
    	}
    }


    /**
     * All flags are cleared and then set by any series whose part is modified; with no series
     * every flag stays false and getCDLVector returns an empty list.
     */
    private void updateFlags(){
	hasBubbleSet = false; 
	hasFillPattern = false; 
	hasAxis = false; 
	hasSymbol = false; 
	hasLineStyle = false; 
	hasScale = false;
	hasLabelStyle = false;
        NFBaseClass sc,fp,ax,sy,lnst;
	for( int i=0; i< count(); i++){
	    BubbleSeries pv = (BubbleSeries) getItem(i);
	    if( pv.isCustom() ) hasBubbleSet = true;
	    if( pv.isValueLabelStyleSet() ) hasLabelStyle = true;
	    sc = pv.getLineSymbol();
	    if( sc != null && sc.isModified() ){
		hasScale = true;
	    }
	    fp = pv.getPattern();
	    if( fp != null && fp.isModified() ){
		hasFillPattern = true;
	    }
	    ax = pv.getAxisMap();
	    if( ax != null && ax.isModified() ){
		hasAxis = true;
	    }
	    sy = pv.getSymbol();
	    if( sy != null && sy.isModified() ){
		hasSymbol = true;
	    }
	    lnst = pv.getFill();
	    if( lnst != null && lnst.isModified() ){
		hasLineStyle = true;
	    }
	}
    }

    @SuppressWarnings("unchecked")
    static Class activeLabelType;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy lookup in
     * initializeFromHashtable needs no checked-exception handling.
     */
    static Class classForName(String paramString)
    {
        try {
            return Class.forName(paramString);
        } catch (ClassNotFoundException localClassNotFoundException) {
        throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }
}
