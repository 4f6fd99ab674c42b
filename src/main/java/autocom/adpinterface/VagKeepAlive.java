/*
 * A timer task that owns its own daemon Timer. The constructor schedules it at once when the
 * command is non-empty; run sends the command through the communicator and swallows errors; stop
 * cancels the timer.
 */
package autocom.adpinterface;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps a VAG activation alive while it runs: sends its command every second (none if empty).
 */
public class VagKeepAlive extends TimerTask
{
	public int type;
	private final CarInterface adp;
	private final String cmd;
	private final Timer timer=new Timer(true);

	VagKeepAlive(CarInterface adp, String cmd, int type)
	{
		this.adp=adp;
		this.cmd=cmd;
		this.type=type;
		if (cmd.length()>0)
			timer.schedule(this, 1000, 1000);
	}

	@Override
	public void run()
	{
		// A failed send is left to the next activation step to notice.
		try
		{
			adp.sendCommand(cmd);
		}
		catch (AdpException e)
		{
		}
	}

	public void stop()
	{
		timer.cancel();
	}

	public void setTagToFinished()
	{
		stop();
	}
}
