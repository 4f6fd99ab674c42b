/*
 * Checked exception that carries a numeric error code beside its message; getErrCode reads the
 * code back.
 */
package autocom.adpinterface;

/**
 * Error of the diagnostic interface: 3000..3999 are communication errors, 6000/6001 adapter open failures.
 */
public class AdpException extends Exception
{
	private int errCode;

	public AdpException(int code, String msg)
	{
		super(msg);
		errCode=code;
	}

	public int getErrCode()
	{
		return errCode;
	}
}
