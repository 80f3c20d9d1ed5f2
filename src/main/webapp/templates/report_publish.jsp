<%-- Published (static) report view (LoadReport with STATIC=true, the page that Exporttohtml
     writes to a file): the report's name and description, its display object, the filters and
     the link that opens the report in the HTML client. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title><hya:ReportName/></title>
<hya:Script/>
</head>
<body>
<h3><hya:ReportName/></h3>
<p><hya:ReportDescription/></p>
<p><hya:Filters/></p>
<hya:DisplayObject/>
<p><a href="<hya:LinkTo type="HtmlClient"/>">Open</a></p>
</body>
</html>
