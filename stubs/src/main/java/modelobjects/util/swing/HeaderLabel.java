// Stand-in for the modelobjects Swing utilities: a heading label, in a larger bold font.
package modelobjects.util.swing;

import java.awt.Font;

import javax.swing.JLabel;

public class HeaderLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public HeaderLabel(String text) {
		this(text, LEADING);
	}

	public HeaderLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		if (getFont() != null) {
			setFont(getFont().deriveFont(Font.BOLD, getFont().getSize2D() + 2));
		}
	}
}
