/*
 * Covers both dialog input kinds in one class. Each constructor fills only its own kind's fields,
 * so the other kind's fields keep their defaults of null or 0.
 */
package autocom.dialog;

/**
 * A dialog input: a choice list (type 2) or a progress bar (type 3).
 */
public class Input implements java.io.Serializable
{
	public int type;
	public String[] values;
	public int defaultIndex;
	public int interval;
	public int max;
	public int min;
	public int onMax;
	/**
	 * step is set by neither constructor and stays 0 unless written directly.
	 */
	public int step;
	public int value;

	public Input(int type, String[] values, int defaultIndex)
	{
		this.type=type;
		this.values=values;
		this.defaultIndex=defaultIndex;
	}

	public Input(int type, int min, int max, int interval, int onMax, int value)
	{
		this.type=type;
		this.min=min;
		this.max=max;
		this.interval=interval;
		this.onMax=onMax;
		this.value=value;
	}
}
