/*
 * Loads localized strings from the TemplateStrings resource through HYAResourceFactory, and fills
 * numbered placeholders such as {0} through MessageFormat.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.MessageFormat;
import java.util.Locale;

public class HYATemplateResource extends HYAResourceFactory
{
  public HYATemplateResource(Locale reslocale)
  {
    super("TemplateStrings", reslocale);
  }

  public String getString(String key)
  {
    return loadString(key);
  }

  public String getString(String key, String parms[])
  {
    return MessageFormat.format(getString(key), parms);
  }
}
