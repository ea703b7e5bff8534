// Stand-in: Minecraft 1.21.1.
package net.minecraft.world.level.block.state;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public Properties properties() { return properties; }
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { }
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { }
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
                                   boolean movedByPiston) {
    }
    protected boolean isSignalSource(BlockState state) { return false; }
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected boolean canBeReplaced(BlockState state, Fluid fluid) { return properties.replaceable; }
    public static class Properties {
        public boolean replaceable;
        public ToIntFunction<BlockState> lightEmission = state -> 0;
        public Supplier<? extends Block> lootFrom;
        public static Properties of() { return new Properties(); }
        /**
         * Copies only replaceable and light emission, unlike the game, which copies every setting.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.replaceable = block.properties.replaceable;
            copy.lightEmission = block.properties.lightEmission;
            return copy;
        }
        /**
         * Strength, collision, instabreak, sound and push reaction settings are dropped here,
         * whereas the game stores them on the properties.
         */
        public Properties strength(float strength) { return this; }
        public Properties noCollission() { return this; }
        public Properties instabreak() { return this; }
        public Properties sound(SoundType soundType) { return this; }
        public Properties pushReaction(PushReaction pushReaction) { return this; }
        public Properties replaceable() {
            replaceable = true;
            return this;
        }
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }
        public Properties lootFrom(Supplier<? extends Block> block) {
            lootFrom = block;
            return this;
        }
    }
}
