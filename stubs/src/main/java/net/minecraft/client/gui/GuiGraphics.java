// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        // Records a text line in a list instead of drawing it, unlike Minecraft, which renders the
        // glyphs.
        drawn.add("text \"" + text.text() + "\" at " + x + "," + y);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawn.add("text \"" + text.getString() + "\" at " + x + "," + y);
    }

    public List<String> drawn() {
        return drawn;
    }
}
