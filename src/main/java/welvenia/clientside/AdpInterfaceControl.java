/*
 * Connects the server, the engine and the user. Server commands start engine work on new threads
 * and return at once. The engine answers through the inner AdpInterfaceAdapter, which sends a
 * reply through the parent while holding lock, writes values into host fields on the event
 * dispatch thread, or stacks an ACDialogFunctionControl and blocks the engine's thread until the
 * user answers. The constructor reads the settings, opens the data files under root_dir and builds
 * the adapter before the engine, which takes it as callback. Dialogs live in a static name table,
 * and most dialog calls act on the topmost one.
 */
package welvenia.clientside;

import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;

import autocom.adpinterface.flightrecorder.FlightRecorderCurve;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;
import autocom.basic.DeviceInformation;
import autocom.basic.Tools;
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.obd.ISSResults;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;
import autocom.objects.AutocomVehicleSelection;
import autocom.objects.AutocomVehicleSelectionResult;
import autocom.objects.OBDProtocol;
import autocom.objects.ScanSystemResult;
import autocom.objects.StateTask;
import autocom.objects.Status;
import autocom.objects.SystemStatus;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import oscilloscope.OsciContainer;
import oscilloscope.OsciPanel;

import pdthinclient.PDThinClient;

import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;
import se.autocom.vinlink.entity.RegBrand;

import wabco.WWWSCommunicationDriver;
import wabco.WWWSCommunicationDriver_CDP;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.SerialDataList;
import wow.basic.dialog.InternalDialogFrameControl;
import wow.communication.PCSerialCommunicationDriver;
import wow.mobile.db.files.FileArchive;

import wow_group.logging.LogLevel;
import wow_group.logging.Logger;

/**
 * The display plug-in of the thin client that drives the diagnostic interface. It owns the engine
 * (adpBox), shows the engine's dialogs and sends each result to the server as a serialized
 * Object[] whose first element is the message code.
 *
 * Settings: box (adapter box type), device (installed device id), ports (the configured ports,
 * "type:name" separated by commas), dialogs ("suppressed" or "shown"), help_id, scan_mode,
 * datalist_mode, vehicle_selection, datalist_target and adjust_target0..2 (the host's fields for
 * the datalist and adjustment values), info_label (the info field), measure_target (the
 * measurement fields: target, target_min and target_max, for channels 1..3 target1, target1_min, ...).
 */
public class AdpInterfaceControl extends JPanel
{
	/**
	 * The open dialog controls by name; the dialogs of the adapter are "autocomDefaultDialog_"
	 * plus their place in the stack.
	 */
	static Hashtable<String,Object> registeredDialogFrameControls=new Hashtable<String,Object>();
	/**
	 * Filled on the first getLabel call from root_dir/jaldavel/labels and kept for the life of the
	 * class. Lookups lowercase the key, so only lower-case entries can match.
	 */
	private static Hashtable<String,String> labels;

	/**
	 * Held by each reply while it is sent and recorded. The long waits for dialogs and the pauses
	 * after scan messages happen outside it, so they do not hold up replies from other threads.
	 */
	final Object lock=new Object();
	AdpInterface adpBox;
	AdpInterfaceAdapter adapter;
	String instanceName;
	PDThinClient parent;
	/**
	 * Read once when the control is built, and every data, image and log path starts with it; an
	 * unset property gives paths beginning "null/".
	 */
	String root_dir=System.getProperty("root_dir");
	int installedDeviceId;
	SerialPortInfo[] ports;
	/**
	 * True only for the exact setting "suppressed". Then every show method returns at once, and
	 * those that return a result give an all-zero one.
	 */
	boolean dialogSuppressed;
	int helpId;
	/**
	 * Only the value 2 changes behaviour: a failed protocol refinement then shows no error dialog,
	 * and scanMode==2 is passed to the engine as a flag when opening communication or identifying
	 * the system.
	 */
	int scanMode;
	/**
	 * 1 writes values into numbered fields and 3 into a table; any other value sends them to the
	 * server as message 3.
	 */
	int datalistMode;
	String vehicleSelectionData;
	/**
	 * The code of the last reply sent; every reply writes it while still holding lock.
	 */
	int lastCommand;

	ResourcesDB resources;
	ProtocolsInfoDB protocolDatabase;
	OBDLookup obdLookup=new OBDLookup();
	LookupTables lookupTables=new LookupTables();
	ConfirmCodes confirmCodes=new ConfirmCodes();
	ManufacturerProtocols manufacturerProtocols=new ManufacturerProtocols();
	ScanProtocols scanProtocols=new ScanProtocols();
	VehicleSelections vehicleSelections=new VehicleSelections();
	EngineCodes engineCodeSource=new EngineCodes();
	FlightrecorderTemplate flightrecorderTemplate=new FlightrecorderTemplate();
	Logger logger=new Logger("AdpInterfaceControl");
	/**
	 * Collects every debug message until clearDebugMessage. It is a StringBuffer, so each append
	 * from an engine thread is done as a whole.
	 */
	final StringBuffer debugLog=new StringBuffer();

	/**
	 * Two decimals with the default locale's separator, e.g. 12.3456 shows as 12.35.
	 */
	NumberFormat numberFormat=new DecimalFormat("0.00");
	/**
	 * Set by onPreparedAdjustment. It starts at 0, so values that arrive before any preparation go
	 * to adjust_target0.
	 */
	int adjustType;
	String adjustType0Target;
	String adjustType1Target;
	String adjustType2Target;
	String datalistTarget;
	OBDProtocol currentProtocol;
	String infoLabelId;
	String statusLabelId;
	/**
	 * Turned on through setMultimeterActive and off by the deactivate and cancel commands. It is
	 * volatile because engine threads read it in setMesurementSingleValue.
	 */
	volatile boolean multimeterMode;
	String measureValueField;
	String measureMinField;
	String measureMaxField;
	String[] measureValueFields;
	String[] measureMinFields;
	String[] measureMaxFields;
	OsciPanel osciPanel;
	JSplitPane osci_splitPane;
	/**
	 * Null until the first oscilloscope is built, so stream values before then are dropped. A new
	 * container replaces the old one, which then gets no more samples.
	 */
	OsciContainer osci;
	JLabel multimeterValue;
	/**
	 * Created on demand by adjustPorts and then kept, so later calls reuse the same driver and
	 * only set its port data again.
	 */
	private WWWSCommunicationDriver wwwsDriver;

	public AdpInterfaceControl(PDThinClient parent,String instanceName,Properties settings)
	{
		this.parent=parent;
		this.instanceName=instanceName;
		// A non-numeric setting throws NumberFormatException and the control is not built; the
		// same holds for help_id, scan_mode, datalist_mode and box.
		installedDeviceId=Integer.parseInt(settings.getProperty("device","999"));
		ports=toPorts(settings.getProperty("ports",""));
		dialogSuppressed="suppressed".equals(settings.getProperty("dialogs"));
		helpId=Integer.parseInt(settings.getProperty("help_id","0"));
		scanMode=Integer.parseInt(settings.getProperty("scan_mode","0"));
		datalistMode=Integer.parseInt(settings.getProperty("datalist_mode","0"));
		datalistTarget=settings.getProperty("datalist_target");
		adjustType0Target=settings.getProperty("adjust_target0");
		adjustType1Target=settings.getProperty("adjust_target1");
		adjustType2Target=settings.getProperty("adjust_target2");
		vehicleSelectionData=settings.getProperty("vehicle_selection","");
		infoLabelId=settings.getProperty("info_label");
		// Example: measure_target "m" gives the fields m, m_min and m_max, and for each channel
		// m1, m1_min and m1_max, up to m3_max.
		String measure=settings.getProperty("measure_target","measure");
		measureValueField=measure;
		measureMinField=measure+"_min";
		measureMaxField=measure+"_max";
		measureValueFields=new String[] {measure+"1",measure+"2",measure+"3"};
		measureMinFields=new String[] {measure+"1_min",measure+"2_min",measure+"3_min"};
		measureMaxFields=new String[] {measure+"1_max",measure+"2_max",measure+"3_max"};
		// Both databases are opened from fixed subfolders of root_dir when the control is built.
		resources=new ResourcesDB(root_dir+"/jaldavel/data/resources");
		protocolDatabase=new ProtocolsInfoDB(root_dir+"/jaldavel/data/protocols_info");
		// The adapter has to exist first because the engine is built with it as its callback; box
		// defaults to 999.
		adapter=new AdpInterfaceAdapter();
		adpBox=new AdpInterface(adapter,Integer.parseInt(settings.getProperty("box","999")));
		// The panel itself shows only the instance name; all other output goes to dialogs, host
		// fields and the server.
		add(new JLabel(instanceName));
	}

	/**
	 * Ports written "type:name", separated by commas; "-" or "" is none.
	 */
	public static SerialPortInfo[] toPorts(String list)
	{
		if ("".equals(list) || "-".equals(list))
			return new SerialPortInfo[0];
		String[] names=list.split(",");
		SerialPortInfo[] res=new SerialPortInfo[names.length];
		for (int i=0;i<names.length;i++)
		{
			// Limit 2 keeps any further colons in the name, so "1:COM:3" gives type 1 and name
			// "COM:3". Entries are not trimmed: " 1:COM3" throws NumberFormatException, and an
			// entry without a colon throws ArrayIndexOutOfBoundsException.
			String[] port=names[i].split(":",2);
			// Every port gets PCSerialCommunicationDriver as its driver class and no extra names.
			res[i]=new SerialPortInfo(Integer.parseInt(port[0]),port[1],null,PCSerialCommunicationDriver.class);
		}
		return res;
	}

	//---------------------------------------------------------------------
	// commands of the server
	//---------------------------------------------------------------------

	public void configureAdapter(int device,SerialPortInfo[] ports)
	{
		// These three commands start their worker object directly as a thread. Like all commands,
		// they return at once, and the outcome comes back through the adapter's callbacks.
		new AdpInterfaceControl$16(this,device,ports).start();
	}

	public void initAdapter(SerialPortInfo[] ports)
	{
		new AdpInterfaceControl$17(this,ports).start();
	}

	public void openAdapter(boolean userInteraction)
	{
		new AdpInterfaceControl$15(this,userInteraction).start();
	}

	public void stopDatalist()
	{
		// Each command gets a thread of its own, so two quick commands can run at the same time
		// and finish in either order.
		new Thread(new AdpInterfaceControl$4(this)).start();
	}

	public void stopMeasurement()
	{
		new Thread(new AdpInterfaceControl$5(this)).start();
	}

	public void deactivateComponent()
	{
		new Thread(new AdpInterfaceControl$2(this)).start();
	}

	public void cancelComponent()
	{
		new Thread(new AdpInterfaceControl$3(this)).start();
	}

	public void nextComponent()
	{
		new Thread(new AdpInterfaceControl$6(this)).start();
	}

	public void openOscilloscope(int[] pins,String[] names)
	{
		new AdpInterfaceControl$13(this,pins,names).start();
	}

	public void openMultimeter(ParallelDataList dataList)
	{
		new AdpInterfaceControl$14(this,dataList).start();
	}

	public void uploadOBDandEOBDFirmware(SerialPortInfo[] ports,String path)
	{
		new AdpInterfaceControl$18(this,ports,path).start();
	}

	public void uploadFirmwareEx(SerialPortInfo[] ports,String path)
	{
		new AdpInterfaceControl$19(this,ports,path).start();
	}

	/**
	 * Pairs on the last pairing port (AdpInterfaceControl$20), then reads the adapter's answer
	 * (AdpInterfaceControl$21) and closes the adapter.
	 */
	public void enableProgramPairing(SerialPortInfo[] ports)
	{
		new Thread()
		{
			public void run()
			{
				new AdpInterfaceControl$20(AdpInterfaceControl.this,ports).run();
				// Asked for only after the pairing worker has returned. When it is null, nothing
				// is read and closeAdp is not called.
				SerialCommunicationDriver driver=adpBox.getPairingDriver();
				if (driver!=null)
				{
					new AdpInterfaceControl$21(AdpInterfaceControl.this,driver).run();
					adpBox.closeAdp(false,true);
				}
			}
		}.start();
	}

	public void deactivateProbe()
	{
		new Thread(new AdpInterfaceControl$7(this)).start();
	}

