/*
 * Stand-in for the description of a component-position drawing (component-position drawing
 * library): the mask it lies on, its name and id and the session it is drawn for.
 */
package wuerth_auto_comp.serverside;

import AppServer.display_logic.PDMaskEquivalent;

public class CarElectronicComponentPositionIndicatorInfo
{
	String name;
	String id;
	String sessionID;

	public CarElectronicComponentPositionIndicatorInfo(PDMaskEquivalent mask, Object image, String name, String id, String sessionID)
	{
		this.name=name;
		this.id=id;
		this.sessionID=sessionID;
	}
}
