/*
 * Builds one inline script block for the page being rendered, picking helper functions by the
 * context's current template type and always ending with a generated doAction function that those
 * helpers call. The helper sources are fixed constants. doAction is assembled on each call because
 * its alert texts come from resource strings and its navigation depends on static mode, the report
 * URL and an optional TARGET parameter.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

/**
 * <P>Adds javascript to the page for performing specific operations
 * based on the current template being executed.</P>
 */
public class ScriptTag extends HYAHTMLCustomTag
{
  /**
   * Finds the first form that holds a select with the given name and passes its chosen option
   * value to doAction; if no form has that select, action stays null and nothing is called.
   */
  private static final String JS_DOSELECT =
    "function doSelect(selectName) {\n" +
    "  var action = null;\n" +
    "  var formsArray = document.forms;\n" +
    "  for (var n = 0; n < formsArray.length; n++) {\n" +
    "    var elementsArray = formsArray[n].elements;\n" +
    "    var element = elementsArray[selectName];\n" +
    "    if (element != null) {\n" +
    "      action = element.options[element.selectedIndex].value;\n" +
    "      break;\n" +
    "    }\n" +
    "  }\n" +
    "  if (action != null)\n" +
    "    doAction(action);\n" +
    "}\n\n" ;

  /**
   * Reads selects named selectName plus an index from 0 to count-1 and joins each chosen value as
   * '&value', then appends SELECTCOUNT; for count 2 with values a and b the parameters become
   * '&a&b&SELECTCOUNT=2'.
   */
  private static final String JS_DOMULTISELECT =
    "function doMultiSelect(selectName, count, action) {\n" +
    "  var multiParams = '';\n" +
    "  var formsArray = document.forms;\n" +
    "  for (var i = 0; i < count; ++i) {\n" +
    "    for (var n = 0; n < formsArray.length; n++) {\n" +
    "      var elementsArray = formsArray[n].elements;\n" +
    "      var element = elementsArray[selectName+i];\n" +
    "      if (element != null ) {\n" +
    "        var param = element.options[element.selectedIndex].value;\n" +
    "        if (param != null)\n" +
    "          multiParams = multiParams + '&' + param;\n" +
    "        break;\n" +
    "      }\n" +
    "    }\n" +
    "  }\n" +
    "  if (count > 0)\n" +
    "    multiParams = multiParams + '&SELECTCOUNT=' + count;\n" +
    "  if ( action != null )\n" +
    "    doAction( action, multiParams );\n" +
    "}\n\n" ;

  /**
   * Returns false when the named form has no SELECT_CALC element; otherwise it returns doAction's
   * result, which is also false, so a handler that returns it cancels the default action.
   */
  private static final String JS_RUNCALC =
    "function runCalc(formName) {\n" +
    "  var calcSelect = document.forms[formName].SELECT_CALC;\n" +
    "  if (calcSelect == null)\n" +
    "    return false;\n" +
    "  return doAction(calcSelect.options[calcSelect.selectedIndex].value)\n" +
    "}\n\n" ;

  /**
   * Copies the selected groupSelect value into the newgroup field of the same form, so both
   * elements must exist in that form.
   */
  private static final String JS_GROUPCHANGE =
    "function groupChange(formName) {\n" +
    "  var idx = document.forms[formName].elements[\"groupSelect\"].selectedIndex;\n" +
    "  document.forms[formName].elements[\"newgroup\"].value = document.forms[formName].elements[\"groupSelect\"].options[idx].value;\n" +
    "}\n\n" ;

