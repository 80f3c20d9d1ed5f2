package branorel.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Vector;

import branorel.util.DataSource;

/**
NFStripAxis is an extension of NFAxis for use in a strip chart: the axis
scrolls as data accumulates and generates its own tic labels.
 */
 
public class NFStripAxis extends NFAxis {
	/**
	 * The axisType field indicates the type of NFStripAxis to build.
	 * If axisType = 0 (STATIC), the axis does not scroll.
	 *    axisType = 1 (DYNAMIC), the axis scrolls and places a label every slotsPerTic slots.
	 */
	public int axisType = 1;
	public boolean hasConfig = false;
	private int slotsPerTic		= 1,
						defaultSlotsPerTic = 5;
	private double ticStart = 0.0,
								 ticStep  = 1.0;
	private Vector pendingLabels = new Vector(); // labels to be used in order
	private Vector tickLabels		 = new Vector(); 
	private Vector visibleLabels = new Vector();
	private boolean staticLabels = true;
	private static int labelOffset;
	private int labelMode = 0; // how to generate tickLabels when tickLabels is empty: 0 = values, 1 = blank labels
	private int ticCount = 11;
	private String blankLabel = "-"; // to use if labelMode = 1
	private int ticIndex = 0;
	private int maxLabels = 10;
	private int visibleCount = 0;
	private int labelLength = 11;
	private NFStripAxis linkedAxis = null;
	
