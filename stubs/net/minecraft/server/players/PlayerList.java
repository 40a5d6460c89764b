// Stand-in for the host's class net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer placeNewPlayer(GameProfile profile) {
        ServerPlayer player = spawn(profile, null);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        old.m_146870_();
        old.invalidateCaps();
        // The stored respawn block is used as is, while Minecraft checks it still holds a bed or
        // anchor.
        ServerPlayer fresh = spawn(old.m_36316_(), old.m_8961_());
        fresh.setRespawnPosition(old.m_8961_());
        players.set(players.indexOf(old), fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, wasDeath));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, !wasDeath));
        return fresh;
    }

    private ServerPlayer spawn(GameProfile profile, @Nullable BlockPos at) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        // Without a respawn block, players stand atop column 0,0 rather than at the level's spawn
        // point, unlike Minecraft.
        BlockPos pos = at != null ? at : new BlockPos(0, server.m_129783_().m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
        player.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        server.m_129783_().m_7967_(player);
        return player;
    }
}
