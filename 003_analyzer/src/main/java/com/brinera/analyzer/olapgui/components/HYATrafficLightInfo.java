/*
 * Draws a legend for a traffic light: a vertical scale with one coloured band per set point, and
 * an arrow and value label at each boundary between bands. setTrafficLight sizes the panel from
 * the set point count and font, and paintComponent draws from the stored traffic light and band
 * height. Set points are drawn in reverse list order, so the last one in the list is at the top.
 */
package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Simplest key you can think of for the Traffic Lights
 */ 
public class HYATrafficLightInfo extends JPanel {

  public final static int SCALE_WIDTH = 10;
  public final static Color TEXT_COLOR = new Color(102,102,153);
  
  HYADTOTrafficLight trafficLight;
  int setPointHeight;

  public HYATrafficLightInfo(HYADTOTrafficLight _trafficLight) 
  { super(null);
  
      this.setTrafficLight(_trafficLight);
  }
  
  public void setTrafficLight(HYADTOTrafficLight _trafficLight)
  { 
      this.trafficLight = _trafficLight;
      if (_trafficLight==null)
      return;
      LinkedList setPoints = this.trafficLight.getTrafficLightSetPoints();
      if (setPoints==null || setPoints.size()<2)
      return;
      // Each band is the font height but at least 10 pixels; e.g. 3 set points at font height 15
      // give a preferred height of 45.
      this.setPointHeight = Math.max(10, this.getFontMetrics(this.getFont()).getHeight());
      int height = setPoints.size() * this.setPointHeight;
      this.setPreferredSize(new Dimension(calculateWidth(), height));
  }

  /**
   * Index 0 is skipped because paintComponent draws no label for it; the widest remaining label
   * plus the 30-pixel label offset gives the width.
   */
  public int calculateWidth()
  { LinkedList setPoints = this.trafficLight.getTrafficLightSetPoints();
    int count = setPoints.size();
    int width = 0;
    FontMetrics fm = this.getFontMetrics(this.getFont());
    for (int i = count - 1; i > 0; --i)
    { HYADTOTrafficLightSetPoint setPoint = (HYADTOTrafficLightSetPoint)setPoints.get(i);
      String setPointValue = String.valueOf(setPoint.getValueSetPoint());
      if (this.trafficLight.getPercentBased())
           setPointValue += "%";
      width = Math.max(width, fm.stringWidth(setPointValue));
    }
    return width + 30; // 30 is the x offset at which the labels are drawn.
  }
  
  protected Polygon makeArrow()
  { int[] xpoly = {0, 6, 6, 14, 14, 6, 6, 0};
    int[] ypoly = {0, 6, 2, 2, -2, -2, -6, 0};
    return new Polygon(xpoly, ypoly, xpoly.length);
  }
  
  protected void paintComponent(Graphics g) 
  { super.paintComponent(g);
    Color origColor = g.getColor();
    if (this.trafficLight==null)
        return;
    LinkedList setPoints = this.trafficLight.getTrafficLightSetPoints();
    if (setPoints==null)
        return;
    int count = setPoints.size();
    FontMetrics fm = this.getFontMetrics(this.getFont());
    int fontHeightAdjust = fm.getMaxAscent()/2;
    int y = 0;
    // Bands are stacked from y=0 downwards, so for 3 set points indices 2, 1 and 0 start at y=0,
    // 15 and 30 when the band height is 15.
    for (int i = count - 1; i >= 0; --i)
    { 
      HYADTOTrafficLightSetPoint setPoint = (HYADTOTrafficLightSetPoint)setPoints.get(i);
      // The cell property is parsed as an integer RGB value for the band colour.
      Color setPointColor = new Color(Integer.parseInt(setPoint.getCellProperty()));
      g.setColor(setPointColor);
      g.fillRect(0, y, SCALE_WIDTH, this.setPointHeight);
      y += this.setPointHeight;
      // After y moves to the band's lower edge, the arrow and label mark the boundary with the
      // next band; index 0 is the bottom band and has none.
      if (i>0)
      { Polygon arrowPoly = this.makeArrow();
        arrowPoly.translate(SCALE_WIDTH+1, y);
        Color arrowColor = setPointColor;
        // With operator 2, the arrow takes the colour of the band below it.
        if (setPoint.getComparisonOperator() == 2)
        {
            HYADTOTrafficLightSetPoint prevSetPoint = (HYADTOTrafficLightSetPoint)setPoints.get(i - 1);
            arrowColor = new Color(Integer.parseInt(prevSetPoint.getCellProperty()));
        } 
        g.setColor(arrowColor);
        g.fillPolygon(arrowPoly);
        g.setColor(Color.black);
        g.drawPolygon(arrowPoly);
        String setPointValue = String.valueOf(setPoint.getValueSetPoint());
        if (this.trafficLight.getPercentBased())
            setPointValue += "%";
        g.setColor(TEXT_COLOR);
        g.drawString(setPointValue, SCALE_WIDTH+20, y + fontHeightAdjust);
      }
    }  
    g.setColor(Color.black);  
    // The outline is drawn over the full panel height, not only the bands.
    g.drawRect(0, 0, SCALE_WIDTH, this.getHeight() - 1); 
    g.setColor(origColor);
  } // end paintComponent
     
} // end class
