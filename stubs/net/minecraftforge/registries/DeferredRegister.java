// Stand-in for the host's class net.minecraftforge.registries.DeferredRegister.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> MARKED = new ArrayList<>();

    private final IForgeRegistry<T> registry;
    private final String namespace;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean filled;

    private DeferredRegister(IForgeRegistry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(namespace, name));
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    /**
     * The bus is ignored, and entries register only when fillAll runs, unlike Forge, which
     * registers them on the bus's registry event.
     */
    public void register(IEventBus bus) {
        if (!MARKED.contains(this)) {
            MARKED.add(this);
        }
    }

    public static void fillAll() {
        List<DeferredRegister<?>> ordered = new ArrayList<>(MARKED);
        ordered.sort(Comparator.comparingInt(d -> ForgeRegistries.FILL_ORDER.indexOf(d.registry)));
        for (DeferredRegister<?> register : ordered) {
            register.fill();
        }
    }

    private void fill() {
        if (filled) {
            return;
        }
        filled = true;
        entries.forEach((object, supplier) -> {
            T value = supplier.get();
            registry.register(object.getId(), value);
            object.bind(value);
        });
    }
}
