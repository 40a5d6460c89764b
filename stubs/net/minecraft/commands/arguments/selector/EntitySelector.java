// Stand-in for the host's class net.minecraft.commands.arguments.selector.EntitySelector.
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String selector;

    public EntitySelector(String selector) {
        this.selector = selector;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> players = source.getServer().m_6846_().m_11314_();
        ServerPlayer self = source.getPlayer();
        return switch (selector) {
            case "@s" -> self == null ? List.of() : List.of(self);
            case "@a" -> List.copyOf(players);
            // Without a source player this takes the first listed player, whereas the game
            // measures distance from the source's position.
            case "@p" -> self == null
                    ? players.stream().limit(1).toList()
                    : players.stream().min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(self.m_20182_()))).stream().toList();
            // Names match case-sensitively here, whereas the game's player lookup ignores case.
            default -> players.stream().filter(p -> p.m_6302_().equals(selector)).toList();
        };
    }
}
