/*
 * Holds the settings of one axis on a Left, Right, Bottom or Top side: scale or scale sets, scroll
 * range, tic text, tic layout, title and margins. It converts them to and from name/value
 * attribute entries keyed as side + attribute name + modifier, such as "LeftScale" or
 * "LeftScale2". Building from a Hashtable runs initializeFromHashtable, which passes each parsed
 * value through the public setters, so the values are checked and flagged modified as if a caller
 * had set them. getCDLVector reads the same fields and writes an entry for a part mostly when its
 * own or the axis's modified flag is set, so a round trip keeps what was read or set. The static
 * maps translate mode names to constants and back.
 */
package branorel.pro.common.rectangular;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFDataMapper;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRange;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

public class NFAxis extends NFBaseClass implements NFDataMapper
{

	/**
	 * Tic layout mode constants; the ticModeMap names in getCDLVector and initializeFromHashtable
	 * turn them into the first field of a TicLayout value and back.
	 */
	public static final int NORMAL = 1;
	public static final int SKIP = 2;
	public static final int STAGGER = 3;
	public static final int SKIPSTAGGER = 4; 
	public static final int AUTOSKIP = 5; 
	public static final int AUTOSTAGGER = 6; 
	public static final int AUTO= 7; 

  /**
   * Scale mode constants; LOG also depends on the current scale, as enforced in setAxisScaleMode.
   */
  public static final int LINEAR=0; 
  public static final int LOG=1; 
  
	/**
	 * Each of these maps holds both directions in one table: name String to Integer constant, and
	 * Integer constant to name. The two key types never collide, so one lookup serves parsing and
	 * writing.
	 */
	public static Hashtable ticModeMap = null;
  public static Hashtable axisModeMap = null;
  
  public static final int NORMAL_LAYOUT = 0;
  public static final int OUTWARD = 1;
  
  /**
   * Kept apart from ticModeMap because "NORMAL" means 0 here but 1 there.
   */
  public static Hashtable axisLayoutDirectionMap = null; 
  
	static {
	
		//map tic modes
		ticModeMap = new Hashtable();
		ticModeMap.put("NORMAL",new Integer(NORMAL)); 
		ticModeMap.put("SKIP",new Integer(SKIP)); 
		ticModeMap.put("STAGGER",new Integer(STAGGER)); 
		ticModeMap.put("SKIPSTAGGER",new Integer(SKIPSTAGGER)); 
		ticModeMap.put("AUTOSKIP",new Integer(AUTOSKIP)); 
		ticModeMap.put("AUTOSTAGGER",new Integer(AUTOSTAGGER)); 
		ticModeMap.put("AUTO",new Integer(AUTO)); 

		ticModeMap.put(new Integer(NORMAL),"NORMAL"); 
		ticModeMap.put(new Integer(SKIP),"SKIP"); 
		ticModeMap.put(new Integer(STAGGER),"STAGGER"); 
		ticModeMap.put(new Integer(SKIPSTAGGER),"SKIPSTAGGER"); 
		ticModeMap.put(new Integer(AUTOSKIP),"AUTOSKIP"); 
		ticModeMap.put(new Integer(AUTOSTAGGER),"AUTOSTAGGER"); 
		ticModeMap.put(new Integer(AUTO),"AUTO"); 

    axisModeMap = new Hashtable(); 
    axisModeMap.put("LINEAR",new Integer(LINEAR)); 
    axisModeMap.put("LOG",new Integer(LOG)); 
		axisModeMap.put(new Integer(LINEAR),"LINEAR"); 
		axisModeMap.put(new Integer(LOG),"LOG"); 

    axisLayoutDirectionMap = new Hashtable();  
    axisLayoutDirectionMap.put("NORMAL",new Integer(NORMAL_LAYOUT)); 
    axisLayoutDirectionMap.put("OUTWARD",new Integer(OUTWARD)); 
		axisLayoutDirectionMap.put(new Integer(NORMAL_LAYOUT),"NORMAL"); 
		axisLayoutDirectionMap.put(new Integer(OUTWARD),"OUTWARD"); 
    
  }

