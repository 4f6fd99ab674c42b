/*
 * Immutable pair of a fault code and its text; only the text has a getter, and the code is stored
 * but not exposed.
 */
package autocom.obd;

/**
 * A fault code with its text (null when the code is not listed).
 */
public class LookupCode implements java.io.Serializable
{
	private String code;
	private String text;

	public LookupCode(String code, String text)
	{
		this.code=code;
		this.text=text;
	}

	public String getText()
	{
		return text;
	}
}
