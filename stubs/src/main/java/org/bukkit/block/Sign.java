// Stand-in for the Bukkit API: a sign's state; update() writes its four lines back into the block.
package org.bukkit.block;

import standin.StandInServer;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) { super(block); lines = block.lines.clone(); }
	public void setLine(int i, String s) { lines[i] = s; }

	@Override
	public boolean update() {
		System.arraycopy(lines, 0, block.lines, 0, 4);
		StandInServer.get().print("sign " + block.getWorld().getName() + " " + block.getX() + " " + block.getY() + " " + block.getZ() + ": " + String.join("|", lines));
		return true;
	}
}
