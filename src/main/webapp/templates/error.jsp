<%-- Error view of the HTML client (HYAHTMLServer.processError, a refused login): the messages of
     the client context and a link back to the viewer. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Error</title></head>
<body>
<p><hya:Message/></p>
<p><a href="<hya:ServletURL/>">Login</a></p>
</body>
</html>
