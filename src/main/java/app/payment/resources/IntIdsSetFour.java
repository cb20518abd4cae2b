/*
 * Holds the int ids that the card form, BNPL sheet, sign-in, OTP, browser, pay, refill, contact,
 * bank list, status, top-up, accounts and contacts screens use, as public static fields grouped by
 * screen. Named fields copy R.id members when the class is first initialized, and res-prefixed
 * fields hold fixed literals. None of the fields is final, so any code can reassign one, and every
 * later reader sees the new value. Some fields copy the same source member, for example button and
 * paySubmitButton. Those fields start equal but stay separate variables.
 */
package app.payment.resources;

/**
 * Final, so it cannot be subclassed, yet the implicit public constructor still allows instances;
 * they carry no state, since every field is static.
 */
public final class IntIdsSetFour {

    /** The card form's views (PaymentScreenBinding binds them; PayFragment looks some up by the same ids; its titleView and progressBar are the top-up screen's). */
    public static int amountInput = R.id.amount;
    /**
     * A field's name need not match the member it copies: cell reads item_title and captionText
     * reads receipt_info. When you trace a view, search for the source member rather than the
     * field name.
     */
    public static int amountRecycler = R.id.preparedAmountRecycler;
    public static int authBanner = R.id.authBanner;
    public static int autoPaymentView = R.id.auto_payment_view;
    public static int barrier = R.id.barrier;
    public static int bnplContainer = R.id.bnplContainer;
    /**
     * button copies R.id.button_pay, the same member that paySubmitButton copies further down. A
     * lookup through either field finds the same id, but assigning a new value to one field leaves
     * the other unchanged.
     */
    public static int button = R.id.button_pay;
    public static int captionText = R.id.receipt_info;
    public static int cashbackView = R.id.cashback;
    public static int cell = R.id.item_title;
    public static int containerLayout = R.id.button_pay_container;
    public static int contentLayout = R.id.contentLayout;
    public static int divider = R.id.divider;
    public static int divider1 = R.id.divider1;
    /**
     * divider2, divider3 and divider4 read divRec, divPreAuth and divProfile, while divider1 and
     * divider5 keep matching names, so the numeric suffix gives no order among the source members.
     */
    public static int divider2 = R.id.divRec;
    public static int divider3 = R.id.divPreAuth;
    public static int divider4 = R.id.divProfile;
    public static int divider5 = R.id.divider5;
    public static int emptyView = R.id.payment_empty_text;
    public static int footerText = R.id.agreement_text;
    public static int frame = R.id.frame;
    public static int paymentBlock = R.id.paymentBlock;
    public static int pelneNiaBox = R.id.pelneNiaBox;
    public static int preAuthBanner = R.id.preAuthBanner;
    public static int promisedPayment = R.id.payment_promised;
    public static int scrollView = R.id.payment_container_scroll;
    public static int subtitleText = R.id.subtitleText;