	/**
	 * The raw attribute table given to a constructor. It is read only by initializeFromHashtable
	 * and is transient, so it is not serialized with the axis.
	 */
	private transient Hashtable attributes = null;
	private String side="Left";
	/**
	 * Suffix added to every key except ScaleMode and AxesLayoutDirection. An empty value gives
	 * keys like "LeftScale", and setModifier(2) gives "LeftScale2".
	 */
	private String modifier="";
	private Color lineColor = null;

	private NFModalLabel ticLabel=null;
	private NFFormat ticFormat=null;
	private NFVector ticLabels=null;
	private NFVector activeLabels=null;

	private  NFLabel titleLabel = null;
	private  NFRegion titleRegion = null;
	private  NFActiveLabel titleActiveLabel = null;

	private NFRange scrollRange = null;

	private  NFAxisRange scale = null;
	private  NFVector scaleSets = null; 
	private  NFVector  ticLocations=null; 

	private  Margins axisMargins = null;

	/**
	 * These wrappers stay null until set, so each getter can return its own default (AUTO, 1, 2,
	 * LINEAR, 10, false).
	 */
	private Integer ticLayoutMode = null; 
	private Integer skipCount = null; 
	private Integer staggerLevels = null; 
  private Integer axisScaleMode = null;
  private Integer layoutDirection = null; 
  private Double axisScaleBase = null; 
  private Boolean drawMinorTics = null; 

	/**
	 * These flags decide whether getCDLVector writes the matching entries. Parts held as objects
	 * carry their own modified flag instead.
	 */
	private boolean lineColorModified = false;
	private boolean ticLayoutModified = false; 
  private boolean axisScaleModified = false; 
  private boolean layoutDirectionModified= false; 

	/**
	 * Stored only through setSize and setGap; they are not written by getCDLVector.
	 */
	private int size = 0;
	private int gap = 0;

  /**
   * Marking the tic layout modified makes getCDLVector write a TicLayout entry even with all
   * defaults, e.g. "(AUTO,1,2)".
   */
  public NFAxis() 
    {
      super();
      ticLayoutModified = true; 
    }

  public NFAxis(int size, int gap)
    {
      super();
      setSize(size);
      setGap(gap);
      ticLayoutModified = true; 
    }


	/**
	 * Sets the side before parsing, because initializeFromHashtable builds every lookup key from
	 * it. Unlike the other constructors this one does not force ticLayoutModified; it becomes true
	 * only if a TicLayout entry reaches one of the tic layout setters.
	 */
	public NFAxis( Hashtable attributes,String side)
		{
			super();
			this.attributes=attributes;
			setSide(side);
			initializeFromHashtable();
		}

	/**
	 * setModifier must run before initializeFromHashtable so the keys carry the axis-number
	 * suffix, e.g. multiAxisNum 3 reads "BottomScale3".
	 */
	public NFAxis( Hashtable attributes,String side,int multiAxisNum)
		{
			super();
			this.attributes=attributes;
			setSide(side);
			setModifier(multiAxisNum); 
			initializeFromHashtable();
      ticLayoutModified = true; 
		}



  /**
   * super.clone gives a shallow copy, so each non-null nested object is cloned and stored through
   * its setter. The setters also mark every copied part modified, so getCDLVector on the clone
   * writes all of them. The clone's modifier is always reset to 1, whatever the source had.
   */
  public synchronized Object clone() throws CloneNotSupportedException
	{
		NFAxis axis = (NFAxis) super.clone(); 

		axis.setModifier(1);

		if (ticLabel != null)
			axis.setTicLabel((NFModalLabel) ticLabel.clone() );

		if (ticFormat != null)
			axis.setTicFormat((NFFormat) ticFormat.clone() );

		if (ticLabels != null)
			axis.setTicLabels((NFVector) ticLabels.clone() );

		if (activeLabels  != null)
			axis.setActiveLabels((NFVector) activeLabels.clone() );


		if (titleLabel != null)
			axis.setTitleLabel((NFLabel)titleLabel.clone() );

		if (titleRegion != null)
			axis.setTitleRegion((NFRegion)titleRegion.clone() );

		if (titleActiveLabel != null)
			axis.setTitleActiveLabel((NFActiveLabel)titleActiveLabel.clone() );

		if (scrollRange != null)
			axis.setScrollRange((NFRange)scrollRange.clone() );

		if (scale != null)
			axis.setScale((NFAxisRange) scale.clone() );

		if (scaleSets != null)
			axis.setScaleSets((NFVector) scaleSets.clone() );

		if (ticLocations != null)
			axis.setTicLocations( (NFVector) ticLocations.clone() );

		if (axisMargins != null)
			axis.setAxisMargins( (Margins) axisMargins.clone() );

		return axis; 
	}

