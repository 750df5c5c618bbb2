import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Choice;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JApplet;

import obvaren.ObvaRen;

/**
 * Test helper doing the host's part for the programs: it starts applets (document base src/, the
 * given name=value parameters, images through the Toolkit), presses on objects and chooses items.
 */
@SuppressWarnings("removal")
class Host
{
	// sets the stub, then init and start, as a host does
	static <T extends JApplet> T start(T applet, String... params) throws Exception
	{
		applet.setStub(stub(params));
		applet.init();
		applet.start();
		return applet;
	}

	static AppletStub stub(final String... params) throws Exception
	{
		final URL base = new File("src").getAbsoluteFile().toURI().toURL();
		final AppletContext context = (AppletContext) Proxy.newProxyInstance(Host.class.getClassLoader(),
			new Class[] {AppletContext.class}, (proxy, m, args) ->
				m.getName().equals("getImage") ? Toolkit.getDefaultToolkit().getImage((URL) args[0]) : null);
		return (AppletStub) Proxy.newProxyInstance(Host.class.getClassLoader(),
			new Class[] {AppletStub.class}, (proxy, m, args) -> {
				switch (m.getName())
				{
				case "getDocumentBase": case "getCodeBase": return base;
				case "getAppletContext": return context;
				case "isActive": return true;
				case "getParameter":
					for (String p : params)
						if (p.startsWith(args[0] + "=")) return p.substring(p.indexOf('=') + 1);
					return null;
				}
				return null;
			});
	}

	// selects an item of a choice and tells its listener, as a user's choice does
	static void choose(ItemListener listener, Choice c, int index)
	{
		c.select(index);
		listener.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getSelectedItem(), ItemEvent.SELECTED));
	}

	// a press at the centre of the named object, in the viewer's screen coordinates
	static MouseEvent pressOn(ObvaRen vp, String name)
	{
		double x = vp.getObjectX(name) + vp.getObjectW(name) / 2;
		double y = vp.getObjectY(name) + vp.getObjectH(name) / 2;
		return new MouseEvent(vp, MouseEvent.MOUSE_PRESSED, 0, 0, vp.pageToScreen(x, 0), vp.pageToScreen(y, 1), 1, false);
	}
}
