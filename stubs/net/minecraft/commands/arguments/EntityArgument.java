// Stand-in for the host's class net.minecraft.commands.arguments.EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument(true);
    }

    public static EntityArgument m_91470_() {
        return new EntityArgument(false);
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return m_91477_(context, name).iterator().next();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readWord();
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Invalid name or UUID");
        }
        // Accepts only @s, @p and @a, with no bracketed options; the game's parser also takes @r,
        // @e, UUIDs and selector arguments.
        if (word.startsWith("@") && !List.of("@s", "@p", "@a").contains(word)) {
            throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        }
        if (single && word.equals("@a")) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return new EntitySelector(word);
    }
}
