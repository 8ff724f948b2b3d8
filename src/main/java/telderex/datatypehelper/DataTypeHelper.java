/*
 * Static conversions between numbers, dates, E6-scaled coordinates and their string forms. Each
 * numeric parser trims its input and returns 0 when the text is null, blank or unparsable, so a
 * caller cannot tell a failed parse from a real zero; the date parser returns null in the same
 * cases. With no format given, the date formatter and parser share the pattern yyyy-MM-dd
 * HH:mm:ss. The coordinate writer and readers share the form "longitude,latitude" with values
 * scaled by 1,000,000.
 */
package telderex.datatypehelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataTypeHelper {
	//integer
    public static String intToString(int intValue) {
        return String.format("%d", intValue);
    }
    
	/**
	 * A null format falls back to plain %d; any other format must accept one integer argument or
	 * String.format throws.
	 */
	public static String intToString(int intValue, String format) {
	  if (format == null) {
		  return String.format("%d", intValue);
	  } else {
		  return String.format(format, intValue);
	  }
    }
    
    /**
     * Surrounding spaces are trimmed first, so " 42 " gives 42; only the unparsable case prints a
     * stack trace before returning 0.
     */
    public static int stringToInt(String stringValue) {
    	int intValue = 0;
    	if (stringValue != null) {
    		String gsValue = stringValue.trim();
	    	if (!gsValue.equals("")) {
	    		try {
					intValue = Integer.parseInt(gsValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
	    	}
    	}
        return intValue;
    }    
    
    //long
    public static String longToString(long longValue) {
        return String.format("%d", longValue);
    }
    
	public static String longToString(long longValue, String format) {
	  if (format == null) {
		  return String.format("%d", longValue);
	  } else {
		  return String.format(format, longValue);
	  }
    }
    
    /**
     * Same rules as stringToInt but with long range, so "3000000000" parses instead of failing.
     */
    public static long stringToLong(String stringValue) {
    	long longValue = 0;
    	if (stringValue != null) {
    		String gsValue = stringValue.trim();
	    	if (!gsValue.equals("")) {
	    		try {
	    			longValue = Long.parseLong(gsValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
	    	}
    	}
        return longValue;
    }    
    
    //float 
	public static String floatPriceToString(float floatValue) {
		  // Same output as floatToString2: two rounded decimals with the default locale's
		  // separator, e.g. 3.456f gives "3.46".
		  return String.format("%1$.2f", floatValue);
    }   
    
	public static String floatToString2(float floatValue) {
		return String.format("%.2f", floatValue);
	}

	public static String floatToString1(float floatValue) {
		return String.format("%.1f", floatValue);
	}
	
	public static String floatToString(float floatValue) {
		// Gives the shortest decimal that identifies the float, so 0.1f yields "0.1" rather than
		// its widened double digits.
		return Float.toString(floatValue);
	}
	
    public static float stringToFloat(String stringValue) {
    	float floatValue = 0.0f;
    	if (stringValue != null) {
    		String gsValue = stringValue.trim();
	    	if (!gsValue.equals("")) {
	    		try {
	    			floatValue = Float.parseFloat(gsValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
	    	}
    	}
        return floatValue;
    }    
    
    //double 
	public static String doubleToString(double doubleValue) {
		return Double.toString(doubleValue);
	}
	
	public static String doubleToString2(double doubleValue) {
		return String.format("%.2f", doubleValue);
	}
	
    public static double stringToDouble(String stringValue) {
    	double doubleValue = 0.0;
    	if (stringValue != null) {
    		String gsValue = stringValue.trim();
	    	if (!gsValue.equals("")) {
	    		try {
	    			doubleValue = Double.parseDouble(gsValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
	    	}
    	}
        return doubleValue;
    }    

    //DateTime
	public static String datetimeToString(Date datetimeValue, String stringFormat) {
		// A null date yields an empty string; a null format uses the pattern stringToDatetime
		// reads back, so the two round-trip.
		String gsValue = "";
		if (datetimeValue == null) {
			
		}
		else {
			SimpleDateFormat format;
			if(stringFormat == null){
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
			else{
				format = new SimpleDateFormat(stringFormat);
			}
			gsValue = format.format(datetimeValue);
		}
		return gsValue;
	}
	
	public static String datetimeToString(Date datetimeValue) {
		return datetimeToString(datetimeValue, null);
	}
	
	
	public static Date stringToDatetime(String stringValue) {
		Date datetimeValue = null;
    	if (stringValue == null) {
    		datetimeValue = null;
    	}
    	else {
    		String gsValue = stringValue.trim();
	    	if (gsValue.equals("")) {
	    		datetimeValue = null;
	    	}
	    	else {
	    		// unparsable input yields null
	    		datetimeValue = null;
	    		// Only this pattern is accepted, with a new formatter on each call; a
	    		// ParseException leaves the result null.
	    		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    		try {
					datetimeValue = format.parse(gsValue);
				} catch (ParseException e) {
				}
	    	}
    	}
    	return datetimeValue;
    }    
	
	// coordinates are exchanged as "longitude,latitude"
	public static String longitudeE6LatitudeE6ToString(int longitudeE6, int latitudeE6){
		// Dividing by 1000000.0 keeps the division in double, e.g. 1500000 and -2250000 give
		// "1.5,-2.25".
		double longitude = longitudeE6/1000000.0;
		double latitude = latitudeE6/1000000.0;
		
		String gsString = "";

		gsString = new StringBuilder(gsString).append(longitude).toString();
		gsString = new StringBuilder(gsString).append(",").toString();
		gsString = new StringBuilder(gsString).append(latitude).toString();
		
		return gsString;
	}
	
	public static int longitudeE6FromString(String gsString){
		int longitudeE6 = 0;
		if (gsString != null) {
			String gsValue = gsString.trim();
			if (!gsValue.equals("")) {
				// Exactly two parts are needed: "1,2,3" has three, and "1," drops its trailing
				// empty part leaving one, so both return 0.
				String[] gsValueArrayString = gsValue.split(",");
				if(gsValueArrayString != null && gsValueArrayString.length == 2){
					String gsLongitudeString = gsValueArrayString[0];
					if (gsLongitudeString != null){
						gsLongitudeString = gsLongitudeString.trim();
						if (!gsLongitudeString.equals("")) {
							double longitude = 0;
							try {
								longitude = Double.valueOf(gsLongitudeString);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							// A failed parse leaves longitude at 0; the cast truncates toward
							// zero, so "1.5,2.25" gives 1500000, but a product landing just below
							// a whole number loses one.
							longitudeE6 = (int)(1000000*longitude);
						}
					}
				}
			}
		}			
		return longitudeE6;
	}
	
	public static int latitudeE6FromString(String gsString){
		int latitudeE6 = 0;
		if (gsString != null) {
			String gsValue = gsString.trim();
			if (!gsValue.equals("")) {
				String[] gsValueArrayString = gsValue.split(",");
				if(gsValueArrayString != null && gsValueArrayString.length == 2){
					// Reads the second part under the same rules as longitudeE6FromString, so
					// "1.5,2.25" gives 2250000.
					String gsLatitudeString = gsValueArrayString[1];
					if (gsLatitudeString != null){
						gsLatitudeString = gsLatitudeString.trim();
						if (!gsLatitudeString.equals("")) {
							double latitude = 0;
							try {
								latitude = Double.valueOf(gsLatitudeString);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							latitudeE6 = (int)(1000000*latitude);
						}
					}
				}
			}
		}			
		return latitudeE6;
	}
}
