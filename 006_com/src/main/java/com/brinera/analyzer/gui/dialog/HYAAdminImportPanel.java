/*
 * Shows a label beside a progress bar to indicate import progress. The panel holds no data, OK is
 * always accepted, and getContent returns null. The code running the import moves the bar by
 * fetching it through getProgressBar.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Progress bar panel. Use to indicate the import progress.
 */
public class HYAAdminImportPanel
    extends HYAAbstractDlgPanel
{
  GridBagLayout       gridBagLayout1 = new GridBagLayout();
  JLabel mImportLbl = new JLabel();
  JProgressBar mProgressBar = new JProgressBar();
  private ResourceBundle      res            = HYAResourceFactory.getBundle(
      "com.brinera.analyzer.gui.dialog.HYAResAdminImportPanel");

//construction
/**
 * HYAAdminImportPanel constructor comment.
 */
  public HYAAdminImportPanel()
  {
    // Layout failures are logged and not rethrown, so construction always completes.
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }
  /**
   * Initializes the panels and frame(s).
   *
   * @exception Exception
   */
  private void jbInit() throws Exception
  {
    mImportLbl.setName("NAME_mImportLbl");
    mProgressBar.setName("NAME_mProgressBar");
    this.setName("NAME_AdminImportPanel");
    mImportLbl.setText(res.getString("ProgressBarLabel"));
    // Adds 100 pixels to the preferred width that the look and feel reports for the bar and leaves
    // its height unchanged.
    Dimension size = mProgressBar.getPreferredSize();
    size.width += 100;
    mProgressBar.setPreferredSize(size);
    this.setLayout(gridBagLayout1);
    // The label has weight 0 and no fill, while the bar has weightx 1.0 and horizontal fill, so
    // any extra width from resizing goes entirely to the bar.
    this.add(mImportLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(15, 5, 15, 5), 0,
                                                0));
    this.add(mProgressBar, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(15, 5, 15, 5), 0,
                                                  0));
  }
/**
 * Always accepts the OK action.
 *
 * @return boolean
 */
  public boolean onOK()
  {
    return true;
  }
/**
 * @return Object
 */
  public Object getContent()
  {
    return(null);
  }
/**
 * @return JProgressBar
 */
  public JProgressBar getProgressBar()
  {
    // Returns the live bar rather than a copy, so setValue or setMaximum calls on it update the
    // displayed panel directly.
    return(mProgressBar);
  }
}
