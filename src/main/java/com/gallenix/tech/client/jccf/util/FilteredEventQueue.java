/*
 * Replaces each WINDOW_CLOSED event whose source class name ends in AxBridgeEmbeddedFrame with a
 * WINDOW_CLOSING event for the same frame. Every other event is passed on unchanged, and any
 * exception thrown during dispatch is caught and optionally logged.
 */
package com.gallenix.tech.client.jccf.util;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.util.logging.Logger;

import sun.plugin.viewer.frame.AxBridgeEmbeddedFrame;

public class FilteredEventQueue
extends		EventQueue
{
// instance attributes

	protected Logger log		= null;

// constructor

	public FilteredEventQueue(
							Logger		log)
	{
		this.log			= log;
	}

//

	@Override
	public void dispatchEvent(
							AWTEvent	event)
	{
		try
		{
			if (event.getID() == WindowEvent.WINDOW_CLOSED)
			{
				// The class is matched by name text, so the cast below runs only for sources
				// carrying that suffix, and the original WINDOW_CLOSED event is not dispatched.
				if (event.getSource().getClass().toString()
						.endsWith("AxBridgeEmbeddedFrame"))
				{
					if (log != null)
					{
						log.info(
							"Captured AxBridgeEmbeddedFrame's WINDOW_CLOSED "   +
								"event to avoid null pointer exception." );
					}
					super.dispatchEvent(
							new WindowEvent(
								(AxBridgeEmbeddedFrame)event.getSource(),
								WindowEvent.WINDOW_CLOSING) );
				}
				else
				{
					super.dispatchEvent(event);
				}
			}
			else
			{
				super.dispatchEvent(event);
			}
		}
		catch (Exception e)
		{
			// Exceptions are never rethrown; with a null log they are dropped silently.
			if (log != null)
			{
				log.fine(
					"Exception caught: " + e.getMessage() + "; "   +
						event.getSource().getClass() +
						" sent event with ID " + event.getID());
			}
		}
	}
}
