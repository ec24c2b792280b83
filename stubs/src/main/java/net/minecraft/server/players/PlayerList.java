// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        // Matches case exactly here, unlike Minecraft, whose lookup ignores case.
        return players.stream().filter(p -> p.getScoreboardName().equals(name)).findFirst().orElse(null);
    }

    public void op(String name) {
        ops.add(name);
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        // Printed to standard output here, where Minecraft broadcasts the join message in chat.
        System.out.println(player.getScoreboardName() + " joined the game");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        player.connection.getConnection().disconnect();
        players.remove(player);
        System.out.println(player.getScoreboardName() + " left the game");
    }

    public ServerPlayer respawn(ServerPlayer old, boolean endConquered) {
        ServerPlayer fresh = new ServerPlayer(old.serverLevel(), old.getScoreboardName(), old.connection);
        fresh.restoreFrom(old, endConquered);
        old.attachments().forEach((type, value) -> {
            if (endConquered || type.copyOnDeath()) {
                fresh.loadData(type, type.write(value));
            }
        });
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !endConquered));
        players.set(players.indexOf(old), fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, endConquered));
        return fresh;
    }
}
