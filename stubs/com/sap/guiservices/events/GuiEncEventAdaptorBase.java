/*
 * Stand-in for the host GUI's event adaptor base class, which the host supplies at run time.
 * The host sets the source bean; fire hands an event to the host, here as one printed line.
 */
package com.sap.guiservices.events;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.EventObject;

public abstract class GuiEncEventAdaptorBase implements GuiEncEventSourceI {

	protected Object source = null;

	public void setSource(Object source) {
		this.source = source;
	}

	protected void fire(EventObject event, Method method, Object[] args) {
		System.out.println("event " + getListenerMethodID(method) + " " + method.getName() + " "
				+ Arrays.toString(args));
		System.out.flush();
	}
}
