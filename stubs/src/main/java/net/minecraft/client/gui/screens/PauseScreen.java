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
            addRenderableWidget(Button.builder(Component.translatable("menu.disconnect"),
                    button -> minecraft.disconnect.run()).bounds(width / 2 - 102, height / 4 + 32, 204).build());
        }
    }
}
