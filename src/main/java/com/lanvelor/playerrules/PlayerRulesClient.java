package com.lanvelor.playerrules;

import com.lanvelor.playerrules.client.ClientHardcoreState;
import com.lanvelor.playerrules.client.ClientPlayerRulesState;
import com.lanvelor.playerrules.client.screen.PlayerRulesScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "playerrules", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "playerrules", value = Dist.CLIENT)
public class PlayerRulesClient {
    public PlayerRulesClient(ModContainer container) {
        // Register the config screen
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Some client setup code
        PlayerRules.LOGGER.info("HELLO FROM CLIENT SETUP");
        PlayerRules.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    // Re-apply hardcore every tick
    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Pre event) {
        // This runs every tick so the flag is written again after a level change; the state class
        // makes it a no-op when nothing changed.
        ClientHardcoreState.applyToCurrentLevel();
    }

    // Wipe out the client state on logout
    @SubscribeEvent
    static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientHardcoreState.reset();
        // Both states are cleared so values from one server do not carry over to the next
        // connection.
        ClientPlayerRulesState.reset();
    }

    // Adds a player rules button to the pause menu, just above the disconnect button
    @SubscribeEvent
    static void onPauseMenuInit(ScreenEvent.Init.Post event) {
        // Only the pause menu proper gets the button; a pause screen shown without its menu has no
        // buttons to anchor to.
        if (!(event.getScreen() instanceof PauseScreen pauseScreen) || !pauseScreen.showsPauseMenu()) {
            return;
        }

        Button disconnect = null;

        for (GuiEventListener listener : pauseScreen.children()) {
            // The lowest full-width button is taken as the disconnect button
            if (listener instanceof Button button && button.getWidth() >= 150) {
                if (disconnect == null || button.getY() > disconnect.getY()) {
                    disconnect = button;
                }
            }
        }

        // No full-width button found, nothing to anchor to
        if (disconnect == null) {
            return;
        }

        // The new button takes the row where the disconnect button sat, just above it once it
        // moves down, e.g. disconnect at y=180 puts it at y=180 and disconnect at y=204.
        int insertY = disconnect.getY();
        // Push down other full-width buttons in our slot or the disconnect row so they don't overlap
        for (GuiEventListener listener : pauseScreen.children()) {
            if (listener instanceof Button button
                    && button.getWidth() >= 150
                    && (button.getY() == insertY || button.getY() == disconnect.getY())
                    && button != disconnect) {
                // Moving these down by one row keeps them from overlapping the inserted button;
                // the disconnect button itself moves separately below.
                button.setY(button.getY() + 24);
            }
        }

        Button playerRules = Button.builder(
                Component.translatable("playerrules.screen.open"),
                btn -> Minecraft.getInstance().setScreen(new PlayerRulesScreen(pauseScreen)))
                .width(disconnect.getWidth())
                .build();
        playerRules.setPosition(disconnect.getX(), insertY);
        // The disconnect button moves down last, so its old Y can still decide which buttons the
        // loop above moves.
        disconnect.setY(disconnect.getY() + 24);
        event.addListener(playerRules);
    }
}
