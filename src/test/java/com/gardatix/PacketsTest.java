/*
 * Round-trips each network message through one shared buffer. Each decode must consume every byte
 * its encode wrote, or the next size check would also count the leftovers.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gardatix.network.PacketHerobrineDeath;
import com.gardatix.network.PacketSanityAdjustment;
import com.gardatix.network.PacketSanitySync;

import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class PacketsTest {
    @Test
    void eachMessageSurvivesItsEncodeAndDecode() {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        PacketSanitySync sync = new PacketSanitySync(42.5F, 50.0F, -7.5F, false, true, false);
        PacketSanitySync.encode(sync, buffer);
        // 15 bytes is three 4-byte floats plus three 1-byte booleans.
        assertEquals(15, buffer.readableBytes());
        assertEquals(sync, PacketSanitySync.decode(buffer));

        PacketSanityAdjustment adjustment = new PacketSanityAdjustment(-7.0F);
        PacketSanityAdjustment.encode(adjustment, buffer);
        assertEquals(4, buffer.readableBytes());
        assertEquals(adjustment, PacketSanityAdjustment.decode(buffer));

        // The death message writes no bytes, so after decoding, two empty instances must compare
        // equal.
        PacketHerobrineDeath.encode(new PacketHerobrineDeath(), buffer);
        assertEquals(0, buffer.readableBytes());
        assertEquals(new PacketHerobrineDeath(), PacketHerobrineDeath.decode(buffer));
    }
}
