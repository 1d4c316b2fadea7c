// Stand-in for Google Analytics' HitBuilders (play-services-analytics, not usable here): the
// screen-view and event builders the app uses; build() gives the hit's parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Hit keys here are plain words such as "type" and "category", whereas Analytics' builders use its
 * "&"-prefixed hit parameter keys.
 */
public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("type", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> built = new HashMap<>(hit);
            built.put("type", "event");
            return built;
        }
    }
}
