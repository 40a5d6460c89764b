/*
 * Connects client rendering to Forge: register attaches the setup and renderer-registration
 * listeners to the mod bus by method reference, and the same instance's @SubscribeEvent methods to
 * the global Forge bus. Setup queues a render-layer assignment for the mirror block, and renderer
 * registration binds four entity types to their renderer constructors. After that, each client
 * tick, HUD frame and world frame is forwarded to ScreenEffectRenderer and SanityBarRenderer.
 */
package com.gardatix.event;

import com.gardatix.client.render.HerobrineRenderer;
import com.gardatix.client.render.MimicRenderer;
import com.gardatix.client.render.SilentZombieRenderer;
import com.gardatix.client.render.WatcherRenderer;
import com.gardatix.hud.SanityBarRenderer;
import com.gardatix.hud.ScreenEffectRenderer;
import com.gardatix.registry.ModBlocks;
import com.gardatix.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class ClientEventHandler {
    public static void register(IEventBus modBus) {
        ClientEventHandler handler = new ClientEventHandler();
        modBus.addListener(handler::onClientSetup);
        modBus.addListener(handler::onRegisterRenderers);
        MinecraftForge.EVENT_BUS.register(handler);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the render-layer call until after this event returns instead of
        // running it inside the handler.
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(ModBlocks.HEROBRINE_MIRROR.get(), RenderType.m_110466_()));
    }

    private void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.HEROBRINE.get(), HerobrineRenderer::new);
        event.registerEntityRenderer(ModEntities.SILENT_ZOMBIE.get(), SilentZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.WATCHER.get(), WatcherRenderer::new);
        event.registerEntityRenderer(ModEntities.MIMIC.get(), MimicRenderer::new);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so without this filter effects would
        // advance twice per tick.
        if (event.phase == TickEvent.Phase.END) {
            ScreenEffectRenderer.tick(Minecraft.m_91087_());
        }
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Skips drawing when the GUI is hidden or there is no player; the HUD renderer makes the
        // same null check.
        if (minecraft.f_91066_.f_92062_ || minecraft.f_91074_ == null) {
            return;
        }
        // The Post event fires once for each overlay layer; matching only the hotbar draws the
        // fullscreen effects and the bar once per frame rather than once per layer.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            return;
        }
        int width = minecraft.m_91268_().m_85445_();
        int height = minecraft.m_91268_().m_85446_();
        ScreenEffectRenderer.renderFullscreen(event.getGuiGraphics(), width, height, event.getPartialTick());
        SanityBarRenderer.render(event.getGuiGraphics(), width, height, event.getPartialTick());
    }

    @SubscribeEvent
    public void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for several stages each frame, and only AFTER_ENTITIES passes, so
        // hallucinations draw once per frame after entities.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        ScreenEffectRenderer.renderWorldHallucinations(minecraft, event.getPoseStack(), event.getPartialTick(), event.getCamera().m_90583_());
    }
}
