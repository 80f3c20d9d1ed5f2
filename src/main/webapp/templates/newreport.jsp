<%-- New-report view (NewReport without DBID and LAYOUT): posts ACTION=NewReport with the
     database (dbid) and the layout (layout). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>New report</title></head>
<body>
<p><hya:Message/></p>
<form method="post" action="<hya:ServletURL/>">
<input type="hidden" name="ACTION" value="NewReport">
<table>
<tr><td>Database</td><td><hya:DBList/></td></tr>
<tr><td>Layout</td><td><hya:LayoutList/></td></tr>
</table>
<input type="submit" value="Create">
</form>
</body>
</html>