    /**
     * The res-prefixed fields are plain literals set at class initialization and tied to no R
     * member. Changing one literal changes only what readers of that one field get, and reordering
     * the declarations changes nothing at run time.
     */
    public static int resA = 2131362365;
    /**
     * resA, resA0, resA1 and resA2 are four unrelated fields from four parallel series. The 0 and
     * 1 series run through resUpperZ0 and resUpperZ1, while the 2 series stops at resJ2.
     */
    public static int resA0 = 2131362557;
    public static int resA1 = 2131362609;
    public static int resA2 = 2131362664;
    public static int resB = 2131362366;
    public static int resB0 = 2131362558;
    public static int resB1 = 2131362610;
    public static int resB2 = 2131362665;
    public static int resC = 2131362367;
    public static int resC0 = 2131362559;
    public static int resC1 = 2131362611;
    public static int resC2 = 2131362666;
    public static int resD = 2131362368;
    public static int resD0 = 2131362560;
    public static int resD1 = 2131362612;
    public static int resD2 = 2131362667;
    public static int resE = 2131362369;
    public static int resE0 = 2131362561;
    public static int resE1 = 2131362613;
    public static int resE2 = 2131362668;
    public static int resF = 2131362370;
    public static int resF0 = 2131362562;
    public static int resF1 = 2131362614;
    public static int resF2 = 2131362670;
    public static int resG = 2131362371;
    public static int resG0 = 2131362563;
    public static int resG1 = 2131362616;
    public static int resG2 = 2131362671;
    public static int resH = 2131362372;
    public static int resH0 = 2131362564;
    public static int resH1 = 2131362618;
    public static int resH2 = 2131362672;
    public static int resI = 2131362373;
    public static int resI0 = 2131362565;
    public static int resI1 = 2131362619;
    public static int resI2 = 2131362673;
    public static int resJ = 2131362374;
    public static int resJ0 = 2131362566;
    public static int resJ1 = 2131362620;
    public static int resJ2 = 2131362674;
    public static int resK = 2131362375;
    public static int resK0 = 2131362567;
    public static int resK1 = 2131362621;
    public static int resL = 2131362376;
    public static int resL0 = 2131362568;
    public static int resL1 = 2131362622;
    public static int resM = 2131362377;
    public static int resM0 = 2131362569;
    public static int resM1 = 2131362623;
    public static int resN = 2131362378;
    public static int resN0 = 2131362570;
    public static int resN1 = 2131362624;
    public static int resO = 2131362379;
    public static int resO0 = 2131362571;
    public static int resO1 = 2131362625;
    public static int resP = 2131362380;
    public static int resP0 = 2131362572;
    public static int resP1 = 2131362626;
    public static int resQ = 2131362381;
    public static int resQ0 = 2131362573;
    public static int resQ1 = 2131362627;
    public static int resR = 2131362382;
    public static int resR0 = 2131362574;
    public static int resR1 = 2131362628;
    public static int resS = 2131362383;
    public static int resS0 = 2131362575;
    public static int resS1 = 2131362629;
    public static int resT = 2131362384;
    public static int resT0 = 2131362576;
    public static int resT1 = 2131362630;
    public static int resU = 2131362385;
    public static int resU0 = 2131362577;
    public static int resU1 = 2131362632;
    public static int resV = 2131362386;
    public static int resV0 = 2131362578;
    public static int resV1 = 2131362633;
    public static int resW = 2131362387;
    public static int resW0 = 2131362579;
    public static int resW1 = 2131362634;
    public static int resX = 2131362388;
    public static int resX0 = 2131362580;
    public static int resX1 = 2131362635;
    public static int resY = 2131362389;
    public static int resY0 = 2131362581;
    public static int resY1 = 2131362636;
    public static int resZ = 2131362390;
    public static int resZ0 = 2131362582;
    public static int resZ1 = 2131362637;
    public static int resUpperA = 2131362391;
    public static int resUpperA0 = 2131362583;
    public static int resUpperA1 = 2131362638;
    public static int resUpperB = 2131362392;
    public static int resUpperB0 = 2131362584;
    public static int resUpperB1 = 2131362639;
    public static int resUpperC = 2131362393;
    public static int resUpperC0 = 2131362585;
    public static int resUpperC1 = 2131362640;
    public static int resUpperD = 2131362394;
    public static int resUpperD0 = 2131362586;
    public static int resUpperD1 = 2131362641;
    public static int resUpperE = 2131362395;
    public static int resUpperE0 = 2131362587;
    public static int resUpperE1 = 2131362642;
    public static int resUpperF = 2131362396;
    public static int resUpperF0 = 2131362588;
    public static int resUpperF1 = 2131362643;
    public static int resUpperG = 2131362397;
    public static int resUpperG0 = 2131362589;
    public static int resUpperG1 = 2131362644;
    public static int resUpperH = 2131362398;
    public static int resUpperH0 = 2131362590;
    public static int resUpperH1 = 2131362645;
    public static int resUpperI = 2131362399;
    public static int resUpperI0 = 2131362591;
    public static int resUpperI1 = 2131362646;
    public static int resUpperJ = 2131362400;
    public static int resUpperJ0 = 2131362592;
    public static int resUpperJ1 = 2131362647;
    public static int resUpperK = 2131362401;
    public static int resUpperK0 = 2131362593;
    public static int resUpperK1 = 2131362648;
    public static int resUpperL = 2131362402;
    public static int resUpperL0 = 2131362594;
    public static int resUpperL1 = 2131362649;
    public static int resUpperM = 2131362403;
    public static int resUpperM0 = 2131362595;
    public static int resUpperM1 = 2131362650;
    public static int resUpperN = 2131362404;
    public static int resUpperN0 = 2131362596;
    public static int resUpperN1 = 2131362651;
    public static int resUpperO = 2131362405;
    public static int resUpperO0 = 2131362597;
    public static int resUpperO1 = 2131362652;
    /**
     * The plain series jumps here, from resUpperO 2131362405 to resUpperP 2131362489, and it jumps
     * again before resUpperT, so the letter order does not mean the values are consecutive.
     */
    public static int resUpperP = 2131362489;
    public static int resUpperP0 = 2131362598;
    public static int resUpperP1 = 2131362653;
    public static int resUpperQ = 2131362490;
    public static int resUpperQ0 = 2131362599;
    public static int resUpperQ1 = 2131362654;
    public static int resUpperR = 2131362491;
    public static int resUpperR0 = 2131362600;
    public static int resUpperR1 = 2131362655;
    public static int resUpperS = 2131362492;
    public static int resUpperS0 = 2131362601;
    public static int resUpperS1 = 2131362656;
    public static int resUpperT = 2131362550;
    public static int resUpperT0 = 2131362602;
    public static int resUpperT1 = 2131362657;
    public static int resUpperU = 2131362551;
    public static int resUpperU0 = 2131362603;
    public static int resUpperU1 = 2131362658;
    public static int resUpperV = 2131362552;
    public static int resUpperV0 = 2131362604;
    public static int resUpperV1 = 2131362659;
    public static int resUpperW = 2131362553;
    public static int resUpperW0 = 2131362605;
    public static int resUpperW1 = 2131362660;
    public static int resUpperX = 2131362554;
    public static int resUpperX0 = 2131362606;
    public static int resUpperX1 = 2131362661;
    public static int resUpperY = 2131362555;
    public static int resUpperY0 = 2131362607;
    public static int resUpperY1 = 2131362662;
    public static int resUpperZ = 2131362556;
    public static int resUpperZ0 = 2131362608;
    public static int resUpperZ1 = 2131362663;

