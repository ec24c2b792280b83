// Stand-in for Minecraft's ContainerObjectSelectionList.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        extends AbstractWidget implements ContainerEventHandler {
    private static final int ROW_WIDTH = 220;

    private final List<E> entries = new ArrayList<>();
    protected final int itemHeight;
    @Nullable
    private E hovered;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected void replaceEntries(Collection<E> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
    }

    @Override
    public List<E> children() {
        return entries;
    }

    @Nullable
    protected E getHovered() {
        return hovered;
    }

    public void updateSize(int width, HeaderAndFooterLayout layout) {
        this.width = width;
        this.height = layout.getContentHeight();
        setY(layout.getHeaderHeight());
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hovered = null;
        // Rows have no scroll offset or clipping, so every entry is drawn at y + 4 + index ×
        // itemHeight, unlike Minecraft, which scrolls and clips the list.
        int left = x + width / 2 - ROW_WIDTH / 2;
        for (int i = 0; i < entries.size(); i++) {
            int top = y + 4 + i * itemHeight;
            boolean over = mouseX >= left && mouseX < left + ROW_WIDTH && mouseY >= top && mouseY < top + itemHeight;
            if (over) {
                hovered = entries.get(i);
            }
            entries.get(i).render(graphics, i, top, left, ROW_WIDTH, itemHeight - 4, mouseX, mouseY, over, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements ContainerEventHandler {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends NarratableEntry> narratables();
    }
}
