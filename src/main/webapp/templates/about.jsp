<%-- About view (About): the server's about text and the client's version. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>About</title></head>
<body>
<p><hya:About/></p>
<p><hya:Version/></p>
</body>
</html>
