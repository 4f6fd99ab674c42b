/*
 * Stand-in for the host platform's file archive (wow library): a zip file whose entries are read
 * by name.
 */
package wow.mobile.db.files;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileArchive
{
	private ZipFile zip;

	public void archiveOpenIn(String path) throws IOException
	{
		zip=new ZipFile(path);
	}

	public InputStream recallFileAsStream(String name) throws IOException
	{
		ZipEntry entry=zip.getEntry(name);
		return entry==null ? null : zip.getInputStream(entry);
	}

	public void close() throws IOException
	{
		zip.close();
	}
}
