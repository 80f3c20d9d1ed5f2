/*
 * Keeps one combo box per page dimension in a toolbar, filled from the model's unique member
 * lists, and converts between the combo selections and a HYAPage. refresh builds the boxes when
 * the toolbar is empty or the number of dimensions has changed. Otherwise it strips each box's
 * action listeners and refills that box's model in place, so a caller has to register listeners
 * again afterwards. getPage reads the selections, and if the model rejects them as a calculation
 * page, it swaps in a valid page and shows that page without writing it to the model. setPage
 * selects each member by its index in the model's unique list.
 */
package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

/**
 * HYAMultiComboBar is a page toolbar that shows one combo box of unique members
 * for every page dimension.
 */
public class HYAMultiComboBar extends JToolBar implements IHYAPageToolbar {
  // ----- instance -----
  JComboBox eachPage = new JComboBox();
  /**
   * Combo boxes in dimension order: box i is filled from getUniqueMembers().get(i) and shows
   * position i of a page.
   */
  ArrayList boxes = new ArrayList();
  HYAPageModel mModel = null;
  /**
   * Read by getPage to choose a replacement page; when it is null or not a HYAOLAPMember, the
   * model's first page is used.
   */
  Object mChangedMember = null;

  public HYAMultiComboBar(HYAPageModel model) {
    mModel = model;
    setOpaque(true);
    setFloatable(false);
    setMargin(new Insets(2, 10, 2, 5));
    eachPage.setName("name_eachPage_combo");
  }

  public void refresh() {
    // True when nothing has been added yet, as on the first refresh or after clean, so the boxes
    // are built even when both sizes are zero.
    boolean boxesInitialized = getComponentCount() == 0;
    int size = boxes.size();
    List lstOLAPPages = new LinkedList();

    if (mModel != null) {
      lstOLAPPages = mModel.getUniqueMembers();
    }

    // Example: two existing boxes and three unique-member lists clear the toolbar, and three new
    // boxes are built.
    boolean differentSizes = size != lstOLAPPages.size();
    List pageStack;
    if (differentSizes) {
      removeAll();
      boxes.clear();
    }

    Object tmpBox = null;
    if (boxesInitialized || differentSizes) {
      addSeparator(new Dimension(10, 5));
    }

    if (lstOLAPPages != null) {

      for (int i = 0; i < lstOLAPPages.size(); i++) {

        if (boxesInitialized || differentSizes) {

          DefaultComboBoxModel dfoComboBoxModel = new DefaultComboBoxModel(
              new Vector((List) lstOLAPPages.get(i)));
          eachPage = new JComboBox(dfoComboBoxModel);
          eachPage.setMinimumSize(new Dimension(50, 21));
          add(eachPage);
          if (mModel != null) {
            eachPage.setRenderer(new HYAMemberListRenderer());
          }
          boxes.add(eachPage);
          addSeparator(new Dimension(10, 5));

        }
        else {
          eachPage = (JComboBox) boxes.get(i);
          DefaultComboBoxModel dfoComboBoxModel = (DefaultComboBoxModel) eachPage
              .getModel();

          // Listeners come off before the refill so that selection changes made while the model is
          // emptied and refilled do not reach them.
          ActionListener listeners[] = (ActionListener[]) eachPage
              .getListeners(actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
                  : actionListenerClass);
          for (int n = 0; n < listeners.length; n++) {
            eachPage.removeActionListener(listeners[n]);
          }
          dfoComboBoxModel.removeAllElements();

          pageStack = (List) lstOLAPPages.get(i);

          for (int n = 0; n < pageStack.size(); n++) {
            dfoComboBoxModel.addElement(pageStack.get(n));
          }
        }

      }

    }

    if (mModel != null) {
      // Reapplies the model's current page with the one-argument setPage, which also stores it
      // back into the model.
      setPage(mModel.getPageObject());
    }
  }

  public void setModel(HYAPageModel model) {
    mModel = model;
  }

  public int getStyle() {
    return 2;
  }

  public void addActionListener(ActionListener actListener) {

    for (int i = 0; i < boxes.size(); i++) {
      ((JComboBox) boxes.get(i)).addActionListener(actListener);
    }
  }

  public void removeActionListener(ActionListener actListener) {

    for (int i = 0; i < boxes.size(); i++) {
      ((JComboBox) boxes.get(i)).removeActionListener(actListener);
    }
  }

  public void clean() {
    removeAll();
    boxes.clear();
  }

  public void setChangedMember(Object changedMember) {
    mChangedMember = changedMember;
  }

  public HYAPage getPage() {

    Vector curPage = new Vector();
    DefaultComboBoxModel dfoComboBoxModel;

    for (int i = 0; i < boxes.size(); i++) {

      eachPage = (JComboBox) boxes.get(i);

      dfoComboBoxModel = (DefaultComboBoxModel) eachPage.getModel();
      curPage.add((HYAOLAPMember) dfoComboBoxModel.getSelectedItem());
    }

    int dimCount = 0;
    if (mModel != null) {
      dimCount = mModel.getOLAPDimCount();
    }
    HYAPage testedPage = new HYAPage(curPage, dimCount);

    if (mModel != null && !mModel.checkForValidCalculationPage(curPage)) {

      HYAPage newValidPage = null;
      if (mChangedMember != null && mChangedMember instanceof HYAOLAPMember) {
        if (((HYAOLAPMember) mChangedMember).getSelMode().intValue() == IHYAOLAPTypes.msCALCULATIONMEMBER) {
          newValidPage = mModel.getValidCalculationPage((HYAOLAPMember) mChangedMember);
        }
        else {
          newValidPage = mModel.getFirstValidPage((HYAOLAPMember) mChangedMember);
        }
      }
      else {
        newValidPage = mModel.getFirstPage();
      }
      // Passing false leaves the model's page object as it is; only the boxes and the return value
      // carry the replacement.
      setPage(newValidPage, false);
      return newValidPage;
    }
    return testedPage;
  }

  public void setPage(HYAPage incPage) {
    setPage(incPage, true);
  }

  public void setPage(HYAPage incPage, boolean willUpdateModel) {

    if (incPage != null && mModel != null) {
      List pageStack = incPage.getPage();

      if (pageStack != null && pageStack.size() > 0) {

        if (willUpdateModel) {

          // ------ update the model that the on-screen paging
          // info has changed
          mModel.setPageObject(incPage);
        }

        DefaultComboBoxModel dfoComboBoxModel;

        for (int i = 0; i < pageStack.size(); i++) {

          // Stops at the first position with no box, so a page longer than the box list only sets
          // the leading boxes.
          if (!(i < boxes.size())) {
            return;
          }

          dfoComboBoxModel = (DefaultComboBoxModel) ((JComboBox) boxes.get(i)).getModel();

          List uniqueDimMems = (List) mModel.getUniqueMembers().get(i);
          int index = HYAOLAPSupport.blFindMemberIndexOf((HYAOLAPMember) pageStack
              .get(i), uniqueDimMems);
          // A member missing from the dimension's unique list selects the first entry; the index
          // is then used on the combo model, whose order matches because refresh filled it from
          // the same lists.
          if (index < 0) {
            index = 0;
          }

          dfoComboBoxModel.setSelectedItem(dfoComboBoxModel.getElementAt(index));
        }

      }
    }

  }

  /**
   * Cached result of loadClass, so the listener class is looked up only on the first in-place
   * refresh.
   */
  static Class actionListenerClass;

  // ----- synthesized -----
  static Class loadClass(String className) {
    // A missing class is rethrown as NoClassDefFoundError that carries the original message.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
