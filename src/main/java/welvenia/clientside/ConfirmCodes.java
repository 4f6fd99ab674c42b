package welvenia.clientside;

/**
 * Confirmation codes by code type and code.
 */
class ConfirmCodes
{
	// TODO issue 7
	String getConfirmCode(String codeType, String code)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
