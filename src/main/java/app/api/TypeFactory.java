/*
 * Maps a numeric type code to a newly constructed dialog and returns it as a BaseDialog. Each call
 * builds a fresh instance, so callers never share a dialog through this method, and a code with no
 * branch yields null.
 */
package app.api;

import app.cards.CardManagementScreen;
import app.cards.CardsPage;
import app.cards.CaseSearchScreen;
import app.cards.ChequeBookRequest;
import app.cards.DatedTransactionScreen;
import app.cards.EStatementSubscriptionScreen;
import app.cards.ResultDetailScreen;
import app.cards.FundTransferScreen;
import app.cards.PayShapSettingsScreen;
import app.cards.PaymentAmountScreen;
import app.cards.ConfirmScreen;
import app.cards.PaymentPage2;
import app.cards.PaymentReceiptScreen;
import app.cards.PaymentTracerScreen2;
import app.cards.ReportPage;
import app.cards.SarsPaymentPage;
import app.cards.StatementPage;
import app.cards.TracerListScreen;
import app.core.BaseDialog;
import app.screens.SaxoFundTransfer;
import app.trade.AccountPanel;
import app.trade.ChartPanel;
import app.trade.LimitPanel;
import app.trade.OrderEntryPanel;
import app.trade.OverviewPanel;
import app.trade.ReportPanel;
import app.trade.TradeOrderPage;

/**
 * Creates the dialog for a type number.
 * 
 *
 */
public class TypeFactory
{
	/**
	 * Type codes are matched by exact value. The 26 branches each test a distinct code, so their
	 * order does not change which dialog is built.
	 */
	public static BaseDialog createTypeHandler(int type)
	{
		// Stays null when no branch matches, for example for type 6 or for a negative code, so
		// callers must check the result before use.
		BaseDialog	result	= null;
		
		// Only the first matching branch runs, so each new code needs a value that is not already
		// tested, or it is never reached.
		if (type == 5)
			result				= new ChequeBookRequest();
		else if (type == 71)
			result				= new CardManagementScreen();
		else if (type == 70)
			result				= new PaymentAmountScreen();
		else if (type == 248)
			result				= new PaymentTracerScreen2();
		else if (type == 123)
			result				= new ResultDetailScreen();
		else if (type == 124)
			result  =  new CardsPage();
		else if (type == 188)
			result				= new ConfirmScreen();
		else if (type == 177)
			result				= new ChartPanel();
		else if(type == 147)
			result              = new OrderEntryPanel();
		else if(type == 146)
			result              = new LimitPanel();
		else if(type == 145)
			result              = new OverviewPanel();
		else if(type == 155)
			result              = new TradeOrderPage();
		else if(type == 167)
			result              = new AccountPanel();
		else if (type == 125)
			result				= new FundTransferScreen();	
		else if (type == 74)
			result				= new PaymentReceiptScreen();	
		else if (type == 75)
			result				= new CaseSearchScreen();	
		else if (type == 156)
			result				= new TracerListScreen();	
		else if (type == 143)
			result				= new ReportPanel();
		else if (type == 191)
			result  =  new PaymentPage2();
		else if (type == 221)
			result  =  new ReportPage();
		else if (type == 230)
			result  =  new StatementPage();
		else if (type == 59)
			result  =  new SarsPaymentPage();  
		else if (type == 226)
			result  =  new EStatementSubscriptionScreen();    
		else if (type == 94)
			result  =  new DatedTransactionScreen();
		else if (type == 100)
			result  =  new SaxoFundTransfer();  
		else if (type == 334)
			result  =  new PayShapSettingsScreen();  
		// Returned as built, and this method itself does not configure or show the dialog.
		return result;
	}
}
