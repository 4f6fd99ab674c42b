/*
 * Stand-in for the host platform's dialog button (wow library): its label and state.
 */
package wow.basic.dialog;

public class Button implements java.io.Serializable
{
	public int status;
	public String text;

	public Button(String text)
	{
		this.text=text;
	}
}
