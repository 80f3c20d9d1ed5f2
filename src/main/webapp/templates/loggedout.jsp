<%-- Logged-out view (Logout, DeleteImage): the messages and a link back to the viewer. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Logout</title></head>
<body>
<p><hya:Message/></p>
<p><a href="<hya:ServletURL/>" target="_top">Login</a></p>
</body>
</html>
