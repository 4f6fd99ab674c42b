/*
 * Mouse listener that disposes the given dialog when a mouse button is released over the component
 * it is attached to.
 */
package welvenia.clientside;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

class AdpInterfaceControl$23 extends MouseAdapter {
	final AdpInterfaceControl control;
	private final JDialog dialog;

	AdpInterfaceControl$23(final AdpInterfaceControl control, final JDialog dialog) {
		this.control = control;
		this.dialog = dialog;
	}

	public void mouseReleased(final MouseEvent e) {
		this.dialog.dispose();
	}
}
