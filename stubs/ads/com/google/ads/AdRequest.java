/*
 * Stand-in for the ad service's request, not the ad library: it keeps the keywords it is given and is
 * sent nowhere.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	private final Set<String> keywords = new HashSet<String>();

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}
}
