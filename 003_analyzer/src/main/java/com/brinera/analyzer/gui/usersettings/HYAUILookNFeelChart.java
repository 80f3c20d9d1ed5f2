/*
 * Builds a settings panel that edits how the user's charts look, reading the chart data from the
 * user settings as XML and writing it back. The constructor parses the stored data and wraps it in
 * a properties panel with a preview button below it. The preview action creates the preview dialog
 * once, pushes the panel's edits into it and marks them as applied. OK, Apply and Cancel then
 * commit those edits or discard them, and the preview dialog is refreshed whenever committed data
 * changes.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.charts.HYAChartPropertiesPanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;

public class HYAUILookNFeelChart
    extends HYAAbstractDlgPanel {
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelChart");
  HYACSUserSession mUserSession = null;
  HYAChartPropertiesPanel props = null;
  HYASampleChartScreen chartScreen = null;
  JButton btnPreview = new JButton(res.getString("PreviewBtnText"));
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  HYAChartData mChartData = null;
  /**
   * Becomes true once the preview dialog has been created, so later clicks reuse myDlg instead of
   * building another.
   */
  boolean mIsLoaded = false;
  HYAGenericAppDialog myDlg = null;
  JDialog mParent = null;
  HYAUserProps mProperties = null;
  /**
   * Set when a preview has already applied the edits, so the panel is no longer dirty; it makes
   * onOK still save them, and onApply clears it after saving.
   */
  boolean mPreviewApplied = false;

  public HYAUILookNFeelChart(Object userSession, HYAUserProps properties) {
    mProperties = properties;
    this.setContent(userSession);
    mChartData = new HYAChartData();
    ( (HYAXMLBase) mChartData).objectFromXML(mProperties.getUserSettings().
                                                getChartData());
    // Data with zero or one series gets five generated series, so the editor always starts with at
    // least five.
    if (mChartData.getSeriesCount() <= 1) {
      mChartData.buildSeries(5);
    }

    props = new HYAChartPropertiesPanel(mChartData);

    // Layout needs props, so it must be built first; a failure is only logged, which can leave a
    // partly built panel.
    try {
      jbInit();
      myInit();
    }
    catch (Exception ex) {
      HYAUtil.logException(ex);
    }
  }

  void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    props.setMinimumSize(new Dimension(600, 600));
    props.setPreferredSize(new Dimension(600, 600));
    this.setMaximumSize(new Dimension(490, 490));
    this.add(props, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(10, 0, 10, 5), 0, 0));
    this.add(btnPreview, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 380, 5, 5), 20, 0));
      btnPreview.setAction(new PreviewChartAction(this, btnPreview));
  }

  public void myInit() {}

  public Object getContent() {
    return mUserSession;
  }

  public void setContent(Object dataValue) {
    // A null session is stored as is; any other type throws ClassCastException.
    mUserSession = (HYACSUserSession) dataValue;
  }

  public boolean isDirty() {
    return props.isDirty();
  }

  public void setParent(JDialog parent) {
    mParent = parent;
  }


  public boolean onOK(){
      // Saves when edits are pending or a preview already pushed them into props, then reports
      // success only if nothing is left unapplied.
      if(isDirty() || mPreviewApplied)
          onApply();
      if (myDlg != null)
          myDlg.hide();
      return !isDirty();
  }

  public void onCancel() {
    props.onCancel();
    if (myDlg != null)
      myDlg.hide();
  }

  public void onApply() {
    if (isDirty()) {
      props.onApply();
    }
    // Checked again because props.onApply may leave the panel dirty, and in that case nothing is
    // saved.
    if (!isDirty()) {
      mChartData = (HYAChartData) props.getContent();
      if (myDlg != null) {
        ( (HYASampleChartScreen) myDlg.getContentPanel()).refresh(mChartData);
      }
      // The XML string written here is what the constructor parses the next time the panel is
      // built.
      mProperties.getUserSettings().setChartData( ( (HYAXMLBase) mChartData).
          objectToXMLString());
      mPreviewApplied = false;
    }
  }

  public static class PreviewChartAction extends AbstractAction{
      private final HYAUILookNFeelChart owner;
      public PreviewChartAction(HYAUILookNFeelChart owner, JButton source){
          super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelChart").getString("PreviewBtnText"));
          this.owner=owner;
          // The button is kept under this key and handed to the dialog factory as the preview's
          // source.
          this.putValue("SOURCE", source);
      }
      public void actionPerformed(ActionEvent e) {
            // The first click builds and shows the dialog; mParent may still be null if setParent
            // was never called.
            if (!owner.mIsLoaded) {
              owner.myDlg = HYADialogFactory.MakePreviewChart(owner.mParent, owner.mChartData, this.getValue("SOURCE"));
              owner.mIsLoaded = true;
              owner.myDlg.show();
              owner.btnPreview.setText(owner.res.getString("PreviewBtnUpdateText"));
            }
            // Reopens the dialog when the user has closed it, which keeps it reusable.
            if (!owner.myDlg.isShowing()) {
              owner.myDlg.show();
              owner.btnPreview.setText(owner.res.getString("PreviewBtnUpdateText"));
            }
            // Each click applies the edits to props but not to the user settings, which OK or
            // Apply still write.
            owner.props.onApply();
            owner.mPreviewApplied = true;
            owner.mChartData = (HYAChartData) owner.props.getContent();
            ( (HYASampleChartScreen) owner.myDlg.getContentPanel()).refresh(owner.mChartData);

      }
  }
}
