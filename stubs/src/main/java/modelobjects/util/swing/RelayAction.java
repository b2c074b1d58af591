// Stand-in for the modelobjects Swing utilities: an action that passes its events on to another
// action, with that action's name, and can be disabled on its own; it is enabled only while both
// it and the other action are.
package modelobjects.util.swing;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RelayAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final Action target;

	public RelayAction(Action target) {
		super((String) target.getValue(NAME));
		this.target = target;
		target.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if ("enabled".equals(event.getPropertyName())) {
					firePropertyChange("enabled", Boolean.valueOf(!isEnabled()), Boolean.valueOf(isEnabled()));
				} else {
					putValue(event.getPropertyName(), event.getNewValue());
				}
			}
		});
	}

	public boolean isEnabled() {
		return super.isEnabled() && target.isEnabled();
	}

	public void actionPerformed(ActionEvent event) {
		if (isEnabled()) {
			target.actionPerformed(event);
		}
	}
}
