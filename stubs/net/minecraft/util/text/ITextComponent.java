// Stand-in of Minecraft's ITextComponent: text with a style and sibling texts, and its JSON form.
package net.minecraft.util.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

public interface ITextComponent {
    String getContents();

    Style getStyle();

    List<ITextComponent> getSiblings();

    /**
     * The plain text: this component's own text, then its siblings'.
     */
    default String getString() {
        StringBuilder text = new StringBuilder(getContents());
        for (ITextComponent sibling : getSiblings()) text.append(sibling.getString());
        return text.toString();
    }

    class Serializer {
        private Serializer() {
        }

        public static String func_150696_a(ITextComponent component) {
            return toJson(component).toString();
        }

        /**
         * Writes only text, color, clickEvent, hoverEvent and extra; Minecraft's serializer also
         * writes translate keys, bold, italic and other style fields.
         */
        private static JsonObject toJson(ITextComponent component) {
            JsonObject json = new JsonObject();
            Style style = component.getStyle();
            json.addProperty("text", component.getContents());
            if (style.getColor() != null) json.addProperty("color", style.getColor().name().toLowerCase(Locale.ROOT));
            if (style.getClickEvent() != null) {
                JsonObject click = new JsonObject();
                click.addProperty("action", style.getClickEvent().getAction().name().toLowerCase(Locale.ROOT));
                click.addProperty("value", style.getClickEvent().getValue());
                json.add("clickEvent", click);
            }
            if (style.getHoverEvent() != null) {
                JsonObject hover = new JsonObject();
                hover.addProperty("action", style.getHoverEvent().getAction().toString());
                hover.add("contents", toJson((ITextComponent) style.getHoverEvent().getValue()));
                json.add("hoverEvent", hover);
            }
            if (!component.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (ITextComponent sibling : component.getSiblings()) extra.add(toJson(sibling));
                json.add("extra", extra);
            }
            return json;
        }
    }
}
