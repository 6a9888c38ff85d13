/*
 * Callback through which CBDTP41Event instances are handed to listeners.
 */
package com.brirolor.plugins.scan.dtp41;

public interface CBDTP41EventListenerIntf
{
  public void update(CBDTP41Event tEvent);
}
