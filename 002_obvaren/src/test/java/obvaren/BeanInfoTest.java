/*
 * Asks java.beans.Introspector what ObvaRen exposes as a bean: its display name, how many
 * properties it has, its event sets and a 16x16 colour icon.
 */
package obvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BeanInfoTest
{
	// the Introspector returns the bean's properties and event sets
	@Test
	public void introspectorReadsTheBean() throws Exception
	{
		BeanInfo info = Introspector.getBeanInfo(ObvaRen.class);
		assertEquals("ObvaRen", info.getBeanDescriptor().getDisplayName());
		List<String> names = new ArrayList<String>();
		for (PropertyDescriptor p : info.getPropertyDescriptors()) names.add(p.getName());
		// 62 is every property descriptor found, so adding or removing a property changes this
		// count.
		assertEquals(62, names.size());
		assertTrue(names.contains("zoom") && names.contains("rollOver"));

		List<String> sets = new ArrayList<String>();
		for (EventSetDescriptor e : info.getEventSetDescriptors())
			sets.add(e.getName() + ":" + e.getAddListenerMethod().getName() + "/" + e.getListenerMethods()[0].getName());
		// sorting makes the comparison independent of the order the descriptors come back in.
		Collections.sort(sets);
		assertEquals("[actionPerformed:addActionListener/actionPerformed, "
			+ "mouseClicked:addMouseListener/mouseClicked, mouseDragged:addMouseMotionListener/mouseDragged, "
			+ "mouseEntered:addMouseListener/mouseEntered, mouseExited:addMouseListener/mouseExited, "
			+ "mouseMoved:addMouseMotionListener/mouseMoved, mousePressed:addMouseListener/mousePressed, "
			+ "mouseReleased:addMouseListener/mouseReleased, render:addRenderListener/renderEvent]",
			sets.toString());
		// with no BeanInfo supplying an icon the Introspector returns null, so this fails if the
		// icon is not found.
		assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
	}
}
