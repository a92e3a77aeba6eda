package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-13.1, order page: cash is sold from the trading account into a linked account of the same currency at
 * the bank's quote; both balances change.
 */
public class MoveCashFromTradingAccountTest {
    @Test
    public void cashIsSoldIntoALinkedAccount() throws Exception {
        BankServer bank = openTradingService("Buy or Sell Currency");
        // The trading accounts are offered as the source; choosing one offers the linked accounts.
        choose(text("7/3n2GX4FC5kGbnUweV5GWKgA919QH5RXZ43s9CQFyC="), "John Smith [AED]");
        choose(text("rYl3ikwUFI+ozZZ4xQ8GQZAdixyCJ9deNQAsaw//oZj="), "John Smith [AED]");
        tap(button(text("aSUmoi/PRkFt0wN2V7EcgN==")));
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "1000");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the quote", () -> shows("1000") && shows("1.0") && shows("1000.0"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the deal", () -> showsPart("Deal done: AED 1000.00 sold for AED 1000.00."));
        assertEquals(4000.0, bank.getBalance("1004"), 0.001);
        assertEquals(11000.0, bank.getBalance("1006"), 0.001);
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        await("the accounts home", () -> showsPart("Last login: "));
    }
}
