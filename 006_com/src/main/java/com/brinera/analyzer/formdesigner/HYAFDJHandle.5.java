package com.brinera.analyzer.formdesigner;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JComponent;

/**
 * Design-time handle that listens for mouse, mouse-motion and action events and records property
 * edits of the component in boundComponent as undoable sequences.
 */
public class HYAFDJHandle extends JComponent
        implements MouseListener,
                   MouseMotionListener,
                   ActionListener,
                   Serializable {

  /**
   * Supplies the undo labels: EditTextAreaProperties, EditLabelProperties,
   * EditDataObjectProperties, EditServiceProperties, EditImageProperties, EditImagePanelProperties
   * and EditSubscriptionProperties.
   */
  private ResourceBundle res = HYAResourceFactory
      .getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");

  /**
   * Null until a component is bound. doPropertyUndoSequence casts the bound component to the
   * source's type, so it must be the same kind of component as the edited copy.
   */
  JComponent boundComponent = null;

  static Class class$java$lang$String;
  static Class class$java$awt$Font;
  static Class class$java$awt$Color;
  static Class class$com$hyperion$analyzer$usersession_base$client$HYACSDataSource;
  static Class class$com$hyperion$analyzer$usersession_base$HYAReportIDwithNames;
  static Class class$com$hyperion$analyzer$gui$peers$HYApImage;
  static Class class$java$util$List;

  /**
   * Records an undoable property edit: the undo sequence applies the edited copy's values
   * to the bound component, its current state holds the bound component's present values.
   * @param source edited copy of the bound component
   */
  public void doPropertyUndoSequence(Component source) {
    // This method only records and never applies the edit. It must run before the edited values
    // are copied onto the bound component, because the current state is read from the bound
    // component's present values; called afterwards, both sequences would hold the same values.
    // The first matching instanceof branch wins, so keep the order when adding types. A source of
    // any other type records nothing.
    if (source instanceof IHYAJTextArea) {
      IHYAJTextArea hy1 = (IHYAJTextArea) source;
      // Throws ClassCastException before anything is recorded if the bound component is not also
      // an IHYAJTextArea.
      IHYAJTextArea hy2 = (IHYAJTextArea) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditTextAreaProperties"));
      // Argument values are read from the edited copy now, when the sequence is built, not when it
      // is replayed.
      undo.addMethod(false, hy2, "setText", new Class[] {String.class}, new Object[] {hy1
          .getText()});
      undo.addMethod(false, hy2, "setFont", new Class[] {Font.class}, new Object[] {hy1
          .getFont()});
      undo.addMethod(false, hy2, "setBackground", new Class[] {Color.class},
          new Object[] {hy1.getBackground()});
      undo.addMethod(false, hy2, "setForeground", new Class[] {Color.class},
          new Object[] {hy1.getForeground()});

      // Holds the same setters as the undo sequence, in the same order, fed from the bound
      // component so the two sequences stay parallel.
      HYAUndoSequence current = new HYAUndoSequence(res.getString("EditTextAreaProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, hy2, "setText", new Class[] {String.class},
          new Object[] {hy2.getText()});
      current.addMethod(false, hy2, "setFont", new Class[] {Font.class},
          new Object[] {hy2.getFont()});
      current.addMethod(false, hy2, "setBackground", new Class[] {Color.class},
          new Object[] {hy2.getBackground()});
      current.addMethod(false, hy2, "setForeground", new Class[] {Color.class},
          new Object[] {hy2.getForeground()});

      // With no report or no undo manager, both sequences are built and then dropped, and nothing
      // is recorded.
      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof IHYAMultiLineLabel) {
      IHYAMultiLineLabel hy1 = (IHYAMultiLineLabel) source;
      IHYAMultiLineLabel hy2 = (IHYAMultiLineLabel) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditLabelProperties"));
      undo.addMethod(false, hy2, "setText", new Class[] {String.class}, new Object[] {hy1
          .getText()});
      undo.addMethod(false, hy2, "setFont", new Class[] {Font.class}, new Object[] {hy1
          .getFont()});
      // Raw text is recorded after the plain text in both sequences; keep the two orders matching.
      undo.addMethod(false, hy2, "setRawText", new Class[] {String.class},
          new Object[] {hy1.getRawText()});
      undo.addMethod(false, hy2, "setBackground", new Class[] {Color.class},
          new Object[] {hy1.getBackground()});
      undo.addMethod(false, hy2, "setForeground", new Class[] {Color.class},
          new Object[] {hy1.getForeground()});

      HYAUndoSequence current = new HYAUndoSequence(res.getString("EditLabelProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, hy2, "setText", new Class[] {String.class},
          new Object[] {hy2.getText()});
      current.addMethod(false, hy2, "setFont", new Class[] {Font.class},
          new Object[] {hy2.getFont()});
      current.addMethod(false, hy2, "setRawText", new Class[] {String.class},
          new Object[] {hy2.getRawText()});
      current.addMethod(false, hy2, "setBackground", new Class[] {Color.class},
          new Object[] {hy2.getBackground()});
      current.addMethod(false, hy2, "setForeground", new Class[] {Color.class},
          new Object[] {hy2.getForeground()});

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof HYApViewDisplay) {
      HYApViewDisplay hy1 = (HYApViewDisplay) source;
      HYApViewDisplay hy2 = (HYApViewDisplay) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditDataObjectProperties"));
      undo.addMethod(false, hy2, "setDataSourceName", new Class[] {String.class},
          new Object[] {hy1.getDataSourceName()});
      // This branch needs a non-null report, because it is dereferenced here before the null check
      // near the end of the branch. The data source is looked up by name in the report now, so a
      // name with no source yields whatever getDataSource returns for it.
      undo.addMethod(false, hy2, "setDataSource", new Class[] {HYACSDataSource.class},
          new Object[] {getGUIReport().getReport().getDataSource(hy1.getDataSourceName())});
      // init receives the same looked-up data source as setDataSource, fetched by a second lookup.
      undo.addMethod(false, hy2, "init", new Class[] {HYACSDataSource.class},
          new Object[] {getGUIReport().getReport().getDataSource(hy1.getDataSourceName())});
      // Display type and subtype are set together in one call, boxed as Integer to match the
      // int.class parameter types.
      undo.addMethod(false, hy2, "setDisplay", new Class[] {int.class, int.class}, new Object[] {
          new Integer(hy1.getDisplayType()), new Integer(hy1.getDisplaySubType())});

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditDataObjectProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, hy2, "setDataSourceName", new Class[] {String.class},
          new Object[] {hy2.getDataSourceName()});
      current.addMethod(false, hy2, "setDataSource", new Class[] {HYACSDataSource.class},
          new Object[] {getGUIReport().getReport().getDataSource(hy2.getDataSourceName())});
      current.addMethod(false, hy2, "init", new Class[] {HYACSDataSource.class},
          new Object[] {getGUIReport().getReport().getDataSource(hy2.getDataSourceName())});
      current.addMethod(false, hy2, "setDisplay", new Class[] {int.class, int.class}, new Object[] {
          new Integer(hy2.getDisplayType()), new Integer(hy2.getDisplaySubType())});

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof HYApFDServiceDispatcher) {
      HYApFDServiceDispatcher hy1 = (HYApFDServiceDispatcher) source;
      HYApFDServiceDispatcher hy2 = (HYApFDServiceDispatcher) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditServiceProperties"));
      undo.addMethod(false, hy2, "setDataSourceName", new Class[] {String.class},
          new Object[] {hy1.getDataSourceName()});
      undo.addMethod(false, hy2, "setDimensionName", new Class[] {String.class},
          new Object[] {hy1.getDimensionName()});
      undo.addMethod(false, hy2, "setProperty", new Class[] {HYAReportIDwithNames.class},
          new Object[] {hy1.getProperty()});
      undo.addMethod(false, hy2, "setServiceButtonActionCommand",
          new Class[] {String.class}, new Object[] {hy1.getServiceButtonActionCommand()});
      undo.addMethod(false, hy2, "setServiceButtonFont", new Class[] {Font.class},
          new Object[] {hy1.getServiceButtonFont()});
      undo.addMethod(false, hy2, "setServiceButtonForeground",
          new Class[] {Color.class}, new Object[] {hy1.getServiceButtonForeground()});
      undo.addMethod(false, hy2, "setServiceDisplayName", new Class[] {String.class},
          new Object[] {hy1.getServiceDisplayName()});
      undo.addMethod(false, hy2, "setOpaque", new Class[] {boolean.class}, new Object[] {new Boolean(hy1
          .isOpaque())});
      undo.addMethod(false, hy2, "setBackgroundMode", new Class[] {int.class}, new Object[] {new Integer(hy1
          .getBackgroundMode())});
      // Both branches first record a fresh HYApImage, so a replay always replaces the image. With
      // no image on the edited copy, that empty image is all that is recorded.
      HYApImage hyi = hy1.getImage();
      if (hyi == null) {
        undo.addMethod(false, hy2, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
      }else {
        undo.addMethod(false, hy2, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
        // The calls below that pass true instead of a component as their target belong directly
        // after this getImage entry marked true. Keep them together and in this order in both
        // sequences.
        undo.addMethod(true, hy2, "getImage", new Class[0], new Object[0]);
        // Image settings are captured as plain values read from the edited copy's image, not as
        // the image object itself.
        undo.addMethod(false, true, "setNativeEncoding", new Class[] {boolean.class},
            new Object[] {new Boolean(hyi.isNativeEncoding())});
        undo.addMethod(false, true, "setImageIconString", new Class[] {String.class},
            new Object[] {hyi.getImageIconString()});
        undo.addMethod(false, hy2, "setImagePersistable", new Class[] {boolean.class},
            new Object[] {new Boolean(hyi.isImagePersistable())});
        undo.addMethod(false, true, "updateImage", new Class[0], new Object[0]);
      }
      // Recorded after all properties and the image, so the service loads with the restored
      // settings.
      undo.addMethod(false, hy2, "loadService", new Class[0], new Object[0]);

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditServiceProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, hy2, "setDataSourceName", new Class[] {String.class},
          new Object[] {hy2.getDataSourceName()});
      current.addMethod(false, hy2, "setDimensionName", new Class[] {String.class},
          new Object[] {hy2.getDimensionName()});
      current.addMethod(false, hy2, "setProperty", new Class[] {HYAReportIDwithNames.class},
          new Object[] {hy2.getProperty()});
      current.addMethod(false, hy2, "setServiceButtonActionCommand", new Class[] {
          String.class}, new Object[] {hy2.getServiceButtonActionCommand()});
      current.addMethod(false, hy2, "setServiceButtonFont", new Class[] {Font.class},
          new Object[] {hy2.getServiceButtonFont()});
      current.addMethod(false, hy2, "setServiceButtonForeground",
          new Class[] {Color.class}, new Object[] {hy2.getServiceButtonForeground()});
      current.addMethod(false, hy2, "setServiceDisplayName", new Class[] {String.class},
          new Object[] {hy2.getServiceDisplayName()});
      current.addMethod(false, hy2, "setOpaque", new Class[] {boolean.class}, new Object[] {new Boolean(hy2
          .isOpaque())});
      current.addMethod(false, hy2, "setBackgroundMode", new Class[] {int.class}, new Object[] {new Integer(hy2
          .getBackgroundMode())});
      // hyi now refers to the bound component's image, so the current state mirrors the undo steps
      // above.
      hyi = hy2.getImage();
      if (hyi == null) {
        current.addMethod(false, hy2, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
      }else {
        current.addMethod(false, hy2, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
        current.addMethod(true, hy2, "getImage", new Class[0], new Object[0]);
        current.addMethod(false, true, "setNativeEncoding", new Class[] {boolean.class},
            new Object[] {new Boolean(hyi.isNativeEncoding())});
        current.addMethod(false, true, "setImageIconString", new Class[] {String.class},
            new Object[] {hyi.getImageIconString()});
        current.addMethod(false, hy2, "setImagePersistable", new Class[] {boolean.class},
            new Object[] {new Boolean(hyi.isImagePersistable())});
        current.addMethod(false, true, "updateImage", new Class[0], new Object[0]);
      }
      current.addMethod(false, hy2, "loadService", new Class[0], new Object[0]);
      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof HYApImage) {
      HYApImage hy1 = (HYApImage) source;
      HYApImage hy2 = (HYApImage) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditImageProperties"));
      undo.addMethod(false, hy2, "setBackgroundMode", new Class[] {int.class}, new Object[] {new Integer(hy1
          .getBackgroundMode())});
      undo.addMethod(false, hy2, "setNativeEncoding", new Class[] {boolean.class}, new Object[] {new Boolean(hy1
          .isNativeEncoding())});
      undo.addMethod(false, hy2, "setImagePersistable", new Class[] {boolean.class},
          new Object[] {new Boolean(hy1.isImagePersistable())});
      undo.addMethod(false, hy2, "setImageIconString", new Class[] {String.class},
          new Object[] {hy1.getImageIconString()});
      undo.addMethod(false, hy2, "updateImage", new Class[0], new Object[0]);

      HYAUndoSequence current = new HYAUndoSequence(res.getString("EditImageProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, hy2, "setBackgroundMode", new Class[] {int.class},
          new Object[] {new Integer(hy2.getBackgroundMode())});
      current.addMethod(false, hy2, "setNativeEncoding", new Class[] {boolean.class},
          new Object[] {new Boolean(hy2.isNativeEncoding())});
      current.addMethod(false, hy2, "setImagePersistable", new Class[] {boolean.class},
          new Object[] {new Boolean(hy2.isImagePersistable())});
      current.addMethod(false, hy2, "setImageIconString", new Class[] {String.class},
          new Object[] {hy2.getImageIconString()});
      current.addMethod(false, hy2, "updateImage", new Class[0], new Object[0]);

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof HYAFDDesignPanel) {
      // The edited copy's panel is reached through getMyContentPane().getContentPanel(), and the
      // bound panel through getContentPane(). Both must be HYApImagePanel, or the cast fails. Only
      // the panel's image is recorded.
      HYApImagePanel hy1 = (HYApImagePanel) ((HYAFDDesignPanel) source).getMyContentPane()
          .getContentPanel();
      HYApImagePanel hy2 = (HYApImagePanel) ((HYAFDDesignPanel) getBoundComponent()).getContentPane();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditImagePanelProperties"));
      HYApImage hyi = hy1.getImage();
      if (hyi == null) {
        undo.addMethod(false, hy2, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
      }else {
        undo.addMethod(false, hy2, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
        undo.addMethod(true, hy2, "getImage", new Class[0], new Object[0]);
        undo.addMethod(false, true, "setNativeEncoding", new Class[] {boolean.class},
            new Object[] {new Boolean(hyi.isNativeEncoding())});
        undo.addMethod(false, true, "setImageIconString", new Class[] {String.class},
            new Object[] {hyi.getImageIconString()});
        undo.addMethod(false, hy2, "setImagePersistable", new Class[] {boolean.class},
            new Object[] {new Boolean(hyi.isImagePersistable())});
        undo.addMethod(false, true, "updateImage", new Class[0], new Object[0]);
      }

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditImagePanelProperties"));
      undo.setCurrentState(current);
      hyi = hy2.getImage();
      if (hyi == null) {
        current.addMethod(false, hy2, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
      }else {
        current.addMethod(false, hy2, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
        current.addMethod(true, hy2, "getImage", new Class[0], new Object[0]);
        current.addMethod(false, true, "setNativeEncoding", new Class[] {boolean.class},
            new Object[] {new Boolean(hyi.isNativeEncoding())});
        current.addMethod(false, true, "setImageIconString", new Class[] {String.class},
            new Object[] {hyi.getImageIconString()});
        current.addMethod(false, hy2, "setImagePersistable", new Class[] {boolean.class},
            new Object[] {new Boolean(hyi.isImagePersistable())});
        current.addMethod(false, true, "updateImage", new Class[0], new Object[0]);
      }

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof IHYAFDSubscriptionController) {
      IHYAFDSubscriptionController hy1 = (IHYAFDSubscriptionController) source;
      IHYAFDSubscriptionController hy2 = (IHYAFDSubscriptionController) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditSubscriptionProperties"));
      // The lists are stored as the getters return them; this method makes no copy.
      undo.addMethod(false, hy2, "setDataSourceList", new Class[] {List.class},
          new Object[] {hy1.getDataSourceList()});
      undo.addMethod(false, hy2, "setDataSourceName", new Class[] {String.class},
          new Object[] {hy1.getDataSourceName()});
      undo.addMethod(false, hy2, "setDimensionSelectionName", new Class[] {String.class},
          new Object[] {hy1.getDimensionSelectionName()});
      undo.addMethod(false, hy2, "setGUIType", new Class[] {String.class},
          new Object[] {hy1.getGUIType()});
      // The initialized flag is restored before the member selections and font, and updateDisplay
      // runs last in both sequences.
      undo.addMethod(false, hy2, "setInitialized", new Class[] {boolean.class},
          new Object[] {new Boolean(hy1.isInitialized())});
      undo.addMethod(false, hy2, "setMemberSelections", new Class[] {List.class},
          new Object[] {hy1.getMemberSelections()});
      undo.addMethod(false, hy2, "setFont", new Class[] {Font.class}, new Object[] {hy1.getFont()});
      undo.addMethod(false, hy2, "updateDisplay", new Class[0], new Object[0]);

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditSubscriptionProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, hy2, "setDataSourceList", new Class[] {List.class},
          new Object[] {hy2.getDataSourceList()});
      current.addMethod(false, hy2, "setDataSourceName", new Class[] {String.class},
          new Object[] {hy2.getDataSourceName()});
      current.addMethod(false, hy2, "setDimensionSelectionName", new Class[] {String.class},
          new Object[] {hy2.getDimensionSelectionName()});
      current.addMethod(false, hy2, "setGUIType", new Class[] {String.class},
          new Object[] {hy2.getGUIType()});
      current.addMethod(false, hy2, "setInitialized", new Class[] {boolean.class},
          new Object[] {new Boolean(hy2.isInitialized())});
      current.addMethod(false, hy2, "setMemberSelections", new Class[] {List.class},
          new Object[] {hy2.getMemberSelections()});
      current.addMethod(false, hy2, "setFont", new Class[] {Font.class}, new Object[] {hy2.getFont()});
      current.addMethod(false, hy2, "updateDisplay", new Class[0], new Object[0]);

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof IHYAMultiLevelComboBoxSubscription) {
      // Only font and foreground are recorded for this kind. The casts still require both
      // components to be IHYAMultiLevelComboBoxSubscription. A source that is also an
      // IHYAFDSubscriptionController never reaches this branch, because the earlier branch matches
      // first.
      IHYAComponent hy1 = (IHYAMultiLevelComboBoxSubscription) source;
      IHYAComponent hy2 = (IHYAMultiLevelComboBoxSubscription) getBoundComponent();

      // Shares the EditSubscriptionProperties label with the subscription controller branch.
      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditSubscriptionProperties"));

      undo.addMethod(false, hy2, "setFont", new Class[] {Font.class}, new Object[] {hy1.getFont()});
      undo.addMethod(false, hy2, "setForeground", new Class[] {Color.class},
          new Object[] {hy1.getForeground()});
      // updateDisplay comes after the font and colour, so the refresh shows the restored values.
      undo.addMethod(false, hy2, "updateDisplay", new Class[0], new Object[0]);

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditSubscriptionProperties"));
      undo.setCurrentState(current);

      current.addMethod(false, hy2, "setFont", new Class[] {Font.class}, new Object[] {hy2.getFont()});
      current.addMethod(false, hy2, "setForeground", new Class[] {Color.class},
          new Object[] {hy2.getForeground()});
      current.addMethod(false, hy2, "updateDisplay", new Class[0], new Object[0]);

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }
    }
  }
}
