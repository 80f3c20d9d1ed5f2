/*
 * A report screen that, when its data source has data, adds a north utility panel holding a hidden
 * filter panel and a page bar. init rebuilds these each time, after clearScreen has taken the old
 * ones out. The screen acts as the page bar's ActionListener: a combo box event changes the page
 * with undo support, and any other event toggles single or multi page style and passes the new
 * style to the view display. The printable area leaves out the utility panel.
 */
package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class HYAViewScreen extends HYABaseScreen implements ActionListener
{
    /**
     * These stay null until init finds data, which is why every method here checks them before
     * use.
     */
    protected transient HYAPageBar      mPageBar = null;
    protected transient HYAFilterPanel  mFilterPanel = null;
    protected transient JPanel          mUtilityPanel = null;

    /**
     * This constructor does not call init, so all three panels stay null until init runs.
     */
    public HYAViewScreen()
    {
    }

    public HYAViewScreen(HYACSDataSource mySource)
    {
        super(mySource);
        init();
    }

    public void init()
    {
        // Clearing first means a second call to init replaces the panels instead of adding a
        // second set.
        clearScreen();

        if (this.getDataSource() != null && this.getDataSource().hasData())
        {
            mUtilityPanel = new JPanel(new BorderLayout());
            this.add(mUtilityPanel, BorderLayout.NORTH);

            mFilterPanel = new HYAFilterPanel(this.getDataSource());
            mFilterPanel.setVisible(false);

            // The page bar gets the page manager and the user's look-and-feel setting for the
            // multi page drop-down, and refresh is given this screen.
            mPageBar = new HYAPageBar(this.getPageManager(), this.getDataSource().getCSCache().getUserProps().getUserSettings().getLookAndFeel().getMultiPageDropDown());
            mPageBar.refresh(this);

            mUtilityPanel.add(mFilterPanel, BorderLayout.CENTER);
            mUtilityPanel.add(mPageBar, BorderLayout.SOUTH);
        }
    }

    /**
     * init always creates the utility panel together with the other two, so it is not null
     * whenever either child is set; children are removed before the parent panel.
     */
    private void clearScreen()
    {
        if (mPageBar != null)
        {
            mUtilityPanel.remove(mPageBar);
            mPageBar = null;
        }
        if (mFilterPanel != null)
        {
            mUtilityPanel.remove(mFilterPanel);
            mFilterPanel = null;
        }
        if (mUtilityPanel != null)
        {
            this.remove(mUtilityPanel);
            mUtilityPanel = null;
        }
    }

    public void showUtilityPanel(boolean value)
    {
        // setVisible is called only when the state would actually change.
        if(mUtilityPanel != null && mUtilityPanel.isVisible() != value)
            mUtilityPanel.setVisible(value);
    }

    public HYAPageBar getPageBar()
    {
        return mPageBar;
    }

    /**
     * The listener is removed only when the data source has pages; the bar is hidden and disabled
     * in every case, but the field keeps its reference.
     */
    public void removePageBar()
    {
        if (this.getDataSource() != null && this.getDataSource().hasPages())
        {
           if (mPageBar != null)
              mPageBar.removeActionListener(this);
        }
        if (mPageBar != null)
        {
          mPageBar.setVisible(false);
          mPageBar.setEnabled(false);
        }
    }

    public void showFilterPanel(boolean value)
    {
        if (mFilterPanel != null)
        {
            // Refreshing before the panel becomes visible means it opens with current content.
            if (value)
                mFilterPanel.refresh();
            mFilterPanel.setVisible(value);
            mFilterPanel.revalidate();
        }
    }

    /**
     * The page change sits between the before and after undo calls, so loading tags and refreshing
     * after the new page happen inside one undo sequence.
     */
    private void setUndoablePage()
    {
          HYAUndoSequence undoSequence = doSetPageUndoSequenceBefore();
          if (mPageBar != null)
              mPageBar.getManager().setPage(mPageBar.getPage());
          ((IHYAGUIReport)getGUIReport().getGUIManager()).loadLabelTags();
          refresh();
          doSetPageUndoSequenceAfter(undoSequence);
    }

    public void destroy()
    {
        if (mPageBar != null)
            mPageBar.removeActionListener(this);
    }

    public void setMultiPageMode(boolean value)
    {
        if (mPageBar != null)
        mPageBar.switchStyles(value, this);
    }

    protected Rectangle getPrintableComponentRect()
    {
        Rectangle rect = super.getPrintableComponentRect();
        if (mUtilityPanel != null)
        {
            // For a 40 pixel utility panel and a 500 pixel rectangle, the result starts at y = 40
            // and is 460 pixels tall.
            rect.y = mUtilityPanel.getHeight();
            rect.height -= mUtilityPanel.getHeight();
        }
        return rect;
    }

    public void actionPerformed(ActionEvent e)
    {
        // A combo box source means a page was chosen; any other source is taken as a style toggle.
        if(e.getSource() instanceof JComboBox)
        {
            setUndoablePage();
        }
        else
        {
            // First toggle the page bar style
            if (mPageBar != null)
                mPageBar.switchStyles(mPageBar.isMultiStyle() ? false : true, this);
            // Then update the page bar style state in the display
            HYAViewDisplay display = this.getMyViewDisplay();
            // The display is told the style the bar has after switching.
            if (display != null && mPageBar != null)
                display.setMultiPageMode(mPageBar.isMultiStyle());
        }
    }

    public void dataLoaded(HYADataChangedEvent e)
    {
        if (mFilterPanel!=null)
            mFilterPanel.refresh();
    }
}
