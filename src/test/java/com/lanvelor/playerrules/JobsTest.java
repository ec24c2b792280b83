/*
 * Drives each feature end to end: Host.run feeds a script of typed lines to a fresh launcher
 * process, and has and lacks check the printed transcript. A line led by a name and a colon is
 * typed by that player, and a bare command answers as [Server]. Words such as esc, click, screen,
 * tick and hover act on the client. Host.after keeps only the text from the last time a given line
 * was typed.
 */
package com.lanvelor.playerrules;

import static com.lanvelor.playerrules.Host.after;
import static com.lanvelor.playerrules.Host.has;
import static com.lanvelor.playerrules.Host.lacks;
import static com.lanvelor.playerrules.Host.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Each job of the mod, loaded by the host stand-in and driven with the lines a user types. */
class JobsTest {
    @Test
    void modStartConstructsBothModClasses() throws Exception {
        // No lines are typed, so only start-up output is checked.
        has(run(), "Constructed com.lanvelor.playerrules.PlayerRules\n",
                "Constructed com.lanvelor.playerrules.PlayerRulesClient\n", "MINECRAFT NAME >> Dev");
    }

    @Test
    void listShowsEachRulesStateAndEffect() throws Exception {
        // The four lines are one expected string, so rule order matters; the world's keepInventory
        // true shows up in Keep Inventory's Default text.
        has(run("join Dev", "gamerule keepInventory true", "/playerrules Dev"), "[Server] Player rules of Dev:\n"
                + "Keep Inventory: Default (items and XP are kept on death)\n"
                + "Insomnia: Default (phantoms come after three sleepless days)\n"
                + "Hardcore: Default (you respawn after death)\n");
    }

    @Test
    void opSetsARuleSyncsTheClientAndTellsOtherOps() throws Exception {
        // Alex's change reaches Sam as a bracketed relay but never the target Dev, and it is saved
        // with op: because an op set it.
        String out = run("join Dev", "join Alex", "join Sam", "op Alex", "op Sam",
                "Alex: /playerrules Dev hardcore on", "client", "leave Dev");
        has(out, "[Alex] Set Dev's Hardcore to On", "[Sam] [Alex: Set Dev's Hardcore to On]",
                "Client level hardcore: true", "\"hardcore\":\"op:on\"");
        lacks(out, "[Dev] [Alex:");
    }

    @Test
    void commandRejectsUnknownNamesAndNonOpsAndCompletesNames() throws Exception {
        // The console gets named errors for an unknown rule and for off, which hardcore lacks;
        // Dev, no op, cannot parse the set form and gets no state completions, yet may still list.
        has(run("join Dev", "/playerrules Dev fly on", "/playerrules Dev hardcore off",
                "Dev: /playerrules Dev insomnia on", "Dev: /playerrules Dev", "tab /playerrules Dev ",
                "tab /playerrules Dev hardcore ", "Dev: tab /playerrules Dev hardcore "),
                "[Server] error: Unknown rule: fly", "[Server] error: Unknown state off for rule hardcore",
                "[Dev] error: Unknown or incomplete command", "[Dev] Player rules of Dev:", "Insomnia: Default",
                "Suggestions: keep_inventory, insomnia, hardcore", "Suggestions: default, on\n",
                "> Dev: tab /playerrules Dev hardcore \nSuggestions: \n");
    }

    @Test
    void keepInventoryOnKeepsItemsAndXpWhileTheWorldDrops() throws Exception {
        // The world keepInventory stays at its default Off, so only the player's On keeps the
        // diamonds and the level.
        String out = run("join Dev", "give Dev diamond 3", "xp Dev 20", "/playerrules Dev keep_inventory on",
                "kill Dev", "world", "respawn Dev", "show Dev");
        has(out, "Dropped items: \nDropped XP: \n", "Dev: SURVIVAL, alive, level 20, items: 3 diamond\n");
    }

    @Test
    void keepInventoryOffDropsEverythingWhileTheWorldKeeps() throws Exception {
        String out = run("join Dev", "gamerule keepInventory true", "give Dev dirt 5", "give Dev sword 1 vanishing",
                "xp Dev 20", "/playerrules Dev keep_inventory off", "kill Dev", "world", "respawn Dev", "show Dev");
        // The expected line ends after 5 dirt, so the vanishing sword is not dropped; level 20
        // gives 100 XP, vanilla's 7 per level capped at 100 (20 × 7 = 140).
        has(out, "Dropped items: 5 dirt\nDropped XP: 100\n", "Dev: SURVIVAL, alive, level 0, items: \n");
    }

    @Test
    void insomniaOffDeniesVanillaPhantoms() throws Exception {
        String out = run("join Dev", "time night", "awake Dev 1000000", "/playerrules Dev insomnia off",
                "tick 3000", "world", "/playerrules Dev insomnia default", "tick 3000", "world");
        has(out, "Phantoms: \n");
        // The first report, with the rule Off, is empty; the last, back at Default under the
        // world's own insomnia, holds phantoms.
        lacks(after(out, "world"), "Phantoms: \n");
    }

