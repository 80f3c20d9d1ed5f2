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
 * This component displays the details of a traffic light
 *
 */
public class HYATrafficLightInfo extends JPanel {

    /**
     * the width of the scale
     * 
     */
    public static final int SCALE_WIDTH = 10;

    /**
     * color of text
     */
    public static final Color TEXT_COLOR = new Color(102, 102, 153);

    /**
     * The trafficlight to display 
     */
    HYADTOTrafficLight trafficLight;

    /**
     * the height of a set point part
     * 
     */
    int setPointHeight;
    /*
     * @param theTrafficLight the trafficlight to be displayed
     */
    public HYATrafficLightInfo(HYADTOTrafficLight theTrafficLight) {
        // A null layout is used because the content is painted rather than laid out.
        super(null);
        setTrafficLight(theTrafficLight);
    }

    /*
     * @param theTrafficLight the trafficlight to be displayed
     */
    public void setTrafficLight(HYADTOTrafficLight theTrafficLight) {
        trafficLight = theTrafficLight;
        if (trafficLight == null) {
            return;
        }
        LinkedList setPointList = trafficLight.getTrafficLightSetPoints();
        if ((setPointList == null) || (setPointList.size() < 2)) {
            // With fewer than two set points, no preferred size is set and setPointHeight keeps
            // its previous value, 0 if never set.
            return;
        }
        // Each band is at least SCALE_WIDTH tall. A font height of 15 with 3 set points gives
        // bands of 15 and a height of 45.
        setPointHeight = Math.max(SCALE_WIDTH, getFontMetrics(getFont()).getHeight());
        int height = setPointList.size() * setPointHeight;
        setPreferredSize(new Dimension(calculateWidth(), height));
    }

    /**
     * Calculate how much space is neeeded for display
     * 
     * @return the required width
     * 
     */
    public int calculateWidth() {
        // the width is composed onf the SCALE_WIDTH and the maximum width of the text.
        // we use 10 pixels between marker and the text.
        LinkedList setPointList = trafficLight.getTrafficLightSetPoints();
        int count = setPointList.size();
        int maxWidth = 0;

        FontMetrics metrics = getFontMetrics(getFont());

        // Index 0 is skipped because paintComponent draws no value for it.
        for (int i = count - 1; i > 0; i--) {
            HYADTOTrafficLightSetPoint point = (HYADTOTrafficLightSetPoint) setPointList.get(i);
            String text = String.valueOf(point.getValueSetPoint());
            if (trafficLight.getPercentBased()) {
                text += "%";
            }
            maxWidth = Math.max(maxWidth, metrics.stringWidth(text));
        }
        // The text starts at 20 + SCALE_WIDTH. Adding 10 spare pixels, a widest value of 30 px
        // gives 10 + 10 + 10 + 30 + 10 = 70.
        return SCALE_WIDTH + 10 + 10 + maxWidth + 10;
    }

    /**
     * creates a polon ine the form of an arrow pointing to the left. do be 
     * translated as needed to get to the correct position
     * 
     * @return the polon for an arrow
     */
    protected Polygon makeArrow() {
        // The tip is at (0,0), the head is 6 wide and 12 tall, and the shaft runs from x 6 to 14
        // and is 4 tall.
        int x[] = {0, 6, 6, 14, 14, 6, 6, 0};
        int y[] = {0, 6, 2, 2, -2, -2, -6, 0};

        return new Polygon(x, y, x.length);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Color old = g.getColor();

        if (trafficLight == null) {
            return;
        }

        LinkedList setPointList = trafficLight.getTrafficLightSetPoints();
        if (setPointList == null) {
            return;
        }
        int count = setPointList.size();

        // calculate y from where to drawtext
        int ascent = getFontMetrics(getFont()).getMaxAscent();
        // how do we have to adjust to center vertically
        int vcor = (ascent / 2);

        // The last list entry is painted at the top and entry 0 at the bottom.
        int top = 0;
        // go through all setpoints from bottom to top 

        for (int i = count - 1; i >= 0; i--) {
            HYADTOTrafficLightSetPoint point = (HYADTOTrafficLightSetPoint) setPointList.get(i);
            // The cell property must be a decimal integer RGB value. Anything else throws
            // NumberFormatException during paint.
            Color color = new Color(Integer.parseInt(point.getCellProperty()));

            g.setColor(color);
            g.fillRect(0, top, SCALE_WIDTH, setPointHeight);
            top += setPointHeight;

            if (i > 0) {
                Polygon arrow = makeArrow();
                // "top" has already advanced, so the arrow tip sits one pixel right of the scale,
                // on the boundary between band i and band i - 1.
                arrow.translate(SCALE_WIDTH + 1, top);

                // depending on the comparison operator we split the drawing
                Color arrowColor = color;
                // For operator 2 the arrow takes the color of the band below, i - 1.
                if (point.getComparisonOperator() == 2) {
                    // we have to use the color of the next entry (an earlier one)
                    // to fill the arrow
                    HYADTOTrafficLightSetPoint nextPoint = (HYADTOTrafficLightSetPoint) setPointList.get(i - 1);
                    arrowColor = new Color(Integer.parseInt(nextPoint.getCellProperty()));
                }

                g.setColor(arrowColor);
                g.fillPolygon(arrow);
                g.setColor(Color.black);
                g.drawPolygon(arrow);

                String text = String.valueOf(point.getValueSetPoint());
                if (trafficLight.getPercentBased()) {
                    text += "%";
                }
                g.setColor(TEXT_COLOR);

                // Adding half the maximum ascent to the baseline roughly centers the text on the
                // band boundary.
                g.drawString(text, 20 + SCALE_WIDTH, top + vcor);
            }

        }

        // draw a surrounding frame to represent the scale area
        g.setColor(Color.black);
        // The frame spans the full component height, not only the painted bands.
        g.drawRect(0, 0, SCALE_WIDTH, getHeight() - 1);
        g.setColor(old);
    }
}
