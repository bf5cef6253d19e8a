/* Stand-in for Google Analytics' Tracker: keeps the fields it is given and every hit it is sent. */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<>();
	private final List<Map<String, String>> hits = new ArrayList<>();

	/** Sets a field that every later hit carries. */
	public void set(String key, String value) {
		fields.put(key, value);
	}

	/** Sends a hit: the tracker's fields with the hit's own on top. */
	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<>(fields);
		sent.putAll(hit);
		hits.add(sent);
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
