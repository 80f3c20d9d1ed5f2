/*
 * Shows a list-choice dialog whose entries are drawn by HYAMemberListRenderer and allows only one
 * selection. Both constructors just pass their arguments on to HYAListChoiceDlg.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMemberListRenderer;

import java.util.List;

import javax.swing.ListSelectionModel;

public class HYAMemberListChoiceDlg extends HYAListChoiceDlg{

	public HYAMemberListChoiceDlg(final List options, final int view, final String warningMsg, final String memberName) { super(options, view, warningMsg, memberName);}

	public HYAMemberListChoiceDlg(final List options, final Object defaultValue, final String warningMsg, final String memberName) { super(options, defaultValue, warningMsg, memberName);}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.dialog.HYAListChoiceDlg#init()
	 */
	public void init() {
            //set a renderer for the member list
            lstValue.setCellRenderer(new HYAMemberListRenderer());
            lstValue.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The renderer and selection mode are set before the base init runs, so they are
            // already in place when it does.
            super.init();
	}
}