    /** The BNPL details sheet's views (PaySdkMainBinding binds them). */
    public static int mainPayButton = R.id.mainPayButton;
    /**
     * The four mainCell fields copy four separate members. Nothing in this class ties their order
     * to a position on screen beyond the First to Fourth names.
     */
    public static int mainContainer = R.id.mainContainer;
    public static int mainCellFirst = R.id.mainCellFirst;
    public static int mainCellSecond = R.id.mainCellSecond;
    public static int mainCellThird = R.id.mainCellThird;
    public static int mainCellFourth = R.id.mainCellFourth;
    public static int mainImage = R.id.mainImage;
    public static int mainScrollView = R.id.mainScrollView;
    public static int mainSubtitle = R.id.mainSubtitle;
    public static int mainTitle = R.id.mainTitle;
    /** The SSO sign-in screen's views (AuthViewBinding binds them). */
    public static int authFirstButton = R.id.authFirstButton;
    public static int authSecondButton = R.id.authSecondButton;
    public static int authTitle = R.id.authTitle;
    public static int authWebView = R.id.authWebView;

    /** The OTP screen's views (OtpFragment looks them up). */
    public static int otpInputView = R.id.otpInputView;
    /**
     * titleView is the one id that the OTP screen, the top-up screen and the accounts sheet all
     * depend on. Reassigning it at run time changes the title lookup for all three at once.
     */
    public static int titleView = R.id.titleView;

    /** The browser screen's views (BrowserBinding binds them). */
    public static int browserTitle = R.id.browserTitle;
    public static int browserWebView = R.id.browserWebView;

