/*
 * Runs the mod's sanity and phase commands through the host and compares the feedback lines, using
 * the herobrine, hw and gardatix roots, with and without a leading slash. It also reads the
 * integer results of performPrefixedCommand and checks that out-of-range numbers, unknown players
 * and a low permission level leave sanity at its starting 100.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.gardatix.event.HerobrineEventHandler;

import host.Launcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @Test
    void commandTreeChangesSanityAndPhaseUnderEachRoot() throws Exception {
        Launcher host = Hosts.boot();
        String name = host.player().m_6302_();
        assertEquals(List.of("Set sanity to 40.0 for 1 player(s)."), host.command("/herobrine sanity set @s 40"));
        assertEquals(List.of("Changed sanity by -2.5 for 1 player(s)."), host.command("hw sanity add " + name + " -2.5"));
        assertEquals(List.of(name + " sanity: 37.5"), host.command("gardatix sanity get @p"));
        assertEquals(List.of("Forced phase terror for 1 player(s)."), host.command("hw phase set @a terror"));
        assertEquals(List.of(name + " phase: terror (forced)"), host.command("herobrine phase get " + name));
        assertEquals(List.of("Cleared forced phase for 1 player(s)."), host.command("hw phase clear @s"));
        assertEquals(List.of(name + " phase: observation (auto)"), host.command("hw phase get"));
        assertEquals(List.of("Spawned Herobrine for " + name + " in phase interference."), host.command("hw spawn @s interference"));
        assertNotNull(HerobrineEventHandler.findAssignedHerobrine(host.player()));
        // At permission level 4 the counts come back directly: 37.5 sanity returns 38, setting a
        // phase returns 1, and reading a forced terror phase returns 2.
        CommandSourceStack source = new CommandSourceStack(host.server, host.player(), 4, line -> { });
        assertEquals(38, host.server.getCommands().performPrefixedCommand(source, "herobrine sanity get"));
        assertEquals(1, host.server.getCommands().performPrefixedCommand(source, "herobrine phase set @s terror"));
        assertEquals(2, host.server.getCommands().performPrefixedCommand(source, "herobrine phase get"));
    }

    @Test
    void badArgumentsAndLowPermissionChangeNothing() throws Exception {
        Launcher host = Hosts.boot();
        // The float argument bounds reject 150 and -101 before the command body runs.
        assertEquals(List.of("Float must not be more than 100.0, found 150.0"), host.command("hw sanity set @s 150"));
        assertEquals(List.of("Float must not be less than -100.0, found -101.0"), host.command("hw sanity add @s -101"));
        assertEquals(List.of("No player was found"), host.command("hw sanity set Nobody 10"));
        assertEquals(List.of("No player was found"), host.command("hw phase get Nobody"));
        List<String> feedback = new ArrayList<>();
        // At permission level 1 the command is rejected as unknown or incomplete, and sanity stays
        // at 100.
        host.server.getCommands().performPrefixedCommand(new CommandSourceStack(host.server, host.player(), 1, feedback::add), "hw sanity set @s 0");
        assertEquals(List.of("Unknown or incomplete command"), feedback);
        assertEquals(100.0F, Hosts.sanity(host.player()));
    }
}
