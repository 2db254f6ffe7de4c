/*
 * Syncs one pet's data between the sides. A client sends a pet UUID, and the server answers
 * through CachedPets.sendPetsToPlayer. The client then passes the returned UUID and tag, with its
 * player's level, to CachedPets.getPetFromServer. One id serves both directions, and the c2s and
 * s2c receivers tell them apart.
 */
package com.lansavik.pickablepets.network;

import com.lansavik.pickablepets.utils.CachedPets;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class ManagePetsPacket {
	private static final ResourceLocation PACKET_ID = new ResourceLocation("pickablepets", "manage_pets");

	//Asks the server for a pet's data
	public static void sendToServer(UUID petUUID) {
		final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130077_(petUUID);
		NetworkManager.sendToServer(PACKET_ID, buf);
	}

	//Sends a pet's data to one player
	public static void sendToPlayer(UUID petUUID, CompoundTag petData, ServerPlayer player) {
		final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130077_(petUUID);
		buf.m_130079_(petData);
		NetworkManager.sendToPlayer(player, PACKET_ID, buf);
	}

	public static class Server {

		public static void register() {
			NetworkManager.registerReceiver(NetworkManager.c2s(), PACKET_ID,
					Server::receive);
		}

		public static void receive(FriendlyByteBuf buf, NetworkManager.PacketContext context) {
			var uuid = buf.m_130259_();
			// The sender is cast to ServerPlayer because the reply is addressed to that player.
			context.queue(() -> CachedPets.sendPetsToPlayer((ServerPlayer) context.getPlayer(), uuid));
		}
	}

	public static class Client {

		public static void register() {
			NetworkManager.registerReceiver(NetworkManager.s2c(), PACKET_ID,
					Client::receive);
		}

		public static void receive(FriendlyByteBuf buf, NetworkManager.PacketContext context) {
			var uuid = buf.m_130259_();
			// Read second because sendToPlayer writes the tag after the UUID.
			var tag = buf.m_130260_();
			context.queue(() -> CachedPets.getPetFromServer(uuid, tag, context.getPlayer().f_19853_));
		}
	}
}
