/*
 * Toolbar for choosing one page combination from an HYAPageManager, either from a drop-down or by
 * typing or spinning a 1-based page number. refresh fills the combo from the manager's member
 * combinations and rebuilds the spinner and the page-count label. changeTextAction copies the
 * combo selection into the number field, while the Enter-key listener and PageSpinListener push
 * the field's number back into the combo. getPage and setPage convert between the selected index
 * and colon-joined entries of the manager's page list, so that list and the combo model must share
 * indices.
 */
package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class HYASingleComboBar extends JToolBar implements IHYAPageToolbar {
  /**
   * Declared before lblPage and lblPageNo because field initializers run in textual order and
   * those labels read their text from it.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle(
      "com.brinera.analyzer.olapgui.components.HYAResSingleComboBar");
  Icon mIcon = AnalyzerResource.res.getIcon("PB_SINGLEPAGE");
  changeTextAction changeAction = new changeTextAction(this);
  JComboBox cbPages = null;
  HYAPageButton btnStyle = new HYAPageButton(mIcon);
  HYANumericField txtPageNumber = new HYANumericField(3, Integer.MAX_VALUE);
  HYASpinner spSpin = null;
  JPanel spinPanel = new JPanel();
  BoxLayout spinLayout = new BoxLayout(spinPanel, BoxLayout.X_AXIS);
  JLabel lblPage = new JLabel(res.getString("lblPageText"));
  JLabel lblPageNo = new JLabel(res.getString("lblPageNoTextDefault"));
  HYAPageManager mMgr = null;

  /**
   * HYASingleComboBar
   *
   * @param mgr HYAPageManager
   */
  public HYASingleComboBar(HYAPageManager mgr) {
    super();
    mMgr = mgr;
    spinPanel.add(lblPage);
    spinPanel.add(txtPageNumber);
    // Caps the spin panel so it does not stretch across the toolbar. The panel holds the label and
    // the number field, and later the spinner and the count label.
    spinPanel.setMaximumSize(new Dimension(70, 30));
    txtPageNumber.setHorizontalAlignment(SwingConstants.RIGHT);
    setOpaque(true);
    btnStyle.setBorder(null);
    btnStyle.setSelected(false);
    this.setMargin(new Insets(2, 10, 2, 5));
    add(btnStyle, null);
    this.addSeparator(new Dimension(5, 5));
    this.add(spinPanel, null);
    this.addSeparator(new Dimension(5, 5));
    this.setFloatable(false);
    txtPageNumber.addKeyListener(new MyKeyListener(this));
    // Appends the combo after the second separator and fills it; every listener and page method
    // dereferences cbPages, so this call must come first.
    refresh();
  }

  /**
   * refresh
   */
  public void refresh() {
    // When the JDK13 flag is false, the whole combo is rebuilt instead of being updated in place.
    if (!AnalyzerClient.JDK13) {
      refresh_old();
      return;
    }
    ActionListener[] el;

    try {
      if (cbPages == null) {
        cbPages = new JComboBox();
        cbPages.setModel(new DefaultComboBoxModel());
        cbPages.setRenderer(new MemberListRenderer(this, false));
        cbPages.setMinimumSize(new Dimension(50, 21));
        add(cbPages, null);
      }
      // Detach the current listeners while the model is rebuilt
      el = (ActionListener[]) cbPages.getListeners(actionListenerClass == null ? (
          actionListenerClass =
              classForName("java.awt.event.ActionListener")) :
          actionListenerClass);
      // removeAllElements and addElement change the selection, and JComboBox fires action events
      // when that happens. Detaching first keeps external listeners and changeAction from reacting
      // to each intermediate step.
      for (int x = 0; x < el.length; x++) {
        cbPages.removeActionListener(el[x]);
      }

      if (cbPages.getAction() != null) {
        cbPages.setAction(null);
      }
      mMgr.getPageCombinations(false);
      ( (DefaultComboBoxModel) cbPages.getModel()).removeAllElements();
      for (int x = 0; x < mMgr.getMemberCombinations().size(); x++) {
        ( (DefaultComboBoxModel) cbPages.getModel()).addElement(mMgr
            .getMemberCombinations()
            .get(x));
      }
      for (int x = 0; x < el.length; x++) {
        cbPages.addActionListener(el[x]);
      }
      cbPages.setAction(changeAction);

      if (spSpin != null) {
        spinPanel.remove(spSpin);
        spinPanel.remove(lblPageNo);
      }
      // Manager indexes are 0-based and the field is 1-based, so current index 2 shows 3.
      txtPageNumber.setText(String.valueOf(mMgr.getCurrentPageIndex() + 1));
      spSpin = new HYASpinner(txtPageNumber);
      // Bounds run from 1 to the number of pages just loaded, e.g. 1..5 for five combinations. A
      // new listener is made on each refresh because the count can change.
      spSpin.addSpinListener(new PageSpinListener(1,
          cbPages.getModel().getSize()));
      // With the English bundle and five pages this gives " of 5", so the panel reads "Page [n] of
      // 5".
      lblPageNo.setText(res.getString("lblPageNo_Text") +
                        String.valueOf(cbPages.getModel().getSize()));

      spinPanel.add(spSpin);
      spinPanel.add(lblPageNo);

      this.updateUI();
    }
    catch (Exception e) {
      // Failures are only logged, so a step that throws midway can leave the listeners detached or
      // the spinner missing until the next refresh.
      HYAUtil.logException(e);
    }
  }

  /**
   * refresh_old
   */
  public void refresh_old() {
    // The old combo, spinner and count label are removed before fresh ones are built. Listeners
    // registered on the old combo are not carried over to the new one.
    if (cbPages != null) {
      remove(cbPages);
      spinPanel.remove(spSpin);
      spinPanel.remove(lblPageNo);
    }
    cbPages = new JComboBox();
    cbPages.setMinimumSize(new Dimension(50, 21));
    add(cbPages, null);

    mMgr.getPageCombinations(false);
    DefaultComboBoxModel boxModel = new DefaultComboBoxModel();
    cbPages.setRenderer(new MemberListRenderer(this, false));
    for (int x = 0; x < mMgr.getMemberCombinations().size(); x++) {
      boxModel.addElement(mMgr.getMemberCombinations().get(x));
    }
    cbPages.setModel(boxModel);

    cbPages.setAction(new changeTextAction(this));

    spSpin = new HYASpinner(txtPageNumber);
    spinPanel.add(spSpin);
    lblPageNo.setText(res.getString("lblPageNo_Text") +
                      String.valueOf(cbPages.getModel().getSize()));

    spSpin.addSpinListener(new PageSpinListener(1,
        cbPages.getModel().getSize()));
    txtPageNumber.setText(String.valueOf(mMgr.getCurrentPageIndex() + 1));
    spinPanel.add(lblPageNo);
    this.updateUI();
  }

  /**
   * refresh
   *
   * @param listener ActionListener
   */
  public void refresh(ActionListener listener) {
    // The main refresh path keeps previously attached listeners, so passing a listener that is
    // already on the combo registers it again, and it then fires twice.
    this.refresh();
    cbPages.addActionListener(listener);
  }

  /**
   * getStyle
   *
   * @return int
   */
  public int getStyle() {
    return 1;
  }

  /**
   * toggleButton
   */
  public void toggleButton() {
    btnStyle.setSelected(false);
  }

  /**
   * addActionListener
   *
   * @param listener ActionListener
   * @param all boolean
   */
  public void addActionListener(ActionListener listener, boolean all) {
    cbPages.addActionListener(listener);
    if (all) {
      btnStyle.addActionListener(listener);
    }
  }

  /**
   * removeActionListener
   *
   * @param listener ActionListener
   */
  public void removeActionListener(ActionListener listener) {
    cbPages.removeActionListener(listener);
    btnStyle.removeActionListener(listener);
  }

  /**
   * getPage
   *
   * @return List
   */
  public List getPage() {
    String members = null;
    int index = cbPages.getSelectedIndex();
    if (index >= 0) {
      // The combo index is used directly on the page list, which relies on the two lists having
      // the same order. With no selection the index is -1 and an empty list is returned.
      members = (String) mMgr.getPageList().get(index);
    }
    List pageList = new LinkedList();
    // Split the colon-separated member list
    while (members != null && members.length() > 0) {
      int idx = members.indexOf(":");
      // Only a colon after the first character splits. "East:Qtr1:Sales" gives East, Qtr1 and
      // Sales; "A:" gives just A; and in "A::B" the remainder ":B" starts with a colon, so it is
      // kept whole.
      if (idx > 0) {
        pageList.add(members.substring(0, idx));
        members = members.substring(idx + 1);
      } else {
        pageList.add(members);
        members = "";
      }
    }
    return pageList;
  }

  /**
   * setPage
   *
   * @param page List
   */
  public void setPage(List page) {
    String newPage = "";
    String idxString = null;
    if (page == null || page.size() <= 0) {
      return;
    }
    for (int x = 0; x < page.size(); x++) {
      newPage = newPage + (String) page.get(x) + ":";
    }
    // Drops the trailing colon the loop adds: [East, Qtr1] becomes "East:Qtr1:" and then
    // "East:Qtr1".
    newPage = newPage.substring(0, newPage.length() - 1);
    mMgr.setPage(page);
    DefaultComboBoxModel model = (DefaultComboBoxModel) cbPages.getModel();
    for (int i = 0; i < mMgr.getPageList().size(); i++) {
      idxString = (String) mMgr.getPageList().get(i);
      // Matching ignores case and takes the first hit; with no match the combo keeps its current
      // selection. A changed selection fires the combo's action listeners, so changeTextAction
      // updates the number field.
      if (newPage.compareToIgnoreCase(idxString) == 0) {
        model.setSelectedItem(model.getElementAt(i));
        break;
      }
    }
  }

  /**
   * MemberListRenderer
   */
  public static class MemberListRenderer
      extends JLabel
      implements ListCellRenderer {
    private final HYASingleComboBar owner;

    /**
     * MemberListRenderer
     *
     * @param value HYASingleComboBar
     * @param mode boolean
     */
    public MemberListRenderer(HYASingleComboBar value, boolean mode) {
      this.owner = value;
      // JLabel is not opaque by default, so without this the background colors set below would not
      // be painted.
      this.setOpaque(true);
    }

    /**
     * getListCellRendererComponent
     *
     * @param list JList
     * @param value Object
     * @param index int
     * @param isSelected boolean
     * @param cellHasFocus boolean
     * @return Component
     */
    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus) {
      String s = "";

      // The value's position in the manager's mMemberPageList picks the display text from
      // getPageList at the same index.
      int idx = owner.mMgr.mMemberPageList.indexOf(value);
      // When the value is not found, or the index is past the end of the page list, setText is
      // skipped and this single reused label keeps the text of the cell it last rendered.
      if (idx >= 0 && owner.mMgr.getPageList().size() > idx) {
        s = (String) owner.mMgr.getPageList().get(idx);
        setText(s);
      }
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      }
      else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      return this;
    }
  }
  static class MyKeyListener
      extends KeyAdapter {
    private final HYASingleComboBar owner;

    MyKeyListener(HYASingleComboBar value) {
      super();
      this.owner = value;
    }

    /**
     * keyPressed
     *
     * @param e KeyEvent
     */
    public void keyPressed(KeyEvent e) {
      int newVal = -1;
      if (e.getKeyCode() == e.VK_ENTER) {
        try {
          newVal = Integer.parseInt(owner.txtPageNumber.getText().trim());
        }
        catch (Exception ex) {
          newVal = -1;
        }

        // The valid range is 1 to the page count. With 5 pages, entering 5 selects index 4, while
        // 0, 6 or non-numeric text puts the current page back in the field; with nothing selected
        // the field shows 0.
        if (newVal > 0 && newVal <= owner.cbPages.getModel().getSize()) {
          owner.cbPages.setSelectedIndex(newVal - 1);
        }
        else {
          owner.txtPageNumber.setText(String.valueOf(owner.cbPages.
              getSelectedIndex() + 1));
        }
      }
    }
  }

  /**
   * changeTextAction
   */
  static class changeTextAction
      extends AbstractAction {
    private final HYASingleComboBar owner;

    /**
     * changeTextAction
     *
     * @param combo HYASingleComboBar
     */
    changeTextAction(HYASingleComboBar combo) {
      super();
      owner = combo;
    }

    /**
     * actionPerformed
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
      // Runs on every combo selection change, including those made by the key and spin listeners,
      // and keeps the field 1-based: index 0 shows 1.
      owner.txtPageNumber.setText(String.valueOf(owner.cbPages.
          getSelectedIndex() + 1));
    }
  }

  /**
   * PageSpinListener
   */
  class PageSpinListener
      extends HYAIntSpinListener {

    public PageSpinListener(int min, int max) {
      super(min, max);
    }

    /**
     * spinnerSpunUp
     *
     * @param e   HYASpinEvent
     */
    public void spinnerSpunUp(HYASpinEvent e) {
      // The inherited handling runs first, and the combo then follows whatever integer the field
      // holds. Text that is not an integer makes parseInt throw out of this handler.
      super.spinnerSpunUp(e);
      cbPages.setSelectedIndex(Integer.parseInt(txtPageNumber.getText().
          trim()) - 1);
    }

    /**
     * spinnerSpunDown
     *
     * @param e  HYASpinEvent
     */
    public void spinnerSpunDown(HYASpinEvent e) {
      super.spinnerSpunDown(e);
      cbPages.setSelectedIndex(Integer.parseInt(txtPageNumber.getText().
          trim()) - 1);
    }
  }

  static Class actionListenerClass;
  /**
   * A missing class is rethrown as NoClassDefFoundError, an Error that refresh's catch of
   * Exception does not stop.
   */
  static Class classForName(String pName) {
    try {
      return Class.forName(pName);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
