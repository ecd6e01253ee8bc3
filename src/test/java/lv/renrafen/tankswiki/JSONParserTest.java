package lv.renrafen.tankswiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JSONParserTest {
	@Test
	public void findsKeysInNestedObjectsAndArraysInOrder() throws Exception {
		JSONParser parser = new JSONParser();
		parser.ParseString("{\"request_data\": {\"items\": [{\"id\": 7, \"name\": \"first\"},\n {\"id\": 8, \"tags\": [\"x\"], \"name\": \"second\"}]}, \"total\": 2}");

		JSONElement first = parser.FindElementByKey("id");
		assertEquals("7", first.value);
		assertEquals("first", parser.FindElementByKey("name", first).value);
		// first.parent.next is the array item after the one that holds "id": 7, so this search
		// skips the first object and reaches 8.
		JSONElement second = parser.FindElementByKey("id", first.parent.next);
		assertEquals("8", second.value);
		assertEquals("second", parser.FindElementByKey("name", second).value);
		// No further "id" follows the last array item, so this search returns null.
		assertNull(parser.FindElementByKey("id", second.parent.next));
		assertEquals("2", parser.FindElementByKey("total").value);
	}

	@Test
	public void decodesEscapedCharactersAndReportsMissingKeys() throws Exception {
		JSONParser parser = new JSONParser();
		// Before any ParseString the parser holds nothing, and a lookup returns null rather than
		// throwing.
		assertNull(parser.FindElementByKey("motto"));

		parser.ParseString("{\"motto\":\"Armour \\\"first\\\", a \\\\ b\\n\\tc\", \"name\":\"Ыы \\u0416\\u00e9 \\ud83d\\ude00\"}");

		assertEquals("Armour \"first\", a \\ b\n\tc", parser.FindElementByKey("motto").value);
		assertEquals("Ыы Жé \ud83d\ude00", parser.FindElementByKey("name").value);
		assertNull(parser.FindElementByKey("abbreviation"));
	}
}
