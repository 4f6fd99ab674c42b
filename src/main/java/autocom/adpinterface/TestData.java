/*
 * Plain public fields for one adjustment test case, with no behaviour of its own.
 */
package autocom.adpinterface;

/**
 * A recorded adjustment test case.
 */
public class TestData
{
	public String protocolName;
	public String[] protocolLines;
	public int pFuncNr;
	public boolean pFuncResult;
}
