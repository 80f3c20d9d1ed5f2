<%-- Analyze view (Analyze): the sections of the current view's information (database, user,
     across, down, pages, filters, sort, top/bottom, restrict, traffic lights). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title><hya:ReportName/></title></head>
<body>
<h3><hya:ReportName/></h3>
<p><hya:Message/></p>
<hya:InfoDatabase/>
<hya:InfoUser/>
<hya:InfoAcross/>
<hya:InfoDown/>
<hya:InfoPages/>
<hya:InfoFilters/>
<hya:InfoSort/>
<hya:InfoTopBottom/>
<hya:InfoRestrict/>
<hya:InfoTrafficLight/>
<p><a href="<hya:Reload/>">Report</a></p>
</body>
</html>