	/**
	 * Accepts the four side names in any case; a null side fails with a NullPointerException from
	 * equalsIgnoreCase.
	 */
	private void validateSide(String side) 
    {
      boolean error = true; 
      if ( (side.equalsIgnoreCase("Left")) || (side.equalsIgnoreCase("Right")) || (side.equalsIgnoreCase("Bottom")) || (side.equalsIgnoreCase("Top")) ) 
        error = false; 
      if (error) 
        throw new IllegalArgumentException("Side is not valid - Must be Left, Right, Bottom, or Top.  Was " + side);
    }

	/**
	 * The value is stored exactly as given, so "left" produces keys like "leftScale" while "Left"
	 * produces "LeftScale".
	 */
	public void setSide(String value) 
		{
			validateSide(value);
			side=value;
		}

	public String getSide() 
		{
			return side;
		}


  public void setSize(int value) 
    {
      this.size=value;
    }

  public int getSize() 
    {
      return size;
    }

  public void setGap(int value) 
    {
      this.gap=value;
    }

  public int getGap() 
    {
      return gap;
    }

  /**
   * The constant is checked against axisLayoutDirectionMap via NFProUtil.verifyConstant before it
   * is stored and flagged.
   */
  public void setLayoutDirection(final int ix) 
    {
      NFProUtil.verifyConstant(axisLayoutDirectionMap,ix,"Axis layout direction type "); 
      layoutDirection = new Integer(ix);
      layoutDirectionModified = true; 
    }

  public int getLayoutDirection() 
    {
      if (layoutDirection == null) 
        return 0;
      return layoutDirection.intValue(); 
    }

  public boolean getLayoutDirectionModified() 
    {
      return layoutDirectionModified;
    }

	/**
	 * Creates the tic label on first use, so setting a font or color alone is enough to give the
	 * axis a tic label. The getters return null until then.
	 */
	public void setTextFont(Font font) 
		{
			if (ticLabel == null) 
				ticLabel = new NFModalLabel(true);  
			ticLabel.setFont(font); 
		}
	public Font getTextFont() 
		{
			if (ticLabel == null) return null;
			return ticLabel.getFont();
		}

	public void setTextColor(Color color)
		{
			if (ticLabel == null) 
				ticLabel = new NFModalLabel(true);  
			ticLabel.setColor(color);
		}

	public Color getTextColor()	
		{
			if (ticLabel == null) return null;
			return ticLabel.getColor();
		}

  /**
   * LOG is refused when no scale is set or when its min or max is 0. Callers, and
   * initializeFromHashtable, must set the scale before switching to LOG.
   */
  public void setAxisScaleMode(final int mode) 
    {
      NFProUtil.verifyConstant(axisModeMap,mode,"Axis scale mode type "); 
      if (mode == LOG) 
        {
          if (scale == null) 
            { 
              throw new IllegalArgumentException("Cannot use LOG if axis scale min=0 or max=0");
            }
          else 
            {
              if ((scale.getMin() == 0) || (scale.getMax() ==0))  
                throw new IllegalArgumentException("Cannot use LOG if axis scale min=0 or max=0");
            }
        }

      axisScaleMode = new Integer(mode);
      axisScaleModified = true; 
    }

  public int getAxisScaleMode() 
    {
      if (axisScaleMode == null) 
        return LINEAR;
      return axisScaleMode.intValue(); 
    }

  /**
   * The base is written only in LOG mode, and only when it was set explicitly (see
   * scaleModeToString). The getter falls back to 10.
   */
  public void setAxisScaleBase(final double base) 
    {
      axisScaleBase = new Double(base);
      axisScaleModified = true; 
    }

