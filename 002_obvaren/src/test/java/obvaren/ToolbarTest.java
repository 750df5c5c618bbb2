/*
 * Checks which buttons each toolbar method builds and that showing and hiding moves the toolbar
 * into and out of the viewer's panel. On a three-page document it then clicks the paging and zoom
 * buttons with doClick and reads the page label, page index, zoom and each button's enabled state
 * at both ends of their ranges.
 */
package obvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolbarTest
{
	// showToolbar builds every button, showToolbar2 only the chosen ones
	@Test
	public void toolbarsBuildTheChosenButtons()
	{
		ObvaRen vp = new ObvaRen();
		vp.showToolbar(true);
		// the full toolbar holds six components.
		assertEquals(6, vp.toolbar.getComponentCount());
		assertEquals("Print", vp.btnPrint.getToolTipText());
		assertEquals("Next Page", vp.btnNext.getToolTipText());
		assertTrue(vp.toolbar.getParent() == vp.panel);
		vp.showToolbar(false);
		// hiding detaches the toolbar from the panel but keeps the object.
		assertNull(vp.toolbar.getParent());

		ObvaRen vp2 = new ObvaRen();
		// with print, navigate and page off, only the two zoom buttons are built and the rest stay
		// null.
		vp2.showToolbar2("print=false;zoom=true;navigate=false;page=false");
		assertEquals(2, vp2.toolbar.getComponentCount());
		assertEquals("Zoom +", vp2.btnZoomIn.getToolTipText());
		assertNull(vp2.btnPrint);
		assertNull(vp2.btnNext);
	}

	// zoom and paging buttons act and disable at their limits; the label reads "i of n"
	@Test
	public void buttonsStepAndDisableAtTheirLimits()
	{
		ObvaRen vp = new ObvaRen();
		for (int i = 0; i < 3; i++)
		{
			// selecting index i and storing it adds pages 0, 1 and 2 in turn.
			vp.setPageIndex(i);
			vp.storePage();
		}
		vp.showToolbar(true);
		vp.setPageIndex(0);
		// the label and button states are read after a preview shows page 0.
		vp.preview();
		assertEquals("1 of 3", vp.lblPage.getText());
		assertFalse(vp.btnPrev.isEnabled());

		vp.btnNext.doClick();
		assertEquals("2 of 3", vp.lblPage.getText());
		assertTrue(vp.btnPrev.isEnabled());
		vp.btnNext.doClick();
		assertEquals(2, vp.getPageIndex());
		// on the last page Next is disabled.
		assertFalse(vp.btnNext.isEnabled());
		vp.btnPrev.doClick();
		assertEquals("2 of 3", vp.lblPage.getText());

		// zoom steps up from 100 to 150, then to 200, where Zoom + disables; three Zoom - clicks
		// go 150, 100, 50, where Zoom - disables.
		vp.btnZoomIn.doClick();
		assertEquals(150, vp.getZoom(), 0);
		vp.btnZoomIn.doClick();
		assertEquals(200, vp.getZoom(), 0);
		assertFalse(vp.btnZoomIn.isEnabled());
		for (int i = 0; i < 3; i++) vp.btnZoomOut.doClick();
		assertEquals(50, vp.getZoom(), 0);
		assertFalse(vp.btnZoomOut.isEnabled());
		assertTrue(vp.btnZoomIn.isEnabled());
	}
}
