// Stand-in of Minecraft's StringTextComponent: a literal text.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class StringTextComponent implements IFormattableTextComponent {
    private final String text;
    private final List<ITextComponent> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    public String getContents() {
        return text;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<ITextComponent> getSiblings() {
        return siblings;
    }

    @Override
    public IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting color) {
        style = style.withColor(color);
        return this;
    }

    @Override
    public IFormattableTextComponent func_240700_a_(UnaryOperator<Style> modifier) {
        style = modifier.apply(style);
        return this;
    }

    /**
     * The plain text, behind its colour where it has one other than white, as the console shows it.
     */
    @Override
    public String toString() {
        TextFormatting color = style.getColor();
        // Minecraft's StringTextComponent instead prints its text, siblings and style as fields.
        return (color == null || color == TextFormatting.WHITE ? "" : "<" + color.name().toLowerCase() + "> ") + getString();
    }
}
