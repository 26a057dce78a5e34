// Stand-in of Minecraft's IRecipe: a recipe, known by its id.
package net.minecraft.item.crafting;

@FunctionalInterface
public interface IRecipe<C> {
    String getId();
}
