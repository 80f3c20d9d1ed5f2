package com.brinera.analyzer.interop.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.Repository;
import com.brinera.interop.lib.Resource;

import org.junit.Test;

public class AnalyzerReportTest
{
    @Test
    public void renamingASavedReportMovesItToTheNewName() throws Exception
    {
        FolderResource res = Repository.connect("analyzerreporttest", new Integer(1), "admin", "password")
            .createProject("Project", "Product").createSubFolder(null, "Reports");
        ContentFolder2 folder = new ContentFolder2(null, res);

        AnalyzerReport report = new AnalyzerReport(folder, "Sales (Q1)");
        report.setState("<AnalyzerIop><AnalyzerIopReport Name=\"Sales (Q1)\"><ReportProps name=\"Sales (Q1)\"/>"
            + "</AnalyzerIopReport></AnalyzerIop>");
        report.save();

        report.rename("Sales (Q2)");

        Resource[] children = res.getChildResources();
        assertEquals(1, children.length);
        assertEquals("Sales (Q2)", children[0].getName());
        assertNull(res.getChild("Sales (Q1)"));
        String xml = children[0].getContentAsString();
        assertTrue(xml, xml.indexOf("<AnalyzerIopReport Name=\"Sales (Q2)\"") >= 0);
        assertTrue(xml, xml.indexOf("<ReportProps name=\"Sales (Q2)\"") >= 0);
    }
}
