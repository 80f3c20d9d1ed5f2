<%-- Print view (Print): the report's name, filters, display object and info panel, printed by the
     browser when the page loads. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title><hya:ReportName/></title></head>
<body onload="window.print()">
<h3><hya:ReportName/></h3>
<p><hya:Filters/></p>
<hya:DisplayObject/>
<hya:InfoPanel/>
</body>
</html>
