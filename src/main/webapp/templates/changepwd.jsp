<%-- Change-password view (a sign-in whose user must change the password, ChangePassword that
     failed): posts ACTION=ChangePassword with the old PASSWORD and the NEWPASSWORD. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Change password</title></head>
<body>
<p><hya:Message/></p>
<form method="post" action="<hya:ServletURL/>">
<input type="hidden" name="ACTION" value="ChangePassword">
<table>
<tr><td>User ID</td><td><hya:UserID/></td></tr>
<tr><td>Password</td><td><input type="password" name="PASSWORD"></td></tr>
<tr><td>New password</td><td><input type="password" name="NEWPASSWORD"></td></tr>
</table>
<input type="submit" value="Change">
</form>
</body>
</html>
