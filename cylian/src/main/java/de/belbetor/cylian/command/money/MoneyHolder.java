/*
 * Keeps each player's balance as decimal text in the storage map named money, keyed by player
 * name, behind one shared instance. Adding or removing parses the stored text and writes back the
 * new result. A missing entry counts as zero, so removing 5 from an unknown player stores -5.0.
 */
package de.belbetor.cylian.command.money;

import de.belbetor.cylian.StorageMap;
import de.belbetor.cylian.Utilities;

import org.bukkit.entity.Player;

public class MoneyHolder extends StorageMap {

	public MoneyHolder() {
		super();
	}
	
	public void addMoney(String playerName, Double amount) {
		if (containsItem(playerName)) {
			String oldAmountRaw = getItemValue(playerName);
			double oldAmount = Double.parseDouble(oldAmountRaw);
			updateItem(playerName, String.valueOf(oldAmount + amount));
		} else {
			addItem(playerName, String.valueOf(amount));
		}
	}
	
	public void removeMoney(String playerName, Double amount) {
		if (containsItem(playerName)) {
			String oldAmountRaw = getItemValue(playerName);
			double oldAmount = Double.parseDouble(oldAmountRaw);
			updateItem(playerName, String.valueOf(oldAmount - amount));
		} else {
			addItem(playerName, String.valueOf(0 - amount));
		}
	}

	public Double getBalance(Player player) {
		String amountRaw = getItemValue(player.getName());
		return Utilities.parseDouble(amountRaw);
	}
	
	private static class SingletonHolder {
		public static final MoneyHolder instance = new MoneyHolder();
	}

	public static MoneyHolder getInstance() {
		return SingletonHolder.instance;
	}
	
	@Override
	protected String getStorageMapName() {
		return "money";
	}
}
