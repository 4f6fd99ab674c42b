/*
 * Stand-in for the application server's mask base class (AppServer host): a mask instance of a
 * session, its parameters, its layout and the host's list sources (root_dir/lists/<name>.txt).
 */
package AppServer.display_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

import java.util.Hashtable;
import java.util.LinkedHashMap;

public class PDMaskEquivalent
{
	protected Application application;
	private LinkedHashMap<String,Boolean> params=new LinkedHashMap<String,Boolean>();

	public PDMaskEquivalent(Session session, String instanceName) throws PDAppServerException
	{
	}

	public void setApplication(Application application)
	{
		this.application=application;
	}

	public static PDAppServerList getListDatasource(Session session, String listName) throws PDAppServerException
	{
		return new PDAppServerList(System.getProperty("root_dir")+"/lists/"+listName+".txt");
	}

	public void addMaskBoolParam(String name, Boolean value)
	{
		params.put(name, value);
	}

	public static int getInt(String value)
	{
		return Integer.parseInt(value.trim());
	}

	/**
	 * The layout of this mask class, as the module's application holds it.
	 */
	public String getMaskLayout() throws PDAppServerException
	{
		return application.getMaskLayout(getClass().getSimpleName());
	}

	/**
	 * Puts the layout and the mask parameters into the display container.
	 */
	public void show(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException
	{
		display.insertMask(getMaskLayout());
		for (String name : params.keySet())
			display.insertValue("param "+name+"="+params.get(name));
	}

	public void onClose(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException
	{
	}
}
