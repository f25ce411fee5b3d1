package com.gallenix.tech.client.jccf;

import com.gallenix.tech.client.jccf.util.Util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.print.attribute.EnumSyntax;

/**
 * Enum class encoding the type of a Method Parameter
 *
 */
public class JCCFType extends EnumSyntax {

	/** number */
	private static final long 	serialVersionUID  		= 3L;
	/** integer */
	public  final static JCCFType INTEGER 				= new JCCFType(0, Integer.class);
	/** long */
	public  final static JCCFType LONG 					= new JCCFType(1, Long.class);
	/** double */
	public  final static JCCFType DOUBLE 				= new JCCFType(2, Double.class);
	/** string */
	public  final static JCCFType STRING 				= new JCCFType(3, String.class);
	/** bytearray */
	public  final static JCCFType BYTEARRAY 			= new JCCFType(4, byte[].class);
	
	/** java class type Strings for the java types*/
	private final static String[] stringTable 			= { "Integer", "Long", "Double", "String", "byte[]"};
	/** java classes for the java types*/
	private final static JCCFType[] enumValueTable  	= { INTEGER, LONG, DOUBLE, STRING, BYTEARRAY};
	/** returned JCCF types for the corresponding Java types*/
	private final static String[] xmlTypes 				= { "INT", "LON", "DOU", "STR", "BYA"};
	
	/** the Java class for the type */
	private Class classType		= null;
	
	/** 
	 * Constructor for the Java Types
	 * 
	 * @param value JCCFType
	 * @param classType Java class for table
	 */
	public JCCFType(final int value, Class classType) {
		// value indexes stringTable, enumValueTable and xmlTypes, so the constants must keep the
		// same order as those tables, 0 to 4.
		super(value);
		this.classType = classType;
	}
	
	/* (non-Javadoc)
	 * @see javax.print.attribute.EnumSyntax#getStringTable()
	 */
	protected String[] getStringTable() {
		return stringTable;
	}
	
	/* (non-Javadoc)
	 * @see javax.print.attribute.EnumSyntax#getEnumValueTable()
	 */
	protected EnumSyntax[] getEnumValueTable() {
		return enumValueTable;
	}
	
	/**
	 * @return type Java class for table
	 */
	public Class getClassType() {
		return this.classType;
	}

	/**
	 * Java type to JCCF Type
	 * Example: JCCFType.INTEGER.getXMLType() is "INT"
	 * 
	 * @return xml type
	 */
	public String getXMLType() {
		// Example: INTEGER has value 0, giving "INT". A value outside 0 to 4 throws
		// ArrayIndexOutOfBoundsException.
		return xmlTypes[this.getValue()];
	}

	/**
	 * Return the String designation of Value for each Value Type.
	 * <para type="INT"> 9123456 </para>
	 * <para type="LON"> 9123456123456 </para>
	 * <para type="DOU"> 123.456,789</para>
	 * <para type="STR"> 123.456 </para>
	 * <para type="BYA"> 313233313233343536202020</para>
	 * 
	 * @param value the Value we want the String 
	 * @return String-Value
	 */
	public String getXMLValue(Object value) {
		// A null value gives null, so no text node is written.
		if (value == null) {
			return null;
		}
		else {
			if (this == INTEGER) {
				return value.toString();
			}
			else if (this == LONG) {
				return value.toString();
			}
			else if (this == DOUBLE) {
				// all fraction digits of the value, not the format's default of three
				NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);
				format.setMaximumFractionDigits(340);
				return format.format(((Double) value).doubleValue());
			}
			else if (this == STRING) {
				return ((String) value);
			}
			else if (this == BYTEARRAY) {
				// Bytes are written as a hex string and read back by Util.fromHexString.
				return Util.toHexString((byte[]) value);
			}
			return null;
		}
	}
	
	/** Give the Java Value back from String.
	 * This conversion is done from the Objecttype, where the Value will be contained.
	 * 
	 * @param xmlValue the Value as a String
	 * @return Value in the type of his Objecttype
	 * @throws ParseException
	 */
	public Object getValueFromXML(String xmlValue) throws ParseException{
		// Null text gives null for every type.
		if (xmlValue == null) {
			if (this == INTEGER) {
				return null;
			}
			else if (this == LONG) {
				return null;
			}
			else if (this == DOUBLE) {
				return null;
			}
			else if (this == STRING) {
				return null;
			}
			else if (this == BYTEARRAY) {
				return null;
			}
		}
		if (this == INTEGER) {
			// parseInt and parseLong reject surrounding whitespace, so the text must be the bare
			// number as written by getXMLValue.
			return new Integer(Integer.parseInt(xmlValue));
		}
		else if (this == LONG) {
			return new Long(Long.parseLong(xmlValue));
		}
		else if (this == DOUBLE) {
			// The locale must match getXMLValue, so "1.234,5" reads back as 1234.5. parse uses the
			// leading number and throws ParseException only when none is found.
			NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);
			return new Double(format.parse(xmlValue).doubleValue());			
		}
		else if (this == STRING) {
			return xmlValue;
		}
		else if (this == BYTEARRAY) {
			return Util.fromHexString(xmlValue);
		}

		return null;
	}

	/**
	 * Constant from a String
	 * 
	 * @param jccfType Java type to JCCF Type
	 * @return JCCFType
	 */
	public static JCCFType getType(String jccfType) {
		// This matches the Java names "Integer" to "byte[]", case-sensitive. getTypeFromXML
		// matches the three-letter codes instead.
		int i;
		for (i = 0 ; i < stringTable.length; i++) {
			if (stringTable[i].equals(jccfType)) {
				return enumValueTable[i];
			}
		}
		return null;
	}

	/** JCCF 3 Character XML Type to JCCFType 
	 * 
	 * @param jccfType JCCF Type to Java type table
	 * @return JCCFType
	 */
	public static JCCFType getTypeFromXML(String jccfType) {
		int i;
		for (i = 0 ; i < xmlTypes.length; i++) {
			if (xmlTypes[i].equals(jccfType)) {
				return enumValueTable[i];
			}
		}
		return null;
	}
	
	/** Constant from a Java Class type table
	 * 
	 * @param classType the class
	 * @return JCCFType
	 */
	public static JCCFType getType(Class classType) {
		// Classes are compared by identity, so primitives such as int.class and any other class
		// give null.
		if (classType == null) {
			return null;
		}
		if (classType == Integer.class) {
			return INTEGER;
		}
		else if (classType == Long.class) {
			return LONG;
		}
		else if (classType == Double.class) {
			return DOUBLE;
		}
		else if (classType== String.class) {
			return STRING;
		}
		else if (classType == byte[].class) {
			return BYTEARRAY;
		}
		return null;
	}
}
