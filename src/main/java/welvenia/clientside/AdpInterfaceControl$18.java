/*
 * Thread that uploads OBD and EOBD firmware from path to the ADP, choosing ports the same way the
 * initialization thread does.
 */
package welvenia.clientside;

import wabco.WWWSCommunicationDriver;
import wabco.WWWSCommunicationDriver_CDP;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

class AdpInterfaceControl$18 extends Thread {
	final AdpInterfaceControl control;
	private final SerialPortInfo[] ports;
	private final String path;

	AdpInterfaceControl$18(final AdpInterfaceControl control, final SerialPortInfo[] ports, final String path) {
		this.control = control;
		this.ports = ports;
		this.path = path;
	}

	public void run() {
		SerialPortInfo[] usePorts;
		// Box type 999 uses one simulator port; an empty list is filled by configureAdp.
		if (AdpInterfaceControl.getAdp(this.control).getAdpBoxType() == 999) {
			usePorts = new SerialPortInfo[]
					{ new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class) };
		} else if (this.ports.length == 0) {
			usePorts = this.control.configureAdp(AdpInterfaceControl.getDeviceType(this.control), this.ports, true);
			this.control.adpConfiguration(usePorts);
		} else {
			usePorts = this.ports;
		}
		if (AdpInterfaceControl.getDeviceType(this.control) == 901) {
			// Device type 901 sends the upload through the shared WWWS driver, which is created on
			// first use and then reused.
			if (AdpInterfaceControl.getWwwsDriver(this.control) == null) {
				AdpInterfaceControl.setWwwsDriver(this.control, new WWWSCommunicationDriver());
			}
			// the upload goes through a virtual port; the real ports are handed to the W.EASY driver
			final SerialPortInfo[] virtualPort = { new SerialPortInfo(16, "Virtual W.EASY Port", new String[0],
					WWWSCommunicationDriver_CDP.class) };
			// The ADP is switched to the virtual port before the driver receives the real ports.
			AdpInterfaceControl.getAdp(this.control).setCommunicationPorts(virtualPort);
			for (final SerialPortInfo port : usePorts) {
				// Every real port is forced to 115200 baud, whatever the caller set.
				port.setBaudRate(115200);
			}
			AdpInterfaceControl.getWwwsDriver(this.control).setPortData(usePorts, 2, 8, 1, 3, 1000);
			// From here the upload targets only the virtual port.
			usePorts = virtualPort;
		}
		AdpInterfaceControl.getAdp(this.control).uploadOBDandEOBDFirmware(usePorts, this.path);
	}
}
