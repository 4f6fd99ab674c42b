/*
 * Serializable button value; status starts at 0 and is only ever written directly, since no
 * constructor takes it.
 */
package autocom.dialog;

/**
 * A dialog button: its label and state.
 */
public class Button implements java.io.Serializable
{
	public int status;
	public String text;

	public Button(String text)
	{
		this.text=text;
	}
}
