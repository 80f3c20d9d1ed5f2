package com.brinera.analyzer.gui.util.spinner;

import java.util.EventObject;

import javax.swing.JComponent;

public class HYASpinEvent extends EventObject
{
  private String command;
  private JComponent component;


  public HYASpinEvent(Object src, String cmd, JComponent comp)
  {
    super(src);
    this.command=cmd;
    this.component=comp;
  }


/**
  * Returns the action command.
  *
  * @return 	the action command associated with this component mouse event.
  */
  public String getActionCommand()
  {
    return this.command;
  }


/**
  * Returns the JComponent that is causing this HYASpinEvent.
  *
  * @return	the component causing this HYASpinEvent.
  */
  public JComponent getComponent()
  {
    return this.component;
  }


}
