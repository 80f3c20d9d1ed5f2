package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * This class implements a Custom Layout.</br>
 * It offer the functionality and look like the layout of the Delphi Form Designer.</br>
 * Each Component can be moved to hold its Constraints e.g. TOP, LEFT, BOTTOM, RIGHT, CLIENT or NONE (scroller, statusline, ... be aware of this).</br>
 * The order TOP,BOTTOM,LEFT,RIGHT is first build and than the CLIENT is build to resize it depending on the others.
 */
public class HYADelphiLayoutManager implements LayoutManager2
	{

	/**
	 * Referenz auf die Konstante fuer TOP.
	 */
	static public String TOP = "Top";
	/**
	 * Referenz auf die Konstante fuer BOTTOM.
	 */
	static public String BOTTOM = "Bottom";
	/**
	 * Referenz auf die Konstante fuer LEFT.
	 */
	static public String LEFT = "Left";
	/**
	 * Referenz auf die Konstante fuer RIGHT.
	 */
	static public String RIGHT = "Right";
	/**
	 * Referenz auf die Konstante fuer CLIENT.
	 */
	static public String CLIENT = "Client";
	/**
	 * Referenz auf die Konstante fuer NONE.
	 */
	static public String NONE = "None";

	/**
	 * Der gesetzte Horizontale Zwischenraum (hgap = Horizontal Gap).
	 */
	int hgap;
	/**
	 * Der gesetzte Vertikale Zwischenraum (vgap = Vertical Gap).
	 */
	int vgap;

	/**
	 * Haelt alle hinzugefuegten Components mit dem Constraint TOP.
	 */
	Vector componentListConstraintsTOP = new Vector();
	
	/**
	 * Haelt alle hinzugefuegten Components mit dem Constraint BOTTOM.
	 */
	Vector componentListConstraintsBOTTOM = new Vector();
	
	/**
	 * Haelt alle hinzugefuegten Components mit dem Constraint CLIENT.
	 */
	Vector componentListConstraintsCLIENT = new Vector();
	
	/**
	 * Haelt alle hinzugefuegten Components mit dem Constraint NONE.
	 */
	Vector componentListConstraintsNONE = new Vector();
	
	/**
	 * Haelt alle hinzugefuegten Components mit dem Constraint LEFT.
	 */
	Vector componentListConstraintsLEFT = new Vector();
	
	/**
	 * Haelt alle hinzugefuegten Components mit dem Constraint RIGHT.
	 */
	Vector componentListConstraintsRIGHT = new Vector();

	/**
	 * Haelt alle hinzugefuegten Components und deren Bounds fuer die spaetere Bearbeitung.
	 */
	Hashtable componentBoundsMap = new Hashtable();

	/**
	 * Erzeugt einen LayoutManager ohne Zwischenraum.</br>
	 */
	public HYADelphiLayoutManager()
		{
		this(0, 0);
		}


	/**
	 * Erzeugt einen LayoutManager mit den angegebenen Zwischenraeumen.</br>
	 * @param hgap Horizontaler Zwischenraum
	 * @param vgap Vertikaler Zwischenraum
	 */
	public HYADelphiLayoutManager(int hgap, int vgap)
		{
		this.hgap = hgap;
		this.vgap = vgap;
		}


	/**
	 * Liefert den Horizontalen Zwischenraum.</br>
	 * @return Horizontalen Zwischenraum
	 */
	public int getHgap()
		{
		return hgap;
		}


	/**
	 * Setzt den Horizontalen Zwischenraum der Komponenten.</br>
	 * @param hgap Der Horizontale Zwischenraum.
	 */
	public void setHgap(int hgap)
		{
		this.hgap = hgap;
		}


	/**
	 * Liefert den Vertikalen Zwischenraum.</br>
	 * @return Vertikalen Zwischenraum
	 */
	public int getVgap()
		{
		return vgap;
		}


	/**
	 * Setzt den Vertikalen Zwischenraum der Komponenten.</br>
	 * @param vgap Der Vertikale Zwischenraum.
	 */
	public void setVgap(int vgap)
		{
		this.vgap = vgap;
		}


	/**
	 * Fuegt die Komponente mit dem Constraint NONE hinzu; der Name wird nicht ausgewertet.</br>
	 * @param name
	 * @param component
	 */
	public void addLayoutComponent(String name, Component component)
		{
		// The name is ignored and the component always goes to NONE, so it is only ever placed at
		// the bounds stored here or recorded later in layoutContainer.
		synchronized (component)
			{
			componentListConstraintsNONE.add(component);// bei allgemeiner Nutzung von String wird dieses Component ausgespart :-)
			componentBoundsMap.put(component, component.getBounds());// bounds merken fuer die Nutzung durch die gui designer
			}
		}


	/**
	 * Entfernt die Komponente aus allen Constraint-Listen und vergisst ihre Bounds.</br>
	 * @param component
	 */
	public void removeLayoutComponent(Component component)
		{
		// The component is removed from all six lists without first looking up its constraint.
		// Vector.remove drops only the first occurrence, so a component added twice under one
		// constraint stays listed once.
		synchronized (component.getTreeLock())
			{
			componentListConstraintsTOP.remove(component);
			componentListConstraintsBOTTOM.remove(component);
			componentListConstraintsLEFT.remove(component);
			componentListConstraintsRIGHT.remove(component);
			componentListConstraintsCLIENT.remove(component);
			componentListConstraintsNONE.remove(component);

			componentBoundsMap.remove(component);// bounds wieder freigeben.
			}
		}


	/**
	 * Liefert die Gesamtgroesse gemaess dem Layout-Manager.</br>
	 * Es wird einfach nur die Groesse des anzuordnenden Containers zurueckgegeben!!!!</br>
	 * @return Die Groesse des anzuordnenden Containers.
	 */
	public Dimension preferredLayoutSize(Container container)
		{
		// This reports the container's current size, so a parent layout gets back whatever size it
		// already assigned. Before the first sizing this is 0 x 0.
		return container.getSize();
		}


	/**
	 * Liefert die minimale Groesse gemaess dem Layout-Manager.</br>
	 * Es wird einfach nur die Groesse des anzuordnenden Containers zurueckgegeben!!!!</br>
	 * @return Die Groesse des anzuordnenden Containers.
	 */
	public Dimension minimumLayoutSize(Container container)
		{
		// A container that has not been sized yet reports 0 x 0 as its minimum.
		return container.getSize();
		}


	/**
	 * Diese Methode composed bzw. resized alle hinzugefuegten Component nach dem weiter oben beschriebenen Verfahren.</br>
	 * @param container Der anzuordnende Container.
	 */
	public void layoutContainer(Container container)
		{
		// Bands are built in the order TOP, BOTTOM, LEFT, RIGHT, CLIENT. Each later band reads the
		// bounds that earlier bands have just written to componentBoundsMap, so reordering would
		// make it read values left over from the previous layout. Coordinates start at the
		// container's top-left corner, and insets are not subtracted.
		synchronized (container.getTreeLock())
			{
			Component[] componentArray = container.getComponents();

			// alle normalen Components
			Rectangle r_null = new Rectangle(0, 0, 0, 0);
			// This pass records bounds set from outside since the last layout, before any band is
			// rebuilt. A zero rectangle is skipped, so an unsized component keeps the bounds
			// stored when it was added. TOP heights and LEFT/RIGHT widths come from this map, so a
			// component still 0 x 0 here stays 0 high or 0 wide.
			for (int i = 0; i < componentArray.length; i++)
				{
				// nur gueltiger Bounds merken
				if (!componentArray[i].getBounds().equals(r_null) && !componentArray[i].getBounds().equals((Rectangle)componentBoundsMap.get(componentArray[i])))
					componentBoundsMap.put(componentArray[i], componentArray[i].getBounds());
				}

			// alle Components mit dem Constraint NONE oder TOP
			for (int i = 0; i < componentArray.length; i++)
				{
				// NONE components are put back at their stored bounds, so they keep their own
				// position and size.
				if (componentListConstraintsNONE.contains(componentArray[i]))
					componentArray[i].setBounds((Rectangle)componentBoundsMap.get(componentArray[i]));
				else if (componentListConstraintsTOP.contains(componentArray[i]))
					{
					// The whole TOP list is placed each time a TOP member is met in the child
					// array, so this runs once per TOP child and gives the same result every time.
					// Stacking follows list order, which is the order of adding, not child order.
					for (int j = 0; j < componentListConstraintsTOP.size(); j++)
						{
						// at the moment every GUI component on the TOP does span over the whole width, which is defined by the container
						Component component = (Component)componentListConstraintsTOP.elementAt(j);
						if (j == 0) // when first: compose
							{
							// The first TOP component sits at y 0 with the full container width
							// and its stored height.
							component.setBounds(0, 0, (int)container.getBounds().getWidth(), (int)((Rectangle)componentBoundsMap.get(component)).getHeight());
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						else // when not first: the previous component is the parent
							{
							Component parent = (Component)componentListConstraintsTOP.elementAt(j - 1);
							// Heights 30 and 20 give y 0 and y 30.
							component.setBounds(0, (int)(((Rectangle)componentBoundsMap.get(parent)).getY() + ((Rectangle)componentBoundsMap.get(parent)).getHeight()), (int)container.getBounds().getWidth(), (int)((Rectangle)componentBoundsMap.get(component)).getHeight());
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						}
					}
				}

			// alle Components mit dem Constraint BOTTOM
			for (int i = 0; i < componentArray.length; i++)
				{
				if (componentListConstraintsBOTTOM.contains(componentArray[i]))
					{
					for (int j = 0; j < componentListConstraintsBOTTOM.size(); j++)
						{
						// at the moment every GUI component on the BOTTOM does span over the whole width, which is defined by the container
						Component component = (Component)componentListConstraintsBOTTOM.elementAt(j);
						if (j == 0) // when first: compose
							{
							// The first BOTTOM component sits flush with the lower edge: container
							// height 400 and height 20 give y 380.
							component.setBounds(0, (int)(container.getBounds().getHeight() - ((Rectangle)componentBoundsMap.get(component)).getHeight()), (int)container.getBounds().getWidth(), (int)((Rectangle)componentBoundsMap.get(component)).getHeight());
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						else // when not first: the previous component is the parent, placed below this one
							{
							Component parent = (Component)componentListConstraintsBOTTOM.elementAt(j - 1);
							// Later BOTTOM components stack upward: a next height of 25 above y
							// 380 gives y 355.
							component.setBounds(0, (int)(parent.getBounds().getY() - ((Rectangle)componentBoundsMap.get(component)).getHeight()), (int)container.getBounds().getWidth(), (int)((Rectangle)componentBoundsMap.get(component)).getHeight());
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						}
					}
				}


			// alle Components mit dem Constraint LEFT
			for (int i = 0; i < componentArray.length; i++)
				{
				if (componentListConstraintsLEFT.contains(componentArray[i]))
					{
					// The band between TOP and BOTTOM starts at the lower edge of the last TOP
					// component, or at 0 when there is no TOP component.
					int sizeTOP = componentListConstraintsTOP.size();
					Rectangle rTOP = new Rectangle(0, 0, 0, 0);// Default
					if (sizeTOP > 0)// Wenn mindestens ein Component im TOP ist
						rTOP = (Rectangle)componentBoundsMap.get((Component)componentListConstraintsTOP.elementAt(sizeTOP - 1));// das letzte TOP-Component liegt am weitesten unten

					int sizeBOTTOM = componentListConstraintsBOTTOM.size();
					// Without BOTTOM components the default y equals the container height, so the
					// band reaches the lower edge.
					Rectangle rBOTTOM = new Rectangle(0, (int)container.getBounds().getHeight(), 0, 0);// Default
					if (sizeBOTTOM > 0)// Wenn mindestens ein Component im BOTTOM ist
						rBOTTOM = (Rectangle)componentBoundsMap.get((Component)componentListConstraintsBOTTOM.elementAt(sizeBOTTOM - 1));// das letzte BOTTOM-Component liegt am weitesten oben

					for (int j = 0; j < componentListConstraintsLEFT.size(); j++)
						{
						// at the moment every GUI component on the LEFT does span from the top component down to the bottom component. if any
						Component component = (Component)componentListConstraintsLEFT.elementAt(j);
						if (j == 0) // when first: compose
							{
							// The height reduces to bottomY - (topY + topHeight): TOP ending at 50
							// and BOTTOM starting at 355 give y 50 and height 305. The value is
							// not clamped, so overlapping TOP and BOTTOM bands give a negative
							// height.
							component.setBounds(0, (int)(rTOP.getY() + rTOP.getHeight()), (int)((Rectangle)componentBoundsMap.get(component)).getWidth(), (int)(container.getBounds().getHeight() - (rTOP.getY() + rTOP.getHeight()) - (container.getBounds().getHeight() - rBOTTOM.getY())));
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						else // when not first: the previous component is the parent, placed left of this one
							{
							Component parent = (Component)componentListConstraintsLEFT.elementAt(j - 1);

							// Later LEFT components sit to the right of the previous one: widths
							// 120 and 80 give x 0 and x 120.
							component.setBounds((int)(((Rectangle)componentBoundsMap.get(parent)).getX() + ((Rectangle)componentBoundsMap.get(parent)).getWidth()), (int)((Rectangle)componentBoundsMap.get(parent)).getY(), (int)((Rectangle)componentBoundsMap.get(component)).getWidth(), (int)(container.getBounds().getHeight() - (rTOP.getY() + rTOP.getHeight()) - (container.getBounds().getHeight() - rBOTTOM.getY())));
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						}
					}
				}

			// alle Components mit dem Constraint RIGHT
			for (int i = 0; i < componentArray.length; i++)
				{
				if (componentListConstraintsRIGHT.contains(componentArray[i]))
					{
					int sizeTOP = componentListConstraintsTOP.size();
					Rectangle rTOP = new Rectangle(0, 0, 0, 0);// Default
					if (sizeTOP > 0)// Wenn mindestens ein Component im TOP ist
						rTOP = (Rectangle)componentBoundsMap.get((Component)componentListConstraintsTOP.elementAt(sizeTOP - 1));// das letzte TOP-Component liegt am weitesten unten

					int sizeBOTTOM = componentListConstraintsBOTTOM.size();
					Rectangle rBOTTOM = new Rectangle(0, (int)container.getBounds().getHeight(), 0, 0);// Default
					if (sizeBOTTOM > 0)// Wenn mindestens ein Component im BOTTOM ist
						rBOTTOM = (Rectangle)componentBoundsMap.get((Component)componentListConstraintsBOTTOM.elementAt(sizeBOTTOM - 1));// das letzte BOTTOM-Component liegt am weitesten oben

					for (int j = 0; j < componentListConstraintsRIGHT.size(); j++)
						{
						// at the moment every GUI component on the RIGHT does span from the top component down to the bottom component. if any
						Component component = (Component)componentListConstraintsRIGHT.elementAt(j);
						if (j == 0) // when first: compose
							{
							// The first RIGHT component sits flush with the right edge: container
							// width 600 and width 100 give x 500.
							component.setBounds((int)(container.getBounds().getWidth() - ((Rectangle)componentBoundsMap.get(component)).getWidth()), (int)(rTOP.getY() + rTOP.getHeight()), (int)((Rectangle)componentBoundsMap.get(component)).getWidth(), (int)(container.getBounds().getHeight() - (rTOP.getY() + rTOP.getHeight()) - (container.getBounds().getHeight() - rBOTTOM.getY())));
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						else // when not first: the previous component is the parent, placed right of this one
							{
							Component parent = (Component)componentListConstraintsRIGHT.elementAt(j - 1);

							// Later RIGHT components move leftward: a next width of 80 gives x
							// 420.
							component.setBounds((int)(((Rectangle)componentBoundsMap.get(parent)).getX() - ((Rectangle)componentBoundsMap.get(component)).getWidth()), (int)((Rectangle)componentBoundsMap.get(parent)).getY(), (int)((Rectangle)componentBoundsMap.get(component)).getWidth(), (int)(container.getBounds().getHeight() - (rTOP.getY() + rTOP.getHeight()) - (container.getBounds().getHeight() - rBOTTOM.getY())));
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						}
					}
				}


			// alle Components mit dem Constraint CLIENT
			for (int i = 0; i < componentArray.length; i++)
				{
				if (componentListConstraintsCLIENT.contains(componentArray[i]))
					{
					int sizeTOP = componentListConstraintsTOP.size();
					Rectangle rTOP = new Rectangle(0, 0, 0, 0);// Default
					if (sizeTOP > 0)// Wenn mindestens ein Component im TOP ist
						rTOP = (Rectangle)componentBoundsMap.get((Component)componentListConstraintsTOP.elementAt(sizeTOP - 1));// das letzte TOP-Component liegt am weitesten unten

					int sizeBOTTOM = componentListConstraintsBOTTOM.size();
					Rectangle rBOTTOM = new Rectangle(0, (int)container.getBounds().getHeight(), 0, 0);// Default
					if (sizeBOTTOM > 0)// Wenn mindestens ein Component im BOTTOM ist
						rBOTTOM = (Rectangle)componentBoundsMap.get((Component)componentListConstraintsBOTTOM.elementAt(sizeBOTTOM - 1));// das letzte BOTTOM-Component liegt am weitesten oben

					int sizeLEFT = componentListConstraintsLEFT.size();
					// Without LEFT components the client starts at x 0.
					Rectangle rLEFT = new Rectangle(0, (int)(rTOP.getBounds().getY() + rTOP.getBounds().getHeight()), 0, 0);// Default
					if (sizeLEFT > 0)// Wenn mindestens ein Component im LEFT ist
						rLEFT = (Rectangle)componentBoundsMap.get((Component)componentListConstraintsLEFT.elementAt(sizeLEFT - 1));// das letzte LEFT-Component liegt am weitesten rechts

					int sizeRIGHT = componentListConstraintsRIGHT.size();
					// Without RIGHT components the default x equals the container width, so the
					// client reaches the right edge.
					Rectangle rRIGHT = new Rectangle((int)container.getBounds().getWidth(), (int)(rTOP.getBounds().getY() + rTOP.getBounds().getHeight()), 0, 0);// Default
					if (sizeRIGHT > 0)// Wenn mindestens ein Component im RIGHT ist
						rRIGHT = (Rectangle)componentBoundsMap.get((Component)componentListConstraintsRIGHT.elementAt(sizeRIGHT - 1));// das letzte RIGHT-Component liegt am weitesten links

					// Only the first CLIENT component is placed; any further ones keep their
					// current bounds.
					for (int j = 0; j < componentListConstraintsCLIENT.size(); j++)
						{
						// at the moment only one component should be placed in the center
						Component component = (Component)componentListConstraintsCLIENT.elementAt(j);
						if (j == 0) // when first: compose
							{
							// y is taken from rRIGHT, which in both cases equals the lower edge of
							// the TOP band. Width is rRIGHT.x - (rLEFT.x + rLEFT.width): LEFT
							// ending at 200 and RIGHT starting at 420 give x 200 and width 220,
							// again not clamped.
							component.setBounds((int)(rLEFT.getX() + rLEFT.getWidth()), (int)(rRIGHT.getBounds().getY()), (int)(container.getBounds().getWidth() - (rLEFT.getX() + rLEFT.getWidth()) - (container.getBounds().getWidth() - rRIGHT.getX())), (int)(container.getBounds().getHeight() - (rTOP.getY() + rTOP.getHeight()) - (container.getBounds().getHeight() - rBOTTOM.getY())));
							componentBoundsMap.put(component, component.getBounds()); //store actual bounds
							}
						}
					}
				}


			// Nun mal alles neu zeichnen.
			for (int i = 0; i < componentArray.length; i++)
				{
				// updateUI reinstalls the look-and-feel delegate of Swing components; plain AWT
				// components are only repainted.
				if (componentArray[i] instanceof JComponent)
					((JComponent)componentArray[i]).updateUI();
				else
					componentArray[i].repaint();
				}
			} //end of synchronized (container.getTreeLock())
		}


	/**
	 * Aktualisiert die Darstellung aller Komponenten des Containers.</br>
	 */
	public void updateManagedComponentsUI(Container container)
		{
		// This repeats the refresh step of layoutContainer without moving any component.
		synchronized (container.getTreeLock())
			{
			Component[] componentArray = container.getComponents();

			for (int i = 0; i < componentArray.length; i++)
				{
				if (componentArray[i] instanceof JComponent)
					((JComponent)componentArray[i]).updateUI();
				else
					componentArray[i].repaint();
				}
			} //end of synchronized (container.getTreeLock())
		}


	/**
	 * Ueber diese Methode werden per Constraint angegebenen Constraints den angegebenen Components zugewiesen.</br>
	 */
	public void addLayoutComponent(Component component, Object constraint)
		{
		synchronized (component)
			{
			// Bounds are stored before the constraint is checked, so even a component with an
			// unknown constraint has an entry.
			componentBoundsMap.put(component, component.getBounds());// bounds merken (fuer die Tools)

			// null and non-String constraints fall back to NONE.
			if (constraint == null || !(constraint instanceof String))
				componentListConstraintsNONE.add(component);
			else
				{
				// Matching ignores case, so "top" selects TOP. A String matching none of the six
				// constants puts the component in no list; layoutContainer never places it and
				// getConstraintsFor returns null. Adding a component that is already listed
				// appends it a second time.
				if (((String)constraint).equalsIgnoreCase(TOP))
					componentListConstraintsTOP.add(component);
				else if (((String)constraint).equalsIgnoreCase(BOTTOM))
					componentListConstraintsBOTTOM.add(component);
				else if (((String)constraint).equalsIgnoreCase(LEFT))
					componentListConstraintsLEFT.add(component);
				else if (((String)constraint).equalsIgnoreCase(RIGHT))
					componentListConstraintsRIGHT.add(component);
				else if (((String)constraint).equalsIgnoreCase(CLIENT))
					componentListConstraintsCLIENT.add(component);
				else if (((String)constraint).equalsIgnoreCase(NONE))
					componentListConstraintsNONE.add(component);
				}
			} //end of synchronized(component)
		}//end of public void addLayoutComponent(Component component, Object constraint)


	/**
	 * @see java.awt.LayoutManager2#getLayoutAlignmentX(Container)
	 */
	public float getLayoutAlignmentX(Container target)
		{
		return 0.5f;
		}


	/**
	 * @see java.awt.LayoutManager2#getLayoutAlignmentY(Container)
	 */
	public float getLayoutAlignmentY(Container target)
		{
		return 0.5f;
		}


	/**
	 * @see java.awt.LayoutManager2#invalidateLayout(Container)
	 */
	public void invalidateLayout(Container target)
		{
		}


	/**
	 * Diese Methode ist bedeutungslos, da sich die vertical resizing bounds der Componente aus der GesamtAnzahl der Components ergibt.</br>
	 * Sie liefert daher die groesstmoegliche Dimension.
	 * @see java.awt.LayoutManager2#maximumLayoutSize(Container)
	 */
	public Dimension maximumLayoutSize(Container target)
		{
		// No upper limit is imposed on the container.
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
		}


	/**
	 * Liefert die getrackten Bounds fuer eine bestimmte Component zurueck.</br>
	 * @param component Die Komponente deren Bounds zurueckgegeben werden sollen.
	 * @return Die Bounds dieser Komponente (wenn ermittelbar).
	 */
	public Rectangle getBoundsFor(Component component)
		{
		// This returns the stored Rectangle itself, so changes made by the caller alter what the
		// next layout reads. It returns null if nothing is stored.
		Object object = componentBoundsMap.get(component);
		if ((object != null) && (object instanceof Rectangle))
			return (Rectangle)object;
		else
			return null;
		}


	/**
	 * Liefert das Constraint per Angaben der Komponente zurueck.</br>
	 * @param component Die Komponente deren Constraint ermittelt werden soll.
	 * @return Das Constraint dieser Komponente (wenn ermittelbar).
	 */
	public String getConstraintsFor(Component component)
		{
		String result = null;// default

		// The lists are checked in this order and the first hit wins.
		if (componentListConstraintsTOP.contains(component))
			result = TOP;
		else if (componentListConstraintsBOTTOM.contains(component))
			result = BOTTOM;
		else if (componentListConstraintsLEFT.contains(component))
			result = LEFT;
		else if (componentListConstraintsRIGHT.contains(component))
			result = RIGHT;
		else if (componentListConstraintsCLIENT.contains(component))
			result = CLIENT;
		else if (componentListConstraintsNONE.contains(component))
			result = NONE;

		return result;
		}


	/**
	 * Setzt die hinterlegte componentListConstraintsTOP per externer Liste.
	 */
	public void setComponentListConstraintsTOP(Vector newComponentListConstraintsTOP)
		{
		// This replaces the live list used by layout; the caller's Vector is kept, not copied. A
		// null here makes layoutContainer and removeLayoutComponent throw, and the same holds for
		// the other list and map setters.
		componentListConstraintsTOP = newComponentListConstraintsTOP;
		}


	/**
	 * Liefert die componentListConstraintsTOP.
	 */
	public Vector getComponentListConstraintsTOP()
		{
		// This returns the live list, so changes to it take effect at the next layout.
		return componentListConstraintsTOP;
		}


	/**
	 * Setzt die hinterlegte componentListConstraintsBOTTOM per externer Liste.
	 */
	public void setComponentListConstraintsBOTTOM(Vector newComponentListConstraintsBOTTOM)
		{
		componentListConstraintsBOTTOM = newComponentListConstraintsBOTTOM;
		}


	/**
	 * Liefert die componentListConstraintsBOTTOM.
	 */
	public Vector getComponentListConstraintsBOTTOM()
		{
		return componentListConstraintsBOTTOM;
		}


	/**
	 * Setzt die hinterlegte componentListConstraintsCLIENT per externer Liste.
	 */
	public void setComponentListConstraintsCLIENT(Vector newComponentListConstraintsCLIENT)
		{
		componentListConstraintsCLIENT = newComponentListConstraintsCLIENT;
		}


	/**
	 * Liefert die componentListConstraintsCLIENT.
	 */
	public Vector getComponentListConstraintsCLIENT()
		{
		return componentListConstraintsCLIENT;
		}


	/**
	 * Setzt die hinterlegte componentListConstraintsNONE per externer Liste.
	 */
	public void setComponentListConstraintsNONE(Vector newComponentListConstraintsNONE)
		{
		componentListConstraintsNONE = newComponentListConstraintsNONE;
		}


	/**
	 * Liefert die componentListConstraintsNONE.
	 */
	public Vector getComponentListConstraintsNONE()
		{
		return componentListConstraintsNONE;
		}


	/**
	 * Setzt die hinterlegte componentListConstraintsLEFT per externer Liste.
	 */
	public void setComponentListConstraintsLEFT(Vector newComponentListConstraintsLEFT)
		{
		componentListConstraintsLEFT = newComponentListConstraintsLEFT;
		}


	/**
	 * Liefert die componentListConstraintsLEFT.
	 */
	public Vector getComponentListConstraintsLEFT()
		{
		return componentListConstraintsLEFT;
		}


	/**
	 * Setzt die hinterlegte componentListConstraintsRIGHT per externer Liste.
	 */
	public void setComponentListConstraintsRIGHT(Vector newComponentListConstraintsRIGHT)
		{
		componentListConstraintsRIGHT = newComponentListConstraintsRIGHT;
		}


	/**
	 * Liefert die componentListConstraintsRIGHT.
	 */
	public Vector getComponentListConstraintsRIGHT()
		{
		return componentListConstraintsRIGHT;
		}


	/**
	 * Setzt die hinterlegte componentBoundsMap per externer Liste.
	 */
	public void setComponentBoundsMap(Hashtable newComponentBoundsMap)
		{
		componentBoundsMap = newComponentBoundsMap;
		}


	/**
	 * Liefert die componentBoundsMap.
	 */
	public Hashtable getComponentBoundsMap()
		{
		return componentBoundsMap;
		}
	}// end of class
