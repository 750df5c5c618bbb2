/*
 * A Swing label that shows an image as its centred icon and keeps the ObvaRen reference passed to
 * its constructor.
 */
package obvaren;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class VPCanvas extends JLabel {
	ObvaRen vp;
	public VPCanvas(ObvaRen vp) {
		this.vp = vp;
	}
	protected void setImage(Image image) {
		setIcon(new ImageIcon(image));
	}
	protected void setLayoutAlignment() {
		setHorizontalAlignment(JLabel.CENTER);
		setVerticalAlignment(JLabel.CENTER);
	}
}
