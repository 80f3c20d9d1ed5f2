package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYATextInputDlg;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * A handle on the glass panel, over one form component. Its bounds are kept equal to that
 * component's bounds so moves, resizes and menu actions on the handle carry over to the component.
 */
public class HYAFDJHandle extends JComponent implements
	MouseListener,
	MouseMotionListener,
	ActionListener,
	Serializable
{
	/**	Resource bundle for I18N.*/
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");
	/**	Title of the font properties dialog.*/
	private String fontTitle = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDialogFactory").getString("FontProps_Title");

	/**	Mode that is never stored as the previous mode.*/
	public static int EVENT_HOOKUP_DESTINATION_MODE = 2;
	
	public int mode = DESIGN_MODE;
	public int previousMode = DESIGN_MODE;

	/**Form component being controlled (handles, moves, resizes).*/

	JComponent boundComponent = null;
	   
	/**	Indicates that a form component is selected.*/
	boolean isSelected = true;

	/**	Parent pane.*/
	HYAFDContentPanel contentPanelRef;

	/**
	 * Dispatches on the action command, compared without case. The z-order, font, border, opacity,
	 * align and distribute branches each record an undo entry after they change something.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getActionCommand().equalsIgnoreCase("bring to front"))
		{
			//First, get the bounds from the dp, and remove the handle
			Rectangle rect = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			// The bounds and the constraint string are read while the component is still in the
			// content panel. They are reused to re-add it and are passed to the undo record.
			String rule = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());

			// This is the component's position in the content panel before it is moved, so undo
			// can put it back in the same paint order. It stays -1 if the bound component is not a
			// child of the content panel.
			int index = -1;
			Component[] comps = getContentPanelRef().getContentPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] == getBoundComponent())
				{
					index = i;
					break;
				}
			}

			// The handle and the bound component are both removed and then re-added with the same
			// rect and rule. This keeps the handle's bounds equal to the component's bounds.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());

			//Then combine the handle and the dp, resize it, and add it back 
			//merge the previous components bounds into the handle bounds
			setBounds(rect);
			getBoundComponent().setBounds(rect);

			//add the new high level component to the content panel with the parsed constraints

			//The sequence is Glass pannel first, content panel last.  This will ensure the original
			//component code stay the same (the handle is ignored for design time)
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, rule, 0);
			// Index 0 puts the component first in the container's child list. Swing paints that
			// child last, so it appears in front. The handle goes into the glass panel before the
			// bound component goes into the content panel.
			getContentPanelRef().getContentPanel().add(getBoundComponent(), rule, 0);
			// layoutContainer is called directly so both panels are laid out at once with the new
			// child order. Nothing waits for a later validate pass.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			getContentPanelRef().getContentPanel().repaint();
			
			//Add this action to the context controller
			this.doBringToFrontUndoSequence(rect, rule, index);
			
			return;
		} //end if bring to front
		
		if (ae.getActionCommand().equalsIgnoreCase("send to back"))
		{
			//First, get the bounds from the dp
			Rectangle rect = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			String rule = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());

			int index = -1;
			Component[] comps = getContentPanelRef().getContentPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] == getBoundComponent())
				{
					index = i;
					break;
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());

			//Then combine the new handle and the dp, resize it, and add it back 
			//merge the handle bounds with the previous bounds from the dp
			setBounds(rect);
			getBoundComponent().setBounds(rect);

			//add the new low level component to the content panel with the parsed constraints
			//The sequence is Glass pannel first, content panel last.  This will ensure the original
			//component code stay the same (the handle is ignored for design time)
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, rule);
			// Adding without an index appends the component at the end of the child list. Swing
			// paints that child first, so it appears behind its siblings.
			getContentPanelRef().getContentPanel().add(getBoundComponent(), rule);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			
			//Add this action to the context controller
			this.doSendToBackUndoSequence(rect, rule, index);
			return;
		}

		// Constraint commands map to layout manager constants; "Slack" selects CLIENT.
		if (ae.getActionCommand().equalsIgnoreCase("Top"))
			doConstraints(HYADelphiLayoutManager.TOP);
		else if (ae.getActionCommand().equalsIgnoreCase("Bottom"))
			doConstraints(HYADelphiLayoutManager.BOTTOM);
		else if (ae.getActionCommand().equalsIgnoreCase("Left"))
			doConstraints(HYADelphiLayoutManager.LEFT);
		else if (ae.getActionCommand().equalsIgnoreCase("Right"))
			doConstraints(HYADelphiLayoutManager.RIGHT);
		else if (ae.getActionCommand().equalsIgnoreCase("Slack"))
			doConstraints(HYADelphiLayoutManager.CLIENT);
		else if (ae.getActionCommand().equalsIgnoreCase("None"))
			doConstraints(HYADelphiLayoutManager.NONE);
		else if (ae.getActionCommand().equalsIgnoreCase("Properties"))
		{	
			doPropertyEditor();
		} else if (ae.getActionCommand().equalsIgnoreCase("FontProperties"))
		{
			// The bound component's root is cast to Frame, so this dialog needs the form to sit in
			// a Frame.
			HYAGenericAppDialog dlg = HYADialogFactory.MakeFontChooser((Frame)SwingUtilities.getRoot(getBoundComponent()), this.fontTitle, getBoundComponent().getFont(), getBoundComponent().getForeground(), true, false);
			dlg.show();

			if (dlg.wasSuccessful())
			{
				Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
				
				ArrayList coll = new ArrayList();
				
				//PRE
				Font preFont = getBoundComponent().getFont();
				// The undo record keeps one previous font and color, taken from this handle's
				// component, for every handle that is changed below.
				Color preColor = getBoundComponent().getForeground();

				for (int i = 0; i < comps.length; i++)				//Apply the font to each selected component...
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
						if (currentSelected.isSelected())
						{
							// The new font and color are applied to every selected handle's
							// component, not only to this one.
							currentSelected.getBoundComponent().setFont(((HYAUIFontChooser)dlg.getContentPanel()).getNewFont());
							currentSelected.getBoundComponent().setForeground(((HYAUIFontChooser)dlg.getContentPanel()).getNewColor());
							
							coll.add(currentSelected);
							
							// A component that implements the multi-level combo interface gets
							// that updateDisplay. The subscription controller is checked only when
							// the first test fails.
							if (currentSelected.getBoundComponent() instanceof IHYAMultiLevelComboBoxSubscription)
								((IHYAMultiLevelComboBoxSubscription)currentSelected.getBoundComponent()).updateDisplay();
							else if (currentSelected.getBoundComponent() instanceof IHYAFDSubscriptionController)
								((IHYAFDSubscriptionController)currentSelected.getBoundComponent()).updateDisplay();
						}
					}
				}

				doFontUndoSequence(coll, preFont, preColor);
								
			}
						
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Etched"))
		{
			//Add this action to the context controller
			
			if (getBoundComponent() instanceof JComponent)
			{
				// For a design panel, the border goes on its inner content panel, and undo records
				// that panel, not the design panel.
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createEtchedBorder());
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					// A view display is switched off its default border before the new border is
					// set.
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);

					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createEtchedBorder());
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Line"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createLineBorder(Color.black));
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);
						
					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createLineBorder(Color.black));
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Raised Bevel"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createRaisedBevelBorder());
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);

					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createRaisedBevelBorder());
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Lowered Bevel"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createLoweredBevelBorder());
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);					
					
					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createLoweredBevelBorder());
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:None"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createEmptyBorder());
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);					

					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createEmptyBorder());
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Width"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				JComponent comp = getBoundComponent();
				if (getBoundComponent() instanceof HYAFDDesignPanel)
					comp = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel(); 

				//Pre
				Border preB = comp.getBorder();
				
				// Width and Color act only on a LineBorder. Any other border, or none, leaves the
				// command without effect.
				if (comp.getBorder() instanceof LineBorder)
				{
					LineBorder border = (LineBorder)comp.getBorder();
					HYAGenericAppDialog dlg = HYADialogFactory.MakeTextInputDlg(
						(Frame)SwingUtilities.windowForComponent(this),String.valueOf(border.getThickness()), "Size", "Enter Border Thickness");
					dlg.show();
					if (dlg.wasSuccessful())
					{
						String result = ((HYATextInputDlg)dlg.getContentPanel()).getValue();
						// -1 marks "no usable value". When parsing fails, the catch block has
						// already shown its error, and the check below then skips the border
						// change, so only one message appears.
						int sizeVal = -1;
						try
						{
							// Input longer than 10 characters is never parsed. It is forced to 21
							// so it falls into the "too large" branch below. This keeps
							// Integer.parseInt away from strings that could pass the int range:
							// any int has at most 10 digits.
							if (result.length() > 10)
								sizeVal = 21;
							else
								sizeVal = Integer.parseInt(result);
						}
						catch (Exception excp)
						{
							HYADialogFactory.showErrorDialog(null, SwingUtilities.getRoot(this), "Numeric value required for border size.", "Error");
						}
						
						// Only values from 0 to 20 change the border. A parsed negative number is
						// dropped without a message, and 0 is accepted.
						if (sizeVal > -1)
						{						
							if (sizeVal > 20)
								HYADialogFactory.showErrorDialog(null, SwingUtilities.getRoot(this), "Border size too large.", "Error");
							else
							{
								// Only the thickness changes; the line color of the old border is
								// kept.
								comp.setBorder((LineBorder)BorderFactory.createLineBorder(border.getLineColor(), sizeVal));
								
								if (getBoundComponent() instanceof IHYAViewDisplay)
									((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);
								
								//Storage
								doBorderUndoSequence(preB, comp);
							}
						}
					}
					// The dialog is disposed whether it was accepted or cancelled.
					dlg.dispose();
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Color"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				JComponent comp = getBoundComponent();
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					comp = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel();
				}

				//Pre
				Border preB = comp.getBorder();				
				
				if (comp.getBorder() instanceof LineBorder)
				{					
					LineBorder border = (LineBorder)comp.getBorder();
					// The color chooser starts from the current line color, and the thickness is
					// kept.
					comp.setBorder(BorderFactory.createLineBorder(JColorChooser.showDialog(this, res.getString("BorderColorMenuItemText"), border.getLineColor()), border.getThickness()));
					
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);

					//Declare the undo sequence
					doBorderUndoSequence(preB, comp);

				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Opaque"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					//Ptr record of previous value of the opacity of the content panel
					boolean pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setOpaque(!((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque());
					doOpaqueUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				} 
				else
				{
					boolean pre = getBoundComponent().isOpaque();
					getBoundComponent().setOpaque(!getBoundComponent().isOpaque());

					if (getBoundComponent() instanceof IHYAFDSubscriptionController)
						((IHYAFDSubscriptionController)getBoundComponent()).updateDisplay();
						
					doOpaqueUndoSequence(pre, getBoundComponent());
				}
			}
			// These repaints run for both branches, after the opacity has been toggled.
			this.repaint();
			getBoundComponent().repaint();
			getContentPanelRef().getContentPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Cut"))
		{
			// Cut, Copy and Delete are passed to the content panel with no argument from this
			// handle.
			this.contentPanelRef.doCut();
		} else if (ae.getActionCommand().equalsIgnoreCase("Copy"))
		{
			this.contentPanelRef.doCopy();
		} else if (ae.getActionCommand().equalsIgnoreCase("Paste"))
		{
			// The paste target depends on the component under the handle. A design panel pastes
			// into its own content, a split pane into the design panel at the press point, and
			// anything else into this content panel.
			if (getBoundComponent() instanceof HYAFDDesignPanel)
				((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().doPaste(getPressPoint());
			else if (getBoundComponent() instanceof HYAJSplitPane)
			{
				// The press point is cloned because the SwingUtilities conversions change the
				// Point they are given. It goes through screen coordinates, from this handle's
				// space into the content panel of the design panel under the press point. That
				// component must be a HYAFDDesignPanel, or the cast throws.
				Point viewPoint = (Point)getPressPoint().clone();
				SwingUtilities.convertPointToScreen(viewPoint, this);
				// getComponentAt is given the press point in handle coordinates. This matches
				// split-pane coordinates only while the handle and the split pane share the same
				// bounds.
				SwingUtilities.convertPointFromScreen(viewPoint, ((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).getComponentAt(getPressPoint())).getMyContentPane().getContentPanel());
				((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).getComponentAt(getPressPoint())).getMyContentPane().doPaste(viewPoint);
			}
			else
				this.contentPanelRef.doPaste(getPressPoint());
		} else if (ae.getActionCommand().equalsIgnoreCase("Delete"))
		{
			this.contentPanelRef.doDelete();
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:HL"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						// The search starts from this handle and uses a strict comparison, so on a
						// tie the earlier candidate is kept. This handle takes part even if it is
						// not selected.
						if (currentHandle.getBounds().getX() < controlOne.getBounds().getX())
							controlOne = currentHandle;
					}
				}
			}	

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
			
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						// Component.getBounds returns a new Rectangle on each call, so the stored
						// pre-move bounds are not changed when rect is edited below.
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						rect.x = (int)controlOne.getBounds().getX();
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						// The bound component gets the same rectangle as its handle, so the handle
						// stays over the component it controls.
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Left_Edges"), coll, preHash);
			
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:HC"))
		{
			double pntY = 0;

			Component controlOne = this;
			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getX() + (currentHandle.getBounds().getWidth() / 2);
						if (testVal < (controlOne.getBounds().getX() + (controlOne.getBounds().getWidth() / 2)))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getX() + (currentHandle.getBounds().getWidth() / 2);
						if (testVal > (controlTwo.getBounds().getX() + (controlTwo.getBounds().getWidth() / 2)))
							controlTwo = currentHandle;
					}
				}
			}	

			// pntY holds an x value: the midpoint between the leftmost and rightmost horizontal
			// centres. The sum is int arithmetic, so halving truncates. Example: centres 50 and
			// 151 give 201/2 = 100.
			pntY = ((int)controlTwo.getBounds().getX() + ((int)controlTwo.getBounds().getWidth() / 2) + (int)controlOne.getBounds().getX() + ((int)controlOne.getBounds().getWidth() / 2)) / 2;

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
		
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						// Each handle's centre is put on pntY. Example: pntY=100, width 60 gives x
						// = 100 - 30 = 70. Math.abs keeps x from being negative.
						rect.x = (int)Math.abs(pntY - (rect.width / 2));
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Horizontal_Centers"), coll, preHash);
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:HR"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getX() + currentHandle.getBounds().getWidth()) > (controlOne.getBounds().getX() + controlOne.getBounds().getWidth()))
							controlOne = currentHandle;
					}
				}
			}
			
			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
				
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						// The right edge is matched to the rightmost one. Example: rightmost right
						// edge 300, width 80 gives x=220.
						rect.x = (int)controlOne.getBounds().getX() + (int)controlOne.getBounds().getWidth() - rect.width;
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Right_Edges"), coll, preHash);
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:VT"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getY() < controlOne.getBounds().getY())
							controlOne = currentHandle;
					}
				}
			}	

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
		
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
                                                
						Rectangle rect = currentSelected.getBounds();
						rect.y = (int)controlOne.getBounds().getY();
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Top_Edges"), coll, preHash);
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:VC"))
		{
			double pntY = 0;
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getY() + (currentHandle.getBounds().getHeight() / 2);
						if (testVal < (controlOne.getBounds().getY() + (controlOne.getBounds().getHeight() / 2)))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getY() + (currentHandle.getBounds().getHeight() / 2);
						if (testVal > (controlTwo.getBounds().getY() + (controlTwo.getBounds().getHeight() / 2)))
							controlTwo = currentHandle;
					}
				}
			}	

			// Same midpoint as for horizontal centres, on y: the average of the top and bottom
			// vertical centres, with int truncation.
			pntY = ((int)controlOne.getBounds().getY() + ((int)controlOne.getBounds().getHeight() / 2) + (int)controlTwo.getBounds().getY() + ((int)controlTwo.getBounds().getHeight() / 2)) / 2;

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
		
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						rect.y = (int)Math.abs(pntY - (rect.height / 2));
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Vertical_Centers"), coll, preHash);			
     		
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:VB"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + currentHandle.getBounds().getHeight()) > (controlOne.getBounds().getY() + controlOne.getBounds().getHeight()))
							controlOne = currentHandle;
					}
				}
			}

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
				
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						// The bottom edge is matched to the lowest bottom edge. Example: lowest
						// bottom 400, height 50 gives y=350.
						rect.y = (int)controlOne.getBounds().getY() + (int)controlOne.getBounds().getHeight() - rect.height;
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Bottom_Edges"), coll, preHash);
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:HL"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getX() < controlOne.getBounds().getX())
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						// A second pass finds the opposite extreme. When every selected handle
						// shares one x, span is 0 and the interior handles collapse onto it.
						if (currentHandle.getBounds().getX() > (controlTwo.getBounds().getX()))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is left most, controlTwo is right most

			//Calculate whole and get partials
			int span = (int)(controlTwo.getBounds().getX() - controlOne.getBounds().getX());

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					// Handles that are the same object as either extreme are excluded. If the same
					// position is shared by several handles, only the one picked as the extreme
					// stays fixed.
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{
				// Spreads only the handles between the two extremes; the leftmost and rightmost
				// stay where they are. Example: left x=0, right x=300, two others gives interval
				// 300/3=100, so they go to x=100 and x=200. Integer division drops the remainder:
				// a span of 301 also gives 100.
				int interval = span / (count + 1);

				//This will sort the components by their X locations (from left (index 0) to right (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
				
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if (handles[j].getBounds().getX() > handles[j + 1].getBounds().getX()) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						rect.x = (int)(controlOne.getBounds().getX() + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						// Each handle is placed relative to the new position of the one before it,
						// which is already set. The order from the sort therefore decides the
						// result.
						rect.x = (int)((handles[i - 1].getBounds().getX()) + interval);
						handles[i].setBounds(rect);
					}
					
					// The bound component follows the handle's new bounds after each step.
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Left_Edges"), coll, preHash);
			}
			
			// This repaint runs even when there were no interior handles. In that case nothing
			// moved and no undo record was made.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:HC"))
		{
			Component controlOne = this;
			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getX() + (currentHandle.getBounds().getWidth() / 2);
						if (testVal < (controlOne.getBounds().getX() + (controlOne.getBounds().getWidth() / 2)))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getX() + (currentHandle.getBounds().getWidth() / 2);
						if (testVal > (controlTwo.getBounds().getX() + (controlTwo.getBounds().getWidth() / 2)))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is left most, controlTwo is right most
			//get distance between them
			int span = (int)((controlTwo.getBounds().getX() + (controlTwo.getBounds().getWidth() / 2)) - (controlOne.getBounds().getX() + (controlOne.getBounds().getWidth() / 2)));

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{
				// The spread is by horizontal centres. Example: left centre 50, right centre 350,
				// one handle between gives interval 300/2=150, so its centre goes to 200.
				int interval = span / (count + 1);

				//This will sort the components by their horizontal centers (from left (index 0) to right (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if ((handles[j].getBounds().getX() + (handles[j].getBounds().getWidth() / 2)) > (handles[j + 1].getBounds().getX() + (handles[j + 1].getBounds().getWidth() / 2))) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						// x is the left extreme's centre, minus half this handle's width, plus the
						// interval. Example: centre 50, width 60, interval 150 gives x = 50 - 30 +
						// 150 = 170, which puts its centre at 200.
						rect.x = (int)((controlOne.getBounds().getX() + (controlOne.getBounds().getWidth() / 2)) - (rect.width / 2) + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						// Later handles step from the new centre of the previous handle, not from
						// the left extreme.
						rect.x = (int)(((handles[i - 1].getBounds().getX() + (handles[i - 1].getBounds().getWidth() / 2)) - (rect.width / 2)) + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Horizontal_Centers"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:HR"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getX() + currentHandle.getBounds().getWidth()) < (controlOne.getBounds().getX() + controlOne.getBounds().getWidth()))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getX() + currentHandle.getBounds().getWidth()) > (controlTwo.getBounds().getX() + controlTwo.getBounds().getWidth()))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is left most, controlTwo is right most
			//get distance between them
			int span = (int)((controlTwo.getBounds().getX() + controlTwo.getBounds().getWidth()) - (controlOne.getBounds().getX() + controlOne.getBounds().getWidth()));

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{				
				// The spread is by right edges. controlOne has the smallest right edge and
				// controlTwo the largest, and neither moves.
				int interval = span / (count + 1);

				//This will sort the components by their right edges (from left (index 0) to right (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if ((handles[j].getBounds().getX() + handles[j].getBounds().getWidth()) > (handles[j + 1].getBounds().getX() + handles[j + 1].getBounds().getWidth())) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						// x is chosen so the right edge lands one interval past the left extreme's
						// right edge. Example: right edge 200, width 80, interval 50 gives x = 200
						// - 80 + 50 = 170, with its right edge at 250.
						rect.x = (int)((controlOne.getBounds().getX() + controlOne.getBounds().getWidth()) - (rect.width) + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.x = (int)((handles[i - 1].getBounds().getX() + handles[i - 1].getBounds().getWidth()) - (rect.width)  + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Right_Edges"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:VT"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getY() < controlOne.getBounds().getY())
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getY() > controlTwo.getBounds().getY())
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is top most, controlTwo is bottom most
			//Calculate whole and get partials
			int span = (int)(controlTwo.getBounds().getY() - controlOne.getBounds().getY());

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{
				// This is the vertical form of the left-edge spread. Only interior handles move,
				// stepping down from the topmost handle's y by span/(count+1).
				int interval = span / (count + 1);

				//This will sort the components by their Y locations (from top (index 0) to bottom (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if (handles[j].getBounds().getY() > handles[j + 1].getBounds().getY()) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)(controlOne.getBounds().getY() + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)((handles[i - 1].getBounds().getY()) + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}
				
				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Top_Edges"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:VC"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + (currentHandle.getBounds().getHeight() / 2)) < (controlOne.getBounds().getY() + (controlOne.getBounds().getHeight() / 2)))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + (currentHandle.getBounds().getHeight() / 2)) > (controlTwo.getBounds().getY() + (controlTwo.getBounds().getHeight() / 2)))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is top most, controlTwo is bottom most
			//Calculate whole and get partials
			int span = (int)((controlTwo.getBounds().getY() + (controlTwo.getBounds().getHeight() / 2)) - (controlOne.getBounds().getY() + (controlOne.getBounds().getHeight() / 2)));

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{
				// Vertical centres are spread the same way as horizontal centres. The topmost and
				// bottommost centres stay fixed.
				int interval = span / (count + 1);

				//This will sort the components by their vertical centers (from top (index 0) to bottom (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if ((handles[j].getBounds().getY() + (handles[j].getBounds().getHeight() / 2)) > (handles[j + 1].getBounds().getY() + (handles[j + 1].getBounds().getHeight() / 2))) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)((controlOne.getBounds().getY() + (controlOne.getBounds().getHeight() / 2)) - (rect.height / 2) + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)(((handles[i - 1].getBounds().getY() + (handles[i - 1].getBounds().getHeight() / 2)) - (rect.height / 2)) + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu")+ ":" +  res.getString("Vertical_Centers"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:VB"))
		{
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + currentHandle.getBounds().getHeight()) < (controlOne.getBounds().getY() + controlOne.getBounds().getHeight()))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + currentHandle.getBounds().getHeight()) > (controlTwo.getBounds().getY() + controlTwo.getBounds().getHeight()))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is top most, controlTwo is bottom most
			//Calculate whole and get partials
			int span = (int)((controlTwo.getBounds().getY() + controlTwo.getBounds().getHeight()) - (controlOne.getBounds().getY() + controlOne.getBounds().getHeight()));

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{				
				// Bottom edges are spread; y is set so each bottom edge is one interval below the
				// previous one.
				int interval = span / (count + 1);

				//This will sort the components by their bottom edges (from top (index 0) to bottom (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if ((handles[j].getBounds().getY() + handles[j].getBounds().getHeight()) > (handles[j + 1].getBounds().getY() + handles[j + 1].getBounds().getHeight())) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)((controlOne.getBounds().getY() + controlOne.getBounds().getHeight()) - (rect.height) + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)((handles[i - 1].getBounds().getY() + handles[i - 1].getBounds().getHeight()) - (rect.height)  + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Bottom_Edges"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		}
	}


	/**
	 * Uses default serialization for all non-transient fields.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
	{
		in.defaultReadObject();
	}


	public void setContentPanelRef(HYAFDContentPanel ref)
	{
		contentPanelRef = ref;
	}

	public HYAFDContentPanel getContentPanelRef()
	{ return contentPanelRef; }


	public int getMode()
	{
		return mode;
	}

	/**
	 * Repaints so the new mode is shown at once.
	 */
	public void setMode(int val)
	{
		mode = val;
		repaint();
	}

	public int getPreviousMode()
	{
		return previousMode;
	}

	public void setPreviousMode(int val)
	{
		// EVENT_HOOKUP_DESTINATION_MODE is never recorded as the previous mode. previousMode
		// therefore keeps the mode that was active before it.
		if (val != EVENT_HOOKUP_DESTINATION_MODE)
			previousMode = val;
	}
	
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so callers need no
	 * checked-exception handling.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException _ex)
		{
			throw new java.lang.NoClassDefFoundError(_ex.getMessage());
		}
	}	
	
}
