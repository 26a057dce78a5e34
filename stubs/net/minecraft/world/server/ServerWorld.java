// Stand-in of Minecraft's ServerWorld: spawn point, day time, weather and the entities it holds.
package net.minecraft.world.server;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class ServerWorld extends World {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private BlockPos spawn = new BlockPos(0, GROUND, 0);
    private long dayTime = 6_000L;
    private boolean raining = true;
    private boolean thundering;

    public ServerWorld(MinecraftServer server, RegistryKey<World> key) {
        super(key);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Stream<Entity> getEntities() {
        return new ArrayList<>(entities).stream();
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /**
     * The angle is ignored here; Minecraft stores it with the spawn position.
     */
    public void func_241124_a__(BlockPos pos, float angle) {
        spawn = pos;
    }

    public BlockPos func_241135_u_() {
        return spawn;
    }

    /**
     * The clear and rain times are ignored, unlike Minecraft, which stores them to change the
     * weather later.
     */
    public void func_241113_a_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public void func_241114_a_(long time) {
        dayTime = time;
    }

    @Override
    public String toString() {
        return func_234923_W_() + ": spawn " + spawn + ", day time " + dayTime
            + ", weather " + (thundering ? "thunder" : raining ? "rain" : "clear") + ", entities " + entities.size();
    }
}
