// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import com.google.gson.JsonElement;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private final Level level;
    private BlockPos position;
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    protected Entity(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        // The rotation arguments are ignored in this stub.
        position = pos;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, AttachmentType::create);
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    public Map<AttachmentType<?>, Object> attachments() {
        return attachments;
    }

    /**
     * Reads attachments from JSON here, where NeoForge serializes them as NBT tags.
     */
    public void loadData(AttachmentType<?> type, @Nullable JsonElement json) {
        if (json != null) {
            attachments.put(type, type.read(json));
        }
    }
}
