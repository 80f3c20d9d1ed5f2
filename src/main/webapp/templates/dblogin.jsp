<%-- Database sign-in view (LoadReport, LoadGroup, DrillDown, Reload, NewReport when the data
     source asks for a login): posts ACTION=DBLogin with the database key DBNAME, DBUSERID,
     DBPASSWORD and SAVEUID, and the report's GROUP, NAME, GROUPID and REPORTID that LoadReport
     reads when no request waits for the login. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Database login</title></head>
<body>
<p><hya:Message/></p>
<form method="post" action="<hya:ServletURL/>">
<input type="hidden" name="ACTION" value="DBLogin">
<input type="hidden" name="DBNAME" value="<hya:DBName/>">
<input type="hidden" name="GROUP" value="<hya:ReqParam name="GROUP"/>">
<input type="hidden" name="NAME" value="<hya:ReqParam name="NAME"/>">
<input type="hidden" name="GROUPID" value="<hya:ReqParam name="GROUPID"/>">
<input type="hidden" name="REPORTID" value="<hya:ReqParam name="REPORTID"/>">
<p><hya:DBMessage/></p>
<table>
<tr><td>User ID</td><td><input type="text" name="DBUSERID"></td></tr>
<tr><td>Password</td><td><input type="password" name="DBPASSWORD"></td></tr>
<tr><td>Save</td><td><input type="checkbox" name="SAVEUID" value="1"></td></tr>
</table>
<input type="submit" value="Login">
<a href="<hya:CancelDBLogin/>">Cancel</a>
</form>
</body>
</html>
