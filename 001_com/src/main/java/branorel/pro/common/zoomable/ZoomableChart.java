package branorel.pro.common.zoomable;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Hashtable;

import branorel.pro.common.NFGraph;
import branorel.util.ErrorLog;

/**
 * This class contains common methods for zoomable chart types
 * that cannot be put into branorel.pro.common.NFGraph. I.e.,
 * this class groups zoomable chart types into a new group
 * (of which NFGraph is a supergroup).
 */
public abstract class ZoomableChart extends NFGraph
{

  /** The constructors hand the chart panel and the runtime properties to NFGraph. */
  public ZoomableChart() {
    super();
  }

  public ZoomableChart(javax.swing.JPanel p) {
    super(p);
  }

  public ZoomableChart(java.util.Properties runtimeProperties) {
    super(runtimeProperties);
  }

  public ZoomableChart(javax.swing.JPanel p, java.util.Properties runtimeProperties) {
    super(p, runtimeProperties);
  }

  // maps mode names to their codes and codes back to their names
  public static Hashtable modeCodes = new Hashtable();
  /**
   * Each mode is stored both ways, name to code and code to name, so one table serves parsing in
   * the getters and writing in writeChart.
   */
  static
  {
    modeCodes.put("NOZOOM", new Integer(0));
    modeCodes.put("ZOOMIN", new Integer(1));
    modeCodes.put("ZOOMOUT", new Integer(2));
    modeCodes.put(new Integer(0), "NOZOOM");
    modeCodes.put(new Integer(1), "ZOOMIN");
    modeCodes.put(new Integer(2), "ZOOMOUT");
  }

  protected Integer mouseMetaDown = null;
  protected Integer mouseShiftDown = null;
  protected Integer mouseControlDown = null;
  protected Boolean disableZoom = null;


  /**
    * Returns the action executed when the
    * appropriate mouse button is depressed. It can be NOZOOM
    * to disable zoom events, ZOOMIN to set the mouse action
    * to zoom in, or ZOOMOUT to zoom out
    */
  public int getMouseMetaDown()
  {
    // The state text is read only while the cached field is null. A name missing from modeCodes
    // leaves the field null, so the lookup repeats on every call.
    if (mouseMetaDown == null)
    {
      try
      {
        String value = (String)state.get("MouseMetaDown");
        if (value != null) mouseMetaDown = (Integer)modeCodes.get(value);
      }
      catch (Exception ex)
      {
        ErrorLog.exception("NFZoomableChart.getMouseMetaDown: ", ex);
      }
    }
    // A missing or unrecognised setting yields 1, the code modeCodes pairs with ZOOMIN.
    if (mouseMetaDown == null) return 1;
    return mouseMetaDown.intValue();
  }


  /**
    * Returns the action executed when the
    * appropriate mouse button is depressed. It can be NOZOOM
    * to disable zoom events, ZOOMIN to set the mouse action
    * to zoom in, or ZOOMOUT to zoom out
    */
  public int getMouseShiftDown()
  {
    if (mouseShiftDown == null)
    {
      try
      {
        String value = (String)state.get("MouseShiftDown");
        if (value != null) mouseShiftDown = (Integer)modeCodes.get(value);
      }
      catch (Exception ex)
      {
        ErrorLog.exception("NFZoomableChart.getMouseShiftDown: ", ex);
      }
    }
    if (mouseShiftDown == null) return 1;
    return mouseShiftDown.intValue();
  }


  /**
    * Returns the action executed when the
    * appropriate mouse button is depressed. It can be NOZOOM
    * to disable zoom events, ZOOMIN to set the mouse action
    * to zoom in, or ZOOMOUT to zoom out
    */
  public int getMouseControlDown()
  {
    if (mouseControlDown == null)
    {
      try
      {
        String value = (String)state.get("MouseControlDown");
        if (value != null) mouseControlDown = (Integer)modeCodes.get(value);
      }
      catch (Exception ex)
      {
        ErrorLog.exception("NFZoomableChart.getMouseControlDown: ", ex);
      }
    }
    if (mouseControlDown == null) return 1;
    return mouseControlDown.intValue();
  }


  /**
    * Determines whether or not zoom is executed when a mouse event occurs on the
    * client, the default is true
    */
  public void setZoomingEnabled(boolean enabled)
  {
    // The field holds the inverse of the argument, matching the "DisableZoom" key that is sent and
    // written as ON/OFF.
    disableZoom = new Boolean(!enabled);
    sendData("DisableZoom", disableZoom.booleanValue() ? "ON" : "OFF");
  }


  /**
    * Determines whether or not zoom is executed when a mouse event occurs on the
    * client, the default is true
    */
  public boolean getZoomingEnabled()
  {
    if (disableZoom == null)
    {
      try
      {
        String value = (String)state.get("DisableZoom");
        // Only "ON", in any case, disables zooming. Any other text leaves it enabled.
        if (value != null) disableZoom = new Boolean(value.equalsIgnoreCase("ON"));
      }
      catch (Exception ex)
      {
        ErrorLog.exception("NFZoomableChart.getZoomingEnabled: ", ex);
      }
    }
    // No setting means zooming is enabled.
    if (disableZoom == null) return true;
    return !disableZoom.booleanValue();
  }


  protected void initializeObjects()
  {
    // Without state, super.initializeObjects is skipped as well.
    if (state == null) return;
    super.initializeObjects();
    // The getters are called for their side effect: they fill the cached fields, so writeChart
    // writes these settings back out.
    if (state.containsKey("MouseMetaDown")) getMouseMetaDown();
    if (state.containsKey("MouseControlDown")) getMouseControlDown();
    if (state.containsKey("MouseShiftDown")) getMouseShiftDown();
    if (state.containsKey("DisableZoom")) getZoomingEnabled();
  }


  public void writeExternal(ObjectOutput out) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    writeChart(sb);
    // The text is encoded with the platform default charset, with no length written before it.
    out.write(sb.toString().getBytes());
  }


  public void writeChart(StringBuffer sb)
  {
    super.writeChart(sb);
    // Only settings that were set or read from state are written. A code with no name in modeCodes
    // is left out.
    if (mouseMetaDown != null)
    {
      String value = (String)modeCodes.get(mouseMetaDown);
      if (value != null) sb.append("MouseMetaDown\t= " + value + ";\n");
    }
    if (mouseControlDown != null)
    {
      String value = (String)modeCodes.get(mouseControlDown);
      if (value != null) sb.append("MouseControlDown\t= " + value + ";\n");
    }
    if (mouseShiftDown != null)
    {
      String value = (String)modeCodes.get(mouseShiftDown);
      if (value != null) sb.append("MouseShiftDown\t= " + value + ";\n");
    }
    if (disableZoom != null)
    {
      sb.append("DisableZoom\t= " + (disableZoom.booleanValue() ? "ON" : "OFF") + ";\n");
    }
  }
}
