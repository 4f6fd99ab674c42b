package welvenia.clientside;

import wow.basic.communication.SerialPortInfo;
import wow.basic.dialog.Button;
import wow.communication.PCSerialCommunicationDriver;

class AdpInterfaceControl$20 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ SerialPortInfo[] val$ports;

	AdpInterfaceControl$20(final AdpInterfaceControl this$0, final SerialPortInfo[] val$ports) {
		this.this$0 = this$0;
		this.val$ports = val$ports;
	}

	public void run() {
		SerialPortInfo[] usePorts;
		if (AdpInterfaceControl.getAdp(this.this$0).getAdpBoxType() == 999) {
			usePorts = new SerialPortInfo[]
					{ new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class) };
		} else {
			usePorts = this.val$ports;
		}
		SerialPortInfo pairingPort = null;
		// When several ports have type 4, the last one found is used.
		for (int i = 0; i < usePorts.length; ++i) {
			if (usePorts[i].getPortType() == 4) {
				pairingPort = usePorts[i];
			}
		}
		// With no type 4 port, which includes an empty list, dialog 50035 is shown and pairing is
		// not started.
		if (pairingPort == null) {
			this.this$0.showDialog(true, true, 50035, null, null, null, null, new Button[]
					{ new Button("#OK#") });
			return;
		}
		AdpInterfaceControl.getAdp(this.this$0).enableProgramPairing(pairingPort);
	}
}
