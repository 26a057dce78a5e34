// Stand-in of Minecraft's STitlePacket: a title, a subtitle, or the fade timings of the next ones.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;
import net.minecraft.util.text.ITextComponent;

public class STitlePacket implements IPacket<Object> {
    private final Type type;
    private final ITextComponent message;
    private final String timings;

    public STitlePacket(int fadeIn, int stay, int fadeOut) {
        this.type = Type.TIMES;
        this.message = null;
        this.timings = fadeIn + "/" + stay + "/" + fadeOut;
    }

    public STitlePacket(Type type, ITextComponent message) {
        this.type = type;
        this.message = message;
        this.timings = null;
    }

    @Override
    public String toString() {
        return type.name().toLowerCase() + ": " + (message == null ? timings : message.getString());
    }

    /**
     * Minecraft's enum also has actionbar, clear and reset types.
     */
    public enum Type {
        TITLE,
        SUBTITLE,
        TIMES
    }
}
