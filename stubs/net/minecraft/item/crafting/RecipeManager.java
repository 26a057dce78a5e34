// Stand-in of Minecraft's RecipeManager: holds a few recipes.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipeManager {
    private final List<IRecipe<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        // Fixed recipes here; Minecraft's manager loads its recipes from data packs.
        for (String id : new String[]{"minecraft:crafting_table", "minecraft:furnace", "minecraft:compass"}) {
            recipes.add(() -> id);
        }
    }

    public Collection<IRecipe<?>> func_199510_b() {
        return recipes;
    }
}
