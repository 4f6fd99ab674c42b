/*
 * Stand-in for the host platform's datalist row (wow library): the command that reads it, the
 * part (name resource) it shows and the value last read.
 */
package wow.basic.diagnosis;

public class SerialDataList implements java.io.Serializable
{
	public ResourceIdentifier part;
	public String cmd;
	public String value;
	public String unit;

	public SerialDataList(ResourceIdentifier part, String cmd)
	{
		this.part=part;
		this.cmd=cmd;
	}
}
