<%-- Desktop view (Desktop, Home with the desktop chosen): the report groups shown on the
     desktop, each linking to LoadGroup. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Desktop</title></head>
<body>
<p><hya:Message/></p>
<hya:Desktop/>
</body>
</html>
