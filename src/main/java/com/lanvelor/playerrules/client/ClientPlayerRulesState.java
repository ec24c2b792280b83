/*
 * Keeps the client's latest player rule rows, built from a server state payload, plus a counter
 * that an open rules screen checks each tick to decide when to rebuild. Each accepted payload also
 * recomputes the hardcore value.
 */
package com.lanvelor.playerrules.client;

import com.lanvelor.playerrules.client.screen.PlayerRuleRow;
import com.lanvelor.playerrules.client.screen.PlayerRulesScreenModel;
import com.lanvelor.playerrules.network.PlayerRulesStatePayload;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientPlayerRulesState {
    private static List<PlayerRuleRow> rows = List.of();
    // Incremented every time rows change. The screen polls this every tick
    private static int version;

    private ClientPlayerRulesState() {
    }

    public static void accept(PlayerRulesStatePayload payload) {
        rows = PlayerRulesScreenModel.rows(payload);
        version++;
        ClientHardcoreState.accept(ClientHardcoreState.derive(payload));
    }

    public static List<PlayerRuleRow> rows() {
        return rows;
    }

    public static int version() {
        return version;
    }

    public static void reset() {
        rows = List.of();
        // Bumped here too, so an open screen empties its list.
        version++;
    }
}
