package app.bnpl.model

/**
 * A tariff holds exactly one schedule, which must be set before it is read.
 */
class TariffItem {
    @G7.c_2("schedule")
    lateinit var schedule: BnplInfo
}
