/*
 * Stand-in for the host platform's dialog result (wow library): the button and the chosen entry.
 */
package wow.basic.dialog;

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
