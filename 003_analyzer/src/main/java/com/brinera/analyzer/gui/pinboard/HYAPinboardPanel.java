/*
 * Shows a pinboard: a background image painted under one HYAPin child component per pin, arranged
 * by the nested PinboardLayout. The constructor picks the first traffic light from the data
 * source's DTO manager and then calls setPinboard, which discards all children and builds new ones
 * through makePin. The layout has two modes. Pins that are not positioned flow left to right in
 * rows. Positioned pins go to their stored point, scaled to the panel when the background is
 * stretched and shifted by hot spot, insets and icon offset. Painting and layout both read the
 * shared pinboard field, so a new pinboard must go through setPinboard so that the children are
 * rebuilt and revalidated.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.HYAPinboardScreen;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.JPanel;

public class HYAPinboardPanel
    extends JPanel
{
  /**
   * When this is null the panel paints no image, has no children, and its preferred size is only
   * its insets.
   */
  HYAPinboardData pinboard;
  HYAPinboardScreen pinboardScreen;
  HYACSDataSource dataSource;
  MouseAdapter pinMouseListener;
  /**
   * Starts as the first entry of the HYADTOTrafficLights list. It stays null when that DTO or its
   * list is missing or empty.
   */
  HYADTOTrafficLight trafficLight;

  /**
   * Same as the four-argument constructor with no mouse adapter.
   */
  public HYAPinboardPanel(HYACSDataSource dataSource,HYAPinboardData pbData,HYAPinboardScreen pbScreen)
  {
    this(dataSource, pbData, pbScreen, null);
  }

  /**
   * dataSource must not be null, because getDTOManager is called on it without a check.
   */
  public HYAPinboardPanel(HYACSDataSource dataSource,HYAPinboardData pbData,HYAPinboardScreen pbScreen,MouseAdapter adapter)
  {
    this.dataSource = dataSource;
    setOpaque(true);
    // The layout is installed before setPinboard adds pins, so the first revalidate already uses
    // PinboardLayout.
    setLayout(new PinboardLayout());
    pinboardScreen = pbScreen;
    pinMouseListener = adapter;
    HYADTOManager dtoManager = dataSource.getDTOManager();
    // The cast assumes whatever is stored under this key is a HYADTOTrafficLights. A null result
    // skips the traffic-light lookup.
    HYADTOTrafficLights trafficLights = (HYADTOTrafficLights)dtoManager.getDTO("HYADTOTrafficLights");
    if(trafficLights != null)
    {
      LinkedList list = trafficLights.getTrafficLights();
      if(list != null && !list.isEmpty())
        trafficLight = (HYADTOTrafficLight)list.getFirst();
    }
    // Runs last, after trafficLight has been chosen, so the pins are built with every field
    // already set.
    setPinboard(pbData);
  }

  /**
   * Stores the new light and rebuilds every pin from the current pinboard, even when that pinboard
   * is null.
   */
  public void setTrafficLight(HYADTOTrafficLight trLight)
  {
    trafficLight = trLight;
    setPinboard(pinboard);
  }

  /**
   * Always clears the children first, so passing null leaves an empty panel. revalidate then
   * triggers layoutContainer, and repaint redraws the background.
   */
  public void setPinboard(HYAPinboardData pbData)
  {
    pinboard = pbData;
    removeAll();
    if(pinboard != null)
    {
      Enumeration pins = pinboard.getPins().elements();
      while(pins.hasMoreElements())
      {
        HYAPinData pinData = (HYAPinData)pins.nextElement();
        // makePin may return null, for example from an override; such pins are left out.
        HYAPin pin = makePin(pinData);
        if(pin != null)
          add(pin);
      }
    }
    revalidate();
    repaint();
  }

  /**
   * Factory hook called only from setPinboard, and only while pinboard is non-null. Each pin
   * shares the board's pin image set.
   */
  protected HYAPin makePin(HYAPinData data)
  {
    return new HYAPin(pinboard.getPinImages(), data);
  }

  /**
   * super.paintComponent fills the background because the panel is opaque. A stretched image then
   * covers the whole component; otherwise it is drawn at natural size from the top-left corner.
   */
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if(pinboard != null)
    {
      Image img = pinboard.getImage();
      if(img != null)
        if(pinboard.isStretch())
          g.drawImage(img, 0, 0, getWidth(), getHeight(), this);
        else
          g.drawImage(img, 0, 0, img.getWidth(null), img.getHeight(null), this);
    }
  }

  /**
   * Ignores add and remove constraints, because every position is computed from pin data in
   * layoutContainer.
   */
  class PinboardLayout
      implements LayoutManager
  {

    public void addLayoutComponent(String name,Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    /**
     * Minimum size equals preferred size.
     */
    public Dimension minimumLayoutSize(Container target)
    {
      return preferredLayoutSize(target);
    }

    /**
     * The natural image size counts only when the image is not stretched. Starting from 0 and
     * using Math.max keeps an unknown (-1) image size from going negative. Example: a 400x300
     * image with insets of 2 on each side gives 404x304.
     */
    public Dimension preferredLayoutSize(Container target)
    {
      Dimension dim = new Dimension();
      if(pinboard != null)
      {
        Image img = pinboard.getImage();
        if(img != null && !pinboard.isStretch())
        {
          dim.width = Math.max(dim.width, img.getWidth(null));
          dim.height = Math.max(dim.height, img.getHeight(null));
        }
      }
      Insets ins = target.getInsets();
      dim.width += ins.left + ins.right;
      dim.height += ins.top + ins.bottom;
      return dim;
    }

    public void layoutContainer(Container target)
    {      
      // With no pins the method returns early and leaves the children untouched.
      if(pinboard == null || pinboard.getPins().isEmpty())
        return;
      double xScale = 1.0D;
      double yScale = 1.0D;
      Image img = pinboard.getImage();
      if(img != null && pinboard.isStretch())
      {
        // Clamping to 1 avoids division by zero or by -1 while the image size is still unknown.
        int imgWidth = Math.max(1, img.getWidth(null));
        int imgHeight = Math.max(1, img.getHeight(null));
        Dimension dim = target.getSize();
        Insets ins = target.getInsets();
        dim.width -= ins.left + ins.right;
        dim.height -= ins.top + ins.bottom;
        // Example: a 200x100 image in a 400x300 content area gives xScale 2.0 and yScale 3.0.
        xScale = (double)dim.width / (double)imgWidth;
        yScale = (double)dim.height / (double)imgHeight;
      }      
      int count = target.getComponentCount();
      // Flow cursor for unpositioned pins, starting 10 pixels in from the top-left corner.
      int x = 10;
      int y = 10;
      Point loc = new Point();
      Dimension targetSize = target.getSize();
      for(int i = 0; i < count; i++)
      {
        HYAPin pin;
        // Children that are not HYAPin are logged and skipped, so they keep whatever bounds they
        // had.
        try
        {
          pin = (HYAPin)target.getComponent(i);
        }
        catch(ClassCastException e)
        {
          HYAUtil.logException(e);
          continue;
        }
        Point pinLoc = pin.getPinLocation();
        Dimension pinSize = pin.getPreferredSize();
        // getPinImage must return non-null for every pin's index, because its hot spot is read
        // without a check.
        HYAPinImage pinImage = pinboard.getPinImage(pin.getPinImageIndex());
        Point hotSpot = pinImage.getHotSpot();
        Insets insets = pin.getInsets();
        if (!pin.isPositioned())
        {
          // Wraps when the pin would pass the right edge. The next row moves down by the current
          // pin's height plus 10.
          if (x + pinSize.getWidth() > targetSize.getWidth())
          {
            x = 10;
            y += (int) (pinSize.getHeight() + 10);
          }
          loc.x = x - insets.left;
          loc.y = y - insets.top;
          // Subtracting both insets puts 10 pixels between the visible content of neighbours,
          // since loc.x was already moved left by insets.left.
          x += (int) (pinSize.getWidth() + 10 - insets.left - insets.right);
        }
        else
        {
          // The stored point is scaled first, then the hot spot is subtracted so that the hot spot
          // lands on that point. Example: pinLoc.x 50, xScale 2, hot spot x 8, left inset 2, icon
          // offset 0 gives loc.x = 100 - 8 - 2 = 90.
          loc.x = (int)Math.round(pinLoc.x * xScale) - hotSpot.x - insets.left - pin.getIconOffset();
          loc.y = (int)Math.round(pinLoc.y * yScale) - hotSpot.y - insets.top;
          // Clamping is done only in stretch mode; unstretched pins may extend outside the panel.
          // When a pin is larger than the panel, the Math.min step wins and the result can be
          // negative.
          if(img != null && pinboard.isStretch())
          {
            if(loc.x < 0 || loc.x + pinSize.getWidth() > targetSize.getWidth()
               || loc.y < 0 || loc.y + pinSize.getHeight() > targetSize.getHeight())
            {      
              loc.x = Math.max(0, loc.x);
              loc.y = Math.max(0, loc.y);
              loc.x = Math.min((int)(targetSize.getWidth() - pinSize.getWidth()), loc.x);
              loc.y = Math.min((int)(targetSize.getHeight() - pinSize.getHeight()), loc.y);            
            }
          }
        }
        pin.setLocation(loc);
        // The size is reset to the preferred size on every layout pass.
        pin.setSize(pin.getPreferredSize());
      }
    }
  }
}