  public double getAxisScaleBase() 
    {
      if (axisScaleBase == null) 
        return 10;
      return axisScaleBase.doubleValue(); 
    }
	
	public void setLineColor(Color color)
		{
			lineColor = color;
			lineColorModified = true;
		}

	public Color getLineColor()
		{
			return lineColor;
		}


	/**
	 * Each item must be a Number or a Date. The check runs before the assignment, so a rejected
	 * vector leaves the previous tic locations in place. A null clears the field without any
	 * check.
	 */
	public void setTicLocations(NFVector ticLocations)
		{
			if (ticLocations == null) 
        {
          this.ticLocations=ticLocations;
          return; 
        }
			//check that vector does not have letter strings... does have to be dates or numbers
			for (int i=0;i < ticLocations.size() ; i++) 
				{
					Object value = ticLocations.getItem(i);
          if ( (value instanceof Number) == false) 
            if ( (value instanceof Date) == false )
              throw new IllegalArgumentException("Vector contains illegal types.  Must be numeric or date, found " + value.getClass().getName() );
				}
			this.ticLocations=ticLocations;
			ticLocations.setModified(true);
		}

	public NFVector getTicLocations()
		{
			return ticLocations;
		}


	public void setTicLabel(NFModalLabel label)
		{
			this.ticLabel=label;
			if (ticLabel != null) 
				ticLabel.setModified(true);
		}

	public NFModalLabel getTicLabel()
		{
			return ticLabel;
		}

	public void setTicFormat(NFFormat format)
		{
			this.ticFormat=format;
			if (ticFormat != null) 
				ticFormat.setModified(true);
		}

	public NFFormat getTicFormat()
		{
			return ticFormat;
		}


	/**
	 * Marks the labels quoted as well as modified, so string labels read from attributes and ones
	 * set by callers are written the same way.
	 */
	public void setTicLabels(NFVector ticLabels)
		{
			this.ticLabels=ticLabels;
			if (ticLabels == null) return;
			ticLabels.setQuoted(true);
			ticLabels.setModified(true);
		}

	public NFVector getTicLabels()
		{
			return ticLabels;
		}


	/**
	 * Each item must be an NFActiveLabel; validation happens before the assignment, as in
	 * setTicLocations.
	 */
	public void setActiveLabels(NFVector activeLabels)
		{
			if (activeLabels == null)
        {
          this.activeLabels=activeLabels;
          return; 
        }

			for (int i =0; i < activeLabels.size(); i++) 
				{
					Object od = activeLabels.getItem(i);
					if ((od instanceof NFActiveLabel ) == false) 
						{
							throw new IllegalArgumentException("Vector has one or more invalid objects.  Looking for NFActiveLabel. Found " + od.getClass().getName());
						}
				}
				this.activeLabels=activeLabels;
				activeLabels.setModified(true);
		}

	public NFVector getActiveLabels()
		{
			return activeLabels;
		}


	public void setTitleLabel(NFLabel label)
		{
			this.titleLabel=label;
			if (titleLabel != null) 
				titleLabel.setModified(true);
		}

	public NFLabel getTitleLabel()
		{
			return titleLabel;
		}


	public void setTitleRegion(NFRegion region)
		{
			this.titleRegion=region;
			if (titleRegion != null) 
				titleRegion.setModified(true);
		}

	public NFRegion getTitleRegion()
		{
			return titleRegion;
		}

	public void setTitleActiveLabel(NFActiveLabel activeLabel)
		{
			this.titleActiveLabel=activeLabel;
			if (titleActiveLabel != null) 
				titleActiveLabel.setModified(true);
		}

	public NFActiveLabel getTitleActiveLabel()
		{
			return titleActiveLabel;
		}

	/**
	 * The layout mode, skip count and stagger levels are written together as one TicLayout entry.
	 * Changing any one of them flags the whole entry.
	 */
	public void setTicLayoutMode(final int mode) 
		{
      NFProUtil.verifyConstant(ticModeMap,mode,"Layout mode type "); 
			this.ticLayoutMode = new Integer(mode) ;
      ticLayoutModified = true;
		}
	public int getTicLayoutMode()
		{
			if (ticLayoutMode == null) return AUTO; 
			return ticLayoutMode.intValue();
		}

