/*
 * Stand-in for the host platform's parallel-measurement row (wow library): one measured pin with its
 * value, range and unit; a message payload.
 */
package wow.basic.diagnosis;

public class ParallelDataList implements java.io.Serializable
{
	public int pos;
	public int commandType;
	public String internalPinname;
	public String pinname;
	public String function;
	public String value;
	public String min;
	public String max;
	public String unit;
	public boolean inRange;
	public boolean[] flags;
	public int type;

	public ParallelDataList(int pos, String pinname, String function, String value, String unit)
	{
		this.pos=pos;
		this.pinname=pinname;
		this.function=function;
		this.value=value;
		this.unit=unit;
	}

	public ParallelDataList(int pos, int commandType, String internalPinname, String pinname, String function, String value,
		String min, String max, String unit, boolean inRange, boolean flag1, boolean flag2, boolean flag3, int type)
	{
		this(pos, pinname, function, value, unit);
		this.commandType=commandType;
		this.internalPinname=internalPinname;
		this.min=min;
		this.max=max;
		this.inRange=inRange;
		this.flags=new boolean[] {flag1, flag2, flag3};
		this.type=type;
	}
}
