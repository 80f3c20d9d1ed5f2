<%-- Login view of the HTML client (HYAHTMLServer.processLoginTemplate): posts ACTION=Login with
     USERID, PASSWORD and the authentication server (authsvr) to the viewer. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Login</title></head>
<body>
<p><hya:Message/></p>
<form method="post" action="<hya:ServletURL/>">
<input type="hidden" name="ACTION" value="Login">
<table>
<tr><td>User ID</td><td><input type="text" name="USERID"></td></tr>
<tr><td>Password</td><td><input type="password" name="PASSWORD"></td></tr>
<tr><td>Server</td><td><hya:AuthServerList/></td></tr>
</table>
<input type="submit" value="Login">
</form>
</body>
</html>
