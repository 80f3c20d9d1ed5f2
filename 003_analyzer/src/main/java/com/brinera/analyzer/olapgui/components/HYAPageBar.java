/*
 * A Swing panel that holds two page toolbars, a single-combo bar and a multi-combo bar, stacked
 * north and south, and shows only the one matching the current style. The field tbGenBar always
 * points at the visible bar, and page reads and writes go through it, while action listeners are
 * added to and removed from both bars. The panel registers itself with the page manager, which
 * calls back to resync the selected page or to rebuild the bar once pages exist.
 */
package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.event.HYAPageEvent;
import com.brinera.analyzer.gui.event.IHYAPageListener;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;

/*
 Manages the pagebars, including styles.
 */

public class HYAPageBar extends JPanel implements IHYAPageListener
{



    /**
     * The active toolbar, reassigned by each setStyle call; getPage, setPage and switchStyles go
     * through it.
     */
    IHYAPageToolbar        tbGenBar;

    protected transient HYAMultiComboBar  multiBar;

    protected transient HYASingleComboBar singleBar;

    protected transient HYAPageManager mMgr = null;
    protected boolean          mMultiStyle = false;



    public HYAPageBar(HYAPageManager mgr, boolean multiStyle)
    {
        mMgr = mgr;
        mMgr.addPageListener( this );

        mMultiStyle = multiStyle;

        setLayout(new BorderLayout());
        init();
    }

    public void init()
    {

        singleBar = new HYASingleComboBar(mMgr);
        multiBar = new HYAMultiComboBar(mMgr);



        this.add(singleBar, BorderLayout.NORTH);
        this.add(multiBar, BorderLayout.SOUTH);

        // Runs after both bars are built, because it toggles their visibility and picks one of
        // them as tbGenBar.
        setStyle(mMultiStyle);

    }

    public void setStyle( boolean style )
    {

        mMultiStyle = style;

        singleBar.setVisible(!mMultiStyle );
        multiBar.setVisible(mMultiStyle );

        tbGenBar = mMultiStyle ? (IHYAPageToolbar)multiBar :
                   (IHYAPageToolbar)singleBar;

        tbGenBar.toggleButton();
    }


    public boolean isMultiStyle()
    {
        return mMultiStyle;
    }


    public void addActionListener(ActionListener listener)
    {
        singleBar.addActionListener(listener, true );
        multiBar.addActionListener(listener, true);
        return;

    }



    public void removeActionListener(ActionListener listener)
    {
        singleBar.removeActionListener(listener);
        multiBar.removeActionListener(listener);

        return;

    }


    public void refresh(ActionListener listener)
    {
        // Removed before the bar is rebuilt and re-added only when pages exist, so repeated
        // refreshes never leave the listener registered twice.
        removeActionListener( listener );

        if( mMgr.hasPages() )
        {



            if( isMultiStyle())
            {multiBar.refresh(); }
            else
            {singleBar.refresh(); }


            this.setVisible(true );


            // The selection is restored after the bar's refresh, so it applies to the rebuilt
            // contents.
            setPage(mMgr.getPage());
            addActionListener(listener);
        }

        else this.setVisible( false );
    }


    public void refreshVisibility()
    {

        if( mMgr.hasPages())
        {

            this.setVisible( true );
        }
        else
        {
            this.setVisible( false );

        }




    }

    public void switchStyles( boolean style, ActionListener listener )
    {


        // The selection is read from the old bar here, because setStyle reassigns tbGenBar.
        List page = tbGenBar.getPage();

        setStyle( style );
        // The newly active bar is refreshed before the saved selection is applied to it.
        tbGenBar.refresh();
        tbGenBar.setPage(page);

        // Removed first so the listener is not registered twice after the switch.
        removeActionListener( listener );
        addActionListener( listener );



    }



    public List getPage()
    { return tbGenBar.getPage(); }


    public void setPage(List page)
    { tbGenBar.setPage(page); }



    public HYAPageManager getManager()
    {
        return mMgr;
    }


    /**
    <B>Description:</B> Called when the pagemanager notifies you
    of a change in page
    **/
    public void pageChanged(HYAPageEvent e)
    {
        // Only events raised by a HYABaseScreen carry a page to copy; other sources are ignored.
        if( e.getSource() instanceof HYABaseScreen )
            setPage( ((HYABaseScreen) e.getSource()).getPage() );


    }



    /**
    <B>Description:</B> Called when the pagemanager notifies you
    that pages are initialized
    **/

    public void pagesInitialized(HYAPageEvent e)
    {

        // The view screen that raised the event doubles as the ActionListener re-registered on
        // both bars.
        if( e.getSource() instanceof HYAViewScreen )
            refresh( (HYAViewScreen) e.getSource() );


    }





}
