/*
 * Builds a Swing dialog from a header, a vertical stack of optional content and a row of buttons,
 * and keeps the user's answers in volatile fields that other threads poll. Every optional part
 * starts hidden. Each setter shows its part only when given content and then calls relayout, which
 * repacks once the dialog is showing. Presses, releases and clicks go to the
 * ACDialogActionHandler, so setActionHandler must come first. display and setVisible(false) set
 * shown and hidden under sync, which waitForShow and waitForHide block on.
 */
package welvenia.clientside;

import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.TrailerConfigurationDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import wow.basic.dialog.InternalDialogFrameControl;

/**
 * The dialog of the adapter: function and caption, HTML or message text, step controls, a matrix,
 * a choice list or progress bar, and up to four process buttons numbered 1 to 4. The adapter calls
 * the setters from its worker threads and queues only display() on the event dispatch thread; the
 * setters change the components directly, and a showing dialog is packed on the event dispatch thread.
 */
class ACDialogFunctionControl extends InternalDialogFrameControl
{
	/**
	 * The monitor for shown and hidden only: display and setVisible notify on it, and the two wait
	 * methods wait on it.
	 */
	private final Object sync=new Object();
	private boolean shown;
	/**
	 * Becomes true only if the dialog was shown first, so a setVisible(false) before display does
	 * not release waitForHide. Neither flag is reset once set.
	 */
	private boolean hidden;
	private ACDialogActionHandler handler;
	private boolean blocking;
	private int helpID;
	/**
	 * 0 means no click since creation or resetValues. It is written on the event dispatch thread
	 * and polled by worker threads, hence volatile.
	 */
	private volatile int lastClickedButton;
	/**
	 * Follows the choice list or the matrix row, whichever changed last; a cleared matrix
	 * selection stores -1.
	 */
	private volatile int selectedIndex;
	private volatile int selectedValue;
	private volatile int selectedStep;
	/**
	 * Descriptions of the four process buttons; a null slot hides that button.
	 */
	private final Button[] buttons=new Button[4];
	/**
	 * The last pressed state per button, so change events that leave it unchanged report nothing.
	 */
	private final boolean[] pressed=new boolean[4];
	private boolean autoClick;
	private int autoClickButton;
	private TrailerConfigurationDialog trailerConfiguration;

	final JLabel functionLabel=new JLabel();
	final JLabel captionLabel=new JLabel();
	final JLabel helpLabel=new JLabel();
	final JEditorPane htmlPane=new JEditorPane("text/html","");
	private final JScrollPane htmlScroll=new JScrollPane(htmlPane);
	final JTextArea messageArea=new JTextArea(4,40);
	private final JPanel stepPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
	final JTable matrix=new JTable();
	private final JScrollPane matrixScroll=new JScrollPane(matrix);
	final JComboBox<String> choice=new JComboBox<String>();
	final JProgressBar progress=new JProgressBar();
	private final JButton printButton=new JButton();
	final JButton[] processButtons=new JButton[4];

