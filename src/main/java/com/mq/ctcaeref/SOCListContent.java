/*
 * Plain holder of an id and a display title, filled by the database code and read by the list and
 * search adapters.
 */
package com.mq.ctcaeref;

/**
 * One row of a list: a SOC of tb_ctcae_soc or a term of tb_ctcae_soc_sub, by its id and text.
 */
public class SOCListContent {
	
	private long id;
	private String socTitle;
	
	public long getId(){
		return this.id;
	}
	
	public void setId(long id){
		this.id = id;
	}
	
	public String getSOCTitle(){
		return this.socTitle;
	}
	
	public void setSOCTitle(String socTitle){
		this.socTitle = socTitle;
	}
}
