/*
 * Builds a chart-settings panel: a chart properties editor over chart data parsed from the XML
 * string in the user settings, plus a button that opens and refreshes a preview dialog. Dirtiness
 * comes from the editor. onApply pushes the editor's edits, takes its content as the new chart
 * data, refreshes any open preview and writes the data back to the settings as XML. onOK applies
 * and hides the preview, and onCancel cancels the editor and hides the preview. The preview action
 * creates its dialog on first use and reuses it afterwards, applying editor changes before each
 * refresh.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.charts.HYAChartPropertiesPanel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUserProps;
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

/**
* This panel is for editing chart from a users point of view.
* It provides a preview screen and exposes various parameters
* to the user for editting.
*/
public class HYAUILookNFeelChart extends HYAAbstractDlgPanel
{

    private ResourceBundle res = HYAResourceFactory.getBundle(
        "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelChart");
    HYACSUserSession mUserSession = null;
    HYAChartPropertiesPanel props = null;
    HYASampleChartScreen chartScreen = null;
    /**
     * Created with the bundle label, but jbInit's setAction then sets the text from the action
     * name, which reads the same key.
     */
    JButton btnPreview = new JButton(res.getString("PreviewBtnText"));
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    HYAChartData mChartData = null;

    /**
     * Set by the preview action once the dialog exists; myDlg is null until then, which is why
     * onOK, onCancel and onApply check it.
     */
    boolean mIsLoaded = false;  //has the preview dialog been created

    HYAGenericAppDialog myDlg = null;

    /**
     * Set through setParent and passed as the preview dialog's owner when the dialog is first
     * created; later calls do not affect an existing dialog.
     */
    JDialog mParent = null;

    HYAUserProps mProperties = null;

    public HYAUILookNFeelChart(Object a_userSession, HYAUserProps a_props)
    {
        mProperties = a_props;
        setContent(a_userSession);
        // Parses the stored XML into fresh data; when the result has zero or one series,
        // buildSeries(5) is called before the editor sees it.
        mChartData = new HYAChartData();
        ((HYAXMLBase)mChartData).objectFromXML(
            mProperties.getUserSettings().getChartData());
        if ( mChartData.getSeriesCount() <= 1 )
        {
            mChartData.buildSeries(5);
        }
        // Created before jbInit because jbInit adds it to the layout; everything up to here runs
        // outside the try block, so failures propagate to the caller.
        props = new HYAChartPropertiesPanel(mChartData);

        try
        {
            jbInit();
            myInit();
        } catch(Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    /*
     * setup gui
     */
    void jbInit() throws Exception
    {
        setLayout(gridBagLayout1);
        // The editor asks for 600 by 600 while the panel's maximum is 490 by 490; in its cell it
        // fills BOTH and takes all vertical weight.
        props.setMinimumSize(new Dimension(600, 600));
        props.setPreferredSize(new Dimension(600, 600));
        this.setMaximumSize(new Dimension(490, 490));
        this.add(props, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 10, 5), 0, 0));
        // The preview button sits below the editor, pushed right by a 380-pixel left inset.
        this.add(btnPreview, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 380, 5, 5), 20, 0));

        // The button is also handed to the action, which keeps it under the key SOURCE for the
        // preview dialog.
        btnPreview.setAction(new PreviewChartAction(this,btnPreview));
        btnPreview.setName("name_btnPreview");
    }

    public void myInit()
    {
    }


    /*
     * return session content
     */
    public Object getContent()
    {
        return mUserSession;
    }

    /*
     * set session content
     */
    public void setContent(Object a_session)
    {
        mUserSession = (HYACSUserSession)a_session;
    }

    /*
     * return dirty flag
     */
    public boolean isDirty()
    {
        // Delegates to the editor, so the dirty state follows only the editor's own changes.
        return props.isDirty();
    }

    public void setParent(JDialog dlg)
    {
        mParent = dlg;
    }

    /*
     * After properties dialog close, apply change
     * @ return successful change
     */
    public boolean onOK()
    {
        // Applies pending edits, hides any open preview, and returns true once the editor reports
        // no remaining changes.
        onApply();

        if(myDlg != null)
            myDlg.hide();

        // if no problem it should apply.
        if(!isDirty())
            return true;
        else
            return false;
    }

    /*
     * After options dialog close, cancel change   */
    public void onCancel()
    {
        // Only the editor is reverted; the chart XML in the user settings is written by onApply
        // and is not touched here.
        props.onCancel();
        if(myDlg != null)
            myDlg.hide();
    }

    /*
     * Accept new setup for panel, and set it in user properties to store
     */
    public void onApply()
    {
        // The editor applies only when it has changes, but the block below runs whenever it ends
        // clean, so the settings XML is rewritten even when nothing changed.
        if (isDirty())
            props.onApply();

        if(!isDirty())
        {
            mChartData = (HYAChartData) props.getContent();
            if (myDlg != null)
            {
                ((HYASampleChartScreen)( myDlg.getContentPanel() )).
                    refresh( mChartData );
            }
            mProperties.getUserSettings().setChartData(
                ((HYAXMLBase)mChartData).objectToXMLString());

        }
    }

    // ===========================
    // inner class(es)
    // ===========================
    public static class PreviewChartAction extends AbstractAction
    {
        /**
         * The panel whose editor, chart data, preview dialog and button this action drives.
         */
        private final HYAUILookNFeelChart owner;

        public PreviewChartAction(HYAUILookNFeelChart panel,JButton parent)
        {
            super(HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelChart").
                getString("PreviewBtnText"));
            owner= panel;
            // Stored so the button can be passed as the third argument when the preview dialog is
            // created.
            putValue( "SOURCE", parent);
        }
        public void actionPerformed(ActionEvent e)
        {
            // On the first click, builds the dialog from the current chart data and owner window,
            // shows it, and relabels the button for updates.
            if (!owner.mIsLoaded)
            {
                owner.myDlg = HYADialogFactory.MakePreviewChart(
                	owner.mParent
                    ,owner.mChartData
                    ,this.getValue( "SOURCE" ));
                owner.mIsLoaded = true;
                owner.myDlg.show();
                owner.btnPreview.setText(
                    owner.res.getString("PreviewBtnUpdateText"));
            }
            // Reopens the same dialog if it was closed after an earlier click; on the first click
            // it is already showing, so this is skipped.
            if (!owner.myDlg.isShowing())
            {
                owner.myDlg.show();
                owner.btnPreview.setText(
                    owner.res.getString("PreviewBtnUpdateText"));
            }

            // Each click applies the editor's changes and refreshes the preview with them; the
            // settings XML is still written only by onApply.
            owner.props.onApply();
            owner.mChartData = (HYAChartData) owner.props.getContent();
            ((HYASampleChartScreen)( owner.myDlg.getContentPanel() )).
                refresh( owner.mChartData );

        }
    }

}
