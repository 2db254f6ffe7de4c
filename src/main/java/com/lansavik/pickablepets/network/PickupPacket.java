/*
 * Lets a client ask the server to pick up a pet by UUID. sendToServer writes the UUID, and
 * Server.receive, once registered, finds a matching LivingEntity near the sender and hands it to
 * Helper.Pickup, which does the owner and rule checks.
 */
package com.lansavik.pickablepets.network;

import com.lansavik.pickablepets.PickablePets;
import com.lansavik.pickablepets.utils.Helper;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;

public class PickupPacket {
	private static final ResourceLocation PACKET_ID = new ResourceLocation("pickablepets", "input");

	public static void sendToServer(UUID petUUID) {
		final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130077_(petUUID);
		NetworkManager.sendToServer(PACKET_ID, buf);
	}

	public static class Server {

		public static void register() {
			NetworkManager.registerReceiver(NetworkManager.c2s(), PACKET_ID,
					Server::receive);
		}

		public static void receive(FriendlyByteBuf buf, NetworkManager.PacketContext context) {
			// When the KeyShortcut option is off, every request is dropped before the buffer is
			// read.
			if (!PickablePets.CONFIG.KeyShortcut) {
				return;
			}

			Player player = context.getPlayer();
			UUID petUUID = buf.m_130259_();
			// The search runs inside context.queue and only looks around the requesting player
			// (5.0 sets the reach), so the UUID of a pet elsewhere finds nothing and the request
			// ends silently.
			context.queue(() -> player.f_19853_.m_6443_(LivingEntity.class, player.m_142469_().m_82400_(5.0), livingEntity -> livingEntity.m_142081_().equals(petUUID)).stream().findAny().ifPresent(livingEntity -> {
				// Only ownable entities go on, because Helper.Pickup casts the entity to
				// OwnableEntity.
				if (livingEntity instanceof OwnableEntity)
					Helper.Pickup(livingEntity, player);
			}));
		}
	}
}
