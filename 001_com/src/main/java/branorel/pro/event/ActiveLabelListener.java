package branorel.pro.event;

import java.util.EventListener;

/**
  * Classes that implement this interface receive ActiveLabelEvents.
  */
public interface ActiveLabelListener extends EventListener
{

  /**
    * This method is called when the user moves the mouse over or outside an active label.
    * @param ev  the ActiveLabelEvent
    */
  public void onActiveLabelEvent(ActiveLabelEvent ev);
}
