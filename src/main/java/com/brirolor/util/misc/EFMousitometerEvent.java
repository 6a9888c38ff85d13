/*
 * Event for the Mousitometer device: each constructor passes that name to the superclass, with
 * optional readings and an event type code.
 */
package com.brirolor.util.misc;

class EFMousitometerEvent extends EFMouseMeasEvent {

    public EFMousitometerEvent(double[] tCmyk) {
	super(EFMouseMeasDevice.Mousitometer, tCmyk);
    }

    public EFMousitometerEvent(double[] tCmyk, int iEventType){
        super(EFMouseMeasDevice.Mousitometer,tCmyk,iEventType);
    }
    public EFMousitometerEvent(){
        super(EFMouseMeasDevice.Mousitometer);
    }

}
