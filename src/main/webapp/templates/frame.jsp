<%-- Frame view of the HTML client (after a sign-in and after ChangePassword): the report list
     (ReportManager) beside the frame "viewframe" that the list's report links target, which starts
     with the user's startup action. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title>Reports</title></head>
<frameset cols="220,*">
<frame name="listframe" src="<hya:ShowReportManager/>">
<frame name="viewframe" src="<hya:Startup/>">
</frameset>
</html>
