/*
 * Carries no state or behaviour beyond ACDiagnosisSystem; the subclass type itself is its only
 * distinction.
 */
package jaldavel.data;

import java.util.Vector;

import wow.basic.diagnosis.SerialDataList;

/**
 * A system diagnosed over EOBD.
 */
public class ACDiagnosisSystem_EOBD extends ACDiagnosisSystem
{
	/**
	 * Forwards every argument untouched to the base constructor, which stores them as given.
	 */
	public ACDiagnosisSystem_EOBD(String systemName, String prot_name, String ecu, String pkt_x, String pkt_xxd, Vector<SerialDataList> datalists)
	{
		super(systemName, prot_name, ecu, pkt_x, pkt_xxd, datalists);
	}
}