	public void cancelProbe()
	{
		new Thread(new AdpInterfaceControl$8(this)).start();
	}

	public void deactivateBreakoutbox()
	{
		new Thread(new AdpInterfaceControl$9(this)).start();
	}

	public void cancelBreakoutbox()
	{
		new Thread(new AdpInterfaceControl$10(this)).start();
	}

	public void deactivateMultimeter()
	{
		// Cleared on the calling thread before the worker starts, so single measurement values
		// that arrive meanwhile already go to the measure fields instead of the multimeter label.
		multimeterMode=false;
		new Thread(new AdpInterfaceControl$11(this)).start();
	}

	public void cancelMultimeter()
	{
		multimeterMode=false;
		new Thread(new AdpInterfaceControl$12(this)).start();
	}

	/**
	 * Hides the dialog control registered under the name, as the server asks after message 39.
	 */
	public void hideDialogFrame(String name)
	{
		// An unknown name gives null and then a NullPointerException. For an
		// ACDialogFunctionControl, setVisible(false) also sets hidden, which releases the adapter
		// thread waiting in hideDialog. The name stays in the table after dispose.
		InternalDialogFrameControl control=(InternalDialogFrameControl)registeredDialogFrameControls.get(name);
		control.setVisible(false);
		control.dispose();
	}

	/**
	 * Ends the plug-in: the data communication stops on a thread of its own.
	 */
	public void destroy()
	{
		// Queued on the event dispatch thread, so destroy returns before the work has run.
		SwingUtilities.invokeLater(new AdpInterfaceControl$1(this));
	}

	//---------------------------------------------------------------------
	// members of the adapter and the threads
	//---------------------------------------------------------------------

	static AdpInterface getAdp(AdpInterfaceControl control)
	{
		// These static accessors hand out the engine, device id, driver and multimeter flag of the
		// control passed in.
		return control.adpBox;
	}

	static int getDeviceType(AdpInterfaceControl control)
	{
		return control.installedDeviceId;
	}

	static WWWSCommunicationDriver getWwwsDriver(AdpInterfaceControl control)
	{
		return control.wwwsDriver;
	}

	static void setWwwsDriver(AdpInterfaceControl control,WWWSCommunicationDriver driver)
	{
		control.wwwsDriver=driver;
	}

	static void setMultimeterActive(AdpInterfaceControl control,boolean active)
	{
		control.multimeterMode=active;
	}

	/**
	 * Device 901 talks through the third-party interface driver: the real ports go to the driver at 115200 baud
	 * and the adapter gets the driver's virtual port.
	 */
	static SerialPortInfo[] adjustPorts(AdpInterfaceControl control,SerialPortInfo[] ports)
	{
		// The driver is made once per control, and the port settings are given to it anew on every
		// call.
		if (control.wwwsDriver==null)
			control.wwwsDriver=new WWWSCommunicationDriver();
		for (SerialPortInfo port : ports)
			port.setBaudRate(115200);
		control.wwwsDriver.setPortData(ports,2,8,1,3,1000);
		// The adapter always receives exactly one port, type 16, whatever ports and however many
		// were given.
		return new SerialPortInfo[] {new SerialPortInfo(16,"Virtual W.EASY Port",new String[0],WWWSCommunicationDriver_CDP.class)};
	}

	/**
	 * Shows data read from a serial driver (AdpInterfaceControl$21) in the info label.
	 */
	static void handleReadData(AdpInterfaceControl control,String data)
	{
		// The data replaces the info field's text; without an info_label setting the field id is
		// null.
		control.setEditText(control.infoLabelId,data);
	}

	/**
	 * The text of a label such as "#OK#" (case does not matter), or the key itself when there is
	 * none.
	 */
	static String getLabel(String key)
	{
		if (labels==null)
			labels=ProtocolsInfoDB.readEntries(Paths.get(System.getProperty("root_dir"),"jaldavel","labels"));
		// A null key throws NullPointerException here; a key without an entry comes back
		// unchanged, case and # signs included.
		String text=labels.get(key.toLowerCase());
		return text==null ? key : text;
	}

	static byte[] serializeObject(Object message)
	{
		try
		{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			ObjectOutputStream out=new ObjectOutputStream(bytes);
			// The whole array is written with Java serialization, so every element must be
			// Serializable. Otherwise the IOException comes back unchecked to the reporting
			// callback.
			out.writeObject(message);
			out.close();
			return bytes.toByteArray();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Every reply passes here to the parent; callers hold lock while calling it.
	 */
	void sendResponse(byte[] message)
	{
		parent.sendResponse(message);
	}

	void setLastCommand(int command)
	{
		lastCommand=command;
	}

	void debugMessage(String message)
	{
		// Kept in memory for writeErrorLog and also logged at trace level under the instance name.
		debugLog.append(message).append('\n');
		logger.debug(LogLevel.Trace,instanceName,message);
	}

	void debugMessage(String message,int format)
	{
		debugMessage(message);
	}

	void clearDebugMessage()
	{
		// Empties only the in-memory log for writeErrorLog; output already given to the logger
		// stays as it is.
		debugLog.setLength(0);
	}

	/**
	 * Writes the debug messages gathered so far to root_dir/jaldavel/error.log.
	 */
	void writeErrorLog()
	{
		try
		{
			// FileWriter replaces any earlier error.log, so the file holds only the messages since
			// the last clearDebugMessage. A write failure is only logged.
			FileWriter out=new FileWriter(root_dir+"/jaldavel/error.log");
			try {out.write(debugLog.toString());} finally {out.close();}
		}
		catch (IOException e)
		{
			logger.debug(LogLevel.Trace,instanceName,"error log: "+e);
		}
	}

	void blockUserInput(String instance,boolean block)
	{
		parent.blockUserInput(instance,block);
	}

	void registerInternalFrameControl(String name,ACDialogFunctionControl control)
	{
		// The table is static, so a name already registered, even by another instance, is
		// replaced.
		registeredDialogFrameControls.put(name,control);
	}

	URL getImageURL(int id)
	{
		try
		{
			// Built whether or not the file exists; e.g. id 12 gives
			// root_dir/jaldavel/images/12.png.
			return new File(root_dir+"/jaldavel/images/"+id+".png").toURI().toURL();
		}
		catch (MalformedURLException e)
		{
			return null;
		}
	}

	/**
	 * The HTML of a dialog template is the resource text of its id.
	 */
	String getWizard(int templateId)
	{
		return resources.getResource(templateId);
	}

	Integer getInt(String value)
	{
		// Text is trimmed, so " 7 " gives 7, but "  " trims to "" and throws NumberFormatException
		// like any other non-number. Unboxing a null result into int throws NullPointerException.
		return (value==null || "".equals(value)) ? null : Integer.valueOf(value.trim());
	}

	boolean getBool(String value)
	{
		// Only "1" or "true" in any case count; null, "0" and "yes" are false.
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	void setAdjustType(int type)
	{
		adjustType=type;
	}

	void setCurrentProtocol(OBDProtocol protocol)
	{
		currentProtocol=protocol;
	}

	/**
	 * Writes the text into the host's field of that id.
	 */
	void setEditText(String fieldId,String text)
	{
		// The text goes into a value element. The display object is looked up now, and both are
		// handed to AdpInterfaceControl$28 on the event dispatch thread.
		org.w3c.dom.Document doc=newDocument();
		org.w3c.dom.Element value=doc.createElement("value");
		value.setTextContent(text);
		SwingUtilities.invokeLater(new AdpInterfaceControl$28(this,parent.getDisplayObject(fieldId),value));
	}

	/**
	 * Row i's value and unit go to the field target plus i (from 1).
	 */
	void updateFieldValues(String target,SerialDataList[] values)
	{
		// Example: target "dl" with two rows writes dl1 and dl2, and a value 12.5 with unit "V"
		// shows "12.5 V". A null unit appears as "null".
		for (int i=0;i<values.length;i++)
			setEditText(target+(i+1),values[i].value+" "+values[i].unit);
	}

	/**
	 * The rows (name, value, unit) go as table rows to the host's grid of that id.
	 */
	void updateDatalistTable(String target,SerialDataList[] values)
	{
		org.w3c.dom.Document doc=newDocument();
		org.w3c.dom.Element table=doc.createElement("table");
		for (SerialDataList row : values)
		{
			org.w3c.dom.Element r=doc.createElement("row");
			// Each row becomes name, value and unit cells; a row without part gets an empty name
			// cell.
			for (String text : new String[] {row.part==null ? "" : row.part.sResource,row.value,row.unit})
				r.appendChild(doc.createElement("cell")).setTextContent(text);
			table.appendChild(r);
		}
		// The host object is looked up now; the table goes to AdpInterfaceControl$22 on the event
		// dispatch thread.
		SwingUtilities.invokeLater(new AdpInterfaceControl$22(this,parent.getDisplayObject(target),table));
	}

	private static org.w3c.dom.Document newDocument()
	{
		try
		{
			// Returns a new empty document on every call, so queued updates never share DOM nodes;
			// a parser configuration failure becomes an IllegalStateException.
			return javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (javax.xml.parsers.ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	void updateMultimeter(double value)
	{
		// Formatting and the write both run on the event dispatch thread. multimeterValue must
		// exist by then, which showMultimeter arranges.
		SwingUtilities.invokeLater(new java.lang.Runnable() { public void run() { multimeterValue.setText(numberFormat.format(value)); } });
	}

	/**
	 * Stream values of a channel go to the oscilloscope, if one is open.
	 */
	void receiveOscData(int fieldId,int num,int[] values)
	{
		if (osci!=null)
			osci.addSamples(fieldId,num,values);
	}

	/**
	 * Opens the oscilloscope window, the screen above the panel with the sync pins, unless one is
	 * showing and force is not set. With cancelBySystem the user cannot close it.
	 */
	void showOscilloscope(int[] syncpinType,String[] syncpinName,boolean force,boolean cancelBySystem)
	{
		if (osci!=null && osci.isShowing() && !force)
			return;
		// All oscilloscope fields are replaced together. A previous window that is still open
		// stops receiving samples, because receiveOscData uses the new container.
		osci=new OsciContainer();
		osciPanel=new OsciPanel(osci,syncpinName);
		osci_splitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT,osci.getScreen(),osciPanel);
		osci.add(osci_splitPane);
		osci.addComponentListener(new AdpInterfaceControl$25(this,osci));
		osci.addPropertyChangeListener("triggering",new AdpInterfaceControl$24(this));
		osci_splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,new AdpInterfaceControl$26(this));
		InternalDialogFrameControl frame=new InternalDialogFrameControl();
		frame.setDefaultCloseOperation(cancelBySystem ? JDialog.DO_NOTHING_ON_CLOSE : JDialog.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(osci);
		frame.setSize(600,400);
		// The adapter shows the frame, registers it under "oszilloscope" and sends message 42.
		adapter.showOszilloscope(frame);
	}

	/**
	 * Opens the multimeter window for the pin; a click closes it.
	 */
	void showMultimeter(ParallelDataList dataList)
	{
		InternalDialogFrameControl frame=new InternalDialogFrameControl();
		// dataList.value is the first text shown. Later values arrive through updateMultimeter
		// into this label, which replaces the label of any earlier multimeter window.
		multimeterValue=new JLabel(dataList.value,JLabel.CENTER);
		multimeterValue.setFont(multimeterValue.getFont().deriveFont(32f));
		multimeterValue.addMouseListener(new AdpInterfaceControl$23(this,frame));
		frame.setTitle(dataList.pinname+" "+dataList.function);
		frame.getContentPane().add(multimeterValue);
		frame.getContentPane().add(new JLabel(dataList.unit+" "),BorderLayout.EAST);
		frame.setSize(300,120);
		// Only making the frame visible is queued on the event dispatch thread; its components
		// were built on the calling thread.
		SwingUtilities.invokeLater(new java.lang.Runnable() { public void run() { frame.setVisible(true); } });
	}

	/**
	 * The ports for a device: those given, or else the configured ones.
	 */
	SerialPortInfo[] configureAdp(int device,SerialPortInfo[] ports,boolean configured)
	{
		// device and configured do not affect the choice. An empty array selects the configured
		// ports, and a null array throws NullPointerException.
		return ports.length>0 ? ports : this.ports;
	}

	/**
	 * Keeps the ports as the configuration of the adapter.
	 */
	void adpConfiguration(SerialPortInfo[] ports)
	{
		// Later configureAdp calls with an empty array fall back to these ports.
		this.ports=ports;
		debugMessage("ports: "+java.util.Arrays.toString(ports));
	}

	/**
	 * After the ports are set the adapter is opened without asking the user.
	 */
	void adpInitialization()
	{
		adpBox.openAdp(false,false);
	}

	/**
	 * Shows a dialog template with buttons of the host platform; they fill the last of the four
	 * places. A caption shows it as caption, icon and message instead.
	 */
	wow.basic.dialog.InputResult showDialog(boolean block,boolean autoHide,int templateId,wow.basic.dialog.Input inputs,String caption,Integer imageId,String message,wow.basic.dialog.Button[] buttons)
	{
		Button[] b=new Button[4];
		// Buttons are right-aligned into the four slots. For example, two buttons land in slots 2
		// and 3, which are process buttons 3 and 4. More than four give a negative index and
		// throw.
		for (int i=0;i<buttons.length;i++)
			b[4-buttons.length+i]=adapter.convertButtonToAC(buttons[i]);
		if (caption==null)
			return adapter.convertInputResultToWoW(adapter.showDialog(block,autoHide,templateId,adapter.convertInputToAC(inputs),b[0],b[1],b[2],b[3],0,helpId));
		return adapter.convertInputResultToWoW(adapter.showDialog(block,autoHide,caption,imageId,message,adapter.convertInputToAC(inputs),b[0],b[1],b[2],b[3],0,helpId));
	}

/**
 * Adapter implementation for AdpInterfaceCallback
 *
 */
class AdpInterfaceAdapter implements AdpInterfaceCallback, ACDialogActionHandler
{
	/**
	 * Holds the name from the last onPrepareDatalist call, "test" included.
	 */
	public String datalistHeader="";
	/**
	 * Number of stacked dialogs, which is also the index of the topmost. Each dialog is registered
	 * as "autocomDefaultDialog_" plus its index.
	 */
	private int visibleControls=0;
	/**
	 * Set while the hidden wait dialog is up. waitDialogIndex is its position in the stack, or 0
	 * when none.
	 */
	private boolean waitDialogVisible=false;
	private int waitDialogIndex=0;
	/**
	 * Set only by onLoadTemplateInfoSucceeded; getNewFlightRecorderCurve needs it.
	 */
	private WOWFlightrecorderSession flightrecorderSession=null;
	/**
	 * Milliseconds from System.currentTimeMillis, shared by every curve for the rest of the
	 * adapter's life.
	 */
	private long timeStampForCurves=0;
	  
	/**
	 * Loaded lazily on first use and then reused, with filters cleared before each query.
	 */
	private PDAppServerList vRegBrandListsource;
	private PDAppServerList  vEnginesListsource;
	private PDAppServerList  modelCodeListsource ;
	private PDAppServerList supportedBrandCodesListsource;
	private PDAppServerList modelCodesMapperListsource;
	private PDAppServerList enginesModelListsource;

	
	/**
	 * Constructor
	 */
	public AdpInterfaceAdapter()
	{
	}

	
	public String getLabelText(String label)
	{
		return AdpInterfaceControl.getLabel(label);
	}

	public void onDeviceInformation(DeviceInformation device_info) 
	{
		synchronized(lock)
		{
			// Every reporting callback follows this shape. An Object array whose first element is
			// the command code is serialized and sent, then the same code is passed to
			// setLastCommand. Both happen inside one lock block, so no other sender can slip a
			// message between them.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(16),device_info}));
			setLastCommand(16);
		}
	}

	public void setStatus(int status_id)
	{
		synchronized(lock)
		{
			// Message 1 carries the status id boxed as an Integer.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(1),new Integer(status_id)}));
			setLastCommand(1);
		}
	}

	public String getResource(int resource_id)
	{
		return resources.getResource(resource_id);
	}

	/**
	 * Null and empty text both fall back; e.g. an id without text returns deflt.
	 */
	public String getResource(int resource_id,String deflt)
	{
		String res=resources.getResource(resource_id);
		if ((res==null) || ("".equals(res))) 
			return deflt;
		return res;
	}

	
	public void requestUploadFirmware()
	{
		synchronized(lock)
		{
			// Message 32 carries nothing but its code.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(32)}));
			setLastCommand(32);
		}
	}

	
	public LookupCode[] getLookupOBDCodes(String formula_id,String codes[])
	{
		return obdLookup.getLookupDTCs(formula_id,codes);
	}

	public LookupTable getLookupTable(String formula_id)
	{
		return lookupTables.getLookupTable(formula_id);
	}

	public String getConfirm(String codeType,String code)
	{
		return confirmCodes.getConfirmCode(codeType,code);
	}

	
	public void onSerialFaultCodes(boolean erase,Code[] faultcodes)
	{
		synchronized(lock)
		{
			// Message 11 carries the erase flag, then the codes.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(11),new Boolean(erase),faultcodes} ));
			setLastCommand(11);
		}
	}

	public void onScanSystemResult(boolean deactivate_component,Code[] faultcodes,SerialDataList datalist[])
	{
		synchronized(lock)
		{
			// Message 33 carries the deactivate flag, the codes and the datalist;
			// refineProtocolByISI sends the same message with empty arrays.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(33),new Boolean(deactivate_component),faultcodes,datalist} ));
			setLastCommand(33);
		}
	}

	
	public void onActivatedComponent(boolean end)
	{
		synchronized(lock)
		{
			// Message 6 carries only the end flag.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(6),new Boolean(end)} ));
			setLastCommand(6);
		}
	}

	public void onPreparedAdjustment(int adjust_type,int mask_id)
	{
		synchronized(lock)
		{
			// The type is stored before the message goes out, since onAdjustmentValues picks its
			// target fields from adjustType and values may follow right after.
			setAdjustType(adjust_type);
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(8),new Integer(adjust_type),new Integer(mask_id)} ));
			setLastCommand(8);
		}
	}

	public void onAdjustmentResult(int adjust_result)
	{
		synchronized(lock)
		{
			// Message 9 carries the result number as an Integer.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(9),new Integer(adjust_result)} ));
			setLastCommand(9);
		}
	}

	/**
	 * Only types 0, 1 and 2 have target fields; values for any other type are dropped.
	 */
	public void onAdjustmentValues(SerialDataList[] values)
	{
		// adjustType is read without lock, so the values follow whichever preparation was stored
		// last.
		if (adjustType==0)
			updateFieldValues(adjustType0Target,values);
		else if (adjustType==1)
			updateFieldValues(adjustType1Target,values);
		else if (adjustType==2)
			updateFieldValues(adjustType2Target,values);
	}

	
	public void onPrepareDatalist(boolean receiving,int maskid,String name)
	{
		// The name "test" first terminates the running external datalist and pauses 200 ms. The
		// header is stored for every name.
		if ("test".equals(name))
		{
			adpBox.externDLTermination();
			try {Thread.sleep(200);}catch (Exception e) { } //short pause after terminating the datalist
		}

		datalistHeader=name;
	}

	/**
	 * Modes 1 and 3 write locally and rely on datalist_target. Without it, mode 1 writes to fields
	 * named "null1", "null2" and so on.
	 */
	public void onDatalistValues(SerialDataList[] values)
	{
		// Modes 1 and 3 fill local fields or a table; every other mode forwards the values as
		// message 3.
		if (datalistMode==1)
			updateFieldValues(datalistTarget,values);
		else if (datalistMode==3)
			updateDatalistTable(datalistTarget,values);
		else
		{
			synchronized(lock)
			{
				sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(3),values} ));
				setLastCommand(3);
			}
		}
	}

