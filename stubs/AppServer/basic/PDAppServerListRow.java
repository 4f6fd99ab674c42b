/*
 * Stand-in for one row of an application server list (AppServer host): the values of the
 * columns asked for, in that order.
 */
package AppServer.basic;

public class PDAppServerListRow
{
	private String[] columns;
	public String[] row_data;

	PDAppServerListRow(String[] columns, String[] row_data)
	{
		this.columns=columns;
		this.row_data=row_data;
	}

	public String getData(String column)
	{
		for (int i=0;i<columns.length;i++)
			if (columns[i].equals(column))
				return row_data[i];
		return null;
	}
}
