/*
 * Handles the money command, whose optional arguments are the action, a player name and an amount.
 * give moves the amount from the issuer to the named player; add is for operators only and credits
 * the named player; sell empties the issuer's hand for one unit per item; balance reports the
 * issuer's balance. Unmatched actions return false.
 */
package de.belbetor.cylian.command.money;

import de.belbetor.cylian.Utilities;
import de.belbetor.cylian.command.CommandProcessor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MoneyProcessor implements CommandProcessor {

	private MoneyHolder moneyHolder;
	
    public MoneyProcessor() {
    	moneyHolder = MoneyHolder.getInstance();
    }

	@Override
	public boolean processCommand(Player player, String[] args) {
		
        boolean executed = false;
    	String action = "undefined";
    	String playerName = player.getName();
    	// Without further arguments, the target is the issuer and the amount is 0.0.
    	Double amount = 0.0d;
    	
    	if (args.length >= 1) {
    		action = args[0];
    	}

    	if (args.length >= 2) {
    		playerName = args[1];
    	}

    	if (args.length >= 3) {
    		amount = Utilities.parseDouble(args[2]);
    	}

		if (action.equalsIgnoreCase("give")) {
			// The negated form also rejects NaN, because NaN fails every comparison.
			if (!(amount >= 0)) {
				Utilities.sendMessage(player, "The amount must not be negative.");
			} else if (moneyHolder.getBalance(player) >= amount) {
				// The debit comes before the credit, so giving to oneself leaves the balance
				// unchanged: 10 - 5 + 5 is 10.
				moneyHolder.removeMoney(player.getName(), amount);
				moneyHolder.addMoney(playerName, amount);
				Utilities.sendMessage(player, "You transfered " +amount+ "Ys to player " + playerName + ".");
			} else {
				Utilities.sendMessage(player, "You've not enough money.");
			}
			executed = true;
		} else if (action.equalsIgnoreCase("add") && player.isOp()) {
			moneyHolder.addMoney(playerName, amount);
			Utilities.sendMessage(player, "You added " +amount+ "Ys for player " + playerName + ".");
			executed = true;
		} else if (action.equalsIgnoreCase("sell")) {
			ItemStack itemStack = player.getItemInHand();
			// Example: a hand of 16 items adds 16.0 to the issuer's balance.
			moneyHolder.addMoney(player.getName(), itemStack.getAmount() + 0.0d);
			player.setItemInHand(null);
			Utilities.sendMessage(player, "You earned " + itemStack.getAmount() + "Ys for selling these items.");
			executed = true;
		} else if (action.equalsIgnoreCase("balance")) {
			Double balance = moneyHolder.getBalance(player);
			Utilities.sendMessage(player, "You own " +balance+ "Ys .");
			executed = true;
		}
		
		return executed;
    }
}
