// Stand-in of Minecraft's ServerPlayerEntity: a player's state on the server; what it receives is printed and kept.
package net.minecraft.entity.player;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ServerPlayerEntity extends PlayerEntity {
    public final ServerPlayNetHandler field_71135_a;
    private final List<ITextComponent> received = new ArrayList<>();
    private final Set<IRecipe<?>> recipes = new LinkedHashSet<>();
    private GameType gameType = GameType.SURVIVAL;
    private int experienceLevel;
    private int experiencePoints;
    private RegistryKey<World> respawnDimension;
    private BlockPos respawnPosition;

    public ServerPlayerEntity(ServerWorld world, String name, int permissionLevel) {
        super(world, name, permissionLevel);
        field_71135_a = new ServerPlayNetHandler(name);
        // Every server recipe starts unlocked here; a new Minecraft player's recipe book starts
        // empty.
        recipes.addAll(func_184102_h().func_199529_aN().func_199510_b());
    }

    public ServerWorld func_71121_q() {
        return getWorld();
    }

    public CommandSource getCommandSource() {
        return new CommandSource(func_184102_h(), this, getPermissionLevel(), true);
    }

    /**
     * actionBar is ignored here; Minecraft shows the message above the hotbar when it is true.
     */
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        receive(message);
    }

    public void receive(ITextComponent message) {
        received.add(message);
        System.out.println("  " + func_195047_I_() + " <- " + message);
    }

    /**
     * Chat and status messages the player got, broadcasts included, oldest first.
     */
    public List<ITextComponent> getReceived() {
        return received;
    }

    public void func_71033_a(GameType gameType) {
        this.gameType = gameType;
    }

    public GameType getGameType() {
        return gameType;
    }

    public void func_195394_a(int points) {
        experiencePoints = points;
    }

    public void func_195399_b(int levels) {
        experienceLevel = levels;
    }

    public int func_195069_b(Collection<IRecipe<?>> toRemove) {
        int removed = 0;
        for (IRecipe<?> recipe : toRemove) if (recipes.remove(recipe)) removed++;
        return removed;
    }

    /**
     * Angle, forced and sendMessage are ignored; Minecraft keeps the first two and may tell the
     * player the spawn was set.
     */
    public void func_242111_a(RegistryKey<World> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = dimension;
        respawnPosition = pos;
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    /**
     * Moves the player, into another world too; a change of world posts PlayerChangedDimensionEvent.
     */
    public void func_200619_a(ServerWorld world, double x, double y, double z, float yaw, float pitch) {
        ServerWorld from = getWorld();
        moveTo(world, x, y, z);
        field_70177_z = yaw;
        field_70125_A = pitch;
        if (from != world) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
        }
    }

    /**
     * Back at the respawn point, or the overworld spawn, with full health and no effects; then PlayerRespawnEvent.
     * The server refuses the request while the player still has health.
     */
    public void respawn() {
        // The same object is revived in place here; Minecraft's player list builds a new player
        // entity on respawn.
        if (getHealth() > 0.0f) return;
        ServerWorld world = respawnDimension == null ? null : func_184102_h().func_71218_a(respawnDimension);
        if (world == null) world = func_184102_h().func_241755_D_();
        BlockPos pos = respawnPosition == null ? world.func_241135_u_() : respawnPosition;
        moveTo(world, pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D);
        func_70606_j(func_110138_aP());
        func_195061_cb();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this));
    }

    /**
     * The inventory becomes item drops; LivingDropsEvent may take some away; the rest land in the
     * world, and the player stays until it respawns. A player in spectator mode drops nothing.
     */
    @Override
    protected void dropLoot() {
        // Only main and offhand slots drop, with no keepInventory check; Minecraft also drops
        // armour and keeps everything when that rule is on.
        if (gameType == GameType.SPECTATOR) return;
        List<ItemEntity> drops = new ArrayList<>();
        for (List<ItemStack> slots : new List[]{field_71071_by.field_70462_a, field_71071_by.field_184439_c}) {
            for (ItemStack stack : slots) {
                if (!stack.isEmpty()) drops.add(new ItemEntity(getWorld(), func_226277_ct_(), getY(), func_226281_cx_(), stack));
            }
        }
        field_71071_by.func_174888_l();
        if (MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))) return;
        for (ItemEntity drop : drops) getWorld().addEntity(drop);
    }

    @Override
    public String toString() {
        return func_195047_I_() + " in " + getWorld().func_234923_W_() + " at " + String.format("%.1f %.1f %.1f", func_226277_ct_(), getY(), func_226281_cx_())
            + ", " + gameType.name().toLowerCase() + ", health " + getHealth() + ", food " + func_71024_bL() + ", level " + experienceLevel
            + ", xp " + experiencePoints + ", effects " + getActiveEffects() + ", invulnerable " + isInvulnerable()
            + ", respawn " + (respawnPosition == null ? "-" : respawnDimension + " " + respawnPosition) + ", recipes " + recipes.size();
    }
}
