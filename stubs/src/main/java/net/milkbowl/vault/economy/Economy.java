// Stand-in for Vault's Economy: balances by player name, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String player) {
		return balances.getOrDefault(player.toLowerCase(), 0.0);
	}

	/**
	 * Vault returns an EconomyResponse here, not the new balance.
	 */
	public double depositPlayer(String player, double amount) {
		double b = getBalance(player) + amount;
		balances.put(player.toLowerCase(), b);
		StandInServer.get().print("[Vault] " + player + " balance: " + b);
		return b;
	}
}
