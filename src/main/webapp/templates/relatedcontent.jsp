<%-- Related content view (DrillCell on a cell without a drill link): the linked reporting objects
     and drill links of the selected cell (notes through showLRONote of the Script tag). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Related content</title>
<hya:Script/>
</head>
<body>
<p><hya:Message/></p>
<hya:RelatedContent/>
</body>
</html>
