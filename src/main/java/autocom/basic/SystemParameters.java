package autocom.basic;

import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * Parameters of the current system, parsed from its protocol data. Keys: scan=1 (a scan
 * protocol), ecu (ECU names), start (start command rows), exit (exit command row), idt (the
 * protocols a scan protocol identifies), id (system identification command).
 */
public class SystemParameters extends ProtocolParameters
{
	private String protocolName;

	SystemParameters(String protocolName, String data)
	{
		super(data);
		this.protocolName=protocolName;
	}

	String getProtocolName()
	{
		return protocolName;
	}

	boolean isScanProtocol()
	{
		return "1".equals(value("scan"));
	}

	String[] getEcuNames()
	{
		return list("ecu");
	}

	ResourceIdentifier getStartCmds()
	{
		ResourceIdentifier ri=new ResourceIdentifier(0,0,value("start"));
		ri.sResources=list("start");
		return ri;
	}

	ResourceIdentifier getExitCmd()
	{
		return new ResourceIdentifier(0,0,value("exit"));
	}

	public String[] getIdentificationProtocols()
	{
		return list("idt");
	}

	String getIdentificationCmd()
	{
		return value("id");
	}

	boolean canReadSystemID()
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	ResourceIdentifier getReadFaultCodeCmd()
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	String[] getEraseFaultCodeCmds()
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	String[] getFICmds()
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	String[] getFFCmds()
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	void setCGroup(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	int getCType()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getCGroupStartCmd()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getCGroupStopCmd()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getCGroupMessageID()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getCGroupPartID()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	String[] getCSCmds()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	boolean getCVAG_CAN()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getWRCmd()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getWRType()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getDCmdsAll()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getDGroupPart(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getDGroupCmds(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	SerialDataList[] getDGroupDatalists(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	String getAGroupType(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getAMessageID(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getAGroupIdLine(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getAGroupCmdsAll(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	SerialDataList[] getAGroupDatalists(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	String[] getAGroupPreCmds(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	String[] getAGroupPostCmds(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	String getTGroupType(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getTMessageID(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getTGroupIdLine(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getTGroupCmdsAll(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	SerialDataList[] getTGroupDatalists(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	String[] getTGroupPreCmds(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	String[] getTGroupPostCmds(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getTCGroupCmdsAll(int group)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	ResourceIdentifier getReadFaultCodeCmdAll()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}
}
