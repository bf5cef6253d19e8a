/* Stand-in for Google Analytics' MapBuilder: builds the parameters of one hit. */
package com.google.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class au {
	private final Map<String, String> params = new HashMap<>();

	/** An event hit. */
	public static au a(String category, String action, String label, Long value) {
		return new au().a("&t", "event").a("&ec", category).a("&ea", action).a("&el", label)
				.a("&ev", value == null ? null : value.toString());
	}

	/** A screen view hit. */
	public static au b() {
		return new au().a("&t", "appview");
	}

	public au a(String key, String value) {
		params.put(key, value);
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<>(params);
	}
}
