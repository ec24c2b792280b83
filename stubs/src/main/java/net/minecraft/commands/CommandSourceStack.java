// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public String getTextName() {
        return player == null ? "Server" : player.getScoreboardName();
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        sendSystemMessage(text);
        // Ignores the feedback and admin-logging game rules, which Minecraft checks before telling
        // operators.
        if (broadcast) {
            for (ServerPlayer op : server.getPlayerList().getPlayers()) {
                if (op != player && server.getPlayerList().isOp(op.getScoreboardName())) {
                    op.sendSystemMessage(Component.literal("[" + getTextName() + ": " + text.getString() + "]"));
                }
            }
        }
    }

    public void sendFailure(Component message) {
        // Prefixes "error: " as plain text, unlike Minecraft, which sends the message styled red.
        sendSystemMessage(Component.literal("error: " + message.getString()));
    }

    private void sendSystemMessage(Component text) {
        if (player != null) {
            player.sendSystemMessage(text);
        } else {
            System.out.println("[Server] " + text.getString());
        }
    }
}
