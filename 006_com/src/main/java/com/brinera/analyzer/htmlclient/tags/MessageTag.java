/*
 * Outputs the client context's current message; isServerRequired returns false for this tag.
 */
package com.brinera.analyzer.htmlclient.tags;

public class MessageTag extends HYAHTMLCustomTag {
   protected boolean isServerRequired() {
      return false;
   }

   public String getHTML() {
      return getContext().getMessage();
   }

}
