/*
 * Renders an empty page as a reference image, then for each type from 1 to 20 clears the page,
 * draws one object of that type and previews again. The test fails if the new page image equals
 * the reference in every pixel. diff counts differing pixels over base's size, so img must be at
 * least as large as base.
 */
package obvaren;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class DrawTest
{
	// pixels in which img differs from base
	static int diff(BufferedImage base, BufferedImage img)
	{
		int n = 0;
		for (int x = 0; x < base.getWidth(); x++)
			for (int y = 0; y < base.getHeight(); y++)
				if (base.getRGB(x, y) != img.getRGB(x, y)) n++;
		return n;
	}

	// every object type renders into the page image on preview
	@Test
	public void everyObjectTypeRendersOnPreview() throws Exception
	{
		// a real 20x20 red PNG on disk gives drawImage a file it can load; deleteOnExit removes it
		// when the JVM exits.
		File png = File.createTempFile("draw", ".png");
		png.deleteOnExit();
		BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = red.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 20, 20);
		ImageIO.write(red, "png", png);

		ObvaRen vp = new ObvaRen();
		vp.preview();
		// base holds the page with nothing drawn on it.
		BufferedImage base = (BufferedImage) vp.getPageImage();
		String fill = "fillOn=true;fillColor=RGB(0,0,255)";
		// four x y pairs, the corners of a 40-unit square, used by the polygon, polyline, poly
		// object and region.
		String points = "0 0 40 0 40 40 0 40";
		for (int type = 1; type <= 20; type++)
		{
			// clearing first leaves only the single new object on the page, so a difference can
			// come only from that type.
			vp.clearPageBuffer();
			switch (type)
			{
			case 1: vp.drawLine(72, 72, 200, 200, ""); break;
			case 2: vp.drawRect(72, 72, 100, 50, fill); break;
			case 3: vp.drawRoundRect(72, 72, 100, 50, "w2=10;h2=10;" + fill); break;
			case 4: vp.drawOval(72, 72, 100, 50, fill); break;
			case 5: vp.drawArc(72, 72, 100, 50, "w2=0;h2=180;" + fill); break;
			case 6: vp.drawPolygon(72, 72, 100, 100, points, fill); break;
			case 7: vp.drawPolyline(72, 72, 100, 100, points, ""); break;
			case 8: vp.drawString(72, 72, "Hello", ""); break;
			case 9: vp.drawText(72, 72, 200, "A paragraph of text", ""); break;
			case 10: vp.drawTableRow(72, 72, 200, 0, "a|b", "tableFormat=100|100", "objectBorderOn=true"); break;
			case 11: vp.drawTable(72, 72, 200, 0, "a|b;c|d", "tableFormat=100|100", "objectBorderOn=true"); break;
			case 12: vp.drawImage(72, 72, 50, 50, "fileName=" + png.getPath(), ""); break;
			case 13: vp.drawHeader("|Header|", ""); break;
			case 14: vp.drawFooter("|Footer|", ""); break;
			case 15: vp.drawArrow(72, 72, 200, 200, ""); break;
			case 16: vp.drawPolyObject(72, 72, 100, 100, points, "", fill); break;
			case 17:
				// the mapping sends source 0..40 onto page 72..172, so the region's square covers
				// the same area as the other objects.
				vp.setMapping("0, 0, 40, 40, 72, 72, 172, 172");
				// type 17 has no draw method here and is added directly as a region.
				vp.addObject("region", 17, 0, 0, 0, 0, points, "", fill);
				break;
			case 20: vp.drawGrid(72, 72, 200, 200, ""); break;
			// 18 and 19 have no case, so continue skips them without a preview or an assertion.
			default: continue;
			}
			vp.preview();
			// the message names the type, so a failure shows which object drew nothing.
			assertTrue("type " + type, diff(base, (BufferedImage) vp.getPageImage()) > 0);
		}
	}
}
