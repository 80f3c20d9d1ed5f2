<%-- Export view (Exporttohtml): the messages of the export, with a link to each page written. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Export</title></head>
<body>
<p><hya:Message/></p>
</body>
</html>
