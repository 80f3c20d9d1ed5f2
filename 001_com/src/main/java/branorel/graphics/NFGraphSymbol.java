/*
 * Draws chart markers and 3D bar, prism, cylinder and pie glyphs onto an AWT Graphics, choosing
 * the routine from the integer code in shape. Calls come in through draw or drawWithFill for point
 * markers, drawScaled for bar markers with a length, and drawShapeFaces for glyphs sized by a box,
 * and the default cases of these hand off to one another. Polygon buffers are kept in fields,
 * created lazily and overwritten on every call, so their points belong only to the latest draw.
 * getOutline copies the silhouette that draw left in outline. Bodies are filled in the Graphics'
 * current colour, while the symbol colour paints borders and is passed to pattern fills.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import branorel.util.ColorFormat;
import branorel.util.DataSource;
import branorel.util.MathUtil;

/**
 * Instances are set up through the public shape, size and flags fields (directly or through
 * fromVector) and the setters, then reused for many draws; since the scratch polygons are fields,
 * each draw overwrites what the one before it recorded.
 */
public final class NFGraphSymbol {
    
    /**
     * Code that picks the drawer: 0 draws nothing, 1 a circle, 2 a square, 3 to 6 polygon markers,
     * 7 and 8 bars, 9 a box bar, 10 and 11 prisms, 12 a cylinder, 13 and 14 pies, and 15 the
     * image.
     */
    public int shape;
    /**
     * Marker edge length in pixels before scale is applied; the marker box is centred on the draw
     * point, so size 4 drawn at x 10 has its left edge at 8.
     */
    public int size;
    // bit 0 set means "filled", otherwise only the outline is drawn
    // bit 1 set means "draw the border in the symbol color"
    public int flags;
    /**
     * Colour for borders, edges and outlines, and the colour handed to pattern fills; when it is
     * null the filled markers skip their bordered branch.
     */
    private Color color;
    /**
     * Outline thickness in pixels. setLineWidth keeps it at 1 or more, but setLine(null) sets it
     * to 0, which turns off drawOutline and drawRectOutline and makes unfilled circles, squares
     * and bars draw nothing.
     */
    private int lineWidth;
    private Image image;
    /**
     * Factor applied at draw time to size, line width, bar length and image size; zero or a
     * negative value means draw unscaled.
     */
    private double scale;
    /**
     * Graphics from the latest drawWithFill call; drawCircle, drawSquare and drawPolygonShape draw
     * through this field rather than a parameter, so drawWithFill must set it before they run.
     */
    private Graphics graphics;
    /**
     * Optional line style; when set, outlines go through its drawPolyline or draw methods instead
     * of plain AWT strokes.
     */
    private NFLine line;
    /**
     * Eleven-point path that strokes the visible edges of a box bar as one polyline when both top
     * and side faces are shown.
     */
    private Polygon outline3D;
    /**
     * Side face of the 3D bar and prism, and the end face of a prism laid on its side; five slots.
     */
    private Polygon sideFace;
    /**
     * Top face of the 3D bar and prism, and the lower half of a prism laid on its side; five
     * slots.
     */
    private Polygon topFace;
    /**
     * Scratch buffer with 20 slots for marker polygons and prism front faces; buildPolygon writes
     * into its arrays in place.
     */
    private Polygon polygon;
    /**
     * Silhouette of the last drawn symbol; allocatePoints empties it before each draw, and only
     * the circle, bar, prism and cylinder drawers fill it again.
     */
    private Polygon outline;
    
    /**
     * The defaults give a filled black circle of size 4 with a one-pixel line and no scaling; the
     * buffers stay null until the first draw creates them.
     */
    public NFGraphSymbol() {
        this.shape = 1;
        this.size = 4;
        this.flags = 1;
        this.color = Color.black;
        this.lineWidth = 1;
        this.image = null;
        this.scale = 0.0;
        this.line = null;
        this.outline3D = null;
        this.sideFace = null;
        this.topFace = null;
        this.polygon = null;
        this.outline = null;
    }
    
    public void setColor(final Color newColor) {
        this.color = newColor;
    }
    
    public void setLineWidth(final int newLineWidth) {
        this.lineWidth = newLineWidth;
        // Zero and negative widths become 1, so only setLine(null) can leave the width at 0.
        if (this.lineWidth < 1) {
            this.lineWidth = 1;
        }
    }
    
    public void setImage(final Image newImage) {
        this.image = newImage;
    }
    
    public void setScale(final double scale) {
        this.scale = scale;
    }
    
    /**
     * Draws the image centred on (x, y). A width or height of zero or less, which AWT reports
     * while an image is still loading, skips the draw. With a positive scale the drawn box is
     * scaled and kept at least one pixel: a 40 by 20 image at scale 0.5 becomes 20 by 10, drawn
     * from (x-10, y-5).
     */
    private void drawImage(final Graphics graphics, final int x, final int y) {
        if (this.image == null) {
            return;
        }
        final int width = this.image.getWidth(null);
        final int height = this.image.getHeight(null);
        if (width <= 0 || height <= 0) {
            return;
        }
        if (this.scale <= 0.0) {
            graphics.drawImage(this.image, x - width / 2, y - height / 2, null);
        }
        else {
            int scaledWidth = (int)(width * this.scale);
            if (scaledWidth < 1) {
                scaledWidth = 1;
            }
            int scaledHeight = (int)(height * this.scale);
            if (scaledHeight < 1) {
                scaledHeight = 1;
            }
            graphics.drawImage(this.image, x - scaledWidth / 2, y - scaledHeight / 2, scaledWidth, scaledHeight, null);
        }
    }
    
