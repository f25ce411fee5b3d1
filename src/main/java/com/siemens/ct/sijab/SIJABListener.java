/*
 * Passes JCCFControlListenerI callbacks straight to native methods. It also offers a synchronized
 * testBridge round trip that appends "J" to the text and hands the result to a native event
 * method. Text starting with "error" throws instead.
 */
package com.siemens.ct.sijab;

import com.gallenix.tech.client.jccf.JCCFControlListenerI;

/**
 * This is the SIJAB implementation of
 * com.gallenix.tech.client.jccf.JCCFControlListenerI
 */
public class SIJABListener implements JCCFControlListenerI
{
	/**
	 * Native: these calls throw UnsatisfiedLinkError unless a matching native implementation has
	 * been loaded.
	 */
	private native void OnControlReady(String controlType);

	private native void OnCustomEvent(String customEvent);

	private native void testBridgeEvent(String txt, int delay);

	// ////////////////////////////////////////////////////////////
	// methods from the JCCFControlListenerI interface
	// ////////////////////////////////////////////////////////////

	@Override
	public void controlReady(String controlType)
	{
		OnControlReady(controlType);
	}

	@Override
	public void customEvent(String eventType)
	{
		OnCustomEvent(eventType);
	}

	// ////////////////////////////////////////////////////////////
	// test Bridge method
	// ////////////////////////////////////////////////////////////

	public synchronized void testBridge(String text, int reverse, int delay)
	{
		String txt = text + "J";
		// Checks the first five characters, ignoring case: "Error1" becomes "Error1J" and throws,
		// while "err" becomes "errJ", too short to match.
		if (txt.regionMatches(true, 0, "error", 0, 5))
		{
			// The "this." qualifier is needed because TestBridgeException is an inner class bound
			// to this listener.
			throw this.new TestBridgeException();
		}
		this.testBridgeEvent(txt, delay);
	}

	class TestBridgeException extends RuntimeException
	{
		private static final long serialVersionUID = 1L;

		public TestBridgeException()
		{
			super("SIJAB Test Exception");
		}
	}
}
