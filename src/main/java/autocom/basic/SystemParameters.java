/*
 * Answers the engine's questions about one system by reading keys of its parsed protocol data.
 * Fixed keys are read directly, and group getters build key names such as "d"+group. Results come
 * back as raw strings, string lists, ResourceIdentifier objects or SerialDataList arrays. Resource
 * texts are filled in only once the texts field has been set; before that, every
 * ResourceIdentifier carries a null text. The component getters use the group chosen by setCGroup,
 * while the other group getters take the group as an argument.
 */
package autocom.basic;

import autocom.adpinterface.AdpTools;

import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * Parameters of the current system, parsed from its protocol data. Keys: scan=1 (a scan
 * protocol), ecu (ECU names), start (start command rows), exit (exit command row), idt (the
 * protocols a scan protocol identifies), id (system identification command), read (fault code
 * read rows, the first answered counts), erase (erase rows), fi and ff (fault information and
 * freeze frame rows sent per code), dtc (formula of the fault code texts).
 */
public class SystemParameters extends ProtocolParameters
{
	private String protocolName;
	private ParallelMeasurementList measurements;

	SystemParameters(String protocolName, String data)
	{
		super(data);
		this.protocolName=protocolName;
	}

	String getProtocolName()
	{
		return protocolName;
	}

	boolean isScanProtocol()
	{
		return "1".equals(value("scan"));
	}

	String[] getEcuNames()
	{
		return list("ecu");
	}

	ResourceIdentifier getStartCmds()
	{
		// sResource gets the raw value with its commas still in it, while sResources gets the
		// split rows. The private rows() method, by contrast, puts only the first row in
		// sResource.
		ResourceIdentifier ri=new ResourceIdentifier(0,0,value("start"));
		ri.sResources=list("start");
		return ri;
	}

	ResourceIdentifier getExitCmd()
	{
		return new ResourceIdentifier(0,0,value("exit"));
	}

	public String[] getIdentificationProtocols()
	{
		return list("idt");
	}

	String getIdentificationCmd()
	{
		return value("id");
	}

	/**
	 * The lines of the parallel measurement and drive test (key pm), one list per system.
	 */
	ParallelMeasurementList getMeasurements()
	{
		if (measurements==null)
			measurements=new ParallelMeasurementList(list("pm"));
		return measurements;
	}

	boolean canReadSystemID()
	{
		return value("id")!=null;
	}

	ResourceIdentifier getReadFaultCodeCmd()
	{
		// As in getStartCmds, sResource holds the unsplit value; getReadFaultCodeCmdAll gives the
		// first row there instead.
		ResourceIdentifier ri=new ResourceIdentifier(0,0,value("read"));
		ri.sResources=list("read");
		return ri;
	}

	String[] getEraseFaultCodeCmds()
	{
		return list("erase");
	}

	String[] getFICmds()
	{
		return list("fi");
	}

	String[] getFFCmds()
	{
		return list("ff");
	}

	String getDtcFormula()
	{
		return value("dtc");
	}

	// Groups (n from 1; cmd rows as in the start key): component c<n> (start rows), cs<n> (stop rows),
	// ct<n> (type, 20 = VAG), cm<n>/cp<n> (message/part resource), cv<n>=1 (VAG on CAN); coding wr
	// (write row), wrt (type); datalists d<n> (rows plus name resource and unit), dp<n> (part resource);
	// adjustments a<n>/t<n> (rows), at<n>/tt<n> (type p0..), am<n>/tm<n> (message), ad<n>/td<n>
	// (datalists); turbocharger tc<n>; pre/post rows of a function pre<f>, of its group pre<f>_<n>/post<f>_<n>,
	// their answer time wait<f> (ms, default 1000).
	private int cGroup;
	/**
	 * Package-visible and assigned from outside. Until it is set, resource() leaves every text
	 * null even for nonzero numbers.
	 */
	AdpInterfaceCallback texts;

	void setCGroup(int group)
	{
		cGroup=group;
	}

	int getCType()
	{
		// A missing ct key yields 0 through number(). cGroup starts at 0, so before setCGroup the
		// keys looked up are c0, ct0 and so on.
		return number(cGroup,"ct"+cGroup).iResource;
	}

	ResourceIdentifier getCGroupStartCmd()
	{
		// null when the group has no start key; otherwise the rows, with the group number as id.
		return value("c"+cGroup)==null ? null : rows(cGroup,"c"+cGroup);
	}

	ResourceIdentifier getCGroupStopCmd()
	{
		return value("cs"+cGroup)==null ? null : rows(cGroup,"cs"+cGroup);
	}

	ResourceIdentifier getCGroupMessageID()
	{
		return number(cGroup,"cm"+cGroup);
	}

	ResourceIdentifier getCGroupPartID()
	{
		return number(cGroup,"cp"+cGroup);
	}

	String[] getCSCmds()
	{
		return list("cs"+cGroup);
	}

	boolean getCVAG_CAN()
	{
		return "1".equals(value("cv"+cGroup));
	}

	ResourceIdentifier getWRCmd()
	{
		return rows(0,"wr");
	}