	public void onDeactivatedComponent()
	{
		synchronized(lock)
		{
			// Message 7 carries nothing but its code.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(7)} ));
			setLastCommand(7);
		}
	}

	public void onWriteToECUResult(boolean result)
	{
		synchronized(lock)
		{
			// Message 18 carries only the write result flag.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(18),new Boolean(result)} ));
			setLastCommand(18);
		}
	}

	
	/**
	 * Always returns true. On success, an unknown protocol name or one with empty data ends the
	 * call without any message. On failure, a dialog is shown unless scanMode is 2, and an empty
	 * scan result is sent in both cases so the receiver still gets message 33.
	 */
	public boolean refineProtocolByISI(boolean end,String protocol)
	{
		logger.debug(LogLevel.Trace,"refinedProtocolByISI","success="+end+" protocol="+protocol);
		if (end)
		{
			// Maps the protocol name to its data text. When the name is unknown, nothing is
			// changed on the engine.
			String protocol_data=protocolDatabase.getProtocol(protocol);
			if ((protocol_data==null) || ("".equals(protocol_data)))
				return true;

			// currentProtocol is set here and read in the check below, so this has to come first.
			setCurrentProtocol(adpBox.setOBDProtocol(protocol,protocol_data,true,true,false));


			// Box type 202 and non-scan protocols open communication directly and report the
			// protocol as message 22. Otherwise system identification is started and no message 22
			// is sent here.
			if ((adpBox.getAdpBoxType()==202) || (!currentProtocol.isScanProtocol()))
			{
				// The silent-scan condition scanMode==2 is passed as the first flag, as it is in
				// the identify call below.
				adpBox.openCommunicationAfterISI(scanMode==2,false);


				// Message 22 carries the OBDProtocol object the engine returned, so it goes
				// through serialization like every payload.
				synchronized(lock)
				{
					sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(22),currentProtocol} ));
					setLastCommand(22);
				}
			}
			else
				adpBox.identifySystem(true,false,(scanMode==2));
		}
		else
		{
			// Only scanMode 2 skips the dialog; every other value, including the default 0, shows
			// it.
			switch (scanMode)
			{
			case 2:
				break;
			default:
				String caption=getResource(50607);
				String text=getResource(85555);

				// Blocking with auto-hide, so the call returns only after the user clicks OK. OK
				// sits in the fourth slot, so it is process button 4. Image 12 comes from the
				// images folder.
				showDialog(true,true,caption,12,text,null,null,null,null,new Button("#ok#"),0,0);
				break;
			}
			// deactivate_component false, with empty code and datalist arrays.
			onScanSystemResult(false,new Code[] {},new SerialDataList[] {});
		}
		return true;
	}

	public void refineProtocolBySystem(String identification_string)
	{
		String protocol=protocolDatabase.getProtocol(identification_string);
		// Unknown identification strings leave the current protocol unchanged.
		if ((protocol==null) || ("".equals(protocol)))
			return;
		// The returned protocol is not stored, so currentProtocol keeps whatever
		// refineProtocolByISI set.
		adpBox.setOBDProtocol(identification_string,protocol,true,true,false);
	}

	
	public void onBlinkFaultCodes(boolean success,Code[] codes)
	{
		synchronized(lock)
		{
			// Messages 13 and 14 share one layout, a success flag followed by the codes; only the
			// code tells reading from erasing.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(13),new Boolean(success),codes} ));
			setLastCommand(13);
		}
	}

	public void onBlinkFaultCodesErase(boolean success,Code[] codes)
	{
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(14),new Boolean(success),codes} ));
			setLastCommand(14);
		}
	}

	
	public void requestOscilloscope(int[] syncpin_type,String[] syncpin_name,boolean force,boolean cancel_by_system)
	{
		// Runs on the engine's thread; the window itself is made visible through showOszilloscope.
		showOscilloscope(syncpin_type,syncpin_name,force,cancel_by_system);
	}

	
	public void setDriveTestResult(ParallelDataList[] test_result)
	{
		synchronized(lock)
		{
			// Message 19 carries the whole result array in one reply.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(19),test_result} ));
			setLastCommand(19);
		}
	}

	
	public void setInfoLabel(String text)
	{
		setEditText(infoLabelId,text);
	}

	public void setMesurementSingleValue(int field_id,double value,double min,double max)
	{
		// In multimeter mode only value is shown; min and max are ignored.
		if (!multimeterMode)
		{
		// Field 0 uses the single set of fields. Field n from 1 up uses array slot n-1, so
		// field_id 2 writes measureValueFields[1] and the matching min and max fields.
		if (field_id==0)
		{
			setEditText(measureValueField,numberFormat.format(value));
			setEditText(measureMinField,numberFormat.format(min));
			setEditText(measureMaxField,numberFormat.format(max));
		}
		else
		{
			// A field_id above 3 throws ArrayIndexOutOfBoundsException, since there are only three
			// channel fields.
			setEditText(measureValueFields[field_id-1],numberFormat.format(value));
			setEditText(measureMinFields[field_id-1],numberFormat.format(min));
			setEditText(measureMaxFields[field_id-1],numberFormat.format(max));
		}
		}
		else //multimeter mode
			updateMultimeter(value);

	}



	public void setMesurementStreamValues(int field_id,int num,int values[])
	{
		// Samples are dropped while no oscilloscope exists.
		receiveOscData(field_id,num,values);
	}

	public void setParallelDatalistValue(ParallelDataList[] datalists)
	{
		// Each list goes out as its own message 20, so three lists give three messages, each under
		// its own hold of lock.
		for (int i=0;i<datalists.length;i++)
			setParallelDatalistValue(datalists[i]);
	}

	public void setParallelDatalistValue(ParallelDataList datalist)
	{
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(20),datalist} ));
			setLastCommand(20);
		}
	}

	public void setParallelResult(boolean end,int error_code)
	{
		synchronized(lock)
		{
			// Message 21 carries the end flag, then the error code.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(21),new Boolean(end),new Integer(error_code)} ));
			setLastCommand(21);
		}
	}

	public void setStatusLabel(String text)
	{
		setEditText(statusLabelId,text);
	}

	
	public void debugMessage(String string)
	{
		// Qualified with the outer instance because an unqualified call would resolve to this same
		// method and recurse. The same holds for the other debug and error log forwards.
		AdpInterfaceControl.this.debugMessage(string);
	}

	public void debugMessage(String string,int format)
	{
		AdpInterfaceControl.this.debugMessage(string,format);
	}

	public void clearDebugMessage()
	{
		AdpInterfaceControl.this.clearDebugMessage();
	}

	public void writeErrorLog()
	{
		AdpInterfaceControl.this.writeErrorLog();
	}

	public void onActivatedVAGComponent(boolean writeback,Code parameters,boolean changed,int old_values)
	{
		synchronized(lock)
		{
			// Message 5 carries writeback, parameters, changed and old_values in parameter order.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(5),new Boolean(writeback),parameters,new Boolean(changed),new Integer(old_values)} ));
			setLastCommand(5);
		}
	}

	/**
	 * Connection and indicator callbacks like this one are accepted without sending a message.
	 */
	public void onCommunicationBroken()
	{
	}

	public void onCommunicationRestored()
	{
	}

	public void onPreparedDatalists()
	{
		synchronized(lock)
		{
			// Message 37 carries nothing but its code.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(37)} ));
			setLastCommand(37);
		}
	}


	public void onDatalistStopped()
	{
	}

	public void onPreparedActivation(boolean activation,boolean advanced_activation,boolean top_display_showing)
	{
		synchronized(lock)
		{
			// Message 36 carries the three flags in parameter order.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(36),new Boolean(activation),new Boolean(advanced_activation),new Boolean(top_display_showing)} ));
			setLastCommand(36);
		}
	}


	public void onSetCommunicationIndicator(boolean sent)
	{
	}

	public void onBreakOutBoxDeactivated()
	{
	}

	/**
	 * Looks the serial number up in serial_numbers.txt inside the archive under the root_dir
	 * system property. Returns true on the first line that, once trimmed, equals serialNumber;
	 * serialNumber itself is compared untrimmed. Empty lines are skipped. A missing file, no match
	 * or any exception gives false.
	 */
	public boolean checkIfSerialNumberIsSpecialCase(String serialNumber)
	{
		try
		{
			 FileArchive arcData=new FileArchive();
			 arcData.archiveOpenIn(System.getProperty("root_dir")+"/jaldavel/data/serial_numbers");
			 // The entry is read from the archive just opened. Without it, the archive is closed
			 // and the answer is false.
			 InputStream is=arcData.recallFileAsStream("serial_numbers.txt");
			 if (is==null)
			 {
				 arcData.close();
				 return false;
			 }

			 // Lines are decoded with the platform's default charset.
			 BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			 String line;

			 //check each line of the serial number query table against the serial number, perform a trim on both sides to eliminate trailing whitespaces
			 while (true)
			 {
				 line=reader.readLine();

				 if (line==null)
					 break;
				 // Only truly empty lines are skipped. A line of spaces is not skipped, trims to
				 // "", and so matches an empty serial number.
				 if ("".equals(line))
					 continue;

				 // A null serialNumber throws NullPointerException here; the outer catch prints
				 // the stack trace and the answer is false.
				 if (serialNumber.equals(line.trim()))
				 {
					 // Close failures after a match are ignored, so the match is still reported.
					 try
					 {
						 reader.close();
						 arcData.close();
					}catch (Exception e) { }
					 return true;
				 }
			 }
			reader.close();
			arcData.close();
			return false; //end of serial number list reached without success
		}
		catch (Exception e) {e.printStackTrace();}
		return false;
	} //checkIfSerialNumberIsSpecialCase

	//---------------------------------------------------------------------
	//dialog methods
	//---------------------------------------------------------------------

	public void setUserInput(boolean allowed)
	{
		// Without a parent the call does nothing.
		if (parent!=null)
			parent.setUserInput(allowed);
	}

	/**
	 * This and the update, progress, status and file dialog methods below act only on the topmost
	 * dialog, keyed by the current visibleControls. They do nothing when none is registered.
	 */
	public void automaticButtonClickAtProgressBarMax(boolean enable,int button)
	{
		// The setting belongs to that dialog only; a dialog opened later starts with it off.
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		target.enableAutomaticButtonClickAtProgressbarMax(enable,button);
				return;
		}

	}

	/**
	 * Closes the topmost dialog, the one registered as "autocomDefaultDialog_" plus
	 * visibleControls. If that dialog is registered but invisible, it is the hidden control
	 * created for the wait dialog. In that case only the wait overlay is removed and no close
	 * message is sent. If it is visible, message 39 is sent and the call blocks in waitForHide.
	 * Either way the entry is removed and visibleControls drops by one. With no registered top
	 * dialog, nothing changes except that user input is unblocked.
	 */
	public void hideDialog()
	{
		AdpInterfaceControl.this.blockUserInput(instanceName,false);
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		if (target.isVisible()==false)
		   		{
		   			//this control was a WAIT dialog , remove it
		   			this.setUserInput(false);
		   			// The overlay was shown under this same index by showDialog, so the index
		   			// picks the right overlay to hide.
		   			PDThinClient.jFrame.hideWaitDialog(visibleControls);
		   			AdpInterfaceControl.registeredDialogFrameControls.remove("autocomDefaultDialog_"+visibleControls);
					visibleControls--;
					// Clearing the index and flag means no later hideDialog shows this overlay
					// again.
					waitDialogIndex=0;
					waitDialogVisible=false;
		   			adpBox.resetDialogButtons();
		   			return;
		   		}
				synchronized(lock)
				{
					// waitForHide below has no timeout. It returns only once this control's
					// setVisible(false) runs, for instance through hideDialogFrame with this name.
					sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(39),"autocomDefaultDialog_"+visibleControls} ));
					setLastCommand(39);
				}

				// The index is compared before the decrement. With visibleControls 3 and
				// waitDialogIndex 2, the wait overlay belonged to the dialog directly below the
				// one closing, so it is shown again.
				if (waitDialogVisible && (waitDialogIndex==visibleControls-1))
					PDThinClient.jFrame.showWaitDialog("",waitDialogIndex,true);	//restore wait dialog, if that was a lower dialog
				target.waitForHide();
			// Removal and decrement come after the wait, so calls made during the wait still reach
			// this dialog as the topmost.
			AdpInterfaceControl.registeredDialogFrameControls.remove("autocomDefaultDialog_"+visibleControls);
			visibleControls--;
			adpBox.resetDialogButtons();
				return;

		}

	}

	public InputResult requestDialogStatus()
	{
		// Returns 0, 0, 0 when no dialog is open. dependencyIndex repeats the selected index.
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
				InputResult res=new InputResult(target.getLastClickedButton(),target.getSelectedIndex(),target.getSelectedValue());
				res.dependencyIndex=target.getSelectedIndex();
		   		return res;
		}
		return new InputResult(0,0,0);
	}	

	public void setProgressBar(int step, int min, int max)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		// Uses the same Input type 3 that template 50003 gets for its progress bar.
		   		target.updateDialogProgressBar(new Input(3,min,max,0,0,step));
				return;
		}
	}

	public void showAirCalibrationDialog(boolean block,boolean auto_hide,String title,int icon_id,String message,String icons[],Input progress_bar,Button button0,Button button1,Button button2,Button button3,int default_button,int help_id)
	{
		if (dialogSuppressed) //leave if dialogs are suppressed
			return;

		// The overlay is hidden for the new dialog, but waitDialogVisible stays set, so hideDialog
		// can show it again when this dialog closes.
		if (this.waitDialogVisible)
			PDThinClient.jFrame.hideWaitDialog(this.waitDialogIndex);


		AdpInterfaceControl.this.blockUserInput(instanceName,true);		//tell the pdt that the user should not click the mask

		// Pre-increment: the first dialog gets index 1, so visibleControls 0 means no dialog is
		// open and a key ending in "_0" is never registered. The control is registered before
		// display so that progress, button and message updates arriving meanwhile already reach
		// it.
		int controlID=++visibleControls;	//add new instance
		final ACDialogFunctionControl _control=new ACDialogFunctionControl();
		_control.setActionHandler(this);
		registerInternalFrameControl("autocomDefaultDialog_"+controlID,_control);

		adpBox.resetDialogButtons();
		// icon_id picks root_dir/jaldavel/images/<id>.png for the caption label.
		_control.setIcon(getImageURL(icon_id));
		_control.setProcessControl(new Button[]{button0, button1, button2, button3});

		_control.setTitle(title);
		_control.setMessage(message);
		_control.setInput(progress_bar);
		// The texts in icons become the labels of the step toggle buttons. Selecting one sets the
		// step that is passed along with button presses.
		_control.setStepControls(icons);
		_control.setBlocking(block);
		_control.setHelpID(helpId);
		_control.setFunctionTitle(getLabel("#function#"));
		_control.setHelpTitle(getLabel("#help#"));

		// The print button appears whenever at least one process button exists.
		if ((button0!=null) || (button1!=null) || (button2!=null) || (button3!=null))
				_control.showPrintButton(true);



		// Swing components are shown on the event dispatch thread. From any other thread, display
		// is queued with invokeLater, and waitForShow below holds this thread until it has run.
		if(javax.swing.SwingUtilities.isEventDispatchThread())
			_control.display();
		else
		{
			javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					_control.display();
				}
			});
		}
		// Message 38 carries the registered name, the same string hideDialog later sends with
		// message 39.
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(38),"autocomDefaultDialog_"+controlID} ));
			setLastCommand(38);
		}

		// Message 38 can reach the server before display has run; this wait holds back only this
		// thread until the dialog is up.
		_control.waitForShow();

		if (block)
			waitForUserInput();
		// auto_hide takes effect only together with block; a non-blocking dialog stays open until
		// hideDialog is called.
		if ((auto_hide) && (block))
		{
			hideDialog();
			// hideDialog has already waited for this control to hide, and hidden stays true, so
			// this second wait returns at once.
			_control.waitForHide();
		}
	}

	public InputResult showDialog(boolean block,boolean auto_hide,int template_id,Input inputs,Button swing_button1,Button swing_button2,Button swing_button3,Button swing_button4,int default_button,int help_id)
	{
		if (dialogSuppressed) //leave if dialogs are suppressed
			return new InputResult(0,0,0);
		AdpInterfaceControl.this.blockUserInput(instanceName,true);		//tell the pod that the user should not click the mask

		// Example: with one dialog open, the count goes from 1 to 2 and the new control is
		// "autocomDefaultDialog_2". Closing it through hideDialog brings the count back to 1.
		int controlID=++visibleControls;	//add new instance
		// With disable_wait_dialog set to "1", template 50005 gets no visible dialog. An invisible
		// control is registered under the new index so the counter and hideDialog stay in step,
		// and the frame's wait overlay is shown instead. No message 38 is sent, and the call
		// returns at once with an all-zero result, even when block is true.
		if ((template_id==50005) &&
				(System.getProperty("disable_wait_dialog","0").equals("1")))
		{
			// Re-enables input right after the block above. hideDialog calls setUserInput(false)
			// when it removes this hidden entry.
			setUserInput(true);

			//replace the WAIT dialog by a hidden dialog
			waitDialogVisible=true;
			waitDialogIndex=controlID;
			final ACDialogFunctionControl _control=new ACDialogFunctionControl();
			_control.setActionHandler(this);
			// hideDialog tells this control apart by isVisible() returning false, so it has to
			// stay invisible.
			_control.setVisible(false); //hide dialog

			registerInternalFrameControl("autocomDefaultDialog_"+controlID,_control);


			// The overlay uses the same index as the hidden control, which hideDialog later passes
			// to hideWaitDialog.
			PDThinClient.jFrame.showWaitDialog("",controlID,true);
			InputResult res=new InputResult(0,0,0);
			res.dependencyIndex=0;
			return res;
		}

		if (this.waitDialogVisible)
			PDThinClient.jFrame.hideWaitDialog(this.waitDialogIndex);

		final ACDialogFunctionControl _control=new ACDialogFunctionControl();
		_control.setActionHandler(this);
		registerInternalFrameControl("autocomDefaultDialog_"+controlID,_control);

		// The engine's dialog buttons are reset before the control is configured; every show
		// method does this except the wait-overlay path above.
		adpBox.resetDialogButtons();
		_control.resetValues();
		_control.setProcessControl(new Button[] {swing_button1,swing_button2,swing_button3,swing_button4});
		_control.setInput(inputs);
		// Caption and icon are cleared, so the template's HTML is the only text.
		_control.setTitle("");
		_control.setIcon(null);
		_control.setHTML(getWizard(template_id));
		_control.setBlocking(block);
		_control.setHelpID(helpId);
		_control.setFunctionTitle(getLabel("#function#"));
		_control.setHelpTitle(getLabel("#help#"));

		// A dialog without any process button gets no print button either.
		if ((swing_button1!=null) || (swing_button2!=null) || (swing_button3!=null) || (swing_button4!=null))
			_control.showPrintButton(true);

		// Template 50003 replaces the given inputs with an indeterminate progress bar; every other
		// template gets a determinate one.
		if (template_id==50003)
		{
			// Following the order used in setProgressBar, this is a type 3 input with min and max
			// both 0; the indeterminate flag below makes the range irrelevant.
			_control.setInput(new Input(3,0,0,0,0,0));
			_control.setProgressBarIndeterminate(true);
		}
		else
		{
			_control.setProgressBarIndeterminate(false);
		}

		if(javax.swing.SwingUtilities.isEventDispatchThread())
			_control.display();
		else
		{
			javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					_control.display();
				}
			});
		}
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(38),"autocomDefaultDialog_"+controlID} ));
			setLastCommand(38);
		}

		_control.waitForShow();

		if (block)
			waitForUserInput();
		// With auto_hide, the result below is still read from the now hidden control, because its
		// recorded values outlive the hide.
		if ((auto_hide) && (block))
			hideDialog();
		// Read after the optional wait, so for a non-blocking dialog these are the values right
		// after showing. A last clicked button of 0 means no click yet, which is what
		// waitForUserInput polls on.
		InputResult res=new InputResult(_control.getLastClickedButton(),_control.getSelectedIndex(),_control.getSelectedValue());
		res.dependencyIndex=_control.getSelectedIndex();
		return res;
	}

	/**
	 * Same flow as the template variant, but the HTML comes from the caller, caption and icon keep
	 * the control's defaults, and there is no wait-overlay or 50003 handling.
	 */
	public InputResult showDialog(boolean block,boolean auto_hide,String html_string,Input inputs,Button swing_button1,Button swing_button2,Button swing_button3,Button swing_button4,int default_button,int help_id)
	{
		if (dialogSuppressed) //leave if dialogs are suppressed
			return new InputResult(0,0,0);

		AdpInterfaceControl.this.blockUserInput(instanceName,true);		//tell the pod that the user should not click the mask

		if (this.waitDialogVisible)
				PDThinClient.jFrame.hideWaitDialog(this.waitDialogIndex);

		int controlID=++visibleControls;	//add new instance

		final ACDialogFunctionControl _control=new ACDialogFunctionControl();
		_control.setActionHandler(this);
		registerInternalFrameControl("autocomDefaultDialog_"+controlID,_control);

		adpBox.resetDialogButtons();

		_control.resetValues();

		_control.setProcessControl(new Button[] {swing_button1,swing_button2,swing_button3,swing_button4});
		_control.setInput(inputs);

		_control.setHTML(html_string);

		_control.setBlocking(block);
		_control.setHelpID(helpId);
		_control.setFunctionTitle(getLabel("#function#"));
		_control.setHelpTitle(getLabel("#help#"));

		if ((swing_button1!=null) || (swing_button2!=null) || (swing_button3!=null) || (swing_button4!=null))
			_control.showPrintButton(true);

		if(javax.swing.SwingUtilities.isEventDispatchThread())
			_control.display();
		else
		{
			javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					_control.display();
				}
			});
		}
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(38),"autocomDefaultDialog_"+controlID} ));
			setLastCommand(38);
		}

		_control.waitForShow();

		if (block)
			waitForUserInput();
		if ((auto_hide) && (block))
			hideDialog();
		InputResult res=new InputResult(_control.getLastClickedButton(),_control.getSelectedIndex(),_control.getSelectedValue());
		res.dependencyIndex=_control.getSelectedIndex();
		return res;
	}

	/**
	 * Same flow as the template variant, with icon, caption and message in place of the HTML; the
	 * wait overlay is hidden before the new index is taken.
	 */
	public InputResult showDialog(boolean block,boolean auto_hide,String caption,int imageID,String message,Input inputs,Button swing_button1,Button swing_button2,Button swing_button3,Button swing_button4,int default_button,int help_id)
	{
		if (dialogSuppressed) //leave if dialogs are suppressed
			return new InputResult(0,0,0);

		AdpInterfaceControl.this.blockUserInput(instanceName,true);		//tell the pod that the user should not click the mask

		if (this.waitDialogVisible)
				PDThinClient.jFrame.hideWaitDialog(this.waitDialogIndex);

		int controlID=++visibleControls;	//add new instance

		final ACDialogFunctionControl _control=new ACDialogFunctionControl();
		_control.setActionHandler(this);
		registerInternalFrameControl("autocomDefaultDialog_"+controlID,_control);

		adpBox.resetDialogButtons();

		_control.resetValues();

		_control.setProcessControl(new Button[] {swing_button1,swing_button2,swing_button3,swing_button4});


		_control.setIcon(getImageURL(imageID));
		_control.setTitle(caption);
		_control.setMessage(message);
		_control.setInput(inputs);

		_control.setBlocking(block);
		_control.setHelpID(helpId);
		_control.setFunctionTitle(getLabel("#function#"));
		_control.setHelpTitle(getLabel("#help#"));

		if ((swing_button1!=null) || (swing_button2!=null) || (swing_button3!=null) || (swing_button4!=null))
			_control.showPrintButton(true);

		if(javax.swing.SwingUtilities.isEventDispatchThread())
			_control.display();
		else
		{
			javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					_control.display();
				}
			});
		}
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(38),"autocomDefaultDialog_"+controlID} ));
			setLastCommand(38);
		}

		_control.waitForShow();

		if (block)
			waitForUserInput();
		if ((auto_hide) && (block))
			hideDialog();
		InputResult res=new InputResult(_control.getLastClickedButton(),_control.getSelectedIndex(),_control.getSelectedValue());
		res.dependencyIndex=_control.getSelectedIndex();
		return res;
	}

	/**
	 * Follows the caption variant, but sets the input before icon, caption and message, and
	 * returns nothing.
	 */
	public void showGaugesCalibrationDialog(boolean block,boolean auto_hide,String caption,int imageID,String message,autocom.dialog.Input inputs,autocom.dialog.Button swing_button1,autocom.dialog.Button swing_button2,autocom.dialog.Button swing_button3,autocom.dialog.Button swing_button4,int default_button,int help_id)
	{
		if (dialogSuppressed) //leave if dialogs are suppressed
			return;

		AdpInterfaceControl.this.blockUserInput(instanceName,true);		//tell the pod that the user should not click the mask

		if (this.waitDialogVisible)
				PDThinClient.jFrame.hideWaitDialog(this.waitDialogIndex);

		int controlID=++visibleControls;	//add new instance

		final ACDialogFunctionControl _control=new ACDialogFunctionControl();
		_control.setActionHandler(this);
		registerInternalFrameControl("autocomDefaultDialog_"+controlID,_control);

		adpBox.resetDialogButtons();

		_control.resetValues();

		_control.setProcessControl(new Button[] {swing_button1,swing_button2,swing_button3,swing_button4});


		_control.setInput(inputs);
		_control.setIcon(getImageURL(imageID));
		_control.setTitle(caption);
		_control.setMessage(message);

		_control.setBlocking(block);
		_control.setHelpID(helpId);
		_control.setFunctionTitle(getLabel("#function#"));
		_control.setHelpTitle(getLabel("#help#"));

		if ((swing_button1!=null) || (swing_button2!=null) || (swing_button3!=null) || (swing_button4!=null))
			_control.showPrintButton(true);

		if(javax.swing.SwingUtilities.isEventDispatchThread())
			_control.display();
		else
		{
			javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					_control.display();
				}
			});
		}
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(38),"autocomDefaultDialog_"+controlID} ));
			setLastCommand(38);
		}

		_control.waitForShow();

		if (block)
			waitForUserInput();
		if ((auto_hide) && (block))
			hideDialog();
	}


	/**
	 * Shows the caption, the matrix and the icons input, which setInput turns into a choice list
	 * or a progress bar.
	 */
	public void showMatrixDialog(boolean block,boolean auto_hide,String caption,String message,int imageID,String inputs[][],boolean header,autocom.dialog.Input icons,autocom.dialog.Button swing_button1,autocom.dialog.Button swing_button2,autocom.dialog.Button swing_button3,autocom.dialog.Button swing_button4,int default_button,int help_id)
	{
		if (dialogSuppressed) //leave if dialogs are suppressed
			return;


		AdpInterfaceControl.this.blockUserInput(instanceName,true);		//tell the pod that the user should not click the mask

		if (this.waitDialogVisible)
				PDThinClient.jFrame.hideWaitDialog(this.waitDialogIndex);

		int controlID=++visibleControls;	//add new instance

		final ACDialogFunctionControl _control=new ACDialogFunctionControl();
		_control.setActionHandler(this);
		registerInternalFrameControl("autocomDefaultDialog_"+controlID,_control);

		adpBox.resetDialogButtons();

		_control.resetValues();

		_control.setProcessControl(new Button[] {swing_button1,swing_button2,swing_button3,swing_button4});


		_control.setInput(icons);
		_control.setTitle(caption);
		// With header, the first row of inputs names the columns.
		_control.setMatrix(inputs,header);

		_control.setBlocking(block);
		_control.setHelpID(helpId);
		_control.setFunctionTitle(getLabel("#function#"));
		_control.setHelpTitle(getLabel("#help#"));

		if ((swing_button1!=null) || (swing_button2!=null) || (swing_button3!=null) || (swing_button4!=null))
			_control.showPrintButton(true);

		if(javax.swing.SwingUtilities.isEventDispatchThread())
			_control.display();
		else
		{
			javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					_control.display();
				}
			});
		}
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(38),"autocomDefaultDialog_"+controlID} ));
			setLastCommand(38);
		}

		_control.waitForShow();

		if (block)
			waitForUserInput();
		if ((auto_hide) && (block))
			hideDialog();
	}

	public void startProgressBar(int logical_component,int min,int max,int startpos)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
				target.startProgressBar(logical_component,min,max,startpos);
				return;
		}
	}

	public void stepProgressBar()
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
				target.stepProgressBar();
				return;
		}
	}

	public void stopProgressBar()
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
				target.stopProgressBar();
				return;
		}
	}

	public void updateDialogButtons(Button button1,Button button2,Button button3,Button button4,int default_button)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		// The print button is reset first and shown again only if at least one button is
		   		// given, matching what the show methods do on creation.
		   		target.showPrintButton(false);
				if ((button1!=null) || (button2!=null) || (button3!=null) || (button4!=null))
					target.showPrintButton(true);
				target.setProcessControl(new Button[] {button1,button2,button3,button4});
		}
	}

	public void updateDialogButton(int button,Button default_button,int defaultValue)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		// The Button replaces slot button-1, so button 4 changes the rightmost process
		   		// button.
		   		target.updateProcessControl(button,default_button);
		}
	}

	public void updateDialogMessage(String message)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		// A null message hides the message area of the top dialog.
		   		target.setMessage(message);
		}
	}

	public void updateDialogProgressBar(Input progress_bar)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		target.updateDialogProgressBar(progress_bar);
		}

	}

	public void updateDialogProgressBar(int value)
	{

		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		target.updateDialogProgressBar(value);
		}
	}

	public void updateDialogTitle(String title)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		target.setTitle(title);
		}
	}

	public void updateDialogWizard(int template_id)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		// Swaps the HTML for the template's resource text and repacks.
		   		target.setHTML(getWizard(template_id));
		}
	}

	public void updateDialogInput(Input inputs)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		target.setInput(inputs);
		}
	}

	public void onDialogButtonClicked(int button)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
				// The step is 0 unless a step button was toggled in that dialog.
				adpBox.dialogButtonPressed(target.getSelectedStep(),button);	
		}
	}

	public void onDialogValueEntered(wow.basic.dialog.InputResult input)
	{
	}

	/**
	 * Polls the top dialog every 200 ms until a button other than 0 is recorded, with no upper
	 * bound on the wait. Returns at once when no dialog is registered or the dialog is not
	 * blocking.
	 */
	public void waitForUserInput()
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		if (target.isBlocking())
		   		{
			   		// lastClickedButton is volatile, so this loop sees the click written on the
			   		// event dispatch thread.
			   		while(target.getLastClickedButton()==0)
						try{Thread.sleep(200);}catch (Exception e) { }
		   		}
		}
	}


	//conversion methods between the WOW and the Autocom dialog objects
	public Button convertButtonToAC(wow.basic.dialog.Button in)
	{
		// The conversions copy field by field. Array fields such as values are assigned, not
		// cloned, so both objects refer to the same array. Null converts to null.
		if (in==null)
			return null;
		// The constructor argument is overwritten right after, so status and text both come from
		// the source.
		Button ret= new Button(in.text);
		ret.status=in.status;
		ret.text=in.text;
		return ret;
	}

	public wow.basic.dialog.Button convertButtonToWoW(Button in)
	{
		if (in==null)
			return null;
		wow.basic.dialog.Button ret= new wow.basic.dialog.Button(in.text);
		ret.status=in.status;
		ret.text=in.text;
		return ret;
	}

	public Input convertInputToAC(wow.basic.dialog.Input in)
	{
		if (in==null)
			return null;
		Input ret=new Input(in.type,in.values,in.defaultIndex);
		ret.defaultIndex=in.defaultIndex;
		ret.interval=in.interval;
		ret.max=in.max;
		ret.min=in.min;
		ret.onMax=in.onMax;
		ret.step=in.step;
		ret.type=in.type;
		ret.value=in.value;
		ret.values=in.values;
		return ret;
	}

	public wow.basic.dialog.Input convertInputToWoW(Input in)
	{
		if (in==null)
			return null;
		wow.basic.dialog.Input ret=new wow.basic.dialog.Input(in.type,in.values,in.defaultIndex);
		ret.defaultIndex=in.defaultIndex;
		ret.interval=in.interval;
		ret.max=in.max;
		ret.min=in.min;
		ret.onMax=in.onMax;
		ret.step=in.step;
		ret.type=in.type;
		ret.value=in.value;
		ret.values=in.values;
		return ret;
	}

	public InputResult convertInputResultToAC(wow.basic.dialog.InputResult in)
	{
		if (in==null)
			return null;
		InputResult ret=new InputResult(in.input,in.selectedIndex,in.dependencyIndex);
		ret.dependencyIndex=in.dependencyIndex;
		ret.dependencyValue=in.dependencyValue;
		ret.input=in.input;
		ret.selectedIndex=in.selectedIndex;
		return ret;
	}

	public wow.basic.dialog.InputResult convertInputResultToWoW(InputResult in)
	{
		if (in==null)
			return null;
		wow.basic.dialog.InputResult ret=new wow.basic.dialog.InputResult(in.input,in.selectedIndex,in.dependencyIndex);
		ret.dependencyIndex=in.dependencyIndex;
		ret.dependencyValue=in.dependencyValue;
		ret.input=in.input;
		ret.selectedIndex=in.selectedIndex;
		return ret;
	}


	public void onDialogButtonPressed(int button)
	{
		// Same forwarding as onDialogButtonClicked: the step selected in the top dialog goes along
		// with the button number.
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);

					adpBox.dialogButtonPressed(target.getSelectedStep(),button);


		}
	}

	public void onDialogButtonReleased(int button)
	{
		// Releases go straight to the engine, without the registered-dialog check that presses and
		// clicks use.
		adpBox.dialogButtonReleased(button);
	}

	public InputResult updateDialog(boolean block,boolean auto_hide,int template_id,Input inputs,Button swing_button1,Button swing_button2,Button swing_button3,Button swing_button4,int default_button,int help_id)
	{
		// All updateDialog variants return null and show nothing.
		return null;
	}

	public InputResult updateDialog(boolean block,boolean auto_hide,String caption,int imageID,String message,Input inputs,Button swing_button1,Button swing_button2,Button swing_button3,Button swing_button4,int default_button,int help_id)
	{
		return null;
	}

	public InputResult updateDialog(boolean block,boolean auto_hide,String text,Input inputs,Button swing_button1,Button swing_button2,Button swing_button3,Button swing_button4,int default_button,int help_id)
	{
		return null;
	}


