package com.gardatix;

import com.gardatix.capability.SanityCapability;
import com.gardatix.config.HerobrineConfig;
import com.gardatix.entity.HerobrineEntity;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.gardatix.registry.ModEntities;

import host.Launcher;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Boots a fresh server with its own player through the launcher; readings and set-ups shared by the tests. */
final class Hosts {
    private static int players;

    private Hosts() {
    }

    static Launcher boot() throws Exception {
        HerobrineConfig.DIFFICULTY.set(HerobrineConfig.DifficultyMode.NORMAL);
        HerobrineConfig.HEROBRINE_SPAWN_ENABLED.set(true);
        Launcher host = Launcher.boot("Tester" + ++players);
        // Each player starts in its own area, away from the corpse markers that earlier tests left.
        host.player().m_6021_(players * 1000 + 0.5D, 64.0D, 0.5D);
        return host;
    }

    static <T extends Entity> List<T> all(Launcher host, Class<T> type) {
        return host.server.m_129783_().m_6443_(type, new AABB(-1.0E6D, -100.0D, -1.0E6D, 1.0E6D, 400.0D, 1.0E6D), entity -> true);
    }

    static float sanity(Player player) {
        return SanityCapability.get(player).orElseThrow().getSanity();
    }

    /** A Herobrine assigned to the player, locked to the phase, at x/z offsets from it on the ground. */
    static HerobrineEntity herobrine(Launcher host, HerobrinePhase phase, double dx, double dz) {
        HerobrineEntity herobrine = ModEntities.HEROBRINE.get().m_20615_(host.server.m_129783_());
        herobrine.m_7678_(host.player().m_20185_() + dx, 64.0D, host.player().m_20189_() + dz, 0.0F, 0.0F);
        herobrine.setObservedPlayer(host.playerId);
        herobrine.setLockedPhase(phase);
        herobrine.setPhase(phase);
        host.server.m_129783_().m_7967_(herobrine);
        return herobrine;
    }
}
