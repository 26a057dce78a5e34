// Stand-in of Minecraft's CompoundNBT: named values, printed as {name:value,...}.
package net.minecraft.nbt;

import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundNBT implements INBT {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public INBT func_218657_a(String key, INBT value) {
        // Throws ClassCastException when the key held a plain int, boolean or string, which
        // Minecraft would hold as an INBT.
        return (INBT) values.put(key, value);
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public void func_74757_a(String key, boolean value) {
        values.put(key, value);
    }

    public void func_74778_a(String key, String value) {
        values.put(key, value);
    }

    /**
     * False when the key is missing or holds something else.
     */
    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (text.length() > 1) text.append(',');
            Object value = entry.getValue();
            text.append(entry.getKey()).append(':').append(value instanceof String ? new JsonPrimitive((String) value) : value);
        }
        return text.append('}').toString();
    }
}
