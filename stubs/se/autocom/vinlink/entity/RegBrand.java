/*
 * Stand-in for the vehicle database's registered brand with its VIN layout (vinlink entity).
 */
package se.autocom.vinlink.entity;

public class RegBrand implements java.io.Serializable
{
	private int brandId;
	private String brandName;
	private BrandCodeType brandCode;
	private boolean useVin;
	private Integer modelPos;
	private Integer modelCodeLength;
	private Integer yearPos;
	private Integer enginePos;
	private Integer vinEngineLength;
	private Integer serialPos;
	private Integer serialLength;
	private Integer engineMappingType;

	public RegBrand(int brandId, String brandName, BrandCodeType brandCode, boolean useVin, Integer modelPos,
			Integer modelCodeLength, Integer yearPos, Integer enginePos, Integer vinEngineLength, Integer serialPos,
			Integer serialLength, Integer engineMappingType)
	{
		this.brandId=brandId;
		this.brandName=brandName;
		this.brandCode=brandCode;
		this.useVin=useVin;
		this.modelPos=modelPos;
		this.modelCodeLength=modelCodeLength;
		this.yearPos=yearPos;
		this.enginePos=enginePos;
		this.vinEngineLength=vinEngineLength;
		this.serialPos=serialPos;
		this.serialLength=serialLength;
		this.engineMappingType=engineMappingType;
	}

	public int getBrandId() { return brandId; }
	public Integer getEnginePos() { return enginePos; }
	public Integer getVinEngineLength() { return vinEngineLength; }
}
