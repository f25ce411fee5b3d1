package com.gallenix.tech.client.jccf;

/**
 * This class represents a return value
 * 
 *
 */
public class JCCFReturnValue {

	/** Was the call successeded (<code>true</code>) or not (<code>false</code>) */
	private boolean 		success 						= false;
	/** Error message for the user */
	private String		errtext						= null;
	/** Error code for the user */
	private String 		errcode 						= null;
	/** XML representation of the error from JCCF */
	private String 		errlong 						= null;
	/** XML representation of the return value */
	private String      retvalue  					= null;

	/**
	 * Constructor with success flag only
	 * 
	 * @param success Was the call succeeded
	 */
	public JCCFReturnValue(
			boolean success) {
		// Only the flag is set here; the error fields and retvalue stay null.
		this.success = success;
	}
	
	/**
	 * Constructor with error
	 * 
	 * @param success Was the call succeeded
	 * @param errtext Error message for the user
	 * @param errcode Error code for the user
	 * @param errlong XML representation of the error from JCCF
	 */
	public JCCFReturnValue(boolean success, String errtext, String errcode, String errlong) {
		// retvalue is not set by either constructor and needs setRetvalue.
		this.success = success;
		this.errtext = errtext;
		this.errcode = errcode;
		this.errlong = errlong;
	}
	
	/**
	 * 
	 * @param success Was the call succeeded
	 */
	public void setSuccess(boolean success) {
		// The error fields are not cleared when success is set to true.
		this.success = success;
	}

	/**
	 * @see JCCFReturnValue#success
	 * @return true if succeded
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @param errtext Error message for the user
	 */
	public void setErrtext(String errtext) {
		this.errtext = errtext;
	}
	
	/**
	 * @see JCCFReturnValue#errtext
	 * @return Error message for the user
	 */
	public String getErrtext() {
		return errtext;
	}
	
	/**
	 * @param errcode Error code for the user
	 */
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	/**
	 * @see JCCFReturnValue#errcode
	 * @return Error code for the user
	 */
	public String getErrcode() {
		return errcode;
	}
	
	/**
	 * @param errlong XML representation of the error from JCCF
	 */
	public void setErrlong(String errlong) {
		this.errlong = errlong;
	}
	
	/**
	 * @see JCCFReturnValue#errlong
	 * @return XML representation of the error from JCCF
	 */
	public String getErrlong() {
		return errlong;
	}
	
	/**
	 * @param retvalue XML representation of the return value
	 */
	public void setRetvalue(String retvalue) {
		this.retvalue = retvalue;
	}
	
	/**
	 * @see JCCFReturnValue#retvalue
	 * @return XML representation of the return value
	 */
	public String getRetvalue() {
		return retvalue;
	}
}
