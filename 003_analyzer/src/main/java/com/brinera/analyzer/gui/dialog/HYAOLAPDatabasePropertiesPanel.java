/*
 * Edits one OLAP database connection in a tabbed panel: a general tab always, plus measures and
 * security tabs when their flags are set. onOK copies each visible tab's values back into the
 * connection held as content. It writes the security user info first, then the name and connect
 * info, and folds the measure dimension and format list into the connect info when the measures
 * tab is shown. Two flags record which XML blocks were written so a caller can check them after
 * the dialog closes; onCancel clears them.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HYAOLAPDatabasePropertiesPanel extends HYAAbstractDlgPanel {
   /**
    * Bundle that supplies the three tab titles.
    */
   private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabasePropertiesPanel");   
   TitledBorder titledBorder1;
   JTabbedPane tabSource = new JTabbedPane();
   HYAOLAPDatabaseInfoPanel pnlInfo = null;
   HYAOLAPDatabaseMeasuresPanel  pnlMeasures = null;
   HYAOLAPDatabaseSecurityPanel pnlSecurity = null;
   
   BorderLayout borderLayout1 = new BorderLayout();
   /**
    * Connection being edited; setContent stores it before jbInit runs, so it must be a non-null
    * HYAOLAPDBConnection by then.
    */
   protected HYAOLAPDBConnection mConn = null;
   protected boolean mShowSecurity = true;
   protected boolean mShowMeasures = true;
   protected boolean mEnableComponents = true;
   /**
    * Set only by onOK after the connect info XML is written, and reset by onCancel.
    */
   protected boolean mConnectInfoWasEdited = false;
   /**
    * Set only by onOK after the user info XML is written, and reset by onCancel.
    */
   protected boolean mUserInfoWasEdited = false;
   protected HYACSUserSession mUserSession = null;
   
   /**
    * Stores the content and every flag before jbInit because jbInit reads all of them. Any setup
    * exception is logged and swallowed, which can leave the panel partly built.
    */
   public HYAOLAPDatabasePropertiesPanel(Object conn, boolean showSecurity, boolean showMeasures, HYACSUserSession userSession, boolean enable){
      super();
      try{
         setContent(conn);
         mUserSession = userSession;
         mShowSecurity = showSecurity;
         mShowMeasures = showMeasures;
         mEnableComponents = enable;
         jbInit();
         
      }catch(Exception ex){
         HYAUtil.logException(ex);
      }
   }
   
   /**
    * The measures panel reads the current user through a cast of the session to HYACSBaseSession,
    * so that session type is required whenever measures are shown.
    */
   void jbInit()    throws Exception{
      pnlInfo = new HYAOLAPDatabaseInfoPanel(mConn, mUserSession);
      titledBorder1 = new TitledBorder("");
      this.setLayout(borderLayout1);
      
      tabSource.addTab(res.getString("GeneralTabTitle"), pnlInfo);
      if( mShowMeasures ){
         pnlMeasures = new HYAOLAPDatabaseMeasuresPanel( mUserSession, mConn, ((HYACSBaseSession)mUserSession).getCurrentUser() );
         tabSource.addTab(res.getString("MeasuresTabTitle"), pnlMeasures);
      }
      if( mShowSecurity ){
         pnlSecurity = new HYAOLAPDatabaseSecurityPanel( mConn, mUserSession );
         tabSource.addTab(res.getString("Security"), pnlSecurity);
      }
      
      // The security tab is preselected only when the global ID is 1 and that tab exists. The
      // second test keeps a null pnlSecurity from being passed to setSelectedComponent.
      if( mConn.getGlobalID().intValue() == Integer.parseInt("1") && mShowSecurity )
         tabSource.setSelectedComponent(pnlSecurity);
      else
         tabSource.setSelectedComponent(pnlInfo);
      
      // Runs after the tabs are built, so the panels it disables already exist.
      if( mEnableComponents == false )
         disableAll();
         
      this.add(tabSource, java.awt.BorderLayout.CENTER);
      // Added after the initial selection, so none of the selections made during setup trigger the
      // measures init.
      tabSource.addChangeListener(new MyTabChangeListener());
      
   }
   
   /**
    * Only the general and measures panels are disabled; the security panel is left as it is.
    */
   public void disableAll(){
      if( this.pnlInfo != null ){
         for( int j = 0; j < pnlInfo.getComponentCount(); j++ )
            pnlInfo.setComponentsEnabled(pnlInfo, false);
      }
      if( pnlMeasures != null ){
         for( int i = 0; i < pnlMeasures.getComponentCount(); i++ )
            pnlMeasures.setComponentsEnabled(false);
      }
   }
   
   public Object getDialogData(){
      return mConn;
   }
   
   public boolean ConnectionWasEdited(){
      return this.mConnectInfoWasEdited;
   }
   
   public boolean UserInfoWasEdited(){
      return this.mUserInfoWasEdited;
   }
   
   /**
    * Security is validated first, so a failure returns false and shows that tab before anything
    * else in the connection changes.
    */
   public boolean onOK(){
      String measuresDim = null;
      HYADBFormatList formatList = null;
      if( mShowSecurity ){
         boolean success = pnlSecurity.getFields();
         if( success == false ){
            tabSource.setSelectedComponent(pnlSecurity);
            return false;
         }
         mConn.setUserInfo( ((HYAXMLBase)(HYAOLAPUserInfo)pnlSecurity.getPanelData()).objectToXMLString() );
         this.mUserInfoWasEdited = true;
      }
      pnlInfo.getFields();
      this.mConn.setName(pnlInfo.getConnectionName());
      // The info panel's connect info object receives the format list below before it is
      // serialized, so the list ends up inside the connect info XML.
      HYAOLAPADMConnectInfo info = (HYAOLAPADMConnectInfo)pnlInfo.getPanelData();
      
      if( mShowMeasures ){
         mConn.setMeasureDim(pnlMeasures.getMeasuresDim());
         formatList = pnlMeasures.getFormatList();
         info.setFormatList(formatList);
         pnlMeasures.onOK();
      }
      
      mConn.setConnectInfo(info.objectToXMLString());
      mConnectInfoWasEdited = true;
      
      return true;
   }
   
   /**
    * pnlMeasures exists only when measures are shown, which is why the flag guards the call.
    */
   public void onCancel(){
      mConnectInfoWasEdited = false;
      mUserInfoWasEdited = false;
      if( this.mShowMeasures )
         this.pnlMeasures.onCancel();
   }
   
   
   public Object getContent(){
      return mConn;
   }
   
   
   /**
    * A value of any other type throws ClassCastException here.
    */
   public void setContent(Object dataValue){
      mConn = (HYAOLAPDBConnection)dataValue;
   }
   
   /** Initializes the measures panel when its tab is selected. */
   class MyTabChangeListener implements ChangeListener{
      
      /**
       * Runs on every selection change, so init is called each time the measures tab is selected
       * again, not only the first time.
       */
      public void stateChanged(ChangeEvent e){
         if( tabSource.getSelectedComponent() == pnlMeasures )
         pnlMeasures.init();
      }
   }
}
