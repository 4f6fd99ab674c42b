/*
 * Thread that uploads firmware from path to the ADP through uploadFirmwareEx, passing false as its
 * last argument.
 */
package welvenia.clientside;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

class AdpInterfaceControl$19 extends Thread {
	final AdpInterfaceControl control;
	private final SerialPortInfo[] ports;
	private final String path;

	AdpInterfaceControl$19(final AdpInterfaceControl control, final SerialPortInfo[] ports, final String path) {
		this.control = control;
		this.ports = ports;
		this.path = path;
	}

	public void run() {
		SerialPortInfo[] usePorts;
		// Box type 999 swaps in one simulator port; an empty port list is filled by configureAdp
		// and reported to adpConfiguration; otherwise the ports are used as given.
		if (AdpInterfaceControl.getAdp(this.control).getAdpBoxType() == 999) {
			usePorts = new SerialPortInfo[]
					{ new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class) };
		} else if (this.ports.length == 0) {
			usePorts = this.control.configureAdp(AdpInterfaceControl.getDeviceType(this.control), this.ports, true);
			this.control.adpConfiguration(usePorts);
		} else {
			usePorts = this.ports;
		}
		AdpInterfaceControl.getAdp(this.control).uploadFirmwareEx(usePorts, this.path, false);
	}
}
