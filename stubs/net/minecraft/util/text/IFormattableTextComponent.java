// Stand-in of Minecraft's IFormattableTextComponent: a text whose siblings and style can be changed.
package net.minecraft.util.text;

import java.util.function.UnaryOperator;

public interface IFormattableTextComponent extends ITextComponent {
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    IFormattableTextComponent func_240699_a_(TextFormatting color);

    IFormattableTextComponent func_240700_a_(UnaryOperator<Style> modifier);
}
