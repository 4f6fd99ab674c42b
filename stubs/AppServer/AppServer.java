/*
 * Stand-in for the application server (AppServer host) with the server start: it registers a
 * module and plays the client's part, one line of standard input at a time:
 *   open <link> [<entry>]        the mask of a document (with an entry of the module, e.g. a system)
 *   detail <entry>               the detail mask of an entry
 *   config <id>                  the mask of a configuration entry
 *   variation data|detail <desc> the data or detail mask of a variation
 *   back                         the back function the last mask set
 *   set <key> <value>            a configuration parameter of the module
 *   var <name> true|false        a variable the host sets on each mask information
 *   module <name>                registers a module of that name (without masks)
 * For a mask it prints the mask class and what the mask put into the display container.
 */
package AppServer;

import AppServer.basic.ModuleManager;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.Variation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class AppServer
{
	private Session session=new Session();
	private Hashtable params=new Hashtable();
	private Hashtable<String,Object> variables=new Hashtable<String,Object>();
	private Application application;
	private ModuleApplication module;
	private XMLDisplayPluginContainer lastDisplay=new XMLDisplayPluginContainer();
	private int instances=0;

	public AppServer(String moduleName, String moduleClass) throws Exception
	{
		application=new Application(moduleName);
		module=(ModuleApplication)Class.forName(moduleClass).getConstructor(Application.class).newInstance(application);
		ModuleManager.registerModule(moduleName, module);
	}

	public ModuleApplication getModule()
	{
		return module;
	}

	/**
	 * Runs one command line and returns what it shows.
	 */
	public String execute(String line) throws Exception
	{
		String[] word=line.trim().split(" ", 3);
		String rest=line.trim().substring(word[0].length()).trim();
		XMLDisplayPluginContainer display=new XMLDisplayPluginContainer();
		PDMaskInformation info=null;
		switch (word[0])
		{
		case "open":
			info=word.length==2?module.getMaskInformation(session, new Application.DOCUMENT(word[1]))
					:module.getMaskInformation(session, new Application.DOCUMENT(word[1]), word[2]);
			break;
		case "detail":
			info=module.getDetailMaskInformation(session, rest);
			break;
		case "config":
			for (ConfigurationInfo entry : module.getConfigurationInfos(session))
				if (entry.getId()==Integer.parseInt(rest))
				{
					display.insertValue("configuration "+entry.getName());
					info=entry.getMaskInfo(session, params, display);
				}
			break;
		case "variation":
			for (Variation variation : module.getVariations(session))
				if (variation.getDescription().equals(word[2]))
				{
					display.insertValue("variation "+variation);
					info="data".equals(word[1])?variation.getDataMask(session, params, display):variation.getDetailMask(session, params, display);
				}
			break;
		case "back":
			if (lastDisplay.getBackFunction()==null)
				return "no back function";
			lastDisplay.getBackFunction().back(session, params, display);
			return ("back\n"+display).trim();
		case "set":
			application.setConfigurationParameter(word[1], word[2]);
			return word[1]+"="+word[2];
		case "var":
			variables.put(word[1], Boolean.valueOf(word[2]));
			return word[1]+"="+word[2];
		case "module":
			ModuleManager.registerModule(rest, rest);
			return "module "+rest;
		default:
			return "unknown command: "+line;
		}
		PDMaskEquivalent mask=null;
		if (info!=null)
		{
			for (String name : variables.keySet())
				info.setVariable(name, variables.get(name));
			mask=info.getMaskInstance("mask"+(++instances), session, params, display);
		}
		if (mask==null)
			return (display+"\nno mask for: "+line).trim();
		mask.show(session, params, display);
		lastDisplay=display;
		return "mask "+mask.getClass().getSimpleName()+" "+info+"\n"+display;
	}

	public static void main(String[] args) throws Exception
	{
		AppServer server=new AppServer("jaldavel", "jaldavel.application.ACDiagnosisModuleApplication");
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line=in.readLine())!=null)
			if (!line.trim().isEmpty())
				try
				{
					System.out.println("> "+line+"\n"+server.execute(line));
				}
				catch (Exception e)
				{
					System.out.println("> "+line+"\n"+e);
				}
	}
}
