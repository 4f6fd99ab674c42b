/*
 * Runs one turbocharger group at a time. processTCSequence turns the group's rows into
 * SerialDataList objects, and processParallelTC queries them through the OBDContainer and
 * range-checks each answer. The outcome accumulates in one shared TurboChargerTestResult. A
 * polling thread may call processParallelTC, getTurboChargerDiagnosticsResult and isTestIsFinished
 * between sequences; both processing methods lock the controller, and the flags it reads are
 * volatile. Groups are numbered from 1, so the count from SystemParameters marks the last one.
 */
package autocom.turbocharger;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.OBDData;
import autocom.basic.AdpInterfaceCallback;
import autocom.basic.SystemParameters;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * Runs the turbocharger test sequences: a sequence is a turbocharger group, its rows read like
 * datalist rows (with name resource and unit), the first two the RPM and the temperature. The
 * result fails once a value lies outside its row's min and max, and passes otherwise; the test is
 * finished after the last group.
 */
public class TurboChargerController
{
	private final SystemParameters settings;
	private final AdpInterfaceCallback callback;
	private final OBDContainer container;
	/**
	 * Shared by all groups: once any group sets FAILED, no later group resets it, because PASSED
	 * is only set while the status is still null.
	 */
	private final TurboChargerTestResult result=new TurboChargerTestResult();
	private final DiagResult diagResult=new DiagResult();
	/**
	 * Starts empty, so a processParallelTC call before the first sequence queries nothing and
	 * returns an empty array.
	 */
	private SerialDataList[] rows=new SerialDataList[0];
	/**
	 * Written inside the synchronized methods but read by isTestIsFinished without the lock;
	 * volatile makes that read see the latest write.
	 */
	private volatile boolean testIsFinished;

	public TurboChargerController(SystemParameters settings, AdpInterfaceCallback callback, CarInterface adp)
	{
		this.settings=settings;
		this.callback=callback;
		container=new OBDContainer(adp, false);
	}

	public synchronized TurboChargerTestResult processTCSequence(int group, String[] cmds) throws AdpException
	{
		callback.debugMessage("TC sequence "+group);
		SerialDataList[] read=new SerialDataList[cmds.length];
		for (int i=0;i<cmds.length;i++)
		{
			// Fields 7 and 8 must exist, as in datalist rows, or the index throws. Field 7 becomes
			// both the resource number and the looked-up name.
			String[] f=AdpTools.splitString(cmds[i]);
			read[i]=new SerialDataList(new ResourceIdentifier(i, AdpTools.strToInt(f[7]), callback.getResource(AdpTools.strToInt(f[7]))), cmds[i]);
			read[i].unit=f[8];
		}
		rows=read;
		ParallelDataList[] values;
		try {values=processParallelTC();}
		catch (AdpException e) {testIsFinished=true; throw e;}
		for (ParallelDataList value : values)
			if (!value.inRange)
				result.setStatus(TurboChargerStatus.FAILED);
		// Example: with tc1 to tc3 present, groups 1 and 2 only record failures, and group 3
		// settles PASSED if nothing failed and ends the test.
		if (group>=settings.getTCGroupCount())
		{
			if (result.getStatus()==null)
				result.setStatus(TurboChargerStatus.PASSED);
			// the polling thread ends with the test, so the last group's values are passed on here
			callback.setParallelDatalistValue(values);
			testIsFinished=true;
		}
		return result;
	}

	/**
	 * Reads the current sequence's values.
	 */
	public synchronized ParallelDataList[] processParallelTC() throws AdpException
	{
		// The query fills each row's value in place; a value of "-" is treated as out of range and
		// is never parsed.
		container.query(rows, false, 0);
		ParallelDataList[] values=new ParallelDataList[rows.length];
		for (int i=0;i<rows.length;i++)
		{
			OBDData row=new OBDData(rows[i].cmd, null);
			// The minimum is parsed from its text, while the maximum comes as a number from
			// getMax. Example: value 120 with min 100 and max 150 is in range.
			boolean inRange=!"-".equals(rows[i].value) && Double.parseDouble(rows[i].value)>=Double.parseDouble(row.getMinStr())
				&& Double.parseDouble(rows[i].value)<=row.getMax();
			values[i]=new ParallelDataList(i, 0, row.getStartkod(), "", rows[i].part.sResource, rows[i].value, row.getMinStr(),
				String.valueOf(row.getMax()), rows[i].unit, inRange, false, false, false, 0);
		}
		// Only with at least two rows are the first two values published; otherwise the previous
		// pair stays.
		if (rows.length>1)
			diagResult.values=new String[] {whole(rows[0].value), whole(rows[1].value)};
		return values;
	}

	private static String whole(String value)
	{
		// Math.round rounds halves up, so 87.5 becomes 88; "-" becomes null.
		return "-".equals(value) ? null : String.valueOf(Math.round(Double.parseDouble(value)));
	}

	public boolean isTestIsFinished()
	{
		return testIsFinished;
	}

	/**
	 * Returns the same DiagResult object every time; its values change whenever processParallelTC
	 * runs.
	 */
	public DiagResult getTurboChargerDiagnosticsResult() throws AdpException
	{
		return diagResult;
	}

	/**
	 * The RPM and the temperature last read, as whole numbers.
	 */
	public static class DiagResult
	{
		/**
		 * Replaced as a whole array rather than modified, so a reader sees either the old pair or
		 * the new one.
		 */
		private volatile String[] values;

		public String[] getDatalistValue()
		{
			return values;
		}
	}
}
