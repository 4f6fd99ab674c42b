/*
 * Stand-in for the oscilloscope component's control panel (oscilloscope library): the sync pins to
 * choose from and a button that triggers a sweep on the chosen one.
 */
package oscilloscope;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OsciPanel extends JPanel
{
	private final JComboBox<String> syncPins;
	private final JButton trigger=new JButton("Trigger");
	private final JLabel state=new JLabel("free running");

	public OsciPanel(OsciContainer osci, String[] syncPinNames)
	{
		syncPins=new JComboBox<String>(syncPinNames);
		trigger.addActionListener(e -> {
			trigger.setEnabled(false);
			state.setText("waiting");
			osci.trigger((String)syncPins.getSelectedItem());
		});
		add(new JLabel("Sync"));
		add(syncPins);
		add(trigger);
		add(state);
	}

	/**
	 * The sweep is complete: a new one may be triggered.
	 */
	public void triggeringEnded()
	{
		trigger.setEnabled(true);
		state.setText("triggered");
	}
}