	/**
	 * Zero is allowed here, while stagger levels must be at least 1. The default when unset is 1.
	 */
	public void setSkipCount(final int count) 
		{
      if (count < 0) 
        throw new IllegalArgumentException("Illegal skipCount value.  Must be >= 0.  Was " + count); 
			skipCount = new Integer(count); 
      ticLayoutModified = true; 
		}

	public int getSkipCount() 
		{
			if (skipCount == null) return 1;
			return skipCount.intValue(); 
		}

	/**
	 * No modified flag is kept: once this has been called, getCDLVector always writes a
	 * DrawMinorTics entry.
	 */
	public void setDrawMinorTics( boolean drawMinor) 
		{
			this.drawMinorTics = new Boolean(drawMinor); 
		}
	public boolean getDrawMinorTics( ) 
		{
			if (drawMinorTics == null) return false;
			return drawMinorTics.booleanValue(); 
		}


	public void setStaggerLevels(final int level)
		{
      if (level < 1) 
        throw new IllegalArgumentException("Illegal staggerLevels value.  Must be >= 1.  Was " + level); 
			staggerLevels = new Integer(level); 
      ticLayoutModified = true;
      
		}
	public int getStaggerLevels()
		{
			if ( staggerLevels == null) return 2; 
			return staggerLevels.intValue(); 
		}

	/**
	 * Stores a 0..0 range rather than null. Like the other double overload, it does not set the
	 * range's modified flag itself.
	 */
	public void setAutoScrollRange()
		{
			setScrollRange(0D,0D);
		}
	public void setScrollRange( double min , double max) 
		{
			scrollRange = new NFRange(min,max);
		}
	public void setScrollRange( NFRange value) 
		{
			scrollRange = value;
			if (scrollRange != null) 
				scrollRange.setModified(true); 
		}
	public NFRange getScrollRange()
		{
			return scrollRange; 
		}

	/**
	 * Clearing the scale makes getCDLVector write an empty Scale value, as long as no scale sets
	 * exist.
	 */
	public void setAutoScaleRange()
		{
			scale = null;
		}
	/**
	 * Unlike the NFAxisRange overload, this does not mark the new range modified itself.
	 */
	public void setScale( double min , double max, double step) 
		{
			scale=new NFAxisRange(min,max,step); 
		}
	public void setScale( NFAxisRange value) 
		{
			scale=value;
			if (scale != null) 
				scale.setModified(true); 
		}

	public NFAxisRange getScale()
		{
			return scale; 
		}

	/**
	 * Creates the vector on first use. Once it holds items, getCDLVector writes the ScaleSet entry
	 * in place of the Scale entry.
	 */
	public void addScaleSet( double min, double max, double major, double minor)
		{
			NFScaleSetAxisRange value=new NFScaleSetAxisRange(min,max,major, minor); 
			if (scaleSets == null) 
				scaleSets = new NFVector(); 
			scaleSets.addItem(value); 
		}
	public NFVector getScaleSets()
		{
			return scaleSets;
		}
	public void setScaleSets( NFVector value)
		{
			scaleSets = value;
			if (scaleSets != null) 
				scaleSets.setModified(true); 
		}
	public void setAxisMargins( Margins axisMargin )
		{
			axisMargins = axisMargin; 
			if (axisMargins != null) 
      axisMargins.setModified(true); 
		}

	public Margins getAxisMargins()
		{
			return axisMargins;
		}
	/**
	 * Factory used by initializeFromHashtable, so subclasses can supply their own NFAxisRange type
	 * for parsed Scale entries.
	 */
	protected NFAxisRange makeNewAxisRange( )
		{
			return new NFAxisRange();
		}

	public void setModifier(int value) 
		{
			modifier=""+value;
		}
	/**
	 * The empty default modifier fails Integer.parseInt and yields 0, so a single axis reports 0
	 * and setModifier(2) reports 2.
	 */
	public int getModifier( ) 
		{
			try{
				return Integer.parseInt(modifier); 
			}catch ( Exception E) {
				return 0; 
			}
		}

