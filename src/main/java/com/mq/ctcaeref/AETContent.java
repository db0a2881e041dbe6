/*
 * Holds one adverse-event term row as plain getters and setters: its ids, the term text, five
 * grade texts, a definition, the SOC name, a code and a pro flag. DBSOCHelper.getAEContent fills
 * one instance from a single table row, and FragmentAEContent reads it back to fill its text
 * views.
 */
package com.mq.ctcaeref;

public class AETContent {
	
	private long id;
	/**
	 * Id of the parent SOC row, read from the second column of the sub-term row.
	 */
	private long socId;
	private String description;
	private String G1Description;
	private String G2Description;
	private String G3Description;
	private String G4Description;
	private String G5Description;
	private String definition;
	private String soc;
	private String code;
	/**
	 * Bookmark flag: FragmentAEContent writes 1 when a term is added to the user's list and 0 when
	 * it is removed, and DBSOCHelper.getMySOCSUB lists only rows with pro=1.
	 */
	private int pro;
	
	public long getId(){
		return this.id;
	}
	
	public void setId(long id){
		this.id = id;
	}
	
	public long getSocId(){
		return this.socId;
	}
	
	public void setSocId(long socId){
		this.socId = socId;
	}
	
	public String getSOC(){
		return this.soc;
	}

	public void setSOC(String soc){
		this.soc = soc;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public String getG1Description(){
		return this.G1Description;
	}
	
	public void setG1Description(String G1Description){
		this.G1Description = G1Description;
	}
	
	public String getG2Description(){
		return this.G2Description;
	}
	
	public void setG2Description(String G2Description){
		this.G2Description = G2Description;
	}
	
	public String getG3Description(){
		return this.G3Description;
	}
	
	public void setG3Description(String G3Description){
		this.G3Description = G3Description;
	}
	
	public String getG4Description(){
		return this.G4Description;
	}
	
	public void setG4Description(String G4Description){
		this.G4Description = G4Description;
	}

	public String getG5Description(){
		return this.G5Description;
	}
	
	public void setG5Description(String G5Description){
		this.G5Description = G5Description;
	}
	
	
	public String getDefinition(){
		return this.definition;
	}
	
	public void setDefinition(String definition){
		this.definition = definition;
	}
	
	public String getCode(){
		return this.code;
	}
	
	/**
	 * The code arrives as an int and is kept as decimal text, so getCode can go straight into a
	 * TextView; for example 10001 is stored as "10001", and a stored "007" comes back as "7".
	 */
	public void setCode(int code){
		this.code = Integer.toString(code);
	}	
	
	public int getPro(){
		return this.pro;
	}
	
	public void setPro(int pro){
		this.pro = pro;
	}	
}
