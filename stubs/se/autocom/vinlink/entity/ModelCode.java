/*
 * Stand-in for the vehicle database's model code (vinlink entity).
 */
package se.autocom.vinlink.entity;

public class ModelCode implements java.io.Serializable
{
	private int modelCodeId;
	private int brandId;
	private String autocomId;
	private String modelCode;
	private String modelName;

	public ModelCode(int modelCodeId, int brandId, String autocomId, String modelCode, String modelName)
	{
		this.modelCodeId=modelCodeId;
		this.brandId=brandId;
		this.autocomId=autocomId;
		this.modelCode=modelCode;
		this.modelName=modelName;
	}
}
