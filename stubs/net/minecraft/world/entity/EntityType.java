// Stand-in for Minecraft's EntityType: types by id, with size and factory.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();
    /**
     * Wolf and cat build a plain TamableAnimal here, unlike Minecraft, which builds its Wolf and
     * Cat classes.
     */
    public static final EntityType<TamableAnimal> WOLF = new EntityType<>("minecraft:wolf", TamableAnimal::new, 0.6F, 0.85F);
    public static final EntityType<TamableAnimal> CAT = new EntityType<>("minecraft:cat", TamableAnimal::new, 0.6F, 0.7F);
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", (type, level) -> null, 0.6F, 1.8F);

    final ResourceLocation id;
    final float width, height;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.id = new ResourceLocation(id);
        this.factory = factory;
        this.width = width;
        this.height = height;
        BY_ID.put(id, this);
    }

    public static Optional<EntityType<?>> m_20632_(String id) { return Optional.ofNullable(BY_ID.get(id)); }
    public static ResourceLocation m_20613_(EntityType<?> type) { return type.id; }
    public T m_20615_(Level level) { return factory.apply(this, level); }
}
