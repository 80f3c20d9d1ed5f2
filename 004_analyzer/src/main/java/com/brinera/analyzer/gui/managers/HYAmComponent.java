/*
 * Keeps a component's bounds, colours, font, name and layout constraints, and acts as the manager
 * side of a GUI peer. While no peer is attached, each setter stores its value in a field. Once a
 * peer is attached, the setters forward to the peer instead, and the fields change only through
 * propertyChange events. Attaching a peer with setGUIPeer pushes the stored values to it through
 * synchGUIPeer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApComponent;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

/**
 * HYAmComponent is the manager for a Hyplet Component.
 * it is supposed to be the complement of a GUI Peer
 */
public class HYAmComponent
    implements IHYAGUIManager, IHYAComponent {

  protected transient IHYAContainer parent;
  protected String name;

  /**
   * The components peer
   */
  protected IHYAGUIPeer peer = null;

  /**
   * Component Positioning
   */
  protected Rectangle bounds;

  /**
   * Various Component attributes
   */
  protected Color foreground;
  protected Color background;
  protected Font font;

  /**
   * Java constraints when dealing with layouts
   */
  protected Object constraints;

  /**
   * Default constructor.
   * Sets no initial peer
   */
  public HYAmComponent() {
    // No peer exists yet, so this light-grey default is stored in the background field and later
    // pushed to a peer by synchGUIPeer.
    setBackground(new Color(204, 204, 204));

  }

  // sets specified peer
  public HYAmComponent(IHYAGUIPeer peer) {
    this();
    setGUIPeer(peer);
  }

  public IHYAContainer getMPParent() {
    return parent;
  }

  public void setMPParent(IHYAContainer parent) {
    this.parent = parent;
  }

  // replaces current peer with new one
  public void setGUIPeer(IHYAGUIPeer peer) {
    // The peer must be assigned before synchronising; otherwise the setters would only rewrite the
    // fields and the new peer would receive nothing.
    this.peer = peer;
    synchGUIPeer();
  }

  // returns current peer
  public IHYAGUIPeer getGUIPeer() {
    return peer;
  }

  // makes sure that the current peer is in sync of
  // this manager
  public void synchGUIPeer() {
    // Re-applies each stored value through its own setter, which now forwards to the peer. Bounds
    // are skipped when null because setBounds needs four ints. Null colours, font or name are
    // passed on as they are. With no peer, this only writes each field back to itself.
    setBackground(background);
    if (bounds != null)
      setBounds(
          bounds.x,
          bounds.y,
          bounds.width,
          bounds.height);
    setFont(font);
    setForeground(foreground);
    setConstraints(constraints);
    setName(name);
  }

  // MANAGER METHOD ACCESSORS

  public void setBounds(
      int x,
      int y,
      int width,
      int height) {
    // With a peer attached, the bounds field is not updated, so getBounds() returns the old value
    // until the peer reports a "bounds" property change. The colour, font and name setters below
    // follow the same rule.
    if (peer != null)
      ((IHYAComponent) peer).setBounds(
          x,
          y,
          width,
          height);
    else
      bounds =
          new Rectangle(x, y, width, height);

  }

  /**
   * A null rectangle throws NullPointerException here.
   */
  public void setBounds(Rectangle r) {
    setBounds(r.x, r.y, r.width, r.height);
  }

  public void setForeground(Color c) {
    if (peer != null)
      ((IHYAComponent) peer).setForeground(c);
    else
      foreground = c;
  }

  public void setBackground(Color c) {
    if (peer != null)
      ((IHYAComponent) peer).setBackground(c);
    else
      background = c;
  }

  public void setFont(Font f) {
    if (peer != null)
      ((IHYAComponent) peer).setFont(f);
    else
      font = f;
  }

  /**
   * Unlike the other setters, constraints are always stored locally and never forwarded, so they
   * are kept even after a peer is attached.
   */
  public void setConstraints(Object o) {
    constraints = o;
  }

  public void setName(String name)
  {
      if(peer!= null) {
          ((IHYAComponent) peer).setName(name);
      }
      else {
          this.name = name;
      }
  }

  public Rectangle getBounds() {
    return bounds;
  }

  public Color getForeground() {
    return foreground;
  }

  public Color getBackground() {
    return background;
  }

  public Font getFont() {
    return font;
  }

  public Object getConstraints() {
    return constraints;
  }

  public String getName()
  {
      return name;
  }

  /**
   * Listens for property change events
   * and makes sure that they are correctly applied
   * to this manager.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Property names match without regard to case; unknown names and constraints are ignored. This
    // is the only path that updates the fields while a peer is attached.
    if (e
        .getPropertyName()
        .equalsIgnoreCase("bounds")) {
      bounds = (Rectangle) e.getNewValue();
    } else if (
        e.getPropertyName().equalsIgnoreCase("foreground")) {
      foreground = (Color) e.getNewValue();
    } else if (
        e.getPropertyName().equalsIgnoreCase("background")) {
      background = (Color) e.getNewValue();
    } else if (
        e.getPropertyName().equalsIgnoreCase("font")) {
      font = (Font) e.getNewValue();
    } else if (
        e.getPropertyName().equalsIgnoreCase("name")) {
      name = (String) e.getNewValue();
    }

  }

  /**
   * provides a reasonable toString string
   */
  public String toString() {
    StringBuffer buffer =
        new StringBuffer("HYAmComponent Properties:");
    buffer.append("\n\tPeer = ");
    if (peer == null)
      buffer.append("NULL");
    else
      buffer.append(peer.toString());

    buffer.append("\n\tBounds = ");
    if (bounds == null)
      buffer.append("NULL");
    else
      buffer.append(bounds.toString());

    buffer.append("\n\tForeground = ");
    if (foreground == null)
      buffer.append("NULL");
    else
      buffer.append(foreground.toString());

    buffer.append("\n\tBackground:");
    if (background == null)
      buffer.append("NULL");
    else
      buffer.append(background.toString());

    buffer.append("\n\tFont = ");
    if (font == null)
      buffer.append("NULL");
    else
      buffer.append(font.toString());

    buffer.append("\n\tConstraits = ");
    if (constraints == null)
      buffer.append("NULL");
    else
      buffer.append(constraints.toString());

    buffer.append("\n");

    return new String(buffer);
  }

  /**
   * Sets properties in three phases: with no peer, through the manager after a peer is attached,
   * and directly on the peer. Each phase is printed, so it shows which values the manager's own
   * fields reflect at each step.
   */
  public static void main(String[] args) {
    HYAmComponent m =
        new HYAmComponent();
    System.out.print(m.toString());
    m.setBackground(Color.red);
    m.setBounds(10, 10, 20, 20);
    m.setFont(
        new Font("Courier", Font.BOLD, 12));
    m.setForeground(Color.black);
    m.setConstraints(new Integer(2));
    System.out.println(m.toString());

    HYApComponent p =
        new HYApComponent(m);
    m.setGUIPeer(p);
    m.setBackground(Color.yellow);
    m.setBounds(20, 20, 30, 30);
    m.setFont(
        new Font("Courier", Font.ITALIC, 14));
    m.setForeground(Color.green);
    m.setConstraints(new Integer(4));
    System.out.println(m.toString());

    p.setBackground(Color.blue);
    p.setBounds(30, 30, 40, 40);
    p.setFont(
        new Font("Courier", Font.PLAIN, 16));
    p.setForeground(Color.darkGray);
    m.setConstraints(new Integer(6));
    System.out.println(m.toString());
  }
}
