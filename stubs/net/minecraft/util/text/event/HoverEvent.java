// Stand-in of Minecraft's HoverEvent: what hovering over a piece of text shows.
package net.minecraft.util.text.event;

import net.minecraft.util.text.ITextComponent;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() {
        return action;
    }

    public Object getValue() {
        return value;
    }

    public static class Action<T> {
        /**
         * Only show_text exists here; Minecraft also has show_item and show_entity.
         */
        public static final Action<ITextComponent> field_230550_a_ = new Action<>("show_text");

        private final String name;

        private Action(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
