/*
 * Thin view over one SystemParameters that forwards its idt list, which is empty when the protocol
 * data has no idt key.
 */
package autocom.obd;

import autocom.basic.SystemParameters;

/**
 * The identification protocols of a scan protocol, offered for choice.
 */
public class OBD1ProtocolGUI
{
	private SystemParameters system;

	public OBD1ProtocolGUI(SystemParameters system)
	{
		this.system=system;
	}

	public String[] getIdentificationProtocols()
	{
		return system.getIdentificationProtocols();
	}
}
