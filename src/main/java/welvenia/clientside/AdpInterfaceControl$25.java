package welvenia.clientside;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import oscilloscope.OsciContainer;

class AdpInterfaceControl$25 extends ComponentAdapter {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ OsciContainer val$container;

	AdpInterfaceControl$25(final AdpInterfaceControl this$0, final OsciContainer val$container) {
		this.this$0 = this$0;
		this.val$container = val$container;
	}

	/**
	 * Keeps the panel at its preferred height at the bottom, e.g. height 600, panel 150, divider 5
	 * gives 445.
	 */
	public void componentResized(final ComponentEvent e) {
		this.this$0.osci_splitPane.setDividerLocation(this.val$container.getHeight()
				- this.this$0.osciPanel.getPreferredSize().height
				- this.this$0.osci_splitPane.getDividerSize());
	}
}
