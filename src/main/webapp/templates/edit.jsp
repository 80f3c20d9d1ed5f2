<%-- Edit view (EditData, SendData, RunCalc, RefreshEdits): the current view with an edit box per
     editable cell, posted with ACTION=SendData, the calculation scripts (runCalc of the Script
     tag) and the links that refresh and cancel the edits. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title><hya:ReportName/></title>
<hya:Script/>
</head>
<body>
<h3><hya:ReportName/></h3>
<p><hya:Message/></p>
<form name="Edit" method="post" action="<hya:ServletURL/>">
<input type="hidden" name="ACTION" value="SendData">
<hya:DisplayObject/>
<input type="submit" value="Send">
<hya:CalcList/>
<input type="button" value="Run" onclick="return runCalc('Edit')">
</form>
<p>
<a href="<hya:RefreshEdits/>">Refresh</a> |
<a href="<hya:CancelEdit/>">Cancel</a>
</p>
</body>
</html>
