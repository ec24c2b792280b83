// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Delivers in-process only to the current server's player named as the client user, else drops
     * the payload; NeoForge sends it over the client's connection.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer player = server == null ? null
                : server.getPlayerList().getPlayerByName(Minecraft.getInstance().getUser().getName());
        if (player != null) {
            deliver(PayloadRegistrar.TO_SERVER, payload, player);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player.connection.getConnection().isConnected()
                && player.getScoreboardName().equals(Minecraft.getInstance().getUser().getName())) {
            deliver(PayloadRegistrar.TO_CLIENT, payload, player);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> registrations,
            CustomPacketPayload payload, ServerPlayer player) {
        ResourceLocation id = payload.type().id();
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) registrations.get(id);
        if (registration == null) {
            throw new IllegalStateException("No handler registered for payload " + id);
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        boolean toServer = registrations == PayloadRegistrar.TO_SERVER;
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public void reply(CustomPacketPayload answer) {
                if (toServer) {
                    sendToPlayer(player, answer);
                } else {
                    sendToServer(answer);
                }
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread, where NeoForge queues it for the
                // main thread.
                return CompletableFuture.runAsync(task, Runnable::run);
            }
        });
    }
}
