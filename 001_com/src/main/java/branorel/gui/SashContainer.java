package branorel.gui;

import java.awt.Component;
import java.awt.Dimension;

/*
Container for the Sash objects that joins them together.
*/



public interface SashContainer {

    public Dimension getSize();

    public int count       ();

    public Component     getItem(int i);

    /**
     * Sashes are added and removed through their own calls, separate from the items that count and
     * getItem report.
     */
    public void removeSash (SashLine s);

    public void addSash    (SashLine s);

    public void layout     ();

}
