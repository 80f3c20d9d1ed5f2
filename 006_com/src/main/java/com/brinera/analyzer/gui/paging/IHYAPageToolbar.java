package com.brinera.analyzer.gui.paging;

import java.awt.event.ActionListener;

/**
 * A page toolbar of the page bar: the single combo bar (style 1) or the multi combo bar (style 2).
 */
public interface IHYAPageToolbar
{
	public void refresh();
	public void clean();
	public void setModel(HYAPageModel model);
	public int getStyle();
	public void addActionListener(ActionListener listener);
	public void removeActionListener(ActionListener listener);
	public HYAPage getPage();
	public void setPage(HYAPage page);
	public void setChangedMember(Object changedMember);
}
