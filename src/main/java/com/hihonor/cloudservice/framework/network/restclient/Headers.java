/*
 * Keeps HTTP header fields as one flat list of alternating names and values, in the order they
 * were added. A Builder collects the pairs, and build freezes a copy. Lookups match names
 * case-insensitively, and toMultimap groups values under lower-case names.
 */
package com.hihonor.cloudservice.framework.network.restclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP header fields in their order; names compare case-insensitively.
 */
public final class Headers {
    /**
     * Name i is at index 2i and its value at 2i+1, so the list always has an even length.
     */
    private final List<String> namesAndValues;

    /**
     * The builder's list is copied, so adding to the builder later does not change this instance.
     */
    Headers(Builder builder) {
        this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(builder.namesAndValues));
    }

    public int size() {
        return namesAndValues.size() / 2;
    }

    public String name(int index) {
        return namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return namesAndValues.get(index * 2 + 1);
    }

    /** The last value of the name, or "" when it is absent. */
    public String get(String name) {
        for (int i = size() - 1; i >= 0; i--) {
            if (name(i).equalsIgnoreCase(name)) {
                return value(i);
            }
        }
        return "";
    }

    public Map<String, List<String>> toMultimap() {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (int i = 0; i < size(); i++) {
            // Names are lower-cased, so "Range" and "range" share one list of values in insertion
            // order.
            String key = name(i).toLowerCase(java.util.Locale.ROOT);
            List<String> values = result.get(key);
            if (values == null) {
                values = new ArrayList<>(2);
                result.put(key, values);
            }
            values.add(value(i));
        }
        return result;
    }

    /**
     * The builder gets a copy of the pairs, so adding to it leaves this instance unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.namesAndValues.addAll(namesAndValues);
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            builder.append(name(i)).append(": ").append(value(i)).append('\n');
        }
        return builder.toString();
    }

    public static final class Builder {
        /**
         * Starts with room for 20 entries, that is 10 pairs.
         */
        final List<String> namesAndValues = new ArrayList<>(20);

        /**
         * Values are trimmed, so " a " is stored as "a". Names are kept as given.
         */
        public Builder add(String name, String value) {
            if (name == null || name.isEmpty() || value == null) {
                throw new IllegalArgumentException("header name or value is empty or null: " + name);
            }
            namesAndValues.add(name);
            namesAndValues.add(value.trim());
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }
}
