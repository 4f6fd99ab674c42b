package welvenia.clientside;

import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AdpInterfaceControl$26 implements PropertyChangeListener {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$26(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Turns any property change into a resize event with id 0 on osci.
	 */
	public void propertyChange(final PropertyChangeEvent e) {
		this.this$0.osci.componentResized(new ComponentEvent(this.this$0.osci, 0));
	}
}
