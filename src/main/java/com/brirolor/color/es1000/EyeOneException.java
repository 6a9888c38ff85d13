package com.brirolor.color.es1000;

public class EyeOneException extends Exception
{

 /**
  * Constructs a EyeOneException with no detail message.
  */
 public EyeOneException()
 {
	this(DEFAULT);
 }
 
 /**
  * Constructs a EyeOneException with the specified code.
  */
 public EyeOneException(int code)
 {
	this(code, null);
 }
 
 /**
  * Constructs a EyeOneException with the specified detail message.
  */
 public EyeOneException(String s)
 {
	this(DEFAULT, s);
 }
 
 /**
  * Constructs a EyeOneException with the specified code and detail message.
  */
 public EyeOneException(int code, String s)
 {
	super(s);
	setCode(code);
 }
  
 /**
  * Gets the code.
  */
 public int getCode()
 {
  return code;
 }
  
 /**
  * Sets the code.
  */
 public void setCode(int code)
 {
  this.code = code;
 }

 /**
  * Gets the exception message
  */
 
 public String getMessage()
 {
   // The text always has the form "error<code> : <message>", and a null detail message shows up as
   // "null", e.g. "error-1 : 17".
   return new StringBuffer("error").append(getCode()).append(" : ").append(super.getMessage()).toString();
 }
 

 public static final int DEFAULT = 0;
 /**
  * Set by checkNumberOfMeasurements when the device returned fewer measurements than requested.
  */
 public static final int MEASUREMENT_MISS = -1;
 /**
  * Set by checkNumberOfMeasurements when the device returned more measurements than requested.
  */
 public static final int MEASUREMENT_OVER = -2;
 public static final int UNDEFINED_IDLE_ERROR = -3;
 
 private int code;

}
