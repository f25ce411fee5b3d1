package com.siemens.ct.sijab;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.image.BufferedImage;

/**
 * Child components are painted into an offscreen image, which is then copied to the screen in a
 * single draw.
 */
public class SIJABPanel extends Panel
{
	private static final long serialVersionUID = -4535526517155769502L;

	private BufferedImage bufferImage = null;

	private int bufferWidth = 0;

	private int bufferHeight = 0;

	public SIJABPanel()
	{
		super();
		setLayout(new BorderLayout());
	}

	@Override
	public void update(Graphics g)
	{
		// This skips the default background clear, which would otherwise flicker before the
		// buffered copy is drawn.
		paint(g);
	}

	@Override
	public void paint(Graphics g)
	{
		// create the buffered image, if required
		if ((bufferImage == null) ||
			(bufferWidth != getSize().width) ||
			(bufferHeight != getSize().height))
		{
			// The old image's resources are released before a replacement is created.
			if (bufferImage != null)
			{
				bufferImage.flush();
				bufferImage = null;
			}
			bufferImage =
				(BufferedImage) createImage(getSize().width,
					getSize().height);
		}

		// paint the components into the buffered image
		Graphics bGr = bufferImage.getGraphics();
		super.paint(bGr);
		bGr.dispose();

		// paint the image onto the real graphics
		// g belongs to the caller, who disposes it
		g.drawImage(bufferImage, 0, 0, this);
	}
}
