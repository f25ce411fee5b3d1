/*
 * Holds the state a selector shares with its helper: the panel size, an error buffer and a logger.
 * It also holds the version string and the XML tag names the selectors read and write.
 */
package com.gallenix.gui.client.utl;

import com.gallenix.tech.client.jccf.JCCFLoggerI;

public class UtilsProperty {
    public final static String version = "7.2.1";
    /**
     * Defaults until update copies the parent's size in.
     */
    public int choice_heigth = 700;
    public int choice_width = 800;
    /**
     * Filled by failing methods and emptied after update shows it.
     */
    public StringBuffer error = new StringBuffer();
    /**
     * Stays null unless init receives a context.
     */
    public JCCFLoggerI log;

    public final static String id = "ID";
    public final static String na = "TEXT";
    public final static String cv = "COLOR";
    public final static String ti = "TI";
    public final static String t_colours = "T_COLORS";
    public final static String colour = "COLORS";
    public final static String fonts = "FONTS";
    public final static String font = "FONT";
    public final static String a = "A";
    public final static String f = "NA";
    public final static String FNH = "FNH";
    public final static String FHS = "FHS";
    public final static String FHSI = "FHSI";
    public final static String SP = "SP";
    public final static String SI = "SI";
    public final static String SB = "SB";
    public final static String SBI = "SBI";
    public final static String testString = "TS";
    public final static String FN = "FN";
    public final static String FI = "FI";
    public final static String FB = "FB";
    public final static String FS = "FS";

}