  /**
   * Defaults to DrillDown, but every form is scanned and a later form's drillType or drillOptions
   * value overrides an earlier one. DimBrowser omits MEMBER and opens a sized popup, 640 by 480
   * unless the page defines DIMBROWSER_WIDTH and DIMBROWSER_HEIGHT.
   */
  private static final String JS_MEMCLICK =
    "function memClick(view, dimension, member) {\n" +
    "  var action = 'DrillDown';\n" +
    "  var formsArray = document.forms;\n" +
    "  for (var n = 0; n < formsArray.length; n++) {\n" +
    "    var element = formsArray[n].elements[\"drillType\"];\n" +
    "    if (element != null)\n" +
    "      action = element.value;\n" +
    "    else {\n" +
    "      var element = formsArray[n].elements[\"drillOptions\"];\n" +
    "      if (element != null)\n" +
    "        action = element.options[element.selectedIndex].value;\n" +
    "    }\n" +
    "  }\n" +
    "  if (action == 'DimBrowser') {\n" +
    "    var width = (typeof DIMBROWSER_WIDTH != 'undefined') ? DIMBROWSER_WIDTH : 640;\n" +
    "    var height = (typeof DIMBROWSER_HEIGHT != 'undefined') ? DIMBROWSER_HEIGHT : 480;\n" +
    "    return doAction(action, \"&VIEW=\"+view+\"&DIMENSION=\"+dimension, \"dimBrowser\", width, height);\n" +
    "  }\n" +
    "  return doAction(action, \"&VIEW=\"+view+\"&DIMENSION=\"+dimension+\"&MEMBER=\"+member);\n" +
    "}\n\n" ;

  /**
   * Always opens the drillCell window, sized from page globals when they are defined and 400 by
   * 400 otherwise.
   */
  private static final String JS_DRILLCELL =
    "function drillCell(view, row, col) {\n" +
    "  var width = (typeof RELATEDCONTENT_WIDTH != 'undefined') ? RELATEDCONTENT_WIDTH : 400;\n" +
    "  var height = (typeof RELATEDCONTENT_HEIGHT != 'undefined') ? RELATEDCONTENT_HEIGHT : 400;\n" +
    "  return doAction('DrillCell', '&VIEW='+view+'&ROW='+row+'&COL='+col, 'drillCell', width, height);\n" +
    "}\n\n" ;
    
  /**
   * Writes the note markup into a new blank window and returns false so the clicked link does not
   * navigate.
   */
  private static final String JS_SHOWLRONOTE =
    "function showLRONote(note) {\n" +
    "  var win = window.open('', '_blank', 'resizable=1,scrollbars=1');\n" +
    "  win.document.write(note);\n" +
    "  win.document.close();\n" +
    "  return false;\n" +
    "}\n\n" ;

