/*
 * Lets a user choose which block types are protected everywhere. The upper grid lists every
 * registered block that has an item form, filtered by a search box, and the lower grid shows the
 * working set of protected ids. Left-clicking the upper grid adds an id, left-clicking the lower
 * grid removes one, and each change rebuilds the lower list from the set. The set is a private
 * copy of the one passed in, so nothing reaches the server until Save sends it; Cancel closes
 * without sending. Both grids share one column count and scroll by whole rows.
 */
package com.prinovan.unbreakable_blocks_n_areas.client.gui;

import com.prinovan.unbreakable_blocks_n_areas.network.PacketHandler;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.SaveGlobalBlocksPacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class GlobalProtectionScreen extends Screen {
    /**
     * Registry ids of protected blocks; this set, not protectedBlockList, is what Save sends.
     */
    private final Set<String> currentlyProtected;
    private final List<Block> allBlocks = new ArrayList<>();
    private List<Block> filteredBlocks = new ArrayList<>();
    private final List<Block> protectedBlockList = new ArrayList<>();

    private EditBox searchBox;
    private int topScrollOffset = 0;
    private int bottomScrollOffset = 0;

    /**
     * Cell pitch in pixels for both grids, shared by drawing, scroll limits and click hit-testing.
     */
    private final int iconSize = 18; // 16x16 icon + 2px gap

    public GlobalProtectionScreen(Set<String> currentlyProtected) {
        super(Component.m_237113_("Global Protection Manager"));
        this.currentlyProtected = new HashSet<>(currentlyProtected);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Cleared first because this setup method can run more than once for the same screen, and
        // entries would otherwise be duplicated.
        allBlocks.clear();
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            // Skips air and any block whose item form is the air item, since such blocks have no
            // icon to draw.
            if (block != Blocks.f_50016_ && block.m_5456_() != Items.f_41852_) {
                allBlocks.add(block);
            }
        }

        updateFilteredBlocks("");
        updateProtectedList();

        this.searchBox = new EditBox(this.f_96547_, 20, 20, this.f_96543_ - 40, 20, Component.m_237113_("Search"));
        // Every edit in the box re-filters the upper grid with the new text.
        this.searchBox.m_94151_(this::updateFilteredBlocks);
        this.m_142416_(this.searchBox);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Save"), b -> {
            // Sends the whole edited set, so the server gets the full list rather than separate
            // additions and removals.
            PacketHandler.sendToServer(new SaveGlobalBlocksPacket(currentlyProtected));
            this.f_96541_.m_91152_(null);
        }).m_252987_(this.f_96543_ / 2 - 105, this.f_96544_ - 25, 100, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> {
            this.f_96541_.m_91152_(null);
        }).m_252987_(this.f_96543_ / 2 + 5, this.f_96544_ - 25, 100, 20).m_253136_());
    }

    /**
     * Keeps a block when the query is a case-insensitive substring of either its registry id or
     * its display name, so an empty query keeps every block. The scroll is reset because the old
     * offset may point past the end of a shorter list.
     */
    private void updateFilteredBlocks(String query) {
        String lowerQuery = query.toLowerCase();
        filteredBlocks = allBlocks.stream()
                .filter(b -> ForgeRegistries.BLOCKS.getKey(b).toString().toLowerCase().contains(lowerQuery) ||
                        b.m_49954_().getString().toLowerCase().contains(lowerQuery))
                .collect(Collectors.toList());
        topScrollOffset = 0;
    }

    private void updateProtectedList() {
        protectedBlockList.clear();
        // Ids that do not resolve to a real block are left out of the grid but stay in the set, so
        // Save still sends them back.
        for (String id : currentlyProtected) {
            Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
            if (b != null && b != Blocks.f_50016_) protectedBlockList.add(b);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        graphics.m_280137_(this.f_96547_, "All Blocks (Left-Click to Protect)", this.f_96543_ / 2, 8, 0xFFFFFF);
        graphics.m_280137_(this.f_96547_, "Unbreakable Blocks & Areass (Left-Click to Remove)", this.f_96543_ / 2, this.f_96544_ / 2 + 2, 0xFF5555);

        // The upper grid starts at y 45 and the lower grid 15 pixels below the middle of the
        // screen; the mouse handlers rely on these same offsets.
        drawGrid(graphics, filteredBlocks, 20, 45, getCols(), getTopRows(), topScrollOffset, mouseX, mouseY);
        drawGrid(graphics, protectedBlockList, 20, this.f_96544_ / 2 + 15, getCols(), getBottomRows(), bottomScrollOffset, mouseX, mouseY);
    }

    private void drawGrid(GuiGraphics graphics, List<Block> list, int startX, int startY, int cols, int rows, int scrollOffset, int mouseX, int mouseY) {
        // The offset counts rows, so it is multiplied by the column count: with 20 columns, 3 rows
        // and offset 2, cells 40 to 99 are drawn, cut short at the list's end.
        int startIndex = scrollOffset * cols;
        int endIndex = Math.min(startIndex + (cols * rows), list.size());

        for (int i = startIndex; i < endIndex; i++) {
            int index = i - startIndex;
            int col = index % cols;
            int row = index / cols;
            int x = startX + col * iconSize;
            int y = startY + row * iconSize;

            ItemStack stack = new ItemStack(list.get(i));

            // A translucent dark square sits behind each icon, and the white overlay and tooltip
            // appear only when the cursor is inside the 16-pixel icon, not in the 2-pixel gap.
            graphics.m_280509_(x, y, x + 16, y + 16, 0x55000000);
            graphics.m_280480_(stack, x, y);

            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                graphics.m_280509_(x, y, x + 16, y + 16, 0x80FFFFFF);
                graphics.m_280153_(this.f_96547_, stack, mouseX, mouseY);
            }
        }
    }

    /**
     * Leaves a 20-pixel margin on each side; a 400-pixel-wide screen gives (400 - 40) / 18 = 20
     * columns.
     */
    private int getCols() {
        return (this.f_96543_ - 40) / iconSize;
    }

    /**
     * Upper half minus the 45-pixel top offset and 10 pixels of padding; a 240-pixel-high screen
     * gives (120 - 45 - 10) / 18 = 3 rows.
     */
    private int getTopRows() {
        return ((this.f_96544_ / 2) - 45 - 10) / iconSize;
    }

    /**
     * Lower half minus the 15-pixel start and 30 pixels kept for the buttons; at 240 pixels high
     * this is (120 - 15 - 30) / 18 = 4 rows.
     */
    private int getBottomRows() {
        return ((this.f_96544_ / 2) - 15 - 30) / iconSize;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int cols = getCols();

        // The grid to scroll is chosen only by which half of the screen the cursor is in.
        if (mouseY < this.f_96544_ / 2) {
            int maxRows = (int) Math.ceil((double) filteredBlocks.size() / cols);
            // A positive delta moves up a row. The upper clamp stops at total rows minus visible
            // rows, and the outer max gives 0 when the list fits on one page, where that bound
            // would be negative.
            topScrollOffset -= (int) delta;
            topScrollOffset = Math.max(0, Math.min(topScrollOffset, maxRows - getTopRows()));
        } else {
            int maxRows = (int) Math.ceil((double) protectedBlockList.size() / cols);
            bottomScrollOffset -= (int) delta;
            bottomScrollOffset = Math.max(0, Math.min(bottomScrollOffset, maxRows - getBottomRows()));
        }

        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int cols = getCols();

            if (mouseY >= 45 && mouseY < 45 + (getTopRows() * iconSize)) {
                // floorDiv keeps points left of the grid negative: at mouseX 10, (10 - 20)
                // floor-divided by 18 is -1 and is rejected, where plain division would give
                // column 0.
                int col = Math.floorDiv((int) mouseX - 20, iconSize);
                int row = ((int) mouseY - 45) / iconSize;
                if (col >= 0 && col < cols && row >= 0 && row < getTopRows()) {
                    // With offset 2, 20 columns, row 1 and column 3 the index is 40 + 20 + 3 = 63;
                    // clicks on empty cells past the end fall through to the default handling.
                    int index = (topScrollOffset * cols) + (row * cols) + col;
                    if (index < filteredBlocks.size()) {
                        Block clickedBlock = filteredBlocks.get(index);
                        String id = ForgeRegistries.BLOCKS.getKey(clickedBlock).toString();

                        // Adding an id that is already present changes nothing, but the lower list
                        // is still rebuilt.
                        currentlyProtected.add(id);
                        updateProtectedList();
                        return true;
                    }
                }
            }

            // Must match the lower grid's start in rendering so that clicks land on the icons
            // drawn there.
            int bottomStartY = this.f_96544_ / 2 + 15;
            if (mouseY >= bottomStartY && mouseY < bottomStartY + (getBottomRows() * iconSize)) {
                int col = Math.floorDiv((int) mouseX - 20, iconSize);
                int row = ((int) mouseY - bottomStartY) / iconSize;
                if (col >= 0 && col < cols && row >= 0 && row < getBottomRows()) {
                    int index = (bottomScrollOffset * cols) + (row * cols) + col;
                    if (index < protectedBlockList.size()) {
                        Block clickedBlock = protectedBlockList.get(index);
                        String id = ForgeRegistries.BLOCKS.getKey(clickedBlock).toString();

                        currentlyProtected.remove(id);
                        updateProtectedList();
                        return true;
                    }
                }
            }
        }
        // Other buttons, and clicks outside both grids, go to the default handling, which reaches
        // the search box and the buttons.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
