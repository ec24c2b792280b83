/*
 * Shows one row per player rule, each with a cycle button for its state, and sends the player's
 * choices to the server. The list is filled from ClientPlayerRulesState and rebuilt on the first
 * tick after that state's version changes, so row data only moves when new state arrives, never
 * from a click alone. Opening the screen asks the server for fresh state. Switching a one-way rule
 * on goes through a confirmation screen first. Rules locked by a one-way choice or by the server
 * are shown disabled, with the reason in their tooltip.
 */
package com.lanvelor.playerrules.client.screen;

import com.lanvelor.playerrules.client.ClientPlayerRulesState;
import com.lanvelor.playerrules.network.RequestPlayerRulesPayload;
import com.lanvelor.playerrules.network.SetRulePayload;
import com.lanvelor.playerrules.rule.RuleState;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

@OnlyIn(Dist.CLIENT)
public class PlayerRulesScreen extends Screen {
    private static final Component TITLE = Component.translatable("playerrules.screen.title");
    private static final int ITEM_HEIGHT = 24;
    // Wide enough to fit translated button label
    private static final int BUTTON_WIDTH = 84;

    /**
     * The header holds the title, the contents hold the rule list and the footer holds the Done
     * button; RuleList reads its height and header offset when it is created.
     */
    final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);
    /**
     * Shown again on close, for example the pause menu this screen is opened from.
     */
    private final Screen parent;
    @Nullable
    private RuleList ruleList;
    // Starts below any real version so the first tick always rebuilds.
    private int seenVersion = -1;

    public PlayerRulesScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void init() {
        layout.addTitleHeader(TITLE, font);
        // RuleList's constructor reads the layout's current content and header heights and fills
        // itself from the rows already held on the client.
        ruleList = layout.addToContents(new RuleList());

        layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, btn -> onClose())
                .width(200)
                .build());

        // Registers each layout widget with the screen so it is drawn and receives input, which is
        // why the list must already be in the layout at this point.
        layout.visitWidgets(this::addRenderableWidget);
        // Arranges the header, contents and footer, then fits the list to them, correcting the
        // size the list was built with.
        repositionElements();

        // Asking server for fresh state on each open.
        PacketDistributor.sendToServer(new RequestPlayerRulesPayload());

        // Force the list to rebuild on the next tick.
        seenVersion = -1;
    }

    @Override
    protected void repositionElements() {
        layout.arrangeElements();
        // Guards against a call made before init has created the list.
        if (ruleList != null) {
            ruleList.updateSize(width, layout);
        }
    }

    @Override
    public void onClose() {
        // Goes back to the parent instead of closing straight to the game.
        minecraft.setScreen(parent);
    }

    @Override
    public void tick() {
        // Rebuild on version bump as rows can change whilst the screen is open
        if (ruleList != null && seenVersion != ClientPlayerRulesState.version()) {
            // Recorded before rebuilding, so each version change causes exactly one rebuild.
            seenVersion = ClientPlayerRulesState.version();
            ruleList.replaceRows(ClientPlayerRulesState.rows());
        }
    }

    /**
     * Label for one state on the cycle button; DEFAULT also names the world's value, e.g. DEFAULT
     * with a world value of true is built from playerrules.screen.rule.default with the default
     * label and the on label.
     */
    private Component valueLabel(PlayerRuleRow row, RuleState state) {
        Component value = Component.translatable(state.displayKey());
        if (state != RuleState.DEFAULT) {
            return value;
        }
        Component worldValue = Component.translatable(row.worldValue() ? "playerrules.state.on" : "playerrules.state.off");
        return Component.translatable("playerrules.screen.rule.default", value, worldValue);
    }

    /**
     * Runs after the cycle button has already advanced to value, so a refused change must set the
     * button back itself.
     */
    private void onRuleChanged(PlayerRuleRow row, CycleButton<RuleState> button, RuleState value) {
        // Locked rules snap back to their current state
        if (row.hardcoreLocked() || row.serverLocked()) {
            button.setValue(row.state());
            return;
        }
        if (row.needsEnableConfirm(value)) {
            // Nothing is sent before confirmation. The button keeps the clicked value until the
            // list is rebuilt from server state after the return.
            minecraft.setScreen(new ConfirmScreen(confirmed -> {
                if (confirmed) {
                    sendRule(row, value);
                }
                // This returns to this screen whether confirmed or not. A screen shown again keeps
                // its widgets, so the next tick is made to rebuild the list from the server's rows.
                seenVersion = -1;
                minecraft.setScreen(this);
            }, Component.translatable("playerrules.screen.confirm.hardcore.title"),
                    Component.translatable("playerrules.screen.confirm.hardcore.message"),
                    Component.translatable("playerrules.screen.confirm.hardcore.enable"),
                    Component.translatable("playerrules.screen.confirm.hardcore.cancel")));
            return;
        }
        // Sent straight away; the list is rebuilt only when ClientPlayerRulesState's version next
        // changes.
        sendRule(row, value);
    }

    private void sendRule(PlayerRuleRow row, RuleState value) {
        PacketDistributor.sendToServer(new SetRulePayload(row.rule().serializedName(), value.serializedName()));
    }

    /**
     * One {@link RuleEntry} per rule.
     */
    private class RuleList extends ContainerObjectSelectionList<RuleEntry> {
        RuleList() {
            // Spans the full screen width and starts below the header, with rows ITEM_HEIGHT
            // pixels apart; repositionElements later resizes it once the layout is arranged.
            super(Minecraft.getInstance(), PlayerRulesScreen.this.width, PlayerRulesScreen.this.layout.getContentHeight(),
                    PlayerRulesScreen.this.layout.getHeaderHeight(), ITEM_HEIGHT);
            replaceRows(ClientPlayerRulesState.rows());
        }

        void replaceRows(List<PlayerRuleRow> rows) {
            // Each rebuild creates new entries and buttons, so any value a button showed locally
            // is replaced by the row's state.
            replaceEntries(rows.stream().map(RuleEntry::new).toList());
        }

        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            super.renderWidget(graphics, mouseX, mouseY, partialTick);

            // Only the hovered entry's tooltip is shown, handed to the screen so it is drawn on
            // top of the list.
            RuleEntry hovered = getHovered();
            if (hovered != null && hovered.tooltip != null) {
                PlayerRulesScreen.this.setTooltipForNextRenderPass(hovered.tooltip);
            }
        }
    }

    /**
     * A rule's name and tooltip, and the button that carries its state.
     */
    private class RuleEntry extends ContainerObjectSelectionList.Entry<RuleEntry> {
        /**
         * Holds only the cycle button, serving both as the entry's input children and as its
         * narration list.
         */
        private final List<AbstractWidget> children = new ArrayList<>();
        private final List<FormattedCharSequence> label;
        @Nullable
        private final List<FormattedCharSequence> tooltip;
        private final CycleButton<RuleState> button;

        RuleEntry(PlayerRuleRow row) {
            // Wrapped at 150 pixels; render draws at most two lines, so any further lines are not
            // drawn.
            label = font.split(Component.translatable(row.rule().displayKey()), 150);
            tooltip = Tooltip.splitTooltip(Minecraft.getInstance(), Component.translatable(row.tooltipKey()));

            // Each value's text comes from valueLabel, and displayOnlyValue leaves out the caption
            // so only the state shows; the position given here is overwritten on every render.
            button = CycleButton.builder((RuleState value) -> valueLabel(row, value))
                    .displayOnlyValue()
                    .withValues(row.allowedStates())
                    .withInitialValue(row.state())
                    .create(10, 5, BUTTON_WIDTH, 20, Component.translatable(row.rule().displayKey()),
                            (btn, value) -> onRuleChanged(row, btn, value));

            // Rules that cant be edited by players are explained in tooltip
            if (row.hardcoreLocked() || row.serverLocked()) {
                // Inactive buttons ignore clicks, but the row still shows its tooltip through
                // RuleList.
                button.active = false;
            }
            children.add(button);
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // A one-line label is centred vertically; otherwise the first two lines are drawn
            if (label.size() == 1) {
                // A single line sits 5 pixels down, while two lines start at the top, 10 pixels
                // apart.
                graphics.drawString(font, label.get(0), left, top + 5, 0xFFFFFFFF, false);
            } else {
                graphics.drawString(font, label.get(0), left, top, 0xFFFFFFFF, false);
                graphics.drawString(font, label.get(1), left, top + 10, 0xFFFFFFFF, false);
            }

            // Right-aligned in the row on each frame, e.g. left 100 and width 220 put the button
            // at x 236.
            button.setX(left + width - BUTTON_WIDTH);
            button.setY(top + 2);
            button.render(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return children;
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            // Narration covers the same single button.
            return children;
        }
    }
}
