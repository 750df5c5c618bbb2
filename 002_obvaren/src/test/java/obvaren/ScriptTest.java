package obvaren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ScriptTest
{
	static final String QUOTED = "He said \"hi\",\nthen\tleft";

	// names and data of every object on every page, in order
	static String describe(ObvaRen vp)
	{
		StringBuilder sb = new StringBuilder();
		for (int p = 0; p < vp.getPageCount(); p++)
		{
			vp.setPageIndex(p);
			sb.append(vp.getPageAttrib()).append('/');
			for (int i = 0; i < vp.getObjectCount(); i++)
			{
				String name = vp.getObjectName(i);
				sb.append(name).append('=').append(vp.getObjectData(name)).append(';');
			}
		}
		return sb.toString();
	}

	// saveScript then each loader rebuilds the same pages, with quotes and line breaks kept
	@Test
	public void savedScriptLoadsBackTheSamePages() throws Exception
	{
		File dir = Files.createTempDirectory("script").toFile();
		ObvaRen vp = new ObvaRen();
		vp.setPageIndex(0);
		vp.setPageAttrib("pageName=first");
		vp.drawText(0, 0, 200, QUOTED, "objectName=quoted");
		vp.drawTable(0, 100, 200, 0, "a|b;c|d", "tableFormat=100|100", "objectName=tbl");
		vp.storePage();
		vp.setPageIndex(1);
		vp.setPageAttrib("pageName=second");
		vp.drawRect(10, 10, 50, 50, "objectName=box;fillOn=true");
		vp.storePage();
		String expected = describe(vp);
		assertEquals(0, vp.saveScript(dir.getPath(), "doc.jvp"));

		File file = new File(dir, "doc.jvp");
		ObvaRen back = new ObvaRen();
		assertEquals(0, back.loadScript(dir.getPath(), "doc.jvp"));
		assertEquals(expected, describe(back));
		assertEquals(0, back.loadScript2(file.getPath()));
		assertEquals(expected, describe(back));
		assertEquals(0, back.loadScriptURL(file.toURI().toURL()));
		assertEquals(expected, describe(back));
		back.setPageIndex(0);
		assertEquals(QUOTED, back.getObjectData("quoted"));
	}

	// the script reader takes quoted arguments whole and turns tokens back into their characters
	@Test
	public void scriptLinesTakeQuotedAndTokenisedArguments()
	{
		IO io = new IO();
		assertArrayEquals(new String[] {"a, b", "2", "c"}, io.getArguments("\"a, b\", 2, \"c\");", 3));
		assertArrayEquals(new String[] {"1", "2"}, io.getArguments("1, 2);", 2));
		ObvaRen vp = new ObvaRen();
		io.runScriptLine(vp, "  vp.drawString(1, 2, \"x, y" + IO.ACK + IO.NAK + "z" + IO.NAK + "\", \"objectName=n\");");
		assertEquals("x, y\n\"z\"", vp.getObjectData("n"));
		assertEquals(2, vp.getObjectY("n"), 0);
		// lines for another object, or unknown methods, do nothing
		io.runScriptLine(vp, "other.drawString(1, 2, \"q\", \"objectName=m\");");
		io.runScriptLine(vp, "vp.noSuchMethod(1);");
		assertEquals(1, vp.getObjectCount());
	}

	// setAttributes sets viewer properties
	@Test
	public void setAttributesSetsViewerProperties()
	{
		ObvaRen vp = new ObvaRen();
		vp.setAttributes("zoom=150; mouseZoom=true; fontName=Courier; fillColor=RGB(1,2,3); copies=2");
		assertEquals(150, vp.getZoom(), 0);
		assertTrue(vp.getMouseZoom());
		assertEquals("Courier", vp.getFontName());
		assertEquals(new Color(1, 2, 3), vp.getFillColor());
		assertEquals(2, vp.getCopies());
	}

	// saveString writes into dir/name, which getFileContent reads back, multi-byte characters too
	@Test
	public void saveStringAndGetFileContentRoundTrip() throws Exception
	{
		File dir = Files.createTempDirectory("string").toFile();
		ObvaRen vp = new ObvaRen();
		assertEquals(0, vp.saveString(dir.getPath(), "some text\nover lines, caf\u00e9", "note.txt"));
		assertEquals("some text\nover lines, caf\u00e9", vp.getFileContent(dir.getPath(), "note.txt"));
	}

	// a missing or unreadable file leaves an empty document and an error code
	@Test
	public void missingFilesGiveErrorsAndAnEmptyDocument() throws Exception
	{
		File dir = Files.createTempDirectory("missing").toFile();
		ObvaRen vp = new ObvaRen();
		vp.drawString(0, 0, "x", "");
		vp.storePage();
		assertEquals(ObvaRen.ERROR_IO_READFILE, vp.loadScript2(new File(dir, "none.jvp").getPath()));
		assertEquals(0, vp.getPageCount());
		assertEquals(0, vp.getObjectCount());
		assertEquals(ObvaRen.ERROR_IO_OPENURL, vp.loadScriptURL("no url"));
		assertEquals(ObvaRen.ERROR_IO_READURL, vp.loadScriptURL(new File(dir, "none.jvp").toURI().toString()));
		assertEquals("", vp.getFileContent(dir.getPath(), "none.txt"));
		assertNull(vp.getUrlContentToStringArray(new File(dir, "none.txt").toURI().toString()));
		// a file in a folder that does not exist can't be written
		assertEquals(ObvaRen.ERROR_IO_WRITEFILE, vp.saveString(new File(dir, "no/dir").getPath(), "x", "a.txt"));
	}
}
