/*
 * Holds the six values that describe one diagnosis system. The constructor sets each field once,
 * and only getters follow, with no setters, so an instance keeps the same references for its whole
 * life.
 */
package jaldavel.data;

import java.util.Vector;

import wow.basic.diagnosis.SerialDataList;

/**
 * A diagnosis system of the module: its name, protocol, ECU image, the points where the system
 * and its cable are drawn, and its datalists.
 */
public class ACDiagnosisSystem
{
	private String systemName;
	private String prot_name;
	private String ecu;
	private String pkt_x;
	private String pkt_xxd;
	private Vector<SerialDataList> datalists;

	/**
	 * No argument is checked, so nulls pass straight through. The Vector is stored as given rather
	 * than copied, so later changes by the caller show through getDatalists.
	 */
	public ACDiagnosisSystem(String systemName, String prot_name, String ecu, String pkt_x, String pkt_xxd, Vector<SerialDataList> datalists)
	{
		this.systemName = systemName;
		this.prot_name = prot_name;
		this.ecu = ecu;
		this.pkt_x = pkt_x;
		this.pkt_xxd = pkt_xxd;
		this.datalists = datalists;
	}

	public String getSystemName()
	{
		return systemName;
	}

	public String getProt_name()
	{
		return prot_name;
	}

	public String getEcu()
	{
		return ecu;
	}

	public String getPkt_x()
	{
		return pkt_x;
	}

	public String getPkt_xxd()
	{
		return pkt_xxd;
	}

	public Vector<SerialDataList> getDatalists()
	{
		return datalists;
	}
}
