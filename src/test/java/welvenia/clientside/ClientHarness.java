/*
 * Wraps PDThinClient so tests can drive the plug-in through text lines and wait for the messages
 * it sends. Every test builds its own harness and must close it before the next one, because close
 * disposes the host window and its owned windows on the Swing thread and clears the static dialog
 * registry.
 */
package welvenia.clientside;

import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import pdthinclient.PDThinClient;

/**
 * Starts the plug-in as the client start does (host window, box 999, the simulator on a vehicle
 * file of the test resources), records each message it sends and answers 39 like the host.
 * Settings are given as "key=value"; a vehicle name without "/" is read beside this class.
 */
public class ClientHarness
{
	public final PDThinClient host;
	public final AdpInterfaceControl plugin;

	public ClientHarness(String vehicle, boolean dialogsShown, String... settings) throws Exception
	{
		// The vehicle is looked up with Class.getResource, so a name starting with "/" is taken
		// from the classpath root. A missing file makes getResource return null and the
		// constructor throw.
		System.setProperty("simulator.vehicle", new File(ClientHarness.class.getResource(vehicle).toURI()).getPath());
		Properties p=new Properties();
		// The defaults are set before the settings are read, so a setting such as "box=100"
		// replaces 999.
		p.setProperty("box", "999");
		p.setProperty("dialogs", dialogsShown ? "shown" : "suppressed");
		for (String s : settings)
			p.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=')+1));
		// The listener does nothing; messages are read back through host.waitFor and getMessages.
		host=new PDThinClient(p, message -> {});
		plugin=host.plugin;
	}

	/**
	 * Calls as a line of the client start does ("adp." the engine, "cb." the callback).
	 */
	public Object call(String line) throws Exception
	{
		return host.call(line);
	}

	/**
	 * Calls on a thread of its own, for calls that block (dialogs waiting for a click).
	 */
	public void callAsync(String line)
	{
		new Thread(() -> {
			try
			{
				host.call(line);
			}
			catch (Exception e)
			{
				// A failure is only printed, so the test has to notice it through the messages
				// that did or did not arrive.
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * The next message with the code after the one the last wait found; fails after 10 s.
	 */
	public Object[] waitFor(int code) throws InterruptedException
	{
		Object[] message=host.waitFor(code, 10000L);
		// A null result after the 10 s timeout fails the test with the missing code.
		assertNotNull("no message "+code, message);
		return message;
	}

	public List<Object[]> messages()
	{
		return host.getMessages();
	}

	/**
	 * Clicks a process button (1 to 4) of the top dialog as the user.
	 */
	public void click(int button) throws Exception
	{
		host.click(button);
	}

	public void close()
	{
		try
		{
			// Owned windows such as dialogs and the oscilloscope are disposed before the host, all
			// on the Swing thread.
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : host.getOwnedWindows())
					w.dispose();
				host.dispose();
			});
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		// The registry is static, so without this a dialog from one test would still be found by
		// the next.
		AdpInterfaceControl.registeredDialogFrameControls.clear();
	}
}
