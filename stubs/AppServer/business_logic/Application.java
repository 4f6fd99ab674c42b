/*
 * Stand-in for a module's application object in the application server (AppServer host): it
 * creates the module's masks and holds its configuration, labels and mask layouts, read from
 * root_dir/<module>/config, labels and masks (one "key<TAB>value" a line).
 */
package AppServer.business_logic;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

public class Application
{
	/**
	 * A document of the server's navigation; its link names what it opens.
	 */
	public static class DOCUMENT
	{
		private String link;

		public DOCUMENT(String link)
		{
			this.link=link;
		}

		public String getLink()
		{
			return link;
		}
	}

	private Hashtable<String,String> configuration;
	private Hashtable<String,String> labels;
	private Hashtable<String,String> layouts;

	public Application(String moduleName) throws PDAppServerException
	{
		String dir=System.getProperty("root_dir")+"/"+moduleName+"/";
		configuration=read(dir+"config");
		labels=read(dir+"labels");
		layouts=read(dir+"masks");
	}

	private static Hashtable<String,String> read(String path) throws PDAppServerException
	{
		Hashtable<String,String> table=new Hashtable<String,String>();
		try
		{
			for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8))
			{
				String[] entry=line.split("\t", 2);
				table.put(entry[0], entry[1]);
			}
		}
		catch (IOException e)
		{
			throw new PDAppServerException(path+" cannot be read: "+e);
		}
		return table;
	}

	/**
	 * Creates the mask of the given class by its (Session, String) constructor.
	 */
	public PDMaskEquivalent getMask(Session session, String className, String instanceName) throws PDAppServerException
	{
		try
		{
			PDMaskEquivalent mask=(PDMaskEquivalent)Class.forName(className).getConstructor(Session.class, String.class).newInstance(session, instanceName);
			mask.setApplication(this);
			return mask;
		}
		catch (InvocationTargetException e)
		{
			throw new PDAppServerException("mask "+className+": "+e.getCause());
		}
		catch (ReflectiveOperationException e)
		{
			throw new PDAppServerException("mask "+className+": "+e);
		}
	}

	public String getConfigurationParameter(Session session, String key, String defaultValue)
	{
		return configuration.getOrDefault(key, defaultValue);
	}

	public void setConfigurationParameter(String key, String value)
	{
		configuration.put(key, value);
	}

	/**
	 * The text of a label key; a key without a label stands as it is.
	 */
	public String getLabel(String key)
	{
		return labels.getOrDefault(key, key);
	}

	public String getMaskLayout(String maskName) throws PDAppServerException
	{
		String layout=layouts.get(maskName);
		if (layout==null)
			throw new PDAppServerException("no layout for mask "+maskName);
		return layout;
	}

	public Object getRegisteredModuleApplication(String name)
	{
		return ModuleManager.getModule(name);
	}
}
