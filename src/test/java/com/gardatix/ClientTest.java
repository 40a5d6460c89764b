/*
 * Checks the client side against a host that records each GUI frame's draws and each entity render
 * call, so tests read host.lastFrame or a buffer's drawn list instead of pixels. Tests set sanity
 * through the hw command, place Herobrine in a phase, step ticks and then look for textures, fill
 * colours, blit widths, text, sounds and music volume. The last test also proves that the assets
 * the registries name ship on the classpath: item models, mirror blockstate variants with their
 * models, and every sound file. The textures and json helpers fail on any missing resource, so
 * each texture check also proves the file exists.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.config.HerobrineConfig;
import com.gardatix.entity.HerobrineEntity;
import com.gardatix.entity.MimicEntity;
import com.gardatix.entity.SilentZombieEntity;
import com.gardatix.entity.WatcherEntity;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.gardatix.registry.ModBlocks;
import com.gardatix.registry.ModEntities;
import com.gardatix.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import host.Launcher;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Kind;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Collects the texture path of every BLIT draw in the frame and fails, naming the path, if any
     * is absent under the herobrine_watcher assets.
     */
    private static List<String> textures(GuiGraphics frame) {
        List<String> textures = frame.draws.stream().filter(draw -> draw.kind() == Kind.BLIT).map(draw -> draw.texture().getPath()).toList();
        textures.forEach(texture -> assertNotNull(ClientTest.class.getResource("/assets/herobrine_watcher/" + texture), texture));
        return textures;
    }

    /**
     * Reads a JSON asset from the classpath, failing with the path as message when it is absent,
     * and returns the root object; a root that is not an object throws.
     */
    private static JsonObject json(String path) {
        InputStream in = ClientTest.class.getResourceAsStream("/assets/herobrine_watcher/" + path);
        assertNotNull(in, path);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * True when any draw in the frame used exactly this ARGB colour, alpha included.
     */
    private static boolean fills(GuiGraphics frame, int colour) {
        return frame.draws.stream().anyMatch(draw -> draw.colour() == colour);
    }

    /**
     * Turns off Herobrine spawning, sets the time of day to 13000 and sets sanity by command, then
     * steps 30 ticks so the HUD frame reflects the new value before the caller looks.
     */
    private static Launcher withSanity(Launcher host, int sanity) {
        HerobrineConfig.HEROBRINE_SPAWN_ENABLED.set(false);
        host.server.m_129783_().setDayTime(13000L);
        host.command("hw sanity set @s " + sanity);
        host.step(30);
        return host;
    }

    @Test
    void mirrorFacesThePlayerIsAThinLitPlateAndFlashesTheFace() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        BlockPos ground = host.player().m_20183_().m_7918_(0, -1, 2);
        host.player().m_150109_().setItem(0, new ItemStack(ModItems.HEROBRINE_MIRROR_ITEM.get()));
        // The mirror item is used against the top face of ground, two blocks ahead and one down
        // from the player's position.
        host.player().useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);
        BlockState mirror = level.m_8055_(ground.m_7494_());
        // The placed mirror must face NORTH, and its shape must start at 13/16 = 0.8125 on the z
        // axis.
        assertEquals(Direction.NORTH, mirror.m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(13.0D / 16.0D, mirror.m_60734_().m_5940_(mirror, level, ground.m_7494_(), CollisionContext.empty()).bounds().minZ);
        BlockPos at = ground.m_7494_();
        assertTrue(level.m_45756_(host.player(), new AABB(at.m_123341_(), at.m_123342_(), at.m_123343_(), at.m_123341_() + 1, at.m_123342_() + 1, at.m_123343_() + 1)));
        // Block light at the mirror must read exactly 1.
        assertEquals(1, level.m_45517_(LightLayer.BLOCK, ground.m_7494_()));
        boolean flashed = false;
        // Polls every 20 ticks for up to 600 rounds, 12000 ticks in all, until the last frame
        // holds a blit exactly 96 wide.
        for (int i = 0; i < 600 && !flashed; i++) {
            host.step(20);
            flashed = host.lastFrame.draws.stream().anyMatch(draw -> draw.kind() == Kind.BLIT && draw.x2() - draw.x1() == 96);
        }
        assertTrue(flashed);
        assertEquals(ModBlocks.HEROBRINE_MIRROR.get(), mirror.m_60734_());
    }

    @Test
    void sanityBarShowsTheEyeAndTheFillOfFullSanity() throws Exception {
        Launcher host = Hosts.boot();
        // 21 ticks in at full sanity, the frame must show eye_normal and a fill of 0xFF4A90D9
        // whose x1 is 24.
        host.step(21);
        assertTrue(textures(host.lastFrame).contains("textures/gui/eye_normal.png"));
        assertTrue(host.lastFrame.draws.stream().anyMatch(draw -> draw.colour() == 0xFF4A90D9 && draw.x1() == 24));
    }

    @Test
    void hudAndScreenFollowTheSanityBands() throws Exception {
        // At sanity 20 the frame needs eye_red, a 0x26000000 fill and some draw whose RGB is
        // 0x111111, whatever its alpha.
        Launcher host = withSanity(Hosts.boot(), 20);
        assertTrue(textures(host.lastFrame).contains("textures/gui/eye_red.png"));
        assertTrue(fills(host.lastFrame, 0x26000000));
        assertTrue(host.lastFrame.draws.stream().anyMatch(draw -> (draw.colour() & 0xFFFFFF) == 0x111111));
        // Dropping sanity by 2 puts the 0xAAFF0000 flash in the next frame only; the 45 frames
        // after it must not carry it.
        host.command("hw sanity add @s -2");
        host.step(1);
        assertTrue(fills(host.lastFrame, 0xAAFF0000));
        for (int i = 0; i < 45; i++) {
            host.step(1);
            assertFalse(fills(host.lastFrame, 0xAAFF0000));
        }
        // Setting sanity to 5 flashes again; 30 ticks later the frame must show eye_stare,
        // bar_cracks and herobrine_tiny, a gradient ending in 0x40AA0000 and a draw whose RGB is
        // 0x660000.
        host.command("hw sanity set @s 5");
        host.step(1);
        assertTrue(fills(host.lastFrame, 0xAAFF0000));
        host.step(30);
        assertTrue(textures(host.lastFrame).containsAll(List.of("textures/gui/eye_stare.png", "textures/gui/bar_cracks.png", "textures/gui/herobrine_tiny.png")));
        assertTrue(host.lastFrame.draws.stream().anyMatch(draw -> draw.kind() == Kind.GRADIENT && draw.colourBottom() == 0x40AA0000));
        assertTrue(host.lastFrame.draws.stream().anyMatch(draw -> (draw.colour() & 0xFFFFFF) == 0x660000));
        // At 0, 25 ticks bring a 0x22000000 fill, and 20 more a blit exactly 16 wide.
        host.command("hw sanity set @s 0");
        host.step(25);
        assertTrue(fills(host.lastFrame, 0x22000000));
        host.step(20);
        assertTrue(host.lastFrame.draws.stream().anyMatch(draw -> draw.kind() == Kind.BLIT && draw.x2() - draw.x1() == 16));
        // Adding 65 to 0 gives 65, and one tick later the frame must show eye_closed together with
        // a 0x66FFFFFF fill.
        host.command("hw sanity add @s 65");
        host.step(1);
        assertTrue(textures(host.lastFrame).contains("textures/gui/eye_closed.png") && fills(host.lastFrame, 0x66FFFFFF));

        // With Herobrine 15 away in observation, the text "he is near" must appear within 12
        // ticks.
        Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 0.0D, -15.0D);
        host.player().m_146922_(180.0F);
        host.step(12);
        assertTrue(host.lastFrame.draws.stream().anyMatch(draw -> "he is near".equals(draw.text())));
        // NIGHTMARE hides eye_normal; the difficulty is put back to NORMAL right away, since the
        // config value outlives this test.
        HerobrineConfig.DIFFICULTY.set(HerobrineConfig.DifficultyMode.NIGHTMARE);
        host.step(1);
        assertFalse(textures(host.lastFrame).contains("textures/gui/eye_normal.png"));
        HerobrineConfig.DIFFICULTY.set(HerobrineConfig.DifficultyMode.NORMAL);
        // With f_92062_ true for one tick the frame must hold no draws at all; the flag is cleared
        // straight after that step.
        host.client.f_91066_.f_92062_ = true;
        host.step(1);
        host.client.f_91066_.f_92062_ = false;
        assertTrue(host.lastFrame.draws.isEmpty());
    }

    @Test
    void walkingIntoAHallucinationCostsSevenOnTheServerAndTheClient() throws Exception {
        Launcher host = Hosts.boot();
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 0.0D, -20.0D);
        host.player().m_146922_(180.0F);
        Entity clone = null;
        // Steps up to 700 ticks until the client's entity renderer has drawn a RemotePlayer, which
        // is taken as the clone.
        for (int i = 0; i < 700 && clone == null; i++) {
            host.step(1);
            clone = host.client.m_91269_().m_110104_().drawn.stream().map(BufferSource.Draw::entity)
                    .filter(entity -> entity instanceof RemotePlayer).findFirst().orElse(null);
        }
        // Steps 21 - f_19797_ % 20 ticks, from 2 to 21; a count of 37 gives 4 steps, landing on
        // 41, one past a multiple of 20.
        host.step(21 - host.player().f_19797_ % 20);
        float before = Hosts.sanity(host.player());
        host.player().m_6021_(clone.m_20185_(), clone.m_20186_(), clone.m_20189_());
        // Still facing Herobrine, so it stays frozen and within reach.
        host.player().m_146922_((float) Math.toDegrees(Math.atan2(clone.m_20185_() - herobrine.m_20185_(), herobrine.m_20189_() - clone.m_20189_())));
        host.step(2);
        // Two ticks after moving onto the clone, both the server player and the client player must
        // read exactly 7 lower.
        assertEquals(before - 7.0F, Hosts.sanity(host.player()));
        assertEquals(before - 7.0F, Hosts.sanity(host.client.f_91074_));
    }

    @Test
    void nearHerobrineTheCameraShakesTheHeartBeatsAndTheMusicDrops() throws Exception {
        // Sanity 15 with Herobrine 4 blocks away in terror.
        Launcher host = withSanity(Hosts.boot(), 15);
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.TERROR, 0.0D, -4.0D);
        host.player().m_146922_(180.0F);
        boolean shaken = false;
        // Starts from the client world's time modulo 80 and runs up to 80, stepping 1 to 80 ticks;
        // shaken turns true once the server and client values of m_146908_ differ.
        for (int tick = (int) (host.client.f_91073_.m_46467_() % 80); tick < 80; tick++) {
            host.step(1);
            shaken |= host.player().m_146908_() != host.client.f_91074_.m_146908_();
        }
        assertTrue(shaken);
        assertTrue(host.client.f_91073_.sounds.stream().anyMatch(sound -> sound.id().getPath().equals("herobrine.sanity.heartbeat")));
        // Near Herobrine, music volume must be exactly 0.1; after it is gone it must read 1.0
        // again.
        assertEquals(0.1F, host.client.m_91106_().getVolume(SoundSource.MUSIC), 1.0E-6F);
        herobrine.m_146870_();
        // A new observation-phase Herobrine is placed 12 away after m_146870_ on the old one.
        herobrine = Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 0.0D, -12.0D);
        // The first cave sound comes 40 to 100 ticks after the tick that finds Herobrine.
        host.step(101);
        assertTrue(host.client.f_91073_.sounds.stream().anyMatch(sound -> sound.id().getPath().equals("ambient.cave")));
        herobrine.m_146870_();
        // With ambient sounds off and the recorded list cleared, 80 ticks must record no sound;
        // the flag is restored before the assert, so a failure cannot leave it off.
        HerobrineConfig.AMBIENT_SOUNDS_ENABLED.set(false);
        host.client.f_91073_.sounds.clear();
        host.step(80);
        HerobrineConfig.AMBIENT_SOUNDS_ENABLED.set(true);
        assertTrue(host.client.f_91073_.sounds.isEmpty());
        assertEquals(1.0F, host.client.m_91106_().getVolume(SoundSource.MUSIC));
    }

    @Test
    void renderersDrawTheirTexturesAndNoNameTags() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        HerobrineEntity herobrine = new HerobrineEntity(ModEntities.HEROBRINE.get(), level);
        // Herobrine is given a held item, the source of the single ITEM draw expected below.
        herobrine.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Blocks.f_50077_));
        Entity[] entities = {herobrine, new MimicEntity(ModEntities.MIMIC.get(), level),
                new SilentZombieEntity(ModEntities.SILENT_ZOMBIE.get(), level), new WatcherEntity(ModEntities.WATCHER.get(), level)};
        BufferSource buffer = new BufferSource();
        for (Entity entity : entities) {
            // Each entity gets m_20340_(true) before rendering, and no NAME_TAG draw may appear
            // afterwards.
            entity.m_20340_(true);
            host.client.m_91290_().m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, new PoseStack(), buffer, 0);
        }
        List<String> models = buffer.drawn.stream().filter(draw -> draw.kind() == BufferSource.Kind.MODEL)
                .map(draw -> draw.texture().getPath()).toList();
        // MODEL draws must come in this exact order, and draw 1 must be a PlayerModel and draw 6 a
        // ZombieModel, so a change in how many draws any renderer makes breaks these indices.
        assertEquals(List.of("textures/entity/herobrine.png", "textures/entity/jumpscare_steve.png", "textures/entity/jumpscare_steve.png"), models);
        models.forEach(texture -> assertNotNull(ClientTest.class.getResource("/assets/herobrine_watcher/" + texture), texture));
        assertInstanceOf(PlayerModel.class, buffer.drawn.get(1).model());
        assertInstanceOf(ZombieModel.class, buffer.drawn.get(6).model());
        assertEquals(1, buffer.drawn.stream().filter(draw -> draw.kind() == BufferSource.Kind.ITEM).count());
        assertEquals(4, buffer.drawn.stream().filter(draw -> draw.kind() == BufferSource.Kind.ENTITY).count());
        assertFalse(buffer.drawn.stream().anyMatch(draw -> draw.kind() == BufferSource.Kind.NAME_TAG));

        // Every item in the herobrine_watcher namespace needs models/item/<path>.json, which json
        // fails without.
        ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.getNamespace().equals("herobrine_watcher"))
                .forEach(id -> json("models/item/" + id.getPath() + ".json"));
        // All four facing variants of the mirror blockstate must exist, and each model id must
        // resolve to a models/<path>.json file once its namespace is dropped.
        JsonObject variants = json("blockstates/herobrine_mirror.json").getAsJsonObject("variants");
        for (String facing : List.of("north", "east", "south", "west")) {
            JsonObject variant = variants.getAsJsonObject("facing=" + facing);
            assertNotNull(variant, facing);
            json("models/" + new ResourceLocation(variant.get("model").getAsString()).getPath() + ".json");
        }
        JsonObject sounds = json("sounds.json");
        // Each registered sound event needs an entry in sounds.json, and each file listed there
        // must exist as sounds/<path>.ogg.
        ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(id -> id.getNamespace().equals("herobrine_watcher")).forEach(id -> {
            assertNotNull(sounds.getAsJsonObject(id.getPath()), id.getPath());
            sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds").forEach(file -> assertNotNull(ClientTest.class.getResource(
                    "/assets/herobrine_watcher/sounds/" + new ResourceLocation(file.getAsString()).getPath() + ".ogg"), file.getAsString()));
        });
    }
}