    @Test
    void insomniaOnSpawnsPhantomsForSleeplessPlayersAtNightWhileTheWorldRuleIsOff() throws Exception {
        String out = run("join Dev", "gamerule doInsomnia false", "difficulty hard", "/playerrules Dev insomnia on",
                "awake Dev 1000000", "tick 12000", "world", "time night", "awake Dev 0", "tick 12000", "world",
                "awake Dev 1000000", "difficulty peaceful", "tick 12000", "world", "difficulty hard", "tick 12000",
                "world");
        // None by day, when rested or on peaceful; then some
        assertEquals(4, out.split("Phantoms: \n").length);
        // Three empty reports split the transcript into four pieces; the last report, with
        // doInsomnia false for the world, must hold phantoms from the player's On.
        lacks(after(out, "world"), "Phantoms: \n");
    }

    @Test
    void hardcorePlayersSpectateAfterDeathButNotAfterLeavingTheEnd() throws Exception {
        // Leaving the End keeps Dev in survival; only a death respawns a hardcore player as
        // spectator.
        has(run("join Dev", "/playerrules Dev hardcore on", "respawn Dev end", "show Dev", "kill Dev",
                "respawn Dev", "show Dev", "client", "leave Dev", "client"), "Dev: SURVIVAL, alive",
                "Dev: SPECTATOR, alive", "Client level hardcore: true", "Client has no level");
    }

    @Test
    void hardcoreWorldPlayerWhoLeftDeadSpectatesOnReturn() throws Exception {
        // Hardcore here comes from the world with the rule at Default: dead at leaving, Dev
        // returns as a dead spectator.
        has(run("hardcore true", "join Dev", "kill Dev", "leave Dev", "join Dev", "show Dev"), "Dev: SPECTATOR, dead");
    }

    @Test
    void playerRulesScreenChangesARuleFromThePauseMenu() throws Exception {
        String out = run("join Dev", "esc", "screen", "click Player Rules", "tick 1", "screen",
                "click Keep Inventory", "tick 1", "screen", "/playerrules Dev", "click Done", "screen", "leave Dev");
        // Player Rules sits full width between the half-width row and Disconnect; Default labels
        // show the world's value, and Dev's own choice is saved without op:.
        has(out, "button \"Back to Game\" at 111,68 204x20", "button \"Options...\" at 111,92 98x20 (inactive)",
                "button \"Open to LAN\" at 217,92 98x20 (inactive)", "button \"Player Rules\" at 111,116 204x20",
                "button \"Disconnect\" at 111,140 204x20", "[Keep Inventory] button \"Default (Off)\"",
                "[Insomnia] button \"Default (On)\"", "[Hardcore] button \"Default (Off)\"",
                "[Keep Inventory] button \"On\"", "Keep Inventory: On (items and XP are kept on death)",
                "Saved Dev: {\"playerrules:player_rule_states\":{\"keep_inventory\":\"on\"}}");
        // The last screen, after Done, is the game menu again.
        has(after(out, "screen"), "Screen: Game Menu", "\"Player Rules\" at 111,116");
    }

    @Test
    void hardcoreAsksFirstAndOnlyEnableTurnsItOn() throws Exception {
        String out = run("join Dev", "esc", "click Player Rules", "tick 1", "click Hardcore", "screen",
                "click Cancel", "tick 1", "screen", "/playerrules Dev", "click Hardcore", "click Enable", "tick 1",
                "screen", "hover Hardcore");
        // Clicking Hardcore from Default asks first; after Cancel the listing still reads Default.
        has(out, "Screen: Turn on Hardcore?", "button \"Enable\"", "button \"Cancel\"", "Hardcore: Default (",
                "Tooltip: Hardcore is on and cannot be turned off again.");
        // The newline ends the match, ruling out an (inactive) mark after Cancel.
        has(after(out, "click Cancel"), "[Hardcore] button \"Default (Off)\" at 239,87 84x20\n");
        // After Enable the row is On and inactive, as hardcore cannot be cleared.
        has(after(out, "screen"), "[Hardcore] button \"On\" at 239,87 84x20 (inactive)");
    }

    @Test
    void configLocksRulesAndBindsPlayerChoicesButNotOps() throws Exception {
        String out = run("join Dev", "esc", "click Player Rules", "tick 1", "click Insomnia",
                "/playerrules Dev keep_inventory on", "config insomnia default", "config keep_inventory off",
                "tick 1", "screen", "hover Insomnia", "/playerrules Dev", "mods config", "screen");
        // The locked insomnia pick falls back to Default and turns inactive, while the op's keep
        // inventory On outlasts an off-only list.
        has(out, "[Insomnia] button \"Default (On)\" at 239,63 84x20 (inactive)",
                "Tooltip: The server has locked this rule.", "Insomnia: Default", "Keep Inventory: On",
                "SERVER allowedStates.insomnia = [default]");
    }

    @Test
    void choicesSurviveDeathAndRejoinAndAreSavedOnlyWhenStored() throws Exception {
        // No choices save as an empty object; a console Off saves as op:off and lasts through
        // death and rejoin.
        has(run("join Alex", "leave Alex", "join Alex", "/playerrules Alex keep_inventory off", "kill Alex",
                "respawn Alex", "leave Alex", "join Alex", "/playerrules Alex"), "Saved Alex: {}\n",
                "Saved Alex: {\"playerrules:player_rule_states\":{\"keep_inventory\":\"op:off\"}}",
                "Keep Inventory: Off");
    }
}
