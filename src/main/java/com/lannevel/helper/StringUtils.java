package com.lannevel.helper;

/**
 * Various helpful functions for use with Strings
 */
public class StringUtils {
	/**
	 * Checks whether the given string is empty or not
	 * 
	 * @param string
	 *            String to check.
	 * @return True if null, empty or "null" - false otherwise.
	 */
	public static boolean isEmptyString(String string) {
		// The literal text "null" counts as empty too.
		if (string == null || string.equals("") || string.equals("null")) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isEmptyOrNAString(String string) {
		// Only a single space counts here; "  " does not.
		if (isEmptyString(string) || "na".equalsIgnoreCase(string) || " ".equals(string)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	

	/**
	 * Returns the input with the first letter of each space-separated word
	 * in title case.
	 */
	public static String toTitleCase(String input) {
		StringBuilder titleCase = new StringBuilder();
		boolean nextTitleCase = true;

		// A null input throws NullPointerException. Only the first letter after a space changes,
		// so "hello wORLD" gives "Hello WORLD".
		for (char c : input.toCharArray()) {
			if (Character.isSpaceChar(c)) {
				nextTitleCase = true;
			} else if (nextTitleCase) {
				c = Character.toTitleCase(c);
				nextTitleCase = false;
			}

			titleCase.append(c);
		}

		return titleCase.toString();
	}
	
	public static String trimSplChr(String stringToFormat){
		if(stringToFormat != null){
		    // '&' is not in the allowed set, so it is replaced before filtering or it would be
		    // dropped. For example, "A&B#1" gives "AandB1".
		    stringToFormat =  stringToFormat.replace("&","and");
		   return stringToFormat.replaceAll("[^a-zA-Z0-9 @$%+()\\\\\\*\"':;!_/,\\.~`|^{}<>\\[\\]\\-]", "");
		}
		return "";
	}
 
	public static String arrayToCsv(String[] elems) {  
		if(elems!=null && elems.length>0){
			StringBuilder sb = new StringBuilder();
			for(String elem : elems){
				sb.append(elem).append(",");
			}
			// Drops the trailing comma, so {"a","b"} gives "a,b". Null elements appear as "null".
			sb.deleteCharAt(sb.length()-1);
			return sb.toString();
		}
		
		return "";
	}
	
	public static boolean isEqual(String string1, String string2) {
    	// Null and "" compare equal, and the comparison ignores case.
    	if (string1 == null && string2 == null)
    		return true;
    	else if (string1 == null && string2.isEmpty())
    		return true;
    	else if (string1 == null)
    		return false;
    	else if (string1.isEmpty() && string2 == null)
    		return true;
    	return string1.equalsIgnoreCase(string2);
	}
}
