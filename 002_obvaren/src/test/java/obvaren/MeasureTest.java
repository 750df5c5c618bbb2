/*
 * Compares each calc method with the object that the matching draw call then creates, so layout
 * code can measure before drawing. String size, paragraph bottom, table bottom and row height are
 * checked in turn, then that calc leaves no temporary objects and how getBoundingRect reports its
 * box.
 */
package obvaren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MeasureTest
{
	// the calc methods give the sizes and bottoms that the drawn objects then take
	@Test
	public void calcMatchesTheDrawnObjects()
	{
		ObvaRen vp = new ObvaRen();
		vp.calcString("Hello", "fontSize=20");
		// calcString returns nothing and leaves the size in W2 and H2.
		double w = vp.getW2(), h = vp.getH2();
		vp.drawString(0, 0, "Hello", "objectName=s;fontSize=20");
		assertTrue(w > 0 && h > 0);
		assertEquals(w, vp.getObjectW("s"), 0.001);
		assertEquals(h, vp.getObjectH("s"), 0.001);

		String para = "A paragraph long enough to wrap over more than one line of the box";
		// calcText takes the top 100 and width 120 and returns the y where the wrapped paragraph
		// ends.
		double bottom = vp.calcText(100, 120, para, "fontSize=12");
		vp.drawText(0, 100, 120, para, "objectName=p;fontSize=12");
		assertTrue(vp.getObjectH("p") > h);
		assertEquals(vp.getObjectY("p") + vp.getObjectH("p"), bottom, 0.001);

		bottom = vp.calcTable(100, "a|b;c|d;e|f", "tableFormat=100|100", "fontSize=12");
		vp.drawTable(0, 100, 200, 0, "a|b;c|d;e|f", "tableFormat=100|100", "objectName=t;fontSize=12");
		assertTrue(vp.getObjectH("t") > 0);
		// the table starts at y 100, so its bottom is 100 plus its drawn height.
		assertEquals(100 + vp.getObjectH("t"), bottom, 0.001);

		double rowH = vp.calcTableRow("a|b", "tableFormat=100|100", "fontSize=12");
		vp.drawTableRow(0, 300, 200, 0, "a|b", "tableFormat=100|100", "objectName=r;fontSize=12");
		assertEquals(vp.getObjectH("r"), rowH, 0.001);
		// three rows of one height give a table exactly three times the height of a single row.
		assertEquals(3 * rowH, vp.getObjectH("t"), 0.001);
		// the temporary objects are gone again
		assertEquals(-1, vp.getObjectIndex("___calcTable"));
		assertEquals(-1, vp.getObjectIndex("___calcText"));

		// the six numbers are points (10,20), (50,80) and (30,40); the box is min x, min y, max x,
		// max y, and W2 = 50 - 10 = 40, H2 = 80 - 20 = 60.
		assertArrayEquals(new double[] {10, 20, 50, 80}, vp.getBoundingRect("10 20 50 80 30 40"), 0);
		assertEquals(40, vp.getW2(), 0);
		assertEquals(60, vp.getH2(), 0);
	}
}
