package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYASQLQueryPanel;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.printing.HYAPrintableComponent;
import com.brinera.analyzer.printing.IHYAPrintableComponent;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class is responsible to display the "No Data Available" screen when no
 * data is available. A right mouse click on the screen provides the
 * end user the ability to modify the SQL associated to this SQL data source.
 */
public class HYApSQLNoDataScreen extends HYApSQLBaseScreen implements MouseListener {

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResSQLViewDisplay");
    BorderLayout borderLayout1 = new BorderLayout();
    HYACSSQLDataSource dataSource;
    JPanel noDataPanel = new JPanel(new BorderLayout());
    JLabel lblNoData = new JLabel();

    
    /**
     * Creates the screen for the given SQL data source.
     */
    public HYApSQLNoDataScreen(HYACSSQLDataSource csDataSource) {
       super();
       dataSource  = csDataSource;
        init();
    }
    
    public HYApSQLNoDataScreen(HYACSSQLDataSource csDataSource, IHYAGUIManager guiManager) {
        super(guiManager);
        dataSource  = csDataSource;
        init();
     }
    
    
    /**
     * Return a IHYAPrintableComponent of a this component. 
     * The component is used by the printer engine, to print the component on a page.
     */
    public IHYAPrintableComponent getPrintable() {
        // Only the panel with the label is printed.
        return new HYAPrintableComponent(noDataPanel);
    }

    
    /**
     * Init the screen with the "No Data Available" label.
     */
    public void init() {
        lblNoData.setHorizontalAlignment(SwingConstants.CENTER);
        lblNoData.setHorizontalTextPosition(SwingConstants.CENTER);
        
        lblNoData.setText(res.getString("No_Data_Available"));
        noDataPanel.add(lblNoData, BorderLayout.CENTER);
        // The listener is on the inner panel, so e.getComponent() in mousePressed is noDataPanel.
        noDataPanel.addMouseListener(this);
        this.setLayout(new BorderLayout());
        add(noDataPanel, BorderLayout.CENTER);
    }


    /**
     * Event listener of a right button click. It is used to display the
     * "Edit Query" menu to edit SQL queries when there are no data in the data source (ResultSet).
     * @param e the MouseEvent
     */
    public void mousePressed(MouseEvent e) {
        // Only a press that includes the third (right) mouse button opens the menu; other buttons
        // are ignored.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            // Construct the menu.
            JPopupMenu localPopupMenu = new JPopupMenu();
            JMenuItem localMenu = new JMenuItem(res.getString("Edit_Query"));
            localMenu.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionevent) {
                    // The dialog gets the data source itself, not a copy, so these fields are
                    // saved into a separate HYASQLQuery first. The cancel branch below hands that
                    // copy back to setQuery.
                    HYASQLQuery query = dataSource.getQuery(); // Save Query
                    HYASQLQuery queryTEmp = new HYASQLQuery();
                    queryTEmp.setJdbcConnectString(query.getJdbcConnectString());
                    queryTEmp.setJdbcDriver(query.getJdbcDriver());
                    queryTEmp.setJdbcUserID(query.getJdbcUserID());
                    queryTEmp.setJdbcPassword(query.getJdbcPassword());
                    queryTEmp.setJdbcQuery(query.getJdbcQuery());
                    queryTEmp.setJdbcRowLimit(query.getJdbcRowLimit());
                    queryTEmp.setJdbcFetchSize(query.getJdbcFetchSize());
                    queryTEmp.setVendor(query.getVendor());
                    

                    // The dialog is parented to this screen's window and reads the current query
                    // from dataSource.
                    HYAGenericAppDialog genericdialog =
                            HYADialogFactory.MakeSQLQueryDialog(SwingUtilities.getWindowAncestor(HYApSQLNoDataScreen.this), dataSource);
                    // The next line reads the result only after show() returns, so that check
                    // depends on this dialog being modal.
                    genericdialog.show();
                    // On success the query built by the panel replaces the old one; the content
                    // panel must be a HYASQLQueryPanel or the cast throws.
                    if (genericdialog.wasSuccessful()) {
                        HYASQLQueryPanel panel = (HYASQLQueryPanel) genericdialog.getContentPanel();
                        dataSource.setQuery(panel.getQuery());
                    } else {
                        // Restore the previous query
                        dataSource.setQuery(queryTEmp);
                    }
                    genericdialog.dispose();
                    // Data is reloaded after OK and after cancel alike. Any exception from the
                    // load is shown in an error dialog, not thrown out of the menu action.
                    try {
                        dataSource.loadData(null /*no event*/);
                    } catch (Exception e) {
                       HYADialogFactory.showErrorExceptionDialog(dataSource.getCSCache().getDialogOnShowListener(),
                                (Frame) SwingUtilities.getWindowAncestor(HYApSQLNoDataScreen.this), "Load Data Failed", e);
                    }
                }
            });
            localPopupMenu.add(localMenu);
            // The popup is shown relative to the window, so the press point is converted from the
            // clicked component's coordinates. Example: a press at (10, 5) in a panel placed at
            // (100, 40) in its window shows the menu at (110, 45).
            Point locPoint =
                    SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), SwingUtilities.getWindowAncestor(e.getComponent()));

            localPopupMenu.show(SwingUtilities.getWindowAncestor(e.getComponent()), (int) locPoint.getX(), (int) locPoint.getY());
        }
    }


    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
    }


    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
    }


    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
    }


    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
    }

}
