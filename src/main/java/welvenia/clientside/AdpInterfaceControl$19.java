package welvenia.clientside;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

class AdpInterfaceControl$19 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ SerialPortInfo[] val$ports;
	private final /* synthetic */ String val$path;

	AdpInterfaceControl$19(final AdpInterfaceControl this$0, final SerialPortInfo[] val$ports, final String val$path) {
		this.this$0 = this$0;
		this.val$ports = val$ports;
		this.val$path = val$path;
	}

	public void run() {
		SerialPortInfo[] usePorts;
		// Box type 999 ignores the given ports and uses a single simulator port.
		if (AdpInterfaceControl.getAdp(this.this$0).getAdpBoxType() == 999) {
			usePorts = new SerialPortInfo[]
					{ new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class) };
		} else if (this.val$ports.length == 0) {
			usePorts = this.this$0.configureAdp(AdpInterfaceControl.getDeviceType(this.this$0), this.val$ports, true);
			this.this$0.adpConfiguration(usePorts);
		} else {
			usePorts = this.val$ports;
		}
		AdpInterfaceControl.getAdp(this.this$0).uploadFirmwareEx(usePorts, this.val$path, false);
	}
}
