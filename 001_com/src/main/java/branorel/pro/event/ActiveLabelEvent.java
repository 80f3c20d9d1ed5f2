package branorel.pro.event;

import java.awt.Event;
import java.util.EventObject;

import branorel.graphics.NFActiveLabel;

/**
  * This event is sent when the user moves the mouse
  * over or outside an active label.
  */
public class ActiveLabelEvent extends EventObject
{

  public static int TYPE_ENTER = 0;
  public static int TYPE_EXIT = 1;

  private NFActiveLabel label = null;
  private Event event = null;
  private int index = -1;


  public ActiveLabelEvent(Object source, NFActiveLabel l, int index, Event ev)
  {
    super(source);
    this.label = l;
    this.index = index;
    this.event = ev;
  }


  /**
    * @return  get the index of the active label that received this event
    */
  public int getIndex()
  {
    return index;
  }


  /**
    * @return  get the raw awt Event object that fired this event
    */
  public Event getEvent()
  {
    return event;
  }


  /**
    * @return  get the tool tip text of the active label that received this event
    */
  public String getLabelText()
  {
    // The text comes from the label's tooltip field; there is no label text without a label.
    if (label != null) return label.tooltip;
    return null;
  }


  /**
    * @return  a copy of the active label as a branorel.pro.common.NFActiveLabel,
    *          or null when there is no label
    */
  public branorel.pro.common.NFActiveLabel toLabel()
  {
    if (label == null) return null;
    String url = null;
    // A label without a URL gives a copy with a null URL string.
    if (label.url != null) url = label.url.toExternalForm();
    // The copy is built from the label's text, not its tooltip.
    return new branorel.pro.common.NFActiveLabel(label.text, url, label.target);
  }
}
