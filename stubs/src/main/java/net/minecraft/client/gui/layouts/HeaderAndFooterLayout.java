// Stand-in for Minecraft's HeaderAndFooterLayout.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HeaderAndFooterLayout {
    private static final int HEADER_HEIGHT = 33;
    private static final int FOOTER_HEIGHT = 33;

    private final Screen screen;
    private final List<AbstractWidget> header = new ArrayList<>();
    private final List<AbstractWidget> contents = new ArrayList<>();
    private final List<AbstractWidget> footer = new ArrayList<>();

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
    }

    public void addTitleHeader(Component title, Font font) {
        header.add(new StringWidget(title, font));
    }

    public <T extends AbstractWidget> T addToContents(T widget) {
        contents.add(widget);
        return widget;
    }

    public <T extends AbstractWidget> T addToFooter(T widget) {
        footer.add(widget);
        return widget;
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        header.forEach(visitor);
        contents.forEach(visitor);
        footer.forEach(visitor);
    }

    public void arrangeElements() {
        arrange(header, 0, HEADER_HEIGHT);
        arrange(contents, HEADER_HEIGHT, getContentHeight());
        arrange(footer, screen.height - FOOTER_HEIGHT, FOOTER_HEIGHT);
    }

    private void arrange(List<AbstractWidget> widgets, int top, int height) {
        for (AbstractWidget widget : widgets) {
            widget.setPosition((screen.width - widget.getWidth()) / 2,
                    widgets == contents ? top : top + (height - widget.getHeight()) / 2);
        }
    }

    public int getHeaderHeight() {
        return HEADER_HEIGHT;
    }

    public int getContentHeight() {
        return screen.height - HEADER_HEIGHT - FOOTER_HEIGHT;
    }
}
