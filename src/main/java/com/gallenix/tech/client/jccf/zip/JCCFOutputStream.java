package com.gallenix.tech.client.jccf.zip;

import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**************************************************************************************************
 * JCCFOutputStream is just a wrapper for a DeflaterOutputStream.
 *
 **************************************************************************************************/
public class JCCFOutputStream extends DeflaterOutputStream
{
  /**
   * Creates a new instance of JCCFOutputStream
   *
   * @throws java.io.IOException
   * @param os OutputStream to be opened for writing data
   */
  public JCCFOutputStream(OutputStream os) throws java.io.IOException {
    // Maximum compression, and true writes raw deflate data without a zlib header, matching
    // JCCFInputStream.
    super(os, new Deflater(Deflater.BEST_COMPRESSION,true));
  }

  /**
   * Creates a new instance of JCCFOutputStream
   *
   * @throws java.io.IOException
   * @param os OutputStream to be opened for writing data
   * @param size buffer size
   */
  public JCCFOutputStream(OutputStream os, int size) throws java.io.IOException {
    // Same raw deflater with a caller-chosen buffer size, which must be greater than 0.
    super(os, new Deflater(Deflater.BEST_COMPRESSION,true), size);
  }

  /**
   * Finishes and closes the stream and ends the deflater created here.
   */
  public void close() throws java.io.IOException {
    super.close();
    def.end();
  }
}
