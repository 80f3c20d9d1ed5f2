/*
 * Builds one SCRIPT block of client-side JavaScript for the current page, choosing which helper
 * functions to emit from the template type and the mode flags held in the client context. The
 * selection helpers (doSelect, doMultiSelect, runCalc) and the member-click helpers (memClick,
 * memClickPin) all pass their work to the emitted doAction. doAction either shows a localized
 * alert for a message action or builds a report URL and navigates to it. The page's ViewInfo form
 * is the state these functions share: its DIMENSION, MEMBER, ACTION, CALLBACK and STATUS fields
 * are written and read across them.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

/**
 * Tag implementation that emits the client-side JavaScript
 * (doSelect, doMultiSelect, runCalc, groupChange, memClick, memClickPin, doAction).
 * Supports the TARGET parameter.
 */

public class ScriptTag extends HYAHTMLCustomTag 
{
   /**
    * This method implements the abstract class.
    */

    public String getHTML()
    {
        HYAHTMLClientContext context = (HYAHTMLClientContext)getContext();
        // The template type is compared with equalsIgnoreCase below, so it must be non-null or
        // script generation fails with a NullPointerException.
        String templateType = context.currentTemplateType;

        StringBuffer outHTML = new StringBuffer();
        outHTML.append("<SCRIPT>\n");

        // Keeps doSelect from being emitted twice. For report.jsp outside edit mode it is set in
        // the first block, so the later non-saveas block skips it. For edit.jsp only that later
        // block adds it, and saveas.jsp never gets it.
        boolean isDoSelectAdded = false;

        if (!context.isEditMode && templateType.equalsIgnoreCase("report.jsp"))
        {
            if ( isDoSelectAdded == false )
            {
                addDoSelect( outHTML );
                isDoSelectAdded = true;
            }
            // doMultiSelect walks indexes 0 to count-1 and takes the selected value of the first
            // form element named selectName plus the index. For example, selectName "sel" and
            // count 2, with selected values "a=1" and "b=2", gives "&a=1&b=2&SELECTCOUNT=2", which
            // is then passed to doAction.
            if (context.multiPage)
            {
                outHTML.append("function doMultiSelect( selectName, count, action ) {\n");
                outHTML.append("  var multiParams = '';\n");
                outHTML.append("  var formsArray = document.forms;\n");
                outHTML.append("  for ( var i = 0; i < count; ++i ) {\n");
                outHTML.append("    for ( var n = 0; n < formsArray.length; n++ ) {\n");
                outHTML.append("      var elementsArray = formsArray[n].elements;\n");
                outHTML.append("      var element = elementsArray[selectName+i];\n");
                outHTML.append("      if ( element != null ) {\n");
                outHTML.append("        var param = element.options[element.selectedIndex].value;\n");
                outHTML.append("        if ( param != null )\n");
                outHTML.append("          multiParams = multiParams + '&' + param;\n");
                outHTML.append("        break;\n");
                outHTML.append("      }\n");
                outHTML.append("    }\n");
                outHTML.append("  }\n");
                outHTML.append("  if ( count > 0 )\n");
                // SELECTCOUNT is appended only when count is positive, so a count of 0 sends an
                // empty parameter string.
                outHTML.append("    multiParams = multiParams + '&" + "SELECTCOUNT" + "=' + count;\n");
                outHTML.append("  if ( action != null )\n");
                outHTML.append("    doAction( action, multiParams );\n");
                outHTML.append("}\n\n");
            }
        }

        if (templateType.equalsIgnoreCase("edit.jsp"))
        {
            // runCalc returns false when the named form has no SELECT_CALC control; otherwise it
            // runs the selected calculation through doAction with no extra parameters.
            outHTML.append("function runCalc(formName) {\n");
            outHTML.append("  var calcSelect = document.forms[formName]." + "SELECT_CALC" + ";\n");
            outHTML.append("  if ( calcSelect == null ) return false;\n");
            outHTML.append("  return doAction( calcSelect.options[calcSelect.selectedIndex].value, '' )\n");
            outHTML.append("}\n\n");
        }

        if (!templateType.equalsIgnoreCase("saveas.jsp"))
        {
            if ( isDoSelectAdded == false )
            {
                addDoSelect( outHTML );
                isDoSelectAdded = true;
            }
        }

        if (templateType.equalsIgnoreCase("saveas.jsp"))
        {
          // groupChange copies the selected groupSelect option value into the newgroup field of
          // the same form.
          outHTML.append("function groupChange(formName) {\n");
          outHTML.append( " var idx = document.forms[formName].elements[\"groupSelect\"].selectedIndex;\n");
          outHTML.append(  "   document.forms[formName].elements[\"newgroup\"].value = document.forms[formName].elements[\"groupSelect\"].options[idx].value;\n" );
          outHTML.append( " \n" );
          outHTML.append( "}\n\n" );
        }


            
        // memClick records the clicked dimension and member in the ViewInfo form when it exists.
        // It then calls doAction with an empty action, so doAction picks the drill choice from the
        // page.
        outHTML.append("function memClick(view, dimension, member, event) {\n");
        outHTML.append("  viewInfoForm = document.forms[\"ViewInfo\"]\n");
        outHTML.append("  if (viewInfoForm != null ) {\n");
        outHTML.append("    viewInfoForm.elements[\"" + "DIMENSION" + "\"].value = dimension;\n");
        outHTML.append("    viewInfoForm.elements[\"" + "MEMBER" + "\"].value = member;\n  }\n");
        outHTML.append("  return doAction( '', '&VIEW='+view+'&DIMENSION='+dimension+'&MEMBER='+member, event);\n");
        outHTML.append("}\n\n");


        // Same as memClick, plus a NEXTBOARD parameter carrying the next board value.
        outHTML.append("function memClickPin(view, dimension, member, nextBoard, event) {\n");
        outHTML.append("  viewInfoForm = document.forms[\"ViewInfo\"]\n");
        outHTML.append("  if (viewInfoForm != null ) {\n");
        outHTML.append("    viewInfoForm.elements[\"" + "DIMENSION" + "\"].value = dimension;\n");
        outHTML.append("    viewInfoForm.elements[\"" + "MEMBER" + "\"].value = member;\n  }\n");
        outHTML.append("  return doAction( '', '&VIEW='+view+'&DIMENSION='+dimension+'&MEMBER='+member+'&NEXTBOARD='+nextBoard, event);\n");
        outHTML.append("}\n\n");

        outHTML.append("function doAction(action, params, event, target) {\n");
        // The nine message actions only raise an alert with localized text and never navigate.
        outHTML.append("  if (action == \"firstpagemsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_FIRST_PG_MSG") + "\");\n");
        outHTML.append("  else if (action == \"lastpagemsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_LAST_PG_MSG") + "\");\n");
        outHTML.append("  else if (action == \"noprevpagemsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_NO_PG_BEFORE") + "\");\n");
        outHTML.append("  else if (action == \"nonextpagemsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_NO_PG_AFTER") + "\");\n");
        outHTML.append("  else if (action == \"atfirstrepmsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_AT_FIRST_RPT") + "\");\n");
        outHTML.append("  else if (action == \"atlastrepmsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_AT_LAST_RPT") + "\");\n");
        outHTML.append("  else if (action == \"noprevrepmsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_NO_RPT_BEFORE") + "\");\n");
        outHTML.append("  else if (action == \"nonextrepmsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_NO_RPT_AFTER") + "\");\n");
        outHTML.append("  else if (action == \"liverepmsg\")\n");
        outHTML.append("    alert(\"" + getResourceString("tag_NAV_INVALID_LIVE") + "\");\n");
        outHTML.append("  else {\n");
        outHTML.append("    var callback = \"\";\n");
        outHTML.append("    viewInfoForm = document.forms[\"ViewInfo\"];\n"); 
           outHTML.append("    if (viewInfoForm != null ) {\n");
        // A non-empty action clears the dimension and member left by an earlier member click, so
        // they do not travel with an unrelated action.
        outHTML.append("      if (action != \"\") {\n");
        outHTML.append("        viewInfoForm.elements[\"" + "DIMENSION" + "\"].value = \"\";\n");
        outHTML.append("        viewInfoForm.elements[\"" + "MEMBER" + "\"].value = \"\";\n");
        outHTML.append("      }\n");
        outHTML.append("      callback = viewInfoForm.elements[\"" + "CALLBACK" + "\"].value;\n");
        outHTML.append("    }\n");
        outHTML.append("    var status = \"ok\";\n");
        // An empty action, as passed by memClick and memClickPin, is replaced by the page's drill
        // choice. The loop does not break, so when several forms hold drillType or drillOptions,
        // the last one wins.
        outHTML.append("    if (action == \"\") {\n");
        outHTML.append("      var formsArray = document.forms;\n");
        outHTML.append("      for (var n = 0; n < formsArray.length; n++) {\n");
        outHTML.append("        var element = formsArray[n].elements[\"drillType\"];\n");
        outHTML.append("        if (element != null)\n");
        outHTML.append("          action = element.value;\n");
        outHTML.append("        else {\n");
        outHTML.append("          var element = formsArray[n].elements[\"drillOptions\"];\n");
        outHTML.append("          if (element != null)\n");
        outHTML.append("            action = element.options[element.selectedIndex].value;\n");
        outHTML.append("        }\n");
        outHTML.append("      }\n");
        outHTML.append("    }\n");

        // Static mode is decided when the script is generated. It navigates straight to the action
        // string, and params are not used.
        if (context.isStaticMode)
            outHTML.append("    document.location.href=action;\n");
        else {
            outHTML.append("    if (viewInfoForm != null ) {\n");
            outHTML.append("      viewInfoForm.elements[\"" + "ACTION" + "\"].value = action;\n");
            // A non-empty CALLBACK is evaluated as script before navigating. It can set the STATUS
            // field to "stop" to cancel the request.
            outHTML.append("      if (callback != \"\") {\n");
            outHTML.append("        eval(callback);\n");
            outHTML.append("        status = viewInfoForm.elements[\"" + "STATUS" + "\"].value;\n");
            outHTML.append("        if (status == \"stop\")\n");
            outHTML.append("          return false;\n");
            outHTML.append("      }\n");
            outHTML.append("    }\n");
            // The action and params are appended after the report URL. For example, action "Next"
            // with params "&a=1" gives the report URL followed by "&ACTION=Next&a=1".
            outHTML.append("    var url = \"" + context.getReportURL() + "&" + "ACTION" + "=\"+action+params;\n");
            // Without a TARGET tag parameter, the emitted code chooses from its own target
            // argument. A missing argument (none of the emitted callers pass one) reloads the
            // current window, "_parent" opens there, and any other name opens a resizable window
            // without toolbars. With TARGET set, every request opens in that named window.
            String target = getParameter("TARGET");
            if (target == null) {
                outHTML.append("    if (target == null)\n");
                outHTML.append("      document.location.href=url;\n");
                outHTML.append("    else\n");
                outHTML.append("      if (target == \"_parent\")\n");
                outHTML.append("        window.open(url, target);\n");
                outHTML.append("      else\n");
                outHTML.append("        window.open(url, target, 'toolbars=0, scrollbars=0, location=0, statusbars=0, menubars=0, resizable=1');\n");
            }
            else
                outHTML.append("    window.open(url, \"" + target + "\");\n");
        }
        outHTML.append("  }\n");
        // Every path, including the alerts and the non-stop callback case, returns false to the
        // caller.
        outHTML.append("  return false;\n");
        outHTML.append("}\n\n");

        outHTML.append("</SCRIPT>\n");
        return outHTML.toString();
    }

    /**
     * doSelect takes the selected option value of the first form element named selectName and
     * passes it to doAction. It does nothing when no form has such an element.
     */
    private void addDoSelect( StringBuffer buf )
    {
        buf.append("function doSelect(selectName) {\n");
        buf.append("  var action = null;\n");
        buf.append("  var formsArray = document.forms;\n");
        buf.append("  for (var n = 0; n < formsArray.length; n++) {\n");
        buf.append("    var elementsArray = formsArray[n].elements;\n");
        buf.append("    var element = elementsArray[selectName];\n");
        buf.append("    if (element != null) {\n");
        buf.append("      action = element.options[element.selectedIndex].value;\n");
        buf.append("      break;\n");
        buf.append("    }\n");
        buf.append("  }\n");
        buf.append("  if (action != null)\n");
        buf.append("    doAction(action, '');\n");
        buf.append("}\n\n");
    }
}