	/**
	 * The axis index the axis map writes after the side name: the modifier, 0 for a single axis.
	 */
	public int getOffset()
		{
			return getModifier();
		}

	/**
	 * Builds the ScaleMode value, e.g. "(LINEAR)", "(LOG)", or "(LOG,2.0)" once a base of 2 was
	 * set. An unmapped mode falls back to the name LINEAR.
	 */
	private String scaleModeToString() 
		{ 
			StringBuffer sb = new StringBuffer(); 
      String aException = (String) axisModeMap.get(new Integer(getAxisScaleMode()));
      if (aException == null)
      aException = "LINEAR";
			sb.append("(" + aException); 
			if (getAxisScaleMode() == LOG) 
				{
					if (axisScaleBase != null) 
						sb.append("," + getAxisScaleBase()); 
				}
			sb.append(")"); 
			return sb.toString(); 
		}

	/**
	 * The mode name goes through setAxisScaleMode, so LOG can still throw here if the scale is
	 * missing or has a zero bound. Only a bad base number is caught and logged.
	 */
	private void parseScaleMode(String value) { 
    String token[] =NFProUtil.getAttributeArray(value); 
		if (token.length > 0) { 
      Integer anInteger = (Integer)axisModeMap.get(token[0]); 
      if (anInteger != null) 
        setAxisScaleMode(anInteger);
		}
		if (token.length > 1) { 
      try { 
        setAxisScaleBase(new Double(token[1])); 
      } catch (Exception ex) {
        ErrorLog.exception("NFAxis.setCDLScaleMode " + value + " ", ex); 
      }          
		}
	}

	public Vector getCDLVector() 
		{
      return getCDLVector(new Vector()); 
		}

	/**
	 * Appends to the caller's vector, or to a new one when null, and returns it. ScaleMode has no
	 * modifier suffix, matching how initializeFromHashtable reads it.
	 */
	public Vector getCDLVector(Vector returnVector) 
		{
			Vector vector=returnVector; 
      if (vector == null) vector = new Vector();  

      if (axisScaleModified) 
        vector.addElement(new NameValuePair(side+"ScaleMode", scaleModeToString()));

			// Scale sets take precedence over the single scale. When neither applies, an empty
			// Scale entry is still written, which stands for automatic scaling after
			// setAutoScaleRange.
			if  (scaleSets != null && scaleSets.size() > 0) 
				{
					if (scaleSets.isModified()) 
						vector.addElement(new NameValuePair(side+"ScaleSet"+modifier, scaleSets.formatValues()));
				}else{
				if ( scale != null && scale.isModified())
					vector.addElement(new NameValuePair(side+"Scale"+modifier, scale.toCDLString()));
        else 
					vector.addElement(new NameValuePair(side+"Scale"+modifier, ""));
			}
			if ( scrollRange != null && scrollRange.isModified()) 
				vector.addElement(new NameValuePair(side+"Scroll"+modifier, scrollRange.toCDLString()));
			if ( lineColor != null && lineColorModified) 
				vector.addElement(new NameValuePair(side+"Color"+modifier, ColorFormat.format(lineColor)));

			// With no tic label a Tics entry is still written, using the description of a new
			// NFModalLabel(false). An existing label is written only when modified.
			if ( ticLabel == null)
      {
        NFModalLabel aLabel = new NFModalLabel(false); 
        vector.addElement(new NameValuePair(side+"Tics"+modifier, aLabel.describe()));
      }
			else if (ticLabel.isModified()) 
        vector.addElement(new NameValuePair(side+"Tics"+modifier, ticLabel.describe()));

			if ( ticFormat != null && ticFormat.isModified()) 
				vector.addElement(new NameValuePair(side+"Format"+modifier, ticFormat.getCDL()));
			// The labels vector adds its own entries to the output through collectCDL under this
			// key, instead of adding one formatted pair.
			if ( ticLabels != null && ticLabels.isModified()) 
				ticLabels.collectCDL(side+"Labels"+modifier, vector); 
			if ( activeLabels != null && activeLabels.isModified()) 
				vector.addElement(new NameValuePair(side+"ActiveLabels"+modifier, activeLabels.formatValues()));
			if ( titleLabel != null && titleLabel.isModified()) 
				vector.addElement(new NameValuePair(side+"AxisTitle"+modifier, titleLabel.getCDL()));
			if ( titleRegion != null && titleRegion.isModified()) 
				vector.addElement(new NameValuePair(side+"AxisTitleBox"+modifier, titleRegion.toCDLString()));
			if ( titleActiveLabel != null && titleActiveLabel.isModified()) 
				vector.addElement(new NameValuePair(side+"AxisTitleActiveLabel"+modifier, titleActiveLabel.getCDL()));

			if ( ticLocations != null && ticLocations.isModified()) 
				vector.addElement(new NameValuePair(side+"TicLocations"+modifier, ticLocations.formatValues()));

      // Modes missing from ticModeMap produce no entry. With defaults the value is "(AUTO,1,2)",
      // and SKIP with skip count 3 gives "(SKIP,3,2)".
      if ( ticLayoutModified  ) 
        { 
          String key = side+"TicLayout"+modifier; 
          String mode = (String) ticModeMap.get(new Integer(getTicLayoutMode()));
          if ( mode != null) 
            {
              String value = "("+mode+","+getSkipCount() + ","+getStaggerLevels() + ")";
              vector.addElement(new NameValuePair(key, value));
            }
        }
			if ( axisMargins != null && axisMargins.isModified()) 
				vector.addElement(new NameValuePair(side+"Margins"+modifier, axisMargins.toCDLString()));

			if ( drawMinorTics != null ) 
				vector.addElement(new NameValuePair(side+"DrawMinorTics"+modifier, drawMinorTics.booleanValue()+"" ));

			return vector; 
		}

