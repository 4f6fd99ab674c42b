/*
 * Stand-in for the oscilloscope component's container (oscilloscope library): holds the screen,
 * which draws the samples of each channel as a trace as wide as the screen. A triggered sweep ends
 * when the trace fills the screen, reported as the property "triggering" turning false.
 */
package oscilloscope;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class OsciContainer extends JPanel
{
	private static final Color[] COLORS={Color.GREEN, Color.YELLOW, Color.CYAN, Color.MAGENTA};

	private final Map<Integer,List<Integer>> traces=new TreeMap<Integer,List<Integer>>();
	private final JComponent screen=new Screen();
	private int sweep=100;
	private boolean triggering;
	private String syncPin="";

	public OsciContainer()
	{
		super(new BorderLayout());
	}

	public JComponent getScreen()
	{
		return screen;
	}

	/**
	 * The screen was resized: a sweep takes one sample per pixel of its width.
	 */
	public void componentResized(ComponentEvent e)
	{
		sweep=Math.max(1, screen.getWidth());
		screen.repaint();
	}

	/**
	 * Starts a sweep synchronised to the pin: the traces restart.
	 */
	public synchronized void trigger(String pin)
	{
		syncPin=pin;
		traces.clear();
		triggering=true;
		screen.repaint();
	}

	public void addSamples(int channel, int num, int[] values)
	{
		boolean ended;
		synchronized(this)
		{
			List<Integer> trace=traces.computeIfAbsent(channel, c -> new ArrayList<Integer>());
			for (int i=0; i<num; i++)
				trace.add(values[i]);
			while (trace.size()>sweep)
				trace.remove(0);
			ended=triggering && trace.size()==sweep;
			if (ended)
				triggering=false;
		}
		screen.repaint();
		if (ended)
			firePropertyChange("triggering", true, false);
	}

	private class Screen extends JComponent
	{
		protected void paintComponent(Graphics g)
		{
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.DARK_GRAY);
			for (int x=0; x<getWidth(); x+=50)
				g.drawLine(x, 0, x, getHeight());
			for (int y=0; y<getHeight(); y+=50)
				g.drawLine(0, y, getWidth(), y);
			synchronized(OsciContainer.this)
			{
				int low=0, high=1;
				for (List<Integer> trace : traces.values())
					for (int v : trace)
					{
						low=Math.min(low, v);
						high=Math.max(high, v);
					}
				int c=0;
				for (List<Integer> trace : traces.values())
				{
					g.setColor(COLORS[c++%COLORS.length]);
					for (int x=1; x<trace.size(); x++)
						g.drawLine(x-1, y(trace.get(x-1), low, high), x, y(trace.get(x), low, high));
				}
			}
			g.setColor(Color.WHITE);
			g.drawString(triggering ? "sync "+syncPin : syncPin, 5, 15);
		}

		private int y(int v, int low, int high)
		{
			return getHeight()-1-(int)((long)(v-low)*(getHeight()-1)/(high-low));
		}
	}
}
