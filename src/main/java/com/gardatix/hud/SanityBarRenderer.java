/*
 * Draws the sanity HUD: an eye icon followed by a bar near the bottom-left, with particles, drips,
 * small crawling figures and ghost text around it. Every animated value it uses (displayed sanity,
 * shake offsets, fade, pulse, particle lists, timers) is read from ScreenEffectRenderer, so the
 * output only changes as that class's tick advances its state. Sanity thresholds at 75, 50, 25, 10
 * and 0 choose the eye texture, bar colour, pulsing and extra effects. Each blended texture draw
 * resets the shader colour to white and disables blending afterwards.
 */
package com.gardatix.hud;

import com.gardatix.config.HerobrineConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class SanityBarRenderer {
    private static final ResourceLocation EYE_NORMAL = new ResourceLocation("herobrine_watcher", "textures/gui/eye_normal.png");
    private static final ResourceLocation EYE_BLINK = new ResourceLocation("herobrine_watcher", "textures/gui/eye_blink.png");
    private static final ResourceLocation EYE_CLOSED = new ResourceLocation("herobrine_watcher", "textures/gui/eye_closed.png");
    private static final ResourceLocation EYE_RED = new ResourceLocation("herobrine_watcher", "textures/gui/eye_red.png");
    private static final ResourceLocation EYE_STARE = new ResourceLocation("herobrine_watcher", "textures/gui/eye_stare.png");
    private static final ResourceLocation BAR_CRACKS = new ResourceLocation("herobrine_watcher", "textures/gui/bar_cracks.png");
    private static final ResourceLocation HEROBRINE_TINY = new ResourceLocation("herobrine_watcher", "textures/gui/herobrine_tiny.png");

    /**
     * Package-visible, unlike the other sizes. It also serves as the modulus for the recovery
     * shimmer position.
     */
    static final int BAR_WIDTH = 81;
    private static final int BAR_HEIGHT = 9;
    private static final int NORMAL_EYE_SIZE = 12;
    private static final int MADNESS_EYE_SIZE = 16;
    private static final int EYE_GAP = 2;

    private SanityBarRenderer() {
    }

    public static void render(GuiGraphics guiGraphics, int width, int height, float partialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || HerobrineConfig.hideSanityHud()) {
            return;
        }

        float sanity = ScreenEffectRenderer.getDisplayedSanity();
        // The base position is 10 px from the left and 49 px above the bottom, moved by the
        // current shake offsets.
        int x = 10 + ScreenEffectRenderer.getShakeX();
        int y = height - 49 + ScreenEffectRenderer.getShakeY();
        // The bar fade is scaled to a byte; for example, a fade of 0.5 gives Math.round(127.5) =
        // 128.
        int alpha = Math.round(ScreenEffectRenderer.getBarFade() * 255.0F);

        ResourceLocation eyeTexture = chooseEyeTexture(minecraft, sanity);
        int eyeSize = sanity <= 0.0F ? MADNESS_EYE_SIZE : NORMAL_EYE_SIZE;
        int eyeX = x;
        // Centres the eye on the bar using integer division, which truncates toward zero: a 12 px
        // eye gives (9 - 12) / 2 = -1, one pixel above the bar, and a 16 px eye gives -3.
        int eyeY = y + (BAR_HEIGHT - eyeSize) / 2;
        // The bar begins after the eye plus a 2 px gap, so it moves 4 px right when the eye grows
        // to madness size.
        int barX = x + eyeSize + EYE_GAP;
        int barEndX = barX + BAR_WIDTH;

        if (ScreenEffectRenderer.getRedFlashTicks() > 0) {
            // The red flash is drawn first, so the background and fill drawn later are layered
            // over it.
            guiGraphics.m_280509_(barX, y, barEndX, y + BAR_HEIGHT, 0xAAFF0000);
        }

        renderEye(guiGraphics, eyeTexture, eyeX, eyeY, eyeSize, eyeSize, sanity);

        // At zero sanity with the fade finished, the bar body is skipped and only the eye and
        // effects remain.
        if (sanity > 0.0F || ScreenEffectRenderer.getBarFade() > 0.0F) {
            guiGraphics.m_280509_(barX, y, barEndX, y + BAR_HEIGHT, (alpha << 24) | 0x22000000);
            int color = colorForSanity(sanity);
            // Pulsing only darkens the colour at sanity 50 or below; above that, a factor of 1
            // leaves it unchanged.
            float pulse = sanity <= 50.0F ? ScreenEffectRenderer.getPulse() : 1.0F;
            color = applyPulse(color, pulse);
            // The fill is the sanity fraction of BAR_WIDTH; for example, sanity 40 gives 0.4 × 81
            // = 32.4, about 32 px.
            int fillWidth = Mth.m_14143_(Mth.m_14036_(sanity / 100.0F, 0.0F, 1.0F) * BAR_WIDTH);
            guiGraphics.m_280509_(barX, y, barX + fillWidth, y + BAR_HEIGHT, (alpha << 24) | (color & 0x00FFFFFF));

            if (sanity <= 10.0F) {
                RenderSystem.enableBlend();
                RenderSystem.setShader(GameRenderer::m_172817_);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, ScreenEffectRenderer.getBarFade());
                // The cracks texture uses the bar fade as its alpha. The shader colour is reset
                // next so later draws are not faded.
                guiGraphics.m_280163_(BAR_CRACKS, barX, y, 0.0F, 0.0F, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                RenderSystem.disableBlend();
            }

            if (ScreenEffectRenderer.isRecovering()) {
                // The 6 px highlight steps across the bar and wraps every BAR_WIDTH ticks of game
                // time. It is clipped at barEndX and stays at the bar start when there is no level.
                int shimmerX = barX + (minecraft.f_91073_ == null ? 0 : (int) (minecraft.f_91073_.m_46467_() % BAR_WIDTH));
                // A translucent white 6 px strip placed by game time over the filled bar.
                guiGraphics.m_280509_(shimmerX, y, Math.min(shimmerX + 6, barEndX), y + BAR_HEIGHT, 0x66FFFFFF);
            }
        }

        // Aura particles appear only in the band above 10 and up to 25. Each is a 2×2 square
        // positioned relative to the bar's top-left corner.
        if (sanity <= 25.0F && sanity > 10.0F) {
            ScreenEffectRenderer.getAuraParticles().forEach(particle -> guiGraphics.m_280509_(barX + (int) particle.x, y + (int) particle.y, barX + 2 + (int) particle.x, y + 2 + (int) particle.y, ((int) (particle.alpha * 255.0F) << 24) | 0x111111));
        }

        if (sanity <= 10.0F) {
            // Drips are placed relative to the bar's bottom edge, so they hang below it.
            ScreenEffectRenderer.getDrips().forEach(drip -> guiGraphics.m_280509_(barX + (int) drip.x, y + BAR_HEIGHT + (int) drip.y, barX + 2 + (int) drip.x, y + BAR_HEIGHT + 2 + (int) drip.y, ((int) (drip.alpha * 255.0F) << 24) | 0x660000));
            RenderSystem.enableBlend();
            RenderSystem.setShader(GameRenderer::m_172817_);
            // Each crawler sets its own alpha before its 8×8 draw, and the colour is restored once
            // after the loop.
            ScreenEffectRenderer.getCrawlers().forEach(crawler -> {
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, crawler.alpha);
                guiGraphics.m_280163_(HEROBRINE_TINY, barX + (int) crawler.x, y + (int) crawler.y, 0.0F, 0.0F, 8, 8, 8, 8);
            });
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.disableBlend();
        }

        if (ScreenEffectRenderer.getGhostTextAlpha() > 0.0F) {
            // The text alpha goes into the top byte, and the RGB stays a fixed dark grey.
            int textAlpha = (int) (ScreenEffectRenderer.getGhostTextAlpha() * 255.0F) << 24;
            guiGraphics.m_280614_(minecraft.f_91062_, Component.m_237113_("he is near"), barX, y - 10, textAlpha | 0x444444, false);
        }
    }

    /**
     * The order of checks sets priority: recovery overrides everything, then staring or very low
     * sanity, then red, then blinking.
     */
    private static ResourceLocation chooseEyeTexture(Minecraft minecraft, float sanity) {
        if (ScreenEffectRenderer.isRecovering()) {
            return EYE_CLOSED;
        }
        if (ScreenEffectRenderer.getStareTicks() > 0 || sanity <= 10.0F) {
            return EYE_STARE;
        }
        if (sanity <= 25.0F) {
            return EYE_RED;
        }
        if (sanity <= 75.0F) {
            // Blink for two ticks per cycle; the cycle gets shorter as sanity drops
            long cycle = minecraft.f_91073_ == null ? 0L : minecraft.f_91073_.m_46467_();
            // With sanity 60 the eye blinks on ticks 0–1 of every 60; at 40 it blinks every 20.
            // With no level, cycle is 0, so the result is always EYE_BLINK.
            long speed = sanity <= 50.0F ? 20L : 60L;
            return cycle % speed < 2L ? EYE_BLINK : EYE_NORMAL;
        }
        return EYE_NORMAL;
    }

    private static void renderEye(GuiGraphics guiGraphics, ResourceLocation texture, int x, int y, int width, int height, float sanity) {
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        if (sanity <= 10.0F) {
            // The pulse swings between 0 and 1 about every 1.57 s (2π × 250 ms). Green drops by up
            // to 0.6 and blue to zero, tinting the eye red.
            float pulse = 0.5F + (float) Math.sin(System.currentTimeMillis() / 250.0D) * 0.5F;
            RenderSystem.setShaderColor(1.0F, 1.0F - pulse * 0.6F, 1.0F - pulse, 1.0F);
        } else {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        guiGraphics.m_280163_(texture, x, y, 0.0F, 0.0F, width, height, width, height);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    private static int colorForSanity(float sanity) {
        // Each boundary value falls into the lower band; for example, exactly 75 returns the
        // purple 0x7B5EA7.
        if (sanity > 75.0F) {
            return 0x4A90D9;
        }
        if (sanity > 50.0F) {
            return 0x7B5EA7;
        }
        if (sanity > 25.0F) {
            return 0x4A2060;
        }
        if (sanity > 10.0F) {
            return 0xCC2200;
        }
        return 0x0A0A0A;
    }

    /**
     * Scales each channel by pulse and returns plain RGB with no alpha, which the caller adds
     * back. For example, 0xCC2200 at 0.5 gives 102, 17 and 0, which is 0x661100.
     */
    private static int applyPulse(int color, float pulse) {
        int r = Mth.m_14045_((int) (((color >> 16) & 0xFF) * pulse), 0, 255);
        int g = Mth.m_14045_((int) (((color >> 8) & 0xFF) * pulse), 0, 255);
        int b = Mth.m_14045_((int) ((color & 0xFF) * pulse), 0, 255);
        return (r << 16) | (g << 8) | b;
    }
}
