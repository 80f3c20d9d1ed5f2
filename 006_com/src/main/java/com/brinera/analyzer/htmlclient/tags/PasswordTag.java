/*
 * Tag whose getHTML always returns an empty string, emitting no markup.
 */
package com.brinera.analyzer.htmlclient.tags;

public class PasswordTag extends HYAHTMLCustomTag {
   public PasswordTag() {
   }

   public String getHTML() {
      return "";
   }
}
