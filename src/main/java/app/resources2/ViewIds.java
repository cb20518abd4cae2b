package app.resources2;

/**
 * View id constants; each must equal the id assigned in the layouts.
 */
public final class ViewIds {

    /**
     * Fields are non-final, so values are read at run time and can be reassigned.
     */
    public static int viewA = 2131361869;
    public static int viewB = 2131362246;
    public static int viewC = 2131362268;
    public static int viewD = 2131362406;
    public static int viewE = 2131362407;
    public static int viewF = 2131362408;
    public static int viewG = 2131362409;
    public static int viewH = 2131362410;
    public static int viewI = 2131362411;
    public static int viewJ = 2131362412;
    public static int viewK = 2131362413;
    public static int viewL = 2131362414;
    public static int viewM = 2131362415;
    public static int viewN = 2131362416;
    public static int viewO = 2131362417;
    public static int viewP = 2131362418;
    public static int viewQ = 2131362419;
    public static int viewR = 2131362420;
    public static int viewS = 2131362421;
    public static int viewT = 2131362422;
    public static int viewU = 2131362423;
    public static int viewV = 2131362424;
    public static int viewW = 2131362425;
    public static int viewX = 2131362426;
    public static int viewY = 2131362427;
    public static int viewZ = 2131362428;
    /**
     * viewA0 to viewZ0 form one run of consecutive ids.
     */
    public static int viewA0 = 2131362455;
    public static int viewB0 = 2131362456;
    public static int viewC0 = 2131362457;
    public static int viewD0 = 2131362458;
    public static int viewE0 = 2131362459;
    public static int viewF0 = 2131362460;
    public static int viewG0 = 2131362461;
    public static int viewH0 = 2131362462;
    public static int viewI0 = 2131362463;
    public static int viewJ0 = 2131362464;
    public static int viewK0 = 2131362465;
    public static int viewL0 = 2131362466;
    public static int viewM0 = 2131362467;
    public static int viewN0 = 2131362468;
    public static int viewO0 = 2131362469;
    public static int viewP0 = 2131362470;
    public static int viewQ0 = 2131362471;
    public static int viewR0 = 2131362472;
    public static int viewS0 = 2131362473;
    public static int viewT0 = 2131362474;
    public static int viewU0 = 2131362475;
    public static int viewV0 = 2131362476;
    public static int viewW0 = 2131362477;
    public static int viewX0 = 2131362478;
    public static int viewY0 = 2131362479;
    public static int viewZ0 = 2131362480;
    /**
     * Ids in the A1 to Z1 run have gaps where other ids sit.
     */
    public static int viewA1 = 2131362694;
    public static int viewB1 = 2131362695;
    public static int viewC1 = 2131362696;
    public static int viewD1 = 2131362697;
    public static int viewE1 = 2131362698;
    public static int viewF1 = 2131362699;
    public static int viewG1 = 2131362700;
    public static int viewH1 = 2131362701;
    public static int viewI1 = 2131362702;
    public static int viewJ1 = 2131362703;
    public static int viewK1 = 2131362704;
    public static int viewL1 = 2131362707;
    public static int viewM1 = 2131362708;
    public static int viewN1 = 2131362709;
    public static int viewO1 = 2131362710;
    public static int viewP1 = 2131362711;
    public static int viewQ1 = 2131362712;
    public static int viewR1 = 2131362713;
    public static int viewS1 = 2131362714;
    public static int viewT1 = 2131362716;
    public static int viewU1 = 2131362717;
    public static int viewV1 = 2131362718;
    public static int viewW1 = 2131362720;
    public static int viewX1 = 2131362723;
    public static int viewY1 = 2131362724;
    public static int viewZ1 = 2131362725;
    public static int viewA2 = 2131362752;
    public static int viewB2 = 2131362753;
    public static int viewC2 = 2131362754;
    public static int viewD2 = 2131362755;
    public static int viewE2 = 2131362756;
    public static int viewF2 = 2131362757;
    public static int viewG2 = 2131362758;
    public static int viewH2 = 2131362760;
    public static int viewI2 = 2131362761;
    public static int viewJ2 = 2131362762;
    public static int viewK2 = 2131362763;
    public static int viewL2 = 2131362764;
    public static int viewM2 = 2131362766;
    public static int viewN2 = 2131362767;
    public static int viewO2 = 2131362768;
    public static int viewP2 = 2131362769;
    public static int viewQ2 = 2131362770;
    public static int viewR2 = 2131362771;
    public static int viewS2 = 2131362773;
    public static int viewT2 = 2131362774;
    public static int viewU2 = 2131362775;
    public static int viewV2 = 2131362776;
    public static int viewW2 = 2131362777;
    public static int viewX2 = 2131362778;
    public static int viewY2 = 2131362779;
    public static int viewZ2 = 2131362780;
    /**
     * Upper-named ids sit numerically between viewZ and viewA0, not after the last lower-case
     * group.
     */
    public static int viewUpperA = 2131362429;
    public static int viewUpperB = 2131362430;
    public static int viewUpperC = 2131362431;
    public static int viewUpperD = 2131362432;
    public static int viewUpperE = 2131362433;
    public static int viewUpperF = 2131362434;
    public static int viewUpperG = 2131362435;
    public static int viewUpperH = 2131362436;
    public static int viewUpperI = 2131362437;
    public static int viewUpperJ = 2131362438;
    public static int viewUpperK = 2131362439;
    public static int viewUpperL = 2131362440;
    public static int viewUpperM = 2131362441;
    public static int viewUpperN = 2131362442;
    public static int viewUpperO = 2131362443;
    public static int viewUpperP = 2131362444;
    public static int viewUpperQ = 2131362445;
    public static int viewUpperR = 2131362446;
    public static int viewUpperS = 2131362447;
    public static int viewUpperT = 2131362448;
    public static int viewUpperU = 2131362449;
    public static int viewUpperV = 2131362450;
    public static int viewUpperW = 2131362451;
    public static int viewUpperX = 2131362452;
    public static int viewUpperY = 2131362453;
    public static int viewUpperZ = 2131362454;
    /**
     * UpperA0 to UpperH0 continue directly after viewZ0's value.
     */
    public static int viewUpperA0 = 2131362481;
    public static int viewUpperB0 = 2131362482;
    public static int viewUpperC0 = 2131362483;
    public static int viewUpperD0 = 2131362484;
    public static int viewUpperE0 = 2131362485;
    public static int viewUpperF0 = 2131362486;
    public static int viewUpperG0 = 2131362487;
    public static int viewUpperH0 = 2131362488;
    public static int viewUpperI0 = 2131362631;
    public static int viewUpperJ0 = 2131362675;
    public static int viewUpperK0 = 2131362676;
    public static int viewUpperL0 = 2131362677;
    public static int viewUpperM0 = 2131362678;
    public static int viewUpperN0 = 2131362679;
    public static int viewUpperO0 = 2131362680;
    public static int viewUpperP0 = 2131362681;
    public static int viewUpperQ0 = 2131362682;
    public static int viewUpperR0 = 2131362683;
    public static int viewUpperS0 = 2131362686;
    public static int viewUpperT0 = 2131362687;
    public static int viewUpperU0 = 2131362688;
    public static int viewUpperV0 = 2131362689;
    public static int viewUpperW0 = 2131362690;
    public static int viewUpperX0 = 2131362691;
    public static int viewUpperY0 = 2131362692;
    public static int viewUpperZ0 = 2131362693;
    /**
     * UpperA1 to UpperZ1 fill the range between viewZ1 and viewA2.
     */
    public static int viewUpperA1 = 2131362726;
    public static int viewUpperB1 = 2131362727;
    public static int viewUpperC1 = 2131362728;
    public static int viewUpperD1 = 2131362729;
    public static int viewUpperE1 = 2131362730;
    public static int viewUpperF1 = 2131362731;
    public static int viewUpperG1 = 2131362732;
    public static int viewUpperH1 = 2131362733;
    public static int viewUpperI1 = 2131362734;
    public static int viewUpperJ1 = 2131362735;
    public static int viewUpperK1 = 2131362736;
    public static int viewUpperL1 = 2131362737;
    public static int viewUpperM1 = 2131362738;
    public static int viewUpperN1 = 2131362739;
    public static int viewUpperO1 = 2131362740;
    public static int viewUpperP1 = 2131362741;
    public static int viewUpperQ1 = 2131362742;
    public static int viewUpperR1 = 2131362743;
    public static int viewUpperS1 = 2131362744;
    public static int viewUpperT1 = 2131362745;
    public static int viewUpperU1 = 2131362746;
    public static int viewUpperV1 = 2131362747;
    public static int viewUpperW1 = 2131362748;
    public static int viewUpperX1 = 2131362749;
    public static int viewUpperY1 = 2131362750;
    public static int viewUpperZ1 = 2131362751;
    /**
     * The last few ids are spread out, not consecutive.
     */
    public static int viewUpperA2 = 2131362781;
    public static int viewUpperB2 = 2131362798;
    public static int viewUpperC2 = 2131362817;
    public static int viewUpperD2 = 2131362943;
    public static int viewUpperE2 = 2131362949;
}
