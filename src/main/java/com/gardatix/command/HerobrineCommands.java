/*
 * Builds one command tree under three root names and sends each subcommand to a handler that reads
 * or changes per-player sanity and phase through HerobrineEventHandler's static methods, or asks
 * it to spawn Herobrine. Forge passes the dispatcher to onRegisterCommands, which hands it through
 * register to registerRoot once per root name. Each handler reports to the command source and
 * returns an int as the command result: a player count, a rounded sanity value, a phase ordinal,
 * or 1 or 0 for spawn success. No state is kept in this class.
 */
package com.gardatix.command;

import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class HerobrineCommands {

    /**
     * Because this is an instance method, an instance rather than the class has to be registered
     * with the event bus for it to be called.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /gardatix, /herobrine, /hw
        registerRoot(dispatcher, "gardatix");
        registerRoot(dispatcher, "herobrine");
        registerRoot(dispatcher, "hw");
    }

    /**
     * Builds the full tree under rootName, so all three roots accept identical subcommands. The
     * single requires predicate sits on the root, so every branch below inherits that check.
     * Numeric arguments are bounded by floatArg, so the parser rejects a set value outside 0 to
     * 100 or an add delta outside -100 to 100 before any handler runs.
     */
    private void registerRoot(CommandDispatcher<CommandSourceStack> dispatcher, String rootName) {
        // The get branches run either at the literal itself, using the player from the source's
        // m_81375_, or with one explicit target. Phase set takes the phase as a literal word after
        // the targets, so only observation, interference and terror are accepted. Spawn's bare and
        // target-only forms pass a null override.
        dispatcher.register(
                Commands.m_82127_(rootName)
                        .requires(source -> source.m_6761_(2))
                        .then(
                                Commands.m_82127_("sanity")
                                        .then(
                                                Commands.m_82127_("get")
                                                        .executes(context -> getSanity(context.getSource(), context.getSource().m_81375_()))
                                                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                                                .executes(context -> getSanity(context.getSource(), EntityArgument.m_91474_(context, "target"))))
                                        )
                                        .then(
                                                Commands.m_82127_("set")
                                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                                .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.0F, 100.0F))
                                                                        .executes(context -> setSanity(context.getSource(), EntityArgument.m_91477_(context, "targets"), FloatArgumentType.getFloat(context, "value")))))
                                        )
                                        .then(
                                                Commands.m_82127_("add")
                                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                                .then(Commands.m_82129_("delta", FloatArgumentType.floatArg(-100.0F, 100.0F))
                                                                        .executes(context -> addSanity(context.getSource(), EntityArgument.m_91477_(context, "targets"), FloatArgumentType.getFloat(context, "delta")))))
                                        )
                        )
                        .then(
                                Commands.m_82127_("phase")
                                        .then(
                                                Commands.m_82127_("get")
                                                        .executes(context -> getPhase(context.getSource(), context.getSource().m_81375_()))
                                                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                                                .executes(context -> getPhase(context.getSource(), EntityArgument.m_91474_(context, "target"))))
                                        )
                                        .then(
                                                Commands.m_82127_("set")
                                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                                .then(Commands.m_82127_("observation").executes(context -> setPhase(context.getSource(), EntityArgument.m_91477_(context, "targets"), HerobrinePhase.OBSERVATION)))
                                                                .then(Commands.m_82127_("interference").executes(context -> setPhase(context.getSource(), EntityArgument.m_91477_(context, "targets"), HerobrinePhase.INTERFERENCE)))
                                                                .then(Commands.m_82127_("terror").executes(context -> setPhase(context.getSource(), EntityArgument.m_91477_(context, "targets"), HerobrinePhase.TERROR))))
                                        )
                                        .then(
                                                Commands.m_82127_("clear")
                                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                                .executes(context -> clearPhase(context.getSource(), EntityArgument.m_91477_(context, "targets"))))
                                        )
                        )
                        .then(
                                Commands.m_82127_("spawn")
                                        .executes(context -> spawnHerobrine(context.getSource(), context.getSource().m_81375_(), null))
                                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                                .executes(context -> spawnHerobrine(context.getSource(), EntityArgument.m_91474_(context, "target"), null))
                                                .then(Commands.m_82127_("observation").executes(context -> spawnHerobrine(context.getSource(), EntityArgument.m_91474_(context, "target"), HerobrinePhase.OBSERVATION)))
                                                .then(Commands.m_82127_("interference").executes(context -> spawnHerobrine(context.getSource(), EntityArgument.m_91474_(context, "target"), HerobrinePhase.INTERFERENCE)))
                                                .then(Commands.m_82127_("terror").executes(context -> spawnHerobrine(context.getSource(), EntityArgument.m_91474_(context, "target"), HerobrinePhase.TERROR)))
                                        )
                        )
        );
    }

    /**
     * Reads the current value once and uses it for both the message and the result.
     */
    private int getSanity(CommandSourceStack source, ServerPlayer player) {
        float sanity = HerobrineEventHandler.getSanityValue(player);
        source.m_288197_(() -> Component.m_237113_(player.m_6302_() + " sanity: " + String.format("%.1f", sanity)), false);
        // Rounds to the nearest int for the command result, so 42.6 gives 43 while the message
        // shows 42.6.
        return Math.round(sanity);
    }

    /**
     * Writes the same value to every selected player and then reports once. The value is already
     * within 0 to 100 because of the argument bounds. The result is the player count, so a
     * selector matching 3 players returns 3.
     */
    private int setSanity(CommandSourceStack source, Collection<ServerPlayer> players, float value) {
        for (ServerPlayer player : players) {
            HerobrineEventHandler.setSanityValue(player, value);
        }
        source.m_288197_(() -> Component.m_237113_("Set sanity to " + String.format("%.1f", value) + " for " + players.size() + " player(s)."), true);
        return players.size();
    }

    /**
     * Each player's change goes through addSanityValue, so any limit on the resulting sanity is up
     * to HerobrineEventHandler. The result is again the number of players.
     */
    private int addSanity(CommandSourceStack source, Collection<ServerPlayer> players, float delta) {
        for (ServerPlayer player : players) {
            HerobrineEventHandler.addSanityValue(player, delta);
        }
        source.m_288197_(() -> Component.m_237113_("Changed sanity by " + String.format("%.1f", delta) + " for " + players.size() + " player(s)."), true);
        return players.size();
    }

    /**
     * Both lookups are needed. The message always names the resolved phase, while the forced phase
     * only decides whether it is tagged forced or auto.
     */
    private int getPhase(CommandSourceStack source, ServerPlayer player) {
        HerobrinePhase forcedPhase = HerobrineEventHandler.getForcedPhase(player);
        HerobrinePhase resolvedPhase = HerobrineEventHandler.resolvePhase(player);
        // The string is built before the lambda so the lambda captures an effectively final value.
        String message = forcedPhase == null
                ? player.m_6302_() + " phase: " + resolvedPhase.name().toLowerCase() + " (auto)"
                : player.m_6302_() + " phase: " + resolvedPhase.name().toLowerCase() + " (forced)";
        source.m_288197_(() -> Component.m_237113_(message), false);
        // Returns the phase's position in HerobrinePhase's declaration order as the command
        // result.
        return resolvedPhase.ordinal();
    }

    /**
     * Stores the same forced phase for each player. getPhase labels a phase forced only when
     * getForcedPhase returns non-null for that player.
     */
    private int setPhase(CommandSourceStack source, Collection<ServerPlayer> players, HerobrinePhase phase) {
        for (ServerPlayer player : players) {
            HerobrineEventHandler.setForcedPhase(player, phase);
        }
        source.m_288197_(() -> Component.m_237113_("Forced phase " + phase.name().toLowerCase() + " for " + players.size() + " player(s)."), true);
        return players.size();
    }

    /**
     * Calls clearForcedPhase for each player and returns the count. After this, getPhase shows
     * auto for any player whose getForcedPhase then returns null.
     */
    private int clearPhase(CommandSourceStack source, Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            HerobrineEventHandler.clearForcedPhase(player);
        }
        source.m_288197_(() -> Component.m_237113_("Cleared forced phase for " + players.size() + " player(s)."), true);
        return players.size();
    }

    private int spawnHerobrine(CommandSourceStack source, ServerPlayer target, HerobrinePhase override) {
        // A null override means no phase word was given, so the phase comes from resolvePhase. For
        // example, spawn with a target followed by terror uses TERROR whatever phase that player
        // would otherwise resolve to.
        HerobrinePhase phase = override != null ? override : HerobrineEventHandler.resolvePhase(target);
        // A null return is treated as failure: an error is sent and 0 is returned, so the command
        // counts as unsuccessful. Otherwise the result is 1.
        if (HerobrineEventHandler.spawnHerobrineForPlayer(target, phase) == null) {
            source.m_81352_(Component.m_237113_("Failed to spawn Herobrine."));
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Spawned Herobrine for " + target.m_6302_() + " in phase " + phase.name().toLowerCase() + "."), true);
        return 1;
    }
}
