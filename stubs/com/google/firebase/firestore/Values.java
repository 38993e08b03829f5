// Stand-in written for this project (no part of Cloud Firestore): the value rules of the in-memory
// Firestore replacement in this package. Data given to set/add/update becomes plain maps of fields
// holding only null, String, Boolean, Long (whole numbers), Double (decimals), Map and List;
// other objects (Kotlin data classes ...) go through Gson first.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Values {
    private static final Gson GSON =
            new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create();

    private Values() {}

    /** The fields of a document written from a Map or an object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object data) {
        if (data == null) throw new IllegalArgumentException("Provided data must not be null.");
        Object value = toValue(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or an object, but it was: "
                    + data.getClass().getName());
        }
        return (Map<String, Object>) value;
    }

    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return fromNumber((Number) value);
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toValue(e.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(toValue(item));
            return list;
        }
        if (value instanceof JsonElement) return fromJson((JsonElement) value);
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                map.put(e.getKey(), fromJson(e.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) json) list.add(fromJson(item));
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return fromNumber(primitive.getAsNumber());
        return primitive.getAsString();
    }

    /** Whole numbers become Long, the others Double, as Firestore hands them back. */
    private static Object fromNumber(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        if (n instanceof Double || n instanceof Float) return n.doubleValue();
        if (n instanceof BigInteger) return n.longValue();
        if (n instanceof BigDecimal) return n.doubleValue();
        String text = n.toString();
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException ignored) {
                // too large for a Long: kept as a Double below
            }
        }
        return n.doubleValue();
    }

    /** A deep copy of a stored value, so that no caller can change the store through it. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) return copyFields((Map<String, Object>) value);
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) list.add(copy(item));
            return list;
        }
        return value;
    }

    static Map<String, Object> copyFields(Map<String, Object> fields) {
        if (fields == null) return null;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) map.put(e.getKey(), copy(e.getValue()));
        return map;
    }

    /** The value at a field path ("a" or "a.b" for a nested field), or null. */
    @SuppressWarnings("unchecked")
    static Object getField(Map<String, Object> fields, String path) {
        if (fields == null) return null;
        Object current = fields;
        for (String part : path.split("\\.", -1)) {
            if (!(current instanceof Map)) return null;
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    /** Whether the field path is present (with any value, null too). */
    @SuppressWarnings("unchecked")
    static boolean hasField(Map<String, Object> fields, String path) {
        String[] parts = path.split("\\.", -1);
        Map<String, Object> current = fields;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current == null ? null : current.get(parts[i]);
            if (!(next instanceof Map)) return false;
            current = (Map<String, Object>) next;
        }
        return current != null && current.containsKey(parts[parts.length - 1]);
    }

    @SuppressWarnings("unchecked")
    static void setField(Map<String, Object> fields, String path, Object value) {
        String[] parts = path.split("\\.", -1);
        Map<String, Object> current = fields;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        current.put(parts[parts.length - 1], copy(value));
    }

    /** SetOptions.merge(): the given fields replace those in target, nested maps merged field by field. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> target, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object old = target.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                target.put(e.getKey(), copy(e.getValue()));
            }
        }
    }

    /** Equality as whereEqualTo sees it: numbers compare by value (1 equals 1.0). */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Long && b instanceof Long) return a.equals(b);
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }
}
