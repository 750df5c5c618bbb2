package obvaren;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class MouseTest
{
	static void mouse(ObvaRen vp, int id, int x, int y, int modifiers)
	{
		vp.canvas.dispatchEvent(new MouseEvent(vp.canvas, id, 0, modifiers, x, y, 1, false));
	}

	// colour of the shown view at a page point
	static int shown(ObvaRen vp, double x, double y)
	{
		BufferedImage img = (BufferedImage) ((ImageIcon) vp.canvas.getIcon()).getImage();
		return img.getRGB(vp.pageToScreen(x, 0), vp.pageToScreen(y, 1)) & 0xffffff;
	}

	// regions hit inside their outline only, the topmost object wins, objectAt skips regions
	@Test
	public void regionAtAndObjectAtFindTheRightObject()
	{
		ObvaRen vp = new ObvaRen();
		// source 0..100 maps onto page 0..200
		vp.setMapping("0, 0, 100, 100, 0, 0, 200, 200");
		// a flat outline still gets its one-pixel mask
		vp.addObject("flat", 17, 0, 0, 0, 0, "60 10 90 10", "", "");
		vp.addObject("square", 17, 0, 0, 0, 0, "10 10 40 10 40 40 10 40", "", "");
		vp.addObject("triangle", 17, 0, 0, 0, 0, "50 50 90 50 50 90", "", "");
		assertEquals(100, vp.getObjectX("triangle"), 0.001);
		assertEquals(80, vp.getObjectW("triangle"), 0.001);
		assertEquals("square", vp.regionAt(50, 50));
		assertEquals("triangle", vp.regionAt(110, 110));
		// inside the triangle's box, outside its outline
		assertEquals("", vp.regionAt(170, 170));
		assertEquals("", vp.regionAt(90, 90));

		vp.drawRect(0, 0, 100, 100, "objectName=rect");
		vp.drawString(40, 40, "label", "objectName=label");
		assertEquals("label", vp.regionAt(45, 45));
		// a rect is no region, and regions are no objects
		assertEquals("square", vp.regionAt(30, 30));
		assertEquals("rect", vp.objectAt(30, 30));
		assertEquals("", vp.objectAt(110, 110));
		// the right edge is outside
		assertEquals("", vp.objectAt(100, 10));
	}

	// a mouse move over a rollOver region draws its highlight, a move off it clears it
	@Test
	public void mouseMoveOverRollOverRegionDrawsHighlight()
	{
		ObvaRen vp = new ObvaRen();
		vp.setMapping("0, 0, 100, 100, 0, 0, 200, 200");
		vp.setRollOver("<fill: 255,255,0> <tip: 1>");
		vp.addObject("square", 17, 0, 0, 0, 0, "10 10 40 10 40 40 10 40", "",
			"objectRollOver=true;fillOn=true;fillColor=RGB(0,128,0)");
		vp.addMouseListener(new MouseAdapter() {});
		vp.preview();
		assertEquals(0x008000, shown(vp, 50, 50));
		mouse(vp, MouseEvent.MOUSE_MOVED, vp.pageToScreen(50, 0), vp.pageToScreen(50, 1), 0);
		assertEquals(0xffff00, shown(vp, 50, 50));
		mouse(vp, MouseEvent.MOUSE_MOVED, vp.pageToScreen(150, 0), vp.pageToScreen(150, 1), 0);
		assertEquals(0x008000, shown(vp, 50, 50));

		// a motion listener alone is told of the moves
		ObvaRen moved = new ObvaRen();
		final int[] moves = {0};
		moved.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) { moves[0]++; }});
		moved.preview();
		mouse(moved, MouseEvent.MOUSE_MOVED, moved.pageToScreen(50, 0), moved.pageToScreen(50, 1), 0);
		assertEquals(1, moves[0]);
	}

	// clicks zoom and page within their limits, Control steps back
	@Test
	public void mouseZoomAndPagingStepWithinLimits()
	{
		ObvaRen vp = new ObvaRen();
		vp.storePage();
		vp.setPageIndex(1);
		vp.storePage();
		vp.setPageIndex(0);
		vp.setMouseZoom(true);
		double[] zooms = {150, 200, 200};
		for (double z : zooms)
		{
			mouse(vp, MouseEvent.MOUSE_CLICKED, 5, 5, 0);
			assertEquals(z, vp.getZoom(), 0);
		}
		for (int i = 0; i < 4; i++) mouse(vp, MouseEvent.MOUSE_CLICKED, 5, 5, InputEvent.CTRL_DOWN_MASK);
		assertEquals(50, vp.getZoom(), 0);

		vp.setMouseZoom(false);
		vp.setMousePage(true);
		int[] pages = {1, 1};
		for (int p : pages)
		{
			mouse(vp, MouseEvent.MOUSE_CLICKED, 5, 5, 0);
			assertEquals(p, vp.getPageIndex());
		}
		mouse(vp, MouseEvent.MOUSE_CLICKED, 5, 5, InputEvent.CTRL_DOWN_MASK);
		mouse(vp, MouseEvent.MOUSE_CLICKED, 5, 5, InputEvent.CTRL_DOWN_MASK);
		assertEquals(0, vp.getPageIndex());
		assertEquals(50, vp.getZoom(), 0);
	}
}
