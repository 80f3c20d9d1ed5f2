package branorel.gui;

/**
 *
 * Objects wishing to receive messages from event <a href="#onCommand">onCommand</a>
 * and listchange event <a href="#onChanged">onChanged</a>.
 */

public interface SplitListener {
/**
 * Called to handle click messages from a list
 */
public void onCommand(Object sender, String command);
/**
 * Called to notify when the list is changed.
 */
public void onChanged(Object sender);
}