    /** The pay (top-up) screen's views (PayBinding binds them; the screen looks some up by these ids too). */
    public static int payAdBanner = R.id.payAdBanner;
    public static int payPromoCell = R.id.payPromoCell;
    public static int payContentLayout = R.id.payContentLayout;
    /**
     * payPaymentToolFirst copies pay_source and payPaymentToolSecond copies pay_destination, so
     * First is the source tool and Second is the destination tool.
     */
    public static int payPaymentToolFirst = R.id.pay_source;
    public static int payPaymentToolSecond = R.id.pay_destination;
    /**
     * payProgressBar copies progress_bar, which is a different member from the one progressBar
     * copies further down, so the two fields must not be swapped.
     */
    public static int payProgressBar = R.id.progress_bar;
    public static int payStatusText = R.id.payStatusText;
    public static int payFooterLayout = R.id.payFooterLayout;
    public static int payDivider = R.id.payDivider;
    /**
     * payAmountInput copies amount_view while the card form's amountInput copies amount, so the
     * two amount fields use different ids.
     */
    public static int payAmountInput = R.id.amount_view;
    /**
     * This field aliases button in the card-form group above: both copy R.id.button_pay and start
     * with the same value.
     */
    public static int paySubmitButton = R.id.button_pay;
    /**
     * payAmountRecycler copies view_prepared_amounts and amountRecycler copies
     * preparedAmountRecycler, so the two forms' prepared-amount lists have separate ids.
     */
    public static int payAmountRecycler = R.id.view_prepared_amounts;
    public static int payScrollView = R.id.payScrollView;
    /**
     * payTitle copies title_view, which is not the member behind titleView, even though the two
     * names are close.
     */
    public static int payTitle = R.id.title_view;
    public static int payBottomLayout = R.id.payBottomLayout;

    /** The refill screen's title (RefillBinding binds it). */
    public static int refillTitle = R.id.refillTitle;

    /** services' screens: the contact-input sheet's radio buttons (ContactViewModel reads the one checked). */
    public static int radioEmail = R.id.email_radio_button;
    public static int radioPhone = R.id.phone_radio_button;
    public static int radioNone = R.id.none_radio_button;

    /** services' screens: the contacts list's row (ContactViewHolder). */
    public static int contact_cell = R.id.contact_cell;

    /** The SBP bank list screen's views (BankListFragment looks them up by these names). */
    public static int a2 = R.id.sbp_bank_list_title;
    public static int d2 = R.id.sbp_bank_list_button_all_banks;
    public static int e2 = R.id.sbp_bank_list_empty;
    public static int f2 = R.id.sbp_bank_list_progress;
    public static int g2 = R.id.sbp_bank_list_recycler;
    public static int h2 = R.id.sbp_bank_list_search;
    public static int i2 = R.id.sbp_bank_list_text_not_found;
    /** The status screen's views (PaymentResultBinding binds them). */
    public static int resultTitleView = R.id.resultTitleView;
    /**
     * resultTitleView and resultTitleText copy two distinct members, so a container lookup and a
     * text lookup need different fields.
     */
    public static int resultIcon = R.id.resultIcon;
    public static int resultTitleText = R.id.resultTitleText;
    public static int resultDetailText = R.id.resultDetailText;
    public static int resultSubtitleText = R.id.resultSubtitleText;
    public static int resultPrimaryButton = R.id.resultPrimaryButton;
    public static int resultSecondaryButton = R.id.resultSecondaryButton;

    /** The top-up screen's views (TopUpFragment looks them up; titleView is the OTP screen's id above). */
    public static int progressBar = R.id.progressBar;
    public static int textViewDesc = R.id.textViewDesc;
    /** services' screens: the accounts sheet's views (AccountsFragment; its title is titleView above). */
    public static int accountsRecyclerView = R.id.accounts_recycler_view;
    /** billcontacts' screens: the contacts screen's views (ContactsFragment). */
    public static int contactsTitleView = R.id.contacts_title_view;
    /**
     * The two recycler fields copy different members, so the contacts list and the services list
     * can be found independently.
     */
    public static int contactsInput = R.id.contacts_input;
    public static int contactsRecyclerContacts = R.id.contacts_recycler_contacts;
    public static int contactsRecyclerServices = R.id.contacts_recycler_services;
    public static int contactsBannerPermissionDenied = R.id.contacts_banner_permission_denied;
    public static int contactsTextEmpty = R.id.contacts_text_empty;
}
