/*
 * Runnable that refreshes a display object from an XML node.
 */
package welvenia.clientside;

import org.w3c.dom.Node;

import pdthinclient.displayplugin.DisplayObject;

class AdpInterfaceControl$22 implements Runnable {
	final AdpInterfaceControl control;
	private final DisplayObject grid;
	private final Node node;

	AdpInterfaceControl$22(final AdpInterfaceControl control, final DisplayObject grid, final Node node) {
		this.control = control;
		this.grid = grid;
		this.node = node;
	}

	public void run() {
		// A missing grid or node just skips the update instead of throwing.
		if (this.grid == null || this.node == null) {
			return;
		}
		this.grid.updateValue(this.node);
	}
}
