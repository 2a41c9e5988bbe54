// Stand-in of the Essentials exception for a payment that would go below zero.
package com.earth2me.essentials.api;

public class NoLoanPermittedException extends Exception {
}
