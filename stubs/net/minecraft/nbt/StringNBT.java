// Stand-in of Minecraft's StringNBT: a text value.
package net.minecraft.nbt;

import com.google.gson.JsonPrimitive;

public final class StringNBT implements INBT {
    private final String value;

    private StringNBT(String value) {
        this.value = value;
    }

    public static StringNBT func_229705_a_(String value) {
        return new StringNBT(value);
    }

    public String getString() {
        return value;
    }

    @Override
    public String toString() {
        // Always JSON-quoted; Minecraft's NBT text may quote with single quotes instead.
        return new JsonPrimitive(value).toString();
    }
}
