/*
 * Turns the state of an ObvaRen document into a line-based script of "vp.method(args);"
 * statements, and replays such scripts by calling the matching ObvaRen methods. Loading runs
 * through loadScript, loadScript1 or loadScriptURL into runScriptLine, which splits off the method
 * name. runMethodLine then matches that name without regard to case, splits the argument text into
 * a fixed count of strings with getArguments, and converts them with the stringTo* helpers or
 * rgbToColor. Saving runs through saveScript, which writes the global attributes and then each
 * page's objects. Line feeds, quotes and tabs inside object strings are swapped for control
 * characters so that each object stays on one line. Failures come back as ObvaRen error codes, or
 * as empty, null or zero values, rather than as exceptions.
 */
package obvaren;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds no document state of its own. Every method works on the ObvaRen passed in, or on plain
 * strings, so the same instance can serve any document.
 */
public class IO {
	/**
	 * Prefix of every script statement. runScriptLine checks for VPNAME plus "." and then cuts a
	 * fixed three characters with substring(3), so that offset has to track the length of this
	 * name.
	 */
	protected final static String VPNAME = "vp";

	/**
	 * Control characters used as escape tokens in saved object strings: ACK stands for a line
	 * feed, NAK for a double quote and SYN for a tab. They must not occur in real object text, or
	 * it will come back changed after a round trip.
	 */
	protected final static char chTAB = (char)9,chCR = (char)13,chLF = (char)10,chDQ = (char)34,
								chACK = (char)6,chNAK = (char)21,chSYN = (char)22;
	protected final static String TAB = "\t",CR = "\r",LF = "\n",DQ = "\"",
								ACK = ""+chACK,NAK = ""+chNAK,SYN = ""+chSYN,NUL = "";
	protected final static String TAB_SPACES = "        ";

	/**
	 * Added after every saved statement before println adds its own line separator, so the file
	 * has a blank line between statements. The loader skips blank lines because they do not start
	 * with the prefix.
	 */
	protected String newline = CR+LF;
	
