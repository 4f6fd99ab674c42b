/*
 * Resize listener that keeps the oscilloscope panel at its preferred height below the split pane
 * divider.
 */
package welvenia.clientside;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import oscilloscope.OsciContainer;

class AdpInterfaceControl$25 extends ComponentAdapter {
	final AdpInterfaceControl control;
	private final OsciContainer container;

	AdpInterfaceControl$25(final AdpInterfaceControl control, final OsciContainer container) {
		this.control = control;
		this.container = container;
	}

	public void componentResized(final ComponentEvent e) {
		// Example: a 600-pixel container, 150-pixel panel and 8-pixel divider put the divider at
		// 600 - 150 - 8 = 442.
		this.control.osci_splitPane.setDividerLocation(this.container.getHeight()
				- this.control.osciPanel.getPreferredSize().height
				- this.control.osci_splitPane.getDividerSize());
	}
}
