package obvaren;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PrintTest
{
	// printPages sets the range and brackets the job with print-job events; each page of the
	// job renders its own document page into the printer graphics
	@Test
	public void printRendersThePagesOfTheRange() throws Exception
	{
		ObvaRen vp = new ObvaRen();
		for (int i = 0; i < 3; i++)
		{
			vp.setPageIndex(i);
			vp.setPageAttrib("orientation=" + (i == 1 ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT));
			vp.drawString(72, 72, "page " + i, "objectName=p" + i);
			vp.storePage();
		}
		final List<String> events = new ArrayList<String>();
		vp.addRenderListener(new RenderListener() {
			public void renderEvent(RenderEvent e) {
				if (e.getDevice() == ObvaRen.DEVICE_PRINTER)
					events.add(e.getEventType() + e.getObjectName());
			}});
		// no dialog: with no print service the job itself fails quietly
		vp.setPrintDialog(0);
		vp.printPages(1, 2);
		assertEquals("[5, 6]", events.toString());
		events.clear();

		Print print = vp.print;
		assertEquals(2, print.getNumberOfPages());
		assertEquals(PageFormat.LANDSCAPE, print.getPageFormat(0).getOrientation());
		assertEquals(PageFormat.PORTRAIT, print.getPageFormat(1).getOrientation());
		Graphics2D printer = new BufferedImage(850, 1100, BufferedImage.TYPE_INT_RGB).createGraphics();
		assertEquals(Printable.PAGE_EXISTS, print.print(printer, print.getPageFormat(0), 0));
		assertEquals(Printable.PAGE_EXISTS, print.print(printer, print.getPageFormat(1), 1));
		assertEquals(Printable.NO_SUCH_PAGE, print.print(printer, print.getPageFormat(2), 2));
		assertEquals("[3, 1p1, 2p1, 4, 3, 1p2, 2p2, 4]", events.toString());

		// one page: the job's only page is fromPage
		events.clear();
		vp.printPages(2, 2);
		print.print(printer, print.getPageFormat(0), 0);
		assertEquals("[5, 6, 3, 1p2, 2p2, 4]", events.toString());

		// an index outside the document does nothing
		events.clear();
		vp.printPages(1, 3);
		vp.printPages(-1, 1);
		assertEquals("[]", events.toString());
	}
}
