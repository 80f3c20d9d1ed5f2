package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 *
 * The tree cell renderer used to display the various nodes.
 */

public class HYADimensionNodeRenderer extends DefaultTreeCellRenderer
{
    /**
     * One panel and one set of child components is reused for every cell, so each call overwrites
     * the state left by the previous cell.
     */
    protected JCheckBox checkBox = new JCheckBox();
    protected JLabel label = new JLabel( " " );
    private JPanel panel = new JPanel();
    private boolean mLabelMode = false;
/**
 * Constructor
 */
public HYADimensionNodeRenderer()
{
    // The default folder and leaf icons are removed; node icons are shown on the separate label
    // instead.
    setOpenIcon( null );
    setClosedIcon( null );
    setLeafIcon( null );

    checkBox.setBackground( UIManager.getColor("Tree.background") );


    // make the panel, and set the layout
    panel.setBackground( UIManager.getColor("Tree.textBackground" ) );

    // center flowlayout with zero hgap and vgap
    panel.setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );

    // 3 components go in it
    panel.add( checkBox );
    panel.add( label );
    // The renderer itself, carrying the node text, is the third component after the checkbox and
    // icon label. The panel is what gets painted.
    panel.add( this );
}
/**
 * labelMode is passed on to every display-name call used for text and tool tips.
 */
public HYADimensionNodeRenderer( boolean labelMode )
{
    this();
    mLabelMode = labelMode;
}
/** implementation of the TreeCellRenderer interface, called when rendering
 * a cell.
 */
public Component getTreeCellRendererComponent( JTree tree, Object value,
                      boolean selected, boolean expanded, boolean leaf, int row,
                      boolean hasFocus)
{
    // The super call applies selection colours and a default text; the text is replaced below for
    // HYABaseNodes.
    super.getTreeCellRendererComponent(tree, value, selected,
                       expanded, leaf, row, hasFocus);

    Icon newIcon = AnalyzerResource.res.getIcon( "IP_PERSONAL" );

    // follow the enabled state of the tree
    setEnabled( tree.isEnabled() );

    if ( value instanceof HYABaseNode )
    {
        HYABaseNode node = (HYABaseNode)value;

        // if the node allows children we display a box but if not we don't.
        if ( node.getAllowsChildren() )
        {
            checkBox.setVisible( true );
            checkBox.setSelected( ((HYABaseNode)value).isSelected() );
        }
        else {
            checkBox.setVisible( false );
        }

        Object obj = node.getUserObject();

        // Personal variables get the IP_PERSONAL icon. Other nodes show their own icon only when
        // they do not allow children.
        if ( obj instanceof HYAPersonalVar )
        {
            label.setIcon( newIcon );
            label.setHorizontalAlignment( SwingConstants.LEFT );
        }
        else {
            Icon nodeIcon = null;
            if ( !node.getAllowsChildren() ) {
                nodeIcon = node.getIcon();
            }
            label.setIcon( nodeIcon );
        }

        setText(node.getDisplayName( mLabelMode, !node.getAllowsChildren() ));

        // if the node is an OLAPMember object then its full display name is
        // used as the tool tip
        if ( node.getUserObject() instanceof HYAOLAPMember )
        {
            // The tool tip is set on the panel because the panel, not this label, is the component
            // returned.
            panel.setToolTipText( HYAOLAPSupport.getDisplayName( mLabelMode, true, 
                (HYAOLAPMember)node.getUserObject() ) );
        }
        else {
            panel.setToolTipText( node.getDisplayName( mLabelMode, !node.getAllowsChildren() ) );
        }
    }//if value instanceof HYABaseNode
    return panel;
}// TreeCellRenderer interface
public void setLabelMode( boolean mode )
{
    mLabelMode = mode;
}
}//class
