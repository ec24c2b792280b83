package com.lanvelor.playerrules;

import com.lanvelor.playerrules.command.PlayerRulesCommand;
import com.lanvelor.playerrules.config.AllowedStatesConfig;
import com.lanvelor.playerrules.handler.HardcoreHandler;
import com.lanvelor.playerrules.handler.InsomniaHandler;
import com.lanvelor.playerrules.handler.KeepInventoryHandler;
import com.lanvelor.playerrules.network.PlayerRulesNetwork;
import com.lanvelor.playerrules.rule.RuleStateAttachments;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

// The common entry point, loaded on both sides; everything the server runs is registered from here.
@Mod("playerrules")
public class PlayerRules {
    /**
     * A single logger shared by every class of the mod.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge passes the mod's own bus, which carries registration events, and the container that
     * owns this mod's configs.
     */
    public PlayerRules(IEventBus modEventBus, ModContainer modContainer) {
        // The player's rule choices are stored as a data attachment
        RuleStateAttachments.register(modEventBus);

        // The allowed-states list is a server config; the listener itself keeps to this config's
        // Loading and Reloading events
        modContainer.registerConfig(ModConfig.Type.SERVER, AllowedStatesConfig.SPEC);
        modEventBus.addListener(ModConfigEvent.class, AllowedStatesConfig::onConfigChange);

        // Payload types are registered during this mod-bus event so both sides know them before
        // any connection sends one.
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, PlayerRulesNetwork::registerPayloadHandlers);

        // The handlers hold static @SubscribeEvent methods for game events
        NeoForge.EVENT_BUS.register(HardcoreHandler.class);
        NeoForge.EVENT_BUS.register(InsomniaHandler.class);
        NeoForge.EVENT_BUS.register(KeepInventoryHandler.class);
        // RegisterCommandsEvent is a game event, so it goes on NeoForge.EVENT_BUS, not on the mod
        // bus.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class,
                event -> PlayerRulesCommand.register(event.getDispatcher()));
    }
}
