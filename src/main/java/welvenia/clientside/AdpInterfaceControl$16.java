/*
 * Thread that asks the control to configure the ADP for a device and port list, then hands the
 * resulting ports back to adpConfiguration.
 */
package welvenia.clientside;

import wow.basic.communication.SerialPortInfo;

class AdpInterfaceControl$16 extends Thread {
	final AdpInterfaceControl control;
	private final int device;
	private final SerialPortInfo[] ports;

	AdpInterfaceControl$16(final AdpInterfaceControl control, final int device, final SerialPortInfo[] ports) {
		this.control = control;
		this.device = device;
		this.ports = ports;
	}

	public void run() {
		this.control.adpConfiguration(this.control.configureAdp(this.device, this.ports, true));
	}
}
