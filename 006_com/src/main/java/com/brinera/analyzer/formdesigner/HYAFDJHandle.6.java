package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYABeanArchiver;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JComponent;

/**
 * A selection handle on the glass panel over one bound component of the content panel. It moves
 * and resizes that component with the mouse, opens its property editor and records undo sequences.
 */
public class HYAFDJHandle
    extends JComponent
    implements MouseListener, MouseMotionListener, ActionListener, Serializable
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");

    /* constants */
    public static int SIZE = 7;
    public static int RESIZE = 0;
    public static int MOVE = 1;
    public static int NW_HANDLE = 0;
    public static int NE_HANDLE = 1;
    public static int SE_HANDLE = 2;
    public static int SW_HANDLE = 3;
    public static int N_HANDLE = 4;
    public static int S_HANDLE = 5;
    public static int W_HANDLE = 6;
    public static int E_HANDLE = 7;
    /**
     * Release rejects a resize unless both sides exceed these.
     */
    public static int MIN_HEIGHT = 15;
    public static int MIN_WIDTH = 15;
    public static int DESIGN_MODE = 0;
    public static int EVENT_HOOKUP_MODE = 1;

    /* instance variables */
    JComponent boundComponent = null;
    /**
     * New handles start out selected.
     */
    boolean isSelected = true;
    HYAFDContentPanel contentPanelRef;
    
    public void mouseReleased(MouseEvent e)
    {
        if (getDragEventType() == MOVE)
        {  /* only record the move if the constraints are NONE */
            // Requires the content panel to use HYADelphiLayoutManager. Only components whose
            // constraint is NONE get a move undo.
            if (((HYADelphiLayoutManager)contentPanelRef.getLayout()).getConstraintsFor(getBoundComponent()).equals(HYADelphiLayoutManager.NONE))
            {
                doMoveUndoSequence_(); /* for undoing the move */
            }
        }
        else if (getDragEventType() == RESIZE)
        {
            // Both sides must strictly exceed the minimum, so a result 15 pixels wide is rejected.
            // A rejected resize snaps back and records no undo.
            if (getBounds().width > MIN_WIDTH && getBounds().height > MIN_HEIGHT)
            {
                doResizeUndoSequence(); /* for undoing the resize */
            }
            else
            { /* if too small in response to a resize */
                // The handle is reset first because the next line sizes the bound component from
                // getBounds(), which must already hold the initial size.
                setBounds(getInitialHandleLocation().x, getInitialHandleLocation().y, 
                    getInitialHandleSize().width, getInitialHandleSize().height);
                getBoundComponent().setBounds(getInitialHandleLocation().x, getInitialHandleLocation().y, 
                    getBounds().width, getBounds().height);
            }
        }
        // Both the glass panel and the content panel are laid out again after every release,
        // whatever the drag type.
        getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
        getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
    }
    
    public void mouseMoved(MouseEvent e)
    {
        // Unselected handles in design mode keep whatever cursor they had.
        if (isSelected() && getMode() == DESIGN_MODE)
        {
            // Corners are tested before edge midpoints, so where zones overlap on a small handle
            // the corner cursor wins.
            if (e.getX() <= SIZE && e.getY() >= 0 && e.getY() <= SIZE)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
            }
            else if (e.getX() <= SIZE && e.getY() >= getBounds().height-SIZE && e.getY() <= getBounds().height)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
            }
            else if (e.getX() >= getBounds().width-SIZE && e.getX() <= getBounds().width && e.getY() >= 0 && e.getY() <= SIZE)
            { 
                setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
            }
            else if (e.getX() >= getBounds().width-SIZE && e.getX() <= getBounds().width && e.getY() >= getBounds().height - SIZE)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
            }
            
            else if (e.getX() >= getBounds().width/2 - SIZE/2 && e.getX() <= (getBounds().width/2-SIZE/2)+SIZE && e.getY() <= SIZE)
            {  
                setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)); 
            }
            else if (e.getX() >= (getBounds().width/2-SIZE/2) && e.getX() <= (getBounds().width/2-SIZE/2)+SIZE 
                && e.getY() >= getBounds().height - SIZE)
            {                
                setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
            }
            else if (e.getX() <= SIZE && e.getY() >= (getBounds().height/2)-SIZE/2 && e.getY() <= (getBounds().height/2)-SIZE/2+SIZE)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
            }
            else if (e.getX() >= getBounds().width - SIZE && e.getY() >= (getBounds().height/2)-SIZE/2 
                && e.getY() <= (getBounds().height/2)-SIZE/2+SIZE)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            }
            else
            {
                // Outside the grips the whole handle acts as a move area.
                setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            }
        }
        else if (getMode() == EVENT_HOOKUP_MODE)
        {
            setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        }
    }
    
    
    public synchronized void mouseDragged(MouseEvent e)
    {
	// Only left-button drags in design mode act; event hookup mode ignores dragging.
	if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK && getMode() == DESIGN_MODE)
	{
	    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
	    {
		if (isSelected())
		{
                    int x = e.getPoint().x;
                    int y = e.getPoint().y;
		    if (getDragEventType() == MOVE)  /* MOVE */
		    {
			// Mouse coordinates are relative to this handle, which moves with each event, so this
			// is the step since the previous event, not since the press. Press at (10,10) and an
			// event at (13,12) move every selected handle by (3,2), leaving the pointer again at
			// (10,10) in handle space.
			int targetX = x-getPressPoint().x;
			int targetY = y-getPressPoint().y;			
			/* move all selected components */
			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			// Every selected handle on the glass panel moves by the same offset, so a
			// multi-selection is dragged as a group, each bound component with its handle.
			for (int i = 0; i < comps.length; i++)
			{
			    if (comps[i] instanceof HYAFDJHandle)
			    {
				HYAFDJHandle hnd = (HYAFDJHandle)comps[i];
				if (hnd.isSelected())
				{
				    hnd.setBounds(hnd.getBounds().x+targetX, hnd.getBounds().y+targetY, hnd.getBounds().width, hnd.getBounds().height);
				    hnd.getBoundComponent().setBounds(hnd.getBoundComponent().getBounds().x+targetX, 
                                        hnd.getBoundComponent().getBounds().y+targetY, 
                                        hnd.getBoundComponent().getBounds().width, hnd.getBoundComponent().getBounds().height);
				    
				    hnd.repaint();
				    hnd.getBoundComponent().repaint();
				}
			    }
			}
		    }
		    else if (getDragEventType() == RESIZE) /* RESIZE */
		    {
			int referenceX = 0;
			int referenceY = 0;
				 				
			if (getHandleSelected() == SE_HANDLE)
			{
			    // The handle's origin stays fixed here, so the offset is absolute: initial width
			    // 100, press at x 95 and pointer at 120 give width 125.
			    int width = getInitialHandleSize().width + (x-getPressPoint().x);
			    int height = getInitialHandleSize().height + (y-getPressPoint().y);
			    setBounds(getBounds().x, getBounds().y, width, height);
			    // The bound component always takes the handle's exact rectangle, keeping the two
			    // aligned. No minimum size is enforced while dragging, only on release.
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == NW_HANDLE)
			{
			    // The right and bottom edges stay put: with initial x 50 and width 100 (right edge
			    // 150), dragging 5 left gives start 45 and width 105.
			    int newStartX = getBounds().x + x - getPressPoint().x;
			    int newWidth = getInitialHandleLocation().x - newStartX + getInitialHandleSize().width;
			    int newStartY = getBounds().y + y - getPressPoint().y;
			    int newHeight = getInitialHandleLocation().y - newStartY + getInitialHandleSize().height;
			    setBounds(newStartX, newStartY, newWidth, newHeight);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == NE_HANDLE)
			{
			    int newStartY = getLocation().y + y - getPressPoint().y;										
			    // This reduces to x, so the right edge follows the pointer; the top edge is
			    // computed as for NW.
			    int newWidth = getInitialHandleSize().width + (x-getInitialHandleSize().width);
			    int newHeight = getInitialHandleLocation().y - newStartY + getInitialHandleSize().height;

			    setBounds(getLocation().x, newStartY, newWidth, newHeight);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == SW_HANDLE)
			{
			    int newStartX = getLocation().x + x - getPressPoint().x;
			    int newWidth = getInitialHandleLocation().x - newStartX + getInitialHandleSize().width;
			    // Height is the pointer's y, so the bottom edge follows the pointer while the
			    // right edge stays fixed.
			    setBounds(newStartX, getLocation().y, newWidth, y);
			    getBoundComponent().setBounds(getBounds());
			}
			/* one dimensional resize */
			else if (getHandleSelected() == N_HANDLE)
			{
			    int newStartY = getBounds().y + y - getPressPoint().y;
			    int newHeight = getInitialHandleLocation().y - newStartY + getInitialHandleSize().height;
			    setBounds((int)getBounds().getX(), newStartY, (int)getBounds().getWidth(), newHeight);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == S_HANDLE)
			{
			    // Height becomes the pointer's y within the handle, so the bottom edge tracks the
			    // pointer.
			    setBounds((int)getBounds().getX(), (int)getBounds().getY(), (int)getBounds().getWidth(), y);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == W_HANDLE)
			{
			    int newStartX = getLocation().x + x - getPressPoint().x;
			    int newWidth = getInitialHandleLocation().x - newStartX + getInitialHandleSize().width;
			    setBounds(newStartX, getLocation().y, newWidth, (int)getBounds().getHeight());
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == E_HANDLE)
			{
			    // Reduces to x, as for NE.
			    int newWidth = getInitialHandleSize().width + (x-getInitialHandleSize().width);
			    setBounds(getLocation().x, getLocation().y, newWidth, (int)getBounds().getHeight());
			    getBoundComponent().setBounds(getBounds());
			}
		    }
		}				
	    }
	    // Runs after any left-button design-mode drag, even when this handle is not selected.
	    getBoundComponent().validate();
	}	
    }

    /**
     * Opens a custom property editor for the bound component. If the editor reports failure, the
     * component is restored from a pre-edit copy; otherwise an undo is recorded.
     */
    public void doPropertyEditor()
    {
        IHYACustomEditor wyPropEdit = null;
        Hashtable wyData = new Hashtable();
        
        /*
         *  Look up a custom editor class named after the component's class.
         */
        if (!(getBoundComponent() instanceof IHYACustomEditor) 
            && !((getBoundComponent() instanceof HYAFDDesignPanel) 
            && (((HYAFDDesignPanel)getBoundComponent()).getContentPane() instanceof HYApImagePanel)))
        {
            try
            {
                String wyClassName = getBoundComponent().getClass().getName();
                if (wyClassName.indexOf(".") != -1)
                {
                    wyClassName = wyClassName.substring(wyClassName.lastIndexOf(".")+1, wyClassName.length());
                }
                // The editor is found by name: a bound component of class a.b.Foo looks for
                // com.brinera.analyzer.gui.HYAFooCustomEditor. Any lookup or construction failure
                // is only logged, leaving no editor, so no edit takes place.
                Object wyObj = Class.forName("com.brinera.analyzer.gui.HYA"+wyClassName+"CustomEditor").newInstance();
                // A class under that name that does not implement IHYACustomEditor is ignored.
                if(wyObj instanceof IHYACustomEditor)
                {
                    wyPropEdit  = (IHYACustomEditor)wyObj;
                    wyData.put("target", getBoundComponent());
                }
            }
            catch (Exception r)
            {
                HYAUtil.logException(r);
            }
        }
        else if (getBoundComponent() instanceof HYAFDDesignPanel
            && ((HYAFDDesignPanel)getBoundComponent()).getContentPane() instanceof HYApImagePanel)
        {
            // A design panel showing an image panel is edited through its content pane, which must
            // implement IHYACustomEditor; "useColor" is passed to it.
            wyPropEdit = (IHYACustomEditor)((HYAFDDesignPanel)getBoundComponent()).getContentPane();
            wyData.put("useColor", Boolean.TRUE);
        }
        else
        {
            // Reached only when the bound component itself implements IHYACustomEditor.
            wyPropEdit = (IHYACustomEditor)getBoundComponent();
        }

        /*
         *  Populate Data HashTable with Instances of need data
         */
        if (getContentPanelRef().getGlassPanelRef().report != null)
        {
            wyData.put("guiReport", getContentPanelRef().getGlassPanelRef().report);
        }
        if (getContentPanelRef().getGlassPanelRef().report.getReport() != null)
        {
            wyData.put("csReport", getContentPanelRef().getGlassPanelRef().report.getReport());
        }
        if (getContentPanelRef().getGlassPanelRef().session != null)
        {
            wyData.put("userSession", getContentPanelRef().getGlassPanelRef().session);
            wyData.put("analyzerClient", getContentPanelRef().getGlassPanelRef().analyzerClient);
        }
        
        /*
         *  Send Data to Custom Editor
         */
        if (wyPropEdit != null)
        {
            IHYABeanArchiver wyArchiver = ((AnalyzerClient)getGUIReport().getReport().getCSCache().getApplet()).getBeanArchiver();
            // Round-trips the bound component through the bean archiver's XML to get a separate
            // copy taken before the editor runs. It is the restore source on failure and the prior
            // state for undo.
            Component wyCompBackup = (Component)wyArchiver.getObjectFromXML(wyArchiver.getXMLFromObject(getBoundComponent()));
            wyPropEdit.editComponent(wyData);
        
            // Restore runs only when the editor explicitly stored "wasSuccessful" as false; a
            // missing key or true falls through to recording an undo. Design panels never take
            // this path.
            if (!(getBoundComponent() instanceof HYAFDDesignPanel) && wyData.get("wasSuccessful") != null && !(Boolean)wyData.get("wasSuccessful"))
            {
                // These checks are independent ifs, so a component matching several types gets
                // every matching restore.
                if (wyCompBackup instanceof HYApFDServiceDispatcher)
                {
                    HYApFDServiceDispatcher wyCompBackupDispatch = (HYApFDServiceDispatcher)wyCompBackup;

                    ((HYApFDServiceDispatcher)getBoundComponent()).setDataSourceName(wyCompBackupDispatch.getDataSourceName());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setDimensionName(wyCompBackupDispatch.getDimensionName());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setProperty(wyCompBackupDispatch.getProperty());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setServiceButtonActionCommand(wyCompBackupDispatch.getServiceButtonActionCommand());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setServiceButtonFont(wyCompBackupDispatch.getServiceButtonFont());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setServiceButtonForeground(wyCompBackupDispatch.getServiceButtonForeground());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setServiceDisplayName(wyCompBackupDispatch.getServiceDisplayName());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setOpaque(wyCompBackupDispatch.isOpaque());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setBackgroundMode(wyCompBackupDispatch.getBackgroundMode());
                
                    ((HYApFDServiceDispatcher)getBoundComponent()).loadService();
                }
                if (wyCompBackup instanceof HYApViewDisplay)
                {
                    HYApViewDisplay wyCompBackupViewDisplay = (HYApViewDisplay)wyCompBackup;
                    
                    ((HYApViewDisplay)getBoundComponent()).init(getGUIReport().getReport().getDataSource(wyCompBackupViewDisplay.getDataSourceName()));
                    ((HYApViewDisplay)getBoundComponent()).setDisplay(wyCompBackupViewDisplay.getDisplayType(), wyCompBackupViewDisplay.getDisplaySubType());
                }
                if (wyCompBackup instanceof IHYAMultiLevelComboBoxSubscription)
                {
                    IHYAMultiLevelComboBoxSubscription wyCompBackupSub = (IHYAMultiLevelComboBoxSubscription)wyCompBackup;
                    
                    ((IHYAMultiLevelComboBoxSubscription)getBoundComponent()).setDataSourceName(wyCompBackupSub.getDataSourceName());
                    ((IHYAMultiLevelComboBoxSubscription)getBoundComponent()).setDimensionSelectionName(wyCompBackupSub.getDimensionSelectionName());
                    ((IHYAMultiLevelComboBoxSubscription)getBoundComponent()).setTopMember(wyCompBackupSub.getTopMember());
                    ((IHYAMultiLevelComboBoxSubscription)getBoundComponent()).updateDisplay();
                }
                if (wyCompBackup instanceof IHYAFDSubscriptionController)
                {
                    IHYAFDSubscriptionController wyCompBackupSubController = (IHYAFDSubscriptionController)wyCompBackup;                

                    ((IHYAFDSubscriptionController)getBoundComponent()).setDataSourceList(wyCompBackupSubController.getDataSourceList());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setDataSourceName(wyCompBackupSubController.getDataSourceName());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setDimensionSelectionName(wyCompBackupSubController.getDimensionSelectionName());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setGUIType(wyCompBackupSubController.getGUIType());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setInitialized(wyCompBackupSubController.isInitialized());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setMemberSelections(wyCompBackupSubController.getMemberSelections());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setFont(wyCompBackupSubController.getFont());

                    ((IHYAFDSubscriptionController)getBoundComponent()).loadSubscription(false);
                }
                if (wyCompBackup instanceof IHYAJTextArea)
                {
                    IHYAJTextArea wyCompBackupTA = (IHYAJTextArea)wyCompBackup;
                    
                    ((IHYAJTextArea)getBoundComponent()).setFont(wyCompBackupTA.getFont());
                    ((IHYAJTextArea)getBoundComponent()).setBackground(wyCompBackupTA.getBackground());
                    ((IHYAJTextArea)getBoundComponent()).setForeground(wyCompBackupTA.getForeground());
                    ((IHYAJTextArea)getBoundComponent()).setOpaque(wyCompBackupTA.isOpaque());
                    ((IHYAJTextArea)getBoundComponent()).setText(wyCompBackupTA.getText());
                }
                if (wyCompBackup instanceof IHYAMultiLineLabel)
                {
                    IHYAMultiLineLabel wyCompBackupML = (IHYAMultiLineLabel)wyCompBackup;
                    
                    ((IHYAMultiLineLabel)getBoundComponent()).setFont(wyCompBackupML.getFont());
                    ((IHYAMultiLineLabel)getBoundComponent()).setBackground(wyCompBackupML.getBackground());
                    ((IHYAMultiLineLabel)getBoundComponent()).setForeground(wyCompBackupML.getForeground());
                    ((IHYAMultiLineLabel)getBoundComponent()).setOpaque(wyCompBackupML.isOpaque());
                    ((IHYAMultiLineLabel)getBoundComponent()).setText(wyCompBackupML.getText());
                }

                if (wyCompBackup instanceof HYAJSplitPane)
                {
                    HYAJSplitPane wyCompBackupSplit = (HYAJSplitPane)wyCompBackup;

                    ((HYAJSplitPane)getBoundComponent()).setOrientation(wyCompBackupSplit.getOrientation());
                    ((HYAJSplitPane)getBoundComponent()).setOneTouchExpandable(wyCompBackupSplit.isOneTouchExpandable());
                    ((IHYAImagePanel)((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).getTopComponent()).getMyContentPane().getContentPanel()).setImage(((IHYAImagePanel)(wyCompBackupSplit).getTopComponent()).getImage());
                    ((IHYAImagePanel)((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).getBottomComponent()).getMyContentPane().getContentPanel()).setImage(((IHYAImagePanel)(wyCompBackupSplit).getBottomComponent()).getImage());
                }
                
                getContentPanelRef().getContentPanel().validate();
            }
            else
            {
                // On success, or when the editor set no result, the pre-edit copy becomes the
                // prior state of a property undo.
                doPropertyUndoSequence(wyCompBackup);
            }
        }
    }

    static Class class$java$awt$Font;
    static Class class$java$awt$Color;
    /**
     * Records one undoable font and foreground change covering all given handles.
     */
    public void doFontUndoSequence(ArrayList additionalHandles, Font font, Color color)
    {
        // The old state applies the one passed font and color to every handle alike, so the caller
        // must supply the values in force before the change.
        HYAUndoSequence wyOldUndo = new HYAUndoSequence(res.getString("FontPropertiesMenuItemText"));
        for (int i = 0; i < additionalHandles.size(); i++)
        {
            // The Class objects for Font and Color are resolved once and cached in the static
            // fields.
            wyOldUndo.addMethod(false, ((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent(),
		"setFont", new Class[]{class$java$awt$Font==null ? (class$java$awt$Font=class$("java.awt.Font")) : class$java$awt$Font}, new Object[]{font});
            wyOldUndo.addMethod(false, ((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent(),
		"setForeground", new Class[]{class$java$awt$Color==null ? (class$java$awt$Color=class$("java.awt.Color")) : class$java$awt$Color}, new Object[]{color});
        }
        
        HYAUndoSequence wyNewUndo = new HYAUndoSequence(res.getString("FontPropertiesMenuItemText"));
        wyOldUndo.setCurrentState(wyNewUndo);
        for (int i = 0; i < additionalHandles.size(); i++)
        {
            // The new state is read from the components at call time, so this must run after the
            // new font and color were applied.
            wyNewUndo.addMethod(false, ((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent(),
		"setFont", new Class[]{class$java$awt$Font==null ? (class$java$awt$Font=class$("java.awt.Font")) : class$java$awt$Font}, new Object[]{((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent().getFont()});
            wyNewUndo.addMethod(false, ((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent(),
		"setForeground", new Class[]{class$java$awt$Color==null ? (class$java$awt$Color=class$("java.awt.Color")) : class$java$awt$Color}, new Object[]{((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent().getForeground()});
        }
        
        // Without a report or undo manager the sequence is built and dropped.
        if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
        {
            getGUIReport().getReport().getUndoManager().addUndo(wyOldUndo);
        }
    }

    /**
     * Moves every selected handle and its bound component to the given layout constraint, then
     * records an undo.
     */
    public void doConstraints(String constraints)
    {
        List selectedComps = new ArrayList();
        Hashtable selectedConstraints = new Hashtable();
        Hashtable selectedBounds = new Hashtable();
        Hashtable selectedOrder = new Hashtable();
        Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
        // getComponents() returns a copy, so removing and re-adding handles inside the loop does
        // not disturb the iteration. Walking from the end re-appends selected handles in reverse
        // of their former order.
        for (int i = comps.length-1; i >= 0; i--)
        {
            if (comps[i] instanceof HYAFDJHandle)
            {
                HYAFDJHandle hnd = (HYAFDJHandle)comps[i];
                if (hnd.isSelected())
                {
                    // Constraint, bounds and glass-panel index are captured before removal so the
                    // undo sequence can restore them.
                    String constraint = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(hnd.getBoundComponent());
                    Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(hnd.getBoundComponent());
                    int order = i;
                    selectedComps.add(hnd);
                    selectedConstraints.put(hnd, constraint);
                    selectedBounds.put(hnd, bounds);
                    selectedOrder.put(hnd, new Integer(order));
                    getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(hnd);
                    getContentPanelRef().getContentPanel().remove(hnd.getBoundComponent());
                    // Handle and bound component are re-added with the same constraint string so
                    // both layouts place them alike.
                    getContentPanelRef().getGlassPanelRef().getGlassPanel().add(hnd, constraints);
                    getContentPanelRef().getContentPanel().add(hnd.getBoundComponent(), constraints); 
                    hnd.repaint();
                    hnd.getBoundComponent().repaint();
                    hnd.revalidate();
                    hnd.getBoundComponent().revalidate();
                    hnd.invalidate();
                    hnd.getBoundComponent().invalidate();                    
                }
            }
        }
        // Both panels are invalidated, repainted and validated once after the loop rather than per
        // component.
        getContentPanelRef().getGlassPanelRef().getGlassPanel().invalidate();
        getContentPanelRef().getContentPanel().invalidate();
        getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
        getContentPanelRef().getContentPanel().repaint();
        getContentPanelRef().getGlassPanelRef().getGlassPanel().validate();
        getContentPanelRef().getContentPanel().validate();
        doConstraintsUndoSequence(selectedComps, selectedConstraints, selectedBounds, selectedOrder);
    }

}
