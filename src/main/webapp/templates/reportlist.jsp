<%-- Report list view (ReportManager action): the report groups and their reports, each report
     loading into the frame "viewframe", and the links of the client's commands. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Reports</title></head>
<body>
<p><hya:Message/></p>
<hya:ReportManager/>
<p>
<a href="<hya:Home/>" target="viewframe">Home</a><br>
<a href="<hya:NewReport/>" target="viewframe">New report</a><br>
<a href="<hya:ShowAbout/>" target="viewframe">About</a><br>
<a href="<hya:Logout/>" target="_top">Logout</a>
</p>
</body>
</html>
