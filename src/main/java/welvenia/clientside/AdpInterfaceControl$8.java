/*
 * Runnable that deactivates the probe on the control's ADP with argument 2000; any exception
 * reaches its caller.
 */
package welvenia.clientside;

class AdpInterfaceControl$8 implements Runnable {
	final AdpInterfaceControl control;

	AdpInterfaceControl$8(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void run() {
		AdpInterfaceControl.getAdp(this.control).deactivateProbe(2000);
	}
}
