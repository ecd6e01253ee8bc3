package lv.renrafen.tankswiki;

/**
 * A tree node: next/prev link siblings, child is the first nested node, and parent lets the parser
 * climb back at a closing bracket.
 */
class JSONElement {
	/** The key of the JSON Element */
	String name;
	/** The value of the JSON Element */
	String value;
	
	JSONElement prev = null;
	JSONElement next = null;
	JSONElement child = null;
	JSONElement parent = null;
	
}
