/*
 * Checked exception carrying only a message, which is handed unchanged to Exception.
 */
package com.brirolor.harmony_core;

public class InvalidKeyException extends Exception
{
  public InvalidKeyException (String s)
    {
        super(s);
    }
}
