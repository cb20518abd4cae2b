/*
 * Holds the state of an icon catalogue: which icon group is selected and, for every group, the
 * icons that group lists. Each list default is built only when the constructor runs without that
 * argument. It fetches one icon set from the current app theme, calls a fixed series of its
 * accessors, pairs each Int result with a label written beside it, and maps every pair to an
 * IconItem. The IconGroup enum names the same eleven groups in the same order as the list
 * properties, and currentGroup picks one of them. Changing only the selection through copy keeps
 * the existing lists, because the generated copy passes the current values instead of running the
 * defaults again.
 */
package app.icons

import uikit.theme.AppTheme

/**
 * Every default reads AppTheme.appThemeInstance when the constructor is called, so the lists
 * capture whatever theme is active at that moment. A later theme switch shows up only in a newly
 * constructed state, never in a copy, since copy hands over the existing list references. The
 * labels are plain string literals, so renaming an accessor leaves its label unchanged, and
 * nothing checks that the two agree. As a data class, equals and hashCode cover currentGroup and
 * every list element by element, so states differ if any single entry differs.
 */
data class IconsState(
    val currentGroup: IconGroup = IconGroup.BasicOutlined,
    
    // Basic Icons Outlined
    val basicOutlinedIcons: List<IconItem> = AppTheme.appThemeInstance.theme().iconSets().outlined().let { state ->
        listOf(
            state.chevronRight() to "chevronRight",
            state.chevronLeft() to "chevronLeft",
            state.chevronDown() to "chevronDown",
            state.chevronUp() to "chevronUp",
            state.chevronCompactRight() to "chevronCompactRight",
            state.chevronCompactLeft() to "chevronCompactLeft",
            state.accountCircle() to "accountCircle",
            state.arrowInsert() to "arrowInsert",
            state.arrowOutward() to "arrowOutward",
            state.altRoute() to "altRoute",
            state.route() to "route",
            state.map() to "map",
            state.pause() to "pause",
            state.next() to "next",
            state.back() to "back",
            state.geo() to "geo",
            state.geoNorth() to "geoNorth",
            state.done() to "done",
            state.insurance() to "insurance",
            state.parkingCircle() to "parkingCircle",
            state.verifiedUser() to "verifiedUser",
            state.time() to "time",
            state.bicycleHelmet() to "bicycleHelmet",
            state.lock() to "lock",
            state.unlock() to "unlock",
            state.qr() to "qr",
            state.myLocation() to "myLocation",
            state.snow() to "snow",
            state.mood() to "mood",
            state.lockSparkle() to "lockSparkle",
            state.verticalAlignTop() to "verticalAlignTop",
            state.group() to "group",
            state.acute() to "acute",
            state.alarm() to "alarm",
            state.coins() to "coins",
            state.batteryLevel() to "batteryLevel",
            state.close() to "close",
            state.plus() to "plus",
            state.minus() to "minus",
            state.delete() to "delete",
            state.autorenew() to "autorenew",
            state.publish() to "publish",
            state.upload() to "upload",
            state.verticalAlignBottom() to "verticalAlignBottom",
            state.percent() to "percent",
            state.savings() to "savings",
            state.urCoin() to "urCoin",
            state.apartment() to "apartment",
            state.lowBatteryLevel() to "lowBatteryLevel",
            state.scooter() to "scooter",
            state.bike() to "bike",
            state.bikeScooter() to "bikeScooter",
            state.endless() to "endless",
            state.loading() to "loading",
            state.country() to "country",
            state.info() to "info",
            state.discount() to "discount",
            state.oakTree() to "oakTree",
            state.salePriceTag() to "salePriceTag",
            state.arrowCircleDown() to "arrowCircleDown",
            state.warning() to "warning",
            state.schedule() to "schedule",
            state.rainy() to "rainy",
            state.light() to "light",
            state.camera() to "camera",
            state.noScooter() to "noScooter",
            state.expandAll() to "expandAll",
            state.search() to "search",
            state.iosShare() to "iosShare",
            state.contactMail() to "contactMail",
            state.badge() to "badge",
            state.mail() to "mail",
            state.creditCard() to "creditCard",
            state.dataCenter() to "dataCenter",
            state.arrowUpward() to "arrowUpward",
            state.cable() to "cable",
            state.replay() to "replay",
            state.bolt() to "bolt",
            state.powerbank() to "powerbank",
            state.verified() to "verified",
            state.money() to "money",
            state.layers() to "layers",
            state.login() to "login",
            state.iphone() to "iphone",
            state.idVerified() to "idVerified",
            state.sound() to "sound",
            state.powerbankWithBolt() to "powerbankWithBolt",
            state.menu() to "menu",
            state.zoomInMap() to "zoomInMap",
            state.addCircle() to "addCircle",
            state.adjust() to "adjust",
            state.centerFocusAll() to "centerFocusAll",
            state.pin() to "pin",
            state.wifiOff() to "wifiOff",
            state.chat() to "chat",
            state.icParking() to "icParking",
            state.bank() to "bank",
            state.scan() to "scan",
            state.contentCopy() to "contentCopy",
            state.lowSpeed() to "lowSpeed",
            state.parking() to "parking",
            state.visibilityOff() to "visibilityOff",
            state.compass() to "compass"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Basic Icons Filled
    val basicFilledIcons: List<IconItem> = AppTheme.appThemeInstance.theme().iconSets().filled().let { state ->
        listOf(
            state.walletSparkle() to "walletSparkle",
            state.wallet() to "wallet",
            state.insuranceActive() to "insuranceActive",
            state.sparkle() to "sparkle",
            state.burn() to "burn",
            state.warning() to "warning",
            state.closeCircle() to "closeCircle",
            state.schedule() to "schedule",
            state.dot() to "dot",
            state.bolt() to "bolt",
            state.verified() to "verified",
            state.checkCircle() to "checkCircle",
            state.lock() to "lock",
            state.idVerified() to "idVerified",
            state.photoCamera() to "photoCamera",
            state.contentCopy() to "contentCopy"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Basic brand icons
    val basicMts: List<IconItem> = AppTheme.appThemeInstance.theme().iconSets().mts().let { state ->
        listOf(
            state.mtsBolt() to "mtsBolt",
            state.percent() to "percent"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Promo Icons (37)
    val promoIcons: List<IconItem> = AppTheme.appThemeInstance.theme().promo().let { state ->
        listOf(
            state.help() to "help",
            state.notification() to "notification",
            state.discount() to "discount",
            state.comments() to "comments",
            state.clock() to "clock",
            state.happy() to "happy",
            state.info() to "info",
            state.kickScooter() to "kickScooter",
            state.protect() to "protect",
            state.infinitySymbol() to "infinitySymbol",
            state.group() to "group",
            state.heart() to "heart",
            state.refresh() to "refresh",
            state.carCrash() to "carCrash",
            state.audioCable() to "audioCable",
            state.timer() to "timer",
            state.dataCenter() to "dataCenter",
            state.country() to "country",
            state.car() to "car",
            state.document() to "document",
            state.snowflake() to "snowflake",
            state.qr() to "qr",
            state.cashback7() to "cashback7",
            state.cashback5() to "cashback5",
            state.simCard() to "simCard",
            state.banknotes() to "banknotes",
            state.timeIsMoney() to "timeIsMoney",
            state.transaction() to "transaction",
            state.lock() to "lock",
            state.padlock() to "padlock",
            state.requestMoney() to "requestMoney",
            state.lowPrice() to "lowPrice",
            state.ruble() to "ruble",
            state.speed() to "speed",
            state.powerbank() to "powerbank",
            state.add() to "add",
            state.plusMath() to "plusMath"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Squircle Icons (19)
    val squircleIcons: List<IconItem> = AppTheme.appThemeInstance.theme().squircle().let { state ->
        listOf(
            state.help() to "help",
            state.notification() to "notification",
            state.discount() to "discount",
            state.comments() to "comments",
            state.clock() to "clock",
            state.gift() to "gift",
            state.protect() to "protect",
            state.heart() to "heart",
            state.sparkle() to "sparkle",
            state.telegram() to "telegram",
            state.vk() to "vk",
            state.gift2() to "gift2",
            state.defaultPayments() to "defaultPayments",
            state.promocode() to "promocode",
            state.phone() to "phone",
            state.phone2() to "phone2",
            state.verified() to "verified",
            state.takePowerbanks() to "takePowerbanks",
            state.returnPowerbanks() to "returnPowerbanks"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Payments Icons (17)
    val paymentsIcons: List<IconItem> = AppTheme.appThemeInstance.theme().payments().let { state ->
        listOf(
            state.mastercard() to "mastercard",
            state.maestro() to "maestro",
            state.mir() to "mir",
            state.visa() to "visa",
            state.unionpay() to "unionpay",
            state.humo() to "humo",
            state.pix() to "pix",
            state.tinkoff() to "tinkoff",
            state.welviRex() to "welviRex",
            state.default() to "default",
            state.bonuses() to "bonuses",
            state.sbp() to "sbp",
            state.garroro() to "garroro",
            state.payme() to "payme",
            state.qpay() to "qpay",
            state.sberpay() to "sberpay",
            state.obvovik() to "obvovik"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Banks Icons (11)
    val banksIcons: List<IconItem> = AppTheme.appThemeInstance.theme().banks().let { state ->
        listOf(
            state.sber() to "sber",
            state.tbank() to "tbank",
            state.alfa() to "alfa",
            state.vtb() to "vtb",
            state.raif() to "raif",
            state.ozon() to "ozon",
            state.gazprombank() to "gazprombank",
            state.sovcom() to "sovcom",
            state.yandex() to "yandex",
            state.open() to "open",
            state.mtsBank() to "mtsBank"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Subscriptions Icons (3)
    val subscriptionsIcons: List<IconItem> = AppTheme.appThemeInstance.theme().subscriptions().let { state ->
        listOf(
            state.plus() to "plus",
            state.daily() to "daily",
            state.brabeRo() to "brabeRo"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Partners Icons (5)
    val partnersIcons: List<IconItem> = AppTheme.appThemeInstance.theme().partners().let { state ->
        listOf(
            state.ingos() to "ingos",
            state.renaissance() to "renaissance",
            state.welviRex() to "welviRex",
            state.mts() to "mts",
            state.mtsInACircle() to "mtsInACircle"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Logo Icons (5)
    val logoIcons: List<IconItem> = AppTheme.appThemeInstance.theme().logo().let { state ->
        listOf(
            state.telegram() to "telegram",
            state.whatsapp() to "whatsapp",
            state.facebookMessenger() to "facebookMessenger",
            state.apple() to "apple",
            state.google() to "google"
        )
    }.map { (resId, name) -> IconItem(resId, name) },

    // Tag Icons (4)
    val tagIcons: List<IconItem> = AppTheme.appThemeInstance.theme().tag().let { state ->
        listOf(
            state.obvoVik() to "obvoVik",
            state.sberPay() to "sberPay",
            state.tPay() to "tPay",
            state.sbp() to "sbp"
        )
    }.map { (resId, name) -> IconItem(resId, name) }
) {
    // One entry of a group. resId holds whatever Int the theme accessor returned, and name holds
    // the label paired with it. Two items are equal only when both fields match. Labels repeat
    // across lists, as warning does in the outlined and filled sets, so a name alone does not
    // identify an item; pair it with resId or with the group it came from. Nothing here validates
    // either field. Any Int, zero included, is stored as given, and an empty or duplicate name is
    // accepted.
    data class IconItem(
        val resId: Int,
        val name: String
    )

    // Selects which list is on show. The eleven entries match the eleven list properties one to
    // one and are declared in the same order. For example, ordinal 0 is the outlined basic set,
    // ordinal 2 the brand set and ordinal 10 the tag set. Nothing in this class links an entry to
    // its list, so adding or removing a group means editing both the enum and the constructor, and
    // keeping their orders aligned is manual. Reordering entries changes their ordinals, which
    // matters to any code that stores or compares them.
    enum class IconGroup {
        /**
         * First entry, with ordinal 0, and the default value of currentGroup, so a state built
         * with no arguments starts on the outlined basic set. Moving this entry elsewhere in the
         * enum changes its ordinal but not that default, because the default names the entry
         * directly rather than by position.
         */
        BasicOutlined,
        BasicFilled,
        BasicMts,
        Promo,
        Squircle,
        Payments,
        Banks,
        Subscriptions,
        Partners,
        Logo,
        Tag
    }
}
