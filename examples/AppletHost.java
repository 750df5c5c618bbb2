// Example host standing in for a browser's applet plug-in: it runs the applets Map1 and Map2 in
// a JFrame and does the host's part for them (AppletStub and AppletContext). Run it from
// 001_part/src after the build, for instance:
//   java -cp ../target/classes:../../002_obvaren/target/classes ../../examples/AppletHost.java Map1 data1=usa_poly.txt data2=norcal_poly.txt
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext
{
	Map<String, String> params = new HashMap<String, String>();
	URL base;

	AppletHost(String[] args) throws Exception
	{
		// the document base is the current folder, ending in '/' so file names can be appended
		base = new File(".").getCanonicalFile().toURI().toURL();
		// name=value arguments after the class name are the applet's parameters
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			if (eq > 0) params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
	}
	//-------------------------------------------------- AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}
	//-------------------------------------------------- AppletContext
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
	//-------------------------------------------------- main
	public static void main(String[] args) throws Exception
	{
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(new AppletHost(args));
		JFrame frame = new JFrame(args[0]);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.setSize(800, 600);
		applet.init();
		frame.setVisible(true);
		applet.start();
	}
}
