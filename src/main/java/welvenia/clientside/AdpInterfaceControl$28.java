/*
 * Runnable that updates one display object from an XML node; unlike the null-checking grid
 * variant, a null obj throws NullPointerException.
 */
package welvenia.clientside;

import org.w3c.dom.Node;

import pdthinclient.displayplugin.DisplayObject;

class AdpInterfaceControl$28 implements Runnable {
	final AdpInterfaceControl control;
	private final DisplayObject obj;
	private final Node node;

	AdpInterfaceControl$28(final AdpInterfaceControl control, final DisplayObject obj, final Node node) {
		this.control = control;
		this.obj = obj;
		this.node = node;
	}

	public void run() {
		this.obj.updateValue(this.node);
	}
}
