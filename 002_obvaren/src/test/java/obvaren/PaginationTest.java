package obvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PaginationTest
{
	// a long paragraph and a long table continue on the next pages
	@Test
	public void longParagraphAndTableContinueOnNextPages()
	{
		ObvaRen vp = new ObvaRen();
		vp.setPageIndex(0);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 120; i++) text.append("line ").append(i).append('\n');
		vp.drawText(0, 600, 300, text.toString(), "objectName=par");
		assertEquals(2, vp.getIntValue());
		assertEquals(3, vp.getPageCount());
		// the first piece keeps its place, the next one starts at the top of page 1
		assertEquals(600, vp.getObjectY("par"), 0);
		vp.setPageIndex(1);
		assertEquals(0, vp.getObjectY("par"), 0);
		assertTrue(vp.getObjectH("par") > 600);

		vp.removeAllPages();
		vp.setPageIndex(0);
		String rows = vp.repeatString("a|b", 150, ";");
		vp.drawTable(0, 0, 200, 0, rows, "tableFormat=100|100", "objectName=tbl");
		int last = vp.getIntValue();
		assertTrue(last >= 1);
		assertEquals(last + 1, vp.getPageCount());
		vp.setPageIndex(last);
		assertEquals(0, vp.getObjectY("tbl"), 0);
		assertTrue(vp.getObjectH("tbl") > 0);
	}

	// pages are stored, selected by index and by name, and dropped
	@Test
	public void pagesAreSelectedByNameAndDropped()
	{
		ObvaRen vp = new ObvaRen();
		String[] names = {"One", "Two", "Three"};
		for (int i = 0; i < names.length; i++)
		{
			vp.setPageIndex(i);
			vp.setPageAttrib("pageName=" + names[i]);
			vp.drawString(0, 0, names[i], "objectName=s" + i);
			vp.storePage();
		}
		assertEquals(3, vp.getPageCount());
		// an index past the next free page is refused
		vp.setPageIndex(5);
		assertEquals(2, vp.getPageIndex());
		assertEquals(1, vp.getPageIndexFromName("Two"));
		assertEquals(-1, vp.getPageIndexFromName("Four"));
		assertEquals("Three", vp.getPageName(2));

		vp.preview2("Two");
		assertEquals(1, vp.getPageIndex());
		assertEquals("s1", vp.getObjectName(0));
		// an unknown name leaves the view where it is
		vp.preview2("Four");
		assertEquals(1, vp.getPageIndex());

		vp.removePage(vp.getPageIndexFromName("Two"));
		vp.removePage(-1);
		assertEquals(2, vp.getPageCount());
		assertEquals(1, vp.getPageIndexFromName("Three"));
	}
}
