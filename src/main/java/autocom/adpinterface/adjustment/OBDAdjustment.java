/*
 * Runs one adjustment function's rows through the communicator and collects labelled texts for a
 * final dialog. run passes each row to runRow, which chooses its handling by the invert field:
 * keep-alive rows only start a daemon timer, and the others send field 0 and judge the reply. The
 * status list and the keep-alive timer belong to the instance, so one object serves one run.
 * Subclasses extend runRow and keepAliveTask and reach the communicator through getAdapter.
 */
package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.AdpInterface;
import autocom.dialog.Button;

import java.util.ArrayList;
import java.util.StringJoiner;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs an adjustment function on the communicator: its rows in turn. A row's invert field gives its
 * kind: K a keep-alive (sent every G seconds while the other rows run), T a text (the reply's bytes
 * as characters), S a service status (the reply's first byte; its text is resource max plus the
 * status, it succeeds if it is the confirmation code); any other row succeeds if its reply begins
 * with the confirmation code (0: any reply). The texts and statuses read are shown at the end,
 * each labelled with resource min.
 */
public class OBDAdjustment
{
	private CarInterface adapter;
	private final AdpInterface engine;
	private final ArrayList<StatusObj> status=new ArrayList<StatusObj>();
	private Timer keepAlive;

	public OBDAdjustment(CarInterface adapter, AdpInterface engine)
	{
		this.adapter=adapter;
		this.engine=engine;
	}

	static CarInterface getAdapter(OBDAdjustment adjustment)
	{
		return adjustment.adapter;
	}

	/**
	 * True if every row succeeded.
	 */
	public boolean run(int pFunction, String[] cmds) throws AdpException
	{
		engine.aiDebug("obdAdjustment: p"+pFunction);
		boolean success=true;
		try
		{
			// &= keeps going after a failed row, so every row runs and the result is false if any
			// row failed.
			for (String cmd : cmds)
				success&=runRow(new OBDData(cmd, null));
		}
		finally
		{
			// The timer is cancelled even when a row throws, so no keep-alive outlives the run.
			if (keepAlive!=null)
				keepAlive.cancel();
		}
		// The dialog appears only if a T or S row ran; each line reads "label: value".
		if (!status.isEmpty())
		{
			StringJoiner text=new StringJoiner("\n");
			for (StatusObj s : status)
				text.add(s.left+": "+s.right);
			engine.getCallback().showDialog(true, true, "", 0, text.toString(), null, null, null, null, new Button("#OK#"), 4, 0);
		}
		return success;
	}

	boolean runRow(OBDData row) throws AdpException
	{
		String kind=row.getInvertStr();
		if ("K".equals(kind))
		{
			// Example: a G field of 2.5 gives a 2500 ms period, and the first send also comes
			// after one period.
			long period=(long)(Double.parseDouble(row.getFaktor_G_Str())*1000);
			keepAlive=new Timer(true);
			keepAlive.schedule(keepAliveTask(row.getStartkod()), period, period);
			return true;
		}
		String reply=adapter.sendCommand(row.getStartkod());
		if ("T".equals(kind))
		{
			GetTextResults text=getText(reply);
			status.add(new StatusObj(label(row), text.s));
			return text.success;
		}
		if ("S".equals(kind))
		{
			GetServiceStatusResults s=getServiceStatus(row, reply);
			status.add(new StatusObj(label(row), s.txt+" ("+s.hexVal+")"));
			return s.success;
		}
		String[] bytes=AdpTools.splitString(reply);
		// Same rule as the communicator's sendRow, but a missing confirmation gives false instead
		// of an exception.
		return "0".equals(row.getBekraftelsekod()) || (bytes.length>0 && bytes[0].equals(row.getBekraftelsekod()));
	}

	TimerTask keepAliveTask(String cmd)
	{
		return new KeepAliveTask(this, cmd);
	}

	private String label(OBDData row)
	{
		// The min field must be a decimal resource id, otherwise NumberFormatException is thrown.
		return engine.getResource(AdpTools.strToInt(row.getMinStr()));
	}

	/**
	 * The reply's hex bytes as characters; no success without any or with one that is no byte.
	 */
	private GetTextResults getText(String reply)
	{
		StringBuilder s=new StringBuilder();
		for (String b : AdpTools.splitString(reply))
		{
			// Any token that is not exactly two hex digits fails the row, and the raw reply is
			// shown instead.
			if (!b.matches("[0-9A-Fa-f]{2}"))
				return new GetTextResults(reply, false);
			// Each byte becomes one character, so "41 42" gives "AB".
			s.append((char)AdpTools.hexToInt(b));
		}
		return new GetTextResults(s.toString(), s.length()>0);
	}

	private GetServiceStatusResults getServiceStatus(OBDData row, String reply)
	{
		String[] bytes=AdpTools.splitString(reply);
		// A missing first token, or one that is not a byte, gives status -1, the raw reply as
		// text, and failure.
		if (bytes.length==0 || !bytes[0].matches("[0-9A-Fa-f]{2}"))
			return new GetServiceStatusResults(-1, reply, "", false);
		int s=AdpTools.hexToInt(bytes[0]);
		// Example: max 2000 and status byte 05 look up resource 2005. Success needs the status to
		// equal field 2 read as hex.
		return new GetServiceStatusResults(s, engine.getResource(row.getMax()+s), bytes[0], s==AdpTools.hexToInt(row.getBekraftelsekod()));
	}

	/**
	 * Holds a left and right string pair; the constructor is private.
	 */
	class StatusObj {
	  String left;
	  String right;
	  private StatusObj(String left, String right) {
	    this.left = left;
	    this.right = right;
	  }
	}

	/**
	 * Pairs a string with a success flag so both return together.
	 */
	static class GetTextResults {
		public String s;
		public boolean success;
		public GetTextResults(String s, boolean success) {
			this.s = s;
			this.success = success;
		}
	}

	/**
	 * Bundles a status code, its text and hex form, plus a success flag.
	 */
	static class GetServiceStatusResults {
		public int status;
		public String txt;
		public String hexVal;
		public boolean success;
		public GetServiceStatusResults(int status, String txt, String hexVal, boolean success) {
			this.status = status;
			this.txt = txt;
			this.hexVal = hexVal;
			this.success = success;
		}
	}
}
