/*
 * A placed sign's settings: the game mode, order and table as text, and the world name with a
 * position in doubles.
 */
package me.Quarilor.TryMe.Constructors;

public class Sign {

	private GameMode gameMode;
	private String order;
	private String table;
	private String world;
	private double x;
	private double y;
	private double z;

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getWorld() {
		return world;
	}

	public void setWorld(String world) {
		this.world = world;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}

	// Block coordinates, the form TryMe.getSign and removeSign look up.
	public String getLocationAsString() {
		// Math.floor before the cast keeps negative positions on the right block: x = -0.5 gives
		// -1 where a plain cast gives 0; a sign at 1.5, 64, 1.2 in world gives "world;1;64;1".
		return world + ";" + (int) Math.floor(x) + ";" + (int) Math.floor(y) + ";" + (int) Math.floor(z);
	}
}
