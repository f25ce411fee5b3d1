/*
 * Stand-in for the frame of the old browser plug-in's ActiveX bridge (Java 1.5), which
 * FilteredEventQueue casts event sources to. A plain Frame.
 */
package sun.plugin.viewer.frame;

import java.awt.Frame;

public class AxBridgeEmbeddedFrame extends Frame {

	private static final long serialVersionUID = 1L;
}
