package welvenia.clientside;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

class AdpInterfaceControl$17 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ SerialPortInfo[] val$ports;

	AdpInterfaceControl$17(final AdpInterfaceControl this$0, final SerialPortInfo[] val$ports) {
		this.this$0 = this$0;
		this.val$ports = val$ports;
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
		// Device type 901 gets its port list rewritten before it reaches the adapter.
		if (AdpInterfaceControl.getDeviceType(this.this$0) == 901) {
			usePorts = AdpInterfaceControl.adjustPorts(this.this$0, usePorts);
		}
		AdpInterfaceControl.getAdp(this.this$0).setCommunicationPorts(usePorts);
		// Initialization must follow setCommunicationPorts so it runs on the chosen ports.
		this.this$0.adpInitialization();
	}
}
