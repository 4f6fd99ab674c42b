/*
 * Stand-in for the host platform's resource reference (wow library): an id with the resource
 * number and its text (or texts).
 */
package wow.basic.diagnosis;

public class ResourceIdentifier implements java.io.Serializable
{
	public int id;
	public int iResource;
	public String sResource;
	public String[] sResources;

	public ResourceIdentifier(int id, int iResource, String sResource)
	{
		this.id=id;
		this.iResource=iResource;
		this.sResource=sResource;
	}
}
