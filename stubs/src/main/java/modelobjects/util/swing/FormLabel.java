// Stand-in for the modelobjects Swing utilities: the label of a form field; labels of required
// fields are bold.
package modelobjects.util.swing;

import java.awt.Font;

import javax.swing.JLabel;

public class FormLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public FormLabel(String text, int horizontalAlignment, boolean required) {
		super(text, horizontalAlignment);
		if (required && getFont() != null) {
			setFont(getFont().deriveFont(Font.BOLD));
		}
	}
}
