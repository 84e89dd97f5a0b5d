package melnenix.myproject.Fragment.Equity;

import melnenix.myproject.Fragment.Equity.Scrip.EquityScripSchemeDetail;

/**
 * Shows the transactions of one depositor (DEPNAME) in one scrip (EquitySchemeName), as screen 56
 * (from the equity scheme list) and 80 (from the scrip report): EquityScripSchemeDetail, whose
 * static views EquitySchemeDetailList fills when its request completes.
 */
public class EquitySchemeDetail extends EquityScripSchemeDetail {
}
