import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import obvaren.ObvaRen;

import org.junit.Test;

public class Map1Test
{
	// main menu, California drills down to the counties, a county to its data page and back
	@Test
	public void drillDownFromStateToCountyAndBack() throws Exception
	{
		Map1 map = Host.start(new Map1(), "data1=usa_poly.txt", "data2=norcal_poly.txt");
		ObvaRen vp = map.obvaRen1;
		assertEquals(2, vp.getPageCount());
		assertEquals("MainMenu", vp.getPageName(vp.getPageIndex()));
		assertEquals(1, vp.getPageIndexFromName("NorthCal"));

		map.obvaRen1_mousePressed(Host.pressOn(vp, "California"));
		assertEquals("NorthCal", vp.getPageName(vp.getPageIndex()));
		map.obvaRen1_mousePressed(Host.pressOn(vp, "Solano"));
		assertEquals(3, vp.getPageCount());
		assertEquals("dataPage", vp.getPageName(vp.getPageIndex()));
		// the button text is drawn bold
		vp.calcString("Back To Main Menu", "fontBold=true;fontSize=18");
		assertEquals(vp.getW2(), vp.getObjectW("BackToMainMenu"), 0.001);
		vp.calcString("Back To Main Menu", "fontSize=18");
		assertNotEquals(vp.getW2(), vp.getObjectW("BackToMainMenu"), 0.001);

		map.obvaRen1_mousePressed(Host.pressOn(vp, "BackToMainMenu"));
		assertEquals("MainMenu", vp.getPageName(vp.getPageIndex()));
		map.obvaRen1_mousePressed(Host.pressOn(vp, "California"));
		map.obvaRen1_mousePressed(Host.pressOn(vp, "Alameda"));
		// the new data page replaces the old one
		assertEquals(3, vp.getPageCount());
		assertEquals("dataPage", vp.getPageName(vp.getPageIndex()));
		assertEquals(2, vp.getPageIndex());
		// a county it does not act on changes nothing
		vp.preview2("NorthCal");
		map.obvaRen1_mousePressed(Host.pressOn(vp, "Sacramento"));
		assertEquals("NorthCal", vp.getPageName(vp.getPageIndex()));
	}
}