	ResourceIdentifier getWRType()
	{
		return number(0,"wrt");
	}

	ResourceIdentifier getDCmdsAll()
	{
		ResourceIdentifier ri=new ResourceIdentifier(0,0,null);
		ri.sResources=new String[0];
		// Walks d1, d2, and so on, and stops at the first missing number, so a gap hides every
		// later group. Example: d1=x,y and d2=z give sResources x, y, z.
		for (int n=1;value("d"+n)!=null;n++)
			ri.sResources=AdpTools.concatArrays(ri.sResources,list("d"+n));
		return ri;
	}

	ResourceIdentifier getDGroupPart(int group)
	{
		return number(group,"dp"+group);
	}

	ResourceIdentifier getDGroupCmds(int group)
	{
		return rows(group,"d"+group);
	}

	SerialDataList[] getDGroupDatalists(int group)
	{
		return datalists("d"+group);
	}

	String getAGroupType(int group)
	{
		return text("at"+group);
	}

	ResourceIdentifier getAMessageID(int group)
	{
		return number(group,"am"+group);
	}

	ResourceIdentifier getAGroupIdLine(int group)
	{
		// Example: group 2 with at2=p1 and am2=57 gives "A2 p1 57"; a missing type leaves "A2  57"
		// with two spaces.
		return new ResourceIdentifier(group,0,"A"+group+" "+text("at"+group)+" "+getAMessageID(group).iResource);
	}

	ResourceIdentifier getAGroupCmdsAll(int group)
	{
		return rows(group,"a"+group);
	}

	SerialDataList[] getAGroupDatalists(int group)
	{
		return datalists("ad"+group);
	}

	String[] getAGroupPreCmds(int group)
	{
		return list("pre3_"+group);
	}

	String[] getAGroupPostCmds(int group)
	{
		return list("post3_"+group);
	}

	String getTGroupType(int group)
	{
		return text("tt"+group);
	}

	ResourceIdentifier getTMessageID(int group)
	{
		return number(group,"tm"+group);
	}

	ResourceIdentifier getTGroupIdLine(int group)
	{
		// Built like getAGroupIdLine, with the letter T and the tt/tm keys.
		return new ResourceIdentifier(group,0,"T"+group+" "+text("tt"+group)+" "+getTMessageID(group).iResource);
	}

	ResourceIdentifier getTGroupCmdsAll(int group)
	{
		return rows(group,"t"+group);
	}

	SerialDataList[] getTGroupDatalists(int group)
	{
		return datalists("td"+group);
	}

	String[] getTGroupPreCmds(int group)
	{
		return list("pre9_"+group);
	}

	String[] getTGroupPostCmds(int group)
	{
		return list("post9_"+group);
	}

	ResourceIdentifier getTCGroupCmdsAll(int group)
	{
		return rows(group,"tc"+group);
	}

	public int getTCGroupCount()
	{
		int n=0;
		// Counts tc1, tc2, and so on until the first missing key, so tc1 and tc3 without tc2 count
		// as 1. TurboChargerController compares the group number with this count to recognise the
		// last group.
		while (value("tc"+(n+1))!=null)
			n++;
		return n;
	}

	ResourceIdentifier getReadFaultCodeCmdAll()
	{
		return rows(0,"read");
	}

	private String text(String key)
	{
		return value(key)==null ? "" : value(key);
	}

	/**
	 * The rows of the key, the first also as sResource.
	 */
	private ResourceIdentifier rows(int id, String key)
	{
		// A missing key gives a null sResource and an empty sResources. A present key must hold at
		// least one non-empty row, because list(key)[0] is read.
		ResourceIdentifier ri=new ResourceIdentifier(id,0,value(key)==null ? null : list(key)[0]);
		ri.sResources=list(key);
		return ri;
	}

	/**
	 * A resource number (0 when missing) with its text.
	 */
	private ResourceIdentifier number(int id, String key)
	{
		return resource(id,value(key));
	}

	private ResourceIdentifier resource(int id, String nr)
	{
		// A non-numeric value throws NumberFormatException. Zero stands for no resource and never
		// triggers a text lookup.
		int n=nr==null ? 0 : Integer.parseInt(nr);
		return new ResourceIdentifier(id,n,(n==0 || texts==null) ? null : texts.getResource(n));
	}

	/**
	 * Datalist rows: the command row, then the name resource and the unit.
	 */
	private SerialDataList[] datalists(String key)
	{
		String[] rows=list(key);
		SerialDataList[] res=new SerialDataList[rows.length];
		for (int i=0;i<rows.length;i++)
		{
			// Fields are split at spaces; field 7 is the name resource number and field 8 the
			// unit, both optional. Example: a nine-field row ending "120 rpm" gets resource 120
			// and unit rpm, while a seven-field row gets resource 0 and an empty unit. The row
			// index becomes the resource id.
			String[] f=Tools.getStringArray(rows[i]," ");
			res[i]=new SerialDataList(resource(i,f.length>7 ? f[7] : null),rows[i]);
			res[i].unit=f.length>8 ? f[8] : "";
		}
		return res;
	}
}
