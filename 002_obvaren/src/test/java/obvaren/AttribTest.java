package obvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AttribTest
{
	// attribute strings are read by key, spaces around '=' allowed, and merged key by key
	@Test
	public void attributesAreParsedAndMerged()
	{
		ObvaRen vp = new ObvaRen();
		String attrib = "fontSize = 10;fontBold=true;fillOn=maybe";
		assertEquals("10", vp.getAttribValue(attrib, "fontSize"));
		assertEquals(10, vp.getAttribInt(attrib, "fontSize", 0));
		assertTrue(vp.getAttribBoolean(attrib, "fontBold", false));
		assertEquals("a = b", vp.getAttribValue("name=\"a = b\";x=1", "name"));
		// missing gives the default, unparsable gives false or 0
		assertTrue(vp.getAttribBoolean(attrib, "strokeOn", true));
		assertFalse(vp.getAttribBoolean(attrib, "fillOn", true));
		assertEquals(7.5, vp.getAttribDouble(attrib, "lineSpace", 7.5), 0);
		assertEquals("", vp.getAttribValue(attrib, "fontItalic"));

		assertEquals("a=1;b=3;", vp.mergeAttrib("a=1;b=2", "b=3;"));
		assertEquals("x=1", vp.mergeAttrib("", "x=1"));
		vp.drawRect(0, 0, 1, 1, "objectName=r;fillOn=false;strokeWeight=2");
		vp.setObjectAttrib("r", "fillOn=true", 1);
		assertTrue(vp.getObjectAttribBoolean("r", "fillOn", false));
		assertEquals(2, vp.getObjectAttribDouble("r", "strokeWeight", 0), 0);
		vp.setObjectAttrib("r", "fillOn=true", 0);
		assertEquals("fillOn=true", vp.getObjectAttrib("r"));

		// a key the object does not set falls back to the viewer's property
		vp.setFontSize(14);
		assertEquals("14", vp.draw.getAttribString(vp, "fontBold=true", "fontSize"));
	}
}
