/*
 * Pairs a protocol name with its data line. isScanProtocol pads the line with ';' on both sides so
 * that scan=1 matches at the start, the end or in between. Unlike ProtocolParameters, it does no
 * trimming, so "scan = 1" is not matched.
 */
package autocom.objects;

/**
 * A protocol by name with its data: one line of key=value pairs separated by ';'
 * (lists separated by ','); a scan protocol carries scan=1.
 */
public class OBDProtocol implements java.io.Serializable
{
	private String name;
	private String data;

	public OBDProtocol(String name, String data)
	{
		this.name=name;
		this.data=data;
	}

	public String getData()
	{
		return data;
	}

	public boolean isScanProtocol()
	{
		return (";"+data+";").contains(";scan=1;");
	}
}
