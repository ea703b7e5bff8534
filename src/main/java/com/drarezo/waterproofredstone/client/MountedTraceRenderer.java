package com.drarezo.waterproofredstone.client;

import com.drarezo.waterproofredstone.block.entity.MountedDiodeBlockEntity;
import com.drarezo.waterproofredstone.signal.ChannelMask;
import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Draws a mounted diode's trace from its input side to its output side, coloured by its power. */
public final class MountedTraceRenderer implements BlockEntityRenderer<MountedDiodeBlockEntity> {
    public MountedTraceRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(MountedDiodeBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        BlockState state = blockEntity.getBlockState();
        // A diode takes its input on its FACING side and gives its output on the opposite one.
        Direction input = state.getValue(DiodeBlock.FACING);
        int power = blockEntity.getLevel() == null ? 0 : state.getSignal(blockEntity.getLevel(), blockEntity.getBlockPos(), input);
        int color = 0xFF000000 | ChannelMask.RED.wireColorForPower(power);
        PoseStack.Pose pose = poseStack.last();
        VertexConsumer lines = bufferSource.getBuffer(RenderType.lines());
        float x = input.getStepX() * 0.5F;
        float z = input.getStepZ() * 0.5F;
        lines.addVertex(pose, 0.5F + x, 0.5F, 0.5F + z).setColor(color).setNormal(pose, -x * 2, 0, -z * 2);
        lines.addVertex(pose, 0.5F - x, 0.5F, 0.5F - z).setColor(color).setNormal(pose, -x * 2, 0, -z * 2);
    }
}
