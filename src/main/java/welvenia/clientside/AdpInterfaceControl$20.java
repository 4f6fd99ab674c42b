/*
 * Thread that enables program pairing on the ADP over a port of type 4, or shows a dialog when
 * none is found.
 */
package welvenia.clientside;

import wow.basic.communication.SerialPortInfo;
import wow.basic.dialog.Button;
import wow.communication.PCSerialCommunicationDriver;

class AdpInterfaceControl$20 extends Thread {
	final AdpInterfaceControl control;
	private final SerialPortInfo[] ports;

	AdpInterfaceControl$20(final AdpInterfaceControl control, final SerialPortInfo[] ports) {
		this.control = control;
		this.ports = ports;
	}

	public void run() {
		SerialPortInfo[] usePorts;
		if (AdpInterfaceControl.getAdp(this.control).getAdpBoxType() == 999) {
			usePorts = new SerialPortInfo[]
					{ new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class) };
		} else {
			usePorts = this.ports;
		}
		SerialPortInfo pairingPort = null;
		// The last type-4 port wins if several exist.
		for (int i = 0; i < usePorts.length; ++i) {
			if (usePorts[i].getPortType() == 4) {
				pairingPort = usePorts[i];
			}
		}
		// Without one, showDialog gets 50035 and a single OK button, and pairing is skipped.
		if (pairingPort == null) {
			this.control.showDialog(true, true, 50035, null, null, null, null, new Button[]
					{ new Button("#OK#") });
			return;
		}
		AdpInterfaceControl.getAdp(this.control).enableProgramPairing(pairingPort);
	}
}
