/*
 * Reads a whole key-and-text file into a table when constructed, and ResourcesDB also uses
 * readEntries.
 */
package welvenia.clientside;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;

/**
 * The data of each protocol by its name, read from a text file with one "name<TAB>data" a line.
 */
public class ProtocolsInfoDB
{
	private Hashtable<String,String> protocols;

	public ProtocolsInfoDB(String path)
	{
		protocols=readEntries(Paths.get(path));
	}

	/**
	 * The entries of a text file with one "key<TAB>text" a line, by their key.
	 */
	static Hashtable<String,String> readEntries(Path path)
	{
		Hashtable<String,String> entries=new Hashtable<String,String>();
		try
		{
			for (String line : Files.readAllLines(path, StandardCharsets.UTF_8))
			{
				// The limit of 2 keeps later tabs in the text, so "p\tx\ty" gives key "p" and text
				// "x\ty". A line without a tab makes entry[1] throw.
				String[] entry=line.split("\t", 2);
				// A repeated key keeps the last line.
				entries.put(entry[0], entry[1]);
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return entries;
	}

	/**
	 * The data of the protocol, or null if it has none.
	 */
	public String getProtocol(String protocolName)
	{
		return protocols.get(protocolName);
	}
}