  public String getHTML()
    {
    HYAHTMLClientContext context = this.getContext() ;
    String currentTemplateType = context.currentTemplateType ;
    StringBuffer buffer = new StringBuffer() ;

    // Add beginning of javascript block
    buffer.append( "<script language=\"Javascript\">\n\n" ) ;

    // equalsIgnoreCase is called on the template type, so it must be non-null; the template names
    // differ, so a page receives at most one template-specific group of helpers.
    if ( currentTemplateType.equalsIgnoreCase( "report.jsp" ) )
      {
      // Add doSelect function for processing options in a selection menu
      buffer.append( JS_DOSELECT ) ;

      // Add doMultiSelect function for processing options within multiple selections
      if ( context.multiPage )
        { buffer.append( JS_DOMULTISELECT ) ; }

      // Add memClick function for processing member click
      buffer.append( JS_MEMCLICK ) ;

      // Add drillCell function for processing cell drill link
      buffer.append( JS_DRILLCELL ) ;
      }

    // Add runCalc function to handle the calc select option
    if ( currentTemplateType.equalsIgnoreCase( "edit.jsp" ) )
      { buffer.append( JS_RUNCALC ) ; }

    // Add groupChange function to handle the group change option
    if ( currentTemplateType.equalsIgnoreCase( "saveas.jsp" ) )
      { buffer.append( JS_GROUPCHANGE ) ; }

    // Add showLRONote function to handle the showing notes
    if ( currentTemplateType.equalsIgnoreCase( "relatedcontent.jsp" ) )
      { buffer.append( JS_SHOWLRONOTE ) ; }

    // Add doAction function for submitting user action data
    buffer.append( "function doAction(action, params, target, width, height) {\n" ) ;
    // These message actions only show a localized alert and never navigate.
    buffer.append( "  if (action == \"firstpagemsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_FIRST_PG_MSG" ) + "\");\n" ) ;
    buffer.append( "  else if (action == \"lastpagemsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_LAST_PG_MSG" ) + "\");\n" ) ;
    buffer.append( "  else if (action == \"noprevpagemsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_NO_PG_BEFORE" ) + "\");\n" ) ;
    buffer.append( "  else if (action == \"nonextpagemsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_NO_PG_AFTER" ) + "\");\n" ) ;
    buffer.append( "  else if (action == \"atfirstrepmsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_AT_FIRST_RPT" ) + "\");\n" ) ;
    buffer.append( "  else if (action == \"atlastrepmsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_AT_LAST_RPT" ) + "\");\n" ) ;
    buffer.append( "  else if (action == \"noprevrepmsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_NO_RPT_BEFORE" ) + "\");\n" ) ;
    buffer.append( "  else if (action == \"nonextrepmsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_NO_RPT_AFTER" ) + "\");\n" ) ;
    buffer.append( "  else if (action == \"liverepmsg\")\n" ) ;
    buffer.append( "    alert(\"" + HYAHTMLCustomTag.getResourceString( "tag_NAV_INVALID_LIVE" ) + "\");\n" ) ;
    buffer.append( "  else {\n" ) ;
    // In static mode the action argument is itself the destination URL, and params, target and
    // sizes are ignored.
    if ( context.isStaticMode )
      { buffer.append( "    document.location.href = action;\n" ) ; }
    else
      {
      // Defaulting params keeps the text 'undefined' out of the URL when a caller passes only an
      // action.
      buffer.append( "    if (params == null)\n" ) ;
      buffer.append( "      params = \"\";\n" ) ;
      // ACTION is joined with '&' rather than '?', so the report URL is expected to already
      // contain a query string.
      buffer.append( "    var url = \"" + context.getReportURL() + "&" +
        "ACTION" + "=\"+action+params;\n" ) ;
      // A TARGET parameter fixes one window for every action, ignoring the script's target, width
      // and height arguments; jsStringChars keeps its value inside the quoted literal.
      String target = this.getParameter( "TARGET" ) ;
      // If no target specified then the script decides by its own target argument
      if ( target == null )
        {
        buffer.append( "    if (target == null)\n" ) ;
        buffer.append( "      document.location.href=url;\n" ) ;
        buffer.append( "    else\n" ) ;
        // _parent is opened without window features; any other target becomes a resizable,
        // scrollable popup.
        buffer.append( "      if (target == \"_parent\")\n" ) ;
        buffer.append( "        window.open(url, target);\n" ) ;
        buffer.append( "      else {\n" ) ;
        buffer.append( "        var bound = \"\";\n" ) ;
        buffer.append( "        if (width != null && height != null) {\n" ) ;
        // Centers the popup: on a 1280 by 1024 screen a 640 by 480 window gets left=320 and
        // top=272.
        buffer.append( "          bound += ',left=' + ((screen.width-width)/2) + ',top=' + ((screen.height-height)/2);\n" ) ;
        buffer.append( "          bound += ',width=' + width + ',height=' + height;\n" ) ;
        buffer.append( "        }\n" ) ;
        buffer.append( "        window.open(url, target, 'resizable=1,scrollbars=1'+bound);\n" ) ;
        buffer.append( "      }\n" ) ;
        }
      // Else open the URL in the specified target window
      else
        { buffer.append( "    window.open(url, \"" + jsStringChars( target ) + "\");\n" ) ; }
      }
    buffer.append( "  }\n" ) ;
    // doAction always returns false, so callers that write 'return doAction(...)' in event
    // handlers suppress the default link or form action.
    buffer.append( "  return false;\n" ) ;
    buffer.append( "}\n\n" ) ;

    // Add end of javascript block
    buffer.append( "</script>\n" ) ;

    return buffer.toString() ;
    }

  /**
   * Writes a value as the characters of a double-quoted javascript string,
   * using unicode escapes for everything but letters, digits and underscore.
   */
  private static String jsStringChars(String value)
    {
    StringBuffer sb = new StringBuffer() ;
    for ( int i = 0 ; i < value.length() ; i++ )
      {
      char c = value.charAt( i ) ;
      // Character.isLetterOrDigit also accepts non-ASCII letters and digits, so these are kept
      // unescaped.
      if ( c == '_' || Character.isLetterOrDigit( c ) )
        { sb.append( c ) ; }
      else
        {
        String hex = Integer.toHexString( c ) ;
        sb.append( "\\u" ) ;
        for ( int j = hex.length() ; j < 4 ; j++ )
          { sb.append( '0' ) ; }
        sb.append( hex ) ;
        }
      }
    return sb.toString() ;
    }
}
