/*
 * Shows one combo box per page dimension in a non-floating toolbar, led by a style toggle button,
 * and keeps the combo selections in step with an HYAPageManager. The toolbar's children follow a
 * fixed layout: the button, a separator, then a combo and a separator for each dimension. Combo i
 * therefore sits at child index (i+1)*2, and the same combos are also kept in order in boxes.
 * refresh pulls the member lists from the manager and either rebuilds the combos or refills the
 * existing ones, then applies the manager's current page through setPage. getPage and setPage read
 * and write the selections by position.
 */
package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.usersession_base.AnalyzerClient;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

/*
<b>Description:</b> Page multi-controller which places all of the page selects
in one toolbar, each page in its own combo box.
 */
public class HYAMultiComboBar extends JToolBar implements IHYAPageToolbar
{




    Icon mIcon = AnalyzerResource.res.getIcon("PB_MULTIPAGE");
    /**
     * Scratch reference that refresh and getPage reassign to whichever combo they are working on;
     * it does not track one fixed box.
     */
    JComboBox eachPage = new JComboBox();
    HYAPageButton btnStyle = new HYAPageButton(mIcon);
    /**
     * Combo boxes in page-dimension order, so index i here matches list i from getPageCombinations
     * and entry i of getPage and setPage.
     */
    Vector boxes = new Vector();
    HYAPageManager mMgr = null;

    public HYAMultiComboBar( HYAPageManager mgr )
    {
        mMgr = mgr;
        setOpaque(true);
        setFloatable(false);
        setMargin(new Insets(2, 10, 2, 5));
        // The toolbar is filled during construction, so listeners added straight afterwards reach
        // the combos.
        refresh();

    }





    /**
     Loads in the Pages from the page manager and places them in the
     toolbar.
     */
    public void refresh()
    {




        // When the JDK13 flag is off, the whole bar is torn down and rebuilt each time instead of
        // reusing combos.
        if( !AnalyzerClient.JDK13 )
        {
            refresh_old();
            return;
        }

        boolean firsttimethru = getComponentCount() == 0;
        // With n combos the bar holds 2 + 2n children, so (count - 2) / 2 gives n. On an empty bar
        // it gives (0 - 2) / 2 = -1, which never equals a list size, so the first pass always
        // builds.
        int numOldPageCombos = (getComponentCount() - 2) / 2;
        List pagesList = mMgr.getPageCombinations(true);
        int numNewPageCombos = pagesList.size();
        // Combos are reused only when the dimension count is unchanged; otherwise every child, the
        // style button included, is removed and re-added below.
        boolean needNewCombos = (numOldPageCombos != numNewPageCombos);
        if( needNewCombos )
        {

            removeAll();
            boxes.clear();
        }





        DefaultComboBoxModel boxModel = null;
        if( (firsttimethru) || (needNewCombos) )
        {
            btnStyle.setBorder(null);
            btnStyle.setSelected(true);
            add(btnStyle, null);
            addSeparator(new Dimension(10, 5));
        }


        if( pagesList != null )
        {
            for( int i = 0; i < pagesList.size(); i++ )
            {
                if( (firsttimethru) || (needNewCombos) )
                {
                    // Each combo gets its own model, filled from a copy of that dimension's member
                    // list.
                    boxModel = new DefaultComboBoxModel(new Vector((List) pagesList.get(i)));
                    eachPage = new JComboBox(boxModel);
                    eachPage.setMinimumSize(new Dimension(50, 21));
                    add(eachPage);
                    boxes.add(eachPage);
                    addSeparator(new Dimension(10, 5));
                } else // just repull in the pgs
                {



                    // Combo i is found at child index (i+1)*2, past the button and the first
                    // separator; for example, the second combo (i = 1) is child 4.
                    eachPage = (JComboBox) getComponentAtIndex((i + 1) * 2);
                    boxModel = (DefaultComboBoxModel) eachPage.getModel();

                    // detach the listeners while the model is refilled, then reattach them
                    Object[] listeners = eachPage.getListeners(actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
                            : actionListenerClass);

                    // Refilling the model can change the selected item, which makes JComboBox fire
                    // action events. With the listeners detached, the refill reaches none of them.
                    for( int j = 0; j < listeners.length; j++ )
                    {
                        eachPage.removeActionListener((ActionListener) listeners[j]);
                    }

                    boxModel.removeAllElements();

                    List pageList = (List) pagesList.get(i);
                    for( int j = 0; j < pageList.size(); j++ )
                    {
                        boxModel.addElement(pageList.get(j));
                    }

                    for( int j = 0; j < listeners.length; j++ )
                    {
                        eachPage.addActionListener((ActionListener) listeners[j]);
                    }

                }
            }

        }


        // Reapplies the manager's current page so the rebuilt or refilled combos show it; setPage
        // also writes that page back to the manager.
        setPage(mMgr.getPage());
        return;

    }




