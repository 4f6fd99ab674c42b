/*
 * Property change listener that makes the oscilloscope recompute its layout by calling its
 * componentResized with a new event whose id is 0.
 */
package welvenia.clientside;

import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AdpInterfaceControl$26 implements PropertyChangeListener {
	final AdpInterfaceControl control;

	AdpInterfaceControl$26(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void propertyChange(final PropertyChangeEvent e) {
		this.control.osci.componentResized(new ComponentEvent(this.control.osci, 0));
	}
}