	public NFStripAxis(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
	
	protected boolean isStaticLabels(int labelOffset){
		return this.staticLabels;
	}

	public void setLabelParams(int labelMode,
															int ticCount,
															int labelLength,
															String blankLabel){
		this.labelMode = labelMode;
		this.ticCount	 = ticCount;
		this.labelLength = labelLength;
		this.blankLabel  = blankLabel;
	}
	
	public void setLinkedAxis(NFStripAxis nfs){
		linkedAxis = nfs;
	}
	
	public void setMaxLabels(int max){
		maxLabels = max;
	}
	
	public static void writeAxisConfig(DataSource ds,
																			String prefix,
																			String axisID){
		NFAxis.a(ds,prefix,axisID);
		ds.z(prefix+"Axis");
		ds.z(prefix+"Scale");
		defineProperties(ds,prefix);
	}
	
	protected static void defineProperties(DataSource ds,
																							String prefix){
		Hashtable types = new Hashtable();
		types.put("STATIC",new Integer(0));
		types.put("DYNAMIC",new Integer(1));
		String prop = prefix+"Axis";
		Vector descr = new Vector();
		// Static, so the last axis prefix defined sets the offset used by every NFStripAxis
		// instance.
		labelOffset = ds.g(prop,descr);
		ds.z(prop+"Label");
		// The first descriptor is dropped here; restoreAxis reinserts a placeholder so the indexes
		// still line up with labelOffset.
		descr.removeElementAt(0);
		descr.addElement(ds.a(prop+"slotsPerTic",
															new Integer(5)));
		descr.addElement(ds.b(prop+"ticStart"));
		descr.addElement(ds.b(prop+"ticStep"));
		descr.addElement(ds.a(prop+"axisType",types,new Integer(1)));
		descr.addElement(ds.a(prop+"Axis-Color",Color.black));
		ds.d(prop,descr);
		prop = prefix+"Scale";
		descr = new Vector();
		descr.addElement(ds.s(prop+"slotsPerTic"));
		descr.addElement(ds.b(prop+"ticStart"));
		descr.addElement(ds.b(prop+"ticStep"));
		descr.addElement(ds.a(prop+"axisType",types,new Integer(1)));
		ds.d(prop,descr);
	}
	
	/**
	Load an axis
	*/
	public static NFAxis loadAxis(Component c,
																DataSource ds,
																String prefix,
																NFAxis a,
																NFActiveRegion ar)
																throws Exception {
		NFStripAxis nfs = (NFStripAxis)a;
		// Reset first so a reload without Scale or Axis properties does not keep an earlier true.
		if(nfs != null)
			nfs.hasConfig = false;
		if(ds.d(prefix+"Scale") ||
			 ds.d(prefix+"Axis")){
			// restoreAxis may build a new axis when none was passed, so later steps use the
			// returned instance.
			NFAxis restored = restoreAxis(ds,prefix,a);
			if(restored != null && restored != a)
				a = restored;
			((NFStripAxis)a).hasConfig = true;
		}
		if(ds.d(prefix+"Labels") && a != null){
			NFStripAxis ax = (NFStripAxis)a;
			ax.readLabels(ds,prefix);
		}
		return NFAxis.a(c,ds,prefix,a,ar);
	}
	
	public static NFAxis createDefaultAxis(String id){
		NFStripAxis a;
		if(id.equals("Top")){
			a = new NFStripAxis(0, 0,100,0); // default top constraints
			a.g(1);
		}else if(id.equals("Bottom")){
			a = new NFStripAxis(0, 0,100,0); // default bottom constraints
			a.g(4);
		}else if(id.equals("Left")){
			a = new NFStripAxis(0, 0, 0,100); // default left constraints
			a.g(2);
		}else{
			a = new NFStripAxis(0, 0, 0,100); // default right constraints
			a.g(3);
		}
		return a;
	}
		
	protected static NFAxis restoreAxis(DataSource ds,
																				String prefix,
																				NFAxis a)
																				throws Exception {
		Vector v = (Vector)ds.t(prefix+"Axis");
		if(v == null || v.size() == 0){ // no [?]Axis property; check for [?]Scale prop:
			Vector scale = (Vector)ds.t(prefix+"Scale");
			if(scale == null || scale.size() == 0)
				return a; // no properties found at all
			if(a == null) // no axis yet; construct one using passed ID to define plane, etc.:
				a = createDefaultAxis(prefix);
			NFStripAxis nfs = (NFStripAxis)a; // fetch the strip
			nfs.slotsPerTic = ((Number)scale.elementAt(0)).intValue();
			nfs.ticStart = a.b(scale.elementAt(1));
			nfs.ticStep	 = a.b(scale.elementAt(2));
			nfs.axisType	 = ((Integer)scale.elementAt(3)).intValue();
			a.i(true);
			return a; // all done
		}
		if(a == null)
			a = createDefaultAxis(prefix);
		v.insertElementAt("",0); // placeholder for the entry removed in defineProperties
		a.a(NFLabel.a(ds,v));
		NFStripAxis nfs = (NFStripAxis)a; // fetch the strip
		nfs.slotsPerTic = ((Number)v.elementAt(labelOffset)).intValue();
		nfs.ticStart = a.b(v.elementAt(labelOffset  + 1));
		nfs.ticStep	 = a.b(v.elementAt(labelOffset  + 2));
		nfs.axisType	 = ((Integer)v.elementAt(labelOffset  + 3)).intValue();
		Color c      = (Color)v.elementAt(labelOffset  + 4);
		if(c != null) a.a(c);
		a.i(true);
		return a;
	}
	/*
	Build the tickLabels structure from scratch
	*/	
	public void computeLabels(){
		tickLabels = new Vector(); // refresh
		visibleLabels = new Vector(); // and again
		ticIndex = 0;
		// Rounds up: ticCount 11 with slotsPerTic 5 gives 2.2, so 3 visible labels. slotsPerTic
		// must be at least 1.
		double vc = ((double)ticCount)/((double)slotsPerTic);
		visibleCount = (int) vc;
		if(vc - visibleCount > 0) ++visibleCount;
		// tickLabels was just replaced, so the size test is always true here.
		if(labelMode == 1 && tickLabels.size() == 0){
			int outer = 0;
			if(this.axisType == 0) outer = ticCount;
			else outer = visibleCount;
			for(int i = 0; i < outer; ++i){
				this.tickLabels.addElement(blankLabel);
			}
		}else if(labelMode == 0 && tickLabels.size() == 0){
			int outer = 0,
					inner = 1;
			if(this.axisType == 0) outer = ticCount;
			else{
				inner = slotsPerTic;
				outer = visibleCount;
			}
			for(int i = 0; i < outer; ++i){
				// In dynamic mode only every slotsPerTic-th slot gets a label, e.g. 0, 5, 10.
				String label = this.labelAt(i * inner);
				if(label != null) // safety test
					this.tickLabels.addElement(label);
			}
		}
		updateVisibleLabels();
		this.e(visibleLabels);
		a(new NFSpacing(0.0, (double)(ticCount - 1), (double)slotsPerTic));
	}
	
	public void readLabels(DataSource ds, String property)
		throws Exception {
		Vector newLabels = (Vector)ds.t(property+"Labels");
		if(newLabels == null) return;
		int len = newLabels.size();
		// The first call drops the generated labels; later calls only append to the queue.
		if(staticLabels){
			visibleLabels = new Vector(); // to jettison automatic ones
			pendingLabels = new Vector();
			staticLabels = false; // labels now come from pendingLabels
		}
		for(int i = 0; i < len; ++i){
			pendingLabels.addElement((String)newLabels.elementAt(i));
		}
	}

	/**
	Build the tickLabels structure incrementally
	*/
	protected void addNextLabel(){
		String label = null;
		// In value mode the first ticCount labels already came from computeLabels, so none is
		// added.
		if(labelMode == 0 && ticIndex < ticCount) label = null;
		else label = labelAt(ticIndex);
		if(label != null) tickLabels.addElement(label);
		updateVisibleLabels();
		// Trimming happens after the visible list is rebuilt, so that rebuild still sees up to one
		// label over maxLabels.
		while(tickLabels.size() > maxLabels){
			tickLabels.removeElementAt(0);
		}
		++ticIndex;
	}

	public String labelAt(int offset){
		String out = null;
		// A zero slotsPerTic makes this throw ArithmeticException. With pending labels, each call
		// that reaches nextPendingLabel consumes one.
		if(axisType != 0 && offset % slotsPerTic != 0) out = null;
		else if(!this.staticLabels) out = nextPendingLabel();
		else out = this.valueLabel(offset);
		return out;
	}
	
	public void updateVisibleLabels(){
		visibleLabels.removeAllElements();
		if(this.axisType == 0){
			// Shows the newest ticCount labels, every slotsPerTic-th one; a negative start skips
			// missing entries.
			int start = this.tickLabels.size() - this.ticCount;
			for(int i = 0; i < this.ticCount; i += slotsPerTic){
				if((i + start) >= 0)
					this.visibleLabels.addElement(this.tickLabels.elementAt(i + start));
			}
			return; // we're done with the static case
		}
		int count = visibleCount;
		// the last slot may hold no tic once the axis has started scrolling
		if((labelMode != 0 || ticIndex >= ticCount) && ticCount % slotsPerTic != 0 && ticIndex % slotsPerTic + (visibleCount - 1) * slotsPerTic >= ticCount) --count;
		int ti = tickLabels.size();
		int start = ti - count;
		for(int i = 0; i < count; ++i){
			if((i + start) >= 0)
				this.visibleLabels.addElement(this.tickLabels.elementAt(i + start));
		}
	}
	
	public String nextPendingLabel(){
		String label = null;
		try{
			label = (String)pendingLabels.elementAt(0);
			pendingLabels.removeElementAt(0);
		}catch(ArrayIndexOutOfBoundsException e){
			label = blankLabel;
		}finally{
			return label;
		}
	}
	
	public String valueLabel(int offset){
		// ticStart 0, ticStep 10, slotsPerTic 5, offset 10 gives 20.
		return f(ticStart + (offset * ticStep/slotsPerTic));
	}
	
	public void a(Graphics g){
		f(visibleLabels);
		super.a(g);
	}
	
	/**
	Set the tic spacing from the current scroll position
	*/
	protected void adjustSpacing(){
		int min = 0,
				max = ticCount - 1;
		if(labelMode == 0 && ticIndex < ticCount) min = 0; // max already set
		else{
			int offset = ticIndex;
			if(ticIndex > 0) --offset;
			if(axisType == 1){
				// ticCount 11, slotsPerTic 5, ticIndex 13: offset 12, max 11-1-2 = 8, min 3, so
				// tics fall at 3 and 8.
				max = ticCount - 1 - offset % slotsPerTic;
				min = max % slotsPerTic;
			}else{
				min = 0;
				max = ticCount - 1;
			}
		}
		a(new NFSpacing((double)min,(double)max,(double)slotsPerTic));
	}
	
	public void X(){
		super.X();
		if(linkedAxis != null){
			double lo = this.b(),
						 up = this.u();
			// The linked axis is only touched when its bounds differ.
			if(lo != linkedAxis.b() || up != linkedAxis.u()){
				linkedAxis.c(lo,up);
			}
		}
	}
}