public void onISSPerformed(ISSResults iss_result)
	{
	}

	public String[] getVehicleSelection()
	{
		// vehicleSelectionData is split on "-".
		return Tools.getStringArray(vehicleSelectionData,"-");
	}


	public String showOpenFileDialog(String title,String preset,String extension,String filter,boolean index)
	{
		// Without an open dialog no file dialog is shown and an empty string is returned.
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		return target.showOpenFileDialog(title,preset,extension,filter,index);
		}
		else
			return "";
	}

	public String showSaveFileDialog(String title,String preset,String extension,String filter,String filedescription,boolean index)
	{
		if (AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_"+visibleControls))
		{
		   		ACDialogFunctionControl target=(ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+visibleControls);
		   		return target.showSaveFileDialog(title,preset,extension,filter,filedescription,index);
		}
		else
			return "";
	}

	public void showTrailerConfigurationDialog(TrailerConfigurationDialog trailerdata)
	{
		if (dialogSuppressed) //leave if dialogs are suppressed
			return;

		// Unlike the other show methods, a visible wait overlay is not hidden first.
		AdpInterfaceControl.this.blockUserInput(instanceName,true);		//tell the pod that the user should not click the mask

		int controlID=++visibleControls;	//add new instance

		final ACDialogFunctionControl _control=new ACDialogFunctionControl();
		_control.setActionHandler(this);
		registerInternalFrameControl("autocomDefaultDialog_"+controlID,_control);

		adpBox.resetDialogButtons();

		_control.resetValues();

		_control.setTrailerConfiguration(trailerdata);


		// OK and cancel take the third and fourth slots; the check for button 4 below relies on
		// cancel being fourth.
		Button[] dialogButtons=new Button[] {null,null,new Button(getLabel("#OK#")),new Button(getLabel("#cancel#"))};

		_control.setProcessControl(dialogButtons);


		// Always blocking, whatever the caller wants, so the cancel flag below reflects an actual
		// click.
		_control.setBlocking(true);
		_control.setHelpID(helpId);
		// The function title here is #advice# rather than #function#, and no print button is
		// added.
		_control.setFunctionTitle(getLabel("#advice#"));
		_control.setHelpTitle(getLabel("#help#"));


		if(javax.swing.SwingUtilities.isEventDispatchThread())
			_control.display();
		else
		{
			javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					_control.display();
				}
			});
		}
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(38),"autocomDefaultDialog_"+controlID} ));
			setLastCommand(38);
		}

		_control.waitForShow();

		waitForUserInput();

		// Read after the wait, so it is 3 for OK or 4 for cancel.
		int button=_control.getLastClickedButton();

		// Any button other than 4 counts as not cancelled.
		if (button==4) //Cancel
			trailerdata.UserCanceled=true;
		else
			trailerdata.UserCanceled=false;

		// Always closed afterwards; the trailer data object carries the result back to the caller.
		hideDialog();

	}

	//---------------------------------------------------------------------
	//end of dialog methods
	//---------------------------------------------------------------------

	public int getInstalledDeviceId()
	{
		return installedDeviceId;
	}


	public void onBatteryStatus(int trigger,double voltage)
	{
		logger.debug(LogLevel.Trace,"onBatteryStatus","status="+trigger+" voltage="+voltage);
		synchronized(lock)
		{
			// trigger and voltage are boxed to Integer and Double inside the message.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(41),trigger,voltage} ));
			setLastCommand(41);
		}
	}

	public void onLoadSessionFailed()
	{
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(45)} ));
			setLastCommand(45);
		}
	}

	//---------------------------------------------------------------------
	// flightrecorder methods
	//---------------------------------------------------------------------

	public void showOszilloscope(InternalDialogFrameControl osc)
	{
		// A later oscilloscope replaces the earlier one under the fixed key "oszilloscope", which
		// message 42 also carries.
		AdpInterfaceControl.registeredDialogFrameControls.put("oszilloscope",osc);
		// The window is shown inline on the event dispatch thread or queued there, so message 42
		// may go out before it is visible.
		if(javax.swing.SwingUtilities.isEventDispatchThread())
			osc.setVisible(true);
		else
		{
			javax.swing.SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					osc.setVisible(true);
				}
			});
		}
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(42),"oszilloscope"} ));
			setLastCommand(42);
		}
	}

	public FlightRecorderCurve getNewFlightRecorderCurve(String name,double x[],double y[],double steps[])
	{
		// 0 means unset. The time is taken once, at the first curve, and no method here resets it.
		if (timeStampForCurves==0)
			timeStampForCurves=System.currentTimeMillis();  //set time stamp when the first curve of a session is requested
		// The new curve is added to the session and also returned, so the engine and the session
		// hold the same object.
		WOWFlightrecorderCurve newCurve=new WOWFlightrecorderCurve(name,x,y,steps);
		// flightrecorderSession is created in onLoadTemplateInfoSucceeded, which has to run before
		// curves are requested; otherwise this throws NullPointerException.
		flightrecorderSession.addCurve(newCurve);
		return newCurve;
	}

	public void onLoadSessionSucceeded()
	{
		 // Needs the session from onLoadTemplateInfoSucceeded; without one, this throws
		 // NullPointerException before any message is sent.
		 String outputpath=root_dir+"/jaldavel/";
		 // The file is written under root_dir/jaldavel/ and the returned name is sent
		 // as message 46.
		 String filename=flightrecorderSession.saveToFile(outputpath);
		 synchronized(lock)
		 {
			 sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(46),filename} ));
			 setLastCommand(46);
		}
	}

	/**
	 * The dialog uses template 50008 with OK as process button 4 and default -1.
	 */
	public void onLoadTemplateFailed(int iErrorCode)
	{
		// Error code 0 means nothing to report: no dialog and no message.
		if (iErrorCode==0)
			return;

		// Blocking and auto-hiding, so message 45 goes out only after the user has closed the
		// dialog. It is the same message onLoadSessionFailed sends.
		showDialog(true,true,50008,null,null,null,null,new Button("#ok#"),-1,0);
		synchronized(lock)
		{
			 sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(45)} ));
			 setLastCommand(45);
		}
	}

	public void onLoadTemplateInfoSucceeded()
	{
		// Replaces any earlier session; curves added to the earlier one are not carried over.
		flightrecorderSession=new WOWFlightrecorderSession(flightrecorderTemplate.getTemplateInfo());
	}

	public void onLoadTemplateSucceeded(int iSessionCount)
	{
		String info=flightrecorderTemplate.getTemplateInfo();
		// One length per session, so a count of 3 queries sessions 0, 1 and 2. A negative count
		// throws NegativeArraySizeException.
		int[] sessionLengths=new int[iSessionCount];
		for (int i=0;i<iSessionCount;i++)
			sessionLengths[i]=flightrecorderTemplate.getSessionLength(i);

		 //the info string is sent along with the session lengths
		 synchronized(lock)
		 {
			 // Message 44 carries the count, the lengths in session order, then the info text; a
			 // count of 0 sends an empty array.
			 sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(44),new Integer(iSessionCount),sessionLengths,info} ));
			 setLastCommand(44);
		}


	}

	public void onStoreTemplateFailed()
	{
		synchronized(lock)
		{
			// Message 43 reports both store outcomes; the Boolean tells them apart.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(43),new Boolean(false)} ));
			// Message 43 with false reports the store failure.
			setLastCommand(43);
		}
	}

	public void onStoreTemplateSucceeded()
	{
		 synchronized(lock)
		 {
			 sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(43),new Boolean(true)} ));
			 setLastCommand(43);
		}
	}

	//---------------------------------------------------------------------
	// end of flightrecorder methods
	//---------------------------------------------------------------------

	//---------------------------------------------------------------------
	// database methods for scanner commands
	//---------------------------------------------------------------------

    public String getAutomaticIdentificationProtocol(String brandid)
    {
    	// No empty-result check here; whatever the table gives is returned.
    	return manufacturerProtocols.getProtocol(brandid);
    }

	public OBDProtocol getProtocolData(String name)
	{
		// Builds a new OBDProtocol from name and data without touching the engine, unlike the
		// setOBDProtocol calls in the refine methods.
		String protocol=protocolDatabase.getProtocol(name);
		if ((protocol==null) || ("".equals(protocol)))
		{
			return null;
		}
		OBDProtocol prot= new OBDProtocol(name,protocol);
		return prot;
	}


	public String getScanProtocol(Integer autocomSystemID)
	{
		// Returned as the table gives it, with no "0" default unlike getSystemType.
		return scanProtocols.getProtocol(autocomSystemID);
	}


	public String getSystemType(Integer autocomSystemID)
	{
		String type=scanProtocols.getSystemType(autocomSystemID);
		// Missing or empty types are reported as "0".
		if ((type==null) || ("".equals(type)))
			return "0";
		return type;
	}

	public boolean isScanUsingAutomaticIdentificationSupported(String vehicle_selection)
	{
		// Supported exactly when the selection text maps to a model.
		AutocomVehicleSelection model=vehicleSelections.getSupportedModel(vehicle_selection);
		if (model==null)
			return false;
		return true;
	}


	//---------------------------------------------------------------------
	// end of database methods for scanner commands
	//---------------------------------------------------------------------

	//---------------------------------------------------------------------
	// scanner event commands and results
	//---------------------------------------------------------------------

	public void onScanFinished(Status state,AutocomVehicleSelectionResult selection_result)
	{
		logger.debug(LogLevel.Trace,"onScanFinished","status="+state+" result="+selection_result);
		synchronized(lock)
		{
			// Message 52 carries the status, then the selection result.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(52),state,selection_result} ));
			setLastCommand(52);
		}
	}

	public void onScanResult(ScanSystemResult result)
	{
		logger.debug(LogLevel.Trace,"onScanResult","result="+result);
		// The 250 ms pause after this block runs outside the lock, so other senders are not held
		// up by it. onScanStart pauses the same way.
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(51),result} ));
			setLastCommand(51);
		}
		//short delay after sending the result
		try {Thread.sleep(250);} catch (Exception e) { }
	}


	public void onScanStart(ScanSystemResult system)
	{
		logger.debug(LogLevel.Trace,"onScanStart","result="+system);
		synchronized(lock)
		{
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(50),system} ));
			setLastCommand(50);
		}
		//short delay after sending the result
		try {Thread.sleep(250);} catch (Exception e) { }
	}

	public boolean onScanStateChanged(StateTask state)
	{
		synchronized(lock)
		{
			// Message 54 carries the state task object.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(54),state} ));
			setLastCommand(54);
		}
		// Always true.
		return true;
	}

	public void onScanSystemList(SystemStatus[] systems)
	{
		synchronized(lock)
		{
			// Message 53 carries the whole status array in one reply.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(53),systems} ));
			setLastCommand(53);
		}
	}

	public void onVehicleIdentificationResult(Status status , AutocomVehicleSelectionResult vehicleSelection)
	{
		synchronized(lock)
		{
			// Message 55 carries the status, then the vehicle selection.
			sendResponse(AdpInterfaceControl.serializeObject(new Object[] {new Integer(55),status , vehicleSelection} ));
			setLastCommand(55);
		}
	}

	//---------------------------------------------------------------------
	// end of scanner commands
	//---------------------------------------------------------------------

	
	public String[] getProtocolsBySystemId(AutocomVehicleSelection vehicle_selection,String system_id, String scan_result_text)
	{
		
		// Always null.
		return null;
	}


	
	/**
	 * This method maps the brand in plain text to the stored brand id
	 */
	
	public String getAutocomBrandIdByBrand(String brand)
	{
		 try
		 {
		    // The list source is loaded on first use and kept. A failed load is swallowed and
		    // leaves it null. The NullPointerException that follows is caught below, so the method
		    // returns its empty result and the load is tried again on the next call. The other
		    // list source lookups below work the same way.
		    if (vRegBrandListsource==null)
		     try
		     {
		    	 vRegBrandListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_RegBrand_Listsource");
		     }catch (Exception e) {}

		     // The spelling with a caron is mapped to plain "Skoda" before filtering by
		     // BRAND_NAME.
		     if ("\u0160koda".equals(brand))
		    	 brand="Skoda";
		     // The sources are cached and reused, so filters from an earlier call are cleared
		     // before new ones are set.
		     vRegBrandListsource.clearFilter();
		     vRegBrandListsource.setFilter("BRAND_NAME",PDAppServerList.FILTER_EQUAL,new String[]{brand});

		     PDAppServerListRow[] rows;
		     rows = vRegBrandListsource.getBlockDataByIndex(0,-1);
		     // Returns BRAND_ID of the first matching row, or null when there is none.
		     for(int i=0;i<rows.length; i++)
		    	return rows[i].getData("BRAND_ID");
		     return null;
		   }
		   catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		   return null;
	}


	/**
	 * This method returns the distinct brand codes for the given wmi
	 *
	 * @param wmi
	 * @return
	 */
	public List<String> getBrandCodesByWmi(String wmi)
	{
		 if (vRegBrandListsource==null)
			 try 
				{
					vRegBrandListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_RegBrand_Listsource");
				} catch (Exception e) {}

		  try
		   {
		     vRegBrandListsource.clearFilter();
		     vRegBrandListsource.setFilter("WMI",PDAppServerList.FILTER_EQUAL,new String[]{wmi});
		     // The distinct filter lists each brand code once, however many rows share the WMI.
		     vRegBrandListsource.setFilter("",PDAppServerList.FILTER_DISTINCT,new String[]{"BRAND_CODE"});

			 PDAppServerListRow[] rows;
			 rows = vRegBrandListsource.getBlockDataByIndex(0,-1);
			 Vector<String> vecResults=new Vector<String>();
			 
			  for(int i=0;i<rows.length; i++)
		    	 vecResults.add(rows[i].getData("BRAND_CODE"));
			  // Codes keep the order of the returned rows.
			  return vecResults;
		   }
		   catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		  return new Vector<String>();
	}
	
	

	
	/**
	 * Same query as getBrandCodesByWmi, made distinct on BRAND_NAME and returning names instead.
	 */
	public List<String> getBrandNamesByWmi(String wmi)
	{
		 if (vRegBrandListsource==null)
			 try 
				{
					vRegBrandListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_RegBrand_Listsource");
				} catch (Exception e) {}

		  try
		   {
		     vRegBrandListsource.clearFilter();
		     vRegBrandListsource.setFilter("WMI",PDAppServerList.FILTER_EQUAL,new String[]{wmi});
		     vRegBrandListsource.setFilter("",PDAppServerList.FILTER_DISTINCT,new String[]{"BRAND_NAME"});

			 PDAppServerListRow[] rows;
			 rows = vRegBrandListsource.getBlockDataByIndex(0,-1);
			 Vector<String> vecResults=new Vector<String>();
			 
			  for(int i=0;i<rows.length; i++)
		    	 vecResults.add(rows[i].getData("BRAND_NAME"));
			  return vecResults;
		   }
		   catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		  return new Vector<String>();
	}
	

	public List<String> getSupportedBrandCodes() 
	{
		 if (supportedBrandCodesListsource==null)
			 try 
				{
					supportedBrandCodesListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_SupportedBrandCodes_Listsource");
				} catch (Exception e) {}
				try
				{
				    supportedBrandCodesListsource.clearFilter();
					// Only a distinct filter is set, so every supported brand code comes back
					// once.
					supportedBrandCodesListsource.setFilter("",PDAppServerList.FILTER_DISTINCT,new String[]{"BRAND_CODE"});

					PDAppServerListRow[] rows;
					rows = supportedBrandCodesListsource.getBlockDataByIndex(0,-1);
					Vector<String> vecResults=new Vector<String>();
					 for(int i=0;i<rows.length; i++)
				    	 vecResults.add(rows[i].getData("BRAND_CODE"));
					  return vecResults;
				   }
				   catch(Exception e)
				   {
					   e.printStackTrace();
				   }
		    	  return new Vector<String>();
			
	}

	

	
	
	@Override
	public List<String> getVariantEngineNames(String variant) {
		
		 if (vEnginesListsource==null)
			 try 
				{
					vEnginesListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_Engines_Listsource");
				} catch (Exception e) {}
				try
				{
					Vector<String> vecResults=new Vector<String>();
					// An empty variant returns an empty list without a query.
					if ("".equals(variant))
						return vecResults;
					vEnginesListsource.clearFilter();
					vEnginesListsource.setFilter("VARIANT",PDAppServerList.FILTER_EQUAL,new String[]{variant});

					PDAppServerListRow[] rows;
					rows = vEnginesListsource.getBlockDataByIndex(0,-1);
					
					 // NAME of every engine row with that variant, in row order; repeated names
					 // are kept.
					 for(int i=0;i<rows.length; i++)
				    	 vecResults.add(rows[i].getData("NAME"));
					  return vecResults;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
		    	  return new Vector<String>();
		    	  
		    
		
	}
	
	public RegBrand findByBrandCode(BrandCodeType brandCode)
	{
		 if (vRegBrandListsource==null)
			 try 
				{
					vRegBrandListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_RegBrand_Listsource");
				} catch (Exception e) {}
		
				try
				{
				
				    vRegBrandListsource.clearFilter();
				    // The enum constant's name() is the filter text, so a constant X matches
				    // BRAND_CODE "X".
				    vRegBrandListsource.setFilter("BRAND_CODE",PDAppServerList.FILTER_EQUAL,new String[]{brandCode.name()});

					PDAppServerListRow[] rows;
					rows = vRegBrandListsource.getBlockDataByIndex(0,-1);
					
					// Only the first matching row is used. A stored 0 for model, year, engine or
					// serial position, model code length or serial length is passed on as null.
					// vinEngineLength and engineMappingType are passed unchanged.
					for (int i = 0; i < rows.length;i++)
					{
						// A missing BRAND_ID unboxes null into int and throws; the catch then
						// returns null.
						int brandId = getInt(rows[i].getData("BRAND_ID"));
						String brandName = rows[i].getData("BRAND_NAME");
						boolean useVin = getBool(rows[i].getData("USE_VIN"));
						Integer modelPos = getInt(rows[i].getData("MODEL_POS"));
						Integer modelCodeLength = getInt(rows[i].getData("MODEL_CODE_LENGTH"));
						Integer yearPos = getInt(rows[i].getData("YEAR_POS"));
						Integer enginePos = getInt(rows[i].getData("ENGINE_POS"));
						Integer serialPos = getInt(rows[i].getData("SERIAL_POS"));
						Integer serialLength = getInt(rows[i].getData("SERIAL_LENGTH"));
						Integer vinEngineLength = getInt(rows[i].getData("VIN_ENGINE_LENGTH"));							
						Integer engineMappingType = getInt(rows[i].getData("ENGINE_MAPPING_TYPE"));
						// Example: MODEL_POS "0" becomes null and "4" stays 4, while
						// VIN_ENGINE_LENGTH "0" stays 0.
						RegBrand brand = new RegBrand(brandId, brandName, brandCode, 
				         		   useVin, 
				         		   (modelPos== 0 ? null : modelPos), 
				         		   (modelCodeLength== 0 ? null : modelCodeLength), 
				                   (yearPos== 0 ? null : yearPos), 
				                   (enginePos== 0 ? null : enginePos), 
				                   vinEngineLength, 
				                   (serialPos== 0 ? null : serialPos), 
				                   (serialLength== 0 ? null : serialLength), engineMappingType);
						
						return brand;
					}
					
				}
				catch(Exception e)
				{
					 e.printStackTrace();
				}
				return null;
		
	}

	    

	@Override
	public List<ModelCode> getModelsByModelCodeAndBrandId(int brandId, String modelCode) {
	        if (modelCodeListsource==null)
			 try 
				{
	        	modelCodeListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_ModelCodes_Listsource");
				} catch (Exception e) {}
	          try 
	          {
		         modelCodeListsource.clearFilter();
		         // Both filters apply, so rows must match the brand id and the model code; brandId
		         // is turned into text for the filter.
		         modelCodeListsource.setFilter("BRAND_ID", PDAppServerList.FILTER_EQUAL,new String[]{brandId+""});
		         modelCodeListsource.setFilter("MODEL_CODE", PDAppServerList.FILTER_EQUAL,new String[]{modelCode});
		
		         PDAppServerListRow[] rows;
				 rows = modelCodeListsource.getBlockDataByIndex(0,-1);
				 Vector<ModelCode> vecResults=new Vector<ModelCode>();
				 ModelCode modelCodeObj;
				 for(int i=0;i<rows.length; i++)
				 {
					 int modelCodeID=getInt(rows[i].getData("MODEL_CODE_ID"));
					 String autocomID=rows[i].getData("AC_ID");					 
					 String modelName=rows[i].getData("MODEL_NAME");
						
					 // Each ModelCode gets the caller's brandId and modelCode, not values read
					 // from the row.
					 modelCodeObj = new ModelCode(modelCodeID, brandId, autocomID, modelCode, modelName);
					 vecResults.add(modelCodeObj);
					
		         }
				 return vecResults;
		  }
		   catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		  return new Vector<ModelCode>();
	
	}

	@Override
	public List<String> getVinEngineNames(BrandCodeType brandCode, String vin) 
	{
		
		 if (vRegBrandListsource==null)
			 try 
				{
					vRegBrandListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_RegBrand_Listsource");
				} catch (Exception e) {}
		 
		 if (vEnginesListsource==null)
			 try 
				{
					vEnginesListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_Engines_Listsource");
				} catch (Exception e) {}
				try
				{				    
				    vRegBrandListsource.clearFilter();
				    // Same brand query as in findByBrandCode.
				    vRegBrandListsource.setFilter("BRAND_CODE",PDAppServerList.FILTER_EQUAL,new String[]{brandCode.name()});

					PDAppServerListRow[] rows;
					rows = vRegBrandListsource.getBlockDataByIndex(0,-1);
					
					RegBrand regBrand = null;
					Integer vinEngineLength=null;
					// Rows lacking VIN_ENGINE_LENGTH or ENGINE_POS are skipped; of the remaining
					// rows the last one wins. Unlike findByBrandCode, the engine position is
					// passed on even when 0 and is checked after the loop.
					for (int i = 0; i < rows.length;i++)
					{
						int brandId = getInt(rows[i].getData("BRAND_ID"));
						String brandName = rows[i].getData("BRAND_NAME");
						boolean useVin = getBool(rows[i].getData("USE_VIN"));
						Integer modelPos = getInt(rows[i].getData("MODEL_POS"));
						Integer modelCodeLength = getInt(rows[i].getData("MODEL_CODE_LENGTH"));
						Integer yearPos = getInt(rows[i].getData("YEAR_POS"));
						Integer enginePos = getInt(rows[i].getData("ENGINE_POS"));
						Integer serialPos = getInt(rows[i].getData("SERIAL_POS"));
						Integer serialLength = getInt(rows[i].getData("SERIAL_LENGTH"));
						vinEngineLength = getInt(rows[i].getData("VIN_ENGINE_LENGTH"));							
						Integer engineMappingType = getInt(rows[i].getData("ENGINE_MAPPING_TYPE"));
						
						if (vinEngineLength==null || enginePos==null)
							continue;
						regBrand = new RegBrand(brandId, brandName, brandCode, 
			         		   useVin, 
			         		   (modelPos== 0 ? null : modelPos), 
			         		   (modelCodeLength== 0 ? null : modelCodeLength), 
			                   (yearPos== 0 ? null : yearPos), 
			                   enginePos,  
			                   vinEngineLength, 
			                   (serialPos== 0 ? null : serialPos), 
			                   (serialLength== 0 ? null : serialLength), engineMappingType);
					
					 }
					 String newVin;
					 if (regBrand!=null)
					 {
						 // A chosen row with engine position 0 ends in an empty list before
						 // anything is cut from the VIN.
						 if (regBrand.getEnginePos()==null || regBrand.getEnginePos()==0)
							 return new Vector<String>();
						 // The engine code is the chosen row's vinEngineLength characters from
						 // enginePos. A VIN too short for that throws, which is caught below and
						 // yields an empty list.
						 newVin = vin.substring(regBrand.getEnginePos(), regBrand.getEnginePos()+regBrand.getVinEngineLength());
						    // Example: enginePos 3 and length 2 cut "DE" out of "ABCDEFG". Engines
						    // are then filtered by the chosen row's brand id and that code.
						    vEnginesListsource.clearFilter();
						    vEnginesListsource.setFilter("BRAND_ID", PDAppServerList.FILTER_EQUAL,new String[]{regBrand.getBrandId()+""});
						    vEnginesListsource.setFilter("ENGINE_CODE",PDAppServerList.FILTER_EQUAL,new String[]{newVin});

							rows = vEnginesListsource.getBlockDataByIndex(0,-1);
							Vector<String> vecResults=new Vector<String>();
							
							for(int i=0;i<rows.length; i++)
								vecResults.add(rows[i].getData("NAME"));
		   					  
							 return vecResults;
				     }
				}
				catch(Exception e)
				{					 
					e.printStackTrace();
				}
			return new Vector<String>();
			
	}



	@Override
	public Engine getEngineForModel(Integer modelCodeId, String engineCode) {
		
		 if (enginesModelListsource==null)
			 try 
				{
					enginesModelListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_Engines_Model_Listsource");
				} catch (Exception e) {}
		 
		 if (vEnginesListsource==null)
			 try 
				{
					vEnginesListsource= PDMaskEquivalent.getListDatasource(new Session(),"WOW_Autocom_Engines_Listsource");
				} catch (Exception e) {}
				try
				{				    
					enginesModelListsource.clearFilter();
					// A null modelCodeId throws here, and the catch returns null.
					enginesModelListsource.setFilter("MODEL_CODE_ID",PDAppServerList.FILTER_EQUAL,new String[]{modelCodeId.toString()});
					enginesModelListsource.setFilter("ENGINE_CODE",PDAppServerList.FILTER_EQUAL,new String[]{engineCode});
					PDAppServerListRow[] rows;
					rows = enginesModelListsource.getBlockDataByIndex(0,-1);
					Integer engineId=null;					
					// When several rows match, the last ENGINE_ID wins. No match returns null
					// without the second query.
					for (int i = 0; i < rows.length;i++)				
						engineId = getInt(rows[i].getData("ENGINE_ID"));						
					
					if (engineId==null)
						return null;					
				    vEnginesListsource.clearFilter();
				    vEnginesListsource.setFilter("ENGINE_ID",PDAppServerList.FILTER_EQUAL,new String[]{engineId.toString()});
					rows = vEnginesListsource.getBlockDataByIndex(0,-1);
					Engine engine;
					// The first engine row is returned; no row gives null.
					for (int i = 0; i < rows.length;i++)
					{
						engine = new Engine(getInt(rows[i].getData("ENGINE_ID")), rows[i].getData("NAME"), rows[i].getData("NEW_NAME"));
						return engine;
					}
				}
				catch(Exception e)
				{					 
					e.printStackTrace();
				}
			return null;
	}



	@Override
	public List<ModelCodesMapper> getModelCodesMappers(Integer modelCodeId) {
		
		if (modelCodesMapperListsource==null)
			try 
            {        
				modelCodesMapperListsource= PDMaskEquivalent.getListDatasource(new Session(), "WOW_Autocom_Model_Codes_Mapper_Listsouce"); 
			} catch (Exception e) {}
			try
            {        
				modelCodesMapperListsource.clearFilter();
				modelCodesMapperListsource.setFilter("MODEL_CODE_ID",PDAppServerList.FILTER_EQUAL,new String[]{modelCodeId.toString()});
				PDAppServerListRow[] rows;
				rows  = modelCodesMapperListsource.getBlockDataByIndex(0,-1);
				ModelCodesMapper modelCodesMapper = null;
				Vector<ModelCodesMapper> vecResult=new Vector<ModelCodesMapper>();
				
				for (int i = 0; i < rows.length;i++)
				{
					// Rows keep their returned order; nothing is sorted by POSITION.
					modelCodesMapper = new ModelCodesMapper();
					modelCodesMapper.setId(    getInt(rows[i].getData("ID")));
					modelCodesMapper.setModelCodeId(    getInt(rows[i].getData("MODEL_CODE_ID")));
					modelCodesMapper.setPosistion(    getInt(rows[i].getData("POSITION")));
					modelCodesMapper.setInput(rows[i].getData("INPUT"));
					modelCodesMapper.setOutput(rows[i].getData("OUTPUT"));
					vecResult.add(modelCodesMapper);		
				}
				return vecResult;				
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Unlike the other list lookups, a failure here returns null instead of an empty list.
            return null;
		
	}

	
	public String[] getEngineCodes(String modelId, String articleNr)
	{
		return engineCodeSource.getEngineCodes(modelId, articleNr);
	}

	
	public autocom.objects.System[] getSystemsByVehicleSelection(
			AutocomVehicleSelection selection) {
		// Null for every selection.
		return null;
	}

	
	/**
	 * Always reports support, whatever yearModelId is.
	 */
	public boolean isScanUsingVehicleIdentificationSupported(
			String yearModelId) {
		return true;
	}

	

	
	
	public boolean isISSSupported(AutocomVehicleSelection selection) {
		// False for every selection.
		return false;
	}

	
	/**
	 * The turbo charger callbacks are accepted and ignored.
	 */
	public void setTurboChargerSequenceText(String title, String description) {
		
	}

	
	public void enableTurboChargerButton(boolean previousEnabled,
			boolean nextEnabled) {
		
	}

	
	public void showTurboChargerDialog(String dialogTitle,
			String dialogMessaage) {
		
	}

	
	public void setTurboChargerTabTitle(String title) {
		
	}

	
	public void setTurboChargerRPMBar(int numSteps, int stepsPerStep,
			int rangeMin, int rangeMax, int tolLow, int tolHigh, int curValue,
			String footer) {
		
	}

	
	public void setTurboChargerTEMPBar(int numSteps, int stepsPerStep,
			int rangeMin, int rangeMax, int tolLow, int tolHigh, int curValue,
			String footer) {
		
	}

	
	public void setTurboChargerTimerBar(int numSteps, int stepsPerStep,
			int rangeMin, int rangeMax, int target, int timeRemaining,
			String unit) {
		
	}

	
	public void updateTurboChargerRPM_TEMP_Bar(int[] values) {
		
	}

	
	public void updateTurboChargerTimerBar(int timeLeft) {
		
	}

	
	public void onTurboChargerTestFinished(TurboChargerStatus status,
			TurboChargerTestResult result) {
		
	}

}
}
