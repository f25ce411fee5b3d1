package com.gallenix.tech.client.jccf.java;

import com.gallenix.tech.client.jccf.JCCFControlListenerI;
import com.sap.guiservices.events.GuiEncEventAdaptorBase;
import com.sap.guiservices.events.GuiEncEventSourceI;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

/**
 * This class implements the adaptor for the JCCFControlI
 */
public class JCCFJavaControlEncEventAdaptor  extends GuiEncEventAdaptorBase 
implements GuiEncEventSourceI , JCCFControlListenerI {
	// id of the last executed method
	private int currentMethodID = -1;

	/**
	 * Adds this adaptor to the receivers of event callbacks of the source.
	 */
	public void addAdaptorToSource() {
		((JCCFJavaControl)super.source).addGALLENIXControlListener(this);
	}

	/**
	 * Removes this adaptor from the receivers of event callbacks of the source.
	 */
	public void removeAdaptorFromSource() {
		((JCCFJavaControl)super.source).removeGALLENIXControlListener(this);
	}

	/**
	 * This method receives the event indicating that the JCCFControlI is ready to be used.
	 * @see com.gallenix.tech.client.jccf.JCCFControlListenerI#controlReady(String)
	 */
    public void controlReady(String handle) {
        // method id of the controlReady event
        currentMethodID = 16384;
        // The ID is stored before firing so getListenerMethodID reports 16384 while this event is
        // being dispatched.
        try {
	        fire(new ActionEvent("", 0, ""),
	                  this.getClass().getMethod("controlReady", new Class[] {String.class} ),
	                  new Object[] {handle});
        } 
        catch (Exception e) {
        	e.printStackTrace(System.err);
        }
    }

	/**
	 * This method receives a custom event of the JCCFControlI.
	 * @see com.gallenix.tech.client.jccf.JCCFControlListenerI#customEvent(String)
	 */
    public void customEvent(String object) {
		// method id of the customEvent event
		currentMethodID = 16385;
		// The ID is stored before firing so getListenerMethodID reports 16385 while this event is
		// being dispatched.
		try {
			fire(new ActionEvent("", 0, ""),
					this.getClass().getMethod("customEvent",new Class[] {String.class}),
					new Object[] {object});
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
    }

	/**
	 * Returns the ID of the most recently fired listener method.
	 * @see com.sap.guiservices.events.GuiEncEventSourceI#getListenerMethodID(java.lang.reflect.Method)
	 */
	public int getListenerMethodID(Method method) {
		// The method argument is ignored; the result is the ID of the last event fired, or -1
		// before any event.
		return currentMethodID;
	}
	
}
