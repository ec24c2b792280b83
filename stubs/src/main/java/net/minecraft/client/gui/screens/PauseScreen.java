// Stand-in for Minecraft's pause menu.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.translatable("menu.game"));
        this.showPauseMenu = showPauseMenu;
    }

    public boolean showsPauseMenu() {
        return showPauseMenu;
    }

    @Override
    protected void init() {
        if (showPauseMenu) {
            addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"),
                    button -> minecraft.setScreen(null)).bounds(width / 2 - 102, height / 4 + 8, 204).build());
            // The half-width row above Disconnect; its screens are not part of this stand-in.
            String[] halves = {"menu.options", "menu.shareToLan"};
            for (int i = 0; i < halves.length; i++) {
                Button half = Button.builder(Component.translatable(halves[i]), button -> { })
                        .bounds(width / 2 - 102 + i * 106, height / 4 + 32, 98).build();
                // Unlike Minecraft, where both buttons open their screens, these are greyed out
                // and do nothing.
                half.active = false;
                addRenderableWidget(half);
            }
            addRenderableWidget(Button.builder(Component.translatable("menu.disconnect"),
                    button -> minecraft.disconnect.run()).bounds(width / 2 - 102, height / 4 + 56, 204).build());
        }
    }
}