	/**
	 * Formats a colour in the same form rgbToColor reads back. For example, Color(255,0,128)
	 * becomes "RGB(255,0,128)".
	 */
	protected String colorToRGB(Color c) {
		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();
		return new StringBuffer("RGB(").append(r).append(",").append(g).append(",").append(b).append(")").toString();
	}
	/**
	 * Splits the argument text that follows "method(" into exactly a strings. A value in double
	 * quotes is taken whole, commas included. Other values end at the next comma, except the last
	 * one, which ends at ")". Example: "10, 20, \"a, b\");" with a=3 gives "10", "20" and "a, b".
	 * If there are fewer values than a, parseString1 finds no delimiter and the missing slots come
	 * back as "".
	 */
	protected String[] getArguments(String s,int a) {
		String sa[] = new String[a];
		// Rest of the argument text not yet consumed. Each pass trims its leading spaces and then
		// cuts one value off the front.
		String s1 = s; // full argument row
		String token = ",";
		for (int i = 0;i < a; i++) {
			String s2 = s1.trim();
			String sr[] = null;
			if (s2.startsWith(DQ)) {// enclosed in dq
				// parseString with DQ on both sides drops the text before the opening quote and
				// returns what lies up to the closing quote. sr[1] starts just after that closing
				// quote.
				sr = parseString(s2,DQ,DQ);
				sa[i] = sr[0];
				s1 = sr[1]; // remaining
				// After a quoted value the separating comma is still ahead of the next value, so
				// it is consumed here. After the last value nothing is consumed, leaving ");"
				// unread.
				if ( i != a-1) {
					sr = parseString1(s1,",");
					s1 = sr[1];
				}
			} else {
				// The last unquoted value is cut at ")" instead of ",", so in "5);" the value is
				// "5". Text cut off this way keeps any spaces that stood before the delimiter; the
				// numeric converters trim, string arguments do not.
				if (i == a-1) token = ")";
				sr = parseString1(s2,token);
				sa[i] = sr[0];
				s1 = sr[1]; // remaining
			}
		}
		return sa;
	}
	/**
	 * Shows a file dialog in the given FileDialog mode (load or save) and returns the chosen full
	 * path, or null when the user cancels. show() blocks until the modal dialog closes, so getFile
	 * and getDirectory read the final choice.
	 */
	protected String getFile(Frame frame,int mode) { // mode = fdLoad / fdSave
		FileDialog fd = new FileDialog(frame);
		fd.setMode(mode);
		fd.show();
		String file = fd.getFile();
		String dir = fd.getDirectory();
		if (file == null) return null;
		return new File(dir,file).getPath();
	}
	/**
	 * Reads the file at path + separator + name into one string with a single read, sizing the
	 * buffer from the file's byte length. Any IOException, including a missing file, gives "".
	 */
	protected String getFileContent(String path,String name) {
		String sPath = new StringBuffer(String.valueOf(path)).append(File.separator).append(name).toString();
		try {
			BufferedReader br = new BufferedReader(new FileReader(sPath));
			int iLength = (int)(new File(sPath)).length();
			char cArray[] = new char[iLength];
			int iRead = br.read(cArray,0,iLength);
			br.close();
			// a multi-byte character makes the character count fall below the byte length
			if (iRead == -1) return "";
			return new String(cArray,0,iRead);
		} catch (IOException ioe) {
			return "";
		}
	}
	/**
	 * Returns the named document property as text, matching the name without regard to case.
	 * Numbers and booleans use Java's default string form and colours use the "RGB(r,g,b)" form.
	 * Any name not listed gives "0", which cannot be told apart from a real zero.
	 */
	protected String getProperty(ObvaRen jvp,String property) {
		if (isKeyword(property,"fontName")) return ""+jvp.getFontName();
		if (isKeyword(property,"fontSize")) return ""+jvp.getFontSize();
		if (isKeyword(property,"fontBold")) return ""+jvp.getFontBold();
		if (isKeyword(property,"fontItalic")) return ""+jvp.getFontItalic();
		if (isKeyword(property,"textColor")) return ""+colorToRGB(jvp.getTextColor());		
		if (isKeyword(property,"strokeColor")) return colorToRGB(jvp.getStrokeColor());
		if (isKeyword(property,"fillColor")) return colorToRGB(jvp.getFillColor());
		if (isKeyword(property,"fillOn")) return ""+jvp.getFillOn();
		if (isKeyword(property,"strokeOn")) return ""+jvp.getStrokeOn();
		if (isKeyword(property,"strokeStyle")) return ""+jvp.getStrokeStyle();
		if (isKeyword(property,"strokeWeight")) return ""+jvp.getStrokeWeight();
		if (isKeyword(property,"strokeEndCap")) return ""+jvp.getStrokeEndCap();
		if (isKeyword(property,"strokeJoinStyle")) return ""+jvp.getStrokeJoinStyle();
		if (isKeyword(property,"strokeMiterLimit")) return ""+jvp.getStrokeMiterLimit();
		if (isKeyword(property,"strokeDashStyle")) return ""+jvp.getStrokeDashStyle();
		if (isKeyword(property,"strokeDashPhase")) return ""+jvp.getStrokeDashPhase();
		if (isKeyword(property,"objectRotation")) return ""+jvp.getObjectRotation();
		if (isKeyword(property,"objectScaleX")) return ""+jvp.getObjectScaleX();
		if (isKeyword(property,"objectScaleY")) return ""+jvp.getObjectScaleY();
		if (isKeyword(property,"objectTranslationX")) return ""+jvp.getObjectTranslationX();
		if (isKeyword(property,"objectTranslationY")) return ""+jvp.getObjectTranslationY();
		if (isKeyword(property,"objectMarginLeft")) return ""+jvp.getObjectMarginLeft();
		if (isKeyword(property,"objectMarginTop")) return ""+jvp.getObjectMarginTop();
		if (isKeyword(property,"objectMarginRight")) return ""+jvp.getObjectMarginRight();
		if (isKeyword(property,"objectMarginBottom")) return ""+jvp.getObjectMarginBottom();
		if (isKeyword(property,"objectBorderOn")) return ""+jvp.getObjectBorderOn();		
		if (isKeyword(property,"objectAlign")) return ""+jvp.getObjectAlign();
		if (isKeyword(property,"lineSpace")) return ""+jvp.getLineSpace();
		if (isKeyword(property,"tableFormat")) return ""+jvp.getTableFormat();
		if (isKeyword(property,"tableAttribute")) return ""+jvp.getTableAttribute();
		if (isKeyword(property,"keepAspectRatio")) return ""+jvp.getKeepAspectRatio();
		if (isKeyword(property,"url")) return ""+jvp.getUrl();	
		if (isKeyword(property,"fileName")) return ""+jvp.getFileName();
		if (isKeyword(property,"arcType")) return ""+jvp.getArcType();
		if (isKeyword(property,"w2")) return ""+jvp.getW2();
		if (isKeyword(property,"h2")) return ""+jvp.getH2();	
		if (isKeyword(property,"intValue")) return ""+jvp.getIntValue();
		if (isKeyword(property,"intValue2")) return ""+jvp.getIntValue2();
		if (isKeyword(property,"orientation")) return ""+jvp.getOrientation();
		if (isKeyword(property,"translationX")) return ""+jvp.getTranslationX();		
		if (isKeyword(property,"translationY")) return ""+jvp.getTranslationY();
		if (isKeyword(property,"scaleX")) return ""+jvp.getScaleX();
		if (isKeyword(property,"scaleY")) return ""+jvp.getScaleY();		
		if (isKeyword(property,"physicalOffsetX")) return ""+jvp.getPhysicalOffsetX();
		if (isKeyword(property,"physicalOffsetY")) return ""+jvp.getPhysicalOffsetY();		
		if (isKeyword(property,"pageWidth")) return ""+jvp.getPageWidth();		
		if (isKeyword(property,"pageHeight")) return ""+jvp.getPageHeight();
		if (isKeyword(property,"marginLeft")) return ""+jvp.getMarginLeft();
		if (isKeyword(property,"marginTop")) return ""+jvp.getMarginTop();
		if (isKeyword(property,"marginRight")) return ""+jvp.getMarginRight();
		if (isKeyword(property,"marginBottom")) return ""+jvp.getMarginBottom();
		if (isKeyword(property,"pageClip")) return ""+jvp.getPageClip();
		if (isKeyword(property,"mapping")) return ""+jvp.getMapping();
		if (isKeyword(property,"rollOver")) return ""+jvp.getRollOver();
		return "0";
	}
	/**
	 * Fetches a URL as text. A malformed address gives "" instead of an exception, the same result
	 * as a read failure in the overload below.
	 */
	protected String getUrlContent(String sUrl) {
		URL url = null;
		try {
			url = new URL(sUrl);
		} catch (MalformedURLException mue) {
			return "";
		}
		if (url == null) return "";
		return getUrlContent(url);
	}
	/**
	 * Joins every line with LF, so CR characters from CRLF sources are dropped. On an IOException
	 * partway through, the text read so far is thrown away and "" is returned.
	 */
	protected String getUrlContent(URL url) {
		String sContent = "";
		String s = null;
		try {
			InputStream is = url.openStream();
			BufferedReader b = new BufferedReader(new InputStreamReader(is));
			while ((s = b.readLine()) != null) {
				sContent = new StringBuffer(sContent).append(s).append(LF).toString();
			}	
			b.close();
		} catch (IOException ioe) {
			return "";
		}
		return sContent;
	}
	/**
	 * String-address form of the overload below. A malformed address gives null, matching its
	 * failure result.
	 */
	protected String[] getUrlContentToStringArray(String sUrl) {
		URL url = null;
		try {
			url = new URL(sUrl);
		} catch (MalformedURLException mue) {
			return null;
		}
		if (url == null) return null;
		return getUrlContentToStringArray(url);
	}
	/**
	 * Reads a URL into one array entry per line. Lines are trimmed, and blank lines and lines
	 * starting with "//" or "'" are skipped. The result is null both on an IOException and when no
	 * line is left, so callers never get an empty array.
	 */
	protected String[] getUrlContentToStringArray(URL url) {
		String s = null;
		Vector vector = new Vector();
		try {
			InputStream is = url.openStream();			
			BufferedReader b = new BufferedReader(new InputStreamReader(is));
			while ((s = b.readLine()) != null) {
				s = s.trim();
				if (s.length() == 0) continue; // skip empty line
				if (s.startsWith("//")) continue; // skip comment line
				if (s.startsWith("'")) continue;
				vector.add(s);
			}	
			b.close();
		} catch (IOException ioe) {
			return null;
		}
		int i,a = vector.size();
		if (a == 0) return null;
		String sa[] = new String[a];
		for (i = 0;i < a; i++) {
			sa[i] = (String)vector.get(i);
		}
		return sa;
	}
	/**
	 * Case-insensitive equality, so "DRAWLINE" matches "drawLine". Script method names and
	 * property names depend on this.
	 */
	protected boolean isKeyword(String s,String key) {
		if (s.compareToIgnoreCase(key) == 0) return true;
		return false;
	}
	/**
	 * Joins directory and file name with the platform separator and hands off to loadScript1.
	 */
	protected int loadScript(ObvaRen jvp,String path,String name) {
		String s = new StringBuffer(String.valueOf(path)).append(File.separator).append(name).toString();
		return loadScript1(jvp,s);
	}
	/**
	 * Runs the file one line at a time through runScriptLine. Errors within a line are swallowed
	 * there, so one bad line does not stop the rest. A missing file or a read error gives
	 * ERROR_IO_READFILE, but lines already run stay applied.
	 */
	protected int loadScript1(ObvaRen jvp,String s) {
		File f = new File(s);
		if (!f.exists()) return ObvaRen.ERROR_IO_READFILE; // cant open
		try {
			BufferedReader br = new BufferedReader(new FileReader(f));
			while ((s = br.readLine()) != null) {
				runScriptLine(jvp,s);
			}
			br.close();
		} catch (IOException ioe) {
			return ObvaRen.ERROR_IO_READFILE; // cant open
		}
		return ObvaRen.ERROR_IO_NONE;
	}
	/**
	 * A malformed address gives ERROR_IO_OPENURL before any network access. Read failures are
	 * reported separately by the overload below.
	 */
	protected int loadScriptURL(ObvaRen jvp,String sUrl) {
		URL url = null;
		try {
			url = new URL(sUrl);
		} catch (MalformedURLException mue) {
			return ObvaRen.ERROR_IO_OPENURL;
		}
		if (url == null) return ObvaRen.ERROR_IO_OPENURL;
		return loadScriptURL(jvp,url);
	}
	/**
	 * Same line-by-line replay as loadScript1, but from a URL stream. An IOException at open time
	 * or partway through gives ERROR_IO_READURL, and statements run before the failure are not
	 * undone.
	 */
	protected int loadScriptURL(ObvaRen jvp,URL url) {
		String s = null;
		try {
			InputStream is = url.openStream();
			BufferedReader b = new BufferedReader(new InputStreamReader(is));
			while ((s = b.readLine()) != null) {
				runScriptLine(jvp,s);
			}	
			b.close();
		} catch (IOException ioe) {
			return ObvaRen.ERROR_IO_READURL;
		}
		return ObvaRen.ERROR_IO_NONE;		
	}
	protected String[] parseString(String s,String sDelimFront,String sDelimBack) {
		// returns s1 enclosed by the 2 delimiters in s		
		String sResult[] = parseString1(s,sDelimFront);
		// The second split works on what follows the front delimiter. Example:
		// parseString("RGB(1,2,3)","(",",") first gives "RGB" and "1,2,3)", then "1" and "2,3)".
		// So the result is [enclosed text, remainder after the back delimiter].
		sResult = parseString1(sResult[1],sDelimBack);
		return sResult;
	}
	/**
	 * Splits s at the first occurrence of delim into [before, after], with the delimiter itself
	 * dropped. When delim is absent the result is ["", s], so the whole input stays in the
	 * remainder rather than in the value.
	 */
	protected String[] parseString1(String s,String delim) {
		String sResult[] = new String[2];
		String st = "";
		String st1 = s;
		int iPos = s.indexOf(delim);
		if (iPos >= 0) {
			st = s.substring(0,iPos);
			st1 = s.substring(iPos+delim.length());
		}
		sResult[0] = st;
		sResult[1] = st1;
		return sResult;
	}
	/**
	 * Replaces every occurrence of delim. After each single replacement it searches again from the
	 * start of the string.
	 */
	protected String replaceString(String s,String delim,String withWhat) {
		int i = s.indexOf(delim);
		while (i >= 0) {
			s = replaceString1(s,i,delim.length(),withWhat);
			i = s.indexOf(delim); // look for next pos  
		}
		return s;
	}
	protected String replaceString1(String s,int iPos,int iLen,String withWhat) {
		StringBuffer sb = new StringBuffer(s);
		sb.replace(iPos,iPos+iLen,withWhat);
		return sb.toString();
	}
	/**
	 * Reverses replaceWithTokens: ACK back to LF, NAK back to a double quote, SYN back to a tab.
	 */
	protected String replaceTokens(String s) {
		if (s.indexOf(chACK) != -1) s = s.replace(chACK,chLF);
		if (s.indexOf(chNAK) != -1) s = s.replace(chNAK,chDQ);
		if (s.indexOf(chSYN) != -1) s = s.replace(chSYN,chTAB);
	
		return s;
	}
	/**
	 * Prepares a string to sit inside a quoted argument on one script line. CR is removed
	 * outright, and LF, quote and tab are swapped for ACK, NAK and SYN. Because CR is dropped,
	 * "a\r\nb" comes back through replaceTokens as "a\nb".
	 */
	protected String replaceWithTokens(String s) {		
		if (s.indexOf(chCR) != -1) s = replaceString(s,CR,NUL);
		if (s.indexOf(chLF) != -1) s = s.replace(chLF,chACK);
		if (s.indexOf(chDQ) != -1) s = s.replace(chDQ,chNAK);
		if (s.indexOf(chTAB) != -1) s = s.replace(chTAB,chSYN);
	
		return s;
	}
	/**
	 * Reads "RGB(r,g,b)" back into a Color. Trace for "RGB(10,20,30)": the first split gives "10"
	 * and rest "20,30)". Re-prefixing "(" gives "(20,30)", which yields "20". Then "(30)" split on
	 * "(" and ")" yields "30".
	 */
	protected Color rgbToColor(String s) {
		String sa[] = null;
		int r = 0;
		int g = 0;
		int b = 0;
		try {
			sa = parseString(s,"(",",");			
			r = stringToInteger(sa[0]);
			// A "(" is put back in front so the next parseString call can again use "(" as its
			// front delimiter.
			s = "(" + sa[1];
			sa = parseString(s,"(",",");
			g = stringToInteger(sa[0]);
			s = "(" + sa[1];
			sa = parseString(s,"(",")");  
			b = stringToInteger(sa[0]);
		} catch (Exception e) {}
		return new Color(r,g,b);		
	}
	/**
	 * Dispatches one script statement by name. a is the number of arguments that getArguments cuts
	 * from the text. Argument order and types in each branch must match what the save methods
	 * write, or a saved script will not replay correctly.
	 */
	protected void runMethodLine(ObvaRen jvp,String sMethod,String sArguments) {
		int a = 0;
		
		try {
			// Runs only when sMethod matches exactly, ignoring case. Names that match no branch
			// fall through to the plain return at the end with no effect.
			if (isKeyword(sMethod,"saveScript")) {
				a = 2;
				String sa[] = getArguments(sArguments,a);
				jvp.saveScript(sa[0],sa[1]);
				return;
			}
			if (isKeyword(sMethod,"setAttributes")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setAttributes(sa[0]);
				return;
			}			
			// Nine arguments, in the order savePageObjects writes them: name, type as an integer,
			// x, y, w, h, then the data, format and attribute strings. Those three strings are
			// passed on exactly as read, with any escape tokens still in them.
			if (isKeyword(sMethod,"addObject")) {
				a = 9;
				String sa[] = getArguments(sArguments,a);
				jvp.addObject(sa[0],stringToInteger(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),stringToDouble(sa[4]),
					stringToDouble(sa[5]),sa[6],sa[7],sa[8]);
					return;
			}				
			// Takes no arguments, so sArguments is ignored. In a saved script it closes each page,
			// after its setPageIndex, setPageAttrib and addObject lines.
			if (isKeyword(sMethod,"storePage")) {
				a = 0;
				jvp.storePage();
				return;
			}
			if (isKeyword(sMethod,"setPageAttrib")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setPageAttrib(sa[0]);
				return;
			}
			// The third value is read as an integer. An unreadable value becomes 0 rather than
			// skipping the call.
			if (isKeyword(sMethod,"setObjectAttrib")) {
				a = 3;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectAttrib(sa[0],sa[1],stringToInteger(sa[2]));
				return;
			}
			if (isKeyword(sMethod,"drawLine")) {
				a = 5;
				String sa[] = getArguments(sArguments,a);
				jvp.drawLine(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4]);
				return;
			}
			if (isKeyword(sMethod,"drawRect")) {
				a = 5;
				String sa[] = getArguments(sArguments,a);
				jvp.drawRect(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4]);
				return;
			}
			if (isKeyword(sMethod,"drawRoundRect")) {
				a = 5;
				String sa[] = getArguments(sArguments,a);
				jvp.drawRoundRect(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4]);
				return;
			}
			if (isKeyword(sMethod,"drawOval")) {
				a = 5;
				String sa[] = getArguments(sArguments,a);
				jvp.drawOval(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4]);
				return;
			}
			if (isKeyword(sMethod,"drawArc")) {
				a = 5;
				String sa[] = getArguments(sArguments,a);
				jvp.drawArc(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4]);
				return;
			}
			// Polygon and polyline take a sixth, string argument after the four numbers and the
			// attribute string, so a is 6 here instead of the 5 used by the other shapes.
			if (isKeyword(sMethod,"drawPolygon")) {
				a = 6;
				String sa[] = getArguments(sArguments,a);
				jvp.drawPolygon(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4],sa[5]);
				return;
			} 			
			if (isKeyword(sMethod,"drawPolyline")) {
				a = 6;
				String sa[] = getArguments(sArguments,a);
				jvp.drawPolyline(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4],sa[5]);
				return;
			} 
			// Header and footer take two string arguments and no coordinates.
			if (isKeyword(sMethod,"drawHeader")) {
				a = 2;
				String sa[] = getArguments(sArguments,a);
				jvp.drawHeader(sa[0],sa[1]);
				return;
			}
			if (isKeyword(sMethod,"drawFooter")) {
				a = 2;
				String sa[] = getArguments(sArguments,a);
				jvp.drawFooter(sa[0],sa[1]);
				return;
			}
			// Four arguments: two numbers followed by two strings. A quoted string may contain
			// commas because getArguments keeps quoted values whole.
			if (isKeyword(sMethod,"drawString")) {
				a = 4;
				String sa[] = getArguments(sArguments,a);
				jvp.drawString(stringToDouble(sa[0]),stringToDouble(sa[1]),
					sa[2],sa[3]);
				return;
			}
			// Three numbers followed by two strings, so the fourth value is read as text and not
			// converted.
			if (isKeyword(sMethod,"drawText")) {
				a = 5;
				String sa[] = getArguments(sArguments,a);
				jvp.drawText(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),sa[3],sa[4]);
				return;
			}
			if (isKeyword(sMethod,"drawImage")) {
				a = 6;
				String sa[] = getArguments(sArguments,a);
				jvp.drawImage(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4],sa[5]);
				return;
			}
			if (isKeyword(sMethod,"drawArrow")) {
				a = 5;
				String sa[] = getArguments(sArguments,a);
				jvp.drawArrow(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4]);
				return;
			}
			// Poly objects and both table methods share one layout: four numbers followed by three
			// strings.
			if (isKeyword(sMethod,"drawPolyObject")) {
				a = 7;
				String sa[] = getArguments(sArguments,a);
				jvp.drawPolyObject(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4],sa[5],sa[6]);
				return;
			} 
			if (isKeyword(sMethod,"drawTableRow")) {
				a = 7;
				String sa[] = getArguments(sArguments,a);
				jvp.drawTableRow(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4],sa[5],sa[6]);
				return;
			} 
			if (isKeyword(sMethod,"drawTable")) {
				a = 7;
				String sa[] = getArguments(sArguments,a);
				jvp.drawTable(stringToDouble(sa[0]),stringToDouble(sa[1]),
					stringToDouble(sa[2]),stringToDouble(sa[3]),sa[4],sa[5],sa[6]);
				return;
			} 
			// Takes no arguments, like storePage.
			if (isKeyword(sMethod,"preview")) {
				a = 0;
				jvp.preview();
				return;
			} 
			// Selects the page the statements that follow apply to. saveScript writes one of these
			// before each page's objects.
			if (isKeyword(sMethod,"setPageIndex")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setPageIndex(stringToInteger(sa[0]));
				return;
			}			
			if (isKeyword(sMethod,"setArcType")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setArcType(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setObjectRotation")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectRotation(stringToDouble(sa[0]));
				return;
			} 
			if (isKeyword(sMethod,"setObjectScaleX")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectScaleX(stringToDouble(sa[0]));
				return;
			} 
			if (isKeyword(sMethod,"setObjectScaleY")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectScaleY(stringToDouble(sa[0]));
				return;
			} 
			if (isKeyword(sMethod,"setObjectTranslationX")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectTranslationX(stringToDouble(sa[0]));
				return;
			} 
			if (isKeyword(sMethod,"setObjectTranslationY")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectTranslationY(stringToDouble(sa[0]));
				return;
			} 			
			if (isKeyword(sMethod,"setObjectMarginLeft")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectMarginLeft(stringToDouble(sa[0]));
				return;
			} 
			if (isKeyword(sMethod,"setObjectMarginTop")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectMarginTop(stringToDouble(sa[0]));
				return;
			} 
			if (isKeyword(sMethod,"setObjectMarginRight")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectMarginRight(stringToDouble(sa[0]));
				return;
			} 
			if (isKeyword(sMethod,"setObjectMarginBottom")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectMarginBottom(stringToDouble(sa[0]));
				return;
			} 
			// Boolean arguments accept "0" or "1" as well as "true" or "false", through
			// stringToBoolean.
			if (isKeyword(sMethod,"setObjectBorderOn")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectBorderOn(stringToBoolean(sa[0]));
				return;
			} 			
			if (isKeyword(sMethod,"setObjectAlign")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setObjectAlign(stringToInteger(sa[0]));
				return;
			} 			
			if (isKeyword(sMethod,"setLineSpace")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setLineSpace(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setTableSepCol")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setTableSepCol(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setTableSepRow")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setTableSepRow(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setTableFormat")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setTableFormat(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setTableAttribute")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setTableAttribute(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setKeepAspectRatio")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setKeepAspectRatio(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setUrl")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setUrl(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setFileName")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setFileName(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setX2")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setX2(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setY2")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setY2(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setW2")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setW2(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setH2")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setH2(stringToDouble(sa[0]));
				return;
			}			
			if (isKeyword(sMethod,"setIntValue")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setIntValue(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setIntValue2")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setIntValue2(stringToInteger(sa[0]));
				return;
			}			
			// saveGlobalAttrib writes colours in quotes, so getArguments returns the full
			// "RGB(r,g,b)" text, inner commas and closing parenthesis included, for rgbToColor to
			// read.
			if (isKeyword(sMethod,"setStrokeColor")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeColor(rgbToColor(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setFillColor")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setFillColor(rgbToColor(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setFillOn")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setFillOn(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setStrokeOn")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeOn(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setStrokeStyle")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeStyle(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setStrokeWeight")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeWeight(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setStrokeEndCap")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeEndCap(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setStrokeJoinStyle")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeJoinStyle(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setStrokeMiterLimit")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeMiterLimit(stringToDouble(sa[0]));
				return;
			}
			// The dash style is passed on as a string, unlike the other stroke settings, which are
			// numbers. It is also written quoted on save.
			if (isKeyword(sMethod,"setStrokeDashStyle")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeDashStyle(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setStrokeDashPhase")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setStrokeDashPhase(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setFontName")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setFontName(sa[0]);
				return;
			}
			// Font size is read as an integer, so a value such as "12.5" fails to parse and
			// becomes 0.
			if (isKeyword(sMethod,"setFontSize")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setFontSize(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setFontBold")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setFontBold(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setFontItalic")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setFontItalic(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setTextColor")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setTextColor(rgbToColor(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMarginLeft")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMarginLeft(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMarginTop")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMarginTop(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMarginRight")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMarginRight(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMarginBottom")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMarginBottom(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setPageWidth")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setPageWidth(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setPageHeight")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setPageHeight(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setOrientation")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setOrientation(stringToInteger(sa[0]));
				return;
			}
			// The version is kept as text and saved in quotes.
			if (isKeyword(sMethod,"setVersion")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setVersion(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setUnit")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setUnit(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setPageClip")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setPageClip(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setTranslationX")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setTranslationX(stringToDouble(sa[0]));
				return;
			}			
			if (isKeyword(sMethod,"setTranslationY")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setTranslationY(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setScaleX")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setScaleX(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setScaleY")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setScaleY(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setPhysicalOffsetX")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setPhysicalOffsetX(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setPhysicalOffsetY")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setPhysicalOffsetY(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMapping")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMapping(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setRollOver")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setRollOver(sa[0]);
				return;
			}
			if (isKeyword(sMethod,"setCopies")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setCopies(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setPrintDialog")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setPrintDialog(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMouseScroll")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMouseScroll(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMouseZoom")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMouseZoom(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMousePage")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMousePage(stringToBoolean(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMouseZoomMax")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMouseZoomMax(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMouseZoomMin")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMouseZoomMin(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setMouseZoomStep")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setMouseZoomStep(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setZoom")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setZoom(stringToDouble(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setUnitIncrement")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setUnitIncrement(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setAmbientColor")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setAmbientColor(rgbToColor(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setAmbientMarginHorz")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setAmbientMarginHorz(stringToInteger(sa[0]));
				return;
			}
			if (isKeyword(sMethod,"setAmbientMarginVert")) {
				a = 1;
				String sa[] = getArguments(sArguments,a);
				jvp.setAmbientMarginVert(stringToInteger(sa[0]));
				return;
			}
			// Reached only when no name matched. The statement is ignored without any signal.
			return;
			
		} catch (Exception e) {
		}
	}
	/**
	 * Cleans one script line and splits it into method name and argument text. Example:
	 * "vp.drawLine(0, 0, 10, 10, \"a\");" gives method "drawLine" and arguments "0, 0, 10, 10,
	 * \"a\");".
	 */
	protected void runScriptLine(ObvaRen jvp,String sScriptLine) {
		String s = sScriptLine.trim();
		String sMethod = null;
		String sArguments = null;
		String sa[] = null;
		// LF and tab characters are removed everywhere in the line, quoted text included. This is
		// why saving swaps them for tokens instead of writing them directly.
		if (s.indexOf(LF) != -1) s = replaceString(s,LF,NUL); // remove line feeds 
		if (s.indexOf(TAB) != -1) s = replaceString(s,TAB,NUL); // remove tabs 
		if (s.length() == 0) return;
		// The prefix check is case-sensitive even though method matching is not. Comment lines,
		// blank lines and other text are dropped here.
		if (!s.startsWith(VPNAME+".")) return; // skip unkown calls	
		// Skips the "vp." prefix. The method name runs up to the first "(", and the remainder
		// keeps the closing ");" that getArguments relies on to find the end of the last value.
		sa = parseString1(s.substring(3),"(");
		sMethod = sa[0];
		sArguments = sa[1];
		runMethodLine(jvp,sMethod.trim(),sArguments.trim());
	}
	/**
	 * Writes one setter statement for every global setting, using current values, grouped under
	 * "//" heading lines that the loader ignores. Replay runs these in file order, so document,
	 * object, graphics, page and view settings are restored before any page content.
	 */
	private void saveGlobalAttrib(ObvaRen jvp,PrintWriter pw) {
		pw.println("//-----global doc attrib------------------------------------------");
		// String values are wrapped in quotes with no escaping, so getArguments reads them whole
		// on load.
		pw.println(new StringBuffer(VPNAME).append(".setVersion(").append(DQ).append(jvp.getVersion()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setUnit(").append(jvp.getUnit()).append(");").append(newline));
		pw.println("//-----global objects attrib--------------------------------------");
		// Doubles use Java's default text form, such as "1.0", which Double.parseDouble reads back
		// exactly.
		pw.println(new StringBuffer(VPNAME).append(".setLineSpace(").append(jvp.getLineSpace()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setTableSepCol(").append(DQ).append(jvp.getTableSepCol()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setTableSepRow(").append(DQ).append(jvp.getTableSepRow()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setTableFormat(").append(DQ).append(jvp.getTableFormat()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setTableAttribute(").append(DQ).append(jvp.getTableAttribute()).append(DQ).append(");").append(newline));
		// Booleans are written as "true" or "false", which stringToBoolean accepts.
		pw.println(new StringBuffer(VPNAME).append(".setKeepAspectRatio(").append(jvp.getKeepAspectRatio()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setObjectAlign(").append(jvp.getObjectAlign()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setObjectBorderOn(").append(jvp.getObjectBorderOn()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setObjectMarginBottom(").append(jvp.getObjectMarginBottom()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setObjectMarginLeft(").append(jvp.getObjectMarginLeft()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setObjectMarginRight(").append(jvp.getObjectMarginRight()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setObjectMarginTop(").append(jvp.getObjectMarginTop()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setObjectRotation(").append(jvp.getObjectRotation()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setFileName(").append(DQ).append(jvp.getFileName()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setUrl(").append(DQ).append(jvp.getUrl()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setArcType(").append(jvp.getArcType()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setW2(").append(jvp.getW2()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setH2(").append(jvp.getH2()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setX2(").append(jvp.getX2()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setY2(").append(jvp.getY2()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setIntValue(").append(jvp.getIntValue()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setIntValue2(").append(jvp.getIntValue2()).append(");").append(newline));
		pw.println("//-----global graphics attrib-------------------------------------");
		// Colours are quoted so that the commas and ")" inside "RGB(r,g,b)" are not taken as
		// argument separators on load.
		pw.println(new StringBuffer(VPNAME).append(".setStrokeColor(").append(DQ).append(colorToRGB(jvp.getStrokeColor())).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setFillColor(").append(DQ).append(colorToRGB(jvp.getFillColor())).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setTextColor(").append(DQ).append(colorToRGB(jvp.getTextColor())).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setFillOn(").append(jvp.getFillOn()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setStrokeOn(").append(jvp.getStrokeOn()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setStrokeStyle(").append(jvp.getStrokeStyle()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setStrokeWeight(").append(jvp.getStrokeWeight()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setStrokeEndCap(").append(jvp.getStrokeEndCap()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setStrokeJoinStyle(").append(jvp.getStrokeJoinStyle()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setStrokeMiterLimit(").append(jvp.getStrokeMiterLimit()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setStrokeDashStyle(").append(DQ).append(jvp.getStrokeDashStyle()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setStrokeDashPhase(").append(jvp.getStrokeDashPhase()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setFontBold(").append(jvp.getFontBold()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setFontItalic(").append(jvp.getFontItalic()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setFontName(").append(DQ).append(jvp.getFontName()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setFontSize(").append(jvp.getFontSize()).append(");").append(newline));
		pw.println("//-----global page attrib-----------------------------------------");
		pw.println(new StringBuffer(VPNAME).append(".setPageWidth(").append(jvp.getPageWidth()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setPageHeight(").append(jvp.getPageHeight()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setOrientation(").append(jvp.getOrientation()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setMarginLeft(").append(jvp.getMarginLeft()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setMarginTop(").append(jvp.getMarginTop()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setMarginRight(").append(jvp.getMarginRight()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setMarginBottom(").append(jvp.getMarginBottom()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setPageClip(").append(jvp.getPageClip()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setTranslationX(").append(jvp.getTranslationX()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setTranslationY(").append(jvp.getTranslationY()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setScaleX(").append(jvp.getScaleX()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setScaleY(").append(jvp.getScaleY()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setPhysicalOffsetX(").append(jvp.getPhysicalOffsetX()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setPhysicalOffsetY(").append(jvp.getPhysicalOffsetY()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setMapping(").append(DQ).append(jvp.getMapping()).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setRollOver(").append(DQ).append(jvp.getRollOver()).append(DQ).append(");").append(newline));
		pw.println("//-----global view attrib--------------------------------------");
		pw.println(new StringBuffer(VPNAME).append(".setAmbientColor(").append(DQ).append(colorToRGB(jvp.getAmbientColor())).append(DQ).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setAmbientMarginHorz(").append(jvp.getAmbientMarginHorz()).append(");").append(newline));
		pw.println(new StringBuffer(VPNAME).append(".setAmbientMarginVert(").append(jvp.getAmbientMarginVert()).append(");").append(newline));
	}
	/**
	 * Writes one addObject statement per object in the given page's list. The argument order here
	 * must match the addObject branch in runMethodLine.
	 */
	private void savePageObjects(PrintWriter pw,Vector vec) {
		// vec = vec of page objects
		int i,a = vec.size();
		for (i = 0; i < a; i++) {
			Obj obj = (Obj)vec.elementAt(i);
			String sName = obj.getName();
			int iType = obj.getType();
			double dX = obj.getX();
			double dY = obj.getY();
			double dW = obj.getW();
			double dH = obj.getH();
			String sData = obj.getData();
			String sFormat = obj.getFormat();
			String sAttrib = obj.getAttrib();
			String sDataX;
			String sFormatX;
			String sAttribX;

			// Tokenizing keeps each statement on a single line and keeps quotes inside the data
			// from closing the quoted argument early. The name is written as is.
			sDataX = replaceWithTokens(sData);
			sFormatX = replaceWithTokens(sFormat);
			sAttribX = replaceWithTokens(sAttrib);

			// text and table objects are skipped when they carry no data
			if (iType == ObvaRen.OBJECT_TEXT || iType == ObvaRen.OBJECT_TABLE ) {
				// A text or table object with empty data is left out of the script entirely, so it
				// will not exist after reload.
				if (sDataX.length() == 0) continue;
			}
			String s = "";
			s = new StringBuffer(s).append(VPNAME).append(".addObject(").toString();
			s = new StringBuffer(s).append(DQ).append(sName).append(DQ).append(", ").toString();
			s = new StringBuffer(s).append(iType).append(", ").toString();
			s = new StringBuffer(s).append(dX).append(", ").toString();
			s = new StringBuffer(s).append(dY).append(", ").toString();
			s = new StringBuffer(s).append(dW).append(", ").toString();
			s = new StringBuffer(s).append(dH).append(", ").toString();
			s = new StringBuffer(s).append(DQ).append(sDataX).append(DQ).append(", ").toString();
			s = new StringBuffer(s).append(DQ).append(sFormatX).append(DQ).append(", ").toString();
			s = new StringBuffer(s).append(DQ).append(sAttribX).append(DQ).append(");").toString();
			pw.println(new StringBuffer(s).append(newline).toString()); // save as one line
		}
	}
	/**
	 * Overwrites path/name with a full script: global attributes first, then, for each page,
	 * setPageIndex, setPageAttrib, that page's objects and storePage. Returns ERROR_IO_NONE on
	 * success, or ERROR_IO_WRITEFILE if the file cannot be created or written.
	 */
	protected int saveScript(ObvaRen jvp,String path,String name) {
		File file = new File(path,name);
		try {
			if (file.exists()) {
				file.delete();
			}
			PrintWriter pw = new PrintWriter(new FileWriter(file));
			
			saveGlobalAttrib(jvp,pw);		
			int i,a = jvp.getPageCount();
			for (i = 0; i < a; i++) {
				Page page = jvp.getPageElement(i);
				Vector vectorObjects = page.getObjectList();
				pw.println("//-----------------------------------------------------");
				pw.println(new StringBuffer(VPNAME).append(".setPageIndex(").append(i).append(");").append(newline));
				// The page attribute string is quoted but not tokenized.
				pw.println(new StringBuffer(VPNAME).append(".setPageAttrib(").append(DQ).append(page.getPageAttrib()).append(DQ).append(");").append(newline));
				savePageObjects(pw,vectorObjects); // save all objects		
				pw.println(new StringBuffer(VPNAME).append(".storePage();").append(newline));
			}
			pw.println(new StringBuffer("//-----------------------------------------------------").append(newline));
			pw.close();
			// PrintWriter does not throw on write errors but records them, so checkError after
			// close is the only way a failed write shows up here.
			if (pw.checkError()) return ObvaRen.ERROR_IO_WRITEFILE; // write failed
		} catch (IOException ioe) {
			return ObvaRen.ERROR_IO_WRITEFILE; // cant create
		}
		return ObvaRen.ERROR_IO_NONE;
	}
	/**
	 * Replaces path/name with the bytes of s in the platform's default charset. Any IOException
	 * gives ERROR_IO_WRITEFILE.
	 */
	protected int saveString(String path,String name,String s) {
		try {
			File file = new File(path,name);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(s.getBytes());
			fos.close();
		} catch (IOException ioe) {
			return ObvaRen.ERROR_IO_WRITEFILE; // cant create
		}
		return ObvaRen.ERROR_IO_NONE;
	}
	/**
	 * Applies "name=value" pairs separated by ";" by turning each into a "setName" statement for
	 * runMethodLine. Example: "fontSize=12" becomes setfontSize with arguments "12);", which
	 * matches setFontSize because matching ignores case. Parts with no "=" are skipped, and an
	 * empty input does nothing.
	 */
	protected void setAttributes(ObvaRen jvp,String sAttributes) {
		String sa1[] = null;
		if (sAttributes.length() == 0) return;
		StringTokenizer st = new StringTokenizer(sAttributes,";");
		while (st.hasMoreTokens()) {
			String sa0[] = null;
			String s = st.nextToken().trim();
			if (s.indexOf("=") >= 0) {
				sa0 = parseString1(s,"=");
				// var, value
				String sVariable = sa0[0];
				String sValue= sa0[1];
				sVariable = "set" + sVariable.trim();
				sValue = sValue.trim();
				// A value such as "RGB(255,0,0)" is wrapped in quotes. Unquoted, the
				// single-argument parse would cut it at its first ")", leaving "RGB(255,0,0"
				// without its closing parenthesis. The length check guards substring(0,3) against
				// short values.
				if (sValue.length() > 4) { 
					if (isKeyword(sValue.substring(0,3),"RGB")) {
						sValue = DQ + sValue + DQ;
					}				
				}
				// ");" is appended so getArguments finds the ")" it uses to end the last unquoted
				// value.
				sValue = sValue + ");";
				runMethodLine(jvp,sVariable,sValue);
			}
		}
	}
	/**
	 * "0" and "1" are checked first. Otherwise only "true", in any case, gives true, and every
	 * other text, empty text included, gives false.
	 */
	protected boolean stringToBoolean(String s) {
		boolean b = false;
		s = s.trim();
		try {
			if (s.compareTo("0") == 0) return false;
			if (s.compareTo("1") == 0) return true;
			b = Boolean.valueOf(s).booleanValue();
		} catch (Exception e) {
			return false;
		}
		return b;
	}
	/**
	 * Surrounding spaces are trimmed. Empty or unreadable text gives 0 instead of an exception, so
	 * a bad number in a script becomes zero rather than skipping the call.
	 */
	protected double stringToDouble(String s) {
		double d = 0;
		s = s.trim();
		try {
			d = Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
		return d;
	}
	/**
	 * Uses Integer.parseInt, so a decimal value such as "3.0" or an out-of-range value gives 0,
	 * the same as empty or non-numeric text.
	 */
	protected int stringToInteger(String s) {
		int i = 0;
		s = s.trim();
		try {
			i = Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
		return i;
	}
	
}
