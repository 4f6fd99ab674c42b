/*
 * Stand-in for the component-position drawing (component-position drawing library): marks with
 * a text at points of a vehicle picture, scaled by a percentage and rendered as the value the
 * display container takes.
 */
package wuerth_auto_comp.serverside;

import java.util.Hashtable;
import java.util.Vector;

public class CarElectronicComponentPositionIndicator
{
	public static final int RESIZE_100=100;

	private CarElectronicComponentPositionIndicatorInfo info;
	private Vector<Object[]> items=new Vector<Object[]>();
	private int percent=RESIZE_100;

	public CarElectronicComponentPositionIndicator(CarElectronicComponentPositionIndicatorInfo info)
	{
		this.info=info;
	}

	public void clearItems()
	{
		items.clear();
	}

	public void addItem(int id, String text, String tooltip, String color, String textColor, int x, int y, String shape, String link)
	{
		items.add(new Object[] {id, text, tooltip, color, textColor, x, y, shape});
	}

	public void resize(int percent)
	{
		this.percent=percent;
	}

	public String show(Hashtable preSetValues)
	{
		StringBuilder drawing=new StringBuilder("<indicator name=\""+info.name+"\" id=\""+info.id+"\" session=\""+info.sessionID+"\">");
		for (Object[] item : items)
			drawing.append("\n <item id=\""+item[0]+"\" x=\""+(Integer)item[5]*percent/100+"\" y=\""+(Integer)item[6]*percent/100
					+"\" color=\""+item[3]+"\" textcolor=\""+item[4]+"\" shape=\""+item[7]+"\" tooltip=\""+item[2]+"\">"+item[1]+"</item>");
		return drawing.append("\n</indicator>").toString();
	}
}
