/*
 * A scroll pane that reports a 25 by 25 minimum size, always reports itself opaque, and can
 * recolour its viewport background.
 */
package obvaren;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class VPScroll extends JScrollPane {
	public VPScroll() {
		super();
	}
	public Dimension getMinimumSize() {
		return (new Dimension(25,25));
	}
	public boolean isOpaque() {
		return true;
	}
	protected void setViewportColor(Color c) {
		getViewport().setBackground(c);
	}
}
