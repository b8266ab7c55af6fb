// Stand-in for Minecraft's TooltipComponent: extra (non-text) content of a tooltip.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
