/*
 * Thread that chooses serial ports for the ADP, sets them on it and then runs adpInitialization,
 * which therefore sees the chosen ports.
 */
package welvenia.clientside;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

class AdpInterfaceControl$17 extends Thread {
	final AdpInterfaceControl control;
	private final SerialPortInfo[] ports;

	AdpInterfaceControl$17(final AdpInterfaceControl control, final SerialPortInfo[] ports) {
		this.control = control;
		this.ports = ports;
	}

	public void run() {
		SerialPortInfo[] usePorts;
		// Box type 999 ignores the given ports and uses one simulator port.
		if (AdpInterfaceControl.getAdp(this.control).getAdpBoxType() == 999) {
			usePorts = new SerialPortInfo[]
					{ new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class) };
		} else if (this.ports.length == 0) {
			// An empty port list is filled by configureAdp and also reported to adpConfiguration.
			usePorts = this.control.configureAdp(AdpInterfaceControl.getDeviceType(this.control), this.ports, true);
			this.control.adpConfiguration(usePorts);
		} else {
			usePorts = this.ports;
		}
		// Device type 901 has its ports passed through adjustPorts first.
		if (AdpInterfaceControl.getDeviceType(this.control) == 901) {
			usePorts = AdpInterfaceControl.adjustPorts(this.control, usePorts);
		}
		AdpInterfaceControl.getAdp(this.control).setCommunicationPorts(usePorts);
		this.control.adpInitialization();
	}
}