    /**
     * Draws a circle in the box at (x, y) with edge size, in one of three modes chosen by flags,
     * and records its outline as a closed fan that starts and ends at the centre. Unfilled draws
     * lineWidth rings. Filled first draws a darker shadow one pixel down and right, then the body,
     * and, when bit 1 is set and a colour exists, a border in the symbol colour.
     */
    private void drawCircle(final int size, final int flags, final int x, final int y, final int lineWidth, final NFPatternFill nfPatternFill) {
        final int centerX = x + size / 2;
        final int centerY = y + size / 2;
        final int radius = size / 2;
        // Angles run from 360 up to 712 degrees in 8-degree steps, which is 45 points, then the
        // exact point at 720 closes the ring; with the centre added before and after, the outline
        // holds 48 points. For size 10 at (0, 0) the centre is (5, 5) and the first ring point is
        // (10, 5).
        double angle = 360.0;
        final double endAngle = 720.0;
        final double step = 8.0;
        // The outline buffer is replaced by a fresh Polygon and filled with addPoint, which grows
        // its arrays as needed.
        this.outline = new Polygon();
        this.outline.addPoint(centerX, centerY);
        do {
            final double radians = 3.141592653589793 * (angle / 180.0);
            final int pointX = centerX + MathUtil.round(Math.cos(radians) * radius);
            final int pointY = centerY - MathUtil.round(Math.sin(radians) * radius);
            this.outline.addPoint(pointX, pointY);
            angle += step;
        } while (angle < endAngle);
        final double endRadians = 3.141592653589793 * (endAngle / 180.0);
        final int endX = centerX + MathUtil.round(Math.cos(endRadians) * radius);
        final int endY = centerY - MathUtil.round(Math.sin(endRadians) * radius);
        this.outline.addPoint(endX, endY);
        this.outline.addPoint(centerX, centerY);
        if ((flags & 0x1) == 0x0) {
            // Each ring grows by one pixel on every side: lineWidth 3 draws ovals of size, size+2
            // and size+4 starting at x, x-1 and x-2. A line width of 0 draws nothing.
            for (int i = 0; i < lineWidth; ++i) {
                graphics.drawOval(x - i, y - i, size + i + i, size + i + i);
            }
        }
        else {
            // The caller's colour is saved so that the body is filled in it after the shadow
            // colour has been set.
            final Color color = graphics.getColor();
            // The circle is bordered only when bit 1 of flags is set and a symbol colour exists.
            final boolean bordered = this.color != null && (flags & 0x2) != 0x0;
            graphics.setColor(ColorFormat.darker(bordered ? this.color : color));
            // Unbordered, the offset of -1 shifts the shadow one pixel right and down at the
            // body's size. Bordered, the shadow is the border oval shifted one pixel: for
            // lineWidth 3 the border starts at x-2 with size+4, and the shadow starts at x-1 with
            // size+4.
            final int offsetX = bordered ? (lineWidth - 2) : -1;
            final int offsetY = bordered ? (lineWidth - 2) : -1;
            int fillSize = size;
            // An unbordered one-pixel circle gets a two-pixel shadow and, below, a two-pixel dot,
            // so something still shows.
            if (size == 1 && !bordered) {
                ++fillSize;
            }
            graphics.fillOval(x - offsetX, y - offsetY, fillSize + (bordered ? (lineWidth + lineWidth - 2) : 0), fillSize + (bordered ? (lineWidth + lineWidth - 2) : 0));
            graphics.setColor(color);
            if (!bordered) {
                int dotSize = size;
                if (size == 1) {
                    dotSize = 2;
                }
                // A pattern fill is used only when MathUtil.javaVersion() is 1.2 or more and a
                // fill with a non-zero pattern code is given; otherwise a plain fill in the
                // current colour is used. The same test guards every fill in this class.
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillOval(graphics, x, y, dotSize, dotSize, this.color, nfPatternFill);
                }
                else {
                    graphics.fillOval(x, y, dotSize, dotSize);
                }
            }
            else if (lineWidth <= 1) {
                // Thin border: fill the body, then stroke its edge once in the symbol colour and
                // restore the caller's colour.
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillOval(graphics, x, y, size, size, this.color, nfPatternFill);
                }
                else {
                    graphics.fillOval(x, y, size, size);
                }
                graphics.setColor(this.color);
                graphics.drawOval(x, y, size, size);
                graphics.setColor(color);
            }
            else {
                // Thick border: first an oval in the symbol colour that reaches lineWidth-1 pixels
                // past the body, then the inside is filled one pixel in from the body's edge. For
                // size 10 and lineWidth 3 that is an oval from x-2 of size 14, then one from x+1
                // of size 8.
                final int border = lineWidth - 1;
                graphics.setColor(this.color);
                graphics.fillOval(x - border, y - border, size + border + border, size + border + border);
                graphics.setColor(color);
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillOval(graphics, x + 1, y + 1, size - 2, size - 2, this.color, nfPatternFill);
                }
                else {
                    graphics.fillOval(x + 1, y + 1, size - 2, size - 2);
                }
            }
        }
    }
    
    /**
     * Square version of drawCircle with the same modes, shadow offsets and border sizes, drawn
     * with rectangles. It records no outline, so getOutline returns null after it.
     */
    private void drawSquare(final int size, final int flags, final int x, final int y, final int lineWidth, final NFPatternFill nfPatternFill) {
        if ((flags & 0x1) == 0x0) {
            for (int i = 0; i < lineWidth; ++i) {
                graphics.drawRect(x - i, y - i, size + i + i, size + i + i);
            }
        }
        else {
            final Color color = graphics.getColor();
            final boolean bordered = this.color != null && (flags & 0x2) != 0x0;
            graphics.setColor(ColorFormat.darker(bordered ? this.color : color));
            graphics.fillRect(x - (bordered ? (lineWidth - 2) : -1), y - (bordered ? (lineWidth - 2) : -1), size + (bordered ? (lineWidth + lineWidth - 2) : 0), size + (bordered ? (lineWidth + lineWidth - 2) : 0));
            graphics.setColor(color);
            if (!bordered) {
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillRect(graphics, x, y, size, size, this.color, nfPatternFill);
                }
                else {
                    graphics.fillRect(x, y, size, size);
                }
            }
            else if (lineWidth <= 1) {
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillRect(graphics, x, y, size, size, this.color, nfPatternFill);
                }
                else {
                    graphics.fillRect(x, y, size, size);
                }
                graphics.setColor(this.color);
                graphics.drawRect(x, y, size, size);
                graphics.setColor(color);
            }
            else {
                final int border = lineWidth - 1;
                graphics.setColor(this.color);
                graphics.fillRect(x - border, y - border, size + border + border, size + border + border);
                graphics.setColor(color);
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillRect(graphics, x + 1, y + 1, size - 2, size - 2, this.color, nfPatternFill);
                }
                else {
                    graphics.fillRect(x + 1, y + 1, size - 2, size - 2);
                }
            }
        }
    }
    
    /**
     * Writes the corner points of polygon markers 3 to 6 into the shared polygon buffer for the
     * box at (x, y) with edge size, and each path ends on its first point. Other shape codes leave
     * the buffer as it is. The cross needs 13 slots, which the 20 from allocatePoints cover.
     */
    private void buildPolygon(final int shape, final int size, final int x, final int y) {
        final int half = size / 2;
        switch (shape) {
            case 3: {
                int diamondSize = size;
                // An odd diamond size above 1 is reduced by one so the right and bottom tips sit
                // twice half from the left and top tips: size 7 gives half 3 and tips at x, x+3
                // and x+6.
                if (diamondSize > 1 && diamondSize % 2 == 1) {
                    --diamondSize;
                }
                this.polygon.xpoints[0] = x;
                this.polygon.ypoints[0] = y + half;
                this.polygon.xpoints[1] = x + half;
                this.polygon.ypoints[1] = y;
                this.polygon.xpoints[2] = x + diamondSize;
                this.polygon.ypoints[2] = y + half;
                this.polygon.xpoints[3] = x + half;
                this.polygon.ypoints[3] = y + diamondSize;
                this.polygon.xpoints[4] = x;
                this.polygon.ypoints[4] = y + half;
                this.polygon.npoints = 5;
                break;
            }
            // Triangle with its apex at the top centre and its base on the bottom edge of the box.
            case 4: {
                this.polygon.xpoints[0] = x;
                this.polygon.ypoints[0] = y + size;
                this.polygon.xpoints[1] = x + half;
                this.polygon.ypoints[1] = y;
                this.polygon.xpoints[2] = x + size;
                this.polygon.ypoints[2] = y + size;
                this.polygon.xpoints[3] = x;
                this.polygon.ypoints[3] = y + size;
                this.polygon.npoints = 4;
                break;
            }
            // Inverted triangle: base on the top edge, apex at the bottom centre.
            case 5: {
                this.polygon.xpoints[0] = x;
                this.polygon.ypoints[0] = y;
                this.polygon.xpoints[1] = x + size;
                this.polygon.ypoints[1] = y;
                this.polygon.xpoints[2] = x + half;
                this.polygon.ypoints[2] = y + size;
                this.polygon.xpoints[3] = x;
                this.polygon.ypoints[3] = y;
                this.polygon.npoints = 4;
                break;
            }
            // Plus sign built from thirds of size. A remainder is left unused, so size 10 gives a
            // third of 3 and a cross 9 pixels wide. Sizes 1 and 2 use a third of 1, so the cross
            // still spans 3 pixels.
            case 6: {
                int third = size / 3;
                if (size == 1 || size == 2) {
                    third = 1;
                }
                final int twoThirds = third + third;
                final int full = third + third + third;
                this.polygon.xpoints[0] = x + third;
                this.polygon.ypoints[0] = y;
                this.polygon.xpoints[1] = x + twoThirds;
                this.polygon.ypoints[1] = y;
                this.polygon.xpoints[2] = x + twoThirds;
                this.polygon.ypoints[2] = y + third;
                this.polygon.xpoints[3] = x + full;
                this.polygon.ypoints[3] = y + third;
                this.polygon.xpoints[4] = x + full;
                this.polygon.ypoints[4] = y + twoThirds;
                this.polygon.xpoints[5] = x + twoThirds;
                this.polygon.ypoints[5] = y + twoThirds;
                this.polygon.xpoints[6] = x + twoThirds;
                this.polygon.ypoints[6] = y + full;
                this.polygon.xpoints[7] = x + third;
                this.polygon.ypoints[7] = y + full;
                this.polygon.xpoints[8] = x + third;
                this.polygon.ypoints[8] = y + twoThirds;
                this.polygon.xpoints[9] = x;
                this.polygon.ypoints[9] = y + twoThirds;
                this.polygon.xpoints[10] = x;
                this.polygon.ypoints[10] = y + third;
                this.polygon.xpoints[11] = x + third;
                this.polygon.ypoints[11] = y + third;
                this.polygon.xpoints[12] = x + third;
                this.polygon.ypoints[12] = y;
                this.polygon.npoints = 13;
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Draws a polygon marker in the same three modes as drawCircle. Each wider ring is rebuilt by
     * buildPolygon with the box grown one pixel per side, so the shared polygon ends up holding
     * the last shape built.
     */
    private void drawPolygonShape(final int shape, final int size, final int flags, final int x, final int y, final int lineWidth, final NFPatternFill nfPatternFill) {
        this.buildPolygon(shape, size, x, y);
        // Unfilled, the base outline is drawn once even when lineWidth is 0, then lineWidth-1
        // larger rings follow.
        if ((flags & 0x1) == 0x0) {
            graphics.drawPolygon(this.polygon);
            for (int i = 1; i < lineWidth; ++i) {
                this.buildPolygon(shape, size + i + i, x - i, y - i);
                graphics.drawPolygon(this.polygon);
            }
        }
        else {
            final Color color = graphics.getColor();
            final boolean bordered = this.color != null && (flags & 0x2) != 0x0;
            graphics.setColor(ColorFormat.darker(bordered ? this.color : color));
            // The base points are copied before buildPolygon overwrites the shared buffer for the
            // shadow. The Polygon constructor copies the arrays, and npoints is then set back from
            // the buffer because the constructor was given all 20 slots.
            final Polygon saved = new Polygon(this.polygon.xpoints, this.polygon.ypoints, this.polygon.xpoints.length);
            saved.npoints = this.polygon.npoints;
            // The shadow is moved one pixel right and down, or two pixels for a bordered cross
            // whose line width is a multiple of 3. When bordered, the box also grows by
            // lineWidth-1 on each side, so lineWidth 1 gives a same-size shadow at x+1.
            final int inset = bordered && shape == 6 && lineWidth % 3 == 0 ? -2 : -1;
            this.buildPolygon(shape, size + (bordered ? (lineWidth + lineWidth - 2) : 0), x - (bordered ? (lineWidth - 1 + inset) : inset), y - (bordered ? (lineWidth - 1 + inset) : inset));
            graphics.fillPolygon(this.polygon);
            if (bordered) {
                graphics.drawPolygon(this.polygon);
            }
            // The saved copy becomes the buffer again, so the body fill below uses the base-size
            // points.
            this.polygon = saved;
            graphics.setColor(color);
            if (!bordered) {
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillPolygon(graphics, this.polygon, this.color, nfPatternFill);
                }
                else {
                    graphics.fillPolygon(this.polygon);
                }
            }
            else if (lineWidth > 1) {
                // Thick border: fill the body, then stroke lineWidth rings in the symbol colour,
                // each one pixel larger per side, from the body's edge outward.
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillPolygon(graphics, this.polygon, this.color, nfPatternFill);
                }
                else {
                    graphics.fillPolygon(this.polygon);
                }
                graphics.setColor(this.color);
                for (int j = 0; j < lineWidth; ++j) {
                    this.buildPolygon(shape, size + j + j, x - j, y - j);
                    graphics.drawPolygon(this.polygon);
                }
                graphics.setColor(color);
            }
            else {
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillPolygon(graphics, this.polygon, this.color, nfPatternFill);
                }
                else {
                    graphics.fillPolygon(this.polygon);
                }
                graphics.setColor(this.color);
                graphics.drawPolygon(this.polygon);
                graphics.setColor(color);
            }
        }
    }
    
    /**
     * Draws a bar marker whose top edge is centred on x at y and which runs down length pixels
     * with the given width, through the Graphics parameter. Unfilled draws lineWidth nested
     * rectangles. Filled with bit 1 set and a colour, it draws a thin or thick border as
     * drawSquare does but without a shadow; otherwise it is a single fill.
     */
    private void drawVerticalBar(final Graphics graphics, final int width, final int flags, final int x, final int y, final int length, final int lineWidth, final NFPatternFill nfPatternFill) {
        if ((flags & 0x1) == 0x0) {
            for (int i = 0; i < lineWidth; ++i) {
                graphics.drawRect(x - width / 2 - i, y - i, width + i + i, length + i + i);
            }
        }
        else if (this.color != null && (flags & 0x2) != 0x0) {
            final Color color = graphics.getColor();
            if (lineWidth <= 1) {
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillRect(graphics, x - width / 2, y, width, length, this.color, nfPatternFill);
                }
                else {
                    graphics.fillRect(x - width / 2, y, width, length);
                }
                graphics.setColor(this.color);
                graphics.drawRect(x - width / 2, y, width, length);
                graphics.setColor(color);
            }
            else {
                // Thick border example: width 6, length 20 and lineWidth 3 fill a symbol-colour
                // box from x-5 that is 10 by 24, then the inside from x-2 that is 4 by 18.
                final int border = lineWidth - 1;
                graphics.setColor(this.color);
                graphics.fillRect(x - width / 2 - border, y - border, width + border + border, length + border + border);
                graphics.setColor(color);
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillRect(graphics, x - width / 2 + 1, y + 1, width - 2, length - 2, this.color, nfPatternFill);
                }
                else {
                    graphics.fillRect(x - width / 2 + 1, y + 1, width - 2, length - 2);
                }
            }
        }
        else if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
            NF12GraphicsUtil.fillRect(graphics, x - width / 2, y, width, length, this.color, nfPatternFill);
        }
        else {
            graphics.fillRect(x - width / 2, y, width, length);
        }
    }
    
    /**
     * Horizontal version of drawVerticalBar: the bar starts at x, is centred vertically on y with
     * the given height, and runs right for length pixels.
     */
    private void drawHorizontalBar(final Graphics graphics, final int height, final int flags, final int x, final int y, final int length, final int lineWidth, final NFPatternFill nfPatternFill) {
        if ((flags & 0x1) == 0x0) {
            for (int i = 0; i < lineWidth; ++i) {
                graphics.drawRect(x - i, y - height / 2 - i, length + i + i, height + i + i);
            }
        }
        else if (this.color != null && (flags & 0x2) != 0x0) {
            final Color color = graphics.getColor();
            if (lineWidth <= 1) {
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillRect(graphics, x, y - height / 2, length, height, this.color, nfPatternFill);
                }
                else {
                    graphics.fillRect(x, y - height / 2, length, height);
                }
                graphics.setColor(this.color);
                graphics.drawRect(x, y - height / 2, length, height);
                graphics.setColor(color);
            }
            else {
                final int border = lineWidth - 1;
                graphics.setColor(this.color);
                graphics.fillRect(x - border, y - height / 2 - border, length + border + border, height + border + border);
                graphics.setColor(color);
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillRect(graphics, x + 1, y - height / 2 + 1, length - 2, height - 2, this.color, nfPatternFill);
                }
                else {
                    graphics.fillRect(x + 1, y - height / 2 + 1, length - 2, height - 2);
                }
            }
        }
        else if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
            NF12GraphicsUtil.fillRect(graphics, x, y - height / 2, length, height, this.color, nfPatternFill);
        }
        else {
            graphics.fillRect(x, y - height / 2, length, height);
        }
    }
    
    /**
     * Creates each scratch polygon once with a fixed number of slots (5 per face, 11 for the edge
     * path, 20 for the polygon and the outline) and sets their point counts. The outline count
     * goes back to 0 on every call, so a draw that records no outline leaves getOutline returning
     * null. drawBar, drawPrism3D and drawCylinder3D write into these buffers and rely on this
     * having run, as drawShapeFaces does before it reaches them.
     */
    private void allocatePoints() {
        if (this.sideFace == null) {
            (this.sideFace = new Polygon()).xpoints = new int[5];
            this.sideFace.ypoints = new int[5];
            this.sideFace.npoints = 5;
        }
        if (this.topFace == null) {
            (this.topFace = new Polygon()).xpoints = new int[5];
            this.topFace.ypoints = new int[5];
            this.topFace.npoints = 5;
        }
        if (this.outline3D == null) {
            (this.outline3D = new Polygon()).xpoints = new int[11];
            this.outline3D.ypoints = new int[11];
            this.outline3D.npoints = 11;
        }
        if (this.polygon == null) {
            (this.polygon = new Polygon()).xpoints = new int[20];
            this.polygon.ypoints = new int[20];
            this.polygon.npoints = 20;
        }
        if (this.outline == null) {
            (this.outline = new Polygon()).xpoints = new int[20];
            this.outline.ypoints = new int[20];
        }
        this.outline.npoints = 0;
    }
    
    /**
     * Returns a copy trimmed to the recorded points, so callers cannot change the symbol's buffer,
     * or null when the last draw recorded none.
     */
    public Polygon getOutline() {
        if (this.outline == null || this.outline.npoints == 0) {
            return null;
        }
        final Polygon polygon = new Polygon();
        polygon.xpoints = new int[this.outline.npoints];
        polygon.ypoints = new int[this.outline.npoints];
        polygon.npoints = this.outline.npoints;
        System.arraycopy(this.outline.xpoints, 0, polygon.xpoints, 0, polygon.npoints);
        System.arraycopy(this.outline.ypoints, 0, polygon.ypoints, 0, polygon.npoints);
        return polygon;
    }
    
    public NFLine getLine() {
        return this.line;
    }
    
    /**
     * A null line sets the width to 0, which stops outline drawing; a non-null line supplies both
     * width and colour, with a null colour replaced by black.
     */
    public void setLine(final NFLine line) {
        if ((this.line = line) == null) {
            this.lineWidth = 0;
        }
        else {
            this.lineWidth = line.getWidth();
            this.color = line.getColor();
            if (this.color == null) {
                this.color = Color.black;
            }
        }
    }
    
    /**
     * Strokes a closed path in the symbol colour, through the line style's drawPolyline when one
     * is set, and leaves that colour on the Graphics. Nothing is drawn when the width is below 1.
     */
    private void drawOutline(final Graphics graphics, final Polygon polygon) {
        if (this.lineWidth < 1) {
            return;
        }
        graphics.setColor(this.color);
        if (this.line == null) {
            graphics.drawPolygon(polygon);
        }
        else {
            this.line.drawPolyline(graphics, polygon);
        }
    }
    
    /**
     * Rectangle outline. With a line style it draws the edges as separate segments from the
     * top-left corner round the rectangle and then the top edge once more, between
     * setPolygonEnabled(true) and setPolygonEnabled(false).
     */
    private void drawRectOutline(final Graphics graphics, final int x, final int y, final int width, final int height) {
        if (this.lineWidth < 1) {
            return;
        }
        graphics.setColor(this.color);
        if (this.line == null) {
            graphics.drawRect(x, y, width, height);
        }
        else {
            this.line.setPolygonEnabled(true);
            this.line.draw(graphics, x, y, x + width, y);
            this.line.draw(graphics, x + width, y, x + width, y + height);
            this.line.draw(graphics, x + width, y + height, x, y + height);
            this.line.draw(graphics, x, y + height, x, y);
            this.line.draw(graphics, x, y, x + width, y);
            this.line.setPolygonEnabled(false);
        }
    }
    
    /**
     * Draws a bar in the box (x, y, width, height) and, when depth is 1 or more, a 3D top face and
     * side face moved depth pixels up and right. Negative sizes are flipped so (barX, barY) is the
     * top-left corner: y 100 with height -30 gives barY 70 and height 30. The front is filled in
     * the current colour, the side darker and the top brighter, and the silhouette is stored in
     * outline.
     */
    public void drawBar(final Graphics graphics, final int x, final int y, int width, int height, final int depth, final boolean showTop, final boolean showSide, final NFPatternFill nfPatternFill) {
        int barY = y;
        int barX = x;
        if (height < 0) {
            barY += height;
            height = -height;
        }
        if (width < 0) {
            barX += width;
            width = -width;
        }
        final Color color = graphics.getColor();
        if (depth < 1) {
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillRect(graphics, barX, barY, width, height, this.color, nfPatternFill);
            }
            else {
                graphics.fillRect(barX, barY, width, height);
            }
        }
        else if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
            // With depth, the front is filled one pixel wider and taller, so it covers x through
            // x+width inclusive, where the joining faces have their edges.
            NF12GraphicsUtil.fillRect(graphics, barX, barY, width + 1, height + 1, this.color, nfPatternFill);
        }
        else {
            graphics.fillRect(barX, barY, width + 1, height + 1);
        }
        // The first three outline points (top-left, bottom-left, bottom-right) are shared by the
        // flat and the 3D case; the rest depend on which faces are shown.
        this.outline.xpoints[0] = barX;
        this.outline.ypoints[0] = barY;
        this.outline.xpoints[1] = barX;
        this.outline.ypoints[1] = barY + height;
        this.outline.xpoints[2] = barX + width;
        this.outline.ypoints[2] = barY + height;
        if (depth < 1) {
            if (this.lineWidth > 0) {
                this.drawRectOutline(graphics, barX, barY, width, height);
            }
            this.outline.xpoints[3] = barX + width;
            this.outline.ypoints[3] = barY;
            this.outline.xpoints[4] = barX;
            this.outline.ypoints[4] = barY;
            this.outline.npoints = 5;
        }
        else {
            // The top face is a parallelogram from the front's top edge to the same edge moved
            // depth right and depth up; the side face does the same for the right edge and ends at
            // the front's bottom-right corner.
            if (showTop) {
                this.topFace.xpoints[0] = barX;
                this.topFace.ypoints[0] = barY;
                this.topFace.xpoints[1] = barX + depth;
                this.topFace.ypoints[1] = barY - depth;
                this.topFace.xpoints[2] = barX + width + depth;
                this.topFace.ypoints[2] = barY - depth;
                this.topFace.xpoints[3] = barX + width;
                this.topFace.ypoints[3] = barY;
                this.topFace.xpoints[4] = barX;
                this.topFace.ypoints[4] = barY;
            }
            if (showSide) {
                this.sideFace.xpoints[0] = barX + width;
                this.sideFace.ypoints[0] = barY;
                this.sideFace.xpoints[1] = barX + width + depth;
                this.sideFace.ypoints[1] = barY - depth;
                this.sideFace.xpoints[2] = barX + width + depth;
                this.sideFace.ypoints[2] = barY + (height - depth);
                this.sideFace.xpoints[3] = barX + width;
                this.sideFace.ypoints[3] = barY + height;
                this.sideFace.xpoints[4] = barX + width;
                this.sideFace.ypoints[4] = barY;
            }
            // The side is filled before the top, and both use shades of the colour the Graphics
            // held on entry.
            if (showSide) {
                graphics.setColor(ColorFormat.darker(color));
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillPolygon(graphics, this.sideFace, this.color, nfPatternFill);
                }
                else {
                    graphics.fillPolygon(this.sideFace);
                }
            }
            if (showTop) {
                graphics.setColor(ColorFormat.brighter(color));
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillPolygon(graphics, this.topFace, this.color, nfPatternFill);
                }
                else {
                    graphics.fillPolygon(this.topFace);
                }
            }
            if (showTop && showSide) {
                if (this.lineWidth > 0) {
                    // With both faces shown, one 11-point path strokes the back edges and the
                    // front rectangle as a single polyline.
                    this.outline3D.xpoints[0] = barX + width + depth;
                    this.outline3D.ypoints[0] = barY - depth;
                    this.outline3D.xpoints[1] = barX + depth;
                    this.outline3D.ypoints[1] = barY - depth;
                    this.outline3D.xpoints[2] = barX;
                    this.outline3D.ypoints[2] = barY;
                    this.outline3D.xpoints[3] = barX + width;
                    this.outline3D.ypoints[3] = barY;
                    this.outline3D.xpoints[4] = barX + width;
                    this.outline3D.ypoints[4] = barY + height;
                    this.outline3D.xpoints[5] = barX + width + depth;
                    this.outline3D.ypoints[5] = barY + height - depth;
                    this.outline3D.xpoints[6] = barX + width + depth;
                    this.outline3D.ypoints[6] = barY - depth;
                    this.outline3D.xpoints[7] = barX + width;
                    this.outline3D.ypoints[7] = barY;
                    this.outline3D.xpoints[8] = barX + width;
                    this.outline3D.ypoints[8] = barY + height;
                    this.outline3D.xpoints[9] = barX;
                    this.outline3D.ypoints[9] = barY + height;
                    this.outline3D.xpoints[10] = barX;
                    this.outline3D.ypoints[10] = barY;
                    this.drawOutline(graphics, this.outline3D);
                }
                // The silhouette becomes 7 points: a bar at (10, 20), 30 by 40, with depth 5 gives
                // (10,20), (10,60), (40,60), (45,55), (45,15), (15,15), (10,20).
                this.outline.xpoints[3] = barX + width + depth;
                this.outline.ypoints[3] = barY + height - depth;
                this.outline.xpoints[4] = barX + width + depth;
                this.outline.ypoints[4] = barY - depth;
                this.outline.xpoints[5] = barX + depth;
                this.outline.ypoints[5] = barY - depth;
                this.outline.xpoints[6] = barX;
                this.outline.ypoints[6] = barY;
                this.outline.npoints = 7;
            }
            else {
                // With one face or none, only the shown faces are outlined, the front rectangle is
                // not stroked here, and the silhouette stays the front rectangle.
                if (showTop && this.lineWidth > 0) {
                    this.drawOutline(graphics, this.topFace);
                }
                if (showSide && this.lineWidth > 0) {
                    this.drawOutline(graphics, this.sideFace);
                }
                this.outline.xpoints[3] = barX + width;
                this.outline.ypoints[3] = barY;
                this.outline.xpoints[4] = barX;
                this.outline.ypoints[4] = barY;
                this.outline.npoints = 5;
            }
        }
    }
    
    /**
     * Draws a prism glyph: shape 10 has triangular end faces, and other shapes (11 through
     * drawShapeFaces) a four-sided one with an extra vertex raised by faceDepth. A depth below 1
     * falls back to a flat bar. Orientation 1 stands the prism upright with its front face on the
     * left half and side face on the right half; any other value lays it on its side.
     */
    public void drawPrism3D(final Graphics graphics, final int x, final int y, int width, int height, final int depth, final boolean showTop, final boolean showSide, final int orientation, final NFPatternFill nfPatternFill) {
        if (depth < 1) {
            this.drawBar(graphics, x, y, width, height, depth, showTop, showSide, nfPatternFill);
            return;
        }
        int barY = y;
        int barX = x;
        if (height < 0) {
            barY += height;
            height = -height;
        }
        if (width < 0) {
            barX += width;
            width = -width;
        }
        int faceDepth = depth;
        // Shape 11 halves the depth because its four-sided face rises in two steps of faceDepth,
        // so its highest vertex still ends depth pixels above the front edge.
        if (this.shape == 11) {
            faceDepth /= 2;
        }
        // Upright example for shape 10 with barX 0, width 20, barY 50, height 40 and depth 10:
        // middle 10, right 20, raisedTop 40, bottom 90 and raisedBottom 80; the front face runs
        // (0,80), (10,90), (10,50), (0,40) and the top face (0,40), (10,50), (20,40).
        if (orientation == 1) {
            final int left = barX;
            final int middle = left + width / 2;
            final int right = left + width;
            final int top = barY;
            final int raisedTop = top - faceDepth;
            final int bottom = top + height;
            final int raisedBottom = bottom - faceDepth;
            this.polygon.xpoints[0] = left;
            this.polygon.ypoints[0] = raisedBottom;
            this.polygon.xpoints[1] = middle;
            this.polygon.ypoints[1] = bottom;
            this.polygon.xpoints[2] = middle;
            this.polygon.ypoints[2] = top;
            this.polygon.xpoints[3] = left;
            this.polygon.ypoints[3] = raisedTop;
            this.polygon.xpoints[4] = left;
            this.polygon.ypoints[4] = raisedBottom;
            this.polygon.npoints = 5;
            if (showTop) {
                this.topFace.xpoints[0] = left;
                this.topFace.ypoints[0] = raisedTop;
                this.topFace.xpoints[1] = middle;
                this.topFace.ypoints[1] = top;
                this.topFace.xpoints[2] = right;
                this.topFace.ypoints[2] = raisedTop;
                if (this.shape == 10) {
                    this.topFace.xpoints[3] = left;
                    this.topFace.ypoints[3] = raisedTop;
                    this.topFace.npoints = 4;
                }
                else {
                    this.topFace.xpoints[3] = middle;
                    this.topFace.ypoints[3] = raisedTop - faceDepth;
                    this.topFace.xpoints[4] = left;
                    this.topFace.ypoints[4] = raisedTop;
                    this.topFace.npoints = 5;
                }
            }
            if (showSide) {
                this.sideFace.xpoints[0] = middle;
                this.sideFace.ypoints[0] = bottom;
                this.sideFace.xpoints[1] = right;
                this.sideFace.ypoints[1] = raisedBottom;
                this.sideFace.xpoints[2] = right;
                this.sideFace.ypoints[2] = raisedTop;
                this.sideFace.xpoints[3] = middle;
                this.sideFace.ypoints[3] = top;
                this.sideFace.xpoints[4] = middle;
                this.sideFace.ypoints[4] = bottom;
            }
            // The silhouette goes round front, side and top: 6 points for shape 10 and 7 for other
            // shapes, which add the raised vertex.
            this.outline.xpoints[0] = left;
            this.outline.ypoints[0] = raisedBottom;
            this.outline.xpoints[1] = middle;
            this.outline.ypoints[1] = bottom;
            this.outline.xpoints[2] = right;
            this.outline.ypoints[2] = raisedBottom;
            this.outline.xpoints[3] = right;
            this.outline.ypoints[3] = raisedTop;
            if (this.shape == 10) {
                this.outline.xpoints[4] = left;
                this.outline.ypoints[4] = raisedTop;
                this.outline.xpoints[5] = left;
                this.outline.ypoints[5] = raisedBottom;
                this.outline.npoints = 6;
            }
            else {
                this.outline.xpoints[4] = middle;
                this.outline.ypoints[4] = raisedTop - faceDepth;
                this.outline.xpoints[5] = left;
                this.outline.ypoints[5] = raisedTop;
                this.outline.xpoints[6] = left;
                this.outline.ypoints[6] = raisedBottom;
                this.outline.npoints = 7;
            }
        }
        else {
            // Lying prism: polygon holds the upper half with its top edge moved faceDepth right,
            // topFace holds the lower half and sideFace the right end, and all of them are built
            // whether or not showTop and showSide are set.
            final int left = barX;
            final int shiftedLeft = left + faceDepth;
            final int right = barX + width;
            final int shiftedRight = right + faceDepth;
            final int top = barY;
            final int middle = top + height / 2;
            final int bottom = top + height;
            this.polygon.xpoints[0] = shiftedLeft;
            this.polygon.ypoints[0] = top;
            this.polygon.xpoints[1] = shiftedRight;
            this.polygon.ypoints[1] = top;
            this.polygon.xpoints[2] = right;
            this.polygon.ypoints[2] = middle;
            this.polygon.xpoints[3] = left;
            this.polygon.ypoints[3] = middle;
            this.polygon.xpoints[4] = shiftedLeft;
            this.polygon.ypoints[4] = top;
            this.polygon.npoints = 5;
            this.sideFace.xpoints[0] = shiftedRight;
            this.sideFace.ypoints[0] = top;
            this.sideFace.xpoints[1] = right;
            this.sideFace.ypoints[1] = middle;
            this.sideFace.xpoints[2] = shiftedRight;
            this.sideFace.ypoints[2] = bottom;
            if (this.shape == 10) {
                this.sideFace.xpoints[3] = shiftedRight;
                this.sideFace.ypoints[3] = top;
                this.sideFace.npoints = 4;
            }
            else {
                this.sideFace.xpoints[3] = shiftedRight + faceDepth;
                this.sideFace.ypoints[3] = middle;
                this.sideFace.xpoints[4] = shiftedRight;
                this.sideFace.ypoints[4] = top;
                this.sideFace.npoints = 5;
            }
            this.topFace.xpoints[0] = left;
            this.topFace.ypoints[0] = middle;
            this.topFace.xpoints[1] = right;
            this.topFace.ypoints[1] = middle;
            this.topFace.xpoints[2] = shiftedRight;
            this.topFace.ypoints[2] = bottom;
            this.topFace.xpoints[3] = shiftedLeft;
            this.topFace.ypoints[3] = bottom;
            this.topFace.xpoints[4] = left;
            this.topFace.ypoints[4] = middle;
            this.outline.xpoints[0] = shiftedRight;
            this.outline.ypoints[0] = top;
            this.outline.xpoints[1] = shiftedLeft;
            this.outline.ypoints[1] = top;
            this.outline.xpoints[2] = left;
            this.outline.ypoints[2] = middle;
            this.outline.xpoints[3] = shiftedLeft;
            this.outline.ypoints[3] = bottom;
            this.outline.xpoints[4] = shiftedRight;
            this.outline.ypoints[4] = bottom;
            if (this.shape == 10) {
                this.outline.xpoints[5] = shiftedRight;
                this.outline.ypoints[5] = top;
                this.outline.npoints = 6;
            }
            else {
                this.outline.xpoints[5] = shiftedRight + faceDepth;
                this.outline.ypoints[5] = middle;
                this.outline.xpoints[6] = shiftedRight;
                this.outline.ypoints[6] = top;
                this.outline.npoints = 7;
            }
        }
        // Drawing order is the front face in the current colour, then its outline, then the side
        // (darker) and the top (brighter), each followed by its own outline.
        final Color color = graphics.getColor();
        graphics.setColor(color);
        if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
            NF12GraphicsUtil.fillPolygon(graphics, this.polygon, this.color, nfPatternFill);
        }
        else {
            graphics.fillPolygon(this.polygon);
        }
        if (this.lineWidth > 0) {
            // temporarily extend the front face back to its second point while outlining
            this.polygon.xpoints[this.polygon.npoints] = this.polygon.xpoints[1];
            this.polygon.ypoints[this.polygon.npoints] = this.polygon.ypoints[1];
            this.polygon.npoints++;
            this.drawOutline(graphics, this.polygon);
            this.polygon.npoints--;
        }
        if (showSide) {
            graphics.setColor(ColorFormat.darker(color));
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillPolygon(graphics, this.sideFace, this.color, nfPatternFill);
            }
            else {
                graphics.fillPolygon(this.sideFace);
            }
        }
        if (showTop) {
            graphics.setColor(ColorFormat.brighter(color));
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillPolygon(graphics, this.topFace, this.color, nfPatternFill);
            }
            else {
                graphics.fillPolygon(this.topFace);
            }
        }
        if (showTop && this.lineWidth > 0) {
            this.drawOutline(graphics, this.topFace);
        }
        if (showSide && this.lineWidth > 0) {
            this.drawOutline(graphics, this.sideFace);
        }
    }
    
    /**
     * Draws a cylinder glyph as two ellipses from drawArc joined by a rectangular body. A depth
     * below 1 falls back to a flat bar. Orientation 1 stands it upright with ellipses depth pixels
     * high; any other value lays it on its side with ellipses depth pixels wide. The base ellipse
     * is drawn in every case, the far cap only when showTop (upright) or showSide (lying) is set.
     */
    public void drawCylinder3D(final Graphics graphics, final int x, final int y, int width, int height, final int depth, final boolean showTop, final boolean showSide, final int orientation, final NFPatternFill nfPatternFill) {
        if (depth < 1) {
            this.drawBar(graphics, x, y, width, height, depth, showTop, showSide, nfPatternFill);
            return;
        }
        int barY = y;
        int barX = x;
        if (height < 0) {
            barY += height;
            height = -height;
        }
        if (width < 0) {
            barX += width;
            width = -width;
        }
        final Color color = graphics.getColor();
        if (orientation == 1) {
            final int left = barX;
            final int right = left + width;
            // Upright example: barY 100, depth 10 and height 50 give capTop 90, bodyTop 95 and
            // bodyBottom 145, so the cap ellipse is centred on the body's top edge and the base
            // ellipse, from y 140, on its bottom edge.
            final int capTop = barY - (int)(depth * 1.0);
            final int bodyTop = capTop + depth / 2;
            final int bodyBottom = bodyTop + height;
            this.polygon.xpoints[0] = left;
            this.polygon.ypoints[0] = bodyTop;
            this.polygon.xpoints[1] = right;
            this.polygon.ypoints[1] = bodyTop;
            this.polygon.xpoints[2] = right;
            this.polygon.ypoints[2] = bodyBottom;
            this.polygon.xpoints[3] = left;
            this.polygon.ypoints[3] = bodyBottom;
            this.polygon.xpoints[4] = left;
            this.polygon.ypoints[4] = bodyTop;
            this.polygon.npoints = 5;
            graphics.setColor(color);
            final Polygon base = new Polygon();
            // The base goes first so the body fill then covers its upper half and leaves the lower
            // arc showing; the two side lines then redraw the body's edges in the symbol colour.
            drawArc(base, new Rectangle(left, bodyBottom - depth / 2, width, depth), 0.0, 360.0, 0);
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillPolygon(graphics, base, this.color, nfPatternFill);
            }
            else {
                graphics.fillPolygon(base);
            }
            graphics.setColor(this.color);
            graphics.drawPolygon(base);
            graphics.setColor(color);
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillPolygon(graphics, this.polygon, this.color, nfPatternFill);
            }
            else {
                graphics.fillPolygon(this.polygon);
            }
            graphics.setColor(this.color);
            graphics.drawLine(left, bodyTop, left, bodyBottom);
            graphics.drawLine(right, bodyTop, right, bodyBottom);
            if (showTop) {
                graphics.setColor(ColorFormat.darker(color));
                final Polygon cap = new Polygon();
                drawArc(cap, new Rectangle(left, capTop, width, depth), 0.0, 360.0, 0);
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillPolygon(graphics, cap, this.color, nfPatternFill);
                }
                else {
                    graphics.fillPolygon(cap);
                }
                graphics.setColor(this.color);
                graphics.drawPolygon(cap);
            }
            // The silhouette is the bounding box from the top of the cap to the bottom of the
            // base, bodyBottom + depth/2 (150 in the example).
            this.outline.xpoints[0] = left;
            this.outline.ypoints[0] = capTop;
            this.outline.xpoints[1] = right;
            this.outline.ypoints[1] = capTop;
            this.outline.xpoints[2] = right;
            this.outline.ypoints[2] = bodyBottom + depth / 2;
            this.outline.xpoints[3] = left;
            this.outline.ypoints[3] = bodyBottom + depth / 2;
            this.outline.xpoints[4] = left;
            this.outline.ypoints[4] = capTop;
            this.outline.npoints = 5;
        }
        else {
            // Lying example: barX 0, depth 10 and width 50 give bodyLeft 5 and bodyRight 55; the
            // base ellipse spans 0 to 10 and the cap, from capLeft 50, spans 50 to 60, each
            // centred on one end of the body.
            final int bodyLeft = barX + depth / 2;
            final int bottom = barY + height;
            final int capLeft = barX + width;
            final int bodyRight = bodyLeft + width;
            this.polygon.xpoints[0] = bodyLeft;
            this.polygon.ypoints[0] = barY;
            this.polygon.xpoints[1] = bodyRight;
            this.polygon.ypoints[1] = barY;
            this.polygon.xpoints[2] = bodyRight;
            this.polygon.ypoints[2] = bottom;
            this.polygon.xpoints[3] = bodyLeft;
            this.polygon.ypoints[3] = bottom;
            this.polygon.xpoints[4] = bodyLeft;
            this.polygon.ypoints[4] = barY;
            this.polygon.npoints = 5;
            graphics.setColor(color);
            final Polygon base = new Polygon();
            drawArc(base, new Rectangle(barX, barY, depth, height), 0.0, 360.0, 0);
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillPolygon(graphics, base, this.color, nfPatternFill);
            }
            else {
                graphics.fillPolygon(base);
            }
            graphics.setColor(this.color);
            graphics.drawPolygon(base);
            graphics.setColor(color);
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillPolygon(graphics, this.polygon, this.color, nfPatternFill);
            }
            else {
                graphics.fillPolygon(this.polygon);
            }
            graphics.setColor(this.color);
            graphics.drawLine(bodyLeft, barY, bodyRight, barY);
            graphics.drawLine(bodyLeft, bottom, bodyRight, bottom);
            if (showSide) {
                graphics.setColor(ColorFormat.darker(color));
                final Polygon cap = new Polygon();
                drawArc(cap, new Rectangle(capLeft, barY, depth, height), 0.0, 360.0, 0);
                if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                    NF12GraphicsUtil.fillPolygon(graphics, cap, this.color, nfPatternFill);
                }
                else {
                    graphics.fillPolygon(cap);
                }
                graphics.setColor(this.color);
                graphics.drawPolygon(cap);
            }
            // The silhouette is the box from barX to bodyRight + depth/2, which is the far edge of
            // the cap ellipse.
            this.outline.xpoints[0] = barX;
            this.outline.ypoints[0] = barY;
            this.outline.xpoints[1] = bodyRight + depth / 2;
            this.outline.ypoints[1] = barY;
            this.outline.xpoints[2] = bodyRight + depth / 2;
            this.outline.ypoints[2] = bottom;
            this.outline.xpoints[3] = barX;
            this.outline.ypoints[3] = bottom;
            this.outline.xpoints[4] = barX;
            this.outline.ypoints[4] = barY;
            this.outline.npoints = 5;
        }
    }
    
    /**
     * Draws the marker centred on (x, y) with plain fills only.
     */
    public void draw(final Graphics graphics, final int x, final int y) {
        this.drawWithFill(graphics, x, y, null);
    }
    
    /**
     * Entry point for point markers: creates the buffers, stores the Graphics for the marker
     * drawers, scales size and line width, and centres the symbol box on (x, y). Shape codes
     * without a marker case here go to drawScaled with a bar length of 20.
     */
    public void drawWithFill(final Graphics graphics, final int x, final int y, final NFPatternFill nfPatternFill) {
        this.allocatePoints();
        this.graphics = graphics;
        int symbolSize = this.size;
        int symbolLineWidth = this.lineWidth;
        // Only positive values are scaled, and a scaled value is kept at 1 or more: size 4 at
        // scale 0.2 gives 0.8, which truncates to 0 and is raised to 1. A line width of 0 stays 0.
        if (this.scale > 0.0) {
            if (symbolSize > 0) {
                symbolSize = (int)(symbolSize * this.scale);
                if (symbolSize < 1) {
                    symbolSize = 1;
                }
            }
            if (symbolLineWidth > 0) {
                symbolLineWidth = (int)(symbolLineWidth * this.scale);
                if (symbolLineWidth < 1) {
                    symbolLineWidth = 1;
                }
            }
        }
        // Top-left corner of the symbol box: size 9 at x 20 gives left 16.
        final int left = x - symbolSize / 2;
        final int top = y - symbolSize / 2;
        switch (this.shape) {
            case 15: {
                this.drawImage(graphics, x, y);
                break;
            }
            case 0: {
                break;
            }
            case 1: {
                this.drawCircle(symbolSize, this.flags, left, top, symbolLineWidth, nfPatternFill);
                break;
            }
            case 2: {
                this.drawSquare(symbolSize, this.flags, left, top, symbolLineWidth, nfPatternFill);
                break;
            }
            case 3:
            case 4:
            case 5:
            case 6: {
                this.drawPolygonShape(this.shape, symbolSize, this.flags, left, top, symbolLineWidth, nfPatternFill);
                break;
            }
            default: {
                this.drawScaled(graphics, x, y, 20, nfPatternFill);
                break;
            }
        }
    }
    
    /**
     * Entry point for bar markers of a given length: shapes 7 and 8 draw bars through (x, y), and
     * other shapes go to drawShape in a 10 by 10 box with top-left (x-5, y-5), depth 5, upright.
     * Size, line width and length are scaled the same way as in drawWithFill, but the graphics
     * field is not set here.
     */
    public void drawScaled(final Graphics graphics, final int x, final int y, final int length, final NFPatternFill nfPatternFill) {
        this.allocatePoints();
        int symbolSize = this.size;
        int symbolLineWidth = this.lineWidth;
        int scaledLength = length;
        if (this.scale > 0.0) {
            if (symbolSize > 0) {
                symbolSize = (int)(symbolSize * this.scale);
                if (symbolSize < 1) {
                    symbolSize = 1;
                }
            }
            if (symbolLineWidth > 0) {
                symbolLineWidth = (int)(symbolLineWidth * this.scale);
                if (symbolLineWidth < 1) {
                    symbolLineWidth = 1;
                }
            }
            if (scaledLength > 0) {
                scaledLength = (int)(scaledLength * this.scale);
                if (scaledLength < 1) {
                    scaledLength = 1;
                }
            }
        }
        switch (this.shape) {
            case 15: {
                this.drawImage(graphics, x, y);
                break;
            }
            case 0: {
                break;
            }
            case 7: {
                this.drawVerticalBar(graphics, symbolSize, this.flags, x, y, scaledLength, symbolLineWidth, nfPatternFill);
                break;
            }
            case 8: {
                this.drawHorizontalBar(graphics, symbolSize, this.flags, x, y, scaledLength, symbolLineWidth, nfPatternFill);
                break;
            }
            default: {
                this.drawShape(graphics, x - 5, y - 5, 10, 10, 5, 1, nfPatternFill);
                break;
            }
        }
    }
    
    /**
     * Draws a box glyph with both its top and side faces shown.
     */
    public void drawShape(final Graphics graphics, final int x, final int y, final int width, final int height, final int depth, final int orientation, final NFPatternFill nfPatternFill) {
        this.drawShapeFaces(graphics, x, y, width, height, depth, orientation, true, true, nfPatternFill);
    }
    
    /**
     * Entry point for glyphs in the box (x, y, width, height): 9 is the bar, 10 and 11 prisms, 12
     * the cylinder, 13 and 14 a pie of diameter width with one 25-percent slice and depth 3. Other
     * shapes go to drawWithFill, which centres them on (x, y).
     */
    public void drawShapeFaces(final Graphics graphics, final int x, final int y, final int width, final int height, final int depth, final int orientation, final boolean showTop, final boolean showSide, final NFPatternFill nfPatternFill) {
        this.allocatePoints();
        switch (this.shape) {
            case 15: {
                this.drawImage(graphics, x, y);
                break;
            }
            case 0: {
                break;
            }
            case 10:
            case 11: {
                this.drawPrism3D(graphics, x, y, width, height, depth, showTop, showSide, orientation, nfPatternFill);
                break;
            }
            case 12: {
                this.drawCylinder3D(graphics, x, y, width, height, depth, showTop, showSide, orientation, nfPatternFill);
                break;
            }
            case 13:
            case 14: {
                // With a single colour the slice's colour index falls back to 0, so the slice uses
                // the face colour and its band the darker shade.
                final Color[] colors = { graphics.getColor() };
                final int[] percents = { 25 };
                this.drawPie(graphics, x, y, width, width, colors, percents, 1, 3, nfPatternFill);
                break;
            }
            case 9: {
                this.drawBar(graphics, x, y, width, height, depth, showTop, showSide, nfPatternFill);
                break;
            }
            default: {
                this.drawWithFill(graphics, x, y, nfPatternFill);
                break;
            }
        }
    }
    
    /**
     * Appends to polygon the points of an elliptic arc inside bounds, from start degrees over
     * sweep degrees in 8-degree steps, then the exact end point. y is subtracted, so angles turn
     * counter-clockwise on screen, and offset is added to each y. Bounds (0, 0, 20, 10), start 0
     * and sweep 90 give centre (10, 5) and 12 points for 0 to 88 degrees, from (20, 5), then (10,
     * 0). The do-while adds at least one point, so a sweep of 0 still appends two.
     */
    public static void drawArc(final Polygon polygon, final Rectangle bounds, double start, final double sweep, final int offset) {
        final int radiusX = bounds.width / 2;
        final int radiusY = bounds.height / 2;
        final int centerX = bounds.x + radiusX;
        final int centerY = bounds.y + radiusY;
        final double end = start + sweep;
        final double step = 8.0;
        do {
            final double radians = 3.141592653589793 * (start / 180.0);
            final int pointX = centerX + MathUtil.round(Math.cos(radians) * radiusX);
            final int pointY = centerY - MathUtil.round(Math.sin(radians) * radiusY);
            polygon.addPoint(pointX, pointY + offset);
            start += step;
        } while (start < end);
        final double endRadians = 3.141592653589793 * (end / 180.0);
        final int endX = centerX + MathUtil.round(Math.cos(endRadians) * radiusX);
        final int endY = centerY - MathUtil.round(Math.sin(endRadians) * radiusY);
        polygon.addPoint(endX, endY + offset);
    }
    
    /**
     * Turns an arc into a closed band: the arc's points, then the same points in reverse order
     * moved down by depth (vertical) or right by depth, then the first point again. With depth 3
     * and vertical set, an arc ending at (10, 0) continues with (10, 3).
     */
    public static Polygon createArcPolygon(final Rectangle bounds, final double start, final double sweep, final int depth, final boolean vertical) {
        final Polygon polygon = new Polygon();
        drawArc(polygon, bounds, start, sweep, 0);
        // The start index is read before any point is appended, so only the arc's own points are
        // copied.
        for (int i = polygon.npoints - 1; i >= 0; --i) {
            if (vertical) {
                polygon.addPoint(polygon.xpoints[i], polygon.ypoints[i] + depth);
            }
            else {
                polygon.addPoint(polygon.xpoints[i] + depth, polygon.ypoints[i]);
            }
        }
        polygon.addPoint(polygon.xpoints[0], polygon.ypoints[0]);
        return polygon;
    }
    
    /**
     * Draws a pie disc for shapes 13 and 14; other shapes go to drawWithFill. The face is a full
     * ellipse in colors[0], a darker half-band beneath gives it depth, then count slices follow,
     * each band before its wedge. Shape 13 puts the band on the right half, pushed right, and
     * centres slices on 0 degrees; shape 14 uses the lower half, pushed down, and centres them on
     * 270 degrees. percents must hold at least count entries.
     */
    public void drawPie(final Graphics graphics, final int x, final int y, final int width, final int height, final Color[] colors, final int[] percents, final int count, final int depth, final NFPatternFill nfPatternFill) {
        if (this.shape != 14 && this.shape != 13) {
            this.drawWithFill(graphics, x, y, nfPatternFill);
            return;
        }
        final int length = colors.length;
        // An empty colour array draws nothing.
        if (length == 0) {
            return;
        }
        graphics.setColor(colors[0]);
        final Polygon face = new Polygon();
        drawArc(face, new Rectangle(x, y, width, height), 0.0, 360.0, 0);
        if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
            NF12GraphicsUtil.fillPolygon(graphics, face, this.color, nfPatternFill);
        }
        else {
            graphics.fillPolygon(face);
        }
        graphics.drawPolygon(face);
        final int rimStart = (this.shape == 13) ? 270 : 180;
        graphics.setColor(ColorFormat.darker(colors[0]));
        final Polygon rim = createArcPolygon(new Rectangle(x, y, width, height), rimStart, 180.0, depth, this.shape == 14);
        if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
            NF12GraphicsUtil.fillPolygon(graphics, rim, this.color, nfPatternFill);
        }
        else {
            graphics.fillPolygon(rim);
        }
        graphics.drawPolygon(rim);
        for (int i = 0; i < count; ++i) {
            // Slice i takes colour i+1, held at the last colour: with two colours and three slices
            // the indexes are 1, 1 and 1.
            final int colorIndex = (i + 1 < length) ? (i + 1) : (length - 1);
            // Integer arithmetic: 25 percent gives 90 degrees and 33 percent gives 118. With 90
            // degrees, shape 13 runs from 315 to 405, centred on the right, and shape 14 from 225
            // to 315.
            final int sweep = 360 * percents[i] / 100;
            final int start = (this.shape == 13) ? (360 - sweep / 2) : (270 - sweep / 2);
            graphics.setColor(ColorFormat.darker(colors[colorIndex]));
            final Polygon sliceRim = createArcPolygon(new Rectangle(x, y, width, height), start, sweep, depth, this.shape == 14);
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillPolygon(graphics, sliceRim, this.color, nfPatternFill);
            }
            else {
                graphics.fillPolygon(sliceRim);
            }
            graphics.drawPolygon(sliceRim);
            graphics.setColor(colors[colorIndex]);
            final Polygon slice = new Polygon();
            // The wedge starts and ends at the centre, so the filled polygon is a pie slice.
            slice.addPoint(x + width / 2, y + height / 2);
            drawArc(slice, new Rectangle(x, y, width, height), start, sweep, 0);
            slice.addPoint(x + width / 2, y + height / 2);
            if (MathUtil.javaVersion() >= 1.2 && nfPatternFill != null && nfPatternFill.pattern != 0) {
                NF12GraphicsUtil.fillPolygon(graphics, slice, this.color, nfPatternFill);
            }
            else {
                graphics.fillPolygon(slice);
            }
            graphics.drawPolygon(slice);
        }
    }
    
    /**
     * Builds a symbol from three numbers in a Vector starting at index: shape, size and flags. A
     * null vector, an index past its end or a shape of 0 gives null, meaning no symbol; colour,
     * width and the other fields keep their defaults. value must be a Vector of Number elements,
     * or the casts throw.
     */
    public static NFGraphSymbol fromVector(final DataSource dataSource, final Object value, final int index) {
        final Vector vector = (Vector)value;
        if (vector == null || vector.size() <= index) {
            return null;
        }
        final int intValue = ((Number)vector.elementAt(index + 0)).intValue();
        if (intValue == 0) {
            return null;
        }
        final NFGraphSymbol symbol = new NFGraphSymbol();
        symbol.shape = intValue;
        symbol.size = ((Number)vector.elementAt(index + 1)).intValue();
        symbol.flags = ((Number)vector.elementAt(index + 2)).intValue();
        return symbol;
    }
}
