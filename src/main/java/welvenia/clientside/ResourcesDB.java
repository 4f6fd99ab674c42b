/*
 * Turns the key-and-text entries of ProtocolsInfoDB.readEntries into an id-to-text table.
 */
package welvenia.clientside;

import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Map;

/**
 * The text of each resource by its id, read from a text file with one "id<TAB>text" a line.
 */
public class ResourcesDB
{
	private Hashtable<Integer,String> resources=new Hashtable<Integer,String>();

	public ResourcesDB(String path)
	{
		for (Map.Entry<String,String> entry : ProtocolsInfoDB.readEntries(Paths.get(path)).entrySet())
			resources.put(Integer.valueOf(entry.getKey()), entry.getValue());
	}

	/**
	 * The text of the resource, or null if there is none.
	 */
	public String getResource(int id)
	{
		return resources.get(id);
	}
}
