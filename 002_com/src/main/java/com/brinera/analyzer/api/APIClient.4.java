package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.dialog.HYAComboChoiceDlg;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class APIClient extends AnalyzerClient implements IHYAOLAPTypes, ActionListener {

   public Integer doTrafficLight(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 4)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         String dimName = this.getDimName(parms[0]);
         HYACSDataSource cs = this.getDisplay().getDataSource();
         HYAOLAPDimSelection selObj = cs.getDimSelection(dimName);
         APIUtil.assert__5(selObj, APIException.E_INVALID_DIMENSION, dimName);
         int dimAxis = selObj.getAxis();
         APIUtil.assert__2(dimAxis == 1 || dimAxis == 2, APIException.E_INVALID_DIMENSION, dimName);
         Integer dimAxisI = selObj.getAxis();
         if (parms.length == 1) {
            this.getDisplay().getScreen().doTrafficLight(dimName);
         } else if (parms.length == 2 && !parms[1].equals("0")) {
            this.getDisplay().getScreen().doTrafficLight(dimName);
         } else {
            try {
               int rules = APIUtil.getInt(parms[1]);
               this.undoSequence = this.getDisplay().getScreen().doTrafficLightUndoSequenceBefore();
               if (rules >= 1) {
                  if (!APIUtil.checkArraySize(parms, 3, 4)) {
                     return APIUtil.FAIL;
                  }

                  String delim = parms.length >= 4 && !parms[3].equals("") ? parms[3] : APIUtil.delimiterSemiColon;
                  StringTokenizer st = new StringTokenizer(parms[2], delim);

                  // Each rule: two members, three RGB colours, a visibility flag, then the upper and lower set points.
                  for(int i = 0; i < rules; ++i) {
                     String name_s = st.nextToken();
                     String name_e = st.nextToken();
                     Color emptyCellColor_r = new Color(APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256));
                     Color lower = new Color(APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256));
                     Color upper = new Color(APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256));
                     String emptyCellStr_r = (new Integer(emptyCellColor_r.getRGB())).toString();
                     String lowerStr = (new Integer(lower.getRGB())).toString();
                     String upperStr = (new Integer(upper.getRGB())).toString();
                     String visible = st.nextToken();
                     String upperPtStr = st.nextToken();
                     String lowerPtStr = st.nextToken();
                     HYAOLAPMember member_s = this.getMember(name_s, selObj);
                     HYAOLAPTupleHeader qh_s = new HYAOLAPTupleHeader();
                     qh_s.addMember(member_s);
                     HYAOLAPMember member_e = this.getMember(name_e, selObj);
                     HYAOLAPTupleHeader qh_e = new HYAOLAPTupleHeader();
                     qh_e.addMember(member_e);
                     String ruleName = (new StringBuffer()).append(name_s).append(" vs ").append(name_e).toString();
                     HYADTOTrafficLight tl = new HYADTOTrafficLight(cs.getDTOManager(), ruleName, dimName, qh_s, qh_e, APIUtil.getBoolean(visible));
                     tl.setTrafficLightAxis(dimAxisI);
                     tl.getSetPoint("DEFAULT").setCellProperty(emptyCellStr_r);
                     double lowerPt = (new Double(lowerPtStr)).doubleValue();
                     HYADTOTrafficLightSetPoint setPoint = new HYADTOTrafficLightSetPoint("LOWERPT", lowerPt, 2, lowerStr);
                     tl.addSetPoint(setPoint);
                     double upperPt = (new Double(upperPtStr)).doubleValue();
                     setPoint = new HYADTOTrafficLightSetPoint("UPPERPT", upperPt, 2, upperStr);
                     tl.addSetPoint(setPoint);
                     cs.getDTOManager().addDTO(tl, -1);
                  }
               } else {
                  cs.getDTOManager().removeDTODefns("DTOTrafficLightDefinition");
               }

               this.getDisplay().getScreen().doTrafficLightUndoSequenceAfter(this.undoSequence);
               cs.getDTOManager().applyAllDTOs(null);
            } catch (Exception e) {
               HYAUtil.logException(e);
               APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
            }
         }

         return APIUtil.SUCCEED;
      }
   }

   protected Integer doNavigate(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         this.doCubeNavigator();
         return APIUtil.SUCCEED;
      }
   }

   public Integer doChangeConnection(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         HYAOLAPDBConnection newConn = null;
         String conn = parms.length > 0 ? parms[0] : "";

         try {
            if (HYAUtil.isInteger(conn)) {
               newConn = this.mUserSession.getDatabase(this, (new Integer(Integer.parseInt(conn))).toString());
            } else {
               newConn = this.mUserSession.getDatabaseByName(this, conn);
            }
         } catch (Exception e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
         }

         this.getDisplay().getScreen().doChangeConnection(this.mUserSession, newConn);
         return APIUtil.SUCCEED;
      }
   }

   protected Integer doDimensionBrowser(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         String dimName = this.getDimName(parms[0]);
         APIUtil.assert__5(this.getDisplay().getDataSource().getDimSelection(dimName), APIException.E_INVALID_DIMENSION, dimName);
         this.getDisplay().getScreen().browseDimension(dimName);
         return APIUtil.SUCCEED;
      }
   }

   public Integer doPrint(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         boolean printDialog = false;
         if (parms.length > 0) {
            String paramXML = this.addDocType(false, parms[0]);
            boolean docType = paramXML.indexOf("<!DOCTYPE") != -1;
            printDialog = parms.length > 1 ? APIUtil.getBoolean(parms[1]) : false;
            HYAAPIPrintParams printParams = new HYAAPIPrintParams();
            if (!printParams.objectFromXML(paramXML, docType)) {
               APIUtil.throwError(APIException.E_INVALID_XML);
            }

            this.printEntireReport(printParams, printDialog);
         } else {
            super.pageSetup();
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doPrintDisplay(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         boolean printDialog = false;
         if (parms.length > 0) {
            String paramXML = this.addDocType(false, parms[0]);
            boolean docType = paramXML.indexOf("<!DOCTYPE") != -1;
            printDialog = parms.length > 1 ? APIUtil.getBoolean(parms[1]) : false;
            HYAAPIPrintParams printParams = new HYAAPIPrintParams();
            if (!printParams.objectFromXML(paramXML, docType)) {
               APIUtil.throwError(APIException.E_INVALID_XML);
            }

            this.printActiveView(printParams, printDialog);
         } else {
            super.pageSetup(1);
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doLock(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else if (!this.isReportType("Spread")) {
         return APIUtil.FAIL;
      } else {
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doShowEditDataToolbar();
         if (!((HYApSpreadSheetScreen)this.getDisplay().getScreen()).getIsTableEditable()) {
            APIUtil.throwError(APIException.E_INVALID_EDITMODE);
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doCancelLock(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else if (!this.isReportType("Spread")) {
         return APIUtil.FAIL;
      } else if (!this.isReportEditable()) {
         return APIUtil.FAIL;
      } else {
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doCancelChanges();
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doShowEditDataToolbar();
         return APIUtil.SUCCEED;
      }
   }

   public Integer doShow(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else {
         String target = parms[0];
         if (target.equalsIgnoreCase("Desktop")) {
            this.doDesktop();
         } else if (target.equalsIgnoreCase("Home")) {
            this.doHome();
         } else if (target.equalsIgnoreCase("Next")) {
            if (!this.isReportLoaded()) {
               return APIUtil.FAIL;
            }

            if (!this.isLastReport()) {
               this.mUserSession.getReportListModel().setSelectedIndex(this.mUserSession.getReportListModel().getSelectedIndex() + 1);
            }
         } else if (target.equalsIgnoreCase("Back")) {
            if (!this.isReportLoaded()) {
               return APIUtil.FAIL;
            }

            if (!this.isFirstReport()) {
               this.mUserSession.getReportListModel().setSelectedIndex(this.mUserSession.getReportListModel().getSelectedIndex() - 1);
            }
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doSend(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else if (!this.isReportType("Spread")) {
         return APIUtil.FAIL;
      } else if (!this.isReportEditable()) {
         return APIUtil.FAIL;
      } else {
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doApplyDataChanges();
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doHideEditDataToolbar();
         return APIUtil.SUCCEED;
      }
   }

   public Integer doServerCalc(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         List calcScriptList = null;
         String desc = null;
         if (parms.length < 1) {
            try {
               calcScriptList = this.getDisplay().getDataSource().listCalcScripts(this);
            } catch (HYAException e) {
               HYADialogFactory.showErrorExceptionDialog(this.mDialogOnShowListener, null, res.getString("CalcScriptErrorMsg"), e);
            }

            APIUtil.assert__6(calcScriptList, APIException.E_INVALID_SERVERCALC);

            ResourceBundle sSR = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResSpreadSheetScreen");
            HYAGenericAppDialog selectCalcDialog = HYADialogFactory.MakeComboChoiceDlg(null, calcScriptList, 0, sSR.getString("Calculation_ScriptDialog_Title"), sSR.getString("Select_CalculationDialog_title"));
            selectCalcDialog.show();
            desc = (String)((HYAComboChoiceDlg)selectCalcDialog.getContentPanel()).getValue();
         } else {
            desc = parms[0];
         }

         try {
            if (!this.getDisplay().getDataSource().runCalcScript(this, desc)) {
               APIUtil.throwError(APIException.E_INVALID_SERVERCALC, desc);
            }

            this.getDisplay().getDataSource().loadData(this);
         } catch (HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doDesigner(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         if (this.getDesignMode()) {
            designerPanel.removeToolBars(designerPanel);
            designerPanel.removeTreeView();
         }

         this.setDesignMode(!this.getDesignMode());
         return APIUtil.SUCCEED;
      }
   }

   public Integer doImportReport(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else {
         if (!this.doImportReportOrGroup(false, parms.length > 0 ? parms[0] : null, null)) {
            return APIUtil.FAIL;
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doImportReportGroup(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else {
         if (!this.doImportReportOrGroup(true, parms.length > 0 ? parms[0] : null, parms.length > 1 ? parms[1] : null)) {
            return APIUtil.FAIL;
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doExportReportGroup(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else {
         String report_group = parms[0];
         String fileName = null;
         if (parms.length > 1) {
            fileName = parms[1];
         }

         HYAReportGroup rg = null;

         try {
            rg = this.mUserSession.getReportGroupByName(this, report_group);
         } catch (Exception e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
         }

         APIUtil.assert__5(rg, APIException.E_INVALID_REPORTGROUP, report_group);
         if (!this.doExportReportOrGroup(fileName, null, rg.getID(), report_group)) {
            return APIUtil.FAIL;
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doExportHTML(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         this.doWebPublish();
         return APIUtil.SUCCEED;
      }
   }

   public Integer doExport(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         String format = parms[0];
         if (format.equalsIgnoreCase("Excel")) {
            this.getDisplay().getScreen().handleExportToExcel();
         } else if (format.equalsIgnoreCase("Clipboard")) {
            this.getDisplay().getScreen().handleExportToClipboard();
         } else if (format.equalsIgnoreCase("File")) {
            String filename = null;
            if (parms.length > 1) {
               filename = parms[1];
            }

            this.getDisplay().getScreen().handleExportToFile(filename);
         } else {
            APIUtil.throwError(APIException.E_INVALID_PARAMETER, format);
         }

         return APIUtil.SUCCEED;
      }
   }

   public Integer doExportReport(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         String fileName = null;
         if (parms.length > 0) {
            fileName = parms[0];
         }

         if (!this.doExportReportOrGroup(fileName, this.mCurrentReport, null, null)) {
            return APIUtil.FAIL;
         }

         return APIUtil.SUCCEED;
      }
   }

   public String getProperty(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 1)) {
         return APIUtil.sFAIL;
      } else {
         String property = parms[0];
         String pVal = "NA";
         if (property.startsWith("UserCredential")) {
            pVal = this.mUserSession.getCurrentUser().getCredentials().toString();
         } else if (property.startsWith("Token")) {
            pVal = this.mUserSession.getCurrentUser().getCredentials().getExternalToken();
         } else if (property.startsWith("CurrentDbConn")) {
            if (!this.isLoggedIn()) {
               return APIUtil.sFAIL;
            }

            if (!this.isNotDesignMode()) {
               return APIUtil.sFAIL;
            }

            if (!this.isReportLoaded()) {
               return APIUtil.sFAIL;
            }

            HYAOLAPDBConnection connection = null;
            connection = this.getCurrentView().getDataSource().getConnection();
            if (property.endsWith("Name")) {
               pVal = connection.getName();
            } else if (property.endsWith("Id")) {
               pVal = String.valueOf(connection.getID());
            } else if (property.endsWith("Type")) {
               if (connection.getType().intValue() == 1) {
                  pVal = "Essbase";
               } else if (connection.getType().intValue() == 3) {
                  pVal = "HFM";
               } else if (connection.getType().intValue() == 4) {
                  pVal = "SQL";
               } else if (connection.getType().intValue() == 2) {
                  pVal = "Virtual Cube";
               }
            } else if (property.endsWith("Info")) {
               if (connection.getType().intValue() != 1) {
                  HYAUtil.log("Only Essbase Databases Supported");
                  APIUtil.throwError(APIException.E_INVALID_DATABASE, property);
               }

               HYAOLAPADMConnectInfo connInfo = null;
               connInfo = new HYAOLAPADMConnectInfo();
               connInfo.objectFromXML(connection.getConnectInfo());
               pVal = (new StringBuffer()).append(connInfo.getServerName()).append(":").append(connInfo.getAppName()).append(":").append(connInfo.getCubeName()).toString();
               connInfo = null;
            } else if (property.endsWith("Range")) {
               if (connection.isPersonalConnection()) {
                  pVal = "Personal";
               } else {
                  pVal = "Global";
               }
            } else {
               APIUtil.throwError(APIException.E_INVALID_INDEX, property);
            }

            connection = null;
         } else {
            APIUtil.throwError(APIException.E_INVALID_INDEX, property);
         }

         return pVal;
      }
   }

   public String getParameter(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 2, 2)) {
         return APIUtil.sFAIL;
      } else {
         String defaultVal = parms[0];
         String varName = parms[1];
         return this.getParameter(defaultVal, varName);
      }
   }

   public String getBuildVersion(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.sFAIL;
      } else {
         return "6.5.0.1.00713";
      }
   }

   public Integer getLoggedIn(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else {
         if (this.mUserSession != null && this.mUserSession.isLoggedIn()) {
            try {
               if (!this.getBaseSession().pingRequest()) {
                  HYAUtil.log("server ping failed");
                  return APIUtil.FALSE;
               }
            } catch (Exception e) {
               APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
            }

            return APIUtil.TRUE;
         } else {
            return APIUtil.FALSE;
         }
      }
   }

   HYAUndoSequence undoSequence = null;

}
