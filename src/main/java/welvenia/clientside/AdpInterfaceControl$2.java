/*
 * Runnable that deactivates the current component on the control's ADP, swallowing any Exception
 * the call throws.
 */
package welvenia.clientside;

class AdpInterfaceControl$2 implements Runnable {
	final AdpInterfaceControl control;

	AdpInterfaceControl$2(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void run() {
		try {
			AdpInterfaceControl.getAdp(this.control).deactivateComponent_new();
		} catch (Exception ex) {
		}
	}
}
