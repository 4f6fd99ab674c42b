package welvenia.clientside;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AdpInterfaceControl$24 implements PropertyChangeListener {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$24(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Any property change ends triggering on the panel; the event itself is not read.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		this.this$0.osciPanel.triggeringEnded();
	}
}
