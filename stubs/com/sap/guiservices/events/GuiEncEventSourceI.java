/*
 * Stand-in for the host GUI's event source interface, which the host supplies at run time.
 * Only the members that the JCCF event adaptors implement.
 */
package com.sap.guiservices.events;

import java.lang.reflect.Method;

public interface GuiEncEventSourceI {

	void addAdaptorToSource();

	void removeAdaptorFromSource();

	int getListenerMethodID(Method method);
}
