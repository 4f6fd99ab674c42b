/*
 * Property change listener that tells the control's oscilloscope panel triggering has ended,
 * ignoring the event's contents.
 */
package welvenia.clientside;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AdpInterfaceControl$24 implements PropertyChangeListener {
	final AdpInterfaceControl control;

	AdpInterfaceControl$24(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void propertyChange(final PropertyChangeEvent evt) {
		this.control.osciPanel.triggeringEnded();
	}
}
