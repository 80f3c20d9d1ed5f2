/*
 * Shows a two-part message asking whether to remove a data source and picks the first part from a
 * Boolean flag. The flag-taking constructor stores the flag through setContent before jbInit,
 * because jbInit chooses the safe or unsafe text from it. The no-argument constructor builds no
 * components.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMultiLineLabel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class HYAConfirmRemoveDataSourcePanel extends HYAAbstractDlgPanel {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResConfirmRemoveDataSourcePanel");

  public final String safeText = res.getString("NotRegisteredErrorMsg");

  public final String unSafeText = res.getString("RegisteredMsg");

  public final String confirmText = res.getString("Delete_DataSource_");

  Boolean safeToRemove = Boolean.FALSE;

  public HYAConfirmRemoveDataSourcePanel(Boolean safeToRemove) {
    super();
    // Must precede jbInit. A null flag makes booleanValue throw there, which the catch below only
    // logs, so the panel shows nothing.
    setContent(safeToRemove);
    try {
      jbInit();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
  }

  public HYAConfirmRemoveDataSourcePanel() {
    super();
  }

  void jbInit() throws Exception {
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    mainPanel.setName("name_mainPanel");

    // True selects safeText and false selects unSafeText; the text is fixed once built.
    HYAMultiLineLabel text = new HYAMultiLineLabel(safeToRemove.booleanValue() ? safeText : unSafeText);
    HYAMultiLineLabel confirmMessage = new HYAMultiLineLabel(confirmText);
    text.setName("name_text");
    confirmMessage.setName("name_confirmMessage");
    mainPanel.add(text, BorderLayout.NORTH);
    mainPanel.add(confirmMessage, BorderLayout.CENTER);

    setLayout(new BorderLayout());
    add(mainPanel, BorderLayout.CENTER);
    setPreferredSize(new Dimension(260, 100));
  }

  public void setContent(Object safeToRemove) {
    // A non-Boolean argument throws ClassCastException. A later call does not change the label
    // that is already built.
    this.safeToRemove = (Boolean) safeToRemove;
  }

  public Object getContent() {
    return safeToRemove;
  }

  @Override
  public boolean onOK() {
    return true;
  }

}
