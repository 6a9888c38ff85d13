package com.brirolor.harmony_core;

//------------------------------------------------------
// this interface is used to notify listeners when the
// rpc thread is actively calling a harmony method
//------------------------------------------------------
public interface ActivityListener {
    //-------------------------------
	// Declare the listener methods
    //-------------------------------
    public void showActivity();
}
