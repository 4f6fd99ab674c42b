package autocom.turbocharger;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.basic.AdpInterfaceCallback;
import autocom.objects.TurboChargerTestResult;
import wow.basic.diagnosis.ParallelDataList;

/**
 * Runs the turbocharger test sequences.
 */
public class TurboChargerController
{
	public TurboChargerController(Object settings, AdpInterfaceCallback callback, CarInterface adp)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public TurboChargerTestResult processTCSequence(int group, String[] cmds)
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public ParallelDataList[] processParallelTC() throws AdpException
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public boolean isTestIsFinished()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public DiagResult getTurboChargerDiagnosticsResult()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public static class DiagResult
	{
		public String[] getDatalistValue() throws AdpException
		{
			// TODO issue 5
			throw new UnsupportedOperationException("TODO issue 5");
		}
	}
}
