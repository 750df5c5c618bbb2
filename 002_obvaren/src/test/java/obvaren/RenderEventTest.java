/*
 * Records every render event as type, object name and device while a page holding a rect and a
 * string previews, then removes the listener and checks that a second preview reports nothing.
 */
package obvaren;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RenderEventTest
{
	// a listener receives the page and object events in order while a page renders
	@Test
	public void listenerReceivesPageAndObjectEventsInOrder()
	{
		ObvaRen vp = new ObvaRen();
		vp.drawRect(0, 0, 10, 10, "objectName=a");
		vp.drawString(0, 20, "b", "objectName=b");
		final List<String> events = new ArrayList<String>();
		RenderListener listener = new RenderListener() {
			public void renderEvent(RenderEvent e) {
				events.add(e.getEventType() + e.getObjectName() + "@" + e.getDevice());
			}};
		vp.addRenderListener(listener);
		vp.preview();
		// 3 opens the page and 4 closes it; each object gets 1 then 2 in drawing order, all with
		// device 1 for a preview.
		assertEquals("[3@1, 1a@1, 2a@1, 1b@1, 2b@1, 4@1]", events.toString());

		events.clear();
		vp.removeRenderListener(listener);
		vp.preview();
		assertEquals(0, events.size());
	}
}
