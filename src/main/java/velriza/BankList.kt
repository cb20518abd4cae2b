package velriza

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped bank list; reading banks before it is filled throws.
 */
class BankList {
    @SerializedName("banks")
    lateinit var banks:List<BankItem>
        private set
}
