/*
 * Holds two kinds of public static data: int arrays named styleableN, each a fixed list of
 * attribute ids, and int fields named styleableNIndexI, each a position inside the matching array.
 * A caller gets one attribute's id as styleableN[styleableNIndexI]; for example styleable20Index3
 * is 3, and styleable20[3] is 2130968668. The class has no methods, so every value comes from a
 * field initializer when the class is initialized, and an index field without an initializer holds
 * Java's default 0. Every field is static and none is final, so all code shares one copy of each
 * array and index. Because they are not final, the index fields are not compile-time constants, so
 * code reads them at run time and cannot use them as switch case labels.
 */
package app.res;

/**
 * Attribute id arrays ({@code styleableN}) and the positions of single
 * attributes within them ({@code styleableNIndexI} is position I in {@code styleableN}).
 */
public final class ResourceIds {
    /**
     * Picks styleable20[3], which is 2130968668. An index field holds no link to its array, so the
     * value only means something next to styleable20: styleable118Index3 further down also holds 3
     * but selects 2130968665 from styleable118.
     */
    public static int styleable20Index3 = 3;
    /**
     * Selects styleable24[15], which is 2130969414. Applying the same 15 to styleable30 gives
     * 2130968801 with no error, so pairing an index with the wrong array goes unnoticed at run
     * time.
     */
    public static int styleable24Index15 = 15;
    /**
     * styleable30 has 42 entries, so positions run from 0 to 41 and 39 is in range;
     * styleable30[39] is 2130969786.
     */
    public static int styleable30Index39 = 39;
    /**
     * styleable118 has only 8 entries, so valid positions are 0 to 7; position 3 holds 2130968665,
     * which also appears at styleable24[3].
     */
    public static int styleable118Index3 = 3;
    /**
     * This is the last position of styleable130, which has 27 entries (0 to 26); styleable130[26]
     * is 2130969900. Any value of 27 or more would throw ArrayIndexOutOfBoundsException when used.
     */
    public static int styleable130Index26 = 26;
    /**
     * Position 34 of the 74-entry styleable133 is 2130969073. It comes right after the run
     * 2130969059 to 2130969066 that fills positions 26 to 33.
     */
    public static int styleable133Index34 = 34;
    public static int styleable20Index4 = 4;
    public static int styleable24Index16 = 16;
    public static int styleable30Index40 = 40;
    /**
     * This field has no initializer, so Java sets it to 0, which selects the first entry of
     * styleable78, 16843191. Every other IndexI field written without "= I" in this class works
     * the same way.
     */
    public static int styleable78Index0;
    public static int styleable118Index4 = 4;
    public static int styleable133Index35 = 35;
    public static int styleable20Index5 = 5;
    public static int styleable24Index17 = 17;
    public static int styleable30Index41 = 41;
    /**
     * Selects styleable78[1], which is 16843192. Positions 0 to 3 of styleable78 hold the
     * consecutive ids 16843191 to 16843194, and those same four ids sit at positions 1 to 4 of
     * styleable75.
     */
    public static int styleable78Index1 = 1;
    public static int styleable118Index5 = 5;
    /**
     * Defaults to 0, which selects styleable131[0], 16842901. That id also sits at styleable30[1],
     * so the same attribute has a different position in each array.
     */
    public static int styleable131Index0;
    public static int styleable133Index36 = 36;
    public static int styleable20Index6 = 6;
    public static int styleable24Index18 = 18;
    public static int styleable78Index2 = 2;
    public static int styleable118Index6 = 6;
    public static int styleable131Index1 = 1;
    public static int styleable133Index37 = 37;
    public static int styleable20Index7 = 7;
    public static int styleable24Index19 = 19;
    public static int styleable78Index3 = 3;
    public static int styleable131Index2 = 2;
    public static int styleable133Index38 = 38;
    public static int styleable20Index8 = 8;
    public static int styleable24Index20 = 20;
    /**
     * Defaults to 0, which selects 2130969225, the first of the three entries in styleable32.
     */
    public static int styleable32Index0;
    public static int styleable78Index4 = 4;
    public static int styleable131Index3 = 3;
    public static int styleable133Index39 = 39;
    public static int styleable20Index9 = 9;
    public static int styleable24Index21 = 21;
    public static int styleable32Index1 = 1;
    public static int styleable78Index5 = 5;
    public static int styleable131Index4 = 4;
    public static int styleable133Index40 = 40;
    public static int styleable20Index10 = 10;
    /**
     * Picks the last of styleable24's 24 entries, 2130969780. The pair 2130969761 and 2130969769
     * sits at positions 21 and 22 here, 37 and 38 in styleable30, 6 and 7 in styleable118, 8 and 9
     * in styleable121, and 62 and 63 in styleable133.
     */
    public static int styleable24Index23 = 23;
    public static int styleable32Index2 = 2;
    public static int styleable78Index6 = 6;
    /**
     * Defaults to 0, which selects styleable121[0], 16843039. That id is also the first entry of
     * styleable24 and styleable118.
     */
    public static int styleable121Index0;
    public static int styleable131Index5 = 5;
    public static int styleable133Index41 = 41;
    public static int styleable20Index11 = 11;
    public static int styleable78Index7 = 7;
    public static int styleable121Index1 = 1;
    public static int styleable131Index6 = 6;
    public static int styleable133Index42 = 42;
    public static int styleable20Index12 = 12;
    /**
     * Defaults to 0, which selects styleable33[0], 2130968826. styleable33 has two entries, so
     * index fields for it can only be 0 or 1.
     */
    public static int styleable33Index0;
    /**
     * Defaults to 0, which selects styleable74[0], 16843296. Positions 0 to 6 of that seven-entry
     * array each have a field here.
     */
    public static int styleable74Index0;
    /**
     * Selects styleable78[8], which is 2130969262. styleable78Index9 selects the last of its 10
     * entries.
     */
    public static int styleable78Index8 = 8;
    public static int styleable121Index2 = 2;
    public static int styleable131Index7 = 7;
    public static int styleable133Index43 = 43;
    public static int styleable20Index13 = 13;
    public static int styleable33Index1 = 1;
    public static int styleable74Index1 = 1;
    public static int styleable78Index9 = 9;
    public static int styleable121Index3 = 3;
    public static int styleable131Index8 = 8;
    public static int styleable133Index44 = 44;
    public static int styleable20Index14 = 14;
    public static int styleable74Index2 = 2;
    public static int styleable121Index4 = 4;
    public static int styleable131Index9 = 9;
    public static int styleable133Index45 = 45;
    public static int styleable20Index15 = 15;
    /**
     * Defaults to 0, which selects styleable28[0], 2130968768. Of styleable28's 11 entries, only
     * this position has an index field in this class.
     */
    public static int styleable28Index0;
    public static int styleable34Index0;
    public static int styleable74Index3 = 3;
    public static int styleable121Index5 = 5;
    /**
     * Selects styleable131[10], which is 16843692. That array's ids below 2130000000 end at
     * position 11, and its larger ids start at position 12.
     */
    public static int styleable131Index10 = 10;
    public static int styleable133Index46 = 46;
    public static int styleable20Index16 = 16;
    public static int styleable34Index1 = 1;
    public static int styleable74Index4 = 4;
    public static int styleable80Index0;
    public static int styleable121Index6 = 6;
    /**
     * Picks styleable131[12], which is 2130969152. The same id sits at styleable18[16], so the two
     * arrays need their own index fields.
     */
    public static int styleable131Index12 = 12;
    public static int styleable133Index47 = 47;
    public static int styleable20Index17 = 17;
    public static int styleable34Index2 = 2;
    public static int styleable74Index5 = 5;
    public static int styleable80Index1 = 1;
    public static int styleable121Index7 = 7;
    /**
     * Picks styleable131[14], which is 2130969907, one position before the last entry, 2130969963.
     */
    public static int styleable131Index14 = 14;
    public static int styleable133Index48 = 48;
    public static int styleable20Index18 = 18;
    /**
     * Defaults to 0, which selects styleable30[0], 16842804. That id also opens styleable17,
     * styleable18, styleable87, styleable114, styleable115, styleable134 and styleable136.
     */
    public static int styleable30Index0;
    public static int styleable74Index6 = 6;
    public static int styleable80Index2 = 2;
    public static int styleable121Index8 = 8;
    public static int styleable133Index49 = 49;
    public static int styleable20Index19 = 19;
    public static int styleable30Index1 = 1;
    public static int styleable80Index3 = 3;
    public static int styleable121Index9 = 9;
    /**
     * Defaults to 0, which selects the only entry of styleable132, 2130969958. Since that array
     * has length 1, 0 is its only valid index.
     */
    public static int styleable132Index0;
    public static int styleable133Index50 = 50;
    public static int styleable20Index20 = 20;
    public static int styleable30Index3 = 3;
    public static int styleable75Index0;
    public static int styleable80Index4 = 4;
    public static int styleable133Index51 = 51;
    public static int styleable20Index21 = 21;
    public static int styleable30Index4 = 4;
    public static int styleable75Index1 = 1;
    public static int styleable80Index6 = 6;
    /**
     * Defaults to 0, which selects styleable133[0], 16842766. Together with styleable133Index1 to
     * Index61 and Index64 to Index73, this field names positions in the largest array that this
     * class indexes.
     */
    public static int styleable133Index0;
    public static int styleable133Index52 = 52;
    public static int styleable20Index22 = 22;
    public static int styleable30Index5 = 5;
    public static int styleable75Index2 = 2;
    public static int styleable80Index7 = 7;
    /**
     * Defaults to 0, which selects styleable108's only entry, 2130969451. That id also sits at
     * styleable34[1], which styleable34Index1 selects.
     */
    public static int styleable108Index0;
    public static int styleable133Index1 = 1;
    public static int styleable133Index53 = 53;
    public static int styleable20Index23 = 23;
    public static int styleable30Index6 = 6;
    public static int styleable75Index3 = 3;
    public static int styleable80Index8 = 8;
    public static int styleable133Index2 = 2;
    public static int styleable133Index54 = 54;
    public static int styleable20Index24 = 24;
    public static int styleable30Index7 = 7;
    public static int styleable75Index4 = 4;
    public static int styleable80Index9 = 9;
    public static int styleable133Index3 = 3;
    public static int styleable133Index55 = 55;
    public static int styleable20Index25 = 25;
    public static int styleable30Index8 = 8;
    public static int styleable75Index5 = 5;
    public static int styleable80Index10 = 10;
    public static int styleable133Index4 = 4;
    public static int styleable133Index56 = 56;
    public static int styleable20Index26 = 26;
    public static int styleable30Index9 = 9;
    public static int styleable75Index6 = 6;
    /**
     * Defaults to 0, which selects styleable111[0], 16842948. That id also opens styleable39,
     * styleable40, styleable42, styleable67 and styleable142.
     */
    public static int styleable111Index0;
    public static int styleable133Index5 = 5;
    public static int styleable133Index57 = 57;
    public static int styleable30Index10 = 10;
    public static int styleable75Index7 = 7;
    public static int styleable133Index6 = 6;
    public static int styleable133Index58 = 58;
    /**
     * Picks styleable21[1], which is 2130969182. styleable21 has 10 entries; its fields here run
     * from Index1 up to Index9, and Index9 selects the last entry, 2130970044.
     */
    public static int styleable21Index1 = 1;
    public static int styleable30Index11 = 11;
    public static int styleable75Index8 = 8;
    public static int styleable82Index0;
    public static int styleable133Index7 = 7;
    public static int styleable133Index59 = 59;
    public static int styleable21Index2 = 2;
    public static int styleable30Index12 = 12;
    public static int styleable75Index9 = 9;
    public static int styleable82Index1 = 1;
    /**
     * Defaults to 0, which selects styleable113's only entry, 2130968697.
     */
    public static int styleable113Index0;
    public static int styleable130Index0;
    public static int styleable133Index8 = 8;
    public static int styleable133Index60 = 60;
    public static int styleable21Index3 = 3;
    public static int styleable30Index13 = 13;
    public static int styleable75Index10 = 10;
    public static int styleable82Index2 = 2;
    public static int styleable130Index1 = 1;
    public static int styleable133Index9 = 9;
    public static int styleable133Index61 = 61;
    public static int styleable21Index4 = 4;
    public static int styleable30Index14 = 14;
    public static int styleable75Index11 = 11;
    public static int styleable82Index3 = 3;
    public static int styleable130Index2 = 2;
    public static int styleable133Index10 = 10;
    /**
     * Picks styleable133[64], which is 2130969829. Positions 62 and 63, between this field and
     * styleable133Index61, hold 2130969761 and 2130969769.
     */
    public static int styleable133Index64 = 64;
    public static int styleable21Index5 = 5;
    public static int styleable30Index15 = 15;
    public static int styleable75Index12 = 12;
    public static int styleable82Index4 = 4;
    public static int styleable130Index3 = 3;
    public static int styleable133Index11 = 11;
    public static int styleable133Index65 = 65;
    public static int styleable21Index6 = 6;
    public static int styleable30Index16 = 16;
    /**
     * Defaults to 0, which selects styleable49[0], 2130968690. styleable51 holds that same id as
     * its only entry, so styleable51Index0 below selects the same id from a different array.
     */
    public static int styleable49Index0;
    public static int styleable75Index13 = 13;
    public static int styleable116Index0;
    public static int styleable130Index4 = 4;
    public static int styleable133Index12 = 12;
    public static int styleable133Index66 = 66;
    public static int styleable21Index7 = 7;
    public static int styleable30Index17 = 17;
    public static int styleable49Index1 = 1;
    public static int styleable75Index14 = 14;
    public static int styleable83Index0;
    public static int styleable116Index1 = 1;
    public static int styleable130Index5 = 5;
    public static int styleable133Index13 = 13;
    public static int styleable133Index67 = 67;
    public static int styleable21Index8 = 8;
    public static int styleable30Index18 = 18;
    public static int styleable75Index15 = 15;
    public static int styleable83Index1 = 1;
    public static int styleable116Index2 = 2;
    public static int styleable130Index6 = 6;
    public static int styleable133Index14 = 14;
    public static int styleable133Index68 = 68;
    public static int styleable21Index9 = 9;
    public static int styleable30Index19 = 19;
    public static int styleable75Index16 = 16;
    public static int styleable116Index3 = 3;
    public static int styleable130Index7 = 7;
    public static int styleable133Index15 = 15;
    public static int styleable133Index69 = 69;
    public static int styleable30Index20 = 20;
    public static int styleable51Index0;
    /**
     * Selects styleable75[19], which is 2130969848. Positions 17 and 18 hold 2130969761 and
     * 2130969769, and styleable75Index21 selects the last of the 22 entries, 2130970018.
     */
    public static int styleable75Index19 = 19;
    public static int styleable84Index0;
    public static int styleable116Index4 = 4;
    public static int styleable130Index8 = 8;
    public static int styleable133Index16 = 16;
    public static int styleable133Index70 = 70;
    public static int styleable30Index21 = 21;
    public static int styleable75Index20 = 20;
    public static int styleable84Index1 = 1;
    public static int styleable116Index5 = 5;
    public static int styleable130Index9 = 9;
    public static int styleable133Index17 = 17;
    public static int styleable133Index71 = 71;
    public static int styleable30Index22 = 22;
    public static int styleable75Index21 = 21;
    public static int styleable116Index6 = 6;
    public static int styleable130Index10 = 10;
    public static int styleable133Index18 = 18;
    public static int styleable133Index72 = 72;
    /**
     * Defaults to 0, which selects styleable24[0], 16843039. Positions 0 to 2 of styleable24 and
     * styleable118 hold the same three ids, 16843039, 16843040 and 16843840.
     */
    public static int styleable24Index0;
    public static int styleable30Index23 = 23;
    public static int styleable116Index7 = 7;
    public static int styleable130Index11 = 11;
    public static int styleable133Index19 = 19;
    public static int styleable133Index73 = 73;
    public static int styleable24Index1 = 1;
    public static int styleable30Index24 = 24;
    public static int styleable76Index0;
    /**
     * Defaults to 0, which selects 16843958 from styleable86. styleable87Index0 also holds 0 but
     * selects 16842804, while positions 1 and 2 hold the same ids in both arrays.
     */
    public static int styleable86Index0;
    public static int styleable116Index8 = 8;
    public static int styleable130Index12 = 12;
    public static int styleable133Index20 = 20;
    /**
     * Defaults to 0, which selects styleable13[0], 2130969355. The three fields Index0 to Index2
     * cover every entry of that three-entry array.
     */
    public static int styleable13Index0;
    public static int styleable24Index2 = 2;
    public static int styleable30Index25 = 25;
    public static int styleable55Index0;
    public static int styleable76Index1 = 1;
    public static int styleable86Index1 = 1;
    public static int styleable116Index9 = 9;
    public static int styleable130Index13 = 13;
    public static int styleable133Index21 = 21;
    /**
     * Defaults to 0, which selects styleable134[0], 16842804. The other two entries, 2130969067
     * and 2130969068, are selected by Index1 and Index2.
     */
    public static int styleable134Index0;
    public static int styleable13Index1 = 1;
    public static int styleable24Index3 = 3;
    public static int styleable30Index26 = 26;
    public static int styleable55Index1 = 1;
    public static int styleable76Index2 = 2;
    public static int styleable86Index2 = 2;
    public static int styleable130Index14 = 14;
    public static int styleable133Index22 = 22;
    public static int styleable134Index1 = 1;
    public static int styleable13Index2 = 2;
    public static int styleable24Index4 = 4;
    public static int styleable30Index27 = 27;
    public static int styleable55Index2 = 2;
    public static int styleable76Index3 = 3;
    /**
     * Defaults to 0, which selects styleable117[0], 2130968928. That id is also at styleable27[8],
     * so each array needs its own index for it.
     */
    public static int styleable117Index0;
    public static int styleable130Index15 = 15;
    public static int styleable133Index23 = 23;
    public static int styleable134Index2 = 2;
    public static int styleable24Index5 = 5;
    public static int styleable30Index28 = 28;
    public static int styleable87Index0;
    public static int styleable117Index1 = 1;
    public static int styleable130Index16 = 16;
    public static int styleable133Index24 = 24;
    public static int styleable24Index6 = 6;
    public static int styleable30Index29 = 29;
    /**
     * Selects styleable77[1], which is 2130968665. styleable77 starts with 16843277 at position 0,
     * and no field in this class holds that position for it.
     */
    public static int styleable77Index1 = 1;
    public static int styleable87Index1 = 1;
    public static int styleable117Index2 = 2;
    public static int styleable130Index17 = 17;
    public static int styleable133Index25 = 25;
    public static int styleable24Index7 = 7;
    public static int styleable30Index30 = 30;
    public static int styleable77Index2 = 2;
    public static int styleable87Index2 = 2;
    public static int styleable117Index3 = 3;
    public static int styleable130Index18 = 18;
    public static int styleable133Index26 = 26;
    public static int styleable24Index8 = 8;
    public static int styleable30Index31 = 31;
    public static int styleable77Index3 = 3;
    public static int styleable117Index4 = 4;
    public static int styleable130Index19 = 19;
    public static int styleable133Index27 = 27;
    public static int styleable24Index9 = 9;
    public static int styleable30Index32 = 32;
    public static int styleable77Index4 = 4;
    public static int styleable117Index5 = 5;
    public static int styleable130Index20 = 20;
    public static int styleable133Index28 = 28;
    public static int styleable24Index10 = 10;
    public static int styleable30Index33 = 33;
    public static int styleable77Index5 = 5;
    public static int styleable89Index0;
    public static int styleable117Index6 = 6;
    public static int styleable130Index21 = 21;
    public static int styleable133Index29 = 29;
    public static int styleable24Index11 = 11;
    public static int styleable30Index34 = 34;
    /**
     * Picks styleable77[7], which is 2130969697. styleable77Index10 selects the last of its 11
     * entries, 2130970105.
     */
    public static int styleable77Index7 = 7;
    public static int styleable89Index1 = 1;
    /**
     * Picks styleable117[9], which is 2130969848. That id sits at position 19 in styleable75,
     * again showing that index values cannot be shared between arrays.
     */
    public static int styleable117Index9 = 9;
    public static int styleable130Index22 = 22;
    public static int styleable133Index30 = 30;
    /**
     * Defaults to 0, which selects styleable20[0], 2130968644. With Index1 to Index26, every
     * position of the 27-entry styleable20 has a field, so inserting or removing an entry shifts
     * every later field by one.
     */
    public static int styleable20Index0;
    public static int styleable24Index12 = 12;
    public static int styleable30Index35 = 35;
    public static int styleable77Index8 = 8;
    public static int styleable89Index2 = 2;
    public static int styleable117Index10 = 10;
    public static int styleable130Index23 = 23;
    public static int styleable133Index31 = 31;
    public static int styleable20Index1 = 1;
    public static int styleable24Index13 = 13;
    public static int styleable30Index36 = 36;
    public static int styleable77Index9 = 9;
    public static int styleable89Index3 = 3;
    public static int styleable130Index24 = 24;
    public static int styleable133Index32 = 32;
    public static int styleable20Index2 = 2;
    public static int styleable24Index14 = 14;
    public static int styleable30Index37 = 37;
    public static int styleable77Index10 = 10;
    public static int styleable89Index4 = 4;
    /**
     * Selects styleable118[2], which is 16843840. styleable118Index2 to Index6 are declared for
     * that eight-entry array.
     */
    public static int styleable118Index2 = 2;
    public static int styleable130Index25 = 25;
    /**
     * Picks styleable133[33], which is 2130969066, the last entry before the gap in values that
     * leads to 2130969073 at position 34.
     */
    public static int styleable133Index33 = 33;
    /**
     * styleable1 has 29 entries, so positions run from 0 to 28, and no index field in this class
     * names any of them. Its first two ids, 2130968656 and 2130968663, are also the first two
     * entries of styleable5.
     */
    public static int[] styleable1 = {2130968656, 2130968663, 2130968664, 2130968922, 2130968923, 2130968924, 2130968925,
            2130968926, 2130968927, 2130968970, 2130969019, 2130969020, 2130969052, 2130969177, 2130969186, 2130969194,
            2130969195, 2130969202, 2130969223, 2130969248, 2130969384, 2130969610, 2130969677, 2130969685, 2130969686,
            2130969858, 2130969862, 2130970003, 2130970017};
    /**
     * A single-entry array, so 0 is its only valid index. Its id, 16842931, is also the first
     * entry of styleable44, styleable69 and styleable102.
     */
    public static int[] styleable2 = {16842931};
    /**
     * One entry, 16843071. It also appears at styleable27[0], styleable30[5] and styleable133[3],
     * so its position depends on the array.
     */
    public static int[] styleable3 = {16843071};
    /**
     * An empty array: its length is 0 and any index read throws ArrayIndexOutOfBoundsException.
     * Each new int[0] creates its own object, so styleable4 == styleable14 is false even though
     * both are empty.
     */
    public static int[] styleable4 = new int[0];
    public static int[] styleable5 = {2130968656, 2130968663, 2130968837, 2130969177, 2130969862, 2130970017};
    /**
     * Two entries, 2130969083 and 2130969230, so the only valid positions are 0 and 1.
     */
    public static int[] styleable6 = {2130969083, 2130969230};
    public static int[] styleable7 = {16842994, 2130968734, 2130968737, 2130969372, 2130969373, 2130969605, 2130969789,
            2130969807};
    /**
     * Has the same six ids in the same order as styleable124. They are two separate array objects,
     * so writing an element of one leaves the other unchanged, and == between them is false.
     */
    public static int[] styleable8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleable9 = {16842960, 16843161};
    /**
     * Starts with 16843161, the only entry of styleable125 and the second entry of styleable9, so
     * that id is at position 0 here and position 1 there.
     */
    public static int[] styleable10 = {16843161, 16843849, 16843850, 16843851};
    public static int[] styleable11 = {16842964, 16843919, 16844096, 2130969052, 2130969084, 2130969359, 2130969360, 2130969361,
            2130969846};
    public static int[] styleable12 = {2130969837, 2130969838, 2130969842, 2130969843};
    public static int[] styleable13 = {2130969355, 2130969356, 2130969357};
    public static int[] styleable14 = new int[0];
    public static int[] styleable15 = {16843033, 2130969825, 2130970000, 2130970001};
    public static int[] styleable16 = {16843074, 2130969993, 2130969994, 2130969995};
    /**
     * Seven entries. It opens with 16842804, followed by the consecutive ids 16843117 to 16843120.
     */
    public static int[] styleable17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] styleable18 = {16842804, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130969032,
            2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969056, 2130969116,
            2130969152, 2130969161, 2130969279, 2130969364, 2130969907, 2130969963};
    public static int[] styleable19 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616,
            2130968620, 2130968621, 2130968622, 2130968623, 2130968646, 2130968706, 2130968726, 2130968727, 2130968728,
            2130968729, 2130968730, 2130968739, 2130968740, 2130968784, 2130968795, 2130968850, 2130968851, 2130968852,
            2130968854, 2130968855, 2130968856, 2130968857, 2130968882, 2130968884, 2130968906, 2130968937, 2130969015,
            2130969016, 2130969017, 2130969022, 2130969027, 2130969045, 2130969046, 2130969049, 2130969050, 2130969051,
            2130969194, 2130969216, 2130969368, 2130969369, 2130969370, 2130969371, 2130969374, 2130969375, 2130969376,
            2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969639, 2130969640, 2130969641,
            2130969676, 2130969678, 2130969695, 2130969698, 2130969699, 2130969700, 2130969754, 2130969755, 2130969756,
            2130969757, 2130969817, 2130969818, 2130969870, 2130969930, 2130969932, 2130969933, 2130969934, 2130969936,
            2130969937, 2130969938, 2130969939, 2130969951, 2130969952, 2130970020, 2130970021, 2130970024, 2130970025,
            2130970077, 2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099,
            2130970100, 2130970101};
    /**
     * The 27 entries are in ascending order, from 2130968644 up to 2130970076. Each position from
     * 0 to 26 is named by a styleable20IndexI field above.
     */
    public static int[] styleable20 = {2130968644, 2130968657, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671,
            2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
            2130968682, 2130968683, 2130969196, 2130969197, 2130969278, 2130969473, 2130969477, 2130969617, 2130969619,
            2130970075, 2130970076};
    /**
     * Ten entries, positions 0 to 9. The ids 2130970034 and 2130970037 here also appear in
     * styleable119, where they sit at positions 24 and later.
     */
    public static int[] styleable21 = {16843065, 2130969182, 2130969224, 2130969229, 2130969487, 2130969781, 2130969783,
            2130970034, 2130970037, 2130970044};
    public static int[] styleable22 = {2130968619, 2130968665, 2130969052, 2130969102, 2130969103, 2130969104, 2130969105,
            2130969106, 2130969107, 2130969108, 2130969187, 2130969482, 2130969609, 2130969631, 2130969633, 2130969634,
            2130969710};
    public static int[] styleable23 = {16843072, 2130968912, 2130969242, 2130969761, 2130969769};
    /**
     * Twenty-four entries in ascending order. Positions 17 to 23 (2130969631, 2130969633,
     * 2130969634, 2130969638, 2130969761, 2130969769, 2130969780) are named by styleable24Index17
     * to Index23.
     */
    public static int[] styleable24 = {16843039, 16843040, 16843840, 2130968665, 2130968692, 2130968693, 2130968694, 2130968695,
            2130968696, 2130968698, 2130968699, 2130968700, 2130968701, 2130969170, 2130969413, 2130969414, 2130969415,
            2130969631, 2130969633, 2130969634, 2130969638, 2130969761, 2130969769, 2130969780};
    public static int[] styleable25 = {2130968624};
    public static int[] styleable26 = {2130969694, 2130969779};
    public static int[] styleable27 = {16843071, 16843072, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765,
            2130968766, 2130968928, 2130968929, 2130968931, 2130968932, 2130968934};
    public static int[] styleable28 = {2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774,
            2130968775, 2130968776, 2130968777, 2130968778};
    public static int[] styleable29 = {16843016, 2130968781, 2130968782, 2130968783};
    /**
     * Forty-two entries in ascending order. Seven entries below 2130000000 fill positions 0 to 6,
     * so larger ids such as 2130968787 start at position 7.
     */
    public static int[] styleable30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968787,
            2130968788, 2130968792, 2130968793, 2130968796, 2130968797, 2130968798, 2130968800, 2130968801, 2130968802,
            2130968803, 2130968804, 2130968805, 2130968806, 2130968811, 2130968812, 2130968813, 2130968815, 2130968830,
            2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130969069, 2130969184, 2130969203,
            2130969207, 2130969715, 2130969761, 2130969769, 2130969786, 2130969953, 2130969968};
    public static int[] styleable31 = {2130968786, 2130968807, 2130968808, 2130968809, 2130969758, 2130969808, 2130969809};
    public static int[] styleable32 = {2130969225, 2130969227, 2130969228};
    public static int[] styleable33 = {2130968826, 2130968829};
    public static int[] styleable34 = {2130968827, 2130969451, 2130969759};
    public static int[] styleable35 = {2130968841, 2130968842, 2130968843, 2130968935, 2130969086, 2130969087, 2130969088,
            2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969101, 2130969163, 2130969476, 2130969743,
            2130969745, 2130969847, 2130970003, 2130970005, 2130970006, 2130970013, 2130970016, 2130970019};
    public static int[] styleable36 = {2130969293, 2130969294};
    public static int[] styleable37 = {16843173, 16843551, 16844359, 2130968625, 2130969274};
    public static int[] styleable38 = {16843015, 2130968731, 2130968742, 2130968743};
    /**
     * Shares its first 13 entries with styleable42. After that, styleable42 inserts 16843189 and
     * 16843190, so 16843551 is at position 13 here but at position 15 there.
     */
    public static int[] styleable39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968632,
            2130968687, 2130968688, 2130968689, 2130968780, 2130968917, 2130968918, 2130969031, 2130969132, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
            2130969143, 2130969144, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969173, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
            2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
            2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
            2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
            2130969353, 2130969358, 2130969537, 2130969538, 2130969647, 2130969661, 2130969669, 2130969689, 2130969690,
            2130969691, 2130970047, 2130970049, 2130970051, 2130970083};
    /**
     * Like styleable39 and styleable42, it starts with 16842948. Its next entries, 16842965 to
     * 16842969, differ from those arrays, so positions no longer line up after index 0.
     */
    public static int[] styleable40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968687, 2130968688, 2130968689, 2130968780,
            2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968914, 2130968917, 2130968918, 2130969132,
            2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969142, 2130969143, 2130969144, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969173,
            2130969287, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
            2130969349, 2130969350, 2130969353, 2130969354, 2130969358};
    public static int[] styleable41 = {2130968920, 2130969665};
    /**
     * Holds 16843189 and 16843190 at positions 13 and 14, which styleable39 lacks. Every later id
     * in the shared tail is therefore two positions further on than in styleable39.
     */
    public static int[] styleable42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968629, 2130968632, 2130968687, 2130968688, 2130968689, 2130968780, 2130968913, 2130968917, 2130968918,
            2130968989, 2130969031, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
            2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969146, 2130969147, 2130969148,
            2130969149, 2130969150, 2130969173, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
            2130969349, 2130969350, 2130969353, 2130969358, 2130969537, 2130969538, 2130969647, 2130969661, 2130969669,
            2130969691, 2130970049, 2130970051};
    public static int[] styleable43 = {2130969273, 2130969845};
    public static int[] styleable44 = {16842931, 2130969290, 2130969291, 2130969292, 2130969341, 2130969351, 2130969352};
    public static int[] styleable45 = {2130968643, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969,
            2130968971, 2130968972, 2130968973, 2130969484};
    public static int[] styleable46 = {2130968640, 2130968641, 2130968684, 2130968849, 2130969036, 2130969169, 2130969816,
            2130969974};
    /**
     * A one-entry array holding 2130969052. That id also sits inside styleable11, styleable22,
     * styleable48, styleable50, styleable75 and others, at a different position in each.
     */
    public static int[] styleable47 = {2130969052};
    public static int[] styleable48 = {2130968840, 2130969052, 2130969094, 2130969095, 2130969184, 2130969786, 2130969799};
    public static int[] styleable49 = {2130968690, 2130968691};
    public static int[] styleable50 = {16842766, 2130968665, 2130968666, 2130968705, 2130969052, 2130969069, 2130969109,
            2130969110, 2130969184, 2130969198, 2130969475, 2130969683, 2130969715, 2130969761, 2130969769, 2130969786,
            2130970068};
    /**
     * A single entry, 2130968690, which equals styleable49[0]. styleable51Index0 and
     * styleable49Index0 both select it.
     */
    public static int[] styleable51 = {2130968690};
    public static int[] styleable52 = {2130969260, 2130969365};
    public static int[] styleable53 = {2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159};
    public static int[] styleable54 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969151, 2130969160, 2130969161,
            2130969162, 2130970056};
    /**
     * Three entries; styleable55Index0 to Index2 cover all of them.
     */
    public static int[] styleable55 = {16843017, 16843264, 2130969165};
    /**
     * Differs from styleable57 only by 16842960 at position 1. That shifts 16842961 to position 2
     * here and position 1 in styleable57.
     */
    public static int[] styleable56 = {16842755, 16842960, 16842961};
    public static int[] styleable57 = {16842755, 16842961};
    public static int[] styleable58 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] styleable59 = {16843173, 16844052};
    public static int[] styleable60 = {2130968627, 2130968702, 2130968724, 2130968936, 2130968958, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969629, 2130969717, 2130969718, 2130969720, 2130970085};
    public static int[] styleable61 = {2130969413, 2130969414, 2130969415, 2130969631, 2130969633, 2130969634, 2130969636,
            2130969638};
    public static int[] styleable62 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968963, 2130969168, 2130969537, 2130969539, 2130970047, 2130970049,
            2130970051};
    /**
     * Shares its first 16 entries with styleable65. From position 16 on it holds 2130970087 to
     * 2130970091, so 2130970087 is at position 16 here and at 17 in styleable65.
     */
    public static int[] styleable63 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968963, 2130969168, 2130969537, 2130969539, 2130970049, 2130970051, 2130970087, 2130970088,
            2130970089, 2130970090, 2130970091};
    public static int[] styleable64 = {2130968963, 2130969031, 2130969168, 2130969271, 2130969539, 2130969647, 2130969653,
            2130969654, 2130969655, 2130969656, 2130969810, 2130970049};
    /**
     * Its tail, 2130970086 to 2130970090, starts one id lower than styleable63's tail. The lengths
     * match at 21 entries, but the ids at positions 16 to 20 differ.
     */
    public static int[] styleable65 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968963, 2130969168, 2130969537, 2130969539, 2130970049, 2130970051, 2130970086, 2130970087,
            2130970088, 2130970089, 2130970090};
    public static int[] styleable66 = {2130969168, 2130969539, 2130969540, 2130969541, 2130969620, 2130969622, 2130969623,
            2130970053, 2130970054, 2130970055, 2130970079, 2130970080, 2130970081};
    public static int[] styleable67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968687, 2130968688, 2130968689, 2130968780, 2130968917, 2130968918, 2130969173, 2130969295, 2130969296,
            2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305,
            2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
            2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
            2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331, 2130969332, 2130969333,
            2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969353, 2130969358,
            2130969474, 2130969479, 2130969486, 2130969490};
    public static int[] styleable68 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969020, 2130969025, 2130969480,
            2130969784};
    public static int[] styleable69 = {16842931, 16842996, 16842997, 16843137};
    public static int[] styleable70 = {2130969222, 2130969226, 2130970043};
    public static int[] styleable71 = {16843436, 16843437};
    public static int[] styleable72 = {2130968658, 2130968659, 2130968660, 2130968661, 2130968665};
    public static int[] styleable73 = {2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428};
    public static int[] styleable74 = {16843296, 16843916, 2130969044, 2130969803, 2130969804, 2130969805, 2130969806};
    public static int[] styleable75 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666,
            2130968946, 2130969052, 2130969202, 2130969204, 2130969205, 2130969206, 2130969208, 2130969209, 2130969715,
            2130969761, 2130969769, 2130969848, 2130969849, 2130970018};
    /**
     * Four entries, named by styleable76Index0 to Index3. The last, 2130969809, also ends
     * styleable31.
     */
    public static int[] styleable76 = {16842766, 2130968785, 2130969758, 2130969809};
    public static int[] styleable77 = {16843277, 2130968665, 2130968977, 2130968978, 2130968979, 2130968980, 2130969615,
            2130969697, 2130970103, 2130970104, 2130970105};
    /**
     * Ten entries. Positions 0 to 3 hold 16843191 to 16843194, and styleable78Index0 to Index9
     * name every position.
     */
    public static int[] styleable78 = {16843191, 16843192, 16843193, 16843194, 2130969239, 2130969253, 2130969254, 2130969261,
            2130969262, 2130969267};
    public static int[] styleable79 = {16843237, 2130968763, 2130968787, 2130968789, 2130968790, 2130968791, 2130968792,
            2130969715, 2130969761, 2130969769, 2130969839, 2130969848, 2130969849};
    public static int[] styleable80 = {16843015, 2130968731, 2130968733, 2130968735, 2130968736, 2130968742, 2130968779,
            2130968794, 2130969072, 2130969079, 2130970070};
    public static int[] styleable81 = {2130969840, 2130969841};
    /**
     * Five entries. styleable82Index0 to Index4 name each of them, from 2130969021 to 2130969280.
     */
    public static int[] styleable82 = {2130969021, 2130969023, 2130969024, 2130969026, 2130969280};
    /**
     * Two entries, 2130968742 and 2130970070. Both also appear in styleable80, at positions 5 and
     * 10.
     */
    public static int[] styleable83 = {2130968742, 2130970070};
    /**
     * Holds only the ids 2130969761 and 2130969769. They sit at positions 0 and 1 here but at
     * higher positions in most arrays that contain them.
     */
    public static int[] styleable84 = {2130969761, 2130969769};
    public static int[] styleable85 = {2130969978, 2130969979, 2130969980, 2130969981, 2130970038, 2130970039, 2130970040};
    /**
     * Shares positions 1 and 2 with styleable87, but position 0 holds 16843958 here and 16842804
     * there.
     */
    public static int[] styleable86 = {16843958, 16844159, 2130969364};
    public static int[] styleable87 = {16842804, 16844159, 2130969364};
    public static int[] styleable88 = {2130968665, 2130968828, 2130969272};
    /**
     * Five entries. styleable89Index4 selects the last, 2130970004, which makes 4 the largest
     * valid index.
     */
    public static int[] styleable89 = {2130969385, 2130969387, 2130969609, 2130969859, 2130970004};
    public static int[] styleable90 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] styleable91 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968626, 2130968921,
            2130969208, 2130969209, 2130969618, 2130969782, 2130970027};
    public static int[] styleable92 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969682,
            2130969852};
    public static int[] styleable93 = {2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496};
    public static int[] styleable94 = {2130968629, 2130968632, 2130969031, 2130969536, 2130969538, 2130969647, 2130969689,
            2130969690, 2130969691, 2130970049};
    public static int[] styleable95 = {2130969621, 2130969624};
    public static int[] styleable96 = {2130968637, 2130968959, 2130969287, 2130969497, 2130969537, 2130969787};
    public static int[] styleable97 = {2130968981, 2130969288};
    public static int[] styleable98 = {2130969903, 2130969904, 2130969905};
    public static int[] styleable99 = {16843093, 16843097, 16843173, 2130969412, 2130969761};
    public static int[] styleable100 = {2130968615, 2130968665, 2130969052, 2130969236, 2130969237, 2130969244, 2130969245,
            2130969249, 2130969250, 2130969252, 2130969264, 2130969265, 2130969266, 2130969267, 2130969277, 2130969481};
    public static int[] styleable101 = {2130969176, 2130969247, 2130969483, 2130969631, 2130969636, 2130969638, 2130969761,
            2130969769};
    public static int[] styleable102 = {16842931, 16842964, 16842973, 16843039, 2130968708, 2130969023, 2130969024, 2130969042,
            2130969052, 2130969176, 2130969237, 2130969241, 2130969243, 2130969244, 2130969245, 2130969246, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969263, 2130969265,
            2130969267, 2130969268, 2130969481, 2130969761, 2130969769, 2130969853, 2130969854, 2130969855, 2130969856,
            2130970028};
    public static int[] styleable103 = {2130968825, 2130969901};
    public static int[] styleable104 = {2130968645, 2130969028, 2130969029, 2130969030, 2130969362, 2130969470, 2130969478,
            2130969542, 2130969613, 2130969626, 2130969716, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824,
            2130970029, 2130970030, 2130970031};
    public static int[] styleable105 = {16843126, 16843465, 2130969628};
    public static int[] styleable106 = {2130969836};
    public static int[] styleable107 = {16842972, 16843551, 2130969329, 2130969537, 2130970083};
    /**
     * A single entry, so styleable108Index0 is its only valid index.
     */
    public static int[] styleable108 = {2130969451};
    public static int[] styleable109 = {2130969488, 2130970074};
    public static int[] styleable110 = {2130969630, 2130969637};
    public static int[] styleable111 = {16842948, 16842987, 16842993, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969289, 2130969714, 2130969815, 2130969826};
    public static int[] styleable112 = {2130969231};
    /**
     * A single entry, 2130968697. styleable113Index0, which defaults to 0, selects it.
     */
    public static int[] styleable113 = {2130968697};
    public static int[] styleable114 = {16842804, 16843087, 16843088, 2130968665, 2130968982, 2130968984, 2130969052, 2130969164,
            2130969185, 2130969609, 2130969848, 2130969849, 2130970002};
    public static int[] styleable115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968630,
            2130968631, 2130968647, 2130968655, 2130968665, 2130968830, 2130968911, 2130968983, 2130969171, 2130969176,
            2130969185, 2130969210, 2130969286, 2130969692, 2130969693, 2130969751, 2130969752, 2130969753, 2130969857,
            2130969866, 2130970069, 2130970084};
    public static int[] styleable116 = {2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968947, 2130968948,
            2130968949, 2130968950, 2130968951};
    public static int[] styleable117 = {2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934,
            2130969761, 2130969769, 2130969848, 2130969849};
    /**
     * Eight entries in ascending order. Positions 0 to 3 match styleable24's first four ids.
     */
    public static int[] styleable118 = {16843039, 16843040, 16843840, 2130968665, 2130968692, 2130968940, 2130969761, 2130969769};
    public static int[] styleable119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969174, 2130969175, 2130969275,
            2130969276, 2130969489, 2130969975, 2130969976, 2130969977, 2130969982, 2130969983, 2130969984, 2130969988,
            2130969989, 2130969990, 2130969991, 2130969992, 2130969996, 2130969997, 2130969998, 2130970034, 2130970035,
            2130970036, 2130970041, 2130970042, 2130970043};
    public static int[] styleable120 = {2130969812, 2130969813, 2130969814};
    /**
     * Ten entries. styleable121Index0 to Index9 cover every position, so the last valid index is
     * 9.
     */
    public static int[] styleable121 = {16843039, 2130968613, 2130968633, 2130968662, 2130968665, 2130968666, 2130969052,
            2130969471, 2130969761, 2130969769};
    public static int[] styleable122 = {16842930, 16843126, 16843131, 16843362, 2130969677};
    public static int[] styleable123 = {16842960, 2130968919};
    /**
     * The same six ids as styleable8, in a separate array object.
     */
    public static int[] styleable124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * A single entry, 16843161. That id sits at position 1 of styleable9 and position 0 of
     * styleable10.
     */
    public static int[] styleable125 = {16843161};
    public static int[] styleable126 = {2130968985};
    public static int[] styleable127 = {16843044, 16843045, 16843074, 2130969788, 2130969819, 2130969868, 2130969869, 2130969871,
            2130969985, 2130969986, 2130969987, 2130970033, 2130970045, 2130970046};
    public static int[] styleable128 = {2130970070};
    public static int[] styleable129 = {16842754, 16842994, 16843087};
    /**
     * Twenty-seven entries, selected through styleable130Index0 to Index26. The ids are not
     * consecutive near the end (2130969893, 2130969895, 2130969896, 2130969898), so a position
     * cannot be worked out from an id by subtraction.
     */
    public static int[] styleable130 = {2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878,
            2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887,
            2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969895, 2130969896, 2130969898,
            2130969899, 2130969900};
    /**
     * Sixteen entries, positions 0 to 15. Its last four ids (2130969152, 2130969161, 2130969907,
     * 2130969963) are also the last four of styleable18.
     */
    public static int[] styleable131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969152, 2130969161, 2130969907, 2130969963};
    /**
     * A single entry, 2130969958, selected by styleable132Index0.
     */
    public static int[] styleable132 = {2130969958};
    /**
     * The 74 entries, positions 0 to 73, are in ascending order. Index fields are declared here
     * for every position except 62 and 63.
     */
    public static int[] styleable133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968713,
            2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
            2130968723, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968960, 2130968961,
            2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969073,
            2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969080, 2130969081, 2130969085, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969190, 2130969191, 2130969192, 2130969193, 2130969642, 2130969643,
            2130969644, 2130969645, 2130969646, 2130969662, 2130969663, 2130969664, 2130969679, 2130969680, 2130969681,
            2130969761, 2130969769, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835,
            2130969863, 2130969864, 2130969865};
    /**
     * Three entries: 16842804 at position 0 and two larger ids selected by styleable134Index1 and
     * Index2.
     */
    public static int[] styleable134 = {16842804, 2130969067, 2130969068};
    public static int[] styleable135 = {16842927, 16843072, 2130968732, 2130968838, 2130968839, 2130968922, 2130968923,
            2130968924, 2130968925, 2130968926, 2130968927, 2130969384, 2130969386, 2130969472, 2130969481, 2130969607,
            2130969608, 2130969677, 2130969858, 2130969860, 2130969861, 2130970003, 2130970007, 2130970008, 2130970009,
            2130970010, 2130970011, 2130970012, 2130970014, 2130970015};
    public static int[] styleable136 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665,
            2130969785};
    public static int[] styleable137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970047};
    public static int[] styleable138 = {16842960, 2130968653, 2130968915, 2130968916, 2130969047, 2130969288, 2130969534,
            2130969647, 2130969827, 2130970048, 2130970050};
    public static int[] styleable139 = {2130968919, 2130969706, 2130969707, 2130969708, 2130969709};
    public static int[] styleable140 = {16842752, 16842970, 2130969632, 2130969635, 2130969973};
    public static int[] styleable141 = {16842964, 2130968665, 2130968666};
    /**
     * A single entry, 16842948, the same id that opens styleable39, styleable40, styleable42,
     * styleable67 and styleable111.
     */
    public static int[] styleable142 = {16842948};
    /**
     * Three entries, 16842960, 16842994 and 16842995. It has no index fields in this class.
     */
    public static int[] styleable143 = {16842960, 16842994, 16842995};
}
