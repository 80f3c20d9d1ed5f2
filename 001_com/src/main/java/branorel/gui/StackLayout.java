package branorel.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The StackLayout packs components together into a row or a column and
 * places Spacer components between neighbouring components, so that
 * subsequent components can resize with the container. Spacers that are
 * left over after laying out are removed from the container.
 */
public class StackLayout implements LayoutManager {

    // 2 stacks horizontally, any other value stacks vertically
    protected int orientation = 2;

    protected Component lastComponent = null;

    /**
     * Holds the visible Spacer components from the last measure, in container order.
     * layoutContainer places one in each gap and removes any that are left over.
     */
    protected Vector spacers;

    protected int cachedCount;

    /**
     * Set by a fresh measure. While it is set, layoutContainer scales component sizes by the size
     * ratio, and it is cleared at the end of that layout.
     */
    protected boolean dirty = true;

    // minimum total size
    protected int minWidth = 0;

    protected int minHeight = 0;

    // total preferred size of the managed components
    protected int totalWidth = 0;

    protected int totalHeight = 0;

    // maximum preferred size of all managed components
    protected int maxWidth = 0;

    protected int maxHeight = 0;

    /**
     * Construct stack layout with default horizontal orientation.
     */
    public StackLayout() {
        this(2);
    }

    /**
     * Construct stack layout with specified orientation  
     * @param p orientation  
     */
    public StackLayout(int p) {
        orientation = p;
        spacers = new Vector(4, 2);
    }

    /**
     * Not used by this layout.
     * @param name the name of the component
     * @param comp  the component to be added
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * Not used by this layout.
     * @param comp the component to be removed
     */
    public void removeLayoutComponent(Component comp) {
    }

    public void measureComponents(Container t) {
        //
        // If we don't have any components we can't measure dynamically, so just
        // return and assume our cached layout is good.
        //
        int componentCount = t.countComponents();
        // When the count equals cachedCount, the previous totals and the dirty flag are kept as
        // they are.
        if (componentCount == 0 || (componentCount == cachedCount))
            return;

        dirty = true;
        cachedCount = componentCount;
        // The spacer list is rebuilt from scratch so its order follows the current component
        // order.
        spacers.removeAllElements();

        totalWidth = 0;
        totalHeight = 0;
        minWidth = 0;
        minHeight = 0;
        maxWidth = 0;
        maxHeight = 0;

        Component lastComponent = null;

        for (int i = 0; i < componentCount; i++) {
            Component comp = t.getComponent(i);
            if (comp.isVisible()) {
                //
                // spacers are stored for later use.
                //

                if (comp instanceof Spacer) {
                    spacers.addElement(comp);
                }

                //
                // calculate the total preferred size and the maximum size in 
                // the layout direction for components that are displayed 
                //

                Dimension move = comp.preferredSize();
                // Maxima are tracked on both axes whatever the orientation. The cross-axis maximum
                // becomes the total below.
                maxWidth = Math.max(maxWidth, move.width);
                maxHeight = Math.max(maxHeight, move.height);
                if (orientation == 2) {
                    totalWidth += move.width;
                } else {
                    totalHeight += move.height;
                }
            }
        }

        // The cross axis takes the largest item instead of the sum. For example, a row with
        // preferred sizes 50x20, 40x35 and 60x30 measures 150x35.
        if (orientation == 2) {
            totalHeight = maxHeight;
        } else {
            totalWidth = maxWidth;
        }

        //
        // take the preferred size as the minimum size
        //

        minHeight = totalHeight;
        minWidth = totalWidth;
    }

    /**
     * Returns the preferred dimensions for this layout given the components
     * in the specified target container.
     * @param target the component which needs to be laid out
     * @see Container
     * @see #minimumLayoutSize
     */
    public Dimension preferredLayoutSize(Container target) {

        Dimension dim = null;

        measureComponents(target);

        Insets insets = target.insets();
        // Insets are added on both sides, so 150x35 with insets of 2 all round gives 154x39.
        dim = new Dimension(
            totalWidth + insets.left + insets.right,
            totalHeight + insets.top + insets.bottom);

        return dim;
    }

    /**
     * Returns the minimum dimensions needed to layout the components
     * contained in the specified target container.
     * @param target the component which needs to be laid out
     * @see #preferredLayoutSize
     */
    public Dimension minimumLayoutSize(Container target) {
        Dimension dim = null;
        
        measureComponents(target);
    
        Insets insets = target.insets();
        dim =
            new Dimension(
                minWidth + insets.left + insets.right,
                minHeight + insets.top + insets.bottom);
    
        
    
        return dim;
    }

