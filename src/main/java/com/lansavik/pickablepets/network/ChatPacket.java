/*
 * Sends translated status messages from the server to one client: sendToPlayer prefixes the id
 * with "message.pickablepets." and sends the full key, and Client.receive, once registered, turns
 * it back into a TranslatableComponent for the local player.
 */
package com.lansavik.pickablepets.network;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class ChatPacket {
	private static final ResourceLocation PACKET_ID = new ResourceLocation("pickablepets", "chat");

	public static void sendToPlayer(ServerPlayer player, String msgID) {
		final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		// The key is built on the server, so the client only needs a matching translation entry;
		// for example, id "far" arrives as "message.pickablepets.far".
		buf.m_130070_("message.pickablepets." + msgID);
		NetworkManager.sendToPlayer(player,PACKET_ID, buf);
	}

	public static class Client {

		public static void register() {
			NetworkManager.registerReceiver(NetworkManager.s2c(), PACKET_ID,
					Client::receive);
		}

		public static void receive(FriendlyByteBuf buf, NetworkManager.PacketContext context) {
			if(!context.getPlayer().m_7578_()){
				return;
			}

			var msg = buf.m_130277_();
			// The key is read from the buffer straight away, but the player is only touched inside
			// context.queue.
			context.queue(() -> context.getPlayer().m_5661_(new TranslatableComponent(msg), true));
		}
	}
}
