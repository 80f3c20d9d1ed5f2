<%-- Dimension browser view (DimBrowser, opened in its own window by memClick and the info
     panel): the dimension's member tree, the current member and its selection modes, the
     selections, the label modes and the search form (EVENT=SEARCH with SEARCHSTRING,
     SEARCHALIASES, SEARCHIDS, SEARCHDIMTOP and SEARCHMODE); Apply and Cancel return to the report
     in the frame "viewframe". --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/htmlclient.tld" prefix="hya" %>
<html>
<head><title><hya:DimBrowserDimName/></title></head>
<body>
<h3><hya:DimBrowserDimName/></h3>
<p><hya:Message/></p>
<table>
<tr valign="top">
<td><hya:DimBrowserTree/></td>
<td><p><hya:DimBrowserCurrentMember/></p><hya:DimBrowserModeMenu/></td>
<td><hya:DimBrowserSelectionList/></td>
</tr>
</table>
<p>
<a href="<hya:DimBrowserEvent event="USEDEFAULT"/>">Default</a> (<hya:DimBrowserDefaultLabelMode/>) |
<a href="<hya:DimBrowserEvent event="USEALIAS"/>">Alias</a> |
<a href="<hya:DimBrowserEvent event="USEID"/>">ID</a> |
<a href="<hya:DimBrowserEvent event="USEBOTH"/>">Both</a> |
<a href="<hya:DimBrowserEvent event="REMOVEALL"/>">Remove all</a>
</p>
<form method="post" action="<hya:ServletURL/>">
<input type="hidden" name="ACTION" value="DimBrowser">
<input type="hidden" name="EVENT" value="SEARCH">
<input type="text" name="SEARCHSTRING">
<input type="checkbox" name="SEARCHALIASES" value="true">Alias
<input type="checkbox" name="SEARCHIDS" value="true">ID
<input type="checkbox" name="SEARCHDIMTOP" value="true">Top
<input type="text" name="SEARCHMODE" value="0" size="2">
<input type="submit" value="Search">
</form>
<p>
<a href="<hya:DimBrowserEvent event="APPLY"/>" target="viewframe">Apply</a> |
<a href="<hya:DimBrowserEvent event="CANCEL"/>" target="viewframe">Cancel</a>
</p>
</body>
</html>
