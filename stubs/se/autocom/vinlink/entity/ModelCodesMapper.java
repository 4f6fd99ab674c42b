/*
 * Stand-in for the vehicle database's model-code mapper (vinlink entity).
 */
package se.autocom.vinlink.entity;

public class ModelCodesMapper implements java.io.Serializable
{
	private Integer id;
	private Integer modelCodeId;
	private Integer position;
	private String input;
	private String output;

	public void setId(Integer id) { this.id=id; }
	public void setModelCodeId(Integer modelCodeId) { this.modelCodeId=modelCodeId; }
	public void setPosistion(Integer position) { this.position=position; }
	public void setInput(String input) { this.input=input; }
	public void setOutput(String output) { this.output=output; }
}
