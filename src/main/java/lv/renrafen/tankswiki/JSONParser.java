/*
 * Parses JSON text into a tree of JSONElement nodes in one pass over its UTF-8 bytes. Opening
 * brackets go down to a child, commas add a sibling under the same parent, and closing brackets go
 * back up. Keys and scalar values are stored as strings. An element holding an object or array
 * gets an empty value, and its contents go under child. ParseString must run before
 * FindElementByKey or GetRoot return anything but null.
 */
package lv.renrafen.tankswiki;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.util.ByteArrayBuffer;

/** Parses a JSON string into an easy to navigate structure */
public class JSONParser {

    /** Root element of the parsed string */
    private JSONElement root = null;
	
    
    /**
     * For example, {"a":1,"b":"x"} gives ROOT.child named "a" with value "1", and that element's
     * next sibling is named "b" with value "x". Array items get values but keep null names.
     */
    public void ParseString (String string) throws UnsupportedEncodingException {
    	byte[] bytes = null;
    	try {
			 bytes = string.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException ex) {
			Log.d("CLANLOOKUP", ex.getMessage());
			return;
		}
    	// canTrim is set by any unquoted byte and cleared when a string opens. Numbers, true or
    	// false, and the spaces around them are trimmed, while quoted text alone keeps its spaces.
    	boolean quotes = false;
    	boolean canTrim = false;
    	ByteArrayBuffer quoteVal = new ByteArrayBuffer(string.length());
    	// ROOT is a placeholder node; the top-level object or array hangs under its child, and its
    	// own value stays null.
    	root = new JSONElement();
    	root.name = "ROOT";
    	JSONElement current = root;
    	for (int i = 0; i < bytes.length; i++) {
    		if (quotes) {
    			if (bytes[i] == '\"') {
    				quotes= false;
    			} else if (bytes[i] == '\\') {
    				i++;
    				// A backslash, u and four hex digits (with the second half of a surrogate pair
    				// that follows) is stored as UTF-8; n, t, r, b and f after a backslash as their
    				// characters; any other escaped byte as itself.
    				if (i + 4 < bytes.length && bytes[i] == 'u') {
    					// A non-hex digit here throws NumberFormatException out of ParseString. i
    					// is left on the last hex digit, and the loop's i++ moves past it.
    					String ch = String.valueOf((char)Integer.parseInt(new String(bytes, i + 1, 4, "UTF-8"), 16));
    					i += 4;
    					// Joining the low surrogate lets getBytes encode the pair as one four-byte
    					// UTF-8 sequence. i += 6 then skips the backslash, the u and the four
    					// digits of the low surrogate.
    					if (Character.isHighSurrogate(ch.charAt(0)) && i + 6 < bytes.length && bytes[i + 1] == '\\' && bytes[i + 2] == 'u') {
    						ch += (char)Integer.parseInt(new String(bytes, i + 3, 4, "UTF-8"), 16);
    						i += 6;
    					}
    					byte[] utf8 = ch.getBytes("UTF-8");
    					quoteVal.append(utf8, 0, utf8.length);
    				} else if (i < bytes.length)
    					quoteVal.append(bytes[i] == 'n' ? '\n' : bytes[i] == 't' ? '\t' : bytes[i] == 'r' ? '\r' : bytes[i] == 'b' ? '\b' : bytes[i] == 'f' ? '\f' : bytes[i]);
    			} else {
	    			quoteVal.append(bytes[i]);
    			}
    		} else {
	    		switch (bytes[i]) 
	    		{
	    			case ':' :
	    				current.name= new String(quoteVal.toByteArray(), "UTF-8");
	    				if (canTrim)
	    					current.name = current.name.trim();
	    				quoteVal.clear();
	    				break;
	    			case '{':
	    			case '[':
	    				current.child = new JSONElement();
	    				current.child.parent = current;
	    				current = current.child;
	    				quoteVal.clear();
	    				break;
	    			case '}':
	    			case ']':
	    				current.value= new String(quoteVal.toByteArray(), "UTF-8");
	    				if (canTrim)
	    					current.value = current.value.trim();
	    				// An extra closing bracket at the top leaves current null, so the next
	    				// structural byte throws NullPointerException.
	    				current = current.parent;
	    				quoteVal.clear();
	    				break;
	    			case ',':
	    				current.value= new String(quoteVal.toByteArray(), "UTF-8");
	    				if (canTrim)
	    					current.value = current.value.trim();
	    				// A trailing comma leaves an extra sibling whose name is null.
	    				current.next = new JSONElement();
	    				current.next.prev = current;
	    				current.next.parent = current.parent;
	    				current = current.next;
	    				quoteVal.clear();
	    				break;
	    			case '\"':
	    				quoteVal.clear();
	    				canTrim = false;
	    				quotes = true;
	    				break;
	    			default:
	    				canTrim = true;
	    				// Line breaks outside strings are dropped; tabs and spaces are kept in the
	    				// buffer until trimming.
	    				if (bytes[i] != '\n' && bytes[i] != '\r')
	    					quoteVal.append(bytes[i]);
	    				break;
	    		}
    		}
    	}
    }
    
	public JSONElement FindElementByKey(String key) {
		return FindElementByKey(key, root);
	}	
	
	/**
	 * Searches depth first: the node itself, then its whole child subtree, then its later
	 * siblings, returning the first match or null. The recursion goes one level deeper for each
	 * sibling as well as each nesting level.
	 */
	public JSONElement FindElementByKey(String key, JSONElement e) {
		JSONElement element= null;
		if  ( (e != null) && (e.name != null) && e.name.equals(key) ) {
			element= e;
		} else if (e != null) {
			element= FindElementByKey(key,e.child);
			if (element == null) {
				element= FindElementByKey(key,e.next);
			}
		}
		return element;
	}
	
	public JSONElement GetRoot() {
		return root;
	}
}
