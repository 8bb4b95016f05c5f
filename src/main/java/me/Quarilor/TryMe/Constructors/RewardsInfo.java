/*
 * Reward category names and a map from a category name to its rewards; both are live collections
 * that callers fill through the getters.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardsInfo {

	private List<String> categories = new ArrayList<String>();
	private HashMap<String, List<Reward>> rewards = new HashMap<String, List<Reward>>();

	public List<String> GetAllCategories() {
		return categories;
	}

	public HashMap<String, List<Reward>> GetRewards() {
		return rewards;
	}
}
