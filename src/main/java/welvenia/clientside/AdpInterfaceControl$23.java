package welvenia.clientside;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

class AdpInterfaceControl$23 extends MouseAdapter {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ JDialog val$dialog;

	AdpInterfaceControl$23(final AdpInterfaceControl this$0, final JDialog val$dialog) {
		this.this$0 = this$0;
		this.val$dialog = val$dialog;
	}

	/**
	 * Any mouse release on the listened component disposes the captured dialog.
	 */
	public void mouseReleased(final MouseEvent e) {
		this.val$dialog.dispose();
	}
}
