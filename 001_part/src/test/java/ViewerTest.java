import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import obvaren.ObvaRen;

import org.junit.Test;

public class ViewerTest
{
	// a script saved from a built document views again, from a path or a file: URL
	@Test
	public void viewerLoadsSavedReport() throws Exception
	{
		Report report = new Report();
		ObvaRen built = report.obvaRen1;
		built.setPageIndex(0);
		int objects = built.getObjectCount();
		File dir = Files.createTempDirectory("viewer").toFile();
		built.saveScript(dir.getPath(), "report.jvp");
		File file = new File(dir, "report.jvp");
		report.dispose();

		Viewer viewer = new Viewer();
		ObvaRen vp = viewer.obvaRen1;
		// a secure web address goes to the URL loader
		assertTrue(viewer.isUrl("https://www.viewer.example/samples/map1.jvp"));
		for (String where : new String[] {file.getPath(), file.toURI().toString()})
		{
			viewer.viewReport(where);
			assertEquals(2, vp.getPageCount());
			assertEquals(0, vp.getPageIndex());
			assertEquals(objects, vp.getObjectCount());
			assertEquals("RGB(255,0,0)", vp.getObjectAttribValue("California", "fillColor"));
		}
		viewer.viewReport(new File(dir, "none.jvp").getPath());
		assertEquals(0, vp.getPageCount());
		assertEquals(0, vp.getObjectCount());
		viewer.dispose();
	}
}
