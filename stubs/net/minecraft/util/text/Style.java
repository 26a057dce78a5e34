// Stand-in of Minecraft's Style: an unchangeable colour, click event and hover event.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    private final TextFormatting color;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(TextFormatting color, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public Style func_240715_a_(ClickEvent event) {
        return new Style(color, event, hoverEvent);
    }

    public Style func_240716_a_(HoverEvent event) {
        return new Style(color, clickEvent, event);
    }

    public Style withColor(TextFormatting next) {
        return new Style(next, clickEvent, hoverEvent);
    }

    public TextFormatting getColor() {
        return color;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }
}
