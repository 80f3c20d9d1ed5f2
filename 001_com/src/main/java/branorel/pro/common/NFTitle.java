/*
 * Groups a label, a box region and an active label under one name. They map to and from a table of
 * CDL strings keyed by that name, by name + "Box" and by name + "ActiveLabel". Loading builds a
 * part only for the keys present in the table. getCDLVector writes back only the parts whose
 * modified flag is set. The setters replace a null argument with a new default part and mark the
 * part modified, so it is included in the next output.
 */
package branorel.pro.common;

import java.util.Hashtable;
import java.util.Vector;

import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

/**
   Title made of a label, a box and an active label, each written
   to CDL under the title's name.
*/

public class NFTitle extends NFBaseClass 
  {

    private Hashtable values 	 = null;
    private String    name 	 = null;
    private NFActiveLabel activeLabel = null;
    private NFLabel       label  = null;
    private NFRegion      box


		= null;

    /**
       Default constructor.
    */
public NFTitle() {
}

/**
   Creates a title from a label and a box.
*/
public NFTitle(NFLabel label, NFRegion box) {

    setLabel(label);
    setBox(box);
    setModified(true);
}

    /**
     * The name is assigned before loadFromTable because the table keys are derived from it.
     */
    public NFTitle(Hashtable tbl, String nme) {

	values = tbl;
	name   = nme;
	loadFromTable(tbl);
    }

    /**
     * Replaces the copied references with clones of each part, so changes to the copy's parts do
     * not reach this title. Because the setters mark each cloned part modified, the clone's
     * getCDLVector includes them all.
     */
    public Object clone() throws CloneNotSupportedException {
	NFTitle rv 	= (NFTitle) super.clone();
	if (label!=null){
	    rv.setLabel((NFLabel)label.clone());
	}
	if (box!=null){
	    rv.setBox((NFRegion)box.clone());
	}
	if (activeLabel!=null){
	    rv.setActiveLabel((NFActiveLabel)activeLabel.clone());
	}
	return rv;
    }

    public void setActiveLabel(NFActiveLabel lbl) {
	activeLabel = lbl;
	if (lbl==null) {
	    activeLabel = new NFActiveLabel();
	}
	activeLabel.setModified(true);
    }

    public void setLabel(NFLabel l) {
	label = l;
	if (l==null) {
	    label = new NFLabel();
	}
	label.setModified(true);
    }

    public void setBox(NFRegion l) {
	box = l;
	if (l==null) {
	    box = new NFRegion();
	}
	box.setModified(true);
    }

    /**
     * For example, with name "title" and a modified label and box, this yields the pairs ("title",
     * ...) and ("titleBox", ...). If a part throws, the error is logged and the pairs gathered so
     * far are returned.
     */
    public Vector getCDLVector() {

	Vector v = new Vector();

	try {
	    if (label!=null && label.modified) {
		v.addElement(new NameValuePair(name, label.describe()));
	    }

	    if (box!=null && box.modified) {
		String txt = box.toCDLString();
		v.addElement(new NameValuePair(name + "Box", txt));
	    }

	    if (activeLabel!=null && activeLabel.modified) {
		v.addElement(new NameValuePair(name + "ActiveLabel",
					       activeLabel.getCDL()));
	    }
	}
	catch (Exception e) {
	    ErrorLog.log("getCDLVector failed:", e);
	}

	return v;
    }


    /**
     * Assigns the fields directly rather than through the setters. A part with no table entry
     * keeps its current value.
     */
    protected void loadFromTable(Hashtable tbl) {

	if (tbl==null)
	    return;

	String txt  = (String)tbl.get(name);
	String btxt = (String)tbl.get(name + "Box");
	String atxt = (String)tbl.get(name + "ActiveLabel");

	if (txt!=null) {
	    label = new NFLabel();
	    label.setCDL(txt);
	}

	if (btxt!=null) {
	    box = new NFRegion();
	    box.setCDL(btxt);
	}

	if (atxt!=null) {
	    activeLabel = new NFActiveLabel();
	    activeLabel.setCDL(atxt);
	}
    }

    /**
     * Changes the keys used by later calls to getCDLVector.
     */
    public void setName(String nm) {
	name = nm;
    }
}
