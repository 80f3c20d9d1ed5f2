/*
 * Receives admin-object edit events, one per editPerformed call, as a standard event listener.
 */
package com.brinera.analyzer.usersession_base;

import java.util.EventListener;

public interface IHYAAdminObjectEditListener extends EventListener
{
   public void editPerformed(HYAAdminObjectEditEvent editEvent);
}
