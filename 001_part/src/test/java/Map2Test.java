import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import obvaren.ObvaRen;

import org.junit.Test;

public class Map2Test
{
	// the State choice lists the regions; choosing or clicking a state annotates it, a status
	// recolours it
	@Test
	public void statesAreListedAnnotatedAndRecoloured() throws Exception
	{
		Map2 map = Host.start(new Map2(), "data=usa_poly.txt", "images=imgMap:usa_map.gif");
		ObvaRen vp = map.obvaRen1;
		assertEquals(10, map.cboRegion.getItemCount());
		assertEquals("Washington", map.cboRegion.getItem(0));
		// the background image arrived through the host and took its height
		assertEquals(360 * 329 / 594.0, vp.getObjectH("imgMap"), 0.5);

		int texas = 7;
		assertEquals("Texas", map.cboRegion.getItem(texas));
		Host.choose(map, map.cboRegion, texas);
		assertTrue(vp.getObjectData("annotate1").startsWith("State: Texas"));
		assertEquals(vp.getObjectData("Texas"), vp.getObjectData("annotate3"));
		assertEquals(ObvaRen.OBJECT_LINE, vp.getObjectType("annotate2"));

		Host.choose(map, map.cboStatus, 2);
		assertEquals("RGB(255,0,255)", vp.getObjectAttribValue("Texas", "fillColor"));

		map.obvaRen1_mousePressed(Host.pressOn(vp, "California"));
		assertEquals("California", map.cboRegion.getSelectedItem());
		assertTrue(vp.getObjectData("annotate1").startsWith("State: California"));
		// one annotation at a time
		assertEquals(1 + 10 + 3, vp.getObjectCount());
	}
}
