/*
 * Builds a Report without a host, checks its two pages, starting zoom and the layout of its tables
 * and map, then drives the page and zoom choices through Host.choose and saves the document as a
 * script. The written file is read back as text and searched for the lines that rebuild a table
 * object and select the second page.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import obvaren.ObvaRen;

import org.junit.Test;

public class ReportTest
{
	// two pages are built, the choices change the view, and the report saves as a script
	@Test
	public void reportBuildsTwoPagesAndSaves() throws Exception
	{
		Report r = new Report();
		ObvaRen vp = r.obvaRen1;
		assertEquals(2, vp.getPageCount());
		assertEquals(2, r.cboPage.getItemCount());
		assertEquals("Page (count=2)", r.lblPage.getText());
		assertEquals(0, vp.getPageIndex());
		// the report opens at a zoom of 60 percent.
		assertEquals(60, vp.getZoom(), 0);
		// the circulation tables stack, and the map lies below them with California red
		assertEquals(vp.getObjectY("tblTableSub4") + vp.getObjectH("tblTableSub4"), vp.getObjectY("tblTableSub5"), 0.001);
		assertTrue(vp.getObjectY("California") > vp.getObjectY("tblTableSub5"));
		assertEquals(ObvaRen.OBJECT_REGION, vp.getObjectType("California"));
		assertEquals("RGB(255,0,0)", vp.getObjectAttribValue("California", "fillColor"));

		// Host.choose selects the item and also calls the report's listener, because select alone
		// fires no event; index 2 gives 150.
		Host.choose(r, r.cboZoom, 2);
		assertEquals(150, vp.getZoom(), 0);
		Host.choose(r, r.cboPage, 1);
		assertEquals(1, vp.getPageIndex());
		assertEquals("Hello World!", vp.getObjectData(vp.getObjectName(0)));
		assertEquals(ObvaRen.OBJECT_REGION, vp.getObjectType("California"));

		File dir = Files.createTempDirectory("report").toFile();
		// saveScript returns 0 when the file is written.
		assertEquals(0, vp.saveScript(dir.getPath(), "report.jvp"));
		String script = new String(Files.readAllBytes(new File(dir, "report.jvp").toPath()));
		// each object is written as a vp.addObject call that begins with its name and type number.
		assertTrue(script.contains("vp.addObject(\"tblTableSub4\", 11,"));
		assertTrue(script.contains("vp.setPageIndex(1);"));
		r.dispose();
	}
}
