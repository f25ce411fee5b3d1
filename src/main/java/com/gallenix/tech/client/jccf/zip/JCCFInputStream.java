package com.gallenix.tech.client.jccf.zip;

import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**************************************************************************************************
 * JCCFInputStream is just a wrapper for a InflaterInputStream.
 *
 **************************************************************************************************/
public class JCCFInputStream extends InflaterInputStream
{
  /**
   * Creates a new instance of JCCFInputStream
   * 
   * @throws java.io.IOException
   * @param is InputStream to be opened for reading input data
   */
  public JCCFInputStream(InputStream is) throws java.io.IOException {
    // Passing true selects raw deflate data without a zlib header or checksum. The stream must
    // have been written the same way, as JCCFOutputStream does.
    super(is,new Inflater(true));
  }

  /**
   * Creates a new instance of JCCFInputStream
   * 
   * @throws java.io.IOException
   * @param is InputStream to be opened for reading input data
   * @param size the size of the input buffer
   */
  public JCCFInputStream(InputStream is, int size) throws java.io.IOException {
    // Same raw inflater, with a caller-chosen input buffer size that must be greater than 0.
    super(is,new Inflater(true),size);
  }

  /**
   * Closes the stream and ends the inflater created here.
   */
  public void close() throws java.io.IOException {
    super.close();
    inf.end();
  }
  
}
