/*
 * Checked exception that carries a message, optionally with an array of values passed alongside
 * it, and exposes a separate detailed user message through a getter.
 */
package com.calrilor.common;

public class AppException extends Exception{ 

	public AppException(String message){
		super(message);
		populateDetailedMsg(message, null);
	}

	public AppException(String message, Object[] values) {
		super(message);
		populateDetailedMsg(message, values);
	}  
	
	private String detailedUserMesssage;
	
	public String getDetailedUserMessage(){ 
		return detailedUserMesssage;
	}
	
	private void populateDetailedMsg(String message, Object[] values) {
	}
	
	
}
