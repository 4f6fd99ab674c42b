/*
 * Stops ADP data communication without blocking the caller: run() starts a fresh thread, which
 * skips the stop when the control has no ADP.
 */
package welvenia.clientside;

class AdpInterfaceControl$1 implements Runnable {
	final AdpInterfaceControl control;

	AdpInterfaceControl$1(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void run() {
		final Thread t = new Thread() {
			public void run() {
				if (AdpInterfaceControl.getAdp(control) != null) {
					AdpInterfaceControl.getAdp(control).stopDataCommunication(4000, true, true);
				}
			}
		};
		t.start();
	}
}
