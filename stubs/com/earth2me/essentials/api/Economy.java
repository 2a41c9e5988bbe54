// Stand-in of the Essentials economy: a balance per user name, kept in memory.
package com.earth2me.essentials.api;

import java.util.*;

public class Economy {
	static final Map<String, Double> balances = new HashMap<>();

	public static double getMoney(String name) throws UserDoesNotExistException {
		if (!balances.containsKey(name)) throw new UserDoesNotExistException();
		return balances.get(name);
	}

	public static void setMoney(String name, double amount) {
		balances.put(name, amount);
	}

	/**
	 * Adding to a name without a balance creates one here, while Essentials throws
	 * UserDoesNotExistException.
	 */
	public static void add(String name, double amount) {
		balances.merge(name, amount, Double::sum);
	}

	public static boolean hasEnough(String name, double amount) throws UserDoesNotExistException {
		return getMoney(name) >= amount;
	}

	public static void subtract(String name, double amount) throws UserDoesNotExistException, NoLoanPermittedException {
		if (!hasEnough(name, amount)) throw new NoLoanPermittedException();
		add(name, -amount);
	}
}
