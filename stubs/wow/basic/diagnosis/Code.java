/*
 * Stand-in for the host platform's fault code (wow library): a message payload with the code, its
 * text and the replies to the code's fault information and freeze frame commands.
 */
package wow.basic.diagnosis;

public class Code implements java.io.Serializable
{
	public String code;
	public String text;
	public String info;
	public String freezeFrame;

	public Code(String code)
	{
		this.code=code;
	}
}
