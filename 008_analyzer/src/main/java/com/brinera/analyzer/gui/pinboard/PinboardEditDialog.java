package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.dialog.ContentDialog;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * PinboardEditDialog supports the design and editing of pinboards.
 */
public class PinboardEditDialog extends ContentDialog {
    
    // Passed parameters
    ReportDataSource dataSource;
    PinboardData pinboard;
    PinboardData clonedPinboard;
    HYApPinboardScreen pinboardScreen;
    
    // Dialog parts
    PinboardControlPanel controlPanel; 
    PinboardDesignPanel designPanel;

    public PinboardEditDialog(ReportDataSource ds, PinboardData pgd, HYApPinboardScreen screen, PageController pg) {
        dataSource = ds;
        pinboard = pgd;
        pinboardScreen = screen;
        
        // All edits go to this clone. pinboard keeps the original until applyChanges.
        clonedPinboard = (PinboardData)pgd.clone();

        // Set window size and layout
        setPreferredSize(new java.awt.Dimension(800, 600));        
        setLayout(new BorderLayout());

        // Control panel to tune pin/pin image parameters
        controlPanel = new PinboardControlPanel(ds, clonedPinboard, pinboardScreen, pg);

        // Pinboard design pane
        PinboardListener pbListener = new PinboardListener() {
            // Switching boards retargets both panels together.
            public void showPinboard(PinboardData newBoard) {
                setPinboard(newBoard);
            }
            
            public void deletePinboard(PinboardData oldBoard) {
                // Deletion is handed to the screen; the board argument is not used.
                pinboardScreen.deletePinboard();
            }
        };
        designPanel = new PinboardDesignPanel(ds, clonedPinboard, pg, pbListener);
        
        // Create split pane and add controlPanel [tabbed] and designPanel [scrolling]
        JScrollPane scrollPane = new JScrollPane(designPanel);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, controlPanel, scrollPane);

        // Add the split pane to the dialog
        add(splitPane, BorderLayout.CENTER);
    }
    
    /** Set the active pinboard for this dialog */
    public void setPinboard(PinboardData pgd) {
        // The board shown last replaces the field until applyChanges resets it to the clone.
        pinboard = pgd;
        controlPanel.setPinboard(pinboard);
        designPanel.setPinboard(pinboard);
    }
    
    /** Update the cloned pinboard  */
    public boolean applyChanges() {
        // Refresh the member of each pin from the data source, keeping the
        // display name and alias of members that use an alias
    	pinboard = clonedPinboard;
        // From here on pinboard is the clone, so getResult returns the edited copy.
        LinkedList pins = pinboard.getPins();
        for (Iterator itr = pins.iterator(); itr.hasNext();) {
            PinData pin = (PinData)itr.next();
            
            Member m = pin.getMember();
            
            // Any failure, including an empty member list from get(0), is swallowed and the pin
            // keeps its old member.
            try { 
            	Member clonedMember;
            	// The display name and alias are read before the query and reapplied, so the
            	// refreshed member keeps what was shown.
            	if (m.usesAlias()) {
            		String strDim  = m.getDisplayName();
            		String strMember = m.getAlias();
            		clonedMember = (Member) dataSource.getMembers(this, m, Boolean.TRUE).get(0);
            		clonedMember.setDisplayName(strDim);
            		clonedMember.setAlias(strMember);
            	}
            	else {
            		clonedMember = (Member) dataSource.getMembers(this, m, Boolean.TRUE).get(0);
            	}
                pin.setMember(clonedMember);
            } catch (Exception e) {continue;}
        }
        
        // Always reports success, even when some pins could not be refreshed.
        return true;
    }
    
    public Object getResult() {
        return pinboard;
    }
    
}