    /**
     *  Layout routine for the split pane. The sizes of the components are
     *  scaled by the ratio of the container's current size to its reference size.
     * @param target the component which needs to be laid out
     */
    public void layoutContainer(Container target) {
        
        Insets o_Insets = target.insets();

        int clientWidth = target.size().width - o_Insets.left - o_Insets.right;
        int clientHeight = target.size().height - o_Insets.top - o_Insets.bottom;

        measureComponents(target);

        Dimension preSize = target.size();
        
        // The target must be a SashContainer, or this cast throws ClassCastException.
        Dimension postSize = ((SashContainer) target).getReferenceSize();
        
        // This is the ratio of current size to reference size. A 600-wide container with a
        // 400-wide reference gives 1.5, so a 100-pixel item becomes 150.
        double vWidthRatio = (double) preSize.width / (double) postSize.width;
        double vHeightRatio = (double) preSize.height / (double) postSize.height;

        int vMoveCum = 0;
        int hMoveCum = 0;

        // Every item and spacer spans the full client size across the layout axis, replacing
        // the measured maximum.
        if (orientation == 2) {
            maxHeight = clientHeight;
        } else {
            maxWidth = clientWidth;
        }

        Enumeration spacerEnum = spacers.elements();

        Dimension move, move2;
        Component lastComponent = null;

        // Items come from count()/getItem(), not the component list. With no items the method
        // returns before spacers are placed or removed and before dirty is cleared.
        int count = ((SashContainer) target).count();
        if (count == 0)
            return;

        for (int i = 0; i < count; i++) {
            Component comp = ((SashContainer) target).getItem(i);

            if (comp.isVisible() == false)
                continue;

            move = comp.size();
            move2 = comp.preferredSize();
            //
            // components without a valid size fall back to their preferred
            // size in the layout direction.
            //
            if (orientation == 2) {
                if (move.width <= 0 || move.height <= 0) {
                    move.width = move2.width;
                }

                // Scaling happens only on the first layout after a measure. The cast truncates, so
                // 1.5 * 101 gives 151.
                if (dirty) {
                    move.width = (int) (vWidthRatio * move.width);
                }

                //
                // move split pane and panel to correct position
                //
                if ((lastComponent != null)
                    && (spacerEnum.hasMoreElements())) {
                    // A spacer goes before every visible item except the first, while spacers
                    // remain. Once they run out, later items touch directly.
                    Spacer sp = (Spacer) spacerEnum.nextElement();

                    sp.setPrevious(lastComponent);
                    sp.setNext(comp);

                    // The spacer keeps its own width; only its position and height change.
                    move2 = sp.size();
                    sp.reshape(
                        o_Insets.left + hMoveCum,
                        o_Insets.top,
                        move2.width,
                        maxHeight);
                    hMoveCum += move2.width;

                }

                // The last index takes whatever is left, so the row ends at the right inset. A
                // width of 600 with 450 used gives it 150. If the last item is invisible, no item
                // is stretched.
                if (i == count - 1){
                    move.width = clientWidth - hMoveCum;
                }
                    
                comp.reshape(
                    o_Insets.left + hMoveCum,
                    o_Insets.top,
                    move.width,
                    maxHeight);
                
                // Nested containers are laid out at once so their children follow the new bounds.
                if( comp instanceof Container )
                    ((Container) comp).layout();
                hMoveCum += move.width;
                lastComponent = comp;
            } else {
                // This mirrors the horizontal branch with height as the layout axis.
                if (move.width <= 0 || move.height <= 0) {
                    move.height = move2.height;
                }

                if (dirty) {
                    move.height = (int) (vHeightRatio * move.height);
                }

                //
                // move split pane and panel to correct position
                //
                if ((lastComponent != null)
                    && (spacerEnum.hasMoreElements())) {
                    Spacer sp = (Spacer) spacerEnum.nextElement();

                    sp.setPrevious(lastComponent);
                    sp.setNext(comp);

                    move2 = sp.size();

                    sp.reshape(
                        o_Insets.left,
                        o_Insets.top + vMoveCum,
                        maxWidth,
                        move2.height);

                    vMoveCum += move2.height;
                }

                if (i == count - 1)
                    move.height = clientHeight - vMoveCum;
                comp.reshape(
                    o_Insets.left,
                    o_Insets.top + vMoveCum,
                    maxWidth,
                    move.height);

                if( comp instanceof Container )
                    ((Container) comp).layout();
                
                vMoveCum += move.height;

                lastComponent = comp;
            }
        }

        // Spacers not placed between items are removed from both the container and the list.
        Vector leftover = new Vector();
        while (spacerEnum.hasMoreElements()) {
            Component comp = (Component) spacerEnum.nextElement();
            target.remove(comp);
            leftover.addElement(comp);
        }
        for (int j = 0; j < leftover.size(); j++)
            spacers.removeElement(leftover.elementAt(j));
        // Clearing dirty keeps ratio scaling to once per measure.
        dirty = false;
    } //layoutContainer( target )
}
