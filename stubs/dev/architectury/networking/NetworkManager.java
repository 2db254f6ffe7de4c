// Stand-in for Architectury's NetworkManager: packets between the two sides of one JVM.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class NetworkManager {
    private static final Map<String, NetworkReceiver> RECEIVERS = new HashMap<>();
    //The host pairs the server's player with the client's own player
    public static ServerPlayer serverPlayer;
    public static LocalPlayer localPlayer;

    public enum Side { S2C, C2S }

    public interface NetworkReceiver {
        void receive(FriendlyByteBuf buf, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();
        //One thread here: runs at once
        default void queue(Runnable task) { task.run(); }
    }

    public static Side s2c() { return Side.S2C; }
    public static Side c2s() { return Side.C2S; }

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) { RECEIVERS.put(side + " " + id, receiver); }
    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) { deliver(Side.C2S, id, buf, serverPlayer); }

    /**
     * Delivers only to the paired player and drops the packet for any other, whereas Architectury
     * sends it to whichever player is given.
     */
    public static void sendToPlayer(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf) {
        if (player == serverPlayer)
            deliver(Side.S2C, id, buf, localPlayer);
    }

    private static void deliver(Side side, ResourceLocation id, FriendlyByteBuf buf, Player player) {
        final NetworkReceiver receiver = RECEIVERS.get(side + " " + id);
        if (receiver != null && player != null)
            receiver.receive(buf, () -> player);
    }
}