	/**
	 * Reads each known key and, when present, parses it into a new object, then stores it through
	 * the setter so it is validated and flagged modified. Scale is read before ScaleMode on
	 * purpose, so a LOG mode finds the scale already in place.
	 */
	protected void initializeFromHashtable()
		{
			if (attributes == null) return;
			
			String value=null;
			Object obj=null;
			// ScaleSet values are fetched as Object rather than cast to String, and are parsed
			// into NFScaleSetAxisRange items.
			if ((obj = attributes.get(side+"ScaleSet"+modifier) ) != null )
				{
					scaleSets=new NFVector();
					scaleSets.setCDL(obj,scaleSetClass == null ? 
													(scaleSetClass = classForName("branorel.pro.common.rectangular.NFScaleSetAxisRange")) : scaleSetClass);
					setScaleSets(scaleSets); 
				}
			if ((value = (String)attributes.get(side+"Scale"+modifier) ) != null )
				{
					scale=makeNewAxisRange();
					scale.setCDL(value);
					setScale(scale); 
			}

			if ((value = (String)attributes.get(side+"ScaleMode" ) ) != null )
				{
          parseScaleMode(value); 
        }

			if ((value =(String) attributes.get(side+"Scroll"+modifier) ) != null )
				{
					scrollRange = new NFRange(); 
					scrollRange.setCDL(value);
					setScrollRange(scrollRange); 
				}
			// A bad color is logged and skipped, so the line color stays unset and unflagged.
			if ((value = (String)attributes.get(side+"Color"+modifier) ) != null )
				{
          try { 
            setLineColor(ColorFormat.parse(value));
          } catch (Exception ex ) {
            ErrorLog.exception("Color " + value + " failed ", ex); 
          }
        }

			if ((value = (String)attributes.get(side+"Tics"+modifier) ) != null )
				{
					ticLabel=new NFModalLabel();
					ticLabel.setCDL(value);
					setTicLabel(ticLabel); 
				}
			if ((value = (String)attributes.get(side+"Format"+modifier) ) != null )
				{
					ticFormat=new NFFormat();
					ticFormat.setCDL(value);
					setTicFormat(ticFormat); 
				}
			// The element class is resolved once and cached in stringClass; the same lazy caching
			// is used for scaleSetClass and activeLabelClass.
			if ((obj = attributes.get(side+"Labels"+modifier) ) != null )
				{
					ticLabels=new NFVector();
					ticLabels.setCDL(obj,stringClass == null ? 
													(stringClass = classForName("java.lang.String")) : stringClass);
					ticLabels.setQuoted(true); 
					setTicLabels(ticLabels); 
				}
			if ((obj = attributes.get(side+"ActiveLabels"+modifier) ) != null )
				{
					activeLabels=new NFVector();
					activeLabels.setCDL(obj,
															activeLabelClass == null ? 
															(activeLabelClass = classForName("branorel.pro.common.NFActiveLabel")) :
															activeLabelClass);
					setActiveLabels(activeLabels); 
				}
			if ((value =(String) attributes.get(side+"AxisTitle"+modifier) ) != null )
				{
					titleLabel=new NFLabel() ;
					titleLabel.setCDL(value);
					setTitleLabel(titleLabel); 
				}
			if ((value =(String) attributes.get(side+"AxisTitleBox"+modifier) ) != null )
				{
					titleRegion=new NFRegion() ;
					titleRegion.setCDL(value);
					setTitleRegion(titleRegion); 
				}
			if ((value =(String) attributes.get(side+"AxisTitleActiveLabel"+modifier) ) != null )
				{
					titleActiveLabel=new NFActiveLabel() ;
					titleActiveLabel.setCDL(value);
					setTitleActiveLabel(titleActiveLabel); 
				}

			
			// Read without the modifier, so every axis on one side shares one layout direction.
			// Unknown names are ignored.
			if ((value =(String) attributes.get(side+"AxesLayoutDirection" ) ) != null )
				{
					Integer anInteger = (Integer) axisLayoutDirectionMap.get(value);
          if (anInteger != null) 
            setLayoutDirection(anInteger.intValue());
				}

			if (( value =  (String)attributes.get(side+"TicLocations"+modifier)) != null )
				{
					ticLocations=new NFVector() ;
					// No element class is passed; setTicLocations then rejects any parsed item
					// that is neither a Number nor a Date.
					ticLocations.setCDL(value,null);
					setTicLocations(ticLocations); 
				}

			// The value is parsed in order: mode, then skip count, then stagger levels. An error
			// stops parsing and is logged, but fields already applied stay set, e.g. "(SKIP,x)"
			// keeps mode SKIP and drops the rest.
			if (( value =  (String)attributes.get(side+"TicLayout"+modifier)) != null )
				{
          try { 
            String arr[] = NFProUtil.getAttributeArray(value); 
            if ( arr.length > 0 ) { 
              Integer i = (Integer) ticModeMap.get(arr[0]); 
              if (i != null) setTicLayoutMode(i.intValue());  
            }  
            if ( arr.length > 1) setSkipCount(Integer.parseInt(arr[1])); 
            if ( arr.length > 2) setStaggerLevels(Integer.parseInt(arr[2])); 
          } catch (Exception ex) {
            ErrorLog.exception("Initialize Tic Layout ", ex ); 
          }
				}

			if (( value =  (String)attributes.get(side+"DrawMinorTics"+modifier)) != null )
				{
					// Any value other than "true", ignoring case, sets minor tics off rather than
					// leaving them unset.
					setDrawMinorTics(value.toLowerCase().equals("true")); 
				}

			// A margins entry without the suffix serves as a shared default when no suffixed entry
			// exists.
			value =  (String)attributes.get(side+"Margins"+modifier );
			/* fall back to the key without modifier */ 
			if (value == null) 
				value =  (String)attributes.get(side+"Margins"); 
			if (value != null )
				{
					axisMargins=new Margins() ;
					axisMargins.setCDL(value);
					setAxisMargins(axisMargins); 
				}

		}

	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError, so a missing class fails
	 * as an Error instead of needing a throws clause at each lookup.
	 */
	static Class classForName( String name) 
		{
			try { 
				return Class.forName( name ); 
			} catch( ClassNotFoundException cnfex) 
				{ throw new NoClassDefFoundError( cnfex.getMessage() ); }
		}


	//multiple class types
	static Class scaleSetClass=null;
	/**
	 * Caches filled lazily by initializeFromHashtable and shared by all instances.
	 */
	static Class stringClass=null;
	static Class activeLabelClass=null;
}