    private void refresh_old()
    {


        // All children are removed first, so the earlier combos, and any listeners they held, are
        // dropped from the bar.
        removeAll();
        boxes.clear();





        btnStyle.setBorder(null);
        btnStyle.setSelected(true);
        add(btnStyle, null);
        addSeparator(new Dimension(10, 5));

        List pagesList = mMgr.getPageCombinations(true);
        DefaultComboBoxModel boxModel = null;
        if( pagesList != null )
        {
            for( int i = 0; i < pagesList.size(); i++ )
            {
                boxModel = new DefaultComboBoxModel(new Vector((List) pagesList.get(i)));

                eachPage = new JComboBox(boxModel);
                eachPage.setMinimumSize(new Dimension(50, 21));

                add(eachPage);
                boxes.add(eachPage);

                addSeparator(new Dimension(10, 5));
            }

        }


        setPage(mMgr.getPage());

    }




    public void refresh(java.awt.event.ActionListener listener)
    {


        // Only the combo boxes get the listener, not the style button.
        refresh();
        for( int i = 0; i < boxes.size(); i++ )
        {
            ((JComboBox) boxes.get(i)).addActionListener(listener);
        }


        return;


    }

    /**
     <b>Description:</b> IHYAPageToolbar Interface implementation <br>
     */

    public int getStyle()
    { return 2; }



    /**
     <b>Description:</b> IHYAPageToolbar Interface implementation <br>
     */
    public void toggleButton()
    { btnStyle.setSelected(true); }



    /**
     <b>Description:</b> IHYAPageToolbar Interface implementation <br>
     */
    public void addActionListener(java.awt.event.ActionListener listener, boolean all)
    {
        for( int i = 0; i < boxes.size(); i++ )
        {
            ((JComboBox) boxes.get(i)).addActionListener(listener);
        }

        // The style button gets the listener only when all is true.
        if( all ) btnStyle.addActionListener(listener);


    }



    /**
     <b>Description:</b> IHYAPageToolbar Interface implementation <br>
     */
    public void removeActionListener(java.awt.event.ActionListener listener)
    {
        for( int i = 0; i < boxes.size(); i++ )
        {
            ((JComboBox) boxes.get(i)).removeActionListener(listener);
        }



        // Unlike addActionListener, removal always includes the style button.
        btnStyle.removeActionListener(listener);

    }



    /**
     <b>Description:</b> IHYAPageToolbar Interface implementation <br>
     */
    public List getPage()
    {
        // Holds one entry per combo, in order: that combo's selected item cast to String, or null
        // when its model has no selection.
        List pageList = new LinkedList();

        for( int i = 0; i < boxes.size(); i++ )
        {
            eachPage = (JComboBox) boxes.get(i);
            String member = (String) ((DefaultComboBoxModel) eachPage.getModel()).getSelectedItem();
            pageList.add(member);
        }


        return pageList;


    }

    /**
     <b>Description:</b> IHYAPageToolbar Interface implementation <br>
     */
    public void setPage(List page)
    {
        // A null or empty page is ignored and is not passed on to the manager.
        if( (page == null) || (page.size() <= 0) )
        {
            return;
        }

        // The manager receives the whole list, even when it is longer than the number of combos.
        mMgr.setPage(page);
        for( int i = 0; i < page.size(); i++ )
        {
            // Entries beyond the last combo are skipped.
            if( i >= boxes.size() ) return;

            JComboBox box = (JComboBox) boxes.get(i);
            DefaultComboBoxModel model = (DefaultComboBoxModel) box.getModel();

            // Selects the first member that equals the entry, ignoring case; for example, entry
            // "east" against the items West, East selects East. With no match, the combo keeps its
            // current selection.
            for( int j = 0; j < model.getSize(); j++ )
            {
                String idxString = (String) model.getElementAt(j);

                if( ((String) page.get(i)).compareToIgnoreCase(idxString) == 0 )
                {
                    model.setSelectedItem(model.getElementAt(j));
                    break;
                }

            }


        }

    }





    // loads a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class loadClass(String className)
    {
        try
        { return Class.forName(className); }
        catch (ClassNotFoundException e)
        { throw new NoClassDefFoundError(e.getMessage()); }
    }
    /**
     * Cached ActionListener class passed to getListeners in refresh; it stays null until the first
     * refill of existing combos loads it.
     */
    static Class actionListenerClass;

}
