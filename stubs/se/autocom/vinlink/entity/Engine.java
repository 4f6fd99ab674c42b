/*
 * Stand-in for the vehicle database's engine (vinlink entity).
 */
package se.autocom.vinlink.entity;

public class Engine implements java.io.Serializable
{
	private Integer engineId;
	private String name;
	private String newName;

	public Engine(Integer engineId, String name, String newName)
	{
		this.engineId=engineId;
		this.name=name;
		this.newName=newName;
	}
}
