package welvenia.clientside;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

/**
 * The text of each resource by its id, read from a text file with one "id<TAB>text" a line.
 */
public class ResourcesDB
{
	private Hashtable<Integer,String> resources=new Hashtable<Integer,String>();

	public ResourcesDB(String path)
	{
		try
		{
			for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8))
			{
				String[] entry=line.split("\t", 2);
				resources.put(Integer.valueOf(entry[0]), entry[1]);
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The text of the resource, or null if there is none.
	 */
	public String getResource(int id)
	{
		return resources.get(id);
	}
}
