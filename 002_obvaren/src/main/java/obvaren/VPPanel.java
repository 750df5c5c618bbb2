/*
 * A Swing panel whose children are arranged by a BorderLayout.
 */
package obvaren;

import java.awt.BorderLayout;

import javax.swing.JPanel;

class VPPanel extends JPanel {
	public VPPanel() {
		setLayout(new BorderLayout());
	}
}