	ACDialogFunctionControl()
	{
		JPanel head=new JPanel(new GridLayout(0,1));
		head.add(functionLabel);
		head.add(captionLabel);
		htmlPane.setEditable(false);
		messageArea.setEditable(false);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		JPanel center=new JPanel();
		center.setLayout(new BoxLayout(center,BoxLayout.Y_AXIS));
		center.add(htmlScroll);
		center.add(messageArea);
		center.add(stepPanel);
		center.add(matrixScroll);
		center.add(choice);
		center.add(progress);
		JPanel south=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(helpLabel);
		south.add(printButton);
		printButton.setText(AdpInterfaceControl.getLabel("#print#"));
		printButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { print(); } });
		for (int i=0;i<4;i++)
		{
			final int n=i+1;
			processButtons[i]=new JButton();
			processButtons[i].addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { click(n); } });
			// The button model also fires change events for arming and rollover; pressedChanged
			// passes on only real press transitions.
			processButtons[i].getModel().addChangeListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { pressedChanged(n); } });
			south.add(processButtons[i]);
		}
		choice.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { selectedIndex=selectedValue=choice.getSelectedIndex(); } });
		matrix.getSelectionModel().addListSelectionListener(new ListSelectionListener() { public void valueChanged(ListSelectionEvent e) { selectedIndex=matrix.getSelectedRow(); } });
		progress.addChangeListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { progressChanged(); } });
		getContentPane().add(head,BorderLayout.NORTH);
		getContentPane().add(center,BorderLayout.CENTER);
		getContentPane().add(south,BorderLayout.SOUTH);
		// The window's close control does nothing; the dialog goes away only through
		// setVisible(false) or dispose.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		for (java.awt.Component c : new java.awt.Component[] {htmlScroll,messageArea,stepPanel,matrixScroll,choice,progress,printButton})
			c.setVisible(false);
		showButtons();
	}

	void setActionHandler(ACDialogActionHandler handler)
	{
		this.handler=handler;
	}

	void display()
	{
		// The dialog is packed and placed before it is made visible, and shown is set only
		// afterwards, so waitForShow returns after setVisible(true) has returned.
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		synchronized(sync)
		{
			shown=true;
			sync.notifyAll();
		}
	}

	public void setVisible(boolean visible)
	{
		// Every hide, including one from hideDialogFrame, runs this override and so releases
		// waitForHide.
		super.setVisible(visible);
		if (!visible)
			synchronized(sync)
			{
				hidden=shown;
				sync.notifyAll();
			}
	}

	void waitForShow()
	{
		synchronized(sync)
		{
			while (!shown)
				try {sync.wait();} catch (InterruptedException e) {return;}
		}
	}

	void waitForHide()
	{
		synchronized(sync)
		{
			while (!hidden)
				try {sync.wait();} catch (InterruptedException e) {return;}
		}
	}

	/**
	 * A click ends a press first, so the engine sees press, release, click in that order.
	 */
	private void click(int button)
	{
		if (pressed[button-1])
		{
			pressed[button-1]=false;
			handler.onDialogButtonReleased(button);
		}
		// The button is stored before the handler runs, so a polling thread can see the click
		// while the handler is still busy.
		lastClickedButton=button;
		handler.onDialogButtonClicked(button);
	}

	private void pressedChanged(int button)
	{
		boolean now=processButtons[button-1].getModel().isPressed();
		if (now==pressed[button-1])
			return;
		pressed[button-1]=now;
		if (now)
			handler.onDialogButtonPressed(button);
		else
			handler.onDialogButtonReleased(button);
	}

	private void progressChanged()
	{
		selectedValue=progress.getValue();
		// The automatic click needs a visible bar at its maximum and no earlier click. Because
		// click sets lastClickedButton, it fires at most once. Example: with a maximum of 100,
		// setting the value to 100 clicks autoClickButton.
		if (autoClick && progress.isVisible() && progress.getValue()>=progress.getMaximum() && lastClickedButton==0)
			click(autoClickButton);
	}

	private void print()
	{
		// Prints the content pane as a single page moved to the printable area, without scaling it
		// to fit.
		PrinterJob job=PrinterJob.getPrinterJob();
		job.setPrintable(new java.awt.print.Printable()
		{
			public int print(Graphics g,PageFormat format,int page)
			{
				if (page>0)
					return java.awt.print.Printable.NO_SUCH_PAGE;
				((Graphics2D)g).translate(format.getImageableX(),format.getImageableY());
				getContentPane().printAll(g);
				return java.awt.print.Printable.PAGE_EXISTS;
			}
		});
		if (job.printDialog())
			try {job.print();} catch (PrinterException e) {}
	}

	/**
	 * Only stores the choice; progressChanged applies it on the next change of the bar's value.
	 */
	void enableAutomaticButtonClickAtProgressbarMax(boolean enable,int button)
	{
		autoClick=enable;
		autoClickButton=button;
	}

	int getLastClickedButton()
	{
		return lastClickedButton;
	}

	int getSelectedIndex()
	{
		return selectedIndex;
	}

	int getSelectedValue()
	{
		return selectedValue;
	}

	int getSelectedStep()
	{
		return selectedStep;
	}

	boolean isBlocking()
	{
		return blocking;
	}

	void setBlocking(boolean blocking)
	{
		this.blocking=blocking;
	}

	/**
	 * Returns to no click, with index, value and step at 0. The show methods call it before
	 * configuring a new control.
	 */
	void resetValues()
	{
		lastClickedButton=0;
		selectedIndex=0;
		selectedValue=0;
		selectedStep=0;
	}

	void setHelpID(int helpID)
	{
		this.helpID=helpID;
		helpLabel.setToolTipText(String.valueOf(helpID));
	}

	void setHelpTitle(String title)
	{
		helpLabel.setText(title);
	}

	void setFunctionTitle(String title)
	{
		// super.setTitle is needed because this class's setTitle changes only the caption label.
		super.setTitle(title);
		functionLabel.setText(title);
	}

	/**
	 * Overrides the window-title setter, so any setTitle call on this dialog changes the caption
	 * label and leaves the window title as setFunctionTitle left it.
	 */
	public void setTitle(String caption)
	{
		captionLabel.setText(caption);
	}

	void setIcon(URL icon)
	{
		captionLabel.setIcon(icon==null ? null : new ImageIcon(icon));
	}

	void setMessage(String message)
	{
		messageArea.setText(message);
		// Null hides the area; an empty string leaves it visible and empty.
		messageArea.setVisible(message!=null);
		relayout();
	}

	void setHTML(String html)
	{
		htmlPane.setText(html);
		htmlScroll.setVisible(html!=null);
		relayout();
	}

	void setStepControls(String[] steps)
	{
		stepPanel.removeAll();
		ButtonGroup group=new ButtonGroup();
		for (int i=0;steps!=null && i<steps.length;i++)
		{
			final int step=i;
			// The button at the current selectedStep starts selected, and a click stores its
			// 0-based index. Example: steps {"A","B"} with selectedStep 1 preselect B.
			JToggleButton b=new JToggleButton(steps[i],i==selectedStep);
			b.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { selectedStep=step; } });
			group.add(b);
			stepPanel.add(b);
		}
		// A null array hides the panel; an empty array shows an empty one.
		stepPanel.setVisible(steps!=null);
		relayout();
	}

	void setMatrix(String[][] rows,boolean header)
	{
		int columns=rows.length==0 ? 0 : rows[0].length;
		// With header, the first row becomes the column names and the rest the data. Example:
		// {{"A","B"},{"1","2"}} gives one data row under A and B. An empty array gives an empty
		// table.
		String[][] data=header ? java.util.Arrays.copyOfRange(rows,Math.min(1,rows.length),rows.length) : rows;
		matrix.setModel(new DefaultTableModel(data,header && rows.length>0 ? rows[0] : new String[columns]));
		matrix.setTableHeader(header ? matrix.getTableHeader() : null);
		// The viewport takes the full table size, so pack makes room for every row.
		matrix.setPreferredScrollableViewportSize(matrix.getPreferredSize());
		matrixScroll.setVisible(true);
		relayout();
	}

	void setInput(Input input)
	{
		// Type 3 means a progress bar, and any other type with values means a choice list. A null
		// input hides both.
		choice.setVisible(input!=null && input.type!=3 && input.values!=null);
		progress.setVisible(input!=null && input.type==3);
		if (choice.isVisible())
		{
			choice.setModel(new DefaultComboBoxModel<String>(input.values));
			// A defaultIndex outside the list throws IllegalArgumentException; -1 clears the
			// selection.
			choice.setSelectedIndex(input.defaultIndex);
		}
		if (progress.isVisible())
			updateDialogProgressBar(input);
		relayout();
	}

	void setProgressBarIndeterminate(boolean indeterminate)
	{
		progress.setIndeterminate(indeterminate);
	}

	void updateDialogProgressBar(Input input)
	{
		// The range is set before the value, so the bar's model clamps the value into the new
		// range. Each value change also reaches progressChanged and can trigger the automatic
		// click.
		progress.setMinimum(input.min);
		progress.setMaximum(input.max);
		progress.setValue(input.value);
		progress.setVisible(true);
	}

	void updateDialogProgressBar(int value)
	{
		progress.setValue(value);
	}

	void startProgressBar(int logicalComponent,int min,int max,int startpos)
	{
		progress.setMinimum(min);
		progress.setMaximum(max);
		progress.setValue(startpos);
		progress.setVisible(true);
		relayout();
	}

	void stepProgressBar()
	{
		// At the maximum the model clamps the value, so nothing changes and no event fires.
		progress.setValue(progress.getValue()+1);
	}

	void stopProgressBar()
	{
		progress.setVisible(false);
		relayout();
	}

	/**
	 * controls needs at least four entries; slot i drives process button i+1.
	 */
	void setProcessControl(Button[] controls)
	{
		for (int i=0;i<4;i++)
			buttons[i]=controls[i];
		showButtons();
	}

	void updateProcessControl(int button,Button control)
	{
		buttons[button-1]=control;
		showButtons();
	}

	private void showButtons()
	{
		for (int i=0;i<4;i++)
		{
			processButtons[i].setVisible(buttons[i]!=null);
			// The text goes through getLabel, so a key such as "#ok#" shows its label text.
			if (buttons[i]!=null)
				processButtons[i].setText(AdpInterfaceControl.getLabel(buttons[i].text));
		}
		relayout();
	}

	void showPrintButton(boolean show)
	{
		printButton.setVisible(show);
	}

	void setTrailerConfiguration(TrailerConfigurationDialog trailerConfiguration)
	{
		this.trailerConfiguration=trailerConfiguration;
	}

	private void relayout()
	{
		// Off the event dispatch thread it queues itself there. On that thread, pack runs only
		// while the dialog is showing, since display packs before showing anyway.
		if (!SwingUtilities.isEventDispatchThread())
			SwingUtilities.invokeLater(new java.lang.Runnable() { public void run() { relayout(); } });
		else if (isShowing())
			pack();
	}

	String showOpenFileDialog(String title,String preset,String extension,String filter,boolean index)
	{
		// The filter argument becomes the filter description; the save variant uses
		// filedescription instead.
		return chooseFile(title,preset,extension,filter,false);
	}

	String showSaveFileDialog(String title,String preset,String extension,String filter,String filedescription,boolean index)
	{
		return chooseFile(title,preset,extension,filedescription,true);
	}

	/**
	 * Shows a file chooser over this dialog and returns the chosen path, or "" when cancelled.
	 */
	private String chooseFile(String title,String preset,String extension,String description,boolean save)
	{
		// A one-element array, so the Runnable, which may run on the event dispatch thread, can
		// hand the path back.
		String[] path={""};
		Runnable choose=new java.lang.Runnable()
		{
			public void run()
			{
				JFileChooser chooser=new JFileChooser();
				chooser.setDialogTitle(title);
				if (preset!=null)
					chooser.setSelectedFile(new File(preset));
				if (extension!=null)
					chooser.setFileFilter(new FileNameExtensionFilter(description==null ? extension : description,extension));
				int answer=save ? chooser.showSaveDialog(ACDialogFunctionControl.this) : chooser.showOpenDialog(ACDialogFunctionControl.this);
				if (answer==JFileChooser.APPROVE_OPTION)
					path[0]=chooser.getSelectedFile().getPath();
			}
		};
		// On the event dispatch thread the chooser runs inline, because invokeAndWait throws
		// there. Elsewhere invokeAndWait blocks until the chooser closes, and any failure leaves
		// the result "".
		if (SwingUtilities.isEventDispatchThread())
			choose.run();
		else
			try {SwingUtilities.invokeAndWait(choose);} catch (Exception e) {}
		return path[0];
	}
}
