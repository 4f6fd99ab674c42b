/*
 * Defines no fields or methods, so only the runtime type distinguishes these systems from the base
 * class.
 */
package jaldavel.data;

import java.util.Vector;

import wow.basic.diagnosis.SerialDataList;

/**
 * A system diagnosed in parallel with others.
 */
public class ACDiagnosisSystem_Parallel extends ACDiagnosisSystem
{
	/**
	 * Forwards all six arguments unchanged to the base constructor, which keeps them as given.
	 */
	public ACDiagnosisSystem_Parallel(String systemName, String prot_name, String ecu, String pkt_x, String pkt_xxd, Vector<SerialDataList> datalists)
	{
		super(systemName, prot_name, ecu, pkt_x, pkt_xxd, datalists);
	}
}
