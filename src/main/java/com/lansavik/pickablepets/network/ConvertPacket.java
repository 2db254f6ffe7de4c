/*
 * Moves a pet item's data from client to server: the client writes the whole stack, and the server
 * takes its pet_info tag and hands it to CachedPets.addOldPet on the server thread.
 */
package com.lansavik.pickablepets.network;

import com.lansavik.pickablepets.utils.CachedPets;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ConvertPacket {
	private static final ResourceLocation PACKET_ID = new ResourceLocation("pickablepets", "convert");

	//The whole stack is sent; the server only needs its pet_info tag
	public static void sendToServer(ItemStack stack) {
		final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130055_(stack);
		NetworkManager.sendToServer(PACKET_ID, buf);
	}

	public static class Server {

		public static void register() {
			NetworkManager.registerReceiver(NetworkManager.c2s(), PACKET_ID,
					Server::receive);
		}

		public static void receive(FriendlyByteBuf buf, NetworkManager.PacketContext context) {
			// The tag is read from the buffer here, before queueing, so the queued task carries
			// only the tag and not the buffer.
			var tag = buf.m_130267_().m_41698_("pet_info");
			context.queue(() -> CachedPets.addOldPet(tag));
		}
	}
}
