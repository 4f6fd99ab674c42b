/*
 * Carries a dialog's answer back from showDialog; dependencyIndex is not set by the constructor
 * and stays 0 unless written directly.
 */
package autocom.dialog;

/**
 * What the user did in a dialog: the button (3 = OK/next, 4 = cancel/no) and the chosen entry.
 */
public class InputResult implements java.io.Serializable
{
	public int input;
	public int selectedIndex;
	public int dependencyIndex;
	public int dependencyValue;

	public InputResult(int input, int selectedIndex, int dependencyValue)
	{
		this.input=input;
		this.selectedIndex=selectedIndex;
		this.dependencyValue=dependencyValue;
	}
}
