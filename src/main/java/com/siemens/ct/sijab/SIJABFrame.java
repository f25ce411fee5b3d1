/*
 * Routes child components into one SIJABPanel, created on the first add and placed in the frame's
 * BorderLayout; remove and removeAll forward to that panel once it exists, otherwise to the frame
 * itself.
 */
package com.siemens.ct.sijab;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;

/**
 * Based on a Frame, contains a single Panel into which a Component can be
 * added.
 */
public class SIJABFrame extends JFrame
{
	private static final long serialVersionUID = -4535526517155769501L;

	private SIJABPanel myPanel = null;

	public SIJABFrame(String s)
	{
		super(s);
		setLayout(new BorderLayout());
	}

	@Override
	public Component add(Component comp)
	{
		if (myPanel == null)
		{
			myPanel = new SIJABPanel();
			// super.add is required here: calling this class's add would route the panel back into
			// this override instead of onto the frame.
			super.add(myPanel);
		}
		if (myPanel != null)
		{
			return myPanel.add(comp);
		}
		else
		{
			return super.add(comp);
		}
	}

	@Override
	public void remove(Component comp)
	{
		if (myPanel != null)
		{
			myPanel.remove(comp);
		}
		else
		{
			super.remove(comp);
		}
	}

	@Override
	public void removeAll()
	{
		if (myPanel != null)
		{
			myPanel.removeAll();
		}
		else
		{
			super.removeAll();
		}
	}
}
