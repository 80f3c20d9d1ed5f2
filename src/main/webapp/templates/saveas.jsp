<%-- Save-as view (SaveAsPage, SaveAs with a blank group or name): posts ACTION=SaveAs with
     NEWGROUP (set from the group list by groupChange of the Script tag), NEWNAME and NEWDESC. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title><hya:ReportName/></title>
<hya:Script/>
</head>
<body>
<p><hya:Message/></p>
<form name="SaveAs" method="post" action="<hya:ServletURL/>">
<input type="hidden" name="ACTION" value="SaveAs">
<input type="hidden" name="newgroup" value="<hya:ReportGroup/>">
<table>
<tr><td>Group</td><td><hya:ReportGroupList/></td></tr>
<tr><td>Name</td><td><input type="text" name="NEWNAME" value="<hya:ReportName/>"></td></tr>
<tr><td>Description</td><td><input type="text" name="NEWDESC" value="<hya:ReportDescription/>"></td></tr>
</table>
<input type="submit" value="Save">
<a href="<hya:CancelSave/>">Cancel</a>
</form>
</body>
</html>
