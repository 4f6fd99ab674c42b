/*
 * Pairs the protocol an ISS found with the codes it read, and reaches the user interface through
 * onISSPerformed.
 */
package autocom.obd;

import wow.basic.diagnosis.Code;

/**
 * Result of an ISS: the protocol and the fault codes read, null if the ISS failed.
 */
public class ISSResults implements java.io.Serializable
{
	public String protocol;
	public Code[] codes;

	public ISSResults(String protocol, Code[] codes)
	{
		this.protocol=protocol;
		this.codes=codes;
	}
}
