/* Stand-in for Google Analytics' Tracker: keeps the fields it is given and every hit it is sent. */
package com.google.b.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class bh {
	private final Map<String, String> fields = new HashMap<>();
	private final List<Map<String, String>> hits = new ArrayList<>();

	/** Sets a field that every later hit carries. */
	public void a(String key, String value) {
		fields.put(key, value);
	}

	/** Sends a hit: the tracker's fields with the hit's own on top. */
	public void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<>(fields);
		sent.putAll(hit);
		hits.add(sent);
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
