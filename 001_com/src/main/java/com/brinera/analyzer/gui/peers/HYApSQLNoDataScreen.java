/*
 * Shows a centered "no data" label. A right-button press on the panel opens a one-item popup for
 * editing the query. The edit action backs up the current query, opens the query dialog, keeps the
 * synced result on success or restores the backup on cancel, and then reloads the data, reporting
 * any load failure in an error dialog.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.JdbcConnectionPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ClientDataSource;
import com.brinera.analyzer.usersession_base.Query;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class HYApSQLNoDataScreen extends HYApSQLBaseScreen implements MouseListener {

	/**
	 * Localized strings for the label and the menu item.
	 */
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.sqlViewDisplayBundle);
    
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel noDataPanel = new JPanel(new BorderLayout());
  /**
   * The client data source whose query is edited and reloaded.
   */
  ClientDataSource dataSource;
  JLabel lblNoData = new JLabel();

  public HYApSQLNoDataScreen(ClientDataSource ds) {
	dataSource = ds;
    initComponents();
  }

  public void initComponents() {
    lblNoData.setHorizontalAlignment(SwingConstants.CENTER);
    lblNoData.setHorizontalTextPosition(SwingConstants.CENTER);
    lblNoData.setText(res.getString("No_Data_Available"));
    noDataPanel.add(lblNoData, BorderLayout.CENTER);
    // The listener is attached to the panel, not the label; this class implements MouseListener,
    // and only mousePressed does anything.
    noDataPanel.addMouseListener(this);
    this.setLayout(new BorderLayout());
    this.add(noDataPanel, BorderLayout.CENTER);
  }

  public void mousePressed(MouseEvent e) {

	// Checks the button-3 modifier on press instead of isPopupTrigger, so the menu opens on a
	// right press regardless of platform.
	if(( e.getModifiers()&InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem editItem = new JMenuItem(res.getString("Edit_Query"));
		editItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Query query = dataSource.getQuery();
				// backup copy, restored when the dialog is cancelled
				Query queryBu = new Query();
				queryBu.setSql(query.getSql());
				queryBu.setTables(query.getTables());
				queryBu.setConnectionName(query.getConnectionName());
				queryBu.setColumns(query.getColumns());
				queryBu.setFilter(query.getFilter());
				queryBu.setJoins(query.getJoins());
				queryBu.setOrderBy(query.getOrderBy());
				queryBu.setGroupBy(query.getGroupBy());
				
				HYAGenericAppDialog dialog = 
					DialogFactory.createQueryDialog(SwingUtilities.getWindowAncestor(HYApSQLNoDataScreen.this),dataSource);
				dialog.show();
				if (dialog.isSuccess()) {
					JdbcConnectionPanel p = (JdbcConnectionPanel) dialog.getContent();
					// On success the query becomes whatever the connection panel's syncQuery
					// returns.
					dataSource.setQuery(p.syncQuery());
				}
				else {
					dataSource.setQuery(queryBu);
				}
				dialog.dispose();
				// The reload runs whether the dialog succeeded or was cancelled, so a cancel
				// reloads with the restored backup.
				try {
					dataSource.loadData(null);
				} catch(Exception e1) {
					DialogFactory.showError(dataSource.getCSCache().getClientContext(), (Frame)SwingUtilities.getWindowAncestor(HYApSQLNoDataScreen.this), "Load Data Failed", e1);
				}
			}
		});
		popupMenu.add(editItem);
		
		// The click point is converted to the window ancestor's coordinates, because the popup is
		// shown on that window.
		Point p = SwingUtilities.convertPoint(
				e.getComponent(),
                				e.getPoint(),
                				SwingUtilities.getWindowAncestor(e.getComponent()));
		popupMenu.show(SwingUtilities.getWindowAncestor(e.getComponent()), (int) p.getX(), (int) p.getY());
	}
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }
}
