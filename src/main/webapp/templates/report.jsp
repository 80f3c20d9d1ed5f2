<%-- Report view (LoadReport and the report actions): the report's name, its display object (grid,
     chart or pinboard, with member and cell links), the page and report navigation, the display
     type, page and drill selections, the filters, the info panel and the links of the actions. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title><hya:ReportName/></title>
<hya:Script/>
</head>
<body>
<h3><hya:ReportName/></h3>
<p><hya:Message/></p>
<p>
<a href="<hya:PreviousReport/>">Previous report</a> |
<a href="<hya:NextReport/>">Next report</a> |
<a href="<hya:PreviousPage/>">Previous page</a>
<hya:PageNumber/> / <hya:PageCount/>
<a href="<hya:NextPage/>">Next page</a>
</p>
<p>
<a href="<hya:Home/>">Home</a> |
<a href="<hya:Reload/>">Reload</a> |
<a href="<hya:Save/>">Save</a> |
<a href="<hya:ShowSaveAs/>">Save as</a> |
<a href="<hya:EditData/>">Edit data</a> |
<a href="<hya:Analyze/>">Analyze</a> |
<a href="<hya:Print/>" target="_blank">Print</a> |
<a href="<hya:ToggleInfo/>">Info</a> |
<a href="<hya:ToggleFilters/>">Filters</a> |
<a href="<hya:ToggleStyle/>">Style</a> |
<a href="<hya:ToggleMultiPage/>">Multiple pages</a>
</p>
<form name="Report">
<hya:DisplayTypes/>
<hya:Pages/>
<hya:DrillOptions/>
</form>
<p><hya:Filters/></p>
<hya:AllowActions/>
<hya:DisplayObject/>
<hya:InfoPanel/>
</body>
</html>
