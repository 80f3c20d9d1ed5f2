/*
 * Lets the user pick cubes from the database list of one server, shown as a tree with one node per
 * database and one child node per cube. The constructor keeps the list, initialises the tree from
 * it, installs the list renderer and a tree selection listener, and refreshes state. The selection
 * listener removes any database node from the selection, so only cube nodes stay selected.
 * buildNewDBConnection turns a cube node into a connection that copies the base connection's user
 * info and type. It names the connection server:app:cube, the same text the selected-databases
 * list renderer shows.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseCubeList;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.JList;
import javax.swing.tree.TreePath;

public class HYAEssbaseListDatabasesPanel extends HYAOLAPListDatabasesPanel
{
    /**
     * Supplies the server name used by buildNewDBConnection and by the list renderer.
     */
    protected HYAOLAPDatabaseList mDatabaseListObj;

    public HYAEssbaseListDatabasesPanel( HYAOLAPDatabaseList connections, HYAOLAPDBConnection baseDBConn,
                                         String xmlParserClass )
    {
        super( baseDBConn, xmlParserClass );
        try
        {
            this.mDatabaseListObj = connections;
            initTree( connections, xmlParserClass );

            lstSelectedDatabases.setCellRenderer( new MyCellRenderer( this ) );
            treeDatabases.addTreeSelectionListener( new MyTreeSelectionListener() );
            setState();
        }
        catch ( Exception ex )
        {
            // Any failure during setup is only logged, which can leave the panel partly
            // initialised.
            HYAUtil.DebugExceptionOut( ex );
        }
    }

    public void buildTree( Object connections, String xmlParserClass )
    {
        // The argument must be an HYAOLAPDatabaseList, otherwise this cast throws.
        List dbList = ( ( HYAOLAPDatabaseList ) connections ).getDBList();
        for ( Iterator dbItr = dbList.iterator(); dbItr.hasNext(); )
        {
            // one parent node (type 15) per database, one child node (type 8) per cube
            HYAOLAPDatabaseCubeList cubeList = ( HYAOLAPDatabaseCubeList ) dbItr.next();
            // Type 15 marks a database node and type 8 a cube node. The selection listener and the
            // code that reads cube nodes rely on these values.
            HYABaseNode parentNode = new HYABaseNode( cubeList.getDBName(), 15 );
            for ( Iterator cubeItr = cubeList.getCubeNames().iterator(); cubeItr.hasNext(); )
            {
                String cubeName = ( String ) cubeItr.next();
                HYABaseNode childNode = new HYABaseNode( cubeList.getDBName(), cubeName, 8 );
                parentNode.add( childNode );
            }
            mRoot.add( parentNode );
        }
    }

    private String buildDisplayName( String serverName, String appName, String cubeName )
    {
        // For example, server "srv", application "Sample" and cube "Basic" give
        // "srv:Sample:Basic".
        return new StringBuffer().append( serverName ).append( ":" ).append( appName ).append( ":" ).append( cubeName ).
                toString();
    }

    protected HYAOLAPDBConnection buildNewDBConnection( HYABaseNode node )
    {
        // Starts from the superclass connection and fills in ADM connect info as an XML string.
        // The node's user object is used as the application name and its label as the cube name.
        HYAOLAPDBConnection db = super.buildNewDBConnection( node );

        HYAOLAPADMConnectInfo admConnect = new HYAOLAPADMConnectInfo( mXMLClassName );
        admConnect.setServerName( mDatabaseListObj.getServerName() );
        admConnect.setAppName( ( ( String ) node.getUserObject() ) );
        admConnect.setCubeName( node.getLabel() );
        db.setConnectInfo( admConnect.objectToXMLString() );
        db.setUserInfo( mBaseDBConn.getUserInfo() );
        db.setType( mBaseDBConn.getType() );
        db.setName( buildDisplayName( mDatabaseListObj.getServerName(), admConnect.getAppName(), admConnect.getCubeName() ) );
        return db;
    }

    class MyTreeSelectionListener implements javax.swing.event.TreeSelectionListener
    {
        public void valueChanged( javax.swing.event.TreeSelectionEvent e )
        {
            TreePath[] paths = e.getPaths();
            HYABaseNode node = null;
            for ( int i = 0; i < paths.length; i++ )
            {
                // Only paths newly added to the selection are checked. Removing a database path
                // fires this listener again, and setState runs after each pass.
                if ( e.isAddedPath( paths[ i ] ) )
                {
                    node = ( HYABaseNode ) paths[ i ].getLastPathComponent();

                    // database-level nodes cannot be selected
                    if ( node.getNodeType() == 15 )
                    {
                        treeDatabases.removeSelectionPath( paths[ i ] );
                    }
                }
            }
            setState();
        }
    }

    static class MyCellRenderer extends javax.swing.JLabel implements javax.swing.ListCellRenderer
    {
        private final HYAEssbaseListDatabasesPanel panel;

        public MyCellRenderer( HYAEssbaseListDatabasesPanel panel )
        {
            this.panel = panel;
            setOpaque( true );
        }

        // This is the only method defined by ListCellRenderer.
        // We just reconfigure the JLabel each time we're called.
        public Component getListCellRendererComponent(
                JList list, // the list
                Object value, // value to display
                int index, // cell index
                boolean isSelected, // is the cell selected
                boolean cellHasFocus ) // the list and the cell have the focus
        {
            // Expects each list entry to be a tree node and shows it in the same server:app:cube
            // form as the connection name.
            HYABaseNode conn = ( HYABaseNode ) value;
            setText( panel.buildDisplayName( panel.mDatabaseListObj.getServerName(), ( String ) conn.getUserObject(),
                                       conn.getLabel() ) );

            // Uses the list's own colours so selected rows match the JList's look.
            if ( isSelected )
            {
                setBackground( list.getSelectionBackground() );
                setForeground( list.getSelectionForeground() );
            }
            else
            {
                setBackground( list.getBackground() );
                setForeground( list.getForeground() );
            }
            return this;
        }
    } // end cell renderer
}
