/*
 * Stand-in for the host platform's dialog input (wow library): a choice list or a progress bar.
 */
package wow.basic.dialog;

public class Input implements java.io.Serializable
{
	public int type;
	public String[] values;
	public int defaultIndex;
	public int interval;
	public int max;
	public int min;
	public int onMax;
	public int step;
	public int value;

	public Input(int type, String[] values, int defaultIndex)
	{
		this.type=type;
		this.values=values;
		this.defaultIndex=defaultIndex;
	}
}
